package unnamed;

/**
 * Draws a line of text with its left end at x and its baseline at y, in the colour and shadow
 * given (shadow -1: none).
 */
public class TextDrawer {

	static void drawText(Font2 font, String text, int x, int y, int color, int shadow) {
		FontMetrics2.drawLeft(font, text, x, y, color, shadow);
	}

	/**
	 * The class only holds a static method; making an instance always throws.
	 */
	TextDrawer() throws Throwable {
		throw new Error();
	}
}
