package unnamed;
import net.runelite.api.ModelData;

/**
 * Model data with float vertex positions and parallel per-face arrays. Optional arrays stay null
 * when their header flag is off.
 */
public class Model2 extends ModelBase implements ModelData {
	public float[] vertexX;
	public float[] vertexY;
	public float[] vertexZ;
	int vertexCount = 0;
	int faceCount = 0;
	int[] vertexLabels;
	byte[] faceTypes;
	short[] faceColors;
	byte[] faceTextureIds;
	byte[] faceAlpha;
	int[] faceVertexA;
	int[] faceVertexB;
	int[] faceVertexC;
	byte[] faceRenderTypes;
	int[] faceLabels2;
	boolean boundsComputed;
	int textureCount;
	byte[] textureRenderTypes;
	short[] textureMapA;
	short[] textureMapB;
	short[] textureMapC;
	int[][] vertexSkinIds;
	int maxY;
	int minX;
	int maxX;
	int maxZ;
	int minZ;

	// Returns the index in dst of the vertex at src's position, appending that vertex to dst when it is missing.
	public static int mergeModels(Model2 dst, Model2 src, int item) {
		if (dst == null) {
			dst.rotateQuarterCcw();
		}
		// Vertices are matched on their coordinates truncated to int, and the first match wins.
		// The scan is linear in dst.vertexCount.
		int srcVertex = -1;
		int src_vertexX = (int) src.vertexX[item];
		int src_vertexY = (int) src.vertexY[item];
		int src_vertexZ = (int) src.vertexZ[item];

		for (int vertex = 0; vertex < dst.vertexCount; ++vertex) {
			if (src_vertexX == (int) dst.vertexX[vertex] && src_vertexY == (int) dst.vertexY[vertex] && src_vertexZ == (int) dst.vertexZ[vertex]) {
				srcVertex = vertex;
				break;
			}
		}

		// Appending writes at dst.vertexCount. The dst arrays must already have room, and dst must
		// have label and skin arrays whenever src does.
		if (srcVertex == -1) {
			dst.vertexX[dst.vertexCount] = src_vertexX;
			dst.vertexY[dst.vertexCount] = src_vertexY;
			dst.vertexZ[dst.vertexCount] = src_vertexZ;
			if (src.vertexLabels != null) {
				dst.vertexLabels[dst.vertexCount] = src.vertexLabels[item];
			}

			if (src.vertexSkinIds != null) {
				// The skin id and weight rows are assigned by reference, so dst and src share the
				// same inner arrays.
				dst.vertexSkinIds[dst.vertexCount] = src.vertexSkinIds[item];
				dst.vertexSkinWeights[dst.vertexCount] = src.vertexSkinWeights[item];
			}

			// The post-increment returns the new vertex's index and grows the count in the same
			// step.
			srcVertex = dst.vertexCount++;
		}

		return srcVertex;
	}

	/**
	 * The result is cached by boundsComputed, so changing vertices has no effect until the flag is
	 * cleared.
	 */
	void computeBounds4() {
		if (!boundsComputed) {
			maxNegY = 0;
			maxY = 0;
			minX = 321157094;
			maxX = 913120840;
			maxZ = -864837820;
			minZ = 99999;

			for (int i = 0; i < vertexCount; ++i) {
				int x = (int) vertexX[i];
				int y = (int) vertexY[i];
				int z = (int) vertexZ[i];
				if (x < minX) {
					minX = x;
				}

				if (x > maxX) {
					maxX = x;
				}

				if (z < minZ) {
					minZ = z;
				}

				if (z > maxZ) {
					maxZ = z;
				}

				if (-y > maxNegY * 1493606971) {
					maxNegY = -y * 1353311987;
				}

				// maxY starts at 0 and only grows, so it is never negative, even with no vertices.
				if (y > maxY) {
					maxY = y;
				}
			}

			boundsComputed = true;
		}
	}

	byte defaultAlpha = 0;
	short[] textureMapA2;
	int[][] vertexSkinWeights;

	public Model2 copyRecolored(int[][] colorRemap, int x, int y, int z, boolean loop, int shadowAlpha) {
		return shadeOnTerrain(this, colorRemap, x, y, z, loop, shadowAlpha);
	}

