package unnamed;

/**
 * Writes text as cp1252 bytes, the encoding of the client's strings on the wire and in the cache.
 */
public class StringEncoding {

	/**
	 * Writes chars start..end of text at dst[dstOffset], one cp1252 byte each (a char cp1252 has no
	 * byte for becomes '?'), and returns the count written.
	 */
	public static int encode(CharSequence text, int start, int end, byte[] dst, int dstOffset, int guard) {
		int count = end - start;
		for (int i = 0; i < count; i++) {
			// The caller must leave room for end - start bytes from dstOffset; when end is before
			// start, nothing is written and the count is negative.
			dst[dstOffset + i] = CharMapper.mapChar(text.charAt(start + i), 0);
		}
		return count;
	}
}
