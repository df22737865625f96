package unnamed;

/**
 * The mode of the login screen: the standard or the alternate one, or, where the preferences
 * decide, with or without the setting. The id is what script opcode 6527 pushes (read *
 * 1407927851).
 */
public class DisplayMode {

	static final DisplayMode STANDARD = new DisplayMode(0);

	static final DisplayMode ALTERNATE = new DisplayMode(1);

	static final DisplayMode WITH_SETTING = new DisplayMode(2);

	static final DisplayMode WITHOUT_SETTING = new DisplayMode(3);

	final int id;

	DisplayMode(int id) {
		// Stored encoded; multiplying by 1407927851 gives back 0 to 3.
		this.id = id * -803387261;
	}
}
