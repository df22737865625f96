/*
 * Stores variable-length records as chains of 520-byte blocks in a data file, and keeps a 6-byte
 * entry per record id in an index file that holds the record's length (3 bytes) and first block
 * number (3 bytes). Each block starts with a header that repeats the record id, the chunk's place
 * in the chain, the next block number and a store byte, followed by the chunk's payload. Writers
 * first try to overwrite the blocks of the chain the index names, and if that fails they append a
 * new chain past the end of the data file. Readers walk the chain from the index entry and return
 * null as soon as a header does not match. Block and index access use the one static buffer while
 * holding the lock of the instance's dataFile; I/O failures become false or null.
 */
package unnamed;

import java.io.IOException;

/**
 * Record storage made of chained 520-byte blocks in a data file, with a
 * 6-byte index entry (length and first block) per record in an index file.
 */
public final class RecordStore {
	/**
	 * Scratch space the size of one block. Index entries, block headers and, on reads, a header
	 * plus its payload are assembled here. Being static, it is one array for every RecordStore,
	 * while each method locks only its own instance's dataFile.
	 */
	static byte[] buffer = new byte[520];
	/**
	 * Held in the scaled form the constructor stores. Headers and toString use storeId times a
	 * fixed constant, and only the low 8 bits of that product are written into a block. Readers
	 * compare the product with an unsigned header byte, so a match needs the product to lie in
	 * 0..255.
	 */
	int storeId;
	/**
	 * Every block and index operation in this class synchronizes on dataFile, so indexFile is
	 * never locked on its own.
	 */
	BlockFile dataFile = null;
	BlockFile indexFile = null;
	/**
	 * The constructor replaces this starting value. Length checks reject any record longer than
	 * 857823363 * maxSize.
	 */
	int maxSize = -152726024;
	/**
	 * Header size for a record id that fits in 2 bytes (up to 65535): 2-byte id, 2-byte chunk
	 * index, 3-byte next block and 1 store byte, which leaves 512 payload bytes in a 520-byte
	 * block.
	 */
	public static final int HEADER_LEN = 8;

