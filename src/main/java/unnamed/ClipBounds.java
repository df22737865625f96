package unnamed;

/**
 * The 2D raster: one shared target pixel buffer (with its width, height and optional depth
 * buffer) and a clip rectangle [left, right) x [top, bottom) inside it. Every primitive here writes
 * only inside the clip. Colors are 0xRRGGBB; an alpha argument runs 0 (clear) to 256 (opaque) unless
 * said otherwise.
 */
public abstract class ClipBounds extends ListNode3 {
	public static int[] pixels;
	public static int width;
	public static int height;
	public static float[] depth;
	public static int left = 0;
	public static int top = 0;
	public static int right = 0;
	public static int bottom = 0;

	protected ClipBounds() {
	}

	/** Makes the given buffer the drawing target and clears the clip to the whole of it. */
	public static void setTarget(int[] target, int w, int h, float[] depthBuffer) {
		pixels = target;
		width = w;
		height = h;
		depth = depthBuffer;
		// setClip clamps to the new size, so the clip starts as the whole target.
		setClip(0, 0, w, h);
	}

	public static void resetClip() {
		left = 0;
		top = 0;
		right = width;
		bottom = height;
	}

	/** Same as resetClip: the no-argument restore goes back to the whole target. */
	public static void restoreClip() {
		resetClip();
	}

	public static void setClip(int l, int t, int r, int b) {
		// Only the target bounds are enforced. r below l is kept and gives an empty clip, where
		// every loop runs zero times.
		if (l < 0) {
			l = 0;
		}
		if (t < 0) {
			t = 0;
		}
		if (r > width) {
			r = width;
		}
		if (b > height) {
			b = height;
		}
		left = l;
		top = t;
		right = r;
		bottom = b;
	}

	/** Narrows the clip to its overlap with the given rectangle. */
	public static void intersectClip(int l, int t, int r, int b) {
		// This only narrows and can leave left >= right, which makes later draws do nothing.
		if (left < l) {
			left = l;
		}
		if (top < t) {
			top = t;
		}
		if (right > r) {
			right = r;
		}
		if (bottom > b) {
			bottom = b;
		}
	}

	/** Writes left, top, right and bottom into the first four slots. */
	public static void getClip(int[] out) {
		out[0] = left;
		out[1] = top;
		out[2] = right;
		out[3] = bottom;
	}

	/**
	 * out needs at least 4 slots; restoreClip(int[]) reads the same order back.
	 */
	public static void saveClip(int[] out) {
		getClip(out);
	}

	public static void restoreClip(int[] saved) {
		// The values are taken as they are, without clamping, so saved should come from saveClip
		// on the current target.
		left = saved[0];
		top = saved[1];
		right = saved[2];
		bottom = saved[3];
	}

	/** Clears every pixel inside the clip to black. */
	public static void clearClipArea() {
		for (int y = top; y < bottom; y++) {
			int row = y * width;
			for (int x = left; x < right; x++) {
				pixels[row + x] = 0;
			}
		}
	}

	/** Clears the depth buffer, if there is one, so the next 3D draw starts from nothing drawn. */
	public static void flushBuffers() {
		if (depth != null) {
			// Both lengths bound the fill, so a buffer longer than the target keeps its tail.
			java.util.Arrays.fill(depth, 0, Math.min(depth.length, width * height), 0.0F);
		}
	}

	/**
	 * Clears one run of a raster, the pixels from start up to end, and its depth values when a
	 * depth buffer is given, so nothing counts as drawn there.
	 */
	public static void fillSpan(int[] target, int start, int end, float[] depthBuffer) {
		// The run is bounded by the array, not by the clip rectangle.
		if (start < 0) {
			start = 0;
		}
		if (end > target.length) {
			end = target.length;
		}
		for (int i = start; i < end; i++) {
			target[i] = 0;
		}
		if (depthBuffer != null) {
			for (int i = start; i < end && i < depthBuffer.length; i++) {
				depthBuffer[i] = 0.0F;
			}
		}
	}

	public static void clearRect(int x, int y, int w, int h, int rgb) {
		fillRect(x, y, w, h, rgb);
	}

	public static void fillRect(int x, int y, int w, int h, int rgb) {
		// Clipping can leave w or h at zero or below, and then nothing is drawn. For example, x -5
		// with w 10 and left 0 becomes x 0, w 5.
		if (x < left) {
			w -= left - x;
			x = left;
		}
		if (y < top) {
			h -= top - y;
			y = top;
		}
		if (x + w > right) {
			w = right - x;
		}
		if (y + h > bottom) {
			h = bottom - y;
		}
		for (int row = 0; row < h; row++) {
			int index = (y + row) * width + x;
			for (int col = 0; col < w; col++) {
				pixels[index++] = rgb;
			}
		}
	}

