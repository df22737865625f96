package unnamed;

/**
 * How one note of a MusicPatch sounds over time: attack and release envelopes as runs of
 * (time, level) byte pairs, the key scaling of attack, decay and release, and the vibrato. The int
 * fields are stored multiplied by the inverses of the constants MidiSynthesizer reads them with.
 */
public class PatchEnvelope {
	/**
	 * Each step of an envelope run takes two bytes, a time and then a level.
	 */
	byte[] attackEnvelope;
	byte[] releaseEnvelope;
	int attackScale;
	int decayScale;
	int decayRate;
	int releaseScale;
	int vibratoDelay;
	int vibratoDepth;
	int vibratoSpeed;

	PatchEnvelope() {
	}
}
