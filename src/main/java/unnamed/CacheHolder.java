package unnamed;

import java.util.HashMap;

/**
 * An archive the load stages finished, kept under its name (registerArchive) so it can be found
 * and let go again by its id: release drops the files it holds unpacked. Also holds two stray
 * statics: node tables a reset makes anew.
 */
public class CacheHolder {

	/**
	 * The registered archives, by archive id.
	 */
	static HashMap entries = new HashMap();

	static NodeHashTable2 cache;

	static NodeHashTable2 table;

	final Archive archive;

	final String name;

	CacheHolder(Archive archive, String name) {
		this.archive = archive;
		this.name = name;
	}

	/**
	 * Keeps a loaded archive under its name; one registered again replaces the old entry.
	 */
	static void registerArchive(Archive archive, String name, byte guard) {
		if (archive == null) {
			return;
		}
		entries.put(Integer.valueOf(archive.archiveId), new CacheHolder(archive, name));
	}

	/**
	 * Drops what the archive holds unpacked and takes it out of the registry; its index stays, so
	 * the groups are read again on their next use.
	 */
	void release() {
		this.archive.clearFiles(0);
		entries.remove(Integer.valueOf(this.archive.archiveId));
	}
}
