// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public interface Tile {
	Point getSceneLocation();
	LocalPoint getLocalLocation();
	WorldPoint getWorldLocation();
	int getPlane();
	int getRenderLevel();
	Tile getBridge();
	ItemLayer getItemLayer();
	void setSceneTilePaint(SceneTilePaint paint);
	void setSceneTileModel(SceneTileModel model);
	void setGroundObject(GroundObject object);
}
