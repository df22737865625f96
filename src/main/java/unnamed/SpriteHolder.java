package unnamed;

/**
 * Holds a loaded sprite image.
 */
public class SpriteHolder {

	static Bitmap image;

	/**
	 * The class only holds a static; making an instance always throws.
	 */
	SpriteHolder() throws Throwable {
		throw new Error();
	}
}
