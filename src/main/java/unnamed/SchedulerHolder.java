package unnamed;

/**
 * Holds the task scheduler.
 */
public class SchedulerHolder {

	static TaskManager scheduler;

	/**
	 * Not for building: every call throws, so only the static field is used.
	 */
	SchedulerHolder() throws Throwable {
		throw new Error();
	}
}
