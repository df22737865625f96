package unnamed;

/**
 * The option a plain region change hands its MapLoadTask (MapLoader.loadMap makes it with true):
 * whether the load moves the view to the region asked for.
 */
public class MoveToTile {
	/**
	 * Set once; a task that holds it sees it unchanged.
	 */
	final boolean enabled;

	MoveToTile(boolean enabled) {
		this.enabled = enabled;
	}

	static MoveToTile create(boolean enabled) {
		return new MoveToTile(enabled);
	}
}
