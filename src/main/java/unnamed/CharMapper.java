package unnamed;

/**
 * Maps a char to its cp1252 byte, the index of the client's per-character tables (font widths).
 */
public class CharMapper {

	/** The cp1252 byte of c, '?' for a char cp1252 has no byte for. */
	public static byte mapChar(char c, int guard) {
		// NUL excluded, ASCII and 160 to 255 map to themselves.
		if (c > 0 && c < 128 || c >= 160 && c <= 255) {
			return (byte) c;
		}
		// Other chars: table index k gives byte 128 + k. NUL never matches.
		for (int k = 0; k < Cp1252Table.chars.length; k++) {
			if (Cp1252Table.chars[k] == c && c != 0) {
				return (byte) (128 + k);
			}
		}
		// 63 is '?'.
		return 63;
	}
}
