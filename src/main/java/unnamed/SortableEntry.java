package unnamed;

/**
 * One Grand Exchange history record: the world it happened on, when, the offer, and the names of
 * the owner and, when the list carries them, of the previous owner.
 */
public class SortableEntry {
	public int key;
	public long time;
	public GeOffer location;
	String name;
	String previousName;

	/**
	 * Layout: name, previous name (only when flag is 1), world as an unsigned short, time as a long
	 * in milliseconds, then the offer; from version 2 on the offer carries its optional int.
	 */
	SortableEntry(ByteBuffer2 buffer, byte flag, int version) {
		this.name = buffer.readString((byte) 0);
		// The previous name is in the stream only when the list's flag is 1; otherwise it stays
		// null, and label returns null.
		if (flag == 1) {
			this.previousName = buffer.readString((byte) 0);
		}

		this.key = buffer.readUnsignedShort() * 1768315511;
		this.time = buffer.readLong((byte) 5) * -2131364632283470775L;
		// Only from version 2 on does the offer read its optional int.
		this.location = new GeOffer(buffer, version >= 2);
	}

	public static String nameOf(SortableEntry entry, int guard) {
		return entry.name;
	}

	public String label(int guard) {
		return this.previousName;
	}
}
