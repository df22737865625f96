package unnamed;

/**
 * The authenticator code typed on the login screen (loginIndex 4); PlayerSyncUtil.parseInputNumber
 * takes it.
 */
public class ChatTextHolder {
	/**
	 * Starts empty; parseInputNumber reads whatever has been typed so far.
	 */
	static String enteredCode = "";
}
