/*
 * Reads an unsigned-short member index and an int into fields, which apply later writes to that
 * member's extra info. Every input hook calls read and every event hook calls apply, so an event
 * applies whatever the last read left (0 and 0 before any).
 */
package unnamed;

/**
 * Clan settings section 5: sets a member's extra info (member index, then the int).
 */
public class CallbackHolder extends AbstractEventHandler {

	final RegionData outer;
	int index;

	int value;


	CallbackHolder(RegionData outer) {
		this.outer = outer;
	}

	void read(ByteBuffer2 buf) {
		this.index = buf.readUnsignedShort(-1);
		this.value = buf.readInt(1358414633);
	}

	void apply(ClanData clan) {
		// setExtraInfo skips an index below 0 or at or past the member count, without error.
		clan.setExtraInfo(this.index, this.value);
	}

	@Override
	void processInput(ByteBuffer2 buf, int guard) {
		this.read(buf);
	}

	@Override
	void beginInput(ByteBuffer2 buf) {
		this.read(buf);
	}

	@Override
	void endInput(ByteBuffer2 buf) {
		this.read(buf);
	}

	@Override
	void handleEvent(ClanData clan, int guard) {
		this.apply(clan);
	}

	@Override
	void onEventStart(ClanData clan) {
		this.apply(clan);
	}

	@Override
	void onEventEnd(ClanData clan) {
		this.apply(clan);
	}

	@Override
	void onEventCancel(ClanData clan) {
		this.apply(clan);
	}

	@Override
	void onEventRepeat(ClanData clan) {
		this.apply(clan);
	}
}