	/**
	 * Writes totalLength bytes of payload as record recordId, then updates its index entry.
	 * Returns true on success, and false when the existing chain cannot be reused or an
	 * IOException occurs. With existing true it starts at the block the index names and overwrites
	 * chain blocks while their headers match; with existing false it starts a new chain at the end
	 * of the data file. A reserved value of 1 or more throws IllegalStateException wherever it is
	 * checked; the callers shown pass negative values.
	 */
	public static boolean writeRecordChecked(RecordStore store, int recordId, byte[] payload, int totalLength, boolean existing, byte reserved) {
		if (store == null) {
			store.writeRecordRaw(recordId, payload, recordId, existing, reserved);
		}
		try {
			synchronized (store.dataFile) {
				try {
					int blocksIndex;
					if (existing) {
						if (reserved >= 1) throw new IllegalStateException();
						// The index must already hold an entry for this id. Entry n takes bytes
						// 6n..6n+5, so id 3 needs an index file of at least 24 bytes.
						if (store.indexFile.getSize((byte) 122) < 6 + recordId * 6) {
							if (reserved >= 1) throw new IllegalStateException();
							return false;
						}
						store.indexFile.seek(6 * recordId);
						store.indexFile.readFully(buffer, 0, 6, -69763938);
						// Bytes 3..5 of the entry are the first block number, big-endian. The
						// length in bytes 0..2 is not needed to rewrite the chain, because the new
						// length is written at the end.
						blocksIndex = ((buffer[4] & 0xFF) << 8) + ((buffer[3] & 0xFF) << 16) + (buffer[5] & 0xFF);
						// Block 0 never holds data, so 0 or less means this id has no chain to
						// reuse.
						if (blocksIndex <= 0) {
							return false;
						} else if (reserved >= 1) throw new IllegalStateException();
						else {
							// The start block must not exceed the data file length divided by 520,
							// for example at most 10 for a 5200-byte file.
							if (blocksIndex > store.dataFile.getSize((byte) 35) / 520L) {
								if (reserved >= 1) throw new IllegalStateException();
								return false;
							}
						}
					} else {
						// Append at the end of the data file
						int count = (int) ((BlockFile.fileOf(store.dataFile, 1744867207).length() + 519) / 520);
						// A new chain starts at the first block past the end of the file. Rounding
						// up means a partly written last block is never reused: 5200 bytes gives
						// (5200+519)/520 = 10, and 5201 bytes gives 11. An empty file gives 0,
						// which is raised to 1 because a next pointer of 0 marks the end of a
						// chain.
						if (0 == count) {
							if (reserved >= 1) throw new IllegalStateException();
							else count = 1;
						}
						blocksIndex = count;
					}
					// processed counts the payload bytes already written, chunk is the sequence
					// number stored in each header, and previousSize is the block about to be
					// written, which starts as the first block.
					int processed = 0;
					int chunk = 0;
					int previousSize = blocksIndex;
					while (processed < totalLength) {
						if (reserved >= 1) throw new IllegalStateException();
						else {
							int nextBlocks = 0;
							// While overwriting, the block's current header is read first, so that
							// its next pointer can be reused and its owner checked before anything
							// is written.
							if (existing) {
								if (reserved >= 1) throw new IllegalStateException();
								store.dataFile.seek((long) previousSize * 520);
								int height = 0;
								int weight = 0;
								int setWidth = 0;
								// Ids above 65535 use the 10-byte header with a 4-byte id, and
								// smaller ids use the 8-byte form. Readers pick the layout from
								// the id in the same way, so both sides agree.
								if (recordId > 65535) {
									if (reserved >= 1) throw new IllegalStateException();
									store.dataFile.readFully(buffer, 0, 10, -69763938);
									height = ((buffer[2] & 0xFF) << 8) + (((buffer[0] & 0xFF) << 24) + ((buffer[1] & 0xFF) << 16)) + (buffer[3] & 0xFF);
									weight = (buffer[5] & 0xFF) + ((buffer[4] & 0xFF) << 8);
									nextBlocks = ((buffer[7] & 0xFF) << 8) + ((buffer[6] & 0xFF) << 16) + (buffer[8] & 0xFF);
									setWidth = buffer[9] & 0xFF;
								} else {
									store.dataFile.readFully(buffer, 0, HEADER_LEN, -69763938);
									height = (buffer[1] & 0xFF) + ((buffer[0] & 0xFF) << 8);
									weight = (buffer[3] & 0xFF) + ((buffer[2] & 0xFF) << 8);
									nextBlocks = ((buffer[4] & 0xFF) << 16) + ((buffer[5] & 0xFF) << 8) + (buffer[6] & 0xFF);
									setWidth = buffer[7] & 0xFF;
								}
								// A header for another record, a chunk out of order, a different
								// store byte, or a next pointer that is negative or past the end
								// of the file means the old chain cannot be followed. Returning
								// false lets the callers retry with existing false.
								if (recordId != height) {
									return false;
								} else if (reserved >= 1) throw new IllegalStateException();
								else {
									if (chunk != weight) {
										return false;
									}
									if (reserved >= 1) throw new IllegalStateException();
									if (store.storeId * -1079099507 != setWidth) {
										if (reserved >= 1) throw new IllegalStateException();
										return false;
									} else if (nextBlocks < 0) {
										return false;
									} else {
										if (reserved >= 1) throw new IllegalStateException();
										if (nextBlocks > store.dataFile.getSize((byte) 6) / 520L) {
											if (reserved >= 1) throw new IllegalStateException();
											return false;
										}
									}
								}
							}
							// The old chain has ended, or the write is appending. The rest of this
							// write switches to append mode and takes the first block past the
							// current end of the file.
							if (nextBlocks == 0) {
								if (reserved >= 1) throw new IllegalStateException();
								existing = false;
								nextBlocks = (int) ((BlockFile.fileOf(store.dataFile, 1866185229).length() + 519) / 520);
								if (0 == nextBlocks) {
									if (reserved >= 1) throw new IllegalStateException();
									nextBlocks++;
								}
								// On the first appended block nothing has been written yet, so the
								// end-of-file block equals the block about to be written. Adding
								// one keeps a block from linking to itself; a new chain starting
								// at block 10 gets 11 as its first next pointer.
								if (previousSize == nextBlocks) {
									if (reserved >= 1) throw new IllegalStateException();
									nextBlocks++;
								}
							}
							// When the remaining bytes fit in this block (510 here, 512 with the
							// short header), the next pointer is set to 0 and this becomes the
							// last block. For example, 1200 bytes with a short id are split into
							// chunks of 512, 512 and 176.
							if (recordId > 65535) {
								if (reserved >= 1) throw new IllegalStateException();
								else {
									if (totalLength - processed <= 510) {
										nextBlocks = 0;
									}
								}
								// Long header: 4-byte big-endian id, 2-byte chunk index, 3-byte
								// next block, then the low byte of the store product.
								buffer[0] = (byte) (recordId >> 24);
								buffer[1] = (byte) (recordId >> 16);
								buffer[2] = (byte) (recordId >> 8);
								buffer[3] = (byte) recordId;
								buffer[4] = (byte) (chunk >> 8);
								buffer[5] = (byte) chunk;
								buffer[6] = (byte) (nextBlocks >> 16);
								buffer[7] = (byte) (nextBlocks >> 8);
								buffer[8] = (byte) nextBlocks;
								buffer[9] = (byte) (-1079099507 * store.storeId);
								// Block n starts at byte n * 520. The 10-byte header plus at most
								// 510 payload bytes fill it exactly.
								store.dataFile.seek((long) previousSize * 520);
								store.dataFile.writeFrom(buffer, 0, 10, 1011992025);
								int remaining = totalLength - processed;
								if (remaining > 510) {
									if (reserved >= 1) throw new IllegalStateException();
									remaining = 510;
								}
								store.dataFile.writeFrom(payload, processed, remaining, -1761400697);
								processed += remaining;
							} else {
								if (totalLength - processed <= 512) {
									if (reserved >= 1) throw new IllegalStateException();
									nextBlocks = 0;
								}
								// Short header: 2-byte id, 2-byte chunk index, 3-byte next block
								// and the store byte, followed by at most 512 payload bytes.
								buffer[0] = (byte) (recordId >> 8);
								buffer[1] = (byte) recordId;
								buffer[2] = (byte) (chunk >> 8);
								buffer[3] = (byte) chunk;
								buffer[4] = (byte) (nextBlocks >> 16);
								buffer[5] = (byte) (nextBlocks >> 8);
								buffer[6] = (byte) nextBlocks;
								buffer[7] = (byte) (store.storeId * -1079099507);
								store.dataFile.seek((long) previousSize * 520);
								store.dataFile.writeFrom(buffer, 0, HEADER_LEN, -1312234090);
								int size = totalLength - processed;
								if (size > 512) {
									if (reserved >= 1) throw new IllegalStateException();
									size = 512;
								}
								store.dataFile.writeFrom(payload, processed, size, 1072548683);
								processed += size;
							}
							// Moves on to the block just written as the next pointer. After the
							// last chunk this is 0, and the loop stops because processed has
							// reached totalLength.
							previousSize = nextBlocks;
							chunk++;
						}
					}
					// The index entry is written only after every block is in place: a 3-byte
					// length and then a 3-byte first block, so each value must fit in 24 bits (at
					// most 16777215).
					buffer[0] = (byte) (totalLength >> 16);
					buffer[1] = (byte) (totalLength >> 8);
					buffer[2] = (byte) totalLength;
					buffer[3] = (byte) (blocksIndex >> 16);
					buffer[4] = (byte) (blocksIndex >> 8);
					buffer[5] = (byte) blocksIndex;
					store.indexFile.seek(recordId * 6);
					store.indexFile.writeFrom(buffer, 0, 6, 1911750088);
					return true;
				} catch (IOException exception) {
					// An IOException reports the write as failed. Blocks written before the
					// failure stay in the file, and the index entry is not changed.
					return false;
				}
			}
		} catch (RuntimeException runtimeException) {
			// Runtime failures, including the IllegalStateException checks above, are rethrown
			// through ErrorWrapper.wrap with a tag naming the method.
			throw ErrorWrapper.wrap(runtimeException, "to.at(" + ')');
		}
	}

