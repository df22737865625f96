/*
 * Extends the doubly linked node type with a package-visible integer slot field.
 */
package unnamed;

public abstract class AbstractNode extends DoublyLinkedNode {
	int slot;

	AbstractNode() {
	}
}
