/*
 * Exercises LinkedDeque, NodeHashTable, NodeHashTable2, LruCache and RequestQueue directly, each
 * on fresh instances. The deque and table walks use a cursor kept inside the structure. first,
 * firstEntry and resetIterator set that cursor, and next, nextEntry and nextNodeOf advance it, so
 * every walk begins with its reset call. Some tests unlink each node as it is handed out, which
 * shows the cursor has already moved past it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** The linked deque, the node hash table, the LRU cache of the definitions and the request queue. */
class CoreStructuresTest {

	/**
	 * Follows first() and then next() until the first null.
	 */
	private static List<DoublyLinkedNode> walk(LinkedDeque deque) {
		List<DoublyLinkedNode> nodes = new ArrayList<>();
		for (DoublyLinkedNode node = deque.first(); node != null; node = deque.next()) {
			nodes.add(node);
		}
		return nodes;
	}

	@Test
	void dequeQueuesInOrderAndTakesFromBothEnds() {
		LinkedDeque deque = new LinkedDeque();
		DoublyLinkedNode a = new DoublyLinkedNode(), b = new DoublyLinkedNode(), c = new DoublyLinkedNode();
		// Added in the order a, b, c, and the walk returns them in that same order.
		LinkedDeque.addFirstOf(deque, a);
		LinkedDeque.addFirstOf(deque, b);
		LinkedDeque.addFirstOf(deque, c);
		assertEquals(List.of(a, b, c), walk(deque));

		DoublyLinkedNode d = new DoublyLinkedNode();
		// appendNode puts d ahead of a, b and c in the walk order.
		deque.appendNode(d);
		assertSame(d, deque.first());

		// takeLast takes from the end the walk starts at (d), and pollHead from the other end (c),
		// leaving a and b.
		assertSame(d, deque.takeLast());
		assertSame(c, deque.pollHead());
		assertEquals(List.of(a, b), walk(deque));
	}

	@Test
	void dequeNodeMovesBetweenDequesAndSurvivesRemovalDuringWalk() {
		LinkedDeque from = new LinkedDeque(), to = new LinkedDeque();
		DoublyLinkedNode a = new DoublyLinkedNode(), b = new DoublyLinkedNode(), c = new DoublyLinkedNode();
		LinkedDeque.addFirstOf(from, a);
		LinkedDeque.addFirstOf(from, b);
		LinkedDeque.addFirstOf(from, c);
		// Adding b to the second deque takes it out of the first.
		LinkedDeque.addFirstOf(to, b);
		assertEquals(List.of(a, c), walk(from));
		assertEquals(List.of(b), walk(to));

		// Removing each node as the walk hands it out still visits every node.
		List<DoublyLinkedNode> seen = new ArrayList<>();
		for (DoublyLinkedNode node = from.first(); node != null; node = from.next()) {
			seen.add(node);
			// next() still works after this unlink because the cursor was already moved past the
			// node just returned.
			node.unlinkSelf();
		}
		assertEquals(List.of(a, c), seen);
		assertNull(from.first());

		to.clear();
		assertNull(to.first());
		// clear unlinks its nodes, so b then reports itself unlinked.
		assertFalse(b.isLinked());
	}

	@Test
	void hashTableFindsByKeyAcrossCollisions() {
		// Keys 3, 11 and -5 all leave remainder 3 modulo 8 (for -5, as -5 & 7), so in this
		// 8-bucket table they are the collisions the test name means.
		NodeHashTable table = new NodeHashTable(8);
		DoublyLinkedNode three = new DoublyLinkedNode(), minusFive = new DoublyLinkedNode();
		// A cached definition node (ListNode) too leaves the table when replaced.
		DoublyLinkedNode eleven = new ListNode();
		table.put2(three, 3L);
		table.put2(eleven, 11L);
		table.put2(minusFive, -5L);
		assertSame(eleven, table.find(11L));
		assertSame(minusFive, NodeHashTable.findIn(table, -5L));
		assertSame(three, table.get(3L));
		// 19 also leaves remainder 3 modulo 8, so this miss is looked up against a chain that is
		// not empty.
		assertNull(table.find(19L));

		// A second node under a key replaces the first.
		DoublyLinkedNode replacement = new DoublyLinkedNode();
		table.put2(replacement, 11L);
		assertSame(replacement, table.find(11L));
		assertFalse(eleven.isLinked());

		table.clear();
		assertNull(table.find(3L));
	}

