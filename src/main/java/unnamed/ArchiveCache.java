/*
 * Caches decoded entries from a group/child archive, addressed by an id whose high 16 bits pick
 * the group and low 16 bits the child. Lookups go through findEntry, which returns an entry
 * already decoded or calls loadGroup to decode every child of that group at once. Decoding also
 * links each child into its parent entry's first and last child range. A static per-group flag
 * marks decoded groups, and the unload methods clear the archive's group data, drop the row and
 * reset that flag. The class also holds a markup-aware text width measure, a tile object removal
 * routine and an angle helper.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ArchiveCache {
	/* Loaded entries, indexed by group and then by child */
	public ArrayUtil[][] entries;
	/**
	 * Built with capacities 50, 20 and 8 in the constructor; like entryCache, the methods here
	 * only ever clear these caches.
	 */
	LruCache groupCache;
	LruCache childCache;
	LruCache tempCache;
	/* Main data archive */
	Archive archive;
	/* Secondary data archive */
	Archive secondaryArchive;
	/* Auxiliary data archive */
	Archive auxArchive;
	/* Fourth data archive */
	Archive fourthArchive;
	/* Extra data archive */
	Archive extraArchive;
	RequestQueue loadQueue;
	RequestQueue unloadQueue;
	/** Per-group loaded flags */
	static boolean[] loaded;
	/**
	 * Maps an entry's hash, read after its extra data is decoded, to its group; the load methods
	 * add to it and the unload methods never remove from it.
	 */
	Map hashToGroup = new HashMap();
	LruCache entryCache = new LruCache(200);
	static Archive sharedPool;
	/**
	 * Radians times this scale give 16384ths of a turn, since 16384 / 2π ≈ 2607.59.
	 */
	private static final double ANGLE_SCALE = 2607.5945876176133;

	/**
	 * Index -1 returns the entry itself, an index below its children length returns that child,
	 * and a missing entry, null children or an index past the end gives null. Only the upper bound
	 * is tested, so any index below -1 throws.
	 */
	public static ArrayUtil fetchChild(ArchiveCache cache, int id, int index) {
		if (cache == null) {
			cache.clearLists();
		}
		ArrayUtil queueElement = findEntry(cache, id, -1358158313);
		if (-1 == index) {
			return queueElement;
		}
		if (queueElement != null && queueElement.children != null && index < queueElement.children.length) {
			return queueElement.children[index];
		}
		return null;
	}

	/**
	 * Same lookup and index rule as fetchChild.
	 */
	public ArrayUtil getChildSafe(int id, int index) {
		ArrayUtil queueElement = findEntry(this, id, -368312950);
		if (-1 == index) {
			return queueElement;
		}
		if (queueElement != null && (queueElement.children != null && index < queueElement.children.length)) {
			return queueElement.children[index];
		}
		return null;
	}

	/**
	 * Empties all four LRU caches but leaves decoded entries and loaded flags, so no group must be
	 * decoded again. The flag argument is not read, and a runtime failure is rethrown wrapped with
	 * "ns.ap()".
	 */
	public void flushLists(int flag) {
		try {
			LruCache.clear(this.entryCache);
			LruCache.clear(this.groupCache);
			LruCache.clear(this.childCache);
			LruCache.clear(this.tempCache);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ns.ap(").append(')').toString());
		}
	}

	/* Width of a string, skipping markup tags and counting embedded images */
	public static int measureWidth(FontMetrics2 fontMetrics, String string) {
		int prevChar = -1;
		int tagStart = -1;
		int width = 0;
		if (fontMetrics == null) {
			fontMetrics.stringWidth(string);
		}
		// A null string measures 0.
		if (string == null) {
			return 0;
		}
		for (int i = 0; i < string.length(); ++i) {
			char c = string.charAt(i);
			// Each '<' starts a tag, even inside another, and characters are skipped until a '>'
			// closes it; text after an unclosed '<' adds no width.
			if (c == '<') {
				tagStart = i;
			} else {
				// A '>' with no open tag falls through and is measured as a plain character.
				if (c == '>' && tagStart != -1) {
					String s = string.substring(tagStart + 1, i);
					tagStart = -1;
					// "<lt>" and "<gt>" are measured as the literal characters; any other tag that
					// is not an image adds nothing.
					if (s.equals("lt")) {
						c = '<';
					} else if (s.equals("gt")) {
						c = '>';
					} else {
						if (!s.startsWith("img=")) continue;
						// "<img=N>" adds sprite N's width and breaks kerning with the next
						// character; a non-numeric or out-of-range N is caught and adds nothing.
						try {
							int imageIndex = IntParser.parseInt(s.substring(4), 134409544);
							width += FontMetrics2.sprites[imageIndex].width;
							prevChar = -1;
							continue;
						} catch (Exception ignored) {
							continue;
						}
					}
				}
				// A non-breaking space is measured as an ordinary space.
				if (c == '\u00a0') {
					c = ' ';
				}
				if (tagStart == -1) {
					// The advance uses the mapped character's low byte, but kerning uses the
					// unmapped pair: ('A','V') reads kerning[(65 << 8) + 86] = kerning[16726].
					width += fontMetrics.advances[(char)(CharMapper.mapChar(c, -505757566) & 0xFF)];
					if (fontMetrics.kerning != null && prevChar != -1) {
						width += fontMetrics.kerning[(prevChar << 8) + c];
					}
					prevChar = c;
				}
			}
		}
		return width;
	}

	public ArchiveCache(Archive archive, Archive secondaryArchive, Archive auxArchive, Archive fourthArchive, Archive extraArchive) {
		this.groupCache = new LruCache(50);
		this.childCache = new LruCache(20);
		this.tempCache = new LruCache(8);
		this.loadQueue = new RequestQueue(10, DisplayMode2.DEFAULT);
		this.unloadQueue = new RequestQueue(10, DisplayMode2.DEFAULT);
		// With a null main archive none of the archives are stored and the group count stays 0, so
		// every later group index is out of range.
		int count = 0;
		if (archive != null) {
			this.archive = archive;
			this.secondaryArchive = secondaryArchive;
			this.auxArchive = auxArchive;
			this.fourthArchive = fourthArchive;
			this.extraArchive = extraArchive;
			count = this.archive.getGroupCount(1866234462);
		}
		this.entries = new ArrayUtil[count][];
		// loaded is static, so this replaces the flags seen by every instance and marks all groups
		// undecoded.
		loaded = new boolean[count];
	}

	/**
	 * id 0x00020007 gives group 2, child 7. A decoded entry is returned at once; otherwise the
	 * group is decoded and the slot read again, giving null if the group is not ready or the slot
	 * stayed empty. A child past the row's length throws.
	 */
	public ArrayUtil getEntry(int id) {
		int group = id >> 16;
		int child = id & 0xFFFF;
		if (this.entries[group] != null && this.entries[group][child] != null) {
			return this.entries[group][child];
		}
		// 125 is above 1, as loadGroup requires.
		if (loadGroup(group, (byte) 125)) {
			return this.entries[group] == null ? null : this.entries[group][child];
		}
		return null;
	}

	public ArrayUtil lookupEntry(int id) {
		return findEntry(this, id, -1043661195);
	}

	/**
	 * Same lookup and index rule as fetchChild.
	 */
	public ArrayUtil getChildEntry(int id, int index) {
		ArrayUtil queueElement = findEntry(this, id, 518002342);
		if (-1 == index) {
			return queueElement;
		}
		if (queueElement != null && queueElement.children != null && index < queueElement.children.length) {
			return queueElement.children[index];
		}
		return null;
	}

	/**
	 * Same lookup and index rule as fetchChild.
	 */
	public static ArrayUtil getChildFrom(ArchiveCache cache, int id, int index) {
		if (cache == null) {
			cache.getChildValue(id, id);
		}
		ArrayUtil queueElement = findEntry(cache, id, -2054719196);
		if (-1 == index) {
			return queueElement;
		}
		if (queueElement != null && queueElement.children != null && index < queueElement.children.length) {
			return queueElement.children[index];
		}
		return null;
	}

	/**
	 * Same clearing as clearLists.
	 */
	public static void clearAllLists(ArchiveCache cache) {
		LruCache.clear(cache.entryCache);
		LruCache.clear(cache.groupCache);
		LruCache.clear(cache.childCache);
		LruCache.clear(cache.tempCache);
	}

	/**
	 * Same clearing as clearLists.
	 */
	public static void clearListsOf(ArchiveCache cache) {
		LruCache.clear(cache.entryCache);
		LruCache.clear(cache.groupCache);
		LruCache.clear(cache.childCache);
		LruCache.clear(cache.tempCache);
	}

	/**
	 * Behaves exactly like getEntry: a group not yet decoded is decoded here.
	 */
	public ArrayUtil getEntryIfLoaded(int id) {
		int group = id >> 16;
		int child = id & 0xFFFF;
		if (this.entries[group] != null && this.entries[group][child] != null) {
			return this.entries[group][child];
		}
		if (loadGroup(group, (byte) 88)) {
			return this.entries[group] == null ? null : this.entries[group][child];
		}
		return null;
	}

	public static void removeFromRegion(Scene scene, GameObjectImpl arraySorter) {
		if (scene == null) {
			scene.getBaseY();
		}
		// Walks the object's bounds inclusively on its plane; null tiles are skipped.
		for (int i = arraySorter.minX * -1005222160; i <= arraySorter.maxX * -1090084314; ++i) {
			for (int j = arraySorter.minY * 1139860378; j <= arraySorter.maxY * -499861321; ++j) {
				Tile2 tile = scene.tiles[arraySorter.plane * 985204991][i][j];
				if (tile != null) {
					for (int k = 0; k < tile.count * -907490150; ++k) {
						// Only the first match is removed: later objects and their flags shift
						// down one, and the freed last slot is nulled.
						if (tile.objects[k] == arraySorter) {
							tile.count -= -1762339903;
							for (int l = k; l < tile.count * -1632357832; ++l) {
								tile.objects[l] = tile.objects[l + 1];
								tile.objectFlags[l] = tile.objectFlags[l + 1];
							}
							tile.objects[tile.count * 422153801] = null;
							break;
						}
					}
					// Flags are rebuilt from the remaining objects, even on tiles that never held
					// the object.
					tile.flags = 0;
					for (int k = 0; k < tile.count * -372214304; ++k) {
						tile.flags = (tile.flags * -1325311709 | tile.objectFlags[k]) * 2102767589;
					}
				}
			}
		}
	}

	/**
	 * With a negative flag this matches getChildValue. With flag 0 or above it throws
	 * IllegalStateException, wrapped with "ns.aw()", whenever index is -1 or an entry is found;
	 * only a missing entry with another index still returns null.
	 */
	public ArrayUtil getChild(int id, int index, byte flag) {
		try {
			ArrayUtil queueElement = findEntry(this, id, 560335954);
			if (-1 == index) {
				if (flag >= 0) {
					throw new IllegalStateException();
				}
				return queueElement;
			}
			if (queueElement != null) {
				if (flag >= 0) {
					throw new IllegalStateException();
				}
				if (queueElement.children != null) {
					if (flag >= 0) {
						throw new IllegalStateException();
					}
					if (index < queueElement.children.length) {
						return queueElement.children[index];
					}
					if (flag >= 0) {
						throw new IllegalStateException();
					}
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ns.aw(").append(')').toString());
		}
	}

	/**
	 * Same effect as flushLists, without error wrapping.
	 */
	public void clearLists() {
		LruCache.clear(this.entryCache);
		LruCache.clear(this.groupCache);
		LruCache.clear(this.childCache);
		LruCache.clear(this.tempCache);
	}

	/* Angle of (x, y) in 16384ths of a full turn */
	public static int computeAngle(int y, int x, byte flag) {
		try {
			// atan2 returns radians in [-π, π]; masking with 0x3FFF wraps negatives into 0..16383.
			// (1, 0) gives about 4096, and (-1, 0) gives -4096, masked to 12288. flag is not read.
			return (int)Math.round(Math.atan2(y, x) * ANGLE_SCALE) & 0x3FFF;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ns.af(").append(')').toString());
		}
	}

	/**
	 * Same lookup and index rule as fetchChild.
	 */
	public ArrayUtil getChildAt(int id, int index) {
		ArrayUtil queueElement = findEntry(this, id, -2054719196);
		if (-1 == index) {
			return queueElement;
		}
		if (queueElement != null && queueElement.children != null && index < queueElement.children.length) {
			return queueElement.children[index];
		}
		return null;
	}

	/**
	 * Same lookup and index rule as fetchChild.
	 */
	public static ArrayUtil fetchChildOf(ArchiveCache cache, int id, int index) {
		if (cache == null) {
			cache.clearLists();
		}
		ArrayUtil queueElement = findEntry(cache, id, -1112809943);
		if (-1 == index) {
			return queueElement;
		}
		if (queueElement != null && queueElement.children != null && index < queueElement.children.length) {
			return queueElement.children[index];
		}
		return null;
	}

	/**
	 * Same lookup and index rule as fetchChild.
	 */
	public ArrayUtil getChildValue(int id, int index) {
		ArrayUtil queueElement = findEntry(this, id, -2054719196);
		if (-1 == index) {
			return queueElement;
		}
		if (queueElement != null && queueElement.children != null && index < queueElement.children.length) {
			return queueElement.children[index];
		}
		return null;
	}

	public static ArrayUtil findEntry(ArchiveCache cache, int id, int check) {
		if (cache == null) {
			cache.getChildAt(id, id);
		}
		// id 0x00050003 gives group 5, child 3. A negative id yields a negative group, and any
		// out-of-range group or child throws, rethrown wrapped with "ns.af()".
		try {
			int group = id >> 16;
			int child = id & 0xFFFF;
			if (cache.entries[group] != null) {
				if (cache.entries[group][child] != null) {
					return cache.entries[group][child];
				}
				// Only a check of -1416721349 turns a missing slot or an unready group into
				// IllegalStateException; none of the callers here pass it.
				if (check == -1416721349) {
					throw new IllegalStateException();
				}
			}
			// The 21 passed is above 1; false means the group is not ready, giving null.
			if (!cache.loadGroup(group, (byte) 21)) {
				if (check == -1416721349) {
					throw new IllegalStateException();
				}
				return null;
			}
			return cache.entries[group] == null ? null : cache.entries[group][child];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ns.af(").append(')').toString());
		}
	}

	public static void unloadGroup(ArchiveCache cache, int group, byte flag) {
		if (cache == null) {
			cache.releaseGroupData(group, flag);
		}
		try {
			// Group -1 is ignored for any flag.
			if (group == -1) {
				if (flag <= 1) {
					return;
				}
				return;
			} 
			// A flag of 1 or less throws for a group that is not loaded and for a loaded group
			// whose row has slots, so callers must pass above 1.
			if (!loaded[group]) {
				if (flag <= 1) {
					throw new IllegalStateException();
				}
				return;
			}
			// Archive data is cleared first; a zero-child group has a null row, so the method
			// returns here with its loaded flag still set.
			cache.archive.clearGroup(group, (byte) -34);
			if (cache.entries[group] == null) {
				return;
			}
			for (int i = 0; i < cache.entries[group].length; ++i) {
				if (flag <= 1) {
					throw new IllegalStateException();
				}
				if (null != cache.entries[group][i]) {
					if (flag <= 1) {
						throw new IllegalStateException();
					}
					cache.entries[group][i] = null;
				}
			}
			cache.entries[group] = null;
			loaded[group] = false;
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ns.ac(").append(')').toString());
		}
	}

	/**
	 * Same unloading as unloadGroup without the flag checks or error wrapping.
	 */
	public static void evictGroup(ArchiveCache cache, int group) {
		if (cache == null) {
			cache.getChildEntry(group, group);
		}
		if (group == -1) {
			return;
		}
		if (!loaded[group]) {
			return;
		}
		cache.archive.clearGroup(group, (byte) 1);
		if (cache.entries[group] == null) {
			return;
		}
		for (int i = 0; i < cache.entries[group].length; ++i) {
			if (null != cache.entries[group][i]) {
				cache.entries[group][i] = null;
			}
		}
		cache.entries[group] = null;
		loaded[group] = false;
	}

	/**
	 * Same unloading as evictGroup, with a different argument to clearGroup.
	 */
	public static void discardGroup(ArchiveCache cache, int group) {
		if (cache == null) {
			cache.ensureGroupLoaded(group);
		}
		if (group == -1) {
			return;
		}
		if (!loaded[group]) {
			return;
		}
		cache.archive.clearGroup(group, (byte) -105);
		if (cache.entries[group] == null) {
			return;
		}
		for (int i = 0; i < cache.entries[group].length; ++i) {
			if (null != cache.entries[group][i]) {
				cache.entries[group][i] = null;
			}
		}
		cache.entries[group] = null;
		loaded[group] = false;
	}

	/**
	 * Same unloading as evictGroup, with a different argument to clearGroup.
	 */
	public static void dropGroup(ArchiveCache cache, int group) {
		if (cache == null) {
			cache.loadGroupQuiet(group);
		}
		if (group == -1) {
			return;
		}
		if (!loaded[group]) {
			return;
		}
		cache.archive.clearGroup(group, (byte) -52);
		if (cache.entries[group] == null) {
			return;
		}
		for (int i = 0; i < cache.entries[group].length; ++i) {
			if (null != cache.entries[group][i]) {
				cache.entries[group][i] = null;
			}
		}
		cache.entries[group] = null;
		loaded[group] = false;
	}

	/**
	 * Instance form of unloadGroup, with the same rule that flag must exceed 1.
	 */
	public void releaseGroupData(int group, byte flag) {
		try {
			if (group == -1) {
				if (flag <= 1) {
					return;
				}
				return;
			} 
			if (!loaded[group]) {
				if (flag <= 1) {
					throw new IllegalStateException();
				}
				return;
			}
			this.archive.clearGroup(group, (byte) -34);
			if (this.entries[group] == null) {
				return;
			}
			for (int i = 0; i < this.entries[group].length; ++i) {
				if (flag <= 1) {
					throw new IllegalStateException();
				}
				if (null != this.entries[group][i]) {
					if (flag <= 1) {
						throw new IllegalStateException();
					}
					this.entries[group][i] = null;
				}
			}
			this.entries[group] = null;
			loaded[group] = false;
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ns.ac(").append(')').toString());
		}
	}

	public boolean loadGroup(int group, byte flag) {
		try {
			// A decoded group is never decoded again until an unload resets its flag.
			if (loaded[group]) {
				return true;
			}
			// An unready group returns false with nothing decoded; with flag 1 or less this and
			// every later step throw, so callers must pass above 1.
			if (!this.archive.isGroupReady(group, (byte) 120)) {
				if (flag <= 1) {
					throw new IllegalStateException();
				}
				return false;
			}
			int childCount = this.archive.getFileCount(group, 1774572236);
			// A zero-child group is marked loaded but keeps a null row, so lookups in it give
			// null.
			if (0 == childCount) {
				loaded[group] = true;
				return true;
			}
			// An existing row is reused and only empty slots are decoded, so a retry after a
			// failure fills just the gaps.
			if (this.entries[group] == null) {
				if (flag <= 1) {
					throw new IllegalStateException();
				}
				this.entries[group] = new ArrayUtil[childCount];
			}
			for (int i = 0; i < childCount; ++i) {
				if (flag <= 1) {
					throw new IllegalStateException();
				}
				if (null == this.entries[group][i]) {
					if (flag <= 1) {
						throw new IllegalStateException();
					}
					byte[] data = this.archive.getFile(group, i, (byte) 0);
					// A null file leaves its slot empty, and the group is still marked loaded
					// below.
					if (data != null) {
						ArrayUtil queueElement = new ArrayUtil();
						this.entries[group][i] = queueElement;
						queueElement.id = 620615911 * (i + (group << 16));
						// A first byte of -1 selects the versioned decoder; any other byte uses
						// the plain one.
						if (-1 == data[0]) {
							if (flag <= 1) {
								throw new IllegalStateException();
							}
							queueElement.decodeVersioned(new ByteBuffer2(data), -1872037814);
						} else {
							ArrayUtil.decode(queueElement, new ByteBuffer2(data), (byte) -22);
						}
						if (null != this.extraArchive) {
							if (flag <= 1) {
								throw new IllegalStateException();
							}
							byte[] extraData = this.extraArchive.getFile(group, i, (byte) 0);
							// Empty extra data is skipped; a hash already in the map is
							// overwritten with this group.
							if (extraData != null && extraData.length > 0) {
								queueElement.decodeExtra(new ByteBuffer2(extraData), 1692648137);
								this.hashToGroup.put(queueElement.hash, group);
							}
						}
					}
				}
			}
			// Record the first and last child index on each parent entry
			for (int i = 0; i < childCount; ++i) {
				if (flag <= 1) {
					throw new IllegalStateException();
				}
				ArrayUtil queueElement = this.entries[group][i];
				// Parents are linked only after all children are decoded, so a parent later in the
				// group than its child is already present. The parent is the slot named by the low
				// 16 bits of parentId.
				if (null != queueElement && 1399008907 * queueElement.parentId != -1) {
					if (flag <= 1) {
						throw new IllegalStateException();
					}
					ArrayUtil queueElement2 = this.entries[group][0xFFFF & 1399008907 * queueElement.parentId];
					if (i > -290949815 * queueElement2.lastChild) {
						if (flag <= 1) {
							throw new IllegalStateException();
						}
						queueElement2.lastChild = -403534599 * i;
					}
					if (i < -143815995 * queueElement2.firstChild) {
						if (flag <= 1) {
							throw new IllegalStateException();
						}
						queueElement2.firstChild = i * 1879008269;
					}
				}
			}
			// The flag is set last, so a throw leaves the group unmarked.
			loaded[group] = true;
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ns.at(").append(')').toString());
		}
	}

	/**
	 * Same decoding as loadGroup without the flag checks or error wrapping.
	 */
	public boolean loadGroupFast(int group) {
		if (loaded[group]) {
			return true;
		}
		if (!this.archive.isGroupReady(group, (byte) 110)) {
			return false;
		}
		int childCount = this.archive.getFileCount(group, 1774572236);
		if (0 == childCount) {
			loaded[group] = true;
			return true;
		}
		if (this.entries[group] == null) {
			this.entries[group] = new ArrayUtil[childCount];
		}
		for (int i = 0; i < childCount; ++i) {
			if (null == this.entries[group][i]) {
				byte[] data = this.archive.getFile(group, i, (byte) 0);
				if (data != null) {
					ArrayUtil queueElement = new ArrayUtil();
					this.entries[group][i] = queueElement;
					queueElement.id = 620615911 * (i + (group << 16));
					if (-1 == data[0]) {
						queueElement.decodeVersioned(new ByteBuffer2(data), -1474605715);
					} else {
						ArrayUtil.decode(queueElement, new ByteBuffer2(data), (byte) -14);
					}
					if (null != this.extraArchive) {
						byte[] extraData = this.extraArchive.getFile(group, i, (byte) 0);
						if (extraData != null && extraData.length > 0) {
							queueElement.decodeExtra(new ByteBuffer2(extraData), 1692648137);
							this.hashToGroup.put(queueElement.hash, group);
						}
					}
				}
			}
		}
		for (int i = 0; i < childCount; ++i) {
			ArrayUtil queueElement = this.entries[group][i];
			if (null != queueElement && 1399008907 * queueElement.parentId != -1) {
				ArrayUtil queueElement2 = this.entries[group][0xFFFF & 1399008907 * queueElement.parentId];
				if (i > -290949815 * queueElement2.lastChild) {
					queueElement2.lastChild = -403534599 * i;
				}
				if (i < -143815995 * queueElement2.firstChild) {
					queueElement2.firstChild = i * 1879008269;
				}
			}
		}
		loaded[group] = true;
		return true;
	}

	/**
	 * Uses 55, above 1, so loadGroup's checks pass.
	 */
	public  boolean ensureGroupLoaded(int group) {
		return loadGroup(group, (byte) 55);
	}

	/**
	 * Same decoding as loadGroupFast; only the arguments passed along differ.
	 */
	public boolean loadGroupQuiet(int group) {
		if (loaded[group]) {
			return true;
		}
		if (!this.archive.isGroupReady(group, (byte) 82)) {
			return false;
		}
		int childCount = this.archive.getFileCount(group, 1774572236);
		if (0 == childCount) {
			loaded[group] = true;
			return true;
		}
		if (this.entries[group] == null) {
			this.entries[group] = new ArrayUtil[childCount];
		}
		for (int i = 0; i < childCount; ++i) {
			if (null == this.entries[group][i]) {
				byte[] data = this.archive.getFile(group, i, (byte) 0);
				if (data != null) {
					ArrayUtil queueElement = new ArrayUtil();
					this.entries[group][i] = queueElement;
					queueElement.id = 620615911 * (i + (group << 16));
					if (-1 == data[0]) {
						queueElement.decodeVersioned(new ByteBuffer2(data), -2095207802);
					} else {
						ArrayUtil.decode(queueElement, new ByteBuffer2(data), (byte) 0);
					}
					if (null != this.extraArchive) {
						byte[] extraData = this.extraArchive.getFile(group, i, (byte) 0);
						if (extraData != null && extraData.length > 0) {
							queueElement.decodeExtra(new ByteBuffer2(extraData), 1692648137);
							this.hashToGroup.put(queueElement.hash, group);
						}
					}
				}
			}
		}
		for (int i = 0; i < childCount; ++i) {
			ArrayUtil queueElement = this.entries[group][i];
			if (null != queueElement && 1399008907 * queueElement.parentId != -1) {
				ArrayUtil queueElement2 = this.entries[group][0xFFFF & 1399008907 * queueElement.parentId];
				if (i > -290949815 * queueElement2.lastChild) {
					queueElement2.lastChild = -403534599 * i;
				}
				if (i < -143815995 * queueElement2.firstChild) {
					queueElement2.firstChild = i * 1879008269;
				}
			}
		}
		loaded[group] = true;
		return true;
	}

	/**
	 * Same decoding as loadGroupFast; only the arguments passed along differ.
	 */
	public boolean loadGroupScaled(int group) {
		if (loaded[group]) {
			return true;
		}
		if (!this.archive.isGroupReady(group, (byte) 101)) {
			return false;
		}
		int childCount = this.archive.getFileCount(group, 1774572236);
		if (0 == childCount) {
			loaded[group] = true;
			return true;
		}
		if (this.entries[group] == null) {
			this.entries[group] = new ArrayUtil[childCount];
		}
		for (int i = 0; i < childCount; ++i) {
			if (null == this.entries[group][i]) {
				byte[] data = this.archive.getFile(group, i, (byte) 0);
				if (data != null) {
					ArrayUtil queueElement = new ArrayUtil();
					this.entries[group][i] = queueElement;
					queueElement.id = 620615911 * (i + (group << 16));
					if (-1 == data[0]) {
						queueElement.decodeVersioned(new ByteBuffer2(data), -1998341892);
					} else {
						ArrayUtil.decode(queueElement, new ByteBuffer2(data), (byte) -59);
					}
					if (null != this.extraArchive) {
						byte[] extraData = this.extraArchive.getFile(group, i, (byte) 0);
						if (extraData != null && extraData.length > 0) {
							queueElement.decodeExtra(new ByteBuffer2(extraData), 1692648137);
							this.hashToGroup.put(queueElement.hash, group);
						}
					}
				}
			}
		}
		for (int i = 0; i < childCount; ++i) {
			ArrayUtil queueElement = this.entries[group][i];
			if (null != queueElement && 1399008907 * queueElement.parentId != -1) {
				ArrayUtil queueElement2 = this.entries[group][0xFFFF & 1399008907 * queueElement.parentId];
				if (i > -290949815 * queueElement2.lastChild) {
					queueElement2.lastChild = -403534599 * i;
				}
				if (i < -143815995 * queueElement2.firstChild) {
					queueElement2.firstChild = i * 1879008269;
				}
			}
		}
		loaded[group] = true;
		return true;
	}
}
