package unnamed;

import java.util.Comparator;

/**
 * Orders the sample decode tasks of a MidiSynthesizer: the lower index (the patch's place in the
 * song) first.
 */
public class LocationTaskComparator implements Comparator {
	@Override
	public int compare(Object first, Object second) {
		// Integer.compare gives the order without the overflow that subtracting the multiplied
		// indexes could cause.
		return Integer.compare(((LocationTask)first).index * -334449371, ((LocationTask)second).index * -334449371);
	}
}
