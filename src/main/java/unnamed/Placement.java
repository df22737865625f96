/*
 * Holds two origin values on top of an Interpolator3 built from w and h, and turns them into an
 * int. It computes round(a + (b - a) * t), where a and b come from originX and originY through
 * fixed multipliers and t comes from getValue. measure, computeX and computeY all use this
 * formula; invertPhase rotates a model's vertices.
 */
package unnamed;

public class Placement extends Interpolator3 {
	int originX;
	int originY;
	public static final int FLAG_DEFAULT = 13;
	public static final int FLAG_ALT = 3;

	public Placement(int x, int y, int w, int h) {
		super(w, h);
		originX = 0;
		originY = 0;
		// The zeroes set above are overwritten here with the multiplied arguments.
		originX = x * -1665219157;
		originY = y * 692956889;
	}

	/**
	 * Compute for value
	 */
	public static int measure(Placement placement) {
		if (placement == null)
			return placement.computeY();
		// For example, a=10, b=20 and t=0.25 give 12.5, which Math.round rounds up to 13.
		return (int) Math.round((placement.originX * -550630141
				+ (placement.originY * 1714549097 - -550630141
						* placement.originX)
						* placement
								.getValue(-1876038295)));
	}

	/**
	 * Compute X
	 */
	public int computeX(byte b) {
		try {
			return (int) Math
					.round((originX * -550630141 + (originY * 1714549097 - -550630141
							* originX) * getValue(-2019567295)));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder()
					.append("vy.af(").append(')').toString());
		}
	}

	public static void invertPhase(ModelData2 modelData2) {
		if (modelData2 == null)
			modelData2.drawFaces();
		// Each vertex (x, z) becomes (z, -x), a quarter turn in the X–Z plane; (3, 5) becomes (5,
		// -3).
		for (int i = 0; i < modelData2.vertexCount; i++) {
			float f = modelData2.vertexX[i];
			modelData2.vertexX[i] = modelData2.vertexZ[i];
			modelData2.vertexZ[i] = -f;
		}
		// Called once, after every vertex has been moved.
		modelData2.invalidate();
	}

	/**
	 * Compute Y
	 */
	public int computeY() {
		return (int) Math
				.round((originX * -550630141 + (originY * 1714549097 - -550630141
						* originX) * getValue(-1876038295)));
	}
}
