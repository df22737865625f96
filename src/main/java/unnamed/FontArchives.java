package unnamed;

/**
 * Holds the fonts cache archive and the font metrics archive.
 */
public class FontArchives {

	static Archive fonts;

	static Archive metrics;

	/**
	 * Always throws, so no instance is ever made; the fields are static.
	 */
	FontArchives() throws Throwable {
		throw new Error();
	}
}
