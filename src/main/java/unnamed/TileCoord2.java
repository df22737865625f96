/*
 * Represents a tile position as a plane plus X and Y, and converts it to and from a packed int
 * with the plane in bits 28 and up, X in bits 14 to 27 and Y in the low 14 bits. Each field is
 * written through one fixed multiplier and read through another, so any new access must use the
 * same pair as its neighbours. A plane reading -1 means no position; the validity checks,
 * packedOrMinusOne and hashCode report -1 for it. Many methods repeat one another under different
 * names.
 */
package unnamed;

public class TileCoord2 {

	public int tileX;
	public int tileY;
	public int plane;

	public TileCoord2(int plane, int tileX, int tileY) {
		this.plane = 943169801 * plane;
		this.tileX = 599209623 * tileX;
		this.tileY = tileY * 1832514437;
	}

	/**
	 * Copies the stored forms as they are; multiplying by 1 changes nothing, so no read or write
	 * multiplier is needed.
	 */
	public TileCoord2(TileCoord2 src) {
		this.plane = 1 * src.plane;
		this.tileX = 1 * src.tileX;
		this.tileY = 1 * src.tileY;
	}

	public int packedPosition() {
		int plane = -1110557383 * this.plane;
		// Shifting right by 13 packs a coarse position rather than the tile: an X of 24576 packs
		// as 3.
		int mapX = this.tileX * 1526442279 >> 13;
		int mapY = this.tileY * 1470369101 >> 13;
		return packCoord(plane, mapX, mapY, -2012142743);
	}

