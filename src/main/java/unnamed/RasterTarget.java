package unnamed;

/**
 * What a textured span is drawn with: the texture's texels (128 x 128, 0xRRGGBB), whether its
 * texel 0 is see-through, the viewport the span is clipped to, and the colour mask that blending
 * keeps. uv packs u in its top 14 bits and v in its low 18 (CellAssignTask.drawTexturedSpan),
 * both in 1/128 of a texel; the texel taken is row (v >> 7) & 127, column (u >> 7) & 127.
 */
public abstract class RasterTarget {

	/**
	 * The depth the spans test against and write (1 / z, larger is nearer); null draws without
	 * depth.
	 */
	static float[] sharedDepth;

	int[] pixels;

	boolean blendMode;

	final Viewport viewport = new Viewport();

	final ColorInfo colorInfo = new ColorInfo();

	static final class Viewport {
		boolean clipping = true;
		int width;
		int centerX;
	}

	static final class ColorInfo {
		int colorMask = -1;
	}

	public abstract void drawTexturedSpan(int[] dst, int[] depthBuffer, int pixelWidth, int row, int destOffset, int screenX1, int screenX2, int pixelIndex, int dx, float dxFractional, float z, int dz, int z1, int dxz, int dxz1, int dxy, int dxy1);

	final int texel(int uv) {
		// The unsigned shift keeps u non-negative even when the top bit is set. For example, uv =
		// (300 << 18) | 640 gives u 300 and v 640, so the texel is at row 5, column 2.
		int u = uv >>> 18;
		int v = uv & 0x3ffff;
		// Masking with 127 wraps both coordinates, so the texture repeats; pixels must hold 128 *
		// 128 texels.
		return this.pixels[((v >> 7) & 127) << 7 | (u >> 7) & 127];
	}

	/**
	 * Shades the texel (shade 0..255 scales its channels) into dst at index, where the span is
	 * nearer than what is there.
	 */
	final void plotPixel(int[] dst, float[] depth, int[] unused, int index, int shade, int uv, float z) {
		if (depth != null) {
			// A larger depth is nearer, and an equal depth is not drawn over.
			if (z <= depth[index]) {
				return;
			}
			depth[index] = z;
		}
		int texel = this.texel(uv);
		// Red and blue are scaled together in one multiply, green separately, and each is then
		// shifted right by 8. For example, shade 128 halves every channel.
		dst[index] = ((texel & 0xff00ff) * shade & 0xff00ff00 | (texel & 0xff00) * shade & 0xff0000) >>> 8;
	}

	/**
	 * As plotPixel, but a texel of 0 leaves the pixel as it is.
	 */
	final void plotPixelBlended(int[] dst, float[] depth, int[] unused, int index, int shade, int uv, float z) {
		// A see-through texel writes neither the colour nor the depth.
		if (this.texel(uv) == 0) {
			return;
		}
		this.plotPixel(dst, depth, unused, index, shade, uv, z);
	}

	/**
	 * The mask of a blend: all bits where the alpha reaches the mask value, none elsewhere.
	 */
	static int blendFactor(float alpha, float maskValue) {
		// -1 has all bits set, so ANDing with it keeps a value and ANDing with 0 drops it.
		return alpha >= maskValue ? -1 : 0;
	}
}
