/*
 * Seventeen indexed constant instances, each holding an id, an index and flags for transparent and
 * solid, built in one field initializer and the static block. getId exposes the stored id. values,
 * copyValues and cloneValues each return a new array of all seventeen instances in one fixed order
 * that differs from id order. sizeOf reads the size of a component node.
 */
package unnamed;

public class ModeKind implements IndexedValue {

   public final int index;
   static final ModeKind KIND_1;
   static final ModeKind KIND_7;
   static final ModeKind KIND_3;
   public final boolean isSolid;
   static final ModeKind KIND_5;
   static final ModeKind KIND_6;
   static final ModeKind KIND_4;
   static final ModeKind KIND_10;
   static final ModeKind KIND_9;
   /**
    * KIND_0 is created in its field initializer, before the static block creates the other sixteen
    * kinds, and it is the only kind with index -1.
    */
   static final ModeKind KIND_0 = new ModeKind(0, -1, true, false, true);
   static final ModeKind KIND_11;
   static final ModeKind KIND_12;
   static final ModeKind KIND_13;
   static final ModeKind KIND_14;
   static final ModeKind KIND_15;
   static final ModeKind KIND_2;
   static final ModeKind KIND_16;
   public final boolean isTransparent;
   static final ModeKind KIND_8;
   final int id;
   static final int DEFAULT_SIZE = 98;
   static int[][][] cachedTables;


   /**
    * Every kind from 0 to 16 appears here exactly once; code that relies on array position must
    * use this order, not the id.
    */
   public static ModeKind[] values() {
      return new ModeKind[]{KIND_7, KIND_8, KIND_3, KIND_2, KIND_11, KIND_16, KIND_10, KIND_0, KIND_14, KIND_1, KIND_4, KIND_6, KIND_5, KIND_12, KIND_13, KIND_15, KIND_9};
   }

   @Override
   public int getId(int guard) {
      try {
         return this.id * -542261939;
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "pg.af(" + ')');
      }
   }

   @Override
   public int getId() {
      return this.id * -542261939;
   }

   public static int sizeOf(ComponentNode node) {
      return node == null?node.fallbackSize():node.size * 124573907;
   }

   public static ModeKind[] copyValues() {
      return new ModeKind[]{KIND_7, KIND_8, KIND_3, KIND_2, KIND_11, KIND_16, KIND_10, KIND_0, KIND_14, KIND_1, KIND_4, KIND_6, KIND_5, KIND_12, KIND_13, KIND_15, KIND_9};
   }

   public static ModeKind[] cloneValues() {
      return new ModeKind[]{KIND_7, KIND_8, KIND_3, KIND_2, KIND_11, KIND_16, KIND_10, KIND_0, KIND_14, KIND_1, KIND_4, KIND_6, KIND_5, KIND_12, KIND_13, KIND_15, KIND_9};
   }

   /**
    * The id passed in is what getId later reports, while the index is kept as a separate public
    * value.
    */
   ModeKind(int kindId, int kindIndex, boolean flag, boolean transparent, boolean solid) {
      this.id = kindId * -398998651;
      this.index = kindIndex * 1409467009;
      this.isTransparent = transparent;
      this.isSolid = solid;
   }

   static {
      KIND_1 = new ModeKind(1, 0, true, true, true);
      KIND_2 = new ModeKind(2, 1, true, true, false);
      KIND_3 = new ModeKind(3, 2, false, false, true);
      KIND_4 = new ModeKind(4, 3, false, false, true);
      KIND_5 = new ModeKind(5, 10, false, false, true);
      KIND_6 = new ModeKind(6, 22, false, false, true);
      KIND_7 = new ModeKind(7, 41, false, false, true);
      KIND_8 = new ModeKind(8, 42, false, false, true);
      KIND_9 = new ModeKind(9, 43, false, false, true);
      KIND_10 = new ModeKind(10, 44, false, false, true);
      KIND_11 = new ModeKind(11, 45, false, false, true);
      KIND_12 = new ModeKind(12, 46, false, false, true);
      KIND_13 = new ModeKind(13, 47, false, false, true);
      KIND_14 = new ModeKind(14, 48, false, false, true);
      KIND_15 = new ModeKind(15, 49, false, false, true);
      KIND_16 = new ModeKind(16, 52, false, false, true);
   }
}
