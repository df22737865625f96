/*
 * Holds an index and its LongListFactory owner, plus static helpers that append an observer to a
 * player list, reflow every cell of a text layout and project an actor's tile onto the screen.
 */
package unnamed;

public class LocationTask {

	public static final int TYPE_CODE = 43;

	LongListFactory owner;

	int index;

	static ArrayUtil handler;

	public static void addToList(PlayerList list, Player observer) {
		list.players.add(observer);
	}

	public static void clearEntries(TextLayout textLayout) {
		textLayout.reflowRange(0, textLayout.cells.size(), -515561710);
	}

	LocationTask(int index, LongListFactory owner) {
		this.index = -1681236307 * index;
		this.owner = owner;
	}

	static void placeObject(WorldViewImpl view, Actor2 actor, int flags, int ignored) {
        try {
            TileCoord2 coords = actor.getCoords(view, -1256856098);
            int baseOffset = actor.offsetX * 303437413;
            // The offset is (size - 1) * 64 plus the actor's X offset; size 2 and offset 10 give
            // 74, and combineLocal builds the Y value the same way.
            int combinedOffset = (actor.size * 1966205439 - 1 << 6) + baseOffset;
            int packedCoord = TileCoord2.combineLocal(actor.offsetY * -1160761169, actor.size * 1966205439 - 1, (short) -30607);
            PlayerSyncUtil.projectToScreen(view, coords.tileX * 1526442279, coords.tileY * 1470369101, combinedOffset, packedCoord, flags, actor.getOrientation((byte) 16), (byte) 12);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nb.js(" + ')');
        }
	}

}
