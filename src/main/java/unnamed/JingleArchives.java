package unnamed;

/**
 * Holds the music jingles cache archive.
 */
public class JingleArchives {

	static Archive musicJingles;

	/**
	 * Never instantiated: the constructor always throws.
	 */
	JingleArchives() throws Throwable {
		throw new Error();
	}
}
