package unnamed;

/**
 * A stream of PCM samples that mixes itself into an int buffer. Counts are in output frames; when
 * MixerTuning.stereo is set a frame takes two ints of the buffer (left, right). The buffer holds
 * 16-bit sample values; the device clamps them when it writes.
 *
 * A source may hold sub-sources (firstSource/nextSource walk them) and may report how many samples
 * it can give without more work (sampleCount). The other names below are the same five jobs under
 * the names their overriding classes give them: each one does the job of the first five.
 */
public abstract class AudioSource extends DoublyLinkedNode {

	/** Set while the source is mixed; a source that is not active is skipped and skipped ahead. */
	volatile boolean active = true;

	/**
	 * Returns the first sub-source. A walk over the sub-sources starts here and goes on with
	 * nextSource.
	 */
	protected abstract AudioSource firstSource();

	/**
	 * Returns the sub-source after the one last returned in the walk begun by firstSource.
	 */
	protected abstract AudioSource nextSource();

	/**
	 * Returns how many samples are ready without further work.
	 */
	protected abstract int sampleCount();

	/** Adds count frames of this source into buf from frame offset on. */
	protected abstract void mix(int[] buf, int offset, int count);

	/** Moves this source count frames ahead without output. */
	protected abstract void skip(int count);

	/** True once the source has nothing more to give; a mixer drops it then. */
	boolean isFinished() {
		// By default a source never finishes, so a mixer keeps it unless its class overrides this.
		return false;
	}

	/** Mixes the source when it is active, else moves it ahead by the same count. */
	final void update(int[] buf, int offset, int count) {
		// active is volatile and read once per call. A change from another thread takes effect at
		// the next block, never partway through one.
		if (this.active) {
			this.mix(buf, offset, count);
		} else {
			// Skipping keeps an inactive source in step, so it resumes at the position it would
			// have reached.
			this.skip(count);
		}
	}

	/**
	 * Every alias below only forwards to one of the first five. Overriding an alias does not
	 * change the abstract method it forwards to.
	 */
	protected AudioSource leadingSource() {
		return this.firstSource();
	}

	protected AudioSource headSource() {
		return this.firstSource();
	}

	protected AudioSource firstSubStream() {
		return this.firstSource();
	}

	protected AudioSource firstSubStreamAlt() {
		return this.firstSource();
	}

	protected AudioSource firstSubStreamCopy() {
		return this.firstSource();
	}

	protected AudioSource laterSource() {
		return this.nextSource();
	}

	protected AudioSource succeedingSource() {
		return this.nextSource();
	}

	protected AudioSource nextActiveSource() {
		return this.nextSource();
	}

	protected AudioSource followingSource() {
		return this.nextSource();
	}

	protected AudioSource nextSubStream() {
		return this.nextSource();
	}

	protected AudioSource nextSubStreamAlt() {
		return this.nextSource();
	}

	protected AudioSource nextSubStreamCopy() {
		return this.nextSource();
	}

	protected AudioSource nextSubStreamSpare() {
		return this.nextSource();
	}

	protected AudioSource nextSubStreamExtra() {
		return this.nextSource();
	}

	protected int bufferedSamples() {
		return this.sampleCount();
	}

	protected int queuedSamples() {
		return this.sampleCount();
	}

	protected int pendingSamples() {
		return this.sampleCount();
	}

	protected int remainingSamples() {
		return this.sampleCount();
	}

	protected int remainingSamplesAlt() {
		return this.sampleCount();
	}

	protected int remainingSamplesCopy() {
		return this.sampleCount();
	}

	protected void render(int[] buf, int offset, int count) {
		this.mix(buf, offset, count);
	}

	protected void fill(int[] buf, int offset, int count) {
		this.mix(buf, offset, count);
	}

	protected void mixSamples(int[] buf, int offset, int count) {
		this.mix(buf, offset, count);
	}

	protected void mixBlock(int[] buf, int offset, int count) {
		this.mix(buf, offset, count);
	}

	protected void mixBlockAlt(int[] buf, int offset, int count) {
		this.mix(buf, offset, count);
	}

	protected void mixBlockFade(int[] buf, int offset, int count) {
		this.mix(buf, offset, count);
	}

	protected void skipSamples(int count) {
		this.skip(count);
	}

	protected void discard(int count) {
		this.skip(count);
	}

	protected void advance(int count) {
		this.skip(count);
	}

	/**
	 * Despite the name, this writes nothing to any buffer; it only skips.
	 */
	protected void renderSilence(int count) {
		this.skip(count);
	}

	protected void renderSamples(int count) {
		this.skip(count);
	}

	protected void renderVoices(int count) {
		this.skip(count);
	}

	protected void renderVoicesAlt(int count) {
		this.skip(count);
	}
}
