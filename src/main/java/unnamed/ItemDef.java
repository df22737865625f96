package unnamed;

/**
 * Item definition, config group 10, loaded and cached by EnumValue.loadItemDefinition. Int fields
 * are stored multiplied; every read multiplies by the paired constant.
 *
 * Opcode stream, ended by 0:
 * 1 inventory model; 2 name; 4 zoom2d; 5 xan2d; 6 yan2d; 7 offsetX2d (signed); 8 offsetY2d
 * (signed); 11 stackable; 12 value (int); 13 wear slot (byte); 14 hidden slot (byte); 16 members
 * only; 23 male model; 24 second male model; 25 female model; 26 second female model; 27 second
 * hidden slot (byte); 30-34 ground actions; 35-39 inventory actions; 40 recolours and 41
 * retextures (count byte, then count pairs of unsigned shorts); 65 tradeable; 95 zan2d; 97 note
 * id; 98 note template; 100-109 count variants (item id, then count); 110-112 resize x, y, z;
 * 42 shift-click action (signed byte); 75, 78, 79, 90-94 unsigned shorts read past; 113
 * ambient (signed byte); 114 contrast (signed byte); 115 team (byte); 139 bought id; 140
 * bought template; 148 placeholder id; 149 placeholder template; 249 params (FileStore.readParams).
 * Model ids and item ids are unsigned shorts, 65535 meaning none, unless noted.
 */
public class ItemDef extends ListNode {
	static LruCache cache = new LruCache(64);
	/**
	 * Lit inventory models from getModel, keyed by id * 2067157301 at both get and put.
	 */
	static LruCache modelCache = new LruCache(50);
	static LruCache spriteCache = new LruCache(200);
	static Font2 font;
	static Archive archive;
	static Archive modelArchive;
	/**
	 * Set by ItemCatalog.init from the file count of config group 10, stored multiplied.
	 */
	static int totalCount;

	int id;
	/**
	 * An item without opcode 2 keeps the text "null" as its name, and postDecode copies that into
	 * displayName.
	 */
	String name = "null";
	String displayName;
	int inventoryModel;
	/**
	 * The default zoom of 2000 is stored with opcode 4's multiplier.
	 */
	int zoom2d = 1550802633 * 2000;
	int xan2d;
	int yan2d;
	int zan2d;
	int offsetX2d;
	int offsetY2d;
	int stackable;
	/**
	 * 1 * 1795582965, opcode 12's multiplier, so an item without opcode 12 has value 1.
	 */
	int value = 1795582965;
	/**
	 * These three defaults are -1 (no slot) times their opcodes' multipliers, e.g. -1 * 257290059
	 * for opcode 13.
	 */
	int wearSlot = -257290059;
	int hiddenSlot = 619579241;
	int secondHiddenSlot = 521815323;
	boolean membersOnly;
	boolean tradeable;
	int maleModel = -1;
	int maleModel1 = -1;
	int femaleModel = -1;
	int femaleModel1 = -1;
	String[] groundActions = new String[5];
	String[] inventoryActions = new String[5];
	String[][] inventorySubActions;
	/** The inventory action shift-click takes (opcode 42); -1 for the default. */
	int defaultActionIndex = -1;
	int team;
	short[] recolorFrom;
	short[] recolorTo;
	short[] retextureFrom;
	short[] retextureTo;
	int[] countObj;
	int[] count;
	/**
	 * 128 means no scaling; getModel only scales when one of the three differs from it.
	 */
	int resizeX = 128;
	int resizeY = 128;
	int resizeZ = 128;
	int ambient;
	int contrast;
	/**
	 * Each of these defaults is -1 (none) times the multiplier its opcode uses, e.g. -1 *
	 * 1080539643 for opcode 97.
	 */
	int noteId = -1080539643;
	int noteTemplate = -1473080225;
	int linkedId = 796446873;
	int linkedTemplate = 1236041571;
	int placeholderId = 1804798927;
	int placeholderTemplate = 1305107897;
	NodeHashTable params;
	/** How many holders share this definition (read * 232923365); RecyclePool.resetState frees its pool slot at the last one. */
	int refCount;
	int poolSlot;

	ItemDef() {
	}

	void decode(ByteBuffer2 buffer, int guard) {
		while (true) {
			// Opcode 0 ends the definition. decodeOpcode reads the payload of every other opcode
			// and reads nothing for opcodes it does not list.
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(buffer, opcode);
		}
	}

	static int readId(ByteBuffer2 buffer) {
		int value = buffer.readUnsignedShort();
		// Ids therefore range 0 to 65534, and 65535 becomes -1.
		return value == 65535 ? -1 : value;
	}

