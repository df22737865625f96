package unnamed;

import java.io.IOException;

import javax.net.ssl.SSLSocket;

/**
 * A TLS session with a server (SessionContext.open): its socket, and the session's state as
 * SSLSessionHolder keeps it once the handshake is done.
 */
public class Session {

	final SSLSocket socket;
	final SSLSessionHolder holder = new SSLSessionHolder();

	Session(SSLSocket socket) throws IOException {
		this.socket = socket;
		// The handshake runs in the constructor, so a failed handshake throws IOException and no
		// Session is made.
		socket.startHandshake();
		this.holder.session = socket.getSession();
	}
}
