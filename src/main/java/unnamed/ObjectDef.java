package unnamed;

/**
 * An NPC definition (config group 9): name, models, size, menu actions, combat level, colours,
 * scale and transforms. ObjectDefLoader decodes and caches them by id.
 *
 * The file is opcodes, each with its values, ended by opcode 0: 1 body models (count byte, then
 * unsigned shorts), 2 name, 3 size byte, 4 chat-head models (as 1), 10-14 actions 0-4 (the string
 * "hidden" leaves the slot empty), 20 recolours (count byte, then pairs of shorts: from, to), 21
 * retextures (as 20), 22 combat level unsigned short, 23 width and height scale unsigned shorts,
 * 24 ambient and contrast signed bytes, 25 not interactable, 26 only its owner sees its options,
 * 27 a follower, 28 the six combat stats (unsigned shorts), 29 sound effect ids (count byte, then
 * unsigned shorts), 30 transforms (varbit and varp unsigned shorts, 65535 for none, count byte,
 * then count + 1 ids, 65535 for none), 31 params (as FileStore.readParams), 32 the 17 stance
 * sequences (unsigned shorts, 65535 for none: idle, turn left, turn right, walk, walk back, walk
 * left, walk right, run, run back, run left, run right, crawl, crawl back, crawl left, crawl
 * right, turn around, ready), 33 draw group id byte (EntityGroup), 34 passive (no interaction on its
 * own).
 */
public class ObjectDef extends ListNode {
	static Archive archive;
	static Archive modelArchive;
	static LruCache modelCache = new LruCache(64);
	int id;
	/**
	 * Without opcode 2 the name is the four-letter string "null", not a null reference.
	 */
	String name = "null";
	int size = 1;
	/** The body model ids. */
	int[] primary;
	/** The chat-head model ids. */
	int[] secondary;
	/**
	 * One slot for each of opcodes 10 to 14. A slot stays null when absent or "hidden".
	 */
	String[] actions = new String[5];
	/** Stored multiplied by the inverse of -1609043253. */
	int combatLevel;
	short[] recolorFrom;
	short[] recolorTargets;
	short[] retextureFrom;
	short[] retextureTargets;
	/**
	 * 128 means unscaled. getAnimatedModel scales only when one of these differs from 128.
	 */
	int widthScale = 128;
	int heightScale = 128;
	int ambient;
	int contrast;
	boolean interactable = true;
	boolean ownerOnly;
	boolean isFollower;
	/** The six combat stats. */
	int[] values;
	/** The NPC's sound effect ids. */
	short[] sampleData;
	int transformVarbit = -1;
	int transformVarp = -1;
	int[] transforms;
	NodeHashTable params;
	/** Stance sequences; the first 15 stored multiplied by the inverses of the constants NativeBuffer reads them with. */
	int idleSequence = -1 * -2075436045;
	int turnLeftSequence = -1 * -1637092621;
	int turnRightSequence = -1 * -647120803;
	int walkSequence = -1 * 607336027;
	int walkBackSequence = -1 * -1809155917;
	int walkLeftSequence = -1 * 502872769;
	int walkRightSequence = -1 * 708020297;
	int runSequence = -1 * 1236802807;
	int runBackSequence = -1 * -530946165;
	int runLeftSequence = -1 * -492211983;
	int runRightSequence = -1 * 1264047329;
	int crawlSequence = -1 * -1623013187;
	int crawlBackSequence = -1 * -2061193541;
	int crawlLeftSequence = -1 * -486590801;
	int crawlRightSequence = -1 * -1177810137;
	/**
	 * These last two are stored as read, with no multiplier.
	 */
	int turnAroundSequence = -1;
	int readySequence = -1;
	/** The draw group the scene takes this NPC in. */
	EntityGroup group = EntityGroup.THIRD;
	boolean passive;

	ObjectDef() {
	}

