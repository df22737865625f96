package unnamed;

import java.util.Iterator;

import net.runelite.api.Deque;

/**
 * A circular deque of ListNode2 links around a sentinel head: head.next is the first node and
 * head.previous the last. Also walked by a cursor (iterateFirst/iterateNext, iterateLast/
 * iteratePrevious).
 */
public class NodeDeque implements Deque {

	public final ListNode2 head = new ListNode2();

	ListNode2 cursor;

	/**
	 * An empty deque is the head linked to itself both ways. That lets append and clear work with
	 * no null checks, even when the deque is empty.
	 */
	public NodeDeque() {
		this.head.next = this.head;
		this.head.previous = this.head;
	}

	/** Puts node last, taking it out of any list it is in first. */
	public void append(ListNode2 node) {
		// A node whose previous is set is still in some list. It is taken out first so that list
		// does not keep links to it.
		if (node.previous != null) {
			node.unlink();
		}
		node.previous = this.head.previous;
		node.next = this.head;
		node.previous.next = node;
		node.next.previous = node;
	}

	public ListNode2 iterateFirst() {
		return this.step(this.head.next, true);
	}

	public ListNode2 iterateNext() {
		return this.step(this.cursor, true);
	}

	public ListNode2 iterateLast() {
		return this.step(this.head.previous, false);
	}

	public ListNode2 iteratePrevious() {
		return this.step(this.cursor, false);
	}

	/**
	 * Returns node and moves the cursor one link on. Reaching the head ends the walk and clears
	 * the cursor, so further iterateNext or iteratePrevious calls return null.
	 */
	private ListNode2 step(ListNode2 node, boolean forward) {
		if (node == null || node == this.head) {
			this.cursor = null;
			return null;
		}
		this.cursor = forward ? node.next : node.previous;
		return node;
	}

	@Override
	public void addLast(Object node) {
		this.append((ListNode2) node);
	}

	@Override
	public void clear() {
		// Takes nodes off the front until the head points to itself again.
		while (this.head.next != this.head) {
			this.head.next.unlink();
		}
	}

	@Override
	public Iterator iterator() {
		return new ListCursorIterator(this);
	}
}
