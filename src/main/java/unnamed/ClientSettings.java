package unnamed;

/**
 * Sprite decode state: how many sprites the last decoded sprite group holds (read * 1661550193) and the group's full width (read * -867682607).
 */
public class ClientSettings {

	static int spriteCount;

	static int maxWidth;

	/**
	 * Only statics live here; the constructor throws so no instance is made.
	 */
	ClientSettings() throws Throwable {
		throw new Error();
	}
}
