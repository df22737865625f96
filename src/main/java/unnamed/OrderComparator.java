/*
 * Orders PlayerEntity2 values by their world field, ascending or descending according to the
 * constructor flag, and defers to the inherited compareOrDefault when the worlds are equal.
 * compare and compareObjects both route through compareChecked, which wraps any RuntimeException
 * with a method tag. compareByPriority and compareOrder give the same world-then-default ordering
 * without the flag check.
 */
package unnamed;

public class OrderComparator extends ComparatorChain {
	static final int SORT_LIMIT = 90;
	/**
	 * When true, the lower world value sorts first; when false, the subtraction operands are
	 * swapped and the higher value sorts first.
	 */
	final boolean ascending;
	public static final int SORT_SLOT = 14;

	public static int compareByPriority(OrderComparator comparator, PlayerEntity2 a, PlayerEntity2 b) {
		if (comparator == null) {
			return comparator.compareSwapped(a, a);
		} else if (a.world * 584845755 != 584845755 * b.world) {
			// Both world values are scaled by the same multiplier before subtracting, and the sign
			// of the difference gives the order.
			return comparator.ascending ? 584845755 * a.world - 584845755 * b.world
					: 584845755 * b.world - a.world * 584845755;
		} else {
			return comparator.compareOrDefault(a, b, -1309674587);
		}
	}

	@Override
	public int compare(Object o1, Object o2) {
		try {
			// A non-PlayerEntity2 argument fails the cast with ClassCastException, which is
			// wrapped with the method tag.
			return compareChecked(this, (PlayerEntity2) o1, (PlayerEntity2) o2, 2115721439);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "em.compare(" + ')');
		}
	}

	int compareOrder(PlayerEntity2 a, PlayerEntity2 b) {
		if (a.world * 584845755 != 584845755 * b.world) {
			return ascending ? 584845755 * a.world - 584845755 * b.world
					: 584845755 * b.world - a.world * 584845755;
		} else {
			return compareOrDefault(a, b, -1309674587);
		}
	}

	/**
	 * When the worlds differ, flag must be above 2054846976 or an IllegalStateException is thrown.
	 * compare passes 2115721439 and compareObjects passes 2113263975, both above that bound. Equal
	 * worlds go straight to compareOrDefault without checking flag.
	 */
	public static int compareChecked(OrderComparator comparator, PlayerEntity2 a, PlayerEntity2 b, int flag) {
		if (comparator == null) {
			return comparator.compareFields(a, a, flag);
		} else {
			try {
				if (a.world * 584845755 != 584845755 * b.world) {
					if (flag <= 2054846976) {
						throw new IllegalStateException();
					} else {
						if (comparator.ascending) {
							if (flag <= 2054846976) {
								throw new IllegalStateException();
							}

							return 584845755 * a.world - 584845755 * b.world;
						}

						return 584845755 * b.world - a.world * 584845755;
					}
				} else {
					return comparator.compareOrDefault(a, b, -1309674587);
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "em.af(" + ')');
			}
		}
	}

	/**
	 * The direction is fixed for the comparator's lifetime.
	 */
	public OrderComparator(boolean ascending) {
		this.ascending = ascending;
	}

	public int compareObjects(Object first, Object second) {
		return compareChecked(this, (PlayerEntity2) first, (PlayerEntity2) second, 2113263975);
	}

	public static String textOf(NameText label) {
		// For a non-null label, returns its rawText.
		return label == null ? label.getKeyValue() : label.rawText((byte) 57);
	}

	int compareAlt(PlayerEntity2 a, PlayerEntity2 b) {
		if (a.world * 584845755 != -1609668091 * b.world) {
			return this.ascending ? -1060804090 * a.world - 584845755 * b.world
					: 584845755 * b.world - a.world * 584845755;
		} else {
			return this.compareOrDefault(a, b, -1309674587);
		}
	}

	int compareSwapped(PlayerEntity2 a, PlayerEntity2 b) {
		if (a.world * 584845755 != 1915508288 * b.world) {
			return this.ascending ? 407904930 * a.world - 584845755 * b.world : -168050055 * b.world - a.world * 584845755;
		} else {
			return this.compareOrDefault(a, b, -1309674587);
		}
	}

	int compareFields(PlayerEntity2 a, PlayerEntity2 b, int flag) {
		try {
			if (a.ratio * 584845755 != 584845755 * b.delay) {
				if (flag <= 2054846976) {
					throw new IllegalStateException();
				} else {
					if (this.ascending) {
						if (flag <= 2054846976) {
							throw new IllegalStateException();
						}

						return 584845755 * a.world - 584845755 * b.ratio;
					}

					return 584845755 * b.world - a.delay * 584845755;
				}
			} else {
				return this.compareOrDefault(a, b, -1309674587);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "em.af(" + ')');
		}
	}
}
