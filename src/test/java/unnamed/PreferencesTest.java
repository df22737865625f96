package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInCallbacks;
import sun.misc.Unsafe;

/**
 * The preferences (preferences.dat) are saved and read back (the client variables and random.dat from the
 * start: InterfaceTest).
 */
class PreferencesTest {

	@TempDir
	Path dir;

	ExecutorService executor;

	/** The client without its applet (headless): the statics and the executor the saves run on. */
	@BeforeEach
	void setUp() throws Exception {
		Unsafe unsafe = DefinitionsTest.unsafe();
		// allocateInstance runs no constructor, so the executor that the saves are queued on is
		// put into the private field directly.
		client game = (client) unsafe.allocateInstance(client.class);
		executor = Executors.newSingleThreadExecutor();
		unsafe.putObject(game, unsafe.objectFieldOffset(client.class.getDeclaredField("taskExecutor")), executor);
		client.callbacks = new StandInCallbacks();
		BaseStore.gameClient = game;
		// The session folder is the temporary directory, so preferences.dat is written there and
		// read from there.
		GameCanvas.sessionFile = dir.toFile();
	}

	static ClientPreferences decode(ByteBuffer2 buffer) {
		// The offset, read with its constant, is the number of bytes written; the copy holds just
		// those, so decoding sees nothing past the end.
		return new ClientPreferences(new ByteBuffer2(Arrays.copyOf(buffer.data, buffer.offset * 1216585693)));
	}

	@Test
	void preferencesKeepTheirValuesThroughTheirEncoding() {
		ClientPreferences preferences = new ClientPreferences(null);
		preferences.setMusicVolumePublic(77);
		preferences.setSoundEffectVolume(55);
		preferences.setAreaSoundEffectVolume(33);
		preferences.setRememberedUsername("alice");
		preferences.hideUsername = true;
		preferences.musicMuted = true;

		ClientPreferences read = decode(preferences.toBuffer());
		assertEquals(77, read.getMusicVolumeValue());
		assertEquals(55, read.getSoundEffectVolume());
		assertEquals(33, read.getAreaSoundEffectVolume());
		assertEquals("alice", read.getRememberedUsername());
		assertTrue(read.getHideUsername());
		assertTrue(read.isMusicMuted());

		// No username saved reads back as none (the block holds an empty string there).
		ClientPreferences none = decode(new ClientPreferences(null).toBuffer());
		assertNull(none.getRememberedUsername());
	}

	@Test
	void savedPreferencesAreReadAtTheNextStart() throws Exception {
		ClientPreferences preferences = new ClientPreferences(null);
		Dispatcher.preferences = preferences;
		preferences.setMusicVolumePublic(12);
		// A setter saves on the client's executor, as the program does.
		preferences.setUsername("bob", (byte) 0);
		// shutdown still runs the save already queued. Waiting for termination makes sure the file
		// is complete before it is checked and read.
		executor.shutdown();
		assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
		assertTrue(new File(dir.toFile(), "preferences.dat").length() > 0);

		// Read back from the same session folder, as the next start would read it.
		ClientPreferences read = client.readPreferences();
		assertEquals("bob", read.getRememberedUsername());
		assertEquals(12, read.getMusicVolumeValue());
	}

	/** random.dat written and read from the start: InterfaceTest; an all-zero (new) file gives no seed, 24 bytes of -1. */
	@Test
	void anEmptySeedReadsAsNone() throws Exception {
		File file = dir.resolve("random.dat").toFile();
		Files.write(file.toPath(), new byte[24]);
		// The file holds only zeros, so the seed read from it counts as not set.
		EntropySource.file = new BlockFile(new AccessFile(file, "rw", 25L), 24, 0);
		byte[] none = new byte[24];
		Arrays.fill(none, (byte) -1);
		assertArrayEquals(none, ClientScript.readSeedBuffer((short) 0));
	}
}
