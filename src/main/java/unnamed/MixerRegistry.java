package unnamed;

/**
 * Holds the main sound mixer.
 */
public class MixerRegistry {

	static OutputBuffer mainMixer;

	MixerRegistry() throws Throwable {
		throw new Error();
	}
}
