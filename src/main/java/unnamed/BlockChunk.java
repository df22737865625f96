package unnamed;

/**
 * Plays one SoundSample as a stream. Positions are in 1/256 of a sample and the rate is the
 * position step per output frame (256 plays the sample at its own rate when that equals the
 * output rate). Volume 16384 leaves the samples as they are; pan runs 0 (left) to 16384 (right),
 * 8192 is the centre, each side at the full volume there. The synthesizer hands its voices' volumes
 * in on that scale (MidiSynthesizer.computeVoiceVolume, 256 its master volume's full); the sound
 * effects and ambient sounds hand theirs in on the preferences' (0-255, 256 full) through
 * create(sample, ratePercent, volume), which raises them by 6 bits, and step them on it
 * (currentValue, setCurrent, startValue, targetValue). A sample made in the 8-bit form (its last
 * flag: SoundEffect's, the sfx8bit command) holds bytes' values, played 8 bits up. The output
 * takes 16-bit values. The sample's loop runs from its offset to its channels field (loop start
 * and end); a looping sample plays that span forth and back.
 *
 * A chunk can fade volume and pan to new values over a number of frames (fadeTo); fadeOut fades
 * to silence and ends the chunk. startValue, targetValue, startTime, duration and curve hold a
 * volume fade that its owner steps itself through currentValue and setCurrent.
 */
public class BlockChunk extends AudioSource {
	SoundSample sample;
	int position;
	int rate;
	int volume;
	int pan;
	int loopCount;
	boolean reversed;
	boolean finished;
	int fadeFrames;
	int fadeTotal;
	int fadeStartVolume;
	int fadeStartPan;
	int targetVolume;
	int targetPan;
	boolean endAfterFade;
	public int startValue;
	public int targetValue;
	public long startTime;
	public int duration;
	public Easing curve;

	BlockChunk(SoundSample sample, int rate, int volume, int pan) {
		this.sample = sample;
		this.rate = rate;
		this.volume = volume;
		this.pan = pan;
		this.targetVolume = volume;
		this.targetPan = pan;
		this.startValue = volume;
		this.targetValue = volume;
		this.position = 0;
		this.loopCount = 0;
	}

	static int outputRate() {
		return MixerTuning.sampleRate * 693833959;
	}

	/**
	 * A chunk at ratePercent of the sample's own speed (100 is normal speed), centred. Null for a
	 * missing or empty sample.
	 */
	public static BlockChunk create(SoundSample sample, int ratePercent, int volume) {
		if (sample == null || sample.samples == null || sample.samples.length == 0) {
			return null;
		}
		int out = outputRate();
		int step;
		// Without a positive output rate the step comes from the percent alone: 100 gives 256, the
		// sample's own speed.
		if (out <= 0) {
			step = ratePercent * 256 / 100;
		} else {
			// Example: a 22050 Hz sample at 100% gives 256 on a 22050 output and 128 on a 44100
			// output. The long arithmetic keeps the product from overflowing.
			step = (int)((long)sample.sampleRate * 256L * ratePercent / (100L * out));
		}
		// Raises the preferences' scale to the chunk's: 256 becomes 16384 (full) and 128 becomes
		// 8192.
		BlockChunk chunk = new BlockChunk(sample, step, volume << 6, 8192);
		// startValue and targetValue stay on the preferences' scale, unshifted.
		chunk.startValue = volume;
		chunk.targetValue = volume;
		return chunk;
	}

	public static BlockChunk createAlt(SoundSample sample, int ratePercent, int volume) {
		return create(sample, ratePercent, volume);
	}

	/**
	 * A chunk with the given position step, volume and pan; null for a missing sample. A chunk of
	 * an empty sample has ended before it starts.
	 */
	public static BlockChunk create(SoundSample sample, int rate, int volume, int pan) {
		if (sample == null || sample.samples == null) {
			return null;
		}
		BlockChunk chunk = new BlockChunk(sample, rate, volume, pan);
		// Unlike create(sample, ratePercent, volume), an empty sample gives a chunk rather than
		// null; it has ended already.
		chunk.finished = sample.samples.length == 0;
		return chunk;
	}

	public static BlockChunk createStream(SoundSample sample, int rate, int volume, int pan) {
		return create(sample, rate, volume, pan);
	}

	public static BlockChunk build(SoundSample sample, int rate, int volume, int pan) {
		return create(sample, rate, volume, pan);
	}

