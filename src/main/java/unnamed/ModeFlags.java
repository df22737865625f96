/*
 * Defines four fixed mode instances, each built from an id, a value and four masks that the
 * constructor stores multiplied by constants. Each public test reads one stored mask, multiplies
 * it by another constant, and passes it with three booleans to one of two bit layouts.
 * testFlagsByte checks bits 2, 16 or 64, and 256, while matchFlagsWithMask checks bits 1, 8 or 32,
 * and 128; both return true when any chosen bit is set in the mask. Static helpers read a
 * variable-length int from a buffer and sort a TypedList by its element type.
 */
package unnamed;

public class ModeFlags implements IndexedValue {

	static VarClientStore varcStore;
	/**
	 * modeOne through modeThree use their index for both id and value; modeNone uses zeros
	 * throughout.
	 */
	static final ModeFlags modeNone = new ModeFlags(0, 0, 0, 0, 0, 0);
	public static final ModeFlags modeOne = new ModeFlags(1, 1, 507, 507, 507, 507);
	static final ModeFlags modeTwo;
	static final ModeFlags modeThree;
	static final int MIN_INDEX = 1;
	static final int INDEX_LIMIT = 45;
	static SharedData sharedData;
	final int stateA;
	final int stateB;
	final int maskS;
	final int maskQ;
	final int maskU;
	final int maskO;

	static {
		modeTwo = new ModeFlags(2, 2, 338, 338, 338, 507);
		modeThree = new ModeFlags(3, 3, 499, 499, 499, 507);
	}

	 ModeFlags(int id, int value, int sMask, int qMask, int uMask, int oMask) {
		// Each field holds its argument multiplied by a fixed int constant, with wrapping
		// overflow; every reader here multiplies the field by another constant before use.
		this.stateA = id * 317065063;
		this.stateB = value * 1718359723;
		this.maskS = sMask * -945309693;
		this.maskQ = qMask * -1258620989;
		this.maskU = uMask * 1223310719;
		this.maskO = oMask * -795776111;
	}

	/**
	 * The argument is ignored; the result is the same as from getId().
	 */
	@Override
	public int getId(int ignored) {
		try {
			return 1013134339 * stateB;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tz.af(" + ')');
		}
	}

	@Override
	public int getId() {
		return 1013134339 * stateB;
	}

	public static ModeFlags[] values() {
		// Each call builds a new array in the order none, one, two, three, so a caller can change
		// it without affecting later calls; getAll and listAll do the same.
		return new ModeFlags[]{modeNone, modeOne, modeTwo, modeThree};
	}

	public static ModeFlags[] getAll() {
		return new ModeFlags[]{modeNone, modeOne, modeTwo, modeThree};
	}

	public static ModeFlags[] listAll() {
		return new ModeFlags[]{modeNone, modeOne, modeTwo, modeThree};
	}

	// Tests the mask against the bits chosen by the flags: 2, then 16 or 64, then 256.
	boolean testFlagsByte(int mask, boolean firstFlag, boolean secondFlag, boolean thirdFlag, byte guard) {
		try {
			// secondFlag adds bit 2 and thirdFlag adds bit 256 only when true, but firstFlag
			// always adds one bit, 16 or 64. So mask 64 with all flags false returns true, while
			// mask 16 with the same flags returns false.
			int bits = 0 | (secondFlag ? 2 : 0);
			int firstBit;
			if (firstFlag) {
				// Each guard check throws only for a non-negative guard; every caller in this
				// class passes a negative byte constant.
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				firstBit = 16;
			} else {
				firstBit = 64;
			}
			bits |= firstBit;
			int thirdBit;
			if (thirdFlag) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				thirdBit = 256;
			} else {
				thirdBit = 0;
			}
			if ((mask & (bits | thirdBit)) != 0) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			// Any RuntimeException, including the guard's IllegalStateException, is rethrown
			// through ErrorWrapper.wrap with a tag string.
			throw ErrorWrapper.wrap(runtimeexception, "tz.ap(" + ')');
		}
	}

