/*
 * Holds an int and a string read from a buffer and applies them to clan data on each event
 * callback. All five callbacks pass the same pair to writeEntry and differ only in their last byte
 * argument. One of the three readers must run before any event, since text stays null until then.
 * A static helper sends a string to the server behind a length byte.
 */
package unnamed;

public class StringSetting extends AbstractEventHandler {
	
	final RegionData owner;
	static ScriptEvent targetWriter;
	static ResourceCache2 sink;
	static int counter;
	String text;
	/**
	 * Kept scaled: readers multiply by one constant and writers by another.
	 */
	int intValue;
	static final int LENGTH_LIMIT = 12;
	
	@Override
	void onEventEnd(ClanData clan) {
		clan.writeEntry(967399037 * intValue, text, (byte) 4);
	}

	@Override
	void processInput(ByteBuffer2 buffer, int unused) {
		try {
			// The int comes before the string, matching the buffer layout; each read replaces both
			// fields.
			intValue = buffer.readInt(1358414633) * -1145875755;
			text = buffer.readString((byte) -3);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gr.af(" + ')');
		}
	}

	@Override
	void handleEvent(ClanData clan, int unused) {
		try {
			clan.writeEntry(967399037 * intValue, text, (byte) 64);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gr.aw(" + ')');
		}
	}

	StringSetting(RegionData region) {
		owner = region;
	}

	@Override
	void endInput(ByteBuffer2 buffer) {
		intValue = buffer.readInt(1358414633) * -1145875755;
		text = buffer.readString((byte) -16);
	}
	static final void sendStringMessage(String string, int unused) {
		try {
			final CacheSlot slot = OrderedComparator.createPool(PacketType.STRING_TYPE,
					client.packetWriter.cipher, -1699319620);
			// The leading byte comes from stringLengthPlusOne, so the receiver knows the size
			// before the checked string write.
			slot.buffer.putByte(CollisionMap2.stringLengthPlusOne(string, -1656494654), (byte) -50);
			slot.buffer.putStringChecked2(string, (byte) -34);
			client.packetWriter.send(slot, (short) 7673);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gr.ap(" + ')');
		}
	}

	@Override
	void onEventRepeat(ClanData clan) {
		clan.writeEntry(967399037 * intValue, text, (byte) 116);
	}

	@Override
	void onEventStart(ClanData clan) {
		clan.writeEntry(967399037 * intValue, text, (byte) 64);
	}

	@Override
	void onEventCancel(ClanData clan) {
		clan.writeEntry(967399037 * intValue, text, (byte) 45);
	}

	public static LinkedDeque getClientState(int unused) {
		try {
			// Gives back the client's event queue that the client itself holds.
			return client.eventQueue;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gr.je(" + ')');
		}
	}

	@Override
	void beginInput(ByteBuffer2 buffer) {
		intValue = buffer.readInt(1358414633) * -1145875755;
		text = buffer.readString((byte) -104);
	}
}
