package unnamed;

/**
 * An encoded music sample (an instrument's recording), decoded to a SoundSample when first
 * played. The audio is coded as the audio packets of the Vorbis I specification, one channel.
 *
 * The file: ints sample rate, sample count, loop start and loop end, a byte of flags (bit 0: the
 * loop plays forth and back), a byte of block size exponents (low nibble the short blocks, high
 * nibble the long ones), an int length and that many bytes of setup (as a Vorbis setup header
 * from its codebook count on: codebooks, time transforms, floors, residues, mappings, modes), an
 * int packet count and the packets, each after its length coded as bytes that continue while
 * they are 255.
 */
public class MusicSample {
	int sampleRate;
	int sampleCount;
	int loopStart;
	int loopEnd;
	boolean looping;
	int shortBlock;
	int longBlock;
	byte[][] packets;
	Codebook[] codebooks;
	ResampleTable[] floors;
	ResidueDecoder[] residues;
	BlockHeader[] mappings;
	boolean[] modeLongBlocks;
	int[] modeMappings;

	MusicSample(byte[] data) {
		ByteBuffer2 buffer = new ByteBuffer2(data);
		this.sampleRate = buffer.readInt(0);
		this.sampleCount = buffer.readInt(0);
		this.loopStart = buffer.readInt(0);
		this.loopEnd = buffer.readInt(0);
		this.looping = (buffer.readUnsignedByte((byte)-1) & 1) != 0;
		int sizes = buffer.readUnsignedByte((byte)-1);
		// Each nibble is a power-of-two exponent: 0xb8 gives short blocks of 256 and long blocks
		// of 2048.
		this.shortBlock = 1 << (sizes & 0xf);
		this.longBlock = 1 << (sizes >> 4);
		int setupLength = buffer.readInt(0);
		byte[] setup = new byte[setupLength];
		ByteBuffer2.readBytesStatic(buffer, setup, 0, setupLength);
		int count = buffer.readInt(0);
		this.packets = new byte[count][];
		for (int i = 0; i < count; ++i) {
			int length = 0;
			int part;
			// A length goes on while its bytes are 255: 255, 255, 10 is 520; a length of exactly
			// 255 needs a 0 after it.
			do {
				part = buffer.readUnsignedByte((byte)-1);
				length += part;
			} while (part == 255);
			this.packets[i] = new byte[length];
			ByteBuffer2.readBytesStatic(buffer, this.packets[i], 0, length);
		}
		// The setup is read only after every packet, as it sits before them in the file.
		this.readSetup(new BitReader(setup, 0));
	}

	/** The sample of that group and file, or null while the archive does not have it. */
	static MusicSample load(Archive archive, int group, int file) {
		byte[] data = archive.getFile(group, file, (byte)0);
		return data == null ? null : new MusicSample(data);
	}

	static MusicSample loadDirect(Archive archive, int group, int file) {
		return load(archive, group, file);
	}

	void readSetup(BitReader reader) {
		// Every count here is stored as one less: a byte of 0 means one codebook.
		this.codebooks = new Codebook[BitReader.readBits(reader, 8, 0) + 1];
		for (int i = 0; i < this.codebooks.length; ++i) {
			this.codebooks[i] = new Codebook(reader);
		}
		int transforms = BitReader.readBits(reader, 6, 0) + 1;
		for (int i = 0; i < transforms; ++i) {
			// Time transforms are read only to step past them.
			BitReader.readBits(reader, 16, 0);
		}
		this.floors = new ResampleTable[BitReader.readBits(reader, 6, 0) + 1];
		for (int i = 0; i < this.floors.length; ++i) {
			// Only floor type 1 is decoded; any other fails the whole sample.
			if (BitReader.readBits(reader, 16, 0) != 1) {
				throw new RuntimeException("floor type");
			}
			this.floors[i] = new ResampleTable(reader);
		}
		this.residues = new ResidueDecoder[BitReader.readBits(reader, 6, 0) + 1];
		for (int i = 0; i < this.residues.length; ++i) {
			this.residues[i] = new ResidueDecoder(reader);
		}
		this.mappings = new BlockHeader[BitReader.readBits(reader, 6, 0) + 1];
		for (int i = 0; i < this.mappings.length; ++i) {
			this.mappings[i] = new BlockHeader(reader);
		}
		int modes = BitReader.readBits(reader, 6, 0) + 1;
		this.modeLongBlocks = new boolean[modes];
		this.modeMappings = new int[modes];
		for (int i = 0; i < modes; ++i) {
			this.modeLongBlocks[i] = BitReader.readBit(reader, 0) != 0;
			// The window and transform type fields are read and not used.
			BitReader.readBits(reader, 16, 0);
			BitReader.readBits(reader, 16, 0);
			this.modeMappings[i] = BitReader.readBits(reader, 8, 0);
		}
	}

