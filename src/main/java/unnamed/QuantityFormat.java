package unnamed;

/**
 * An item quantity as shown next to its name: below 100000 in full, below 10 million in
 * thousands ("K"), above in millions ("M").
 */
public class QuantityFormat {

	static String format(int quantity, int guard) {
		if (quantity < 100000) {
			return Integer.toString(quantity);
		}
		if (quantity < 10000000) {
			// The division truncates rather than rounds: 1999999 shows as 1999K, and 10000000 as
			// 10M.
			return quantity / 1000 + "K";
		}
		return quantity / 1000000 + "M";
	}

	QuantityFormat() throws Throwable {
		throw new Error();
	}
}
