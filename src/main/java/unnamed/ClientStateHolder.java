package unnamed;

/**
 * The client's preferences (preferences.dat), read at start and saved on change.
 */
public class ClientStateHolder {
	static ClientPreferences preferences;
}
