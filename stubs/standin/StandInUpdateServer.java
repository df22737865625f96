// Stand-in for the game's update server, which can't be had here: a plain one that serves a cache it is given, as the
// client's Archive speaks to it (handshake [15][revision int] answered 0, or 6 for another revision; requests
// [priority][archive][group u16]; responses [archive][group u16] + container). Each archive's groups are named single
// files; the server builds the indexes (protocol 6, named) and the master table (CRC32 and version of each index) from
// them, and serves every container uncompressed. Not rebuilt: compression, prefetch ordering, login or other services.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StandInUpdateServer implements Closeable {
	private static final Logger log = LoggerFactory.getLogger(StandInUpdateServer.class);
	private static final int MASTER = 255;

	private final ServerSocket socket;
	private final int revision;
	/** Containers by archive << 16 | group; the indexes under MASTER << 16 | archive, the master table at MASTER/MASTER. */
	private final Map<Integer, byte[]> containers = new HashMap<>();
	private final List<String> served = new ArrayList<>();

	/** A group: its name (null: unnamed) and its files by id. */
	public record Group(String name, Map<Integer, byte[]> files) {
		/** A group of one file, id 0. */
		public Group(String name, byte[] data) {
			this(name, Map.of(0, data));
		}
	}

	/**
	 * Serves cache (archive id to its groups by id) on port (0: any free one) of this machine to clients of that
	 * revision.
	 */
	public StandInUpdateServer(int port, int revision, Map<Integer, ? extends Map<Integer, Group>> cache) throws IOException {
		this.revision = revision;
		int archives = cache.isEmpty() ? 0 : new TreeMap<>(cache).lastKey() + 1;
		ByteArrayOutputStream master = new ByteArrayOutputStream();
		DataOutputStream masterOut = new DataOutputStream(master);
		for (int archive = 0; archive < archives; archive++) {
			Map<Integer, Group> groups = new TreeMap<>();
			if (cache.containsKey(archive)) {
				groups.putAll(cache.get(archive));
			}
			byte[] index = container(index(archive, groups));
			containers.put(MASTER << 16 | archive, index);
			masterOut.writeInt(crc(index));
			masterOut.writeInt(0);
		}
		containers.put(MASTER << 16 | MASTER, container(master.toByteArray()));
		socket = Listener.listen(port, "stand-in update server", this::serve);
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	/** What was served so far, as "archive/group", in order. */
	public synchronized List<String> getServed() {
		return new ArrayList<>(served);
	}

	@Override
	public void close() throws IOException {
		socket.close();
	}

	/** The name hash the client looks groups up by: h = 31 h + b over the lower-cased name's cp1252 bytes. */
	static int hash(String name) {
		int h = 0;
		for (byte b : name.toLowerCase().getBytes(Charset.forName("windows-1252"))) {
			h = h * 31 + (b & 0xff);
		}
		return h;
	}

	private byte[] index(int archive, Map<Integer, Group> groups) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		List<Integer> ids = new ArrayList<>(groups.keySet());
		boolean named = groups.values().stream().anyMatch(g -> g.name() != null);
		out.writeByte(6);
		out.writeInt(0);
		out.writeByte(named ? 1 : 0);
		out.writeShort(ids.size());
		int last = 0;
		for (int id : ids) {
			out.writeShort(id - last);
			last = id;
		}
		if (named) {
			for (int id : ids) {
				String name = groups.get(id).name();
				out.writeInt(name == null ? 0 : hash(name));
			}
		}
		for (int id : ids) {
			byte[] group = container(pack(groups.get(id).files()));
			containers.put(archive << 16 | id, group);
			out.writeInt(crc(group));
		}
		for (int i = 0; i < ids.size(); i++) {
			out.writeInt(0);
		}
		for (int id : ids) {
			out.writeShort(groups.get(id).files().size());
		}
		for (int id : ids) {
			int lastFile = 0;
			for (int file : new TreeMap<>(groups.get(id).files()).keySet()) {
				out.writeShort(file - lastFile);
				lastFile = file;
			}
		}
		if (named) {
			for (int id : ids) {
				for (int i = 0; i < groups.get(id).files().size(); i++) {
					out.writeInt(0);
				}
			}
		}
		return bytes.toByteArray();
	}

	/**
	 * A group's data: one file as it is; several in one chunk, in id order, followed by each file's size as an int
	 * (as a delta from the one before) and the chunk count, 1.
	 */
	private static byte[] pack(Map<Integer, byte[]> files) throws IOException {
		if (files.size() == 1) {
			return files.values().iterator().next();
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		Map<Integer, byte[]> sorted = new TreeMap<>(files);
		for (byte[] file : sorted.values()) {
			out.write(file);
		}
		int last = 0;
		for (byte[] file : sorted.values()) {
			out.writeInt(file.length - last);
			last = file.length;
		}
		out.writeByte(1);
		return bytes.toByteArray();
	}

	/** An uncompressed container: [0][length int][data]. */
	private static byte[] container(byte[] data) {
		byte[] c = new byte[data.length + 5];
		c[1] = (byte) (data.length >> 24);
		c[2] = (byte) (data.length >> 16);
		c[3] = (byte) (data.length >> 8);
		c[4] = (byte) data.length;
		System.arraycopy(data, 0, c, 5, data.length);
		return c;
	}

	private static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return (int) crc.getValue();
	}

	private void serve(Socket client) {
		try (Socket s = client) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			int opcode = in.readUnsignedByte();
			int asked = in.readInt();
			if (opcode != 15 || asked != revision) {
				log.info("refused a client: opcode {} revision {}", opcode, asked);
				out.write(6);
				return;
			}
			out.write(0);
			out.flush();
			while (true) {
				int priority = in.readUnsignedByte();
				int archive = in.readUnsignedByte();
				int group = in.readUnsignedShort();
				byte[] container = containers.get(archive << 16 | group);
				if (priority > 1 || container == null) {
					log.info("no such request: {} {}/{}", priority, archive, group);
					continue;
				}
				synchronized (this) {
					served.add(archive + "/" + group);
				}
				out.write(new byte[] {(byte) archive, (byte) (group >> 8), (byte) group});
				out.write(container);
				out.flush();
			}
		} catch (EOFException e) {
			log.debug("client left");
		} catch (IOException e) {
			log.debug("client dropped", e);
		}
	}
}
