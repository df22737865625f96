/*
 * An abstract applet base that owns the game canvas, sizes it inside the applet or an enclosing
 * Frame, and drives a client thread that runs logic ticks and frames until a shutdown deadline
 * passes. A start method registers the single active instance and hands it to TaskManager to run.
 * That thread builds the canvas, calls setUp, and then loops: ticks copy the focus state and call
 * scaledOnFrame, and frames time themselves, relayout when the available size changes and paint
 * black borders around the canvas. Static state is shared by every method: the active instance,
 * shutdownDeadline, shuttingDown, the two timing rings, canvasWidth with
 * ClientConfig.canvasHeight, and the renderer. Shutdown first sets the deadline, then a
 * synchronized teardown runs once under the shuttingDown flag. The class also holds static helpers
 * for script opcodes, widget value scripts, NPC menu entries, sound queueing and GC load sampling.
 */
package unnamed;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.net.URL;

import net.runelite.api.GameEngine;
import net.runelite.api.events.FocusChanged;

public abstract class ClientApplet extends Applet implements Runnable, FocusListener, WindowListener, GameEngine {
	/**
	 * Lower bound on the canvas width. createCanvas, computeAvailableSize and relayout all raise
	 * the container width to at least this value before subtracting frame insets or applying the
	 * maxWidth cap.
	 */
	int minWidth;
	/**
	 * Forces the next layout check to relayout even when the available size has not changed. The
	 * size-hint setters raise it when a cap changes, and the checks clear it right after relayout.
	 */
	boolean layoutDirty;
	/**
	 * Copy of hasFocus taken under the applet's lock at the start of every tick, so it stays fixed
	 * between ticks even if the event thread flips hasFocus.
	 */
	protected static boolean focusSnapshot;
	/**
	 * Frames per second, recomputed by the frame step from the 32-entry frameTimes ring and stored
	 * through a fixed multiplier.
	 */
	protected static int framesPerSecond;
	protected static String pendingMessage;
	/**
	 * Pixel buffer bound to the current canvas. relayout always replaces it. createCanvas and
	 * rebuildCanvas keep it and reattach it to the new canvas when its width and height still
	 * match the canvas.
	 */
	public static PixelBuffer renderer;
	/**
	 * Enclosing window when the client is not inside a browser page. When it is non-null,
	 * getContainer returns it, canvas placement adds its insets, and the shutdown methods call
	 * System.exit.
	 */
	Frame frame;
	/**
	 * The one applet allowed to run. The start methods refuse a second registration, and paint,
	 * start, stop, destroy and the shutdown requests return without effect for any other instance.
	 */
	static ClientApplet activeInstance;
	/**
	 * Ring of the last 32 tick timestamps, written by tick and updateFrameTiming. Its slot index
	 * lives in ModelUtils.pendingSlot and wraps with a 0x1f mask.
	 */
	static long[] tickTimes;
	public boolean backgroundCleared = false;
	/**
	 * Zero means no shutdown is pending. The game loops stop once the clock reaches this time,
	 * while run stops as soon as it is non-zero. stop sets it 4000 ms ahead, destroy and the
	 * shutdown requests set it to the current time, and start clears it.
	 */
	static long shutdownDeadline;
	/**
	 * Set by the first teardown to run. Each synchronized shutdown method checks it first, so
	 * cleanup, System.exit and onDispose happen at most once. paint, start and stop also ignore
	 * calls once it is set.
	 */
	static boolean shuttingDown;
	/**
	 * Passed to the tick limiter's computeTicks by the game loops, which overwrite it after the
	 * runtime vendor check passes.
	 */
	static int renderMode;
	/**
	 * Ring of the last 32 frame timestamps, indexed by frameTimeIndex. The slot about to be
	 * overwritten holds the time from 32 frames earlier, which the frame step uses as the start of
	 * its fps interval.
	 */
	static long[] frameTimes;
	static final boolean assertionsDisabled;
	static int frameTimeIndex;
	protected static int clientRevision = -1179702452;
	/**
	 * Counter read by the frame step. When its read value exceeds 50, the step reapplies the
	 * canvas size, visibility and location and forces a border redraw. resetFrameTimer zeroes it.
	 */
	static int pendingFrames;
	/**
	 * Written by the focus callbacks on the event thread and read by the client thread during
	 * ticks, hence volatile.
	 */
	static volatile boolean hasFocus;
	/**
	 * Shared keyboard manager. initKeyTable attaches it to the canvas, the poll methods drain its
	 * queued events, and the clock getters read its idle count.
	 */
	protected static ClientApplet_InputManager inputManager;
	/**
	 * Previous GC collection time, kept between calls of the GC load samplers. They reset it,
	 * together with lastGcSampleTime, whenever they bind a new collector bean.
	 */
	static long lastGcCollectionTime;
	static long lastGcSampleTime;
	/**
	 * System event queue, or null when the toolkit refused it in the constructor. pumpEvents and
	 * postDummyEvent skip all queue work when it is null.
	 */
	final EventQueue eventQueue;
	/**
	 * Width of the area available to the client after the last relayout, never below minWidth. The
	 * canvas is at most this wide, and the difference is painted as black borders.
	 */
	protected int viewWidth;
	protected int viewHeight;
	/**
	 * Vertical canvas position inside the view. relayout always sets it to 0, so any spare height
	 * becomes a border below the canvas.
	 */
	int offsetY;
	/**
	 * Makes sure the error page is requested at most once per applet, even when several failures
	 * report in a row.
	 */
	boolean errorReported;
	/**
	 * Horizontal canvas position inside the view. relayout sets it to half the spare width, which
	 * centres the canvas.
	 */
	int offsetX;
	static IndexedSprite[] spriteCache;
	/**
	 * Height cap for the canvas: relayout takes the smaller of the view height and this value.
	 * setMaxHeight and the size-hint setters write it.
	 */
	int layoutY;
	/**
	 * Updated each time a start method runs while another instance is active. Once its read value
	 * reaches 3, the applet reports alreadyloaded instead of reloading the page again.
	 */
	static int appletLoadAttempts;
	/**
	 * Width cap for the canvas, paired with layoutY: relayout takes the smaller of the view width
	 * and this value.
	 */
	int maxWidth;
	/**
	 * Thread executing run(). It is recorded so isClientThread can tell whether a caller is on it.
	 */
	public Thread clientThread;
	/**
	 * Scaling flag handed to every new CanvasPixelBuffer. The setScaled methods push a change to
	 * the current renderer.
	 */
	protected boolean scaled = false;
	/**
	 * Current canvas width, shared across the client. createCanvas, relayout and startApplet call
	 * client.canvasWidthChanged after writing it; some other writers here do not.
	 */
	public static int canvasWidth;
	Canvas canvas;
	/**
	 * Set when the borders or the whole view must be repainted: on focus gain, paint, relayout and
	 * canvas rebuild. The frame step passes it to onLayoutChanged, paints the borders if it is
	 * set, then clears it.
	 */
	volatile boolean needsRedraw;
	/**
	 * Lower bound on the canvas height, used like minWidth.
	 */
	int minHeight;
	/**
	 * Set by paint when a repaint covers the whole canvas. The frame step clears it again through
	 * clearPaintRequest.
	 */
	volatile boolean paintPending;
	/**
	 * Time of the last canvas rebuild. paint does not raise paintPending for repaints that arrive
	 * within 1000 ms of it.
	 */
	volatile long lastResizeTime;
	/**
	 * MouseWheelInput created lazily and attached to the canvas by getGameView or getInputSource.
	 * Later calls return the same object.
	 */
	MouseWheelInput frameBuffer;
	/**
	 * System clipboard, set by one of the clipboard loaders. copyToClipboard writes through it, so
	 * a loader must have run first.
	 */
	Clipboard clipboard;
	static final int SAMPLE_COUNT = 32;

	static {
		// Class-wide defaults: no active instance, no pending shutdown, and focus assumed present.
		// Both timing rings start as zeros, so the first 32 frames and ticks find previous == 0
		// and skip the interval computation.
		framesPerSecond = 0;
		activeInstance = null;
		appletLoadAttempts = 0;
		shutdownDeadline = 0L;
		shuttingDown = false;
		renderMode = 1177905555;
		frameTimes = new long[32];
		tickTimes = new long[32];
		pendingFrames = 123977836;
		hasFocus = true;
		// Created at class load, so the static key-table and poll methods can use it before any
		// applet instance exists.
		inputManager = new ClientApplet_InputManager();
		lastGcCollectionTime = 5080910456639458631L;
		lastGcSampleTime = 1488893231817363405L;
		assertionsDisabled = !ClientApplet.class.desiredAssertionStatus();
	}

	public final void ignoreWindowEventA(WindowEvent windowevent) {
	}

	/**
	 * Lets the AWT event thread catch up, then draws the overlay. Outside GPU mode it waits up to
	 * 50 sleeps of 1 ms for the system queue to empty. It then posts an ActionEvent with id 1001,
	 * ActionEvent.ACTION_PERFORMED, whose source is obj. The draw callbacks run in both modes.
	 */
	final void pumpEvents(Object obj, byte dummy) {
		if (!BaseStore.gameClient.isGpu() && eventQueue != null) {
			// Each pass sleeps 1 ms and stops early once peekEvent finds the queue empty, so the
			// wait is bounded at about 50 ms even when events keep arriving.
			for (int i = 0; i < 50 && eventQueue.peekEvent() != null; i++) {
				try {
					Thread.sleep(1L);
				} catch (InterruptedException _ex) {
				}
			}

			// A null obj skips the post, but the wait above still happens.
			if (obj != null)
				eventQueue.postEvent(new ActionEvent(obj, 1001, "dummy"));
		}
		// Runs even in GPU mode, where the queue handling above is skipped.
		if (client.drawCallbacks != null)
			client.drawCallbacks.draw(client.overlayColor);
	}

	public final void ignoreWindowEventB(WindowEvent windowevent) {
	}

