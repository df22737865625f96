// Stand-in for the client's host (its net.runelite.api.hooks.Callbacks and DrawCallbacks): a plain one that
// takes the events the client posts, keeps them and logs them at debug level. Given the client, it does the host's
// part on each event: it reads the client through net.runelite.api (the game state, the local player and its
// location, the top-level world view, the camera, the 3D view's scale and viewport, the minimap's angle, zoom and
// centre, and through Perspective where the player's tile is on the canvas and on the minimap; on ItemSpawned also
// its tile's item layer: its place, where it is on the canvas and the minimap, its tile's outline and its clickbox)
// and logs what it read.
// The program's start hands it in as the client's callbacks and its draw callbacks (it draws nothing: it counts the
// frames the client drew).
package standin;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.ItemLayer;
import net.runelite.api.Perspective;
import net.runelite.api.WorldView;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.ItemSpawned;
import net.runelite.api.hooks.Callbacks;
import net.runelite.api.hooks.DrawCallbacks;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StandInCallbacks implements Callbacks, DrawCallbacks {
	private static final Logger log = LoggerFactory.getLogger(StandInCallbacks.class);

	private final List<Object> events = new ArrayList<>();
	private final List<Object> deferred = new ArrayList<>();
	private final List<Throwable> errors = new ArrayList<>();
	private final List<WorldView> despawned = new ArrayList<>();
	private final List<String> reads = new ArrayList<>();
	private final Client client;
	private int overheadDraws;
	private int frames;

	/** A host that only takes the events. */
	public StandInCallbacks() {
		this(null);
	}

	/** The host of client: on each event it reads the client. */
	public StandInCallbacks(Client client) {
		this.client = client;
	}

	@Override
	public synchronized void post(Object event) {
		log.debug("post {}", event);
		events.add(event);
		read(event);
	}

	/** Kept apart from the events handled at once, and counted among the events too. */
	@Override
	public synchronized void postDeferred(Object event) {
		log.debug("postDeferred {}", event);
		// The event is read and logged at once here, unlike the RuneLite client's host, which
		// holds deferred events back and posts them with the next game tick.
		deferred.add(event);
		events.add(event);
		read(event);
	}

	/** What the host reads of the client on an event, logged and kept. */
	private void read(Object event) {
		if (client == null) {
			return;
		}
		LocalPoint location = client.getLocalPlayerLocation();
		WorldView view = client.getTopLevelWorldView();
		String read = event.getClass().getSimpleName() + ": game state " + client.getGameState() + ", local player "
			+ client.getLocalPlayer() + " at " + location.getX() + "," + location.getY() + ", world view "
			+ (view == null ? "none" : view.getId() + " (plane " + view.getPlane() + ", base " + view.getBaseX() + "," + view.getBaseY() + ")")
			+ ", camera " + client.getCameraX() + "," + client.getCameraY() + "," + client.getCameraZ() + " pitch " + client.getCameraPitch()
			+ " yaw " + client.getCameraYaw() + ", scale " + client.getScale() + ", viewport " + client.getViewportXOffset() + ","
			+ client.getViewportYOffset() + " " + client.getViewportWidth() + "x" + client.getViewportHeight() + ", minimap angle "
			+ client.getMapAngle() + " zoom " + client.getMinimapZoom() + " centre " + client.getMinimapCenter();
		if (view != null) {
			read += ", the player's tile on the canvas " + Perspective.localToCanvas(client, location, view.getPlane(), 0) + " (outline "
				+ bounds(Perspective.getCanvasTileAreaPoly(client, location, 1, 1, view.getPlane(), 0)) + "), on the minimap "
				+ Perspective.localToMinimap(client, location);
		}
		if (event instanceof ItemSpawned) {
			ItemLayer layer = ((ItemSpawned) event).getTile().getItemLayer();
			read += layer == null ? ", no item layer" : ", the item layer at " + layer.getX() + "," + layer.getY() + " (plane " + layer.getPlane()
				+ ", height " + layer.getHeight() + ") on the canvas " + layer.getCanvasLocation() + ", on the minimap "
				+ layer.getMinimapLocation() + ", tile " + bounds(layer.getCanvasTilePoly()) + ", clickbox " + bounds(layer.getClickbox());
		}
		log.info(read);
		reads.add(read);
	}

	private static Object bounds(java.awt.Shape shape) {
		return shape == null ? "none" : shape.getBounds();
	}

	/** What was read of the client on each event so far, in order. */
	public synchronized List<String> getReads() {
		return new ArrayList<>(reads);
	}

	@Override
	public synchronized void error(String message, Throwable cause) {
		log.debug("error {}", message, cause);
		errors.add(cause);
	}

	@Override
	public synchronized void drawAboveOverheads() {
		++overheadDraws;
	}

	@Override
	public synchronized void despawnWorldView(WorldView worldView) {
		log.debug("despawnWorldView {}", worldView);
		despawned.add(worldView);
	}

	@Override
	public synchronized void draw(int overlayColor) {
		++frames;
	}

	/** Every event posted so far, deferred or not, in order. */
	public synchronized List<Object> getEvents() {
		return new ArrayList<>(events);
	}

	/** The events posted so far of one class. */
	public synchronized <T> List<T> getEvents(Class<T> type) {
		List<T> list = new ArrayList<>();
		for (Object e : events) {
			if (type.isInstance(e)) {
				list.add(type.cast(e));
			}
		}
		return list;
	}

	public synchronized List<Object> getDeferred() {
		return new ArrayList<>(deferred);
	}

	public synchronized List<Throwable> getErrors() {
		return new ArrayList<>(errors);
	}

	public synchronized List<WorldView> getDespawned() {
		return new ArrayList<>(despawned);
	}

	public synchronized int getOverheadDraws() {
		return overheadDraws;
	}

	public synchronized int getFrames() {
		return frames;
	}
}