	/** Decodes every packet, overlaps the blocks and gives the 16-bit sample. */
	SoundSample toSample() {
		// Room for two long blocks; the first block is placed one long block in, so it always
		// fits.
		float[] output = new float[this.longBlock * 2];
		int previousStart = 0;
		int previousSize = 0;
		int first = -1;
		int last = 0;
		// As many bits as the highest mode number needs.
		int modeBits = Codebook.ilog(this.modeMappings.length - 1);
		for (int p = 0; p < this.packets.length; ++p) {
			BitReader reader = new BitReader(this.packets[p], 0);
			// Empty packets and those whose first bit is set are not audio, and are skipped.
			if (this.packets[p].length == 0 || BitReader.readBit(reader, 0) != 0) {
				continue;
			}
			int mode = BitReader.readBits(reader, modeBits, 0);
			boolean longBlock = this.modeLongBlocks[mode];
			int size = longBlock ? this.longBlock : this.shortBlock;
			// A short block takes its own size as the window on both sides.
			boolean previousFlag = true;
			boolean nextFlag = true;
			if (longBlock) {
				previousFlag = BitReader.readBit(reader, 0) != 0;
				nextFlag = BitReader.readBit(reader, 0) != 0;
			}
			float[] block = this.decodeBlock(reader, this.mappings[this.modeMappings[mode]], size);
			// A long block next to a short one gets the short slope on that side, so the
			// overlapping halves match.
			window(block, size, longBlock && !previousFlag ? this.shortBlock : size, longBlock && !nextFlag ? this.shortBlock : size);
			// Each block's window centre meets the previous block's 3/4 point: a 2048 block at S
			// then a 256 block starts at S + 1472, centred on S + 1536.
			int start = first < 0 ? this.longBlock : previousStart + 3 * previousSize / 4 - size / 4;
			if (start + size > output.length) {
				// Grows by at least doubling, so a long run of packets copies only a few times.
				output = java.util.Arrays.copyOf(output, Math.max(output.length * 2, start + size));
			}
			for (int i = 0; i < size; ++i) {
				output[start + i] += block[i];
			}
			if (first < 0) {
				// The output starts at the first block's middle; what comes before it has no block
				// to overlap with.
				first = start + size / 2;
			}
			last = start + size / 2;
			previousStart = start;
			previousSize = size;
		}
		// Only the span between the first and last block middles has both overlap halves added;
		// with no audio packet the sample is empty.
		int length = first < 0 ? 0 : last - first;
		// A negative sampleCount keeps the decoded length; otherwise the shorter of the two is
		// kept.
		if (this.sampleCount >= 0 && this.sampleCount < length) {
			length = this.sampleCount;
		}
		short[] samples = new short[length];
		for (int i = 0; i < length; ++i) {
			int value = (int)(output[first + i] * 32768.0F);
			// Values past 16 bits are clipped, not wrapped: 1.5 gives 32767.
			samples[i] = (short)(value < -32768 ? -32768 : value > 32767 ? 32767 : value);
		}
		return new SoundSample(this.sampleRate, samples, this.loopStart, this.loopEnd, this.looping, false);
	}

	/** One block: the floor curve, the residue under it, and the inverse transform. */
	float[] decodeBlock(BitReader reader, BlockHeader mapping, int size) {
		int half = size / 2;
		// With one submap it is always submap 0.
		int submap = mapping.count > 1 ? mapping.step : 0;
		SampleResampler floor = this.floors[mapping.scales[submap]].decode(reader, this.codebooks);
		float[] spectrum = new float[half];
		// The residue gets its flag from the floor: when the floor did not decode as ready, it is
		// not applied either.
		this.residues[mapping.shifts[submap]].decodeFrame(spectrum, half, !floor.ready, reader, this.codebooks);
		if (floor.ready) {
			floor.resampleUnchecked(spectrum, half);
		}
		return inverseMdct(spectrum, size);
	}

