package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * The mouse: the AWT thread writes the volatile side as events come (count, rate, errors,
 * extraTotal, pending, limit, capacity, ticks), and once a tick ServerSync.syncStats copies it
 * under LOCK to the side the game reads (heldButton, mouseX, mouseY, clickButton, clickX,
 * clickY). Also holds a few stray statics of the client state.
 */
public class ClientState implements MouseListener, MouseMotionListener, FocusListener {

	/**
	 * ServerSync.syncStats copies under this lock; the listener methods synchronize on the
	 * listener object.
	 */
	public static final Object LOCK = new Object();

	/**
	 * The button held now: 0 none, 1 left, 2 right. Read * 680500039, write * -472932745.
	 */
	static volatile int count;

	/**
	 * The mouse x on the canvas, -1 outside. Read * 907123867, write * -1582372461.
	 */
	static volatile int rate;

	/**
	 * The mouse y on the canvas, -1 outside. Read * 2053848077, write * 1836151493.
	 */
	static volatile int errors;

	/**
	 * When the mouse last moved (plain milliseconds).
	 */
	static volatile long extraTotal;

	/**
	 * The button of the last press since the last copy, 0 when none. Read * -889529417, write *
	 * -31985145.
	 */
	static volatile int pending;

	/**
	 * Where the last press was. Read * 33836281, write * -1381321399 (x) and read *
	 * 1721125715, write * -1212534565 (y).
	 */
	static volatile int limit;

	static volatile int capacity;

	/**
	 * When the last press was (plain milliseconds).
	 */
	static volatile long ticks;

	/**
	 * The copies the game reads (encoded as their readers read them).
	 */
	public static int heldButton;

	public static int mouseX;

	public static int mouseY;

	public static int clickButton;

	public static int clickX;

	public static int clickY;

	/**
	 * The copies of extraTotal and ticks (read * -932750239265691667L and *
	 * -3739281967429533153L).
	 */
	static long offset;

	static long frames;

	/**
	 * The client's current friend list manager.
	 */
	static FriendListManager current;

	/**
	 * The mode of the game window sent to the server: 1 fixed, 2 resizable.
	 */
	static int getWindowMode(int guard) {
		return client.resizable ? 2 : 1;
	}

	/**
	 * The same window mode under the name TileGrid uses.
	 */
	static int currentMode(int guard) {
		return getWindowMode(guard);
	}

	/**
	 * Sets the config archive of the struct definitions (load stage).
	 */
	static void setArchive(Archive archive, int guard) {
		StructLoader.archive = archive;
	}

	/**
	 * True when the key went down during the current tick.
	 */
	static boolean isTriggered(int key, byte guard) {
		return Flags.hasFlag(client.keyState, key, 0);
	}

	/**
	 * The button of a press: 1 left, 2 right, 4 middle.
	 */
	static int buttonOf(MouseEvent event) {
		// Middle is checked first; meta-down, as one-button mice report it, counts as right.
		if (event.getButton() == MouseEvent.BUTTON2) {
			return 4;
		}
		if (event.isMetaDown() || event.getButton() == MouseEvent.BUTTON3) {
			return 2;
		}
		return 1;
	}

	@Override
	public final synchronized void mousePressed(MouseEvent event) {
		// Events that come before MouseInput.instance exists are dropped.
		if (MouseInput.instance != null) {
			int button = buttonOf(event);
			limit = event.getX() * -1381321399;
			capacity = event.getY() * -1212534565;
			ticks = Base37Codec.nextTimestamp(-1682751225);
			// pending keeps the press until the next copy, so a press released within one tick is
			// still seen.
			pending = button * -31985145;
			count = button * -472932745;
		}
		// The event is consumed so the platform's context menu does not open over the canvas.
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	@Override
	public final synchronized void mouseReleased(MouseEvent event) {
		if (MouseInput.instance != null) {
			// Only the held button is cleared; pending keeps the press for the game.
			count = 0;
		}
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	@Override
	public final synchronized void mouseEntered(MouseEvent event) {
		// Entering counts as a move so the position is known at once.
		this.mouseMoved(event);
	}

	@Override
	public final synchronized void mouseExited(MouseEvent event) {
		if (MouseInput.instance != null) {
			extraTotal = Base37Codec.nextTimestamp(-1682751225);
			// -1 marks the mouse as outside and is stored with the write constant like any
			// position.
			rate = -1 * -1582372461;
			errors = -1 * 1836151493;
		}
	}

	@Override
	public final synchronized void mouseDragged(MouseEvent event) {
		// A drag reports its position as a move; the held button comes from the press.
		this.mouseMoved(event);
	}

	@Override
	public final synchronized void mouseMoved(MouseEvent event) {
		if (MouseInput.instance != null) {
			extraTotal = Base37Codec.nextTimestamp(-1682751225);
			rate = event.getX() * -1582372461;
			errors = event.getY() * 1836151493;
		}
	}

	@Override
	public final void focusGained(FocusEvent event) {
	}

	/**
	 * A held button is let go when the canvas loses the focus.
	 */
	@Override
	public final synchronized void focusLost(FocusEvent event) {
		if (MouseInput.instance != null) {
			// Without this, a button let go outside the window would stay held.
			count = 0;
		}
	}
}
