package unnamed;

/**
 * The region x of the map loaded last (read * 2139751461).
 */
public class RegionTracker {
	/**
	 * Never read this raw: the value only means a region x after the multiply named above.
	 */
	static int regionX;
}
