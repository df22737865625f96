// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

public interface WorldEntity {
	int getSceneX();
	int getSceneY();
	int getSceneZ();
	int getSceneHeight();
	int getBaseHeight();
	int getWorldPlane();
	int getWorldDepth();
	int getMovementSpeed();
	float getSpeedX();
	float getSpeedY();
	int getSceneYOffset();
	int getSceneZOffset();
	int getHeightOffset();
	WorldView getWorldView();
}
