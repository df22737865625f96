package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInCallbacks;

/**
 * World views: the top-level view made at load, the views of world entities made and
 * dropped by the entity update, and the reset a logout does; each view with its own scene and
 * collision maps; a region's turned chunk put into a view, and a loc taken off by a spawn.
 */
class WorldViewTest {
	StandInCallbacks host;

	@BeforeEach
	void setUp() throws Exception {
		// allocateInstance makes a client without running its constructor.
		BaseStore.gameClient = (client) DefinitionsTest.unsafe().allocateInstance(client.class);
		this.host = new StandInCallbacks();
		// A fresh host and manager per test, so no view or event carries over from another test.
		client.callbacks = this.host;
		client.worldViewManager = new WorldViewManager();
	}

	@Test
	void entityViewsComeAndGoAndTheHostIsTold() {
		// 104 x 104 tiles on 4 planes. The top-level view always has id -1.
		WorldViewImpl root = client.worldViewManager.createRootWorldView(104, 104, 4, 0);
		assertSame(root, FileStore2.world);
		assertEquals(-1, root.getId());
		assertSame(root, client.worldViewManager.getWorldViewById(-1));

		// A world entity's view, as the entity update makes it (sizes in tiles).
		WorldViewImpl ship = ScriptStack.create(7, 16, 24, 0);
		assertEquals(7, ship.getId());
		assertEquals(16, ship.getSizeX());
		assertEquals(24, ship.getSizeY());
		assertSame(ship, client.worldViewManager.getWorldViewById(7));
		// One collision map per plane.
		assertEquals(4, ship.getCollisionMaps().length);

		client.worldViewManager.deleteWorldViewById(7, (byte) 0);
		assertNull(client.worldViewManager.getWorldViewById(7));
		// Deleting the view reports it to the host exactly once.
		assertEquals(1, this.host.getDespawned().size());
		assertSame(ship, this.host.getDespawned().get(0));
	}

	/**
	 * The entity update (a TYPE_7 packet of count 0) drops the one world entity the top-level view tracks, and its view:
	 * the count of views (what the minimap markers size their arrays by) is back at one.
	 */
	@Test
	void theEntityUpdateDropsAViewAndTheCountFollows() {
		WorldViewImpl root = client.worldViewManager.createRootWorldView(104, 104, 4, 0);
		WorldViewImpl ship = ScriptStack.create(7, 16, 24, 0);
		// The top-level view tracks entity 7 both here and in worldEntities, as an earlier entity
		// update would leave it.
		root.smallCache.add(7, 0);
		root.worldEntities.put(new PlayerEntity(7, ship), 7);
		// Two views: the top-level one and the ship's.
		assertEquals(2, client.worldViewManager.getWorldViewCount(0));
		client.playerSync = new PlayerSyncManager();
		client.packetWriter = new PacketWriter();
		// The packet's length, 1 byte (the count), stored as client.java stores it.
		client.packetWriter.packetLength = 1 * 1890567997;
		// Its single byte, the entity count, is 0.
		BitPacketBuffer buffer = new BitPacketBuffer(1);
		client.handlePacket(EntryKind.TYPE_7, buffer, 1);
		assertNull(client.worldViewManager.getWorldViewById(7));
		assertEquals(1, client.worldViewManager.getWorldViewCount(0));
	}

	/** A world entity's view (16 x 24 tiles) tells the host of the item on its tile (10, 20), and reads no tile past its size. */
	@Test
	void aWorldEntitysViewTellsTheHostOfItsItems() {
		client.worldViewManager.createRootWorldView(104, 104, 4, 0);
		WorldViewImpl ship = ScriptStack.create(7, 16, 24, 0);
		// Set only for the call below and cleared afterwards, so later tests do not see it.
		Bounds.cachedBounds = new Player(5);
		// Plane 0, tile (10, 20), inside the ship's 16 x 24.
		ship.tileObjects[0][10][20] = new LinkedDeque();
		LinkedDeque.addFirstOf(ship.tileObjects[0][10][20], new GroundItem());
		ship.postItemSpawnedEvents();
		Bounds.cachedBounds = null;
		java.util.List<net.runelite.api.events.ItemSpawned> spawned = this.host.getEvents(net.runelite.api.events.ItemSpawned.class);
		assertEquals(1, spawned.size());
		// The item carries the ship's view id, 7, not the top-level -1.
		assertEquals(7, ((GroundItem) spawned.get(0).getItem()).worldViewId);
	}

