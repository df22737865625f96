package unnamed;

/**
 * Loads NPC definitions (config group 9) and keeps them by id. Also holds the free camera's yaw.
 */
public class ObjectDefLoader {
	static LruCache cache = new LruCache(64);
	static int cameraYawAlt;

	/**
	 * The definition for id, decoded on first use. A missing file still gives a definition, with
	 * its defaults, which is cached too.
	 */
	static ObjectDef load(int id, int guard) {
		// The lock covers lookup, decode and insert, so two threads never decode the same id at
		// once.
		synchronized (cache) {
			ObjectDef def = (ObjectDef) LruCache.get(cache, id);
			if (def != null) {
				return def;
			}

			byte[] data = ObjectDef.archive.getFile(9, id, (byte) 0);
			def = new ObjectDef();
			def.id = id;
			// With no file, the defaults are cached, and later calls for the id do not ask the
			// archive again.
			if (data != null) {
				def.decode(new ByteBuffer2(data), 0);
			}

			cache.put(def, id);
			return def;
		}
	}
}