	void decode(ByteBuffer2 buffer, int guard) {
		// An opcode that decodeOpcode does not list reads no bytes.
		while (true) {
			int opcode = buffer.readUnsignedByte((byte)-1);
			if (opcode == 0) {
				return;
			}
			this.decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(ByteBuffer2 buffer, int opcode) {
		if (opcode == 1) {
			this.primary = readIds(buffer);
		} else if (opcode == 2) {
			this.name = buffer.readString((byte)-34);
		} else if (opcode == 3) {
			this.size = buffer.readUnsignedByte((byte)-1);
		} else if (opcode == 4) {
			this.secondary = readIds(buffer);
		} else if (opcode >= 10 && opcode <= 14) {
			String action = buffer.readString((byte)-34);
			this.actions[opcode - 10] = "hidden".equalsIgnoreCase(action) ? null : action;
		} else if (opcode == 20 || opcode == 21) {
			// Recolours and retextures share one layout; the opcode picks which pair of arrays
			// gets it. Each value is read unsigned and cast, so 65535 becomes -1 as a short.
			int count = buffer.readUnsignedByte((byte)-1);
			short[] from = new short[count];
			short[] to = new short[count];
			for (int i = 0; i < count; ++i) {
				from[i] = (short)buffer.readUnsignedShort(0);
				to[i] = (short)buffer.readUnsignedShort(0);
			}
			if (opcode == 20) {
				this.recolorFrom = from;
				this.recolorTargets = to;
			} else {
				this.retextureFrom = from;
				this.retextureTargets = to;
			}
		} else if (opcode == 22) {
			// Stored multiplied, as the combatLevel comment says. A reader has to undo it with the
			// matching constant.
			this.combatLevel = buffer.readUnsignedShort(0) * -617192733;
		} else if (opcode == 23) {
			this.widthScale = buffer.readUnsignedShort(0);
			this.heightScale = buffer.readUnsignedShort(0);
		} else if (opcode == 24) {
			// These are signed, so they can lower the lighting: getAnimatedModel lights with 64 +
			// ambient and 850 + contrast.
			this.ambient = buffer.readByte(0);
			this.contrast = buffer.readByte(0);
		} else if (opcode == 25) {
			this.interactable = false;
		} else if (opcode == 26) {
			this.ownerOnly = true;
		} else if (opcode == 27) {
			this.isFollower = true;
		} else if (opcode == 28) {
			this.values = new int[6];
			for (int i = 0; i < 6; ++i) {
				this.values[i] = buffer.readUnsignedShort(0);
			}
		} else if (opcode == 29) {
			int count = buffer.readUnsignedByte((byte)-1);
			this.sampleData = new short[count];
			for (int i = 0; i < count; ++i) {
				this.sampleData[i] = (short)buffer.readUnsignedShort(0);
			}
		} else if (opcode == 30) {
			this.transformVarbit = readId(buffer);
			this.transformVarp = readId(buffer);
			int count = buffer.readUnsignedByte((byte)-1);
			// There are count + 1 entries. The last is the one transform() falls back to for an
			// index out of range.
			this.transforms = new int[count + 1];
			for (int i = 0; i <= count; ++i) {
				this.transforms[i] = readId(buffer);
			}
		} else if (opcode == 31) {
			this.params = FileStore.readParams(buffer, this.params);
		} else if (opcode == 32) {
			// Each of the first 15 is multiplied by its field's constant. A stance read as 65535
			// becomes -1 times that constant, the same as the field's default.
			this.idleSequence = readId(buffer) * -2075436045;
			this.turnLeftSequence = readId(buffer) * -1637092621;
			this.turnRightSequence = readId(buffer) * -647120803;
			this.walkSequence = readId(buffer) * 607336027;
			this.walkBackSequence = readId(buffer) * -1809155917;
			this.walkLeftSequence = readId(buffer) * 502872769;
			this.walkRightSequence = readId(buffer) * 708020297;
			this.runSequence = readId(buffer) * 1236802807;
			this.runBackSequence = readId(buffer) * -530946165;
			this.runLeftSequence = readId(buffer) * -492211983;
			this.runRightSequence = readId(buffer) * 1264047329;
			this.crawlSequence = readId(buffer) * -1623013187;
			this.crawlBackSequence = readId(buffer) * -2061193541;
			this.crawlLeftSequence = readId(buffer) * -486590801;
			this.crawlRightSequence = readId(buffer) * -1177810137;
			this.turnAroundSequence = readId(buffer);
			this.readySequence = readId(buffer);
		} else if (opcode == 33) {
			// When no group matches the byte (null), the default THIRD stays.
			EntityGroup group = (EntityGroup)ComponentLookup.findComponentByKey(EntityGroup.values(), buffer.readUnsignedByte((byte)-1));
			if (group != null) {
				this.group = group;
			}
		} else if (opcode == 34) {
			this.passive = true;
		}
	}

	public int getIntParam(int key, int fallback, int guard) {
		if (this.params == null) {
			return fallback;
		}
		ParamEntry entry = (ParamEntry)this.params.find((long)key);
		// The value is cast to Integer, so a param stored as another type throws here.
		return entry == null ? fallback : (Integer)entry.value;
	}

	public String getStringParam(int key, String fallback, int guard) {
		return RenderUtil.getParamOrDefault(this.params, key, fallback, 0);
	}

	/**
	 * The NPC's body models (or the override's) merged, recoloured and retextured, not lit; null
	 * while a model file is still to come.
	 */
	Model2 buildModel(PathData path, byte guard) {
		// A definition with transforms is only a switch. The picked definition's models are used
		// and this one's are not.
		if (this.transforms != null) {
			ObjectDef picked = this.transform(guard);
			return picked == null ? null : picked.buildModel(path, guard);
		}
		int[] ids = this.primary;
		short[] recolors = this.recolorTargets;
		short[] retextures = this.retextureTargets;
		if (path != null) {
			if (path.models != null) {
				ids = path.models;
			}
			if (path.recolors != null) {
				recolors = path.recolors;
			}
			if (path.retextures != null) {
				retextures = path.retextures;
			}
		}
		return this.mergeModels(ids, recolors, retextures);
	}

	/** The models of ids merged, with this definition's colours turned into recolors and retextures. */
	Model2 mergeModels(int[] ids, short[] recolors, short[] retextures) {
		if (ids == null) {
			return null;
		}
		// Every file must be ready before any is loaded, so a half-built model is never returned.
		// Null means ask again later.
		for (int i = 0; i < ids.length; ++i) {
			if (!modelArchive.isFileReady(ids[i], 0)) {
				return null;
			}
		}
		Model2[] parts = new Model2[ids.length];
		int count = 0;
		for (int i = 0; i < ids.length; ++i) {
			Model2 part = Model2.loadModel(modelArchive, ids[i], 0);
			// A part that does not load is skipped rather than failing the whole model.
			if (part != null) {
				parts[count++] = part;
			}
		}
		if (count == 0) {
			return null;
		}
		Model2 combined = count == 1 ? parts[0] : new Model2(parts, count);
		if (this.recolorFrom != null && recolors != null) {
			// Pairs past the shorter array are ignored. recolorFrom always comes from this
			// definition, even when the override gives the targets.
			for (int i = 0; i < this.recolorFrom.length && i < recolors.length; ++i) {
				combined.recolor(this.recolorFrom[i], recolors[i]);
			}
		}
		if (this.retextureFrom != null && retextures != null) {
			for (int i = 0; i < this.retextureFrom.length && i < retextures.length; ++i) {
				combined.retexture(this.retextureFrom[i], retextures[i]);
			}
		}
		return combined;
	}

	static int[] readIds(ByteBuffer2 buffer) {
		int count = buffer.readUnsignedByte((byte)-1);
		int[] ids = new int[count];
		for (int i = 0; i < count; ++i) {
			ids[i] = buffer.readUnsignedShort(0);
		}
		return ids;
	}

	/** An unsigned short id; 65535 is none (-1). */
	static int readId(ByteBuffer2 buffer) {
		int id = buffer.readUnsignedShort(0);
		return id == 65535 ? -1 : id;
	}

	/**
	 * The definition the transform state picks (the varbit's or varp's value indexes transforms,
	 * the last entry standing for any other value); null when it picks none.
	 */
	ObjectDef transform(byte guard) {
		int index = -1;
		if (this.transformVarbit != -1) {
			index = LinkTable.get(this.transformVarbit, 0);
		} else if (this.transformVarp != -1) {
			index = PackedBits.bitData[this.transformVarp];
		}
		int id;
		// A negative or too-large value falls to the last entry. That includes -1 when neither
		// varbit nor varp is set.
		if (index >= 0 && index < this.transforms.length - 1) {
			id = this.transforms[index];
		} else {
			id = this.transforms[this.transforms.length - 1];
		}
		return id == -1 ? null : ObjectDefLoader.load(id, 0);
	}

	/**
	 * The NPC's model posed by one or two sequences: its body models (or those of the override,
	 * beside its own when the override keeps them), recoloured, retextured, scaled and lit, cached
	 * by definition and override. Null while a model file is still to come or when the transform
	 * state picks no definition.
	 */
	static ModelData2 getAnimatedModel(ObjectDef def, AnimSequence primary, int primaryFrame, AnimSequence secondary, int secondaryFrame, PathData path, byte guard) {
		if (def.transforms != null) {
			ObjectDef picked = def.transform(guard);
			return picked == null ? null : getAnimatedModel(picked, primary, primaryFrame, secondary, secondaryFrame, path, guard);
		}
		// The key holds the definition id in the low 16 bits and the override id from bit 16 up.
		// Definition 1234 with override 5 gives 5 * 65536 + 1234 = 328914.
		long key = def.id;
		if (path != null) {
			key |= path.id << 16;
		}
		ModelData2 model = (ModelData2)LruCache.get(modelCache, key);
		if (model == null) {
			int[] ids = def.primary;
			short[] recolors = def.recolorTargets;
			short[] retextures = def.retextureTargets;
			if (path != null) {
				if (path.models != null) {
					// With the override's flag set, its models come after the NPC's own instead of
					// replacing them.
					if (path.flag && def.primary != null) {
						ids = new int[def.primary.length + path.models.length];
						System.arraycopy(def.primary, 0, ids, 0, def.primary.length);
						System.arraycopy(path.models, 0, ids, def.primary.length, path.models.length);
					} else {
						ids = path.models;
					}
				}
				if (path.recolors != null) {
					recolors = path.recolors;
				}
				if (path.retextures != null) {
					retextures = path.retextures;
				}
			}
			Model2 combined = def.mergeModels(ids, recolors, retextures);
			if (combined == null) {
				return null;
			}
			// The width scale is passed for both horizontal axes.
			if (def.widthScale != 128 || def.heightScale != 128) {
				Model2.scaleVertices(combined, def.widthScale, def.heightScale, def.widthScale);
			}
			// Scaling and lighting happen once, before caching. Sequences pose the cached lit
			// model.
			model = combined.light(64 + def.ambient, 850 + def.contrast, -30, -50, -30);
			modelCache.put(model, key);
		}
		if (primary == null && secondary == null) {
			return model.toSharedModel(true);
		}
		// Two sequences are blended; with only one, just that sequence's frame is applied.
		if (primary != null && secondary != null) {
			return primary.animateBlendSimple(model, primaryFrame, secondary, secondaryFrame, 0);
		}
		if (primary != null) {
			return primary.animateFrame(model, primaryFrame, (byte)0);
		}
		return secondary.animateFrame(model, secondaryFrame, (byte)0);
	}
}
