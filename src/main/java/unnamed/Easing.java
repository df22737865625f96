/*
 * Maps a progress fraction through one of 28 easing curves, each a shared Easing constant built
 * once in the static block. Each constant carries an id, which picks the formula in applyEasing,
 * and an index, which places it in the BY_INDEX lookup table. applyEasing turns elapsed and
 * duration into a clamped progress value, handles the endpoints directly, and switches on the
 * curve id for the values in between.
 */
package unnamed;

public class Easing implements IndexedValue {

	static final Easing EASE_IN_ELASTIC;

	static final Easing EASE_IN_SINE;

	static final Easing EASE_OUT_SINE;

	static final Easing EASE_IN_OUT_SINE;

	static final Easing EASE_IN_QUAD;

	static final Easing EASE_OUT_QUAD;

	static final Easing EASE_IN_OUT_QUAD;

	public static final Easing LINEAR;

	static final Easing EASE_OUT_CUBIC;

	static final Easing EASE_IN_QUINT;

	static final Easing EASE_IN_QUART;

	static final Easing EASE_OUT_QUART;

	static final Easing EASE_IN_OUT_QUART;

	static final Easing EASE_OUT_QUINT;

	public static final Easing[] BY_INDEX;

	static final Easing EASE_IN_OUT_QUINT;

	static final Easing EASE_IN_EXPO;

	static final Easing EASE_OUT_EXPO;

	static final Easing EASE_OUT_CIRC;

	static int instanceCount;
	/** Target flags of the selected spell (read * -643377373); bit 2 lets it target players. */
	static int spellTargetFlags;

	static final Easing EASE_IN_OUT_ELASTIC;

	static final Easing EASE_IN_OUT_EXPO;

	static final Easing EASE_IN_OUT_CUBIC;

	static final Easing EASE_OUT_BACK;

	static final Easing EASE_IN_CUBIC;

	static final Easing EASE_IN_OUT_BACK;

	static final Easing EASE_OUT_ELASTIC;

	static final Easing EASE_IN_OUT_CIRC;

	final int id;

	static final Easing EASE_IN_BACK;

	final int index;

	static final Easing EASE_IN_CIRC;

