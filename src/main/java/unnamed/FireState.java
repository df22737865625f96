package unnamed;

/**
 * Holds the title screen fire effect.
 */
public class FireState {

	static FireEffect current;

	FireState() throws Throwable {
		throw new Error();
	}
}
