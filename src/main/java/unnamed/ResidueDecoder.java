/*
 * Decodes residue data for an audio frame. The constructor reads a header from a BitReader: the
 * range, partition step, class count, classbook index and an 8-pass table of codebook indices per
 * class. Each decode clears the output, then over eight passes walks fixed-size partitions between
 * startPosition and endPosition. It reads class numbers on the first pass and, for each class with
 * a book on the current pass, adds decoded codebook vectors into the output, interleaved in mode 0
 * and contiguous in any other mode.
 */
package unnamed;

public class ResidueDecoder {
	int mode;
	int codebookSize;
	int[] lookup;
	int partition;
	int startPosition;
	int endPosition;
	int step;

	ResidueDecoder(BitReader reader) {
		this.mode = BitReader.readBits(reader, 16, -642069040);
		this.startPosition = BitReader.readBits(reader, 24, 1563197616);
		this.endPosition = BitReader.readBits(reader, 24, -1866553771);
		// Stored values are one less than used, so a raw 0 means a step of 1; the same +1 applies
		// to codebookSize.
		this.step = BitReader.readBits(reader, 24, -2033639381) + 1;
		this.codebookSize = BitReader.readBits(reader, 6, 1117479027) + 1;
		// Index of the codebook whose scalar values carry packed class numbers.
		this.partition = BitReader.readBits(reader, 8, -1039296343);
		int[] cascades = new int[this.codebookSize];
		for (int i = 0; i < this.codebookSize; ++i) {
			int highBits = 0;
			// Each class gets an 8-bit cascade mask made of 3 low bits, then a flag and, if set, 5
			// high bits; low 5 and high 2 give 2<<3|5 = 21.
			int lowBits = BitReader.readBits(reader, 3, 1020041443);
			boolean hasHighBits = BitReader.readBit(reader, 746041803) != 0;
			if (hasHighBits) {
				highBits = BitReader.readBits(reader, 5, -375229979);
			}
			cascades[i] = highBits << 3 | lowBits;
		}
		// Eight slots per class, one per pass, at class*8+pass, with bit p of the cascade deciding
		// slot p. Mask 0b101 reads books for passes 0 and 2 and leaves -1 elsewhere.
		this.lookup = new int[this.codebookSize * 8];
		for (int i = 0; i < this.codebookSize * 8; ++i) {
			// each cascade bit selects whether a codebook index follows for that pass
			this.lookup[i] = (cascades[i >> 3] & 1 << (i & 7)) != 0 ? BitReader.readBits(reader, 8, -444246937) : -1;
		}
	}

	void decodeFrame(float[] output, int length, boolean skip, BitReader reader, Codebook[] codebooks) {
		// Clears output[0..length) first because the passes add into it; with skip set, the
		// cleared buffer is the result.
		for (int i = 0; i < length; ++i)
			output[i] = 0.0F;
		if (skip)
			return;
		int dimensions = (codebooks[this.partition]).dimensions;
		// Integer division drops any tail: start 0, end 100 and step 32 give 3 partitions covering
		// 0..95.
		int partitionCount = (this.endPosition - this.startPosition) / this.step;
		int[] classes = new int[partitionCount];

		for (int pass = 0; pass < 8; ++pass) {
			int partitionIndex = 0;
			while (partitionIndex < partitionCount) {
				// Only pass 0 reads class numbers, and later passes reuse classes. One scalar
				// holds dimensions digits in base codebookSize, most significant for the first
				// partition: with 3 dimensions and codebookSize 2, entry 5 gives classes 1, 0, 1.
				// Digits past the last partition are dropped.
				if (pass == 0) {
					int entry = (codebooks[this.partition]).decodeScalar(reader);
					for (int j = dimensions - 1; j >= 0; --j) {
						if (partitionIndex + j < partitionCount)
							classes[partitionIndex + j] = entry % this.codebookSize;
						entry /= this.codebookSize;
					}
				}
				for (int j = 0; j < dimensions; ++j) {
					int classId = classes[partitionIndex];
					// A value of -1 means this class has no book on this pass, so its partition is
					// left unchanged.
					int bookIndex = this.lookup[classId * 8 + pass];
					if (bookIndex >= 0) {
						int offset = this.startPosition + partitionIndex * this.step;
						Codebook book = codebooks[bookIndex];
						if (this.mode == 0) {
							// Mode 0 interleaves: with step 8 and a 2-dimensional book the stride
							// is 4, so the first vector adds to offset+0 and offset+4.
							int stride = this.step / book.dimensions;
							for (int k = 0; k < stride; ++k) {
								float[] vector = book.decodeVector(reader);
								for (int m = 0; m < book.dimensions; ++m)
									output[offset + k + m * stride] = output[offset + k + m * stride] + vector[m];
							}
						} else {
							// Other modes add vector elements to consecutive positions until step
							// entries are filled.
							int k = 0;
							while (k < this.step) {
								float[] vector = book.decodeVector(reader);
								for (int m = 0; m < book.dimensions; ++m) {
									output[offset + k] = output[offset + k] + vector[m];
									++k;
								}
							}
						}
					}
					// Each scalar covers up to dimensions partitions, and this stops at the last
					// one.
					if (++partitionIndex >= partitionCount)
						break;
				}
			}
		}
	}

	/**
	 * Matches decodeFrame step for step, so both give the same output for the same inputs and
	 * reader state.
	 */
	void decodeFrameCopy(float[] output, int length, boolean skip, BitReader reader, Codebook[] codebooks) {
		for (int i = 0; i < length; ++i)
			output[i] = 0.0F;
		if (skip)
			return;
		int dimensions = (codebooks[this.partition]).dimensions;
		int partitionCount = (this.endPosition - this.startPosition) / this.step;
		int[] classes = new int[partitionCount];
		for (int pass = 0; pass < 8; ++pass) {
			int partitionIndex = 0;
			while (partitionIndex < partitionCount) {
				if (pass == 0) {
					int entry = (codebooks[this.partition]).decodeScalar(reader);
					for (int j = dimensions - 1; j >= 0; --j) {
						if (partitionIndex + j < partitionCount)
							classes[partitionIndex + j] = entry % this.codebookSize;
						entry /= this.codebookSize;
					}
				}
				for (int j = 0; j < dimensions; ++j) {
					int classId = classes[partitionIndex];
					int bookIndex = this.lookup[classId * 8 + pass];
					if (bookIndex >= 0) {
						int offset = this.startPosition + partitionIndex * this.step;
						Codebook book = codebooks[bookIndex];
						if (this.mode == 0) {
							int stride = this.step / book.dimensions;
							for (int k = 0; k < stride; ++k) {
								float[] vector = book.decodeVector(reader);
								for (int m = 0; m < book.dimensions; ++m)
									output[offset + k + m * stride] = output[offset + k + m * stride] + vector[m];
							}
						} else {
							int k = 0;
							while (k < this.step) {
								float[] vector = book.decodeVector(reader);
								for (int m = 0; m < book.dimensions; ++m) {
									output[offset + k] = output[offset + k] + vector[m];
									++k;
								}
							}
						}
					}
					if (++partitionIndex >= partitionCount)
						break;
				}
			}
		}
	}
}
