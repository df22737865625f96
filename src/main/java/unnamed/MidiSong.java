package unnamed;

/**
 * A song: its MIDI data and the patches it plays, each with the set of notes it uses (a BitFlagSet
 * keyed by patch id in patchTable).
 */
public class MidiSong extends DoublyLinkedNode {
	byte[] midiData;
	NodeHashTable2 patchTable;

	MidiSong(byte[] midiData, NodeHashTable2 patchTable) {
		this.midiData = midiData;
		this.patchTable = patchTable;
	}

	/**
	 * A song from a standard MIDI file. Its events are walked in time order, as the synthesizer
	 * plays them, to find the patch each note-on plays (bank select and program change, channel 9
	 * on bank 128 as the synthesizer sets it) and the notes used of each patch, in the order the
	 * patches are first played.
	 */
	static MidiSong fromMidi(byte[] data) {
		Context context = new Context();
		context.parse(data);
		int tracks = context.trackCount();
		for (int track = 0; track < tracks; ++track) {
			context.gotoTrack(track);
			// Each track's first delta is read so that nextTrack can pick the earliest event
			// across all tracks.
			context.readTrackDelta(track);
			context.markTrackPosition(track);
		}
		int[] banks = new int[16];
		int[] presets = new int[16];
		// Channel 9 starts on bank 128, so its notes are keyed apart from the melodic presets.
		banks[9] = 128;
		presets[9] = 128;
		NodeHashTable2 table = new NodeHashTable2(16);
		int patches = 0;
		for (int track = Context.nextTrack(context); track >= 0; track = Context.nextTrack(context)) {
			context.gotoTrack(track);
			int message = context.getValue(track);
			// A message of 1 is not a channel event. It only sets the mode and moves the track on.
			if (message == 1) {
				PathFinder.setDefaultMode(context);
				context.markTrackPosition(track);
				continue;
			}
			if ((message & 0x80) != 0) {
				int type = message & 0xf0;
				int channel = message & 0xf;
				int first = message >> 8 & 0x7f;
				int second = message >> 16 & 0x7f;
				if (type == 0xb0 && first == 0) {
					// Controller 0 sets bank bits 14 to 20. For example, a value of 1 gives 16384.
					banks[channel] = (banks[channel] & ~0x1fc000) + (second << 14);
				} else if (type == 0xb0 && first == 32) {
					// Controller 32 sets bank bits 7 to 13 and leaves the upper bank bits as they
					// are.
					banks[channel] = (second << 7) + (banks[channel] & ~0x3f80);
				} else if (type == 0xc0) {
					// A program change of 5 on bank 16384 makes preset 16389, the key used for the
					// patch.
					presets[channel] = first + banks[channel];
				} else if (type == 0x90 && second > 0) {
					BitFlagSet notes = (BitFlagSet)table.findNode(presets[channel]);
					if (notes == null) {
						// Patches are numbered in the order they are first played.
						notes = new BitFlagSet(patches++);
						table.insertNode(notes, presets[channel]);
					}
					notes.flags.set(first);
				}
			}
			context.readTrackDelta(track);
			context.markTrackPosition(track);
		}
		return new MidiSong(data, table);
	}
}
