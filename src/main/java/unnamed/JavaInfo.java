package unnamed;

/**
 * The runtime's version (java.version), read by the applet's old-runtime check.
 */
public class JavaInfo {

	/**
	 * Starts empty, so a read before it is set finds no version.
	 */
	static String version = "";
}