	public static void fillRectangle(int x, int y, int w, int h, int rgb) {
		fillRect(x, y, w, h, rgb);
	}

	public static void fillRectTinted(int x, int y, int w, int h, int rgb) {
		// Alpha 128 of 256 puts each channel halfway between rgb and the pixel there.
		fillRectAlpha(x, y, w, h, rgb, 128);
	}

	public static void fillGradientRect(int x, int y, int w, int h, int rgb) {
		fillRect(x, y, w, h, rgb);
	}

	/** Blends rgb over the rectangle with the given alpha (0..256). */
	public static void fillRectAlpha(int x, int y, int w, int h, int rgb, int alpha) {
		if (x < left) {
			w -= left - x;
			x = left;
		}
		if (y < top) {
			h -= top - y;
			y = top;
		}
		if (x + w > right) {
			w = right - x;
		}
		if (y + h > bottom) {
			h = bottom - y;
		}
		// The blend is fixed point out of 256, dst*(256-a) + src*a >> 8. Alpha 256 gives rgb
		// exactly and 0 leaves the pixel.
		int inverse = 256 - alpha;
		int r = alpha * (rgb >> 16 & 255);
		int g = alpha * (rgb >> 8 & 255);
		int b = alpha * (rgb & 255);
		for (int row = 0; row < h; row++) {
			int index = (y + row) * width + x;
			for (int col = 0; col < w; col++) {
				int dst = pixels[index];
				// + binds tighter than >>, so the whole sum is shifted.
				int dr = inverse * (dst >> 16 & 255) + r >> 8;
				int dg = inverse * (dst >> 8 & 255) + g >> 8;
				int db = inverse * (dst & 255) + b >> 8;
				pixels[index++] = dr << 16 | dg << 8 | db;
			}
		}
	}

	public static void fillRectangleBlend(int x, int y, int w, int h, int rgb, int alpha) {
		fillRectAlpha(x, y, w, h, rgb, alpha);
	}

	/** Darkens the rectangle: black blended in with the given alpha. */
	public static void drawTransparentRect(int x, int y, int w, int h, int alpha) {
		fillRectAlpha(x, y, w, h, 0, alpha);
	}

	/** Vertical gradient from topColor on the first row to bottomColor on the last. */
	public static void fillGradient(int x, int y, int w, int h, int topColor, int bottomColor) {
		// Alpha 255 becomes 256 in fillGradientAlpha, so this draws opaque.
		fillGradientAlpha(x, y, w, h, topColor, bottomColor, 255, 255);
	}

	/** Vertical gradient of color and alpha; the alphas here run 0..255. */
	public static void fillGradientAlpha(int x, int y, int w, int h, int topColor, int bottomColor, int topAlpha, int bottomAlpha) {
		if (w <= 0 || h <= 0) {
			return;
		}
		for (int row = 0; row < h; row++) {
			int py = y + row;
			if (py < top || py >= bottom) {
				continue;
			}
			// step runs 0..65536 down the rows: the first row is all topColor and the last all
			// bottomColor. With h 5, row 2 gets 32768, the midpoint.
			int step = h > 1 ? row * 65536 / (h - 1) : 0;
			int inv = 65536 - step;
			int r = (inv * (topColor >> 16 & 255) + step * (bottomColor >> 16 & 255)) >> 16;
			int g = (inv * (topColor >> 8 & 255) + step * (bottomColor >> 8 & 255)) >> 16;
			int b = (inv * (topColor & 255) + step * (bottomColor & 255)) >> 16;
			int a = (inv * topAlpha + step * bottomAlpha) >> 16;
			int start = Math.max(x, left);
			int end = Math.min(x + w, right);
			int color = r << 16 | g << 8 | b;
			// This maps 0..255 onto 0..256: values of 128 and up gain 1, so 255 becomes fully
			// opaque.
			int alpha = a + (a >> 7);
			int inverse = 256 - alpha;
			for (int px = start; px < end; px++) {
				int index = py * width + px;
				if (alpha >= 256) {
					pixels[index] = color;
				} else {
					int dst = pixels[index];
					// The blend uses the row's r, g, b parts, not the packed color.
					pixels[index] = (alpha * r + inverse * (dst >> 16 & 255) >> 8) << 16
							| (alpha * g + inverse * (dst >> 8 & 255) >> 8) << 8
							| alpha * b + inverse * (dst & 255) >> 8;
				}
			}
		}
	}

	public static void drawHorizontalLine(int x, int y, int length, int rgb) {
		if (y < top || y >= bottom) {
			return;
		}
		if (x < left) {
			// length can fall to zero or below; the loop then draws nothing.
			length -= left - x;
			x = left;
		}
		if (x + length > right) {
			length = right - x;
		}
		int index = y * width + x;
		for (int i = 0; i < length; i++) {
			pixels[index + i] = rgb;
		}
	}

