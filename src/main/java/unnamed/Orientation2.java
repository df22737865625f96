/*
 * Four shared instances wrap the byte values -1, 0, 1 and 2, and getId returns that byte as an
 * int. values and valuesCopy each build a new array on every call in the order ZERO, NEGATIVE,
 * ONE, TWO, which is not numeric order. The static fill helper writes an arithmetic sequence
 * straight into a TypedList's int storage.
 */
package unnamed;

public class Orientation2 implements IndexedValue {
    public static final Orientation2 NEGATIVE = new Orientation2((byte)-1);
    public static final Orientation2 ZERO = new Orientation2((byte)0);
    public static final Orientation2 ONE = new Orientation2((byte)1);
    public static final Orientation2 TWO = new Orientation2((byte)2);
    final byte value;
    public static final int DEFAULT_SIZE = 68;
    
    @Override
    public int getId(final int dummy) {
        try {
            return this.value;
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "ko.af(" + ')');
        }
    }
    
    Orientation2(final byte n) {
        this.value = n;
    }
    
    @Override
    public int getId() {
        return this.value;
    }
    
    public static Orientation2[] values() {
        return new Orientation2[] { Orientation2.ZERO, Orientation2.NEGATIVE, Orientation2.ONE, Orientation2.TWO };
    }
    
    public static Orientation2[] valuesCopy() {
        return new Orientation2[] { Orientation2.ZERO, Orientation2.NEGATIVE, Orientation2.ONE, Orientation2.TWO };
    }
    
    // Fills the list's ints from index offset (clamped to the list size) with firstValue, firstValue + step, firstValue + 2*step, ...
    public static void fill(final TypedList list, final int firstValue, final int step, final int offset, final int length, final byte b) {
        try {
            // The list must pass the INTEGER type check before its backing int array is written.
            SceneItemLayer.validateEntry(list, ValueType.INTEGER, true, -1800928568);
            int start = offset;
            // A negative offset is treated as 0. Every guard on b throws IllegalStateException
            // unless b is 3, so any call that reaches a guard needs b equal to 3.
            if (start < 0) {
                if (b != 3) {
                    throw new IllegalStateException();
                }
                start = 0;
            }
            // The end is start + length, capped at the list size. For example, start 2, length 3 and size
            // 10 writes indices 2, 3 and 4 as firstValue, firstValue + step and firstValue + 2*step.
            final int end = start + length;
            int count;
            // A negative length, or an end that overflows below zero, fills to the list's end. For
            // example, start 2 and length -1 on a size-10 list writes indices 2 through 9.
            if (length >= 0) {
                if (b != 3) {
                    throw new IllegalStateException();
                }
                if (end >= 0) {
                    if (end > list.count(1771498025)) {
                        if (b != 3) {
                            throw new IllegalStateException();
                        }
                        count = list.count(1771498025);
                    }
                    else {
                        count = end;
                    }
                }
                else {
                    count = list.count(1771498025);
                }
            }
            else {
                count = list.count(1771498025);
            }
            // Writes go straight into the list's backing array. current wraps around on int
            // overflow, following Java int arithmetic.
            final int[] ints = TypedList.intsOf(list, 1192999187);
            int i = start;
            int current = firstValue;
            while (i < count) {
                if (b != 3) {
                    throw new IllegalStateException();
                }
                ints[i] = current;
                current += step;
                ++i;
            }
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "ko.as(" + ')');
        }
    }
}
