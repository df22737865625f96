package unnamed;

/**
 * Tier3 is an {@link IndexedValue} constant holding an encoded code and weight.
 *
 */
public class Tier3 implements IndexedValue {
	final int code;
	final int weight;

	public static final Tier3 NORMAL = new Tier3(2, 0);
	static final Tier3 CRITICAL = new Tier3(5, 5);
	static final Tier3 NONE = new Tier3(0, 6);
	static final Tier3 BACKGROUND = new Tier3(3, 7);
	static final Tier3 IDLE = new Tier3(1, 8);
	public static final Tier3 URGENT = new Tier3(4, 2);
	

	@Override
	public int getId() {
		return weight * 1808872637;
	}

	/**
	 * Creates the instance of Tier3.
	 * 
	 * @param code
	 * @param weight
	 */
	Tier3(int code, int weight) {
		// The fields hold scaled values, not the constructor arguments. Read the weight through
		// weight() or weightOf(), which apply their own multiplier.
		this.code = 1841127361 * code;
		this.weight = weight * -1959958891;
	}

	@Override
	public int getId(int x) {
		try {
			return 1808872637 * weight;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("wz.af(").append(')').toString());
		}
	}

	/**
	 * Checks whether this is URGENT; throws if it is and x is not above the expected value.
	 * @param x
	 * @return
	 */
	public boolean validateCode(int x) {
		try {
			boolean ret = false;
			// Only URGENT is checked, and every other instance returns false for any x. URGENT
			// returns true only when x > 2016513585 and otherwise throws IllegalStateException.
			if (this == URGENT) {
				if (x > 2016513585)
					ret = true;
				else throw new IllegalStateException();
			}
			return ret;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("wz.at(").append(')').toString());
		}
	}

	/**
	 * Checks whether this is URGENT.
	 * @return
	 */
	public boolean isTopLevel() {
		// Reference comparison, so a separately constructed Tier3(4, 2) is not URGENT.
		return this == URGENT;
	}

	/**
	 * Checks whether this is URGENT.
	 * @return
	 */
	public boolean isHighPriority() {
		return this == URGENT;
	}

	/**
	 * Checks whether this is URGENT.
	 * @return
	 */
	public boolean isUrgent() {
		return this == URGENT;
	}
}
