package unnamed;

/**
 * Packs the tag of a scene entity: x in bits 0-6, y in bits 7-13, type in bits 14-16, plane in
 * bits 17-18, the interactive flag in bit 19, the id in bits 20-51 and the world view id in bits
 * 52-63 (4095 for none), the layout SceneItemLayer and PerspectiveModelRenderer read.
 */
public class TimeUtil {
	/**
	 * Each field is masked to its width, so a value out of range wraps rather than spilling into
	 * the next field. x 130 is stored as 2, and worldViewId -1 as 4095. guard is not read.
	 */
	static long packTag(int plane, int x, int y, int type, boolean interactive, int id, int worldViewId, int guard) {
		long tag = (long) (x & 127) | (long) (y & 127) << 7 | (long) (type & 7) << 14 | (long) (plane & 3) << 17;
		if (interactive) {
			tag |= 1L << 19;
		}

		// The mask keeps a negative id from sign-extending over the world view bits.
		tag |= ((long) id & 4294967295L) << 20;
		tag |= ((long) worldViewId & 4095L) << 52;
		return tag;
	}

	/**
	 * computeTag, computeStamp and computeTimestamp all return the same packTag result.
	 */
	static long computeTag(int plane, int x, int y, int type, boolean interactive, int id, int worldViewId, int guard) {
		return packTag(plane, x, y, type, interactive, id, worldViewId, guard);
	}

	static long computeStamp(int plane, int x, int y, int type, boolean interactive, int id, int worldViewId, int guard) {
		return packTag(plane, x, y, type, interactive, id, worldViewId, guard);
	}

	static long computeTimestamp(int plane, int x, int y, int type, boolean interactive, int id, int worldViewId, int guard) {
		return packTag(plane, x, y, type, interactive, id, worldViewId, guard);
	}
}
