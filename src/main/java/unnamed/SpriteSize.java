package unnamed;

/**
 * Sprite decode state: the last decoded sprite group's full height (read * 1177119463).
 */
public class SpriteSize {

	static int maxHeight;

	/**
	 * The class only holds a static; making an instance always throws.
	 */
	SpriteSize() throws Throwable {
		throw new Error();
	}
}
