package unnamed;

/**
 * A wall decoration on a tile: one or two renderables, their offsets from the tile centre, its
 * orientation, height and tag. Also holds a scattered static.
 */
public final class DecorativeObjectImpl {
	int z;
	int x;
	int y;
	int orientation;
	int xOffset;
	int yOffset;
	ModelBase renderableA;
	ModelBase renderableB;
	long hash;
	int flags;

	DecorativeObjectImpl() {
	}

	public long getHash() {
		return this.hash;
	}

	/**
	 * The number as shown in text: thousands grouped with commas (1234567 becomes 1,234,567),
	 * or, with shorten, as K (100000 and up) or M (10000000 and up).
	 */
	static String toDisplayString(int value, boolean shorten, int guard) {
		// Checked before K, so 12345678 becomes 12M rather than 12345K.
		if (shorten && value >= 10000000) {
			return value / 1000000 + "M";
		}
		if (shorten && value >= 100000) {
			// Truncates: 123456 becomes 123K. Negative values are never shortened.
			return value / 1000 + "K";
		}
		String digits = Integer.toString(value);
		StringBuilder grouped = new StringBuilder();
		// Skips the minus sign, so -123 stays -123 instead of becoming -,123.
		int start = value < 0 ? 1 : 0;
		for (int i = 0; i < digits.length(); i++) {
			// A comma goes before each digit that has a multiple of three digits after it.
			if (i > start && (digits.length() - i) % 3 == 0) {
				grouped.append(',');
			}
			grouped.append(digits.charAt(i));
		}
		return grouped.toString();
	}
}
