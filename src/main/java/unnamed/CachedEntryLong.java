package unnamed;

/**
 * A handle on a sound being loaded: the loader slot holding it (with its lock) and the sample the
 * slot has. TimedState.tryGetValue reads it under the slot's lock.
 */
public class CachedEntryLong {

	SoundLoader slot;

	CachedEntryLong(SoundLoader slot) {
		this.slot = slot;
	}

	/** The sample the slot holds now (null while it has none). */
	SoundSample load(int guard) {
		// A null slot gives null, the same as a slot with no sample yet.
		return this.slot == null ? null : this.slot.header;
	}
}
