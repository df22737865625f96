package unnamed;

/**
 * The seven body parts that take a body kit, each with its part index 0..6, and the table that maps
 * a body part to the equipment slot holding its kit. The part indices follow the order in which the
 * builders in PlayerAppearance fill slotMap: EIGHT, ELEVEN, FOUR, SIX, NINE, SEVEN, TEN.
 */
public class Hashing {
	/**
	 * Each constant's argument is its part index into slotMap, so changing one moves that part to
	 * another slot entry.
	 */
	static final Hashing KIT_EIGHT = new Hashing(0);
	static final Hashing KIT_ELEVEN = new Hashing(1);
	static final Hashing KIT_FOUR = new Hashing(2);
	static final Hashing KIT_SIX = new Hashing(3);
	static final Hashing KIT_NINE = new Hashing(4);
	static final Hashing KIT_SEVEN = new Hashing(5);
	static final Hashing KIT_TEN = new Hashing(6);
	/**
	 * Body part 0..6 to its equipment slot; built on first use by PlayerAppearance.
	 */
	static int[] slotMap;
	static IndexedSprite[] sprites;
	/**
	 * The part index, stored multiplied by -771212647 and read multiplied by -1908966999.
	 */
	final int index;

	Hashing(int index) {
		this.index = index * -771212647;
	}

	/**
	 * The script key of a script bound to one key: the key in the upper bits, the trigger id in the
	 * low byte, as CacheSlot.packIndex does for the group key.
	 */
	static int combine(int key, int scriptId, int guard) {
		// scriptId must stay within 0..255, or it spills into the key bits. For example, key 5 and
		// trigger 3 give (5 << 8) + 3 = 1283.
		return (key << 8) + scriptId;
	}
}
