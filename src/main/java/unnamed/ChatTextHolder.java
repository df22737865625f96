package unnamed;

/**
 * The authenticator code typed on the login screen.
 */
public class ChatTextHolder {
	static String enteredCode = "";
}
