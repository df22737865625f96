package unnamed;

/**
 * Location (loc) definition, config group 6, loaded and cached by ShapeType.loadSequence. Int
 * fields are stored multiplied, like the rest of the client: every read multiplies by the paired
 * constant.
 *
 * Opcode stream, ended by 0:
 * 1 model file ids (count byte, then per model an unsigned short and a shape type byte), 5 the
 * same without the type bytes; 2 name; 14 sizeX byte; 15 sizeY byte; 17 clip type 0, 27 clip
 * type 1; 19 interact type byte; 21 always visible; 22 locked; 60 map element id unsigned short;
 * 68 map-scene sprite unsigned short; 77 transforms (varbit, varp, count byte, then count + 1
 * ids; 65535 reads as -1), 92 the same with the out-of-range id after varp; 78 ambient
 * sound (sound id unsigned short, distance byte, minimum distance byte, fade speed and fade
 * duration unsigned shorts, then the indexes of the ambient curve, fade target and fade curve in
 * Easing.BY_INDEX); 79 background sounds (minimum and maximum delay unsigned shorts, count byte,
 * then count unsigned shorts); 249 params (see readParams). For the model: 29 ambient and 39
 * contrast (signed bytes, contrast times 25); 40 and 41 colour and texture pairs (count byte,
 * then pairs of unsigned shorts); 62 mirrored; 65-67 resize x, y, z and 70-72 offsets x, y, z
 * (shorts); 81 ground contour (byte times 256; 21 is contour 0). The other opcodes (flags; 24, 61,
 * 82 unsigned shorts; 28, 69, 75 bytes; 30-34 action strings) are read past.
 */
public class FileStore extends ListNode {
	public static final Easing DEFAULT_AMBIENT_CURVE = Easing.LINEAR;
	public static final Easing DEFAULT_FADE_CURVE = Easing.LINEAR;
	public static final Easing DEFAULT_FADE_TARGET = Easing.LINEAR;

	static LruCache cache = new LruCache(64);
	/** The model files (ArchiveKeys.modelArchive), by file id. */
	static LruCache storeTwo = new LruCache(500);
	/** The lit models, by id, shape type and orientation. */
	static LruCache storeThree = new LruCache(30);
	/** The unlit built models that are fitted to the ground, by the same key. */
	static LruCache storeFour = new LruCache(30);
	static Archive archive;
	static boolean lowDetail;

	int id;
	String name = "null";
	int[] fileIds;
	/** The shape type of each model (opcode 1); null when the models serve type 10 alone. */
	int[] fileTypes;
	short[] recolorFrom;
	short[] recolorTo;
	short[] retextureFrom;
	short[] retextureTo;
	int resizeX = 128;
	int resizeY = 128;
	int resizeZ = 128;
	int offsetX;
	int offsetY;
	int offsetZ;
	int ambient;
	int contrast;
	boolean mirrored;
	/** How far the model follows the ground (0: fully); -1 for not at all. */
	int contouredGround = -1;
	/**
	 * These initial values are in the stored form, like the values the decoder writes.
	 */
	int sizeX = 1109874875;
	int sizeY = -1467899541;
	int clipType = 202931778;
	int interactType = 1491986261;
	boolean alwaysVisible;
	int mapElementId = -1080544651;
	/** Index of the loc's map-scene sprite; -1 (read * 1949227939) for none. */
	int mapSceneId = -1 * 282734603;
	int transformVarbit = -1;
	int transformVarp = -1;
	int[] transforms;
	int soundId = 1190800777;
	int volume;
	int minVolume;
	int minDelay;
	int radius;
	int fadeSpeed;
	int fadeDuration;
	int[] backgroundSoundIds;
	Easing ambientCurve = DEFAULT_AMBIENT_CURVE;
	Easing fadeTarget = DEFAULT_FADE_TARGET;
	Easing fadeCurve = DEFAULT_FADE_CURVE;
	NodeHashTable params;
	boolean locked;
	int priority;
	boolean enabled = true;

	FileStore() {
	}

