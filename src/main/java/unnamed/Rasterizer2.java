package unnamed;

/**
 * The 3D rasterizer: fills projected triangles into the 2D raster's target (ClipBounds), flat,
 * Gouraud-shaded from packed HSL colors through colorPalette, or textured, testing and writing
 * the depth buffer when the context says so. Angles index sinTable and cosTable: 2048 steps to
 * the circle, values scaled by 65536.
 */
public abstract class Rasterizer2 extends ClipBounds {
	public static int[] colorPalette = new int[65536];
	public static final int[] sinTable = new int[2048];
	public static final int[] cosTable = new int[2048];
	public static Canvas3 context = new Canvas3();
	/** Alpha of the triangles drawn now: 0 is opaque, 255 all but invisible. */
	static int alpha = 0;
	static double brightness = 0.7D;

	static {
		for (int i = 0; i < 2048; i++) {
			// 0.0030679615 is 2 * pi / 2048, one step of the circle; for example, sinTable[512] is
			// 65536.
			sinTable[i] = (int) (65536.0D * Math.sin((double) i * 0.0030679615D));
			cosTable[i] = (int) (65536.0D * Math.cos((double) i * 0.0030679615D));
		}
		// All 512 hue-saturation rows of 128 luminances are built, filling the 65536 entries.
		buildPalette(brightness, 0, 512);
	}

	Rasterizer2() {
	}

	/** Targets the given buffer and puts the projection centre in the middle of it. */
	public static void setRaster(int[] target, int w, int h, float[] depthBuffer) {
		ClipBounds.setTarget(target, w, h, depthBuffer);
		resetBounds();
	}

	public static void resetRaster(int[] target, int w, int h, float[] depthBuffer) {
		setRaster(target, w, h, depthBuffer);
	}

	/** Puts the projection centre in the middle of the clip rectangle. */
	public static void resetBounds() {
		// For example, left 0 and right 512 put centerX at 256.
		context.centerX = (ClipBounds.right + ClipBounds.left) / 2;
		context.centerY = (ClipBounds.bottom + ClipBounds.top) / 2;
	}

	public static void reset() {
		resetBounds();
	}

	public static void resetRasterizer() {
		resetBounds();
	}

	/** Moves the projection centre, keeping the old one for restoreCenter. */
	public static void setCenter(int x, int y) {
		// Only one level is saved, so a second setCenter before restoreCenter loses the first
		// centre.
		context.savedCenterX = context.centerX;
		context.savedCenterY = context.centerY;
		context.centerX = x;
		context.centerY = y;
	}

	public static void restoreCenter() {
		context.centerX = context.savedCenterX;
		context.centerY = context.savedCenterY;
	}

	public static int centerX() {
		return context.centerX;
	}

	public static int centerY() {
		return context.centerY;
	}

	public static int zoom() {
		return context.zoom;
	}

	public static int getZoom() {
		return context.zoom;
	}

	public static void setRasterMode(boolean clip) {
		context.clipping = clip;
	}

	public static void setClipping(boolean clip) {
		context.clipping = clip;
	}

	public static void setDepthBuffer(boolean test) {
		context.enabled = test;
	}

	/** Rebuilds the palette for a new brightness (the gamma of every color). */
	public static void applyScale(double newBrightness) {
		brightness = newBrightness;
		// All 65536 entries are computed again.
		buildPalette(newBrightness, 0, 512);
	}

	/**
	 * Fills colorPalette for packed HSL colors (hue 6 bits, saturation 3, luminance 7) with the
	 * given gamma, for the hue-saturation rows first to last.
	 */
	static void buildPalette(double gamma, int first, int last) {
		// Each row has 128 luminance entries, so row r starts at r * 128.
		int index = first * 128;
		for (int row = first; row < last; row++) {
			// The offsets put each value in the middle of its band: the 1/64 hue band gets +1/128,
			// and the 1/8 saturation band gets +1/16.
			double hue = (double) (row >> 3) / 64.0D + 0.0078125D;
			double saturation = (double) (row & 7) / 8.0D + 0.0625D;
			for (int lum = 0; lum < 128; lum++) {
				double l = (double) lum / 128.0D;
				double r = l;
				double g = l;
				double b = l;
				if (saturation != 0.0D) {
					// This is the usual HSL to RGB conversion: q is the upper channel bound and p
					// the lower.
					double q = l < 0.5D ? l * (1.0D + saturation) : l + saturation - l * saturation;
					double p = 2.0D * l - q;
					r = hueToChannel(p, q, hue + 0.3333333333333333D);
					g = hueToChannel(p, q, hue);
					b = hueToChannel(p, q, hue - 0.3333333333333333D);
				}
				int rgb = (int) (r * 256.0D) << 16 | (int) (g * 256.0D) << 8 | (int) (b * 256.0D);
				rgb = adjustBrightness(rgb, gamma);
				if (rgb == 0) {
					// Black is stored as 1, so no palette entry is 0.
					rgb = 1;
				}
				colorPalette[index++] = rgb;
			}
		}
	}

