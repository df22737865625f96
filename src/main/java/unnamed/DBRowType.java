/*
 * Decodes database rows from the definitions archive and caches them. A load call first looks the
 * id up in the shared LRU cache. On a miss it fetches bytes from definitions with 38 and the id,
 * builds an empty row, runs readTable over those bytes, calls finish and stores the row under the
 * id. readTable reads opcode bytes until a 0 and passes each one to readField. Opcode 3 fills
 * values and groupIndices column by column, and opcode 4 sets tableId. Callers asking for the same
 * id get the same instance while it stays cached, so they must not change it.
 */
package unnamed;

import net.runelite.api.dbtable.DBRowConfig;

public class DBRowType extends ListNode implements DBRowConfig {

	/**
	 * Archive that every load method reads raw row bytes from on a cache miss; it has to be
	 * assigned before the first uncached load.
	 */
	public static Archive definitions;
	/**
	 * LRU of decoded rows keyed by row id, created with capacity 64 in the static initializer and
	 * emptied by clearCache and flushCache.
	 */
	static LruCache cache;
	public int tableId;
	/**
	 * For each column index, the type ids read for that column; it runs parallel to values and is
	 * written at the same time.
	 */
	int[][] groupIndices;
	/**
	 * For each column index, one flat row-major array of cells: the cell for row r and type t sits
	 * at t + types.length * r, so with 2 types and 3 rows there are 6 cells and row 1, type 1 is
	 * at index 3.
	 */
	Object[][] values;

	DBRowType() {
		// tableId is always stored multiplied by a fixed constant, both here and in opcode 4, and
		// getTableID applies its own multiplier on the way out.
		this.tableId = 1893417295;
	}

