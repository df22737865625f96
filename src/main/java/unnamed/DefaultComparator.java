package unnamed;

import java.util.Comparator;

/**
 * Orders Grand Exchange history records by time, oldest first.
 */
public class DefaultComparator implements Comparator {

	@Override
	public int compare(Object first, Object second) {
		// Times are stored encoded; both are decoded before comparing.
		long a = ((SortableEntry) first).time * -2009867072126087687L;
		long b = ((SortableEntry) second).time * -2009867072126087687L;
		// Compares directly instead of subtracting, since a long difference can overflow.
		return a < b ? -1 : (a == b ? 0 : 1);
	}
}
