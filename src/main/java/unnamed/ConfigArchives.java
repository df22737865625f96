package unnamed;

/**
 * Holds the configs cache archive.
 */
public class ConfigArchives {

	static Archive configs;

	/**
	 * This class holds statics only; constructing it always throws.
	 */
	ConfigArchives() throws Throwable {
		throw new Error();
	}
}
