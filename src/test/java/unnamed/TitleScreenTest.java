package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The title screen's flames burn on both sides of the title, seeded from the rune sprites
 * with the client's palettes, inside the clip drawPanel sets.
 */
class TitleScreenTest {

	/**
	 * Scans every row of the 765-wide buffer, columns left inclusive to right exclusive. Any
	 * non-zero pixel counts as flame.
	 */
	static boolean burning(int[] screen, int left, int right) {
		for (int y = 0; y < 503; y++) {
			for (int x = left; x < right; x++) {
				if (screen[y * 765 + x] != 0) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	void theFlamesBurnOnBothSidesOfTheTitle() {
		IndexedSprite[] runes = new IndexedSprite[12];
		for (int i = 0; i < runes.length; i++) {
			IndexedSprite rune = runes[i] = new IndexedSprite();
			rune.width = 16;
			rune.height = 16;
			rune.pixels = new byte[16 * 16];
			Arrays.fill(rune.pixels, (byte) 1);
		}
		FireEffect flames = new FireEffect(runes, client.FLAME_PALETTES);
		// The frame buffer the title is drawn into, and drawPanel's clip: the 765-wide panel.
		ClientApplet.renderer = new CanvasPixelBuffer(765, 503, null, false);
		int[] screen = ClientApplet.renderer.pixels;
		ClipBounds.setClip(0, 0, 765, 503);
		// The cycle advances on each pass, and both sides are drawn on every cycle.
		for (int cycle = 1; cycle <= 100; cycle++) {
			CacheSettings.drawFlames(flames, -22, cycle, 0);
			// 765 + 22 - 128 = 659 mirrors the left flame at -22, so each 128-wide strip hangs 22
			// pixels past its edge of the panel.
			CacheSettings.drawFlames(flames, 765 + 22 - 128, cycle, 0);
		}
		assertTrue(burning(screen, 0, 128));
		assertTrue(burning(screen, 765 - 128, 765));
		assertFalse(burning(screen, 200, 560));
	}
}
