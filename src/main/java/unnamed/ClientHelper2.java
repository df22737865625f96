/*
 * Groups static helpers that range-check an index against a list's count, install two archives as
 * shared state in HealthOverlayDefinition, reset the IndexTable cursor before fetching the next
 * table, and flush the script cache. Each of these helpers rethrows any RuntimeException through
 * ErrorWrapper.wrap with a short tag.
 */
package unnamed;

public class ClientHelper2 {

	/**
	 * Always throws, so no instance can be created and the class is used only through its static
	 * members.
	 */
	ClientHelper2() throws Throwable {
		throw new Error();
	}

	static final int FLAG_LARGE = 16;
	static final int FLAG_PAIR = 2;
	static final int FLAG_EIGHT = 8;
	static final int FLAG_NONE = 0;

	/**
	 * Returns quietly when start is non-negative and either check is at most 1806547376 or start
	 * is below buffer.count(...). A negative start, or a larger check with start at or past the
	 * count, throws, and that exception is wrapped.
	 */
	static void checkRange(TypedList buffer, int start, int check) {
		try {
			if (start >= 0) {
				if (check <= 1806547376) {
					return;
				}
				if (start < buffer.count(1771498025)) {
					return;
				}
				if (check <= 1806547376) {
					throw new IllegalStateException();
				}
			}
			throw new RuntimeException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tv.ap(" + ')');
		}
	}

	public static void setPair(Archive primary, Archive secondary, int check) {
		try {
			HealthOverlayDefinition.primary = primary;
			HealthOverlayDefinition.secondary = secondary;
			// count is derived from primary's file count for group 3, so primary has to be
			// assigned first or the old archive would be read.
			HealthOverlayDefinition.count = HealthOverlayDefinition.primary.getFileCount(3, 1774572236) * -1469097429;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tv.af(" + ')');
		}
	}

	static IndexTable createEmptyState(int check) {
		try {
			// The cursor is zeroed before KeyCodes.nextWorld runs, so that call sees a fresh
			// cursor.
			IndexTable.cursor = 0;
			return KeyCodes.nextWorld(1839988757);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tv.ao(" + ')');
		}
	}

	static void flushCache(int check) {
		try {
			CacheStore.flush(ClientScript.scriptCache);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tv.ap(" + ')');
		}
	}

}
