/*
 * Static helpers: one enables a tuning, one shallow-copies an array, and one rethrows any
 * Throwable unchecked.
 */
package unnamed;

import java.util.Arrays;

public interface Support {
	int LEVEL = 2;

	static void enable(MixerTuning tuning) {
		try {
			if (tuning == null) {
				tuning.reset();
			}

			// Any Throwable raised here is rethrown unchanged through sneakyThrow.
			tuning.enabled = true;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	static Object[] clearAndCopy(ArrayUtil util, Object[] items) {
		if (util == null) {
			util.getWidth();
		}

		// Returns a new array of the same length holding the same element references, or null for
		// null input.
		return items != null ? Arrays.copyOf(items, items.length) : null;
	}

	static String labelOf(ConfigData label) {
		return label.label;
	}

	/**
	 * The unchecked cast to T lets enable rethrow checked exceptions without declaring them; the
	 * original Throwable is thrown unchanged.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
