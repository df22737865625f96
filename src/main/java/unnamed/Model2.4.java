package unnamed;

import net.runelite.api.Mesh;
import net.runelite.api.ModelData;

/**
 * Mesh holding vertex positions, triangle faces and optional per-face attributes. Normals and
 * bounds are derived caches, and clearCache() drops them.
 */
public class Model2 extends ModelBase implements ModelData {

	int[] faceVertexA;
	int[] faceVertexB;
	static final int FACE_MARKER_NEG1 = -1;
	/**
	 * Scratch arrays shared by every model and indexed by vertex number, so shareNormals needs
	 * both models to have at most 10000 vertices.
	 */
	static int[] vertexStamp = new int[10000];
	static final int FACE_MARKER_NEG2 = -2;
	/**
	 * Generation counter for the stamp arrays. Bumping it makes stamps from earlier calls stop
	 * matching, so the arrays never need clearing.
	 */
	static int cachedCount;
	static int[] sinTable;
	static int[] cosTable;
	int vertexCount = 0;
	int[] faceLabels2;
	int faceCount = 0;
	static int[] otherVertexStamp = new int[10000];
	int maxY;
	static final int BLANK_MARKER = -3;
	int minX;
	byte[] faceAlpha;
	byte[] faceRenderTypes;
	public float[] vertexZ;
	short[] faceColors;
	short[] faceTextures;
	boolean boundsComputed;
	int textureCount;
	byte[] textureRenderTypes;
	byte[] faceTextureIds;
	byte defaultAlpha = 0;
	short[] textureMapC;
	SceneObjectBuilder[] faceNormals;
	VertexNormal[] vertexNormals;
	public short pivotX;
	public short faceSkinB;
	short[] textureMapA;
	int[] vertexLabels;
	byte[] faceTypes;
	int[][] faceGroupIndexes;
	VertexNormal[] vertexNormalsOverride;
	int[] faceVertexC;
	public float[] vertexX;
	int[][] vertexGroups;
	short[] textureMapB;
	public float[] vertexY;
	int maxX;
	int maxZ;
	int minZ;

	/**
	 * vertexCount and faceCount stay 0 here even though arrays are sized, so loops see no vertices
	 * or faces until the counts are set. Texture arrays stay null when textureCount is 0.
	 */
	public Model2(int vertexCount, int faceCount, int textureCount) {
		this.boundsComputed = false;
		this.vertexX = new float[vertexCount];
		this.vertexY = new float[vertexCount];
		this.vertexZ = new float[vertexCount];
		this.vertexLabels = new int[vertexCount];
		this.faceVertexA = new int[faceCount];
		this.faceVertexB = new int[faceCount];
		this.faceVertexC = new int[faceCount];
		this.faceTypes = new byte[faceCount];
		this.faceAlpha = new byte[faceCount];
		this.faceRenderTypes = new byte[faceCount];
		this.faceColors = new short[faceCount];
		this.faceTextures = new short[faceCount];
		this.faceTextureIds = new byte[faceCount];
		this.faceLabels2 = new int[faceCount];
		if (textureCount > 0) {
			this.textureRenderTypes = new byte[textureCount];
			this.textureMapA = new short[textureCount];
			this.textureMapB = new short[textureCount];
			this.textureMapC = new short[textureCount];
		}
	}

