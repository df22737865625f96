package unnamed;

import java.io.File;

/**
 * The user's data directory, where the files shared between sessions (preferences) are kept:
 * the home directory.
 */
public class UserDirs {

	static File dataDir;

	static {
		String home = null;
		try {
			home = System.getProperty("user.home");
		} catch (Exception e) {
		}
		// When user.home is unset or cannot be read, the working directory is used.
		dataDir = new File(home != null ? home : ".");
	}
}
