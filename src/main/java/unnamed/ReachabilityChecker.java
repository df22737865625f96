/*
 * Counts the entries of an Archive that pass a two-part readiness test and reports whether that
 * count reaches tileCount, which the constructor takes from the archive's group count. The six
 * counting methods share one loop shape and differ only in their first test (hasTile or
 * isGroupReady with 0) and in whether an int code is checked. Each of them resets the shared
 * blockedCount field before counting, so its value reflects only the latest call. The file also
 * holds unrelated helpers: a bit-field extractor, a ground-item quantity update, a sprite lookup,
 * scene array allocation and an asynchronous preference save.
 */
package unnamed;

public class ReachabilityChecker {

	final Archive collisionMap;

	static final int INITIAL_STATE = 0;
	final int tileCount;

	static final int MAX_MOVE_STEPS = 9;
	static final int MAX_STEPS = 10000;

	public static final int MAX_TOOL_ID = 35;
	static final int SEARCH_RADIUS = 24;

	int blockedCount = 0;
	static boolean pathingDisabled;

	/**
	 * Throws IllegalStateException whenever code is at or below the fixed threshold, checked
	 * inside the loop and again before returning true.
	 */
	public static boolean isEnclosed(
		ReachabilityChecker checker, int code) {
		if (checker == null) return checker.checkEnclosed(code);
		try {
			checker.blockedCount = 0;
			// The loop bound and the final comparison read tileCount through the same multiplier,
			// so every index below the group count is visited once.
			for (int tile = 0; tile < -1091941097 * checker.tileCount; tile++) {
				if (code <= -1778639636) throw new IllegalStateException();
				// A tile is skipped only when hasTile(tile, 0) holds and isGroupReady(tile, 14)
				// does not. Every other tile is counted.
				if (checker.collisionMap.hasTile(tile, (byte) 0)) {
					if (code <= -1778639636) throw new IllegalStateException();
					if (!checker.collisionMap.isGroupReady(tile, (byte) 14))
						continue;
					if (code <= -1778639636) throw new IllegalStateException();
				}
				checker.blockedCount -= 1062360521;
			}

			// Returns true only when the counted entries reach tileCount, that is, when no entry
			// was skipped.
			if (-1815336057 * checker.blockedCount >= -1091941097 * checker.tileCount) {
				if (code <= -1778639636) throw new IllegalStateException();
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ce.af(" + ')');
		}
	}

	/**
	 * Same count as isEnclosed without the code check: an entry is counted unless hasTile(tile, 0)
	 * holds while isGroupReady(tile, 14) does not.
	 */
	public static boolean isSealed(ReachabilityChecker checker) {
		if (checker == null) return checker.checkSealedStrict();
		checker.blockedCount = 0;

		for (int tile = 0; tile < -1091941097 * checker.tileCount; tile++) {
			if (checker.collisionMap.hasTile(tile, (byte) 0)
				&& !checker.collisionMap.isGroupReady(tile, (byte) 14)) {
				continue;
			}

			checker.blockedCount -= 1062360521;
		}

		return -1815336057 * checker.blockedCount >= -1091941097 * checker.tileCount;
	}

	public static int extractBitField(
		int value, int extra) {
		try {
			// Keeps bits 1 and 2 of value; for example 6 (binary 110) gives 3 and 5 (binary 101)
			// gives 2.
			return value >> 1 & 3;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ce.ac(" + ')');
		}
	}

	ReachabilityChecker(Archive collisionMap, String name) {
		this.collisionMap = collisionMap;
		// The group count is read once here, so groups added to the archive later are not covered
		// by the loops.
		this.tileCount = collisionMap.getGroupCount(317255417) * 690207399;
	}

	/**
	 * Writes the skip test in its counting form, not hasTile and not ready, negated, so it counts
	 * the same entries as isSealed.
	 */
	public static boolean isEnclosedTiles(ReachabilityChecker checker) {
		if (checker == null) checker.computeSealed();

		checker.blockedCount = 0;

		for (int i = 0; i < -1091941097 * checker.tileCount; i++) {
			if (!checker.collisionMap.hasTile(i, (byte) 0) || checker.collisionMap.isGroupReady(i, (byte) 14)) {
				checker.blockedCount -= 1062360521;
			}
		}

		return -1815336057 * checker.blockedCount >= -1091941097 * checker.tileCount;
	}

	/**
	 * Changes the quantity of only the first matching ground item on plane p at (x, y); does
	 * nothing when the tile has no deque or no item matches.
	 */
	static void updateLocation(WorldViewImpl worldViewImpl, int p, int x, int y, int id, int value, int guard) {
		try {
			LinkedDeque tileDeque = worldViewImpl.tileObjects[p][x][y];

			if (tileDeque == null) {
				return;
			}

			if (guard != -2035876549) throw new IllegalStateException();
			// The walk runs backward from the deque's cursor and ends at the first match, so only
			// one item is changed even when several share the id.
			for (GroundItem item = (GroundItem) tileDeque.advanceCursorBackward(); (null) != item; item = (GroundItem) tileDeque.stepCursorBackward()) {
				if (guard != -2035876549) throw new IllegalStateException();
				// Only the low 15 bits of id are compared, so 32773 matches an item whose id is 5.
				if (-1278167567 * item.itemId == (id & 32767)) {
					if (guard != -2035876549) throw new IllegalStateException();
					item.setQuantity(value, -2147282483);
					return;
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ce.kd(" + ')');
		}
	}

	/**
	 * Returns null when the named file is missing from tableName; otherwise the group id is
	 * resolved from the table name, then the file id inside that group, and both are passed to the
	 * loader.
	 */
	public static IndexedSprite lookupFile(Archive archive, String tableName, String fileName, int guard) {
		try {
			if (!archive.hasFile(tableName, fileName, (byte) -121)) {
				if (guard >= 34775171) throw new IllegalStateException();
				return null;
			}

			int group = archive.getGroupId(tableName, -1022700798);
			int file = archive.getFileId(group, fileName, (short) -3535);
			return WavThreadFactory.loadEntry(archive, group, file, -1617159462);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ce.ap(" + ')');
		}
	}


	/**
	 * Replaces every per-plane scene array with a new zeroed one, discarding any previous
	 * contents.
	 */
	static void initSceneArrays(short dummy) {
		try {
			SceneBuffers.state = -347111359;
			Element.tileIds = new short[4][104][104];
			SceneBuffers.tileShorts = new short[4][104][104];
			SceneBuffers.tileBytes = new byte[4][104][104];
			SceneBuffers.tileAttributes = new byte[4][104][104];
			// These arrays are 105 wide, one larger in each direction than the 104 by 104 tile
			// arrays.
			ModeKind.cachedTables = new int[4][105][105];
			SceneBuffers.cornerBytes = new byte[4][105][105];
			SettingEntry.valueTable = new int[105][105];
			Counter.columnSums = new int[104];
			ConfigLoader.codes = new int[104];
			SceneBuffers.columnTotals = new int[104];
			SceneBuffers.columnCounts = new int[104];
			FileGroup.buffer = new int[104];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ce.af(" + ')');
		}
	}

	static void savePreferencesAsync(byte dummy) {
		// Serializing on the calling thread fixes the preference snapshot before the write task
		// runs.
		final ByteBuffer2 buffer = BaseStore.gameClient.getPreferences().toBuffer();

		BaseStore.gameClient.taskExecutor.execute(() -> client.writePreferences(buffer));
	}

	/**
	 * Instance form of isEnclosed whose first test is isGroupReady(tile, 0) instead of hasTile.
	 */
	boolean checkEnclosed(int code) {
		try {
			blockedCount = 0;

			for (int tile = 0; tile < -1091941097 * tileCount; tile++) {
				if ((code <= -1778639636)) throw new IllegalStateException();
				if (collisionMap.isGroupReady(tile, (byte) 0)) {
					if ((code <= -1778639636)) throw new IllegalStateException();
					if (!collisionMap.isGroupReady(tile, (byte) 14))
						continue;
					if ((code <= -1778639636)) throw new IllegalStateException();
				}
				blockedCount -= 1062360521;
			}

			if (-1815336057 * blockedCount >= -1091941097 * tileCount) {
				if (code <= -1778639636) throw new IllegalStateException();
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ce.af(" + ')');
		}
	}

	boolean computeSealed() {
		blockedCount = 0;

		for (int tile = 0; tile < -1091941097 * tileCount; tile++) {
			// This differs from checkSealedStrict only in its first test, which uses
			// isGroupReady(tile, 0) instead of hasTile.
			if (!collisionMap.isGroupReady(tile, (byte) 0) || collisionMap.isGroupReady(tile, (byte) 14)) {
				blockedCount -= 1062360521;
			}
		}

		return -1815336057 * blockedCount >= -1091941097 * tileCount;
	}

	/**
	 * Counts an entry when hasTile(tile, 0) fails or isGroupReady(tile, 14) holds, and returns
	 * true only when all tileCount entries were counted.
	 */
	boolean checkSealedStrict() {
		blockedCount = 0;

		for (int tile = 0; tile < -1091941097 * tileCount; tile++) {
			if (!collisionMap.hasTile(tile, (byte) 0) || collisionMap.isGroupReady(tile, (byte) 14)) {
				blockedCount -= 1062360521;
			}
		}

		return -1815336057 * blockedCount >= -1091941097 * tileCount;
	}
}