	static short[][] readPairs(ByteBuffer2 buffer) {
		int count = buffer.readUnsignedByte();
		// A count of 0 gives two empty arrays, not null, and recolor then changes nothing.
		short[][] pairs = new short[2][count];
		for (int i = 0; i < count; ++i) {
			// The cast keeps the 16 bits, so 40000 is held as -25536.
			pairs[0][i] = (short) buffer.readUnsignedShort();
			pairs[1][i] = (short) buffer.readUnsignedShort();
		}

		return pairs;
	}

	void decodeOpcode(ByteBuffer2 buffer, int opcode) {
		if (opcode == 1) {
			this.inventoryModel = readId(buffer);
		} else if (opcode == 2) {
			this.name = buffer.readString((byte) 0);
		} else if (opcode == 4) {
			this.zoom2d = buffer.readUnsignedShort() * 1550802633;
		} else if (opcode == 5) {
			this.xan2d = buffer.readUnsignedShort() * -1015834731;
		} else if (opcode == 6) {
			this.yan2d = buffer.readUnsignedShort() * 1223432741;
		} else if (opcode == 7) {
			// The short cast makes the offset signed: 65535 reads as -1 before the multiply.
			this.offsetX2d = (short) buffer.readUnsignedShort() * 1770236743;
		} else if (opcode == 8) {
			this.offsetY2d = (short) buffer.readUnsignedShort() * 1777465005;
		} else if (opcode == 11) {
			// The same stored value that applyCertTemplate gives notes. 0 means not stackable.
			this.stackable = -1337621589;
		} else if (opcode == 12) {
			this.value = buffer.readInt() * 1795582965;
		} else if (opcode == 13) {
			this.wearSlot = buffer.readUnsignedByte() * 257290059;
		} else if (opcode == 14) {
			this.hiddenSlot = buffer.readUnsignedByte() * -619579241;
		} else if (opcode == 16) {
			this.membersOnly = true;
		} else if (opcode == 23) {
			this.maleModel = readId(buffer);
		} else if (opcode == 24) {
			this.maleModel1 = readId(buffer);
		} else if (opcode == 25) {
			this.femaleModel = readId(buffer);
		} else if (opcode == 26) {
			this.femaleModel1 = readId(buffer);
		} else if (opcode == 27) {
			this.secondHiddenSlot = buffer.readUnsignedByte() * -521815323;
		} else if (opcode >= 30 && opcode < 35) {
			this.groundActions[opcode - 30] = buffer.readString((byte) 0);
		} else if (opcode >= 35 && opcode < 40) {
			this.inventoryActions[opcode - 35] = buffer.readString((byte) 0);
		} else if (opcode == 40) {
			short[][] pairs = readPairs(buffer);
			this.recolorFrom = pairs[0];
			this.recolorTo = pairs[1];
		} else if (opcode == 41) {
			short[][] pairs = readPairs(buffer);
			this.retextureFrom = pairs[0];
			this.retextureTo = pairs[1];
		} else if (opcode == 42) {
			// The signed byte cast makes 255 read as -1, the default action.
			this.defaultActionIndex = (byte) buffer.readUnsignedByte();
		} else if (opcode == 75 || opcode == 78 || opcode == 79 || opcode >= 90 && opcode <= 94) {
			// Weight, the third worn models, the head models and the category: two bytes each
			// that nothing here reads.
			buffer.readUnsignedShort();
		} else if (opcode == 65) {
			this.tradeable = true;
		} else if (opcode == 95) {
			this.zan2d = buffer.readUnsignedShort() * 430068749;
		} else if (opcode == 97) {
			this.noteId = readId(buffer) * 1080539643;
		} else if (opcode == 98) {
			this.noteTemplate = readId(buffer) * 1473080225;
		} else if (opcode >= 100 && opcode < 110) {
			// Allocated on the first count opcode. Slots no opcode sets keep count 0, which
			// getVariant skips.
			if (this.countObj == null) {
				this.countObj = new int[10];
				this.count = new int[10];
			}

			this.countObj[opcode - 100] = readId(buffer);
			this.count[opcode - 100] = buffer.readUnsignedShort();
		} else if (opcode == 110) {
			// The resize values are kept as read, not multiplied.
			this.resizeX = buffer.readUnsignedShort();
		} else if (opcode == 111) {
			this.resizeY = buffer.readUnsignedShort();
		} else if (opcode == 112) {
			this.resizeZ = buffer.readUnsignedShort();
		} else if (opcode == 113) {
			// Signed, so 246 reads as -10. getModel lights with 64 + ambient.
			this.ambient = (byte) buffer.readUnsignedByte();
		} else if (opcode == 114) {
			this.contrast = (byte) buffer.readUnsignedByte();
		} else if (opcode == 115) {
			this.team = buffer.readUnsignedByte();
		} else if (opcode == 139) {
			this.linkedId = readId(buffer) * -796446873;
		} else if (opcode == 140) {
			this.linkedTemplate = readId(buffer) * -1236041571;
		} else if (opcode == 148) {
			this.placeholderId = readId(buffer) * -1804798927;
		} else if (opcode == 149) {
			this.placeholderTemplate = readId(buffer) * -1305107897;
		} else if (opcode == 249) {
			this.params = FileStore.readParams(buffer, this.params);
		}
	}

