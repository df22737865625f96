// Stand-in for what a start has around it here: the game's update server (StandInUpdateServer, serving the blank
// PlaceholderCache, with the groups of the folder standin.cache served over it), login server (StandInLoginServer,
// with the accounts of standin.accounts, "name:password,name:password"; none: every login is refused) and game server
// (StandInGameServer, settings standin.root and standin.start) on this machine, before the program's own start,
// unnamed.Launcher, which it then runs with the client's settings pointed at them (system properties client.host,
// client.port, client.loginport, client.rsaexponent, client.rsamodulus; the revision both use is client.revision,
// default 1). Update server port: standin.port, default any free one.
package standin;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StandInHost {
	private StandInHost() {
	}

	public static void main(String[] args) throws Exception {
		int revision = Integer.getInteger("client.revision", 1);
		String content = System.getProperty("standin.cache", "");
		StandInUpdateServer server = new StandInUpdateServer(Integer.getInteger("standin.port", 0), revision,
				content.isEmpty() ? PlaceholderCache.build() : PlaceholderCache.withContent(new File(content)));
		System.setProperty("client.host", "127.0.0.1");
		System.setProperty("client.port", Integer.toString(server.getPort()));
		Map<String, String> accounts = new LinkedHashMap<>();
		for (String account : System.getProperty("standin.accounts", "").split(",")) {
			String[] nameAndPassword = account.split(":", 2);
			if (nameAndPassword.length == 2) {
				accounts.put(nameAndPassword[0].trim(), nameAndPassword[1]);
			}
		}
		StandInLoginServer login = new StandInLoginServer(0, revision, accounts, StandInGameServer.fromSettings());
		login.setClientKey();
		System.setProperty("client.loginport", Integer.toString(login.getPort()));
		unnamed.Launcher.main(args);
	}
}
