package unnamed;

/**
 * Opens a web address outside the client, and holds two camera statics (the free camera's y and
 * the camera focus z, both stored multiplied).
 */
public class ExternalCommand {
	static int instanceCount;
	static int focusZ;

	/**
	 * Opens url: mode 0 through the Windows URL handler, mode 1 with the given command (macOS),
	 * mode 2 with xdg-open, mode 3 by calling the page's JavaScript function named command. A
	 * failure leaves the address unopened.
	 */
	static void launch(String url, int mode, String command, int guard) {
		// exec starts the program and does not wait for it.
		try {
			if (mode == 0) {
				Runtime.getRuntime().exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", url});
			} else if (mode == 1) {
				Runtime.getRuntime().exec(new String[] {command, url});
			} else if (mode == 2) {
				Runtime.getRuntime().exec(new String[] {"xdg-open", url});
			} else {
				// Every mode other than 0, 1 and 2 takes this path.
				JsBridge.callFunction(BaseStore.gameClient, command, new Object[] {url});
			}
		} catch (Throwable e) {
		}
	}
}
