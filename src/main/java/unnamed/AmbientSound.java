/*
 * Models one ambient sound laid over a rectangle of a world view. The constructor and the reload
 * methods copy sound ids, distances, delays and fade curves from a FileStore definition. The
 * per-tick update methods turn the listener's distance from that rectangle into a target level,
 * then move a primary BlockChunk and a randomly chosen background (secondary) BlockChunk toward it
 * through the setPrimaryTarget/startSecondaryFade calls followed by the tick steps. Both chunks
 * are registered in CharIndex.pool when created and removed from it on release. When a reload
 * changes the sound id, dirty makes the next updates fade both chunks to zero and release them
 * before anything new plays. Sounds placed on the shared ACTIVE_LIST are faded by finish and
 * unlinked once both chunks read zero; a few static helpers for ground items on a tile and entity
 * comparison sit alongside.
 */
package unnamed;

import net.runelite.api.AmbientSoundEffect;
import net.runelite.api.coords.LocalPoint;

/**
 * Extends DoublyLinkedNode so instances can be linked into LinkedDeque lists, both a world view's
 * temporary-location list and ACTIVE_LIST, and implements RuneLite's AmbientSoundEffect to expose
 * its plane, bounds and sound ids.
 */
public final class AmbientSound extends DoublyLinkedNode implements AmbientSoundEffect {

	/**
	 * Every read of plane multiplies by 406356159 (getPlane, getLevel, the isInRange calls), so
	 * any new read must use that same factor.
	 */
	final int plane;

	/**
	 * minX/minY and maxX/maxY bound the rectangle the sound covers; the constructor builds them
	 * from tile coordinates shifted left by 7, and the update methods measure listener distance
	 * against it.
	 */
	final int minX;

	final int minY;

	final int maxX;

	final int maxY;

	/**
	 * Used as the world view index for getWorldViewByIndex and getLocationType and as the world
	 * view of the LocalPoints, so it ties the sound to its world view.
	 */
	final int locId;

	/**
	 * Kept only when the source definition has transforms; the reload loops skip sounds whose
	 * definition is null, so those keep their constructor values.
	 */
	final FileStore definition;

	/**
	 * Shared list of sounds being wound down: tickAll, tickAllLate and updateAll() call finish on
	 * each, which unlinks a sound once both chunks read zero.
	 */
	static final LinkedDeque ACTIVE_LIST = new LinkedDeque();

	/**
	 * Primary sound id: a read value of -1 together with null backgroundSoundIds makes the update
	 * methods return at once, and only a read value of 0 or more starts a primary chunk.
	 */
	int soundId;

	/**
	 * Outer distance of the falloff: the update methods pass volume minus distance over volume
	 * minus minVolume to ambientCurve.
	 */
	int volume;

	/**
	 * Inner distance of the falloff; when it is not below volume the level factor is 1.0 at any
	 * distance that passes the range check.
	 */
	int minVolume;

	/**
	 * Lower bound of the random wait before a new background sound, in the units currentDelay is
	 * decremented by.
	 */
	int minDelay;

	/**
	 * Upper bound of that random wait; both bounds feed the constructor's Math.random draw and
	 * PathNode.randomInRange.
	 */
	int radius;

	/**
	 * Ids picked from at random for the secondary chunk; null turns background sounds off and
	 * skips the initial delay draw.
	 */
	int[] backgroundSoundIds;

	/**
	 * Chunk playing soundId: created by playSound, faded by setPrimaryTarget with tickPrimaryFade,
	 * and released by releasePrimary.
	 */
	BlockChunk primarySound;

	/**
	 * Chunk playing the current background sound; tickFade clears it once the chunk is no longer
	 * linked, which lets the next background sound be scheduled.
	 */
	BlockChunk secondarySound;

	/**
	 * Set by a reload that changes soundId; while set, the update methods only fade out and
	 * release both chunks, then clear it.
	 */
	boolean dirty;

	/**
	 * Easing applied to the distance falloff when computing the target level.
	 */
	Easing ambientCurve;

	/**
	 * Duration of fades that lower the level, paired with fadeCurve; finish and the dirty fade-out
	 * use it as well.
	 */
	int fadeDuration;

	/**
	 * Easing for fades that raise the level, paired with fadeSpeed as the duration.
	 */
	Easing fadeTarget;

	int fadeSpeed;

	Easing fadeCurve;

	/**
	 * Countdown to the next background sound, reduced by the tick argument on each update while no
	 * secondary chunk exists.
	 */
	int currentDelay;

	/**
	 * Linear curve used for the fixed fade-out over 150 when the sound is out of range or the
	 * volume range is 0.
	 */
	static final Easing DEFAULT_CURVE = Easing.LINEAR;

