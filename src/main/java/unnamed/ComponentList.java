package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * The world map: its areas (decoded from the details group of the world map archive), the area
 * on display and its loaded map data (contents), where the view is centred and where it is
 * heading, the zoom, the map elements that flash (visible = added + extra: single elements and
 * whole categories) and those that are disabled, and the element list the scripts walk. The
 * world map scripts (ScriptOpcodes 6600-6640) drive it; the interface draws it (content types
 * 1400 and 1401) and feeds it the mouse.
 */
public class ComponentList {

	/** Zoom levels the scripts may ask for, in percent. */
	static final int[] ZOOMS = {25, 37, 50, 75, 100, 200};

	Archive archive;
	Archive geography;
	Archive ground;
	Font2 font;
	HashMap fonts;
	IndexedSprite[] mapSceneSprites;

	final HashMap areas = new HashMap();
	WorldMapArea mainArea;
	WorldMapArea displayArea;
	/** The map data of the area on display. */
	WorldMapData2 contents;

	int plane;
	int centerX = -1;
	int centerY = -1;
	int targetX = -1;
	int targetY = -1;
	int zoom = 100;

	boolean showCoordinates;

	/** How many times a flash blinks (0: as long as perpetual), and how many ticks a blink takes. */
	int flashCount = 3;
	int flashPeriod = 50;
	boolean perpetualFlash;
	int flashTicks;
	final HashSet added = new HashSet();
	final HashSet extra = new HashSet();
	final HashSet visible = new HashSet();

	boolean elementsDisabled;
	final HashSet disabledElements = new HashSet();
	final HashSet disabledCategories = new HashSet();

	Iterator elementIterator;

	/** Mouse state: where a drag started and the centre then; -1 when not dragging. */
	int dragStartX = -1;
	int dragStartY = -1;
	int dragCenterX;
	int dragCenterY;
	int mouseX;
	int mouseY;
	boolean mouseInside;

	int blockId;

	/**
	 * Keeps the archives, fonts and map scene sprites, decodes every area of the details group
	 * and shows the main area (the one marked enabled, else the first).
	 */
	static void init(ComponentList map, Archive archive, Archive geography, Archive ground, Font2 font, HashMap fonts,
			IndexedSprite[] mapSceneSprites, int guard) {
		map.archive = archive;
		map.geography = geography;
		map.ground = ground;
		map.font = font;
		map.fonts = fonts;
		map.mapSceneSprites = mapSceneSprites;
		// Areas decoded by an earlier init are dropped before the group is read again.
		map.areas.clear();
		int group = archive.getGroupId(ResourceGroup.LAST.groupName, 0);
		// A negative id means the details group is absent; no area is decoded and none is shown.
		int[] files = group < 0 ? null : archive.getGroupFileIds(group, 0);
		if (files != null) {
			for (int i = 0; i < files.length; ++i) {
				byte[] data = archive.getFile(group, files[i], (byte) 0);
				// A file without data is skipped, and the rest are still decoded.
				if (data == null) {
					continue;
				}
				WorldMapArea area = new WorldMapArea();
				area.decode(new ByteBuffer2(data), files[i], 0);
				map.areas.put(WorldMapArea.getIndexStatic(area, 0), area);
				// The first area decoded becomes main, and an enabled one replaces it only while
				// the current one is not enabled, so the first enabled area wins.
				if (map.mainArea == null || area.isEnabled() && !map.mainArea.isEnabled()) {
					map.mainArea = area;
				}
			}
		}
		if (map.mainArea != null) {
			map.show(map.mainArea);
		}
	}

