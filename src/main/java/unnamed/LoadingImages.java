package unnamed;

import java.awt.Image;

/**
 * The off-screen image the applet draws its loading bar into (304 x 34) before showing it.
 */
public class LoadingImages {

	/**
	 * Null until the applet makes the image.
	 */
	static Image progressImage;
}
