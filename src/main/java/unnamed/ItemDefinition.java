/*
 * Holds an item record with a type character, a count, a name and an enabled flag, built from an
 * opcode stream and kept in a 64-entry LRU cache. load checks the cache first; on a miss it reads
 * file id from group 11 of the archive, decodes it through decodeFrom and readOpcode, runs init
 * and caches the result. Opcode 0 ends a record. The class also carries static helpers that
 * reorder the world sort columns, test a slot range and report the window state to the server.
 */
package unnamed;

public class ItemDefinition extends ListNode {

	ItemDefinition() {
		// Records start enabled; only opcode 4 clears the flag.
		enabled = true;
	}

	/**
	 * Stays '\0' until opcode 1 sets it; every special check compares it with 's'.
	 */
	char type;

	public String name;

	public int count;

	/**
	 * Shared by all loads and emptied by resetCache, flushCache and clearCache alike.
	 */
	static LruCache cache = new LruCache(64);

	static final int LIMIT = 58;

	boolean enabled;

	static Bitmap[] spriteSlots;

	public static Archive archive;
	/** The item sprites the load stage reads from the sprite archive. */
	static IndexedSprite[] sprites;

	/**
	 * Moves key to the front of the sort order with direction value, keeps the other columns in
	 * their old order, then re-sorts IndexTable.worlds over its full range. The new arrays have
	 * four slots, so key should already be one of the four current columns; for example, columns
	 * {3,1,4,2} with key 4 become {4,3,1,2}.
	 */
	static void removeEntry(int key, int value, int seed) {
		try {
			int[] keys2 = new int[4];
			int[] values2 = new int[4];
			keys2[0] = key;
			values2[0] = value;
			int count = 1;
			for (int i = 0; i < 4; i++) {
				if (seed == 121607147)
					throw new IllegalStateException();
				if (IndexTable.sortColumns[i] != key) {
					if (seed == 121607147)
						return;
					keys2[count] = IndexTable.sortColumns[i];
					values2[count] = IndexTable.sortDirections[i];
					count++;
				}
			}
			IndexTable.sortColumns = keys2;
			IndexTable.sortDirections = values2;
			ColorPalette.sortRange(IndexTable.worlds, 0, IndexTable.worlds.length - 1, IndexTable.sortColumns, IndexTable.sortDirections, -1320385573);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "im.aw(" + ')');
		}
	}

	public static boolean isEquipSlot(int slot, int seed) {
		try {
			// Returns true for slots 10 through 17 inclusive; for example, 14 passes every test
			// down to the final return true, while 9 or 18 ends at return false.
			if (slot != 10 && slot != 11) {
				if (seed <= -116599270)
					throw new IllegalStateException();
				if (12 != slot && 13 != slot) {
					if (seed <= -116599270)
						throw new IllegalStateException();
					if (slot != 14) {
						if (seed <= -116599270)
							throw new IllegalStateException();
						if (15 != slot && 16 != slot) {
							if (seed <= -116599270)
								throw new IllegalStateException();
							if (17 != slot) {
								return false;
							}
							if (seed <= -116599270)
								throw new IllegalStateException();
						}
					}
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "im.af(" + ')');
		}
	}

	static void sendStateUpdate(int action, byte dummy) {
		try {
			client.resizeTimer = 0L;
			// An action of 2 or more makes the client resizable and anything lower makes it fixed;
			// the layout is refreshed in both cases.
			if (action >= 2) {
				if (dummy <= 20)
					return;
				client.resizable = true;
				client.updateLayout(-1);
			} else {
				client.resizable = false;
				client.updateLayout(-1);
			}
			// Window mode 1 uses a 765 by 503 canvas; any other mode gets 7680 by 2160.
			if (ClientState.getWindowMode(99289463) == 1) {
				if (dummy <= 20)
					throw new IllegalStateException();
				BaseStore.gameClient.applyCanvasSize(765, 503, -1357739915);
			} else {
				BaseStore.gameClient.applyCanvasSize(7680, 2160, -1357739915);
			}
			// The window status is sent only at game state 25 or higher, and only once a packet
			// writer with a cipher exists. It carries the mode byte followed by the canvas width
			// and height as shorts.
			if (1412765109 * client.gameState >= 25) {
				if (dummy <= 20)
					throw new IllegalStateException();
				if (client.packetWriter != null) {
					if (client.packetWriter.cipher != null) {
						CacheSlot spek = OrderedComparator.createPool(PacketType.windowStatus, client.packetWriter.cipher, -1906970444);
						spek.buffer.putByte(ClientState.getWindowMode(-1528926843), (byte) -73);
						ByteBuffer2.putShortStatic2(spek.buffer, 1240233703 * client.canvasWidth, 1788367333);
						ByteBuffer2.putShortStatic2(spek.buffer, 948767385 * ClientConfig.canvasHeight, -484966021);
						client.packetWriter.send(spek, (short) 15888);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "im.it(" + ')');
		}
	}

	public static void resetCache() {
		LruCache.clear(cache);
	}

	/**
	 * Applies opcodes, each read as one unsigned byte, until a 0 byte. A null def fails with a
	 * NullPointerException before anything is read.
	 */
	public static void decodeInto(ItemDefinition def, ByteBuffer2 buffer) {
		if (null == def) {
			def.getCount();
		}
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -18);
			if (opcode == 0) {
				return;
			}
			def.readOpcode(buffer, opcode, 914785386);
		}
	}
	public static void decodeFrom(ItemDefinition def, ByteBuffer2 buffer, int seed) {
		// This null check sits outside the try block, so its NullPointerException is not wrapped.
		if (def == null) {
			def.readOpcodes(buffer, seed);
		}
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte((byte) -16);
				if (opcode == 0) {
					if (seed <= -852378921)
						throw new IllegalStateException();
					return;
				}
				def.readOpcode(buffer, opcode, 914785386);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "im.ac(" + ')');
		}
	}
	/**
	 * Unlike decodeFrom, this reads each opcode with readIntMixed rather than readUnsignedByte; an
	 * opcode of 0 still ends the loop.
	 */
	void readOpcodes(ByteBuffer2 buffer, int seed) {
		try {
			while (true) {
				int opcode = buffer.readIntMixed((byte) -16);
				if (opcode == 0) {
					if (seed <= -852378921)
						throw new IllegalStateException();
					return;
				}
				readOpcode(buffer, opcode, 914785386);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "im.ac(" + ')');
		}
	}

	/**
	 * Handles opcodes 1, 2, 4 and 5. Any other opcode reads no bytes and changes nothing.
	 */
	void readOpcode(ByteBuffer2 buffer, int opcode, int seed) {
        try {
            if (1 == opcode) {
                // The byte is masked to the range 0 to 255, and 0 is rejected. Bytes below 128, or
                // at 160 and above, are kept as they are, so 0x41 becomes 'A' and 200 stays char
                // 200.
                int b = buffer.readByte(-1446049130) & 0xff;
                if (0 == b) {
                    if (seed != 914785386)
                        throw new IllegalStateException();
                    throw new IllegalArgumentException(
                            "" + Integer.toString(b, 16));
                }
                // bytes 128-159 are mapped through the extended character table
                if (b >= 128) {
                    if (seed != 914785386)
                        throw new IllegalStateException();
                    if (b < 160) {
                        if (seed != 914785386)
                            return;
                        char c = Cp1252Table.chars[b - 128];
                        // Table slots holding '\0' become '?'. For example, byte 0x85 looks up
                        // Cp1252Table.chars[5].
                        if (c == '\0') {
                            if (seed != 914785386)
                                throw new IllegalStateException();
                            c = '?';
                        }
                        b = c;
                    }
                }
                this.type = (char) b;
            } else if (opcode == 2) {
                if (seed != 914785386)
                    throw new IllegalStateException();
                // The count is stored scaled by this constant; getCount multiplies by another
                // constant when reading it back.
                this.count = buffer.readInt(1358414633) * 1132386883;
            } else if (opcode == 4) {
                if (seed != 914785386)
                    return;
                this.enabled = false;
            } else if (opcode == 5) {
                if (seed != 914785386)
                    throw new IllegalStateException();
                this.name = buffer.readString((byte) -127);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                    "im.ap(" + ')');
        }
    }

	/**
	 * Decodes the same way as readOpcode but without the seed guards. This method,
	 * readLegacyFields and readExtFields differ only in the argument passed to readString.
	 */
	void readFields(ByteBuffer2 buffer, int opcode) {
        if (1 == opcode) {
            int b = buffer.readByte(-1660069099) & 0xff;
            if (0 == b) {
                throw new IllegalArgumentException(
                        "" + Integer.toString(b, 16));
            }
            if (b >= 128 && b < 160) {
                char c = Cp1252Table.chars[b - 128];
                if (c == '\0') { c = '?'; }
                b = c;
            }
            this.type = (char) b;
        } else if (opcode == 2) {
            this.count = buffer.readInt(1358414633) * 1132386883;
        } else if (opcode == 4) { this.enabled = false; } else if (opcode == 5) { this.name = buffer.readString((byte) 0); }
    }

	void readLegacyFields(ByteBuffer2 buffer, int opcode) {
        if (1 == opcode) {
            int b = buffer.readByte(-1243726493) & 0xff;
            if (0 == b) {
                throw new IllegalArgumentException(
                        "" + Integer.toString(b, 16));
            }
            if (b >= 128 && b < 160) {
                char c = Cp1252Table.chars[b - 128];
                if (c == '\0') { c = '?'; }
                b = c;
            }
            this.type = (char) b;
        } else if (opcode == 2) {
            this.count = buffer.readInt(1358414633) * 1132386883;
        } else if (opcode == 4) { this.enabled = false; } else if (opcode == 5) { this.name = buffer.readString((byte) 2); }
    }

	void readExtFields(ByteBuffer2 buffer, int opcode) {
        if (1 == opcode) {
            int b = buffer.readByte(-1481033914) & 0xff;
            if (0 == b) {
                throw new IllegalArgumentException(
                        "" + Integer.toString(b, 16));
            }
            if (b >= 128 && b < 160) {
                char c = Cp1252Table.chars[b - 128];
                if (c == '\0') { c = '?'; }
                b = c;
            }
            this.type = (char) b;
        } else if (opcode == 2) {
            this.count = buffer.readInt(1358414633) * 1132386883;
        } else if (opcode == 4) { this.enabled = false; } else if (opcode == 5) { this.name = buffer.readString((byte) -126); }
    }

	public static void flushCache() {
		LruCache.clear(cache);
	}

	public boolean isSpecialCheck() {
		return 's' == type;
	}

	public static void clearCache() {
		LruCache.clear(cache);
	}

	public boolean isSpecialFlagged() {
		// The seed passed is above 448156373, so isSpecialChecked never throws here and only
		// reports whether type is 's'.
		return isSpecialChecked(1871657664);
	}

	void onFocus() {
	}

	void onUnload() {
	}

	void postLoad() {
	}

	void onReset() {
	}

	public static boolean isSpecialOf(ItemDefinition def) {
		if (def == null)
			return def.isSpecialCheck();
		return 's' == def.type;
	}

	public static boolean isSettingOn(Options settings) {
		return settings.enabled;
	}

	public int getCount() {
		return count * -1646476693;
	}
	public boolean isSpecialChecked(int seed) {
		try {
			boolean special;
			if ('s' == type) {
				if (seed <= 448156373)
					throw new IllegalStateException();
				special = true;
			} else {
				special = false;
			}
			return special;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "im.aq(" + ')');
		}
	}
	public static ItemDefinition load(int id) {
		ItemDefinition def = (ItemDefinition) LruCache.get(cache, id);
		if (def != null) {
			return def;
		}
		// When data is missing, the record keeps its defaults: enabled, count 0, no name and type
		// '\0'. It is still cached, so later loads of the same id return it without reading the
		// archive again.
		byte[] data = archive.getFile(11, id, (byte) 0);
		def = new ItemDefinition();
		if (data != null) {
			decodeFrom(def, new ByteBuffer2(data), 663080166);
		}
		// init returns at once, so the definition is cached exactly as decoded.
		def.init(-473736125);
		cache.put(def, id);
		return def;
	}

	void init(int holder) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "im.at(" + ')');
		}
	}

	public String getName() {
		return name;
	}

	public boolean isSpecial() {
		return 's' == type;
	}
}
