package unnamed;

/**
 * Client-wide statics: the top-level frame component, whose id the screen mode is applied to,
 * and the name type names are compared under. An instance is a queue of pending entries with
 * their count.
 */
public class Constants {
	static ArrayUtil mainFrame;
	static Tier2 defaultType = Tier2.NONE;
	/** The settings a plain region change hands its MapLoadTask (MapLoader.loadMap). */
	static Object mapSettings;
	LinkedDeque queue = new LinkedDeque();
	int count;

	/**
	 * Empties the queue; the count goes with it.
	 */
	void reset() {
		this.queue.clear();
		// The count is cleared with the queue, so the two stay in step.
		this.count = 0;
	}
}
