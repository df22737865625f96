/*
 * Checks that BitFlagSet.saveSettingsCookie writes the settings cookie through the browser bridge,
 * and that an empty value expires it. setUp builds a client without running its constructor and
 * installs callbacks. It gives the client a stub whose parameters and applet context stand for the
 * page, then takes the StandInBrowser window for that client. The test reads back the cookie and
 * the scripts that window recorded.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInAppletContext;
import standin.StandInBrowser;
import standin.StandInCallbacks;

/**
 * The browser bridge (JsBridge) and the settings cookie, against the stand-in browser.
 */
class BrowserBridgeTest {

	client game;

	StandInBrowser browser;

	@BeforeEach
	void setUp() throws Exception {
		// allocateInstance runs no constructor, so the client starts uninitialised; the stub set
		// below is what gives it a page, parameters and context.
		game = (client) DefinitionsTest.unsafe().allocateInstance(client.class);
		client.callbacks = new StandInCallbacks();
		// Static and shared by every test, so it is pointed at this test's client rather than
		// whatever an earlier test left there.
		BaseStore.gameClient = game;
		// The page's parameters: 18 the cookie name's prefix, 13 the cookie domain.
		Map<String, String> parameters = Map.of("18", "", "13", ".example.test");
		StandInAppletContext page = new StandInAppletContext();
		URL base = new URL("http://127.0.0.1/");
		game.setStub(new AppletStub() {
			public boolean isActive() {
				return true;
			}

			public URL getDocumentBase() {
				return base;
			}

			public URL getCodeBase() {
				return base;
			}

			public String getParameter(String name) {
				return parameters.get(name);
			}

			public AppletContext getAppletContext() {
				return page;
			}

			public void appletResize(int width, int height) {
			}
		});
		// The window the test reads back from: its cookie and the list of scripts run against it.
		browser = StandInBrowser.windowOf(game);
	}

	/** The cookie's write from the start: InterfaceTest; an empty value expires it. */
	@Test
	void anEmptyValueExpiresTheSettingsCookie() {
		BitFlagSet.saveSettingsCookie("abc", 0);
		assertEquals("settings=abc", browser.getCookie());
		BitFlagSet.saveSettingsCookie("", 0);
		assertEquals("", browser.getCookie());
		// Index 1 is the second recorded script, the one the empty-value save produced; it carries
		// the domain from parameter 13 and an expiry at the 1970 epoch.
		assertTrue(browser.getScripts().get(1).contains("domain=.example.test; Expires=Thu, 01-Jan-1970"), browser.getScripts().get(1));
	}
}
