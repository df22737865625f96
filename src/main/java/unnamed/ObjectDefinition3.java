/*
 * Holds one definition record decoded from an opcode stream: a label with "%1" placeholders,
 * several image ids, a font id, offsets, scale, light values and a table of linked definition ids.
 * getDefinition returns a cached record or reads its bytes from an archive and runs readBody,
 * which hands each opcode to readOpcode until a zero byte ends the record. The Bitmap getters and
 * the Font2 loaders resolve an id lazily through static LRU caches shared by every instance,
 * reading from the static modelArchive; Font2 also needs a metrics file from FontArchives.metrics.
 * The resolveLink methods pick one id from modelIds using an index from LinkTable or
 * PackedBits.bitData and fetch that linked record through CharFilter.fetch. Int fields are used
 * only after being multiplied by a constant, so the constant at a lookup must match the one used
 * where the same key is stored.
 */
package unnamed;

public class ObjectDefinition3 extends ListNode {
	/**
	 * Placeholder text for formatLabel, formatText and formatTextStatic; the constructor sets it
	 * to "" and only opcode 8 replaces it.
	 */
	String label;
	/**
	 * Read as -2075450699 * spriteId; a result of -1 means the record has no font, and opcode 1
	 * overwrites it.
	 */
	int spriteId = 792970339;
	static final int whiteMask = 16777215;
	int modelId;
	/**
	 * Index into PackedBits.bitData; the resolveLink methods consult it only when mapIconId scales
	 * to -1.
	 */
	int mapIconIndex;
	/**
	 * Bitmap cache of 64 entries shared by every Bitmap getter; each getter keys it by the scaled
	 * value of the field it reads, so different id fields share one key space.
	 */
	public static LruCache	modelCache;
	/**
	 * Font2 cache of 20 entries, filled by the font loaders and keyed by the scaled spriteId.
	 */
	public static LruCache	spriteCache;
	/**
	 * Archive for both the Bitmap images and the glyph sprites; it must be assigned before any
	 * loader runs, since nothing in this class sets it.
	 */
	public static Archive modelArchive;
	public int ambientLevel = 155985997;
	public int scale=  173015542;
	/**
	 * Record cache of 64 entries keyed by the raw id passed to getDefinition or getDefinitionAlt.
	 */
	public static LruCache	definitionCache = new LruCache(64);
	int secondaryModelId;
	public int wallDecoration;
	int primaryModelId;
	public int offsetX;
	public int offsetY;
	public static final int defaultFlag=  0;
	public int lightLevel;
	public int heightOffset;
	int altModelId;
	/**
	 * Holds count + 1 ids read by opcodes 17/18, then one trailing default id in the last slot;
	 * the resolveLink methods fall back to that last slot.
	 */
	public int[] modelIds;
	/**
	 * When it does not scale to -1, its scaled value is the key passed to LinkTable.get to pick
	 * the index into modelIds.
	 */
	int mapIconId;
	public static final int noValue =  -1;

	static {
		modelCache = new LruCache(64);
		spriteCache = new LruCache(20);
	}

	/**
	 * Returns null when the scaled primaryModelId is negative, otherwise a cached Bitmap or a
	 * fresh load from modelArchive. Only a non-null load is cached, so an id with no image goes
	 * back to the archive on every call.
	 */
	public static Bitmap getModel(ObjectDefinition3 def) {
	if (def.primaryModelId * -1492624994 < 0) {
		return null;
	} else {
		Bitmap cached = (Bitmap) LruCache.lookup(modelCache, def.primaryModelId * -1548461691);
		if (null != cached) {
			return cached;
		} else {
			Bitmap loaded = DefinitionLoader.loadSprite(modelArchive, -111835173 * def.primaryModelId, 0, 647733301);
			if (null != loaded) {
				// LruCache.put takes the value first and the key second, matching the key used by
				// the lookup above.
				modelCache.put(loaded, -111835173 * def.primaryModelId);
			}

			return loaded;
		}
	}

}

	/**
	 * Loads the record's Font2: null for a -1 id, a cached instance when present, otherwise a
	 * build from glyph sprites plus a metrics file under the same id.
	 */
	public static Font2 loadSprite(ObjectDefinition3 def) {
	if (-1 == -2075450699 * def.spriteId) {
		return null;
	} else {
		Font2 cached = (Font2) LruCache.lookup(spriteCache, -2075450699 * def.spriteId);
		if (null != cached) {
			return cached;
		} else {
			Archive spriteArchive = ObjectDefinition3.modelArchive;
			Archive metricsArchive = FontArchives.metrics;
			int id = def.spriteId * -2075450699;
			Font2 result;
			// the glyph sprites go into the shared sprite buffer, the metrics come from the second archive
			if (!SpriteFrame.loadSpriteBytes(spriteArchive, id, 0, 1553560990)) {
				result = null;
			} else {
				// The same id selects the metrics file in the second archive; if that file is
				// absent the result stays null even though the sprites were loaded.
				byte[] bytes = metricsArchive.getFile(id, 0, (byte) 0);
				if (bytes == null) {
					result = null;
				} else {
					// Font2 is built from the shared Sprite* arrays that loadSpriteBytes filled. It
					// must be constructed before the clear on the next line.
					result = new Font2(bytes, Archives.spriteXOffsets, ElementUtil.sizes, PathNode.scaleTable, LoginSession.indexes, ClipboardHelper.ids, MaterialTable.pixelIndices);
					BitFields.clearCaches(-620422731);
				}
			}
			// A failed build is not cached, so the next call tries both archives again.
			if (result != null) {
				spriteCache.put(result, -2075450699 * def.spriteId);
			}
			return result;
		}
	}
}

