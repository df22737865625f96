package unnamed;

/**
 * Points the NPC definitions at their archives: definitions in config group 9, models in the
 * model archive.
 */
public class CellType {

	/**
	 * Both are statics, so every later definition lookup uses these archives.
	 */
	static void setArchives(Archive config, Archive models, int guard) {
		ObjectDef.archive = config;
		ObjectDef.modelArchive = models;
	}

	/**
	 * Never instantiated: the class only holds statics.
	 */
	CellType() throws Throwable {
		throw new Error();
	}
}
