package unnamed;

/**
 * What may be done to a world entity from the menu: its special options and its standard ones.
 */
public class ActionFlags {

	boolean allowSpecial = true;
	boolean allowStandard = true;

	ActionFlags() {
	}
}
