/*
 * Implements the AABB interface as a box with a key, a center and extremes on three axes. The
 * constructor multiplies each value by one constant, and each getter multiplies it by a second
 * constant. The class also holds a static routine that reads a region-load packet. That routine
 * fills the client's per-plane chunk grid from packed bits, reads four ints per region, and builds
 * a deduplicated list of region ids with two group ids each. It then switches the game state and
 * starts the world-view transition. Each static method rethrows any RuntimeException through
 * ErrorWrapper.wrap with a short tag.
 */
package unnamed;

import net.runelite.api.AABB;

public class BoundingBox implements AABB {
    /**
     * The geometry fields and key hold values multiplied in the constructor, so code should read
     * them through the getters, which apply their own multiplier.
     */
    int extremeZ;
    final int key;
    int centerY;
    int centerZ;
    int extremeX;
    int extremeY;
    BoundingBox next;
    int centerX;
    static int sharedCount;

    @Override
    public int getExtremeZ() {
        return this.extremeZ * -1529153599;
    }

    @Override
    public int getExtremeY() {
        return this.extremeY * -65913531;
    }

    @Override
    public int getExtremeX() {
        return this.extremeX * -1315156917;
    }

    static void loadRegion(WorldViewImpl view, BitPacketBuffer buffer, byte check) {
        // beginRegionLoad and finishRegionLoad bracket the work. finishRegionLoad runs on the
        // normal path and on the early return inside the chunk loop, but not when an exception is
        // wrapped and rethrown.
        client.beginRegionLoad(view, buffer);

        try {
            // The decoded state goes into RequestHeaders.client, not into the view parameter.
            WorldViewImpl worldView = RequestHeaders.client;
            worldView.baseX = buffer.readUnsignedShort(-135460673) * -668053121;
            worldView.baseY = buffer.readUnsignedShort(-1777824827) * 2137414501;
            // Chunk counts are the scaled size divided by 8; if 688942373 * sizeX comes to 104,
            // chunkCountX is 13.
            int chunkCountX = 688942373 * worldView.sizeX / 8;
            int chunkCountY = 1737912357 * worldView.sizeY / 8;
            // The region count is read before bit access begins, and it sizes every per-region
            // array below.
            int regionCount = buffer.readUnsignedShort(1403444961);
            buffer.beginBitsAt((byte)1);

            // The grid is indexed [plane][x][y] over four planes. Any check value other than 1
            // throws IllegalStateException at each loop level.
            for(int plane = 0; plane < 4; ++plane) {
                if(check != 1) {
                    throw new IllegalStateException();
                }

                for(int x = 0; x < chunkCountX; ++x) {
                    if(check != 1) {
                        throw new IllegalStateException();
                    }

                    for(int y = 0; y < chunkCountY; ++y) {
                        if(check != 1) {
                            throw new IllegalStateException();
                        }

                        // Each chunk is a 1-bit presence flag followed, when set, by a 26-bit
                        // value. Absent chunks are stored as -1, which the second pass skips.
                        if(1 == buffer.readBits(1, -2001323556)) {
                            if(check != 1) {
                                client.finishRegionLoad(view, buffer);
                                return;
                            }

                            client.regionChunks[plane][x][y] = buffer.readBits(26, -1983059137);
                        } else {
                            client.regionChunks[plane][x][y] = -1;
                        }
                    }
                }
            }

            // Bit access ends before the byte-aligned ints are read.
            buffer.endBitAccess(739581202);
            // Four ints are read per region, in region order.
            ItemActionHandler.colorTable = new int[regionCount][4];

            for(int region = 0; region < regionCount; ++region) {
                if(check != 1) {
                    throw new IllegalStateException();
                }

                for(int part = 0; part < 4; ++part) {
                    if(check != 1) {
                        throw new IllegalStateException();
                    }

                    ItemActionHandler.colorTable[region][part] = buffer.readInt(1358414633);
                }
            }

            // These five arrays are sized regionCount, but the second pass fills only the first
            // loaded slots of freeIds, indexTable and scratch.
            FileGroup.freeIds = new int[regionCount];
            UserComparator7.indexTable = new int[regionCount];
            DefinitionLoader.scratch = new int[regionCount];
            AngleEntry.tables = new byte[regionCount][];
            AnimSequence.frameData = new byte[regionCount][];
            int loaded = 0;

            for(int plane = 0; plane < 4; ++plane) {
                if(check != 1) {
                    throw new IllegalStateException();
                }

                for(int x = 0; x < chunkCountX; ++x) {
                    for(int y = 0; y < chunkCountY; ++y) {
                        if(check != 1) {
                            throw new IllegalStateException();
                        }

                        int chunk = client.regionChunks[plane][x][y];
                        if(chunk != -1) {
                            if(check != 1) {
                                throw new IllegalStateException();
                            }

                            int chunkX = GameObjectImpl.getChunkX(chunk, 272039198);
                            int chunkY = ClientApplet.getChunkIndex(chunk, (byte)63);
                            // chunkX/8 goes into the high byte and chunkY/8 into the low byte. For
                            // example, chunkX 400 and chunkY 600 give (50 << 8) + 75 = 12875.
                            int regionId = (chunkX / 8 << 8) + chunkY / 8;

                            // skip regions that were already recorded
                            for(int seen = 0; seen < loaded; ++seen) {
                                if(check != 1) {
                                    throw new IllegalStateException();
                                }

                                // A match sets regionId to -1 as a marker, so the block below
                                // skips it.
                                if(regionId == FileGroup.freeIds[seen]) {
                                    regionId = -1;
                                    break;
                                }
                            }

                            if(regionId != -1) {
                                if(check != 1) {
                                    throw new IllegalStateException();
                                }

                                // Slot loaded in freeIds, indexTable and scratch describes the
                                // same region. The index stays in bounds only while the distinct
                                // regions number at most regionCount.
                                FileGroup.freeIds[loaded] = regionId;
                                // This unpacks the id: 12875 >> 8 & 255 is 50, and 12875 & 255 is
                                // 75.
                                int regionX = regionId >> 8 & 255;
                                int regionY = regionId & 255;
                                // The names built here are "m50_75" and "l50_75" for that example.
                                UserComparator7.indexTable[loaded] = Archives.maps.getGroupId("m" + regionX + "_" + regionY, -1022700798);
                                DefinitionLoader.scratch[loaded] = Archives.maps.getGroupId("l" + regionX + "_" + regionY, -1022700798);
                                ++loaded;
                            }
                        }
                    }
                }
            }

            // Once the tables are filled, the code sets game state 25, raises mapLoadPending,
            // records the view as loadingView, and starts the transition, in that order.
            ClientSetup.setGameState(25, -1667827157);
            client.mapLoadPending = true;
            VertexNormal.loadingView = worldView;
            CoordinateComparator.startTransition(worldView, (byte) -36);
            client.finishRegionLoad(view, buffer);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ic.ll(" + ')');
        }
    }

    @Override
    public int getCenterY() {
        return this.centerY * 1982909743;
    }

    @Override
    public int getCenterZ() {
        return this.centerZ * 1528866355;
    }

    @Override
    public int getCenterX() {
        return this.centerX * -1389386173;
    }

    /**
     * Each argument is stored multiplied by its own constant. key is final, so it is fixed per
     * box.
     */
    BoundingBox(int key, int centerX, int centerY, int centerZ, int extremeX, int extremeY, int extremeZ) {
        this.key = 158365973 * key;
        this.centerX = centerX * -1280747925;
        this.centerY = centerY * 711432655;
        this.centerZ = -280312581 * centerZ;
        this.extremeX = extremeX * -847372957;
        this.extremeY = 1200934285 * extremeY;
        this.extremeZ = extremeZ * 544020545;
    }

    /**
     * Returns ObjectFactory.worldMap; check is not read.
     */
    static ComponentList getState(int check) {
        try {
            return ObjectFactory.worldMap;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ic.hd(" + ')');
        }
    }
}
