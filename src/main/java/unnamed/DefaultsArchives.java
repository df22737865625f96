package unnamed;

/**
 * Holds the defaults cache archive.
 */
public class DefaultsArchives {

	static Archive defaults;

	/**
	 * Statics only; constructing this class always throws an Error.
	 */
	DefaultsArchives() throws Throwable {
		throw new Error();
	}
}
