package unnamed;

/**
 * Loads the map data of a scene: for each region of its tables, the terrain file (the "m" group)
 * and the locs file (the "l" group, opened with the region's XTEA key) from the maps archive, and
 * then waits until every loc placed in a region has its models in memory. The tables are a
 * SceneSnapshot: region ids (offsetArray), map and loc group ids (indexArray, sizeArray), the keys
 * (secondaryTable), and the loaded terrain and loc bytes (baseBytes, altBytes), which the task
 * fills in. The region packet hands it the instanced tables (startTransition), a plain region
 * change the tables around the region asked for (MapLoader.loadMap).
 *
 * The task advances each time isComplete is asked (once a client cycle), since the archive files
 * arrive with the update server's replies.
 */
class MapLoadTask {
	/** A region is 64 tiles across, and the scene reaches 6 chunks of 8 tiles past the centre. */
	static final int REGION_SIZE = 64;

	final Object context;
	final Object source;
	final Object cache;
	final Object settings;
	final Object moveTo;
	final WorldViewImpl view;
	final SceneSnapshot mapData;

	/** The scene's base tile, the region asked for, the plane shown and the state it began in. */
	int baseX;
	int baseY;
	int regionX;
	int regionY;
	int plane;
	int initialState;

	boolean started;
	boolean cancelled;
	boolean complete;

	/**
	 * A load of the tables the region packet filled (the alternate set); mode is not read.
	 */
	MapLoadTask(Object context, int mode, WorldViewImpl view, SceneSnapshot mapData) {
		this.context = context;
		this.view = view;
		this.mapData = mapData;
		this.source = null;
		this.cache = null;
		this.settings = null;
		this.moveTo = null;
		if (view != null) {
			// The view's base fields are stored multiplied and read back here. With no view the
			// base stays 0, and the caller sets it.
			this.baseX = view.baseX * -1803587969;
			this.baseY = view.baseY * 1957453421;
		}
	}

	/**
	 * A load of a plain region change: the client's own tables. The caller sets the base and the
	 * region next.
	 */
	MapLoadTask(Object source, Object cache, Object settings, Object moveTo) {
		this.context = null;
		this.view = null;
		this.source = source;
		this.cache = cache;
		this.settings = settings;
		this.moveTo = moveTo;
		this.mapData = SceneSnapshot.capture(true);
	}

	/**
	 * Makes room for the loaded bytes of each region; the first files are asked for at once.
	 */
	void start() {
		// A second start would null the files already loaded and fetch them all again.
		if (this.started) {
			return;
		}

		this.started = true;
		int regions = this.mapData.offsetArray == null ? 0 : this.mapData.offsetArray.length;
		// Dropping any earlier bytes makes every region's files be fetched afresh for this load.
		for (int i = 0; i < regions; ++i) {
			this.mapData.baseBytes[i] = null;
			this.mapData.altBytes[i] = null;
		}

		this.advance();
	}

	/**
	 * Stops the load; it never completes.
	 */
	void cancel() {
		this.cancelled = true;
	}

	/**
	 * True once every file is loaded and every loc's models are here. Each call takes what has
	 * arrived since the last one.
	 */
	boolean isComplete() {
		// Once complete, no further passes run. A cancelled or unstarted task never runs one.
		if (!this.complete && this.started && !this.cancelled) {
			this.complete = this.advance();
		}

		return this.complete;
	}

	/**
	 * One pass over the regions: takes each file that is here now (an absent group is asked for
	 * by the archive), then checks the locs' models. True when nothing is missing.
	 */
	boolean advance() {
		Archive maps = Archives.maps;
		// With no maps archive yet, the pass reports not ready and is tried again on the next
		// call.
		if (maps == null) {
			return false;
		}

		SceneSnapshot data = this.mapData;
		int regions = data.offsetArray.length;
		boolean loaded = true;
		for (int i = 0; i < regions; ++i) {
			int mapGroup = data.indexArray[i];
			// A group of -1 means the region has no such file, so it never holds up the load.
			if (data.baseBytes[i] == null && mapGroup != -1) {
				data.baseBytes[i] = maps.getFile(mapGroup, 0, (byte) 0);
				if (data.baseBytes[i] == null) {
					loaded = false;
				}
			}

			int locGroup = data.sizeArray[i];
			if (data.altBytes[i] == null && locGroup != -1) {
				// A missing or too short key table gives a null key for that region's locs file.
				int[] key = data.secondaryTable != null && i < data.secondaryTable.length ? data.secondaryTable[i] : null;
				data.altBytes[i] = maps.getFile(locGroup, 0, key);
				if (data.altBytes[i] == null) {
					loaded = false;
				}
			}
		}

		// Model checks wait until every file is here, since a region's locs need their bytes
		// first.
		if (!loaded) {
			return false;
		}

		boolean ready = true;
		for (int i = 0; i < regions; ++i) {
			byte[] locs = data.altBytes[i];
			if (locs != null) {
				// The region's origin in scene tiles: region (50, 53) with base (3136, 3328)
				// gives (64, 64).
				int x = (data.offsetArray[i] >> 8) * REGION_SIZE - this.baseX;
				int y = (data.offsetArray[i] & 255) * REGION_SIZE - this.baseY;
				// The non-short-circuit &= runs the check on every region in each pass, so each
				// region's models are asked for even after one is missing.
				ready &= MapFlag.MapFlag_checkRegion(locs, x, y, (byte) 1);
			}
		}

		return ready;
	}
}
