/*
 * Samples Globals.gridValue at the four grid corners around a point and blends them bilinearly
 * with PathData.lerp; the throwing constructor prevents instantiation.
 */
package unnamed;

public class Interpolator2 {

	static final int ORIGIN_OFFSET = 34;
	static final int MASK_23BIT = 8388607;
	public static final int MAX_COORD = 8388607;
	static final int SCALE = 50;
	public static final int SHIFT = 8;

	Interpolator2() throws Throwable {
		throw new Error();
	}

	// bilinear interpolation between the four surrounding grid values
	static final int interpolate(int x, int y, int scale, int ignored) {
		try {
			int bx = x / scale;
			// The mask equals the division remainder only when scale is a power of two: scale 8
			// and x 21 give bx 2 and fx 5.
			int fx = x & scale - 1;
			int by = y / scale;
			int fy = y & scale - 1;
			int n0 = Globals.gridValue(bx, by, 1201012857);
			int n1 = Globals.gridValue(1 + bx, by, 674219772);
			int n2 = Globals.gridValue(bx, 1 + by, -400496384);
			int n3 = Globals.gridValue(bx + 1, 1 + by, -1735484339);
			int top = PathData.lerp(n0, n1, fx, scale, (byte) -56);
			int bottom = PathData.lerp(n2, n3, fx, scale, (byte) 52);
			return PathData.lerp(top, bottom, fy, scale, (byte) 99);
		} catch (RuntimeException var6) {
			throw ErrorWrapper.wrap(var6, "mz.ae(" + ')');
		}
	}
}
