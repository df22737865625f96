package unnamed;

/**
 * Identity kit definition (config group 3): a body part's models for one gender, the head models
 * shown in dialogue, and colour replacements. Loaded and cached by ModeKind2.loadKind.
 *
 * Opcode stream, ended by 0: 1 body part (byte; 0-6 male parts, 7-13 female); 2 body models
 * (count byte, then unsigned shorts); 3 not selectable; 40 recolours and 41 retextures (count
 * byte, then pairs of unsigned shorts); 60-69 head model (unsigned short).
 */
public class HealthOverlayDefinition extends ListNode {
	/**
	 * At most 64 decoded kits stay cached at once.
	 */
	static LruCache cache = new LruCache(64);
	static Archive primary;
	static Archive secondary;
	static int count;

	/**
	 * This stays -1 when the stream has no opcode 1.
	 */
	int bodyPart = -1;
	int[] models;
	/**
	 * There are ten slots, one for each of opcodes 60..69. Slots left at -1 are skipped by
	 * allReady and build.
	 */
	int[] headModels = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
	boolean nonSelectable;
	short[] recolorFrom;
	short[] recolorTo;
	short[] retextureFrom;
	short[] retextureTo;

	HealthOverlayDefinition() {
	}

	/**
	 * An opcode not listed here reads no payload, so the bytes after it are read as further
	 * opcodes.
	 */
	static void decode(HealthOverlayDefinition def, ByteBuffer2 buffer, int guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}

			if (opcode == 1) {
				def.bodyPart = buffer.readUnsignedByte();
			} else if (opcode == 2) {
				int n = buffer.readUnsignedByte();
				// A count of 0 gives an empty array, and build then returns null for it.
				def.models = new int[n];
				for (int i = 0; i < n; ++i) {
					def.models[i] = buffer.readUnsignedShort();
				}
			} else if (opcode == 3) {
				def.nonSelectable = true;
			} else if (opcode == 40) {
				short[][] pairs = ItemDef.readPairs(buffer);
				def.recolorFrom = pairs[0];
				def.recolorTo = pairs[1];
			} else if (opcode == 41) {
				short[][] pairs = ItemDef.readPairs(buffer);
				def.retextureFrom = pairs[0];
				def.retextureTo = pairs[1];
			} else if (opcode >= 60 && opcode < 70) {
				// For example, opcode 65 fills headModels[5].
				def.headModels[opcode - 60] = buffer.readUnsignedShort();
			}
		}
	}

	/**
	 * True when this kit is the given body part for the given gender (1 is female, whose parts
	 * are numbered 7 higher).
	 */
	boolean matches(int part, int gender, int guard) {
		// For example, part 2 with gender 1 matches a kit whose bodyPart is 9.
		return this.bodyPart == part + (gender == 1 ? 7 : 0);
	}

	/**
	 * A null array counts as ready. Every id is checked rather than stopping at the first missing
	 * one, and -1 entries are skipped.
	 */
	static boolean allReady(int[] ids) {
		boolean ready = true;
		if (ids != null) {
			for (int i = 0; i < ids.length; ++i) {
				if (ids[i] != -1 && !secondary.isFileReady(ids[i], 2036945292)) {
					ready = false;
				}
			}
		}

		return ready;
	}

	/**
	 * The kit's models merged into one and recoloured; null while a file is missing.
	 */
	Model2 build(int[] ids) {
		int n = 0;
		// Loaded models are packed to the front of parts, so n counts only the ids that are not
		// -1.
		Model2[] parts = new Model2[ids.length];
		for (int i = 0; i < ids.length; ++i) {
			if (ids[i] != -1) {
				Model2 part = Model2.loadModel(secondary, ids[i], 0);
				if (part == null) {
					return null;
				}

				parts[n++] = part;
			}
		}

		// An array holding only -1 gives null, the same result as a file that is not ready.
		if (n == 0) {
			return null;
		}

		// A single model is recoloured as loaded, with no merge.
		Model2 model = n == 1 ? parts[0] : new Model2(parts, n);
		ItemDef.recolor(model, this.recolorFrom, this.recolorTo, this.retextureFrom, this.retextureTo);
		return model;
	}

	/** The head models (PlayerAppearance.buildModel: the unposed head shown in dialogue). */
	boolean isModelReady(byte guard) {
		return allReady(this.headModels);
	}

	Model2 getModel(byte guard) {
		return this.build(this.headModels);
	}

	/** The body models (PlayerAppearance.buildCompositeModel: the player drawn in the scene). */
	boolean isFullModelReady(byte guard) {
		return allReady(this.models);
	}

	Model2 getFullModel(int guard) {
		// models is null when opcode 2 never appeared.
		return this.models == null ? null : this.build(this.models);
	}
}
