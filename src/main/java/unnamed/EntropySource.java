package unnamed;

import java.io.File;

/**
 * Holds the random.dat file (read for the login seed), the location file, and queues sound
 * effects in RenderQueue (at most 50 wait).
 */
public class EntropySource {

	static BlockFile file;

	static File locationFile;

	/**
	 * Queues a sound effect: the world view it sounds in, the sound id, its tile (x, y) and range,
	 * how often it loops, its delay and the extra value; positional when the tile is not 0.
	 */
	static void queueSound(int worldViewId, int soundId, int x, int y, int range, int loops, int delay, int extra, boolean flag, int guard) {
		try {
			int index = RenderQueue.count * -921638467;
			if (index >= RenderQueue.CAPACITY) {
				return;
			}
			RenderQueue.colors[index] = worldViewId;
			RenderQueue.ids[index] = soundId;
			RenderQueue.xs[index] = x;
			RenderQueue.ys[index] = y;
			RenderQueue.flags[index] = range | (flag ? 1 << 16 : 0);
			RenderQueue.types[index] = loops;
			RenderQueue.durations[index] = delay + extra;
			RenderQueue.entries[index] = null;
			RenderQueue.count += 1806604693;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "es.ac(" + ')');
		}
	}

	EntropySource() throws Throwable {
		throw new Error();
	}
}
