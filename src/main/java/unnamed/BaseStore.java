/*
 * Static constants and a client reference, plus drawFrame, which clears the clip area to 0 and
 * draws two background images 382 apart and a sprite centered on the second one's x position.
 */
package unnamed;

public class BaseStore {
   public static final int MODE_THREE = 3;
   static client gameClient;
   public static final int SIZE_FORTY_FIVE = 45;
   public static final int SIZE_NINE = 9;
   public static final int SIZE_TEN = 10;
   public static final int MODE_ONE = 1;
   public static final int MODE_TWO = 2;
   public static final int SIZE_SIXTY_THREE = 63;
   public static final int MODE_ZERO = 0;

   static void drawFrame(byte guard) {
      try {
         if(34 == -30338501 * ClientConfig.loginIndex) {
            LoginState.reset(false, (byte)0);
         }

         ClientConfig.redrawPending = false;
         ClipBounds.clearRect(0, 0, ClipBounds.width, ClipBounds.height, 0);
         TitleBackground.leftHalf.drawAt(53383595 * ClientConfig.xOffset, 0);
         TitleBackground.rightHalf.drawAt(382 + 53383595 * ClientConfig.xOffset, 0);
         // Centered on offset plus 382: a sprite 100 wide starts at offset plus 332, at y 18.
         IndexedSprite.draw(Tier.sink, 53383595 * ClientConfig.xOffset + 382 - Tier.sink.width / 2, 18);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "up.ab(" + ')');
      }
   }

   protected BaseStore() throws Throwable {
      // Always throws, so instances are never made.
      throw new Error();
   }
}
