/*
 * Adapts a TCP Socket to DataStream. Reads go to a StreamBuffer over the socket's input stream,
 * and writes go to an AsyncRingWriter over its output stream. Many overrides are thin aliases for
 * the same reader operations (await bytes, count available, read one byte, read into an array) or
 * for the writer's write. Shutdown runs in a fixed order: stop and join the writer, close the
 * socket while ignoring IOException, then close the reader. setPosition, close and flush each run
 * this sequence, and finalize and the close helpers call setPosition.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

public class SocketConnection extends DataStream {

	AsyncRingWriter writer;
	Socket socket;
	StreamBuffer reader;

	@Override
	public boolean checkRange(int maxOffset, int check) throws IOException {
		try {
			// Waits on the reader through awaitAvailable, the same call that canRead, isOpen,
			// isReady and canWrite make.
			return this.reader.awaitAvailable(maxOffset, 317208011);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ts.af(" + ')');
		}
	}

	@Override
	public int readValue(int check) throws IOException {
		try {
			return this.reader.availableCountChecked(-1994415983);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ts.aw(" + ')');
		}
	}

	@Override
	public void setPosition(int check) {
		try {
			// The writer's thread is stopped and joined before the socket it writes to is closed.
			this.writer.stopAndJoin(179023291);

			try {
				// An IOException here is swallowed so the reader is still closed afterwards.
				this.socket.close();
			} catch (IOException ignored) {
				;
			}

			StreamBuffer.closeWithOf(this.reader, 978848607);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ts.aq(" + ')');
		}
	}

	public SocketConnection(Socket socket, int readBufferSize, int writeBufferSize) throws IOException {
		this.socket = socket;
		// Sets a 30-second read timeout, disables Nagle's algorithm so small writes go out without
		// delay, and uses 64 KiB kernel buffers in each direction. All of this is configured
		// before the streams are wrapped.
		this.socket.setSoTimeout(30000);
		this.socket.setTcpNoDelay(true);
		this.socket.setReceiveBufferSize(65536);
		this.socket.setSendBufferSize(65536);
		// The caller's readBufferSize and writeBufferSize size the two wrappers.
		this.reader = new StreamBuffer(this.socket.getInputStream(), readBufferSize);
		this.writer = new AsyncRingWriter(this.socket.getOutputStream(), writeBufferSize);
	}

	@Override
	public void writeBlock(byte[] buffer, int offset, int length, int check) throws IOException {
		try {
			this.writer.writeChecked(buffer, offset, length, (byte)81);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ts.ap(" + ')');
		}
	}

	@Override
	public void close() {
		this.writer.stopAndJoin(1478956966);

		try {
			this.socket.close();
		} catch (IOException ignored) {
			;
		}

		StreamBuffer.closeWithOf(this.reader, -2142237094);
	}

	public static int readBufferByte(BitPacketBuffer buffer) {
		// Updates the buffer's offset in place and reads data at an index derived from it. It then
		// subtracts the next value from the buffer's isaacCipher, and & 255 turns a negative
		// difference into an unsigned byte, for example 5 - 10 = -5 becomes 251.
		return buffer.data[(buffer.offset -= 290410379) * 1216585693 - 1] - buffer.isaacCipher.nextInt((byte)117) & 255;
	}

	@Override
	protected void finalize() {
		try {
			// Garbage collection of an unclosed connection still runs the full shutdown sequence.
			this.setPosition(217506457);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ts.finalize(" + ')');
		}
	}

	protected void closeAfterTimeout() {
		this.setPosition(1256886817);
	}

	protected void closeOnError() {
		this.setPosition(-108473182);
	}

	@Override
	public boolean canRead(int length) throws IOException {
		return this.reader.awaitAvailable(length, -1036076084);
	}

	@Override
	public int readChunk(byte[] buffer, int offset, int length, int check) throws IOException {
		try {
			return this.reader.readArrayChecked(buffer, offset, length, (byte)-34);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ts.ac(" + ')');
		}
	}

	@Override
	public boolean isOpen(int length) throws IOException {
		return this.reader.awaitAvailable(length, -1831403572);
	}

	@Override
	public int readBytes(byte[] buffer, int offset, int length) throws IOException {
		return this.reader.readArrayChecked(buffer, offset, length, (byte)-22);
	}

	@Override
	public int readByteValue(byte check) throws IOException {
		try {
			return this.reader.readByteChecked(-1758403815);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ts.at(" + ')');
		}
	}

	@Override
	public boolean isReady(int length) throws IOException {
		return this.reader.awaitAvailable(length, -1031403550);
	}

	@Override
	public int readAvailable(byte[] buffer, int offset, int length) throws IOException {
		return this.reader.readArrayChecked(buffer, offset, length, (byte)38);
	}

	@Override
	public int remaining() throws IOException {
		return this.reader.availableCountChecked(-1388813102);
	}

	@Override
	public int readUnsignedByte() throws IOException {
		return this.reader.readByteChecked(-2005389420);
	}

	@Override
	public int size() throws IOException {
		// Consumes one byte from the reader, like readUnsignedByte, readCount and readLength.
		return this.reader.readByteChecked(-1946895774);
	}

	@Override
	public int readFill(byte[] buffer, int offset, int length) throws IOException {
		return this.reader.readArrayChecked(buffer, offset, length, (byte)-108);
	}

	public static void closeSafely(SocketConnection connection) {
		if(null == connection) {
			connection.closeNow();
		}

		connection.setPosition(829896474);
	}

	@Override
	public int readCount() throws IOException {
		return this.reader.readByteChecked(-2140610253);
	}

	protected void closeNow() {
		this.setPosition(304299592);
	}

	@Override
	public int peekBytes(byte[] buffer, int offset, int length) throws IOException {
		return this.reader.readArrayChecked(buffer, offset, length, (byte)8);
	}

	@Override
	public boolean canWrite(int length) throws IOException {
		// Answers from the reader's available bytes, the same call as canRead.
		return this.reader.awaitAvailable(length, -1030775029);
	}

	@Override
	public int position() throws IOException {
		return this.reader.availableCountChecked(-1439793171);
	}

	@Override
	public int writeFill(byte[] buffer, int offset, int length) throws IOException {
		// Reads from the socket into buffer through the reader, like readBytes.
		return this.reader.readArrayChecked(buffer, offset, length, (byte)-72);
	}

	@Override
	public void writeFully(byte[] buffer, int offset, int length) throws IOException {
		this.writer.writeChecked(buffer, offset, length, (byte)-95);
	}

	@Override
	public void writeBuffer(byte[] buffer, int offset, int length) throws IOException {
		this.writer.writeChecked(buffer, offset, length, (byte)10);
	}

	@Override
	public void flush() {
		// Runs the same three shutdown steps as close, so the connection is closed afterwards.
		this.writer.stopAndJoin(259906826);

		try {
			this.socket.close();
		} catch (IOException ignored) {
			;
		}

		StreamBuffer.closeWithOf(this.reader, -1753327436);
	}

	@Override
	public int readLength() throws IOException {
		return this.reader.readByteChecked(-2146284841);
	}

	static void flushOutgoing(WorldViewImpl slot, int check) {
		try {
			// Does nothing unless client.directionTimer is positive. In that case, a check other
			// than -1790419855 throws, and otherwise the pending direction and
			// BlockOps.activeBlock are passed to ClientStateHolder.flushSlot for the slot.
			if (-1997385273 * client.directionTimer > 0) {
				if (check != -1790419855) {
					throw new IllegalStateException();
				}

				ClientStateHolder.flushSlot(slot, 182080851 * client.pendingDirection, BlockOps.activeBlock, (byte) 94);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ts.jw(" + ')');
		}
	}

	/**
	 * Drops the low 4 bits, then masks with the product of the constant and TileHash.MID_MASK.
	 */
	public static int extractBits(int value, int check) {
		try {
			return value >>> 4 & -16234221 * TileHash.MID_MASK;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ts.aw(" + ')');
		}
	}
}
