/*
 * Holds one world view: four levels of tiles with heights, settings, flags and ground-item queues,
 * one collision map per level, hash tables of players, NPCs and world entities, and a queue of
 * ambient sounds tied to placed objects. The constructor sizes every per-tile array from sizeX and
 * sizeY and builds a Scene that shares tileHeights and points back here through bindScene. An id
 * of -1 marks the top-level view, which gets larger tables than nested views. Sound entries are
 * appended by the add and spawn methods and later found again by recomputing their bounds, sound
 * id and volumes from the same object definition. The clear methods empty the tables, tile queues,
 * scene and collision maps but keep every array at its built size.
 */
package unnamed;

import java.util.BitSet;
import java.util.Iterator;

import net.runelite.api.Actor;
import net.runelite.api.Deque;
import net.runelite.api.IndexedObjectSet;
import net.runelite.api.Projectile;
import net.runelite.api.Tile;
import net.runelite.api.WorldView;
import net.runelite.api.events.AmbientSoundEffectCreated;
import net.runelite.api.events.ItemSpawned;

public class WorldViewImpl extends DoublyLinkedNode implements WorldView {
	public static final int DEFAULT_SIZE = 84;
	static final int DEFAULT_SPAWN_LIMIT = 30;

	// Integer fields are stored multiplied by a constant and decoded on read.
	LinkedDeque tempEffects;

	public LinkedDeque spareQueue;

	public int[][][] instanceTemplateChunks;

	public int[] mapRegions;

	/**
	 * Stored encoded; getPlane decodes it, and postItemSpawnedEvents and getSelectedSceneTile use
	 * the decoded value to pick the level.
	 */
	public int plane;

	public boolean instanced;

	/**
	 * Unlike plane, this holds the already decoded level, as written by saveCurrentPlane.
	 */
	public int cachedPlane;
	/** The heading last picked for this view on the minimap (0..15) and the bytes handed on with it (ClientStateHolder.flushSlot). */
	int heading;
	byte[] headingBlock;

	public final LinkedDeque[][][] tileLocs;

	/**
	 * Built in the constructor with this view's tileHeights array, so height edits made through
	 * either object are seen by both.
	 */
	public Scene scene;

	/**
	 * Keyed table whose values are iterated as Actor2 by the NPC reset methods; those methods
	 * change NPC fields but never remove NPCs.
	 */
	NodeHashTable npcList;

	/**
	 * One map per level, indexed 0 to 3, created with the instance flag computed from the id.
	 */
	CollisionMap[] collisionMaps;

	NodeHashTable worldEntities;

	byte[][][] tileSettings;

	/**
	 * Looked up by index through NodeHashTable.findIn and cast to Player.
	 */
	public NodeHashTable players;

	/**
	 * One queue per level and tile holding GroundItem nodes; a null slot means the tile has
	 * nothing, which postItemSpawnedEvents skips.
	 */
	LinkedDeque[][][] tileObjects;

	/**
	 * Capacity 25, against 149 for largeCache; both are emptied first by every clear method.
	 */
	ResourceCache smallCache;

	ResourceCache largeCache;

	/**
	 * Encoded; getSizeX and the clear loops decode it, and the decoded value equals the second
	 * dimension of the per-tile arrays.
	 */
	public int sizeX;

	public int sizeY;

	public int id;

	int baseX;

	int baseY;

	/**
	 * Two-dimensional, so unlike the other per-tile arrays it is shared by all four levels.
	 */
	int[][] tileFlags;

	LinkedDeque graphicsObjects;

	/**
	 * One point larger than the tile grid on each axis because heights sit on tile corners: an 84
	 * by 84 view gets 85 by 85 height points per level.
	 */
	int[][][] tileHeights;

	/**
	 * Queue of AmbientSound entries; each records the owning view id, level, tile and placement
	 * type with its definition.
	 */
	LinkedDeque temporaryLocations;

