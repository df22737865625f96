/*
 * Keeps one character's looks as twelve equipment slots, a parallel array of base body kits, five
 * colour indexes, a gender, an optional NPC transform id and optional per-slot colour and texture
 * overrides, and exposes them through RuneLite's PlayerComposition. Setters and cycling methods
 * change these arrays and then recompute a 64-bit hash, which keys the shared hashCache of lit
 * models and the shared idCache of numeric ids. The model builders first check that each slot's
 * kit or item model is loaded and return null until it is; they then merge the part models and
 * apply the five colour choices, and buildCompositeModel also caches the lit result and applies
 * animation frames. The writeLooks family serialises the gender, seven body parts looked up
 * through the shared Hashing.slotMap, and the five colours. The class also holds buildSprite,
 * which finds a world position for a target, and resetClientState, which clears client session
 * state.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

import net.runelite.api.ColorTextureOverride;
import net.runelite.api.PlayerComposition;
import net.runelite.api.kit.KitType;

/**
 * The RuneLite getters hand out the live colour and equipment arrays, so a caller that edits them
 * must call setHash afterwards or the cached model and id stay keyed to the old look.
 */
public class PlayerAppearance implements PlayerComposition{
	/**
	 * Shared by allocateId and getCachedId across every instance; it is kept in a multiplied form,
	 * and clearStatic sets it back to 0 so numbering starts over.
	 */
	static int idCounter = 0;
	/**
	 * equipmentIds uses three value ranges. 0 is an empty slot. KIT_BASE up to ITEM_BASE - 1
	 * (256..2047) holds a body kit as 256 + kit id. ITEM_BASE (2048) and above holds an item as
	 * 2048 + item id. Values 1..255 fall in neither range, so the model builders draw nothing for
	 * them.
	 */
	static final int KIT_BASE = 256;
	/**
	 * The colour choices of the five recoloured parts (the appearance's colours index them), and
	 * their texture colours. The program holds their values elsewhere; here none are known, so
	 * each part has none and the looks keep their models' own colours.
	 */
	public static short[][] colorPalettes = new short[5][0];
	public static short[] defaultColors;
	public static short[][] textureColors = new short[5][0];
	/**
	 * Holds lit ModelData2 results from buildCompositeModel under the appearance hash (with
	 * animation bits XORed in), at most 260 entries; computeHash removes the entry of a superseded
	 * hash.
	 */
	static LruCache hashCache = new LruCache(260);
	/**
	 * Maps an appearance key (the hash, or a transform key) to the small integer id handed out by
	 * allocateId and getCachedId.
	 */
	static RequestQueue idCache = new RequestQueue(16, DisplayMode2.DEFAULT);
	/**
	 * Indexed by equipment slot, not by override count: the model builders read
	 * colorTextureOverrides[slot] for an item slot. Null means no overrides, and a null element
	 * means none for that slot; both are skipped when hashing.
	 */
	Widget2[] colorTextureOverrides;
	/**
	 * Holds the base body kit for each slot; gender changes back to originalGender copy these
	 * values into equipmentIds to undo kits that were replaced.
	 */
	int[] kitIds;
	/**
	 * Always twelve slots; the hash, the model builders and the loops over 0..11 index it
	 * directly, so a shorter array throws.
	 */
	int[] equipmentIds;
	/**
	 * Five indexes, one per recoloured part; hashing only feeds the low byte of each, and the
	 * builders recolour a part only when its index is below the length of that part's palette.
	 */
	int[] colors;
	/**
	 * Written by the setLooks variants as seedValue times a factor that differs between variants.
	 */
	public int seed = -1068968627;
	/**
	 * Evaluates to 0; every read in this class multiplies by -526446761, the same factor getGender
	 * uses.
	 */
	public int gender = 0 * -1018868633;
	/**
	 * When true, computeHash removes the previous hash's cache entry even if the new hash is
	 * identical, so a rebuilt model picks up override changes that hashing alone might not
	 * separate.
	 */
	boolean hasOverrides = false;
	public static final int ITEM_BASE = 2048;
	/**
	 * Key of the last model buildCompositeModel stored; while the current look's parts are still
	 * loading, that older model is reused instead of returning null.
	 */
	long lastCacheKey;
	/**
	 * Stored in a multiplied form: computeHash writes results times -3938639531752028943L and
	 * every reader multiplies by 8189501649223314449L.
	 */
	long hash;
	/**
	 * Read as -1 when no transform applies; any other value makes the builders draw that NPC
	 * definition instead of the kits and items.
	 */
	int transformedNpcId;


