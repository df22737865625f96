/*
 * Loads two kinds of entries from two archives and keeps both in one NodeHashTable2. Sound samples
 * are built from a SoundEffect read from archiveSource. Definitions are LongListFactory wrappers
 * around a MusicSample read from spriteSource. Group-level entry points pick the (group, file)
 * pair from the archive's layout; the loaders then build a long key with makeKey, probe the cache,
 * load on a miss and insert the result. The boolean passed to makeKey keeps samples and
 * definitions apart in the shared table, and sample loaders can charge each fresh load against a
 * caller's one-element budget array.
 */
package unnamed;

import net.runelite.api.SpritePixels;

public class DefinitionLoader {
	/**
	 * Shared by sample and definition lookups; entries are LongListFactory nodes keyed by makeKey,
	 * with bit 32 set only for definition keys.
	 */
	NodeHashTable2 cache;
	static int[] scratch;
	/**
	 * Read by the definition loaders through MusicSample.load; set from the constructor's second
	 * argument.
	 */
	Archive spriteSource;
	/**
	 * Read by the sample loaders through SoundEffect.loadSound and by loadDefinitionNoCache; set
	 * from the constructor's first argument.
	 */
	Archive archiveSource;
	public static final int CACHE_SIZE = 256;
	static final String RANDOM_DAT_NAME = "random.dat";

