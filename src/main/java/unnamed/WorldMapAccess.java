package unnamed;

/**
 * Reaches the world map: the one ComponentList the loader makes (ObjectFactory.worldMap).
 */
public class WorldMapAccess {

	static ComponentList getWorldMap(int guard) {
		// Null until the load stage makes the world map.
		return ObjectFactory.worldMap;
	}

	WorldMapAccess() throws Throwable {
		throw new Error();
	}
}
