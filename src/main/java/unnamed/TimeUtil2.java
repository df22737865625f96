/*
 * Keeps a clock that never runs backward, and borrows Vector3 objects from a shared pool. The
 * three clock methods share lastSampleTime and timeOffset and are synchronized on the class, so
 * their updates never interleave. Both fields are written through one multiplier and read through
 * another.
 */
package unnamed;

import java.util.List;

public final class TimeUtil2 {

	static List pendingRequests;

	static long timeOffset;

	static long lastSampleTime;

	static final int POOL_CAPACITY = 8;

	/**
	 * The archive that ScriptOps.loadDefinition reads script data from.
	 */
	static Archive resourceStore;

	// Reuses a pooled vector when one is free, otherwise allocates a copy.
	public static Vector3 borrowFromPool(Vector3 source, int check) {
		try {
			synchronized(Vector3.pool) {
				// An empty pool allocates a fresh copy. A check of 1933017576 throws instead.
				if (0 == Vector3.poolCount * -275683013) {
					if (check == 1933017576) {
						throw new IllegalStateException();
					} else {
						return new Vector3(source);
					}
				} else {
					// Decrements the count, copies source into the slot at the new count, and
					// returns that slot; the pool array still references it.
					Vector3.pool[(Vector3.poolCount -= 1874954227) * -275683013].copyFrom(source, -452990603);
					return Vector3.pool[-275683013 * Vector3.poolCount];
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ms.aw(" + ')');
		}
	}

	// Adds any backward jump of the system clock to the offset so the result never decreases.
	public static final synchronized long currentMonotonicMillis() {
		long now = System.currentTimeMillis();
		// In plain milliseconds: with a last sample of 10,000 and now = 9,400, the offset grows by
		// 600, so the result does not fall below the previous one.
		if (now < 8593797756653973077L * lastSampleTime) {
			timeOffset += 3550311932947772035L * (8593797756653973077L * lastSampleTime - now);
		}

		// The raw time is recorded, so only backward jumps change the offset; forward jumps pass
		// through unchanged.
		lastSampleTime = 1512306343793843965L * now;
		return 1862171730385611819L * timeOffset + now;
	}

	/**
	 * Same logic and shared state as currentMonotonicMillis.
	 */
	public static final synchronized long nextMonotonicMillis() {
		long now = System.currentTimeMillis();
		if (now < 8593797756653973077L * lastSampleTime) {
			timeOffset += 3550311932947772035L * (lastSampleTime * 8593797756653973077L - now);
		}

		lastSampleTime = 1512306343793843965L * now;
		return 1862171730385611819L * timeOffset + now;
	}

	TimeUtil2() throws Throwable {
		throw new Error();
	}

	/**
	 * Same logic and shared state as currentMonotonicMillis.
	 */
	public static final synchronized long tickMillis() {
		long now = System.currentTimeMillis();
		if (now < 8593797756653973077L * lastSampleTime) {
			timeOffset += 3550311932947772035L * (lastSampleTime * 8593797756653973077L - now);
		}

		lastSampleTime = 1512306343793843965L * now;
		return 1862171730385611819L * timeOffset + now;
	}

}
