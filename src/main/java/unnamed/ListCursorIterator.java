/*
 * Iterates a NodeDeque from the node after its head sentinel round to the head again, casting each
 * node to LoginSession.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

class ListCursorIterator implements Iterator {

	public final NodeDeque list;

	public ListNode2 cursor;

	public ListCursorIterator(final NodeDeque list) {
		this.list = list;
		this.cursor = list.head.getNext();
	}

	@Override
	public boolean hasNext() {
		return this.cursor != this.list.head;
	}

	@Override
	public LoginSession next() {
		if (this.cursor == this.list.head)
			throw new NoSuchElementException();
		else {
			LoginSession session = (LoginSession) this.cursor;
			this.cursor = this.cursor.getNext();
			return session;
		}
	}

	@Override
	public void remove() {
		// The node last returned sits just before the cursor; if that is the head, next has not
		// returned anything yet.
		ListNode2 previous = this.cursor.getPrevious();
		if (previous == this.list.head)
			throw new IllegalStateException();
		else
			previous.unlink();
	}
}
