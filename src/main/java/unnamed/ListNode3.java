/*
 * Node carrying a long key and a second pair of doubly linked pointers; three identical methods
 * detach it from that second list.
 */
package unnamed;

public class ListNode3 extends ListNode {
   public ListNode3 prev2;
   public long key2;
   public ListNode3 next3;

   public void unlink3() {
      // A null prev2 marks a detached node, so repeat calls do nothing; a linked node needs a
      // non-null next3 too.
      if(this.prev2 == null) {
         return;
      }

      this.prev2.next3 = this.next3;
      this.next3.prev2 = this.prev2;
      this.next3 = null;
      this.prev2 = null;
   }

   public void unlinkAlt() {
      if(this.prev2 == null) {
         return;
      }

      this.prev2.next3 = this.next3;
      this.next3.prev2 = this.prev2;
      this.next3 = null;
      this.prev2 = null;
   }

   public void unlinkSelf2() {
      if(this.prev2 == null) {
         return;
      }

      this.prev2.next3 = this.next3;
      this.next3.prev2 = this.prev2;
      this.next3 = null;
      this.prev2 = null;
   }
}
