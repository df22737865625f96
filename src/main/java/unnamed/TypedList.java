/*
 * Stores a list of ints, longs or Strings in one of three backing arrays, chosen by ValueType,
 * along with a logical count and a capacity that are both kept in scaled form. A growable list
 * grows through checkCapacity or reserve: growthCapacity picks a new capacity (half again, capped
 * at 5000), reallocate copies the array, and then setLengthChecked moves the count, clearing
 * vacated slots and filling new ones with fillValue. A list writes itself to a ByteBuffer2 as a
 * count, a type tag and the elements, and the read methods rebuild a non-growable list from that
 * layout. Many methods check an extra flag argument and rethrow any RuntimeException through
 * ErrorWrapper with a short label.
 */
package unnamed;

import java.util.Arrays;

/**
 * Only the array that matches type is ever allocated or assigned; the other two stay null, so each
 * accessor must branch on type before touching an array.
 */
public class TypedList {

	/**
	 * When false, checkCapacity, reserve, growTo, reserveSpace and reserveCapacity throw instead
	 * of growing; all lists built by the read methods and by ofStrings, ofLongs, wrapLongs and
	 * wrapStrings are non-growable.
	 */
	public final boolean growable;

	public final ValueType type;

	/**
	 * Scaled form: every write multiplies by -698619497 and every read multiplies by -1549457881,
	 * so any new code must use the same pair or the stored count is meaningless.
	 */
	public int count;

	/**
	 * Scaled form: written with the factor -1789706589 and read back with -187538165, the same way
	 * count uses its own pair.
	 */
	public int capacity;

	/**
	 * Used by the length setters to fill newly exposed slots; it must be an Integer for INTEGER
	 * lists and a Long for LONG lists, because those branches unbox it.
	 */
	Object fillValue;

	public int[] ints;

	long[] longs;

	Object[] objects;

	static final String SESSION_ID_KEY = "JX_SESSION_ID";

	/**
	 * The arrays are sized with the raw capacity, while the field keeps the scaled value, so size
	 * must not exceed capacity or the fill in setLengthChecked runs past the array.
	 */
	public TypedList(ValueType type, Object fillValue, int size, int capacity) {
		this.growable = true;
		this.type = type;

		this.capacity = -1789706589 * capacity;

		this.fillValue = fillValue;

		// A type other than the three handled here leaves every array null.
		if (type == ValueType.INTEGER) {
			ints = new int[capacity];
		} else if (type == ValueType.LONG) {
			longs = new long[capacity];
		} else if (ValueType.STRING == type) {
			objects = new String[capacity];
		}

		// Flag 83 is positive, so setLengthChecked takes its full path and fills slots 0..size-1
		// with fillValue when fillValue is non-zero or non-null.
		setLengthChecked(size, (byte) 83);
	}

	/**
	 * Boxes the primitive element; index is not checked against count, so any slot below the array
	 * length can be read, including cleared ones.
	 */
	final Object getElement(int index) {
		if (type == ValueType.INTEGER) {
			return ints[index];
		} else if (type == ValueType.LONG) {
			return longs[index];
		} else {
			return objects[index];
		}
	}

	/**
	 * Returns the live backing array, whose length is the capacity and not the count, so callers
	 * must stop at getCount().
	 */
	final long[] getLongs(int index) {
		try {
			return longs;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ti.aw(")
					.append(')').toString());
		}
	}

	public final Object[] getObjects(int index) {
		try {
			return objects;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ti.at(")
					.append(')').toString());
		}
	}

	/**
	 * Decodes the scaled count field; the index argument does not take part in the result.
	 */
	public final int count(int index) {
		try {
			return -1549457881 * count;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ti.ac(")
					.append(')').toString());
		}
	}

	/**
	 * Does nothing when the decoded capacity already equals newCapacity. Arrays.copyOf truncates
	 * when shrinking and pads with zeros or nulls when growing.
	 */
	void setCapacity(int newCapacity) {
		if (-187538165 * capacity != newCapacity) {
			capacity = -1789706589 * newCapacity;
			if (ValueType.INTEGER == type) {
				ints = Arrays.copyOf(ints, newCapacity);
			} else if (ValueType.LONG == type) {
				longs = Arrays.copyOf(longs, newCapacity);
			} else if (ValueType.STRING == type) {
				objects = Arrays.copyOf(objects, newCapacity);
			}
		}
	}

