package unnamed;

/**
 * Text tests.
 */
public class TextUtil {

	/**
	 * True when the text is a whole number: an optional sign, then one or more digits (no more
	 * than an int can hold).
	 */
	static boolean isNumber(String text, int guard) {
		int length = text.length();
		int start = length > 0 && (text.charAt(0) == '-' || text.charAt(0) == '+') ? 1 : 0;
		// An empty text or a lone sign is not a number.
		if (start >= length) {
			return false;
		}
		for (int i = start; i < length; i++) {
			if (!CharClass.isDigit(text.charAt(i), 760013621)) {
				return false;
			}
		}
		// The digits passed, but values beyond the int range are still refused here, e.g.
		// 2147483648.
		try {
			Integer.parseInt(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
