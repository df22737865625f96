package unnamed;

import net.runelite.api.GroundObject;

/**
 * A ground decoration of the scene (Scene.groundObjects, one per tile): where it stands (x and y
 * fine, z its height), its model, its hash and flags. Also holds the sound task the load stages
 * start (soundTask).
 */
public final class GroundObjectImpl implements GroundObject {

	/**
	 * Shared static, not one per decoration.
	 */
	static SoundEngine soundTask;

	int z;
	int x;
	int y;
	ModelBase renderable;
	long hash;
	int flags;

	GroundObjectImpl() {
	}

	public long getHash() {
		return this.hash;
	}
}
