/*
 * Turns scene geometry into screen triangles through one camera matrix. Tile corners and
 * tile-model vertices are transformed into view x, y and depth. Any point with depth below 50
 * cancels the whole tile or model; the rest are divided by depth, scaled by Rasterizer2's zoom,
 * centered, and drawn as camera-facing shaded or textured triangles while pick records the tile
 * under the mouse. Each transform writes the per-instance screenCoords array, which is read right
 * away, and model projection fills SceneTileModelImpl's static screen and view arrays that
 * drawProjectedModel reads afterwards, so projecting must finish before drawing. Model draws can
 * swap their state for the stored stamp and renew it after drawing when their clock check sees a
 * difference. Two static helpers stand apart from rendering: one silences pending requests and
 * notifies listeners, the other writes a client script call into an outgoing packet.
 */
package unnamed;

import java.lang.management.GarbageCollectorMXBean;
import java.util.Iterator;

import net.runelite.api.FloatProjection;

public class PerspectiveModelRenderer extends SceneRenderable implements FloatProjection {

    static final int CLIP_SEED = 1076101507;
    public static final int MODE_DEFAULT = 1;
    /**
     * One 16-float array shared by every renderer; getProjection refills it on each call, so a
     * reference kept from an earlier call sees later overwrites.
     */
    public static final float[] projectionBuffer = new float[16];

    /**
     * Held in stored form: every write multiplies by -4112744161602967737L and every read
     * multiplies by -462666941977619849L. A stored zero reads back as zero, which the draw methods
     * treat as no stamp.
     */
    long stamp = 0L;
    static GarbageCollectorMXBean gcBean;
    static final int LEVEL_LIMIT = 95;
    static final int DEPTH_SEED = 1076101378;

    /**
     * For each non-null pending JingleRequest, resets its owner's synthesizer, unlinks its
     * patches, applies volume 0 through the controller and zeroes requestCount. It then calls
     * every listener's onUpdate with the request's archive and file ids and the byte 1. Only after
     * all entries succeed is the pending list cleared.
     */
    public static void flushPendingUpdates(int token) {
        try {
            Iterator iterator = PendingList.pending.iterator();
            while (iterator.hasNext()) {
                // Callers must pass a token other than -1256445354: that value throws
                // IllegalStateException on the first pending entry. With an empty pending list the
                // loop never runs, and the list is simply cleared.
                if (token != -1256445354) {
                    JingleRequest request = (JingleRequest) iterator.next();

                    // Null entries are skipped but not removed here; the clear after the loop
                    // drops them.
                    if (null == request) {
                        continue;
                    }

                    // The owner is fully reset, including requestCount, before any listener hears
                    // of it, so a listener reading the owner sees it already silenced.
                    MidiSynthesizer.resetSynth(request.owner, -1387583930);
                    request.owner.unlinkAllPatches(2065382915);
                    request.owner.applyVolumeFromController(0, -1120083259);
                    request.owner.requestCount = 0;
                    // Both ids are kept in scaled form on the request; multiplying yields the
                    // values handed to the listeners.
                    int archiveId = 1633172061 * request.archiveId;

                    int fileId = 1874982089 * request.fileId;
                    Iterator iterator1 = PendingList.listeners.iterator();
                    while (iterator1.hasNext()) {
                        if (token == -1256445354) {
                            return;
                        }
                        UpdateListener listener = (UpdateListener) iterator1.next();
                        listener.onUpdate(archiveId, fileId, (byte) 1);
                    }
                } else {
                    throw new IllegalStateException();
                }
            }
            // Reached only when every entry was handled; an exception partway leaves the whole
            // list in place, and it is rethrown wrapped.
            PendingList.pending.clear();
        } catch (RuntimeException runtimeException) {
            // Every runtime failure leaves this method wrapped with a tag naming the method, so
            // callers never see the bare exception.
            throw ErrorWrapper.wrap(runtimeException, ("ix.an(" + ')'));
        }
    }

    /**
     * Scratch output for every transform on this renderer: [0] view x, [1] view y, [2] depth. Each
     * caller copies the three values out before the next transform overwrites them, and project
     * hands out this same array.
     */
    float[] screenCoords = new float[3];
    /**
     * Kept by reference from the constructor, so later changes to the matrix affect every
     * projection and getProjection.
     */
    Mat4 camera;

