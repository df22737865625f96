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
}
