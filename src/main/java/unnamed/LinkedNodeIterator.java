/*
 * Walks every node of a NodeHashTable2 one bucket at a time. Each bucket is a circular list whose
 * head is a sentinel node. index is the next bucket to scan, and current is the next node in the
 * bucket entered last.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

class LinkedNodeIterator implements Iterator {

	public final NodeHashTable2 table;

	public DoublyLinkedNode current;

	public int index;

	public LinkedNodeIterator(final NodeHashTable2 table) {
		this.table = table;
	}

	@Override
	public boolean hasNext() {
		// Still inside bucket index - 1 while current has not come round to that bucket's
		// sentinel.
		if (this.index > 0 && this.table.buckets[this.index - 1] != this.current) {
			return true;
		}

		for (int i = this.index; i < this.table.bucketCount; ++i) {
			DoublyLinkedNode bucket = this.table.buckets[i];
			// A sentinel that links to itself marks an empty bucket.
			if (bucket != bucket.getNext()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public DoublyLinkedNode next() {
		if (this.index > 0 && this.table.buckets[this.index - 1] != this.current) {
			DoublyLinkedNode node = this.current;
			this.current = node.getNext();
			return node;
		} else {
			while (this.index < this.table.bucketCount) {
				DoublyLinkedNode bucket = this.table.buckets[this.index++];
				DoublyLinkedNode first = bucket.getNext();
				if (bucket != first) {
					// Remembers the successor, so the next call continues in this bucket before
					// scanning the following ones.
					this.current = first.getNext();
					return first;
				}
			}

			throw new NoSuchElementException();
		}
	}
}
