package unnamed;

/**
 * Which entries client.entryTable takes (TimerState.putTableEntry).
 */
public class EntryRules {

	/**
	 * An entry is taken when its kind is one (not negative) and its category is the top level
	 * (-1) or a category id.
	 */
	static boolean isAccepted(int category, int kind, int guard) {
		// Any kind of 0 or more and any category of -1 or more is taken; no upper bound is
		// checked.
		return kind >= 0 && category >= -1;
	}
}
