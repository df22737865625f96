package unnamed;

/**
 * Holds the player setting values (varps): bitData as the server sent them, values as the scripts read them.
 */
public class PackedBits {

	/**
	 * transform() indexes this by varp id. It must be long enough for every varp an NPC transform
	 * names.
	 */
	static int[] bitData;

	static int[] values;

	PackedBits() throws Throwable {
		throw new Error();
	}
}
