package unnamed;

/** An index and a size, both stored encoded (read times -656443587 and 97877211). */
public class Dimensions2 {
	/**
	 * Never use the raw values; multiply by the read constants first.
	 */
	int index;
	int size;
}
