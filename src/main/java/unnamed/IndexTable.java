package unnamed;

/**
 * A world of the world list: its id, host, activity text, population, location and type flags.
 * The statics hold the list itself (worlds, worldCount), the iteration cursor of the script
 * world-list opcodes and the list's sort columns.
 */
public class IndexTable {

	/**
	 * The type flags. A members world has MEMBERS set.
	 */
	static final int MEMBERS = 0x1;
	static final int PVP = 0x2;
	static final int BETA = 0x4;
	static final int HIGH_RISK = 0x8;
	static final int TOURNAMENT = 0x10;
	static final int SPEEDRUN = 0x20;
	static final int FRESH_START = 0x40;
	static final int SEASONAL = 0x80;
	static final int PINNED = 0x100;

	/**
	 * The world list, and its length (read * -1377435101, write * -614220405).
	 */
	static IndexTable[] worlds;

	static int worldCount;

	/**
	 * The next world the script iteration hands out (plain index).
	 */
	static int cursor;

	/**
	 * The sort keys of the list: up to four columns, each with its direction (1 ascending).
	 */
	static int[] sortColumns = new int[] { 1, 1, 1, 1 };

	static int[] sortDirections = new int[] { 0, 0, 0, 0 };

	/**
	 * The world chosen on the world-select screen, or null.
	 */
	static IndexTable currentWorld;

	static IndexedSprite bannerSprite;

	/**
	 * The world id (read * -811010873, write * -471233289).
	 */
	int id;

	/**
	 * The type flags (read * -291557275).
	 */
	int flags;

	/**
	 * Players on the world, -1 when offline (read * 353989651, write * 66090523).
	 */
	int population;

	/**
	 * The location (flag sprite index; read * -1477016689, write * -1778042001).
	 */
	int location;

	String host;

	String activity;

	boolean isMembers(int guard) {
		return (this.flags * -291557275 & MEMBERS) != 0;
	}

	boolean isPvp(int guard) {
		return (this.flags * -291557275 & PVP) != 0;
	}

	boolean isHighRisk(int guard) {
		return (this.flags * -291557275 & HIGH_RISK) != 0;
	}

	boolean isTournament(int guard) {
		return (this.flags * -291557275 & TOURNAMENT) != 0;
	}

	boolean isFreshStart(int guard) {
		return (this.flags * -291557275 & FRESH_START) != 0;
	}

	boolean isSeasonal(int guard) {
		return (this.flags * -291557275 & SEASONAL) != 0;
	}

	static boolean isBeta(IndexTable world, byte guard) {
		return (world.flags * -291557275 & BETA) != 0;
	}

	static boolean isSpeedrun(IndexTable world, int guard) {
		return (world.flags * -291557275 & SPEEDRUN) != 0;
	}

	static boolean isPinned(IndexTable world, int guard) {
		return (world.flags * -291557275 & PINNED) != 0;
	}

	/**
	 * The tile sizes of the world map, in declaration order (TileSize sorts them after).
	 */
	static TileSize[] tileSizes(byte guard) {
		return new TileSize[] { TileSize.TINY, TileSize.SMALL, TileSize.MEDIUM, TileSize.LARGE, TileSize.XLARGE, TileSize.HUGE, TileSize.MAX };
	}
}
