package unnamed;

/**
 * The area of the login screen's footer line that takes a click.
 */
public class FooterHitbox {
	/**
	 * One rectangle shared by every login screen draw.
	 */
	static TileRect bounds;
}
