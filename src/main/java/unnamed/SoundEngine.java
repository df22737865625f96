/*
 * Drives up to two mixer slots from a Runnable: each pass ticks every non-null slot in order,
 * passing a short code that differs per method, and sends any Exception to
 * PathInterpolator.logClientError instead of rethrowing it. run renames the current thread before
 * ticking. findIndex is a separate helper that maps an offset onto consecutive integer sizes read
 * from a TypedList.
 */
package unnamed;

public class SoundEngine implements Runnable {
   public static final int PRIORITY = 3;
   /**
    * volatile covers only the array reference, not writes into its slots; each loop reads exactly
    * two slots, so the array must hold at least two.
    */
   public volatile MixerTuning[] channels = new MixerTuning[2];
   static String threadName;
   public static final int SOUND_COUNT = 11;

   public void run() {
      this.setThreadName();

      try {
         // An exception from slot 0 ends the loop, so slot 1 is not ticked on that pass.
         try {
            for(int i = 0; i < 2; ++i) {
               MixerTuning mixer = this.channels[i];
               if (mixer != null) {
                  mixer.tick((short)-26984);
               }
            }
         } catch (Exception e) {
            PathInterpolator.logClientError((String)null, e, -1573127636);
         }

      } catch (RuntimeException e) {
         // Reached only by a runtime exception from setThreadName, because the inner catch takes
         // every Exception thrown while ticking.
         throw ErrorWrapper.wrap(e, "dx.run(" + ')');
      }
   }

   /**
    * Runs one ticking pass on engine; exceptions are logged, not thrown.
    */
   public static void updateAll(SoundEngine engine) {
      if (engine == null) {
         engine.setThreadName();
      }

      try {
         for(int i = 0; i < 2; ++i) {
            MixerTuning mixer = engine.channels[i];
            if (mixer != null) {
               mixer.tick((short)-4987);
            }
         }
      } catch (Exception e) {
         PathInterpolator.logClientError((String)null, e, -1771724152);
      }

   }

   public void stopAll() {
      try {
         for(int i = 0; i < 2; ++i) {
            MixerTuning mixer = this.channels[i];
            if (mixer != null) {
               mixer.tick((short)-2607);
            }
         }
      } catch (Exception e) {
         PathInterpolator.logClientError((String)null, e, -2085447033);
      }

   }

   public void resetChannels() {
      try {
         for(int i = 0; i < 2; ++i) {
            MixerTuning mixer = this.channels[i];
            if (mixer != null) {
               mixer.tick((short)10702);
            }
         }
      } catch (Exception e) {
         PathInterpolator.logClientError((String)null, e, -1526077501);
      }

   }

   /**
    * Renames whichever thread calls it, not a thread held by this engine.
    */
   public void setThreadName() {
      Thread.currentThread().setName("Sound Engine");
   }

   public void disposeChannels() {
      try {
         for(int i = 0; i < 2; ++i) {
            MixerTuning mixer = this.channels[i];
            if (mixer != null) {
               mixer.tick((short)-9629);
            }
         }
      } catch (Exception e) {
         PathInterpolator.logClientError((String)null, e, -1250160974);
      }

   }

   /**
    * Maps offset onto consecutive size buckets and returns the bucket holding it. Example:
    * sizes {3,5} with offset=4 gives 4-3=1, and 1<5, so the result is 1. A negative offset, or one at or
    * past the sum of sizes, returns -1.
    */
   public static int findIndex(TypedList list, int offset, byte guard) {
      try {
         // Validation runs first, even when offset is negative.
         SceneItemLayer.validateEntry(list, ValueType.INTEGER, false, 2019074334);
         if (offset >= 0) {
            // When offset is non-negative, guard must be above 1, otherwise an IllegalStateException is
            // thrown.
            if (guard <= 1) {
               throw new IllegalStateException();
            }

            int[] sizes = TypedList.intsOf(list, 1192999187);
            // The loop bound comes from count, not from sizes.length.
            int total = list.count(1771498025);

            for(int idx = 0; idx < total; ++idx) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }

               // A zero size never matches because offset is non-negative here: sizes {0,2} with
               // offset 0 skip bucket 0 and return 1.
               if (offset < sizes[idx]) {
                  return idx;
               }

               offset -= sizes[idx];
            }
         }

         return -1;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dx.ae(" + ')');
      }
   }
}
