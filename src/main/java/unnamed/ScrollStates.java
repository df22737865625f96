package unnamed;

/**
 * The client's scroll states, one entry per index across parallel arrays (client.scrollStates):
 * box, speed, mode, flag, step and label of each. ItemActionHandler.copyScrollState copies one
 * entry into a BitRangeUtil.
 */
public class ScrollStates {

	int[] xs;
	int[] ys;
	int[] widths;
	int[] heights;
	int[] speeds;
	int[] modes;
	boolean[] flags;
	int[] steps;
	String[] labels;

	ScrollStates(int size) {
		this.xs = new int[size];
		this.ys = new int[size];
		this.widths = new int[size];
		this.heights = new int[size];
		this.speeds = new int[size];
		this.modes = new int[size];
		this.flags = new boolean[size];
		this.steps = new int[size];
		this.labels = new String[size];
	}
}
