/*
 * Sleeps the calling thread for a given number of milliseconds while swallowing interrupts; both
 * sleep methods run identical logic. resetSequence sets a ResourceCache's offset back to zero.
 */
package unnamed;

public class SleepUtil {

	static final int RETRY_LIMIT = 31;

	static final int MAX_WAIT_UNITS = 5000000;

	static final int DEFAULT_RETRIES = 30;

	SleepUtil() throws Throwable {
		throw new Error();
	}

	public static void notifyListener(GeOffer offer, Integer value) {
		if (offer == null) {
			offer.onIntegerSetAlt(value);
		}

	}

	// Durations that are multiples of ten are slept in two parts.
	public static final void sleepMillis(long millis) {
		// Zero or negative durations return at once without sleeping.
		if (millis > 0L) {
			if (0L == millis % 10L) {
				// For example, 20 ms is slept as 19 then 1, the same total. An interrupt during
				// the first part still leads to the 1 ms sleep.
				long firstPart = -1L + millis;
				try {
					Thread.sleep(firstPart);
				} catch (InterruptedException e) {
				}

				try {
					Thread.sleep(1L);
				} catch (InterruptedException e) {
				}
			} else {
				try {
					// An interrupt ends the sleep early. Thread.sleep clears the interrupt status
					// when it throws, and the catch discards it, so callers never see the
					// interrupt.
					Thread.sleep(millis);
				} catch (InterruptedException e) {
				}
			}

		}
	}

	public static void resetSequence(ResourceCache cache) {
		if (cache == null) {
			cache.release();
		}

		cache.offset = 0;
	}

	/**
	 * Same logic as sleepMillis.
	 */
	public static final void sleepMillisSafe(long millis) {
		if (millis > 0L) {
			if (0L == millis % 10L) {
				long firstPart = -1L + millis;
				try {
					Thread.sleep(firstPart);
				} catch (InterruptedException e) {
				}

				try {
					Thread.sleep(1L);
				} catch (InterruptedException e) {
				}
			} else {
				try {
					Thread.sleep(millis);
				} catch (InterruptedException e) {
				}
			}

		}
	}

}
