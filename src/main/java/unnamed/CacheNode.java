package unnamed;

/**
 * Cached entry of a definition cache. An entry keeps its id, the type of its value and the value
 * itself once decoded; subclasses read their own opcodes through the decode hooks.
 */
public abstract class CacheNode extends ListNode {
	public int id;
	public ValueType definition;
	Object value;

	protected CacheNode() {
	}

	protected CacheNode(int id) {
		this.id = id;
	}

	/**
	 * Reads the opcode stream up to its 0 terminator: onStart first, onUpdate for each opcode,
	 * onEnd last.
	 */
	public void decode(ByteBuffer2 buffer, int guard) {
		this.onStart(buffer, this.id);
		while (true) {
			// Opcode 0 ends the entry. onUpdate must read every operand of its opcode, or the next
			// read takes an operand as an opcode.
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				break;
			}

			this.onUpdate(buffer, opcode, (byte) 0);
		}

		this.onEnd(buffer, this.id);
	}

	void onStart(ByteBuffer2 buffer, int value) {
	}

	void onUpdate(ByteBuffer2 buffer, int opcode, byte guard) {
	}

	void onEnd(ByteBuffer2 buffer, int value) {
	}

	/**
	 * True only once value is set. decode itself never sets it here.
	 */
	public boolean hasValue(byte guard) {
		return this.value != null;
	}

	public Object getValue(int guard) {
		return this.value;
	}
}
