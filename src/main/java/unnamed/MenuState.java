package unnamed;

/**
 * The right-click menu between frames: when no menu is open, the options gathered for the last
 * frame are dropped, so the interface and the scene fill it again from what is under the pointer.
 */
public class MenuState {
	static void reset(byte guard) {
		try {
			if (client.menu != null) {
				// Only the count is cleared. The entry arrays keep their old values until the menu
				// is filled again.
				client.menu.optionCount = 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ms.reset(" + ')');
		}
	}
}
