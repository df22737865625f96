package unnamed;

/**
 * Three of the NPC draw groups, in the order the frame adds them (min first, overlay last).
 */
public class Position {
	/**
	 * These are FIRST, SECOND and SIXTH; the groups between them are not held here.
	 */
	static EntityGroup min = EntityGroup.FIRST;
	static EntityGroup pos = EntityGroup.SECOND;
	static EntityGroup overlay = EntityGroup.SIXTH;
}
