package unnamed;

import java.util.ArrayList;

public class ObjectDefinition extends ListNode {

	/**
	 * The sorter gets both arrays and the index range 0 through src.length - 1, so an empty src
	 * gives the range 0 to -1.
	 */
	public static void sortPairs(String[] src, short[] dst, int size) {
		try {
			ArraySorter2.sort(src, dst, 0, src.length - 1, 1263335648);
		} catch (RuntimeException e) {
			// Any RuntimeException is rethrown through ErrorWrapper with a tag naming this method,
			// so callers see the wrapped form and never the raw exception.
			throw ErrorWrapper.wrap(e, "hn.af(" + ')');
		}
	}

	/**
	 * Loads and prepares the model data for this object definition, applying recolors and retextures.
	 *
	 * @param flag Flag parameter used in error handling paths
	 * @return The loaded ModelData2 for this object, or null if loading fails
	 */
	public final ModelData2 loadModel(byte flag) {
		// Callers must pass flag 1. Any other value throws IllegalStateException at the first
		// check it reaches, even on a cache hit that returns early.
		try {
			// Check if model is already cached
			ModelData2 modelData = (ModelData2) LruCache.get(modelCache, definitionId * 1499698493);
			// The cache key is the definition id alone, so recolours or retextures changed after
			// the first build are not applied until modelCache is cleared.
			if (null == modelData) {
				// Load base model from archive
				Model2 model = Model2.loadModel(modelArchive, modelId * -1364881969, 0);
				// A model missing from the archive gives null and nothing is cached, so the next
				// call tries the archive again.
				if (model == null) {
					if (flag != 1) {
						throw new IllegalStateException();
					}
					return null;
				}

				// Apply face color replacements
				if (recolourFrom != null) {
					if (flag != 1) {
						throw new IllegalStateException();
					}
					// recolourFrom and recolourTo are always allocated with the same count during
					// decoding, so index i is valid in both.
					for (int i = 0; i < recolourFrom.length; ++i) {
						if (flag != 1) {
							throw new IllegalStateException();
						}
						model.replaceFaceColor(recolourFrom[i], recolourTo[i]);
					}
				}

				// Apply face color texture (alt) replacements
				if (null != retextureFrom) {
					if (flag != 1) {
						throw new IllegalStateException();
					}
					for (int i = 0; i < retextureFrom.length; ++i) {
						if (flag != 1) {
							throw new IllegalStateException();
						}
						model.replaceFaceColorAlt(retextureFrom[i], retextureTo[i]);
					}
				}

				// Compute lighting for the model and cache the result
				modelData = Model2.computeLighting(model, 64 + resizeX * 407225999, 850 + resizeY * 378555605, -30, -50, -30);
				// The key must be the same expression used in the get above, or later lookups
				// never hit and every call rebuilds the model.
				modelCache.put(modelData, definitionId * 1499698493);
			}
			return modelData;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hn.ao(" + ')');
		}
	}

	/**
	 * Decodes a single opcode value from a binary stream.
	 * Opcode types:
	 * 1: Read model ID (ushort)
	 * 2: Read texture ID (ushort)
	 * 40: Read recolour from/to array (ushort from, ushort to)
	 * 41: Read retexture from/to array (ushort from, ushort to)
	 * 4: Read offsetX (ushort)
	 * 5: Read offsetY (ushort)
	 * 6: Read rotation (ushort)
	 * 7: Read resize X (byte)
	 * 8: Read resize Y (byte)
	 *
	 * @param buffer The ByteBuffer2 to read opcode data from
	 * @param opcodeType The opcode type that determines which fields to read
	 * @param flag Flag parameter used in error handling paths
	 */
	void decodeOpcode(ByteBuffer2 buffer, int opcodeType, int flag) {
		try {
			// Opcodes not listed here read no payload bytes, so the next byte in the stream is
			// taken as the following opcode.
			if (1 == opcodeType) {
				// Read model ID
				if (flag != 720064470) {
					throw new IllegalStateException();
				}
				modelId = buffer.readUnsignedShort(1562063100) * -78489297;
			} else if (opcodeType == 2) {
				// Read texture ID
				if (flag != 720064470) {
					throw new IllegalStateException();
				}
				textureId = buffer.readUnsignedShort(1079810135) * -1192667519;
			} else if (opcodeType == 4) {
				// Read offset X
				if (flag != 720064470) {
					throw new IllegalStateException();
				}
				offsetX = buffer.readUnsignedShort(723965706) * -1681349253;
			} else if (5 == opcodeType) {
				// Read offset Y
				if (flag != 720064470) {
					throw new IllegalStateException();
				}
				offsetY = buffer.readUnsignedShort(-1160819712) * 1938226715;
			} else if (6 == opcodeType) {
				// Read rotation
				rotation = buffer.readUnsignedShort(-1005592395) * 326260757;
			} else if (7 == opcodeType) {
				// Read resize X
				resizeX = buffer.readUnsignedByte((byte) -115) * -1819895697;
			} else if (8 == opcodeType) {
				// Read resize Y
				if (flag != 720064470) {
					throw new IllegalStateException();
				}
				resizeY = buffer.readUnsignedByte((byte) -15) * -697398147;
			} else if (40 == opcodeType) {
				// Read recolour data
				if (flag != 720064470) {
					return;
				}
				// The count is an unsigned byte, so 0 to 255 pairs. A count of 0 leaves empty
				// arrays, which the model builders loop over without effect.
				int recolourCount = buffer.readUnsignedByte((byte) -30);
				recolourFrom = new short[recolourCount];
				recolourTo = new short[recolourCount];
				for (int i = 0; i < recolourCount; ++i) {
					if (flag != 720064470) {
						throw new IllegalStateException();
					}
					// The cast keeps the low 16 bits, so a stored value above 32767 becomes
					// negative, for example 40000 becomes -25536.
					recolourFrom[i] = (short) buffer.readUnsignedShort(555149144);
					recolourTo[i] = (short) buffer.readUnsignedShort(-865688382);
				}
			} else if (opcodeType == 41) {
				// Read retexture data
				int retextureCount = buffer.readUnsignedByte((byte) -85);
				retextureFrom = new short[retextureCount];
				retextureTo = new short[retextureCount];
				for (int i = 0; i < retextureCount; ++i) {
					if (flag != 720064470) {
						throw new IllegalStateException();
					}
					retextureFrom[i] = (short) buffer.readUnsignedShort(421043302);
					retextureTo[i] = (short) buffer.readUnsignedShort(706670928);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hn.ap(" + ')');
		}
	}

	/**
	 * Returns the model data with animation applied based on the given parameter.
	 * If the parameter is -1, returns a copy of the base model without animation.
	 *
	 * @param rotation The value passed to the animation step, or -1 to skip animation
	 * @param flag Flag parameter used in error handling paths
	 * @return The model data (potentially animated), or null if the base model cannot be loaded
	 */
	public final ModelData2 getModelRotated(int rotation, byte flag) {
		try {
			// This passes flag 1 so that loadModel returns null instead of throwing when the base
			// model is missing.
			ModelData2 modelData = loadModel((byte) 1);
			if (null == modelData) {
				// Callers must pass flag 6. Other values throw at the first check reached.
				if (flag != 6) {
					throw new IllegalStateException();
				}
				return null;
			}

			// Scaling and rotation below act only on the object chosen here, never directly on
			// modelData as returned from the cache.
			ModelData2 animatedModel;
			if (-1 != -89069183 * textureId) {
				if (flag != 6) {
					throw new IllegalStateException();
				}
				// A rotation of -1 skips the animation even when an animation id is set.
				if (-1 != rotation) {
					if (flag != 6) {
						throw new IllegalStateException();
					}
					animatedModel = AnimSequence.animateFallback(GlobalState.getAnimDefinition(textureId * -89069183, -1476097246), modelData, rotation, -1310667162);
				} else {
					animatedModel = ModelData2.duplicate(modelData, true);
				}
			} else {
				animatedModel = ModelData2.duplicate(modelData, true);
			}

			// The scale call is skipped only when both values are 128. X is applied to both the X
			// and Z axes.
			if (128 == 1110143411 * offsetX) {
				if (flag != 6) {
					throw new IllegalStateException();
				}
				if (128 != offsetY * 2127801363) {
					if (flag != 6) {
						throw new IllegalStateException();
					}
					animatedModel.scale(1110143411 * offsetX, offsetY * 2127801363, 1110143411 * offsetX);
				}
			} else {
				animatedModel.scale(1110143411 * offsetX, offsetY * 2127801363, 1110143411 * offsetX);
			}

			// Only exactly 90, 180 and 270 rotate the model, as 1, 2 or 3 quarter turns. Any other
			// nonzero value leaves it unturned.
			if (this.rotation * -1239238851 != 0) {
				if (90 == -1239238851 * this.rotation) {
					if (flag != 6) {
						throw new IllegalStateException();
					}
					Placement.invertPhase(animatedModel);
				}

				if (-1239238851 * this.rotation == 180) {
					Placement.invertPhase(animatedModel);
					Placement.invertPhase(animatedModel);
				}

				if (270 == this.rotation * -1239238851) {
					if (flag != 6) {
						throw new IllegalStateException();
					}
					Placement.invertPhase(animatedModel);
					Placement.invertPhase(animatedModel);
					Placement.invertPhase(animatedModel);
				}
			}

			return animatedModel;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hn.aq(" + ')');
		}
	}

	/**
	 * Loads and caches a ModelData2 for the given ObjectDefinition, applying recolors and retextures.
	 *
	 * @param definition The ObjectDefinition to load the model for
	 * @return The loaded ModelData2, or null if loading fails
	 */
	public static ModelData2 buildModelFrom(ObjectDefinition definition) {
		// The cache is shared with loadModel and keyed by definition id, so a model built by
		// either method is returned by both.
		ModelData2 modelData = (ModelData2) LruCache.get(modelCache, definition.definitionId * 1499698493);
		if (null == modelData) {
			// Load base model from archive
			Model2 model = Model2.loadModel(modelArchive, definition.modelId * -1364881969, 0);
			if (model == null) {
				return null;
			}
			// Apply face color replacements
			if (definition.recolourFrom != null) {
				for (int i = 0; i < definition.recolourFrom.length; ++i) {
					model.replaceFaceColor(definition.recolourFrom[i], definition.recolourTo[i]);
				}
			}
			// Apply face color texture (alt) replacements
			if (null != definition.retextureFrom) {
				for (int i = 0; i < definition.retextureFrom.length; ++i) {
					model.replaceFaceColorAlt(definition.retextureFrom[i], definition.retextureTo[i]);
				}
			}
			// Compute lighting for the model and cache the result
			modelData = Model2.computeLighting(model, 64 + definition.resizeX * 407225999, 850 + definition.resizeY * 378555605, -30, -50, -30);
			modelCache.put(modelData, definition.definitionId * 1499698493);
		}
		return modelData;
	}

	/**
	 * Builds a model data for an object with optional animation and rotation transformations.
	 *
	 * @param definition The ObjectDefinition containing the base model and transformation data
	 * @param rotation The value passed to the animation step, or -1 to skip animation
	 * @return The transformed ModelData2, or null if the base model cannot be loaded
	 */
	public static ModelData2 buildOrientedModel(ObjectDefinition definition, int rotation) {
		if (definition == null) {
			definition.getModelOriented(rotation);
		}

		ModelData2 modelData = definition.loadModel((byte) 1);
		if (null == modelData) {
			return null;
		}

		ModelData2 animatedModel;
		// Animation is applied only when an animation id is set and rotation is not -1. Otherwise
		// the cached model goes through duplicate.
		if (-1 != -89069183 * definition.textureId && -1 != rotation) {
			// Apply animation before rotation
			animatedModel = AnimSequence.animateFallback(GlobalState.getAnimDefinition(definition.textureId * -89069183, -679144180), modelData, rotation, -1263556810);
		} else {
			// Duplicate the model without animation
			animatedModel = ModelData2.duplicate(modelData, true);
		}

		// Apply scale transform
		if (128 != 1110143411 * definition.offsetX || 128 != definition.offsetY * 2127801363) {
			animatedModel.scale(1110143411 * definition.offsetX, definition.offsetY * 2127801363, 1110143411 * definition.offsetX);
		}

		// Apply rotation transform (90, 180, 270 degrees as repeated quarter turns)
		if (definition.rotation * -1239238851 != 0) {
			if (90 == -1239238851 * definition.rotation) {
				Placement.invertPhase(animatedModel);
			}

			if (-1239238851 * definition.rotation == 180) {
				Placement.invertPhase(animatedModel);
				Placement.invertPhase(animatedModel);
			}

			if (270 == definition.rotation * -1239238851) {
				Placement.invertPhase(animatedModel);
				Placement.invertPhase(animatedModel);
				Placement.invertPhase(animatedModel);
			}
		}
		return animatedModel;
	}

	/**
	 * Loads and prepares the model data for this object definition, applying recolors and retextures.
	 *
	 * @return The loaded ModelData2 for this object, or null if loading fails
	 */
	public final ModelData2 buildModel() {
		// Check if model is already cached
		ModelData2 modelData = (ModelData2) LruCache.get(modelCache, definitionId * 1499698493);
		// This matches loadModel but has no flag checks. The null-on-missing and caching behaviour
		// is the same.
		if (null == modelData) {
			// Load base model from archive
			Model2 model = Model2.loadModel(modelArchive, modelId * -1364881969, 0);
			if (model == null) {
				return null;
			}

			// Apply face color replacements
			if (recolourFrom != null) {
				for (int i = 0; i < recolourFrom.length; ++i) {
					model.replaceFaceColor(recolourFrom[i], recolourTo[i]);
				}
			}

			// Apply face color texture (alt) replacements
			if (null != retextureFrom) {
				for (int i = 0; i < retextureFrom.length; ++i) {
					model.replaceFaceColorAlt(retextureFrom[i], retextureTo[i]);
				}
			}

			// Compute lighting for the model and cache the result
			modelData = Model2.computeLighting(model, 64 + resizeX * 407225999, 850 + resizeY * 378555605, -30, -50, -30);
			modelCache.put(modelData, definitionId * 1499698493);
		}
		return modelData;
	}

	/**
	 * This returns the loader's own list, so changes made by a caller are seen by every other
	 * holder of that list.
	 */
	public static ArrayList getEntries(ConfigLoader loader) {
		return loader.data.entries;
	}

	/**
	 * Both archives must be set before any definition or model lookup. Otherwise the archive calls
	 * below throw NullPointerException.
	 */
	public static void setArchives(Archive definitionArchive, Archive modelArchive) {
		ObjectDefinition.definitionArchive = definitionArchive;
		ObjectDefinition.modelArchive = modelArchive;
	}

	/**
	 * Sets the archive references for loading object definitions and models.
	 *
	 * @param definitionArchive archive containing object definitions
	 * @param modelArchive archive containing object models
	 */
	public static void initArchives(Archive definitionArchive, Archive modelArchive) {
		ObjectDefinition.definitionArchive = definitionArchive;
		ObjectDefinition.modelArchive = modelArchive;
	}

	public static ObjectDefinition getDefinition(int id) {
		// The cache key is the raw id, while definitionId holds the id multiplied by a constant.
		// Keep the two keys separate.
		ObjectDefinition cached = (ObjectDefinition) LruCache.get(definitionCache, id);
		if (null != cached) {
			return cached;
		} else {
			// Files are read from group 13 of the definition archive.
			byte[] data = definitionArchive.getFile(13, id, (byte) 0);
			ObjectDefinition definition = new ObjectDefinition();
			definition.definitionId = id * 1254615573;
			// A missing file still produces a definition with constructor defaults, and that
			// definition is cached. Repeated misses therefore return the same default instance.
			if (null != data) {
				decodeDefinitionFrom(definition, new ByteBuffer2(data), (byte) 86);
			}

			// A definition is cached only after decoding finishes, so a decode that throws leaves
			// nothing cached for this id.
			definitionCache.put(definition, id);
			return definition;
		}
	}

	public static void decodeDefinition(ObjectDefinition definition, ByteBuffer2 buffer) {
		if (definition == null) {
			definition.readOpcodes(buffer);
		}
		// Each definition is a series of one-byte opcodes, each followed by its payload and ended
		// by opcode 0. A buffer that runs out before the 0 makes the read throw.
		while (true) {
			int opcodeType = buffer.readUnsignedByte((byte) -16);
			if (opcodeType == 0) {
				break;
			}
			definition.decodeOpcode(buffer, opcodeType, 720064470);
		}
	}

	/**
	 * Loads and caches an ObjectDefinition by ID.
	 * If the definition is already cached, returns the cached instance.
	 * Otherwise, loads the definition data from the archive, decodes it, caches it, and returns it.
	 *
	 * @param id The object definition ID to load
	 * @return The loaded or cached ObjectDefinition instance
	 */
	public static ObjectDefinition lookupDefinition(int id) {
		ObjectDefinition cached = (ObjectDefinition) LruCache.get(definitionCache, id);
		if (null != cached) {
			return cached;
		} else {
			byte[] data = definitionArchive.getFile(13, id, (byte) 0);
			ObjectDefinition definition = new ObjectDefinition();
			definition.definitionId = id * 1254615573;
			if (null != data) {
				// The flag passed here is not 1. With flag 1, decodeDefinitionFrom throws at the
				// end marker.
				decodeDefinitionFrom(definition, new ByteBuffer2(data), (byte) -44);
			}

			definitionCache.put(definition, id);
			return definition;
		}
	}

	/**
	 * Clears the object configuration caches.
	 * Removes cached object definitions and models from memory.
	 */
	public static void clearCaches() {
		// Both caches are cleared together because models are keyed only by definition id. A model
		// built from a replaced definition would otherwise still be returned.
		LruCache.clear(definitionCache);
		LruCache.clear(modelCache);
	}

	/**
	 * Clears the object configuration caches.
	 * Removes cached object definitions and models from memory.
	 */
	public static void resetCaches() {
		LruCache.clear(definitionCache);
		LruCache.clear(modelCache);
	}

	void readOpcodes(ByteBuffer2 buffer) {
		while (true) {
			// This uses the same stream format as decodeDefinition: one-byte opcodes ended by 0.
			int opcode = buffer.readUnsignedByte((byte) -38);
			if (opcode == 0) {
				break;
			}

			decodeOpcode(buffer, opcode, 720064470);
		}
	}

	void decodeOpcodeV2(ByteBuffer2 buffer, int opcodeType) {
		if (1 == opcodeType) {
			modelId = buffer.readUnsignedShort(604976215) * -78489297;
		} else if (opcodeType == 2) {
			textureId = buffer.readUnsignedShort(-1022425942) * -1192667519;
		} else if (opcodeType == 4) {
			offsetX = buffer.readUnsignedShort(1146567882) * -1681349253;
		} else if (5 == opcodeType) {
			offsetY = buffer.readUnsignedShort(-1250737380) * 1938226715;
		} else if (6 == opcodeType) {
			rotation = buffer.readUnsignedShort(-1097942487) * 326260757;
		} else if (7 == opcodeType) {
			resizeX = buffer.readUnsignedByte((byte) -127) * -1819895697;
		} else if (8 == opcodeType) {
			resizeY = buffer.readUnsignedByte((byte) -5) * -697398147;
		} else if (40 == opcodeType) {
			// Each from value is paired with the to value read right after it, so the two arrays
			// stay the same length.
			int count = buffer.readUnsignedByte((byte) -97);
			recolourFrom = new short[count];
			recolourTo = new short[count];
			for (int i = 0; i < count; ++i) {
				recolourFrom[i] = (short) buffer.readUnsignedShort(-387614276);
				recolourTo[i] = (short) buffer.readUnsignedShort(-2053394708);
			}
		} else if (opcodeType == 41) {
			int count = buffer.readUnsignedByte((byte) -32);
			retextureFrom = new short[count];
			retextureTo = new short[count];
			for (int i = 0; i < count; ++i) {
				retextureFrom[i] = (short) buffer.readUnsignedShort(-1672249794);
				retextureTo[i] = (short) buffer.readUnsignedShort(1158793205);
			}
		}
	}

	void decodeOpcodeV3(ByteBuffer2 buffer, int opcodeType) {
		if (1 == opcodeType) {
			modelId = buffer.readUnsignedShort(-2140275774) * -78489297;
		} else if (opcodeType == 2) {
			textureId = buffer.readUnsignedShort(-1700495911) * -1192667519;
		} else if (opcodeType == 4) {
			offsetX = buffer.readUnsignedShort(2059746471) * -1681349253;
		} else if (5 == opcodeType) {
			offsetY = buffer.readUnsignedShort(718797618) * 1938226715;
		} else if (6 == opcodeType) {
			rotation = buffer.readUnsignedShort(-1453932201) * 326260757;
		} else if (7 == opcodeType) {
			resizeX = buffer.readUnsignedByte((byte) -10) * -1819895697;
		} else if (8 == opcodeType) {
			resizeY = buffer.readUnsignedByte((byte) -93) * -697398147;
		} else if (40 == opcodeType) {
			int count = buffer.readUnsignedByte((byte) -119);
			recolourFrom = new short[count];
			recolourTo = new short[count];
			for (int i = 0; i < count; ++i) {
				recolourFrom[i] = (short) buffer.readUnsignedShort(1811421168);
				recolourTo[i] = (short) buffer.readUnsignedShort(-978619365);
			}
		} else if (opcodeType == 41) {
			int count = buffer.readUnsignedByte((byte) -37);
			retextureFrom = new short[count];
			retextureTo = new short[count];
			for (int i = 0; i < count; ++i) {
				retextureFrom[i] = (short) buffer.readUnsignedShort(696367527);
				retextureTo[i] = (short) buffer.readUnsignedShort(-2032973338);
			}
		}
	}

	/**
	 * Sets the archive references for loading object definitions and models.
	 *
	 * @param definitionArchive Archive containing object configuration definitions
	 * @param modelArchive      Archive containing 3D model data for objects
	 */
	public static void duplicateArchives(Archive definitionArchive, Archive modelArchive) {
		ObjectDefinition.definitionArchive = definitionArchive;
		ObjectDefinition.modelArchive = modelArchive;
	}

	/**
	 * Attempts to render a ModelData2 with the given transformation parameters if rendering is enabled.
	 *
	 * @param model The ModelData2 to render
	 * @param screenX The screen X coordinate
	 * @param screenY The screen Y coordinate
	 * @param width The width
	 * @param height The height
	 * @param angleA First angle parameter
	 * @param angleB Second angle parameter
	 * @param angleC Third angle parameter
	 * @param scale The scale factor
	 * @param centerX The center X coordinate
	 * @param centerY The center Y coordinate
	 * @param stickyIndex Additional view parameter
	 * @param attachmentType Checked against a constant when rendering is disabled
	 * @return true if rendering was performed, false if rendering is disabled
	 */
	static final boolean tryRenderModel(ModelData2 model, int screenX, int screenY, int width, int height, float angleA, float angleB, float angleC, float scale, int centerX, int centerY, int stickyIndex, int attachmentType) {
		try {
			// When rendering is disabled, nothing is drawn and the view is left unchanged.
			if (Config.enabled) {
				// The view is set before render so that the draw uses these angles, scale and
				// centre.
				IntParser.setView(angleA, angleB, angleC, scale, centerX, centerY, stickyIndex, (byte) 61);
				return Notifier.render(model, screenX, screenY, width, height, (byte) -120);
			} else {
				// attachmentType must be below 436454291 on the disabled path, or this throws.
				if (attachmentType >= 436454291) {
					throw new IllegalStateException();
				}
				return false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hn.an(" + ')');
		}
	}

	/**
	 * Decodes an object definition from a ByteBuffer2, reading opcodes until reaching the end marker (0).
	 *
	 * @param definition The ObjectDefinition instance to populate with decoded data
	 * @param buffer The ByteBuffer2 containing the encoded definition data
	 * @param flag Validation flag used for error checking
	 */
	public static void decodeDefinitionFrom(ObjectDefinition definition, ByteBuffer2 buffer, byte flag) {
		if (definition == null) {
			definition.readOpcodesChecked(buffer, flag);
		} else {
			try {
				while (true) {
					int opcodeType = buffer.readUnsignedByte((byte) -99);
					if (opcodeType == 0) {
						// Flag 1 makes the end marker throw, so the callers here pass other
						// values.
						if (flag == 1) {
							throw new IllegalStateException();
						}
						break;
					}
					// The check value passed is the one decodeOpcode requires, so that known
					// opcodes do not throw.
					definition.decodeOpcode(buffer, opcodeType, 720064470);
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "hn.ac(" + ')');
			}
		}
	}

	/**
	 * Rotation and both resize values start at 0, so a definition with no opcodes is not turned
	 * and adds nothing to the lighting base values.
	 */
	ObjectDefinition() {
		this.offsetX = -464339584;
		this.offsetY = -1015083648;
		this.rotation = 0;
		this.resizeX = 0;
		this.resizeY = 0;
	}

	/**
	 * Builds or retrieves a cached ModelData2 for the given ObjectDefinition.
	 * This method checks the model cache first and constructs the model if not already cached,
	 * applying any face color replacements and texturing modifications.
	 *
	 * @param definition The ObjectDefinition containing model configuration data
	 * @return The constructed or cached ModelData2, or null if the base model cannot be loaded
	 */
	public static ModelData2 buildModelStatic(ObjectDefinition definition) {
		if (definition == null) {
			definition.buildModel();
		}

		// This shares modelCache and its key with loadModel, so the two methods must keep building
		// identical models for the same id.
		ModelData2 modelData = (ModelData2) LruCache.get(modelCache, definition.definitionId * 1499698493);
		if (null == modelData) {
			// Load the base model from the archive
			Model2 model = Model2.loadModel(modelArchive, definition.modelId * -1364881969, 0);
			if (model == null) {
				return null;
			}

			// Apply color replacement operations (recolor transformations)
			if (definition.recolourFrom != null) {
				for (int i = 0; i < definition.recolourFrom.length; ++i) {
					model.replaceFaceColor(definition.recolourFrom[i], definition.recolourTo[i]);
				}
			}

			// Apply alternate color replacement operations (retexture transformations)
			if (null != definition.retextureFrom) {
				for (int i = 0; i < definition.retextureFrom.length; ++i) {
					model.replaceFaceColorAlt(definition.retextureFrom[i], definition.retextureTo[i]);
				}
			}

			// Compute lighting for the model and cache the result
			modelData = Model2.computeLighting(model, 64 + definition.resizeX * 407225999, 850 + definition.resizeY * 378555605, -30, -50, -30);
			modelCache.put(modelData, definition.definitionId * 1499698493);
		}
		return modelData;
	}

	/**
	 * Forwards to SampleResampler.updateGroundItem on the current world view (RequestHeaders.client):
	 * the arguments are plane, x, y, item id, quantity, recolour and its index, retexture and its
	 * index, and model id.
	 */
	static void drawTexturedQuad(int x1, int y1, int x2, int y2, int color, short u1, int v1, short u2, int v2, int color2, int flag) {
		try {
			// The last parameter, flag, is not forwarded. The renderer always gets the fixed value
			// shown.
			SampleResampler.updateGroundItem(RequestHeaders.client, x1, y1, x2, y2, color, u1, v1, u2, v2, color2, -765038711);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hn.ks(" + ')');
		}
	}

	/**
	 * Returns the model data with animation applied based on the given parameter.
	 * If the parameter is -1, returns a copy of the base model without animation.
	 *
	 * @param rotation The value passed to the animation step, or -1 to skip animation
	 * @return The model data (potentially animated), or null if the base model cannot be loaded
	 */
	public final ModelData2 getModelOriented(int rotation) {
		// loadModel gets flag 1, so a missing base model returns null here instead of throwing.
		ModelData2 modelData = loadModel((byte) 1);
		if (null == modelData) {
			return null;
		}

		ModelData2 animatedModel;
		if (-1 != -89069183 * textureId && -1 != rotation) {
			// Apply animation to the model using the animation definition
			animatedModel = AnimSequence.animateFallback(GlobalState.getAnimDefinition(textureId * -89069183, -679144180), modelData, rotation, -1263556810);
		} else {
			// No animation, just duplicate the model data
			animatedModel = ModelData2.duplicate(modelData, true);
		}

		// Apply scale transformation if non-default values are set
		if (128 != 1110143411 * offsetX || 128 != offsetY * 2127801363) {
			animatedModel.scale(1110143411 * offsetX, offsetY * 2127801363, 1110143411 * offsetX);
		}

		// Apply rotation transformation
		if (this.rotation * -1239238851 != 0) {
			if (90 == -1239238851 * this.rotation) {
				Placement.invertPhase(animatedModel);
			}

			if (-1239238851 * this.rotation == 180) {
				Placement.invertPhase(animatedModel);
				Placement.invertPhase(animatedModel);
			}

			if (270 == this.rotation * -1239238851) {
				Placement.invertPhase(animatedModel);
				Placement.invertPhase(animatedModel);
				Placement.invertPhase(animatedModel);
			}
		}
		return animatedModel;
	}

	void readOpcodesChecked(ByteBuffer2 buffer, byte flag) {
		try {
			while (true) {
				// Opcodes are read here as 4-byte big-endian ints, unlike the one-byte opcodes in
				// the other decoders. Data for one reader does not parse with the other.
				int opcodeType = buffer.readIntBE((byte) -99);
				if (opcodeType == 0) {
					if (flag == 1) {
						throw new IllegalStateException();
					}
					break;
				}

				decodeOpcode(buffer, opcodeType, 720064470);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hn.ac(" + ')');
		}
	}

	int definitionId;
	public int textureId = 1192667519;
	int offsetX;
	int rotation;
	int offsetY;
	int resizeX;
	int resizeY;
	static final int NOT_SET = -2;
	int modelId;
	short[] recolourFrom;
	short[] recolourTo;
	short[] retextureFrom;
	short[] retextureTo;
	static Archive definitionArchive;
	static Archive modelArchive;
	/**
	 * Up to 64 decoded definitions are held. Evicted ones are decoded again from the archive on
	 * the next lookup.
	 */
	static LruCache definitionCache = new LruCache(64);
	/**
	 * Up to 30 lit models are held. Evicted ones are rebuilt, including recolouring and lighting.
	 */
	static LruCache modelCache = new LruCache(30);
	static int loadCount;
	static int loadFlags;

}
