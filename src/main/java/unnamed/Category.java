/*
 * Four shared instances carry the values 0 to 3: NONE 0, SMALL 1, MEDIUM 2, LARGE 3.
 */
package unnamed;

public class Category {
   public static final Category MEDIUM;
   static final Category SMALL;
   static final Category NONE = new Category(0);
   static final Category LARGE;
   final int value;

   static {
      SMALL = new Category(1);
      MEDIUM = new Category(2);
      LARGE = new Category(3);
   }

   Category(int value) {
      this.value = value;
   }
}
