package unnamed;

import java.util.Comparator;

/**
 * Orders Grand Exchange history records by the item id of their offer.
 */
public class AnimationRunner implements Comparator {

	@Override
	public int compare(Object first, Object second) {
		int a = ((SortableEntry) first).location.itemId * -2108203757;
		int b = ((SortableEntry) second).location.itemId * -2108203757;
		// Compared explicitly, not by subtraction, so ids of any sign cannot overflow.
		return a < b ? -1 : (a == b ? 0 : 1);
	}
}
