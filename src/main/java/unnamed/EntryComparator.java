/*
 * Orders TileSize objects by the difference of their scaledArea results. compare, compareByValue
 * and compareReversed all cast their arguments and delegate to compareKeys with this comparator.
 * compareFirst, compareSecond and compareDefault compute the same difference directly. Runtime
 * failures are rethrown through ErrorWrapper with a short tag.
 */
package unnamed;

import java.util.Comparator;

public class EntryComparator implements Comparator {
	public static final String DATE_OF_BIRTH_PROMPT = "Please enter your date of birth (DD/MM/YYYY)";

	public int compareByValue(Object first, Object second) {
		return compareKeys(this, (TileSize) first, (TileSize) second, 189986848);
	}

	EntryComparator() {
	}

	/**
	 * With a non-null comparator this returns first's scaledArea minus second's, so a negative
	 * result sorts first earlier. For example, areas 5 and 12 give -7. The int argument is not
	 * read on that path.
	 */
	public static int compareKeys(EntryComparator comparator, TileSize first, TileSize second, int unused) {
		if (comparator == null) {
			return comparator.compareDefault(first, first, unused);
		} else {
			try {
				return first.scaledArea(-2001007907) - second.scaledArea(-1562885875);
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, new StringBuilder().append("ka.af(").append(')').toString());
			}
		}
	}

	/**
	 * Both casts run inside the try, so a non-TileSize argument's ClassCastException is wrapped as
	 * well.
	 */
	@Override
	public int compare(Object first, Object second) {
		try {
			return compareKeys(this, (TileSize) first, (TileSize) second, -914353785);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ka.compare(").append(')').toString());
		}
	}

	int compareSecond(TileSize first, TileSize second) {
		return first.scaledArea(-1663512044) - second.scaledArea(1397289537);
	}

	public boolean equalsIdentity(Object other) {
		return super.equals(other);
	}

	public int compareReversed(Object first, Object second) {
		return compareKeys(this, (TileSize) first, (TileSize) second, -1356415762);
	}

	int compareFirst(TileSize first, TileSize second) {
		return first.scaledArea(457719042) - second.scaledArea(1469006054);
	}

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ka.equals(").append(')').toString());
		}
	}

	/**
	 * Gives the same difference as compareKeys; its int argument is not read.
	 */
	int compareDefault(TileSize first, TileSize second, int unused) {
		try {
			return first.scaledArea(-2001007907) - second.scaledArea(-1562885875);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ka.af(").append(')').toString());
		}
	}
}
