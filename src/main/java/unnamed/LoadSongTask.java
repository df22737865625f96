package unnamed;

import java.util.ArrayList;

/**
 * Readies the songs of the active requests for StartSongTask: reads each song's file from its
 * archive, then has the request's synthesizer load the song's patches and their samples. Runs
 * again each tick until every file and patch is there.
 */
public class LoadSongTask extends Task {
	/** The sound cache the patches take their samples from (sound effects and music samples). */
	static DefinitionLoader soundCache;

	public LoadSongTask(Task next) {
		super(next);
		this.taskName = "LoadSongTask";
	}

	@Override
	public boolean execute(byte check) {
		// Made once, on the first run.
		if (soundCache == null) {
			soundCache = new DefinitionLoader(MusicLoader.soundEffects, MusicLoader.musicSamples);
		}
		boolean ready = true;
		for (JingleRequest request : (ArrayList<JingleRequest>)PendingList.activeRequests) {
			// Playing requests and those without a synthesizer or archive are passed over and do
			// not hold up the task.
			if (request == null || request.playing || request.owner == null || request.archive == null) {
				continue;
			}
			if (request.midiData == null) {
				byte[] data = request.archive.getFile(request.archiveId * 1633172061, request.fileId * 1874982089, (byte)0);
				// Not in memory yet: the other requests still load, and this one is tried again
				// next tick.
				if (data == null) {
					ready = false;
					continue;
				}
				try {
					request.midiData = MidiSong.fromMidi(data);
				} catch (RuntimeException e) {
					// An unreadable song ends this run with true, without setting finished, and
					// later requests are not loaded this run.
					Task.reportError(this, "song " + request.archiveId * 1633172061 + " unreadable", 0);
					return true;
				}
			}
			// Tried on every run until the synthesizer has all of the song's patches.
			if (!MidiSynthesizer.loadPatch(request.owner, request.midiData, MusicLoader.musicPatches, soundCache, 1391388824)) {
				ready = false;
			}
		}
		if (ready) {
			this.finished = true;
		}
		return ready;
	}

	@Override
	public boolean executeAll() {
		return this.execute((byte)40);
	}
}
