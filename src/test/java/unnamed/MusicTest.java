package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A song's MIDI events played by the synthesizer with a patch, mixed for the output; from
 * the start, with queued sound effects, through the sound task with no sound device.
 */
class MusicTest {
	static final int RATE = 22050;

	/** A one-track MIDI file: program change, optional bank select, one note of ticks (96 a beat of 0.5 s), end. */
	static byte[] midi(int bank, int note, int ticks) {
		ByteArrayOutputStream track = new ByteArrayOutputStream();
		if (bank >= 0) {
			// Control change on channel 0, controller 0 (bank select MSB), at delta 0.
			track.writeBytes(new byte[] {0, (byte)0xb0, 0, (byte)bank});
		}
		// The note's length is always written as two variable-length bytes, so ticks must stay
		// below 16384.
		track.writeBytes(new byte[] {0, (byte)0xc0, 5, 0, (byte)0x90, (byte)note, 100, (byte)(0x80 | ticks >> 7), (byte)(ticks & 0x7f), (byte)0x80, (byte)note, 64, 0, (byte)0xff, 0x2f, 0});
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Format 0, one track, 96 ticks a quarter note. The track length fits in one byte, so the
		// track must stay under 256 bytes.
		out.writeBytes(new byte[] {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96, 'M', 'T', 'r', 'k', 0, 0, 0, (byte)track.size()});
		out.writeBytes(track.toByteArray());
		return out.toByteArray();
	}

