package unnamed;

/**
 * Cubic Bezier helpers for keyframe curves (OrderedComparator.evaluateCurve).
 */
public class CurveFitter {

	/**
	 * Power-basis coefficients of the Bezier y(t) with control values y0..y3, for t in 0..1:
	 * y(t) = step t^3 + tolerance t^2 + upperBound t + lowerBound. The matching x(t) coefficients
	 * stand in scaleB, scaleA, minX and offset.
	 */
	static void fitCoefficients(float y0, float y1, float y2, float y3, Curve curve, byte guard) {
		// Example: control values 0, 0, 1, 1 give step -2, tolerance 3, upperBound 0 and
		// lowerBound 0. That is y(t) = -2t^3 + 3t^2, which runs from 0 to 1.
		curve.step = y3 - y0 + 3.0F * (y1 - y2);
		curve.tolerance = 3.0F * (y0 - y1 - y1 + y2);
		curve.upperBound = 3.0F * (y1 - y0);
		curve.lowerBound = y0;
	}

	/**
	 * Moves the two control x ratios of a segment back onto the edge of the region where x(t)
	 * keeps rising: the ellipse a^2 + ab + b^2 - 2a - 2b + 1 = 0, centred on (2/3, 2/3). The point
	 * is pulled toward the centre along the line joining them, just inside the edge.
	 */
	static void normalize(float[] ratios, int guard) {
		// Offsets from the ellipse centre (2/3, 2/3).
		float da = ratios[0] - 0.6666667F;
		float db = ratios[1] - 0.6666667F;
		float q = da * da + da * db + db * db;
		// On or inside the edge x(t) already rises, so the ratios stay as they are.
		if (q <= 0.3333333F) {
			return;
		}

		// Scaling the offsets by sqrt(1/3 / q) lands exactly on the edge; subtracting epsilon
		// keeps the point just inside. Example: ratios (1.5, 1.5) give q of about 2.083 and a
		// scale of about 0.4, which brings them back to about (1.0, 1.0).
		float scale = (float) Math.sqrt(0.3333333F / q) - CurveMath.epsilon;
		ratios[0] = 0.6666667F + da * scale;
		ratios[1] = 0.6666667F + db * scale;
	}

	/**
	 * Value of a Bezier segment at x = position: solves x(t) = position for t in 0..1, x(t) running
	 * from maxValue to endValue through the scaleB t^3 + scaleA t^2 + minX t + offset ratio
	 * polynomial, then evaluates y(t) from the coefficients fitCoefficients stored. The ratios are
	 * kept where x(t) rises (normalize), so the root is found by Newton steps kept inside a
	 * shrinking bracket.
	 */
	static float interpolate(Curve curve, float position, int guard) {
		// A zero span would divide by zero, so the target is 0 and the segment's start is used.
		float span = curve.endValue - curve.maxValue;
		float target = span == 0.0F ? 0.0F : (position - curve.maxValue) / span;
		// Positions outside the segment clamp to its ends.
		if (target <= 0.0F) {
			target = 0.0F;
		} else if (target >= 1.0F) {
			target = 1.0F;
		}

		float low = 0.0F;
		float high = 1.0F;
		float t = target;
		// At most 32 steps; if none comes within epsilon, the last t is used anyway.
		for (int i = 0; i < 32; ++i) {
			float x = ((curve.scaleB * t + curve.scaleA) * t + curve.minX) * t + curve.offset - target;
			if (Math.abs(x) < CurveMath.epsilon) {
				break;
			}

			// x(t) rises, so a negative residual means the root lies above t.
			if (x < 0.0F) {
				low = t;
			} else {
				high = t;
			}

			float slope = (3.0F * curve.scaleB * t + 2.0F * curve.scaleA) * t + curve.minX;
			// A zero slope gives a value below low, which forces the halving step.
			float next = slope != 0.0F ? t - x / slope : low - 1.0F;
			// A Newton step that leaves the bracket falls back to bisection, so t stays inside
			// 0..1.
			t = next > low && next < high ? next : (low + high) * 0.5F;
		}

		// The result is y at the solved t, not at the raw position.
		return ((curve.step * t + curve.tolerance) * t + curve.upperBound) * t + curve.lowerBound;
	}
}
