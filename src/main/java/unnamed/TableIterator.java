/*
 * Walks every node of a NodeHashTable bucket by bucket. Each buckets[i] is the head of a ring of
 * nodes, and a chain is used up when nextNode comes back to its head. The hasNext family scans
 * later buckets for a non-empty one, the next family returns nextNode and advances, and the remove
 * family unlinks the last node returned. Many methods share one body under different names.
 */
package unnamed;

import java.util.Iterator;

public class TableIterator implements Iterator {

    /**
     * One past the bucket being walked, so buckets[index - 1] is the current head; it ranges from
     * 1 up to table.capacity.
     */
    int index;
    NodeHashTable table;
    /**
     * The node the next advance returns, or the current bucket head when that chain is used up.
     */
    DoublyLinkedNode nextNode;
    DoublyLinkedNode lastNode = null;

    /**
     * Needs at least one bucket, since it reads buckets[0]; it starts in bucket 0 with index 1.
     * rewind, resetAll and resetToHead are identical.
     */
    void resetIterator() {
        nextNode = table.buckets[0].next;
        index = 1;
        lastNode = null;
    }

    /**
     * For a non-null iterator, same as hasNext.
     */
    public static boolean hasNextOf(TableIterator iter) {
        if (iter == null) {
            return iter.hasMoreNodes();
        }
        if (iter.nextNode != iter.table.buckets[iter.index - 1]) {
            return true;
        } else {
            while (iter.index < iter.table.capacity) {
                if (iter.table.buckets[iter.index++].next != iter.table.buckets[iter.index - 1]) {
                    iter.nextNode = iter.table.buckets[iter.index - 1].next;
                    return true;
                }
                iter.nextNode = iter.table.buckets[iter.index - 1];
            }

        }
        return false;
    }

    void rewind() {
        nextNode = table.buckets[0].next;
        index = 1;
        lastNode = null;
    }

    public static Object nextOf(TableIterator iter) {
        DoublyLinkedNode node;

        if (iter.nextNode != iter.table.buckets[iter.index - 1]) {
            node = iter.nextNode;
            iter.nextNode = node.next;
            iter.lastNode = node;
            return node;
        } else {
            // Reads buckets[index] for each index below table.capacity, so capacity must not
            // exceed buckets.length.
            while (iter.index < iter.table.capacity) {
                node = iter.table.buckets[iter.index++].next;
                if (node != iter.table.buckets[iter.index - 1]) {
                    iter.nextNode = node.next;
                    iter.lastNode = node;
                    return node;
                }
            }

            return null;
        }
    }

    @Override
    public boolean hasNext() {
        if (nextNode != table.buckets[index - 1]) {
            return true;
        } else {
            // The post-increment makes buckets[index - 1] the bucket just read, so each test asks
            // whether that bucket's ring is empty. With capacity 4, buckets 0 and 1 empty and A
            // alone in bucket 2: after rewind, nextNode is buckets[0]; the scan skips bucket 1,
            // sets index to 3 and nextNode to A, and returns true.
            while (index < table.capacity) {
                if (table.buckets[index++].next != table.buckets[index - 1]) {
                    nextNode = table.buckets[index - 1].next;
                    return true;
                }
                // Keeping nextNode on the empty head keeps the rule that it equals buckets[index -
                // 1] while no node is pending.
                nextNode = table.buckets[index - 1];
            }

        }
        // Continuing the example, once A has been returned the next call scans bucket 3, finds it
        // empty, and ends with index 4 and false.
        return false;
    }

    @Override
    public Object next() {
        DoublyLinkedNode node;

        // nextNode already holds the node's successor before the node is returned, so remove acts
        // only on lastNode.
        if (nextNode != table.buckets[index - 1]) {
            node = nextNode;
            nextNode = node.next;
            lastNode = node;
            return node;
        } else {
            // Unlike hasNext, this scan leaves nextNode unchanged on empty buckets, and it returns
            // null once index reaches capacity; nextOf, advance and nextValue share this body.
            while (index < table.capacity) {
                node = table.buckets[index++].next;
                if (node != table.buckets[index - 1]) {
                    nextNode = node.next;
                    lastNode = node;
                    return node;
                }
            }

            return null;
        }
    }

    /**
     * Every remove variant, removeOf included for a non-null iterator, unlinks lastNode and clears
     * it, so each removal needs a fresh advance.
     */
    public void removeCurrent() {
        if (lastNode == null) {
            throw new IllegalStateException();
        }
        lastNode.unlinkSelf();
        lastNode = null;
    }

    /**
     * Starts positioned on bucket 0 through rewind.
     */
    public TableIterator(NodeHashTable table) {
        this.table = table;
        rewind();
    }

