package unnamed;

import java.util.BitSet;

public class BitFlagSet extends DoublyLinkedNode {
    BitSet flags;
    int size;

    /**
     * Coordinates are the region base plus the bounds position shifted right by 7, which is a
     * floor division by 128. All range checks include both ends.
     */
    static final void updateRegionFlags(byte var4) {
        try {
            client.regionFlag = 0;
            int var5 = (FileStore2.world.baseX * -1803587969) + (Bounds.cachedBounds.x * 303437413 >> 7);
            int var6 = (-1160761169 * Bounds.cachedBounds.y >> 7) + FileStore2.world.baseY * 1957453421;

            // The flag is set inside two coordinate ranges and cleared again inside a third one
            if (var5 >= 3053) {
                if (var4 >= 0)
                    throw new IllegalStateException();
                if (var5 <= 3156) {
                    if (var4 >= 0)
                        throw new IllegalStateException();
                    if (var6 >= 3056) {
                        if (var4 >= 0)
                            throw new IllegalStateException();
                        if (var6 <= 3136) {
                            if (var4 >= 0)
                                throw new IllegalStateException();
                            client.regionFlag = -1740486767;
                        }
                    }
                }
            }
            if (var5 >= 3072) {
                if (var4 >= 0)
                    throw new IllegalStateException();
                if (var5 <= 3118) {
                    if (var4 >= 0)
                        throw new IllegalStateException();
                    if (var6 >= 9492) {
                        if (var4 >= 0)
                            throw new IllegalStateException();
                        if (var6 <= 9535) {
                            if (var4 >= 0)
                                throw new IllegalStateException();
                            client.regionFlag = -1740486767;
                        }
                    }
                }
            }
            // This runs after both set ranges, so the clearing range wins. Where it overlaps the
            // first range (x 3139..3156, y 3056..3062), the flag ends up 0.
            if (-2054334095 * client.regionFlag == 1) {
                if (var4 >= 0)
                    throw new IllegalStateException();
                if (var5 >= 3139) {
                    if (var4 >= 0)
                        throw new IllegalStateException();
                    if (var5 <= 3199) {
                        if (var4 >= 0)
                            throw new IllegalStateException();
                        if (var6 >= 3008) {
                            if (var4 >= 0)
                                throw new IllegalStateException();
                            if (var6 <= 3062) {
                                if (var4 >= 0)
                                    throw new IllegalStateException();
                                client.regionFlag = 0;
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ni.jq(" + ')');
        }
    }

    BitFlagSet(int var1) {
        this.size = -379136559 * var1;
        // The BitSet starts with room for 128 bits and grows as needed.
        this.flags = new BitSet(128);
    }

    public static void setRequestDelay(ChangeMessage var0, int var1) {
        // A null message always ends in a NullPointerException here.
        if (var0 == null) {
            var0.getSource();
        }

        var0.requestDelay = 1759201673 * var1;
    }

    static void saveSettingsCookie(String var0, int var1) {
        try {
            // This is stored before the cookie write, so it keeps the new value even if the write
            // fails.
            SoundEngine.threadName = var0;

            try {
                String var2 = BaseStore.gameClient.getParameter(Integer.toString(18));
                String var3 = BaseStore.gameClient.getParameter(Integer.toString(13));
                String var4 = var2 + "settings=" + var0 + "; version=1; path=/; domain=" + var3;
                String var5;
                // An empty value expires the cookie in the past with Max-Age=0, so the browser
                // deletes it.
                if (var0.isEmpty())
                    var5 = var4 + "; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0";
                else
                    var5 = var4 + "; Expires=" + DateFormatter.format(Base37Codec.nextTimestamp(-1682751225) + 94608000000L) + "; Max-Age=" + 94608000L;

                JsBridge.evalScriptChecked(BaseStore.gameClient, "document.cookie=\"" + var5 + "\"", -660845577);
            } catch (Throwable var6) {
                // Failures while writing the cookie are ignored
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ni.oy(" + ')');
        }

    }

    /**
     * The order of readBits calls is the stream format, so it must match the writer bit for bit.
     * The first 8 bits give how many of the current ids are kept; ids at later positions are
     * marked for removal.
     */
    static final void decodeEntityUpdates(WorldViewImpl var0, BitPacketBuffer var1, int var2)
    {
        try {
            var1.beginBitsAt((byte)1);
            int var7 = var1.readBits(8, -2088744002);
            int var6;
            if (var7 < ResourceCache.sizeOf(var0.largeCache, (byte)19)) {
                if (var2 != -896249957) {
                    throw new IllegalStateException();
                }
                for (var6 = var7; var6 < ResourceCache.sizeOf(var0.largeCache, (byte)22); ++var6) {
                    if (var2 != -896249957) {
                        throw new IllegalStateException();
                    }
                    int var8 = var0.largeCache.get(var6, (byte)28);
                    client.removedEntities[(client.removedCount += 330485143) * -1962638809 - 1] = var8;
                    ((FieldHolder) NodeHashTable.findIn(var0.npcList, var8)).pendingRemoval = true;
                }
            }

            // A kept count larger than the current list aborts the update before the list is
            // touched.
            if (var7 > ResourceCache.sizeOf(var0.largeCache, (byte)-1)) {
                if (var2 != -896249957) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException("");
            }

            var0.largeCache.reset(-887054699);

            // Each iteration adds back at most one id, so the rebuilt list never grows past the
            // position being read.
            for (var6 = 0; var6 < var7; ++var6) {
                int var10 = var0.largeCache.get(var6, (byte)124);
                FieldHolder var9 = (FieldHolder) NodeHashTable.findIn(var0.npcList, var10);
                // A 0 bit keeps the id unchanged. Otherwise 2 bits choose: 0 keeps and queues an
                // update, 1 makes one move, 2 makes two moves or one, and 3 removes the id.
                if (0 == var1.readBits(1, -2076937756)) {
                    var0.largeCache.add(var10, 736905991);
                } else {
                    int var3 = var1.readBits(2, -2032506098);
                    if (var3 == 0) {
                        if (var2 != -896249957) {
                            throw new IllegalStateException();
                        }
                        var0.largeCache.add(var10, 736905991);
                        client.npcUpdateIndices[(client.npcUpdateCount -= 1914519409) * 291921519 - 1] = var10;
                    } else if (1 == var3) {
                        var0.largeCache.add(var10, 736905991);
                        var9.move(var1.readBits(3, -1991897689), Orientation2.ONE, (short)-11531);
                        if (var1.readBits(1, -2044899351) == 1) {
                            if (var2 != -896249957) {
                                throw new IllegalStateException();
                            }
                            client.npcUpdateIndices[(client.npcUpdateCount -= 1914519409) * 291921519 - 1] = var10;
                        }
                    } else if (var3 == 2) {
                        if (var2 != -896249957) {
                            return;
                        }
                        var0.largeCache.add(var10, 736905991);
                        if (var1.readBits(1, -2130457452) == 1) {
                            if (var2 != -896249957) {
                                throw new IllegalStateException();
                            }
                            var9.move(var1.readBits(3, -2058152719), Orientation2.TWO, (short)-24625);
                            var9.move(var1.readBits(3, -2122180978), Orientation2.TWO, (short)-22829);
                        } else {
                            var9.move(var1.readBits(3, -2112946360), Orientation2.ZERO, (short)-22065);
                        }

                        if (var1.readBits(1, -1981267330) == 1) {
                            if (var2 != -896249957) {
                                return;
                            }
                            client.npcUpdateIndices[(client.npcUpdateCount -= 1914519409) * 291921519 - 1] = var10;
                        }
                    } else if (3 == var3) {
                        // Removed ids are not added back into largeCache.
                        client.removedEntities[(client.removedCount += 330485143) * -1962638809 - 1] = var10;
                        var9.pendingRemoval = true;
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
            npc.x = (tileX * 128 + definition.size * 64) * 1432857453;
            npc.y = (tileY * 128 + definition.size * 64) * 1638475343;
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
            if (npc != null && npc.pendingRemoval) {
                npc.unlinkSelf();
            }
        }
    }
}
