package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Opens TLS sessions with a server, through the client's TLS socket factory (SslFactories).
 */
public class SessionContext {

	/** The host and port of the last session opened. */
	String host;
	int port;

	SessionContext() {
	}

	/** Opens a session with host:port (one attempt, no connect timeout). */
	Session prepare(String host, int port) {
		return open(this, 1, port, 0, host, (byte) 2);
	}

	/**
	 * Opens a session with host:port: up to attempts connects, each with the connect timeout in
	 * milliseconds (0 waits as long as the platform does); null when none succeeds.
	 */
	static Session open(SessionContext context, int attempts, int port, int timeout, String host, byte guard) {
		// The host and port are stored even when every attempt fails.
		context.host = host;
		context.port = port;
		for (int attempt = 0; attempt < attempts; attempt++) {
			Socket socket = null;
			try {
				socket = SslFactories.getSocketFactory(0).createSocket();
				socket.connect(new InetSocketAddress(host, port), timeout);
				return new Session((javax.net.ssl.SSLSocket) socket);
			} catch (IOException e) {
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException closing) {
					}
				}
			}
		}
		// Also the result when attempts is 0 or less, with no connection tried.
		return null;
	}
}
