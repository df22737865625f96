package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * The world map operations the scripts run on the world map (ComponentList) that take it as an
 * argument.
 */
public class WorldMap {

	/** Shows the area of that id, when there is one. */
	static void setDisplayArea(ComponentList map, int areaId, byte guard) {
		WorldMapArea area = map.getArea(areaId, 0);
		if (area != null) {
			// An unknown area id leaves the displayed area as it was.
			map.show(area);
		}
	}

	/** Moves the view to a tile of the display area. */
	static void centerOn(ComponentList map, int x, int y, int guard) {
		map.moveTo(x, y);
	}

	/** The x of the tile the view is centred on. */
	static int getLevel(ComponentList map, byte guard) {
		// Despite its name, this returns the view's centre x, not a level.
		return map.centerX;
	}

	/** The y of the tile the view is centred on. */
	static int getLevelOffset(ComponentList map, int guard) {
		// Despite its name, this returns the view's centre y.
		return map.centerY;
	}

	/** The area that holds the tile, or null. */
	static WorldMapArea findRegion(ComponentList map, int plane, int x, int y, int guard) {
		return map.areaAt(plane, x, y);
	}

	/** Flashes blink for the default time again. */
	static void resetView(ComponentList map, int guard) {
		// 50 is the default flash period this sets back.
		map.flashPeriod = 50;
	}

	/** Whether the elements of a category are shown (not disabled). */
	static boolean hasEntry(ComponentList map, int categoryId, int guard) {
		// Categories are shown unless listed, so an id never disabled counts as shown.
		return !map.disabledCategories.contains(categoryId);
	}

	/**
	 * The tile of the element of that id nearest to the given tile on the display area, or null
	 * when the area has none.
	 */
	static TileCoord2 lookupTile(ComponentList map, int elementId, TileCoord2 from, int guard) {
		// Contents that are missing or not yet loaded give null, the same as no element.
		if (map.contents == null || !map.contents.isLoaded()) {
			return null;
		}
		List elements = (List) map.contents.getElementMap().get(elementId);
		if (elements == null) {
			return null;
		}
		TileCoord2 best = null;
		// Starting at Long.MAX_VALUE lets any element win the first comparison; an empty list
		// returns null.
		long bestDistance = Long.MAX_VALUE;
		int fromX = from.tileX * 1526442279;
		int fromY = from.tileY * 1470369101;
		for (Iterator it = elements.iterator(); it.hasNext();) {
			MapArea element = (MapArea) it.next();
			long dx = element.tile.tileX * 1526442279 - fromX;
			long dy = element.tile.tileY * 1470369101 - fromY;
			// The square is taken in long. Comparing squared distances picks the same nearest tile
			// without a square root, and on a tie the element found first stays.
			long distance = dx * dx + dy * dy;
			if (distance < bestDistance) {
				bestDistance = distance;
				best = element.tile;
			}
		}
		return best;
	}

	/**
	 * Shows the area of that id (when there is one) and goes to a tile of it: at once when
	 * instant, else the view moves there.
	 */
	static void showAt(ComponentList map, int areaId, TileCoord2 coord, boolean instant) {
		// The area is set first, so the tile is taken on the new area. instant jumps with
		// setOrigin, and otherwise moveTo moves the view there.
		setDisplayArea(map, areaId, (byte) 0);
		int x = coord.tileX * 1526442279;
		int y = coord.tileY * 1470369101;
		if (instant) {
			map.setOrigin(x, y, (byte) 0);
		} else {
			map.moveTo(x, y);
		}
	}

	WorldMap() throws Throwable {
		throw new Error();
	}
}
