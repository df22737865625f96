package unnamed;

/**
 * The text of the login screen's link line.
 */
public class LinkLabel {
	/**
	 * Null until a text is stored.
	 */
	static String text;
}
