/*
 * Decodes health bar definitions from group 33 of a config archive, caches them, and loads their
 * front and back sprites through one shared 64-entry sprite cache; it also renders item icon
 * sprites. A lookup such as getDefinition checks definitionCache first. On a miss it reads the
 * archive file and runs decode, which feeds opcodes to readOpcode until a zero opcode and then
 * posts a PostHealthBarConfig event. Both archives are static and must be set through setArchives,
 * setSpriteArchives or initArchives before any lookup or sprite load. Each sprite getter tests the
 * sprite id, then the cache, then the sprite archive.
 */
package unnamed;

import net.runelite.api.HealthBarConfig;
import net.runelite.api.events.PostHealthBarConfig;

/**
 * Gives RuneLite code access to the decoded fields through the HealthBarConfig getters, which
 * apply a second multiplier to each stored value when reading it.
 */
public class HealthBarDefinition extends CacheNode implements HealthBarConfig {
	static int cycleCounter;
	public int width;
	public int height;
	public int definitionId;
	public int padding;
	int frontSpriteId;
	int spriteId;
	public int borderWidth;
	public int backgroundColor;
	public int gradientColor;
	public int spacing;
	static final int LIMIT = 30;
	static final int defaultWidth = 70;
	/**
	 * Keyed by the plain definition id. It also holds definitions whose file was missing and so
	 * kept their constructor defaults.
	 */
	static LruCache definitionCache = new LruCache(64);
	/**
	 * Keyed by the plain sprite id and used by both the front and back loaders, so an id used as
	 * both front and back sprite yields one cached bitmap.
	 */
	static LruCache spriteCache = new LruCache(64);
	/**
	 * Read at group 33 by every definition lookup. It stays null until one of the archive setters
	 * runs.
	 */
	static Archive configArchive;
	static Archive spriteArchive;

