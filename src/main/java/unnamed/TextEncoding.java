package unnamed;

import java.nio.charset.Charset;

/**
 * Characters to the game's single-byte text encoding, cp1252.
 */
public class TextEncoding {
	static final Charset CP1252 = Charset.forName("windows-1252");

	/**
	 * The cp1252 byte of a character (0..255); one cp1252 has no byte for becomes '?'.
	 */
	static int encodeChar(char c, int guard) {
		// Below 128 and from 160 to 255, the char code is its cp1252 byte, so the charset lookup
		// is skipped.
		if (c < 128 || c >= 160 && c <= 255) {
			return c;
		}

		return String.valueOf(c).getBytes(CP1252)[0] & 0xff;
	}
}
