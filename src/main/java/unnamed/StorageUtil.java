/*
 * Static helpers: one wakes threads waiting on a resource's cache while holding that cache's
 * monitor, and one resets a player's walking path to a single point and recomputes its coordinates
 * from that point.
 */
package unnamed;

public class StorageUtil {
    public static final String VERSION_FILE = "version.dat";

    /**
     * Always throws, so no instance can be created.
     */
    StorageUtil() throws Throwable {
        throw new Error();
    }

    public static void releaseLock(ResourceCache2 resource) {
        synchronized (resource.cache) {
            IntHashMap.notifyWaiters(resource.cache);
        }
    }

    public static void resetCursor(Player state, int x, int y) {
        if (null == state) {
            state.setPosition(x, y, 0);
        }
        // Zeroing the lengths and timer leaves only the first path slot, filled below, as the
        // active step.
        state.pathLength = 0;
        state.sequencePathLength = 0;
        state.walkTimer = 0;
        state.pathX[0] = x;
        state.pathY[0] = y;
        state.x = -1277839744 * state.pathX[0] + -1984060224 * state.size;
        state.y = -728553600 * state.pathY[0] + -561779648 * state.size;
    }
}
