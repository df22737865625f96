/*
 * Builds and draws an 8-by-4 table of square byte masks for tile shapes, indexed by shape slot and
 * rotation. Each mask is an N-by-N row-major array, N being the product -2034820323 * size, whose
 * cells are -1 inside the shape and 0 outside. The cells are set by comparing row and column
 * (equal, half or double slope, or offset by N/2), and reversing the row or column scan order
 * yields the four orientations. One of initMasks, ensureMasks, initMasksIfNeeded or initMasksLazy
 * must run first, because the draw methods return without drawing while masks is null. Draw calls
 * map shape type and rotation to a slot and hand that mask and N to ClipBounds.drawMasked; a few
 * static helpers for packets, entry lookups and expiry sit alongside.
 */
package unnamed;

public class ShapeMaskTable {
		static ArchiveFile instanceCache;

		
		/**
		 * Held in scaled form: reads such as -2034820323 * size give the side length N used for
		 * array lengths, loop bounds and the width passed to drawMasked, so each mask holds N * N
		 * bytes.
		 */
		int size;
		
		// indexed by [shape type - 1][rotation]
		byte[][][] masks;
		
		final static int MAX_SHAPE_TYPE = 7; 
	
		
		/**
		 * Stores i multiplied by -957055179; the mask builders and draw methods then read size
		 * back through their own multipliers, and a product of zero there makes drawShape,
		 * drawShapeSimple and drawShapeStatic return without drawing.
		 */
		ShapeMaskTable(int i) {
			this.size = -957055179 * i;
		}

		
		/**
		 * Maps a shape type to its 1-based mask slot: 9 and 10 share slot 1 (masks[0]), 11 uses
		 * slot 8 (masks[7]) and any other type is returned unchanged. The key must be 1999877734
		 * whenever shapeType is not 9; the draw methods pass exactly that value.
		 */
		int mapShapeIndex(int shapeType, int key) {
			try {
				// Type 9 skips every key check and falls straight through to return 1; type 10
				// reaches the same return after its key check.
				if (shapeType != 9) {
					if (key != 1999877734)
						throw new IllegalStateException();
					if (10 != shapeType) {
						if (shapeType == 11) {
							if (key != 1999877734)
								throw new IllegalStateException();
							return 8;
						}
						return shapeType;
					}
					if (key != 1999877734)
						throw new IllegalStateException();
				}
				return 1;
			} catch (RuntimeException runtimeexception) {
				// Any RuntimeException, including the IllegalStateException raised for a wrong
				// key, leaves this method rewrapped by ErrorWrapper.wrap with a tag string for the
				// call site.
				throw ErrorWrapper.wrap(runtimeexception, "lt.at(" + ')');
			}
		}

		
		/**
		 * Same mapping as mapShapeIndex without the key check; 0, negatives and types above 11
		 * pass through unchanged, so a caller indexing masks[result - 1] must keep results within
		 * 1..8.
		 */
		int normalizeShape(int shapeType) {
			if (shapeType == 9 || 10 == shapeType)
				return 1;
			if (shapeType == 11)
				return 8;
			return shapeType;
		}
		
