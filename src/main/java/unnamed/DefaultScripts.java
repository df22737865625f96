package unnamed;

/**
 * The component a running script found last (the "dot" component of the cc_ opcodes), which
 * opcodes given the second-component flag act on.
 */
public class DefaultScripts {

	static ArrayUtil defaultComponent;

	/**
	 * Stray statics: the name hash an archive looks group names up by (TextHashing.hash; the
	 * callers lowercase the name first), under the names its callers use.
	 */
	static int hashString(String name, byte guard) {
		return TextHashing.hash(name, guard);
	}

	static int hashName(String name, byte guard) {
		return TextHashing.hash(name, guard);
	}

	static int hashKey(String name, byte guard) {
		return TextHashing.hash(name, guard);
	}
}
