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
			// Any one triangle with a texture other than -1 makes the tile textured.
			for (int texture : textures) {
				if (texture != -1) {
					textured = true;
				}
			}
		}
		if (textured) {
			// Three floats for each vertex.
			this.viewData = new float[verticesX.length * 3];
		}
		// These static scratch arrays are shared by every tile model. They grow to the largest
		// vertex count made so far and never shrink.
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
	 * The triangles of a tile shape (a scheme made up here): the tile is cut by its two diagonals
	 * into four triangles meeting at its centre, 0 south, 1 west, 2 north, 3 east (each quarter turn
	 * clockwise takes one to the next, as a turned chunk and a turned model go). A shape's low four
	 * bits mark the triangles its overlay covers (bit t for triangle t; 0 the whole tile, as 15), its
	 * rotation turns them by quarter turns: the bits of the overlay's triangles once turned.
	 */
	static int overlayTriangles(int shape, int rotation) {
		int mask = shape & 15;
		int turn = rotation & 3;
		// This rotates the four bits left within a nibble. For example, mask 9 (triangles 0 and 3)
		// at rotation 1 gives 18 | 1, which & 15 is 3 (triangles 0 and 1). At turn 0, mask >> 4 is
		// 0.
		return mask == 0 ? 15 : (mask << turn | mask >> 4 - turn) & 15;
	}

	/**
	 * A shaped tile at tile (x, y): its corners (south-west, south-east, north-east, north-west)
	 * with their heights and colours and a fifth point at its centre with their means; its four
	 * triangles (triangle t from corner -t & 3 to the next and the centre), those of the overlay
	 * (overlayTriangles) in its colours and texture, the others in the underlay's.
	 */
	static SceneTileModelImpl shaped(int shape, int rotation, int texture, int x, int y, int[] heights, int[] under, int[] over, int underlayRgb, int overlayRgb) {
		float[] vx = new float[5];
		float[] vy = new float[5];
		float[] vz = new float[5];
		int[] underColors = new int[5];
		int[] overColors = new int[5];
		for (int i = 0; i < 4; i++) {
			// Corners are 0 south-west, 1 south-east, 2 north-east and 3 north-west, on a tile 128
			// units wide. At x = 3, vx is 384 or 512.
			vx[i] = x * 128 + (i == 1 || i == 2 ? 128 : 0);
			vz[i] = y * 128 + (i >= 2 ? 128 : 0);
			vy[i] = heights[i];
			underColors[i] = under[i];
			overColors[i] = over[i];
		}
		vx[4] = x * 128 + 64;
		vz[4] = y * 128 + 64;
		// The shift floors, so for negative sums it rounds down. For example, heights 0, 0, 0, -1
		// give -1.
		vy[4] = heights[0] + heights[1] + heights[2] + heights[3] >> 2;
		underColors[4] = under[0] + under[1] + under[2] + under[3] >> 2;
		overColors[4] = over[0] + over[1] + over[2] + over[3] >> 2;
		int triangles = overlayTriangles(shape, rotation);
		int[] fa = new int[4];
		int[] fb = new int[4];
		int[] fc = new int[4];
		int[] colorA = new int[4];
		int[] colorB = new int[4];
		int[] colorC = new int[4];
		// Untextured tiles pass null, so the constructor allocates no viewData.
		int[] textures = texture != -1 ? new int[4] : null;
		for (int t = 0; t < 4; t++) {
			boolean overlay = (triangles >> t & 1) != 0;
			int[] colors = overlay ? overColors : underColors;
			// For t = 0..3, fa is 0, 3, 2, 1 and fb is 1, 0, 3, 2. That gives south (0 to 1), west
			// (3 to 0), north (2 to 3) and east (1 to 2).
			fa[t] = -t & 3;
			fb[t] = fa[t] + 1 & 3;
			fc[t] = 4;
			colorA[t] = colors[fa[t]];
			colorB[t] = colors[fb[t]];
			colorC[t] = colors[4];
			if (textures != null) {
				textures[t] = overlay ? texture : -1;
			}
		}
		SceneTileModelImpl model = new SceneTileModelImpl(vx, vy, vz, fa, fb, fc, colorA, colorB, colorC, textures, shape, rotation, underlayRgb, overlayRgb);
		// The centre height is the corners' mean, so equal corners make the whole tile flat.
		model.isFlat = heights[0] == heights[1] && heights[1] == heights[2] && heights[2] == heights[3];
		return model;
	}
}
