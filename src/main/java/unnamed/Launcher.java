package unnamed;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The program's start: what a host does for an applet, in the fewest steps. It makes the window,
 * hands the client a stub whose page is on this machine (settings come from system properties
 * client.&lt;name&gt;, see client.setting), the stand-in page and the stand-in host's callbacks,
 * which are its draw callbacks too (the host draws nothing over the client's frame), then starts it.
 */
public final class Launcher {

	private Launcher() {
	}

	public static void main(String[] args) throws MalformedURLException {
		// The page is on the loopback address, so the stub's document and code base point at this
		// machine.
		client game = start(new URL("http://127.0.0.1/"));
		Frame window = new Frame(Archives2.current.name);
		window.setLayout(new BorderLayout());
		window.add(game, BorderLayout.CENTER);
		// The 16 x 39 extra pixels leave room for the frame's borders and title bar around the
		// client's area.
		window.setSize(client.APPLET_WIDTH + 16, client.APPLET_HEIGHT + 39);
		window.addWindowListener(new WindowAdapter() {
			/**
			 * The window goes at once; the client is stopped off the event thread, since
			 * destroy waits there for the client's loop to end.
			 */
			@Override
			public void windowClosing(WindowEvent e) {
				window.setVisible(false);
				new Thread(() -> {
					game.stop();
					game.destroy();
					window.dispose();
				}, "shutdown").start();
			}
		});
		window.setVisible(true);
		// The window is shown first, then init and start run in the order an applet host uses.
		game.init();
		game.start();
	}

	/** The client with its stub and host set, not yet started. */
	static client start(URL page) {
		standin.StandInAppletContext context = new standin.StandInAppletContext();
		client game = new client();
		standin.StandInCallbacks host = new standin.StandInCallbacks(game);
		// Set before init so the client has its host callbacks from the start.
		client.callbacks = host;
		client.drawCallbacks = host;
		// Must be set before init: Applet.getParameter goes through the stub.
		game.setStub(new AppletStub() {
			@Override
			public boolean isActive() {
				return true;
			}

			@Override
			public URL getDocumentBase() {
				return page;
			}

			@Override
			public URL getCodeBase() {
				return page;
			}

			/** The page's parameters are the settings: the system properties client.NAME. */
			@Override
			public String getParameter(String name) {
				// A property that is not set gives null, as a missing applet parameter does.
				return System.getProperty("client." + name);
			}

			@Override
			public AppletContext getAppletContext() {
				return context;
			}

			@Override
			public void appletResize(int width, int height) {
			}
		});
		return game;
	}
}
