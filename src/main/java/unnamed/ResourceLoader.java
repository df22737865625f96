/*
 * Loads Font2 objects for BlockOps entries from an index archive and a data archive, memoizing
 * them in cache keyed by entry. For each uncached entry, the entry's name selects a group in the
 * index archive, its sprite data must load, and the data archive must return bytes. The font is
 * then built from those bytes plus shared static tables, and BitFields.clearCaches is called. An
 * entry that fails any step is left out of the result and not cached, so a later call tries it
 * again. The three load methods follow the same path.
 */
package unnamed;

import java.util.HashMap;

public class ResourceLoader {

	Archive indexStore;
	Archive dataStore;
	HashMap cache;

	public ResourceLoader(Archive indexStore, Archive dataStore) {
		this.indexStore = indexStore;
		this.dataStore = dataStore;
		this.cache = new HashMap();
	}

	/**
	 * Returns 0 for value 0 or 1 and -1 for any other value; a nonzero value with flag 0 throws.
	 * Examples: (0, 0) gives 0, (1, 5) gives 0, (2, 5) gives -1, and (2, 0) throws.
	 */
	public static int validateFlag(int value, byte flag) {
		try {
			if (0 != value) {
				if (flag == 0) {
					throw new IllegalStateException();
				}
				if (1 != value) {
					return -1;
				}
				if (flag == 0) {
					throw new IllegalStateException();
				}
			}

			return 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vc.af(" + ')');
		}
	}

	public HashMap loadAll(BlockOps[] entries) {
		HashMap results = new HashMap();
		BlockOps[] list = entries;
		int count = entries.length;

		for (int i = 0; i < count; ++i) {
			BlockOps entry = list[i];
			// Repeated entries, within this array or across calls, get the same font object once
			// it has loaded, since only successful loads are stored.
			if (this.cache.containsKey(entry)) {
				results.put(entry, this.cache.get(entry));
			} else {
				Archive index = this.indexStore;
				Archive data = this.dataStore;
				String archiveName = entry.name;
				String entryName = "";
				Font2 font;
				// When the file is not ready, font stays null and the entry is skipped below.
				if (!index.isFileReady(archiveName, entryName, (byte) -67)) {
					font = null;
				} else {
					int archive = index.getGroupId(archiveName, -1022700798);
					int entr = index.getFileId(archive, entryName, (short) -8453);
					if (!SpriteFrame.loadSpriteBytes(index, archive, entr, -2140443084)) {
						font = null;
					} else {
						// A null result is treated like a failed load.
						byte[] bytes = data.getFile(archive, entr, (byte) 0);
						if (null == bytes) {
							font = null;
						} else {
							font = new Font2(bytes, Archives.spriteXOffsets, ElementUtil.sizes,
									PathNode.scaleTable, LoginSession.indexes, ClipboardHelper.ids,
									MaterialTable.pixelIndices);
							// Runs once per font actually built, not on cache hits.
							BitFields.clearCaches(-93029467);
						}
					}
				}

				if (null != font) {
					this.cache.put(entry, font);
					results.put(entry, font);
				}
			}
		}

		return results;
	}

	public static int[] getIds(TypedList list) {
		if (list == null) {
			list.intData();
		}

		return list.ints;
	}

	public static int readCount(SequenceState state) {
		return state.frameCounter * -785105391;
	}

	/**
	 * Same as loadAll, but a check other than the expected constant throws on the first iteration.
	 * An empty array returns an empty map without testing it. Runtime errors are rethrown wrapped.
	 */
	public HashMap loadChecked(BlockOps[] entries, int check) {
		try {
			HashMap results = new HashMap();
			BlockOps[] list = entries;
			int count = entries.length;

			for (int i = 0; i < count; ++i) {
				if (check != -662771868) {
					throw new IllegalStateException();
				}

				BlockOps entry = list[i];
				if (this.cache.containsKey(entry)) {
					if (check != -662771868) {
						throw new IllegalStateException();
					}

					results.put(entry, this.cache.get(entry));
				} else {
					Archive index = this.indexStore;
					Archive data = this.dataStore;
					String archiveName = entry.name;
					String entryName = "";
					Font2 font;
					if (!index.isFileReady(archiveName, entryName, (byte) -50)) {
						if (check != -662771868) {
							throw new IllegalStateException();
						}

						font = null;
					} else {
						int archive = index.getGroupId(archiveName, -1022700798);
						int entr = index.getFileId(archive, entryName, (short) -756);
						if (!SpriteFrame.loadSpriteBytes(index, archive, entr, 119065419)) {
							if (check != -662771868) {
								throw new IllegalStateException();
							}

							font = null;
						} else {
							byte[] bytes = data.getFile(archive, entr, (byte) 0);
							if (null == bytes) {
								if (check != -662771868) {
									throw new IllegalStateException();
								}

								font = null;
							} else {
								font = new Font2(bytes, Archives.spriteXOffsets, ElementUtil.sizes,
										PathNode.scaleTable, LoginSession.indexes, ClipboardHelper.ids,
										MaterialTable.pixelIndices);
								BitFields.clearCaches(1053310721);
							}
						}
					}

					if (null != font) {
						if (check != -662771868) {
							throw new IllegalStateException();
						}

						this.cache.put(entry, font);
						results.put(entry, font);
					}
				}
			}

			return results;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vc.af(" + ')');
		}
	}

	/**
	 * Same steps as loadAll, differing only in the helper arguments passed.
	 */
	public HashMap loadBatch(BlockOps[] entries) {
		HashMap results = new HashMap();
		BlockOps[] list = entries;
		int count = entries.length;

		for (int i = 0; i < count; ++i) {
			BlockOps entry = list[i];
			if (this.cache.containsKey(entry)) {
				results.put(entry, this.cache.get(entry));
			} else {
				Archive index = this.indexStore;
				Archive data = this.dataStore;
				String archiveName = entry.name;
				String entryName = "";
				Font2 font;
				if (!index.isFileReady(archiveName, entryName, (byte) -60)) {
					font = null;
				} else {
					int archive = index.getGroupId(archiveName, -1022700798);
					int entr = index.getFileId(archive, entryName, (short) -6749);
					if (!SpriteFrame.loadSpriteBytes(index, archive, entr, 1788786399)) {
						font = null;
					} else {
						byte[] bytes = data.getFile(archive, entr, (byte) 0);
						if (null == bytes) {
							font = null;
						} else {
							font = new Font2(bytes, Archives.spriteXOffsets, ElementUtil.sizes,
									PathNode.scaleTable, LoginSession.indexes, ClipboardHelper.ids,
									MaterialTable.pixelIndices);
							BitFields.clearCaches(1050990150);
						}
					}
				}

				if (null != font) {
					this.cache.put(entry, font);
					results.put(entry, font);
				}
			}
		}

		return results;
	}

}
