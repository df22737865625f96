package unnamed;

/**
 * The world-select background of a world type (each with a members variant, plain free and
 * members last), with the index of its sprite among the loaded world backgrounds (read
 * * 29795963). Also holds the static that marks a component's screen rect for redraw.
 */
public class Clipping {
	static final Clipping FREE = new Clipping(0);
	static final Clipping MEMBERS = new Clipping(1);
	static final Clipping PVP = new Clipping(2);
	static final Clipping PVP_MEMBERS = new Clipping(3);
	static final Clipping BETA = new Clipping(4);
	static final Clipping BETA_MEMBERS = new Clipping(5);
	static final Clipping HIGH_RISK = new Clipping(6);
	static final Clipping HIGH_RISK_MEMBERS = new Clipping(7);
	static final Clipping TOURNAMENT = new Clipping(8);
	static final Clipping TOURNAMENT_MEMBERS = new Clipping(9);
	static final Clipping SPEEDRUN = new Clipping(10);
	static final Clipping SPEEDRUN_MEMBERS = new Clipping(11);
	static final Clipping FRESH_START = new Clipping(12);
	static final Clipping FRESH_START_MEMBERS = new Clipping(13);
	static final Clipping SEASONAL = new Clipping(14);
	static final Clipping SEASONAL_MEMBERS = new Clipping(15);
	final int spriteIndex;

	Clipping(int spriteIndex) {
		// Stored multiplied by -492484429 and read back * 29795963, so FREE reads as 0 and
		// SEASONAL_MEMBERS as 15.
		this.spriteIndex = spriteIndex * -492484429;
	}

	/**
	 * A component changed: when it was drawn this cycle, the rect it was drawn in is drawn again
	 * on the next frame.
	 */
	static void invalidate(ArrayUtil component, int guard) {
		// Only a component drawn in the current cycle has a rect index that is still current; any
		// other component, or null, marks nothing.
		if (component != null && component.drawCycle == client.cycle * 1613010303) {
			client.rectRedraw[component.rectIndex * 384776593] = true;
		}
	}

	/**
	 * This and the three methods below only forward to invalidate.
	 */
	static void applyClip(ArrayUtil component, int guard) {
		invalidate(component, guard);
	}

	static void refresh(ArrayUtil component, int guard) {
		invalidate(component, guard);
	}

	static void requestReload(ArrayUtil component, int guard) {
		invalidate(component, guard);
	}

	static void applySelection(ArrayUtil component, int guard) {
		invalidate(component, guard);
	}
}
