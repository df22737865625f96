package unnamed;

/**
 * A shaped tile (a tile split into underlay and overlay triangles): its vertices, its triangles
 * (vertex indices, the packed HSL color at each corner and a texture or -1), and the projected
 * positions of the tile model being drawn, which the renderer writes into the static arrays.
 */
public final class SceneTileModelImpl implements net.runelite.api.SceneTileModel {
	static float[] viewX = new float[6];
	static float[] viewY = new float[6];
	static float[] viewZ = new float[6];
	static float[] screenX = new float[6];
	static float[] screenY = new float[6];
	static float[] screenDepth = new float[6];

	float[] verticesX;
	float[] verticesY;
	float[] verticesZ;
	int[] faceX;
	int[] faceY;
	int[] faceZ;
	int[] triangleColorA;
	int[] triangleColorB;
	int[] triangleColorC;
	int[] triangleTextureId;
	/** Per-vertex view positions, kept for textured tiles (null when no triangle is textured). */
	float[] viewData;
	boolean isFlat = true;
	int shape;
	int rotation;
	int underlayRgb;
	int overlayRgb;

	SceneTileModelImpl(float[] verticesX, float[] verticesY, float[] verticesZ, int[] faceX, int[] faceY, int[] faceZ,
			int[] colorA, int[] colorB, int[] colorC, int[] textures, int shape, int rotation, int underlayRgb, int overlayRgb) {
		this.verticesX = verticesX;
		this.verticesY = verticesY;
		this.verticesZ = verticesZ;
		this.faceX = faceX;
		this.faceY = faceY;
		this.faceZ = faceZ;
		this.triangleColorA = colorA;
		this.triangleColorB = colorB;
		this.triangleColorC = colorC;
		this.triangleTextureId = textures;
		this.shape = shape;
		this.rotation = rotation;
		this.underlayRgb = underlayRgb;
		this.overlayRgb = overlayRgb;
		boolean textured = false;
		if (textures != null) {
			for (int texture : textures) {
				if (texture != -1) {
					textured = true;
				}
			}
		}
		if (textured) {
			this.viewData = new float[verticesX.length * 3];
		}
		if (verticesX.length > screenX.length) {
			viewX = new float[verticesX.length];
			viewY = new float[verticesX.length];
			viewZ = new float[verticesX.length];
			screenX = new float[verticesX.length];
			screenY = new float[verticesX.length];
			screenDepth = new float[verticesX.length];
		}
	}
	/**
	 * The points of each tile shape: 1, 3, 5, 7 the corners (south-west, south-east, north-east,
	 * north-west), 2, 4, 6, 8 the edges' middles between them, 9 to 12 the points half way from
	 * those to the centre, 13 to 16 those half way from the corners.
	 */
	static final int[][] SHAPE_POINTS = {{1, 3, 5, 7}, {1, 3, 5, 7}, {1, 3, 5, 7}, {1, 3, 5, 7, 6}, {1, 3, 5, 7, 6}, {1, 3, 5, 7, 6},
			{1, 3, 5, 7, 6}, {1, 3, 5, 7, 2, 6}, {1, 3, 5, 7, 2, 8}, {1, 3, 5, 7, 2, 8}, {1, 3, 5, 7, 11, 12}, {1, 3, 5, 7, 11, 12},
			{1, 3, 5, 7, 13, 14}};
	/** The triangles of each shape, four numbers each: 1 for the overlay's (0 the underlay's), then three of its points. */
	static final int[][] SHAPE_FACES = {{0, 1, 2, 3, 0, 0, 1, 3}, {1, 1, 2, 3, 1, 0, 1, 3}, {0, 1, 2, 3, 1, 0, 1, 3},
			{0, 0, 1, 2, 0, 0, 2, 4, 1, 0, 4, 3}, {0, 0, 1, 4, 0, 0, 4, 3, 1, 1, 2, 4}, {0, 0, 4, 3, 1, 0, 1, 2, 1, 0, 2, 4},
			{0, 1, 2, 4, 1, 0, 1, 4, 1, 0, 4, 3}, {0, 4, 1, 2, 0, 4, 2, 5, 1, 0, 4, 5, 1, 0, 5, 3},
			{0, 4, 1, 2, 0, 4, 2, 3, 0, 4, 3, 5, 1, 0, 4, 5}, {0, 0, 4, 5, 1, 4, 1, 2, 1, 4, 2, 3, 1, 4, 3, 5},
			{0, 0, 1, 5, 0, 1, 4, 5, 0, 1, 2, 4, 1, 0, 5, 3, 1, 5, 4, 3, 1, 4, 2, 3},
			{1, 0, 1, 5, 1, 1, 4, 5, 1, 1, 2, 4, 0, 0, 5, 3, 0, 5, 4, 3, 0, 4, 2, 3},
			{1, 0, 5, 4, 1, 0, 1, 5, 0, 0, 4, 3, 0, 4, 5, 3, 0, 5, 2, 3, 0, 1, 2, 5}};

