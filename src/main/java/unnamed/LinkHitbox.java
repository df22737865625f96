package unnamed;

/**
 * The area of the login screen's link line that takes a click.
 */
public class LinkHitbox {
	/**
	 * Null until a rectangle is stored.
	 */
	static TileRect bounds;
}
