// Stand-in for the outside API (net.runelite.api.worldmap), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api.worldmap;

import net.runelite.api.coords.WorldPoint;

public interface WorldMapIcon {
	WorldPoint getCoordinate();
	int getType();
}
