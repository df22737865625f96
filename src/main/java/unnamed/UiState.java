package unnamed;

/**
 * The state of the game session as the interface shows it. Resetting it ends the session: the
 * connection is closed, its queued packets dropped and the client goes back to the login screen.
 */
public class UiState {
	/** Game state of the login screen. */
	static final int LOGIN_SCREEN = 10;

	static void reset(int guard) {
		if (client.packetWriter != null) {
			// The writer's queue is cleared before its connection closes. Without a writer, only
			// the game state changes.
			client.packetWriter.clearBuffer(guard);
			client.packetWriter.close(guard);
		}
		ClientSetup.setGameState(LOGIN_SCREEN, guard);
	}
}
