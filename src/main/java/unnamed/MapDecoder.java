package unnamed;

/**
 * Puts the map files a MapLoadTask loaded into its world view (client.finishMapLoad): each
 * region's terrain file (the "m" group) gives per plane and tile its height, underlay, overlay
 * with its shape and rotation, and settings; its locs file (the "l" group) the locs placed on it.
 * The scene is a grid of chunks of 8 by 8 tiles (the region packet's, plane << 24 | chunk x << 14
 * | chunk y << 3 | rotation << 1, or -1 for none), each the copy of a chunk of the regions, turned
 * by its rotation. The heights and settings go to the view, the ground of each tile (its colours
 * blended from the underlays around it and lit by the slope) and the locs to its scene, the
 * blocked tiles, walls and objects to its collision maps, and a loc's ambient sound to its sounds.
 *
 * Terrain file (a layout made up here): for each plane 0 to 3, each tile in the order x * 64 + y,
 * a flags byte, then the fields it names in this order: 1 the height (unsigned short, scene units
 * above the plane below, or above 0 on plane 0; none is 0), 2 the underlay id (unsigned short),
 * 4 the overlay id (unsigned short) and its shape byte (the low four bits the triangles it covers,
 * bits 4 and 5 its rotation: SceneTileModelImpl.overlayTriangles), 8 the settings byte (1 a
 * blocked floor, 2 on plane 1 a bridge as HeightMap reads it, 4 a roof as TileRect reads it).
 *
 * Locs file (as MapFlag.MapFlag_checkRegion reads it): per loc id (a delta from the last, an
 * extended smart; 0 ends the file) its placements: a position delta + 1 (a short smart; 0 ends the
 * loc; position plane << 12 | x << 6 | y) and a byte type << 2 | orientation (the types: addLoc).
 */
final class MapDecoder {
	private MapDecoder() {
	}

	/**
	 * The scene's chunk grid of a plain region change (no instance chunks): each chunk the
	 * regions' chunk at its own place.
	 */
	static int[][][] plainChunks(int baseX, int baseY, int chunksX, int chunksY) {
		// Four planes, each chunksX by chunksY chunks.
		int[][][] chunks = new int[4][chunksX][chunksY];
		for (int plane = 0; plane < 4; plane++) {
			for (int x = 0; x < chunksX; x++) {
				for (int y = 0; y < chunksY; y++) {
					// Example: base (3200, 3200) with x 1, y 2 on plane 0 gives chunk x 401 and
					// chunk y 402, so 401 << 14 | 402 << 3, rotation 0.
					chunks[plane][x][y] = plane << 24 | (baseX >> 3) + x << 14 | (baseY >> 3) + y << 3;
				}
			}
		}
		return chunks;
	}

