/*
 * Fixed set of three priority constants, NONE, LOW and HIGH, each holding a level and a weight,
 * with getId reporting the weight. values and valuesCopy each build a new array in NONE, LOW, HIGH
 * order, so a caller's changes to it leave the constants untouched. findNode searches a
 * ComponentNode chain for a range containing a value.
 */
package unnamed;

public class PriorityLevel implements IndexedValue {
	static final PriorityLevel NONE = new PriorityLevel(0, 0);
	public static final PriorityLevel LOW = new PriorityLevel(1, 1);
	public static final PriorityLevel HIGH = new PriorityLevel(2, 2);

	final int level;
	final int weight;

	// system property key for disabling Bouncy Castle
	static final String BOUNCY_CASTLE_PROPERTY = "jagex.disableBouncyCastle";

	static TextureLoader bouncyCastleProvider;

	static final int unusedLimit = 36;

	/**
	 * Reports the weight, not the level.
	 */
	@Override
	public int getId(int check) {
		try {
			return weight * 1795631439;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tb.af(" + ')');
		}
	}

	@Override
	public int getId() {
		return weight * 1795631439;
	}

	/**
	 * Both arguments are kept only in multiplied form; reads go through getId.
	 */
	PriorityLevel(int level, int priority) {
		this.level = level * 1967184921;
		weight = priority * -1091416657;
	}

	public static PriorityLevel[] values() {
		return new PriorityLevel[]{NONE, LOW, HIGH};
	}

	public static PriorityLevel[] valuesCopy() {
		return new PriorityLevel[]{NONE, LOW, HIGH};
	}

	/**
	 * Walks the chain via next and returns the first node whose read start and end enclose value,
	 * both bounds inclusive; returns null when none matches or node is null. Example: ranges 0–9
	 * then 5–15 with value 7 return the first. check must be below 20.
	 */
	public static ComponentNode findNode(ComponentNode node, int value, byte check) {
		try {
			for (ComponentNode current = node; null != current; current = current.next) {
				if (check >= 20) {
					throw new IllegalStateException();
				}

				if (value >= -1487990791 * current.start) {
					if (check >= 20) {
						throw new IllegalStateException();
					}

					if (value <= -244896843 * current.end) {
						if (check >= 20) {
							throw new IllegalStateException();
						}

						return current;
					}
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tb.ac(" + ')');
		}
	}
}
