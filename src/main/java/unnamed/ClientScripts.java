package unnamed;

/**
 * Scripts run by trigger rather than by id (map element events), the component a running
 * script acts on, and the minimap's drawing (drawContent). A triggered script is the
 * script-archive group type + (key << 8): key is the element id, else its category + 0x10000,
 * else 0x20000 for every element.
 */
public class ClientScripts {

	/**
	 * The component the running script's opcodes given an operand of 1 act on (the event's source,
	 * set by ScriptStack.runScript).
	 */
	static ArrayUtil activeComponent;

	/**
	 * The cursor of the item-search results.
	 */
	static int id;

	/**
	 * Draws the minimap (interface content type 1338) at x, y in the component's sprite shape:
	 * the scene's minimap picture (SceneTilePaintImpl.canvas, made with the scene: 4 pixels a
	 * tile, north up, a border of 48 pixels) turned with the camera and zoomed by client.mapZoom
	 * (4 is the picture's own size) around the local player, the map icons of its locs upright over
	 * it, and the player's dot at the centre. In the minimap modes from 3 on (client.mode, as the
	 * compass reads it) the shape is drawn black.
	 * The centre's place on the canvas is kept for the host (client.minimapCenterX/Y).
	 */
	static void drawContent(ArrayUtil component, int x, int y, int slot, byte guard) {
		Hitbox shape = component.getHitbox(DownloadWorker.sharedLoader, false, -1469141866);
		if (shape == null) {
			return;
		}
		int width = shape.width();
		int height = shape.height();
		client.minimapCenterX = x + width / 2;
		client.minimapCenterY = y + height / 2;
		Bitmap picture = SceneTilePaintImpl.canvas;
		Player player = Bounds.cachedBounds;
		// The plane is repainted before drawing so the picture shows the plane the player is on.
		if (picture != null && FileStore2.world.plane * -71765503 != paintedPlane) {
			paintMinimap(FileStore2.world, FileStore2.world.plane * -71765503);
		}
		// The shape is drawn black when the mode is 3 or more, or when there is no picture or
		// player yet.
		if (client.mode * -71360733 >= 3 || picture == null || player == null) {
			ClipBounds.draw(x, y, 0, shape.rowStarts, shape.rowWidths);
			return;
		}
		// Fine units / 32 gives 4 px a tile, plus the 48 px border. For example, x 1280 (tile 10)
		// is column 88.
		int pivotX = 48 + player.x * 303437413 / 32;
		// North is up, so y is flipped; this matches paintMinimap's rows when the view is 104
		// tiles high.
		int pivotY = 48 + 104 * 4 - player.y * -1160761169 / 32;
		int angle = client.cameraYaw * -2012695269 & 2047;
		// mapZoom 4 gives 256, and the >> 8 on the offsets below makes that the picture's own
		// scale.
		int zoom = (int) (client.mapZoom * 64.0D);
		picture.draw(x, y, width, height, pivotX, pivotY, angle, zoom, shape.rowStarts, shape.rowWidths);
		for (int i = 0; i < icons.size(); i++) {
			int tile = iconTiles.get(i);
			// Offsets are measured from the pivot in picture pixels and scaled by zoom/256; tile
			// x*4+50 is the tile's centre column (border 48 + 2).
			EnumValue.drawEntityAtTile(x, y, ((tile >> 8) * 4 + 50 - pivotX) * zoom >> 8, (pivotY - (48 + 104 * 4 - (tile & 255) * 4 - 2)) * zoom >> 8,
					MapElement.getById(icons.get(i)).resolveIcon(false, 0), shape, 0);
		}
		ClipBounds.fillRect(x + width / 2 - 1, y + height / 2 - 1, 3, 3, 0xffffff);
	}

