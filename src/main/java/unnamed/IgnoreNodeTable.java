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
		super(400);
		this.source = source;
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
		node.position = this.nextPosition++;
		return node;
	}

	@Override
	NameEntry lastOrderNode() {
		return this.createNode(690274569);
	}
}