	/**
	 * Removes the queued sound for an object that is leaving; nothing happens when def is null or
	 * has no ambient sound.
	 */
	void removeTemporaryObject(int plane, int x, int y, FileStore def, int type) {
		if (null != def && def.hasAmbientSound((byte) -46)) {
			int width = def.sizeX * 193539187;
			int height = def.sizeY * -1163164861;
			// Types 1 and 3 swap the footprint: a definition 2 tiles wide and 1 high placed with
			// type 1 gives width 1 and height 2, so the far corner becomes x + 1, y + 2.
			if (1 == type || 3 == type) {
				width = def.sizeY * -1163164861;
				height = 193539187 * def.sizeX;
			}

			// The far corner and the near corner both go through the same scaleByChunk call the
			// entry itself was built from, so the match compares values in the same units.
			int baseX = TileCoord2.scaleByChunk(width + x, 1407584657);
			int baseY = TileCoord2.scaleByChunk(height + y, -970203733);
			int x0 = TileCoord2.scaleByChunk(x, 1205781888);
			int y0 = TileCoord2.scaleByChunk(y, -1403259284);
			int variant = -60709049 * def.soundId;
			int flagA = TileCoord2.scaleByChunk(def.volume * -2032947591, 971556147);
			int flagB = TileCoord2.scaleByChunk(def.minVolume * -2027149893, -1129601017);

			// When the definition resolves to a transformed variant, that variant's sound id and
			// volumes replace the base ones, while the tile bounds still come from def.
			if (def.transforms != null) {
				FileStore other = FileStore.resolveTransform(def, 1018141127);
				if (null != other) {
					variant = -60709049 * other.soundId;
					flagA = TileCoord2.scaleByChunk(-2032947591 * other.volume, 1875752668);
					flagB = TileCoord2.scaleByChunk(-2027149893 * other.minVolume, -1043274355);
				}
			}

			// Stops at the first entry matching all eight fields, so at most one entry is removed
			// per call and a duplicate stays queued.
			for (AmbientSound ambient = (AmbientSound) temporaryLocations.cursorForwardTake(); null != ambient; ambient = (AmbientSound) temporaryLocations.cursorForwardStep()) {
				if (ambient.getLevel(-393305721) == plane && ambient.getMinX((byte) 49) == x0 && ambient.getMinY((byte) 15) == y0 && ambient.getMaxX(-821499586) == baseX
						&& ambient.getMaxY((byte) 8) == baseY && ambient.getSoundIdValue(974304056) == variant && ambient.getVolume((byte) 0) == flagA
						&& ambient.getMinVolume((byte) 50) == flagB) {
					AmbientSound.removeFromQueue(ambient, (byte) 73);
					break;
				}
			}
		}

	}

	/**
	 * Depth and toggle are only passed to the Scene; the id, sizes and per-tile arrays are set up
	 * here.
	 */
	WorldViewImpl(int id, int sizeX, int sizeY, int depth, Toggle toggle) {
		Toggle toggleParam = toggle;
		int depthParam = depth;
		int sizeYParam = sizeY;
		int sizeXParam = sizeX;
		int idParam = id;
		this.spareQueue = new LinkedDeque();
		this.temporaryLocations = null;
		this.tileLocs = new LinkedDeque[4][sizeXParam][sizeYParam];
		this.temporaryLocations = new LinkedDeque();
		this.collisionMaps = new CollisionMap[4];
		this.tempEffects = new LinkedDeque();
		this.graphicsObjects = new LinkedDeque();
		this.largeCache = new ResourceCache(149);
		this.smallCache = new ResourceCache(25);
		// id, sizeX and sizeY are stored encoded, while the array sizes and table choices below
		// use the plain parameters.
		this.id = id * -906873077;
		this.sizeX = sizeX * 877389485;
		this.sizeY = -2004866131 * sizeY;
		// A top-level view (id -1) gets tables of 512 players, 128 NPCs and 32 entities; every
		// other view gets 8, 8 and 1.
		this.players = new NodeHashTable(id == -1 ? 512 : 8);
		this.npcList = new NodeHashTable(id == -1 ? 128 : 8);
		this.worldEntities = new NodeHashTable(id == -1 ? 32 : 1);
		this.tileObjects = new LinkedDeque[4][sizeX][sizeY];
		// Heights need the extra row and column for tile corners; the other tile arrays use the
		// plain size.
		this.tileHeights = new int[4][sizeX + 1][sizeY + 1];
		this.tileSettings = new byte[4][sizeX][sizeY];
		this.tileFlags = new int[sizeX][sizeY];
		boolean isInstance = id != -1;

		for (int plane = 0; plane < 4; ++plane) {
			this.collisionMaps[plane] = new CollisionMap(sizeX, sizeY, isInstance);
		}

		// bindScene has to follow the Scene's creation, since it writes this view into the new
		// scene's worldView field.
		this.scene = new Scene(id, 4, sizeX, sizeY, depth, toggle, this.tileHeights);
		this.bindScene();
	}

