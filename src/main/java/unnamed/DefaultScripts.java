package unnamed;

/**
 * The component the running script's opcodes act on without an operand of 1 (the event's source,
 * set by ScriptStack.runScript).
 */
public class DefaultScripts {

	/**
	 * The opcodes read this whenever their operand is not 1.
	 */
	static ArrayUtil defaultComponent;

	/**
	 * Stray statics: the name hash an archive looks group names up by (TextHashing.hash; the
	 * callers lowercase the name first), under the names its callers use.
	 */
	static int hashString(String name, byte guard) {
		// All three forward to TextHashing.hash, so a name hashes the same through any of them.
		return TextHashing.hash(name, guard);
	}

	static int hashName(String name, byte guard) {
		return TextHashing.hash(name, guard);
	}

	static int hashKey(String name, byte guard) {
		return TextHashing.hash(name, guard);
	}
}
