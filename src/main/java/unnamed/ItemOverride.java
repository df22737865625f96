package unnamed;

/**
 * A ground item's own look: its copy of the item's recolours and retextures, which can be changed
 * one by one, and a model id in place of the item's (stored multiplied by -374287235). cachedModel
 * holds the model made from them.
 */
public class ItemOverride {
	int itemId;
	short[] recolors;
	short[] retextures;
	int modelId;
	ModelData2 cachedModel;

	ItemOverride(int itemId) {
		this.itemId = itemId;
		// -1, no model of its own, stored multiplied.
		this.modelId = -1 * -374287235;
		ItemDef definition = EnumValue.loadItemDefinition(itemId, 0);
		if (definition != null) {
			if (definition.recolorTo != null) {
				// Cloned, so changing one colour here leaves the definition's array, which every
				// holder shares, untouched.
				this.recolors = definition.recolorTo.clone();
			}
			if (definition.retextureTo != null) {
				this.retextures = definition.retextureTo.clone();
			}
		}
	}

	boolean hasRecolors(byte guard) {
		return this.recolors != null;
	}

	boolean hasRetextures(byte guard) {
		return this.retextures != null;
	}
}
