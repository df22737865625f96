// Stand-in for the browser that holds the applet (the page's window as netscape.javascript.JSObject sees it):
// a plain one that keeps the scripts it is given and the cookies they set, and keeps and logs the calls of the page's
// functions with their arguments.
package standin;

import java.applet.Applet;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import netscape.javascript.JSObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The window of one applet's page: eval keeps each script and runs `document.cookie="..."`; call keeps the call. */
public final class StandInBrowser extends JSObject {
	private static final Logger log = LoggerFactory.getLogger(StandInBrowser.class);
	private static final Map<Applet, StandInBrowser> WINDOWS = new WeakHashMap<>();
	private static final Pattern COOKIE = Pattern.compile("^document\\.cookie=\"(.*)\"$", Pattern.DOTALL);

	private final List<String> scripts = new ArrayList<>();
	private final Map<String, String> cookies = new LinkedHashMap<>();

	public static synchronized StandInBrowser windowOf(Applet applet) {
		return WINDOWS.computeIfAbsent(applet, a -> new StandInBrowser());
	}

	@Override
	public synchronized Object eval(String script) {
		scripts.add(script);
		Matcher m = COOKIE.matcher(script);
		if (m.matches()) {
			setCookie(m.group(1));
		}
		// Always null, where a browser's eval gives the script's value.
		return null;
	}

	/** Kept (and logged) as the call reads: the function's name and its arguments, "openjs(http://127.0.0.1/create.ws)". */
	@Override
	public synchronized Object call(String methodName, Object... args) {
		StringJoiner call = new StringJoiner(", ", methodName + "(", ")");
		for (Object arg : args == null ? new Object[0] : args) {
			call.add(String.valueOf(arg));
		}
		log.info("call {}", call);
		scripts.add(call.toString());
		// Always null, where a browser gives the function's result.
		return null;
	}

	/** A cookie string as a browser takes it: name=value, then attributes; Max-Age=0 deletes it. */
	private void setCookie(String cookie) {
		String[] parts = cookie.split(";");
		int eq = parts[0].indexOf('=');
		if (eq < 0) {
			return;
		}
		String name = parts[0].substring(0, eq).trim();
		String value = parts[0].substring(eq + 1).trim();
		for (int i = 1; i < parts.length; ++i) {
			// Only the exact text Max-Age=0 deletes; a browser also deletes for a negative Max-Age
			// or a past Expires.
			if (parts[i].trim().equalsIgnoreCase("Max-Age=0")) {
				cookies.remove(name);
				return;
			}
		}
		cookies.put(name, value);
	}

	/** The page's cookies as document.cookie reads them: "name=value; name2=value2". */
	public synchronized String getCookie() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : cookies.entrySet()) {
			if (sb.length() > 0) {
				sb.append("; ");
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}

	public synchronized List<String> getScripts() {
		return new ArrayList<>(scripts);
	}
}