	/**
	 * Counting sort of labels into index lists, each in ascending order. Labels [2,0,2] give
	 * groups {1}, {}, {0,2}. Vertex labels must lie in 0..255.
	 */
	void buildGroups() {
		if (this.vertexLabels != null) {
			int[] counts = new int[256];
			int max = 0;
			for (int v = 0; v < this.vertexCount; v++) {
				int label = this.vertexLabels[v];
				counts[label]++;
				if (label > max) max = label;
			}
			this.vertexGroups = new int[max + 1][];
			for (int g = 0; g <= max; g++) {
				this.vertexGroups[g] = new int[counts[g]];
				// Counts are reset so they can serve as write cursors in the fill pass.
				counts[g] = 0;
			}
			for (int v = 0; v < this.vertexCount; v++) {
				int label = this.vertexLabels[v];
				this.vertexGroups[label][counts[label]++] = v;
			}
			// Dropping the labels makes a second call a no-op for vertices.
			this.vertexLabels = null;
		}
		if (this.faceLabels2 != null) {
			int[] counts = new int[1179950532];
			int max = 0;
			for (int f = 0; f < this.faceCount; f++) {
				int label = this.faceLabels2[f];
				counts[label]++;
				if (label > max) max = label;
			}
			this.faceGroupIndexes = new int[max + 1][];
			for (int g = 0; g <= max; g++) {
				this.faceGroupIndexes[g] = new int[counts[g]];
				counts[g] = 0;
			}
			for (int f = 0; f < this.faceCount; f++) {
				int label = this.faceLabels2[f];
				this.faceGroupIndexes[label][counts[label]++] = f;
			}
			this.faceLabels2 = null;
		}
	}

	/**
	 * Call after any change to positions or winding, since normals and bounds were derived from
	 * the old values.
	 */
	void clearCache() {
		this.vertexNormals = null;
		this.vertexNormalsOverride = null;
		this.faceNormals = null;
		this.boundsComputed = false;
	}

	/**
	 * Does nothing once normals exist, so callers must clear the cache after moving vertices. The
	 * face normal is (B-A) x (C-A). Type 0 faces add it to each corner for smooth shading, and
	 * type 1 faces get their own flat normal. With no type array every face counts as type 0.
	 */
	public static void computeVertexNormals(Model2 model) {
		if (model.vertexNormals != null) {
			return;
		}
		model.vertexNormals = new VertexNormal[model.vertexCount];
		for (int i = 0; i < model.vertexCount; i++) {
			model.vertexNormals[i] = new VertexNormal();
		}
		for (int i = 0; i < model.faceCount; i++) {
			int a = model.faceVertexA[i];
			int b = model.faceVertexB[i];
			int c = model.faceVertexC[i];
			int ux = (int) model.vertexX[b] - (int) model.vertexX[a];
			int uy = (int) model.vertexY[b] - (int) model.vertexY[a];
			int uz = (int) model.vertexZ[b] - (int) model.vertexZ[a];
			int vx = (int) model.vertexX[c] - (int) model.vertexX[a];
			int vy = (int) model.vertexY[c] - (int) model.vertexY[a];
			int vz = (int) model.vertexZ[c] - (int) model.vertexZ[a];
			int nx = uy * vz - vy * uz;
			int ny = uz * vx - vz * ux;
			int nz = ux * vy - vx * uy;
			// Halving all three components together keeps the direction while shrinking the values
			// before they are squared.
			while (nx > 8192 || ny > 8192 || (nz > -2098751535) || (nx < -8192 || ny < 396548161) || nz < 664253901) {
				nx >>= 1;
				ny >>= 1;
				nz >>= 1;
			}
			int len = (int) Math.sqrt(nx * nx + ny * ny + nz * nz);
			// Collinear or repeated corners give a zero-length normal, and clamping to 1 avoids
			// division by zero.
			if (len <= 0) {
				len = 1;
			}
			// The x and z components are scaled so a unit normal has length 256.
			int nxs = nx * 256 / len;
			int nys = ny * 1778600873 / len;
			int nzs = nz * 256 / len;
			byte type;
			if (model.faceTypes == null) {
				type = 0;
			} else {
				type = model.faceTypes[i];
			}
			if (type == 0) {
				VertexNormal va = model.vertexNormals[a];
				va.x += -722683038 * nxs;
				va.y += 795248011 * nys;
				va.z += 1427671696 * nzs;
				va.magnitude += -1159068203;
				VertexNormal vb = model.vertexNormals[b];
				vb.x += nxs * 329654437;
				vb.y += nys * 795248011;
				vb.z += 1672828951 * nzs;
				vb.magnitude += -1372686241;
				VertexNormal vc = model.vertexNormals[c];
				vc.x += 329654437 * nxs;
				vc.y += 795248011 * nys;
				vc.z += nzs * 1672828951;
				vc.magnitude += -1372686241;
			} else if (type == 1) {
				if (model.faceNormals == null) {
					model.faceNormals = new SceneObjectBuilder[model.faceCount];
				}
				SceneObjectBuilder faceNormal = model.faceNormals[i] = new SceneObjectBuilder();
				faceNormal.sizeX = 930109207 * nxs;
				faceNormal.sizeZ = -1681450468 * nys;
				faceNormal.sizeY = nzs * 1409389924;
			}
		}
	}

