package unnamed;

/**
 * The 3D scene of one world view: per plane and tile its Tile2 (the objects on it), its heights,
 * settings and flags, and per packed position (plane << planeShift | x << xShift | y) the paint or
 * shaped model of the ground, the wall, decoration, ground object, item layer and up to five
 * game objects. It also holds the state of the frame being drawn: the camera tile and height,
 * the window of tiles around it (min/max tile, draw distance), which of them can be seen, and the
 * tile under the mouse.
 */
public class Scene implements net.runelite.api.Scene {
	/** Game objects each tile has room for in gameObjects. */
	static final int OBJECTS_PER_TILE = 5;

	final int worldViewId;
	final int planes;
	final int sizeX;
	final int sizeY;
	int[][][] tileHeights;
	Tile2[][][] tiles;
	TileImpl[][][] sceneTiles;
	int tileOffset = 0;
	int originOffset = 0;
	int baseX;
	int baseY;

	final int xShift;
	final int planeShift;
	final int xMask;
	final int yMask;
	int strideX;
	int strideY;
	int strideZ;
	int tileCount;
	SceneTilePaintImpl[] scenePaints;
	SceneTileModelImpl[] tileModels;
	WallObjectImpl[] wallObjects;
	DecorativeObjectImpl[] decorativeObjects;
	GroundObjectImpl[] groundObjects;
	SceneItemLayer[] itemLayers;
	GameObjectImpl[] gameObjects;
	int[] tileSettings;
	int[] tileFlags;
	int[] renderLevels;

	// The frame being drawn.
	int drawCycle;
	int cycle;
	Mat4 savedTransform = new Mat4();
	Mat4 viewTransform = new Mat4();
	/** -1 culls by what the camera sees; anything else draws the whole scene. */
	int visibilityMode = -1;
	Toggle focusMode;
	int focusTileX;
	int focusTileY;
	int cameraTileX;
	int cameraTileY;
	int cameraZ;
	int currentLevel = 3;
	int minPlane = 0;
	int maxPlane;
	int plane;
	int activePlane;
	int centerX;
	int centerY;
	int offsetX;
	int offsetY;
	int drawDistance = 25;
	int minTileX;
	int minTileY;
	int maxTileX;
	int maxTileY;
	int visibleTileCount;
	boolean[][] visibility;
	Toggle groundBlend;

	// Picking: the tile under the mouse, and the tiles selected for the menu.
	boolean checkClick;
	int mousePlane = -1;
	int mouseX;
	int mouseY;
	int pickedTileX = -1;
	int pickedTileY = -1;
	float pickedDistance = -1.0F;
	int selectedX = -1;
	int selectedY = -1;
	int menuSelectedX = -1;
	int menuSelectedY = -1;

	// How the scene is shown: reduced while walking (see PlayerEntity.setWalking).
	boolean fullDetail = true;
	int heightOffset = 0;
	float scale = 1.0F;
	float previewScale = 1.0F;
	int baseOffsetX;
	ByteQuad tint = new ByteQuad();
	boolean changed;
	boolean updateFlag;
	WorldViewImpl worldView;

