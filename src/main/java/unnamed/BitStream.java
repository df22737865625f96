package unnamed;

/**
 * The shared stream every sound-effect MessageSender is built on (SoundEffect.soundData), and
 * the holder of the sound effects archive.
 */
public class BitStream {

	static Archive soundEffects;

	/**
	 * Holds no state of its own; only the static archive is used.
	 */
	BitStream() {
	}
}
