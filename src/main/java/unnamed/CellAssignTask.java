/*
 * Stores a Curve into one of two 2-D tables held by an AnimationSequence. The table is chosen by
 * tier, the row by the slot and the column by an IndexSource read at store time. call, assignCell
 * and the two static assign methods each compute the curve's samples before storing it. The class
 * also holds unrelated static helpers: a textured scanline renderer, login input checks, script
 * event dispatch, a pending-task flush and a decoder that builds a ClientScript from bytes.
 */
package unnamed;

import java.util.concurrent.Callable;

import net.runelite.api.widgets.JavaScriptCallback;

public class CellAssignTask implements Callable {

	/**
	 * Supplies the column index through getIndex each time a store runs, so the column is read
	 * when the task runs, not when it is built.
	 */
	final IndexSource indexSource;

		/**
		 * Tier.LOW selects lowTierCells; any other value, null included, selects otherTierCells.
		 */
		final Tier cellMode;

	    public static final int shapeFlagLimit = 38;
		/**
		 * Holds the constructor argument multiplied by one constant; each store multiplies it by
		 * another constant to get the row index.
		 */
		final int slot;

	final AnimationSequence owner;

	final Curve cell;
	public static final int MAX_CHUNK_SIZE = 2048;
	static final int ORIENTATION_CODE = 28;

