package unnamed;

/**
 * The 3D view's camera and the rasterizer settings set through it: the camera mode (DEFAULT
 * follows the local player), the active camera whose transform the scene draws with, the
 * texture provider and the brightness.
 */
public class Camera {

	/** The camera that follows the local player. */
	public static final Camera DEFAULT = new Camera();

	/** The active camera; Scene.savedTransform keeps its transform while the scene draws. */
	public static Camera instance = DEFAULT;

	/** World to view transform. */
	final Mat4 transform = new Mat4();

	/**
	 * Outside this package, callers can only use DEFAULT or cameras made here.
	 */
	Camera() {
	}

	/** The provider textured faces take their texels and average colours from. */
	public static void setTextureLoader(TextureLoader loader) {
		// The provider sits on the shared rasterizer context, so it applies to every camera, not
		// just this one.
		Rasterizer2.context.textureProvider = loader;
	}

	/** Rebuilds the colour palette for a brightness (the gamma of every colour). */
	public static void setBrightness(double brightness) {
		// Acts on the shared palette, so every later draw uses the new brightness.
		Rasterizer2.applyScale(brightness);
	}

	/** Adds the NPCs of one draw group to the world view's scene. */
	public static void addToScene(WorldViewImpl world, EntityGroup group, int guard) {
		ConfigTable.addLayer(world, group, guard);
	}
}
