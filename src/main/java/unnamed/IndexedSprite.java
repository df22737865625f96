package unnamed;

/**
 * A palette sprite: pixels holds subWidth by subHeight palette indices (0 is transparent), the
 * sprite as a whole is width by height, and its pixels start at (xOffset, yOffset) inside that.
 */
public final class IndexedSprite extends ClipBounds {
	public byte[] pixels;
	public int[] palette;
	public int subWidth;
	public int subHeight;
	public int xOffset;
	public int yOffset;
	public int width;
	public int height;

	public IndexedSprite() {
	}

	/** Widens the pixels to the whole width by height, so the offsets become 0. */
	public void normalize() {
		// A sprite that already spans the whole area is left as it is.
		if (this.subWidth == this.width && this.subHeight == this.height) {
			return;
		}
		byte[] full = new byte[this.width * this.height];
		int index = 0;
		for (int y = 0; y < this.subHeight; y++) {
			for (int x = 0; x < this.subWidth; x++) {
				// For example, with width 10 and offsets (2, 3), the first pixel lands at index 2
				// + 3 * 10 = 32.
				full[x + this.xOffset + (y + this.yOffset) * this.width] = this.pixels[index++];
			}
		}
		this.pixels = full;
		this.subWidth = this.width;
		this.subHeight = this.height;
		this.xOffset = 0;
		this.yOffset = 0;
	}

	public void prepare() {
		normalize();
	}

	/** Adds the offsets to each palette color's channels, clamped to 0..255 (0 stays transparent). */
	public void adjustColors(int red, int green, int blue) {
		for (int i = 0; i < this.palette.length; i++) {
			// Palette entries are read as 0xRRGGBB, and any bits above those 24 are dropped on
			// rewrite.
			int r = this.palette[i] >> 16 & 255;
			r += red;
			if (r < 0) {
				r = 0;
			} else if (r > 255) {
				r = 255;
			}
			int g = this.palette[i] >> 8 & 255;
			g += green;
			if (g < 0) {
				g = 0;
			} else if (g > 255) {
				g = 255;
			}
			int b = this.palette[i] & 255;
			b += blue;
			if (b < 0) {
				b = 0;
			} else if (b > 255) {
				b = 255;
			}
			this.palette[i] = (r << 16) + (g << 8) + b;
		}
	}

	/** Draws the sprite with its top-left at (x, y) plus its offsets, skipping index 0. */
	public void drawAt(int x, int y) {
		x += this.xOffset;
		y += this.yOffset;
		for (int row = 0; row < this.subHeight; row++) {
			int py = y + row;
			// Rows outside the clip are skipped whole. Columns are clipped pixel by pixel below.
			if (py < ClipBounds.top || py >= ClipBounds.bottom) {
				continue;
			}
			int src = row * this.subWidth;
			// ClipBounds.width is the row stride of the target pixels.
			int dst = py * ClipBounds.width;
			for (int col = 0; col < this.subWidth; col++) {
				int px = x + col;
				int index = this.pixels[src + col] & 255;
				if (index != 0 && px >= ClipBounds.left && px < ClipBounds.right) {
					ClipBounds.pixels[dst + px] = this.palette[index];
				}
			}
		}
	}

	/**
	 * Draws the whole sprite stretched to w by h with its top-left at (x, y), skipping index 0;
	 * the offsets are stretched with it.
	 */
	public void drawScaled(int x, int y, int w, int h) {
		// An empty target or source draws nothing, which also keeps the divisions below away from
		// 0.
		if (w <= 0 || h <= 0 || this.width <= 0 || this.height <= 0) {
			return;
		}
		for (int row = 0; row < h; row++) {
			int py = y + row;
			if (py < ClipBounds.top || py >= ClipBounds.bottom) {
				continue;
			}
			// This is nearest-row sampling. For example, height 20 drawn at 40 maps output row 10
			// to source row 5 before the offset.
			int sy = row * this.height / h - this.yOffset;
			if (sy < 0 || sy >= this.subHeight) {
				continue;
			}
			for (int col = 0; col < w; col++) {
				int px = x + col;
				if (px < ClipBounds.left || px >= ClipBounds.right) {
					continue;
				}
				int sx = col * this.width / w - this.xOffset;
				if (sx < 0 || sx >= this.subWidth) {
					continue;
				}
				int index = this.pixels[sy * this.subWidth + sx] & 255;
				if (index != 0) {
					ClipBounds.pixels[py * ClipBounds.width + px] = this.palette[index];
				}
			}
		}
	}

	public static void draw(IndexedSprite sprite, int x, int y) {
		sprite.drawAt(x, y);
	}

	public static void drawSprite(IndexedSprite sprite, int x, int y) {
		sprite.drawAt(x, y);
	}
}