	/**
	 * Pushes the sound onto the front of ACTIVE_LIST so the tick loops start fading it out; a
	 * RuntimeException is rethrown through ErrorWrapper.wrap with a fixed tag.
	 */
	public static void removeFromQueue(AmbientSound sound, byte mode) {
		if (sound == null) sound.removeSelf(mode);
		try {
			LinkedDeque.addFirstOf(ACTIVE_LIST, sound);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cd.ay(").append(')').toString());
		}
	}

	/**
	 * Walks every world view's temporary-location list with
	 * advanceCursorBackward/stepCursorBackward and re-reads the definition of each sound that has
	 * one; reloadAll2, reloadAll3 and reloadAll4 do the same with other argument bytes, none of
	 * which is the value reloadDefinition rejects.
	 */
	static void reloadAll() {
		for (WorldViewImpl world : (Iterable<WorldViewImpl>) client.worldViewManager) {
			for (AmbientSound sound = (AmbientSound)WorldViewImpl.getTemporaryLocations(world, (byte) 127).advanceCursorBackward(); null != sound; sound = (AmbientSound)WorldViewImpl.getTemporaryLocations(world, (byte) 90).stepCursorBackward()) {
				if (sound.definition != null) {
					sound.reloadDefinition(1356555920);
				}
			}
		}
	}

	@Override
	public int getPlane() {
		// Reads plane back through its factor for the RuneLite API.
		return plane * 406356159;
	}

	public void stopPrimary() {
		// 198 is the only value releasePrimary accepts without throwing.
		releasePrimary((short) 198);
	}

	/**
	 * Derives the rectangle from base tile and footprint: base (10,20), sizeX 2, sizeY 1 and
	 * orientation 0 give x from 1280 to 1536 and y from 2560 to 2688, since the shift binds looser
	 * than the addition and multiplies the tile sum by 128.
	 */
	AmbientSound(int locId, int plane, int baseX, int baseY, int orientation, FileStore entity) {
		this.locId = locId * -1546243891;
		this.plane = plane * -375722177;
		this.minX = (baseX << 7) * -519257199;
		this.minY = (baseY << 7) * -880845243;
		int width = entity.sizeX * 193539187;
		int land = entity.sizeY * -1163164861;
		// Orientations 1 and 3 swap the footprint, so a 2 by 1 object at orientation 1 spans 1
		// tile in x and 2 in y.
		if (orientation == 1 || orientation == 3) {
			width = entity.sizeY * -1163164861;
			land = entity.sizeX * 193539187;
		}

		this.maxX = (baseX + width << 7) * 446917615;
		this.maxY = (baseY + land << 7) * 47798043;
		this.soundId = entity.soundId * -60709049 * 1013151481;
		// The definition value is shifted by 7, so a value of 4 becomes 512 distance units.
		this.volume = (entity.volume * -2032947591 << 7) * 379667849;
		// Shift binds looser than subtraction, so this is (minVolume - 1) << 7 clamped at zero: 3
		// gives 256, while 0 gives -128 and is clamped to 0.
		this.minVolume = Math.max((entity.minVolume * -2027149893) - 1 << 7, 0) * 1396378247;
		this.minDelay = entity.minDelay * -540001587 * -22621897;
		this.radius = entity.radius * 1634880795 * 693019137;
		this.backgroundSoundIds = entity.backgroundSoundIds;
		if (entity.transforms != null) this.definition = entity;
		else this.definition = null;
		// First wait is drawn in [minDelay, radius): with 100 and 300 and a draw of 0.5 it is 100
		// + 0.5 × 200 = 200; without background ids it stays 0.
		if (this.backgroundSoundIds != null) this.currentDelay = (minDelay * 117159047 + (int) (Math.random() * (radius * 1832214017 - minDelay * 117159047))) * 1412970771;

		this.ambientCurve = entity.ambientCurve;

		this.fadeTarget = entity.fadeTarget;
		this.fadeSpeed = entity.fadeSpeed * 1030784475 * 1002443735;
		this.fadeCurve = entity.fadeCurve;

		this.fadeDuration = entity.fadeDuration * -484876243 * -567631093;
	}

	@Override
	public void removeFromList() {
		// Same unlink as detach and unlinkSelf, reached through the RuneLite interface.
		super.unlinkSelf();
	}

	/**
	 * One logic tick of every ambient sound of every world view, heard from the camera on the
	 * plane the player stands on. The player's world entity (null on the top level) is the one
	 * whose world view the local player is in.
	 */
	static void updateAll(int guard) {
		// Bounds.cachedBounds is read as the local player; with none, viewId is -1 and player
		// stays null.
		Player local = Bounds.cachedBounds;
		int viewId = local == null ? -1 : local.viewId * -495009501;
		PlayerEntity player = viewId == -1 ? null : client.worldViewManager.getLocationType(viewId, (byte) 0);
		// Plane falls back to 0 when FileStore2.world is not set.
		int plane = FileStore2.world == null ? 0 : FileStore2.world.plane * -71765503;
		// HealthBarDefinition.cycleCounter and ClientConfig.originX are passed on as the listener
		// position x and y.
		int x = HealthBarDefinition.cycleCounter * -915910047;
		int y = ClientConfig.originX * -525624951;
		for (WorldViewImpl world : (Iterable<WorldViewImpl>) client.worldViewManager) {
			LinkedDeque sounds = WorldViewImpl.getTemporaryLocations(world, (byte) 0);
			for (AmbientSound sound = (AmbientSound) sounds.advanceCursorBackward(); null != sound; sound = (AmbientSound) sounds.stepCursorBackward()) {
				// Each sound advances with a tick of 1, so currentDelay drops by one step per
				// call.
				sound.updateInRange(player, plane, x, y, 1);
			}
		}
	}

	/**
	 * Same as tickAll: each sound on ACTIVE_LIST gets one fade-out step through finish, and those
	 * that reach silence unlink.
	 */
	static void updateAll() {
		for (AmbientSound sound = (AmbientSound) ACTIVE_LIST.advanceCursorBackward(); null != sound; sound = (AmbientSound) ACTIVE_LIST.stepCursorBackward()) {
			sound.finish((byte)-58);
		}
	}

	@Override
	public LocalPoint getMinPosition() {
		// The world view is the one this sound belongs to, given by locId.
		return new LocalPoint(minX * -1808638607, minY * 1038091405, locId * -1159382011);
	}

	/**
	 * Chooses which ground items a tile shows: the most valuable one, then up to two more with
	 * other item ids, handed to addGroundItems; an empty or missing list resets the tile instead,
	 * and every path ends with client.refreshTile. With mode 6 a null or empty list only
	 * refreshes, while a non-empty one throws IllegalStateException in the first loop pass, which
	 * the catch wraps.
	 */
	static final void selectSoundAt(WorldViewImpl world, int plane, int sceneX, int sceneY, byte mode) {
		try {
			LinkedDeque list = world.tileObjects[plane][sceneX][sceneY];
			if (null == list) {
				if (mode == 6) {
					client.refreshTile(world, plane, sceneX, sceneY);
					return;
				}
				Scene.resetTile(world.scene, plane, sceneX, sceneY);
				client.refreshTile(world, plane, sceneX, sceneY);
			} else {
				GroundItem best = null;
				// Starts far below zero so any item worth 0 or more becomes best; later items win
				// only when strictly greater, so ties keep the first one in cursor order.
				long bestQuantity = -99999999L;

				GroundItem secondBest;
				for (GroundItem cursor = (GroundItem) list.advanceCursorBackward(); null != cursor; cursor = (GroundItem) list.stepCursorBackward()) {
					if (mode == 6) throw new IllegalStateException();
					ItemDef def = EnumValue.loadItemDefinition(-1278167567 * cursor.itemId, 316984508);
					long value = 122333277 * def.value;
					if (922312451 * def.stackable == 1) {
						if (mode == 6) {
							throw new IllegalStateException();
						}
						long baseValue = value;
						long amount;
						// Stackable value is price × (quantity + 1), e.g. price 5 and quantity 10
						// give 55; at Integer.MAX_VALUE the quantity is used as is, because the +1
						// is done in int arithmetic and would overflow before widening.
						if (cursor.quantity * -1278625025 < 2147483647) {
							if (mode == 6) {
								throw new IllegalStateException();
							}
							amount = 1 + cursor.quantity * -1278625025;
						} else {
							amount = -1278625025 * cursor.quantity;
						}

						value = baseValue * amount;
					}

					if (value > bestQuantity) {
						if (mode == 6) {
							client.refreshTile(world, plane, sceneX, sceneY);
							return;
						}

						bestQuantity = value;
						best = cursor;
					}
				}

				if (best == null) {
					if (mode == 6) {
						client.refreshTile(world, plane, sceneX, sceneY);
						return;
					}
					Scene.resetTile(world.scene, plane, sceneX, sceneY);
					client.refreshTile(world, plane, sceneX, sceneY);
				} else {
					// best is appended to the list; the second pass below tells it apart by item
					// id, not by identity.
					list.appendNode(best);

					secondBest = null;
					GroundItem worstSecond = null;

					// secondBest becomes the first item whose id differs from best, and
					// worstSecond the first whose id differs from both, so at most three distinct
					// ids reach addGroundItems.
					for (GroundItem cursor = (GroundItem) list.advanceCursorBackward(); null != cursor; cursor = (GroundItem) list.stepCursorBackward()) {
						if (mode == 6) throw new IllegalStateException();
						if (cursor.itemId * -1278167567 != -1278167567 * best.itemId) {
							if (mode == 6) throw new IllegalStateException();
							if (null == secondBest) {
								if (mode == 6) throw new IllegalStateException();
								secondBest = cursor;
							}

							if (-1278167567 * secondBest.itemId != -1278167567 * cursor.itemId) {
								if (mode == 6) {
									client.refreshTile(world, plane, sceneX, sceneY);
									return;
								}

								if (worstSecond == null) {
									if (mode == 6) {
										throw new IllegalStateException();
									}

									worstSecond = cursor;
								}
							}
						}
					}

					// Key for the ground-item entry, computed from plane, tile position, fixed
					// arguments and the world id.
					long key = TimeUtil.computeStamp(plane, sceneX, sceneY, 3, false, 0, world.id * 542989475, 369312725);
					int x = TileCoord2.toChunkBase(sceneX, 1362396848);
					int y = TileCoord2.toChunkBase(sceneY, 1362396848);
					// Height is sampled from HeightMap at the converted scene coordinates so
					// addGroundItems gets the tile's height.
					int height = HeightMap.getHeight(world, x, y, plane, -745852708);
					world.scene.addGroundItems(plane, sceneX, sceneY, height, best, key, secondBest, worstSecond);
					client.refreshTile(world, plane, sceneX, sceneY);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cd.lo(").append(')').toString());
		}
	}

	/**
	 * Reads minX through its factor; mode plays no part, and a RuntimeException is wrapped with a
	 * fixed tag like the other wrapped getters.
	 */
	int getMinX(byte mode) {
		try {
			return minX * -1808638607;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cd.ag(").append(')').toString());
		}
	}

	@Override
	public LocalPoint getMaxPosition() {
		// The world view is the one this sound belongs to, given by locId.
		return new LocalPoint(maxX * -754638065, maxY * -1685640429, locId * -1159382011);
	}

	/**
	 * One fade-out step for every sound on ACTIVE_LIST; finish unlinks those whose chunks both
	 * read zero.
	 */
	static void tickAll() {
		for (AmbientSound sound = (AmbientSound) ACTIVE_LIST.advanceCursorBackward(); null != sound; sound = (AmbientSound) ACTIVE_LIST.stepCursorBackward()) {
			sound.finish((byte)61);
		}
	}

	/**
	 * Static form of reloadDefinition: copies values from the entity lookupDefinition returns,
	 * uses fixed fallbacks when it returns null, and marks the sound dirty only if the read-back
	 * sound id changed.
	 */
	public static void reloadStatic(AmbientSound sound) {
		int previousSoundId = sound.soundId * 2037476169;
		FileStore entity = FileStore.lookupDefinition(sound.definition, 1018141127);
		if (entity != null) {
			sound.soundId = -762614257 * entity.soundId;
			// Reloaded distances go through TileCoord2.scaleByChunk, where the constructor shifts
			// them directly.
			sound.volume = TileCoord2.scaleByChunk(entity.volume * -2032947591, -1225874349) * 379667849;
			sound.minVolume = TileCoord2.scaleByChunk(entity.minVolume * -2027149893, 1683716771) * 1396378247;
			sound.minDelay = entity.minDelay * -1666449653;
			sound.radius = -2022218981 * entity.radius;
			sound.backgroundSoundIds = entity.backgroundSoundIds;
			sound.ambientCurve = entity.ambientCurve;
			sound.fadeTarget = entity.fadeTarget;
			sound.fadeSpeed = -793793555 * entity.fadeSpeed;
			sound.fadeCurve = entity.fadeCurve;
			sound.fadeDuration = entity.fadeDuration * -1212823313;
		} else {
			sound.soundId = -1013151481;
			sound.volume = 0;
			sound.minVolume = 0;
			sound.minDelay = 0;
			sound.radius = 0;
			sound.backgroundSoundIds = null;
			sound.ambientCurve = FileStore.DEFAULT_AMBIENT_CURVE;
			sound.fadeCurve = FileStore.DEFAULT_FADE_CURVE;
			sound.fadeDuration = 1509363940;
			sound.fadeTarget = FileStore.DEFAULT_FADE_TARGET;
			sound.fadeSpeed = 85409780;
		}

		// Only a changed sound id needs the fade-out-and-release pass; the other new values take
		// effect on the next update.
		if (previousSoundId != 2037476169 * sound.soundId) {
			sound.dirty = true;
		}
	}

	/**
	 * Per-tick update: a dirty sound only fades out; an audible sound fades both chunks toward a
	 * level derived from the listener's distance to the rectangle, starts the primary chunk and
	 * schedules background sounds; an inaudible one fades to zero over 150. updateWithView,
	 * updateAudible and update repeat these steps.
	 */
	void updateInRange(PlayerEntity player, int plane, int viewPosX, int viewPosY, int tick) {
		int viewRange = Dispatcher.preferences.getRange((byte) 1);
		if (dirty) {
			// Both chunks fade to 0 over fadeDuration and are released only once both read 0, so
			// the new soundId starts on a later call after dirty is cleared.
			setPrimaryTarget(0, fadeDuration * 1676447907, fadeCurve, (byte)52);
			startSecondaryFade(0, fadeDuration * 1676447907, fadeCurve, (short)-5892);
			tickPrimaryFade((byte)-94);
			tickFade(this, 1788528407);
			if (ObjectFactory.currentValueOf(primarySound, 94493861) == 0 && ObjectFactory.currentValueOf(secondarySound, -594597667) == 0) {
				releasePrimary((short)198);
				releaseSecondaryFade((byte)0);
				dirty = false;
			}
		} else {
			// Nothing to play: no primary id and no background ids.
			if (-1 != soundId * 2037476169 || null != backgroundSoundIds) {
				PlayerEntity prevPlayer = client.worldViewManager.getLocationType(locId * -1159382011, (byte)-101);
				// A volume range of 0, or a failed range check of the listener's entity, the
				// sound's own entity and the two planes, fades both chunks to zero over 150 with
				// the linear curve and ends the call.
				if (0 == viewRange || !TickLimiter.isInRange(player, prevPlayer, plane, 406356159 * this.plane, (short)-4242)) {
					setPrimaryTarget(0, 150, DEFAULT_CURVE, (byte)102);
					startSecondaryFade(0, 150, DEFAULT_CURVE, (short)-11378);
					tickPrimaryFade((byte)-50);
					tickFade(this, 1996177867);
					return;
				}

				// Existing fades advance before the new target is set, so the currentValueOf reads
				// below see this tick's level.
				tickPrimaryFade((byte)-97);
				tickFade(this, 1866398974);
				AmbientSound self = this;

				// Corners are converted in the sound's own world view, and the vectors are
				// recycled only after x and z have been copied out.
				WorldViewImpl world = client.worldViewManager.getWorldViewByIndex(-1159382011 * self.locId, -348556874);
				Vector3 minCorner = ObjectFactory.positionOf(world, -1808638607 * self.minX, self.minY * 1038091405, 1180540034);
				Vector3 maxCorner = ObjectFactory.positionOf(world, self.maxX * -754638065, -1685640429 * self.maxY, 1180540034);
				int x1 = (int) minCorner.x;
				int z1 = (int) minCorner.z;
				int x2 = (int) maxCorner.x;
				int z2 = (int) maxCorner.z;
				minCorner.recycle((byte) 63);
				maxCorner.recycle((byte) -58);

				// The first 64 units outside the rectangle count as distance 0: 100 units outside
				// gives 36, 30 gives 0.
				int distance = Math.max(Orientation3.distanceOutsideRect(viewPosX, viewPosY, x1, z1, x2, z2, -8682948) - 64, 0);

				// With volume 1024, minVolume 256 and distance 512, the easing gets 512 over 768;
				// for an easing result of 0.5 and a range of 100, targetVolume is 50.
				double volume = minVolume * 1355258679 < this.volume * -1587625799 ? Easing.applyEasing((-1587625799 * this.volume - distance), (-1587625799 * this.volume - 1355258679 * minVolume), ambientCurve) : 1.0D;
				int targetVolume = (int) ((double) viewRange * volume);
				int primaryVolume = ObjectFactory.currentValueOf(primarySound, 1775170028);
				int secondaryVolume = ObjectFactory.currentValueOf(secondarySound, -413182672);

				// Rising fades use fadeSpeed and fadeTarget, falling ones fadeDuration and
				// fadeCurve; an equal level leaves the running fade as it is.
				if (primaryVolume < targetVolume) {
					this.setPrimaryTarget(targetVolume, this.fadeSpeed * 1192202215, this.fadeTarget, (byte)91);
				} else if (primaryVolume > targetVolume) {
					this.setPrimaryTarget(targetVolume, fadeDuration * 1676447907, this.fadeCurve, (byte)54);
				}

				if (secondaryVolume < targetVolume) {
					this.startSecondaryFade(targetVolume, this.fadeSpeed * 1192202215, this.fadeTarget, (short)12382);
				} else if (secondaryVolume > targetVolume) {
					this.startSecondaryFade(targetVolume, fadeDuration * 1676447907, this.fadeCurve, (short)-4064);
				}

				// A primary chunk is created only for a real id and a positive target; the fade
				// calls above ran before it existed, so it is moved toward the target from the
				// next call on.
				if (primarySound != null) {
					tickPrimaryFade((byte)19);
				} else if (soundId * 2037476169 >= 0 && targetVolume > 0) {
					playSound(soundId * 2037476169, 0, (byte)-98);
				}

				// While a background chunk exists it is only faded; the delay countdown runs only
				// when none is playing.
				if (null != secondarySound) {
					tickFade(this, 1441561932);
					return;
				}

				// The countdown is decremented before the level test, so it keeps running while
				// the level is 0 and a sound starts as soon as it is both due and audible.
				if (backgroundSoundIds != null && (currentDelay -= 1412970771 * tick) * 59275547 <= 0 && targetVolume > 0) {
					// The new background chunk is created at targetVolume and its fade settings
					// are applied in the same call.
					playRandomSecondary(this, backgroundSoundIds, targetVolume, 1540621942);
					startSecondaryFade(targetVolume, 1192202215 * this.fadeSpeed, this.fadeTarget, (short)6703);
					tickFade(this, 1493824217);
				}
			}
		}
	}

	/**
	 * Picks one id uniformly from the array (length n gives index 0 to n - 1; an empty array
	 * throws and is wrapped), loads it from BitStream.soundEffects, and on success registers a
	 * chunk in CharIndex.pool, activates it, stores it as secondarySound and draws a new
	 * currentDelay between minDelay and radius. aloneRadius is the value passed to
	 * BlockChunk.create; a null effect or chunk leaves the sound unchanged, and stereo at or below
	 * -253678212 throws.
	 */
	public static void playRandomSecondary(AmbientSound sound, int[] array, int aloneRadius, int stereo) {
		if (sound == null) {
			sound.playRandomSecondaryAlt(array, aloneRadius, aloneRadius);
		} else {
			try {
				int soundId = array[(int)(Math.random() * (double)array.length)];
				// The file index is one less than getFileCount's result for that id.
				int idx = BitStream.soundEffects.getFileCount(soundId, 1774572236) - 1;
				SoundEffect effect = SoundEffect.loadSound(BitStream.soundEffects, soundId, idx);
				if (null != effect) {
					if (stereo <= -253678212) {
						throw new IllegalStateException();
					}
					BlockChunk chunk = BlockChunk.create(SoundEffect.toSound(effect, Dispatcher.preferences.getLoopFlag((byte) 116)), 100, aloneRadius);
					if (null == chunk) {
						if (stereo <= -253678212) {
							throw new IllegalStateException();
						} else {
							return;
						}
					} else {
						// Background chunks use slot 0, while playSound gives the primary chunk
						// slot -1.
						chunk.setSlot(0);
						CharIndex.pool.add(chunk);
						chunk.activate();
						sound.secondarySound = chunk;
						sound.currentDelay = PathNode.randomInRange(sound.minDelay * 117159047, sound.radius * 1832214017, (byte) 84) * 1412970771;
					}
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, new StringBuilder().append("cd.au(").append(')').toString());
			}
		}
	}

	@Override
	public int getSoundEffectId() {
		// Reads soundId back through its factor.
		return 2037476169 * soundId;
	}

	/**
	 * Pushes every sound of every world view onto ACTIVE_LIST so the tick loops fade them out;
	 * removeAllFromWorld2 to 4 differ only in their argument bytes.
	 */
	static void removeAllFromWorld() {
		for (WorldViewImpl world : (Iterable<WorldViewImpl>) client.worldViewManager) {
			for (AmbientSound sound = (AmbientSound) WorldViewImpl.getTemporaryLocations(world, (byte) 71).advanceCursorBackward(); null != sound; sound = (AmbientSound) WorldViewImpl.getTemporaryLocations(world, (byte) 122).stepCursorBackward()) {
				removeFromQueue(sound, (byte) 102);
			}
		}
	}

	static void removeAllFromWorld2() {
		for (WorldViewImpl world : (Iterable<WorldViewImpl>) client.worldViewManager) {
			for (AmbientSound sound = (AmbientSound) WorldViewImpl.getTemporaryLocations(world, (byte) 84).advanceCursorBackward(); null != sound; sound = (AmbientSound) WorldViewImpl.getTemporaryLocations(world, (byte) 83).stepCursorBackward()) {
				removeFromQueue(sound, (byte)122);
			}
		}
	}

	static void removeAllFromWorld3() {
		for (WorldViewImpl world : (Iterable<WorldViewImpl>) client.worldViewManager) {
			for (AmbientSound sound = (AmbientSound) WorldViewImpl.getTemporaryLocations(world, (byte) 91).advanceCursorBackward(); null != sound; sound = (AmbientSound) WorldViewImpl.getTemporaryLocations(world, (byte) 97).stepCursorBackward()) {
				removeFromQueue(sound, (byte)4);
			}
		}
	}

	static void removeAllFromWorld4() {
		for (WorldViewImpl world : (Iterable<WorldViewImpl>) client.worldViewManager) {
			for (AmbientSound sound = (AmbientSound) WorldViewImpl.getTemporaryLocations(world, (byte) 108).advanceCursorBackward(); null != sound; sound = (AmbientSound) WorldViewImpl.getTemporaryLocations(world, (byte) 109).stepCursorBackward()) {
				removeFromQueue(sound, (byte)46);
			}
		}
	}

	@Override
	public int[] getBackgroundSoundEffectIds() {
		return backgroundSoundIds;
	}

	public static short[] getSampleData(ObjectDef objectDef) {
		// Returns the definition's array itself, so a caller's changes to it show in the
		// definition.
		return objectDef.sampleData;
	}

	/**
	 * Pushes this sound onto the front of ACTIVE_LIST, the same as addToList.
	 */
	void addToList2() {
		LinkedDeque.addFirstOf(ACTIVE_LIST, this);
	}

	static void reloadAll2() {
		for (WorldViewImpl world : (Iterable<WorldViewImpl>) client.worldViewManager) {
			for (AmbientSound sound = (AmbientSound) WorldViewImpl.getTemporaryLocations(world, (byte) 86).advanceCursorBackward(); null != sound; sound = (AmbientSound) WorldViewImpl.getTemporaryLocations(world, (byte) 93).stepCursorBackward()) {
				if (sound.definition != null) {
					sound.reloadDefinition(555808155);
				}
			}
		}
	}

	static void reloadAll3() {
		for (WorldViewImpl world : (Iterable<WorldViewImpl>) client.worldViewManager) {
			for (AmbientSound sound = (AmbientSound) WorldViewImpl.getTemporaryLocations(world, (byte) 120).advanceCursorBackward(); null != sound; sound = (AmbientSound) WorldViewImpl.getTemporaryLocations(world, (byte) 100).stepCursorBackward()) {
				if (sound.definition != null) {
					sound.reloadDefinition(-451541140);
				}
			}
		}
	}

	/**
	 * Pushes this sound onto the front of ACTIVE_LIST, as addToList does; a RuntimeException is
	 * wrapped with a fixed tag.
	 */
	void removeSelf(byte mode) {
		try {
			LinkedDeque.addFirstOf(ACTIVE_LIST, this);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cd.ay(").append(')').toString());
		}
	}

	/**
	 * The same reference, including both null, reduces to comparing the two ints; otherwise only a
	 * non-null player1 with a null player2 can match, when its appearance index equals targetTileX
	 * and its world view id equals targetWorldId, so two distinct non-null players always give
	 * false. sameSourceB and sameSourceC differ only in the getIndex argument.
	 */
	static boolean sameSource(PlayerEntity player1, PlayerEntity player2, int targetTileX, int targetWorldId) {
		if (player1 == player2) return targetWorldId == targetTileX;

		if (null != player1 && player2 == null && player1.appearance.getIndex(-31) == targetTileX) return player1.getWorldViewId((byte) 0) == targetWorldId;

		return false;
	}

	static boolean sameSourceB(PlayerEntity player1, PlayerEntity player2, int targetTileX, int targetWorldId) {
		if (player1 == player2) return targetWorldId == targetTileX;

		if (null != player1 && player2 == null && player1.appearance.getIndex(68) == targetTileX) return player1.getWorldViewId((byte) 0) == targetWorldId;

		return false;
	}

	static boolean sameSourceC(PlayerEntity player1, PlayerEntity player2, int targetTileX, int targetWorldId) {
		if (player1 == player2) return targetWorldId == targetTileX;

		if (null != player1 && player2 == null && player1.appearance.getIndex(39) == targetTileX) return player1.getWorldViewId((byte) 0) == targetWorldId;

		return false;
	}

	int getMaxX(int i) {
		try {
			return maxX * -754638065;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cd.av(").append(')').toString());
		}
	}

	/**
	 * Same sequence as finish without the mode guard: fade both chunks to 0 over fadeDuration,
	 * step both, and release and unlink once both read 0; it must be called repeatedly until the
	 * sound is silent.
	 */
	void fadeOutAndStop() {
		setPrimaryTarget(0, 1676447907 * fadeDuration, fadeCurve, (byte)47);
		startSecondaryFade(0, 1676447907 * fadeDuration, fadeCurve, (short)-7321);
		tickPrimaryFade((byte)-52);
		tickFade(this, 1913046268);
		if (ObjectFactory.currentValueOf(primarySound, 940306511) == 0 && ObjectFactory.currentValueOf(secondarySound, 1522403490) == 0) {
			releasePrimary((short)198);
			releaseSecondaryFade((byte)0);
			unlinkSelf();
		}
	}

	/**
	 * Restarts the primary fade from its present level only when the target changes, so calling it
	 * every tick with the same target does not reset startTime. Duration scales with the change:
	 * 1000 over a change of 50 in a range of 200 gives 250, while a change of at least the whole
	 * range, or a range of 0, keeps the full duration, so the division is never by zero.
	 */
	void setFadeTarget(int fadeLevelEnd, int fadeDurationMillis, Easing fadeCurve) {
		if (this.primarySound != null) {
			if (this.primarySound.targetValue != fadeLevelEnd) {
				this.primarySound.startValue = this.primarySound.currentValue();
				this.primarySound.startTime = Base37Codec.nextTimestamp(-1682751225);
				this.primarySound.targetValue = fadeLevelEnd;
				int delta = Math.abs(this.primarySound.startValue - this.primarySound.targetValue);
				int volumeRange = Dispatcher.preferences.getRange((byte) 1);
				if (delta >= volumeRange) {
					this.primarySound.duration = fadeDurationMillis;
				} else {
					this.primarySound.duration = (int)((float)fadeDurationMillis * ((float)delta / volumeRange));
				}

				this.primarySound.curve = fadeCurve;
			}

		}
	}

	/**
	 * Same restart and duration scaling as setFadeTarget.
	 */
	void setPrimaryFadeTo(int fadeLevelEnd, int fadeDurationMillis, Easing fadeCurve) {
		if (this.primarySound != null) {
			if (this.primarySound.targetValue != fadeLevelEnd) {
				this.primarySound.startValue = this.primarySound.currentValue();
				this.primarySound.startTime = Base37Codec.nextTimestamp(-1682751225);
				this.primarySound.targetValue = fadeLevelEnd;
				int delta = Math.abs(this.primarySound.startValue - this.primarySound.targetValue);
				int volumeRange = Dispatcher.preferences.getRange((byte) 1);
				if (delta >= volumeRange) {
					this.primarySound.duration = fadeDurationMillis;
				} else {
					this.primarySound.duration = (int)((float)fadeDurationMillis * ((float)delta / volumeRange));
				}

				this.primarySound.curve = fadeCurve;
			}

		}
	}

	/**
	 * Removes the background chunk from CharIndex.pool and clears the field; with no chunk it does
	 * nothing.
	 */
	public static void releaseFadeSound(AmbientSound sound) {
		if (sound.secondarySound != null) {
			CharIndex.pool.remove(sound.secondarySound);
			sound.secondarySound = null;
		}
	}

	/**
	 * Same steps as updateInRange, with tickDelta as the countdown step; the countdown is reached
	 * only when no secondary chunk exists.
	 */
	void updateWithView(PlayerEntity player, int plane, int viewPosX, int viewPosY, int tickDelta) {
		int viewRange = Dispatcher.preferences.getRange((byte) 1);
		if (dirty) {
			setPrimaryTarget(0, fadeDuration * 1676447907, fadeCurve, (byte)8);
			startSecondaryFade(0, fadeDuration * 1676447907, fadeCurve, (short)-11068);
			tickPrimaryFade((byte)29);
			tickFade(this, 1950789963);
			if (ObjectFactory.currentValueOf(primarySound, 1883552763) == 0 && ObjectFactory.currentValueOf(secondarySound, -58830448) == 0) {
				releasePrimary((short)198);
				releaseSecondaryFade((byte)0);
				dirty = false;
			}
		} else {
			if (-1 != soundId * 2037476169 || null != backgroundSoundIds) {
				PlayerEntity prevPlayer = client.worldViewManager.getLocationType(locId * -1159382011, (byte)-20);
				if (0 == viewRange || !TickLimiter.isInRange(player, prevPlayer, plane, 406356159 * this.plane, (short)-13035)) {
					setPrimaryTarget(0, 150, DEFAULT_CURVE, (byte)80);
					startSecondaryFade(0, 150, DEFAULT_CURVE, (short)-16399);
					tickPrimaryFade((byte)-48);
					tickFade(this, 1554619975);
					return;
				}

				tickPrimaryFade((byte)46);
				tickFade(this, 1542873930);
				AmbientSound self = this;

				WorldViewImpl world = client.worldViewManager.getWorldViewByIndex(-1159382011 * self.locId, -838819844);
				Vector3 minCorner = ObjectFactory.positionOf(world, -1808638607 * self.minX, self.minY * 1038091405, 1180540034);
				Vector3 maxCorner = ObjectFactory.positionOf(world, self.maxX * -754638065, -1685640429 * self.maxY, 1180540034);
				int x1 = (int) minCorner.x;
				int z1 = (int) minCorner.z;
				int x2 = (int) maxCorner.x;
				int z2 = (int) maxCorner.z;
				minCorner.recycle((byte) -24);
				maxCorner.recycle((byte) 103);

				int distance = Math.max(Orientation3.distanceOutsideRect(viewPosX, viewPosY, x1, z1, x2, z2, -8682948) - 64, 0);

				double volume = minVolume * 1355258679 < this.volume * -1587625799 ?
						Easing.applyEasing((-1587625799 * this.volume - distance),
								(-1587625799 * this.volume - 1355258679 * minVolume), ambientCurve) :
						1.0D;
				int targetVolume = (int) ((double) viewRange * volume);
				int primaryVolume = ObjectFactory.currentValueOf(primarySound, 227951802);
				int secondaryVolume = ObjectFactory.currentValueOf(secondarySound, 1217155333);
				if (primaryVolume < targetVolume) {
					this.setPrimaryTarget(targetVolume, this.fadeSpeed * 1192202215, this.fadeTarget, (byte)30);
				} else if (primaryVolume > targetVolume) {
					this.setPrimaryTarget(targetVolume, fadeDuration * 1676447907, this.fadeCurve, (byte)46);
				}

				if (secondaryVolume < targetVolume) {
					this.startSecondaryFade(targetVolume, this.fadeSpeed * 1192202215, this.fadeTarget, (short)2717);
				} else if (secondaryVolume > targetVolume) {
					this.startSecondaryFade(targetVolume, fadeDuration * 1676447907, this.fadeCurve, (short)26515);
				}

				if (primarySound != null) {
					tickPrimaryFade((byte)-60);
				} else if (soundId * 2037476169 >= 0 && targetVolume > 0) {
					playSound(soundId * 2037476169, 0, (byte)-34);
				}

				if (null != secondarySound) {
					tickFade(this, 1680249197);
				} else if (backgroundSoundIds != null && ((currentDelay -= 1412970771 * tickDelta) * 59275547 <= 0 && targetVolume > 0)) {
					playRandomSecondary(this, backgroundSoundIds, targetVolume, -195023595);
					startSecondaryFade(targetVolume, 1192202215 * this.fadeSpeed, this.fadeTarget, (short)25020);
					tickFade(this, 1867461208);
				}
			}
		}
	}

	/**
	 * Same restart and duration scaling as setFadeTarget.
	 */
	void setPrimaryFade(int fadeLevelEnd, int fadeDurationMillis, Easing fadeCurve) {
		if (this.primarySound != null) {
			if (this.primarySound.targetValue != fadeLevelEnd) {
				this.primarySound.startValue = this.primarySound.currentValue();
				this.primarySound.startTime = Base37Codec.nextTimestamp(-1682751225);
				this.primarySound.targetValue = fadeLevelEnd;
				int delta = Math.abs(this.primarySound.startValue - this.primarySound.targetValue);
				int volumeRange = Dispatcher.preferences.getRange((byte) 1);
				if (delta >= volumeRange) {
					this.primarySound.duration = fadeDurationMillis;
				} else {
					this.primarySound.duration = (int)((float)fadeDurationMillis * ((float)delta / volumeRange));
				}

				this.primarySound.curve = fadeCurve;
			}

		}
	}

	/**
	 * Same walk as reloadAll, with other argument bytes.
	 */
	static void reloadAll4() {
		for (WorldViewImpl world : (Iterable<WorldViewImpl>) client.worldViewManager) {
			for (AmbientSound sound = (AmbientSound) WorldViewImpl.getTemporaryLocations(world, (byte) 112).advanceCursorBackward(); null != sound; sound = (AmbientSound) WorldViewImpl.getTemporaryLocations(world, (byte) 104).stepCursorBackward()) {
				if (sound.definition != null) {
					sound.reloadDefinition(-325402656);
				}
			}
		}
	}

	@Override
	public void detach() {
		super.unlinkSelf();
	}

	/**
	 * Re-reads all sound values from the definition; dummy 39483788 throws IllegalStateException
	 * when the definition resolves, and any other value plays no part.
	 */
	void reloadDefinition(int dummy) {
		try {
			// The old id is read first so the test at the end compares old against new.
			int previousSoundId = soundId * 2037476169;
			// A null result selects fixed fallback values, which also clear backgroundSoundIds and
			// so stop background scheduling.
			FileStore entity = FileStore.lookupDefinition(definition, 1018141127);
			if (entity != null) {
				if (dummy == 39483788) {
					throw new IllegalStateException();
				}
				soundId = -762614257 * entity.soundId;
				volume = TileCoord2.scaleByChunk(entity.volume * -2032947591, -819324098) * 379667849;
				minVolume = TileCoord2.scaleByChunk(entity.minVolume * -2027149893, 1055155212) * 1396378247;
				minDelay = entity.minDelay * -1666449653;
				radius = -2022218981 * entity.radius;
				backgroundSoundIds = entity.backgroundSoundIds;
				ambientCurve = entity.ambientCurve;

				fadeTarget = entity.fadeTarget;
				fadeSpeed = -793793555 * entity.fadeSpeed;
				fadeCurve = entity.fadeCurve;

				fadeDuration = entity.fadeDuration * -1212823313;
			} else {
				soundId = -1013151481;
				volume = 0;
				minVolume = 0;
				minDelay = 0;
				radius = 0;
				backgroundSoundIds = null;
				ambientCurve = FileStore.DEFAULT_AMBIENT_CURVE;

				fadeCurve = FileStore.DEFAULT_FADE_CURVE;
				fadeDuration = 1509363940;
				fadeTarget = FileStore.DEFAULT_FADE_TARGET;
				fadeSpeed = 85409780;
			}

			// Only a changed sound id triggers the fade-out-and-release pass; the other fields
			// apply on the next update.
			if (previousSoundId != soundId * 2037476169) {
				dirty = true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cd.am(").append(')').toString());
		}
	}

	/**
	 * One fade step for the background chunk, same arithmetic as tickFade: rising from 0 to 100
	 * with an easing result of 0.25 sets 25, falling from 80 to 20 with 0.25 sets 20 + 60 × 0.75 =
	 * 65; the field is cleared once the chunk is no longer linked.
	 */
	void tickSecondaryTwo() {
		if (secondarySound != null) {
			int getCurrentValue = secondarySound.currentValue();
			long delta = Base37Codec.nextTimestamp(-1682751225) - secondarySound.startTime;
			int startValue = secondarySound.startValue;
			int endValue = secondarySound.targetValue;
			Easing easing = secondarySound.curve;
			int currentValue = secondarySound.duration;

			int value;
			if (endValue == getCurrentValue) {
				value = getCurrentValue;
			} else if (getCurrentValue > endValue) {
				value = endValue + (int) ((startValue - endValue) * (1.0D - Easing.applyEasing(delta, currentValue, easing)));
			} else {
				value = (int) (Easing.applyEasing(delta, currentValue, easing) * (endValue - startValue)) + startValue;
			}

			// setCurrent runs only when the level actually changes.
			if (value != getCurrentValue) {
				secondarySound.setCurrent(value);
			}

			if (!DoublyLinkedNode.isNodeLinked(secondarySound)) {
				secondarySound = null;
			}

		}
	}

	/**
	 * One fade step for the primary chunk, same arithmetic as tickPrimaryFade; unlike the
	 * secondary steps it never clears the field.
	 */
	void tickPrimaryTwo() {
		if (primarySound != null) {
			int getCurrentValue = primarySound.currentValue();
			long delta = Base37Codec.nextTimestamp(-1682751225) - primarySound.startTime;
			int startValue = primarySound.startValue;
			int endValue = primarySound.targetValue;
			Easing easing = primarySound.curve;
			int currentValue = primarySound.duration;

			int value;
			if (endValue == getCurrentValue) {
				value = getCurrentValue;
			} else if (getCurrentValue > endValue) {
				value = endValue + (int) ((startValue - endValue) * (1.0D - Easing.applyEasing(delta, currentValue, easing)));
			} else {
				value = startValue + (int) (Easing.applyEasing(delta, currentValue, easing) * (endValue - startValue));
			}

			if (value != getCurrentValue) {
				primarySound.setCurrent(value);
			}

		}
	}

	/**
	 * Same primary fade step as tickPrimaryFade, without the mode guard.
	 */
	void tickPrimary() {
		if (primarySound != null) {
			int getCurrentValue = primarySound.currentValue();
			long delta = Base37Codec.nextTimestamp(-1682751225) - primarySound.startTime;
			int startValue = primarySound.startValue;
			int endValue = primarySound.targetValue;
			Easing easing = primarySound.curve;
			int currentValue = primarySound.duration;

			int value;
			if (endValue == getCurrentValue) {
				value = getCurrentValue;
			} else if (getCurrentValue > endValue) {
				value = endValue + (int) ((startValue - endValue) * (1.0D - Easing.applyEasing(delta, currentValue, easing)));
			} else {
				value = startValue + (int) (Easing.applyEasing(delta, currentValue, easing) * (endValue - startValue));
			}

			if (value != getCurrentValue) {
				primarySound.setCurrent(value);
			}

		}
	}

	public static void clearPendingRank(FriendsChatUser user) {
		// The user's pendingRank is then set to ClipboardHelper.defaultHelper.
		if (user == null) user.resetRankState();
		user.pendingRank = ClipboardHelper.defaultHelper;
	}

	int getLevel(int i) {
		try {
			// Reads plane back through its factor; the argument plays no part.
			return plane * 406356159;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cd.ax(").append(')').toString());
		}
	}

	int getLevelB() {
		// Same read as getPlane.
		return plane * 406356159;
	}

	/**
	 * Delegates to DoublyLinkedNode's toString and wraps any RuntimeException with a fixed tag.
	 */
	@Override
	public String toString() {
		try {
			return super.toString();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cd.toString(").append(')').toString());
		}
	}

	public String baseToString() {
		return super.toString();
	}

	/**
	 * Secondary counterpart of setPrimaryTarget: computes the change from the new target before
	 * storing it, with the same duration scaling; dummy 256 throws.
	 */
	void startSecondaryFade(int fadeLevelEnd, int fadeDurationMillis, Easing fadeCurve, short dummy) {
		try {
			if (null != secondarySound) {
				if (dummy == 256) {
					throw new IllegalStateException();
				}
				if (fadeLevelEnd != secondarySound.targetValue) {
					secondarySound.startValue = secondarySound.currentValue();
					secondarySound.startTime = Base37Codec.nextTimestamp(-1682751225);
					int delta = Math.abs(secondarySound.startValue - fadeLevelEnd);
					int volumeRange = Dispatcher.preferences.getRange((byte) 1);
					if (delta >= volumeRange) {
						if (dummy == 256) {
							throw new IllegalStateException();
						}
						secondarySound.duration = fadeDurationMillis;
					} else {
						secondarySound.duration = (int) ((float) fadeDurationMillis * ((float) delta / volumeRange));
					}

					secondarySound.targetValue = fadeLevelEnd;
					secondarySound.curve = fadeCurve;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cd.ap(").append(')').toString());
		}
	}

	/**
	 * Stop any currently playing secondary sounds.
	 */
	public void releaseSecondary() {
		releaseSecondaryFade((byte)0);
	}

	/**
	 * Reads minVolume through its factor; mode plays no part.
	 */
	int getMinVolume(byte mode) {
		try {
			return minVolume * 1355258679;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cd.aj(").append(')').toString());
		}
	}

	/**
	 * Same restart and duration scaling as setFadeTarget.
	 */
	void setPrimaryFadeAlt(int fadeLevelEnd, int fadeDurationMillis, Easing fadeCurve) {
		if (this.primarySound != null) {
			if (this.primarySound.targetValue != fadeLevelEnd) {
				this.primarySound.startValue = this.primarySound.currentValue();
				this.primarySound.startTime = Base37Codec.nextTimestamp(-1682751225);
				this.primarySound.targetValue = fadeLevelEnd;
				int delta = Math.abs(this.primarySound.startValue - this.primarySound.targetValue);
				int volumeRange = Dispatcher.preferences.getRange((byte) 1);
				if (delta >= volumeRange) {
					this.primarySound.duration = fadeDurationMillis;
				} else {
					this.primarySound.duration = (int)((float)fadeDurationMillis * ((float)delta / volumeRange));
				}

				this.primarySound.curve = fadeCurve;
			}

		}
	}

	/**
	 * Loads the effect and, when it resolves, registers a new primary chunk in slot -1 with
	 * CharIndex.pool; dummy must be negative once the effect loads, and a null chunk leaves
	 * primarySound as it was. Callers here run it only when primarySound is null, so no existing
	 * chunk is replaced.
	 */
	void playSound(int soundId, int chunkIndex, byte dummy) {
		try {
			int idx = BitStream.soundEffects.getFileCount(soundId, 1774572236) - 1;
			SoundEffect effect = SoundEffect.loadSound(BitStream.soundEffects, soundId, idx);
			if (effect != null) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}

				BlockChunk chunk = BlockChunk.create(SoundEffect.toSound(effect, Dispatcher.preferences.getLoopFlag((byte) 50)), 100, chunkIndex);
				if (null == chunk) {
					if (dummy >= 0) {
						return;
					}
				} else {
					chunk.setSlot(-1);
					CharIndex.pool.add(chunk);
					this.primarySound = chunk;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cd.al(").append(')').toString());
		}
	}

	/**
	 * Releases the primary sound if one is playing.
	 */
	void releasePrimaryIfSet() {
		if (this.primarySound != null) {
			CharIndex.pool.remove(this.primarySound);
			this.primarySound = null;
		}
	}

	/**
	 * Same as playSound without the guard or the exception wrapper; distance is passed to
	 * BlockChunk.create as its last argument.
	 */
	void playPrimaryAt(int soundId, int distance) {
		int idx = BitStream.soundEffects.getFileCount(soundId, 1774572236) - 1;
		SoundEffect effect = SoundEffect.loadSound(BitStream.soundEffects, soundId, idx);
		if (effect != null) {
			BlockChunk chunk = BlockChunk.create(SoundEffect.toSound(effect, Dispatcher.preferences.getLoopFlag((byte) 123)), 100, distance);
			if (null == chunk) {
				return;
			}
			chunk.setSlot(-1);
			CharIndex.pool.add(chunk);
			this.primarySound = chunk;
		}
	}

	/**
	 * Same primary fade step as tickPrimaryFade, without the mode guard.
	 */
	void advancePrimary() {
		if (primarySound != null) {
			int getCurrentValue = primarySound.currentValue();
			long delta = Base37Codec.nextTimestamp(-1682751225) - primarySound.startTime;
			int startValue = primarySound.startValue;
			int endValue = primarySound.targetValue;
			Easing easing = primarySound.curve;
			int currentValue = primarySound.duration;

			int value;
			if (endValue == getCurrentValue) {
				value = getCurrentValue;
			} else if (getCurrentValue > endValue) {
				value = endValue + (int) ((startValue - endValue) * (1.0D - Easing.applyEasing(delta, currentValue, easing)));
			} else {
				value = startValue + (int) (Easing.applyEasing(delta, currentValue, easing) * (endValue - startValue));
			}

			if (value != getCurrentValue) {
				primarySound.setCurrent(value);
			}

		}
	}

	/**
	 * Reloads the settings from the definition.
	 */
	public void refresh() {
		reloadDefinition(2074850031);
	}

	int getSoundEffectIdRSApi() {
		// Same read as getSoundEffectId.
		return 2037476169 * soundId;
	}

	/**
	 * Static form of startSecondaryFade without the guard.
	 */
	public static void setSecondaryFade(AmbientSound sound, int fadeLevelEnd, int fadeDurationMillis, Easing fadeCurve) {
		if (sound == null) sound.getEndX();
		if (null != sound.secondarySound && fadeLevelEnd != sound.secondarySound.targetValue) {
			sound.secondarySound.startValue = sound.secondarySound.currentValue();
			sound.secondarySound.startTime = Base37Codec.nextTimestamp(-1682751225);
			int delta = Math.abs(sound.secondarySound.startValue - fadeLevelEnd);
			int volumeRange = Dispatcher.preferences.getRange((byte) 1);
			if (delta >= volumeRange) {
				sound.secondarySound.duration = fadeDurationMillis;
			} else {
				sound.secondarySound.duration = (int) ((float) fadeDurationMillis * ((float) delta / volumeRange));
			}

			sound.secondarySound.targetValue = fadeLevelEnd;
			sound.secondarySound.curve = fadeCurve;
		}
	}

	/**
	 * Same restart and duration scaling as setFadeTarget; mode at or below 1 throws when the
	 * change spans the whole range, and every caller here passes a value above 1.
	 */
	void setPrimaryTarget(int fadeLevelEnd, int fadeDurationMillis, Easing fadeCurve, byte mode) {
		try {
			if (primarySound != null) {
				if (primarySound.targetValue != fadeLevelEnd) {
					primarySound.startValue = primarySound.currentValue();
					primarySound.startTime = Base37Codec.nextTimestamp(-1682751225);
					primarySound.targetValue = fadeLevelEnd;
					int delta = Math.abs(primarySound.startValue - primarySound.targetValue);
					int volumeRange = Dispatcher.preferences.getRange((byte) 1);
					if (delta >= volumeRange) {
						if (mode <= 1) {
							throw new IllegalStateException();
						}
						primarySound.duration = fadeDurationMillis;
					} else {
						primarySound.duration = (int) ((float) fadeDurationMillis * ((float) delta / volumeRange));
					}

					primarySound.curve = fadeCurve;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cd.ac(").append(')').toString());
		}
	}

	/**
	 * Same as startSecondaryFade without the guard.
	 */
	void setSecondaryFadeTo(int fadeLevelEnd, int fadeDurationMillis, Easing fadeCurve) {
		if (null != secondarySound) {
			if (fadeLevelEnd != secondarySound.targetValue) {
				secondarySound.startValue = secondarySound.currentValue();
				secondarySound.startTime = Base37Codec.nextTimestamp(-1682751225);
				int delta = Math.abs(secondarySound.startValue - fadeLevelEnd);
				int volumeRange = Dispatcher.preferences.getRange((byte) 1);
				if (delta >= volumeRange) {
					secondarySound.duration = fadeDurationMillis;
				} else {
					secondarySound.duration = (int) ((float) fadeDurationMillis * ((float) delta / volumeRange));
				}

				secondarySound.targetValue = fadeLevelEnd;
				secondarySound.curve = fadeCurve;
			}
		}
	}

	/**
	 * Same secondary fade step as tickFade, without the guard.
	 */
	void tickSecondary() {
		if (secondarySound != null) {
			int getCurrentValue = secondarySound.currentValue();
			long delta = Base37Codec.nextTimestamp(-1682751225) - secondarySound.startTime;
			int startValue = secondarySound.startValue;
			int endValue = secondarySound.targetValue;
			Easing easing = secondarySound.curve;
			int currentValue = secondarySound.duration;

			int value;
			if (endValue == getCurrentValue) {
				value = getCurrentValue;
			} else if (getCurrentValue > endValue) {
				value = endValue + (int) ((startValue - endValue) * (1.0D - Easing.applyEasing(delta, currentValue, easing)));
			} else {
				value = (int) (Easing.applyEasing(delta, currentValue, easing) * (endValue - startValue)) + startValue;
			}

			if (value != getCurrentValue) {
				secondarySound.setCurrent(value);
			}

			if (!DoublyLinkedNode.isNodeLinked(secondarySound)) {
				secondarySound = null;
			}

		}
	}

	/**
	 * Removes the background chunk from CharIndex.pool and clears the field.
	 */
	void releaseSecondaryNow() {
		if (secondarySound != null) {
			CharIndex.pool.remove(this.secondarySound);
			this.secondarySound = null;
		}
	}

	/**
	 * Same steps as updateInRange, with tickDelta as the countdown step.
	 */
	void updateAudible(PlayerEntity player, int plane, int viewPosX, int viewPosY, int tickDelta) {
		int viewRange = Dispatcher.preferences.getRange((byte) 1);
		if (dirty) {
			setPrimaryTarget(0, fadeDuration * 1676447907, fadeCurve, (byte)55);
			startSecondaryFade(0, fadeDuration * 1676447907, fadeCurve, (short)-6932);
			tickPrimaryFade((byte)-91);
			tickFade(this, 1860943165);
			if (ObjectFactory.currentValueOf(primarySound, -736062744) == 0 && ObjectFactory.currentValueOf(secondarySound, -1852193329) == 0) {
				releasePrimary((short)198);
				releaseSecondaryFade((byte)0);
				dirty = false;
			}
		} else {
			if (-1 != soundId * 2037476169 || null != backgroundSoundIds) {
				PlayerEntity prevPlayer = client.worldViewManager.getLocationType(locId * -1159382011, (byte)-26);
				if (0 == viewRange || !TickLimiter.isInRange(player, prevPlayer, plane, 406356159 * this.plane, (short)3280)) {
					setPrimaryTarget(0, 150, DEFAULT_CURVE, (byte)115);
					startSecondaryFade(0, 150, DEFAULT_CURVE, (short)-8371);
					tickPrimaryFade((byte)-43);
					tickFade(this, 1844866698);
					return;
				}

				tickPrimaryFade((byte)-50);
				tickFade(this, 1473051511);
				AmbientSound self = this;

				WorldViewImpl world = client.worldViewManager.getWorldViewByIndex(-1159382011 * self.locId, -266931888);
				Vector3 minCorner = ObjectFactory.positionOf(world, -1808638607 * self.minX, self.minY * 1038091405, 1180540034);
				Vector3 maxCorner = ObjectFactory.positionOf(world, self.maxX * -754638065, -1685640429 * self.maxY, 1180540034);
				int x1 = (int) minCorner.x;
				int z1 = (int) minCorner.z;
				int x2 = (int) maxCorner.x;
				int z2 = (int) maxCorner.z;
				minCorner.recycle((byte) -77);
				maxCorner.recycle((byte) 67);

				int distance = Math.max(Orientation3.distanceOutsideRect(viewPosX, viewPosY, x1, z1, x2, z2, -8682948) - 64, 0);

				double volume = minVolume * 1355258679 < this.volume * -1587625799 ?
						Easing.applyEasing((-1587625799 * this.volume - distance),
								(-1587625799 * this.volume - 1355258679 * minVolume), ambientCurve) :
						1.0D;
				int targetVolume = (int) ((double) viewRange * volume);
				int primaryVolume = ObjectFactory.currentValueOf(primarySound, -1598442951);
				int secondaryVolume = ObjectFactory.currentValueOf(secondarySound, -1634813354);

				if (primaryVolume < targetVolume) {
					this.setPrimaryTarget(targetVolume, this.fadeSpeed * 1192202215, this.fadeTarget, (byte)24);
				} else if (primaryVolume > targetVolume) {
					this.setPrimaryTarget(targetVolume, fadeDuration * 1676447907, this.fadeCurve, (byte)108);
				}

				if (secondaryVolume < targetVolume) {
					this.startSecondaryFade(targetVolume, this.fadeSpeed * 1192202215, this.fadeTarget, (short)3660);
				} else if (secondaryVolume > targetVolume) {
					this.startSecondaryFade(targetVolume, fadeDuration * 1676447907, this.fadeCurve, (short)9583);
				}

				if (primarySound != null) {
					tickPrimaryFade((byte)34);
				} else if (soundId * 2037476169 >= 0 && targetVolume > 0) {
					playSound(soundId * 2037476169, 0, (byte)-52);
				}

				if (null != secondarySound) {
					tickFade(this, 2051219733);
					return;
				}

				if (backgroundSoundIds != null && ((currentDelay -= 1412970771 * tickDelta) * 59275547 <= 0 && targetVolume > 0)) {
					playRandomSecondary(this, backgroundSoundIds, targetVolume, 1723937535);
					startSecondaryFade(targetVolume, 1192202215 * this.fadeSpeed, this.fadeTarget, (short)27246);
					tickFade(this, 2117526160);
				}
			}
		}
	}

	/**
	 * Unlinks the node and wraps any RuntimeException with a fixed tag.
	 */
	@Override
	public void unlinkSelf() {
		try {
			super.unlinkSelf();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cd.cv(").append(')').toString());
		}
	}

	/**
	 * Like playPrimaryAt, but passes -259617984 as create's middle argument where the other play
	 * methods pass 100.
	 */
	void playPrimary(int soundId, int distance) {
		int idx = BitStream.soundEffects.getFileCount(soundId, 1774572236) - 1;
		SoundEffect effect = SoundEffect.loadSound(BitStream.soundEffects, soundId, idx);
		if (effect != null) {
			BlockChunk chunk = BlockChunk.create(SoundEffect.toSound(effect, Dispatcher.preferences.getLoopFlag((byte) 74)), -259617984, distance);
			if (null == chunk) {
				return;
			}
			chunk.setSlot(-1);
			CharIndex.pool.add(chunk);
			this.primarySound = chunk;
		}
	}

	/**
	 * Level of a chunk, or 0 when there is none; progressOf is identical.
	 */
	static int getSoundProgress(BlockChunk chunk) {
		if (null != chunk) return chunk.currentValue();

		return 0;
	}

	static int progressOf(BlockChunk chunk) {
		if (null != chunk) return chunk.currentValue();

		return 0;
	}

	/**
	 * Same reload logic as reloadDefinition, without the guard or wrapper.
	 */
	void reloadFromDef2() {
		int previousSoundId = this.soundId * 2037476169;
		FileStore entity = FileStore.lookupDefinition(this.definition, 1018141127);
		if (entity != null) {
			this.soundId = -762614257 * entity.soundId;
			this.volume = TileCoord2.scaleByChunk(entity.volume * -2032947591, -1591918525) * 379667849;
			this.minVolume = TileCoord2.scaleByChunk(entity.minVolume * -2027149893, -376777147) * 1396378247;
			this.minDelay = entity.minDelay * -1666449653;
			this.radius = -2022218981 * entity.radius;
			this.backgroundSoundIds = entity.backgroundSoundIds;
			this.ambientCurve = entity.ambientCurve;

			this.fadeTarget = entity.fadeTarget;
			this.fadeSpeed = -793793555 * entity.fadeSpeed;
			this.fadeCurve = entity.fadeCurve;

			this.fadeDuration = entity.fadeDuration * -1212823313;
		} else {
			this.soundId = -1013151481;
			this.volume = 0;
			this.minVolume = 0;
			this.minDelay = 0;
			this.radius = 0;
			this.backgroundSoundIds = null;
			this.ambientCurve = FileStore.DEFAULT_AMBIENT_CURVE;
			this.fadeCurve = FileStore.DEFAULT_FADE_CURVE;
			this.fadeDuration = 1509363940;
			this.fadeTarget = FileStore.DEFAULT_FADE_TARGET;
			this.fadeSpeed = 85409780;
		}

		if (previousSoundId != this.soundId * 2037476169) {
			this.dirty = true;
		}

	}

	// Takes the start time and curve from the secondary sound but steps the primary one.
	void fadeStep(int fadeDurationMillis) {
		try {
			if (secondarySound != null) {
				// fadeDurationMillis at or below 1406179615 throws whenever a secondary chunk
				// exists.
				if (fadeDurationMillis <= 1406179615) {
					throw new IllegalStateException();
				}
				int getCurrentValue = primarySound.currentValue();
				long delta = Base37Codec.nextTimestamp(-1682751225) - secondarySound.startTime;
				int startValue = primarySound.targetValue;
				int endValue = primarySound.duration;
				Easing easing = secondarySound.curve;
				int currentValue = primarySound.targetValue;

				int value;
				if (endValue == getCurrentValue) {
					if (fadeDurationMillis <= 1406179615) {
						throw new IllegalStateException();
					}
					value = getCurrentValue;
				} else if (getCurrentValue > endValue) {
					value = endValue + (int) ((startValue - endValue) * (1.0D - Easing.applyEasing(delta, currentValue, easing)));
				} else {
					value = (int) (Easing.applyEasing(delta, currentValue, easing) * (endValue - startValue)) + startValue;
				}

				if (value != getCurrentValue) {
					if (fadeDurationMillis <= 1406179615) {
						throw new IllegalStateException();
					}
					primarySound.setCurrentAlt(value);
				}

				if (!DoublyLinkedNode.isNodeLinked(primarySound)) {
					primarySound = null;
				}

			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cd.as(").append(')').toString());
		}
	}

	/**
	 * Same reload logic as reloadDefinition, without the guard or wrapper.
	 */
	void reloadFromDef() {
		int previousSoundId = this.soundId * 2037476169;
		FileStore entity = FileStore.lookupDefinition(this.definition, 1018141127);
		if (entity != null) {
			this.soundId = -762614257 * entity.soundId;
			this.volume = TileCoord2.scaleByChunk(entity.volume * -2032947591, 343397243) * 379667849;
			this.minVolume = TileCoord2.scaleByChunk(entity.minVolume * -2027149893, -1537447232) * 1396378247;
			this.minDelay = entity.minDelay * -1666449653;
			this.radius = -2022218981 * entity.radius;
			this.backgroundSoundIds = entity.backgroundSoundIds;
			this.ambientCurve = entity.ambientCurve;

			this.fadeTarget = entity.fadeTarget;
			this.fadeSpeed = -793793555 * entity.fadeSpeed;
			this.fadeCurve = entity.fadeCurve;
			this.fadeDuration = entity.fadeDuration * -1212823313;
		} else {
			this.soundId = -1013151481;
			this.volume = 0;
			this.minVolume = 0;
			this.minDelay = 0;
			this.radius = 0;
			this.backgroundSoundIds = null;
			this.ambientCurve = FileStore.DEFAULT_AMBIENT_CURVE;

			this.fadeCurve = FileStore.DEFAULT_FADE_CURVE;
			this.fadeDuration = 1509363940;
			this.fadeTarget = FileStore.DEFAULT_FADE_TARGET;
			this.fadeSpeed = 85409780;
		}

		if (previousSoundId != this.soundId * 2037476169) {
			this.dirty = true;
		}

	}

	/**
	 * Instance form of playRandomSecondary without the guard: chooses a background id, registers
	 * and activates its chunk, and draws the next currentDelay.
	 */
	void playRandomFromArray(int[] array, int aloneRadius) {
		int soundId = array[(int)(Math.random() * (double)array.length)];
		int idx = BitStream.soundEffects.getFileCount(soundId, 1774572236) - 1;
		SoundEffect effect = SoundEffect.loadSound(BitStream.soundEffects, soundId, idx);
		if (null != effect) {
			BlockChunk chunk = BlockChunk.create(SoundEffect.toSound(effect, Dispatcher.preferences.getLoopFlag((byte) 81)), 100, aloneRadius);
			if (null == chunk) {
				return;
			}
			chunk.setSlot(0);
			CharIndex.pool.add(chunk);
			chunk.activate();
			this.secondarySound = chunk;
			this.currentDelay = PathNode.randomInRange(this.minDelay * 117159047, this.radius * 1832214017, (byte) 9) * 1412970771;
		}
	}

	/**
	 * Removes the background chunk from CharIndex.pool and clears the field, as releaseFadeSound
	 * does.
	 */
	public static void releaseFadeSoundSafe(AmbientSound sound) {
		if (sound == null) sound.detach();
		if (sound.secondarySound != null) {
			CharIndex.pool.remove(sound.secondarySound);
			sound.secondarySound = null;
		}
	}

	/**
	 * Reads volume through its factor; mode plays no part.
	 */
	int getVolume(byte mode) {
		try {
			return -1587625799 * volume;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cd.ak(").append(')').toString());
		}
	}

	/**
	 * Advances the primary fade one step; mode 8 throws, and any other value plays no part.
	 */
	void tickPrimaryFade(byte mode) {
		try {
			if (primarySound != null) {
				if (mode == 8) {
					throw new IllegalStateException();
				}
				int value = primarySound.currentValue();
				long time = Base37Codec.nextTimestamp(-1682751225);
				long elapsed = time - primarySound.startTime;
				int from = primarySound.startValue;
				int to = primarySound.targetValue;
				Easing easing = primarySound.curve;
				int millis = primarySound.duration;
				int eased;
				if (value == to) {
					if (mode == 8) {
						throw new IllegalStateException();
					}
					eased = value;
				} else if (value > to) {
					// Falling: the eased fraction runs the level from the start value down toward
					// the target, e.g. from 80 to 20 with 0.25 gives 65.
					double interpolated = Easing.applyEasing(elapsed, millis, easing);
					eased = to + (int) ((from - to) * (1.0D - interpolated));
				} else {
					double interpolated = Easing.applyEasing(elapsed, millis, easing);
					// Rising: from 0 to 100 with an eased fraction of 0.25 gives 25.
					eased = from + (int) (interpolated * (to - from));
				}

				if (value != eased) {
					primarySound.setCurrent(eased);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cd.aq(").append(')').toString());
		}
	}

	/**
	 * Only dummy 198 passes the check, and every call in this file uses it.
	 */
	void releasePrimary(short dummy) {
		try {
			if (primarySound != null) {
				if (dummy != 198) {
					throw new IllegalStateException();
				}
				CharIndex.pool.remove(primarySound);
				primarySound = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cd.ar(").append(')').toString());
		}
	}

	/**
	 * Same as playRandomFromArray.
	 */
	void playRandomFromArrayB(int[] array, int aloneRadius) {
		int soundId = array[(int)(Math.random() * (double)array.length)];
		int idx = BitStream.soundEffects.getFileCount(soundId, 1774572236) - 1;
		SoundEffect effect = SoundEffect.loadSound(BitStream.soundEffects, soundId, idx);
		if (null != effect) {
			BlockChunk chunk = BlockChunk.create(SoundEffect.toSound(effect, Dispatcher.preferences.getLoopFlag((byte) 12)), 100, aloneRadius);
			if (null == chunk) {
				return;
			}
			chunk.setSlot(0);
			CharIndex.pool.add(chunk);
			chunk.activate();
			this.secondarySound = chunk;
			this.currentDelay = PathNode.randomInRange(this.minDelay * 117159047, this.radius * 1832214017, (byte) 40) * 1412970771;
		}
	}

	int getEndX() {
		return maxX * -754638065;
	}

	int getMaxYAlt() {
		return -1685640429 * maxY;
	}

	/**
	 * Same as startSecondaryFade without the guard.
	 */
	void fadeSecondary(int fadeLevelEnd, int fadeDurationMillis, Easing fadeCurve) {
		if (null != secondarySound) {
			if (fadeLevelEnd != secondarySound.targetValue) {
				secondarySound.startValue = secondarySound.currentValue();
				secondarySound.startTime = Base37Codec.nextTimestamp(-1682751225);
				int delta = Math.abs(secondarySound.startValue - fadeLevelEnd);
				int volumeRange = Dispatcher.preferences.getRange((byte) 1);
				if (delta >= volumeRange) {
					secondarySound.duration = fadeDurationMillis;
				} else {
					secondarySound.duration = (int) ((float) fadeDurationMillis * ((float) delta / volumeRange));
				}

				secondarySound.targetValue = fadeLevelEnd;
				secondarySound.curve = fadeCurve;
			}
		}
	}

	/**
	 * Same as tickAll.
	 */
	static void tickAllLate() {
		for (AmbientSound sound = (AmbientSound) ACTIVE_LIST.advanceCursorBackward(); null != sound; sound = (AmbientSound) ACTIVE_LIST.stepCursorBackward()) {
			sound.finish((byte) -10);
		}
	}

	int getVolumeC() {
		return -1587625799 * volume;
	}

	int getMaxXAlt() {
		return maxX * -754638065;
	}

	/**
	 * Advances the secondary fade one step; stereo must be above 1406179615 whenever a chunk
	 * exists, and every caller here passes such a value.
	 */
	public static void tickFade(AmbientSound sound, int stereo) {
		if (sound == null) sound.fadeStep(stereo);
		try {
			if (sound.secondarySound != null) {
				if (stereo <= 1406179615) {
					throw new IllegalStateException();
				}
				int value = sound.secondarySound.currentValue();
				long time = Base37Codec.nextTimestamp(-1682751225);
				long elapsed = time - sound.secondarySound.startTime;
				int from = sound.secondarySound.startValue;
				int to = sound.secondarySound.targetValue;
				Easing easing = sound.secondarySound.curve;
				int millis = sound.secondarySound.duration;
				int eased;
				if (to == value) {
					if (stereo <= 1406179615) {
						throw new IllegalStateException();
					}

					eased = value;
				} else if (value > to) {
					double interpolated = Easing.applyEasing(elapsed, millis, easing);
					eased = to + (int) ((from - to) * (1.0D - interpolated));
				} else {
					double interpolated = Easing.applyEasing(elapsed, millis, easing);
					eased = (int) (interpolated * (to - from)) + from;
				}

				if (eased != value) {
					if (stereo <= 1406179615) {
						throw new IllegalStateException();
					}
					sound.secondarySound.setCurrent(eased);
				}

				// Clearing the field once the chunk is no longer linked lets the update methods
				// start the next background sound when currentDelay runs out.
				if (!DoublyLinkedNode.isNodeLinked(sound.secondarySound)) sound.secondarySound = null;

			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cd.as(").append(')').toString());
		}
	}

	/**
	 * Fades both chunks to 0 over fadeDuration, steps them, and once both read 0 releases them and
	 * unlinks this sound; mode -1 throws or returns before releasing, and the tick loops pass
	 * other values.
	 */
	void finish(byte mode) {
		try {
			setPrimaryTarget(0, 1676447907 * fadeDuration, fadeCurve, (byte)7);
			startSecondaryFade(0, 1676447907 * fadeDuration, fadeCurve, (short)10686);
			tickPrimaryFade((byte)13);
			tickFade(this, 1965504945);
			if (ObjectFactory.currentValueOf(primarySound, -610071463) == 0) {
				if (mode == -1) {
					throw new IllegalStateException();
				}
				if (ObjectFactory.currentValueOf(secondarySound, 1746208831) == 0) {
					if (mode == -1) return;
					releasePrimary((short)198);
					releaseSecondaryFade((byte)0);
					unlinkSelf();
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cd.aw(").append(')').toString());
		}
	}

	int getVolumeB() {
		return -1587625799 * volume;
	}

	/**
	 * Reads soundId through its factor; dummy plays no part.
	 */
	int getSoundIdValue(int dummy) {
		try {
			return 2037476169 * soundId;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cd.ad(").append(')').toString());
		}
	}

	/**
	 * Variant of playRandomSecondary built on loadSoundFromArchiveB, createAlt,
	 * getLoopFlagSecondary and setSlotAlt, with the same stereo guard.
	 */
	void playRandomSecondaryAlt(int[] array, int aloneRadius, int stereo) {
		try {
			int soundId = array[(int)(Math.random() * (double)array.length)];
			int idx = BitStream.soundEffects.getFileCount(soundId, 1774572236) - 1;
			SoundEffect effect = SoundEffect.loadSoundFromArchiveB(BitStream.soundEffects, soundId, idx);
			if (null != effect) {
				if (stereo <= -253678212) {
					throw new IllegalStateException();
				}
				BlockChunk chunk = BlockChunk.createAlt(SoundEffect.toSound(effect, Dispatcher.preferences.getLoopFlagSecondary((byte) 116)), 100, aloneRadius);
				if (null == chunk) {
					if (stereo <= -253678212) {
						throw new IllegalStateException();
					}
					return;
				}
				chunk.setSlotAlt(0);
				CharIndex.pool.remove(chunk);
				chunk.activate();
				this.secondarySound = chunk;
				this.fadeSpeed = PathNode.randomInRange(this.minDelay * 117159047, this.minDelay * 1832214017, (byte) 84) * 1412970771;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cd.au(").append(')').toString());
		}
	}

	int getVolumeAlt() {
		return -440969704 * volume;
	}

	int getMaxY(byte mode) {
		try {
			return -1685640429 * maxY;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cd.ab(").append(')').toString());
		}
	}

	/**
	 * Removes the background chunk from CharIndex.pool and clears the field; mode plays no part.
	 */
	void releaseSecondaryFade(byte mode) {
		try {
			if (secondarySound != null) {
				CharIndex.pool.remove(this.secondarySound);
				secondarySound = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cd.ae(").append(')').toString());
		}
	}

	int getMinYAlt() {
		return 1038091405 * minY;
	}

	/**
	 * Pushes this sound onto the front of ACTIVE_LIST so the tick loops fade it out and unlink it.
	 */
	void addToList() {
		LinkedDeque.addFirstOf(ACTIVE_LIST, this);
	}

	/**
	 * getMinVolumeB to E all read minVolume through the same factor.
	 */
	int getMinVolumeB() {
		return 1355258679 * minVolume;
	}

	int getMinVolumeC() {
		return minVolume * 1355258679;
	}

	int getMinVolumeD() {
		return minVolume * 1355258679;
	}

	int getMinVolumeE() {
		return minVolume * 1355258679;
	}

	/**
	 * Same primary fade step as tickPrimaryFade, without the mode guard.
	 */
	void tickPrimaryFast() {
		if (primarySound != null) {
			int getCurrentValue = primarySound.currentValue();
			long delta = Base37Codec.nextTimestamp(-1682751225) - primarySound.startTime;
			int startValue = primarySound.startValue;
			int endValue = primarySound.targetValue;
			Easing easing = primarySound.curve;
			int currentValue = primarySound.duration;

			int value;
			if (endValue == getCurrentValue) {
				value = getCurrentValue;
			} else if (getCurrentValue > endValue) {
				value = endValue + (int) ((startValue - endValue) * (1.0D - Easing.applyEasing(delta, currentValue, easing)));
			} else {
				value = startValue + (int) (Easing.applyEasing(delta, currentValue, easing) * (endValue - startValue));
			}

			if (value != getCurrentValue) {
				primarySound.setCurrent(value);
			}

		}
	}

	int getMaxXB() {
		return -754638065 * maxX;
	}

	int getMaxXPos() {
		return maxX * -754638065;
	}

	int getMinYB() {
		return 1038091405 * minY;
	}

	int getMinY(byte mode) {
		try {
			return 1038091405 * minY;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cd.ah(").append(')').toString());
		}
	}

	/**
	 * Guarded form of updateInRange: mode must be below 1 or the first checked step throws; the
	 * fade-out over 150 at the end is reached both when the range is 0 and when isInRange fails.
	 */
	void update(PlayerEntity player, int plane, int viewPosX, int viewPosY, int tickDelta, byte mode) {
		try {
			int viewRange = Dispatcher.preferences.getRange((byte) 1);
			if (dirty) {
				if (mode >= 1) {
					throw new IllegalStateException();
				}
				setPrimaryTarget(0, fadeDuration * 1676447907, fadeCurve, (byte)90);
				startSecondaryFade(0, fadeDuration * 1676447907, fadeCurve, (short)-6938);
				tickPrimaryFade((byte)-6);
				tickFade(this, 1438243770);
				if (ObjectFactory.currentValueOf(primarySound, 211063977) == 0) {
					if (mode >= 1) {
						throw new IllegalStateException();
					}
					if (ObjectFactory.currentValueOf(secondarySound, 787448460) == 0) {
						if (mode >= 1) {
							throw new IllegalStateException();
						}
						releasePrimary((short)198);
						releaseSecondaryFade((byte)0);
						dirty = false;
					}
				}
				return;
			}
			// Nothing to play: no primary id and no background ids.
			if (-1 == soundId * 2037476169 && null == backgroundSoundIds) {
				return;
			}
			PlayerEntity prevPlayer = client.worldViewManager.getLocationType(locId * -1159382011, (byte)-125);
			if (0 != viewRange) {
				if (mode >= 1) {
					throw new IllegalStateException();
				}
				if (TickLimiter.isInRange(player, prevPlayer, plane, 406356159 * this.plane, (short)-25854)) {
					tickPrimaryFade((byte)-74);
					tickFade(this, 1965518229);
					AmbientSound self = this;

					WorldViewImpl world = client.worldViewManager.getWorldViewByIndex(-1159382011 * self.locId, -1710338581);
					Vector3 minCorner = ObjectFactory.positionOf(world, -1808638607 * self.minX, self.minY * 1038091405, 1180540034);
					Vector3 maxCorner = ObjectFactory.positionOf(world, self.maxX * -754638065, -1685640429 * self.maxY, 1180540034);
					int x1 = (int) minCorner.x;
					int z1 = (int) minCorner.z;
					int x2 = (int) maxCorner.x;
					int z2 = (int) maxCorner.z;
					minCorner.recycle((byte) -60);
					maxCorner.recycle((byte) 86);

					int distance = Math.max(Orientation3.distanceOutsideRect(viewPosX, viewPosY, x1, z1, x2, z2, -8682948) - 64, 0);

					double volume = 1355258679 * minVolume < this.volume * -1587625799 ?
							Easing.applyEasing((-1587625799 * this.volume - distance),
									(-1587625799 * this.volume - 1355258679 * minVolume), ambientCurve) :
							1.0D;
					int targetVolume = (int) ((double) viewRange * volume);
					int primaryVolume = ObjectFactory.currentValueOf(primarySound, 433512855);
					int secondaryVolume = ObjectFactory.currentValueOf(secondarySound, -1663981317);

					if (primaryVolume < targetVolume) {
						if (mode >= 1) {
							throw new IllegalStateException();
						}
						this.setPrimaryTarget(targetVolume, this.fadeSpeed * 1192202215, this.fadeTarget, (byte)12);
					} else if (primaryVolume > targetVolume) {
						if (mode >= 1) {
							throw new IllegalStateException();
						}
						this.setPrimaryTarget(targetVolume, fadeDuration * 1676447907, this.fadeCurve, (byte)14);
					}

					if (secondaryVolume < targetVolume) {
						if (mode >= 1) {
							throw new IllegalStateException();
						}
						this.startSecondaryFade(targetVolume, this.fadeSpeed * 1192202215, this.fadeTarget, (short)13060);
					} else if (secondaryVolume > targetVolume) {
						if (mode >= 1) {
							throw new IllegalStateException();
						}
						this.startSecondaryFade(targetVolume, fadeDuration * 1676447907, this.fadeCurve, (short)-6812);
					}

					if (primarySound != null) {
						if (mode >= 1) {
							throw new IllegalStateException();
						}
						tickPrimaryFade((byte)-104);
					} else if (soundId * 2037476169 >= 0) {
						if (mode >= 1) {
							throw new IllegalStateException();
						}
						if (targetVolume > 0) {
							playSound(soundId * 2037476169, 0, (byte)-101);
						}
					}

					if (null != secondarySound) {
						if (mode >= 1) {
							throw new IllegalStateException();
						}
						tickFade(this, 1654251665);
					} else if (backgroundSoundIds != null) {
						if (mode >= 1) {
							throw new IllegalStateException();
						}
						// As in updateInRange, the countdown runs before the level test, so it
						// keeps falling while the sound is silent.
						if ((currentDelay -= 1412970771 * tickDelta) * 59275547 <= 0) {
							if (mode >= 1) {
								throw new IllegalStateException();
							}
							if (targetVolume > 0) {
								playRandomSecondary(this, backgroundSoundIds, targetVolume, 742857566);
								startSecondaryFade(targetVolume, 1192202215 * this.fadeSpeed, this.fadeTarget, (short)-19054);
								tickFade(this, 1562049508);
							}
						}
					}
					return;
				}
			}
			setPrimaryTarget(0, 150, DEFAULT_CURVE, (byte)58);
			startSecondaryFade(0, 150, DEFAULT_CURVE, (short)236);
			tickPrimaryFade((byte)100);
			tickFade(this, 1690280516);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cd.at(").append(')').toString());
		}
	}

	/**
	 * Same secondary fade step as tickFade, without the guard.
	 */
	void tickSecondaryAlt() {
		if (secondarySound != null) {
			int getCurrentValue = secondarySound.currentValue();
			long delta = Base37Codec.nextTimestamp(-1682751225) - secondarySound.startTime;
			int startValue = secondarySound.startValue;
			int endValue = secondarySound.targetValue;
			Easing easing = secondarySound.curve;
			int currentValue = secondarySound.duration;

			int value;
			if (endValue == getCurrentValue) {
				value = getCurrentValue;
			} else if (getCurrentValue > endValue) {
				value = endValue + (int) ((startValue - endValue) * (1.0D - Easing.applyEasing(delta, currentValue, easing)));
			} else {
				value = (int) (Easing.applyEasing(delta, currentValue, easing) * (endValue - startValue)) + startValue;
			}

			if (value != getCurrentValue) {
				secondarySound.setCurrent(value);
			}

			if (!DoublyLinkedNode.isNodeLinked(secondarySound)) {
				secondarySound = null;
			}

		}
	}

}
