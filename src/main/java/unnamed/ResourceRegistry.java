package unnamed;

/**
 * The pair of archives TileDistanceComparator.setArchives was last given.
 */
public class ResourceRegistry {
	static Archive primary;
	static Archive secondary;
}
