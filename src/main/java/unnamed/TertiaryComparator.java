package unnamed;

import java.util.Comparator;

/**
 * Orders Grand Exchange history records by the quantity of their offer.
 */
public class TertiaryComparator implements Comparator {

	@Override
	public int compare(Object first, Object second) {
		int a = ((SortableEntry) first).location.totalQuantity * 764557899;
		int b = ((SortableEntry) second).location.totalQuantity * 764557899;
		// Compared with < and ==, not by subtraction, so values far apart cannot overflow into the
		// wrong sign.
		return a < b ? -1 : (a == b ? 0 : 1);
	}
}
