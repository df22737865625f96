package unnamed;

/**
 * An occluder: a wall or floor (type 1..5) that hides what is behind it, by its tile bounds
 * (value1..value4), its corners (x0/x1, y0/y1, z0/z1) and how its bounds grow with distance
 * (the slopes); value12 is the side it is seen from.
 */
public final class SceneTile {
	int value1;
	int value2;
	int value3;
	int value4;
	int type;
	static final int CONST_A = 14;
	int x0;
	int x1;
	static final int CONST_B = 56;
	int y0;
	int y1;
	int z0;
	int z1;
	int value12;
	int slopeX0;
	int slopeX1;
	int slopeY0;
	int slopeY1;
	int slopeZ0;
	int slopeZ1;

	/**
	 * Removes at most one item: the first whose id equals the low 15 bits of id and whose tag
	 * matches.
	 */
	static void removeObject(WorldViewImpl worldView, int plane, int x, int y, int id, int tag, int check) {
		try {
			LinkedDeque objects = worldView.tileObjects[plane][x][y];
			if (objects != null) {
				if (check <= 295996282) {
					throw new IllegalStateException();
				}
				for (GroundItem item = (GroundItem) objects.advanceCursorBackward(); null != item; item = (GroundItem) objects.stepCursorBackward()) {
					if ((id & 0x7fff) == item.itemId * -1278167567) {
						if (check <= 295996282) {
							throw new IllegalStateException();
						}
						if (item.quantity * -1278625025 == tag) {
							if (check <= 295996282) {
								throw new IllegalStateException();
							}
							item.unlinkSelf();
							break;
						}
					}
				}
				// An emptied list is dropped so the tile reads as having no objects.
				if (objects.advanceCursorBackward() == null) {
					if (check <= 295996282) {
						throw new IllegalStateException();
					}
					worldView.tileObjects[plane][x][y] = null;
				}
				// Runs whenever the tile had a list, even if no item matched.
				AmbientSound.selectSoundAt(worldView, plane, x, y, (byte) -4);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("jk.kh(").append(')').toString());
		}
	}

	SceneTile() {
	}
}
