package unnamed;

/**
 * Holds the sorted-list sprites the load stages load, and sorts an array of names together with
 * a parallel array of short values.
 */
public class ArraySorter2 {

	static IndexedSprite[] sprites;

	/**
	 * Quicksorts names[low..high] (nulls first), moving each value with its name. Equal names
	 * alternate sides by index parity so that runs of them split evenly.
	 */
	static void sort(String[] names, short[] values, int low, int high, int guard) {
		if (low < high) {
			int i = low;
			int j = high;
			int mid = (high + low) / 2;
			String pivot = names[mid];
			names[mid] = names[j];
			names[j] = pivot;
			short pivotValue = values[mid];
			values[mid] = values[j];
			values[j] = pivotValue;
			for (int k = low; k < j; k++) {
				// compareTo below k & 1: at an even k only smaller names move left, at an odd k
				// equal ones move too. A null pivot moves every name left, and a null name never
				// passes a non-null pivot, so nulls sort last.
				if (pivot == null || names[k] != null && names[k].compareTo(pivot) < (k & 1)) {
					String name = names[k];
					names[k] = names[i];
					names[i] = name;
					short value = values[k];
					values[k] = values[i];
					values[i++] = value;
				}
			}
			names[j] = names[i];
			names[i] = pivot;
			values[j] = values[i];
			values[i] = pivotValue;
			sort(names, values, low, i - 1, guard);
			sort(names, values, i + 1, j, guard);
		}
	}

	ArraySorter2() throws Throwable {
		throw new Error();
	}
}
