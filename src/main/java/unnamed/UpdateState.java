package unnamed;

/**
 * Whether an actor update pass is running: PlayerSyncManager raises it before it updates the
 * players of the active slots and lowers it once every observer has been told the pass is done.
 */
public class UpdateState {
	/**
	 * A single static flag for the whole client, not one per instance.
	 */
	static boolean inProgress;

	/** The count CacheEntry2.resetCounter sets back to a given value. */
	final PassCount counter = new PassCount();

	/** A count that is set back to a given value. */
	static final class PassCount {
		int value;

		/**
		 * guard is not read, and the given value replaces the count as it stands.
		 */
		void reset(int value, int guard) {
			this.value = value;
		}
	}
}
