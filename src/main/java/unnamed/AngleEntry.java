/*
 * Defines an event handler that carries an id, a name and a count, and forwards all three to
 * ClanData.addEntry whenever an event starts, repeats, ends, is cancelled or is handled. Its three
 * input readers share one layout: a flag byte, an optional long id, a nullable name, then an
 * unsigned short count. The class also holds unrelated static helpers: one clears a normalizer
 * cache, one requeues pending jingle requests with fresh playback state, and one computes the
 * signed difference between two angles.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class AngleEntry extends AbstractEventHandler {
    
    String name;

    int count;

    long id;
    
    final RegionData outer;
    
    static byte[][] tables;
    
    static final int SOME_LIMIT = 0x1b;
    
    static final int LEVEL_MAX = 2;
    
    
    
    AngleEntry(final RegionData outer) {
        this.name = null;
        this.count = 0;
        // The id starts at a fixed default. A reader replaces it only when the flag byte is not
        // 255, so a record with flag 255 keeps the earlier id.
        this.id = -1149464581190115199L;
        this.outer = outer;
    }

    @Override
    void processInput(final ByteBuffer2 buf, final int guard) {
        try {
            // When the guard is above the threshold, the path proceeds exactly like beginInput and
            // endInput.
            if (buf.readUnsignedByte((byte) -34) != 255) {
                if (guard <= -1697860482) {
                    throw new IllegalStateException();
                }
                buf.offset -= -290410379;
                this.id = buf.readLong((byte) 5) * 1149464581190115199L;
            }
            this.name = ByteBuffer2.readNullableString(buf, -1861109934);
            this.count = buf.readUnsignedShort(1848980784) * 408634163;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "gy.af(" + ')');
        }
    }

    @Override
    void handleEvent(ClanData ev, final int guard) {
        try {
            // The callbacks differ only in the byte passed as the last argument. Id and count pass
            // through their multipliers before reaching addEntry.
            ev.addEntry(8061763569836155007L * this.id, this.name, this.count * 571895803, (byte) 1);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "gy.aw(" + ')');
        }
    }

    @Override
    void endInput(final ByteBuffer2 buf) {
        if (buf.readUnsignedByte((byte) -37) != 255) {
            buf.offset -= -290410379;
            this.id = buf.readLong((byte) 5) * 1149464581190115199L;
        }
        this.name = ByteBuffer2.readNullableString(buf, -1269178392);
        this.count = buf.readUnsignedShort(-1026810293) * 408634163;
    }

    public static void flushQueue(final int arg0) {
        try {
            LruCache.clear(Normalizer.cache);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "gy.af(" + ')');
        }
    }

    @Override
    void onEventEnd(ClanData ev) {
        ev.addEntry(8061763569836155007L * this.id, this.name, this.count * 571895803, (byte) -11);
    }

    @Override
    void onEventStart(ClanData ev) {
        ev.addEntry(8061763569836155007L * this.id, this.name, this.count * 571895803, (byte) -71);
    }

    public static boolean isExpired(NodeIterator iter) {
        if (iter == null) {
            return iter.hasMoreElements();
        }
        return iter.position * 1037363109 < iter.outer.getKey(558633002);
    }

    @Override
    void beginInput(final ByteBuffer2 buf) {
        if (buf.readUnsignedByte((byte) -116) != 255) {
            buf.offset -= -290410379;
            this.id = buf.readLong((byte) 5) * 1149464581190115199L;
        }
        this.name = ByteBuffer2.readNullableString(buf, -2019605744);
        this.count = buf.readUnsignedShort(-781081895) * 408634163;
    }

    @Override
    void onEventRepeat(ClanData ev) {
        ev.addEntry(8061763569836155007L * this.id, this.name, 571895803 * this.count, (byte) -83);
    }

    /**
     * Walks PendingList.requests and resets each request to a fresh state: not playing, stopped,
     * paused or failed, with zero progress. Each request is pointed at the given archive and
     * volume, and all of them are passed in one list to TickLimiter.schedule along with the shared
     * fade-out, fade-in, delay and volume settings. The requests stay in PendingList.requests,
     * because the iterator never removes them.
     */
    public static void queueAll(Archive flag, final int cycle, final int call) {
        try {
            if (PendingList.requests.isEmpty()) {
                if (call == 978399548) {
                    throw new IllegalStateException();
                }
            }
            else {
                ArrayList list = new ArrayList();
                Iterator iterator = PendingList.requests.iterator();
                while (iterator.hasNext()) {
                    if (call == 978399548) {
                        throw new IllegalStateException();
                    }
                    JingleRequest prev = (JingleRequest)iterator.next();
                    prev.playing = false;
                    prev.stopped = false;
                    prev.paused = false;
                    prev.failed = false;
                    prev.archive = flag;
                    prev.volume = cycle * -732003639;
                    prev.progress = 0.0F;
                    list.add(prev);
                }
                // The final false is passed through to schedule unchanged. The list has the same
                // order as PendingList.requests.
                TickLimiter.schedule(list, PendingList.fadeOutCycles * 1796471523, PendingList.fadeInCycles * 1233861781, PendingList.delayCycles * -27245767, PendingList.volume * -1762687971, false, 1911573298);
            }
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "gy.au(" + ')');
        }
    }

    @Override
    void onEventCancel(ClanData ev) {
        ev.addEntry(8061763569836155007L * this.id, this.name, this.count * 571895803, (byte) -71);
    }

    // Signed difference between two angles in 2048-unit turns.
    public static int angleDelta(final int a0, final int a1, final byte guard) {
        try {
            // Masking with 2047 brings the raw difference into the range 0 to 2047, even when it
            // is negative. For example, a0=2000 and a1=10 give -1990, which masks to 58.
            int d = (a1 - a0) & 2047;
            // Differences above half a turn are mapped to the short way around. For example, a0=10
            // and a1=2000 give 1990, which becomes -58. Exactly 1024 stays positive, so the result
            // lies in the range -1023 to 1024.
            if (d > 1024) {
                if (guard == 15) {
                    throw new IllegalStateException();
                }
                d = -(2048 - d);
            }
            return d;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "gy.ac(" + ')');
        }
    }
    
}
