package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * The world map. A map square is drawn from its tile data (map archive), its ground
 * colours (a picture in the ground archive) and the overlay definitions, and kept as an image;
 * a map area's sections turn map tiles into world tiles and back.
 */
class WorldMapTest {

	/**
	 * Square (50, 51), whose tiles and ground picture are stored under archive group 3.
	 */
	static final int SQUARE_X = 50;
	static final int SQUARE_Y = 51;
	static final int GROUP = 3;
	static final int BACKGROUND = 0x102030;

	/** A 64 x 64 ground picture, every pixel 0x334455 but tile (0, 0)'s (0xaa5500) and (16, 24)'s (0x00aa55). */
	static byte[] ground() throws Exception {
		// One pixel per tile of the 64 x 64 square.
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				image.setRGB(x, y, 0x334455);
			}
		}
		image.setRGB(0, 0, 0xaa5500);
		image.setRGB(16, 24, 0x00aa55);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/**
	 * A whole square's tiles: the version and the square, then a flags byte per tile (x-major).
	 * Tile (0, 0) has underlay 1, tile (1, 0) overlay 1 over underlay 1; the rest is empty.
	 */
	static byte[] tiles() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The version byte. write(int) keeps only the low 8 bits of the product.
		out.write(MovementHelper.DEFAULT_INSTANCE.mode * 944343001);
		out.write(SQUARE_X);
		out.write(SQUARE_Y);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				if (x == 0 && y == 0) {
					out.writeBytes(DefinitionsTest.bytes(1, 0, 1));
				} else if (x == 1 && y == 0) {
					out.writeBytes(DefinitionsTest.bytes(3, 0, 1, 0, 1));
				} else {
					out.write(0);
				}
			}
		}
		return out.toByteArray();
	}

	@Test
	void aSquareIsDrawnFromItsTilesGroundColoursAndOverlaysThenCached() throws Exception {
		// Overlay 0 (stored as 1): pure red.
		ElementUtil.setArchive(DefinitionsTest.archive(DefinitionsTest.group(4, Map.of(0, DefinitionsTest.bytes(1, 0xff, 0, 0, 0)))), -1923815146);
		// Cleared after the overlay archive is swapped, so no colour cached under an earlier
		// archive is reused.
		LruCache.clear(HslColor.cache);
		Archive maps = DefinitionsTest.archive(DefinitionsTest.group(GROUP, Map.of(0, tiles())));
		// One group per square, as the ground archive holds them (a flat id is then a group id).
		Map<Integer, Map<Integer, byte[]>> squares = DefinitionsTest.group(GROUP, Map.of(0, ground()));
		// The same picture is also stored under group GROUP + 1.
		squares.put(GROUP + 1, Map.of(0, ground()));
		Archive groundColours = DefinitionsTest.archive(squares);

		SaveEntry root = new SaveEntry();
		root.regionX = SQUARE_X * -94504449;
		root.regionY = SQUARE_Y * 2127009337;
		root.gridSize = 81790003;
		root.archiveId = GROUP * -418443195;
		root.fileVersion = 0;
		MapSquare square = new MapSquare(SQUARE_X, SQUARE_Y, BACKGROUND, new HashMap());
		MapSquare.setRootArea(square, root, new LinkedList(), 0);
		// The sprite cache is static. Resetting it leaves only what this test draws.
		IntHashMap.reset(MapSquare.spriteCache);

		// 4 pixels per tile: 64 * 4 = 256 pixels wide.
		int size = 4;
		ShapeMaskTable shapes = new ShapeMaskTable(size);
		shapes.ensureMasks((byte) -35);
		square.renderRegion(size, shapes, new IndexedSprite[0], maps, groundColours, 0.725D);

		Bitmap image = MapSquare.getCachedSprite(SQUARE_X, SQUARE_Y, size);
		assertNotNull(image);
		assertEquals(64 * size, image.width);
		// Row 0 of the tiles is the picture's bottom band. Tile (0, 0) takes the ground colour,
		// tile (1, 0) its overlay's colour, an empty tile the background.
		int bottom = (63 * size) * image.width;
		assertEquals(0xaa5500, image.pixels[bottom] & 0xffffff);
		// bottom + size is the first pixel of tile (1, 0).
		assertEquals(ItemActionHandler.getItemColor(0, BACKGROUND | 0xff000000, (byte) 8), image.pixels[bottom + size]);
		assertEquals(BACKGROUND, image.pixels[bottom + 2 * size] & 0xffffff);
		// Pixel 0 lies in tile (0, 63), an empty tile.
		assertEquals(BACKGROUND, image.pixels[0] & 0xffffff);

		// The tile data is dropped once the picture is stored; a second draw of the same size
		// keeps the cached picture and reads nothing.
		assertFalse(root.isLoaded(0));
		// Null archives: the second draw of size 4 must not need them.
		square.renderRegion(size, shapes, new IndexedSprite[0], null, null, 0.725D);
		assertSame(image, MapSquare.getCachedSprite(SQUARE_X, SQUARE_Y, size));
	}

	@Test
	void aSquareOfChunksIsDrawnWhereItsChunkSits() throws Exception {
		// Chunk (2, 3) of square (50, 51): the version, the square, the chunk, then its 8 x 8 tiles;
		// its tile (0, 0), the square's tile (16, 24), has underlay 1.
		ByteArrayOutputStream chunk = new ByteArrayOutputStream();
		chunk.writeBytes(DefinitionsTest.bytes(MovementHelper.DEFAULT_INSTANCE.mode * 944343001, SQUARE_X, SQUARE_Y, 2, 3, 1, 0, 1));
		// The chunk's other 63 tiles are one zero byte each.
		for (int i = 1; i < 64; i++) {
			chunk.write(0);
		}
		// The chunk is file 1 of the group; the whole square is file 0 in the other tests.
		Archive maps = DefinitionsTest.archive(DefinitionsTest.group(GROUP, Map.of(1, chunk.toByteArray())));
		Map<Integer, Map<Integer, byte[]>> squares = DefinitionsTest.group(GROUP, Map.of(0, ground()));
		squares.put(GROUP + 1, Map.of(0, ground()));
		Archive groundColours = DefinitionsTest.archive(squares);

		MapRegion region = new MapRegion();
		region.regionX = SQUARE_X * -94504449;
		region.regionY = SQUARE_Y * 2127009337;
		region.chunkY = 2 * -857029285;
		region.chunkZ = 3 * 879533427;
		region.gridSize = 81790003;
		region.archiveId = GROUP * -418443195;
		region.fileVersion = -693392621;
		MapSquare square = new MapSquare(SQUARE_X, SQUARE_Y, BACKGROUND, new HashMap());
		java.util.HashSet regions = new java.util.HashSet();
		regions.add(region);
		square.reloadSubAreas(regions, new LinkedList(), 114795689);
		IntHashMap.reset(MapSquare.spriteCache);

		int size = 2;
		square.renderRegion(size, new ShapeMaskTable(size), new IndexedSprite[0], maps, groundColours, 0.725D);
		Bitmap image = MapSquare.getCachedSprite(SQUARE_X, SQUARE_Y, size);
		assertNotNull(image);
		// Chunk (2, 3) starts at square tile (16, 24); at 2 pixels per tile its row is (63 - 24) *
		// 2 = 78.
		assertEquals(0x00aa55, image.pixels[(63 - 24) * size * image.width + 16 * size] & 0xffffff);
		// The chunk's other tiles have no floor: the background; outside the chunk nothing is drawn.
		assertEquals(BACKGROUND, image.pixels[(63 - 25) * size * image.width + 17 * size] & 0xffffff);
		assertEquals(0, image.pixels[(63 - 0) * size * image.width]);
	}

	@Test
	void objectsWithAMapElementBecomeTheSquaresIcons() throws Exception {
		// Tile (5, 6) holds object 42 (a centrepiece, type 10); tile (7, 7) object 43. Object 42
		// shows map element 1, object 43 none.
		ByteArrayOutputStream tiles = new ByteArrayOutputStream();
		tiles.write(MovementHelper.DEFAULT_INSTANCE.mode * 944343001);
		tiles.write(SQUARE_X);
		tiles.write(SQUARE_Y);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				if (x == 5 && y == 6) {
					// The type is shifted left by two, so the low two bits are 0.
					tiles.writeBytes(DefinitionsTest.bytes(4, 0, 0, 1, 0, 42, 10 << 2));
				} else if (x == 7 && y == 7) {
					tiles.writeBytes(DefinitionsTest.bytes(4, 0, 0, 1, 0, 43, 10 << 2));
				} else {
					tiles.write(0);
				}
			}
		}
		FileStore.archive = DefinitionsTest.archive(DefinitionsTest.group(6, Map.of(42, DefinitionsTest.bytes(60, 0, 1, 0), 43, DefinitionsTest.bytes(0))));
		// Cleared after the loc archive is swapped, so definitions come from this archive.
		LruCache.clear(FileStore.cache);
		// Map elements 0 and 1; object 42 refers to index 1.
		PathNode.cachedRegions = new MapElement[] {new MapElement(0), new MapElement(1)};
		Map<Integer, Map<Integer, byte[]>> squares = DefinitionsTest.group(GROUP, Map.of(0, ground()));
		squares.put(GROUP + 1, Map.of(0, ground()));

		SaveEntry root = new SaveEntry();
		root.regionX = SQUARE_X * -94504449;
		root.regionY = SQUARE_Y * 2127009337;
		root.gridSize = 81790003;
		root.archiveId = GROUP * -418443195;
		root.fileVersion = 0;
		MapSquare square = new MapSquare(SQUARE_X, SQUARE_Y, BACKGROUND, new HashMap());
		MapSquare.setRootArea(square, root, new LinkedList(), 0);
		IntHashMap.reset(MapSquare.spriteCache);
		square.renderRegion(1, new ShapeMaskTable(1), new IndexedSprite[0], DefinitionsTest.archive(DefinitionsTest.group(GROUP, Map.of(0, tiles.toByteArray()))), DefinitionsTest.archive(squares), 0.725D);

		java.util.List icons = square.collectIcons(0);
		assertEquals(1, icons.size());
		MapArea icon = (MapArea) icons.get(0);
		assertEquals(1, icon.getTypeId(0));
		// World tile x = 50 * 64 + 5 = 3205; y below is 51 * 64 + 6 = 3270.
		assertEquals(SQUARE_X * 64 + 5, icon.tile.tileX * 1526442279);
		assertEquals(SQUARE_Y * 64 + 6, icon.tile.tileY * 1470369101);
	}

	@Test
	void aSquareWaitsForItsGroundColours() throws Exception {
		Archive maps = DefinitionsTest.archive(DefinitionsTest.group(GROUP, Map.of(0, tiles())));
		// An archive with no groups, so no ground picture can be found.
		Archive noGround = DefinitionsTest.archive(new TreeMap<>());
		SaveEntry root = new SaveEntry();
		root.regionX = SQUARE_X * -94504449;
		root.regionY = SQUARE_Y * 2127009337;
		root.gridSize = 81790003;
		root.archiveId = GROUP * -418443195;
		root.fileVersion = 0;
		MapSquare square = new MapSquare(SQUARE_X, SQUARE_Y, BACKGROUND, new HashMap());
		MapSquare.setRootArea(square, root, new LinkedList(), 0);
		IntHashMap.reset(MapSquare.spriteCache);

		square.renderRegion(2, new ShapeMaskTable(2), new IndexedSprite[0], maps, noGround, 0.725D);
		assertNull(MapSquare.getCachedSprite(SQUARE_X, SQUARE_Y, 2));
		// Without a picture the tile data is kept, unlike the first test, where storing the
		// picture drops it.
		assertTrue(root.isLoaded(0));
	}

	@Test
	void squareImagesAreKeptWithinTheirBudgetDroppingTheLeastRecentlyUsed() {
		// The cache is static, so it is emptied before and after this test.
		IntHashMap.reset(MapSquare.spriteCache);
		// Each 2048 x 2048 picture costs 4 per pixel: two fit in the budget, a third does not.
		Bitmap first = new Bitmap(2048, 2048);
		Bitmap second = new Bitmap(2048, 2048);
		Bitmap third = new Bitmap(2048, 2048);
		MapSquare.putCachedSprite(first, 1, 1, 32);
		MapSquare.putCachedSprite(second, 2, 1, 32);
		// This read makes the first picture the most recently used, so the third picture drops the
		// second.
		assertSame(first, MapSquare.getCachedSprite(1, 1, 32));
		MapSquare.putCachedSprite(third, 3, 1, 32);

		assertSame(first, MapSquare.getCachedSprite(1, 1, 32));
		assertNull(MapSquare.getCachedSprite(2, 1, 32));
		assertSame(third, MapSquare.getCachedSprite(3, 1, 32));
		// The same square at another size is another picture.
		assertNull(MapSquare.getCachedSprite(1, 1, 16));
		IntHashMap.reset(MapSquare.spriteCache);
	}

	@Test
	void anAreaMapsMapTilesToWorldTilesAndBack() {
		// Area 9 with one whole-square section: world square (50, 51), levels 0 and 1, shown as
		// map square (10, 12).
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(DefinitionsTest.bytes('a', 0, 'A', 'r', 'e', 'a', 0));
		DefinitionsTest.writeInt(out, 0);
		DefinitionsTest.writeInt(out, 0);
		DefinitionsTest.writeInt(out, 0);
		out.writeBytes(DefinitionsTest.bytes(0, 1, 0, 1));
		out.writeBytes(DefinitionsTest.bytes(0, 0, 2, 0, 50, 0, 51, 0, 10, 0, 12));
		WorldMapArea area = new WorldMapArea();
		area.decode(new ByteBuffer2(out.toByteArray()), 9, 0);

		assertEquals("Area", area.mapName);
		assertTrue(area.enabled);
		assertEquals(10, WorldMapArea.getMinX(area, 0));
		assertEquals(10, area.getMaxX((byte) 0));
		assertEquals(12, area.getMinY(0));
		assertEquals(12, WorldMapArea.getMaxY(area, (byte) 0));

		// Map tile (645, 775) becomes world tile (3205, 3271) on level 0.
		TileCoord2 world = area.getSurfaceAt(10 * 64 + 5, 12 * 64 + 7, 0);
		assertEquals(50 * 64 + 5, world.tileX * 1526442279);
		assertEquals(51 * 64 + 7, world.tileY * 1470369101);
		assertEquals(0, world.plane * -1110557383);
		// Map square 11 lies outside the single section at map square 10.
		assertNull(area.getSurfaceAt(11 * 64, 12 * 64, 0));

		// The reverse mapping on level 1 gives back map tile (645, 775).
		assertArrayEquals(new int[] {10 * 64 + 5, 12 * 64 + 7}, area.getLayerData(1, 50 * 64 + 5, 51 * 64 + 7, (byte) 1));
		// Level 2 is past the section's two levels.
		assertNull(area.getLayerData(2, 50 * 64 + 5, 51 * 64 + 7, (byte) 1));
	}
}
