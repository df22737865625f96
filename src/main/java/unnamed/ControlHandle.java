package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Holds the single-thread executor that ticks the sound task every 10 ms.
 */
public class ControlHandle {

	static ScheduledExecutorService executor;

	/**
	 * Statics only; constructing this class always throws an Error.
	 */
	ControlHandle() throws Throwable {
		throw new Error();
	}
}
