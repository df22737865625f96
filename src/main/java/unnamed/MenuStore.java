package unnamed;

import net.runelite.api.Menu;

/**
 * The right-click menu (or one of its sub-menus): per entry its option and target text, its
 * action type (2000 and above: deprioritized), identifier, item id, the two params, whether it
 * forces a left click, its world view and its sub-menu; the entry count (stored multiplied, read
 * * 437518483) and the laid-out size (layoutWidth, layoutHeight) that LayoutCalculator works out.
 */
public class MenuStore implements Menu {

	static final int MAX_ENTRIES = 500;

	/** A sub-menu (false) or the top menu (true). */
	final boolean topLevel;
	/** Laid out without the title row. */
	boolean compact;

	int optionCount;
	int layoutWidth;
	int layoutHeight;

	String[] options = new String[MAX_ENTRIES];
	String[] targets = new String[MAX_ENTRIES];
	int[] types = new int[MAX_ENTRIES];
	int[] identifiers = new int[MAX_ENTRIES];
	int[] itemIds = new int[MAX_ENTRIES];
	int[] param0s = new int[MAX_ENTRIES];
	int[] param1s = new int[MAX_ENTRIES];
	int[] worldViewIds = new int[MAX_ENTRIES];
	boolean[] forceLeftClick = new boolean[MAX_ENTRIES];
	MenuStore[] subMenus = new MenuStore[MAX_ENTRIES];

	MenuStore(boolean topLevel) {
		this.topLevel = topLevel;
	}

	/** Keeps the entry count within the arrays. */
	void checkMenu() {
		// The count is stored multiplied and read with this factor.
		int count = this.optionCount * 437518483;
		if (count < 0 || count > MAX_ENTRIES) {
			// Clamps the count to 0..500, so 600 becomes 500 and -3 becomes 0. The clamped count
			// is stored back with the write factor.
			this.optionCount = Math.max(0, Math.min(MAX_ENTRIES, count)) * 1371610523;
		}
	}

	/** The text of entry i as drawn: its option, then its target after a space when it has one. */
	String getTextAt(int i, int guard) {
		String option = this.options[i] == null ? "" : this.options[i];
		String target = this.targets[i];
		// A null or empty target gives the option alone, with no trailing space.
		return target == null || target.isEmpty() ? option : option + " " + target;
	}
}
