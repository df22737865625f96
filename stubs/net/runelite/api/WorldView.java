// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

public interface WorldView {
	int getId();
	boolean isTopLevel();
	boolean isInstance();
	int getPlane();
	int getBaseX();
	int getBaseY();
	int getSizeX();
	int getSizeY();
	int[][][] getTileHeights();
	byte[][][] getTileSettings();
	int[][][] getInstanceTemplateChunks();
	int[] getMapRegions();
	Scene getScene();
	CollisionData[] getCollisionMaps();
	IndexedObjectSet<? extends Player> players();
	IndexedObjectSet<? extends NPC> npcs();
	IndexedObjectSet<? extends WorldEntity> worldEntities();
	Deque<GraphicsObject> getGraphicsObjects();
	Tile getSelectedSceneTile();
	Projectile createProjectile(int projectileId, int plane, int startX, int startY, int startZ, int startCycle, int endCycle,
		int slope, int startHeight, int endHeight, Actor target, int targetX, int targetY);
}
