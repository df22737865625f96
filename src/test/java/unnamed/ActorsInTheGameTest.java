package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.IntPredicate;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInHost;

/**
 * Actors, the menu and overlays from the README's start, with a content folder of two models (a
 * two-sided triangle, yellow and blue), the body kit 0 (the blue one its body model), the NPC
 * definition 5 (the yellow one) and two sequences whose frame lifts the models' labelled top vertex:
 * after the login the local player (its look from the stand-in's appearance block) and the NPC the
 * NPC update adds are drawn in the 3D view, each playing its idle sequence (the player its walk one
 * while it walks), the frames moving the drawn model,
 * and another account's player (bob, a socket client) put in it once off the local one's tile; a
 * right click on the NPC shows its option (the NPC picked as its model is
 * drawn under the pointer); a right click opens the menu, whose "Walk here" walks the player to the
 * tile under the pointer, and a minimap click walks it too (the route PathFinder finds, the walk
 * packet, the stand-in's steps, the per-cycle movement); a hit on the NPC (typed "::hit") draws its
 * hitsplat and health bar, kept its definition's time past its transition; bob's walk is seen; the
 * arrow keys turn the camera. The content holds no map square (RegionSceneTest loads one): the test paints a dark ground around the
 * player, so the view, whose camera follows the player, draws and picks.
 */
class ActorsInTheGameTest {
	/** Ground: a dark grey. */
	static final int GROUND = 20;
	/** The players' kit colour: a blue (the NPC's model is SceneRenderingTest.COLOR, a yellow). */
	static final int BLUE = 43 << 10 | 4 << 7 | 100;

