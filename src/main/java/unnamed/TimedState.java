/*
 * Holds an int count and a long timestamp, read in that order from a ByteBuffer2 by each input
 * hook, and passes both to ClanData.setAmount from every event hook. tryGetValue loads a cached
 * entry only when the lock on its slot can be taken without waiting. sendNotice asks for a music
 * jingle to be played when the music volume is not zero. loadCached fills an archive with a
 * record's bytes, and it prefers a pending buffer node over reading from the store.
 */
package unnamed;

import java.util.ArrayList;

public class TimedState extends AbstractEventHandler {

    final RegionData outer;


    /**
     * Read as a long and kept multiplied by a constant; readers multiply by -2726175228611035441L
     * before use.
     */
    long timestamp;


    /**
     * Read as an int and kept multiplied by a constant; readers multiply by -1011030091 before
     * use.
     */
    int count;

    static final int MAX_RETRIES = 10;

    @Override
    void onEventEnd(ClanData data) {
        data.setAmount(-1011030091 * count, -2726175228611035441L * timestamp);
    }

    @Override
    void processInput(ByteBuffer2 buffer, int guard) {
        try {
            count = buffer.readInt(1358414633) * 382865053;
            timestamp = buffer.readLong((byte) 5) * 6597256126653188143L;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gd.af(" + ')');
        }
    }

/**
 * Never blocks. It returns null when the entry has no slot or when tryLock fails. The unlock sits
 * in finally, so an exception thrown by load still releases the lock.
 */
public static SoundSample tryGetValue(CachedEntryLong entry) {
    if (null != entry.slot && entry.slot.lock.tryLock()) {
        try {
            return entry.load(-607265674);
        } finally {
            entry.slot.lock.unlock();
        }
    }
    return null;
}

@Override
void handleEvent(ClanData data, int guard) {
    try {
        data.setAmount(-1011030091 * count, -2726175228611035441L * timestamp);
    } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "gd.aw(" + ')');
    }
}

@Override
void beginInput(ByteBuffer2 buffer) {
    count = buffer.readInt(1358414633) * 382865053;
    timestamp = buffer.readLong((byte) 5) * 6597256126653188143L;
}

@Override
void endInput(ByteBuffer2 buffer) {
    count = buffer.readInt(1358414633) * 382865053;
    timestamp = buffer.readLong((byte) 5) * 6597256126653188143L;
}

@Override
void onEventRepeat(ClanData data) {
    data.setAmount(-1011030091 * count, -2726175228611035441L * timestamp);
}

@Override
void onEventStart(ClanData data) {
    data.setAmount(-1011030091 * count, -2726175228611035441L * timestamp);
}


static void sendNotice(int id, int ignored, int guard) {
    try {
        // A music volume of zero makes the whole call do nothing, and so does an id of -1.
        if (ClientPreferences.getMusicVolumeOf(Dispatcher.preferences, 861074099) != 0) {
            if (guard <= 943169801) throw new IllegalStateException();
            if (id != -1) {
                if (guard <= 943169801) return;
                ArrayList list = new ArrayList();
                // The request list holds one jingle. It uses the current music volume read again
                // from the preferences, and false as its last flag.
                list.add(new JingleRequest(JingleArchives.musicJingles, id, 0, ClientPreferences.getMusicVolumeOf(Dispatcher.preferences, -1368527869), false));
                TickLimiter.playSongs(list, 0, 0, 0, 0, true, 2065115413);
                // The flag is set only after playSongs has been called for the jingle.
                client.pendingNotice = true;
            }
        }
    } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "gd.il(" + ')');
    }
}

@Override
void onEventCancel(ClanData data) {
    data.setAmount(-1011030091 * count, -2726175228611035441L * timestamp);
}

TimedState(RegionData data) {
    this.outer = data;
}

    /**
     * The shared cache is scanned backwards while holding its monitor. The first node whose hash
     * equals the id, whose link is this store and whose scaled position is zero supplies the
     * bytes. If no node matches, the record is read from the store instead.
     */
    static void loadCached(int id, RecordStore store, Archive list, int guard) {
        try {
            byte[] data = null;
            // a pending buffer for this record takes precedence over reading the store
            synchronized (BufferNodePool.cache) {
                for (BufferNode node = (BufferNode) BufferNodePool.cache.advanceCursorBackward(); node != null; node = (BufferNode) BufferNodePool.cache.stepCursorBackward()) {
                    if (guard <= -201572401) throw new IllegalStateException();
                    if (id == node.hash) {
                        if (guard <= -201572401) throw new IllegalStateException();
                        if (node.link == store) {
                            if (guard <= -201572401) throw new IllegalStateException();
                            if (-1654372449 * node.position == 0) {
                                if (guard <= -201572401) throw new IllegalStateException();
                                data = node.data;
                                break;
                            }
                        }
                    }
                }
            }

            if (null != data) {
                // Both branches call fill with the same store, id and flag; only the source of the
                // bytes differs.
                list.fill(store, id, data, true, 1326881343);
            } else {
                data = store.readRecordChunk(id, -341009563);
                list.fill(store, id, data, true, 2019021394);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gd.af(" + ')');
        }
    }
}
