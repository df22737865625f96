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
	/** The occluders of the frame (walls and floors that hide what is behind them). */
	SceneTile[] occluders = new SceneTile[500];
	int occluderCount;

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

	/** Marks the scene as changed, so what is built from it is built again. */
	void refresh() {
		this.changed = true;
	}

	/** Game objects added for one frame only (entities), removed again when the frame ends. */
	final java.util.ArrayList<GameObjectImpl> frameObjects = new java.util.ArrayList<GameObjectImpl>();

	/**
	 * Adds an entity (player, npc, projectile, graphic) to the scene for this frame: a game
	 * object at world position (x, y) and the given height, covering the tiles within extent of
	 * that point. A walking entity's area is stretched one tile the way it faces, so it is drawn
	 * after what it walks onto. False when it found no room on its tiles.
	 */
	boolean addEntity(int plane, int x, int y, int height, int extent, ModelBase renderable, int orientation, long tag, boolean walking) {
		if (renderable == null) {
			return true;
		}
		int startX = x - extent;
		int startY = y - extent;
		int endX = x + extent;
		int endY = y + extent;
		if (walking) {
			if (orientation > 640 && orientation < 1408) {
				endY += 128;
			}
			if (orientation > 1152 && orientation < 1920) {
				endX += 128;
			}
			if (orientation > 1664 || orientation < 384) {
				startY -= 128;
			}
			if (orientation > 128 && orientation < 896) {
				startX -= 128;
			}
		}
		startX >>= 7;
		startY >>= 7;
		endX >>= 7;
		endY >>= 7;
		if (plane < 0 || plane >= this.planes || startX < 0 || startY < 0 || endX >= this.sizeX || endY >= this.sizeY) {
			return false;
		}
		// Every tile needs a free slot, or the entity is not added at all.
		for (int tx = startX; tx <= endX; tx++) {
			for (int ty = startY; ty <= endY; ty++) {
				if (freeSlot(pack(plane, tx, ty)) < 0) {
					return false;
				}
			}
		}
		GameObjectImpl object = new GameObjectImpl();
		object.plane = plane;
		object.centerX = x;
		object.centerY = y;
		object.z = height;
		object.minX = startX;
		object.minY = startY;
		object.maxX = endX;
		object.maxY = endY;
		object.renderable = renderable;
		object.orientation = orientation;
		object.hash = tag;
		object.flags = 0;
		for (int tx = startX; tx <= endX; tx++) {
			for (int ty = startY; ty <= endY; ty++) {
				int packed = pack(plane, tx, ty);
				this.gameObjects[packed * OBJECTS_PER_TILE + freeSlot(packed)] = object;
			}
		}
		this.frameObjects.add(object);
		return true;
	}

	/**
	 * Whether an object of width by height tiles fits at tile (x, y) on the plane: every tile
	 * inside the scene with a free object slot. With visible, one of the tiles must also be seen
	 * in the frame being drawn.
	 */
	boolean testAt(int plane, int x, int y, int width, int height, boolean visible) {
		if (plane < 0 || plane >= this.planes || x < 0 || y < 0 || x + width > this.sizeX || y + height > this.sizeY) {
			return false;
		}
		boolean seen = !visible;
		for (int tx = x; tx < x + width; tx++) {
			for (int ty = y; ty < y + height; ty++) {
				if (freeSlot(pack(plane, tx, ty)) < 0) {
					return false;
				}
				if (!seen && isTileVisible(tx - this.cameraTileX + this.drawDistance, ty - this.cameraTileY + this.drawDistance)) {
					seen = true;
				}
			}
		}
		return seen;
	}

	/** First empty game object slot of a tile, or -1. */
	int freeSlot(int packed) {
		for (int i = 0; i < OBJECTS_PER_TILE; i++) {
			if (this.gameObjects[packed * OBJECTS_PER_TILE + i] == null) {
				return i;
			}
		}
		return -1;
	}

	/** Takes the entities added for the frame off their tiles. */
	void clearFrameObjects() {
		for (GameObjectImpl object : this.frameObjects) {
			for (int tx = object.minX; tx <= object.maxX; tx++) {
				for (int ty = object.minY; ty <= object.maxY; ty++) {
					int base = pack(object.plane, tx, ty) * OBJECTS_PER_TILE;
					for (int i = 0; i < OBJECTS_PER_TILE; i++) {
						if (this.gameObjects[base + i] == object) {
							this.gameObjects[base + i] = null;
						}
					}
				}
			}
		}
		this.frameObjects.clear();
	}

	/**
	 * Sets the view transform of a camera at (x, y, z) turned by yaw and pitch (0..2047), the
	 * same turn the model draw methods use: world positions go to camera space, x right, y down,
	 * z the depth.
	 */
	void setCamera(int x, int y, int z, int pitch, int yaw) {
		float pitchSin = Rasterizer2.sinTable[pitch & 2047] / 65536.0F;
		float pitchCos = Rasterizer2.cosTable[pitch & 2047] / 65536.0F;
		float yawSin = Rasterizer2.sinTable[yaw & 2047] / 65536.0F;
		float yawCos = Rasterizer2.cosTable[yaw & 2047] / 65536.0F;
		Mat4 view = this.viewTransform;
		view.m0 = yawCos;
		view.m4 = 0.0F;
		view.m8 = yawSin;
		view.m1 = yawSin * pitchSin;
		view.m5 = pitchCos;
		view.m9 = -yawCos * pitchSin;
		view.m2 = -yawSin * pitchCos;
		view.m6 = pitchSin;
		view.m10 = yawCos * pitchCos;
		view.m12 = -(x * view.m0 + y * view.m4 + z * view.m8);
		view.m13 = -(x * view.m1 + y * view.m5 + z * view.m9);
		view.m14 = -(x * view.m2 + y * view.m6 + z * view.m10);
		view.m3 = 0.0F;
		view.m7 = 0.0F;
		view.m11 = 0.0F;
		view.m15 = 1.0F;
	}

	/**
	 * Draws the scene seen from the camera at (cameraX, cameraY, cameraZ) (cameraY the height)
	 * turned by pitch and yaw, the planes up to plane. Tiles are drawn far to near, and on each
	 * tile the ground first, then walls, decorations, items and objects, so nearer things cover
	 * farther ones. Models nearer than clipStart or, when clipEnd is above clipStart, farther than
	 * clipEnd are left out. With cameraOverride the roofs above the camera are drawn as well.
	 */
	static void draw(Scene scene, int cameraX, int cameraY, int cameraZ, int pitch, int yaw, int plane, int clipStart, int clipEnd, boolean cameraOverride) {
		scene.drawCycle++;
		scene.cameraTileX = cameraX >> 7;
		scene.cameraTileY = cameraZ >> 7;
		scene.cameraZ = cameraY;
		scene.currentLevel = plane;
		scene.offsetX = 0;
		scene.offsetY = 0;
		scene.minTileX = Math.max(0, scene.cameraTileX - scene.drawDistance);
		scene.minTileY = Math.max(0, scene.cameraTileY - scene.drawDistance);
		scene.maxTileX = Math.min(scene.sizeX, scene.cameraTileX + scene.drawDistance + 1);
		scene.maxTileY = Math.min(scene.sizeY, scene.cameraTileY + scene.drawDistance + 1);
		scene.setCamera(cameraX, cameraY, cameraZ, pitch, yaw);
		scene.computeVisibility();
		int topPlane = Math.min(cameraOverride ? scene.planes - 1 : plane, scene.planes - 1);
		float near = Math.max(50.0F, clipStart);
		float far = clipEnd > clipStart ? clipEnd : Float.MAX_VALUE;
		for (int z = scene.minPlane; z <= topPlane; z++) {
			for (int ring = scene.drawDistance; ring >= 0; ring--) {
				for (int x = scene.cameraTileX - ring; x <= scene.cameraTileX + ring; x++) {
					for (int y = scene.cameraTileY - ring; y <= scene.cameraTileY + ring; y++) {
						if (Math.max(Math.abs(x - scene.cameraTileX), Math.abs(y - scene.cameraTileY)) != ring) {
							continue;
						}
						if (x < scene.minTileX || y < scene.minTileY || x >= scene.maxTileX || y >= scene.maxTileY) {
							continue;
						}
						if (!scene.isTileVisible(x - scene.cameraTileX + scene.drawDistance, y - scene.cameraTileY + scene.drawDistance)) {
							continue;
						}
						scene.drawTile(z, x, y, near, far);
					}
				}
			}
		}
		scene.finishRender();
	}

	/** Draws what stands on one tile, and picks it when the mouse is over its ground. */
	void drawTile(int z, int x, int y, float near, float far) {
		int packed = pack(z, x, y);
		if (this.renderLevels[packed] > this.currentLevel) {
			return;
		}
		SceneTilePaintImpl paint = this.scenePaints[packed];
		if (paint != null) {
			drawPaint(paint, z, x, y);
		} else if (this.tileModels[packed] != null) {
			drawTileModel(this.tileModels[packed], z, x, y);
		}
		WallObjectImpl wall = this.wallObjects[packed];
		if (wall != null) {
			drawRenderable(wall.renderableA, wall.orientationA, wall.x, wall.z, wall.y, wall.hash, near, far);
			drawRenderable(wall.renderableB, wall.orientationB, wall.x, wall.z, wall.y, wall.hash, near, far);
		}
		DecorativeObjectImpl decoration = this.decorativeObjects[packed];
		if (decoration != null) {
			drawRenderable(decoration.renderableA, decoration.orientation, decoration.x + decoration.xOffset, decoration.z, decoration.y + decoration.yOffset, decoration.hash, near, far);
			drawRenderable(decoration.renderableB, decoration.orientation, decoration.x, decoration.z, decoration.y, decoration.hash, near, far);
		}
		SceneItemLayer items = this.itemLayers[packed];
		if (items != null) {
			drawRenderable(items.bottom, 0, items.x, items.z, items.y, items.hash, near, far);
			drawRenderable(items.middle, 0, items.x, items.z - items.height, items.y, items.hash, near, far);
			drawRenderable(items.top, 0, items.x, items.z - items.height, items.y, items.hash, near, far);
		}
		for (int i = 0; i < OBJECTS_PER_TILE; i++) {
			GameObjectImpl object = this.gameObjects[packed * OBJECTS_PER_TILE + i];
			// An object over several tiles is drawn once, on the first of its tiles reached.
			if (object != null && object.lastDrawn != this.drawCycle) {
				object.lastDrawn = this.drawCycle;
				drawRenderable(object.renderable, object.orientation, object.centerX, object.z, object.centerY, object.hash, near, far);
			}
		}
	}

	/** Draws a model at world (x, height, y) turned by orientation, when its depth is in range. */
	void drawRenderable(ModelBase renderable, int orientation, int x, int height, int y, long tag, float near, float far) {
		if (renderable == null) {
			return;
		}
		float depth = x * this.viewTransform.m2 + height * this.viewTransform.m6 + y * this.viewTransform.m10 + this.viewTransform.m14;
		if (depth < near - 512.0F || depth > far) {
			return;
		}
		renderable.drawMatrix(orientation, this.viewTransform, x, height, y, tag);
	}

	/** Projects a world point; false when it lies nearer than the near plane. */
	boolean project(float wx, float wy, float wz, float[] out) {
		float depth = wx * this.viewTransform.m2 + wy * this.viewTransform.m6 + wz * this.viewTransform.m10 + this.viewTransform.m14;
		if (depth < 50.0F) {
			return false;
		}
		int zoom = Rasterizer2.zoom();
		out[0] = Rasterizer2.centerX() + this.viewTransform.transformX(wx, wy, wz) * zoom / depth;
		out[1] = Rasterizer2.centerY() + this.viewTransform.transformY(wx, wy, wz) * zoom / depth;
		out[2] = depth;
		return true;
	}

	final float[] cornerA = new float[3];
	final float[] cornerB = new float[3];
	final float[] cornerC = new float[3];
	final float[] cornerD = new float[3];

	/** Draws a flat painted tile as two shaded triangles from its corner heights and colors. */
	void drawPaint(SceneTilePaintImpl paint, int z, int x, int y) {
		int[][] heights = this.tileHeights[z];
		float x0 = x << 7;
		float y0 = y << 7;
		if (!project(x0, heights[x][y], y0, this.cornerA) || !project(x0 + 128, heights[x + 1][y], y0, this.cornerB)
				|| !project(x0 + 128, heights[x + 1][y + 1], y0 + 128, this.cornerC) || !project(x0, heights[x][y + 1], y0 + 128, this.cornerD)) {
			return;
		}
		float[] a = this.cornerA;
		float[] b = this.cornerB;
		float[] c = this.cornerC;
		float[] d = this.cornerD;
		if (paint.neColor != 12345678) {
			Rasterizer2.drawShadedTriangle(c[0], c[1], c[2], d[0], d[1], d[2], b[0], b[1], b[2], paint.neColor, paint.nwColor, paint.seColor);
			Rasterizer2.drawShadedTriangle(a[0], a[1], a[2], b[0], b[1], b[2], d[0], d[1], d[2], paint.swColor, paint.seColor, paint.nwColor);
		}
		pickQuad(x, y, a, b, c, d);
	}

	/** Draws a shaped tile, triangle by triangle, and picks it like a painted one. */
	void drawTileModel(SceneTileModelImpl model, int z, int x, int y) {
		int count = model.verticesX.length;
		if (SceneTileModelImpl.screenX.length < count) {
			SceneTileModelImpl.screenX = new float[count];
			SceneTileModelImpl.screenY = new float[count];
			SceneTileModelImpl.screenDepth = new float[count];
		}
		float[] point = this.cornerA;
		for (int v = 0; v < count; v++) {
			if (!project(model.verticesX[v], model.verticesY[v], model.verticesZ[v], point)) {
				return;
			}
			SceneTileModelImpl.screenX[v] = point[0];
			SceneTileModelImpl.screenY[v] = point[1];
			SceneTileModelImpl.screenDepth[v] = point[2];
		}
		for (int f = 0; f < model.faceX.length; f++) {
			int a = model.faceX[f];
			int b = model.faceY[f];
			int c = model.faceZ[f];
			if (model.triangleColorA[f] == 12345678) {
				continue;
			}
			Rasterizer2.drawShadedTriangle(SceneTileModelImpl.screenX[a], SceneTileModelImpl.screenY[a], SceneTileModelImpl.screenDepth[a],
					SceneTileModelImpl.screenX[b], SceneTileModelImpl.screenY[b], SceneTileModelImpl.screenDepth[b],
					SceneTileModelImpl.screenX[c], SceneTileModelImpl.screenY[c], SceneTileModelImpl.screenDepth[c],
					model.triangleColorA[f], model.triangleColorB[f], model.triangleColorC[f]);
		}
		int[][] heights = this.tileHeights[z];
		float x0 = x << 7;
		float y0 = y << 7;
		if (project(x0, heights[x][y], y0, this.cornerA) && project(x0 + 128, heights[x + 1][y], y0, this.cornerB)
				&& project(x0 + 128, heights[x + 1][y + 1], y0 + 128, this.cornerC) && project(x0, heights[x][y + 1], y0 + 128, this.cornerD)) {
			pickQuad(x, y, this.cornerA, this.cornerB, this.cornerC, this.cornerD);
		}
	}

	/** When the mouse is inside the projected tile, it becomes the picked tile (nearest wins). */
	void pickQuad(int x, int y, float[] a, float[] b, float[] c, float[] d) {
		if (!this.checkClick) {
			return;
		}
		// The mouse is kept relative to the viewport, which is the clip rectangle while drawing.
		int mx = this.mouseX + ClipBounds.left;
		int my = this.mouseY + ClipBounds.top;
		if (inTriangle(mx, my, a, b, d) || inTriangle(mx, my, c, d, b)) {
			float depth = (a[2] + b[2] + c[2] + d[2]) / 4.0F;
			if (this.pickedDistance < 0.0F || depth < this.pickedDistance) {
				this.pickedDistance = depth;
				this.pickedTileX = x;
				this.pickedTileY = y;
			}
		}
	}

	static boolean inTriangle(int x, int y, float[] a, float[] b, float[] c) {
		float d1 = (x - b[0]) * (a[1] - b[1]) - (a[0] - b[0]) * (y - b[1]);
		float d2 = (x - c[0]) * (b[1] - c[1]) - (b[0] - c[0]) * (y - c[1]);
		float d3 = (x - a[0]) * (c[1] - a[1]) - (c[0] - a[0]) * (y - a[1]);
		boolean negative = d1 < 0 || d2 < 0 || d3 < 0;
		boolean positive = d1 > 0 || d2 > 0 || d3 > 0;
		return !(negative && positive);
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
		scene.clearFrameObjects();
		scene.cycle++;
	}
}
