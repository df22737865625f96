/*
 * Reads two bytes from a buffer and writes them onto a ClanData as the talk and kick ranks. Each
 * of the three input hooks calls read and each of the five event hooks calls apply, so whichever
 * hook is called, the work is the same.
 */
package unnamed;

/**
 * Clan settings section 14: sets the ranks needed to talk and to kick.
 */
public class SectionEntry14 extends AbstractEventHandler {

	final RegionData outer;
	int talkRank;

	int kickRank;


	SectionEntry14(RegionData outer) {
		this.outer = outer;
	}

	void read(ByteBuffer2 buf) {
		// Order matters: the first byte is the talk rank and the second the kick rank.
		this.talkRank = buf.readByte(-1);
		this.kickRank = buf.readByte(-1);
	}

	void apply(ClanData clan) {
		clan.talkRank = this.talkRank;
		clan.kickRank = this.kickRank;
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
