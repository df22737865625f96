/*
 * Collects integer indices into a group's children array on a growable int stack, optionally
 * narrows them by an attribute value, and then hands them back one at a time as components. An
 * init method (initTree, initTreeAlt or initChecked) must run first. It sets the shared group,
 * clears count and position, and fills values either with every non-null direct child or, through
 * removeDescendants, with entries whose parentIndex links them to a chosen parent. The filter
 * methods swap values with spare and push back only the matching indices. The pop methods advance
 * position until it reaches the stored count, and each index they return is resolved against
 * group.children.
 */
package unnamed;

import java.util.Arrays;

/**
 * Widget tree traversal helper.
 *
 * Collects component ids from a widget tree (children or descendants) and
 * iterates over them, with filtering by attribute value.
 */
public class WidgetQueue {

    /**
     * Stored child indices, valid up to the scaled count; push and pushValue replace it with a
     * copy of double the length when it is full.
     */
    int[] values;
    public static final int DEFAULT_SIZE = 76;
    /**
     * The tree that every stored index points into; set by each init method and read by the
     * filters and the component pops.
     */
    ArrayUtil group;
    /**
     * Kept scaled: every reader multiplies it by 465055831 to get the number of stored entries,
     * and each push adds 234077031 to it before scaling.
     */
    int count;
    /**
     * Second buffer that the filters swap with values, so repeated filtering reuses two arrays
     * instead of allocating.
     */
    int[] spare;
    static final int TYPE_NONE = 0;
    /**
     * Read cursor, kept scaled like count; a pop compares it with count and returns -1 once it has
     * caught up.
     */
    int position;
    static final int TYPE_LIMIT = 3;

    /**
     * Both buffers start with 32 slots so that a filter can swap them immediately; count starts at
     * its default of zero.
     */
    public WidgetQueue() {
        values = new int[32];
        spare = new int[32];
        position = 0;
    }

    public int size() {
        return count * 465055831;
    }

