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
}
