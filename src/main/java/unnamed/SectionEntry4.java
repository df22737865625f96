/*
 * Reads a member index and a rank, then hands both to ClanData.setRank. The input hooks all read
 * and the event hooks all apply, so whichever hook runs, the effect is one read or one rank
 * change.
 */
package unnamed;

/**
 * Clan settings section 4: sets a member's rank (member index, then the rank as a signed byte).
 */
public class SectionEntry4 extends AbstractEventHandler {

	final RegionData outer;
	int index;

	int rank;


	SectionEntry4(RegionData outer) {
		this.outer = outer;
	}

	void read(ByteBuffer2 buf) {
		// The index is an unsigned short, 0 to 65535. Whether it names an existing member is left
		// to setRank.
		this.index = buf.readUnsignedShort(-1);
		this.rank = buf.readByte(-1);
	}

	void apply(ClanData clan) {
		clan.setRank(this.index, this.rank);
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
