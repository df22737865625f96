package unnamed;

/**
 * Pool of the byte arrays that buffers use, by size: a released array of a pooled size is handed
 * out again by the next allocate of that size instead of a new one.
 */
public class ByteArrays {

	static final int[] SIZES = {100, 5000, 10000, 30000};
	static final int[] LIMITS = {1000, 250, 50, 50};
	static final byte[][][] pools = new byte[SIZES.length][][];
	static final int[] counts = new int[SIZES.length];

	static {
		for (int i = 0; i < SIZES.length; i++) {
			pools[i] = new byte[LIMITS[i]][];
		}
	}

	static int poolOf(int size) {
		for (int i = 0; i < SIZES.length; i++) {
			if (SIZES[i] == size) {
				return i;
			}
		}
		return -1;
	}

	/** An array of size bytes; with pooled, from the pool when one of that size is there. */
	public static synchronized byte[] allocate(int size, boolean pooled, int guard) {
		int pool = poolOf(size);
		if (pooled && pool >= 0 && counts[pool] > 0) {
			// A pooled array comes back with whatever its last user left in it; it is not zeroed.
			byte[] data = pools[pool][--counts[pool]];
			// Clears the slot so the pool no longer holds the array it handed out.
			pools[pool][counts[pool]] = null;
			return data;
		}
		return new byte[size];
	}

	/** Gives an array back to the pool (an unpooled size, or a full pool, drops it). */
	public static synchronized void release(byte[] data, int guard) {
		int pool = data == null ? -1 : poolOf(data.length);
		// A released array must not be used afterwards; the next allocate of its size may hand it
		// out.
		if (pool >= 0 && counts[pool] < LIMITS[pool]) {
			pools[pool][counts[pool]++] = data;
		}
	}
}
