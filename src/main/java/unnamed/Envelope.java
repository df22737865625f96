package unnamed;

/**
 * A piecewise linear curve over one note, for an Instrument: segments of (duration, level), both
 * 0..65535 (a duration is the fraction of the note where its segment ends). next(period) steps it
 * by one sample of a note period samples long and gives the level, 0..65535. start, end and mode
 * are the range and wave form the Instrument uses the curve with.
 */
public class Envelope {
	/**
	 * The default curve has two points, level 0 at the start and 65535 at the end, so it ramps
	 * from silent to full over the note.
	 */
	int segments = 2;
	int[] durations = {0, 65535};
	int[] phases = {0, 65535};
	int start;
	int end;
	int mode;
	int ticks;
	int phaseIndex;
	int step;
	int amplitude;
	int max;

	Envelope() {
	}

	/** Reads the whole curve: its form, then its segments. */
	final void read(ByteBuffer2 buffer) {
		this.readFirst(buffer);
		this.readSecond(buffer);
	}

	/** Reads the form: mode byte, start and end ints. */
	final void readFirst(ByteBuffer2 buffer) {
		this.mode = buffer.readUnsignedByte((byte)-1);
		this.start = buffer.readInt(0);
		this.end = buffer.readInt(0);
	}

	/** Reads the segments: a count byte, then a (duration, level) pair of shorts for each. */
	final void readSecond(ByteBuffer2 buffer) {
		// This replaces the default arrays, with 0..255 segments.
		this.segments = buffer.readUnsignedByte((byte)-1);
		this.durations = new int[this.segments];
		this.phases = new int[this.segments];
		for (int i = 0; i < this.segments; ++i) {
			this.durations[i] = buffer.readUnsignedShort(0);
			this.phases[i] = buffer.readUnsignedShort(0);
		}
	}

	/**
	 * This is called before a note. max 0 makes the first next() load the first segment again.
	 */
	final void reset() {
		this.ticks = 0;
		this.phaseIndex = 0;
		this.step = 0;
		this.amplitude = 0;
		this.max = 0;
	}

	/** The level at the next sample of a note period samples long. */
	final int next(int period) {
		// The current segment has run out, so the next one starts at the level the last one aimed
		// for.
		if (this.max <= this.ticks) {
			// Levels are kept with 15 fraction bits so that small steps add up without rounding
			// away.
			this.amplitude = this.phases[this.phaseIndex++] << 15;
			// Past the last segment the index stays put, so the curve holds its last level.
			if (this.phaseIndex >= this.segments) {
				this.phaseIndex = this.segments - 1;
			}
			// The end of the segment in samples. For example, duration 32768 with period 1000
			// gives 500.
			this.max = (int)(this.durations[this.phaseIndex] / 65536.0D * period);
			if (this.max > this.ticks) {
				// This spreads the rise or fall evenly over the samples left. It runs only when
				// some remain, so it never divides by zero.
				this.step = ((this.phases[this.phaseIndex] << 15) - this.amplitude) / (this.max - this.ticks);
			}
		}
		this.amplitude += this.step;
		++this.ticks;
		// This gives the level before this step, so the first sample of a segment is its exact
		// start level.
		return this.amplitude - this.step >> 15;
	}
}
