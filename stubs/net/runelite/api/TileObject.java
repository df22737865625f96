// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public interface TileObject {
	long getHash();
	int getId();
	int getX();
	int getY();
	int getZ();
	int getPlane();
	LocalPoint getLocalLocation();
	WorldPoint getWorldLocation();
	Point getCanvasLocation();
	Point getCanvasLocation(int zOffset);
	Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset);
	Point getMinimapLocation();
	Shape getClickbox();
	Polygon getCanvasTilePoly();
	WorldView getWorldView();
}