	/**
	 * Clears the same state in the same order as clearSceneState; the guard is tested only after
	 * the caches, tables and graphics objects have been cleared.
	 */
	void reset(int guard) {
		try {
			largeCache.clear(-397086878);
			smallCache.clear(-854826497);
			this.players.clear();
			this.npcList.clear();
			this.worldEntities.clear();
			this.graphicsObjects.unlinkAll();
			// A fresh deque replaces tempEffects instead of unlinking it, so entries in the old
			// deque are not detached from it.
			this.tempEffects = new LinkedDeque();

			for (int level = 0; level < 4; ++level) {
				if (guard >= -1522932900) {
					throw new IllegalStateException();
				}

				for (int x = 0; x < 688942373 * this.sizeX; ++x) {
					if (guard >= -1522932900) {
						return;
					}

					for (int y = 0; y < this.sizeY * 1737912357; ++y) {
						this.tileObjects[level][x][y] = null;
					}
				}
			}

			// The scene is reset only after every tile-object queue has been set to null.
			this.scene.reset();

			for (int level = 0; level < 4; ++level) {
				if (guard >= -1522932900) {
					throw new IllegalStateException();
				}

				this.collisionMaps[level].reset(772558493);
			}
		} catch (RuntimeException e) {
			// Any RuntimeException is rethrown through ErrorWrapper.wrap with a fixed tag string,
			// a pattern repeated by the other wrapped methods here.
			throw ErrorWrapper.wrap(e, "dr.aw(" + ')');
		}
	}

	/**
	 * Empties the player table and marks each NPC inactive with a fixed movement state; the NPCs
	 * themselves stay in npcList.
	 */
	public static void resetNpcFlags(WorldViewImpl worldView) {
		worldView.players.clear();

		for (Actor2 actor : (Iterable<Actor2>) worldView.npcList) {
			actor.movementState = 537463667;
			actor.active = false;
		}
	}

	/**
	 * -1 returns the shared top-level world; any other id is looked up through the client's world
	 * view manager.
	 */
	public static WorldViewImpl lookupWorldView(int id) {
		if (id == -1) {
			return FileStore2.world;
		} else {
			return client.worldViewManager.getWorldViewById(id);
		}
	}

	/**
	 * Same lookup as findPlayer and getPlayerByIndex: the player stored under index in the players
	 * table.
	 */
	Player getPlayerAt(int index) {
		return (Player) NodeHashTable.findIn(players, index);
	}

	public static int isNameInList(Archive archive, String name) {
		if (archive == null) {
			archive.hasFile(name, name, (byte) 0);
		}
		// Lowercasing before hashing makes the lookup ignore case, so "Bank" and "bank" hash the
		// same and find the same name entry.
		String lowerName = name.toLowerCase();
		return Lookups.find(archive.nameHashes, DefaultScripts.hashString(lowerName, (byte) 0), -946743934);
	}

	@Override
	public byte[][][] getTileSettings() {
		return tileSettings;
	}

