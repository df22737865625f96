/*
 * Holds a current and a previous NameText for a record and implements RuneLite's Nameable plus raw
 * Comparable. Ordering goes through NameText.compareNormalized on the current names, either
 * directly or via compareWithName, which every Object-typed compare method calls. The string
 * getters give an empty string when their NameText is null, except getPrevName, which gives null.
 * setNameRecords replaces both names and posts a NameableNameChanged event, whereas the static
 * setNames changes them silently.
 */
package unnamed;

import net.runelite.api.Nameable;
import net.runelite.api.events.NameableNameChanged;

public class NameEntry implements Comparable, Nameable {
    /**
     * Current name; comparisons and getName read it.
     */
    NameText name;
    static final int NO_OFFSET = 0;
    /**
     * Earlier name; may be null.
     */
    NameText previousName;

    /**
     * The new name must be non-null or a NullPointerException is thrown; the previous name may be
     * null. No change event is posted here.
     */
    public static void setNames(NameEntry nameRecord, NameText nameRecord1, NameText nameRecord2) {
        if (nameRecord == null) {
            nameRecord.getNameText();
        }
        if (null == nameRecord1) throw new NullPointerException();
        nameRecord.name = nameRecord1;
        nameRecord.previousName = nameRecord2;
    }

    /**
     * Casts without checking, so a non-NameEntry argument throws ClassCastException.
     */
    public int compareObject(Object other) {
        return this.compareWithName((NameEntry) other, 1554225034);
    }

    public int compareByName(NameEntry other) {
        return this.name.compareNormalized(other.name, 1591588445);
    }

    public String getPrevNameText(int i) {
        try {
            return null == this.previousName ? "" : this.previousName.rawText((byte) 25);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tl.bs(" + ')');
        }
    }

    /**
     * Wraps any failure, including a bad cast, with the tag tl.compareTo.
     */
    @Override
    public int compareTo(Object other) {
        try {
            return this.compareWithName((NameEntry) other, 1554225034);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tl.compareTo(" + ')');
        }
    }

    public int compareOther(Object other) {
        return this.compareWithName((NameEntry) other, 1554225034);
    }

    public int compareSibling(Object other) {
        return this.compareWithName((NameEntry) other, 1554225034);
    }

    public int compareAny(Object other) {
        return this.compareWithName((NameEntry) other, 1554225034);
    }

    public NameText getNameData(int i) {
        try {
            return this.name;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tl.az(" + ')');
        }
    }

    public String getNameText() {
        return null == this.name ? "" : this.name.rawText((byte) 65);
    }

    public int compareToName(NameEntry other) {
        return this.name.compareNormalized(other.name, 1591588445);
    }

    /**
     * Posts through BaseStore.gameClient's callbacks, so gameClient must be set before any name
     * change.
     */
    public void fireNameChanged(int i) {
        NameableNameChanged event = new NameableNameChanged(this);
        BaseStore.gameClient.getCallbacks().post(event);
    }

    /**
     * Computes the 2D cross product y1*x2 - x1*y2 and drops 16 low bits with an arithmetic shift.
     * Example: (0, 2, 65536, 0) gives 131072 >> 16 = 2. The products are int and wrap on overflow
     * before the shift.
     */
    final static int computeMix(int x1, int y1, int x2, int y2, byte check) {
        try {
            return y1 * x2 - x1 * y2 >> 16;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tl.aw(" + ')');
        }
    }

    public int compareToOther(NameEntry other) {
        return this.name.compareNormalized(other.name, 1591588445);
    }

    NameEntry() {
    }

    @Override
    public String getName() {
        return this.getNameSource().getSource();
    }

    public NameText getNameSourceAlt() {
        return this.name;
    }

    public int compareToSibling(NameEntry other) {
        return this.name.compareNormalized(other.name, 1591588445);
    }

    public NameText getNameSource() {
        return this.name;
    }

    /**
     * Returns null, not an empty string, when there is no previous name.
     */
    @Override
    public String getPrevName() {
        NameText previous = this.getPrevNameRecord();
        return null == previous ? null : previous.getSource();
    }

    /**
     * With a missing name, i equal to 1533681493 throws, wrapped as tl.bt; any other i gives an
     * empty string.
     */
    public static String getNameString(NameEntry nameRecord, int i) {
        if (nameRecord == null) return nameRecord.getLastNameText(i);
        try {
            if (null == nameRecord.name) {
                if (i == 1533681493) {
                    throw new IllegalStateException();
                }
                return "";
            }
            return nameRecord.name.rawText((byte) 103);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tl.bt(" + ')');
        }
    }

    /**
     * Both fields are assigned before the event is posted, so listeners see the new names.
     */
    void setNameRecords(NameText newName, NameText oldName, int i) {
        try {
            if (null == newName) {
                throw new NullPointerException();
            } else {
                this.name = newName;
                this.previousName = oldName;
                this.fireNameChanged(-1);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tl.bu(" + ')');
        }
    }

    public NameText getPrevNameRecord() {
        return this.previousName;
    }

    public String getPrevNameValue() {
        return this.previousName == null ? "" : this.previousName.rawText((byte) 53);
    }

    /**
     * Reads previousName, the same as getPrevNameValue.
     */
    public String getNameValue() {
        return this.previousName == null ? "" : this.previousName.rawText((byte) 73);
    }

    /**
     * nameRecord itself must be non-null; only a null name is guarded.
     */
    public static String getNameStatic(NameEntry nameRecord) {
        return null == nameRecord.name ? "" : nameRecord.name.rawText((byte) 124);
    }

    /**
     * Shared comparison for compareTo and the Object-typed variants; failures are wrapped with tag
     * tl.aw.
     */
    public int compareWithName(NameEntry other, int i) {
        try {
            return this.name.compareNormalized(other.name, 1591588445);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tl.aw(" + ')');
        }
    }

    public String getLastNameText(int i) {
        try {
            return null == this.previousName ? "" : this.previousName.rawText((byte) 25);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tl.bs(" + ')');
        }
    }

    public String getPrevNameAlt() {
        return null == this.previousName ? "" : this.previousName.rawText((byte) 100);
    }
}
