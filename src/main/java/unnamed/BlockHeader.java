/*
 * Reads a header from a BitReader in one constructor pass, keeping a scale and a shift byte for
 * each entry and skipping the other fields it reads.
 */
package unnamed;

public class BlockHeader {

	int[] shifts;
	int step;
	int[] scales;
	int count;

	BlockHeader(BitReader reader) {
		BitReader.readBits(reader, 16, 2094676301);
		// With the flag bit set, count is a 4-bit value plus one, giving 1 to 16; otherwise it is
		// 1.
		this.count = BitReader.readBit(reader, -1051075975) != 0 ? BitReader.readBits(reader, 4, 1733154651) + 1 : 1;
		if (BitReader.readBit(reader, -1289068727) != 0) BitReader.readBits(reader, 8, 1138396176);

		BitReader.readBits(reader, 2, -1505925564);
		if (this.count > 1) this.step = BitReader.readBits(reader, 4, -1680756181);

		this.scales = new int[this.count];
		this.shifts = new int[this.count];

		for (int i = 0; i < this.count; ++i) {
			BitReader.readBits(reader, 8, 360285);
			this.scales[i] = BitReader.readBits(reader, 8, -2117019009);
			this.shifts[i] = BitReader.readBits(reader, 8, 197991728);
		}
	}
}
