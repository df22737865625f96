/*
 * A holder of static members only, since its constructor always throws. It holds camera fields and
 * two pool helpers. resetState clears an item's pool slot when its scaled reference count equals
 * 1. obtainMatrix hands out matrices from Mat4.pool.
 */
package unnamed;

public class RecyclePool {

   public static final int FLAG_ONE = 1;
   static int cameraZ;
   public static final int FLAG_233 = 233;
   static int cameraYaw;
   static int cameraPitch;
   static final int POOL_LIMIT = 499;

   public static void resetState(ItemDef item) {
      if(item.refCount * 232923365 == 1) {
         item.poolSlot = 0;
      }

   }

   // Takes a matrix from the shared pool and resets it, or creates a new one when the pool is empty
   public static Mat4 obtainMatrix(int guard) {
      try {
         synchronized(Mat4.pool) {
            // RenderUtils.sizeY tracks how full the pool is. At zero a new matrix is built.
            // Otherwise sizeY is stepped, and the slot it then indexes is reset to identity and
            // returned. Holding the pool's lock keeps the step and the read together, so two
            // threads never get the same slot.
            if(RenderUtils.sizeY * 697366175 == 0) {
               if(guard != 1771498025) {
                  throw new IllegalStateException();
               } else {
                  return new Mat4();
               }
            } else {
               Mat4.pool[(RenderUtils.sizeY -= -1279220385) * 697366175].setIdentity(-365250568);
               return Mat4.pool[697366175 * RenderUtils.sizeY];
            }
         }
      } catch (RuntimeException var4) {
         throw ErrorWrapper.wrap(var4, "pc.aw(" + ')');
      }
   }

   RecyclePool() throws Throwable {
      throw new Error();
   }
}
