package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Text in bitmap fonts, sprites, and the rules of health bars and hitsplats drawn into the
 * raster (the start test, ActorsInTheGameTest, draws a hit from the program's loop).
 */
class OverlayDrawingTest {
	static final int W = 120;
	static final int H = 90;

	static int[] target() {
		int[] pixels = new int[W * H];
		Rasterizer2.setRaster(pixels, W, H, null);
		return pixels;
	}

	static boolean has(int[] pixels, int color) {
		for (int pixel : pixels) {
			if (pixel == color) {
				return true;
			}
		}
		return false;
	}

	/** A font whose 'A' is a 3 by 3 block 2 below the line's top; every character advances 8; ascent 10. */
	static Font2 font() {
		// 256 advances, then the ascent at index 256.
		byte[] metrics = new byte[257];
		java.util.Arrays.fill(metrics, 0, 256, (byte) 8);
		metrics[256] = 10;
		int[] x = new int[256];
		int[] y = new int[256];
		int[] w = new int[256];
		int[] h = new int[256];
		// Characters other than 'A' have empty glyphs and draw nothing.
		byte[][] glyphs = new byte[256][0];
		y['A'] = 2;
		w['A'] = 3;
		h['A'] = 3;
		glyphs['A'] = new byte[] { 1, 1, 1, 1, 1, 1, 1, 1, 1 };
		return new Font2(metrics, x, y, w, h, new int[0], glyphs);
	}

	@Test
	void textIsDrawnInItsColourWithTagsAndShadow() {
		Font2 font = font();
		int[] pixels = target();
		font.draw("A", 10, 20, 0xff0000, -1);
		// The baseline is at y 20, so the glyph's cell starts at 20 - ascent = 10.
		assertEquals(0xff0000, pixels[12 * W + 10]);
		// The block covers columns 10 to 12 and rows 12 to 14. This is its far corner; the next
		// two checks lie just outside it.
		assertEquals(0xff0000, pixels[14 * W + 12]);
		assertEquals(0, pixels[11 * W + 10]);
		assertEquals(0, pixels[12 * W + 13]);

		font.draw("<col=00ff00>A", 30, 20, 0xff0000, -1);
		assertEquals(0x00ff00, pixels[12 * W + 30], "a col tag sets the colour");

		font.draw("A", 50, 20, 0xff0000, 0x0000ff);
		assertEquals(0xff0000, pixels[12 * W + 50]);
		// The glyph's far corner is (52, 14), so the shadow reaches (53, 15).
		assertEquals(0x0000ff, pixels[15 * W + 53], "the shadow lies one pixel right and down");

		// Widths count glyph advances only; tags take no room.
		assertEquals(16, font.stringWidth("AA"));
		assertEquals(16, font.stringWidth("<col=00ff00>AA"));
		// Centred text starts half its width left of x.
		pixels = target();
		font.drawCentered("AA", 40, 20, 0xffffff, -1);
		// "AA" is 16 wide. Half is 8, so it starts at 40 - 8 = 32.
		assertEquals(0xffffff, pixels[12 * W + 32]);
		assertEquals(0, pixels[12 * W + 31]);
	}

	@Test
	void anUnderlineLiesOnTheBaselineAndAStrikethroughAcrossTheLine() {
		Font2 font = font();
		int[] pixels = target();
		font.draw("<u=00ff00>A", 10, 20, 0xff0000, -1);
		assertEquals(0x00ff00, pixels[20 * W + 10], "the underline is on the baseline");
		// Row 17 is where a strikethrough would lie. An underline alone leaves it empty.
		assertEquals(0, pixels[17 * W + 10]);

		pixels = target();
		font.draw("<str=0000ff>A", 10, 20, 0xff0000, -1);
		// 0.7 of the ascent (10) below the line's top (10).
		assertEquals(0x0000ff, pixels[17 * W + 10], "the strikethrough crosses the line");
		assertEquals(0, pixels[20 * W + 10]);
	}

	@Test
	void spritesKeepTheirTransparentPixels() {
		IndexedSprite sprite = new IndexedSprite();
		sprite.width = sprite.subWidth = 2;
		sprite.height = sprite.subHeight = 2;
		sprite.palette = new int[] { 0, 0xff0000, 0x00ff00 };
		sprite.pixels = new byte[] { 1, 0, 0, 2 };
		int[] pixels = target();
		java.util.Arrays.fill(pixels, 0x123456);
		IndexedSprite.draw(sprite, 5, 5);
		assertEquals(0xff0000, pixels[5 * W + 5]);
		assertEquals(0x123456, pixels[5 * W + 6], "palette index 0 is transparent");
		assertEquals(0x00ff00, pixels[6 * W + 6]);

		Bitmap bitmap = new Bitmap(new int[] { 0xffffff, 0, 0, 0xffffff }, 2, 2);
		bitmap.drawAlpha(20, 20, 128);
		// Half alpha of white over 0x123456, channel by channel: (0xff + 0x12) / 2 = 0x88, (0xff +
		// 0x34) / 2 = 0x99, (0xff + 0x56) / 2 = 0xaa.
		assertEquals(0x8899aa, pixels[20 * W + 20], "half alpha blends with what is there");
		assertEquals(0x123456, pixels[20 * W + 21], "colour 0 is transparent");
	}

	@Test
	void aThickLineIsAsWideAsItsWidth() {
		// A line component wider than one pixel (HashSetHolder.drawThickLine): width 3 covers 3 rows.
		int[] pixels = target();
		// Width 3 centred on y 40 covers rows 39 to 41.
		HashSetHolder.drawThickLine(10, 40, 30, 40, 0xff00ff, 3, 0);
		assertEquals(0, pixels[38 * W + 20]);
		assertEquals(0xff00ff, pixels[39 * W + 20]);
		assertEquals(0xff00ff, pixels[40 * W + 20]);
		assertEquals(0xff00ff, pixels[41 * W + 20]);
		assertEquals(0, pixels[42 * W + 20]);
	}

	@Test
	void healthBarsAndHitsplatsShowOverTheActorWhileTheirCyclesLast() {
		WorldViewImpl view = new WorldViewImpl(-1, 104, 104, 25, Toggle.ENABLED);
		view.plane = 0;
		Player player = new Player(1);
		// Fine position (tile 52, 52), stored with the multipliers the code reads them by.
		player.x = (52 * 128 + 64) * (int) inverse(303437413);
		player.y = (52 * 128 + 64) * (int) inverse(-1160761169);
		player.modelHeight = 100 * (int) inverse(1493606971);
		view.players.put(player, 1);
		// Camera placed as CameraUtil.positionCamera places it, 600 from the head (model height
		// 100, + 15) at pitch and yaw 256, so the head lies at the centre of the view.
		HealthBarDefinition.cycleCounter = (52 * 128 + 64 + 300) * (int) inverse(-915910047);
		ClientConfig.originX = (52 * 128 + 64 - 300) * (int) inverse(-525624951);
		ModelEntry.counter = (-115 - 424) * (int) inverse(-623256307);
		RecyclePool.cameraPitch = 256 * (int) inverse(-2105622257);
		Model3.cameraYaw = 256 * (int) inverse(2107040277);
		client.sceneZoom = 512 * (int) inverse(-1524432169);
		client.viewportWidth = W * (int) inverse(1357272997);
		client.viewportHeight = H * (int) inverse(-1897988279);
		client.cycle = 10 * (int) inverse(-1422845267);
		HealthBarDefinition.definitionCache.put(new HealthBarDefinition(), 0);

		// A bar full at first and half way to empty at cycle 10: both parts show. Past their cycles,
		// nothing shows.
		player.addDamage(1, 7, -1, 0, 0, 0, 0);
		player.addHealthBar(0, 0, 20, 0, 255, 0, 0);
		int[] pixels = target();
		WorldOverlay.draw(view, 0, 0, W, H, (byte) 0);
		assertTrue(has(pixels, WorldOverlay.BAR_FULL) && has(pixels, WorldOverlay.BAR_EMPTY));
		// Cycle 200 is past the bar's and the hit's cycles. None of their colours may remain.
		client.cycle = 200 * (int) inverse(-1422845267);
		pixels = target();
		WorldOverlay.draw(view, 0, 0, W, H, (byte) 0);
		assertFalse(has(pixels, WorldOverlay.BAR_FULL) || has(pixels, WorldOverlay.BAR_EMPTY) || has(pixels, 0xc00000));
	}

	static long inverse(int constant) {
		// Multiplicative inverse modulo 2^32, which exists only for odd constants; modInverse
		// throws for even ones. A value times this, read back times the constant, gives the value
		// again.
		return java.math.BigInteger.valueOf(constant & 0xffffffffL).modInverse(java.math.BigInteger.ONE.shiftLeft(32)).longValue();
	}
}