	public static void drawVerticalLine(int x, int y, int length, int rgb) {
		if (x < left || x >= right) {
			return;
		}
		if (y < top) {
			length -= top - y;
			y = top;
		}
		if (y + length > bottom) {
			length = bottom - y;
		}
		int index = y * width + x;
		for (int i = 0; i < length; i++) {
			pixels[index + i * width] = rgb;
		}
	}

	public static void drawHorizontalSegment(int x, int y, int length, int rgb) {
		drawHorizontalLine(x, y, length, rgb);
	}

	public static void drawVerticalSegment(int x, int y, int length, int rgb) {
		drawVerticalLine(x, y, length, rgb);
	}

	public static void drawVerticalEdge(int x, int y, int length, int rgb) {
		drawVerticalLine(x, y, length, rgb);
	}

	static void drawHorizontalLineAlpha(int x, int y, int length, int rgb, int alpha) {
		fillRectAlpha(x, y, length, 1, rgb, alpha);
	}

	static void drawVerticalLineAlpha(int x, int y, int length, int rgb, int alpha) {
		fillRectAlpha(x, y, 1, length, rgb, alpha);
	}

	/** Outline of a w by h rectangle. */
	public static void drawRect(int x, int y, int w, int h, int rgb) {
		drawHorizontalLine(x, y, w, rgb);
		drawHorizontalLine(x, y + h - 1, w, rgb);
		drawVerticalLine(x, y, h, rgb);
		drawVerticalLine(x + w - 1, y, h, rgb);
	}

	public static void drawRectangle(int x, int y, int w, int h, int rgb) {
		drawRect(x, y, w, h, rgb);
	}

	/** A black outline. */
	public static void drawBox(int x, int y, int w, int h) {
		drawRect(x, y, w, h, 0);
	}

	public static void drawRectAlpha(int x, int y, int w, int h, int rgb, int alpha) {
		drawHorizontalLineAlpha(x, y, w, rgb, alpha);
		drawHorizontalLineAlpha(x, y + h - 1, w, rgb, alpha);
		// The sides skip the top and bottom rows so no corner is blended twice; below height 3
		// nothing lies between.
		if (h >= 3) {
			drawVerticalLineAlpha(x, y + 1, h - 2, rgb, alpha);
			drawVerticalLineAlpha(x + w - 1, y + 1, h - 2, rgb, alpha);
		}
	}

	public static void drawQuad(int x, int y, int w, int h, int rgb, int alpha) {
		drawRectAlpha(x, y, w, h, rgb, alpha);
	}

	/** A darkening outline: black with the given alpha. */
	public static void drawRectangleAlpha(int x, int y, int w, int h, int alpha) {
		drawRectAlpha(x, y, w, h, 0, alpha);
	}

	/** A line from (x1, y1) to (x2, y2), both ends included. */
	public static void drawLine(int x1, int y1, int x2, int y2, int rgb) {
		int dx = x2 - x1;
		int dy = y2 - y1;
		// Flat and upright lines use the span routines. When going backwards they start from the
		// other end: dx -3 draws 4 pixels from x2.
		if (dy == 0) {
			if (dx >= 0) {
				drawHorizontalLine(x1, y1, dx + 1, rgb);
			} else {
				drawHorizontalLine(x2, y1, 1 - dx, rgb);
			}
			return;
		}
		if (dx == 0) {
			if (dy >= 0) {
				drawVerticalLine(x1, y1, dy + 1, rgb);
			} else {
				drawVerticalLine(x1, y2, 1 - dy, rgb);
			}
			return;
		}
		// There is one point per pixel along the longer axis, truncated. For example, (0,0) to
		// (4,2) gives y 0, 0, 1, 1, 2.
		int steps = Math.max(Math.abs(dx), Math.abs(dy));
		for (int i = 0; i <= steps; i++) {
			int x = x1 + dx * i / steps;
			int y = y1 + dy * i / steps;
			// Each point is clipped on its own, so a line partly outside still draws its inside
			// part.
			if (x >= left && x < right && y >= top && y < bottom) {
				pixels[y * width + x] = rgb;
			}
		}
	}

	/** A black line. */
	public static void drawLine(int x1, int y1, int x2, int y2) {
		drawLine(x1, y1, x2, y2, 0);
	}

	public static void fillCircle(int x, int y, int radius, int rgb) {
		fillCircle(x, y, radius, rgb, 256);
	}

	public static void fillCircle(int x, int y, int radius, int rgb, int alpha) {
		fillCircleAlpha(x, y, radius, rgb, alpha);
	}

