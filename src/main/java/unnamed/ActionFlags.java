package unnamed;

/**
 * What may be done to a world entity from the menu: its special options and its standard ones.
 * A world entity keeps one (PlayerEntity.settings); permissions gives the flags in force.
 */
public class ActionFlags {

	boolean allowSpecial = true;
	boolean allowStandard = true;

	ActionFlags() {
	}

	/**
	 * Returns this same object, so the flags read are the live fields.
	 */
	ActionFlags permissions(int guard) {
		return this;
	}
}
