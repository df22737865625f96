package unnamed;

/**
 * Holds the world-map cache archive.
 */
public class WorldMapArchives {

	static Archive worldMap;

	/**
	 * Holds one static only; its constructor always throws.
	 */
	WorldMapArchives() throws Throwable {
		throw new Error();
	}
}