	public synchronized int getRate() {
		return this.rate;
	}

	public int getCurrentRate() {
		return this.getRate();
	}

	public synchronized int getVolume() {
		return this.volume;
	}

	public int getCurrentVolume() {
		return this.getVolume();
	}

	public int getBaseVolume() {
		return this.getVolume();
	}

	public synchronized int getPan() {
		return this.pan;
	}

	public int getCurrentPan() {
		return this.getPan();
	}

	public int getBasePan() {
		return this.getPan();
	}

	/** The volume now on the preferences' scale, for a fade stepped by the owner. */
	public int currentValue() {
		return this.getVolume() >> 6;
	}

	/** Sets the volume at once, on the preferences' scale; a fade of its own (fadeTo) stops. */
	public synchronized void setCurrent(int value) {
		this.volume = value << 6;
		// The targets follow the new value, so a fade that is running cannot pull it back.
		this.targetVolume = this.volume;
		this.targetPan = this.pan;
		this.fadeFrames = 0;
		this.endAfterFade = false;
	}

	public void setCurrentAlt(int value) {
		this.setCurrent(value);
	}

	/** Sets the position step per output frame. */
	public synchronized void setPitch(int rate) {
		this.rate = rate;
	}

	/** How many more times the loop plays: 0 plays it out once, -1 loops until released. */
	public synchronized void setLoopCount(int count) {
		this.loopCount = count;
	}

	public void setLoopMode(int count) {
		this.setLoopCount(count);
	}

	public void setRepeatCount(int count) {
		this.setLoopCount(count);
	}

	public void setSlot(int count) {
		this.setLoopCount(count);
	}

	public void setSlotAlt(int count) {
		this.setLoopCount(count);
	}

	/** Sets the position, in 1/256 of a sample, clamped to the sample. */
	public synchronized void setPosition(int position) {
		// The last position inside the sample. Example: 100 samples give 25599.
		int end = (this.sample.samples.length << 8) - 1;
		if (position < 0) {
			position = 0;
		}
		if (position > end) {
			position = end;
		}
		this.position = position;
	}

	public void seek(int position) {
		this.setPosition(position);
	}

	/** Plays the sample backward from now on (true) or forward. */
	public synchronized void setReversed(boolean reversed) {
		this.reversed = reversed;
	}

	public void setReverse(boolean reversed) {
		this.setReversed(reversed);
	}

	/** Makes the chunk play again: a chunk that ended is taken up at its position. */
	public synchronized void activate() {
		this.finished = false;
		this.active = true;
	}

	/** Moves volume to the given one over frames output frames; the pan stays. */
	public void fadeTo(int frames, int volume) {
		this.fadeTo(frames, volume, this.getPan());
	}

	/** Moves volume and pan to the given ones over frames output frames. */
	public synchronized void fadeTo(int frames, int volume, int pan) {
		if (frames <= 0) {
			this.volume = volume;
			this.pan = pan;
			this.fadeFrames = 0;
		} else {
			this.startFade(frames);
		}
		this.targetVolume = volume;
		this.targetPan = pan;
		this.endAfterFade = false;
	}

	/** Fades to silence over frames output frames; the chunk ends there. */
	public synchronized void fadeOut(int frames) {
		// A fade of zero frames, or from silence, ends the chunk at once. The fade step below
		// divides by the frame count.
		if (frames <= 0 || this.volume == 0) {
			this.volume = 0;
			this.fadeFrames = 0;
			this.finished = true;
			return;
		}
		this.startFade(frames);
		this.targetVolume = 0;
		this.targetPan = this.pan;
		this.endAfterFade = true;
	}

	/** A fade from the volume and pan now, over frames output frames. */
	void startFade(int frames) {
		this.fadeFrames = frames;
		this.fadeTotal = frames;
		this.fadeStartVolume = this.volume;
		this.fadeStartPan = this.pan;
	}

	public void beginFadeOut(int frames) {
		this.fadeOut(frames);
	}

	/** True while the chunk still has samples to give. */
	public synchronized boolean isActive() {
		return !this.finished;
	}

	public boolean isInactive() {
		return !this.isActive();
	}

	/** True while a chunk that was cut still has a fade left to play. */
	public boolean hasRemainder() {
		return this.isActive();
	}

	@Override
	boolean isFinished() {
		return !this.isActive();
	}

	@Override
	protected AudioSource firstSource() {
		return null;
	}

	@Override
	protected AudioSource nextSource() {
		return null;
	}

