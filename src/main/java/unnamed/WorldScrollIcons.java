package unnamed;

/**
 * The world-select screen's scroll arrow sprite, loaded lazily.
 */
public class WorldScrollIcons {
	/**
	 * One static sprite for the whole client; it stays null until loaded.
	 */
	static IndexedSprite rightArrow;
}
