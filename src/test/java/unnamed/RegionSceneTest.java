package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInHost;

/**
 * The region, its scene and sounds from the start, with a content folder of one map square (25, 25: its terrain with an underlay,
 * a road overlay, a textured one, a blocked tile and a hill; its locs a pyramid with an ambient sound and a wall), the
 * definitions, two models, a texture, a sound effect and a long spot animation: after the login the region loads into
 * the scene, its heights, settings and collision maps; the 3D view draws it around the player, the minimap picture shows
 * its tiles and the minimap the pyramid's map icon; the pyramid's ambient sound plays; the stand-in's loc spawn, graphics
 * object (moved on from the game's start), projectile and ground items (two items of a model of their own) reach the
 * world view, the items' pile drawn and the host told of them (it reads their item layer); a long walk east brings the
 * next region, and the items again.
 */
class RegionSceneTest {
	/** The start tile: local tile (32, 40) of map square (25, 25). */
	static final int START_X = 1632;
	/**
	 * Map square 25 starts at 25 * 64 = 1600, so 1632 and 1640 are local tile (32, 40).
	 */
	static final int START_Y = 1640;
	static final int GREEN = 0x3a7d22;
	static final int BLUE = 0x3355aa;
	static final int ICON = 0xc020c0;

	@Test
	void theRegionLoadsIsDrawnAndSounds(@TempDir Path dir) throws Exception {
		Path content = dir.resolve("content");
		writeContent(content);
		System.setProperty("client.cachedir", dir.resolve("cache").toString());
		System.setProperty("user.home", dir.toString());
		System.setProperty("standin.accounts", "alice:secret");
		System.setProperty("standin.start", START_X + "," + START_Y);
		System.setProperty("standin.cache", content.toString());
		System.setProperty("standin.items", "1,1,1631,1642,0,5,1631,1642");
		StandInHost.main(new String[0]);
		client game = (client) BaseStore.gameClient;
		GameConnectionTest.await(() -> client.gameState * 1412765109 == 10, "the title screen");
		// Some cycles on the title screen first: the game's first frame counts none of them.
		GameConnectionTest.await(() -> client.cycle * -1422845267 > 300, "300 cycles");
		GameConnectionTest.logIn(game, "alice", "secret");
		// State 30 is checked together with the cached bounds and no pending map load, so the
		// scene is built before it is inspected.
		GameConnectionTest.await(() -> client.gameState * 1412765109 == 30 && Bounds.cachedBounds != null && !client.mapLoadPending, "the game and its region");

		WorldViewImpl world = FileStore2.world;
		Scene scene = world.scene;
		// The stand-in's graphics object (spot animation 0: sequence 9, 40 frames of 60 cycles) is moved on from the
		// game's start, not the program's: once a game frame came after its start, it is at the frame its cycles give.
		DoublyLinkedNode node = world.graphicsObjects.sentinel.next;
		assertTrue(node instanceof ClientGraphicsObject, "the graphics object");
		ClientGraphicsObject graphics = (ClientGraphicsObject) node;
		GameConnectionTest.await(() -> client.renderCycle > graphics.getStartCycle(), "a game frame after its start");
		int frame = graphics.getAnimationFrame();
		// 40 frames of 60 cycles: the frame can be no further on than the cycles since its start,
		// divided by 60, plus one.
		assertTrue(!graphics.finished() && frame <= (client.renderCycle - graphics.getStartCycle()) / 60 + 1, "frame " + frame);
		// Scene tile of a map square tile: the square starts at 1600, the scene at 1584, 1592.
		int x = 32 + 16;
		// Scene coordinates: local (32, 40) plus the offsets (16, 8) gives (48, 48).
		int y = 40 + 8;
		assertNotNull(scene.scenePaints[scene.pack(0, x, y)], "the underlay's paint");
		// Hill height 8 * (10 - |tx - 40| - |ty - 46|) peaks at 80 on (40, 46). Heights grow
		// downwards, hence -80.
		assertEquals(-80, world.tileHeights[0][40 + 16][46 + 8], "the hill's top");
		assertNotNull(scene.scenePaints[scene.pack(0, 33 + 16, y)], "the road");
		// The blocked tile (28, 44) is the only terrain tile written with a settings byte, and
		// that byte is 1.
		assertEquals(1, world.tileSettings[0][28 + 16][44 + 8]);
		assertTrue(!world.collisionMaps[0].isBlocked(x, y, CollisionMap.FLOOR, 0));
		assertTrue(world.collisionMaps[0].isBlocked(28 + 16, 44 + 8, CollisionMap.FLOOR, 0), "the blocked tile");
		assertNotNull(scene.gameObjects[scene.pack(0, 34 + 16, 42 + 8) * Scene.OBJECTS_PER_TILE], "the pyramid");
		assertTrue(world.collisionMaps[0].isBlocked(34 + 16, 42 + 8, CollisionMap.OBJECT, 0));
		assertNotNull(scene.wallObjects[scene.pack(0, 30 + 16, 38 + 8)], "the wall");
		assertTrue(world.collisionMaps[0].isBlocked(29 + 16, 38 + 8, 0x8, 0), "the wall's east side, seen from the west");

		// The minimap picture: the start tile's 4 by 4 pixels in the underlay's colour, lit.
		int[] minimap = SceneTilePaintImpl.canvas.pixels;
		// The picture is 512 wide with 4 pixels per tile, starting 48 in; rows are flipped (103 -
		// y) so that north is up. For (48, 48) that is row 268, column 240.
		int pixel = minimap[(48 + (103 - y) * 4) * 512 + 48 + x * 4];
		assertTrue(pixel != 0 && (pixel >> 8 & 255) > (pixel >> 16 & 255), "a green minimap tile: " + Integer.toHexString(pixel));
		// Tile (34, 40): overlay 1 on its west and north triangles, the underlay south-east.
		int shaped = (48 + (103 - y) * 4) * 512 + 48 + (34 + 16) * 4;
		// Three rows down and three columns right is the tile's south-east corner pixel, which
		// keeps the underlay.
		assertTrue(minimap[shaped] != pixel && minimap[shaped + 3 * 512 + 3] == pixel, "the shaped tile's two colours");

		// The pyramid's map icon, drawn over the minimap 8 pixels east and north of the player's dot.
		GameConnectionTest.await(() -> client.minimapCenterY > 8 && count(client.minimapCenterX + 8, client.minimapCenterY - 8, 1, 1, rgb -> (rgb & 0xffffff) == ICON) == 1, "the map icon");

		// The 3D view (the root interface's component at 4, 4, 512 by 334) shows the ground.
		GameConnectionTest.await(() -> count(4, 4, 512, 334, rgb -> (rgb >> 8 & 255) > (rgb >> 16 & 255) + 20) > 512 * 334 / 4, "the ground drawn around the player");

		// The ground items one tile west and two north: item 0, stackable, worth 300, 5 of them (ranked 300 * 6), tops
		// item 1 (worth 1000) in the tile's pile, drawn purple.
		SceneItemLayer pile = scene.itemLayers[scene.pack(0, 31 + 16, 42 + 8)];
		// Item ids are read with their read constant. Item 0 ranks above item 1 only through its
		// stack: 300 * 6 = 1800 against 1000.
		assertEquals(0, ((GroundItem) pile.top).itemId * -1278167567);
		assertEquals(1, ((GroundItem) pile.middle).itemId * -1278167567);
		// Purple: red and blue both exceed green by more than 40.
		GameConnectionTest.await(() -> count(4, 4, 512, 334, rgb -> Math.min(rgb & 255, rgb >> 16 & 255) > (rgb >> 8 & 255) + 40) > 20, "the pile drawn");
		// The host was told of both once the region was in (ItemSpawned) and read their tile's item layer, at its centre;
		// told again now that the camera is on the scene, it reads the pile (drawn at 192-219, 106-133) on the canvas, its
		// tile and 60-unit clickbox, and on the minimap a tile west and two north of the player.
		standin.StandInCallbacks host = (standin.StandInCallbacks) client.callbacks;
		// Item layer position at the tile centre: (47 * 128 + 64, 50 * 128 + 64) = (6080, 6464).
		String layer = "the item layer at " + ((31 + 16) * 128 + 64) + "," + ((42 + 8) * 128 + 64) + " (plane 0, height 0)";
		// Exactly two reads, one for each item spawned on the tile.
		assertEquals(2, host.getReads().stream().filter(read -> read.startsWith("ItemSpawned") && read.contains(layer)).count());
		// Posted from this thread while the client draws the pile, a read may catch the model's bounds mid-change: it
		// is posted again until a read is whole.
		String expected = layer + " on the canvas Point(x=207, y=130), on the minimap Point(x=622, y=72), tile java.awt.Rectangle[x=176,y=122,"
				+ "width=59,height=17], clickbox java.awt.Rectangle[x=174,y=99,width=61,height=40]";
		GameConnectionTest.await(() -> {
			world.postItemSpawnedEvents();
			return host.getReads().get(host.getReads().size() - 1).contains(expected);
		}, expected);

		// The world map (the component of content type 1400) shows its area's square in its ground picture's colour.
		GameConnectionTest.await(() -> ObjectFactory.worldMap.contents != null && ObjectFactory.worldMap.contents.isLoaded(), "the world map's data");
		// The world map's square is blue, so blue must exceed red by 40 in at least half of its
		// 200 by 200 pixels.
		GameConnectionTest.await(() -> count(550, 200, 200, 200, rgb -> (rgb & 255) > (rgb >> 16 & 255) + 40) > 200 * 200 / 2, "the world map drawn");

		// The pyramid's ambient sound: made with its loc, its sound started once the camera is near.
		AmbientSound sound = (AmbientSound) world.temporaryLocations.advanceCursorBackward();
		assertNotNull(sound);
		GameConnectionTest.await(() -> sound.primarySound != null, "the ambient sound playing");

		// The stand-in's world entities: loc 0 spawned as a ground decoration two tiles east (blocking nothing), a
		// graphics object on the start tile (the host told), a projectile on its way five tiles east.
		GroundObjectImpl spawned = scene.groundObjects[scene.pack(0, 32 + 2 + 16, y)];
		// Two tiles east of the start tile, scene (50, 48).
		assertNotNull(spawned, "the spawned loc");
		// The hash holds the loc id from bit 20 up; 0 is loc 0.
		assertEquals(0, (int) (spawned.hash >>> 20));
		// With the mask -1, any flag on the tile would count as blocking.
		assertTrue(!world.collisionMaps[0].isBlocked(32 + 2 + 16, y, -1, 0));
		assertEquals(1, ((standin.StandInCallbacks) client.callbacks).getEvents(net.runelite.api.events.GraphicsObjectCreated.class).size());
		ClientProjectile projectile = (ClientProjectile) client.projectiles.first();
		// Five tiles east of the start in scene units: (32 + 5 + 16) * 128 + 64 = 6848.
		assertEquals((32 + 5 + 16) * 128 + 64, projectile.targetX);
		assertTrue(projectile.x > x * 128 + 64, "it flies");

		// A long walk east, a minimap click 72 pixels east of its centre at a time (the walk's end: client.destinationX):
		// 3 chunks from the loaded area's edge (scene x 80) the region comes again around the player's chunk, the scene
		// loads from its new base (1616), the player on its tile in it.
		for (int walk = 0; walk < 4 && world.baseX * -1803587969 == 1584; walk++) {
			// At most four walks; the loop stops as soon as the scene's base has moved from 1584.
			int before = client.destinationX;
			// The minimap is 152 wide at x 550, so its centre is at 550 + 76; the click lands 72
			// pixels east of it.
			GameConnectionTest.click(game, 550 + 76 + 72, 4 + 76);
			GameConnectionTest.await(() -> client.destinationX != before, "the walk");
			// destinationX, read with its constant, is a scene x; adding the old base 1584 gives
			// the world x.
			int endX = client.destinationX * 200099919 + 1584;
			// The walk is done when no map load is pending and the player stands on the centre of
			// the end tile, measured from the current base.
			GameConnectionTest.await(() -> !client.mapLoadPending && Bounds.cachedBounds.x * 303437413 == (endX - world.baseX * -1803587969) * 128 + 64, "the walk's end");
		}
		// The new base is 1616, so scene x is now world x - 1616, and local x is scene x - 16 +
		// 16... in short, local x + 1600 - 1616.
		assertEquals(1616, world.baseX * -1803587969);
		assertNotNull(scene.gameObjects[scene.pack(0, 34 + 1600 - 1616, 42 + 8) * Scene.OBJECTS_PER_TILE], "the pyramid in the new scene");
		GameConnectionTest.await(() -> scene.itemLayers[scene.pack(0, 31 + 1600 - 1616, 42 + 8)] != null, "the pile in the new scene");
		game.stop();
		game.destroy();
	}

