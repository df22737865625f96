package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInHost;

/**
 * After the login, from the README's start (StandInHost, then the Launcher): a wrong password is refused and shown;
 * the account of the setting logs in, the game connection flushes what the client queued and reads what the stand-in
 * game server sends: the root interface, the region and the local player, then a player update each tick; the host
 * draws with the client and reads its camera and views.
 */
class GameConnectionTest {

	@Test
	void anAccountLogsInAndTheGameComesIn(@TempDir Path dir) throws Exception {
		// The host reads these properties at its start, so they are set before main; the temp dir
		// keeps the cache and home apart from the user's.
		System.setProperty("client.cachedir", dir.resolve("cache").toString());
		System.setProperty("user.home", dir.toString());
		System.setProperty("standin.accounts", "alice:secret");
		// The start tile, x then y.
		System.setProperty("standin.start", "1632,1640");
		StandInHost.main(new String[0]);
		client game = (client) BaseStore.gameClient;
		// 10 is the title screen and 30 the game, as the waits below name them.
		await(() -> client.gameState * 1412765109 == 10, "the title screen");

		logIn(game, "alice", "wrong");
		await(() -> Strings.invalidLoginLine1.equals(ClientConfig.messageLine1), "the refusal shown");
		// A refused login stays on the title screen.
		assertEquals(10, client.gameState * 1412765109);

		// The form stays open: a click on the password field, the wrong password taken back, the right one typed.
		int centre = ColorUtil.boxCenterX * 299977365;
		click(game, centre - 100, 260);
		// Five backspaces take back the five letters of "wrong".
		type(game, "\b\b\b\b\bsecret\n");
		// The player update may be the last packet or the one before it, so both are checked.
		await(() -> client.gameState * 1412765109 == 30 && Bounds.cachedBounds != null && (client.packetWriter.lastPacket == EntryKind.TYPE_5 || client.packetWriter.previousPacket == EntryKind.TYPE_5),
				"the game, its local player and a player update");
		assertEquals(PlaceholderCacheRoot.ID, client.rootInterface * 1230015341);
		assertEquals(1, client.localPlayerIndex * -968136727);
		Player local = Bounds.cachedBounds;
		int baseX = FileStore2.world.baseX * -1803587969;
		int baseY = FileStore2.world.baseY * 1957453421;
		// The base is the start's 8-tile chunk less 48: (1632 >> 3) * 8 - 48 = 1584, and 1592 for
		// y.
		assertEquals((1632 >> 3) * 8 - 48, baseX);
		assertEquals((1640 >> 3) * 8 - 48, baseY);
		// Local units are 128 a tile, plus 64 for the tile's centre: (1632 - 1584) * 128 + 64 =
		// 6208.
		assertEquals((1632 - baseX) * 128 + 64, local.x * 303437413);
		assertEquals((1640 - baseY) * 128 + 64, local.y * -1160761169);
		// The camera follows in the tick's step after the packets: the test may read between the two.
		await(() -> local.x * 303437413 == client.baseX * 211847097, "the camera follows the local player");
		assertNotNull(SlotMatcher.friendListManager);
		assertNotNull(client.offers[0]);
		assertEquals(0, client.packetWriter.pendingBytes, "what the client queued went out");

		// The frame is drawn each cycle, and the game goes on.
		int cycle = client.cycle;
		// Three seconds span several cycles, so an unchanged count means no frames are drawn.
		Thread.sleep(3000);
		assertTrue(client.cycle != cycle);
		assertEquals(30, client.gameState * 1412765109);
		assertTrue(((standin.StandInAppletContext) game.getAppletContext()).getShown().isEmpty(), "no error page");

		// The host's draw hook ran with the frames; on an event it reads the camera, the 3D view and the minimap: the
		// player's tile is at the centre of the viewport (the placeholder root's, at 4,4).
		standin.StandInCallbacks host = (standin.StandInCallbacks) game.getCallbacks();
		assertTrue(host.getFrames() > 0);
		// The focus event makes the host take a reading.
		game.focusGained(new java.awt.event.FocusEvent(game.canvas, java.awt.event.FocusEvent.FOCUS_GAINED));
		String read = host.getReads().get(host.getReads().size() - 1);
		// A 512x334 viewport at 4,4 has its centre at 4 + 256 = 260 and 4 + 167 = 171.
		assertTrue(read.contains("scale 512, viewport 4,4 512x334") && read.contains("tile on the canvas Point(x=260, y=171)"), read);
		game.stop();
		game.destroy();
	}

	/** On the welcome box, "Existing User", then the name and password typed, Enter. */
	static void logIn(client game, String username, String password) throws InterruptedException {
		// The box's place is known once the title screen is drawn: a click before lands on "New User".
		await(() -> ClientConfig.boxX != 0, "the title screen drawn");
		// Clicked again while the title screen is not yet taking clicks, as a user would.
		long deadline = System.currentTimeMillis() + 60000;
		// Clicks are repeated until the form opens, for a minute at most.
		while (!LoginScreenInput.formOpen() && System.currentTimeMillis() < deadline) {
			click(game, ClientConfig.boxX * -1677396459 + 180 + 80, 291);
			Thread.sleep(400);
		}
		await(LoginScreenInput::formOpen, "the login form");
		type(game, username + "\t" + password + "\n");
	}

	static void click(client game, int x, int y) throws InterruptedException {
		click(game, x, y, MouseEvent.BUTTON1);
	}

	static void click(client game, int x, int y, int button) throws InterruptedException {
		long now = System.currentTimeMillis();
		// AWT marks a button 3 press with META_DOWN_MASK.
		int modifiers = button == MouseEvent.BUTTON3 ? java.awt.event.InputEvent.META_DOWN_MASK : 0;
		// The pointer moves first so the client sees it there before the press.
		game.canvas.dispatchEvent(new MouseEvent(game.canvas, MouseEvent.MOUSE_MOVED, now, 0, x, y, 0, false, MouseEvent.NOBUTTON));
		game.canvas.dispatchEvent(new MouseEvent(game.canvas, MouseEvent.MOUSE_PRESSED, now, modifiers, x, y, 1, false, button));
		game.canvas.dispatchEvent(new MouseEvent(game.canvas, MouseEvent.MOUSE_RELEASED, now, modifiers, x, y, 1, false, button));
		Thread.sleep(100);
	}

	static void type(client game, String text) throws InterruptedException {
		for (char c : text.toCharArray()) {
			// Characters other than tab, Enter and backspace carry no key code; they reach the
			// client through KEY_TYPED.
			int code = c == '\t' ? KeyEvent.VK_TAB : c == '\n' ? KeyEvent.VK_ENTER : c == '\b' ? KeyEvent.VK_BACK_SPACE : KeyEvent.VK_UNDEFINED;
			long now = System.currentTimeMillis();
			game.canvas.dispatchEvent(new KeyEvent(game.canvas, KeyEvent.KEY_PRESSED, now, 0, code, c));
			game.canvas.dispatchEvent(new KeyEvent(game.canvas, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, c));
			game.canvas.dispatchEvent(new KeyEvent(game.canvas, KeyEvent.KEY_RELEASED, now, 0, code, c));
			Thread.sleep(40);
		}
	}

	/** Waits for the condition (a minute at most), judged once a look: a frame read while drawn may differ the next. */
	static void await(BooleanSupplier condition, String what) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 60000;
		boolean met;
		// The result is kept so the assertion judges the same look that ended the loop.
		while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
		}
		assertTrue(met, what);
	}

	static final class PlaceholderCacheRoot {
		static final int ID = standin.PlaceholderCache.ROOT_INTERFACE;
	}
}
