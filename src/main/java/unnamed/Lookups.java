package unnamed;

/**
 * Finds a name hash in an archive's name table (the open-addressing (hash, id) pairs that
 * Archive.buildNameTable makes).
 */
public class Lookups {

	/** The id stored for hash in table, or -1 when it is not there (or there is no table). */
	static int find(int[] table, int hash, int guard) {
		// The guard is not read; the lookup itself is Archive.findName's.
		return Archive.findName(table, hash);
	}
}
