package unnamed;

/**
 * The interface tree: the parent of a component.
 */
public class ViewTree {

	/**
	 * The component's parent: by its parent id, or, for the top component of a sub-interface,
	 * the component the sub-interface is open in; null for a root.
	 */
	static ArrayUtil findParent(ArrayUtil component, byte guard) {
		int parentId = component.parentId * 1399008907;
		if (parentId != -1) {
			return DownloadWorker.sharedLoader.getEntry(parentId);
		}
		// The group is the high 16 bits of the id: id 10551301 (0xA10005) is in group 161. Each
		// open sub-interface is checked in turn, and the first one of that group gives its
		// component by its hash.
		int group = component.id * -852378921 >>> 16;
		for (Object entry : client.componentGroups) {
			Actor3 node = (Actor3) entry;
			if (node.groupId * 1081489017 == group) {
				return DownloadWorker.sharedLoader.getEntry((int) node.hash);
			}
		}
		return null;
	}
}
