package unnamed;

/**
 * A plain link of a NodeDeque: its previous and next links, no key. A node is linked exactly
 * when previous is set; unlinking clears both links.
 */
public class ListNode2 {
	public ListNode2 previous;
	public ListNode2 next;

	public ListNode2 getNext() {
		return this.next;
	}

	public ListNode2 getPrevious() {
		return this.previous;
	}

	public void unlink() {
		// Unlinking a node that is not linked does nothing.
		if (this.previous != null) {
			this.previous.next = this.next;
			// next is always set while previous is, as in a circular deque.
			this.next.previous = this.previous;
			this.next = null;
			this.previous = null;
		}
	}
}