	@Test
	void playersAndNpcsAreDrawnMenuedWalkedAndHit(@TempDir Path dir) throws Exception {
		Path content = dir.resolve("content");
		Files.createDirectories(content.resolve("11/3"));
		Files.createDirectories(content.resolve("11/9"));
		Files.createDirectories(content.resolve("11/33"));
		Files.createDirectories(content.resolve("14"));
		Files.write(content.resolve("14/0"), labelled(SceneRenderingTest.triangleModel(new int[][] { { 0, 1, 2 }, { 0, 2, 1 } })));
		Files.write(content.resolve("14/1"), labelled(SceneRenderingTest.model(new int[][] { { 0, 0, 0 }, { 100, 0, 0 }, { 0, -100, 0 } }, new int[][] { { 0, 1, 2 }, { 0, 2, 1 } }, BLUE)));
		// Kit 0: body part 0, body model 1 (blue). NPC 5: model 0, named "Gob", its first option "Talk", its
		// sequences (opcode 32) idle 7 and 16 others none.
		Files.write(content.resolve("11/3/0"), new byte[] { 1, 0, 2, 1, 0, 1, 0 });
		Files.write(content.resolve("11/9/5"), new byte[] { 1, 1, 0, 0, 2, 'G', 'o', 'b', 0, 10, 'T', 'a', 'l', 'k', 0, 32, 0, 7, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 0 });
		// Sequences 7 (the NPC's and the players' idle) and 8 (the players' walk): two frames of 5
		// cycles each, frames 0 and 1 of frame group 3 (archive 8) on skeleton 1 (archive 10), whose
		// one transform (type 1, a move) takes label 1: frame 0 leaves it, frame 1 lifts it 60 units.
		Files.createDirectories(content.resolve("8/3"));
		Files.write(content.resolve("8/3/0"), new byte[] { 0, 1, 1, 0 });
		Files.write(content.resolve("8/3/1"), new byte[] { 0, 1, 1, 2, 4 });
		Files.createDirectories(content.resolve("10"));
		Files.write(content.resolve("10/1"), new byte[] { 1, 1, 1, 1 });
		Files.createDirectories(content.resolve("11/12"));
		Files.write(content.resolve("11/12/7"), new byte[] { 1, 0, 2, 0, 5, 0, 5, 0, 0, 0, 1, 0, 3, 0, 3, 0 });
		Files.write(content.resolve("11/12/8"), new byte[] { 1, 0, 2, 0, 5, 0, 5, 0, 0, 0, 1, 0, 3, 0, 3, 0 });
		// Health bar 0 stays 500 cycles after its transition (opcode 5).
		Files.write(content.resolve("11/33/0"), new byte[] { 5, 1, (byte) 0xf4, 0 });
		// These properties must be set before StandInHost.main reads them. The players' sequences
		// are idle 7 and walk 8, with empty entries between.
		System.setProperty("standin.sequences", "7,,,8");
		System.setProperty("client.cachedir", dir.resolve("cache").toString());
		// The home points into the temp folder, so what the run writes there goes with it.
		System.setProperty("user.home", dir.toString());
		System.setProperty("standin.accounts", "alice:secret,bob:secret");
		System.setProperty("standin.cache", content.toString());
		System.setProperty("standin.npc", "5");
		StandInHost.main(new String[0]);
		client game = (client) BaseStore.gameClient;
		GameConnectionTest.await(() -> client.gameState * 1412765109 == 10, "the title screen");
		GameConnectionTest.logIn(game, "alice", "secret");
		GameConnectionTest.await(() -> Bounds.cachedBounds != null && Bounds.cachedBounds.appearance != null, "the local player's look");
		GameConnectionTest.await(() -> FileStore2.world.npcList.iterator().hasNext(), "the NPC");
		Player local = Bounds.cachedBounds;
		SocialTest.Bob bobClient = new SocialTest.Bob();
		Player[] bob = new Player[1];
		GameConnectionTest.await(() -> {
			for (Object player : FileStore2.world.players) {
				// Keeps whichever player is not the local one, so bob[0] stays set once found.
				bob[0] = player != local ? (Player) player : bob[0];
			}
			return bob[0] != null;
		}, "bob placed");
		FieldHolder npc = (FieldHolder) FileStore2.world.npcList.iterator().next();
		// Both stand: the NPC's definition's idle sequence and the local player's look's play, frame after frame.
		for (Actor2 actor : new Actor2[] { npc, local }) {
			// Frame 1 and then frame 0 again show the sequence both advances and loops.
			GameConnectionTest.await(() -> SequenceState.getSequenceIdOf(actor.movementSequence, 0) == 7 && actor.movementSequence.getFrame((byte) 0) == 1, "idle frame 1");
			GameConnectionTest.await(() -> actor.movementSequence.getFrame((byte) 0) == 0, "idle frame 0 again");
		}
		assertEquals("alice", local.name.rawText((byte) 0));
		assertEquals("Gob", npc.definition.name);
		// The NPC stands two tiles east of the local player, on the same row.
		assertEquals(local.pathX[0] + 2, npc.pathX[0]);
		assertEquals(local.pathY[0], npc.pathY[0]);

		// Tiles 24 to 71 on plane 0 get the dark paint, so bright model pixels stand out against
		// it.
		for (int x = 24; x < 72; x++) {
			for (int y = 24; y < 72; y++) {
				FileStore2.world.scene.getTiles()[0][x][y].setSceneTilePaint(new SceneTilePaintImpl(GROUND, GROUND, GROUND, GROUND, -1, 0, true));
			}
		}
		// The models are lit bright over the dark ground: both actors are in the view, the players blue.
		GameConnectionTest.await(() -> viewport(pixel -> (pixel >> 16) > 0x80) > 50 && viewport(pixel -> (pixel & 0xff) > 0x80 && (pixel >> 16) < 0x60) > 50, "the actors drawn");
		// Their idle frames move the drawn models' labelled vertex (the top, at y -100): frame 1 lifts it 60 units.
		GameConnectionTest.await(() -> ModelData2.sharedSequenceModel.vertexY[2] < -130, "the idle frame's lift drawn");

		// A right click on the NPC (the view's rightmost triangle, 2 tiles east of the player's):
		// its option and "Examine" over "Walk here"; the pointer off the menu closes it.
		GameConnectionTest.await(() -> {
			int[] on = npcPoint();
			if (on == null) {
				return false;
			}
			press(game, MouseEvent.MOUSE_MOVED, 0, on[0], on[1]);
			press(game, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3, on[0], on[1]);
			press(game, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3, on[0], on[1]);
			// More than two options means the NPC's options were added over "Walk here" and
			// "Cancel"; if the pointer missed, the await tries again.
			return client.menuOpen && client.menu.optionCount * 437518483 > 2;
		}, "the NPC's menu");
		int talk = java.util.Arrays.asList(client.menu.options).indexOf("Talk");
		assertEquals(9, client.menu.types[talk]);
		assertTrue(client.menu.targets[talk].endsWith("Gob"));
		// Moving the pointer to 10, 400, off the menu, closes it.
		press(game, MouseEvent.MOUSE_MOVED, 0, 10, 400);
		GameConnectionTest.await(() -> !client.menuOpen, "the NPC's menu closed");

		// A right click in the view: the menu, "Walk here" over "Cancel", drawn at the click.
		press(game, MouseEvent.MOUSE_MOVED, 0, 200, 200);
		// The pause lets the client see the pointer's move before the press, so the menu is built
		// for the tile under 200, 200.
		Thread.sleep(100);
		press(game, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3, 200, 200);
		press(game, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3, 200, 200);
		GameConnectionTest.await(() -> client.menuOpen, "the menu");
		// Index 0 (type 1006) is the bottom row, "Cancel"; index 1 (type 23) is "Walk here" on
		// top.
		assertEquals(2, client.menu.optionCount * 437518483);
		assertEquals(23, client.menu.types[1]);
		assertEquals(1006, client.menu.types[0]);
		assertEquals(200, client.menuY);
		// The menu's top-left pixel is in the canvas's 765-wide pixel array.
		GameConnectionTest.await(() -> ClientApplet.renderer.pixels[client.menuY * 765 + client.menuX] == 0x505050, "the menu drawn");
		Scene scene = FileStore2.world.scene;
		int tileX = scene.menuSelectedX;
		int tileY = scene.menuSelectedY;
		assertTrue(tileX >= 0 && (tileX != local.pathX[0] || tileY != local.pathY[0]), "a tile under the pointer");

		// "Walk here" (the top row): the walk packet for the route's end, the steps back, the player there.
		GameConnectionTest.click(game, client.menuX + 2, client.menuY + client.MENU_TITLE + 4);
		GameConnectionTest.await(() -> !client.menuOpen, "the menu closed");
		GameConnectionTest.await(() -> SequenceState.getSequenceIdOf(local.movementSequence, 0) == 8, "the walk sequence");
		// A tile's centre is its index times 128 plus 64; tile 50 is at 6464.
		GameConnectionTest.await(() -> local.x * 303437413 == tileX * 128 + 64 && local.y * -1160761169 == tileY * 128 + 64, "the player on the tile");
		assertTrue(StandInHost.gameServer.getReceived().contains("alice: 17 18"), "the walk packet");
		// bob, placed on the start tile (which the local player, put in the scene first, held), is put in it now
		GameConnectionTest.await(() -> bob[0].lastCycle != 0, "bob in the scene");
		// bob walks (his walk packet: modifier, x and y) two tiles north: alice's client sees him go there.
		int bobY = bob[0].pathY[0];
		// The coordinates go high byte first: 1632 >> 8 is 6 and (byte) 1632 is 96, and 6 * 256 +
		// 96 is 1632 again.
		bobClient.send(17, new byte[] { 0, 1632 >> 8, (byte) 1632, 1634 >> 8, (byte) 1634 });
		GameConnectionTest.await(() -> bob[0].pathY[0] == bobY + 2 && bob[0].y * -1160761169 == (bobY + 2) * 128 + 64, "bob walked");

		// The minimap: 20 pixels right of its centre are 5 tiles east at its zoom.
		GameConnectionTest.click(game, 550 + 76 + 20, 4 + 76);
		GameConnectionTest.await(() -> local.x * 303437413 == (tileX + 5) * 128 + 64 && local.y * -1160761169 == tileY * 128 + 64, "the player 5 tiles east");
		// Orientation runs over 2048 per turn; 1536 faces east.
		GameConnectionTest.await(() -> (local.movementOrientation * -586567781 & 2047) == 1536, "the player drawn facing east");

		// "::hit 7 100": the NPC's hitsplat, then its health bar, part full, over it still once its
		// 50 cycles' transition has ended (the server's update comes within 30 cycles). A number too long
		// for an int before it is refused, and the server still reads the session.
		int typed = client.cycle * -1422845267;
		// The first command's number does not fit an int; it must be refused without ending the
		// session, or the second command's hitsplat never comes.
		GameConnectionTest.type(game, "::hit 99999999999 1\n::hit 7 100\n");
		GameConnectionTest.await(() -> viewport(pixel -> pixel == 0xc00000) > 0, "the hitsplat");
		// 120 cycles past the typing covers the server's update (within 30) plus the 50-cycle
		// transition, so the bar is seen after it and well inside its 500 cycles.
		GameConnectionTest.await(() -> client.cycle * -1422845267 > typed + 120 && viewport(pixel -> pixel == WorldOverlay.BAR_FULL) > 0
				&& viewport(pixel -> pixel == WorldOverlay.BAR_EMPTY) > 0, "the health bar after its transition");
		assertEquals(7, npc.hitValues[0]);

		// Right and up held (the canvas's key events): the view is drawn turned (its yaw through 0) and
		// raised, as the host reads it, the minimap turned with it; let go, the camera stays.
		for (int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED }) {
			for (int key : new int[] { KeyEvent.VK_RIGHT, KeyEvent.VK_UP }) {
				game.canvas.dispatchEvent(new KeyEvent(game.canvas, id, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED));
			}
			// The yaw between 1024 and 1800 means it turned through 0; a pitch over 250 means
			// raised.
			GameConnectionTest.await(() -> game.getCameraYaw() > 1024 && game.getCameraYaw() < 1800 && game.getCameraPitch() > 250, "the camera turned");
		}
		Thread.sleep(200);
		// The map angle, read twice 200 ms apart, is unchanged and equal to the yaw, so the camera
		// stopped when the keys were let go.
		int angle = game.getMapAngle();
		Thread.sleep(200);
		assertEquals(angle, game.getMapAngle());
		assertEquals(angle, game.getCameraYaw());
		game.stop();
		game.destroy();
	}

	/** A point inside the view's rightmost bright triangle (the middle of its right end), or null. */
	static int[] npcPoint() {
		int[] pixels = ClientApplet.renderer.pixels;
		int right = 0;
		int[] sum = new int[3];
		for (int pass = 0; pass < 2; pass++) {
			// Scans rows 4 to 337, the view's rows.
			for (int i = 4 * 765; i < 338 * 765; i++) {
				int x = i % 765;
				// Pass 0 finds the rightmost bright column inside the view.
				if (x >= 4 && x < 516 && (pixels[i] >> 16) > 0x80 && pass == 0) {
					right = Math.max(right, x);
				} else if (x > right - 10 && x <= right && (pixels[i] >> 16) > 0x80 && pass == 1) {
					sum[0] += x;
					sum[1] += i / 765;
					sum[2]++;
				}
			}
		}
		// No bright pixel found gives null, which makes the caller's await try again.
		return sum[2] == 0 ? null : new int[] { sum[0] / sum[2], sum[1] / sum[2] };
	}

	/** The model with the vertex labels 0, 0, 1 (its third vertex, the top, under label 1). */
	static byte[] labelled(byte[] model) {
		byte[] out = new byte[model.length + 3];
		// The model's first five bytes stay; labels 0, 0, 1 go in at 5, 6 and 7, and the rest
		// follows three places on.
		System.arraycopy(model, 0, out, 0, 3 + 2);
		out[3 + 2 + 2] = 1;
		System.arraycopy(model, 5, out, 8, model.length - 5);
		out[out.length - 9] = 1;
		return out;
	}

	/** The pixels of the 3D view (at 4, 4, 512 by 334) in the last frame that pass the test. */
	static int viewport(IntPredicate test) {
		int[] pixels = ClientApplet.renderer.pixels;
		int count = 0;
		// The view is 512 by 334 at 4, 4; the rows are 765 pixels wide.
		for (int y = 4; y < 338; y++) {
			for (int x = 4; x < 516; x++) {
				if (test.test(pixels[y * 765 + x])) {
					count++;
				}
			}
		}
		return count;
	}

	static void press(client game, int id, int button, int x, int y) {
		// AWT maps META_DOWN_MASK to the right button, so a BUTTON3 press also reads as a right
		// click by its modifiers.
		game.canvas.dispatchEvent(new MouseEvent(game.canvas, id, System.currentTimeMillis(), button == MouseEvent.BUTTON3 ? InputEvent.META_DOWN_MASK : 0, x, y, 1, false, button));
	}
}
