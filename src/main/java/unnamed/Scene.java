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

	/**
	 * y takes the low xShift bits, x the bits above, and the plane the bits above those. E.g. 104
	 * by 104: xShift 7, planeShift 14, and (1, 2, 3) packs to 16384 | 256 | 3 = 16643.
	 */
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
	/**
	 * Tiles each way from the window centre; visibility holds 2 * drawDistance + 2 tiles per side,
	 * 52 for 25.
	 */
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
		// Sized by the packed range, not the tile count: a 104 by 104 plane takes 128 * 128 =
		// 16384 slots, so every pack result is an index.
		this.tileCount = planes << this.planeShift;
		this.scenePaints = new SceneTilePaintImpl[this.tileCount];
		this.tileModels = new SceneTileModelImpl[this.tileCount];
		this.wallObjects = new WallObjectImpl[this.tileCount];
		this.decorativeObjects = new DecorativeObjectImpl[this.tileCount];
		this.groundObjects = new GroundObjectImpl[this.tileCount];
		this.itemLayers = new SceneItemLayer[this.tileCount];
		// Five slots per tile: those of a tile run from packed * 5 to packed * 5 + 4.
		this.gameObjects = new GameObjectImpl[this.tileCount * OBJECTS_PER_TILE];
		this.tileSettings = new int[this.tileCount];
		this.tileFlags = new int[this.tileCount];
		this.renderLevels = new int[this.tileCount];
		this.visibility = new boolean[drawDistance * 2 + 2][drawDistance * 2 + 2];
	}

	/** Bits needed to hold 0..size-1 (at least 1). */
	static int bitsFor(int size) {
		// Starts at 1, so a size of 1 or less still gets one bit; e.g. 104 needs 7 bits and 64
		// needs 6.
		int bits = 1;
		while (1 << bits < size) {
			bits++;
		}
		return bits;
	}

	/** Packed position of a tile, as TileImpl takes it. */
	int pack(int plane, int x, int y) {
		// x must stay below sizeX and y below sizeY, or the fields run into each other; nothing
		// here checks.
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
		// Built on the first call and kept; reset does not build it again.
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
		// Old Tile2 objects are dropped along with their positions (tilePositions is cleared
		// below), so drawTile skips any still queued.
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
		this.tilePositions.clear();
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
		// Tile centre in world units, 128 per tile: tile 3 gives 448. Stored scaled like the
		// layer's other fields.
		layer.x = (x * 128 + 64) * -2007404955;
		layer.y = (y * 128 + 64) * -402897503;
		layer.z = height * -817014975;
		layer.hash = tag * 5249373417478841607L;
		int stacked = 0;
		int packed = pack(plane, x, y);
		// The tallest game object on the tile sets how far the middle and top items are offset
		// (see drawTile).
		for (int i = 0; i < OBJECTS_PER_TILE; i++) {
			GameObjectImpl object = this.gameObjects[packed * OBJECTS_PER_TILE + i];
			if (object != null && object.renderable != null) {
				int objectHeight = object.renderable.getModelHeight();
				if (objectHeight > stacked) {
					stacked = objectHeight;
				}
			}
		}
		layer.height = stacked * 1237091465;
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
	 * Whether an npc is in the scene now: it has a definition and was put in the scene by the last
	 * frame (its lastCycle: this game cycle, or the one before, as a frame follows its tick and the
	 * menu is made in the next tick), so it can be clicked. With any true, a definition is enough.
	 */
	static boolean isVisible(FieldHolder npc, boolean any) {
		if (npc == null || npc.definition == null) {
			return false;
		}
		return any || client.cycle * -1422845267 - npc.lastCycle * -69566037 * -1422845267 <= 1;
	}

	/**
	 * The screen mode changed: the root interface is laid out again, at the fixed 765 by 503
	 * (mode 1) or at the canvas size (the resizable modes).
	 */
	static void updateScreenMode(int rootGroup, int mode) {
		// Every mode up to 1, 0 included, takes the fixed size.
		int width = mode <= 1 ? 765 : ClientApplet.canvasWidth * 1240233703;
		int height = mode <= 1 ? 503 : ClientConfig.canvasHeight * 948767385;
		DrawUtil.layoutGroup(rootGroup, width, height, true, 196552286);
	}

	/** The luminance the scene's tint sets its colors to (-1 for none). */
	int getOverrideLuminance() {
		return this.tint.luminance;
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
		// A null model has nothing to draw and counts as placed.
		if (renderable == null) {
			return true;
		}
		// extent is in world units; the area becomes tiles with >> 7 at the end. E.g. x 1000,
		// extent 64: 936 to 1064, tiles 7 to 8.
		int startX = x - extent;
		int startY = y - extent;
		int endX = x + extent;
		int endY = y + extent;
		if (walking) {
			// Orientation runs 0..2047 for a whole turn, and each test is a 768-wide arc: around
			// 1024 this raises endY, 1536 endX, 0 lowers startY, 512 startX. A heading between two
			// arcs stretches both sides.
			if (orientation > 640 && orientation < 1408) {
				endY += 128;
			}
			if (orientation > 1152 && orientation < 1920) {
				endX += 128;
			}
			// This arc wraps past 2047, hence the or.
			if (orientation > 1664 || orientation < 384) {
				startY -= 128;
			}
			if (orientation > 128 && orientation < 896) {
				startX -= 128;
			}
		}
		return addMovement(plane, x, y, height, extent, renderable, orientation, tag, startX >> 7, startY >> 7, endX >> 7, endY >> 7);
	}

	/**
	 * Adds an entity for this frame over the given tile rectangle (minX..maxX, minY..maxY, a
	 * player shown as an object that covers several tiles), drawn at world position (x, y) and
	 * the given height. False when a tile of the rectangle has no free object slot.
	 */
	boolean addMovement(int plane, int x, int y, int height, int extent, ModelBase renderable, int orientation, long tag, int minX, int minY, int maxX, int maxY) {
		if (renderable == null) {
			return true;
		}
		GameObjectImpl object = place(plane, x, y, height, renderable, orientation, tag, minX, minY, maxX, maxY);
		if (object == null) {
			return false;
		}
		// Recorded so clearFrameObjects takes it off when the frame ends, and removeObject leaves
		// it alone.
		this.frameObjects.add(object);
		return true;
	}

	/**
	 * Puts a game object over the tile rectangle minX..maxX by minY..maxY, drawn at world position
	 * (x, y) and the given height; null (and nothing put) when a tile is off the scene or has no
	 * free object slot.
	 */
	GameObjectImpl place(int plane, int x, int y, int height, ModelBase renderable, int orientation, long tag, int minX, int minY, int maxX, int maxY) {
		// maxX and maxY are inclusive, hence the tests against sizeX and sizeY.
		if (plane < 0 || plane >= this.planes || minX < 0 || minY < 0 || maxX >= this.sizeX || maxY >= this.sizeY || minX > maxX || minY > maxY) {
			return null;
		}
		// Every tile is checked before any is written, so a tile without room leaves no partial
		// object.
		for (int tx = minX; tx <= maxX; tx++) {
			for (int ty = minY; ty <= maxY; ty++) {
				if (freeSlot(pack(plane, tx, ty)) < 0) {
					return null;
				}
			}
		}
		GameObjectImpl object = new GameObjectImpl();
		object.plane = plane;
		object.centerX = x;
		object.centerY = y;
		object.z = height;
		object.minX = minX;
		object.minY = minY;
		object.maxX = maxX;
		object.maxY = maxY;
		object.renderable = renderable;
		object.orientation = orientation;
		object.hash = tag;
		for (int tx = minX; tx <= maxX; tx++) {
			for (int ty = minY; ty <= maxY; ty++) {
				int packed = pack(plane, tx, ty);
				this.gameObjects[packed * OBJECTS_PER_TILE + freeSlot(packed)] = object;
			}
		}
		return object;
	}

	/**
	 * The ground of a tile (MapDecoder): heights and the underlay's and overlay's colours at its
	 * corners (south-west, south-east, north-east, north-west). Shape -1 (no overlay) is a flat
	 * paint of the underlay, an overlay that covers the whole tile (SceneTileModelImpl.overlayTriangles)
	 * one of the overlay (with its texture); another shape splits the tile between the two
	 * (SceneTileModelImpl.shaped). rgb and overlayRgb are the minimap's colours.
	 */
	void addTile(int plane, int x, int y, int shape, int rotation, int texture, int[] heights, int[] under, int[] over, int rgb, int overlayRgb) {
		int packed = pack(plane, x, y);
		boolean flat = heights[0] == heights[1] && heights[1] == heights[2] && heights[2] == heights[3];
		if (shape == -1) {
			this.scenePaints[packed] = new SceneTilePaintImpl(under[0], under[1], under[2], under[3], -1, rgb, flat);
		} else if (SceneTileModelImpl.overlayTriangles(shape, rotation) == 15) {
			this.scenePaints[packed] = new SceneTilePaintImpl(over[0], over[1], over[2], over[3], texture, overlayRgb, flat);
		} else {
			// A shaped tile gets a model and no paint; drawTile draws the model only where there
			// is no paint.
			this.tileModels[packed] = SceneTileModelImpl.shaped(shape, rotation, texture, x, y, heights, under, over, rgb, overlayRgb);
		}
	}

	/** A wall on a tile (one model, or two for a corner), standing at the tile's centre. */
	void addWall(int plane, int x, int y, int height, ModelBase a, ModelBase b, long tag, int flags) {
		WallObjectImpl wall = new WallObjectImpl();
		// World units: 128 per tile, plus 64 for the tile's centre.
		wall.x = x * 128 + 64;
		wall.y = y * 128 + 64;
		wall.z = height;
		wall.renderableA = a;
		wall.renderableB = b;
		wall.hash = tag;
		wall.flags = flags;
		this.wallObjects[pack(plane, x, y)] = wall;
	}

	/**
	 * A wall decoration: a at the tile's centre moved by (xOffset, yOffset), b at the centre,
	 * both turned by orientation.
	 */
	void addDecoration(int plane, int x, int y, int height, ModelBase a, ModelBase b, int orientation, int xOffset, int yOffset, long tag, int flags) {
		DecorativeObjectImpl decoration = new DecorativeObjectImpl();
		decoration.x = x * 128 + 64;
		decoration.y = y * 128 + 64;
		decoration.z = height;
		decoration.renderableA = a;
		decoration.renderableB = b;
		decoration.orientation = orientation;
		decoration.xOffset = xOffset;
		decoration.yOffset = yOffset;
		decoration.hash = tag;
		decoration.flags = flags;
		this.decorativeObjects[pack(plane, x, y)] = decoration;
	}

	/** A ground decoration, at the tile's centre. */
	void addGroundObject(int plane, int x, int y, int height, ModelBase renderable, long tag, int flags) {
		GroundObjectImpl ground = new GroundObjectImpl();
		ground.x = x * 128 + 64;
		ground.y = y * 128 + 64;
		ground.z = height;
		ground.renderable = renderable;
		ground.hash = tag;
		ground.flags = flags;
		this.groundObjects[pack(plane, x, y)] = ground;
	}

	/** A game object of width by length tiles from (x, y), drawn at their centre; false when it found no room. */
	boolean addGameObject(int plane, int x, int y, int width, int length, int height, ModelBase renderable, int orientation, long tag, int flags) {
		// Drawn at the centre of its footprint: a 2-wide object at tile 5 covers tiles 5 and 6 and
		// sits at 5 * 128 + 2 * 64 = 768.
		GameObjectImpl object = place(plane, x * 128 + width * 64, y * 128 + length * 64, height, renderable, orientation, tag, x, y, x + width - 1, y + length - 1);
		if (object != null) {
			object.flags = flags;
		}
		return object != null;
	}

	/**
	 * Takes what a tile holds on a layer off the scene (0 the wall, 1 the decoration, 2 the game
	 * objects placed from it, off every tile they cover, 3 the ground decoration).
	 */
	void removeObject(int plane, int x, int y, int layer) {
		int packed = pack(plane, x, y);
		if (layer == 0) {
			this.wallObjects[packed] = null;
		} else if (layer == 1) {
			this.decorativeObjects[packed] = null;
		} else if (layer == 3) {
			this.groundObjects[packed] = null;
		} else {
			for (int i = 0; i < OBJECTS_PER_TILE; i++) {
				GameObjectImpl object = this.gameObjects[packed * OBJECTS_PER_TILE + i];
				// Only the object's first tile (minX, minY) removes it, and it goes off every tile
				// it covers; frame entities are left to clearFrameObjects.
				if (object != null && object.minX == x && object.minY == y && !this.frameObjects.contains(object)) {
					for (int tx = object.minX; tx <= object.maxX; tx++) {
						for (int ty = object.minY; ty <= object.maxY; ty++) {
							int base = pack(object.plane, tx, ty) * OBJECTS_PER_TILE;
							for (int j = 0; j < OBJECTS_PER_TILE; j++) {
								// Compared by identity, so other objects sharing these tiles stay.
								if (this.gameObjects[base + j] == object) {
									this.gameObjects[base + j] = null;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Whether an object of width by height tiles fits at tile (x, y) on the plane: every tile
	 * inside the scene with a free object slot. With visible, one of the tiles must also be seen
	 * in the frame being drawn.
	 */
	boolean testAt(int plane, int x, int y, int width, int height, boolean visible) {
		// Unlike place, width and height are counts here, so the end bounds are exclusive.
		if (plane < 0 || plane >= this.planes || x < 0 || y < 0 || x + width > this.sizeX || y + height > this.sizeY) {
			return false;
		}
		// Without visible no seen tile is needed, so the test starts met.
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
		// Only slots still holding the same object are cleared.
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
		// & 2047 wraps any angle, negatives included, into the tables' 2048 steps: -2 gives 2046.
		float pitchSin = Rasterizer2.sinTable[pitch & 2047] / 65536.0F;
		float pitchCos = Rasterizer2.cosTable[pitch & 2047] / 65536.0F;
		float yawSin = Rasterizer2.sinTable[yaw & 2047] / 65536.0F;
		float yawCos = Rasterizer2.cosTable[yaw & 2047] / 65536.0F;
		Mat4 view = this.viewTransform;
		// The rows (m0, m4, m8), (m1, m5, m9) and (m2, m6, m10) give camera x, y and depth; depth
		// is what drawRenderable and computeVisibility read.
		view.m0 = yawCos;
		view.m4 = 0.0F;
		view.m8 = yawSin;
		view.m1 = yawSin * pitchSin;
		view.m5 = pitchCos;
		view.m9 = -yawCos * pitchSin;
		view.m2 = -yawSin * pitchCos;
		view.m6 = pitchSin;
		view.m10 = yawCos * pitchCos;
		// The translation is minus the turned camera position, so the camera itself lands at (0,
		// 0, 0).
		view.m12 = -(x * view.m0 + y * view.m4 + z * view.m8);
		view.m13 = -(x * view.m1 + y * view.m5 + z * view.m9);
		view.m14 = -(x * view.m2 + y * view.m6 + z * view.m10);
		// The bottom row stays (0, 0, 0, 1): no projection is in the matrix, and the divide by
		// depth is done where screen positions are needed.
		view.m3 = 0.0F;
		view.m7 = 0.0F;
		view.m11 = 0.0F;
		view.m15 = 1.0F;
	}

	/** What scenes draw with: the software renderer, seeing through a scene's view transform. */
	static final PerspectiveModelRenderer renderer = new PerspectiveModelRenderer(new Mat4());

	/** The packed position of each Tile2 of tiles. */
	final java.util.IdentityHashMap<Tile2, Integer> tilePositions = new java.util.IdentityHashMap<Tile2, Integer>();

	/**
	 * The Tile2 of a position, made when first asked for; its draw level is the tile's render
	 * level and its object count that of its game object slots.
	 */
	Tile2 tileAt(int plane, int x, int y) {
		// Made on first use and recorded in tilePositions, the only way drawTile finds a tile's
		// position.
		Tile2 tile = this.tiles[plane][x][y];
		if (tile == null) {
			tile = new Tile2();
			this.tiles[plane][x][y] = tile;
			this.tilePositions.put(tile, Integer.valueOf(pack(plane, x, y)));
		}
		int packed = pack(plane, x, y);
		// Set again on every call, so a change to render levels or slots shows in the next frame.
		tile.drawLevel = this.renderLevels[packed] * 754184875;
		int objects = 0;
		for (int i = 0; i < OBJECTS_PER_TILE; i++) {
			if (this.gameObjects[packed * OBJECTS_PER_TILE + i] != null) {
				objects++;
			}
		}
		tile.objectCount = objects * -241449991;
		return tile;
	}

	/**
	 * Draws the scene seen from the camera at (cameraX, cameraY, cameraZ) (cameraY the height)
	 * turned by pitch and yaw, the planes up to plane. The window of tiles drawn centres on the
	 * focus point (focusX, focusY), the followed player's position, unless cameraOverride puts it
	 * on the camera. The tiles of the window get their Tile2 and DataStream.updateVisibility
	 * walks them far to near, each drawn by drawTile.
	 */
	static void draw(Scene scene, int cameraX, int cameraY, int cameraZ, int pitch, int yaw, int plane, int focusX, int focusY, boolean cameraOverride) {
		// >> 7 turns world units into tiles: 1000 gives tile 7. cameraY is the height, so the tile
		// y comes from cameraZ.
		scene.cameraTileX = cameraX >> 7;
		scene.cameraTileY = cameraZ >> 7;
		scene.cameraZ = cameraY;
		scene.currentLevel = plane;
		scene.focusTileX = focusX >> 7;
		scene.focusTileY = focusY >> 7;
		scene.setCamera(cameraX, cameraY, cameraZ, pitch, yaw);
		renderer.camera = scene.viewTransform;
		// Nothing is drawn yet this frame: depths left from the last frame would hide it.
		ClipBounds.flushBuffers();
		// The window updateVisibility walks: round the focus tile, or round the camera.
		boolean onCamera = cameraOverride || scene.focusMode == Toggle.DISABLED;
		int centerX = onCamera ? scene.cameraTileX : scene.focusTileX;
		int centerY = onCamera ? scene.cameraTileY : scene.focusTileY;
		int minX = Math.max(0, centerX - scene.drawDistance);
		int minY = Math.max(0, centerY - scene.drawDistance);
		// Exclusive ends clamped to the scene: the window spans at most 2 * drawDistance + 1 tiles
		// per side.
		int maxX = Math.min(scene.sizeX, centerX + scene.drawDistance + 1);
		int maxY = Math.min(scene.sizeY, centerY + scene.drawDistance + 1);
		// Every plane from minPlane up to maxPlane gets its tiles, not only those up to plane.
		for (int z = scene.minPlane; z < scene.maxPlane; z++) {
			for (int x = minX; x < maxX; x++) {
				for (int y = minY; y < maxY; y++) {
					scene.tileAt(z, x, y);
				}
			}
		}
		DataStream.updateVisibility(scene, renderer, cameraOverride);
	}

	/**
	 * Draws one tile once per frame: its ground (paint or shaped model), then its walls,
	 * decorations, items and game objects, so nearer tiles drawn later cover it. An object over
	 * several tiles is drawn once, at the last of them reached, after the ground of all of them.
	 * first is the pass around the camera (the second pass goes round the view centre for what is
	 * left).
	 */
	void drawTile(SceneRenderable renderer, Tile2 tile, boolean first) {
		// A tile is drawn at most once: the pending flag goes off before anything else.
		if (!tile.drawPending) {
			return;
		}
		tile.drawPending = false;
		tile.drawMask = 0;
		Integer position = this.tilePositions.get(tile);
		// A Tile2 with no recorded position is skipped, its pending flag already off.
		if (position == null) {
			return;
		}
		this.visibleTileCount--;
		int packed = position.intValue();
		int z = packed >> this.planeShift;
		int x = packed >> this.xShift & this.xMask;
		int y = packed & this.yMask;
		// A tile whose x + 1 or y + 1 corner lies outside tileHeights is skipped whole, objects
		// included.
		if (x + 1 >= this.tileHeights[z].length || y + 1 >= this.tileHeights[z][x].length) {
			return;
		}
		SceneTilePaintImpl paint = this.scenePaints[packed];
		// A paint wins over a model on the same tile.
		if (paint != null) {
			renderer.renderTile(this, paint, z, x, y);
		} else if (this.tileModels[packed] != null) {
			renderer.renderModel(this, this.tileModels[packed], x, y);
		}
		GroundObjectImpl ground = this.groundObjects[packed];
		if (ground != null) {
			drawRenderable(renderer, ground.renderable, 0, ground.x, ground.z, ground.y, ground.hash);
		}
		WallObjectImpl wall = this.wallObjects[packed];
		if (wall != null) {
			drawRenderable(renderer, wall.renderableA, wall.orientationA, wall.x, wall.z, wall.y, wall.hash);
			drawRenderable(renderer, wall.renderableB, wall.orientationB, wall.x, wall.z, wall.y, wall.hash);
		}
		DecorativeObjectImpl decoration = this.decorativeObjects[packed];
		if (decoration != null) {
			// Only a is moved by the offset; b stays at the tile's centre.
			drawRenderable(renderer, decoration.renderableA, decoration.orientation, decoration.x + decoration.xOffset, decoration.z, decoration.y + decoration.yOffset,
					decoration.hash);
			drawRenderable(renderer, decoration.renderableB, decoration.orientation, decoration.x, decoration.z, decoration.y, decoration.hash);
		}
		SceneItemLayer items = this.itemLayers[packed];
		if (items != null) {
			drawRenderable(renderer, items.bottom, 0, items.getX(), items.getZ(), items.getY(), items.getHash());
			// Middle and top are both offset by the layer's height from the ground height; bottom
			// sits at the ground height.
			drawRenderable(renderer, items.middle, 0, items.getX(), items.getZ() - items.getHeight(), items.getY(), items.getHash());
			drawRenderable(renderer, items.top, 0, items.getX(), items.getZ() - items.getHeight(), items.getY(), items.getHash());
		}
		if (tile.drawObjects) {
			tile.drawObjects = false;
			for (int i = 0; i < OBJECTS_PER_TILE; i++) {
				GameObjectImpl object = this.gameObjects[packed * OBJECTS_PER_TILE + i];
				// groundPending holds back an object over several tiles until the ground of every
				// one of them is drawn.
				if (object != null && object.lastDrawn != this.drawCycle && !groundPending(object)) {
					object.lastDrawn = this.drawCycle;
					drawRenderable(renderer, object.renderable, object.orientation, object.centerX, object.z, object.centerY, object.hash);
				}
			}
		}
	}

	/** Whether a tile the object stands over is still to be drawn this frame (its ground not yet drawn). */
	boolean groundPending(GameObjectImpl object) {
		for (int tx = object.minX; tx <= object.maxX; tx++) {
			for (int ty = object.minY; ty <= object.maxY; ty++) {
				Tile2 other = this.tiles[object.plane][tx][ty];
				if (other != null && other.drawPending) {
					return true;
				}
			}
		}
		return false;
	}

	/** Draws a model at world (x, height, y) turned by orientation, when its depth is in range. */
	void drawRenderable(SceneRenderable renderer, ModelBase renderable, int orientation, int x, int height, int y, long tag) {
		if (renderable == null) {
			return;
		}
		// Depth from the view transform; models more than 512 units behind the camera are skipped.
		float depth = x * this.viewTransform.m2 + height * this.viewTransform.m6 + y * this.viewTransform.m10 + this.viewTransform.m14;
		if (depth < -512.0F) {
			return;
		}
		renderer.drawModelPart(renderable, orientation, x, height, y, tag);
	}

	/**
	 * Works out which tiles of the window the camera can see: a tile is visible when its centre,
	 * through the view transform, lies in front of the camera and within the projected screen
	 * (with a margin of one tile).
	 */
	void computeVisibility() {
		int size = this.drawDistance * 2 + 2;
		// The array only grows; a smaller draw distance keeps the larger array.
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
				// Window index to scene tile: index 0 is drawDistance tiles before the camera
				// tile, shifted by offsetX and offsetY.
				int x = dx + this.cameraTileX - this.offsetX - this.drawDistance;
				int y = dy + this.cameraTileY - this.offsetY - this.drawDistance;
				boolean visible = false;
				if (x >= 0 && y >= 0 && x < this.sizeX && y < this.sizeY) {
					float wx = x * 128 + 64;
					float wz = y * 128 + 64;
					// Only plane 0's corner height is used, whatever plane is drawn.
					float wy = this.tileHeights[0][x][y];
					float depth = wx * this.viewTransform.m2 + wy * this.viewTransform.m6 + wz * this.viewTransform.m10 + this.viewTransform.m14;
					// Under 50 units deep no projection is tried; such a tile counts as visible
					// unless it is more than 256 units behind.
					if (depth >= 50.0F) {
						// One tile projected at this depth: zoom 512 at depth 1024 gives 128 * 512
						// / 1024 = 64 pixels.
						float margin = 128.0F * zoom / depth;
						float sx = this.viewTransform.transformX(wx, wy, wz) * zoom / depth;
						float sy = this.viewTransform.transformY(wx, wy, wz) * zoom / depth;
						// The top margin is four tiles' worth, the other sides one.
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
		// -1 means nothing was picked this frame, so the last selection is kept.
		if (scene.pickedTileX != -1) {
			scene.selectedX = scene.pickedTileX;
			scene.selectedY = scene.pickedTileY;
		}
		scene.checkClick = false;
		scene.mousePlane = -1;
		// Frame entities come off here, after drawing and picking are done.
		scene.clearFrameObjects();
		scene.cycle++;
	}
}
