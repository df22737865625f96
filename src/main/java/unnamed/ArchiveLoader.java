package unnamed;

/**
 * Scattered statics: the inverse of the zoom scale (InputUtils.computeZoomScale), the table of a
 * packed DB field id, and the release of a player that left the view.
 */
public class ArchiveLoader {

	/**
	 * Only statics here; constructing one always throws.
	 */
	ArchiveLoader() throws Throwable {
		throw new Error();
	}

	/**
	 * The script value a zoom scale was made from: computeZoomScale gives 2^(7 + v / 256), so a
	 * scale of 128 gives 0 and 256 gives 256.
	 */
	static int scaled(int scale, int guard) {
		// Non-powers of two round to the nearest step: 512 gives 512, and 181 gives 128.
		return (int) Math.round((Math.log(scale) / Math.log(2.0D) - 7.0D) * 256.0D);
	}

	/**
	 * The table of a packed DB field id (table << 12 | column << 4 | tuple), which is the group
	 * of its index in the DB index archive; SocketConnection.extractBits takes the column.
	 */
	static int load(int id, byte guard) {
		return TileHash.getHigh(id);
	}

	/** Drops a player that left every list from its world view's player table. */
	static void discard(Player player) {
		player.unlinkSelf();
	}
}
