package unnamed;

/**
 * Something placed in a world view: its position and the plane of the view it is in. The guard
 * argument is checked as the implementation sets out.
 */
public interface Locatable {
	int getCurrentX(int guard);

	int getSceneX2(short guard);

	/** The plane of the world view the thing is in. */
	int getWorldViewId(byte guard);
}
