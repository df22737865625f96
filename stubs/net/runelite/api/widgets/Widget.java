// Stand-in for the outside API (net.runelite.api.widgets), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api.widgets;

/** An interface component; the tree's widget class implements it. */
public interface Widget {
	/** The child at an index of a dynamic component, or null. */
	Widget getChild(int index);

	/** The item the component shows, or -1. */
	int getItemId();
}
