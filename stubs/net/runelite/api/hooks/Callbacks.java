// Stand-in for the outside API (net.runelite.api.hooks), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api.hooks;

import net.runelite.api.WorldView;

/** The host's side of the client: the client posts its events here. */
public interface Callbacks {
	/** An event, handled at once. */
	void post(Object event);

	/** An event the host may handle later, once the client's current work is done. */
	void postDeferred(Object event);

	/** An error the client caught and reported. */
	void error(String message, Throwable cause);

	/** Called while the scene is drawn, once the overheads are done. */
	void drawAboveOverheads();

	void despawnWorldView(WorldView worldView);
}
