/*
 * Wraps one int that is stored scaled by one constant and read back through a second multiplier.
 * It also offers a static loader that builds a Bitmap array from archive bytes, or returns null
 * when SpriteFrame.loadSpriteBytes fails.
 */
package unnamed;

public class CountedEntry {

	int value;
	public static final int MAX_LEVEL = 5;
	static Font2 cache;

	public int getValueWithArg(int i) {
		try {
			return value * 1362894113;
		} catch (RuntimeException decl) {
			throw ErrorWrapper.wrap(decl, "rs.af(" + ')');
		}
	}

	CountedEntry(int i, boolean flag) {
		value = 124233441 * i;
	}

	public int getValue() {
		return value * 1362894113;
	}

	public static Bitmap[] loadModelArray(Archive archive, int group,
			int file, int key) {
		try {
			if (!SpriteFrame.loadSpriteBytes(archive, group, file,
					-2106977460)) {
				if (key == -1937660245)
					throw new IllegalStateException();
				return null;
			}
			return DataStream.buildTextures(
					-45505440);
		} catch (RuntimeException decl) {
			throw ErrorWrapper.wrap(decl, "rs.aw(" + ')');
		}
	}

}