	/**
	 * Re-sends the current arrays through setLooks; since none are null no defaults are built, so
	 * the visible effect is a fresh hash and a possible cache eviction.
	 */
	void reload(int guard) {
		try {
			this.setLooks(this.kitIds, this.equipmentIds, this.colors, -526446761 * this.gender, this.transformedNpcId * -2061213481, (byte)69);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "oz.an(" + ')');
		}
	}

	/**
	 * Returns 2048 + (id - 13881228); for id 13881228 that is exactly ITEM_BASE.
	 */
	public static int toNpcIndex(PlayerAppearance self, int id) {
		if (self == null) {
			self.getNpc(id);
		}

		return 2048 + (id - 13881228);
	}

	/**
	 * True only when slot 0 holds an item whose two hide fields (each read through the factor
	 * shown) both differ from the slot index ColorMode.ELEVEN gives.
	 */
	public static boolean hasSpecialItem(PlayerAppearance self) {
		if(isNpcSlot(self, self.equipmentIds[0], -1790388529)) {
			ItemDef item = self.getNpcDef(self.equipmentIds[0], -766387902);
			return ColorMode.ELEVEN.value * -2114137589 != -2128541913 * item.hiddenSlot && -49783782 * item.secondHiddenSlot != -2114137589 * ColorMode.ELEVEN.value;
		} else {
			return false;
		}
	}

	/**
	 * Builds an independent copy: the int arrays are cloned so later edits on either object don't
	 * reach the other, while the overrides array is copied with Arrays.copyOf, which shares the
	 * Widget2 elements themselves.
	 */
	PlayerAppearance(PlayerAppearance other) {
		// With a null source the fields keep their defaults and the arrays stay null, so a
		// setLooks call is needed before the object is drawn or hashed.
		if(null == other) {
			return;
		}

		int[] equipment = Arrays.copyOf(other.equipmentIds, other.equipmentIds.length);
		// The override flag is passed as false, so the copy never forces cache eviction even if
		// the source did.
		setLooksFull(this, Arrays.copyOf(other.kitIds, other.kitIds.length), equipment, null != other.colorTextureOverrides?Arrays.copyOf(other.colorTextureOverrides, other.colorTextureOverrides.length):null, false, Arrays.copyOf(other.colors, other.colors.length), -526446761 * other.gender, other.transformedNpcId * -2061213481, 1542820987 * other.seed, (byte)-23);
	}

	/**
	 * Stores the given arrays by reference and then rehashes; callers must not reuse one array for
	 * both kits and equipment, because gender restores copy kitIds into equipmentIds.
	 */
	public void setLooks(int[] kits, int[] equipment, int[] colorIds, int genderId, int npcId, byte guard) {
		try {
			// A null kits or equipment array is replaced with the default kits for genderId; each
			// call to buildKitIds makes a new array, so the two never alias. A guard of 2 throws
			// IllegalStateException instead.
			if(null == kits) {
				if(guard == 2) {
					throw new IllegalStateException();
				}

				kits = this.buildKitIds(genderId, -1208722266);
			}

			if(null == equipment) {
				if(guard == 2) {
					throw new IllegalStateException();
				}

				equipment = this.buildKitIds(genderId, -1920227243);
			}

			this.kitIds = kits;
			this.equipmentIds = equipment;
			this.colors = colorIds;
			this.gender = genderId * -1018868633;
			this.transformedNpcId = npcId * 576623335;
			// Rehashing here keeps hash in step with the arrays just stored; skipping it would
			// leave hashCache and idCache keyed to the previous look.
			this.computeHash(-1164517325);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "oz.ac(" + ')');
		}
	}

	/**
	 * Range test for body kits: 256 to 2047 passes. For example 300 (kit 44) is true, while 0, 255
	 * and 2048 are false; a guard of -739220254 throws once id reaches 256.
	 */
	public static boolean isKitIdStatic(PlayerAppearance self, int id, int guard) {
		if(self == null) {
			return self.isKitSlot(id, id);
		} else {
			try {
				if(id >= KIT_BASE) {
					if(guard == -739220254) {
						throw new IllegalStateException();
					}

					if(id < ITEM_BASE) {
						if(guard == -739220254) {
							throw new IllegalStateException();
						}

						return true;
					}
				}

				return false;
			} catch (RuntimeException ex) {
				throw ErrorWrapper.wrap(ex, "oz.ag(" + ')');
			}
		}
	}

	/**
	 * Returns a new twelve-slot array in which each of the seven body parts holds its first
	 * selectable kit for genderId; slots no part maps to, and parts with no matching kit, stay 0.
	 */
	int[] buildKitIds(int genderId, int guard) {
		try {
			int[] kits = new int[12];

			for(int part = 0; part < 7; ++part) {
				if(guard <= -2032947591) {
					throw new IllegalStateException();
				}

				// Each call writes at most one slot, the one Hashing.slotMap gives for that part.
				findKitSlot(genderId, kits, part);
			}

			return kits;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "oz.ap(" + ')');
		}
	}

	/**
	 * Steps the kit of one body part to the next or previous kit that exists, is selectable and
	 * matches the part and current gender, wrapping across HealthOverlayDefinition.count; an empty
	 * slot (0) is left alone.
	 */
	public void cycleKitIndexed(int part, boolean forward) {
		int[] equipment = this.equipmentIds;
		int partIndex = part;
		// Hashing.slotMap is shared and built once by whichever method here first finds it null;
		// later calls use the array as built. It maps the seven body-part indexes to equipment
		// slots.
		if(null == Hashing.slotMap) {
			Hashing.slotMap = new int[7];
			Hashing.slotMap[Hashing.KIT_EIGHT.index * 1882596256] = -2114137589 * ColorMode.EIGHT.value;
			Hashing.slotMap[Hashing.KIT_ELEVEN.index * -1908966999] = ColorMode.ELEVEN.value * 1771577366;
			Hashing.slotMap[-1908966999 * Hashing.KIT_FOUR.index] = ColorMode.FOUR.value * -2114137589;
			Hashing.slotMap[Hashing.KIT_SIX.index * -657725552] = -1157534277 * ColorMode.SIX.value;
			Hashing.slotMap[Hashing.KIT_NINE.index * -1908966999] = ColorMode.NINE.value * -2114137589;
			Hashing.slotMap[Hashing.KIT_SEVEN.index * -1908966999] = -2114137589 * ColorMode.SEVEN.value;
			Hashing.slotMap[1879794682 * Hashing.KIT_TEN.index] = -2114137589 * ColorMode.TEN.value;
		}

		int kit = equipment[Hashing.slotMap[partIndex]];
		if(0 == kit) {
			return;
		} else {
			// Converts the stored value back to a kit number; for a slot holding 301 the search
			// starts from kit 45.
			kit -= KIT_BASE;

			HealthOverlayDefinition def;
			// The loop ends only when a matching kit turns up, so the part needs at least one
			// selectable kit for this gender. Worked wrap: with 40 kits and kit 39 going forward,
			// 40 reaches the count and resets to 0; going back from 0 gives 39.
			do {
				if(!forward) {
					--kit;
					if(kit < 0) {
						kit = HealthOverlayDefinition.count * -1901292413 - 1;
					}
				} else {
					++kit;
					if(kit >= HealthOverlayDefinition.count * 506817769) {
						kit = 0;
					}
				}

				def = ModeKind2.loadKind(kit, -1847835581);
			} while(def == null || def.nonSelectable || !def.matches(part, -526446761 * this.gender, -1716512417));

			int[] updated = this.equipmentIds;
			int updatedPart = part;
			if(Hashing.slotMap == null) {
				Hashing.slotMap = new int[7];
				Hashing.slotMap[Hashing.KIT_EIGHT.index * -1908966999] = ColorMode.EIGHT.value * -2114137589;
				Hashing.slotMap[Hashing.KIT_ELEVEN.index * -1908966999] = 2120213890 * ColorMode.ELEVEN.value;
				Hashing.slotMap[Hashing.KIT_FOUR.index * -830576376] = ColorMode.FOUR.value * -2114137589;
				Hashing.slotMap[Hashing.KIT_SIX.index * -1908966999] = 1972192383 * ColorMode.SIX.value;
				Hashing.slotMap[Hashing.KIT_NINE.index * -1908966999] = -2114137589 * ColorMode.NINE.value;
				Hashing.slotMap[Hashing.KIT_SEVEN.index * -1953654609] = -2114137589 * ColorMode.SEVEN.value;
				Hashing.slotMap[Hashing.KIT_TEN.index * -1908966999] = 480776816 * ColorMode.TEN.value;
			}

			// Only the part's slot changes; kitIds keeps its old base kit, so a later gender
			// restore can still bring the old one back.
			updated[Hashing.slotMap[updatedPart]] = KIT_BASE + kit;
			this.computeHash(-1164517325);
		}
	}

	/**
	 * A new gender rebuilds kits and equipment from defaults and clears the NPC transform (-1), so
	 * worn items are dropped; colours are kept. A matching gender does nothing.
	 */
	public void setGender(int genderId, int guard) {
		try {
			if(-526446761 * this.gender == genderId) {
				if(guard > -732461627) {
					;
				}

			} else {
				this.setLooks(null, null, this.colors, genderId, -1, (byte)1);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "oz.as(" + ')');
		}
	}

	/**
	 * Runs the same hash steps as computeHash without guard checks.
	 */
	void refreshHash() {
		long previousHash = this.hash * 8189501649223314449L;
		long[] table = ByteBuffer2.crc64Table;
		this.hash = 3938639531752028943L;

		int i;
		for(i = 0; i < 12; ++i) {
			// Each equipment value is fed as four bytes, high byte first, through the
			// byte-at-a-time table update h = (h >>> 8) ^ table[(h ^ b) & 0xff]. For 2049 (item 1)
			// the bytes are 0x00, 0x00, 0x08, 0x01.
			this.hash = (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.equipmentIds[i] >> 24) & 0xffL)]) * -3938639531752028943L;
			this.hash = -3938639531752028943L * (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.equipmentIds[i] >> 16) & 0xffL)]);
			this.hash = -3938639531752028943L * (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.equipmentIds[i] >> 8) & 0xffL)]);
			this.hash = -3938639531752028943L * (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.equipmentIds[i]) & 0xffL)]);
		}

		if(null != this.colorTextureOverrides) {
			for(i = 0; i < this.colorTextureOverrides.length; ++i) {
				if(this.colorTextureOverrides[i] != null) {
					if(null != this.colorTextureOverrides[i].colorToReplaceWith) {
						for(int j = 0; j < this.colorTextureOverrides[i].colorToReplaceWith.length; ++j) {
							this.hash = -3938639531752028943L * (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.colorTextureOverrides[i].colorToReplaceWith[j] >> 8) & 0xffL)]);
							this.hash = -3938639531752028943L * (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.colorTextureOverrides[i].colorToReplaceWith[j]) & 0xffL)]);
						}
					}

					if(null != this.colorTextureOverrides[i].textureToReplaceWith) {
						for(int j = 0; j < this.colorTextureOverrides[i].textureToReplaceWith.length; ++j) {
							this.hash = -3938639531752028943L * (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.colorTextureOverrides[i].textureToReplaceWith[j] >> 8) & 0xffL)]);
							this.hash = -3938639531752028943L * (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.colorTextureOverrides[i].textureToReplaceWith[j]) & 0xffL)]);
						}
					}
				}
			}
		}

		// Only the low byte of each colour enters the hash, so colour indexes 300 and 44 give the
		// same step.
		for(i = 0; i < 5; ++i) {
			this.hash = -3938639531752028943L * (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.colors[i]) & 0xffL)]);
		}

		this.hash = -3938639531752028943L * (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.gender * -526446761) & 0xffL)]);
		// The old model is dropped when the hash changed from a nonzero value, or whenever
		// hasOverrides is set.
		if(0L != previousHash && this.hash * 8189501649223314449L != previousHash || this.hasOverrides) {
			hashCache.remove(previousHash);
		}

	}

	/**
	 * True for the item range (2048 and above).
	 */
	boolean isNpcId(int id) {
		return id >= ITEM_BASE;
	}

	/**
	 * Loads the item definition whose id is the slot value minus 2048; slot value 2053 loads item
	 * 5.
	 */
	ItemDef getNpc(int id) {
		return EnumValue.loadItemDefinition(id - ITEM_BASE, 1203698680);
	}

	/**
	 * Returns the kit definition for the slot value minus 256; it may be null, and the builders
	 * skip a null definition rather than fail.
	 */
	public static HealthOverlayDefinition getKitDefStatic(PlayerAppearance self, int id, int guard) {
		if(self == null) {
			return self.loadKitDef(id, id);
		} else {
			try {
				return ModeKind2.loadKind(id - KIT_BASE, 415012124);
			} catch (RuntimeException ex) {
				throw ErrorWrapper.wrap(ex, "oz.av(" + ')');
			}
		}
	}

	/**
	 * Returns a stable id for the current look: the same hash (or the same transform) gets the
	 * same id for as long as idCache holds the entry.
	 */
	public int allocateId(int guard) {
		try {
			long key = 8189501649223314449L * this.hash;
			// A transformed character is keyed by NPC id, not by its looks, so clothing changes
			// under a transform keep the id; for NPC 5 the key is 0xffffffffffff0005.
			if(-1 != -2061213481 * this.transformedNpcId) {
				if(guard != 1107803327) {
					throw new IllegalStateException();
				}

				key = 0xffffffffffff0000L | -2061213481 * this.transformedNpcId;
			}

			// A guard other than 1107803327 throws on the transform path and on a miss.
			Integer id = (Integer)RequestQueue.get(idCache, key, -2080029629);
			if(id == null) {
				if(guard != 1107803327) {
					throw new IllegalStateException();
				}

				// On a miss the shared counter is advanced and the new id is derived from it, then
				// stored under key so the next call with this look returns the same number.
				id = (idCounter += 577484589) * 867479717 - 1;
				idCache.put(key, id, 1390854500);
				// Folds the counter with % 65535 before storing it back in its multiplied form, so
				// the ids are derived from a bounded counter.
				idCounter = 867479717 * idCounter % 65535 * 577484589;
			}

			return id;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "oz.am(" + ')');
		}
	}

	/**
	 * Returns null while any needed kit or item model is not yet ready, so callers retry on a
	 * later call; passing guard 1 throws IllegalStateException at the first check reached.
	 */
	Model2 buildModel(byte guard) {
		try {
			// A transform replaces the whole look with that NPC definition's model; equipment and
			// colours are ignored.
			if(-2061213481 * this.transformedNpcId != -1) {
				if(guard == 1) {
					throw new IllegalStateException();
				} else {
					return ObjectDefLoader.load(this.transformedNpcId * -2061213481, -1256538741).buildModel(null, (byte)1);
				}
			} else {
				// The first pass only checks readiness; building nothing until every slot is ready
				// avoids a half-dressed model.
				boolean missing = false;

				int slot;
				for(slot = 0; slot < 12; ++slot) {
					if(guard == 1) {
						throw new IllegalStateException();
					}

					int id = this.equipmentIds[slot];
					// The kit and item ranges don't overlap, so at most one of the two branches
					// applies per slot; values 1..255 match neither.
					if(isKitIdStatic(this, id, -170299195)) {
						if(guard == 1) {
							throw new IllegalStateException();
						}

						HealthOverlayDefinition kit = getKitDefStatic(this, id, 1904268142);
						if(null != kit) {
							if(guard == 1) {
								throw new IllegalStateException();
							}

							if(!kit.isModelReady((byte)-11)) {
								if(guard == 1) {
									throw new IllegalStateException();
								}

								missing = true;
							}
						}
					}

					if(isNpcSlot(this, id, -548629053)) {
						if(guard == 1) {
							throw new IllegalStateException();
						}

						Widget2 override;
						if(this.colorTextureOverrides == null) {
							if(guard == 1) {
								throw new IllegalStateException();
							}

							override = null;
						} else {
							override = this.colorTextureOverrides[slot];
						}

						// Overrides are taken from the same slot index as the item, so the array
						// lines up with equipmentIds.
						Widget2 slotOverride = override;
						if(!ItemDef.isModelReady(this.getNpcDef(id, -1073429560), -526446761 * this.gender, slotOverride, 1325737811)) {
							if(guard == 1) {
								throw new IllegalStateException();
							}

							missing = true;
						}
					}
				}

				// One unready part makes the whole build wait.
				if(missing) {
					if(guard == 1) {
						throw new IllegalStateException();
					} else {
						return null;
					}
				} else {
					// Sized for one model per slot; count records how many slots gave a model, so
					// empty slots and null models leave no gaps.
					Model2[] parts = new Model2[12];
					int count = 0;

					for(int index = 0; index < 12; ++index) {
						if(guard == 1) {
							throw new IllegalStateException();
						}

						int id = this.equipmentIds[index];
						if(isKitIdStatic(this, id, -678092450)) {
							if(guard == 1) {
								throw new IllegalStateException();
							}

							HealthOverlayDefinition kit = getKitDefStatic(this, id, 574345864);
							Model2 model = null;
							if(null != kit) {
								if(guard == 1) {
									throw new IllegalStateException();
								}

								model = kit.getModel((byte)-45);
							}

							if(model != null) {
								if(guard == 1) {
									throw new IllegalStateException();
								}

								parts[count++] = model;
							}
						}

						if(isNpcSlot(this, id, -1619030435)) {
							if(guard == 1) {
								throw new IllegalStateException();
							}

							Widget2 override;
							if(this.colorTextureOverrides == null) {
								if(guard == 1) {
									throw new IllegalStateException();
								}

								override = null;
							} else {
								override = this.colorTextureOverrides[index];
							}

							Widget2 slotOverride = override;
							Model2 model = this.getNpcDef(id, -1373271915).getModel(-526446761 * this.gender, slotOverride, -1584571808);
							if(model != null) {
								if(guard == 1) {
									throw new IllegalStateException();
								}

								parts[count++] = model;
							}
						}
					}

					// The two passes run back to back, so the combined model follows slot order
					// 0..11.
					Model2 combined = new Model2(parts, count);

					for(int index = 0; index < 5; ++index) {
						if(guard == 1) {
							throw new IllegalStateException();
						}

						// The length check keeps the palette index in range; with a zero-length
						// palette the part keeps its model's own colours.
						if(this.colors[index] < colorPalettes[index].length) {
							if(guard == 1) {
								throw new IllegalStateException();
							}

							combined.recolor(SpriteCompositor.sourceColors[index], colorPalettes[index][this.colors[index]]);
						}

						if(this.colors[index] < textureColors[index].length) {
							if(guard == 1) {
								throw new IllegalStateException();
							}

							combined.recolor(defaultColors[index], textureColors[index][this.colors[index]]);
						}
					}

					return combined;
				}
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "oz.aa(" + ')');
		}
	}

	/**
	 * Returns the live array, not a copy.
	 */
	@Override
	public int[] getColors() {
		return this.colors;
	}

	/**
	 * Puts an item in its wear slot and empties the slots the item hides; a hide field of -1 means
	 * none. Example: item 1005 worn in slot 3 and hiding slot 5 leaves equipmentIds[3] = 3053 and
	 * equipmentIds[5] = 0.
	 */
	public void setItemKit(int itemId, byte guard) {
		try {
			ItemDef item = EnumValue.loadItemDefinition(itemId, 943864377);
			this.equipmentIds[item.wearSlot * 1067819619] = ITEM_BASE + itemId;
			if(-1 != item.hiddenSlot * -2128541913) {
				this.equipmentIds[-2128541913 * item.hiddenSlot] = 0;
			}

			if(-1 != 1815638765 * item.secondHiddenSlot) {
				if(guard == 11) {
					throw new IllegalStateException();
				}

				this.equipmentIds[1815638765 * item.secondHiddenSlot] = 0;
			}

			// Rehashes so the new item gets a fresh cache key.
			this.reload(-945054819);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "oz.ad(" + ')');
		}
	}

	/**
	 * Steps colors[part] to the next or previous index that PathData.isColorAllowed accepts,
	 * wrapping at the palette length; the loop ends only when one is accepted.
	 */
	public void cycleColor(int part, boolean forward, int guard) {
		try {
			int color = this.colors[part];
			if(!forward) {
				if(guard == -971909447) {
					throw new IllegalStateException();
				}

				do {
					--color;
					if(color < 0) {
						if(guard == -971909447) {
							throw new IllegalStateException();
						}

						// Going back from 0 wraps to the palette's last index, for example 0
						// becomes 11 with 12 entries.
						color = colorPalettes[part].length - 1;
					}
				} while(!PathData.isColorAllowed(part, color, (byte)81));

				if(guard == -971909447) {
					throw new IllegalStateException();
				}
			} else {
				do {
					++color;
					if(color >= colorPalettes[part].length) {
						if(guard == -971909447) {
							throw new IllegalStateException();
						}

						color = 0;
					}
				} while(!PathData.isColorAllowed(part, color, (byte)77));

				// With this guard value the forward path leaves without storing the colour or
				// rehashing.
				if(guard == -971909447) {
					return;
				}
			}

			// Storing and then rehashing keeps the cached model in step with the new colour.
			this.colors[part] = color;
			this.computeHash(-1164517325);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "oz.ao(" + ')');
		}
	}

	/**
	 * Callers pass only values that passed isNpcSlot, so the subtraction gives an item id of 0 or
	 * more.
	 */
	ItemDef getNpcDef(int id, int guard) {
		try {
			return EnumValue.loadItemDefinition(id - ITEM_BASE, -235193466);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "oz.ab(" + ')');
		}
	}

	/**
	 * Sets the colour without the isColorAllowed check that the cycle methods apply, then
	 * rehashes.
	 */
	public void setColor(int part, int color) {
		this.colors[part] = color;
		this.reload(181068377);
	}

	public static boolean isNpcIdStatic(PlayerAppearance self, int id) {
		if(self == null) {
			self.resetLooks();
		}

		return id >= ITEM_BASE;
	}

	/**
	 * Scans kit ids from 0 upward and writes the first one that exists, is selectable and fits the
	 * part and gender, as 256 + kit, into the part's slot; with no match the slot is left as it
	 * was. Example: if kit 3 is the first fit for a part, its slot gets 259.
	 */
	static void findKitSlot(int genderId, int[] kits, int part) {
		for(int kit = 0; kit < -1901292413 * HealthOverlayDefinition.count; ++kit) {
			HealthOverlayDefinition def = ModeKind2.loadKind(kit, 793470160);
			if(null != def && !def.nonSelectable && def.matches(part, genderId, -855719238)) {
				int[] target = kits;
				int targetPart = part;
				if(null == Hashing.slotMap) {
					Hashing.slotMap = new int[7];
					Hashing.slotMap[-1908966999 * Hashing.KIT_EIGHT.index] = -2114137589 * ColorMode.EIGHT.value;
					Hashing.slotMap[Hashing.KIT_ELEVEN.index * -1908966999] = ColorMode.ELEVEN.value * -2114137589;
					Hashing.slotMap[Hashing.KIT_FOUR.index * -1908966999] = -2114137589 * ColorMode.FOUR.value;
					Hashing.slotMap[Hashing.KIT_SIX.index * -1908966999] = ColorMode.SIX.value * -2114137589;
					Hashing.slotMap[Hashing.KIT_NINE.index * -1908966999] = ColorMode.NINE.value * -2114137589;
					Hashing.slotMap[-1908966999 * Hashing.KIT_SEVEN.index] = -2114137589 * ColorMode.SEVEN.value;
					Hashing.slotMap[Hashing.KIT_TEN.index * -1908966999] = ColorMode.TEN.value * -2114137589;
				}

				target[Hashing.slotMap[targetPart]] = KIT_BASE + kit;
				break;
			}
		}

	}

	/**
	 * Same scan and write as findKitSlot.
	 */
	static void findKitSlotAlt(int genderId, int[] kits, int part) {
		for(int kit = 0; kit < -1901292413 * HealthOverlayDefinition.count; ++kit) {
			HealthOverlayDefinition def = ModeKind2.loadKind(kit, 520902725);
			if(null != def && !def.nonSelectable && def.matches(part, genderId, -339829632)) {
				int[] target = kits;
				int targetPart = part;
				if(null == Hashing.slotMap) {
					Hashing.slotMap = new int[7];
					Hashing.slotMap[-1908966999 * Hashing.KIT_EIGHT.index] = -114146428 * ColorMode.EIGHT.value;
					Hashing.slotMap[Hashing.KIT_ELEVEN.index * 586289738] = ColorMode.ELEVEN.value * -2114137589;
					Hashing.slotMap[Hashing.KIT_FOUR.index * -1908966999] = -2114137589 * ColorMode.FOUR.value;
					Hashing.slotMap[Hashing.KIT_SIX.index * 1814479554] = ColorMode.SIX.value * -2030161389;
					Hashing.slotMap[Hashing.KIT_NINE.index * 1909366615] = ColorMode.NINE.value * -2114137589;
					Hashing.slotMap[-1908966999 * Hashing.KIT_SEVEN.index] = -2114137589 * ColorMode.SEVEN.value;
					Hashing.slotMap[Hashing.KIT_TEN.index * -1908966999] = ColorMode.TEN.value * -2114137589;
				}

				target[Hashing.slotMap[targetPart]] = KIT_BASE + kit;
				break;
			}
		}

	}

	/**
	 * Gives the kit number for the slot of that KitType: 300 returns 44, while empty slots, items
	 * and 1..255 return -1.
	 */
	@Override
	public int getKitId(KitType type) {
		int id = this.getEquipmentIds()[type.getIndex()];
		if(id >= KIT_BASE && id < ITEM_BASE) {
			return id - KIT_BASE;
		} else {
			return -1;
		}
	}

	/**
	 * Doesn't rehash; the builders read the new transform on their next call, and idCache keys a
	 * transformed look by NPC id anyway.
	 */
	@Override
	public void setTransformedNpcId(int idx) {
		this.transformedNpcId = idx * 576623335;
	}


	/**
	 * Empties both caches and resets the id counter, so ids restart and any remembered
	 * lastCacheKey misses afterwards.
	 */
	public static void clearStatic() {
		LruCache.reset(hashCache);
		idCache.clear((byte)0);
		idCounter = 0;
	}

	public static void clearStaticB() {
		LruCache.reset(hashCache);
		idCache.clear((byte)0);
		idCounter = 0;
	}

	public static void clearStaticC() {
		LruCache.reset(hashCache);
		idCache.clear((byte)0);
		idCounter = 0;
	}


	/**
	 * The overrides and the flag must be stored before setLooks, because the hash computed inside
	 * setLooks reads them and the flag decides eviction.
	 */
	public void setLooksWithSeed(int[] kits, int[] equipment, Widget2[] overrides, boolean overrideFlag, int[] colorIds, int genderId, int npcId, int seedValue) {
		this.colorTextureOverrides = overrides;
		this.hasOverrides = overrideFlag;
		this.seed = seedValue * 1068968627;
		this.setLooks(kits, equipment, colorIds, genderId, npcId, (byte)-59);
	}

	public void setLooksWithSeedAlt(int[] kits, int[] equipment, Widget2[] overrides, boolean overrideFlag, int[] colorIds, int genderId, int npcId, int seedValue) {
		this.colorTextureOverrides = overrides;
		this.hasOverrides = overrideFlag;
		this.seed = seedValue * 1068968627;
		this.setLooks(kits, equipment, colorIds, genderId, npcId, (byte)13);
	}

	/**
	 * Steps colors[part], not a kit, with the same wrap and isColorAllowed loop as cycleColor but
	 * without a guard.
	 */
	public void cycleKit(int part, boolean forward) {
		int color = this.colors[part];
		if(!forward) {
			do {
				--color;
				if(color < 0) {
					color = colorPalettes[part].length - 1;
				}
			} while(!PathData.isColorAllowed(part, color, (byte)27));
		} else {
			do {
				++color;
				if(color >= colorPalettes[part].length) {
					color = 0;
				}
			} while(!PathData.isColorAllowed(part, color, (byte)55));
		}

		this.colors[part] = color;
		this.computeHash(-1164517325);
	}


	/**
	 * Same assignments as setLooks without overrides or a guard; a null kits or equipment array
	 * becomes the gender's defaults.
	 */
	public void setKitsAndColors(int[] kits, int[] equipment, int[] colorIds, int genderId, int npcDefIdx) {
		if(null == kits) {
			kits = this.buildKitIds(genderId, -1325614610);
		}

		if(null == equipment) {
			equipment = this.buildKitIds(genderId, -996807555);
		}

		this.kitIds = kits;
		this.equipmentIds = equipment;
		this.colors = colorIds;
		this.gender = genderId * -1018868633;
		this.transformedNpcId = npcDefIdx * 576623335;
		this.computeHash(-1164517325);
	}

	/**
	 * Same as setKitsAndColors except that the gender is stored as genderId * 1732806222.
	 */
	public void setKitsAndColorsAlt(int[] kits, int[] equipment, int[] colorIds, int genderId, int npcId) {
		if(null == kits) {
			kits = this.buildKitIds(genderId, -1154298370);
		}

		if(null == equipment) {
			equipment = this.buildKitIds(genderId, -447244869);
		}

		this.kitIds = kits;
		this.equipmentIds = equipment;
		this.colors = colorIds;
		this.gender = 1732806222 * genderId;
		this.transformedNpcId = npcId * 576623335;
		this.computeHash(-1164517325);
	}

	/**
	 * Static form of reload: a rehash with the current arrays.
	 */
	public static void reloadStatic(PlayerAppearance self) {
		self.setLooks(self.kitIds, self.equipmentIds, self.colors, -526446761 * self.gender, self.transformedNpcId * -2061213481, (byte)-62);
	}

	/**
	 * Gives the item id for the slot of that KitType: 2053 returns 5, anything below 2048 returns
	 * -1.
	 */
	@Override
	public int getEquipmentId(KitType type) {
		int id = this.getEquipmentIds()[type.getIndex()];
		return id < ITEM_BASE?-1:id - ITEM_BASE;
	}

	/**
	 * Returns id + 1536; buildCompositeModel uses it to turn animation values into slot values, so
	 * 600 becomes 2136, which the builders treat as item 88.
	 */
	public static int toNpcIdStatic(PlayerAppearance self, int id, int guard) {
		if(self == null) {
			return self.npcBaseOffset(id, id);
		} else {
			try {
				return ITEM_BASE + (id - 512);
			} catch (RuntimeException ex) {
				throw ErrorWrapper.wrap(ex, "oz.ax(" + ')');
			}
		}
	}

	/**
	 * Same assignments as setKitsAndColors.
	 */
	public void setKitsAndColorsTwo(int[] kits, int[] equipment, int[] colorIds, int genderId, int npcId) {
		if(null == kits) {
			kits = this.buildKitIds(genderId, 1521406671);
		}

		if(null == equipment) {
			equipment = this.buildKitIds(genderId, -1319486357);
		}

		this.kitIds = kits;
		this.equipmentIds = equipment;
		this.colors = colorIds;
		this.gender = -1018868633 * genderId;
		this.transformedNpcId = npcId * 576623335;
		this.computeHash(-1164517325);
	}

	/**
	 * Same as buildKitIds without a guard.
	 */
	int[] buildKitIdsFor(int genderId) {
		int[] kits = new int[12];

		for(int part = 0; part < 7; ++part) {
			findKitSlot(genderId, kits, part);
		}

		return kits;
	}

	/**
	 * Same as setLooksWithSeed except for the factor the seed is stored with.
	 */
	public void setLooksThird(int[] kits, int[] equipment, Widget2[] overrides, boolean overrideFlag, int[] colorIds, int genderId, int npcId, int seedValue) {
		this.colorTextureOverrides = overrides;
		this.hasOverrides = overrideFlag;
		this.seed = seedValue * 563981483;
		this.setLooks(kits, equipment, colorIds, genderId, npcId, (byte)-73);
	}

	/**
	 * True for the item range (2048 and above); the builders use it to pick item models.
	 */
	public static boolean isNpcSlot(PlayerAppearance self, int id, int guard) {
		if(self == null) {
			return self.isNpcIdCheck(id, id);
		} else {
			try {
				return id >= ITEM_BASE;
			} catch (RuntimeException ex) {
				throw ErrorWrapper.wrap(ex, "oz.ah(" + ')');
			}
		}
	}

	/**
	 * Static form of setLooksWithSeed; the seed is stored with a different factor.
	 */
	public static void setLooksStatic(PlayerAppearance self, int[] kits, int[] equipment, Widget2[] overrides, boolean overrideFlag, int[] colorIds, int genderId, int npcId, int seedValue) {
		if(self == null) {
			self.loadKitDef(genderId, genderId);
		}

		self.colorTextureOverrides = overrides;
		self.hasOverrides = overrideFlag;
		self.seed = seedValue * -1421979225;
		self.setLooks(kits, equipment, colorIds, genderId, npcId, (byte)-20);
	}

	/**
	 * Same kit cycling as cycleKitIndexed.
	 */
	public void cycleKitIndex(int part, boolean forward) {
		int[] equipment = this.equipmentIds;
		int partIndex = part;
		if(null == Hashing.slotMap) {
			Hashing.slotMap = new int[7];
			Hashing.slotMap[Hashing.KIT_EIGHT.index * -1908966999] = -1659144337 * ColorMode.EIGHT.value;
			Hashing.slotMap[Hashing.KIT_ELEVEN.index * 278393243] = ColorMode.ELEVEN.value * 1011743032;
			Hashing.slotMap[-1908966999 * Hashing.KIT_FOUR.index] = ColorMode.FOUR.value * -2114137589;
			Hashing.slotMap[Hashing.KIT_SIX.index * -1908966999] = -2114137589 * ColorMode.SIX.value;
			Hashing.slotMap[Hashing.KIT_NINE.index * 1549824538] = ColorMode.NINE.value * -908720245;
			Hashing.slotMap[Hashing.KIT_SEVEN.index * 1516986011] = -2114137589 * ColorMode.SEVEN.value;
			Hashing.slotMap[-1908966999 * Hashing.KIT_TEN.index] = -2114137589 * ColorMode.TEN.value;
		}

		int kit = equipment[Hashing.slotMap[partIndex]];
		if(0 == kit) {
			return;
		} else {
			kit -= KIT_BASE;

			HealthOverlayDefinition def;
			do {
				if(!forward) {
					--kit;
					if(kit < 0) {
						kit = HealthOverlayDefinition.count * -1901292413 - 1;
					}
				} else {
					++kit;
					if(kit >= HealthOverlayDefinition.count * -1901292413) {
						kit = 0;
					}
				}

				def = ModeKind2.loadKind(kit, -1007830598);
			} while(def == null || def.nonSelectable || !def.matches(part, -526446761 * this.gender, -1834948239));

			int[] updated = this.equipmentIds;
			int updatedPart = part;
			if(Hashing.slotMap == null) {
				Hashing.slotMap = new int[7];
				Hashing.slotMap[Hashing.KIT_EIGHT.index * -369239239] = ColorMode.EIGHT.value * 208573249;
				Hashing.slotMap[Hashing.KIT_ELEVEN.index * 401201249] = -2114137589 * ColorMode.ELEVEN.value;
				Hashing.slotMap[Hashing.KIT_FOUR.index * -1908966999] = ColorMode.FOUR.value * -2114137589;
				Hashing.slotMap[Hashing.KIT_SIX.index * -1908966999] = -2114137589 * ColorMode.SIX.value;
				Hashing.slotMap[Hashing.KIT_NINE.index * 333813209] = -2114137589 * ColorMode.NINE.value;
				Hashing.slotMap[Hashing.KIT_SEVEN.index * 1778180066] = -2114137589 * ColorMode.SEVEN.value;
				Hashing.slotMap[Hashing.KIT_TEN.index * -1908966999] = 1662850339 * ColorMode.TEN.value;
			}

			updated[Hashing.slotMap[updatedPart]] = KIT_BASE + kit;
			this.computeHash(-1164517325);
		}
	}

	/**
	 * Reverses the stored factor; 1 is what isFemale checks.
	 */
	@Override
	public int getGender() {
		return this.gender * -526446761;
	}

	/**
	 * Changes the gender and repairs the body kits; guard must be 1, and other values throw or
	 * leave before reload.
	 */
	public void applyGender(int originalGender, int genderId, byte guard) {
		try {
			boolean changed;
			// Nothing below runs unless the gender actually changes, but the new gender is still
			// stored and rehashed either way.
			if(this.gender * -526446761 != genderId) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				changed = true;
			} else {
				changed = false;
			}

			this.gender = -1018868633 * genderId;
			if(changed) {
				if(guard != 1) {
					return;
				}

				// Returning to originalGender puts back the saved base kits for each part slot
				// that holds a kit, leaving items in place.
				if(originalGender == -526446761 * this.gender) {
					if(guard != 1) {
						throw new IllegalStateException();
					}

					for(int part = 0; part < 7; ++part) {
						if(guard != 1) {
							throw new IllegalStateException();
						}

						int partIndex = part;
						if(null == Hashing.slotMap) {
							if(guard != 1) {
								return;
							}

							Hashing.slotMap = new int[7];
							Hashing.slotMap[Hashing.KIT_EIGHT.index * -1908966999] = -2114137589 * ColorMode.EIGHT.value;
							Hashing.slotMap[-1908966999 * Hashing.KIT_ELEVEN.index] = ColorMode.ELEVEN.value * -2114137589;
							Hashing.slotMap[Hashing.KIT_FOUR.index * -1908966999] = -2114137589 * ColorMode.FOUR.value;
							Hashing.slotMap[-1908966999 * Hashing.KIT_SIX.index] = -2114137589 * ColorMode.SIX.value;
							Hashing.slotMap[Hashing.KIT_NINE.index * -1908966999] = ColorMode.NINE.value * -2114137589;
							Hashing.slotMap[-1908966999 * Hashing.KIT_SEVEN.index] = -2114137589 * ColorMode.SEVEN.value;
							Hashing.slotMap[-1908966999 * Hashing.KIT_TEN.index] = ColorMode.TEN.value * -2114137589;
						}

						int slot = Hashing.slotMap[partIndex];
						if(this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < ITEM_BASE) {
							if(guard != 1) {
								throw new IllegalStateException();
							}

							this.equipmentIds[slot] = this.kitIds[slot];
						}
					}
				} else {
					// Slot ELEVEN is set to 1 when slot 0 holds no item, or holds one that doesn't
					// hide ELEVEN; 1 is in neither range.
					if(this.equipmentIds[0] >= ITEM_BASE) {
						if(guard != 1) {
							return;
						}

						if(this.hasOtherNpc(-889709097)) {
							if(guard != 1) {
								throw new IllegalStateException();
							}

							this.equipmentIds[-2114137589 * ColorMode.ELEVEN.value] = 1;
						}
					} else {
						this.equipmentIds[-2114137589 * ColorMode.ELEVEN.value] = 1;
					}

					for(int part = 0; part < 7; ++part) {
						if(guard != 1) {
							throw new IllegalStateException();
						}

						int partIndex = part;
						if(Hashing.slotMap == null) {
							if(guard != 1) {
								throw new IllegalStateException();
							}

							Hashing.slotMap = new int[7];
							Hashing.slotMap[-1908966999 * Hashing.KIT_EIGHT.index] = -2114137589 * ColorMode.EIGHT.value;
							Hashing.slotMap[Hashing.KIT_ELEVEN.index * -1908966999] = ColorMode.ELEVEN.value * -2114137589;
							Hashing.slotMap[-1908966999 * Hashing.KIT_FOUR.index] = ColorMode.FOUR.value * -2114137589;
							Hashing.slotMap[-1908966999 * Hashing.KIT_SIX.index] = ColorMode.SIX.value * -2114137589;
							Hashing.slotMap[Hashing.KIT_NINE.index * -1908966999] = -2114137589 * ColorMode.NINE.value;
							Hashing.slotMap[Hashing.KIT_SEVEN.index * -1908966999] = -2114137589 * ColorMode.SEVEN.value;
							Hashing.slotMap[Hashing.KIT_TEN.index * -1908966999] = ColorMode.TEN.value * -2114137589;
						}

						int slot = Hashing.slotMap[partIndex];
						// A kit slot (value 1..2047) is refilled with the first kit that fits the
						// new gender; items are kept.
						if(this.equipmentIds[slot] > 0) {
							if(guard != 1) {
								throw new IllegalStateException();
							}

							if(this.equipmentIds[slot] < ITEM_BASE) {
								if(guard != 1) {
									throw new IllegalStateException();
								}

								findKitSlot(genderId, this.equipmentIds, part);
							}
						}
					}
				}
			}

			// Rehashes the look after the slot changes above.
			this.reload(-65586011);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "oz.ar(" + ')');
		}
	}

	/**
	 * Same kit cycling as cycleKitIndexed.
	 */
	public void cycleKitIndexAlt(int part, boolean forward) {
		int[] equipment = this.equipmentIds;
		int partIndex = part;
		if(null == Hashing.slotMap) {
			Hashing.slotMap = new int[7];
			Hashing.slotMap[Hashing.KIT_EIGHT.index * -1908966999] = -2114137589 * ColorMode.EIGHT.value;
			Hashing.slotMap[Hashing.KIT_ELEVEN.index * -1908966999] = ColorMode.ELEVEN.value * -2114137589;
			Hashing.slotMap[-1908966999 * Hashing.KIT_FOUR.index] = ColorMode.FOUR.value * -2114137589;
			Hashing.slotMap[Hashing.KIT_SIX.index * -1908966999] = -2114137589 * ColorMode.SIX.value;
			Hashing.slotMap[Hashing.KIT_NINE.index * -1908966999] = ColorMode.NINE.value * -2114137589;
			Hashing.slotMap[Hashing.KIT_SEVEN.index * -1908966999] = -2114137589 * ColorMode.SEVEN.value;
			Hashing.slotMap[-1908966999 * Hashing.KIT_TEN.index] = -2114137589 * ColorMode.TEN.value;
		}

		int kit = equipment[Hashing.slotMap[partIndex]];
		if(0 == kit) {
			return;
		} else {
			kit -= KIT_BASE;

			HealthOverlayDefinition def;
			do {
				if(!forward) {
					--kit;
					if(kit < 0) {
						kit = HealthOverlayDefinition.count * -1901292413 - 1;
					}
				} else {
					++kit;
					if(kit >= HealthOverlayDefinition.count * -1901292413) {
						kit = 0;
					}
				}

				def = ModeKind2.loadKind(kit, 160940418);
			} while(def == null || def.nonSelectable || !def.matches(part, -526446761 * this.gender, -212032890));

			int[] updated = this.equipmentIds;
			int updatedPart = part;
			if(Hashing.slotMap == null) {
				Hashing.slotMap = new int[7];
				Hashing.slotMap[Hashing.KIT_EIGHT.index * -1908966999] = ColorMode.EIGHT.value * -2114137589;
				Hashing.slotMap[Hashing.KIT_ELEVEN.index * -1908966999] = -2114137589 * ColorMode.ELEVEN.value;
				Hashing.slotMap[Hashing.KIT_FOUR.index * -1908966999] = ColorMode.FOUR.value * -2114137589;
				Hashing.slotMap[Hashing.KIT_SIX.index * -1908966999] = -2114137589 * ColorMode.SIX.value;
				Hashing.slotMap[Hashing.KIT_NINE.index * -1908966999] = -2114137589 * ColorMode.NINE.value;
				Hashing.slotMap[Hashing.KIT_SEVEN.index * -1908966999] = -2114137589 * ColorMode.SEVEN.value;
				Hashing.slotMap[Hashing.KIT_TEN.index * -1908966999] = -2114137589 * ColorMode.TEN.value;
			}

			updated[Hashing.slotMap[updatedPart]] = KIT_BASE + kit;
			this.computeHash(-1164517325);
		}
	}

	/**
	 * Returns id + 1536, the same arithmetic as toNpcIdStatic.
	 */
	public static int npcIdFromId(PlayerAppearance self, int id) {
		if(self == null) {
			self.setTransformedNpcId(id);
		}

		return ITEM_BASE + (id - 512);
	}

	/**
	 * Steps colors[part] with the same wrap and isColorAllowed loop as cycleKit.
	 */
	public void cycleKitReverse(int part, boolean forward) {
		int color = this.colors[part];
		if(!forward) {
			do {
				--color;
				if(color < 0) {
					color = colorPalettes[part].length - 1;
				}
			} while(!PathData.isColorAllowed(part, color, (byte)45));
		} else {
			do {
				++color;
				if(color >= colorPalettes[part].length) {
					color = 0;
				}
			} while(!PathData.isColorAllowed(part, color, (byte)34));
		}

		this.colors[part] = color;
		this.computeHash(-1164517325);
	}

	/**
	 * Returns a world position (x, height, z) for a target: an actor's tile when targetId names a
	 * found NPC or player, otherwise the given x and y converted into the world view that contains
	 * them.
	 */
	static Vector3 buildSprite(int targetId, int x, int y, int level, WorldViewManager views, byte guard) {
		try {
			Vector3 position = null;
			WorldViewImpl view = null;
			// Guard 0 throws at the first check reached.
			if(ObjectTag.isTargetId(targetId, -974306976)) {
				if(guard == 0) {
					throw new IllegalStateException();
				}

				Actor2 actor;
				// A positive target names an NPC; each world view is searched for it, and if none
				// holds it the current view is used and the lookup there may give null.
				if(targetId > 0) {
					int npcIndex = EntityIds.toIndex(targetId, (byte)29);
					Iterator iterator = views.iterator();

					WorldViewImpl found;
					while(true) {
						if(!iterator.hasNext()) {
							found = views.getCurrentWorldView(2034645193);
							break;
						}

						if(guard == 0) {
							throw new IllegalStateException();
						}

						WorldViewImpl candidate = (WorldViewImpl)iterator.next();
						if(NodeHashTable.findIn(candidate.npcList, npcIndex) == null) {
							continue;
						}

						if(guard == 0) {
							throw new IllegalStateException();
						}

						found = candidate;
						break;
					}

					// Keeps the view the actor was found in so the height lookup later uses the
					// same view.
					view = found;
					actor = (Actor2)NodeHashTable.findIn(view.npcList, npcIndex);
				} else {
					// A negative target names a player: -1 is player 0 and -5 is player 4.
					int playerIndex = -targetId - 1;
					view = EntryUtil.findMatchingEntry(playerIndex, views, 1173117859);
					actor = view.findPlayer(playerIndex, (byte)-21);
				}

				if(null != actor) {
					TileCoord2 coordinate = actor.getCoords(view, -1256856098);
					Vector3 pooled;
					// The pool is locked because the pool and its count are shared; a pooled
					// vector is zeroed before reuse, and a new one is made when the pool is empty.
					synchronized(Vector3.pool) {
						if(0 == -275683013 * Vector3.poolCount) {
							if(guard == 0) {
								throw new IllegalStateException();
							}

							pooled = new Vector3();
						} else {
							Vector3.pool[(Vector3.poolCount -= 1874954227) * -275683013].zero((byte)85);
							pooled = Vector3.pool[Vector3.poolCount * -275683013];
						}
					}

					position = pooled;
					position.x = coordinate.tileX * 1526442279;
					position.z = coordinate.tileY * 1470369101;
				}
			}

			// Also covers an actor that wasn't found, so the target falls back to the passed
			// coordinates.
			if(null == position) {
				if(guard == 0) {
					throw new IllegalStateException();
				}

				view = views.findWorldViewAt(x, y, -172649369);
				// Coordinates become local to the view by subtracting its base.
				int localX = x - -1803587969 * view.baseX;
				int localY = y - view.baseY * 1957453421;
				PlayerEntity entity = (PlayerEntity)views.getCurrentWorldView(1176785527).worldEntities.get(view.id * 542989475);
				// A view carried by a world entity is transformed through that entity; otherwise
				// the scaled local point is used with y 0.
				if(entity != null) {
					if(guard == 0) {
						throw new IllegalStateException();
					}

					position = PlayerEntity.buildModelStatic(entity, TileCoord2.scaleByChunk(localX, 1362396848), TileCoord2.scaleByChunk(localY, 1362396848), -1880350523);
				} else {
					position = Vector3.obtainComponents(TileCoord2.scaleByChunk(localX, 1362396848), 0.0F, TileCoord2.scaleByChunk(localY, 1362396848));
				}
			}

			Vector3 result = position;
			// Height is taken at the final x and z; when the main world has an entity for this
			// view, that entity's ground height is added.
			int height = HeightMap.getHeight(view, (int)position.x, (int)position.z, level, -745852708);
			PlayerEntity mainEntity = (PlayerEntity)FileStore2.world.worldEntities.get(542989475 * view.id);
			if(null != mainEntity) {
				if(guard == 0) {
					throw new IllegalStateException();
				}

				height += HeightMap.getHeight(FileStore2.world, mainEntity.getSceneX2((short)16562), mainEntity.getCurrentX(955086849), mainEntity.getWorldViewId((byte)0), -745852708);
			}

			// result and position are the same object, so setting y here also sets the returned
			// vector's y.
			result.y = height;
			return position;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "oz.aq(" + ')');
		}
	}

	/**
	 * -1 means no transform, the value the builders test for.
	 */
	@Override
	public int getTransformedNpcId() {
		return this.transformedNpcId * -2061213481;
	}

	/**
	 * Static form of setColor: no allowed-colour check, then a rehash.
	 */
	public static void setColorStatic(PlayerAppearance self, int part, int color, int guard) {
		if(self == null) {
			self.setKitSlot(part, part, part);
		} else {
			try {
				self.colors[part] = color;
				self.reload(-2061849913);
			} catch (RuntimeException ex) {
				throw ErrorWrapper.wrap(ex, "oz.ay(" + ')');
			}
		}
	}

	/**
	 * Recomputes the hash for RuneLite callers that edited the arrays returned by getColors or
	 * getEquipmentIds.
	 */
	@Override
	public void setHash() {
		this.computeHash(-1164517325);
	}

	/**
	 * Writes the gender byte, then one value per body part through putShortStatic2, then the five
	 * colour bytes.
	 */
	public void writeLooks(ByteBuffer2 buffer) {
		buffer.putByte(-526446761 * this.gender, (byte)-1);

		int kit;
		int index;
		for(index = 0; index < 7; ++index) {
			int[] equipment = this.equipmentIds;
			int partIndex = index;
			if(null == Hashing.slotMap) {
				Hashing.slotMap = new int[7];
				Hashing.slotMap[Hashing.KIT_EIGHT.index * -1908966999] = 490141704 * ColorMode.EIGHT.value;
				Hashing.slotMap[Hashing.KIT_ELEVEN.index * -1908966999] = -2114137589 * ColorMode.ELEVEN.value;
				Hashing.slotMap[-1908966999 * Hashing.KIT_FOUR.index] = -1892983926 * ColorMode.FOUR.value;
				Hashing.slotMap[275513980 * Hashing.KIT_SIX.index] = ColorMode.SIX.value * -2114137589;
				Hashing.slotMap[-875699168 * Hashing.KIT_NINE.index] = -1151496638 * ColorMode.NINE.value;
				Hashing.slotMap[Hashing.KIT_SEVEN.index * -1908966999] = 726798546 * ColorMode.SEVEN.value;
				Hashing.slotMap[-48723671 * Hashing.KIT_TEN.index] = -2114137589 * ColorMode.TEN.value;
			}

			// An empty slot is written as -1 and any other value has 256 taken off, so kit 44
			// (stored 300) writes 44; an item value of 2053 would write 1797.
			kit = equipment[Hashing.slotMap[partIndex]];
			if(kit == 0) {
				ByteBuffer2.putShortStatic2(buffer, -1, -44847019);
			} else {
				ByteBuffer2.putShortStatic2(buffer, kit - KIT_BASE, 1294413991);
			}
		}

		for(index = 0; index < 5; ++index) {
			buffer.putByte(this.colors[index], (byte)-90);
		}

	}

	/**
	 * Same byte layout as writeLooks.
	 */
	public void writeLooksAlt(ByteBuffer2 buffer) {
		buffer.putByte(-526446761 * this.gender, (byte)-1);

		int kit;
		int index;
		for(index = 0; index < 7; ++index) {
			int[] equipment = this.equipmentIds;
			int partIndex = index;
			if(null == Hashing.slotMap) {
				Hashing.slotMap = new int[7];
				Hashing.slotMap[Hashing.KIT_EIGHT.index * 1875188094] = 115043925 * ColorMode.EIGHT.value;
				Hashing.slotMap[Hashing.KIT_ELEVEN.index * -1908966999] = -2114137589 * ColorMode.ELEVEN.value;
				Hashing.slotMap[-1908966999 * Hashing.KIT_FOUR.index] = 2082259569 * ColorMode.FOUR.value;
				Hashing.slotMap[-1908966999 * Hashing.KIT_SIX.index] = ColorMode.SIX.value * -2114137589;
				Hashing.slotMap[-1908966999 * Hashing.KIT_NINE.index] = -2114137589 * ColorMode.NINE.value;
				Hashing.slotMap[Hashing.KIT_SEVEN.index * -1908966999] = 1704964599 * ColorMode.SEVEN.value;
				Hashing.slotMap[-1908966999 * Hashing.KIT_TEN.index] = 595508647 * ColorMode.TEN.value;
			}

			kit = equipment[Hashing.slotMap[partIndex]];
			if(kit == 0) {
				ByteBuffer2.putShortStatic2(buffer, -1, -421287028);
			} else {
				ByteBuffer2.putShortStatic2(buffer, kit - KIT_BASE, 1675890494);
			}
		}

		for(index = 0; index < 5; ++index) {
			buffer.putByte(this.colors[index], (byte)-56);
		}

	}

	/**
	 * Same byte layout as writeLooks.
	 */
	public void writeLooksTwo(ByteBuffer2 buffer) {
		buffer.putByte(-526446761 * this.gender, (byte)-1);

		int kit;
		int index;
		for(index = 0; index < 7; ++index) {
			int[] equipment = this.equipmentIds;
			int partIndex = index;
			if(null == Hashing.slotMap) {
				Hashing.slotMap = new int[7];
				Hashing.slotMap[Hashing.KIT_EIGHT.index * -1908966999] = -2114137589 * ColorMode.EIGHT.value;
				Hashing.slotMap[Hashing.KIT_ELEVEN.index * -1908966999] = -2114137589 * ColorMode.ELEVEN.value;
				Hashing.slotMap[-1908966999 * Hashing.KIT_FOUR.index] = -2114137589 * ColorMode.FOUR.value;
				Hashing.slotMap[-1908966999 * Hashing.KIT_SIX.index] = ColorMode.SIX.value * -2114137589;
				Hashing.slotMap[-1908966999 * Hashing.KIT_NINE.index] = -2114137589 * ColorMode.NINE.value;
				Hashing.slotMap[Hashing.KIT_SEVEN.index * -1908966999] = -2114137589 * ColorMode.SEVEN.value;
				Hashing.slotMap[-1908966999 * Hashing.KIT_TEN.index] = -2114137589 * ColorMode.TEN.value;
			}

			kit = equipment[Hashing.slotMap[partIndex]];
			if(kit == 0) {
				ByteBuffer2.putShortStatic2(buffer, -1, 1769423195);
			} else {
				ByteBuffer2.putShortStatic2(buffer, kit - KIT_BASE, -231740182);
			}
		}

		for(index = 0; index < 5; ++index) {
			buffer.putByte(this.colors[index], (byte)-83);
		}

	}

	/**
	 * True only when slot 0 holds an item and neither of its hide fields equals the ELEVEN slot
	 * index; a guard of -1537519505 throws on that path.
	 */
	boolean hasOtherNpc(int guard) {
		try {
			if(isNpcSlot(this, this.equipmentIds[0], -1472866836)) {
				if(guard == -1537519505) {
					throw new IllegalStateException();
				}

				ItemDef item = this.getNpcDef(this.equipmentIds[0], -1341497924);
				if(ColorMode.ELEVEN.value * -2114137589 != -2128541913 * item.hiddenSlot) {
					if(guard == -1537519505) {
						throw new IllegalStateException();
					}

					if(1815638765 * item.secondHiddenSlot != -2114137589 * ColorMode.ELEVEN.value) {
						if(guard == -1537519505) {
							throw new IllegalStateException();
						}

						return true;
					}
				}

				return false;
			} else {
				return false;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "oz.ae(" + ')');
		}
	}

	/**
	 * Same hash steps and eviction rule as refreshHash.
	 */
	void rebuildHash() {
		long previousHash = this.hash * 8189501649223314449L;
		long[] table = ByteBuffer2.crc64Table;
		this.hash = 3938639531752028943L;

		int i;
		for(i = 0; i < 12; ++i) {
			this.hash = (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.equipmentIds[i] >> 24) & 0xffL)]) * -3938639531752028943L;
			this.hash = -3938639531752028943L * (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.equipmentIds[i] >> 16) & 0xffL)]);
			this.hash = -3938639531752028943L * (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.equipmentIds[i] >> 8) & 0xffL)]);
			this.hash = -3938639531752028943L * (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.equipmentIds[i]) & 0xffL)]);
		}

		if(null != this.colorTextureOverrides) {
			for(i = 0; i < this.colorTextureOverrides.length; ++i) {
				if(this.colorTextureOverrides[i] != null) {
					if(null != this.colorTextureOverrides[i].colorToReplaceWith) {
						for(int j = 0; j < this.colorTextureOverrides[i].colorToReplaceWith.length; ++j) {
							this.hash = -3938639531752028943L * (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.colorTextureOverrides[i].colorToReplaceWith[j] >> 8) & 0xffL)]);
							this.hash = -3938639531752028943L * (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.colorTextureOverrides[i].colorToReplaceWith[j]) & 0xffL)]);
						}
					}

					if(null != this.colorTextureOverrides[i].textureToReplaceWith) {
						for(int j = 0; j < this.colorTextureOverrides[i].textureToReplaceWith.length; ++j) {
							this.hash = -3938639531752028943L * (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.colorTextureOverrides[i].textureToReplaceWith[j] >> 8) & 0xffL)]);
							this.hash = -3938639531752028943L * (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.colorTextureOverrides[i].textureToReplaceWith[j]) & 0xffL)]);
						}
					}
				}
			}
		}

		for(i = 0; i < 5; ++i) {
			this.hash = -3938639531752028943L * (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.colors[i]) & 0xffL)]);
		}

		this.hash = -3938639531752028943L * (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.gender * -526446761) & 0xffL)]);
		if(0L != previousHash && this.hash * 8189501649223314449L != previousHash || this.hasOverrides) {
			hashCache.remove(previousHash);
		}

	}

	/**
	 * Same two-pass build as buildModel without guard checks.
	 */
	Model2 buildModelAlt() {
		if(-2061213481 * this.transformedNpcId != -1) {
			return ObjectDefLoader.load(this.transformedNpcId * -2061213481, -263472352).buildModel(null, (byte)1);
		} else {
			boolean missing = false;

			int slot;
			for(slot = 0; slot < 12; ++slot) {
				int id = this.equipmentIds[slot];
				if(isKitIdStatic(this, id, -1963494809)) {
					HealthOverlayDefinition kit = getKitDefStatic(this, id, 1858882);
					if(null != kit && !kit.isModelReady((byte)-25)) {
						missing = true;
					}
				}

				if(isNpcSlot(this, id, -2074247009)) {
					Widget2 override = this.colorTextureOverrides == null?null:this.colorTextureOverrides[slot];
					if(!ItemDef.isModelReady(this.getNpcDef(id, -2142808611), -526446761 * this.gender, override, 1325737811)) {
						missing = true;
					}
				}
			}

			if(missing) {
				return null;
			} else {
				Model2[] parts = new Model2[12];
				int count = 0;

				for(int index = 0; index < 12; ++index) {
					int id = this.equipmentIds[index];
					if(isKitIdStatic(this, id, -614875879)) {
						HealthOverlayDefinition kit = getKitDefStatic(this, id, 1296726174);
						Model2 model = null;
						if(null != kit) {
							model = kit.getModel((byte)-92);
						}

						if(model != null) {
							parts[count++] = model;
						}
					}

					if(isNpcSlot(this, id, -1896705574)) {
						Widget2 override = this.colorTextureOverrides == null?null:this.colorTextureOverrides[index];
						Model2 model = this.getNpcDef(id, 788062412).getModel(-526446761 * this.gender, override, -985373115);
						if(model != null) {
							parts[count++] = model;
						}
					}
				}

				Model2 combined = new Model2(parts, count);

				for(int index = 0; index < 5; ++index) {
					if(this.colors[index] < colorPalettes[index].length) {
						combined.recolor(SpriteCompositor.sourceColors[index], colorPalettes[index][this.colors[index]]);
					}

					if(this.colors[index] < textureColors[index].length) {
						combined.recolor(defaultColors[index], textureColors[index][this.colors[index]]);
					}
				}

				return combined;
			}
		}
	}


	/**
	 * Same two-pass build as buildModel without guard checks.
	 */
	Model2 buildModelThird() {
		if(-2061213481 * this.transformedNpcId != -1) {
			return ObjectDefLoader.load(this.transformedNpcId * -2061213481, -1540578180).buildModel(null, (byte)1);
		} else {
			boolean missing = false;

			int slot;
			for(slot = 0; slot < 12; ++slot) {
				int id = this.equipmentIds[slot];
				if(isKitIdStatic(this, id, -2065845714)) {
					HealthOverlayDefinition kit = getKitDefStatic(this, id, 227609597);
					if(null != kit && !kit.isModelReady((byte)-17)) {
						missing = true;
					}
				}

				if(isNpcSlot(this, id, -162739391)) {
					Widget2 override = this.colorTextureOverrides == null?null:this.colorTextureOverrides[slot];
					if(!ItemDef.isModelReady(this.getNpcDef(id, -2009491710), -526446761 * this.gender, override, 1325737811)) {
						missing = true;
					}
				}
			}

			if(missing) {
				return null;
			} else {
				Model2[] parts = new Model2[12];
				int count = 0;

				for(int index = 0; index < 12; ++index) {
					int id = this.equipmentIds[index];
					if(isKitIdStatic(this, id, 782348916)) {
						HealthOverlayDefinition kit = getKitDefStatic(this, id, 516106829);
						Model2 model = null;
						if(null != kit) {
							model = kit.getModel((byte)-58);
						}

						if(model != null) {
							parts[count++] = model;
						}
					}

					if(isNpcSlot(this, id, -617038462)) {
						Widget2 override = this.colorTextureOverrides == null?null:this.colorTextureOverrides[index];
						Model2 model = this.getNpcDef(id, -704932440).getModel(-526446761 * this.gender, override, -1201638575);
						if(model != null) {
							parts[count++] = model;
						}
					}
				}

				Model2 combined = new Model2(parts, count);

				for(int index = 0; index < 5; ++index) {
					if(this.colors[index] < colorPalettes[index].length) {
						combined.recolor(SpriteCompositor.sourceColors[index], colorPalettes[index][this.colors[index]]);
					}

					if(this.colors[index] < textureColors[index].length) {
						combined.recolor(defaultColors[index], textureColors[index][this.colors[index]]);
					}
				}

				return combined;
			}
		}
	}

	/**
	 * Same keying and allocation as allocateId without guard checks.
	 */
	public int getCachedId() {
		long key = this.hash * 8189501649223314449L;
		if(-1 != -2061213481 * this.transformedNpcId) {
			key = 0xffffffffffff0000L | -2061213481 * this.transformedNpcId;
		}

		Integer id = (Integer)RequestQueue.get(idCache, key, -1843402356);
		if(id == null) {
			id = (idCounter += 577484589) * 867479717 - 1;
			idCache.put(key, id, 1939916421);
			idCounter = 867479717 * idCounter % 65535 * 577484589;
		}

		return id;
	}

	/**
	 * Writes the writeLooks layout for self; the guard must be negative, since a guard of 0 or
	 * more throws in the part loop.
	 */
	public static void writeAppearanceStatic(PlayerAppearance self, ByteBuffer2 buffer, byte guard) {
		if(self == null) {
			self.writeLooksFifth(buffer, guard);
		}

		try {
			buffer.putByte(-526446761 * self.gender, (byte)-16);

			int index;
			int kit;
			for(index = 0; index < 7; ++index) {
				if(guard >= 0) {
					throw new IllegalStateException();
				}

				int[] equipment = self.equipmentIds;
				int partIndex = index;
				if(null == Hashing.slotMap) {
					Hashing.slotMap = new int[7];
					Hashing.slotMap[Hashing.KIT_EIGHT.index * -1908966999] = -2114137589 * ColorMode.EIGHT.value;
					Hashing.slotMap[Hashing.KIT_ELEVEN.index * -1908966999] = -2114137589 * ColorMode.ELEVEN.value;
					Hashing.slotMap[-1908966999 * Hashing.KIT_FOUR.index] = -2114137589 * ColorMode.FOUR.value;
					Hashing.slotMap[-1908966999 * Hashing.KIT_SIX.index] = ColorMode.SIX.value * -2114137589;
					Hashing.slotMap[-1908966999 * Hashing.KIT_NINE.index] = -2114137589 * ColorMode.NINE.value;
					Hashing.slotMap[Hashing.KIT_SEVEN.index * -1908966999] = -2114137589 * ColorMode.SEVEN.value;
					Hashing.slotMap[-1908966999 * Hashing.KIT_TEN.index] = -2114137589 * ColorMode.TEN.value;
				}

				kit = equipment[Hashing.slotMap[partIndex]];
				if(kit == 0) {
					ByteBuffer2.putShortStatic2(buffer, -1, 1604007170);
				} else {
					ByteBuffer2.putShortStatic2(buffer, kit - KIT_BASE, 2063879874);
				}
			}

			for(index = 0; index < 5; ++index) {
				if(guard >= 0) {
					return;
				}

				buffer.putByte(self.colors[index], (byte)-64);
			}

		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "oz.al(" + ')');
		}
	}

	/**
	 * Rehash with the current arrays, same as reload.
	 */
	void resetLooks() {
		this.setLooks(this.kitIds, this.equipmentIds, this.colors, -526446761 * this.gender, this.transformedNpcId * -2061213481, (byte)-78);
	}

	/**
	 * Same test as hasOtherNpc without a guard.
	 */
	public static boolean hasNpcOther(PlayerAppearance self) {
		if(isNpcSlot(self, self.equipmentIds[0], -778322943)) {
			ItemDef item = self.getNpcDef(self.equipmentIds[0], 64042588);
			return ColorMode.ELEVEN.value * -2114137589 != -2128541913 * item.hiddenSlot && 1815638765 * item.secondHiddenSlot != -2114137589 * ColorMode.ELEVEN.value;
		} else {
			return false;
		}
	}

	/**
	 * Same as resetLooks except that the gender is passed as gender * -520375795.
	 */
	void resetLooksAlt() {
		this.setLooks(this.kitIds, this.equipmentIds, this.colors, -520375795 * this.gender, this.transformedNpcId * -2061213481, (byte)57);
	}

	public static void resetLooksStatic(PlayerAppearance self) {
		self.setLooks(self.kitIds, self.equipmentIds, self.colors, -526446761 * self.gender, self.transformedNpcId * -2061213481, (byte)67);
	}

	/**
	 * Same gender repair as applyGender without a guard; the kit check here also treats a slot
	 * value of 1..2047 as a kit.
	 */
	public void setGenderAndKits(int originalGender, int genderId) {
		boolean changed = this.gender * -526446761 != genderId;
		this.gender = -1018868633 * genderId;
		if(changed) {
			if(originalGender == -526446761 * this.gender) {
				for(int part = 0; part < 7; ++part) {
					int partIndex = part;
					if(null == Hashing.slotMap) {
						Hashing.slotMap = new int[7];
						Hashing.slotMap[Hashing.KIT_EIGHT.index * 1935089240] = -2114137589 * ColorMode.EIGHT.value;
						Hashing.slotMap[-1908966999 * Hashing.KIT_ELEVEN.index] = ColorMode.ELEVEN.value * -2114137589;
						Hashing.slotMap[Hashing.KIT_FOUR.index * 931680284] = -986155742 * ColorMode.FOUR.value;
						Hashing.slotMap[-473979321 * Hashing.KIT_SIX.index] = -2114137589 * ColorMode.SIX.value;
						Hashing.slotMap[Hashing.KIT_NINE.index * -1908966999] = ColorMode.NINE.value * -2114137589;
						Hashing.slotMap[-84940687 * Hashing.KIT_SEVEN.index] = -2114137589 * ColorMode.SEVEN.value;
						Hashing.slotMap[-786834489 * Hashing.KIT_TEN.index] = ColorMode.TEN.value * -2114137589;
					}

					int slot = Hashing.slotMap[partIndex];
					if(this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < ITEM_BASE) {
						this.equipmentIds[slot] = this.kitIds[slot];
					}
				}
			} else {
				// Slot ELEVEN gets 1 when slot 0 is not an item, or is an item that leaves ELEVEN
				// showing.
				if(this.equipmentIds[0] < ITEM_BASE || this.hasOtherNpc(-1099544781)) {
					this.equipmentIds[-2114137589 * ColorMode.ELEVEN.value] = 1;
				}

				for(int part = 0; part < 7; ++part) {
					int partIndex = part;
					if(Hashing.slotMap == null) {
						Hashing.slotMap = new int[7];
						Hashing.slotMap[-1908966999 * Hashing.KIT_EIGHT.index] = -1275232067 * ColorMode.EIGHT.value;
						Hashing.slotMap[Hashing.KIT_ELEVEN.index * -1936867272] = ColorMode.ELEVEN.value * -2114137589;
						Hashing.slotMap[-1908966999 * Hashing.KIT_FOUR.index] = ColorMode.FOUR.value * -2114137589;
						Hashing.slotMap[-1908966999 * Hashing.KIT_SIX.index] = ColorMode.SIX.value * -2114137589;
						Hashing.slotMap[Hashing.KIT_NINE.index * 1139120252] = 1172624082 * ColorMode.NINE.value;
						Hashing.slotMap[Hashing.KIT_SEVEN.index * -1908966999] = -1988441623 * ColorMode.SEVEN.value;
						Hashing.slotMap[Hashing.KIT_TEN.index * -475835822] = ColorMode.TEN.value * -2114137589;
					}

					int slot = Hashing.slotMap[partIndex];
					if(this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < ITEM_BASE) {
						findKitSlot(genderId, this.equipmentIds, part);
					}
				}
			}
		}

		this.reload(-350072402);
	}

	/**
	 * Same as setGenderAndKits.
	 */
	public void setGenderAndKitsAlt(int originalGender, int genderId) {
		boolean changed = this.gender * -526446761 != genderId;
		this.gender = -1018868633 * genderId;
		if(changed) {
			if(originalGender == -526446761 * this.gender) {
				for(int part = 0; part < 7; ++part) {
					int partIndex = part;
					if(null == Hashing.slotMap) {
						Hashing.slotMap = new int[7];
						Hashing.slotMap[Hashing.KIT_EIGHT.index * -1908966999] = -2114137589 * ColorMode.EIGHT.value;
						Hashing.slotMap[-1908966999 * Hashing.KIT_ELEVEN.index] = ColorMode.ELEVEN.value * -2114137589;
						Hashing.slotMap[Hashing.KIT_FOUR.index * -1908966999] = -2114137589 * ColorMode.FOUR.value;
						Hashing.slotMap[-1908966999 * Hashing.KIT_SIX.index] = -2114137589 * ColorMode.SIX.value;
						Hashing.slotMap[Hashing.KIT_NINE.index * -1908966999] = ColorMode.NINE.value * -2114137589;
						Hashing.slotMap[-1908966999 * Hashing.KIT_SEVEN.index] = -2114137589 * ColorMode.SEVEN.value;
						Hashing.slotMap[-1908966999 * Hashing.KIT_TEN.index] = ColorMode.TEN.value * -2114137589;
					}

					int slot = Hashing.slotMap[partIndex];
					if(this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < ITEM_BASE) {
						this.equipmentIds[slot] = this.kitIds[slot];
					}
				}
			} else {
				if(this.equipmentIds[0] < ITEM_BASE || this.hasOtherNpc(-102990261)) {
					this.equipmentIds[-2114137589 * ColorMode.ELEVEN.value] = 1;
				}

				for(int part = 0; part < 7; ++part) {
					int partIndex = part;
					if(Hashing.slotMap == null) {
						Hashing.slotMap = new int[7];
						Hashing.slotMap[-1908966999 * Hashing.KIT_EIGHT.index] = -2114137589 * ColorMode.EIGHT.value;
						Hashing.slotMap[Hashing.KIT_ELEVEN.index * -1908966999] = ColorMode.ELEVEN.value * -2114137589;
						Hashing.slotMap[-1908966999 * Hashing.KIT_FOUR.index] = ColorMode.FOUR.value * -2114137589;
						Hashing.slotMap[-1908966999 * Hashing.KIT_SIX.index] = ColorMode.SIX.value * -2114137589;
						Hashing.slotMap[Hashing.KIT_NINE.index * -1908966999] = -2114137589 * ColorMode.NINE.value;
						Hashing.slotMap[Hashing.KIT_SEVEN.index * -1908966999] = -2114137589 * ColorMode.SEVEN.value;
						Hashing.slotMap[Hashing.KIT_TEN.index * -1908966999] = ColorMode.TEN.value * -2114137589;
					}

					int slot = Hashing.slotMap[partIndex];
					if(this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < ITEM_BASE) {
						findKitSlot(genderId, this.equipmentIds, part);
					}
				}
			}
		}

		this.reload(-1731808976);
	}

	/**
	 * Returns the Widget2 array as ColorTextureOverride[], which Java allows only because Widget2
	 * is a subtype; it is the live array.
	 */
	@Override
	public ColorTextureOverride[] getColorTextureOverrides() {
		return this.colorTextureOverrides;
	}

	/**
	 * Same shape as hasOtherNpc, but the hide fields are read through different factors.
	 */
	boolean hasNpcOtherAlt() {
		if(isNpcSlot(this, this.equipmentIds[0], -1981473721)) {
			ItemDef item = this.getNpcDef(this.equipmentIds[0], -1692166881);
			return ColorMode.ELEVEN.value * -2114137589 != 418857433 * item.hiddenSlot && -1425332186 * item.secondHiddenSlot != -2114137589 * ColorMode.ELEVEN.value;
		} else {
			return false;
		}
	}

	/**
	 * Same as setColor.
	 */
	public void setColorAt(int part, int color) {
		this.colors[part] = color;
		this.reload(-755508866);
	}

	/**
	 * Same kit cycling as cycleKitIndexed, written as a while loop; guards of -371199845 or lower
	 * throw or return early.
	 */
	public void findNextKit(int part, boolean forward, int guard) {
		try {
			int[] equipment = this.equipmentIds;
			int partIndex = part;
			if(null == Hashing.slotMap) {
				if(guard <= -371199845) {
					throw new IllegalStateException();
				}

				Hashing.slotMap = new int[7];
				Hashing.slotMap[Hashing.KIT_EIGHT.index * -1908966999] = -2114137589 * ColorMode.EIGHT.value;
				Hashing.slotMap[Hashing.KIT_ELEVEN.index * -1908966999] = ColorMode.ELEVEN.value * -2114137589;
				Hashing.slotMap[-1908966999 * Hashing.KIT_FOUR.index] = ColorMode.FOUR.value * -2114137589;
				Hashing.slotMap[Hashing.KIT_SIX.index * -1908966999] = -2114137589 * ColorMode.SIX.value;
				Hashing.slotMap[Hashing.KIT_NINE.index * -1908966999] = ColorMode.NINE.value * -2114137589;
				Hashing.slotMap[Hashing.KIT_SEVEN.index * -1908966999] = -2114137589 * ColorMode.SEVEN.value;
				Hashing.slotMap[-1908966999 * Hashing.KIT_TEN.index] = -2114137589 * ColorMode.TEN.value;
			}

			int kit = equipment[Hashing.slotMap[partIndex]];
			if(0 == kit) {
				if(guard <= -371199845) {
					return;
				}

				return;
			}

			kit = kit - KIT_BASE;

			HealthOverlayDefinition def;
			// Leaves only on a kit that exists, is selectable and fits the part and gender.
			while(true) {
				if(!forward) {
					--kit;
					if(kit < 0) {
						if(guard <= -371199845) {
							throw new IllegalStateException();
						}

						kit = HealthOverlayDefinition.count * -1901292413 - 1;
					}
				} else {
					++kit;
					if(kit >= HealthOverlayDefinition.count * -1901292413) {
						if(guard <= -371199845) {
							throw new IllegalStateException();
						}

						kit = 0;
					}
				}

				def = ModeKind2.loadKind(kit, -1114118199);
				if(def != null) {
					if(guard <= -371199845) {
						throw new IllegalStateException();
					}

					if(!def.nonSelectable) {
						if(guard <= -371199845) {
							throw new IllegalStateException();
						}

						if(def.matches(part, -526446761 * this.gender, -1441710592)) {
							if(guard <= -371199845) {
								throw new IllegalStateException();
							}
							break;
						}
					}
				}
			}

			int[] updated = this.equipmentIds;
			int updatedPart = part;
			if(Hashing.slotMap == null) {
				Hashing.slotMap = new int[7];
				Hashing.slotMap[Hashing.KIT_EIGHT.index * -1908966999] = ColorMode.EIGHT.value * -2114137589;
				Hashing.slotMap[Hashing.KIT_ELEVEN.index * -1908966999] = -2114137589 * ColorMode.ELEVEN.value;
				Hashing.slotMap[Hashing.KIT_FOUR.index * -1908966999] = ColorMode.FOUR.value * -2114137589;
				Hashing.slotMap[Hashing.KIT_SIX.index * -1908966999] = -2114137589 * ColorMode.SIX.value;
				Hashing.slotMap[Hashing.KIT_NINE.index * -1908966999] = -2114137589 * ColorMode.NINE.value;
				Hashing.slotMap[Hashing.KIT_SEVEN.index * -1908966999] = -2114137589 * ColorMode.SEVEN.value;
				Hashing.slotMap[Hashing.KIT_TEN.index * -1908966999] = -2114137589 * ColorMode.TEN.value;
			}

			updated[Hashing.slotMap[updatedPart]] = KIT_BASE + kit;
			this.computeHash(-1164517325);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "oz.aq(" + ')');
		}
	}

	/**
	 * Same as setItemKit without a guard.
	 */
	public void setItemKitById(int itemId) {
		ItemDef item = EnumValue.loadItemDefinition(itemId, -302141334);
		this.equipmentIds[item.wearSlot * 1067819619] = ITEM_BASE + itemId;
		if(-1 != item.hiddenSlot * -2128541913) {
			this.equipmentIds[-2128541913 * item.hiddenSlot] = 0;
		}

		if(-1 != 1815638765 * item.secondHiddenSlot) {
			this.equipmentIds[1815638765 * item.secondHiddenSlot] = 0;
		}

		this.reload(-1456602952);
	}

	/**
	 * Body-kit range test, 256 to 2047.
	 */
	boolean isKitId(int id) {
		return id >= KIT_BASE && id < ITEM_BASE;
	}

	boolean isKitIdHigh(int id) {
		return id >= 1795893258 && id < 2048;
	}

	/**
	 * Returns the kit definition for the slot value minus 256; it may be null.
	 */
	HealthOverlayDefinition getKitDef(int id) {
		return ModeKind2.loadKind(id - KIT_BASE, 196262606);
	}

	/**
	 * Same writeLooks layout for self.
	 */
	public static void writeAppearanceStaticAlt(PlayerAppearance self, ByteBuffer2 buffer) {
		if(self == null) {
			self.writeLooksFourth(buffer);
		} else {
			buffer.putByte(-526446761 * self.gender, (byte)-19);

			int index;
			int kit;
			for(index = 0; index < 7; ++index) {
				int[] equipment = self.equipmentIds;
				int partIndex = index;
				if(null == Hashing.slotMap) {
					Hashing.slotMap = new int[7];
					Hashing.slotMap[Hashing.KIT_EIGHT.index * -1908966999] = -2114137589 * ColorMode.EIGHT.value;
					Hashing.slotMap[Hashing.KIT_ELEVEN.index * -1908966999] = 1167691589 * ColorMode.ELEVEN.value;
					Hashing.slotMap[-1908966999 * Hashing.KIT_FOUR.index] = -1954123999 * ColorMode.FOUR.value;
					Hashing.slotMap[-1438946535 * Hashing.KIT_SIX.index] = ColorMode.SIX.value * -2114137589;
					Hashing.slotMap[-1908966999 * Hashing.KIT_NINE.index] = -2114137589 * ColorMode.NINE.value;
					Hashing.slotMap[Hashing.KIT_SEVEN.index * -1908966999] = -2025022069 * ColorMode.SEVEN.value;
					Hashing.slotMap[-1938121866 * Hashing.KIT_TEN.index] = -2114137589 * ColorMode.TEN.value;
				}

				kit = equipment[Hashing.slotMap[partIndex]];
				if(kit == 0) {
					ByteBuffer2.putShortStatic2(buffer, -1, 718680907);
				} else {
					ByteBuffer2.putShortStatic2(buffer, kit - KIT_BASE, 1762451477);
				}
			}

			for(index = 0; index < 5; ++index) {
				buffer.putByte(self.colors[index], (byte)-39);
			}

		}
	}

	HealthOverlayDefinition getNpcDefAlt(int id) {
		return ModeKind2.loadKind(id - -1100566808, -810100712);
	}

	/**
	 * The arrays stay null until a setLooks variant runs, and the hash, the builders and the
	 * writers all need them.
	 */
	public PlayerAppearance() {
	}

	ItemDef getItemDef(int id) {
		return EnumValue.loadItemDefinition(id - 381581452, -899785573);
	}

	/**
	 * Returns id + 1536.
	 */
	int toNpcId(int id) {
		return ITEM_BASE + (id - 512);
	}

	// Table-driven hash over equipment, overrides, colors and gender; evicts the cached model of the previous hash
	void computeHash(int guard) {
		try {
			// The old key is kept so its hashCache entry can be removed once the new hash is
			// known.
			long previousHash = this.hash * 8189501649223314449L;
			long[] table = ByteBuffer2.crc64Table;
			this.hash = 3938639531752028943L;

			int i;
			for(i = 0; i < 12; ++i) {
				// Each call in this class passes -1164517325; any other value returns or throws at
				// the first check, leaving the hash partly built.
				if(guard != -1164517325) {
					return;
				}

				// Each slot feeds four bytes, high byte first; for example 2049 feeds 0x00, 0x00,
				// 0x08, 0x01, so a slot change anywhere alters the result.
				this.hash = (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.equipmentIds[i] >> 24) & 0xffL)]) * -3938639531752028943L;
				this.hash = -3938639531752028943L * (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.equipmentIds[i] >> 16) & 0xffL)]);
				this.hash = -3938639531752028943L * (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.equipmentIds[i] >> 8) & 0xffL)]);
				this.hash = -3938639531752028943L * (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.equipmentIds[i]) & 0xffL)]);
			}

			// Each override value feeds two bytes, high byte first; null arrays and null elements
			// add nothing.
			if(null != this.colorTextureOverrides) {
				if(guard != -1164517325) {
					throw new IllegalStateException();
				}

				for(i = 0; i < this.colorTextureOverrides.length; ++i) {
					if(guard != -1164517325) {
						return;
					}

					if(this.colorTextureOverrides[i] != null) {
						if(null != this.colorTextureOverrides[i].colorToReplaceWith) {
							if(guard != -1164517325) {
								throw new IllegalStateException();
							}

							for(int j = 0; j < this.colorTextureOverrides[i].colorToReplaceWith.length; ++j) {
								if(guard != -1164517325) {
									return;
								}

								this.hash = -3938639531752028943L * (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.colorTextureOverrides[i].colorToReplaceWith[j] >> 8) & 0xffL)]);
								this.hash = -3938639531752028943L * (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.colorTextureOverrides[i].colorToReplaceWith[j]) & 0xffL)]);
							}
						}

						if(null != this.colorTextureOverrides[i].textureToReplaceWith) {
							if(guard != -1164517325) {
								throw new IllegalStateException();
							}

							for(int j = 0; j < this.colorTextureOverrides[i].textureToReplaceWith.length; ++j) {
								if(guard != -1164517325) {
									throw new IllegalStateException();
								}

								this.hash = -3938639531752028943L * (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.colorTextureOverrides[i].textureToReplaceWith[j] >> 8) & 0xffL)]);
								this.hash = -3938639531752028943L * (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.colorTextureOverrides[i].textureToReplaceWith[j]) & 0xffL)]);
							}
						}
					}
				}
			}

			// Only the low byte of each colour is fed, so indexes that differ by a multiple of 256
			// give the same hash here.
			for(i = 0; i < 5; ++i) {
				if(guard != -1164517325) {
					throw new IllegalStateException();
				}

				this.hash = -3938639531752028943L * (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.colors[i]) & 0xffL)]);
			}

			// Only the low byte of the gender is fed.
			this.hash = -3938639531752028943L * (this.hash * 8189501649223314449L >>> 8 ^ table[(int)((this.hash * 8189501649223314449L ^ this.gender * -526446761) & 0xffL)]);
			// When previousHash is 0 (the field's starting value) the changed-hash removal is
			// skipped; otherwise a changed hash removes the old entry and returns.
			if(0L != previousHash) {
				if(guard != -1164517325) {
					return;
				}

				if(this.hash * 8189501649223314449L != previousHash) {
					hashCache.remove(previousHash);
					return;
				}

				if(guard != -1164517325) {
					throw new IllegalStateException();
				}
			}

			// An unchanged hash still drops its own entry when hasOverrides is set, forcing a
			// rebuild on the next draw.
			if(!this.hasOverrides) {
				return;
			}

			if(guard != -1164517325) {
				return;
			}

			hashCache.remove(previousHash);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "oz.au(" + ')');
		}
	}

	/**
	 * Same as buildKitIds without a guard.
	 */
	int[] createKitIds(int genderId) {
		int[] kits = new int[12];

		for(int part = 0; part < 7; ++part) {
			findKitSlot(genderId, kits, part);
		}

		return kits;
	}

	/**
	 * Returns the look as an animated model: a transform gives the NPC's animated model; otherwise
	 * the lit static model is fetched from hashCache or built and cached, then posed by one
	 * animation, blended from two, or shared unposed when there is none. A guard of -811010873
	 * throws.
	 */
	public ModelData2 buildCompositeModel(AnimSequence primary, int primaryFrame, AnimSequence secondary, int secondaryFrame, int guard) {
		try {
			if(-1 != this.transformedNpcId * -2061213481) {
				if(guard == -811010873) {
					throw new IllegalStateException();
				} else {
					return ObjectDef.getAnimatedModel(ObjectDefLoader.load(this.transformedNpcId * -2061213481, -604252385), primary, primaryFrame, secondary, secondaryFrame, null, (byte)-68);
				}
			} else {
				// Starts from the appearance hash; animation slot changes below are XORed into it
				// so each variant gets its own cache entry.
				long key = this.hash * 8189501649223314449L;
				int[] equipment = this.equipmentIds;
				// The block exits early when the primary animation sets neither of its two slot
				// values, leaving the live equipment and the plain hash in use.
				overrides: {
					if(null != primary) {
						if(guard == -811010873) {
							throw new IllegalStateException();
						}

						if(primary.delayOffset * 562023531 < 0) {
							if(guard == -811010873) {
								throw new IllegalStateException();
							}

							if(primary.loopLength * 1931301869 < 0) {
								break overrides;
							}

							if(guard == -811010873) {
								throw new IllegalStateException();
							}
						}

						// Works on a copy so that the animation's slot values never change the
						// stored equipment or its hash.
						equipment = new int[12];
						System.arraycopy(this.equipmentIds, 0, equipment, 0, equipment.length);
						if(primary.delayOffset * 562023531 >= 0) {
							if(guard == -811010873) {
								throw new IllegalStateException();
							}

							// Mixes the change into bits 40 and up; for delayOffset 600 over a
							// slot holding 2100 the key is XORed with (600 - 2100) << 40, that is
							// -1500 << 40.
							key ^= (long)(primary.delayOffset * 562023531 - this.equipmentIds[-2114137589 * ColorMode.FIVE.value]) << 40;
							equipment[ColorMode.FIVE.value * -2114137589] = toNpcIdStatic(this, primary.delayOffset * 562023531, -636594995);
						}

						if(primary.loopLength * 1931301869 >= 0) {
							if(guard == -811010873) {
								throw new IllegalStateException();
							}

							// Same for the second value, shifted by 48 so it lands in different
							// bits from the first.
							key ^= (long)(primary.loopLength * 1931301869 - this.equipmentIds[-2114137589 * ColorMode.THREE.value]) << 48;
							equipment[-2114137589 * ColorMode.THREE.value] = toNpcIdStatic(this, 1931301869 * primary.loopLength, -679057392);
						}
					}
				}

				// A hit skips both the readiness check and the build.
				ModelData2 model = (ModelData2)LruCache.get(hashCache, key);
				if(model == null) {
					if(guard == -811010873) {
						throw new IllegalStateException();
					}

					boolean missing = false;

					int index;
					// Checks full-model readiness of each kit and item that will be drawn,
					// including any slot values the animation put in.
					for(index = 0; index < 12; ++index) {
						int id = equipment[index];
						if(isKitIdStatic(this, id, 1915861852)) {
							if(guard == -811010873) {
								throw new IllegalStateException();
							}

							HealthOverlayDefinition kit = getKitDefStatic(this, id, -803180776);
							if(null != kit) {
								if(guard == -811010873) {
									throw new IllegalStateException();
								}

								if(!kit.isFullModelReady((byte)96)) {
									if(guard == -811010873) {
										throw new IllegalStateException();
									}

									missing = true;
								}
							}
						}

						if(isNpcSlot(this, id, -73765989)) {
							Widget2 override;
							if(null == this.colorTextureOverrides) {
								if(guard == -811010873) {
									throw new IllegalStateException();
								}

								override = null;
							} else {
								override = this.colorTextureOverrides[index];
							}

							Widget2 slotOverride = override;
							if(!ItemDef.isModelReady(this.getNpcDef(id, 1001484861), -526446761 * this.gender, slotOverride, -2146874072)) {
								if(guard == -811010873) {
									throw new IllegalStateException();
								}

								missing = true;
							}
						}
					}

					if(missing) {
						if(guard == -811010873) {
							throw new IllegalStateException();
						}

						// While parts load, the last model this appearance stored is reused so the
						// character keeps its previous look instead of vanishing; only when that
						// is gone too does the method return null.
						if(-1L != 6855535478392845543L * this.lastCacheKey) {
							model = (ModelData2)LruCache.get(hashCache, 6855535478392845543L * this.lastCacheKey);
						}

						if(null == model) {
							if(guard == -811010873) {
								throw new IllegalStateException();
							}

							return null;
						}
					}

					if(null == model) {
						if(guard == -811010873) {
							throw new IllegalStateException();
						}

						// Runs only when nothing was found, neither a hit nor a fallback; a
						// fallback model is returned as is and isn't stored under the new key.
						Model2[] parts = new Model2[12];
						int count = 0;

						for(index = 0; index < 12; ++index) {
							if(guard == -811010873) {
								throw new IllegalStateException();
							}

							int id = equipment[index];
							if(isKitIdStatic(this, id, -1497475072)) {
								if(guard == -811010873) {
									throw new IllegalStateException();
								}

								HealthOverlayDefinition kit = getKitDefStatic(this, id, 131993707);
								Model2 part = null;
								if(kit != null) {
									if(guard == -811010873) {
										throw new IllegalStateException();
									}

									part = kit.getFullModel(-786824558);
								}

								if(null != part) {
									if(guard == -811010873) {
										throw new IllegalStateException();
									}

									parts[count++] = part;
								}
							}

							if(isNpcSlot(this, id, -843444639)) {
								if(guard == -811010873) {
									throw new IllegalStateException();
								}

								ItemDef item = this.getNpcDef(id, -810448492);
								Widget2 override;
								if(null == this.colorTextureOverrides) {
									if(guard == -811010873) {
										throw new IllegalStateException();
									}

									override = null;
								} else {
									override = this.colorTextureOverrides[index];
								}

								Widget2 slotOverride = override;
								Model2 part = item.getFullModel(this.gender * -526446761, slotOverride, 23609991);
								if(part != null) {
									if(guard == -811010873) {
										throw new IllegalStateException();
									}

									parts[count++] = part;
								}
							}
						}

						Model2 combined = new Model2(parts, count);

						// Same palette-length checks as buildModel.
						for(index = 0; index < 5; ++index) {
							if(this.colors[index] < colorPalettes[index].length) {
								if(guard == -811010873) {
									throw new IllegalStateException();
								}

								combined.recolor(SpriteCompositor.sourceColors[index], colorPalettes[index][this.colors[index]]);
							}

							if(this.colors[index] < textureColors[index].length) {
								if(guard == -811010873) {
									throw new IllegalStateException();
								}

								combined.recolor(defaultColors[index], textureColors[index][this.colors[index]]);
							}
						}

						// Lights the merged parts with the fixed values shown; the lit result, not
						// the raw merge, is what hashCache stores.
						model = combined.light(64, 850, -30, -50, -30);
						hashCache.put(model, key);
						// Remembers the key for the fallback path, written in the field's
						// multiplied form.
						this.lastCacheKey = key * -2974517466410623273L;
					}
				}

				// With no animation at all the cached model is shared rather than posed.
				if(null == primary) {
					if(guard == -811010873) {
						throw new IllegalStateException();
					}

					if(null == secondary) {
						return model.toSharedModel(true);
					}
				}

				ModelData2 animated;
				// Both animations blend; otherwise the one present poses the model for its frame.
				if(primary != null && secondary != null) {
					if(guard == -811010873) {
						throw new IllegalStateException();
					}

					animated = primary.animateBlendSimple(model, primaryFrame, secondary, secondaryFrame, 19841641);
				} else if(null != primary) {
					if(guard == -811010873) {
						throw new IllegalStateException();
					}

					animated = primary.animateFrame(model, primaryFrame, (byte)31);
				} else {
					animated = secondary.animateFrame(model, secondaryFrame, (byte)14);
				}

				return animated;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "oz.ai(" + ')');
		}
	}

	/**
	 * True when id lies between the LOWEST and HIGHEST LocationType ids inclusive; a guard other
	 * than -1970936975 throws once id reaches the lower bound.
	 */
	public static boolean isMainNpc(int id, int guard) {
		try {
			if(id >= -93451035 * LocationType.LOWEST.id) {
				if(guard != -1970936975) {
					throw new IllegalStateException();
				}

				if(id <= LocationType.HIGHEST.id * -93451035) {
					return true;
				}
			}

			return false;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "oz.at(" + ')');
		}
	}

	// Restores client session state to its defaults
	static void resetClientState(byte guard) {
		try {
			// Any guard of 1 or less throws or returns at the first check reached, so callers pass
			// a value above 1.
			client.logoutTimer = -7781142521423772267L;
			if(null != Layer.cachedConfig) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				Layer.cachedConfig.cursor = 0;
			}

			client.sceneDirty = true;
			client.minimapDirty = true;
			client.lastHeartbeat = -3705065485295838517L;
			ClientStateHolder.entries = new EntryList();
			// Clears the writer's buffer and pending state, then forgets the current and recent
			// packets so nothing left from the old session is sent.
			client.packetWriter.clearBuffer(-297167975);
			client.packetWriter.pendingBytes = 0;
			client.packetWriter.buffer.offset = 0;
			client.packetWriter.currentPacket = null;
			client.packetWriter.lastPacket = null;
			client.packetWriter.previousPacket = null;
			client.packetWriter.olderPacket = null;
			client.packetWriter.packetLength = 0;
			client.packetWriter.idleTicks = 0;
			client.pendingX = 0;
			client.pendingY = 0;
			client.updateTimer = 0;
			StateReset.clear(-2128175656);
			LoadState.update(0, (byte)86);
			ObjectCache.entries.clear();
			ObjectCache.nodeCache.reset();
			ObjectCache.nullNode.clear();
			ObjectCache.counter = 0;
			client.markerType = 0;
			client.menuOpen = false;
			RenderQueue.count = 0;
			client.resetView(-1);
			client.viewOffset = 0;
			client.viewAngle = 0;
			ClanMember2.sharedWorldData = null;
			client.selectedTab = 0;
			client.selectedItem = -547773465;
			client.itemSelectionState = 0;
			client.spellSelectionState = 0;
			client.primaryFilter = EnumValue.ZERO;
			client.secondaryFilter = EnumValue.ZERO;
			client.eventQueue.clearObjects(1766996647);
			client.followTarget = -646716199;
			client.projectiles.clear();
			client.graphicsObjects.clearObjects(-1777885476);
			FriendListManager.resetLoadStageStatic(SlotMatcher.friendListManager, -1334844356);
			Arrays.fill(PackedBits.values, 0);
			Arrays.fill(PackedBits.bitData, 0);
			if(ModeFlags.varcStore != null) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				VarClientStore.clearTransientOf(ModeFlags.varcStore, -396416853);
			}

			client.activeDialog = -472975039;
			if(-1 != client.rootInterface * 1230015341) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				ArchiveCache.unloadGroup(DownloadWorker.sharedLoader, 1230015341 * client.rootInterface, (byte)37);
			}

			// Each open component group is processed before the table is cleared at 2352; clearing
			// first would skip that step.
			for(Actor3 node = (Actor3)client.componentGroups.firstEntry(); null != node; node = (Actor3)client.componentGroups.nextEntry()) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				Coordinate.processLogout(node, true, -788686614);
			}

			client.rootInterface = -2064660069;
			client.componentGroups.clear();
			client.focusedWidget = null;
			StateReset.clear(-1724274775);
			// The local appearance goes back to default kits for gender 0, all five colours 0 and
			// no transform.
			client.localAppearance.setLooks(null, null, new int[]{0, 0, 0, 0, 0}, 0, -1, (byte)39);

			// Clears eight menu options, refreshing each and resetting its flag.
			for(int i = 0; i < 8; ++i) {
				client.menuOptions[i] = null;
				client.refreshMenuOption(i);
				client.menuOptionFlags[i] = false;
			}

			CacheHolder.table = new NodeHashTable2(32);
			client.redrawAll = true;

			// Marks the 100 redraw rectangles for a full repaint.
			for(int i = 0; i < 100; ++i) {
				if(guard <= 1) {
					return;
				}

				client.rectRedraw[i] = true;
			}

			// Only with a cipher set does it queue a WINDOW_STATUS packet holding the window mode
			// byte and the canvas width and height.
			if(null != client.packetWriter) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				if(client.packetWriter.cipher != null) {
					CacheSlot packet = OrderedComparator.createPool(PacketType.WINDOW_STATUS, client.packetWriter.cipher, -2024728715);
					packet.buffer.putByte(ClientState.getWindowMode(-1345243266), (byte)-117);
					ByteBuffer2.putShortStatic2(packet.buffer, client.canvasWidth * 1240233703, 1560646326);
					ByteBuffer2.putShortStatic2(packet.buffer, ClientConfig.canvasHeight * 948767385, -470426691);
					client.packetWriter.send(packet, (short)17257);
				}
			}

			Globals.selectedObject = null;
			client.clearHover(-1);
			AuthScheme.pendingLogin = null;
			Arrays.fill(client.hoverTargets, null);
			ItemNotifier.notifications = null;
			client.clearTargets(-1);
			Arrays.fill(client.targetNames, null);

			// Gives each of the eight offer slots a new GeOffer and refreshes it.
			for(int i = 0; i < 8; ++i) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				client.offers[i] = new GeOffer();
				client.refreshOffer(i);
			}

			Task.current = null;
			client.exchangeStatus = 0;
			client.exchangeIndex = 0;
			client.exchangeCount = 0;
			client.exchangeTimer = 0;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "oz.hz(" + ')');
		}
	}

	/**
	 * Live array: a caller that writes to it must call setHash so the cached model and id follow.
	 */
	@Override
	public int[] getEquipmentIds() {
		return equipmentIds;
	}

	/**
	 * Stores the overrides, flag and seed before setLooks so the hash inside setLooks covers them;
	 * used by the copy constructor.
	 */
	public static void setLooksFull(PlayerAppearance self, int[] kits, int[] equipment, Widget2[] overrides, boolean overrideFlag, int[] colorIds, int genderId, int npcDefIdx, int seedValue, byte guard) {
		if(self == null) {
			self.setLooksFullInstance(kits, kits, overrides, overrideFlag, kits, genderId, genderId, genderId, guard);
		}

		try {
			self.colorTextureOverrides = overrides;
			self.hasOverrides = overrideFlag;
			self.seed = seedValue * 1068968627;
			self.setLooks(kits, equipment, colorIds, genderId, npcDefIdx, (byte)52);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "oz.at(" + ')');
		}
	}

	/**
	 * Gender 1 counts as female; any other value, including 0, is not.
	 */
	@Override
	public boolean isFemale() {
		return getGender() == 1;
	}


	/**
	 * Instance form of setLooksFull with the same order of steps.
	 */
	public void setLooksFullInstance(int[] kits, int[] equipment, Widget2[] overrides, boolean overrideFlag, int[] colorIds, int genderId, int npcDefIdx, int seedValue, byte guard) {
		try {
			this.colorTextureOverrides = overrides;
			this.hasOverrides = overrideFlag;
			this.seed = seedValue * 1068968627;
			this.setLooks(kits, equipment, colorIds, genderId, npcDefIdx, (byte)52);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "oz.at(" + ')');
		}
	}

	/**
	 * Writes a raw value with no range check, so the caller must encode kits as 256 + id and items
	 * as 2048 + id; then rehashes.
	 */
	public void setKitSlot(int slot, int id, int guard) {
		try {
			this.equipmentIds[slot] = id;
			this.computeHash(-1164517325);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "oz.ay(" + ')');
		}
	}

	/**
	 * Calls LruCache.flushAll; the arguments play no part when game isn't null.
	 */
	public static void flushCaches(client game, boolean flag) {
		if(game == null) {
			game.getRasterizer3D_clipMidY2();
		}

		LruCache.flushAll();

	}

	/**
	 * Returns the kit definition for the slot value minus 256, as getKitDefStatic does.
	 */
	HealthOverlayDefinition loadKitDef(int id, int guard) {
		try {
			return ModeKind2.loadKind(id - KIT_BASE, 415012124);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "oz.av(" + ')');
		}
	}

	/**
	 * Body-kit range test, 256 to 2047; a guard of -739220254 throws once id reaches 256.
	 */
	boolean isKitSlot(int id, int guard) {
		try {
			if(id >= KIT_BASE) {
				if(guard == -739220254) {
					throw new IllegalStateException();
				}

				if(id < ITEM_BASE) {
					if(guard == -739220254) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "oz.ag(" + ')');
		}
	}

	/**
	 * Item range test, 2048 and above.
	 */
	boolean isNpcIdCheck(int id, int guard) {
		try {
			return id >= ITEM_BASE;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "oz.ah(" + ')');
		}
	}

	/**
	 * Writes the same fields as writeLooks, but the gender goes through putByteOffsetAlt and the
	 * colours through putUnsignedSmart, so a reader must expect those encodings.
	 */
	public void writeLooksFourth(ByteBuffer2 buffer) {
		buffer.putByteOffsetAlt(-526446761 * this.gender, (byte)-19);

		int kit;
		int index;
		for(index = 0; index < 7; ++index) {
			int[] equipment = this.equipmentIds;
			int partIndex = index;
			// If this method is the first to find Hashing.slotMap null, the map it builds is the
			// one the other methods here then use.
			if(null == Hashing.slotMap) {
				Hashing.slotMap = new int[7];
				Hashing.slotMap[Hashing.KIT_FOUR.index * -1908966999] = -2114137589 * ColorMode.ELEVEN.value;
				Hashing.slotMap[Hashing.KIT_ELEVEN.index * -1908966999] = 1167691589 * ColorMode.TEN.value;
				Hashing.slotMap[-1908966999 * Hashing.KIT_NINE.index] = -1954123999 * ColorMode.NINE.value;
				Hashing.slotMap[-1438946535 * Hashing.KIT_NINE.index] = ColorMode.TEN.value * -2114137589;
				Hashing.slotMap[-1908966999 * Hashing.KIT_SIX.index] = -2114137589 * ColorMode.SIX.value;
				Hashing.slotMap[Hashing.KIT_SIX.index * -1908966999] = -2025022069 * ColorMode.FOUR.value;
				Hashing.slotMap[-1938121866 * Hashing.KIT_SIX.index] = -2114137589 * ColorMode.EIGHT.value;
			}

			kit = equipment[Hashing.slotMap[partIndex]];
			if(kit == 0) {
				ByteBuffer2.putShortStatic2(buffer, -1, 718680907);
			} else {
				ByteBuffer2.putShortStatic2(buffer, kit - KIT_BASE, 1762451477);
			}
		}

		for(index = 0; index < 5; ++index) {
			buffer.putUnsignedSmart(this.colors[index], (byte)-39);
		}

	}

	/**
	 * Same layout as writeLooks, except the colours go through putUnsignedSmart; guard must be
	 * negative or the part loop throws.
	 */
	public void writeLooksFifth(ByteBuffer2 buffer, byte guard) {
		try {
			buffer.putByte(-526446761 * this.gender, (byte)-16);

			int index;
			int kit;
			for(index = 0; index < 7; ++index) {
				if(guard >= 0) {
					throw new IllegalStateException();
				}

				int[] equipment = this.equipmentIds;
				int partIndex = index;
				if(null == Hashing.slotMap) {
					Hashing.slotMap = new int[7];
					Hashing.slotMap[Hashing.KIT_TEN.index * -1908966999] = -2114137589 * ColorMode.FIVE.value;
					Hashing.slotMap[Hashing.KIT_ELEVEN.index * -1908966999] = -2114137589 * ColorMode.NINE.value;
					Hashing.slotMap[-1908966999 * Hashing.KIT_TEN.index] = -2114137589 * ColorMode.EIGHT.value;
					Hashing.slotMap[-1908966999 * Hashing.KIT_FOUR.index] = ColorMode.NINE.value * -2114137589;
					Hashing.slotMap[-1908966999 * Hashing.KIT_NINE.index] = -2114137589 * ColorMode.TEN.value;
					Hashing.slotMap[Hashing.KIT_TEN.index * -1908966999] = -2114137589 * ColorMode.NINE.value;
					Hashing.slotMap[-1908966999 * Hashing.KIT_FOUR.index] = -2114137589 * ColorMode.SEVEN.value;
				}

				kit = equipment[Hashing.slotMap[partIndex]];
				if(kit == 0) {
					ByteBuffer2.putShortStatic2(buffer, -1, 1604007170);
				} else {
					ByteBuffer2.putShortStatic2(buffer, kit - KIT_BASE, 2063879874);
				}
			}

			for(index = 0; index < 5; ++index) {
				if(guard >= 0) {
					return;
				}

				buffer.putUnsignedSmart(this.colors[index], (byte)-64);
			}

		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "oz.al(" + ')');
		}
	}

	/**
	 * Returns id + 1536, the same as toNpcIdStatic.
	 */
	int npcBaseOffset(int id, int guard) {
		try {
			return ITEM_BASE + (id - 512);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "oz.ax(" + ')');
		}
	}
}
