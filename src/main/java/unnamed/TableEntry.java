package unnamed;

/**
 * An entry of client.entryTable (TimerState.putTableEntry): a title and a text, the entry's kind,
 * four values, a flag and the category it belongs to. Slots are made on first use.
 */
public class TableEntry {

	/**
	 * The table: 500 slots.
	 */
	static final class Table {
		/**
		 * Slots start null; an entry is made the first time its slot is used.
		 */
		final TableEntry[] entries = new TableEntry[500];
	}

	String title;

	String text;

	int kind;

	int value1;

	int value2;

	int value3;

	int value4;

	boolean flag;

	int category;

	TableEntry(boolean flag) {
		this.flag = flag;
	}

	/**
	 * Every field is overwritten, so a reused entry keeps nothing of what it held before.
	 */
	final void update(String title, String text, int kind, int value1, int value2, int value3, int value4, boolean flag, int category, byte guard) {
		this.title = title;
		this.text = text;
		this.kind = kind;
		this.value1 = value1;
		this.value2 = value2;
		this.value3 = value3;
		this.value4 = value4;
		this.flag = flag;
		this.category = category;
	}
}
