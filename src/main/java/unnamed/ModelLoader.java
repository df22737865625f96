package unnamed;

/**
 * Loads a single sprite from a sprite archive, and sends a request to add a friend.
 */
public class ModelLoader {

	/** The sprite of the group (frame 0), or null while its data is not there. */
	static Bitmap loadSprite(Archive archive, int group, int file, int guard) {
		return DefinitionLoader.loadSprite(archive, group, file, guard);
	}

	/** Sends the add-friend request for name; the server answers with the friend list update. */
	static void requestFriend(String name, byte guard) {
		try {
			CacheSlot packet = OrderedComparator.createPool(PacketType.addFriend, client.packetWriter.cipher, -1685836593);
			// The name is written after a byte holding its length plus one.
			packet.buffer.putByte(CollisionMap2.stringLengthPlusOne(name, -1705276638), (byte) -10);
			packet.buffer.putStringChecked2(name, (byte) 3);
			client.packetWriter.send(packet, (short) 23277);
		} catch (RuntimeException e) {
			// Runtime failures are rethrown wrapped, tagged with this method.
			throw ErrorWrapper.wrap(e, "ml.aw(" + ')');
		}
	}

	ModelLoader() throws Throwable {
		// Only the statics are used; constructing one always throws.
		throw new Error();
	}
}
