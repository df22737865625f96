package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * The music state: the synthesizers, the requests waiting, starting and playing, the listeners
 * told when a request ends, and the fade and volume settings of the next songs (plain ints; their
 * users apply their multipliers).
 */
public class PendingList {
	/**
	 * All of these lists are shared statics. ArrayList and ArrayDeque are not synchronized, so
	 * they need one thread or an outside lock.
	 */
	public static ArrayList synthesizers = new ArrayList();
	public static ArrayList activeRequests = new ArrayList();
	public static ArrayDeque pendingRequests = new ArrayDeque();
	public static ArrayList pending = new ArrayList();
	public static ArrayList queuedRequests = new ArrayList();
	public static ArrayList requests = new ArrayList();
	public static ArrayList listeners = new ArrayList();
	public static ArrayList items = new ArrayList();
	/**
	 * These four are plain counts, kept without multipliers.
	 */
	static int fadeOutCycles;
	static int fadeInCycles;
	static int delayCycles;
	static int volume;
}
