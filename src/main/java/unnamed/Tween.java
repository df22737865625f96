/*
 * Extends Shape2 with getters that each interpolate between two stored endpoints by the fraction
 * returned from getValue, as start + (end - start) * t, rounded to an int. The getters share three
 * endpoint pairs: lowY to currentY, startY to highY, and lowX to highX. The constructor stores
 * each endpoint multiplied by a constant, and each getter multiplies it again when reading it. A
 * static routine also clears synthesizer grid slots for cells in a released state.
 */
package unnamed;

public class Tween extends Shape2 {
	int lowX = 0;
	int lowY = 0;
	int highY = 0;

	@Override
	public int getInnerX() {
		double t = getValue(-1910916990);
		// With a read start of 100, a read end of 300 and t of 0.25, the result is 100 + 200 *
		// 0.25 = 150.
		return (int)Math.round((652979259 * currentY - lowY * -631882721) * t + lowY * -631882721);
	}

	int highX = 0;
	int currentY = 0;
	int startY = 0;
	/**
	 * Steps and limit go to Shape2, which supplies the fraction through getValue; the other six
	 * arguments become the endpoints.
	 */
	public Tween(int startY, int lowX, int lowY, int highY, int highX, int currentY, int steps, int limit) {
		super(steps, limit);
		this.startY = -1502280183 * startY;
		this.lowX = -399187375 * lowX;
		this.lowY = 657080287 * lowY;
		this.highY = highY * 1089162715;
		this.highX = -898256419 * highX;
		this.currentY = 1960725747 * currentY;
	}

	@Override
	public int getOuterY(int t) {
		try {
			double u = getValue(-1774813895);
			return (int)Math.round(lowX * -1694521679 + (highX * 390082165 - lowX * -1694521679) * u);
		} catch (RuntimeException e) {
			// The wrapper adds a context tag naming this method to the rethrown exception.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("vk.aw(").append(')').toString());
		}
	}

	static final int DEFAULT_DURATION = 1001;
	public static final int DEFAULT_RANGE = 1792;

	// Clears the grid slots of cells in the given row (every row when row is negative) whose state is negative.
	public static void clearCells(MidiSynthesizer synth, int row) {
		// Walks the mixer's node list backward until the cursor returns null.
		for (BoardCell cell = (BoardCell) synth.mixer.nodes.advanceCursorBackward(); null != cell; cell = (BoardCell) synth.mixer.nodes.stepCursorBackward()) {
			if (row < 0 || 760781403 * cell.channel == row) {
				if (cell.releaseState * 1518610583 < 0) {
					synth.noteSlots[760781403 * cell.channel][1956043795 * cell.note] = null;
					// Zeroing the state means a later call no longer treats this cell as negative,
					// so its slot is not cleared again.
					cell.releaseState = 0;
				}
			}
		}
	}

	@Override
	public int getLerpX(int outerY)  {
		try {
			double t = getValue(-2046014156);
			return (int)Math.round((652979259 * currentY - lowY * -631882721) * t + lowY * -631882721);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("vk.at(").append(')').toString());
		}
	}

	@Override
	public int getCenterX() {
		double t = getValue(-1908508506);
		// Uses the startY to highY pair, the same pair as getArcX.
		return (int)Math.round((-2110134701 * highY - -921802695 * startY) * t + -921802695 * startY);
	}

	@Override
	public int getEndY() {
		double u = getValue(-1958902296);
		return (int)Math.round(lowX * -1694521679 + (highX * 390082165 - lowX * -1694521679) * u);
	}

	@Override
	public int getStartY() {
		double u = getValue(-2040117242);
		return (int)Math.round(lowX * -1694521679 + (highX * 390082165 - lowX * -1694521679) * u);
	}

	@Override
	public int getOuterX() {
		double u = getValue(-1774035891);
		return (int)Math.round((652979259 * currentY - lowY * -631882721) * u + lowY * -631882721);
	}

	@Override
	public int getArcX(int outerY) {
		try {
			double u = getValue(-1955064338);
			return (int)Math.round((-2110134701 * highY - -921802695 * startY) * u + -921802695 * startY);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("vk.af(").append(')').toString());
		}
	}

}
