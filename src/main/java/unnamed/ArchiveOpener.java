package unnamed;

/**
 * Opens a cache archive (index) by its id for the load stages.
 */
public class ArchiveOpener {

	/**
	 * The archive with this index id, opened over the disk cache and the update server. The flags
	 * are handed on as the load stage gives them.
	 */
	static Archive open(int id, boolean a, boolean b, boolean c, boolean d, boolean e, int guard) {
		try {
			return Archive.open(id, a, b, c, d, e);
		} catch (RuntimeException ex) {
			// Rethrown wrapped with this method's tag, so the error report names where the open
			// failed.
			throw ErrorWrapper.wrap(ex, "ao.ac(" + ')');
		}
	}

	ArchiveOpener() throws Throwable {
		throw new Error();
	}
}