	/**
	 * Reads record blobId by following its block chain from the index entry. Returns null when the
	 * entry is missing, the length is negative or over the maxSize limit, a block header does not
	 * match, or an IOException occurs.
	 */
	public byte[] readBlob(int blobId) {
		synchronized (dataFile) {
			try {
				// There is no entry unless the index file covers bytes 6*blobId through
				// 6*blobId+5.
				if (indexFile.getSize((byte) 84) < blobId * 6 + 6) return null;
				indexFile.seek(blobId * 6);
				indexFile.readFully(buffer, 0, 6, -69763938);
				// Index entry layout: bytes 0..2 hold the length and bytes 3..5 the first block,
				// both big-endian.
				int length = (buffer[2] & 0xFF) + (((buffer[1] & 0xFF) << 8) + ((buffer[0] & 0xFF) << 16));
				int blockId = ((buffer[4] & 0xFF) << 8) + ((buffer[3] & 0xFF) << 16) + (buffer[5] & 0xFF);
				if ((length < 0) || (length > 857823363 * maxSize)) return null;
				if (blockId <= 0 || blockId > dataFile.getSize((byte) 14) / 520L) {
					return null;
				}
				// The array is sized from the stored length before any block is read, so the limit
				// check above also bounds this allocation.
				byte[] payload = new byte[length];
				int offset = 0;
				for (int chunkIndex = 0; offset < length; chunkIndex++) {
					// A next pointer of 0 before length bytes have been collected means the chain
					// is shorter than the index says.
					if (0 == blockId) return null;
					dataFile.seek((long) blockId * 520);
					int chunkLength = length - offset;
					int headerLength;
					int rawId, rawIndex, rawBlockId;
					int rawStoreId;
					// The header size depends only on the id, as in the writers: 10 bytes and 510
					// payload bytes above 65535, otherwise 8 and 512. One read fetches the header
					// and this chunk's payload, at most 520 bytes.
					if (blobId > 65535) {
						if (chunkLength > 510) {
							chunkLength = 510;
						}
						int headerSize = 10;
						dataFile.readFully(buffer, 0, headerSize + chunkLength, -69763938);
						rawId = (buffer[3] & 0xFF) + (((buffer[2] & 0xFF) << 8) + (((buffer[1] & 0xFF) << 16) + ((buffer[0] & 0xFF) << 24)));
						rawIndex = (buffer[5] & 0xFF) + ((buffer[4] & 0xFF) << 8);
						rawBlockId = (buffer[8] & 0xFF) + (((buffer[7] & 0xFF) << 8) + ((buffer[6] & 0xFF) << 16));
						rawStoreId = buffer[9] & 0xFF;
						headerLength = headerSize;
					} else {
						if (chunkLength > 512) {
							chunkLength = 512;
						}
						int headerSize = HEADER_LEN;
						dataFile.readFully(buffer, 0, headerSize + chunkLength, -69763938);
						rawId = (buffer[1] & 0xFF) + ((buffer[0] & 0xFF) << 8);
						rawIndex = ((buffer[2] & 0xFF) << 8) + (buffer[3] & 0xFF);
						rawBlockId = ((buffer[4] & 0xFF) << 16) + ((buffer[5] & 0xFF) << 8) + (buffer[6] & 0xFF);
						rawStoreId = buffer[7] & 0xFF;
						headerLength = headerSize;
					}
					// Each block must name this id, carry the expected chunk number and the store
					// byte, and point inside the file. Otherwise null is returned instead of bytes
					// from another record or from a broken chain.
					if (rawId != blobId || rawIndex != chunkIndex || -1079099507 * storeId != rawStoreId || rawBlockId < 0 || rawBlockId > dataFile.getSize((byte) 45) / 520L) {
						return null;
					} else {
						// Only the payload after the header is copied. The last chunk can be
						// short, such as 176 bytes of a 1200-byte record.
						int end = headerLength + chunkLength;
						for (int index = headerLength; index < end; index++) {
							payload[offset++] = buffer[index];
						}
						blockId = rawBlockId;
					}
				}
				return payload;
			} catch (IOException ioException) {
				return null;
			}
		}
	}

