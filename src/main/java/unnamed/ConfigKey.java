/*
 * Holds a set of distinct ConfigKey instances, each a separate object, used by reference since
 * equals is not overridden. It also has two static helpers. lookupFm finds a Layer by key and
 * falls back to Layer.DEFAULT. setCameraBounds writes four scaled values into PendingList.
 */
package unnamed;

public class ConfigKey {

	static final ConfigKey KEY_1;
	static final ConfigKey KEY_2;
	static final ConfigKey KEY_3;
	static final ConfigKey KEY_4;
	static final ConfigKey KEY_5;
	static final ConfigKey KEY_6;
	static final ConfigKey KEY_7;
	static final ConfigKey KEY_8;
	static final String JX_REFRESH_TOKEN = "JX_REFRESH_TOKEN";
	static final ConfigKey DEFAULT_KEY = new ConfigKey();
	static final ConfigKey KEY_9;
	static final ConfigKey KEY_10;
	static final ConfigKey KEY_11;
	static final ConfigKey KEY_12;
	static final ConfigKey KEY_13;
	static final ConfigKey KEY_14;
	static final ConfigKey KEY_15;
	static final ConfigKey KEY_16;
	static final ConfigKey KEY_17;
	static final ConfigKey KEY_18;
	static final ConfigKey KEY_19;
	static final ConfigKey KEY_22;
	static final ConfigKey KEY_20;
	static final ConfigKey KEY_21;
	static final ConfigKey KEY_23;
	static final ConfigKey KEY_24;

	static {
		KEY_2 = new ConfigKey();
		KEY_21 = new ConfigKey();
		KEY_4 = new ConfigKey();
		KEY_5 = new ConfigKey();
		KEY_6 = new ConfigKey();
		KEY_13 = new ConfigKey();
		KEY_8 = new ConfigKey();
		KEY_24 = new ConfigKey();
		KEY_7 = new ConfigKey();
		KEY_9 = new ConfigKey();
		KEY_11 = new ConfigKey();
		KEY_17 = new ConfigKey();
		KEY_12 = new ConfigKey();
		KEY_10 = new ConfigKey();
		KEY_14 = new ConfigKey();
		KEY_15 = new ConfigKey();
		KEY_3 = new ConfigKey();
		KEY_1 = new ConfigKey();
		KEY_18 = new ConfigKey();
		KEY_19 = new ConfigKey();
		KEY_22 = new ConfigKey();
		KEY_20 = new ConfigKey();
		KEY_16 = new ConfigKey();
		KEY_23 = new ConfigKey();
	}

	/**
	 * Falls back to Layer.DEFAULT when the lookup finds nothing, so callers never receive null.
	 * On that path the guard must be 292421332 or the call throws.
	 */
	static Layer lookupFm(int name, int guard) {
		try {
			// The found component is cast to Layer, so a component of any other type fails here
			// and is wrapped.
			Layer fm = (Layer)ComponentLookup.findComponentByKey(MathUtil.fieldCode((byte) -36), name);
			if (fm == null) {
				if (guard != 292421332) {
					throw new IllegalStateException();
				}

				fm = Layer.DEFAULT;
			}

			return fm;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bk.ac(" + ')');
		}
	}

	ConfigKey() {
	}

	/**
	 * Overwrites all four PendingList values together; the values are not checked for order or
	 * range.
	 */
	static void setCameraBounds(int minX, int minY, int maxX, int maxY, int guard) {
		try {
			// minX goes to fadeOutCycles, minY to fadeInCycles, maxX to delayCycles and maxY to
			// volume, each scaled by its own constant; guard is ignored.
			PendingList.fadeOutCycles = minX * 3087051;
			PendingList.fadeInCycles = 1412148925 * minY;
			PendingList.delayCycles = 1520155401 * maxX;
			PendingList.volume = 1926454837 * maxY;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bk.aa(" + ')');
		}
	}
}
