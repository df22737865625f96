package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import org.junit.jupiter.api.Test;

/** A sound effect decoded from its file, synthesized, and played as a stream. */
class SoundEffectTest {
	/**
	 * At this rate, 100 ms is 2205 samples.
	 */
	static final int RATE = 22050;

	/** An envelope: waveform, start, end, then (duration, level) segments. */
	static void envelope(DataOutputStream out, int mode, int start, int end, int... segments) throws IOException {
		out.writeByte(mode);
		out.writeInt(start);
		out.writeInt(end);
		// segments are flat duration, level pairs, so their length must be even.
		out.writeByte(segments.length / 2);
		for (int s : segments) {
			out.writeShort(s);
		}
	}

	/**
	 * A sound effect file with one instrument: a square wave of 440 Hz at full volume for
	 * durationMs, optional echo, then the effect's loop start and end in ms.
	 */
	static byte[] effect(int durationMs, int echoDelay, int echoFeedback, int loopStart, int loopEnd) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The pitch envelope holds 440 throughout. The volume envelope below stays at 65535.
		envelope(out, 1, 440, 440, 0, 0, 65535, 65535);
		envelope(out, 0, 0, 0, 0, 65535, 65535, 65535);
		out.writeByte(0); // no vibrato
		out.writeByte(0); // no tremolo
		out.writeByte(0); // no gate
		out.writeByte(100); // oscillator volume
		out.writeByte(64); // pitch offset 0 (signed smart)
		out.writeByte(0); // delay
		out.writeByte(0); // end of oscillators
		out.writeByte(echoDelay);
		out.writeByte(echoFeedback);
		out.writeShort(durationMs);
		out.writeShort(0); // starts at 0 ms
		out.writeByte(0); // no filter
		// The other nine instrument slots are empty, one zero byte each.
		for (int slot = 1; slot < 10; ++slot) {
			out.writeByte(0);
		}
		out.writeShort(loopStart);
		out.writeShort(loopEnd);
		return bytes.toByteArray();
	}

	@Test
	void effectIsSynthesizedFromItsInstrument() throws IOException {
		SoundEffect effect = new SoundEffect(new ByteBuffer2(effect(100, 0, 0, 20, 80)), 0, null);
		SoundSample sample = SoundEffect.toSound(effect, false);
		// 22050 * 100 / 1000 gives 2205 samples.
		assertEquals(RATE * 100 / 1000, sample.samples.length);
		assertEquals(RATE, sample.sampleRate);
		// 20 ms is 441 samples and 80 ms is 1764. The loop bounds land in offset and channels.
		assertEquals(RATE * 20 / 1000, sample.offset, "loop start in samples");
		assertEquals(RATE * 80 / 1000, sample.channels, "loop end in samples");
		int positive = 0;
		int negative = 0;
		for (short s : sample.samples) {
			if (s > 10000) {
				++positive;
			} else if (s < -10000) {
				++negative;
			}
		}
		// More than 1000 samples on each side of 2205 means most samples sit near full amplitude.
		assertTrue(positive > 1000 && negative > 1000, "a full square wave, both halves");

		SoundSample withEcho = SoundEffect.toSound(new SoundEffect(new ByteBuffer2(effect(100, 10, 50, 0, 0)), 0, null), false);
		// The sample compared is RATE / 100 + 20, which is 240, past the first 220 samples.
		assertNotEquals(sample.samples[RATE / 100 + 20], withEcho.samples[RATE / 100 + 20], "the echo adds the delayed signal");

		// The same one-instrument file read with 2 instead of 0 throws.
		assertThrows(RuntimeException.class, () -> new SoundEffect(new ByteBuffer2(effect(100, 0, 0, 0, 0)), 2, null));
	}

	@Test
	void effectPlaysOnceOrLoopsUntilFadedOut() throws IOException {
		MixerTuning.sampleRate = RATE * 1529152215;
		MixerTuning.stereo = false;
		SoundSample sample = SoundEffect.toSound(new SoundEffect(new ByteBuffer2(effect(100, 0, 0, 20, 80)), 0, null), false);
		OutputBuffer pool = new OutputBuffer();

		BlockChunk once = BlockChunk.create(sample, 100, 256);
		once.setSlot(0);
		pool.add(once);
		BlockChunk looping = BlockChunk.create(sample, 100, 256);
		// Slot 0 plays once and slot -1 loops, as the asserts below show.
		looping.setSlot(-1);
		pool.add(looping);

		// One second of mixing runs well past the 100 ms sound.
		int[] buffer = new int[RATE];
		pool.mixInto(buffer, 0, buffer.length);
		assertFalse(once.isLinked(), "a sound played once leaves the mixer at its end");
		assertTrue(looping.isLinked() && looping.isActive(), "a looping sound keeps playing");

		// The fade runs over RATE / 100, which is 220 samples. The 2205 sample mix that follows
		// ends in silence.
		looping.fadeOut(RATE / 100);
		buffer = new int[RATE / 10];
		pool.mixInto(buffer, 0, buffer.length);
		assertFalse(looping.isLinked(), "a faded sound leaves the mixer");
		assertEquals(0, buffer[buffer.length - 1]);
		assertTrue(Math.abs(buffer[200]) * 4 < Math.abs(buffer[5]), "the level falls along the fade");
	}

	@Test
	void ambientSoundFadesItsVolumeOverTime() throws Exception {
		MixerTuning.sampleRate = RATE * 1529152215;
		// the preferences tell the host of a volume change: a client with the plain host
		BaseStore.gameClient = (client)DefinitionsTest.unsafe().allocateInstance(client.class);
		client.callbacks = new standin.StandInCallbacks();
		Dispatcher.preferences = new ClientPreferences();
		Dispatcher.preferences.areaVolume = 120 * 1660083601;
		SoundSample sample = SoundEffect.toSound(new SoundEffect(new ByteBuffer2(effect(100, 0, 0, 0, 0)), 0, null), false);
		AmbientSound sound = new AmbientSound(0, 0, 10, 10, 0, new FileStore());
		BlockChunk chunk = BlockChunk.create(sample, 100, 0);
		sound.primarySound = chunk;

		// The fade goes to 120 over 300 ms. After 120 ms it is only part of the way there.
		sound.setPrimaryTarget(120, 300, Easing.LINEAR, (byte)52);
		Thread.sleep(120);
		sound.tickPrimaryFade((byte)-97);
		assertTrue(chunk.currentValue() > 0 && chunk.currentValue() < 120, "part of the way after part of the time: " + chunk.currentValue());
		Thread.sleep(250);
		sound.tickPrimaryFade((byte)-97);
		assertEquals(120, chunk.currentValue(), "at the target once the fade's time is past");

		// a fade of half the volume range takes half the time
		sound.setPrimaryTarget(60, 300, Easing.LINEAR, (byte)52);
		// Going from 120 to 60 is a change of 60, half the range of 120. So the fade takes 300 *
		// 60 / 120 = 150.
		assertEquals(150, chunk.duration);
		Thread.sleep(200);
		sound.tickPrimaryFade((byte)-97);
		// 200 ms is past the 150 ms fade.
		assertEquals(60, chunk.currentValue());
	}
}
