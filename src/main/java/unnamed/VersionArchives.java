package unnamed;

/**
 * Holds the versioned cache archive.
 */
public class VersionArchives {

	static Archive versioned;

	/**
	 * A holder of one static; constructing one always throws.
	 */
	VersionArchives() throws Throwable {
		throw new Error();
	}
}
