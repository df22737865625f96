package unnamed;

/**
 * An RGB sprite. pixels holds subWidth by subHeight colors (0 is transparent in the
 * transparent draws); the sprite as a whole is width by height, and its pixels start at
 * (offsetX, offsetY) inside that.
 */
public final class Bitmap extends ClipBounds implements net.runelite.api.SpritePixels {
	public int[] pixels;
	public int subWidth;
	public int subHeight;
	public int offsetX;
	public int offsetY;
	public int width;
	public int height;

	public Bitmap() {
	}

	public Bitmap(int[] pixels, int width, int height) {
		this.pixels = pixels;
		this.subWidth = this.width = width;
		this.subHeight = this.height = height;
		this.offsetX = 0;
		this.offsetY = 0;
	}

	public Bitmap(int width, int height) {
		this(new int[width * height], width, height);
	}

	public Bitmap copy() {
		Bitmap copy = new Bitmap(this.subWidth, this.subHeight);
		copy.width = this.width;
		copy.height = this.height;
		copy.offsetX = this.offsetX;
		copy.offsetY = this.offsetY;
		// Copies this.pixels.length entries into an array of subWidth * subHeight, so the two must
		// be equal or this throws.
		System.arraycopy(this.pixels, 0, copy.pixels, 0, this.pixels.length);
		return copy;
	}

	/** Widens the pixels to the whole width by height, so the offsets become 0. */
	public void prepare() {
		if (this.subWidth == this.width && this.subHeight == this.height) {
			return;
		}
		// Colors outside the old sub-area stay 0, which is transparent. Example: a 10x10 sprite
		// whose 4x4 pixels sit at (3, 2) puts its first pixel at 3 + 2 * 10 = 23.
		int[] full = new int[this.width * this.height];
		int index = 0;
		for (int y = 0; y < this.subHeight; y++) {
			for (int x = 0; x < this.subWidth; x++) {
				full[x + this.offsetX + (y + this.offsetY) * this.width] = this.pixels[index++];
			}
		}
		this.pixels = full;
		this.subWidth = this.width;
		this.subHeight = this.height;
		this.offsetX = 0;
		this.offsetY = 0;
	}

	/** Makes this sprite's pixels the 2D raster's target. */
	public void setAsTarget() {
		ClipBounds.setTarget(this.pixels, this.subWidth, this.subHeight, null);
	}