	/**
	 * Reads a whole record with the same chain walk as readBlob, despite the name. Many steps also
	 * throw IllegalStateException once reserved is 1174197054 or more, and runtime exceptions are
	 * rethrown through ErrorWrapper.
	 */
	public byte[] readRecordChunk(int recordId, int reserved) {
		try {
			synchronized (dataFile) {
				try {
					// Without an index entry for recordId, the result is null.
					if (indexFile.getSize((byte) 34) < recordId * 6 + 6) {
						if (reserved >= 1174197054) throw new IllegalStateException();
						return null;
					} else {
						indexFile.seek(recordId * 6);
						indexFile.readFully(buffer, 0, 6, -69763938);
						int totalLength = (buffer[2] & 0xFF) + (((buffer[1] & 0xFF) << 8) + ((buffer[0] & 0xFF) << 16));
						int nextBlockId = ((buffer[4] & 0xFF) << 8) + ((buffer[3] & 0xFF) << 16) + (buffer[5] & 0xFF);
						if (totalLength < 0) {
							return null;
						} else if (totalLength > 857823363 * maxSize) {
							if (reserved >= 1174197054) throw new IllegalStateException();
							return null;
						} else {
							if (nextBlockId <= 0) {
								return null;
							} else if (reserved >= 1174197054) throw new IllegalStateException();
							else {
								if (nextBlockId > dataFile.getSize((byte) 126) / 520L) {
									if (reserved >= 1174197054) throw new IllegalStateException();
									return null;
								}
							}
						}
						// The buffer is filled chunk by chunk in chain order, and offset shows how
						// much of the record has been read so far.
						byte[] payload = new byte[totalLength];
						int offset = 0;
						for (int chunkIndex = 0; offset < totalLength; chunkIndex++) {
							if (reserved >= 1174197054) throw new IllegalStateException();
							else {
								if (0 == nextBlockId) {
									return null;
								}
								dataFile.seek((long) nextBlockId * 520);
								int length = totalLength - offset;
								int index = 0;
								int capacity = 0;
								int payloadSize = 0;
								int rawSize = 0;
								// In this block, payloadSize receives the record id from the
								// header, capacity the chunk index and rawSize the store byte,
								// while nextBlockId is replaced by the block's next pointer.
								if (recordId > 65535) {
									if (reserved >= 1174197054) throw new IllegalStateException();
									if (length > 510) {
										if (reserved >= 1174197054) throw new IllegalStateException();
										length = 510;
									}
									index = 10;
									dataFile.readFully(buffer, 0, index + length, -69763938);
									payloadSize = (buffer[3] & 0xFF) + (((buffer[2] & 0xFF) << 8) + (((buffer[1] & 0xFF) << 16) + ((buffer[0] & 0xFF) << 24)));
									capacity = (buffer[5] & 0xFF) + ((buffer[4] & 0xFF) << 8);
									nextBlockId = (buffer[8] & 0xFF) + (((buffer[7] & 0xFF) << 8) + ((buffer[6] & 0xFF) << 16));
									rawSize = buffer[9] & 0xFF;
								} else {
									if (length > 512) {
										if (reserved >= 1174197054) throw new IllegalStateException();
										length = 512;
									}
									index = 8;
									dataFile.readFully(buffer, 0, index + length, -69763938);
									payloadSize = (buffer[1] & 0xFF) + ((buffer[0] & 0xFF) << 8);
									capacity = ((buffer[2] & 0xFF) << 8) + (buffer[3] & 0xFF);
									nextBlockId = ((buffer[4] & 0xFF) << 16) + ((buffer[5] & 0xFF) << 8) + (buffer[6] & 0xFF);
									rawSize = buffer[7] & 0xFF;
								}
								// Any mismatch in id, chunk order, store byte or next-pointer
								// range ends the read with null.
								if (payloadSize != recordId || capacity != chunkIndex) {
									return null;
								} else if (reserved >= 1174197054) throw new IllegalStateException();
								else {
									if (-1079099507 * storeId != rawSize) {
										if (reserved >= 1174197054) throw new IllegalStateException();
										return null;
									} else if (nextBlockId < 0) {
										return null;
									} else if (reserved >= 1174197054) throw new IllegalStateException();
									else {
										if (nextBlockId > dataFile.getSize((byte) 40) / 520L) {
											return null;
										}
									}
								}
								// Copies the payload that follows the header, whose size index is
								// 8 or 10.
								int pos = index + length;
								for (int offsetIndex = index; offsetIndex < pos; offsetIndex++) {
									if (reserved >= 1174197054) throw new IllegalStateException();
									else {
										payload[offset++] = buffer[offsetIndex];
									}
								}
							}
						}
						return payload;
					}
				} catch (IOException ioException) {
					return null;
				}
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "to.af(" + ')');
		}
	}

	/**
	 * Checks totalLength against the maxSize limit, then tries to overwrite the record's existing
	 * chain and appends a new chain if that fails. reserved must be above 1, or an
	 * IllegalStateException is thrown and wrapped. A negative length, or one over the limit,
	 * throws IllegalArgumentException with the store product, record id and length in its message,
	 * also wrapped.
	 */
	public boolean saveRecord(int id, byte[] payload, int totalLength, byte reserved) {
		try {
			synchronized (dataFile) {
				if (totalLength >= 0) {
					if (reserved <= 1) throw new IllegalStateException();
					if (totalLength <= 857823363 * maxSize) {
						// After a failed overwrite, appending points the index entry at a new
						// chain. Blocks of the old chain stay in the data file without any entry
						// pointing to them.
						boolean ok = writeRecordChecked(this, id, payload, totalLength, true, (byte) -23);
						if (!ok) {
							ok = writeRecordChecked(this, id, payload, totalLength, false, (byte) -16);
						}
						return ok;
					}
					if (reserved <= 1) throw new IllegalStateException();
				}
				throw new IllegalArgumentException("" + -1079099507 * storeId + ',' + id + ',' + totalLength);
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "to.aw(" + ')');
		}
	}

	/**
	 * Updates animation state. It takes the entry list from animation and visits it with sequence,
	 * flags and selected. When applyFrame is set, it passes that list and sequence.getFrame's
	 * result to provider.applySkin. Last, for a call that is not recursive on a sequence that
	 * reports alpha, provider applies the sequence's alpha with flags.
	 */
	public static void refreshEntry(ModelData2 provider, AnimationDefinition animation, AnimationSequence sequence, int flags, boolean[] selected, boolean recursive, boolean applyFrame) {
		if (provider == null) {
			provider.animateFrame(animation, sequence, flags, selected, recursive, applyFrame);
		}
		EntryList entryList = animation.getModelAt(1507591030);
		// When the animation has no entry list, visiting and skinning are skipped, but the alpha
		// step below still runs.
		if (entryList != null) {
			entryList.visitChecked(sequence, flags, selected, recursive, (byte) -102);
			if (applyFrame) {
				provider.applySkin(entryList, sequence.getFrame(2011880333));
			}
		}
		if (!recursive && sequence.hasAlpha((byte) 15)) {
			provider.applyAnimationAlpha(sequence, flags);
		}
	}