	@Test
	void hashTableWalkVisitsEveryNodeEvenWhenEachIsRemoved() {
		// Ten nodes with keys 0, 3, …, 27 in 4 buckets, so chains hold several nodes each and the
		// walk must cross buckets.
		NodeHashTable table = new NodeHashTable(4);
		List<DoublyLinkedNode> all = new ArrayList<>();
		for (long key = 0; key < 10; key++) {
			DoublyLinkedNode node = new DoublyLinkedNode();
			table.put2(node, key * 3);
			all.add(node);
		}

		List<DoublyLinkedNode> seen = new ArrayList<>();
		for (DoublyLinkedNode node = table.firstEntry(); node != null; node = table.nextEntry()) {
			seen.add(node);
			node.unlinkSelf();
		}
		assertEquals(all.size(), seen.size());
		assertEquals(new HashSet<>(all), new HashSet<>(seen));
		assertNull(table.firstEntry());
	}

	@Test
	void secondHashTableWalkRestartsAndKeepsItsBuckets() {
		// Keys 0, 5, …, 25 spread over 4 buckets.
		NodeHashTable2 table = new NodeHashTable2(4);
		Set<DoublyLinkedNode> all = new HashSet<>();
		for (long key = 0; key < 6; key++) {
			DoublyLinkedNode node = new DoublyLinkedNode();
			table.insertNode(node, key * 5);
			all.add(node);
		}
		// Two passes: resetIterator must restart the walk, and walking must leave every node in
		// its bucket.
		for (int pass = 0; pass < 2; pass++) {
			Set<DoublyLinkedNode> seen = new HashSet<>();
			for (DoublyLinkedNode node = table.resetIterator(); node != null; node = NodeHashTable2.nextNodeOf(table)) {
				seen.add(node);
			}
			assertEquals(all, seen);
		}
		// The node found under key 25 holds 25 in its hash field.
		assertEquals(25L, table.findNode(25L).hash);
	}

	@Test
	void lruCacheEvictsTheLeastRecentlyUsed() {
		LruCache cache = new LruCache(2);
		ListNode a = new ListNode(), b = new ListNode(), c = new ListNode();
		cache.put(a, 1L);
		cache.put(b, 2L);
		// Reading a makes it the most recent entry, so putting c evicts b instead.
		assertSame(a, cache.get(1L));
		cache.put(c, 3L);
		assertNull(cache.get(2L));
		assertSame(a, cache.get(1L));
		assertSame(c, cache.get(3L));
	}

	@Test
	void lruCacheReplacingOrRemovingAKeyFreesItsRoom() {
		LruCache cache = new LruCache(2);
		ListNode a = new ListNode(), b = new ListNode(), a2 = new ListNode(), c = new ListNode();
		cache.put(a, 1L);
		cache.put(b, 2L);
		// A second put under key 1 replaces a without taking another slot, so b survives.
		cache.put(a2, 1L);
		assertSame(a2, cache.get(1L));
		assertSame(b, cache.get(2L));

		// remove frees a slot, so c fits beside b and nothing is evicted.
		cache.remove(1L);
		cache.put(c, 3L);
		assertNull(cache.get(1L));
		assertSame(b, cache.get(2L));
		assertSame(c, cache.get(3L));

		// After clear, the full capacity of 2 is free again.
		LruCache.clear(cache);
		assertNull(cache.get(2L));
		assertNull(cache.get(3L));
		cache.put(a, 1L);
		cache.put(b, 2L);
		assertSame(a, cache.get(1L));
		assertSame(b, cache.get(2L));
	}

	@Test
	void requestQueueDropsTheLeastRecentlyUsedWhenFull() {
		RequestQueue queue = new RequestQueue(2, DisplayMode2.DEFAULT);
		queue.put("a", 1, 0);
		queue.put("b", 2, 0);
		// This read refreshes "a", so putting "c" pushes out "b".
		assertEquals(1, RequestQueue.get(queue, "a", 0));
		queue.put("c", 3, 0);
		assertNull(RequestQueue.get(queue, "b", 0));
		assertEquals(1, RequestQueue.get(queue, "a", 0));
		assertEquals(3, RequestQueue.get(queue, "c", 0));

		// Storing under a held key replaces its value and drops nothing.
		queue.put("a", 4, 0);
		assertEquals(4, RequestQueue.get(queue, "a", 0));
		assertEquals(3, RequestQueue.get(queue, "c", 0));
	}
}