	Player findPlayer(int index, byte guard) {
		try {
			return (Player) NodeHashTable.findIn(players, index);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dr.ac(" + ')');
		}
	}

	/**
	 * Appends without posting an event, unlike spawnTemporaryObject and addTemporaryAndNotify,
	 * which post AmbientSoundEffectCreated right after appending.
	 */
	public static void addTemporaryObject(WorldViewImpl worldView, int plane, int x, int y, FileStore def, int type) {
		AmbientSound ambient = new AmbientSound(542989475 * worldView.id, plane, x, y, type, def);
		worldView.temporaryLocations.appendNode(ambient);
	}

	@Override
	public int[][][] getInstanceTemplateChunks() {
		return instanceTemplateChunks;
	}

	/**
	 * Unlinks every queued sound entry through AmbientSound.removeFromQueue; a guard of 604677190
	 * returns before any removal.
	 */
	void clearTemporaryObjects(int guard) {
		try {
			for (AmbientSound ambient = (AmbientSound) this.temporaryLocations.cursorForwardTake(); null != ambient; ambient = (AmbientSound) this.temporaryLocations.cursorForwardStep()) {
				if (guard == 604677190) {
					return;
				}

				AmbientSound.removeFromQueue(ambient, (byte) 52);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dr.ao(" + ')');
		}
	}

	/**
	 * Same search and single removal as removeTemporaryObject, but it goes on only when guard is
	 * 2; any other value returns early or throws IllegalStateException before an entry is removed.
	 */
	void removeTemporaryObjectChecked(int plane, int x, int y, FileStore def, int type, byte guard) {
		try {
			if (null != def) {
				if (guard != 2) {
					return;
				}

				if (def.hasAmbientSound((byte) -99)) {
					if (guard != 2) {
						throw new IllegalStateException();
					}

					int width = def.sizeX * 193539187;
					int height = def.sizeY * -1163164861;
					// Types 1 and 3 swap width and height as in removeTemporaryObject; every other
					// type keeps the definition's own orientation.
					if (1 != type) {
						if (guard != 2) {
							throw new IllegalStateException();
						}

						if (3 == type) {
							if (guard != 2) {
								return;
							}

							width = def.sizeY * -1163164861;
							height = 193539187 * def.sizeX;
						}
					} else {
						width = def.sizeY * -1163164861;
						height = 193539187 * def.sizeX;
					}

					int baseX = TileCoord2.scaleByChunk(width + x, -743161658);
					int baseY = TileCoord2.scaleByChunk(height + y, -251869338);
					int x0 = TileCoord2.scaleByChunk(x, 255401735);
					int y0 = TileCoord2.scaleByChunk(y, -924884220);
					int variant = -60709049 * def.soundId;
					int flagA = TileCoord2.scaleByChunk(def.volume * -2032947591, 1837573486);
					int flagB = TileCoord2.scaleByChunk(def.minVolume * -2027149893, 914450195);
					if (def.transforms != null) {
						if (guard != 2) {
							throw new IllegalStateException();
						}

						FileStore other = FileStore.resolveTransform(def, 1018141127);
						if (null != other) {
							if (guard != 2) {
								throw new IllegalStateException();
							}

							variant = -60709049 * other.soundId;
							flagA = TileCoord2.scaleByChunk(-2032947591 * other.volume, 459399686);
							flagB = TileCoord2.scaleByChunk(-2027149893 * other.minVolume, -795769943);
						}
					}

					// The nested tests compare the same eight fields as the single condition in
					// removeTemporaryObject and return right after the first removal.
					for (AmbientSound ambient = (AmbientSound) this.temporaryLocations.cursorForwardTake(); null != ambient; ambient = (AmbientSound) this.temporaryLocations.cursorForwardStep()) {
						if (guard != 2) {
							return;
						}

						if (ambient.getLevel(-393305721) == plane) {
							if (guard != 2) {
								throw new IllegalStateException();
							}

							if (ambient.getMinX((byte) -60) == x0) {
								if (guard != 2) {
									throw new IllegalStateException();
								}

								if (ambient.getMinY((byte) 47) == y0 && ambient.getMaxX(-1392783122) == baseX) {
									if (guard != 2) {
										throw new IllegalStateException();
									}

									if (ambient.getMaxY((byte) 8) == baseY) {
										if (guard != 2) {
											throw new IllegalStateException();
										}

										if (ambient.getSoundIdValue(-828185534) == variant) {
											if (guard != 2) {
												throw new IllegalStateException();
											}

											if (ambient.getVolume((byte) 0) == flagA) {
												if (guard != 2) {
													return;
												}

												if (ambient.getMinVolume((byte) 72) == flagB) {
													AmbientSound.removeFromQueue(ambient, (byte) 75);
													return;
												}
											}
										}
									}
								}
							}
						}
					}

				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dr.as(" + ')');
		}
	}

	/**
	 * Posts an AmbientSoundEffectCreated for the most recently queued entry of temporaryLocations.
	 */
	public void postAmbientSoundEvent(int plane, int x, int y, FileStore def, int type) {
		// Every shown caller appends an entry just before calling this, so the queue is not empty
		// when it is read.
		AmbientSound ambient = (AmbientSound) this.temporaryLocations.peekFirst();
		AmbientSoundEffectCreated created = new AmbientSoundEffectCreated(ambient);
		BaseStore.gameClient.getCallbacks().post(created);
	}

	@Override
	public int getSizeY() {
		// Decodes the stored sizeY; the result is the third dimension of the per-level tile
		// arrays.
		return this.sizeY * 1737912357;
	}

	/**
	 * Like resetNpcFlags, but also calls setRotation(-1) on each NPC and uses a different
	 * movement-state value; a guard at or below -167772540 throws on the first NPC.
	 */
	public static void resetActorStates(WorldViewImpl worldView, int guard) {
		if (worldView == null) {
			worldView.resetNpcWalking(guard);
			return;
		}

		try {
			worldView.players.clear();
			Iterator iterator = worldView.npcList.iterator();

			while (iterator.hasNext()) {
				if (guard <= -167772540) {
					throw new IllegalStateException();
				}

				Actor2 actor = (Actor2) iterator.next();
				actor.movementState = 1963438499;
				actor.setRotation(-1);
				actor.active = false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dr.at(" + ')');
		}
	}

	@Override
	public IndexedObjectSet worldEntities() {
		return this.worldEntities;
	}

	/**
	 * Clears caches, actor tables and graphics objects, nulls every tile-object queue on all four
	 * levels, then resets the scene and the four collision maps; array sizes and terrain heights
	 * are kept.
	 */
	void clearSceneState() {
		this.largeCache.clear(-1085690890);
		this.smallCache.clear(1103557675);
		this.players.clear();
		this.npcList.clear();
		this.worldEntities.clear();
		this.graphicsObjects.unlinkAll();
		this.tempEffects = new LinkedDeque();

		for (int level = 0; level < 4; ++level) {
			// Loop bounds are the decoded sizes, which match the array dimensions set in the
			// constructor.
			for (int x = 0; x < 688942373 * this.sizeX; ++x) {
				for (int y = 0; y < this.sizeY * 1737912357; ++y) {
					this.tileObjects[level][x][y] = null;
				}
			}
		}

		this.scene.reset();

		for (int level = 0; level < 4; ++level) {
			this.collisionMaps[level].reset(72539889);
		}

	}

	/**
	 * Performs exactly the same steps as clearSceneState.
	 */
	void clearAllState() {
		this.largeCache.clear(-1388004056);
		this.smallCache.clear(-1343632367);
		this.players.clear();
		this.npcList.clear();
		this.worldEntities.clear();
		this.graphicsObjects.unlinkAll();
		this.tempEffects = new LinkedDeque();

		for (int level = 0; level < 4; ++level) {
			for (int x = 0; x < 688942373 * this.sizeX; ++x) {
				for (int y = 0; y < this.sizeY * 1737912357; ++y) {
					this.tileObjects[level][x][y] = null;
				}
			}
		}

		this.scene.reset();

		for (int level = 0; level < 4; ++level) {
			this.collisionMaps[level].reset(674229859);
		}

	}

	/**
	 * Drops what the view holds when the manager removes it: actors, objects, the scene and the
	 * collision maps are cleared as in clearSceneState.
	 */
	void dispose(int guard) {
		this.clearSceneState();
	}

	/**
	 * True only for the top-level view, the same test used by isTopLevel and isRootWorld.
	 */
	boolean isIdUnset() {
		return 542989475 * this.id == -1;
	}

	@Override
	public CollisionMap[] getCollisionMaps() {
		return this.collisionMaps;
	}

	/**
	 * Static form of clearTemporaryLocations: unlinks every sound entry of the given view.
	 */
	public static void clearAllTemporaries(WorldViewImpl worldView) {
		for (AmbientSound ambient = (AmbientSound) worldView.temporaryLocations.cursorForwardTake(); null != ambient; ambient = (AmbientSound) worldView.temporaryLocations.cursorForwardStep()) {
			AmbientSound.removeFromQueue(ambient, (byte) 12);
		}

	}

	/**
	 * The entry stores this view's decoded id so it can be tied back to its view.
	 */
	void addTemporaryLocation(int plane, int x, int y, FileStore def, int type) {
		AmbientSound ambient = new AmbientSound(542989475 * this.id, plane, x, y, type, def);
		this.temporaryLocations.appendNode(ambient);
	}

	void clearTemporaryLocations() {
		for (AmbientSound ambient = (AmbientSound) this.temporaryLocations.cursorForwardTake(); null != ambient; ambient = (AmbientSound) this.temporaryLocations.cursorForwardStep()) {
			AmbientSound.removeFromQueue(ambient, (byte) 12);
		}

	}

	/**
	 * Same bounds, transform and first-match removal as removeTemporaryObject.
	 */
	void removeMatchingTemporary(int plane, int x, int y, FileStore def, int type) {
		if (null != def && def.hasAmbientSound((byte) -18)) {
			int width = def.sizeX * 193539187;
			int height = def.sizeY * -1163164861;
			if (1 == type || 3 == type) {
				width = def.sizeY * -1163164861;
				height = 193539187 * def.sizeX;
			}

			int baseX = TileCoord2.scaleByChunk(width + x, 1086325063);
			int baseY = TileCoord2.scaleByChunk(height + y, -1647298000);
			int x0 = TileCoord2.scaleByChunk(x, -412581098);
			int y0 = TileCoord2.scaleByChunk(y, -597615277);
			int variant = -60709049 * def.soundId;
			int flagA = TileCoord2.scaleByChunk(def.volume * -2032947591, 944758721);
			int flagB = TileCoord2.scaleByChunk(def.minVolume * -2027149893, -447610701);
			if (def.transforms != null) {
				FileStore other = FileStore.resolveTransform(def, 1018141127);
				if (null != other) {
					variant = -60709049 * other.soundId;
					flagA = TileCoord2.scaleByChunk(-2032947591 * other.volume, -750922151);
					flagB = TileCoord2.scaleByChunk(-2027149893 * other.minVolume, 2036274495);
				}
			}

			for (AmbientSound ambient = (AmbientSound) this.temporaryLocations.cursorForwardTake(); null != ambient; ambient = (AmbientSound) this.temporaryLocations.cursorForwardStep()) {
				if (ambient.getLevel(-393305721) == plane && ambient.getMinX((byte) 1) == x0 && ambient.getMinY((byte) 123) == y0 && ambient.getMaxX(-699283697) == baseX
						&& ambient.getMaxY((byte) 8) == baseY && ambient.getSoundIdValue(843102721) == variant && ambient.getVolume((byte) 0) == flagA
						&& ambient.getMinVolume((byte) 107) == flagB) {
					AmbientSound.removeFromQueue(ambient, (byte) 56);
					break;
				}
			}
		}

	}

	@Override
	public int getPlane() {
		// Decodes plane; the result picks which level's tiles and objects the other methods use.
		return this.plane * -71765503;
	}

	@Override
	public Projectile createProjectile(int projectileId, int plane, int startX, int startY, int startZ, int startCycle, int endCycle, int slope, int startHeight, int endHeight, Actor target, int targetX, int targetY) {
		// The projectile is built by the client with the given plane and coordinates; this view's
		// own state is not read.
		return BaseStore.gameClient.spawnProjectile(projectileId, plane, startX, startY, startZ, startCycle, endCycle, slope, startHeight, endHeight, target, targetX, targetY);
	}

	@Override
	public boolean isInstance() {
		return this.instanced;
	}

	/**
	 * Does nothing until a local player exists; then every ground item on the current level is
	 * stamped with its tile and this view's id and posted as an ItemSpawned event.
	 */
	public void postItemSpawnedEvents() {
		if (BaseStore.gameClient.getLocalPlayer() == null) {
			return;
		}

		TileImpl[][][] tiles = this.scene.getTiles();
		// Only the current level's queues are walked, so items on other levels get no event.
		LinkedDeque[][] planeObjects = this.tileObjects[-71765503 * this.plane];

		for (int x = 0; x < this.getSizeX(); ++x) {
			for (int y = 0; y < this.getSizeY(); ++y) {
				LinkedDeque queue = planeObjects[x][y];
				if (queue != null) {
					TileImpl tile = tiles[-71765503 * this.plane][x][y];

					// For a queue at column 3, row 5 each item receives tileX 3 and tileY 5 before
					// its event is built with the scene tile at the same index.
					for (GroundItem item = (GroundItem) queue.cursorForwardTake(); item != null; item = (GroundItem) queue.cursorForwardStep()) {
						item.setTileX(x);
						item.setTileY(y);
						item.worldViewId = this.getId();
						ItemSpawned spawned = new ItemSpawned(tile, item);
						BaseStore.gameClient.getCallbacks().post(spawned);
					}
				}
			}
		}

	}

	Player getPlayerByIndex(int index) {
		return (Player) NodeHashTable.findIn(players, index);
	}

	@Override
	public Deque getGraphicsObjects() {
		return this.graphicsObjects;
	}

	/**
	 * Returns whether the decoded id is -1, the top-level test.
	 */
	public static boolean isRootWorldChecked(WorldViewImpl worldView, int guard) {
		if (worldView == null) {
			return worldView.isPlaneUnset(guard);
		}

		try {
			return worldView.id * 542989475 == -1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dr.af(" + ')');
		}
	}

	@Override
	public Scene getScene() {
		return this.scene;
	}

	@Override
	public IndexedObjectSet players() {
		return this.players;
	}

	/**
	 * Static accessor returning the given view's sound-entry queue.
	 */
	public static LinkedDeque getTemporaryLocations(WorldViewImpl worldView, byte guard) {
		if (worldView == null) {
			worldView.getTemporaryQueue(guard);
		}

		try {
			return worldView.temporaryLocations;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dr.ap(" + ')');
		}
	}

	/**
	 * Same bounds, transform and first-match removal as removeTemporaryObject.
	 */
	void removeTemporaryEntry(int plane, int x, int y, FileStore def, int type) {
		if (null != def && def.hasAmbientSound((byte) 29)) {
			int width = def.sizeX * 193539187;
			int height = def.sizeY * -1163164861;
			if (1 == type || 3 == type) {
				width = def.sizeY * -1163164861;
				height = 193539187 * def.sizeX;
			}

			int baseX = TileCoord2.scaleByChunk(width + x, 612878768);
			int baseY = TileCoord2.scaleByChunk(height + y, -900264295);
			int x0 = TileCoord2.scaleByChunk(x, -973924421);
			int y0 = TileCoord2.scaleByChunk(y, 313980998);
			int variant = -60709049 * def.soundId;
			int flagA = TileCoord2.scaleByChunk(def.volume * -2032947591, 1114610636);
			int flagB = TileCoord2.scaleByChunk(def.minVolume * -2027149893, 356738341);
			if (def.transforms != null) {
				FileStore other = FileStore.resolveTransform(def, 1018141127);
				if (null != other) {
					variant = -60709049 * other.soundId;
					flagA = TileCoord2.scaleByChunk(-2032947591 * other.volume, 306102170);
					flagB = TileCoord2.scaleByChunk(-2027149893 * other.minVolume, 73252544);
				}
			}

			for (AmbientSound ambient = (AmbientSound) this.temporaryLocations.cursorForwardTake(); null != ambient; ambient = (AmbientSound) this.temporaryLocations.cursorForwardStep()) {
				if (ambient.getLevel(-393305721) == plane && ambient.getMinX((byte) 24) == x0 && ambient.getMinY((byte) 34) == y0 && ambient.getMaxX(-506993941) == baseX
						&& ambient.getMaxY((byte) 8) == baseY && ambient.getSoundIdValue(642692519) == variant && ambient.getVolume((byte) 0) == flagA
						&& ambient.getMinVolume((byte) 119) == flagB) {
					AmbientSound.removeFromQueue(ambient, (byte) 46);
					break;
				}
			}
		}

	}

	@Override
	public int getId() {
		// Decodes the stored id; -1 marks the top-level view.
		return this.id * 542989475;
	}

	@Override
	public int[][][] getTileHeights() {
		return this.tileHeights;
	}

	/**
	 * Returns the input manager's idle-cycle count.
	 */
	protected static final int getClientState(int guard) {
		try {
			return ClientApplet.inputManager.idleCycles(1713261876);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dr.ap(" + ')');
		}
	}

	/**
	 * Finds the tempEffects entry with the same groupId, tileX, tileY and slot, creates and
	 * attaches one if none exists, then overwrites its colour, duration, offset, flags, seed, mask
	 * and strings.
	 */
	static void upsertSpawnEntry(WorldViewImpl worldView, int groupId, int tileX, int tileY, int slot, int colour, int duration, int offset, int value, String[] names, int startCycle, int endCycle,
			byte guard) {
		try {
			LinkedDeque effects = worldView.tempEffects;
			StringTable entry = null;

			StringTable candidate;
			// Two calls with the same group, tile and slot update one entry; a different slot on
			// the same tile makes a second entry.
			for (candidate = (StringTable) effects.cursorForwardTake(); candidate != null; candidate = (StringTable) effects.cursorForwardStep()) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}

				if (-1807644487 * candidate.groupId == groupId) {
					if (guard >= 0) {
						return;
					}

					if (-1300241925 * candidate.tileX == tileX) {
						if (guard >= 0) {
							throw new IllegalStateException();
						}

						if (tileY == candidate.tileY * 1520132353) {
							if (guard >= 0) {
								throw new IllegalStateException();
							}

							if (slot == candidate.slot * 173220327) {
								if (guard >= 0) {
									throw new IllegalStateException();
								}

								entry = candidate;
								break;
							}
						}
					}
				}
			}

			// The guard must be negative: any value of 0 or more returns or throws
			// IllegalStateException at the first check it meets.
			if (entry == null) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}

				entry = new StringTable();
				entry.groupId = 96992649 * groupId;
				entry.slot = -365272617 * slot;
				entry.tileX = -1800666829 * tileX;
				entry.tileY = 522559233 * tileY;
				entry.status = -2107006221;
				// The new entry is attached to this view before being appended to the effects
				// queue; a new entry also starts with a fixed status value.
				LongListFactory.attachEntry(worldView, entry, (byte) 62);
				effects.appendNode(entry);
			}

			entry.colour = 659190049 * colour;
			entry.duration = 813311591 * duration;
			entry.offset = offset * 1107982103;
			entry.setFlags(startCycle);
			entry.seed = endCycle * 233222851;
			entry.setMaskChecked(value, 2059192484);
			entry.initStrings(names, 449920500);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dr.ky(" + ')');
		}
	}

	/**
	 * Like resetActorStates but sets movementCounter and calls setWalkRotateRight(-1) instead of
	 * the movement state and rotation.
	 */
	void resetNpcWalking(int guard) {
		try {
			this.players.clear();
			Iterator iterator = this.npcList.iterator();

			while (iterator.hasNext()) {
				if (guard <= -167772540) {
					throw new IllegalStateException();
				}

				Actor2 actor = (Actor2) iterator.next();
				actor.movementCounter = 1963438499;
				actor.setWalkRotateRight(-1);
				actor.active = false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dr.at(" + ')');
		}
	}

	LinkedDeque getTemporaryQueue(byte guard) {
		try {
			return temporaryLocations;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dr.ap(" + ')');
		}
	}

	/**
	 * Saves the decoded current level into cachedPlane.
	 */
	public void saveCurrentPlane(int guard) {
		this.cachedPlane = -71765503 * this.plane;
	}

	@Override
	public Tile getSelectedSceneTile() {
		// While a menu is open the menu's selected tile is used instead of the scene's current
		// selection.
		int x = BaseStore.gameClient.isMenuOpen() ? this.scene.menuSelectedX : this.scene.selectedX;
		int y = BaseStore.gameClient.isMenuOpen() ? this.scene.menuSelectedY : this.scene.selectedY;
		// Returns null outside the scene's min and max tile bounds; inside them tileOffset is
		// added, so x 10 with offset 5 reads index 15.
		return x >= this.scene.minTileX && y >= this.scene.minTileY && x < this.scene.maxTileX && y < this.scene.maxTileY
				? this.scene.sceneTiles[this.getPlane()][x + this.scene.tileOffset][y + this.scene.tileOffset] : null;
	}

	@Override
	public boolean isTopLevel() {
		return this.id * 542989475 == -1;
	}

	@Override
	public IndexedObjectSet npcs() {
		return this.npcList;
	}

	@Override
	public int getBaseY() {
		return this.baseY * 1957453421;
	}

	/**
	 * Flattens x, y and z with the scene strides plus offset: with strides 1, 100 and 10000, point
	 * 3, 2, 1 at offset 0 sets bit 10203; the value written is returned.
	 */
	public static boolean setBitFlag(Scene scene, BitSet set, int x, int y, int z, int offset, boolean value) {
		set.set(x * scene.strideX + y * scene.strideY + z * scene.strideZ + offset, value);
		return value;
	}

	/**
	 * Makes the scene point back to this view; the constructor calls it once the scene exists.
	 */
	public void bindScene() {
		this.scene.worldView = this;
	}

	@Override
	public int getSizeX() {
		return sizeX * 688942373;
	}

	@Override
	public int getBaseX() {
		return this.baseX * -1803587969;
	}

	@Override
	public int[] getMapRegions() {
		return this.mapRegions;
	}

	/**
	 * Static form of addTemporaryAndNotify: appends a sound entry to the given view and posts its
	 * creation event.
	 */
	public static void spawnTemporaryObject(WorldViewImpl worldView, int plane, int x, int y, FileStore def, int type, int extra) {
		if (worldView == null) {
			worldView.addTemporaryAndNotify(plane, plane, plane, def, plane, plane);
		} else {
			try {
				AmbientSound ambient = new AmbientSound(542989475 * worldView.id, plane, x, y, type, def);
				worldView.temporaryLocations.appendNode(ambient);
				worldView.postAmbientSoundEvent(plane, x, y, def, type);
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "dr.aq(" + ')');
			}
		}
	}

	/**
	 * Top-level test on the decoded id, like isTopLevel.
	 */
	public static boolean isRootWorld(WorldViewImpl worldView) {
		return worldView.id * 542989475 == -1;
	}

	/**
	 * Appends a sound entry and then posts AmbientSoundEffectCreated; this order is what
	 * postAmbientSoundEvent reads the queue in.
	 */
	void addTemporaryAndNotify(int plane, int x, int y, FileStore def, int type, int extra) {
		try {
			AmbientSound ambient = new AmbientSound(542989475 * this.id, plane, x, y, type, def);
			this.temporaryLocations.appendNode(ambient);
			this.postAmbientSoundEvent(plane, x, y, def, type);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dr.aq(" + ')');
		}
	}

	boolean isPlaneUnset(int guard) {
		try {
			return this.plane * 542989475 == -1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dr.af(" + ')');
		}
	}
}
