package unnamed;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import javax.imageio.ImageIO;

/**
 * Makes the world map's overview sprite from its image file (PNG or JPEG bytes), and holds the
 * scene extent statics (centerZ stored times 696714213, halfSpanY times 1933341231).
 */
public class WorldMapSpriteFactory {
	static int centerZ;
	static int halfSpanY;

	/** The decoded image as a sprite, or null when the bytes are missing or not an image. */
	static Bitmap create(byte[] data, int guard) {
		if (data == null) {
			return null;
		}
		try {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
			// ImageIO.read gives null for bytes no installed reader understands, so data that is
			// not an image returns null instead of throwing.
			if (image == null) {
				return null;
			}
			int w = image.getWidth();
			int h = image.getHeight();
			Bitmap sprite = new Bitmap(w, h);
			// The pixels are written row by row with a scan size of w, so sprite.pixels must hold
			// at least w * h entries.
			image.getRGB(0, 0, w, h, sprite.pixels, 0, w);
			for (int i = 0; i < sprite.pixels.length; i++) {
				// Alpha is stripped and only RGB is kept: 0xff336699 becomes 0x336699.
				sprite.pixels[i] &= 0xffffff;
			}
			return sprite;
		} catch (java.io.IOException e) {
			return null;
		}
	}
}
