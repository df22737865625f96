package unnamed;

/**
 * Login screen state changes.
 */
public class LoginState {
	/**
	 * Takes the login screen back to its first page (loginIndex 0); with clearFields the typed
	 * password is dropped too.
	 */
	static void reset(boolean clearFields, byte guard) {
		if (clearFields) {
			ClientConfig.password = "";
		}

		// This runs whether or not clearFields is set.
		ClientPreferences.setGlobalCwValue(0, (short) 0);
	}
}
