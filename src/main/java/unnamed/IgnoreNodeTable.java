package unnamed;

/**
 * The ignore list: a name table of SortedNode entries, capped at 400, kept in the order the
 * names were added (each entry's position).
 */
public class IgnoreNodeTable extends NameTable {

	static final int MAX_NODES = 400;

	final Tier2 source;

	/** The position the next added entry gets. */
	int nextPosition;

	public IgnoreNodeTable(Tier2 source) {
		// This capacity matches MAX_NODES.
		super(400);
		this.source = source;
	}

	/**
	 * The server's ignore list records up to end, each a name and the name it had before (empty
	 * for none): the entry under either name takes the name, else a new entry is added while the
	 * list has room. The change is shown (IgnoreListNotifier), as the friend list's reader does.
	 */
	void readUpdates(ByteBuffer2 buffer, int end) {
		// end is an absolute buffer offset, not a record count.
		while (buffer.offset * 1216585693 < end) {
			NameText name = new NameText(buffer.readString((byte) -1), this.source);
			NameText previousName = new NameText(buffer.readString((byte) -1), this.source);
			// A name without a normalized key aborts the rest of the read. Records applied before
			// it stay applied.
			if (!name.hasNormalizedKey(846964310)) {
				throw new IllegalStateException();
			}
			// The new name is looked up first, so a repeated record updates its entry instead of
			// adding a duplicate. The previous name is tried next, which covers a rename.
			NameEntry entry = findNode(this, name, (byte) 7);
			if (entry == null) {
				entry = findNode(this, previousName, (byte) 7);
			}
			if (entry != null) {
				this.renameNode(entry, name, previousName, (byte) 0);
			} else if (this.countNodes((byte) 0) < MAX_NODES) {
				this.addEntry(name, previousName, -1518092848);
			}
		}
		// This runs once after the loop, even when no records were read.
		IgnoreListNotifier.refresh(1);
	}

	@Override
	NameEntry[] allocate(int size, byte dummy) {
		return new SortedNode[size];
	}

	@Override
	NameEntry[] allocateNodes(int size) {
		return new SortedNode[size];
	}

	@Override
	NameEntry createNode(int dummy) {
		SortedNode node = new SortedNode();
		// Positions count up from 0 and are never reused, which keeps the order in which names
		// were added.
		node.position = this.nextPosition++;
		return node;
	}

	@Override
	NameEntry lastOrderNode() {
		// This also creates a node, so it uses up a position too.
		return this.createNode(690274569);
	}
}