    /**
     * Projects the tile's four corners (south-west, south-east, north-east, north-west) and passes
     * them to drawProjectedTile. A tile is 128 world units wide, so tile x = 3 spans world x 384
     * to 512. Heights come from the corner grid points, so tileHeights needs an entry at x + 1 and
     * z + 1.
     */
    @Override
    void drawTileQuad(Scene scene, SceneTilePaintImpl tile, int plane, int x, int z) {
        float x0;
        float worldX = x0 = (float) (x << 7);
        float z0;
        float worldZ = z0 = (float) (z << 7);
        float x1;
        float farX = x1 = worldX + 128.0F;
        float z1;
        float farZ = z1 = worldZ + 128.0F;
        // The four heights belong to the grid corners in the same south-west, south-east,
        // north-east, north-west order as the transforms below.
        float h00 = (float) scene.tileHeights[plane][x][z];
        float h10 = (float) scene.tileHeights[plane][1 + x][z];
        float h11 = (float) scene.tileHeights[plane][x + 1][z + 1];
        float h01 = (float) scene.tileHeights[plane][x][z + 1];


        Mat4.transformPointStatic2(camera, worldX, h00, worldZ, screenCoords, (byte) -55);
        float s0x = screenCoords[0];
        float s0y = screenCoords[1];
        float s0w = screenCoords[2];
        // A corner with depth below 50 drops the whole tile; nothing is clipped. Later corners are
        // not even transformed.
        if (s0w < 50.0F) {
            return;
        }


        Mat4.transformPointStatic2(camera, farX, h10, z0, screenCoords, (byte) 53);
        float s1x = screenCoords[0];
        float s1y = screenCoords[1];
        float s1w = screenCoords[2];
        if (s1w < 50.0F) {
            return;
        }


        Mat4.transformPointStatic2(camera, x1, h11, farZ, screenCoords, (byte) -101);
        float s2x = screenCoords[0];
        float s2y = screenCoords[1];
        float s2w = screenCoords[2];
        if (s2w < 50.0F) {
            return;
        }


        Mat4.transformPointStatic2(camera, x0, h01, z1, screenCoords, (byte) -27);
        float s3x = screenCoords[0];
        float s3y = screenCoords[1];
        float s3w = screenCoords[2];
        if (s3w < 50.0F) {
            return;
        }

        drawProjectedTile(scene, tile, x, z, s0x, s1x, s2x, s3x, s0y, s1y, s2y, s3y, s0w, s1w, s2w, s3w, (byte) -94);
    }

    /**
     * Draws only when client.renderMode is 0; in any other mode the call does nothing.
     */
    @Override
    void drawModelPart(ModelBase model, int index, int x, int y, int z, long state) {
        if (0 == client.renderMode) {
            model.drawMatrix(index, camera, x, y, z, state);
        }
    }

