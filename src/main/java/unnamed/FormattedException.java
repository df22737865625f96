/*
 * A RuntimeException whose message is String.format applied to format and args, plus a helper that
 * removes an ambient sound's primary sound from CharIndex.pool.
 */
package unnamed;

public class FormattedException extends RuntimeException {
    public static void releaseResource(AmbientSound sound) {
        if (sound.primarySound != null) {
            CharIndex.pool.remove(sound.primarySound);
            sound.primarySound = null;
        }

    }

    public FormattedException(String format, Object[] args) {
        super(String.format(format, args));
    }
}