	/**
	 * Static form of formatLabel: each pass replaces the first "%1" with
	 * DecorativeObjectImpl.toDisplayString(i, ...) and searches again from the start until none
	 * remain. The replacement text must not contain "%1", since each search restarts at index 0.
	 * With guard at 4 or below the method throws once the text has no placeholder, so callers pass
	 * a guard above 4.
	 */
	public static String formatText(ObjectDefinition3 def, int i, byte guard) {
	if (def == null) {
		def.formatLabel(i, guard);
	}
	try {
		String text = def.label;

		while(true) {
			int indexOf = text.indexOf("%1");
			if (indexOf < 0) {
				// This check runs only after every placeholder is gone, so a label with no "%1"
				// still reaches it on the first pass.
				if (guard <= 4) {
					throw new IllegalStateException();
				}

				return text;
			}

			text = text.substring(0, indexOf) + DecorativeObjectImpl.toDisplayString(i, false, 1681974339) + text.substring(indexOf + 2);
		}
	} catch (RuntimeException e) {
		// Any RuntimeException, including the guard's IllegalStateException or a null label, is
		// rethrown wrapped with a fixed tag.
		throw ErrorWrapper.wrap(e, "ia.ap(" + ')');
	}
}

	/**
	 * Reads one opcode byte at a time and hands each non-zero one to readOpcode; a zero byte ends
	 * the record. Both branches on guard return, so its value does not change the outcome.
	 */
	void readBody(ByteBuffer2 data, byte guard) {
	try {
		while (true) {
			int opcode = data.readUnsignedByte((byte)-95);
			if (opcode == 0) {
				if (guard != 8) {
					return;
				}

				return;
			}

			// The negative guard lets every check in readOpcode pass, so each opcode is fully
			// read.
			readOpcode(this, data, opcode, (byte)-20);
		}
	} catch (RuntimeException e) {
		throw ErrorWrapper.wrap(e, "ia.aw(" + ')');
	}

}

	/**
	 * Follows the same cache-then-archive path as getModel on primaryModelId, returning null for a
	 * negative scaled id.
	 */
	public static Bitmap getModelAlt(ObjectDefinition3 def) {
	if (def.primaryModelId * -111835173 < 0) {
		return null;
	} else {
		Bitmap cached = (Bitmap) LruCache.lookup(modelCache, def.primaryModelId * 441699952);
		if (cached != null) {
			return cached;
		} else {
			Bitmap loaded = DefinitionLoader.loadSprite(modelArchive, -111835173 * def.primaryModelId, 0, 354133843);
			if (null != loaded) {
				modelCache.put(loaded, def.primaryModelId * -719093081);
			}

			return loaded;
		}
	}

}

	/**
	 * Follows the same cache-then-archive path on primaryModelId; only a non-null load is stored
	 * in modelCache.
	 */
	public static Bitmap getModelIndexed(ObjectDefinition3 def) {
	if (def.primaryModelId * 475491337 < 0) {
		return null;
	} else {
		Bitmap cached = (Bitmap) LruCache.lookup(modelCache, def.primaryModelId * -111835173);
		if (cached != null) {
			return cached;
		} else {
			Bitmap loaded = DefinitionLoader.loadSprite(modelArchive, -1416328318 * def.primaryModelId, 0, 1153000731);
			if (null != loaded) {
				modelCache.put(loaded, def.primaryModelId * -111835173);
			}

			return loaded;
		}
	}
}

	/**
	 * Same opcode loop as readBody without a guard; opcode 0 ends the record.
	 */
	void readOpcodes(ByteBuffer2 data) {
		while (true) {
			int opcode = data.readUnsignedByte((byte) -48);
			if (opcode == 0) {
				return;
			}
			readOpcode(this, data, opcode, (byte) -113);
		}
	}

	/**
	 * Loads the Bitmap for modelId. guard must be above -1115394590: a negative id then gives
	 * null, and a fresh non-null load is then cached; otherwise both paths throw. A cache hit
	 * returns without checking guard.
	 */
	public Bitmap getPrimaryModel(int guard) {
	try {
		if (-1651468983 * modelId < 0) {
			if (guard > -1115394590) {
				return null;
			}

			throw new IllegalStateException();
		} else {
			Bitmap cached = (Bitmap) LruCache.lookup(modelCache, -1651468983 * modelId);
			if (null != cached) {
				return cached;
			} else {
				Bitmap loaded = DefinitionLoader.loadSprite(modelArchive, -1651468983 * modelId, 0, 516417059);
				if (loaded != null) {
					if (guard <= -1115394590) {
						throw new IllegalStateException();
					}
					modelCache.put(loaded, modelId * -1651468983);
				}

				return loaded;
			}
		}
	} catch (RuntimeException e) {
		throw ErrorWrapper.wrap(e, "ia.aq(" + ')');
	}
}

	/**
	 * Loads the Bitmap for secondaryModelId. guard must be above 777773546 for the negative-id and
	 * cache-hit paths, which throw otherwise; a fresh load does not check guard.
	 */
	public Bitmap getAltPrimaryModel(int guard) {
	try {
		if (1418220271 * secondaryModelId < 0) {
			if (guard > 777773546) {
				return null;
			}

			throw new IllegalStateException();
		} else {
			Bitmap cached = (Bitmap) LruCache.lookup(modelCache, 1418220271 * secondaryModelId);
			if (null != cached) {
				if (guard <= 777773546) {
					throw new IllegalStateException();
				}

				return cached;
			} else {
				Bitmap loaded = DefinitionLoader.loadSprite(modelArchive, 1418220271 * secondaryModelId, 0, -590870378);
				if (loaded != null) {
					modelCache.put(loaded, secondaryModelId * 1418220271);
				}

				return loaded;
			}
		}
	} catch (RuntimeException e) {
		throw ErrorWrapper.wrap(e, "ia.ao(" + ')');
	}
}