	/** Builds the view's scene, heights, settings and collision maps from the loaded files. */
	static void load(WorldViewImpl view, SceneSnapshot data, int[][][] chunks) {
		int sizeX = view.sizeX * 688942373;
		int sizeY = view.sizeY * 1737912357;
		Scene scene = view.scene;
		scene.reset();
		scene.baseX = view.baseX * -1803587969;
		scene.baseY = view.baseY * 1957453421;
		view.clearTemporaryObjects(0);
		// With no region list nothing is loaded, but the scene, settings, heights and maps are
		// still cleared below.
		int regions = data.offsetArray == null ? 0 : data.offsetArray.length;
		int[][][][] terrains = new int[regions][][][];
		for (int i = 0; i < regions; i++) {
			// A region with no terrain file leaves its chunks empty.
			if (data.baseBytes[i] != null) {
				terrains[i] = decodeTerrain(new ByteBuffer2(data.baseBytes[i]));
			}
		}

		// Per plane and tile: underlay, overlay, and the overlay's shape byte.
		int[][][] underlays = new int[4][sizeX][sizeY];
		int[][][] overlays = new int[4][sizeX][sizeY];
		int[][][] shapes = new int[4][sizeX][sizeY];
		for (int plane = 0; plane < 4; plane++) {
			view.collisionMaps[plane].clear();
			for (int x = 0; x < sizeX; x++) {
				java.util.Arrays.fill(view.tileSettings[plane][x], (byte) 0);
			}
			// Heights have one more column and row than tiles, one for each corner.
			for (int x = 0; x <= sizeX; x++) {
				java.util.Arrays.fill(view.tileHeights[plane][x], 0);
			}
		}

		for (int plane = 0; plane < 4; plane++) {
			// Bounded by both the view's size and the grid, so a smaller grid leaves the rest of
			// the scene empty.
			for (int cx = 0; cx < sizeX / 8 && cx < chunks[plane].length; cx++) {
				for (int cy = 0; cy < sizeY / 8 && cy < chunks[plane][cx].length; cy++) {
					int chunk = chunks[plane][cx][cy];
					int region = chunk == -1 ? -1 : regionIndex(data.offsetArray, chunk);
					if (region == -1 || terrains[region] == null) {
						continue;
					}
					int[][][] terrain = terrains[region];
					// from is the plane in the regions the chunk is copied from; the chunk is
					// drawn on plane.
					int from = chunk >> 24 & 3;
					int rotation = chunk >> 1 & 3;
					// The chunk's first tile column within its region, 0 to 56.
					int sourceX = (GameObjectImpl.getChunkX(chunk, 0) & 7) * 8;
					int sourceY = (ClientApplet.getChunkIndex(chunk, (byte) 0) & 7) * 8;
					for (int lx = 0; lx < 8; lx++) {
						for (int ly = 0; ly < 8; ly++) {
							int x = cx * 8 + rotateX(lx, ly, rotation, 1, 1);
							int y = cy * 8 + rotateY(lx, ly, rotation, 1, 1);
							// Tiles are stored at x * 64 + y, so tile (10, 3) is at 643.
							int[] tile = terrain[from][(sourceX + lx) * 64 + sourceY + ly];
							view.tileHeights[plane][x][y] = tile[0];
							underlays[plane][x][y] = tile[1];
							overlays[plane][x][y] = tile[2];
							// The chunk's turn turns the shape too.
							shapes[plane][x][y] = tile[3] & 15 | (tile[3] >> 4) + rotation << 4 & 48;
							view.tileSettings[plane][x][y] = (byte) tile[4];
						}
					}
				}
			}
			// The last row and column of corners take their neighbours' heights.
			for (int i = 0; i < sizeX; i++) {
				// The far corner (sizeX, sizeY) is filled by the second loop.
				view.tileHeights[plane][i][sizeY] = view.tileHeights[plane][i][sizeY - 1];
			}
			for (int i = 0; i <= sizeY; i++) {
				view.tileHeights[plane][sizeX][i] = view.tileHeights[plane][sizeX - 1][i];
			}
		}

		for (int plane = 0; plane < 4; plane++) {
			for (int x = 0; x < sizeX; x++) {
				for (int y = 0; y < sizeY; y++) {
					int settings = view.tileSettings[plane][x][y];
					int packed = scene.pack(plane, x, y);
					scene.tileSettings[packed] = settings;
					scene.renderLevels[packed] = plane;
					if ((settings & 1) != 0) {
						// Plane 1's bridge bit moves the floor block to the plane below. On plane
						// 0 that gives level -1, and nothing is marked.
						int level = (view.tileSettings[1][x][y] & 2) == 2 ? plane - 1 : plane;
						if (level >= 0) {
							view.collisionMaps[level].mark(x, y, CollisionMap.FLOOR, true);
						}
					}
				}
			}
			buildGround(view, plane, underlays[plane], overlays[plane], shapes[plane]);
		}

		for (int i = 0; i < regions; i++) {
			if (data.altBytes[i] != null) {
				loadLocs(view, data.altBytes[i], data.offsetArray[i], chunks);
			}
		}
	}

	/** The index of the chunk's region in the loaded region ids, or -1. */
	static int regionIndex(int[] regions, int chunk) {
		// A region id is region x << 8 plus region y, each being the chunk / 8. Chunk (401, 402)
		// is region 50 << 8 + 50, which is 12850.
		int id = (GameObjectImpl.getChunkX(chunk, 0) / 8 << 8) + ClientApplet.getChunkIndex(chunk, (byte) 0) / 8;
		for (int i = 0; i < regions.length; i++) {
			if (regions[i] == id) {
				return i;
			}
		}
		return -1;
	}

