/*
 * Static helpers for client-side lookups, sorting and messaging. The largest is a comparator for
 * IndexTable rows: it picks one field by column number, gives unset and placeholder values special
 * handling, and falls back to the id for unknown columns. The other helpers do bounded lookups (a
 * scene tile hash, a flag bit, an entry's position in a name table). They also pass a loaded entry
 * on to CharFilter and build a length-prefixed text packet for the shared packet writer.
 */
package unnamed;

public class ClientHelper implements Sortable {
    static final int BIT_SIZE = 16;
    static final int ZERO = 0;
    static Archive configArchive;
    static final int SHIFT_BITS = 24;
    
    /**
     * The tile coordinates are shifted by scene.tileOffset before pack turns them into an index;
     * with tileOffset 2 and tileX 5, pack receives 7. The hash is returned only when the index is
     * in range (0 to tileCount-1) and its wallObjects slot is filled; otherwise the result is 0.
     */
    public static long getTileHash(final Scene scene, final int orientation, final int tileX, final int baseLevel) {
        if (scene == null) {
            return scene.pack(orientation, orientation, orientation);
        }
        final int originX = scene.pack(orientation, tileX + scene.tileOffset, baseLevel + scene.tileOffset);
        return (originX >= 0 && originX < scene.tileCount && scene.wallObjects[originX] != null) ? scene.wallObjects[originX].hash : 0L;
    }
    
