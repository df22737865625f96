package unnamed;

/**
 * ISAAC stream cipher that masks packet opcodes: seeded with the session keys, each nextInt gives
 * the next value of the stream and peekInt the one nextInt will give.
 */
public class Codec {

	final int[] results = new int[256];
	final int[] memory = new int[256];
	int count;
	int a;
	int b;
	int c;

	public Codec(int[] keys) {
		// Only the first 256 keys are used. With fewer keys, the rest of the seed stays 0.
		for (int i = 0; i < keys.length && i < 256; i++) {
			this.results[i] = keys[i];
		}
		this.init();
	}

	/**
	 * The player's own copy of a chat line's icon bytes (null stays null): the array handed in
	 * belongs to the packet being read.
	 */
	public static byte[] decode(byte[] data, int guard) {
		// Copies the bytes, so later reuse of the packet's array cannot change this copy.
		return data == null ? null : java.util.Arrays.copyOf(data, data.length);
	}

	/** The next value of the stream. */
	public int nextInt(byte guard) {
		if (this.count == 0) {
			this.isaac();
			this.count = 256;
		}
		// Results are handed out from the top down: results[255] first, results[0] last.
		return this.results[--this.count];
	}

	/** The value nextInt gives next, without taking it. */
	public int peekInt(int guard) {
		if (this.count == 0) {
			this.isaac();
			this.count = 256;
		}
		// The count is not lowered, so the next nextInt returns this same value. An empty batch is
		// refilled here just as nextInt would refill it.
		return this.results[this.count - 1];
	}

	void isaac() {
		this.b += ++this.c;
		for (int i = 0; i < 256; i++) {
			int x = this.memory[i];
			switch (i & 3) {
				case 0:
					this.a ^= this.a << 13;
					break;
				case 1:
					this.a ^= this.a >>> 6;
					break;
				case 2:
					this.a ^= this.a << 2;
					break;
				default:
					this.a ^= this.a >>> 16;
					break;
			}
			this.a += this.memory[i + 128 & 255];
			// (x & 1020) >> 2 takes bits 2 to 9 of x, which is an index from 0 to 255.
			int y = this.memory[(x & 1020) >> 2] + this.a + this.b;
			this.memory[i] = y;
			this.b = this.memory[(y >> 8 & 1020) >> 2] + x;
			this.results[i] = this.b;
		}
	}

	void init() {
		int[] m = new int[8];
		for (int i = 0; i < 8; i++) {
			m[i] = 0x9e3779b9;
		}
		for (int i = 0; i < 4; i++) {
			mix(m);
		}
		// Pass 0 mixes the seed into memory. Pass 1 mixes memory again so that every seed word
		// affects every memory word.
		for (int pass = 0; pass < 2; pass++) {
			int[] source = pass == 0 ? this.results : this.memory;
			for (int i = 0; i < 256; i += 8) {
				for (int j = 0; j < 8; j++) {
					m[j] += source[i + j];
				}
				mix(m);
				System.arraycopy(m, 0, this.memory, i, 8);
			}
		}
		this.isaac();
		this.count = 256;
	}

	static void mix(int[] m) {
		m[0] ^= m[1] << 11;
		m[3] += m[0];
		m[1] += m[2];
		m[1] ^= m[2] >>> 2;
		m[4] += m[1];
		m[2] += m[3];
		m[2] ^= m[3] << 8;
		m[5] += m[2];
		m[3] += m[4];
		m[3] ^= m[4] >>> 16;
		m[6] += m[3];
		m[4] += m[5];
		m[4] ^= m[5] << 10;
		m[7] += m[4];
		m[5] += m[6];
		m[5] ^= m[6] >>> 4;
		m[0] += m[5];
		m[6] += m[7];
		m[6] ^= m[7] << 8;
		m[1] += m[6];
		m[7] += m[0];
		m[7] ^= m[0] >>> 9;
		m[2] += m[7];
		m[0] += m[1];
	}
}