	/** A tile's x in its chunk once the chunk is turned (an object of width by length tiles, turned already, keeps its corner). */
	static int rotateX(int x, int y, int rotation, int width, int length) {
		// Rotation 1 sends (x, y) to (y, 7 - x), so tile (2, 5) goes to (5, 5). With width 2 and
		// rotation 2, x 0 maps to 6, covering 6 and 7.
		return rotation == 0 ? x : rotation == 1 ? y : rotation == 2 ? 7 - x - (width - 1) : 7 - y - (length - 1);
	}

	static int rotateY(int x, int y, int rotation, int width, int length) {
		return rotation == 0 ? y : rotation == 1 ? 7 - x - (width - 1) : rotation == 2 ? 7 - y - (length - 1) : x;
	}

	/**
	 * A region's terrain file (the layout in the class comment): per plane, per tile (x * 64 + y),
	 * its height (up is negative), underlay id + 1, overlay id + 1 (0 for none), overlay shape byte
	 * and settings.
	 */
	static int[][][] decodeTerrain(ByteBuffer2 buffer) {
		// 4096 tiles per plane, for a 64 by 64 region.
		int[][][] terrain = new int[4][64 * 64][];
		for (int plane = 0; plane < 4; plane++) {
			for (int i = 0; i < 64 * 64; i++) {
				int[] tile = terrain[plane][i] = new int[5];
				int flags = buffer.readUnsignedByte();
				// Heights stack on the plane below, with up negative: 10 on plane 0 and 5 on plane
				// 1 give -10 and -15.
				tile[0] = (plane == 0 ? 0 : terrain[plane - 1][i][0]) - ((flags & 1) != 0 ? buffer.readUnsignedShort() : 0);
				// Ids are stored + 1, so 0 means none.
				tile[1] = (flags & 2) != 0 ? buffer.readUnsignedShort() + 1 : 0;
				if ((flags & 4) != 0) {
					tile[2] = buffer.readUnsignedShort() + 1;
					// The shape byte is read only with an overlay; without one it stays 0.
					tile[3] = buffer.readUnsignedByte();
				}
				tile[4] = (flags & 8) != 0 ? buffer.readUnsignedByte() : 0;
			}
		}
		return terrain;
	}

