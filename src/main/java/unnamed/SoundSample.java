/*
 * Carries a buffer of short samples with its rate, offset, channel count and looping and paused
 * flags, all set by the constructor.
 */
package unnamed;

public class SoundSample extends AbstractNode {
   public boolean looping;
   public short[] samples;
   public int offset;
   boolean paused = false;
   public int sampleRate;
   int channels;

   SoundSample(int sampleRate, short[] samples, int offset, int channels, boolean looping, boolean paused) {
      this.sampleRate = sampleRate;
      this.samples = samples;
      this.offset = offset;
      this.channels = channels;
      this.looping = looping;
      this.paused = paused;
   }

   boolean isLooping() {
      return this.looping;
   }

   boolean isPaused() {
      return this.paused;
   }

   /**
    * Returns the paused flag, the same value isPaused returns.
    */
   boolean isStopped() {
      return this.paused;
   }
}
