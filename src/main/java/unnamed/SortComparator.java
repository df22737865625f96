package unnamed;

import java.util.Comparator;

/**
 * Orders NameEntry items through compareWithName. When ascending is true, the entries are
 * compared as given; otherwise the operands are swapped.
 */
public class SortComparator implements Comparator {

   static final int MAX_WIDTH = 320;
   static final int PADDING = 8;
   final boolean ascending;
   static final int MARGIN = 3;


   /**
    * With ascending false the operands are swapped, which reverses the order that compareWithName
    * gives.
    */
   int compareValues(NameEntry first, NameEntry second, int dummy) {
      try {
         int result;
         if(ascending) {
            if(dummy >= 64991594) {
               throw new IllegalStateException();
            }

            result = first.compareWithName(second, 1554225034);
         } else {
            result = second.compareWithName(first, 1554225034);
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wh.af(" + ')');
      }
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         // Arguments that are not NameEntry cause a ClassCastException, which is wrapped by
         // ErrorWrapper like any other runtime failure.
         return this.compareValues((NameEntry)first, (NameEntry)second, -1516266950);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wh.compare(" + ')');
      }
   }

   @Override
   public boolean equals(Object other) {
      try {
         // The class has no superclass of its own, so this is Object identity: two comparators are
         // equal only if they are the same instance.
         return super.equals(other);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wh.equals(" + ')');
      }
   }

   public boolean equalsDefault(Object other) {
      return super.equals(other);
   }

   public int compareItems(Object first, Object second) {
      // Unwrapped form of compare.
      return this.compareValues((NameEntry)first, (NameEntry)second, -1063706604);
   }

   public static int compareStatic(SortComparator cmp, Object first, Object second) {
      return null == cmp?cmp.compare(first, first):cmp.compareValues((NameEntry)first, (NameEntry)second, -11760289);
   }

   /**
    * The direction is fixed at construction, since the field is final.
    */
   public SortComparator(boolean ascending) {
      this.ascending = ascending;
   }
}
