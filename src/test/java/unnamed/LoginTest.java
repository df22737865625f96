package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import standin.StandInCallbacks;
import standin.StandInLoginServer;
import sun.misc.Unsafe;

/**
 * Job 5: the login exchange, from the login box's submit, against the stand-in login server: a wrong password is
 * refused and the refusal shown (an accepted login: GameConnectionTest, from the start).
 */
class LoginTest {

	@Test
	void aRefusedLoginIsShown() throws Exception {
		try (StandInLoginServer server = new StandInLoginServer(0, 1, Map.of("alice", "secret"))) {
			server.setClientKey();
			client.loginHost = "127.0.0.1";
			client.loginPort = server.getPort();
			Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
			theUnsafe.setAccessible(true);
			BaseStore.gameClient = (client) ((Unsafe) theUnsafe.get(null)).allocateInstance(client.class);
			client.callbacks = new StandInCallbacks();
			client.packetWriter = new PacketWriter();
			client.worldViewManager = new WorldViewManager();
			client.worldViewManager.createRootWorldView(104, 104, 4, 0);
			Dispatcher.preferences = new ClientPreferences(null);
			AppletInfo.revision = 1 * -1673558301;

			logIn("alice", "wrong");
			assertEquals(10, client.gameState * 1412765109);
			assertEquals(Strings.invalidLoginLine1, ClientConfig.messageLine1);

			assertEquals(List.of("alice: 3"), server.getLogins());
		}
	}

	private static void logIn(String username, String password) throws InterruptedException {
		ClientConfig.username = username;
		ClientConfig.password = password;
		CellAssignTask.processLoginInput((byte) 4);
		assertEquals(20, client.gameState * 1412765109);
		long deadline = System.currentTimeMillis() + 10000;
		while (client.gameState * 1412765109 == 20 && System.currentTimeMillis() < deadline) {
			LoginExchange.tick();
			Thread.sleep(20);
		}
	}
}
