package unnamed;

/**
 * Clan settings section 1: the clan's flags (guests allowed, the ranks needed to talk and to kick).
 * Also holds scattered archive statics.
 */
public class Archives extends AbstractEventHandler {

	/** The maps archive. */
	static Archive maps;

	/** The config archive (set by HslColor). */
	static Archive config;

	/** Sprite decode state: the x offsets of the last decoded sprite group's frames. */
	static int[] spriteXOffsets;

	final RegionData outer;
	boolean allowGuests;

	int talkRank;

	int kickRank;


	Archives(RegionData outer) {
		this.outer = outer;
	}

	/**
	 * Three bytes in this order: the guest flag (only 1 is true), then the talk and kick ranks as
	 * signed bytes, so 0xFF reads -1.
	 */
	void read(ByteBuffer2 buf) {
		this.allowGuests = buf.readUnsignedByte((byte) -1) == 1;
		this.talkRank = buf.readByte(-1);
		this.kickRank = buf.readByte(-1);
	}

	void apply(ClanData clan) {
		clan.allowGuests = this.allowGuests;
		clan.talkRank = this.talkRank;
		clan.kickRank = this.kickRank;
	}

	/**
	 * Every input and event hook does the same full read or apply, so any event kind sets all
	 * three values.
	 */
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