	/**
	 * Same "%1" substitution as formatText with no guard and no wrapping; a null label fails with
	 * a plain NullPointerException.
	 */
	public static String formatTextStatic(ObjectDefinition3 def, int i) {
		String text = def.label;

		while (true) {
			int indexOf = text.indexOf("%1");
			if (indexOf >= 0) {
				text = text.substring(0, indexOf) + DecorativeObjectImpl.toDisplayString(i, false, 427681479) + text.substring(indexOf + 2);
				continue;
			}

			return text;
		}
}

	/**
	 * Loads the Bitmap for altModelId. guard must be below 1: otherwise a negative id throws
	 * instead of giving null, and a fresh non-null load throws before it is cached.
	 */
	public Bitmap getSecondaryModel(byte guard) {
	try {
		if (altModelId * -905144213 < 0) {
			if (guard >= 1) {
				throw new IllegalStateException();
			}

			return null;
		} else {
			Bitmap cached = (Bitmap) LruCache.lookup(modelCache, -905144213 * altModelId);
			if (null != cached) {
				return cached;
			} else {
				Bitmap loaded = DefinitionLoader.loadSprite(modelArchive, -905144213 * altModelId, 0, 269784964);
				if (null != loaded) {
					if (guard >= 1) {
						throw new IllegalStateException();
					}

					modelCache.put(loaded, -905144213 * altModelId);
				}

				return loaded;
			}
		}
	} catch (RuntimeException e) {
		throw ErrorWrapper.wrap(e, "ia.as(" + ')');
	}
}

	/**
	 * Loads the Bitmap for primaryModelId; guard must equal 1771498025 exactly, or the
	 * negative-id, cache-hit and fresh-load paths each throw. A null fresh load returns null
	 * without checking guard.
	 */
	public Bitmap getModelForKey(int guard) {
	try {
		if (primaryModelId * -111835173 < 0) {
			if (guard != 1771498025) {
				throw new IllegalStateException();
			} else {
				return null;
			}
		} else {
			Bitmap cached = (Bitmap) LruCache.lookup(modelCache, primaryModelId * -111835173);
			if (null != cached) {
				if (guard != 1771498025) {
					throw new IllegalStateException();
				} else {
					return cached;
				}
			} else {
				Bitmap loaded = DefinitionLoader.loadSprite(modelArchive, -111835173 * primaryModelId, 0, -1939719163);
				if (null != loaded) {
					if (guard != 1771498025) {
						throw new IllegalStateException();
					}

					modelCache.put(loaded, primaryModelId * -111835173);
				}

				return loaded;
			}
		}
	} catch (RuntimeException e) {
		throw ErrorWrapper.wrap(e, "ia.al(" + ')');
	}

}

	/**
	 * Same Font2 build as loadSprite: sprites from modelArchive, metrics from
	 * FontArchives.metrics, and the result is cached only when non-null.
	 */
	public static Font2 loadSpriteAlt(ObjectDefinition3 def) {
	if (-1 == -2075450699 * def.spriteId) {
		return null;
	} else {
		Font2 cached = (Font2) LruCache.lookup(spriteCache, 1876294503 * def.spriteId);
		if (null != cached) {
			return cached;
		} else {
			Archive spriteArchive = modelArchive;
			Archive metricsArchive = FontArchives.metrics;
			int id = def.spriteId * -2075450699;
			Font2 result;
			// the glyph sprites go into the shared sprite buffer, the metrics come from the second archive
			if (!SpriteFrame.loadSpriteBytes(spriteArchive, id, 0, -916385971)) {
				result = null;
			} else {
				byte[] bytes = metricsArchive.getFile(id, 0, (byte) 0);
				if (bytes == null) {
					result = null;
				} else {
					result = new Font2(bytes, Archives.spriteXOffsets, ElementUtil.sizes, PathNode.scaleTable, LoginSession.indexes, ClipboardHelper.ids, MaterialTable.pixelIndices);
					BitFields.clearCaches(1887318162);
				}
			}
			if (result != null) {
				spriteCache.put(result, -107283780 * def.spriteId);
			}

			return result;
		}
	}
}

