package unnamed;

/**
 * Holds the extra cache archive (component hashes).
 */
public class ExtraArchives {

	static Archive extra;

	/**
	 * This class only holds a static and is never instantiated.
	 */
	ExtraArchives() throws Throwable {
		throw new Error();
	}
}