	static double hueToChannel(double p, double q, double t) {
		// Callers pass hue plus or minus 1/3, so a single wrap brings t back into 0..1.
		if (t < 0.0D) {
			t += 1.0D;
		}
		if (t > 1.0D) {
			t -= 1.0D;
		}
		if (6.0D * t < 1.0D) {
			return p + (q - p) * 6.0D * t;
		}
		if (2.0D * t < 1.0D) {
			return q;
		}
		if (3.0D * t < 2.0D) {
			return p + (q - p) * (0.6666666666666666D - t) * 6.0D;
		}
		return p;
	}

	/** Raises each channel of rgb, as a fraction of 256, to the power brightness. */
	public static int adjustBrightness(int rgb, double power) {
		// For example, channel 128 is 0.5; raised to 0.7 it becomes about 0.616 and is stored as
		// 157.
		double r = (double) (rgb >> 16 & 255) / 256.0D;
		double g = (double) (rgb >> 8 & 255) / 256.0D;
		double b = (double) (rgb & 255) / 256.0D;
		r = Math.pow(r, power);
		g = Math.pow(g, power);
		b = Math.pow(b, power);
		return (int) (r * 256.0D) << 16 | (int) (g * 256.0D) << 8 | (int) (b * 256.0D);
	}

	public static int brighten(int rgb, double power) {
		return adjustBrightness(rgb, power);
	}

	// ---------------------------------------------------------------- triangles

	public static void drawFlatTriangle(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int rgb) {
		fill(x1, y1, z1, x2, y2, z2, x3, y3, z3, rgb, rgb, rgb, false, 0, null);
	}

	public static void drawFlatTriangleAlpha(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int rgb) {
		fill(x1, y1, z1, x2, y2, z2, x3, y3, z3, rgb, rgb, rgb, false, alpha, null);
	}

	/** Gouraud shading between three packed HSL colors. */
	public static void drawShadedTriangle(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int hsl1, int hsl2, int hsl3) {
		fill(x1, y1, z1, x2, y2, z2, x3, y3, z3, hsl1, hsl2, hsl3, true, 0, null);
	}

	public static void drawShadedTriangleAlpha(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int hsl1, int hsl2, int hsl3) {
		fill(x1, y1, z1, x2, y2, z2, x3, y3, z3, hsl1, hsl2, hsl3, true, alpha, null);
	}

