/*
 * Cache node with empty start, end and update hooks, plus two static helpers: a name lookup in an
 * archive and a counter reset on an update state.
 */
package unnamed;

public class CacheEntry2 extends CacheNode {
	static final int LEVEL = 3;

	public static boolean matchLowerName(Archive archive, String name) {
		if (archive == null) {
			archive.getGroupId(name, 0);
		}

		// Lowercasing before hashing makes "Foo" and "foo" find the same index, which hasTile then
		// checks.
		String lower = name.toLowerCase();
		int index = Lookups.find(archive.nameHashes, Archive.hashName(lower), 1675270715);
		return archive.hasTile(index, (byte) 86);
	}

	public static void resetCounter(UpdateState state, int value) {
		state.counter.reset(value, 2096200724);
	}

	@Override
	void onStart(ByteBuffer2 buffer, int value) {
	}

	@Override
	void onEnd(ByteBuffer2 buffer, int value) {
	}

	@Override
	void onUpdate(ByteBuffer2 buffer, int value, byte guard) {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ux.af(" + ')');
		}
	}

	public CacheEntry2(int value) {
		super(value);
	}
}
