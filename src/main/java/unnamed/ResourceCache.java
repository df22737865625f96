package unnamed;

/**
 * An ordered list of entity indices (the entities a world view tracks). offset is the count; a
 * clear keeps the values, so a pass may read entry i while it adds entries 0..i again.
 */
public class ResourceCache {

	int[] values;

	/**
	 * The count of entries (plain).
	 */
	int offset;

	ResourceCache(int capacity) {
		this.values = new int[capacity];
	}

	/**
	 * offset is the count, not a position in the array.
	 */
	static int sizeOf(ResourceCache cache, byte guard) {
		return cache.offset;
	}

	final int getAt(int index, byte guard) {
		// Checks only the array length, not offset, so values past the count are still readable.
		return this.values[index];
	}

	/**
	 * Appends a value, the list growing when full.
	 */
	final void add(int value, int guard) {
		// Needs a capacity above zero, as a doubled empty array stays empty.
		if (this.offset == this.values.length) {
			int[] values = new int[this.values.length * 2];
			System.arraycopy(this.values, 0, values, 0, this.offset);
			this.values = values;
		}
		this.values[this.offset++] = value;
	}

	/**
	 * Empties the list; the old values stay readable until added over.
	 */
	final void clear(int guard) {
		this.offset = 0;
	}

	/**
	 * The same read under the names its callers use.
	 */
	final int get(int index, byte guard) {
		return this.getAt(index, guard);
	}

	final int keyAt(int index, byte guard) {
		return this.getAt(index, guard);
	}

	/**
	 * The same append under the names its callers use: an entry kept or added in an update pass.
	 */
	final void markChanged(int value, int guard) {
		this.add(value, guard);
	}

	final void remove(int value, int guard) {
		this.add(value, guard);
	}

	/**
	 * The same clear under the names its callers use: the pass then rebuilds the list from its
	 * old values.
	 */
	final void reset(int guard) {
		this.clear(guard);
	}

	final void clearAll(int guard) {
		this.clear(guard);
	}

	/**
	 * Empties the list and drops its values.
	 */
	final void release() {
		this.offset = 0;
		// Unlike clear, later reads past the count return 0.
		java.util.Arrays.fill(this.values, 0);
	}
}