	@Override
	public Object call() {
		try {
			this.cell.computeSamples(-840055360);
			//Pick the cell table that matches the tier.
			Curve[][] cells;
			if(Tier.LOW == this.cellMode) {
				cells = this.owner.lowTierCells;
			} else {
				cells = this.owner.otherTierCells;
			}
			// The row comes from slot and the column from indexSource; an out-of-range index
			// throws and reaches the wrapper above.
			cells[this.slot * -1707620043][this.indexSource.getIndex(2011880333)] = this.cell;
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fy.call(").append(')').toString());
		}
	}

	/**
	 * Returns whatever ByteArrays.allocate gives for id with false as its flag; a RuntimeException
	 * from it is wrapped with a tag.
	 */
	public static byte[] loadBytes(int id, byte guard) {
		try {
			return ByteArrays.allocate(id, false, 1862088618);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fy.aw(").append(')').toString());
		}
	}

		/**
		 * Does the same store as call but without the wrapper, so exceptions reach the caller
		 * unchanged.
		 */
		public Object assignCell() {
			this.cell.computeSamples(1414142755);
			if(Tier.LOW == this.cellMode) {
				this.owner.lowTierCells[this.slot * -1707620043][this.indexSource.getIndex(2011880333)] = this.cell;
			} else {
				this.owner.otherTierCells[this.slot * -1707620043][this.indexSource.getIndex(2011880333)] = this.cell;
			}
			return null;
		}

		public static Object assignCellFrom(CellAssignTask task) {
			if(task == null){
				task.call();
			}
			// Same store as assignCell, done on the given task's fields from a static context.
			task.cell.computeSamples(-1384992513);

			//This is used to get the correct array.
			if(Tier.LOW == task.cellMode) {
				task.owner.lowTierCells[task.slot * -1707620043][task.indexSource.getIndex(2011880333)] = task.cell;
			} else {
				task.owner.otherTierCells[task.slot * -1707620043][task.indexSource.getIndex(2011880333)] = task.cell;
			}
			return null;
        }


			public static Object assignCellStatic(CellAssignTask task) {
				// Static twin of assignCellFrom: the task's curve computes samples, then is placed
				// by tier, slot and index.
				task.cell.computeSamples(1051908444);

			//This is used to get the correct array.
			if(Tier.LOW == task.cellMode) {
				task.owner.lowTierCells[task.slot * -1707620043][task.indexSource.getIndex(2011880333)] = task.cell;
			} else {
				task.owner.otherTierCells[task.slot * -1707620043][task.indexSource.getIndex(2011880333)] = task.cell;
			}
			return null;
        }


	public static void drawTexturedSpan(RasterTarget target, int[] pixelsDst, int depthBuffer[], int pixelWidth, int row, int destOffset, int screenX1, int screenX2, int pixelIndex, int dx, float dxFractional, float z, int dz, int z1, int dxz, int dxz1, int dxy, int dxy1) {

		if(target == null){
			target.drawTexturedSpan(pixelsDst, pixelsDst, pixelWidth, pixelWidth, pixelWidth, pixelWidth, pixelWidth, pixelWidth, pixelWidth, dxFractional, dxFractional, pixelWidth, pixelWidth, pixelWidth, pixelWidth, pixelWidth, pixelWidth);
		}
		// With clipping on, the span is clamped to the viewport width; without it, pixels past the
		// row edges would be written.
		if(target.viewport.clipping) {
			if(screenX2 > target.viewport.width) {
				screenX2 = target.viewport.width;
			}

			if(screenX1 < 0) {
				screenX1 = 0;
			}
		}

		//Nothing to draw for an empty span.
		if(screenX1 >= screenX2) {
				return;
			} else {
				//Offset the destination and indexer.
				int destIndex = destOffset + screenX1;
				// letterPosX starts at the span's first pixel; its value shifted right by 8
				// becomes texRow, which is refreshed once per eight-pixel block.
				int letterPosX = pixelIndex + dx * screenX1;
				// v starts at the first pixel and grows by z for each pixel written; it is passed
				// to every plot call.
				float v = dxFractional + z * screenX1;

				int boundsWidth = screenX2 - screenX1;
				// The u, v and depth numerators are linear in the pixel's offset from the viewport
				// centre, so they can be extended to the span's end by adding slope times width.
				int offsetX = screenX1 - target.viewport.centerX;
				int uNumerator = dz + dxz1 * offsetX;
				int vNumerator = z1 + dxy * offsetX;
				int wNumerator = dxz + dxy1 * offsetX;
				// Depth keeps the numerator's bits from 14 up; when that is zero, u and v are set
				// to 0 because integer division by zero would throw ArithmeticException.
				int startDepth = wNumerator >> 14;

	int startU;
	int startV;

		    if(startDepth != 0) {
		        startU = uNumerator / startDepth;
		        startV = vNumerator / startDepth;
		    } else {
		        startU = 0;
		        startV = 0;
		    }
		    int endUNumerator = uNumerator + dxz1 * boundsWidth;
		    int endVNumerator = vNumerator + dxy * boundsWidth;
		    // Addition binds tighter than the shift, so the whole end numerator is shifted,
		    // matching how startDepth was formed.
		    int endDepth = wNumerator + dxy1 * boundsWidth >> 14;

	int endU;
	int endV;

		    if(endDepth != 0) {
		        endU = endUNumerator / endDepth;
		        endV = endVNumerator / endDepth;
		    } else {
		        endU = 0;
		        endV = 0;
		    }
		    //Texture coordinates packed as (u << 18) + v and stepped linearly across the span.
		    int uv = (startU << 18) + startV;
		    int uvStep = ((endU - startU) / boundsWidth << 18) + (endV - startV) / boundsWidth;
		    //The span is drawn in blocks of eight pixels, then the remainder.
		    int blocks = boundsWidth >> 3;
		    // One block covers eight pixels, so the texture row position advances by eight steps
		    // of dx per block. The remainder pixels keep the last texRow.
		    int letterStep = dx << 3;
		    int texRow = letterPosX >> 8;

		        // blendMode picks plotPixelBlended over plotPixel; both branches step destIndex,
		        // uv and v the same way.
		        if(target.blendMode) {
					while(blocks-- > 0) {

						//Write the colour and depth value in.
						target.plotPixelBlended(pixelsDst, RasterTarget.sharedDepth, depthBuffer, destIndex, texRow, uv, v);destIndex++;
						uv += uvStep;
						v += z;

						target.plotPixelBlended(pixelsDst, RasterTarget.sharedDepth, depthBuffer, destIndex, texRow, uv, v);destIndex++;
						uv += uvStep;
						v += z;

						target.plotPixelBlended(pixelsDst, RasterTarget.sharedDepth, depthBuffer, destIndex, texRow, uv, v);destIndex++;
						uv += uvStep;
						v += z;

						target.plotPixelBlended(pixelsDst, RasterTarget.sharedDepth, depthBuffer, destIndex, texRow, uv, v);destIndex++;
						uv += uvStep;
						v += z;

						target.plotPixelBlended(pixelsDst, RasterTarget.sharedDepth, depthBuffer, destIndex, texRow, uv, v);destIndex++;
						uv += uvStep;
						v += z;

						target.plotPixelBlended(pixelsDst, RasterTarget.sharedDepth, depthBuffer, destIndex, texRow, uv, v);destIndex++;
						uv += uvStep;
						v += z;

						target.plotPixelBlended(pixelsDst, RasterTarget.sharedDepth, depthBuffer, destIndex, texRow, uv, v);destIndex++;
						uv += uvStep;
						v += z;

						target.plotPixelBlended(pixelsDst, RasterTarget.sharedDepth, depthBuffer, destIndex, texRow, uv, v);destIndex++;
						uv += uvStep;
						v += z;

						letterPosX += letterStep;
						texRow = letterPosX >> 8;
					}

					// Subtraction binds tighter than &, so this is the span width modulo 8.
					int remainder = screenX2 - screenX1 & 7;
					while(remainder-- > 0) {
						target.plotPixelBlended(pixelsDst, RasterTarget.sharedDepth, depthBuffer, destIndex, texRow, uv, v);destIndex++;
						uv += uvStep;
						v += z;
					}

				} else {

					while(blocks-- > 0) {

						target.plotPixel(pixelsDst, RasterTarget.sharedDepth, depthBuffer, destIndex, texRow, uv, v);destIndex++;
						uv += uvStep;
						v += z;

						target.plotPixel(pixelsDst, RasterTarget.sharedDepth, depthBuffer, destIndex, texRow, uv, v);destIndex++;
						uv += uvStep;
						v += z;

						target.plotPixel(pixelsDst, RasterTarget.sharedDepth, depthBuffer, destIndex, texRow, uv, v);destIndex++;
						uv += uvStep;
						v += z;

						target.plotPixel(pixelsDst, RasterTarget.sharedDepth, depthBuffer, destIndex, texRow, uv, v);destIndex++;
						uv += uvStep;
						v += z;

						target.plotPixel(pixelsDst, RasterTarget.sharedDepth, depthBuffer, destIndex, texRow, uv, v);destIndex++;
						uv += uvStep;
						v += z;

						target.plotPixel(pixelsDst, RasterTarget.sharedDepth, depthBuffer, destIndex, texRow, uv, v);destIndex++;
						uv += uvStep;
						v += z;

						target.plotPixel(pixelsDst, RasterTarget.sharedDepth, depthBuffer, destIndex, texRow, uv, v);destIndex++;
						uv += uvStep;
						v += z;

						target.plotPixel(pixelsDst, RasterTarget.sharedDepth, depthBuffer, destIndex, texRow, uv, v);destIndex++;
						uv += uvStep;
						v += z;

						letterPosX += letterStep;
						texRow = letterPosX >> 8;
					}

					int remainder = screenX2 - screenX1 & 7;
					while(remainder-- > 0) {
						target.plotPixel(pixelsDst, RasterTarget.sharedDepth, depthBuffer, destIndex, texRow, uv, v);destIndex++;
						uv += uvStep;
						v += z;
					}

				}
			}
		}

	public static String[] nullStringArray(ArrayHolder holder) {
		// Returns null whatever holder is.
		if(holder == null) {
			holder.reset();
		}
		return null;
	}

    static void processLoginInput(byte guard) {
        try {
        // The trimmed username is written back, so later checks and the login attempt use the
        // trimmed value.
        ClientConfig.username = ClientConfig.username.trim();
        client.refreshLoginScreen(-1);

        // When guard is not 4, an empty username throws IllegalStateException and an empty
        // password returns without setting any message lines.
        if (ClientConfig.username.isEmpty()) {
            if (guard != 4) {
                throw new IllegalStateException();
            }
            CacheSlot.setLines(Strings.emptyUsernameLine1, Strings.emptyUsernameLine2, Strings.emptyUsernameLine3, 1430982535);
        } else if (ClientConfig.password.isEmpty()) {
            if (guard != 4) {
                return;
            }
            CacheSlot.setLines(Strings.emptyPasswordLine1, Strings.emptyPasswordLine2, Strings.emptyPasswordLine3, 1818776263);
        } else {
            // When both fields are filled, the attempt message lines are shown, the display mode
            // is set and the game state becomes 20.
            CacheSlot.setLines(Strings.loginAttemptLine1, Strings.loginAttemptLine2, Strings.loginAttemptLine3, 1402658712);
            ClientStateUtil.setDisplayMode(false, (byte)4);
            ClientSetup.setGameState(20, 401402377);
        }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("fy.ao(").append(')').toString());
        }
    }


	static void runScriptEvent(ChangeMessage event, int startArg, int endArg, int extra) {
		Object[] arguments = event.getArguments();
		// A JavaScriptCallback as the first argument is run directly. Any exception it throws,
		// checked or not, is logged instead of propagated.
		if(arguments != null && arguments.length > 0 && arguments[0] instanceof JavaScriptCallback) {
			try {
				((JavaScriptCallback)arguments[0]).run(event);
			} catch (Exception e) {
				client.logger.error("Error in JavaScriptCallback", e);
			}

		} else {
			try {
				// The event is recorded as the active message before its script is resolved;
				// client.scriptState is cleared in the finally block whether the script runs or
				// throws.
				client.activeChangeMessage = event;
				int tlEnd = endArg;
				int tlStart = startArg;
				ChangeMessage message = event;
				int guard = -1566246001;
				try {
					Object[] args = message.arguments;
					ClientScript scriptDef;
					// For these types the first argument must be a NodePair whose key names a
					// MapElement; the script is found by type, element index and category.
					// Otherwise the first argument must be an Integer script id. A wrong type
					// throws ClassCastException, which is wrapped.
					if (ItemDefinition.isEquipSlot(message.type * -1145176903, 1143764162)) {
						FileGroup.cache = (NodePair) args[0];
						MapElement element = MapElement.getById(FileGroup.cache.packedKey * 1321013979);
						scriptDef = ClientScripts.find(message.type * -1145176903, 50924905 * element.index, -566293439 * element.category, (byte) -121);
					} else {
						scriptDef = ScriptOps.loadDefinition((Integer) args[0], -1986646754);
					}

					if (null != scriptDef) {
						// guard is fixed at -1566246001, which is below -900923985, so this branch
						// never throws and a found script always runs.
						if (guard >= -900923985) {
							throw new IllegalStateException();
						}
						ScriptStack.runScript(message, scriptDef, tlStart, tlEnd, (byte) 31);
					}
				} catch (RuntimeException e) {
					throw ErrorWrapper.wrap(e, new StringBuilder().append("fy.aw(").append(')').toString());
				}

			} finally {
				client.scriptState = null;
			}
		}
	}

	public static void flushPending(int ignored) {
		try {
			// If the shared state is nonzero after scaling, it is reset and the thread waits on
			// the monitor until notified. An interrupt ends the wait silently and the flush goes
			// on.
			synchronized(PendingTasks.monitor) {
				if(0 != PendingTasks.state * -1118150385) {
					PendingTasks.state = 368340463;
					try {
						PendingTasks.monitor.wait();
					} catch (InterruptedException e) {
					}
				}
			}

			// Both queues are cleared under the primary queue's lock, so code holding that lock
			// sees both cleared together.
			synchronized(PendingTasks.primary) {
				PendingTasks.primary.clear();
				PendingTasks.secondary.clear();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fy.aw(").append(')').toString());
		}
	}

	CellAssignTask(AnimationSequence owner, Curve cell, Tier cellMode, IndexSource framesetIndex, int slot) {
		this.owner = owner;
		this.cell = cell;
		this.cellMode = cellMode;
		this.indexSource = framesetIndex;
		// Stored scaled; see the slot field.
		this.slot = slot*-235863779;
	}

	static ClientScript decodeDefinition(byte[] bytes, int guard) {
		try {
		ClientScript definition = new ClientScript();
		ByteBuffer2 buffer = new ByteBuffer2(bytes);
		// The last two bytes give the size of the switch section. The 12 bytes before that section
		// are the header: an int instruction count and four unsigned shorts. For a 100-byte array
		// with size 10, the code ends at 76, the header spans 76 to 87, the switch data 88 to 97
		// and the size 98 to 99.
		buffer.offset = (buffer.data.length - 2) * -290410379;
		int tableCount = buffer.readUnsignedShort(-1523027667);
		int tableSizes = buffer.data.length - 2 - tableCount - 12;
		buffer.offset = tableSizes * -290410379;
		int instructionCount = buffer.readInt(1358414633);
		definition.intArgCount = buffer.readUnsignedShort(692224240)*-2110364589;
		definition.stringArgCount = buffer.readUnsignedShort(-192166631)*-720038775;
		definition.intLocalCount = buffer.readUnsignedShort(1761932951)*-770289845;
		definition.stringLocalCount = buffer.readUnsignedShort(450628283)*-2103010307;
		int switchCount = buffer.readUnsignedByte((byte) -86);
		// guard value -1829660180 makes decoding throw IllegalStateException here, in the switch
		// loops and in the instruction loop.
		if (switchCount > 0) {
			if (guard == -1829660180) {
				throw new IllegalStateException();
			}
			definition.switchTables = definition.newOperandArray(switchCount, (byte) 32);

			for (int switchIndex = 0; switchIndex < switchCount; ++switchIndex) {
				if (guard == -1829660180) {
					throw new IllegalStateException();
				}
				int caseCount = buffer.readUnsignedShort(1413907113);
				int bucketCount;
				if (caseCount > 0) {
					if (guard == -1829660180) {
						throw new IllegalStateException();
					}
					// Bucket count is caseCount rounded up by roundUpPow2, or 1 when a table has
					// no cases.
					bucketCount = ShiftEntry.roundUpPow2(caseCount, (byte) 4);
				} else {
					bucketCount = 1;
				}

				NodeHashTable table = new NodeHashTable(bucketCount);
				definition.switchTables[switchIndex] = table;

				while (caseCount-- > 0) {
					if (guard == -1829660180) {
						throw new IllegalStateException();
					}
					int value = buffer.readInt(1358414633);
					int key = buffer.readInt(1358414633);
					// The first int read is used as the bucket key and the second is wrapped in
					// the stored IntOperand.
					table.putToBucket(new IntOperand(key), value);
				}
			}
		}
		// The code section starts at offset 0 with a nullable name and then runs up to the header
		// offset computed above.
		buffer.offset = 0;
		definition.name = ByteBuffer2.readNullableString(buffer, -1167573484);
		definition.opcodes = new int[instructionCount];
		definition.intOperands = new int[instructionCount];
		definition.stringOperands = new String[instructionCount];
		int inst = 0;

		// offset is stored multiplied by one constant and compared here after multiplying by
		// another. Decoding stops at the header, not at instructionCount, so a stream with more
		// instructions than the count overflows the arrays and the error is wrapped.
		while (1216585693 * buffer.offset < tableSizes) {
			if (guard == -1829660180) {
				throw new IllegalStateException();
			}

			int opcode = buffer.readUnsignedShort(-1069117658);
			// Opcode 3 reads a string. Opcodes 21, 38, 39 and 63 read one unsigned byte. Other
			// opcodes up to 99 read a four-byte int, so opcode 0 reads an int. Opcodes above 99
			// read one byte, so opcode 150 reads a byte.
			switch (opcode) {
				case 21:
					definition.intOperands[inst] = buffer.readUnsignedByte((byte) -88);
					break;
				case 38:
					definition.intOperands[inst] = buffer.readUnsignedByte((byte) -88);
					break;
				case 39:
					definition.intOperands[inst] = buffer.readUnsignedByte((byte) -88);
					break;
				case 3:
					definition.stringOperands[inst] = buffer.readString((byte) -123);
					break;
				case 63:
					definition.intOperands[inst] = buffer.readUnsignedByte((byte) -88);
					break;
				default:
					if (opcode <= 99) {
						definition.intOperands[inst] = buffer.readInt(1358414633);
						break;
					}

					definition.intOperands[inst] = buffer.readUnsignedByte((byte) -29);
			}

			definition.opcodes[inst++] = opcode;
		}

		return definition;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fy.ac(").append(')').toString());
		}
	}

}
