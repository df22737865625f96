package unnamed;

/**
 * Whether an NPC definition shows at all: one with transforms shows only while the transform
 * state picks a definition.
 */
public class DefinitionCheck {
	static boolean isVisible(ObjectDef def, byte guard) {
		if (def.transforms == null) {
			return true;
		}

		int index = -1;
		// When both are set, the varbit is used and the varp is ignored.
		if (def.transformVarbit != -1) {
			index = LinkTable.get(def.transformVarbit, 0);
		} else if (def.transformVarp != -1) {
			index = PackedBits.bitData[def.transformVarp];
		}

		int id;
		// An index of -1 or one out of range falls back to the last transform.
		if (index >= 0 && index < def.transforms.length - 1) {
			id = def.transforms[index];
		} else {
			id = def.transforms[def.transforms.length - 1];
		}

		// A chosen id of -1 hides the NPC.
		return id != -1;
	}
}
