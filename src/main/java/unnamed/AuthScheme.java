package unnamed;

/**
 * Scheme word written in front of the credentials of an Authorization header.
 */
public class AuthScheme {

	/**
	 * Written verbatim before a space and the token, so BEARER with token "abc" yields "Bearer
	 * abc".
	 */
	static final AuthScheme BASIC = new AuthScheme("Basic");
	static final AuthScheme BEARER = new AuthScheme("Bearer");
	public static final int BUFFER_SIZE = 16384;
	static ClanData tracker;
	/** A login waiting to be sent; dropped at logout. */
	static Object pendingLogin;
	final String value;

	String getValue(int arg) {
		try {
			return this.value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "st.af(" + ')');
		}
	}

	String getName() {
		return this.value;
	}

	String getDisplayName() {
		return this.value;
	}

	AuthScheme(String value) {
		this.value = value;
	}
}
