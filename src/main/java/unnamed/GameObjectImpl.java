package unnamed;

/**
 * An object standing on the scene, covering the tiles minX..maxX by minY..maxY on its plane:
 * its renderable, its centre and height, its orientation, its tag (hash) and flags. The fields
 * are stored encoded like their readers': plane read times 985204991, the bounds times the
 * constants ArchiveCache.removeFromRegion uses. Also holds scattered sorting statics.
 */
public final class GameObjectImpl implements net.runelite.api.GameObject {
	int plane;
	int z;
	int centerX;
	int centerY;
	int minX;
	int maxX;
	int minY;
	int maxY;
	ModelBase renderable;
	int orientation;
	long hash;
	int flags;
	int lastDrawn;

	GameObjectImpl() {
	}

	public int getSceneMinX() {
		return this.minX;
	}

	public int getSceneMaxX() {
		return this.maxX;
	}

	public int getSceneMinY() {
		return this.minY;
	}

	public int getSceneMaxY() {
		return this.maxY;
	}

	public long getHash() {
		return this.hash;
	}

	public ModelBase getRenderable() {
		return this.renderable;
	}

	/**
	 * Drops the event flags of every component of an interface group (client.nodeTable is keyed
	 * by component id, group << 16 | child), as when the group is closed or opened again.
	 */
	static void clearActor(int group, int guard) {
		if (client.nodeTable == null) {
			return;
		}
		// Nodes are gathered first and unlinked after, so the table is not changed while it is
		// iterated.
		java.util.ArrayList<DoublyLinkedNode> found = new java.util.ArrayList<DoublyLinkedNode>();
		for (java.util.Iterator iterator = client.nodeTable.iterator(); iterator.hasNext();) {
			DoublyLinkedNode node = (DoublyLinkedNode) iterator.next();
			// The group is bits 16..31 of the key; the child in the low 16 bits is ignored.
			if ((node.hash >> 16 & 0xffffL) == (long) group) {
				found.add(node);
			}
		}
		for (DoublyLinkedNode node : found) {
			node.unlinkSelf();
		}
	}

	/** The x of the chunk in a packed instance chunk (plane << 24 | x << 14 | y << 3 | rotation << 1). */
	static int getChunkX(int chunk, int guard) {
		// Ten bits from bit 14. Example: 50 << 14 | 3 reads back 50.
		return chunk >> 14 & 0x3ff;
	}

	/**
	 * Sorts the entries from index start to index end (inclusive) of a script array of count
	 * values into ascending order; the range is cut to the array's count.
	 */
	static void sortInts(int[] values, int count, int start, int end) {
		int from = Math.max(0, start);
		// An end past count is cut to count - 1; fewer than two entries in range are left as they
		// are.
		int to = Math.min(count - 1, end);
		if (from < to) {
			// to is inclusive, hence to + 1 for the exclusive end.
			java.util.Arrays.sort(values, from, to + 1);
		}
	}

	static void sortLongs(long[] values, int count, int start, int end) {
		int from = Math.max(0, start);
		int to = Math.min(count - 1, end);
		if (from < to) {
			java.util.Arrays.sort(values, from, to + 1);
		}
	}

	/** Strings in their natural order, null last; other values are left in place. */
	static void sortObjects(Object[] values, int count, int start, int end) {
		int from = Math.max(0, start);
		int to = Math.min(count - 1, end);
		if (from < to) {
			java.util.Arrays.sort(values, from, to + 1, (a, b) -> {
				if (a == null) {
					return b == null ? 0 : 1;
				}
				if (b == null) {
					return -1;
				}
				// Any pair that is not two strings compares equal.
				return a instanceof String && b instanceof String ? ((String) a).compareTo((String) b) : 0;
			});
		}
	}

	/** Sorts values[lo..hi] ascending, moving indices alongside. */
	static void quickSort(float[] values, int[] indices, int lo, int hi, int guard) {
		if (lo >= hi) {
			return;
		}
		// The middle value is the pivot, parked at hi while partitioning.
		int mid = (lo + hi) / 2;
		int store = lo;
		float pivot = values[mid];
		swap(values, indices, mid, hi);
		for (int i = lo; i < hi; i++) {
			// Values equal to the pivot stay to its right.
			if (values[i] < pivot) {
				swap(values, indices, i, store++);
			}
		}
		// The pivot goes to store, its final place: everything before it is smaller.
		swap(values, indices, hi, store);
		quickSort(values, indices, lo, store - 1, guard);
		quickSort(values, indices, store + 1, hi, guard);
	}

	static void swap(float[] values, int[] indices, int a, int b) {
		float value = values[a];
		values[a] = values[b];
		values[b] = value;
		int index = indices[a];
		indices[a] = indices[b];
		indices[b] = index;
	}

	/** Sorts names (nulls last) and permutes indices alongside them. */
	static void sort(String[] names, int[] indices, byte guard) {
		// Positions are sorted instead of the arrays, so names and indices move together.
		Integer[] order = new Integer[names.length];
		for (int i = 0; i < order.length; i++) {
			order[i] = i;
		}
		// A stable sort: equal names keep their order.
		java.util.Arrays.sort(order, (a, b) -> {
			String first = names[a];
			String second = names[b];
			if (first == null) {
				return second == null ? 0 : 1;
			}
			return second == null ? -1 : first.compareTo(second);
		});
		String[] sortedNames = new String[names.length];
		int[] sortedIndices = new int[names.length];
		for (int i = 0; i < order.length; i++) {
			sortedNames[i] = names[order[i]];
			sortedIndices[i] = indices[order[i]];
		}
		System.arraycopy(sortedNames, 0, names, 0, names.length);
		// indices must be at least as long as names.
		System.arraycopy(sortedIndices, 0, indices, 0, names.length);
	}
}
