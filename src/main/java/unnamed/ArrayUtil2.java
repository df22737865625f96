package unnamed;

import java.util.Arrays;

public class ArrayUtil2 {
	/** Zeroes length ints of array from offset on. */
	static void clear(int[] array, int offset, int length) {
		// A negative length throws, and so does offset + length past the array end.
		Arrays.fill(array, offset, offset + length, 0);
	}
}
