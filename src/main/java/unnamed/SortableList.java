/*
 * Holds a list of SortableEntry items decoded from a byte buffer and sorts it in place with a
 * given comparator, in ascending or reversed order. Shared comparator instances are created once
 * in the static initializer. Every sorting path uses Collections.sort, so it is stable, and the
 * reversed path flips the comparator rather than the list, so equal items keep their order in both
 * directions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortableList {

   public static Comparator defaultOrder;
   public static Comparator primaryOrder;
   public static Comparator secondaryOrder;
   public final List items;
   public static Comparator tertiaryOrder;


   public static void sortItems(SortableList list, Comparator comparator, boolean ascending) {
      if(list == null) {
         list.sortBy(comparator, ascending);
      } else if(ascending) {
         Collections.sort(list.items, comparator);
      } else {
         Collections.sort(list.items, Collections.reverseOrder(comparator));
      }

   }

   public static void sortItemsDup(SortableList list, Comparator comparator, boolean ascending) {
      if(list == null) {
         list.sortOrdered(comparator, ascending);
      } else if(ascending) {
         Collections.sort(list.items, comparator);
      } else {
         Collections.sort(list.items, Collections.reverseOrder(comparator));
      }

   }

   /**
    * The ascending branch throws unless guard is -2 or lower, while the descending branch sorts
    * whatever guard is.
    */
   public void sortWithFlag(Comparator comparator, boolean ascending, byte guard) {
      try {
         if(ascending) {
            if(guard >= -1) {
               throw new IllegalStateException();
            }

            Collections.sort(this.items, comparator);
         } else {
            Collections.sort(this.items, Collections.reverseOrder(comparator));
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "pf.af(" + ')');
      }
   }

   /**
    * Layout read in order: an unsigned short version, one flag byte where only the value 1 sets
    * bit, then an unsigned short count followed by that many entries, each decoded with the bit
    * and the version.
    */
   public SortableList(ByteBuffer2 buffer, boolean flag) {
      int version = buffer.readUnsignedShort(111460735);
      int bit;
      if((buffer.readUnsignedByte((byte) -108) == 1) != false) {
         bit = 1;
      } else {
         bit = 0;
      }

      int size = buffer.readUnsignedShort(-1436707249);
      // The list is presized to the count, and a count of zero leaves it empty.
      this.items = new ArrayList(size);

      for(int index = 0; index < size; ++index) {
         this.items.add(new SortableEntry(buffer, (byte)bit, version));
      }

   }

   public void sortOrdered(Comparator comparator, boolean ascending) {
      if(ascending) {
         Collections.sort(this.items, comparator);
      } else {
         Collections.sort(this.items, Collections.reverseOrder(comparator));
      }

   }

   public void sortBy(Comparator comparator, boolean ascending) {
      if(ascending) {
         Collections.sort(this.items, comparator);
      } else {
         Collections.sort(this.items, Collections.reverseOrder(comparator));
      }

   }

   static {
      // The four public comparators are created here once and shared by all callers;
      // secondaryOrder is an AnimationRunner.
      defaultOrder = new DefaultComparator();
      new AnimationRunner();
      primaryOrder = new CoordinateComparator();
      secondaryOrder = new AnimationRunner();
      tertiaryOrder = new TertiaryComparator();
   }
}
