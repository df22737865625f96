package unnamed;

/**
 * The scratch arrays a map load fills per plane and tile before the scene is built; made afresh
 * by ReachabilityChecker.initSceneArrays.
 */
public class SceneBuffers {
	/**
	 * Read and written only by code outside this class.
	 */
	static int state;
	/**
	 * Three levels: one for the plane, two for the tile.
	 */
	static short[][][] tileShorts;
	static byte[][][] tileBytes;
	static byte[][][] tileAttributes;
	static byte[][][] cornerBytes;
	static int[] columnTotals;
	static int[] columnCounts;
}
