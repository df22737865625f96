/*
 * Static helpers that read a field from an AmbientSound and find the world view holding a given
 * player. The constructor always throws, so no instance can be made.
 */
package unnamed;

public class ComponentLookup2 {
	static boolean enabled;
	/** Load the login screen before the remaining archives (set by the host). */
	static boolean quickStart;

	public static int getCount(AmbientSound e) {
		return e.plane * 406356159;
	}

	ComponentLookup2() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns the first world view in group whose players table holds defaultId and whose read id
	 * is not -1; falls back to the group's current world view when none matches.
	 */
	public static WorldViewImpl findComponent(int defaultId, WorldViewManager group) {
		for (WorldViewImpl child : (Iterable<WorldViewImpl>) group) {
			if (null != (Player) NodeHashTable.findIn(child.players, defaultId) && -1 != child.id * 542989475) {
				return child;
			}
		}

		return group.getCurrentWorldView(1968674515);
	}

	/**
	 * Same search and fallback as findComponent.
	 */
	public static WorldViewImpl findComponentAlt(int defaultId, WorldViewManager group) {
		for (WorldViewImpl child : (Iterable<WorldViewImpl>) group) {
			if (null != (Player) NodeHashTable.findIn(child.players, defaultId) && -1 != child.id * 542989475) {
				return child;
			}
		}

		return group.getCurrentWorldView(1826635999);
	}

}
