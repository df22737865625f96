package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public class SoundLoader {
   SoundConfig config;
   ReentrantLock lock;
   static final byte LIMIT = 127;
   SoundSample header;

   public static int readLength(TextEditor a0) {
      return a0.buffer.cellTotalCount((byte)65);
   }

   public static void registerSounds(int a0) {
      try {
         // Registers the four file stores in fixed order; a0 is not read.
         CacheStore.register(FileStore.cache);
         CacheStore.register(FileStore.storeTwo);
         CacheStore.register(FileStore.storeThree);
         CacheStore.register(FileStore.storeFour);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "du.aw(" + ')');
      }
   }

   /**
    * Stores config and header as given. Each loader gets its own new lock.
    */
   SoundLoader(SoundConfig a0, SoundSample a1) {
      this.config = a0;
      this.header = a1;
      this.lock = new ReentrantLock();
   }
}
