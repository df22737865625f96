// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import net.runelite.api.coords.LocalPoint;

/**
 * Projection of local coordinates (128 units a tile, heights negative upwards) onto the canvas and
 * the minimap, with 2048-step sine and cosine tables in 16.16 fixed point.
 */
public final class Perspective {
	public static final double UNIT = Math.PI / 1024d;
	public static final int[] SINE = new int[2048];
	public static final int[] COSINE = new int[2048];
	/** Local coordinates farther than this from the player (squared, in minimap units of 32) are off the minimap. */
	private static final int MINIMAP_RANGE = 6400;

	static {
		for (int i = 0; i < 2048; ++i) {
			SINE[i] = (int) (65536.0D * Math.sin(i * UNIT));
			COSINE[i] = (int) (65536.0D * Math.cos(i * UNIT));
		}
	}

	private Perspective() {
	}

	/** Projects a point of the scene; null when it lies outside the scene or behind the camera. */
	public static Point localToCanvas(Client client, int x, int y, int z) {
		if (x < 128 || y < 128 || x > 13056 || y > 13056) {
			return null;
		}
		x -= client.getCameraX();
		y -= client.getCameraY();
		z -= client.getCameraZ();
		int pitch = client.getCameraPitch() & 2047;
		int yaw = client.getCameraYaw() & 2047;
		int pitchSin = SINE[pitch];
		int pitchCos = COSINE[pitch];
		int yawSin = SINE[yaw];
		int yawCos = COSINE[yaw];
		int x1 = x * yawCos + y * yawSin >> 16;
		int y1 = y * yawCos - x * yawSin >> 16;
		int y2 = z * pitchCos - y1 * pitchSin >> 16;
		int depth = y1 * pitchCos + z * pitchSin >> 16;
		if (depth < 50) {
			return null;
		}
		int scale = client.getScale();
		int canvasX = client.getViewportWidth() / 2 + x1 * scale / depth;
		int canvasY = client.getViewportHeight() / 2 + y2 * scale / depth;
		return new Point(canvasX + client.getViewportXOffset(), canvasY + client.getViewportYOffset());
	}

	/** Projects a local point standing on the ground of a plane, raised by zOffset. */
	public static Point localToCanvas(Client client, LocalPoint point, int plane, int zOffset) {
		int height = getTileHeight(client, point.getX(), point.getY(), plane);
		return localToCanvas(client, point.getX(), point.getY(), height - zOffset);
	}

	/**
	 * The ground height at a local point, between the heights of the tile's four corners; a bridge
	 * tile (setting bit 2 on plane 1) takes its height from the plane above.
	 */
	public static int getTileHeight(Client client, int localX, int localY, int plane) {
		WorldView view = client.getTopLevelWorldView();
		int sceneX = localX >> 7;
		int sceneY = localY >> 7;
		if (sceneX < 0 || sceneY < 0 || sceneX >= view.getSizeX() - 1 || sceneY >= view.getSizeY() - 1) {
			return 0;
		}
		int level = plane;
		if (plane < 3 && (view.getTileSettings()[1][sceneX][sceneY] & 2) == 2) {
			level = plane + 1;
		}
		int[][] heights = view.getTileHeights()[level];
		int fx = localX & 127;
		int fy = localY & 127;
		int south = fx * heights[sceneX + 1][sceneY] + (128 - fx) * heights[sceneX][sceneY] >> 7;
		int north = fx * heights[sceneX + 1][sceneY + 1] + (128 - fx) * heights[sceneX][sceneY + 1] >> 7;
		return (128 - fy) * south + fy * north >> 7;
	}

	/** The point on the minimap for a local point near the player; null when it is out of the minimap's range. */
	public static Point localToMinimap(Client client, LocalPoint point) {
		LocalPoint player = client.getLocalPlayerLocation();
		if (player == null) {
			return null;
		}
		int dx = point.getX() / 32 - player.getX() / 32;
		int dy = point.getY() / 32 - player.getY() / 32;
		if (dx * dx + dy * dy >= MINIMAP_RANGE) {
			return null;
		}
		// local units to minimap pixels, then turned by the map's angle; north is up, so y flips
		double zoom = client.getMinimapZoom() / 4.0D;
		int rx = (int) (dx * zoom);
		int ry = (int) (-dy * zoom);
		int angle = client.getMapAngle() & 2047;
		int sin = SINE[angle];
		int cos = COSINE[angle];
		int px = cos * rx - sin * ry >> 16;
		int py = sin * rx + cos * ry >> 16;
		Point centre = client.getMinimapCenter();
		return new Point(centre.getX() + px, centre.getY() + py);
	}

