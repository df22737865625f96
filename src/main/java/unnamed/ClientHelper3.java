/*
 * Static helpers: a test for whether a value falls among eight consecutive codes, in-place vector
 * subtraction, and an entry point that records a selected view and its parent in client state.
 * setWorldView reads and writes shared fields on client, StringTable and SelectionState, so it
 * only has an effect when no view is already selected and selection is not locked.
 */
package unnamed;

public class ClientHelper3 {

   public static final int TYPE_SEVENTEEN = 17;
   public static final int TYPE_ELEVEN = 11;
   public static final int TYPE_THIRTEEN = 13;
   public static final int TYPE_FOURTEEN = 14;
   public static final int TYPE_TEN = 10;
   public static final int TYPE_SIXTEEN = 16;


   /**
    * True exactly for the values 10 through 17 inclusive; isMenuOpcode performs the same test.
    */
   public static boolean isMenuOp(int value) {
      return 10 == value || 11 == value || 12 == value || 13 == value || value == 14 || 15 == value || 16 == value || 17 == value;
   }

   /**
    * Subtracts offset from target component by component, modifying target in place.
    */
   public static void subtractOffsets(Vector3 target, Vector3 offset) {
      if(null == target) {
         target.assign(target);
      } else {
         target.x -= offset.x;
         target.y -= offset.y;
         target.z -= offset.z;
      }

   }

   /**
    * Throws Error, so the class can't be instantiated.
    */
   ClientHelper3() throws Throwable {
      throw new Error();
   }

   public static int getIndex(PlayerEntity2 player) {
      return player.world * 584845755;
   }

   public static boolean isMenuOpcode(int value) {
      return 10 == value || 11 == value || 12 == value || 13 == value || value == 14 || 15 == value || 16 == value || 17 == value;
   }

   /**
    * Selects view only when client.selectedView is null and client.viewLocked is false; otherwise
    * it does nothing.
    */
   static final void setWorldView(ArrayUtil view, int x, int y, int dummy) {
      try {
         if(null == client.selectedView) {
            if(dummy != -2139264577) {
               return;
            }

            if(!client.viewLocked) {
               if(null == view) {
                  return;
               }

               if(dummy != -2139264577) {
                  throw new IllegalStateException();
               }

               // The parent comes from ViewTree.findParent, falling back to view.parent, and the
               // method returns without selecting anything if both are null.
               ArrayUtil parent = ViewTree.findParent(view, (byte)-51);
               if(null == parent) {
                  parent = view.parent;
               }

               if(null == parent) {
                  return;
               }

               if(dummy != -2139264577) {
                  throw new IllegalStateException();
               }

               // Selection is stored together with a parent, found by a second lookup with the
               // same fallback, and with the scaled coordinates; the tick counter and drag flag
               // are reset so a new selection starts fresh.
               client.selectedView = view;
               ArrayUtil selectedParent = ViewTree.findParent(view, (byte)55);
               if(null == selectedParent) {
                  if(dummy != -2139264577) {
                     throw new IllegalStateException();
                  }

                  selectedParent = view.parent;
               }

               client.selectedViewParent = selectedParent;
               client.selectedViewX = 1123935127 * x;
               client.selectedViewY = 842511731 * y;
               StringTable.tickCounter = 0;
               client.viewDragged = false;
               client.updateSelection(-1);
               // Scroll state is copied only when SelectionState reports an index other than -1.
               int index = SelectionState.getIndex((short)-6162);
               if(index != -1) {
                  if(dummy != -2139264577) {
                     return;
                  }

                  ItemActionHandler.copyScrollState(index, 1242444243);
               }

               return;
            }

            if(dummy != -2139264577) {
               throw new IllegalStateException();
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wi.ne(" + ')');
      }
   }
}