	/**
	 * Reads opcode records until a zero byte, then announces the filled definition. Callers in
	 * this class pass check values below -528940732.
	 */
	public static void decode(HealthBarDefinition definition, ByteBuffer2 buffer, int check) {
		if (definition == null) {
			definition.readOpcodeVariant(buffer, check);
		}

		try {
			while (true) {
				int opcode = buffer.readUnsignedByte((byte) -125);
				if (opcode == 0) {
					// Both branches post and return, so check only selects which branch runs.
					if (check >= -528940732) {
						// The event fires only after a clean terminating zero. If the buffer ends
						// first, the read throws and the catch below wraps it, so no event is
						// posted.
						definition.post2(buffer);
						return;
					}

					definition.post2(buffer);
					return;
				}

				// Passes the one check value readOpcode accepts, so no opcode throws.
				definition.readOpcode(buffer, opcode, -236442452);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hi.ac(" + ')');
		}
	}

	/**
	 * After clearing, the next lookups re-read the archives. clearCaches does the same.
	 */
	public static void clearAllCaches() {
		LruCache.clear(definitionCache);
		LruCache.clear(spriteCache);
	}

	// Field values are kept multiplied by fixed constants; the defaults below are stored in that form.
	HealthBarDefinition() {
		this.width = 1326171791;
		this.height = -502533995;
		this.borderWidth = -2060542839;
		this.gradientColor = -466479577;
		this.frontSpriteId = 424496423;
		this.spriteId = -1351747781;
		this.backgroundColor = 1256668458;
		this.spacing = -716199354;
		this.padding = 0;
	}

	/**
	 * Each opcode consumes a fixed payload: a short for 1, 5 and 11, a byte for 2, 3, 6, 14 and
	 * 15, a smart int for 7 and 8, and nothing for 4. An unknown opcode consumes nothing, so its
	 * payload byte would be read as the next opcode. A check other than -236442452 throws on most
	 * field opcodes, but on 14 it returns without reading.
	 */
	void readOpcode(ByteBuffer2 buffer, int opcode, int check) {
		try {
			if (1 == opcode) {
				// The value is read and discarded only to keep the buffer aligned with the next
				// opcode. Opcode 6 does the same with a byte.
				buffer.readUnsignedShort(-2120422030);
			} else if (opcode == 2) {
				if (check == -236442452) {
					this.width = buffer.readUnsignedByte((byte) -114) * 1335798385;
				} else {
					throw new IllegalStateException();
				}
			} else if (opcode == 3) {
				if (check == -236442452) {
					this.height = buffer.readUnsignedByte((byte) -98) * -1938916757;
				} else {
					throw new IllegalStateException();
				}
			} else if (opcode == 4) {
				if (check == -236442452) {
					// Opcode 4 carries no payload. Opcode 11 also writes borderWidth, so whichever
					// of the two comes later in the stream wins.
					this.borderWidth = 0;
				} else {
					throw new IllegalStateException();
				}
			} else if (opcode == 5) {
				if (check == -236442452) {
					this.backgroundColor = buffer.readUnsignedShort(926414614) * 1367799271;
				} else {
					throw new IllegalStateException();
				}
			} else if (6 == opcode) {
				buffer.readUnsignedByte((byte) -12);
			} else if (7 == opcode) {
				// Sprite ids use the variable-length smart encoding. A negative decoded id makes
				// the sprite getters return null.
				this.frontSpriteId = ByteBuffer2.readSmartInt(buffer, (byte) 36) * -424496423;
			} else if (opcode == 8) {
				this.spriteId = ByteBuffer2.readSmartInt(buffer, (byte) -35) * 1351747781;
			} else if (opcode == 11) {
				if (check == -236442452) {
					this.borderWidth = buffer.readUnsignedShort(-81227571) * 2060542839;
				} else {
					throw new IllegalStateException();
				}
			} else if (14 == opcode) {
				if (check != -236442452) {
					return;
				}

				this.spacing = buffer.readUnsignedByte((byte) 0) * -882866771;
			} else if (15 == opcode) {
				if (check == -236442452) {
					this.padding = buffer.readUnsignedByte((byte) -67) * -906260041;
				} else {
					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hi.ap(" + ')');
		}
	}

	/**
	 * getHealthBarBackSprite passes -1730060620. That is not -1441809450, so neither throw fires,
	 * and the result is null for a negative id, the cached bitmap, or a freshly loaded one.
	 */
	public Bitmap getBackSprite(int check) {
		try {
			if (59520525 * spriteId < 0) {
				if (check == -1441809450) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				Bitmap cached = (Bitmap)LruCache.get(spriteCache, 59520525 * spriteId);
				if (cached != null) {
					if (check == -1441809450) {
						throw new IllegalStateException();
					}

					return cached;
				} else {
					// A null load is not cached, so a missing sprite is asked for again on every
					// call.
					Bitmap loaded = DefinitionLoader.loadSprite(spriteArchive, spriteId * 59520525, 0, 1142625403);

					if (null != loaded) {
						spriteCache.put(loaded, 59520525 * spriteId);
					}

					return loaded;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hi.ao(" + ')');
		}
	}

	@Override
	public Bitmap getHealthBarBackSprite() {
		return this.getBackSprite(-1730060620);
	}

	/**
	 * Follows the same steps as getBackSprite without the check argument. findBackSprite and
	 * loadBackSpriteFor do likewise.
	 */
	public Bitmap loadBackSprite() {
		if (59520525 * spriteId < 0) {
			return null;
		} else {
			Bitmap cached = (Bitmap)LruCache.get(spriteCache, 59520525 * spriteId);
			if (cached != null) {
				return cached;
			} else {
				Bitmap loaded = DefinitionLoader.loadSprite(spriteArchive, spriteId * 59520525, 0, 1814570908);

				if (null != loaded) {
					spriteCache.put(loaded, 59520525 * spriteId);
				}

				return loaded;
			}
		}
	}

	@Override
	public int getHealthBarFrontSpriteId() {
		// Applies the read multiplier that loadFrontSprite and the other front-sprite loaders use
		// on frontSpriteId.
		return this.frontSpriteId * -1248285335;
	}

	/**
	 * The buffer is not read. decode calls this before getDefinition puts the definition into the
	 * cache, so a listener can adjust it, for example through setPadding, before any caller sees
	 * it.
	 */
	public void post2(ByteBuffer2 buffer) {
		PostHealthBarConfig config = new PostHealthBarConfig();
		config.setHealthBarConfig(this);
		BaseStore.gameClient.getCallbacks().post(config);
	}

	/**
	 * setSpriteArchives and initArchives assign the same two statics in the same way.
	 */
	public static void setArchives(Archive configArchive, Archive spriteArchive) {
		HealthBarDefinition.configArchive = configArchive;
		HealthBarDefinition.spriteArchive = spriteArchive;
	}

	public static void setSpriteArchives(Archive configArchive, Archive spriteArchive) {
		HealthBarDefinition.configArchive = configArchive;
		HealthBarDefinition.spriteArchive = spriteArchive;
	}

	/**
	 * Static form of the back-sprite load. It reads the id from the given definition instead of
	 * this.
	 */
	public static Bitmap loadBackSpriteFor(HealthBarDefinition definition) {
		if (59520525 * definition.spriteId < 0) {
			return null;
		} else {
			Bitmap cached = (Bitmap)LruCache.get(spriteCache, definition.spriteId * 59520525);
			if (cached != null) {
				return cached;
			} else {
				Bitmap loaded = DefinitionLoader.loadSprite(spriteArchive, definition.spriteId * 59520525, 0, -953655713);

				if (null != loaded) {
					spriteCache.put(loaded, 59520525 * definition.spriteId);
				}

				return loaded;
			}
		}
	}

	static final int getTick(int check) {
		try {
			return ViewportMouse.x * 1879042057;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hi.au(" + ')');
		}
	}

	/**
	 * Static form of the opcode reader with the same payload widths as readOpcode. It has no check
	 * argument, so opcode 14 always reads its byte.
	 */
	public static void decodeFields(HealthBarDefinition definition, ByteBuffer2 buffer, int opcode) {
		if (definition == null) {
			((HealthBarConfig) definition).getHealthBarFrontSprite();
		}

		if (1 == opcode) {
			buffer.readUnsignedShort(-2040421275);
		} else if (opcode == 2) {
			definition.width = buffer.readUnsignedByte((byte) -37) * 1335798385;
		} else if (opcode == 3) {
			definition.height = buffer.readUnsignedByte((byte) -40) * -1938916757;
		} else if (opcode == 4) {
			definition.borderWidth = 0;
		} else if (opcode == 5) {
			definition.backgroundColor = buffer.readUnsignedShort(-1015452495) * 1367799271;
		} else if (6 == opcode) {
			buffer.readUnsignedByte((byte) -89);
		} else if (7 == opcode) {
			definition.frontSpriteId = ByteBuffer2.readSmartInt(buffer, (byte) -53) * -424496423;
		} else if (opcode == 8) {
			definition.spriteId = ByteBuffer2.readSmartInt(buffer, (byte) 66) * 1351747781;
		} else if (opcode == 11) {
			definition.borderWidth = buffer.readUnsignedShort(-960001768) * 2060542839;
		} else if (14 == opcode) {
			definition.spacing = buffer.readUnsignedByte((byte) -56) * -882866771;
		} else if (15 == opcode) {
			definition.padding = buffer.readUnsignedByte((byte) -29) * -906260041;
		}
	}

	/**
	 * For example, id 5 on a cold cache reads file 5 of group 33, decodes it and caches it under
	 * key 5, so a second call returns the same object without touching the archive.
	 */
	public static HealthBarDefinition getDefinition(int id) {
		HealthBarDefinition definition = (HealthBarDefinition)LruCache.get(definitionCache, id);
		if (null != definition) {
			return definition;
		} else {
			// When data is null the new definition keeps its constructor defaults but is still
			// cached. Missing ids are therefore not fetched again until the cache is cleared.
			byte[] data = configArchive.getFile(33, id, (byte) 0);
			definition = new HealthBarDefinition();
			// The id is stored multiplied, like the decoded fields.
			definition.definitionId = -1428106311 * id;
			if (null != data) {
				decode(definition, new ByteBuffer2(data), -1685067786);
			}

			definitionCache.put(definition, id);
			return definition;
		}
	}

	public static void initArchives(Archive configArchive, Archive spriteArchive) {
		HealthBarDefinition.configArchive = configArchive;
		HealthBarDefinition.spriteArchive = spriteArchive;
	}

	public static void clearCaches() {
		LruCache.clear(definitionCache);
		LruCache.clear(spriteCache);
	}

	@Override
	public Bitmap getHealthBarFrontSprite() {
		// 548633291 is below 808315763, so getFrontSpriteFor takes its normal path and never
		// throws here.
		return getFrontSpriteFor(this, 548633291);
	}

	public int getBarSpacing() {
		// Applies the read multiplier for spacing, which opcode 14 stores.
		return this.spacing * 682173989;
	}

	/**
	 * Same loop as decode, but without posting the event and without wrapping exceptions.
	 */
	void decodeLoop(ByteBuffer2 buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -17);
			if (opcode == 0) {
				return;
			}

			this.readOpcode(buffer, opcode, -236442452);
		}
	}

	/**
	 * Follows the same cache, archive and decode steps as getDefinition. fetchDefinition does
	 * likewise.
	 */
	public static HealthBarDefinition loadDefinition(int id) {
		HealthBarDefinition definition = (HealthBarDefinition)LruCache.get(definitionCache, id);
		if (null != definition) {
			return definition;
		} else {
			byte[] data = configArchive.getFile(33, id, (byte) 0);
			definition = new HealthBarDefinition();
			definition.definitionId = -1428106311 * id;
			if (null != data) {
				decode(definition, new ByteBuffer2(data), -1542000531);
			}

			definitionCache.put(definition, id);
			return definition;
		}
	}

	@Override
	public void setPadding(int padding) {
		// Uses the same factor as opcode 15, so padding set here reads back the same way as
		// decoded padding.
		this.padding = padding * -906260041;
	}

	/**
	 * Same payload widths and field writes as decodeOne and the static decodeFields.
	 */
	void applyOpcode(ByteBuffer2 buffer, int opcode) {
		if (1 == opcode) {
			buffer.readUnsignedShort(-111150219);
		} else if (opcode == 2) {
			this.width = buffer.readUnsignedByte((byte) -24) * 1335798385;
		} else if (opcode == 3) {
			this.height = buffer.readUnsignedByte((byte) -117) * -1938916757;
		} else if (opcode == 4) {
			this.borderWidth = 0;
		} else if (opcode == 5) {
			this.backgroundColor = buffer.readUnsignedShort(-776525810) * 1367799271;
		} else if (6 == opcode) {
			buffer.readUnsignedByte((byte) -44);
		} else if (7 == opcode) {
			this.frontSpriteId = ByteBuffer2.readSmartInt(buffer, (byte) -34) * -424496423;
		} else if (opcode == 8) {
			this.spriteId = ByteBuffer2.readSmartInt(buffer, (byte) -113) * 1351747781;
		} else if (opcode == 11) {
			this.borderWidth = buffer.readUnsignedShort(-937568750) * 2060542839;
		} else if (14 == opcode) {
			this.spacing = buffer.readUnsignedByte((byte) -100) * -882866771;
		} else if (15 == opcode) {
			this.padding = buffer.readUnsignedByte((byte) -64) * -906260041;
		}
	}

	/**
	 * Null for a negative front id. Otherwise it returns the cached bitmap or loads from
	 * spriteArchive, caching only non-null results. fetchFrontSprite and resolveFrontSprite match
	 * it.
	 */
	public Bitmap loadFrontSprite() {
		if (frontSpriteId * -1248285335 < 0) {
			return null;
		} else {
			Bitmap cached = (Bitmap)LruCache.get(spriteCache, frontSpriteId * -1248285335);

			if (null != cached) {
				return cached;
			} else {
				Bitmap loaded = DefinitionLoader.loadSprite(spriteArchive, frontSpriteId * -1248285335, 0, -1697067427);

				if (null != loaded) {
					spriteCache.put(loaded, -1248285335 * frontSpriteId);
				}

				return loaded;
			}
		}
	}

	public static HealthBarDefinition fetchDefinition(int id) {
		HealthBarDefinition definition = (HealthBarDefinition)LruCache.get(definitionCache, id);
		if (null != definition) {
			return definition;
		} else {
			byte[] data = configArchive.getFile(33, id, (byte) 0);
			definition = new HealthBarDefinition();
			definition.definitionId = -1428106311 * id;
			if (null != data) {
				decode(definition, new ByteBuffer2(data), -629055400);
			}

			definitionCache.put(definition, id);
			return definition;
		}
	}

	public Bitmap fetchFrontSprite() {
		if (frontSpriteId * -1248285335 < 0) {
			return null;
		} else {
			Bitmap cached = (Bitmap)LruCache.get(spriteCache, frontSpriteId * -1248285335);

			if (null != cached) {
				return cached;
			} else {
				Bitmap loaded = DefinitionLoader.loadSprite(spriteArchive, frontSpriteId * -1248285335, 0, -736857708);

				if (null != loaded) {
					spriteCache.put(loaded, -1248285335 * frontSpriteId);
				}

				return loaded;
			}
		}
	}

	/**
	 * Callers that pass check at or above 808315763 throw on a negative id or on a successful
	 * load. Lower values make this behave like loadFrontSprite.
	 */
	public static Bitmap getFrontSpriteFor(HealthBarDefinition definition, int check) {
		if (definition == null) {
			definition.getSprite(check);
		}

		try {
			if (definition.frontSpriteId * -1248285335 < 0) {
				if (check >= 808315763) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				Bitmap cached = (Bitmap)LruCache.get(spriteCache, definition.frontSpriteId * -1248285335);
				if (null != cached) {
					return cached;
				} else {
					Bitmap loaded = DefinitionLoader.loadSprite(spriteArchive, definition.frontSpriteId * -1248285335, 0, 454673389);

					if (null != loaded) {
						// The throw comes before caching, so with a high check a loaded bitmap is
						// neither cached nor returned.
						if (check >= 808315763) {
							throw new IllegalStateException();
						}

						spriteCache.put(loaded, -1248285335 * definition.frontSpriteId);
					}

					return loaded;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hi.aq(" + ')');
		}
	}

	public Bitmap findBackSprite() {
		if (59520525 * this.spriteId < 0) {
			return null;
		} else {
			Bitmap cached = (Bitmap)LruCache.get(spriteCache, 59520525 * spriteId);
			if (cached != null) {
				return cached;
			} else {
				Bitmap loaded = DefinitionLoader.loadSprite(spriteArchive, spriteId * 59520525, 0, -558531949);

				if (null != loaded) {
					spriteCache.put(loaded, 59520525 * spriteId);
				}

				return loaded;
			}
		}
	}

	/**
	 * Identical to applyOpcode.
	 */
	void decodeOne(ByteBuffer2 buffer, int opcode) {
		if (1 == opcode) {
			buffer.readUnsignedShort(-2050163249);
		} else if (opcode == 2) {
			this.width = buffer.readUnsignedByte((byte) -1) * 1335798385;
		} else if (opcode == 3) {
			this.height = buffer.readUnsignedByte((byte) -68) * -1938916757;
		} else if (opcode == 4) {
			this.borderWidth = 0;
		} else if (opcode == 5) {
			this.backgroundColor = buffer.readUnsignedShort(223098617) * 1367799271;
		} else if (6 == opcode) {
			buffer.readUnsignedByte((byte) -76);
		} else if (7 == opcode) {
			this.frontSpriteId = ByteBuffer2.readSmartInt(buffer, (byte) 31) * -424496423;
		} else if (opcode == 8) {
			this.spriteId = ByteBuffer2.readSmartInt(buffer, (byte) -38) * 1351747781;
		} else if (opcode == 11) {
			this.borderWidth = buffer.readUnsignedShort(-396715880) * 2060542839;
		} else if (14 == opcode) {
			this.spacing = buffer.readUnsignedByte((byte) -104) * -882866771;
		} else if (15 == opcode) {
			this.padding = buffer.readUnsignedByte((byte) -59) * -906260041;
		}
	}

	/**
	 * Draws an item model into a new Bitmap of the given size and adds outlines, a shadow, note,
	 * linked or placeholder bases and a quantity label. Unnoted 36x32 results are cached in
	 * ItemDef.spriteCache. The global raster and clip are saved before drawing and restored after.
	 */
	public static final Bitmap createItemSprite(int itemId, int quantity, int border, int shadowColor, int stackMode, boolean noted, int spriteWidth, int spriteHeight, int check) {
		try {
			// The stack mode is normalised only for 36x32 icons. A quantity of -1 forces mode 0,
			// and mode 2 becomes 1 unless the quantity is exactly 1. Every other size forces mode
			// 0.
			if (spriteWidth == 36 && spriteHeight == 32) {
				if (quantity == -1) {
					if (check == -299223561) {
						throw new IllegalStateException();
					}

					stackMode = 0;
				} else if (stackMode == 2) {
					if (check == -299223561) {
						throw new IllegalStateException();
					}

					if (quantity != 1) {
						if (check == -299223561) {
							throw new IllegalStateException();
						}

						stackMode = 1;
					}
				}
			} else {
				stackMode = 0;
			}

			// Cache key packs item id, quantity, border, stack mode and shadow colour.
			long key = ((long) shadowColor << 42) + (((long) border << 38) + (((long) quantity << 16) + itemId) + ((long) stackMode << 40));
			// Cache reads are limited to unnoted 36x32 icons, matching the condition for cache
			// writes at the end.
			if (!noted && spriteWidth == 36) {
				if (check == -299223561) {
					throw new IllegalStateException();
				}

				if (32 == spriteHeight) {
					if (check == -299223561) {
						throw new IllegalStateException();
					}

					Bitmap cached = (Bitmap)LruCache.get(ItemDef.spriteCache, key);
					if (null != cached) {
						if (check == -299223561) {
							throw new IllegalStateException();
						}

						return cached;
					}
				}
			}

			// Calls from this method pass check values other than -299223561, including the
			// recursive calls, so none of the IllegalStateException branches fire for them.
			ItemDef item = EnumValue.loadItemDefinition(itemId, -852858680);
			if (quantity > 1) {
				if (check == -299223561) {
					throw new IllegalStateException();
				}

				if (item.countObj != null) {
					if (check == -299223561) {
						throw new IllegalStateException();
					}

					int countItemId = -1;

					// All ten slots are scanned, and the last slot whose non-zero threshold the
					// quantity reaches wins. With counts {2,3,4,5,0,…} and quantity 4, slots 0 to
					// 2 match and countObj[2] is used, while zero slots are skipped.
					for (int index = 0; index < 10; ++index) {
						if (quantity >= item.count[index]) {
							if (check == -299223561) {
								throw new IllegalStateException();
							}

							if (item.count[index] != 0) {
								if (check == -299223561) {
									throw new IllegalStateException();
								}

								countItemId = item.countObj[index];
							}
						}
					}

					if (countItemId != -1) {
						if (check == -299223561) {
							throw new IllegalStateException();
						}

						item = EnumValue.loadItemDefinition(countItemId, -409050669);
					}
				}
			}

			// Returning null here happens before any raster state is touched, so nothing needs
			// restoring.
			ModelData2 model = item.getModel(1, (byte) 76);
			if (model == null) {
				if (check == -299223561) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				Bitmap baseSprite = null;
				// At most one base sprite is built, chosen in this order: note, then linked, then
				// placeholder. Each comes from a recursive call, and a null result makes the whole
				// call return null.
				if (item.noteTemplate * -281069471 != -1) {
					if (check == -299223561) {
						throw new IllegalStateException();
					}

					// The note base uses quantity 10, border 1 and noted true. It is therefore
					// drawn 1.5 times larger and never cached.
					baseSprite = createItemSprite(item.noteId * -1597347533, 10, 1, 0, 0, true, spriteWidth, spriteHeight, 1787878255);
					if (null == baseSprite) {
						if (check == -299223561) {
							throw new IllegalStateException();
						}

						return null;
					}
				} else if (item.linkedTemplate * 1229915573 != -1) {
					if (check == -299223561) {
						throw new IllegalStateException();
					}

					baseSprite = createItemSprite(item.linkedId * -444629929, quantity, border, shadowColor, 0, false, spriteWidth, spriteHeight, 229014253);
					if (baseSprite == null) {
						return null;
					}
				} else if (item.placeholderTemplate * 964781943 != -1) {
					if (check == -299223561) {
						throw new IllegalStateException();
					}

					baseSprite = createItemSprite(item.placeholderId * -1285430063, quantity, 0, 0, 0, false, spriteWidth, spriteHeight, -2288161);
					if (baseSprite == null) {
						if (check == -299223561) {
							throw new IllegalStateException();
						}

						return null;
					}
				}

				// The pixel target, size, depth buffer and clip rectangle are saved so they can be
				// restored at the end.
				int[] savedPixels = ClipBounds.pixels;
				int savedWidth = ClipBounds.width;
				int savedHeight = ClipBounds.height;
				float[] savedDepth = ClipBounds.depth;
				int[] savedClip = new int[4];
				ClipBounds.saveClip(savedClip);
				Bitmap sprite = new Bitmap(spriteWidth, spriteHeight);
				Rasterizer2.setRaster(sprite.pixels, spriteWidth, spriteHeight, (float[])null);
				ClipBounds.resetClip();
				Rasterizer2.resetBounds();
				// Both axes are centred on half the height, so 32 gives a centre of (16, 16).
				int center = spriteHeight >> 1;
				Rasterizer2.setCenter(center, center);
				Rasterizer2.context.enabled = false;
				// The placeholder base is drawn first, so the model renders on top of it.
				if (-1 != 964781943 * item.placeholderTemplate) {
					baseSprite.drawAt(0, 0);
				}

				int zoom = 183835513 * item.zoom2d;
				if (spriteWidth != 36) {
					if (check == -299223561) {
						throw new IllegalStateException();
					}

					// For example, zoom 2000 at width 72 becomes 2000 * 32 / 72 = 888.
					zoom = zoom * 32 / spriteWidth;
				}

				if (noted) {
					if (check == -299223561) {
						throw new IllegalStateException();
					}

					// Noted icons scale zoom 2000 to 3000. Border 2 on an unnoted icon scales it
					// to 2080 instead.
					zoom = (int)((double)zoom * 1.5D);
				} else if (border == 2) {
					if (check == -299223561) {
						throw new IllegalStateException();
					}

					zoom = (int)((double)zoom * 1.04D);
				}

				// The pitch xan2d splits the zoom into two parts. sinZoom feeds the vertical
				// offset together with half the model's minY, and cosZoom feeds the last offset.
				int sinZoom = Rasterizer2.sinTable[996342717 * item.xan2d] * zoom >> 16;
				int cosZoom = zoom * Rasterizer2.cosTable[996342717 * item.xan2d] >> 16;
				ModelData2.calculateBounds(model);
				ModelData2.render(model, 0, item.yan2d * -2067238483, 1354504901 * item.zan2d, item.xan2d * 996342717, item.offsetX2d * 803638903, sinZoom + item.offsetY2d * 216325413 + model.minY * 1493606971 / 2, cosZoom + item.offsetY2d * 216325413);
				// The linked base is drawn over the model but before the outlines, so it gets
				// outlined along with it.
				if (-1 != 1229915573 * item.linkedTemplate) {
					if (check == -299223561) {
						throw new IllegalStateException();
					}

					baseSprite.drawAt(0, 0);
				}

				if (border >= 1) {
					if (check == -299223561) {
						throw new IllegalStateException();
					}

					Bitmap.outline(sprite, 1);
				}

				// Border 2 runs a second outline pass on top of the border 1 pass.
				if (border >= 2) {
					if (check == -299223561) {
						throw new IllegalStateException();
					}

					Bitmap.outline(sprite, 16777215);
				}

				if (shadowColor != 0) {
					sprite.shadow(shadowColor);
				}

				// The sprite is made the raster target again so that the note base is drawn last,
				// above the outlines and the shadow.
				Rasterizer2.setRaster(sprite.pixels, spriteWidth, spriteHeight, (float[])null);
				if (-1 != item.noteTemplate * -281069471) {
					if (check == -299223561) {
						throw new IllegalStateException();
					}

					baseSprite.drawAt(0, 0);
				}

				drawQuantity: {
					// Mode 1 always draws the label, mode 2 draws it only when the item's
					// stackable value is 1, and other modes skip it.
					if (stackMode != 1) {
						if (check == -299223561) {
							throw new IllegalStateException();
						}

						if (stackMode != 2) {
							break drawQuantity;
						}

						if (check == -299223561) {
							throw new IllegalStateException();
						}

						if (1 != item.stackable * 922312451) {
							break drawQuantity;
						}

						if (check == -299223561) {
							throw new IllegalStateException();
						}
					}

					Font2 font = ItemDef.font;
					String text;
					// For example, 99999 shows as "99999", 250000 shows as "250" plus the thousand
					// suffix, and 25000000 shows as "25" plus the million suffix, each with its
					// own colour tag.
					if (quantity < 100000) {
						if (check == -299223561) {
							throw new IllegalStateException();
						}

						text = "<col=ffff00>" + quantity + "</col>";
					} else if (quantity < 10000000) {
						if (check == -299223561) {
							throw new IllegalStateException();
						}

						text = "<col=ffffff>" + quantity / 1000 + Strings.thousandSuffix + "</col>";
					} else {
						text = "<col=00ff80>" + quantity / 1000000 + Strings.millionSuffix + "</col>";
					}

					FontMetrics2.drawString(font, text, 0, 9, 16776960, 1);
				}

				// Only unnoted 36x32 icons are stored, under the key built above.
				if (!noted) {
					if (check == -299223561) {
						throw new IllegalStateException();
					}

					if (spriteWidth == 36) {
						if (check == -299223561) {
							throw new IllegalStateException();
						}

						if (32 == spriteHeight) {
							if (check == -299223561) {
								throw new IllegalStateException();
							}

							ItemDef.spriteCache.put(sprite, key);
						}
					}
				}

				// Restores the saved target and clip and re-enables the rasterizer context that
				// was disabled for drawing.
				Rasterizer2.setRaster(savedPixels, savedWidth, savedHeight, savedDepth);
				ClipBounds.restoreClip(savedClip);
				Rasterizer2.resetBounds();
				Rasterizer2.context.enabled = true;
				return sprite;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hi.at(" + ')');
		}
	}

	public Bitmap resolveFrontSprite() {
		if (frontSpriteId * -1248285335 < 0) {
			return null;
		} else {
			Bitmap cached = (Bitmap)LruCache.get(spriteCache, frontSpriteId * -1248285335);

			if (null != cached) {
				return cached;
			} else {
				Bitmap loaded = DefinitionLoader.loadSprite(spriteArchive, frontSpriteId * -1248285335, 0, 54583552);

				if (null != loaded) {
					spriteCache.put(loaded, -1248285335 * frontSpriteId);
				}

				return loaded;
			}
		}
	}

	/**
	 * Consumes the same payload width for each opcode as readOpcode, so the buffer stays aligned
	 * whichever reader is used.
	 */
	void readOpcodeVariant(ByteBuffer2 buffer, int opcode) {
		if (1 == opcode) {
			buffer.readUnsignedShort(-111150219);
		} else if (opcode == 2) {
			this.spacing = buffer.readUnsignedByte((byte) -24) * 1335798385;
		} else if (opcode == 3) {
			this.borderWidth = buffer.readUnsignedByte((byte) -117) * -1938916757;
		} else if (opcode == 4) {
			this.borderWidth = 0;
		} else if (opcode == 5) {
			this.borderWidth = buffer.readUnsignedShort(-776525810) * 1367799271;
		} else if (6 == opcode) {
			buffer.readUnsignedByte((byte) -44);
		} else if (7 == opcode) {
			this.frontSpriteId = ByteBuffer2.readSmartInt(buffer, (byte) -34) * -424496423;
		} else if (opcode == 8) {
			this.frontSpriteId = ByteBuffer2.readSmartInt(buffer, (byte) -113) * 1351747781;
		} else if (opcode == 11) {
			this.spacing = buffer.readUnsignedShort(-937568750) * 2060542839;
		} else if (14 == opcode) {
			this.backgroundColor = buffer.readUnsignedByte((byte) -100) * -882866771;
		} else if (15 == opcode) {
			this.definitionId = buffer.readUnsignedByte((byte) -64) * -906260041;
		}
	}

	/**
	 * With check at or above 808315763, it throws instead of returning null for a negative id, and
	 * again after a successful load.
	 */
	public Bitmap getSprite(int check) {
		try {
			if (spriteId * -1248285335 < 0) {
				if (check >= 808315763) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				Bitmap cached = (Bitmap)LruCache.get(definitionCache, frontSpriteId * -1248285335);
				if (null != cached) {
					return cached;
				} else {
					Bitmap loaded = DefinitionLoader.loadSprite(configArchive, spriteId * -1248285335, 0, 454673389);

					if (null != loaded) {
						if (check >= 808315763) {
							throw new IllegalStateException();
						}

						spriteCache.put(loaded, -1248285335 * spriteId);
					}

					return loaded;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hi.aq(" + ')');
		}
	}
}
