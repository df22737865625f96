package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

/**
 * Makes a seeded SecureRandom in the background (seeding can take long), for SecureRandomProvider.
 * Also holds a stray static of the viewport's drawing (draw).
 */
public class SeedGenerator implements Callable {

	/**
	 * The last step of the viewport's drawing (TileRect, after the scene, the overheads, the hint
	 * arrow and the textures' step): the mouse-over text, the menu's top entry (what a left click
	 * does: its option and target), at the top left of the viewport at (x, y), width by height,
	 * while the "mouseovertext" setting (client.mouseOverText, which nothing else reads) is on and
	 * no menu is open. Read from the call site and that setting; the tree holds no other code for
	 * it.
	 */
	static void draw(int x, int y, int width, int height, byte guard) {
		// Draws nothing while the setting is off, a menu is open, no menu exists or the font is
		// not yet loaded.
		if (!client.mouseOverText || client.menuOpen || client.menu == null || FileStore2.tertiaryFont == null) {
			return;
		}
		int top = SelectionState.getIndex((short) 0);
		if (top < 0 || client.menu.options[top] == null) {
			return;
		}
		String text = client.menu.options[top];
		String target = client.menu.targets[top];
		// A null or empty target adds no trailing space.
		if (target != null && !target.isEmpty()) {
			text = text + " " + target;
		}
		// Clips to the viewport so long text is cut at its edge. The clip is still set when this
		// returns.
		ClipBounds.setClip(x, y, x + width, y + height);
		FontMetrics2.drawLeft(FileStore2.tertiaryFont, text, x + 4, y + 15, 0xffffff, 0);
	}

	@Override
	public Object call() {
		SecureRandom random = new SecureRandom();
		// The first draw makes the generator seed itself now, on this thread.
		random.nextInt();
		return random;
	}
}
