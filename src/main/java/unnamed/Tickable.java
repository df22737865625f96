/*
 * Declares a three-method lifecycle contract, with helpers that read a resource's state counter
 * and test whether a store's files are all ready.
 */
package unnamed;

public interface Tickable {

	void setLevel(short var1);

	void reset();

	void onStart();

	static int readCounter(ResourceState state) {
		if (state == null) {
			state.getStateValue();
		}
		return state.state * 203421533;
	}

	static boolean allFlagsSet(FileStore store) {
		if (store.fileIds == null) {
			return true;
		}
		boolean result = true;
		for (int i = 0;  i < store.fileIds.length;  i++) {
			result &= ArchiveKeys.modelArchive.isFileReady(store.fileIds[i] & 0xFFFF, 2036945292);
		}
		return result;
	}
}
