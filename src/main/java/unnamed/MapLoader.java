/*
 * Starts region map loads on the game client, reads small flag updates for a player from a bit
 * buffer, and checks flags on text and component objects. loadMap builds a MapLoadTask for the
 * requested region and cancels any load still in progress. It then prepares client state according
 * to gameState and records the task in client.pendingMapLoad before starting it. Instances carry a
 * TextEditor, a PacketBuffer2 and a CharIndex, while the constructor leaves the Object[] fields
 * null.
 */
package unnamed;

public class MapLoader {

    public static final int BUFFER_SIZE = 2048;

    PacketBuffer2 loader;

    public TextEditor buffer;

    public Object[] varcInts;

    public Object[] varcStrs;

    public Object[] varcs;

    public Object[] varcLong;

    CharIndex cache;

    {
        // Runs before the constructor body, so buffer is already set when the constructor creates
        // loader and cache.
        this.buffer = new TextEditor();
    }

    public static boolean isMultiple(TextEditor editor) {
        if (editor == null) {
            editor.getBufferLength();
        }
        // True only when the editor reports two or more lines.
        return editor.getLineCountRaw((byte) -70) > 1;
    }

    static final void loadMap(int regionX, int regionY, boolean skipIfCurrent, byte guard) {
        // Nothing to do when the requested region is already the current one and skipping is allowed.
        if (!skipIfCurrent || regionX != RegionTracker.regionX * 2139751461 || regionY != ObjectDefinition.loadFlags * -1527047515) {
            // These AssertionError checks run only when client.$assertionsOff is false; otherwise
            // execution falls through to the recovery path below.
            if (!client.$assertionsOff && client.pendingMapLoad != null) {
                throw new AssertionError();
            } else {
                // A load already in flight is logged, cancelled and reported, so only the new task
                // remains tracked.
                if (client.pendingMapLoad != null) {
                    client.logger.error("Loading map {},{},{} while another map load is in progress!", Integer.valueOf(regionX), Integer.valueOf(regionY), Boolean.valueOf(skipIfCurrent));
                    client.pendingMapLoad.cancel();
                    client.reportError("concurrent map load", null);
                }

                MapLoadTask task = new MapLoadTask(client.mapDataSource, client.mapDataCache, Constants.mapSettings, MoveToTile.create(true));
                // The base lies six regions back, in units of 8 tiles: regionX 50 gives baseX (50
                // - 6) * 8 = 352.
                task.baseX = (regionX - 6) * 8;
                task.baseY = (regionY - 6) * 8;
                task.regionX = regionX;
                task.regionY = regionY;
                task.initialState = FileStore2.world.plane * -71765503;
                if (!client.$assertionsOff && client.mapLoadPending) {
                    throw new AssertionError();
                } else {
                    // When gameState is not 30, the client enters map loading, which is expected
                    // to leave gameState at 25, and any earlier result is cleared; at 30 the scene
                    // is reset and mapLoadPending is set instead.
                    if (client.gameState * 1412765109 != 30) {
                        client.beginMapLoad(task);
                        if (!client.$assertionsOff && client.gameState * 1412765109 != 25) {
                            throw new AssertionError();
                        }

                        client.mapLoadResult = null;
                    } else {
                        FileStore2.scene.reset();
                        client.mapLoadPending = true;
                        FileStore2.world.plane = FileStore2.world.cachedPlane * -2129981951;
                        if (!client.$assertionsOff && client.mapLoadResult != null) {
                            throw new AssertionError();
                        }
                    }

                    // Recording the task before starting it lets the next loadMap call see it as
                    // in progress and cancel it.
                    client.pendingMapLoad = task;
                    task.start();
                }
            }
        }
    }

    static void processPacket(PlayerEntity playerEntity, BitPacketBuffer buffer, int guard) {
        try {
            // One byte of flags is read first, and a second byte is read and passed to setFlags
            // only when bit 1 (value 2) is set.
            int flags = buffer.readUnsignedByte((byte) -13);
            if ((flags & 1) != 0 && guard == 1077816571) {
                return;
            }

            if (0 != (flags & 2)) {
                if (guard == 1077816571) {
                    throw new IllegalStateException();
                }

                playerEntity.setFlags(buffer.readUnsignedByte((byte) -113), 1086541105);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("oj.aw(").append(')').toString());
        }
    }

    MapLoader() {
        this.loader = new PacketBuffer2();
        this.cache = new CharIndex();
    }

    /** True while the component is hidden (its hidden flag, which the versioned format reads). */
    static boolean getFlag(ArrayUtil actionSet, int guard) {
        // A null actionSet raises NullPointerException, which is rethrown through
        // ErrorWrapper.wrap.
        try {
            return actionSet.hidden;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("oj.oc(").append(')').toString());
        }
    }

}