	public Scene(int worldViewId, int planes, int sizeX, int sizeY, int drawDistance, Toggle focusMode, int[][][] tileHeights) {
		this.worldViewId = worldViewId;
		this.planes = planes;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.drawDistance = drawDistance;
		this.focusMode = focusMode;
		this.tileHeights = tileHeights;
		this.maxPlane = planes;
		this.tiles = new Tile2[planes][sizeX][sizeY];
		this.xShift = bitsFor(sizeY);
		this.planeShift = this.xShift + bitsFor(sizeX);
		this.xMask = (1 << bitsFor(sizeX)) - 1;
		this.yMask = (1 << this.xShift) - 1;
		this.strideZ = 1;
		this.strideY = sizeY;
		this.strideX = sizeY * sizeX;
		this.tileCount = planes << this.planeShift;
		this.scenePaints = new SceneTilePaintImpl[this.tileCount];
		this.tileModels = new SceneTileModelImpl[this.tileCount];
		this.wallObjects = new WallObjectImpl[this.tileCount];
		this.decorativeObjects = new DecorativeObjectImpl[this.tileCount];
		this.groundObjects = new GroundObjectImpl[this.tileCount];
		this.itemLayers = new SceneItemLayer[this.tileCount];
		this.gameObjects = new GameObjectImpl[this.tileCount * OBJECTS_PER_TILE];
		this.tileSettings = new int[this.tileCount];
		this.tileFlags = new int[this.tileCount];
		this.renderLevels = new int[this.tileCount];
		this.visibility = new boolean[drawDistance * 2 + 2][drawDistance * 2 + 2];
	}

	/** Bits needed to hold 0..size-1 (at least 1). */
	static int bitsFor(int size) {
		int bits = 1;
		while (1 << bits < size) {
			bits++;
		}
		return bits;
	}

	/** Packed position of a tile, as TileImpl takes it. */
	int pack(int plane, int x, int y) {
		return plane << this.planeShift | x << this.xShift | y;
	}

	public int getWorldViewId() {
		return this.worldViewId;
	}

	public int getBaseX() {
		return this.baseX;
	}

	public int getBaseY() {
		return this.baseY;
	}

	int getRenderLevelAt(int packed) {
		return this.renderLevels[packed];
	}

	int getTileFlags(int packed) {
		return this.tileFlags[packed];
	}

	/** A view on every tile position, plane by plane. */
	public TileImpl[][][] getTiles() {
		if (this.sceneTiles == null) {
			this.sceneTiles = new TileImpl[this.planes][this.sizeX][this.sizeY];
			for (int z = 0; z < this.planes; z++) {
				for (int x = 0; x < this.sizeX; x++) {
					for (int y = 0; y < this.sizeY; y++) {
						this.sceneTiles[z][x][y] = new TileImpl(this, pack(z, x, y));
					}
				}
			}
		}
		return this.sceneTiles;
	}

	/** Empties the scene for a new region: every tile and everything on it. */
	public void reset() {
		for (int z = 0; z < this.planes; z++) {
			for (int x = 0; x < this.sizeX; x++) {
				for (int y = 0; y < this.sizeY; y++) {
					this.tiles[z][x][y] = null;
				}
			}
		}
		java.util.Arrays.fill(this.scenePaints, null);
		java.util.Arrays.fill(this.tileModels, null);
		java.util.Arrays.fill(this.wallObjects, null);
		java.util.Arrays.fill(this.decorativeObjects, null);
		java.util.Arrays.fill(this.groundObjects, null);
		java.util.Arrays.fill(this.itemLayers, null);
		java.util.Arrays.fill(this.gameObjects, null);
		java.util.Arrays.fill(this.tileSettings, 0);
		java.util.Arrays.fill(this.tileFlags, 0);
		java.util.Arrays.fill(this.renderLevels, 0);
		this.minPlane = 0;
	}

	/** Clears the item layer of one tile (its ground items are then added again). */
	static void resetTile(Scene scene, int plane, int x, int y) {
		scene.itemLayers[scene.pack(plane, x, y)] = null;
	}

	/**
	 * Puts up to three ground items on a tile as its item layer, at the given height: the top
	 * one drawn highest, each one above the height of the model under it.
	 */
	void addGroundItems(int plane, int x, int y, int height, GroundItem top, long tag, GroundItem middle, GroundItem bottom) {
		SceneItemLayer layer = new SceneItemLayer();
		layer.top = top;
		layer.middle = middle;
		layer.bottom = bottom;
		layer.plane = plane;
		layer.x = x * 128 + 64;
		layer.y = y * 128 + 64;
		layer.z = height;
		layer.hash = tag;
		int stacked = 0;
		int packed = pack(plane, x, y);
		for (int i = 0; i < OBJECTS_PER_TILE; i++) {
			GameObjectImpl object = this.gameObjects[packed * OBJECTS_PER_TILE + i];
			if (object != null && object.renderable != null) {
				int objectHeight = object.renderable.getModelHeight();
				if (objectHeight > stacked) {
					stacked = objectHeight;
				}
			}
		}
		layer.height = stacked;
		this.itemLayers[packed] = layer;
	}