	/**
	 * Any opcode decodeOpcode does not list reads no bytes, so the next byte is taken as an
	 * opcode.
	 */
	void decode(ByteBuffer2 buffer, byte guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(ByteBuffer2 buffer, int opcode) {
		if (opcode == 1 || opcode == 5) {
			// 1 gives each model a shape type byte after its id, 5 lists the ids alone.
			int count = buffer.readUnsignedByte();
			this.fileIds = new int[count];
			// Null for opcode 5, which buildModel reads as models that serve type 10 alone.
			this.fileTypes = opcode == 1 ? new int[count] : null;
			for (int i = 0; i < count; ++i) {
				this.fileIds[i] = buffer.readUnsignedShort();
				if (opcode == 1) {
					this.fileTypes[i] = buffer.readUnsignedByte();
				}
			}
		} else if (opcode == 2) {
			this.name = buffer.readString((byte) 0);
		} else if (opcode == 14) {
			this.sizeX = buffer.readUnsignedByte() * 1109874875;
		} else if (opcode == 15) {
			this.sizeY = buffer.readUnsignedByte() * -1467899541;
		} else if (opcode == 17) {
			this.clipType = 0;
		} else if (opcode == 27) {
			this.clipType = 101465889;
		} else if (opcode == 19) {
			this.interactType = buffer.readUnsignedByte() * -1491986261;
		} else if (opcode == 21) {
			this.alwaysVisible = true;
			// 21 also fits the model fully to the ground. A later 81 in the stream overwrites
			// this.
			this.contouredGround = 0;
		} else if (opcode == 22) {
			this.locked = true;
		} else if (opcode == 62) {
			this.mirrored = true;
		} else if (opcode == 18 || opcode == 23 || opcode == 64 || opcode == 73 || opcode == 74 || opcode == 89) {
			// Flags without a value that nothing here reads.
		} else if (opcode == 65) {
			this.resizeX = buffer.readUnsignedShort();
		} else if (opcode == 66) {
			this.resizeY = buffer.readUnsignedShort();
		} else if (opcode == 67) {
			this.resizeZ = buffer.readUnsignedShort();
		} else if (opcode == 70) {
			// The short cast makes the offset signed, -32768..32767. For example, 65535 reads as
			// -1.
			this.offsetX = (short) buffer.readUnsignedShort();
		} else if (opcode == 71) {
			this.offsetY = (short) buffer.readUnsignedShort();
		} else if (opcode == 72) {
			this.offsetZ = (short) buffer.readUnsignedShort();
		} else if (opcode == 24 || opcode == 61 || opcode == 82) {
			// Two-byte values that nothing here reads.
			buffer.readUnsignedShort();
		} else if (opcode == 29) {
			// The byte cast makes the value signed, -128..127.
			this.ambient = (byte) buffer.readUnsignedByte();
		} else if (opcode == 39) {
			// For example, byte 0xFF reads as -1, giving contrast -25.
			this.contrast = (byte) buffer.readUnsignedByte() * 25;
		} else if (opcode == 81) {
			// For example, byte 2 gives 512.
			this.contouredGround = buffer.readUnsignedByte() * 256;
		} else if (opcode == 28 || opcode == 69 || opcode == 75) {
			// One-byte values that nothing here reads.
			buffer.readUnsignedByte();
		} else if (opcode >= 30 && opcode < 35) {
			buffer.readString((byte) 0);
		} else if (opcode == 40 || opcode == 41) {
			short[][] pairs = ItemDef.readPairs(buffer);
			if (opcode == 40) {
				this.recolorFrom = pairs[0];
				this.recolorTo = pairs[1];
			} else {
				this.retextureFrom = pairs[0];
				this.retextureTo = pairs[1];
			}
		} else if (opcode == 60) {
			this.mapElementId = buffer.readUnsignedShort() * 1080544651;
		} else if (opcode == 68) {
			this.mapSceneId = buffer.readUnsignedShort() * 282734603;
		} else if (opcode == 77 || opcode == 92) {
			this.transformVarbit = readOptionalId(buffer);
			this.transformVarp = readOptionalId(buffer);
			// 92 adds the id taken when the state is out of range, in the last slot.
			int fallback = opcode == 92 ? readOptionalId(buffer) : -1;
			// count + 1 ids are read, plus one slot for the fallback. For example, count 2 gives 3
			// ids in 4 slots.
			int count = buffer.readUnsignedByte();
			this.transforms = new int[count + 2];
			for (int i = 0; i <= count; ++i) {
				this.transforms[i] = readOptionalId(buffer);
			}

			// Under 77 this last slot is -1, so a state out of range resolves to no definition.
			this.transforms[count + 1] = fallback;
		} else if (opcode == 78) {
			this.soundId = buffer.readUnsignedShort() * -1190800777;
			this.volume = buffer.readUnsignedByte() * 1564433353;
			this.minVolume = buffer.readUnsignedByte() * 1833031539;
			this.fadeSpeed = buffer.readUnsignedShort() * -1742082477;
			this.fadeDuration = buffer.readUnsignedShort() * 220721061;
			// An index outside BY_INDEX, or one with no entry, keeps the linear default.
			this.ambientCurve = curveAt(buffer.readUnsignedByte(), DEFAULT_AMBIENT_CURVE);
			this.fadeTarget = curveAt(buffer.readUnsignedByte(), DEFAULT_FADE_TARGET);
			this.fadeCurve = curveAt(buffer.readUnsignedByte(), DEFAULT_FADE_CURVE);
		} else if (opcode == 79) {
			this.minDelay = buffer.readUnsignedShort() * -992067067;
			this.radius = buffer.readUnsignedShort() * -386644717;
			int count = buffer.readUnsignedByte();
			this.backgroundSoundIds = new int[count];
			for (int i = 0; i < count; ++i) {
				this.backgroundSoundIds[i] = buffer.readUnsignedShort();
			}
		} else if (opcode == 249) {
			this.params = readParams(buffer, this.params);
		}
	}

	static int readOptionalId(ByteBuffer2 buffer) {
		int value = buffer.readUnsignedShort();
		return value == 65535 ? -1 : value;
	}

	static Easing curveAt(int index, Easing fallback) {
		if (index < Easing.BY_INDEX.length && Easing.BY_INDEX[index] != null) {
			return Easing.BY_INDEX[index];
		}

		return fallback;
	}

	/**
	 * Layout: count byte, then per param a type byte (1 for a string), a three-byte key and the
	 * value, a string or an int.
	 */
	static NodeHashTable readParams(ByteBuffer2 buffer, NodeHashTable table) {
		int count = buffer.readUnsignedByte();
		// A table from an earlier 249 is reused, and the new params are added to it.
		if (table == null) {
			// This finds the smallest power of two at or above count. For example, count 5 gives 8
			// buckets and count 0 gives 1.
			int buckets = 1;
			while (buckets < count) {
				buckets += buckets;
			}

			table = new NodeHashTable(buckets);
		}

		for (int i = 0; i < count; ++i) {
			boolean isString = buffer.readUnsignedByte() == 1;
			// The key is 24 bits, 0..16777215.
			int key = buffer.readUnsignedMedium();
			Object value;
			if (isString) {
				value = buffer.readString((byte) 0);
			} else {
				value = buffer.readInt();
			}

			table.put2(new ParamEntry(value), (long) key);
		}

		return table;
	}

	/**
	 * A definition whose stream gave no interact type is interactive when it changes with the
	 * transform state.
	 */
	void postDecode(int guard) {
		if (1351164419 * this.interactType == -1) {
			this.interactType = (this.transforms != null ? 1 : 0) * -1491986261;
		}
	}

	/**
	 * True once every model file of this definition is in memory.
	 */
	boolean isReady(byte guard) {
		return Tickable.allFlagsSet(this);
	}

	/**
	 * True when the definition plays a sound, itself or through one of its transforms.
	 */
	boolean hasAmbientSound(byte guard) {
		if (this.transforms == null) {
			return -60709049 * this.soundId != -1 || this.backgroundSoundIds != null;
		}

		// The last slot, the fallback, is checked too.
		for (int i = 0; i < this.transforms.length; ++i) {
			if (this.transforms[i] != -1) {
				FileStore other = ShapeType.loadSequence(this.transforms[i], (byte) 1);
				if (-60709049 * other.soundId != -1 || other.backgroundSoundIds != null) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * The definition the transform state picks: a varbit (or else a varp) value indexes the
	 * transform list, and an index out of range takes its last entry. Null when that id is -1.
	 */
	public static FileStore resolveTransform(FileStore def, int guard) {
		// With neither varbit nor varp the index stays -1 and picks the last entry. def must have
		// transforms (opcode 77 or 92).
		int index = -1;
		if (def.transformVarbit != -1) {
			index = LinkTable.get(def.transformVarbit, guard);
		} else if (def.transformVarp != -1) {
			index = PackedBits.bitData[def.transformVarp];
		}

		int id;
		// length - 1 leaves the fallback slot out. For example, with 3 ids plus the fallback, only
		// 0..2 pick an id.
		if (index >= 0 && index < def.transforms.length - 1) {
			id = def.transforms[index];
		} else {
			id = def.transforms[def.transforms.length - 1];
		}

		return id != -1 ? ShapeType.loadSequence(id, (byte) 1) : null;
	}

	public static FileStore lookupDefinition(FileStore def, int guard) {
		return resolveTransform(def, guard);
	}

	/**
	 * The loc's model for a shape type and orientation (0-3 turns; 4-7 the same turns mirrored),
	 * lit. With heights it is fitted to the ground around (x, y) at height, as far as
	 * contouredGround asks; with seq it is posed at frame. Null while a model file is missing or
	 * the loc has no model for the type.
	 */
	ModelData2 getModel(int type, int orientation, int[][] heights, int x, int height, int y, AnimSequence seq, int frame, byte guard) {
		// The key packs the id above bit 10, type in bits 3..9 and orientation in bits 0..2. For
		// example, id 5, type 10 and orientation 2 give 5120 + 80 + 2 = 5202. This needs type <
		// 128 and orientation < 8.
		long key = ((long) (this.id * 1391704929) << 10) + (long) (type << 3) + (long) orientation;
		ModelData2 lit;
		// Without heights, or with contour -1, one lit model is shared by every use. The fitted
		// path below lights a new copy on each call.
		if (heights == null || this.contouredGround < 0) {
			lit = (ModelData2) LruCache.get(storeThree, key);
			if (lit == null) {
				Model2 model = this.buildModel(type, orientation);
				if (model == null) {
					return null;
				}

				// The base lighting is ambient 64 and contrast 768, shifted by the definition's
				// values, with light from (-50, -10, -50).
				lit = Model2.computeLighting(model, 64 + this.ambient, 768 + this.contrast, -50, -10, -50);
				storeThree.put(lit, key);
			}
		} else {
			Model2 model = (Model2) LruCache.get(storeFour, key);
			if (model == null) {
				model = this.buildModel(type, orientation);
				if (model == null) {
					return null;
				}

				storeFour.put(model, key);
			}

			// The fitted copy gets its own heights; the cached model keeps its own.
			Model2 fitted = model.applyTerrainShade(heights, x, height, y, true, this.contouredGround);
			lit = Model2.computeLighting(fitted, 64 + this.ambient, 768 + this.contrast, -50, -10, -50);
		}

		if (seq != null) {
			// Mirrored orientations 4-7 are posed with the same turn count as 0-3.
			lit = AnimSequence.animateRotated(seq, lit, frame, orientation & 3, (byte) 64);
		}

		return lit;
	}

	/**
	 * A new unlit model of the files for type (all files when no types are given, which serve type
	 * 10 alone), turned, mirrored, resized, moved and recoloured as the definition says.
	 */
	Model2 buildModel(int type, int orientation) {
		if (this.fileIds == null) {
			return null;
		}

		int[] ids;
		if (this.fileTypes == null) {
			if (type != 10) {
				return null;
			}

			ids = this.fileIds;
		} else {
			int found = -1;
			// The first file with that shape type is used, and only that one.
			for (int i = 0; i < this.fileTypes.length; ++i) {
				if (this.fileTypes[i] == type) {
					found = i;
					break;
				}
			}

			if (found == -1) {
				return null;
			}

			ids = new int[] {this.fileIds[found]};
		}

		Model2[] parts = new Model2[ids.length];
		for (int i = 0; i < ids.length; ++i) {
			// The mask keeps the id in 0..65535 for the cache key.
			int file = ids[i] & 0xFFFF;
			Model2 part = (Model2) LruCache.get(storeTwo, (long) file);
			if (part == null) {
				part = Model2.loadModel(ArchiveKeys.modelArchive, file, 0);
				// If a file is not yet loaded, the parts already cached stay cached.
				if (part == null) {
					return null;
				}

				storeTwo.put(part, (long) file);
			}

			parts[i] = part;
		}

		// The merge makes a new model, so the cached files are never changed.
		Model2 model = new Model2(parts, parts.length);
		// The mirrored flag and orientations 4-7 cancel each other. For example, a mirrored loc at
		// orientation 5 is drawn unmirrored.
		if (this.mirrored ^ orientation > 3) {
			model.mirror();
		}

		// The turn comes before resize and offset, so those act along the turned axes.
		for (int turn = 0; turn < (orientation & 3); ++turn) {
			model.rotate90();
		}

		// 128 is unscaled on each axis.
		if (this.resizeX != 128 || this.resizeY != 128 || this.resizeZ != 128) {
			model.scaleVertices(this.resizeX, this.resizeY, this.resizeZ);
		}

		if (this.offsetX != 0 || this.offsetY != 0 || this.offsetZ != 0) {
			model.translate(this.offsetX, this.offsetY, this.offsetZ);
		}

		ItemDef.recolor(model, this.recolorFrom, this.recolorTo, this.retextureFrom, this.retextureTo);
		return model;
	}

	public int getIntParam(int key, int fallback, int guard) {
		if (this.params == null) {
			return fallback;
		}

		ParamEntry entry = (ParamEntry) this.params.find((long) key);
		// key must name an int param; a string param fails the cast.
		return entry == null ? fallback : (Integer) entry.value;
	}

	public static String locStringParam(FileStore def, int key, String fallback, int guard) {
		return RenderUtil.getParamOrDefault(def.params, key, fallback, 0);
	}
}
