/*
 * Static helpers let an applet run JavaScript in the page that holds it, looking up the page
 * window through JSObject.getWindow on every call. The eval variants run a script string. The call
 * variants invoke a named function with an argument array and return its result. The two checked
 * variants catch RuntimeException and rethrow it through ErrorWrapper.wrap with a fixed label.
 */
package unnamed;

import java.applet.Applet;

import netscape.javascript.JSObject;

public class JsBridge {

	public static void evalScript(Applet applet, String script) throws Throwable {
		JSObject.getWindow(applet).eval(script);
	}

	public static void evalScriptChecked(Applet applet, String script, int dummy) throws Throwable {
		try {
			JSObject.getWindow(applet).eval(script);
		}
		catch (RuntimeException e) {
			// Only RuntimeException is caught, so other throwables pass through unchanged.
			throw ErrorWrapper.wrap(e, "bt.af(" + ')');
		}
	}

	public static void runScript(Applet applet, String script) throws Throwable {
		JSObject.getWindow(applet).eval(script);
	}

	public static void executeScript(Applet applet, String script) throws Throwable {
		JSObject.getWindow(applet).eval(script);
	}

	public static void invokeScript(Applet applet, String script) throws Throwable {
		JSObject.getWindow(applet).eval(script);
	}

	// Static helper only; never instantiated.
	JsBridge() throws Throwable {
		// Throwing here makes any construction attempt fail.
		throw new Error();
	}

	public static void evaluateScript(Applet applet, String script) throws Throwable {
		JSObject.getWindow(applet).eval(script);
	}

	public static Object callFunctionChecked(Applet applet, String script, Object[] args, byte dummy) throws Throwable {
		try {
			// The script string is used as the function name on the window object, and args are
			// passed as its arguments.
			return JSObject.getWindow(applet).call(script, args);
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.aw(" + ')');
		}
	}

	public static Object callFunction(Applet applet, String script, Object[] args) throws Throwable {
		// Unlike callFunctionChecked, runtime failures propagate here without wrapping.
		return JSObject.getWindow(applet).call(script, args);
	}

	public static Object callFunctionQuiet(Applet applet, String script, Object[] args) throws Throwable {
		return JSObject.getWindow(applet).call(script, args);
	}

}