	/**
	 * A tile of shape 2 to 12 turned by rotation (quarter turns) at tile (x, y): its points from
	 * the corners' heights and colours (south-west, south-east, north-east, north-west; a middle
	 * point takes the mean of its edge's two corners), the overlay's triangles in its colours and
	 * texture, the underlay's in its own.
	 */
	static SceneTileModelImpl shaped(int shape, int rotation, int texture, int x, int y, int[] heights, int[] under, int[] over, int underlayRgb, int overlayRgb) {
		int[] points = SHAPE_POINTS[shape];
		int count = points.length;
		float[] vx = new float[count];
		float[] vy = new float[count];
		float[] vz = new float[count];
		int[] underColors = new int[count];
		int[] overColors = new int[count];
		for (int i = 0; i < count; i++) {
			int point = points[i];
			if ((point & 1) == 0 && point <= 8) {
				point = (point - rotation - rotation - 1 & 7) + 1;
			} else if (point > 8 && point <= 12) {
				point = (point - 9 - rotation & 3) + 9;
			} else if (point > 12) {
				point = (point - 13 - rotation & 3) + 13;
			}
			int a;
			int b;
			float px;
			float py;
			if (point <= 8) {
				a = (point - 1) / 2;
				b = (point & 1) == 1 ? a : a + 1 & 3;
				px = (CORNER_X[a] + CORNER_X[b]) / 2;
				py = (CORNER_Y[a] + CORNER_Y[b]) / 2;
			} else if (point <= 12) {
				a = point - 9;
				b = a + 1 & 3;
				px = ((CORNER_X[a] + CORNER_X[b]) / 2 + 64) / 2;
				py = ((CORNER_Y[a] + CORNER_Y[b]) / 2 + 64) / 2;
			} else {
				a = b = point - 13;
				px = (CORNER_X[a] + 64) / 2;
				py = (CORNER_Y[a] + 64) / 2;
			}
			vx[i] = x * 128 + px;
			vz[i] = y * 128 + py;
			vy[i] = heights[a] + heights[b] >> 1;
			underColors[i] = a == b ? under[a] : under[a] + under[b] >> 1;
			overColors[i] = a == b ? over[a] : over[a] + over[b] >> 1;
		}
		int[] faces = SHAPE_FACES[shape];
		int faceCount = faces.length / 4;
		int[] fa = new int[faceCount];
		int[] fb = new int[faceCount];
		int[] fc = new int[faceCount];
		int[] colorA = new int[faceCount];
		int[] colorB = new int[faceCount];
		int[] colorC = new int[faceCount];
		int[] textures = texture != -1 ? new int[faceCount] : null;
		for (int f = 0; f < faceCount; f++) {
			boolean overlay = faces[f * 4] == 1;
			int[] corners = new int[3];
			for (int k = 0; k < 3; k++) {
				int index = faces[f * 4 + 1 + k];
				corners[k] = index < 4 ? index - rotation & 3 : index;
			}
			fa[f] = corners[0];
			fb[f] = corners[1];
			fc[f] = corners[2];
			int[] colors = overlay ? overColors : underColors;
			colorA[f] = colors[corners[0]];
			colorB[f] = colors[corners[1]];
			colorC[f] = colors[corners[2]];
			if (textures != null) {
				textures[f] = overlay ? texture : -1;
			}
		}
		SceneTileModelImpl model = new SceneTileModelImpl(vx, vy, vz, fa, fb, fc, colorA, colorB, colorC, textures, shape, rotation, underlayRgb, overlayRgb);
		model.isFlat = heights[0] == heights[1] && heights[1] == heights[2] && heights[2] == heights[3];
		return model;
	}

	static final float[] CORNER_X = {0, 128, 128, 0};
	static final float[] CORNER_Y = {0, 0, 128, 128};
}
