package unnamed;

/**
 * The clickable shape of a component's sprite: for each row, where its opaque run starts and how
 * wide it is. width and height are stored multiplied.
 */
public class Hitbox {
	int width;
	int height;
	int[] rowStarts;
	int[] rowWidths;

	Hitbox(int width, int height, int[] rowStarts, int[] rowWidths) {
		this.width = width * 1729580967;
		this.height = height * 1702910631;
		this.rowStarts = rowStarts;
		this.rowWidths = rowWidths;
	}

	int width() {
		return this.width * 143943703;
	}

	int height() {
		return this.height * 298036503;
	}

	/**
	 * True when (x, y), relative to the shape's top left, lies on one of its rows' runs.
	 */
	boolean contains(int x, int y) {
		// Rows outside rowStarts, including negative y, never hit.
		if (y >= 0 && y < this.rowStarts.length) {
			int start = this.rowStarts[y];
			// Both ends are inclusive, so start 3 and width 4 accept x from 3 to 7.
			return x >= start && x <= start + this.rowWidths[y];
		}

		return false;
	}

	/**
	 * The standard normal density at x.
	 */
	static double evaluate(double x) {
		// At x = 0 this gives about 0.3989.
		return Math.exp(-x * x / 2.0D) / Math.sqrt(2.0D * Math.PI);
	}
}
