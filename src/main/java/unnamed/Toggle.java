/*
 * Two fixed instances, DISABLED and ENABLED, serve as the only Toggle values.
 */
package unnamed;

public class Toggle {

	/**
	 * Each of these methods builds a fresh array in the same order, so changing one result affects
	 * no other.
	 */
	public static Toggle[] values() {
		return new Toggle[]{DISABLED, ENABLED};
	}

	public static Toggle[] valuesCopy() {
		return new Toggle[]{DISABLED, ENABLED};
	}

	public static Toggle[] valuesAlt() {
		return new Toggle[]{DISABLED, ENABLED};
	}

	public static Toggle[] valuesSnapshot() {
		return new Toggle[]{DISABLED, ENABLED};
	}

	public static Toggle[] valuesList() {
		return new Toggle[]{DISABLED, ENABLED};
	}

	public static final Toggle DISABLED = new Toggle();
	public static final Toggle ENABLED = new Toggle();


	Toggle() {

	}
}
