package unnamed;

/**
 * Adds one draw group of NPCs to the scene.
 */
public class ConfigTable {
	static void addLayer(WorldViewImpl world, EntityGroup group, int guard) {
		// This only forwards; ShapeType.queueLocations does the queuing.
		ShapeType.queueLocations(world, group, 1);
	}
}
