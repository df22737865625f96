package unnamed;

/**
 * The sound output: every tick mixes the stream given to setStream in blocks of 512 frames and
 * writes them to the device, keeping about capacity frames queued there. This class has no
 * device of its own: it stands for a machine without one, lets the frames pass at the output
 * rate as if they were played (so music and sounds keep their time), and says once that nothing
 * is heard. SoundDevice plays to the machine's sound device.
 */
public class MixerTuning {
	/** Output frames a second; stored multiplied by 1529152215, read by 693833959. */
	public static int sampleRate;
	public static boolean stereo;
	/** Mix block: 512 frames, two ints a frame in stereo. */
	int[] samples;
	/** Frames to keep queued at the device; stored multiplied by -1579680247. */
	int capacity;
	/** Device buffer size in frames; stored multiplied by 1346588715, read by 571666051. */
	int bufferLength;
	AudioSource stream;
	/** Set to take the output up again after it was stopped by a failure. */
	volatile boolean enabled;
	/** Set to drop what is queued at the device; the next tick starts afresh. */
	volatile boolean dirty;
	boolean failed;
	long lastTime;
	int virtualQueued;
	static boolean silentReported;

	public MixerTuning() {
	}

	public static ItemDefinition lookup(int id, int guard) {
		return ItemDefinition.load(id);
	}

	/** Prepares the device; this one has nothing to prepare. */
	void init(int guard) throws Exception {
	}

	/** Opens the device with a buffer of size frames. */
	void open(int size, byte guard) throws Exception {
		this.virtualQueued = 0;
		this.lastTime = System.currentTimeMillis();
	}

	/** Frames written and not yet played. Without a device they drain at the output rate. */
	int position() throws Exception {
		long now = System.currentTimeMillis();
		// sampleRate is kept multiplied; this is the plain rate. It must be above 0, since it
		// divides below.
		int rate = sampleRate * 693833959;
		if (this.lastTime == 0L) {
			this.lastTime = now;
		}
		// Whole frames played since lastTime. For example, 44100 frames a second and 20 ms gone
		// gives 882.
		int played = (int)((now - this.lastTime) * rate / 1000L);
		if (played > 0) {
			// lastTime moves only by the time the whole frames took, so the leftover fraction
			// counts toward the next call. For example, 882 frames at 44100 is 20 ms.
			this.lastTime += played * 1000L / rate;
			this.virtualQueued = Math.max(0, this.virtualQueued - played);
		}
		return this.virtualQueued;
	}

	/** Hands the mixed block in samples to the device. Without one the block only counts. */
	void write() throws Exception {
		if (!silentReported) {
			silentReported = true;
			if (client.logger != null) {
				client.logger.info("No sound device: sound and music are mixed but not heard");
			}
		}
		// Each write counts one block of 512 frames, the size tick mixes.
		this.virtualQueued += 512;
	}

	/** Drops what is queued at the device. */
	void discard() throws Exception {
		this.virtualQueued = 0;
	}

	void close() {
	}

	public final synchronized void setStream(AudioSource stream, int guard) {
		this.stream = stream;
	}

	/** Asks the next tick to drop the queued output. */
	public void update() {
		this.dirty = true;
	}

	/** Asks the next tick to take the output up again after a failure. */
	public void reset() {
		this.enabled = true;
	}

	/**
	 * Mixes and writes blocks until capacity frames stand queued at the device. A failure of the
	 * device stops the output until reset; the streams still move on with the time.
	 */
	public final synchronized void tick(short guard) {
		if (this.samples == null) {
			// 512 frames, doubled in stereo. Sized once, so stereo is fixed from the first tick.
			this.samples = new int[stereo ? 1024 : 512];
		}
		if (this.enabled) {
			// Cleared first, so a reset is taken once, whether or not reopening works.
			this.enabled = false;
			if (this.failed) {
				try {
					this.open(this.bufferLength * 571666051, (byte)0);
					this.failed = false;
				} catch (Exception e) {
					this.close();
				}
			}
		}
		int target = this.capacity * -490672071;
		if (target <= 0) {
			// Capacity unset or not above 0: four blocks of 512 frames.
			target = 2048;
		}
		// After a failure nothing is written, but the stream is moved on so it keeps time until
		// reset.
		if (this.failed) {
			this.skipStream(target);
			return;
		}
		try {
			// Dropping comes before position is read, so this tick counts the queue from zero.
			if (this.dirty) {
				this.dirty = false;
				this.discard();
			}
			int queued = this.position();
			// Only whole blocks are written, so up to 511 frames past target may stand queued.
			while (queued < target) {
				int length = this.samples.length;
				// Cleared for each block so nothing of the last block remains. With no stream, a
				// block of silence is written.
				for (int i = 0; i < length; ++i) {
					this.samples[i] = 0;
				}
				if (this.stream != null) {
					this.stream.update(this.samples, 0, 512);
				}
				this.write();
				queued += 512;
			}
		} catch (Exception e) {
			if (client.logger != null) {
				client.logger.warn("Sound output stopped", e);
			}
			// From now on each tick only skips the stream; reset() reopens the device on the next
			// tick.
			this.failed = true;
			this.close();
		}
	}

	/** Without output, moves the stream on by the frames that would have played. */
	void skipStream(int target) {
		long now = System.currentTimeMillis();
		int rate = sampleRate * 693833959;
		if (this.lastTime == 0L) {
			this.lastTime = now;
		}
		int frames = (int)((now - this.lastTime) * rate / 1000L);
		if (frames > 0) {
			this.lastTime += frames * 1000L / rate;
			// Capped at target, so after a long gap the stream skips at most one queue's worth.
			// For example, 5 s at 44100 is 220500 frames, cut to 2048.
			if (frames > target) {
				frames = target;
			}
			if (this.stream != null) {
				this.stream.skip(frames);
			}
		}
	}

	/** Clamps a mixed value to a 16-bit sample. */
	static int clamp(int value) {
		// For example, -40000 gives -32768 and 40000 gives 32767.
		return value < -32768 ? -32768 : value > 32767 ? 32767 : value;
	}
}
