/*
 * Stores two ints and two unsigned bytes taken from a ByteBuffer2 in four fields, and hands them
 * back in one fixed order to ClanData.setValues. Each of the three input hooks (beginInput,
 * processInput and endInput) reads the same layout: originX, originY, extentX, extentY. Each event
 * hook passes the four values on and differs only in the trailing byte argument. The static
 * syncPlayers brings a world's tracked entity ids in line with a bit-packed update. It first tears
 * down entries beyond a new count, then applies a per-entry mode, and then creates new entities
 * until the packet is used up.
 */
package unnamed;

public class PositionState extends AbstractEventHandler {

    /**
     * Read as an unsigned byte and kept multiplied by a constant; readers multiply by -995894843
     * before use.
     */
    int extentY;

    /**
     * Read as an unsigned byte and kept multiplied by a constant; readers multiply by 45856019
     * before use.
     */
    int extentX;

    /**
     * Read as an int and kept multiplied by a constant; readers multiply by 2143805559 before use.
     */
    int originX;

    final RegionData outer;

    static final int MAX_SLOTS = 21;

    /**
     * Read as an int and kept multiplied by a constant; readers multiply by 951351033 before use.
     */
    int originY;

    static final int MAX_ITEMS = 34;

    @Override
    void beginInput(ByteBuffer2 buffer) {
        // The read order (int, int, byte, byte) must match the writer's layout, because the buffer
        // position advances with each read and a swap would misassign every field.
        originX = buffer.readInt(1358414633) * -269747897;
        originY = buffer.readInt(1358414633) * 1095789385;
        extentX = buffer.readUnsignedByte((byte) -34) * 1315200283;
        extentY = buffer.readUnsignedByte((byte) -16) * -1002291955;
    }

    @Override
    void onEventCancel(ClanData data) {
        // The argument order is x, y, x-extent, y-extent, the same order the input hooks read them
        // in.
        data.setValues(2143805559 * originX, originY * 951351033, extentX * 45856019, extentY * -995894843, (byte) 10);
    }

    @Override
    void handleEvent(ClanData data, int guard) {
        try {
            data.setValues(2143805559 * originX, originY * 951351033, extentX * 45856019, extentY * -995894843, (byte) 66);
        } catch (RuntimeException e) {
            // The RuntimeException is wrapped with a tag naming this method before it is rethrown.
            throw ErrorWrapper.wrap(e, "gb.aw(" + ')');
        }
    }

