package unnamed;

/**
 * Holds the secondary icon sprites.
 */
public class SecondaryIcons {

	static IndexedSprite[] sprites;

	/**
	 * Not for building: every call throws, so only the static field is used.
	 */
	SecondaryIcons() throws Throwable {
		throw new Error();
	}
}
