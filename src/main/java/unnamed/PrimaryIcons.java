package unnamed;

/**
 * Holds the primary icon sprites.
 */
public class PrimaryIcons {

	static IndexedSprite[] sprites;

	PrimaryIcons() throws Throwable {
		// The class holds only static state, so constructing one always throws.
		throw new Error();
	}
}
