package unnamed;

/**
 * The stages of the client's start (FriendListManager.runLoadStage), in the order they run. Also
 * holds the audio output the initAudio stage makes.
 */
public class LoadState {

	static MixerTuning audioOutput;

	final int id;

	/**
	 * The ids run from 0 in the order the stages run.
	 */
	static final LoadState openAudioArchives = new LoadState(0);

	static final LoadState awaitAudioArchives = new LoadState(1);

	static final LoadState initAudio = new LoadState(2);

	static final LoadState loadFonts = new LoadState(3);

	static final LoadState loadTitleSprites = new LoadState(4);

	static final LoadState showLogin = new LoadState(5);

	static final LoadState openArchives = new LoadState(6);

	static final LoadState awaitArchives = new LoadState(7);

	static final LoadState initScene = new LoadState(8);

	static final LoadState loadDefinitions = new LoadState(9);

	static final LoadState loadSprites = new LoadState(10);

	static final LoadState initTextures = new LoadState(11);

	static final LoadState awaitTextures = new LoadState(12);

	static final LoadState startTask = new LoadState(13);

	static final LoadState loadHuffman = new LoadState(14);

	static final LoadState awaitInterfaces = new LoadState(15);

	static final LoadState loadWorldMap = new LoadState(16);

	static final LoadState finish = new LoadState(17);

	LoadState(int id) {
		this.id = id;
	}

	/**
	 * Sets how many mouse samples the recorder the load stages started (Layer.task) holds: 0
	 * drops what it recorded (at logout).
	 */
	static void update(int samples, byte guard) {
		LoaderTask recorder = Layer.task;
		// Null before the load stages start the recorder, and then there is nothing to set.
		if (recorder != null) {
			// Held so the recorder's thread cannot write a sample while index changes.
			synchronized (recorder.lock) {
				// index is where the next sample goes, so 0 makes the next sample overwrite the
				// first.
				recorder.index = samples;
			}
		}
	}
}
