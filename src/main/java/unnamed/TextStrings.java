package unnamed;

/**
 * Holds the primary config resource cache, and sends a request to add a name to the ignore list.
 */
public class TextStrings {

	static ResourceCache2 primaryCache;

	/** Sends the add-ignore request for name; the server answers with the ignore list update. */
	static void requestIgnore(String name, int guard) {
		try {
			CacheSlot packet = OrderedComparator.createPool(PacketType.addIgnore, client.packetWriter.cipher, -2050803603);
			// The size of the name, taken from the same name, goes before it as one byte.
			packet.buffer.putByte(CollisionMap2.stringLengthPlusOne(name, -1760276104), (byte) -80);
			packet.buffer.putStringChecked2(name, (byte) -10);
			client.packetWriter.send(packet, (short) 17534);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ts.aw(" + ')');
		}
	}

	TextStrings() throws Throwable {
		throw new Error();
	}
}
