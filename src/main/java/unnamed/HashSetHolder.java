package unnamed;

/**
 * Draws a line more than one pixel wide (line components): the one-pixel line from (x1, y1) to
 * (x2, y2) repeated across the width, each copy shifted along the line's normal.
 */
public class HashSetHolder {

	static void drawThickLine(int x1, int y1, int x2, int y2, int color, int width, int guard) {
		int dx = x2 - x1;
		int dy = y2 - y1;
		double length = Math.sqrt((double) (dx * dx + dy * dy));
		// A zero-length line draws a width-by-width square centred on the point.
		if (length == 0.0D) {
			ClipBounds.fillRect(x1 - width / 2, y1 - width / 2, width, width, color);
			return;
		}
		double nx = -dy / length;
		double ny = dx / length;
		// 2 * width - 1 copies at half-pixel steps, so rounding leaves no gaps on slanted lines.
		// Example: width 3 gives offsets -1, -0.5, 0, 0.5, 1.
		for (int i = 0; i < width * 2 - 1; ++i) {
			double offset = i / 2.0D - (width - 1) / 2.0D;
			int ox = (int) Math.round(nx * offset);
			int oy = (int) Math.round(ny * offset);
			ClipBounds.drawLine(x1 + ox, y1 + oy, x2 + ox, y2 + oy, color);
		}
	}

	HashSetHolder() throws Throwable {
		throw new Error();
	}
}
