package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a LinkedDeque from its first node (sentinel.previous) along previous links, the order its
 * polls and cursor walks take, until the walk comes back to the sentinel. remove() unlinks the
 * node last handed out.
 */
@SuppressWarnings("rawtypes")
class DequeIterator implements Iterator {
	final LinkedDeque deque;
	DoublyLinkedNode current;
	DoublyLinkedNode last;

	DequeIterator(LinkedDeque deque) {
		this.deque = deque;
		// In an empty deque this is the sentinel, so hasNext is false at once.
		this.current = deque.sentinel.previous;
	}

	public boolean hasNext() {
		return this.current != this.deque.sentinel;
	}

	public Object next() {
		DoublyLinkedNode node = this.current;
		if (node == this.deque.sentinel) {
			// Cleared so that a remove after a failed next throws.
			this.last = null;
			throw new NoSuchElementException();
		}

		// Advances before handing the node out, so removing it does not break the walk.
		this.current = node.previous;
		this.last = node;
		return node;
	}

	public void remove() {
		if (this.last == null) {
			throw new IllegalStateException();
		}

		// Cleared after unlinking, so there is only one remove per next.
		this.last.unlinkSelf();
		this.last = null;
	}
}
