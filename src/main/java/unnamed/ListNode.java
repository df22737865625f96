/*
 * Stores a long key and links a node into a doubly linked list through prev and next2. unlink,
 * unlink2, detach and unlinkStatic splice the node out when next2 is set, and clearLinks does so
 * when prev is set; each then nulls both links.
 */
package unnamed;

public class ListNode extends DoublyLinkedNode {
   public ListNode prev;
   public long      key;
   public ListNode  next2;

   public void unlink() {
      unlinkStatic(this);
   }

   public ListNode getPrev() {
      return this.prev;
   }

   public void unlink2() {
      if (this.next2 != null) {
         // Both neighbours are dereferenced: next2.prev takes this node's prev and prev.next2
         // takes its next2, so prev must be set whenever next2 is.
         this.next2.prev = this.prev;
         this.prev.next2 = this.next2;
         this.prev = null;
         this.next2 = null;
      }
   }

   public void detach() {
      if (this.next2 != null) {
         this.next2.prev = this.prev;
         this.prev.next2 = this.next2;
         this.prev = null;
         this.next2 = null;
      }
   }

   public static void unlinkStatic(ListNode node) {
      if (node == null) {
         node.clearLinks();
      }

      if (node.next2 != null) {
         node.next2.prev = node.prev;
         node.prev.next2 = node.next2;
         node.prev = null;
         node.next2 = null;
      }
   }

   public void clearLinks() {
      if (this.prev != null) {
         this.prev.next2 = this.next2;
         this.next2.prev = this.prev;
         this.next2 = null;
         this.prev = null;
      }
   }
}
