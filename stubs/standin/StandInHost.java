// Stand-in for what a start has around it here: the game's update server (StandInUpdateServer, serving the blank
// PlaceholderCache on this machine) before the program's own start, unnamed.Launcher, which it then runs with the
// client's settings pointed at that server (system properties client.host, client.port; the revision both use is
// client.revision, default 1). Port: standin.port, default any free one.
package standin;

public final class StandInHost {
	private StandInHost() {
	}

	public static void main(String[] args) throws Exception {
		int revision = Integer.getInteger("client.revision", 1);
		StandInUpdateServer server = new StandInUpdateServer(Integer.getInteger("standin.port", 0), revision, PlaceholderCache.build());
		System.setProperty("client.host", "127.0.0.1");
		System.setProperty("client.port", Integer.toString(server.getPort()));
		unnamed.Launcher.main(args);
	}
}
