package unnamed;

/**
 * Holds scattered statics: the world-select button sprite and ticked box sprite, the provider of
 * the audio output device (set by the host that starts the client), a definition cache and the
 * current globals.
 */
public class RefreshEvent {

	/** Makes the audio output device. */
	interface DeviceProvider {
		MixerTuning create(int guard);
	}

	static IndexedSprite buttonSprite;

	static IndexedSprite tickedBox;

	static DeviceProvider provider;

	static LruCache cache = new LruCache(64);

	static Globals current;

	/**
	 * Only statics are held here; making an instance always throws an Error.
	 */
	RefreshEvent() throws Throwable {
		throw new Error();
	}
}
