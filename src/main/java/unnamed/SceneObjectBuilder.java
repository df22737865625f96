/*
 * Builds a GroundItem from its arguments, with start and end cycles taken relative to
 * client.cycle. It adds the item to the per-tile LinkedDeque in world.tileObjects, creating that
 * deque on first use. It then calls AmbientSound.selectSoundAt for the same tile.
 */
package unnamed;

public class SceneObjectBuilder {
	public static final int BASE_ID = 47;

	static ClanData sceneHelper;

	int sizeX;

	int sizeZ;

	int sizeY;

	static final int ALT_ID = 44;

	static void addSceneObject(WorldViewImpl world, int level, int x, int y, int height, int type, int count, int startOffset, int endOffset, int variant, boolean visible, int guard) {
		try {
			GroundItem item = new GroundItem();
			item.itemId = height * -1179935983;
			int sceneParam = 1520256255 * type;
			item.setType(-1278625025 * sceneParam);
			item.quantity = sceneParam;
			item.setCount(count, -2147287951);
			// The offsets are added to the current client.cycle before scaling, so the stored
			// cycles are absolute rather than relative.
			item.startCycle = -1060720289 * (startOffset + -1422845267 * client.cycle);
			item.endCycle = -2063708109 * (endOffset + -1422845267 * client.cycle);
			item.variant = -97208931 * variant;
			item.visible = visible;
			// The deque is created lazily because addFirstOf needs a non-null deque for this tile.
			if (world.tileObjects[level][x][y] == null) {
				if (guard == 230470231) {
					throw new IllegalStateException();
				}

				world.tileObjects[level][x][y] = new LinkedDeque();
			}

			LinkedDeque.addFirstOf(world.tileObjects[level][x][y], item);
			AmbientSound.selectSoundAt(world, level, x, y, (byte) 51);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("jw.kq(").append(')').toString());
		}
	}

	SceneObjectBuilder() {
	}
}
