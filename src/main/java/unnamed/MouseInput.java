package unnamed;

/**
 * Holds the one mouse listener that the applet adds to its canvas.
 */
public class MouseInput {

	/**
	 * The one shared instance, made when the class loads.
	 */
	public static ClientState instance = new ClientState();
}
