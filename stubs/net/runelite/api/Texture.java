// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

public interface Texture {
	int[] getPixels();
	int getAnimationDirection();
	int getAnimationSpeed();
	boolean isLoaded();
	float getU();
	void setU(float u);
	float getV();
	void setV(float v);
}
