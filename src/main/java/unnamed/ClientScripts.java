package unnamed;

/**
 * Scripts run by trigger rather than by id (map element events), the component a running
 * script acts on, and the minimap's drawing (drawContent). A triggered script is the
 * script-archive group type + (key << 8): key is the element id, else its category + 0x10000,
 * else 0x20000 for every element.
 */
public class ClientScripts {

	/**
	 * The component the running script acts on by default (the event's source).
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
	 * (4 is the picture's own size) around the local player, whose dot is drawn at the centre. In
	 * the minimap modes from 3 on (client.mode, as the compass reads it) the shape is drawn black.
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
		if (client.mode * -71360733 >= 3 || picture == null || player == null) {
			ClipBounds.draw(x, y, 0, shape.rowStarts, shape.rowWidths);
			return;
		}
		int pivotX = 48 + player.x * 303437413 / 32;
		int pivotY = 48 + 104 * 4 - player.y * -1160761169 / 32;
		int angle = client.cameraYaw * -2012695269 & 2047;
		int zoom = (int) (client.mapZoom * 64.0D);
		picture.draw(x, y, width, height, pivotX, pivotY, angle, zoom, shape.rowStarts, shape.rowWidths);
		ClipBounds.fillRect(x + width / 2 - 1, y + height / 2 - 1, 3, 3, 0xffffff);
	}

	static ClientScript find(int type, int elementId, int category, byte guard) {
		ClientScript script = ScriptOps.loadDefinition(type + (elementId << 8), 0);
		if (script != null) {
			return script;
		}
		script = ScriptOps.loadDefinition(type + (category + 0x10000 << 8), 0);
		if (script != null) {
			return script;
		}
		return ScriptOps.loadDefinition(type + (0x20000 << 8), 0);
	}
}
