/*
 * Walks the Widget2 entries of a ResourceCache2 using a running position. Each advance bumps
 * position and derives a key from it. It returns the owner's cached entry for that key or, on a
 * miss, the result of loadEntry. hasNext and its variants compare the position with a bound from
 * the owner's getKey. Removal and the unsupported methods throw UnsupportedOperationException. The
 * class also holds a parallel-array quicksort and an optional-string reader.
 */
package unnamed;

import java.util.Iterator;

class NodeIterator implements Iterator {

	final ResourceCache2 outer;
	
	int position;
	
	static final int FLAG_SIZE = 7;

    NodeIterator(ResourceCache2 owner) {
		outer = owner;
	}

	public void unsupportedAdd() {
        throw new UnsupportedOperationException();
    }

	public Object nextNode() {
        Widget2 entry;
        int key = (position += 1713612845) * 1037363109 - 1;
        if (null != (entry = (Widget2) outer.cache.get(key))) {
            return entry;
        }
        return outer.loadEntry(key, -1991931864);
    }

	public static void failUnsupported(NodeIterator it) {
		if(null == it) {
			
			// throw error
			it.hasMoreElements();
		}
		throw new UnsupportedOperationException();
    }

	@Override
	public void remove() {
        try {
            throw new UnsupportedOperationException();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vb.remove(" + ')');
        }
    }

	/**
	 * Quicksorts keys[lo..hi] ascending, swapping values in lockstep. The middle element is the
	 * pivot, parked at hi during a Lomuto partition. With a non-null pivot, null keys stay on the
	 * right; with a null pivot every element moves left. Nothing happens when lo >= hi. Example:
	 * keys b,a,c with lo 0 and hi 2 park pivot a at the end; neither b nor c moves, and the pivot
	 * swaps to index 0, giving a,c,b before recursing on 1..2.
	 */
	public static void sortByKeys(final String[] keys, final int[] values, final int lo, final int hi, final byte flag) {
        try {
			if (lo < hi) {
				// A flag of -1 is rejected; the recursive calls pass other values.
				if (flag == -1) {
					throw new IllegalStateException();
				}
				int mid = (hi + lo) / 2;
				int p = lo;
				String keyPivot = keys[mid];
				keys[mid] = keys[hi];
				keys[hi] = keyPivot;
				int valPivot = values[mid];
				values[mid] = values[hi];
				values[hi] = valPivot;
				for (int i = lo; i < hi; ++i) {
					if (flag == -1) {
						throw new IllegalStateException();
					}
					if (null != keyPivot) {
						if (flag == -1) {
							throw new IllegalStateException();
						}
						if (null == keys[i]) {
							continue;
						}
						if (flag == -1) {
							throw new IllegalStateException();
						}
						// Keys equal to the pivot stay right at even i but move left at odd i,
						// which splits runs of duplicates between both sides.
						if (keys[i].compareTo(keyPivot) >= (i & 1)) {
							continue;
						}
						if (flag == -1) {
							throw new IllegalStateException();
						}
					}
					String tmpKey = keys[i];
					keys[i] = keys[p];
					keys[p] = tmpKey;
					int tmpVal = values[i];
					values[i] = values[p];
					values[p++] = tmpVal;
				}
				keys[hi] = keys[p];
				keys[p] = keyPivot;
				values[hi] = values[p];
				values[p] = valPivot;
				sortByKeys(keys, values, lo, p - 1, (byte) 50);
				sortByKeys(keys, values, 1 + p, hi, (byte) -29);
			}
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vb.ac(" + ')');
		}
    }

	public boolean hasMoreElements() {
        return position * 1037363109 < outer.getKey(1843377283);
    }

	@Override
	public Object next() {
        try {
            Widget2 entry;
            if (null != (entry = (Widget2) outer.cache.get((position += 1713612845) * 1037363109 - 1))) {
                return entry;
            } else {
                return outer.loadEntry(position * 1037363109 - 1, -2000988974);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vb.next(" + ')');
        }
    }

	public Object advanceNodeStep() {
        Widget2 entry;
        int key = (position += 1713612845) * 1037363109 - 1;
        if (null != (entry = (Widget2) outer.cache.get(key))) {
            return entry;
        }
		return outer.loadEntry(key, -2123833725);
    }

	public void unsupportedRemove() {
        throw new UnsupportedOperationException();
    }

	public boolean hasMoreNodes() {
        return position * 1037363109 < outer.getKey(1072499400);
    }
	
	@Override
	public boolean hasNext() {
        try {
            return position * 1037363109 < outer.getKey(337613658);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vb.hasNext(" + ')');
        }
    }

	public Object advanceNode() {
        Widget2 entry;
        int key = (position += 1713612845) * 1037363109 - 1;
        if (null != (entry = (Widget2) outer.cache.get(key))) {
            return entry;
        }
        return outer.loadEntry(key, -2088267218);
    }

	public void unsupportedSet() {
		throw new UnsupportedOperationException();
	}

	public boolean hasMoreKeys() {
		return position * 1037363109 < outer.getKey(-91230417);
	}

	public static String readOptionalString(ByteBuffer2 this_buffer) {
        if (null == this_buffer) {
            this_buffer.readStringUtf8();
        }

        // A zero byte at the current offset marks an absent string: the offset field is updated
        // and null returned. Otherwise readString reads from there.
        if (0 == this_buffer.data[this_buffer.offset * 1216585693]) {
            this_buffer.offset -= 290410379;
            return null;
        } else {
            return this_buffer.readString((byte) -57);
        }
    }

}