	/**
	 * The inventory action shift-click takes, or -1 for the default one.
	 */
	public int getShiftClickActionIndex() {
		return this.defaultActionIndex;
	}

	/**
	 * An item shows its own name unless something gave it another.
	 */
	static void postDecode(ItemDef def, int guard) {
		if (def.displayName == null) {
			def.displayName = def.name;
		}
	}

	/**
	 * Copies the look of an item (model, zoom, angles, offsets and colours).
	 */
	void copyLook(ItemDef from) {
		this.inventoryModel = from.inventoryModel;
		this.zoom2d = from.zoom2d;
		this.xan2d = from.xan2d;
		this.yan2d = from.yan2d;
		this.zan2d = from.zan2d;
		this.offsetX2d = from.offsetX2d;
		this.offsetY2d = from.offsetY2d;
		// The arrays are shared with from, not copied, so changing one changes the other.
		this.recolorFrom = from.recolorFrom;
		this.recolorTo = from.recolorTo;
		this.retextureFrom = from.retextureFrom;
		this.retextureTo = from.retextureTo;
	}

	/**
	 * A noted item: the note's look from template, name, value and members flag from the item it
	 * notes; notes always stack.
	 */
	void applyCertTemplate(ItemDef template, ItemDef linked, byte guard) {
		this.copyLook(template);
		this.name = linked.name;
		this.displayName = linked.displayName;
		this.value = linked.value;
		this.membersOnly = linked.membersOnly;
		// The same stored value opcode 11 sets: every note stacks.
		this.stackable = -1337621589;
	}

	/**
	 * A bought copy: the look and wear models of the item it copies, its name and value, while
	 * template supplies the actions.
	 */
	void applyBoughtTemplate(ItemDef template, ItemDef linked, int guard) {
		this.copyLook(linked);
		this.name = linked.name;
		this.displayName = linked.displayName;
		// A bought copy is worth 0, whatever the copied item is worth.
		this.value = 0;
		this.membersOnly = linked.membersOnly;
		this.stackable = linked.stackable;
		this.team = linked.team;
		this.wearSlot = linked.wearSlot;
		this.hiddenSlot = linked.hiddenSlot;
		this.secondHiddenSlot = linked.secondHiddenSlot;
		this.maleModel = linked.maleModel;
		this.maleModel1 = linked.maleModel1;
		this.femaleModel = linked.femaleModel;
		this.femaleModel1 = linked.femaleModel1;
		// The params table and the action arrays are shared with linked and template, not copied.
		this.params = linked.params;
		this.groundActions = template.groundActions;
		this.inventoryActions = template.inventoryActions;
	}

	/**
	 * A placeholder: the placeholder's look from template, the name of the item it holds a place
	 * for; it is worth nothing and cannot be traded.
	 */
	void applyPlaceholderTemplate(ItemDef template, ItemDef linked, int guard) {
		this.copyLook(template);
		this.name = linked.name;
		this.displayName = linked.displayName;
		this.value = 0;
		this.membersOnly = false;
		this.tradeable = false;
		this.stackable = linked.stackable;
	}

	/**
	 * The definition shown for a stack of quantity: the last count variant whose count the
	 * quantity reaches, else this one.
	 */
	ItemDef getVariant(int quantity, int guard) {
		// A quantity of 1 or less, or an item without count opcodes, always gives this definition.
		if (this.countObj != null && quantity > 1) {
			int variant = -1;
			// All ten slots are checked and the last match wins. File order, not size, decides:
			// counts 5 then 10 with quantity 12 give the second slot, but counts 10 then 5 give
			// the 5 slot.
			for (int i = 0; i < 10; ++i) {
				if (quantity >= this.count[i] && this.count[i] != 0) {
					variant = this.countObj[i];
				}
			}

			// A matched slot whose item id was 65535 also leaves variant at -1.
			if (variant != -1) {
				return EnumValue.loadItemDefinition(variant, 1);
			}
		}

		return this;
	}

