package unnamed;

/**
 * Which planes of the scene are drawn while the camera follows the player: all of them (3), or
 * only up to the player's plane when a roof (tile setting bit 4) is over the player or stands
 * between the camera and the player, so the roof does not hide the player.
 */
public class PlaneSelector {
	/** Tile setting bit of a roofed tile. */
	static final int ROOF = 4;

	static int getPlane(int guard) {
		WorldViewImpl world = FileStore2.world;
		int plane = world.plane * -71765503;
		// With the roof setting on, the answer is the world's plane, whatever is overhead.
		if (ItemDefinition.isSettingOn(Dispatcher.roofSetting)) {
			return plane;
		}
		Player player = Bounds.cachedBounds;
		if (player == null) {
			// With no local player there is nothing for a roof to hide, so all planes are drawn.
			return 3;
		}
		int playerX = player.x * 303437413 >> 7;
		int playerY = player.y * -1160761169 >> 7;
		if (playerX < 0 || playerY < 0 || playerX >= world.sizeX * 688942373 || playerY >= world.sizeY * 1737912357) {
			// A player outside the scene grid cannot be looked up in tileSettings.
			return plane;
		}
		int top = 3;
		if (roofed(world, plane, playerX, playerY)) {
			top = plane;
		}
		// A camera looking down steeply sees past roofs between it and the player.
		if (RecyclePool.cameraPitch * -2105622257 < 310) {
			int cameraX = HealthBarDefinition.cycleCounter * -915910047 >> 7;
			int cameraY = ClientConfig.originX * -525624951 >> 7;
			int steps = Math.max(Math.abs(playerX - cameraX), Math.abs(playerY - cameraY));
			for (int i = 0; i <= steps; i++) {
				// The loop steps along the longer axis, so every tile on the camera-to-player line
				// is visited. When steps is 0, camera and player share a tile and the division is
				// avoided.
				int x = steps == 0 ? cameraX : cameraX + (playerX - cameraX) * i / steps;
				int y = steps == 0 ? cameraY : cameraY + (playerY - cameraY) * i / steps;
				// Tiles of the line that fall outside the scene are skipped rather than indexed.
				if (x >= 0 && y >= 0 && x < world.sizeX * 688942373 && y < world.sizeY * 1737912357 && roofed(world, plane, x, y)) {
					top = plane;
					break;
				}
			}
		}
		return top;
	}

	static boolean roofed(WorldViewImpl world, int plane, int x, int y) {
		// With no tile settings loaded, no tile counts as roofed.
		return world.tileSettings != null && (world.tileSettings[plane][x][y] & ROOF) != 0;
	}
}
