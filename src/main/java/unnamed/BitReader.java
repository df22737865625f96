package unnamed;

/**
 * Reads a byte array bit by bit, least significant bit of each byte first, as the music samples'
 * packets are packed. Bits past the end read as 0 (a packet may end before its last fields).
 */
public class BitReader {
	byte[] data;
	/** Position in bits. */
	int position;

	BitReader(byte[] data, int offset) {
		this.data = data;
		this.position = offset << 3;
	}

	static int readBit(BitReader reader, int guard) {
		int index = reader.position >> 3;
		// The byte is not masked to 0xff. A shift of at most 7 followed by keeping bit 0 never
		// reaches the sign-extended bits.
		int bit = index < reader.data.length ? reader.data[index] >> (reader.position & 7) & 1 : 0;
		++reader.position;
		return bit;
	}

	/** count bits (0..32), the first read the least significant. */
	static int readBits(BitReader reader, int count, int guard) {
		int value = 0;
		int shift = 0;
		while (count > 0) {
			int bitOffset = reader.position & 7;
			// Takes at most the rest of the current byte, so there is one pass per byte touched.
			// For example, 10 bits from bit 5 take 3 bits, then 7.
			int take = Math.min(8 - bitOffset, count);
			int index = reader.position >> 3;
			int bits = index < reader.data.length ? (reader.data[index] & 0xff) >> bitOffset & (1 << take) - 1 : 0;
			value |= bits << shift;
			shift += take;
			count -= take;
			reader.position += take;
		}
		return value;
	}
}
