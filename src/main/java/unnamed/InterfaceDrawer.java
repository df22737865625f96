package unnamed;

/**
 * Draws an interface group hosted by a component: once the group's components are loaded, its
 * top-level components are drawn inside the given clip at (x, y).
 */
public class InterfaceDrawer {

	static void drawGroup(int group, int clipLeft, int clipTop, int clipRight, int clipBottom, int x, int y, int slot, byte guard) {
		ArchiveCache loader = DownloadWorker.sharedLoader;
		// A group not yet loaded draws nothing on this call. A later call draws it once it is
		// loaded.
		if (loader.loadGroup(group, (byte) 125)) {
			ArrayUtil[] components = loader.entries[group];
			// The whole component range of the group is passed, from 0 to its last index.
			StringTable.renderSprites(components, 0, components.length - 1, -1, -1, clipLeft, clipTop, clipRight,
					clipBottom, x, y, slot, 1166750206);
		}
	}

	InterfaceDrawer() throws Throwable {
		throw new Error();
	}
}
