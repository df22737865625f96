package unnamed;

/**
 * Reads a standard MIDI file for the synthesizer: the header's track count and division, then
 * each track ("MTrk" chunk) as a cursor that moves through its events. For every track it keeps
 * where the cursor stands (-1 once the track's end is read), the tick of its next event and its
 * running status. Times are kept in microseconds times the division (a tick lasts the tempo's
 * microseconds per quarter note, over the division), so they grow across tempo changes and loops.
 */
public class Context {
	/** Data bytes after a channel message's status, by the status's high nibble (0x80..0xF0). */
	static final byte[] MESSAGE_LENGTHS = {2, 2, 2, 2, 1, 1, 2, -1};

	static final int MTRK = 0x4d54726b;

	/** Meta event types: end of track and set tempo. */
	static final int META_END_OF_TRACK = 0x2f;
	static final int META_TEMPO = 0x51;

	/** The song's bytes; null when no song is loaded. */
	final ByteBuffer2 buffer = new ByteBuffer2((byte[]) null);

	/** Ticks per quarter note. */
	int division;

	/** Where each track's events start, where its cursor stands (-1 when done), its next tick and running status. */
	int[] trackStarts;
	int[] trackPositions;
	int[] trackTicks;
	int[] trackStatuses;

	/** The tempo (microseconds per quarter note), the tick it was set at, and the time of that tick. */
	int tempo;
	int tempoTick;
	long tempoTime;

	Context() {
	}

	/** Takes a song: reads the header and finds every track. */
	void parse(byte[] data) {
		this.buffer.data = data;
		// Skips "MThd", the header length and the format; the track count is at offset 10.
		this.setPosition(10);
		int tracks = this.buffer.readUnsignedShort();
		this.division = this.buffer.readUnsignedShort();
		// Until a tempo event, 500000 microseconds per quarter note is used, the MIDI default of
		// 120 beats per minute.
		this.tempo = 500000;
		this.tempoTick = 0;
		this.tempoTime = 0L;
		this.trackStarts = new int[tracks];

		int found = 0;
		// Chunks other than "MTrk" are skipped by their length and not counted.
		while (found < tracks) {
			int id = this.buffer.readInt();
			int length = this.buffer.readInt();
			if (id == MTRK) {
				this.trackStarts[found++] = this.position();
			}

			this.setPosition(this.position() + length);
		}

		// Cursors start as a copy, so trackStarts survives for rewind.
		this.trackPositions = this.trackStarts.clone();
		this.trackTicks = new int[tracks];
		this.trackStatuses = new int[tracks];
	}

	/** Drops the song; isLoaded is false after. */
	void clear() {
		this.buffer.data = null;
		this.trackStarts = null;
		this.trackPositions = null;
		this.trackTicks = null;
		this.trackStatuses = null;
	}

	void release() {
		this.clear();
	}

	void reset() {
		this.clear();
	}

	boolean isLoaded() {
		return this.buffer.data != null;
	}

	boolean hasData() {
		return this.buffer.data != null;
	}

	int trackCount() {
		return this.trackStarts.length;
	}

	/** Puts the cursor where the track stands. */
	void gotoTrack(int track) {
		this.setPosition(this.trackPositions[track]);
	}

	/** Keeps where the cursor stands as the track's place. */
	void markTrackPosition(int track) {
		this.trackPositions[track] = this.position();
	}

	/** Reads the delta time before the track's next event into its tick. */
	void readTrackDelta(int track) {
		this.trackTicks[track] += this.buffer.readUnsignedVarInt((byte) 1);
	}

