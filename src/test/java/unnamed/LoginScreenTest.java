package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInCallbacks;
import sun.misc.Unsafe;

/**
 * The title screen's login box (typed username and password, an empty field refused, the
 * remembered username, the boxes of a new user and of a refused login), the world list and world select.
 */
class LoginScreenTest {

	/**
	 * Multiplier for writing client.gameState; gameState() reads it back with its own.
	 */
	static final int GAME_STATE_WRITE = 699986077;

	/**
	 * Multiplier for writing ClientConfig.loginIndex.
	 */
	static final int LOGIN_INDEX_WRITE = -1840908557;

	@TempDir
	Path dir;

	ExecutorService executor;

	@BeforeEach
	void setUp() throws Exception {
		Unsafe unsafe = DefinitionsTest.unsafe();
		// Allocated without running the constructor; only the executor a login hands work to is
		// set on it.
		client game = (client) unsafe.allocateInstance(client.class);
		executor = Executors.newSingleThreadExecutor();
		unsafe.putObject(game, unsafe.objectFieldOffset(client.class.getDeclaredField("taskExecutor")), executor);
		client.callbacks = new StandInCallbacks();
		BaseStore.gameClient = game;
		// Preferences a login writes land in the temp folder.
		GameCanvas.sessionFile = dir.toFile();
		Dispatcher.preferences = new ClientPreferences(null);
		ClientConfig.username = "";
		ClientConfig.password = "";
		// Every test starts at state 10, which a login that goes through moves to 20.
		client.gameState = 10 * GAME_STATE_WRITE;
	}

	/** A login may write the preferences to the session folder off the client thread: it ends before the folder goes. */
	@AfterEach
	void tearDown() throws Exception {
		BaseStore.gameClient.taskExecutor.shutdown();
		assertTrue(BaseStore.gameClient.taskExecutor.awaitTermination(5, TimeUnit.SECONDS));
	}

	static int gameState() {
		return client.gameState * 1412765109;
	}

	@Test
	void anEmptyFieldIsRefusedAndFilledOnesLogIn() {
		// A username of spaces alone counts as empty.
		ClientConfig.username = "   ";
		ClientConfig.password = "secret";
		CellAssignTask.processLoginInput((byte) 4);
		assertEquals(Strings.emptyUsernameLine2, ClientConfig.messageLine2);
		assertEquals(10, gameState());

		ClientConfig.username = "alice";
		ClientConfig.password = "";
		CellAssignTask.processLoginInput((byte) 4);
		assertEquals(Strings.emptyPasswordLine2, ClientConfig.messageLine2);
		assertEquals(10, gameState());

		ClientConfig.password = "secret";
		CellAssignTask.processLoginInput((byte) 4);
		assertEquals(Strings.loginAttemptLine2, ClientConfig.messageLine2);
		assertEquals(20, gameState());
	}

	@Test
	void typedKeysFillTheFocusedFieldAndEnterLogsIn() throws Exception {
		LoginScreenInput keys = new LoginScreenInput();
		// On the welcome box the form takes no keys.
		ClientConfig.loginIndex = 0;
		assertFalse(keys.matchesChar('x'));

		// Index 2 is the form the keys fill.
		ClientConfig.loginIndex = 2 * LOGIN_INDEX_WRITE;
		LoginScreenInput.setFocusedField(0);
		for (char ch : "bobx".toCharArray()) {
			assertTrue(keys.matchesChar(ch));
		}
		// Backspace drops the 'x' just typed.
		assertTrue(keys.matchesIndexed(LoginScreenInput.KEY_BACKSPACE, (byte) 0));
		assertEquals("bob", ClientConfig.username);

		// Enter on the name moves to the password; control characters are not typed.
		keys.matchesIndexed(LoginScreenInput.KEY_ENTER, (byte) 0);
		assertFalse(keys.matchesChar('\n'));
		keys.matchesChar('p');
		keys.matchesChar('w');
		assertEquals("pw", ClientConfig.password);
		assertEquals("bob", ClientConfig.username);

		// Enter on the password logs in, and a ticked "remember username" keeps the name.
		client.firstOptionChecked = true;
		keys.matchesIndexed(LoginScreenInput.KEY_ENTER, (byte) 0);
		assertEquals(20, gameState());
		assertEquals("bob", Dispatcher.preferences.getRememberedUsername());
		// Waits for the write queued on the executor before the preferences are read back from the
		// folder.
		executor.shutdown();
		assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
		assertEquals("bob", client.readPreferences().getRememberedUsername());
	}

