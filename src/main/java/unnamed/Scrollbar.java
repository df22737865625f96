package unnamed;

/**
 * Draws a component's vertical scrollbar, 16 pixels wide, at (x, y) for a box of the given
 * height scrolled by scrollY over content scrollHeight tall: the up and down arrows (the first
 * two scrollbar sprites, PathNode.sprites), the track, and the thumb sized and placed by the
 * visible share, with its light and dark edges.
 */
public class Scrollbar {

	static void draw(int x, int y, int scrollY, int height, int scrollHeight, byte guard) {
		IndexedSprite[] arrows = PathNode.sprites;
		if (arrows != null) {
			arrows[0].drawAt(x, y);
			arrows[1].drawAt(x, y + height - 16);
		}
		ClipBounds.fillRect(x, y + 16, 16, height - 32, 0x23201b);
		// The thumb gets the visible share of the track and never less than 8. For height 132 and
		// scrollHeight 264, the track is 100 and the thumb is 100 * 132 / 264 = 50.
		int thumbHeight = (height - 32) * height / scrollHeight;
		if (thumbHeight < 8) {
			thumbHeight = 8;
		}
		// Needs scrollHeight greater than height. In the case above, scrollY 66 gives (100 - 50) *
		// 66 / 132 = 25.
		int thumbY = (height - 32 - thumbHeight) * scrollY / (scrollHeight - height);
		ClipBounds.fillRect(x, y + 16 + thumbY, 16, thumbHeight, 0x4d4233);
		ClipBounds.drawVerticalLine(x, thumbY + y + 16, thumbHeight, 0x766654);
		ClipBounds.drawVerticalLine(x + 1, thumbY + y + 16, thumbHeight, 0x766654);
		ClipBounds.drawHorizontalLine(x, thumbY + y + 16, 16, 0x766654);
		ClipBounds.drawHorizontalLine(x, thumbY + y + 17, 16, 0x766654);
		ClipBounds.drawVerticalLine(x + 15, thumbY + y + 16, thumbHeight, 0x332d25);
		ClipBounds.drawVerticalLine(x + 14, thumbY + y + 17, thumbHeight - 1, 0x332d25);
		ClipBounds.drawHorizontalLine(x, thumbY + y + 15 + thumbHeight, 16, 0x332d25);
		ClipBounds.drawHorizontalLine(x + 1, thumbY + y + 14 + thumbHeight, 15, 0x332d25);
	}

	Scrollbar() throws Throwable {
		throw new Error();
	}
}
