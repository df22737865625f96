package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInCallbacks;
import sun.misc.Unsafe;

/**
 * Job 10, world views: the top-level view made at load, the views of world entities made and
 * dropped by the entity update, and the reset a logout does; each view with its own scene and
 * collision maps.
 */
class WorldViewTest {
	StandInCallbacks host;

	@BeforeEach
	void setUp() throws Exception {
		Field field = Unsafe.class.getDeclaredField("theUnsafe");
		field.setAccessible(true);
		BaseStore.gameClient = (client) ((Unsafe) field.get(null)).allocateInstance(client.class);
		this.host = new StandInCallbacks();
		client.callbacks = this.host;
		client.worldViewManager = new WorldViewManager();
	}

	@Test
	void entityViewsComeAndGoAndTheHostIsTold() {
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
		assertEquals(4, ship.getCollisionMaps().length);

		client.worldViewManager.deleteWorldViewById(7, (byte) 0);
		assertNull(client.worldViewManager.getWorldViewById(7));
		assertEquals(1, this.host.getDespawned().size());
		assertSame(ship, this.host.getDespawned().get(0));
	}

	@Test
	void aLogoutResetKeepsOnlyTheEmptiedTopLevelView() {
		WorldViewImpl root = client.worldViewManager.createRootWorldView(104, 104, 4, 0);
		ScriptStack.create(3, 8, 8, 0);
		ScriptStack.create(4, 8, 8, 0);
		Player player = new Player(5);
		root.players.put(player, 5);
		root.getCollisionMaps()[0].markArea(10, 10, 1, 1, 0, true, (byte) 0);

		StateReset.clear(0);

		assertNull(client.worldViewManager.getWorldViewById(3));
		assertNull(client.worldViewManager.getWorldViewById(4));
		assertSame(root, client.worldViewManager.getWorldViewById(-1));
		assertNull(root.getPlayerAt(5));
		assertTrue(!root.getCollisionMaps()[0].isBlocked(10, 10, 0x100, 0), "collision is cleared");
		assertTrue(this.host.getDespawned().size() >= 2);
	}
}
