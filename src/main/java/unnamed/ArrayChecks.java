package unnamed;

/**
 * The check the script array operations run before they change or sort a list.
 */
public class ArrayChecks {

	/**
	 * Throws when there is no list to work on. A guard of 1346880902 is the one callers pass;
	 * any other value throws too.
	 */
	static void validate(TypedList list, int guard) {
		if (guard != 1346880902) {
			throw new IllegalStateException();
		}
		if (list == null) {
			throw new NullPointerException();
		}
	}

	ArrayChecks() throws Throwable {
		throw new Error();
	}
}
