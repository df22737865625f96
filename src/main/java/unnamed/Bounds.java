/*
 * Holds a rectangle as four int edges on a doubly linked node, storing each edge multiplied by its
 * own fixed constant. The constructor, the instance setters and the static applyBounds methods
 * write the same scaled values, so any of them can fill an instance. getRight reads the right edge
 * back through a different multiplier.
 */
package unnamed;

public class Bounds extends DoublyLinkedNode {
   static int counter;
   /**
    * Each edge field holds the given value times a per-edge constant, wrapping on overflow as int
    * arithmetic does, so code that reads a field directly sees the scaled value, not the edge.
    */
   int left;
   int top;
   int right;
   int bottom;
   public static final int DEFAULT_FLAGS = 11;
   static final int DEFAULT_SIZE = 89;
   static Player cachedBounds;

   Bounds(int left, int top, int right, int bottom) {
      this.left = left * 1851780921;
      this.top = top * -793195035;
      this.right = 1573635857 * right;
      this.bottom = bottom * -401633765;
   }

   /**
    * setBounds, setRect, setRectScaled and setRectAlt store exactly what the constructor stores,
    * so any one can refill a reused instance.
    */
   void setBounds(int left, int top, int right, int bottom) {
      this.left = left * 1851780921;
      this.top = top * -793195035;
      this.right = right * 1573635857;
      this.bottom = bottom * -401633765;
   }

   public static void applyBounds(Bounds bounds, int left, int top, int right, int bottom, byte guard) {
      // a null target fails here with a NullPointerException
      if(bounds == null) {
         bounds.setRectChecked(left, left, left, left, guard);
      }

      try {
         bounds.left = left * 1851780921;
         bounds.top = top * -793195035;
         bounds.right = right * 1573635857;
         bounds.bottom = bottom * -401633765;
      } catch (RuntimeException e) {
         // A runtime failure during the stores is rethrown through ErrorWrapper.wrap with a fixed
         // tag string.
         throw ErrorWrapper.wrap(e, "ch.af(" + ')');
      }
   }

   void setRect(int left, int top, int right, int bottom) {
      this.left = left * 1851780921;
      this.top = top * -793195035;
      this.right = right * 1573635857;
      this.bottom = bottom * -401633765;
   }

   void setRectScaled(int left, int top, int right, int bottom) {
      this.left = left * 1851780921;
      this.top = top * -793195035;
      this.right = right * 1573635857;
      this.bottom = bottom * -401633765;
   }

   public static void applyBoundsChecked(Bounds bounds, int left, int top, int right, int bottom) {
      // a null target fails here with a NullPointerException
      if(bounds == null) {
         bounds.getRight();
      }

      bounds.left = left * 1851780921;
      bounds.top = top * -793195035;
      bounds.right = right * 1573635857;
      bounds.bottom = bottom * -401633765;
   }

   void setRectAlt(int left, int top, int right, int bottom) {
      this.left = left * 1851780921;
      this.top = top * -793195035;
      this.right = right * 1573635857;
      this.bottom = bottom * -401633765;
   }

   /**
    * Returns the stored right field multiplied by a second constant rather than the field as
    * stored.
    */
   public int getRight() {
      return this.right * -1702229519;
   }

   void setRectChecked(int left, int top, int right, int bottom, byte guard) {
      try {
         this.left = left * 1851780921;
         this.top = top * -793195035;
         this.right = right * 1573635857;
         this.bottom = bottom * -401633765;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ch.af(" + ')');
      }
   }
}
