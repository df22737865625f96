// Stand-in for the client's host (its net.runelite.api.hooks.Callbacks and DrawCallbacks): a plain one that
// takes the events the client posts, keeps them and logs them at debug level. The program's start hands it in.
package standin;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.WorldView;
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
	private int overheadDraws;
	private int frames;

	@Override
	public synchronized void post(Object event) {
		log.debug("post {}", event);
		events.add(event);
	}

	/** Kept apart from the events handled at once, and counted among the events too. */
	@Override
	public synchronized void postDeferred(Object event) {
		log.debug("postDeferred {}", event);
		deferred.add(event);
		events.add(event);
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
