/*
 * Keeps two ints, slotX and slotY, read in that order from a ByteBuffer2 by each input hook. Each
 * event hook passes them to the static ClanData.writeEntry, and the hooks differ only in the
 * trailing byte argument. countItems reports the size of a script event's member collection.
 */
package unnamed;

public class SlotState extends AbstractEventHandler {

    final RegionData outer;

    /**
     * Kept multiplied by a constant; readers multiply by -339511271 before use.
     */
    int slotY;

    /**
     * Kept multiplied by a constant; readers multiply by -494510753 before use.
     */
    int slotX;

    public static final int OFFSET_A = -3;


    static final int PRIORITY_LOW = 3;

    static int lastIndex;

    static final int SIZE_LIMIT = 32;
    static Archive loader;
    public static final int PRIORITY_HIGH = 19;

    static final int MAX_LEVEL = 118;

    @Override
    void onEventStart(ClanData data) {
        ClanData.writeEntry(data, -494510753 * slotX, slotY * -339511271, (byte) -117);
    }

    @Override
    void processInput(ByteBuffer2 buffer, int guard) {
        try {
            // The two ints must be read in this order; the same order is used by beginInput and
            // endInput.
            slotX = buffer.readInt(1358414633) * -1821294945;
            slotY = buffer.readInt(1358414633) * 1913152553;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.af(" + ')');
        }
    }

    SlotState(RegionData data) {
        this.outer = data;
    }

    @Override
    void beginInput(ByteBuffer2 buffer) {
        slotX = buffer.readInt(1358414633) * -1821294945;
        slotY = buffer.readInt(1358414633) * 1913152553;
    }

    @Override
    void onEventCancel(ClanData data) {
        ClanData.writeEntry(data, slotX * -494510753, slotY * -339511271, (byte) 29);
    }

    @Override
    void onEventRepeat(ClanData data) {
        ClanData.writeEntry(data, slotX * -494510753, slotY * -339511271, (byte) 23);
    }

    @Override
    void handleEvent(ClanData data, int guard) {
        try {
            ClanData.writeEntry(data, slotX * -494510753, slotY * -339511271, (byte) -20);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.aw(" + ')');
        }
    }

    @Override
    void onEventEnd(ClanData data) {
        ClanData.writeEntry(data, slotX * -494510753, slotY * -339511271, (byte) -28);
    }

    public static int countItems(ScriptEvent event) {
        return event.members.size();
    }

    @Override
    void endInput(ByteBuffer2 buffer) {
        slotX = buffer.readInt(1358414633) * -1821294945;
        slotY = buffer.readInt(1358414633) * 1913152553;
    }
}
