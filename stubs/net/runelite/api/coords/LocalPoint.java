// Stand-in for the outside API (net.runelite.api.coords), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api.coords;

import net.runelite.api.Scene;
import net.runelite.api.WorldView;

/** A point in a world view's scene, in local units: 128 a tile, a tile's centre at 64. */
public final class LocalPoint {
	private final int x;
	private final int y;
	private final int worldView;

	public LocalPoint(int x, int y, int worldView) {
		this.x = x;
		this.y = y;
		this.worldView = worldView;
	}

	/** A point of a world view; null stands for the top-level one (-1). */
	public LocalPoint(int x, int y, WorldView worldView) {
		this(x, y, worldView == null ? -1 : worldView.getId());
	}

	/** The centre of a scene tile. */
	public static LocalPoint fromScene(int x, int y, Scene scene) {
		return new LocalPoint((x << 7) + 64, (y << 7) + 64, scene.getWorldViewId());
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWorldView() {
		return worldView;
	}

	public int getSceneX() {
		return x >> 7;
	}

	public int getSceneY() {
		return y >> 7;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof LocalPoint)) {
			return false;
		}
		LocalPoint p = (LocalPoint) o;
		return p.x == x && p.y == y && p.worldView == worldView;
	}

	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + worldView;
	}

	@Override
	public String toString() {
		return "LocalPoint(x=" + x + ", y=" + y + ", worldView=" + worldView + ")";
	}
}
