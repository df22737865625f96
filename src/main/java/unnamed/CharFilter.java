package unnamed;

/**
 * Stray statics: the typed-character filter of the key handler, the linked definition lookup of
 * ObjectDefinition3, and the pass over an interface group whose sub-interfaces changed.
 */
public class CharFilter {

	/**
	 * True when a typed character may go into a text field (a cp1252 character that is not a
	 * control character).
	 */
	static boolean accepts(char ch, int guard) {
		return LazyAsset.isCp1252Char(ch, guard);
	}

	/**
	 * The definition a transform links to.
	 */
	static ObjectDefinition3 fetch(int id, byte guard) {
		return ObjectDefinition3.getDefinition(id);
	}

	/**
	 * Goes over the components of an interface group after one of its sub-interfaces was opened or
	 * closed (category 1): each is drawn again, a container's children too, and the same pass goes
	 * into the group attached to a component.
	 */
	static void processEntry(ArrayUtil[] components, int category, byte guard) {
		// A null array means nothing to visit.
		if (components == null) {
			return;
		}
		for (int i = 0; i < components.length; i++) {
			ArrayUtil component = components[i];
			// Empty slots are skipped.
			if (component == null) {
				continue;
			}
			Clipping.invalidate(component, 1853994895);
			// Type 0 is a container. Its children get the same pass, and a group attached to it is
			// told of the change.
			if (component.type * 1795407049 == 0) {
				if (component.children != null) {
					processEntry(component.children, category, guard);
				}
				// The attached group is found by the component's id.
				Actor3 attached = (Actor3) client.componentGroups.get(component.id * -852378921);
				if (attached != null) {
					ClientHelper.playInterfaceSound(attached.groupId * 1081489017, category, 1985505548);
				}
			}
		}
	}
}
