/*
 * Wraps a RandomAccessFile over a File with a byte limit, and keeps a position field that
 * successful seeks, reads and writes update. The constructor opens the file, deleting it first if
 * it is already longer than the limit, and leaves the file pointer at zero. Writes that would pass
 * the limit write one byte at the limit offset and throw EOFException instead of writing the data.
 * Close paths can sync the descriptor, then close the handle and set raf to null, so a later close
 * does nothing. The finalize and release paths go through closeFile. Many methods wrap a
 * RuntimeException with ErrorWrapper and a short tag.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.SyncFailedException;

public final class AccessFile {
	/**
	 * Set to null once closed; each close path checks it first, so a second close is a no-op.
	 */
	RandomAccessFile raf;
	final File file;
	/**
	 * Kept in multiplied form: seeks replace it, and successful reads and writes add to it through
	 * the same fixed factor.
	 */
	long position;
	/**
	 * Limit fixed at construction, kept multiplied; the write methods compare the requested end
	 * against it before writing.
	 */
	final long maxLength;

	/**
	 * Close the internal file <code>raf</code>
	 */
	public final void close() throws IOException {
		// With false, closeFile skips both the sync and its int test, so this only closes the
		// handle and sets raf to null.
		closeFile(false, 1599445738);
	}

	/**
	 * Close internal randomaccess file
	 */
	public static void syncAndClose(AccessFile accessFile, boolean sync) throws IOException {
		if (null != accessFile.raf) {
			if (sync) {
				try {
					// A SyncFailedException is swallowed so that the close below still runs.
					accessFile.raf.getFD().sync();
				} catch (SyncFailedException syncfailedexception) {
					/* empty */
				}
			}
			accessFile.raf.close();
			// Clearing the handle marks the file closed for every other close path.
			accessFile.raf = null;
		}
	}

	public static void forward(StateCodec codec, TypedList list,
			ByteBuffer2 buffer) {
		if (codec == null)
			codec.readBody(buffer);
		TypedList.writeArray(list, buffer, 832504902);
	}

	final File getFile(int i) {
		try {
			return file;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder()
					.append("vx.af(").append(')').toString());
		}
	}

	/**
	 * rethrowUnchecked lets the IOException from seek escape even though this method declares no
	 * throws clause.
	 */
	public void seekUnchecked(long newPos) {
		try {
			seek(newPos);
		} catch (Throwable throwable) {
			throw rethrowUnchecked(throwable);
		}
	}

	/**
	 * Seek position
	 */
	final void seek(long newPos) throws IOException {
		try {
			raf.seek(newPos);
			// Position is updated only after raf.seek returns, so a seek that throws leaves it
			// unchanged.
			position = -9064521729302284857L * newPos;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder()
					.append("vx.aw(").append(')').toString());
		}
	}

	/**
	 * Seek to new position
	 */
	public static void seekTo(AccessFile accessFile, long newPos)
			throws IOException {
		accessFile.raf.seek(newPos);
		accessFile.position = -9064521729302284857L * newPos;
	}

	/**
	 * Get size
	 */
	public final long getLength() throws IOException {
		return raf.length();
	}

	public final void release(byte b) throws IOException {
		try {
			closeFile(false, 1923349552);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder()
					.append("vx.ac(").append(')').toString());
		}
	}

	/**
	 * Read data into a byte array.
	 */
	public static int readCounted(AccessFile accessFile, byte[] data, int offset,
			int length) throws IOException {
		// Only positive counts advance position; -1 at end of file, or 0 for a zero length, is
		// returned unchanged.
		int i = accessFile.raf.read(data, offset, length);
		if (i > 0)
			accessFile.position += i * -9064521729302284857L;
		return i;
	}

	public final void closeFile(boolean bool, int i) throws IOException {
		try {
			if (null != raf) {
				if (bool) {
					// When sync is requested and this exact int is passed, the method returns
					// early and raf stays open.
					if (i == -2034820323)
						return;
					try {
						raf.getFD().sync();
					} catch (SyncFailedException syncfailedexception) {
						/* empty */
					}
				}
				raf.close();
				raf = null;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder()
					.append("vx.ap(").append(')').toString());
		}
	}

	public void closeSync(boolean bool) {
		try {
			closeFile(bool, 1923349552);
		} catch (Throwable throwable) {
			throw rethrowUnchecked(throwable);
		}
	}

	/**
	 * Passes b as 123, so an over-limit write throws EOFException (rethrown unchecked) instead of
	 * being dropped.
	 */
	public void writeBytes(byte[] data, int offset, int length) {
		try {
			writeBytesChecked(data, offset, length, (byte) 123);
		} catch (Throwable throwable) {
			throw rethrowUnchecked(throwable);
		}
	}

	/**
	 * Read data into a byte array.
	 */
	public final int readBytes(byte[] data, int offset, int length)
			throws IOException {
		int i = raf.read(data, offset, length);
		if (i > 0)
			position += i * -9064521729302284857L;
		return i;
	}

	public final int readChecked(byte[] data, int offset, int length, byte b)
			throws IOException {
		try {
			int i = raf.read(data, offset, length);
			if (i > 0) {
				// The bytes are already in data when this throws, but position has not moved.
				if (b != 14)
					throw new IllegalStateException();
				position += i * -9064521729302284857L;
			}
			return i;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder()
					.append("vx.ao(").append(')').toString());
		}
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			// On garbage collection, any handle still open is closed without a sync.
			if (null != raf)
				release((byte) -79);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder()
					.append("vx.finalize(").append(')').toString());
		}
	}

	protected void softRelease() throws Throwable {
		if (null != raf)
			release((byte) -28);
	}

	protected void releaseOnExit() throws Throwable {
		if (null != raf)
			release((byte) -86);
	}

	/**
	 * Get size
	 */
	public long size() {
		try {
			return getLengthChecked(42860673);
		} catch (Throwable throwable) {
			throw rethrowUnchecked(throwable);
		}
	}

	/**
	 * Close the internal file <code>raf</code>, on dispose
	 */
	protected void softDispose() throws Throwable {
		if (null != raf)
			release((byte) -93);
	}

	/**
	 * Read data into a byte array fully.
	 */
	public void readFully(byte[] data, int offset, int length) {
		try {
			// Loops because read may return fewer bytes than asked. For example, 10 bytes that
			// arrive as 6 and then 4 move offset 0→6→10 and length 10→4→0. A -1 before length
			// reaches 0 throws EOFException.
			while (length > 0) {
				int i = raf.read(data, offset, length);
				if (i == -1)
					throw new EOFException();
				// Adds this chunk's count to position through the same pair of multipliers that
				// the limit check uses.
				position = (i + position * -3028047516700083209L)
						* -9064521729302284857L;
				offset += i;
				length -= i;
			}
		} catch (Throwable throwable) {
			throw rethrowUnchecked(throwable);
		}
	}

	/**
	 * Get file
	 */
	final File getSourceFile() {
		return file;
	}

	final File getTargetFile() {
		return file;
	}

	public final void closeWithSync(boolean bool) throws IOException {
		if (null != raf) {
			if (bool) {
				try {
					raf.getFD().sync();
				} catch (SyncFailedException syncfailedexception) {
					/* empty */
				}
			}
			raf.close();
			raf = null;
		}
	}

	/**
	 * Write data from a byte array provides a limit size.
	 */
	public final void writeLimited(byte[] data, int offset, int length)
			throws IOException {
		// If offset + length would pass the limit, nothing from data is written: one byte goes at
		// the limit offset and EOFException is thrown.
		if (length + position * -3028047516700083209L > 3368371307376767157L
				* maxLength) {
			raf.seek(3368371307376767157L * maxLength);
			raf.write(1);
			throw new EOFException();
		}
		raf.write(data, offset, length);
		position += length * -9064521729302284857L;
	}

	public static void setOffset(Coordinate coordinate, int offset) {
		if (coordinate == null)
			coordinate.getOffsetValue();
		// Stores offset into the coordinate's plane field in multiplied form.
		coordinate.plane = -1077841133 * offset;
	}

	/**
	 * Write data from a byte array.
	 */
	public final void writeChecked(byte[] data, int offset, int length)
			throws IOException {
		if (length + position * -3028047516700083209L > 3368371307376767157L
				* maxLength) {
			raf.seek(3368371307376767157L * maxLength);
			raf.write(1);
			throw new EOFException();
		}
		raf.write(data, offset, length);
		position += length * -9064521729302284857L;
	}

	public final long getLengthChecked(int i) throws IOException {
		try {
			return raf.length();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder()
					.append("vx.aq(").append(')').toString());
		}
	}

	public final void closeNoThrow(boolean bool) throws IOException {
		if (null != raf) {
			if (bool) {
				try {
					raf.getFD().sync();
				} catch (SyncFailedException syncfailedexception) {
					/* empty */
				}
			}
			raf.close();
			raf = null;
		}
	}

	public final void writeBytesChecked(byte[] data, int offset, int length, byte b)
			throws IOException {
		try {
			if (length + position * -3028047516700083209L > 3368371307376767157L
					* maxLength) {
				// An over-limit write with b of 1 or less is silently dropped; any larger b writes
				// the limit byte and throws.
				if (b <= 1)
					return;
				raf.seek(3368371307376767157L * maxLength);
				raf.write(1);
				throw new EOFException();
			}
			raf.write(data, offset, length);
			position += length * -9064521729302284857L;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder()
					.append("vx.at(").append(')').toString());
		}
	}

	/**
	 * Get size
	 */
	public final long getFileLength() throws IOException {
		return raf.length();
	}

	public final long fileSize() throws IOException {
		return raf.length();
	}

	public static void releaseStatic(AccessFile accessFile) throws Throwable {
		if (null != accessFile.raf)
			accessFile.release((byte) -22);
	}

	/**
	 * Read data into a byte array
	 */
	public final int readCount(byte[] data, int offset, int length)
			throws IOException {
		int i = raf.read(data, offset, length);
		if (i > 0)
			position += i * -9064521729302284857L;
		return i;
	}

	/**
	 * Constructor for AccessFile
	 */
	public AccessFile(File fp, String string, long maxlen) throws IOException {
		// -1 means no limit and becomes Long.MAX_VALUE.
		if (maxlen == -1L)
			maxlen = 9223372036854775807L;
		// An existing file already longer than the limit is deleted before it is opened.
		if (fp.length() > maxlen)
			fp.delete();
		raf = new RandomAccessFile(fp, string);
		file = fp;
		maxLength = 7225453772551617949L * maxlen;
		position = 0L;
		// Rewrite the first byte in place when the file is writable
		int i = raf.read();
		// A mode of exactly "r" skips the write, and an empty file (read gives -1) is left alone.
		if (i != -1 && !string.equals("r")) {
			raf.seek(0L);
			raf.write(i);
		}
		// Leaves the pointer at zero to match position.
		raf.seek(0L);
	}

	/**
	 * T is inferred as RuntimeException at each call site, so a checked Throwable is thrown
	 * without being declared; the return type only lets callers write throw.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(
			Throwable throwable) throws T {
		throw (T) throwable;
	}
}
