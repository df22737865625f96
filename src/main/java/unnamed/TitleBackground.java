package unnamed;

/**
 * The login screen's background image (its left half is drawn at the screen's x offset).
 */
public class TitleBackground {
	static Bitmap leftHalf;
}
