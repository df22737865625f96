package unnamed;

/**
 * A position kept relative to an origin: ValueType.moveRelative takes world coordinates off the
 * origin and moves the position there. originX and originY are stored multiplied (read
 * * 374436675 and * -1744213549).
 */
public class OriginPosition {
	int originX;
	int originY;
	int x;
	int y;
	int z;

	/**
	 * Sets only the position; the origin fields stay as they are.
	 */
	void moveTo(int x, int y, int z, int guard) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