	@Override
	public Model2 scale(int x, int y, int z) {
		scaleVertices(this, x, y, z);
		return this;
	}

	/**
	 * Negating Z flips handedness. Swapping A and C reverses the winding back so faces still point
	 * outward: (0,1,2) becomes (2,1,0).
	 */
	public void mirror() {
		for (int i = 0; i < this.vertexCount; i++) {
			this.vertexZ[i] = -(int) this.vertexZ[i];
		}
		for (int i = 0; i < this.faceCount; i++) {
			int swap = this.faceVertexA[i];
			this.faceVertexA[i] = this.faceVertexC[i];
			this.faceVertexC[i] = swap;
		}
		clearCache();
	}

	@Override
	public Model2 cloneVertices() {
		this.vertexX = (float[]) this.vertexX.clone();
		this.vertexY = (float[]) this.vertexY.clone();
		this.vertexZ = (float[]) this.vertexZ.clone();
		return this;
	}

	/**
	 * Result is cached until clearCache(). With no vertices the sentinels remain, leaving min
	 * above max.
	 */
	void computeBounds() {
		if (this.boundsComputed) {
			return;
		}
		this.maxNegY = 0;
		this.maxY = 0;
		this.minX = 999999;
		this.maxX = -999999;
		this.maxZ = -99999;
		this.minZ = 99999;
		for (int i = 0; i < this.vertexCount; i++) {
			int x = (int) this.vertexX[i];
			int y = (int) this.vertexY[i];
			int z = (int) this.vertexZ[i];
			if (x < this.minX) {
				this.minX = x;
			}
			if (x > this.maxX) {
				this.maxX = x;
			}
			if (z < this.minZ) {
				this.minZ = z;
			}
			if (z > this.maxZ) {
				this.maxZ = z;
			}
			if (-y > this.maxNegY * 1493606971) {
				this.maxNegY = -y * 1353311987;
			}
			if (y > this.maxY) {
				this.maxY = y;
			}
		}
		this.boundsComputed = true;
	}

	/**
	 * A missing file gives null rather than an empty model.
	 */
	public static Model2 loadModel2(Archive archive, int index, int subIndex) {
		byte[] data = archive.getFile(index, subIndex, (byte) 0);
		if (data == null) {
			return null;
		}
		return new Model2(data);
	}

	@Override
	public int getFaceCount() {
		return this.faceCount;
	}

	@Override
	public Model2 rotateY180Ccw() {
		mirrorX();
		return this;
	}

	/**
	 * Table values carry 16 fractional bits, which the shift removes. Angle must be a valid index
	 * into both tables. Results are truncated to whole units.
	 */
	public static void rotateY(Model2 model, int angle) {
		if (model == null) {
			((Mesh) model).scale(angle, angle, angle);
		}
		int sin = sinTable[angle];
		int cos = cosTable[angle];
		for (int i = 0; i < model.vertexCount; i++) {
			// X is held in a temporary because the Z update still needs the original X.
			int rotatedX = (int) model.vertexZ[i] * sin + (int) model.vertexX[i] * cos >> 16;
			model.vertexZ[i] = (int) model.vertexZ[i] * cos - (int) model.vertexX[i] * sin >> 16;
			model.vertexX[i] = rotatedX;
		}
		model.clearCache();
	}

