package unnamed;

/**
 * Scattered client statics: the active handler flushed at logout, the chat session, the selected
 * object, the rotation pool's counts, and the smoothed noise grid that terrain heights are
 * interpolated from. ClientApplet keeps one instance as RefreshEvent.current.
 */
public class Globals {

	/** What CacheSlot.flushPending flushes. */
	interface Handler {
		void flush(byte guard);
	}

	static Handler activeHandler;

	/** Chat messages are sent only while this is set. */
	static Object sessionHandle;

	static Object selectedObject;

	/** Next free slot of MatrixOps.matrices. */
	static int index;

	/** Rotations in MatrixOps.pool (read * 60482423). */
	static int poolSize;

	Globals() {
	}

	/**
	 * The noise of grid point (x, y) smoothed over its neighbours: a quarter of its own hash noise,
	 * an eighth of each side neighbour's and a sixteenth of each corner's (0 to 255).
	 */
	static final int gridValue(int x, int y, int guard) {
		int corners = ModelUtils.hashNoise(x - 1, y - 1, 0) + ModelUtils.hashNoise(x + 1, y - 1, 0) + ModelUtils.hashNoise(x - 1, y + 1, 0) + ModelUtils.hashNoise(x + 1, y + 1, 0);
		int sides = ModelUtils.hashNoise(x - 1, y, 0) + ModelUtils.hashNoise(x + 1, y, 0) + ModelUtils.hashNoise(x, y - 1, 0) + ModelUtils.hashNoise(x, y + 1, 0);
		int center = ModelUtils.hashNoise(x, y, 0);
		// Each part is divided before adding, so remainders drop. Example: noise 100 everywhere
		// gives 400 / 16 + 400 / 8 + 100 / 4 = 100; all 255 gives 253.
		return corners / 16 + sides / 8 + center / 4;
	}
}
