package unnamed;

/**
 * Lays out an interface group attached to a component: its root components inside the
 * component's size.
 */
public class DrawUtil {

	static void layoutGroup(int group, int width, int height, boolean resized, int guard) {
		// A negative group, or one that is not loaded yet, leaves nothing laid out on this call.
		if (group < 0 || !DownloadWorker.sharedLoader.loadGroup(group, (byte) 125)) {
			return;
		}
		ArrayUtil[] components = DownloadWorker.sharedLoader.entries[group];
		ModelRenderer2.layoutChildren(components, 0, components.length - 1, -1, -1, width, height, resized, guard);
	}
}