    /**
     * When the array is full (length equals the scaled count), it doubles, so 32 slots holding 32
     * entries become 64. A mode at or below -2105622257 drops the value instead, but no call in
     * this class passes a value that low.
     */
    final void push(int value, int mode) {
        try {
            if (values.length == 465055831 * count) {
                if (mode <= -2105622257)
                    return;
                values = Arrays.copyOf(values, values.length * 2);
            }
            // Bumps count first, then writes to the slot just below the new scaled count, which is
            // the first free slot.
            values[(count += 234077031) * 465055831 - 1] = value;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "on.aw(" + ')');
        }
    }

    /**
     * Returns null once popIndex reports -1; this flag never matches the one value that makes
     * popIndex throw.
     */
    public ArrayUtil popComponent() {
        int index = popIndex(234752730);
        return index >= 0 ? group.children[index] : null;
    }

    /**
     * The argument is not read; the result is the same as popComponent.
     */
    public ArrayUtil pollComponentAt(int ignored) {
        try {
            int index = popIndex(-1836713860);
            return index >= 0 ? group.children[index] : null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "on.ap(" + ')');
        }
    }

    /**
     * Copies only the stored part of values, so a caller gets a new array and leftover slots from
     * growth or swaps are left out.
     */
    public int[] toArray(int ignored) {
        try {
            return Arrays.copyOf(values, count * 465055831);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "on.ao(" + ')');
        }
    }

    /**
     * Returns the same product as size() for a non-null queue.
     */
    public static int sizeOf(WidgetQueue queue, int ignored) {
        if (queue == null)
            return queue.getPosition(ignored);
        try {
            return 465055831 * queue.count;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "on.ac(" + ')');
        }
    }

    /**
     * Keeps only the indices whose component attribute, looked up by type and compare, is value
     * itself or equals it. A null attribute is kept only when value is null, and indices whose
     * component is null are dropped. A mode at or below 268501264 returns on the first stored
     * entry after the swap, so the queue is left empty.
     */
    public static void removeMatching(WidgetQueue queue, int type, Object value, Object compare, int mode) {
        if (queue == null) {
            queue.filterOutChecked(type, value, value, type);
            return;
        }
        try {
            // Swaps the buffers before the loop so survivors are pushed into the other array while
            // the old contents are still being read; spare then holds the old array for the next
            // pass.
            int[] oldValues = queue.values;
            int oldCount = queue.count * 465055831;
            queue.values = queue.spare;
            queue.count = 0;
            queue.spare = oldValues;
            for (int index = 0; index < oldCount; index++) {
                if (mode <= 268501264)
                    return;
                // oldValues entries are indices into group.children, so group must still be the
                // tree they were collected from.
                ArrayUtil component = queue.group.children[oldValues[index]];
                if (component != null) {
                    if (mode <= 268501264)
                        throw new IllegalStateException();
                    Object current = component.getAttribute(type, compare, 1465774422);
                    if (value != current) {
                        if (mode <= 268501264)
                            throw new IllegalStateException();
                        if (current == null)
                            continue;
                        if (mode <= 268501264)
                            throw new IllegalStateException();
                        if (!current.equals(value))
                            continue;
                        if (mode <= 268501264)
                            return;
                    }
                    // Reached when the attribute is the same reference as value or equals it; the
                    // mode checks just before this line never fire for modes above 268501264.
                    queue.push(oldValues[index], -1359889907);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "on.as(" + ')');
        }
    }

    /**
     * Type 0 pushes the scaled childIndex of every non-null child in group.children. Type 1 pushes
     * only the direct children of a parent, and type 2 also walks their subtrees. An index of -1
     * picks group itself as that parent, while an in-range index with a non-null entry picks that
     * child. A null group, null children or an unusable index leaves the queue empty, and a type
     * outside 0 to 2 throws.
     */
    public void initTree(int type, ArrayUtil group, int index) {
        this.group = group;
        count = 0;
        position = 0;
        if (type >= 0 && type < 3) {
            // group must be a root: its childIndex times -217986249 must be -1 and its type times
            // 1795407049 must be 0. Anything else throws.
            if (group != null && (-217986249 * group.childIndex != -1 || group.type * 1795407049 != 0))
                throw new RuntimeException("");
            // A null group or null children array leaves the queue empty, with group set to null
            // or to the given group.
            if (group != null && group.children != null) {
                if (0 == type) {
                    ArrayUtil[] children = group.children;
                    for (int j = 0; j < children.length; j++) {
                        ArrayUtil child = children[j];
                        if (null != child)
                            push(child.childIndex * -217986249, 2065657321);
                    }
                } else {
                    // Only type 2 makes the walk recursive.
                    boolean deep = type != 1;
                    if (index == -1)
                        removeDescendants(group, deep, -1334284655);
                    else if (index >= 0 && index < group.children.length && null != group.children[index])
                        removeDescendants(group.children[index], deep, -846958760);
                }
            }
        } else
            throw new RuntimeException("");
    }

    /**
     * Same as initTree except for the root test. Here the root test multiplies group.id by
     * -964250325 and type by 1416973812, both expected to give -1 and 0. The pushed values still
     * come from childIndex.
     */
    public void initTreeAlt(int type, ArrayUtil group, int index) {
        this.group = group;
        count = 0;
        position = 0;
        if (type >= 0 && type < 3) {
            if (group != null && (-964250325 * group.id != -1 || group.type * 1416973812 != 0))
                throw new RuntimeException("");
            if (group != null && group.children != null) {
                if (0 == type) {
                    ArrayUtil[] children = group.children;
                    for (int j = 0; j < children.length; j++) {
                        ArrayUtil child = children[j];
                        if (null != child)
                            push(child.childIndex * -217986249, -434898916);
                    }
                } else {
                    boolean deep = type != 1;
                    if (index == -1)
                        removeDescendants(group, deep, -1361433508);
                    else if (index >= 0 && index < group.children.length && null != group.children[index])
                        removeDescendants(group.children[index], deep, -1553769870);
                }
            }
        } else
            throw new RuntimeException("");
    }

    /**
     * Same matching rule as filterOutChecked with no mode check: after a pass over indices 4, 7
     * and 9 in which only children[7] matches, values holds just 7 and spare holds the old array.
     */
    public void filterOut(int type, Object value, Object compare) {
        int[] oldValues = values;
        int oldCount = count * 465055831;
        values = spare;
        count = 0;
        spare = oldValues;
        for (int index = 0; index < oldCount; index++) {
            ArrayUtil component = group.children[oldValues[index]];
            if (component != null) {
                Object current = component.getAttribute(type, compare, 1465774422);
                if (value == current || current != null && current.equals(value))
                    push(oldValues[index], 1771946134);
            }
        }
    }

    /**
     * For the group itself the scan covers the whole children array. For any other parent it
     * covers only the scaled firstChild to lastChild range, inclusive. A child is pushed when its
     * scaled parentIndex matches the parent's scaled childIndex.
     */
    final void removeChildren(ArrayUtil parent, boolean recursive) {
        int start = group == parent ? 0 : -143815995 * parent.firstChild;
        int end = parent == group ? parent.children.length - 1 : -290949815 * parent.lastChild;
        for (int j = start; j <= end; j++) {
            ArrayUtil child = group.children[j];
            if (child != null && child.parentIndex * -1993001915 == -217986249 * parent.childIndex) {
                push(child.childIndex * -217986249, -756542724);
                // Descends only when the child's scaled first-to-last range is non-empty, and the
                // descent goes through removeDescendants, not back into this method.
                if (recursive && child.firstChild * -143815995 <= -290949815 * child.lastChild)
                    removeDescendants(child, true, -1555097662);
            }
        }
    }

    /**
     * Identical to removeChildren apart from the mode passed to push and the flag passed to
     * removeDescendants.
     */
    final void removeChildrenAlt(ArrayUtil parent, boolean recursive) {
        int start = group == parent ? 0 : -143815995 * parent.firstChild;
        int end = parent == group ? parent.children.length - 1 : -290949815 * parent.lastChild;
        for (int j = start; j <= end; j++) {
            ArrayUtil child = group.children[j];
            if (child != null && child.parentIndex * -1993001915 == -217986249 * parent.childIndex) {
                push(child.childIndex * -217986249, -826918563);
                if (recursive && child.firstChild * -143815995 <= -290949815 * child.lastChild)
                    removeDescendants(child, true, -1241605089);
            }
        }
    }

    /**
     * Scans the same range as removeChildren but with its own multipliers. Children are matched on
     * parentId against the parent's id, and the pushed value is derived from child.id.
     */
    final void removeChildrenOther(ArrayUtil parent, boolean recursive) {
        int start = group == parent ? 0 : -540253767 * parent.firstChild;
        int end = parent == group ? parent.children.length - 1 : -1403032995 * parent.lastChild;
        for (int j = start; j <= end; j++) {
            ArrayUtil child = group.children[j];
            if (child != null && child.parentId * 1657253631 == -326064158 * parent.id) {
                push(child.id * -144864598, -216865508);
                if (recursive && child.firstChild * -944421183 <= 1377787052 * child.lastChild)
                    removeDescendants(child, true, -1656767587);
            }
        }
    }

    /**
     * Identical to filterOut apart from the mode passed to push.
     */
    public void filterOutCopy(int type, Object value, Object compare) {
        int[] oldValues = values;
        int oldCount = count * 465055831;
        values = spare;
        count = 0;
        spare = oldValues;
        for (int index = 0; index < oldCount; index++) {
            ArrayUtil component = group.children[oldValues[index]];
            if (component != null) {
                Object current = component.getAttribute(type, compare, 1465774422);
                if (value == current || current != null && current.equals(value))
                    push(oldValues[index], -928926524);
            }
        }
    }

    /**
     * Same cursor logic as popIndex, but without the flag check or exception wrapping.
     */
    public int popValue() {
        if (position * 1734592813 >= count * 465055831)
            return -1;
        // Moves the cursor first, then reads the slot just below the new scaled position.
        return values[(position -= 1208586587) * 1734592813 - 1];
    }

    /**
     * Behaves like initTree, with one exception tied to flag. With flag 1537551025 and a non-null
     * group, it returns right after clearing the queue, leaving it empty. With a null group the
     * queue is also left empty. Any other flag gives the initTree result, and every failure is
     * wrapped by ErrorWrapper.
     */
    public void initChecked(int type, ArrayUtil group, int index, int flag) {
        try {
            this.group = group;
            count = 0;
            position = 0;
            if (type >= 0) {
                if (type < 3) {
                    checkRoot: {
                        if (group != null) {
                            if (flag == 1537551025)
                                return;
                            // The root check passes only for childIndex -1 with type 0. Every other group
                            // falls through to the RuntimeException.
                            if (-217986249 * group.childIndex == -1) {
                                if (group.type * 1795407049 == 0)
                                    break checkRoot;
                                if (flag == 1537551025)
                                    throw new IllegalStateException();
                            }
                            throw new RuntimeException("");
                        }
                    }
                    if (group != null) {
                        if (flag == 1537551025)
                            throw new IllegalStateException();
                        if (group.children != null) {
                            if (0 == type) {
                                ArrayUtil[] children = group.children;
                                for (int j = 0; j < children.length; j++) {
                                    if (flag == 1537551025)
                                        throw new IllegalStateException();
                                    ArrayUtil child = children[j];
                                    if (null != child) {
                                        if (flag == 1537551025)
                                            throw new IllegalStateException();
                                        push(child.childIndex * -217986249, 1152605675);
                                    }
                                }
                            } else {
                                boolean deep;
                                if (type != 1) {
                                    if (flag == 1537551025)
                                        throw new IllegalStateException();
                                    deep = true;
                                } else
                                    deep = false;
                                // Every flag check below throws only for 1537551025, and that flag
                                // has already returned for a non-null group.
                                boolean deepCopy = deep;
                                if (index == -1) {
                                    if (flag == 1537551025)
                                        throw new IllegalStateException();
                                    removeDescendants(group, deepCopy, -852068930);
                                } else if (index >= 0) {
                                    if (flag == 1537551025)
                                        throw new IllegalStateException();
                                    if (index < group.children.length) {
                                        if (flag == 1537551025)
                                            throw new IllegalStateException();
                                        if (null != group.children[index]) {
                                            if (flag == 1537551025)
                                                throw new IllegalStateException();
                                            removeDescendants(group.children[index], deepCopy, -1578563360);
                                        }
                                    }
                                }
                            }
                            return;
                        }
                        if (flag == 1537551025)
                            throw new IllegalStateException();
                    }
                    return;
                }
                if (flag == 1537551025)
                    throw new IllegalStateException();
            }
            throw new RuntimeException("");
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "on.af(" + ')');
        }
    }

    public ArrayUtil nextComponent() {
        int index = popIndex(-800120691);
        return index >= 0 ? group.children[index] : null;
    }

    /**
     * Returns -1 when the cursor has reached the stored count; flag 1545783917 throws there
     * instead, but no call in this class passes it.
     */
    public int popIndex(int flag) {
        try {
            if (position * 1734592813 >= count * 465055831) {
                if (flag == 1545783917)
                    throw new IllegalStateException();
                return -1;
            }
            return values[(position -= 1208586587) * 1734592813 - 1];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "on.aq(" + ')');
        }
    }

    /**
     * Same growth and write as push, without the mode check or exception wrapping.
     */
    final void pushValue(int value) {
        if (values.length == 465055831 * count)
            values = Arrays.copyOf(values, values.length * 2);
        values[(count += 234077031) * 465055831 - 1] = value;
    }

    /**
     * Same result as popComponent; only the flag value differs, and it never causes a throw.
     */
    public ArrayUtil pollComponent() {
        int index = popIndex(1367062077);
        return index >= 0 ? group.children[index] : null;
    }

    /**
     * For a non-null queue, pops the next index and resolves it in that queue's group, returning
     * null once the queue is exhausted.
     */
    public static ArrayUtil pollChild(WidgetQueue queue) {
        if (queue == null)
            queue.copyValues();
        int index = queue.popIndex(302440731);
        return index >= 0 ? queue.group.children[index] : null;
    }

    /**
     * Same path as pollChild for a non-null queue.
     */
    public static ArrayUtil nextChild(WidgetQueue queue) {
        if (queue == null)
            queue.popValueOrNegOne();
        int index = queue.popIndex(-1426296007);
        return index >= 0 ? queue.group.children[index] : null;
    }

    /**
     * Same cursor read as popValue.
     */
    public int popValueSafe() {
        if (position * 1734592813 >= count * 465055831)
            return -1;
        return values[(position -= 1208586587) * 1734592813 - 1];
    }

    /**
     * Same cursor read as popValue.
     */
    public int popValueOrNegOne() {
        if (position * 1734592813 >= count * 465055831)
            return -1;
        return values[(position -= 1208586587) * 1734592813 - 1];
    }

    /**
     * Same copy as toArray: only the stored entries, in a new array.
     */
    public int[] copyAll() {
        return Arrays.copyOf(values, count * 465055831);
    }

    /**
     * Same copy as copyAll.
     */
    public int[] copyAllScaled() {
        return Arrays.copyOf(values, count * 465055831);
    }

    /**
     * Same copy as copyAll.
     */
    public int[] copyValues() {
        return Arrays.copyOf(values, count * 465055831);
    }

    /**
     * Identical to filterOut apart from the mode passed to push.
     */
    public void filterOutBoth(int type, Object value, Object compare) {
        int[] oldValues = values;
        int oldCount = count * 465055831;
        values = spare;
        count = 0;
        spare = oldValues;
        for (int index = 0; index < oldCount; index++) {
            ArrayUtil component = group.children[oldValues[index]];
            if (component != null) {
                Object current = component.getAttribute(type, compare, 1465774422);
                if (value == current || current != null && current.equals(value))
                    push(oldValues[index], -979858333);
            }
        }
    }

    /**
     * Adds entries to the queue and removes nothing. It pushes the scaled childIndex of each child
     * that links to parent, scanning either the whole array (for the group itself) or the parent's
     * scaled first-to-last range. It recurses under a child when recursive is set and that child's
     * range is non-empty. Any flag at or above -717643213 throws on the first check it reaches,
     * but every call in this class passes a lower value.
     */
    final void removeDescendants(ArrayUtil parent, boolean recursive, int flag) {
        try {
            int start;
            if (group == parent) {
                if (flag >= -717643213)
                    throw new IllegalStateException();
                start = 0;
            } else
                start = -143815995 * parent.firstChild;
            int from = start;
            int end;
            if (parent == group) {
                if (flag >= -717643213)
                    throw new IllegalStateException();
                end = parent.children.length - 1;
            } else
                end = -290949815 * parent.lastChild;
            int to = end;
            // The end bound is inclusive, so a parent whose scaled firstChild equals its scaled
            // lastChild still has one slot scanned.
            for (int j = from; j <= to; j++) {
                if (flag >= -717643213)
                    throw new IllegalStateException();
                ArrayUtil child = group.children[j];
                if (child != null) {
                    if (flag >= -717643213)
                        return;
                    // A child is queued only when its scaled parentIndex equals this parent's scaled
                    // childIndex. Recursion then continues under that child when recursive is set.
                    if (child.parentIndex * -1993001915 == -217986249 * parent.childIndex) {
                        if (flag >= -717643213)
                            throw new IllegalStateException();
                        push(child.childIndex * -217986249, 6072666);
                        if (recursive && child.firstChild * -143815995 <= -290949815 * child.lastChild) {
                            if (flag >= -717643213)
                                throw new IllegalStateException();
                            removeDescendants(child, true, -1646530737);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "on.at(" + ')');
        }
    }

    /**
     * Returns the read cursor scaled by 1734592813, the same product the pop methods compare
     * against count; the argument is not read.
     */
    public int getPosition(int ignored) {
        try {
            return 1734592813 * position;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "on.ac(" + ')');
        }
    }

    /**
     * Same swap-and-keep pass as removeMatching, on this queue directly. Survivors keep their
     * order. A mode at or below 268501264 returns on the first stored entry, leaving the queue
     * empty with the old indices held in spare.
     */
    public void filterOutChecked(int type, Object value, Object compare, int mode) {
        try {
            int[] oldValues = values;
            int oldCount = count * 465055831;
            values = spare;
            count = 0;
            spare = oldValues;
            for (int index = 0; index < oldCount; index++) {
                if (mode <= 268501264)
                    return;
                ArrayUtil component = group.children[oldValues[index]];
                if (component != null) {
                    if (mode <= 268501264)
                        throw new IllegalStateException();
                    Object current = component.getAttribute(type, compare, 1465774422);
                    if (value != current) {
                        if (mode <= 268501264)
                            throw new IllegalStateException();
                        if (current == null)
                            continue;
                        if (mode <= 268501264)
                            throw new IllegalStateException();
                        if (!current.equals(value))
                            continue;
                        if (mode <= 268501264)
                            return;
                    }
                    push(oldValues[index], -1359889907);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "on.as(" + ')');
        }
    }
}
