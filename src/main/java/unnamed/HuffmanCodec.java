package unnamed;

/**
 * Huffman codec for chat text. It is built from the code length of each of the 256 byte values
 * (0: the value has no code); codes are canonical: shorter codes first, equal lengths in byte
 * order. Bits are written from the high bit of each byte down.
 */
public class HuffmanCodec {

	final byte[] lengths;
	final int[] codes;
	/** Decoding tree: node i has children tree[2i] (bit 0) and tree[2i+1] (bit 1); a child
	 * below 0 is a leaf holding ~value; 0 is no child. */
	int[] tree;

	HuffmanCodec(byte[] lengths) {
		this.lengths = lengths;
		this.codes = new int[lengths.length];
		int maxLength = 0;
		for (int i = 0; i < lengths.length; i++) {
			maxLength = Math.max(maxLength, lengths[i]);
		}
		int code = 0;
		// Codes are canonical. Lengths a:1, b:2, c:2 give a = 0, b = 10 and c = 11, because the
		// code is shifted left at each longer length.
		for (int length = 1; length <= maxLength; length++) {
			for (int value = 0; value < lengths.length; value++) {
				if (lengths[value] == length) {
					this.codes[value] = code++;
				}
			}
			code <<= 1;
		}
		// The tree starts at 16 ints and grows on demand.
		this.tree = new int[16];
		// Node 0 is the root. No child ever points back to it, so 0 can mean no child.
		int nodes = 1;
		for (int value = 0; value < lengths.length; value++) {
			int length = lengths[value];
			if (length == 0) {
				continue;
			}
			int node = 0;
			for (int bit = length - 1; bit >= 0; bit--) {
				int slot = node * 2 + (this.codes[value] >>> bit & 1);
				if (slot >= this.tree.length) {
					this.tree = java.util.Arrays.copyOf(this.tree, this.tree.length * 2);
				}
				if (bit == 0) {
					// Leaves are stored as ~value, so even byte 0 becomes -1 and every leaf is
					// negative.
					this.tree[slot] = ~value;
				} else {
					if (this.tree[slot] == 0) {
						this.tree[slot] = nodes++;
						if (nodes * 2 > this.tree.length) {
							this.tree = java.util.Arrays.copyOf(this.tree, nodes * 4);
						}
					}
					node = this.tree[slot];
				}
			}
		}
	}

	/**
	 * Encodes length bytes of text from offset into out at outOffset; returns the bytes written.
	 */
	int compress(byte[] text, int offset, int length, byte[] out, int outOffset) {
		int bitPos = outOffset << 3;
		for (int i = offset; i < offset + length; i++) {
			int value = text[i] & 0xff;
			int code = this.codes[value];
			for (int bit = this.lengths[value] - 1; bit >= 0; bit--) {
				int index = bitPos >> 3;
				// Each output byte is cleared when its first bit is written, so out needs no
				// clearing beforehand.
				if ((bitPos & 7) == 0) {
					out[index] = 0;
				}
				if ((code >>> bit & 1) != 0) {
					out[index] |= (byte) (0x80 >>> (bitPos & 7));
				}
				bitPos++;
			}
		}
		// A partly filled last byte counts as written. For example, 10 bits from offset 0 give 2
		// bytes.
		return (bitPos + 7 >> 3) - outOffset;
	}

	/**
	 * Decodes count values from data at offset into out at outOffset; returns the bytes of data
	 * read.
	 */
	int decompress(byte[] data, int offset, byte[] out, int outOffset, int count) {
		// A count of 0 reads nothing and returns 0 bytes.
		if (count == 0) {
			return 0;
		}
		int node = 0;
		int produced = 0;
		int bitPos = offset << 3;
		while (produced < count) {
			int bit = data[bitPos >> 3] >>> (7 - (bitPos & 7)) & 1;
			bitPos++;
			int next = this.tree[node * 2 + bit];
			if (next < 0) {
				out[outOffset + produced++] = (byte) ~next;
				node = 0;
			} else {
				node = next;
			}
		}
		// The byte holding the last bit read is counted even when only partly used.
		return (bitPos + 7 >> 3) - offset;
	}
}
