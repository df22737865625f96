package unnamed;

/**
 * One sounding note of a MidiSynthesizer: the patch and sample it plays, the stream that plays
 * it, and the state of its envelopes, glide and vibrato. Kept in the synthesizer mixer's list
 * while it sounds. The int fields are stored multiplied by the constants their users apply.
 */
public class BoardCell extends DoublyLinkedNode {
	int channel;
	int note;
	MusicPatch patch;
	SoundSample sample;
	PatchEnvelope envelope;
	BlockChunk source;
	int exclusiveClass;
	int volume;
	int pan;
	int pitch;
	int portamentoOffset;
	int portamentoProgress;
	int decayCounter;
	int attackPosition;
	int attackIndex;
	int releaseState;
	int releaseIndex;
	int vibratoPhase;
	int vibratoTime;
	int holdState;
	/** Frames left before the synthesizer steps this voice again. */
	int remaining;
	/** Loop phase of a voice whose channel restarts its sample, in the low 20 bits. */
	int phase;

	BoardCell() {
	}

	/** Lets go of the patch, sample, envelope and stream once the voice is done. */
	void releaseStream(byte guard) {
		// Only the references are cleared; the int fields keep their values.
		this.patch = null;
		this.sample = null;
		this.envelope = null;
		this.source = null;
	}
}
