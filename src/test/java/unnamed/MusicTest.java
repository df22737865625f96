package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.PlaceholderCache;
import standin.StandInLoginServer;
import standin.StandInUpdateServer;
import standin.StandInUpdateServer.Group;

/**
 * Job 14: a song's MIDI events played by the synthesizer with a patch, mixed for the output; from
 * the start, with job 15's queued sound effects, through the sound task with no sound device.
 */
class MusicTest {
	static final int RATE = 22050;

	/** A one-track MIDI file: program change, optional bank select, one note of ticks (96 a beat of 0.5 s), end. */
	static byte[] midi(int bank, int note, int ticks) {
		ByteArrayOutputStream track = new ByteArrayOutputStream();
		if (bank >= 0) {
			track.writeBytes(new byte[] {0, (byte)0xb0, 0, (byte)bank});
		}
		track.writeBytes(new byte[] {0, (byte)0xc0, 5, 0, (byte)0x90, (byte)note, 100, (byte)(0x80 | ticks >> 7), (byte)(ticks & 0x7f), (byte)0x80, (byte)note, 64, 0, (byte)0xff, 0x2f, 0});
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96, 'M', 'T', 'r', 'k', 0, 0, 0, (byte)track.size()});
		out.writeBytes(track.toByteArray());
		return out.toByteArray();
	}

	/** A patch file playing sample 0 on one note, at the note's own pitch, no envelopes. */
	static byte[] patch(int note) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(64);
		for (int n = 0; n < 128; ++n) {
			out.write(n == note ? 1 : 0);
		}
		// root offset (note << 8, big-endian), volume, pan, no exclusive class, envelope 0
		out.writeBytes(new byte[] {(byte)note, 0, 64, 64, 0, 0});
		// one envelope: no attack or release pairs, no scaling, no vibrato
		out.writeBytes(new byte[] {1, 0, 0, 0, 0, 0, 0, 0, 0, 0});
		return out.toByteArray();
	}

	static SoundSample tone(int length) {
		short[] data = new short[length];
		for (int i = 0; i < length; ++i) {
			data[i] = (short)(8000 * Math.sin(i * 2 * Math.PI * 440 / RATE));
		}
		return new SoundSample(RATE, data, 0, 0, false, false);
	}

	static int peak(int[] buffer) {
		int peak = 0;
		for (int v : buffer) {
			peak = Math.max(peak, Math.abs(v));
		}
		return peak;
	}

	@Test
	void songFindsItsPatchesAndNotes() {
		MidiSong song = MidiSong.fromMidi(midi(-1, 60, 96));
		BitFlagSet notes = (BitFlagSet)song.patchTable.findNode(5);
		assertNotNull(notes, "program 5 on bank 0 is patch 5");
		assertTrue(notes.flags.get(60));
		assertFalse(notes.flags.get(61));

		MidiSong banked = MidiSong.fromMidi(midi(1, 62, 96));
		assertNull(banked.patchTable.findNode(5));
		assertTrue(((BitFlagSet)banked.patchTable.findNode(16384 + 5)).flags.get(62), "bank select MSB 1 moves the patch to 16384 + program");
	}

	@Test
	void synthesizerPlaysTheNoteAndEndsTheSong() {
		MixerTuning.sampleRate = RATE * 1529152215;
		MixerTuning.stereo = false;
		for (boolean looping : new boolean[] {false, true}) {
			MidiSynthesizer synth = new MidiSynthesizer(new MixerTuning());
			MusicPatch patch = new MusicPatch(patch(60));
			patch.sampleRefs[60] = new LongListFactory(tone(RATE / 10));
			synth.sampleCache.insertNode(patch, 5);

			synth.loadSequence(MidiSong.fromMidi(midi(-1, 60, 96)), looping, -1784035838);
			assertTrue(synth.isRendering());

			int[] start = new int[RATE / 20];
			synth.mix(start, 0, start.length);
			assertTrue(peak(start) > 1000, "the note sounds at once");

			int[] later = new int[RATE];
			synth.mix(later, 0, later.length);
			if (looping) {
				assertTrue(synth.isRendering(), "a looping song starts again at its end");
			} else {
				assertFalse(synth.isRendering(), "the song's end unloads it");
				assertNull(synth.mixer.nodes.advanceCursorBackward(), "the released voice leaves the mixer");
				int[] after = new int[RATE / 10];
				synth.mix(after, 0, after.length);
				assertEquals(0, peak(after));
			}
		}
	}

	/** Non-zero samples of the blocks the sound task hands to the output over 300 ms (those seen). */
	static int nonZeroOutput() throws InterruptedException {
		int count = 0;
		int[] last = null;
		for (long end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end; Thread.sleep(2)) {
			synchronized (LoadState.audioOutput) {
				if (!java.util.Arrays.equals(last, LoadState.audioOutput.samples)) {
					last = LoadState.audioOutput.samples.clone();
					for (int v : last) {
						count += v != 0 ? 1 : 0;
					}
				}
			}
		}
		return count;
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean(); Thread.sleep(20)) {
			assertTrue(System.currentTimeMillis() < end, "waiting; music task: " + (Task.current == null ? null : Task.current.taskName));
		}
	}

	/**
	 * From the start (no sound device here): a song of the content (archive 1) with its patch (6)
	 * and sample (an even id: 0, the sound effects) is played by "::playsong" and stopped by
	 * "::stopsong"; a sound effect queued as its packet queues it is mixed.
	 */
	@Test
	void songsAndSoundEffectsReachTheOutputWithoutADevice(@TempDir Path dir) throws Exception {
		Map<Integer, Map<Integer, Group>> cache = PlaceholderCache.build();
		cache.get(1).put(0, new Group("song", midi(-1, 60, 768)));
		cache.get(6).put(5, new Group(null, patch(60)));
		cache.get(6).put(6, new Group(null, patch(61)));
		cache.get(0).put(0, new Group(null, SoundEffectTest.effect(3000, 0, 0, 0, 0)));
		try (StandInUpdateServer server = new StandInUpdateServer(0, 1, cache);
				StandInLoginServer login = new StandInLoginServer(0, 1, Map.of("alice", "secret"), new standin.StandInGameServer(0, 1632, 1632, 0))) {
			login.setClientKey();
			System.setProperty("client.port", Integer.toString(server.getPort()));
			System.setProperty("client.loginport", Integer.toString(login.getPort()));
			System.setProperty("client.cachedir", dir.resolve("cache").toString());
			System.setProperty("user.home", dir.toString());
			Launcher.main(new String[0]);
			await(() -> client.gameState * 1412765109 == 10);
			ClientConfig.username = "alice";
			ClientConfig.password = "secret";
			CellAssignTask.processLoginInput((byte) 4);
			await(() -> client.gameState * 1412765109 == 30);
			assertSame(MixerTuning.class, LoadState.audioOutput.getClass(), "no sound device: the plain output");

			// What the chat input hands on for a typed "::" line; the dev commands need rights 2.
			client.playerRights = 2 * 980112697;
			RegionData.handleDevCommand("playsong song", -467341918);
			await(() -> Task.current == null);
			int played = nonZeroOutput();
			assertTrue(played > 1000);

			RegionData.handleDevCommand("stopsong", -467341918);
			await(() -> Task.current == null);
			Thread.sleep(100);
			assertEquals(0, nonZeroOutput());
			RegionData.handleDevCommand("playsong nosuch", -467341918);
			assertEquals("Can't play the midi named nosuch", ObjectCache.getEntryAt(99, 0).text);

			ValueType.queueIfEnabled(0, 1, 0, (byte) 8);
			int effect = nonZeroOutput();
			System.out.println("non-zero output samples: song " + played + ", sound effect " + effect);
			assertTrue(effect > 1000, "the sound effect is mixed");
			assertEquals(0, RenderQueue.count);
		}
	}
}
