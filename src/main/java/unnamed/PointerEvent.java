package unnamed;

/**
 * A press on a component that takes drags, queued on client.dragQueue while the interface is
 * processed: its kind (0 a click, 1 the button held), the pointer's position relative to the
 * component, and the component.
 */
public class PointerEvent extends DoublyLinkedNode {
	static final int CLICK = 0;
	static final int HOLD = 1;

	/**
	 * type is CLICK or HOLD; x and y are relative to the component, not the screen.
	 */
	final int type;
	final int x;
	final int y;
	final ArrayUtil component;

	PointerEvent(int type, int x, int y, ArrayUtil component) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.component = component;
	}
}
