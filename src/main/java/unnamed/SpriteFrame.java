/*
 * Holds the immutable size and offset of a sprite frame, with the half sizes derived once in the
 * constructor. Each field is stored multiplied by a constant and scaled again when read, as in
 * toString.
 */
package unnamed;

public class SpriteFrame {

   final int height;
   final int offsetY;
   final int halfWidth;
   final int halfHeight;
   final int offsetX;
   final int width;


   /**
    * Sets the scene's changed flag.
    */
   public static void markChanged(Scene scene) {
      if(null == scene) {
         scene.refresh();
      } else {
         scene.changed = true;
      }

   }

   @Override
   public String toString() {
      try {
         // Formats width, height and offsets as "WxH (offset X,Y)", scaling each stored field by
         // its read multiplier first.
         return String.format("%dx%d (offset %d,%d)", new Object[]{Integer.valueOf(width * -1680762139), Integer.valueOf(height * 1278733913), Integer.valueOf(offsetX * 1333227139), Integer.valueOf(offsetY * 933497009)});
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wk.toString(" + ')');
      }
   }

   /**
    * The half sizes use integer division, so odd sizes round down; for example, width 7 gives a
    * half width of 3.
    */
   SpriteFrame(int width, int height, int offsetX, int offsetY, int extra, int extraFlags) {
      this.width = 1062834925 * width;
      this.height = height * -286230039;
      this.offsetX = 1164103723 * offsetX;
      this.offsetY = offsetY * -1929559983;
      this.halfWidth = width / 2 * -182720247;
      this.halfHeight = 1444259175 * (height / 2);
   }

   public String formatDimensions() {
      return String.format("%dx%d (offset %d,%d)", new Object[]{Integer.valueOf(width * -1680762139), Integer.valueOf(height * 1278733913), Integer.valueOf(offsetX * 1333227139), Integer.valueOf(offsetY * 933497009)});
   }

   /**
    * Returns false only when the archive has no bytes for the group and file. The decoded output
    * is discarded, so true means the data existed and decoded without throwing.
    */
   public static boolean loadSpriteBytes(Archive archive, int group, int file, int dummy) {
      try {
         byte[] bytes = archive.getFile(group, file, (byte)0);
         if(bytes == null) {
            return false;
         } else {
            Compression.decode(bytes, (byte)-37);
            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wk.al(" + ')');
      }
   }
}
