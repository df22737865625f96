/*
 * Reads one string as the clan name and writes it to ClanData.name, replacing the old name. It
 * also carries a static flag that isEnabled returns. Each input hook reads and each event hook
 * applies.
 */
package unnamed;

/**
 * Clan settings section 12: sets the clan's name.
 */
public class Settings extends AbstractEventHandler {

	/** The client-wide switch script opcode 7108 reports. */
	static boolean enabled;

	final RegionData outer;
	String name;


	Settings(RegionData outer) {
		this.outer = outer;
	}

	void read(ByteBuffer2 buf) {
		this.name = buf.readString((byte) -1);
	}

	void apply(ClanData clan) {
		clan.name = this.name;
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


	/**
	 * Returns the shared flag as it stands; guard does not affect the result. The flag is false
	 * until something sets it.
	 */
	static boolean isEnabled(int guard) {
		return enabled;
	}
}
