/*
 * Static helpers: three gamma adjustments of packed RGB colors, a canvas paint forward and a row
 * getter on a ModelSet. Each gamma method divides every channel by 256, raises it to the power,
 * multiplies back and truncates, differing only in the top byte.
 */
package unnamed;

import java.awt.Graphics;

public class ColorUtil2 {
	static final int DEPTH_SHIFT = 2;
	static final int LEVEL_LIMIT = 1003;
	static final int MIN_SIZE = 77;
	static final double ANGLE_SCALE = 2607.5945876176133;

	/**
	 * Always throws, so only the static methods are used.
	 */
	ColorUtil2() throws Throwable {
		throw new Error();
	}

	public static void paintCanvas(GameCanvas canvas, Graphics graphics) {
		if (canvas == null) {
			canvas.repaintComponent(graphics);
			return;
		}
		canvas.target.update(graphics);
	}

	/**
	 * 0x808080 with gamma 2: 0.5² × 256 = 64, giving 0x404040. Gamma must be positive, or a
	 * channel reaches 256 and carries.
	 */
	public static int adjustGammaMasked(int color, double gamma) {
		double r = (color >> 16 & 0xff) / 256.0;
		double g = (color >> 8 & 0xff) / 256.0;
		double b = (double) (color & 0xff) / 256.0;

		r = Math.pow(r, gamma);
		g = Math.pow(g, gamma);
		b = Math.pow(b, gamma);

		int ir = (int) (256.0 * r);
		int ig = (int) (256.0 * g);
		int ib = (int) (256.0 * b);

		return (ir << 16) + (ig << 8) + ib;
	}

	/**
	 * Returns the row array itself, so writes to it change the ModelSet.
	 */
	public static float[] getRow(ModelSet modelSet, int row) {
		return modelSet.extents[row];
	}

	/**
	 * Subtracting 0x1000000 sets the top byte to 0xFF: 0x404040 becomes 0xFF404040.
	 */
	public static int adjustGammaOpaque(int color, double gamma) {
		double r = 0.00390625 * (double)(0xFF & color >> 16);
		double g = 0.00390625 * (double)(color >> 8 & 0xFF);
		double b = 0.00390625 * (double)(color & 0xFF);
		r = Math.pow(r, gamma);
		g = Math.pow(g, gamma);
		b = Math.pow(b, gamma);
		int ir = (int)(256.0 * r);
		int ig = (int)(256.0 * g);
		int ib = (int)(256.0 * b);
		return (ir << 16) + (ig << 8) + ib - 16777216;
	}

	/**
	 * Same result as adjustGammaMasked; 0.00390625 is 1/256.
	 */
	public static int adjustGamma(int color, double gamma) {
		double r = 0.00390625 * (double)(0xFF & color >> 16);
		double g = 0.00390625 * (double)(color >> 8 & 0xFF);
		double b = 0.00390625 * (double)(color & 0xFF);
		r = Math.pow(r, gamma);
		g = Math.pow(g, gamma);
		b = Math.pow(b, gamma);
		int ir = (int)(256.0 * r);
		int ig = (int)(256.0 * g);
		int ib = (int)(256.0 * b);
		return (ir << 16) + (ig << 8) + ib;
	}
}
