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
	 * how many times it plays (its callers drop it when that is not above 0) and its delay in ticks;
	 * positional when the tile is not 0. Nothing reads the value f.
	 */
	static void queueSound(int worldViewId, int soundId, int x, int y, int range, int f, int loops, int delay, boolean flag, int guard) {
		try {
			int index = RenderQueue.count * -921638467;
			// When the queue is full, the sound is dropped without notice.
			if (index >= RenderQueue.CAPACITY) {
				return;
			}
			RenderQueue.colors[index] = worldViewId;
			RenderQueue.ids[index] = soundId;
			RenderQueue.xs[index] = x;
			RenderQueue.ys[index] = y;
			// The range goes in the low 16 bits and the flag in bit 16; playQueuedSounds reads the
			// range back with & 0xffff.
			RenderQueue.flags[index] = range | (flag ? 1 << 16 : 0);
			RenderQueue.types[index] = loops;
			RenderQueue.durations[index] = delay;
			// Cleared so the sample is loaded again when this slot plays.
			RenderQueue.entries[index] = null;
			// The count is stored encoded; this adds one.
			RenderQueue.count += 1806604693;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "es.ac(" + ')');
		}
	}

	/**
	 * Plays the queued sound effects, each game tick (client.scaledOnFrame). One whose delay has run
	 * out is read from the sound effects archive (it waits while its file is still to come; an id
	 * the archive does not hold is dropped) and mixed through the sound effects' mixer
	 * (CharIndex.pool), loops times: at the sound effect volume, or, with a tile, at the area volume
	 * falling to nothing at range tiles from the camera. Then it leaves the queue.
	 */
	static void playQueuedSounds() {
		Archive archive = BitStream.soundEffects;
		for (int i = 0; i < RenderQueue.count * -921638467; ++i) {
			// Post-decrement: a delay of 0 plays on the first tick, a delay of 2 on the third.
			if (RenderQueue.durations[i]-- > 0) {
				continue;
			}
			int files = archive.getFileCount(RenderQueue.ids[i], 1774572236);
			// Loaded only once. A sound whose file is not here yet keeps its slot and tries again
			// on the next tick.
			if (RenderQueue.entries[i] == null && files > 0) {
				SoundEffect effect = SoundEffect.loadSound(archive, RenderQueue.ids[i], files - 1);
				if (effect == null) {
					continue;
				}
				RenderQueue.entries[i] = effect.soundWithFlagD(Dispatcher.preferences.getLoopFlag((byte) 0));
			}
			int volume = Dispatcher.preferences.getSoundEffectVolumeCheck(-1968910673);
			int range = RenderQueue.flags[i] & 0xffff;
			if (RenderQueue.xs[i] != 0 && range > 0) {
				// >> 7 turns fine units into tiles, 128 units to a tile.
				int dx = Math.abs(RenderQueue.xs[i] - (HealthBarDefinition.cycleCounter * -915910047 >> 7));
				int dy = Math.abs(RenderQueue.ys[i] - (ClientConfig.originX * -525624951 >> 7));
				// Uses the larger of the x and y distances. Example: area volume 100, range 10 and
				// 4 tiles away give 60; 10 or more tiles away gives 0.
				volume = Dispatcher.preferences.getAreaVolume((byte) 1) * Math.max(range - Math.max(dx, dy), 0) / range;
			}
			BlockChunk chunk = BlockChunk.create((SoundSample) RenderQueue.entries[i], 100, volume);
			if (chunk != null) {
				// types holds the loop count; the slot gets one less.
				chunk.setSlot(RenderQueue.types[i] - 1);
				CharIndex.pool.add(chunk);
			}
			// i-- with the loop's ++i makes the next pass read index i again after the removal.
			DefinitionLoader2.removeEntry(i--, 0);
		}
	}

	/**
	 * Statics only; constructing this class always throws an Error.
	 */
	EntropySource() throws Throwable {
		throw new Error();
	}
}