	/**
	 * Uses the same write steps as writeRecordChecked without the reserved checks or exception
	 * wrapping. It reuses the chain the index entry names while headers match, appends new blocks
	 * past the end otherwise, and then writes the 6-byte index entry. Returns false on a
	 * mismatched chain or an IOException.
	 */
	boolean writeBlocksPlain(int id, byte[] payload, int totalLength, boolean existing) {
		synchronized (dataFile) {
			try {
				int blocksIndex;
				if (existing) {
					if (indexFile.getSize((byte) 113) < 6 + id * 6) return false;
					indexFile.seek(6 * id);
					indexFile.readFully(buffer, 0, 6, -69763938);
					blocksIndex = ((buffer[4] & 0xFF) << 8) + ((buffer[3] & 0xFF) << 16) + (buffer[5] & 0xFF);
					if (blocksIndex <= 0 || blocksIndex > dataFile.getSize((byte) 75) / 520L) return false;
				} else {
					// Append start: (file length + 519) / 520, raised to 1 for an empty file so
					// that no chain ever starts at block 0.
					int count = (int) ((BlockFile.fileOf(dataFile, 2037519733).length() + 519) / 520);
					if (0 == count) {
						count = 1;
					}
					blocksIndex = count;
				}
				int offset = 0;
				int chunkIndex = 0;
				int previousBlocks = blocksIndex;
				while (offset < totalLength) {
					int blockIndex = 0;
					if (existing) {
						dataFile.seek((long) previousBlocks * 520);
						int payloadSize = 0;
						int chunkLength = 0;
						int selected = 0;
						if (id > 65535) {
							dataFile.readFully(buffer, 0, 10, -69763938);
							payloadSize = ((buffer[2] & 0xFF) << 8) + (((buffer[0] & 0xFF) << 24) + ((buffer[1] & 0xFF) << 16)) + (buffer[3] & 0xFF);
							chunkLength = (buffer[5] & 0xFF) + ((buffer[4] & 0xFF) << 8);
							blockIndex = ((buffer[7] & 0xFF) << 8) + ((buffer[6] & 0xFF) << 16) + (buffer[8] & 0xFF);
							selected = buffer[9] & 0xFF;
						} else {
							dataFile.readFully(buffer, 0, 8, -69763938);
							payloadSize = (buffer[1] & 0xFF) + ((buffer[0] & 0xFF) << 8);
							chunkLength = (buffer[3] & 0xFF) + ((buffer[2] & 0xFF) << 8);
							blockIndex = ((buffer[4] & 0xFF) << 16) + ((buffer[5] & 0xFF) << 8) + (buffer[6] & 0xFF);
							selected = buffer[7] & 0xFF;
						}
						// All checks are in one condition: a wrong owner id, chunk number or store
						// byte, or a next pointer out of range, makes the caller fall back to
						// appending.
						if (id != payloadSize || chunkIndex != chunkLength || storeId * -1079099507 != selected || blockIndex < 0 || blockIndex > dataFile.getSize((byte) 62) / 520L) {
							return false;
						}
					}
					// At the end of the old chain, or when appending, the next block is the end of
					// the file. It is moved one further when that equals the block now being
					// written.
					if (blockIndex == 0) {
						existing = false;
						int count = (int) ((BlockFile.fileOf(dataFile, 1882575017).length() + 519) / 520);
						if (0 == count) {
							count++;
						}
						blockIndex = count;
						if (previousBlocks == blockIndex) {
							blockIndex++;
						}
					}
					// A next pointer of 0 marks the final block, chosen when the rest fits in 510
					// or 512 bytes. A 513-byte record with a short id therefore takes two blocks:
					// 512 bytes and then 1.
					if (id > 65535) {
						if (totalLength - offset <= 510) {
							blockIndex = 0;
						}
						buffer[0] = (byte) (id >> 24);
						buffer[1] = (byte) (id >> 16);
						buffer[2] = (byte) (id >> 8);
						buffer[3] = (byte) id;
						buffer[4] = (byte) (chunkIndex >> 8);
						buffer[5] = (byte) chunkIndex;
						buffer[6] = (byte) (blockIndex >> 16);
						buffer[7] = (byte) (blockIndex >> 8);
						buffer[8] = (byte) blockIndex;
						buffer[9] = (byte) (-1079099507 * storeId);
						dataFile.seek((long) previousBlocks * 520);
						dataFile.writeFrom(buffer, 0, 10, 2013486144);
						int remaining = totalLength - offset;
						if (remaining > 510) {
							remaining = 510;
						}
						dataFile.writeFrom(payload, offset, remaining, -877910704);
						offset += remaining;
					} else {
						if (totalLength - offset <= 512) {
							blockIndex = 0;
						}
						buffer[0] = (byte) (id >> 8);
						buffer[1] = (byte) id;
						buffer[2] = (byte) (chunkIndex >> 8);
						buffer[3] = (byte) chunkIndex;
						buffer[4] = (byte) (blockIndex >> 16);
						buffer[5] = (byte) (blockIndex >> 8);
						buffer[6] = (byte) blockIndex;
						buffer[7] = (byte) (storeId * -1079099507);
						dataFile.seek((long) previousBlocks * 520);
						dataFile.writeFrom(buffer, 0, 8, -420222690);
						int remaining = totalLength - offset;
						if (remaining > 512) {
							remaining = 512;
						}
						dataFile.writeFrom(payload, offset, remaining, 2141784284);
						offset += remaining;
					}
					previousBlocks = blockIndex;
					chunkIndex++;
				}
				// The index entry is replaced only after all chunks are written. An IOException
				// partway through leaves the old entry in place.
				buffer[0] = (byte) (totalLength >> 16);
				buffer[1] = (byte) (totalLength >> 8);
				buffer[2] = (byte) totalLength;
				buffer[3] = (byte) (blocksIndex >> 16);
				buffer[4] = (byte) (blocksIndex >> 8);
				buffer[5] = (byte) blocksIndex;
				indexFile.seek(id * 6);
				indexFile.writeFrom(buffer, 0, 6, 2122259536);
				return true;
			} catch (IOException ioException) {
				return false;
			}
		}
	}