	/**
	 * The ground of one plane: each tile's corners lit as the locs' models are (FileStore.getModel
	 * hands Model2.computeLighting ambient 64, contrast 768 and the light (-50, -10, -50)), with the
	 * ground's normal there from the heights of the corners around; the underlay's colour blended
	 * over the 3 by 3 tiles around (weighted as HslColour keeps it), the overlay's (or its texture)
	 * over it by its shape, put in the scene with the minimap's colours.
	 */
	static void buildGround(WorldViewImpl view, int plane, int[][] underlays, int[][] overlays, int[][] shapes) {
		int sizeX = underlays.length;
		int sizeY = underlays[0].length;
		int[][] heights = view.tileHeights[plane];
		int[][] light = new int[sizeX + 1][sizeY + 1];
		// sqrt(5100) is 71, 768 * 71 is 54528, and >> 8 gives 213.
		int magnitude = 768 * (int) Math.sqrt(50 * 50 + 10 * 10 + 50 * 50) >> 8;
		// Only inner corners are lit; the edge corners keep 0.
		for (int x = 1; x < sizeX; x++) {
			for (int y = 1; y < sizeY; y++) {
				// The normal (dx, -256, dy) over the two tiles each way, up being negative.
				int dx = heights[x + 1][y] - heights[x - 1][y];
				int dy = heights[x][y + 1] - heights[x][y - 1];
				int length = (int) Math.sqrt(dx * dx + 256 * 256 + dy * dy);
				// On flat ground dx = dy = 0 and length is 256, giving 64 + 2560 * 256 / 256 /
				// 213, which is 76.
				light[x][y] = 64 + (-50 * dx + 10 * 256 - 50 * dy) * 256 / length / magnitude;
			}
		}

		// Border tiles are skipped, because the 3 by 3 blend needs a neighbour on every side.
		for (int x = 1; x < sizeX - 1; x++) {
			for (int y = 1; y < sizeY - 1; y++) {
				int underlay = underlays[x][y];
				int overlay = overlays[x][y];
				if (underlay == 0 && overlay == 0) {
					continue;
				}
				int hue = 0;
				int saturation = 0;
				int lightness = 0;
				int weight = 0;
				int count = 0;
				for (int nx = x - 1; nx <= x + 1; nx++) {
					for (int ny = y - 1; ny <= y + 1; ny++) {
						if (underlays[nx][ny] > 0) {
							HslColour colour = HslColour.load(underlays[nx][ny] - 1);
							hue += colour.getChroma();
							saturation += colour.getHue();
							lightness += colour.getSaturation();
							weight += colour.getLightness();
							count++;
						}
					}
				}
				int[] tileHeights = {heights[x][y], heights[x + 1][y], heights[x + 1][y + 1], heights[x][y + 1]};
				int[] tileLight = {light[x][y], light[x + 1][y], light[x + 1][y + 1], light[x][y + 1]};
				int hsl = -1;
				int rgb = 0;
				// With no underlay, or no weight around it, hsl stays -1 and rgb 0.
				if (underlay > 0 && weight > 0 && count > 0) {
					// Hue is divided by the summed weight; the other two are averaged over count.
					hsl = packHsl(hue * 256 / weight, saturation / count, lightness / count);
					rgb = Rasterizer2.colorPalette[MidiSynthesizer.mapControllerValue(hsl, 96, 2099265524)];
				}
				int[] under = new int[4];
				int[] over = new int[4];
				for (int corner = 0; corner < 4; corner++) {
					under[corner] = SceneItemLayer.scaleShade(hsl, tileLight[corner], (byte) 0);
				}
				// Without an overlay, the underlay's colours serve as both layers.
				if (overlay == 0) {
					view.scene.addTile(plane, x, y, -1, 0, -1, tileHeights, under, under, rgb, 0);
					continue;
				}
				HslColor definition = client.getHslColor(overlay - 1, (byte) 0);
				int texture = definition.getFlags();
				int overlayHsl;
				int overlayRgb;
				// A textured overlay has no HSL of its own; its minimap colour comes from the
				// texture.
				if (texture >= 0) {
					overlayHsl = -1;
					overlayRgb = Rasterizer2.colorPalette[MidiSynthesizer.mapControllerValue(
							PriorityLevel.bouncyCastleProvider.measureSize(texture, (byte) -22), 96, 2099265524)];
				} else if (definition.getColorId() == 0xff00ff) {
					// The colour ItemActionHandler.getItemColor gives no colour of its own: a hidden overlay.
					overlayHsl = -2;
					overlayRgb = 0;
				} else {
					overlayHsl = packHsl(definition.getHue(), definition.getSaturation(), definition.getLightness());
					overlayRgb = Rasterizer2.colorPalette[MidiSynthesizer.mapControllerValue(overlayHsl, 96, 2099265524)];
				}
				for (int corner = 0; corner < 4; corner++) {
					over[corner] = NodePair.clampRange(overlayHsl, tileLight[corner], -2088249437);
				}
				// The low four bits are the shape, bits 4 and 5 its rotation.
				int shape = shapes[x][y];
				view.scene.addTile(plane, x, y, shape & 15, shape >> 4, texture, tileHeights, under, over, rgb, overlayRgb);
			}
		}
	}

