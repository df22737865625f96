package unnamed;

/**
 * Where the mouse is over the 3D viewport, for picking what lies under it: x and y are stored
 * times 1408509497 and 1530220503 by their writers.
 */
public class ViewportMouse {
	static int x;
	static int y;
	static boolean inViewport;
	/** The tags of the entities drawn under the mouse in the last frame, hoverCount of them. */
	static long[] entityTags = new long[1000];
	static int hoverCount;
	static boolean targetFound;
}
