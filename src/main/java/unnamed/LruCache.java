package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keyed cache of at most capacity nodes. Each node sits in a hash table by its key (its
 * previous/next links) and in a ring ordered by use (its prev/next2 links). A lookup moves the node
 * to the recent end of the ring; when the cache is full, put drops the node used least recently.
 */
public final class LruCache {

	/**
	 * Every cache made, so flushAll can empty them all. Weak keys let a dropped cache go.
	 */
	static final Map<LruCache, Boolean> allCaches = Collections.synchronizedMap(new WeakHashMap<LruCache, Boolean>());

	/**
	 * remaining counts the free slots; at 0 the cache is full and put evicts.
	 */
	int capacity;
	int remaining;
	NodeHashTable table;
	NodeRing ring = new NodeRing();

	public LruCache(int capacity) {
		this.capacity = capacity;
		this.remaining = capacity;

		// The table needs a power-of-two bucket count; about half the capacity is enough.
		int buckets = 1;
		// Doubles while twice the count is below capacity: capacity 100 gives 64, 10 gives 8, and
		// 1 gives 1.
		while (buckets + buckets < capacity) {
			buckets += buckets;
		}

		this.table = new NodeHashTable(buckets);
		allCaches.put(this, Boolean.TRUE);
	}

	/**
	 * Returns the node stored under key, or null. A hit becomes the most recently used node.
	 */
	public ListNode get(long key) {
		ListNode node = (ListNode) this.table.get(key);
		if (node != null) {
			this.ring.addLastEntry(node);
		}

		return node;
	}

	/**
	 * Stores node under key. A node already stored under key is dropped first; when the cache is
	 * full, the least recently used node makes room.
	 */
	public void put(ListNode node, long key) {
		// Removing first keeps remaining right when the key is already stored.
		this.remove(key);
		if (this.remaining == 0) {
			ListNode oldest = this.ring.firstEntry();
			if (oldest != null) {
				// The oldest node leaves both structures. remaining stays 0 because the new node
				// takes its slot.
				oldest.unlinkSelf();
				oldest.unlink();
			}
		} else {
			--this.remaining;
		}

		this.table.insert(node, key);
		this.ring.addLastEntry(node);
	}

	/**
	 * Drops the node stored under key, if there is one.
	 */
	public void remove(long key) {
		ListNode node = (ListNode) this.table.get(key);
		if (node != null) {
			node.unlinkSelf();
			node.unlink();
			++this.remaining;
		}
	}

	/**
	 * Drops every node; the next lookups miss and reload.
	 */
	public void clear() {
		while (true) {
			ListNode node = this.ring.firstEntry();
			if (node == null) {
				break;
			}

			// Only the ring's links are undone here; the table is emptied all at once after the
			// loop.
			node.unlink();
		}

		this.table.clear();
		this.remaining = this.capacity;
	}

	public static ListNode lookup(LruCache cache, long key) {
		return cache.get(key);
	}

	public static ListNode get(LruCache cache, long key) {
		return cache.get(key);
	}

	public static ListNode find(LruCache cache, long key) {
		return cache.get(key);
	}

	public static void clear(LruCache cache) {
		cache.clear();
	}

	public static void reset(LruCache cache) {
		cache.clear();
	}

	public static void flush(LruCache cache) {
		cache.clear();
	}

	public static void clearAll(LruCache cache) {
		cache.clear();
	}

	/**
	 * Empties every cache that exists.
	 */
	public static void flushAll() {
		LruCache[] caches;
		// Copied under the map's lock, which iterating a synchronized map needs. The clears then
		// run outside that lock.
		synchronized (allCaches) {
			caches = allCaches.keySet().toArray(new LruCache[0]);
		}

		for (LruCache cache : caches) {
			// Each cache is cleared under its own lock.
			synchronized (cache) {
				cache.clear();
			}
		}
	}
}