	/**
	 * Loads the system clipboard. A RuntimeException, such as a refused clipboard access, is
	 * rethrown through ErrorWrapper with this method's tag.
	 */
	protected void initClipboard(byte dummy) {
		try {
			clipboard = getToolkit().getSystemClipboard();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.ai(").append(')').toString());
		}
	}

	/**
	 * Fills KeyCodes.keyMap, which maps AWT key codes to the client's own key ids, then attaches
	 * inputManager to the canvas, so the canvas must already exist. The two tables differ because
	 * the vendor-string match selects a runtime that reports different codes for the same
	 * punctuation keys. On that branch, any i other than -281659749 throws IllegalStateException.
	 */
	protected final void initKeyTable(int i) {
		try {
			if (TaskManager.javaVendor.toLowerCase().indexOf("microsoft") != -1) {
				if (i != -281659749) {
					throw new IllegalStateException();
				}
				// Each entry maps one incoming key code to a client key id. Both branches fill the
				// same set of target ids, only from different source codes.
				KeyCodes.keyMap[186] = 57;
				KeyCodes.keyMap[187] = 27;
				KeyCodes.keyMap[188] = 71;
				KeyCodes.keyMap[189] = 26;
				KeyCodes.keyMap[190] = 72;
				KeyCodes.keyMap[191] = 73;
				KeyCodes.keyMap[192] = 58;
				KeyCodes.keyMap[219] = 42;
				KeyCodes.keyMap[220] = 74;
				KeyCodes.keyMap[221] = 43;
				KeyCodes.keyMap[222] = 59;
				KeyCodes.keyMap[223] = 28;
			} else {
				KeyCodes.keyMap[44] = 71;
				KeyCodes.keyMap[45] = 26;
				KeyCodes.keyMap[46] = 72;
				KeyCodes.keyMap[47] = 73;
				KeyCodes.keyMap[59] = 57;
				KeyCodes.keyMap[61] = 27;
				KeyCodes.keyMap[91] = 42;
				KeyCodes.keyMap[92] = 74;
				KeyCodes.keyMap[93] = 43;
				KeyCodes.keyMap[192] = 28;
				KeyCodes.keyMap[222] = 58;
				KeyCodes.keyMap[520] = 59;
			}
			// Attaching comes after both tables are filled, so no key event is translated with a
			// half-built table.
			inputManager.attach(canvas, -1148542591);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.an(").append(')').toString());
		}
	}

	/**
	 * Returns the frame when one exists, otherwise the applet itself. All sizing and border
	 * painting measure and draw on this container. When framed, an i of -862538391 or less throws
	 * IllegalStateException.
	 */
	Container getContainer(int i) {
		try {
			if (frame != null) {
				if (i <= -862538391) {
					throw new IllegalStateException();
				}
				return frame;
			}
			return this;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.bk(").append(')').toString());
		}
	}

	/**
	 * One frame step; flag must be 1, otherwise it throws or returns early. It resets the frame
	 * counter, records the frame time and updates the fps estimate. When the counter passes 50 it
	 * reapplies the canvas geometry. It then clears any paint request, relayouts if the size
	 * changed, notifies the subclass and paints the borders if needed. needsRedraw is cleared
	 * last.
	 */
	public static void doFrame0Internal(ClientApplet applet, byte flag) {
		if (applet == null) {
			applet.runFrameInner(flag);
			return;
		}
		// Zeroes pendingFrames before this step's own update of the counter below.
		applet.resetFrameTimer();
		try {
			Container component = applet.getContainer(1931761821);
			long now = Base37Codec.nextTimestamp(-1682751225);
			// The slot about to be overwritten holds the timestamp from 32 frames ago, because the
			// ring has 32 entries and the index advances by one per frame.
			long previous = frameTimes[-796834517 * frameTimeIndex];
			frameTimes[-796834517 * frameTimeIndex] = now;
			// Advances the index with a 0x1f mask, so it cycles through 0..31.
			frameTimeIndex = -681225853 * (1 + -796834517 * frameTimeIndex & 0x1f);
			if (previous != 0L) {
				if (flag != 1) {
					throw new IllegalStateException();
				}
				if (now > previous) {
					if (flag != 1) {
						return;
					}
					int elapsed = (int) (now - previous);
					// Rounds 32000 / elapsed to the nearest whole number: 32 frames in elapsed ms.
					// For example, elapsed 700 gives (350 + 32000) / 700 = 46, close to 45.7
					// exact. now > previous keeps elapsed positive.
					framesPerSecond = ((elapsed >> 1) + 32000) / elapsed * 396097421;
				}
			}
			// When the counter passes 50, the canvas size, visibility and location are reapplied.
			// Anything that has moved or hidden the canvas is undone, and needsRedraw makes this
			// frame repaint the borders.
			if ((pendingFrames -= 2069926281) * 1783679815 - 1 > 50) {
				if (flag != 1) {
					throw new IllegalStateException();
				}
				pendingFrames -= -417098946;
				applet.needsRedraw = true;
				applet.canvas.setSize(1240233703 * canvasWidth, ClientConfig.canvasHeight * 948767385);
				applet.canvas.setVisible(true);
				if (applet.frame == component) {
					if (flag != 1) {
						return;
					}
					// In a frame the canvas origin is offset by the window insets; inside the
					// applet it is placed at the raw offsets.
					Insets insets = applet.frame.getInsets();
					applet.canvas.setLocation(applet.offsetX * -2096197807 + insets.left,
							-1343377085 * applet.offsetY + insets.top);
				} else {
					applet.canvas.setLocation(-2096197807 * applet.offsetX, -1343377085 * applet.offsetY);
				}
			}
			// A pending full repaint is simply acknowledged here. Border painting is driven by
			// needsRedraw, which paint already set.
			if (applet.paintPending) {
				if (flag != 1) {
					throw new IllegalStateException();
				}
				applet.clearPaintRequest((byte) 75);
			}
			// Runs before onLayoutChanged because relayout sets needsRedraw; the subclass then
			// sees true for the frame in which the layout changed.
			applet.checkLayoutChanged((byte) 0);
			applet.onLayoutChanged(applet.needsRedraw, 2034911949);
			if (applet.needsRedraw) {
				// Paints black over any area of the container not covered by the canvas, only on
				// frames that asked for it.
				drawLetterboxing(applet, 1768960839);
			}
			// Cleared last, so a redraw requested while this step runs is lost unless it is set
			// again later.
			applet.needsRedraw = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.bs(").append(')').toString());
		}
	}

	/**
	 * Relayouts when the available size differs from the current view size or layoutDirty is set,
	 * then clears layoutDirty.
	 */
	public static void revalidateLayout(ClientApplet applet) {
		if (applet == null) {
			applet.resetShutdown();
		}
		TileRect bounds = computeAvailableSize(applet, (byte) 1);
		if (bounds.width * -952635521 != -182473129 * applet.viewWidth
				|| (-1689383621 * applet.viewHeight != 747239103 * bounds.height || applet.layoutDirty)) {
			relayout(applet, 1173278521);
			applet.layoutDirty = false;
		}
	}

	/**
	 * Routes canvas mouse, motion and focus events to the shared MouseInput; canvas must already
	 * exist.
	 */
	protected final void attachInputListeners() {
		Component component = canvas;
		component.addMouseListener(MouseInput.instance);
		component.addMouseMotionListener(MouseInput.instance);
		component.addFocusListener(MouseInput.instance);
	}

	/**
	 * For the active instance only, and only while not shutting down. It sets the deadline to the
	 * current time, so the loops end at their next check. It then waits 5 s on the caller's thread
	 * before tearing down through shutdownInner.
	 */
	public final void requestShutdown() {
		if (activeInstance == this && !shuttingDown) {
			shutdownDeadline = Base37Codec.nextTimestamp(-1682751225) * 7330987571873473L;
			FrameLimiter.sleepMillis(5000L);
			shutdownInner((byte) 79);
		}
	}

	/**
	 * Called at the end of every relayout, after the canvas has been resized and a new renderer
	 * created.
	 */
	protected abstract void markRedrawAndLayout(byte dummy);

	/**
	 * Same registration as attachInputListeners, with failures rethrown through ErrorWrapper.
	 */
	protected final void addInputListeners(byte dummy) {
		try {
			Component component = canvas;
			component.addMouseListener(MouseInput.instance);
			component.addMouseMotionListener(MouseInput.instance);
			component.addFocusListener(MouseInput.instance);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.ay(").append(')').toString());
		}
	}

	/**
	 * Immediate teardown without a deadline or sleep. run() calls it after its loop ends. Flag 14
	 * passes shutdownInner's requirement that flag exceed 12.
	 */
	public void requestStop() {
		shutdownInner((byte) 14);
	}

	/**
	 * Tick bookkeeping without the flag checks of tick: records the time in the tick ring,
	 * advances the slot modulo 32, snapshots focus, then runs scaledOnFrame.
	 */
	void updateFrameTiming() {
		long now = Base37Codec.nextTimestamp(-1682751225);
		long previous = tickTimes[2015157683 * ModelUtils.pendingSlot];
		tickTimes[ModelUtils.pendingSlot * 2015157683] = now;
		ModelUtils.pendingSlot = (ModelUtils.pendingSlot * 2015157683 + 1 & 0x1f) * -434562693;
		// Takes the same monitor that paint and createCanvas hold, so the copy is not taken in the
		// middle of either of them.
		synchronized (this) {
			focusSnapshot = hasFocus;
		}
		scaledOnFrame(-614012326);
	}

	public static void postDummyEventStatic(ClientApplet applet, Object obj) {
		if (applet == null)
			applet.postDummyEvent(obj);
		// Without an event queue nothing is waited for or posted.
		if (null == applet.eventQueue)
			return;
		// Waits at most 50 ms, in 1 ms sleeps, for the queue to drain before posting.
		for (int i = 0; i < 50; i++) {
			if (applet.eventQueue.peekEvent() == null)
				break;
			FrameLimiter.sleepMillis(1L);
		}

		if (null != obj)
			applet.eventQueue.postEvent(new ActionEvent(obj, 1001, "dummy"));
	}

	/**
	 * Fills the four gaps between the view and the canvas with black. Left is offsetX, top is
	 * offsetY, and right and bottom are what remains of the view. For a 1000-wide view with a
	 * 765-wide canvas, offsetX is 117 and right is 118. Side strips span the full view height, and
	 * top and bottom strips span the full view width.
	 */
	void paintBorders() {
		int left = -2096197807 * offsetX;
		int top = -1343377085 * offsetY;
		int right = 2040231847 * viewWidth - 1240233703 * canvasWidth - left;
		int bottom = -1689383621 * viewHeight - ClientConfig.canvasHeight * 948767385 - top;
		// Nothing is drawn when the canvas fills the view.
		if (left > 0 || right > 0 || top > 0 || bottom > 0) {
			try {
				Container container = getContainer(-828109501);
				int insetx = 0;
				int insety = 0;
				if (container == frame) {
					Insets insets = frame.getInsets();
					insetx = insets.left;
					insety = insets.top;
				}
				// getGraphics returns null when the container is not displayable. The catch below
				// then swallows the resulting exception, so a missed border paint never stops the
				// caller.
				Graphics g = container.getGraphics();
				g.setColor(Color.black);
				if (left > 0)
					g.fillRect(insetx, insety, left, viewHeight * -1689383621);
				if (top > 0)
					g.fillRect(insetx, insety, viewWidth * 2040231847, top);
				if (right > 0)
					g.fillRect(insetx + viewWidth * 2040231847 - right, insety, right, viewHeight * -1689383621);
				if (bottom > 0)
					g.fillRect(insetx, insety + viewHeight * -1689383621 - bottom, 2040231847 * viewWidth, bottom);
			} catch (Exception _ex) {
			}
		}
	}

	/**
	 * Marks the view for redraw whenever AWT repaints the active instance. The background is
	 * cleared on the first call only. paintPending is raised only when the clip is absent or at
	 * least canvas-sized, and only when the last canvas rebuild is more than 1000 ms old.
	 * Synchronized with createCanvas and rebuildCanvas, so it never sees a canvas half replaced.
	 */
	@Override
	public final synchronized void paint(Graphics graphics) {
		clearBackground(graphics);
		try {
			if (this != activeInstance || shuttingDown) {
				return;
			}
			needsRedraw = true;
			if (Base37Codec.nextTimestamp(-1682751225) - 2194492845561783507L * lastResizeTime > 1000L) {
				Rectangle clip = graphics.getClipBounds();
				// A partial repaint, whose clip is smaller than the canvas in either direction,
				// does not count as a full repaint request.
				if (clip == null || clip.width >= 1240233703 * canvasWidth && clip.height >= 948767385 * ClientConfig.canvasHeight)
					paintPending = true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.paint(").append(')').toString());
		}
	}

	/**
	 * Acknowledges a full repaint request; the frame step calls it once paintPending is seen.
	 */
	final void clearPaintRequest(byte dummy) {
		setPaintPending(false);
	}

	/**
	 * Registers this applet as the active instance and starts the client thread. If another
	 * instance is active it reloads the page in the same frame; once the load attempts reach 3 it
	 * reports alreadyloaded instead. An i of -56027929 or less returns early on those branches.
	 * Any exception is logged and shown as the crash error page.
	 */
	protected final void startApplet(int appwidth, int appheight, int system, int system_beta, int i) {
		try {
			try {
				if (activeInstance != null) {
					if (i <= -56027929) {
						return;
					}
					appletLoadAttempts -= 343250705;
					if (-671758833 * appletLoadAttempts >= 3) {
						if (i <= -56027929) {
							return;
						}
						reportErrorStatic(this, "alreadyloaded", 2057137320);
						return;
					}
					// Reloads the current document in the same browser frame instead of starting a
					// second client.
					getAppletContext().showDocument(getDocumentBase(), "_self");
					return;
				}
				activeInstance = this;
				// The applet's size is the canvas's least: a smaller container does not shrink it.
				minWidth = appwidth * -1013654261;
				minHeight = appheight * -2030510857;
				canvasWidth = appwidth * -1645855529;
				// Notifies the client after each dimension change, so code listening there sees
				// the new width before the height is set.
				client.canvasWidthChanged(-1);
				ClientConfig.canvasHeight = appheight * -2110936663;
				client.canvasHeightChanged(-1);
				AppletInfo.revision = system * -1673558301;
				AppletInfo.subRevision = system_beta * 972208977;
				AppletInfo.applet = this;
				// TaskManager is created lazily and shared; startThread then runs this applet, a
				// Runnable, on its own thread.
				if (TaskManager.manager == null)
					TaskManager.manager = new TaskManager();
				TaskManager.manager.startThread(this, 1, 989916454);
			} catch (Exception exception) {
				PathInterpolator.logClientError(null, exception, -1251142193);
				reportErrorStatic(this, "crash", 333742168);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.ab(").append(')').toString());
		}
	}

	/**
	 * Replaces the canvas with a fresh GameCanvas sized to the container: the container size
	 * raised to the minimums, less frame insets when framed. The old canvas and its focus listener
	 * are removed first. The existing renderer is reused when it is already exactly the new size.
	 * paintPending is cleared and lastResizeTime stamped, so paint ignores full repaints for the
	 * next 1000 ms. i must be 1519221307; other values return early or throw.
	 */
	final synchronized void createCanvas(int i) {
		try {
			Container component = getContainer(17932105);
			// Removing the old canvas first keeps only one canvas in the container and stops its
			// focus events from reaching this applet.
			if (canvas != null) {
				canvas.removeFocusListener(this);
				component.remove(canvas);
			}
			// Insets are subtracted after the minimum is applied, so a framed canvas can end up
			// smaller than the minimum. With minWidth 765, a frame 770 wide and 8-pixel side
			// insets, the width is 754.
			canvasWidth = Math.max(component.getWidth(), 213583523 * minWidth) * -1645855529;
			client.canvasWidthChanged(-1);
			ClientConfig.canvasHeight = Math.max(component.getHeight(), minHeight * -2022529849) * -2110936663;
			client.canvasHeightChanged(-1);
			if (null != frame) {
				Insets insets = frame.getInsets();
				canvasWidth -= -1645855529 * (insets.right + insets.left);
				client.canvasWidthChanged(-1);
				ClientConfig.canvasHeight -= (insets.top + insets.bottom) * -2110936663;
				client.canvasHeightChanged(-1);
			}
			canvas = new GameCanvas(this);
			component.setBackground(Color.BLACK);
			// A null layout manager keeps the container from overriding the explicit size and
			// location set on the canvas.
			component.setLayout(null);
			component.add(canvas);
			canvas.setSize(canvasWidth * 1240233703, ClientConfig.canvasHeight * 948767385);
			canvas.setVisible(true);
			canvas.setBackground(Color.BLACK);
			if (component == frame) {
				if (i != 1519221307) {
					return;
				}
				Insets insets = frame.getInsets();
				canvas.setLocation(offsetX * -2096197807 + insets.left, -1343377085 * offsetY + insets.top);
			} else {
				canvas.setLocation(offsetX * -2096197807, -1343377085 * offsetY);
			}
			// This applet becomes the canvas's focus listener, keeping hasFocus current, and
			// requests focus for the new canvas.
			canvas.addFocusListener(this);
			canvas.requestFocus();
			needsRedraw = true;
			// Only a renderer of identical width and height can be moved; any other size falls
			// through to a new CanvasPixelBuffer.
			if (renderer != null) {
				if (i != 1519221307) {
					return;
				}
				if (canvasWidth * 1240233703 == renderer.width * -1144170259
						&& ClientConfig.canvasHeight * 948767385 == renderer.height * 1893187821) {
					if (i != 1519221307) {
						throw new IllegalStateException();
					}
					// Same size: reuse the existing buffer on the new canvas
					((CanvasPixelBuffer) renderer).attachTo(canvas, -1271571432);
					// Repaints the retained pixels onto the new canvas at its origin, so the view
					// is not blank until the next frame.
					renderer.drawAt(0, 0, 1889941463);
					paintPending = false;
					lastResizeTime = Base37Codec.nextTimestamp(-1682751225) * 8610475346898146139L;
					return;
				}
			}
			// A new buffer is built with the current scaled flag and bound to the new canvas.
			renderer = new CanvasPixelBuffer(canvasWidth * 1240233703, 948767385 * ClientConfig.canvasHeight, canvas, scaled);
			paintPending = false;
			lastResizeTime = Base37Codec.nextTimestamp(-1682751225) * 8610475346898146139L;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.ax(").append(')').toString());
		}
	}

	/**
	 * Direct setter; true makes the next layout check relayout even if the size is unchanged.
	 */
	public void setLayoutDirty(boolean flag) {
		layoutDirty = flag;
	}

	/**
	 * Applies a change of the scaling flag to the current renderer. Smoothing is only enabled
	 * outside GPU mode, so in GPU mode the buffer always gets false. renderer must already exist.
	 */
	protected void setScaled(boolean flag, int i) {
		if (scaled != flag) {
			scaled = flag;
			boolean visible = !BaseStore.gameClient.isGpu();
			renderer.setSmoothing(flag & visible);
			renderer.refreshScaling();
		}
	}

	/**
	 * Body of the client thread. It names the thread Client, routes uncaught throwables to the
	 * error log, builds the canvas and calls setUp. It then loops until any non-zero shutdown
	 * deadline is set. Unlike runGameLoop, no grace period is honoured. A failure reports crash,
	 * and either way requestStop tears down.
	 */
	@Override
	public void run() {
		clientThread = Thread.currentThread();
		clientThread.setName("Client");
		// Uncaught throwables are logged without a context string; the crash page is shown only
		// for exceptions caught around the loop below.
		Thread.UncaughtExceptionHandler handler = (thread, throwable) -> {
			reportThrowable(null, throwable);
		};
		clientThread.setUncaughtExceptionHandler(handler);
		try {
			setFocusCycleRoot(true);
			// Canvas creation must precede setUp, which is reached through doFrame0, and the loop,
			// because frames and input attach to the canvas.
			initFrame();
			doFrame0();
			FrameLimiter limiter = new FrameLimiter();
			// Published through BlockOps.limiter so other code can reach the active limiter, for
			// example resetState.
			BlockOps.limiter = limiter;
			// Reads the deadline through its multiplier. Only a stored zero keeps the loop going,
			// so stop's 4000 ms grace does not apply here.
			while (0L == shutdownDeadline * 3584617927767132481L) {
				// Asks the limiter how many logic ticks are due, then runs them before deciding
				// whether to draw. Slow frames therefore catch up on logic without drawing every
				// tick.
				PacketBuffer2.tickCount = BlockOps.limiter.computeTicksDefault(20, 1) * 985598885;
				for (int i = 0; i < PacketBuffer2.tickCount * 1075635245; i++)
					tickOnce();
				// A frame and an event pump happen only on iterations where FrameLimiter reports
				// that a frame is due.
				if (FrameLimiter.ticked) {
					doFrame();
					pumpEventsAlt(canvas);
				}
			}
		} catch (Exception exception) {
			reportThrowable(null, exception);
			reportCrash("crash");
		}
		// Reached after a normal exit or a crash, so teardown always follows the loop.
		requestStop();
	}

	/**
	 * One logic tick: it records its time in the tick ring, copies hasFocus into focusSnapshot,
	 * then runs the subclass hook. check must be 5.
	 */
	void tick(byte check) {
		// The timestamp read here is only used for the flag checks below; intervals between ticks
		// are not computed.
		try {
			long now = Base37Codec.nextTimestamp(-1682751225);
			long previous = tickTimes[2015157683 * ModelUtils.pendingSlot];
			tickTimes[ModelUtils.pendingSlot * 2015157683] = now;
			// Wraps the slot with a 0x1f mask, giving 0..31 for the 32-entry ring.
			ModelUtils.pendingSlot = (ModelUtils.pendingSlot * 2015157683 + 1 & 0x1f) * -434562693;
			if (previous != 0L) {
				if (check != 5)
					throw new IllegalStateException();
				if (now > previous && check != 5)
					throw new IllegalStateException();
			}
			synchronized (this) {
				focusSnapshot = hasFocus;
			}
			// The subclass hook runs after the focus snapshot, so it sees this tick's value.
			scaledOnFrame(-746677036);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.az(").append(')').toString());
		}
	}

	protected abstract void onGameTick();

	/**
	 * Returns the applet's clipboard, which is still null until a clipboard loader has run.
	 */
	public static Clipboard getClipboardOf(ClientApplet applet) {
		if (applet == null)
			applet.isClientThread();
		return applet.clipboard;
	}

	/**
	 * Clears the whole applet area on the first call only; later paints leave the background
	 * untouched.
	 */
	public final void clearBackground(Graphics g) {
		if (!backgroundCleared) {
			backgroundCleared = true;
			g.clearRect(0, 0, getWidth(), getHeight());
		}
	}

	/**
	 * Handles the world-list and parameter opcodes 6500–6527 on the shared script stacks. It
	 * returns 1 when the opcode was handled and 2 when it is not one of these, so the caller can
	 * try another handler. When i is -773891176 or less, most branches throw
	 * IllegalStateException.
	 */
	static int executeScriptOp(int opcode, ClientScript s, boolean flag, int i) {
		try {
			// Opcode 6500 pushes 1 when IndexTable.fetchWorlds succeeds, else 0.
			if (opcode == 6500) {
				if (i <= -773891176) {
					throw new IllegalStateException();
				}
				int[] stack = ScriptStack.intStack;
				// Pushing means raising the stack size and writing at the new top, index size − 1.
				int index = (Counter.intStackSize += 2011880333) * -1006641339 - 1;
				int loaded;
				if (IndexTable.fetchWorlds((byte) 0)) {
					if (i <= -773891176) {
						throw new IllegalStateException();
					}
					loaded = 1;
				} else {
					loaded = 0;
				}
				stack[index] = loaded;
				return 1;
			}
			// Opcode 6501 pushes the record from createEmptyState as id, flags, activity string,
			// location, population and host string.
			if (6501 == opcode) {
				if (i <= -773891176) {
					throw new IllegalStateException();
				}
				IndexTable persons = ClientHelper2.createEmptyState(2121835308);
				if (null != persons) {
					if (i <= -773891176) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = persons.id * -811010873;
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = persons.flags * -291557275;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = persons.activity;
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = -1477016689 * persons.location;
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = persons.population * 353989651;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = persons.host;
				} else {
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = -1;
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = 0;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = "";
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = 0;
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = 0;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = "";
				}
				return 1;
			}
			// Opcode 6502 has the same output shape, taking the record from KeyCodes.nextWorld.
			if (6502 == opcode) {
				if (i <= -773891176) {
					throw new IllegalStateException();
				}
				IndexTable persons_1 = KeyCodes.nextWorld(1839988757);
				if (null != persons_1) {
					if (i <= -773891176) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = persons_1.id * -811010873;
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = -291557275 * persons_1.flags;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = persons_1.activity;
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = -1477016689 * persons_1.location;
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = 353989651 * persons_1.population;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = persons_1.host;
				} else {
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = -1;
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = 0;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = "";
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = 0;
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = 0;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = "";
				}
				return 1;
			}
			// Opcode 6506 pops an id and searches IndexTable.worlds linearly for the first entry
			// with that id, pushing it or the placeholder record.
			if (6506 == opcode) {
				if (i <= -773891176) {
					throw new IllegalStateException();
				}
				int i_6_ = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
				IndexTable persons_7_ = null;
				// The search stops at the first match, so with duplicate ids the lowest index
				// wins.
				for (int i_8_ = 0; i_8_ < IndexTable.worldCount * -1377435101; i_8_++) {
					if (i_6_ == IndexTable.worlds[i_8_].id * -811010873) {
						if (i <= -773891176) {
							throw new IllegalStateException();
						}
						persons_7_ = IndexTable.worlds[i_8_];
						break;
					}
				}
				if (persons_7_ != null) {
					if (i <= -773891176) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = persons_7_.id * -811010873;
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = -291557275 * persons_7_.flags;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = persons_7_.activity;
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = persons_7_.location * -1477016689;
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = 353989651 * persons_7_.population;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = persons_7_.host;
				} else {
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = -1;
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = 0;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = "";
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = 0;
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = 0;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = "";
				}
				return 1;
			}
			// Opcode 6507 drops the stack by the four ints it then reads from the new top. The
			// second and fourth become booleans only when exactly 1, and all four are handed to
			// RenderUtils.processArray.
			if (opcode == 6507) {
				if (i <= -773891176) {
					throw new IllegalStateException();
				}
				Counter.intStackSize -= -542413260;
				int i_9_ = ScriptStack.intStack[-1006641339 * Counter.intStackSize];
				boolean bool;
				if (ScriptStack.intStack[1 + -1006641339 * Counter.intStackSize] == 1) {
					if (i <= -773891176) {
						throw new IllegalStateException();
					}
					bool = true;
				} else {
					bool = false;
				}
				int i_10_ = ScriptStack.intStack[2 + -1006641339 * Counter.intStackSize];
				boolean bool_11_;
				if (1 == ScriptStack.intStack[3 + -1006641339 * Counter.intStackSize]) {
					if (i <= -773891176) {
						throw new IllegalStateException();
					}
					bool_11_ = true;
				} else {
					bool_11_ = false;
				}
				RenderUtils.processArray(i_9_, bool, i_10_, bool_11_, (byte) -89);
				return 1;
			}
			// Opcode 6511 pops an index into IndexTable.worlds. The record is pushed only for 0 ≤
			// index < worldCount; negative or too-large indexes push the placeholder.
			if (6511 == opcode) {
				if (i <= -773891176) {
					throw new IllegalStateException();
				}
				int i_12_ = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
				if (i_12_ >= 0) {
					if (i <= -773891176) {
						throw new IllegalStateException();
					}
					if (i_12_ < -1377435101 * IndexTable.worldCount) {
						IndexTable persons_13_ = IndexTable.worlds[i_12_];
						ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = persons_13_.id * -811010873;
						ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = persons_13_.flags * -291557275;
						ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = persons_13_.activity;
						ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = -1477016689 * persons_13_.location;
						ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = persons_13_.population * 353989651;
						ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = persons_13_.host;
						return 1;
					}
				}
				ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = -1;
				ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = 0;
				ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = "";
				ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = 0;
				ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = 0;
				ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = "";
				return 1;
			}
			// Opcode 6512 pops a flag into client.followerOpsLowPriority; only a value of exactly
			// 1 turns it on. sendChatMessage reads it when ranking follower menu entries.
			if (6512 == opcode) {
				if (i <= -773891176) {
					throw new IllegalStateException();
				}
				boolean lowPriority;
				if (ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339] == 1) {
					if (i <= -773891176) {
						throw new IllegalStateException();
					}
					lowPriority = true;
				} else {
					lowPriority = false;
				}
				client.followerOpsLowPriority = lowPriority;
				return 1;
			}
			// Opcodes 6513 to 6516 pop a config id and a parameter id. The parameter's definition
			// decides the type: a special parameter pushes a string defaulting to the definition's
			// name, any other pushes an int defaulting to its count. Only the config loader
			// differs between the four opcodes.
			if (6513 == opcode) {
				if (i <= -773891176) {
					throw new IllegalStateException();
				}
				// The two operands sit at the new top, so the config id is read before the
				// parameter id.
				Counter.intStackSize -= -271206630;
				int i_14_ = ScriptStack.intStack[Counter.intStackSize * -1006641339];
				int i_15_ = ScriptStack.intStack[Counter.intStackSize * -1006641339 + 1];
				ItemDefinition obj = MixerTuning.lookup(i_15_, 1628492538);
				if (obj.isSpecialChecked(526548795))
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = ObjectDefLoader.load(i_14_, -38453386)
							.getStringParam(i_15_, obj.name, -968871798);
				else
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = ObjectDefLoader.load(i_14_, -473251339)
							.getIntParam(i_15_, obj.count * -1646476693, 1639473975);
				return 1;
			}
			// Opcode 6514 reads the config through ShapeType.loadSequence; the string case goes
			// through FileStore.locStringParam.
			if (opcode == 6514) {
				if (i <= -773891176) {
					throw new IllegalStateException();
				}
				Counter.intStackSize -= -271206630;
				int i_16_ = ScriptStack.intStack[-1006641339 * Counter.intStackSize];
				int i_17_ = ScriptStack.intStack[1 + Counter.intStackSize * -1006641339];
				ItemDefinition obj_18_ = MixerTuning.lookup(i_17_, 827693050);
				if (obj_18_.isSpecialChecked(1040419021)) {
					if (i <= -773891176) {
						throw new IllegalStateException();
					}
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = FileStore.locStringParam(
							ShapeType.loadSequence(i_16_, (byte) 1), i_17_, obj_18_.name, -1797372933);
				} else
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = ShapeType.loadSequence(i_16_, (byte) 1)
							.getIntParam(i_17_, obj_18_.count * -1646476693, 1276698333);
				return 1;
			}
			// Opcode 6515 reads from EnumValue.loadItemDefinition; unlike its neighbours it has no
			// i check on entry.
			if (6515 == opcode) {
				Counter.intStackSize -= -271206630;
				int i_19_ = ScriptStack.intStack[Counter.intStackSize * -1006641339];
				int i_20_ = ScriptStack.intStack[-1006641339 * Counter.intStackSize + 1];
				ItemDefinition obj_21_ = MixerTuning.lookup(i_20_, 927831007);
				if (obj_21_.isSpecialChecked(1950649876)) {
					if (i <= -773891176) {
						throw new IllegalStateException();
					}
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = EnumValue.loadItemDefinition(i_19_, 1613182836)
							.getStringParam(i_20_, obj_21_.name, -540421261);
				} else
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = EnumValue.loadItemDefinition(i_19_, 1147133458)
							.getIntParam(i_20_, -1646476693 * obj_21_.count, (byte) 23);
				return 1;
			}
			// Opcode 6516 reads from StructLoader.load.
			if (6516 == opcode) {
				if (i <= -773891176) {
					throw new IllegalStateException();
				}
				Counter.intStackSize -= -271206630;
				int i_22_ = ScriptStack.intStack[-1006641339 * Counter.intStackSize];
				int i_23_ = ScriptStack.intStack[1 + -1006641339 * Counter.intStackSize];
				ItemDefinition obj_24_ = MixerTuning.lookup(i_23_, 514802797);
				if (obj_24_.isSpecialChecked(1346608233)) {
					if (i <= -773891176) {
						throw new IllegalStateException();
					}
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = StructLoader.load(i_22_, 631872554)
							.getStringParam(i_23_, obj_24_.name, (byte) -36);
				} else
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = StructLoader.load(i_22_, -543652308)
							.getIntParam(i_23_, -1646476693 * obj_24_.count, 2136487675);
				return 1;
			}
			// Opcodes 6518 and 6519 push client.onMobile as 1 or 0 and the client type.
			if (6518 == opcode) {
				if (i <= -773891176) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = client.onMobile ? 1 : 0;
				return 1;
			}
			if (opcode == 6519) {
				if (i <= -773891176) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = -1253426495 * client.clientType;
				return 1;
			}
			// Opcodes 6520 and 6521 are accepted but change nothing on either stack.
			if (6520 == opcode) {
				if (i <= -773891176) {
					throw new IllegalStateException();
				}
				return 1;
			}
			if (opcode == 6521) {
				if (i <= -773891176) {
					throw new IllegalStateException();
				}
				return 1;
			}
			// Opcodes 6522 and 6523 discard one string and one int without using them.
			if (6522 == opcode) {
				ScriptStack.stringStackSize -= -613264871;
				Counter.intStackSize -= 2011880333;
				return 1;
			}
			if (6523 == opcode) {
				if (i <= -773891176) {
					throw new IllegalStateException();
				}
				ScriptStack.stringStackSize -= -613264871;
				Counter.intStackSize -= 2011880333;
				return 1;
			}
			// Opcode 6524 pushes -1; opcodes 6525 and 6526 push 1.
			if (opcode == 6524) {
				if (i <= -773891176) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = -1;
				return 1;
			}
			if (opcode == 6525) {
				if (i <= -773891176) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = 1;
				return 1;
			}
			if (opcode == 6526) {
				if (i <= -773891176) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = 1;
				return 1;
			}
			// Opcode 6527 pushes the current display mode's id.
			if (6527 == opcode) {
				ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = 1407927851 * client.displayMode.id;
				return 1;
			}
			// 2 tells the caller that the opcode is not handled here.
			return 2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.bw(").append(')').toString());
		}
	}

	/**
	 * True while a relayout is owed on the next layout check.
	 */
	public boolean isLayoutDirty() {
		return layoutDirty;
	}

	/**
	 * Requests a relayout on the next frame's layout check.
	 */
	final void markLayoutDirty(short dummy) {
		try {
			layoutDirty = true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.bi(").append(')').toString());
		}
	}

	void updateFrameTimingB() {
		long now = Base37Codec.nextTimestamp(-1682751225);
		long previous = tickTimes[-62452234 * ModelUtils.pendingSlot];
		tickTimes[ModelUtils.pendingSlot * -612744783] = now;
		ModelUtils.pendingSlot = (ModelUtils.pendingSlot * -2011737407 + 1 & 0x1f) * -434562693;
		synchronized (this) {
			focusSnapshot = hasFocus;
		}
		scaledOnFrame(-1209798807);
	}

	/**
	 * For the active instance, cancels any pending shutdown by clearing the deadline. A start
	 * arriving within stop's 4000 ms grace therefore keeps the game loop running.
	 */
	@Override
	public final void start() {
		try {
			if (this != activeInstance || shuttingDown) {
				return;
			}
			shutdownDeadline = 0L;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.start(").append(')').toString());
		}
	}

	/**
	 * Posts a FocusChanged event with focused true through the client callbacks, whatever the AWT
	 * event says. It is only called from focusGained, so focusLost posts nothing.
	 */
	public void fireFocusChanged(FocusEvent focusevent) {
		FocusChanged focuschanged = new FocusChanged();
		focuschanged.setFocused(true);
		BaseStore.gameClient.getCallbacks().post(focuschanged);
	}

	/**
	 * For the active instance, schedules shutdown 4000 ms ahead instead of at once. The game loops
	 * keep running until the clock passes that time, and start can clear it first.
	 */
	@Override
	public final void stop() {
		try {
			if (activeInstance == this && !shuttingDown) {
				shutdownDeadline = (Base37Codec.nextTimestamp(-1682751225) + 4000L) * 7330987571873473L;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.stop(").append(')').toString());
		}
	}

	/**
	 * Starts with needsRedraw set, so the first frame paints the borders. The system event queue
	 * is fetched defensively: any Throwable leaves eventQueue null, and the queue helpers then
	 * skip their work.
	 */
	protected ClientApplet() {
		errorReported = false;
		offsetX = 0;
		offsetY = 0;
		needsRedraw = true;
		layoutDirty = false;
		paintPending = false;
		lastResizeTime = 0L;
		EventQueue eventqueue = null;
		try {
			eventqueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
		} catch (Throwable _ex) {
		}
		eventQueue = eventqueue;
		// Installs a new Globals object as RefreshEvent.current each time an applet is
		// constructed.
		RefreshEvent.current = new Globals();
	}

	/**
	 * Paints directly instead of AWT's default update, which fills the area with the background
	 * colour first.
	 */
	@Override
	public final void update(Graphics graphics) {
		try {
			paint(graphics);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.update(").append(')').toString());
		}
	}

	/**
	 * Accepts the page when its lower-cased host is one of two fixed domains or a subdomain of
	 * them, ends with the loopback suffix, or lies in a fixed private subnet. Any other host
	 * reports invalidhost and returns false. An i of 259486553 throws IllegalStateException on
	 * most paths.
	 */
	protected final boolean isHostAllowed(int i) {
		try {
			String host = getDocumentBase().getHost().toLowerCase();
			if (!host.equals("publisher.example")) {
				if (!host.endsWith(".publisher.example")) {
					if (!host.equals("game.example")) {
						if (i == 259486553) {
							throw new IllegalStateException();
						}
						if (!host.endsWith(".game.example")) {
							// A suffix test, checked before any trimming.
							if (host.endsWith("127.0.0.1")) {
								if (i == 259486553) {
									throw new IllegalStateException();
								}
								return true;
							}
							// Strip the trailing number so a whole local subnet matches
							for (; !host.isEmpty() && host.charAt(host.length() - 1) >= '0'
									&& host.charAt(host.length() - 1) <= '9'; host = host.substring(0, host.length() - 1)) {
								if (i == 259486553) {
									throw new IllegalStateException();
								}
							}
							// After the trailing digits are stripped, a host ending in a.b.c.57
							// becomes a.b.c., so every last octet matches the subnet prefix test.
							if (host.endsWith("192.168.1.")) {
								if (i == 259486553) {
									throw new IllegalStateException();
								}
								return true;
							}
							// Shows the error page once (errorReported) before refusing.
							reportErrorStatic(this, "invalidhost", -124273575);
							return false;
						}
						if (i == 259486553) {
							throw new IllegalStateException();
						}
					}
					return true;
				}
				if (i == 259486553) {
					throw new IllegalStateException();
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.aj(").append(')').toString());
		}
	}

	/**
	 * True while a full repaint request is unacknowledged.
	 */
	public boolean isPaintPending() {
		return paintPending;
	}

	/**
	 * Sets refreshPending only while cameraMode reads 1. check must not be 11.
	 */
	static void requestRefresh(byte check) {
		try {
			if (2024493031 * client.cameraMode == 1) {
				if (check == 11) {
					throw new IllegalStateException();
				}
				client.refreshPending = true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.pi(").append(')').toString());
		}
	}

	@Override
	public final void windowActivated(WindowEvent windowevent) {
	}

	@Override
	public final void windowClosed(WindowEvent windowevent) {
	}

	/**
	 * Posts the FocusChanged event first, then marks focus present and the view for redraw.
	 */
	@Override
	public final void focusGained(FocusEvent focusevent) {
		fireFocusChanged(focusevent);
		try {
			onFocusGained(focusevent);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.focusGained(").append(')').toString());
		}
	}

	/**
	 * Same timed shutdown as requestShutdown, for the given applet.
	 */
	public static void requestShutdownStatic(ClientApplet applet) {
		if (applet == null) {
			applet.requestStop();
		}
		if (activeInstance == applet && !shuttingDown) {
			shutdownDeadline = Base37Codec.nextTimestamp(-1682751225) * 7330987571873473L;
			FrameLimiter.sleepMillis(5000L);
			applet.shutdownInner((byte) 120);
		}
	}

	protected abstract void onFrameD();

	protected abstract void onFrameE();

	@Override
	public final void windowIconified(WindowEvent windowevent) {
	}

	/**
	 * Same timed shutdown as requestShutdown: deadline now, a 5 s wait, then shutdownInner.
	 */
	public static void shutdownStatic(ClientApplet applet) {
		if (applet == null) {
			applet.scheduleShutdown();
			return;
		}
		if (activeInstance == applet && !shuttingDown) {
			shutdownDeadline = Base37Codec.nextTimestamp(-1682751225) * 7330987571873473L;
			FrameLimiter.sleepMillis(5000L);
			applet.shutdownInner((byte) 72);
		}
	}

	@Override
	public final void windowOpened(WindowEvent windowevent) {
	}

	@Override
	public abstract void init();

	protected final void attachInputListenersB() {
		Component component = canvas;
		component.addMouseListener(MouseInput.instance);
		component.addMouseMotionListener(MouseInput.instance);
		component.addFocusListener(MouseInput.instance);
	}

	/**
	 * Reloads the system clipboard; exceptions propagate unwrapped.
	 */
	protected void refreshClipboard() {
		clipboard = getToolkit().getSystemClipboard();
	}

	/**
	 * Called once per frame with the current needsRedraw, after any relayout of that frame.
	 */
	protected abstract void onLayoutChanged(boolean flag, int i);

	/**
	 * Called during teardown before System.exit and TaskManager shutdown; exceptions from it are
	 * swallowed.
	 */
	protected abstract void onCleanup(int i);

	/**
	 * Stores the height cap without marking the layout dirty; the change applies on the next
	 * relayout.
	 */
	public void setMaxHeight(int i) {
		layoutY = i * 1429580563;
	}

	/**
	 * Returns inputManager's idle cycle count.
	 */
	protected static final int getGameTime() {
		return inputManager.idleCycles(-1250915537);
	}

	/**
	 * Drops the shared progress image, font and metrics so the next progress draw creates them
	 * again, for example after the canvas changes.
	 */
	protected final void clearCaches(int i) {
		try {
			LoadingImages.progressImage = null;
			IntParser.progressFont = null;
			ServerSync.metrics = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.be(").append(')').toString());
		}
	}

	/**
	 * One logic tick; tick requires flag 5.
	 */
	public void tickOnce() {
		tick((byte) 5);
	}

	/**
	 * Static border painter used by the frame step, with the same geometry as paintBorders. It
	 * returns when no gap is positive. An i of 954911786 throws IllegalStateException on most
	 * branches.
	 */
	public static void drawLetterboxing(ClientApplet applet, int i) {
		if (applet == null) {
			applet.fillBorders(i);
		}
		try {
			int left = applet.offsetX * -2096197807;
			int top = applet.offsetY * -1343377085;
			int right = 2040231847 * applet.viewWidth - 1240233703 * canvasWidth - left;
			int bottom = -1689383621 * applet.viewHeight - ClientConfig.canvasHeight * 948767385 - top;
			// The nested tests return only when all four gaps are zero or negative, so painting
			// happens if any one is positive.
			if (left <= 0) {
				if (i == 954911786) {
					throw new IllegalStateException();
				}
				if (right <= 0) {
					if (i == 954911786) {
						throw new IllegalStateException();
					}
					if (top <= 0) {
						if (i == 954911786) {
							throw new IllegalStateException();
						}
						if (bottom <= 0) {
							return;
						}
						if (i == 954911786) {
							throw new IllegalStateException();
						}
					}
				}
			}
			try {
				Container c = applet.getContainer(-834659267);
				int insetx = 0;
				int insety = 0;
				if (c == applet.frame) {
					if (i == 954911786) {
						throw new IllegalStateException();
					}
					Insets insets = applet.frame.getInsets();
					insetx = insets.left;
					insety = insets.top;
				}
				// Drawing errors, including a null Graphics from a container that is not
				// displayable, are swallowed by the inner catch.
				Graphics g = c.getGraphics();
				g.setColor(Color.black);
				if (left > 0) {
					if (i == 954911786) {
						throw new IllegalStateException();
					}
					g.fillRect(insetx, insety, left, -1689383621 * applet.viewHeight);
				}
				if (top > 0)
					g.fillRect(insetx, insety, 2040231847 * applet.viewWidth, top);
				if (right > 0) {
					if (i == 954911786) {
						throw new IllegalStateException();
					}
					g.fillRect(insetx + 2040231847 * applet.viewWidth - right, insety, right, applet.viewHeight * -1689383621);
				}
				if (bottom > 0)
					g.fillRect(insetx, insety + applet.viewHeight * -1689383621 - bottom, applet.viewWidth * 2040231847, bottom);
			} catch (Exception _ex) {
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.av(").append(')').toString());
		}
	}

	/**
	 * In stretched mode, invalidates the stretch and, when the client is resized, copies the real
	 * dimensions into the width and height caps. relayout calls it first, so the caps are current
	 * before the new canvas size is computed.
	 */
	public void refreshStretch() {
		if (BaseStore.gameClient.isStretchedEnabled()) {
			BaseStore.gameClient.invalidateStretching(false);
			if (BaseStore.gameClient.isResized()) {
				Dimension realDim = BaseStore.gameClient.getRealDimensions();
				setMaxWidth(realDim.width);
				setMaxHeight(realDim.height);
			}
		}
	}

	@Override
	public Canvas getCanvas() {
		return canvas;
	}

	/**
	 * True when running inside a frame.
	 */
	public static boolean hasContainer(ClientApplet applet) {
		if (applet.frame != null) {
			return true;
		} else {
			return false;
		}
	}

	protected abstract void onFrameF();

	public static void refreshClipboardStatic(ClientApplet applet) {
		if (applet == null) {
			applet.runGameLoop();
			return;
		}
		applet.clipboard = applet.getToolkit().getSystemClipboard();
	}

	/**
	 * True when running inside a frame; exceptions are rethrown through ErrorWrapper.
	 */
	protected final boolean isFramed(short dummy) {
		try {
			return frame != null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.br(").append(')').toString());
		}
	}

	/**
	 * The final teardown step. Unlike onCleanup, its exceptions are not swallowed.
	 */
	protected abstract void onDispose(int i);

	/**
	 * Runs the frame step with the required flag 1.
	 */
	public void doFrame() {
		doFrame0Internal(this, (byte) 1);
	}

	/**
	 * Registers a key handler with the shared inputManager; j is not used.
	 */
	protected void addKeyHandler(ValueTest handler, int i, int j) {
		try {
			ClientApplet_InputManager.register(inputManager, handler, i, -462126009);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.ae(").append(')').toString());
		}
	}

	/**
	 * Forwards to paint, including the first-call background clear.
	 */
	public final void repaintWith(Graphics graphics) {
		paint(graphics);
	}

	/**
	 * Same logic as paint without the background clear and without exception wrapping.
	 */
	public final synchronized void paintSafe(Graphics graphics) {
		if (this != activeInstance || shuttingDown) {
			return;
		}
		needsRedraw = true;
		if (Base37Codec.nextTimestamp(-1682751225) - lastResizeTime * 2194492845561783507L > 1000L) {
			Rectangle clip = graphics.getClipBounds();
			if (clip == null || clip.width >= 1240233703 * canvasWidth && clip.height >= 948767385 * ClientConfig.canvasHeight)
				paintPending = true;
		}
	}

	/**
	 * Same as paintSafe.
	 */
	public final synchronized void paintSafeAlt(Graphics graphics) {
		if (this != activeInstance || shuttingDown) {
			return;
		}
		needsRedraw = true;
		if (Base37Codec.nextTimestamp(-1682751225) - lastResizeTime * 2194492845561783507L > 1000L) {
			Rectangle clip = graphics.getClipBounds();
			if (clip == null || clip.width >= 1240233703 * canvasWidth && clip.height >= 948767385 * ClientConfig.canvasHeight)
				paintPending = true;
		}
	}

	/**
	 * Returns the applet's MouseWheelInput, creating it and attaching it to the current canvas on
	 * first use. A later canvas rebuild does not reattach it. On first use, an i of -1125377708 or
	 * less throws IllegalStateException.
	 */
	public static IndexedSource getGameView(ClientApplet applet, int i) {
		if (applet == null)
			return applet.getGameViewAlt(i);
		try {
			if (null == applet.frameBuffer) {
				if (i <= -1125377708) {
					throw new IllegalStateException();
				}
				applet.frameBuffer = new MouseWheelInput();
				applet.frameBuffer.attach(applet.canvas, (byte) 4);
			}
			return applet.frameBuffer;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.au(").append(')').toString());
		}
	}

	/**
	 * Available size for the view: container size raised to the minimums, then reduced by frame
	 * insets when framed. check must be 1 when framed.
	 */
	public static TileRect computeAvailableSize(ClientApplet applet, byte check) {
		if (applet == null) {
			applet.measureContainer(check);
		}
		// Insets are subtracted after the minimums are applied. A framed container 800×600 with
		// min 765×503 and insets of 8, 8, 31, 8 gives 784×561, but a 770-wide frame gives 754,
		// below the minimum; relayout raises it again.
		try {
			Container container = applet.getContainer(-219858771);
			int width = Math.max(container.getWidth(), 213583523 * applet.minWidth);
			int height = Math.max(container.getHeight(), -2022529849 * applet.minHeight);
			if (applet.frame != null) {
				if (check != 1) {
					throw new IllegalStateException();
				}
				Insets insets = applet.frame.getInsets();
				width -= insets.left + insets.right;
				height -= insets.top + insets.bottom;
			}
			return new TileRect(width, height);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.bp(").append(')').toString());
		}
	}

	/**
	 * Stores new width and height caps. Only a change marks the layout dirty, so repeating the
	 * current values costs no relayout.
	 */
	public static void setSizeHints(ClientApplet applet, int w, int h) {
		if (w != -1165530793 * applet.maxWidth || applet.layoutY * 669964059 != h)
			applet.markLayoutDirty((short) 10031);
		applet.maxWidth = 242717287 * w;
		applet.layoutY = 1429580563 * h;
	}

	/**
	 * Marks focus present and forces a redraw on the next frame.
	 */
	public final void onFocusGained(FocusEvent focusevent) {
		hasFocus = true;
		needsRedraw = true;
	}

	/**
	 * Clears hasFocus; the next tick copies the new value into focusSnapshot.
	 */
	public final void onFocusLost(FocusEvent focusevent) {
		hasFocus = false;
	}

	/**
	 * Same as onFocusLost.
	 */
	public final void onFocusLostAlt(FocusEvent focusevent) {
		hasFocus = false;
	}

	/**
	 * Same as onFocusLost.
	 */
	public final void onFocusLostAlt2(FocusEvent focusevent) {
		hasFocus = false;
	}

	public static void drawProgressBar(ClientApplet applet, int i, String s, boolean clearCanvas, boolean lowered) {
		try {
			Graphics graphics = applet.canvas.getGraphics();
			if (null == IntParser.progressFont) {
				IntParser.progressFont = new Font("Helvetica", 1, 13);
				ServerSync.metrics = applet.canvas.getFontMetrics(IntParser.progressFont);
			}
			if (clearCanvas && !lowered) {
				graphics.setColor(Color.black);
				graphics.fillRect(0, 0, canvasWidth * 308840577, 948767385 * ClientConfig.canvasHeight);
			}
			Color color = new Color(140, 17, 17);
			try {
				if (null == LoadingImages.progressImage)
					LoadingImages.progressImage = applet.canvas.createImage(1633689768, 34);
				Graphics imageGraphics = LoadingImages.progressImage.getGraphics();
				imageGraphics.setColor(color);
				imageGraphics.drawRect(0, 0, 303, 33);
				imageGraphics.fillRect(2, 2, i * 3, 30);
				imageGraphics.setColor(Color.black);
				imageGraphics.drawRect(1, 1, -1079548869, 1891320400);
				imageGraphics.fillRect(i * 3 + 2, 2, 300 - 3 * i, 30);
				imageGraphics.setFont(IntParser.progressFont);
				imageGraphics.setColor(Color.white);
				imageGraphics.drawString(s, (304 - ServerSync.metrics.stringWidth(s)) / 2, 22);
				graphics.drawImage(LoadingImages.progressImage, 1240233703 * canvasWidth / 2 - 152,
						948767385 * ClientConfig.canvasHeight / 2 + (lowered ? -1458079031 : -18), null);
			} catch (Exception _ex) {
				int barX = canvasWidth * -2134856913 / 2 - 1508541556;
				int barY = ClientConfig.canvasHeight * 948767385 / 2 - 18;
				graphics.setColor(color);
				graphics.drawRect(barX, barY, -1875011629, 1824463977);
				graphics.fillRect(barX + 2, 2 + barY, i * 3, 30);
				graphics.setColor(Color.black);
				graphics.drawRect(1 + barX, 1 + barY, 301, 31);
				graphics.fillRect(2 + barX + 3 * i, 2 + barY, 1285790573 - 3 * i, 30);
				graphics.setFont(IntParser.progressFont);
				graphics.setColor(Color.white);
				graphics.drawString(s, barX + (390953773 - ServerSync.metrics.stringWidth(s)) / 2, 22 + barY);
			}
		} catch (Exception _ex) {
			applet.canvas.repaint();
		}
	}

	/**
	 * Static form of attachInputListeners.
	 */
	public static void attachInputListenersStatic(ClientApplet applet) {
		Component component = applet.canvas;
		component.addMouseListener(MouseInput.instance);
		component.addMouseMotionListener(MouseInput.instance);
		component.addFocusListener(MouseInput.instance);
	}

	/**
	 * Shorter start variant: it registers the applet and starts its thread like startApplet, but
	 * leaves the minimum sizes as they were and sends no size notifications. A failure is logged
	 * and shown as the crash page.
	 */
	public static void startAppletStatic(ClientApplet applet, int appwidth, int appheight, int system, int system_beta) {
		if (applet == null) {
			applet.checkHost();
		}
		try {
			if (activeInstance != null) {
				appletLoadAttempts -= 343250705;
				if (-671758833 * appletLoadAttempts >= 3) {
					reportErrorStatic(applet, "alreadyloaded", 1269151509);
					return;
				}
				applet.getAppletContext().showDocument(applet.getDocumentBase(), "_self");
				return;
			}
			activeInstance = applet;
			canvasWidth = appwidth * -1645855529;
			ClientConfig.canvasHeight = appheight * -2110936663;
			AppletInfo.revision = system * -1673558301;
			AppletInfo.subRevision = system_beta * 972208977;
			AppletInfo.applet = applet;
			if (TaskManager.manager == null)
				TaskManager.manager = new TaskManager();
			TaskManager.manager.startThread(applet, 1, -296835189);
		} catch (Exception exception) {
			PathInterpolator.logClientError(null, exception, -1906634703);
			reportErrorStatic(applet, "crash", 139059807);
		}
	}

	/**
	 * Closing the window goes through destroy, so it is the same timed shutdown.
	 */
	public final void onWindowClosingHook(WindowEvent windowevent) {
		destroy();
	}

	/**
	 * Returns inputManager's idle cycle count.
	 */
	protected static final int getClockA() {
		return inputManager.idleCycles(1278593697);
	}

	/**
	 * Returns inputManager's idle cycle count.
	 */
	protected static final int getClockB() {
		return inputManager.idleCycles(324718965);
	}

	/**
	 * Places the text on the clipboard as a StringSelection with no owner. clipboard must already
	 * be loaded.
	 */
	protected void copyToClipboard(String current, byte dummy) {
		try {
			clipboard.setContents(new StringSelection(current), null);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.aa(").append(')').toString());
		}
	}

	/**
	 * Restarts timing: resets the limiter deadline and zeroes both rings. Until each slot has been
	 * written again, the frame step sees previous == 0 and skips the fps update. The pending tick
	 * count is zeroed.
	 */
	protected static final void resetState() {
		BlockOps.limiter.resetDeadline(2114652565);
		for (int i = 0; i < 32; i++)
			frameTimes[i] = 0L;
		for (int i = 0; i < 32; i++)
			tickTimes[i] = 0L;
		PacketBuffer2.tickCount = 0;
	}

	/**
	 * Returns the share of wall time spent in garbage collection since the previous call, as a
	 * whole percentage. For example, 30 ms of collection over a 600 ms interval returns 5. Returns
	 * 0 when no valid collector bean is found, on the first call after binding, or when no time
	 * has passed.
	 */
	protected static int sampleGcLoad() {
		int load = 0;
		if (null == PerspectiveModelRenderer.gcBean || !PerspectiveModelRenderer.gcBean.isValid())
			try {
				// The loop does not stop at a match, so the last valid bean in the list is kept.
				// Each bind resets both stored times so the next delta does not mix collectors.
				for (GarbageCollectorMXBean b : ManagementFactory.getGarbageCollectorMXBeans()) {
					if (b.isValid()) {
						PerspectiveModelRenderer.gcBean = b;
						lastGcSampleTime = 1488893231817363405L;
						lastGcCollectionTime = 5080910456639458631L;
					}
				}
			} catch (Throwable _ex) {
			}
		if (PerspectiveModelRenderer.gcBean != null) {
			long currentSampleTime = Base37Codec.nextTimestamp(-1682751225);
			long currentCollectionTime = PerspectiveModelRenderer.gcBean.getCollectionTime();
			// When the stored collection time reads back as -1, the call only records this sample
			// and returns 0.
			if (-1L != -2203745554587028599L * lastGcCollectionTime) {
				long delta = currentCollectionTime - lastGcCollectionTime * -2203745554587028599L;
				long elapsed = currentSampleTime - -570430037039674629L * lastGcSampleTime;
				// Guards against dividing by zero when two calls fall in the same clock tick.
				if (elapsed != 0L)
					load = (int) (delta * 100L / elapsed);
			}
			// Stores this sample for the next call. measureGcLoad and computeGcLoad share these
			// fields, so mixing calls shortens the measured window.
			lastGcCollectionTime = currentCollectionTime * -5080910456639458631L;
			lastGcSampleTime = currentSampleTime * -1488893231817363405L;
		}
		return load;
	}

	/**
	 * Same computation and shared state as sampleGcLoad.
	 */
	protected static int measureGcLoad() {
		int load = 0;
		if (null == PerspectiveModelRenderer.gcBean || !PerspectiveModelRenderer.gcBean.isValid())
			try {
				for (GarbageCollectorMXBean b : ManagementFactory.getGarbageCollectorMXBeans()) {
					if (b.isValid()) {
						PerspectiveModelRenderer.gcBean = b;
						lastGcSampleTime = 1488893231817363405L;
						lastGcCollectionTime = 5080910456639458631L;
					}
				}
			} catch (Throwable _ex) {
			}
		if (PerspectiveModelRenderer.gcBean != null) {
			long currentSampleTime = Base37Codec.nextTimestamp(-1682751225);
			long currentCollectionTime = PerspectiveModelRenderer.gcBean.getCollectionTime();
			if (-1L != -2203745554587028599L * lastGcCollectionTime) {
				long delta = currentCollectionTime - lastGcCollectionTime * -2203745554587028599L;
				long elapsed = currentSampleTime - -570430037039674629L * lastGcSampleTime;
				if (elapsed != 0L)
					load = (int) (delta * 100L / elapsed);
			}
			lastGcCollectionTime = currentCollectionTime * -5080910456639458631L;
			lastGcSampleTime = currentSampleTime * -1488893231817363405L;
		}
		return load;
	}

	/**
	 * Same computation and shared state as sampleGcLoad.
	 */
	protected static int computeGcLoad() {
		int load = 0;
		if (null == PerspectiveModelRenderer.gcBean || !PerspectiveModelRenderer.gcBean.isValid())
			try {
				for (GarbageCollectorMXBean b : ManagementFactory.getGarbageCollectorMXBeans()) {
					if (b.isValid()) {
						PerspectiveModelRenderer.gcBean = b;
						lastGcSampleTime = 1488893231817363405L;
						lastGcCollectionTime = 5080910456639458631L;
					}
				}
			} catch (Throwable _ex) {
			}
		if (PerspectiveModelRenderer.gcBean != null) {
			long currentSampleTime = Base37Codec.nextTimestamp(-1682751225);
			long currentCollectionTime = PerspectiveModelRenderer.gcBean.getCollectionTime();
			if (-1L != -2203745554587028599L * lastGcCollectionTime) {
				long delta = currentCollectionTime - lastGcCollectionTime * -2203745554587028599L;
				long elapsed = currentSampleTime - -570430037039674629L * lastGcSampleTime;
				if (elapsed != 0L)
					load = (int) (delta * 100L / elapsed);
			}
			lastGcCollectionTime = currentCollectionTime * -5080910456639458631L;
			lastGcSampleTime = currentSampleTime * -1488893231817363405L;
		}
		return load;
	}

	protected final void updateSizeHints(int w, int h) {
		if (w != -2100103196 * maxWidth || layoutY * 776646423 != h)
			markLayoutDirty((short) -6896);
		maxWidth = 242717287 * w;
		layoutY = 1429580563 * h;
	}

	/**
	 * Same as setSizeHints, for this applet.
	 */
	protected final void applySizeHints(int w, int h) {
		if (w != -1165530793 * maxWidth || layoutY * 669964059 != h)
			markLayoutDirty((short) -15284);
		maxWidth = 242717287 * w;
		layoutY = 1429580563 * h;
	}

	/**
	 * Same as setSizeHints, for this applet.
	 */
	protected final void storeSizeHints(int w, int h) {
		if (w != -1165530793 * maxWidth || layoutY * 669964059 != h)
			markLayoutDirty((short) -5017);
		maxWidth = 242717287 * w;
		layoutY = 1429580563 * h;
	}

	/**
	 * Same lazy MouseWheelInput as getGameView, without the argument check.
	 */
	protected IndexedSource getInputSource() {
		if (null == frameBuffer) {
			frameBuffer = new MouseWheelInput();
			frameBuffer.attach(canvas, (byte) 3);
		}
		return frameBuffer;
	}

	/**
	 * Reloads the system clipboard.
	 */
	protected void reloadClipboard() {
		clipboard = getToolkit().getSystemClipboard();
	}

	/**
	 * The client thread body with a runtime check and a grace-period shutdown. Runtimes whose
	 * vendor string matches and whose version is on the listed old lines, or an early update of
	 * the last line, get wrongjava and no canvas. Otherwise it builds the canvas, calls setUp and
	 * loops ticks, one frame and an event pump until the deadline passes, then shuts down.
	 */
	public void runGameLoop() {
		try {
			if (TaskManager.javaVendor != null) {
				String vendor = TaskManager.javaVendor.toLowerCase();
				if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
					String version = JavaInfo.version;
					// The listed release strings are refused outright, both exactly and as
					// prefixes of longer versions.
					if (version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2") || version.startsWith("1.2.")
							|| version.equals("1.3") || version.startsWith("1.3.") || version.equals("1.4") || version.startsWith("1.4.")
							|| version.equals("1.5") || version.startsWith("1.5.") || version.equals("1.6.0")) {
						reportErrorStatic(this, "wrongjava", 1406753807);
						return;
					}
					if (version.startsWith("1.6.0_")) {
						int i;
						// Collects the digits after the six-character prefix. With the checked
						// prefix followed by 07 and more text, update is 07, which parses as 7 <
						// 10 and is refused.
						for (i = 6; i < version.length() && CharClass.isDigit(version.charAt(i), 760013621); i++) {
						}
						String update = version.substring(6, i);
						if (TextUtil.isNumber(update, 556520645) && IntParser.parseInt(update, 134409544) < 10) {
							reportErrorStatic(this, "wrongjava", 1910461031);
							return;
						}
					}
					// Only the matching vendors reach this line, so other vendors keep the default
					// renderMode.
					renderMode = 1594560479;
				}
			}
			setFocusCycleRoot(true);
			createCanvas(1519221307);
			setUp((byte) 0);
			TickLimiter limiter;
			// If constructing FrameLimiter throws anything, SleepLimiter is used instead.
			try {
				limiter = new FrameLimiter();
			} catch (Throwable _ex) {
				limiter = new SleepLimiter();
			}
			BlockOps.limiter = limiter;
			// Keeps running while no deadline is set, or until the clock reaches it. This is what
			// gives stop its 4000 ms grace and lets start cancel it.
			while (0L == shutdownDeadline * 3584617927767132481L
					|| Base37Codec.nextTimestamp(-1682751225) < 3584617927767132481L * shutdownDeadline) {
				// Every iteration runs the due ticks, then exactly one frame step and one event
				// pump; run() draws only when its limiter reports a frame is due.
				PacketBuffer2.tickCount = BlockOps.limiter.computeTicks(1169396423 * clientRevision, -1081140069 * renderMode, 2048105252)
						* 985598885;
				for (int i = 0; i < PacketBuffer2.tickCount * 1075635245; i++)
					tick((byte) 5);
				doFrame0Internal(this, (byte) 1);
				pumpEvents(canvas, (byte) 37);
			}
		} catch (Exception exception) {
			PathInterpolator.logClientError(null, exception, -1495399753);
			reportErrorStatic(this, "crash", 1583889887);
		}
		// Reached after the deadline passes or a crash; the wrongjava returns skip it.
		shutdownInner((byte) 108);
	}

	/**
	 * The stored clipboard, null until loaded.
	 */
	protected Clipboard getClipboard() {
		return clipboard;
	}

	/**
	 * The stored clipboard, null until loaded.
	 */
	protected Clipboard currentClipboard() {
		return clipboard;
	}

	protected final void setupKeyTable() {
		if (TaskManager.javaVendor.toLowerCase().indexOf("microsoft") != -1) {
			KeyCodes.keyMap[186] = 57;
			KeyCodes.keyMap[187] = 27;
			KeyCodes.keyMap[-26894304] = 71;
			KeyCodes.keyMap[863490769] = 26;
			KeyCodes.keyMap[190] = -1901658402;
			KeyCodes.keyMap[191] = 73;
			KeyCodes.keyMap[927699172] = 58;
			KeyCodes.keyMap[-1713244394] = 1820337474;
			KeyCodes.keyMap[-1788507627] = -2144267200;
			KeyCodes.keyMap[346071360] = 1332136226;
			KeyCodes.keyMap[222] = 59;
			KeyCodes.keyMap[223] = 28;
		} else {
			KeyCodes.keyMap[44] = -985473704;
			KeyCodes.keyMap[45] = 26;
			KeyCodes.keyMap[46] = 72;
			KeyCodes.keyMap[47] = 73;
			KeyCodes.keyMap[59] = 317224898;
			KeyCodes.keyMap[-748921679] = 27;
			KeyCodes.keyMap[91] = -178342593;
			KeyCodes.keyMap[92] = 74;
			KeyCodes.keyMap[93] = 43;
			KeyCodes.keyMap[192] = 28;
			KeyCodes.keyMap[436546367] = 58;
			KeyCodes.keyMap[520] = -1483693054;
		}
		inputManager.attach(canvas, -1148542591);
	}

	/**
	 * Drains inputManager's queued events.
	 */
	protected final void pollKeyboard() {
		inputManager.processEvents(-199745411);
	}

	/**
	 * Builds the canvas with the argument createCanvas requires.
	 */
	public void initFrame() {
		createCanvas(1519221307);
	}

	/**
	 * Drains inputManager's queued events.
	 */
	protected final void processInput() {
		inputManager.processEvents(1717660684);
	}

	/**
	 * Same registration as attachInputListeners.
	 */
	protected final void registerInputListeners() {
		Component component = canvas;
		component.addMouseListener(MouseInput.instance);
		component.addMouseMotionListener(MouseInput.instance);
		component.addFocusListener(MouseInput.instance);
	}

	final void computeLayout() {
		Container component = getContainer(1113626368);
		if (null == component)
			return;
		TileRect bounds = computeAvailableSize(this, (byte) 1);
		viewWidth = (2101595345 * (Math.max(bounds.width * 2067064995, minWidth * 2087804299)));
		viewHeight = (1334561870 * (Math.max(bounds.height * -25019146, minHeight * -1310513181)));
		if (viewWidth * 2040231847 <= 0)
			viewWidth = 633192471;
		if (viewHeight * -1689383621 <= 0)
			viewHeight = 1323130598;
		canvasWidth = -993200194 * (Math.min(viewWidth * -1512082763, maxWidth * -1165530793));
		ClientConfig.canvasHeight = 487967252 * (Math.min(viewHeight * -1689383621, layoutY * -1203980726));
		offsetX = (737155505 * ((viewWidth * 2040231847 - 1240233703 * canvasWidth) / 2));
		offsetY = 0;
		canvas.setSize(-1719633358 * canvasWidth, ClientConfig.canvasHeight * 1333257698);
		renderer = new CanvasPixelBuffer(-1169734844 * canvasWidth, 395366430 * ClientConfig.canvasHeight, canvas, scaled);
		if (frame == component) {
			Insets insets = frame.getInsets();
			canvas.setLocation(insets.left + 1426900277 * offsetX, insets.top + offsetY * -1343377085);
		} else {
			canvas.setLocation(878893209 * offsetX, -414522177 * offsetY);
		}
		needsRedraw = true;
		markRedrawAndLayout((byte) 76);
	}

	@Override
	public final void windowDeactivated(WindowEvent windowevent) {
	}

	protected abstract void onFrameG(boolean flag);

	protected abstract void onFrameH();

	/**
	 * Relayout without refreshing the stretch caps, sending client notifications or resizing for
	 * stretched mode. It recomputes the view, caps and centres the canvas, replaces the renderer
	 * and places the canvas. If no container exists it does nothing.
	 */
	final void layoutCanvas() {
		Container component = getContainer(1585649268);
		if (null == component)
			return;
		TileRect bounds = computeAvailableSize(this, (byte) 1);
		viewWidth = Math.max(bounds.width * -952635521, 213583523 * minWidth) * 633192471;
		viewHeight = Math.max(bounds.height * 747239103, minHeight * -2022529849) * -1960229901;
		if (viewWidth * 2040231847 <= 0)
			viewWidth = 633192471;
		if (viewHeight * -1689383621 <= 0)
			viewHeight = -1960229901;
		canvasWidth = Math.min(viewWidth * 2040231847, maxWidth * -1165530793) * -1645855529;
		ClientConfig.canvasHeight = Math.min(viewHeight * -1689383621, layoutY * 669964059) * -2110936663;
		// Centres horizontally: a view 1200 wide with a 765-wide canvas gives offsetX (1200 − 765)
		// / 2 = 217, leaving 218 on the right.
		offsetX = (viewWidth * 2040231847 - 1240233703 * canvasWidth) / 2 * 737155505;
		offsetY = 0;
		canvas.setSize(canvasWidth * 1240233703, ClientConfig.canvasHeight * 948767385);
		renderer = new CanvasPixelBuffer(canvasWidth * 1240233703, ClientConfig.canvasHeight * 948767385, canvas, scaled);
		if (frame == component) {
			Insets insets = frame.getInsets();
			canvas.setLocation(insets.left + -2096197807 * offsetX, insets.top + offsetY * -1343377085);
		} else {
			canvas.setLocation(-2096197807 * offsetX, -1343377085 * offsetY);
		}
		needsRedraw = true;
		markRedrawAndLayout((byte) 14);
	}

	protected abstract void onFrameJ();

	/**
	 * Same geometry and black fill as paintBorders.
	 */
	void paintBordersAlt() {
		int leftBorder = offsetX * -2096197807;
		int topBorder = offsetY * -1343377085;
		int rightBorder = 2040231847 * viewWidth - 1240233703 * canvasWidth - leftBorder;
		int bottomBorder = viewHeight * -1689383621 - ClientConfig.canvasHeight * 948767385 - topBorder;
		if (leftBorder > 0 || rightBorder > 0 || topBorder > 0 || bottomBorder > 0) {
			try {
				Container container = getContainer(269193909);
				int x = 0;
				int y = 0;
				if (container == frame) {
					Insets insets = frame.getInsets();
					x = insets.left;
					y = insets.top;
				}
				Graphics graphics = container.getGraphics();
				graphics.setColor(Color.black);
				if (leftBorder > 0)
					graphics.fillRect(x, y, leftBorder, (viewHeight * -1689383621));
				if (topBorder > 0)
					graphics.fillRect(x, y, (viewWidth * 2040231847), topBorder);
				if (rightBorder > 0)
					graphics.fillRect(x + viewWidth * 2040231847 - rightBorder, y, rightBorder, viewHeight * -1689383621);
				if (bottomBorder > 0)
					graphics.fillRect(x, y + viewHeight * -1689383621 - bottomBorder, 2040231847 * viewWidth, bottomBorder);
			} catch (Exception _ex) {
			}
		}
	}

	/**
	 * Stores new canvas caps. In stretched and resized mode the requested size is replaced by the
	 * client's real dimensions. The layout is marked dirty only when width or height differs from
	 * the current caps. unused is ignored.
	 */
	protected final void applyCanvasSize(int w, int h, int unused) {
		if (BaseStore.gameClient.isStretchedEnabled() && BaseStore.gameClient.isResized()) {
			Dimension realDimensions = BaseStore.gameClient.getRealDimensions();
			w = realDimensions.width;
			h = realDimensions.height;
		}
		int height = h;
		int width = w;
		ClientApplet applet = this;
		int check = -1357739915;
		try {
			if (width == -1165530793 * applet.maxWidth) {
				if (check != -1357739915) {
					throw new IllegalStateException();
				}
				if (applet.layoutY * 669964059 != height) {
					if (check != -1357739915) {
						throw new IllegalStateException();
					}
					applet.markLayoutDirty((short) 1782);
				}
			} else {
				applet.markLayoutDirty((short) 1782);
			}
			applet.maxWidth = 242717287 * width;
			applet.layoutY = 1429580563 * height;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.as(").append(')').toString());
		}
	}

	public abstract void onFrameA();

	/**
	 * Same start sequence as startAppletStatic, for this applet.
	 */
	protected final void startAppletC(int appwidth, int appheight, int system, int system_beta) {
		try {
			if (activeInstance != null) {
				appletLoadAttempts -= 343250705;
				if (-671758833 * appletLoadAttempts >= 3) {
					reportErrorStatic(this, "alreadyloaded", 185585567);
					return;
				}
				getAppletContext().showDocument(getDocumentBase(), "_self");
				return;
			}
			activeInstance = this;
			canvasWidth = appwidth * -1645855529;
			ClientConfig.canvasHeight = appheight * -2110936663;
			AppletInfo.revision = system * -1673558301;
			AppletInfo.subRevision = system_beta * 972208977;
			AppletInfo.applet = this;
			if (TaskManager.manager == null)
				TaskManager.manager = new TaskManager();
			TaskManager.manager.startThread(this, 1, 290296619);
		} catch (Exception exception) {
			PathInterpolator.logClientError(null, exception, -1450893547);
			reportErrorStatic(this, "crash", 1912012850);
		}
	}

	/**
	 * Relayouts when the available size differs from the current view or layoutDirty is set, then
	 * clears layoutDirty. check must be 0.
	 */
	final void checkLayoutChanged(byte check) {
		// Called every frame, so skipping an unchanged layout matters: each relayout allocates a
		// new pixel buffer and drops the old one's contents.
		try {
			TileRect bounds = computeAvailableSize(this, (byte) 1);
			if (bounds.width * -952635521 == 2040231847 * viewWidth) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				if (-1689383621 * viewHeight == 747239103 * bounds.height) {
					if (check != 0) {
						throw new IllegalStateException();
					}
					if (!layoutDirty) {
						return;
					}
					if (check != 0) {
						return;
					}
				}
			}
			relayout(this, 2054073640);
			layoutDirty = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.bu(").append(')').toString());
		}
	}

	/**
	 * Recomputes the whole layout. The view is the available size raised to the minimums; the
	 * canvas is the view capped by maxWidth and layoutY and centred horizontally at the top. The
	 * canvas is resized, a new renderer is created at that size, the subclass hook runs, and the
	 * stretched size is applied last. Without a container only the stretched resize happens.
	 */
	public static void relayout(ClientApplet applet, int _i) {
		if (applet == null) {
			applet.relayoutAlt(_i);
			return;
		}
		// Refreshed first, so the caps used below already reflect the client's real dimensions in
		// stretched mode.
		applet.refreshStretch();
		try {
			Container component = applet.getContainer(1772981593);
			if (null == component) {
				applet.resizeStretched();
				return;
			}
			TileRect bounds = computeAvailableSize(applet, (byte) 1);
			applet.viewWidth = (Math.max(bounds.width * -952635521, 213583523 * applet.minWidth) * 633192471);
			applet.viewHeight = (Math.max(bounds.height * 747239103, applet.minHeight * -2022529849) * -1960229901);
			// A non-positive view size is replaced by a fallback. On that branch _i decides
			// whether the method stops after the stretched resize or throws.
			if (applet.viewWidth * 2040231847 <= 0) {
				if (_i <= 413589587) {
					applet.resizeStretched();
					return;
				}
				applet.viewWidth = 633192471;
			}
			if (applet.viewHeight * -1689383621 <= 0) {
				if (_i <= 413589587) {
					throw new IllegalStateException();
				}
				applet.viewHeight = -1960229901;
			}
			// The canvas never exceeds the view: with a view of 1200×800 and caps of 765×503 the
			// canvas is 765×503.
			canvasWidth = Math.min(applet.viewWidth * 2040231847, applet.maxWidth * -1165530793) * -1645855529;
			client.canvasWidthChanged(-1);
			ClientConfig.canvasHeight = Math.min(applet.viewHeight * -1689383621, applet.layoutY * 669964059) * -2110936663;
			client.canvasHeightChanged(-1);
			// Centres horizontally; offsetY is 0, so extra height becomes a single bottom border.
			applet.offsetX = (applet.viewWidth * 2040231847 - 1240233703 * canvasWidth) / 2 * 737155505;
			applet.offsetY = 0;
			applet.canvas.setSize(canvasWidth * 1240233703, ClientConfig.canvasHeight * 948767385);
			// The new buffer starts empty; the previous renderer's pixels are not copied.
			renderer = new CanvasPixelBuffer(canvasWidth * 1240233703, ClientConfig.canvasHeight * 948767385, applet.canvas, applet.scaled);
			// A frame adds its insets to the canvas location; the applet itself does not.
			if (applet.frame == component) {
				if (_i <= 413589587) {
					throw new IllegalStateException();
				}
				Insets insets = applet.frame.getInsets();
				applet.canvas.setLocation(insets.left + -2096197807 * applet.offsetX, insets.top + applet.offsetY * -1343377085);
			} else {
				applet.canvas.setLocation(-2096197807 * applet.offsetX, -1343377085 * applet.offsetY);
			}
			applet.needsRedraw = true;
			// The subclass hook runs after the new renderer exists, so it can draw into it.
			applet.markRedrawAndLayout((byte) 19);
			// Runs last, so in stretched mode the stretched size replaces the size just set.
			applet.resizeStretched();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.ad(").append(')').toString());
		}
	}

	/**
	 * Same rebuild as createCanvas without its argument checks or size notifications. It also
	 * clears paintPending and stamps lastResizeTime when the renderer is reused.
	 */
	final synchronized void rebuildCanvas() {
		Container component = getContainer(-581021151);
		if (canvas != null) {
			canvas.removeFocusListener(this);
			component.remove(canvas);
		}
		canvasWidth = Math.max(component.getWidth(), 213583523 * minWidth) * -1645855529;
		ClientConfig.canvasHeight = Math.max(component.getHeight(), minHeight * -2022529849) * -2110936663;
		if (null != frame) {
			Insets insets = frame.getInsets();
			canvasWidth -= -1645855529 * (insets.right + insets.left);
			ClientConfig.canvasHeight -= (insets.top + insets.bottom) * -2110936663;
		}
		canvas = new GameCanvas(this);
		component.setBackground(Color.BLACK);
		component.setLayout(null);
		component.add(canvas);
		canvas.setSize(canvasWidth * 1240233703, ClientConfig.canvasHeight * 948767385);
		canvas.setVisible(true);
		canvas.setBackground(Color.BLACK);
		if (component == frame) {
			Insets insets = frame.getInsets();
			canvas.setLocation(offsetX * -2096197807 + insets.left, -1343377085 * offsetY + insets.top);
		} else {
			canvas.setLocation(offsetX * -2096197807, -1343377085 * offsetY);
		}
		canvas.addFocusListener(this);
		canvas.requestFocus();
		needsRedraw = true;
		if (renderer != null && canvasWidth * 1240233703 == renderer.width * -1144170259
				&& ClientConfig.canvasHeight * 948767385 == renderer.height * 1893187821) {
			((CanvasPixelBuffer) renderer).attachTo(canvas, -233166593);
			renderer.drawAt(0, 0, 226600853);
		} else {
			renderer = new CanvasPixelBuffer(canvasWidth * 1240233703, 948767385 * ClientConfig.canvasHeight, canvas, scaled);
		}
		paintPending = false;
		lastResizeTime = Base37Codec.nextTimestamp(-1682751225) * 8610475346898146139L;
	}

	/**
	 * Same host rules as isHostAllowed, without the argument checks.
	 */
	protected final boolean checkHost() {
		String host = getDocumentBase().getHost().toLowerCase();
		if (!host.equals("publisher.example") && !host.endsWith(".publisher.example")) {
			if (!host.equals("game.example") && !host.endsWith(".game.example")) {
				if (host.endsWith("127.0.0.1")) {
					return true;
				}
				for (; !host.isEmpty() && (host.charAt(host.length() - 1) >= '0' && host.charAt(host.length() - 1) <= '9'); host = host
						.substring(0, host.length() - 1)) {
				}
				if (host.endsWith("192.168.1.")) {
					return true;
				}
				reportErrorStatic(this, "invalidhost", -2079592528);
				return false;
			}
			return true;
		}
		return true;
	}

	/**
	 * Same host rules as checkHost.
	 */
	protected final boolean verifyHost() {
		String host = getDocumentBase().getHost().toLowerCase();
		if (!host.equals("publisher.example") && !host.endsWith(".publisher.example")) {
			if (!host.equals("game.example") && !host.endsWith(".game.example")) {
				if (host.endsWith("127.0.0.1")) {
					return true;
				}
				for (; !host.isEmpty() && (host.charAt(host.length() - 1) >= '0' && host.charAt(host.length() - 1) <= '9'); host = host
						.substring(0, host.length() - 1)) {
				}
				if (host.endsWith("192.168.1.")) {
					return true;
				}
				reportErrorStatic(this, "invalidhost", -1679678389);
				return false;
			}
			return true;
		}
		return true;
	}

	/**
	 * Direct setter for the full-repaint request flag.
	 */
	public void setPaintPending(boolean flag) {
		paintPending = flag;
	}

	/**
	 * Same host rules as checkHost.
	 */
	protected final boolean isValidHost() {
		String host = getDocumentBase().getHost().toLowerCase();
		if (!host.equals("publisher.example") && !host.endsWith(".publisher.example")) {
			if (!host.equals("game.example") && !host.endsWith(".game.example")) {
				if (host.endsWith("127.0.0.1")) {
					return true;
				}
				for (; !host.isEmpty() && host.charAt(host.length() - 1) >= '0' && host.charAt(host.length() - 1) <= '9'; host = host
						.substring(0, host.length() - 1)) {
				}
				if (host.endsWith("192.168.1.")) {
					return true;
				}
				reportErrorStatic(this, "invalidhost", 754604447);
				return false;
			}
			return true;
		}
		return true;
	}

	protected final boolean hostAllowed() {
		String host = getDocumentBase().getHost().toLowerCase();
		if (!host.equals("publisher.example") && !host.endsWith(".publisher.example")) {
			if (!host.equals("game.example") && !host.endsWith(".game.example")) {
				if (host.endsWith("127.0.0.1")) {
					return true;
				}
				for (; !host.isEmpty() && (host.charAt(host.length() - 1) >= 1624553274 && host.charAt(host.length() - 1) <= '9'); host = host
						.substring(0, host.length() - 1)) {
				}
				if (host.endsWith("192.168.1.")) {
					return true;
				}
				reportErrorStatic(this, "invalidhost", -220869844);
				return false;
			}
			return true;
		}
		return true;
	}

	public void mainLoop() {
		try {
			if (TaskManager.javaVendor != null) {
				String vendor = TaskManager.javaVendor.toLowerCase();
				if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
					String version = JavaInfo.version;
					if (version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2") || version.startsWith("1.2.")
							|| version.equals("1.3") || version.startsWith("1.3.") || version.equals("1.4") || version.startsWith("1.4.")
							|| version.equals("1.5") || version.startsWith("1.5.") || version.equals("1.6.0")) {
						reportErrorStatic(this, "wrongjava", 1743495135);
						return;
					}
					if (version.startsWith("1.6.0_")) {
						int i;
						for (i = 6; i < version.length() && CharClass.isDigit(version.charAt(i), 588493957); i++) {
						}
						String update = version.substring(6, i);
						if (TextUtil.isNumber(update, 556520645) && IntParser.parseInt(update, 134409544) < 10) {
							reportErrorStatic(this, "wrongjava", -832512505);
							return;
						}
					}
					renderMode = 1594560479;
				}
			}
			setFocusCycleRoot(true);
			createCanvas(1519221307);
			setUp((byte) 0);
			TickLimiter limiter;
			try {
				limiter = new FrameLimiter();
			} catch (Throwable _ex) {
				limiter = new SleepLimiter();
			}
			BlockOps.limiter = limiter;
			while (0L == shutdownDeadline * 3584617927767132481L
					|| Base37Codec.nextTimestamp(-1682751225) < 3584617927767132481L * shutdownDeadline) {
				PacketBuffer2.tickCount = BlockOps.limiter.computeTicks(512219116 * clientRevision, -1081140069 * renderMode, 375820708)
						* -999584724;
				for (int i = 0; i < PacketBuffer2.tickCount * -771491906; i++)
					tick((byte) 5);
				doFrame0Internal(this, (byte) 1);
				pumpEvents(canvas, (byte) 83);
			}
		} catch (Exception exception) {
			PathInterpolator.logClientError(null, exception, -1910600169);
			reportErrorStatic(this, "crash", -2026709517);
		}
		shutdownInner((byte) 119);
	}

	public void gameLoop() {
		try {
			if (TaskManager.javaVendor != null) {
				String vendor = TaskManager.javaVendor.toLowerCase();
				if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
					String version = JavaInfo.version;
					if (version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2") || version.startsWith("1.2.")
							|| version.equals("1.3") || version.startsWith("1.3.") || version.equals("1.4") || version.startsWith("1.4.")
							|| version.equals("1.5") || version.startsWith("1.5.") || version.equals("1.6.0")) {
						reportErrorStatic(this, "wrongjava", 1006967578);
						return;
					}
					if (version.startsWith("1.6.0_")) {
						int i;
						for (i = 6; i < version.length() && CharClass.isDigit(version.charAt(i), 2124171768); i++) {
						}
						String update = version.substring(6, i);
						if (TextUtil.isNumber(update, 556520645) && IntParser.parseInt(update, 134409544) < 10) {
							reportErrorStatic(this, "wrongjava", 2056530137);
							return;
						}
					}
					renderMode = 1594560479;
				}
			}
			setFocusCycleRoot(true);
			createCanvas(1519221307);
			setUp((byte) 0);
			TickLimiter limiter;
			try {
				limiter = new FrameLimiter();
			} catch (Throwable _ex) {
				limiter = new SleepLimiter();
			}
			BlockOps.limiter = limiter;
			while (0L == shutdownDeadline * 3584617927767132481L
					|| Base37Codec.nextTimestamp(-1682751225) < 3584617927767132481L * shutdownDeadline) {
				PacketBuffer2.tickCount = BlockOps.limiter.computeTicks(1389932991 * clientRevision, -1081140069 * renderMode, 1880490683)
						* 985598885;
				for (int i = 0; i < PacketBuffer2.tickCount * -1516441740; i++)
					tick((byte) 5);
				doFrame0Internal(this, (byte) 1);
				pumpEvents(canvas, (byte) 109);
			}
		} catch (Exception exception) {
			PathInterpolator.logClientError(null, exception, -2041989612);
			reportErrorStatic(this, "crash", 69585560);
		}
		shutdownInner((byte) 28);
	}

	/**
	 * Same start sequence as startAppletStatic, for this applet.
	 */
	protected final void launchApplet(int appwidth, int appheight, int system, int system_beta) {
		try {
			if (activeInstance != null) {
				appletLoadAttempts -= 343250705;
				if (-671758833 * appletLoadAttempts >= 3) {
					reportErrorStatic(this, "alreadyloaded", -892492026);
					return;
				}
				getAppletContext().showDocument(getDocumentBase(), "_self");
				return;
			}
			activeInstance = this;
			canvasWidth = appwidth * -1645855529;
			ClientConfig.canvasHeight = appheight * -2110936663;
			AppletInfo.revision = system * -1673558301;
			AppletInfo.subRevision = system_beta * 972208977;
			AppletInfo.applet = this;
			if (TaskManager.manager == null)
				TaskManager.manager = new TaskManager();
			TaskManager.manager.startThread(this, 1, 119464030);
		} catch (Exception exception) {
			PathInterpolator.logClientError(null, exception, -1680959229);
			reportErrorStatic(this, "crash", 1909037088);
		}
	}

	protected abstract void onFrameK();

	/**
	 * Forces the borders to be repainted on the next frame.
	 */
	protected final void requestRedraw() {
		needsRedraw = true;
	}

	/**
	 * Same 4000 ms grace shutdown as stop.
	 */
	public final void requestStopNow() {
		if (activeInstance == this && !shuttingDown) {
			shutdownDeadline = (Base37Codec.nextTimestamp(-1682751225) + 4000L) * 7330987571873473L;
		}
	}

	/**
	 * The thread running run(), or null before it starts.
	 */
	@Override
	public Thread getClientThread() {
		return clientThread;
	}

	/**
	 * Loads the system clipboard for the given applet.
	 */
	public static void loadClipboardStatic(ClientApplet applet) {
		if (applet == null) {
			applet.refreshClipboardB();
			return;
		}
		applet.clipboard = applet.getToolkit().getSystemClipboard();
	}

	/**
	 * Shows an error page once per applet: prints error_game_ plus the code, then asks the browser
	 * to open the matching .ws page beside the code base. For example, crash opens
	 * error_game_crash.ws. Failures, such as no applet context, are ignored.
	 */
	protected void reportError(String error) {
		if (errorReported) {
			return;
		}
		errorReported = true;
		System.out.println("error_game_" + error);
		try {
			getAppletContext().showDocument(new URL(getCodeBase(), "error_game_" + error + ".ws"), "_self");
		} catch (Exception _ex) {
		}
	}

	/**
	 * Relayouts when the available size differs from the view or layoutDirty is set, then clears
	 * layoutDirty.
	 */
	final void checkLayoutNow() {
		TileRect bounds = computeAvailableSize(this, (byte) 1);
		if (bounds.width * 1105758408 != 1142175397 * viewWidth
				|| (-1689383621 * viewHeight != 747239103 * bounds.height || layoutDirty)) {
			relayout(this, 968694334);
			layoutDirty = false;
		}
	}

	final void validateLayout() {
		TileRect bounds = computeAvailableSize(this, (byte) 1);
		if (bounds.width * -952635521 != -1683694712 * viewWidth || -245001670 * viewHeight != 2096404035 * bounds.height
				|| layoutDirty) {
			relayout(this, 1683847901);
			layoutDirty = false;
		}
	}

	/**
	 * Stores the width cap without marking the layout dirty.
	 */
	public void setMaxWidth(int i) {
		maxWidth = i * 242717287;
	}

	/**
	 * True only on the thread that entered run().
	 */
	@Override
	public boolean isClientThread() {
		return clientThread == Thread.currentThread();
	}

	/**
	 * Requests a relayout on the next frame.
	 */
	final void invalidateLayout() {
		layoutDirty = true;
	}

	/**
	 * Requests a relayout on the next frame.
	 */
	final void requestLayout() {
		layoutDirty = true;
	}

	/**
	 * One-time teardown under the instance lock, in order: detach the focus listener, run
	 * onCleanup, exit the JVM when framed, shut down TaskManager, then onDispose. System.exit does
	 * not return normally, so in a frame the last two steps run only if exit throws and the throw
	 * is swallowed.
	 */
	final synchronized void shutdownOnce() {
		if (shuttingDown)
			return;
		shuttingDown = true;
		try {
			canvas.removeFocusListener(this);
		} catch (Exception _ex) {
		}
		try {
			onCleanup(1191575370);
		} catch (Exception _ex) {
		}
		if (null != frame)
			try {
				System.exit(0);
			} catch (Throwable _ex) {
			}
		if (TaskManager.manager != null)
			try {
				TaskManager.manager.shutdown(-1591982833);
			} catch (Exception _ex) {
			}
		onDispose(1811050316);
	}

	/**
	 * Forces an immediate relayout with the argument that takes the fallback path for a
	 * non-positive view size.
	 */
	@Override
	public void resizeCanvas() {
		relayout(this, 2054073640);
	}

	/**
	 * Same teardown sequence as shutdownOnce.
	 */
	final synchronized void terminate() {
		if (shuttingDown)
			return;
		shuttingDown = true;
		try {
			canvas.removeFocusListener(this);
		} catch (Exception _ex) {
		}
		try {
			onCleanup(583465629);
		} catch (Exception _ex) {
		}
		if (null != frame)
			try {
				System.exit(0);
			} catch (Throwable _ex) {
			}
		if (TaskManager.manager != null)
			try {
				TaskManager.manager.shutdown(-479439281);
			} catch (Exception _ex) {
			}
		onDispose(2145648332);
	}

	/**
	 * Called at the end of every tick, after the focus snapshot.
	 */
	protected abstract void scaledOnFrame(int i);

	/**
	 * Shows the error page for the given code through reportErrorStatic.
	 */
	public void reportCrash(String error) {
		reportErrorStatic(this, error, -674505337);
	}

	/**
	 * Static form of reportError. A repeat call while errorReported is set does nothing, except
	 * that i 65535 throws IllegalStateException.
	 */
	public static void reportErrorStatic(ClientApplet applet, String s, int i) {
		if (applet == null) {
			applet.reportErrorInner(s, i);
		}
		try {
			if (applet.errorReported) {
				if (i == 65535) {
					throw new IllegalStateException();
				}
			} else {
				applet.errorReported = true;
				System.out.println("error_game_" + s);
				try {
					applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), "error_game_" + s + ".ws"), "_self");
				} catch (Exception _ex) {
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.bh(").append(')').toString());
		}
	}

	/**
	 * Same teardown sequence as shutdownOnce.
	 */
	final synchronized void cleanShutdown() {
		if (shuttingDown)
			return;
		shuttingDown = true;
		try {
			canvas.removeFocusListener(this);
		} catch (Exception _ex) {
		}
		try {
			onCleanup(2135752182);
		} catch (Exception _ex) {
		}
		if (null != frame)
			try {
				System.exit(0);
			} catch (Throwable _ex) {
			}
		if (TaskManager.manager != null)
			try {
				TaskManager.manager.shutdown(-309991004);
			} catch (Exception _ex) {
			}
		onDispose(-86221930);
	}

	/**
	 * Same deadline clearing as start.
	 */
	public final void resetAaa() {
		if (this != activeInstance || shuttingDown) {
			return;
		}
		shutdownDeadline = 0L;
	}

	/**
	 * Same deadline clearing as start.
	 */
	public final void resetShutdown() {
		if (this != activeInstance || shuttingDown) {
			return;
		}
		shutdownDeadline = 0L;
	}

	/**
	 * Marks focus present and forces a redraw of the given applet.
	 */
	public static void onFocusGainedStatic(ClientApplet applet, FocusEvent focusevent) {
		if (applet == null) {
			applet.checkLayoutNow();
		}
		hasFocus = true;
		applet.needsRedraw = true;
	}

	/**
	 * Same deadline clearing as start.
	 */
	public final void clearShutdownDeadline() {
		if (this != activeInstance || shuttingDown) {
			return;
		}
		shutdownDeadline = 0L;
	}

	/**
	 * Same 4000 ms grace shutdown as stop.
	 */
	public final void scheduleShutdown() {
		if (activeInstance == this && !shuttingDown)
			shutdownDeadline = (Base37Codec.nextTimestamp(-1682751225) + 4000L) * 7330987571873473L;
	}

	/**
	 * Same 4000 ms grace shutdown as stop.
	 */
	public final void stopRequestB() {
		if (activeInstance != this || shuttingDown)
			return;
		shutdownDeadline = (Base37Codec.nextTimestamp(-1682751225) + 4000L) * 7330987571873473L;
	}

	@Override
	public final void windowDeiconified(WindowEvent windowevent) {
	}

	/**
	 * Same immediate shutdown as destroy: deadline now, a 5 s wait, then shutdownInner.
	 */
	public final void scheduleShutdownNow() {
		if (activeInstance != this || shuttingDown)
			return;
		shutdownDeadline = Base37Codec.nextTimestamp(-1682751225) * 7330987571873473L;
		FrameLimiter.sleepMillis(5000L);
		shutdownInner((byte) 19);
	}

	public abstract void onFrameB();

	public final void ignoreWindowEventC(WindowEvent windowevent) {
	}

	public static void paintBordersStatic(ClientApplet applet) {
		int left = applet.offsetX * -1351627293;
		int top = applet.offsetY * -1343377085;
		int right = 2040231847 * applet.viewWidth - -861625685 * canvasWidth - left;
		int bottom = applet.viewHeight * -2052165588 - -1229841811 * ClientConfig.canvasHeight - top;
		if (left > 0 || right > 0 || top > 0 || bottom > 0) {
			try {
				Container component = applet.getContainer(1079765975);
				int insetx = 0;
				int insety = 0;
				if (component == applet.frame) {
					Insets insets = applet.frame.getInsets();
					insetx = insets.left;
					insety = insets.top;
				}
				Graphics g = component.getGraphics();
				g.setColor(Color.black);
				if (left > 0)
					g.fillRect(insetx, insety, left, -1561691458 * applet.viewHeight);
				if (top > 0)
					g.fillRect(insetx, insety, -411052954 * applet.viewWidth, top);
				if (right > 0)
					g.fillRect(insetx + -2060686861 * applet.viewWidth - right, insety, right, applet.viewHeight * -662080972);
				if (bottom > 0)
					g.fillRect(insetx, insety + 1402334705 * applet.viewHeight - bottom, 1978628218 * applet.viewWidth, bottom);
			} catch (Exception _ex) {
			}
		}
	}

	public final void ignoreWindowEventD(WindowEvent windowevent) {
	}

	public final void ignoreWindowEventE(WindowEvent windowevent) {
	}

	/**
	 * Static form of runGameLoop: the same runtime check, setup, loop and teardown, applied to the
	 * given applet.
	 */
	public static void runGameLoopStatic(ClientApplet applet) {
		if (applet == null) {
			applet.checkLayoutNowB();
		}
		try {
			if (TaskManager.javaVendor != null) {
				String vendor = TaskManager.javaVendor.toLowerCase();
				if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
					String version = JavaInfo.version;
					if (version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2") || version.startsWith("1.2.")
							|| version.equals("1.3") || version.startsWith("1.3.") || version.equals("1.4") || version.startsWith("1.4.")
							|| version.equals("1.5") || version.startsWith("1.5.") || version.equals("1.6.0")) {
						reportErrorStatic(applet, "wrongjava", 583711857);
						return;
					}
					if (version.startsWith("1.6.0_")) {
						int i;
						for (i = 6; i < version.length() && CharClass.isDigit(version.charAt(i), 2110373243); i++) {
						}
						String update = version.substring(6, i);
						if (TextUtil.isNumber(update, 556520645) && IntParser.parseInt(update, 134409544) < 10) {
							reportErrorStatic(applet, "wrongjava", -1759509709);
							return;
						}
					}
					renderMode = 1594560479;
				}
			}
			applet.setFocusCycleRoot(true);
			applet.createCanvas(1519221307);
			applet.setUp((byte) 0);
			TickLimiter limiter;
			try {
				limiter = new FrameLimiter();
			} catch (Throwable _ex) {
				limiter = new SleepLimiter();
			}
			BlockOps.limiter = limiter;
			while (0L == shutdownDeadline * 3584617927767132481L
					|| Base37Codec.nextTimestamp(-1682751225) < 3584617927767132481L * shutdownDeadline) {
				PacketBuffer2.tickCount = BlockOps.limiter.computeTicks(1169396423 * clientRevision, -1081140069 * renderMode, -205095267)
						* 985598885;
				for (int i = 0; i < PacketBuffer2.tickCount * 1075635245; i++)
					applet.tick((byte) 5);
				doFrame0Internal(applet, (byte) 1);
				applet.pumpEvents(applet.canvas, (byte) 107);
			}
		} catch (Exception exception) {
			PathInterpolator.logClientError(null, exception, -1421186313);
			reportErrorStatic(applet, "crash", 1093925464);
		}
		applet.shutdownInner((byte) 71);
	}

	/**
	 * Evaluates one value script of a widget. Each code loads an operand, which is combined into a
	 * running value with the pending operator: add, subtract, divide or multiply. Codes 15–17
	 * choose the operator for the next operand, and code 0 returns the value. Returns -2 when the
	 * widget has no scripts or index is out of range, and -1 when evaluation throws, for example
	 * on a bad index into a table. check 1216585693 throws IllegalStateException.
	 */
	static final int evaluateWidgetScript(ArrayUtil widget, int index, int check) {
		try {
			if (widget.scripts != null) {
				if (check == 1216585693) {
					throw new IllegalStateException();
				}
				if (index < widget.scripts.length) {
					try {
						int[] script = widget.scripts[index];
						int value = 0;
						int pos = 0;
						int operator = 0;
						// Script [1, 3, 16, 20, 2, 0] with currentLevels[3] = 40: code 1 adds 40,
						// code 16 selects divide, code 20 loads the literal 2, so the value
						// becomes 20, and code 0 returns 20.
						while (true) {
							int code = script[pos++];
							int operand = 0;
							int nextOperator = 0;
							if (code == 0) {
								return value;
							}
							// Codes 1, 2 and 3 read one table index and load the current level,
							// real level or experience at it.
							if (1 == code) {
								if (check == 1216585693) {
									throw new IllegalStateException();
								}
								operand = client.currentLevels[script[pos++]];
							}
							if (code == 2) {
								if (check == 1216585693) {
									throw new IllegalStateException();
								}
								operand = client.realLevels[script[pos++]];
							}
							if (code == 3) {
								operand = client.experience[script[pos++]];
							}
							itemCount: {
								if (4 == code) {
									if (check == 1216585693) {
										throw new IllegalStateException();
									}
									// Codes 4 and 10 read a widget id from two script words joined
									// as (high << 16) + low; 149 and 0 give 9764864.
									int widgetId = (script[pos++] << 16) + script[pos++];
									ArrayUtil target = DownloadWorker.sharedLoader.getEntry(widgetId);
									int itemId = script[pos++];
									if (itemId != -1) {
										if (check == 1216585693) {
											throw new IllegalStateException();
										}
										// A members-only item on a non-members world leaves the
										// operand at 0.
										if (EnumValue.loadItemDefinition(itemId, 391360818).membersOnly) {
											if (check == 1216585693) {
												throw new IllegalStateException();
											}
											if (!client.membersWorld) {
												break itemCount;
											}
										}
										for (int k = 0; k < target.itemIds.length; k++) {
											if (check == 1216585693) {
												throw new IllegalStateException();
											}
											// Widget slots store item id plus one, so the
											// comparison adds one to the script's id. Matching
											// slots' quantities are summed.
											if (target.itemIds[k] == 1 + itemId) {
												if (check == 1216585693) {
													throw new IllegalStateException();
												}
												operand += target.itemQuantities[k];
											}
										}
									}
								}
							}
							if (code == 5) {
								if (check == 1216585693) {
									throw new IllegalStateException();
								}
								// Code 5 loads a PackedBits value by index; code 6 loads the
								// experience table entry for the given skill's real level minus
								// one.
								operand = PackedBits.values[script[pos++]];
							}
							if (6 == code) {
								operand = SkillData.experienceTable[client.realLevels[script[pos++]] - 1];
							}
							if (code == 7) {
								if (check == 1216585693) {
									throw new IllegalStateException();
								}
								operand = PackedBits.values[script[pos++]] * 100 / 46875;
							}
							if (code == 8) {
								if (check == 1216585693) {
									throw new IllegalStateException();
								}
								operand = 1142723923 * Bounds.cachedBounds.combatLevel;
							}
							if (9 == code) {
								if (check == 1216585693) {
									throw new IllegalStateException();
								}
								// Code 9 sums real levels over the 25 skill slots flagged as
								// counting toward the total.
								for (int k = 0; k < 25; k++) {
									if (check == 1216585693) {
										throw new IllegalStateException();
									}
									if (SkillData.countsTowardTotal[k]) {
										if (check == 1216585693) {
											throw new IllegalStateException();
										}
										operand += client.realLevels[k];
									}
								}
							}
							itemPresent: {
								if (10 == code) {
									int widgetId = (script[pos++] << 16) + script[pos++];
									ArrayUtil target = DownloadWorker.sharedLoader.getEntry(widgetId);
									int itemId = script[pos++];
									if (-1 != itemId) {
										if (check == 1216585693) {
											throw new IllegalStateException();
										}
										if (EnumValue.loadItemDefinition(itemId, 1793092812).membersOnly) {
											if (check == 1216585693) {
												throw new IllegalStateException();
											}
											if (!client.membersWorld) {
												break itemPresent;
											}
											if (check == 1216585693) {
												throw new IllegalStateException();
											}
										}
										for (int k = 0; k < target.itemIds.length; k++) {
											if (check == 1216585693) {
												throw new IllegalStateException();
											}
											if (target.itemIds[k] == 1 + itemId) {
												// Code 10 loads 999999999 as soon as the item is
												// present and 0 otherwise.
												operand = 999999999;
												break;
											}
										}
									}
								}
							}
							if (code == 11) {
								if (check == 1216585693) {
									throw new IllegalStateException();
								}
								// Codes 11 and 12 load run energy and weight.
								operand = client.runEnergy * -1008879337;
							}
							if (12 == code) {
								if (check == 1216585693) {
									throw new IllegalStateException();
								}
								operand = 1358315405 * client.weight;
							}
							if (code == 13) {
								if (check == 1216585693) {
									throw new IllegalStateException();
								}
								int bit;
								// Code 13 tests one bit of a PackedBits value, loading 1 when set
								// and 0 when clear.
								if ((PackedBits.values[script[pos++]] & 1 << script[pos++]) != 0) {
									if (check == 1216585693) {
										throw new IllegalStateException();
									}
									bit = 1;
								} else {
									bit = 0;
								}
								operand = bit;
							}
							if (14 == code) {
								if (check == 1216585693) {
									throw new IllegalStateException();
								}
								// Code 14 loads LinkTable.get for the next script word.
								operand = LinkTable.get(script[pos++], -234559378);
							}
							if (code == 15) {
								if (check == 1216585693) {
									throw new IllegalStateException();
								}
								nextOperator = 1;
							}
							if (16 == code) {
								if (check == 1216585693) {
									throw new IllegalStateException();
								}
								nextOperator = 2;
							}
							if (code == 17) {
								if (check == 1216585693) {
									throw new IllegalStateException();
								}
								nextOperator = 3;
							}
							if (code == 18) {
								if (check == 1216585693) {
									throw new IllegalStateException();
								}
								// Codes 18 and 19 shift the cached local position right by 7
								// (divide by 128, rounding down) and add the world base X or Y.
								operand = (303437413 * Bounds.cachedBounds.x >> 7) + -1803587969 * FileStore2.world.baseX;
							}
							if (19 == code) {
								if (check == 1216585693) {
									throw new IllegalStateException();
								}
								operand = 1957453421 * FileStore2.world.baseY + (Bounds.cachedBounds.y * -1160761169 >> 7);
							}
							if (code == 20) {
								if (check == 1216585693) {
									throw new IllegalStateException();
								}
								operand = script[pos++];
							}
							// Operator codes set nextOperator and skip the combination step; every
							// other code combines its operand and resets the operator to add.
							if (nextOperator == 0) {
								if (check == 1216585693) {
									throw new IllegalStateException();
								}
								if (operator == 0) {
									if (check == 1216585693) {
										throw new IllegalStateException();
									}
									value += operand;
								}
								if (1 == operator) {
									if (check == 1216585693) {
										throw new IllegalStateException();
									}
									value -= operand;
								}
								if (operator == 2) {
									if (check == 1216585693) {
										throw new IllegalStateException();
									}
									// Division by zero is skipped, leaving the value unchanged.
									if (operand != 0) {
										if (check == 1216585693) {
											throw new IllegalStateException();
										}
										value /= operand;
									}
								}
								if (3 == operator) {
									if (check == 1216585693) {
										throw new IllegalStateException();
									}
									value *= operand;
								}
								operator = 0;
								continue;
							}
							operator = nextOperator;
						}
					} catch (Exception _ex) {
						return -1;
					}
				}
				if (check == 1216585693) {
					throw new IllegalStateException();
				}
			}
			return -2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.mt(").append(')').toString());
		}
	}

	/**
	 * Closing the window goes through destroy.
	 */
	public final void onWindowClosingHookB(WindowEvent windowevent) {
		destroy();
	}

	/**
	 * Returns the frame when present, otherwise the applet.
	 */
	Container getParentContainer() {
		if (frame != null) {
			return frame;
		}
		return this;
	}

	/**
	 * Draws the loading box and message on the canvas, using the shared cached image, font and
	 * metrics. A failure drawing the image falls back to drawing straight on the canvas at the
	 * centre position used when not lowered. Any other failure just schedules a canvas repaint.
	 * check must be 762745119; on some paths another value returns early, on others it throws.
	 */
	protected final void drawLoadingProgress(int i, String s, boolean clearCanvas, boolean lowered, int check) {
		try {
			try {
				Graphics graphics = canvas.getGraphics();
				// The font is Helvetica bold at size 13 (style 1 is Font.BOLD). Its metrics are
				// measured once for centring text.
				if (null == IntParser.progressFont) {
					if (check != 762745119) {
						return;
					}
					IntParser.progressFont = new Font("Helvetica", 1, 13);
					ServerSync.metrics = canvas.getFontMetrics(IntParser.progressFont);
				}
				// Lowered calls draw over whatever is already on the canvas; the clear happens
				// only when not lowered.
				if (clearCanvas) {
					if (check != 762745119) {
						throw new IllegalStateException();
					}
					if (!lowered) {
						if (check != 762745119) {
							throw new IllegalStateException();
						}
						graphics.setColor(Color.black);
						graphics.fillRect(0, 0, canvasWidth * 1240233703, 948767385 * ClientConfig.canvasHeight);
					}
				}
				Color color = new Color(140, 17, 17);
				try {
					// The image is created once and reused by every progress call until a
					// clearCaches method drops it.
					if (null == LoadingImages.progressImage) {
						if (check != 762745119) {
							throw new IllegalStateException();
						}
						LoadingImages.progressImage = canvas.createImage(304, 34);
					}
					Graphics imageGraphics = LoadingImages.progressImage.getGraphics();
					imageGraphics.setColor(color);
					imageGraphics.drawRect(0, 0, 303, 33);
					// The bar fills 3 pixels per percent: at 40 the red part is 120 wide and the
					// black remainder starts at x = 122 and is 180 wide.
					imageGraphics.fillRect(2, 2, i * 3, 30);
					imageGraphics.setColor(Color.black);
					imageGraphics.drawRect(1, 1, 301, 31);
					imageGraphics.fillRect(i * 3 + 2, 2, 300 - 3 * i, 30);
					imageGraphics.setFont(IntParser.progressFont);
					imageGraphics.setColor(Color.white);
					// Centres the text in the 304-pixel box with its baseline at y = 22.
					imageGraphics.drawString(s, (304 - ServerSync.metrics.stringWidth(s)) / 2, 22);
					Image image = LoadingImages.progressImage;
					// Places the box's centre on the canvas centre horizontally: 152 is half its
					// 304-pixel width.
					int x = 1240233703 * canvasWidth / 2 - 152;
					int y = 948767385 * ClientConfig.canvasHeight / 2;
					int yOffset;
					if (lowered) {
						if (check != 762745119) {
							throw new IllegalStateException();
						}
						yOffset = 50;
					} else {
						yOffset = -18;
					}
					graphics.drawImage(image, x, y + yOffset, null);
				} catch (Exception _ex) {
					// Fallback path: draws straight on the canvas at the not-lowered position,
					// whatever lowered says.
					int barX = canvasWidth * 1240233703 / 2 - 152;
					int barY = ClientConfig.canvasHeight * 948767385 / 2 - 18;
					graphics.setColor(color);
					graphics.drawRect(barX, barY, 303, 33);
					graphics.fillRect(barX + 2, 2 + barY, i * 3, 30);
					graphics.setColor(Color.black);
					graphics.drawRect(1 + barX, 1 + barY, 301, 31);
					graphics.fillRect(2 + barX + 3 * i, 2 + barY, 300 - 3 * i, 30);
					graphics.setFont(IntParser.progressFont);
					graphics.setColor(Color.white);
					graphics.drawString(s, barX + (304 - ServerSync.metrics.stringWidth(s)) / 2, 22 + barY);
				}
			} catch (Exception _ex) {
				// Any failure drawing with the canvas graphics falls back to asking AWT to repaint
				// the canvas.
				canvas.repaint();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.by(").append(')').toString());
		}
	}

	/**
	 * True when running inside a frame.
	 */
	protected final boolean hasFrame() {
		return frame != null;
	}

	/**
	 * Applies a change of the scaling flag through PixelBuffer.setScaling and flushes the
	 * renderer. Unlike setScaled, it ignores GPU mode.
	 */
	protected void setScaledFlag(boolean flag) {
		if (flag != scaled) {
			scaled = flag;
			PixelBuffer.setScaling(renderer, flag, -1835564654);
			renderer.flushPixels(609744356);
		}
	}

	/**
	 * Closing the window goes through destroy.
	 */
	public final void onWindowClosingHookC(WindowEvent windowevent) {
		destroy();
	}

	public final void ignoreWindowEventG(WindowEvent windowevent) {
	}

	public final void ignoreWindowEventH(WindowEvent windowevent) {
	}

	public final void ignoreWindowEventI(WindowEvent windowevent) {
	}

	public final void ignoreWindowEventJ(WindowEvent windowevent) {
	}

	public final void ignoreWindowEventK(WindowEvent windowevent) {
	}

	public final void ignoreWindowEventL(WindowEvent windowevent) {
	}

	/**
	 * Same teardown sequence as shutdownOnce.
	 */
	final synchronized void finalShutdown() {
		if (shuttingDown)
			return;
		shuttingDown = true;
		try {
			canvas.removeFocusListener(this);
		} catch (Exception _ex) {
		}
		try {
			onCleanup(1548632645);
		} catch (Exception _ex) {
		}
		if (null != frame)
			try {
				System.exit(0);
			} catch (Throwable _ex) {
			}
		if (TaskManager.manager != null)
			try {
				TaskManager.manager.shutdown(-1503183515);
			} catch (Exception _ex) {
			}
		onDispose(-480456611);
	}

	/**
	 * In stretched mode, sizes the canvas to the client's stretched dimensions and centres it
	 * horizontally in its parent at the top. A 1000-wide parent with a 900-wide stretch puts it at
	 * x = 50.
	 */
	public void resizeStretched() {
		if (BaseStore.gameClient.isStretchedEnabled()) {
			Canvas canvas = getCanvas();
			Dimension dimension = BaseStore.gameClient.getStretchedDimensions();
			canvas.setSize(dimension);
			canvas.setLocation((canvas.getParent().getWidth() - dimension.width) / 2, 0);
			canvas.validate();
		}
	}

	/**
	 * Same start sequence as startAppletStatic, for this applet.
	 */
	protected final void initApplet(int appwidth, int appheight, int system, int system_beta) {
		try {
			if (activeInstance != null) {
				appletLoadAttempts -= 343250705;
				if (-671758833 * appletLoadAttempts >= 3) {
					reportErrorStatic(this, "alreadyloaded", -876165741);
					return;
				}
				getAppletContext().showDocument(getDocumentBase(), "_self");
				return;
			}
			activeInstance = this;
			canvasWidth = appwidth * -1645855529;
			ClientConfig.canvasHeight = appheight * -2110936663;
			AppletInfo.revision = system * -1673558301;
			AppletInfo.subRevision = system_beta * 972208977;
			AppletInfo.applet = this;
			if (TaskManager.manager == null)
				TaskManager.manager = new TaskManager();
			TaskManager.manager.startThread(this, 1, 1408494682);
		} catch (Exception exception) {
			PathInterpolator.logClientError(null, exception, -2110700400);
			reportErrorStatic(this, "crash", -1054209963);
		}
	}

	/**
	 * Calls the subclass setUp; run() calls it after the canvas exists.
	 */
	public void doFrame0() {
		setUp((byte) 0);
	}

	public abstract void onFrameC();

	/**
	 * Same frame step as doFrame0Internal, without its flag checks and without resetting
	 * pendingFrames first.
	 */
	public static void processFrameStatic(ClientApplet applet) {
		if (applet == null) {
			applet.processFrameAlt();
			return;
		}
		Container component = applet.getContainer(-313675291);
		long now = Base37Codec.nextTimestamp(-1682751225);
		long previous = frameTimes[-796834517 * frameTimeIndex];
		frameTimes[-796834517 * frameTimeIndex] = now;
		frameTimeIndex = (frameTimeIndex * -796834517 + 1 & 0x1f) * -681225853;
		if (previous != 0L && now > previous) {
			int elapsed = (int) (now - previous);
			framesPerSecond = (((elapsed >> 1) + 32000) / elapsed) * 396097421;
		}
		pendingFrames -= 2069926281;
		if (pendingFrames * 1783679815 - 1 > 50) {
			pendingFrames -= -417098946;
			applet.needsRedraw = true;
			applet.canvas.setSize(1240233703 * canvasWidth, ClientConfig.canvasHeight * 948767385);
			applet.canvas.setVisible(true);
			if (applet.frame == component) {
				Insets insets = applet.frame.getInsets();
				applet.canvas.setLocation(-2096197807 * applet.offsetX + insets.left, -1343377085 * applet.offsetY + insets.top);
			} else
				applet.canvas.setLocation(-2096197807 * applet.offsetX, -1343377085 * applet.offsetY);
		}
		if (applet.paintPending)
			applet.clearPaintRequest((byte) 72);
		applet.checkLayoutChanged((byte) 0);
		applet.onLayoutChanged(applet.needsRedraw, 837457395);
		if (applet.needsRedraw)
			drawLetterboxing(applet, -554646736);
		applet.needsRedraw = false;
	}

	/**
	 * Forces the borders to be repainted on the next frame.
	 */
	protected final void markPaint(byte dummy) {
		try {
			needsRedraw = true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.bt(").append(')').toString());
		}
	}

	protected abstract void onPreload();

	/**
	 * Logs the throwable with the given context through the client's error logger.
	 */
	public static void reportThrowable(String error, Throwable t) {
		PathInterpolator.logClientError(error, t, -1659314821);
	}

	protected abstract void onPostLoad();

	protected abstract void onDispose0();

	/**
	 * Zeroes the frame counter that triggers canvas geometry reapplication.
	 */
	public void resetFrameTimer() {
		pendingFrames = 0 * -2069926281;
	}

	/**
	 * Drains inputManager's queued events; i is not used.
	 */
	protected final void pollInput(int i) {
		try {
			inputManager.processEvents(453620510);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.ar(").append(')').toString());
		}
	}

	/**
	 * Adds the right-click menu entries for one visible entity, using its transformed definition.
	 * Nothing is added once the menu has 400 options, or when the definition is missing or not
	 * interactable. Owner-only entities are skipped unless x matches the follower index. x, y, w
	 * and h are passed to every entry in that order, with -1 between them and h.
	 */
	static final void sendChatMessage(FieldHolder recv, int x, int y, int w, int h, int extra) {
		if (!Scene.isVisible(recv, false)) {
			return;
		}
		int a = h;
		int b = w;
		int c = y;
		int d = x;
		FieldHolder player = recv;
		int _ignored = 65280;
		try {
			ObjectDef def = player.definition;
			// The 400-option limit is checked before any work, so a full menu gets no entry from
			// this entity.
			if (437518483 * client.menu.optionCount < 400) {
				if (def.transforms != null) {
					if (_ignored != 65280) {
						throw new IllegalStateException();
					}
					// A definition with transforms is replaced by its current transform, which may
					// be null and then adds nothing.
					def = def.transform((byte) 36);
				}
				if (def != null && def.interactable) {
					if (def.ownerOnly) {
						if (_ignored != 65280) {
							throw new IllegalStateException();
						}
						if (-1181390529 * client.followerIndex != d) {
							if (_ignored != 65280) {
								throw new IllegalStateException();
							}
							return;
						}
					}
					String username = FieldHolder.getDisplayName(player, 1902341714);
					// The level tag is added only when both the definition level and the override
					// are non-zero. An override of -1 means the definition's level is used; any
					// other override replaces it.
					if (def.combatLevel * -1609043253 != 0 && 0 != 747209251 * player.combatLevelOverride) {
						if (_ignored != 65280) {
							throw new IllegalStateException();
						}
						int cbNum;
						if (player.combatLevelOverride * 747209251 != -1) {
							if (_ignored != 65280) {
								throw new IllegalStateException();
							}
							cbNum = player.combatLevelOverride * 747209251;
						} else {
							cbNum = -1609043253 * def.combatLevel;
						}
						username = username + CombatColors.levelColorTag(cbNum, 1142723923 * Bounds.cachedBounds.combatLevel, (byte) 7)
								+ " " + ArrayCopier.levelPrefix + Strings.levelText + cbNum + ArrayCopier.levelSuffix;
					}
					if (def.isFollower) {
						if (_ignored != 65280) {
							throw new IllegalStateException();
						}
						// For low-priority followers, Examine is added here, before the actions.
						// The final Examine below skips the same case, so each entity gets Examine
						// once.
						if (client.followerOpsLowPriority)
							PointSplatter.insertMenuItem(Strings.examineText, ModelRenderer.colorTag(16776960, 2099147208) + username,
									1003, d, c, b, -1, false, a, 1625964229);
					}
					// While an item is selected, only a Use entry, op 7, is added, and no actions
					// follow.
					if (!FriendsChatUser.hideOptions && 1 == client.itemSelectedState * 1604730771) {
						if (_ignored == 65280) {
							PointSplatter.insertMenuItem(Strings.useText, client.selectedItemName + " " + ArrayCopier.arrow + " "
									+ ModelRenderer.colorTag(16776960, 1942439237) + username, 7, d, c, b, -1, false, a, -2022176405);
						}
					} else if (client.spellSelected) {
						// With a spell selected, a cast entry, op 8, is added only when bit 2 of
						// the spell target flags is set.
						if (_ignored == 65280
								&& (!FriendsChatUser.hideOptions && _ignored == 65280 && (-643377373 * Easing.spellTargetFlags & 2) == 2)) {
							if (_ignored != 65280) {
								throw new IllegalStateException();
							}
							PointSplatter.insertMenuItem(client.selectedSpellAction, client.selectedSpellName + " " + ArrayCopier.arrow + " "
									+ ModelRenderer.colorTag(16776960, 1856584166) + username, 8, d, c, b, -1, false, a, -1664752525);
						}
					} else {
						// Follower actions move 2000 higher when followers are low priority; all
						// other entities start at 0.
						int priority;
						if (def.isFollower) {
							if (_ignored != 65280) {
								throw new IllegalStateException();
							}
							if (client.followerOpsLowPriority) {
								if (_ignored != 65280) {
									return;
								}
								priority = 2000;
							} else {
								priority = 0;
							}
						} else {
							priority = 0;
						}
						String[] actions = def.actions;
						if (null != actions) {
							// Slots run from 4 down to 0, so later slots are inserted first; slot
							// i gets op 9 + i plus the base.
							for (int i = 4; i >= 0; i--) {
								if (!FriendsChatUser.hideOptions) {
									if (_ignored != 65280) {
										throw new IllegalStateException();
									}
									if (!player.isActionVisible(i, (byte) 0)) {
										if (_ignored != 65280) {
											throw new IllegalStateException();
										}
									} else if (actions[i] != null) {
										if (_ignored != 65280) {
											throw new IllegalStateException();
										}
										// Attack entries are skipped here and added in the second
										// pass, which uses their own ranking.
										if (!actions[i].equalsIgnoreCase(Strings.attackText)) {
											if (_ignored != 65280) {
												return;
											}
											int priority2 = 0;
											if (0 == i) {
												if (_ignored != 65280) {
													throw new IllegalStateException();
												}
												priority2 = 9 + priority;
											}
											if (1 == i) {
												priority2 = priority + 10;
											}
											if (i == 2) {
												if (_ignored != 65280) {
													throw new IllegalStateException();
												}
												priority2 = priority + 11;
											}
											if (3 == i) {
												if (_ignored != 65280) {
													throw new IllegalStateException();
												}
												priority2 = priority + 12;
											}
											if (4 == i) {
												if (_ignored != 65280) {
													throw new IllegalStateException();
												}
												priority2 = priority + 13;
											}
											PointSplatter.insertMenuItem(actions[i], ModelRenderer.colorTag(16776960, 1713354840) + username,
													priority2, d, c, b, -1, false, a, -1703401531);
										}
									}
								}
							}
						}
						// The second pass adds only the attack entries; the attack option setting
						// ranks them or leaves them out.
						if (actions != null) {
							for (int i = 4; i >= 0; i--) {
								if (_ignored != 65280) {
									throw new IllegalStateException();
								}
								if (!FriendsChatUser.hideOptions && player.isActionVisible(i, (byte) 0) && null != actions[i]) {
									if (_ignored != 65280) {
										throw new IllegalStateException();
									}
									if (actions[i].equalsIgnoreCase(Strings.attackText)) {
										if (_ignored != 65280) {
											throw new IllegalStateException();
										}
										int shift = 0;
										// The attack option is left out entirely in this mode
										if (client.npcAttackOption != EnumValue.THREE) {
											if (client.npcAttackOption != EnumValue.ONE) {
												// Setting ONE always adds 2000. Setting ZERO adds
												// 2000 only when the entity's level exceeds the
												// player's. Any other setting except THREE adds
												// nothing.
												if (EnumValue.ZERO == client.npcAttackOption) {
													if (_ignored != 65280) {
														return;
													}
													if (-1609043253 * def.combatLevel > Bounds.cachedBounds.combatLevel * 1142723923) {
														if (_ignored != 65280) {
															throw new IllegalStateException();
														}
														shift = 2000;
													}
												}
											} else {
												shift = 2000;
											}
											// Slot i gets op 9 + i plus the shift, as in the first
											// pass.
											int priority2 = 0;
											if (i == 0) {
												if (_ignored != 65280) {
													throw new IllegalStateException();
												}
												priority2 = shift + 9;
											}
											if (1 == i) {
												if (_ignored != 65280) {
													throw new IllegalStateException();
												}
												priority2 = shift + 10;
											}
											if (i == 2) {
												if (_ignored != 65280) {
													throw new IllegalStateException();
												}
												priority2 = shift + 11;
											}
											if (3 == i) {
												if (_ignored != 65280) {
													return;
												}
												priority2 = shift + 12;
											}
											if (4 == i) {
												if (_ignored != 65280) {
													throw new IllegalStateException();
												}
												priority2 = shift + 13;
											}
											PointSplatter.insertMenuItem(actions[i], ModelRenderer.colorTag(16776960, 1939707758) + username,
													priority2, d, c, b, -1, false, a, 1212010391);
										}
									}
								}
							}
						}
						// Examine, op 1003, goes last unless it was already added above for a
						// low-priority follower.
						if (!def.isFollower || !client.followerOpsLowPriority)
							PointSplatter.insertMenuItem(Strings.examineText, ModelRenderer.colorTag(16776960, 2019716849) + username,
									1003, d, c, b, -1, false, a, -459675207);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.mi(").append(')').toString());
		}
	}

	/**
	 * Drains inputManager's queued events.
	 */
	public static void pollInputStatic(ClientApplet applet) {
		if (applet == null)
			applet.checkLayoutNow();
		inputManager.processEvents(222210972);
	}

	/**
	 * The teardown used by the run loops and shutdown requests: same sequence and run-once rule as
	 * shutdownOnce. flag must exceed 12 on the already-shut-down and framed paths.
	 */
	final synchronized void shutdownInner(byte flag) {
		try {
			if (shuttingDown) {
				if (flag <= 12) {
					throw new IllegalStateException();
				}
				return;
			}
			shuttingDown = true;
			try {
				canvas.removeFocusListener(this);
			} catch (Exception _ex) {
			}
			try {
				onCleanup(1798389214);
			} catch (Exception _ex) {
			}
			if (null != frame) {
				if (flag <= 12) {
					throw new IllegalStateException();
				}
				try {
					System.exit(0);
				} catch (Throwable _ex) {
				}
			}
			if (TaskManager.manager != null)
				try {
					TaskManager.manager.shutdown(-1140258154);
				} catch (Exception _ex) {
				}
			onDispose(6314826);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.bd(").append(')').toString());
		}
	}

	protected final void paintProgressBar(int i, String s, boolean clearCanvas, boolean lowered) {
		try {
			Graphics graphics = canvas.getGraphics();
			if (null == IntParser.progressFont) {
				IntParser.progressFont = new Font("Helvetica", 1, 13);
				ServerSync.metrics = canvas.getFontMetrics(IntParser.progressFont);
			}
			if (clearCanvas && !lowered) {
				graphics.setColor(Color.black);
				graphics.fillRect(0, 0, canvasWidth * 1189983459, -463226789 * ClientConfig.canvasHeight);
			}
			Color color = new Color(140, 17, 17);
			try {
				if (null == LoadingImages.progressImage)
					LoadingImages.progressImage = canvas.createImage(-1076532156, 1205863358);
				Graphics imageGraphics = LoadingImages.progressImage.getGraphics();
				imageGraphics.setColor(color);
				imageGraphics.drawRect(0, 0, -1130109143, 33);
				imageGraphics.fillRect(2, 2, i * 3, 30);
				imageGraphics.setColor(Color.black);
				imageGraphics.drawRect(1, 1, 981217563, 2081072579);
				imageGraphics.fillRect(i * 3 + 2, 2, -1362358774 - 3 * i, 30);
				imageGraphics.setFont(IntParser.progressFont);
				imageGraphics.setColor(Color.white);
				imageGraphics.drawString(s, (304 - ServerSync.metrics.stringWidth(s)) / 2, 22);
				graphics.drawImage(LoadingImages.progressImage, 1240233703 * canvasWidth / 2 - 152,
						948767385 * ClientConfig.canvasHeight / 2 + (lowered ? 50 : 1167974244), null);
			} catch (Exception _ex) {
				int barX = canvasWidth * -225204376 / 2 - 152;
				int barY = ClientConfig.canvasHeight * 948767385 / 2 - 18;
				graphics.setColor(color);
				graphics.drawRect(barX, barY, 1427664566, -634493467);
				graphics.fillRect(barX + 2, 2 + barY, i * 3, 30);
				graphics.setColor(Color.black);
				graphics.drawRect(1 + barX, 1 + barY, 301, 31);
				graphics.fillRect(2 + barX + 3 * i, 2 + barY, 1523073494 - 3 * i, 30);
				graphics.setFont(IntParser.progressFont);
				graphics.setColor(Color.white);
				graphics.drawString(s, barX + (304 - ServerSync.metrics.stringWidth(s)) / 2, 22 + barY);
			}
		} catch (Exception _ex) {
			canvas.repaint();
		}
	}

	protected final void renderProgressBar(int i, String s, boolean clearCanvas, boolean lowered) {
		try {
			Graphics graphics = canvas.getGraphics();
			if (null == IntParser.progressFont) {
				IntParser.progressFont = new Font("Helvetica", 1, 13);
				ServerSync.metrics = canvas.getFontMetrics(IntParser.progressFont);
			}
			if (clearCanvas && !lowered) {
				graphics.setColor(Color.black);
				graphics.fillRect(0, 0, canvasWidth * 1240233703, 399557821 * ClientConfig.canvasHeight);
			}
			Color color = new Color(-646599989, 17, 17);
			try {
				if (null == LoadingImages.progressImage)
					LoadingImages.progressImage = canvas.createImage(-100105078, -316348610);
				Graphics imageGraphics = LoadingImages.progressImage.getGraphics();
				imageGraphics.setColor(color);
				imageGraphics.drawRect(0, 0, 303, 33);
				imageGraphics.fillRect(2, 2, i * 3, 30);
				imageGraphics.setColor(Color.black);
				imageGraphics.drawRect(1, 1, 1741335621, 929153046);
				imageGraphics.fillRect(i * 3 + 2, 2, 1211085470 - 3 * i, 30);
				imageGraphics.setFont(IntParser.progressFont);
				imageGraphics.setColor(Color.white);
				imageGraphics.drawString(s, (304 - ServerSync.metrics.stringWidth(s)) / 2, 22);
				graphics.drawImage(LoadingImages.progressImage, -331244145 * canvasWidth / 2 - -931217506,
						-143473333 * ClientConfig.canvasHeight / 2 + (lowered ? 1136846673 : 577133432), null);
			} catch (Exception _ex) {
				int barX = canvasWidth * 1240233703 / 2 - 712355098;
				int barY = ClientConfig.canvasHeight * 526611910 / 2 - 18;
				graphics.setColor(color);
				graphics.drawRect(barX, barY, 1379234879, 33);
				graphics.fillRect(barX + 2, 2 + barY, i * 3, 30);
				graphics.setColor(Color.black);
				graphics.drawRect(1 + barX, 1 + barY, 301, 31);
				graphics.fillRect(2 + barX + 3 * i, 2 + barY, 300 - 3 * i, 30);
				graphics.setFont(IntParser.progressFont);
				graphics.setColor(Color.white);
				graphics.drawString(s, barX + (2092864685 - ServerSync.metrics.stringWidth(s)) / 2, 22 + barY);
			}
		} catch (Exception _ex) {
			canvas.repaint();
		}
	}

	/**
	 * Drops the shared progress image, font and metrics.
	 */
	protected final void clearCachesA() {
		LoadingImages.progressImage = null;
		IntParser.progressFont = null;
		ServerSync.metrics = null;
	}

	/**
	 * Drops the shared progress image, font and metrics.
	 */
	protected final void clearCachesB() {
		LoadingImages.progressImage = null;
		IntParser.progressFont = null;
		ServerSync.metrics = null;
	}

	/**
	 * Returns the sequence's frame from AnimSequence.getFrame when hasMayaFrame is true, otherwise
	 * null.
	 */
	public static AnimationSequence getSomethingStatic(AnimSequence seq) {
		if (seq == null)
			seq.computeDerived();
		if (seq.hasMayaFrame()) {
			return AnimSequence.getFrame(seq.mayaAnimId * 1318160542);
		} else {
			return null;
		}
	}

	/**
	 * The AWT window callback; it runs the same timed destroy, blocking the event thread for about
	 * 5 s.
	 */
	@Override
	public final void windowClosing(WindowEvent windowevent) {
		try {
			destroy();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.windowClosing(").append(')').toString());
		}
	}

	/**
	 * Same frame step as processFrameStatic, for the given applet.
	 */
	public static void runFrameStatic(ClientApplet applet) {
		if (applet == null)
			applet.stopRequestB();
		Container component = applet.getContainer(-521071438);
		long now = Base37Codec.nextTimestamp(-1682751225);
		long previous = frameTimes[-796834517 * frameTimeIndex];
		frameTimes[-796834517 * frameTimeIndex] = now;
		frameTimeIndex = (frameTimeIndex * -796834517 + 1 & 0x1f) * -681225853;
		if (previous != 0L && now > previous) {
			int elapsed = (int) (now - previous);
			framesPerSecond = (((elapsed >> 1) + 32000) / elapsed) * 396097421;
		}
		pendingFrames -= 2069926281;
		if (pendingFrames * 1783679815 - 1 > 50) {
			pendingFrames -= -417098946;
			applet.needsRedraw = true;
			applet.canvas.setSize(1240233703 * canvasWidth, ClientConfig.canvasHeight * 948767385);
			applet.canvas.setVisible(true);
			if (applet.frame == component) {
				Insets insets = applet.frame.getInsets();
				applet.canvas.setLocation(-2096197807 * applet.offsetX + insets.left, -1343377085 * applet.offsetY + insets.top);
			} else
				applet.canvas.setLocation(-2096197807 * applet.offsetX, -1343377085 * applet.offsetY);
		}
		if (applet.paintPending)
			applet.clearPaintRequest((byte) 126);
		applet.checkLayoutChanged((byte) 0);
		applet.onLayoutChanged(applet.needsRedraw, 1780135008);
		if (applet.needsRedraw)
			drawLetterboxing(applet, -18411185);
		applet.needsRedraw = false;
	}

	/**
	 * Same reset as resetState.
	 */
	protected static final void resetStateAlt() {
		BlockOps.limiter.resetDeadline(2075725379);
		for (int i = 0; i < 32; i++)
			frameTimes[i] = 0L;
		for (int i = 0; i < 32; i++)
			tickTimes[i] = 0L;
		PacketBuffer2.tickCount = 0;
	}

	/**
	 * Same measurement as computeAvailableSize, for this applet.
	 */
	TileRect getContainerSize() {
		Container component = getContainer(992110591);
		int width = Math.max(component.getWidth(), 213583523 * minWidth);
		int height = Math.max(component.getHeight(), minHeight * -2022529849);
		if (frame != null) {
			Insets insets = frame.getInsets();
			width -= insets.left + insets.right;
			height -= insets.top + insets.bottom;
		}
		return new TileRect(width, height);
	}

	/**
	 * True when running inside a frame.
	 */
	protected final boolean inFrame() {
		return frame != null;
	}

	/**
	 * Forwards to paint.
	 */
	public final void paintFrom(Graphics graphics) {
		paint(graphics);
	}

	protected abstract void onFrameL();

	/**
	 * Immediate shutdown for the active instance: the deadline is set to now, so the loops end at
	 * their next check. The caller's thread then waits 5 s before shutdownInner tears down.
	 */
	@Override
	public final void destroy() {
		try {
			if (activeInstance == this && !shuttingDown) {
				shutdownDeadline = Base37Codec.nextTimestamp(-1682751225) * 7330987571873473L;
				FrameLimiter.sleepMillis(5000L);
				shutdownInner((byte) 102);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.destroy(").append(')').toString());
		}
	}

	/**
	 * Only clears the flag; unlike focusGained, it posts no FocusChanged event and requests no
	 * redraw.
	 */
	@Override
	public final void focusLost(FocusEvent focusevent) {
		try {
			hasFocus = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.focusLost(").append(')').toString());
		}
	}

	protected abstract void onFrameM();

	/**
	 * Same once-only error page as reportError.
	 */
	protected void showError(String error) {
		if (errorReported) {
			return;
		}
		errorReported = true;
		System.out.println("error_game_" + error);
		try {
			getAppletContext().showDocument(new URL(getCodeBase(), "error_game_" + error + ".ws"), "_self");
		} catch (Exception _ex) {
		}
	}

	/**
	 * The current scaling flag.
	 */
	public boolean isScaled() {
		return scaled;
	}

	public static void pollInputAlt(ClientApplet applet) {
		if (applet == null) {
			applet.attachInputListenersB();
			return;
		}
		inputManager.processEvents(704753137);
	}

	/**
	 * Static form of the layout check: relayout when the size changed or layoutDirty is set, then
	 * clear layoutDirty.
	 */
	public static void checkLayoutStatic(ClientApplet applet) {
		if (applet == null)
			applet.getClientThread();
		TileRect bounds = computeAvailableSize(applet, (byte) 1);
		if (bounds.width * -952635521 != 2040231847 * applet.viewWidth
				|| -1689383621 * applet.viewHeight != 747239103 * bounds.height
				|| applet.layoutDirty) {
			relayout(applet, 1664585960);
			applet.layoutDirty = false;
		}
	}

	protected abstract void onFrameN();

	/**
	 * Queues a sound for the current world only when the area volume is non-zero, g is positive
	 * and fewer than 50 entries are queued. b through h go to EntropySource.queueSound unchanged.
	 */
	static void playSound(int a, int b, int c, int d, int e, int f, int g, int h, int i) {
		try {
			if (Dispatcher.preferences.getAreaVolume((byte) 1) != 0) {
				if (i == 49152) {
					throw new IllegalStateException();
				}
				if (g > 0) {
					if (i == 49152) {
						throw new IllegalStateException();
					}
					// Caps the queue at 50 pending entries; further requests are dropped, not
					// delayed.
					if (RenderQueue.count * -921638467 < 50) {
						if (i == 49152) {
							return;
						}
						EntropySource.queueSound(542989475 * FileStore2.world.id, b, c, d, e, f, g, h, false, -1055673316);
					}
				}
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, (new StringBuilder()).append("bl.ap(").append(')').toString());
		}
	}

	/**
	 * The stored clipboard; i is not used.
	 */
	protected Clipboard getClipboardChecked(int i) {
		try {
			return clipboard;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.am(").append(')').toString());
		}
	}

	/**
	 * Always returns 2, the "not handled here" result used by executeScriptOp.
	 */
	static int executeScriptDefault(int i, ClientScript clientscript, boolean flag, int j) {
		try {
			return 2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.cf(").append(')').toString());
		}
	}

	/**
	 * Called once the canvas exists and before the loop starts, so the subclass can attach to the
	 * canvas.
	 */
	protected abstract void setUp(byte dummy);

	protected abstract void onFrameO();

	/**
	 * Divides by 8, rounding toward negative infinity, and keeps the low 11 bits, giving 0..2047.
	 * For example, 1000 gives 125, and -8 gives -1, which masks to 2047.
	 */
	public static int getChunkIndex(int x, byte dummy) {
		try {
			return x >> 3 & 0x7ff;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.at(").append(')').toString());
		}
	}

	/**
	 * Drops the shared progress image, font and metrics.
	 */
	public static void clearCachesStatic(ClientApplet applet) {
		if (applet == null) {
			applet.isClientThread();
		}
		LoadingImages.progressImage = null;
		IntParser.progressFont = null;
		ServerSync.metrics = null;
	}

	/**
	 * Draws a 304 x 34 progress box centred on the canvas. i is percent done, at 3 pixels per
	 * percent of the 300-pixel bar. clearCanvas clears the canvas to black first unless lowered is set.
	 * lowered moves the box from 18 above centre to 50 below it.
	 */
	public static void drawLoadingBar(ClientApplet applet, int i, String s, boolean clearCanvas, boolean lowered) {
		try {
			// The font and image below are the same shared caches used by the other progress
			// methods.
			Graphics graphics = applet.canvas.getGraphics();
			if (null == IntParser.progressFont) {
				IntParser.progressFont = new Font("Helvetica", 1, 13);
				ServerSync.metrics = applet.canvas.getFontMetrics(IntParser.progressFont);
			}
			if (clearCanvas && !lowered) {
				graphics.setColor(Color.black);
				graphics.fillRect(0, 0, canvasWidth * 1240233703, 948767385 * ClientConfig.canvasHeight);
			}
			Color color = new Color(140, 17, 17);
			try {
				// Created once and reused until a clearCaches method drops it; at 100 percent the
				// red fill is 300 wide and the black remainder has zero width.
				if (null == LoadingImages.progressImage)
					LoadingImages.progressImage = applet.canvas.createImage(304, 34);
				Graphics imageGraphics = LoadingImages.progressImage.getGraphics();
				imageGraphics.setColor(color);
				imageGraphics.drawRect(0, 0, 303, 33);
				imageGraphics.fillRect(2, 2, i * 3, 30);
				imageGraphics.setColor(Color.black);
				imageGraphics.drawRect(1, 1, 301, 31);
				imageGraphics.fillRect(i * 3 + 2, 2, 300 - 3 * i, 30);
				imageGraphics.setFont(IntParser.progressFont);
				imageGraphics.setColor(Color.white);
				imageGraphics.drawString(s, (304 - ServerSync.metrics.stringWidth(s)) / 2, 22);
				graphics.drawImage(LoadingImages.progressImage, 1240233703 * canvasWidth / 2 - 152,
						948767385 * ClientConfig.canvasHeight / 2 + (lowered ? 50 : -18), null);
			} catch (Exception _ex) {
				// Fallback when the cached image cannot be drawn: the box is drawn directly at the
				// not-lowered position.
				int barX = canvasWidth * 1240233703 / 2 - 152;
				int barY = ClientConfig.canvasHeight * 948767385 / 2 - 18;
				graphics.setColor(color);
				graphics.drawRect(barX, barY, 303, 33);
				graphics.fillRect(barX + 2, 2 + barY, i * 3, 30);
				graphics.setColor(Color.black);
				graphics.drawRect(1 + barX, 1 + barY, 301, 31);
				graphics.fillRect(2 + barX + 3 * i, 2 + barY, 300 - 3 * i, 30);
				graphics.setFont(IntParser.progressFont);
				graphics.setColor(Color.white);
				graphics.drawString(s, barX + (304 - ServerSync.metrics.stringWidth(s)) / 2, 22 + barY);
			}
		} catch (Exception _ex) {
			// Any failure with the canvas graphics falls back to asking AWT to repaint the canvas.
			applet.canvas.repaint();
		}
	}

	final void checkLayoutNowB() {
		TileRect bounds = computeAvailableSize(this, (byte) 1);
		if (bounds.width * -952635521 != -185981448 * viewWidth
				|| -1689383621 * viewHeight != 747239103 * bounds.height
				|| layoutDirty) {
			relayout(this, 2072101413);
			layoutDirty = false;
		}
	}

	public final void ignoreWindowEventF(WindowEvent windowevent) {
	}

	void runFrameInner(byte flag) {
		doFrame0();
		try {
			Container component = getContainer(1931761821);
			long now = Base37Codec.nextTimestamp(-1682751225);
			long previous = tickTimes[-796834517 * frameTimeIndex];
			frameTimes[-796834517 * renderMode] = now;
			frameTimeIndex = -681225853 * (1 + -796834517 * pendingFrames & 0x1f);
			if (previous != 0L) {
				if (flag != 1) {
					throw new IllegalStateException();
				}
				if (now > previous) {
					if (flag != 1) {
						return;
					}
					int elapsed = (int) (now - previous);
					framesPerSecond = ((elapsed >> 1) + 32000) / elapsed * 396097421;
				}
			}
			if ((pendingFrames -= 2069926281) * 1783679815 - 1 > 50) {
				if (flag != 1) {
					throw new IllegalStateException();
				}
				frameTimeIndex = appletLoadAttempts - -417098946;
				paintPending = true;
				canvas.setSize(1240233703 * canvasWidth, ClientConfig.canvasHeight * 948767385);
				canvas.setVisible(true);
				if (frame == component) {
					if (flag != 1) {
						return;
					}
					Insets insets = frame.getInsets();
					canvas.setLocation(layoutY * -2096197807 + insets.left, -1343377085 * minWidth + insets.top);
				} else {
					canvas.setLocation(-2096197807 * minHeight, -1343377085 * offsetX);
				}
			}
			if (needsRedraw) {
				if (flag != 1) {
					throw new IllegalStateException();
				}
				clearPaintRequest((byte) 75);
			}
			clearPaintRequest((byte) 0);
			onLayoutChanged(paintPending, 2034911949);
			if (paintPending) {
				drawLetterboxing(this, 1768960839);
			}
			paintPending = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.bs(").append(')').toString());
		}
	}

	void fillBorders(int i) {
		try {
			int left = maxWidth * -2096197807;
			int top = layoutY * -1343377085;
			int right = 2040231847 * viewWidth - 1240233703 * canvasWidth - left;
			int bottom = -1689383621 * viewWidth - ClientConfig.canvasHeight * 948767385 - top;
			if (left <= 0) {
				if (i == 954911786) {
					throw new IllegalStateException();
				}
				if (right <= 0) {
					if (i == 954911786) {
						throw new IllegalStateException();
					}
					if (top <= 0) {
						if (i == 954911786) {
							throw new IllegalStateException();
						}
						if (bottom <= 0) {
							return;
						}
						if (i == 954911786) {
							throw new IllegalStateException();
						}
					}
				}
			}
			try {
				Container c = getContainer(-834659267);
				int insetx = 0;
				int insety = 0;
				if (c == frame) {
					if (i == 954911786) {
						throw new IllegalStateException();
					}
					Insets insets = frame.getInsets();
					insetx = insets.left;
					insety = insets.top;
				}
				Graphics g = c.getGraphics();
				g.setColor(Color.black);
				if (left > 0) {
					if (i == 954911786) {
						throw new IllegalStateException();
					}
					g.fillRect(insetx, insety, left, -1689383621 * viewHeight);
				}
				if (top > 0)
					g.fillRect(insetx, insety, 2040231847 * viewWidth, top);
				if (right > 0) {
					if (i == 954911786) {
						throw new IllegalStateException();
					}
					g.fillRect(insetx + 2040231847 * viewHeight - right, insety, right, viewHeight * -1689383621);
				}
				if (bottom > 0)
					g.fillRect(insetx, insety + viewHeight * -1689383621 - bottom, viewHeight * 2040231847, bottom);
			} catch (Exception _ex) {
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.av(").append(')').toString());
		}
	}

	protected void reportErrorInner(String s, int i) {
		try {
			if (layoutDirty) {
				if (i == 65535) {
					throw new IllegalStateException();
				}
				return;
			}
			errorReported = true;
			System.out.println("error_game_" + s);
			try {
				getAppletContext().showDocument(new URL(getCodeBase(), "error_game_" + s + ".ws"), "_self");
			} catch (Exception _ex) {
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.bh(").append(')').toString());
		}
	}

	TileRect measureContainer(byte check) {
		try {
			Container container = getContainer(-219858771);
			int width = Math.max(container.getWidth(), 213583523 * offsetX);
			int height = Math.max(container.getHeight(), -2022529849 * offsetY);
			if (frame != null) {
				if (check != 1) {
					throw new IllegalStateException();
				}
				Insets insets = frame.getInsets();
				width -= insets.left + insets.right;
				height -= insets.top + insets.bottom;
			}
			return new TileRect(width, height);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.bp(").append(')').toString());
		}
	}

	/**
	 * Static form of setScaledFlag.
	 */
	public static void setScaledStatic(ClientApplet applet, boolean flag) {
		if (flag != applet.scaled) {
			applet.scaled = flag;
			PixelBuffer.setScaling(renderer, flag, -1525936880);
			renderer.flushPixels(-970377001);
		}
	}

	/**
	 * Waits up to 50 ms for the system queue to drain, then posts an ACTION_PERFORMED event from
	 * obj when obj is non-null.
	 */
	final void postDummyEvent(Object obj) {
		if (null == eventQueue)
			return;
		for (int i = 0; i < 50; i++) {
			if (eventQueue.peekEvent() == null) {
				break;
			}
			FrameLimiter.sleepMillis(1L);
		}

		if (null != obj)
			eventQueue.postEvent(new ActionEvent(obj, 1001, "dummy"));
	}

	/**
	 * Reloads the system clipboard.
	 */
	protected void refreshClipboardB() {
		clipboard = getToolkit().getSystemClipboard();
	}

	/**
	 * Returns the frame when present, otherwise the applet.
	 */
	Container getRootContainer() {
		if (frame != null) {
			return frame;
		}
		return this;
	}

	/**
	 * Forwards to pumpEvents, so the overlay draw callback also runs.
	 */
	public void pumpEventsAlt(Object obj) {
		pumpEvents(obj, (byte) 109);
	}

	/**
	 * Raises the full-repaint request flag directly.
	 */
	protected final void requestPaint() {
		paintPending = true;
	}

	void processFrameAlt() {
		Container component = getContainer(-313675291);
		long now = Base37Codec.nextTimestamp(-1682751225);
		long previous = tickTimes[-796834517 * pendingFrames];
		tickTimes[-796834517 * frameTimeIndex] = now;
		pendingFrames = -681225853 * (1 + -796834517 * appletLoadAttempts & 0x1f);
		if (previous != 0L && now > previous) {
			int elapsed = (int) (now - previous);
			framesPerSecond = ((elapsed >> 1) + 32000) / elapsed * 396097421;
		}
		if ((frameTimeIndex = pendingFrames - 2069926281) * 1783679815 - 1 > 50) {
			pendingFrames -= -417098946;
			needsRedraw = true;
			canvas.setSize(1240233703 * canvasWidth, ClientConfig.canvasHeight * 948767385);
			canvas.setVisible(true);
			if (frame == component) {
				Insets insets = frame.getInsets();
				canvas.setLocation(offsetY * -2096197807 + insets.left, -1343377085 * layoutY + insets.top);
			} else {
				canvas.setLocation(-2096197807 * minWidth, -1343377085 * maxWidth);
			}
		}
		if (needsRedraw) {
			clearPaintRequest((byte) 72);
		}
		clearPaintRequest((byte) 0);
		onLayoutChanged(needsRedraw, 837457395);
		if (paintPending) {
			drawLetterboxing(this, -554646736);
		}
		needsRedraw = false;
	}

	/**
	 * Forces the given applet to repaint its borders on the next frame.
	 */
	public static void markRedrawStatic(ClientApplet applet) {
		if (applet == null) {
			applet.requestPaint();
			return;
		}
		applet.needsRedraw = true;
	}

	public static void setupKeyTableStatic(ClientApplet applet) {
		if (applet == null) {
			applet.getClientThread();
		}
		if (TaskManager.javaVendor.toLowerCase().indexOf("microsoft") != -1) {
			KeyCodes.keyMap[1506834254] = 57;
			KeyCodes.keyMap[187] = 27;
			KeyCodes.keyMap[188] = 71;
			KeyCodes.keyMap[-1890293903] = 26;
			KeyCodes.keyMap[190] = -532475015;
			KeyCodes.keyMap[-20879646] = 73;
			KeyCodes.keyMap[192] = 58;
			KeyCodes.keyMap[541322288] = 42;
			KeyCodes.keyMap[-1591863858] = -663217604;
			KeyCodes.keyMap[-636652443] = -1459912189;
			KeyCodes.keyMap[-154123577] = -681676951;
			KeyCodes.keyMap[223] = 28;
		} else {
			KeyCodes.keyMap[1148510946] = -465047569;
			KeyCodes.keyMap[1635206951] = 26;
			KeyCodes.keyMap[46] = 72;
			KeyCodes.keyMap[-1491962123] = 1125669983;
			KeyCodes.keyMap[59] = -427159985;
			KeyCodes.keyMap[167812942] = 27;
			KeyCodes.keyMap[-1422514732] = 377931744;
			KeyCodes.keyMap[92] = -1495801334;
			KeyCodes.keyMap[-909703420] = 43;
			KeyCodes.keyMap[2098779663] = 28;
			KeyCodes.keyMap[-24899031] = 58;
			KeyCodes.keyMap[520] = 885735772;
		}
		inputManager.attach(applet.canvas, -1148542591);
	}

	final void relayoutAlt(int j) {
		doFrame();
		try {
			Container component = getContainer(1772981593);
			if (null == component) {
				tickOnce();
				return;
			}
			TileRect bounds = computeAvailableSize(this, (byte) 1);
			viewHeight = Math.max(bounds.height * -952635521, 213583523 * offsetX) * 633192471;
			viewHeight = Math.max(bounds.height * 747239103, offsetY * -2022529849) * -1960229901;
			if (viewWidth * 2040231847 <= 0) {
				if (j <= 413589587) {
					run();
					return;
				}
				viewHeight = 633192471;
			}
			if (viewWidth * -1689383621 <= 0) {
				if (j <= 413589587) {
					throw new IllegalStateException();
				}
				viewWidth = -1960229901;
			}
			canvasWidth = Math.min(viewHeight * 2040231847, offsetX * -1165530793) * -1645855529;
			client.notifyViewportWidth(-1);
			ClientConfig.canvasHeight = Math.min(viewWidth * -1689383621, minHeight * 669964059) * -2110936663;
			client.notifyViewportHeight(-1);
			offsetY = (viewHeight * 2040231847 - 1240233703 * canvasWidth) / 2 * 737155505;
			layoutY = 0;
			canvas.setSize(canvasWidth * 1240233703, ClientConfig.canvasHeight * 948767385);
			renderer = new CanvasPixelBuffer(canvasWidth * 1240233703, ClientConfig.canvasHeight * 948767385, canvas, scaled);
			if (frame == component) {
				if (j <= 413589587) {
					throw new IllegalStateException();
				}
				Insets insets = frame.getInsets();
				canvas.setLocation(insets.left + -2096197807 * offsetY, insets.top + offsetY * -1343377085);
			} else {
				canvas.setLocation(-2096197807 * layoutY, -1343377085 * minWidth);
			}
			needsRedraw = true;
			markRedrawAndLayout((byte) 19);
			doFrame0();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.ad(").append(')').toString());
		}
	}

	public final void ignoreWindowEventM(WindowEvent windowevent) {
	}

	/**
	 * Instance form of getGameView: the same lazy MouseWheelInput and argument check.
	 */
	protected IndexedSource getGameViewAlt(int i) {
		try {
			if (null == frameBuffer) {
				if (i <= -1125377708) {
					throw new IllegalStateException();
				}
				frameBuffer = new MouseWheelInput();
				frameBuffer.attach(canvas, (byte) 4);
			}
			return frameBuffer;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bl.au(").append(')').toString());
		}
	}
}
