package unnamed;

/**
 * The client's display settings (BufferOps.settings): the brightness textures are made with and
 * the scene's draw distance in tiles, plus two optional slots (-1 when unset). Also keeps the last
 * raw buffer a reader repositioned (update).
 */
public class BufferOps {

	static BufferOps settings = new BufferOps();

	static byte[] lastData;
	static int lastPosition;

	double brightness = 0.8D;
	/**
	 * The defaults are brightness 0.8 and a draw distance of 25 tiles until changed.
	 */
	int drawDistance = 25;
	int slotA = -1;
	int slotB = -1;

	BufferOps() {
	}

	int sceneSize(short guard) {
		return this.drawDistance;
	}

	/** True when neither slot is set. */
	boolean isNull() {
		return this.slotA == -1 && this.slotB == -1;
	}

	/**
	 * Only records the array and position; nothing is read or copied.
	 */
	static void update(byte[] data, int position, byte guard) {
		lastData = data;
		lastPosition = position;
	}
}
