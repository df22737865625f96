package unnamed;

/**
 * The client's preferences (preferences.dat), read at start and saved on change, and its list of
 * entries (replaced by an empty one at logout).
 */
public class ClientStateHolder {
	static ClientPreferences preferences;
	static EntryList entries;
}
