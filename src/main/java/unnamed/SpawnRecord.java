/*
 * An event handler that reads a tile position, plane and value from a buffer and writes them into
 * ClanData. Its three read hooks decode the same layout, and its five event hooks pass the same
 * four fields to ClanData.store, differing only in the trailing argument. A static helper picks
 * one entry from an animation sequence's grouped frame map, by weight when there are several. It
 * then checks the matching volume setting and queues a sound through EntropySource.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class SpawnRecord extends AbstractEventHandler {
    final RegionData owner;
    int tileY;
    int tileX;
    int value;
    public static final int MAX_SPAWNS = 10;
    static int spawnCounter;
    int plane;
    
    @Override
    void endInput(final ByteBuffer2 buffer) {
        // The buffer layout is an unsigned short for tileX, an int for tileY, then one unsigned
        // byte each for plane and value. Each value is scaled by a constant before it is stored,
        // and the event hooks apply their own constants when passing the fields on.
        this.tileX = buffer.readUnsignedShort(1168474510) * 197972367;
        this.tileY = buffer.readInt(1358414633) * -1637712253;
        this.plane = buffer.readUnsignedByte((byte)(-55)) * 749300161;
        this.value = buffer.readUnsignedByte((byte)(-54)) * 1992015711;
    }
    
    @Override
    void processInput(final ByteBuffer2 state, final int marker) {
        try {
            this.tileX = state.readUnsignedShort(-1319013822) * 197972367;
            this.tileY = state.readInt(1358414633) * -1637712253;
            this.plane = state.readUnsignedByte((byte)(-54)) * 749300161;
            this.value = state.readUnsignedByte((byte)(-18)) * 1992015711;
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fb.af(" + ')');
        }
    }
    
    @Override
    void handleEvent(final ClanData clanData, final int marker) {
        try {
            ClanData.store(clanData, this.tileX * -1250611857, this.tileY * 983318571, this.plane * 2125047361, this.value * 1646419103, -1425604658);
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fb.aw(" + ')');
        }
    }
    
    @Override
    void onEventStart(final ClanData clanData) {
        ClanData.store(clanData, this.tileX * -1250611857, this.tileY * 983318571, this.plane * 2125047361, this.value * 1646419103, -1563736108);
    }
    
    @Override
    void onEventCancel(final ClanData clanData) {
        ClanData.store(clanData, this.tileX * -1250611857, this.tileY * 983318571, this.plane * 2125047361, this.value * 1646419103, 690935017);
    }
    
    @Override
    void onEventRepeat(final ClanData clanData) {
        ClanData.store(clanData, this.tileX * -1250611857, this.tileY * 983318571, this.plane * 2125047361, this.value * 1646419103, 808121111);
    }
    
    /**
     * Returns without queueing anything in three cases: RenderQueue's scaled count is 50 or more,
     * the sequence has no group for key, or that group is empty. Otherwise one entry of the group
     * decides the sound and where it plays.
     */
    public static void spawnRandom(final WorldViewImpl slot, final AnimSequence sequence, final int key, final int baseX, final int baseY, final boolean force, final int depth) {
        try {
            if (RenderQueue.count * -921638467 >= 50) {
                if (depth >= 1194964303) {
                    throw new IllegalStateException();
                }
                return;
            }
            if (null != sequence.groupedFrameMap && sequence.groupedFrameMap.containsKey(key)) {
                final ArrayList<SpawnEntry> groupList = (ArrayList<SpawnEntry>) sequence.groupedFrameMap.get(key);
                if (groupList.isEmpty()) {
                    if (depth >= 1194964303) {
                        throw new IllegalStateException();
                    }
                    return;
                }
                // A group with exactly one entry takes index 0 without any roll.
                int selectedIndex = 0;
                if (groupList.size() > 1) {
                    // weighted pick: roll 1..100 and walk the cumulative weights
                    final int randomValue = 1 + (int)(Math.random() * 100.0);
                    int cumulativeWeight = 0;
                    final Iterator<SpawnEntry> spawnIter = groupList.iterator();
                    while (spawnIter.hasNext()) {
                        if (depth >= 1194964303) {
                            throw new IllegalStateException();
                        }
                        final SpawnEntry entry = spawnIter.next();
                        final int previousCumulative = cumulativeWeight;
                        cumulativeWeight += entry.weight * 1849651589;
                        // An entry is chosen when the roll falls in its half-open range from the
                        // previous total up to the new total of scaled weights. For example,
                        // weights 30 and 70 with a roll of 45 pass over the first entry (0 to 29)
                        // and stop on the second (30 to 99), leaving selectedIndex at 1.
                        if (previousCumulative <= randomValue) {
                            if (depth >= 1194964303) {
                                throw new IllegalStateException();
                            }
                            if (randomValue < cumulativeWeight) {
                                break;
                            }
                        }
                        ++selectedIndex;
                    }
                    // If the weights add up to no more than the roll, the loop runs past the last
                    // entry and nothing plays. For example, weights totalling 60 with a roll of 75
                    // leave selectedIndex equal to the group size.
                    if (selectedIndex >= groupList.size()) {
                        if (depth >= 1194964303) {
                            throw new IllegalStateException();
                        }
                        return;
                    }
                }
                final SpawnEntry result = groupList.get(selectedIndex);
                // The low five bits of the scaled flags choose which setting gates the sound. A
                // nonzero value uses the area volume, zero uses the sound-effect volume, and a
                // setting of 0 in either case suppresses the sound.
                final int resultFlags = 31 & result.flags * -905707341;
                if (resultFlags > 0) {
                    if (depth >= 1194964303) {
                        throw new IllegalStateException();
                    }
                    if (0 == Dispatcher.preferences.getAreaVolume((byte)1)) {
                        return;
                    }
                }
                if (0 == resultFlags) {
                    if (depth >= 1194964303) {
                        throw new IllegalStateException();
                    }
                    if (0 == Dispatcher.preferences.getSoundEffectVolumeCheck(-1968910673)) {
                        if (depth >= 1194964303) {
                            throw new IllegalStateException();
                        }
                        return;
                    }
                }
                if (result == null) {
                    return;
                }
                // When the full scaled flags are zero, the sound plays only if force is true and
                // is queued with zero position arguments. Otherwise each base coordinate has 64
                // subtracted and is shifted right by 7; for example, baseX 1088 gives (1088 - 64)
                // >> 7 = 8.
                if (result.flags * -905707341 == 0) {
                    if (!force) {
                        if (depth >= 1194964303) {
                            throw new IllegalStateException();
                        }
                        return;
                    }
                    EntropySource.queueSound(slot.id * 542989475, result.id * 1550815553, 0, 0, 0, result.x * 523483301, result.y * 2140247079, 0, sequence.hasExtra, -1148391399);
                }
                else {
                    EntropySource.queueSound(slot.id * 542989475, result.id * 1550815553, baseX - 64 >> 7, baseY - 64 >> 7, result.flags * -905707341, result.x * 523483301, result.y * 2140247079, 0, sequence.hasExtra, -765363292);
                }
                return;
            }
            return;
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fb.af(" + ')');
        }
    }
    
    @Override
    void onEventEnd(final ClanData clanData) {
        ClanData.store(clanData, this.tileX * -1250611857, this.tileY * 983318571, this.plane * 2125047361, this.value * 1646419103, -16261348);
    }
    
    @Override
    void beginInput(final ByteBuffer2 buffer) {
        this.tileX = buffer.readUnsignedShort(-421669660) * 197972367;
        this.tileY = buffer.readInt(1358414633) * -1637712253;
        this.plane = buffer.readUnsignedByte((byte)(-47)) * 749300161;
        this.value = buffer.readUnsignedByte((byte)(-35)) * 1992015711;
    }
    
    /**
     * Keeps the owning region. tileX starts at a fixed nonzero constant until a read hook
     * overwrites it.
     */
    SpawnRecord(final RegionData owner) {
        this.tileX = -197972367;
        this.owner = owner;
    }
}
