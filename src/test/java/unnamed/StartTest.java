package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.runelite.api.events.FocusChanged;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInCallbacks;
import standin.StandInHost;

/**
 * The program's start, in a window (needs a display: the README runs the tests under Xvfb):
 * the stand-in host and the Launcher, through the load stages to the title screen, the host's callbacks reached and
 * the client read on each event, world select with the stand-in's worlds, a login to the chosen world's host, the
 * window's minimum size and its closing.
 */
class StartTest {

	@Test
	void startLoadsToTheTitleScreenAndShutsDown(@TempDir Path dir) throws Exception {
		// The cache goes under the temporary directory, where the final assert looks for
		// main_file_cache.dat2.
		System.setProperty("client.cachedir", dir.resolve("cache").toString());
		System.setProperty("user.home", dir.toString());
		StandInHost.main(new String[0]);

		// Loading: the stages run from the first archives to the title screen (game state 10), the bar at 100.
		waitFor(() -> client.gameState * 1412765109 == 10);
		assertEquals(100, ClientConfig.loadingPercent * 1439150157);
		assertNotNull(TitleBackground.leftHalf);

		// The start: one window holding the client, whose thread made its canvas and ticks.
		client game = (client) BaseStore.gameClient;
		Frame window = null;
		// This keeps the last visible frame. The test expects exactly one.
		for (Frame frame : Frame.getFrames()) {
			if (frame.isVisible()) {
				window = frame;
			}
		}
		assertNotNull(window);
		assertSame(game, window.getComponent(0));
		assertTrue(game.canvas.isDisplayable());
		int cycle = client.cycle;
		Thread.sleep(200);
		assertTrue(client.cycle != cycle, "the client ticks");

		// The host's side: its callbacks are the client's, a focus change reaches them, and the host reads the client.
		StandInCallbacks host = (StandInCallbacks) game.getCallbacks();
		// This is called on the test thread directly, not through the event queue.
		game.focusGained(new FocusEvent(game.canvas, FocusEvent.FOCUS_GAINED));
		assertFalse(host.getEvents(FocusChanged.class).isEmpty());
		List<String> reads = host.getReads();
		// The focus change must be the latest read the host recorded.
		assertTrue(reads.get(reads.size() - 1).startsWith("FocusChanged: game state 10, local player null at "), reads.toString());

		// World select: the world button (bottom left) opens it with the stand-in's worlds 1 and 2; the two cells stand
		// one above the other at x 338, from y 241, 19 high and 5 apart. The second is hovered and chosen.
		waitFor(() -> CollisionMap.worldButton != null);
		// The point 50,480 is near the bottom left of the 765 x 503 canvas.
		mouse(game, MouseEvent.MOUSE_PRESSED, 50, 480);
		waitFor(() -> IndexTable.worldCount * -1377435101 == 2);
		assertTrue(ClientConfig.worldSelectOpen);
		assertEquals(2, IndexTable.worlds[1].id * -811010873);
		// The second cell runs from y 241 + 19 + 5 = 265 to 284, so 274 is inside it. x 380 lies
		// right of 338.
		mouse(game, MouseEvent.MOUSE_MOVED, 380, 274);
		waitFor(() -> ClientConfig.hoveredWorld * -1369164661 == 1);
		mouse(game, MouseEvent.MOUSE_PRESSED, 380, 274);
		waitFor(() -> IndexTable.currentWorld != null);
		assertEquals(2, client.worldId * -98902411);
		assertEquals("127.0.0.1", client.loginHost);

		// Login: "Existing User", a name, Enter, a password, Enter: the chosen world's login server answers (the
		// stand-in host has no accounts: refused).
		waitFor(() -> !ClientConfig.worldSelectOpen);
		mouse(game, MouseEvent.MOUSE_PRESSED, 462, 291);
		waitFor(() -> ClientConfig.loginIndex * -30338501 == 2);
		type(game, "alice\npw\n");
		waitFor(() -> Strings.invalidLoginLine1.equals(ClientConfig.messageLine1));
		assertEquals(10, client.gameState * 1412765109);

		// A window made smaller than the applet keeps the canvas at the applet's size.
		window.setSize(600, 400);
		Thread.sleep(500);
		assertEquals(765, game.canvas.getWidth());
		assertEquals(503, game.canvas.getHeight());

		// Closing the window: it goes at once, the loop ends and the disk cache stays behind for the next start.
		long closing = System.currentTimeMillis();
		Frame closed = window;
		// invokeAndWait runs the close on the event thread and waits for it. The timing below
		// checks that the handler returns within a second.
		EventQueue.invokeAndWait(() -> closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
		assertTrue(System.currentTimeMillis() - closing < 1000, "the event thread is not held");
		assertFalse(window.isVisible());
		// The join waits at most 10 seconds. The next line fails if the loop is still running.
		game.clientThread.join(10000);
		assertFalse(game.clientThread.isAlive());
		assertTrue(new File(dir.toFile(), "cache/main_file_cache.dat2").length() > 0);
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Once the 60 second deadline passes, the last check fails with the condition still false.
		long deadline = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	static void mouse(client game, int id, int x, int y) {
		// A press carries button 1 both as a modifier and as the button. Moves carry neither.
		game.canvas.dispatchEvent(new MouseEvent(game.canvas, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0, x, y, 1, false, id == MouseEvent.MOUSE_PRESSED ? MouseEvent.BUTTON1 : MouseEvent.NOBUTTON));
	}

	/** Types text on the canvas: a newline is a press of Enter. */
	static void type(client game, String text) throws InterruptedException {
		for (char ch : text.toCharArray()) {
			long when = System.currentTimeMillis();
			if (ch == '\n') {
				// Enter goes as KEY_PRESSED with VK_ENTER. Every other character is KEY_TYPED,
				// which AWT requires to have VK_UNDEFINED.
				game.canvas.dispatchEvent(new KeyEvent(game.canvas, KeyEvent.KEY_PRESSED, when, 0, KeyEvent.VK_ENTER, '\n'));
			} else {
				game.canvas.dispatchEvent(new KeyEvent(game.canvas, KeyEvent.KEY_TYPED, when, 0, KeyEvent.VK_UNDEFINED, ch));
			}
			// The 40 ms between keys lets each key be handled in turn.
			Thread.sleep(40);
		}
	}
}