    void resetAll() {
        nextNode = table.buckets[0].next;
        index = 1;
        lastNode = null;
    }

    /**
     * Rewinds and returns the first node in bucket order, or null when every bucket is empty;
     * firstEntry, firstNode and nextEntryOf (for a non-null iterator) do the same.
     */
    public DoublyLinkedNode nextEntry() {
        rewind();
        return (DoublyLinkedNode) next();
    }

    public static DoublyLinkedNode nextEntryOf(TableIterator iter) {
        if (iter == null) {
            return iter.firstNode();
        }
        iter.rewind();
        return (DoublyLinkedNode) iter.next();
    }

    public DoublyLinkedNode firstEntry() {
        rewind();
        return (DoublyLinkedNode) next();
    }

    public Object advance() {
        DoublyLinkedNode node;

        if (nextNode != table.buckets[index - 1]) {
            node = nextNode;
            nextNode = node.next;
            lastNode = node;
            return node;
        } else {
            while (index < table.capacity) {
                node = table.buckets[index++].next;
                if (node != table.buckets[index - 1]) {
                    nextNode = node.next;
                    lastNode = node;
                    return node;
                }
            }

            return null;
        }
    }

    public boolean hasMoreEntries() {
        if (nextNode != table.buckets[index - 1]) {
            return true;
        } else {
            while (index < table.capacity) {
                if (table.buckets[index++].next != table.buckets[index - 1]) {
                    nextNode = table.buckets[index - 1].next;
                    return true;
                }
                nextNode = table.buckets[index - 1];
            }

        }
        return false;
    }

    public boolean hasMoreChain() {
        if (nextNode != table.buckets[index - 1]) {
            return true;
        } else {
            while (index < table.capacity) {
                if (table.buckets[index++].next != table.buckets[index - 1]) {
                    nextNode = table.buckets[index - 1].next;
                    return true;
                }
                nextNode = table.buckets[index - 1];
            }

        }
        return false;
    }

    public Object nextValue() {
        DoublyLinkedNode node;

        if (nextNode != table.buckets[index - 1]) {
            node = nextNode;
            nextNode = node.next;
            lastNode = node;
            return node;
        } else {
            while (index < table.capacity) {
                node = table.buckets[index++].next;
                if (node != table.buckets[index - 1]) {
                    nextNode = node.next;
                    lastNode = node;
                    return node;
                }
            }

            return null;
        }
    }

    public boolean hasMoreBuckets() {
        if (nextNode != table.buckets[index - 1]) {
            return true;
        } else {
            while (index < table.capacity) {
                if (table.buckets[index++].next != table.buckets[index - 1]) {
                    nextNode = table.buckets[index - 1].next;
                    return true;
                }
                nextNode = table.buckets[index - 1];
            }

        }
        return false;
    }

    public void removeLast() {
        if (lastNode == null) {
            throw new IllegalStateException();
        }
        lastNode.unlinkSelf();
        lastNode = null;
    }

    public void removeEntry() {
        if (lastNode == null) {
            throw new IllegalStateException();
        }
        lastNode.unlinkSelf();
        lastNode = null;
    }

    @Override
    public void remove() {
        if (lastNode == null) {
            throw new IllegalStateException();
        }
        lastNode.unlinkSelf();
        lastNode = null;
    }

    public boolean hasMoreItems() {
        if (nextNode != table.buckets[index - 1]) {
            return true;
        } else {
            while (index < table.capacity) {
                if (table.buckets[index++].next != table.buckets[index - 1]) {
                    nextNode = table.buckets[index - 1].next;

                    return true;
                }
                nextNode = table.buckets[index - 1];
            }

        }
        return false;
    }

    public DoublyLinkedNode firstNode() {
        resetIterator();

        return (DoublyLinkedNode) nextValue();
    }

    public static void removeOf(TableIterator iter) {
        if (iter == null) {
            iter.resetToHead();
        } else if (iter.lastNode == null) {
            throw new IllegalStateException();
        } else {
            iter.lastNode.unlinkSelf();
            iter.lastNode = null;
        }
    }

    public void resetToHead() {
        nextNode = table.buckets[0].next;
        index = 1;
        lastNode = null;
    }

    public boolean hasMoreNodes() {
        if (nextNode != table.buckets[index - 1]) {
            return true;
        } else {
            while (index < table.capacity) {
                // Tests emptiness through the bucket head's previous link instead of next, then
                // still takes next as the first node.
                if (table.buckets[index++].previous != table.buckets[index - 1]) {
                    nextNode = table.buckets[index - 1].next;
                    return true;
                }
                nextNode = table.buckets[index - 1];
            }

        }
        return false;
    }
}
