package unnamed;

/**
 * Told when a music request for a file ends or is cleared.
 */
public interface UpdateListener {
	void onRequestCleared(int archiveId, int fileId, byte guard);

	/**
	 * By default an update is handled as a clear of that same file.
	 */
	default void onUpdate(int archiveId, int fileId, byte guard) {
		this.onRequestCleared(archiveId, fileId, guard);
	}
}
