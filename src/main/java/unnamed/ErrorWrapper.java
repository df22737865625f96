package unnamed;

/**
 * Wraps an error caught in a method with the tag of that method, so that the trace of tags
 * tells the path the error took. Also holds a few scattered statics.
 */
public class ErrorWrapper {

	/**
	 * The config archive (index 2) that ObjectDefinition2 reads its files from.
	 */
	static Archive configArchive;

	/**
	 * Wraps the error with the caller's tag. An error that is already wrapped gets the tag
	 * appended, so the tags read from the innermost method outward.
	 */
	public static RuntimeException wrap(Throwable error, String tag) {
		WrappedException wrapped;
		if (error instanceof WrappedException) {
			wrapped = (WrappedException) error;
			// An already wrapped error is returned as it is with the tag added, so nesting never
			// wraps twice.
			wrapped.tags = wrapped.tags + " | " + tag;
		} else {
			wrapped = new WrappedException(error, tag);
		}
		return wrapped;
	}

	/**
	 * The menu opcodes that act on a selected item or spell target: 7 to 15 and 1003.
	 */
	static boolean isTargetOpcode(int opcode, byte guard) {
		// The try only tags an error with this method's name on the way out.
		try {
			return opcode >= 7 && opcode <= 15 || 1003 == opcode;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ew.at(" + ')');
		}
	}

	/**
	 * Sorts the world list entries from lo to hi (inclusive) by the primary column, then by the
	 * secondary column where the primary compares equal. A column sorted descending has its
	 * comparison reversed.
	 */
	static void processRange(int lo, int hi, int primaryColumn, boolean primaryAscending, int secondaryColumn, boolean secondaryAscending, byte guard) {
		try {
			// A range of zero or one entries is already in order and ends the recursion.
			if (lo < hi) {
				// The middle entry is the pivot, parked at hi while the range is split.
				int mid = (lo + hi) / 2;
				int store = lo;
				IndexTable pivot = IndexTable.worlds[mid];
				IndexTable.worlds[mid] = IndexTable.worlds[hi];
				IndexTable.worlds[hi] = pivot;
				// Entries ordering at or before the pivot are swapped below store. Store ends as
				// the pivot's final place.
				for (int i = lo; i < hi; i++) {
					if (compareEntries(IndexTable.worlds[i], pivot, primaryColumn, primaryAscending, secondaryColumn, secondaryAscending) <= 0) {
						IndexTable swap = IndexTable.worlds[i];
						IndexTable.worlds[i] = IndexTable.worlds[store];
						IndexTable.worlds[store++] = swap;
					}
				}
				// The pivot goes to store. Everything left of it orders at or before it, and
				// everything right of it orders after it.
				IndexTable.worlds[hi] = IndexTable.worlds[store];
				IndexTable.worlds[store] = pivot;
				// Both sides are sorted in turn. Recursion depth can reach the length of the range
				// when the splits are uneven.
				processRange(lo, store - 1, primaryColumn, primaryAscending, secondaryColumn, secondaryAscending, guard);
				processRange(store + 1, hi, primaryColumn, primaryAscending, secondaryColumn, secondaryAscending, guard);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ew.ac(" + ')');
		}
	}

	/**
	 * Returns a negative number when first goes before second, zero when they tie, and positive
	 * otherwise.
	 */
	static int compareEntries(IndexTable first, IndexTable second, int primaryColumn, boolean primaryAscending, int secondaryColumn, boolean secondaryAscending) {
		int result = ClientHelper.compareSortKeys(first, second, primaryColumn, primaryAscending, 0);
		if (result != 0) {
			return primaryAscending ? result : -result;
		}
		// Secondary column -1 means there is no second key, so entries equal in the primary column
		// tie.
		if (secondaryColumn == -1) {
			return 0;
		}
		result = ClientHelper.compareSortKeys(first, second, secondaryColumn, secondaryAscending, 0);
		return secondaryAscending ? result : -result;
	}
}
