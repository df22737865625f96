package unnamed;

/**
 * Holds the binary cache archive.
 */
public class BinaryArchives {

	static Archive binary;

	BinaryArchives() throws Throwable {
		throw new Error();
	}
}
