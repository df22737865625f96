/*
 * Converts the mixer's sample buffer into bytes for a javax.sound.sampled line. init sets the
 * format, the frame size and the byte scratch buffer, and it must run before open, which uses that
 * format and frame size. open starts a fresh line. write converts the samples and queues them,
 * position reports how much is still queued, discard drops queued audio, and close releases the
 * line.
 */
package unnamed;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

/**
 * The sound output to the machine's sound device, through javax.sound.sampled: signed 16-bit
 * little-endian frames at MixerTuning.sampleRate, one or two channels as MixerTuning.stereo says.
 * RefreshEvent.provider makes one with create.
 */
public class SoundDevice extends MixerTuning {
	AudioFormat format;
	SourceDataLine line;
	byte[] bytes;
	int frameBytes;
	int lineFrames;

	public static MixerTuning create(int guard) {
		return new SoundDevice();
	}

	@Override
	void init(int guard) throws Exception {
		int channels = stereo ? 2 : 1;
		this.frameBytes = channels * 2;
		this.format = new AudioFormat((float)(sampleRate * 693833959), 16, channels, true, false);
		this.bytes = new byte[512 * this.frameBytes];
	}

	@Override
	void open(int size, byte guard) throws Exception {
		this.close();
		SourceDataLine line = AudioSystem.getSourceDataLine(this.format);
		line.open(this.format, size * this.frameBytes);
		line.start();
		this.line = line;
		// Capacity is kept in frames from the size the line actually granted, which may differ
		// from the size asked for.
		this.lineFrames = line.getBufferSize() / this.frameBytes;
	}

	@Override
	int position() throws Exception {
		// Frames written but not yet played: the line's capacity minus its free space.
		return this.lineFrames - this.line.available() / this.frameBytes;
	}

	@Override
	void write() throws Exception {
		int count = this.samples.length;
		for (int i = 0; i < count; ++i) {
			// Each sample, after clamp, is stored low byte first to match the little-endian
			// format.
			int value = clamp(this.samples[i]);
			this.bytes[i * 2] = (byte)value;
			this.bytes[i * 2 + 1] = (byte)(value >> 8);
		}
		this.line.write(this.bytes, 0, count * 2);
	}

	@Override
	void discard() throws Exception {
		this.line.flush();
	}

	@Override
	void close() {
		if (this.line != null) {
			this.line.close();
			this.line = null;
		}
	}
}
