/*
 * Static helpers for vectors, list factories and item comparison. The constructor throws an Error,
 * so the class cannot be instantiated.
 */
package unnamed;

public class Helpers {

    /**
     * Three 365-day years in seconds: 3 × 31,536,000 = 94,608,000.
     */
    public static final long DURATION_THREE_YEARS = 94608000L;

    public static void translate(Vector3 vec, float x, float y, float z) {
        if (vec == null) {
            vec.returnToPool();
            return;
        }

        Vector3.assignComponents(vec, x, y, z, 1267188025);
    }

    public static boolean hasNoData(LongListFactory factory) {
        return factory.data == null;
    }

    public static int compareItems(TileDistanceComparator timeUtil, Object first, Object second) {
        if (timeUtil == null) {
            return timeUtil.compare(first, first);
        }

        // Both items are cast to PlayerEntity2, so items of any other type throw
        // ClassCastException.
        return timeUtil.compareItems((PlayerEntity2) first, (PlayerEntity2) second, (byte)94);
    }

    Helpers() throws Throwable {
        throw new Error();
    }

}
