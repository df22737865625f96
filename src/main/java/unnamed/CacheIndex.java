package unnamed;

/**
 * Holds the music tracks cache archive.
 */
public class CacheIndex {

	/**
	 * Never instantiated: the constructor always throws, so the class only holds this static.
	 */
	static Archive musicTracks;

	CacheIndex() throws Throwable {
		throw new Error();
	}
}
