package unnamed;

/**
 * A queued script event: the script to run (arguments: the script id followed by its arguments,
 * or a callback), the component it runs for and the input that raised it. Kept on the client's
 * event queues until the interpreter runs it. Encoded fields: offsetX (written * 540156917),
 * offsetY (* -635475249), code (* 983285599), value (* 55561905), type (read * -1145176903).
 */
public class ChangeMessage extends DoublyLinkedNode {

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
}
