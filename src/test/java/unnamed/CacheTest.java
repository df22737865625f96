/*
 * Runs Archive against a StandInUpdateServer and a temporary disk cache. On the first start the
 * archive fetches the master index, its own index and its groups, checks them and writes them to
 * disk. A second start in the same directory must take everything but the master index from disk.
 * Another test damages one stored group and expects only that group to be fetched again. The last
 * test checks that Shape2.decompress unpacks bzip2 and gzip containers.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInUpdateServer;
import standin.StandInUpdateServer.Group;

/**
 * The update server's archives are fetched, checked and stored in the disk cache; a second start reads them
 * from disk.
 */
class CacheTest {

	static final byte[] ZERO = "group zero".getBytes(StandardCharsets.ISO_8859_1);
	static final byte[] FILE_A = "first file of three".getBytes(StandardCharsets.ISO_8859_1);
	/**
	 * The first test fills it with a pattern before any server starts; until then it is all zeros.
	 */
	static final byte[] FILE_B = new byte[3000];

	/**
	 * Archive 2 as the server holds it: group 0 has a single file, and group 3 has files 0 and 2
	 * with no file 1, so it is sent as a packed group.
	 */
	static final Map<Integer, Map<Integer, Group>> CACHE = Map.of(2, Map.of(
			0, new Group("zero", ZERO),
			3, new Group("three", Map.of(0, FILE_A, 2, FILE_B))));

	@TempDir
	Path dir;

	/** A start of the client: the disk cache in dir opened, the update server pointed at server, no archive open. */
	static void start(File dir, StandInUpdateServer server) throws IOException {
		AppletInfo.revision = 0;
		// Archive keeps its master index, opened archives and request queues in statics. Clearing
		// them under Archive.lock stops a later start in the same JVM from reusing what an earlier
		// one fetched, which would bypass both server and disk.
		synchronized (Archive.lock) {
			Archive.masterCrcs = null;
			Archive.masterVersions = null;
			Arrays.fill(Archive.opened, null);
			Archive.toSend.clear();
			Archive.awaiting.clear();
		}
		Archive.openDiskCache(dir);
		Archive.openUpdateServer("127.0.0.1", server.getPort());
		// Leaves no open connection and no failure count carried over from an earlier start.
		Archive.dropConnection();
		Archive.connectFailures = 0;
	}

	/** The file, once the archive has it (asking for it, as the load stages do, until it is there). */
	static byte[] await(Archive archive, int group, int file) throws InterruptedException {
		// getFile gives null while the group has not yet arrived. The loop polls every 5 ms for up
		// to 8 seconds, then returns whatever it has, possibly null, so the assertion fails
		// instead of the test hanging.
		long end = System.currentTimeMillis() + 8000;
		byte[] data;
		while ((data = archive.getFile(group, file, (byte) 0)) == null && System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
		return data;
	}

	@Test
	void firstStartFetchesAndStoresSecondStartReadsTheDisk() throws Exception {
		for (int i = 0; i < FILE_B.length; i++) {
			FILE_B[i] = (byte) (i * 7);
		}
		try (StandInUpdateServer server = new StandInUpdateServer(0, 0, CACHE)) {
			start(dir.toFile(), server);
			Archive archive = new Archive(2, false, false, true, false);
			assertArrayEquals(ZERO, await(archive, 0, 0));
			assertEquals(3, archive.getGroupId("THREE", 0), "group looked up by its name, any case");
			assertArrayEquals(FILE_B, await(archive, 3, 2), "second file of a packed group");
			assertArrayEquals(FILE_A, archive.getFile(3, 0, (byte) 0));
			// Both groups asked for have arrived by now, so progress reads 100.
			assertEquals(100, archive.loadProgress(0));
			// containsAll rather than equals, because a slow answer may be asked for again and the
			// served list can hold repeats.
			assertTrue(server.getServed().containsAll(List.of("255/255", "255/2", "2/0", "2/3")), server.getServed().toString());
		}

		try (StandInUpdateServer server = new StandInUpdateServer(0, 0, CACHE)) {
			start(dir.toFile(), server);
			Archive archive = new Archive(2, false, false, true, false);
			assertArrayEquals(ZERO, await(archive, 0, 0));
			assertArrayEquals(FILE_B, await(archive, 3, 2));
			assertEquals(List.of("255/255"), server.getServed(), "only the master index comes from the server");
		}
	}

	@Test
	void aDamagedGroupOnDiskIsAskedForAgain() throws Exception {
		try (StandInUpdateServer server = new StandInUpdateServer(0, 0, CACHE)) {
			start(dir.toFile(), server);
			Archive archive = new Archive(2, false, false, true, false);
			assertNotNull(await(archive, 0, 0));
			assertNotNull(await(archive, 3, 0));
			// Flips one bit in byte 6 of group 0's stored record and writes it back, so the stored
			// bytes no longer match what the index expects.
			byte[] damaged = archive.store.readRecordChunk(0, 0);
			damaged[6] ^= 1;
			archive.store.saveRecord(0, damaged, damaged.length, (byte) 2);
		}

		try (StandInUpdateServer server = new StandInUpdateServer(0, 0, CACHE)) {
			start(dir.toFile(), server);
			Archive archive = new Archive(2, false, false, true, false);
			assertArrayEquals(ZERO, await(archive, 0, 0), "the damaged group comes again from the server");
			assertNotNull(await(archive, 3, 0));
			// Only the damaged group comes again (asked for once more if the answer is slow), not the good one.
			assertTrue(server.getServed().contains("2/0") && !server.getServed().contains("2/3"), server.getServed().toString());
		}
	}

	/** A container of type 1 (bzip2 without its signature) or 2 (gzip): [type][packed length][length][packed]. */
	static byte[] container(int type, byte[] data) throws IOException {
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		// Block size 1 gives 100k bzip2 blocks. The stream writes its own 4-byte signature, which
		// the container leaves out, so the body is copied from byte 4.
		try (java.io.OutputStream out = type == 1 ? new BZip2CompressorOutputStream(packed, 1) : new GZIPOutputStream(packed)) {
			out.write(data);
		}
		byte[] body = packed.toByteArray();
		if (type == 1) {
			body = Arrays.copyOfRange(body, 4, body.length);
		}
		// A 9-byte header: 1 type byte, 4 bytes packed length, 4 bytes unpacked length. For the
		// 250000-byte test data this is type, body.length, 250000.
		ByteBuffer2 c = new ByteBuffer2(new byte[9 + body.length]);
		c.putByte(type, (byte) 0);
		c.putInt(body.length, 0);
		c.putInt(data.length, 0);
		System.arraycopy(body, 0, c.data, 9, body.length);
		return c.data;
	}

	@Test
	void bzip2AndGzipContainersUnpack() throws Exception {
		byte[] data = new byte[250000];
		for (int i = 0; i < data.length; i++) {
			// Mostly the repeating letters 'a' to 'g', broken by a stretch of other bytes in every
			// 251. The data still compresses, and at 250000 bytes it needs more than two 100k
			// bzip2 blocks.
			data[i] = (byte) (i % 251 < 200 ? 'a' + i % 7 : i * 31);
		}
		assertArrayEquals(data, Shape2.decompress(container(1, data), 0), "bzip2, several 100k blocks");
		assertArrayEquals(data, Shape2.decompress(container(2, data), 0), "gzip");
	}
}
