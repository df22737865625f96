// Stand-in for the outside API (net.runelite.api.coords), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api.coords;

import net.runelite.api.Client;
import net.runelite.api.Scene;

/** A tile of the world: the scene's base plus the scene tile. */
public final class WorldPoint {
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane) {
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	/** A scene tile of the client's top-level world view. */
	public static WorldPoint fromScene(Client client, int x, int y, int plane) {
		return new WorldPoint(x + client.getTopLevelWorldView().getBaseX(), y + client.getTopLevelWorldView().getBaseY(), plane);
	}

	public static WorldPoint fromScene(Scene scene, int x, int y, int plane) {
		return new WorldPoint(x + scene.getBaseX(), y + scene.getBaseY(), plane);
	}

	/** The tile holding a local point of the client's top-level world view. */
	public static WorldPoint fromLocal(Client client, int x, int y, int plane) {
		return fromScene(client, x >>> 7, y >>> 7, plane);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getPlane() {
		return plane;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof WorldPoint)) {
			return false;
		}
		WorldPoint p = (WorldPoint) o;
		return p.x == x && p.y == y && p.plane == plane;
	}

	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + plane;
	}

	@Override
	public String toString() {
		return "WorldPoint(x=" + x + ", y=" + y + ", plane=" + plane + ")";
	}
}
