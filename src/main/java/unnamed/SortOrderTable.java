package unnamed;

/**
 * The type code of each value column (1 int, 2 string, 3 long), which KeyedEntry.toSortOrder
 * turns into the column's ValueType.
 */
public class SortOrderTable {
	/**
	 * Indexed by value column; codes other than 1 to 3 have no meaning given here.
	 */
	static int[] typeCodes;
}
