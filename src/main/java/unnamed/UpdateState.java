package unnamed;

/**
 * Whether an actor update pass is running: PlayerSyncManager raises it before it updates the
 * players of the active slots and lowers it once every observer has been told the pass is done.
 */
public class UpdateState {
	static boolean inProgress;
}