	/** A patch file playing sample 0 on one note, at the note's own pitch and pan (0 left, 64 centre), no envelopes. */
	static byte[] patch(int note, int pan) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(64);
		for (int n = 0; n < 128; ++n) {
			out.write(n == note ? 1 : 0);
		}
		// root offset (note << 8, big-endian), volume, pan, no exclusive class, envelope 0
		out.writeBytes(new byte[] {(byte)note, 0, 64, (byte)pan, 0, 0});
		// one envelope: no attack or release pairs, no scaling, no vibrato
		out.writeBytes(new byte[] {1, 0, 0, 0, 0, 0, 0, 0, 0, 0});
		return out.toByteArray();
	}

	static SoundSample tone(int length) {
		short[] data = new short[length];
		for (int i = 0; i < length; ++i) {
			// A 440 Hz sine at amplitude 8000, well inside the 16-bit range.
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
			MusicPatch patch = new MusicPatch(patch(60, 64));
			// RATE / 10 samples is 0.1 s of tone, set on note 60 to match patch(60, ...).
			patch.sampleRefs[60] = new LongListFactory(tone(RATE / 10));
			// Keyed 5 to match the program change midi() writes.
			synth.sampleCache.insertNode(patch, 5);

			synth.loadSequence(MidiSong.fromMidi(midi(-1, 60, 96)), looping, -1784035838);
			assertTrue(synth.isRendering());

			// RATE / 20 is 1102 samples, about 0.05 s, enough to see the note start.
			int[] start = new int[RATE / 20];
			synth.mix(start, 0, start.length);
			assertTrue(peak(start) > 1000, "the note sounds at once");

			// One second runs past the note's 96 ticks (0.5 s), so the song reaches its end inside
			// this mix.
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

	/**
	 * The blocks the sound task hands to the output over 300 ms (those seen): their non-zero
	 * samples, and the peak of the left and of the right channel (stereo).
	 */
	static int[] output() throws InterruptedException {
		int[] seen = new int[3];
		int[] last = null;
		for (long end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end; Thread.sleep(2)) {
			// The block is compared and copied while holding the output's monitor. A block
			// unchanged since the last poll is counted once.
			synchronized (LoadState.audioOutput) {
				if (!java.util.Arrays.equals(last, LoadState.audioOutput.samples)) {
					last = LoadState.audioOutput.samples.clone();
					for (int i = 0; i < last.length; ++i) {
						seen[0] += last[i] != 0 ? 1 : 0;
						// The block is interleaved: even indices are the left channel, odd the
						// right.
						seen[1 + (i & 1)] = Math.max(seen[1 + (i & 1)], Math.abs(last[i]));
					}
				}
			}
		}
		return seen;
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 60 s per wait. The failure message names the task running at that moment.
		for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean(); Thread.sleep(20)) {
			assertTrue(System.currentTimeMillis() < end, "waiting; music task: " + (Task.current == null ? null : Task.current.taskName));
		}
	}

	/** The sound effect the sound effects' mixer holds, if any. */
	static BlockChunk effectIn(OutputBuffer pool) {
		synchronized (pool) {
			// The walk ends on returning to the sentinel, or on null.
			for (DoublyLinkedNode node = pool.sources.sentinel.next; node != null && node != pool.sources.sentinel; node = node.next) {
				if (node instanceof BlockChunk) {
					return (BlockChunk)node;
				}
			}
		}
		return null;
	}

	static void write(Path file, byte[] data) throws java.io.IOException {
		java.nio.file.Files.createDirectories(file.getParent());
		java.nio.file.Files.write(file, data);
	}

	/**
	 * From the start (StandInHost, no sound device here), with a content folder: the account
	 * logs in and the stand-in game server sends the song of standin.song (archive 1, its patch
	 * in 6, its sample an even id: 0, the sound effects), the jingle of standin.jingle (16) and
	 * the sound effect of standin.sound; the effect is mixed, the jingle plays in the song's place
	 * and the song after it, the song reaches the output, "::playsong" plays another and
	 * "::stopsong" silences it. The effect (centred) and the songs (patch 5 panned left, so the
	 * right channel holds the effect alone) reach the output at the device's 16 bits, audible and
	 * unclipped.
	 */
	@Test
	void songsAndSoundEffectsReachTheOutputWithoutADevice(@TempDir Path dir) throws Exception {
		Path content = dir.resolve("content");
		// 768 ticks is 8 beats, 4 s. The jingle's 384 ticks is 2 s.
		write(content.resolve("1/0-song"), midi(-1, 60, 768));
		write(content.resolve("1/1-other"), midi(-1, 60, 768));
		write(content.resolve("16/2"), midi(-1, 60, 384));
		// Patch 5 is panned fully left (0), so the songs leave the right channel to the effect.
		write(content.resolve("6/5"), patch(60, 0));
		// A second patch: an archive of one group is read as that group's files.
		write(content.resolve("6/6"), patch(61, 64));
		write(content.resolve("0/0"), SoundEffectTest.effect(3000, 0, 0, 0, 0));
		write(content.resolve("0/1"), SoundEffectTest.effect(300, 0, 0, 0, 0));
		// The cache, the home folder and the content all lie in the temporary folder.
		System.setProperty("client.cachedir", dir.resolve("cache").toString());
		System.setProperty("user.home", dir.toString());
		System.setProperty("standin.cache", content.toString());
		System.setProperty("standin.accounts", "alice:secret");
		System.setProperty("standin.rights", "alice:2");
		System.setProperty("standin.song", "0");
		System.setProperty("standin.jingle", "2");
		System.setProperty("standin.sound", "1");
		standin.StandInHost.main(new String[0]);
		client game = (client)BaseStore.gameClient;
		await(() -> client.gameState * 1412765109 == 10);
		GameConnectionTest.logIn(game, "alice", "secret");
		await(() -> client.gameState * 1412765109 == 30);
		assertSame(MixerTuning.class, LoadState.audioOutput.getClass(), "no sound device: the plain output");

		// The server's sound effect enters the sound effects' mixer and is mixed to its end.
		await(() -> effectIn(CharIndex.pool) != null);
		BlockChunk effect = effectIn(CharIndex.pool);
		int[] effectOutput = output();
		// The effect unlinks itself from the mixer once mixed to its end.
		await(() -> !effect.isLinked());

		// The server's jingle (archive 16's group 2), then its song again once the jingle has ended.
		await(() -> Task.current == null && !PendingList.activeRequests.isEmpty() && ((JingleRequest)PendingList.activeRequests.get(0)).archiveId * 1633172061 == 2
				&& ((JingleRequest)PendingList.activeRequests.get(0)).playing);
		await(() -> Task.current == null && !PendingList.activeRequests.isEmpty() && ((JingleRequest)PendingList.activeRequests.get(0)).archiveId * 1633172061 == 0
				&& ((JingleRequest)PendingList.activeRequests.get(0)).playing);
		int[] song = output();
		// song[2] is the right channel's peak. It stays 0 because patch 5 is panned left.
		assertTrue(MixerTuning.stereo && song[0] > 1000 && song[2] == 0, "the song in the left channel only");
		// Above 4096 and below 32768: audible, and inside the 16-bit range without clipping.
		assertTrue(song[1] > 4096 && song[1] < 32768, "the song's level at the device: " + song[1]);
		assertTrue(effectOutput[2] > 4096 && effectOutput[2] < 32768, "the effect's level at the device: " + effectOutput[2]);

		// "::" lines typed in the chat (rights 2: standin.rights) play another song, stop it, and refuse an unknown one.
		GameConnectionTest.type(game, "::playsong other\n");
		await(() -> Task.current == null && !PendingList.activeRequests.isEmpty() && ((JingleRequest) PendingList.activeRequests.get(0)).archiveId * 1633172061 == 1
				&& ((JingleRequest) PendingList.activeRequests.get(0)).playing);
		int other = output()[0];
		assertTrue(other > 1000);

		GameConnectionTest.type(game, "::stopsong\n");
		// Gives the stop time to reach the music task before waiting for it to be idle.
		Thread.sleep(300);
		await(() -> Task.current == null);
		Thread.sleep(100);
		assertEquals(0, output()[0]);
		GameConnectionTest.type(game, "::playsong nosuch\n");
		await(() -> ObjectCache.getCount(99) > 0 && "Can't play the midi named nosuch".equals(ObjectCache.getEntryAt(99, 0).text));
		System.out.println("non-zero output samples: song " + song[0] + ", other song " + other + "; peaks: song " + song[1] + ", effect " + effectOutput[2]);
		assertEquals(0, RenderQueue.count);
	}
}
