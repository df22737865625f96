/*
 * Static helpers that pass a loaded task's data to the animation decoder and find the world view
 * holding a given player.
 */
package unnamed;

import java.util.Iterator;

public class EntryUtil {

	public static final int FLAG_TWO = 2;
	public static final int FLAG_EIGHT = 8;
	public static final int FLAG_ONE = 1;
	public static final int FLAG_FIVE = 5;
	static final byte FLAG_ONE_BYTE = 1;
	public static final int FLAG_ZERO = 0;
	static Archive animations;

	/**
	 * Throws on every call, so no instance can be made.
	 */
	EntryUtil() throws Throwable {
		throw new Error();
	}

	public static Object restoreVersion(LoadTask item) {
		// Passes the task's sequence, buffer and version to AnimationSequence.decode; the return
		// value is always null.
		AnimationSequence.decode(item.sequence,item.buffer,item.version,(byte) 66);
		return null;
	}

	/**
	 * Returns the first view whose players table has an entry for index and whose scaled id is not
	 * -1; otherwise returns the manager's current view. check must be 1173117859 whenever the loop
	 * body runs.
	 */
	public static WorldViewImpl findMatchingEntry(int index,WorldViewManager manager,int check) {
		try {
			Iterator iterator = manager.iterator();
			while(iterator.hasNext()) {
				if(check != 1173117859) throw new IllegalStateException();
				WorldViewImpl view = (WorldViewImpl) iterator.next();
				if(null != (Player) NodeHashTable.findIn(view.players,index)) {
					if(check != 1173117859) throw new IllegalStateException();
					if(-1 != view.id * 542989475) {
						if(check != 1173117859) throw new IllegalStateException();
						return view;
					}
				}
			}

			return manager.getCurrentWorldView(800354273);
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e,new StringBuilder().append("qp.af(").append(')').toString());
		}
	}

}
