package unnamed;

/**
 * The menu entry a click or a drag acts on.
 */
public class SelectionState {

	/**
	 * The newest menu entry (the one a left click takes), or -1 when the menu is empty.
	 */
	static int getIndex(short guard) {
		int count = client.menu == null ? 0 : client.menu.optionCount * 437518483;
		// An empty or missing menu gives -1; with 3 entries the newest is index 2.
		return count > 0 ? count - 1 : -1;
	}
}
