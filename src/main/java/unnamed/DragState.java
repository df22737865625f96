package unnamed;

/**
 * Holds the siblings of the component being dragged.
 */
public class DragState {

	static ArrayUtil[] draggedSiblings;

	/**
	 * Statics only; constructing this class always throws an Error.
	 */
	DragState() throws Throwable {
		throw new Error();
	}
}
