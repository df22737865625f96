package unnamed;

/** One of the scene snapshot's arrays (SceneSnapshot.capture and restore). */
public class UserComparator7 {
	/**
	 * A single static table shared by the whole client; no instance holds its own.
	 */
	static int[] indexTable;
}
