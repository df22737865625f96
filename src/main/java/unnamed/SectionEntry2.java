/*
 * Reads an optional name hash and a name, then adds them to a ClanData as a member entry, passing
 * zero for the join day. Every input hook reads and every event hook applies, so which hook is
 * called makes no difference.
 */
package unnamed;

/**
 * Clan settings section 2: adds a member with no join day (name hash when the first byte is not 255, then the name).
 */
public class SectionEntry2 extends AbstractEventHandler {

	final RegionData outer;
	long hash = -1L;

	String name;


	SectionEntry2(RegionData outer) {
		this.outer = outer;
	}

	void read(ByteBuffer2 buf) {
		// A first byte of 255 means no hash is read, so hash keeps its initial -1 and the entry is
		// added with -1. The name is read either way.
		if (buf.readUnsignedByte((byte) -1) != 255) {
			buf.offset -= -290410379;
			this.hash = buf.readLong((byte) 5);
		}
		this.name = ByteBuffer2.readNullableString(buf, -1861109934);
	}

	void apply(ClanData clan) {
		clan.addEntry(this.hash, this.name, 0, (byte) 1);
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
