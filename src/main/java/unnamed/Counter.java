package unnamed;

/**
 * Holds the size of the script interpreter's int stack (ScriptStack.intStack). Encoded: read
 * with * -1006641339; a push adds 2011880333, a pop subtracts it.
 */
public class Counter {

	/**
	 * Never use the raw value; pushes and pops must add or subtract exactly 2011880333.
	 */
	public static int intStackSize;

	/**
	 * Statics only; constructing this class always throws an Error.
	 */
	Counter() throws Throwable {
		throw new Error();
	}

	/** Per-column sums the reachability check fills (104 columns of the scene). */
	static int[] columnSums;
}