	/**
	 * Ignores check and gives the same result as getId().
	 */
	@Override
	public int getId(int check) {
		try {
			return index * 1472328093;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mx.af(" + ')');
		}
	}

	@Override
	public int getId() {
		return index * 1472328093;
	}

	/**
	 * Both values are kept through multipliers, so every read must use the matching one:
	 * applyEasing for id, and getId and the static block for index.
	 */
	Easing(int idValue, int indexValue) {
		id = 218390551 * idValue;
		index = -2041635659 * indexValue;
	}

	// Maps elapsed/duration, clamped to 0..1, through the easing curve.
	public static double applyEasing(long elapsed, long duration, Easing easing) {
		float progress;
		// A zero or negative duration counts as finished, so progress is 1. Otherwise the ratio is
		// clamped: elapsed 150 over duration 100 gives 1.5, clamped to 1.0, and elapsed -20 gives
		// 0.
		if (duration > 0L) {
			progress = Math.max(0.0F, Math.min((float) elapsed / (float) duration, 1.0F));
		} else {
			progress = 1.0F;
		}

		double t = (double) progress;
		// Endpoints skip the switch so every curve returns exactly 0 or 1 there; case 16 at t = 0
		// would otherwise give 2^-10, about 0.00098.
		if (!(t <= 0.0D) && !(t >= 1.0D)) {
			double factor;
			// Ids outside 1..27, including LINEAR's 0, fall to the default and return t unchanged.
			switch (-77670489 * easing.id) {
				case 1:
					return 1.0D - Math.cos(3.141592653589793D * t / 2.0D);
				case 2:
					return Math.sin(3.141592653589793D * t / 2.0D);
				case 3:
					return -(Math.cos(3.141592653589793D * t) - 1.0D) / 2.0D;
				case 4:
					return t * t;
				case 5:
					return 1.0D - (1.0D - t) * (1.0D - t);
				case 6:
					// In-out curves join two halves at t = 0.5. For example, t = 0.25 gives 0.125
					// and t = 0.75 gives 1 - 0.5^2 / 2 = 0.875.
					return t < 0.5D ? t * (2.0D * t) : 1.0D - Math.pow(2.0D + -2.0D * t, 2.0D) / 2.0D;
				case 7:
					return t * (t * t);
				case 8:
					return 1.0D - Math.pow(1.0D - t, 3.0D);
				case 9:
					return t < 0.5D ? t * (t * (4.0D * t)) : 1.0D - Math.pow(2.0D + -2.0D * t, 3.0D) / 2.0D;
				case 10:
					return t * (t * (t * t));
				case 11:
					return 1.0D - Math.pow(1.0D - t, 4.0D);
				case 12:
					return t < 0.5D ? t * (t * (8.0D * t)) * t : 1.0D - Math.pow(t * -2.0D + 2.0D, 4.0D) / 2.0D;
				case 13:
					return t * (t * (t * (t * t)));
				case 14:
					return 1.0D - Math.pow(1.0D - t, 5.0D);
				case 15:
					return t < 0.5D ? t * (t * (t * (16.0D * t * t))) : 1.0D - Math.pow(t * -2.0D + 2.0D, 5.0D) / 2.0D;
				case 16:
					return Math.pow(2.0D, 10.0D * t - 10.0D);
				case 17:
					return 1.0D - Math.pow(2.0D, -10.0D * t);
				case 18:
					// At t = 0.5 the second branch gives (2 - 2^0) / 2 = 0.5, meeting the first
					// half.
					return t < 0.5D ? Math.pow(2.0D, 20.0D * t - 10.0D) / 2.0D : (2.0D - Math.pow(2.0D, 10.0D + t * -20.0D)) / 2.0D;
				case 19:
					return 1.0D - Math.sqrt(1.0D - Math.pow(t, 2.0D));
				case 20:
					return Math.sqrt(1.0D - Math.pow(t - 1.0D, 2.0D));
				case 21:
					return t < 0.5D ? (1.0D - Math.sqrt(1.0D - Math.pow(2.0D * t, 2.0D))) / 2.0D : (Math.sqrt(1.0D - Math.pow(2.0D + t * -2.0D, 2.0D)) + 1.0D) / 2.0D;
				case 22:
					factor = 1.70158D;
					double inScale = 2.70158D;
					// Works out to 2.70158 t^3 - 1.70158 t^2, which dips below zero early on. At t
					// = 0.5 it gives 0.3377 - 0.4254 = -0.0877.
					return t * (t * inScale) * t - t * factor * t;
				case 23:
					factor = 1.70158D;
					double outScale = 2.70158D;
					// Overshoots above 1 before settling. At t = 0.5 it gives 1 - 0.3377 + 0.4254
					// = 1.0877.
					return 1.0D + outScale * Math.pow(t - 1.0D, 3.0D) + factor * Math.pow(t - 1.0D, 2.0D);
				case 24:
					factor = 1.70158D;
					// 2.5949095 is 1.70158 × 1.525. 3.5949095 is that value plus 1, and 7.189819
					// is twice 3.5949095.
					double inOutOvershoot = 2.5949095D;
					return t < 0.5D ? Math.pow(2.0D * t, 2.0D) * (t * 7.189819D - inOutOvershoot) / 2.0D : (Math.pow(2.0D * t - 2.0D, 2.0D) * (inOutOvershoot + 3.5949095D * (2.0D * t - 2.0D)) + 2.0D) / 2.0D;
				case 25:
					// The elastic cases multiply a sine of period constant 2π/3 by a power of two,
					// so the oscillation grows toward t = 1 here and decays in case 26.
					double inPeriod = 2.0943951023931953D;
					return -Math.pow(2.0D, 10.0D * t - 10.0D) * Math.sin((10.0D * t - 10.75D) * inPeriod);
				case 26:
					double outPeriod = 2.0943951023931953D;
					return Math.pow(2.0D, -10.0D * t) * Math.sin(outPeriod * (10.0D * t - 0.75D)) + 1.0D;
				case 27:
					double inOutPeriod = 1.3962634015954636D;
					factor = Math.sin((20.0D * t - 11.125D) * inOutPeriod);
					return t < 0.5D ? -(Math.pow(2.0D, 20.0D * t - 10.0D) * factor) / 2.0D : Math.pow(2.0D, 10.0D + t * -20.0D) * factor / 2.0D + 1.0D;
				default:
					return t;
			}
		}

		// Reached only when t is exactly 0 or 1 after clamping.
		return t <= 0.0D ? 0.0D : 1.0D;
	}

	static {
		LINEAR = new Easing(0, 0);
		EASE_IN_SINE = new Easing(1, 1);
		EASE_OUT_SINE = new Easing(2, 2);
		EASE_IN_OUT_SINE = new Easing(3, 3);
		EASE_IN_QUAD = new Easing(4, 4);
		EASE_OUT_QUAD = new Easing(5, 5);
		EASE_IN_OUT_QUAD = new Easing(6, 6);
		EASE_IN_CUBIC = new Easing(7, 7);
		EASE_OUT_CUBIC = new Easing(8, 8);
		EASE_IN_OUT_CUBIC = new Easing(9, 9);
		EASE_IN_QUART = new Easing(10, 10);
		EASE_OUT_QUART = new Easing(11, 11);
		EASE_IN_OUT_QUART = new Easing(12, 12);
		EASE_IN_QUINT = new Easing(13, 13);
		EASE_OUT_QUINT = new Easing(14, 14);
		EASE_IN_OUT_QUINT = new Easing(15, 15);
		EASE_IN_EXPO = new Easing(16, 16);
		EASE_OUT_EXPO = new Easing(17, 17);
		EASE_IN_OUT_EXPO = new Easing(18, 18);
		EASE_IN_CIRC = new Easing(19, 19);
		EASE_OUT_CIRC = new Easing(20, 20);
		EASE_IN_OUT_CIRC = new Easing(21, 21);
		EASE_IN_BACK = new Easing(22, 22);
		EASE_OUT_BACK = new Easing(23, 23);
		EASE_IN_OUT_BACK = new Easing(24, 24);
		EASE_IN_ELASTIC = new Easing(25, 25);
		EASE_OUT_ELASTIC = new Easing(26, 26);
		EASE_IN_OUT_ELASTIC = new Easing(27, 27);
		// Order in this list does not matter because each value is stored by its own index.
		// BY_INDEX has one slot per constant, so each index must be distinct and within 0..27.
		Easing[] all = new Easing[] {LINEAR, EASE_IN_SINE, EASE_OUT_SINE, EASE_IN_OUT_SINE, EASE_IN_QUAD, EASE_OUT_QUAD, EASE_IN_OUT_QUAD, EASE_IN_CUBIC, EASE_OUT_CUBIC, EASE_IN_OUT_CUBIC, EASE_IN_QUART, EASE_OUT_QUART, EASE_IN_OUT_QUART, EASE_IN_QUINT, EASE_OUT_QUINT, EASE_IN_OUT_QUINT, EASE_IN_EXPO, EASE_OUT_EXPO, EASE_IN_OUT_EXPO, EASE_IN_CIRC, EASE_OUT_CIRC, EASE_IN_OUT_CIRC, EASE_IN_BACK, EASE_OUT_BACK, EASE_IN_OUT_BACK, EASE_IN_ELASTIC, EASE_OUT_ELASTIC, EASE_IN_OUT_ELASTIC};
		BY_INDEX = new Easing[all.length];
		Easing[] values = all;

		for (int i = 0; i < values.length; ++i) {
			Easing value = values[i];
			// Reads the index through the same multiplier as getId.
			BY_INDEX[1472328093 * value.index] = value;
		}

	}

}
