package unnamed;

/**
 * The pointer over the game's 3D view (the component of content type 1337): while the interface
 * is processed, a pointer inside it, with no menu open, is recorded in ViewportMouse relative to
 * the view's top-left corner, for the scene to pick what lies under it (the entities the last
 * frame found under it, ViewportMouse.entityTags, are kept for the menu).
 */
public class MinimapInput {
	static void click(int x, int y, int left, int top, int guard) {
		try {
			// Stored multiplied, as ViewportMouse keeps x; ModelBuilder and ModelData2 read it
			// back times 1879042057.
			ViewportMouse.x = (x - left) * 1408509497;
			// Read back times -758639641.
			ViewportMouse.y = (y - top) * 1530220503;
			ViewportMouse.inViewport = true;
			// Cleared each time the pointer is recorded in the view.
			ViewportMouse.targetFound = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mi.click(" + ')');
		}
	}
}
