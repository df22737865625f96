/*
 * Serves script opcodes and script loading. executeStringOp pops a string from the shared object
 * stack and pushes a search result onto the int stack. loadDefinition returns ClientScript objects
 * from an LRU cache and fills the cache from the archive on a miss. sendBuffer stores bytes into a
 * native buffer.
 */
package unnamed;

public class ScriptOps {

	static final int OPCODE_LIMIT = 54;

	public static final int TYPE_STRING = 4;

	public static final int BUFFER_SIZE = 256;

	static int executeStringOp(ArrayUtil array, int check) {
		try {
			// Kinds other than 11 still pop one object slot and push -1, so both paths change the
			// stack depths equally. A check of 1915126324 throws instead.
			if (11 != array.kind * 1795407049) {
				if (check == 1915126324) {
					throw new IllegalStateException();
				} else {
					ScriptStack.objectStackSize -= -613264871;
					// Pushes by growing the size first and then writing at size - 1.
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = -1;
					return 1;
				}
			} else {
				// Pops by shrinking the size first and then reading at the new size, which is the
				// former top.
				String text = (String) ScriptStack.objectStack[(ScriptStack.objectStackSize -= -613264871) * 1771498025];
				ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = ArrayUtil.indexOf(array, text, -949988151);
				return 1;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mw.ax(" + ')');
		}
	}

	ScriptOps() throws Throwable {
		throw new Error();
	}

	public static void sendBuffer(NativeBuffer buffer, byte[] data) {
		if (buffer == null) {
			buffer.freeNative();
			return;
		}

		buffer.storeBytes(data, (byte) 0);
	}

	// Returns the cached script, or decodes and caches it from the store.
	static ClientScript loadDefinition(int id, int check) {
		try {
			// The cache is keyed by the script id.
			ClientScript script = (ClientScript) LruCache.lookup(ClientScript.scriptCache, id);
			if (null != script) {
				if (check >= 1957453421) {
					throw new IllegalStateException();
				} else {
					return script;
				}
			} else {
				// Reads file 0 of the group id. A null result is not cached, so a later call tries
				// the store again.
				byte[] data = TimeUtil2.resourceStore.getFile(id, 0, (byte) 0);
				if (null == data) {
					return null;
				} else {
					script = CellAssignTask.decodeDefinition(data, 1464521330);
					// put takes the value first and the key second.
					ClientScript.scriptCache.put(script, id);
					return script;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mw.af(" + ')');
		}
	}

}
