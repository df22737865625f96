package unnamed;

/**
 * Source of up to eight key and value pairs for ParamSlots.
 */
public interface SlotSource {
      boolean hasSlots(int guard);

      /**
       * Keys come as ints and values as shorts, in two separate arrays, with at most eight pairs.
       */
      int[] slotKeys(int guard);

      short[] slotValues(byte guard);
}
