package unnamed;

/**
 * The state of the minimap (client.mapState): LOW while a click on it walks to the clicked tile,
 * HIGH while a click on it only turns the player to face that way (InputUtils.handleMenuClick),
 * NONE while it takes no clicks.
 */
public class WorldMapState {

	/**
	 * Starts at LOW, so clicks on the minimap walk until something sets another level.
	 */
	PriorityLevel level = PriorityLevel.LOW;

	PriorityLevel getLevel(int guard) {
		return this.level;
	}

	void setLevel(PriorityLevel level, int guard) {
		this.level = level;
	}
}
