package unnamed;

/**
 * Starts the program's threads (the applet's own thread, the audio thread) and stops them at
 * shutdown. The one instance is made when the first applet starts.
 */
public class TaskManager {

	static TaskManager manager;

	/**
	 * The runtime's vendor, checked by the applet for old runtimes and the Microsoft key codes.
	 */
	static String javaVendor;

	/**
	 * The threads started, stopped at shutdown.
	 */
	final java.util.ArrayList<Thread> threads = new java.util.ArrayList<Thread>();

	boolean shutdown;

	TaskManager() {
		// Stays "Unknown" when reading the properties throws.
		javaVendor = "Unknown";
		try {
			javaVendor = System.getProperty("java.vendor");
			JavaInfo.version = System.getProperty("java.version");
		} catch (Exception e) {
		}
	}

	/**
	 * Starts the runnable on a daemon thread of the given priority (1..10: the applet thread
	 * takes 1, the audio thread 10).
	 */
	final synchronized Thread startThread(Runnable runnable, int priority, int guard) {
		// After shutdown no thread starts, and callers get null.
		if (this.shutdown) {
			return null;
		}
		Thread thread = new Thread(runnable);
		// Daemon threads do not keep the JVM running once the other threads end.
		thread.setDaemon(true);
		thread.setPriority(priority);
		thread.start();
		this.threads.add(thread);
		return thread;
	}

	/**
	 * Stops taking new threads and waits (up to a second each) for the started ones to end.
	 */
	final void shutdown(int guard) {
		java.util.ArrayList<Thread> started;
		synchronized (this) {
			this.shutdown = true;
			// The list is copied under the lock, so the joins run without holding it and
			// startThread meanwhile returns null.
			started = new java.util.ArrayList<Thread>(this.threads);
		}
		for (Thread thread : started) {
			// A thread joining itself would only wait out the full second.
			if (thread == Thread.currentThread()) {
				continue;
			}
			try {
				// An interrupt moves on to the next thread.
				thread.join(1000L);
			} catch (InterruptedException e) {
			}
		}
	}
}