	/** Height of the ground at a tile corner: x and y in tiles, on the plane. */
	static int valueAt(Scene scene, int x, int y, int plane) {
		return scene.tileHeights[plane][x][y];
	}

	/** Where the mouse is over the viewport this frame, for picking on the given plane. */
	void setMouseTarget(int plane, int x, int y) {
		this.checkClick = true;
		this.mousePlane = plane;
		this.mouseX = x;
		this.mouseY = y;
		this.pickedTileX = -1;
		this.pickedTileY = -1;
		this.pickedDistance = -1.0F;
	}

	void setGroundBlend(Toggle blend) {
		this.groundBlend = blend;
	}

	/**
	 * Works out which tiles of the window the camera can see: a tile is visible when its centre,
	 * through the view transform, lies in front of the camera and within the projected screen
	 * (with a margin of one tile).
	 */
	void computeVisibility() {
		int size = this.drawDistance * 2 + 2;
		if (this.visibility.length < size) {
			this.visibility = new boolean[size][size];
		}
		int screenLeft = ClipBounds.left - Rasterizer2.centerX();
		int screenRight = ClipBounds.right - Rasterizer2.centerX();
		int screenTop = ClipBounds.top - Rasterizer2.centerY();
		int screenBottom = ClipBounds.bottom - Rasterizer2.centerY();
		int zoom = Rasterizer2.zoom();
		for (int dx = 0; dx < size; dx++) {
			for (int dy = 0; dy < size; dy++) {
				int x = dx + this.cameraTileX - this.offsetX - this.drawDistance;
				int y = dy + this.cameraTileY - this.offsetY - this.drawDistance;
				boolean visible = false;
				if (x >= 0 && y >= 0 && x < this.sizeX && y < this.sizeY) {
					float wx = x * 128 + 64;
					float wz = y * 128 + 64;
					float wy = this.tileHeights[0][x][y];
					float depth = wx * this.viewTransform.m2 + wy * this.viewTransform.m6 + wz * this.viewTransform.m10 + this.viewTransform.m14;
					if (depth >= 50.0F) {
						float margin = 128.0F * zoom / depth;
						float sx = this.viewTransform.transformX(wx, wy, wz) * zoom / depth;
						float sy = this.viewTransform.transformY(wx, wy, wz) * zoom / depth;
						visible = sx >= screenLeft - margin && sx <= screenRight + margin && sy >= screenTop - margin * 4 && sy <= screenBottom + margin;
					} else {
						visible = depth >= -256.0F;
					}
				}
				this.visibility[dx][dy] = visible;
			}
		}
	}

	/** Window-relative tile (0 at the window's left and bottom edges). */
	boolean isTileVisible(int dx, int dy) {
		return dx >= 0 && dy >= 0 && dx < this.visibility.length && dy < this.visibility.length && this.visibility[dx][dy];
	}

	/** Ends the drawing of the tiles: no tile is left pending and the picking pass is done. */
	void finishRender() {
		this.visibleTileCount = 0;
		this.checkClick = false;
	}

	/** End of a frame: the picked tile becomes the selected one. */
	static void finishFrame(Scene scene) {
		if (scene.pickedTileX != -1) {
			scene.selectedX = scene.pickedTileX;
			scene.selectedY = scene.pickedTileY;
		}
		scene.checkClick = false;
		scene.mousePlane = -1;
		scene.cycle++;
	}
}
