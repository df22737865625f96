package unnamed;

/**
 * Holds the world-map geography cache archive.
 */
public class GeographyArchives {

	static Archive worldMapGeography;

	GeographyArchives() throws Throwable {
		throw new Error();
	}
}
