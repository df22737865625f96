package unnamed;

/**
 * Sprite helpers for component styles.
 */
public class SpriteOps {

	/**
	 * Surrounds the sprite's pixels with border transparent pixels on every side, so an outline
	 * drawn afterwards has room. The offsets move out by border, so the image stays where it was.
	 */
	static void pad(Bitmap bitmap, int border) {
		// Each side grows by border, so 2 * border is added; e.g. 10 by 6 with border 1 becomes 12
		// by 8.
		int width = bitmap.subWidth + border * 2;
		int height = bitmap.subHeight + border * 2;
		int[] padded = new int[width * height];
		for (int y = 0; y < bitmap.subHeight; ++y) {
			// Each source row is copied border rows down and border pixels in; the new pixels stay
			// 0.
			System.arraycopy(bitmap.pixels, y * bitmap.subWidth, padded, (y + border) * width + border, bitmap.subWidth);
		}

		bitmap.pixels = padded;
		bitmap.subWidth = width;
		bitmap.subHeight = height;
		bitmap.offsetX -= border;
		bitmap.offsetY -= border;
	}
}
