package unnamed;

/**
 * The filter of an Instrument: up to 4 pole pairs in each of two directions (0: the feed-forward
 * zeros, 1: the feedback poles), each given at the note's start and end as a phase (a pitch,
 * 1/8192 octaves above 32.7 Hz) and a magnitude (in 1/655.36 dB), and a gain in dB at both ends.
 * computeOrder gives the coefficients between start and end (t 0..1) in the 16.16 statics the
 * Instrument filters with.
 */
public class IirFilter {
	int[] orders = new int[2];
	int[] unity = new int[2];
	int[][][] phases = new int[2][2][4];
	int[][][] magnitudes = new int[2][2][4];
	static float[][] floatCoefficients = new float[2][8];
	static int[][] coefficients = new int[2][8];
	static float floatUnity;
	/** The filter's gain in 16.16. */
	static int gain;

	IirFilter() {
	}

	float magnitude(int direction, int pair, float t) {
		float m = this.magnitudes[direction][0][pair] + t * (this.magnitudes[direction][1][pair] - this.magnitudes[direction][0][pair]);
		// For example, magnitude 13107 is 20 dB, giving 1 - 10^-1 = 0.9.
		m *= 0.0015258789F;
		return 1.0F - (float)Math.pow(10.0D, -m / 20.0F);
	}

	/** The pole angle for a phase: its pitch as a fraction of the sample rate, times 2 pi. */
	float angle(int direction, int pair, float t, int sampleRate) {
		float p = this.phases[direction][0][pair] + t * (this.phases[direction][1][pair] - this.phases[direction][0][pair]);
		// For example, phase 8192 is one octave, about 65.4 Hz.
		p *= 1.2207031E-4F;
		float hertz = 32.703197F * (float)Math.pow(2.0D, p);
		return hertz * 2.0F * (float)Math.PI / sampleRate;
	}

	/**
	 * Works out the coefficients of one direction at t and returns how many there are (twice the
	 * pairs). Direction 0 also sets gain.
	 */
	static int computeOrder(IirFilter filter, int direction, float t, int sampleRate) {
		if (direction == 0) {
			float u = filter.unity[0] + (filter.unity[1] - filter.unity[0]) * t;
			// For example, unity 6554 is about 20 dB, so floatUnity is about 0.1 and gain about
			// 6553.
			u *= 0.0030517578F;
			floatUnity = (float)Math.pow(0.1D, u / 20.0F);
			gain = (int)(floatUnity * 65536.0F);
		}
		int order = filter.orders[direction];
		// With no pairs, the statics for this direction keep their earlier values. The gain above
		// is still set.
		if (order == 0) {
			return 0;
		}
		float[] c = floatCoefficients[direction];
		float m = filter.magnitude(direction, 0, t);
		// The first pair alone gives 1 + c0 z^-1 + c1 z^-2.
		c[0] = -2.0F * m * (float)Math.cos(filter.angle(direction, 0, t, sampleRate));
		c[1] = m * m;
		for (int pair = 1; pair < order; ++pair) {
			m = filter.magnitude(direction, pair, t);
			float a = -2.0F * m * (float)Math.cos(filter.angle(direction, pair, t, sampleRate));
			float b = m * m;
			// multiplies the polynomial so far by (1 + a z^-1 + b z^-2)
			c[pair * 2 + 1] = c[pair * 2 - 1] * b;
			c[pair * 2] = c[pair * 2 - 1] * a + c[pair * 2 - 2] * b;
			for (int j = pair * 2 - 1; j >= 2; --j) {
				c[j] += c[j - 1] * a + c[j - 2] * b;
			}
			c[1] += c[0] * a + b;
			c[0] += a;
		}
		if (direction == 0) {
			// Only the feed-forward side is scaled by the gain.
			for (int i = 0; i < order * 2; ++i) {
				c[i] *= floatUnity;
			}
		}
		for (int i = 0; i < order * 2; ++i) {
			// For example, 0.5 becomes 32768.
			coefficients[direction][i] = (int)(c[i] * 65536.0F);
		}
		return order * 2;
	}

	/**
	 * Reads the filter: a byte of pair counts (high nibble direction 0, low direction 1); when
	 * not 0, the gains at start and end as shorts, a byte whose bits say which pairs change over
	 * the note, then each pair's start phase and magnitude, and the end ones of the pairs that
	 * change (the others keep their start values). When any pair or the gain changes, envelope
	 * reads the segments of the change over the note.
	 */
	final void readFilter(ByteBuffer2 buffer, Envelope envelope) {
		int counts = buffer.readUnsignedByte((byte)-1);
		this.orders[0] = counts >> 4;
		this.orders[1] = counts & 0xf;
		// A zero byte means no pairs and no gain. Nothing more is read, and the envelope is
		// skipped too.
		if (counts == 0) {
			this.unity[0] = this.unity[1] = 0;
			return;
		}
		this.unity[0] = buffer.readUnsignedShort(0);
		this.unity[1] = buffer.readUnsignedShort(0);
		int changing = buffer.readUnsignedByte((byte)-1);
		for (int direction = 0; direction < 2; ++direction) {
			for (int pair = 0; pair < this.orders[direction]; ++pair) {
				this.phases[direction][0][pair] = buffer.readUnsignedShort(0);
				this.magnitudes[direction][0][pair] = buffer.readUnsignedShort(0);
			}
		}
		for (int direction = 0; direction < 2; ++direction) {
			for (int pair = 0; pair < this.orders[direction]; ++pair) {
				// The bit is direction * 4 + pair. For example, direction 1 pair 2 is bit 6
				// (0x40).
				if ((changing & 1 << direction * 4 << pair) != 0) {
					this.phases[direction][1][pair] = buffer.readUnsignedShort(0);
					this.magnitudes[direction][1][pair] = buffer.readUnsignedShort(0);
				} else {
					this.phases[direction][1][pair] = this.phases[direction][0][pair];
					this.magnitudes[direction][1][pair] = this.magnitudes[direction][0][pair];
				}
			}
		}
		// The envelope bytes are present only in this case. Reading them otherwise would misalign
		// the stream.
		if (changing != 0 || this.unity[1] != this.unity[0]) {
			envelope.readSecond(buffer);
		}
	}

	final void readFilterAlt(ByteBuffer2 buffer, Envelope envelope) {
		this.readFilter(buffer, envelope);
	}
}