	/**
	 * Reads the track's next event. A channel message comes back packed (status, then its data
	 * bytes in bits 8..15 and 16..23); a system exclusive message gives 0, the end of the track 1,
	 * a tempo change 2 (the tempo is taken) and any other meta event 3.
	 */
	int getValue(int track) {
		int status = this.buffer.data[this.position()];
		// A byte with the high bit set is a new status; any other byte is data under the track's
		// running status and is not consumed.
		if (status < 0) {
			// The byte is read signed, so it is masked back to 0x80..0xFF.
			status &= 0xff;
			this.trackStatuses[track] = status;
			this.buffer.readUnsignedByte();
		} else {
			status = this.trackStatuses[track];
		}

		// A system exclusive message is length-prefixed and skipped whole.
		if (status == 0xf0 || status == 0xf7) {
			int length = this.buffer.readUnsignedVarInt((byte) 1);
			this.setPosition(this.position() + length);
			return 0;
		}

		if (status == 0xff) {
			int type = this.buffer.readUnsignedByte();
			int length = this.buffer.readUnsignedVarInt((byte) 1);
			if (type == META_END_OF_TRACK) {
				this.setPosition(this.position() + length);
				return 1;
			}

			if (type == META_TEMPO) {
				// The tempo is 3 bytes; any rest of the event's length is skipped.
				int tempo = this.buffer.readMediumUnsigned();
				length -= 3;
				int tick = this.trackTicks[track];
				// Time up to this tick is added at the old tempo before the new one applies: 96
				// ticks at 500000 add 48,000,000.
				this.tempoTime += (long) this.tempo * (long) (tick - this.tempoTick);
				this.tempo = tempo;
				this.tempoTick = tick;
				this.setPosition(this.position() + length);
				return 2;
			}

			this.setPosition(this.position() + length);
			return 3;
		}

		int message = status;
		// The subtraction comes before the shift, so 0x90 gives index 1 (2 bytes) and 0xC0 index 4
		// (1 byte); 0xF0 is handled above.
		int dataBytes = MESSAGE_LENGTHS[status - 128 >> 4];
		if (dataBytes >= 1) {
			message |= this.buffer.readUnsignedByte() << 8;
		}

		if (dataBytes >= 2) {
			message |= this.buffer.readUnsignedByte() << 16;
		}

		return message;
	}

	int getFallbackValue(int track) {
		return this.getValue(track);
	}

	/** The time of a tick under the tempo now in force. */
	long tickToTime(int tick) {
		// Valid for ticks at or after tempoTick. Tick 192 from time 0 at 500000 gives 96,000,000;
		// over a division of 96 that is 1,000,000 microseconds.
		return this.tempoTime + (long) (tick - this.tempoTick) * (long) this.tempo;
	}

	/** True once every track's end is read. */
	boolean isDone() {
		for (int track = 0; track < this.trackPositions.length; ++track) {
			// A negative cursor marks a finished track.
			if (this.trackPositions[track] >= 0) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Starts the song over at the given time: every track back at its first event, its delta
	 * read.
	 */
	void rewind(long time) {
		this.tempoTime = time;
		this.tempoTick = 0;
		for (int track = 0; track < this.trackStarts.length; ++track) {
			this.trackTicks[track] = 0;
			// Running status is cleared so no stale status carries over to the first event.
			this.trackStatuses[track] = 0;
			this.setPosition(this.trackStarts[track]);
			// The first delta is read, so trackTicks holds each track's first event tick.
			this.readTrackDelta(track);
			this.trackPositions[track] = this.position();
		}
	}

	/** The track whose next event comes first, of those not done; -1 when all are done. */
	static int nextTrack(Context context) {
		int best = -1;
		int bestTick = Integer.MAX_VALUE;
		for (int track = 0; track < context.trackPositions.length; ++track) {
			// The comparison is strict, so on a tie the lowest track index wins.
			if (context.trackPositions[track] >= 0 && context.trackTicks[track] < bestTick) {
				best = track;
				bestTick = context.trackTicks[track];
			}
		}

		return best;
	}

	int position() {
		return this.buffer.offset * 1216585693;
	}

	void setPosition(int position) {
		this.buffer.offset = position * -290410379;
	}
}
