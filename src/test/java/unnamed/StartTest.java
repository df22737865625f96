package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.FocusEvent;
import java.io.File;
import java.nio.file.Path;

import net.runelite.api.events.FocusChanged;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.PlaceholderCache;
import standin.StandInCallbacks;
import standin.StandInUpdateServer;

/**
 * Jobs 1, 2 and 27 from the program's start, in a window (needs a display: the README runs the tests under Xvfb):
 * the Launcher against the stand-in update server, through the load stages to the title screen, the host's
 * callbacks reached, and a clean shutdown.
 */
class StartTest {

	@Test
	void startLoadsToTheTitleScreenAndShutsDown(@TempDir Path dir) throws Exception {
		try (StandInUpdateServer server = new StandInUpdateServer(0, 1, PlaceholderCache.build())) {
			System.setProperty("client.port", Integer.toString(server.getPort()));
			System.setProperty("client.cachedir", dir.resolve("cache").toString());
			System.setProperty("user.home", dir.toString());
			Launcher.main(new String[0]);

			// Loading: the stages run from the first archives to the title screen (game state 10), the bar at 100.
			long deadline = System.currentTimeMillis() + 60000;
			while (client.gameState * 1412765109 != 10 && System.currentTimeMillis() < deadline) {
				Thread.sleep(50);
			}
			assertEquals(10, client.gameState * 1412765109);
			assertEquals(100, ClientConfig.loadingPercent * 1439150157);
			assertTrue(server.getServed().contains("255/255"));
			assertTrue(server.getServed().contains("2/0"), "the fonts' sprites are fetched");
			assertNotNull(TitleBackground.leftHalf);

			// The start: one window holding the client, whose thread made its canvas and ticks.
			client game = (client) BaseStore.gameClient;
			Frame window = null;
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

			// The host's side: its callbacks are the client's, and a focus change reaches them.
			StandInCallbacks host = (StandInCallbacks) game.getCallbacks();
			game.focusGained(new FocusEvent(game.canvas, FocusEvent.FOCUS_GAINED));
			assertFalse(host.getEvents(FocusChanged.class).isEmpty());

			// A window made smaller than the applet keeps the canvas at the applet's size.
			window.setSize(600, 400);
			Thread.sleep(500);
			assertEquals(765, game.canvas.getWidth());
			assertEquals(503, game.canvas.getHeight());

			// Closing the window: it goes at once, the loop ends and the disk cache stays behind.
			long closing = System.currentTimeMillis();
			Frame closed = window;
			EventQueue.invokeAndWait(() -> closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
			assertTrue(System.currentTimeMillis() - closing < 1000, "the event thread is not held");
			assertFalse(window.isVisible());
			game.clientThread.join(10000);
			assertFalse(game.clientThread.isAlive());
			assertTrue(new File(dir.toFile(), "cache/main_file_cache.dat2").length() > 0);
		}
	}
}
