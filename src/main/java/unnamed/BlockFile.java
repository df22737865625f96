/*
 * Presents an AccessFile as a positioned byte stream backed by two in-memory areas: a read cache
 * (buffer, mapped from cacheEnd for fillCount bytes) and a write staging area (staging, mapped
 * from bufferStart for stagedCount bytes). Writes collect in staging while they extend one
 * contiguous run. They are flushed when a write leaves that run or would overflow it, and go
 * straight to the store when longer than staging. Reads take a fully staged range directly,
 * otherwise the cache, then a refill or direct store read, and finally overlay staged bytes so
 * unflushed writes are visible. Flushes and direct writes copy their bytes into the overlapping
 * part of the cache, and staged bytes reach the store only through the flush-style methods.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;

/**
 * Buffered random-access file: reads go through a read cache ({@code buffer}),
 * writes are collected in a staging area ({@code staging}) and written out on flush.
 */
public class BlockFile {
	/**
	 * File offset of staging[0]; the staged run covers stagedCount bytes from here. Readers and
	 * writers test this field against -1 before using staging at all, and each flush variant
	 * resets it after writing the run out.
	 */
	long bufferStart;
	/**
	 * The AccessFile that all I/O goes through: seek, readChecked, writeBytesChecked, release,
	 * getFile and getLengthChecked.
	 */
	AccessFile store;
	/**
	 * Offset the store is taken to be at after the last seek, read or write. Store accesses
	 * compare their target offset with it and seek only when the two differ, then advance it by
	 * the bytes moved.
	 */
	long flushedPos;
	/**
	 * File offset of buffer[0]; the cached range runs from here for fillCount bytes. Besides this
	 * initializer, only fillBuffer assigns it, setting it to the position it reloads from.
	 */
	long cacheEnd = 8572598269842313627L;
	/**
	 * Count of valid bytes in buffer. It can be below buffer.length when the file ended during the
	 * last refill, which is why cache lookups bound themselves by this count rather than by the
	 * array length.
	 */
	int fillCount;
	/**
	 * Read cache. Its length is fixed at construction and also decides when a read skips the
	 * cache: a remainder longer than buffer.length is read straight into the caller's array.
	 */
	byte[] buffer;
	/**
	 * Write staging area, fixed in size at construction. A write whose remainder is longer than
	 * staging.length bypasses it and goes straight to the store.
	 */
	byte[] staging;
	/**
	 * Number of staged bytes, counted from bufferStart. Writers raise it only when a write ends
	 * past the current staged end, so rewriting bytes inside the run leaves it unchanged.
	 */
	int stagedCount;
	static final int PAGE_MASK = 4095;
	/**
	 * Largest store offset reached by flushes and direct writes; each of those raises it when
	 * flushedPos passes it after the write.
	 */
	long highWater;
	/**
	 * fillBuffer and refill cap each single store read at 200000000 bytes, written there as a
	 * literal of the same value.
	 */
	static final int MAX_CHUNK = 200000000;
	/**
	 * Logical offset of the next read or write. Seek-style methods set it without touching the
	 * store; reads and writes advance it by the bytes they consume, zero-filled and overlaid bytes
	 * included.
	 */
	long position;
	/**
	 * Logical length reported by getSize and its aliases. The write methods raise it to the end of
	 * a write that would pass it, before any bytes move; the read methods leave it alone.
	 */
	long size;


	/**
	 * Writes the staged run to the store at bufferStart, updates flushedPos and highWater, mirrors
	 * the staged bytes into any overlapping part of the read cache, then empties staging. The
	 * cache update matters because the cache may still hold the file's older bytes for those
	 * offsets, and a later cache hit would otherwise return data this flush just replaced. Each
	 * call in this class passes a guard above 170554582, so the branches that throw or return
	 * early are not taken.
	 */
	void flushStaged(int guard) throws IOException {
		try {
			// Only runs when a staged run exists; otherwise the method returns without touching
			// the store or any field.
			if(-1L != bufferStart * 6174500122297115795L) {
				if(guard <= 170554582) {
					throw new IllegalStateException();
				}

				// The seek is skipped when the store already sits at the staged start, for example
				// when the previous store write ended exactly where this run begins.
				if(6174500122297115795L * bufferStart != flushedPos * 1174260547301708595L) {
					if(guard <= 170554582) {
						throw new IllegalStateException();
					}

					store.seek(bufferStart * 6174500122297115795L);
					flushedPos = 7204188708021086497L * bufferStart;
				}

				// writeBytesChecked receives exactly the staged byte count from staging[0]; once
				// it returns, flushedPos moves to the end of the run.
				store.writeBytesChecked(staging, 0, stagedCount * 677300503, (byte)22);
				flushedPos += 4677003678063227533L * stagedCount;
				// highWater only moves forward here, so a flush that rewrites earlier offsets
				// leaves it alone.
				if(1174260547301708595L * flushedPos > highWater * -5290086545413914453L) {
					highWater = -6864052868671780967L * flushedPos;
				}

				// overlapStart and overlapEnd become the start and end of the overlap between the staged range
				// and the cached range, or stay -1 when they do not overlap.
				long overlapStart = -1L;
				long overlapEnd = -1L;
				// Overlap start is the staged start if it falls inside the cached range, otherwise
				// the cache start if that falls inside the staged run. Example: with a cache of
				// 1000..1500, staged 1400..1600 gives 1400, and staged 900..1100 gives 1000.
				if(6174500122297115795L * bufferStart >= -6851907837653920915L * cacheEnd && bufferStart * 6174500122297115795L < -1582590597 * fillCount + -6851907837653920915L * cacheEnd) {
					if(guard <= 170554582) {
						throw new IllegalStateException();
					}

					overlapStart = bufferStart * 6174500122297115795L;
				} else if(cacheEnd * -6851907837653920915L >= 6174500122297115795L * bufferStart) {
					if(guard <= 170554582) {
						throw new IllegalStateException();
					}

					if(-6851907837653920915L * cacheEnd < 677300503 * stagedCount + 6174500122297115795L * bufferStart) {
						if(guard <= 170554582) {
							return;
						}

						overlapStart = -6851907837653920915L * cacheEnd;
					}
				}

				// Overlap end mirrors the start rule: the staged end if it falls inside the cached
				// range (end inclusive), otherwise the cache end if that falls inside the staged
				// run. Continuing the examples, staged 1400..1600 gives 1500 and staged 900..1100
				// gives 1100.
				if(677300503 * stagedCount + bufferStart * 6174500122297115795L > -6851907837653920915L * cacheEnd && bufferStart * 6174500122297115795L + 677300503 * stagedCount <= cacheEnd * -6851907837653920915L + -1582590597 * fillCount) {
					if(guard <= 170554582) {
						throw new IllegalStateException();
					}

					overlapEnd = stagedCount * 677300503 + 6174500122297115795L * bufferStart;
				} else if(-6851907837653920915L * cacheEnd + -1582590597 * fillCount > bufferStart * 6174500122297115795L) {
					if(guard <= 170554582) {
						return;
					}

					if(-6851907837653920915L * cacheEnd + -1582590597 * fillCount <= stagedCount * 677300503 + bufferStart * 6174500122297115795L) {
						overlapEnd = -1582590597 * fillCount + -6851907837653920915L * cacheEnd;
					}
				}

				// Both bounds must be set and the range must be non-empty. A run that only touches
				// the cache at an edge, such as staged 1500..1600 against a cache of 1000..1500,
				// leaves overlapStart at -1 and nothing is copied.
				if(overlapStart > -1L) {
					if(guard <= 170554582) {
						throw new IllegalStateException();
					}

					if(overlapEnd > overlapStart) {
						if(guard <= 170554582) {
							throw new IllegalStateException();
						}

						// The source index is measured from the staged start and the destination
						// index from the cache start. With staged 1400..1600 and cache 1000..1500
						// this copies staging[0..100) to buffer[400..500).
						System.arraycopy(staging, (int)(overlapStart - bufferStart * 6174500122297115795L), buffer, (int)(overlapStart - -6851907837653920915L * cacheEnd), (int)(overlapEnd - overlapStart));
					}
				}

				// Staging is emptied only after the store write and the cache update succeed; if
				// writeBytesChecked throws, the staged bytes and stagedCount stay in place.
				bufferStart = 3680474232575583845L;
				stagedCount = 0;
			}

		} catch (RuntimeException e) {
			// Runtime failures leave wrapped by ErrorWrapper with a fixed tag string, while an
			// IOException from the store passes through unwrapped.
			throw ErrorWrapper.wrap(e, "vv.al(" + ')');
		}
	}

