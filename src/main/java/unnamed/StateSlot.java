package unnamed;

/**
 * World map operations the interface runs on the world map (ComponentList): drawing it into a
 * component (content type 1400) and making it draw again after the brightness changed.
 */
public class StateSlot {

	/**
	 * Draws the world map into the box at (x, y) of size width by height: the view moves one step
	 * toward its target, then the map squares around the view's centre are drawn at the map's
	 * zoom (getWorldMapZoom pixels a tile), clipped to the box, and over them the map elements that
	 * are not disabled, the flashing ones blinking.
	 */
	static void render(ComponentList map, int x, int y, int width, int height, int cycle, double brightness) {
		if (map == null) {
			return;
		}
		// The view steps toward its target even while the map is not loaded.
		map.tick();
		if (map.contents == null || !map.contents.isLoaded()) {
			return;
		}
		float scale = map.getWorldMapZoom();
		// Half the box in tiles, rounded up so a partly covered edge tile still draws; e.g. width
		// 100 at zoom 4 gives 13.
		int halfWidth = (int) Math.ceil(width / scale / 2.0F);
		int halfHeight = (int) Math.ceil(height / scale / 2.0F);
		// The centre relative to the loaded map's base, since the squares are addressed from that
		// base.
		int centerX = map.centerX - map.contents.getBaseX();
		int centerY = map.centerY - map.contents.getBaseY();
		// The caller's clip is saved, narrowed to the box, and restored after, so nothing is drawn
		// outside either.
		int[] clip = new int[4];
		ClipBounds.getClip(clip);
		ClipBounds.setClip(Math.max(clip[0], x), Math.max(clip[1], y), Math.min(clip[2], x + width),
				Math.min(clip[3], y + height));
		WorldMapData2.renderScaledSquares(map.contents, centerX - halfWidth, centerY - halfHeight, centerX + halfWidth,
				centerY + halfHeight, x, y, x + width, y + height);
		if (!map.elementsDisabled) {
			map.contents.drawRegions(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight, x, y,
					x + width, y + height, map.hiddenElements(), map.visible, map.flashTicks, map.flashPeriod, false);
		}
		ClipBounds.restoreClip(clip);
	}

	/**
	 * The map drawn so far was made with the old brightness: the area on display is loaded again
	 * (the view stays where it is), so it is drawn anew.
	 */
	static void refresh(ComponentList map, byte guard) {
		WorldMapArea area = map.displayArea;
		if (area == null) {
			return;
		}
		// show resets the view; the saved plane, centre and target are put back after it.
		int plane = map.plane;
		int centerX = map.centerX;
		int centerY = map.centerY;
		int targetX = map.targetX;
		int targetY = map.targetY;
		// Cleared so that show loads the area again instead of keeping the old one.
		map.displayArea = null;
		map.show(area);
		map.plane = plane;
		map.centerX = centerX;
		map.centerY = centerY;
		map.targetX = targetX;
		map.targetY = targetY;
	}

	StateSlot() throws Throwable {
		throw new Error();
	}
}
