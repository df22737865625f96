package unnamed;

/**
 * Holds the graphics defaults decoded from the defaults archive.
 */
public class DefaultsHolder {

	static SoundConfig graphics;

	/**
	 * Statics only; constructing this class always throws an Error.
	 */
	DefaultsHolder() throws Throwable {
		throw new Error();
	}
}
