package unnamed;

/**
 * A codebook of the music samples' packets (as the Vorbis I specification sets it out): entries
 * with Huffman codeword lengths, read from the setup, and for lookup types 1 and 2 the vector of
 * dimensions values each entry stands for.
 */
public class Codebook {
	int dimensions;
	int entries;
	int[] lengths;
	/** The Huffman tree: for node n, its children for bit 0 and 1 at 2n and 2n + 1; a leaf is ~entry. */
	int[] tree;
	float[][] vectors;

	Codebook(BitReader reader) {
		// The 24-bit sync pattern is read and dropped.
		BitReader.readBits(reader, 24, 0);
		this.dimensions = BitReader.readBits(reader, 16, 0);
		this.entries = BitReader.readBits(reader, 24, 0);
		this.lengths = new int[this.entries];
		if (BitReader.readBit(reader, 0) != 0) {
			int length = BitReader.readBits(reader, 5, 0) + 1;
			// Ordered lengths: each run gives count entries the current length, then the length
			// goes up by one. The loop advances entry inside. The count takes ilog(entries left)
			// bits, so with 5 entries left it is 3 bits.
			for (int entry = 0; entry < this.entries; ++length) {
				int count = BitReader.readBits(reader, ilog(this.entries - entry), 0);
				for (int i = 0; i < count; ++i) {
					this.lengths[entry++] = length;
				}
			}
		} else {
			// In sparse mode a 0 flag bit marks an unused entry. It keeps length 0 and gets no
			// codeword.
			boolean sparse = BitReader.readBit(reader, 0) != 0;
			for (int entry = 0; entry < this.entries; ++entry) {
				if (sparse && BitReader.readBit(reader, 0) == 0) {
					this.lengths[entry] = 0;
				} else {
					this.lengths[entry] = BitReader.readBits(reader, 5, 0) + 1;
				}
			}
		}
		this.buildTree();
		int lookupType = BitReader.readBits(reader, 4, 0);
		if (lookupType > 0) {
			float minimum = unpackFloat(BitReader.readBits(reader, 32, 0));
			float delta = unpackFloat(BitReader.readBits(reader, 32, 0));
			int valueBits = BitReader.readBits(reader, 4, 0) + 1;
			boolean sequence = BitReader.readBit(reader, 0) != 0;
			// Type 1 shares lookup1Values multiplicands across all dimensions; type 2 stores one
			// per entry and dimension. With 81 entries of 4 dimensions, type 1 reads 3 values and
			// type 2 reads 324.
			int lookupValues = lookupType == 1 ? lookup1Values(this.entries, this.dimensions) : this.entries * this.dimensions;
			int[] multiplicands = new int[lookupValues];
			for (int i = 0; i < lookupValues; ++i) {
				multiplicands[i] = BitReader.readBits(reader, valueBits, 0);
			}
			this.vectors = new float[this.entries][this.dimensions];
			for (int entry = 0; entry < this.entries; ++entry) {
				float last = 0.0F;
				int divisor = 1;
				for (int i = 0; i < this.dimensions; ++i) {
					// Type 1 takes the entry's digits in base lookupValues, lowest digit first.
					// With 3 values, entry 5 uses multiplicands 2, 1, 0, 0.
					int index = lookupType == 1 ? entry / divisor % lookupValues : entry * this.dimensions + i;
					float value = multiplicands[index] * delta + minimum + last;
					this.vectors[entry][i] = value;
					// With the sequence flag set, each value adds the one before it in the same
					// vector.
					if (sequence) {
						last = value;
					}
					divisor *= lookupValues;
				}
			}
		}
	}

	/** Gives each used entry its codeword, shortest first in entry order, and builds the tree. */
	void buildTree() {
		int nodes = 1;
		// The tree doubles in size whenever the next node would not fit.
		this.tree = new int[this.entries * 4 + 2];
		for (int entry = 0; entry < this.entries; ++entry) {
			int length = this.lengths[entry];
			if (length == 0) {
				continue;
			}
			int code = this.codeOf(entry);
			int node = 0;
			for (int bit = length - 1; bit >= 0; --bit) {
				int slot = node * 2 + (code >>> bit & 1);
				if (bit == 0) {
					this.tree[slot] = ~entry;
				} else {
					// A slot holding 0 is empty, because the root is node 0 and is never a child.
					// So a new inner node is given out here.
					if (this.tree[slot] <= 0) {
						if (nodes * 2 + 2 > this.tree.length) {
							this.tree = java.util.Arrays.copyOf(this.tree, this.tree.length * 2);
						}
						this.tree[slot] = nodes++;
					}
					node = this.tree[slot];
				}
			}
		}
	}

	int[] codes;

	/** The codewords of the entries, worked out once for all in entry order. */
	int codeOf(int entry) {
		if (this.codes == null) {
			this.codes = new int[this.entries];
			// marker[len] holds the next free codeword of each length from 1 to 32.
			int[] marker = new int[33];
			for (int e = 0; e < this.entries; ++e) {
				int len = this.lengths[e];
				if (len == 0) {
					continue;
				}
				int code = marker[len];
				this.codes[e] = code;
				for (int j = len; j > 0; --j) {
					if ((marker[j] & 1) != 0) {
						marker[j] = j == 1 ? marker[1] + 1 : marker[j - 1] << 1;
						break;
					}
					++marker[j];
				}
				for (int j = len + 1; j < 33; ++j) {
					if (marker[j] >>> 1 != code) {
						break;
					}
					code = marker[j];
					marker[j] = marker[j - 1] << 1;
				}
			}
		}
		return this.codes[entry];
	}

	/** Reads one codeword and gives its entry. */
	int decodeScalar(BitReader reader) {
		int node = 0;
		while (true) {
			int next = this.tree[node * 2 + BitReader.readBit(reader, 0)];
			if (next < 0) {
				return ~next;
			}
			// An empty slot means no entry has this bit prefix.
			if (next == 0) {
				throw new RuntimeException("no such codeword");
			}
			node = next;
		}
	}

	/** Reads one codeword and gives its entry's vector. */
	float[] decodeVector(BitReader reader) {
		return this.vectors[this.decodeScalar(reader)];
	}

	static int ilog(int value) {
		int bits = 0;
		while (value > 0) {
			++bits;
			value >>>= 1;
		}
		return bits;
	}

	/** The largest r with r to the power dimensions not above entries. */
	static int lookup1Values(int entries, int dimensions) {
		// The floating-point root can land one off, and the two loops correct it. For 81 entries
		// in 4 dimensions the result is 3.
		int r = (int)Math.floor(Math.pow(entries, 1.0D / dimensions));
		while (Math.pow(r + 1, dimensions) <= entries) {
			++r;
		}
		while (r > 0 && Math.pow(r, dimensions) > entries) {
			--r;
		}
		return r;
	}

	/** The packed float of the setup: 21-bit mantissa, 10-bit exponent biased by 788, sign. */
	static float unpackFloat(int packed) {
		int mantissa = packed & 0x1fffff;
		int sign = packed & 0x80000000;
		int exponent = (packed & 0x7fe00000) >>> 21;
		// The sign is a separate bit over the magnitude, not two's complement. Mantissa 1 with
		// exponent 788 gives 1.0.
		if (sign != 0) {
			mantissa = -mantissa;
		}
		return (float)(mantissa * Math.pow(2.0D, exponent - 788));
	}
}
