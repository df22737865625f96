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
	/** The flag of a tile that stops projectiles, set with OBJECT: no definition marks an object that lets them pass. */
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

	/** The bit of each side of a tile (0 west, 1 north, 2 east, 3 south) that the path finder's masks test for a step across it. */
	static final int[] SIDES = {0x80, 0x2, 0x8, 0x20};

	/**
	 * Marks (active) or clears a wall on a side of tile (x, y) (0 west, 1 north, 2 east, 3 south)
	 * and on the facing side of the tile beyond: each side's bit, and the same shifted 9 up for
	 * projectiles.
	 */
	void markWall(int x, int y, int side, boolean active) {
		int bit = SIDES[side & 3];
		int facing = SIDES[side + 2 & 3];
		this.mark(x, y, bit | bit << 9, active);
		this.mark(x + (side == 0 ? -1 : side == 2 ? 1 : 0), y + (side == 1 ? 1 : side == 3 ? -1 : 0), facing | facing << 9, active);
	}

}
