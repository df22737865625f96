package unnamed;

/**
 * Tolerance of the curve fitting tests.
 */
public class CurveMath {
	/**
	 * Shared by normalize, as its edge margin, and by interpolate, as its root tolerance; changing
	 * it moves both.
	 */
	static float epsilon = 1.0E-5F;
}