	public static void fillTriangleRaster(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int rgb) {
		drawFlatTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, rgb);
	}

	public static void fillTriangleShaded(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int hsl1, int hsl2, int hsl3) {
		drawShadedTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, hsl1, hsl2, hsl3);
	}

	public static void fillTriangleStatic(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3,
			int light1, int light2, int light3, int textureId, int tx1, int ty1, int tz1, int tx2, int ty2, int tz2, int tx3, int ty3, int tz3) {
		// The texture coordinates are regrouped as three x's, three y's, then three z's. Ids above
		// 32767 wrap negative in the short.
		drawTexturedTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, light1, light2, light3, tx1, tx2, tx3, ty1, ty2, ty3, tz1, tz2, tz3, (short) textureId);
	}

	/**
	 * A textured triangle. The texture lies on the plane of the texture triangle P, M, N (view
	 * space, x's, y's and z's given in that order), with P at texture (0, 0), M at (1, 0) and N at
	 * (0, 1); each pixel's texel is found where its view ray meets that plane, and is shaded by
	 * the light values light1..light3 (0..127, 64 being the texture as it is). Without the texture the
	 * triangle is drawn in its average color.
	 */
	public static void drawTexturedTriangle(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3,
			int light1, int light2, int light3, float px, float mx, float nx, float py, float my, float ny, float pz, float mz, float nz, short textureId) {
		int[] texels = null;
		if (context.textureProvider != null) {
			texels = context.textureProvider.load(textureId);
		}
		if (texels == null) {
			// Without a provider the triangle falls back to mid grey.
			int average = context.textureProvider == null ? 0x808080 : context.textureProvider.getDefaultColor(textureId);
			// Each light value becomes the luminance, clamped to 0..127.
			int hsl1 = rgbToHsl(average, light1);
			int hsl2 = rgbToHsl(average, light2);
			int hsl3 = rgbToHsl(average, light3);
			fill(x1, y1, z1, x2, y2, z2, x3, y3, z3, hsl1, hsl2, hsl3, true, alpha, null);
			return;
		}
		TextureSpace space = new TextureSpace();
		space.texels = texels;
		// The texture is taken as square, and size must be a power of two for the wrap masks in
		// texel.
		space.size = (int) Math.sqrt((double) texels.length);
		space.px = px;
		space.py = py;
		space.pz = pz;
		space.ax = mx - px;
		space.ay = my - py;
		space.az = mz - pz;
		space.bx = nx - px;
		space.by = ny - py;
		space.bz = nz - pz;
		fill(x1, y1, z1, x2, y2, z2, x3, y3, z3, light1, light2, light3, false, alpha, space);
	}

	/** Packs an rgb color's hue and saturation with the given luminance. */
	static int rgbToHsl(int rgb, int lum) {
		float[] hsb = java.awt.Color.RGBtoHSB(rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255, null);
		// Scaling by 63 and 7 keeps a hue or saturation of 1.0 within its 6 or 3 bits.
		int hue = (int) (hsb[0] * 63.0F) & 63;
		int sat = (int) (hsb[1] * 7.0F) & 7;
		if (lum < 0) {
			lum = 0;
		} else if (lum > 127) {
			lum = 127;
		}
		// For example, hue 10, saturation 3 and luminance 64 give 10240 + 384 + 64 = 10688.
		return hue << 10 | sat << 7 | lum;
	}

	/** The texture plane of a textured triangle, for the per-pixel lookup. */
	static final class TextureSpace {
		int[] texels;
		int size;
		float px;
		float py;
		float pz;
		float ax;
		float ay;
		float az;
		float bx;
		float by;
		float bz;

		/** Texel seen through screen pixel (sx, sy), or 0 for a transparent texel. */
		int texel(float sx, float sy) {
			// This is the view-space ray through the pixel at depth 1; zoom must not be 0.
			float dx = (sx - context.centerX) / context.zoom;
			float dy = (sy - context.centerY) / context.zoom;
			float dz = 1.0F;
			// n is the plane's normal, the cross product of the edges a and b.
			float nx = ay * bz - az * by;
			float ny = az * bx - ax * bz;
			float nz = ax * by - ay * bx;
			float along = dx * nx + dy * ny + dz * nz;
			// A ray parallel to the plane never meets it, so the pixel is treated as see-through.
			if (along == 0.0F) {
				return 0;
			}
			// t scales the ray to the plane, and r is the hit point measured from P.
			float t = (px * nx + py * ny + pz * nz) / along;
			float rx = t * dx - px;
			float ry = t * dy - py;
			float rz = t * dz - pz;
			float cbx = by * nz - bz * ny;
			float cby = bz * nx - bx * nz;
			float cbz = bx * ny - by * nx;
			float cax = ny * az - nz * ay;
			float cay = nz * ax - nx * az;
			float caz = nx * ay - ny * ax;
			// Dotting r with b x n and with n x a splits it into its a and b parts, giving u and v
			// in 0..1 across the texture.
			float du = ax * cbx + ay * cby + az * cbz;
			float dv = bx * cax + by * cay + bz * caz;
			if (du == 0.0F || dv == 0.0F) {
				return 0;
			}
			float u = (rx * cbx + ry * cby + rz * cbz) / du;
			float v = (rx * cax + ry * cay + rz * caz) / dv;
			int mask = size - 1;
			// floor is used, not a cast, so negative u and v wrap to the far side of the texture
			// instead of repeating row or column 0.
			int tu = (int) Math.floor(u * size) & mask;
			int tv = (int) Math.floor(v * size) & mask;
			return texels[tv * size + tu];
		}
	}

	/**
	 * Fills a triangle pixel by pixel inside the clip. The three values are colors (rgb, or packed
	 * HSL with hsl, interpolated and looked up in colorPalette) or, with a texture, the light.
	 * Depths are tested and written when the context asks and there is a depth buffer; a pixel
	 * is drawn where the buffer holds 0 or a depth not nearer than its own.
	 */
	static void fill(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3,
			int c1, int c2, int c3, boolean hsl, int alphaValue, TextureSpace texture) {
		// With no target set, nothing is drawn.
		if (ClipBounds.pixels == null) {
			return;
		}
		// This is twice the signed area. Dividing the weights by it makes them positive inside for
		// either winding. A degenerate triangle draws nothing.
		float area = (x2 - x1) * (y3 - y1) - (x3 - x1) * (y2 - y1);
		if (area == 0.0F) {
			return;
		}
		int minX = (int) Math.floor(Math.min(x1, Math.min(x2, x3)));
		int maxX = (int) Math.ceil(Math.max(x1, Math.max(x2, x3)));
		int minY = (int) Math.floor(Math.min(y1, Math.min(y2, y3)));
		int maxY = (int) Math.ceil(Math.max(y1, Math.max(y2, y3)));
		// Without clipping the whole target is the limit, so no index falls outside the buffer.
		int clipLeft = context.clipping ? ClipBounds.left : 0;
		int clipRight = context.clipping ? ClipBounds.right : ClipBounds.width;
		int clipTop = context.clipping ? ClipBounds.top : 0;
		int clipBottom = context.clipping ? ClipBounds.bottom : ClipBounds.height;
		if (minX < clipLeft) {
			minX = clipLeft;
		}
		// Right and bottom are exclusive, so the last column or row drawn is one less.
		if (maxX > clipRight - 1) {
			maxX = clipRight - 1;
		}
		if (minY < clipTop) {
			minY = clipTop;
		}
		if (maxY > clipBottom - 1) {
			maxY = clipBottom - 1;
		}
		boolean depthTest = context.enabled && ClipBounds.depth != null;
		int opacity = 256 - alphaValue;
		for (int y = minY; y <= maxY; y++) {
			float py = y + 0.5F;
			int row = y * ClipBounds.width;
			for (int x = minX; x <= maxX; x++) {
				float px = x + 0.5F;
				float w1 = ((x2 - px) * (y3 - py) - (x3 - px) * (y2 - py)) / area;
				float w2 = ((x3 - px) * (y1 - py) - (x1 - px) * (y3 - py)) / area;
				float w3 = 1.0F - w1 - w2;
				// The test is at the pixel centre; a centre exactly on an edge is drawn.
				if (w1 < 0.0F || w2 < 0.0F || w3 < 0.0F) {
					continue;
				}
				int index = row + x;
				float z = w1 * z1 + w2 * z2 + w3 * z3;
				if (depthTest) {
					float stored = ClipBounds.depth[index];
					// A stored 0 counts as empty, so the first triangle on a pixel always draws.
					if (stored != 0.0F && z > stored) {
						continue;
					}
				}
				int rgb;
				if (texture != null) {
					int texel = texture.texel(px, py);
					if (texel == 0) {
						// A see-through texel writes neither the colour nor the depth.
						continue;
					}
					int light = (int) (w1 * c1 + w2 * c2 + w3 * c3);
					rgb = shade(texel, light);
				} else if (hsl) {
					// Only the low 16 bits of each colour are blended before the 65536-entry
					// palette lookup.
					int color = (int) (w1 * (c1 & 65535) + w2 * (c2 & 65535) + w3 * (c3 & 65535));
					rgb = colorPalette[color & 65535];
				} else {
					rgb = c1;
				}
				if (alphaValue != 0) {
					int dst = ClipBounds.pixels[index];
					// Each channel keeps opacity / 256 of the new colour and alpha / 256 of the
					// old. For example, alpha 64 gives (192 * new + 64 * old) >> 8.
					rgb = (opacity * (rgb >> 16 & 255) + alphaValue * (dst >> 16 & 255) >> 8) << 16
							| (opacity * (rgb >> 8 & 255) + alphaValue * (dst >> 8 & 255) >> 8) << 8
							| opacity * (rgb & 255) + alphaValue * (dst & 255) >> 8;
				} else if (depthTest) {
					// Only opaque pixels write depth, so a see-through triangle never hides what
					// is drawn after it.
					ClipBounds.depth[index] = z;
				}
				ClipBounds.pixels[index] = rgb;
			}
		}
	}

	/** Scales a texel by light/64, clamped per channel. */
	static int shade(int texel, int light) {
		if (light < 0) {
			light = 0;
		}
		// Light 64 keeps the texel as it is. For example, channel 200 at light 96 gives 200 * 96
		// >> 6 = 300, which is clamped to 255.
		int r = Math.min(255, (texel >> 16 & 255) * light >> 6);
		int g = Math.min(255, (texel >> 8 & 255) * light >> 6);
		int b = Math.min(255, (texel & 255) * light >> 6);
		return r << 16 | g << 8 | b;
	}
}
