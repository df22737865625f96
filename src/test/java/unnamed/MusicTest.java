package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInUpdateServer;
import standin.StandInUpdateServer.Group;

/** Job 14: a song's MIDI events played by the synthesizer with a patch, mixed for the output. */
class MusicTest {
	static final int RATE = 22050;

	/** A one-track MIDI file: program change, optional bank select, one note of 96 ticks (0.5 s), end. */
	static byte[] midi(int bank, int note) {
		ByteArrayOutputStream track = new ByteArrayOutputStream();
		if (bank >= 0) {
			track.writeBytes(new byte[] {0, (byte)0xb0, 0, (byte)bank});
		}
		track.writeBytes(new byte[] {0, (byte)0xc0, 5, 0, (byte)0x90, (byte)note, 100, 0x60, (byte)0x80, (byte)note, 64, 0, (byte)0xff, 0x2f, 0});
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
		MidiSong song = MidiSong.fromMidi(midi(-1, 60));
		BitFlagSet notes = (BitFlagSet)song.patchTable.findNode(5);
		assertNotNull(notes, "program 5 on bank 0 is patch 5");
		assertTrue(notes.flags.get(60));
		assertFalse(notes.flags.get(61));

		MidiSong banked = MidiSong.fromMidi(midi(1, 62));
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

			synth.loadSequence(MidiSong.fromMidi(midi(-1, 60)), looping, -1784035838);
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

	@Test
	void soundEngineFeedsTheOutputWithoutADevice() throws Exception {
		MixerTuning.sampleRate = RATE * 1529152215;
		MixerTuning.stereo = false;
		MixerTuning output = new MixerTuning();
		OutputBuffer mixer = new OutputBuffer();
		BlockChunk chunk = BlockChunk.create(tone(RATE), 100, 256);
		mixer.add(chunk);
		output.setStream(mixer, 0);
		SoundEngine engine = new SoundEngine();
		engine.channels[0] = output;

		engine.run();
		int first = chunk.position;
		assertTrue(first > 0, "a tick fills the output ahead");
		Thread.sleep(200);
		engine.run();
		assertTrue(chunk.position > first, "time passing pulls more of the stream");
	}

	@TempDir
	Path dir;

	/** The client's cache opened in dir and pointed at the update server, no archive open. */
	void startCache(StandInUpdateServer server) throws java.io.IOException {
		AppletInfo.revision = 0;
		synchronized (Archive.lock) {
			Archive.masterCrcs = null;
			Archive.masterVersions = null;
			java.util.Arrays.fill(Archive.opened, null);
			Archive.toSend.clear();
			Archive.awaiting.clear();
		}
		Archive.openDiskCache(this.dir.toFile());
		Archive.openUpdateServer("127.0.0.1", server.getPort());
		Archive.dropConnection();
		Archive.connectFailures = 0;
	}

	static byte[] awaitFile(Archive archive, int group, int file) throws InterruptedException {
		long end = System.currentTimeMillis() + 8000;
		byte[] data;
		while ((data = archive.getFile(group, file, (byte)0)) == null && System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
		return data;
	}

	@Test
	void requestedSongIsLoadedFromTheArchivesAndStarted() throws Exception {
		MixerTuning.sampleRate = RATE * 1529152215;
		MixerTuning.stereo = false;
		Map<Integer, Map<Integer, Group>> cache = Map.of(
				6, Map.of(0, new Group("song", midi(-1, 60))),
				15, Map.of(5, new Group(null, patch(60)), 6, new Group(null, patch(61))),
				4, Map.of(0, new Group(null, SoundEffectTest.effect(200, 0, 0, 0, 0))),
				14, Map.of(0, new Group(null, new byte[1])));
		try (StandInUpdateServer server = new StandInUpdateServer(0, 0, cache)) {
			startCache(server);
			Archive music = new Archive(6, false, false, true, false);
			Archive patches = new Archive(15, false, false, true, false);
			Archive effects = new Archive(4, false, false, true, false);
			// the load stages have every index before music plays
			assertNotNull(awaitFile(effects, 0, 0));
			assertNotNull(awaitFile(patches, 6, 0));
			assertNotNull(awaitFile(music, 0, 0));
			MusicLoader.init(patches, new Archive(14, false, false, true, false), effects, new ArrayList(), 0);
			LoadSongTask.soundCache = null;
			MidiSynthesizer synth = new MidiSynthesizer(new MixerTuning());
			PendingList.synthesizers.clear();
			PendingList.synthesizers.add(synth);
			PendingList.activeRequests.clear();
			JingleRequest request = new JingleRequest(music, "song", "", 100, false);
			ArrayList requests = new ArrayList();
			requests.add(request);

			// the program's way: the request is scheduled and the client steps the music's tasks each tick
			TickLimiter.schedule(requests, 0, 0, 0, 0, false, 0);
			long end = System.currentTimeMillis() + 8000;
			while (Task.current != null) {
				assertTrue(System.currentTimeMillis() < end, "music tasks not done: " + Task.current.taskName);
				client.runMusicTask();
				Thread.sleep(2);
			}
			assertSame(synth, request.owner, "the request is given the synthesizer");
			assertNotNull(synth.sampleCache.findNode(5), "its patch is loaded");
			assertNull(synth.sampleCache.findNode(6), "a patch the song does not play is not");
			assertTrue(request.playing && synth.isRendering());
			assertEquals(100, synth.getVolume(0), "the song plays at the request's volume");
			int[] out = new int[RATE / 20];
			synth.mix(out, 0, out.length);
			assertTrue(peak(out) > 1000, "the note plays the sound effect sample of its patch");
		} finally {
			PendingList.activeRequests.clear();
			PendingList.synthesizers.clear();
			Task.current = null;
		}
	}
}
