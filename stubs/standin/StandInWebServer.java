// Stand-in for the game's web server, which can't be had here: a plain HTTP/1.0 one on this machine that answers each
// GET with the body it was given for that path, else with the file of that path in the folder it serves, if any (404
// for any other path). StandInHost gives it the world list (/worldlist.ws, built by worldList from the setting
// standin.worlds) and the folder of the setting standin.web (the web config's JSON and images).
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StandInWebServer implements Closeable {
	private static final Logger log = LoggerFactory.getLogger(StandInWebServer.class);

	private final ServerSocket socket;
	private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
	private volatile java.io.File folder;

	/** Serves on port (0: any free one) of this machine. */
	public StandInWebServer(int port) throws IOException {
		socket = Listener.listen(port, "stand-in web server", this::serve);
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	/** From now on a GET of path (such as "/worldlist.ws") is answered with body. */
	public void put(String path, byte[] body) {
		bodies.put(path, body);
	}

	/** From now on a GET of a path no body was given for is answered with the folder's file of that path. */
	public void serve(java.io.File folder) {
		this.folder = folder;
	}

	/** The folder's file of a path, or null when there is none (or the path leaves the folder). */
	private byte[] file(String path) throws IOException {
		if (folder == null || path.contains("..")) {
			return null;
		}
		java.io.File file = new java.io.File(folder, path);
		return file.isFile() ? java.nio.file.Files.readAllBytes(file.toPath()) : null;
	}

	@Override
	public void close() throws IOException {
		socket.close();
	}

	/** One request: its first line names the path (a query is not part of it), the headers up to a blank line are skipped. */
	private void serve(Socket client) {
		try (client) {
			BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
			String[] request = String.valueOf(in.readLine()).split(" ");
			for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
			}
			String path = request.length > 1 ? request[1].replaceFirst("\\?.*", "") : "";
			byte[] body = "GET".equals(request[0]) ? bodies.containsKey(path) ? bodies.get(path) : file(path) : null;
			log.debug("{} {}", request[0], path);
			OutputStream out = client.getOutputStream();
			String status = body != null ? "200 OK" : "404 Not Found";
			body = body != null ? body : new byte[0];
			out.write(("HTTP/1.0 " + status + "\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			out.write(body);
			out.flush();
		} catch (IOException e) {
			log.debug("request dropped", e);
		}
	}

	/**
	 * The world list as the client reads it (its length, the count, then each world: id, type flags, host, activity,
	 * location and population), from worlds: comma-separated entries id[:flags[:activity]] (flags as the list's type
	 * bits, 1 members), each hosted on host, at location 0 with no players.
	 */
	public static byte[] worldList(String worlds, String host) {
		try {
			String[] entries = worlds.split(",");
			ByteArrayOutputStream list = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(list);
			out.writeShort(entries.length);
			for (String entry : entries) {
				String[] parts = entry.trim().split(":", 3);
				out.writeShort(Integer.parseInt(parts[0]));
				out.writeInt(parts.length > 1 && !parts[1].isEmpty() ? Integer.parseInt(parts[1]) : 0);
				out.write((host + "\0" + (parts.length > 2 ? parts[2] : "") + "\0").getBytes(StandardCharsets.ISO_8859_1));
				out.writeByte(0);
				out.writeShort(0);
			}
			ByteArrayOutputStream whole = new ByteArrayOutputStream();
			new DataOutputStream(whole).writeInt(list.size());
			list.writeTo(whole);
			return whole.toByteArray();
		} catch (IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}
}
