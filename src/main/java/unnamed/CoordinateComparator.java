/*
 * Orders SortableEntry objects by location.price: both prices are multiplied by the same int
 * constant, the products are compared, and the result is -1, 0 or 1. compare and the ascending and
 * descending variants all go through compareOrdinal. The class also holds static helpers that work
 * on shared client state: a map load step that starts or polls a MapLoadTask, a TextLayout range
 * removal with reflow, flag and slot tests, and a pooled Vector3 merge.
 */
package unnamed;

import java.util.Comparator;

final class CoordinateComparator implements Comparator {

    /**
     * Gives the same ascending-price order as compareDescending and compare. All three pass a
     * check value below -1387112649, so compareOrdinal's IllegalStateException branches are not
     * reached from them.
     */
    public int compareAscending(Object first,Object second) {
        return compareOrdinal((SortableEntry) first,(SortableEntry) second,-2005817179);
    }

    public int compareDescending(Object first,Object second) {
        return compareOrdinal((SortableEntry) first,(SortableEntry) second,-2063077085);
    }

    @Override
    public int compare(Object first,Object second) {
        try {
            return compareOrdinal((SortableEntry) first,(SortableEntry) second,-1706523714);
        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e,new StringBuilder().append("qr.compare(").append(')').toString());
        }
    }

    @Override
    public boolean equals(Object other) {
        try {
            return super.equals(other);
        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e,new StringBuilder().append("qr.equals(").append(')').toString());
        }
    }

    public static int[] scratchOrder;
    static final int ZERO = 0;
    public static final int SIZE_LIMIT = 768;
    public static boolean isSlotEmpty(RequestQueue queue) {
        if(queue == null) {
            queue.process();
        }
        // True unless the slot field, multiplied by a fixed constant, is exactly -1.
        return -1 != 1584471904 * queue.slot;
    }

    static final int CHUNK_SIZE = 64;
    static boolean isFlagSet(int flag) {
        try {
            // Tests the bit worth 8 in the scaled stateFlags: a scaled value of 12 gives true, and
            // 4 gives false.
            return 0 != (8 & 1038526173 * client.stateFlags);
        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e,new StringBuilder().append("qr.ja(").append(')').toString());
        }
    }

    int compareRank(SortableEntry a,SortableEntry b) {
        // Same order as compareOrdinal, but without its check or wrapping. The scaled products are
        // ints and wrap on overflow.
        return -137307291 * a.location.price < b.location.price * -137307291?-1:(a.location.price * -137307291 == -137307291 * b.location.price?0:1);
    }

    /**
     * Scaled prices 10 and 20 give -1, and 20 and 20 give 0. A check of -1387112649 or more raises
     * IllegalStateException on those two paths, which is then wrapped; the 1 path never throws.
     */
    int compareOrdinal(SortableEntry left,SortableEntry right,int check) {
        try {
            int result;
            if(-137307291 * left.location.price < right.location.price * -137307291) {
                if(check >= -1387112649) throw new IllegalStateException();
                result = -1;
            } else if(left.location.price * -137307291 == -137307291 * right.location.price) {
                if(check >= -1387112649) throw new IllegalStateException();
                result = 0;
            } else {
                result = 1;
            }
            return result;
        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e,new StringBuilder().append("qr.af(").append(')').toString());
        }
    }

    int compareKey(SortableEntry a,SortableEntry b) {
        return -137307291 * a.location.price < b.location.price * -137307291?-1:(a.location.price * -137307291 == -137307291 * b.location.price?0:1);
    }

    /**
     * Applies crossAssignFrom with second to the Vector3 that TimeUtil2.borrowFromPool returns for
     * first, and returns that Vector3.
     */
    public static final Vector3 mergeRecords(Vector3 first,Vector3 second,byte b) {
        try {
            Vector3 result = TimeUtil2.borrowFromPool(first,1680463557);
            result.crossAssignFrom(second,1257986450);
            return result;
        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e,new StringBuilder().append("qr.ap(").append(')').toString());
        }
    }

    public static boolean equalsOf(CoordinateComparator comparator,Object other) {
        if(comparator == null) {
            return comparator.defaultEquals(other);
        }
        return comparator.superEquals(other);
    }

    /**
     * Called while a map load is pending. With no active task, it builds and starts one for view.
     * After that, each call returns without change until the task reports completion, then
     * finishes the task and clears the pending state.
     */
    static void startTransition(WorldViewImpl view,byte b) {
        int gameState = BaseStore.gameClient.getGameState();
        if(!client.$assertionsOff && gameState != 25 && gameState != 30) throw new AssertionError();
        if(!client.$assertionsOff && !client.mapLoadPending) throw new AssertionError();
        if(client.activeMapLoad != null) {
            if(client.activeMapLoad.isComplete()) {
                MapLoadTask finishedTask = client.activeMapLoad;
                client.activeMapLoad = null;
                client.mapLoadStarted = false;
                // finishMapLoad runs with activeMapLoad already null and mapLoadStarted false;
                // mapLoadPending stays set until it returns.
                client.finishMapLoad(finishedTask);
                client.mapLoadPending = false;
                VertexNormal.loadingView = null;
            }

        } else {
            MapLoadTask task = new MapLoadTask(client.loadContext,0,view,SceneSnapshot.capture(false));
            view.instanceTemplateChunks = task.mapData.primaryTable;
            view.instanced = task.mapData.flagSet;
            view.mapRegions = task.mapData.offsetArray;
            if(!client.$assertionsOff && RequestHeaders.client != view) throw new AssertionError();
            task.plane = RequestHeaders.client.plane * -71765503;
            if(!client.$assertionsOff && VertexNormal.loadingView != view) throw new AssertionError();
            if(!client.$assertionsOff && client.mapLoadStarted) throw new AssertionError();
            client.mapLoadStarted = true;
            if(!client.$assertionsOff && client.activeMapLoad != null) throw new AssertionError();
            client.activeMapLoad = task;
            task.start();
        }
    }

    /**
     * Removes cells from the lower bound to the upper bound (end exclusive), reflows from
     * reflowStart to the old upper bound, and returns the lower bound. For example, from 7 and to
     * 3 swap to 3 and 7, cells 3 to 6 are removed, and 3 is returned.
     */
    public static int removeRange(TextLayout layout,int from,int to) {
        if(layout == null) {
            layout.setLineSpacingValue(from);
        }

        int reflowStart;
        if(to < from) {
            reflowStart = to;
            to = from;
            from = reflowStart;
        }

        layout.cells.subList(from,to).clear();
        reflowStart = from;
        // For multiline layouts with indent 1, reflow starts back at the nearest earlier space or
        // tab, or at cell 0, so the whole affected stretch is laid out
        // again.
        if(layout.isMultiline((short) -4062) && layout.indent * -197294049 == 1) {
            // The decrement comes before the test, so the search starts at the cell just before
            // the removed range and keeps the space itself in the reflow. For cells a, b, space, c
            // with from 4, reflowStart ends at 2.
            while(reflowStart > 0) {
                --reflowStart;
                char c = ((ColorPalette) layout.cells.get(reflowStart)).ch;
                if(c == ' ' || c == '\t') {
                    break;
                }
            }
        }

        layout.reflowRange(reflowStart,to,1977660502);
        return from;
    }

    /**
     * Object identity equality with the same wrapping as equals; superEquals gives the same answer
     * without the wrapping.
     */
    public boolean defaultEquals(Object other) {
        try {
            return super.equals(other);
        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e,new StringBuilder().append("qr.equals(").append(')').toString());
        }
    }

    private boolean superEquals(Object other) {
        return super.equals(other);
    }

}