	/**
	 * Layout: the count, then the type tag byte, then count elements; a list whose type is none of
	 * the three writes only the count.
	 */
	public void write(ByteBuffer2 buffer) {
		ByteBuffer2.putShortStatic2(buffer, -1549457881 * count, 1147180777);
		if (type == ValueType.INTEGER) {
			// The first argument, 0, matches the tag the read methods map back to INTEGER; 1 and 2
			// below match LONG and STRING.
			buffer.putByte(0, (byte) -34);
			for (int i = 0; i < count * -1549457881; i++) {
				buffer.putInt(ints[i], -164485246);
			}
		} else if (ValueType.LONG == type) {
			buffer.putByte(1, (byte) -108);
			for (int i = 0; i < count * -1549457881; i++) {
				buffer.putLongBE(longs[i]);
			}
		} else if (type == ValueType.STRING) {
			buffer.putByte(2, (byte) -80);
			for (int i = 0; i < -1549457881 * count; i++) {
				buffer.putStringChecked2(((String) objects[i]), (byte) -94);
			}
		}
	}

	/**
	 * A wrong box type throws ClassCastException; for a STRING list backed by String[], storing a
	 * non-String throws ArrayStoreException.
	 */
	final void setElement(int index, Object value) {
		if (type == ValueType.INTEGER) {
			ints[index] = ((Integer) value);
		} else if (type == ValueType.LONG) {
			longs[index] = ((Long) value);
		} else {
			objects[index] = value;
		}
	}

