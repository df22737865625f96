package unnamed;

/**
 * Statics the load stages and the model loaders share: the model archive the object definitions
 * read, the world map group the last stages wait for
 * (worldMapEntry.groupId), and a span RenderUtil keeps.
 */
public class ArchiveKeys {

	static Archive modelArchive;
	/**
	 * Null until assigned, so reading its groupId before then throws a NullPointerException.
	 */
	static ArchiveKeys worldMapEntry;
	static int spanZ;

	final int groupId;

	ArchiveKeys(int groupId) {
		this.groupId = groupId;
	}
}
