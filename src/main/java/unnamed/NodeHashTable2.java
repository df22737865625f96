/*
 * Keeps DoublyLinkedNode entries in a fixed array of circular buckets and serves the RuneLite
 * HashTable interface over them. Each bucket is headed by a sentinel that points to itself when
 * the bucket is empty. A node goes to the bucket given by its 64-bit hash masked with bucketCount
 * - 1, and it is appended just before the sentinel, so each bucket keeps insertion order. Lookups
 * walk one bucket comparing full hashes, and they leave the shared cursor field set. Iteration
 * walks the buckets upward from index 0 using currentBucket and cursorNext, so a reset call must
 * come before the first next call, and only one walk per table can be in progress at a time.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.HashTable;
import net.runelite.api.Node;

/**
 * HashTable with sentinel buckets of (previous, next) linked nodes.
 */
public final class NodeHashTable2 implements HashTable {

    /**
     * Bucket indexes are hash & (bucketCount - 1), so this must be a power of two for every bucket
     * to be reachable; for example, 8 buckets give mask 7.
     */
    int bucketCount;
    /**
     * One sentinel per bucket; none is null after construction, and a bucket is empty when its
     * sentinel's next is the sentinel itself.
     */
    DoublyLinkedNode[] buckets;
    /**
     * Node the walk hands out next within the current bucket; the bucket is finished when this
     * equals that bucket's sentinel.
     */
    DoublyLinkedNode cursorNext;
    /**
     * Node after the last lookup hit, which may be the bucket's sentinel, or null after a miss;
     * every lookup method overwrites it.
     */
    DoublyLinkedNode cursor;
    /**
     * One past the index of the bucket the walk is in; 0 means the walk has not entered any bucket
     * yet.
     */
    int currentBucket = 0;

    public NodeHashTable2(int bucketCount) {
        this.bucketCount = bucketCount;
        buckets = new DoublyLinkedNode[bucketCount];
        for (int i = 0; i < bucketCount; ++i) {
            // Each sentinel starts linked to itself both ways, which the empty-bucket tests and
            // the splice in linkNode rely on.
            DoublyLinkedNode sentinel = buckets[i] = new DoublyLinkedNode();
            sentinel.next = sentinel;
            sentinel.previous = sentinel;
        }
    }

    /**
     * Restarts the walk at bucket 0 and returns the first node, or null when the table is empty.
     */
    public DoublyLinkedNode resetIterator() {
        currentBucket = 0;
        return nextNodeOf(this);
    }

    /**
     * Moves node into the bucket for hash as that bucket's last entry.
     */
    public void linkNode(DoublyLinkedNode node, long hash) {
        // A non-null previous link means the node is still in some list, so it is unlinked first;
        // relinking under a new hash therefore moves the node instead of leaving it in two lists.
        if (node.previous != null) {
            node.unlinkSelf();
        }
        // Example: with 16 buckets, hash 37 goes to bucket 37 & 15 = 5.
        DoublyLinkedNode sentinel = buckets[(int)(hash & bucketCount - 1)];
        // Splices the node between the old last node (sentinel.previous) and the sentinel; the two
        // back-links below go through node.previous and node.next, so they must follow these
        // assignments.
        node.previous = sentinel.previous;
        node.next = sentinel;
        node.previous.next = node;
        node.next.previous = node;
        // The full hash is kept so that lookups can tell apart keys that share a bucket.
        node.hash = hash;
    }

    /**
     * Same as resetIterator.
     */
    public DoublyLinkedNode resetCursor() {
        currentBucket = 0;
        return nextNodeOf(this);
    }

    /**
     * Returns the first node in key's bucket whose stored hash equals key, or null; with 16
     * buckets, keys 5 and 21 share bucket 5 and are told apart by this full comparison.
     */
    public DoublyLinkedNode findNodeAlt(long key) {
        DoublyLinkedNode sentinel = buckets[(int)(key & bucketCount - 1)];
        cursor = sentinel.next;
        while (cursor != sentinel) {
            if (cursor.hash == key) {
                DoublyLinkedNode found = cursor;
                // After a hit, the cursor is left on the following node, which may be the
                // sentinel.
                cursor = cursor.next;
                return found;
            }
            cursor = cursor.next;
        }
        cursor = null;
        return null;
    }

