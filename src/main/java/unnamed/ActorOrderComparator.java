/*
 * Orders SortableEntry objects by their key, ascending, after scaling each key by a constant. It
 * can optionally put the entry whose key matches client.worldId first. compare, compareForward and
 * compareEntries run the same rules, with compareEntries also checking a guard value.
 * compareByLevel and compareByIndex repeat those rules without the guard. The class also handles
 * script opcodes 3500 to 3502 against client.keyState, and holds a helper that rethrows any
 * throwable unchecked.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders entries by index, optionally putting the entry whose index equals client.worldId ahead
 * of all others.
 */
public class ActorOrderComparator implements Comparator {
	static IndexedSprite[] pendingItems;
	public static final int sortModeLimit = 15;
	/**
	 * When true, an entry whose scaled key equals the scaled client.worldId sorts ahead of every
	 * other entry.
	 */
	boolean prioritizeLocal;
	static final int MAX_ENTRIES = 16;

	/**
	 * Throws IllegalStateException on the priority path and on the less-than path unless guard is
	 * -852390989, the value compare passes. With prioritizeLocal off, keys 3 and 7 give -1, 7 and
	 * 3 give 1, and equal keys give 0. With it on and world 7, keys 3 and 7 give 1.
	 */
	int compareEntries(SortableEntry first, SortableEntry second, int guard) {
		try {
			// Equality is tested before the world check, so two entries that both match the world
			// still compare as 0 and the ordering stays consistent.
			if (second.key * -1355047097 == first.key * -1355047097) {
				return 0;
			}

			if (this.prioritizeLocal) {
				if (guard != -852390989) {
					throw new IllegalStateException();
				}

				if (client.worldId * -98902411 == first.key * -1355047097) {
					if (guard != -852390989) {
						throw new IllegalStateException();
					}

					return -1;
				}

				if (-98902411 * client.worldId == second.key * -1355047097) {
					if (guard != -852390989) {
						throw new IllegalStateException();
					}

					return 1;
				}
			}

			int result;
			// Equal keys returned earlier, so the else branch always means the first key is
			// larger.
			if (-1355047097 * first.key < -1355047097 * second.key) {
				if (guard != -852390989) {
					throw new IllegalStateException();
				}

				result = -1;
			} else {
				result = 1;
			}

			return result;
		} catch (RuntimeException e) {
			// Any runtime failure, including a bad cast from compare, is rethrown wrapped with a
			// short tag.
			throw ErrorWrapper.wrap(e, "bh.af(" + ')');
		}
	}

	ActorOrderComparator() {
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			// Arguments that are not SortableEntry fail the cast, and the ClassCastException is
			// wrapped like any other failure.
			return this.compareEntries((SortableEntry) first, (SortableEntry) second, -852390989);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bh.compare(" + ')');
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bh.equals(" + ')');
		}
	}

	/**
	 * Same ordering as compareEntries, but with no guard and no wrapping of failures.
	 */
	int compareByLevel(SortableEntry first, SortableEntry second) {
		if (second.key * -1355047097 == first.key * -1355047097) {
			return 0;
		}

		if (this.prioritizeLocal) {
			if (client.worldId * -98902411 == first.key * -1355047097) {
				return -1;
			}

			if (-98902411 * client.worldId == second.key * -1355047097) {
				return 1;
			}
		}

		return -1355047097 * first.key < -1355047097 * second.key ? -1 : 1;
	}

	int compareByIndex(SortableEntry first, SortableEntry second) {
		if (second.key * -1355047097 == first.key * -1355047097) {
			return 0;
		}

		if (this.prioritizeLocal) {
			if (client.worldId * -98902411 == first.key * -1355047097) {
				return -1;
			}

			if (-98902411 * client.worldId == second.key * -1355047097) {
				return 1;
			}
		}

		return -1355047097 * first.key < -1355047097 * second.key ? -1 : 1;
	}

	public boolean identityEquals(Object other) {
		// The equals override also calls Object.equals, so both methods compare by reference
		// identity.
		return super.equals(other);
	}

	public int compareForward(Object first, Object second) {
		// Gives the same result as compare, but failures are not wrapped.
		return this.compareEntries((SortableEntry) first, (SortableEntry) second, -852390989);
	}

	public int compareReverse(Object first, Object second) {
		return this.compareEntries((SortableEntry) first, (SortableEntry) second, -852390989);
	}

	public static String[] nullCheckNames(ArrayHolder npcInstStatuses) {
		try {
			// deliberately dereferences a null holder so that the call fails
			if (npcInstStatuses == null) {
				npcInstStatuses.validate();
			}

			// A non-null holder always yields null. Any failure is rethrown unchanged through
			// sneakyThrow, including checked ones.
			return null;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Opcodes 3500 to 3502 pop one int and push 1 or 0 from a check on the keyboard state client.keyState. Returns 1
	 * when handled and 2 otherwise, and an unhandled opcode leaves the stack as it was.
	 */
	static int runVarOpcode(int opcode, ClientScript script, boolean hasNext, byte guard) {
		try {
			if (opcode == 3500) {
				// The stack size is moved down one step to read the operand, then up again at the
				// write. The 0 or 1 result therefore overwrites the operand's slot, and the depth
				// is unchanged.
				int value = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
				ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = Flags.isFlagSet(client.keyState, value, 1515944500) ? 1 : 0;
				return 1;
			} else if (opcode == 3501) {
				int value = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
				ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = Flags.hasFlag(client.keyState, value, 661727347) ? 1 : 0;
				return 1;
			} else if (opcode == 3502) {
				int value = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
				int[] stack = ScriptStack.intStack;
				int slot = (Counter.intStackSize += 2011880333) * -1006641339 - 1;
				int result;
				// guard -1 throws only when the key is found.
				if (client.keyState.contains(value, -2089530482)) {
					if (guard == -1) {
						throw new IllegalStateException();
					}

					result = 1;
				} else {
					result = 0;
				}

				stack[slot] = result;
				return 1;
			} else {
				// Unknown opcodes return 2 before any pop happens.
				return 2;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bh.by(" + ')');
		}
	}

	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so a checked throwable passes without a throws clause. The
		// RuntimeException return type lets callers write "throw sneakyThrow(x)", but the method
		// never returns.
		throw (T) thrown;
	}
}
