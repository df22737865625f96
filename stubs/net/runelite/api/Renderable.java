// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

public interface Renderable {
	Model getModel();
	int getModelHeight();
	void setModelHeight(int height);
}
