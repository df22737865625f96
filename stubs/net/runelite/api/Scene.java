// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

/** The 3D scene of a world view; the tree's scene implements it. */
public interface Scene {
	int getWorldViewId();
	int getBaseX();
	int getBaseY();
}
