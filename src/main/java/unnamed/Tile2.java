package unnamed;

/**
 * A tile of the scene with the game objects standing on it, and its state in the frame being
 * drawn (DataStream.updateVisibility, ArchiveCache.removeFromRegion).
 */
public class Tile2 {

	/** The highest level the tile shows on (read * 1043101699). */
	int drawLevel;
	/** Drawn this frame. */
	boolean visible;
	/** Not yet drawn this frame. */
	boolean drawPending;
	/** Which sides of the tile are still to be drawn. */
	int drawMask;
	/** Objects on the tile (read * 422153801). */
	int objectCount;
	/** Objects remain to be drawn this frame. */
	boolean drawObjects;
	/** The objects' count as removeFromRegion keeps it. */
	int count;
	/**
	 * Five slots, matched index for index by objectFlags; a tile has no room for a sixth object.
	 */
	GameObjectImpl[] objects = new GameObjectImpl[5];
	/** The flags of each object, and all of them or-ed. */
	int[] objectFlags = new int[5];
	/**
	 * The or of every object's flags, so one test covers the whole tile.
	 */
	int flags;

	Tile2() {
	}
}