	/**
	 * Shows an area: its map data is loaded (once its files are in: loadContents), and the view
	 * goes to its origin.
	 */
	void show(WorldMapArea area) {
		// Showing the area already on display keeps its loaded contents and the view where they
		// are.
		if (area == null || area == this.displayArea) {
			return;
		}
		this.displayArea = area;
		// Each switch starts from fresh map data, and the previous area's data is dropped.
		this.contents = new WorldMapData2(this.mapSceneSprites, this.fonts, this.geography, this.ground);
		// Loads now if the files are ready; otherwise tick and isLoaded try again later.
		this.loadContents();
		TileCoord2 origin = area.getLocationCopy((byte) 0);
		this.plane = origin.plane * -1110557383;
		this.centerX = this.targetX = origin.tileX * 1526442279;
		this.centerY = this.targetY = origin.tileY * 1470369101;
		// Drops the element walk so it does not go on over the previous area's elements.
		this.elementIterator = null;
		this.blockId = WorldMapArea.getIndexStatic(area, 0) * 1455334493;
	}

	/**
	 * Loads the display area's map data once both its halves (the PRIMARY and SECONDARY files of
	 * its name) are in the archive; until then the files are asked for and nothing is loaded.
	 */
	void loadContents() {
		// Skipped while a load is running, so load is called only once for these contents.
		if (this.contents == null || this.contents.loading || this.displayArea == null) {
			return;
		}
		String name = this.displayArea.getInternalName();
		boolean primary = this.archive.isFileReady(MapArchiveGroup.PRIMARY.groupName, name, (byte) 0);
		boolean secondary = this.archive.isFileReady(MapArchiveGroup.SECONDARY.groupName, name, (byte) 0);
		if (primary && secondary) {
			this.contents.load(this.archive, name, client.membersWorld, 0);
		}
	}

	WorldMapArea getArea(int id, int guard) {
		return (WorldMapArea) this.areas.get(id);
	}

	int getDisplayAreaId(int guard) {
		return this.displayArea == null ? -1 : WorldMapArea.getIndexStatic(this.displayArea, 0);
	}

	WorldMapArea getShownArea(int guard) {
		return this.displayArea;
	}

	boolean isLoaded(int guard) {
		this.loadContents();
		// Asking also tries the load, so polling this drives loading forward.
		return this.contents != null && this.contents.isLoaded();
	}

	/** The area, among all, that holds the tile; null when none does. */
	WorldMapArea areaAt(int plane, int x, int y) {
		// HashMap order is not fixed, so with overlapping areas it is not fixed which one is
		// returned.
		for (Iterator it = this.areas.values().iterator(); it.hasNext();) {
			WorldMapArea area = (WorldMapArea) it.next();
			// The layers take the plane first, whatever containsSurface's parameter names say.
			if (area.containsSurface(plane, x, y)) {
				return area;
			}
		}
		return null;
	}

	/**
	 * Goes to the tile: the area holding it is shown (the display area when none does), and the
	 * view is centred there at once when jump, else it moves there.
	 */
	void setTile(int plane, int x, int y, boolean jump, byte guard) {
		WorldMapArea area = this.areaAt(plane, x, y);
		// When no area holds the tile, the display area stays, but the plane and target still
		// change.
		if (area != null) {
			this.show(area);
		}
		this.plane = plane;
		this.targetX = x;
		this.targetY = y;
		if (jump) {
			this.centerX = x;
			this.centerY = y;
		}
	}

	/** Moves the view to a tile of the display area over the next ticks. */
	void moveTo(int x, int y) {
		this.targetX = x;
		this.targetY = y;
	}

	/** Centres the view on a tile of the display area at once. */
	void setOrigin(int x, int y, byte guard) {
		this.targetX = this.centerX = x;
		this.targetY = this.centerY = y;
	}

	/** Moves the view to a world tile, showing the area that holds it. */
	void setSurface(int plane, int x, int y, byte guard) {
		this.setTile(plane, x, y, false, (byte) 0);
	}

	/** Centres the view on a world tile at once, showing the area that holds it. */
	void setPoint(int plane, int x, int y, int guard) {
		this.setTile(plane, x, y, true, (byte) 0);
	}

