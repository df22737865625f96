/*
 * Fixed set of Tier2 constants, each storing a scaled code and a label, plus static helpers for
 * measuring text, scaling a sound id, reading an entry array and masking an index.
 */
package unnamed;

public class Tier2 {
   public static final Tier2 NONE = new Tier2(7, 0, "", "");
   static final Tier2 TYPE_ZERO = new Tier2(0, 1, "", "");
   static final Tier2 TYPE_TWO = new Tier2(6, 2, "", "");
   static final Tier2 TYPE_FIVE = new Tier2(4, 3, "", "");
   static final Tier2 TYPE_FOUR = new Tier2(8, 4, "", "");
   static final Tier2 TYPE_ONE = new Tier2(1, 5, "", "");
   static final Tier2 TYPE_THREE = new Tier2(3, 6, "", "");
   static final Tier2 NONE_A = new Tier2(5, 7, "", "");
   /**
    * Declared after the five constants it lists, so static initialization has already created
    * them; moving it above them would put nulls in its array.
    */
   public static final Tier2 COMPOSITE = new Tier2(2, -1, "", "",
           true,
           new Tier2[]{
                   NONE,
                   TYPE_ZERO,
                   TYPE_TWO,
                   TYPE_FOUR,
                   TYPE_FIVE});
   static final int LIMIT = 17;
   final int code;
   final String label;

   public static int lookupCode(FontMetrics2 metrics, String text, int value) {
      return metrics == null ? metrics.measure(text, value, value, value, value, value, value, value, value, value, value) : metrics.layout(text, new int[]{value}, FontMetrics2.defaultFlags);
   }

   public String getLabel() {
      return this.label;
   }

   public static int codeOf(AmbientSound sound) {
      return sound.soundId * 2037476169;
   }

   Tier2(int code, int id, String name, String label, boolean composite, Tier2[] members) {
      // Stores the code multiplied by a fixed factor, not the raw value.
      this.code = code * 2133908127;
      this.label = label;
   }

   public static ModelSet[] valuesOf(EntryList list) {
      return list.entries;
   }

   Tier2(int code, int id, String name, String label) {
      this.code = code * 2133908127;
      this.label = label;
   }

   @Override
   public String toString() {
      try {
         // Every constant here has an empty label, so this returns "".
         return this.label;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "va.toString(" + ')');
      }
   }

   public static int maskIndex(int value, byte guard) {
      try {
         // Multiplication binds tighter than &, so the mask is LOW_MASK times the factor; a masked
         // result of 0 gives -1.
         return (value & TileHash.LOW_MASK * -1364170625) - 1;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "va.at(" + ')');
      }
   }
}
