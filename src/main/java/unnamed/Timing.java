package unnamed;

/**
 * Counts the client's output ticks (one per flushClientOutput call) and keeps when the last one
 * was.
 */
public class Timing {

	static int ticks;
	static long lastTickMillis;

	static void advance(int guard) {
		++ticks;
		lastTickMillis = Base37Codec.nextTimestamp(-1682751225);
	}

	/**
	 * This class holds only statics, and constructing one always throws.
	 */
	Timing() throws Throwable {
		throw new Error();
	}
}
