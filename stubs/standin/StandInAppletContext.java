// Stand-in for the browser page that hosts the applet (java.applet.AppletContext): it keeps the documents the
// client asks it to show (the page reload, the error pages error_game_<code>.ws) and the status line, and logs them.
// No browser is rebuilt: images and audio clips are not fetched, and the page holds no other applets.
package standin;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StandInAppletContext implements AppletContext {
	private static final Logger log = LoggerFactory.getLogger(StandInAppletContext.class);

	private final List<URL> shown = new ArrayList<>();
	private final Map<String, InputStream> streams = new HashMap<>();

	@Override
	public synchronized void showDocument(URL url) {
		showDocument(url, "_self");
	}

	@Override
	public synchronized void showDocument(URL url, String target) {
		log.info("page asked to show {} ({})", url, target);
		shown.add(url);
	}

	/** The documents shown so far, oldest first. */
	public synchronized List<URL> getShown() {
		return new ArrayList<>(shown);
	}

	@Override
	public void showStatus(String text) {
		log.debug("status {}", text);
	}

	@Override
	public AudioClip getAudioClip(URL url) {
		return null;
	}

	@Override
	public Image getImage(URL url) {
		return null;
	}

	@Override
	public Applet getApplet(String name) {
		return null;
	}

	@Override
	public Enumeration<Applet> getApplets() {
		// Empty, even of the calling applet, which a browser's context lists among the page's
		// applets.
		return Collections.emptyEnumeration();
	}

	@Override
	public synchronized void setStream(String key, InputStream stream) {
		streams.put(key, stream);
	}

	@Override
	public synchronized InputStream getStream(String key) {
		return streams.get(key);
	}

	@Override
	public synchronized Iterator<String> getStreamKeys() {
		return new ArrayList<>(streams.keySet()).iterator();
	}
}
