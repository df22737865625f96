package unnamed;

/**
 * Checkpoints in the drawing of a frame: each mark keeps the time since the one before it, so
 * the length of each step of the viewport draw can be read back.
 */
public class FrameTimer {
	/** Marks kept per frame; a frame with more wraps around. */
	static final int MAX_MARKS = 16;
	static final long[] elapsed = new long[MAX_MARKS];
	static int markCount;
	static long lastMark;

	/** Ends the current step: its length (nanoseconds since the previous mark) is kept. */
	static void mark(int guard) {
		long now = System.nanoTime();
		// A frame's first mark only sets the start time; no step is kept.
		if (lastMark != 0L) {
			// Past 16 marks the oldest entries are overwritten while markCount keeps counting.
			elapsed[markCount % MAX_MARKS] = now - lastMark;
			markCount++;
		}
		lastMark = now;
	}

	/** Starts a new frame: the marks of the last one are dropped. */
	static void reset() {
		markCount = 0;
		lastMark = 0L;
	}
}
