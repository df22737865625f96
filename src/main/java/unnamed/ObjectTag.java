/*
 * Pairs a payload with a scaled index and adds two static helpers: one clears a TextEditor's dirty
 * flag, and the other checks an id against 1007.
 */
package unnamed;

public final class ObjectTag {

	final Object payload;
	int index;
	final static String GAME_NAME = "oldschool";
	final static int DEFAULT_TIMEOUT = 20;
	static final int BUFFER_CAPACITY = 512;
	static final int BUFFER_SIZE = 128;

	public static void disableOutput(TextEditor editor) {
		if (null == editor)
			editor.isDirtyFlag();
		editor.dirty = false;
	}

	static final boolean isTargetId(int i, int guard) {
		try {
			// Ids of 2000 or more are shifted down first, so 3007 also matches, but only when
			// guard is below -511767811.
			if (i >= 2000) {
				if (guard >= -511767811)
					throw new IllegalStateException();
				i -= 2000;
			}
			return 1007 == i;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "rr.lr(" + ')');
		}
	}


	ObjectTag(Object payload, int index) {
		this.payload = payload;
		this.index = index * 1233782247;
	}

}