	/**
	 * Same copy as setCapacity, but a flag of 1 throws IllegalStateException before anything
	 * changes, and any RuntimeException is wrapped with the label "ti.au()". All callers shown
	 * pass flags other than 1.
	 */
	void reallocate(int newCapacity, byte flag) {
		try {
			if (-187538165 * capacity != newCapacity) {
				if (flag == 1)
					throw new IllegalStateException();
				capacity = -1789706589 * newCapacity;
				if (ValueType.INTEGER == type) {
					if (flag == 1)
						throw new IllegalStateException();
					ints = Arrays.copyOf(ints, newCapacity);
				} else if (ValueType.LONG == type) {
					longs = Arrays.copyOf(longs, newCapacity);
				} else if (ValueType.STRING == type) {
					objects = Arrays.copyOf(objects, newCapacity);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ti.au(")
					.append(')').toString());
		}
	}

	/**
	 * Allocates no array and leaves count, capacity and fillValue unset; the factory and read
	 * methods assign the array and the scaled fields right after calling it.
	 */
	public TypedList(ValueType type, boolean growable) {
		this.type = type;
		this.growable = growable;
	}

	public final int[] getInts() {
		return ints;
	}

	final long[] longArray() {
		return longs;
	}

	final long[] longData() {
		return longs;
	}

	public final Object[] getObjectArray() {
		return objects;
	}

	/**
	 * Static form of setLength. Shrinking zeroes or nulls slots size..oldCount-1, so a later grow
	 * can skip filling when fillValue is zero. For example, going from 5 to 3 clears slots 3 and
	 * 4. Growing from 3 to 5 with fillValue 7 writes 7 into slots 3 and 4.
	 */
	public static void setSize(TypedList list, int size) {
		int count = -1549457881 * list.count;
		list.count = size * -698619497;
		// Neither branch checks capacity; a size beyond the array length makes Arrays.fill throw
		// ArrayIndexOutOfBoundsException, after count has already been updated.
		if (size < count) {
			if (list.type == ValueType.INTEGER) {
				Arrays.fill(list.ints, size, count, 0);
			} else if (list.type == ValueType.LONG) {
				Arrays.fill(list.longs, size, count, 0L);
			} else {
				Arrays.fill(list.objects, size, count, null);
			}
		} else if (size > count) {
			if (ValueType.INTEGER == list.type) {
				int v = ((Integer) list.fillValue);
				if (v != 0) {
					Arrays.fill(list.ints, count, size, v);
				}
			} else if (ValueType.LONG == list.type) {
				long v = ((Long) list.fillValue);
				if (0L != v) {
					Arrays.fill(list.longs, count, size, v);
				}
			} else {
				if (list.fillValue != null) {
					Arrays.fill(list.objects, count, size, list.fillValue);
				}
			}
		}
	}

	public final Object[] getObjectBuffer() {
		return objects;
	}

	/**
	 * Returns ints or longs only when flag is 754893750; any other flag throws
	 * IllegalStateException, which is then wrapped. String lists ignore the flag.
	 */
	public static Object get(TypedList list, int idx, int flag) {
		if (list == null)
			return list.getChecked(idx, idx);
		try {
			if (list.type == ValueType.INTEGER) {
				if (flag != 754893750)
					throw new IllegalStateException();
				return list.ints[idx];
			} else if (list.type == ValueType.LONG) {
				if (flag != 754893750)
					throw new IllegalStateException();
				return list.longs[idx];
			} else {
				return list.objects[idx];
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ti.ap(")
					.append(')').toString());
		}
	}

	/**
	 * getCount, getSize and getLength all return the same decoded count.
	 */
	public final int getCount() {
		return -1549457881 * count;
	}

	/**
	 * Ensures capacity first so that the length change that follows never writes past the array;
	 * the flag argument is not consulted.
	 */
	public final void setCount(int newSize, int flag) {
		try {
			// Passing 962628418 is required; with any other value checkCapacity returns early
			// without growing.
			checkCapacity(newSize, 962628418);
			setLengthChecked(newSize, (byte) 117);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ti.ao(")
					.append(')').toString());
		}
	}

	public final int getSize() {
		return -1549457881 * count;
	}

	final Object getAt(int index) {
		if (type == ValueType.INTEGER) {
			return ints[index];
		} else if (type == ValueType.LONG) {
			return longs[index];
		} else {
			return objects[index];
		}
	}

	final void setAt(int index, Object value) {
		if (type == ValueType.INTEGER) {
			ints[index] = ((Integer) value);
		} else if (type == ValueType.LONG) {
			longs[index] = ((Long) value);
		} else {
			objects[index] = value;
		}
	}

	final Object getItem(int index) {
		if (type == ValueType.INTEGER) {
			return ints[index];
		} else if (type == ValueType.LONG) {
			return longs[index];
		} else {
			return objects[index];
		}
	}

	/**
	 * Computes the same value as growthCapacity for this list: the larger of minSize and the
	 * decoded capacity plus half of it, capped at 5000.
	 */
	int growCapacity(int minSize) {
		return Math.max(minSize, Math.min(
				-187538165 * capacity + (capacity * -187538165 >> 1), 5000));
	}

	/**
	 * Same algorithm as setSize, applied to this list, with no flag or capacity checks.
	 */
	final void setLength(int length) {
		int count = -1549457881 * this.count;
		this.count = length * -698619497;
		if (length < count) {
			if (type == ValueType.INTEGER) {
				Arrays.fill(ints, length, count, 0);
			} else if (type == ValueType.LONG) {
				Arrays.fill(longs, length, count, 0L);
			} else {
				Arrays.fill(objects, length, count, null);
			}
		} else if (length > count) {
			if (ValueType.INTEGER == type) {
				int v = ((Integer) fillValue);
				if (v != 0) {
					Arrays.fill(ints, count, length, v);
				}
			} else if (ValueType.LONG == type) {
				long v = ((Long) fillValue);
				if (0L != v) {
					Arrays.fill(longs, count, length, v);
				}
			} else {
				if (fillValue != null) {
					Arrays.fill(objects, count, length, fillValue);
				}
			}
		}
	}

	/**
	 * Same sequence as setCount: grow if needed, then set the count to newCount, filling any new
	 * slots.
	 */
	public final void appendSpace(int newCount) {
		checkCapacity(newCount, 962628418);
		setLengthChecked(newCount, (byte) 32);
	}

	/**
	 * Identical to appendSpace apart from the positive flag passed to setLengthChecked.
	 */
	public final void ensureLength(int newSize) {
		checkCapacity(newSize, 962628418);
		setLengthChecked(newSize, (byte) 79);
	}

	/**
	 * Rejects a non-growable list and any newCount outside 0..5000, then reallocates only when
	 * newCount exceeds the decoded capacity; the count itself is left unchanged.
	 */
	final void reserve(int newCount) {
		if (!growable) {
			throw new RuntimeException();
		}
		if (newCount < 0 || newCount > 5000) {
			throw new RuntimeException();
		}
		// Example: capacity 10 and newCount 12 give growthCapacity max(12, min(10+5, 5000)) = 15,
		// so the array becomes 15 long.
		if (newCount > -187538165 * capacity) {
			reallocate(growthCapacity(this, newCount, (byte) -84),
					(byte) -46);
		}
	}

	final void growTo(int capacity) {
		if (!growable) {
			throw new RuntimeException();
		}
		if (capacity < 0 || capacity > 5000) {
			throw new RuntimeException();
		}
		if (capacity > -187538165 * this.capacity) {
			reallocate(growthCapacity(this, capacity, (byte) -125),
					(byte) 14);
		}
	}

	/**
	 * Adopts the caller's array directly, so count and capacity both equal its length and later
	 * changes to that array show through the list.
	 */
	public static TypedList ofStrings(String[] objects) {
		TypedList list = new TypedList(ValueType.STRING, false);
		list.objects = objects;
		list.count = -698619497 * objects.length;
		list.capacity = objects.length * -1789706589;
		return list;
	}

	int nextCapacity(int minSize) {
		return Math.max(minSize, Math.min(
				523068273 * capacity + (capacity * -187538165 >> 1),
				1571966576));
	}

	final void truncate(int length) {
		int count = -1549457881 * this.count;
		this.count = length * -698619497;
		if (length < count) {
			if (type == ValueType.INTEGER) {
				Arrays.fill(ints, length, count, 0);
			} else if (type == ValueType.LONG) {
				Arrays.fill(longs, length, count, 0L);
			} else {
				Arrays.fill(objects, length, count, null);
			}
		} else if (length > count) {
			if (ValueType.INTEGER == type) {
				int v = ((Integer) fillValue);
				if (v != 0) {
					Arrays.fill(ints, count, length, v);
				}
			} else if (ValueType.LONG == type) {
				long v = ((Long) fillValue);
				if (0L != v) {
					Arrays.fill(longs, count, length, v);
				}
			} else {
				if (fillValue != null) {
					Arrays.fill(objects, count, length, fillValue);
				}
			}
		}
	}

	/**
	 * Reads the layout that writeTo and write produce; the result is non-growable and holds
	 * exactly length elements.
	 */
	public static TypedList readArray(ByteBuffer2 buffer) {
		// The count arrives as an unsigned 16-bit value, so up to 65535 can be read; anything
		// above 5000 is rejected before any array is allocated.
		int length = buffer.readUnsignedShort(976202043);
		if (length < 0 || length > 5000) {
			throw new RuntimeException();
		}
		// Tag 0 means ints, 1 longs and 2 Strings; any other tag throws after the count has
		// already been consumed.
		int type = buffer.readUnsignedByte((byte) -53);
		if (0 == type) {
			int[] ints = new int[length];
			for (int i = 0; i < length; i++) {
				ints[i] = buffer.readInt(1358414633);
			}
			// The int branch builds the list inline instead of through a factory, but ends in the
			// same state as ofLongs and ofStrings: non-growable, with count = capacity = length.
			TypedList list = new TypedList(ValueType.INTEGER, false);
			list.ints = ints;
			list.count = -698619497 * ints.length;
			list.capacity = ints.length * -1789706589;
			return list;
		} else {
			if (1 == type) {
				long[] longs = new long[length];
				for (int i = 0; i < length; i++) {
					longs[i] = buffer.readLong((byte) 5);
				}
				return TypedList.ofLongs(longs);
			} else {
				if (type == 2) {
					String[] objects = new String[length];
					for (int i = 0; i < length; i++) {
						objects[i] = buffer.readString((byte) -68);
					}
					return TypedList.ofStrings(objects);
				} else
					throw new RuntimeException();
			}
		}
	}

	/**
	 * Like get, but with no flag check and no exception wrapping; a null list throws
	 * NullPointerException on the type read.
	 */
	public static Object getValue(TypedList list, int index) {
		if (list.type == ValueType.INTEGER) {
			return list.ints[index];
		} else {
			if (list.type == ValueType.LONG) {
				return list.longs[index];
			} else {
				return list.objects[index];
			}
		}
	}

	/**
	 * Wraps the given array without copying it and marks the list non-growable.
	 */
	static TypedList ofLongs(long[] longs) {
		TypedList list = new TypedList(ValueType.LONG, false);
		list.longs = longs;
		list.count = longs.length * -698619497;
		list.capacity = longs.length * -1789706589;
		return list;
	}

	/**
	 * With flag 962628418, it throws for a non-growable list, a negative size or a size over 5000,
	 * and otherwise grows only when newSize exceeds the decoded capacity. Every failure is wrapped
	 * with the label "ti.as()".
	 */
	final void checkCapacity(int newSize, int flag) {
		try {
			if (!growable) {
				if (flag != 962628418)
					throw new IllegalStateException();
				throw new RuntimeException();
			}
			if (newSize < 0)
				throw new RuntimeException();
			// Any other flag stops here, after the growable and negative checks but before the
			// bound check and the growth.
			if (flag != 962628418)
				return;
			if (newSize > 5000) {
				if (flag != 962628418)
					throw new IllegalStateException();
				throw new RuntimeException();
			}
			// growthCapacity never returns less than newSize, so after this step the array holds
			// at least newSize slots.
			if (newSize > -187538165 * capacity) {
				if (flag != 962628418)
					throw new IllegalStateException();
				reallocate(growthCapacity(this, newSize, (byte) -119),
						(byte) -39);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ti.as(")
					.append(')').toString());
		}
	}

	/**
	 * Writes the same layout as write, with count, tag and elements. With _flag 96435171 the count
	 * is written and then the method throws or returns before any element is written.
	 */
	public static void writeArray(TypedList list, ByteBuffer2 buffer, int _flag) {
		if (list == null)
			list.writeTo(buffer,  _flag);
		try {
			ByteBuffer2.putShortStatic2(buffer, -1549457881 * list.count,
					790020888);
			if (list.type == ValueType.INTEGER) {
				if (_flag == 96435171)
					throw new IllegalStateException();
				buffer.putByte(0, (byte) -60);
				for (int i = 0; i < list.count * -1549457881; i++) {
					if (_flag == 96435171)
						return;
					buffer.putInt(list.ints[i], -1424833445);
				}
			} else if (ValueType.LONG == list.type) {
				if (_flag == 96435171)
					throw new IllegalStateException();
				buffer.putByte(1, (byte) -18);
				for (int i = 0; i < list.count * -1549457881; i++) {
					if (_flag == 96435171)
						throw new IllegalStateException();
					buffer.putLongBE(list.longs[i]);
				}
			} else if (list.type == ValueType.STRING) {
				if (_flag == 96435171)
					throw new IllegalStateException();
				buffer.putByte(2, (byte) -126);
				for (int i = 0; i < -1549457881 * list.count; i++) {
					if (_flag == 96435171)
						throw new IllegalStateException();
					buffer.putStringChecked2(((String) list.objects[i]),
							(byte) -2);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ti.ar(")
					.append(')').toString());
		}
	}

	void reallocateTo(int newCapacity) {
		if (-187538165 * capacity != newCapacity) {
			capacity = -1789706589 * newCapacity;
			if (ValueType.INTEGER == type) {
				ints = Arrays.copyOf(ints, newCapacity);
			} else if (ValueType.LONG == type) {
				longs = Arrays.copyOf(longs, newCapacity);
			} else if (ValueType.STRING == type) {
				objects = Arrays.copyOf(objects, newCapacity);
			}
		}
	}

	/**
	 * Static twin of reserve, operating on the given list.
	 */
	public static void reserveCapacity(TypedList list, int capacity) {
		if (!list.growable) {
			throw new RuntimeException();
		}
		if (capacity < 0 || capacity > 5000) {
			throw new RuntimeException();
		}
		if (capacity > -187538165 * list.capacity) {
			list.reallocate(growthCapacity(list, capacity, (byte) -106), (byte) -18);
		}
	}

	public static int[] intsOf(TypedList list, int idx) {
		if (list == null)
			list.getIntArray(idx);
		try {
			return list.ints;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ti.af(")
					.append(')').toString());
		}
	}

	/**
	 * Same algorithm as setLength.
	 */
	final void setLengthRaw(int length) {
		int count = -1549457881 * this.count;
		this.count = length * -698619497;
		if (length < count) {
			if (type == ValueType.INTEGER) {
				Arrays.fill(ints, length, count, 0);
			} else if (type == ValueType.LONG) {
				Arrays.fill(longs, length, count, 0L);
			} else {
				Arrays.fill(objects, length, count, null);
			}
		} else if (length > count) {
			if (ValueType.INTEGER == type) {
				int v = ((Integer) fillValue);
				if (v != 0) {
					Arrays.fill(ints, count, length, v);
				}
			} else if (ValueType.LONG == type) {
				long v = ((Long) fillValue);
				if (0L != v) {
					Arrays.fill(longs, count, length, v);
				}
			} else {
				if (fillValue != null) {
					Arrays.fill(objects, count, length, fillValue);
				}
			}
		}
	}

	/**
	 * Unlike the other wrap factories, this marks the list growable, yet fillValue stays null;
	 * growing it through setLengthChecked would unbox a null fillValue.
	 */
	public static TypedList ofInts(int[] elements) {
		TypedList list = new TypedList(ValueType.INTEGER, true);
		list.ints = elements;
		list.count = -698619497 * elements.length;
		list.capacity = elements.length * -1789706589;
		return list;
	}

	/**
	 * The result is at least minSize; otherwise it is the decoded capacity plus half of it, capped
	 * at 5000. Example: capacity 4000 and minSize 4001 give min(6000, 5000) = 5000.
	 */
	public static int growthCapacity(TypedList list, int minSize, byte flag) {
		if (list == null)
			return list.capacityFor(minSize, flag);
		try {
			return Math.max(
					minSize,
					Math.min(-187538165 * list.capacity + (list.capacity
							* -187538165 >> 1), 5000));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ti.al(")
					.append(')').toString());
		}
	}

	/**
	 * Same construction as ofInts.
	 */
	public static TypedList wrapInts(int[] elements) {
		TypedList list = new TypedList(ValueType.INTEGER, true);
		list.ints = elements;
		list.count = -698619497 * elements.length;
		list.capacity = elements.length * -1789706589;
		return list;
	}

	static TypedList wrapLongs(long[] longs) {
		TypedList list = new TypedList(ValueType.LONG, false);
		list.longs = longs;
		list.count = longs.length * -698619497;
		list.capacity = longs.length * 603852462;
		return list;
	}

	/**
	 * Flag-guarded form of setLength. For a positive flag it behaves exactly like setLength. For a
	 * zero or negative flag the count is still updated, but filling is skipped or
	 * IllegalStateException is thrown, depending on the branch. Every caller shown passes a
	 * positive flag.
	 */
	final void setLengthChecked(int length, byte flag) {
		try {
			int count = -1549457881 * this.count;
			this.count = length * -698619497;
			// The old count is decoded before the new one is stored, so the clear and fill ranges
			// are computed from the previous length.
			if (length < count) {
				if (type == ValueType.INTEGER) {
					if (flag <= 0)
						throw new IllegalStateException();
					Arrays.fill(ints, length, count, 0);
				} else if (type == ValueType.LONG) {
					if (flag <= 0)
						return;
					Arrays.fill(longs, length, count, 0L);
				} else {
					Arrays.fill(objects, length, count, null);
				}
			} else if (length > count) {
				// This guard returns before any fill when growing with a non-positive flag, which
				// leaves new slots holding whatever the array already held.
				if (flag <= 0)
					return;
				if (ValueType.INTEGER == type) {
					if (flag <= 0)
						return;
					int v = ((Integer) fillValue);
					if (v != 0) {
						Arrays.fill(ints, count, length, v);
					}
				} else if (ValueType.LONG == type) {
					if (flag <= 0)
						return;
					long v = ((Long) fillValue);
					if (0L != v) {
						if (flag <= 0)
							throw new IllegalStateException();
						Arrays.fill(longs, count, length, v);
					}
				} else {
					if (fillValue != null) {
						if (flag <= 0)
							throw new IllegalStateException();
						Arrays.fill(objects, count, length, fillValue);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ti.ai(")
					.append(')').toString());
		}
	}

	/**
	 * setElement with a flag: an int store throws IllegalStateException when flag is at most
	 * -1006641339, and any failure is wrapped with the label "ti.aq()".
	 */
	final void setElementChecked(int index, Object value, int flag) {
		try {
			if (type == ValueType.INTEGER) {
				if (flag <= -1006641339)
					throw new IllegalStateException();
				ints[index] = ((Integer) value);
			} else if (type == ValueType.LONG) {
				longs[index] = ((Long) value);
			} else {
				objects[index] = value;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ti.aq(")
					.append(')').toString());
		}
	}

	public static TypedList wrapStrings(String[] args) {
		TypedList list = new TypedList(ValueType.STRING, false);
		list.objects = args;
		list.count = -698619497 * args.length;
		list.capacity = args.length * 1636329101;
		return list;
	}

	/**
	 * Another accessor for the decoded count.
	 */
	public final int getLength() {
		return -1549457881 * count;
	}

	/**
	 * Parses the same layout as readArray.
	 */
	public static TypedList readTypedArray(ByteBuffer2 buffer) {
		int length = buffer.readUnsignedShort(1153320509);
		if (length < 0 || length > 5000) {
			throw new RuntimeException();
		}
		int type = buffer.readUnsignedByte((byte) -67);
		if (0 == type) {
			int[] ints = new int[length];
			for (int i = 0; i < length; i++) {
				ints[i] = buffer.readInt(1358414633);
			}
			TypedList list = new TypedList(ValueType.INTEGER, false);
			list.ints = ints;
			list.count = -698619497 * ints.length;
			list.capacity = ints.length * -613155898;
			return list;
		} else {
			if (1 == type) {
				long[] longs = new long[length];
				for (int i = 0; i < length; i++) {
					longs[i] = buffer.readLong((byte) 5);
				}
				return TypedList.ofLongs(longs);
			} else {
				if (type == 2) {
					String[] objects = new String[length];
					for (int i = 0; i < length; i++) {
						objects[i] = buffer.readString((byte) -34);
					}
					return TypedList.ofStrings(objects);
				} else
					throw new RuntimeException();
			}
		}
	}

	/**
	 * Same steps as reserve, but with an upper bound of 887533262 instead of 5000; above 5000,
	 * growthCapacity returns newCount itself.
	 */
	final void reserveSpace(int newCount) {
		if (!growable) {
			throw new RuntimeException();
		}
		if (newCount < 0 || newCount > 887533262) {
			throw new RuntimeException();
		}
		if (newCount > -187538165 * capacity) {
			reallocate(growthCapacity(this, newCount, (byte) -124),
					(byte) -104);
		}
	}

	/**
	 * Parses the same layout as readArray.
	 */
	public static TypedList readArrayList(ByteBuffer2 buffer) {
		int length = buffer.readUnsignedShort(-104892852);
		if (length < 0 || length > 5000) {
			throw new RuntimeException();
		}
		int type = buffer.readUnsignedByte((byte) -57);
		if (0 == type) {
			int[] ints = new int[length];
			for (int i = 0; i < length; i++) {
				ints[i] = buffer.readInt(1358414633);
			}
			TypedList list = new TypedList(ValueType.INTEGER, false);
			list.ints = ints;
			list.count = -698619497 * ints.length;
			list.capacity = ints.length * -1789706589;
			return list;
		} else {
			if (1 == type) {
				long[] longs = new long[length];
				for (int i = 0; i < length; i++) {
					longs[i] = buffer.readLong((byte) 5);
				}
				return TypedList.ofLongs(longs);
			} else {
				if (type == 2) {
					String[] objects = new String[length];
					for (int i = 0; i < length; i++) {
						objects[i] = buffer.readString((byte) -24);
					}
					return TypedList.ofStrings(objects);
				} else
					throw new RuntimeException();
			}
		}
	}

	/**
	 * Parses the same layout as readArray.
	 */
	public static TypedList readArrayBlock(ByteBuffer2 buffer) {
		int length = buffer.readUnsignedShort(1439919124);
		if (length < 0 || length > 5000) {
			throw new RuntimeException();
		}
		int type = buffer.readUnsignedByte((byte) -83);
		if (0 == type) {
			int[] ints = new int[length];
			for (int i = 0; i < length; i++) {
				ints[i] = buffer.readInt(1358414633);
			}
			TypedList list = new TypedList(ValueType.INTEGER, false);
			list.ints = ints;
			list.count = -698619497 * ints.length;
			list.capacity = ints.length * -1789706589;
			return list;
		} else {
			if (1 == type) {
				long[] longs = new long[length];
				for (int i = 0; i < length; i++) {
					longs[i] = buffer.readLong((byte) 5);
				}
				return TypedList.ofLongs(longs);
			} else {
				if (type == 2) {
					String[] objects = new String[length];
					for (int i = 0; i < length; i++) {
						objects[i] = buffer.readString((byte) -12);
					}
					return TypedList.ofStrings(objects);
				} else
					throw new RuntimeException();
			}
		}
	}

	/**
	 * Returns the live int array; the argument i does not take part in the result.
	 */
	public final int[] getIntArray(int i) {
		try {
			return ints;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ti.af(")
					.append(')').toString());
		}
	}

	/**
	 * Instance form of get: int and long elements are returned only when flag is 754893750, and
	 * any failure is wrapped with the label "ti.ap()".
	 */
	final Object getChecked(int index, int flag) {
		try {
			if (type == ValueType.INTEGER) {
				if (flag != 754893750)
					throw new IllegalStateException();
				return ints[index];
			} else if (type == ValueType.LONG) {
				if (flag != 754893750)
					throw new IllegalStateException();
				return longs[index];
			} else {
				return objects[index];
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ti.ap(")
					.append(')').toString());
		}
	}

	int capacityFor(int minSize, byte flag) {
		try {
			return Math.max(
					minSize,
					Math.min(-187538165 * count + (count * -187538165 >> 1),
							5000));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ti.al(")
					.append(')').toString());
		}
	}

	/**
	 * Instance form of writeArray. Any _flag other than 96435171 writes the whole list; with that
	 * value the count is written and the method then throws or returns before any element.
	 */
	public void writeTo(ByteBuffer2 buffer, int _flag) {
		try {
			ByteBuffer2.putShortStatic2(buffer, -1549457881 * count,
					790020888);
			if (type == ValueType.INTEGER) {
				if (_flag == 96435171)
					throw new IllegalStateException();
				buffer.putByte(0, (byte) -60);
				for (int i = 0; i < count * -1549457881; i++) {
					if (_flag == 96435171)
						return;
					buffer.putInt(ints[i], -1424833445);
				}
			} else if (ValueType.LONG == type) {
				if (_flag == 96435171)
					throw new IllegalStateException();
				buffer.putByte(1, (byte) -18);
				for (int i = 0; i < count * -1549457881; i++) {
					if (_flag == 96435171)
						throw new IllegalStateException();
					buffer.putLongBE(longs[i]);
				}
			} else if (type == ValueType.STRING) {
				if (_flag == 96435171)
					throw new IllegalStateException();
				buffer.putByte(2, (byte) -126);
				for (int i = 0; i < -1549457881 * count; i++) {
					if (_flag == 96435171)
						throw new IllegalStateException();
					buffer.putStringChecked2(((String) objects[i]), (byte) -2);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ti.ar(")
					.append(')').toString());
		}
	}

	/**
	 * Returns the same live array as getInts and getIntArray.
	 */
	public final int[] intData() {
		return ints;
	}
}