	/** A press of the left button at x, y on the title screen, taken by the next tick (the box's centre is at 180). */
	static void press(int x, int y) {
		// Button and coordinates are stored through their write multipliers.
		ClientState.clickButton = 1 * 734274053;
		ClientState.clickX = x * -1531524289;
		ClientState.clickY = y * -1679487841;
		LoginScreenInput.tick();
		// Cleared so a later tick does not take the same press again.
		ClientState.clickButton = 0;
	}

	@Test
	void theBoxesOfANewUserAndOfARefusalTakeTheirInput() throws Exception {
		// The pages the boxes open are resolved against this base address.
		client game = Launcher.start(new java.net.URL("http://127.0.0.1/"));
		BaseStore.gameClient = game;
		// New User: the new user's box, whose upper button opens the site's page in the browser, the lower goes back.
		LoginScreenInput.setLoginIndex(0);
		press(100, 291);
		assertEquals(33, ClientConfig.loginIndex * -30338501);
		assertEquals(Strings.newUserLine2, ClientConfig.messageLine2);
		press(180, 276);
		assertTrue(standin.StandInBrowser.windowOf(game).getScripts().contains("openjs(http://127.0.0.1/create.ws)"));
		press(180, 326);
		assertEquals(0, ClientConfig.loginIndex * -30338501);
		// A locked account's notice: its upper button opens the account's page.
		LoginScreenInput.setLoginIndex(14);
		press(180, 276);
		assertTrue(standin.StandInBrowser.windowOf(game).getScripts().contains("openjs(http://127.0.0.1/account.ws)"));

		// The authenticator's box: digits only, six at most; the tick box; the left button sends the code.
		LoginScreenInput.setLoginIndex(4);
		LoginScreenInput keys = new LoginScreenInput();
		// The 'a' is skipped, and digits past the sixth are dropped.
		for (char ch : "12a34567".toCharArray()) {
			keys.matchesChar(ch);
		}
		assertEquals("123456", ChatTextHolder.enteredCode);
		press(200, 270);
		assertTrue(ClientConfig.optionTicked);
		press(100, 321);
		assertEquals(20, gameState());
		// The six digits are sent as the number 123456.
		assertEquals(123456, ArrayIndexer.pooledCount * -1475006867);
		assertSame(DisplayMode.ALTERNATE, client.displayMode, "the computer is trusted");
		// A short code is refused on the box, Enter sends it too.
		client.gameState = 10 * GAME_STATE_WRITE;
		ChatTextHolder.enteredCode = "12";
		keys.matchesIndexed(LoginScreenInput.KEY_ENTER, (byte) 0);
		assertEquals(Strings.invalidInputTitle, ClientConfig.messageLine1);
		assertEquals(10, gameState());

		// The reason's box goes back to the form; the box a dropped session leaves logs in again.
		LoginScreenInput.setLoginIndex(6);
		press(180, 321);
		assertEquals(2, ClientConfig.loginIndex * -30338501);
		LoginScreenInput.setLoginIndex(24);
		ClientConfig.username = "alice";
		ClientConfig.password = "secret";
		// The username and password have to be filled, as on the form.
		press(180, 301);
		assertEquals(20, gameState());
	}

	static IndexTable world(int id, int population) {
		IndexTable world = new IndexTable();
		world.id = id * -471233289;
		world.population = population * 66090523;
		world.activity = "";
		return world;
	}

