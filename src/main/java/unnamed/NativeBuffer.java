/*
 * Keeps a copy of a byte array outside the Java heap, in memory from sun.misc.Unsafe when that
 * instance can be obtained and in a direct ByteBuffer when it cannot. The static initializer
 * resolves Unsafe once, and storeBytes, readBytes and freeNative branch on it, so the two paths
 * never mix for those calls. The directBuffer-only methods always use the ByteBuffer path. The
 * class also holds static helpers. The largest, readEntityUpdates, decodes a sequence of
 * per-entity update blocks from a bit packet buffer into entity fields, reading each block in a
 * fixed mask-bit order.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import sun.misc.Unsafe;

public class NativeBuffer extends ByteStore {
	/**
	 * Resolved once by getUnsafe; when null, storeBytes and readBytes use directBuffer, and
	 * freeNative does nothing.
	 */
	public static final Unsafe unsafe;
	/**
	 * Start of the block from allocateMemory, or 0 when nothing is held; storeBytes asserts it is
	 * 0, so freeNative must run between two stores.
	 */
	public long nativeAddress;
	/**
	 * Byte count at nativeAddress; readBytes copies exactly this many bytes, so it is 0 after
	 * freeNative.
	 */
	public int nativeSize;
	public static final int CAPACITY_LIMIT = 38;
	/**
	 * Holds the data on the fallback path and in every ...DirectBuffer method; its capacity equals
	 * the stored array's length.
	 */
	ByteBuffer directBuffer;
	static final int MODE_NATIVE = 8;
	static final int MODE_DIRECT = 1;

	static {
		// Runs once at class load, before any instance can call storeBytes, so every method sees
		// the same final choice of path.
		unsafe = getUnsafe();
		if (unsafe == null) {
			client.logger.info("unable to find Unsafe, using direct buffer");
		}
	}

	NativeBuffer() {
	}

	@Override
	byte[] readBytes(int id) {
		// With Unsafe, nativeSize bytes are copied from the raw address into a new array. After
		// freeNative the size is 0 and an empty array comes back; the id argument plays no part in
		// the result.
		if (unsafe != null) {
			byte[] bytes = new byte[this.nativeSize];
			unsafe.copyMemory((Object) null, this.nativeAddress, bytes, (long) Unsafe.ARRAY_BYTE_BASE_OFFSET, (long) this.nativeSize);
			return bytes;
		}
		byte[] bytes = new byte[this.directBuffer.capacity()];
		// get copies from the current position, and earlier puts leave the position at the end, so
		// it is reset first; a 16-byte buffer then yields all 16 bytes.
		this.directBuffer.position(0);
		this.directBuffer.get(bytes);
		return bytes;
	}

	@Override
	void setDirectBuffer(byte[] bytes) {
		// allocateDirect sizes the buffer to the array exactly. After put the position sits at the
		// end, so each reader must rewind to 0 before calling get.
		this.directBuffer = ByteBuffer.allocateDirect(bytes.length);
		((Buffer) this.directBuffer).position(0);
		this.directBuffer.put(bytes);
	}

	@Override
	void resetDirectBuffer(byte[] bytes) {
		// Same body as setDirectBuffer: each call replaces the previous buffer outright and
		// nothing is carried over from it.
		this.directBuffer = ByteBuffer.allocateDirect(bytes.length);
		((Buffer) this.directBuffer).position(0);
		this.directBuffer.put(bytes);
	}

	@Override
	void initDirectBuffer(byte[] bytes) {
		this.directBuffer = ByteBuffer.allocateDirect(bytes.length);
		((Buffer) this.directBuffer).position(0);
		this.directBuffer.put(bytes);
	}

	@Override
	void replaceDirectBuffer(byte[] bytes) {
		this.directBuffer = ByteBuffer.allocateDirect(bytes.length);
		((Buffer) this.directBuffer).position(0);
		this.directBuffer.put(bytes);
	}

	@Override
	void allocDirectBuffer(byte[] bytes) {
		this.directBuffer = ByteBuffer.allocateDirect(bytes.length);
		((Buffer) this.directBuffer).position(0);
		this.directBuffer.put(bytes);
	}

	@Override
	byte[] copyBytes() {
		// Reads directBuffer whatever the Unsafe state, so it returns whatever the last
		// ...DirectBuffer call or fallback storeBytes put there.
		byte[] bytes = new byte[this.directBuffer.capacity()];
		((Buffer) this.directBuffer).position(0);
		this.directBuffer.get(bytes);
		return bytes;
	}

	@Override
	byte[] snapshotBytes() {
		// Identical to copyBytes: rewinds to 0 and copies the full capacity into a new array.
		byte[] bytes = new byte[this.directBuffer.capacity()];
		((Buffer) this.directBuffer).position(0);
		this.directBuffer.get(bytes);
		return bytes;
	}

	@Override
	void storeBytes(byte[] bytes, byte guard) {
		// The guard byte is not read. The assert, active only with -ea, states the precondition
		// that any earlier block was released, because this branch overwrites nativeAddress with
		// the new block.
		if (unsafe != null) {
			assert this.nativeAddress == 0L;
			long address = unsafe.allocateMemory((long) bytes.length);
			// Copies from the array's first element to the new block; the byte-array base offset
			// is needed because Unsafe addresses heap arrays by object plus offset.
			unsafe.copyMemory(bytes, (long) Unsafe.ARRAY_BYTE_BASE_OFFSET, (Object) null, address, (long) bytes.length);
			this.nativeAddress = address;
			this.nativeSize = bytes.length;
		} else {
			// Fallback path: the same buffer setup as setDirectBuffer, with the position left at
			// the end after put.
			this.directBuffer = ByteBuffer.allocateDirect(bytes.length);
			this.directBuffer.position(0);
			this.directBuffer.put(bytes);
		}
	}

	public void freeNative() {
		// Zeroing both fields lets the next storeBytes pass its assert and makes readBytes return
		// an empty array. Without Unsafe this does nothing, and directBuffer is kept.
		if (unsafe != null) {
			unsafe.freeMemory(this.nativeAddress);
			this.nativeAddress = 0L;
			this.nativeSize = 0;
		}
	}

	public static int getTypeId(TextEditor editor) {
		// The result is editor.cursorY times a fixed multiplier, and it wraps around on overflow
		// as int arithmetic does.
		return -1889267268 * editor.cursorY;
	}

	public static Unsafe getUnsafe() {
		try {
			// Reads the static theUnsafe field by reflection. The method returns null if the field
			// is missing, has another type, is not static final, or access fails, since any
			// Exception is caught.
			Field field = Unsafe.class.getDeclaredField("theUnsafe");
			if (!field.getType().equals(Unsafe.class)) {
				return null;
			} else {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers)) {
					field.setAccessible(true);
					return (Unsafe) field.get((Object) null);
				} else {
					return null;
				}
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Looks up a node in client.nodeCache by the component's parentId and childIndex. It takes the
	 * node's flags when one is found and the component's own flags otherwise, then ORs in bit 21
	 * when client.extraModelFlag is set. For example, flags 5 become 5 | 2097152 = 2097157.
	 * guardValue is not read.
	 */
	static int computeModelFlags(ArrayUtil component, int guardValue) {
		ArrayUtil source = component;
		int check = 924285280;
		int flags;
		try {
			ComponentNode node = PriorityLevel.findNode((ComponentNode) client.nodeCache.get(-852378921 * source.parentId), source.childIndex * -217986249, (byte) -63);
			if (null != node) {
				if (check != 924285280) {
					throw new IllegalStateException();
				}
				flags = node.getFlags(-1197403593);
			} else {
				flags = source.flags * -446411033;
			}
		} catch (RuntimeException e) {
			// Rethrows any runtime failure wrapped together with a fixed tag string, so the source
			// of the error stays identifiable.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("og.or(").append(')').toString());
		}

		int result = flags;
		if (client.extraModelFlag) {
			result |= 2097152;
		}

		return result;
	}

	// Reads the update block of every entity listed in client.npcUpdateIndices
	static final void readEntityUpdates(WorldViewImpl view, BitPacketBuffer buffer, int guard) {
		try {
			// One entry per listed index, each looked up in view.npcList. The blocks below must be
			// read in exactly this order, because the buffer is sequential and a missed or
			// reordered read would shift every later field.
			for (int index = 0; index < client.npcUpdateCount * 291921519; index++) {
				int entityIndex = client.npcUpdateIndices[index];
				FieldHolder entity = (FieldHolder) NodeHashTable.findIn(view.npcList, entityIndex);
				// Bit 2 of the first byte announces a second mask byte in bits 8-15, and bit 2048
				// (inside that byte) announces a third in bits 16-23. For example, bytes 0x02 then
				// 0x08 give 2 + 0x800 = 2050, so a third byte follows.
				int mask = buffer.readUnsignedByte((byte) -114);
				if (0 != (mask & 2)) {
					if (guard == -1513951120) {
						throw new IllegalStateException();
					}
					mask += buffer.readUnsignedByte((byte) -3) << 8;
				}

				if (0 != (mask & 2048)) {
					if (guard == -1513951120) {
						throw new IllegalStateException();
					}
					mask += buffer.readUnsignedByte((byte) -38) << 16;
				}

				// The target is a 24-bit value: a short from the packet, plus one more byte
				// shifted into bits 16-23. All 24 bits set (16777215) is turned into a fixed
				// stored value instead, and setState(-1) follows each write.
				if ((mask & 32) != 0) {
					if (guard == -1513951120) {
						return;
					}
					entity.targetIndex = buffer.readUnsignedShort(316139359) * -1963438499;
					entity.setState(-1);
					entity.targetIndex += (ByteBuffer2.readUnsignedByteComplement(buffer, 1042100603) << 16) * -1963438499;
					entity.setState(-1);
					if (16777215 == entity.targetIndex * 1358362101) {
						if (guard == -1513951120) {
							return;
						}
						entity.targetIndex = 1963438499;
						entity.setState(-1);
					}
				}

				// Primary override: flag bit 1 clears it. Otherwise, bit 2 adds model ids (a
				// count, then shorts, with 65535 becoming -1), bit 4 adds recolors, bit 8 adds
				// retextures and bit 16 adds a boolean. Any part whose bit is absent stays null in
				// the PathData.
				if (0 != (mask & 1024)) {
					int flags = buffer.readUnsignedByte((byte) -122);
					if (1 == (flags & 1)) {
						if (guard == -1513951120) {
							throw new IllegalStateException();
						}
						entity.clearPrimaryOverride(1553793305);
					} else {
						int[] models = null;
						if (2 == (flags & 2)) {
							int count = ByteBuffer2.readUnsignedByteComplement(buffer, 1042100603);
							models = new int[count];

							for (int slot = 0; slot < count; ++slot) {
								if (guard == -1513951120) {
									throw new IllegalStateException();
								}
								int value = buffer.readUnsignedShortA(1651222593);
								int model;
								if (65535 == value) {
									if (guard == -1513951120) {
										return;
									}
									model = -1;
								} else {
									model = value;
								}

								models[slot] = model;
							}
						}

						short[] recolors = null;
						if (4 == (flags & 4)) {
							if (guard == -1513951120) {
								return;
							}
							// The recolor count comes from the entity's current definition, not
							// the packet (0 when it has no recolorTargets), so the definition must
							// match the sender's for the reads to stay aligned.
							int length = 0;
							if (null != entity.definition.recolorTargets) {
								if (guard == -1513951120) {
									throw new IllegalStateException();
								}
								length = entity.definition.recolorTargets.length;
							}

							recolors = new short[length];

							for (int slot = 0; slot < length; ++slot) {
								if (guard == -1513951120) {
									throw new IllegalStateException();
								}
								recolors[slot] = (short) buffer.readUnsignedShortA(-1754623878);
							}
						}

						short[] retextures = null;
						if ((flags & 8) == 8) {
							if (guard == -1513951120) {
								throw new IllegalStateException();
							}
							int length = 0;
							if (null != entity.definition.retextureTargets) {
								if (guard == -1513951120) {
									throw new IllegalStateException();
								}
								length = entity.definition.retextureTargets.length;
							}

							retextures = new short[length];

							for (int slot = 0; slot < length; ++slot) {
								if (guard == -1513951120) {
									throw new IllegalStateException();
								}
								retextures[slot] = (short) buffer.readUnsignedShort(-2004635819);
							}
						}

						boolean flag = false;
						if (0 != (flags & 16)) {
							if (guard == -1513951120) {
								throw new IllegalStateException();
							}
							if (buffer.readUnsignedByteA(-1091756981) == 1) {
								if (guard == -1513951120) {
									throw new IllegalStateException();
								}
								flag = true;
							}
						}

						// The shared counter is changed on every override, and the new id is
						// derived from its updated value.
						long overrideId = (FieldHolder.primaryOverrideCounter -= 114430311) * -1401387607 - 1;
						entity.setPrimaryOverride(new PathData(overrideId, models, recolors, retextures, flag), -2089731197);
					}
				}

				if ((mask & 8) != 0) {
					if (guard == -1513951120) {
						throw new IllegalStateException();
					}
					// values of this block are read and skipped
					buffer.readUnsignedShortLEA(-400204744);
					buffer.readShortLE2(497268800);
					buffer.readUnsignedByte((byte) -76);
				}

				if ((mask & 16) != 0) {
					if (guard == -1513951120) {
						throw new IllegalStateException();
					}
					// onDefinitionChanged runs before the field is assigned, so it still sees the
					// old definition in entity.definition; copyFields then runs against the new
					// one.
					ObjectDef definition = ObjectDefLoader.load(buffer.readUnsignedShortA(612260469), -339402687);
					entity.onDefinitionChanged(definition);
					entity.definition = definition;
					MapFlag.copyFields(entity, (byte) 39);
				}

				if ((mask & 8192) != 0) {
					if (guard == -1513951120) {
						return;
					}
					// Offsets are read first, then made absolute against pathX[0]/pathY[0] below;
					// for example, an offset of 3 with pathX[0] at 40 gives 43. The two cycles are
					// relative to client.cycle, and both path lengths are reset to 0.
					entity.moveStartX = buffer.readByteA((byte) 1085703812) * -1608586979;
					entity.moveStartY = buffer.readNegByte2(-1144328631) * 76919667;
					entity.moveEndX = buffer.readByteA((byte) 1002351526) * -343707267;
					entity.moveEndY = buffer.readByteComplement(1944792466) * 1915653609;
					entity.moveStartCycle = (buffer.readUnsignedShort(-1958450227) + client.cycle * -1422845267) * -1916523787;
					entity.moveEndCycle = (buffer.readShortLE2(223745485) + client.cycle * -1422845267) * 2091899381;
					entity.moveDirection = buffer.readShortLE2(-1449564414) * 1353025925;
					entity.pathLength = 0;
					entity.sequencePathLength = 0;
					entity.moveStartX += entity.pathX[0] * -1608586979;
					entity.moveStartY += entity.pathY[0] * 76919667;
					entity.moveEndX += entity.pathX[0] * -343707267;
					entity.moveEndY += 1915653609 * entity.pathY[0];
				}

				if ((mask & 32768) != 0) {
					if (guard == -1513951120) {
						throw new IllegalStateException();
					}
					// The whole 32-bit value goes to updateTarget unchanged.
					FieldHolder.updateTarget(entity, buffer.readInt((byte) -48), 1895784021);
				}

				animation: {
					if ((mask & 1) != 0) {
						// 65535 is turned into -1, which the checks below treat as "no animation".
						int animationId = buffer.readUnsignedShort(229276803);
						if (65535 == animationId) {
							if (guard == -1513951120) {
								throw new IllegalStateException();
							}
							animationId = -1;
						}

						int delay = buffer.readNegUnsignedByteChecked(1646172070);
						AnimSequence current = entity.sequence.getSequence(-1813894053);
						// When the same animation id is sent again, only the restart rule applies.
						// Mode 1 rewinds the frame and sets a new delay, mode 2 clears the delay,
						// and any other mode changes nothing. The break then skips the
						// reassignment below; an id of -1 that matches falls through instead.
						if (animationId == entity.getAnimationId((byte) 65)) {
							if (guard == -1513951120) {
								return;
							}
							if (animationId != -1) {
								int restartMode = current.restartMode * 500891711;
								if (restartMode == 1) {
									entity.sequence.resetFrame(675336533);
									entity.sequenceDelay = delay * -419453733;
								}

								if (2 == restartMode) {
									if (guard == -1513951120) {
										throw new IllegalStateException();
									}
									SequenceState.clearDelayOf(entity.sequence, (byte) 76);
								}

								break animation;
							}
						}

						if (animationId != -1) {
							if (guard == -1513951120) {
								return;
							}
							// A different animation replaces a running one only if its weight is
							// at least the current weight. With a current weight of 5, a new
							// weight of 3 is dropped while 5 or more takes over.
							if (SequenceState.hasSequence(entity.sequence, 216669730)) {
								if (guard == -1513951120) {
									throw new IllegalStateException();
								}
								// a lower-weight animation does not replace the running one
								if (GlobalState.getSequence(animationId, 38424617).weight * -1143323137 < -1143323137 * current.weight) {
									break animation;
								}
								if (guard == -1513951120) {
									throw new IllegalStateException();
								}
							}
						}

						// The new sequence starts from its first frame, and the path length at
						// this moment is recorded.
						entity.sequence.setSequence(animationId, -1115184601);
						entity.sequence.resetFrame(1487907682);
						entity.sequenceDelay = delay * -419453733;
						entity.sequencePathLength = entity.pathLength * 105677597;
					}
				}

				if (0 != (mask & 256)) {
					// The byte comes from the complemented read, not the plain one.
					entity.setStateByte(ByteBuffer2.readUnsignedByteComplement(buffer, 1042100603), (byte) -75);
				}

				// Secondary override: the layout matches the 1024 block, but the model ids,
				// recolors and boolean use different read methods, so the two blocks cannot share
				// one decoder.
				if (0 != (mask & 16384)) {
					if (guard == -1513951120) {
						throw new IllegalStateException();
					}
					int flags = buffer.readUnsignedByte((byte) -31);
					if ((flags & 1) == 1) {
						entity.clearSecondaryOverride(609621424);
					} else {
						int[] models = null;
						if ((flags & 2) == 2) {
							if (guard == -1513951120) {
								throw new IllegalStateException();
							}
							int count = ByteBuffer2.readUnsignedByteComplement(buffer, 1042100603);
							models = new int[count];

							for (int slot = 0; slot < count; ++slot) {
								if (guard == -1513951120) {
									throw new IllegalStateException();
								}
								int value = buffer.readUnsignedShort(-550613785);
								int model;
								if (value == 65535) {
									if (guard == -1513951120) {
										return;
									}
									model = -1;
								} else {
									model = value;
								}

								models[slot] = model;
							}
						}

						short[] recolors = null;
						if ((flags & 4) == 4) {
							if (guard == -1513951120) {
								throw new IllegalStateException();
							}
							int length = 0;
							if (null != entity.definition.recolorTargets) {
								if (guard == -1513951120) {
									return;
								}
								length = entity.definition.recolorTargets.length;
							}

							recolors = new short[length];

							for (int slot = 0; slot < length; ++slot) {
								if (guard == -1513951120) {
									throw new IllegalStateException();
								}
								recolors[slot] = (short) buffer.readUnsignedShortLEA(-2017268129);
							}
						}

						short[] retextures = null;
						if ((flags & 8) == 8) {
							if (guard == -1513951120) {
								throw new IllegalStateException();
							}
							int length = 0;
							if (null != entity.definition.retextureTargets) {
								if (guard == -1513951120) {
									throw new IllegalStateException();
								}
								length = entity.definition.retextureTargets.length;
							}

							retextures = new short[length];

							for (int slot = 0; slot < length; ++slot) {
								if (guard == -1513951120) {
									return;
								}
								retextures[slot] = (short) buffer.readUnsignedShort(-386583579);
							}
						}

						boolean flag = false;
						if (0 != (flags & 16)) {
							if (guard == -1513951120) {
								return;
							}
							if (ByteBuffer2.readUnsignedByteComplement(buffer, 1042100603) == 1) {
								if (guard == -1513951120) {
									throw new IllegalStateException();
								}
								flag = true;
							}
						}

						entity.setSecondaryOverride(new PathData((FieldHolder.secondaryOverrideCounter -= 2020893743) * 976788785 - 1, models, recolors, retextures, flag), (byte) 4);
					}
				}

				if ((mask & 128) != 0) {
					if (guard == -1513951120) {
						throw new IllegalStateException();
					}
					// The value is stored first so that refreshInfo runs on it, and then the info
					// cycle is set to a fixed value.
					entity.infoValue = buffer.readInt((byte) -50);
					entity.refreshInfo(-1);
					entity.infoCycle = -1375866292;
				}

				if ((mask & 4096) != 0) {
					if (guard == -1513951120) {
						throw new IllegalStateException();
					}
					// Both tint cycles are absolute: client.cycle plus an offset from the packet.
					// The four bytes that follow are each read with their own transform.
					entity.tintStartCycle = (client.cycle * -1422845267 + buffer.readShortLE2(-1472594993)) * -1115093027;
					entity.tintEndCycle = (client.cycle * -1422845267 + buffer.readUnsignedShort(99592875)) * 2104574365;
					byte hue = buffer.readByteComplement(1309574200);
					byte saturation = buffer.readByte((byte) 110);
					byte lightness = buffer.readByteComplement(636168989);
					byte strength = (byte) buffer.readNegUnsignedByteChecked(1357855085);
					entity.tint.set(hue, saturation, lightness, strength);
				}

				if ((mask & 65536) != 0) {
					if (guard == -1513951120) {
						return;
					}
					// Each of the 15 low flag bits picks, for one sequence in this fixed order, a
					// packet value instead of the definition's default. For example, flags 9 read
					// only the idle and walk sequences.
					int flags = buffer.readUnsignedShortSub((byte) 49);
					entity.idleSequence = (0 != (flags & 1) ? buffer.readUnsignedShortA(1965082313) : entity.definition.idleSequence * -307907269) * -440194397;
					entity.turnLeftSequence = (0 != (flags & 2) ? buffer.readShortLE2(-1791057809) : entity.definition.turnLeftSequence * 1125217851) * 911860399;
					entity.turnRightSequence = (0 != (flags & 4) ? buffer.readUnsignedShort(318975455) : entity.definition.turnRightSequence * 1911806965) * -801134807;
					entity.walkSequence = (0 != (flags & 8) ? buffer.readShortLE2(971260209) : entity.definition.walkSequence * 1987250643) * 1567145041;
					entity.walkBackSequence = (0 != (flags & 16) ? buffer.readShortLE2(1885968745) : entity.definition.walkBackSequence * -1208682885) * -2036391827;
					entity.walkLeftSequence = (0 != (flags & 32) ? buffer.readUnsignedShortLEA(-1125176290) : entity.definition.walkLeftSequence * 1589007681) * -774231107;
					entity.walkRightSequence = (0 != (flags & 64) ? buffer.readUnsignedShortLEA(880123962) : entity.definition.walkRightSequence * 1109846521) * 87696147;
					entity.runSequence = (0 != (flags & 128) ? buffer.readUnsignedShortLEA(-491078888) : entity.definition.runSequence * -21535545) * 1134410757;
					entity.runBackSequence = (0 != (flags & 256) ? buffer.readUnsignedShortA(2122871209) : entity.definition.runBackSequence * -1977186269) * 1655366295;
					entity.runLeftSequence = (0 != (flags & 512) ? buffer.readUnsignedShort(29690579) : entity.definition.runLeftSequence * 1589084177) * 177005523;
					entity.runRightSequence = (0 != (flags & 1024) ? buffer.readShortLE2(2099217080) : entity.definition.runRightSequence * 1616932641) * 988366241;
					entity.crawlSequence = (0 != (flags & 2048) ? buffer.readUnsignedShortLEA(-1929422386) : entity.definition.crawlSequence * 1744925333) * -588817437;
					entity.crawlBackSequence = (0 != (flags & 4096) ? buffer.readUnsignedShortA(449068943) : entity.definition.crawlBackSequence * 130377331) * 1596646301;
					entity.crawlLeftSequence = (0 != (flags & 8192) ? buffer.readUnsignedShortA(-521578065) : entity.definition.crawlLeftSequence * -869539761) * -644224845;
					entity.crawlRightSequence = (0 != (flags & 16384) ? buffer.readShortLE2(-295547190) : entity.definition.crawlRightSequence * -511527785) * -375298005;
				}

				// Hitsplats: type 32767 marks the extended form with four values, 32766 means type
				// -1 with no amount, and any other type is followed by one amount. Every entry
				// ends with a delay.
				if ((mask & 4) != 0) {
					int hitsplatCount = buffer.readNegUnsignedByteChecked(2146491840);
					if (hitsplatCount > 0) {
						if (guard == -1513951120) {
							throw new IllegalStateException();
						}
						for (int slot = 0; slot < hitsplatCount; ++slot) {
							if (guard == -1513951120) {
								throw new IllegalStateException();
							}
							int secondaryType = -1;
							int amount = -1;
							int secondaryAmount = -1;
							int type = buffer.readShortSmart((byte) 44);
							if (type == 32767) {
								if (guard == -1513951120) {
									throw new IllegalStateException();
								}
								type = buffer.readShortSmart((byte) -77);
								amount = buffer.readShortSmart((byte) -55);
								secondaryType = buffer.readShortSmart((byte) -30);
								secondaryAmount = buffer.readShortSmart((byte) -106);
							} else if (type != 32766) {
								if (guard == -1513951120) {
									throw new IllegalStateException();
								}
								amount = buffer.readShortSmart((byte) 69);
							} else {
								type = -1;
							}

							int delay = buffer.readShortSmart((byte) -12);
							entity.addDamage(type, amount, secondaryType, secondaryAmount, client.cycle * -1422845267, delay, 991931135);
						}
					}

					// Health bars: a duration of 32767 removes the bar of that type. Otherwise a
					// delay and start value follow, with an end value only when duration > 0; a
					// duration of 0 reuses the start value as the end.
					int barCount = buffer.readUnsignedByte((byte) -125);
					if (barCount > 0) {
						if (guard == -1513951120) {
							throw new IllegalStateException();
						}
						for (int slot = 0; slot < barCount; ++slot) {
							if (guard == -1513951120) {
								throw new IllegalStateException();
							}
							int barType = buffer.readShortSmart((byte) -30);
							int duration = buffer.readShortSmart((byte) -74);
							if (32767 != duration) {
								if (guard == -1513951120) {
									throw new IllegalStateException();
								}
								int delay = buffer.readShortSmart((byte) 52);
								int startValue = ByteBuffer2.readUnsignedByteComplement(buffer, 1042100603);
								int endValue;
								if (duration > 0) {
									if (guard == -1513951120) {
										return;
									}
									endValue = ByteBuffer2.readUnsignedByteComplement(buffer, 1042100603);
								} else {
									endValue = startValue;
								}

								entity.addHealthBar(barType, -1422845267 * client.cycle, duration, delay, startValue, endValue, -1543431796);
							} else {
								entity.removeHealthBar(barType, -1946793930);
							}
						}
					}
				}

				if ((mask & 512) != 0) {
					if (guard == -1513951120) {
						throw new IllegalStateException();
					}
					// The override is read with the subtract-transform short read.
					entity.combatLevelOverride = buffer.readUnsignedShortSub((byte) -28) * 1083981195;
				}

				if (0 != (mask & 524288)) {
					if (guard == -1513951120) {
						throw new IllegalStateException();
					}
					// Each effect has a slot, an id and a packed int, split into its
					// arithmetic-shifted high 16 bits and its low 16 bits. For example, 0x00050010
					// gives 5 and 16.
					int count = buffer.readUnsignedByteA(-698724229);

					for (int slot = 0; slot < count; ++slot) {
						if (guard == -1513951120) {
							throw new IllegalStateException();
						}
						int graphicSlot = buffer.readUnsignedByteA(-1927369068);
						int graphicId = buffer.readShortLE2(1745941158);
						int packed = buffer.readIntBE((byte) 58);
						entity.addEffect(graphicSlot, graphicId, packed >> 16, packed & '\uffff', -1382062736);
					}
				}

				if (0 != (mask & 64)) {
					if (guard == -1513951120) {
						throw new IllegalStateException();
					}
					// values of this block are read and skipped
					buffer.readUnsignedShortLEA(671721274);
					buffer.readIntBE2(2126220195);
				}

				if (0 != (mask & 262144)) {
					if (guard == -1513951120) {
						throw new IllegalStateException();
					}
					// An 8-bit slot mask, where 0 clears all overrides. Otherwise each set bit
					// reads an id and a value for that slot, and unset slots get -1. For example,
					// a mask of 5 reads slots 0 and 2 only.
					int slots = buffer.readUnsignedByteA(-514619642);
					if (slots == 0) {
						if (guard == -1513951120) {
							throw new IllegalStateException();
						}
						FieldHolder.clearSlotOverrides(entity, 1731560641);
					} else {
						int[] ids = new int[8];
						short[] values = new short[8];

						for (int slot = 0; slot < 8; ++slot) {
							if (0 != (slots & 1 << slot)) {
								if (guard == -1513951120) {
									throw new IllegalStateException();
								}
								ids[slot] = ByteBuffer2.readSmartInt(buffer, (byte) 42);
								values[slot] = (short) buffer.readSignedShortChecked((byte) 1987050920);
							} else {
								ids[slot] = -1;
								values[slot] = -1;
							}
						}

						FieldHolder.setSlotOverrides(entity, ids, values, (byte) -53);
					}
				}

				if ((mask & 131072) != 0) {
					// Only a byte of exactly 1 enables snapping; any other value disables it.
					entity.pendingOrientation = buffer.readUnsignedShortA(50098277) * -185909887;
					boolean flag;
					if (buffer.readUnsignedByte((byte) -38) == 1) {
						if (guard == -1513951120) {
							throw new IllegalStateException();
						}
						flag = true;
					} else {
						flag = false;
					}
					entity.snapEnabled = flag;
				}
			}
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("og.ly(").append(')').toString());
		}
	}

	static final void refreshScene(WorldViewImpl view, int x, int y, byte guard) {
		try {
			// Passes the view's plane together with x and y on to AmbientSound.selectSoundAt; the
			// guard byte is not used.
			AmbientSound.selectSoundAt(view, view.plane * -71765503, x, y, (byte) 14);
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("og.kt(").append(')').toString());
		}
	}

}