	/**
	 * Hue, saturation and lightness (0 to 255 each) as a packed colour; the brightest take less
	 * saturation (as ItemActionHandler.getItemColor packs a colour).
	 */
	static int packHsl(int hue, int saturation, int lightness) {
		// Each threshold passed halves saturation again: lightness 200 passes two, leaving a
		// quarter.
		if (lightness > 179) {
			saturation /= 2;
		}
		if (lightness > 192) {
			saturation /= 2;
		}
		if (lightness > 217) {
			saturation /= 2;
		}
		if (lightness > 243) {
			saturation /= 2;
		}
		// Packed as 6 bits of hue, 3 of saturation and 7 of lightness. (128, 64, 100) gives 32 <<
		// 10 + 2 << 7 + 50, which is 33074.
		return (hue / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
	}

	/** Places a region's locs on each chunk of the scene that copies their chunk. */
	static void loadLocs(WorldViewImpl view, byte[] file, int region, int[][][] chunks) {
		ByteBuffer2 buffer = new ByteBuffer2(file);
		int id = -1;
		// Ids are deltas counted from -1, so a first delta of 5 is id 4.
		for (int delta; (delta = buffer.readExtendedSmart(-375298005)) != 0; ) {
			id += delta;
			int position = 0;
			// position starts again at 0 for each loc id.
			for (int step; (step = buffer.readShortSmart((byte) 0)) != 0; ) {
				// Steps are stored + 1 so that 0 can end the list; a step of 1 is the same
				// position again.
				position += step - 1;
				int attributes = buffer.readUnsignedByte();
				int from = position >> 12 & 3;
				// The region id's high byte is its x and its low byte its y; times 64 gives the
				// world tile.
				int sourceX = (region >> 8) * 64 + (position >> 6 & 63);
				int sourceY = (region & 255) * 64 + (position & 63);
				// A region chunk may be copied to several scene chunks, and each copy gets the
				// loc.
				for (int plane = 0; plane < 4; plane++) {
					for (int cx = 0; cx < chunks[plane].length; cx++) {
						for (int cy = 0; cy < chunks[plane][cx].length; cy++) {
							int chunk = chunks[plane][cx][cy];
							if (chunk != -1 && (chunk >> 24 & 3) == from && GameObjectImpl.getChunkX(chunk, 0) == sourceX >> 3
									&& ClientApplet.getChunkIndex(chunk, (byte) 0) == sourceY >> 3) {
								FileStore definition = ShapeType.loadSequence(id, (byte) 1);
								int rotation = chunk >> 1 & 3;
								int orientation = attributes & 3;
								// A loc at orientation 1 or 3 swaps its size before being turned
								// into place.
								int width = orientation == 1 || orientation == 3 ? definition.sizeY * -1163164861 : definition.sizeX * 193539187;
								int length = orientation == 1 || orientation == 3 ? definition.sizeX * 193539187 : definition.sizeY * -1163164861;
								int x = cx * 8 + rotateX(sourceX & 7, sourceY & 7, rotation, width, length);
								int y = cy * 8 + rotateY(sourceX & 7, sourceY & 7, rotation, width, length);
								// The loc's orientation and the chunk's rotation add and wrap at
								// 4: 3 + 2 is 1.
								addLoc(view, plane, x, y, id, attributes >> 2, orientation + rotation & 3);
							}
						}
					}
				}
			}
		}
	}

	/** The loc types: a wall, a decoration on a wall, an object (FileStore's type of untyped models), a ground decoration (as MapFlag tells it). */
	static final int WALL = 0;
	static final int WALL_DECORATION = 1;
	static final int OBJECT = 10;
	static final int GROUND_DECORATION = 22;

	/**
	 * Puts a loc of a type (WALL on the tile's side its orientation names, 0 west, 1 north, 2 east,
	 * 3 south; WALL_DECORATION on that side's wall; GROUND_DECORATION; any other an object over its
	 * definition's tiles) with its model of that type turned by orientation on the scene's tile (x,
	 * y), fitted to the ground at the middle of its tiles; marks it in the collision map of its plane
	 * (the plane below under a bridge) when it blocks, and adds its ambient sound.
	 */
	static void addLoc(WorldViewImpl view, int plane, int x, int y, int id, int type, int orientation) {
		int sizeX = view.sizeX * 688942373;
		int sizeY = view.sizeY * 1737912357;
		// A loc on the scene's outer row or column is never placed.
		if (x <= 0 || y <= 0 || x >= sizeX - 1 || y >= sizeY - 1) {
			return;
		}
		FileStore definition = ShapeType.loadSequence(id, (byte) 1);
		int width = definition.sizeX * 193539187;
		int length = definition.sizeY * -1163164861;
		if (orientation == 1 || orientation == 3) {
			int swap = width;
			width = length;
			length = swap;
		}
		int[][] heights = view.tileHeights[plane];
		// The height is the mean of the four corners around the middle of its tiles. A 1 by 1 loc
		// averages (x, y), (x + 1, y), (x, y + 1) and (x + 1, y + 1).
		int westX = Math.min(x + (width >> 1), sizeX);
		int eastX = Math.min(x + (width + 1 >> 1), sizeX);
		int southY = Math.min(y + (length >> 1), sizeY);
		int northY = Math.min(y + (length + 1 >> 1), sizeY);
		int height = heights[westX][southY] + heights[eastX][southY] + heights[westX][northY] + heights[eastX][northY] >> 2;
		long tag = TimeUtil.packTag(plane, x, y, 2, definition.interactType * 1351164419 != 0, id, view.id * 542989475, 0);
		int flags = orientation << 6 | type;
		// Under a bridge the plane below is marked; on plane 0 that gives -1, and nothing is
		// marked.
		int collisionPlane = (view.tileSettings[1][x][y] & 2) == 2 ? plane - 1 : plane;
		// With clipType 0 nothing is marked.
		CollisionMap collision = collisionPlane >= 0 && definition.clipType * -163576607 != 0 ? view.collisionMaps[collisionPlane] : null;
		if (definition.hasAmbientSound((byte) 0)) {
			WorldViewImpl.spawnTemporaryObject(view, plane, x, y, definition, orientation, 0);
		}
		// The model's middle in scene units, 128 to a tile: a loc 2 wide is at x * 128 + 128.
		ModelBase model = definition.getModel(type, orientation, heights, (x << 7) + (width << 6), height, (y << 7) + (length << 6), null, 0, (byte) 0);
		Scene scene = view.scene;
		if (type == WALL) {
			scene.addWall(plane, x, y, height, model, null, tag, flags);
			if (collision != null) {
				collision.markWall(x, y, orientation, true);
			}
		} else if (type == WALL_DECORATION) {
			// A wall decoration marks no collision.
			scene.addDecoration(plane, x, y, height, model, null, 0, 0, 0, tag, flags);
		} else if (type == GROUND_DECORATION) {
			scene.addGroundObject(plane, x, y, height, model, tag, flags);
			// Only clipType 1 blocks a ground decoration's tile.
			if (collision != null && definition.clipType * -163576607 == 1) {
				collision.mark(x, y, CollisionMap.FLOOR_DECORATION, true);
			}
		} else {
			scene.addGameObject(plane, x, y, width, length, height, model, 0, tag, flags);
			if (collision != null) {
				// The unswapped size goes in, with the orientation passed along.
				collision.markArea(x, y, definition.sizeX * 193539187, definition.sizeY * -1163164861, orientation, true, (byte) 0);
			}
		}
	}

	/**
	 * Takes what a loc put on a tile's layer (layer(type)) off the scene and its collision map,
	 * with its ambient sound.
	 */
	static void removeLoc(WorldViewImpl view, int plane, int x, int y, int id, int type, int orientation) {
		FileStore definition = ShapeType.loadSequence(id, (byte) 1);
		view.scene.removeObject(plane, x, y, layer(type));
		view.removeTemporaryObject(plane, x, y, definition, orientation);
		int collisionPlane = (view.tileSettings[1][x][y] & 2) == 2 ? plane - 1 : plane;
		// Same rules as addLoc: nothing is unmarked below plane 0 or for clipType 0.
		if (collisionPlane < 0 || definition.clipType * -163576607 == 0) {
			return;
		}
		CollisionMap collision = view.collisionMaps[collisionPlane];
		if (type == WALL) {
			collision.markWall(x, y, orientation, false);
		} else if (type == GROUND_DECORATION) {
			collision.mark(x, y, CollisionMap.FLOOR_DECORATION, false);
		} else if (type != WALL_DECORATION) {
			collision.markArea(x, y, definition.sizeX * 193539187, definition.sizeY * -1163164861, orientation, false, (byte) 0);
		}
	}

	/** The scene layer (Scene.removeObject) a loc of the type is on: 0 wall, 1 wall decoration, 2 object, 3 ground decoration. */
	static int layer(int type) {
		return type == WALL ? 0 : type == WALL_DECORATION ? 1 : type == GROUND_DECORATION ? 3 : 2;
	}

	/**
	 * The pending spawns' tick (client.scaledOnFrame, game state 30): each (WorldViewImpl.upsertSpawnEntry) counts its
	 * start cycles down; at 0, once its loc's models are in, the loc on its tile's layer is replaced by it (taken off for
	 * id -1) and it is marked done (-1). One with an end counts that down too and at 0 takes its loc off again and goes.
	 */
	static void updateSpawns(WorldViewImpl view) {
		LinkedDeque spawns = view.tempEffects;
		for (StringTable spawn = (StringTable) spawns.cursorForwardTake(); spawn != null; spawn = (StringTable) spawns.cursorForwardStep()) {
			int plane = spawn.groupId * -1807644487;
			int x = spawn.tileX * -1300241925;
			int y = spawn.tileY * 1520132353;
			int layer = spawn.slot * 173220327;
			int end = spawn.getSeed();
			// An end of 0 means none; only a positive end counts down.
			if (end > 0) {
				spawn.seed = --end * 233222851;
				// At 0 the loc is taken off and the spawn leaves the list.
				if (end == 0) {
					replaceLoc(view, plane, x, y, layer, -1, 0, 0);
					spawn.unlinkSelf();
					continue;
				}
			}
			int start = spawn.flags * 594717283;
			if (start > 0) {
				spawn.setFlags(--start);
			}
			int id = spawn.colour * -1768533279;
			// Id -1 needs no models. A real id waits at start 0 until its models are ready.
			if (start == 0 && (id < 0 || ShapeType.loadSequence(id, (byte) 1).isReady((byte) 0))) {
				replaceLoc(view, plane, x, y, layer, id, spawn.offset * 954740903, spawn.duration * -857369257);
				// Marked -1 so that start never reaches 0 again and the loc is placed only once.
				spawn.setFlags(-1);
			}
		}
	}

	/**
	 * Takes the loc a tile holds on a layer off (its id from its tag, its type and orientation from
	 * its flags), then puts the loc id there (none for -1).
	 */
	static void replaceLoc(WorldViewImpl view, int plane, int x, int y, int layer, int id, int type, int orientation) {
		Scene scene = view.scene;
		int packed = scene.pack(plane, x, y);
		long tag = 0L;
		int flags = 0;
		if (layer == 0 && scene.wallObjects[packed] != null) {
			tag = scene.wallObjects[packed].hash;
			flags = scene.wallObjects[packed].flags;
		} else if (layer == 1 && scene.decorativeObjects[packed] != null) {
			tag = scene.decorativeObjects[packed].hash;
			flags = scene.decorativeObjects[packed].flags;
		} else if (layer == 3 && scene.groundObjects[packed] != null) {
			tag = scene.groundObjects[packed].hash;
			flags = scene.groundObjects[packed].flags;
		} else if (layer == 2) {
			for (int i = 0; i < Scene.OBJECTS_PER_TILE; i++) {
				GameObjectImpl object = scene.gameObjects[packed * Scene.OBJECTS_PER_TILE + i];
				// Only an object whose corner is this tile and whose tag has kind 2 in bits 14 to
				// 16 counts; the last match wins.
				if (object != null && object.minX == x && object.minY == y && (object.hash >> 14 & 7) == 2) {
					tag = object.hash;
					flags = object.flags;
				}
			}
		}
		// A tag of 0 means there is no loc on that layer.
		if (tag != 0L) {
			// The id is the tag from bit 20 up, the type the flags' low five bits, and the
			// orientation bits 6 and 7.
			removeLoc(view, plane, x, y, (int) (tag >>> 20), flags & 31, flags >> 6 & 3);
		}
		if (id >= 0) {
			addLoc(view, plane, x, y, id, type, orientation);
		}
	}
}
