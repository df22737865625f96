package unnamed;

/**
 * The item name search results count (stored multiplied), the letter and digit test of name
 * characters, and the run of a client script for an event.
 */
public class CharTests {
	static int resultCount;

	/**
	 * True for letters and digits, which every name may hold.
	 */
	static boolean matches(char c, int guard) {
		// Uses Java's Unicode test, so letters and digits outside ASCII pass as well.
		return Character.isLetterOrDigit(c);
	}
}
