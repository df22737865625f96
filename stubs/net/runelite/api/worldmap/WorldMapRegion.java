// Stand-in for the outside API (net.runelite.api.worldmap), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api.worldmap;

import java.util.Collection;

public interface WorldMapRegion {
	Collection<WorldMapIcon> getMapIcons();
}
