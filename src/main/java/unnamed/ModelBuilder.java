package unnamed;

/**
 * Where the pointer points in a scene: the ray from the camera through the pointer's place in the
 * 3D view, met with the level plane at a height, as a world position (x across, y the height,
 * z along; 128 units a tile).
 */
public class ModelBuilder {
	/**
	 * The point under the pointer on the plane at height, seen from the camera at (cameraX,
	 * cameraY, cameraZ) (cameraY its height; the order PlayerSyncUtil's projection reads the
	 * camera in) as the scene was last drawn (its view transform holds the camera's turn).
	 * centerX and centerY are the middle of the view and zoom its projection scale. Null when the
	 * pointer is off the view or its ray never meets the plane in front of the camera.
	 */
	static Vector3 createMarker(Scene scene, int height, int cameraX, int cameraY, int cameraZ, int centerX, int centerY, int zoom, int guard) {
		try {
			// No pointer over the view gives null. So does zoom 0, which would divide below.
			if (!ViewportMouse.inViewport || zoom == 0) {
				return null;
			}

			// ViewportMouse keeps the pointer multiplied; these are the plain positions relative
			// to the view.
			int pointerX = ViewportMouse.x * 1879042057;
			int pointerY = ViewportMouse.y * -758639641;
			// The ray in camera space: x right, y down, z the depth.
			float rayX = (float) (pointerX - centerX) / (float) zoom;
			float rayY = (float) (pointerY - centerY) / (float) zoom;
			float rayZ = 1.0F;
			// Camera space back to the world: the view transform's rotation turned around.
			Mat4 view = scene.viewTransform;
			float worldX = rayX * view.m0 + rayY * view.m1 + rayZ * view.m2;
			float worldY = rayX * view.m4 + rayY * view.m5 + rayZ * view.m6;
			float worldZ = rayX * view.m8 + rayY * view.m9 + rayZ * view.m10;
			// A ray level with the plane never meets it.
			if (worldY == 0.0F) {
				return null;
			}

			// The number of ray steps from the camera's height to the plane's. For example, camera
			// at -1000, plane at 0 and worldY 2 gives 500.
			float distance = ((float) height - (float) cameraY) / worldY;
			// Zero or below: the plane is behind the camera, or the camera lies on it.
			if (distance <= 0.0F) {
				return null;
			}

			return Vector3.obtainComponents((float) cameraX + worldX * distance, (float) height, (float) cameraZ + worldZ * distance);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mb.createMarker(" + ')');
		}
	}
}