	/** Where text is drawn centred above a local point on the current plane. */
	public static Point getCanvasTextLocation(Client client, Graphics2D graphics, LocalPoint point, String text, int zOffset) {
		if (text == null) {
			return null;
		}
		Point p = localToCanvas(client, point, client.getTopLevelWorldView().getPlane(), zOffset);
		if (p == null) {
			return null;
		}
		FontMetrics metrics = graphics.getFontMetrics();
		return new Point(p.getX() - metrics.stringWidth(text) / 2, p.getY());
	}

	/** The outline on the canvas of sizeX by sizeY tiles centred on a local point; null when a corner is not visible. */
	public static Polygon getCanvasTileAreaPoly(Client client, LocalPoint point, int sizeX, int sizeY, int plane, int zOffset) {
		int halfX = sizeX * 128 / 2;
		int halfY = sizeY * 128 / 2;
		int[][] corners = {
			{point.getX() - halfX, point.getY() - halfY},
			{point.getX() + halfX, point.getY() - halfY},
			{point.getX() + halfX, point.getY() + halfY},
			{point.getX() - halfX, point.getY() + halfY}};
		Polygon poly = new Polygon();
		for (int[] c : corners) {
			int height = getTileHeight(client, c[0], c[1], plane) - zOffset;
			Point p = localToCanvas(client, c[0], c[1], height);
			if (p == null) {
				return null;
			}
			poly.addPoint(p.getX(), p.getY());
		}
		return poly;
	}

	/**
	 * The click area of a model standing at local x, y and height z: the convex hull on the canvas
	 * of its box, one tile wide and the model's height tall, turned by its orientation (2048 a turn).
	 * Null when no corner is visible.
	 */
	public static Shape getClickbox(Client client, Model model, int orientation, int x, int y, int z) {
		if (model == null) {
			return null;
		}
		// This stub boxes every model as one tile wide and the model's height tall, unlike
		// RuneLite, which builds the clickbox from the model's own bounds and vertices.
		int sin = SINE[orientation & 2047];
		int cos = COSINE[orientation & 2047];
		int top = z - model.getModelHeight();
		int count = 0;
		int[] xs = new int[8];
		int[] ys = new int[8];
		for (int corner = 0; corner < 8; ++corner) {
			int cx = (corner & 1) == 0 ? -64 : 64;
			int cy = (corner & 2) == 0 ? -64 : 64;
			int rx = x + (cx * cos + cy * sin >> 16);
			int ry = y + (cy * cos - cx * sin >> 16);
			Point p = localToCanvas(client, rx, ry, (corner & 4) == 0 ? z : top);
			if (p != null) {
				xs[count] = p.getX();
				ys[count] = p.getY();
				++count;
			}
		}
		return count == 0 ? null : convexHull(xs, ys, count);
	}

	/** Gift wrapping over at most a few points. */
	private static Polygon convexHull(int[] xs, int[] ys, int count) {
		Polygon hull = new Polygon();
		int start = 0;
		for (int i = 1; i < count; ++i) {
			if (xs[i] < xs[start] || xs[i] == xs[start] && ys[i] < ys[start]) {
				start = i;
			}
		}
		int current = start;
		do {
			hull.addPoint(xs[current], ys[current]);
			int next = (current + 1) % count;
			for (int i = 0; i < count; ++i) {
				long cross = (long) (xs[next] - xs[current]) * (ys[i] - ys[current]) - (long) (ys[next] - ys[current]) * (xs[i] - xs[current]);
				if (cross < 0 || cross == 0 && distance(xs, ys, current, i) > distance(xs, ys, current, next)) {
					next = i;
				}
			}
			current = next;
		} while (current != start && hull.npoints <= count);
		return hull;
	}

	private static long distance(int[] xs, int[] ys, int a, int b) {
		long dx = xs[a] - xs[b];
		long dy = ys[a] - ys[b];
		return dx * dx + dy * dy;
	}
}
