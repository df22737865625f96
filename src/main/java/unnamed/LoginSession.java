/*
 * Pairs a NameText session with a world number and a seed derived from the current timestamp, and
 * exposes them through RuneLite's PendingLogin interface. A separate static loader fills
 * PathNode.cachedRegions with one MapElement per file id in archive group 35.
 */
package unnamed;

import net.runelite.api.PendingLogin;

public class LoginSession extends ListNode2 implements PendingLogin {
    public static int[] indexes;
    public short world;
    public NameText session;
    public int seed;

    public NameText getSession() { return session; }

    // Loads every file of group 35 into a new region entry.
    public static void loadArchives(Archive archive, Archive loaderArchive, int check) {
        try {
            SlotState.loader = loaderArchive;
            MapElement.count = archive.getFileCount(35, 1774572236) * -521828625;
            // The array has one slot per file id, so id i maps directly to cachedRegions[i].
            PathNode.cachedRegions = new MapElement[MapElement.count * 134506511];

            for(int i = 0; i < MapElement.count * 134506511; ++i) {
                byte[] data;
                // check must exceed 1745629377 on each iteration, or IllegalStateException is
                // wrapped as tk.af. With zero files the loop never runs and check is never tested.
                if(check > 1745629377) {
                    data = archive.getFile(35, i, (byte)0);
                    // A MapElement is created even when getFile returns null, but only present
                    // data is parsed and has its bounds computed.
                    PathNode.cachedRegions[i] = new MapElement(i);
                    if(data != null) {
                        MapElement.readFrom(PathNode.cachedRegions[i], new ByteBuffer2(data), 1627631135);
                        PathNode.cachedRegions[i].computeBounds(836494955);
                    }
                } else {
                    throw new IllegalStateException();
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tk.af(" + ')');
        }
    }

    public static int getLoginId(PixelGrid grid) {
        return grid.offsetY * 1292544345;
    }

    @Override
    public short getWorld() {
        return this.world;
    }

    @Override
    public String getName() {
        return this.getSession().getSource();
    }

    /**
     * Ignores both arguments and derives the new seed only from the current one.
     */
    public void updateSeed(NameText label, int i) {
        this.seed = 1515658979 * (5 + this.seed * -1759439157);
    }

    LoginSession(NameText session, int world) {
        // Seeds from nextTimestamp divided by 1000, then advances once through updateSeed.
        this.seed = (int)(Base37Codec.nextTimestamp(-1682751225) / 1000L) * 1515658979;
        this.session = session;
        this.world = (short)world;
        this.updateSeed(session, world);
    }
}
