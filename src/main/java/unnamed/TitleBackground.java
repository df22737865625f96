package unnamed;

/**
 * The login screen's background image, in two halves drawn side by side.
 */
public class TitleBackground {
	/**
	 * Both halves stay null until loadTitleScreen makes them, and the frame and tick code test
	 * leftHalf for that.
	 */
	static Bitmap leftHalf;
	static Bitmap rightHalf;
}
