package unnamed;

/**
 * Holds the music patches cache archive.
 */
public class PatchArchives {

	static Archive musicPatches;

	PatchArchives() throws Throwable {
		// The class holds only static state, so constructing one always throws.
		throw new Error();
	}
}
