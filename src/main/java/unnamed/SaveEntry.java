package unnamed;

/**
 * A whole 64 x 64 map square drawn on the world map: where its tiles come from in the cache map
 * (regionX, regionY, read * 1165886975 and * -652642295), the first plane and plane count it
 * covers, its offset on the world map, and the group and file of the tile data. Sibling of
 * MapRegion, which covers one 8 x 8 chunk of a square.
 */
public class SaveEntry extends TileGrid {
	SaveEntry() {
	}

	/**
	 * Reads the square's record from the area definition: the format version (a mismatch throws
	 * IllegalStateException, and the caller skips the record), first plane and plane count, the
	 * world-map offset, the source square and the data's group and file.
	 */
	void read(ByteBuffer2 buffer, int guard) {
		// The record's first byte is its format version, which must equal the mode of
		// MovementHelper.DEFAULT_INSTANCE.
		if (buffer.readUnsignedByte((byte) 0) != MovementHelper.DEFAULT_INSTANCE.mode * 944343001) {
			throw new IllegalStateException("");
		}

		// Each field is stored scaled and read back with its own multiplier (regionX * 1165886975,
		// regionY * -652642295).
		this.startPlane = buffer.readUnsignedByte((byte) 0) * 1613106537;
		this.gridSize = buffer.readUnsignedByte((byte) 0) * 81790003;
		this.originX = buffer.readUnsignedShort(0) * -2070231737;
		this.originY = buffer.readUnsignedShort(0) * -1421849205;
		this.regionX = buffer.readUnsignedShort(0) * -94504449;
		this.regionY = buffer.readUnsignedShort(0) * 2127009337;
		this.archiveId = buffer.readShortSmart() * -418443195;
		this.fileVersion = buffer.readShortSmart() * -693392621;
	}

	/**
	 * Drops the square's tile data; it is read again on the next load.
	 */
	void unload(int guard) {
		this.clearArrays();
	}

	@Override
	void parseData(ByteBuffer2 buffer, int guard) {
		this.decodeHeader(buffer);
	}

	/**
	 * Checks the data's version and square, then reads the 64 x 64 tiles.
	 */
	@Override
	void decodeHeader(ByteBuffer2 buffer) {
		// At most four planes of arrays, whatever count the record gives; primary ids keep only
		// one plane.
		int planes = Math.min(this.gridSize * -595421445, 4);
		this.primaryIds = new short[1][64][64];
		this.secondaryIds = new short[planes][64][64];
		this.shapes = new byte[planes][64][64];
		this.rotations = new byte[planes][64][64];
		this.locations = new TileCoord[planes][64][64][];
		if (buffer.readUnsignedByte((byte) 0) != MovementHelper.DEFAULT_INSTANCE.mode * 944343001) {
			throw new IllegalStateException("");
		}

		int squareX = buffer.readUnsignedByte((byte) 0);
		int squareY = buffer.readUnsignedByte((byte) 0);
		// The data must be for this square: a file of another square throws rather than filling in
		// wrong tiles.
		if (squareX != this.regionX * 1165886975 || squareY != this.regionY * -652642295) {
			throw new IllegalStateException("");
		}

		// Read column by column: all 64 y of x 0 first, the order the data is stored in.
		for (int x = 0; x < 64; ++x) {
			for (int y = 0; y < 64; ++y) {
				this.decodeTile(x, y, buffer, 1875743711);
			}
		}
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof SaveEntry)) {
			return false;
		}

		SaveEntry entry = (SaveEntry) other;
		// Equal when they read the same source square, whatever their planes or offset; hashCode
		// agrees.
		return entry.regionX * 1165886975 == this.regionX * 1165886975 && entry.regionY * -652642295 == this.regionY * -652642295;
	}

	@Override
	public int hashCode() {
		// The shift binds before the or, so y moves 8 bits up; an x above 255 overlaps y's bits,
		// which only makes hashes collide.
		return this.regionX * 1165886975 | this.regionY * -652642295 << 8;
	}
}
