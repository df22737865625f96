/*
 * Defines four fixed kinds, whose getId returns the stored value times a constant, and loads
 * HealthOverlayDefinition entries by id. loadKind checks HealthOverlayDefinition.cache first, then
 * reads and decodes the file from HealthOverlayDefinition.primary and caches the result.
 * loadKindFromStore subtracts 256 from its id before calling loadKind, so 300 loads 44.
 */
package unnamed;

public class ModeKind2 implements IndexedValue {
   final int kindId;
   final int kindValue;

   static final ModeKind2       kindZero             = new ModeKind2(0, 3);
   static final ModeKind2       kindTwo              = new ModeKind2(2, 1);
   public final static int      KIND_DEFAULT         = 0;
   static final ModeKind2       kindNone             = new ModeKind2(3, 2);
   static final ModeKind2       kindTen              = new ModeKind2(1, 10);

   public static final int     KIND_LIMIT          = 27;

    ModeKind2(int id, int value) {
      this.kindId = -1237449331 * id;
      this.kindValue = value * 1111303169;
   }

   @Override
   public int getId(int ignored) {
      try {
         return kindValue * -1429021695;
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "uc.af(" + ')');
      }
   }

   public static HealthOverlayDefinition loadKind(int kindId, int guard) {
      try {
         HealthOverlayDefinition kindDef = (HealthOverlayDefinition) LruCache.get(HealthOverlayDefinition.cache, kindId);
         if (null != kindDef) {
            // A guard at or above 970242206 throws; the call in loadKindFromStore passes a smaller
            // value.
            if (guard >= 970242206) {
               throw new IllegalStateException();
            }
            return kindDef;
         }
         // Without a primary store, null is returned and nothing is cached, so a later call tries
         // again.
         if (null == HealthOverlayDefinition.primary) {
            if (guard >= 970242206) {
               throw new IllegalStateException();
            }
            return null;
         }

         byte[] fileData = HealthOverlayDefinition.primary.getFile(3, kindId, (byte) 0);
         kindDef = new HealthOverlayDefinition();
         // When no file data comes back, the undecoded definition is still cached and returned, so
         // later calls for this id hit the cache instead of reading again.
         if (fileData != null) {
            HealthOverlayDefinition.decode(kindDef, new ByteBuffer2(fileData), 79926931);
         }

         HealthOverlayDefinition.cache.put(kindDef, kindId);
         return kindDef;
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "uc.aw(" + ')');
      }
   }

   public static HealthOverlayDefinition loadKindFromStore(PlayerAppearance paintedAppearance, int kindId) {
      if(paintedAppearance == null) {
         paintedAppearance.reload(kindId);
      }
      return loadKind(kindId - 256, -1793642910);
   }

   @Override
   public int getId() {
      return kindValue * -1429021695;
   }
}
