package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInCallbacks;

/**
 * Projectiles: one made the way the host asks for it (client.spawnProjectile), then moved
 * and put in the scene once a frame by CacheHolder.update until its end cycle.
 */
class ProjectileTest {
	static final int SPOT = 1234;

	/**
	 * Inverse of the read constant modulo 2^32, used to store a value so that it reads back
	 * unchanged.
	 */
	static int write(int readConstant) {
		return BigInteger.valueOf(readConstant & 0xffffffffL).modInverse(BigInteger.ONE.shiftLeft(32)).intValue();
	}

	@BeforeEach
	void setUp() throws Exception {
		BaseStore.gameClient = (client) DefinitionsTest.unsafe().allocateInstance(client.class);
		client.callbacks = new StandInCallbacks();
		client.worldViewManager = new WorldViewManager();
		client.worldViewManager.createRootWorldView(104, 104, 4, 0);
		// The projectile list is static and shared between tests, so it is emptied and first() is
		// this test's projectile.
		client.projectiles.clear();
		// The spot animation's definition, as the definitions cache would hold it.
		ObjectDefinition.definitionCache.put(new ObjectDefinition(), SPOT);
	}

	@Test
	void aProjectileArcsToItsTargetTileAndIsDroppedAfterItsEndCycle() {
		int startX = 10 * 128 + 64;
		int startY = 10 * 128 + 64;
		int targetX = 20 * 128 + 64;
		int targetY = 10 * 128 + 64;
		// Leaves at height -200 at cycle 0, rising at slope 16, and lands 100 above the ground at cycle 30.
		ClientProjectile projectile = (ClientProjectile) BaseStore.gameClient.spawnProjectile(SPOT, 0, startX, startY, -200, 0, 30, 16, 0, 100,
				null, targetX, targetY);
		// A spawned projectile is put at the head of the client's list.
		assertTrue(client.projectiles.first() == projectile);

		int cycleWrite = write(-1422845267);
		// Each update moves the projectile on by one cycle.
		client.cycleDelta = 1 * write(-2086128627);
		double highest = 0;
		// Runs up to and including the end cycle 30, so the last update leaves the projectile at
		// its landing point.
		for (int cycle = 0; cycle <= 30; ++cycle) {
			client.cycle = cycle * cycleWrite;
			CacheHolder.update(0);
			// Heights grow downwards, so the least value is the highest point; starting at 0 (the
			// ground), the minimum finds the peak.
			highest = Math.min(highest, projectile.z);
		}

		assertEquals(targetX, projectile.x, 1.0);
		assertEquals(targetY, projectile.y, 1.0);
		assertEquals(-100, projectile.z, 1.0);
		// Heights grow downwards: the arc rose above both its start and its end.
		assertTrue(highest < -200);

		// Cycle 31 is past the end cycle, so this update removes the projectile.
		client.cycle = 31 * cycleWrite;
		CacheHolder.update(0);
		assertFalse(client.projectiles.first() == projectile, "a finished projectile is let go");
	}
}