    /**
     * Acts only when the loader reports group sr as loaded, and then passes that entry and the
     * category to CharFilter.processEntry. When the group is not ready, the method returns without
     * any effect.
     */
    static final void playInterfaceSound(final int sr, final int category, final int group) {
        try {
            if (DownloadWorker.sharedLoader.loadGroup(sr, (byte)52)) {
                CharFilter.processEntry(DownloadWorker.sharedLoader.entries[sr], category, (byte)66);
            }
            else {
                if (group <= 1873765924) {
                    throw new IllegalStateException();
                }
                return;
            }
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fc.nu(" + ')');
        }
    }
    
    /**
     * Returns a negative, zero or positive value in Comparator style. The column picks the key: 1
     * population, 2 location, 3 activity text, 4 members, 5 pvp, 6 pinned, 7 high risk, and any
     * other value the id. Numeric keys return a plain difference of their scaled values.
     */
    static int compareSortKeys(final IndexTable first, final IndexTable second, final int column, final boolean ascending, final int guard) {
        try {
            if (column == 1) {
                if (guard >= 1793378707) {
                    throw new IllegalStateException();
                }
                int firstIndex = first.population * 353989651;
                int secondIndex = second.population * 353989651;
                // Only in descending order, an unset population of -1 is replaced with 2001 before
                // subtracting, so it no longer compares as the lowest value. For example, -1
                // against 300 yields 2001 - 300 = 1701.
                if (!ascending) {
                    if (guard >= 1793378707) {
                        throw new IllegalStateException();
                    }
                    if (-1 == firstIndex) {
                        if (guard >= 1793378707) {
                            throw new IllegalStateException();
                        }
                        firstIndex = 2001;
                    }
                    if (-1 == secondIndex) {
                        if (guard >= 1793378707) {
                            throw new IllegalStateException();
                        }
                        secondIndex = 2001;
                    }
                }
                return firstIndex - secondIndex;
            }
            else if (column == 2) {
                return first.location * -1477016689 - -1477016689 * second.location;
            }
            else if (column == 3) {
                // A "-" activity acts as a placeholder. Two placeholders compare equal, and a
                // single one sorts first when ascending and last when descending. Real strings use
                // compareTo, and the ascending flag does not reverse that result.
                if (first.activity.equals("-")) {
                    if (guard >= 1793378707) {
                        throw new IllegalStateException();
                    }
                    return second.activity.equals("-") ? 0 : (ascending ? -1 : 1);
                }
                else if (second.activity.equals("-")) {
                    if (ascending) {
                        if (guard >= 1793378707) {
                            throw new IllegalStateException();
                        }
                        return 1;
                    }
                    return -1;
                }
                else {
                    return first.activity.compareTo(second.activity);
                }
            }
            else if (column == 4) {
                // Flag columns 4 to 7 put false before true whatever ascending says: true against
                // false gives 1, false against true gives -1, and matching flags give 0.
                if (first.isMembers(-1971716451)) {
                    if (guard >= 1793378707) {
                        throw new IllegalStateException();
                    }
                    return second.isMembers(-982849984) ? 0 : 1;
                }
                if (second.isMembers(-1261236096)) {
                    if (guard >= 1793378707) {
                        throw new IllegalStateException();
                    }
                    return -1;
                }
                return 0;
            }
            else if (5 == column) {
                if (first.isPvp(1979477857)) {
                    if (guard >= 1793378707) {
                        throw new IllegalStateException();
                    }
                    return second.isPvp(2095572022) ? 0 : 1;
                }
                if (second.isPvp(1935299855)) {
                    if (guard >= 1793378707) {
                        throw new IllegalStateException();
                    }
                    return -1;
                }
                return 0;
            }
            else if (column == 6) {
                if (IndexTable.isPinned(first, -2127129140)) {
                    if (guard >= 1793378707) {
                        throw new IllegalStateException();
                    }
                    return IndexTable.isPinned(second, 386654070) ? 0 : 1;
                }
                if (IndexTable.isPinned(second, 1351215576)) {
                    if (guard >= 1793378707) {
                        throw new IllegalStateException();
                    }
                    return -1;
                }
                return 0;
            }
            else {
                if (7 == column) {
                    if (guard >= 1793378707) {
                        throw new IllegalStateException();
                    }
                    else {
                        return first.isHighRisk(-1998546420) ? ((guard >= 1793378707) ? 1 : (second.isHighRisk(-2064748266) ? 0 : 1)) : (second.isHighRisk(-2127238940) ? -1 : 0);
                    }
                }
                else {
                    return -811010873 * first.id - second.id * -811010873;
                }
            }
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fc.aq(" + ')');
        }
    }
    
    /**
     * Scans nodes by reference identity, not equals, up to the table's scaled size and returns the
     * first matching index. A repeated entry therefore reports its earliest slot, and -1 means the
     * entry is absent.
     */
    public static int indexOfEntry(NameTable self, final NameEntry entry) {
        if (self == null) {
            self.registerNode(entry);
        }
        for (int i = 0; i < self.size * 177760187; ++i) {
            if (entry == self.nodes[i]) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Sends nothing when there is no session handle. Otherwise it builds a MESSAGE packet with the
     * writer's cipher, writes the byte from stringLengthPlusOne ahead of the string itself, and
     * queues the packet on client.packetWriter.
     */
    static final void sendMessagePacket(final String message, final int flush) {
        try {
            if (Globals.sessionHandle == null) {
                if (flush == 1259794971) {
                    throw new IllegalStateException();
                }
            }
            else {
                final CacheSlot packet = OrderedComparator.createPool(PacketType.MESSAGE, client.packetWriter.cipher, -1912906713);
                packet.buffer.putByte(CollisionMap2.stringLengthPlusOne(message, -1753369938), (byte)(-29));
                packet.buffer.putStringChecked2(message, (byte)(-97));
                client.packetWriter.send(packet, (short)17310);
            }
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fc.ow(" + ')');
        }
    }
    
    /**
     * Indices outside 0 to 111 return false instead of indexing bits. For example, bit 112 gives
     * false and bit 5 returns bits[5].
     */
    public static boolean hasFlag(final Flags flags, final int bit) {
        return (flags == null) ? flags.testBit(bit) : ((bit < 0 || bit >= 112) ? false : flags.bits[bit]);
    }
}