	/** Zooms to the nearest level the map knows. */
	void setZoom(int percent, int guard) {
		int best = ZOOMS[0];
		for (int i = 0; i < ZOOMS.length; ++i) {
			// The comparison is strict, so a tie keeps the lower level: 150 is 50 from both 100
			// and 200 and gives 100.
			if (Math.abs(ZOOMS[i] - percent) < Math.abs(best - percent)) {
				best = ZOOMS[i];
			}
		}
		this.zoom = best;
	}

	/** The tile the view is heading for, or null when nothing is shown. */
	TileCoord2 findTile(int guard) {
		if (this.displayArea == null || this.targetX == -1) {
			return null;
		}
		return new TileCoord2(this.plane, this.targetX, this.targetY);
	}

	int getTileX(int guard) {
		return this.centerX;
	}

	int getTileY(int guard) {
		return this.centerY;
	}

	/** Loads the map data when it can, and advances the view toward its target and the flashes by one tick. */
	void tick() {
		this.loadContents();
		if (this.targetX != -1 && (this.centerX != this.targetX || this.centerY != this.targetY)) {
			int dx = this.targetX - this.centerX;
			int dy = this.targetY - this.centerY;
			// Each tick covers an eighth of the remaining distance, at least one tile, so the view
			// always arrives: dx 20 moves 2, dx 5 moves 1.
			this.centerX += dx / 8 != 0 ? dx / 8 : Integer.signum(dx);
			this.centerY += dy / 8 != 0 ? dy / 8 : Integer.signum(dy);
		}
		if (this.flashTicks > 0) {
			--this.flashTicks;
			// A perpetual flash restarts its countdown on reaching 0, so visible is never cleared
			// then.
			if (this.flashTicks == 0 && this.perpetualFlash) {
				this.flashTicks = this.flashCount * this.flashPeriod;
			}
			if (this.flashTicks == 0) {
				// Only the drawn set is cleared; added and extra keep their ids until stop.
				this.visible.clear();
			}
		}
	}

	int getFlag(byte guard) {
		return this.flashCount;
	}

	void setFlag(int count, int guard) {
		// Values below 1 are ignored, so the count stays at least 1.
		if (count >= 1) {
			this.flashCount = count;
		}
	}

	void reset(int guard) {
		this.flashCount = 3;
	}

	void setMode(int period, int guard) {
		if (period >= 1) {
			this.flashPeriod = period;
		}
	}

	void setEnabled(boolean perpetual, int guard) {
		this.perpetualFlash = perpetual;
	}

	/** Flashes one element. */
	void setIndex(int elementId, byte guard) {
		this.added.add(elementId);
		Base37Codec2.refreshVisibleList(this);
		// Restarts the flash for its full length: 3 * 50 = 150 ticks by default.
		this.flashTicks = this.flashCount * this.flashPeriod;
	}

	/** Flashes every element of a category. */
	void setTimer(int categoryId, int guard) {
		// Every element id is scanned; ids with no definition come back null and are skipped.
		for (int id = 0; id < MapElement.count * 134506511; ++id) {
			MapElement element = MapElement.getById(id);
			if (element != null && element.category * -566293439 == categoryId) {
				this.extra.add(id);
			}
		}
		Base37Codec2.refreshVisibleList(this);
		this.flashTicks = this.flashCount * this.flashPeriod;
	}

	/** Stops every flash. */
	void stop(int guard) {
		this.added.clear();
		this.extra.clear();
		this.visible.clear();
		this.flashTicks = 0;
	}

	void setLocked(boolean disabled, int guard) {
		this.elementsDisabled = disabled;
	}

	void setTargetState(int elementId, boolean disabled, int guard) {
		if (disabled) {
			this.disabledElements.add(elementId);
		} else {
			this.disabledElements.remove(elementId);
		}
	}

	void setAnim(int categoryId, boolean disabled, byte guard) {
		if (disabled) {
			this.disabledCategories.add(categoryId);
		} else {
			this.disabledCategories.remove(categoryId);
		}
	}

	boolean isOpen(int guard) {
		return !this.elementsDisabled;
	}

