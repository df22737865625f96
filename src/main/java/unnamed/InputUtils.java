/*
 * Static input helpers for the client. handleMenuClick reads shared state from client and
 * ClientState and turns the mouse wheel and clicks over a map element into zoom changes, map
 * clicks or a chosen direction. The other methods compute a power-of-two zoom scale, test bounds
 * on the scene's current plane and add two vectors. The constructor throws, so the class is used
 * only statically.
 */
package unnamed;

import com.google.common.primitives.Doubles;

import net.runelite.api.Perspective;

public final class InputUtils {
   public static int selectedIndex;
   static boolean menuOpen;
   static final int MAX_MENU_ITEMS = 5;
   static Camera camera;
   /** The hint arrow icons (drawn over the hinted tile by TileRect). */
   static Bitmap[] hintIcons;

   public static boolean checkBounds(Scene scene, int x, int y, int width, int height, boolean inWorld) {
      return scene.testAt(scene.plane, x, y, width, height, inWorld);
   }

   static int computeZoomScale(int value, int precision) {
      try {
         // Returns 2^(7 + value/256), truncated. Value 0 gives 128, value 256 gives 256, and value
         // 128 gives 181.
         return (int)Math.pow(2.0D, (double)(7.0F + (float)value / 256.0F));
      } catch (RuntimeException error) {
         throw ErrorWrapper.wrap(error, "ap.bj(" + ')');
      }
   }

   static final void handleMenuClick(ArrayUtil element, int canvasWidth, int canvasHeight, int ignored) {
      // Acts only in client modes 0 and 3, and not while the game client's menu is open.
      if (client.mode * -71360733 == 0 || client.mode * -71360733 == 3) {
         if (BaseStore.gameClient.isMenuOpen()) return;
         int clickMode = ClientState.clickButton * 973036237;
         if (clickMode == 0) {
            int dragDelta = client.wheelRotation * 168964391;
            // The mouse must lie inside the element, whose top-left corner is (canvasWidth,
            // canvasHeight). Each wheel step changes zoom by -0.25, clamped to 2..8. Zoom 4 with
            // rotation 2 becomes 3.5, and rotation -20 would give 9, which is clamped to 8.
            if (client.scrollZoomEnabled && dragDelta != 0) {
               boolean inside = ClientState.mouseX * -817960703 >= canvasWidth && ClientState.mouseY * -1414060127 >= canvasHeight && ClientState.mouseX * -817960703 < canvasWidth + element.getWidth() && ClientState.mouseY * -1414060127 < canvasHeight + element.getHeight();
               if (inside) {
                  client.mapZoom = Doubles.constrainToRange(client.mapZoom + (double)(-dragDelta) * 0.25D, 2.0D, 8.0D);
               }
            }
         } else {
            Hitbox hitbox = element.getHitbox(DownloadWorker.sharedLoader, true);
            if (hitbox == null) return;

            int relX = ClientState.clickX * -166288193 - canvasWidth;
            int relY = ClientState.clickY * 199036767 - canvasHeight;
            if (!hitbox.contains(relX, relY)) return;

            // The map is used for button 1, or for button 4 when debug is off. Button 2 resets
            // zoom to 4 and clears the button. Other buttons do nothing.
            if (clickMode != 1 && (PointSplatter.debugEnabled || clickMode != 4)) {
               if (clickMode == 2) {
                  client.mapZoom = 4.0D;
                  ClientState.clickButton = 0 * 734274053;
               }
            } else {
               PriorityLevel level = client.mapState.getLevel(-1);
               if (level == PriorityLevel.LOW) {
                  int centeredX = relX - hitbox.width() / 2;
                  int centeredY = relY - hitbox.height() / 2;
                  // Masking keeps yaw in 0..2047 to index the sine tables, whose fixed-point
                  // products are scaled back by >>16.
                  int angle = client.cameraYaw * -2012695269 & 2047;
                  int sin = Perspective.SINE[angle];
                  int cos = Perspective.COSINE[angle];
                  int rotX = cos * centeredX + sin * centeredY >> 16;
                  int rotY = cos * centeredY - sin * centeredX >> 16;
                  float zoom = (float)client.mapZoom / 128.0F;
                  // Addition binds before >>, so each base coordinate plus the zoom-scaled offset
                  // is shifted by 7 as a whole.
                  client.clickMap(client.baseX * 211847097 + (int)((float)rotX / zoom) >> 7, client.baseY * -1810547151 - (int)((float)rotY / zoom) >> 7, centeredX, centeredY);
               } else if (level == PriorityLevel.HIGH) {
                  int centeredX = canvasWidth + hitbox.width() / 2;
                  int centeredY = canvasHeight + hitbox.height() / 2;
                  int dx = ClientState.mouseX * -817960703 - centeredX;
                  // snap the clicked angle to one of 16 directions
                  int angle = client.toAngle(Math.atan2((double)(ClientState.mouseY * -1414060127 - centeredY), (double)dx)) - 512 - client.cameraYaw * -2012695269 + 64 & 2047;
                  // The +64 is half of a 128-wide sector, so dividing by 128 rounds to the nearest
                  // direction 0..15. A raw 136 becomes 200, giving direction 1.
                  int mapX = angle / 128;
                  client.pendingDirection = mapX * -1523534117;
                  client.directionTimer = 30 * -950788105;
                  client.setDirection(mapX);
               }
            }
         }
      }
   }

   public static final Vector3 combineTransforms(Vector3 a, Vector3 b, int ignored) {
      try {
         // The result is a pooled Vector3 taken from TimeUtil2 based on a, with b added into it.
         Vector3 result = TimeUtil2.borrowFromPool(a, 1173665844);
         result.addAssign(b, -2114967621);
         return result;
      } catch (RuntimeException error) {
         throw ErrorWrapper.wrap(error, "ap.at(" + ')');
      }
   }

   InputUtils() throws Throwable {
      throw new Error();
   }
}