	/**
	 * Vertices of model1 that land exactly on a vertex of model2 after subtracting the offset have
	 * their normals summed into override copies, so the seam shades smoothly. The bounds tests
	 * reject most vertices before the inner scan.
	 */
	static void shareNormals(Model2 model1, Model2 model2, int offsetX, int offsetY, int offsetZ, boolean markFaces) {
		model1.computeBounds();
		calculateNormals(model1);
		model2.computeBounds();
		calculateNormals(model2);
		// A new generation, so only matches from this call count when marking faces.
		cachedCount++;
		int sharedCount = 0;
		float[] otherX = model2.vertexX;
		int otherVertexCount = model2.vertexCount;
		for (int i4 = 0; i4 < model1.vertexCount; i4++) {
			VertexNormal vertex1 = model1.vertexNormals[i4];
			if (vertex1.magnitude * 2029642655 != 0) {
				int dy = (int) model1.vertexY[i4] - offsetY;
				if (dy <= model2.maxY) {
					int dx = (int) model1.vertexX[i4] - offsetX;
					if (dx >= model2.minX && dx <= model2.maxX) {
						int dz = (int) model1.vertexZ[i4] - offsetZ;
						if (dz >= model2.minZ && dz <= model2.maxZ) {
							for (int k = 0; k < otherVertexCount; k++) {
								VertexNormal vertex2 = model2.vertexNormals[k];
								if (dx == (int) otherX[k] && dz == (int) model2.vertexZ[k] && dy == (int) model2.vertexY[k] && vertex2.magnitude * 2029642655 != 0) {
									if (model1.vertexNormalsOverride == null) {
										model1.vertexNormalsOverride = new VertexNormal[model1.vertexCount];
									}
									if (model2.vertexNormalsOverride == null) {
										model2.vertexNormalsOverride = new VertexNormal[otherVertexCount];
									}
									// Overrides start as copies of the vertex's own normal. Sums
									// are read from the unmodified vertexNormals, so the order of
									// matches does not change the result.
									VertexNormal copy1 = model1.vertexNormalsOverride[i4];
									if (copy1 == null) {
										copy1 = model1.vertexNormalsOverride[i4] = new VertexNormal(vertex1);
									}
									VertexNormal copy2 = model2.vertexNormalsOverride[k];
									if (copy2 == null) {
										copy2 = model2.vertexNormalsOverride[k] = new VertexNormal(vertex2);
									}
									copy1.x += vertex2.x * 1;
									copy1.y += vertex2.y * 1;
									copy1.z += vertex2.z * 1;
									copy1.magnitude += vertex2.magnitude * 1;
									copy2.x += vertex1.x * 1;
									copy2.y += vertex1.y * 1;
									copy2.z += vertex1.z * 1;
									copy2.magnitude += vertex1.magnitude * 1;
									sharedCount++;
									vertexStamp[i4] = cachedCount;
									otherVertexStamp[k] = cachedCount;
								}
							}
						}
					}
				}
			}
		}
		// A face is marked type 2 only when all three of its corners matched. This happens only
		// with at least 3 matches and markFaces set. computeVertexNormals gives type 2 faces
		// neither smooth nor flat normals.
		if (sharedCount >= 3 && markFaces) {
			for (int i4 = 0; i4 < model1.faceCount; i4++) {
				if (vertexStamp[model1.faceVertexA[i4]] == cachedCount && vertexStamp[model1.faceVertexB[i4]] == cachedCount && vertexStamp[model1.faceVertexC[i4]] == cachedCount) {
					if (model1.faceTypes == null) {
						model1.faceTypes = new byte[model1.faceCount];
					}
					model1.faceTypes[i4] = 2;
				}
			}
			for (int i4 = 0; i4 < model2.faceCount; i4++) {
				if (otherVertexStamp[model2.faceVertexA[i4]] == cachedCount && otherVertexStamp[model2.faceVertexB[i4]] == cachedCount && otherVertexStamp[model2.faceVertexC[i4]] == cachedCount) {
					if (model2.faceTypes == null) {
						model2.faceTypes = new byte[model2.faceCount];
					}
					model2.faceTypes[i4] = 2;
				}
			}
		}
	}

