package unnamed;

public class SoundSample extends AbstractNode {
   public boolean looping;
   public short[] samples;
   public int offset;
   boolean paused = false;
   public int sampleRate;
   int channels;

   /**
    * Arguments map in order: rate, samples, offset, channels, looping, paused.
    */
   SoundSample(int a0, short[] a1, int a2, int a3, boolean a4, boolean a5) {
      this.sampleRate = a0;
      this.samples = a1;
      this.offset = a2;
      this.channels = a3;
      this.looping = a4;
      this.paused = a5;
   }

   boolean isLooping() {
      return this.looping;
   }

   boolean isPaused() {
      return this.paused;
   }

   boolean isStopped() {
      return this.paused;
   }
}