	boolean isBlocked(int elementId, int guard) {
		// True when the element is not disabled on its own; disabled categories are not checked
		// here.
		return !this.disabledElements.contains(elementId);
	}

	/** The elements of the display area, in type order; empty while nothing is loaded. */
	List elements() {
		ArrayList list = new ArrayList();
		if (this.contents != null && this.contents.isLoaded()) {
			HashMap byType = this.contents.getElementMap();
			if (byType != null) {
				// The type lists are joined in the map's value order.
				for (Iterator it = byType.values().iterator(); it.hasNext();) {
					list.addAll((List) it.next());
				}
			}
		}
		return list;
	}

	/** Starts the walk over the display area's elements and gives the first. */
	MapArea getCurrentArea(byte guard) {
		// Each call starts over on a fresh list, so elements loaded later are seen only on the
		// next call.
		this.elementIterator = this.elements().iterator();
		return this.getNearestArea(guard);
	}

	/** The next element of the walk, or null at its end. */
	MapArea getNearestArea(byte guard) {
		if (this.elementIterator == null || !this.elementIterator.hasNext()) {
			return null;
		}
		return (MapArea) this.elementIterator.next();
	}

	/** Draws the overview of the display area into the box, with the flashing elements. */
	void draw(int x, int y, int width, int height, int guard) {
		if (this.contents != null) {
			WorldMapData2.drawElements(this.contents, x, y, width, height, this.visible, this.flashTicks, this.flashPeriod,
					0);
		}
	}

	/** Keeps where the mouse is, relative to the map's box, and whether it is inside. */
	void updateHover(int mouseX, int mouseY, boolean inside, int x, int y, int width, int height, int guard) {
		this.mouseX = mouseX - x;
		this.mouseY = mouseY - y;
		this.mouseInside = inside;
	}

	/** A click inside the map's box starts a drag of the view. */
	void handleClick(int x, int y, int width, int height, int pointerX, int pointerY, int guard) {
		this.dragStartX = pointerX;
		this.dragStartY = pointerY;
		this.dragCenterX = this.centerX;
		this.dragCenterY = this.centerY;
	}

	/** While held, the view follows the drag (4 pixels a tile at zoom 100); release ends it. */
	void handleMouse(int pointerX, int pointerY, boolean held, boolean clicked, byte guard) {
		// A drag only starts in handleClick; releasing, or moving with no drag started, ends it.
		if (!held || this.dragStartX == -1) {
			this.dragStartX = -1;
			this.dragStartY = -1;
			return;
		}
		// Pixels * 25 / zoom gives tiles: 40 pixels is 10 tiles at zoom 100 and 5 at zoom 200. The
		// x difference is reversed, so dragging right moves the centre left.
		int tilesX = (this.dragStartX - pointerX) * 25 / this.zoom;
		// Screen y grows downward while this is added to tile y, so dragging down raises the
		// centre's tile y.
		int tilesY = (pointerY - this.dragStartY) * 25 / this.zoom;
		this.centerX = this.targetX = this.dragCenterX + tilesX;
		this.centerY = this.targetY = this.dragCenterY + tilesY;
	}

	/** Pixels per tile the map is drawn at: 4 at zoom 100. */
	float getWorldMapZoom() {
		// Integer product first, then a float division: zoom 37 gives 1.48 and zoom 25 gives 1.0.
		return this.zoom * 4 / 100.0F;
	}

	/** The element ids not drawn: those disabled one by one and those of disabled categories. */
	HashSet hiddenElements() {
		// A copy, so callers adding ids to it leave disabledElements unchanged.
		HashSet hidden = new HashSet(this.disabledElements);
		if (!this.disabledCategories.isEmpty()) {
			for (int id = 0; id < MapElement.count * 134506511; ++id) {
				MapElement element = MapElement.getById(id);
				if (element != null && this.disabledCategories.contains(element.category * -566293439)) {
					hidden.add(id);
				}
			}
		}
		return hidden;
	}
}