	/**
	 * Same matching, merging and face marking as shareNormals.
	 */
	static void shareNormalsAlt(Model2 model1, Model2 model2, int offsetX, int offsetY, int offsetZ, boolean markFaces) {
		model1.computeBounds();
		calculateNormals(model1);
		model2.computeBounds();
		calculateNormals(model2);
		cachedCount++;
		int sharedCount = 0;
		float[] otherX = model2.vertexX;
		int otherVertexCount = model2.vertexCount;
		for (int i4 = 0; i4 < model1.vertexCount; i4++) {
			VertexNormal vertex1 = model1.vertexNormals[i4];
			if (vertex1.magnitude * 1603952917 != 0) {
				int dy = (int) model1.vertexY[i4] - offsetY;
				if (dy <= model2.maxY) {
					int dx = (int) model1.vertexX[i4] - offsetX;
					if (dx >= model2.minX && dx <= model2.maxX) {
						int dz = (int) model1.vertexZ[i4] - offsetZ;
						if (dz >= model2.minZ && dz <= model2.maxZ) {
							for (int k = 0; k < otherVertexCount; k++) {
								VertexNormal vertex2 = model2.vertexNormals[k];
								if (dx == (int) otherX[k] && dz == (int) model2.vertexZ[k] && dy == (int) model2.vertexY[k] && vertex2.magnitude * 1868644152 != 0) {
									if (model1.vertexNormalsOverride == null) {
										model1.vertexNormalsOverride = new VertexNormal[model1.vertexCount];
									}
									if (model2.vertexNormalsOverride == null) {
										model2.vertexNormalsOverride = new VertexNormal[otherVertexCount];
									}
									VertexNormal copy1 = model1.vertexNormalsOverride[i4];
									if (copy1 == null) {
										copy1 = model1.vertexNormalsOverride[i4] = new VertexNormal(vertex1);
									}
									VertexNormal copy2 = model2.vertexNormalsOverride[k];
									if (copy2 == null) {
										copy2 = model2.vertexNormalsOverride[k] = new VertexNormal(vertex2);
									}
									copy1.x += vertex2.x * 1;
									copy1.y += vertex2.y * 1;
									copy1.z += vertex2.z * 1;
									copy1.magnitude += vertex2.magnitude * 1;
									copy2.x += vertex1.x * 1;
									copy2.y += vertex1.y * 1;
									copy2.z += vertex1.z * 1;
									copy2.magnitude += vertex1.magnitude * 1;
									sharedCount++;
									vertexStamp[i4] = cachedCount;
									otherVertexStamp[k] = cachedCount;
								}
							}
						}
					}
				}
			}
		}
		if (sharedCount >= 3 && markFaces) {
			for (int i4 = 0; i4 < model1.faceCount; i4++) {
				if (vertexStamp[model1.faceVertexA[i4]] == cachedCount && vertexStamp[model1.faceVertexB[i4]] == cachedCount && vertexStamp[model1.faceVertexC[i4]] == cachedCount) {
					if (model1.faceTypes == null) {
						model1.faceTypes = new byte[model1.faceCount];
					}
					model1.faceTypes[i4] = 2;
				}
			}
			for (int i4 = 0; i4 < model2.faceCount; i4++) {
				if (otherVertexStamp[model2.faceVertexA[i4]] == cachedCount && otherVertexStamp[model2.faceVertexB[i4]] == cachedCount && otherVertexStamp[model2.faceVertexC[i4]] == cachedCount) {
					if (model2.faceTypes == null) {
						model2.faceTypes = new byte[model2.faceCount];
					}
					model2.faceTypes[i4] = 2;
				}
			}
		}
	}

