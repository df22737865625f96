package unnamed;

/**
 * A struct definition (config group 34): a set of params, int or string, by key. load reads and
 * caches it. Opcode stream, ended by 0: 249 params (FileStore.readParams).
 */
public class StructLoader extends ListNode {

	static LruCache cache = new LruCache(64);

	/**
	 * The config archive; set at the load stage (ClientState.setArchive).
	 */
	static Archive archive;

	NodeHashTable params;

	/**
	 * The cached struct, or the one decoded from the config archive; a missing file gives a
	 * struct without params.
	 */
	static StructLoader load(int id, int guard) {
		// A cached struct is returned as it is; the archive is read only on a miss.
		StructLoader struct = (StructLoader) LruCache.lookup(cache, id);
		if (struct != null) {
			return struct;
		}
		byte[] data = archive.getFile(34, id, (byte) 0);
		struct = new StructLoader();
		// A missing file still gives an empty struct, and it is cached, so the archive is not
		// asked for it again.
		if (data != null) {
			struct.decode(new ByteBuffer2(data));
		}
		cache.put(struct, id);
		return struct;
	}

	void decode(ByteBuffer2 buffer) {
		// Opcode 0 ends the stream; any other opcode but 249 reads nothing more.
		for (int opcode = buffer.readUnsignedByte(); opcode != 0; opcode = buffer.readUnsignedByte()) {
			if (opcode == 249) {
				this.params = FileStore.readParams(buffer, this.params);
			}
		}
	}

	int getIntParam(int key, int fallback, int guard) {
		if (this.params == null) {
			return fallback;
		}
		ParamEntry entry = (ParamEntry) this.params.find((long) key);
		// The value is cast to Integer, so the key must hold an int param.
		return entry == null ? fallback : (Integer) entry.value;
	}

	String getStringParam(int key, String fallback, int guard) {
		return RenderUtil.getParamOrDefault(this.params, key, fallback, 0);
	}
}
