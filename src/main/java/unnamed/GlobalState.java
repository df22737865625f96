package unnamed;

/**
 * A definition of config group 5 (SecureRandomProvider.loadCachedDefinition reads and caches it):
 * opcode stream ended by 0, opcode 2 its capacity (unsigned short). Also holds the stray static
 * tally (StringTable) and the sequence lookups of its callers.
 */
public class GlobalState extends ListNode {

	static LruCache cache = new LruCache(64);

	static Archive archive;

	static int tally;

	int capacity;

	/**
	 * Stray statics: the animation sequence of an id, read through the sequence cache
	 * (AnimSequence.getSequence), under the names its callers use.
	 */
	static AnimSequence loadSequence(int id, int guard) {
		// The guard is ignored; all four lookups do the same.
		return AnimSequence.getSequence(id);
	}

	static AnimSequence getSequence(int id, int guard) {
		return AnimSequence.getSequence(id);
	}

	static AnimSequence getAnimDefinition(int id, int guard) {
		return AnimSequence.getSequence(id);
	}

	static AnimSequence getAnimSequence(int id, int guard) {
		return AnimSequence.getSequence(id);
	}

	void decode(ByteBuffer2 buffer, int guard) {
		// Any other opcode reads nothing more; the stream must end with 0.
		for (int opcode = buffer.readUnsignedByte(); opcode != 0; opcode = buffer.readUnsignedByte()) {
			if (opcode == 2) {
				// Unsigned, 0..65535.
				this.capacity = buffer.readUnsignedShort();
			}
		}
	}
}