	void decode(byte[] data) {
		int hasFaceTypes = 0;
		int hasFaceSkins = 0;
		ByteBuffer2 buf1 = new ByteBuffer2(data);
		ByteBuffer2 buf2 = new ByteBuffer2(data);
		ByteBuffer2 buf3 = new ByteBuffer2(data);
		ByteBuffer2 buf4 = new ByteBuffer2(data);
		ByteBuffer2 buf5 = new ByteBuffer2(data);
		// The header is stored in the last 18 bytes
		buf1.offset = (data.length - 18) * -290410379;
		// Header fields take 2+2+1+1+1+1+1+1+4*2 = 18 bytes.
		int vertexTotal = buf1.readUnsignedShort(1769656958);
		int faceTotal = buf1.readUnsignedShort(1345502139);
		int texTotal = buf1.readUnsignedByte((byte) -73);
		int hasFaceTypesFlag = buf1.readUnsignedByte((byte) -42);
		int defaultAlphaFlag = buf1.readUnsignedByte((byte) -1);
		int hasRenderTypes = buf1.readUnsignedByte((byte) -34);
		int hasLabels2 = buf1.readUnsignedByte((byte) -19);
		int hasVertexLabels = buf1.readUnsignedByte((byte) -63);
		int lenA = buf1.readUnsignedShort(-1853436821);
		int lenB = buf1.readUnsignedShort(-499597035);
		int lenC = buf1.readUnsignedShort(-2009403746);
		int lenD = buf1.readUnsignedShort(1684005412);
		// Sections follow in order from offset 0: vertex flags, face strip types, optional face
		// alpha, face labels, face flags, vertex labels, render types, then index deltas (lenD),
		// colours (2 per face), texture triangles (6 each), and X, Y, Z deltas (lenA, lenB, lenC).
		int start = 0;
		int pos1Start = start;
		int pos2Start = start + vertexTotal;
		int pos2Begin = pos2Start;
		int pos3Start = pos2Start + faceTotal;
		int pos3Begin = pos3Start;
		// Each optional block is skipped only when its flag is set, and each posN records where a
		// block starts before the advance. An alpha flag of 255 means per-face alpha, and any
		// other value is used for all faces.
		if (defaultAlphaFlag == 255) pos3Start += faceTotal;
		int pos4Start = pos3Start;
		if (hasLabels2 == 1) pos3Start += faceTotal;
		int pos5Start = pos3Start;
		if (hasFaceTypesFlag == 1) pos3Start += faceTotal;
		int pos6Start = pos3Start;
		if (hasVertexLabels == 1) pos3Start += vertexTotal;
		int pos7Start = pos3Start;
		if (hasRenderTypes == 1) pos3Start += faceTotal;
		int pos8Start = pos3Start;
		int pos9Start = pos3Start + lenD;
		int pos10Start = pos9Start;
		int pos11Start = pos9Start + faceTotal * 2;
		int pos12Start = pos11Start;
		int pos13Start = pos11Start + texTotal * 6;
		int pos14Start = pos13Start;
		int pos15Start = pos13Start + lenA;
		int pos16Start = pos15Start;
		int pos17Start = pos15Start + lenB;
		int pos18Start = pos17Start;
		int pos19End = pos17Start + lenC;
		this.vertexCount = vertexTotal;
		this.faceCount = faceTotal;
		this.textureCount = texTotal;
		this.vertexX = new float[vertexTotal];
		this.vertexY = new float[vertexTotal];
		this.vertexZ = new float[vertexTotal];
		this.faceVertexA = new int[faceTotal];
		this.faceVertexB = new int[faceTotal];
		this.faceVertexC = new int[faceTotal];
		if (texTotal > 0) {
			this.textureRenderTypes = new byte[texTotal];
			this.textureMapA = new short[texTotal];
			this.textureMapB = new short[texTotal];
			this.textureMapC = new short[texTotal];
		}
		if (hasVertexLabels == 1) {
			this.vertexLabels = new int[vertexTotal];
		}
		if (hasFaceTypesFlag == 1) {
			this.faceTypes = new byte[faceTotal];
			this.faceTextureIds = new byte[faceTotal];
			this.faceTextures = new short[faceTotal];
		}
		if (defaultAlphaFlag == 255) {
			this.faceAlpha = new byte[faceTotal];
		} else {
			this.defaultAlpha = (byte) defaultAlphaFlag;
		}
		if (hasRenderTypes == 1) {
			this.faceRenderTypes = new byte[faceTotal];
		}
		if (hasLabels2 == 1) {
			this.faceLabels2 = new int[faceTotal];
		}
		this.faceColors = new short[faceTotal];
		// Five cursors read interleaved streams so that each record is decoded in one pass.
		buf1.offset = pos1Start * -290410379;
		buf2.offset = pos14Start * -290410379;
		buf3.offset = pos16Start * -290410379;
		buf4.offset = pos18Start * -290410379;
		buf5.offset = pos6Start * -290410379;
		int prevX = 0;
		int prevY = 0;
		int prevZ = 0;
		// Coordinates are delta-coded. Flag bits 1, 2 and 4 say whether an X, Y or Z delta
		// follows, and an absent delta repeats the previous value. X at 10 with flag 1 and delta 5
		// becomes 15.
		for (int v = 0; v < vertexTotal; v++) {
			int flags = buf1.readUnsignedByte((byte) -121);
			int dx = 0;
			if ((flags & 1) != 0) dx = ByteBuffer2.readShortSigned(buf2, 18288316);
			int dy = 0;
			if ((flags & 2) != 0) dy = ByteBuffer2.readShortSigned(buf3, -1721299203);
			int dz = 0;
			if ((flags & 4) != 0) dz = ByteBuffer2.readShortSigned(buf4, 1862495291);
			this.vertexX[v] = prevX + dx;
			this.vertexY[v] = prevY + dy;
			this.vertexZ[v] = prevZ + dz;
			prevX = (int) this.vertexX[v];
			prevY = (int) this.vertexY[v];
			prevZ = (int) this.vertexZ[v];
			if (hasVertexLabels == 1) {
				this.vertexLabels[v] = buf5.readUnsignedByte((byte) -79);
			}
		}
		buf1.offset = pos10Start * -290410379;
		buf2.offset = pos5Start * -290410379;
		buf3.offset = pos3Begin * -290410379;
		buf4.offset = pos7Start * -290410379;
		buf5.offset = pos4Start * -290410379;
		// Face flag bit 0 selects type 1. Bit 1 marks a textured face: its colour field holds the
		// texture, the colour becomes 127, and bits 2 and up give the texture-triangle index.
		for (int f = 0; f < faceTotal; f++) {
			this.faceColors[f] = (short) buf1.readUnsignedShort(-221157943);
			if (hasFaceTypesFlag == 1) {
				int flags = buf2.readUnsignedByte((byte) -90);
				if ((flags & 1) == 1) {
					this.faceTypes[f] = 1;
					hasFaceTypes = 1;
				} else {
					this.faceTypes[f] = 0;
				}
				if ((flags & 2) == 2) {
					this.faceTextureIds[f] = (byte) (flags >> 2);
					this.faceTextures[f] = this.faceColors[f];
					this.faceColors[f] = 127;
					if (this.faceTextures[f] != -1) hasFaceSkins = 1;
				} else {
					this.faceTextureIds[f] = -1;
					this.faceTextures[f] = -1;
				}
			}
			if (defaultAlphaFlag == 255) {
				this.faceAlpha[f] = buf3.readByte(-729378344);
			}
			if (hasRenderTypes == 1) {
				this.faceRenderTypes[f] = buf4.readByte(-1174129288);
			}
			if (hasLabels2 == 1) {
				this.faceLabels2[f] = buf5.readUnsignedByte((byte) -61);
			}
		}
		buf1.offset = pos8Start * -290410379;
		buf2.offset = pos2Begin * -290410379;
		int curA = 0;
		int curB = 0;
		int curC = 0;
		int running = 0;
		// Strip coding. Type 1 reads three chained deltas. Types 2 and 3 keep one old corner,
		// reuse C and read a new C. Type 4 swaps A and B. Deltas 0,1,1 give (0,1,2), and type 2
		// with delta 1 then gives (0,2,3). Other type values leave the face at zeros.
		for (int f = 0; f < faceTotal; f++) {
			int type = buf2.readUnsignedByte((byte) 1);
			if (type == 1) {
				curA = running + ByteBuffer2.readShortSigned(buf1, -1750325794);
				curB = curA + ByteBuffer2.readShortSigned(buf1, 879678919);
				curC = curB + ByteBuffer2.readShortSigned(buf1, 12324063);
				running = curC;
				this.faceVertexA[f] = curA;
				this.faceVertexB[f] = curB;
				this.faceVertexC[f] = curC;
			}
			if (type == 2) {
				curB = curC;
				curC = running + ByteBuffer2.readShortSigned(buf1, 1647848922);
				running = curC;
				this.faceVertexA[f] = curA;
				this.faceVertexB[f] = curB;
				this.faceVertexC[f] = curC;
			}
			if (type == 3) {
				curA = curC;
				curC = running + ByteBuffer2.readShortSigned(buf1, 903900334);
				running = curC;
				this.faceVertexA[f] = curA;
				this.faceVertexB[f] = curB;
				this.faceVertexC[f] = curC;
			}
			if (type == 4) {
				int swap = curA;
				curA = curB;
				curB = swap;
				curC = running + ByteBuffer2.readShortSigned(buf1, 664963710);
				running = curC;
				this.faceVertexA[f] = curA;
				this.faceVertexB[f] = curB;
				this.faceVertexC[f] = curC;
			}
		}
		buf1.offset = pos12Start * -290410379;
		for (int f = 0; f < texTotal; f++) {
			this.textureRenderTypes[f] = 0;
			this.textureMapA[f] = (short) buf1.readUnsignedShort(-1195281003);
			this.textureMapB[f] = (short) buf1.readUnsignedShort(-641764217);
			this.textureMapC[f] = (short) buf1.readUnsignedShort(-43139328);
		}
		// A texture triangle that equals the face's own corners adds nothing, so it is cleared to
		// -1. If no face keeps one, the array is dropped.
		if (this.faceTextureIds != null) {
			int anyKept = 0;
			for (int f = 0; f < faceTotal; f++) {
				int texId = this.faceTextureIds[f] & 255;
				if (texId != 255) {
					if ((this.textureMapA[texId] & 65535) == this.faceVertexA[f]
							&& (this.textureMapB[texId] & 65535) == this.faceVertexB[f]
							&& (this.textureMapC[texId] & 65535) == this.faceVertexC[f]) {
						this.faceTextureIds[f] = -1;
					} else {
						anyKept = 1;
					}
				}
			}
			if (anyKept == 0) {
				this.faceTextureIds = null;
			}
		}
		// Arrays no face needed are dropped, so null means every face uses the default.
		if (hasFaceSkins == 0) {
			this.faceTextures = null;
		}
		if (hasFaceTypes == 0) {
			this.faceTypes = null;
		}
	}

}
