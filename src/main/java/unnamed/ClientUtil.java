/*
 * Static helpers for a class that cannot be instantiated: reading a SequenceState frame value,
 * clearing a holder's primary override, and an integer level built from three Interpolator2
 * samples.
 */
package unnamed;

public final class ClientUtil {
   static final int LIMIT_LOW = 31;
   static final int LIMIT_MID = 50;
   static final int LIMIT_SHORT = 20;
   public static final int LIMIT_MAX = 99;
   static int counter;
   static final int STEP = 3;

   public static int getCounter(SequenceState state) {
      return state.frame * -871398721;
   }

   public static void clearTarget(FieldHolder holder) {
      if (holder == null) {
         holder.refresh();
      }

      holder.primaryOverride = null;
   }

   ClientUtil() throws Throwable {
      throw new Error();
   }

   /**
    * Each sample is centred by subtracting 128; the sample with argument 2 is halved and the one
    * with argument 1 is quartered before the sum is scaled by 0.3, so if all three return 128 the
    * level is exactly 35. A level that needs clamping throws IllegalStateException unless guard is
    * 766296674.
    */
   static final int computeClampedLevel(int x, int y, int guard) {
      try {
         // three noise octaves around 35, clamped to 10..60
         int level = 35 + (int)((double)(Interpolator2.interpolate(x + 45365, y + 91923, 4, 2006321818) - 128 + (Interpolator2.interpolate(10294 + x, y + 37821, 2, 2086110929) - 128 >> 1) + (Interpolator2.interpolate(x, y, 1, 1924766467) - 128 >> 2)) * 0.3);
         if (level < 10) {
            if (guard != 766296674) {
               throw new IllegalStateException();
            }

            level = 10;
         } else if (level > 60) {
            if (guard != 766296674) {
               throw new IllegalStateException();
            }

            level = 60;
         }

         return level;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rd.ar(" + ')');
      }
   }
}
