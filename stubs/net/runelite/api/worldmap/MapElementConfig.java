// Stand-in for the outside API (net.runelite.api.worldmap), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api.worldmap;

import net.runelite.api.SpritePixels;

public interface MapElementConfig {
	SpritePixels getMapIcon(boolean selected);
	int getCategory();
}
