package unnamed;

/**
 * The setup of a floor (type 1 of the Vorbis I specification) of the music samples: the x
 * positions of its points (entries; the first two are 0 and the block's half size), the
 * partitions and classes their y values are coded with, and the y scale. decode reads one
 * packet's y values into a SampleResampler, which draws the curve.
 */
public class ResampleTable {
	/** The y range for each scale (1 to 4). */
	static final int[] rangeLimits = {256, 128, 86, 64};
	/** Amplitude for each curve value 0..255: about 140 dB from 1.0649863e-07 up to 1. */
	static final float[] gainTable = new float[256];
	/**
	 * 1 to 4; rangeLimits[scale - 1] bounds the y values of the two end points.
	 */
	int scale;
	int[] entries;
	int[] partitionClasses;
	int[] classDimensions;
	int[] classSubclasses;
	int[] classMasterbooks;
	int[][] subclassBooks;

	static {
		for (int i = 0; i < 256; ++i) {
			gainTable[i] = (float)Math.pow(1.0649863E-7D, (255 - i) / 255.0D);
		}
	}

	ResampleTable(BitReader reader) {
		// Up to 31 partitions (5 bits), each naming a class from 0 to 15.
		int partitions = BitReader.readBits(reader, 5, 0);
		this.partitionClasses = new int[partitions];
		int classes = 0;
		for (int i = 0; i < partitions; ++i) {
			this.partitionClasses[i] = BitReader.readBits(reader, 4, 0);
			// The class count is one more than the highest class named, so a lower class never
			// named still gets its setup read.
			classes = Math.max(classes, this.partitionClasses[i] + 1);
		}
		this.classDimensions = new int[classes];
		this.classSubclasses = new int[classes];
		this.classMasterbooks = new int[classes];
		this.subclassBooks = new int[classes][];
		for (int c = 0; c < classes; ++c) {
			// Stored as the dimension count minus one, so each partition holds 1 to 8 values.
			this.classDimensions[c] = BitReader.readBits(reader, 3, 0) + 1;
			this.classSubclasses[c] = BitReader.readBits(reader, 2, 0);
			if (this.classSubclasses[c] != 0) {
				this.classMasterbooks[c] = BitReader.readBits(reader, 8, 0);
			}
			// A class has 2 to the power of its subclass bits books; e.g. 2 bits give 4 books.
			this.subclassBooks[c] = new int[1 << this.classSubclasses[c]];
			for (int j = 0; j < this.subclassBooks[c].length; ++j) {
				// A stored 0 becomes -1: that subclass has no book, and its values decode as 0.
				this.subclassBooks[c][j] = BitReader.readBits(reader, 8, 0) - 1;
			}
		}
		this.scale = BitReader.readBits(reader, 2, 0) + 1;
		int rangeBits = BitReader.readBits(reader, 4, 0);
		// Starts at 2 for the two fixed end points, at x 0 and at 1 << rangeBits.
		int count = 2;
		for (int i = 0; i < partitions; ++i) {
			count += this.classDimensions[this.partitionClasses[i]];
		}
		this.entries = new int[count];
		this.entries[0] = 0;
		this.entries[1] = 1 << rangeBits;
		int index = 2;
		for (int i = 0; i < partitions; ++i) {
			int dimensions = this.classDimensions[this.partitionClasses[i]];
			for (int j = 0; j < dimensions; ++j) {
				this.entries[index++] = BitReader.readBits(reader, rangeBits, 0);
			}
		}
	}

