package unnamed;

/**
 * Fills a component's text: each "%1" to "%5" is replaced by the value of the component's
 * script 0 to 4 ("*" when the value is too large to show).
 */
public class WidgetText {

	static String interpolate(String text, ArrayUtil widget, int guard) {
		if (text.indexOf('%') == -1) {
			return text;
		}
		for (int n = 1; n <= 5; ++n) {
			String marker = "%" + n;
			int at;
			while ((at = text.indexOf(marker)) != -1) {
				int value = ClientApplet.evaluateWidgetScript(widget, n - 1, 0);
				// The text is searched again after each replacement, and %1 is filled before %2.
				// at + 2 skips only the two-character marker, so "%15" becomes the value followed
				// by "5". A value of 999999999 or more shows as "*".
				text = text.substring(0, at) + (value < 999999999 ? Integer.toString(value) : "*") + text.substring(at + 2);
			}
		}
		return text;
	}

	WidgetText() throws Throwable {
		throw new Error();
	}
}
