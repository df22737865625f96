/*
 * Publishes the client's input counters under a lock and sends a sync packet to the server.
 * syncStats copies each working counter into its published field and then clears pending, all
 * inside one synchronized block. sendSync builds a packet of the sync type with the writer's
 * cipher and hands it to the same writer.
 */
package unnamed;

import java.awt.FontMetrics;

public class ServerSync extends ListNode {
	static LruCache cache = new LruCache(64);
	static final int RETRY_COUNT = 87;
	static final int LIMIT_A = 30;
	static FontMetrics metrics;
	
	public static void syncStats(int unused) {
		try {
			// Holding ClientState.LOCK makes the whole copy and reset one step for any other code
			// that locks the same object.
			synchronized (ClientState.LOCK) {
				ClientState.heldButton = ClientState.count * 809105931;
				ClientState.mouseX = ClientState.rate * -1622570597;
				ClientState.mouseY = 1811942637 * ClientState.errors;
				ClientState.offset = 5287308559252721125L * ClientState.extraTotal;
				// pending is read here before it is cleared below; reversing that order would
				// always publish zero.
				ClientState.clickButton = 1026594963 * ClientState.pending;
				ClientState.clickX = 622748743 * ClientState.limit;
				ClientState.clickY = 1696574605 * ClientState.capacity;
				ClientState.frames = -1903374584937432609L * ClientState.ticks;
				ClientState.pending = 0;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gp.aw(" + ')');
		}
	}
	static final void sendSync(int unused) {
		try {
			// The slot gets a one-byte payload before it is passed to the packet writer for
			// sending.
			final CacheSlot slot = OrderedComparator.createPool(PacketType.SYNC_TYPE,
					client.packetWriter.cipher, -2007023412);
			slot.buffer.putByte(0, (byte) -15);
			client.packetWriter.send(slot, (short) 26043);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gp.ob(" + ')');
		}
	}
	ServerSync() throws Throwable {
		throw new Error();
	}
}
