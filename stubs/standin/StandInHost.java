// Stand-in for what a start has around it here: the game's update server (StandInUpdateServer, serving the blank
// PlaceholderCache, with the groups of the folder standin.cache served over it), login server (StandInLoginServer,
// with the accounts of standin.accounts, "name:password,name:password"; none: every login is refused; a name given a
// state by the setting standin.states, such as "bob:locked,carol:authenticator", is answered as that state), game
// server (StandInGameServer, settings standin.root, standin.sub, standin.start, standin.rights, standin.song, standin.jingle and
// standin.sound) and web server (StandInWebServer, serving the
// world list of the setting standin.worlds, default "1,2:1:Members": worlds 1 and 2, the second a members world, all
// on 127.0.0.1; the files of the folder standin.web, on port standin.webport, default any free one) on this machine, before the program's own start, unnamed.Launcher, which it then runs with the
// client's settings pointed at them (system properties client.host, client.port, client.loginport,
// client.rsaexponent, client.rsamodulus, client.worldlist; the page's parameters client.13, the cookies' domain,
// default 127.0.0.1, and client.18, the settings cookie's prefix, default none; the revision both use is client.revision, default 1).
// Update server port: standin.port, default any free one.
package standin;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StandInHost {
	private StandInHost() {
	}

	/** The game server of the last start (what its clients sent: getReceived). */
	public static StandInGameServer gameServer;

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
		gameServer = StandInGameServer.fromSettings();
		StandInLoginServer login = new StandInLoginServer(0, revision, accounts, gameServer);
		login.setClientKey();
		for (String entry : System.getProperty("standin.states", "").split(",")) {
			if (entry.contains(":")) {
				login.setState(entry.substring(0, entry.indexOf(':')).trim(), entry.substring(entry.indexOf(':') + 1).trim());
			}
		}
		System.setProperty("client.loginport", Integer.toString(login.getPort()));
		StandInWebServer web = new StandInWebServer(Integer.getInteger("standin.webport", 0));
		web.put("/worldlist.ws", StandInWebServer.worldList(System.getProperty("standin.worlds", "1,2:1:Members"), "127.0.0.1"));
		if (!System.getProperty("standin.web", "").isEmpty()) {
			web.serve(new File(System.getProperty("standin.web")));
		}
		// The page's parameters the client reads (the stub gives client.NAME): 13 the cookies' domain, 18 the
		// settings cookie's name prefix.
		System.setProperty("client.13", System.getProperty("client.13", "127.0.0.1"));
		System.setProperty("client.18", System.getProperty("client.18", ""));
		System.setProperty("client.worldlist", "http://127.0.0.1:" + web.getPort() + "/worldlist.ws");
		unnamed.Launcher.main(args);
	}
}
