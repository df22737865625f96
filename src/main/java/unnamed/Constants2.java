/*
 * Holds one mutable static key and a getter that scales a grid's regionX.
 */
package unnamed;

public class Constants2 {

   public static int KEY = 672917885;


   public static int getSize(TileGrid grid) {
      return grid.regionX * 1165886975;
   }

   Constants2() throws Throwable {
      throw new Error();
   }

}