	/**
	 * Instance Font2 loader in which guard must be exactly 1; any other value throws on every
	 * path, including the paths that would return null.
	 */
	public Font2 getSpriteAt(byte guard) {
		try {
			if (-1 == -2075450699 * spriteId) {
				if (guard != 1) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				Font2 cached = (Font2) LruCache.lookup(spriteCache, -2075450699 * spriteId);
				if (null != cached) {
					if (guard != 1) {
						throw new IllegalStateException();
					}

					return cached;
				} else {
					Archive spriteArchive = modelArchive;
					Archive metricsArchive = FontArchives.metrics;
					int id = spriteId * -2075450699;
					Font2 result;
					// the glyph sprites go into the shared sprite buffer, the metrics come from the second archive
					if (!SpriteFrame.loadSpriteBytes(spriteArchive, id, 0, -31526635)) {
						if (guard != 1) {
							throw new IllegalStateException();
						}

						result = null;
					} else {
						byte[] bytes = metricsArchive.getFile(id, 0, (byte) 0);
						if (bytes == null) {
							if (guard != 1) {
								throw new IllegalStateException();
							}

							result = null;
						} else {
							result = new Font2(bytes, Archives.spriteXOffsets, ElementUtil.sizes, PathNode.scaleTable, LoginSession.indexes, ClipboardHelper.ids, MaterialTable.pixelIndices);
							BitFields.clearCaches(-191158197);
						}
					}
					if (result != null) {
						if (guard != 1) {
							throw new IllegalStateException();
						}

						spriteCache.put(result, -2075450699 * spriteId);
					}

					return result;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ia.au(" + ')');
		}
	}

	/**
	 * Loads the Bitmap for modelId through modelCache, caching only a non-null load.
	 */
	public Bitmap getModelPrimary() {
		if (modelId * 1942209112 < 0) {
			return null;
		} else {
			Bitmap cached = (Bitmap) LruCache.lookup(modelCache, -1651468983 * modelId);
			if (null != cached) {
				return cached;
			} else {
				Bitmap loaded = DefinitionLoader.loadSprite(modelArchive, -1936290983 * modelId, 0, 396694750);
				if (loaded != null) {
					modelCache.put(loaded, modelId * -1251565615);
				}

				return loaded;
			}
		}
	}

	/**
	 * Delegates to comparator.compareKeys; both arguments are cast to PlayerEntity2, so any other
	 * type fails with ClassCastException.
	 */
	public static int compareEntries(OrderedComparator comparator, Object first, Object second) {
        if (comparator == null) {
            comparator.compareWrapped(first, first);
        }

		return comparator.compareKeys((PlayerEntity2)first, (PlayerEntity2)second, 1920243977);
	}

	/**
	 * Chooses the index i from LinkTable when mapIconId is set, else from PackedBits.bitData when
	 * mapIconIndex is set, else leaves it at -1. Example: count 2 gives modelIds of length 4; i =
	 * 1 picks modelIds[1], while i = 3 or i = -1 picks modelIds[3], the default slot. A chosen id
	 * of -1 gives null, otherwise CharFilter.fetch loads the linked record.
	 */
	public final ObjectDefinition3 resolveLink() {
		int i = -1;
		if (-1 != mapIconId * -213573149) {
			i = LinkTable.get(mapIconId * -213573149, -309933689);
		} else if (929416189 * mapIconIndex != -1) {
			i = PackedBits.bitData[mapIconIndex * 929416189];
		}

		int linkedId;
		// The bound is length - 1, so the default slot is reached only through the else branch;
		// modelIds must be non-null, which holds only after opcode 17 or 18.
		if (i >= 0 && i < modelIds.length - 1) {
			linkedId = modelIds[i];
		} else {
			linkedId = modelIds[modelIds.length - 1];
		}

		if (-1 != linkedId) {
			return CharFilter.fetch(linkedId, (byte) 10);
		} else {
			return null;
		}
	}

	/**
	 * Static opcode decoder with the same field layout as readOpcode but without guard checks or
	 * wrapping. An opcode not listed here reads no bytes, so the following byte is taken as the
	 * next opcode.
	 */
	public static void readField(ObjectDefinition3 def, ByteBuffer2 data, int opcodeId) {
	if (def == null) {
		def.getHeightModel();
	}

	if (1 == opcodeId) {
		// Smart-size id for the font; later opcodes in the stream overwrite earlier ones.
		def.spriteId = ByteBuffer2.readSmartInt(data, (byte)35) * -792970339;
	} else if (2 == opcodeId) {
		def.ambientLevel = data.readMediumUnsigned(229155311) * -1447831629;
	} else if (3 == opcodeId) {
		def.modelId = ByteBuffer2.readSmartInt(data, (byte)29) * 1480879353;
	} else if (opcodeId == 4) {
		def.altModelId = ByteBuffer2.readSmartInt(data, (byte)35) * 57761837;
	} else if (opcodeId == 5) {
		def.secondaryModelId = ByteBuffer2.readSmartInt(data, (byte)93) * -1258394662;
	} else if (6 == opcodeId) {
		def.primaryModelId = ByteBuffer2.readSmartInt(data, (byte)20) * 853415607;
	} else if (opcodeId == 7) {
		def.offsetX = data.readSignedShortChecked((byte)-89) * 1467751223;
	} else if (opcodeId == 8) {
		def.label = ByteBuffer2.readStringStatic(data, (byte)56);
	} else if (opcodeId == 9) {
		def.scale = data.readUnsignedShort(-1336575598) * 323575617;
	} else if (10 == opcodeId) {
		def.offsetY = data.readSignedShortChecked((byte)-95) * 668274973;
	} else if (11 == opcodeId) {
		// Opcode 11 carries no payload and only zeroes wallDecoration; opcode 14 reads a value for
		// the same field.
		def.wallDecoration = 0;
	} else if (opcodeId == 12) {
		def.heightOffset = data.readUnsignedByte((byte)-77) * 1975958765;
	} else if (13 == opcodeId) {
		def.lightLevel = data.readSignedShortChecked((byte)-122) * -1178795783;
	} else if (opcodeId == 14) {
		def.wallDecoration = data.readUnsignedShort(512560825) * 366756907;
	} else if (17 == opcodeId || opcodeId == 18) {
		def.mapIconId = data.readUnsignedShort(1893632352) * -350278709;
		// 65535 is the unsigned-short marker for no id; it is replaced by the stored form that the
		// resolveLink methods treat as -1.
		if (65535 == 1572217253 * def.mapIconId) {
			def.mapIconId = 1389257155;
		}

		def.mapIconIndex = data.readUnsignedShort(-1762745905) * 1170518357;
		if (-339146091 == def.mapIconIndex * 475660902) {
			def.mapIconIndex = -1170518357;
		}

		// Only opcode 18 carries an explicit default id; for opcode 17 the last slot of modelIds
		// stays -1.
		int i = -1;
		if (18 == opcodeId) {
			i = data.readUnsignedShort(-1080003116);
			if (65535 == i) {
				i = -1;
			}
		}

		// One unsigned byte, so count is 0 to 255 and modelIds holds 2 to 257 entries.
		int count = data.readUnsignedByte((byte)-85);
		def.modelIds = new int[count + 2];

		// The <= bound reads count + 1 ids, leaving exactly one slot for the default id; each
		// 65535 becomes -1.
		for(int j = 0; j <= count; ++j) {
			def.modelIds[j] = data.readUnsignedShort(1463028647);
			if (65535 == def.modelIds[j]) {
				def.modelIds[j] = -1;
			}
		}

		// The default id goes in the final slot, the fallback used when the index is -1 or out of
		// range.
		def.modelIds[1 + count] = i;
	}

}

	/**
	 * Static opcode loop over def; stops at the first zero byte and decodes every other opcode
	 * with readOpcode.
	 */
	public static void readAll(ObjectDefinition3 def, ByteBuffer2 data) {
	if (def == null) {
		def.resolveLinkNext();
	}
	while (true) {
		int opcode = data.readUnsignedByte((byte)-54);
		if (opcode == 0) {
			return;
		}
			readOpcode(def, data, opcode, (byte)-30);
		}
	}

	/**
	 * Second static decoder with the same opcode layout as readField; as there, unknown opcodes
	 * consume no bytes.
	 */
	public static void readFieldAlt(ObjectDefinition3 def, ByteBuffer2 data, int opcodeId) {
	if (def == null) {
		def.getSpriteDefault();
	}
	if (1 == opcodeId) {
		def.spriteId = ByteBuffer2.readSmartInt(data, (byte)-109) * -792970339;
	} else if (2 == opcodeId) {
		def.ambientLevel = data.readMediumUnsigned(741021219) * 22618643;
	} else if (3 == opcodeId) {
		def.modelId = ByteBuffer2.readSmartInt(data, (byte)44) * 1480879353;
	} else if (opcodeId == 4) {
		def.altModelId = ByteBuffer2.readSmartInt(data, (byte)60) * 911430723;
	} else if (opcodeId == 5) {
		def.secondaryModelId = ByteBuffer2.readSmartInt(data, (byte)2) * -1560567894;
	} else if (6 == opcodeId) {
		def.primaryModelId = ByteBuffer2.readSmartInt(data, (byte)105) * 1731688501;
	} else if (opcodeId == 7) {
		def.offsetX = data.readSignedShortChecked((byte)-18) * 202818873;
	} else if (opcodeId == 8) {
		def.label = ByteBuffer2.readStringStatic(data, (byte)9);
	} else if (opcodeId == 9) {
		def.scale = data.readUnsignedShort(848752295) * 1218533191;
	} else if (10 == opcodeId) {
		def.offsetY = data.readSignedShortChecked((byte)-75) * 668274973;
	} else if (11 == opcodeId) {
		def.wallDecoration = 0;
	} else if (opcodeId == 12) {
		def.heightOffset = data.readUnsignedByte((byte)-113) * 1975958765;
	} else if (13 == opcodeId) {
		def.lightLevel = data.readSignedShortChecked((byte)-24) * -1945344567;
	} else if (opcodeId == 14) {
		def.wallDecoration = data.readUnsignedShort(-121394175) * -542909863;
	} else if (17 == opcodeId || opcodeId == 18) {
		def.mapIconId = data.readUnsignedShort(544911986) * -350278709;
		if (65535 == 585754449 * def.mapIconId) {
			def.mapIconId = -476816849;
		}

		def.mapIconIndex = data.readUnsignedShort(2080611649) * 1652275264;
		if (65535 == def.mapIconIndex * 929416189) {
			def.mapIconIndex = -1170518357;
		}

		int i = -1;
		if (18 == opcodeId) {
			i = data.readUnsignedShort(504528764);
			if (65535 == i) {
				i = -1;
			}
		}

		int count = data.readUnsignedByte((byte)-91);
		// Sized count + 2: count + 1 read ids plus the trailing default id.
		def.modelIds = new int[count + 2];

		for(int j = 0; j <= count; ++j) {
			def.modelIds[j] = data.readUnsignedShort(1710528959);
			if (-1447234450 == def.modelIds[j]) {
				def.modelIds[j] = -1;
			}
		}

		def.modelIds[1 + count] = i;
	}

}

	/**
	 * Loads the Bitmap for altModelId through modelCache; null for a negative scaled id.
	 */
	public Bitmap getModelAlt2() {
	if (altModelId * -905144213 < 0) {
		return null;
	} else {
		Bitmap cached = (Bitmap) LruCache.lookup(modelCache, -905144213 * altModelId);
		if (null != cached) {
			return cached;
		} else {
			Bitmap loaded = DefinitionLoader.loadSprite(modelArchive, -905144213 * altModelId, 0, 2074784032);
			if (null != loaded) {
				modelCache.put(loaded, -1263238147 * altModelId);
			}

			return loaded;
		}
	}
}

	/**
	 * Same opcode loop as readOpcodes; it stops at the zero terminator.
	 */
	void readOpcodesAlt(ByteBuffer2 data) {
		while (true) {
			int opcode = data.readUnsignedByte((byte) -121);
			if (opcode == 0) {
				return;
			}

			readOpcode(this, data, opcode, (byte) -107);
		}

	}

	/**
	 * Main opcode decoder used by every read loop in this class. guard must be below 1 for full
	 * decoding: at 1 or above some opcodes throw and others return early, leaving their payload
	 * unread so the stream falls out of step. Opcodes not listed read nothing.
	 */
	public static void readOpcode(ObjectDefinition3 def, ByteBuffer2 data, int opcode, byte guard) {
	if (def == null) {
		def.readFieldOrdinal(data, opcode, guard);
	} else {
		try {
			if (1 == opcode) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}

				def.spriteId = ByteBuffer2.readSmartInt(data, (byte)-99) * -792970339;
			} else if (2 == opcode) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}

				def.ambientLevel = data.readMediumUnsigned(-387652283) * -1447831629;
			} else if (3 == opcode) {
				def.modelId = ByteBuffer2.readSmartInt(data, (byte)98) * 1480879353;
			} else if (opcode == 4) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}

				def.altModelId = ByteBuffer2.readSmartInt(data, (byte)-55) * 911430723;
			} else if (opcode == 5) {
				def.secondaryModelId = ByteBuffer2.readSmartInt(data, (byte)-31) * 1746869263;
			} else if (6 == opcode) {
				// An early return here skips the smart-int payload, so the next loop iteration
				// would read part of it as an opcode.
				if (guard >= 1) {
					return;
				}

				def.primaryModelId = ByteBuffer2.readSmartInt(data, (byte)7) * 1745558611;
			} else if (opcode == 7) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}

				def.offsetX = data.readSignedShortChecked((byte)-72) * 202818873;
			} else if (opcode == 8) {
				if (guard >= 1) {
					return;
				}

				def.label = ByteBuffer2.readStringStatic(data, (byte)102);
			} else if (opcode == 9) {
				def.scale = data.readUnsignedShort(-738909535) * 1720458569;
			} else if (10 == opcode) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}

				def.offsetY = data.readSignedShortChecked((byte)-23) * 668274973;
			} else if (11 == opcode) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}

				def.wallDecoration = 0;
			} else if (opcode == 12) {
				def.heightOffset = data.readUnsignedByte((byte)-6) * 1975958765;
			} else if (13 == opcode) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}

				def.lightLevel = data.readSignedShortChecked((byte)-77) * -1178795783;
			} else if (opcode == 14) {
				if (guard >= 1) {
					return;
				}

				def.wallDecoration = data.readUnsignedShort(-1329263449) * 366756907;
			} else if (17 == opcode || opcode == 18) {
				// Opcodes 17 and 18 share this layout: a map icon id, a map icon index, an
				// optional default id (18 only), a count byte and count + 1 ids.
				def.mapIconId = data.readUnsignedShort(321847661) * -350278709;
				if (65535 == -213573149 * def.mapIconId) {
					if (guard >= 1) {
						return;
					}

					def.mapIconId = 350278709;
				}

				def.mapIconIndex = data.readUnsignedShort(-1459825104) * 1170518357;
				if (65535 == def.mapIconIndex * 929416189) {
					def.mapIconIndex = -1170518357;
				}

				int defaultId = -1;
				if (18 == opcode) {
					if (guard >= 1) {
						throw new IllegalStateException();
					}

					defaultId = data.readUnsignedShort(-1576525379);
					if (65535 == defaultId) {
						if (guard >= 1) {
							return;
						}
						defaultId = -1;
					}
				}

				// count is one unsigned byte; the array gets count + 1 read ids plus the default
				// slot.
				int count = data.readUnsignedByte((byte)-14);
				def.modelIds = new int[count + 2];

				for(int i = 0; i <= count; ++i) {
					if (guard >= 1) {
						return;
					}

					def.modelIds[i] = data.readUnsignedShort(-664896260);
					if (65535 == def.modelIds[i]) {
						if (guard >= 1) {
							return;
						}

						def.modelIds[i] = -1;
					}
				}

				// Written last, after the loop, so it is the fallback entry in every resolveLink
				// method.
				def.modelIds[1 + count] = defaultId;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ia.at(" + ')');
		}
	}
}

	/**
	 * Same selection as resolveLink, but guard must be -1126964426 whenever an index source is set
	 * or the index is non-negative. When both sources are -1 the index stays -1, the default slot
	 * is used and guard is not checked.
	 */
	public final ObjectDefinition3 resolveLinkAt(int guard) {
		try {
			int i = -1;
			if (-1 != mapIconId * -213573149) {
				if (guard != -1126964426) {
					throw new IllegalStateException();

				} else {
					i = LinkTable.get(mapIconId * -213573149, -712621874);
				}
			} else if (929416189 * mapIconIndex != -1) {
				if (guard != -1126964426) {
					throw new IllegalStateException();
				} else {
					i = PackedBits.bitData[mapIconIndex * 929416189];
				}
			}

			int linkedId;
			if (i >= 0) {
				if (guard != -1126964426)  {
					throw new IllegalStateException();
				}  else if  (i < modelIds.length - 1)  {
					linkedId = modelIds[i];
				}
				else  {
				if (guard != -1126964426)  {
					throw new IllegalStateException();
				}
				else  {
					linkedId = modelIds[modelIds.length - 1];
				}
			}
			}
			else  {
				linkedId = modelIds[modelIds.length - 1];
			}

			if (-1 != linkedId)  {
				return CharFilter.fetch(linkedId, (byte)10);
			}
			else  {
				return null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ia.ac(" + ')');
		}
	}

	/**
	 * Same index choice and fallback as resolveLink: an index in range picks that id, otherwise
	 * the last slot of modelIds is used.
	 */
	public final ObjectDefinition3 resolveLinkDefault() {
		int i = -1;
		if (-1 != mapIconId * -213573149) {
			i = LinkTable.get(mapIconId * -213573149, -850352968);
		} else if (mapIconIndex * 929416189 != -1) {
			i = PackedBits.bitData[mapIconIndex * 929416189];
		}

		int linkedId;
		if (i >= 0 && i < modelIds.length - 1) {
			linkedId = modelIds[i];
		} else {
			linkedId = modelIds[modelIds.length - 1];
		}

		if (-1 != linkedId) {
			return CharFilter.fetch(linkedId, (byte) 10);
		} else {
			return null;
		}
	}

	/**
	 * Font2 loader with the same cache, sprite and metrics steps as loadSprite; despite the return
	 * type it reads spriteId, not a model id.
	 */
	public static Font2 getModelRaw(ObjectDefinition3 def) {
	if (-1 == def.spriteId * -2075450699) {
		return null;
	} else {
		Font2 cached = (Font2) LruCache.lookup(spriteCache, def.spriteId * -2075450699);
		if (null != cached) {
			return cached;
		} else {
			Archive spriteArchive = modelArchive;
			Archive metricsArchive = FontArchives.metrics;
			int id = def.spriteId * -2075450699;
			Font2 result;
			// the glyph sprites go into the shared sprite buffer, the metrics come from the second archive
			if (!SpriteFrame.loadSpriteBytes(spriteArchive, id, 0, 164995701)) {
				result = null;
			} else {
				byte[] bytes = metricsArchive.getFile(id, 0, (byte) 0);
				if (bytes == null) {
					result = null;
				} else {
					result = new Font2(bytes, Archives.spriteXOffsets, ElementUtil.sizes, PathNode.scaleTable, LoginSession.indexes, ClipboardHelper.ids, MaterialTable.pixelIndices);
					BitFields.clearCaches(-970102371);
				}
			}
			if (result != null) {
				spriteCache.put(result, -2075450699 * def.spriteId);
			}

			return result;
		}
	}
}

	/**
	 * Same selection as resolveLink; it needs modelIds to be set, otherwise the length check
	 * throws NullPointerException.
	 */
	public final ObjectDefinition3 resolveLinkNext() {
		int i = -1;
		if (-1 != mapIconId * -213573149) {
			i = LinkTable.get(mapIconId * -213573149, -1220284949);
		} else if (mapIconIndex * 929416189 != -1) {
			i = PackedBits.bitData[mapIconIndex * 929416189];
		}

		int linkedId;
		if (i >= 0 && i < modelIds.length - 1) {
			linkedId = modelIds[i];
		} else {
			linkedId = modelIds[modelIds.length - 1];
		}

		if (-1 != linkedId) {
			return CharFilter.fetch(linkedId, (byte) 10);
		} else {
			return null;
		}
	}

	/**
	 * Returns the cached record for id i, or builds one from the archive file fetched with first
	 * argument 32. When the file is missing the record keeps its constructor defaults and is still
	 * cached, so later calls return those defaults without reading the archive again.
	 */
	public static ObjectDefinition3 getDefinition(int i) {
		ObjectDefinition3 def = (ObjectDefinition3) LruCache.lookup(definitionCache, i);
		if (null != def) {
			return def;
		} else {
			byte[] bytes = SlotMatcher.defaultTexture.getFile(32, i, (byte) 0);
			def = new ObjectDefinition3();
			if (bytes != null) {
				// Guard 8 only selects which of readBody's two identical returns ends the loop.
				def.readBody(new ByteBuffer2(bytes), (byte) 8);
			}

			definitionCache.put(def, i);
			return def;
		}
	}

	/**
	 * Loads the Bitmap for altModelId with the same cache key it later stores under.
	 */
	public Bitmap getHeightModel() {
	if (altModelId * -905144213 < 0) {
		return null;
	} else {
		Bitmap cached = (Bitmap) LruCache.lookup(modelCache, -905144213 * altModelId);
		if (null != cached) {
			return cached;
		} else {
			Bitmap loaded = DefinitionLoader.loadSprite(modelArchive, altModelId * -905144213, 0, -1244188002);
			if (null != loaded) {
					modelCache.put(loaded, altModelId * -905144213);
			}

			return loaded;
		}
	}
}

	/**
	 * Loads a Bitmap keyed from altModelId through modelCache; null when the scaled id is
	 * negative.
	 */
	public Bitmap getSpriteDefault() {
	if (altModelId * -905144213 < 0) {
		return null;
	} else {
		Bitmap cached = (Bitmap) LruCache.lookup(modelCache, 970497458 * altModelId);
		if (null != cached) {
			return cached;
		} else {
			Bitmap loaded = DefinitionLoader.loadSprite(modelArchive, 1066217971 * altModelId, 0, 1099253521);
			if (null != loaded) {
				modelCache.put(loaded, -1100885962 * altModelId);
			}

			return loaded;
		}
	}

}

	/**
	 * Loads the Bitmap for primaryModelId, using the same scaled value for lookup, archive id and
	 * cache key.
	 */
	public Bitmap getModelByKey() {
	if (primaryModelId * -111835173 < 0) {
		return null;
	} else {
		Bitmap cached = (Bitmap) LruCache.lookup(modelCache, primaryModelId * -111835173);
		if (cached != null) {
			return cached;
		} else {
			Bitmap loaded = DefinitionLoader.loadSprite(modelArchive, -111835173 * primaryModelId, 0, 422358159);
			if (null != loaded) {
				modelCache.put(loaded, primaryModelId * -111835173);
			}

			return loaded;
		}
	}
}

	/**
	 * Same as getDefinition except for the first argument to getFile; both share definitionCache,
	 * so a record cached by either is returned by both for the same i.
	 */
	public static ObjectDefinition3 getDefinitionAlt(int i) {
		ObjectDefinition3 def = (ObjectDefinition3) LruCache.lookup(definitionCache, i);
		if (null != def) {
			return def;
		} else {
			byte[] bytes = SlotMatcher.defaultTexture.getFile(301653296, i, (byte) 0);
			def = new ObjectDefinition3();
			if (bytes != null) {
				def.readBody(new ByteBuffer2(bytes), (byte) 8);
			}

			definitionCache.put(def, i);
			return def;
		}
	}

	/**
	 * Returns scale after scaling; without opcode 9 it comes from the field initializer.
	 */
	public int getScale() {
		return scale * 1460626681;
	}

	/**
	 * Sets the defaults that a record keeps for every opcode its data lacks; spriteId,
	 * ambientLevel and scale come from their field initializers, which run before this body.
	 */
	ObjectDefinition3() {
		modelId = -1480879353;
		secondaryModelId = -1746869263;
		altModelId = -911430723;
		primaryModelId = -1745558611;
		offsetX = 0;
		offsetY = 0;
		wallDecoration = -366756907;
		// With an empty label, formatLabel returns "" when its guard is above 4.
		label = "";
		heightOffset = -1975958765;
		lightLevel = 0;
		mapIconId = 350278709;
		mapIconIndex = -1170518357;
	}

	/**
	 * Instance form of the Font2 loader: -1 gives null, otherwise cache, then sprites and metrics
	 * under the same id.
	 */
	public Font2 getSpriteDefault2() {
	if (-1 == -2075450699 * spriteId) {
		return null;
	} else {
		Font2 cached = (Font2) LruCache.lookup(spriteCache, -2075450699 * spriteId);
		if (null != cached) {
			return cached;
		} else {
			Archive spriteArchive = ObjectDefinition3.modelArchive;
			Archive metricsArchive = FontArchives.metrics;
			int id = spriteId * -2075450699;
			Font2 result;
			// the glyph sprites go into the shared sprite buffer, the metrics come from the second archive
			if (!SpriteFrame.loadSpriteBytes(spriteArchive, id, 0, 251092988)) {
				result = null;
			} else {
				byte[] bytes = metricsArchive.getFile(id, 0, (byte) 0);
				if (bytes == null) {
					result = null;
				} else {
					result = new Font2(bytes, Archives.spriteXOffsets, ElementUtil.sizes, PathNode.scaleTable, LoginSession.indexes, ClipboardHelper.ids, MaterialTable.pixelIndices);
					BitFields.clearCaches(1955710664);
				}
			}
			if (result != null)  {
				spriteCache.put(result, -2075450699 * spriteId);
			}

			return result;
		}
	}

}

	/**
	 * Replaces each "%1" in label with the display string for i, searching again from the start
	 * after each replacement. guard must be above 4 or the call throws once the text is complete.
	 */
	public String formatLabel(int i, byte guard) {
		try {
			String text = label;

			while (true) {
				int indexOf = text.indexOf("%1");
				if (indexOf < 0) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					return text;
				}

				text = text.substring(0, indexOf) + DecorativeObjectImpl.toDisplayString(i, false, 1681974339) + text.substring(indexOf + 2);
        }
    } catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ia.ap(" + ')');
    }
}

	/**
	 * Decodes the same opcode numbers as readOpcode but writes some to different fields and uses
	 * different reads for some payloads. A stream that parses correctly with readOpcode can
	 * therefore read a different number of bytes here. The same guard rule applies: values of 1 or
	 * more throw or return early.
	 */
	void readFieldOrdinal(ByteBuffer2 data, int opcodeId, byte guard) {
		try {
			if (1 == opcodeId) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
				modelId = ByteBuffer2.readSmartInt(data, (byte) -99) * -792970339;
			} else if (2 == opcodeId) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
				ambientLevel = data.readMediumUnsigned(-387652283) * -1447831629;
			} else if (3 == opcodeId) {
				secondaryModelId = ByteBuffer2.readSmartInt(data, (byte) 98) * 1480879353;
			} else if (opcodeId == 4) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}

				secondaryModelId = ByteBuffer2.readSmartInt(data, (byte) -55) * 911430723;
			} else if (opcodeId == 5) {
				spriteId = ByteBuffer2.readSmartInt(data, (byte) -31) * 1746869263;
			} else if (6 == opcodeId) {
				if (guard >= 1) {
					return;
				}
				altModelId = ByteBuffer2.readSmartInt(data, (byte) 7) * 1745558611;
			} else if (opcodeId == 7) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
				offsetX = data.readIntBE((byte) -72) * 202818873;
			} else if (opcodeId == 8) {
				if (guard >= 1) {
					return;
				}
				label = ByteBuffer2.readStringStatic(data, (byte) 102);
			} else if (opcodeId == 9) {
				offsetY = data.readUnsignedShort(-738909535) * 1720458569;
			} else if (10 == opcodeId) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
				offsetX = data.readIntBE((byte) -23) * 668274973;
			} else if (11 == opcodeId) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
				heightOffset = 0;
			} else if (opcodeId == 12) {
				scale = data.readUnsignedByte((byte) -6) * 1975958765;
			} else if (13 == opcodeId) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
				wallDecoration = data.readIntMixed((byte) -77) * -1178795783;
			} else if (opcodeId == 14) {
				if (guard >= 1) {
					return;
				}
				heightOffset = data.readNegUnsignedByteChecked(-1329263449) * 366756907;
			} else if (17 == opcodeId || opcodeId == 18) {
				primaryModelId = data.readUnsignedShort(321847661) * -350278709;
				if (65535 == -213573149 * secondaryModelId) {
					if (guard >= 1) {
						return;
					}
					secondaryModelId = 350278709;
				}

				mapIconId = data.readUnsignedShort(-1459825104) * 1170518357;
				if (65535 == spriteId * 929416189) {
					spriteId = -1170518357;
				}

				int defaultId = -1;
				if (18 == opcodeId) {
					if (guard >= 1) {
						throw new IllegalStateException();
					}

					defaultId = data.readUnsignedShort(-1576525379);
					if (65535 == defaultId) {
						if (guard >= 1) {
							return;
						}

						defaultId = -1;
					}
				}

				// count comes from readIntBE here rather than a single byte, so the array length
				// follows that value; a count below -2 makes the allocation fail, and the wrapper
				// below rethrows it.
				int count = data.readIntBE((byte) -14);
				modelIds = new int[count + 2];

				for (int i = 0; i <= count; ++i) {
					if (guard >= 1) {
						return;
					}

					modelIds[i] = data.readUnsignedShort(-664896260);
					if (65535 == modelIds[i]) {
						if (guard >= 1) {
							return;
						}

						modelIds[i] = -1;
					}
				}

				// As in readOpcode, the default id fills the final slot after the count + 1 read
				// ids.
				modelIds[1 + count] = defaultId;

			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ia.at(" + ')');
		}
	}
	}
