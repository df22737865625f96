package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Models decoded, lit and drawn by the software rasterizer; the scene drawn and picked. */
class SceneRenderingTest {
	static final int W = 200;
	static final int H = 150;
	/** A packed HSL colour: hue 10, saturation 4, lightness 100. */
	static final int COLOR = 10 << 10 | 4 << 7 | 100;

	/**
	 * Values from -64 to 63 take one byte, stored plus 64 (0 to 127, top bit clear). Other values
	 * take two bytes of value + 49152 (top bit set), which only fits for -16384 to 16383. Example:
	 * 100 becomes 49252, written as 0xC0 0x64.
	 */
	static void smart(ByteArrayOutputStream out, int value) {
		if (value >= -64 && value < 64) {
			out.write(value + 64);
		} else {
			out.write(value + 49152 >> 8);
			out.write(value + 49152);
		}
	}

	/**
	 * Big-endian; write keeps the low 8 bits of each byte written.
	 */
	static void u16(ByteArrayOutputStream out, int value) {
		out.write(value >> 8);
		out.write(value);
	}

	/**
	 * A model in the footer-of-18-bytes format: vertices (0,0,0), (100,0,0), (0,-100,0) (100 up)
	 * and the given faces (strip type 1 each, absolute corners).
	 */
	static byte[] triangleModel(int[][] faces) {
		return model(new int[][] { { 0, 0, 0 }, { 100, 0, 0 }, { 0, -100, 0 } }, faces, COLOR);
	}

