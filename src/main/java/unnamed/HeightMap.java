package unnamed;

/**
 * Ground height lookups on a world view's height map.
 */
public class HeightMap {
	/**
	 * The ground height under a fine position (128 units a tile), blended between the four corner
	 * heights of its tile. A tile under a bridge (setting bit 2 on plane 1) takes the height of the
	 * plane above. Positions off the view give 0.
	 */
	static int getHeight(WorldViewImpl view, int x, int y, int plane, int guard) {
		int tileX = x >> 7;
		int tileY = y >> 7;
		// Only the tile is bounds-checked. The blend below also reads the corners at tileX + 1 and
		// tileY + 1.
		if (tileX >= 0 && tileY >= 0 && tileX < view.sizeX * 688942373 && tileY < view.sizeY * 1737912357) {
			int level = plane;
			// Only plane 1's settings decide the bridge case. Plane 3 always reads its own
			// heights.
			if (plane < 3 && (view.tileSettings[1][tileX][tileY] & 2) == 2) {
				level = plane + 1;
			}

			int fineX = x & 127;
			int fineY = y & 127;
			int[][] heights = view.tileHeights[level];
			// For example, x = 200 gives tile 1 and fineX 72. Corners at 0 and 128 give (128 * 72)
			// >> 7 = 72.
			int south = heights[tileX][tileY] * (128 - fineX) + heights[tileX + 1][tileY] * fineX >> 7;
			int north = heights[tileX][tileY + 1] * (128 - fineX) + heights[tileX + 1][tileY + 1] * fineX >> 7;
			return south * (128 - fineY) + north * fineY >> 7;
		} else {
			return 0;
		}
	}
}