	/**
	 * The inverse MDCT: y[n] = sum over k of x[k] cos(2 pi / size (n + 1/2 + size/4)(k + 1/2)),
	 * by a DCT-IV done with a complex FFT of size / 4 points.
	 */
	static float[] inverseMdct(float[] x, int size) {
		// size must be a multiple of 8, so that the FFT length size / 4 is a power of two.
		int m = size / 2;
		int h = m / 2;
		double[] re = new double[h];
		double[] im = new double[h];
		for (int n = 0; n < h; ++n) {
			// Pre-twiddle: even inputs from the front and odd ones from the back make each complex
			// point.
			double a = -Math.PI * (n + 0.125D) / m;
			double c = Math.cos(a);
			double s = Math.sin(a);
			double xr = x[2 * n];
			double xi = x[m - 1 - 2 * n];
			re[n] = xr * c - xi * s;
			im[n] = xr * s + xi * c;
		}
		fft(re, im);
		float[] u = new float[m];
		for (int k = 0; k < h; ++k) {
			double a = -Math.PI * (k + 0.125D) / m;
			double c = Math.cos(a);
			double s = Math.sin(a);
			// Post-twiddle, written back to the even and reversed odd slots.
			double wr = re[k] * c - im[k] * s;
			double wi = re[k] * s + im[k] * c;
			u[2 * k] = (float)wr;
			u[m - 1 - 2 * k] = (float)-wi;
		}
		float[] y = new float[size];
		for (int n = 0; n < size; ++n) {
			// The size outputs spread the m values of u by its symmetries: the quarter past the
			// middle as is, the next half mirrored and negated, the last quarter negated.
			int j = n + m / 2;
			if (j < m) {
				y[n] = u[j];
			} else if (j < 2 * m) {
				y[n] = -u[2 * m - 1 - j];
			} else {
				y[n] = -u[j - 2 * m];
			}
		}
		return y;
	}

	/** In-place forward FFT (e^-2 pi i nk / N) of a power of two length. */
	static void fft(double[] re, double[] im) {
		int n = re.length;
		// Bit-reversal reordering, so the butterflies below can work in place.
		for (int i = 1, j = 0; i < n; ++i) {
			int bit = n >> 1;
			for (; (j & bit) != 0; bit >>= 1) {
				j ^= bit;
			}
			j ^= bit;
			if (i < j) {
				double t = re[i];
				re[i] = re[j];
				re[j] = t;
				t = im[i];
				im[i] = im[j];
				im[j] = t;
			}
		}
		// Butterflies of growing length; each step turns the twiddle by one root of unity.
		for (int length = 2; length <= n; length <<= 1) {
			double angle = -2.0D * Math.PI / length;
			double wr = Math.cos(angle);
			double wi = Math.sin(angle);
			for (int i = 0; i < n; i += length) {
				double cr = 1.0D;
				double ci = 0.0D;
				for (int j = 0; j < length / 2; ++j) {
					int a = i + j;
					int b = a + length / 2;
					double tr = re[b] * cr - im[b] * ci;
					double ti = re[b] * ci + im[b] * cr;
					re[b] = re[a] - tr;
					im[b] = im[a] - ti;
					re[a] += tr;
					im[a] += ti;
					double t = cr * wr - ci * wi;
					ci = cr * wi + ci * wr;
					cr = t;
				}
			}
		}
	}

	/**
	 * Shapes a block with its window: a rising slope of left / 2 samples centred at size / 4, a
	 * falling one of right / 2 samples centred at 3 size / 4, zero outside and one between.
	 */
	static void window(float[] block, int size, int left, int right) {
		// left and right are the overlap widths; a left of 256 in a 2048 block rises over samples
		// 448 to 575.
		int leftStart = size / 4 - left / 4;
		int leftEnd = size / 4 + left / 4;
		int rightStart = 3 * size / 4 - right / 4;
		int rightEnd = 3 * size / 4 + right / 4;
		for (int i = 0; i < size; ++i) {
			float w;
			if (i < leftStart || i >= rightEnd) {
				w = 0.0F;
			} else if (i < leftEnd) {
				w = slope(i - leftStart, left);
			} else if (i < rightStart) {
				w = 1.0F;
			} else {
				// Shifted by right / 2 so the falling edge takes the second half of the window
				// curve.
				w = slope(i - rightStart + right / 2, right);
			}
			block[i] *= w;
		}
	}

	/** The Vorbis window of size n at i: sin(pi/2 sin^2((i + 1/2) / n pi)). */
	static float slope(int i, int n) {
		// Each half-window and its neighbour's overlapping half add to 1 in power, as the Vorbis
		// window is made.
		double s = Math.sin((i + 0.5D) / n * Math.PI);
		return (float)Math.sin(Math.PI / 2.0D * s * s);
	}
}
