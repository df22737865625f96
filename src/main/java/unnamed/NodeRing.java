/*
 * Keeps ListNode entries in a circular list around a sentinel, linked through prev and next2.
 * Entries are added either directly after the sentinel on its next2 side or directly before it on
 * its prev side. A node whose next2 is set is first detached with ListNode.unlinkStatic. The peek
 * methods and clear all work from sentinel.prev.
 */
package unnamed;

public final class NodeRing {

	/**
	 * Holds no entry; the ring is empty while its prev points to itself.
	 */
	ListNode sentinel = new ListNode();

	public NodeRing() {
		this.sentinel.prev = this.sentinel;
		this.sentinel.next2 = this.sentinel;
	}

	/**
	 * Links node right after the sentinel. Example: adding A then B gives sentinel.next2 = B,
	 * B.next2 = A, A.next2 = sentinel and sentinel.prev = A, so firstEntry returns A.
	 */
	public void addLastEntry(ListNode node) {
		if (node.next2 != null) {
			ListNode.unlinkStatic(node);
		}

		node.next2 = this.sentinel.next2;
		node.prev = this.sentinel;
		node.next2.prev = node;
		node.prev.next2 = node;
	}

	/**
	 * Links node right before the sentinel, making it sentinel.prev and so the entry that
	 * firstEntry returns next.
	 */
	public void addFirstEntry(ListNode node) {
		if (node.next2 != null) {
			ListNode.unlinkStatic(node);
		}

		node.next2 = this.sentinel;
		node.prev = this.sentinel.prev;
		node.next2.prev = node;
		node.prev.next2 = node;
	}

	/**
	 * Reads without unlinking and returns null only when the ring is empty.
	 */
	public ListNode firstEntry() {
		ListNode node = this.sentinel.prev;
		if (node == this.sentinel) {
			return null;
		} else {
			return node;
		}
	}

	/**
	 * Same links as addLastEntry.
	 */
	public void appendEntry(ListNode node) {
		if (node.next2 != null) {
			ListNode.unlinkStatic(node);
		}

		node.next2 = this.sentinel.next2;
		node.prev = this.sentinel;
		node.next2.prev = node;
		node.prev.next2 = node;
	}

	public void appendEntryCopy(ListNode node) {
		if (node.next2 != null) {
			ListNode.unlinkStatic(node);
		}

		node.next2 = this.sentinel.next2;
		node.prev = this.sentinel;
		node.next2.prev = node;
		node.prev.next2 = node;
	}

	public void offerEntry(ListNode node) {
		if (node.next2 != null) {
			ListNode.unlinkStatic(node);
		}

		node.next2 = this.sentinel.next2;
		node.prev = this.sentinel;
		node.next2.prev = node;
		node.prev.next2 = node;
	}

	/**
	 * Same links as addFirstEntry.
	 */
	public void prependEntry(ListNode node) {
		if (node.next2 != null) {
			ListNode.unlinkStatic(node);
		}

		node.next2 = this.sentinel;
		node.prev = this.sentinel.prev;
		node.next2.prev = node;
		node.prev.next2 = node;
	}

	public void prependEntryAlt(ListNode node) {
		if (node.next2 != null) {
			ListNode.unlinkStatic(node);
		}

		node.next2 = this.sentinel;
		node.prev = this.sentinel.prev;
		node.next2.prev = node;
		node.prev.next2 = node;
	}

	public static void appendEntryOf(NodeRing ring, ListNode node) {
		if (ring == null) {
			ring.firstEntry();
		}

		if (node.next2 != null) {
			ListNode.unlinkStatic(node);
		}

		node.next2 = ring.sentinel.next2;
		node.prev = ring.sentinel;
		node.next2.prev = node;
		node.prev.next2 = node;
	}

	public ListNode peekFirstEntry() {
		ListNode node = this.sentinel.prev;
		if (node == this.sentinel) {
			return null;
		} else {
			return node;
		}
	}

	public ListNode peekFirstEntryAlt() {
		ListNode node = this.sentinel.prev;
		if (node == this.sentinel) {
			return null;
		} else {
			return node;
		}
	}

	public ListNode peekFirstEntryAgain() {
		ListNode node = this.sentinel.prev;
		if (node == this.sentinel) {
			return null;
		} else {
			return node;
		}
	}

	/**
	 * Adds node as the newest entry (same link as addLastEntry): walking prev from the oldest,
	 * sentinel.prev, visits entries in the order they were added.
	 */
	public void addLast(ListNode node) {
		this.addLastEntry(node);
	}

	/**
	 * Unlinks every entry; the ring is empty again.
	 */
	public void clear() {
		// Takes sentinel.prev on each pass, so the loop ends only if unlinkStatic takes the node
		// out of the ring.
		while (true) {
			ListNode node = this.sentinel.prev;
			if (node == this.sentinel) {
				return;
			}

			ListNode.unlinkStatic(node);
		}
	}
}
