package unnamed;

/**
 * A step of a chained job (the music requests): execute runs it a little at a time and returns
 * true once it is done, with an error or a result; the task given at its making follows it.
 * Also holds two stray statics: the Grand Exchange history list and the task being run.
 */
public abstract class Task {

	/**
	 * The Grand Exchange history that the sort opcodes order.
	 */
	static SortableList list;

	static Task current;

	/**
	 * The task that runs once this one is done; null at the end of the chain.
	 */
	Task next;

	String taskName;

	/**
	 * Set when the task failed; the chain stops with it.
	 */
	String error;

	/**
	 * What the task made, handed on to whoever waits on it.
	 */
	Object result;

	/**
	 * Set by a task once its work is done.
	 */
	boolean finished;

	/**
	 * next is null for the last task of a chain.
	 */
	Task(Task next) {
		this.next = next;
	}

	/**
	 * Runs the task a step; true once it is done. Callers pass 40.
	 */
	public abstract boolean execute(byte check);

	/**
	 * Runs the task to its end; true once it is done.
	 */
	public abstract boolean executeAll();

	boolean hasError(byte guard) {
		return this.error != null;
	}

	String getError(int guard) {
		return this.error;
	}

	/**
	 * Marks the task failed with the message; a task is done once it failed.
	 */
	static void reportError(Task task, String message, int guard) {
		// A null message is stored as an empty string, so hasError still sees the failure.
		task.error = message == null ? "" : message;
	}

	/**
	 * Null at the end of the chain.
	 */
	static Task getNextTask(Task task, int guard) {
		return task.next;
	}
}
