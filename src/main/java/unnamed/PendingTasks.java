package unnamed;

/**
 * The queues of the cache's disk work, and the lock its thread and CellAssignTask.flushPending
 * meet on: state is non-zero (read * -1118150385) while the thread is busy, and flushPending
 * waits on monitor until it is done.
 */
public class PendingTasks {

	/**
	 * The disk thread and flushPending must both lock and wait on this one object for the wake-up
	 * to reach the waiter.
	 */
	static final Object monitor = new Object();

	static int state;

	/**
	 * The requests waiting for the thread, and the answers waiting for the client; both are
	 * cleared under primary's lock.
	 */
	static final LinkedDeque primary = new LinkedDeque();

	static final LinkedDeque secondary = new LinkedDeque();
}
