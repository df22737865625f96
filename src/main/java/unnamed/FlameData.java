package unnamed;

/**
 * The login screen's flames, drawn on both sides of the title.
 */
public class FlameData {
	/**
	 * One effect object, shared by both sides of the title.
	 */
	static FireEffect flames;
}
