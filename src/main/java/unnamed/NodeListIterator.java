/*
 * Walks a NodeRing starting from its sentinel's prev neighbour, following prev links until it
 * comes back to the sentinel, and lets the caller unlink the node it returned last. The advancing
 * methods share nextElement and lastReturned: each returns the current node, moves nextElement one
 * step along prev, and records what it returned. Each removing method needs that record and clears
 * it, so a second removal without another advance throws IllegalStateException. Several methods
 * repeat next, hasNext and remove under other names.
 */
package unnamed;

import java.util.Iterator;

/**
 * Iterator implementation over a doubly-linked Node list.
 */
public class NodeListIterator implements Iterator {

    /**
     * The ring being walked; its sentinel marks both where the walk starts and where it ends.
     */
    NodeRing list;
    /**
     * Node the next advance returns: the sentinel once the walk is done, or null after an advance
     * that found the sentinel.
     */
    ListNode nextElement;
    /**
     * Node a removal may unlink; null before the first advance, after a removal, and after an
     * advance that hit the end.
     */
    ListNode lastReturned = null;

    NodeListIterator(NodeRing list) {
        this.list = list;
        // Starts at the sentinel's prev neighbour; in an empty ring this is the sentinel itself,
        // so hasNext is false at once.
        nextElement = this.list.sentinel.prev;
        lastReturned = null;
    }

    /**
     * Stores value times the fixed constant into event.eventValue.
     */
    public static void setEventValue(ChangeMessage event, int value) {
        if (event == null) {
            event.getSource();
        }
        event.eventValue = -1025991069 * value;
    }

    /** Advance to the next node in the list. Marks it as lastReturned. */
    @Override
    public Object next() {
        // Returns the current node and steps to its prev neighbour; at the sentinel it returns
        // null and sets nextElement to null instead.
        ListNode result = this.nextElement;
        if (result == list.sentinel) {
            result = null;
            this.nextElement = null;
        } else {
            this.nextElement = result.prev;
        }
        // Recorded even when null, so a removal after running off the end throws.
        lastReturned = result;
        return result;
    }

    /**
     * Unlinks the node returned last. nextElement already points at that node's prev neighbour, so
     * the walk does not need the removed node's links afterwards.
     */
    public void discardCurrent() {
        if (lastReturned == null) {
            throw new IllegalStateException();
        }
        ListNode.unlinkStatic(lastReturned);
        lastReturned = null;
    }

    /**
     * Same test as hasNext.
     */
    public boolean hasMore() {
        return this.nextElement != list.sentinel;
    }

    /** Unlink the most recently returned node from the list. */
    public void removeCurrent() {
        if (lastReturned == null) {
            throw new IllegalStateException();
        }
        ListNode.unlinkStatic(lastReturned);
        lastReturned = null;
    }

    /**
     * Same as discardCurrent.
     */
    public void deleteCurrent() {
        if (lastReturned == null) {
            throw new IllegalStateException();
        }
        ListNode.unlinkStatic(lastReturned);
        lastReturned = null;
    }

    /**
     * Same test as hasNext.
     */
    public boolean hasNextElement() {
        return this.nextElement != this.list.sentinel;
    }

    /**
     * Same test as hasNext.
     */
    public boolean hasNextNode() {
        return this.nextElement != this.list.sentinel;
    }

    /**
     * Same as discardCurrent.
     */
    public void unlinkCurrent() {
        if (this.lastReturned == null) {
            throw new IllegalStateException();
        }
        ListNode.unlinkStatic(this.lastReturned);
        this.lastReturned = null;
    }

    @Override
    public boolean hasNext() {
        return this.nextElement != list.sentinel;
    }

    /**
     * Same test as hasNext.
     */
    public boolean hasRemaining() {
        return this.nextElement != list.sentinel;
    }

    /**
     * Throws IllegalStateException unless an advance returned a node that has not been removed
     * yet.
     */
    @Override
    public void remove() {
        if (this.lastReturned == null) {
            throw new IllegalStateException();
        }
        ListNode.unlinkStatic(this.lastReturned);
        this.lastReturned = null;
    }

    /** Next element (follows prev links). */
    public Object nextElementOf() {
        ListNode result = this.nextElement;
        if (result == list.sentinel) {
            result = null;
            this.nextElement = null;
        } else {
            this.nextElement = result.prev;
        }
        lastReturned = result;
        return result;
    }

    /** Advance and return the next node, marking it as lastReturned. */
    public Object advanceNext() {
        ListNode result = this.nextElement;
        if (result == list.sentinel) {
            result = null;
            this.nextElement = null;
        } else {
            this.nextElement = result.prev;
        }
        lastReturned = result;
        return result;
    }

    /**
     * Same test as hasNext.
     */
    public boolean hasMoreNodes() {
        return this.nextElement != list.sentinel;
    }

    /**
     * Same as next.
     */
    public Object nextNode() {
        ListNode result = this.nextElement;
        if (result == list.sentinel) {
            result = null;
            this.nextElement = null;
        } else {
            this.nextElement = result.prev;
        }
        lastReturned = result;
        return result;
    }

}