	/**
	 * The lit inventory model for a stack of quantity; null while its file is missing.
	 */
	ModelData2 getModel(int quantity, byte guard) {
		ItemDef def = this.getVariant(quantity, 1);
		if (def != this) {
			// Passing quantity 1 keeps the variant from looking up variants of its own.
			return def.getModel(1, guard);
		}

		ModelData2 lit = (ModelData2) LruCache.get(modelCache, this.id * 2067157301);
		if (lit != null) {
			return lit;
		}

		Model2 model = Model2.loadModel(modelArchive, this.inventoryModel, 0);
		if (model == null) {
			// Nothing is cached on a miss, so the next call tries the file again.
			return null;
		}

		if (this.resizeX != 128 || this.resizeY != 128 || this.resizeZ != 128) {
			model.scaleVertices(this.resizeX, this.resizeY, this.resizeZ);
		}

		// Recolouring comes before lighting so the lit model carries the new colours.
		recolor(model, this.recolorFrom, this.recolorTo, this.retextureFrom, this.retextureTo);
		// Ambient 64 and contrast 768 are offset by the item's signed values, so ambient -10
		// lights at 54. The light comes from direction (-50, -10, -50).
		lit = Model2.computeLighting(model, 64 + this.ambient, 768 + this.contrast, -50, -10, -50);
		modelCache.put(lit, this.id * 2067157301);
		return lit;
	}

	static void recolor(Model2 model, short[] colorFrom, short[] colorTo, short[] textureFrom, short[] textureTo) {
		if (colorFrom != null) {
			// colorTo must be at least as long as colorFrom. readPairs makes them equal, but an
			// override's arrays are indexed against this item's from arrays.
			for (int i = 0; i < colorFrom.length; ++i) {
				model.replaceFaceColor(colorFrom[i], colorTo[i]);
			}
		}

		if (textureFrom != null) {
			for (int i = 0; i < textureFrom.length; ++i) {
				model.replaceFaceColorAlt(textureFrom[i], textureTo[i]);
			}
		}
	}

	int[] wornModels(int gender) {
		// Gender 1 takes the female models. Any other value takes the male ones.
		return gender == 1 ? new int[] {this.femaleModel, this.femaleModel1} : new int[] {this.maleModel, this.maleModel1};
	}

	/**
	 * True when every worn model file for gender is in memory.
	 */
	static boolean isModelReady(ItemDef def, int gender, Widget2 override, int guard) {
		boolean ready = true;
		int[] ids = def.wornModels(gender);
		for (int i = 0; i < ids.length; ++i) {
			// A -1 slot needs no file. Every slot is checked even after one is missing.
			if (ids[i] != -1 && !modelArchive.isFileReady(ids[i], 2036945292)) {
				ready = false;
			}
		}

		return ready;
	}

	/**
	 * The worn model for gender, its colours replaced by the override's when one is given; null
	 * when the item has no worn model or a file is missing.
	 */
	Model2 getModel(int gender, Widget2 override, int guard) {
		int[] ids = this.wornModels(gender);
		// With no first model the item shows nothing worn, even when the second is set.
		if (ids[0] == -1) {
			return null;
		}

		Model2 model = Model2.loadModel(modelArchive, ids[0], 0);
		if (model == null) {
			return null;
		}

		if (ids[1] != -1) {
			Model2 second = Model2.loadModel(modelArchive, ids[1], 0);
			if (second == null) {
				// Both files must be loaded, or no model is returned.
				return null;
			}

			// The two parts are merged into one model.
			model = new Model2(new Model2[] {model, second}, 2);
		}

		short[] colorTo = this.recolorTo;
		short[] textureTo = this.retextureTo;
		if (override != null) {
			// An override only replaces the target colours. The source colours stay this item's
			// recolorFrom and retextureFrom.
			if (override.colorToReplaceWith != null) {
				colorTo = override.colorToReplaceWith;
			}

			if (override.textureToReplaceWith != null) {
				textureTo = override.textureToReplaceWith;
			}
		}

		// Unlike the inventory model, this one is neither lit nor cached and is rebuilt on every
		// call.
		recolor(model, this.recolorFrom, colorTo, this.retextureFrom, textureTo);
		return model;
	}

	Model2 getFullModel(int gender, Widget2 override, int guard) {
		return this.getModel(gender, override, guard);
	}

	public int getIntParam(int key, int fallback, byte guard) {
		if (this.params == null) {
			return fallback;
		}

		ParamEntry entry = (ParamEntry) this.params.find((long) key);
		// The entry's value must be an Integer, or the unboxing cast throws ClassCastException.
		return entry == null ? fallback : (Integer) entry.value;
	}

	public String getStringParam(int key, String fallback, int guard) {
		return RenderUtil.getParamOrDefault(this.params, key, fallback, 0);
	}
}
