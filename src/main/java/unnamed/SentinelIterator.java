/*
 * Iterates a NodeList2 whose nodes form a ring closed by owner.sentinel. cursor starts at
 * sentinel.next; each advance returns it and steps to its next, and the walk ends when cursor
 * comes back to the sentinel. lastReturned holds the node the remove methods may unlink: each
 * advance sets it, and each removal or rewind clears it, so a second removal without an advance
 * throws IllegalStateException. Many methods repeat one body under different names for advancing,
 * testing, removing or rewinding.
 */
package unnamed;

import java.util.Iterator;

public class SentinelIterator implements Iterator {

    NodeList2 owner;
    DoublyLinkedNode cursor;
    DoublyLinkedNode lastReturned = null;

    /**
     * For a non-null iterator, same as resetCursor.
     */
    public static void rewindOf(SentinelIterator iter) {
        if(iter == null) {
            iter.clearCursor();
        }
        iter.cursor = iter.owner != null?iter.owner.sentinel.next:null;
        iter.lastReturned = null;
    }

    @Override
    public Object next() {
        // At the sentinel, returns null and nulls cursor instead of throwing
        // NoSuchElementException; nextNode, advanceNode and nextOf do the same.
        DoublyLinkedNode node = this.cursor;
        if(node == owner.sentinel) {
            node = null;
            this.cursor = null;
        } else {
            this.cursor = node.next;
        }
        lastReturned = node;
        return node;
    }

    void attachList(NodeList2 list) {
        owner = list;
        resetCursor();
    }

    void resetCursor() {
        cursor = owner != null?owner.sentinel.next:null;
        lastReturned = null;
    }

    /**
     * cursor already points at the following node when this unlinks the returned one.
     */
    public void removeCurrent() {
        if(lastReturned == null) {
            throw new IllegalStateException();
        }

        lastReturned.unlinkSelf();
        lastReturned = null;
    }

    void rewindCursor() {
        cursor = owner != null?owner.sentinel.next:null;
        lastReturned = null;
    }

    @Override
    public void remove() {
        if(lastReturned == null) {
            throw new IllegalStateException();
        }

        lastReturned.unlinkSelf();
        lastReturned = null;
    }

    public Object nextNode() {
        DoublyLinkedNode node = this.cursor;
        if(node == owner.sentinel) {
            node = null;
            this.cursor = null;
        } else {
            this.cursor = node.next;
        }
        lastReturned = node;
        return node;
    }

    @Override
    public boolean hasNext() {
        // False both at the sentinel and once cursor is null, whether after the end or after
        // clearCursor.
        return cursor != owner.sentinel && cursor != null;
    }

    public Object advanceNode() {
        DoublyLinkedNode node = this.cursor;
        if(node == owner.sentinel) {
            node = null;
            this.cursor = null;
        } else {
            this.cursor = node.next;
        }
        lastReturned = node;
        return node;
    }

    public boolean canAdvance() {
        return cursor != owner.sentinel && cursor != null;
    }

    public boolean hasRemaining() {
        return cursor != owner.sentinel && cursor != null;
    }

    public boolean hasUnvisited() {
        return cursor != owner.sentinel && cursor != null;
    }

    /**
     * A null list leaves cursor null.
     */
    SentinelIterator(NodeList2 list) {
        attachList(list);
    }

    public void removeLastNode() {
        if(lastReturned == null) {
            throw new IllegalStateException();
        }

        lastReturned.unlinkSelf();
        lastReturned = null;
    }

    public void removeNode() {
        if(lastReturned == null) {
            throw new IllegalStateException();
        }

        lastReturned.unlinkSelf();
        lastReturned = null;
    }

    public static Object nextOf(SentinelIterator iter) {
        DoublyLinkedNode node = iter.cursor;
        if(node == iter.owner.sentinel) {
            node = null;
            iter.cursor = null;
        } else {
            iter.cursor = node.next;
        }
        iter.lastReturned = node;
        return node;
    }

    public void removeCurrentNode() {
        if(lastReturned == null) {
            throw new IllegalStateException();
        }

        lastReturned.unlinkSelf();
        lastReturned = null;
    }

    public boolean hasNextNode() {
        return cursor != owner.sentinel && cursor != null;
    }

    void restartCursor() {
        cursor = owner != null?owner.sentinel.next:null;
        lastReturned = null;
    }

    void clearCursor() {
        // Ends with cursor null whatever owner holds, so the hasNext family reports false;
        // lastReturned is left as it was.
        cursor = owner != null?owner.cursor.next:null;
        cursor = null;
    }

}
