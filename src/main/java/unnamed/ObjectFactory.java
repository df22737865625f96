package unnamed;

/**
 * Statics of the interface side: the world map, the second resource cache the load stages make,
 * and small helpers the ambient sounds and world views use.
 */
public class ObjectFactory {

	static ComponentList worldMap;
	static ResourceCache2 secondaryCache;

	/** The level a fading sound is at now; 0 for a channel with no sound (not yet started, or released). */
	static int currentValueOf(BlockChunk sound, int guard) {
		return sound == null ? 0 : sound.currentValue();
	}

	/**
	 * The scene position (x, 0, y) of a point of a world view, as a vector. World views place
	 * their points in the scene without a transform.
	 */
	static Vector3 positionOf(WorldViewImpl world, int x, int y, int guard) {
		// The point's y becomes the vector's third component, with height 0. So (3, 7) gives (3.0,
		// 0.0, 7.0).
		return Vector3.create((float) x, 0.0F, (float) y);
	}

	static Vector3 createVector(WorldViewImpl world, int x, int y, int guard) {
		return positionOf(world, x, y, guard);
	}

	ObjectFactory() throws Throwable {
		throw new Error();
	}
}
