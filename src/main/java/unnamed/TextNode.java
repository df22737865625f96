/*
 * Holds one member's world change. read fills index and world from the stream, and change applies
 * them to the event's member. Each of the three read overrides and the three apply overrides only
 * delegates, so a read must come before the change is applied.
 */
package unnamed;

/**
 * Clan channel change 5: moves a member to another world (member index, then the world as an
 * unsigned short).
 */
public class TextNode extends WidgetNode {

	final WidgetGroup outer;
	int index;

	int world;

	TextNode(WidgetGroup outer) {
		this.outer = outer;
	}

	void read(ByteBuffer2 buf) {
		this.index = buf.readUnsignedShort(-1);
		this.world = buf.readUnsignedShort(-1);
	}

	void change(ScriptEvent event) {
		ClanMember2 member = event.memberAt(this.index);
		// An index with no member leaves the event unchanged.
		if (member != null) {
			member.world = this.world;
		}
	}

	@Override
	void readVersion(ByteBuffer2 buffer, int guard) {
		this.read(buffer);
	}

	@Override
	void readPayload(ByteBuffer2 buffer) {
		this.read(buffer);
	}

	@Override
	void readLegacy(ByteBuffer2 buffer) {
		this.read(buffer);
	}

	@Override
	void writeTo(ScriptEvent event, int guard) {
		this.change(event);
	}

	@Override
	void writeDefault(ScriptEvent event) {
		this.change(event);
	}

	@Override
	void writeAlt(ScriptEvent event) {
		this.change(event);
	}
}
