/*
 * Holds the fields of a script-owned array (an owner ClientScript, object elements and int data)
 * plus two unrelated static helpers. lastIndexOfValue searches a TypedList backwards for a value,
 * picking int, long or object comparison from the list's type. refreshAudioState sets
 * ClientConfig.audioState, or calls Compression.setMuted, depending on Platform.isEnabled.
 */
package unnamed;

public class ArrayIndexer {
	ClientScript owner;
	Object[] elements;
	int arrayType = 1799426055;
	static final int INITIAL_CAPACITY = 12;
	int[] intData;
	static int pooledCount;
	static final int MAX_SIZE = 52;

	/**
	 * Searches indices mode-1 down to start and returns the first hit or -1. A negative start
	 * becomes 0; a negative or too large mode becomes list.count. For example, ints [5,2,5] with
	 * val 5, start 0 and mode -1 give mode 3 and return 2. guard must be above -1198608252 or most
	 * paths throw.
	 */
	public static int lastIndexOfValue(TypedList list, Object val, int start, int mode, int guard) {
		try {
			if (start < 0) {
				if (guard <= -1198608252) {
					throw new IllegalStateException();
				}

				start = 0;
			}

			if (mode >= 0) {
				if (guard <= -1198608252) {
					throw new IllegalStateException();
				}

				if (mode > list.count(1771498025)) {
					if (guard <= -1198608252) {
						throw new IllegalStateException();
					}

					mode = list.count(1771498025);
				}
			} else {
				mode = list.count(1771498025);
			}

			if (list.type == ValueType.INTEGER) {
				if (guard <= -1198608252) {
					throw new IllegalStateException();
				}

				int[] ints = TypedList.intsOf(list, 1192999187);
				// val is unboxed for int and long lists, so a null or wrongly typed val fails here
				// and is wrapped.
				int intValue = (Integer) val;

				for (int index = mode - 1; index >= start; index--) {
					if (guard <= -1198608252) {
						throw new IllegalStateException();
					}

					if (ints[index] == intValue) {
						if (guard <= -1198608252) {
							throw new IllegalStateException();
						}

						return index;
					}
				}
			} else if (list.type == ValueType.LONG) {
				if (guard <= -1198608252) {
					throw new IllegalStateException();
				}

				long[] longs = list.getLongs(-851006721);
				long lval = (Long) val;

				for (int index = mode - 1; index >= start; index--) {
					if (longs[index] == lval) {
						if (guard <= -1198608252) {
							throw new IllegalStateException();
						}

						return index;
					}
				}
			} else {
				Object[] objects = list.getObjects(-1100289939);

				for (int index = mode - 1; index >= start; index--) {
					// Object lists match by reference first, then by equals on non-null elements.
					// This lets a null val find a null element.
					if (objects[index] == val) {
						return index;
					}

					if (null != objects[index]) {
						if (guard <= -1198608252) {
							throw new IllegalStateException();
						}

						if (objects[index].equals(val)) {
							if (guard <= -1198608252) {
								throw new IllegalStateException();
							}

							return index;
						}
					}
				}
			}

			return -1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bq.at(" + ')');
		}
	}

	ArrayIndexer() {
	}

	static void refreshAudioState(byte guard) {
		try {
			// On the enabled path guard 2 throws. audioState becomes the nonzero constant only
			// when audio is enabled and pendingSounds is non-null and non-empty; otherwise it
			// becomes 0.
			if (Platform.isEnabled((byte) 2)) {
				if (guard == 2) {
					throw new IllegalStateException();
				}

				if (client.audioEnabled && null != ClientConfig.pendingSounds && guard != 2 && !ClientConfig.pendingSounds.isEmpty()) {
					ClientConfig.audioState = -1980888379;
				} else {
					ClientConfig.audioState = 0;
				}
			} else {
				Compression.setMuted(false, (byte) 0);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bq.al(" + ')');
		}
	}
}
