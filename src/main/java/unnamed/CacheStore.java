package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers over LRU caches: empty one, look an entry up, and keep a list of registered caches that
 * flushAll empties together.
 */
public class CacheStore {

	static final List<LruCache> registered = new ArrayList<>();

	static void clear(LruCache cache) {
		LruCache.clear(cache);
	}

	static ListNode get(LruCache cache, int key) {
		return LruCache.get(cache, (long) key);
	}

	/**
	 * Does the same as clear. Registration is left as it was.
	 */
	static void flush(LruCache cache) {
		LruCache.clear(cache);
	}

	static void register(LruCache cache) {
		// Null caches and caches already in the list are skipped, so flushAll clears each cache
		// once.
		if (cache != null && !registered.contains(cache)) {
			registered.add(cache);
		}
	}

	static void flushAll() {
		for (LruCache cache : registered) {
			LruCache.clear(cache);
		}
	}

	CacheStore() throws Throwable {
		throw new Error();
	}
}
