package unnamed;

/**
 * Holds the archive the last load stage hands to StateKind.apply.
 */
public class Validator {

	static Archive instance;

	/**
	 * This class holds only a static, and constructing one always throws.
	 */
	Validator() throws Throwable {
		throw new Error();
	}
}
