/*
 * Node for a doubly linked list; it counts as linked exactly when previous is non-null. Removal
 * points the two neighbours at each other and clears both links. This requires next to be non-null
 * whenever previous is. unlinkSelf and unlink first run the overridable onUnlink hook. The class
 * also holds two static helpers that use no node state.
 */
package unnamed;

import net.runelite.api.Node;

public class DoublyLinkedNode implements Node {
    public DoublyLinkedNode previous;
    public DoublyLinkedNode next;
    /**
     * Returned by getHash; nothing in this class sets it.
     */
    public long hash;

    public boolean isLinked() {
        if (this.previous == null) {
            return false;
        }
        return true;
    }

    /**
     * Adds src.data into dst.data element by element over dst's length, so src needs at least that
     * many elements.
     */
    public static void addArrays(Mat4 dst, Mat4 src) {
        if (dst == null) {
            dst.eulerAnglesCopy();
        }
        for (int i = 0; i < dst.data.length; i++) {
            dst.data[i] += src.data[i];
        }
    }

    @Override
    public long getHash() {
        return this.hash;
    }

    public void onUnlink() {
    }

    /**
     * The hook runs even when the node is not linked.
     */
    public void unlinkSelf() {
        runUnlinkHook();
        if (this.previous == null) {
            return;
        }
        this.previous.next = this.next;
        this.next.previous = this.previous;
        this.next = null;
        this.previous = null;
    }

    public void unlink() {
        unlinkSelf();
    }

    public void runUnlinkHook() {
        onUnlink();
    }

    @Override
    public DoublyLinkedNode getNext() {
        return this.next;
    }

    /**
     * Does the same splice as unlinkSelf but without running the hook; detach is identical.
     */
    public void removeFromList() {
        if (this.previous == null) {
            return;
        }
        this.previous.next = this.next;
        this.next.previous = this.previous;
        this.next = null;
        this.previous = null;
    }

    public boolean hasPrevious() {
        if (this.previous == null) {
            return false;
        }
        return true;
    }

    public static boolean isNodeLinked(DoublyLinkedNode doublyLinkedNode) {
        if (doublyLinkedNode == null) {
            return doublyLinkedNode.isPreviousSet();
        }
        if (doublyLinkedNode.previous == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public DoublyLinkedNode getPrevious() {
        return this.previous;
    }

    /**
     * Returns true when the parent's type id is zero or more.
     */
    public static boolean isIndexValid(MapArea parent) {
        if (parent == null) {
            parent.isActive();
        }
        return parent.getTypeId(-1313098329) >= 0;
    }

    public void detach() {
        if (this.previous == null) {
            return;
        }
        this.previous.next = this.next;
        this.next.previous = this.previous;
        this.next = null;
        this.previous = null;
    }

    public boolean isPreviousSet() {
        if (this.previous == null) {
            return false;
        } else {
            return true;
        }
    }
}