	/**
	 * Reads one packet's curve: its y values, coded by partition. The curve is not ready (the
	 * block is silent) when the packet says it is unused.
	 */
	SampleResampler decode(BitReader reader, Codebook[] codebooks) {
		int count = this.entries.length;
		// One bit says whether the floor is used in this packet; 0 gives an unused curve of zeros.
		if (BitReader.readBit(reader, 0) == 0) {
			return new SampleResampler(this, false, new int[count], new int[count], new boolean[count]);
		}
		int bits = Codebook.ilog(rangeLimits[this.scale - 1] - 1);
		int[] values = new int[count];
		values[0] = BitReader.readBits(reader, bits, 0);
		values[1] = BitReader.readBits(reader, bits, 0);
		int offset = 2;
		for (int i = 0; i < this.partitionClasses.length; ++i) {
			int c = this.partitionClasses[i];
			int dimensions = this.classDimensions[c];
			int subBits = this.classSubclasses[c];
			int mask = (1 << subBits) - 1;
			int selector = 0;
			if (subBits > 0) {
				// One masterbook value picks the book of every dimension, subBits bits each,
				// lowest bits first.
				selector = codebooks[this.classMasterbooks[c]].decodeScalar(reader);
			}
			for (int j = 0; j < dimensions; ++j) {
				// E.g. with subBits 2, selector 0b1101 picks book 1 for the first value and book 3
				// for the second.
				int book = this.subclassBooks[c][selector & mask];
				selector >>>= subBits;
				values[offset + j] = book >= 0 ? codebooks[book].decodeScalar(reader) : 0;
			}
			offset += dimensions;
		}
		// The resampler gets its own copy of the x positions; the setup's array stays as read, for
		// every later packet.
		return new SampleResampler(this, true, this.entries.clone(), values, new boolean[count]);
	}

	/** Of the points before pos, the one with the greatest x below pos's x. */
	static int lowerNeighbor(ResampleTable table, int[] xs, int pos) {
		int best = 0;
		// -1 lets a point at x 0 qualify; when none qualifies, point 0 is returned.
		int bestX = -1;
		for (int i = 0; i < pos; ++i) {
			if (xs[i] < xs[pos] && xs[i] > bestX) {
				best = i;
				bestX = xs[i];
			}
		}
		return best;
	}

	/** Of the points before pos, the one with the least x above pos's x. */
	int upperNeighbor(int[] xs, int pos) {
		// When no point qualifies, point 1 is returned: the end point at the block's half size.
		int best = 1;
		int bestX = Integer.MAX_VALUE;
		for (int i = 0; i < pos; ++i) {
			if (xs[i] > xs[pos] && xs[i] < bestX) {
				best = i;
				bestX = xs[i];
			}
		}
		return best;
	}

	/** The y at x on the line from (x0, y0) to (x1, y1), rounded toward y0. */
	int interpolate(int x0, int y0, int x1, int y1, int x) {
		int dy = y1 - y0;
		// Integer division drops the fraction, so the result rounds toward y0; e.g. from (0, 0) to
		// (4, 3), x 1 gives 0.
		int offset = Math.abs(dy) * (x - x0) / (x1 - x0);
		return dy < 0 ? y0 - offset : y0 + offset;
	}

	/**
	 * Multiplies samples x0 (included) to x1 (not included), those below count, by the gain of
	 * the integer line from (x0, y0) to (x1, y1).
	 */
	void drawSegment(int x0, int y0, int x1, int y1, float[] samples, int count) {
		int dy = y1 - y0;
		int adx = x1 - x0;
		// base is dy / adx truncated toward zero; step is one more in dy's direction, taken when
		// the error overflows. E.g. dy 7 over adx 3: base 2, step 3, ady 1, so y climbs 2, 2, then
		// 3.
		int base = dy / adx;
		int step = dy < 0 ? base - 1 : base + 1;
		int ady = Math.abs(dy) - Math.abs(base) * adx;
		int y = y0;
		int error = 0;
		// Every y reached must stay in 0..255, the range of gainTable; samples at count or beyond
		// are left alone.
		if (x0 < count) {
			samples[x0] *= gainTable[y];
		}
		for (int x = x0 + 1; x < x1 && x < count; ++x) {
			error += ady;
			if (error >= adx) {
				error -= adx;
				y += step;
			} else {
				y += base;
			}
			samples[x] *= gainTable[y];
		}
	}
}
