package unnamed;

/**
 * The kinds of section a world-map area is made of (WorldMapArea reads one id byte per section
 * and builds the section for its type), looked up by id through ComponentLookup. The class also
 * holds the viewport set-up of the 3D view and the tracker of what the scene still waits for.
 */
public class SceneRenderer implements IndexedValue {
	static final SceneRenderer TYPE0 = new SceneRenderer(0, 0);
	static final SceneRenderer TYPE1 = new SceneRenderer(1, 1);
	static final SceneRenderer TYPE2 = new SceneRenderer(2, 2);
	static final SceneRenderer TYPE3 = new SceneRenderer(3, 3);

	/** Which section class the id builds; stored times -2047822919, read times 805003913. */
	final int type;
	/** The id byte that names this kind in the data. */
	final int id;

	/** What the scene still waits for before it can be drawn in full. */
	static final LoadingTracker loadingTracker = new LoadingTracker();

	SceneRenderer(int type, int id) {
		this.type = type * -2047822919;
		this.id = id;
	}

	@Override
	public int getId(int guard) {
		return this.id;
	}

	@Override
	public int getId() {
		return this.id;
	}

	/** Every kind, for the lookup by id. */
	static SceneRenderer[] getById(int guard) {
		// A new array each call, so callers never share one.
		return new SceneRenderer[] { TYPE0, TYPE1, TYPE2, TYPE3 };
	}

	/**
	 * Sets the viewport of the 3D view to the rectangle at (x, y) of the given size: the client's
	 * viewport fields, and a zoom that keeps the scene at the same apparent size for any height
	 * (512 at the fixed 334-pixel-high viewport). With clear the rectangle is also cleared.
	 */
	static void prepare(int x, int y, int width, int height, boolean clear, short guard) {
		client.viewportX = x * 1907187035;
		client.viewportY = y * -1867731737;
		client.viewportWidth = width * -818628563;
		client.viewportHeight = height * -408804615;
		// Integer division truncates. Height 334 gives 512 and height 500 gives 766. Below 167 the
		// zoom is held at 256. From 914 up it is held at 1400 (913 gives 1399).
		int zoom = height * 512 / 334;
		if (zoom < 256) {
			zoom = 256;
		}
		if (zoom > 1400) {
			zoom = 1400;
		}
		client.sceneZoom = zoom * -532868889;
		if (clear) {
			// The clear fills with colour 0 and happens only when clear is set.
			ClipBounds.fillRect(x, y, width, height, 0);
		}
	}

	/** The same set-up, for a viewport drawn inside a component. */
	static void drawAt(int x, int y, int width, int height, boolean clear, short guard) {
		prepare(x, y, width, height, clear, guard);
	}

	/**
	 * Tells the server the tile the free camera looks at (world x and y, plane), so the area
	 * around it is sent; visible is false once the camera is back on the player.
	 */
	static void showMarker(int worldX, int worldY, int plane, boolean visible, int guard) {
		// With no packet writer nothing is sent and nothing is queued for later.
		if (client.packetWriter == null) {
			return;
		}
		CacheSlot packet = OrderedComparator.createPool(PacketType.CAMERA_TILE, client.packetWriter.cipher, -2037562468);
		// Each coordinate goes as two bytes, high byte first.
		packet.buffer.putByte(worldX >> 8, (byte) -25);
		packet.buffer.putByte(worldX, (byte) -25);
		packet.buffer.putByte(worldY >> 8, (byte) -25);
		packet.buffer.putByte(worldY, (byte) -25);
		packet.buffer.putByte(plane, (byte) -25);
		packet.buffer.putByte(visible ? 1 : 0, (byte) -13);
		client.packetWriter.send(packet, (short) 9653);
	}

	/**
	 * Groups of archives the scene asked for (its models and maps). The scene counts as loading
	 * while any of them is not here yet.
	 */
	static final class LoadingTracker {
		/**
		 * These three lists run in step, so one index names one entry. An entry is added to and
		 * removed from all three together.
		 */
		final java.util.ArrayList<Archive> archives = new java.util.ArrayList<Archive>();
		final java.util.ArrayList<Integer> groups = new java.util.ArrayList<Integer>();
		final java.util.ArrayList<Boolean> models = new java.util.ArrayList<Boolean>();

		/**
		 * The walls, decorations and game objects of the view's scene (not the entities added for
		 * the frame) that have no model yet.
		 */
		static int missingModels(WorldViewImpl view) {
			if (view == null || view.scene == null) {
				return 0;
			}
			Scene scene = view.scene;
			// The map is keyed by identity, so a renderable shared by several objects or parts
			// counts once. The frame's entities are left out by reference, not by equals.
			java.util.IdentityHashMap<Object, Boolean> seen = new java.util.IdentityHashMap<Object, Boolean>();
			// The entities put in for this frame only are not waited for.
			for (GameObjectImpl entity : scene.frameObjects) {
				seen.put(entity.renderable, Boolean.TRUE);
			}
			int missing = 0;
			for (int packed = 0; packed < scene.tileCount; packed++) {
				WallObjectImpl wall = scene.wallObjects[packed];
				if (wall != null) {
					missing += lacksModel(wall.renderableA, seen) + lacksModel(wall.renderableB, seen);
				}
				DecorativeObjectImpl decoration = scene.decorativeObjects[packed];
				if (decoration != null) {
					missing += lacksModel(decoration.renderableA, seen) + lacksModel(decoration.renderableB, seen);
				}
				for (int i = 0; i < Scene.OBJECTS_PER_TILE; i++) {
					// Each tile holds OBJECTS_PER_TILE game-object slots in a row.
					GameObjectImpl object = scene.gameObjects[packed * Scene.OBJECTS_PER_TILE + i];
					if (object != null) {
						missing += lacksModel(object.renderable, seen);
					}
				}
			}
			return missing;
		}

		static int lacksModel(ModelBase renderable, java.util.IdentityHashMap<Object, Boolean> seen) {
			// A non-null result from put means the renderable was seen before or is a frame
			// entity, so it adds nothing.
			if (renderable == null || seen.put(renderable, Boolean.TRUE) != null) {
				return 0;
			}
			return renderable.getModel() == null ? 1 : 0;
		}

		/** Notes a group the scene needs: a model group, or (models false) a map group. */
		synchronized void track(Archive archive, int group, boolean model) {
			this.archives.add(archive);
			this.groups.add(Integer.valueOf(group));
			this.models.add(Boolean.valueOf(model));
		}

		/**
		 * How many of the noted groups of the asked kinds are still missing (groups that have come
		 * are dropped from the list); with countModels also the objects of the top-level scene
		 * whose model cannot be made yet.
		 */
		synchronized int remaining(boolean countModels, boolean countMaps, byte guard) {
			int missing = countModels ? missingModels(FileStore2.world) : 0;
			// The walk runs backwards so a removal at i never shifts an entry still to be visited.
			for (int i = this.archives.size() - 1; i >= 0; i--) {
				Archive archive = this.archives.get(i);
				int group = this.groups.get(i).intValue();
				// A null archive is dropped as if its group had arrived.
				if (archive == null || archive.isGroupReady(group, (byte) 0)) {
					this.archives.remove(i);
					this.groups.remove(i);
					this.models.remove(i);
					continue;
				}
				boolean model = this.models.get(i).booleanValue();
				if (model ? countModels : countMaps) {
					missing++;
				}
			}
			return missing;
		}
	}
}
