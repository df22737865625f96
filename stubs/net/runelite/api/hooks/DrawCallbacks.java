// Stand-in for the outside API (net.runelite.api.hooks), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api.hooks;

/** The host's drawing hooks: called once a frame is drawn. */
public interface DrawCallbacks {
	void draw(int overlayColor);
}
