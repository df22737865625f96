package unnamed;

/**
 * What the scene draws with: the ground of a tile (a flat paint or a shaped model) and the
 * models standing on it. PerspectiveModelRenderer draws them with the software rasterizer.
 */
public abstract class SceneRenderable {

	/**
	 * Package-private, so only classes in this package can subclass it.
	 */
	SceneRenderable() {
	}

	/** Draws a tile's flat ground paint. */
	abstract void drawTileQuad(Scene scene, SceneTilePaintImpl tile, int plane, int x, int z);

	abstract void drawTileQuadChecked(Scene scene, SceneTilePaintImpl tile, int plane, int x, int z, byte guard);

	/**
	 * The public entry for a tile's flat ground; the other tile-paint methods are package-private.
	 */
	public abstract void renderTile(Scene scene, SceneTilePaintImpl tile, int plane, int x, int z);

	/** Projects and draws a tile's shaped ground model. */
	abstract void projectModelVertices(Scene scene, SceneTileModelImpl model, int level, int x, int guard);

	abstract void projectModelFast(Scene scene, SceneTileModelImpl model, int level, int x);

	abstract void projectModelSimple(Scene scene, SceneTileModelImpl model, int level, int x);

	abstract void projectModelBase(Scene scene, SceneTileModelImpl model, int level, int x);

	/**
	 * The public entry for a tile's shaped ground, beside four package-private variants.
	 */
	public abstract void renderModel(Scene scene, SceneTileModelImpl model, int level, int x);

	/** Draws a model standing in the scene at (x, y, z), with its orientation and hash in state. */
	abstract void drawModelPart(ModelBase model, int index, int x, int y, int z, long state);

	abstract void drawModelWithTime(ModelBase model, int index, int x, int y, int z, long state);

	abstract void drawModelWithTimeAlt(ModelBase model, int index, int x, int y, int z, long state);

	abstract void drawModelUntimed(ModelBase model, int index, int x, int y, int z, long state);
}
