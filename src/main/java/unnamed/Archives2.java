package unnamed;

/**
 * A game of the studio. Each game keeps its own preference files (jagex_<name>_preferences.dat);
 * current is the one running. ShapeType lists, for each of its values, the games it is allowed in.
 * Also holds a stray static: update runs the load scripts of an interface just opened.
 */
public class Archives2 {

	static final Archives2 PRIMARY = new Archives2("primary", 0);

	static final Archives2 SECONDARY = new Archives2("secondary", 1);

	static final Archives2 TERTIARY = new Archives2("tertiary", 2);

	static final Archives2 QUATERNARY = new Archives2("quaternary", 3);

	/**
	 * The game running.
	 */
	static Archives2 current = PRIMARY;

	final String name;

	final int id;

	Archives2(String name, int id) {
		this.name = name;
		this.id = id;
	}

	/**
	 * Runs the load script of every component of the interface group that has one (the group was
	 * just opened), but a remote config's (type 11): the event pass (MapRegion2.renderEntities)
	 * queues that one once the config's data is in.
	 */
	static void update(int group, short guard) {
		// Returns without running anything when the group is not loaded yet.
		if (!DownloadWorker.sharedLoader.loadGroup(group, (byte) 125)) {
			return;
		}
		ArrayUtil[] components = DownloadWorker.sharedLoader.entries[group];
		// Null slots are skipped, and so are components without a load handler.
		for (int i = 0; i < components.length; i++) {
			ArrayUtil component = components[i];
			if (component != null && component.loadHandler != null && component.type * 1795407049 != 11) {
				// Each run gets its own message whose source is the component, so the script acts
				// on that component.
				ChangeMessage message = new ChangeMessage();
				message.source = component;
				message.arguments = component.loadHandler;
				CellAssignTask.runScriptEvent(message, 500000, 475000, -1566246001);
			}
		}
	}
}
