package unnamed;

/**
 * A queued script event: the script to run (arguments: the script id followed by its arguments,
 * or a callback), the component it runs for and the input that raised it. Kept on the client's
 * event queues until the interpreter runs it. Encoded fields: offsetX (written * 540156917),
 * offsetY (* -635475249), code (* 983285599), value (* 55561905), opIndex (* -1467694019), type
 * (read * -1145176903).
 */
public class ChangeMessage extends DoublyLinkedNode implements net.runelite.api.ScriptEvent {

	static int voiceCount;

	ArrayUtil source;

	Object[] arguments;

	boolean mouseEvent;

	int offsetX;

	int offsetY;

	int code;

	int value;

	int type;

	ArrayUtil dragTarget;

	int opIndex;

	String targetName;

	/** The sub-op of a widget op event. Written * 1625700367, read * -1604733201. */
	int levelOffset;

	/** Ticks before the event runs. Written * 1759201673. */
	int requestDelay;

	/** The value a list event carries. Written * -1025991069, read * 2037044043. */
	int eventValue;

	public ChangeMessage() {
	}

	public void setSession(ArrayUtil source, int guard) {
		this.source = source;
	}

	public void setPayload(Object[] arguments, int guard) {
		this.arguments = arguments;
	}

	public Object[] getArguments() {
		return this.arguments;
	}

	public ArrayUtil getSource() {
		return this.source;
	}

	/**
	 * Reads a Huffman-coded chat text from the buffer: its length (a short smart, at most 32767),
	 * then the coded bytes, which are decoded into a new array of that length. The buffer moves
	 * past the coded bytes.
	 */
	static byte[] read(ByteBuffer2 buffer, byte guard) {
		// Clamped so that a bad length can never make an array longer than 32767.
		int length = buffer.readShortSmart((byte) 0);
		if (length > 32767) {
			length = 32767;
		}
		byte[] text = new byte[length];
		// offset is stored multiplied; this gives the plain index to decode from.
		int position = buffer.offset * 1216585693;
		int used = HuffmanHolder.codec.decompress(buffer.data, position, text, 0, length);
		// Adds the bytes used in the field's multiplied form, so offset stays in its stored form.
		buffer.offset += used * -290410379;
		return text;
	}
}