    @Override
    void processInput(ByteBuffer2 buffer, int guard) {
        try {
            originX = buffer.readInt(1358414633) * -269747897;
            originY = buffer.readInt(1358414633) * 1095789385;
            extentX = buffer.readUnsignedByte((byte) -43) * 1315200283;
            extentY = buffer.readUnsignedByte((byte) -10) * -1002291955;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gb.af(" + ')');
        }
    }

    @Override
    void endInput(ByteBuffer2 buffer) {
        originX = buffer.readInt(1358414633) * -269747897;
        originY = buffer.readInt(1358414633) * 1095789385;
        extentX = buffer.readUnsignedByte((byte) -91) * 1315200283;
        extentY = buffer.readUnsignedByte((byte) -62) * -1002291955;
    }

    @Override
    void onEventRepeat(ClanData data) {
        data.setValues(2143805559 * originX, originY * 951351033, extentX * 45856019, extentY * -995894843, (byte) 56);
    }

    @Override
    void onEventStart(ClanData data) {
        data.setValues(2143805559 * originX, originY * 951351033, extentX * 45856019, extentY * -995894843, (byte) 34);
    }

    public static ModelData2 getModel(Actor2 actor) {
        if (actor == null)
            actor.refresh();
        return actor.model;
    }

    PositionState(RegionData data) {
        this.outer = data;
    }

    @Override
    void onEventEnd(ClanData data) {
        data.setValues(2143805559 * originX, originY * 951351033, extentX * 45856019, extentY * -995894843, (byte) 10);
    }


    /**
     * Three phases run in order over the same bit stream. Entries past the new count are torn
     * down, then the surviving entries get a mode byte each, and then new entities are appended
     * while packet bytes remain. Because all three phases share the stream, a mismatch in how many
     * bytes one phase reads throws off every later phase.
     */
    static void syncPlayers(WorldViewImpl world, BitPacketBuffer bits, int version, int guard) {
        try {
            // This is the number of entries the update keeps. Ids at positions from this count
            // upward in smallCache are torn down.
            int count = bits.readUnsignedByte((byte) -83);
            // drop tracked entities beyond the new count
            if (count < ResourceCache.sizeOf(world.smallCache, (byte) -55)) {
                if (guard <= 500604278)
                    throw new IllegalStateException();
                // The bound is taken from the cache size on every pass. For example, with a size
                // of 5 and a count of 3, the entries at positions 3 and 4 are torn down.
                for (int i = count; i < ResourceCache.sizeOf(world.smallCache, (byte) -17); i++) {
                    if (guard <= 500604278)
                        throw new IllegalStateException();
                    int id = world.smallCache.getAt(i, (byte) 123);
                    WorldViewImpl view = client.worldViewManager.getWorldViewByIndex(id, -2059296774);
                    if (null == view) {
                        if (guard <= 500604278)
                            throw new IllegalStateException();
                    } else {
                        // Each active player's sync cache entry is reset using the departing view
                        // before that view is dropped from client.worldViewManager. Reversing the order
                        // would make the view lookup fail.
                        for (int j = 0; j < -1051146723 * client.playerSync.activeCount; j++) {
                            int index = client.playerSync.activeIndices[j];
                            // Looks up the observing player by index in the departing view's
                            // player table, and removes it as an observer from the shared
                            // playerSync.
                            Player actor = (Player) NodeHashTable.findIn(view.players, index);
                            PlayerSyncManager.removeObserver(client.playerSync, actor, -2139402295);
                        }
                        client.worldViewManager.removeWorldView(view);
                    }
                    PlayerEntity player = (PlayerEntity) world.worldEntities.get(id);
                    if (player != null) {
                        if (guard <= 500604278)
                            throw new IllegalStateException();
                        // The entity object itself stays in worldEntities; only its state is
                        // cleared here.
                        player.clearState();
                    }
                }
            }
            // A count larger than the current size cannot be matched to tracked ids, so the update
            // is rejected.
            if (count > ResourceCache.sizeOf(world.smallCache, (byte) 114))
                throw new RuntimeException("");
            world.smallCache.clear(1808659389);
            Coordinate coord = new Coordinate();
            for (int i = 0; i < count; i++) {
                int id = world.smallCache.getAt(i, (byte) 73);
                PlayerEntity player = (PlayerEntity) world.worldEntities.get(id);
                // Mode 0 tears the entry down exactly like the truncation loop above. Any other
                // mode removes the id from smallCache. Mode 1 does nothing more; other modes also
                // move the entity.
                int mode = bits.readUnsignedByte((byte) -17);
                if (0 == mode) {
                    if (guard <= 500604278)
                        throw new IllegalStateException();
                    WorldViewImpl view = client.worldViewManager.getWorldViewByIndex(id, -1844304686);
                    if (view == null) {
                        if (guard <= 500604278)
                            throw new IllegalStateException();
                    } else {
                        for (int j = 0; j < -1051146723 * client.playerSync.activeCount; j++) {
                            if (guard <= 500604278)
                                throw new IllegalStateException();
                            int index = client.playerSync.activeIndices[j];
                            Player actor = (Player) NodeHashTable.findIn(view.players, index);
                            PlayerSyncManager.removeObserver(client.playerSync, actor, -2139402295);
                        }
                        client.worldViewManager.removeWorldView(view);
                    }

                    if (player != null) {
                        if (guard <= 500604278) return;
                        player.clearState();
                    }
                } else {
                    world.smallCache.remove(id, 736905991);
                    if (mode != 1) {
                        if (guard <= 500604278)
                            throw new IllegalStateException();
                        // Starts from the entity's current step coordinate and copies it into the
                        // one Coordinate reused for all entries, so the shifts below never touch
                        // the entity's own buffer.
                        Coordinate watchPos = PlayerEntity.getStepBufferInt(player, 1923130139);
                        coord.copyFrom(watchPos, (short) 28761);
                        // The flags byte is passed to readPackedValue together with the bit
                        // offsets 0, 2, 4 and 6, one offset for each of the four shift amounts. A
                        // flags value of zero reads nothing and leaves the coordinate unchanged.
                        byte flags = bits.readByte(-1301572711);
                        if (0 == flags) {
                            if (guard <= 500604278)
                                throw new IllegalStateException();
                        } else {
                            Coordinate.shiftAll(coord,
                                    LazyAsset.readPackedValue(bits, flags, 0, (byte) 114),
                                    LazyAsset.readPackedValue(bits, flags, 2, (byte) 76),
                                    LazyAsset.readPackedValue(bits, flags, 4, (byte) 56),
                                    LazyAsset.readPackedValue(bits, flags, 6, (byte) 120), -2111902836);
                        }

                        // Mode 2 applies the position through the static readPosition; every other
                        // non-zero, non-one mode goes through the instance readPositionData.
                        if (2 == mode) {
                            if (guard <= 500604278)
                                throw new IllegalStateException();
                            PlayerEntity.readPosition(player, coord, -386251148);
                        } else {
                            player.readPositionData(coord, 2140054346);
                        }

                    }

                    // From version 6 on, MapLoader.processPacket reads a further block for this
                    // entity from the same stream before the next mode byte. For lower versions
                    // that read is skipped.
                    if (version >= 6) {
                        if (guard <= 500604278)
                            throw new IllegalStateException();
                        MapLoader.processPacket(player, bits, 765183961);
                    }
                }
            }

            // New entities are added for as long as getOffsetFrom reports bytes left before the
            // packet length.
            while (bits.getOffsetFrom(745654293 * client.packetWriter.packetLength, 85688322) > 0) {
                if (guard <= 500604278) return;
                int id = bits.readUnsignedShort(1089812167);
                world.smallCache.remove(id, 736905991);
                // The view size comes from two unsigned bytes, each multiplied by 8. For example,
                // bytes 4 and 6 give 32 and 48.
                WorldViewImpl view = ScriptStack.create(id, 8 * bits.readUnsignedByte((byte) -104), bits.readUnsignedByte((byte) -94) * 8, 698620686);
                PlayerEntity player = new PlayerEntity(id, view);
                world.worldEntities.put(player, id);
                // Both ids are stored multiplied by constants, matching how the rest of the code
                // reads these fields.
                player.worldIndex = id * 1160239667;
                player.worldViewId = world.id * -1786324225;
                PlayerEntity.setAppearanceStatic(player, ObjectDefinition2.loadAlt(bits.readSignedShortChecked((byte) -19)), (short) 28151);
                Coordinate positions = player.positionBuffer;
                // The position is reset to the chunk-scaled origin with plane 0 and offset 0, so
                // the packed shifts below are measured from zero rather than from any leftover
                // value.
                positions.setPosition(TileCoord2.scaleByChunk(0, -674725406), TileCoord2.scaleByChunk(0, 658274096), 730258677);
                positions.setPlane(0, (byte) -98);
                positions.setOffset(0, 2004201942);
                byte flags = bits.readByte(-753218666);
                if (flags == 0) {
                    if (guard <= 500604278) return;
                } else {
                    Coordinate.shiftAll(positions, LazyAsset.readPackedValue(bits, flags, 0, (byte) 3), LazyAsset.readPackedValue(bits, flags, 2, (byte) 103),
                            LazyAsset.readPackedValue(bits, flags, 4, (byte) 88), LazyAsset.readPackedValue(bits, flags, 6, (byte) 52), -1973558121);
                }

                PlayerEntity.readPosition(player, player.positionBuffer, -604876363);
                // One unsigned byte picks the orientation from the three candidates through
                // ComponentLookup.findComponentByKey.
                player.setTile((Orientation3) ComponentLookup.findComponentByKey(new Orientation3[]{Orientation3.ZERO, Orientation3.ONE, Orientation3.TWO},
                        bits.readUnsignedByte((byte) -127)), 989832075);

                if (version >= 6) {
                    if (guard <= 500604278)
                        throw new IllegalStateException();
                    MapLoader.processPacket(player, bits, -738892736);
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gb.af(" + ')');
        }
    }
}
