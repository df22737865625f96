// Stand-in for the browser's side of netscape.javascript (JDK 17's jdk.jsobject lacks getWindow(Applet));
// it compiles and runs with jdk.jsobject left out of the module graph (--limit-modules java.se,jdk.unsupported).
package netscape.javascript;

import java.applet.Applet;

import standin.StandInBrowser;

/** A JavaScript object of the page that holds the applet. */
public abstract class JSObject {
	protected JSObject() {
	}

	public abstract Object call(String methodName, Object... args);

	public abstract Object eval(String script);

	/** The window of the page that holds the applet: here, the stand-in browser's window for it. */
	public static JSObject getWindow(Applet applet) {
		// Never throws, even for a null applet, where the browser plug-in's getWindow throws
		// JSException for one.
		return StandInBrowser.windowOf(applet);
	}
}
