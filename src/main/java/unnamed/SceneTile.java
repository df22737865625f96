package unnamed;

public final class SceneTile {
	int value1;
	int value2;
	int value3;
	int value4;
	int value5;
	static final int CONST_A = 14;
	int value6;
	int value7;
	static final int CONST_B = 56;
	int value8;
	int value9;
	int value10;
	int value11;
	int value12;
	int value13;
	int value14;
	int value15;
	int value16;
	int value17;
	int value18;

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
						if (item.tag * -1278625025 == tag) {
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
