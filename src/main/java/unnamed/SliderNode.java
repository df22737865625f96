/*
 * Reads a member change (index, rank, world and name) and applies it to the member at that index
 * in a ScriptEvent's member list. The three read hooks all call read and the three write hooks all
 * call change.
 */
package unnamed;

/**
 * Clan channel change 2: updates a member (member index, rank as a signed byte, world as an
 * unsigned short, then the name).
 */
public class SliderNode extends WidgetNode {

	final WidgetGroup outer;
	int index;

	byte rank;

	int world;

	String name;

	SliderNode(WidgetGroup outer) {
		this.outer = outer;
	}

	void read(ByteBuffer2 buf) {
		this.index = buf.readUnsignedShort(-1);
		this.rank = buf.readByte(-1);
		this.world = buf.readUnsignedShort(-1);
		this.name = ByteBuffer2.readNullableString(buf, -1861109934);
	}

	void change(ScriptEvent event) {
		// memberAt gives null for an index outside the list, for example index 5 with three
		// members. Such a change is dropped without an error, and no member is touched.
		ClanMember2 member = event.memberAt(this.index);
		if (member != null) {
			member.rankId = this.rank;
			member.world = this.world;
			member.nameHolder = new NameText(this.name);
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