	// Tests the mask against the bits chosen by the flags: 1, then 8 or 32, then 128.
	boolean matchFlagsWithMask(int mask, boolean firstFlag, boolean secondFlag, boolean thirdFlag, int guard) {
		try {
			// The bit set is built as in testFlagsByte, but each bit is half the one used there:
			// mask 8 with firstFlag true returns true, and with firstFlag false only bit 32 can
			// match from that flag.
			int bits = 0;
			int secondBit;
			if (secondFlag) {
				// Throws only when guard is at most 1868584618; every caller in this class passes
				// a larger constant.
				if (guard <= 1868584618) {
					throw new IllegalStateException();
				}
				secondBit = 1;
			} else {
				secondBit = 0;
			}
			bits |= secondBit;
			int firstBit;
			if (firstFlag) {
				if (guard <= 1868584618) {
					throw new IllegalStateException();
				}
				firstBit = 8;
			} else {
				firstBit = 32;
			}
			bits |= firstBit;
			int thirdBit;
			if (thirdFlag) {
				if (guard <= 1868584618) {
					throw new IllegalStateException();
				}
				thirdBit = 128;
			} else {
				thirdBit = 0;
			}
			if (0 != (mask & (bits | thirdBit))) {
				if (guard <= 1868584618) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tz.ac(" + ')');
		}
	}

	boolean testFlagsUnchecked(int mask, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
		// Tests the same bits and gives the same result as testFlagsByte, without the guard checks
		// or exception wrapping.
		return (mask & (0 | (secondFlag ? 2 : 0) | (firstFlag ? 16 : 64) | (thirdFlag ? 256 : 0))) != 0;
	}

	boolean matchFlagsUnchecked(int mask, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
		// Tests the same bits as matchFlagsWithMask, without the guard checks; matchFlagsPlain
		// below is identical.
		return 0 != (mask & (0 | (secondFlag ? 1 : 0) | (firstFlag ? 8 : 32) | (thirdFlag ? 128 : 0)));
	}

	boolean matchFlagsPlain(int mask, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
		return 0 != (mask & (0 | (secondFlag ? 1 : 0) | (firstFlag ? 8 : 32) | (thirdFlag ? 128 : 0)));
	}

	boolean testFlagsAlt(int mask, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
		// Has the same shape as testFlagsUnchecked but uses the constants shown in place of 64 and
		// 256, so the bits it tests differ from both other layouts.
		return (mask & (0 | (secondFlag ? 2 : 0) | (firstFlag ? 16 : -2068960668) | (thirdFlag ? -363075879 : 0))) != 0;
	}

	/**
	 * The trailing parameter is never read. This method and testStateS both test maskS with
	 * matchFlagsWithMask's layout.
	 */
	public boolean testStateSAlternate(boolean firstFlag, boolean secondFlag, boolean thirdFlag, int ignoredParam4) {
		try {
			return matchFlagsWithMask(-2029866325 * maskS, firstFlag, secondFlag, thirdFlag, 1996011260);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tz.al(" + ')');
		}
	}

	public boolean testStateQ(boolean firstFlag, boolean secondFlag, boolean thirdFlag, int ignoredParam4) {
		try {
			return matchFlagsWithMask(maskQ * 193868011, firstFlag, secondFlag, thirdFlag, 2109616322);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tz.ao(" + ')');
		}
	}

	public boolean testStateU(boolean firstFlag, boolean secondFlag, boolean thirdFlag, int ignoredParam4) {
		try {
			return matchFlagsWithMask(166691455 * maskU, firstFlag, secondFlag, thirdFlag, 2001419389);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tz.as(" + ')');
		}
	}

	public boolean testStateB(boolean firstFlag, boolean secondFlag, boolean thirdFlag, int ignoredParam4) {
		try {
			// Reads maskQ through testFlagsByte's layout, not matchFlagsWithMask's.
			return testFlagsByte(maskQ * 193868011, firstFlag, secondFlag, thirdFlag, (byte) -119);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tz.ai(" + ')');
		}
	}

	public boolean testStateS(boolean firstFlag, boolean secondFlag, boolean thirdFlag, int ignoredParam4) {
		try {
			return matchFlagsWithMask(maskS * -2029866325, firstFlag, secondFlag, thirdFlag, 2093749101);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tz.aq(" + ')');
		}
	}

	public boolean testStateA(boolean firstFlag, boolean secondFlag, boolean thirdFlag, byte ignoredParam4) {
		try {
			// testStateA, testMaskS, verifyMaskS and probeMaskS all test maskS with testFlagsByte;
			// only the guard byte differs, and each is negative.
			return testFlagsByte(maskS * -2029866325, firstFlag, secondFlag, thirdFlag, (byte) -44);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tz.au(" + ')');
		}
	}

	public boolean testStateO(boolean firstFlag, boolean secondFlag, boolean thirdFlag, byte ignoredParam4) {
		try {
			return testFlagsByte(-1113410191 * maskO, firstFlag, secondFlag, thirdFlag, (byte) -4);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tz.aa(" + ')');
		}
	}

	public boolean matchMaskU(boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
		// The three-argument forms call the helpers directly without wrapping exceptions;
		// checkMaskU and hasMaskU give the same result as this method.
		return matchFlagsWithMask(maskU * 166691455, firstFlag, secondFlag, thirdFlag, 1877151028);
	}

	public boolean matchMaskO(boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
		return matchFlagsWithMask(-1113410191 * maskO, firstFlag, secondFlag, thirdFlag, 1933172292);
	}

	public boolean matchMaskQ(boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
		return matchFlagsWithMask(193868011 * maskQ, firstFlag, secondFlag, thirdFlag, 1940919730);
	}

	public boolean checkMaskU(boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
		return matchFlagsWithMask(166691455 * maskU, firstFlag, secondFlag, thirdFlag, 2009906215);
	}

	public boolean hasMaskU(boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
		return matchFlagsWithMask(166691455 * maskU, firstFlag, secondFlag, thirdFlag, 2146915101);
	}

	public boolean checkMaskQ(boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
		return matchFlagsWithMask(maskQ * 193868011, firstFlag, secondFlag, thirdFlag, 2054074302);
	}

	public boolean testMaskS(boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
		return testFlagsByte(maskS * -2029866325, firstFlag, secondFlag, thirdFlag, (byte) -43);
	}

	public boolean verifyMaskS(boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
		return testFlagsByte(maskS * -2029866325, firstFlag, secondFlag, thirdFlag, (byte) -62);
	}

	public boolean probeMaskS(boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
		return testFlagsByte(maskS * -2029866325, firstFlag, secondFlag, thirdFlag, (byte) -62);
	}

	public boolean testMaskQ(boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
		return testFlagsByte(maskQ * 193868011, firstFlag, secondFlag, thirdFlag, (byte) -108);
	}

	public boolean testMaskU(boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
		return testFlagsByte(maskU * 166691455, firstFlag, secondFlag, thirdFlag, (byte) -45);
	}

	public static boolean checkMaskOOf(ModeFlags modes, boolean firstFlag, boolean secondFlag, boolean thirdFlag, int ignoredParam4) {
		if (modes == null) {
			return modes.testStateSAlternate(firstFlag, firstFlag, firstFlag, ignoredParam4);
		}
		try {
			// Tests the given instance's maskO with matchFlagsWithMask's layout; the wrapping tag
			// is the same string that testStateSAlternate uses.
			return modes.matchFlagsWithMask(-1113410191 * modes.maskO, firstFlag, secondFlag, thirdFlag, 1996011260);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tz.al(" + ')');
		}
	}

	public static boolean testMaskUOf(ModeFlags modes, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
		// The static forms take the instance as an argument, so a null modes throws
		// NullPointerException when the field is read.
		return modes.testFlagsByte(modes.maskU * 166691455, firstFlag, secondFlag, thirdFlag, (byte) -53);
	}

	public static boolean matchMaskOOf(ModeFlags modes, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
		return modes.matchFlagsWithMask(-1113410191 * modes.maskO, firstFlag, secondFlag, thirdFlag, 1892799044);
	}

	public static boolean verifyMaskUOf(ModeFlags modes, boolean firstFlag, boolean secondFlag, boolean thirdFlag, byte ignoredParam4) {
		if (modes == null) {
			modes.testStateO(firstFlag, firstFlag, firstFlag, ignoredParam4);
		}
		try {
			return modes.testFlagsByte(modes.maskU * 166691455, firstFlag, secondFlag, thirdFlag, (byte) -4);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tz.aa(" + ')');
		}
	}

	public static int readVarInt(ByteBuffer2 packetBuffer) {
		if (null == packetBuffer) return packetBuffer.readVarInt();
		int b;
		int i = 0;
		int j = 0;
		do {
			// Each byte supplies its low seven bits, least significant group first, and a byte
			// above 127 means another follows: bytes 172 then 2 give 44 | (2 << 7) = 300.
			b = packetBuffer.readUnsignedByte((byte) -73);
			i |= (b & 127) << j;
			// Java uses only the low five bits of an int shift count, so from the sixth byte on
			// the shift wraps: a j of 35 shifts by 3.
			j += 7;
		} while (b > 127);
		return i;
	}

	public static int getFrameCount(AnimationDefinition animationDef) {
		return 242744719 * animationDef.frameCount;
	}

	public static void sortValues(TypedList array, int column, int order, int guard) {
		try {
			// A null array, or one with zero or one element, is left unchanged. Otherwise
			// validateEntry runs first, and then the sort is chosen by element type.
			if (null != array) {
				// The guard value 1692851531 throws or returns early; any other value runs the
				// sort.
				if (guard == 1692851531) {
					throw new IllegalStateException();
				}
				if (array.count(1771498025) > 1) {
					SceneItemLayer.validateEntry(array, null, true, 1346880902);
					if (array.type == ValueType.INTEGER) {
						if (guard == 1692851531) {
							return;
						}
						// Each sorter gets the backing array with the count, column and order
						// unchanged; LONG uses sortLongs, and any type other than INTEGER or LONG
						// goes to sortObjects.
						GameObjectImpl.sortInts(array.getInts(), array.count(1771498025), column, order);
					} else if (ValueType.LONG == array.type) {
						if (guard == 1692851531) {
							return;
						}
						GameObjectImpl.sortLongs(array.getLongs(-203779431), array.count(1771498025), column, order);
					} else {
						GameObjectImpl.sortObjects(array.getObjects(-1851760339), array.count(1771498025), column, order);
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "tz.an(" + ')');
		}
	}

}
