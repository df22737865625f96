package unnamed;

import java.awt.Component;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * The mouse wheel on the canvas: the AWT thread adds up the notches, and the game takes the sum
 * once a tick (indexOf), which starts it again at 0.
 */
public class MouseWheelInput implements MouseWheelListener, IndexedSource {

	/**
	 * Read and written only under this object's lock.
	 */
	int rotation;

	final void attach(Component component, byte guard) {
		component.addMouseWheelListener(this);
	}

	final void detach(Component component) {
		component.removeMouseWheelListener(this);
	}

	@Override
	public final synchronized void mouseWheelMoved(MouseWheelEvent event) {
		// Locked like indexOf, so no notch is lost between its read and its reset.
		this.rotation += event.getWheelRotation();
	}

	/**
	 * The notches turned since the last call (down positive); the sum starts again at 0.
	 */
	@Override
	public final synchronized int indexOf(short guard) {
		// Read and reset under one lock; notches turned meanwhile wait for the next take.
		int rotation = this.rotation;
		this.rotation = 0;
		return rotation;
	}

	/**
	 * The notches turned since the last take, without taking them.
	 */
	@Override
	public final synchronized int getSize() {
		return this.rotation;
	}
}
