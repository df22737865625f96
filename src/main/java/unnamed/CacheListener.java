package unnamed;

import java.util.Iterator;

/**
 * A cache whose cached entries can be walked and dropped.
 */
public interface CacheListener extends Iterable {

	/**
	 * Gives a new walk over the cached entries.
	 */
	Iterator newIterator();

	/**
	 * Drops every cached entry.
	 */
	void clearCache(int guard);

	void flushCache();
}
