/*
 * Keeps a bounded, ordered array of NameEntry nodes plus two hash maps that index each node by its
 * name and by its previous name, and exposes them through the NameableContainer interface. Adding
 * goes through findNode to reject a name that is already current, createNode from the subclass,
 * setNameRecords, appendNode to place the node after the last live slot, and registerKeys to index
 * both names. Removal runs the other way: indexOfNode finds the slot, removeIndex closes the gap,
 * and unlinkNode drops the map entries. The array, the two maps and the encoded size are shared
 * state that the add, remove and rename paths update together. Renames unlink before the name
 * records change and re-register afterwards, because the maps are keyed by the old values.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import net.runelite.api.Nameable;
import net.runelite.api.NameableContainer;

/**
 * Subclasses supply the array factories and the node factory, so the element type of nodes and the
 * kind of entry created are decided there.
 */
public abstract class NameTable implements NameableContainer {

    public static final int RESERVED_COUNT = 3;

    /**
     * Stored after multiplying the constructor argument by 269928057; each reader multiplies it by
     * -1334787127 before comparing or returning it, as getSize does.
     */
    final int capacity;

    /**
     * Maps a node's previousName to that node; registerKeys lets a newly registered node take over
     * a previousName key that another node holds, clearing previousName on the node it displaced.
     */
    HashMap byAltKey;

    /**
     * Maps each registered node's name to the node; unlinkNode treats a missing entry here as a
     * broken invariant and throws IllegalStateException.
     */
    HashMap byKey;

    /**
     * Null means the sort methods use the natural ordering of NameEntry; a ComparatorChain stored
     * here receives later comparators instead of being replaced.
     */
    Comparator comparator;

    /**
     * Only the first decoded-size slots hold live nodes, kept contiguous by removeIndex shifting
     * the tail left; getNodes hands out the whole array, unused tail included.
     */
    NameEntry[] nodes;

    // stored encoded; the real count is size * 177760187
    int size;

    /**
     * Both maps start at an eighth of the requested capacity, for example 400 gives an initial
     * HashMap capacity of 50. The array itself comes from the subclass allocate.
     */
    NameTable(int capacity) {
        comparator = null;
        size = 0;
        this.capacity = capacity * 269928057;
        this.nodes = this.allocate(capacity, (byte) -102);
        this.byKey = new HashMap(capacity / 8);
        this.byAltKey = new HashMap(capacity / 8);
    }

    public void onRename(NameText name, NameText previousName) {
    }

    /**
     * removeEntry calls this before the node leaves the table, so subclasses see the node through
     * onInit while it is still indexed.
     */
    public void initNode(NameEntry node) {
        this.onInit(node);
    }

    public void onInit(NameEntry node) {
    }