	/** The content folder: archive/group (file 0) or archive/group/file, as standin.cache serves it. */
	static void writeContent(Path content) throws IOException {
		write(content, "11/1/0", 1, GREEN >> 16, GREEN >> 8 & 255, GREEN & 255, 0);
		write(content, "11/4/0", 1, 0x80, 0x80, 0x80, 0);
		write(content, "11/4/1", 2, 0, 0);
		// Loc 0: model 0 as a type 10 object, its ambient sound effect 0 heard 15 tiles away, map element 0 (its icon the
		// 5 by 5 sprite group 201); loc 1: model 1 as a wall.
		write(content, "11/6/0", 5, 1, 0, 0, 78, 0, 0, 15, 0, 0, 30, 0, 30, 0, 0, 0, 60, 0, 0, 0);
		write(content, "11/35/0", 1, 0, 201, 0);
		ByteArrayOutputStream icon = new ByteArrayOutputStream();
		icon.writeBytes(new byte[] {0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1});
		icon.writeBytes(DefinitionsTest.bytes(ICON >> 16, ICON >> 8 & 255, ICON & 255, 0, 5, 0, 5, 1, 0, 0, 0, 0, 0, 5, 0, 5, 0, 1));
		write(content, "2/201", icon.toByteArray());
		write(content, "11/6/1", 1, 1, 0, 1, 0, 0);
		// Plane 0: the hill, underlay 0, the road (overlay 0) and textured overlay 1 (shape 3, turned once) beside it.
		ByteArrayOutputStream terrain = new ByteArrayOutputStream();
		// One record per tile: a flags byte, a two-byte height and two zero bytes, then an overlay
		// record on road tiles and a settings byte on the blocked one.
		for (int tx = 0; tx < 64; tx++) {
			for (int ty = 0; ty < 64; ty++) {
				// The road runs over columns 33 and 34, rows 30 to 49.
				boolean road = (tx == 33 || tx == 34) && ty >= 30 && ty < 50;
				boolean blocked = tx == 28 && ty == 44;
				int height = 8 * Math.max(0, 10 - Math.abs(tx - 40) - Math.abs(ty - 46));
				terrain.writeBytes(DefinitionsTest.bytes(1 | 2 | (road ? 4 : 0) | (blocked ? 8 : 0), height >> 8, height, 0, 0));
				// Column 33 gets overlay 0; column 34 gets overlay 1 with its shape byte.
				terrain.writeBytes(road ? DefinitionsTest.bytes(0, tx - 33, tx == 33 ? 0 : 3 | 1 << 4) : new byte[0]);
				terrain.writeBytes(blocked ? DefinitionsTest.bytes(1) : new byte[0]);
			}
		}
		// The three upper planes, one zero byte per tile.
		terrain.writeBytes(new byte[3 * 64 * 64]);
		Files.createDirectories(content.resolve("13"));
		Files.write(content.resolve("13/0-m25_25"), terrain.toByteArray());
		// Loc 0 at (34, 42), type 10; loc 1 at (30, 38), type 0 (a west wall): position + 1 as a two-byte smart.
		int pyramid = 34 << 6 | 42;
		// Positions are packed x << 6 | y: the pyramid at 34 << 6 | 42 = 2218, stored plus one as
		// 2219.
		int wall = 30 << 6 | 38;
		// Adding 32768 sets the top bit of a two-byte smart: 2219 + 32768 = 34987 gives the bytes
		// 136 and 171.
		write(content, "13/1-l25_25", 1, pyramid + 1 + 32768 >> 8, pyramid + 1 & 255, 10 << 2, 0, 1, wall + 1 + 32768 >> 8, wall + 1 & 255, 0, 0, 0);
		// A square base 100 wide with its apex 200 up, since y grows downwards.
		int[][] pyramidVertices = {{-50, 0, -50}, {50, 0, -50}, {50, 0, 50}, {-50, 0, 50}, {0, -200, 0}};
		int[][] pyramidFaces = new int[8][];
		for (int side = 0; side < 4; side++) {
			// Each side is written in both windings: faces are drawn from one side only, so the
			// pair is seen from either side.
			pyramidFaces[side * 2] = new int[] {side, 4, side + 1 & 3};
			pyramidFaces[side * 2 + 1] = new int[] {side + 1 & 3, 4, side};
		}
		// Packed HSL colour hue 21, saturation 6, lightness 40, in the same bit layout as
		// SceneRenderingTest.COLOR.
		write(content, "14/0", SceneRenderingTest.model(pyramidVertices, pyramidFaces, 21 << 10 | 6 << 7 | 40));
		// Items 0 (stackable, worth 300) and 1 (worth 1000): model 2, a small purple pyramid.
		write(content, "11/10/0", 1, 0, 2, 11, 12, 0, 0, 1, 44, 0);
		write(content, "11/10/1", 1, 0, 2, 12, 0, 0, 3, 232, 0);
		write(content, "14/2", SceneRenderingTest.model(new int[][] {{-30, 0, -30}, {30, 0, -30}, {30, 0, 30}, {-30, 0, 30}, {0, -60, 0}}, pyramidFaces, 53 << 10 | 7 << 7 | 64));
		int[][] wallVertices = {{-64, 0, -64}, {-64, 0, 64}, {-64, -150, 64}, {-64, -150, -64}};
		write(content, "14/1", SceneRenderingTest.model(wallVertices, new int[][] {{0, 1, 2}, {2, 1, 0}, {0, 2, 3}, {3, 2, 0}}, 8 << 10 | 2 << 7 | 90));
		// Texture 0: the 128 by 128 sprite group 200 of two colours in squares of 16.
		write(content, "15/0/0", 0, 200, 0, 0, 0, 0, 0);
		// The first byte is a palette index of 0, followed by one byte per pixel.
		ByteArrayOutputStream sprite = new ByteArrayOutputStream();
		sprite.write(0);
		for (int i = 0; i < 128 * 128; i++) {
			// Checkerboard: (column / 16 + row / 16) & 1 chooses palette entry 1 or 2 in squares
			// of 16.
			sprite.write(1 + ((i % 128 / 16 + i / 128 / 16) & 1));
		}
		sprite.writeBytes(new byte[] {(byte) 0xc0, 0x40, 0x20, 0x30, 0x30, (byte) 0xc0, 0, (byte) 128, 0, (byte) 128, 2, 0, 0, 0, 0, 0, (byte) 128, 0,
				(byte) 128, 0, 1});
		write(content, "2/200", sprite.toByteArray());
		write(content, "0/0", SoundEffectTest.effect(500, 0, 0, 0, 500));
		// Spot animation 0: model 2, sequence 9 of 40 frames of 60 cycles.
		write(content, "11/13/0", 1, 0, 2, 2, 0, 9, 0);
		ByteArrayOutputStream sequence = new ByteArrayOutputStream();
		sequence.writeBytes(DefinitionsTest.bytes(1, 0, 40));
		for (int i = 0; i < 40; i++) {
			sequence.writeBytes(DefinitionsTest.bytes(0, 60));
		}
		sequence.writeBytes(new byte[40 * 4 + 1]);
		write(content, "11/12/9", sequence.toByteArray());

		// The root interface: the placeholder's black background, 3D view and minimap (its shape the placeholder's square
		// sprite, group 107, where it takes clicks), and the world map at (550, 200).
		write(content, "12/0/0", component(3, 0, 0, 0, 765, 503, 0, 0, 0, 0, 1, 0));
		write(content, "12/0/1", component(0, 1337, 4, 4, 512, 334, 0, 0, 0, 0, 0));
		write(content, "12/0/2", component(5, 1338, 550, 4, 152, 152, 0, 0, 0, 107, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
		write(content, "12/0/3", component(0, 1400, 550, 200, 200, 200, 0, 0, 0, 0, 0));
		// The world map: one area (its internal name "", the one a file of the stand-in's cache answers to) showing map
		// square (25, 25) as itself, centred on the start tile; its data a square of underlay 1 everywhere (geography
		// group 3), coloured by its ground picture (ground groups 3 and 4).
		ByteArrayOutputStream area = new ByteArrayOutputStream();
		area.writeBytes(DefinitionsTest.bytes(0, 'A', 0));
		DefinitionsTest.writeInt(area, START_X << 14 | START_Y);
		DefinitionsTest.writeInt(area, 0);
		DefinitionsTest.writeInt(area, 0);
		area.writeBytes(DefinitionsTest.bytes(0, 1, 0, 1, 0, 0, 1, 0, 25, 0, 25, 0, 25, 0, 25));
		write(content, "19/0-details/0", area.toByteArray());
		write(content, "19/1-primary/0", area.toByteArray());
		// The same version value is written to both the secondary data and the square below.
		int version = MovementHelper.DEFAULT_INSTANCE.mode * 944343001;
		write(content, "19/2-secondary/0", 0, 1, version, 0, 1, 0, 25, 0, 25, 0, 25, 0, 25, 3, 0, 0, 0, 0, 0);
		ByteArrayOutputStream square = new ByteArrayOutputStream();
		square.writeBytes(DefinitionsTest.bytes(version, 25, 25));
		for (int i = 0; i < 64 * 64; i++) {
			// 64 * 64 tiles, three bytes each, all the same.
			square.writeBytes(DefinitionsTest.bytes(1, 0, 1));
		}
		write(content, "18/3", square.toByteArray());
		java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 64 * 64; i++) {
			picture.setRGB(i % 64, i / 64, BLUE);
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(picture, "png", png);
		write(content, "20/3", png.toByteArray());
		// Both ground groups hold the same all-blue picture.
		write(content, "20/4", png.toByteArray());
	}

	/** The pixels of the last frame in the rectangle at (x, y) that pass the test. */
	static int count(int x, int y, int width, int height, java.util.function.IntPredicate test) {
		int[] screen = ClientApplet.renderer.pixels;
		int count = 0;
		for (int row = y; row < y + height; row++) {
			for (int column = x; column < x + width; column++) {
				// Row-major indexing into the renderer's pixels by its width.
				count += test.test(screen[row * ClientApplet.renderer.getWidth() + column]) ? 1 : 0;
			}
		}
		return count;
	}

	/**
	 * An interface component in the plain format (ArrayUtil.decode): type, content type, position and size (shorts),
	 * transparency 0, no parent or hover target, then the type's fields, no options, name or verb.
	 */
	static byte[] component(int type, int contentType, int x, int y, int width, int height, int... fields) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(type);
		// Content type, position and size, each as a big-endian short.
		for (int value : new int[] {contentType, x, y, width, height}) {
			SceneRenderingTest.u16(out, value);
		}
		out.writeBytes(DefinitionsTest.bytes(0, 255, 255, 255, 255));
		out.writeBytes(DefinitionsTest.bytes(fields));
		out.writeBytes(new byte[6]);
		return out.toByteArray();
	}

	static void write(Path content, String path, int... bytes) throws IOException {
		byte[] data = new byte[bytes.length];
		// The cast keeps the low 8 bits, so -1 and 255 give the same byte.
		for (int i = 0; i < bytes.length; i++) {
			data[i] = (byte) bytes[i];
		}
		write(content, path, data);
	}

	static void write(Path content, String path, byte[] data) throws IOException {
		Path file = content.resolve(path);
		Files.createDirectories(file.getParent());
		Files.write(file, data);
	}
}
