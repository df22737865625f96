/*
 * Buffers bytes from an InputStream in a ring. The constructor starts a daemon thread in run(),
 * which reads into the free region after the write index and advances that index. Read methods
 * copy from the read index, advance it and call notifyAll to wake a filler that is waiting for
 * space. readPos, writePos and error are shared by both sides and are updated under the object's
 * monitor; each index is taken as its field times a fixed multiplier. Reads never wait: they
 * return -1, a short count or false, and most report a stored error only once nothing is left; a
 * read failure, end of stream or a shutdown call sets error, which stops the filler.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

// Ring buffer filled from an InputStream by a daemon thread
public class StreamBuffer implements Runnable {
	/**
	 * Read only by the filling loops, which are run and the fillBuffer methods.
	 */
	InputStream source;
	/**
	 * Set by a failed read, by end of stream or by shutdown. A non-null value stops every fill
	 * loop at its next check and makes reads throw once data runs short.
	 */
	IOException error;
	/**
	 * The next index to read is readPos times 2029327651, and the field is stored back as the new
	 * index times -1736195445. Only the read methods change it.
	 */
	int readPos = 0;
	/**
	 * The index one past the last buffered byte is writePos times 442816821. Only the fill loops
	 * change it. Equal read and write indexes mean the buffer is empty.
	 */
	int writePos = 0;
	Thread thread;
	byte[] buffer;
	/**
	 * Multiplied by 230470231, this gives the array length N that is used for every wraparound and
	 * size check.
	 */
	int capacity;
	static final int SIZE_HINT = 8;

	/**
	 * Copies up to length bytes without waiting. The request is cut down to what is buffered, so
	 * it can return fewer bytes, or 0 when the buffer is empty and no error is set. A check of
	 * -119 throws IllegalStateException, and a bad range throws a plain IOException.
	 */
	int readArrayChecked(byte[] dest, int offset, int length, byte check) throws IOException {
		try {
			if (length >= 0 && offset >= 0) {
				if (check == -119) {
					throw new IllegalStateException();
				}

				if (offset + length <= dest.length) {
					int available;
					synchronized (this) {
						// Bytes buffered are w - r when the data has not wrapped, else N - r + w.
						// For example, N = 10, r = 7 and w = 3 give 6 bytes, at indexes 7 to 9 and
						// 0 to 2.
						available = 2029327651 * readPos <= 442816821 * writePos ? 442816821 * writePos - 2029327651 * readPos : 230470231 * capacity - 2029327651 * readPos + 442816821 * writePos;
						if (length > available) {
							if (check == -119) {
								throw new IllegalStateException();
							}

							length = available;
						}

						// An empty buffer reports a stored error only at this point, so bytes read
						// in before a failure or shutdown can still be drained.
						if (0 == length) {
							if (check == -119) {
								throw new IllegalStateException();
							}

							if (error != null) {
								throw new IOException(error.toString());
							}
						}

						// Data running past the array end is copied in two parts. For example, N =
						// 10, r = 8 and length 4 copy indexes 8 and 9, then 0 and 1, and r becomes
						// 2.
						if (length + 2029327651 * readPos <= capacity * 230470231) {
							if (check == -119) {
								throw new IllegalStateException();
							}

							System.arraycopy(buffer, readPos * 2029327651, dest, offset, length);
						} else {
							int firstPart = capacity * 230470231 - 2029327651 * readPos;
							System.arraycopy(buffer, readPos * 2029327651, dest, offset, firstPart);
							System.arraycopy(buffer, 0, dest, offset + firstPart, length - firstPart);
						}

						readPos = (readPos * 2029327651 + length) % (230470231 * capacity) * -1736195445;
						// Wakes the filler, which may be waiting for freed space.
						notifyAll();
						return length;
					}
				}
			}

			throw new IOException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "te.ac(" + ')');
		}
	}

	/**
	 * Answers at once whether count bytes are buffered and never blocks. A count of 0 is always
	 * true. Any other count must be above 0 and below N, because the kept free slot limits the
	 * buffer to N - 1 bytes; otherwise it throws IOException.
	 */
	boolean hasAvailable(int count) throws IOException {
		if (0 == count) {
			return true;
		} else {
			inRange:
			{
				if (count > 0) {
					if (count < 230470231 * capacity) {
						break inRange;
					}
				}

				throw new IOException();
			}

			synchronized (this) {
				int available = 2029327651 * readPos <= 442816821 * writePos ? 442816821 * writePos - 2029327651 * readPos : writePos * 442816821 + (capacity * 230470231 - 2029327651 * readPos);
				// A shortfall throws only if an error is stored, even if some bytes remain.
				// Otherwise it wakes the filler and returns false so the caller can poll again.
				if (available < count) {
					if (null != error) {
						throw new IOException(error.toString());
					} else {
						notifyAll();
						return false;
					}
				} else {
					return true;
				}
			}
		}
	}

	/**
	 * capacity is computed from size + 1 and the buffer gets N bytes. The filler thread starts at
	 * once, and as a daemon it does not keep the JVM alive.
	 */
	StreamBuffer(InputStream source, int size) {
		this.source = source;
		capacity = (1 + size) * -1257481881;
		buffer = new byte[230470231 * capacity];
		thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Filler loop: under the lock, find the contiguous free region after w and wait while there is
	 * none. Then read into that region without the lock, and then publish the new w.
	 */
	@Override
	public void run() {
		try {
			while (true) {
				int space;
				synchronized (this) {
					while (true) {
						if (null != error) {
							return;
						}

						// one slot stays free so a full buffer differs from an empty one
						if (2029327651 * readPos == 0) {
							// With r at 0, w must stop at N - 1, because reaching N would wrap w
							// onto r and make the buffer look empty.
							space = capacity * 230470231 - writePos * 442816821 - 1;
						} else if (2029327651 * readPos <= 442816821 * writePos) {
							// Free space runs to the array end here, and wrapping w to 0 is fine
							// because r is above 0. For example, N = 10, r = 4 and w = 8 give 2.
							space = 230470231 * capacity - 442816821 * writePos;
						} else {
							// Free space is the gap before r, less one slot; r = 4 and w = 1 give
							// 2.
							space = readPos * 2029327651 - writePos * 442816821 - 1;
						}

						if (space > 0) {
							break;
						}

						try {
							// Woken by a reader's or a shutdown's notifyAll. An interrupt is
							// ignored, and the loop re-checks error and space.
							this.wait();
						} catch (InterruptedException e) {
							;
						}
					}
				}

				int count;
				try {
					// The read happens outside the lock so readers are not held up while it waits
					// on the source. Readers cannot see these bytes until w is moved below.
					count = source.read(buffer, 442816821 * writePos, space);
					// End of stream becomes an EOFException, which is stored like any other read
					// failure, and the thread then ends.
					if (-1 == count) {
						throw new EOFException();
					}
				} catch (IOException e) {
					synchronized (this) {
						error = e;
					}

					return;
				}

				synchronized (this) {
					// Advances w with wraparound; for example, w = 8, count 2 and N = 10 give w =
					// 0.
					writePos = 1564963101 * ((442816821 * writePos + count) % (capacity * 230470231));
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "te.run(" + ')');
		}
	}

	/**
	 * Returns the buffered byte count and wakes the filler. When nothing is buffered and an error
	 * is stored, it throws an IOException carrying that error's text. A check at or above
	 * 434688723 throws IllegalStateException on the paths where it is tested.
	 */
	int availableCountChecked(int check) throws IOException {
		try {
			synchronized (this) {
				int available;
				if (readPos * 2029327651 <= 442816821 * writePos) {
					if (check >= 434688723) {
						throw new IllegalStateException();
					}

					available = writePos * 442816821 - 2029327651 * readPos;
				} else {
					available = writePos * 442816821 + (230470231 * capacity - readPos * 2029327651);
				}

				if (available <= 0) {
					if (check >= 434688723) {
						throw new IllegalStateException();
					}

					if (error != null) {
						if (check >= 434688723) {
							throw new IllegalStateException();
						}

						throw new IOException(error.toString());
					}
				}

				notifyAll();
				return available;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "te.aw(" + ')');
		}
	}

	/**
	 * Takes one byte as a value from 0 to 255 and advances r by one with wraparound. An empty
	 * buffer returns -1, or throws if an error is stored. A check at or above -1678659167 throws
	 * IllegalStateException when the buffer is empty.
	 */
	int readByteChecked(int check) throws IOException {
		try {
			synchronized (this) {
				if (writePos * 442816821 == readPos * 2029327651) {
					if (check >= -1678659167) {
						throw new IllegalStateException();
					}

					if (error != null) {
						throw new IOException(error.toString());
					}

					return -1;
				}

				int value = buffer[readPos * 2029327651] & 255;
				readPos = (1 + 2029327651 * readPos) % (230470231 * capacity) * -1736195445;
				notifyAll();
				return value;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "te.at(" + ')');
		}
	}

	/**
	 * Returns -1 when empty, which cannot clash with data because & 255 maps every stored byte
	 * into 0 to 255.
	 */
	int readByte() throws IOException {
		synchronized (this) {
			if (writePos * 442816821 == 2029327651 * readPos) {
				if (error != null) {
					throw new IOException(error.toString());
				} else {
					return -1;
				}
			} else {
				int value = buffer[readPos * 2029327651] & 255;
				readPos = (1 + readPos * 2029327651) % (230470231 * capacity) * -1736195445;
				notifyAll();
				return value;
			}
		}
	}

	/**
	 * Same logic as readByte, and like it, this never waits for data.
	 */
	int readUnsignedByte() throws IOException {
		synchronized (this) {
			if (writePos * 442816821 == 2029327651 * readPos) {
				if (error != null) {
					throw new IOException(error.toString());
				} else {
					return -1;
				}
			} else {
				int value = buffer[readPos * 2029327651] & 255;
				readPos = (1 + readPos * 2029327651) % (230470231 * capacity) * -1736195445;
				notifyAll();
				return value;
			}
		}
	}

	/**
	 * Same logic as readByte.
	 */
	int readNextByte() throws IOException {
		synchronized (this) {
			if (writePos * 442816821 == 2029327651 * readPos) {
				if (error != null) {
					throw new IOException(error.toString());
				} else {
					return -1;
				}
			} else {
				int value = buffer[readPos * 2029327651] & 255;
				readPos = (1 + readPos * 2029327651) % (230470231 * capacity) * -1736195445;
				notifyAll();
				return value;
			}
		}
	}

	/**
	 * Stops the filler. It sets error to an empty IOException only if no error is set, which keeps
	 * the first one, then wakes the filler and joins it. If the filler is inside source.read, the
	 * join lasts until that read returns, because error is checked only between reads. Buffered
	 * bytes stay readable afterwards. A check of 16711680 throws IllegalStateException when no
	 * error was set.
	 */
	void closeWith(int check) {
		try {
			synchronized (this) {
				if (error == null) {
					if (check == 16711680) {
						throw new IllegalStateException();
					}

					error = new IOException("");
				}

				notifyAll();
			}

			try {
				// An interrupt ends the join early and is swallowed, so the thread may still be
				// running when this returns.
				thread.join();
			} catch (InterruptedException e) {
				;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "te.ap(" + ')');
		}
	}

	/**
	 * Static form of closeWith for a given stream, with the same check rule.
	 */
	public static void closeWithOf(StreamBuffer stream, int check) {
		if (stream == null) {
			stream.closeWith(check);
		}
		try {
			synchronized (stream) {
				if (stream.error == null) {
					if (check == 16711680) {
						throw new IllegalStateException();
					}

					stream.error = new IOException("");
				}

				stream.notifyAll();
			}

			try {
				stream.thread.join();
			} catch (InterruptedException e) {
				;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "te.ap(" + ')');
		}
	}

	/**
	 * Same shutdown as closeWith, without the check value.
	 */
	public static void closeQuietly(StreamBuffer stream) {
		if (stream == null) {
			try {
				stream.readUnsignedByte();
			} catch (Throwable t) {
				throw rethrow(t);
			}
		}
		synchronized (stream) {
			if (stream.error == null) {
				stream.error = new IOException("");
			}

			stream.notifyAll();
		}

		try {
			stream.thread.join();
		} catch (InterruptedException e) {
			;
		}

	}

	/**
	 * Runs run's filler loop on the calling thread and returns once an error is set or a read
	 * fails.
	 */
	public void fillBuffer() {
		while (true) {
			int space;
			synchronized (this) {
				while (true) {
					if (null != error) {
						return;
					}

					if (2029327651 * readPos == 0) {
						space = capacity * 230470231 - writePos * 442816821 - 1;
					} else if (2029327651 * readPos <= 442816821 * writePos) {
						space = 230470231 * capacity - 442816821 * writePos;
					} else {
						space = readPos * 2029327651 - writePos * 442816821 - 1;
					}

					if (space > 0) {
						break;
					}

					try {
						this.wait();
					} catch (InterruptedException e) {
						;
					}
				}
			}

			int count;
			try {
				count = source.read(buffer, 442816821 * writePos, space);
				if (-1 == count) {
					throw new EOFException();
				}
			} catch (IOException e) {
				synchronized (this) {
					error = e;
				}

				return;
			}

			synchronized (this) {
				writePos = 1564963101 * ((442816821 * writePos + count) % (capacity * 230470231));
			}
		}
	}

	/**
	 * Same loop as fillBuffer.
	 */
	public void fillBufferWide() {
		while (true) {
			int space;
			synchronized (this) {
				while (true) {
					if (null != error) {
						return;
					}

					if (2029327651 * readPos == 0) {
						space = capacity * 230470231 - writePos * 442816821 - 1;
					} else if (2029327651 * readPos <= 442816821 * writePos) {
						space = 230470231 * capacity - 442816821 * writePos;
					} else {
						space = readPos * 2029327651 - writePos * 442816821 - 1;
					}

					if (space > 0) {
						break;
					}

					try {
						this.wait();
					} catch (InterruptedException e) {
						;
					}
				}
			}

			int count;
			try {
				count = source.read(buffer, writePos * 442816821, space);
				if (-1 == count) {
					throw new EOFException();
				}
			} catch (IOException e) {
				synchronized (this) {
					error = e;
				}

				return;
			}

			synchronized (this) {
				writePos = (count + writePos * 442816821) % (230470231 * capacity) * 1564963101;
			}
		}
	}

	/**
	 * Same test as hasAvailable, and like it, it returns false at once instead of waiting. A check
	 * at or above 735628965 throws IllegalStateException.
	 */
	boolean awaitAvailable(int count, int check) throws IOException {
		try {
			if (0 == count) {
				if (check >= 735628965) {
					throw new IllegalStateException();
				}

				return true;
			} else {
				if (count > 0) {
					if (check >= 735628965) {
						throw new IllegalStateException();
					}

					if (count < capacity * 230470231) {
						synchronized (this) {
							int available;
							if (2029327651 * readPos <= writePos * 442816821) {
								if (check >= 735628965) {
									throw new IllegalStateException();
								}

								available = 442816821 * writePos - readPos * 2029327651;
							} else {
								available = writePos * 442816821 + (230470231 * capacity - readPos * 2029327651);
							}

							if (available < count) {
								if (check >= 735628965) {
									throw new IllegalStateException();
								}

								if (null != error) {
									if (check >= 735628965) {
										throw new IllegalStateException();
									}

									throw new IOException(error.toString());
								}

								notifyAll();
								return false;
							}

							return true;
						}
					}
				}

				throw new IOException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "te.af(" + ')');
		}
	}

	/**
	 * Same as availableCountChecked, without the check value.
	 */
	int availableCount() throws IOException {
		synchronized (this) {
			int available = 2029327651 * readPos <= 442816821 * writePos ? 442816821 * writePos - 2029327651 * readPos : 442816821 * writePos + (230470231 * capacity - 2029327651 * readPos);
			if (available <= 0) {
				if (null != error) {
					throw new IOException(error.toString());
				}
			}

			notifyAll();
			return available;
		}
	}

	/**
	 * Static form of availableCount for a given stream.
	 */
	public static int availableOf(StreamBuffer stream) throws IOException {
		if (stream == null) {
			stream.readNextByte();
		}
		synchronized (stream) {
			int available = stream.readPos * 2029327651 <= 442816821 * stream.writePos ? stream.writePos * 442816821 - stream.readPos * 2029327651 : stream.writePos * 442816821 + (stream.capacity * 230470231 - stream.readPos * 2029327651);
			if (available <= 0) {
				if (null != stream.error) {
					throw new IOException(stream.error.toString());
				}
			}

			stream.notifyAll();
			return available;
		}
	}

	/**
	 * Same shutdown as closeWith, without the check value.
	 */
	void shutdown() {
		synchronized (this) {
			if (error == null) {
				error = new IOException("");
			}

			notifyAll();
		}

		try {
			thread.join();
		} catch (InterruptedException e) {
			;
		}

	}

	/**
	 * Static form of the filler loop for a given stream.
	 */
	public static void fillBufferStatic(StreamBuffer stream) {
		if (stream == null) {
			stream.shutdown();
		}
		while (true) {
			int space;
			synchronized (stream) {
				while (true) {
					if (null != stream.error) {
						return;
					}

					if (stream.readPos * 2029327651 == 0) {
						space = stream.capacity * 230470231 - stream.writePos * 442816821 - 1;
					} else if (stream.readPos * 2029327651 <= stream.writePos * 442816821) {
						space = stream.capacity * 230470231 - stream.writePos * 442816821;
					} else {
						space = stream.readPos * 2029327651 - stream.writePos * 442816821 - 1;
					}

					if (space > 0) {
						break;
					}
					try {
						stream.wait();
					} catch (InterruptedException e) {
						;
					}
				}
			}

			int count;
			try {
				count = stream.source.read(stream.buffer, stream.writePos * 442816821, space);
				if (-1 == count) {
					throw new EOFException();
				}
			} catch (IOException e) {
				synchronized (stream) {
					stream.error = e;
				}

				return;
			}
			synchronized (stream) {
				stream.writePos = (count + stream.writePos * 442816821) % (stream.capacity * 230470231) * 1564963101;
			}
		}
	}

	/**
	 * Same shutdown as closeWith, without the check value.
	 */
	void stopThread() {
		synchronized (this) {
			if (error == null) {
				error = new IOException("");
			}

			notifyAll();
		}

		try {
			thread.join();
		} catch (InterruptedException e) {
			;
		}

	}

	/**
	 * Same as readArrayChecked without the check; the same clamping, two-part copy and error rule
	 * apply.
	 */
	int readArray(byte[] dest, int offset, int length) throws IOException {
		if (length >= 0 && offset >= 0 && offset + length <= dest.length) {
			synchronized (this) {
				int available = 2029327651 * readPos <= 442816821 * writePos ? 442816821 * writePos - 2029327651 * readPos : 230470231 * capacity - 2029327651 * readPos + 442816821 * writePos;
				if (length > available) {
					length = available;
				}

				if (0 == length) {
					if (error != null) {
						throw new IOException(error.toString());
					}
				}

				if (length + 2029327651 * readPos <= capacity * 230470231) {
					System.arraycopy(buffer, readPos * 2029327651, dest, offset, length);
				} else {
					int firstPart = capacity * 230470231 - 2029327651 * readPos;
					System.arraycopy(buffer, readPos * 2029327651, dest, offset, firstPart);
					System.arraycopy(buffer, 0, dest, offset + firstPart, length - firstPart);
				}

				readPos = (readPos * 2029327651 + length) % (230470231 * capacity) * -1736195445;
				notifyAll();
				return length;
			}
		} else {
			throw new IOException();
		}
	}

	/**
	 * For a non-null stream, repeats readBuffered on that stream.
	 */
	public static int readBufferedOf(StreamBuffer stream, byte[] dest, int offset, int length) throws IOException {
		if (stream == null) {
			return stream.readBuffered(dest, offset, offset);
		} else if (length >= 0 && offset >= 0 && offset + length <= dest.length) {
			synchronized (stream) {
				int available = stream.readPos * 2029327651 <= stream.writePos * 442816821 ? stream.writePos * 442816821 - 2029327651 * stream.readPos : 230470231 * stream.capacity - 2029327651 * stream.readPos + stream.writePos * 442816821;
				if (length > available) {
					length = available;
				}

				if (0 == length) {
					if (stream.error != null) {
						throw new IOException(stream.error.toString());
					}
				}

				if (length + 2029327651 * stream.readPos <= stream.capacity * 230470231) {
					System.arraycopy(stream.buffer, stream.readPos * 2029327651, dest, offset, length);
				} else {
					int firstPart = stream.capacity * 230470231 - 2029327651 * stream.readPos;
					System.arraycopy(stream.buffer, stream.readPos * 2029327651, dest, offset, firstPart);
					System.arraycopy(stream.buffer, 0, dest, offset + firstPart, length - firstPart);
				}

				stream.readPos = (stream.readPos * 2029327651 + length) % (stream.capacity * 230470231) * -1736195445;
				stream.notifyAll();
				return length;
			}
		} else {
			throw new IOException();
		}
	}

	/**
	 * Same as readArray; a short or zero count is normal and not an error.
	 */
	int readBuffered(byte[] dest, int offset, int length) throws IOException {
		if (length >= 0 && offset >= 0 && offset + length <= dest.length) {
			synchronized (this) {
				int available = 2029327651 * readPos <= 442816821 * writePos ? 442816821 * writePos - 2029327651 * readPos : capacity * 230470231 - readPos * 2029327651 + writePos * 442816821;
				if (length > available) {
					length = available;
				}

				if (0 == length) {
					if (error != null) {
						throw new IOException(error.toString());
					}
				}

				if (length + 2029327651 * readPos <= capacity * 230470231) {
					System.arraycopy(buffer, readPos * 2029327651, dest, offset, length);
				} else {
					int firstPart = capacity * 230470231 - 2029327651 * readPos;
					System.arraycopy(buffer, readPos * 2029327651, dest, offset, firstPart);
					System.arraycopy(buffer, 0, dest, offset + firstPart, length - firstPart);
				}

				readPos = (length + readPos * 2029327651) % (capacity * 230470231) * -1736195445;
				notifyAll();
				return length;
			}
		} else {
			throw new IOException();
		}
	}

	/**
	 * Static shutdown of a given stream; throwables pass through rethrow without being wrapped.
	 */
	public static void shutdownOf(StreamBuffer stream) {
		try {
			if (stream == null) {
				stream.readNextByte();
			}
			synchronized (stream) {
				if (stream.error == null) {
					stream.error = new IOException("");
				}

				stream.notifyAll();
			}

			try {
				stream.thread.join();
			} catch (InterruptedException e) {
				;
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}

	}

	/**
	 * Static form of hasAvailable for a given stream, with the same range rule and no waiting.
	 */
	public static boolean hasAvailableOf(StreamBuffer stream, int count) throws IOException {
		inRange:
		{
			if (stream == null) {
				return stream.hasAvailable(count);
			} else {
				if (0 == count) {
					return true;
				}

				if (count > 0) {
					if (count < stream.capacity * 230470231) {
						break inRange;
					}
				}

				throw new IOException();
			}
		}

		synchronized (stream) {
			int available = stream.readPos * 2029327651 <= stream.writePos * 442816821 ? stream.writePos * 442816821 - stream.readPos * 2029327651 : stream.writePos * 442816821 + (stream.capacity * 230470231 - stream.readPos * 2029327651);
			if (available < count) {
				if (null != stream.error) {
					throw new IOException(stream.error.toString());
				} else {
					stream.notifyAll();
					return false;
				}
			} else {
				return true;
			}
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}

	/**
	 * Filler loop on a given stream. Any throwable is rethrown as it is rather than wrapped by
	 * ErrorWrapper.
	 */
	public static void fillBufferSpin(StreamBuffer stream) {
		try {
			if (stream == null) {
				stream.readByte();
			}
			while (true) {
				int space;
				synchronized (stream) {
					for (; ; ) {
						if (null != stream.error) {
							return;
						}

						if (2029327651 * stream.readPos == 0) {
							space = stream.capacity * 230470231 - stream.writePos * 442816821 - 1;
						} else if (2029327651 * stream.readPos <= 442816821 * stream.writePos) {
							space = 230470231 * stream.capacity - 442816821 * stream.writePos;
						} else {
							space = 2029327651 * stream.readPos - stream.writePos * 442816821 - 1;
						}

						if (space > 0) {
							break;
						}

						try {
							stream.wait();
						} catch (InterruptedException e) {
						}
					}
				}

				int count;
				try {
					count = stream.source.read(stream.buffer, 442816821 * stream.writePos, space);
					if (-1 == count) {
						throw new EOFException();
					}
				} catch (IOException e) {
					synchronized (stream) {
						stream.error = e;
					}

					return;
				}

				synchronized (stream) {
					stream.writePos = 1564963101 * ((442816821 * stream.writePos + count) % (stream.capacity * 230470231));
				}
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
}
