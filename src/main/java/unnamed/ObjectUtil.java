/*
 * Static helpers that scale a definition's depth, return the musicMuted preference and point a
 * SentinelIterator at a list before resetting its cursor; the constructor throws so the class is
 * never instantiated.
 */
package unnamed;

public abstract class ObjectUtil {

	public static final int DEFAULT_SIZE = 6;
	public static final int MIN_SIZE = 1;

	public static int readIndex(ObjectDefinition2 definition) {
		if (definition == null) {
			definition.getDepthValue();
		}

		return definition.depth * -2019168977;
	}

	public static boolean isEnabled(ClientPreferences preferences) {
		return preferences.musicMuted;
	}

	public static void setTarget(SentinelIterator iterator, NodeList2 list) {
		if (iterator == null) {
			iterator.removeLastNode();
		} else {
			iterator.owner = list;
			iterator.resetCursor();
		}
	}

	ObjectUtil() throws Throwable {
		throw new Error();
	}
}