	static int[] ids() {
		int[] ids = new int[IndexTable.worlds.length];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = IndexTable.worlds[i].id * -811010873;
		}
		return ids;
	}

	@Test
	void theWorldListSortsByPopulation() {
		// Column 1 is the population; an offline world (-1) counts as the fullest when the order
		// is descending (2001), and as the emptiest when ascending.
		IndexTable.worlds = new IndexTable[] { world(1, 50), world(2, -1), world(3, 200), world(4, 7) };
		// Ascending: -1, 7, 50, 200 gives ids 2, 4, 1, 3.
		ErrorWrapper.processRange(0, 3, 1, true, -1, true, (byte) 0);
		org.junit.jupiter.api.Assertions.assertArrayEquals(new int[] { 2, 4, 1, 3 }, ids());
		// Descending: the offline world first, then 200, 50, 7.
		ErrorWrapper.processRange(0, 3, 1, false, -1, true, (byte) 0);
		org.junit.jupiter.api.Assertions.assertArrayEquals(new int[] { 2, 3, 1, 4 }, ids());
	}

	@Test
	void theWorldListSortsByHighRisk() {
		// Column 7 puts high-risk worlds after the others when ascending and before them when
		// descending; the id breaks ties.
		IndexTable.worlds = new IndexTable[] { world(1, 0), world(2, 0), world(3, 0), world(4, 0) };
		// Flags are stored through their write multiplier.
		IndexTable.worlds[0].flags = IndexTable.HIGH_RISK * -966262419;
		IndexTable.worlds[2].flags = IndexTable.HIGH_RISK * -966262419;
		// Ascending: plain worlds 2, 4, then high-risk 1, 3, each pair in id order.
		ErrorWrapper.processRange(0, 3, 7, true, 0, true, (byte) 0);
		org.junit.jupiter.api.Assertions.assertArrayEquals(new int[] { 2, 4, 1, 3 }, ids());
		ErrorWrapper.processRange(0, 3, 7, false, 0, true, (byte) 0);
		org.junit.jupiter.api.Assertions.assertArrayEquals(new int[] { 1, 3, 2, 4 }, ids());
	}

	/** The world list as its web address serves it. */
	static byte[] worldList() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// A short count leads; each world is a short id, int flags, host and activity as
		// 0-terminated strings, a byte location and a short population.
		out.writeShort(2);
		out.writeShort(301);
		out.writeInt(IndexTable.MEMBERS);
		out.write("w301.example.test\0".getBytes(StandardCharsets.ISO_8859_1));
		out.write("Trade\0".getBytes(StandardCharsets.ISO_8859_1));
		out.writeByte(1);
		out.writeShort(123);
		out.writeShort(302);
		out.writeInt(0);
		out.write("w302.example.test\0".getBytes(StandardCharsets.ISO_8859_1));
		out.write("\0".getBytes(StandardCharsets.ISO_8859_1));
		out.writeByte(0);
		// Written as ff ff and read back as population -1.
		out.writeShort(-1);
		byte[] list = bytes.toByteArray();
		ByteArrayOutputStream whole = new ByteArrayOutputStream();
		// The list goes behind its byte length as an int.
		new DataOutputStream(whole).writeInt(list.length);
		whole.write(list);
		return whole.toByteArray();
	}

	@Test
	void theWorldListIsFetchedAndAWorldChosen() throws Exception {
		byte[] body = worldList();
		// Port 0 picks a free port; the socket listens on loopback only.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread web = new Thread(() -> {
				try (Socket socket = server.accept()) {
					InputStream in = socket.getInputStream();
					int last = 0;
					// Reads the request up to the blank line ending its headers, ignoring \r, so
					// the reply goes out only after the whole request.
					for (int b; (b = in.read()) != -1; ) {
						if (b == '\n' && last == '\n') {
							break;
						}
						if (b != '\r') {
							last = b;
						}
					}
					OutputStream out = socket.getOutputStream();
					out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
					out.write(body);
					out.flush();
				} catch (Exception e) {
				}
			});
			// A daemon, so a thread still blocked in accept does not keep the JVM alive.
			web.setDaemon(true);
			web.start();
			SampleResampler.sharedSink = new UrlConnector(false, 1);
			IndexTable.listUrl = "http://127.0.0.1:" + server.getLocalPort() + "/worldlist.ws";
			// Cleared so fetchWorlds starts a new request.
			IndexTable.listRequest = null;
			boolean loaded = false;
			long deadline = System.currentTimeMillis() + 5000L;
			// fetchWorlds returns false until the reply is in; it is polled for up to five
			// seconds.
			while (!loaded && System.currentTimeMillis() < deadline) {
				loaded = IndexTable.fetchWorlds((byte) 0);
				Thread.sleep(5L);
			}
			assertTrue(loaded);
		}
		assertEquals(2, IndexTable.worldCount * -1377435101);
		IndexTable first = IndexTable.worlds[0];
		assertEquals(301, first.id * -811010873);
		assertEquals("w301.example.test", first.host);
		assertEquals("Trade", first.activity);
		assertEquals(123, first.population * 353989651);
		assertEquals(1, first.location * -1477016689);
		assertTrue(first.isMembers(0));
		assertEquals(-1, IndexTable.worlds[1].population * 353989651);

		// On world select, a press on the hovered world's cell chooses it.
		ClientConfig.worldSelectOpen = true;
		ClientConfig.hoveredWorld = 1 * -1853648093;
		// The press picks the hovered world, index 1, whose id and host become the client's.
		LoginScreenInput.clickWorldSelect(400, 300, 0);
		assertSame(IndexTable.worlds[1], IndexTable.currentWorld);
		assertEquals(302, client.worldId * -98902411);
		assertEquals("w302.example.test", client.loginHost, "the login goes to the chosen world's host");
		assertFalse(ClientConfig.worldSelectOpen);
	}
}
