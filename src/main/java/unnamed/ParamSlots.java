/*
 * Holds up to eight parallel slots, each pairing an int key with a short value, and marks an empty
 * slot with -1 in both arrays. The constructor copies a SlotSource's keys and values into the
 * front and pads the rest. The setters either write one index in both arrays or replace both
 * arrays by reference. Every getter returns the live array, not a copy.
 */
package unnamed;

public class ParamSlots {
  /**
   * keys and values are parallel: index i of one belongs with index i of the other.
   */
  int[] keys = new int[8];
  short[] values = new short[8];

  public ParamSlots(SlotSource source) {
    int count = 0;
    // The source's key count decides how many values are copied as well. That count must not
    // exceed 8 or exceed the source's value array length, or arraycopy throws. Example: 3 keys
    // fill slots 0..2 and leave slots 3..7 at -1.
    if (source.hasSlots(241985674)) {
      count = source.slotKeys(-2050596886).length;
      System.arraycopy(source.slotKeys(1709717371), 0, this.keys, 0, count);
      System.arraycopy(source.slotValues((byte) 0), 0, this.values, 0, count);
    }

    for (int i = count; i < 8; ++i) {
      this.keys[i] = -1;
      this.values[i] = -1;
    }
  }

  public short[] getValues() {
    return this.values;
  }

  /**
   * Replaces both arrays by reference with no length check, so afterwards the slot count is
   * whatever the given arrays hold, not necessarily 8.
   */
  public static void setAll(ParamSlots slots, int[] keys, short[] values, byte mode) {
    if (slots == null) {
      slots.setArrays(keys, values, mode);
    }
    try {
      slots.keys = keys;
      slots.values = values;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "wt.ac(" + ')');
    }
  }

  public static void assign(ParamSlots slots, int[] keys, short[] values) {
    if (slots == null) {
      slots.currentKeys();
    }
    slots.keys = keys;
    slots.values = values;
  }

  /**
   * setSlot, putSlot, storeSlot and writeSlot all write the same index of both arrays. The index
   * must be within both arrays' bounds.
   */
  public void setSlot(int index, int key, short value, int mode) {
    try {
      this.keys[index] = key;
      this.values[index] = value;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "wt.at(" + ')');
    }
  }

  public int[] getKeys(int mode) {
    try {
      return this.keys;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "wt.af(" + ')');
    }
  }

  public static int[] keysOf(ParamSlots slots) {
    return slots.keys;
  }

  public void putSlot(int index, int key, short value) {
    this.keys[index] = key;
    this.values[index] = value;
  }

  public short[] readValues(int mode) {
    try {
      return this.values;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "wt.aw(" + ')');
    }
  }

  public int[] keyArray() {
    return this.keys;
  }

  public int[] currentKeys() {
    return this.keys;
  }

  public void storeSlot(int index, int key, short value) {
    this.keys[index] = key;
    this.values[index] = value;
  }

  public void writeSlot(int index, int key, short value) {
    this.keys[index] = key;
    this.values[index] = value;
  }

  public void setArrays(int[] keys, short[] values, byte mode) {
    try {
      this.keys = keys;
      this.values = values;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "wt.ac(" + ')');
    }
  }
}
