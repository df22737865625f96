package unnamed;

/**
 * Event flags set for a range of child components of one interface component, kept in
 * client.nodeTable under the parent's key. Ranges of the same parent are chained through next;
 * PriorityLevel.findNode picks the one covering a child index.
 */
public class ComponentNode extends DoublyLinkedNode {
	ComponentNode next;
	int start;
	int end;
	int size;
	int flags;

	ComponentNode(int start, int end, int flags) {
		this.start = start * 219710025;
		this.end = end * -1503352163;
		// Taken from the plain arguments, so both ends count: start 2 and end 5 give 4 children.
		this.size = (end - start + 1) * 157368155;
		this.flags = flags;
	}

	int getFlags(int guard) {
		return this.flags;
	}

	/**
	 * The mask of enabled menu actions, bits 1 to 10 of the flags.
	 */
	int getWidth(int guard) {
		// Example: flags 6 (bits 1 and 2) gives mask 3.
		return this.flags >> 1 & 0x3FF;
	}

	int fallbackSize() {
		return this.size * 124573907;
	}
}
