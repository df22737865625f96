package unnamed;

/**
 * The pair of archives TileDistanceComparator.setIndexes was last given.
 */
public class ResourceRegistry {
	static Archive primary;
	static Archive secondary;
}
