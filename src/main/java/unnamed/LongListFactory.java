package unnamed;

/**
 * A sound cache entry: a sample ready to play, or an encoded music sample (MusicSample) that is
 * decoded once, by the synthesizer's decode threads ahead of play (execute) or when a note first
 * needs it. An entry made empty stands for a file that is not there (data null).
 */
public class LongListFactory extends DoublyLinkedNode {
	/** The SoundSample or the MusicSample this entry was made with; null for an empty entry. */
	Object data;
	/**
	 * Volatile because getSample reads it without the lock while a decode thread may be setting
	 * it.
	 */
	volatile SoundSample sample;
	MusicSample config;

	LongListFactory() {
	}

	LongListFactory(SoundSample sample) {
		this.data = sample;
		this.sample = sample;
	}

	LongListFactory(MusicSample config) {
		this.data = config;
		this.config = config;
	}

	/** Decodes the music sample if that is still to do. Run by the decode threads. */
	void execute(int guard) {
		this.decode();
	}

	/**
	 * Synchronized so a sample is decoded only once, even when a decode thread and a note ask for
	 * it together. The config is dropped once decoded.
	 */
	synchronized SoundSample decode() {
		if (this.sample == null && this.config != null) {
			this.sample = this.config.toSample();
			this.config = null;
		}
		return this.sample;
	}

	/** The entry's sample, decoded now if no decode thread has done it yet. */
	static SoundSample getSample(LongListFactory entry, int guard) {
		SoundSample sample = entry.sample;
		// A sample that is already decoded is taken without the lock.
		return sample != null ? sample : entry.decode();
	}

	static SoundSample resolveSample(LongListFactory entry, int guard) {
		return getSample(entry, guard);
	}

	/** Ties a new spawn entry to the view it is made in: the entry keeps the view's id. */
	static void attachEntry(WorldViewImpl view, StringTable entry, byte guard) {
		entry.index = view.id * 542989475;
	}
}
