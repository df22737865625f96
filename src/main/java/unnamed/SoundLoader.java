/*
 * Holds a sound config, a header sample and a lock made per loader; two static helpers read an
 * editor buffer's cell count and register four file stores in turn.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public class SoundLoader {
   SoundConfig config;
   ReentrantLock lock;
   static final byte LIMIT = 127;
   SoundSample header;

   public static int readLength(TextEditor editor) {
      return editor.buffer.cellTotalCount((byte)65);
   }

   public static void registerSounds(int guard) {
      try {
         // Registers the four file stores in fixed order; guard is not read.
         CacheStore.register(FileStore.cache);
         CacheStore.register(FileStore.storeTwo);
         CacheStore.register(FileStore.storeThree);
         CacheStore.register(FileStore.storeFour);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "du.aw(" + ')');
      }
   }

   SoundLoader(SoundConfig config, SoundSample header) {
      this.config = config;
      this.header = header;
      // Each loader gets its own lock, so holding it does not block other loaders.
      this.lock = new ReentrantLock();
   }
}
