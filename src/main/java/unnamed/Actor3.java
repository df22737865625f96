package unnamed;

/**
 * An interface opened inside a component: the node is keyed by the component's id in the
 * client's open-interface tables and holds the group id of the interface drawn there and how it
 * was opened (type; an opened interface of type 0 takes the mouse). groupId is read * 1081489017 and written
 * * -1573497911; type read * -1117596947, written * -1308992795.
 */
public class Actor3 extends DoublyLinkedNode {
	/**
	 * Written only through the multipliers in the class comment; a raw store reads back wrong.
	 */
	int groupId;
	int type;

	Actor3() {
	}
}
