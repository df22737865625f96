/*
 * A holder of static members only, since its constructor always throws, with flag constants, a
 * shared int buffer and two helpers. setViewBounds turns a box given by its min and max corners
 * into a center and half extents stored in static fields. It then loads the full extents into the
 * shared camera vector, normalizes the vector and sets ClientClock.pendingUpdate.
 * getParamOrDefault looks up a key in a node hash table and falls back to a default.
 */
package unnamed;

public class RenderUtil {

   public static final int FLAG_256 = 256;
   public static final int FLAG_1024 = 1024;
   public static final int FLAG_32 = 32;
   public static final int FLAG_4 = 4;
   public static final int FLAG_2 = 2;
   public static final int FLAG_512 = 512;
   static int[] tempIntBuffer;
   public static final int FLAG_4096 = 4096;
   public static final int FLAG_8 = 8;
   static final int FLAG_24 = 24;
   public static final int FLAG_64 = 64;


   RenderUtil() throws Throwable {
      throw new Error();
   }

   // Stores the center and half extents of the given box and updates the camera vector
   static void setViewBounds(int minX, int minY, int minZ, int maxX, int maxY, int maxZ, byte guard) {
      try {
         // Center and half extent use integer division, so min 0 and max 5 give a center of 2 and
         // a half extent of 2.
         ObjectDefinition.loadCount = 932390985 * ((minX + maxX) / 2);
         ModelUtils.pendingCount = -1595816075 * ((minY + maxY) / 2);
         WorldMapSpriteFactory.centerZ = 696714213 * ((maxZ + minZ) / 2);
         GaussianKernel.counter = -532806099 * ((maxX - minX) / 2);
         WorldMapSpriteFactory.halfSpanY = 1933341231 * ((maxY - minY) / 2);
         OrderedComparator.instanceCount = 1847131465 * ((maxZ - minZ) / 2);
         // These three spans use Math.abs on the half-extent fields written just above, so the
         // order of the two groups of writes matters.
         Bounds.counter = 2083058625 * Math.abs(GaussianKernel.counter * -1459734107);
         BlockOps.spanY = 484306143 * Math.abs(WorldMapSpriteFactory.halfSpanY * 1896617167);
         ArchiveKeys.spanZ = -2031481699 * Math.abs(OrderedComparator.instanceCount * 1180206329);
         // The vector gets the full extents, not the halved ones; normalizing scales it to unit
         // length, and pendingUpdate is set last, after the vector is ready.
         Vector3.assignComponents(ClientClock.cameraVector, maxX - minX, maxY - minY, maxZ - minZ, 1724345712);
         ClientClock.cameraVector.normalizeChecked(743103878);
         ClientClock.pendingUpdate = true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ph.am(" + ')');
      }
   }

   static String getParamOrDefault(NodeHashTable table, int key, String fallback, int guard) {
      try {
         // A null table and a missing key both return fallback, and a guard of 55400707 or more
         // makes either case throw instead.
         if(null == table) {
            if(guard >= 55400707) {
               throw new IllegalStateException();
            }

            return fallback;
         } else {
            ParamEntry entry = (ParamEntry)table.find(key);
            if(entry == null) {
               if(guard >= 55400707) {
                  throw new IllegalStateException();
               }

               return fallback;
            } else {
               // The entry's value is cast to String, so a value of any other type raises a
               // ClassCastException that the catch wraps.
               return (String)entry.value;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ph.at(" + ')');
      }
   }

}