	/** Sets the offsets and the whole size, keeping the pixels. */
	public void setBounds(int offsetX, int offsetY, int width, int height) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.width = width;
		this.height = height;
	}

	public void flipHorizontally() {
		int[] flipped = new int[this.subWidth * this.subHeight];
		int index = 0;
		for (int y = 0; y < this.subHeight; y++) {
			for (int x = this.subWidth - 1; x >= 0; x--) {
				flipped[index++] = this.pixels[x + y * this.subWidth];
			}
		}
		this.pixels = flipped;
		// Mirrors the gap: with width 10, subWidth 4 and offsetX 1, the right gap of 5 becomes the
		// new left offset (10 - 4 - 1 = 5).
		this.offsetX = this.width - this.subWidth - this.offsetX;
	}

	public void flipVertically() {
		int[] flipped = new int[this.subWidth * this.subHeight];
		int index = 0;
		for (int y = this.subHeight - 1; y >= 0; y--) {
			for (int x = 0; x < this.subWidth; x++) {
				flipped[index++] = this.pixels[x + y * this.subWidth];
			}
		}
		this.pixels = flipped;
		// Same mirroring as flipHorizontally, on the vertical axis.
		this.offsetY = this.height - this.subHeight - this.offsetY;
	}

	/** Colors every transparent pixel that touches an opaque one (left, right, above, below). */
	public static void outline(Bitmap sprite, int color) {
		int w = sprite.subWidth;
		int h = sprite.subHeight;
		// Writes into a new array, so colors added in this pass never count as opaque neighbours.
		// Writing in place would let the outline spread along the row.
		int[] result = new int[w * h];
		int index = 0;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int pixel = sprite.pixels[index];
				if (pixel == 0) {
					if (x > 0 && sprite.pixels[index - 1] != 0) {
						pixel = color;
					} else if (y > 0 && sprite.pixels[index - w] != 0) {
						pixel = color;
					} else if (x < w - 1 && sprite.pixels[index + 1] != 0) {
						pixel = color;
					} else if (y < h - 1 && sprite.pixels[index + w] != 0) {
						pixel = color;
					}
				}
				result[index++] = pixel;
			}
		}
		sprite.pixels = result;
	}

	/** Colors each transparent pixel whose upper-left neighbour is opaque: a drop shadow. */
	public void shadow(int color) {
		// Walks bottom-right to top-left, in place. A pixel written here is never read later as
		// some pixel's upper-left neighbour. Row 0 and column 0 are skipped because they have
		// none.
		for (int y = this.subHeight - 1; y > 0; y--) {
			int row = y * this.subWidth;
			for (int x = this.subWidth - 1; x > 0; x--) {
				if (this.pixels[x + row] == 0 && this.pixels[x + row - 1 - this.subWidth] != 0) {
					this.pixels[x + row] = color;
				}
			}
		}
	}

	/** Draws the sprite with its top-left at (x, y) plus its offsets, skipping transparent pixels. */
	public void drawTransparent(int x, int y) {
		// Offsets are added here; drawBlended(int, int, int) takes the screen position already
		// offset.
		drawBlended(x + this.offsetX, y + this.offsetY, 256);
	}

	public void drawAt(int x, int y) {
		drawTransparent(x, y);
	}

	public void draw(int x, int y) {
		drawTransparent(x, y);
	}

	/** Transparent draw blended in with alpha (0..256). */
	public void drawAlpha(int x, int y, int alpha) {
		drawBlended(x + this.offsetX, y + this.offsetY, alpha);
	}

	void drawBlended(int x, int y, int alpha) {
		// alpha must be 0..256; at 256 the colors are written without blending.
		int inverse = 256 - alpha;
		for (int row = 0; row < this.subHeight; row++) {
			int py = y + row;
			if (py < ClipBounds.top || py >= ClipBounds.bottom) {
				continue;
			}
			int src = row * this.subWidth;
			int dst = py * ClipBounds.width;
			for (int col = 0; col < this.subWidth; col++) {
				int px = x + col;
				int color = this.pixels[src + col];
				// A pixel is skipped if it is transparent or outside the clip, before any read of
				// the target.
				if (color == 0 || px < ClipBounds.left || px >= ClipBounds.right) {
					continue;
				}
				if (alpha >= 256) {
					ClipBounds.pixels[dst + px] = color;
				} else {
					int under = ClipBounds.pixels[dst + px];
					// Red and blue blend together in one mask and green on its own, so each
					// channel's product stays in its own bits. Example: white over black at alpha
					// 128 gives 0x7f7f7f00 >>> 8 = 0x7f7f7f.
					ClipBounds.pixels[dst + px] = ((color & 0xff00ff) * alpha + (under & 0xff00ff) * inverse & 0xff00ff00)
							+ ((color & 0xff00) * alpha + (under & 0xff00) * inverse & 0xff0000) >>> 8;
				}
			}
		}
	}

	/**
	 * Draws the sprite's opaque pixels in one color, blended at alpha (0..256) over what is
	 * there, at (x, y) plus the sprite's offsets: a highlight in the sprite's shape.
	 */
	public void drawBlended(int x, int y, int alpha, int color) {
		x += this.offsetX;
		y += this.offsetY;
		int inverse = 256 - alpha;
		for (int row = 0; row < this.subHeight; row++) {
			int py = y + row;
			if (py < ClipBounds.top || py >= ClipBounds.bottom) {
				continue;
			}
			int src = row * this.subWidth;
			int dst = py * ClipBounds.width;
			for (int col = 0; col < this.subWidth; col++) {
				int px = x + col;
				if (this.pixels[src + col] == 0 || px < ClipBounds.left || px >= ClipBounds.right) {
					continue;
				}
				int under = ClipBounds.pixels[dst + px];
				// The given color replaces the sprite's own; the sprite's pixels only choose which
				// places are drawn.
				ClipBounds.pixels[dst + px] = ((color & 0xff00ff) * alpha + (under & 0xff00ff) * inverse & 0xff00ff00)
						+ ((color & 0xff00) * alpha + (under & 0xff00) * inverse & 0xff0000) >>> 8;
			}
		}
	}

	/**
	 * Draws the sprite at (spriteX, spriteY) inside the mask box at (x, y) of width by height,
	 * keeping only the pixels inside the mask: in row r, from rowStarts[r] for rowWidths[r]
	 * pixels (the shape of a minimap).
	 */
	public void drawMasked(int spriteX, int spriteY, int x, int y, int width, int height, int[] rowStarts, int[] rowWidths) {
		spriteX += this.offsetX;
		spriteY += this.offsetY;
		for (int row = 0; row < this.subHeight; row++) {
			int maskY = spriteY + row;
			// The mask arrays are indexed by row inside the box, not by screen row. Rows past the
			// box or past the mask are skipped.
			if (maskY < 0 || maskY >= height || maskY >= rowStarts.length) {
				continue;
			}
			int py = y + maskY;
			if (py < ClipBounds.top || py >= ClipBounds.bottom) {
				continue;
			}
			int start = rowStarts[maskY];
			int end = start + rowWidths[maskY];
			int src = row * this.subWidth;
			for (int col = 0; col < this.subWidth; col++) {
				int maskX = spriteX + col;
				// The mask span is start inclusive and end exclusive, and it is also cut at the
				// box width.
				if (maskX < start || maskX >= end || maskX >= width) {
					continue;
				}
				int px = x + maskX;
				int color = this.pixels[src + col];
				if (color != 0 && px >= ClipBounds.left && px < ClipBounds.right) {
					ClipBounds.pixels[py * ClipBounds.width + px] = color;
				}
			}
		}
	}

	/**
	 * Draws the sprite turned by angle (radians) and scaled (256 is its own size) into the box at
	 * (x, y) of width by height: the sprite point (pivotX, pivotY) lands on the box centre.
	 * Transparent pixels are skipped.
	 */
	public void drawRotated(int x, int y, int width, int height, int pivotX, int pivotY, double angle, int scale) {
		// A zero or negative scale draws nothing; it would otherwise be a divisor below.
		if (scale <= 0) {
			return;
		}
		// Maps each box pixel back to a sprite pixel, so the result has no holes. Scale 512 steps
		// half a sprite pixel per box pixel, which doubles the size.
		double sin = Math.sin(angle) * 256.0D / scale;
		double cos = Math.cos(angle) * 256.0D / scale;
		int centerX = width / 2;
		int centerY = height / 2;
		for (int row = 0; row < height; row++) {
			int py = y + row;
			if (py < ClipBounds.top || py >= ClipBounds.bottom) {
				continue;
			}
			int dy = row - centerY;
			for (int col = 0; col < width; col++) {
				int px = x + col;
				if (px < ClipBounds.left || px >= ClipBounds.right) {
					continue;
				}
				int dx = col - centerX;
				// The pivot is in whole-sprite coordinates, and the stored pixels start at the
				// offsets.
				int sx = (int) Math.floor(pivotX + dx * cos + dy * sin) - this.offsetX;
				int sy = (int) Math.floor(pivotY - dx * sin + dy * cos) - this.offsetY;
				if (sx < 0 || sy < 0 || sx >= this.subWidth || sy >= this.subHeight) {
					continue;
				}
				int color = this.pixels[sy * this.subWidth + sx];
				if (color != 0) {
					ClipBounds.pixels[py * ClipBounds.width + px] = color;
				}
			}
		}
	}

	/**
	 * Draws the sprite turned by angle (0..2047 is a full turn) and scaled by zoom (256 is its
	 * own size) into the width by height box at (x, y): the sprite point (pivotX, pivotY) lands
	 * on the box centre, and only the pixels inside the mask (in row r from rowStarts[r] for
	 * rowWidths[r]) are drawn, as the compass in the minimap's shape.
	 */
	public void draw(int x, int y, int width, int height, int pivotX, int pivotY, int angle, int zoom, int[] rowStarts, int[] rowWidths) {
		if (zoom <= 0) {
			return;
		}
		// The angle wraps to 0..2047: 512 is a quarter turn and -1 acts as 2047.
		double turn = (angle & 2047) * Math.PI * 2.0D / 2048.0D;
		double sin = Math.sin(turn) * 256.0D / zoom;
		double cos = Math.cos(turn) * 256.0D / zoom;
		int centerX = width / 2;
		int centerY = height / 2;
		// Box rows beyond the mask arrays are not drawn.
		for (int row = 0; row < height && row < rowStarts.length; row++) {
			int py = y + row;
			if (py < ClipBounds.top || py >= ClipBounds.bottom) {
				continue;
			}
			int dy = row - centerY;
			int end = rowStarts[row] + rowWidths[row];
			for (int col = rowStarts[row]; col < end && col < width; col++) {
				int px = x + col;
				// Mask columns before 0 are skipped, as is anything outside the clip.
				if (col < 0 || px < ClipBounds.left || px >= ClipBounds.right) {
					continue;
				}
				int dx = col - centerX;
				int sx = (int) Math.floor(pivotX + dx * cos + dy * sin) - this.offsetX;
				int sy = (int) Math.floor(pivotY - dx * sin + dy * cos) - this.offsetY;
				if (sx < 0 || sy < 0 || sx >= this.subWidth || sy >= this.subHeight) {
					continue;
				}
				int color = this.pixels[sy * this.subWidth + sx];
				if (color != 0) {
					ClipBounds.pixels[py * ClipBounds.width + px] = color;
				}
			}
		}
	}

	/** Draws the whole sprite stretched to w by h at (x, y), skipping transparent pixels. */
	public void drawScaled(int x, int y, int w, int h) {
		drawScaledBlended(x, y, w, h, 256);
	}

	public void drawScaledAlpha(int x, int y, int w, int h, int alpha) {
		drawScaledBlended(x, y, w, h, alpha);
	}

	public static void drawScaled(Bitmap sprite, int x, int y, int w, int h) {
		sprite.drawScaled(x, y, w, h);
	}

	void drawScaledBlended(int x, int y, int w, int h, int alpha) {
		// Zero sizes draw nothing; w and h are divisors below.
		if (w <= 0 || h <= 0 || this.width <= 0 || this.height <= 0) {
			return;
		}
		int inverse = 256 - alpha;
		for (int row = 0; row < h; row++) {
			int py = y + row;
			if (py < ClipBounds.top || py >= ClipBounds.bottom) {
				continue;
			}
			// Maps over the whole sprite size, then into the stored pixels. Example: height 20
			// drawn at h 40 makes box row 10 read sprite row 5, less offsetY.
			int sy = row * this.height / h - this.offsetY;
			if (sy < 0 || sy >= this.subHeight) {
				continue;
			}
			for (int col = 0; col < w; col++) {
				int px = x + col;
				if (px < ClipBounds.left || px >= ClipBounds.right) {
					continue;
				}
				int sx = col * this.width / w - this.offsetX;
				if (sx < 0 || sx >= this.subWidth) {
					continue;
				}
				int color = this.pixels[sy * this.subWidth + sx];
				if (color == 0) {
					continue;
				}
				int index = py * ClipBounds.width + px;
				if (alpha >= 256) {
					ClipBounds.pixels[index] = color;
				} else {
					int under = ClipBounds.pixels[index];
					ClipBounds.pixels[index] = ((color & 0xff00ff) * alpha + (under & 0xff00ff) * inverse & 0xff00ff00)
							+ ((color & 0xff00) * alpha + (under & 0xff00) * inverse & 0xff0000) >>> 8;
				}
			}
		}
	}

	/** Rotated and scaled draw about a pivot, in 1/16 pixel units; see FireEffect.drawRotatedSprite. */
	public void drawRotatedSprite(int pivotX, int pivotY, int x, int y, int angle, int scale) {
		FireEffect.drawRotatedSprite(this, pivotX, pivotY, x, y, angle, scale);
	}
}
