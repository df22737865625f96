package unnamed;

/**
 * The destination test of a route search: the path finder asks it, tile by tile, whether a mover
 * of the given size standing on that tile has arrived. Holds the goal tile and the goal's width
 * and height in tiles; read x * -906535551, y * 1024531605, width * 876794791,
 * height * 1893902693.
 */
public abstract class GoalCheck {
	/**
	 * With width and height, the area the mover must reach.
	 */
	int x;
	int y;
	int width;
	int height;

	protected GoalCheck() {
	}

	/**
	 * size is the mover's width in tiles; x and y the tile it would stand on.
	 */
	protected abstract boolean matchesSlot(int size, int x, int y, CollisionMap collisionMap);

	/**
	 * The test the path finder calls; the guard is checked as the subclass sets out.
	 */
	protected abstract boolean matchesSlotChecked(int size, int x, int y, CollisionMap collisionMap, int guard);

	protected abstract boolean matchesSlotAlt(int size, int x, int y, CollisionMap collisionMap);

	protected abstract boolean matchesSlotStrict(int size, int x, int y, CollisionMap collisionMap);

	protected abstract boolean matchesSlotLoose(int size, int x, int y, CollisionMap collisionMap);
}
