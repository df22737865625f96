package unnamed;

/**
 * Holds the store the config resource caches are made with, and draws the login screen flames.
 */
public class CacheSettings {

	static Store store;

	/** Draws the flames at x for this cycle (the fire effect moves on by the cycle). */
	static void drawFlames(FireEffect flames, int x, int cycle, int guard) {
		// Passes its own constant to renderFire, not the guard it was given.
		FireEffect.renderFire(flames, x, cycle, 746265903);
	}

	/**
	 * Never instantiated: the class only holds statics.
	 */
	CacheSettings() throws Throwable {
		throw new Error();
	}
}
