package unnamed;

/**
 * Holds the interfaces cache archive.
 */
public class InterfaceArchives {

	static Archive interfaces;

	/**
	 * It always throws; the class only holds the archive.
	 */
	InterfaceArchives() throws Throwable {
		throw new Error();
	}
}
