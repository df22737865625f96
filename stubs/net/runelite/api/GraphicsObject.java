// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

public interface GraphicsObject extends Renderable {
	int getId();
	LocalPoint getLocation();
	int getStartCycle();
	int getAnimationFrame();
	boolean finished();
	void setFinished(boolean finished);
	Animation getAnimation();
	int getLevel();
	int getZ();
}