	void readTable(ByteBuffer2 buffer, int guard) {
		try {
			// The loop ends only on opcode byte 0; if the buffer runs out first, the resulting
			// RuntimeException is wrapped with this method's label.
			while (true) {
				int opcode = buffer.readUnsignedByte((byte) -97);
				if (opcode == 0) {
					// Reaching the terminator with this guard value throws instead of returning.
					if (guard == -610906425) {
						throw new IllegalStateException();
					}
					break;
				}

				this.readField(buffer, opcode, -1115236363);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wr.at(" + ')');
		}
	}

	public Object[] getValuesChecked(int id, byte guard) {
		try {
			// values stays null until some opcode 3 block has been read, for example when the
			// archive returned no data for the id.
			if (null == this.values) {
				if (guard != 20) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				// Returns the shared flat cell array for column id, not a copy; an id outside the
				// column range throws and is wrapped below.
				return this.values[id];
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wr.ac(" + ')');
		}
	}

	// opcode 3: columns with their value types and rows; opcode 4: table id
	void readField(ByteBuffer2 buffer, int opcode, int guard) {
		// readField reads the bytes of only these two opcodes; for any other opcode it consumes
		// nothing beyond the opcode byte that readTable already read.
		try {
			if (opcode == 3) {
				if (guard != -1115236363) {
					return;
				}

				// The column-count byte sizes both arrays only on the first opcode 3; a later
				// opcode 3 reads this byte but keeps the existing arrays.
				int size = buffer.readUnsignedByte((byte) -38);
				if (this.values == null) {
					if (guard != -1115236363) {
						throw new IllegalStateException();
					}

					this.values = new Object[size][];
					this.groupIndices = new int[size][];
				}

				// Column indices arrive one byte at a time until the value 255, and each index
				// must be below the first size read or the array stores throw.
				for (int column = buffer.readUnsignedByte((byte) -117); 255 != column; column = buffer.readUnsignedByte(
					(byte) -75)) {
					if (guard != -1115236363) {
						return;
					}

					// Every column lists its own value types, so different columns can hold
					// different numbers of cells per row.
					int typeCount = buffer.readUnsignedByte((byte) -127);
					int[] types = new int[typeCount];

					for (int i = 0; i < typeCount; ++i) {
						types[i] = buffer.readShortSmart((byte) -87);
					}

					Object[][] table = this.values;
					int columnIndex = column;
					// A row count of zero gives an empty cell array, and the column is still
					// recorded with its types.
					int rowCount = buffer.readShortSmart((byte) 86);
					Object[] columnValues = new Object[types.length * rowCount];

					for (int row = 0; row < rowCount; ++row) {
						if (guard != -1115236363) {
							throw new IllegalStateException();
						}

						for (int typeIndex = 0; typeIndex < types.length; ++typeIndex) {
							if (guard != -1115236363) {
								return;
							}

							// KeyedEntry.toSortOrder picks the decoder for each type id, and
							// decodeValue consumes that cell's bytes, so cells have to be read in
							// exactly this row-then-type order to stay aligned with the stream.
							columnValues[typeIndex + types.length * row] = KeyedEntry.toSortOrder(types[typeIndex],
								(byte) -107).decodeValue(buffer, -579480454);
						}
					}

					// A repeated column index replaces the earlier cells and types for that
					// column.
					table[columnIndex] = columnValues;
					this.groupIndices[column] = types;
				}
			} else if (4 == opcode) {
				// The id is read as a variable-length int and stored scaled, to match getTableID.
				this.tableId = buffer.readVarIntFull(2099755957) * -1893417295;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wr.ap(" + ')');
		}
	}

	/**
	 * Has an empty body; the load methods still call it after decoding and before caching.
	 */
	void finish(int guard) {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wr.aq(" + ')');
		}
	}

	@Override
	public int getTableID() {
		// Undoes the storage scaling; with no opcode 4 this returns the constructor's default
		// scaled back.
		return -278345135 * this.tableId;
	}

	public static void validate(DBRowType row) {
		if (row == null) {
			row.getTableID();
		}
	}

	/**
	 * A null result from the archive still produces a cached row with null values, so later loads
	 * of that id return it without fetching again.
	 */
	public static DBRowType loadTable(int id) {
		DBRowType row = (DBRowType) LruCache.lookup(cache, id);
		if (row != null) {
			return row;
		} else {
			byte[] data = definitions.getFileData(38, id, (byte) 0);
			row = new DBRowType();
			if (null != data) {
				row.readTable(new ByteBuffer2(data), -351505501);
			}

			row.finish(-1453587853);
			cache.put(row, id);
			return row;
		}
	}

	/**
	 * Zeroes the vector's three components in place.
	 */
	public static void resetTransform(Vector3 vector) {
		if (vector == null) {
			vector.magnitudeAlt();
		}

		vector.z = 0.0F;
		vector.y = 0.0F;
		vector.x = 0.0F;
	}

	/**
	 * Same lookup, fetch, decode and cache steps as loadTable.
	 */
	public static DBRowType loadTableAlt(int id) {
		DBRowType row = (DBRowType) LruCache.lookup(cache, id);
		if (row != null) {
			return row;
		} else {
			byte[] data = definitions.getFileData(38, id, (byte) 0);
			row = new DBRowType();
			if (null != data) {
				row.readTable(new ByteBuffer2(data), -545017714);
			}

			row.finish(-1551918506);
			cache.put(row, id);
			return row;
		}
	}

	/**
	 * Empties the shared cache, so the next load of any id decodes it again from the archive.
	 */
	public static void clearCache() {
		LruCache.clear(cache);
	}

	/**
	 * Performs the same opcode 3 and 4 decoding as readField, without guard checks or error
	 * wrapping; readTable and readAllFields call readField instead.
	 */
	void readFieldAlt(ByteBuffer2 buffer, int opcode) {
		if (opcode == 3) {
			int size = buffer.readUnsignedByte((byte) 3);
			if (this.values == null) {
				this.values = new Object[size][];
				this.groupIndices = new int[size][];
			}

			for (int column = buffer.readUnsignedByte((byte) -99); 255 != column; column = buffer.readUnsignedByte((byte) -89)) {
				int typeCount = buffer.readUnsignedByte((byte) -127);
				int[] types = new int[typeCount];

				for (int i = 0; i < typeCount; ++i) {
					types[i] = buffer.readShortSmart((byte) -76);
				}

				Object[][] table = this.values;
				int columnIndex = column;
				int rowCount = buffer.readShortSmart((byte) -5);
				Object[] columnValues = new Object[types.length * rowCount];

				for (int row = 0; row < rowCount; ++row) {
					for (int typeIndex = 0; typeIndex < types.length; ++typeIndex) {
						columnValues[typeIndex + types.length * row] = KeyedEntry.toSortOrder(types[typeIndex], (byte) -76)
							.decodeValue(buffer, -411814172);
					}
				}

				table[columnIndex] = columnValues;
				this.groupIndices[column] = types;
			}
		} else if (4 == opcode) {
			this.tableId = buffer.readVarIntFull(1981883994) * -1893417295;
		}

	}

	/**
	 * Same opcode loop as readTable, but it returns on 0 and lets exceptions through unwrapped.
	 */
	void readAllFields(ByteBuffer2 buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -108);
			if (opcode == 0) {
				return;
			}

			this.readField(buffer, opcode, -1115236363);
		}
	}

	/**
	 * Same decoding as readFieldAlt.
	 */
	void readFieldOther(ByteBuffer2 buffer, int opcode) {
		if (opcode == 3) {
			int size = buffer.readUnsignedByte((byte) -85);
			if (this.values == null) {
				this.values = new Object[size][];
				this.groupIndices = new int[size][];
			}

			for (int column = buffer.readUnsignedByte((byte) -44); 255 != column; column = buffer.readUnsignedByte((byte) -104)) {
				int typeCount = buffer.readUnsignedByte((byte) -114);
				int[] types = new int[typeCount];

				for (int i = 0; i < typeCount; ++i) {
					types[i] = buffer.readShortSmart((byte) 8);
				}

				Object[][] table = this.values;
				int columnIndex = column;
				int rowCount = buffer.readShortSmart((byte) 21);
				Object[] columnValues = new Object[types.length * rowCount];

				for (int row = 0; row < rowCount; ++row) {
					for (int typeIndex = 0; typeIndex < types.length; ++typeIndex) {
						columnValues[typeIndex + types.length * row] = KeyedEntry.toSortOrder(types[typeIndex], (byte) -105)
							.decodeValue(buffer, -2105342780);
					}
				}

				table[columnIndex] = columnValues;
				this.groupIndices[column] = types;
			}
		} else if (4 == opcode) {
			this.tableId = buffer.readVarIntFull(1589995746) * -1893417295;
		}

	}

	/**
	 * Same decoding as readFieldAlt.
	 */
	void readFieldLast(ByteBuffer2 buffer, int opcode) {
		if (opcode == 3) {
			int size = buffer.readUnsignedByte((byte) -122);
			if (this.values == null) {
				this.values = new Object[size][];
				this.groupIndices = new int[size][];
			}

			for (int column = buffer.readUnsignedByte((byte) -36); 255 != column; column = buffer.readUnsignedByte((byte) -71)) {
				int typeCount = buffer.readUnsignedByte((byte) -112);
				int[] types = new int[typeCount];

				for (int i = 0; i < typeCount; ++i) {
					types[i] = buffer.readShortSmart((byte) 26);
				}

				Object[][] table = this.values;
				int columnIndex = column;
				int rowCount = buffer.readShortSmart((byte) -24);
				Object[] columnValues = new Object[types.length * rowCount];

				for (int row = 0; row < rowCount; ++row) {
					for (int typeIndex = 0; typeIndex < types.length; ++typeIndex) {
						columnValues[typeIndex + types.length * row] = KeyedEntry.toSortOrder(types[typeIndex], (byte) -100)
							.decodeValue(buffer, -2146228482);
					}
				}

				table[columnIndex] = columnValues;
				this.groupIndices[column] = types;
			}
		} else if (4 == opcode) {
			this.tableId = buffer.readVarIntFull(1696023568) * -1893417295;
		}

	}

	public static void flushCache() {
		LruCache.clear(cache);
	}

	/**
	 * Overwrites the manager's default overlay and underlay with the two given values.
	 */
	public static void setRenderData(WorldViewManager manager, PriorityLevel overlay, ModeFlags underlay) {
		if (manager == null) {
			manager.resetWorldViews();
		}

		manager.defaultOverlay = overlay;
		manager.defaultUnderlay = underlay;
	}

	void init() {
	}

	public Object[] getValuesById(int id) {
		// Guard 20 makes a row without values return null instead of throwing.
		return this.getValuesChecked(id, (byte) 20);
	}

	/**
	 * Same lookup, fetch, decode and cache steps as loadTable.
	 */
	public static DBRowType loadTableCopy(int id) {
		DBRowType row = (DBRowType) LruCache.lookup(cache, id);
		if (row != null) {
			return row;
		} else {
			byte[] data = definitions.getFileData(38, id, (byte) 0);
			row = new DBRowType();
			if (null != data) {
				row.readTable(new ByteBuffer2(data), -511381206);
			}

			row.finish(837679099);
			cache.put(row, id);
			return row;
		}
	}

	static {
		// Capacity 64 sets how many decoded rows this LRU holds.
		cache = new LruCache(64);
	}
}
