package unnamed;

/**
 * Menu target ids: an npc is its index + 1, a player -(index + 1).
 */
public class EntityIds {
	/**
	 * The npc or player index a target id stands for: 5 gives npc 4, -5 gives player 4.
	 */
	static int toIndex(int targetId, byte guard) {
		// A target id of 0 gives -1, which is no index.
		return targetId > 0 ? targetId - 1 : -targetId - 1;
	}
}
