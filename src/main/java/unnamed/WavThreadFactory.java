package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the threads that decode a MidiSynthesizer's samples: daemon threads at low priority, so
 * they neither hold the program open nor take time from the game. Also holds the primary font
 * and loads one indexed sprite.
 */
public class WavThreadFactory implements ThreadFactory {
	static Font2 primaryFont;
	final MidiSynthesizer synthesizer;

	WavThreadFactory(MidiSynthesizer synthesizer) {
		this.synthesizer = synthesizer;
	}

	@Override
	public Thread newThread(Runnable task) {
		Thread thread = new Thread(task, "Sample decoder");
		// Daemon threads let the JVM exit while decoding is still running, and minimum priority
		// lets the game's threads run first.
		thread.setDaemon(true);
		thread.setPriority(Thread.MIN_PRIORITY);
		return thread;
	}

	/** The first frame of a sprite group's file, or null while its data is not there. */
	static IndexedSprite loadEntry(Archive archive, int group, int file, int guard) {
		IndexedSprite[] sprites = ChatRecordLoader.loadIndexedSprites(archive, group, file, guard);
		// Only the first frame of the group's file is returned; the other frames are dropped.
		return sprites == null ? null : sprites[0];
	}
}
