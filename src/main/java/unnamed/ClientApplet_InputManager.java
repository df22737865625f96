package unnamed;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * The keyboard of the applet: the AWT thread queues key and focus events as they come, and once
 * a tick processEvents hands them, in order, to the key state (client.keyState) and to the
 * registered key handlers. Key codes are the game's (KeyCodes.keyMap).
 */
public class ClientApplet_InputManager implements KeyListener, FocusListener {

	static final int PRESSED = 0;
	static final int RELEASED = 1;
	static final int TYPED = 2;
	static final int FOCUS_LOST = 3;

	static final int CAPACITY = 128;

	/**
	 * The queued events (kind and key code or character), written by the AWT thread.
	 */
	final int[] kinds = new int[CAPACITY];

	final int[] values = new int[CAPACITY];

	int count;

	/**
	 * The key handlers, in the order of their priority (lowest first).
	 */
	ValueTest[] handlers = new ValueTest[0];

	int[] priorities = new int[0];

	/**
	 * Ticks since the last key event.
	 */
	int idle;

	/**
	 * Listens on the canvas for keys and focus. Tab and the other focus keys reach the game too.
	 */
	final void attach(Component component, int guard) {
		// Otherwise AWT keeps Tab and Shift+Tab for moving focus, and they never reach keyPressed.
		component.setFocusTraversalKeysEnabled(false);
		component.addKeyListener(this);
		component.addFocusListener(this);
	}

	/**
	 * Adds a key handler; handlers of a lower priority get each event first.
	 */
	static void register(ClientApplet_InputManager manager, ValueTest handler, int priority, int guard) {
		// New arrays are built and swapped in, so processEvents can keep using the array it
		// already took.
		synchronized (manager) {
			int length = manager.handlers.length;
			ValueTest[] handlers = new ValueTest[length + 1];
			int[] priorities = new int[length + 1];
			int at = 0;
			// With <=, a new handler goes after existing ones of equal priority, so equal
			// priorities keep their registration order.
			while (at < length && manager.priorities[at] <= priority) {
				handlers[at] = manager.handlers[at];
				priorities[at] = manager.priorities[at];
				at++;
			}
			handlers[at] = handler;
			priorities[at] = priority;
			for (int i = at; i < length; i++) {
				handlers[i + 1] = manager.handlers[i];
				priorities[i + 1] = manager.priorities[i];
			}
			manager.handlers = handlers;
			manager.priorities = priorities;
		}
	}

	/**
	 * Ticks since the last key event.
	 */
	final int idleCycles(int guard) {
		return this.idle;
	}

	/**
	 * Runs once a tick: the key state starts a new tick, then every queued event goes to it and
	 * to the handlers (a press or a character stops at the first handler that takes it).
	 */
	final void processEvents(int guard) {
		int[] kinds;
		int[] values;
		int count;
		ValueTest[] handlers;
		// The queue is copied and emptied under the lock, so the AWT thread can keep queuing while
		// events are handled.
		synchronized (this) {
			count = this.count;
			kinds = new int[count];
			values = new int[count];
			System.arraycopy(this.kinds, 0, kinds, 0, count);
			System.arraycopy(this.values, 0, values, 0, count);
			this.count = 0;
			handlers = this.handlers;
		}
		client.keyState.startTick();
		// Any queued event resets idle, including releases and focus loss.
		this.idle = count > 0 ? 0 : this.idle + 1;
		for (int i = 0; i < count; i++) {
			int value = values[i];
			switch (kinds[i]) {
			case PRESSED:
				client.keyState.press(value);
				for (int h = 0; h < handlers.length; h++) {
					if (handlers[h].matchesIndexed(value, (byte) 0)) {
						break;
					}
				}
				break;
			case RELEASED:
				client.keyState.release(value);
				// Releases go to every handler; none can stop them.
				for (int h = 0; h < handlers.length; h++) {
					handlers[h].matchesOrdinal(value);
				}
				break;
			case TYPED:
				for (int h = 0; h < handlers.length; h++) {
					if (handlers[h].matchesChar((char) value)) {
						break;
					}
				}
				break;
			default:
				// Focus loss releases every key so that none stays held.
				client.keyState.releaseAll();
				for (int h = 0; h < handlers.length; h++) {
					handlers[h].matchesToggle(false);
				}
				break;
			}
		}
	}

	final synchronized void queue(int kind, int value) {
		// When the queue is full, new events are dropped until the next processEvents.
		if (this.count < CAPACITY) {
			this.kinds[this.count] = kind;
			this.values[this.count] = value;
			this.count++;
		}
	}

	static int gameCode(KeyEvent event) {
		int code = event.getKeyCode();
		// Codes outside the map give -1, and such keys are not queued.
		return code >= 0 && code < KeyCodes.keyMap.length ? KeyCodes.keyMap[code] : -1;
	}

	@Override
	public final void keyPressed(KeyEvent event) {
		int code = gameCode(event);
		if (code >= 0) {
			this.queue(PRESSED, code);
		}
		// Consumed even when not queued.
		event.consume();
	}

	@Override
	public final void keyReleased(KeyEvent event) {
		int code = gameCode(event);
		if (code >= 0) {
			this.queue(RELEASED, code);
		}
		event.consume();
	}

	@Override
	public final void keyTyped(KeyEvent event) {
		char ch = event.getKeyChar();
		// Characters with no char value are not queued.
		if (ch != KeyEvent.CHAR_UNDEFINED && ch != 0) {
			this.queue(TYPED, ch);
		}
		event.consume();
	}

	@Override
	public final void focusGained(FocusEvent event) {
	}

	@Override
	public final void focusLost(FocusEvent event) {
		this.queue(FOCUS_LOST, 0);
	}
}
