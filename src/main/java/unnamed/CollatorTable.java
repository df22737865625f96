package unnamed;

/**
 * Name sorting weights and the colour codes of a chat pattern effect.
 */
public class CollatorTable {
	/**
	 * The sort weight of a lowercase character: first its plain letter (an accented letter sorts
	 * with its base letter as the language has it), then the character itself, so 'e' < 'é' < 'f'.
	 */
	static int collationWeight(char c, Language language, int guard) {
		char base = DefinitionDecoder.toAsciiChar(c, language, 279707185);
		// A char fits in 16 bits, so the base letter always decides first. 'e' weighs 0x650065.
		return (base << 16) + c;
	}

	/**
	 * The colour codes of a "pattern" chat effect: the characters between the prefix and the ':'
	 * each give one code (0-9, then a-z for 10-35), at most 8. Null when the text has no valid
	 * code list.
	 */
	static byte[] decode(String lower, int guard) {
		int start = Strings.styleListPrefix.length();
		int end = lower.indexOf(':', start);
		// end is -1 when there is no ':', which also lands here. An empty list, or more than 8
		// codes, gives null.
		if (end <= start || end - start > 8) {
			return null;
		}

		byte[] codes = new byte[end - start];

		for (int i = 0; i < codes.length; ++i) {
			// Radix 36 maps '0' to 0 and 'z' to 35. Any other character gives -1.
			int code = Character.digit(lower.charAt(start + i), 36);
			if (code < 0) {
				return null;
			}

			codes[i] = (byte) code;
		}

		return codes;
	}
}
