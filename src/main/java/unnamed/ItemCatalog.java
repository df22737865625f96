package unnamed;

/**
 * Points the item definitions at their archives and font, counts the item definitions (config
 * group 10) and keeps whether this is a members world.
 */
public class ItemCatalog {

	static boolean membersWorld;

	static void init(Archive config, Archive models, boolean members, Font2 font, int guard) {
		ItemDef.archive = config;
		ItemDef.modelArchive = models;
		membersWorld = members;
		// Stored multiplied by 627375209, like ItemDef's other int fields.
		ItemDef.totalCount = config.getFileCount(10, guard) * 627375209;
		ItemDef.font = font;
	}

	/**
	 * Never instantiated: the constructor always throws.
	 */
	ItemCatalog() throws Throwable {
		throw new Error();
	}
}
