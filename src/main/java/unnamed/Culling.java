package unnamed;

/**
 * Applies a new music volume to the songs already playing (ColorMath.setMusicVolume's branch for
 * a change between two non-zero volumes). The songs started later take PendingList.volume.
 */
public class Culling {
	static void apply(int volume, byte guard) {
		// Stored encoded, and set before the loop, so songs started later match the ones already
		// playing.
		PendingList.volume = volume * 1926454837;
		for (int i = 0; i < PendingList.synthesizers.size(); ++i) {
			((MidiSynthesizer) PendingList.synthesizers.get(i)).setVolume(volume);
		}
	}
}
