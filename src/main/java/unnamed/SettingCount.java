package unnamed;

/**
 * Holds the count of player settings (varps). Encoded: read * 47249087.
 */
public class SettingCount {

	static int count;

	/**
	 * Not for building: every call throws, so only the static field is used.
	 */
	SettingCount() throws Throwable {
		throw new Error();
	}
}
