/*
 * Keeps nodes in a fixed array of circular doubly linked bucket lists, each headed by a
 * self-linked sentinel, and picks a node's bucket by masking its long hash with capacity - 1. The
 * insert methods detach a node from any list it is in and append it at the tail of its bucket; put
 * and put2 first remove a node already stored under the same hash. find walks one bucket and
 * leaves cursor just past the match, while nextEntry and advance walk every bucket in turn through
 * bucketIndex and nextNode, so a walk must begin with firstEntry, startIteration or rewind. The
 * clear methods unlink all nodes and reset both cursors, and two static helpers, resample and
 * setHashSeed, do not touch the table.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.IndexedObjectSet;
import net.runelite.api.IterableHashTable;
import net.runelite.api.Node;

public final class NodeHashTable implements Iterable, IterableHashTable, IndexedObjectSet
{

	/**
	 * Node just after the last find hit, which may be the bucket sentinel; null after a miss or a
	 * clear.
	 */
	DoublyLinkedNode cursor;
	/**
	 * Bucket count; indices come from hash & (capacity - 1), e.g. capacity 8 and hash 21 give 21 &
	 * 7 = 5, and for a capacity that is not a power of two some buckets can never be chosen.
	 */
	int capacity;
	/**
	 * Node the bucket walk will return next; it equals the current bucket's sentinel once that
	 * bucket is used up.
	 */
	DoublyLinkedNode nextNode;
	DoublyLinkedNode[] buckets;
	/**
	 * One past the bucket the walk is currently in, so 0 means the walk has not started.
	 */
	int bucketIndex;

	/**
	 * Detaching first keeps a node in one list only; a node counts as detached when previous is
	 * null. It is then spliced between the bucket's tail and the sentinel, becoming the last node,
	 * and both of its links are set before its neighbours are repointed at it.
	 */
	public void insertIntoBucket(DoublyLinkedNode node, long hash)
	{
		if (node.previous != null)
		{
			node.unlinkSelf();
		}

		DoublyLinkedNode head = this.buckets[(int) (hash & (long) (this.capacity - 1))];
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	public void addToBucket(DoublyLinkedNode node, long hash) {
		if (node.previous != null) {
			node.unlinkSelf();
		}

		DoublyLinkedNode head = this.buckets[(int) (hash & (long) (this.capacity - 1))];
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	/**
	 * Nearest-lower sampling of source into size slots: source length 10 and size 4 give ratio 2.5
	 * and pick indices 0, 2, 5 and 7; size 0 returns null.
	 */
	public static int[] resample(FontMetrics2 metrics, int[] source, int size)
	{
		if (metrics == null)
		{
			metrics.charWidth((char) size);
		}
		if (size == 0)
		{
			return null;
		}
		int[] result = new int[size];
		float ratio = (float) source.length / (float) size;
		for (int index = 0; index < size; index++)
		{
			result[index] = source[(int) ((float) index * ratio)];
		}
		return result;
	}

	@Override
	public DoublyLinkedNode get(long key) {
		return find(key);
	}

	/**
	 * find matches the full hash, so only a node with exactly this key is removed, and only the
	 * first such node found.
	 */
	public void put2(DoublyLinkedNode node, long hash) {
		DoublyLinkedNode entry = this.get(hash);
		if (entry != null) {
			entry.unlinkSelf();
		}

		this.insert(node, hash);
	}

	public void reset() {
		this.clear();
	}

	/**
	 * The product is computed in int arithmetic and wraps on overflow before it is stored in mask.
	 */
	public static void setHashSeed(StringTable colors, int seed)
	{
		if (colors == null)
		{
			colors.getString(seed);
		}
		colors.mask = 1866324596 * seed;
	}

	/**
	 * Keeps detaching the sentinel's current first node until the sentinel points back to itself;
	 * the cursors are then nulled so no later call resumes from a detached node.
	 */
	public void clearEntries() {
		for (int index = 0; index < this.capacity; ++index) {
			DoublyLinkedNode sentinel = this.buckets[index];

			while (true) {
				DoublyLinkedNode entry = sentinel.next;

				if (entry == sentinel) {
					break;
				}

				entry.unlinkSelf();
			}
		}

		this.cursor = null;
		this.nextNode = null;
	}

	public void linkIntoBucket(DoublyLinkedNode node, long hash)
	{
		if (node.previous != null)
		{
			node.unlinkSelf();
		}

		DoublyLinkedNode head = this.buckets[(int) (hash & (long) (this.capacity - 1))];
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	@Override
	public DoublyLinkedNode byIndex(int index) {
		return this.get((long)index);
	}

	public DoublyLinkedNode firstEntry() {
		this.bucketIndex = 0;
		return this.nextEntry();
	}

	public DoublyLinkedNode startIteration()
	{
		this.bucketIndex = 0;
		return this.nextEntry();
	}

	public DoublyLinkedNode emptyAndReset()
	{
		this.clear();
		return this.firstEntry();
	}

	/**
	 * Same logic as nextEntry. Example with capacity 4, bucket 0 empty and bucket 1 holding A then
	 * B: the first call scans past bucket 0, returns A and saves B; the second returns B and saves
	 * sentinel 1; the third scans buckets 2 and 3 and returns null.
	 */
	public DoublyLinkedNode advance()
	{
		if (this.bucketIndex <= 0 || this.nextNode == this.buckets[this.bucketIndex - 1]) {
			while (this.bucketIndex < this.capacity) {
				DoublyLinkedNode entry = this.buckets[this.bucketIndex++].next;

				if (entry != this.buckets[this.bucketIndex - 1]) {
					this.nextNode = entry.next;
					return entry;
				}
			}

			return null;
		} else {
			DoublyLinkedNode entry = this.nextNode;
			this.nextNode = entry.next;
			return entry;
		}
	}

	public DoublyLinkedNode rewind()
	{
		this.bucketIndex = 0;
		return this.nextEntry();
	}

	/**
	 * Static form of find on the given table, with the same cursor side effect.
	 */
	public static DoublyLinkedNode findIn(NodeHashTable table, long key) {
		DoublyLinkedNode sentinel = table.buckets[(int) (key & (long) (table.capacity - 1))];

		for (table.cursor = sentinel.next; table.cursor != sentinel; table.cursor = table.cursor.next) {
			if (table.cursor.hash == key) {
				DoublyLinkedNode found = table.cursor;
				table.cursor = table.cursor.next;
				return found;
			}
		}

		table.cursor = null;
		return null;
	}


	/**
	 * The full 64-bit hash is compared because different keys share a bucket whenever their low
	 * bits agree. On a hit cursor moves past the match; on a miss it becomes null.
	 */
	public DoublyLinkedNode find(long key)
	{
		DoublyLinkedNode sentinel = this.buckets[(int) (key & (long) (this.capacity - 1))];

		for (this.cursor = sentinel.next; this.cursor != sentinel; this.cursor = this.cursor.next) {
			if (this.cursor.hash == key) {
				DoublyLinkedNode found = this.cursor;
				this.cursor = this.cursor.next;
				return found;
			}
		}

		this.cursor = null;
		return null;
	}

	public static Iterator iteratorOf(NodeHashTable table) {
		if (table == null) {
			table.clear();
		}

		return new TableIterator(table);
	}

	@Override
	public Iterator iterator() {
		return new TableIterator(this);
	}

	/**
	 * Each bucket is drained from its head, and the cursors are reset afterwards so neither points
	 * at a detached node.
	 */
	public void clear()
	{
		for (int index = 0; index < this.capacity; ++index) {
			DoublyLinkedNode sentinel = this.buckets[index];

			while (true) {
				DoublyLinkedNode entry = sentinel.next;

				if (entry == sentinel) {
					break;
				}

				entry.unlinkSelf();
			}
		}

		this.cursor = null;
		this.nextNode = null;
	}

	public static void clearTableAll(NodeHashTable table)
	{
		if (table == null) {
			table.advance();
		}

		for (int index = 0; index < table.capacity; ++index) {
			DoublyLinkedNode sentinel = table.buckets[index];

			while (true) {
				DoublyLinkedNode entry = sentinel.next;

				if (entry == sentinel) {
					break;
				}

				entry.unlinkSelf();
			}
		}

		table.cursor = null;
		table.nextNode = null;
	}

	@Override
	public void put(Node node, long hash) {
		this.put2((DoublyLinkedNode) node, hash);
	}

	/**
	 * A fresh scan runs when bucketIndex is 0 or nextNode has come back round to the previous
	 * bucket's sentinel; it returns the first node of the next non-empty bucket and saves that
	 * node's successor. Once bucketIndex reaches capacity every call returns null until the index
	 * is reset.
	 */
	public DoublyLinkedNode nextEntry()
	{
		if (this.bucketIndex <= 0 || this.nextNode == this.buckets[this.bucketIndex - 1]) {
			while (this.bucketIndex < this.capacity) {
				DoublyLinkedNode entry = this.buckets[this.bucketIndex++].next;

				if (entry != this.buckets[this.bucketIndex - 1]) {
					this.nextNode = entry.next;
					return entry;
				}
			}

			return null;
		} else {
			DoublyLinkedNode entry = this.nextNode;
			this.nextNode = entry.next;
			return entry;
		}
	}

	public static void clearTable(NodeHashTable table)
	{
		if (table == null) {
			table.clearReverse();
			return;
		}

		for (int index = 0; index < table.capacity; ++index) {
			DoublyLinkedNode sentinel = table.buckets[index];

			while (true) {
				DoublyLinkedNode entry = sentinel.next;

				if (entry == sentinel) {
					break;
				}

				entry.unlinkSelf();
			}
		}

		table.cursor = null;
		table.nextNode = null;
	}

	// Walks only the buckets already visited by the iteration, unlinking from the tail side
	public void clearReverse() {
		for (int i = 0; i < this.bucketIndex; i++) {
			DoublyLinkedNode bucket = buckets[i];

			while (true) {
				DoublyLinkedNode entry = bucket.previous;

				if (entry == bucket) {
					break;
				}

				entry.onUnlink();
			}
		}

		this.nextNode = null;
		this.cursor = null;
	}

	/**
	 * A self-linked sentinel lets an empty bucket be recognised by sentinel.next == sentinel and
	 * means insertion never meets null neighbours; lookups need a capacity above 0.
	 */
	public NodeHashTable(int capacity)
	{
		this.bucketIndex = 0;
		this.capacity = capacity;
		this.buckets = new DoublyLinkedNode[capacity];

		for (int i = 0; i < capacity; ++i) {
			DoublyLinkedNode sentinel = this.buckets[i] = new DoublyLinkedNode();
			sentinel.next = sentinel;
			sentinel.previous = sentinel;
		}
	}

	/**
	 * Unlike put2 this keeps any node already stored under the same hash, so duplicates can
	 * coexist; find then returns the one inserted first, since nodes are appended at the tail and
	 * searched from the head.
	 */
	public void insert(DoublyLinkedNode node, long hash)
	{
		this.putToBucket(node, hash);
	}

	public void putToBucket(DoublyLinkedNode node, long hash) {
		if (node.previous != null) {
			node.unlinkSelf();
		}

		DoublyLinkedNode head = this.buckets[(int) (hash & (long) (this.capacity - 1))];
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

}
