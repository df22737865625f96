package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps what the music player needs: the patch, sample and sound-effect archives, and the MIDI
 * synthesizers that play the music (handed to PendingList.synthesizers, where song requests take
 * theirs).
 */
public class MusicLoader {

	static Archive musicPatches;
	static Archive musicSamples;
	static Archive soundEffects;

	static void init(Archive patches, Archive samples, Archive effects, List synths, int guard) {
		musicPatches = patches;
		musicSamples = samples;
		soundEffects = effects;
		// synths must be an ArrayList, or the cast throws ClassCastException.
		PendingList.synthesizers = (ArrayList) synths;
	}

	MusicLoader() throws Throwable {
		// Only the statics are used; constructing one always throws.
		throw new Error();
	}
}