    /**
     * Projects every vertex and then draws the model. A guard of -1146156817 returns on the first
     * vertex without drawing; any other value projects normally. Screen x is centerX + x * zoom /
     * depth. With centerX 256, zoom 512, x 100 and depth 200 this gives 256 + 256 = 512. The
     * static arrays must be at least as long as the model's vertex count.
     */
    @Override
    void projectModelVertices(Scene scene, SceneTileModelImpl model, int level, int x, int guard) {
        try {
            int length = model.verticesX.length;
            for (int index = 0; index < length; index++) {
                if (guard != -1146156817) {
                    float vx = model.verticesX[index];
                    float vy = model.verticesY[index];
                    float vz = model.verticesZ[index];
                    Mat4.transformPointStatic2(camera, vx, vy, vz, screenCoords, (byte) -20);
                    float sx = screenCoords[0];
                    float sy = screenCoords[1];
                    float sw = screenCoords[2];
                    // A single vertex with depth below 50 abandons the whole model: earlier
                    // vertices stay written in the static arrays, and nothing is drawn.
                    if (sw >= 50.0F) {
                        // Integer view positions are kept only when the model has viewData;
                        // drawProjectedModel reads them as texture reference points.
                        if (null != model.viewData) {
                            if (guard == -1146156817) {
                                return;
                            }
                            SceneTileModelImpl.viewX[index] = (int) sx;
                            SceneTileModelImpl.viewY[index] = (int) sy;
                            SceneTileModelImpl.viewZ[index] = (int) sw;
                        }

                        SceneTileModelImpl.screenX[index] = (float) Rasterizer2.centerX() + sx * (float) Rasterizer2.zoom() / sw;
                        SceneTileModelImpl.screenY[index] = (float) Rasterizer2.centerY() + sy * (float) Rasterizer2.zoom() / sw;
                        SceneTileModelImpl.screenDepth[index] = MathUtil.toDepth(sw, 1763058177);
                    } else {
                        if (guard == -1146156817) {
                            throw new IllegalStateException();
                        }
                        return;
                    }
                } else {
                    return;
                }
            }

            // level and x are passed on as the tile coordinates that pick records.
            drawProjectedModel(scene, model, level, x, 1084434342);
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, ("ix.at(" + ')'));
        }
    }



    /**
     * Keeps the low 11 bits of index (0 to 2047) before scaling into plane, so 2049 stores the
     * same as 1. A null coordinate fails with NullPointerException.
     */
    public static void setMaskedIndex(Coordinate coordinate, int index) {
        if (coordinate == null) {
            coordinate.getYAlt();
        }
        coordinate.plane = (index & 0x7ff) * 970623635;
    }


    /**
     * Draws the model with its state possibly replaced by the stamp, then may renew the stamp. It
     * snapshots the clock cycle first so the after-draw check can tell whether it moved.
     */
    @Override
    void drawModelWithTime(ModelBase model, int index, int x, int y, int z, long state) {
        int tickSnapshot = ClientClock.cycle * -602429861;
        // A zero stamp leaves state untouched and skips all override logic.
        if (0L != this.stamp * -462666941977619849L) {
            // bit 19 (0x80000) of a state value is a flag bit
            boolean noForcedFlags = state != 0L;
            if (noForcedFlags) {
                noForcedFlags = (1 != (int) (state >>> 19 & 1L));
            }
            // The stamp replaces state when state is zero or has bit 19 set, or else when the
            // stamp lacks bit 19. State is kept only if it is nonzero without bit 19 and the stamp
            // has bit 19.
            boolean useStamp = !noForcedFlags;
            if (!useStamp) {
                long activeStamp = stamp * -462666941977619849L;
                boolean stampUnflagged = activeStamp != 0L;
                if (stampUnflagged) {
                    stampUnflagged = 1 != (int) (activeStamp >>> 19 & 1L);
                }
                useStamp = stampUnflagged;
            }

            if (useStamp) {
                // The stamp goes in with bit 19 cleared; a stamp read as 0x80003 becomes state
                // 0x3.
                long activeFlags = this.stamp * -462666941977619849L & ~0x80000L;
                state = activeFlags;
            }
        }

        model.drawMatrixPublic(index, camera, x, y, z, state);
        // When the stamp is set and the cycle comparison differs, the stamp is rebuilt by
        // TimeUtil.computeTag with 5 and a flag. The stamp is nonzero here, so that flag is simply
        // whether the old stamp has bit 19 set.
        if (0L != -462666941977619849L * stamp && ClientClock.cycle * 1232264553 != tickSnapshot) {
            long activeStamp = this.stamp * -462666941977619849L;
            boolean stampUnflagged = 0L != activeStamp;
            if (stampUnflagged) {
                stampUnflagged = 1 != (int) (activeStamp >>> 19 & 1L);
            }

            stamp = TimeUtil.computeTag(0, 0, 0, 5, !stampUnflagged, 0, 0, 369312725) * -4112744161602967737L;
        }
    }

    /**
     * Same override and renewal as drawModelWithTime. Here the snapshot and the later check use
     * the same multiplier, an odd one, so the stamp is renewed only when ClientClock.cycle changed
     * during the draw.
     */
    @Override
    void drawModelWithTimeAlt(ModelBase model, int index, int x, int y, int z, long state) {
        int tickSnapshot = ClientClock.cycle * 1232264553;
        if (0L != this.stamp * -462666941977619849L) {
            boolean noForcedFlags = state != 0L;
            if (noForcedFlags) {
                noForcedFlags = (1 != (int) (state >>> 19 & 1L));
            }
            boolean useStamp = !noForcedFlags;
            if (!useStamp) {
                long activeStamp = stamp * -462666941977619849L;
                boolean stampUnflagged = activeStamp != 0L;
                if (stampUnflagged) {
                    stampUnflagged = 1 != (int) (activeStamp >>> 19 & 1L);
                }
                useStamp = stampUnflagged;
            }

            if (useStamp) {
                long activeFlags = this.stamp * -462666941977619849L & ~0x80000L;
                state = activeFlags;
            }
        }

        model.drawMatrixPublic(index, camera, x, y, z, state);
        if (0L != -462666941977619849L * stamp && ClientClock.cycle * 1232264553 != tickSnapshot) {
            long activeStamp = this.stamp * -462666941977619849L;
            boolean stampUnflagged = 0L != activeStamp;
            if (stampUnflagged) {
                stampUnflagged = 1 != (int) (activeStamp >>> 19 & 1L);
            }

            stamp = TimeUtil.computeTag(0, 0, 0, 5, !stampUnflagged, 0, 0, 369312725) * -4112744161602967737L;
        }
    }

    /**
     * Takes the camera matrix that every projection and getProjection use.
     */
    PerspectiveModelRenderer(Mat4 camera) {
        this.camera = camera;
    }


    /**
     * Copies the camera matrix into the shared static buffer and returns that buffer, so all
     * renderers return the same array.
     */
    @Override
    public float[] getProjection() {
        this.camera.copyToArray(projectionBuffer);

        return projectionBuffer;
    }

    /**
     * Same projection as projectModelVertices without a guard or exception wrapping. A vertex with
     * depth below 50 ends the method before drawing, with earlier entries already written to the
     * static arrays.
     */
    @Override
    void projectModelFast(Scene scene, SceneTileModelImpl model, int level, int x) {
        int length = model.verticesX.length;
        for (int index = 0; index < length; index++) {
            float vx = model.verticesX[index];
            float vy = model.verticesY[index];
            float vz = model.verticesZ[index];
            Mat4.transformPointStatic2(camera, vx, vy, vz, screenCoords, (byte) -18);
            float sx = screenCoords[0];
            float sy = screenCoords[1];
            float sw = screenCoords[2];
            if (sw < 50.0F) {
                return;
            }

            if (null != model.viewData) {
                SceneTileModelImpl.viewX[index] = (int) sx;
                SceneTileModelImpl.viewY[index] = (int) sy;
                SceneTileModelImpl.viewZ[index] = (int) sw;
            }

            SceneTileModelImpl.screenX[index] = (float) Rasterizer2.centerX() + sx * (float) Rasterizer2.zoom() / sw;
            SceneTileModelImpl.screenY[index] = (float) Rasterizer2.centerY() + sy * (float) Rasterizer2.zoom() / sw;
            SceneTileModelImpl.screenDepth[index] = MathUtil.toDepth(sw, 1444827380);
        }

        drawProjectedModel(scene, model, level, x, 872679742);
    }

    /**
     * Stores state in the stamp's stored form; a state of 0 clears the override.
     */
    void setState(long state) {
        this.stamp = state * -4112744161602967737L;
    }

    /**
     * Static form of setState; a null renderer fails with NullPointerException before anything is
     * written.
     */
    public static void applyState(PerspectiveModelRenderer renderer, long state) {
        if (renderer == null) {
            renderer.getProjection();
        }

        renderer.stamp = state * -4112744161602967737L;
    }

    /**
     * Identical to projectModelFast: project all vertices, abandon the model on a depth below 50,
     * then draw.
     */
    @Override
    void projectModelSimple(Scene scene, SceneTileModelImpl model, int level, int x) {
        int length = model.verticesX.length;
        for (int index = 0; index < length; index++) {
            float vx = model.verticesX[index];
            float vy = model.verticesY[index];
            float vz = model.verticesZ[index];
            Mat4.transformPointStatic2(camera, vx, vy, vz, screenCoords, (byte) -26);
            float sx = screenCoords[0];
            float sy = screenCoords[1];
            float sw = screenCoords[2];
            if (sw < 50.0F) {
                return;
            }

            if (null != model.viewData) {
                SceneTileModelImpl.viewX[index] = (int) sx;
                SceneTileModelImpl.viewY[index] = (int) sy;
                SceneTileModelImpl.viewZ[index] = (int) sw;
            }

            SceneTileModelImpl.screenX[index] = (float) Rasterizer2.centerX() + sx * (float) Rasterizer2.zoom() / sw;
            SceneTileModelImpl.screenY[index] = (float) Rasterizer2.centerY() + sy * (float) Rasterizer2.zoom() / sw;
            SceneTileModelImpl.screenDepth[index] = MathUtil.toDepth(sw, 1758388483);
        }

        drawProjectedModel(scene, model, level, x, 500271386);
    }

    /**
     * Identical to projectModelFast: project all vertices, abandon the model on a depth below 50,
     * then draw.
     */
    @Override
    void projectModelBase(Scene scene, SceneTileModelImpl model, int level, int x) {
        int length = model.verticesX.length;
        for (int index = 0; index < length; index++) {
            float vx = model.verticesX[index];
            float vy = model.verticesY[index];
            float vz = model.verticesZ[index];
            Mat4.transformPointStatic2(camera, vx, vy, vz, screenCoords, (byte) -17);
            float sx = screenCoords[0];
            float sy = screenCoords[1];
            float sw = screenCoords[2];
            if (sw < 50.0F) {
                return;
            }

            if (null != model.viewData) {
                SceneTileModelImpl.viewX[index] = (int) sx;
                SceneTileModelImpl.viewY[index] = (int) sy;
                SceneTileModelImpl.viewZ[index] = (int) sw;
            }

            SceneTileModelImpl.screenX[index] = (float) Rasterizer2.centerX() + sx * (float) Rasterizer2.zoom() / sw;
            SceneTileModelImpl.screenY[index] = (float) Rasterizer2.centerY() + sy * (float) Rasterizer2.zoom() / sw;
            SceneTileModelImpl.screenDepth[index] = MathUtil.toDepth(sw, 1901131478);
        }

        drawProjectedModel(scene, model, level, x, 247144990);
    }

    /**
     * Same store as applyState, with runtime failures rethrown wrapped with a tag naming the
     * method.
     */
    public static void applyStateChecked(PerspectiveModelRenderer renderer, long state) {
        if (renderer == null) {
            renderer.setStamp(state);
        }

        try {
            renderer.stamp = state * -4112744161602967737L;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, ("ix.ai(" + ')'));
        }
    }

    /**
     * Same corner math as drawTileQuad. For the first, second and fourth corners, a depth below 50
     * returns quietly only when strict is 1; any other strict value throws IllegalStateException,
     * which leaves wrapped. renderTile passes 1.
     */
    @Override
    void drawTileQuadChecked(Scene scene, SceneTilePaintImpl tile, int plane, int x, int z, byte strict) {
        try {
            float x0;
            float worldX = x0 = (float) (x << 7);
            float z0;
            float worldZ = z0 = (float) (z << 7);
            float x1;
            float farX = x1 = worldX + 128.0F;
            float z1;
            float farZ = z1 = worldZ + 128.0F;
            float h00 = (float) scene.tileHeights[plane][x][z];
            float h10 = (float) scene.tileHeights[plane][1 + x][z];
            float h11 = (float) scene.tileHeights[plane][x + 1][z + 1];
            float h01 = (float) scene.tileHeights[plane][x][z + 1];


            Mat4.transformPointStatic2(camera, worldX, h00, worldZ, screenCoords, (byte) -34);
            float s0x = screenCoords[0];
            float s0y = screenCoords[1];
            float s0w = screenCoords[2];
            if (s0w < 50.0F) {
                if (strict == 1) {
                    return;
                }

                throw new IllegalStateException();
            }


            Mat4.transformPointStatic2(camera, farX, h10, z0, screenCoords, (byte) -19);
            float s1x = screenCoords[0];
            float s1y = screenCoords[1];
            float s1w = screenCoords[2];
            if (s1w < 50.0F) {
                if (strict == 1) {
                    return;
                }

                throw new IllegalStateException();
            }


            Mat4.transformPointStatic2(camera, x1, h11, farZ, screenCoords, (byte) -21);
            float s2x = screenCoords[0];
            float s2y = screenCoords[1];
            float s2w = screenCoords[2];
            if (s2w < 50.0F) {
                return;
            }


            Mat4.transformPointStatic2(camera, x0, h01, z1, screenCoords, (byte) -116);
            float s3x = screenCoords[0];
            float s3y = screenCoords[1];
            float s3w = screenCoords[2];
            if (s3w < 50.0F) {
                if (strict == 1) {
                    return;
                }

                throw new IllegalStateException();
            }

            drawProjectedTile(scene, tile, x, z, s0x, s1x, s2x, s3x, s0y, s1y, s2y, s3y, s0w, s1w, s2w, s3w, (byte) -52);
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, ("ix.aw(" + ')'));
        }
    }

    @Override
    void drawModelUntimed(ModelBase model, int index, int x, int y, int z, long state) {
        int tickSnapshot = ClientClock.cycle * 2120109640;
        if (0L != this.stamp * -462666941977619849L) {
            boolean noForcedFlags = state != 0L;
            if (noForcedFlags) {
                noForcedFlags = (1 != (int) (state >>> 19 & 1L));
            }
            boolean useStamp = !noForcedFlags;
            if (!useStamp) {
                long activeStamp = stamp * -462666941977619849L;
                boolean stampUnflagged = activeStamp != 0L;
                if (stampUnflagged) {
                    stampUnflagged = 1 != (int) (activeStamp >>> 19 & 1L);
                }
                useStamp = stampUnflagged;
            }

            if (useStamp) {
                long activeFlags = this.stamp * -462666941977619849L & ~0x80000L;
                state = activeFlags;
            }
        }

        model.drawMatrixPublic(index, camera, x, y, z, state);
        if (0L != -462666941977619849L * stamp && ClientClock.cycle * 1232264553 != tickSnapshot) {
            long activeStamp = this.stamp * -462666941977619849L;
            boolean stampUnflagged = 0L != activeStamp;
            if (stampUnflagged) {
                stampUnflagged = 1 != (int) (activeStamp >>> 19 & 1L);
            }

            stamp = TimeUtil.computeTag(0, 0, 0, 5, !stampUnflagged, 0, 0, 369312725) * -4112744161602967737L;
        }
    }

    /**
     * Builds and sends a client script packet for the archive entry at group and file. It does
     * nothing when the entry is absent or bit 23 of its computed flags is clear. A guard of
     * 1949004194 always ends in a wrapped IllegalStateException, whether or not the entry exists.
     */
    static void sendClientScript(int group, int file, int shortArg, int intArg, Object[] args, int guard) {
        try {
            boolean invalid = false;
            ArrayUtil entry = ArchiveCache.fetchChild(DownloadWorker.sharedLoader, group, file);
            if (!invalid && entry == null) {
                if (guard == 1949004194) {
                    throw new IllegalStateException();
                }
                return;
            }

            if (!invalid) {
                if (guard == 1949004194) {
                    throw new IllegalStateException();
                }
                // bit 23 of the entry flags must be set
                boolean protectedFlag = 0 != (NativeBuffer.computeModelFlags(entry, 924285280) >> 23 & 1);
                boolean guardEnabled = protectedFlag;
                if (!guardEnabled) {
                    if (guard == 1949004194) {
                        throw new IllegalStateException();
                    }
                    return;
                }
            }

            // The packet slot is tied to the packet writer's cipher and is sent through the same
            // writer at the end.
            CacheSlot slot = OrderedComparator.createPool(PacketType.CLIENT_SCRIPT, client.packetWriter.cipher, -1872316509);
            // This byte goes in before start is recorded, so it is not counted in the length
            // written at the end.
            slot.buffer.putByte(0, (byte) -21620774);
            int start = 1216585693 * slot.buffer.offset;
            // Header order is intArg, group, shortArg, file, each in its own byte order. Any
            // reader must expect exactly this sequence.
            ByteBuffer2.putIntLEStatic(slot.buffer, intArg, -1664042293);
            slot.buffer.putIntME(group, -1376406097);
            slot.buffer.putShortLEAdd(shortArg, -326263112);
            ByteBuffer2.putShortLEStatic(slot.buffer, file, 1379647041);
            Object[] args1 = args;
            for (int k = 0; k < args1.length; k++) {
                if (guard != 1949004194) {
                    Object o = args1[k];
                    // Each argument is written by type: Integer as an int, String as a string,
                    // TypedList as a short count followed by its items, and null as one byte. An
                    // argument of any other type writes nothing.
                    if (o instanceof Integer) {
                        if (guard == 1949004194) {
                            throw new IllegalStateException();
                        }

                        slot.buffer.putInt((Integer) o, -2009520810);
                    } else if (o instanceof String) {
                        if (guard == 1949004194) {
                            throw new IllegalStateException();
                        }

                        slot.buffer.putStringChecked2((String) o, (byte) -35);
                    } else if (o instanceof TypedList) {
                        if (guard == 1949004194) {
                            throw new IllegalStateException();
                        }

                        TypedList list = (TypedList) o;
                        // The count written comes from the list itself, and exactly that many
                        // items follow, so the backing array must hold at least count entries.
                        int count = list.count(1771498025);
                        ByteBuffer2.putShortStatic2(slot.buffer, count, 62);
                        if (ValueType.INTEGER == list.type) {
                            if (guard == 1949004194) {
                                return;
                            }

                            int[] ints = TypedList.intsOf(list, 1192999187);

                            for (int j = 0; j < count; j++) {
                                slot.buffer.putInt(ints[j], -2009520810);
                            }
                        } else {
                            Object[] strings = list.getObjects(-1882631067);

                            for (int j = 0; j < count; j++) {
                                if (guard == 1949004194) {
                                    throw new IllegalStateException();
                                }

                                // Items of a non-integer list are cast to String; any other item
                                // type throws ClassCastException, which is rethrown wrapped.
                                slot.buffer.putStringChecked2((String) strings[j], (byte) -13);
                            }
                        }
                    } else if (null == o) {
                        if (guard == 1949004194) {
                            return;
                        }

                        slot.buffer.putByte(0, (byte) -98);
                    }
                } else {
                    throw new IllegalStateException();
                }
            }

            // Writes how many bytes were added after start, through putByteOffset: if the header
            // and arguments took 16 bytes, 16 is written. Offsets are read through the same
            // multiplier on both sides, so the difference counts bytes.
            slot.buffer.putByteOffset(1216585693 * slot.buffer.offset - start, (byte) 55);
            client.packetWriter.send(slot, (short) 23261);
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, ("ix.lk(" + ')'));
        }
    }

    /**
     * Uses strict 1 so tiles with a corner too close are skipped quietly rather than throwing.
     */
    @Override
    public void renderTile(Scene scene, SceneTilePaintImpl tile, int plane, int x, int z) {
        drawTileQuadChecked(scene, tile, plane, x, z, (byte) 1);
    }

    /**
     * Passes a guard other than the stop value, so every vertex is projected and the model drawn.
     */
    @Override
    public void renderModel(Scene scene, SceneTileModelImpl model, int level, int x) {
        projectModelVertices(scene, model, level, x, -535692172);
    }

    /**
     * Returns this renderer's scratch array itself; the next projection on this renderer
     * overwrites it.
     */
    @Override
    public float[] project(float x, float y, float z) {
        camera.transformPoint(x, y, z, this.screenCoords);
        return this.screenCoords;
    }

    /**
     * Draws a flat tile whose four corners (south-west, south-east, north-east, north-west) are
     * given in view space (x, y and depth): two triangles, Gouraud-shaded from the corner colors,
     * or textured when the tile has a texture. A tile under the mouse becomes the picked tile.
     */
    void drawProjectedTile(Scene scene, SceneTilePaintImpl tile, int x, int z, float s0x, float s1x, float s2x, float s3x, float s0y, float s1y,
            float s2y, float s3y, float s0w, float s1w, float s2w, float s3w, byte guard) {
        int zoom = Rasterizer2.zoom();
        float cx = Rasterizer2.centerX();
        float cy = Rasterizer2.centerY();
        // Perspective divide: with centerX 256, zoom 512, s0x -64 and s0w 128, p0x is 256 - 256 =
        // 0.
        float p0x = cx + s0x * zoom / s0w;
        float p0y = cy + s0y * zoom / s0w;
        float p1x = cx + s1x * zoom / s1w;
        float p1y = cy + s1y * zoom / s1w;
        float p2x = cx + s2x * zoom / s2w;
        float p2y = cy + s2y * zoom / s2w;
        float p3x = cx + s3x * zoom / s3w;
        float p3y = cy + s3y * zoom / s3w;
        // North-east, north-west, south-east; then south-west, south-east, north-west. Each is
        // drawn only when it faces the camera.
        if ((p2x - p3x) * (p1y - p3y) - (p2y - p3y) * (p1x - p3x) > 0.0F) {
            // Picking comes before the color check, so a triangle with the color 12345678 is still
            // clickable but not drawn.
            pick(scene, x, z, p2x, p2y, p3x, p3y, p1x, p1y);
            if (tile.neColor != 12345678) {
                if (tile.texture == -1) {
                    Rasterizer2.drawShadedTriangle(p2x, p2y, s2w, p3x, p3y, s3w, p1x, p1y, s1w, tile.neColor, tile.nwColor, tile.seColor);
                } else {
                    // Texture shading keeps only the low 7 bits of each color (0x1A3F gives 63).
                    // Both triangles use corners 3, 2 and 0 as texture reference, so the texture
                    // runs on across the diagonal.
                    Rasterizer2.drawTexturedTriangle(p2x, p2y, s2w, p3x, p3y, s3w, p1x, p1y, s1w, tile.neColor & 127, tile.nwColor & 127, tile.seColor & 127,
                            s3x, s2x, s0x, s3y, s2y, s0y, s3w, s2w, s0w, (short) tile.texture);
                }
            }
        }
        if ((p0x - p1x) * (p3y - p1y) - (p0y - p1y) * (p3x - p1x) > 0.0F) {
            pick(scene, x, z, p0x, p0y, p1x, p1y, p3x, p3y);
            if (tile.swColor != 12345678) {
                if (tile.texture == -1) {
                    Rasterizer2.drawShadedTriangle(p0x, p0y, s0w, p1x, p1y, s1w, p3x, p3y, s3w, tile.swColor, tile.seColor, tile.nwColor);
                } else {
                    Rasterizer2.drawTexturedTriangle(p0x, p0y, s0w, p1x, p1y, s1w, p3x, p3y, s3w, tile.swColor & 127, tile.seColor & 127, tile.nwColor & 127,
                            s3x, s2x, s0x, s3y, s2y, s0y, s3w, s2w, s0w, (short) tile.texture);
                }
            }
        }
    }

    /**
     * Draws a shaped tile whose vertices are projected into SceneTileModelImpl's screen arrays
     * (and, when it is textured, their view positions into viewX, viewY and viewZ): each triangle
     * facing the camera, shaded or textured. The tile is picked when the mouse is over one.
     */
    void drawProjectedModel(Scene scene, SceneTileModelImpl model, int tileX, int tileY, int guard) {
        float[] sx = SceneTileModelImpl.screenX;
        float[] sy = SceneTileModelImpl.screenY;
        float[] sw = SceneTileModelImpl.screenDepth;
        for (int f = 0; f < model.faceX.length; f++) {
            int a = model.faceX[f];
            int b = model.faceY[f];
            int c = model.faceZ[f];
            // Triangles with zero or negative signed area face away and are neither picked nor
            // drawn.
            if ((sx[a] - sx[b]) * (sy[c] - sy[b]) - (sy[a] - sy[b]) * (sx[c] - sx[b]) <= 0.0F) {
                continue;
            }
            pick(scene, tileX, tileY, sx[a], sy[a], sx[b], sy[b], sx[c], sy[c]);
            // The color 12345678 marks a triangle that is clickable but not drawn; pick has
            // already run for it.
            if (model.triangleColorA[f] == 12345678) {
                continue;
            }
            // A model without triangleTextureId draws every triangle shaded.
            int texture = model.triangleTextureId == null ? -1 : model.triangleTextureId[f];
            if (texture == -1) {
                Rasterizer2.drawShadedTriangle(sx[a], sy[a], sw[a], sx[b], sy[b], sw[b], sx[c], sy[c], sw[c], model.triangleColorA[f], model.triangleColorB[f],
                        model.triangleColorC[f]);
            } else {
                // A flat tile's texture lies on its first triangle, so the texture runs on across
                // all of its triangles.
                int p = model.isFlat ? model.faceX[0] : a;
                int m = model.isFlat ? model.faceY[0] : b;
                int n = model.isFlat ? model.faceZ[0] : c;
                Rasterizer2.drawTexturedTriangle(sx[a], sy[a], sw[a], sx[b], sy[b], sw[b], sx[c], sy[c], sw[c], model.triangleColorA[f] & 127,
                        model.triangleColorB[f] & 127, model.triangleColorC[f] & 127, SceneTileModelImpl.viewX[p], SceneTileModelImpl.viewX[m],
                        SceneTileModelImpl.viewX[n], SceneTileModelImpl.viewY[p], SceneTileModelImpl.viewY[m], SceneTileModelImpl.viewY[n],
                        SceneTileModelImpl.viewZ[p], SceneTileModelImpl.viewZ[m], SceneTileModelImpl.viewZ[n], (short) texture);
            }
        }
    }

    /** Picks the tile when the mouse (relative to the viewport, the clip area) is in the triangle. */
    static void pick(Scene scene, int tileX, int tileY, float ax, float ay, float bx, float by, float cx, float cy) {
        // Nothing is tested unless the scene asked for a click check this frame.
        if (!scene.checkClick) {
            return;
        }
        // The mouse is shifted by the clip area's left and top to match screen coordinates: mouseX
        // 100 with left 4 is tested at 104.
        int mx = scene.mouseX + ClipBounds.left;
        int my = scene.mouseY + ClipBounds.top;
        // Each covering triangle overwrites the pick, so the last one drawn under the mouse
        // decides the picked tile.
        if (ModelData2.covers(mx, my, ax, ay, bx, by, cx, cy)) {
            scene.pickedTileX = tileX;
            scene.pickedTileY = tileY;
        }
    }

    /**
     * Same store as setState; applyStateChecked's null branch calls it.
     */
    void setStamp(long state) {
        this.stamp = state * -4112744161602967737L;
    }
}
