package unnamed;

/**
 * Facing angles in the game's units: 2048 to a full turn, 0 facing south, 512 west, 1024 north,
 * 1536 east.
 */
public class Angles {
	/**
	 * The angle an actor faces to look along the offset (dx, dz) from itself to its target, taken
	 * as actor minus target: a target north of the actor (dz < 0) gives 1024.
	 */
	static int delta(int dx, int dz, byte guard) {
		// atan2 radians are scaled to 2048 units and the cast truncates; & 2047 wraps negatives,
		// so -512 becomes 1536.
		return (int) (Math.atan2((double) dx, (double) dz) * 2048.0 / (2.0 * Math.PI)) & 2047;
	}
}