    /**
     * Same walk as findNodeAlt; get reaches this one through lookup.
     */
    public DoublyLinkedNode findNode(long key) {
        DoublyLinkedNode sentinel = buckets[(int)(key & bucketCount - 1)];
        cursor = sentinel.next;
        while (cursor != sentinel) {
            if (cursor.hash == key) {
                DoublyLinkedNode found = cursor;
                cursor = cursor.next;
                return found;
            }
            cursor = cursor.next;
        }
        cursor = null;
        return null;
    }

    /**
     * Counts by walking every bucket from its sentinel back to the sentinel, so the cost grows
     * with bucketCount plus the number of entries.
     */
    public int size() {
        int count = 0;
        for (int i = 0; i < bucketCount; ++i) {
            DoublyLinkedNode sentinel = buckets[i];
            DoublyLinkedNode n = sentinel.next;
            while (n != sentinel) {
                ++count;
                n = n.next;
            }
        }
        return count;
    }

    /**
     * Same as linkNode.
     */
    public void insertNode(DoublyLinkedNode node, long hash) {
        if (node.previous != null) {
            node.unlinkSelf();
        }
        DoublyLinkedNode sentinel = buckets[(int)(hash & bucketCount - 1)];
        node.previous = sentinel.previous;
        node.next = sentinel;
        node.previous.next = node;
        node.next.previous = node;
        node.hash = hash;
    }

    /**
     * Same as findNode.
     */
    public DoublyLinkedNode lookupNode(long key) {
        DoublyLinkedNode sentinel = buckets[(int)(key & bucketCount - 1)];
        cursor = sentinel.next;
        while (cursor != sentinel) {
            if (cursor.hash == key) {
                DoublyLinkedNode found = cursor;
                cursor = cursor.next;
                return found;
            }
            cursor = cursor.next;
        }
        cursor = null;
        return null;
    }

    /**
     * Removes nothing; like resetIterator, it restarts the walk and returns the first node.
     */
    public DoublyLinkedNode clearBuckets() {
        currentBucket = 0;
        return nextNodeOf(this);
    }

    /**
     * Returns the next node in bucket order, then insertion order, or null once every bucket is
     * done; currentBucket must first be set by a reset call.
     */
    public DoublyLinkedNode nextNode() {
        // While inside a bucket, and cursorNext has not come back round to that bucket's sentinel,
        // hands out cursorNext and steps along.
        if (currentBucket > 0 && cursorNext != buckets[currentBucket - 1]) {
            DoublyLinkedNode found = cursorNext;
            cursorNext = found.next;
            return found;
        }
        // Otherwise enters buckets one at a time, skipping empty ones. For example, with bucket 0
        // empty and bucket 1 holding A then B, the reset returns A with currentBucket 2 and
        // cursorNext B; the next call returns B; the call after that sees sentinel 1 and moves on
        // to bucket 2.
        while (currentBucket < bucketCount) {
            DoublyLinkedNode first = buckets[currentBucket++].next;
            if (first != buckets[currentBucket - 1]) {
                cursorNext = first.next;
                return first;
            }
        }
        return null;
    }

    /** Returns the next node of the bucket-by-bucket iteration. */
    public static DoublyLinkedNode nextNodeIn(NodeHashTable2 table) {
        if (table.currentBucket > 0 && table.cursorNext != table.buckets[table.currentBucket - 1]) {
            DoublyLinkedNode found = table.cursorNext;
            table.cursorNext = found.next;
            return found;
        }
        while (table.currentBucket < table.bucketCount) {
            DoublyLinkedNode first = table.buckets[table.currentBucket++].next;
            if (first != table.buckets[table.currentBucket - 1]) {
                table.cursorNext = first.next;
                return first;
            }
        }
        return null;
    }

