// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

public interface AABB {
	int getCenterX();
	int getCenterY();
	int getCenterZ();
	int getExtremeX();
	int getExtremeY();
	int getExtremeZ();
}
