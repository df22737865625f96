package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.StandInCallbacks;
import standin.StandInLoginServer;

/**
 * The login exchange, from the login box's submit, against the stand-in login server: a wrong password is
 * refused and the refusal shown, and each other refusal opens its screen (an accepted login: GameConnectionTest, from
 * the start).
 */
class LoginTest {

	StandInLoginServer server;

	@BeforeEach
	void setUp() throws Exception {
		// alice with password secret is the only account the server knows; bob, carol and dave get
		// their states in the test itself.
		server = new StandInLoginServer(0, 1, Map.of("alice", "secret"));
		server.setClientKey();
		client.loginHost = "127.0.0.1";
		client.loginPort = server.getPort();
		// allocateInstance makes the client without running its constructor, so only the static
		// fields set below are in place.
		BaseStore.gameClient = (client) DefinitionsTest.unsafe().allocateInstance(client.class);
		client.callbacks = new StandInCallbacks();
		client.packetWriter = new PacketWriter();
		client.worldViewManager = new WorldViewManager();
		client.worldViewManager.createRootWorldView(104, 104, 4, 0);
		Dispatcher.preferences = new ClientPreferences(null);
		// Revision 1, in the scaled form the field holds. Setting 2 later gives the refusal for
		// another revision.
		AppletInfo.revision = 1 * -1673558301;
	}

	@AfterEach
	void tearDown() throws Exception {
		server.close();
	}

	/** Each refusal opens the login box's screen for it: wrong details, an account's state, another revision, no server. */
	@Test
	void eachRefusalOpensItsScreen() throws Exception {
		logIn("alice", "wrong");
		assertEquals(10, client.gameState * 1412765109);
		assertEquals(Strings.invalidLoginLine1, ClientConfig.messageLine1);
		assertEquals(2, ClientConfig.loginIndex * -30338501, "the form again");
		server.setState("bob", "locked");
		server.setState("carol", "disabled");
		server.setState("dave", "authenticator");
		logIn("bob", "x");
		assertEquals(14, ClientConfig.loginIndex * -30338501);
		assertEquals(0, ClientConfig.noticeType * 386143697, "locked");
		logIn("carol", "x");
		assertEquals(14, ClientConfig.loginIndex * -30338501);
		assertEquals(1, ClientConfig.noticeType * 386143697, "disabled");
		ChatTextHolder.enteredCode = "123";
		logIn("dave", "x");
		assertEquals(4, ClientConfig.loginIndex * -30338501, "the authenticator's code is asked for");
		// Asking for the authenticator's code clears whatever code was typed before.
		assertEquals("", ChatTextHolder.enteredCode);
		// The code typed goes with the next login: the account's details are checked then.
		ChatTextHolder.enteredCode = "123456";
		// Submitting the code has to put the client back into state 20, or the first check in
		// answer() fails.
		PlayerSyncUtil.parseInputNumber(-982735103);
		answer();
		assertEquals(2, ClientConfig.loginIndex * -30338501, "past the authenticator, the details are wrong");

		AppletInfo.revision = 2 * -1673558301;
		logIn("alice", "secret");
		assertEquals(6, ClientConfig.loginIndex * -30338501);
		assertEquals(Strings.loginRefusedLine2 + 6, ClientConfig.messageLine2);

		// With the server closed the submit still enters state 20 first. The failed connection
		// then returns it to 10 with a prompt.
		server.close();
		logIn("alice", "secret");
		assertEquals(1, ClientConfig.loginIndex * -30338501, "the prompt to try again");
		assertEquals(Strings.connectionErrorTitle, ClientConfig.promptTitle);
		assertEquals(10, client.gameState * 1412765109);
	}

	private static void logIn(String username, String password) throws InterruptedException {
		ClientConfig.username = username;
		ClientConfig.password = password;
		CellAssignTask.processLoginInput((byte) 4);
		answer();
	}

	/** The login exchange stepped until the server answered. */
	private static void answer() throws InterruptedException {
		// Every submit must move the client into state 20. The loop ticks until the client leaves
		// it or 10 s pass. A timeout does not fail here; the asserts after the call report it.
		assertEquals(20, client.gameState * 1412765109);
		long deadline = System.currentTimeMillis() + 10000;
		while (client.gameState * 1412765109 == 20 && System.currentTimeMillis() < deadline) {
			LoginExchange.tick();
			Thread.sleep(20);
		}
	}
}
