package unnamed;

/**
 * The hash of a name (archive group and file names, preference keys): h = 31 * h + b over the
 * name's cp1252 bytes, b unsigned (as Archive.hashName, which lowercases first).
 */
public class TextHashing {

	static int hash(CharSequence text, int guard) {
		int length = text.length();
		byte[] bytes = new byte[length];
		StringEncoding.encode(text, 0, length, bytes, 0, 0);
		int hash = 0;
		for (int i = 0; i < length; i++) {
			// (hash << 5) - hash is 31 * hash, and overflow wraps; e.g. "ab" gives 97 * 31 + 98 =
			// 3105.
			hash = (hash << 5) - hash + (bytes[i] & 0xff);
		}
		return hash;
	}
}
