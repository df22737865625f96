package unnamed;

/**
 * Holds the auxiliary cache archive.
 */
public class AuxArchives {

	static Archive auxiliary;

	/**
	 * The constructor always throws, so this class only holds the static field.
	 */
	AuxArchives() throws Throwable {
		throw new Error();
	}
}
