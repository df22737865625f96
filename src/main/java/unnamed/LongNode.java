/*
 * Linked-list node that carries one long value in addition to the inherited hash.
 */
package unnamed;

public class LongNode extends DoublyLinkedNode {
    public long value;

    public LongNode(long arg1) {
        this.value = arg1;
    }
}
