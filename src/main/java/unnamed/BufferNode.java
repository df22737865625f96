/*
 * Doubly linked node holding a byte array, a record store, a position and an archive.
 */
package unnamed;

public class BufferNode extends DoublyLinkedNode {

   public byte[] data;
   public RecordStore link;
   int position;
   public Archive parent;


   BufferNode() {}
}
