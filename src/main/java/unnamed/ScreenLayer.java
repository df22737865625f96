/*
 * Declares a layer contract of per-index queries (flags, sizes, spans, bounds and offsets) plus
 * static helpers that work on scene and player state. findElement bounds-checks an index into a
 * registry's entries array. hitTestClip tests a point against a scene's occluder list.
 * layoutChildren writes the same movement path into every player of a list, offset by the list's
 * tile position. The helpers share no state with each other or with the instance methods beyond
 * what their arguments carry.
 */
package unnamed;

public interface ScreenLayer {
	
	public boolean isEnabled(int paramInt);
	
	public int measureSize(int paramInt1, byte paramByte);
	
	/**
	 * Passes a fixed byte as the second argument, so callers can ask for a size with only the
	 * index.
	 */
	default int measureDefault(int param)
	{
		return measureSize(param, (byte) -50);
	}

	public static Element findElement(EntryRegistry reg, int idx) {
		if (reg == null)
			reg.prepare(idx);
		// Indexes outside the range from zero up to the registry count return null instead of
		// throwing.
		return idx >= 0 && idx < -1088846521 * reg.count ? reg.entries[idx]
				: null;
	}

	public int[] getSpans(int paramInt);

	public int[] getRange(int paramInt1, int paramInt2);

	boolean hasChildren(int paramInt);

	int[] getBounds(int param);

	public static boolean hitTestClip(Scene scnTmpGeom, int qX, int qY, int qZ)
	{
		// Occluders are checked in array order, and the first one that contains the point ends the
		// search with true; types other than 1 to 5 are skipped.
		for (int i = 0; i < scnTmpGeom.occluderCount; i++) {
			SceneTile tileQ = scnTmpGeom.occluders[i];
			if (tileQ.type * -1586443513 == 1) {
				int dx = tileQ.x0 * -1134792567 - qX;
				// Only points on the near side (dx positive) are tested. Each bound moves from its
				// edge by slope times distance in 8-bit fixed point: a slope product of 512 at dx
				// 3 adds 1536>>8 = 6.
				if (dx > 0) {
					int minY = tileQ.y0 * 1813630749
							+ (tileQ.slopeY0 * -2084873843 * dx >> 8);
					int maxY = tileQ.y1 * -968611377
							+ (tileQ.slopeY1 * 1125511533 * dx >> 8);
					int minZ = tileQ.z0 * 754158615
							+ (tileQ.slopeZ0 * -736166349 * dx >> 8);
					int maxZ = tileQ.z1 * -1259682761
							+ (tileQ.slopeZ1 * -1715814317 * dx >> 8);
					if (qZ >= minY && qZ <= maxY && qY >= minZ && qY <= maxZ)
						return true;
				}
			} else if (tileQ.type * -1586443513 == 2) {
				// Mirror of type 1: the point must lie past x0 rather than before it.
				int dx = qX - tileQ.x0 * -1134792567;
				if (dx > 0) {
					int minY = tileQ.y0 * 1813630749
							+ (tileQ.slopeY0 * -2084873843 * dx >> 8);
					int maxY = tileQ.y1 * -968611377
							+ (tileQ.slopeY1 * 1125511533 * dx >> 8);
					int minZ = tileQ.z0 * 754158615
							+ (tileQ.slopeZ0 * -736166349 * dx >> 8);
					int maxZ = tileQ.z1 * -1259682761
							+ (tileQ.slopeZ1 * -1715814317 * dx >> 8);
					if (qZ >= minY && qZ <= maxY && qY >= minZ && qY <= maxZ)
						return true;
				}
			} else if (tileQ.type * -1586443513 == 3) {
				// Types 3 and 4 measure distance along y0 against qZ, then test qX and qY against
				// the interpolated x and z ranges.
				int dy = tileQ.y0 * 1813630749 - qZ;
				if (dy > 0) {
					int minX = tileQ.x0 * -1134792567
							+ (tileQ.slopeX0 * 1510671523 * dy >> 8);
					int maxX = tileQ.x1 * 344670591
							+ (tileQ.slopeX1 * 487184861 * dy >> 8);
					int minZ = tileQ.z0 * 754158615
							+ (tileQ.slopeZ0 * -736166349 * dy >> 8);
					int maxZ = tileQ.z1 * -1259682761
							+ (tileQ.slopeZ1 * -1715814317 * dy >> 8);
					if (qX >= minX && qX <= maxX && qY >= minZ && qY <= maxZ)
						return true;
				}
			} else if (tileQ.type * -1586443513 == 4) {
				int dy = qZ - tileQ.y0 * 1813630749;
				if (dy > 0) {
					int minX = tileQ.x0 * -1134792567
							+ (tileQ.slopeX0 * 1510671523 * dy >> 8);
					int maxX = tileQ.x1 * 344670591
							+ (tileQ.slopeX1 * 487184861 * dy >> 8);
					int minZ = tileQ.z0 * 754158615
							+ (tileQ.slopeZ0 * -736166349 * dy >> 8);
					int maxZ = tileQ.z1 * -1259682761
							+ (tileQ.slopeZ1 * -1715814317 * dy >> 8);
					if (qX >= minX && qX <= maxX && qY >= minZ && qY <= maxZ)
						return true;
				}
			} else if (tileQ.type * -1586443513 == 5) {
				// Type 5 has only one direction: qY must lie past z0.
				int dz = qY - tileQ.z0 * 754158615;
				if (dz > 0) {
					int minX = tileQ.x0 * -1134792567
							+ (tileQ.slopeX0 * 1510671523 * dz >> 8);
					int maxX = tileQ.x1 * 344670591
							+ (tileQ.slopeX1 * 487184861 * dz >> 8);
					int minY = tileQ.y0 * 1813630749
							+ (tileQ.slopeY0 * -2084873843 * dz >> 8);
					int maxY = tileQ.y1 * -968611377
							+ (tileQ.slopeY1 * 1125511533 * dz >> 8);
					if (qX >= minX && qX <= maxX && qZ >= minY && qZ <= maxY)
						return true;
				}
			}
		}
		return false;
	}

	public int getOffset(int paramInt);

	public static void layoutChildren(PlayerList nt, int ox, int oy, int tx,
			int ty, int s, int d, int l) {
		if (nt == null) {
			nt.clearAll();
		}
		for (int i = 0; i < nt.players.size(); i++) {
			Player np = nt.players.get(i);
			WorldViewImpl wvl = np.getWorldView((byte) 98);
			// Offset of the list's tile position from the player's world view base, added to each
			// path coordinate below.
			int ax = 1526442279 * nt.position.tileX - wvl.baseX * -1803587969;
			int ay = nt.position.tileY * 1470369101 - wvl.baseY * 1957453421;
			np.moveStartX = (ox + ax) * -1608586979;
			np.moveStartY = (ay + oy) * 76919667;
			np.moveEndX = -343707267 * (ax + tx);
			np.moveEndY = 1915653609 * (ay + ty);
			np.moveStartCycle = -1916523787 * s;
			np.moveEndCycle = d * 2091899381;
			np.moveDirection = 1353025925 * l;
			// Progress restarts at zero so the player begins from the start of the new path.
			np.moveProgress = 0;
			// Must come after the moveEnd assignments, because the target is read back from those
			// fields.
			np.setMoveTarget(np.moveEndX * 1285640149, np.moveEndY * -1261495719,
					2108379222);
			np.plane = -78389477 * nt.position.plane;
		}
	}

	public int getIndex(int paramInt);

	public boolean isMarked(int paramInt, short paramShort);

	boolean isReady(int paramInt);

	public int[] getSizes(int paramInt);

}