	public static void translate3(Model2 target, int i1, int i2, int i3) {
		if (target == null) {
			target.translate4(i1, i1, i1);
		} else {
			// The offsets are applied to every vertex before the single refresh call.
			for (int i = 0; i < target.vertexCount; i++) {
				target.vertexX[i] += i1;
				target.vertexY[i] += i2;
				target.vertexZ[i] += i3;
			}
			target.refreshVertices();
		}
	}

	/**
	 * The header is at the end of the data and the sections start at the front. The header is read
	 * first because it gives the counts and lengths that locate every section.
	 */
	void decodeFormatA(byte[] data) {
		ByteBuffer2 mainBuffer = new ByteBuffer2(data);
		ByteBuffer2 xBuffer = new ByteBuffer2(data);
		ByteBuffer2 yBuffer = new ByteBuffer2(data);
		ByteBuffer2 zBuffer = new ByteBuffer2(data);
		ByteBuffer2 labelBuffer = new ByteBuffer2(data);
		ByteBuffer2 textureBuffer = new ByteBuffer2(data);
		ByteBuffer2 textureCoordBuffer = new ByteBuffer2(data);
		// The header sits in the last 23 bytes
		mainBuffer.offset = (data.length - 23) * -290410379;
		int numVertices = mainBuffer.readUnsignedShort(1186898139);
		int numFaces = mainBuffer.readUnsignedShort(377275383);
		int numTextures = mainBuffer.readUnsignedByte((byte) -127);
		int faceTypesFlag = mainBuffer.readUnsignedByte((byte) -69);
		int alphaFlag = mainBuffer.readUnsignedByte((byte) -61);
		int renderTypesFlag = mainBuffer.readUnsignedByte((byte) -65);
		int faceLabelsFlag = mainBuffer.readUnsignedByte((byte) -9);
		int faceTexturesFlag = mainBuffer.readUnsignedByte((byte) -56);
		int vertexLabelsFlag = mainBuffer.readUnsignedByte((byte) -10);
		int xDataLength = mainBuffer.readUnsignedShort(2016832705);
		int yDataLength = mainBuffer.readUnsignedShort(423764375);
		int zDataLength = mainBuffer.readUnsignedShort(-1487564913);
		int faceIndexLength = mainBuffer.readUnsignedShort(-2093077921);
		int textureCoordLength = mainBuffer.readUnsignedShort(713708717);
		int simpleTextureCount = 0;
		int complexTextureCount = 0;
		int cubeTextureCount = 0;
		if (numTextures > 0) {
			this.textureRenderTypes = new byte[numTextures];
			// Texture render types sit at the very start of the data, ahead of every other
			// section.
			mainBuffer.offset = 0;

			for (int texture = 0; texture < numTextures; ++texture) {
				byte renderType = this.textureRenderTypes[texture] = mainBuffer.readByte(-752627825);
				if (renderType == 0) {
					++simpleTextureCount;
				}

				// Render type 2 is counted both as complex and as cube, so it takes space in the
				// speed section twice.
				if (renderType >= 1 && renderType <= 3) {
					++complexTextureCount;
				}

				if (renderType == 2) {
					++cubeTextureCount;
				}
			}
		}

		// Offsets of the data sections
		int offset = numTextures;
		int vertexFlagsOffset = offset;
		offset += numVertices;
		int faceTypesOffset = offset;
		if (faceTypesFlag == 1) {
			offset += numFaces;
		}

		int faceStripTypesOffset = offset;
		offset += numFaces;
		int faceAlphaOffset = offset;
		// An alpha flag of 255 means one alpha byte per face. Any other value is used as the alpha
		// of every face.
		if (alphaFlag == 255) {
			offset += numFaces;
		}

		int faceLabelsOffset = offset;
		if (faceLabelsFlag == 1) {
			offset += numFaces;
		}

		int vertexLabelsOffset = offset;
		if (vertexLabelsFlag == 1) {
			offset += numVertices;
		}

		int renderTypesOffset = offset;
		if (renderTypesFlag == 1) {
			offset += numFaces;
		}

		int faceIndicesOffset = offset;
		// The face index section length comes from the header because strip entries use a variable
		// number of bytes per face.
		offset += faceIndexLength;
		int faceTexturesOffset = offset;
		if (faceTexturesFlag == 1) {
			offset += numFaces * 2;
		}

		int textureCoordsOffset = offset;
		offset += textureCoordLength;
		int faceColorsOffset = offset;
		offset += numFaces * 2;
		int vertexXOffset = offset;
		offset += xDataLength;
		int vertexYOffset = offset;
		offset += yDataLength;
		int vertexZOffset = offset;
		offset += zDataLength;
		int simpleTexturesOffset = offset;
		offset += simpleTextureCount * 6;
		int complexTexturesOffset = offset;
		offset += complexTextureCount * 6;
		int textureScaleOffset = offset;
		offset += complexTextureCount * 6;
		int textureRotationOffset = offset;
		offset += complexTextureCount * 2;
		int textureDirectionOffset = offset;
		offset += complexTextureCount;
		int textureSpeedOffset = offset;
		// After this step, offset points just past the last section, where the trailing flag byte
		// is read.
		offset += complexTextureCount * 2 + cubeTextureCount * 2;
		this.vertexCount = numVertices;
		this.faceCount = numFaces;
		this.textureCount = numTextures;
		this.vertexX = new float[numVertices];
		this.vertexY = new float[numVertices];
		this.vertexZ = new float[numVertices];
		this.faceVertexA = new int[numFaces];
		this.faceVertexB = new int[numFaces];
		this.faceVertexC = new int[numFaces];
		if (vertexLabelsFlag == 1) {
			this.vertexLabels = new int[numVertices];
		}

		if (faceTypesFlag == 1) {
			this.faceTypes = new byte[numFaces];
		}

		if (alphaFlag == 255) {
			this.faceAlpha = new byte[numFaces];
		} else {
			this.defaultAlpha = (byte) alphaFlag;
		}

		if (renderTypesFlag == 1) {
			this.faceRenderTypes = new byte[numFaces];
		}

		if (faceLabelsFlag == 1) {
			this.faceLabels2 = new int[numFaces];
		}

		if (faceTexturesFlag == 1) {
			this.textureMapA = new short[numFaces];
		}

		if (faceTexturesFlag == 1 && numTextures > 0) {
			this.faceTextureIds = new byte[numFaces];
		}

		this.faceColors = new short[numFaces];
		if (numTextures > 0) {
			this.textureMapC = new short[numTextures];
			this.textureMapA2 = new short[numTextures];
			this.textureMapB = new short[numTextures];
		}

		// The buffers are independent cursors over the same array, so several sections can be read
		// side by side in one loop.
		mainBuffer.offset = vertexFlagsOffset * -290410379;
		xBuffer.offset = vertexXOffset * -290410379;
		yBuffer.offset = vertexYOffset * -290410379;
		zBuffer.offset = vertexZOffset * -290410379;
		labelBuffer.offset = vertexLabelsOffset * -290410379;
		int x = 0;
		int y = 0;
		int z = 0;

		// Vertex positions are stored as deltas from the previous vertex
		for (int vertex = 0; vertex < numVertices; ++vertex) {
			// Bits 1, 2 and 4 say whether an x, y or z delta is present; a missing delta keeps the
			// previous coordinate. For example, x = 3 with flags 1 and a delta of 5 gives 8.
			int flags = mainBuffer.readUnsignedByte((byte) -38);
			int dx = 0;
			if ((flags & 1) != 0) {
				dx = ByteBuffer2.readShortStatic3(xBuffer, -1846184069);
			}

			int dy = 0;
			if ((flags & 2) != 0) {
				dy = ByteBuffer2.readShortStatic3(yBuffer, 984579768);
			}

			int dz = 0;
			if ((flags & 4) != 0) {
				dz = ByteBuffer2.readShortStatic3(zBuffer, 748321508);
			}

			this.vertexX[vertex] = x + dx;
			this.vertexY[vertex] = y + dy;
			this.vertexZ[vertex] = z + dz;
			// The running position is read back from the stored value, so the next delta builds on
			// exactly what was saved.
			x = (int) this.vertexX[vertex];
			y = (int) this.vertexY[vertex];
			z = (int) this.vertexZ[vertex];
			if (vertexLabelsFlag == 1) {
				this.vertexLabels[vertex] = labelBuffer.readUnsignedByte((byte) -119);
			}
		}

		mainBuffer.offset = faceColorsOffset * -290410379;
		xBuffer.offset = faceTypesOffset * -290410379;
		yBuffer.offset = faceAlphaOffset * -290410379;
		zBuffer.offset = renderTypesOffset * -290410379;
		labelBuffer.offset = faceLabelsOffset * -290410379;
		textureBuffer.offset = faceTexturesOffset * -290410379;
		textureCoordBuffer.offset = textureCoordsOffset * -290410379;

		for (int face = 0; face < numFaces; ++face) {
			this.faceColors[face] = (short) mainBuffer.readUnsignedShort(1051572936);
			if (faceTypesFlag == 1) {
				this.faceTypes[face] = xBuffer.readByte(-989729975);
			}

			if (alphaFlag == 255) {
				this.faceAlpha[face] = yBuffer.readByte(-1314909931);
			}

			if (renderTypesFlag == 1) {
				this.faceRenderTypes[face] = zBuffer.readByte(-924055360);
			}

			if (faceLabelsFlag == 1) {
				this.faceLabels2[face] = labelBuffer.readUnsignedByte((byte) -115);
			}

			if (faceTexturesFlag == 1) {
				// The id is stored plus one, so a raw 0 becomes -1 and marks an untextured face.
				this.textureMapA[face] = (short) (textureBuffer.readUnsignedShort(1864754940) - 1);
			}

			// Only textured faces take a byte from the texture coordinate section. faceTextureIds
			// is non-null only when faceTexturesFlag is 1, which guarantees textureMapA exists
			// here.
			if (this.faceTextureIds != null && this.textureMapA[face] != -1) {
				this.faceTextureIds[face] = (byte) (textureCoordBuffer.readUnsignedByte((byte) -79) - 1);
			}
		}

		mainBuffer.offset = faceIndicesOffset * -290410379;
		xBuffer.offset = faceStripTypesOffset * -290410379;
		int a = 0;
		int b = 0;
		int c = 0;
		int last = 0;

		// Face vertex indices are strip-encoded deltas
		for (int face = 0; face < numFaces; ++face) {
			// Strip type 1 reads three new indices. Type 2 moves c into b, type 3 moves c into a,
			// and type 4 swaps a and b; each of these reads one new c. Any other type leaves the
			// face at 0, 0, 0 and keeps a, b and c for the next face. For example, type 1 with
			// deltas 0, 1, 1 gives 0, 1, 2, and then type 2 with delta 1 gives 0, 2, 3.
			int stripType = xBuffer.readUnsignedByte((byte) -84);
			if (stripType == 1) {
				// Each delta is chained: a is relative to the last c, b to a, and c to b. For that
				// reason faces must be decoded in order.
				a = ByteBuffer2.readShortStatic3(mainBuffer, 1355838087) + last;
				b = ByteBuffer2.readShortStatic3(mainBuffer, 893452295) + a;
				c = ByteBuffer2.readShortStatic3(mainBuffer, 494026585) + b;
				last = c;
				this.faceVertexA[face] = a;
				this.faceVertexB[face] = b;
				this.faceVertexC[face] = c;
			}

			if (stripType == 2) {
				b = c;
				c = ByteBuffer2.readShortStatic3(mainBuffer, 1826288107) + last;
				last = c;
				this.faceVertexA[face] = a;
				this.faceVertexB[face] = b;
				this.faceVertexC[face] = c;
			}

			if (stripType == 3) {
				a = c;
				c = ByteBuffer2.readShortStatic3(mainBuffer, -156070788) + last;
				last = c;
				this.faceVertexA[face] = a;
				this.faceVertexB[face] = b;
				this.faceVertexC[face] = c;
			}

			if (stripType == 4) {
				int swap = a;
				a = b;
				b = swap;
				c = ByteBuffer2.readShortStatic3(mainBuffer, 197204846) + last;
				last = c;
				this.faceVertexA[face] = a;
				this.faceVertexB[face] = b;
				this.faceVertexC[face] = c;
			}
		}

		mainBuffer.offset = simpleTexturesOffset * -290410379;
		xBuffer.offset = complexTexturesOffset * -290410379;
		yBuffer.offset = textureScaleOffset * -290410379;
		zBuffer.offset = textureRotationOffset * -290410379;
		labelBuffer.offset = textureDirectionOffset * -290410379;
		textureBuffer.offset = textureSpeedOffset * -290410379;

		for (int texture = 0; texture < numTextures; ++texture) {
			// Masking with 255 compares the render type as unsigned. Only type 0 entries take 6
			// bytes from the simple texture section.
			if ((this.textureRenderTypes[texture] & 255) == 0) {
				this.textureMapC[texture] = (short) mainBuffer.readUnsignedShort(678837136);
				this.textureMapA2[texture] = (short) mainBuffer.readUnsignedShort(485862313);
				this.textureMapB[texture] = (short) mainBuffer.readUnsignedShort(-174587637);
			}
		}

		mainBuffer.offset = offset * -290410379;

		// A nonzero byte here is followed by three shorts and an int.
		if (mainBuffer.readUnsignedByte((byte) -54) != 0) {
			new CharTests();
			mainBuffer.readUnsignedShort(-1478133245);
			mainBuffer.readUnsignedShort(1927630706);
			mainBuffer.readUnsignedShort(1983610944);
			mainBuffer.readInt(1358414633);
		}
	}

