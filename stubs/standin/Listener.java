// Part of the stand-ins (not of the program): the listening socket the stand-in servers share, on this machine only,
// each connection served on a daemon thread of its own.
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class Listener {
	private static final Logger log = LoggerFactory.getLogger(Listener.class);

	private Listener() {
	}

	/** Listens on port (0: any free one) of this machine; each connection goes to serve on a thread named name + " client". */
	static ServerSocket listen(int port, String name, Consumer<Socket> serve) throws IOException {
		ServerSocket socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		daemon(name, () -> {
			while (!socket.isClosed()) {
				try {
					Socket client = socket.accept();
					daemon(name + " client", () -> serve.accept(client));
				} catch (IOException e) {
					if (!socket.isClosed()) {
						log.warn("accept failed", e);
					}
				}
			}
		});
		return socket;
	}

	private static void daemon(String name, Runnable work) {
		Thread thread = new Thread(work, name);
		thread.setDaemon(true);
		thread.start();
	}
}
