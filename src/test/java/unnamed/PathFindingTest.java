package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Click to walk: the route search's rules past the open map the start test walks
 * (ActorsInTheGameTest): around a wall, to the nearest tile of an enclosed goal, and room for a
 * two-tile mover, with the goal set up the way the client sets it (CharClass.resetScratchState on
 * client.goalCheck).
 */
class PathFindingTest {

	private static int[][] route(int startX, int startY, int size, int goalX, int goalY, CollisionMap map, boolean fallback) {
		PathFinder finder = new PathFinder();
		finder.initBuffers();
		GoalCheck goal = CharClass.resetScratchState(goalX, goalY, 0);
		// Room for 25 turn points.
		int[] xs = new int[25];
		int[] ys = new int[25];
		int count = finder.findPath(startX, startY, size, goal, map, fallback, xs, ys, 0);
		// Math.max keeps a -1 result as a one-row array holding only the count.
		int[][] result = new int[Math.max(count, 0) + 1][];
		result[0] = new int[] {count};
		for (int i = 0; i < count; i++) {
			result[i + 1] = new int[] {xs[i], ys[i]};
		}
		return result;
	}

	@Test
	void goesAroundAWallAndNeverThroughIt() {
		CollisionMap map = new CollisionMap(104, 104, false);
		// A wall of objects across x = 45 from y = 30 to y = 50.
		map.markArea(45, 30, 1, 21, 0, true, (byte) 0);
		int[][] path = route(40, 40, 1, 50, 40, map, false);
		int count = path[0][0];
		assertTrue(count >= 2, "a detour needs turn points");
		assertArrayEquals(new int[] {50, 40}, path[count]);
		// Walk the turn points tile by tile: no step may stand on the wall.
		int x = 40;
		int y = 40;
		for (int i = 1; i <= count; i++) {
			while (x != path[i][0] || y != path[i][1]) {
				// signum moves one tile at a time, diagonally where both differ, so every tile
				// between turn points is checked.
				x += Integer.signum(path[i][0] - x);
				y += Integer.signum(path[i][1] - y);
				assertTrue(!(x == 45 && y >= 30 && y <= 50), "stepped on the wall at " + x + "," + y);
			}
		}
	}

	@Test
	void anEnclosedGoalFailsOrFallsBackToTheNearestReachedTile() {
		CollisionMap map = new CollisionMap(104, 104, false);
		// Fence the goal tile (60, 60) in on all sides.
		map.markArea(58, 58, 5, 1, 0, true, (byte) 0);
		map.markArea(58, 62, 5, 1, 0, true, (byte) 0);
		map.markArea(58, 59, 1, 3, 0, true, (byte) 0);
		map.markArea(62, 59, 1, 3, 0, true, (byte) 0);
		assertEquals(-1, route(50, 60, 1, 60, 60, map, false)[0][0]);

		int[][] path = route(50, 60, 1, 60, 60, map, true);
		int count = path[0][0];
		assertTrue(count >= 1);
		// The walk ends next to the fence on the near side, the closest reachable tile.
		assertArrayEquals(new int[] {57, 60}, path[count]);
	}

	@Test
	void aTwoTileMoverNeedsRoomForItsWholeFootprint() {
		CollisionMap map = new CollisionMap(104, 104, false);
		// A one-tile gap in a wall across y = 45: wide enough for one tile, not for two.
		map.markArea(30, 45, 10, 1, 0, true, (byte) 0);
		map.markArea(41, 45, 10, 1, 0, true, (byte) 0);
		int[][] single = route(40, 40, 1, 40, 50, map, false);
		assertEquals(1, single[0][0], "a one-tile mover walks straight through the gap");
		int[][] wide = route(40, 40, 2, 40, 50, map, false);
		// -1, or a detour with more than one turn point.
		assertTrue(wide[0][0] == -1 || wide[0][0] > 1, "a two-tile mover cannot pass the gap straight");
	}
}
