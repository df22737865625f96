// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.hooks.Callbacks;

/**
 * The game client as its host sees it; the tree's main class implements it. Only what the helpers of
 * this API (Perspective, WorldPoint) and the stand-in host (standin.StandInCallbacks) read, and the host's
 * callbacks, are declared.
 */
public interface Client extends GameEngine {
	/** Where the client posts its events; never null once the program has started. */
	Callbacks getCallbacks();

	WorldView getTopLevelWorldView();

	/** The game state (0 loading, 10 title, 20 logging in, 30 logged in, ...) and the local player (null while none). */
	int getGameState();
	Player getLocalPlayer();

	/** The camera in local units (128 a tile) and its angles (2048 a turn). */
	int getCameraX();
	int getCameraY();
	int getCameraZ();
	int getCameraPitch();
	int getCameraYaw();

	/** The 3D view's zoom: projected x = x * scale / depth. */
	int getScale();

	int getViewportXOffset();
	int getViewportYOffset();
	int getViewportWidth();
	int getViewportHeight();

	/** The minimap: where the local player stands, its rotation (2048 a turn), its zoom in pixels a tile and its centre on the canvas. */
	LocalPoint getLocalPlayerLocation();
	int getMapAngle();
	double getMinimapZoom();
	Point getMinimapCenter();
}