	/**
	 * Takes a pooled packet for PacketType.stringCommand with the writer's cipher and writes a
	 * one-byte length from stringLengthPlusOne before the string itself. It then hands the packet
	 * to client.packetWriter.send. Any RuntimeException is rewrapped by ErrorWrapper with a
	 * location tag.
	 */
	static final void saveFile(String savename, byte check) {
		try {
			CacheSlot packet = OrderedComparator.createPool(PacketType.stringCommand, client.packetWriter.cipher, -1674522666);
			packet.buffer.putByte(CollisionMap2.stringLengthPlusOne(savename, -1714801114), (byte) -36);
			packet.buffer.putStringChecked2(savename, (byte) -68);
			client.packetWriter.send(packet, (short) 24367);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "di.at(" + ')');
		}
	}

	public static void push(NameTable list, NameEntry node) {
		list.nodes[(list.size -= 1854126733) * 177760187 - 1] = node;
	}

	public DefinitionLoader(Archive origin, Archive archive) {
		new NodeHashTable2(256);
		// The cache starts empty; origin feeds samples and archive feeds definitions.
		this.cache = new NodeHashTable2(256);
		this.archiveSource = origin;
		this.spriteSource = archive;
	}

	/**
	 * Returns a sample for one (archive, file) pair, and a cache hit costs no budget. On a miss
	 * with a budget given and budget[0] already zero or below, it returns null without reading the
	 * archive; a missing SoundEffect also gives null and nothing is cached. A fresh sample is
	 * cached, then its sample count is subtracted from budget[0]. The budget is only tested before
	 * a load, so budget 100 and a 300-sample load leaves -200. A non-negative check throws
	 * IllegalStateException at each guarded step.
	 */
	SoundSample loadModelData(int archive, int file, int[] budget, byte check) {
		try {
			long key = this.makeKey(archive, file, false, (byte) -9);
			LongListFactory cached = (LongListFactory) this.cache.findNode(key);
			if (cached != null) {
				return LongListFactory.getSample(cached, -772997829);
			}
			if (budget != null) {
				if (check >= 0) {
					throw new IllegalStateException();
				}
				if (budget[0] <= 0) {
					if (check >= 0) {
						throw new IllegalStateException();
					}
					return null;
				}
			}
			SoundEffect effect = SoundEffect.loadSound(this.archiveSource, archive, file);
			if (effect == null) {
				if (check >= 0) {
					throw new IllegalStateException();
				}
				return null;
			}
			SoundSample sample = effect.buildDefaultSoundB();
			this.cache.insertNode(new LongListFactory(sample), key);
			if (budget != null) {
				if (check >= 0) {
					throw new IllegalStateException();
				}
				budget[0] -= sample.samples.length;
			}
			return sample;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "di.af(" + ')');
		}
	}

	/**
	 * Picks the file to load for one id from the sample archive's layout. With a single group, the
	 * id is the file inside group 0. Otherwise the id is the group, and it takes file 1 when the
	 * group has two files or file 0 when it has one. Any other file count throws a
	 * RuntimeException that is then wrapped. flag must be 50 on the first and third routes.
	 */
	SoundSample loadModelGroup(int archiveId, int[] budget, byte flag) {
		try {
			if (this.archiveSource.getGroupCount(1814652386) == 1) {
				if (flag != 50) {
					throw new IllegalStateException();
				}

				return this.loadModelData(0, archiveId, budget, (byte) -79);
			} else if (this.archiveSource.getFileCount(archiveId, 1774572236) - 1 == 1) {
				return this.loadModelData(archiveId, 1, budget, (byte) -84);
			} else if (this.archiveSource.getFileCount(archiveId, 1774572236) - 1 == 0) {
				if (flag != 50) {
					throw new IllegalStateException();
				}

				return this.loadModelData(archiveId, 0, budget, (byte) -73);
			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "di.at(" + ')');
		}
	}

	public static long makeCacheKey(DefinitionLoader loader, int archive, int file, boolean flag) {
		if (loader == null)
			loader.makeMaskedKey(archive, archive, flag);
		// Same packing as makeKey, without the check argument.
		int packed = file ^ (archive << 4 & 65535 | archive >> 12) | archive << 16;
		if (flag)
			return packed ^ 0x100000000L;
		return packed;
	}

	/**
	 * Same layout rule as the sample side, but a group must hold exactly one file, used as file 0;
	 * a two-file group throws here.
	 */
	public LongListFactory getDefinition(int archiveId, int flag) {
		try {
			if (this.spriteSource.getGroupCount(1181837475) == 1) {
				if (flag != 1318867147) {
					throw new IllegalStateException();
				}

				return loadDefinition(this, 0, archiveId, 489673497);
			} else if (this.spriteSource.getFileCount(archiveId, 1774572236) == 1) {
				return loadDefinition(this, archiveId, 0, 137508471);
			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "di.ac(" + ')');
		}
	}

	/**
	 * Looks up a definition under a key with bit 32 set. On a miss, a null MusicSample yields a
	 * new empty LongListFactory that is not cached, so the next call reads the archive again; a
	 * loaded one is wrapped, cached and returned. flag 1011762046 throws IllegalStateException on
	 * the hit path and the missing-config path.
	 */
	public static LongListFactory loadDefinition(DefinitionLoader loader, int archive, int archiveFile, int flag) {
		if (loader == null)
			return loader.loadDefinitionNoCache(archive, archive, archive);
		try {
			long key = loader.makeKey(archive, archiveFile, true, (byte) -55);
			LongListFactory cached = (LongListFactory) loader.cache.findNode(key);
			if (null != cached) {
				if (flag != 1011762046) {
					return cached;
				} else {
					throw new IllegalStateException();
				}
			} else {
				MusicSample config = MusicSample.load(loader.spriteSource, archive, archiveFile);
				if (config == null) {
					if (flag != 1011762046) {
						return new LongListFactory();
					} else {
						throw new IllegalStateException();
					}
				} else {
					LongListFactory entry = new LongListFactory(config);
					loader.cache.insertNode(entry, key);
					return entry;
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "di.aw(" + ')');
		}
	}

	public SoundSample getModelData(int archive, int file) {
		try {
			// Routes by group layout through loadModelGroup with no budget, so the sample is
			// loaded whenever the archive has it.
			return this.loadModelGroup(archive, (int[]) null, (byte) 50);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "di.ap(" + ')');
		}
	}

	// packs archive and file ids into one cache key; the flag sets bit 32
	long makeKey(int archive, int file, boolean flag, byte check) {
		try {
			// Worked example: archive 1, file 2 gives (1<<4 & 65535 | 1>>12) = 16, then 2 ^ 16 =
			// 18, then | 1<<16 gives 65554. With flag set, the key becomes 4295032850. Because &
			// binds before ^ and ^ before |, the archive bits shifted up by 16 are ORed in last.
			int packed = file ^ (archive << 4 & 65535 | archive >> 12) | archive << 16;
			if (flag) {
				// A check of 1 or more throws instead of returning the flagged key.
				if (check < 1) {
					return (long) packed ^ 4294967296L;
				}

				throw new IllegalStateException();
			} else {
				return packed;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "di.aq(" + ')');
		}
	}

	/**
	 * Same cache, budget and load steps as loadModelData, without the check argument or the
	 * exception wrapping.
	 */
	SoundSample loadModelDirect(int archive, int file, int[] budget) {
		long key = this.makeKey(archive, file, false, (byte) -97);
		LongListFactory cached = (LongListFactory) this.cache.findNode(key);
		if (cached != null) {
			return LongListFactory.getSample(cached, -575824331);
		} else if (budget != null && budget[0] <= 0) {
			return null;
		} else {
			SoundEffect effect = SoundEffect.loadSound(this.archiveSource, archive, file);
			if (effect == null) {
				return null;
			} else {
				SoundSample sample = effect.buildDefaultSoundB();
				this.cache.insertNode(new LongListFactory(sample), key);
				if (budget != null) {
					budget[0] -= sample.samples.length;
				}

				return sample;
			}
		}
	}

	/**
	 * Same layout routing as loadModelGroup, without its flag checks or wrapping.
	 */
	SoundSample getModelWithBudget(int archiveId, int[] budget) {
		if (this.archiveSource.getGroupCount(296820795) == 1) {
			return this.loadModelData(0, archiveId, budget, (byte) -15);
		} else if (this.archiveSource.getFileCount(archiveId, 1774572236) - 1 == 1) {
			return this.loadModelData(archiveId, 1, budget, (byte) -23);
		} else if (this.archiveSource.getFileCount(archiveId, 1774572236) - 1 == 0) {
			return this.loadModelData(archiveId, 0, budget, (byte) -96);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Same as loadDefinition's cache and load steps, without flag checks; a missing config returns
	 * an uncached empty entry.
	 */
	LongListFactory getCachedDefinition(int archive, int file) {
		long key = this.makeKey(archive, file, true, (byte) -121);
		LongListFactory cached = (LongListFactory) this.cache.findNode(key);
		if (null != cached) {
			return cached;
		} else {
			MusicSample config = MusicSample.load(this.spriteSource, archive, file);
			if (config == null) {
				return new LongListFactory();
			} else {
				LongListFactory entry = new LongListFactory(config);
				this.cache.insertNode(entry, key);
				return entry;
			}
		}
	}

	/**
	 * Cache-then-load for a definition key, identical in steps to getCachedDefinition.
	 */
	LongListFactory getDefinitionAlt(int archive, int file) {
		long key = this.makeKey(archive, file, true, (byte) -24);
		LongListFactory cached = (LongListFactory) this.cache.findNode(key);
		if (null != cached) {
			return cached;
		} else {
			MusicSample config = MusicSample.load(this.spriteSource, archive, file);
			if (config == null) {
				return new LongListFactory();
			} else {
				LongListFactory entry = new LongListFactory(config);
				this.cache.insertNode(entry, key);
				return entry;
			}
		}
	}

	/**
	 * Cache-then-load for a definition key, identical in steps to getCachedDefinition.
	 */
	LongListFactory getDefinitionAlt2(int archive, int file) {
		long key = this.makeKey(archive, file, true, (byte) -85);
		LongListFactory cached = (LongListFactory) this.cache.findNode(key);
		if (null != cached) {
			return cached;
		} else {
			MusicSample config = MusicSample.load(this.spriteSource, archive, file);
			if (config == null) {
				return new LongListFactory();
			} else {
				LongListFactory entry = new LongListFactory(config);
				this.cache.insertNode(entry, key);
				return entry;
			}
		}
	}

	/**
	 * Identical in steps to loadModelDirect: the budget is tested only before loading and charged
	 * sample.samples.length after caching.
	 */
	SoundSample loadModelFromArchive(int archive, int file, int[] budget) {
		long key = this.makeKey(archive, file, false, (byte) -71);
		LongListFactory cached = (LongListFactory) this.cache.findNode(key);
		if (cached != null) {
			return LongListFactory.getSample(cached, -600743695);
		} else if (budget != null && budget[0] <= 0) {
			return null;
		} else {
			SoundEffect effect = SoundEffect.loadSound(this.archiveSource, archive, file);
			if (effect == null) {
				return null;
			} else {
				SoundSample sample = effect.buildDefaultSoundB();
				this.cache.insertNode(new LongListFactory(sample), key);
				if (budget != null) {
					budget[0] -= sample.samples.length;
				}

				return sample;
			}
		}
	}

	/**
	 * Returns the z part of the 2D cross product of (x1, y1) and (x2, y2); the parameter order
	 * puts y2 before x2. For (1, 0) and (0, 1) it is 1*1 - 0*0 = 1, and swapping the vectors flips
	 * the sign.
	 */
	static final float cross2d(float x1, float y1, float y2, float x2, int check) {
		try {
			return x1 * y2 - y1 * x2;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "di.at(" + ')');
		}
	}

	/**
	 * Layout routing to loadModelData, matching getModelWithBudget.
	 */
	SoundSample getModelByIndex(int archiveId, int[] budget) {
		if (this.archiveSource.getGroupCount(-2057819787) == 1) {
			return this.loadModelData(0, archiveId, budget, (byte) -118);
		} else if (this.archiveSource.getFileCount(archiveId, 1774572236) - 1 == 1) {
			return this.loadModelData(archiveId, 1, budget, (byte) -83);
		} else if (this.archiveSource.getFileCount(archiveId, 1774572236) - 1 == 0) {
			return this.loadModelData(archiveId, 0, budget, (byte) -118);
		} else {
			throw new RuntimeException();
		}
	}

	public static int getLinkedId(WorldMapArea area) {
		return area == null ? area.getWidthValue() : area.depth * -284745817;
	}

	/**
	 * Same routing as getModelWithBudget, written as early returns.
	 */
	SoundSample getModelByGroup(int archiveId, int[] budget) {
		if (this.archiveSource.getGroupCount(-124747516) == 1) {
			return this.loadModelData(0, archiveId, budget, (byte) -39);
		}
		if (this.archiveSource.getFileCount(archiveId, 1774572236) - 1 == 1) {
			return this.loadModelData(archiveId, 1, budget, (byte) -42);
		}
		if (this.archiveSource.getFileCount(archiveId, 1774572236) - 1 == 0) {
			return this.loadModelData(archiveId, 0, budget, (byte) -86);
		}
		throw new RuntimeException();
	}

	/**
	 * One-file-per-group definition routing, matching getDefinition without the flag check or
	 * wrapping.
	 */
	public LongListFactory getDefinitionByIndex(int archiveId) {
		if (this.spriteSource.getGroupCount(1951561775) == 1) {
			return loadDefinition(this, 0, archiveId, 722543819);
		} else if (this.spriteSource.getFileCount(archiveId, 1774572236) == 1) {
			return loadDefinition(this, archiveId, 0, 1724664096);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Same lookup, missing-config and caching rules as getCachedDefinition, called with the loader
	 * as an argument.
	 */
	public static LongListFactory getDefinitionCached(DefinitionLoader loader, int archive, int file) {
		if (loader == null)
			return loader.getDefinitionAlt2(archive, archive);
		long key = loader.makeKey(archive, file, true, (byte) -125);
		LongListFactory definition = (LongListFactory) loader.cache.findNode(key);
		if (null != definition)
			return definition;
		MusicSample config = MusicSample.load(loader.spriteSource, archive, file);
		if (config == null)
			return new LongListFactory();
		definition = new LongListFactory(config);
		loader.cache.insertNode(definition, key);
		return definition;
	}

	/**
	 * One-file-per-group definition routing, matching getDefinitionByIndex.
	 */
	public LongListFactory getDefinitionSlot(int archiveId) {
		if (this.spriteSource.getGroupCount(-1051527623) == 1) {
			return loadDefinition(this, 0, archiveId, 239397146);
		} else if (this.spriteSource.getFileCount(archiveId, 1774572236) == 1) {
			return loadDefinition(this, archiveId, 0, -1102783324);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * One-file-per-group definition routing, matching getDefinitionByIndex.
	 */
	public LongListFactory getDefinitionEntry(int archiveId) {
		if (this.spriteSource.getGroupCount(-1661323366) == 1) {
			return loadDefinition(this, 0, archiveId, 1559656584);
		} else if (this.spriteSource.getFileCount(archiveId, 1774572236) == 1) {
			return loadDefinition(this, archiveId, 0, -1582412345);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * One-file-per-group definition routing, matching getDefinitionByIndex.
	 */
	public LongListFactory getDefinitionRecord(int archiveId) {
		if (this.spriteSource.getGroupCount(-2059374296) == 1) {
			return loadDefinition(this, 0, archiveId, -971798497);
		} else if (this.spriteSource.getFileCount(archiveId, 1774572236) == 1) {
			return loadDefinition(this, archiveId, 0, 1792034687);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Cache-then-load for a definition key, identical in steps to getCachedDefinition.
	 */
	LongListFactory getDefinitionFresh(int archive, int file) {
		long key = this.makeKey(archive, file, true, (byte) -127);
		LongListFactory cached = (LongListFactory) this.cache.findNode(key);
		if (null != cached) {
			return cached;
		} else {
			MusicSample config = MusicSample.load(this.spriteSource, archive, file);
			if (config == null) {
				return new LongListFactory();
			} else {
				LongListFactory entry = new LongListFactory(config);
				this.cache.insertNode(entry, key);
				return entry;
			}
		}
	}

	long makeSimpleKey(int id, int episode, boolean flag) {
		// Same packing as makeKey without a check argument; the int widens to long before bit 32
		// is flipped.
		int packed = episode ^ (id << 4 & 0xFFFF | id >> 12) | id << 16;
		if (flag)
			return packed ^ 0x100000000L;
		return packed;
	}

	long makeMaskedKey(int id, int episode, boolean flag) {
		int packed = episode ^ (id << 4 & 0x4BCB68FA | id >> 12) | id << 16;
		if (flag)
			return packed ^ 0x100000000L;
		return packed;
	}

	public SoundSample getModelSimple(int id) {
		// Group-layout sample load with no budget.
		return this.loadModelGroup(id, null, (byte) 50);
	}

	/**
	 * Returns a sprite for (group, file). A hit in client.spriteCache, keyed only by groupId,
	 * returns copy() of that entry. On a miss, SpriteFrame.loadSpriteBytes must succeed first, and
	 * a false result gives null. The sprite is built from index 0 of each array read below and is
	 * not stored in spriteCache here.
	 */
	public static Bitmap loadSprite(Archive archive, int groupId, int fileId, int check) {
		SpritePixels cachedPixels = (SpritePixels) client.spriteCache.get(groupId);
		if (cachedPixels != null) {
			return ((Bitmap) cachedPixels).copy();
		} else {
			int file = fileId;
			int group = groupId;
			Archive source = archive;

			try {
				if (!SpriteFrame.loadSpriteBytes(source, group, file, 727600642)) {
					return null;
				} else {
					Bitmap sprite = new Bitmap();
					sprite.width = ClientSettings.maxWidth * -867682607;
					sprite.height = SpriteSize.maxHeight * 1177119463;
					sprite.offsetX = Archives.spriteXOffsets[0];
					sprite.offsetY = ElementUtil.sizes[0];
					sprite.subWidth = PathNode.scaleTable[0];
					sprite.subHeight = LoginSession.indexes[0];
					// The pixel count is subWidth times subHeight; for example, 4 by 3 gives 12
					// entries.
					int dim = sprite.subHeight * sprite.subWidth;
					// Each byte is masked with & 255 so it reads as 0..255; a stored -1 picks
					// palette entry 255.
					byte[] pixels = MaterialTable.pixelIndices[0];
					sprite.pixels = new int[dim];
					for (int i = 0; i < dim; ++i) {
						// palette lookup for each indexed pixel
						sprite.pixels[i] = ClipboardHelper.ids[pixels[i] & 255];
					}
					BitFields.clearCaches(2057218644);
					return sprite;
				}
			} catch (RuntimeException exception) {
				throw ErrorWrapper.wrap(exception, "di.at(" + ')');
			}

		}
	}

	/**
	 * Keyed like loadDefinition, but reads MusicSample.loadDirect from archiveSource and uses
	 * getNodeOrNull and addNode on the cache. A missing config again returns an uncached empty
	 * entry. dum 1011762046 throws on the hit and missing paths.
	 */
	LongListFactory loadDefinitionNoCache(int archive, int file, int dum) {
		try {
			long key = this.makeKey(archive, file, true, (byte) -55);
			LongListFactory cached = (LongListFactory) this.cache.getNodeOrNull(key);
			if (null != cached) {
				if (dum != 1011762046) {
					return cached;
				} else {
					throw new IllegalStateException();
				}
			} else {
				MusicSample config = MusicSample.loadDirect(this.archiveSource, archive, file);
				if (config == null) {
					if (dum != 1011762046) {
						return new LongListFactory();
					} else {
						throw new IllegalStateException();
					}
				} else {
					LongListFactory entry = new LongListFactory(config);
					this.cache.addNode(entry, key);
					return entry;
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "di.aw(" + ')');
		}
	}
}
