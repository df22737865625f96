package unnamed;

/**
 * Holds the client's preferences (volumes, screen mode, remembered username) and the player
 * group whose level the volume commands set.
 */
public class Dispatcher {
	public static ClientPreferences preferences;
	static PlayerList current;
	/** The roofs setting: on hides the roofs above the player (off until a setting turns it on). */
	static Options roofSetting = new Options();

	/**
	 * The viewport's step for a top menu entry of type 60: its identifier counts sixteenths of a
	 * turn, which the caller scales by 128 into the 2048 units of an orientation. The given model
	 * is put in the view's scene for this frame at the local player's place, turned that way (no
	 * model draws nothing: Scene.addEntity takes none).
	 */
	static void applyEvent(WorldViewImpl world, int orientation, ModelData2 model, byte guard) {
		// With no local player or scene, nothing is placed.
		Player player = Bounds.cachedBounds;
		if (player == null || world.scene == null) {
			return;
		}
		// Positions are stored encoded and decoded here before the scene call.
		int x = player.x * 303437413;
		int y = player.y * -1160761169;
		int plane = world.plane * -71765503;
		int height = HeightMap.getHeight(world, x, y, plane, 0);
		// & 2047 wraps any value into one turn: 2304 becomes 256.
		world.scene.addEntity(plane, x, y, height, 60, model, orientation & 2047, -1L, false);
	}
}
