package unnamed;

import java.util.ArrayList;
import java.util.BitSet;

/**
 * One instrument of the music: for each of the 128 notes the sample it plays, the root offset of
 * that sample (in 1/256 semitones; the sign bit marks a looping note), volume, pan, exclusive
 * class and envelope. Cached by patch id in MidiSynthesizer.sampleCache.
 *
 * The file: a byte base volume; for each of the 128 notes an unsigned smart, the note's sample id
 * plus one (0: no sample); for each note with a sample a short root offset, then bytes volume,
 * pan, exclusive class plus one (0: none) and envelope index; then a byte count of envelopes,
 * each a byte count of attack pairs and the pairs, a byte count of release pairs and the pairs,
 * and bytes attack scale, decay scale, decay rate, release scale, vibrato delay, depth and speed.
 * A sample id's low bit says where the sample is: 0 a sound effect, 1 a music sample (id >> 1).
 */
public class MusicPatch extends DoublyLinkedNode {
	/** Stored multiplied by -1777306601 (read by 1314390951). */
	int baseVolume;
	int[] sampleIds = new int[128];
	short[] noteOffsets = new short[128];
	byte[] noteVolumes = new byte[128];
	byte[] notePans = new byte[128];
	int[] exclusiveClasses = new int[128];
	/**
	 * Notes without a sample keep null here, and in sampleRefs too.
	 */
	PatchEnvelope[] envelopes = new PatchEnvelope[128];
	LongListFactory[] sampleRefs = new LongListFactory[128];
	/** The distinct samples of the notes loaded, for decoding ahead of play. */
	ArrayList sampleList = new ArrayList();

	MusicPatch(byte[] data) {
		ByteBuffer2 buffer = new ByteBuffer2(data);
		this.baseVolume = buffer.readUnsignedByte((byte)-1) * -1777306601;
		for (int note = 0; note < 128; ++note) {
			// A smart of 0 becomes -1, the note with no sample; later loops skip those notes.
			this.sampleIds[note] = buffer.readShortSmart((byte)0) - 1;
		}
		int[] envelopeIndices = new int[128];
		for (int note = 0; note < 128; ++note) {
			// -1 stays for notes without a sample and for an exclusive class byte of 0.
			this.exclusiveClasses[note] = -1;
			if (this.sampleIds[note] >= 0) {
				// Kept as a signed short, so offsets of 0x8000 and above read as negative, the
				// looping mark.
				this.noteOffsets[note] = (short)buffer.readUnsignedShort(0);
				this.noteVolumes[note] = (byte)buffer.readUnsignedByte((byte)-1);
				this.notePans[note] = (byte)buffer.readUnsignedByte((byte)-1);
				this.exclusiveClasses[note] = buffer.readUnsignedByte((byte)-1) - 1;
				envelopeIndices[note] = buffer.readUnsignedByte((byte)-1);
			}
		}
		int count = buffer.readUnsignedByte((byte)-1);
		PatchEnvelope[] read = new PatchEnvelope[count];
		for (int index = 0; index < count; ++index) {
			PatchEnvelope envelope = new PatchEnvelope();
			envelope.attackEnvelope = readPairs(buffer);
			envelope.releaseEnvelope = readPairs(buffer);
			envelope.attackScale = buffer.readUnsignedByte((byte)-1) * 218619455;
			envelope.decayScale = buffer.readUnsignedByte((byte)-1) * 1782004127;
			envelope.decayRate = buffer.readUnsignedByte((byte)-1) * 663138871;
			envelope.releaseScale = buffer.readUnsignedByte((byte)-1) * -1160602305;
			envelope.vibratoDelay = buffer.readUnsignedByte((byte)-1) * -368282891;
			envelope.vibratoDepth = buffer.readUnsignedByte((byte)-1) * 331510821;
			envelope.vibratoSpeed = buffer.readUnsignedByte((byte)-1) * -1672427453;
			read[index] = envelope;
		}
		for (int note = 0; note < 128; ++note) {
			if (this.sampleIds[note] >= 0) {
				int index = envelopeIndices[note];
				// An index past the envelopes read gets a fresh default envelope, not an error.
				this.envelopes[note] = index < count ? read[index] : new PatchEnvelope();
			}
		}
	}

	/** A byte count of (time, level) pairs and the pairs; null for none. */
	static byte[] readPairs(ByteBuffer2 buffer) {
		// Each pair is two bytes, so 3 pairs read 6 bytes.
		int pairs = buffer.readUnsignedByte((byte)-1);
		if (pairs == 0) {
			return null;
		}
		byte[] bytes = new byte[pairs * 2];
		for (int i = 0; i < bytes.length; ++i) {
			bytes[i] = (byte)buffer.readUnsignedByte((byte)-1);
		}
		return bytes;
	}

	/**
	 * Finds the samples of the notes set in notes (all notes when null). True once every one of
	 * them is there; false while some are still to come.
	 */
	boolean load(DefinitionLoader loader, BitSet notes, int guard) {
		boolean complete = true;
		for (int note = 0; note < 128; ++note) {
			// Skips notes with no sample, notes not asked for, and notes already found, so calling
			// again only does what is left.
			if (this.sampleIds[note] < 0 || notes != null && !notes.get(note) || this.sampleRefs[note] != null) {
				continue;
			}
			int id = this.sampleIds[note];
			LongListFactory ref = null;
			// A sample another note already holds is shared, so each sample is looked up once and
			// put in sampleList once.
			for (int other = 0; other < 128; ++other) {
				if (this.sampleRefs[other] != null && this.sampleIds[other] == id) {
					ref = this.sampleRefs[other];
					break;
				}
			}
			if (ref == null) {
				// An even id is a sound effect and an odd one a music sample: id 7 is music sample
				// 3.
				if ((id & 1) == 0) {
					SoundSample sample = loader.getModelData(id >> 1, 0);
					if (sample != null) {
						ref = new LongListFactory(sample);
					}
				} else {
					LongListFactory found = loader.getDefinition(id >> 1, 1318867147);
					// A definition counts only once its data is there.
					if (found != null && found.data != null) {
						ref = found;
					}
				}
				if (ref == null) {
					// The note's slot stays null, so the next call tries it again.
					complete = false;
					continue;
				}
				this.sampleList.add(ref);
			}
			this.sampleRefs[note] = ref;
		}
		return complete;
	}

	/**
	 * Lets go of the list of samples kept for decoding ahead of play; the notes keep their
	 * samples (StartSongTask does this just before the song plays).
	 */
	static void releaseSamples(MusicPatch patch, int guard) {
		// Only the list is emptied; sampleRefs still point to the samples.
		patch.sampleList.clear();
	}
}
