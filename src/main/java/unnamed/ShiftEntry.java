/*
 * Defines an event handler holding a single delay value. The value is read as an unsigned short by
 * any of its three input readers. Every event callback passes the delay to ClanData.applyShift,
 * varying only the last argument. The class also provides a static helper that rounds an int up to
 * a power of two.
 */
package unnamed;

public class ShiftEntry extends AbstractEventHandler {

    int delay;

    final RegionData outer;
    
    static int counter;
    
    @Override
    void beginInput(ByteBuffer2 buf) {
        this.delay = buf.readUnsignedShort(444269180) * 1198760775;
    }

    @Override
    void processInput(final ByteBuffer2 buf, final int guard) {
        try {
            this.delay = buf.readUnsignedShort(127583555) * 1198760775;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "gx.af(" + ')');
        }
    }

    @Override
    void handleEvent(ClanData ev, final int X) {
        try {
            ClanData.applyShift(ev, this.delay * -1299114377, 920796095);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "gx.aw(" + ')');
        }
    }
    
    ShiftEntry(RegionData region) {
        // Starts at a fixed default, which is used until a reader overwrites it.
        this.delay = -1198760775;
        this.outer = region;
    }
    
    @Override
    void onEventRepeat(final ClanData ev) {
        ClanData.applyShift(ev, this.delay * -1299114377, 1488391329);
    }

    @Override
    void onEventStart(final ClanData ev) {
        ClanData.applyShift(ev, this.delay * -1299114377, 599317171);
    }

    @Override
    void onEventEnd(final ClanData ev) {
        ClanData.applyShift(ev, this.delay * -1299114377, 1674780177);
    }

    @Override
    void onEventCancel(ClanData ev) {
        ClanData.applyShift(ev, this.delay * -1299114377, -1196584545);
    }
    
    @Override
    void endInput(ByteBuffer2 buf) {
        this.delay = buf.readUnsignedShort(1609652307) * 1198760775;
    }

    /**
     * Decrementing first makes an exact power stay the same: 8 becomes 7, the bits smear to 7, and
     * the result is 8. For 5, the value becomes 4, smears to 7, and the result is 8. An input of 0
     * gives 0, because -1 smears to all ones and adding 1 wraps to zero. Inputs above 2^30
     * overflow to Integer.MIN_VALUE.
     */
    public static int roundUpPow2(int val, final byte set) {
        try {
            --val;
            val |= val >>> 1;
            val |= val >>> 2;
            val |= val >>> 4;
            val |= val >>> 8;
            val |= val >>> 16;
            return val + 1;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "gx.aq(" + ')');
        }
    }
    
}