	/**
	 * A model in that format: vertices as deltas (a flags byte each for the axes that change), faces
	 * of absolute corners, one colour.
	 */
	static byte[] model(int[][] vertices, int[][] faces, int color) {
		ByteArrayOutputStream flags = new ByteArrayOutputStream();
		ByteArrayOutputStream[] axes = {new ByteArrayOutputStream(), new ByteArrayOutputStream(), new ByteArrayOutputStream()};
		// Starts at 0, so the first vertex is a delta from the origin.
		int[] last = new int[3];
		for (int[] vertex : vertices) {
			int flag = 0;
			for (int axis = 0; axis < 3; axis++) {
				// An axis that is unchanged gets neither a flag bit nor a delta. The 7000-vertex
				// model thus adds just a zero flag byte per repeated vertex.
				if (vertex[axis] != last[axis]) {
					flag |= 1 << axis;
					smart(axes[axis], vertex[axis] - last[axis]);
					last[axis] = vertex[axis];
				}
			}
			flags.write(flag);
		}
		ByteArrayOutputStream types = new ByteArrayOutputStream();
		ByteArrayOutputStream indices = new ByteArrayOutputStream();
		ByteArrayOutputStream colors = new ByteArrayOutputStream();
		int running = 0;
		for (int[] face : faces) {
			types.write(1);
			// Corners are deltas: the first from the last corner of the previous face. For {0, 1,
			// 2} the deltas are 0, 1, 1, written as 64, 65, 65.
			smart(indices, face[0] - running);
			smart(indices, face[1] - face[0]);
			smart(indices, face[2] - face[1]);
			running = face[2];
			u16(colors, color);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Section order the decoder expects: flags, face types, indices, colours, then the x, y
		// and z deltas.
		for (ByteArrayOutputStream part : new ByteArrayOutputStream[] {flags, types, indices, colors, axes[0], axes[1], axes[2]}) {
			out.writeBytes(part.toByteArray());
		}
		// Footer: counts (2 + 2), six zero bytes, four section sizes (8), 18 bytes in all.
		u16(out, vertices.length);
		u16(out, faces.length);
		out.writeBytes(new byte[6]);
		for (ByteArrayOutputStream part : new ByteArrayOutputStream[] {axes[0], axes[1], axes[2], indices}) {
			u16(out, part.size());
		}
		return out.toByteArray();
	}

	static int[] target() {
		int[] pixels = new int[W * H];
		// Later draws write into this zero-filled array, so any non-zero pixel was drawn.
		Rasterizer2.setRaster(pixels, W, H, null);
		return pixels;
	}

	static int drawn(int[] pixels) {
		int count = 0;
		for (int pixel : pixels) {
			if (pixel != 0) {
				count++;
			}
		}
		return count;
	}

	@Test
	@Timeout(value = 10, unit = TimeUnit.SECONDS)
	void modelIsDecodedLitAndDrawnFacingTheCamera() {
		Model2 model = new Model2(triangleModel(new int[][] { { 0, 1, 2 } }));
		assertEquals(3, model.vertexCount);
		assertEquals(1, model.faceCount);
		assertEquals(100.0F, model.vertexX[1]);
		assertEquals(-100.0F, model.vertexY[2]);
		assertEquals(2, model.faceVertexC[0]);

		// Lighting: the face's normal points along z, so its corners get colours of the face's hue.
		ModelData2 lit = model.light();
		// Shifting right by 7 drops the 7 lightness bits, leaving hue and saturation.
		assertEquals(COLOR >> 7, lit.faceColors1[0] >> 7, "hue and saturation kept, lightness lit");
		assertTrue(lit.faceColors3[0] >= 0, "a smooth face keeps three colours");

		// In front of the camera one way round the triangle is drawn, turned around it is culled.
		int[] pixels = target();
		ModelData2.draw(lit, 0, 0, 0, 0, -50, -50, 500);
		int front = drawn(pixels);
		pixels = target();
		ModelData2.draw(lit, 0, 1024, 0, 0, 50, -50, 500);
		int back = drawn(pixels);
		// Exclusive or: exactly one of the two placements may draw anything.
		assertTrue(front > 0 ^ back > 0, "exactly one side of a one-sided face is drawn: " + front + " / " + back);

		// Behind the camera nothing is drawn.
		pixels = target();
		ModelData2.draw(lit, 0, 0, 0, 0, -50, -50, -500);
		ModelData2.draw(lit, 0, 1024, 0, 0, 50, -50, -500);
		assertEquals(0, drawn(pixels));
	}

	@Test
	@Timeout(value = 10, unit = TimeUnit.SECONDS)
	void aModelOfMoreThan6500VerticesIsDrawn() {
		// Only vertices 0, 1 and 2 are used by the face; the rest only raise the count above 6500.
		int[][] vertices = new int[7000][];
		vertices[0] = new int[] { 0, 0, 0 };
		vertices[1] = new int[] { 100, 0, 0 };
		for (int v = 2; v < vertices.length; v++) {
			vertices[v] = new int[] { 0, -100, 0 };
		}
		ModelData2 lit = new Model2(model(vertices, new int[][] { { 0, 1, 2 } }, COLOR)).light();
		int[] pixels = target();
		ModelData2.draw(lit, 0, 0, 0, 0, -50, -50, 500);
		int front = drawn(pixels);
		pixels = target();
		ModelData2.draw(lit, 0, 1024, 0, 0, 50, -50, 500);
		assertTrue(front + drawn(pixels) > 0, "the face is drawn");
	}

	@Test
	@Timeout(value = 10, unit = TimeUnit.SECONDS)
	void sceneDrawsItsTilesAndPicksTheOneUnderTheMouse() {
		int size = 16;
		int[][][] heights = new int[1][size + 1][size + 1];
		Scene scene = new Scene(-1, 1, size, size, 10, Toggle.ENABLED, heights);
		SceneTilePaintImpl paint = new SceneTilePaintImpl(COLOR, COLOR, COLOR, COLOR, -1, 0x808080, true);
		scene.getTiles()[0][5][5].setSceneTilePaint(paint);

		int[] pixels = target();
		// Camera 500 above the ground and 500 before tile (5, 5), looking down at 45 degrees.
		int cameraX = 5 * 128 + 64;
		// The camera is at x 704 and z 204, 500 short of the tile centre in z.
		int cameraZ = 5 * 128 + 64 - 500;
		// The mouse (relative to the viewport) a little above the centre, off the tile's diagonal.
		scene.setMouseTarget(0, W / 2 - ClipBounds.left, H / 2 - 15 - ClipBounds.top);
		// The mouse target is relative to the viewport, so the clip bounds' left and top are taken
		// off the view's pixel position.
		Scene.draw(scene, cameraX, -500, cameraZ, 256, 0, 0, cameraX, cameraZ + 500, false);
		int count = drawn(pixels);
		assertTrue(count > 0, "the painted tile is drawn");
		assertTrue(pixels[H / 2 * W + W / 2] != 0, "it lies at the centre of the view");
		assertEquals(5, scene.pickedTileX);
		assertEquals(5, scene.pickedTileY);
		// The tile picked during the draw becomes the selected one only when the frame is
		// finished.
		Scene.finishFrame(scene);
		assertEquals(5, scene.selectedX);
		assertEquals(5, scene.selectedY);

		// An entity put on the tile for one frame is drawn over it, takes its model's height, and
		// is gone from the tile once the frame ends.
		ModelData2 lit = new Model2(triangleModel(new int[][] { { 0, 1, 2 }, { 0, 2, 1 } })).light();
		// Wound both ways, one of the two faces always faces the camera.
		ModelBase entity = new ModelBase() {
			@Override
			protected ModelData2 findModelData(int key) {
				return lit;
			}
		};
		int slot = scene.pack(0, 5, 5) * Scene.OBJECTS_PER_TILE;
		assertTrue(scene.addEntity(0, 5 * 128 + 64, 5 * 128 + 64, 0, 60, entity, 0, -1L, false));
		pixels = target();
		Scene.draw(scene, cameraX, -500, cameraZ, 256, 0, 0, cameraX, cameraZ + 500, false);
		assertTrue(drawn(pixels) > count, "the entity adds to what is drawn");
		// The model's top vertex is at y -100, so its height is 100.
		assertEquals(100, entity.getModelHeight());
		Scene.finishFrame(scene);
		assertEquals(null, scene.gameObjects[slot]);

		// Walking onto the far tile (5, 6), reached first, it is drawn after the ground of its
		// near tile too: the frame is the one of it standing (turned the same way).
		scene.getTiles()[0][5][6].setSceneTilePaint(paint);
		// Frames drawn standing and walking must match pixel for pixel.
		int[][] frames = new int[2][];
		for (int walking = 0; walking < 2; walking++) {
			assertTrue(scene.addEntity(0, 5 * 128 + 64, 5 * 128 + 64, 0, 60, entity, 1024, -1L, walking == 1));
			frames[walking] = target();
			Scene.draw(scene, cameraX, -500, cameraZ, 256, 0, 0, cameraX, cameraZ + 500, false);
			Scene.finishFrame(scene);
		}
		assertTrue(java.util.Arrays.equals(frames[0], frames[1]), "no ground covers the walking entity");

		// The same camera turned away (yaw 1024) draws nothing and picks nothing.
		pixels = target();
		scene.setMouseTarget(0, W / 2, H / 2);
		Scene.draw(scene, cameraX, -500, cameraZ, 256, 1024, 0, cameraX, cameraZ + 500, false);
		assertEquals(0, drawn(pixels));
		assertEquals(-1, scene.pickedTileX);
	}

	@Test
	void entitiesCoverTheTilesOfTheirExtentAndAFullTileRefusesThem() {
		Scene scene = new Scene(-1, 1, 16, 16, 10, Toggle.ENABLED, new int[1][17][17]);
		ModelBase entity = new ModelBase() {
		};
		int centre = 5 * 128 + 64;
		// Standing, it covers its own tile; walking south-ish (orientation 1024) one tile more.
		assertTrue(scene.addEntity(0, centre, centre, 0, 60, entity, 1024, 1L, false));
		// Tile (5, 5) is packed into a slot base; each tile has OBJECTS_PER_TILE consecutive
		// slots.
		assertTrue(scene.gameObjects[scene.pack(0, 5, 5) * Scene.OBJECTS_PER_TILE] != null);
		assertEquals(null, scene.gameObjects[scene.pack(0, 5, 6) * Scene.OBJECTS_PER_TILE]);
		Scene.finishFrame(scene);
		assertTrue(scene.addEntity(0, centre, centre, 0, 60, entity, 1024, 1L, true));
		assertTrue(scene.gameObjects[scene.pack(0, 5, 6) * Scene.OBJECTS_PER_TILE] != null);
		Scene.finishFrame(scene);
		// Five objects fill a tile: a sixth is refused and leaves the tile as it was.
		for (int i = 0; i < Scene.OBJECTS_PER_TILE; i++) {
			// The keys 0 to 4 fill the tile's five slots in order.
			assertTrue(scene.addEntity(0, centre, centre, 0, 60, entity, 0, i, false));
		}
		assertFalse(scene.addEntity(0, centre, centre, 0, 60, entity, 0, 9L, false));
		// The last slot still holds key 4, so the refused sixth entity changed nothing.
		assertEquals(4L, scene.gameObjects[scene.pack(0, 5, 5) * Scene.OBJECTS_PER_TILE + 4].hash);
		// Off the scene nothing is added.
		assertFalse(scene.addEntity(0, -200, centre, 0, 60, entity, 0, 9L, false));
	}
}
