package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;


import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A web config (JSON) fetched over HTTP through the client's worker (UrlConnector / DownloadWorker) fails
 * as ConfigLoader sets out (a config and its image loading from the start: InterfaceTest).
 */
class WebConfigTest {

	/** Bodies served by path; any other path is answered 404. */
	final Map<String, byte[]> pages = new ConcurrentHashMap<>();
	ServerSocket http;
	UrlConnector worker;

	@BeforeEach
	void setUp() throws IOException {
		// Port 0 lets the system pick a free port on loopback only; url() reads the chosen port
		// back.
		http = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(this::serve, "test http");
		// A daemon, so an accept still blocked at the end cannot keep the JVM running.
		thread.setDaemon(true);
		thread.start();
		worker = new UrlConnector(false, 0);
	}

	@AfterEach
	void tearDown() throws IOException {
		// The worker stops once shutdown is set and it is woken. notifyAll must hold the worker's
		// monitor, hence the synchronized block.
		worker.shutdown = true;
		synchronized (worker) {
			worker.notifyAll();
		}
		// Closing the socket makes a blocked accept throw, which ends serve's loop.
		http.close();
	}

	/** One plain HTTP/1.0 response per connection. */
	void serve() {
		while (!http.isClosed()) {
			try (Socket s = http.accept()) {
				InputStream in = s.getInputStream();
				StringBuilder line = new StringBuilder();
				// Only the request line is read, up to its '\n'. Headers are never read.
				for (int c; (c = in.read()) != -1 && c != '\n'; ) {
					line.append((char) c);
				}
				// The second token of "GET /path HTTP/1.x" is the path looked up in pages.
				String path = line.toString().split(" ")[1];
				byte[] body = pages.get(path);
				OutputStream out = s.getOutputStream();
				String head = body == null ? "HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n"
						: "HTTP/1.0 200 OK\r\nContent-Length: " + body.length + "\r\n\r\n";
				out.write(head.getBytes(StandardCharsets.ISO_8859_1));
				if (body != null) {
					out.write(body);
				}
				out.flush();
			} catch (IOException e) {
				// closed at the end of the test
			}
		}
	}

	String url(String path) {
		return "http://127.0.0.1:" + http.getLocalPort() + path;
	}

	/** Drives the loader as its owner does, until its state leaves 0 (fetching) and 1 (fetching resources). */
	int load(ConfigLoader loader, String path, String key) throws InterruptedException {
		assertEquals(true, loader.loadFromUrl(url(path), key, worker));
		// An 8-second deadline makes a stuck loader fail the test rather than hang it.
		long end = System.currentTimeMillis() + 8000;
		while (System.currentTimeMillis() < end) {
			ConfigLoader.runStateMachineStatic(loader, worker, (short) 0);
			int state = loader.getStateCode();
			if (state != 0 && state != 1) {
				return state;
			}
			Thread.sleep(5);
		}
		// On timeout the state is still 0 or 1, which none of the expected codes match.
		return loader.getStateCode();
	}

	@Test
	void aMissingPageABadDocumentOrAnUnknownKeyFails() throws Exception {
		pages.put("/noversion.json", "{\"configs\":{}}".getBytes(StandardCharsets.UTF_8));
		pages.put("/other.json", "{\"version\":2,\"configs\":{\"other\":{}}}".getBytes(StandardCharsets.UTF_8));

		assertEquals(4, load(new ConfigLoader(), "/absent.json", "main"), "no body");
		assertEquals(6, load(new ConfigLoader(), "/noversion.json", "main"), "no version");
		ConfigLoader loader = new ConfigLoader();
		assertEquals(7, load(loader, "/other.json", "main"), "no config of that key");
		assertEquals(null, loader.data);
	}
}
