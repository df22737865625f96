package unnamed;

import java.util.ArrayList;

/**
 * Stops the music: nothing is left waiting or kept to play again, and the songs playing are let
 * go by scheduling an empty play (TickLimiter.schedule) with the given fade cycles.
 */
public class MusicPlayer {

	static void reset(int fadeOut, int fadeIn, byte guard) {
		// Everything waiting is dropped first, so no queued song starts after the stop.
		PendingList.pending.clear();
		PendingList.queuedRequests.clear();
		PendingList.requests.clear();
		// The empty list plays nothing, so what is playing now fades out.
		TickLimiter.schedule(new ArrayList(), fadeOut, fadeIn, 0, 0, false, guard);
	}

	MusicPlayer() throws Throwable {
		throw new Error();
	}
}
