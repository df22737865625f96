/*
 * Static helpers that pass either the client's current plane or the full index range of the world
 * list on to other classes. Each one rethrows any RuntimeException through ErrorWrapper.wrap with
 * a short tag, and the constructor always throws, so the class is never instantiated.
 */
package unnamed;

public class RenderUtils {

	public static final int MODE_A = 2;
	static final int MODE_B = 3;
	public static final int MODE_C = 4;
	static int sizeX;
	static int sizeY;

	static boolean checkBounds(int flags, int clientIndex, int greatestCbo, int itemReference, int subType, int startReadOffset, byte b0) {
		try {
			// The plane is taken from the live client state on every call, so the result follows
			// whichever plane is current at that moment.
			return EntryComparator3.isWithinBounds(RequestHeaders.client.plane * -71765503, flags, clientIndex,
					greatestCbo, itemReference, subType, startReadOffset, -1039865334);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "go.kc(" + ')');
		}
	}

	static void processArray(int step, boolean flag, int subgroup, boolean removeInsertedJump, byte b0) {
		try {
			// With no world list this does nothing; otherwise the range spans index 0 to length
			// minus one, so an empty array passes 0 to -1.
			if (null != IndexTable.worlds) {
				// b0 must be negative; any other value stops before the range is processed.
				if (b0 >= 0) {
					throw new IllegalStateException();
				}
				ErrorWrapper.processRange(0, IndexTable.worlds.length - 1, step, flag, subgroup, removeInsertedJump, (byte) -72);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "go.ac(" + ')');
		}
	}

	RenderUtils() throws Throwable {
		throw new Error();
	}
}