	/** A filled disc of the given radius, blended with alpha (0..256). */
	public static void fillCircleAlpha(int x, int y, int radius, int rgb, int alpha) {
		if (alpha <= 0) {
			return;
		}
		for (int dy = -radius; dy <= radius; dy++) {
			int py = y + dy;
			if (py < top || py >= bottom) {
				continue;
			}
			// This is the row's half width from Pythagoras. For example, radius 5 and dy 3 give
			// half 4, a row 9 pixels wide.
			int half = (int) Math.sqrt((double) (radius * radius - dy * dy));
			if (alpha >= 256) {
				drawHorizontalLine(x - half, py, half * 2 + 1, rgb);
			} else {
				drawHorizontalLineAlpha(x - half, py, half * 2 + 1, rgb, alpha);
			}
		}
	}

	/** The ring of the given radius, blended with alpha (0..256). */
	public static void drawCircle(int x, int y, int radius, int rgb, int alpha) {
		// Steps grow with the radius to leave no gaps. Only a repeat of the previous point is
		// skipped, so a pixel may still be blended twice.
		int steps = Math.max(8, radius * 8);
		int lastX = Integer.MIN_VALUE;
		int lastY = Integer.MIN_VALUE;
		for (int i = 0; i < steps; i++) {
			double angle = Math.PI * 2 * i / steps;
			int px = x + (int) Math.round(Math.cos(angle) * radius);
			int py = y + (int) Math.round(Math.sin(angle) * radius);
			if ((px != lastX || py != lastY) && px >= left && px < right && py >= top && py < bottom) {
				int index = py * width + px;
				int dst = pixels[index];
				int inverse = 256 - alpha;
				pixels[index] = (alpha * (rgb >> 16 & 255) + inverse * (dst >> 16 & 255) >> 8) << 16
						| (alpha * (rgb >> 8 & 255) + inverse * (dst >> 8 & 255) >> 8) << 8
						| alpha * (rgb & 255) + inverse * (dst & 255) >> 8;
			}
			lastX = px;
			lastY = py;
		}
	}

	/**
	 * Fills one span per row: row i runs from x + starts[i] for widths[i] pixels (a widget's
	 * click mask, drawn in one color).
	 */
	public static void draw(int x, int y, int rgb, int[] starts, int[] widths) {
		int py = y;
		// widths must be at least as long as starts; rows run down from y, one per entry.
		for (int row = 0; row < starts.length; row++, py++) {
			drawHorizontalLine(x + starts[row], py, widths[row], rgb);
		}
	}

	/**
	 * Draws a w by h tile from a size by size shape mask, stretched to fit: mask cells that are 0
	 * take underColor and the others overColor. With skipZero, an underColor of 0 leaves those
	 * pixels as they were.
	 */
	public static void drawMasked(int x, int y, int w, int h, int underColor, int overColor, byte[] mask, int size, boolean skipZero) {
		if (w <= 0 || h <= 0) {
			return;
		}
		for (int row = 0; row < h; row++) {
			int py = y + row;
			if (py < top || py >= bottom) {
				continue;
			}
			// This is nearest-neighbour scaling. For example, h 8, size 4 and row 5 give mask row
			// 2, which starts at index 8.
			int maskRow = row * size / h * size;
			for (int col = 0; col < w; col++) {
				int px = x + col;
				if (px < left || px >= right) {
					continue;
				}
				if (mask[maskRow + col * size / w] != 0) {
					pixels[py * width + px] = overColor;
				} else if (!skipZero || underColor != 0) {
					pixels[py * width + px] = underColor;
				}
			}
		}
	}

	/** Copies width pixels to the row at (x, y), taking pixel i from source[map[i]]. */
	public static void drawPixelsMapped(int x, int y, int count, int[] source, int[] map) {
		if (y < top || y >= bottom) {
			return;
		}
		for (int i = 0; i < count; i++) {
			int px = x + i;
			if (px >= left && px < right) {
				// source and map are read only for pixels inside the clip.
				pixels[y * width + px] = source[map[i]];
			}
		}
	}

	/**
	 * Fills the rectangle (x1, y1)-(x2, y2) with the color made of the r, g, b parts scaled by
	 * scale/256.
	 */
	public static void drawBitmap(int r, int g, int b, int scale, int x1, int y1, int x2, int y2) {
		// Each part is capped at 255 after scaling. For example, 200 at scale 384 makes 300, kept
		// at 255, so nothing spills into the next channel.
		int rgb = Math.min(255, r * scale >> 8) << 16 | Math.min(255, g * scale >> 8) << 8 | Math.min(255, b * scale >> 8);
		// The corners may come in any order; the size is the difference, so the far row and column
		// are not filled.
		fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1), rgb);
	}
}
