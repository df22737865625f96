// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

public interface AmbientSoundEffect {
	int getPlane();
	LocalPoint getMinPosition();
	LocalPoint getMaxPosition();
	int getSoundEffectId();
	int[] getBackgroundSoundEffectIds();
}
