package unnamed;

import java.util.HashMap;

/**
 * An archive the load stages finished, kept under its name (registerArchive) so it can be found
 * and let go again by its id: release drops the files it holds unpacked. Also holds stray
 * statics: node tables a reset makes anew, and the scene's projectile step (update).
 */
public class CacheHolder {

	/**
	 * The registered archives, by archive id.
	 */
	static HashMap entries = new HashMap();

	static NodeHashTable2 cache;

	static NodeHashTable2 table;

	final Archive archive;

	final String name;

	CacheHolder(Archive archive, String name) {
		this.archive = archive;
		this.name = name;
	}

	/**
	 * A stray static of the scene's frame (TileRect draws the world after the players and NPCs
	 * are in the scene, before the graphics objects): the projectiles of the client are aimed at
	 * their targets, moved on by the cycles since the last frame and put in the scene; one on
	 * another plane or past its end cycle is let go, one whose start cycle has not come waits.
	 */
	static void update(int guard) {
		WorldViewImpl world = FileStore2.world;
		// Read once, so every projectile in this pass sees the same cycle.
		int cycle = client.cycle * -1422845267;
		for (ClientProjectile projectile = (ClientProjectile) client.projectiles.first(); projectile != null; projectile = (ClientProjectile) client.projectiles.next()) {
			// The plane is compared in its decoded form. A projectile let go here is never added
			// to the scene.
			if (projectile.plane != world.plane * -71765503 || projectile.isFinished(cycle)) {
				projectile.unlinkSelf();
				continue;
			}
			// A projectile that has not started stays in the list but is not drawn or moved.
			if (cycle < projectile.startCycle) {
				continue;
			}
			// Aims before moving, so each step heads to where the target is in this cycle.
			projectile.aimAtTarget(world, cycle);
			projectile.advance(client.cycleDelta * -2086128627);
			world.scene.addEntity(projectile.plane, (int) projectile.x, (int) projectile.y, (int) projectile.z, 60, projectile, projectile.yaw, -1L, false);
		}
	}

	/**
	 * Keeps a loaded archive under its name; one registered again replaces the old entry.
	 */
	static void registerArchive(Archive archive, String name, byte guard) {
		// Keyed by archive id, so one archive id holds one entry whatever name it is registered
		// under.
		entries.put(Integer.valueOf(archive.archiveId), new CacheHolder(archive, name));
	}

	/**
	 * Drops what the archive holds unpacked and takes it out of the registry; its index stays, so
	 * the groups are read again on their next use.
	 */
	void release() {
		this.archive.clearFiles(0);
		entries.remove(Integer.valueOf(this.archive.archiveId));
	}
}
