package unnamed;

/**
 * The store kind a web config is kept under (defaultKind, named with its file path and cache name
 * by init), the sprite decoder that fills the shared sprite decode tables, and parked statics
 * (the music mute, a world map move, the type-11 component queue).
 */
public class Compression {

	/** The kind every ConfigLoader takes. */
	static final Compression defaultKind = new Compression();

	String name;
	String filePath;
	String cacheName;

	Compression() {
	}

	/** Names the store: the config's name, the file it is kept in and its cache name. */
	static void init(Compression store, String name, String filePath, String cacheName, byte guard) {
		store.name = name;
		store.filePath = filePath;
		store.cacheName = cacheName;
	}

	/**
	 * The requests type-11 components queue when their resources are in and they are drawn again,
	 * in order: { type (the interface group), kind (3 from that call), value (the component id) }.
	 * Written in its plainest form from its one call site, MapRegion2's type-11 branch (P6's
	 * ScriptActions row); nothing in the tree takes them off yet.
	 */
	static final java.util.ArrayDeque<int[]> queued = new java.util.ArrayDeque<int[]>();

	static void queue(int type, int kind, int value, int guard) {
		// Adds are made holding the deque's lock; anything taking entries off must hold it too.
		synchronized (queued) {
			queued.addLast(new int[] {type, kind, value});
		}
	}

	/** Sets whether the client's music is muted. */
	static void setMuted(boolean muted, byte guard) {
		client.muted = muted;
	}

	/**
	 * Shows world map area areaId centred on coord: at once when instant, else the view moves
	 * there over the next ticks (script opcodes 6619 and 6620).
	 */
	static void applyAction(int areaId, TileCoord2 coord, boolean instant, byte guard) {
		// The area switches first, so the following move is to a tile of the new area.
		WorldMap.setDisplayArea(ObjectFactory.worldMap, areaId, (byte) 0);
		if (instant) {
			ObjectFactory.worldMap.setOrigin(coord.tileX, coord.tileY, (byte) 0);
		} else {
			ObjectFactory.worldMap.moveTo(coord.tileX, coord.tileY);
		}
	}

	/**
	 * Decodes a sprite group into the shared decode tables (ClientSettings.spriteCount and maxWidth,
	 * SpriteSize.maxHeight, Archives.spriteXOffsets, ElementUtil.sizes (y offsets),
	 * PathNode.scaleTable (widths), LoginSession.indexes (heights), ClipboardHelper.ids (palette),
	 * MaterialTable.pixelIndices), which the callers copy into sprites and BitFields.clearCaches
	 * drops. Layout: the sprites' palette indices from the start (per sprite a flags byte, bit 0
	 * column by column, then width * height bytes); at the end the palette (3-byte RGB from index
	 * 1; a colour of 0 is stored as 1, 0 being transparent), the group width and height shorts and
	 * palette size - 1 byte, the x offsets, y offsets, widths and heights (shorts), and last the
	 * sprite count short.
	 */
	static void decode(byte[] data, byte guard) {
		// The sprite count is the last two bytes of the data.
		int count = readShort(data, data.length - 2);
		int[] xOffsets = new int[count];
		int[] yOffsets = new int[count];
		int[] widths = new int[count];
		int[] heights = new int[count];
		byte[][] pixels = new byte[count][];

		// The trailer is 7 bytes (width, height, palette byte, count) plus 8 for each sprite; with
		// 2 sprites it starts 23 bytes before the end.
		int pos = data.length - 7 - count * 8;
		int maxWidth = readShort(data, pos);
		int maxHeight = readShort(data, pos + 2);
		// Stored minus one, so 256 colours fit in a byte; index 0 has no stored entry.
		int paletteSize = (data[pos + 4] & 255) + 1;
		pos += 5;
		for (int i = 0; i < count; i++, pos += 2) {
			xOffsets[i] = readShort(data, pos);
		}
		for (int i = 0; i < count; i++, pos += 2) {
			yOffsets[i] = readShort(data, pos);
		}
		for (int i = 0; i < count; i++, pos += 2) {
			widths[i] = readShort(data, pos);
		}
		for (int i = 0; i < count; i++, pos += 2) {
			heights[i] = readShort(data, pos);
		}

		// The palette sits right before the trailer, 3 bytes for each colour from index 1.
		pos = data.length - 7 - count * 8 - (paletteSize - 1) * 3;
		int[] palette = new int[paletteSize];
		for (int i = 1; i < paletteSize; i++, pos += 3) {
			palette[i] = (data[pos] & 255) << 16 | (data[pos + 1] & 255) << 8 | data[pos + 2] & 255;
			// Index 0 stands for transparent, so a stored black is kept as 1 to stay visible.
			if (palette[i] == 0) {
				palette[i] = 1;
			}
		}

		pos = 0;
		for (int i = 0; i < count; i++) {
			int width = widths[i];
			int height = heights[i];
			byte[] indices = pixels[i] = new byte[width * height];
			int flags = data[pos++] & 255;
			// With bit 0 clear the bytes are already row by row; with it set they come column by
			// column and are turned into row order.
			if ((flags & 1) == 0) {
				System.arraycopy(data, pos, indices, 0, indices.length);
				pos += indices.length;
			} else {
				for (int x = 0; x < width; x++) {
					for (int y = 0; y < height; y++) {
						indices[x + y * width] = data[pos++];
					}
				}
			}
		}

		// The shared tables are set only after every sprite is read, so data that throws partway
		// leaves the previous tables in place.
		ClientSettings.spriteCount = count * -359480687;
		ClientSettings.maxWidth = maxWidth * -1384521167;
		SpriteSize.maxHeight = maxHeight * -585103145;
		Archives.spriteXOffsets = xOffsets;
		ElementUtil.sizes = yOffsets;
		PathNode.scaleTable = widths;
		LoginSession.indexes = heights;
		ClipboardHelper.ids = palette;
		MaterialTable.pixelIndices = pixels;
	}

	static int readShort(byte[] data, int pos) {
		return (data[pos] & 255) << 8 | data[pos + 1] & 255;
	}
}
