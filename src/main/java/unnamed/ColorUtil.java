/*
 * Static helpers: hslToRgb turns hue, saturation and lightness into a packed 0xRRGGBB int, and
 * openFileLoader builds an AnimationSequence from two archives once both the file and the group it
 * links to are present, creating the shared ItemNotifier executor on the first call that gets that
 * far. The constructor throws Error, so the class is used only through its statics.
 */
package unnamed;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ColorUtil {
   public static final int CHANNEL_COUNT = 4;
   static final int BUFFER_SIZE = 4096;
   static int activeCount;

   /** X of the centre of the login box, stored encoded (see PlayerEntity.drawPanel). */
   static int boxCenterX;

   /**
    * Each channel reads the hue, shifted by a third of the wheel, through one piecewise ramp
    * between lower and upper. Inputs are expected in 0..1. Example: hue 0, saturation 1, lightness
    * 0.25 gives upper 0.5 and lower 0, so red 0.5 and green and blue 0, which packs to 0x800000.
    */
   public static final int hslToRgb(double hue, double saturation, double lightness) {
      double red = lightness;
      double green = lightness;
      double blue = lightness;
      // Zero saturation leaves all three channels at the lightness, a grey; lightness 0.25 gives
      // 64 per channel, 0x404040.
      if (saturation != 0.0D) {
         double upper;
         if (lightness < 0.5D) {
            upper = lightness * (1.0D + saturation);
         } else {
            upper = lightness + saturation - lightness * saturation;
         }

         // lower mirrors upper about the lightness, so their mean is the lightness.
         double lower = 2.0D * lightness - upper;
         double redHue = hue + 0.3333333333333333D;
         if (redHue > 1.0D) {
            redHue -= 1.0D;
         }

         double greenHue = hue;
         double blueHue = hue - 0.3333333333333333D;
         if (blueHue < 0.0D) {
            blueHue += 1.0D;
         }

         // The ramp rises over the first sixth, stays at upper up to one half, falls until two
         // thirds, then stays at lower.
         if (6.0D * redHue < 1.0D) {
            red = lower + (upper - lower) * 6.0D * redHue;
         } else if (2.0D * redHue < 1.0D) {
            red = upper;
         } else if (3.0D * redHue < 2.0D) {
            red = lower + (upper - lower) * (0.6666666666666666D - redHue) * 6.0D;
         } else {
            red = lower;
         }

         if (6.0D * greenHue < 1.0D) {
            green = lower + (upper - lower) * 6.0D * greenHue;
         } else if (2.0D * greenHue < 1.0D) {
            green = upper;
         } else if (3.0D * greenHue < 2.0D) {
            green = lower + (upper - lower) * (0.6666666666666666D - greenHue) * 6.0D;
         } else {
            green = lower;
         }

         if (blueHue * 6.0D < 1.0D) {
            blue = lower + (upper - lower) * 6.0D * blueHue;
         } else if (2.0D * blueHue < 1.0D) {
            blue = upper;
         } else if (3.0D * blueHue < 2.0D) {
            blue = lower + (upper - lower) * (0.6666666666666666D - blueHue) * 6.0D;
         } else {
            blue = lower;
         }
      }

      // Scaled by 256 and truncated toward zero, so 0.5 becomes 128.
      int redValue = (int)(red * 256.0D);
      int greenValue = (int)(green * 256.0D);
      int blueValue = (int)(blue * 256.0D);
      return blueValue + (greenValue << 8) + (redValue << 16);
   }

   ColorUtil() throws Throwable {
      throw new Error();
   }

   public static void setTimestamp(PerspectiveModelRenderer renderer, long stamp) {
      if (renderer == null) {
         renderer.setState(stamp);
      } else {
         renderer.stamp = -4112744161602967737L * stamp;
      }

   }

   /**
    * Splits id into a group (high 16 bits) and a file (low 16 bits) of the primary archive, so
    * 0x00050003 is group 5, file 3. Returns null when that file or file 0 of its linked group is
    * missing, or when construction throws.
    */
   public static AnimationSequence openFileLoader(Archive primary, Archive secondary, int id, byte check) {
      try {
         byte[] data = primary.getFileData(id >> 16 & '\uffff', id & '\uffff', 1800570773);
         boolean available;
         if (null == data) {
            available = false;
         } else {
            // bytes 1 and 2 name the group to look up in the second archive
            int linkedGroup = (data[1] & 255) << 8 | data[2] & 255;
            available = secondary.getFileData(linkedGroup, 0, 1664333938) != null;
         }

         if (!available) {
            if (check >= 0) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            ThreadPoolExecutor pool;
            // Built once and reused; with core size 0 and a 0 ms keep-alive idle threads end at
            // once, and the queue holds a processor-derived count plus 100.
            if (ItemNotifier.executor == null) {
               ItemNotifier.pendingCount = Runtime.getRuntime().availableProcessors() * 425400105;
               pool = new ThreadPoolExecutor(0, ItemNotifier.pendingCount * 436040985, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(ItemNotifier.pendingCount * 654425540 + 100), new MathUtil());
               ItemNotifier.executor = pool;
            }

            // Any Exception from the constructor is reported as null, the same as missing data.
            try {
               return new AnimationSequence(primary, secondary, id);
            } catch (Exception e) {
               return null;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lg.af(" + ')');
      }
   }
}