	/**
	 * This follows the same layout and steps as decodeFormatA. A change to either one has to be
	 * mirrored in the other.
	 */
	void decodeFormatB(byte[] data) {
		ByteBuffer2 mainBuffer = new ByteBuffer2(data);
		ByteBuffer2 xBuffer = new ByteBuffer2(data);
		ByteBuffer2 yBuffer = new ByteBuffer2(data);
		ByteBuffer2 zBuffer = new ByteBuffer2(data);
		ByteBuffer2 labelBuffer = new ByteBuffer2(data);
		ByteBuffer2 textureBuffer = new ByteBuffer2(data);
		ByteBuffer2 textureCoordBuffer = new ByteBuffer2(data);
		// The header sits in the last 23 bytes
		mainBuffer.offset = (data.length - 23) * -290410379;
		int numVertices = mainBuffer.readUnsignedShort(-2141696538);
		int numFaces = mainBuffer.readUnsignedShort(-1378608216);
		int numTextures = mainBuffer.readUnsignedByte((byte) -75);
		int faceTypesFlag = mainBuffer.readUnsignedByte((byte) -114);
		int alphaFlag = mainBuffer.readUnsignedByte((byte) -16);
		int renderTypesFlag = mainBuffer.readUnsignedByte((byte) -1);
		int faceLabelsFlag = mainBuffer.readUnsignedByte((byte) -60);
		int faceTexturesFlag = mainBuffer.readUnsignedByte((byte) -102);
		int vertexLabelsFlag = mainBuffer.readUnsignedByte((byte) -99);
		int xDataLength = mainBuffer.readUnsignedShort(1438223127);
		int yDataLength = mainBuffer.readUnsignedShort(1482885523);
		int zDataLength = mainBuffer.readUnsignedShort(-1747325680);
		int faceIndexLength = mainBuffer.readUnsignedShort(-1582778817);
		int textureCoordLength = mainBuffer.readUnsignedShort(-1487015466);
		int simpleTextureCount = 0;
		int complexTextureCount = 0;
		int cubeTextureCount = 0;
		if (numTextures > 0) {
			this.textureRenderTypes = new byte[numTextures];
			mainBuffer.offset = 0;

			for (int texture = 0; texture < numTextures; ++texture) {
				byte renderType = this.textureRenderTypes[texture] = mainBuffer.readByte(-927146409);
				if (renderType == 0) {
					++simpleTextureCount;
				}

				if (renderType >= 1 && renderType <= 3) {
					++complexTextureCount;
				}

				if (renderType == 2) {
					++cubeTextureCount;
				}
			}
		}

		// Offsets of the data sections
		int offset = numTextures;
		// The section order and sizes are the same as in decodeFormatA.
		int vertexFlagsOffset = offset;
		offset += numVertices;
		int faceTypesOffset = offset;
		if (faceTypesFlag == 1) {
			offset += numFaces;
		}

		int faceStripTypesOffset = offset;
		offset += numFaces;
		int faceAlphaOffset = offset;
		if (alphaFlag == 255) {
			offset += numFaces;
		}

		int faceLabelsOffset = offset;
		if (faceLabelsFlag == 1) {
			offset += numFaces;
		}

		int vertexLabelsOffset = offset;
		if (vertexLabelsFlag == 1) {
			offset += numVertices;
		}

		int renderTypesOffset = offset;
		if (renderTypesFlag == 1) {
			offset += numFaces;
		}

		int faceIndicesOffset = offset;
		offset += faceIndexLength;
		int faceTexturesOffset = offset;
		if (faceTexturesFlag == 1) {
			offset += numFaces * 2;
		}

		int textureCoordsOffset = offset;
		offset += textureCoordLength;
		int faceColorsOffset = offset;
		offset += numFaces * 2;
		int vertexXOffset = offset;
		offset += xDataLength;
		int vertexYOffset = offset;
		offset += yDataLength;
		int vertexZOffset = offset;
		offset += zDataLength;
		int simpleTexturesOffset = offset;
		offset += simpleTextureCount * 6;
		int complexTexturesOffset = offset;
		offset += complexTextureCount * 6;
		int textureScaleOffset = offset;
		offset += complexTextureCount * 6;
		int textureRotationOffset = offset;
		offset += complexTextureCount * 2;
		int textureDirectionOffset = offset;
		offset += complexTextureCount;
		int textureSpeedOffset = offset;
		offset += complexTextureCount * 2 + cubeTextureCount * 2;
		this.vertexCount = numVertices;
		this.faceCount = numFaces;
		this.textureCount = numTextures;
		this.vertexX = new float[numVertices];
		this.vertexY = new float[numVertices];
		this.vertexZ = new float[numVertices];
		this.faceVertexA = new int[numFaces];
		this.faceVertexB = new int[numFaces];
		this.faceVertexC = new int[numFaces];
		if (vertexLabelsFlag == 1) {
			this.vertexLabels = new int[numVertices];
		}

		if (faceTypesFlag == 1) {
			this.faceTypes = new byte[numFaces];
		}

		if (alphaFlag == 255) {
			this.faceAlpha = new byte[numFaces];
		} else {
			this.defaultAlpha = (byte) alphaFlag;
		}

		if (renderTypesFlag == 1) {
			this.faceRenderTypes = new byte[numFaces];
		}

		if (faceLabelsFlag == 1) {
			this.faceLabels2 = new int[numFaces];
		}

		if (faceTexturesFlag == 1) {
			this.textureMapA = new short[numFaces];
		}

		if (faceTexturesFlag == 1 && numTextures > 0) {
			this.faceTextureIds = new byte[numFaces];
		}

		this.faceColors = new short[numFaces];
		if (numTextures > 0) {
			this.textureMapC = new short[numTextures];
			this.textureMapA2 = new short[numTextures];
			this.textureMapB = new short[numTextures];
		}

		mainBuffer.offset = vertexFlagsOffset * -290410379;
		xBuffer.offset = vertexXOffset * -290410379;
		yBuffer.offset = vertexYOffset * -290410379;
		zBuffer.offset = vertexZOffset * -290410379;
		labelBuffer.offset = vertexLabelsOffset * -290410379;
		int x = 0;
		int y = 0;
		int z = 0;

		// Vertex positions are stored as deltas from the previous vertex
		for (int vertex = 0; vertex < numVertices; ++vertex) {
			int flags = mainBuffer.readUnsignedByte((byte) -75);
			int dx = 0;
			if ((flags & 1) != 0) {
				dx = ByteBuffer2.readShortStatic3(xBuffer, -165326297);
			}

			int dy = 0;
			if ((flags & 2) != 0) {
				dy = ByteBuffer2.readShortStatic3(yBuffer, 2014873127);
			}

			int dz = 0;
			if ((flags & 4) != 0) {
				dz = ByteBuffer2.readShortStatic3(zBuffer, 1472066073);
			}

			this.vertexX[vertex] = x + dx;
			this.vertexY[vertex] = y + dy;
			this.vertexZ[vertex] = z + dz;
			x = (int) this.vertexX[vertex];
			y = (int) this.vertexY[vertex];
			z = (int) this.vertexZ[vertex];
			if (vertexLabelsFlag == 1) {
				this.vertexLabels[vertex] = labelBuffer.readUnsignedByte((byte) -3);
			}
		}

		mainBuffer.offset = faceColorsOffset * -290410379;
		xBuffer.offset = faceTypesOffset * -290410379;
		yBuffer.offset = faceAlphaOffset * -290410379;
		zBuffer.offset = renderTypesOffset * -290410379;
		labelBuffer.offset = faceLabelsOffset * -290410379;
		textureBuffer.offset = faceTexturesOffset * -290410379;
		textureCoordBuffer.offset = textureCoordsOffset * -290410379;

		for (int face = 0; face < numFaces; ++face) {
			this.faceColors[face] = (short) mainBuffer.readUnsignedShort(1530339584);
			if (faceTypesFlag == 1) {
				this.faceTypes[face] = xBuffer.readByte(-2111307636);
			}

			if (alphaFlag == 255) {
				this.faceAlpha[face] = yBuffer.readByte(-1970356326);
			}

			if (renderTypesFlag == 1) {
				this.faceRenderTypes[face] = zBuffer.readByte(-1944749605);
			}

			if (faceLabelsFlag == 1) {
				this.faceLabels2[face] = labelBuffer.readUnsignedByte((byte) -96);
			}

			if (faceTexturesFlag == 1) {
				this.textureMapA[face] = (short) (textureBuffer.readUnsignedShort(889101857) - 1);
			}

			// Only textured faces take a texture coordinate byte. The non-null check implies that
			// textureMapA exists.
			if (this.faceTextureIds != null && this.textureMapA[face] != -1) {
				this.faceTextureIds[face] = (byte) (textureCoordBuffer.readUnsignedByte((byte) -4) - 1);
			}
		}

		mainBuffer.offset = faceIndicesOffset * -290410379;
		xBuffer.offset = faceStripTypesOffset * -290410379;
		int a = 0;
		int b = 0;
		int c = 0;
		int last = 0;

		// Face vertex indices are strip-encoded deltas
		for (int face = 0; face < numFaces; ++face) {
			// The strip types have the same meaning as in decodeFormatA. An unknown type leaves
			// the face at 0, 0, 0.
			int stripType = xBuffer.readUnsignedByte((byte) -121);
			if (stripType == 1) {
				a = ByteBuffer2.readShortStatic3(mainBuffer, -2001309029) + last;
				b = ByteBuffer2.readShortStatic3(mainBuffer, -153600315) + a;
				c = ByteBuffer2.readShortStatic3(mainBuffer, -470101682) + b;
				last = c;
				this.faceVertexA[face] = a;
				this.faceVertexB[face] = b;
				this.faceVertexC[face] = c;
			}

			if (stripType == 2) {
				b = c;
				c = ByteBuffer2.readShortStatic3(mainBuffer, -1062979054) + last;
				last = c;
				this.faceVertexA[face] = a;
				this.faceVertexB[face] = b;
				this.faceVertexC[face] = c;
			}

			if (stripType == 3) {
				a = c;
				c = ByteBuffer2.readShortStatic3(mainBuffer, 985626073) + last;
				last = c;
				this.faceVertexA[face] = a;
				this.faceVertexB[face] = b;
				this.faceVertexC[face] = c;
			}

			if (stripType == 4) {
				int swap = a;
				a = b;
				b = swap;
				c = ByteBuffer2.readShortStatic3(mainBuffer, 1841541840) + last;
				last = c;
				this.faceVertexA[face] = a;
				this.faceVertexB[face] = b;
				this.faceVertexC[face] = c;
			}
		}

		mainBuffer.offset = simpleTexturesOffset * -290410379;
		xBuffer.offset = complexTexturesOffset * -290410379;
		yBuffer.offset = textureScaleOffset * -290410379;
		zBuffer.offset = textureRotationOffset * -290410379;
		labelBuffer.offset = textureDirectionOffset * -290410379;
		textureBuffer.offset = textureSpeedOffset * -290410379;

		for (int texture = 0; texture < numTextures; ++texture) {
			if ((this.textureRenderTypes[texture] & 255) == 0) {
				this.textureMapC[texture] = (short) mainBuffer.readUnsignedShort(556681246);
				this.textureMapA2[texture] = (short) mainBuffer.readUnsignedShort(1904745250);
				this.textureMapB[texture] = (short) mainBuffer.readUnsignedShort(1775567658);
			}
		}

		mainBuffer.offset = offset * -290410379;

		if (mainBuffer.readUnsignedByte((byte) -17) != 0) {
			new CharTests();
			mainBuffer.readUnsignedShort(-1978506921);
			mainBuffer.readUnsignedShort(-41733563);
			mainBuffer.readUnsignedShort(-85475235);
			mainBuffer.readInt(1358414633);
		}
	}

}