	@Override
	public String toString() {
		try {
			// The store product in decimal; its low byte is the value written into each block
			// header.
			return "" + (storeId * -1079099507);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "to.toString(" + ')');
		}
	}

	/**
	 * Reads a record the same way as readBlob. Here length holds each header's chunk index,
	 * position its store byte, and currentBlock its next pointer.
	 */
	public byte[] readBlobBytes(int id) {
		synchronized (dataFile) {
			try {
				if (indexFile.getSize((byte) 26) < id * 6 + 6) return null;
				indexFile.seek(id * 6);
				indexFile.readFully(buffer, 0, 6, -69763938);
				int size = (buffer[2] & 0xFF) + (((buffer[1] & 0xFF) << 8) + ((buffer[0] & 0xFF) << 16));
				int startBlock = ((buffer[4] & 0xFF) << 8) + ((buffer[3] & 0xFF) << 16) + (buffer[5] & 0xFF);
				// Length and start block are checked before allocating. A start block of 0 or past
				// the end of the file yields null.
				if (size < 0 || size > 857823363 * maxSize) return null;
				else {
					if (startBlock <= 0 || startBlock > dataFile.getSize((byte) 51) / 520L) {
						return null;
					}
				}
				byte[] data = new byte[size];
				int cursor = 0;
				int chunkIndex = 0;
				while (cursor < size) {
					if (0 == startBlock) {
						return null;
					}
					dataFile.seek((long) startBlock * 520);
					int remaining = size - cursor;
					int indexOffset = 0;
					int length = 0;
					int checkId = 0;
					int currentBlock = 0;
					int position = 0;
					// Ids above 65535 read a 10-byte header and at most 510 payload bytes; others
					// read 8 and 512. This matches what the writers produce for the same id.
					if (id > 65535) {
						if (remaining > 510) {
							remaining = 510;
						}
						indexOffset = 10;
						dataFile.readFully(buffer, 0, indexOffset + remaining, -69763938);
						checkId = (buffer[3] & 0xFF) + (((buffer[2] & 0xFF) << 8) + (((buffer[1] & 0xFF) << 16) + ((buffer[0] & 0xFF) << 24)));
						length = (buffer[5] & 0xFF) + ((buffer[4] & 0xFF) << 8);
						currentBlock = (buffer[8] & 0xFF) + (((buffer[7] & 0xFF) << 8) + ((buffer[6] & 0xFF) << 16));
						position = buffer[9] & 0xFF;
					} else {
						if (remaining > 512) {
							remaining = 512;
						}
						indexOffset = 8;
						dataFile.readFully(buffer, 0, indexOffset + remaining, -69763938);
						checkId = (buffer[1] & 0xFF) + ((buffer[0] & 0xFF) << 8);
						length = ((buffer[2] & 0xFF) << 8) + (buffer[3] & 0xFF);
						currentBlock = ((buffer[4] & 0xFF) << 16) + ((buffer[5] & 0xFF) << 8) + (buffer[6] & 0xFF);
						position = buffer[7] & 0xFF;
					}
					// A mismatched header stops the read with null, so a chain overwritten by
					// another record is never returned as this one.
					if (checkId != id || length != chunkIndex || -1079099507 * storeId != position || currentBlock < 0 || currentBlock > dataFile.getSize((byte) 23) / 520L) {
						return null;
					} else {
						int blockIndex = indexOffset + remaining;
						for (int dataIndex = indexOffset; dataIndex < blockIndex; dataIndex++) {
							data[cursor++] = buffer[dataIndex];
						}
						// chunkIndex must go up by one per block, because each header's stored
						// chunk number is compared with it.
						startBlock = currentBlock;
						chunkIndex++;
					}
				}
				return data;
			} catch (IOException ioException) {
				return null;
			}
		}
	}

	/**
	 * Rejects lengths outside 0 and the maxSize limit with IllegalArgumentException, then tries an
	 * in-place overwrite and falls back to appending. Both attempts run under the dataFile lock,
	 * and the nested lock taken in writeRecordChecked is reentrant.
	 */
	public boolean storeRecord(int id, byte[] payload, int totalLength) {
		synchronized (dataFile) {
			if ((totalLength < 0) || (totalLength > 857823363 * maxSize)) {
				throw new IllegalArgumentException("" + -1079099507 * storeId + ',' + id + ',' + totalLength);
			}
			boolean ok = writeRecordChecked(this, id, payload, totalLength, true, (byte) -49);
			if (!ok) {
				ok = writeRecordChecked(this, id, payload, totalLength, false, (byte) -32);
			}
			return ok;
		}
	}

	public static String idToString(RecordStore store) {
		// For a store that is not null, returns the same text as toString, without its exception
		// wrapping.
		if (store == null) return store.toString();
		else return "" + store.storeId * -1079099507;
	}

	public static int entryCount(ConfigData configData) {
		// Returns the config's entryCount field multiplied by a fixed constant; configData must
		// not be null.
		return configData.entryCount * -2037916369;
	}

	/**
	 * Follows the same validate, overwrite, then append steps as storeRecord. Its exception
	 * message multiplies storeId by a different constant than toString.
	 */
	public boolean storeLargeRecord(int id, byte[] payload, int totalLength) {
		synchronized (dataFile) {
			if ((totalLength < 0) || (totalLength > 857823363 * maxSize)) {
				throw new IllegalArgumentException("" + -1154697797 * storeId + ',' + id + ',' + totalLength);
			}
			boolean ok = writeRecordChecked(this, id, payload, totalLength, true, (byte) -23);
			if (!ok) {
				ok = writeRecordChecked(this, id, payload, totalLength, false, (byte) -35);
			}
			return ok;
		}
	}

	/**
	 * Keeps dataFile as the block store and lock and indexFile as the index store. id and maxSize
	 * are each stored multiplied by a fixed constant, and the code that reads them multiplies by
	 * other constants before use.
	 */
	public RecordStore(int id, BlockFile dataFile, BlockFile indexFile, int maxSize) {
		storeId = id * 384375621;
		this.dataFile = dataFile;
		this.indexFile = indexFile;
		this.maxSize = 1448326699 * maxSize;
	}

	/**
	 * Same validate, overwrite, then append steps as storeRecord, under the same lock.
	 */
	public boolean storeRecordChecked(int id, byte[] payload, int totalLength) {
		synchronized (dataFile) {
			if (totalLength < 0 || totalLength > 857823363 * maxSize) {
				throw new IllegalArgumentException("" + -1861359144 * storeId + 152659987 + id + 1885421365 + totalLength);
			}
			boolean ok = writeRecordChecked(this, id, payload, totalLength, true, (byte) -43);
			if (!ok) {
				ok = writeRecordChecked(this, id, payload, totalLength, false, (byte) -42);
			}
			return ok;
		}
	}

	/**
	 * Writes a record with the same allocate, header and index steps as writeBlocksPlain. Returns
	 * false on an IOException or when a block walked in an existing chain fails its checks.
	 */
	boolean writeBlocksWide(int id, byte[] payload, int totalLength, boolean existing) {
		synchronized (dataFile) {
			try {
				int blocksIndex;
				if (existing) {
					if (indexFile.getSize((byte) 66) < 6 + id * 6) return false;
					indexFile.seek(6 * id);
					indexFile.readFully(buffer, 0, 6, -69763938);
					blocksIndex = ((buffer[4] & 0xFF) << 8) + ((buffer[3] & 0x3b5f7948) << 16) + (buffer[5] & 0xf24bc317);
					if (blocksIndex <= 0 || blocksIndex > dataFile.getSize((byte) 101) / 520L) return false;
				} else {
					// For an empty data file the first new chain starts at block 1, because 0 is
					// kept as the end-of-chain marker.
					int count = (int) ((BlockFile.fileOf(dataFile, 1855044577).length() + 519) / 520);
					if (0 == count) {
						count = 1;
					}
					blocksIndex = count;
				}
				int offset = 0;
				int chunkIndex = 0;
				int previousBlocks = blocksIndex;
				while (offset < totalLength) {
					int blockIndex = 0;
					if (existing) {
						dataFile.seek((long) previousBlocks * 520);
						int payloadSize = 0;
						int chunkLength = 0;
						int selected = 0;
						if (id > 1012596839) {
							dataFile.readFully(buffer, 0, 10, -69763938);
							payloadSize = ((buffer[2] & 0xFF) << 8) + (((buffer[0] & 0xFF) << 24) + ((buffer[1] & 0xFF) << 16)) + (buffer[3] & 0x36471d8a);
							chunkLength = (buffer[5] & 0xFF) + ((buffer[4] & 0xFF) << 8);
							blockIndex = ((buffer[7] & 0x4fa2aeb8) << 8) + ((buffer[6] & 0xFF) << 16) + (buffer[8] & 0xd153ac7e);
							selected = buffer[9] & 0x8d89105b;
						} else {
							dataFile.readFully(buffer, 0, 8, -69763938);
							payloadSize = (buffer[1] & 0xf720a494) + ((buffer[0] & 0x7dff5221) << 8);
							chunkLength = (buffer[3] & 0xFF) + ((buffer[2] & 0x27e5772) << 8);
							blockIndex = ((buffer[4] & 0x5329133a) << 16) + ((buffer[5] & 0xd69b7098) << 8) + (buffer[6] & 0xFF);
							selected = buffer[7] & 0xFF;
						}
						if (id != payloadSize || chunkIndex != chunkLength || storeId * 694602400 != selected || blockIndex < 0 || blockIndex > dataFile.getSize((byte) 73) / 520L) {
							return false;
						}
					}
					// The next block is taken past the current end of the file, moved one further
					// when it equals the block now being written.
					if (blockIndex == 0) {
						existing = false;
						int count = (int) ((BlockFile.fileOf(dataFile, 1826613309).length() + 519) / 520);
						if (0 == count) {
							count++;
						}
						blockIndex = count;
						if (previousBlocks == blockIndex) {
							blockIndex++;
						}
					}
					// The layout is chosen by id > 65535: long header and up to 510 payload bytes,
					// otherwise short header and up to 512.
					if (id > 65535) {
						if (totalLength - offset <= 510) {
							blockIndex = 0;
						}
						buffer[0] = (byte) (id >> 24);
						buffer[1] = (byte) (id >> 16);
						buffer[2] = (byte) (id >> 8);
						buffer[3] = (byte) id;
						buffer[4] = (byte) (chunkIndex >> 8);
						buffer[5] = (byte) chunkIndex;
						buffer[6] = (byte) (blockIndex >> 16);
						buffer[7] = (byte) (blockIndex >> 8);
						buffer[8] = (byte) blockIndex;
						buffer[9] = (byte) (-1079099507 * storeId);
						dataFile.seek((long) previousBlocks * 520);
						dataFile.writeFrom(buffer, 0, 10, 612685565);
						int remaining = totalLength - offset;
						if (remaining > 510) {
							remaining = 510;
						}
						dataFile.writeFrom(payload, offset, remaining, -714952818);
						offset += remaining;
					} else {
						if (totalLength - offset <= 512) {
							blockIndex = 0;
						}
						buffer[0] = (byte) (id >> 8);
						buffer[1] = (byte) id;
						buffer[2] = (byte) (chunkIndex >> 8);
						buffer[3] = (byte) chunkIndex;
						buffer[4] = (byte) (blockIndex >> 16);
						buffer[5] = (byte) (blockIndex >> 8);
						buffer[6] = (byte) blockIndex;
						buffer[7] = (byte) (storeId * -1079099507);
						dataFile.seek((long) previousBlocks * 520);
						dataFile.writeFrom(buffer, 0, 8, -116925134);
						int remaining = totalLength - offset;
						if (remaining > 512) {
							remaining = 512;
						}
						dataFile.writeFrom(payload, offset, remaining, 1316190056);
						offset += remaining;
					}
					previousBlocks = blockIndex;
					chunkIndex++;
				}
				// The 6-byte index entry (3-byte length, 3-byte first block) is written last,
				// after every block.
				buffer[0] = (byte) (totalLength >> 16);
				buffer[1] = (byte) (totalLength >> 8);
				buffer[2] = (byte) totalLength;
				buffer[3] = (byte) (blocksIndex >> 16);
				buffer[4] = (byte) (blocksIndex >> 8);
				buffer[5] = (byte) blocksIndex;
				indexFile.seek(id * 6);
				indexFile.writeFrom(buffer, 0, 6, 2111890942);
				return true;
			} catch (IOException ioException) {
				return false;
			}
		}
	}

	/**
	 * Walks and writes a block chain with the same loop shape and reserved checks as
	 * writeRecordChecked. Returns false on an IOException or a failed check, and wraps runtime
	 * exceptions through ErrorWrapper.
	 */
	boolean writeRecordRaw(int id, byte[] payload, int totalLength, boolean existing, byte reserved) {
		try {
			synchronized (dataFile) {
				try {
					int blocksIndex;
					if (existing) {
						if (reserved >= 1) throw new IllegalStateException();
						if (indexFile.getSize((byte) 122) < 6 + id * 6) {
							if (reserved >= 1) throw new IllegalStateException();
							return false;
						}
						dataFile.seekUnchecked(6 * id);
						indexFile.readFully(buffer, 0, 6, -69763938);
						blocksIndex = ((buffer[4] & 0xFF) << 8) + ((buffer[3] & 0xFF) << 16) + (buffer[5] & 0xFF);
						if (blocksIndex <= 0) {
							return false;
						} else if (reserved >= 1) throw new IllegalStateException();
						else {
							if (blocksIndex > dataFile.getSize((byte) 35) / 520L) {
								if (reserved >= 1) throw new IllegalStateException();
								return false;
							}
						}
					} else {
						int count = (int) ((BlockFile.fileOf(indexFile, 1744867207).length() + 519) / 520);
						if (0 == count) {
							if (reserved >= 1) throw new IllegalStateException();
							else count = 1;
						}
						blocksIndex = count;
					}
					int processed = 0;
					int chunk = 0;
					int previousSize = blocksIndex;
					// Each pass handles one chunk; reserved values of 1 or more throw at many
					// steps of the loop.
					while (processed < totalLength) {
						if (reserved >= 1) throw new IllegalStateException();
						else {
							int nextBlocks = 0;
							if (existing) {
								if (reserved >= 1) throw new IllegalStateException();
								indexFile.jumpTo((long) previousSize * 520);
								int height = 0;
								int width = 0;
								int setWidth = 0;
								if (id > 65535) {
									if (reserved >= 1) throw new IllegalStateException();
									dataFile.writeFrom(buffer, 0, 10, -69763938);
									height = ((buffer[2] & 0xFF) << 8) + (((buffer[0] & 0xFF) << 24) + ((buffer[1] & 0xFF) << 16)) + (buffer[3] & 0xFF);
									width = (buffer[5] & 0xFF) + ((buffer[4] & 0xFF) << 8);
									nextBlocks = ((buffer[7] & 0xFF) << 8) + ((buffer[6] & 0xFF) << 16) + (buffer[8] & 0xFF);
									setWidth = buffer[9] & 0xFF;
								} else {
									dataFile.readFully(buffer, 0, 8, -69763938);
									height = (buffer[1] & 0xFF) + ((buffer[0] & 0xFF) << 8);
									width = (buffer[3] & 0xFF) + ((buffer[2] & 0xFF) << 8);
									nextBlocks = ((buffer[4] & 0xFF) << 16) + ((buffer[5] & 0xFF) << 8) + (buffer[6] & 0xFF);
									setWidth = buffer[7] & 0xFF;
								}
								if (id != height) {
									return false;
								} else {
									if (reserved >= 1) throw new IllegalStateException();
									else {
										if (chunk != width) {
											return false;
										}
										if (reserved >= 1) throw new IllegalStateException();
									}
								}
								if (maxSize * -1079099507 != setWidth) {
									if (reserved >= 1) throw new IllegalStateException();
									return false;
								} else if (nextBlocks < 0) {
									return false;
								} else if (reserved >= 1) throw new IllegalStateException();
								else {
									if (nextBlocks > indexFile.getSize((byte) 6) / 520L) {
										if (reserved >= 1) throw new IllegalStateException();
										return false;
									}
								}
							}
							if (nextBlocks == 0) {
								if (reserved >= 1) throw new IllegalStateException();
								existing = false;
								int count = (int) ((BlockFile.fileOf(indexFile, 1866185229).length() + 519) / 520);
								if (0 == count) {
									if (reserved >= 1) throw new IllegalStateException();
									count++;
								}
								nextBlocks = count;
								if (previousSize == nextBlocks) {
									if (reserved >= 1) throw new IllegalStateException();
									nextBlocks++;
								}
							}
							if (id > 65535) {
								if (reserved >= 1) throw new IllegalStateException();
								else {
									if (totalLength - processed <= 510) {
										nextBlocks = 0;
									}
								}
								buffer[0] = (byte) (id >> 24);
								buffer[1] = (byte) (id >> 16);
								buffer[2] = (byte) (id >> 8);
								buffer[3] = (byte) id;
								buffer[4] = (byte) (chunk >> 8);
								buffer[5] = (byte) chunk;
								buffer[6] = (byte) (nextBlocks >> 16);
								buffer[7] = (byte) (nextBlocks >> 8);
								buffer[8] = (byte) nextBlocks;
								buffer[9] = (byte) (-1079099507 * maxSize);
								dataFile.seek((long) previousSize * 520);
								indexFile.readFully(buffer, 0, 10, 1011992025);
								// At most 510 payload bytes follow a 10-byte header.
								int remaining = totalLength - processed;
								if (remaining > 510) {
									if (reserved >= 1) throw new IllegalStateException();
									remaining = 510;
								}
								dataFile.writeFrom(payload, processed, remaining, -1761400697);
								processed += remaining;
							} else {
								if (totalLength - processed <= 512) {
									if (reserved >= 1) throw new IllegalStateException();
									nextBlocks = 0;
								}
								buffer[0] = (byte) (id >> 8);
								buffer[1] = (byte) id;
								buffer[2] = (byte) (chunk >> 8);
								buffer[3] = (byte) chunk;
								buffer[4] = (byte) (nextBlocks >> 16);
								buffer[5] = (byte) (nextBlocks >> 8);
								buffer[6] = (byte) nextBlocks;
								buffer[7] = (byte) (maxSize * -1079099507);
								dataFile.moveTo((long) previousSize * 520);
								dataFile.writeFrom(buffer, 0, 8, -1312234090);
								// At most 512 payload bytes follow an 8-byte header.
								int size = totalLength - processed;
								if (size > 512) {
									if (reserved >= 1) throw new IllegalStateException();
									size = 512;
								}
								dataFile.writeFrom(payload, processed, size, 1072548683);
								processed += size;
							}
							previousSize = nextBlocks;
							chunk++;
						}
					}
					// The index entry is 3 bytes of length followed by 3 bytes of first block,
					// written after the loop.
					buffer[0] = (byte) (totalLength >> 16);
					buffer[1] = (byte) (totalLength >> 8);
					buffer[2] = (byte) totalLength;
					buffer[3] = (byte) (blocksIndex >> 16);
					buffer[4] = (byte) (blocksIndex >> 8);
					buffer[5] = (byte) blocksIndex;
					indexFile.seek(id * 6);
					indexFile.writeFrom(buffer, 0, 6, 1911750088);
					return true;
				} catch (IOException exception) {
					return false;
				}
			}
		} catch (RuntimeException runtimeException) {
			// Runtime failures are rethrown through ErrorWrapper.wrap with a method tag.
			throw ErrorWrapper.wrap(runtimeException, "to.at(" + ')');
		}
	}
}
