package unnamed;

import net.runelite.api.CollisionData;

/**
 * The collision flags of one plane of a world view: one int of flag bits per tile. The path finder
 * tests a tile against a mask of the bits that stop a step in one direction. The outer ring of
 * tiles is marked fully blocked, so no path leaves the map.
 */
public class CollisionMap implements CollisionData {
	/** The flag set on the tiles an object stands on. */
	static final int OBJECT = 0x100;
	/** Added when the object also stops projectiles. */
	static final int OBJECT_BLOCKS_PROJECTILES = 0x20000;
	/** The flag of a tile whose floor blocks (tile setting bit 1), and of a ground decoration that blocks. */
	static final int FLOOR = 0x200000;
	static final int FLOOR_DECORATION = 0x40000;
	static final int BLOCKED = 0xffffff;
	static IndexedSprite worldButton;
	final int sizeX;
	final int sizeY;
	final boolean isInstance;
	/** The map's offset from the view's tile origin; 0 for a map covering the view. */
	int baseX;
	int baseY;
	public int[][] flags;

	public CollisionMap(int sizeX, int sizeY, boolean isInstance) {
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.isInstance = isInstance;
		this.flags = new int[sizeX][sizeY];
		this.clear();
	}

	public int[][] getFlags() {
		return this.flags;
	}

	/**
	 * Empties the map: inner tiles free, the outer ring blocked.
	 */
	public void clear() {
		for (int x = 0; x < this.sizeX; ++x) {
			for (int y = 0; y < this.sizeY; ++y) {
				if (x != 0 && y != 0 && x != this.sizeX - 1 && y != this.sizeY - 1) {
					this.flags[x][y] = 0;
				} else {
					this.flags[x][y] = BLOCKED;
				}
			}
		}
	}

	void reset(int guard) {
		this.clear();
	}

	int getBaseX(int guard) {
		return this.baseX;
	}

	int getBaseY(short guard) {
		return this.baseY;
	}

	/**
	 * True when the tile has any of the mask's bits. A tile off the map counts as blocked.
	 */
	boolean isBlocked(int x, int y, int mask, int guard) {
		if (x < 0 || y < 0 || x >= this.sizeX || y >= this.sizeY) {
			return true;
		}

		return (this.flags[x][y] & mask) != 0;
	}

	/**
	 * Marks (active) or clears the tiles of an object of width by height tiles at x, y; the
	 * object's rotation 1 or 3 swaps width and height.
	 */
	void markArea(int x, int y, int width, int height, int rotation, boolean active, byte guard) {
		if (rotation == 1 || rotation == 3) {
			int swap = width;
			width = height;
			height = swap;
		}

		for (int tileX = x; tileX < x + width; ++tileX) {
			for (int tileY = y; tileY < y + height; ++tileY) {
				this.mark(tileX, tileY, OBJECT | OBJECT_BLOCKS_PROJECTILES, active);
			}
		}
	}

	/** Sets (active) or clears the flag bits on one tile; a tile off the map is left alone. */
	void mark(int x, int y, int flag, boolean active) {
		if (x >= 0 && y >= 0 && x < this.sizeX && y < this.sizeY) {
			if (active) {
				this.flags[x][y] |= flag;
			} else {
				this.flags[x][y] &= ~flag;
			}
		}
	}

	/**
	 * Marks (active) or clears a wall of shape type (0 straight, 1 and 3 corners, 2 an L) turned
	 * by orientation (0 west, 1 north, 2 east, 3 south) on tile (x, y), and its other side on the
	 * tile beyond: the bits the path finder's masks test for a step across it (the west side 0x80,
	 * north 0x2, east 0x8, south 0x20; a corner north-west 0x1, north-east 0x4, south-east 0x10,
	 * south-west 0x40), and the same bits shifted 9 up for projectiles.
	 */
	void markWall(int x, int y, int type, int orientation, boolean active) {
		int[] sides = WALL_SIDES[type == 3 ? 1 : type][orientation & 3];
		for (int i = 0; i < sides.length; i += 3) {
			this.mark(x + sides[i], y + sides[i + 1], sides[i + 2] | sides[i + 2] << 9, active);
		}
	}

	/** Per wall type (0, 1 or 3, 2) and orientation: the tiles' offsets and their bits, three numbers a tile. */
	static final int[][][] WALL_SIDES = {
			{{0, 0, 0x80, -1, 0, 0x8}, {0, 0, 0x2, 0, 1, 0x20}, {0, 0, 0x8, 1, 0, 0x80}, {0, 0, 0x20, 0, -1, 0x2}},
			{{0, 0, 0x1, -1, 1, 0x10}, {0, 0, 0x4, 1, 1, 0x40}, {0, 0, 0x10, 1, -1, 0x1}, {0, 0, 0x40, -1, -1, 0x4}},
			{{0, 0, 0x82, -1, 0, 0x8, 0, 1, 0x20}, {0, 0, 0xa, 0, 1, 0x20, 1, 0, 0x80}, {0, 0, 0x28, 1, 0, 0x80, 0, -1, 0x2},
					{0, 0, 0xa0, 0, -1, 0x2, -1, 0, 0x8}}};

}
