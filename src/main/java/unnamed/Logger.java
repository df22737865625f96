package unnamed;

/**
 * Shows a line of text to the player: a game message (chat type 0) with no sender.
 */
public class Logger {

	/**
	 * The guard is not read; the message goes as a game message with no sender.
	 */
	static void show(String message, int guard) {
		try {
			ObjectCache.sendMessage(0, "", message);
		} catch (RuntimeException e) {
			// A runtime failure is rethrown wrapped, tagged with this method.
			throw ErrorWrapper.wrap(e, "lg.ac(" + ')');
		}
	}

	Logger() throws Throwable {
		throw new Error();
	}
}
