package unnamed;

/**
 * Holds the language the config resource caches are made with, and the enabled flag the object
 * definitions read.
 */
public class Config {

	static Language mode;

	static boolean enabled;

	/**
	 * This class holds statics only; constructing it always throws.
	 */
	Config() throws Throwable {
		throw new Error();
	}
}