		/**
		 * Static entry point that fills the given table once, building slots 0 to 7 in slot order:
		 * wall, corner, diagonal, face, side, edge, inner corner and curved masks.
		 */
		public static void initMasks(ShapeMaskTable table) {
			if (table == null)
				table.initMasksLazy();
			// A table whose masks already exist is returned untouched, so repeated calls build
			// only once and never replace arrays already in place.
			if (table.masks != null)
				return;
			// Allocates 8 slots of 4 rotations; the leaf arrays stay null until the builders below
			// assign them, and each builder writes fixed indices, so this allocation has to come
			// first.
			table.masks = new byte[8][4][];
			// Each argument passes the guard of the method it reaches (44 is not 0, 255 is the
			// value buildCornerMasks requires, 4616 exceeds 1000, 82 exceeds 32, -76 is below 8),
			// so all 32 leaves are assigned; a value failing a guard would throw or leave slots
			// null.
			table.buildWallMasks((byte) 44);
			table.buildCornerMasks((short) 255);
			table.buildDiagonalMasks(2037598332);
			fillFaceMasksChecked(table, -1055522433);
			table.buildSideMasks((short) 4616);
			table.buildEdgeMasks((byte) 82);
			table.buildInnerCornerMasks((byte) -76);
			table.buildCurvedMasks(-1540353654);
		}

		
		/**
		 * Draws nothing for shape type 0, when b is 8, when N is zero or while masks is null;
		 * otherwise it picks the rotation through rotateShapeCheckedStatic and the slot through
		 * mapShapeIndex.
		 */
		void drawShape(int x, int y, int x1, int y1, int x2, int y2, int shapeType, int rotation, byte b) {
			try {
				if (shapeType != 0) {
					if (b == 8)
						return;
					if (-2034820323 * size != 0) {
						if (b == 8)
							return;
						if (masks != null) {
							// Guard byte 82 is non-negative, so the rotation helper does not
							// throw; only types 9, 10 and 11 get their rotation adjusted here.
							int rotationIndex = this.rotateShapeCheckedStatic(this, rotation, shapeType, (byte) 82);
							int typeIndex = this.mapShapeIndex(shapeType, 1999877734);
							// The slot index is 1-based, hence the -1: type 1 reads masks[0], type
							// 11 maps to 8 and reads masks[7]; a type above 11, such as 12, would
							// index past the 8 slots and the resulting exception is wrapped below.
							// Points go to drawMasked as x, y, then x2, y2, then x1, y1.
							ClipBounds.drawMasked(x, y, x2, y2, x1, y1, masks[typeIndex - 1][rotationIndex], -2034820323 * size, true);
							return;
						}
					}
				}
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrapper.wrap(runtimeexception, "lt.af(" + ')');
			}
		}

		
		/**
		 * Fills slot 1 with four narrow wedges bounded by half-slope and double-slope lines. Each
		 * cell increments bufferPos once, so bufferPos is the write position and the scan order
		 * alone decides orientation. Any s other than 255 throws at the first check reached once N
		 * is positive, before a slot is assigned.
		 */
		void buildCornerMasks(short s) {
			try {
				byte[] buffer = new byte[size * -2034820323 * (-2034820323 * size)];
				int bufferPos = 0;
				// Rows run from N-1 down, so the bottom row is stored first. With N = 4 the test
				// col <= row >> 1 stores rows XX.., XX.., X..., X... (X = -1).
				for (int row = -2034820323 * size - 1; row >= 0; row--) {
					if (s != 255)
						throw new IllegalStateException();
					for (int col = 0; col < -2034820323 * size; col++) {
						if (s != 255)
							throw new IllegalStateException();
						if (col <= row >> 1) {
							if (s != 255)
								throw new IllegalStateException();
							buffer[bufferPos] = (byte) -1;
						}
						bufferPos++;
					}
				}
				masks[1][0] = buffer;
				buffer = new byte[-2034820323 * size * (-2034820323 * size)];
				bufferPos = 0;
				// Rotation 1 uses col >= row << 1: with N = 4 row 0 is full, row 1 sets columns 2
				// and 3, and rows 2 and 3 stay empty because 2 * row reaches N.
				for (int row = 0; row < size * -2034820323; row++) {
					if (s != 255)
						throw new IllegalStateException();
					for (int col = 0; col < size * -2034820323; col++) {
						if (s != 255)
							throw new IllegalStateException();
						// bufferPos counts one per cell and stays within 0..N*N-1 inside these
						// loops, so both range checks hold and each cell reaches the slope test.
						if (bufferPos >= 0) {
							if (s != 255)
								throw new IllegalStateException();
							if (bufferPos < buffer.length) {
								if (col >= row << 1) {
									buffer[bufferPos] = (byte) -1;
								}
								bufferPos++;
								continue;
							}
						}
						bufferPos++;
					}
				}
				masks[1][1] = buffer;
				buffer = new byte[size * -2034820323 * (size * -2034820323)];
				bufferPos = 0;
				// Columns run from N-1 down, mirroring rotation 0 left to right after the row
				// flip: N = 4 gives ...X, ...X, ..XX, ..XX.
				for (int row = 0; row < size * -2034820323; row++) {
					if (s != 255)
						throw new IllegalStateException();
					for (int col = size * -2034820323 - 1; col >= 0; col--) {
						if (s != 255)
							throw new IllegalStateException();
						if (col <= row >> 1)
							buffer[bufferPos] = (byte) -1;
						bufferPos++;
					}
				}
				masks[1][2] = buffer;
				buffer = new byte[-2034820323 * size * (-2034820323 * size)];
				bufferPos = 0;
				// Both loops descend, turning rotation 1 through a half turn: N = 4 gives ....,
				// ...., XX.., XXXX.
				for (int row = size * -2034820323 - 1; row >= 0; row--) {
					if (s != 255)
						throw new IllegalStateException();
					for (int col = -2034820323 * size - 1; col >= 0; col--) {
						if (s != 255)
							return;
						if (col >= row << 1)
							buffer[bufferPos] = (byte) -1;
						bufferPos++;
					}
				}
				masks[1][3] = buffer;
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrapper.wrap(runtimeexception, "lt.aq(" + ')');
			}
		}

		
		/**
		 * Fills slot 2 with the left-right mirrors of slot 1's wedges; the guard throws only when
		 * i equals -367533122. With N = 4, rotation 0 is ..XX, ..XX, ...X, ...X (X = -1).
		 */
		void buildDiagonalMasks(int i) {
			try {
				byte[] buf = new byte[-2034820323 * size * (size * -2034820323)];
				int bufPos = 0;
				for (int row = size * -2034820323 - 1; row >= 0; row--) {
					if (i == -367533122)
						throw new IllegalStateException();
					for (int col = size * -2034820323 - 1; col >= 0; col--) {
						if (i == -367533122)
							throw new IllegalStateException();
						if (col <= row >> 1)
							buf[bufPos] = (byte) -1;
						bufPos++;
					}
				}
				masks[2][0] = buf;
				buf = new byte[size * -2034820323 * (-2034820323 * size)];
				bufPos = 0;
				// Rows descend and columns ascend with col >= row << 1: N = 4 gives ...., ....,
				// ..XX, XXXX.
				for (int row = -2034820323 * size - 1; row >= 0; row--) {
					if (i == -367533122)
						throw new IllegalStateException();
					for (int col = 0; col < size * -2034820323; col++) {
						if (col >= row << 1) {
							if (i == -367533122)
								throw new IllegalStateException();
							buf[bufPos] = (byte) -1;
						}
						bufPos++;
					}
				}
				masks[2][1] = buf;
				buf = new byte[-2034820323 * size * (size * -2034820323)];
				bufPos = 0;
				// Both loops ascend with col <= row >> 1: N = 4 gives X..., X..., XX.., XX.., the
				// vertical flip of rotation 0.
				for (int row = 0; row < -2034820323 * size; row++) {
					for (int col = 0; col < size * -2034820323; col++) {
						if (i == -367533122)
							throw new IllegalStateException();
						if (col <= row >> 1)
							buf[bufPos] = (byte) -1;
						bufPos++;
					}
				}
				masks[2][2] = buf;
				buf = new byte[-2034820323 * size * (-2034820323 * size)];
				bufPos = 0;
				// Columns descend with col >= row << 1: N = 4 gives XXXX, XX.., ...., ...., since
				// column 3 is written first in each row.
				for (int row = 0; row < -2034820323 * size; row++) {
					if (i == -367533122)
						throw new IllegalStateException();
					for (int col = -2034820323 * size - 1; col >= 0; col--) {
						if (i == -367533122)
							throw new IllegalStateException();
						if (col >= row << 1)
							buf[bufPos] = (byte) -1;
						bufPos++;
					}
				}
				masks[2][3] = buf;
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrapper.wrap(runtimeexception, "lt.ao(" + ')');
			}
		}

		
		/**
		 * Writes slot 6 of the given table with the same col <= row - half threshold and four scan
		 * orders as buildInnerCornerMasks; each array length, loop bound and threshold here comes
		 * from its own product of table.size.
		 */
		public static void fillInnerCornerMasks(ShapeMaskTable table) {
			byte[] buf = new byte[table.size * 344024143 * (table.size * -2034820323)];
			int bufPos = 0;
			buf = new byte[-1938843308 * table.size * (table.size * -1314780260)];
			bufPos = 0;
			for (int row = 0; row < table.size * -2034820323; row++) {
				for (int col = 0; col < table.size * -89334157; col++) {
					if (col <= row - table.size * 1796125144 / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			table.masks[6][0] = buf;
			buf = new byte[822556644 * table.size * (-2034820323 * table.size)];
			bufPos = 0;
			for (int row = table.size * -2034820323 - 1; row >= 0; row--) {
				for (int col = 0; col < -2034820323 * table.size; col++) {
					if (col <= row - table.size * 920008998 / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			table.masks[6][1] = buf;
			buf = new byte[-2034820323 * table.size * (table.size * -2034820323)];
			bufPos = 0;
			for (int row = table.size * -277955046 - 1; row >= 0; row--) {
				for (int col = -2034820323 * table.size - 1; col >= 0; col--) {
					if (col <= row - table.size * 2096634993 / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			table.masks[6][2] = buf;
			buf = new byte[-2130724894 * table.size * (-2034820323 * table.size)];
			bufPos = 0;
			for (int row = 0; row < -78746181 * table.size; row++) {
				for (int col = -2034820323 * table.size - 1; col >= 0; col--) {
					if (col <= row - -2034820323 * table.size / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			table.masks[6][3] = buf;
		}

		
		/**
		 * Splits z into an action index and a sub-action, fetches the definition for id and
		 * blockX, and sends one of two packets only when the definition exists, is active where
		 * required and has the action's bit set. flag must be 1 or the checks throw.
		 */
		static void sendShapeEvent(int z, int id, int blockX, int blockZ, String str, byte flag) {
			try {
				// upper 16 bits: sub-action, lower 16 bits: action index
				int actionValue = z >>> 16;
				// Example: z = 0x00030002 yields actionValue 3 and actionIndex 2; the unsigned
				// shift keeps actionValue non-negative even when bit 31 of z is set.
				int actionIndex = z & 0xffff;
				// A null definition ends the call with nothing sent; the flag check before each
				// such early exit throws for any flag other than 1.
				ArrayUtil def = ArchiveCache.fetchChild(DownloadWorker.sharedLoader, id, blockX);
				if (null == def) {
					if (flag != 1)
						throw new IllegalStateException();
					return;
				}
				// A definition with a payload has a ChangeMessage built and passed to
				// CacheSlot.prepareStream before the later checks, so that happens even when the
				// active or bit test below stops the packet.
				if (def.payload != null) {
					if (flag != 1)
						throw new IllegalStateException();
					ChangeMessage message = new ChangeMessage();
					message.source = def;
					// Both indices are stored multiplied by constants, the same scaled form other
					// int fields in this code use.
					message.opIndex = actionIndex * -1467694019;
					message.levelOffset = actionValue * 1625700367;
					message.targetName = str;
					message.arguments = def.payload;
					CacheSlot.prepareStream(message, (byte) -19);
				}
				boolean present = true;
				// Only definitions whose scaled contentType is positive consult
				// WidgetActivity.isActive; all others count as present.
				if (def.contentType * 354780731 > 0) {
					if (flag != 1)
						throw new IllegalStateException();
					present = WidgetActivity.isActive(def, (byte) 16);
				}
				if (!present) {
					if (flag != 1)
						throw new IllegalStateException();
					return;
				}
				// Bit actionIndex - 1 of the value from BitFields.getItemWidth must be set, so
				// actionIndex 1 tests bit 0 and actionIndex 5 tests bit 4.
				if (!DefinitionLoader2.isBitSet((BitFields.getItemWidth(def, (short) 255)), actionIndex - 1, -945324004)) {
					if (flag != 1)
						throw new IllegalStateException();
					return;
				}
				// Sub-action 0 sends shapeAction carrying id as an int, blockX and blockZ as
				// shorts and actionIndex as a byte; any other sub-action sends shapeSubAction with
				// one more byte, actionValue - 1, so sub-action 3 is written as 2.
				if (0 == actionValue) {
					if (flag != 1)
						throw new IllegalStateException();
					CacheSlot slot = OrderedComparator.createPool(PacketType.shapeAction, client.packetWriter.cipher, -1935736614);
					slot.buffer.putInt(id, 2057448601);
					ByteBuffer2.putShortStatic2(slot.buffer, blockX, 351481304);
					ByteBuffer2.putShortStatic2(slot.buffer, blockZ, 333572031);
					slot.buffer.putByte(actionIndex, (byte) -28);
					// The slot is created with this writer's cipher and sent through the same
					// writer, so both packets depend on client.packetWriter being set up.
					client.packetWriter.send(slot, (short) 29633);
				} else {
					CacheSlot slot = OrderedComparator.createPool(PacketType.shapeSubAction, client.packetWriter.cipher, -1674097892);
					slot.buffer.putInt(id, 1865609084);
					ByteBuffer2.putShortStatic2(slot.buffer, blockX, 220158297);
					ByteBuffer2.putShortStatic2(slot.buffer, blockZ, -809909335);
					slot.buffer.putByte(actionIndex, (byte) -72);
					slot.buffer.putByte(actionValue - 1, (byte) -120);
					client.packetWriter.send(slot, (short) 25761);
				}
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrapper.wrap(runtimeexception, "lt.le(" + ')');
			}
		}

		
		/**
		 * Fills slot 6 with small triangles that begin only past the middle row: a cell is set
		 * when col <= row - N/2, with integer division (N = 5 gives 2). N = 4, rotation 0: ....,
		 * ...., X..., XX.. (X = -1). b must be below 8, or the first check reached throws.
		 */
		void buildInnerCornerMasks(byte b) {
			try {
				byte[] buffer = new byte[size * -2034820323 * (size * -2034820323)];
				int bufferPos = 0;
				buffer = new byte[-2034820323 * size * (size * -2034820323)];
				bufferPos = 0;
				for (int row = 0; row < size * -2034820323; row++) {
					if (b >= 8)
						throw new IllegalStateException();
					for (int col = 0; col < size * -2034820323; col++) {
						if (b >= 8)
							throw new IllegalStateException();
						if (col <= row - size * -2034820323 / 2) {
							if (b >= 8)
								throw new IllegalStateException();
							buffer[bufferPos] = (byte) -1;
						}
						bufferPos++;
					}
				}
				masks[6][0] = buffer;
				buffer = new byte[-2034820323 * size * (-2034820323 * size)];
				bufferPos = 0;
				// Rotation 1 scans rows from the bottom, a vertical flip of rotation 0: N = 4
				// gives XX.., X..., ...., .....
				for (int row = size * -2034820323 - 1; row >= 0; row--) {
					if (b >= 8)
						throw new IllegalStateException();
					for (int col = 0; col < -2034820323 * size; col++) {
						if (b >= 8)
							throw new IllegalStateException();
						if (col <= row - size * -2034820323 / 2)
							buffer[bufferPos] = (byte) -1;
						bufferPos++;
					}
				}
				masks[6][1] = buffer;
				buffer = new byte[-2034820323 * size * (size * -2034820323)];
				bufferPos = 0;
				// Rotation 2 reverses rows and columns, a half turn: N = 4 gives ..XX, ...X, ....,
				// .....
				for (int row = size * -2034820323 - 1; row >= 0; row--) {
					if (b >= 8)
						throw new IllegalStateException();
					for (int col = -2034820323 * size - 1; col >= 0; col--) {
						if (col <= row - size * -2034820323 / 2) {
							if (b >= 8)
								throw new IllegalStateException();
							buffer[bufferPos] = (byte) -1;
						}
						bufferPos++;
					}
				}
				masks[6][2] = buffer;
				buffer = new byte[-2034820323 * size * (-2034820323 * size)];
				bufferPos = 0;
				// Rotation 3 reverses only the columns, a horizontal flip: N = 4 gives ...., ....,
				// ...X, ..XX.
				for (int row = 0; row < -2034820323 * size; row++) {
					for (int col = -2034820323 * size - 1; col >= 0; col--) {
						if (b >= 8)
							throw new IllegalStateException();
						if (col <= row - -2034820323 * size / 2)
							buffer[bufferPos] = (byte) -1;
						bufferPos++;
					}
				}
				masks[6][3] = buffer;
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrapper.wrap(runtimeexception, "lt.ai(" + ')');
			}
		}

		
		/**
		 * Fills slot 5 with half-square masks split at N/2, left, top, right and bottom in
		 * rotation order. b must exceed 32; otherwise the first check reached throws, or one of
		 * the returns leaves later edge slots unset.
		 */
		void buildEdgeMasks(byte b) {
			try {
				byte[] buf = new byte[size * -2034820323 * (size * -2034820323)];
				int bufPos = 0;
				buf = new byte[size * -2034820323 * (-2034820323 * size)];
				bufPos = 0;
				for (int row = 0; row < -2034820323 * size; row++) {
					for (int col = 0; col < -2034820323 * size; col++) {
						if (b <= 32)
							throw new IllegalStateException();
						// The <= test includes the middle column: for N = 4 columns 0 to 2 are set
						// (3 of 4), while rotation 2's >= N/2 sets only columns 2 and 3, so
						// opposite halves overlap on column N/2.
						if (col <= -2034820323 * size / 2)
							buf[bufPos] = (byte) -1;
						bufPos++;
					}
				}
				masks[5][0] = buf;
				buf = new byte[-2034820323 * size * (size * -2034820323)];
				bufPos = 0;
				for (int row = 0; row < size * -2034820323; row++) {
					if (b <= 32)
						return;
					for (int col = 0; col < size * -2034820323; col++) {
						if (b <= 32)
							throw new IllegalStateException();
						// Rotation 1 splits by row: for N = 4 rows 0 to 2 are full and row 3 is
						// empty, overlapping rotation 3 on row N/2.
						if (row <= size * -2034820323 / 2) {
							if (b <= 32)
								throw new IllegalStateException();
							buf[bufPos] = (byte) -1;
						}
						bufPos++;
					}
				}
				masks[5][1] = buf;
				buf = new byte[size * -2034820323 * (size * -2034820323)];
				bufPos = 0;
				for (int row = 0; row < -2034820323 * size; row++) {
					for (int col = 0; col < -2034820323 * size; col++) {
						if (col >= size * -2034820323 / 2) {
							if (b <= 32)
								return;
							buf[bufPos] = (byte) -1;
						}
						bufPos++;
					}
				}
				masks[5][2] = buf;
				buf = new byte[-2034820323 * size * (size * -2034820323)];
				bufPos = 0;
				for (int row = 0; row < size * -2034820323; row++) {
					for (int col = 0; col < -2034820323 * size; col++) {
						if (b <= 32)
							throw new IllegalStateException();
						if (row >= -2034820323 * size / 2) {
							if (b <= 32)
								throw new IllegalStateException();
							buf[bufPos] = (byte) -1;
						}
						bufPos++;
					}
				}
				masks[5][3] = buf;
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrapper.wrap(runtimeexception, "lt.au(" + ')');
			}
		}

		
		/**
		 * Rebuilds slot 2 with the same four wedges, scan orders and slope tests as
		 * buildDiagonalMasks, without its guard parameter.
		 */
		void buildDiagonalMasksB() {
			byte[] buf = new byte[-2034820323 * size * (size * -2034820323)];
			int bufPos = 0;
			for (int row = size * -2034820323 - 1; row >= 0; row--) {
				for (int col = size * -2034820323 - 1; col >= 0; col--) {
					if (col <= row >> 1)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[2][0] = buf;
			buf = new byte[size * -2034820323 * (-2034820323 * size)];
			bufPos = 0;
			for (int row = -2034820323 * size - 1; row >= 0; row--) {
				for (int col = 0; col < size * -2034820323; col++) {
					if (col >= row << 1)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[2][1] = buf;
			buf = new byte[-2034820323 * size * (size * -2034820323)];
			bufPos = 0;
			for (int row = 0; row < -2034820323 * size; row++) {
				for (int col = 0; col < size * -2034820323; col++) {
					if (col <= row >> 1)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[2][2] = buf;
			buf = new byte[-2034820323 * size * (-2034820323 * size)];
			bufPos = 0;
			for (int row = 0; row < -2034820323 * size; row++) {
				for (int col = -2034820323 * size - 1; col >= 0; col--) {
					if (col >= row << 1)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[2][3] = buf;
		}

		
		/**
		 * Fills slot 7 with the near-complement of slot 6: a cell is set when col >= row - N/2. N
		 * = 4, rotation 0: XXXX, XXXX, XXXX, .XXX (X = -1). Together with slot 6 each cell is
		 * covered, and the two share cells where col equals row - N/2. i must be below
		 * -1228644668.
		 */
		void buildCurvedMasks(int i) {
			try {
				byte[] buf = new byte[-2034820323 * size * (size * -2034820323)];
				int bufPos = 0;
				buf = new byte[size * -2034820323 * (size * -2034820323)];
				bufPos = 0;
				for (int row = 0; row < -2034820323 * size; row++) {
					if (i >= -1228644668)
						throw new IllegalStateException();
					for (int col = 0; col < size * -2034820323; col++) {
						if (i >= -1228644668)
							throw new IllegalStateException();
						if (col >= row - -2034820323 * size / 2) {
							if (i >= -1228644668)
								throw new IllegalStateException();
							buf[bufPos] = (byte) -1;
						}
						bufPos++;
					}
				}
				masks[7][0] = buf;
				buf = new byte[size * -2034820323 * (size * -2034820323)];
				bufPos = 0;
				// The rotations reverse rows, then both, then only columns, matching the
				// orientation scheme of slot 6 so the two slots pair up rotation by rotation.
				for (int row = -2034820323 * size - 1; row >= 0; row--) {
					if (i >= -1228644668)
						throw new IllegalStateException();
					for (int col = 0; col < size * -2034820323; col++) {
						if (i >= -1228644668)
							return;
						if (col >= row - size * -2034820323 / 2) {
							if (i >= -1228644668)
								throw new IllegalStateException();
							buf[bufPos] = (byte) -1;
						}
						bufPos++;
					}
				}
				masks[7][1] = buf;
				buf = new byte[-2034820323 * size * (-2034820323 * size)];
				bufPos = 0;
				for (int row = -2034820323 * size - 1; row >= 0; row--) {
					if (i >= -1228644668)
						throw new IllegalStateException();
					for (int col = size * -2034820323 - 1; col >= 0; col--) {
						if (i >= -1228644668)
							throw new IllegalStateException();
						if (col >= row - size * -2034820323 / 2) {
							if (i >= -1228644668)
								return;
							buf[bufPos] = (byte) -1;
						}
						bufPos++;
					}
				}
				masks[7][2] = buf;
				buf = new byte[-2034820323 * size * (-2034820323 * size)];
				bufPos = 0;
				for (int row = 0; row < size * -2034820323; row++) {
					for (int col = size * -2034820323 - 1; col >= 0; col--) {
						if (i >= -1228644668)
							throw new IllegalStateException();
						if (col >= row - -2034820323 * size / 2)
							buf[bufPos] = (byte) -1;
						bufPos++;
					}
				}
				masks[7][3] = buf;
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrapper.wrap(runtimeexception, "lt.aa(" + ')');
			}
		}

		
		/**
		 * Writes slot 3 of the given table without a guard. Rotation 0 scans rows down with col >=
		 * row >> 1: N = 4 gives .XXX, .XXX, XXXX, XXXX, the complement of slot 1 rotation 0 with
		 * the boundary cells (col equal to row >> 1) in both.
		 */
		public static void fillFaceMasks(ShapeMaskTable table) {
			byte[] buf = new byte[-2034820323 * table.size * (table.size * -2034820323)];
			int bufPos = 0;
			for (int row = table.size * -2034820323 - 1; row >= 0; row--) {
				for (int col = 0; col < table.size * -2034820323; col++) {
					if (col >= row >> 1)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			table.masks[3][0] = buf;
			buf = new byte[table.size * -2034820323 * (-2034820323 * table.size)];
			bufPos = 0;
			// Rotation 1 uses col <= row << 1 with both loops ascending: N = 4 gives X..., XXX.,
			// XXXX, XXXX.
			for (int row = 0; row < table.size * -2034820323; row++) {
				for (int col = 0; col < -2034820323 * table.size; col++) {
					if (col <= row << 1)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			table.masks[3][1] = buf;
			buf = new byte[-2034820323 * table.size * (-2034820323 * table.size)];
			bufPos = 0;
			for (int row = 0; row < -2034820323 * table.size; row++) {
				for (int col = table.size * -2034820323 - 1; col >= 0; col--) {
					if (col >= row >> 1)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			table.masks[3][2] = buf;
			buf = new byte[-2034820323 * table.size * (-2034820323 * table.size)];
			bufPos = 0;
			// Both loops descend here: N = 4 gives XXXX, XXXX, .XXX, ...X.
			for (int row = table.size * -2034820323 - 1; row >= 0; row--) {
				for (int col = table.size * -2034820323 - 1; col >= 0; col--) {
					if (col <= row << 1)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			table.masks[3][3] = buf;
		}

		
		/**
		 * Selects and draws like drawShapeSimple; the guard byte 77 passes the rotation helper,
		 * and its zero test reads size through -1170743507 while the width passed on uses
		 * -2034820323.
		 */
		void drawRotatedShape(int x, int y, int x1, int y1, int x2, int y2, int shapeType, int rotation) {
			if (shapeType != 0) {
				if (-1170743507 * size != 0)
					if (masks != null) {
						int rotationIndex = this.rotateShapeCheckedStatic(this, rotation, shapeType, (byte) 77);
						int typeIndex = this.mapShapeIndex(shapeType, 1999877734);
						ClipBounds.drawMasked(x, y, x2, y2, x1, y1, masks[typeIndex - 1][rotationIndex], -2034820323 * size, true);
					}
			}				
		}

		
		/**
		 * Builds the table if masks is null, in the same slot order as initMasks; every guard
		 * argument here also passes. When masks already exist it returns, except that b equal to 7
		 * throws, wrapped below.
		 */
		void ensureMasks(byte b) {
			try {
				if (masks != null) {
					if (b == (byte)7)
						throw new IllegalStateException();
					return;
				}
				masks = (new byte[8][4][]);
				buildWallMasks((byte) -43);
				buildCornerMasks((short) 255);
				buildDiagonalMasks(-644795760);
				fillFaceMasksChecked(this, 1102936113);
				buildSideMasks((short) 25663);
				buildEdgeMasks((byte) 45);
				buildInnerCornerMasks((byte) -16);
				buildCurvedMasks(-1758655881);
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrapper.wrap(runtimeexception, "lt.ac(" + ')');
			}
		}

		
		/**
		 * Writes slot 5 using the half-split tests of buildEdgeMasks; each array length, loop
		 * bound and split point here takes its own multiple of size.
		 */
		void buildEdgeMasksWide() {
			byte[] buf = new byte[size * -2034820323 * (size * -709707258)];
			int bufPos = 0;
			buf = new byte[size * -2034820323 * (-2034820323 * size)];
			bufPos = 0;
			for (int row = 0; row < -2034820323 * size; row++) {
				for (int col = 0; col < -1584799840 * size; col++) {
					if (col <= -906967391 * size / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[5][0] = buf;
			buf = new byte[-2034820323 * size * (size * -2034820323)];
			bufPos = 0;
			for (int row = 0; row < size * -2034820323; row++) {
				for (int col = 0; col < size * 1893539324; col++) {
					if (row <= size * 22596980 / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[5][1] = buf;
			buf = new byte[size * -2034820323 * (size * -2034820323)];
			bufPos = 0;
			for (int row = 0; row < -1723773348 * size; row++) {
				for (int col = 0; col < -986450690 * size; col++) {
					if (col >= size * -574679757 / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[5][2] = buf;
			buf = new byte[-2034820323 * size * (size * -2034820323)];
			bufPos = 0;
			for (int row = 0; row < size * -2034820323; row++) {
				for (int col = 0; col < -2034820323 * size; col++) {
					if (row >= 1299188770 * size / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[5][3] = buf;
		}

		
		/**
		 * For types 9 to 11 the result is masked into 0..3: type 9 turns one step forward, 10 and
		 * 11 one step back, as + 3 equals - 1 modulo 4. Addition binds tighter than &, so rotation
		 * + 1 & 3 means (rotation + 1) & 3. Example: rotation 3, type 9 gives 4 & 3 = 0; rotation
		 * 0, type 10 gives 3. Other types return rotation unmasked.
		 */
		int rotateShapeIndex(int rotation, int shapeType) {
			if (shapeType == 9)
				rotation = rotation + 1 & 3;
			if (shapeType == 10)
				rotation = 3 + rotation & 3;
			if (11 == shapeType)
				rotation = 3 + rotation & 3;
			return rotation;
		}

		
		/**
		 * Same checks and drawMasked call as drawShape minus the b exit; rotation outside 0..3 for
		 * types other than 9 to 11 indexes past the four rotations and throws.
		 */
		void drawShapeSimple(int x, int y, int x1, int y1, int x2, int y2, int shapeType, int rotation) {
			if (shapeType != 0) {
				if (-2034820323 * size != 0) {
					if (masks != null) {
						int rotationIndex = rotateShapeCheckedStatic(this, rotation, shapeType, (byte) 76);
						int typeIndex = mapShapeIndex(shapeType, 1999877734);
						ClipBounds.drawMasked(x, y, x2, y2, x1, y1, masks[typeIndex - 1][rotationIndex], -2034820323 * size, true);
					}
				}
			}		
		}

		
		/**
		 * Writes slot 0 with the triangle tests of buildWallMasks (col <= row, then col >= row,
		 * each with rows ascending and descending); array lengths and loop bounds here use
		 * differing multiples of size.
		 */
		void buildWallMasksB() {
			byte[] buf = new byte[size * 1566781500 * (size * -2034820323)];
			int bufPos = 0;
			for (int row = 0; row < -1455863342 * size; row++) {
				for (int col = 0; col < 1078001867 * size; col++) {
					if (col <= row)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[0][0] = buf;
			buf = new byte[-2034820323 * size * (1615441997 * size)];
			bufPos = 0;
			for (int row = 660819123 * size - 1; row >= 0; row--) {
				for (int col = 0; col < size * -624164140; col++) {
					if (col <= row)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[0][1] = buf;
			buf = new byte[size * 2004684936 * (-1385932013 * size)];
			bufPos = 0;
			for (int row = 0; row < 1369862376 * size; row++) {
				for (int col = 0; col < size * 729208099; col++) {
					if (col >= row)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[0][2] = buf;
			buf = new byte[size * -2034820323 * (-2034820323 * size)];
			bufPos = 0;
			for (int row = size * 394298552 - 1; row >= 0; row--) {
				for (int col = 0; col < size * 1998998137; col++) {
					if (col >= row)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[0][3] = buf;
		}

		
		/**
		 * Static form of the rotation rule in rotateShapeIndex; for types 9 to 11 the result lies
		 * in 0..3 even for negative input, because & 3 keeps the low two bits (-1 & 3 = 3).
		 */
		public static int rotateShapeStatic(ShapeMaskTable table, int rotation, int shapeType) {
			if (table == null) {
				table.rotateShapeE(rotation, rotation);
			}
			if (shapeType == 9)
				rotation = rotation + 1 & 3;
			if (shapeType == 10)
				rotation = 3 + rotation & 3;
			if (11 == shapeType)
				rotation = 3 + rotation & 3;
			return rotation;
		}

		
		/**
		 * Static form of normalizeShape: 9 and 10 give 1, 11 gives 8, every other value is
		 * returned as given.
		 */
		public static int normalizeShapeStatic(ShapeMaskTable table, int shapeType) {
			if (table == null)
				table.rotateShapeAlt(shapeType, shapeType);
			if (shapeType == 9 || 10 == shapeType)
				return 1;
			if (shapeType == 11)
				return 8;
			return shapeType;
		}

		
		/**
		 * Same mapping as normalizeShape; the result is the 1-based slot the draw methods subtract
		 * 1 from.
		 */
		int normalizeShapeAlt(int shapeType) {
			if (shapeType == 9 || 10 == shapeType)
				return 1;
			if (shapeType == 11)
				return 8;
			return shapeType;
		}
		
		/**
		 * Same rotation rule as rotateShapeIndex: (rotation + 1) & 3 for type 9, (rotation + 3) &
		 * 3 for types 10 and 11.
		 */
		int rotateShapeAlt(int rotation, int shapeType) {
			if (shapeType == 9)
				rotation = rotation + 1 & 3;
			if (shapeType == 10)
				rotation = 3 + rotation & 3;
			if (11 == shapeType)
				rotation = 3 + rotation & 3;
			return rotation;
		}

		
		/**
		 * Writes slot 5 with the left, top, right and bottom half tests of buildEdgeMasks; sizes,
		 * bounds and split points here use their own multiples of size.
		 */
		void buildEdgeMasksC() {
			byte[] buf = new byte[size * -2034820323 * (size * -2034820323)];
			int bufPos = 0;
			buf = new byte[size * -1425689090 * (217890821 * size)];
			bufPos = 0;
			for (int row = 0; row < -2034820323 * size; row++) {
				for (int col = 0; col < -1647573628 * size; col++) {
					if (col <= 1782060551 * size / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[5][0] = buf;
			buf = new byte[-2034820323 * size * (size * -2034820323)];
			bufPos = 0;
			for (int row = 0; row < size * 822800787; row++) {
				for (int col = 0; col < size * 397169152; col++) {
					if (row <= size * -2034820323 / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[5][1] = buf;
			buf = new byte[size * -906581788 * (size * -2034820323)];
			bufPos = 0;
			for (int row = 0; row < -645753787 * size; row++) {
				for (int col = 0; col < 1659984341 * size; col++) {
					if (col >= size * -2034820323 / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[5][2] = buf;
			buf = new byte[-2034820323 * size * (size * -2034820323)];
			bufPos = 0;
			for (int row = 0; row < size * 430938001; row++) {
				for (int col = 0; col < -2034820323 * size; col++) {
					if (row >= 58335390 * size / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[5][3] = buf;
		}

		
		/**
		 * Compares two scaled counters: returns true while the actor's expiryCycle times
		 * 1871268445 is at least client.cycle times -1422845267, equal values included.
		 */
		public static boolean hasExpired(Actor2 actor) {
			return 1871268445 * actor.expiryCycle >= -1422845267 * client.cycle;
		}

		
		/**
		 * Fills slot 0 with the same four triangles as buildWallMasks, without its guard
		 * parameter; rotations 0 and 2 both include the diagonal where col equals row.
		 */
		void buildWallMasksC() {
			byte[] buf = new byte[size * -2034820323 * (size * -2034820323)];
			int bufPos = 0;
			for (int row = 0; row < -2034820323 * size; row++) {
				for (int col = 0; col < -2034820323 * size; col++) {
					if (col <= row)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[0][0] = buf;
			buf = new byte[-2034820323 * size * (-2034820323 * size)];
			bufPos = 0;
			for (int row = -2034820323 * size - 1; row >= 0; row--) {
				for (int col = 0; col < size * -2034820323; col++) {
					if (col <= row)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[0][1] = buf;
			buf = new byte[size * -2034820323 * (-2034820323 * size)];
			bufPos = 0;
			for (int row = 0; row < -2034820323 * size; row++) {
				for (int col = 0; col < size * -2034820323; col++) {
					if (col >= row)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[0][2] = buf;
			buf = new byte[size * -2034820323 * (-2034820323 * size)];
			bufPos = 0;
			for (int row = size * -2034820323 - 1; row >= 0; row--) {
				for (int col = 0; col < size * -2034820323; col++) {
					if (col >= row)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[0][3] = buf;
		}

		
		/**
		 * Identical fill to buildWallMasksC: slot 0, four triangles from col <= row and col >= row
		 * with rows ascending or descending.
		 */
		void buildWallMasksD() {
			byte[] buf = new byte[size * -2034820323 * (size * -2034820323)];
			int bufPos = 0;
			for (int row = 0; row < -2034820323 * size; row++) {
				for (int col = 0; col < -2034820323 * size; col++) {
					if (col <= row)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[0][0] = buf;
			buf = new byte[-2034820323 * size * (-2034820323 * size)];
			bufPos = 0;
			for (int row = -2034820323 * size - 1; row >= 0; row--) {
				for (int col = 0; col < size * -2034820323; col++) {
					if (col <= row)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[0][1] = buf;
			buf = new byte[size * -2034820323 * (-2034820323 * size)];
			bufPos = 0;
			for (int row = 0; row < -2034820323 * size; row++) {
				for (int col = 0; col < size * -2034820323; col++) {
					if (col >= row)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[0][2] = buf;
			buf = new byte[size * -2034820323 * (-2034820323 * size)];
			bufPos = 0;
			for (int row = size * -2034820323 - 1; row >= 0; row--) {
				for (int col = 0; col < size * -2034820323; col++) {
					if (col >= row)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[0][3] = buf;
		}

		
		/**
		 * Fills slot 1 with the same four wedges as buildCornerMasks, including the bufPos range
		 * check, but takes no guard argument.
		 */
		void buildCornerMasksB() {
			byte[] buf = new byte[size * -2034820323 * (-2034820323 * size)];
			int bufPos = 0;
			for (int row = -2034820323 * size - 1; row >= 0; row--) {
				for (int col = 0; col < -2034820323 * size; col++) {
					if (col <= row >> 1)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[1][0] = buf;
			buf = new byte[-2034820323 * size * (-2034820323 * size)];
			bufPos = 0;
			for (int row = 0; row < size * -2034820323; row++) {
				for (int col = 0; col < size * -2034820323; col++) {
					if (bufPos >= 0 && bufPos < buf.length) {
						if (col >= row << 1)
							buf[bufPos] = (byte) -1;
						bufPos++;
					} else
						bufPos++;
				}
			}
			masks[1][1] = buf;
			buf = new byte[size * -2034820323 * (size * -2034820323)];
			bufPos = 0;
			for (int row = 0; row < size * -2034820323; row++) {
				for (int col = size * -2034820323 - 1; col >= 0; col--) {
					if (col <= row >> 1)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[1][2] = buf;
			buf = new byte[-2034820323 * size * (-2034820323 * size)];
			bufPos = 0;
			for (int row = size * -2034820323 - 1; row >= 0; row--) {
				for (int col = -2034820323 * size - 1; col >= 0; col--) {
					if (col >= row << 1)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[1][3] = buf;
		}

		
		/**
		 * Writes slot 1 using buildCornerMasks' slope tests and scan orders; array lengths and
		 * some loop bounds here use separate multiples of size.
		 */
		void buildCornerMasksC() {
			byte[] buf = new byte[size * -124420380 * (1356267495 * size)];
			int bufPos = 0;
			for (int row = -2034820323 * size - 1; row >= 0; row--) {
				for (int col = 0; col < -2034820323 * size; col++) {
					if (col <= row >> 1)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[1][0] = buf;
			buf = new byte[-1247772884 * size * (-2034820323 * size)];
			bufPos = 0;
			for (int row = 0; row < size * -2034820323; row++) {
				for (int col = 0; col < size * -2034820323; col++) {
					if (bufPos >= 0 && bufPos < buf.length) {
						if (col >= row << 1)
							buf[bufPos] = (byte) -1;
						bufPos++;
					} else
						bufPos++;
				}
			}
			masks[1][1] = buf;
			buf = new byte[size * -1866890555 * (size * -1043050009)];
			bufPos = 0;
			for (int row = 0; row < size * -2034820323; row++) {
				for (int col = size * -2034820323 - 1; col >= 0; col--) {
					if (col <= row >> 1)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[1][2] = buf;
			buf = new byte[-2034820323 * size * (-1573589611 * size)];
			bufPos = 0;
			for (int row = size * 391656122 - 1; row >= 0; row--) {
				for (int col = -1456595202 * size - 1; col >= 0; col--) {
					if (col >= row << 1)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[1][3] = buf;
		}

		
		/**
		 * Instance form of initMasks: builds once, in slot order 0 to 7, and returns at once when
		 * masks already exist; each guard argument passes its builder's check.
		 */
		void initMasksIfNeeded() {
			if (masks != null)
				return;
			masks = new byte[8][4][];
			buildWallMasks((byte) -73);
			buildCornerMasks((short) 255);
			buildDiagonalMasks(-1238331203);
			fillFaceMasksChecked(this, -1609104803);
			buildSideMasks((short) 22911);
			buildEdgeMasks((byte) 74);
			buildInnerCornerMasks((byte) -119);
			buildCurvedMasks(-1994863958);
		}

		
		/**
		 * Fills slot 4, the complement of slot 2's wedges sharing their boundary cells. Rotation 0
		 * reverses rows and columns with col >= row >> 1: N = 4 gives XXX., XXX., XXXX, XXXX (X =
		 * -1). s must exceed 1000; otherwise the method returns before assigning a slot, or
		 * throws.
		 */
		void buildSideMasks(short s) {
			try {
				byte[] buffer = new byte[-2034820323 * size * (size * -2034820323)];
				int bufferPos = 0;
				for (int row = size * -2034820323 - 1; row >= 0; row--) {
					if (s <= 1000)
						return;
					for (int col = size * -2034820323 - 1; col >= 0; col--) {
						if (col >= row >> 1)
							buffer[bufferPos] = (byte) -1;
						bufferPos++;
					}
				}
				masks[4][0] = buffer;
				buffer = new byte[size * -2034820323 * (-2034820323 * size)];
				bufferPos = 0;
				// Rotation 1 uses col <= row << 1 with rows descending: N = 4 gives XXXX, XXXX,
				// XXX., X..., which shares column 2 of row 1 and column 0 of row 0 with slot 2
				// rotation 1.
				for (int row = -2034820323 * size - 1; row >= 0; row--) {
					if (s <= 1000)
						throw new IllegalStateException();
					for (int col = 0; col < -2034820323 * size; col++) {
						if (col <= row << 1) {
							if (s <= 1000)
								throw new IllegalStateException();
							buffer[bufferPos] = (byte) -1;
						}
						bufferPos++;
					}
				}
				masks[4][1] = buffer;
				buffer = new byte[-2034820323 * size * (-2034820323 * size)];
				bufferPos = 0;
				for (int row = 0; row < size * -2034820323; row++) {
					if (s <= 1000)
						throw new IllegalStateException();
					for (int col = 0; col < size * -2034820323; col++) {
						if (s <= 1000)
							return;
						if (col >= row >> 1) {
							if (s <= 1000)
								throw new IllegalStateException();
							buffer[bufferPos] = (byte) -1;
						}
						bufferPos++;
					}
				}
				masks[4][2] = buffer;
				buffer = new byte[size * -2034820323 * (size * -2034820323)];
				bufferPos = 0;
				for (int row = 0; row < size * -2034820323; row++) {
					if (s <= 1000)
						throw new IllegalStateException();
					for (int col = size * -2034820323 - 1; col >= 0; col--) {
						if (s <= 1000)
							throw new IllegalStateException();
						if (col <= row << 1) {
							if (s <= 1000)
								throw new IllegalStateException();
							buffer[bufferPos] = (byte) -1;
						}
						bufferPos++;
					}
				}
				masks[4][3] = buffer;
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrapper.wrap(runtimeexception, "lt.al(" + ')');
			}
		}

		
		/**
		 * Static, unguarded fill of slot 5 identical to buildEdgeMasks: N = 4 sets columns 0 to 2,
		 * rows 0 to 2, columns 2 to 3 and rows 2 to 3 for rotations 0 to 3.
		 */
		public static void fillEdgeMasks(ShapeMaskTable table) {
			byte[] buf = new byte[table.size * -2034820323 * (table.size * -2034820323)];
			int bufPos = 0;
			buf = new byte[table.size * -2034820323 * (-2034820323 * table.size)];
			bufPos = 0;
			for (int row = 0; row < -2034820323 * table.size; row++) {
				for (int col = 0; col < -2034820323 * table.size; col++) {
					if (col <= -2034820323 * table.size / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			table.masks[5][0] = buf;
			buf = new byte[-2034820323 * table.size * (table.size * -2034820323)];
			bufPos = 0;
			for (int row = 0; row < table.size * -2034820323; row++) {
				for (int col = 0; col < table.size * -2034820323; col++) {
					if (row <= table.size * -2034820323 / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			table.masks[5][1] = buf;
			buf = new byte[table.size * -2034820323 * (table.size * -2034820323)];
			bufPos = 0;
			for (int row = 0; row < -2034820323 * table.size; row++) {
				for (int col = 0; col < -2034820323 * table.size; col++) {
					if (col >= table.size * -2034820323 / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			table.masks[5][2] = buf;
			buf = new byte[-2034820323 * table.size * (table.size * -2034820323)];
			bufPos = 0;
			for (int row = 0; row < table.size * -2034820323; row++) {
				for (int col = 0; col < -2034820323 * table.size; col++) {
					if (row >= -2034820323 * table.size / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			table.masks[5][3] = buf;
		}

		
		/**
		 * Same four half-square masks as fillEdgeMasks, written into this table's slot 5.
		 */
		void buildEdgeMasksD() {
			byte[] buf = new byte[size * -2034820323 * (size * -2034820323)];
			int bufPos = 0;
			buf = new byte[size * -2034820323 * (-2034820323 * size)];
			bufPos = 0;
			for (int row = 0; row < -2034820323 * size; row++) {
				for (int col = 0; col < -2034820323 * size; col++) {
					if (col <= -2034820323 * size / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[5][0] = buf;
			buf = new byte[-2034820323 * size * (size * -2034820323)];
			bufPos = 0;
			for (int row = 0; row < size * -2034820323; row++) {
				for (int col = 0; col < size * -2034820323; col++) {
					if (row <= size * -2034820323 / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[5][1] = buf;
			buf = new byte[size * -2034820323 * (size * -2034820323)];
			bufPos = 0;
			for (int row = 0; row < -2034820323 * size; row++) {
				for (int col = 0; col < -2034820323 * size; col++) {
					if (col >= size * -2034820323 / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[5][2] = buf;
			buf = new byte[-2034820323 * size * (size * -2034820323)];
			bufPos = 0;
			for (int row = 0; row < size * -2034820323; row++) {
				for (int col = 0; col < -2034820323 * size; col++) {
					if (row >= -2034820323 * size / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[5][3] = buf;
		}

		
		/**
		 * Writes slot 4 with buildSideMasks' slope tests and scan orders; several lengths and loop
		 * bounds here use other multiples of size.
		 */
		void buildSideMasksB() {
			byte[] buf = new byte[-2034820323 * size * (size * -2034820323)];
			int bufPos = 0;
			for (int row = size * 1152952914 - 1; row >= 0; row--) {
				for (int col = size * -553122997 - 1; col >= 0; col--) {
					if (col >= row >> 1)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[4][0] = buf;
			buf = new byte[size * 1935370248 * (191297402 * size)];
			bufPos = 0;
			for (int row = -2034820323 * size - 1; row >= 0; row--) {
				for (int col = 0; col < -2034820323 * size; col++) {
					if (col <= row << 1)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[4][1] = buf;
			buf = new byte[481964130 * size * (-2034820323 * size)];
			bufPos = 0;
			for (int row = 0; row < size * -2034820323; row++) {
				for (int col = 0; col < size * -2034820323; col++) {
					if (col >= row >> 1)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[4][2] = buf;
			buf = new byte[size * -1474861126 * (size * -2034820323)];
			bufPos = 0;
			for (int row = 0; row < size * 44429644; row++) {
				for (int col = size * -2034820323 - 1; col >= 0; col--) {
					if (col <= row << 1)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[4][3] = buf;
		}

		
		/**
		 * Writes slot 2 of the given table with buildDiagonalMasks' slope tests and scan orders;
		 * its lengths and bounds take separate multiples of table.size.
		 */
		public static void fillDiagonalMasks(ShapeMaskTable table) {
			byte[] buf = new byte[-2034820323 * table.size * (table.size * 1790370608)];
			int bufPos = 0;
			for (int row = table.size * 606526993 - 1; row >= 0; row--) {
				for (int col = table.size * 1358922397 - 1; col >= 0; col--) {
					if (col <= row >> 1)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			table.masks[2][0] = buf;
			buf = new byte[table.size * -2034820323 * (1213880603 * table.size)];
			bufPos = 0;
			for (int row = -558725319 * table.size - 1; row >= 0; row--) {
				for (int col = 0; col < table.size * -929560113; col++) {
					if (col >= row << 1)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			table.masks[2][1] = buf;
			buf = new byte[604396668 * table.size * (table.size * 1696766780)];
			bufPos = 0;
			for (int row = 0; row < 170139729 * table.size; row++) {
				for (int col = 0; col < table.size * 1152718458; col++) {
					if (col <= row >> 1)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			table.masks[2][2] = buf;
			buf = new byte[-595257011 * table.size * (-1995424697 * table.size)];
			bufPos = 0;
			for (int row = 0; row < -2034820323 * table.size; row++) {
				for (int col = -884179439 * table.size - 1; col >= 0; col--) {
					if (col >= row << 1)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			table.masks[2][3] = buf;
		}

		
		/**
		 * Fills slot 0 with four right triangles split on the diagonal. N = 4, rotation 0 (col <=
		 * row, rows ascending): X..., XX.., XXX., XXXX (X = -1); rotation 1 scans rows from the
		 * bottom, giving the upper-left triangle. b must not be 0, or the method returns or throws
		 * before finishing.
		 */
		void buildWallMasks(byte b) {
			try {
				byte[] buf = new byte[size * -2034820323 * (size * -2034820323)];
				int bufPos = 0;
				for (int row = 0; row < -2034820323 * size; row++) {
					if (b == 0)
						return;
					for (int col = 0; col < -2034820323 * size; col++) {
						if (col <= row) {
							if (b == 0)
								return;
							buf[bufPos] = (byte) -1;
						}
						bufPos++;
					}
				}
				masks[0][0] = buf;
				buf = new byte[-2034820323 * size * (-2034820323 * size)];
				bufPos = 0;
				for (int row = -2034820323 * size - 1; row >= 0; row--) {
					for (int col = 0; col < size * -2034820323; col++) {
						if (b == 0)
							throw new IllegalStateException();
						if (col <= row)
							buf[bufPos] = (byte) -1;
						bufPos++;
					}
				}
				masks[0][1] = buf;
				buf = new byte[size * -2034820323 * (-2034820323 * size)];
				bufPos = 0;
				// Rotation 2 uses col >= row: N = 4 gives XXXX, .XXX, ..XX, ...X, sharing the
				// diagonal with rotation 0; rotation 3 below flips it vertically.
				for (int row = 0; row < -2034820323 * size; row++) {
					if (b == 0)
						throw new IllegalStateException();
					for (int col = 0; col < size * -2034820323; col++) {
						if (b == 0)
							return;
						if (col >= row) {
							if (b == 0)
								throw new IllegalStateException();
							buf[bufPos] = (byte) -1;
						}
						bufPos++;
					}
				}
				masks[0][2] = buf;
				buf = new byte[size * -2034820323 * (-2034820323 * size)];
				bufPos = 0;
				for (int row = size * -2034820323 - 1; row >= 0; row--) {
					if (b == 0)
						throw new IllegalStateException();
					for (int col = 0; col < size * -2034820323; col++) {
						if (b == 0)
							return;
						if (col >= row) {
							if (b == 0)
								throw new IllegalStateException();
							buf[bufPos] = (byte) -1;
						}
						bufPos++;
					}
				}
				masks[0][3] = buf;
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrapper.wrap(runtimeexception, "lt.ap(" + ')');
			}
		}

		
		/**
		 * Static copy of the rotation rule: only types 9, 10 and 11 change rotation, each result
		 * masked to 0..3.
		 */
		public static int rotateShapeStaticB(ShapeMaskTable table, int rotation, int shapeType) {
			if (table == null)
				table.rotateShapeC(rotation, rotation);
			if (shapeType == 9)
				rotation = rotation + 1 & 3;
			if (shapeType == 10)
				rotation = 3 + rotation & 3;
			if (11 == shapeType)
				rotation = 3 + rotation & 3;
			return rotation;
		}

		
		/**
		 * Static, unguarded fill of slot 4 identical to buildSideMasks: rotation 0 for N = 4 is
		 * XXX., XXX., XXXX, XXXX.
		 */
		public static void fillSideMasks(ShapeMaskTable table) {
			byte[] buf = new byte[-2034820323 * table.size * (table.size * -2034820323)];
			int bufPos = 0;
			for (int row = table.size * -2034820323 - 1; row >= 0; row--) {
				for (int col = table.size * -2034820323 - 1; col >= 0; col--) {
					if (col >= row >> 1)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			table.masks[4][0] = buf;
			buf = new byte[table.size * -2034820323 * (-2034820323 * table.size)];
			bufPos = 0;
			for (int row = -2034820323 * table.size - 1; row >= 0; row--) {
				for (int col = 0; col < -2034820323 * table.size; col++) {
					if (col <= row << 1)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			table.masks[4][1] = buf;
			buf = new byte[-2034820323 * table.size * (-2034820323 * table.size)];
			bufPos = 0;
			for (int row = 0; row < table.size * -2034820323; row++) {
				for (int col = 0; col < table.size * -2034820323; col++) {
					if (col >= row >> 1)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			table.masks[4][2] = buf;
			buf = new byte[table.size * -2034820323 * (table.size * -2034820323)];
			bufPos = 0;
			for (int row = 0; row < table.size * -2034820323; row++) {
				for (int col = table.size * -2034820323 - 1; col >= 0; col--) {
					if (col <= row << 1)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			table.masks[4][3] = buf;
		}

		
		/**
		 * Draws like drawShapeSimple with guard byte 80; its zero test reads size through
		 * -1945166357 while the width passed on uses -2034820323.
		 */
		void drawShapeRotated(int x, int y, int x1, int y1, int x2, int y2, int shapeType, int rotation) {
			if (shapeType != 0) {
				if (-1945166357 * size != 0)
					if (masks != null) {
						int rotationIndex = this.rotateShapeCheckedStatic(this, rotation, shapeType, (byte) 80);
						int typeIndex = this.mapShapeIndex(shapeType, 1999877734);
						ClipBounds.drawMasked(x, y, x2, y2, x1, y1, masks[typeIndex - 1][rotationIndex], -2034820323 * size, true);
					}
			}
		}

		
		/**
		 * Static, unguarded fill of slot 6 identical to buildInnerCornerMasks: N = 4, rotation 0
		 * gives ...., ...., X..., XX...
		 */
		public static void fillInnerCornerMasksB(ShapeMaskTable table) {
			byte[] buf = new byte[table.size * -2034820323 * (table.size * -2034820323)];
			int bufPos = 0;
			buf = new byte[-2034820323 * table.size * (table.size * -2034820323)];
			bufPos = 0;
			for (int row = 0; row < table.size * -2034820323; row++) {
				for (int col = 0; col < table.size * -2034820323; col++) {
					if (col <= row - table.size * -2034820323 / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			table.masks[6][0] = buf;
			buf = new byte[-2034820323 * table.size * (-2034820323 * table.size)];
			bufPos = 0;
			for (int row = table.size * -2034820323 - 1; row >= 0; row--) {
				for (int col = 0; col < -2034820323 * table.size; col++) {
					if (col <= row - table.size * -2034820323 / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			table.masks[6][1] = buf;
			buf = new byte[-2034820323 * table.size * (table.size * -2034820323)];
			bufPos = 0;
			for (int row = table.size * -2034820323 - 1; row >= 0; row--) {
				for (int col = -2034820323 * table.size - 1; col >= 0; col--) {
					if (col <= row - table.size * -2034820323 / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			table.masks[6][2] = buf;
			buf = new byte[-2034820323 * table.size * (-2034820323 * table.size)];
			bufPos = 0;
			for (int row = 0; row < -2034820323 * table.size; row++) {
				for (int col = -2034820323 * table.size - 1; col >= 0; col--) {
					if (col <= row - -2034820323 * table.size / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			table.masks[6][3] = buf;
		}

		
		/**
		 * Writes slot 7 with the col >= row - half test of buildCurvedMasks; several lengths,
		 * bounds and half values here come from other multiples of size.
		 */
		void buildCurvedMasksB() {
			byte[] buf = new byte[-2034820323 * size * (size * 1267173324)];
			int bufPos = 0;
			buf = new byte[size * -2034820323 * (size * -1879384838)];
			bufPos = 0;
			for (int row = 0; row < -2034820323 * size; row++) {
				for (int col = 0; col < size * -2034820323; col++) {
					if (col >= row - -2034820323 * size / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[7][0] = buf;
			buf = new byte[size * -2034820323 * (size * -2034820323)];
			bufPos = 0;
			for (int row = -1971710640 * size - 1; row >= 0; row--) {
				for (int col = 0; col < size * -2034820323; col++) {
					if (col >= row - size * -2034820323 / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[7][1] = buf;
			buf = new byte[1536032473 * size * (1903358366 * size)];
			bufPos = 0;
			for (int row = -2034820323 * size - 1; row >= 0; row--) {
				for (int col = size * 1421644960 - 1; col >= 0; col--) {
					if (col >= row - size * 1622350369 / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[7][2] = buf;
			buf = new byte[-2034820323 * size * (-317852767 * size)];
			bufPos = 0;
			for (int row = 0; row < size * -2034820323; row++) {
				for (int col = size * -2034820323 - 1; col >= 0; col--) {
					if (col >= row - -547125841 * size / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[7][3] = buf;
		}

		
		/**
		 * Static builder for slot 3 with the same wedges as fillFaceMasks, on the given table. key
		 * must differ from 2004424531; that value throws, or returns in the second and fourth
		 * loops, leaving those slots unset.
		 */
		public static void fillFaceMasksChecked(ShapeMaskTable table, int key) {
			if (table == null) {
				table.buildFaceMasks(key);
			}
			try {
				byte[] buf = new byte[-2034820323 * table.size * (table.size * -2034820323)];
				int bufPos = 0;
				for (int row = table.size * -2034820323 - 1; row >= 0; row--) {
					if (key == 2004424531)
						throw new IllegalStateException();
					for (int col = 0; col < table.size * -2034820323; col++) {
						if (key == 2004424531)
							throw new IllegalStateException();
						if (col >= row >> 1) {
							if (key == 2004424531)
								throw new IllegalStateException();
							buf[bufPos] = (byte) -1;
						}
						bufPos++;
					}
				}
				table.masks[3][0] = buf;
				buf = new byte[table.size * -2034820323 * (-2034820323 * table.size)];
				bufPos = 0;
				for (int row = 0; row < table.size * -2034820323; row++) {
					// The guard here returns rather than throws, so masks[3][1] and later
					// rotations would stay null, and the draw methods would then pass a null mask
					// for slot 3.
					if (key == 2004424531)
						return;
					for (int col = 0; col < -2034820323 * table.size; col++) {
						if (key == 2004424531)
							throw new IllegalStateException();
						if (col <= row << 1)
							buf[bufPos] = (byte) -1;
						bufPos++;
					}
				}
				table.masks[3][1] = buf;
				buf = new byte[-2034820323 * table.size * (-2034820323 * table.size)];
				bufPos = 0;
				for (int row = 0; row < -2034820323 * table.size; row++) {
					if (key == 2004424531)
						throw new IllegalStateException();
					for (int col = table.size * -2034820323 - 1; col >= 0; col--) {
						if (key == 2004424531)
							throw new IllegalStateException();
						if (col >= row >> 1)
							buf[bufPos] = (byte) -1;
						bufPos++;
					}
				}
				table.masks[3][2] = buf;
				buf = new byte[-2034820323 * table.size * (-2034820323 * table.size)];
				bufPos = 0;
				for (int row = table.size * -2034820323 - 1; row >= 0; row--) {
					if (key == 2004424531)
						throw new IllegalStateException();
					for (int col = table.size * -2034820323 - 1; col >= 0; col--) {
						if (key == 2004424531)
							return;
						if (col <= row << 1) {
							if (key == 2004424531)
								return;
							buf[bufPos] = (byte) -1;
						}
						bufPos++;
					}
				}
				table.masks[3][3] = buf;
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrapper.wrap(runtimeexception, "lt.as(" + ')');
			}
		}

		
		/**
		 * Writes slot 7 using buildCurvedMasks' threshold and scan orders; some lengths and row or
		 * column bounds here use separate multiples of size.
		 */
		void buildCurvedMasksC() {
			byte[] buf = new byte[-2034820323 * size * (size * -2034820323)];
			int bufPos = 0;
			buf = new byte[size * 1247636467 * (size * -2034820323)];
			bufPos = 0;
			for (int row = 0; row < 395639407 * size; row++) {
				for (int col = 0; col < size * -2034820323; col++) {
					if (col >= row - -2034820323 * size / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[7][0] = buf;
			buf = new byte[size * -2034820323 * (size * -779634649)];
			bufPos = 0;
			for (int row = -2034820323 * size - 1; row >= 0; row--) {
				for (int col = 0; col < size * 155246537; col++) {
					if (col >= row - size * -2034820323 / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[7][1] = buf;
			buf = new byte[1350242803 * size * (1503454269 * size)];
			bufPos = 0;
			for (int row = 808831774 * size - 1; row >= 0; row--) {
				for (int col = size * -2003955518 - 1; col >= 0; col--) {
					if (col >= row - size * -2034820323 / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[7][2] = buf;
			buf = new byte[-2034820323 * size * (-2034820323 * size)];
			bufPos = 0;
			for (int row = 0; row < size * -2034820323; row++) {
				for (int col = size * -2034820323 - 1; col >= 0; col--) {
					if (col >= row - -2034820323 * size / 2)
						buf[bufPos] = (byte) -1;
					bufPos++;
				}
			}
			masks[7][3] = buf;
		}

		
		/**
		 * Same mapping as normalizeShape: 9 and 10 give 1, 11 gives 8, others pass through.
		 */
		int normalizeShapeC(int shapeType) {
			if (shapeType == 9 || 10 == shapeType)
				return 1;
			if (shapeType == 11)
				return 8;
			return shapeType;
		}

		
		/**
		 * Returns the size reported by the EntryRegistry cached under id, or 0 when ObjectCache
		 * holds none; with no entry, b equal to 0 throws instead, wrapped below.
		 */
		static int getEntryValue(int id, byte b) {
			try {
				EntryRegistry entry = (EntryRegistry) ObjectCache.entries.get(id);
				if (null == entry) {
					if (b == 0)
						throw new IllegalStateException();
					return 0;
				}
				return entry.size((short) -8110);
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrapper.wrap(runtimeexception, "lt.ap(" + ')');
			}
		}

		
		/**
		 * Static copy of the rotation rule; rotation passes through untouched for types other than
		 * 9, 10 and 11.
		 */
		public static int rotateShapeStaticC(ShapeMaskTable table, int rotation, int shapeType) {
			if (table == null)
				table.rotateShapeD(rotation, rotation);
			if (shapeType == 9)
				rotation = rotation + 1 & 3;
			if (shapeType == 10)
				rotation = 3 + rotation & 3;
			if (11 == shapeType)
				rotation = 3 + rotation & 3;
			return rotation;
		}

		
		/**
		 * Instance form of fillFaceMasksChecked: same key guard, same four slot 3 wedges, written
		 * to this table's masks.
		 */
		void buildFaceMasks(int key) {
			try {
				byte[] buf = new byte[-2034820323 * size * (size * -2034820323)];
				int bufPos = 0;
				for (int row = size * -2034820323 - 1; row >= 0; row--) {
					if (key == 2004424531)
						throw new IllegalStateException();
					for (int col = 0; col < size * -2034820323; col++) {
						if (key == 2004424531)
							throw new IllegalStateException();
						if (col >= row >> 1) {
							if (key == 2004424531)
								throw new IllegalStateException();
							buf[bufPos] = (byte) -1;
						}
						bufPos++;
					}
				}
				masks[3][0] = buf;
				buf = new byte[size * -2034820323 * (-2034820323 * size)];
				bufPos = 0;
				for (int row = 0; row < size * -2034820323; row++) {
					if (key == 2004424531)
						return;
					for (int col = 0; col < -2034820323 * size; col++) {
						if (key == 2004424531)
							throw new IllegalStateException();
						if (col <= row << 1)
							buf[bufPos] = (byte) -1;
						bufPos++;
					}
				}
				masks[3][1] = buf;
				buf = new byte[-2034820323 * size * (-2034820323 * size)];
				bufPos = 0;
				for (int row = 0; row < -2034820323 * size; row++) {
					if (key == 2004424531)
						throw new IllegalStateException();
					for (int col = size * -2034820323 - 1; col >= 0; col--) {
						if (key == 2004424531)
							throw new IllegalStateException();
						if (col >= row >> 1)
							buf[bufPos] = (byte) -1;
						bufPos++;
					}
				}
				masks[3][2] = buf;
				buf = new byte[-2034820323 * size * (-2034820323 * size)];
				bufPos = 0;
				for (int row = size * -2034820323 - 1; row >= 0; row--) {
					if (key == 2004424531)
						throw new IllegalStateException();
					for (int col = size * -2034820323 - 1; col >= 0; col--) {
						if (key == 2004424531)
							return;
						if (col <= row << 1) {
							if (key == 2004424531)
								return;
							buf[bufPos] = (byte) -1;
						}
						bufPos++;
					}
				}
				masks[3][3] = buf;
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrapper.wrap(runtimeexception, "lt.as(" + ')');
			}
		}

		/**
		 * Applies the rotation rule, and a negative b throws only when shapeType is 9, 10 or 11;
		 * other types ignore b entirely.
		 */
		int rotateShapeChecked(int rotation, int shapeType, byte b) {
			try {
				if (shapeType == 9) {
					if (b <= -1)
						throw new IllegalStateException();
					rotation = rotation + 1 & 3;
				}
				if (shapeType == 10) {
					if (b <= -1)
						throw new IllegalStateException();
					rotation = 3 + rotation & 3;
				}
				if (11 == shapeType) {
					if (b <= -1)
						throw new IllegalStateException();
					rotation = 3 + rotation & 3;
				}
				return rotation;
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrapper.wrap(runtimeexception, "lt.aw(" + ')');
			}
		}

		
		/**
		 * Same shape-to-slot mapping as normalizeShape, returned without reading the table's
		 * masks.
		 */
		public static int normalizeShapeStaticB(ShapeMaskTable table, int shapeType) {
			if (table == null)
				table.buildCornerMasksB();
			if (shapeType == 9 || 10 == shapeType)
				return 1;
			if (shapeType == 11)
				return 8;
			return shapeType;
		}

		
		/**
		 * Rotation helper the draw methods call; it reads no field of the table. Callers pass
		 * guard bytes 82, 77, 76, 80 and 49, all non-negative, so the guard never throws for them.
		 */
		public static int rotateShapeCheckedStatic(ShapeMaskTable table, int rotation, int shapeType, byte b) {
			if (table == null)
				table.rotateShapeChecked(rotation, rotation, b);
			try {
				if (shapeType == 9) {
					if (b <= -1)
						throw new IllegalStateException();
					rotation = rotation + 1 & 3;
				}
				if (shapeType == 10) {
					if (b <= -1)
						throw new IllegalStateException();
					rotation = 3 + rotation & 3;
				}
				if (11 == shapeType) {
					if (b <= -1)
						throw new IllegalStateException();
					rotation = 3 + rotation & 3;
				}
				return rotation;
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrapper.wrap(runtimeexception, "lt.aw(" + ')');
			}
		}

		
		/**
		 * Static counterpart of drawShapeSimple taking the table explicitly: type 0, a zero side
		 * length or unbuilt masks draw nothing; otherwise it uses the same slot lookup and
		 * drawMasked argument order.
		 */
		public static void drawShapeStatic(ShapeMaskTable table, int x, int y, int x1, int y1, int x2, int y2, int shapeType, int rotation) {
			if (table == null) {
				table.buildWallMasksB();
				return;
			}
			if (shapeType != 0) {
				if (-2034820323 * table.size != 0)
					if (table.masks != null) {
						int rotationIndex = rotateShapeCheckedStatic(table, rotation, shapeType, (byte) 49);
						int typeIndex = table.mapShapeIndex(shapeType, 1999877734);
						ClipBounds.drawMasked(x, y, x2, y2, x1, y1, table.masks[typeIndex - 1][rotationIndex], -2034820323 * table.size, true);
					}
			}
		}

		
		/**
		 * Same rotation rule: type 9 adds one step, types 10 and 11 subtract one, each masked to
		 * 0..3.
		 */
		int rotateShapeC(int rotation, int shapeType) {
			if (shapeType == 9)
				rotation = rotation + 1 & 3;
			if (shapeType == 10)
				rotation = 3 + rotation & 3;
			if (11 == shapeType)
				rotation = 3 + rotation & 3;
			return rotation;
		}

		
		/**
		 * Same rotation rule as rotateShapeC, returning rotation unchanged for types other than 9
		 * to 11.
		 */
		int rotateShapeD(int rotation, int shapeType) {
			if (shapeType == 9)
				rotation = rotation + 1 & 3;
			if (shapeType == 10)
				rotation = 3 + rotation & 3;
			if (11 == shapeType)
				rotation = 3 + rotation & 3;
			return rotation;
		}
		
		/**
		 * Same rotation rule again; example: rotation 2, type 11 gives (3 + 2) & 3 = 1.
		 */
		int rotateShapeE(int rotation, int shapeType) {
			if (shapeType == 9)
				rotation = rotation + 1 & 3;
			if (shapeType == 10)
				rotation = 3 + rotation & 3;
			if (11 == shapeType)
				rotation = 3 + rotation & 3;
			return rotation;
		}

		
		/**
		 * Builds once in its own order: edge, corner, face twice (buildFaceMasks, then
		 * fillFaceMasksChecked replacing its arrays), side, wall, inner corner, diagonal and
		 * curved. Each guard passes, so all 8 slots end up filled; as with the other builders,
		 * masks must be allocated before these calls.
		 */
		void initMasksLazy() {
			if (masks != null)
				return;
			masks = new byte[8][4][];
			buildEdgeMasks((byte)44);
			buildCornerMasks((short) 255);
			buildFaceMasks(2037598332);
			fillFaceMasksChecked(this, -1055522433);
			buildSideMasks((short) 4616);
			buildWallMasks((byte) 82);
			buildInnerCornerMasks((byte) -76);
			buildDiagonalMasks(-1540353654);
			buildCurvedMasks(-1540353654);
		}
	}
