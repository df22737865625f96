package unnamed;

/**
 * The operating system, lower case ("windows ...", "mac os x", "linux").
 */
public class Platform {

	static String osName;

	static {
		try {
			// If the property is missing or cannot be read, osName becomes an empty string rather
			// than failing class loading.
			osName = System.getProperty("os.name").toLowerCase();
		} catch (Exception e) {
			osName = "";
		}
	}

	/**
	 * True where the platform can play sound: a Java sound mixer is there.
	 */
	static boolean isEnabled(byte guard) {
		try {
			// Any error, including a missing sound library, means no sound.
			return javax.sound.sampled.AudioSystem.getMixerInfo().length > 0;
		} catch (Throwable e) {
			return false;
		}
	}
}
