// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

import java.awt.Canvas;

public interface GameEngine {
	Canvas getCanvas();
	Thread getClientThread();
	boolean isClientThread();
	void resizeCanvas();
}