	static ClientScript find(int type, int elementId, int category, byte guard) {
		// The most specific key is tried first: element id, then category, then the catch-all.
		ClientScript script = ScriptOps.loadDefinition(type + (elementId << 8), 0);
		if (script != null) {
			return script;
		}
		script = ScriptOps.loadDefinition(type + (category + 0x10000 << 8), 0);
		if (script != null) {
			return script;
		}
		// This is null when no level has a script.
		return ScriptOps.loadDefinition(type + (0x20000 << 8), 0);
	}
	/**
	 * Paints the minimap picture (SceneTilePaintImpl.canvas) of a view's plane once its region is
	 * in (client.finishMapLoad) or the player is on another plane (drawContent): each tile's
	 * minimap colour, 4 by 4 pixels, north up, from (48, 48) (a shaped tile split between its
	 * underlay's and overlay's colours by its triangles); then the walls as lines on their sides (red where the wall is interactive, white else);
	 * the map icons of the locs (their definition's map element) are kept for drawContent.
	 */
	static void paintMinimap(WorldViewImpl view, int plane) {
		Bitmap picture = SceneTilePaintImpl.canvas;
		if (picture == null) {
			return;
		}
		// It is recorded first so drawContent does not repaint the same plane every frame.
		paintedPlane = plane;
		icons.clear();
		iconTiles.clear();
		int[] pixels = picture.pixels;
		// The picture is cleared so unpainted tiles and colour-0 pixels stay black.
		java.util.Arrays.fill(pixels, 0);
		Scene scene = view.scene;
		int sizeX = view.sizeX * 688942373;
		int sizeY = view.sizeY * 1737912357;
		// The outermost row and column of tiles are never painted.
		for (int y = 1; y < sizeY - 1; y++) {
			for (int x = 1; x < sizeX - 1; x++) {
				// Picture row 0 is the north edge, hence sizeY - 1 - y; rows are taken as 512
				// pixels long.
				paintTile(pixels, (48 + (sizeY - 1 - y) * 4) * 512 + 48 + x * 4, scene, plane, x, y);
			}
		}
		for (int y = 1; y < sizeY - 1; y++) {
			for (int x = 1; x < sizeX - 1; x++) {
				int packed = scene.pack(plane, x, y);
				int offset = (48 + (sizeY - 1 - y) * 4) * 512 + 48 + x * 4;
				WallObjectImpl wall = scene.wallObjects[packed];
				if (wall != null) {
					paintSide(pixels, offset, wall.flags >> 6 & 3, (wall.hash >> 19 & 1) != 0 ? 0xff0000 : 0xffffff);
				}
				// A ground object's tag wins; game objects are searched only when there is none.
				long tag = scene.groundObjects[packed] != null ? scene.groundObjects[packed].hash : 0L;
				for (int i = 0; tag == 0L && i < Scene.OBJECTS_PER_TILE; i++) {
					GameObjectImpl object = scene.gameObjects[packed * Scene.OBJECTS_PER_TILE + i];
					// Only an object's origin tile counts, so a large loc gives one icon; only
					// hashes whose bits 14-16 hold 2 are taken.
					if (object != null && object.minX == x && object.minY == y && (object.hash >> 14 & 7) == 2) {
						tag = object.hash;
					}
				}
				if (tag != 0L) {
					// The loc id lies above bit 20; the unsigned shift keeps it non-negative.
					int element = ShapeType.loadSequence((int) (tag >>> 20), (byte) 1).mapElementId * -1883934173;
					if (element != -1) {
						icons.add(element);
						// x and y must stay below 256 to fit the packing.
						iconTiles.add(x << 8 | y);
					}
				}
			}
		}
	}

	/**
	 * The map elements of the picture's locs and their tiles (x << 8 | y), whose icons drawContent
	 * draws upright over it at their offsets from the player (EnumValue.drawEntityAtTile).
	 */
	static final java.util.ArrayList<Integer> icons = new java.util.ArrayList<Integer>();
	static final java.util.ArrayList<Integer> iconTiles = new java.util.ArrayList<Integer>();

	/** The plane the minimap picture shows; when the player's plane is another, drawContent paints it again. */
	static int paintedPlane;

	/**
	 * A tile's 4 by 4 pixels at offset: its paint's colour, or its shaped model's two, each pixel
	 * in the colour of the triangle its centre lies in (SceneTileModelImpl.overlayTriangles; a
	 * pixel on a diagonal goes to the south or north triangle).
	 */
	static void paintTile(int[] pixels, int offset, Scene scene, int plane, int x, int y) {
		int packed = scene.pack(plane, x, y);
		SceneTilePaintImpl paint = scene.scenePaints[packed];
		if (paint != null) {
			// A paint of colour 0 draws nothing but still ends the tile, and its model is not
			// read.
			if (paint.rgb != 0) {
				for (int row = 0; row < 4; row++) {
					java.util.Arrays.fill(pixels, offset + row * 512, offset + row * 512 + 4, paint.rgb);
				}
			}
			return;
		}
		SceneTileModelImpl model = scene.tileModels[packed];
		if (model == null) {
			return;
		}
		int triangles = SceneTileModelImpl.overlayTriangles(model.shape, model.rotation);
		for (int i = 0; i < 16; i++) {
			// The pixel's centre from the tile's, in half pixels, east and north positive.
			int dx = (i & 3) * 2 - 3;
			int dy = 3 - (i >> 2) * 2;
			int triangle = Math.abs(dy) >= Math.abs(dx) ? (dy < 0 ? 0 : 2) : (dx < 0 ? 1 : 3);
			// A set bit takes the overlay colour. Colour 0 leaves the pixel as it was.
			int color = (triangles >> triangle & 1) == 0 ? model.underlayRgb : model.overlayRgb;
			if (color != 0) {
				pixels[offset + (i >> 2) * 512 + (i & 3)] = color;
			}
		}
	}

	/** A wall's line on its side of a tile (0 west, 1 north, 2 east, 3 south). */
	static void paintSide(int[] pixels, int offset, int side, int color) {
		for (int i = 0; i < 4; i++) {
			// Column 0 is west, row 0 north, column 3 east and row 3 south.
			pixels[offset + (side == 0 ? i * 512 : side == 1 ? i : side == 2 ? 3 + i * 512 : 3 * 512 + i)] = color;
		}
	}
}
