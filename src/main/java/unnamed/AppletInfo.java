package unnamed;

/**
 * What the applet was started with: the revision and sub-revision its host gave (revision read
 * * 422833867 ... written * -1673558301; subRevision written * 972208977) and the applet.
 */
public class AppletInfo {

	/**
	 * Stored multiplied; Archive.connect reads it * 422833867 for the greeting.
	 */
	static int revision;

	static int subRevision;

	static ClientApplet applet;
}
