package unnamed;

/**
 * The coded form of a sound effect (SoundEffect file id 1): the effect's audio as a music sample
 * (MusicSample's file layout) and, after it in the file, its loop start and end in milliseconds
 * as unsigned shorts, as the synthesized effects have them. Every sender is made on the shared
 * stream of SoundEffect.soundData.
 */
public class MessageSender {
	final BitStream stream;
	MusicSample audio;
	int loopStart;
	int loopEnd;

	MessageSender(BitStream stream) {
		this.stream = stream;
	}

	/** Takes the coded audio from data, which starts at offset. */
	static void setData(MessageSender sender, byte[] data, int offset, byte guard) {
		// The audio is copied out, so later changes to data do not affect it.
		sender.audio = new MusicSample(java.util.Arrays.copyOfRange(data, offset, data.length));
	}

	/** Reads what follows the coded audio: the loop start and end. */
	void decode(ByteBuffer2 buffer, int guard) {
		this.loopStart = buffer.readUnsignedShort(0);
		this.loopEnd = buffer.readUnsignedShort(0);
	}

	/** Decodes the audio; the loop, in milliseconds, becomes sample positions. */
	SoundSample toSoundSample(int guard) {
		SoundSample sample = this.audio.toSample();
		int rate = sample.sampleRate;
		// The long product keeps high rates from overflowing. For example, 44100 * 65535 is past
		// the int range. At 22050 Hz, a loop start of 500 ms becomes sample 11025.
		sample.offset = (int)((long)rate * this.loopStart / 1000L);
		sample.channels = (int)((long)rate * this.loopEnd / 1000L);
		return sample;
	}
}
