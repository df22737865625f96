package unnamed;

/**
 * One change of a clan channel update (a WidgetGroup): read from the update's buffer and then
 * applied to the channel (a ScriptEvent). Subclasses read their own payload (readVersion, and the
 * unchecked readers readPayload and readLegacy) and make their own change (writeTo, and the
 * unchecked writeDefault and writeAlt).
 */
public abstract class WidgetNode extends DoublyLinkedNode {

	WidgetNode() {
	}

	abstract void readVersion(ByteBuffer2 buffer, int guard);

	abstract void readPayload(ByteBuffer2 buffer);

	abstract void readLegacy(ByteBuffer2 buffer);

	abstract void writeTo(ScriptEvent event, int guard);

	abstract void writeDefault(ScriptEvent event);

	abstract void writeAlt(ScriptEvent event);

	/** Reads this change's payload; the next change's type byte follows it directly. */
	void decode(ByteBuffer2 buffer, int guard) {
		// decode and apply only pass through to readVersion and writeTo. A subclass changes its
		// behaviour by overriding those, and the buffer must be left right after this change's
		// payload.
		this.readVersion(buffer, guard);
	}

	/** Makes this change on the channel. */
	void apply(ScriptEvent event, int guard) {
		this.writeTo(event, guard);
	}
}
