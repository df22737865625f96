package unnamed;

/**
 * Holds the main sound mixer.
 */
public class MixerRegistry {

	static OutputBuffer mainMixer;

	/** The config archive handed over by the load stage. */
	static Archive configArchive;

	static void setArchive(Archive archive, int guard) {
		configArchive = archive;
	}

	/**
	 * Holds statics only; constructing it always throws.
	 */
	MixerRegistry() throws Throwable {
		throw new Error();
	}
}
