package unnamed;

/**
 * Scattered statics: the render cycle (stored times 1232264553's partner, read times 1232264553),
 * the packed entries whose bits Mat4 reads, the scene camera's extent vector and its pending flag,
 * and the language the client starts in.
 */
public class ClientClock {
	/**
	 * Stored multiplied; read and write it only with the paired constants, or a plain value is
	 * misread.
	 */
	static int cycle;
	static long[] packedEntries;
	static Vector3 cameraVector = new Vector3();
	static boolean pendingUpdate;
	/** The language the world button is drawn in (the title screen's; PlayerEntity.drawPanel). */
	static Language defaultLanguage = Language.DEFAULT;
}
