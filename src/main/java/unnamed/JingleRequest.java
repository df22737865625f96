package unnamed;

/**
 * A request to play one song (or jingle) from a music archive: which file, at what volume, on
 * which synthesizer (owner), and how far it has come. archiveId and fileId are stored multiplied
 * by the inverses of 1633172061 and 1874982089, volume by -732003639 (read by 300103545).
 */
public class JingleRequest {
	Archive archive;
	int archiveId;
	int fileId;
	int volume;
	/** Start at once, without a fade in. */
	boolean instant;
	MidiSynthesizer owner;
	MidiSong midiData;
	DefinitionLoader midiSource;
	boolean prepared;
	boolean playing;
	boolean stopped;
	boolean paused;
	boolean failed;
	float progress;

	/**
	 * The song in the group and file of those names. A name the archive does not hold throws (the
	 * "::playsong" command says it can't play it).
	 */
	public JingleRequest(Archive archive, String group, String file, int volume, boolean instant) {
		int groupId = archive.getGroupId(group, 0);
		// A negative group id skips the file lookup. Either miss throws, carrying the group name.
		int fileId = groupId < 0 ? -1 : archive.getFileId(groupId, file, (short)0);
		if (fileId < 0) {
			throw new IllegalArgumentException(group);
		}
		this.init(archive, groupId, fileId, volume, instant);
	}

	public JingleRequest(Archive archive, int archiveId, int fileId, int volume, boolean instant) {
		this.init(archive, archiveId, fileId, volume, instant);
	}

	void init(Archive archive, int archiveId, int fileId, int volume, boolean instant) {
		this.archive = archive;
		// Stored multiplied. LoadSongTask reads it back by multiplying with 1633172061, and fileId
		// with 1874982089.
		this.archiveId = archiveId * 388000245;
		this.fileId = fileId * 163603833;
		// Read back by multiplying with 300103545.
		this.volume = volume * -732003639;
		this.instant = instant;
	}
}
