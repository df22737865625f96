package unnamed;

/**
 * Holds the client's preferences (volumes, screen mode, remembered username) and the player
 * group whose level the volume commands set.
 */
public class Dispatcher {
	public static ClientPreferences preferences;
	static PlayerList current;
	/** The roofs setting: on hides the roofs above the player. */
	static Options roofSetting;
}
