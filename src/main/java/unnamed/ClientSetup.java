package unnamed;

import java.net.URL;

/**
 * One HTTP request made by a DownloadWorker: the URL, and once the worker has run it, the body
 * and the status. The loaders hold it while it is in flight and poll isDone.
 */
public class ClientSetup {

	/** The status when none could be read (-1, read * 1053060671). */
	static int defaultCode = 1625521729;
	/** What an unsupported protocol or a failed connection leaves in status. */
	static int errorStatus = 1;

	final URL url;
	/** The response body, or null when it could not be read. */
	volatile byte[] body;
	/** The HTTP status (written * 1365391681); 0 until the response is read. */
	volatile int statusCode;
	/** Non-zero when the request failed before a response. */
	volatile int status;

	ClientSetup(URL url) {
		this.url = url;
	}

	/** Whether the worker is through with the request (answered or failed). */
	public boolean isDone(byte guard) {
		// Either field ends the wait; status tells a failure from an answer.
		return this.statusCode != 0 || this.status != 0;
	}

	/** The body once done; null while in flight or when the request failed. */
	public byte[] getBytes(int guard) {
		// This is null while in flight as well as after a failure.
		return this.isDone((byte) 0) ? this.body : null;
	}

	/** Moves the client to another game state (5 loading, 10 title, 20 login, 25 map load, 30 game...). */
	static void setGameState(int state, int guard) {
		// It writes only on a change, comparing the read value since the field is stored
		// multiplied.
		if (state != client.gameState * 1412765109) {
			client.gameState = state * 699986077;
		}
	}
}
