package unnamed;

public class ClientStateUtil {

	static int frameCounter;

	public static final int MAX_BUFFER_SIZE = 1000000;

	public static final int DEFAULT_TIMEOUT = 30000;

	ClientStateUtil() throws Throwable {
		throw new Error();
	}

	public static void flushQueue(int check) {
		try {
			LruCache.clear(ConfigDecoder.objectCache);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mr.at(" + ')');
		}
	}

	// Only dereferences a null map, so a null argument throws.
	public static void assertPresent(CollisionMap2 map) {
		if (map == null) {
			map.setup();
		}

	}

	/**
	 * With active set, the mode follows ClientConfig.optionTicked. Otherwise it follows whether
	 * the preferences hold the setting key. A check other than 4 throws on the active path and,
	 * when the setting is present, returns leaving the mode unchanged.
	 */
	static final void setDisplayMode(boolean active, byte check) {
		try {
			if (active) {
				if (check != 4) {
					throw new IllegalStateException();
				}

				client.displayMode = ClientConfig.optionTicked ? DisplayMode.ALTERNATE : DisplayMode.STANDARD;
			} else {
				DisplayMode mode;
				if (ClientPreferences.hasSettingOf(Dispatcher.preferences, ClientConfig.username, 1384261789)) {
					if (check != 4) {
						return;
					}

					mode = DisplayMode.WITH_SETTING;
				} else {
					mode = DisplayMode.WITHOUT_SETTING;
				}

				client.displayMode = mode;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mr.he(" + ')');
		}
	}

}
