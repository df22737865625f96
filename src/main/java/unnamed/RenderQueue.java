package unnamed;

/**
 * The queued sound effects, at most 50, in parallel arrays: removing one shifts the ones after it
 * down (DefinitionLoader2.removeEntry). count is read * -921638467, one entry adds 1806604693.
 * Per effect (EntropySource.queueSound): ids the sound, colors its world view, xs and ys its tile,
 * flags its range, types how many times it plays, durations its delay in ticks. EntropySource
 * plays them.
 */
public class RenderQueue {

	/**
	 * All eight parallel arrays share this length, so an index valid in one is valid in all of
	 * them.
	 */
	static final int CAPACITY = 50;

	static int count;

	static int[] ids = new int[CAPACITY];

	static int[] types = new int[CAPACITY];

	static int[] xs = new int[CAPACITY];

	static int[] ys = new int[CAPACITY];

	static int[] durations = new int[CAPACITY];

	static int[] flags = new int[CAPACITY];

	static int[] colors = new int[CAPACITY];

	/**
	 * The sound of each queued effect, once loaded.
	 */
	static Object[] entries = new Object[CAPACITY];
}
