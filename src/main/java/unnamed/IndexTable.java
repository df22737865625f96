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
	/**
	 * Each flag is a separate bit, so a world can have several at once.
	 */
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
	 * Where the world list is fetched from (the start sets it), and its request while it is in
	 * flight.
	 */
	static String listUrl;

	static ClientSetup listRequest;

	/**
	 * Fetches the world list a step: the first call asks for it (SampleResampler.sharedSink),
	 * later calls look whether it came; true once it came and was read into worlds and
	 * worldCount. A failed fetch gives false and is asked again by the next call.
	 */
	static boolean fetchWorlds(byte guard) {
		try {
			// Without a URL or a sink, nothing is asked for and every call returns false until
			// both exist.
			if (listRequest == null) {
				if (listUrl != null && SampleResampler.sharedSink != null) {
					listRequest = SampleResampler.sharedSink.submit(new java.net.URL(listUrl), (short) 0);
				}
				return false;
			}
			// A request still in flight returns at once, without waiting.
			if (!listRequest.isDone((byte) 0)) {
				return false;
			}
			byte[] body = listRequest.getBytes(0);
			// The request is dropped before reading. After a true result, the next call starts a
			// new fetch.
			listRequest = null;
			if (body == null) {
				return false;
			}
			decodeWorlds(new ByteBuffer2(body));
			return true;
		} catch (Exception e) {
			listRequest = null;
			return false;
		}
	}

	/**
	 * Reads the world list: its length (int), the count of worlds (unsigned short), then each
	 * world: id (unsigned short), type flags (int), host and activity (strings), location
	 * (unsigned byte) and population (short, -1 offline).
	 */
	static void decodeWorlds(ByteBuffer2 buffer) {
		// The leading length is read past and not checked.
		buffer.readInt(0);
		int count = buffer.readUnsignedShort(0);
		IndexTable[] list = new IndexTable[count];
		for (int i = 0; i < count; i++) {
			IndexTable world = list[i] = new IndexTable();
			world.id = buffer.readUnsignedShort(0) * -471233289;
			world.flags = buffer.readInt(0) * -966262419;
			world.host = buffer.readString((byte) 0);
			world.activity = buffer.readString((byte) 0);
			world.location = buffer.readUnsignedByte((byte) 0) * -1778042001;
			// The cast to short turns 65535 into -1, which means offline.
			world.population = (short) buffer.readUnsignedShort(0) * 66090523;
		}
		// The list is replaced only after every world was read, so a failure midway keeps the old
		// list.
		worlds = list;
		worldCount = count * -614220405;
	}

	/**
	 * The tile sizes of the world map, in declaration order (TileSize sorts them after).
	 */
	static TileSize[] tileSizes(byte guard) {
		return new TileSize[] { TileSize.TINY, TileSize.SMALL, TileSize.MEDIUM, TileSize.LARGE, TileSize.XLARGE, TileSize.HUGE, TileSize.MAX };
	}
}
