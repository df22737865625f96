package unnamed;

/** The two vertex scratch tables that Model2 also holds as primaryTable and secondaryTable. */
public class LookupTables {
	/**
	 * Fixed at 10000 entries each, made once when the class loads.
	 */
	static int[] primaryValues = new int[10000];
	static int[] secondaryValues = new int[10000];
}
