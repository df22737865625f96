package unnamed;

/** A param table entry: the value (an Integer or a String) stored under the param's key. */
public class ParamEntry extends DoublyLinkedNode {
	/**
	 * Either an Integer or a String, so readers must check which before casting.
	 */
	Object value;

	ParamEntry(Object value) {
		this.value = value;
	}
}
