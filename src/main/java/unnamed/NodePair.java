/*
 * Holds two TileCoord2 endpoints with a packed key, and offers two static bit helpers. packBits
 * sets a shifted mask over a value, and clampRange rescales the low seven bits of a packed value
 * while keeping bits 7 to 15.
 */
package unnamed;

public class NodePair {

	public TileCoord2 leftNode;

	public TileCoord2 rightNode;

	public int packedKey;

	static final int BIT_WIDTH_LOW = 11;

	public static final int BIT_WIDTH_HIGH = 9;

	public static int packBits(int value, int low, int high, int check) {
		try {
			// ORs value with client.bitMask's result for a width of high - low + 1, shifted left
			// by low. For example, low 3 and high 5 give width 3 shifted by 3; check is unused.
			return value | client.bitMask(1 + (high - low), (byte) -34) << low;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mv.ap(" + ')');
		}
	}

	// Scales the low seven bits and clamps them to 2..126; -2 and -1 are special inputs.
	static final int clampRange(int packed, int scale, int check) {
		try {
			// -2 returns the fixed value 12345678 and ignores scale.
			if (packed == -2) {
				if (check != -2088249437) {
					throw new IllegalStateException();
				} else {
					return 12345678;
				}
			} else if (-1 == packed) {
				if (check != -2088249437) {
					throw new IllegalStateException();
				} else {
					if (scale < 2) {
						if (check != -2088249437) {
							throw new IllegalStateException();
						}

						scale = 2;
					} else if (scale > 126) {
						if (check != -2088249437) {
							throw new IllegalStateException();
						}

						scale = 126;
					}

					return scale;
				}
			} else {
				// For packed 300 and scale 64: 300 & 127 = 44, and 44 × 64 / 128 = 22. Adding 300
				// & 65408 = 256 gives 278. Bits above 15 are dropped.
				scale = (packed & 127) * scale / 128;
				if (scale < 2) {
					if (check != -2088249437) {
						throw new IllegalStateException();
					}

					scale = 2;
				} else if (scale > 126) {
					if (check != -2088249437) {
						throw new IllegalStateException();
					}

					scale = 126;
				}

				return scale + (packed & 65408);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mv.ah(" + ')');
		}
	}

	public NodePair(int key, TileCoord2 left, TileCoord2 right) {
		// The key is stored through a multiplier, so readers must apply the matching one.
		this.packedKey = key * -911566509;
		this.leftNode = left;
		this.rightNode = right;
	}

}
