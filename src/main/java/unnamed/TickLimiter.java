package unnamed;

import java.util.ArrayList;

/**
 * Paces the applet's loop: each call sleeps until the next tick is due and returns how many
 * logic ticks are due (FrameLimiter on nanoTime, SleepLimiter where that cannot be made).
 */
public abstract class TickLimiter {

	public abstract void resetDeadline(int guard);

	public abstract void reset();

	public abstract int computeTicks(int tickMillis, int minSleepMillis, int guard);

	public abstract int waitForTicks(int tickMillis, int minSleepMillis);

	public abstract int waitTicks(int tickMillis, int minSleepMillis);

	public abstract int waitSimple(int tickMillis, int minSleepMillis);

	public abstract int computeTicksDefault(int tickMillis, int minSleepMillis);

	/**
	 * Stray statics of the music: the songs given are played in place of the ones playing now.
	 * The chain that Task.current runs (client.scaledOnFrame steps it each tick) lets the playing
	 * requests go (ClearRequestTask), gives each queued one a synthesizer (AddRequestTask), reads
	 * their songs and loads their patches (LoadSongTask) and starts them (StartSongTask). The fade
	 * and delay cycles and the volume are the music's settings of the callers (PendingList's); the
	 * tree's tasks have no fade step, so they are not used here. Songs given (flag is set for a
	 * jingle) are kept in PendingList.requests, which AngleEntry.queueAll plays again when the
	 * music volume rises from 0 or a jingle ends (client.runMusicTask); an empty play (the music
	 * stopped) leaves them there. Any play but a jingle's ends the wait for a jingle's end.
	 */
	static void schedule(ArrayList requests, int fadeOutCycles, int fadeInCycles, int delayCycles, int volume, boolean flag, int guard) {
		// A jingle keeps the pending notice as it was; any other play clears it.
		client.pendingNotice &= flag;
		// Jingles and empty plays leave the kept requests in place, so those can be played again
		// later.
		if (!flag && !requests.isEmpty()) {
			PendingList.requests = new ArrayList(requests);
		}
		// The chain is handed a copy of the requests playing at this moment.
		ArrayList playing = new ArrayList(PendingList.activeRequests);
		// The queue is replaced, not added to.
		PendingList.pendingRequests.clear();
		for (int i = 0; i < requests.size(); i++) {
			PendingList.pendingRequests.add(requests.get(i));
		}
		// The order is clear, add, load, then start; setting Task.current replaces any chain still
		// running.
		Task.current = new ClearRequestTask(new AddRequestTask(new LoadSongTask(new StartSongTask(null))), playing);
	}

	/**
	 * The same play under the names of its other callers.
	 */
	static void applyQueue(ArrayList requests, int fadeOutCycles, int fadeInCycles, int delayCycles, int volume, boolean flag, int guard) {
		schedule(requests, fadeOutCycles, fadeInCycles, delayCycles, volume, flag, guard);
	}

	static void playSongs(ArrayList requests, int fadeOutCycles, int fadeInCycles, int delayCycles, int volume, boolean flag, int guard) {
		schedule(requests, fadeOutCycles, fadeInCycles, delayCycles, volume, flag, guard);
	}

	/**
	 * True when a sound of the given plane is heard from the player's plane.
	 */
	static boolean isInRange(PlayerEntity player, PlayerEntity soundEntity, int plane, int soundPlane, short guard) {
		// Only the planes are compared; distance plays no part.
		return plane == soundPlane;
	}
}
