/*
 * Static accessors that split a packed int into three bit fields: the bits from 12 upward, an
 * 8-bit middle field starting at bit 4, and a low field that is masked and then reduced by one.
 * Several methods give identical results under different names.
 */
package unnamed;

public class TileHash {

   /**
    * Stores 15 and 255 multiplied by constants; the accessors multiply again before masking.
    */
   final static int LOW_MASK = (int)(Math.pow(2.0D, 4.0D) - 1.0D) * -1199089793;
   final static int MID_MASK = (int)(Math.pow(2.0D, 8.0D) - 1.0D) * -206903013;
   static final int SHIFT_BITS = 4;


   /**
    * Unsigned shift, so a negative packed value still gives a non-negative result; for example,
    * 0x12345 gives 0x12 = 18.
    */
   public static int getHigh(int packed) {
      return packed >>> 12;
   }

   public static int getMiddle(int packed) {
      return packed >>> 4 & -16234221 * MID_MASK;
   }

   public static int getHighBits(int packed) {
      return packed >>> 12;
   }

   public static int getMiddleBits(int packed) {
      return packed >>> 4 & -16234221 * MID_MASK;
   }

   /**
    * One is subtracted after masking, so a low field of zero returns -1.
    */
   public static int getLow(int packed) {
      return (packed & LOW_MASK * -1364170625) - 1;
   }

   public static int highPart(int packed) {
      return packed >>> 12;
   }

   public static int upperBits(int packed) {
      return packed >>> 12;
   }

   public static int getSubY(int packed) {
      return packed >>> 4 & -16234221 * MID_MASK;
   }

   TileHash() throws Throwable {
      throw new Error();
   }

   public static int middlePart(int packed) {
      return packed >>> 4 & -16234221 * MID_MASK;
   }

   public static int getChunkX(int equity) {
      return (equity & LOW_MASK * -1364170625) - 1;
   }

   public static int getLowBits(int packed) {
      return (packed & LOW_MASK * -1364170625) - 1;
   }

   public static int getRegionX(int packed) {
      return packed >>> 12;
   }

   public static int lowPart(int packed) {
      return (packed & LOW_MASK * -1364170625) - 1;
   }
}
