package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

/**
 * Keyed cache of at most capacity values. Each value is held in a KeyedEntry whose weight is a
 * use counter (EntryComparator3 puts the least recently used first) and whose priority is the
 * time of its last use. When lastTouch is set (not -1), entries unused for that many milliseconds
 * are dropped before each lookup. All access locks the queue.
 */
public final class RequestQueue {
	final int capacity;
	final DisplayMode2 mode;
	final Map lookup = new HashMap();
	final PriorityQueue order;
	/**
	 * The age limit is this value * -521006244743754223, in milliseconds; -1 there turns eviction
	 * off.
	 */
	long lastTouch = -2877345416238260977L;
	long uses;
	int slot;

	public RequestQueue(int capacity, DisplayMode2 mode) {
		this.capacity = capacity;
		this.mode = mode;
		this.order = new PriorityQueue(capacity, new EntryComparator3(this));
	}

	/**
	 * The value stored under key, or null. A hit counts as a use.
	 */
	public static Object get(RequestQueue queue, Object key, int guard) {
		synchronized (queue) {
			// Expired entries go before the lookup, so a value older than the limit is not
			// returned as a hit.
			if (queue.lastTouch * -521006244743754223L != -1L) {
				queue.evict((byte) 8);
			}

			KeyedEntry entry = (KeyedEntry) queue.lookup.get(key);
			if (entry == null) {
				return null;
			}

			// A hit moves the entry to the back of the eviction order.
			queue.touch(entry, false, guard);
			return entry.value;
		}
	}

	/**
	 * Stores value under key. A full queue first drops its least recently used entry.
	 */
	public void put(Object key, Object value, int guard) {
		synchronized (this) {
			KeyedEntry entry = (KeyedEntry) this.lookup.get(key);
			if (entry != null) {
				entry.value = value;
				this.touch(entry, false, guard);
				return;
			}

			// Only a new key can grow the map, so the path above that replaces a value never
			// evicts.
			if (this.lookup.size() >= this.capacity) {
				// The head of the queue is the least recently used entry, by EntryComparator3.
				KeyedEntry oldest = (KeyedEntry) this.order.poll();
				if (oldest != null) {
					this.lookup.remove(oldest.key);
				}
			}

			entry = new KeyedEntry(value, key);
			this.lookup.put(key, entry);
			// Passed as added: the new entry is not in the queue yet, so touch does not remove it
			// first.
			this.touch(entry, true, guard);
		}
	}

	/**
	 * Records a use of entry: it becomes the most recently used one.
	 */
	void touch(KeyedEntry entry, boolean added, int guard) {
		// The entry must leave the queue before its weight changes: a PriorityQueue does not
		// reorder an element whose key is changed in place.
		if (!added) {
			this.order.remove(entry);
		}

		entry.weight = ++this.uses * -6993283270969459055L;
		entry.priority = System.currentTimeMillis() * 1622332766170501543L;
		this.order.add(entry);
	}

	/**
	 * Drops the entries unused for longer than lastTouch milliseconds.
	 */
	void evict(byte guard) {
		long maxAge = this.lastTouch * -521006244743754223L;
		if (maxAge == -1L) {
			return;
		}

		long oldest = System.currentTimeMillis() - maxAge;
		java.util.Iterator it = this.lookup.values().iterator();
		while (it.hasNext()) {
			KeyedEntry entry = (KeyedEntry) it.next();
			// Removing through the iterator keeps the iteration over the map's values valid.
			if (entry.priority * -1222121280041794025L < oldest) {
				it.remove();
				this.order.remove(entry);
			}
		}
	}

	void process() {
		synchronized (this) {
			this.evict((byte) 8);
		}
	}

	/**
	 * The value for key is gone: its entry is dropped.
	 */
	void onMissing(Object key) {
		synchronized (this) {
			KeyedEntry entry = (KeyedEntry) this.lookup.remove(key);
			if (entry != null) {
				this.order.remove(entry);
			}
		}
	}

	public void clear(byte guard) {
		synchronized (this) {
			this.lookup.clear();
			this.order.clear();
		}
	}

	public void reset(byte guard) {
		this.clear(guard);
	}
}
