package unnamed;

/**
 * Whether a component is hidden: set hidden itself, or (for the versioned format) under a hidden
 * parent.
 */
public class WidgetHiding {

	static boolean isHidden(ArrayUtil widget, int guard) {
		for (ArrayUtil w = widget; w != null; w = w.parent) {
			if (w.hidden) {
				return true;
			}
			// A legacy-format component ends the walk, so its parents' hidden flags do not reach
			// it.
			if (!w.newFormat) {
				break;
			}
		}
		return false;
	}

	WidgetHiding() throws Throwable {
		throw new Error();
	}
}
