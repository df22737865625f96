/*
 * Holds fourteen shared ColorMode constants built from codes 0 to 13. Static helpers read an
 * ObjectDef's values, shift a number by 2048 toward a reference from Model3.cameraYaw, delegate an
 * entry comparison and set a client flag.
 */
package unnamed;

public class ColorMode {
    public static final ColorMode SEVEN=new ColorMode(7);
    static final ColorMode ONE=new ColorMode(1);
  static final ColorMode NONE = new ColorMode(0);
  public static final ColorMode THREE=new ColorMode(3);
  public static final ColorMode FOUR;
  public static final ColorMode ELEVEN;
  public static final ColorMode SIX;
  public static final ColorMode FIVE;
   static final ColorMode TWO=new ColorMode(2);
  public static final ColorMode NINE;
  public static final ColorMode TEN;
  public static final ColorMode EIGHT;
  static final ColorMode TWELVE;
  static final ColorMode THIRTEEN;
  public static Archive handler;
  public final int value;

  /**
   * Returns objectDef's own array rather than a copy.
   */
  public static int[] getValues(ObjectDef objectDef){
      return objectDef.values;
  }

   ColorMode(int code) {
      // Stores the code times a fixed constant in int arithmetic, not the code itself.
      this.value = code * -1086871133;
   }

    // wraps the value by 2048 when it is more than 1024 away from the reference
    static final int clampTowardTarget(int current, int mode) {
         try {
            // Example: with a reference of 100 and current at 1500, the gap of 1400 is over 1024.
            // Since current is above the reference, 2048 is subtracted and -548 is returned.
            if(Math.abs(current - 2107040277 * Model3.cameraYaw) > 1024) {
               // Only this mode value makes a too-distant input fail instead of being shifted.
               if(mode == 1042445585) {
                  throw new IllegalStateException();
               } else {
                  current += 2048 * (current < 2107040277 * Model3.cameraYaw?1:-1);
                  return current;
               }
            } else {
               return current;
            }
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "iq.io(" + ')');
         }
      }
   public static int compareWith(EntryComparator3 comp, Object obj1, Object obj2) {
        if (comp == null) {
            comp.compare(obj1, obj1);
        }
        // Both objects must be KeyedEntry instances, or the casts throw ClassCastException.
        return comp.compareByWeight((KeyedEntry) obj1, (KeyedEntry) obj2, -1659763034);
    }

    static void setClientFlag(boolean flag, int dummy) {
        try {
            client.optionFlag = flag;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "iq.mx(" + ')');
        }
    }
    static {
        NINE = new ColorMode(9);
        TEN = new ColorMode(10);
        ELEVEN = new ColorMode(11);
        TWELVE = new ColorMode(12);
        THIRTEEN = new ColorMode(13);
        SIX = new ColorMode(6);
        FIVE = new ColorMode(5);
        FOUR = new ColorMode(4);
        EIGHT = new ColorMode(8);
    }
}
