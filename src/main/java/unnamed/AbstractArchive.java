package unnamed;

/**
 * Tells whether an archive's index has arrived, so its groups can be asked for.
 */
public class AbstractArchive {

	/**
	 * The guard argument is unused; the flag alone gives the answer.
	 */
	static boolean hasIndex(Archive archive, int guard) {
		return archive.indexLoaded;
	}

	/**
	 * This class holds only static members, so constructing it always throws.
	 */
	AbstractArchive() throws Throwable {
		throw new Error();
	}
}
