/*
 * Declares a sized, short-indexed source, with static helpers reading CharIndex slots and sample
 * paused flags.
 */
package unnamed;

public interface IndexedSource {
	int getSize();

	/**
	 * Returns values[c] only when has reports c present, else 0.
	 */
	static int readSlot(CharIndex charindex, char c) {
		if (charindex == null) {
			charindex.load(c);
		}
		if (charindex.has(c, 2100154115)) {
			return charindex.values[c];
		}
		return 0;
	}

	static boolean isReady(SoundSample soundsample) {
		return soundsample.paused;
	}

	int indexOf(short s);
}
