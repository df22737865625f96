package unnamed;

/**
 * Only these four shared instances are created in this file; getValue and getValueChecked return
 * the stored byte widened to int.
 */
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
    
    /**
     * The order is ZERO, NEGATIVE, ONE, TWO, not value order, so position in this array is not the
     * value. Each call builds a new array, so callers may change it freely.
     */
    public static Orientation2[] values() {
        return new Orientation2[] { Orientation2.ZERO, Orientation2.NEGATIVE, Orientation2.ONE, Orientation2.TWO };
    }
    
    public static Orientation2[] valuesCopy() {
        return new Orientation2[] { Orientation2.ZERO, Orientation2.NEGATIVE, Orientation2.ONE, Orientation2.TWO };
    }
    
    // Fills the list's ints from index n3 (clamped to the list size) with n, n + n2, n + 2*n2, ...
    public static void fill(final TypedList list, final int n, final int n2, final int n3, final int n4, final byte b) {
        try {
            SceneItemLayer.validateEntry(list, ValueType.INTEGER, true, -1800928568);
            int n5 = n3;
            // A negative start is clamped to 0 and needs b == 3; any other b throws.
            if (n5 < 0) {
                if (b != 3) {
                    throw new IllegalStateException();
                }
                n5 = 0;
            }
            // The end is start + n4, capped at the list size. For example, start 2, n4 3 and size
            // 10 writes indices 2, 3 and 4 as n, n + n2 and n + 2*n2.
            final int n6 = n5 + n4;
            int count;
            if (n4 >= 0) {
                if (b != 3) {
                    throw new IllegalStateException();
                }
                if (n6 >= 0) {
                    if (n6 > list.count(1771498025)) {
                        if (b != 3) {
                            throw new IllegalStateException();
                        }
                        count = list.count(1771498025);
                    }
                    else {
                        count = n6;
                    }
                }
                else {
                    count = list.count(1771498025);
                }
            }
            else {
                count = list.count(1771498025);
            }
            final int[] ints = TypedList.intsOf(list, 1192999187);
            int i = n5;
            int n7 = n;
            while (i < count) {
                if (b != 3) {
                    throw new IllegalStateException();
                }
                ints[i] = n7;
                // This wraps silently on int overflow.
                n7 += n2;
                ++i;
            }
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "ko.as(" + ')');
        }
    }
}
