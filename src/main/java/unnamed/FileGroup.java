/*
 * Loads one archive group as frame decoders that share a single AnimationDefinition. The first two
 * bytes of each group file form a big-endian id of a file in the second archive, and that file's
 * data builds the definition. Three identical static factories first check that every group file
 * and the referenced file are present, and only then construct. They return null on any gap or
 * constructor exception. The flag queries read each decoded entry's hasSpecial.
 */
package unnamed;

public class FileGroup extends ListNode {
	FrameDecoder[] entries;
	public static final int ENTRY_TYPE = 74;
	static NodePair cache;
	static int[] freeIds;
	static int count;
	static final int MAX_ENTRIES = 1002;
	static int[] buffer;

	public static FileGroup createWithKeyMask(Archive archive, Archive refArchive, int group) {
		// Stays 1 only if every file in the group loaded; the loop keeps going after a miss, so
		// the key still comes from the first present file.
		int found = 1;
		int key = -1;
		int[] ids = archive.getGroupFileIds(group, 1490463361);
		for (int i = 0; i < ids.length; i++) {
			byte[] data = archive.getFileData(group, ids[i], 1525615741);
			if (null == data) {
				found = 0;
			} else if (key == -1) {
				// Big-endian id from the first two bytes, e.g. 0x01, 0x2C gives 256 + 44 = 300.
				key = (data[0] & 0xff) << 8 | data[1] & 0xff;
			}
		}
		if (key != -1) {
			// The referenced definition is file 0 of the group named by the key.
			if (refArchive.getFileData(key, 0, 1867331512) == null) {
				found = 0;
			}
		} else {
			found = 0;
		}
		if (found == 0) {
			return null;
		} else {
			try {
				return new FileGroup(archive, refArchive, group);
			} catch (Exception e) {
				return null;
			}
		}
	}

	public static FileGroup createWithKey(Archive archive, Archive refArchive, int group) {
		int found = 1;
		int key = -1;
		int[] ids = archive.getGroupFileIds(group, 1818275503);
		for (int i = 0; i < ids.length; i++) {
			byte[] data = archive.getFileData(group, ids[i], 1749797416);
			if (null == data) {
				found = 0;
			} else if (key == -1) {
				key = (data[0] & 0xff) << 8 | 0xff & data[1];
			}
		}
		if (key != -1) {
			if (refArchive.getFileData(key, 0, 1805872809) == null) {
				found = 0;
			}
		} else {
			found = 0;
		}
		if (found == 0) {
			return null;
		} else {
			try {
				return new FileGroup(archive, refArchive, group);
			} catch (Exception e) {
				return null;
			}
		}
	}

	public boolean isFlagSet(int index) {
		// Slots whose file id is not in the group stay null, so querying them throws.
		return entries[index].hasSpecial;
	}

	public static FileGroup createWithKeyAlt(Archive archive, Archive refArchive, int group) {
		int found = 1;
		int key = -1;
		int[] ids = archive.getGroupFileIds(group, 989022777);
		for (int i = 0; i < ids.length; i++) {
			byte[] data = archive.getFileData(group, ids[i], 2089989649);
			if (null == data) {
				found = 0;
			} else if (key == -1) {
				key = (data[0] & 0xff) << 8 | 0xff & data[1];
			}
		}
		if (key != -1) {
			if (refArchive.getFileData(key, 0, 1760327349) == null) {
				found = 0;
			}
		} else {
			found = 0;
		}
		if (found == 0) {
			return null;
		} else {
			try {
				return new FileGroup(archive, refArchive, group);
			} catch (Exception e) {
				return null;
			}
		}
	}

	public boolean isFlagSetChecked(int index, byte mode) {
		try {
			return entries[index].hasSpecial;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("jj.aw(").append(')').toString());
		}
	}

	FileGroup(Archive archive, Archive refArchive, int group) {
		// Slots are indexed by file id, so each id must be below this count.
		entries = new FrameDecoder[archive.getFileCount(group, 1774572236)];
		AnimationDefinition definition = null;
		int[] ids = archive.getGroupFileIds(group, 1681526017);
		for (int index = 0; index < ids.length; index++) {
			byte[] data = archive.getFile(group, ids[index], (byte) 0);
			// Only the first file's header is read; all later files reuse that definition.
			if (null == definition) {
				int id = (data[0] & 0xff) << 8 | 0xff & data[1];
				byte[] indexData = refArchive.getFileData(id, 0, 1833870834);
				definition = new AnimationDefinition(id, indexData);
			}
			entries[ids[index]] = new FrameDecoder(data, definition);
		}
	}
}
