package unnamed;

/**
 * Menu option texts of the world-entity markers: walking to a point (WALK) and setting the
 * heading of the entity.
 */
public class ConstantsHolder {
	/**
	 * These texts are shown as they stand in the markers' menu options.
	 */
	static String ATTACK_LABEL = "Walk here";
	static String TALK_LABEL = "Set heading";
}