    /** Static-style findNode for table2. */
    public static DoublyLinkedNode findNodeIn(NodeHashTable2 table, long key) {
        DoublyLinkedNode sentinel = table.buckets[(int)(key & table.bucketCount - 1)];
        table.cursor = sentinel.next;
        while (table.cursor != sentinel) {
            if (table.cursor.hash == key) {
                DoublyLinkedNode found = table.cursor;
                table.cursor = table.cursor.next;
                return found;
            }
            table.cursor = table.cursor.next;
        }
        table.cursor = null;
        return null;
    }

    /** Static iteration reset for table2. */
    public static DoublyLinkedNode rewind(NodeHashTable2 table) {
        if (table == null) {
            table.clearBuckets();
        }
        table.currentBucket = 0;
        return nextNodeOf(table);
    }

    /** Returns the next node of the bucket-by-bucket iteration. */
    public static DoublyLinkedNode nextNodeOf(NodeHashTable2 table) {
        if (table == null) {
            table.resetCursor();
        }
        if (table.currentBucket > 0 && table.cursorNext != table.buckets[table.currentBucket - 1]) {
            DoublyLinkedNode found = table.cursorNext;
            table.cursorNext = found.next;
            return found;
        }
        while (table.currentBucket < table.bucketCount) {
            DoublyLinkedNode first = table.buckets[table.currentBucket++].next;
            if (first != table.buckets[table.currentBucket - 1]) {
                table.cursorNext = first.next;
                return first;
            }
        }
        return null;
    }

    /** Static lookup for table2. */
    public static DoublyLinkedNode lookup(NodeHashTable2 table, long key) {
        if (table == null) {
            table.countNodes();
        }
        return table.findNode(key);
    }

    /**
     * Same count as size.
     */
    public int countNodes() {
        int count = 0;
        for (int i = 0; i < bucketCount; ++i) {
            DoublyLinkedNode sentinel = buckets[i];
            DoublyLinkedNode n = sentinel.next;
            while (n != sentinel) {
                ++count;
                n = n.next;
            }
        }
        return count;
    }

    /**
     * Same as findNode.
     */
    public DoublyLinkedNode getNodeOrNull(long key) {
        DoublyLinkedNode sentinel = buckets[(int)(key & bucketCount - 1)];
        cursor = sentinel.next;
        while (cursor != sentinel) {
            if (cursor.hash == key) {
                DoublyLinkedNode found = cursor;
                cursor = cursor.next;
                return found;
            }
            cursor = cursor.next;
        }
        cursor = null;
        return null;
    }

    /**
     * Same count as size.
     */
    public int countAll() {
        int count = 0;
        for (int i = 0; i < bucketCount; ++i) {
            DoublyLinkedNode sentinel = buckets[i];
            DoublyLinkedNode n = sentinel.next;
            while (n != sentinel) {
                ++count;
                n = n.next;
            }
        }
        return count;
    }

    /**
     * Same as linkNode.
     */
    public void addNode(DoublyLinkedNode node, long hash) {
        if (node.previous != null) {
            node.unlinkSelf();
        }
        DoublyLinkedNode sentinel = buckets[(int)(hash & bucketCount - 1)];
        node.previous = sentinel.previous;
        node.next = sentinel;
        node.previous.next = node;
        node.next.previous = node;
        node.hash = hash;
    }

    /**
     * Same count as size.
     */
    public int countEntries() {
        int count = 0;
        for (int i = 0; i < bucketCount; ++i) {
            DoublyLinkedNode sentinel = buckets[i];
            DoublyLinkedNode n = sentinel.next;
            while (n != sentinel) {
                ++count;
                n = n.next;
            }
        }
        return count;
    }

    @Override
    public Iterator iterator() {
        return new LinkedNodeIterator(this);
    }

    /**
     * Returns null when no node in the key's bucket carries exactly this hash.
     */
    @Override
    public Node get(long hash) {
        return lookup(this, hash);
    }

}
