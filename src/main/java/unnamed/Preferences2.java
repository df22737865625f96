/*
 * A condition made of a type code and a value code, tested against a ValueTest. Type 1 calls
 * matchesIndexed, 2 matchesPair, 3 matchesCharWithInt with the value cast to char, and 4
 * matchesFlag with value == 1; other types give false. evaluateCondition also sets the static
 * dirtyFlag from pendingSave first and clears it on each return. The same class opens the
 * preferences file, answers script opcodes 2500 to 2505 about a loaded entry, resets shared arrays
 * and computes a linear fraction.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class Preferences2 {
	int typeCode;
	int valueCode;
	/**
	 * Copied from defaultSaveFlag at construction, so later changes to defaultSaveFlag do not
	 * affect existing instances.
	 */
	public boolean pendingSave;
	static int instanceCount;
	static final int TYPE_BOOL = 1;
	static final int TYPE_CHAR = 3;
	static final int TYPE_BASE = 202;
	static final int TYPE_FLAG = 1;
	static final int TYPE_INT = 2;
	static final int MAX_SIZE = 48;
	public static final int DEFAULT_SIZE = 40;
	public static boolean dirtyFlag;
	public static boolean defaultSaveFlag;

	/**
	 * dirtyFlag is set before the test and cleared on each returning path; if a test throws, it
	 * stays set. A null matchState returns false unless guard is -46345949, which throws. In case
	 * 4, the same guard throws when the value is 1.
	 */
	boolean evaluateCondition(ValueTest matchState, int guard) {
		this.saveDirtyState(matchState);

		boolean result;
		try {
			if (null == matchState) {
				if (guard == -46345949) {
					throw new IllegalStateException();
				}

				result = false;
				this.clearDirty(matchState);
				return result;
			}

			// typeCode is read back with -721337871, pairing with 1399164689 in the constructor;
			// valueCode pairs 1848379035 with 834760595.
			switch (this.typeCode * -721337871) {
			case 1:
				result = matchState.matchesIndexed(this.valueCode * 834760595, (byte) -112);
				this.clearDirty(matchState);
				break;
			case 2:
				result = matchState.matchesPair(this.valueCode * 834760595, -195994958);
				this.clearDirty(matchState);
				break;
			case 3:
				result = matchState.matchesCharWithInt((char) (this.valueCode * 834760595), 737785830);
				this.clearDirty(matchState);
				break;
			case 4:
				boolean flag;
				if (this.valueCode * 834760595 == 1) {
					if (guard == -46345949) {
						throw new IllegalStateException();
					}

					flag = true;
				} else {
					flag = false;
				}

				result = matchState.matchesFlag(flag, (byte) 18);
				this.clearDirty(matchState);
				break;
			default:
				result = false;
				this.clearDirty(matchState);
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bo.af(" + ')');
		}
	}

	/**
	 * Tries three files in order. First comes the session file, if it exists. Next comes the
	 * shared data-directory file named from gameName, suffix and build suffix, unless skipShared
	 * is set. Last, the session file is opened, creating it if needed. An IOException on either of
	 * the first two falls through silently; one on the last becomes a wrapped RuntimeException.
	 * guard must be above 1239723906 on the existing-file and build-suffix paths.
	 */
	public static AccessFile openPreferenceFile(String suffix, String gameName, boolean skipShared, int guard) {
		try {
			File file = new File(GameCanvas.sessionFile, "preferences" + suffix + ".dat");
			if (file.exists()) {
				if (guard <= 1239723906) {
					throw new IllegalStateException();
				}

				try {
					return new AccessFile(file, "rw", 10000L);
				} catch (IOException ignored) {
				}
			}

			String buildSuffix = "";
			// A counter that scales to 33 adds "_rc", 34 adds "_wip", and anything else adds
			// nothing.
			if (-452342813 * BuildInfo.counter == 33) {
				if (guard <= 1239723906) {
					throw new IllegalStateException();
				}

				buildSuffix = "_rc";
			} else if (34 == BuildInfo.counter * -452342813) {
				if (guard <= 1239723906) {
					throw new IllegalStateException();
				}

				buildSuffix = "_wip";
			}

			File sharedFile = new File(UserDirs.dataDir, "jagex_" + gameName + "_preferences" + suffix + buildSuffix + ".dat");
			if (!skipShared && sharedFile.exists()) {
				if (guard <= 1239723906) {
					throw new IllegalStateException();
				}

				try {
					return new AccessFile(sharedFile, "rw", 10000L);
				} catch (IOException ignored) {
				}
			}

			try {
				return new AccessFile(file, "rw", 10000L);
			} catch (IOException e) {
				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bo.ac(" + ')');
		}
	}

	public void clearDirty(ValueTest matchState) {
		// The argument is ignored; only the static flag changes.
		dirtyFlag = false;
	}

	static void resetArrays(int count, int guard) {
		try {
			// The new array holds count null entries; a negative count throws
			// NegativeArraySizeException, which is wrapped.
			ClientUtil.counter = 1793869149 * count;
			MatrixOps.matrices = new MatrixOps[count];
			Globals.index = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bo.af(" + ')');
		}
	}

	Preferences2(int type, int value) {
		this.pendingSave = defaultSaveFlag;
		this.typeCode = type * 1399164689;
		this.valueCode = value * 1848379035;
	}

	/**
	 * Same dispatch as evaluateCondition, but it never touches dirtyFlag and has no guard.
	 */
	boolean testCondition(ValueTest matchState) {
		if (null == matchState) {
			return false;
		} else {
			boolean result;
			switch (this.typeCode * -721337871) {
			case 1:
				result = matchState.matchesIndexed(this.valueCode * 834760595, (byte) -58);
				break;
			case 2:
				result = matchState.matchesPair(this.valueCode * 834760595, 386982169);
				break;
			case 3:
				result = matchState.matchesCharWithInt((char) (this.valueCode * 834760595), -1505228982);
				break;
			case 4:
				result = matchState.matchesFlag(this.valueCode * 834760595 == 1, (byte) 15);
				break;
			default:
				result = false;
			}

			return result;
		}
	}

	static int runDataCommand(int opcode, ClientScript script, boolean hasNext, byte guard) {
		try {
			// The id is popped before the opcode is checked, so even an unhandled opcode returning
			// 2 has consumed one stack value. A missing entry fails on the push and is wrapped.
			ArrayUtil entry = ArchiveCache.findEntry(DownloadWorker.sharedLoader, ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339], 162503728);
			// 2500 pushes x, 2501 y, 2502 width, 2503 height, 2504 flagged as 1 or 0, and 2505
			// parentId. Each replaces the popped slot, so the depth is unchanged; guard must be
			// above 1 for 2500 and 2503 to 2505.
			if (opcode == 2500) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = entry.x * 748626899;
				return 1;
			} else if (2501 == opcode) {
				ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = entry.y * -1397075659;
				return 1;
			} else if (opcode == 2502) {
				ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = entry.width * 469894397;
				return 1;
			} else if (opcode == 2503) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = entry.height * 1156037777;
				return 1;
			} else if (opcode == 2504) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}

				int[] stack = ScriptStack.intStack;
				int slot = (Counter.intStackSize += 2011880333) * -1006641339 - 1;
				int value;
				if (entry.flagged) {
					if (guard <= 1) {
						throw new IllegalStateException();
					}

					value = 1;
				} else {
					value = 0;
				}

				stack[slot] = value;
				return 1;
			} else if (2505 == opcode) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = 1399008907 * entry.parentId;
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bo.bs(" + ')');
		}
	}

	public static boolean testConditionWith(Preferences2 pref, ValueTest matchState) {
		// A null pref fails here with NullPointerException; for a non-null pref dirtyFlag is left
		// untouched.
		if (pref == null) {
			pref.saveDirtyState(matchState);
		}

		if (null == matchState) {
			return false;
		} else {
			boolean result;
			switch (pref.typeCode * -721337871) {
			case 1:
				result = matchState.matchesIndexed(pref.valueCode * 834760595, (byte) -101);
				break;
			case 2:
				result = matchState.matchesPair(pref.valueCode * 834760595, -389501795);
				break;
			case 3:
				result = matchState.matchesCharWithInt((char) (pref.valueCode * 834760595), 149942444);
				break;
			case 4:
				result = matchState.matchesFlag(pref.valueCode * 834760595 == 1, (byte) 97);
				break;
			default:
				result = false;
			}

			return result;
		}
	}

	public void saveDirtyState(ValueTest matchState) {
		// dirtyFlag is static, so this instance's setting is shared by every Preferences2.
		dirtyFlag = this.pendingSave;
	}

	static float interpolate(int value, int min, int max, int guard) {
		try {
			// Float division never throws. For example, 5 in 0..10 gives 0.5, and max == min gives
			// NaN when value == min and infinity otherwise.
			return (float)(value - min) / (float)(max - min);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bo.af(" + ')');
		}
	}
}