	/** Two locs of an ambient sound put into a view: the host is told of each one's own sound, the second at (20, 30). */
	@Test
	void eachLocsAmbientSoundIsTheOneTheHostIsToldOf() throws Exception {
		WorldViewImpl view = client.worldViewManager.createRootWorldView(104, 104, 4, 0);
		// Loc 8: opcode 78, sound 5, volume 100, min volume 0, fade speed and duration 0, the default curves.
		FileStore.archive = DefinitionsTest.archive(DefinitionsTest.group(6, java.util.Map.of(8, DefinitionsTest.bytes(78, 0, 5, 100, 0, 0, 0, 0, 0, 0, 0, 0, 0))));
		LruCache.clear(FileStore.cache);
		MapDecoder.addLoc(view, 0, 10, 10, 8, 10, 0);
		MapDecoder.addLoc(view, 0, 20, 30, 8, 10, 0);
		java.util.List<net.runelite.api.events.AmbientSoundEffectCreated> created = this.host.getEvents(net.runelite.api.events.AmbientSoundEffectCreated.class);
		assertEquals(2, created.size());
		// A tile is 128 units: tile 10 gives 1280, and the second loc's (20, 30) gives 2560 and
		// 3840.
		assertEquals(10 << 7, created.get(0).getAmbientSoundEffect().getMinPosition().getX());
		assertEquals(20 << 7, created.get(1).getAmbientSoundEffect().getMinPosition().getX());
		assertEquals(30 << 7, created.get(1).getAmbientSoundEffect().getMinPosition().getY());
	}

	/**
	 * A region's files put into a view through its chunk grid: the one chunk given is region (25, 25)'s first, turned
	 * once (rotation 1): its tile (1, 0) lands on (40, 46) of the scene, and loc 7 (two tiles wide, an object) at (1, 0)
	 * on (40, 45), turned too, so it covers (40, 45) and (40, 46). A spawn of nothing on its tile takes it off again.
	 */
	@Test
	void aTurnedChunkIsPlacedTurnedAndASpawnTakesItsLocOff() throws Exception {
		WorldViewImpl view = client.worldViewManager.createRootWorldView(104, 104, 4, 0);
		FileStore.archive = DefinitionsTest.archive(DefinitionsTest.group(6, java.util.Map.of(7, DefinitionsTest.bytes(14, 2, 0))));
		LruCache.clear(FileStore.cache);
		java.io.ByteArrayOutputStream terrain = new java.io.ByteArrayOutputStream();
		// Tile (1, 0): a height of 40 and settings 1; the others no fields.
		terrain.writeBytes(new byte[64]);
		terrain.writeBytes(DefinitionsTest.bytes(1 | 8, 0, 40, 1));
		// 4 planes of 64 * 64 is 16384 tiles; minus the 64 written and the one record, that leaves
		// 16319 zero bytes.
		terrain.writeBytes(new byte[4 * 64 * 64 - 65]);
		// 64 + 1 is the x-major index of tile (1, 0).
		byte[] locs = DefinitionsTest.bytes(8, 64 + 1, 10 << 2, 0, 0);
		int[][][] chunks = new int[4][13][13];
		for (int[][] plane : chunks) {
			for (int[] row : plane) {
				java.util.Arrays.fill(row, -1);
			}
		}
		// 200 is region 25's first chunk (25 * 8), and rotation 1 sits at bit 1. Grid cell (5, 5)
		// covers scene tiles 40 to 47 on each axis.
		chunks[0][5][5] = 200 << 14 | 200 << 3 | 1 << 1;
		// Region id 25 << 8 | 25 names region (25, 25).
		MapDecoder.load(view, new SceneSnapshot(false, true, chunks, null, new int[] {25 << 8 | 25}, new int[] {0}, new int[] {1},
				new byte[][] {terrain.toByteArray()}, new byte[][] {locs}), chunks);

		// The height of 40 is stored negated. One turn takes chunk tile (1, 0) to (0, 6), which is
		// scene (40, 46).
		assertEquals(-40, view.tileHeights[0][40][46]);
		assertEquals(1, view.tileSettings[0][40][46]);
		CollisionMap collision = view.getCollisionMaps()[0];
		assertTrue(collision.isBlocked(40, 46, CollisionMap.FLOOR, 0));
		Scene scene = view.scene;
		// gameObjects holds OBJECTS_PER_TILE slots per packed tile; this reads the first slot.
		GameObjectImpl object = scene.gameObjects[scene.pack(0, 40, 45) * Scene.OBJECTS_PER_TILE];
		// The two-tile loc occupies both tiles as one object.
		assertSame(object, scene.gameObjects[scene.pack(0, 40, 46) * Scene.OBJECTS_PER_TILE]);
		assertEquals(1, object.flags >> 6, "turned once");
		// Turned, the loc runs along y, so (41, 45) stays free.
		assertTrue(collision.isBlocked(40, 45, CollisionMap.OBJECT, 0) && !collision.isBlocked(41, 45, CollisionMap.OBJECT, 0));

		// Id -1 spawns nothing, which only takes the loc off; the floor flag from the settings
		// stays.
		MapDecoder.replaceLoc(view, 0, 40, 45, 2, -1, 0, 0);
		assertNull(scene.gameObjects[scene.pack(0, 40, 46) * Scene.OBJECTS_PER_TILE]);
		assertTrue(!collision.isBlocked(40, 46, CollisionMap.OBJECT, 0));
		assertTrue(collision.isBlocked(40, 46, CollisionMap.FLOOR, 0), "the floor stays blocked");
	}

