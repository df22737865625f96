/*
 * Integer sine and cosine tables plus angle helpers sharing one angle unit, where each lookup
 * wraps its angle into the table with MASK.
 */
package unnamed;

public class TrigTable {
   static final int HALF_SIZE = 16384;
   public static final int MASK = 16383;
   static final int SIZE = HALF_SIZE;
   static final int[] SIN_TABLE = new int[SIZE];
   static final int[] COS_TABLE = new int[SIZE];
   static final int UNUSED_FIELD = 52;

   // Tables cover a full turn in 16384 steps, scaled by 16384.
   static {
      double step = 3.834951969714103E-4D;

      for (int i = 0; i < SIZE; ++i) {
         // The cast truncates toward zero; index 0 holds 0 in SIN_TABLE and 16384 in COS_TABLE.
         SIN_TABLE[i] = (int) (16384.0D * Math.sin(step * (double) i));
         COS_TABLE[i] = (int) (16384.0D * Math.cos(step * (double) i));
      }

   }

   public static int atanAngle(int y, int x) {
      // Trace: atan2(1, 1) gives 2048, and atan2(-1, 1) rounds to -2048, which the mask turns into
      // 14336, so results always fall in 0..16383.
      return (int) Math.round(Math.atan2(y, x) * 2607.5945876176133D) & MASK;
   }

   public static int atanAngleAlt(int y, int x) {
      return (int) Math.round(Math.atan2(y, x) * 2607.5945876176133D) & MASK;
   }

   TrigTable() throws Throwable {
      throw new Error();
   }

   public static int atanAngleCopy(int y, int x) {
      return (int) Math.round(Math.atan2(y, x) * 2607.5945876176133D) & MASK;
   }

   public static int sinOf(int angle) {
      // Masking wraps any int, negatives included: -1 reads index 16383 and 16384 reads index 0.
      return SIN_TABLE[angle & MASK];
   }

   public static int sinLookup(int angle) {
      return SIN_TABLE[angle & MASK];
   }

   public static int sinLookupAlt(int angle) {
      return SIN_TABLE[angle & MASK];
   }

   public static int sinLookupCopy(int angle) {
      return SIN_TABLE[angle & MASK];
   }

   public static int cosLookup(int angle) {
      return COS_TABLE[angle & MASK];
   }
}