	@Override
	protected int sampleCount() {
		return 0;
	}

	@Override
	protected synchronized void mix(int[] buf, int offset, int count) {
		this.run(buf, offset, count);
	}

	@Override
	protected synchronized void skip(int count) {
		this.run(null, 0, count);
	}

	/**
	 * Steps count frames; with a buffer, adds each frame's sample (linearly interpolated between
	 * the two samples around the position) at the current volume and pan.
	 */
	void run(int[] buf, int offset, int count) {
		short[] data = this.sample.samples;
		int length = data.length;
		if (length == 0) {
			this.finished = true;
			return;
		}
		int end = length << 8;
		int loopStart = this.sample.offset << 8;
		int loopEnd = this.sample.channels << 8;
		// The loop is used only when 0 <= offset < channels <= length; otherwise the sample plays
		// straight through.
		boolean hasLoop = this.sample.offset >= 0 && this.sample.offset < this.sample.channels && this.sample.channels <= length;
		boolean stereo = MixerTuning.stereo;
		// paused is the flag that marks the 8-bit form; those values are shifted up 8 bits to the
		// 16-bit range.
		int bits = this.sample.paused ? 8 : 0;

		for (int i = 0; i < count && !this.finished; ++i) {
			if (this.fadeFrames > 0) {
				--this.fadeFrames;
				// Moves linearly by frames left. Example: a fade over 4 frames from 16384 to 0
				// gives 12288 after the first frame. long keeps the product from overflowing on
				// long fades.
				this.volume = this.targetVolume + (int)((long)(this.fadeStartVolume - this.targetVolume) * this.fadeFrames / this.fadeTotal);
				this.pan = this.targetPan + (int)((long)(this.fadeStartPan - this.targetPan) * this.fadeFrames / this.fadeTotal);
				if (this.fadeFrames == 0) {
					this.volume = this.targetVolume;
					this.pan = this.targetPan;
					if (this.endAfterFade) {
						this.finished = true;
						// The frame that ends a fade-out is not mixed.
						break;
					}
				}
			}

			if (buf != null) {
				int index = this.position >> 8;
				int frac = this.position & 0xff;
				int s0 = data[index];
				// The last sample interpolates with itself.
				int s1 = index + 1 < length ? data[index + 1] : s0;
				// Example: s0 100, s1 200 and frac 64 give 125.
				int s = s0 + ((s1 - s0) * frac >> 8) << bits;
				if (stereo) {
					int frame = (offset + i) << 1;
					// At volume 16384 and pan 8192 each side gets s unchanged; pan 0 gives the
					// left 2s and the right 0. The product needs long.
					buf[frame] += (int)((long)s * this.volume * (16384 - this.pan) >> 27);
					buf[frame + 1] += (int)((long)s * this.volume * this.pan >> 27);
				} else {
					// Mono: volume 16384 leaves s unchanged.
					buf[offset + i] += (int)((long)s * this.volume >> 14);
				}
			}

			if (this.reversed) {
				this.position -= this.rate;
				// Loops only on the frame that crosses loopStart, so a position already before the
				// loop is not pulled back into it.
				if (hasLoop && this.loopCount != 0 && this.position < loopStart && this.position + this.rate >= loopStart) {
					if (this.sample.looping) {
						// Reflects about the loop start and turns forward. Example: loop start
						// 1000 and position 990 become 1010.
						this.position = loopStart + loopStart - this.position;
						this.reversed = false;
					} else {
						this.position += loopEnd - loopStart;
					}
					// A count of -1 never counts down, so the chunk loops until the count is set
					// to 0.
					if (this.loopCount > 0) {
						--this.loopCount;
					}
				}
				if (this.position < 0) {
					this.position = 0;
					this.finished = true;
				}
			} else {
				this.position += this.rate;
				if (hasLoop && this.loopCount != 0 && this.position >= loopEnd && this.position - this.rate < loopEnd) {
					if (this.sample.looping) {
						// Reflects about the loop end and turns back. Example: loop end 2000 and
						// position 2010 become 1989.
						this.position = loopEnd + loopEnd - 1 - this.position;
						this.reversed = true;
					} else {
						this.position -= loopEnd - loopStart;
					}
					if (this.loopCount > 0) {
						--this.loopCount;
					}
				}
				// Stops on the last position, so activate resumes from there.
				if (this.position >= end) {
					this.position = end - 1;
					this.finished = true;
				}
			}
		}
	}
}
