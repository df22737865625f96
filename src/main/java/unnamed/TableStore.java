package unnamed;

/** One of the scene snapshot's tables (SceneSnapshot.capture and restore). */
public class TableStore {
	/**
	 * Static, so there is one such table for the whole client, shared by capture and restore.
	 */
	static int[][] dataTable;
}
