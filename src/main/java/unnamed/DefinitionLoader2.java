/*
 * Loads small definitions by id through modelCache. On a miss it reads getFile(8, id) from
 * dataSource and decodes the bytes as an opcode stream that ends at a 0 byte, where opcode 2 sets
 * flagged. Several entry points run that same decode loop. Static helpers clear the item
 * definition cache, test one bit, lay out a loaded group of sharedLoader entries and delete one
 * slot from the parallel RenderQueue arrays.
 */
package unnamed;

public class DefinitionLoader2 extends ListNode {
	static byte[][] tableData;
	public static LruCache modelCache;
	/**
	 * False until opcode 2 is decoded.
	 */
	public boolean flagged;
	public static final int MODE_COUNT = 22;
	public static Archive dataSource;
	static {
		modelCache = new LruCache(64);
	}

	// reset cache
	public static void flushCache(int salt) {
		try {
			// Clears ItemDefinition.cache through LruCache.clearAll; modelCache is left unchanged.
			LruCache.clearAll(ItemDefinition.cache);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "hg.aw(" + ')');
		}
	}

	public void decodeBody(ByteBuffer2 buffer, int salt) {
		try {
			while(true) {
				int opcode = buffer.readUnsignedByte((byte) -29);
				if (0 == opcode) {
					return;
				}

				// dispatch processing
				this.decodeOpcode(buffer, opcode, (byte)107);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "hg.af(" + ')');
		}
	}

	/**
	 * Opcode 2 has no payload and only sets flagged; every other opcode reads nothing from the
	 * buffer.
	 */
	void decodeOpcode(ByteBuffer2 buffer, int opcode, byte salt) {
		try {
			if(2 == opcode) {

				if(salt == 0) {
					throw new IllegalStateException();
				}

				this.flagged = true;
			}

		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "hg.aw(" + ')');
		}
	}

	public static void decodeInto(DefinitionLoader2 dispatcher, ByteBuffer2 buffer) {
		int opcode;

		if(null == dispatcher) {
			dispatcher.readAll(buffer);
			return;
		}

		while(true) {

			// read opcode
			opcode = buffer.readUnsignedByte((byte) -55);
			if (0 == opcode) {
				return;
			}

			// dispatch to processing
			dispatcher.decodeOpcode(buffer, opcode, (byte) -73);
		}
	}

	public void readAll(ByteBuffer2 buffer) {
		int opcode;

		while(true) {
			// read opcode
			opcode = buffer.readUnsignedByte((byte) -35);
			if (0 == opcode) {
				return;
			}

			// dispatch processing
			this.decodeOpcode(buffer, opcode, (byte)34);
		}
	}

	public void decodeStream(ByteBuffer2 buffer) {
		// read until the 0 terminator
		while(true) {
			int opcode = buffer.readUnsignedByte((byte) -14);
			if (0 == opcode) {
				return;
			}

			// dispatch
			this.decodeOpcode(buffer, opcode, (byte)-90);
		}
	}

	public static DefinitionLoader2 loadDefinition(int id, int salt) {
		try {
			// attempt to load the definition from cache table
			DefinitionLoader2 cached = (DefinitionLoader2) LruCache.lookup(DefinitionLoader2.modelCache, id);
			if (null != cached) {
				if (salt != -2105276794) {
					throw new IllegalStateException();
				}

				return cached;
			}

			// On a miss the bytes come from getFile(8, id). When they are null, an undecoded
			// definition with flagged still false is cached under id anyway, so the next lookup
			// for that id hits the cache.
			byte[] bytes = DefinitionLoader2.dataSource.getFile(8, id, (byte)0);

			// build a definition from the bytes in memory
			DefinitionLoader2 data = new DefinitionLoader2();

			// decode the definition if we have the bytes
			if(bytes != null) {
				if(salt != -2105276794) {
					throw new IllegalStateException();
				}

				data.decodeBody(new ByteBuffer2(bytes), -1136687181);
			}

			// store the definition in memory
			DefinitionLoader2.modelCache.put(data, id);
			return data;

		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "hg.aw(" + ')');
		}
	}

	/**
	 * Shifts value right by bit and tests the low bit: for value 6, bit 1 gives 3 & 1 = 1, which
	 * is true, and bit 0 gives 0, which is false.
	 */
	public static boolean isBitSet(int value, int bit, int salt) {
		try {
			return (value >> bit & 1) != 0;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "hg.af(" + ')');
		}
	}

	void decodeFlag(ByteBuffer2 buffer, int opcode) {
		if(2 == opcode) {
			this.flagged = true;
		}
	}

	/**
	 * Only when loadGroup succeeds does ComponentLayout.layout receive the group's whole entries
	 * array, from index 0 to its last index, with -1 for the next two arguments.
	 */
	static final void sortIndex(int group, int salt) {
		try {
			if(!DownloadWorker.sharedLoader.loadGroup(group, (byte) 54)) {
				if (-1552668041 == salt) {

					throw new IllegalStateException();
				}
			} else {
				ComponentLayout.layout(DownloadWorker.sharedLoader.entries[group], 0, DownloadWorker.sharedLoader.entries[group].length - 1, -1, -1, -1402844009);
			}

		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "hg.no(" + ')');
		}
	}

	// removes the entry at index and shifts the following entries down
	static void removeEntry(int index, int salt) {
		try {
			// The count is lowered and queueChanged is called before the shift, so the loop bound
			// is already the new count. If the scaled count drops from 5 to 4, removing index 2
			// copies slots 3 and 4 into slots 2 and 3 of all eight parallel arrays, and slot 4
			// keeps its old values.
			RenderQueue.count -= 1806604693;
			client.queueChanged(-1);

			for(int i = index; i < -921638467 * RenderQueue.count; ++i) {
				if(salt < 838607657) {
					RenderQueue.ids[i] = RenderQueue.ids[i + 1];
					RenderQueue.entries[i] = RenderQueue.entries[1 + i];
					RenderQueue.colors[i] = RenderQueue.colors[i + 1];
					RenderQueue.types[i] = RenderQueue.types[1 + i];
					RenderQueue.xs[i] = RenderQueue.xs[1 + i];
					RenderQueue.ys[i] = RenderQueue.ys[i + 1];
					RenderQueue.durations[i] = RenderQueue.durations[1 + i];
					RenderQueue.flags[i] = RenderQueue.flags[1 + i];
				} else {
					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "hg.at(" + ')');
		}
	}

	void decodeFlagOp(ByteBuffer2 buffer, int opcode) {
		if(2 == opcode) {
			this.flagged = true;
		}
	}
}
