/*
 * Caches Widget2 entries decoded from one archive group. Each lookup method locks the LruCache and
 * returns the cached entry for an id. On a miss it loads the file with archive.getFile, decodes it
 * into a new Widget2 and stores it before returning. Because the lock is held across the load,
 * concurrent misses on one id load it only once, but all loads also run one at a time. The
 * constructor passes the group's file count to the base class, and the static updateMenuEntries
 * turns a list of song ids into music requests and queues them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ResourceCache2 extends AbstractCache implements CacheListener {

    static final int DEFAULT_CAPACITY = 1000;

    final int archiveId;

    final Archive archive;

    /**
     * This object is also the lock for every cache read, fill and clear in the class.
     */
    final LruCache cache = new LruCache(64);

    @Override
    protected CacheNode lookupEntry(int id, int guard) {
        try {
            Widget2 entry = null;

            synchronized(this.cache) {
                entry = (Widget2) this.cache.get(id);

                if (null == entry) {
                    // A miss requires guard 1856887071; any other value skips the load and throws
                    // IllegalStateException, wrapped below.
                    if (guard != 1856887071) {
                        throw new IllegalStateException();
                    }

                    entry = this.loadEntry(id, -2121203951);
                    this.cache.put(entry, id);
                }
            }

            return entry;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vo.af(" + ')');
        }
    }

    Widget2 loadEntry(int id, int guard) {
        try {
            // archiveId is read through a multiplier to pick the group; null data means the group
            // has no file for this id.
            byte[] data = this.archive.getFile(773267705 * this.archiveId, id, (byte) 0);
            Widget2 entry = new Widget2(id);

            // A missing file still yields an undecoded Widget2 carrying only its id, and the
            // callers cache it, so the archive is not asked for that id again until the entry is
            // evicted or the cache is cleared.
            if (null != data) {
                // Every caller in this class passes a guard below -1795229942, so decoding goes
                // ahead.
                if (guard >= -1795229942) {
                    throw new IllegalStateException();
                }

                entry.decode(new ByteBuffer2(data), -1571063977);
            }

            return entry;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vo.ar(" + ')');
        }
    }

    Widget2 loadEntryDirect(int id) {
        byte[] data = this.archive.getFile(773267705 * this.archiveId, id, (byte) 0);
        Widget2 entry = new Widget2(id);

        if (null != data) {
            entry.decode(new ByteBuffer2(data), -1571063977);
        }

        return entry;
    }

    @Override
    public Iterator iterator() {
        try {
            return new NodeIterator(this);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vo.iterator(" + ')');
        }
    }

    public Iterator newIterator() {
        return new NodeIterator(this);
    }

    @Override
    protected CacheNode getEntryAt(int id) {
        synchronized(this.cache) {
            Widget2 entry = (Widget2) this.cache.get(id);

            if (null == entry) {
                entry = this.loadEntry(id, -2100359519);
                this.cache.put(entry, id);
            }

            return entry;
        }
    }

    public void clearCache(int guard) {
        try {
            synchronized(this.cache) {
                // After clearing, each id is loaded and decoded again from the archive on its next
                // lookup.
                LruCache.clear(this.cache);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vo.ae(" + ')');
        }
    }

    @Override
    protected CacheNode getSlotEntry(int id) {
        synchronized(this.cache) {
            Widget2 entry = (Widget2) this.cache.get(id);

            if (null == entry) {
                entry = this.loadEntry(id, -2105868263);
                this.cache.put(entry, id);
            }

            return entry;
        }
    }

    @Override
    protected CacheNode getLinkedEntry(int id) {
        synchronized(this.cache) {
            Widget2 entry = (Widget2) this.cache.get(id);

            if (null == entry) {
                entry = this.loadEntry(id, -2039807677);
                this.cache.put(entry, id);
            }

            return entry;
        }
    }

    public void flushCache() {
        synchronized(this.cache) {
            LruCache.clear(this.cache);
        }
    }

    public ResourceCache2(Store context, int archiveId, Language language, Archive archive) {
        // A null archive gives the base class a file count of 0.
        super(context, language, archive != null ? archive.getFileCount(archiveId, 1774572236) : 0);
        this.archive = archive;
        // Stored scaled, and read back in the loaders through 773267705.
        this.archiveId = 1120117065 * archiveId;
    }

    static void updateMenuEntries(ArrayList songIds, int startDelay, int startDuration, int endDelay, int endDuration, int guard) {
        try {
            // Every guard check in this method passes only when guard is below -1677396459;
            // otherwise IllegalStateException is thrown and wrapped. With a passing guard, an
            // empty list changes nothing.
            if (songIds.isEmpty()) {
                if (guard >= -1677396459) {
                    throw new IllegalStateException();
                }
            } else {
                // Elements must be Integer; any other type throws ClassCastException, wrapped
                // below.
                int firstId = (Integer) songIds.get(0);

                // An id of -1 stops the music unless queueing is enabled
                if (-1 == firstId) {
                    if (guard < -1677396459) {
                        if (client.musicQueueEnabled) {
                            ;
                        } else {
                            if (guard >= -1677396459) {
                                throw new IllegalStateException();
                            }

                            MusicPlayer.reset(0, 0, (byte) -51);
                            return;
                        }
                    } else {
                        throw new IllegalStateException();
                    }
                }

                // With queueing enabled, a first id of -1 reaches this point and the call ends
                // without touching playback.
                if (firstId == -1) {
                    return;
                }

                boolean alreadyPending = false;

                if (guard >= -1677396459) {
                    throw new IllegalStateException();
                }

                if (!PendingList.requests.isEmpty()) {
                    if (guard >= -1677396459) {
                        throw new IllegalStateException();
                    }

                    // If the first of the songs last played (PendingList.requests) already uses
                    // the same id, the call returns so that song does not restart.
                    JingleRequest pendingRequest = (JingleRequest) PendingList.requests.get(0);
                    alreadyPending = null != pendingRequest && firstId == pendingRequest.archiveId * 1633172061;
                }

                if (alreadyPending) {
                    return;
                }

                if (guard >= -1677396459) {
                    throw new IllegalStateException();
                }

                // A music volume of 0 means nothing is queued at all.
                if (ClientPreferences.getMusicVolumeOf(Dispatcher.preferences, -1344309213) == 0) {
                    return;
                }

                if (guard >= -1677396459) {
                    throw new IllegalStateException();
                }

                // One JingleRequest is built per id from CacheIndex.musicTracks, in list order and
                // at the current music volume, so ids [5, 7] give two requests with 5 first.
                ArrayList requests = new ArrayList();

                for (int index = 0; index < songIds.size(); ++index) {
                    if (guard >= -1677396459) {
                        throw new IllegalStateException();
                    }

                    requests.add(new JingleRequest(CacheIndex.musicTracks, (Integer) songIds.get(index), 0, ClientPreferences.getMusicVolumeOf(Dispatcher.preferences, -1767714178), false));
                }

                // The four timing values go unchanged to whichever queue method is chosen:
                // ModelUtils.replaceQueue when queueing is enabled, TickLimiter.applyQueue
                // otherwise.
                if (client.musicQueueEnabled) {
                    ModelUtils.replaceQueue(requests, startDelay, startDuration, endDelay, endDuration, -492388552);
                } else {
                    TickLimiter.applyQueue(requests, startDelay, startDuration, endDelay, endDuration, false, 1770206570);
                }

                return;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vo.im(" + ')');
        }
    }
}