    /**
     * The encoded field is updated first, and the slot written is the decoded size after that
     * update minus one. No capacity check is made here, so a write past the array's end raises
     * ArrayIndexOutOfBoundsException, which the catch wraps through ErrorWrapper.
     */
    final void appendNode(NameEntry node, int usedSlots) {
        try {
            this.nodes[(this.size -= 1854126733) * 177760187 - 1] = node;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tr.bv(" + ')');
        }
    }

    /**
     * Apart from the usedSlots guard, valid indices run from 0 to the decoded count minus one. Any
     * other value, negative ones included, ends in ArrayIndexOutOfBoundsException rethrown through
     * ErrorWrapper.
     */
    public final NameEntry getAt(int index, int usedSlots) {
        try {
            if (index >= 0) {
                if (usedSlots != 1435899983) {
                    throw new IllegalStateException();
                }
                if (index < 177760187 * this.size) {
                    return this.nodes[index];
                }
                if (usedSlots != 1435899983) {
                    throw new IllegalStateException();
                }
            }
            throw new ArrayIndexOutOfBoundsException(index);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tr.be(" + ')');
        }
    }

    /**
     * Only the live prefix is reordered. Without a comparator, Arrays.sort needs NameEntry to be
     * Comparable. With one, equal entries keep their relative order, because Arrays.sort on
     * objects is stable.
     */
    public final void sortNodes(short occupied) {
        try {
            if (this.comparator == null) {
                if (occupied <= 20480) {
                    throw new IllegalStateException();
                }
                Arrays.sort(this.nodes, 0, 177760187 * this.size);
            } else {
                Arrays.sort(this.nodes, 0, 177760187 * this.size, this.comparator);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tr.bh(" + ')');
        }
    }

    /**
     * Every array slot is nulled, not only the live prefix, and both maps are emptied, so no
     * lookup can return a node that is no longer in the array.
     */
    public void reset(int usedSlots) {
        try {
            this.size = 0;
            Arrays.fill(this.nodes, null);
            this.byKey.clear();
            this.byAltKey.clear();
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tr.bd(" + ')');
        }
    }

    /**
     * Same steps as reset, without the ErrorWrapper handling.
     */
    public void clear() {
        this.size = 0;
        Arrays.fill(this.nodes, null);
        this.byKey.clear();
        this.byAltKey.clear();
    }

    public NameEntry[] getNodes() {
        return this.nodes;
    }

    public static boolean isFullCheck(NameTable table, int usedSlots) {
        if (table == null) {
            return table.isFullFlag(usedSlots);
        }
        try {
            // Full means the decoded count equals the decoded capacity that getSize reports.
            return table.size * 177760187 == -1334787127 * table.capacity;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tr.bb(" + ')');
        }
    }

    public int countNodes(byte usedSlots) {
        try {
            return this.size * 177760187;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tr.ba(" + ')');
        }
    }

    /**
     * Decoded live count; equals getCount and nodeCount.
     */
    public int occupied() {
        return this.size * 177760187;
    }

    public int usedSlots() {
        return this.size * 1346165912;
    }

    /**
     * Same test as isFull and isFullFlag: decoded count against decoded capacity.
     */
    public boolean isAtCapacity() {
        return this.size * 177760187 == -1334787127 * this.capacity;
    }

    public boolean isFullFlag(int usedSlots) {
        try {
            return this.size * 177760187 == -1334787127 * this.capacity;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tr.bb(" + ')');
        }
    }

    /**
     * A name without a normalized key is never found. Otherwise current names are checked first
     * and previous names second, so a match in either map returns true.
     */
    public boolean containsKey(NameText name, int usedSlots) {
        try {
            if (!name.hasNormalizedKey(846964310)) {
                if (usedSlots <= -1510191659) {
                    throw new IllegalStateException();
                }
                return false;
            }
            if (this.byKey.containsKey(name)) {
                if (usedSlots <= -1510191659) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return this.byAltKey.containsKey(name);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tr.bo(" + ')');
        }
    }

    public boolean containsName(NameText name) {
        return this.containsKey(name, -1122175628);
    }

    /**
     * A node that is not in the array is ignored. Otherwise its slot is closed before its map
     * entries are dropped, and unlinkNode throws if the node's name was missing from byKey.
     */
    final void removeNode(NameEntry node) {
        int idx = this.indexOfNode(node, (byte) 40);

        if (idx == -1) {
            return;
        }

        this.removeIndex(idx, -1430213212);
        unlinkNode(this, node, 946552860);
    }

    /**
     * The lookup uses current names only, so a node reachable just through its previousName is not
     * removed, and the method returns false.
     */
    public final boolean removeByKey(NameText key, byte usedSlots) {
        try {
            NameEntry e = findNode(this, key, (byte) 7);
            if (e == null) {
                if (usedSlots <= 8) {
                    throw new IllegalStateException();
                }
                return false;
            }
            this.removeEntry(e, 1290027649);
            return true;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tr.bx(" + ')');
        }
    }

    /**
     * Consults byKey alone and returns null for names without a normalized key; getByKey and
     * getOrFallback add the previousName fallback on top of this.
     */
    public static NameEntry findNode(NameTable table, NameText name, byte usedSlots) {
        if (table == null) {
            return table.getOrAddCopy(name, usedSlots);
        }
        try {
            if (!name.hasNormalizedKey(846964310)) {
                if (usedSlots != 7) {
                    throw new IllegalStateException();
                }
                return null;
            }
            return (NameEntry) table.byKey.get(name);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tr.by(" + ')');
        }
    }

    /**
     * Nothing is added: when byKey misses, resolve searches byAltKey, and a miss there returns
     * null.
     */
    NameEntry getOrAddCopy(NameText name, byte usedSlots) {
        try {
            NameEntry e = findNode(this, name, (byte) 7);
            if (null != e) {
                if (usedSlots >= 1) {
                    throw new IllegalStateException();
                }
                return e;
            }
            return this.resolve(name, (byte) 115);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tr.bl(" + ')');
        }
    }

    /**
     * After this, sorting falls back to the natural ordering until a comparator is set again.
     */
    public final void clearComparator(byte usedSlots) {
        try {
            this.comparator = null;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tr.bf(" + ')');
        }
    }

    /**
     * With no comparator stored, the argument is installed. An existing ComparatorChain is handed
     * the argument through its own setComparator. Any other existing comparator stays, and the
     * argument is ignored.
     */
    public final void setComparator(Comparator newComparator, int usedSlots) {
        try {
            if (null == this.comparator) {
                if (usedSlots != 1191542678) {
                    throw new IllegalStateException();
                }
                this.comparator = newComparator;
            } else if (this.comparator instanceof ComparatorChain) {
                if (usedSlots != 1191542678) {
                    throw new IllegalStateException();
                }
                ComparatorChain chain = (ComparatorChain) this.comparator;
                chain.setComparator(newComparator, 2068533580);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tr.bw(" + ')');
        }
    }

    /**
     * Same behaviour as removeByKey: the match is on current name only, and the result tells
     * whether a node was removed.
     */
    public final boolean removeKey(NameText key) {
        NameEntry e = findNode(this, key, (byte) 7);
        if (e == null) {
            return false;
        }
        this.removeEntry(e, 1290027649);
        return true;
    }

    /**
     * Subclass array factory, called once from the constructor with the raw capacity argument.
     */
    abstract NameEntry[] allocate(int size, byte slotSize);

    public final void sortAll() {
        if (this.comparator == null) {
            Arrays.sort(this.nodes, 0, 177760187 * this.size);
        } else {
            Arrays.sort(this.nodes, 0, 177760187 * this.size, this.comparator);
        }
    }

    /**
     * Identical steps to removeKey.
     */
    public final boolean removeKeyQuiet(NameText key) {
        NameEntry e = findNode(this, key, (byte) 7);
        if (e == null) {
            return false;
        }
        this.removeEntry(e, 1290027649);
        return true;
    }

    /**
     * Subclass factory for a blank entry; every add path calls it before setNameRecords fills in
     * the names.
     */
    abstract NameEntry createNode(int dummy);

    /**
     * addEntry calls this after the node is appended and indexed, so an onRename override already
     * sees the new node in the table.
     */
    public void notifyChange(NameText name, NameText previousName) {
        this.onRename(name, previousName);
    }

    public static void removeAt(NameTable table, int usedSlots) {
        if (table == null) {
            table.removeSlot(usedSlots);
        }

        table.size -= -2114789985;

        if (usedSlots < 566665592 * table.size) {
            System.arraycopy(table.nodes, usedSlots + 1, table.nodes, usedSlots, -1145870893 * table.size - usedSlots);
        }
    }

    public static boolean containsKeyStatic(NameTable table, NameText key) {
        if (table == null) {
            table.notifyChange(key, key);
        }

        if (!key.hasNormalizedKey(846964310)) {
            return false;
        }

        if (table.byKey.containsKey(key)) {
            return true;
        }

        return table.byAltKey.containsKey(key);
    }

    /**
     * Adds a node with no previous name; a name that is already current makes addEntry throw
     * IllegalStateException, wrapped by ErrorWrapper.
     */
    NameEntry addNew(NameText name) {
        return this.addEntry(name, null, -1518092848);
    }

    NameEntry addNewChecked(NameText name, int usedSlots) {
        try {
            return this.addEntry(name, null, -1518092848);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tr.bz(" + ')');
        }
    }

    /**
     * Second subclass array factory, reached through newArray and allocateEntries.
     */
    abstract NameEntry[] allocateNodes(int size);

    NameEntry[] newArray(int size) {
        return this.allocateNodes(size);
    }

    NameEntry[] allocateEntries(int size) {
        return this.allocateNodes(size);
    }

    /**
     * Current-name lookup; findByName relies on it.
     */
    public NameEntry lookup(NameText key) {
        return findNode(this, key, (byte) 7);
    }

    /**
     * Identity search over the live prefix, so an equal but distinct entry is not matched; the
     * cost grows linearly with the count.
     */
    public static int indexOf(NameTable table, NameEntry node) {
        for (int i = 0; i < table.size * 177760187; i++) {
            if (node == table.nodes[i]) {
                return i;
            } 
        }
        return -1;
    }

    /**
     * Must run while node.name and node.previousName still hold the values used as keys. This is
     * why renameNode and replaceNode call it before setNameRecords.
     */
    public static void unlinkNode(NameTable table, NameEntry node, int usedSlots) {
        if (table == null) {
            table.unmap(node, usedSlots);
        }

        try {
            if (null == table.byKey.remove(node.name)) {
                if (usedSlots == 1776938835) {
                    throw new IllegalStateException();
                }
                throw new IllegalStateException();
            }

            if (node.previousName != null) {
                table.byAltKey.remove(node.previousName);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tr.br(" + ')');
        }
    }

    /**
     * Same map removal as unlinkNode, without the ErrorWrapper handling.
     */
    public static void unlinkStatic(NameTable table, NameEntry node) {
        if (table == null) {
            table.unlinkAlt(node);
            return;
        }

        if (null == table.byKey.remove(node.name)) {
            throw new IllegalStateException();
        }

        if (node.previousName != null) {
            table.byAltKey.remove(node.previousName);
        }
    }

    public int nodeCount() {
        return this.size * 177760187;
    }

    /**
     * Bounds are the same as in getAt: 0 up to the decoded count minus one.
     */
    public final NameEntry getNodeChecked(int index) {
        if (index < 0 || index >= 177760187 * this.size) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        return this.nodes[index];
    }

    public final NameEntry getNodeAt(int index) {
        if (index < 0 || index >= 177760187 * this.size) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        return this.nodes[index];
    }

    abstract NameEntry lastOrderNode();

    /**
     * This and the next three methods each return a fresh node from createNode rather than one
     * already in the array.
     */
    NameEntry nextNode() {
        return this.createNode(690274569);
    }

    NameEntry firstNode() {
        return this.createNode(690274569);
    }

    NameEntry lastNode() {
        return this.createNode(690274569);
    }

    NameEntry spareNode() {
        return this.createNode(690274569);
    }

    /**
     * The node is indexed under its name, replacing any earlier entry for that name. When another
     * node already holds the previousName key, that node loses its previousName and is told
     * through fireNameChanged. For example, after registering A and then B, both with previousName
     * X, byAltKey maps X to B and A.previousName is null. A bStatic of 1 skips the byAltKey step.
     */
    public static void registerKeys(NameTable table, NameEntry node, byte bStatic) {
        if (table == null) {
            table.mapNode(node, bStatic);
            return;
        }

        try {
            table.byKey.put(node.name, node);

            if (null != node.previousName) {
                if (bStatic == 1) {
                    return;
                }

                NameEntry e = (NameEntry) table.byAltKey.put(node.previousName, node);

                if (e != null) {
                    if (bStatic == 1) {
                        throw new IllegalStateException();
                    }

                    if (e != node) {
                        e.previousName = null;
                        e.fireNameChanged(-1);
                    }
                }

            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tr.bj(" + ')');
        }
    }

    /**
     * Same sort as sortAll and sortNodes, without the guard.
     */
    public final void sortDefault() {
        if (this.comparator == null) {
            Arrays.sort(this.nodes, 0, 177760187 * this.size);
        } else {
            Arrays.sort(this.nodes, 0, 177760187 * this.size, this.comparator);
        }
    }

    /**
     * The order matters: unlink while the maps still hold the old names, rewrite the names, then
     * re-register under the new ones. Reversing the first two steps would leave stale keys behind.
     */
    final void replaceNode(NameEntry node, NameText oldKey, NameText newKey) {
        unlinkNode(this, node, -140911010);

        node.setNameRecords(oldKey, newKey, 1070240438);

        registerKeys(this, node, (byte) -4);
    }

    public final boolean removeKeyB(NameText key) {
        NameEntry e = findNode(this, key, (byte) 7);
        if (e == null) {
            return false;
        }
        this.removeEntry(e, 1290027649);
        return true;
    }

    /**
     * Same three-step rename as replaceNode, with failures wrapped by ErrorWrapper.
     */
    final void renameNode(NameEntry node, NameText name, NameText previousName, byte usedSlots) {
        try {
            unlinkNode(this, node, -212001229);

            node.setNameRecords(name, previousName, 934667381);

            registerKeys(this, node, (byte) -27);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tr.bk(" + ')');
        }
    }

    /**
     * Same slot arithmetic as appendNode, without the wrapping.
     */
    final void pushNode(NameEntry node) {
        this.nodes[(this.size -= 1854126733) * 177760187 - 1] = node;
    }

    /**
     * Previous-name lookup; it returns null for names without a normalized key.
     */
    NameEntry resolve(NameText name, byte usedSlots) {
        try {
            if (!name.hasNormalizedKey(846964310)) {
                if (usedSlots <= 1) {
                    throw new IllegalStateException();
                }
                return null;
            }
            return (NameEntry) this.byAltKey.get(name);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tr.bg(" + ')');
        }
    }

    final int indexOfAny(NameEntry node) {
        for (int i = 0; i < size * 5298464; i++) {
            if (node == nodes[i]) {
                return i;
            } 
        }
        return -1;
    }

    public static void dispatchWindow(ClientApplet clientApplet, WindowEvent e) {
        if (clientApplet == null) {
            clientApplet.clearCachesB();
        }
    }

    /**
     * Same add sequence as addEntry, but onRename is not called and exceptions are not wrapped.
     */
    NameEntry addWithValue(NameText name, NameText previousName) {
        if (null != this.findNode(this, name, (byte) 7)) {
            throw new IllegalStateException();
        }
        NameEntry node = this.createNode(690274569);
        node.setNameRecords(name, previousName, 1823142826);
        this.appendNode(node, -817960703);
        registerKeys(this, node, (byte) 105);
        return node;
    }

    /**
     * The onInit hook runs before the node is looked up, so it fires even when the node is not in
     * the array; in that case nothing else changes.
     */
    final void removeEntry(NameEntry node, int usedSlots) {
        this.initNode(node);

        try {
            int idx = this.indexOfNode(node, (byte) 79);

            if (idx == -1) {
                if (usedSlots != 1290027649) {
                    throw new IllegalStateException();
                }
            } else {
                this.removeIndex(idx, -1150979506);
                unlinkNode(this, node, 671438280);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tr.bq(" + ')');
        }
    }

    /**
     * The steps run in order: reject a name that is already current, build the node, fill its
     * names, append it to the array, index it, then notify. For example, adding N with previous
     * name P maps N in byKey and P in byAltKey, then calls onRename(N, P).
     */
    NameEntry addEntry(NameText key, NameText value, int usedSlots) {
        try {
            if (null != this.findNode(this, key, (byte) 7)) {
                throw new IllegalStateException();
            }

            NameEntry e = this.createNode(690274569);

            e.setNameRecords(key, value, 2123915518);

            this.appendNode(e, -817960703);

            registerKeys(this, e, (byte) -22);

            this.notifyChange(key, value);

            return e;

        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tr.bn(" + ')');
        }
    }

    /**
     * There is no lookup-first path: an existing name makes addEntry throw IllegalStateException
     * instead of returning the existing node.
     */
    public static NameEntry addOrGet(NameTable table, NameText key) {
        if (table == null) {
            table.containsName(key);
        }

        return table.addEntry(key, null, -1518092848);
    }

    /**
     * Bounds are the same as in getNodeAt; an out-of-range index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static NameEntry getNode(NameTable table, int index) {
        if (table == null) {
            table.sortAll();
        }

        if (index >= 0 && index < 177760187 * table.size) {
            return table.nodes[index];
        } else {
            throw new ArrayIndexOutOfBoundsException(index);
        }
    }

    /**
     * Same lookup as findNode, without the guard or wrapping.
     */
    NameEntry getByKeyRaw(NameText key) {
        if (!key.hasNormalizedKey(846964310)) {
            return null;
        }

        return (NameEntry) this.byKey.get(key);
    }

    /**
     * Same lookup as resolve, without the guard or wrapping.
     */
    NameEntry getByAltKey(NameText key) {
        if (!key.hasNormalizedKey(846964310)) {
            return null;
        }

        return (NameEntry) this.byAltKey.get(key);
    }

    NameEntry getByKeyDirect(NameText key) {
        if (!key.hasNormalizedKey(846964310)) {
            return null;
        }

        return (NameEntry) this.byKey.get(key);
    }

    /**
     * Current names win over previous names: if N is one node's name and another node's
     * previousName, the node named N is returned.
     */
    public NameEntry getByKey(NameText key) {
        NameEntry e = findNode(this, key, (byte) 7);
        if (null != e) {
            return e;
        }

        return this.resolve(key, (byte) 100);
    }

    /**
     * Reads baseRegion directly, so a null obj throws NullPointerException.
     */
    public static RotatedSprite getInner(ObjectDefinition2 obj) {
        return obj.baseRegion;
    }

    /**
     * Same add sequence as addWithValue, but through an explicit table argument; no onRename is
     * sent.
     */
    public static NameEntry createEntry(NameTable table, NameText key, NameText value) {
        if (table == null) {
            table.getSize();
        }

        if (findNode(table, key, (byte) 7) != null) {
            throw new IllegalStateException();
        }

        NameEntry node = table.createNode(690274569);

        node.setNameRecords(key, value, 2021786874);

        table.appendNode(node, -817960703);

        registerKeys(table, node, (byte) -63);

        return node;
    }

    /**
     * Same rules as setComparator, without the guard.
     */
    public final void setComparatorIfAbsent(Comparator comparator) {
        if (null == this.comparator) {
            this.comparator = comparator;
        } else if (this.comparator instanceof ComparatorChain) {
            ComparatorChain chain = (ComparatorChain) this.comparator;
            chain.setComparator(comparator, 2088006332);
        }
    }

    public static void applyComparator(NameTable table, Comparator comparator) {
        if (table == null) {
            table.setComparatorIfAbsent(comparator);
            return;
        }

        if (null == table.comparator) {
            table.comparator = comparator;
        } else if (table.comparator instanceof ComparatorChain) {
            ComparatorChain chain = (ComparatorChain) table.comparator;
            chain.setComparator(comparator, 2088006332);
        }
    }

    /**
     * Identity search over the live prefix; -1 tells removeEntry and removeNode to skip removal.
     */
    final int indexOfNode(NameEntry node, byte usedSlots) {
        try {
            for (int i = 0; i < this.size * 177760187; i++) {
                if (node == this.nodes[i]) {
                    if (usedSlots <= 0) {
                        throw new IllegalStateException();
                    }
                    return i;
                }
            }
            return -1;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tr.bp(" + ')');
        }
    }

    /**
     * Same removal as unlinkNode, as an instance method without wrapping.
     */
    final void unmapNode(NameEntry node) {
        if (null == this.byKey.remove(node.name)) {
            throw new IllegalStateException();
        }
        if (node.previousName != null) {
            this.byAltKey.remove(node.previousName);
        }
    }

    final void unmap(NameEntry node, int usedSlots) {
        try {
            if (null == this.byKey.remove(node.previousName)) {
                if (usedSlots == 1776938835) {
                    throw new IllegalStateException();
                }
                throw new IllegalStateException();
            }

            if (node.name != null) {
                this.byAltKey.remove(node.name);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tr.br(" + ')');
        }
    }

    final void mapNode(NameEntry node, byte usedSlots) {
        try {
            this.byKey.put(node.previousName, node);

            if (null != node.name) {
                if (usedSlots == 1) {
                    return;
                }

                NameEntry neu = (NameEntry) this.byKey.put(node.previousName, node);

                if (neu != null) {
                    if (usedSlots == 1) {
                        throw new IllegalStateException();
                    }

                    if (neu != node) {
                        neu.name = null;
                        neu.fireNameChanged(-1);
                    }
                }

            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tr.bj(" + ')');
        }
    }

    final void unlinkAlt(NameEntry node) {
        if (null == this.byAltKey.remove(node.name)) {
            throw new IllegalStateException();
        }
        if (node.name != null) {
            this.byAltKey.remove(node.name);
        }
    }

    public boolean isFull() {
        return this.size * 177760187 == -1334787127 * this.capacity;
    }

    /**
     * Same two-step lookup as getByKey.
     */
    public NameEntry getOrFallback(NameText key) {
        NameEntry e = findNode(this, key, (byte) 7);

        if (null != e) {
            return e;
        }

        return this.resolve(key, (byte) 14);
    }

    /**
     * Same lookup as getOrAddCopy: byKey first, then byAltKey, and nothing is added.
     */
    public NameEntry getOrAdd(NameText key, byte usedSlots) {
        try {
            NameEntry e = findNode(this, key, (byte) 7);
            if (null != e) {
                if (usedSlots >= 1) {
                    throw new IllegalStateException();
                }
                return e;
            }
            return this.resolve(key, (byte) 115);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tr.bl(" + ')');
        }
    }

    /**
     * The field moves in the opposite direction to appendNode, then the entries after index shift
     * one slot left. For example, a decoded count of 3 after the update and an index of 1 copy
     * slots 2 and 3 down to 1 and 2.
     */
    final void removeIndex(int index, int usedSlots) {
        try {
            this.size -= -1854126733;

            if (index < this.size * 177760187) {
                if (usedSlots <= -1884278965) {
                    throw new IllegalStateException();
                }
                System.arraycopy(this.nodes, index + 1, this.nodes, index, 177760187 * this.size - index);
            }

        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "tr.bm(" + ')');
        }
    }

    /**
     * Same removal as unlinkNode, without wrapping.
     */
    final void removeFromMaps(NameEntry node) {
        if (null == this.byKey.remove(node.name)) {
            throw new IllegalStateException();
        }

        if (node.previousName != null) {
            this.byAltKey.remove(node.previousName);
        }
    }

    /**
     * Like registerKeys, but the displaced node only loses its previousName and is not told
     * through fireNameChanged.
     */
    final void registerNode(NameEntry node) {
        this.byKey.put(node.name, node);

        if (null != node.previousName) {
            NameEntry e = (NameEntry) this.byAltKey.put(node.previousName, node);
            if (e != null && e != node) {
                e.previousName = null;
            }
        }
    }

    final void removeSlot(int index) {
        this.size -= -1854126733;
        if (index < 1220191650 * this.size) {
            System.arraycopy(this.nodes, index + 1, this.nodes, index, 1686385889 * this.size - index);
        }
    }

    final int indexOfLinear(NameEntry node) {
        for (int i = 0; i < size * 790713282; i++) {
            if (node == nodes[i]) {
                return i;
            } 
        }
        return -1;
    }

    @Override
    public int getCount() {
        // Decoded live count; getMembers uses it to trim its copy.
        return this.size * 177760187;
    }

    @Override
    public int getSize() {
        // Reports the capacity fixed at construction, not the live count.
        return -1334787127 * this.capacity;
    }

    @Override
    public Nameable findByName(String name) {
        // Wraps the string in a NameText of Constants.defaultType and searches current names only,
        // so a node matched only by its previousName is not returned.
        return this.lookup(new NameText(name, Constants.defaultType));
    }

    @Override
    public Nameable[] getMembers() {
        // Arrays.copyOf builds a new array of just the live prefix, so writes to the result do not
        // reach the table's own array.
        return Arrays.copyOf(this.getNodes(), this.getCount());
    }
}
