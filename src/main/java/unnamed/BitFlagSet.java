/*
 * Holds a BitSet of flags and a size on a linked node, and also gathers several static client
 * steps. updateRegionFlags finds the local player's absolute tile from the world base and the
 * cached bounds, then sets or clears client.regionFlag by coordinate ranges. saveSettingsCookie
 * stores a settings string and writes it to the page as a cookie through a script call.
 * decodeEntityUpdates, decodeAddedEntities and removeEntities share view.largeCache, view.npcList
 * and the client's removal and extended-update lists. The first rebuilds the cache from the kept
 * NPCs and flags the dropped ones; the second appends new NPCs and can take a flagged one back by
 * clearing pendingRemoval, so removeEntities, which only unlinks flagged NPCs, has to come after
 * both.
 */
package unnamed;

import java.util.BitSet;

public class BitFlagSet extends DoublyLinkedNode {
    BitSet flags;
    int size;

    /**
     * The bounds position is shifted right by 7 to turn 128-unit positions into tiles, the same
     * 128 units per tile that decodeAddedEntities uses, and is then added to the world base. Each
     * range test reached throws IllegalStateException for a non-negative guard, so callers pass a
     * negative byte.
     */
    static final void updateRegionFlags(byte guard) {
        try {
            // Cleared first, so the flag is set only when this call finds the tile inside a range.
            client.regionFlag = 0;
            int tileX = (FileStore2.world.baseX * -1803587969) + (Bounds.cachedBounds.x * 303437413 >> 7);
            int tileY = (-1160761169 * Bounds.cachedBounds.y >> 7) + FileStore2.world.baseY * 1957453421;

            // The flag is set inside two coordinate ranges and cleared again inside a third one
            if (tileX >= 3053) {
                if (guard >= 0)
                    throw new IllegalStateException();
                if (tileX <= 3156) {
                    if (guard >= 0)
                        throw new IllegalStateException();
                    if (tileY >= 3056) {
                        if (guard >= 0)
                            throw new IllegalStateException();
                        if (tileY <= 3136) {
                            if (guard >= 0)
                                throw new IllegalStateException();
                            // For example, tile (3100, 3100) lies in 3053–3156 by 3056–3136 and
                            // sets the flag.
                            client.regionFlag = -1740486767;
                        }
                    }
                }
            }
            if (tileX >= 3072) {
                if (guard >= 0)
                    throw new IllegalStateException();
                if (tileX <= 3118) {
                    if (guard >= 0)
                        throw new IllegalStateException();
                    if (tileY >= 9492) {
                        if (guard >= 0)
                            throw new IllegalStateException();
                        if (tileY <= 9535) {
                            if (guard >= 0)
                                throw new IllegalStateException();
                            // The second setting range is 3072–3118 by 9492–9535; a tile found in
                            // either range ends with the same value.
                            client.regionFlag = -1740486767;
                        }
                    }
                }
            }
            // The clearing range is tested only when the stored flag times this multiplier equals
            // 1. Tile (3150, 3060) lies in the first range and also in 3139–3199 by 3008–3062, so
            // it ends at 0 when the set value passes this test.
            if (-2054334095 * client.regionFlag == 1) {
                if (guard >= 0)
                    throw new IllegalStateException();
                if (tileX >= 3139) {
                    if (guard >= 0)
                        throw new IllegalStateException();
                    if (tileX <= 3199) {
                        if (guard >= 0)
                            throw new IllegalStateException();
                        if (tileY >= 3008) {
                            if (guard >= 0)
                                throw new IllegalStateException();
                            if (tileY <= 3062) {
                                if (guard >= 0)
                                    throw new IllegalStateException();
                                client.regionFlag = 0;
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            // Runtime failures are rethrown wrapped together with a short tag string.
            throw ErrorWrapper.wrap(e, "ni.jq(" + ')');
        }
    }

    BitFlagSet(int size) {
        // Kept as the argument multiplied by -379136559, not as the raw size.
        this.size = -379136559 * size;
        // Starts with room for 128 bits; a BitSet grows if a higher bit is later set.
        this.flags = new BitSet(128);
    }

    public static void setRequestDelay(ChangeMessage message, int delay) {
        // A null message fails with a NullPointerException from the call below rather than being
        // skipped.
        if (message == null) {
            message.getSource();
        }

        // Otherwise the delay is stored multiplied by 1759201673.
        message.requestDelay = 1759201673 * delay;
    }

    static void saveSettingsCookie(String settings, int guard) {
        try {
            // Stored before the cookie is attempted, so the value is kept even when writing the
            // cookie fails.
            SoundEngine.threadName = settings;

            try {
                // Applet parameters 18 and 13 supply the cookie name prefix and its domain.
                String namePrefix = BaseStore.gameClient.getParameter(Integer.toString(18));
                String domain = BaseStore.gameClient.getParameter(Integer.toString(13));
                String cookie = namePrefix + "settings=" + settings + "; version=1; path=/; domain=" + domain;
                String assignment;
                // An empty string deletes the cookie by giving it a 1970 expiry and Max-Age 0. Any
                // other value lives 94608000 seconds (1095 days), and its expiry date is the
                // timestamp plus the same span in milliseconds.
                if (settings.isEmpty())
                    assignment = cookie + "; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0";
                else
                    assignment = cookie + "; Expires=" + DateFormatter.format(Base37Codec.nextTimestamp(-1682751225) + 94608000000L) + "; Max-Age=" + 94608000L;

                // The whole assignment is run as a script in the page through the game client.
                JsBridge.evalScriptChecked(BaseStore.gameClient, "document.cookie=\"" + assignment + "\"", -660845577);
            } catch (Throwable ignored) {
                // Failures while writing the cookie are ignored
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ni.oy(" + ')');
        }

    }

    /**
     * Reads, in bit mode, an 8-bit count of how many tracked NPCs stay. For each kept NPC it then
     * reads a 1-bit change flag and, when that is set, a 2-bit kind: 0 queues an extended update
     * only, 1 is one 3-bit step, 2 is two steps or one, and 3 drops the NPC. Any guard other than
     * -896249957 throws, or returns early in kind 2.
     */
    static final void decodeEntityUpdates(WorldViewImpl view, BitPacketBuffer buffer, int guard)
    {
        try {
            buffer.beginBitsAt((byte)1);
            int keptCount = buffer.readBits(8, -2088744002);
            int i;
            // Tracked NPCs past the count leave: with 10 cached and a count of 7, the ids at
            // positions 7, 8 and 9 are listed as removed and flagged pendingRemoval.
            if (keptCount < ResourceCache.sizeOf(view.largeCache, (byte)19)) {
                if (guard != -896249957) {
                    throw new IllegalStateException();
                }
                for (i = keptCount; i < ResourceCache.sizeOf(view.largeCache, (byte)22); ++i) {
                    if (guard != -896249957) {
                        throw new IllegalStateException();
                    }
                    int id = view.largeCache.get(i, (byte)28);
                    // Appends the id to removedEntities, advancing removedCount before the write.
                    client.removedEntities[(client.removedCount += 330485143) * -1962638809 - 1] = id;
                    ((FieldHolder) NodeHashTable.findIn(view.npcList, id)).pendingRemoval = true;
                }
            }

            if (keptCount > ResourceCache.sizeOf(view.largeCache, (byte)-1)) {
                if (guard != -896249957) {
                    throw new IllegalStateException();
                }
                // A count above the cache size cannot be matched to tracked NPCs, so the update is
                // rejected.
                throw new RuntimeException("");
            }

            // Emptied so the loop below re-adds the kept NPCs in their order; dropped NPCs are not
            // re-added.
            view.largeCache.reset(-887054699);

            for (i = 0; i < keptCount; ++i) {
                int id = view.largeCache.get(i, (byte)124);
                FieldHolder npc = (FieldHolder) NodeHashTable.findIn(view.npcList, id);
                if (0 == buffer.readBits(1, -2076937756)) {
                    // An unchanged NPC is re-added with no movement.
                    view.largeCache.add(id, 736905991);
                } else {
                    int moveType = buffer.readBits(2, -2032506098);
                    if (moveType == 0) {
                        if (guard != -896249957) {
                            throw new IllegalStateException();
                        }
                        view.largeCache.add(id, 736905991);
                        // Queues the id for an extended block, updating npcUpdateCount before the
                        // write.
                        client.npcUpdateIndices[(client.npcUpdateCount -= 1914519409) * 291921519 - 1] = id;
                    } else if (1 == moveType) {
                        view.largeCache.add(id, 736905991);
                        npc.move(buffer.readBits(3, -1991897689), Orientation2.ONE, (short)-11531);
                        if (buffer.readBits(1, -2044899351) == 1) {
                            if (guard != -896249957) {
                                throw new IllegalStateException();
                            }
                            client.npcUpdateIndices[(client.npcUpdateCount -= 1914519409) * 291921519 - 1] = id;
                        }
                    } else if (moveType == 2) {
                        if (guard != -896249957) {
                            return;
                        }
                        view.largeCache.add(id, 736905991);
                        if (buffer.readBits(1, -2130457452) == 1) {
                            if (guard != -896249957) {
                                throw new IllegalStateException();
                            }
                            // A set bit means two 3-bit steps with TWO; a clear bit means one step
                            // with ZERO.
                            npc.move(buffer.readBits(3, -2058152719), Orientation2.TWO, (short)-24625);
                            npc.move(buffer.readBits(3, -2122180978), Orientation2.TWO, (short)-22829);
                        } else {
                            npc.move(buffer.readBits(3, -2112946360), Orientation2.ZERO, (short)-22065);
                        }

                        if (buffer.readBits(1, -1981267330) == 1) {
                            if (guard != -896249957) {
                                return;
                            }
                            client.npcUpdateIndices[(client.npcUpdateCount -= 1914519409) * 291921519 - 1] = id;
                        }
                    } else if (3 == moveType) {
                        // Kind 3 is not re-added to the cache, so removeEntities unlinks this NPC
                        // unless decodeAddedEntities takes it back.
                        client.removedEntities[(client.removedCount += 330485143) * -1962638809 - 1] = id;
                        npc.pendingRemoval = true;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ni.lw(" + ')');
        }

    }

    /** The bits of one NPC the update adds: index, x and y offsets, extended flag, definition. */
    static final int ADDED_ENTITY_BITS = 16 + 5 + 5 + 1 + 16;

    /**
     * The NPCs an update adds, read after the moves of those already tracked, up to the index
     * 65535 that ends them or while the packet (length bytes) holds another whole record: the
     * 16-bit index, the tile's offset from the local player's (5 bits each, signed, as the player
     * update's short moves), a bit set when an extended block follows for it, and the 16-bit
     * definition id. The NPC stands at the centre of that tile with its definition's size and
     * sequences; one the view still holds (removed earlier in this update) is taken back.
     */
    static final void decodeAddedEntities(WorldViewImpl view, BitPacketBuffer buffer, int length, int guard) {
        while (buffer.bitsRemainingFor(length) >= ADDED_ENTITY_BITS) {
            int index = buffer.readBits(16, -2088744002);
            if (index == 65535) {
                break;
            }
            int dx = buffer.readBits(5, -2088744002);
            // Each offset is 5-bit two's complement: a raw 30 becomes -2, while a raw 15 stays 15.
            if (dx > 15) {
                dx -= 32;
            }
            int dy = buffer.readBits(5, -2088744002);
            if (dy > 15) {
                dy -= 32;
            }
            boolean extended = buffer.readBits(1, -2088744002) == 1;
            ObjectDef definition = ObjectDefLoader.load(buffer.readBits(16, -2088744002), guard);
            FieldHolder npc = (FieldHolder) NodeHashTable.findIn(view.npcList, index);
            if (npc == null) {
                npc = new FieldHolder();
                view.npcList.put(npc, index);
            }
            npc.pendingRemoval = false;
            npc.index = index * 661043719;
            npc.definition = definition;
            npc.size = definition.size * -1192618497;
            MapFlag.copyFields(npc, (byte) 39);
            int tileX = Bounds.cachedBounds.pathX[0] + dx;
            int tileY = Bounds.cachedBounds.pathY[0] + dy;
            npc.pathLength = 0;
            npc.pathX[0] = tileX;
            npc.pathY[0] = tileY;
            // Centre of the tile in 128-unit steps: a size-1 NPC on tile 3200 gets 3200*128 + 64 =
            // 409664 before the multiplier.
            npc.x = (tileX * 128 + definition.size * 64) * 1432857453;
            npc.y = (tileY * 128 + definition.size * 64) * 1638475343;
            // Appended after the kept NPCs, so the next update's kept count also covers this NPC.
            view.largeCache.add(index, 736905991);
            if (extended) {
                client.npcUpdateIndices[(client.npcUpdateCount -= 1914519409) * 291921519 - 1] = index;
            }
        }
    }

    /**
     * Ends an NPC update: the NPCs it removed (those still pendingRemoval) leave the view.
     */
    static final void removeEntities(WorldViewImpl view, int guard) {
        for (int i = 0; i < client.removedCount * -1962638809; ++i) {
            FieldHolder npc = (FieldHolder) NodeHashTable.findIn(view.npcList, client.removedEntities[i]);
            // NPCs already gone from the list, or re-added with pendingRemoval cleared, are left
            // alone.
            if (npc != null && npc.pendingRemoval) {
                npc.unlinkSelf();
            }
        }
    }
}
