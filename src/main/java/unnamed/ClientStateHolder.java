package unnamed;

/**
 * The client's list of entries (replaced by an empty one at logout) and the step that hands a
 * picked heading on. (The preferences it was also read to hold are Dispatcher.preferences.)
 */
public class ClientStateHolder {
	static EntryList entries;

	/**
	 * Hands the heading just picked for a view on: the view keeps the direction (one of 16, as
	 * InputUtils picks it from a minimap click) and the block of bytes that goes with it. Written
	 * in its plainest form from what the tree shows: its one caller, SocketConnection.flushOutgoing,
	 * runs it while client.directionTimer (set to 30 by that click, InputUtils:87) is up, with the
	 * picked direction and BlockOps.activeBlock; nothing in the tree reads them back yet.
	 */
	static void flushSlot(WorldViewImpl view, int direction, byte[] block, byte guard) {
		// A null view drops the heading.
		if (view == null) {
			return;
		}

		view.heading = direction;
		// The array is stored by reference; later changes to it show through the view.
		view.headingBlock = block;
	}
}
