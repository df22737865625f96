package unnamed;

/**
 * One character cell of a TextLayout: the character and where it stands. Encoded fields: width
 * holds the cell's x (read * -1493270631), x holds its row's y (read * -322934023).
 */
public class ColorPalette {

	/** The colour bands of the loading bar (PointSplatter). */
	static int[] colors;

	char ch;

	int x;

	int width;

	/**
	 * Reverses the array in place between start and end, both inclusive.
	 */
	static void reverseRange(long[] array, int start, int end, int guard) {
		try {
			// Stops when the two ends meet or cross, so a start at or past end changes nothing.
			// With odd length the middle stays put.
			for (; start < end; ++start, --end) {
				long swap = array[start];
				array[start] = array[end];
				array[end] = swap;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cp.ac(" + ')');
		}
	}

	/**
	 * Sorts the world list entries from lo to hi (inclusive) by each sort column in turn: the
	 * first column whose keys differ decides. A direction of 1 sorts that column ascending.
	 */
	static void sortRange(IndexTable[] entries, int lo, int hi, int[] columns, int[] directions, int guard) {
		try {
			if (lo < hi) {
				// The middle element is the pivot, parked at hi during the partition. A list
				// already in order then splits evenly.
				int mid = (lo + hi) / 2;
				int store = lo;
				IndexTable pivot = entries[mid];
				entries[mid] = entries[hi];
				entries[hi] = pivot;
				for (int i = lo; i < hi; i++) {
					// Entries equal to the pivot go to its left.
					if (compareColumns(entries[i], pivot, columns, directions) <= 0) {
						IndexTable swap = entries[i];
						entries[i] = entries[store];
						entries[store++] = swap;
					}
				}
				// The pivot moves to its final place at store and is left out of both recursive
				// calls.
				entries[hi] = entries[store];
				entries[store] = pivot;
				sortRange(entries, lo, store - 1, columns, directions, guard);
				sortRange(entries, store + 1, hi, columns, directions, guard);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cp.aw(" + ')');
		}
	}

	static int compareColumns(IndexTable first, IndexTable second, int[] columns, int[] directions) {
		for (int i = 0; i < columns.length; i++) {
			boolean ascending = directions[i] == 1;
			int result = ClientHelper.compareSortKeys(first, second, columns[i], ascending, 0);
			if (result != 0) {
				// A column that is not ascending is reversed by negating the result.
				return ascending ? result : -result;
			}
		}
		return 0;
	}

	/**
	 * Draws a message box at the top left of the viewport: black, with a white border and the
	 * message in white. With extraLine the box is one line taller (room for a second line).
	 */
	static void drawMessage(String message, boolean extraLine, int guard) {
		try {
			Font2 font = WavThreadFactory.primaryFont;
			// Nothing is drawn until the font has loaded.
			if (font == null) {
				return;
			}
			int width = font.stringWidth(message);
			// 13 pixels hold one text line, and 20 hold the taller box.
			int height = extraLine ? 20 : 13;
			int x = 4;
			int y = 6;
			// The box reaches 3 pixels past the text on each side and 4 above it. A 50-pixel
			// message gives a box at (1, 2) of 56 by 17.
			FaceRasterizer.fillRectangle(x - 3, y - 4, width + 6, height + 4, 0);
			FaceRasterizer.drawRectangle(x - 3, y - 4, width + 6, height + 4, 16777215);
			font.drawCentered(message, x + width / 2, y + 7, 16777215, -1);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cp.ab(" + ')');
		}
	}
}