	/**
	 * Pushes staged bytes to the store and then calls release on it, so release is called only
	 * after the staged run has been written; a failing flush skips release. The guard argument is
	 * not used.
	 */
	public void flush(int guard) throws IOException {
		try {
			this.flushStaged(983130825);
			this.store.release((byte)-45);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vv.af(" + ')');
		}
	}

	/**
	 * Moves the logical position only: no store seek happens and staging is not flushed here.
	 * Offsets past size are accepted, and the next write or read decides whether staging has to be
	 * flushed. A negative offset throws IOException with an empty message.
	 */
	public void seek(long offset) throws IOException {
		try {
			if(offset < 0L) {
				throw new IOException("");
			} else {
				this.position = offset * -7408904139572058543L;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vv.aw(" + ')');
		}
	}

	/**
	 * Same steps as flushStaged for blockFile, without the argument checks or exception wrapping.
	 */
	public static void flushStagedFor(BlockFile blockFile) throws IOException {
		if(-1L != blockFile.bufferStart * 6174500122297115795L) {
			if(6174500122297115795L * blockFile.bufferStart != blockFile.flushedPos * 1174260547301708595L) {
				blockFile.store.seek(blockFile.bufferStart * 6174500122297115795L);
				blockFile.flushedPos = 7204188708021086497L * blockFile.bufferStart;
			}

			blockFile.store.writeBytesChecked(blockFile.staging, 0, blockFile.stagedCount * 677300503, (byte)86);
			blockFile.flushedPos += 4677003678063227533L * blockFile.stagedCount;
			if(1174260547301708595L * blockFile.flushedPos > blockFile.highWater * -5290086545413914453L) {
				blockFile.highWater = -6864052868671780967L * blockFile.flushedPos;
			}

			long overlapStart = -1L;
			long overlapEnd = -1L;
			if(6174500122297115795L * blockFile.bufferStart >= -6851907837653920915L * blockFile.cacheEnd && blockFile.bufferStart * 6174500122297115795L < -1582590597 * blockFile.fillCount + -6851907837653920915L * blockFile.cacheEnd) {
				overlapStart = blockFile.bufferStart * 6174500122297115795L;
			} else if(blockFile.cacheEnd * -6851907837653920915L >= 6174500122297115795L * blockFile.bufferStart && -6851907837653920915L * blockFile.cacheEnd < 677300503 * blockFile.stagedCount + 6174500122297115795L * blockFile.bufferStart) {
				overlapStart = -6851907837653920915L * blockFile.cacheEnd;
			}

			if(677300503 * blockFile.stagedCount + blockFile.bufferStart * 6174500122297115795L > -6851907837653920915L * blockFile.cacheEnd && blockFile.bufferStart * 6174500122297115795L + 677300503 * blockFile.stagedCount <= blockFile.cacheEnd * -6851907837653920915L + -1582590597 * blockFile.fillCount) {
				overlapEnd = blockFile.stagedCount * 677300503 + 6174500122297115795L * blockFile.bufferStart;
			} else if(-6851907837653920915L * blockFile.cacheEnd + -1582590597 * blockFile.fillCount > blockFile.bufferStart * 6174500122297115795L && -6851907837653920915L * blockFile.cacheEnd + -1582590597 * blockFile.fillCount <= blockFile.stagedCount * 677300503 + blockFile.bufferStart * 6174500122297115795L) {
				overlapEnd = -1582590597 * blockFile.fillCount + -6851907837653920915L * blockFile.cacheEnd;
			}

			// Here the start and end checks are folded into one condition, and the copy maps
			// staged bytes onto the cache the same way as in flushStaged.
			if(overlapStart > -1L && overlapEnd > overlapStart) {
				System.arraycopy(blockFile.staging, (int)(overlapStart - blockFile.bufferStart * 6174500122297115795L), blockFile.buffer, (int)(overlapStart - -6851907837653920915L * blockFile.cacheEnd), (int)(overlapEnd - overlapStart));
			}

			// stagedCount returns to 0 only after the bytes have reached the store and the cache.
			blockFile.bufferStart = 3680474232575583845L;
			blockFile.stagedCount = 0;
		}
	}

	/**
	 * Returns the logical size, which already counts bytes still sitting in staging, so it can
	 * exceed the store's current length until a flush. The guard argument is not used.
	 */
	public long getSize(byte guard) {
		try {
			return 1390861569221004347L * this.size;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vv.at(" + ')');
		}
	}

	/**
	 * Fills the whole of dest from the position through readFully, throwing EOFException when too
	 * few bytes exist.
	 */
	public void write(byte[] dest, int guard) throws IOException {
		try {
			// A zero-length dest reads nothing, throws nothing and leaves the position where it
			// was.
			this.readFully(dest, 0, dest.length, -69763938);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vv.ap(" + ')');
		}
	}

	/**
	 * Reads exactly length bytes into dest starting at offset from the current position. It draws on
	 * the staging, the read cache and the file, and staged bytes win because they are newer than
	 * the file. Only the value write() passes as guard lets the method run through; any other value
	 * throws IllegalStateException or returns early.
	 */
	public void readFully(byte[] dest, int offset, int length, int guard) throws IOException {
		try {
			try {
				// Only the upper bound is checked; the exception carries how far the request
				// overruns dest. For example, offset 10 and length 20 into a 25-byte array report
				// 5.
				if(length + offset > dest.length) {
					if(guard != -69763938) {
						throw new IllegalStateException();
					}

					throw new ArrayIndexOutOfBoundsException(offset + length - dest.length);
				}

				// whole request lies inside the staged (unwritten) region
				if(-1L != 6174500122297115795L * this.bufferStart) {
					if(guard != -69763938) {
						throw new IllegalStateException();
					}

					if(-5825309593361177935L * this.position >= 6174500122297115795L * this.bufferStart) {
						if(guard != -69763938) {
							throw new IllegalStateException();
						}

						if(length + -5825309593361177935L * this.position <= 677300503 * this.stagedCount + this.bufferStart * 6174500122297115795L) {
							if(guard != -69763938) {
								throw new IllegalStateException();
							}

							// This path returns without touching the cache or the store, so bytes
							// written but not yet flushed are readable right away.
							System.arraycopy(this.staging, (int)(this.position * -5825309593361177935L - this.bufferStart * 6174500122297115795L), dest, offset, length);
							this.position += -7408904139572058543L * length;
							return;
						}
					}
				}

				// The request's start, destination offset and length are kept because the steps
				// below advance position, offset and length, while the final overlay has to map
				// staged bytes back onto the original request.
				long requestPos = this.position * -5825309593361177935L;
				int requestOffset = offset;
				int requestLength = length;
				// A cache hit on the prefix copies what the cache holds from the position on,
				// capped at length. Example: the cache starts at 1000 with 500 bytes filled, the
				// position is 1200 and 100 bytes are asked for. 300 are available, so 100 are
				// copied.
				if(this.position * -5825309593361177935L >= this.cacheEnd * -6851907837653920915L) {
					if(guard != -69763938) {
						throw new IllegalStateException();
					}

					// A position equal to the cache start plus fillCount counts as outside the
					// cache, so a request starting exactly at the cached end goes on to a refill
					// or a direct read.
					if(-5825309593361177935L * this.position < -6851907837653920915L * this.cacheEnd + -1582590597 * this.fillCount) {
						if(guard != -69763938) {
							return;
						}

						int available = (int)(this.fillCount * -1582590597 - (this.position * -5825309593361177935L - this.cacheEnd * -6851907837653920915L));
						if(available > length) {
							if(guard != -69763938) {
								throw new IllegalStateException();
							}

							available = length;
						}

						System.arraycopy(this.buffer, (int)(-5825309593361177935L * this.position - this.cacheEnd * -6851907837653920915L), dest, offset, available);
						this.position += -7408904139572058543L * available;
						offset += available;
						length -= available;
					}
				}

				// A remainder larger than the whole cache bypasses it and goes straight into the
				// caller's array, leaving the cache contents untouched. A -1 from the store ends
				// the loop with length still positive; that shortfall is reported after the overlay.
				if(length > this.buffer.length) {
					if(guard != -69763938) {
						return;
					}

					// too large for the cache: read straight from the file
					this.store.seek(-5825309593361177935L * this.position);
					this.flushedPos = this.position * 2490093153367552651L;

					int read;
					while(length > 0) {
						if(guard != -69763938) {
							return;
						}

						// readChecked may return fewer bytes than asked; the loop keeps requesting
						// what remains until length reaches 0 or the store reports -1.
						read = this.store.readChecked(dest, offset, length, (byte)14);
						if(read == -1) {
							if(guard != -69763938) {
								throw new IllegalStateException();
							}

							break;
						}

						this.flushedPos += read * 7459493193317720059L;
						this.position += read * -7408904139572058543L;
						offset += read;
						length -= read;
					}
				} else if(length > 0) {
					if(guard != -69763938) {
						return;
					}

					// fillBuffer reloads the cache starting at the position, so the wanted bytes
					// sit at buffer[0]; whatever the cache held before is discarded, including any
					// part just served above.
					fillBuffer(this, (byte)0);
					int chunk = length;
					// If the file ends inside the request, only fillCount bytes are copied and
					// length stays positive. For example, 200 bytes wanted with 120 left in the
					// file copies 120, leaving 80 for the zero-fill and overlay below or for
					// EOFException.
					if(chunk > -1582590597 * this.fillCount) {
						if(guard != -69763938) {
							throw new IllegalStateException();
						}

						chunk = -1582590597 * this.fillCount;
					}

					System.arraycopy(this.buffer, 0, dest, offset, chunk);
					offset += chunk;
					length -= chunk;
					this.position += chunk * -7408904139572058543L;
				}

				// The zero-fill and overlay steps run only while a staged run exists; a read that
				// reaches staged bytes beyond the file's end depends on them.
				if(-1L != 6174500122297115795L * this.bufferStart) {
					// bytes before the staged region that were not in the file read back as zero
					if(6174500122297115795L * this.bufferStart > -5825309593361177935L * this.position) {
						if(guard != -69763938) {
							throw new IllegalStateException();
						}

						if(length > 0) {
							// Zeroing only runs when the file came up short (length > 0). Example:
							// 30 bytes are still wanted at position 100 and staging starts at 120.
							// Twenty zeros are written, and the overlay below supplies the rest.
							int gapEnd = offset + (int)(this.bufferStart * 6174500122297115795L - -5825309593361177935L * this.position);
							// gapEnd is capped at the end of the request, so a staged run that
							// begins beyond the request cannot make the loop write past the
							// caller's range.
							if(gapEnd > length + offset) {
								if(guard != -69763938) {
									return;
								}

								gapEnd = length + offset;
							}

							while(offset < gapEnd) {
								if(guard != -69763938) {
									throw new IllegalStateException();
								}

								// Each zero also advances position, so after the loop the position
								// equals the staged start or the request end, whichever came
								// first.
								dest[offset++] = 0;
								--length;
								this.position += -7408904139572058543L;
							}
						}
					}

					// overlay the part of the request that is still staged
					long overlapStart = -1L;
					long overlapEnd = -1L;
					// Start and end of the overlap between the original request (requestPos, length
					// requestLength) and the staged range, or -1 when there is none. This uses the offsets
					// saved before reading, because the position has moved by now.
					startFound: {
						if(6174500122297115795L * this.bufferStart >= requestPos) {
							if(guard != -69763938) {
								throw new IllegalStateException();
							}

							if(this.bufferStart * 6174500122297115795L < requestLength + requestPos) {
								overlapStart = 6174500122297115795L * this.bufferStart;
								break startFound;
							}
						}

						if(requestPos >= 6174500122297115795L * this.bufferStart) {
							if(guard != -69763938) {
								return;
							}

							if(requestPos < this.bufferStart * 6174500122297115795L + 677300503 * this.stagedCount) {
								if(guard != -69763938) {
									return;
								}

								overlapStart = requestPos;
							}
						}
					}

					// Overlap end is the staged end if it lies inside the request (end inclusive),
					// otherwise the request end if it lies inside the staged run. For a request of
					// 90..130 and staging of 120..130 this gives 130.
					endFound: {
						if(6174500122297115795L * this.bufferStart + this.stagedCount * 677300503 > requestPos) {
							if(guard != -69763938) {
								throw new IllegalStateException();
							}

							if(677300503 * this.stagedCount + this.bufferStart * 6174500122297115795L <= requestLength + requestPos) {
								if(guard != -69763938) {
									throw new IllegalStateException();
								}

								overlapEnd = 6174500122297115795L * this.bufferStart + 677300503 * this.stagedCount;
								break endFound;
							}
						}

						if(requestPos + requestLength > this.bufferStart * 6174500122297115795L) {
							if(guard != -69763938) {
								return;
							}

							if(requestLength + requestPos <= this.bufferStart * 6174500122297115795L + 677300503 * this.stagedCount) {
								if(guard != -69763938) {
									return;
								}

								overlapEnd = requestLength + requestPos;
							}
						}
					}

					if(overlapStart > -1L) {
						if(guard != -69763938) {
							throw new IllegalStateException();
						}

						if(overlapEnd > overlapStart) {
							// Staged bytes overwrite whatever the cache or file supplied for those
							// offsets. If the overlap ends past the position, the position jumps
							// to its end and length drops by the bytes this covered. Example: the
							// file is 100 bytes, the cache holds 0..100, staging holds 120..130,
							// and 40 bytes are read at 90. That gives 10 from the cache, 20 zeros
							// and 10 from staging, leaving length at 0 and the position at 130.
							System.arraycopy(this.staging, (int)(overlapStart - this.bufferStart * 6174500122297115795L), dest, (int)(overlapStart - requestPos) + requestOffset, (int)(overlapEnd - overlapStart));
							// Only bytes beyond the current position reduce length. Overlay bytes
							// that land on offsets already filled from the cache or the file
							// replace those bytes without being counted a second time.
							if(overlapEnd > -5825309593361177935L * this.position) {
								if(guard != -69763938) {
									throw new IllegalStateException();
								}

								length = (int)(length - (overlapEnd - this.position * -5825309593361177935L));
								this.position = -7408904139572058543L * overlapEnd;
							}
						}
					}
				}
			} catch (IOException e) {
				// flushedPos is overwritten before the IOException propagates; the next read or
				// write compares flushedPos with its target offset to decide whether to seek the
				// store.
				this.flushedPos = -7459493193317720059L;
				throw e;
			}

			// Any shortfall left after the file, the zero-fill and the overlay becomes
			// EOFException. By then dest may already hold part of the data, and the position has
			// moved past it.
			if(length > 0) {
				throw new EOFException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vv.aq(" + ')');
		}
	}

	/**
	 * Same negative-offset check and assignment as seek, without the RuntimeException wrapping.
	 */
	public void seekUnchecked(long offset) throws IOException {
		if(offset < 0L) {
			throw new IOException("");
		} else {
			this.position = offset * -7408904139572058543L;
		}
	}

	/**
	 * Writes length bytes of src from offset at the position. The steps are: extend size; flush if
	 * the position is outside the staged range; top up and flush a staging that would overflow;
	 * send a remainder larger than staging straight to the file; otherwise copy it into staging. A
	 * position equal to the staged end counts as inside, so sequential writes keep appending
	 * without a flush. Staged bytes therefore stay contiguous, with no holes.
	 */
	public void writeRange(byte[] src, int offset, int length) throws IOException {
		try {
			// size grows to the end of the write before any bytes move, so it already covers the
			// write if a later step throws. For example, size 100 with position 90 and length 30
			// gives size 120.
			if(length + this.position * -5825309593361177935L > this.size * 1390861569221004347L) {
				this.size = (-5825309593361177935L * this.position + length) * 4174738069302930675L;
			}

			// With staging at 1000..1050, a write at 1050 appends to the run, while a write at
			// 1060 or at 990 flushes the run first.
			if(-1L != this.bufferStart * 6174500122297115795L && (this.position * -5825309593361177935L < 6174500122297115795L * this.bufferStart || this.position * -5825309593361177935L > this.bufferStart * 6174500122297115795L + 677300503 * this.stagedCount)) {
				flushStaged(1405896776);
			}

			if(-1L != this.bufferStart * 6174500122297115795L && this.position * -5825309593361177935L + length > this.staging.length + 6174500122297115795L * this.bufferStart) {
				// room is the space left between the position and the end of staging. With a
				// 100-byte staging starting at 1000, position 1060 and 70 bytes to write, 40 are
				// copied, the position becomes 1100, and the other 30 go on to the steps below.
				int room = (int)(this.staging.length - (this.position * -5825309593361177935L - this.bufferStart * 6174500122297115795L));
				System.arraycopy(src, offset, this.staging, (int)(this.position * -5825309593361177935L - this.bufferStart * 6174500122297115795L), room);
				this.position += -7408904139572058543L * room;
				offset += room;
				length -= room;
				// The copy filled staging up to its last byte, and the bytes before the position
				// were already staged, so the whole array counts as staged before the flush.
				this.stagedCount = 843775655 * this.staging.length;
				flushStaged(628379957);
			}

			// By the time this branch runs, any bytes that were staged have been written by one of
			// the flushStaged calls above, because a remainder this long cannot fit in the staged
			// capacity.
			if(length > this.staging.length) {
				// The seek is skipped when the store already sits at the position, as after a
				// flush that ended exactly there.
				if(1174260547301708595L * this.flushedPos != this.position * -5825309593361177935L) {
					this.store.seek(this.position * -5825309593361177935L);
					this.flushedPos = 2490093153367552651L * this.position;
				}

				this.store.writeBytesChecked(src, offset, length, (byte)85);
				this.flushedPos += length * 7459493193317720059L;
				// highWater only moves forward when this direct write ends past it.
				if(1174260547301708595L * this.flushedPos > this.highWater * -5290086545413914453L) {
					this.highWater = -6864052868671780967L * this.flushedPos;
				}

				long overlapStart = -1L;
				long overlapEnd = -1L;
				// The overlap of the written range with the cached range is found by the same
				// start and end rules as in flushStaged, so cached copies of these offsets get the
				// new bytes.
				if(-5825309593361177935L * this.position >= this.cacheEnd * -6851907837653920915L && this.position * -5825309593361177935L < -1582590597 * this.fillCount + -6851907837653920915L * this.cacheEnd) {
					overlapStart = this.position * -5825309593361177935L;
				} else if(-6851907837653920915L * this.cacheEnd >= this.position * -5825309593361177935L && -6851907837653920915L * this.cacheEnd < length + this.position * -5825309593361177935L) {
					overlapStart = -6851907837653920915L * this.cacheEnd;
				}

				if(this.position * -5825309593361177935L + length > -6851907837653920915L * this.cacheEnd && this.position * -5825309593361177935L + length <= this.cacheEnd * -6851907837653920915L + this.fillCount * -1582590597) {
					overlapEnd = -5825309593361177935L * this.position + length;
				} else if(this.cacheEnd * -6851907837653920915L + -1582590597 * this.fillCount > this.position * -5825309593361177935L && -1582590597 * this.fillCount + -6851907837653920915L * this.cacheEnd <= length + this.position * -5825309593361177935L) {
					overlapEnd = this.cacheEnd * -6851907837653920915L + this.fillCount * -1582590597;
				}

				if(overlapStart > -1L && overlapEnd > overlapStart) {
					// The source offset into src is the overlap start minus the position, plus
					// offset.
					System.arraycopy(src, (int)(overlapStart + offset - this.position * -5825309593361177935L), this.buffer, (int)(overlapStart - -6851907837653920915L * this.cacheEnd), (int)(overlapEnd - overlapStart));
				}

				// position advances only after the store write and the cache update have both
				// completed.
				this.position += length * -7408904139572058543L;
			} else if(length > 0) {
				// When bufferStart tests as -1, the new run begins at the current position.
				if(-1L == this.bufferStart * 6174500122297115795L) {
					this.bufferStart = -211201876809299413L * this.position;
				}

				// Bytes go into staging at the position minus the staged start. That index stays
				// inside staging because the steps above flushed any position outside the run and
				// split any write that would overflow it.
				System.arraycopy(src, offset, this.staging, (int)(this.position * -5825309593361177935L - this.bufferStart * 6174500122297115795L), length);
				this.position += length * -7408904139572058543L;
				// stagedCount rises only when this write ends beyond the old staged end. Rewriting
				// 1010..1020 inside a run of 1000..1050 keeps it at 50.
				if(this.position * -5825309593361177935L - 6174500122297115795L * this.bufferStart > this.stagedCount * 677300503) {
					this.stagedCount = (int)(this.position * -5825309593361177935L - 6174500122297115795L * this.bufferStart) * 843775655;
				}
			}

		} catch (IOException e) {
			// flushedPos is overwritten before the IOException propagates, so the next store
			// access compares against this value to decide whether to seek.
			this.flushedPos = -7459493193317720059L;
			throw e;
		}
	}


	/**
	 * Writes staged bytes to the store and then calls release on it with its own byte argument; a
	 * failing flush skips the release call.
	 */
	public void sync() throws IOException {
		this.flushStaged(910242722);
		this.store.release((byte)-82);
	}

	/**
	 * Writes staged bytes to the store and then calls release on it with its own byte argument; a
	 * failing flush skips the release call.
	 */
	public void finish() throws IOException {
		this.flushStaged(1461705828);
		this.store.release((byte)-79);
	}

	/**
	 * Follows writeRange's order of steps: grow size, flush a run the position has left, top up
	 * and flush a staging that would overflow, write a long remainder straight to the store,
	 * otherwise copy it into staging.
	 */
	public void writeBuffered(byte[] src, int offset, int length) throws IOException {
		try {
			if(length + this.position * -5825309593361177935L > this.size * 1390861569221004347L) {
				this.size = (-5825309593361177935L * this.position + length) * 4174738069302930675L;
			}

			if(-1L != this.bufferStart * 6174500122297115795L && (this.position * -5825309593361177935L < 6174500122297115795L * this.bufferStart || this.position * -5825309593361177935L > this.bufferStart * 6174500122297115795L + 677300503 * this.stagedCount)) {
				flushStaged(653831556);
			}

			if(-1L != this.bufferStart * 6174500122297115795L && this.position * -5825309593361177935L + length > this.staging.length + 6174500122297115795L * this.bufferStart) {
				int room = (int)(this.staging.length - (this.position * -5825309593361177935L - this.bufferStart * 6174500122297115795L));
				System.arraycopy(src, offset, this.staging, (int)(this.position * -5825309593361177935L - this.bufferStart * 6174500122297115795L), room);
				this.position += -7408904139572058543L * room;
				offset += room;
				length -= room;
				this.stagedCount = -1395343557 * this.staging.length;
				flushStaged(2130470435);
			}

			if(length > this.staging.length) {
				if(1174260547301708595L * this.flushedPos != this.position * -5825309593361177935L) {
					this.store.seek(this.position * -5825309593361177935L);
					this.flushedPos = 2490093153367552651L * this.position;
				}

				this.store.writeBytesChecked(src, offset, length, (byte)108);
				this.flushedPos += length * 7459493193317720059L;
				if(1174260547301708595L * this.flushedPos > this.highWater * -5290086545413914453L) {
					this.highWater = -6864052868671780967L * this.flushedPos;
				}

				long overlapStart = -1L;
				long overlapEnd = -1L;
				if(-5825309593361177935L * this.position >= this.cacheEnd * -6851907837653920915L && this.position * -5825309593361177935L < -931291207 * this.fillCount + -6851907837653920915L * this.cacheEnd) {
					overlapStart = this.position * -5825309593361177935L;
				} else if(-6851907837653920915L * this.cacheEnd >= this.position * -5825309593361177935L && -6851907837653920915L * this.cacheEnd < length + this.position * -5825309593361177935L) {
					overlapStart = -6851907837653920915L * this.cacheEnd;
				}

				if(this.position * -5825309593361177935L + length > -6851907837653920915L * this.cacheEnd && this.position * -5825309593361177935L + length <= this.cacheEnd * -6851907837653920915L + this.fillCount * -1582590597) {
					overlapEnd = -5825309593361177935L * this.position + length;
				} else if(this.cacheEnd * -6851907837653920915L + -1047464548 * this.fillCount > this.position * -5825309593361177935L && -670276665 * this.fillCount + -6851907837653920915L * this.cacheEnd <= length + this.position * -5825309593361177935L) {
					overlapEnd = this.cacheEnd * -6851907837653920915L + this.fillCount * -1582590597;
				}

				if(overlapStart > -1L && overlapEnd > overlapStart) {
					System.arraycopy(src, (int)(overlapStart + offset - this.position * -5825309593361177935L), this.buffer, (int)(overlapStart - -6851907837653920915L * this.cacheEnd), (int)(overlapEnd - overlapStart));
				}

				this.position += length * -7408904139572058543L;
			} else if(length > 0) {
				// When bufferStart tests as -1, the staged run begins at the current position.
				if(-1L == this.bufferStart * 6174500122297115795L) {
					this.bufferStart = -211201876809299413L * this.position;
				}

				System.arraycopy(src, offset, this.staging, (int)(this.position * -5825309593361177935L - this.bufferStart * 6174500122297115795L), length);
				this.position += length * -7408904139572058543L;
				if(this.position * -5825309593361177935L - 6174500122297115795L * this.bufferStart > this.stagedCount * -887816463) {
					this.stagedCount = (int)(this.position * -5825309593361177935L - 6174500122297115795L * this.bufferStart) * -268656201;
				}
			}

		} catch (IOException e) {
			// flushedPos is overwritten before the IOException propagates; later store accesses
			// compare against it to decide whether to seek.
			this.flushedPos = -7459493193317720059L;
			throw e;
		}
	}

	/**
	 * Writes staged bytes to the store and then calls release on it with its own byte argument; a
	 * failing flush skips the release call.
	 */
	public void drain() throws IOException {
		this.flushStaged(2061795396);
		this.store.release((byte)-37);
	}

	/**
	 * Same negative-offset check and assignment as seek, without the wrapper; the store is not
	 * touched.
	 */
	public void moveTo(long offset) throws IOException {
		if(offset < 0L) {
			throw new IOException("");
		} else {
			this.position = offset * -7408904139572058543L;
		}
	}

	/**
	 * Follows writeRange's order of steps: grow size, flush a run the position has left, top up
	 * and flush a staging that would overflow, write a long remainder straight to the store,
	 * otherwise copy it into staging.
	 */
	public void writeBytes(byte[] src, int offset, int length) throws IOException {
		try {
			if(length + this.position * -5825309593361177935L > this.size * 1390861569221004347L) {
				this.size = (-5825309593361177935L * this.position + length) * 4174738069302930675L;
			}

			if(-1L != this.bufferStart * 6174500122297115795L && (this.position * -5825309593361177935L < 6174500122297115795L * this.bufferStart || this.position * -5825309593361177935L > this.bufferStart * 6174500122297115795L + 677300503 * this.stagedCount)) {
				flushStaged(1539255183);
			}

			if(-1L != this.bufferStart * 6174500122297115795L && this.position * -5825309593361177935L + length > this.staging.length + 6174500122297115795L * this.bufferStart) {
				int room = (int)(this.staging.length - (this.position * -5825309593361177935L - this.bufferStart * 6174500122297115795L));
				System.arraycopy(src, offset, this.staging, (int)(this.position * -5825309593361177935L - this.bufferStart * 6174500122297115795L), room);
				this.position += -7408904139572058543L * room;
				offset += room;
				length -= room;
				this.stagedCount = -891316507 * this.staging.length;
				flushStaged(934136001);
			}

			if(length > this.staging.length) {
				if(1174260547301708595L * this.flushedPos != this.position * -5825309593361177935L) {
					this.store.seek(this.position * -5825309593361177935L);
					this.flushedPos = 2490093153367552651L * this.position;
				}

				this.store.writeBytesChecked(src, offset, length, (byte)74);
				this.flushedPos += length * 7459493193317720059L;
				if(1174260547301708595L * this.flushedPos > this.highWater * -5290086545413914453L) {
					this.highWater = -6864052868671780967L * this.flushedPos;
				}

				long overlapStart = -1L;
				long overlapEnd = -1L;
				if(-5825309593361177935L * this.position >= this.cacheEnd * -6851907837653920915L && this.position * -5825309593361177935L < -1582590597 * this.fillCount + -6851907837653920915L * this.cacheEnd) {
					overlapStart = this.position * -5825309593361177935L;
				} else if(-6851907837653920915L * this.cacheEnd >= this.position * -5825309593361177935L && -6851907837653920915L * this.cacheEnd < length + this.position * -5825309593361177935L) {
					overlapStart = -6851907837653920915L * this.cacheEnd;
				}

				if(this.position * -5825309593361177935L + length > -6851907837653920915L * this.cacheEnd && this.position * -5825309593361177935L + length <= this.cacheEnd * -6851907837653920915L + this.fillCount * -1582590597) {
					overlapEnd = -5825309593361177935L * this.position + length;
				} else if(this.cacheEnd * -6851907837653920915L + -1582590597 * this.fillCount > this.position * -5825309593361177935L && -1616237111 * this.fillCount + -6851907837653920915L * this.cacheEnd <= length + this.position * -5825309593361177935L) {
					overlapEnd = this.cacheEnd * -6851907837653920915L + this.fillCount * 218320735;
				}

				if(overlapStart > -1L && overlapEnd > overlapStart) {
					System.arraycopy(src, (int)(overlapStart + offset - this.position * -5825309593361177935L), this.buffer, (int)(overlapStart - -6851907837653920915L * this.cacheEnd), (int)(overlapEnd - overlapStart));
				}

				this.position += length * -7408904139572058543L;
			} else if(length > 0) {
				// When bufferStart tests as -1, the staged run begins at the current position.
				if(-1L == this.bufferStart * 6174500122297115795L) {
					this.bufferStart = -211201876809299413L * this.position;
				}

				System.arraycopy(src, offset, this.staging, (int)(this.position * -5825309593361177935L - this.bufferStart * 6174500122297115795L), length);
				this.position += length * -7408904139572058543L;
				if(this.position * -5825309593361177935L - 6174500122297115795L * this.bufferStart > this.stagedCount * 677300503) {
					this.stagedCount = (int)(this.position * -5825309593361177935L - 6174500122297115795L * this.bufferStart) * 1109469667;
				}
			}

		} catch (IOException e) {
			this.flushedPos = -7459493193317720059L;
			throw e;
		}
	}

	/**
	 * Follows writeRange's order of steps: grow size, flush a run the position has left, top up
	 * and flush a staging that would overflow, write a long remainder straight to the store,
	 * otherwise copy it into staging.
	 */
	public void writeChunk(byte[] src, int offset, int length) throws IOException {
		try {
			if(length + this.position * -5825309593361177935L > this.size * 1390861569221004347L) {
				this.size = (-5825309593361177935L * this.position + length) * 4174738069302930675L;
			}

			if(-1L != this.bufferStart * 6174500122297115795L && (this.position * -5825309593361177935L < 6174500122297115795L * this.bufferStart || this.position * -5825309593361177935L > this.bufferStart * 6174500122297115795L + 677300503 * this.stagedCount)) {
				flushStaged(2084857697);
			}

			if(-1L != this.bufferStart * 6174500122297115795L && this.position * -5825309593361177935L + length > this.staging.length + 6174500122297115795L * this.bufferStart) {
				int room = (int)(this.staging.length - (this.position * -5825309593361177935L - this.bufferStart * 6174500122297115795L));
				System.arraycopy(src, offset, this.staging, (int)(this.position * -5825309593361177935L - this.bufferStart * 6174500122297115795L), room);
				this.position += -7408904139572058543L * room;
				offset += room;
				length -= room;
				this.stagedCount = 1832553069 * this.staging.length;
				flushStaged(2091522334);
			}

			if(length > this.staging.length) {
				if(1174260547301708595L * this.flushedPos != this.position * -5825309593361177935L) {
					this.store.seek(this.position * -5825309593361177935L);
					this.flushedPos = 2490093153367552651L * this.position;
				}

				this.store.writeBytesChecked(src, offset, length, (byte)91);
				this.flushedPos += length * 7459493193317720059L;
				if(1174260547301708595L * this.flushedPos > this.highWater * -5290086545413914453L) {
					this.highWater = -6864052868671780967L * this.flushedPos;
				}

				long overlapStart = -1L;
				long overlapEnd = -1L;
				if(-5825309593361177935L * this.position >= this.cacheEnd * -6851907837653920915L && this.position * -5825309593361177935L < -1825177994 * this.fillCount + -6851907837653920915L * this.cacheEnd) {
					overlapStart = this.position * -5825309593361177935L;
				} else if(-6851907837653920915L * this.cacheEnd >= this.position * -5825309593361177935L && -6851907837653920915L * this.cacheEnd < length + this.position * -5825309593361177935L) {
					overlapStart = -6851907837653920915L * this.cacheEnd;
				}

				if(this.position * -5825309593361177935L + length > -6851907837653920915L * this.cacheEnd && this.position * -5825309593361177935L + length <= this.cacheEnd * -6851907837653920915L + this.fillCount * 798279569) {
					overlapEnd = -5825309593361177935L * this.position + length;
				} else if(this.cacheEnd * -6851907837653920915L + 981345387 * this.fillCount > this.position * -5825309593361177935L && -1967976935 * this.fillCount + -6851907837653920915L * this.cacheEnd <= length + this.position * -5825309593361177935L) {
					overlapEnd = this.cacheEnd * -6851907837653920915L + this.fillCount * -1582590597;
				}

				if(overlapStart > -1L && overlapEnd > overlapStart) {
					System.arraycopy(src, (int)(overlapStart + offset - this.position * -5825309593361177935L), this.buffer, (int)(overlapStart - -6851907837653920915L * this.cacheEnd), (int)(overlapEnd - overlapStart));
				}

				this.position += length * -7408904139572058543L;
			} else if(length > 0) {
				// When bufferStart tests as -1, the staged run begins at the current position.
				if(-1L == this.bufferStart * 6174500122297115795L) {
					this.bufferStart = -211201876809299413L * this.position;
				}

				System.arraycopy(src, offset, this.staging, (int)(this.position * -5825309593361177935L - this.bufferStart * 6174500122297115795L), length);
				this.position += length * -7408904139572058543L;
				if(this.position * -5825309593361177935L - 6174500122297115795L * this.bufferStart > this.stagedCount * 677300503) {
					this.stagedCount = (int)(this.position * -5825309593361177935L - 6174500122297115795L * this.bufferStart) * 843775655;
				}
			}

		} catch (IOException e) {
			this.flushedPos = -7459493193317720059L;
			throw e;
		}
	}

	/**
	 * Same negative-offset check and assignment as seek, without the wrapper; the store is not
	 * touched.
	 */
	public void jumpTo(long offset) throws IOException {
		if(offset < 0L) {
			throw new IOException("");
		} else {
			this.position = offset * -7408904139572058543L;
		}
	}

	/**
	 * Returns the same logical size as getSize, without the wrapper, so it also counts bytes still
	 * in staging.
	 */
	public long getLength() {
		return 1390861569221004347L * this.size;
	}

	/**
	 * Returns the same logical size as getSize, without the wrapper.
	 */
	public long getTotalSize() {
		return 1390861569221004347L * this.size;
	}

	/**
	 * Returns the same logical size as getSize, without the wrapper.
	 */
	public long getTotal() {
		return 1390861569221004347L * this.size;
	}

	public static File fileOf(BlockFile blockFile, int guard) {
		if(blockFile == null) {
			return blockFile.getFile(guard);
		}

		// For a non-null blockFile this makes the same store.getFile call as the instance method
		// getFile.
		try {
			return blockFile.store.getFile(182829404);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vv.ac(" + ')');
		}
	}

	/**
	 * Returns the same logical size as getSize, without the wrapper.
	 */
	public long getByteCount() {
		return 1390861569221004347L * this.size;
	}

	/**
	 * Follows the steps of writeRange on blockFile.
	 */
	public static void writeTo(BlockFile blockFile, byte[] src, int offset, int length) throws IOException {
		if(blockFile == null) {
			blockFile.getTotalSize();
		}

		try {
			if(length + blockFile.position * -5825309593361177935L > blockFile.size * 1390861569221004347L) {
				blockFile.size = (-5825309593361177935L * blockFile.position + length) * 4174738069302930675L;
			}

			if(-1L != blockFile.bufferStart * 6174500122297115795L && (blockFile.position * -5825309593361177935L < 6174500122297115795L * blockFile.bufferStart || blockFile.position * -5825309593361177935L > blockFile.bufferStart * 6174500122297115795L + -586794711 * blockFile.stagedCount)) {
				blockFile.flushStaged(350847076);
			}

			if(-1L != blockFile.bufferStart * 6174500122297115795L && blockFile.position * -5825309593361177935L + length > blockFile.staging.length + 6174500122297115795L * blockFile.bufferStart) {
				int room = (int)(blockFile.staging.length - (blockFile.position * -5825309593361177935L - blockFile.bufferStart * 6174500122297115795L));
				System.arraycopy(src, offset, blockFile.staging, (int)(blockFile.position * -5825309593361177935L - blockFile.bufferStart * 6174500122297115795L), room);
				blockFile.position += -7408904139572058543L * room;
				offset += room;
				length -= room;
				blockFile.stagedCount = 843775655 * blockFile.staging.length;
				blockFile.flushStaged(474467378);
			}

			// Any bytes that were staged have been written out by one of the flushStaged calls
			// above before this direct write runs.
			if(length > blockFile.staging.length) {
				if(1174260547301708595L * blockFile.flushedPos != blockFile.position * -5825309593361177935L) {
					blockFile.store.seek(blockFile.position * -5825309593361177935L);
					blockFile.flushedPos = 2490093153367552651L * blockFile.position;
				}

				blockFile.store.writeBytesChecked(src, offset, length, (byte)18);
				blockFile.flushedPos += length * 7459493193317720059L;
				if(1174260547301708595L * blockFile.flushedPos > blockFile.highWater * -5290086545413914453L) {
					blockFile.highWater = -6864052868671780967L * blockFile.flushedPos;
				}

				long overlapStart = -1L;
				long overlapEnd = -1L;
				if(-5825309593361177935L * blockFile.position >= blockFile.cacheEnd * -6851907837653920915L && blockFile.position * -5825309593361177935L < -2011080175 * blockFile.fillCount + -6851907837653920915L * blockFile.cacheEnd) {
					overlapStart = blockFile.position * -5825309593361177935L;
				} else if(-6851907837653920915L * blockFile.cacheEnd >= blockFile.position * -5825309593361177935L && -6851907837653920915L * blockFile.cacheEnd < length + blockFile.position * -5825309593361177935L) {
					overlapStart = -6851907837653920915L * blockFile.cacheEnd;
				}

				if(blockFile.position * -5825309593361177935L + length > -6851907837653920915L * blockFile.cacheEnd && blockFile.position * -5825309593361177935L + length <= blockFile.cacheEnd * -6851907837653920915L + blockFile.fillCount * -1582590597) {
					overlapEnd = -5825309593361177935L * blockFile.position + length;
				} else if(blockFile.cacheEnd * -6851907837653920915L + -1582590597 * blockFile.fillCount > blockFile.position * -5825309593361177935L && -1582590597 * blockFile.fillCount + -6851907837653920915L * blockFile.cacheEnd <= length + blockFile.position * -5825309593361177935L) {
					overlapEnd = blockFile.cacheEnd * -6851907837653920915L + blockFile.fillCount * -1582590597;
				}

				if(overlapStart > -1L && overlapEnd > overlapStart) {
					System.arraycopy(src, (int)(overlapStart + offset - blockFile.position * -5825309593361177935L), blockFile.buffer, (int)(overlapStart - -6851907837653920915L * blockFile.cacheEnd), (int)(overlapEnd - overlapStart));
				}

				// As in writeRange, the position moves only after the store write and the cache
				// update.
				blockFile.position += length * -7408904139572058543L;
			} else if(length > 0) {
				if(-1L == blockFile.bufferStart * 6174500122297115795L) {
					blockFile.bufferStart = -211201876809299413L * blockFile.position;
				}

				System.arraycopy(src, offset, blockFile.staging, (int)(blockFile.position * -5825309593361177935L - blockFile.bufferStart * 6174500122297115795L), length);
				blockFile.position += length * -7408904139572058543L;
				if(blockFile.position * -5825309593361177935L - 6174500122297115795L * blockFile.bufferStart > blockFile.stagedCount * -1403616643) {
					blockFile.stagedCount = (int)(blockFile.position * -5825309593361177935L - 6174500122297115795L * blockFile.bufferStart) * 843775655;
				}
			}

		} catch (IOException e) {
			blockFile.flushedPos = -7459493193317720059L;
			throw e;
		}
	}

	/**
	 * Follows the steps of writeRange. Any guard other than -1828857789 runs normally; that value
	 * throws or returns early.
	 */
	public void writeFrom(byte[] src, int offset, int length, int guard) throws IOException {
		try {
			try {
				if(length + this.position * -5825309593361177935L > this.size * 1390861569221004347L) {
					if(guard == -1828857789) {
						throw new IllegalStateException();
					}

					this.size = (-5825309593361177935L * this.position + length) * 4174738069302930675L;
				}

				if(-1L != this.bufferStart * 6174500122297115795L) {
					if(guard == -1828857789) {
						throw new IllegalStateException();
					}

					if(this.position * -5825309593361177935L >= 6174500122297115795L * this.bufferStart) {
						if(guard == -1828857789) {
							throw new IllegalStateException();
						}

						if(this.position * -5825309593361177935L > this.bufferStart * 6174500122297115795L + 677300503 * this.stagedCount) {
							if(guard == -1828857789) {
								throw new IllegalStateException();
							}

							flushStaged(1725984290);
						}
					} else {
						flushStaged(1725984290);
					}
				}

				if(-1L != this.bufferStart * 6174500122297115795L) {
					if(guard == -1828857789) {
						throw new IllegalStateException();
					}

					if(this.position * -5825309593361177935L + length > this.staging.length + 6174500122297115795L * this.bufferStart) {
						if(guard == -1828857789) {
							return;
						}

						int room = (int)(this.staging.length - (this.position * -5825309593361177935L - this.bufferStart * 6174500122297115795L));
						System.arraycopy(src, offset, this.staging, (int)(this.position * -5825309593361177935L - this.bufferStart * 6174500122297115795L), room);
						this.position += -7408904139572058543L * room;
						offset += room;
						length -= room;
						this.stagedCount = 843775655 * this.staging.length;
						flushStaged(350083994);
					}
				}

				if(length > this.staging.length) {
					if(1174260547301708595L * this.flushedPos != this.position * -5825309593361177935L) {
						if(guard == -1828857789) {
							throw new IllegalStateException();
						}

						this.store.seek(this.position * -5825309593361177935L);
						this.flushedPos = 2490093153367552651L * this.position;
					}

					this.store.writeBytesChecked(src, offset, length, (byte)88);
					this.flushedPos += length * 7459493193317720059L;
					if(1174260547301708595L * this.flushedPos > this.highWater * -5290086545413914453L) {
						if(guard == -1828857789) {
							throw new IllegalStateException();
						}

						this.highWater = -6864052868671780967L * this.flushedPos;
					}

					long overlapStart = -1L;
					long overlapEnd = -1L;
					// Same overlap rules as writeRange, written as labelled blocks: a break skips
					// the second candidate once the first test has set the bound.
					startFound: {
						if(-5825309593361177935L * this.position >= this.cacheEnd * -6851907837653920915L) {
							if(guard == -1828857789) {
								throw new IllegalStateException();
							}

							if(this.position * -5825309593361177935L < -1582590597 * this.fillCount + -6851907837653920915L * this.cacheEnd) {
								overlapStart = this.position * -5825309593361177935L;
								break startFound;
							}
						}

						if(-6851907837653920915L * this.cacheEnd >= this.position * -5825309593361177935L) {
							if(guard == -1828857789) {
								throw new IllegalStateException();
							}

							if(-6851907837653920915L * this.cacheEnd < length + this.position * -5825309593361177935L) {
								if(guard == -1828857789) {
									throw new IllegalStateException();
								}

								overlapStart = -6851907837653920915L * this.cacheEnd;
							}
						}
					}

					// The end bound is the write's end if it lies inside the cached range,
					// otherwise the cache end if that lies inside the written range.
					endFound: {
						if(this.position * -5825309593361177935L + length > -6851907837653920915L * this.cacheEnd) {
							if(guard == -1828857789) {
								return;
							}

							if(this.position * -5825309593361177935L + length <= this.cacheEnd * -6851907837653920915L + this.fillCount * -1582590597) {
								if(guard == -1828857789) {
									throw new IllegalStateException();
								}

								overlapEnd = -5825309593361177935L * this.position + length;
								break endFound;
							}
						}

						if(this.cacheEnd * -6851907837653920915L + -1582590597 * this.fillCount > this.position * -5825309593361177935L) {
							if(guard == -1828857789) {
								throw new IllegalStateException();
							}

							if(-1582590597 * this.fillCount + -6851907837653920915L * this.cacheEnd <= length + this.position * -5825309593361177935L) {
								if(guard == -1828857789) {
									throw new IllegalStateException();
								}

								overlapEnd = this.cacheEnd * -6851907837653920915L + this.fillCount * -1582590597;
							}
						}
					}

					if(overlapStart > -1L) {
						if(guard == -1828857789) {
							return;
						}

						if(overlapEnd > overlapStart) {
							System.arraycopy(src, (int)(overlapStart + offset - this.position * -5825309593361177935L), this.buffer, (int)(overlapStart - -6851907837653920915L * this.cacheEnd), (int)(overlapEnd - overlapStart));
						}
					}

					// The position moves past the whole direct write only after the store write
					// and the cache update.
					this.position += length * -7408904139572058543L;
				} else if(length > 0) {
					if(guard == -1828857789) {
						throw new IllegalStateException();
					}

					if(-1L == this.bufferStart * 6174500122297115795L) {
						if(guard == -1828857789) {
							throw new IllegalStateException();
						}

						// When bufferStart tests as -1, the staged run begins at the current
						// position.
						this.bufferStart = -211201876809299413L * this.position;
					}

					System.arraycopy(src, offset, this.staging, (int)(this.position * -5825309593361177935L - this.bufferStart * 6174500122297115795L), length);
					this.position += length * -7408904139572058543L;
					if(this.position * -5825309593361177935L - 6174500122297115795L * this.bufferStart > this.stagedCount * 677300503) {
						if(guard == -1828857789) {
							throw new IllegalStateException();
						}

						this.stagedCount = (int)(this.position * -5825309593361177935L - 6174500122297115795L * this.bufferStart) * 843775655;
					}
				}

			} catch (IOException e) {
				// flushedPos is overwritten before the IOException propagates; later store
				// accesses compare against it to decide whether to seek.
				this.flushedPos = -7459493193317720059L;
				throw e;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vv.as(" + ')');
		}
	}

	/**
	 * Reloads the read cache at the position. The fill count is reset, the cache start is set to
	 * the position, and the method reads until buffer is full or the store returns -1. Previous
	 * cache content is discarded. Staged bytes are not merged here; readers overlay them
	 * afterwards. guard must be 0, since any other value throws or returns early.
	 */
	public static void fillBuffer(BlockFile blockFile, byte guard) throws IOException {
		if(blockFile == null) {
			blockFile.refill(guard);
			return;
		}

		try {
			// fillCount drops to 0 first, so if the seek throws, the cache reads as empty instead
			// of pairing the old bytes with a new start.
			blockFile.fillCount = 0;
			if(blockFile.flushedPos * 1174260547301708595L != -5825309593361177935L * blockFile.position) {
				if(guard != 0) {
					throw new IllegalStateException();
				}

				blockFile.store.seek(blockFile.position * -5825309593361177935L);
				blockFile.flushedPos = blockFile.position * 2490093153367552651L;
			}

			// cacheEnd is set before reading, so buffer[0] maps to the position even when the file
			// yields nothing; fillCount then stays 0 and every later cache lookup misses.
			blockFile.cacheEnd = -3885285813167784491L * blockFile.position;

			while(-1582590597 * blockFile.fillCount < blockFile.buffer.length) {
				int request = blockFile.buffer.length - -1582590597 * blockFile.fillCount;
				// Caps a single store read. With a 300000000-byte buffer and nothing filled, the
				// first request is 200000000 and the next is 100000000.
				if(request > 200000000) {
					if(guard != 0) {
						throw new IllegalStateException();
					}

					request = 200000000;
				}

				// Each read lands after the bytes already filled, so short reads accumulate until
				// the buffer is full.
				int read = blockFile.store.readChecked(blockFile.buffer, -1582590597 * blockFile.fillCount, request, (byte)14);
				// At end of file the loop stops with a partly filled cache; callers limit their
				// copies to fillCount.
				if(read == -1) {
					if(guard != 0) {
						return;
					}
					break;
				}

				// flushedPos follows every byte read, so a following read or write sees the
				// store's true offset and can skip its seek.
				blockFile.flushedPos += read * 7459493193317720059L;
				blockFile.fillCount += read * -888995405;
			}

			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vv.ao(" + ')');
		}
	}

	/**
	 * Same steps as readFully, without the guard gate.
	 */
	public void readRange(byte[] dest, int offset, int length) throws IOException {
		try {
			if(length + offset > dest.length) {
				throw new ArrayIndexOutOfBoundsException(offset + length - dest.length);
			}

			// The fast path needs the whole request inside the staged run. A request that runs
			// even one byte past the staged end goes through the cache and file steps, and the
			// overlay afterwards restores the staged part.
			if(-1L != 6174500122297115795L * this.bufferStart && -5825309593361177935L * this.position >= 6174500122297115795L * this.bufferStart && length + -5825309593361177935L * this.position <= 677300503 * this.stagedCount + this.bufferStart * 6174500122297115795L) {
				System.arraycopy(this.staging, (int)(this.position * -5825309593361177935L - this.bufferStart * 6174500122297115795L), dest, offset, length);
				this.position += -7408904139572058543L * length;
				return;
			}

			// These copies of the original request feed the overlay, which runs after position,
			// offset and length have moved.
			long requestPos = this.position * -5825309593361177935L;
			int requestOffset = offset;
			int requestLength = length;
			// Serves the front of the request from the cache when the position lies inside the
			// cached range, capped at length.
			if(this.position * -5825309593361177935L >= this.cacheEnd * -6851907837653920915L && -5825309593361177935L * this.position < -6851907837653920915L * this.cacheEnd + -1582590597 * this.fillCount) {
				int available = (int)(this.fillCount * -1582590597 - (this.position * -5825309593361177935L - this.cacheEnd * -6851907837653920915L));
				if(available > length) {
					available = length;
				}

				System.arraycopy(this.buffer, (int)(-5825309593361177935L * this.position - this.cacheEnd * -6851907837653920915L), dest, offset, available);
				this.position += -7408904139572058543L * available;
				offset += available;
				length -= available;
			}

			// With a 4096-byte cache, a 5000-byte remainder is read directly into dest and leaves
			// the cache as it was, while 4000 bytes refill the cache and are copied from it.
			if(length > this.buffer.length) {
				this.store.seek(-5825309593361177935L * this.position);
				this.flushedPos = this.position * 2490093153367552651L;

				int read;
				while(length > 0) {
					read = this.store.readChecked(dest, offset, length, (byte)14);
					if(read == -1) {
						break;
					}

					this.flushedPos += read * 7459493193317720059L;
					this.position += read * -7408904139572058543L;
					offset += read;
					length -= read;
				}
			} else if(length > 0) {
				// fillBuffer drops the old cache contents even when part of this request was just
				// served from them.
				fillBuffer(this, (byte)0);
				int chunk = length;
				if(chunk > -1582590597 * this.fillCount) {
					chunk = -1582590597 * this.fillCount;
				}

				System.arraycopy(this.buffer, 0, dest, offset, chunk);
				offset += chunk;
				length -= chunk;
				this.position += chunk * -7408904139572058543L;
			}

			if(-1L != 6174500122297115795L * this.bufferStart) {
				// Zero-filling happens only when bytes are still missing and the staged run begins
				// after the position, so the gap between the file's end and the staged start reads
				// as zeros.
				if(6174500122297115795L * this.bufferStart > -5825309593361177935L * this.position && length > 0) {
					int gapEnd = offset + (int)(this.bufferStart * 6174500122297115795L - -5825309593361177935L * this.position);
					if(gapEnd > length + offset) {
						gapEnd = length + offset;
					}

					while(offset < gapEnd) {
						dest[offset++] = 0;
						--length;
						this.position += -7408904139572058543L;
					}
				}

				long overlapStart = -1L;
				long overlapEnd = -1L;
				// Overlap start is the staged start inside the request, else the request start
				// inside the staged run; the end follows the same pattern with the two ends.
				if(6174500122297115795L * this.bufferStart >= requestPos && this.bufferStart * 6174500122297115795L < requestLength + requestPos) {
					overlapStart = 6174500122297115795L * this.bufferStart;
				} else if(requestPos >= 6174500122297115795L * this.bufferStart && requestPos < this.bufferStart * 6174500122297115795L + 677300503 * this.stagedCount) {
					overlapStart = requestPos;
				}

				if(6174500122297115795L * this.bufferStart + this.stagedCount * 677300503 > requestPos && 677300503 * this.stagedCount + this.bufferStart * 6174500122297115795L <= requestLength + requestPos) {
					overlapEnd = 6174500122297115795L * this.bufferStart + 677300503 * this.stagedCount;
				} else if(requestPos + requestLength > this.bufferStart * 6174500122297115795L && requestLength + requestPos <= this.bufferStart * 6174500122297115795L + 677300503 * this.stagedCount) {
					overlapEnd = requestLength + requestPos;
				}

				// The destination index maps the overlap back onto the original request. For a
				// request of 90..130 with requestOffset 5, staged bytes from offset 120 land at
				// dest[35].
				if(overlapStart > -1L && overlapEnd > overlapStart) {
					System.arraycopy(this.staging, (int)(overlapStart - this.bufferStart * 6174500122297115795L), dest, (int)(overlapStart - requestPos) + requestOffset, (int)(overlapEnd - overlapStart));
					if(overlapEnd > -5825309593361177935L * this.position) {
						length = (int)(length - (overlapEnd - this.position * -5825309593361177935L));
						// The position jumps to the overlap end only when the overlay reached
						// beyond bytes already read.
						this.position = -7408904139572058543L * overlapEnd;
					}
				}
			}
		} catch (IOException e) {
			// flushedPos is overwritten before the IOException propagates; later store accesses
			// compare against it to decide whether to seek.
			this.flushedPos = -7459493193317720059L;
			throw e;
		}

		// Any bytes still missing after the cache, the file, the zero-fill and the overlay become
		// EOFException; the position has already moved past the bytes that were delivered.
		if(length > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Same steps as readFully, without the guard gate.
	 */
	public void readChunk(byte[] dest, int offset, int length) throws IOException {
		try {
			if(length + offset > dest.length) {
				throw new ArrayIndexOutOfBoundsException(offset + length - dest.length);
			}

			// A request lying wholly inside the staged run is copied from staging and returns at
			// once.
			if(-1L != 6174500122297115795L * this.bufferStart && -5825309593361177935L * this.position >= 6174500122297115795L * this.bufferStart && length + -5825309593361177935L * this.position <= 677300503 * this.stagedCount + this.bufferStart * 6174500122297115795L) {
				System.arraycopy(this.staging, (int)(this.position * -5825309593361177935L - this.bufferStart * 6174500122297115795L), dest, offset, length);
				this.position += -7408904139572058543L * length;
				return;
			}

			long requestPos = this.position * -5825309593361177935L;
			int requestOffset = offset;
			int requestLength = length;
			// Example: a cache of 0..512 with the position at 500 and 64 bytes wanted serves 12
			// bytes here and leaves 52 for the steps below.
			if(this.position * -5825309593361177935L >= this.cacheEnd * -6851907837653920915L && -5825309593361177935L * this.position < -6851907837653920915L * this.cacheEnd + -1582590597 * this.fillCount) {
				int available = (int)(this.fillCount * -1582590597 - (this.position * -5825309593361177935L - this.cacheEnd * -6851907837653920915L));
				if(available > length) {
					available = length;
				}

				System.arraycopy(this.buffer, (int)(-5825309593361177935L * this.position - this.cacheEnd * -6851907837653920915L), dest, offset, available);
				this.position += -7408904139572058543L * available;
				offset += available;
				length -= available;
			}

			// Remainders longer than the cache bypass it, so one large read does not evict what
			// the cache holds.
			if(length > this.buffer.length) {
				this.store.seek(-5825309593361177935L * this.position);
				this.flushedPos = this.position * 2490093153367552651L;

				int read;
				while(length > 0) {
					// Each store read moves flushedPos along with position, so a following
					// fillBuffer or write finds that no seek is needed.
					read = this.store.readChecked(dest, offset, length, (byte)14);
					if(read == -1) {
						break;
					}

					this.flushedPos += read * 7459493193317720059L;
					this.position += read * -7408904139572058543L;
					offset += read;
					length -= read;
				}
			} else if(length > 0) {
				// The refill starts at the position reached after any cache hit, so the remaining
				// bytes begin at buffer[0].
				fillBuffer(this, (byte)0);
				int chunk = length;
				if(chunk > -1582590597 * this.fillCount) {
					chunk = -1582590597 * this.fillCount;
				}

				System.arraycopy(this.buffer, 0, dest, offset, chunk);
				offset += chunk;
				length -= chunk;
				this.position += chunk * -7408904139572058543L;
			}

			if(-1L != 6174500122297115795L * this.bufferStart) {
				// Zero-filling needs both a shortfall and a staged run beginning after the
				// position.
				if(6174500122297115795L * this.bufferStart > -5825309593361177935L * this.position && length > 0) {
					int gapEnd = offset + (int)(this.bufferStart * 6174500122297115795L - -5825309593361177935L * this.position);
					if(gapEnd > length + offset) {
						gapEnd = length + offset;
					}

					// For example, with 10 bytes still wanted at position 500 and staging starting
					// at 505, five zeros are written and the position reaches 505, where the
					// overlay supplies the rest.
					while(offset < gapEnd) {
						dest[offset++] = 0;
						--length;
						this.position += -7408904139572058543L;
					}
				}

				long overlapStart = -1L;
				long overlapEnd = -1L;
				if(6174500122297115795L * this.bufferStart >= requestPos && this.bufferStart * 6174500122297115795L < requestLength + requestPos) {
					overlapStart = 6174500122297115795L * this.bufferStart;
				} else if(requestPos >= 6174500122297115795L * this.bufferStart && requestPos < this.bufferStart * 6174500122297115795L + 677300503 * this.stagedCount) {
					overlapStart = requestPos;
				}

				if(6174500122297115795L * this.bufferStart + this.stagedCount * 677300503 > requestPos && 677300503 * this.stagedCount + this.bufferStart * 6174500122297115795L <= requestLength + requestPos) {
					overlapEnd = 6174500122297115795L * this.bufferStart + 677300503 * this.stagedCount;
				} else if(requestPos + requestLength > this.bufferStart * 6174500122297115795L && requestLength + requestPos <= this.bufferStart * 6174500122297115795L + 677300503 * this.stagedCount) {
					overlapEnd = requestLength + requestPos;
				}

				if(overlapStart > -1L && overlapEnd > overlapStart) {
					System.arraycopy(this.staging, (int)(overlapStart - this.bufferStart * 6174500122297115795L), dest, (int)(overlapStart - requestPos) + requestOffset, (int)(overlapEnd - overlapStart));
					// Overlay bytes already counted by an earlier step do not reduce length again;
					// only the part beyond the current position does.
					if(overlapEnd > -5825309593361177935L * this.position) {
						length = (int)(length - (overlapEnd - this.position * -5825309593361177935L));
						this.position = -7408904139572058543L * overlapEnd;
					}
				}
			}
		} catch (IOException e) {
			this.flushedPos = -7459493193317720059L;
			throw e;
		}

		// A remaining shortfall means neither the file nor staging covered the request, and it
		// becomes EOFException.
		if(length > 0) {
			throw new EOFException();
		}
	}

	/**
	 * cacheSize sets the read cache size and stagingSize the staging capacity; negative sizes throw
	 * NegativeArraySizeException. A size of 0 sends every read or write of at least one byte down
	 * the direct-to-file path. Size and highWater both start from the file's length, and the
	 * position starts at 0.
	 */
	public BlockFile(AccessFile accessFile, int cacheSize, int stagingSize) throws IOException {
		this.bufferStart = 3680474232575583845L;

		this.stagedCount = 0;
		this.store = accessFile;
		this.size = (this.highWater = accessFile.getLengthChecked(-1823648062) * 9136791345330272771L) * -70486154236098991L;

		// These arrays are allocated only here, so every later size decision compares against
		// lengths that stay fixed for the object's life.
		this.buffer = new byte[cacheSize];
		this.staging = new byte[stagingSize];
		// The position starts at 0 whatever the file length is, so reads and writes begin at the
		// start of the file unless a seek comes first.
		this.position = 0L;
	}

	/**
	 * Writes staged bytes to the store and then calls release on it with its own byte argument; a
	 * failing flush skips the release call.
	 */
	public void persist() throws IOException {
		this.flushStaged(1499714634);
		this.store.release((byte)-62);
	}

	/**
	 * Same steps as flushStaged without the guard checks or the RuntimeException wrapping: write
	 * the run, update flushedPos and highWater, mirror it into the cache, then reset bufferStart
	 * and stagedCount.
	 */
	void flushPending() throws IOException {
		if(-1L != this.bufferStart * 6174500122297115795L) {
			if(6174500122297115795L * this.bufferStart != this.flushedPos * 1174260547301708595L) {
				this.store.seek(this.bufferStart * 6174500122297115795L);
				this.flushedPos = 7204188708021086497L * this.bufferStart;
			}

			this.store.writeBytesChecked(this.staging, 0, this.stagedCount * 677300503, (byte)20);
			this.flushedPos += 4677003678063227533L * this.stagedCount;
			if(1174260547301708595L * this.flushedPos > this.highWater * -5290086545413914453L) {
				this.highWater = -6864052868671780967L * this.flushedPos;
			}

			long overlapStart = -1L;
			long overlapEnd = -1L;
			if(6174500122297115795L * this.bufferStart >= -6851907837653920915L * this.cacheEnd && this.bufferStart * 6174500122297115795L < -1582590597 * this.fillCount + -6851907837653920915L * this.cacheEnd) {
				overlapStart = this.bufferStart * 6174500122297115795L;
			} else if(this.cacheEnd * -6851907837653920915L >= 6174500122297115795L * this.bufferStart && -6851907837653920915L * this.cacheEnd < 677300503 * this.stagedCount + 6174500122297115795L * this.bufferStart) {
				overlapStart = -6851907837653920915L * this.cacheEnd;
			}

			if(677300503 * this.stagedCount + this.bufferStart * 6174500122297115795L > -6851907837653920915L * this.cacheEnd && this.bufferStart * 6174500122297115795L + 677300503 * this.stagedCount <= this.cacheEnd * -6851907837653920915L + -1582590597 * this.fillCount) {
				overlapEnd = this.stagedCount * 677300503 + 6174500122297115795L * this.bufferStart;
			} else if(-6851907837653920915L * this.cacheEnd + -1582590597 * this.fillCount > this.bufferStart * 6174500122297115795L && -6851907837653920915L * this.cacheEnd + -1582590597 * this.fillCount <= this.stagedCount * 677300503 + this.bufferStart * 6174500122297115795L) {
				overlapEnd = -1582590597 * this.fillCount + -6851907837653920915L * this.cacheEnd;
			}

			// Both bounds must be set and the range non-empty; a staged run that only touches the
			// cache at an edge copies nothing.
			if(overlapStart > -1L && overlapEnd > overlapStart) {
				System.arraycopy(this.staging, (int)(overlapStart - this.bufferStart * 6174500122297115795L), this.buffer, (int)(overlapStart - -6851907837653920915L * this.cacheEnd), (int)(overlapEnd - overlapStart));
			}

			this.bufferStart = 3680474232575583845L;
			this.stagedCount = 0;
		}
	}

	/**
	 * Static form of seek for blockFile: a negative offset throws IOException, otherwise only the
	 * position changes and the store is not touched.
	 */
	public static void seekFor(BlockFile blockFile, long offset) throws IOException {
		if(blockFile == null) {
			blockFile.persist();
		}

		if(offset < 0L) {
			throw new IOException("");
		} else {
			blockFile.position = offset * -7408904139572058543L;
		}
	}

	/**
	 * Same steps as flushStaged without the guard checks or the RuntimeException wrapping: write
	 * the run, update flushedPos and highWater, mirror it into the cache, then reset bufferStart
	 * and stagedCount.
	 */
	void flushQueued() throws IOException {
		if(-1L != this.bufferStart * 6174500122297115795L) {
			if(6174500122297115795L * this.bufferStart != this.flushedPos * 1174260547301708595L) {
				this.store.seek(this.bufferStart * 6174500122297115795L);
				this.flushedPos = 7204188708021086497L * this.bufferStart;
			}

			this.store.writeBytesChecked(this.staging, 0, this.stagedCount * 677300503, (byte)79);
			this.flushedPos += 4677003678063227533L * this.stagedCount;
			if(1174260547301708595L * this.flushedPos > this.highWater * -5290086545413914453L) {
				this.highWater = -6864052868671780967L * this.flushedPos;
			}

			long overlapStart = -1L;
			long overlapEnd = -1L;
			if(6174500122297115795L * this.bufferStart >= -6851907837653920915L * this.cacheEnd && this.bufferStart * 6174500122297115795L < -1582590597 * this.fillCount + -6851907837653920915L * this.cacheEnd) {
				overlapStart = this.bufferStart * 6174500122297115795L;
			} else if(this.cacheEnd * -6851907837653920915L >= 6174500122297115795L * this.bufferStart && -6851907837653920915L * this.cacheEnd < 677300503 * this.stagedCount + 6174500122297115795L * this.bufferStart) {
				overlapStart = -6851907837653920915L * this.cacheEnd;
			}

			if(677300503 * this.stagedCount + this.bufferStart * 6174500122297115795L > -6851907837653920915L * this.cacheEnd && this.bufferStart * 6174500122297115795L + 677300503 * this.stagedCount <= this.cacheEnd * -6851907837653920915L + -1582590597 * this.fillCount) {
				overlapEnd = this.stagedCount * 677300503 + 6174500122297115795L * this.bufferStart;
			} else if(-6851907837653920915L * this.cacheEnd + -1582590597 * this.fillCount > this.bufferStart * 6174500122297115795L && -6851907837653920915L * this.cacheEnd + -1582590597 * this.fillCount <= this.stagedCount * 677300503 + this.bufferStart * 6174500122297115795L) {
				overlapEnd = -1582590597 * this.fillCount + -6851907837653920915L * this.cacheEnd;
			}

			// The source index is measured from the staged start and the destination index from
			// the cache start, as in flushStaged.
			if(overlapStart > -1L && overlapEnd > overlapStart) {
				System.arraycopy(this.staging, (int)(overlapStart - this.bufferStart * 6174500122297115795L), this.buffer, (int)(overlapStart - -6851907837653920915L * this.cacheEnd), (int)(overlapEnd - overlapStart));
			}

			this.bufferStart = 3680474232575583845L;
			this.stagedCount = 0;
		}
	}

	/**
	 * Returns whatever the store's getFile gives for a fixed argument; the guard parameter is not
	 * used.
	 */
	public final File getFile(int guard) {
		try {
			return this.store.getFile(182829404);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vv.ac(" + ')');
		}
	}

	/**
	 * Clears stagedCount, seeks the store when the position and bufferStart disagree, then reads
	 * from the store into staging until stagedCount reaches staging.length or the store returns
	 * -1. RuntimeExceptions are wrapped, and every Throwable, IOException included, leaves through
	 * rethrowUnchecked, so the method declares no checked exceptions.
	 */
	void refill(byte guard) {
		try {
			try {
				this.stagedCount = 0;
				if(this.position * 1174260547301708595L != -5825309593361177935L * this.bufferStart) {
					if(guard != 0) {
						throw new IllegalStateException();
					}

					this.store.seek(this.cacheEnd * -5825309593361177935L);
					this.size = this.cacheEnd * 2490093153367552651L;
				}

				this.bufferStart = -3885285813167784491L * this.cacheEnd;

				while(-1582590597 * this.stagedCount < this.staging.length) {
					int request = this.buffer.length - -1582590597 * this.stagedCount;
					if(request > 200000000) {
						if(guard != 0) {
							throw new IllegalStateException();
						}

						request = 200000000;
					}

					int read = this.store.readChecked(this.staging, -1582590597 * this.stagedCount, request, (byte)14);
					if(read == -1) {
						if(guard != 0) {
							return;
						}
						break;
					}

					this.highWater = this.position + read * 7459493193317720059L;
					this.stagedCount = this.fillCount + read * -888995405;
				}

				return;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "vv.ao(" + ')');
			}
		} catch (Throwable t) {
			// rethrows checked exceptions without declaring them
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * The cast to T is unchecked and erased, so the original Throwable is thrown unchanged. At the
	 * call site T is inferred as an unchecked type, so Java's checked-exception rules ask for no
	 * throws clause. The RuntimeException return type lets callers write throw
	 * rethrowUnchecked(t), which marks that path as ending.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
		throw (T)t;
	}
}
