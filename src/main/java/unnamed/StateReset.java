package unnamed;

/**
 * The world state a logout leaves behind: every world view but the current one is removed (its
 * despawn posted to the host) and the current one is emptied, so no player, npc or object of the
 * old session stays in the scene. Running it twice leaves the same state.
 */
public class StateReset {
	static void clear(int guard) {
		try {
			// Before the world views exist there is nothing to clear, so the call is skipped.
			if (client.worldViewManager != null) {
				client.worldViewManager.resetWorldViews();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sr.clear(" + ')');
		}
	}
}