	/**
	 * Multiplies by 64; guard is unused.
	 */
	public static int shiftToLocal(int value, int guard) {
		try {
			return value << 6;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "na.ap(" + ')');
		}
	}

	/**
	 * The shift is arithmetic, so a packed -1 gives -1 and any value with bit 31 set gives a
	 * negative plane.
	 */
	public static int extractPlane(int packed, int unused) {
		try {
			return packed >> 28;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "na.aw(" + ')');
		}
	}

	/**
	 * Reads bits 14 to 27; for example, pack(0, 5, 7) gives 5.
	 */
	public static int extractTileX(int packed) {
		return packed >> 14 & 0x3fff;
	}

	public static int lowBits(int packed) {
		return packed & 0x3fff;
	}

	public static int extractTileY(int packed, byte guard) {
		try {
			return packed & 0x3fff;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "na.ac(" + ')');
		}
	}

	/**
	 * Returns bits 14 to 27, the same field extractTileX reads, not the low field.
	 */
	public static int extractTileYBits(int packed, int guard) {
		try {
			return packed >> 14 & 0x3fff;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "na.at(" + ')');
		}
	}

	public static int toChunkBase(int chunk, int guard) {
		try {
			// Adds half of the 128-unit step: chunk 3 gives 384 + 64 = 448.
			return 64 + (chunk << 7);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "na.as(" + ')');
		}
	}

	public static int scaleByChunk(int chunk, int guard) {
		try {
			return chunk << 7;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "na.aq(" + ')');
		}
	}

	public static boolean isValidCoord(TileCoord2 coord, int guard) {
		if (coord == null) {
			return coord.hasPlaneD(guard);
		} else {
			try {
				boolean valid;
				// Only a plane reading -1 is invalid; a guard at or below -1422845267 throws on
				// the valid path instead of returning true.
				if (-1 != coord.plane * -1110557383) {
					if (guard <= -1422845267)
						throw new IllegalStateException();

					valid = true;
				} else {
					valid = false;
				}

				return valid;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "na.am(" + ')');
			}
		}
	}

	/**
	 * For example, low 5 and high 2 give 5 + 128 = 133.
	 */
	public static int combineLocal(int low, int high, short guard) {
		try {
			return (high << 6) + low;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "na.ao(" + ')');
		}
	}

	public int packedHashCode() {
		// The guard differs from the one value that makes packedOrMinusOne throw.
		return this.packedOrMinusOne(1614074961);
	}

	public int packedPositionAlt() {
		int plane = -1110557383 * this.plane;
		int mapX = this.tileX * 1526442279 >> 13;
		int mapY = this.tileY * 1470369101 >> 13;
		return packCoord(plane, mapX, mapY, -2012142743);
	}

	public int packedOrMinusOne(int guard) {
		try {
			// The guard given to isValidCoord is above its throwing threshold, so this check only
			// reports validity.
			if (!isValidCoord(this, -160803120)) {
				if (guard == 1555737428)
					throw new IllegalStateException();

				return -1;
			} else {
				int plane = -1110557383 * this.plane;
				// Unlike packedPosition, the full coordinates are packed without the 13-bit shift.
				int mapX = this.tileX * 1526442279;
				int mapY = this.tileY * 1470369101;
				return packCoord(plane, mapX, mapY, -2012142743);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "na.au(" + ')');
		}
	}

	public TileCoord2() {
		// Plane -1 marks an empty position; X and Y stay 0.
		this.plane = -943169801;
	}

	boolean sameCoords(TileCoord2 other, int guard) {
		try {
			// Fields are compared plane, then X, then Y; a guard at or below 2083125265 throws on
			// any mismatch, and equals and matches both pass larger guards.
			if (other.plane * -1110557383 != this.plane * -1110557383) {
				if (guard <= 2083125265)
					throw new IllegalStateException();

				return false;
			} else if (1526442279 * other.tileX != 1526442279 * this.tileX) {
				if (guard <= 2083125265)
					throw new IllegalStateException();

				return false;
			} else if (1470369101 * other.tileY != this.tileY * 1470369101) {
				if (guard <= 2083125265)
					throw new IllegalStateException();

				return false;
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "na.an(" + ')');
		}
	}

	@Override
	public String toString() {
		try {
			return this.joinFields(",", (byte) -100);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "na.toString(" + ')');
		}
	}

	String joinFields(String separator, byte guard) {
		try {
			// Prints the plane, then X and Y divided by 64, then their remainders: plane 0, X 200,
			// Y 70 with "," give 0,3,1,8,6.
			return (-1110557383 * this.plane) + separator + (1526442279 * this.tileX >> 6) + separator + (1470369101 * this.tileY >> 6) + separator + (1526442279 * this.tileX & 63) + separator + (1470369101 * this.tileY & 63);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "na.ar(" + ')');
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			if (this == other) {
				return true;
			} else if (!(other instanceof TileCoord2)) {
				return false;
			} else {
				TileCoord2 coord = (TileCoord2) other;
				// Equal coordinates share a hashCode because both come from the same three fields;
				// every coordinate without a plane hashes to -1.
				return this.sameCoords(coord, 2144353590);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "na.equals(" + ')');
		}
	}

	public String toDelimitedString() {
		return this.joinFields(",", (byte) -60);
	}

	public int packedOrMinusOneAlt() {
		return this.packedOrMinusOne(-2089629173);
	}

	boolean hasPlane() {
		return -1 != this.plane * -1110557383;
	}

	public static int pack(int plane, int tileX, int tileY) {
		// Same layout as packCoord, without the exception wrapping.
		return plane << 28 | tileX << 14 | tileY;
	}

	boolean sameAsCoord(TileCoord2 other) {
		if (other.plane * -1110557383 != this.plane * -1110557383) {
			return false;
		} else if (1526442279 * other.tileX != 1526442279 * this.tileX) {
			return false;
		} else if (1470369101 * other.tileY != this.tileY * 1470369101) {
			return false;
		} else {
			return true;
		}
	}

	public static void setFromPacked(TileCoord2 coord, int coordCode) {
		if (coord == null) {
			coord.packedPositionAlt();
		}
		// For -1 only the plane is cleared, so X and Y keep their previous values; otherwise the
		// plane is masked to the range 0 to 3.
		if (-1 == coordCode) {
			coord.plane = -943169801;
		} else {
			coord.plane = (coordCode >> 28 & 3) * 943169801;
			coord.tileX = 599209623 * (coordCode >> 14 & 0x3fff);
			coord.tileY = 1832514437 * (coordCode & 0x3fff);
		}
	}


	public static int planeFromPacked(int packed) {
		return packed >> 28;
	}

	public static int planeOfPacked(int packed) {
		return packed >> 28;
	}

	public static int tileXOf(int packed) {
		return packed >> 14 & 0x3fff;
	}

	public static int tileXMasked(int packed) {
		return packed >> 14 & 0x3fff;
	}

	public static int tileYMasked(int packed) {
		// Returns bits 14 to 27, as tileXOf does, not the low field that tileYOf returns.
		return packed >> 14 & 0x3fff;
	}

	public static int tileYOf(int packed) {
		return packed & 0x3fff;
	}

	public boolean matches(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof TileCoord2)) {
			return false;
		}
		// Same test as equals, without the exception wrapping.
		return this.sameCoords((TileCoord2) other, 2085701150);
	}

	public static int planeOfCode(int packed) {
		return packed >> 28;
	}

	public static int tileXAlt(int packed) {
		return packed >> 14 & 0x3fff;
	}

	public static int tileYAlt(int packed) {
		return packed & 0x3fff;
	}

	public int packedOrNegativeC() {
		// Gives the same result as packedOrMinusOne, with no guard that can throw.
		if (!isValidCoord(this, 1768693335)) {
			return -1;
		} else {
			int plane = -1110557383 * this.plane;
			int mapX = this.tileX * 1526442279;
			int mapY = this.tileY * 1470369101;
			return packCoord(plane, mapX, mapY, -2012142743);
		}
	}

	@Override
	public int hashCode() {
		try {
			return this.packedOrMinusOne(-619371584);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "na.hashCode(" + ')');
		}
	}

	public static int shiftLeft6(int value) {
		return value << 6;
	}

	public static int shiftLeft6Alt(int value) {
		return value << 6;
	}

	public static int packedPositionOf(TileCoord2 coord, int guard) {
		if (coord == null) {
			return coord.packedFromTileY(guard);
		}
		try {
			// Static form of packedPosition, with the same 13-bit shift.
			int plane = -1110557383 * coord.plane;
			int mapX = coord.tileX * 1526442279 >> 13;
			int mapY = coord.tileY * 1470369101 >> 13;
			return packCoord(plane, mapX, mapY, -2012142743);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "na.ai(" + ')');
		}
	}

	public static int shiftLeft6B(int value) {
		return value << 6;
	}

	public static int shiftLeft6C(int value) {
		return value << 6;
	}

	public static int shiftLeft6D(int value) {
		return value << 6;
	}

	/**
	 * Multiplies by 128, the chunk step that toChunkBase and scaleByChunk use.
	 */
	public static int shiftLeft7(int value) {
		return value << 7;
	}

	public static int shiftLeft7Alt(int value) {
		return value << 7;
	}

	public static int combineOffset(int low, int high) {
		return (high << 6) + low;
	}

	public static int chunkBaseOffset(int chunk) {
		// The added constant is not the 64 used by chunkBase, so the two give different results
		// for the same chunk.
		return 1765288958 + (chunk << 7);
	}

	public static int chunkBase(int chunk) {
		return 64 + (chunk << 7);
	}

	public void setPacked(int coordCode) {
		if (-1 == coordCode) {
			// As in setFromPacked, -1 leaves X and Y untouched and the plane keeps only two bits:
			// pack(1, 3200, 3200) reads back as plane 1, X 3200, Y 3200.
			this.plane = -943169801;
		} else {
			this.plane = (coordCode >> 28 & 3) * 943169801;
			this.tileX = 599209623 * (coordCode >> 14 & 0x3fff);
			this.tileY = 1832514437 * (coordCode & 0x3fff);
		}
	}

	public void setPackedAlt(int coordCode) {
		if (-1 == coordCode) {
			this.plane = -943169801;
		} else {
			this.plane = (coordCode >> 28 & 3) * 943169801;
			this.tileX = 599209623 * (coordCode >> 14 & 0x3fff);
			this.tileY = 1832514437 * (coordCode & 0x3fff);
		}
	}

	public void setPackedMasked(int packed) {
		if (-1 == packed) {
			this.plane = -943169801;
		} else {
			this.plane = (packed >> 28 & 3) * 943169801;
			this.tileX = 599209623 * (packed >> 14 & 0x3fff);
			this.tileY = 1832514437 * (packed & 0x3fff);
		}
	}

	public int packedOrNegativeAlt() {
		if (!isValidCoord(this, 1638540474)) {
			return -1;
		} else {
			int plane = -1110557383 * this.plane;
			int mapX = this.tileX * 1526442279;
			int mapY = this.tileY * 1470369101;
			return packCoord(plane, mapX, mapY, -2012142743);
		}
	}

	boolean sameAsAlt(TileCoord2 other) {
		if (other.plane * -1110557383 != this.plane * -1110557383) {
			return false;
		} else if (1526442279 * other.tileX != 1526442279 * this.tileX) {
			return false;
		} else if (1470369101 * other.tileY != this.tileY * 1470369101) {
			return false;
		} else {
			return true;
		}
	}


	public int packedOrNegativeB() {
		if (!isValidCoord(this, 2039204138)) {
			return -1;
		} else {
			int plane = -1110557383 * this.plane;
			int mapX = this.tileX * 1526442279;
			int mapY = this.tileY * 1470369101;
			return packCoord(plane, mapX, mapY, -2012142743);
		}
	}


	public static int packCoord(int plane, int tileX, int tileY, int guard) {
		try {
			// Nothing is masked, so an X of 16384 or more spills into the plane bits and a Y of
			// 16384 or more spills into the X bits.
			return plane << 28 | tileX << 14 | tileY;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "na.af(" + ')');
		}
	}

	public void setFromLocal(int code, int offsetX, int offsetY) {
		// Only 8 bits of each region field are read, and each becomes a multiple of 8192 before
		// its offset is added: region X 2 with offset 100 gives 16484.
		int regionX = code >> 14 & 255;
		int regionY = code & 255;
		// Unlike setPacked, the plane is not masked, so a negative code gives a negative plane.
		this.plane = 943169801 * (code >> 28);
		this.tileX = 599209623 * ((regionX << 13) + offsetX);
		this.tileY = 1832514437 * (offsetY + (regionY << 13));
	}

	public static void setFromLocalStatic(TileCoord2 coord, int code, int offsetX, int offsetY, byte guard) {
		if (coord == null) {
			coord.setFromLocalAlt(code, code, code, guard);
		}

		try {
			int hi = code >> 14 & 255;
			int lo = code & 255;
			coord.plane = 943169801 * (code >> 28);
			coord.tileX = 599209623 * ((hi << 13) + offsetX);
			coord.tileY = 1832514437 * (offsetY + (lo << 13));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "na.aa(" + ')');
		}
	}

	boolean hasPlaneB() {
		return -1 != this.plane * -1110557383;
	}

	boolean hasPlaneAlt() {
		return -1 != this.plane * -1110557383;
	}

	boolean hasPlaneC() {
		return -1 != this.plane * -1110557383;
	}

	public TileCoord2(int code) {
		// Decodes the same layout as setPacked; for -1, X and Y stay 0.
		if (code == -1) {
			this.plane = -943169801;
		} else {
			this.plane = (code >> 28 & 3) * 943169801;
			this.tileX = 599209623 * (code >> 14 & 0x3fff);
			this.tileY = 1832514437 * (code & 0x3fff);
		}
	}

	public static String formatCoord(TileCoord2 coord, String separator) {
		if (coord == null) {
			coord.packedPosition();
		}
		// Builds the same text as joinFields, from the given coordinate.
		return -1110557383 * coord.plane + separator + (1526442279 * coord.tileX >> 6) + separator + (1470369101 * coord.tileY >> 6) + separator + (1526442279 * coord.tileX & 0x3F) + separator + (1470369101 * coord.tileY & 0x3F);
	}

	boolean sameAsCoordB(TileCoord2 other) {
		if (other.plane * -1110557383 != this.plane * -1110557383) {
			return false;
		} else if (1526442279 * other.tileX != 1526442279 * this.tileX) {
			return false;
		} else if (1470369101 * other.tileY != this.tileY * 1470369101) {
			return false;
		} else {
			return true;
		}
	}

	public void setFromPackedChecked(int coordCode, int guard) {
		try {
			if (-1 == coordCode) {
				// For -1, any guard other than 2019438893 throws before the plane is cleared.
				if (guard != 2019438893)
					throw new IllegalStateException();

				this.plane = -943169801;
			} else {
				this.plane = (coordCode >> 28 & 3) * 943169801;
				this.tileX = 599209623 * (coordCode >> 14 & 0x3fff);
				this.tileY = 1832514437 * (coordCode & 0x3fff);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "na.al(" + ')');
		}
	}

	String joinFieldsAlt(String separator) {
		return (-1110557383 * this.plane) + separator + (1526442279 * this.tileX >> 6) + separator + (1470369101 * this.tileY >> 6) + separator + (1526442279 * this.tileX & 63) + separator + (1470369101 * this.tileY & 63);
	}

	public void setFromLocalAlt(int code, int offsetX, int offsetY, byte guard) {
		try {
			int regionX = code >> 14 & 255;
			int regionY = code & 255;
			// Same conversion as setFromLocal, with any runtime failure rethrown through
			// ErrorWrapper.
			this.plane = 943169801 * (code >> 28);
			this.tileX = 599209623 * ((regionX << 13) + offsetX);
			this.tileY = 1832514437 * (offsetY + (regionY << 13));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "na.aa(" + ')');
		}
	}

	public int packedFromTileY(int guard) {
		try {
			int plane = -1110557383 * this.tileY;
			int mapX = this.tileY * 1526442279 >> 13;
			int mapY = this.tileY * 1470369101 >> 13;
			return packCoord(plane, mapX, mapY, -2012142743);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "na.ai(" + ')');
		}
	}

	boolean hasPlaneD(int guard) {
		try {
			boolean valid;
			// Same check and guard threshold as the non-null path of isValidCoord.
			if (-1 != this.plane * -1110557383) {
				if (guard <= -1422845267)
					throw new IllegalStateException();

				valid = true;
			} else {
				valid = false;
			}

			return valid;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "na.am(" + ')');
		}
	}


	public static int planeFromValue(int i) {
		// Arithmetic shift, like extractPlane: -1 gives -1.
		return i >> 28;
	}
}
