package unnamed;

/**
 * Character checks and goal-check setup.
 */
public class CharClass {
	public static final int TYPE_SIX = 6;
	public static final int TYPE_THREE = 3;
	public static final int TYPE_FIVE = 5;
	static final int TYPE_ZERO = 0;
	public static final int TYPE_TWELVE = 12;
	public static final int TYPE_FIFTEEN = 15;
	public static final int TYPE_SEVENTEEN = 17;
	public static final int TYPE_EIGHTEEN = 18;
	public static final int TYPE_TWENTYFIVE = 25;
	static Bitmap sharedTextureState;
	public static final int TYPE_NINE = 9;

	/**
	 * Tests whether the given character is an ASCII digit (0–9).
	 *
	 * @param ch character to check
	 * @return true if ch is a digit, false otherwise
	 */
	public static boolean isDigit(char ch, int dynamicState) {
		try {
			// Accepts only the ASCII range '0' (48) to '9' (57), so other Unicode digits return
			// false. dynamicState <= -38650053 throws only once ch >= 48.
			if (ch >= 48) {
				if (dynamicState <= -38650053) {
					throw new IllegalStateException();
				}

				if (ch <= 57) {
					if (dynamicState <= -38650053) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "pb.au(" + ')');
		}
	}

	/** Utility class — not instantiable. */
	CharClass() throws Throwable {
		throw new Error();
	}

	/**
	 * Sets up the global client.goalCheck for the given coordinates.
	 *
	 * @param goalX     the X coordinate of the goal
	 * @param goalZ     the Z coordinate of the goal
	 * @return the configured client.goalCheck instance
	 */
	static GoalCheck resetScratchState(int goalX, int goalZ, int dynamicState) {
		try {
			// Mutates and returns the single shared client.goalCheck, so each call overwrites the
			// previous goal. width and height are reset to fixed values every time.
			client.goalCheck.x = -1664163199 * goalX;
			client.goalCheck.y = 979816125 * goalZ;
			client.goalCheck.width = -78076905;
			client.goalCheck.height = 748183661;
			return client.goalCheck;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "pb.li(" + ')');
		}
	}
}
