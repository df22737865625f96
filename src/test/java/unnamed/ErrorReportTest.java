package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInAppletContext;
import standin.StandInCallbacks;

/**
 * A caught error is reported as the code sets out: wrapped with the tags of the methods
 * it passed, handed to the host, and a crash shows the error page once.
 */
class ErrorReportTest {

	StandInCallbacks host;

	client game;

	@BeforeEach
	void setUp() throws Exception {
		// allocateInstance builds the client without running its constructor; the tests need only
		// the static fields set next.
		game = (client) DefinitionsTest.unsafe().allocateInstance(client.class);
		host = new StandInCallbacks();
		client.callbacks = host;
		// These fields are static, so each test sets them again before it runs.
		BaseStore.gameClient = game;
	}

	@Test
	void aCaughtErrorIsWrappedWithItsPathAndHandedToTheHost() {
		// A missing cache entry with a check other than the one that allows it throws, wrapped
		// with the method's tag.
		RuntimeException error = assertThrows(RuntimeException.class, () -> MapElement.clearCacheEntry(-5, 0));
		WrappedException wrapped = assertInstanceOf(WrappedException.class, error);
		assertInstanceOf(IllegalStateException.class, wrapped.getCause());
		assertEquals("ha.aq()", wrapped.tags);

		// Wrapped again on the way out: the same error, the outer tag appended.
		assertSame(wrapped, ErrorWrapper.wrap(wrapped, "outer()"));
		assertEquals("ha.aq() | outer()", wrapped.tags);

		// Reported: the host gets the error the wrapping stood for.
		PathInterpolator.logClientError(null, wrapped, 0);
		List<Throwable> errors = host.getErrors();
		assertEquals(1, errors.size());
		assertSame(wrapped.getCause(), errors.get(0));
	}

	@Test
	void aScriptErrorIsHandedToTheHost() {
		// An opcode no group knows ends the script; the error goes the same way as the others.
		ScriptStack.runScript(ScriptInterpreterTest.event(), ScriptInterpreterTest.script(new int[] {9999, 21}, new int[2]), 1000, 500, (byte) 0);
		List<Throwable> errors = host.getErrors();
		assertEquals(1, errors.size());
		assertEquals("opcode 9999", errors.get(0).getMessage());
	}

	@Test
	void aCrashShowsItsErrorPageOnce() throws Exception {
		StandInAppletContext page = new StandInAppletContext();
		// The error page's URL is this base plus "error_game_", the reason and ".ws".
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
				return null;
			}

			public AppletContext getAppletContext() {
				return page;
			}

			public void appletResize(int width, int height) {
			}
		});
		ClientApplet.reportErrorStatic(game, "crash", 0);
		// The second report of the same crash shows no second page.
		ClientApplet.reportErrorStatic(game, "crash", 0);
		assertEquals(List.of(new URL("http://127.0.0.1/error_game_crash.ws")), page.getShown());
	}
}
