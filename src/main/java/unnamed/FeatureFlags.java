package unnamed;

/**
 * Whether the login screen asks for a date of birth.
 */
public class FeatureFlags {
	/**
	 * False until set; the login screen then does not ask for a date of birth.
	 */
	static boolean dateEntryEnabled;
}
