/*
 * Holds fixed-point trigonometry tables for an angle unit in which 2048 steps make a full turn,
 * plus helpers that wrap, compare and convert such angles. The static block fills sinTable and
 * cosTable with values scaled by 65536. It fills atanTable with the rounded atan2 angle for every
 * y and x in -256..255, and atan2Angle computes the same value for any x and y without the table.
 * sortLongsWithIndex is a separate quicksort that moves an int array in step with a long array.
 */
package unnamed;

public class MathTables {
   public static final int[]  sinTable;
   public static final int    TRIG_SIZE         = 2048;
   public static final int    ANGLE_COUNT       = 2048;
   public static final int    ANGLE_MASK        = 2047;
   /**
    * Equals 2048 / (2 * pi), so a radian value times this gives angle steps: pi / 2 becomes 512.
    */
   public static final double RADIANS_SCALE     = 325.94932345220167;
   public static final int    FULL_TURN_UNITS_HALF = 65536;
   public static final int    SHIFT_BITS        = 16;
   public static final int    ATAN_SIZE         = 512;
   final static int           ATAN_HALF         = 512;
   static final int[][]       atanTable;
   public static final int[]  cosTable;

   static {
      sinTable = new int[ANGLE_COUNT];
      cosTable = new int[ANGLE_COUNT];
      atanTable = new int[ATAN_SIZE][ATAN_SIZE];
      double angleScale = 6.283185307179586 / (double)ANGLE_COUNT;


      int angle;
      for (angle = 0; angle < ANGLE_COUNT; ++angle) {
         // The int cast truncates toward zero, so sinTable[512] is 65536 and cosTable[512] is 0.
         sinTable[angle] = (int)(65536.0 * Math.sin(angleScale * (double)angle));
         cosTable[angle] = (int)(65536.0 * Math.cos(angleScale * (double)angle));
      }

      for (int y = -256; y < 256; ++y) {
         for (int x = -256; x < 256; ++x) {
            double radians = Math.atan2((double)y, (double)x);
            angle = (int)Math.round(radians * RADIANS_SCALE);
            // Row is y + 256 and column is x + 256, so atanTable[y + 256][x + 256] equals
            // atan2Angle(y, x) for y and x in -256..255.
            atanTable[y + 256][x + 256] = angle - ATAN_HALF & ANGLE_MASK;
         }
      }

   }

   public static int atan2Angle(int y, int x) {
      double radians = Math.atan2((double)y, (double)x);
      int angle = (int)Math.round(radians * RADIANS_SCALE);
      // Subtracting 512 (a quarter turn) and masking keeps the result in 0..2047: y 1, x 0 gives
      // 512 - 512 = 0, and y 0, x 1 gives -512 & 2047 = 1536.
      return angle - ATAN_HALF & ANGLE_MASK;
   }

   public static int angleDelta(int angleA, int angleB) {
      // Gives the signed shortest turn from angleA to angleB, in -1023..1024: angleA 2000 and
      // angleB 10 give 58, while swapping them gives 1990, which becomes -58.
      int diff = angleB - angleA & ANGLE_MASK;
      if (diff > TRIG_SIZE / 2) {
         diff -= TRIG_SIZE;
      }

      return diff;
   }

   public static float angleToRadians(int angle) {
      // Both conversions take the masked angle as a fraction of 2 * pi, so 512 gives pi / 2 and
      // 2560 wraps to the same value.
      return (float)((angle & ANGLE_MASK) / 2048.0F * 6.283185307179586);
   }

   public static float angleToRadiansF(int angle) {
      return (float)((2.0D * (double)(angle & ANGLE_MASK)) / (double)ANGLE_COUNT * 3.141592653589793);
   }

   public static double sinFixed(int angle) {
      // Dividing the table entry by 65536 gives a value in -1..1 that keeps the table's
      // truncation.
      return (double)sinTable[angle & ANGLE_MASK] / 65536.0;
   }

   public static double sinFixedAlt(int angle) {
      return (double)sinTable[angle & ANGLE_MASK] / 65536.0;
   }

   MathTables() throws Throwable {
      // Instantiation always throws, so the class is used only through its static members.
      throw new Error();
   }

   public static int angleDeltaMasked(int angleA, int angleB) {
      int diff = angleB - angleA & ANGLE_MASK;
      if (diff > TRIG_SIZE / 2) {
         diff -= TRIG_SIZE;
      }

      return diff;
   }

   public static int angleDeltaAlt(int angleA, int angleB) {
      int diff = angleB - angleA & ANGLE_MASK;
      if (diff > TRIG_SIZE / 2 ) {
         diff -= TRIG_SIZE;
      }

      return diff;
   }

   public static int getBlockId(ComponentList slot) {
      return slot.blockId * -1796976651;
   }

   public static void sortLongsWithIndex(long[] keys, int[] values, int start, int end, int guard) {
      try {
         if (start < end) {
            if (guard == 523146678) {
               return;
            }
            // The middle element is the pivot. It is parked at end, and pivotValue keeps its value for
            // the final swap.
            int p = (start + end) / 2;
            int q = start;
            long pivotSentinel = keys[p];
            keys[p] = keys[end];
            keys[end] = pivotSentinel;
            int pivotValue = values[p];
            values[p] = values[end];
            values[end] = pivotValue;
            // Equal keys are split by index parity unless the pivot is Long.MAX_VALUE.
            int flag;
            // With flag 1, the test below adds 1 to the pivot for odd indexes. For a
            // Long.MAX_VALUE pivot that sum would overflow to Long.MIN_VALUE, so flag 0 drops the
            // offset.
            if (Long.MAX_VALUE == pivotSentinel) {
               if (guard == 523146678) {
                  throw new IllegalStateException();
               }
               flag = 0;
            } else {
               flag = 1;
            }

            for (int i = start; i < end; ++i) {
               if (guard == 523146678) {
                  return;
               }
               if (keys[i] < (long)(i & flag) + pivotSentinel) {
                  if (guard == 523146678) {
                     throw new IllegalStateException();
                  }
                  long k = keys[i];
                  keys[i] = keys[q];
                  keys[q] = k;
                  int v = values[i];
                  values[i] = values[q];
                  values[q++] = v;
               }
            }

            // q counts the elements moved left. The element at q goes to end and the pivot lands
            // at q, its sorted position, with its value moved alongside.
            keys[end] = keys[q];
            keys[q] = pivotSentinel;
            values[end] = values[q];
            values[q] = pivotValue;
            // Both recursive calls pass guard values other than 523146678, so their early-return
            // and throw branches are not taken.
            sortLongsWithIndex(keys, values, start, q - 1, 1088231225);
            sortLongsWithIndex(keys, values, q + 1, end, -858956396);
         }

      } catch (RuntimeException runtimeexception) {
         // Any RuntimeException is rethrown through ErrorWrapper.wrap with a fixed tag string.
         throw ErrorWrapper.wrap(runtimeexception, "ub.al(" + ')');
      }
   }
}
