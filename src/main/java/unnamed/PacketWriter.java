package unnamed;

import java.io.IOException;

/**
 * The client's link to the game server (client.packetWriter): outgoing packets are queued as
 * they are made and written to the connection on flush; it also holds the ISAAC cipher, the
 * state of the packet being read and the count of ticks since the last write.
 */
public class PacketWriter {

	/**
	 * The connection to the server; null while not connected.
	 */
	DataStream stream;

	/**
	 * Queued packets, oldest first (appendNode puts the newest on the sentinel's next side,
	 * takeFirst takes from the other side).
	 */
	LinkedDeque packets = new LinkedDeque();

	/**
	 * Bytes queued and not yet written (plain count).
	 */
	public int pendingBytes;

	/**
	 * Masks the outgoing opcodes and unmasks the incoming ones.
	 */
	public Codec cipher;

	/**
	 * The incoming packet's bytes.
	 */
	public BitPacketBuffer buffer = new BitPacketBuffer(40000);

	/**
	 * The kind of the packet being read (null between packets) and of the three before it, kept
	 * for error reports.
	 */
	public EntryKind currentPacket;

	public EntryKind lastPacket;

	public EntryKind previousPacket;

	public EntryKind olderPacket;

	/**
	 * The incoming packet's length in bytes (read * 745654293, write * 1890567997).
	 */
	public int packetLength;

	/**
	 * Ticks since the last write; read * -841317061, one tick adds 2079198195.
	 */
	public int idleTicks;

	/**
	 * Queues a packet; it is written at the next flush.
	 */
	public final void send(CacheSlot packet, short guard) {
		this.packets.appendNode(packet);
		// Counts the buffer's length as it stands now. flush writes the length it finds then, so
		// bytes added after send are written but never counted here.
		this.pendingBytes += packet.buffer.offset * 1216585693;
	}

	/**
	 * Writes every queued packet to the connection, oldest first, and puts their slots back in
	 * the pool. Without a connection the queue is kept.
	 */
	public final void flush(byte guard) throws IOException {
		// With no connection, or nothing counted, the queue is left whole. Its packets wait for a
		// later flush after setStream.
		if (this.stream == null || this.pendingBytes <= 0) {
			return;
		}
		for (CacheSlot packet = (CacheSlot) this.packets.takeFirst(); packet != null; packet = (CacheSlot) this.packets.takeFirst()) {
			int length = packet.buffer.offset * 1216585693;
			this.stream.writeBlock(packet.buffer.data, 0, length, 0);
			this.pendingBytes -= length;
			// The slot goes back to the pool only after its bytes are written. The sender must not
			// touch it after flush.
			packet.releaseSelf();
		}
		// Set to 0 rather than trusting the subtractions, since the lengths written can differ
		// from those counted in send.
		this.pendingBytes = 0;
	}

	/**
	 * The connection, or null while there is none.
	 */
	public final DataStream pending(int guard) {
		return this.stream;
	}

	/**
	 * Drops every queued packet, putting the slots back in the pool.
	 */
	public final void clearBuffer(int guard) {
		for (CacheSlot packet = (CacheSlot) this.packets.takeFirst(); packet != null; packet = (CacheSlot) this.packets.takeFirst()) {
			packet.releaseSelf();
		}
		this.pendingBytes = 0;
	}

	/**
	 * Takes a new connection; the old one, if any, is closed first.
	 */
	public final void setStream(DataStream stream, int guard) {
		// The old connection is closed before the new one is stored, so at most one is ever held.
		this.close(guard);
		this.stream = stream;
	}

	/**
	 * Closes the connection.
	 */
	public final void close(int guard) {
		if (this.stream != null) {
			this.stream.close();
			// Nulled so a second close does nothing and flush keeps its queue until a new stream
			// is set.
			this.stream = null;
		}
	}
}
