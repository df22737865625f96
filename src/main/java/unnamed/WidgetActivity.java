package unnamed;

/**
 * Runs a first-format component's tests: each of its value scripts is evaluated and compared
 * with its test value; the component is active only when every test holds. A component without
 * tests is not active.
 */
public class WidgetActivity {

	static boolean isActive(ArrayUtil widget, byte guard) {
		// A component without comparisons counts as inactive, not as active by default.
		if (widget.comparisons == null) {
			return false;
		}
		for (int i = 0; i < widget.comparisons.length; ++i) {
			int value = ClientApplet.evaluateWidgetScript(widget, i, 0);
			int expected = widget.comparisonValues[i];
			// Comparison 2 needs value below expected, 3 needs it above, and 4 needs it different;
			// any other code needs them equal. The first failed test ends the check.
			if (widget.comparisons[i] == 2) {
				if (value >= expected) {
					return false;
				}
			} else if (widget.comparisons[i] == 3) {
				if (value <= expected) {
					return false;
				}
			} else if (widget.comparisons[i] == 4) {
				if (value == expected) {
					return false;
				}
			} else if (value != expected) {
				return false;
			}
		}
		return true;
	}

	WidgetActivity() throws Throwable {
		throw new Error();
	}
}
