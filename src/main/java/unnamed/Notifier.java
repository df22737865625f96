package unnamed;

/**
 * Draws a lit model into a box of the 2D raster, seen the way IntParser.setView last set: turned
 * about its x, y and z axes, moved by the view's offset from the box's centre and pushed back by
 * the view's distance over its scale.
 */
public class Notifier {

	/**
	 * Clips to the box (x, y, width by height), centres the projection in it and draws the model;
	 * the clip and the projection centre are put back afterwards. False when there is no model or
	 * the box is empty.
	 */
	static boolean render(ModelData2 model, int x, int y, int width, int height, byte guard) {
		if (model == null || width <= 0 || height <= 0) {
			return false;
		}

		int[] savedClip = new int[4];
		ClipBounds.saveClip(savedClip);
		ClipBounds.intersectClip(x, y, x + width, y + height);
		Rasterizer2.setCenter(x + width / 2 + IntParser.viewOffsetX, y + height / 2 + IntParser.viewOffsetY);
		// The finally puts the centre and clip back even if drawing throws. Otherwise later 2D
		// drawing would stay clipped to this box.
		try {
			int depth = IntParser.viewDistance;
			// A scale of zero or less leaves the distance as it is. Example: distance 600 at scale
			// 2.0 gives depth 300.
			if (IntParser.viewScale > 0.0F) {
				depth = (int) ((float) depth / IntParser.viewScale);
			}

			ModelData2.render(model, IntParser.toAngle(IntParser.viewAngleX), IntParser.toAngle(IntParser.viewAngleY), IntParser.toAngle(IntParser.viewAngleZ), 0, 0, 0, depth);
			return true;
		} finally {
			Rasterizer2.restoreCenter();
			ClipBounds.restoreClip(savedClip);
		}
	}
}
