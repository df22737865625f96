package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the heap of an IndexedPriorityQueue slot by slot (heap order, not priority order) and
 * hands out each tag's payload. A change to the queue after the iterator was made ends the walk
 * with a ConcurrentModificationException.
 */
@SuppressWarnings("rawtypes")
class HeapIterator implements Iterator {
	final IndexedPriorityQueue queue;
	int next;
	final int expectedModCount;

	HeapIterator(IndexedPriorityQueue queue) {
		this.queue = queue;
		// The count is taken once here, so any later change to the queue is caught by next.
		this.expectedModCount = queue.modCount;
	}

	public boolean hasNext() {
		// hasNext does not check modCount; only next throws.
		return this.next < this.queue.size * 1196200717;
	}

	public Object next() {
		if (this.queue.modCount != this.expectedModCount) {
			throw new ConcurrentModificationException();
		}

		if (this.next >= this.queue.size * 1196200717) {
			throw new NoSuchElementException();
		}

		// The slot is read first and the cursor then moves on to the next heap slot.
		return this.queue.heap[this.next++].payload;
	}
}
