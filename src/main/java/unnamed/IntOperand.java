package unnamed;

/**
 * An int in a node: the jump of one case of a script's switch table, under the case's value.
 */
public class IntOperand extends DoublyLinkedNode {

	int value;

	IntOperand(int value) {
		this.value = value;
	}
}