	/**
	 * Through the client's packet handler, the local player's placement on plane 1, then an update that takes it a plane
	 * up (a short move of plane delta 1): the top-level view stands on the player's plane (the one the 3D view, the
	 * minimap and the walk's route read).
	 */
	@Test
	void theTopLevelViewStandsOnTheLocalPlayersPlane() {
		WorldViewImpl root = client.worldViewManager.createRootWorldView(104, 104, 4, 0);
		client.localPlayerIndex = PlayerUpdateTest.LOCAL * PlayerUpdateTest.LOCAL_INDEX_WRITE;
		client.playerSync = new PlayerSyncManager();
		// 30 bits: plane 1 at bit 28, x 50 at bit 14, y 60 in the low bits.
		PlayerUpdateTest.Bits placement = new PlayerUpdateTest.Bits().put(30, 1 << 28 | 50 << 14 | 60);
		// One 18-bit zero for each other player index, 2 to 2047.
		for (int i = 2; i < 2048; ++i) {
			placement.put(18, 0);
		}
		BitPacketBuffer buffer = placement.end().buffer();
		client.handlePacket(EntryKind.TYPE_4, buffer, buffer.data.length);
		assertEquals(1, root.getPlane());
		// Pass 1: the local slot's record, type 3 near (12 bits: plane delta, dx, dy); pass 4: one skip run.
		PlayerUpdateTest.Bits up = new PlayerUpdateTest.Bits().put(1, 1).put(1, 0).put(2, 3).put(1, 0).put(12, 1 << 10).end();
		buffer = up.put(1, 0).put(2, 3).put(11, 2045).end().buffer();
		client.handlePacket(EntryKind.TYPE_5, buffer, buffer.data.length);
		assertEquals(2, root.getPlane());
	}

	/**
	 * A world entity in the top-level view (as the entity update makes it) tells the host the plane of the view it
	 * stands in as its base height and movement speed.
	 */
	@Test
	void aWorldEntityTellsTheHostThePlaneOfItsView() {
		WorldViewImpl root = client.worldViewManager.createRootWorldView(104, 104, 4, 0);
		// WorldViewImpl.plane is read * -71765503; this is its write constant.
		root.plane = 2 * (int) PlayerUpdateTest.modInverse(-71765503);
		PlayerEntity entity = new PlayerEntity(7, ScriptStack.create(7, 16, 24, 0));
		assertEquals(2, entity.getBaseHeight());
		assertEquals(2, entity.getMovementSpeed());
	}

	@Test
	void aLogoutResetKeepsOnlyTheEmptiedTopLevelView() {
		WorldViewImpl root = client.worldViewManager.createRootWorldView(104, 104, 4, 0);
		ScriptStack.create(3, 8, 8, 0);
		ScriptStack.create(4, 8, 8, 0);
		Player player = new Player(5);
		root.players.put(player, 5);
		// Blocks tile (10, 10) on plane 0 so the reset's clearing can be seen.
		root.getCollisionMaps()[0].markArea(10, 10, 1, 1, 0, true, (byte) 0);

		StateReset.clear(0);

		assertNull(client.worldViewManager.getWorldViewById(3));
		assertNull(client.worldViewManager.getWorldViewById(4));
		assertSame(root, client.worldViewManager.getWorldViewById(-1));
		assertNull(root.getPlayerAt(5));
		assertTrue(!root.getCollisionMaps()[0].isBlocked(10, 10, 0x100, 0), "collision is cleared");
		// Views 3 and 4 at least; other despawns may be reported as well.
		assertTrue(this.host.getDespawned().size() >= 2);
	}
}
