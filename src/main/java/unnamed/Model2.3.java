package unnamed;
import net.runelite.api.ModelData;

/**
 * A triangle mesh. Vertex coordinates are kept as floats, and faces refer to vertices by index
 * through faceVertexA, faceVertexB and faceVertexC. Optional per-face and per-vertex tables stay
 * null when the decoded data does not include them.
 */
public class Model2 extends ModelBase implements ModelData
{
	static final int FACE_MARKER_NEG2 = -2;

	int[][] vertexSkinIds;
	public float[] vertexX;
	int[] vertexLabels;
	short[] faceColors;
	byte[] faceTypes;
	short[] faceTextures;
	int[] faceLabels2;
	byte[] faceAlpha;
	public float[] vertexZ;
	byte[] faceRenderTypes;

	byte[] faceRenderTypes2;
	int[][] vertexSkinWeights;
	public float[] vertexY;
	int[] faceVertexC;
	int[][] faceGroupIndexes;
	int[] faceVertexB;
	int[] faceVertexA;
	byte defaultAlpha = 0;
	int[][] vertexGroups;

	static int cachedCount;
	static int[] cosTable;
	int vertexCount = 0;
	byte[] faceTextureIds;
	int textureCount;
	byte[] textureRenderTypes;
	int faceCount = 0; //The number of triangles in this mesh
	short[] textureMapC;
	short[] textureMapB;
	short[] textureMapA;

	/**
	 * Reads the header from the end of the buffer and derives the start of each data block by
	 * adding block sizes in a fixed order. Several cursors then read blocks side by side. Changing
	 * the order of any addition shifts every later block.
	 */
	void decodeLegacy(byte[] buffer) { //set the class' variables from the byte array
		ByteBuffer2 facesCount = new ByteBuffer2(buffer);
		ByteBuffer2 vertexFlagsBufOffset = new ByteBuffer2(buffer);
		ByteBuffer2 faceTypeOffset = new ByteBuffer2(buffer);
		ByteBuffer2 textureIdOffset = new ByteBuffer2(buffer);
		ByteBuffer2 labelOffset = new ByteBuffer2(buffer);
		ByteBuffer2 texturePOffset = new ByteBuffer2(buffer);
		ByteBuffer2 textureOffset = new ByteBuffer2(buffer);
		facesCount.offset = (buffer.length - 23) * -290410379; //the header is read from the last 23 bytes
		int verticesCount = facesCount.readUnsignedShort(-1593948180); //Amount of vertices.
		int numFaces = facesCount.readUnsignedShort(1400458559); //faces
		int texturesCount = facesCount.readUnsignedByte((byte) -119);
		int hasFaceTypes = facesCount.readUnsignedByte((byte) -80);
		int hasFaceAlpha = facesCount.readUnsignedByte((byte) -87);
		int hasFaceRanks = facesCount.readUnsignedByte((byte) -117);
		int hasFaceLabels = facesCount.readUnsignedByte((byte) -105);
		int hasFaceTextures = facesCount.readUnsignedByte((byte) -90);
		int hasVertexTextures = facesCount.readUnsignedByte((byte) -64);
		final int dataLength = facesCount.readUnsignedShort(-507875637);
		final int vFlagsOffset = facesCount.readUnsignedShort(165764959);
		final int vTypeOffset = facesCount.readUnsignedShort(1604793813);
		final int vPOffset = facesCount.readUnsignedShort(-1262112344);
		final int vNOffset = facesCount.readUnsignedShort(1924126094);
		int textureOffsetRank = 0; //textures of render type 0
		int textureOffsetRank2 = 0; //textures of render types 1 to 3
		int textureOffsetRank3 = 0; //textures of render type 2
		// The counts per render type must be known before the offsets are computed, because the
		// sizes of the texture-map blocks at the end depend on them.
		if (texturesCount > 0) { //if there are textures
			textureRenderTypes = new byte[texturesCount];
			facesCount.offset = 0;

			for (int texture = 0; texture < texturesCount; ++texture) { //for each texture
				byte renderType = textureRenderTypes[texture] = facesCount.readByte(-1751560852);
				if (renderType == 0) {
					++textureOffsetRank;
				}

				if (renderType >= 1 && renderType <= 3) {
					++textureOffsetRank2;
				}

				if (renderType == 2) {
					++textureOffsetRank3;
				}
			}
		}

		//the data blocks follow each other; remember where each one starts
		int facesChunkOffset = texturesCount;
		// Vertex flags begin right after the texture render-type bytes, which take one byte per
		// texture from position 0. For example, with 2 textures and 10 vertices, the flags occupy
		// bytes 2 to 11 and the next block starts at 12.
		int vertexFlagsOffset = facesChunkOffset;
		facesChunkOffset += verticesCount;
		int faceTypesOffset = facesChunkOffset;
		if (hasFaceTypes == 1) {
			facesChunkOffset += numFaces;
		}

		int faceIndexTypesOffset = facesChunkOffset;
		facesChunkOffset += numFaces;
		int faceAlphaOffset = facesChunkOffset;
		// A value of 255 means there is a per-face alpha table. Any other value is used as one
		// alpha for all faces.
		if (hasFaceAlpha == 255) {
			facesChunkOffset += numFaces;
		}

		int faceLabelsOffset = facesChunkOffset;
		if (hasFaceLabels == 1) { //if the model has labels
			facesChunkOffset += numFaces;
		}

		int vertexLabelsOffset = facesChunkOffset;
		if (hasVertexTextures == 1) {
			facesChunkOffset += verticesCount;
		}

		int faceRanksOffset = facesChunkOffset;
		if (hasFaceRanks == 1) {
			facesChunkOffset += numFaces;
		}

		int faceIndicesOffset = facesChunkOffset;
		// The header value is used here as the byte length of the face index block, not as a
		// position.
		facesChunkOffset += vPOffset;
		int faceTexturesOffset = facesChunkOffset;
		if (hasFaceTextures == 1) {
			facesChunkOffset += numFaces * 2;
		}

		int faceTextureIdsOffset = facesChunkOffset;
		facesChunkOffset += vNOffset;
		int faceColorsOffset = facesChunkOffset;
		facesChunkOffset += numFaces * 2;
		int vertexXOffset = facesChunkOffset;
		facesChunkOffset += dataLength;
		int vertexYOffset = facesChunkOffset;
		facesChunkOffset += vFlagsOffset;
		int vertexZOffset = facesChunkOffset;
		facesChunkOffset += vTypeOffset;
		int textureMapOffset = facesChunkOffset;
		// Each texture of render type 0 stores three unsigned shorts, which is 6 bytes.
		facesChunkOffset += textureOffsetRank * 6;
		int complexTextureAOffset = facesChunkOffset;
		facesChunkOffset += textureOffsetRank2 * 6;
		int complexTextureBOffset = facesChunkOffset;
		facesChunkOffset += textureOffsetRank2 * 6;
		int complexTextureCOffset = facesChunkOffset;
		facesChunkOffset += textureOffsetRank2 * 2;
		int complexTextureDOffset = facesChunkOffset;
		facesChunkOffset += textureOffsetRank2;
		int complexTextureEOffset = facesChunkOffset;
		// After this line facesChunkOffset points just past the last block, where the optional
		// trailing section is read.
		facesChunkOffset += textureOffsetRank2 * 2 + textureOffsetRank3 * 2;
		vertexCount = verticesCount; //The number of vertices
		faceCount = numFaces;
		textureCount = texturesCount;
		vertexX = new float[verticesCount]; //the X vertice coordinates
		vertexY = new float[verticesCount];
		vertexZ = new float[verticesCount]; //The Z vertice coordinates
		faceVertexA = new int[numFaces];
		faceVertexB = new int[numFaces];
		faceVertexC = new int[numFaces];
		if (hasVertexTextures == 1) {
			vertexLabels = new int[verticesCount];
		}

		if (hasFaceTypes == 1) {
			faceTypes = new byte[numFaces];
		}

		if (hasFaceAlpha == 255) {
			faceAlpha = new byte[numFaces];
		} else {
			defaultAlpha = (byte) hasFaceAlpha; //define the default byte.
		}

		if (hasFaceRanks == 1) {
			faceRenderTypes = new byte[numFaces];
		}

		if (hasFaceLabels == 1) {
			faceLabels2 = new int[numFaces];
		}

		if (hasFaceTextures == 1) {
			faceTextures = new short[numFaces];
		}

		if (hasFaceTextures == 1 && texturesCount > 0) {
			faceTextureIds = new byte[numFaces];
		}

		faceColors = new short[numFaces];
		if (texturesCount > 0) { //if there's textures
			textureMapA = new short[texturesCount];
			textureMapB = new short[texturesCount];
			textureMapC = new short[texturesCount];
		}

		// Cursors are reused for other blocks in each pass, so their names do not match what they
		// read. Here they read vertex flags, X deltas, Y deltas, Z deltas and vertex labels, in
		// that order.
		facesCount.offset = vertexFlagsOffset * -290410379;
		vertexFlagsBufOffset.offset = vertexXOffset * -290410379;
		faceTypeOffset.offset = vertexYOffset * -290410379;
		textureIdOffset.offset = vertexZOffset * -290410379;
		labelOffset.offset = vertexLabelsOffset * -290410379;
		int vx = 0; //variable x.
		int vy = 0;
		int vz = 0;

		for (int vertex = 0; vertex < verticesCount; ++vertex) { //for each vertex
			// Bit 1 means an X delta is present, bit 2 a Y delta, and bit 4 a Z delta.
			int offsetFlags = facesCount.readUnsignedByte((byte) -75); //the masks tell which coordinates are present
			int ofX = 0;
			if ((offsetFlags & 1) != 0) {
				ofX = ByteBuffer2.readShortStatic3(vertexFlagsBufOffset, 1098757746);
			}

			int ofY = 0;
			if ((offsetFlags & 2) != 0) {
				ofY = ByteBuffer2.readShortStatic3(faceTypeOffset, -2100413176);
			}

			int ofZ = 0;
			if ((offsetFlags & 4) != 0) {
				ofZ = ByteBuffer2.readShortStatic3(textureIdOffset, 896576488);
			}

			vertexX[vertex] = vx + ofX; //Add a difference between the previous variable and this one. It can be negative or positive. If the mask bit is not set, the difference is 0.
			vertexY[vertex] = vy + ofY;
			vertexZ[vertex] = vz + ofZ;
			// Coordinates are running sums. For example, X deltas of 5 and then -2 give x = 5 and
			// then x = 3. The values are whole numbers, so the int cast loses nothing here.
			vx = (int) vertexX[vertex]; //reset the variables to be previous variables in the next iteration.
			vy = (int) vertexY[vertex];
			vz = (int) vertexZ[vertex];
			if (hasVertexTextures == 1) {
				vertexLabels[vertex] = labelOffset.readUnsignedByte((byte) -8);
			}
		}

		// This pass reads, in order: colors, face types, alpha, ranks, face labels, face textures
		// and texture ids.
		facesCount.offset = faceColorsOffset * -290410379;
		vertexFlagsBufOffset.offset = faceTypesOffset * -290410379;
		faceTypeOffset.offset = faceAlphaOffset * -290410379;
		textureIdOffset.offset = faceRanksOffset * -290410379;
		labelOffset.offset = faceLabelsOffset * -290410379;
		texturePOffset.offset = faceTexturesOffset * -290410379;
		textureOffset.offset = faceTextureIdsOffset * -290410379;

		for (int face = 0; face < numFaces; ++face) { //for each face
			// The color is read unsigned and stored as a short, so values above 32767 become
			// negative.
			faceColors[face] = (short) (facesCount.readUnsignedShort(1938004045));
			if (hasFaceTypes == 1) {
				faceTypes[face] = vertexFlagsBufOffset.readByte(-1591746100);
			}

			if (hasFaceAlpha == 255) {
				faceAlpha[face] = faceTypeOffset.readByte(-2067279371);
			}

			if (hasFaceRanks == 1) {
				faceRenderTypes[face] = textureIdOffset.readByte(-1419744367);
			}

			if (hasFaceLabels == 1) {
				faceLabels2[face] = labelOffset.readUnsignedByte((byte) -81);
			}

			if (hasFaceTextures == 1) {
				// One is subtracted from the stored value, so a stored 0 becomes -1, which marks a
				// face without a texture.
				faceTextures[face] = (short) (texturePOffset.readUnsignedShort(667138278) - 1);
			}

			// faceTextureIds is only non-null when faceTextures exists. A texture-id byte is
			// present only for faces that have a texture.
			if (faceTextureIds != null && faceTextures[face] != -1) {
				faceTextureIds[face] = (byte) (textureOffset.readUnsignedByte((byte) -72) - 1);
			}
		}

		facesCount.offset = faceIndicesOffset * -290410379;
		vertexFlagsBufOffset.offset = faceIndexTypesOffset * -290410379;
		int vertexA = 0;
		int vertexB = 0;
		int vertexC = 0;
		int lastVertex = 0;

		//vertex indices are stored as deltas; the index type tells which vertices are reused from the previous face
		for (int face = 0; face < numFaces; ++face) {
			// Index types: 1 reads three new vertices, each relative to the one before. 2 keeps A,
			// moves the previous C to B and reads a new C. 3 moves the previous C to A, keeps B
			// and reads a new C. 4 swaps A and B and reads a new C. Any other value writes
			// nothing, so that face keeps index 0 for all three vertices. Example: type 1 with
			// deltas 0, 1, 1 gives (0, 1, 2). A following type 2 with delta 1 gives (0, 2, 3).
			int indexType = vertexFlagsBufOffset.readUnsignedByte((byte) -31);
			if (indexType == 1) {
				vertexA = ByteBuffer2.readShortStatic3(facesCount, 264429045) + lastVertex;
				vertexB = ByteBuffer2.readShortStatic3(facesCount, 1218327921) + vertexA;
				vertexC = ByteBuffer2.readShortStatic3(facesCount, -1847175568) + vertexB;
				lastVertex = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
			}

			if (indexType == 2) {
				vertexB = vertexC;
				vertexC = ByteBuffer2.readShortStatic3(facesCount, -582215472) + lastVertex;
				lastVertex = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
			}

			if (indexType == 3) {
				vertexA = vertexC;
				vertexC = ByteBuffer2.readShortStatic3(facesCount, -1138333871) + lastVertex;
				lastVertex = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
			}

			if (indexType == 4) {
				int swap = vertexA;
				vertexA = vertexB;
				vertexB = swap;
				vertexC = ByteBuffer2.readShortStatic3(facesCount, 1946995315) + lastVertex;
				lastVertex = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
			}
		}

		facesCount.offset = textureMapOffset * -290410379;
		vertexFlagsBufOffset.offset = complexTextureAOffset * -290410379;
		faceTypeOffset.offset = complexTextureBOffset * -290410379;
		textureIdOffset.offset = complexTextureCOffset * -290410379;
		labelOffset.offset = complexTextureDOffset * -290410379;
		texturePOffset.offset = complexTextureEOffset * -290410379;

		for (int texture = 0; texture < texturesCount; ++texture) {
			// Only textures of render type 0 read their three map indices. The other blocks get
			// cursors but are not read in this loop.
			if ((textureRenderTypes[texture] & 255) == 0) {
				textureMapA[texture] = (short) facesCount.readUnsignedShort(1527339056);
				textureMapB[texture] = (short) facesCount.readUnsignedShort(1972115212);
				textureMapC[texture] = (short) facesCount.readUnsignedShort(441736512);
			}
		}

		// The optional trailing section begins with a flag byte. When that byte is nonzero, the
		// fields after it are read and not stored.
		facesCount.offset = facesChunkOffset * -290410379;
		if (facesCount.readUnsignedByte((byte) -113) != 0) {
			new CharTests();
			facesCount.readUnsignedShort(1078942265);
			facesCount.readUnsignedShort(1119520183);
			facesCount.readUnsignedShort(1525818248);
			facesCount.readInt(1358414633);
		}

	}

	@Override
	public ModelData2 light() {
		return light(64, 768, -50, -10, -50);
	}

	public static void mergeInto(Model2 first, Model2 second, int dx, int dy, int dz, boolean hasAlpha) {
		mergeMatchingVertices(first, second, dx, dy, dz, hasAlpha);
	}

	/**
	 * Maps (x, z) to (-z, x). For example, x = 3, z = 5 becomes x = -5, z = 3.
	 */
	public void rotateQuarterCw() {
		for (int i = 0; i < vertexCount; i++) {
			int temp = (int) vertexZ[i];
			vertexZ[i] = vertexX[i];
			vertexX[i] = -1 * temp;
		}
		clearCache();
	}

	/**
	 * Same layout as decodeLegacy, with three differences: a vertex skin section, a vertex-label
	 * block sized by the header, and per-face bytes after the trailing section. The header is read
	 * from the last 26 bytes.
	 */
	void decodeExtended(byte[] buffer) {
		ByteBuffer2 facesCount = new ByteBuffer2(buffer);
		ByteBuffer2 vertexFlagsBufOffset = new ByteBuffer2(buffer);
		ByteBuffer2 faceTypeOffset = new ByteBuffer2(buffer);
		ByteBuffer2 textureIdOffset = new ByteBuffer2(buffer);
		ByteBuffer2 labelOffset = new ByteBuffer2(buffer);
		ByteBuffer2 texturePOffset = new ByteBuffer2(buffer);
		ByteBuffer2 textureOffset = new ByteBuffer2(buffer);
		facesCount.offset = (buffer.length - 26) * -290410379; //the header is read from the last 26 bytes
		int vertexCount = facesCount.readUnsignedShort(161034353);
		int faceCount = facesCount.readUnsignedShort(-1420570927);
		int texturesCount = facesCount.readUnsignedByte((byte) -14);
		int hasFaceTypes = facesCount.readUnsignedByte((byte) -50);
		int hasFaceAlpha = facesCount.readUnsignedByte((byte) -8);
		int hasFaceRanks = facesCount.readUnsignedByte((byte) -50);
		int hasFaceLabels = facesCount.readUnsignedByte((byte) -99);
		int hasFaceTextures = facesCount.readUnsignedByte((byte) -13);
		int hasVertexTextures = facesCount.readUnsignedByte((byte) -98);
		int hasVertexSkins = facesCount.readUnsignedByte((byte) -43);
		final int dataLength = facesCount.readUnsignedShort(514298849);
		final int vFlagsOffset = facesCount.readUnsignedShort(-1774399137);
		final int vTypeOffset = facesCount.readUnsignedShort(-1777253357);
		final int vPOffset = facesCount.readUnsignedShort(-419967625);
		final int vNOffset = facesCount.readUnsignedShort(795640355);
		final int vSOffset = facesCount.readUnsignedShort(-87130622);
		int textureOffsetRank = 0;
		int textureOffsetRank2 = 0;
		int textureOffsetRank3 = 0;
		if (texturesCount > 0) {
			textureRenderTypes = new byte[texturesCount];
			facesCount.offset = 0;

			for (int texture = 0; texture < texturesCount; ++texture) {
				byte renderType = textureRenderTypes[texture] = facesCount.readByte(-2088483518);
				if (renderType == 0) {
					++textureOffsetRank;
				}

				if (renderType >= 1 && renderType <= 3) {
					++textureOffsetRank2;
				}

				if (renderType == 2) {
					++textureOffsetRank3;
				}
			}
		}

		int facesChunkOffset = texturesCount;
		int vertexFlagsOffset = facesChunkOffset;
		facesChunkOffset += vertexCount;
		int faceTypesOffset = facesChunkOffset;
		if (hasFaceTypes == 1) {
			facesChunkOffset += faceCount;
		}

		int faceIndexTypesOffset = facesChunkOffset;
		facesChunkOffset += faceCount;
		int faceAlphaOffset = facesChunkOffset;
		if (hasFaceAlpha == 255) {
			facesChunkOffset += faceCount;
		}

		int faceLabelsOffset = facesChunkOffset;
		if (hasFaceLabels == 1) {
			facesChunkOffset += faceCount;
		}

		int vertexLabelsOffset = facesChunkOffset; //vertex labels followed by the skin data
		// Unlike decodeLegacy, this block is sized by a header value and is not tied to the
		// vertex-label flag, because the skin data shares the block.
		facesChunkOffset += vSOffset;
		int faceRanksOffset = facesChunkOffset;
		if (hasFaceRanks == 1) {
			facesChunkOffset += faceCount;
		}

		int faceIndicesOffset = facesChunkOffset;
		facesChunkOffset += vPOffset;
		int faceTexturesOffset = facesChunkOffset;
		if (hasFaceTextures == 1) {
			facesChunkOffset += faceCount * 2;
		}

		int faceTextureIdsOffset = facesChunkOffset;
		facesChunkOffset += vNOffset;
		int faceColorsOffset = facesChunkOffset;
		facesChunkOffset += faceCount * 2;
		int vertexXOffset = facesChunkOffset;
		facesChunkOffset += dataLength;
		int vertexYOffset = facesChunkOffset;
		facesChunkOffset += vFlagsOffset;
		int vertexZOffset = facesChunkOffset;
		facesChunkOffset += vTypeOffset;
		int textureMapOffset = facesChunkOffset;
		facesChunkOffset += textureOffsetRank * 6;
		int complexTextureAOffset = facesChunkOffset;
		facesChunkOffset += textureOffsetRank2 * 6;
		int complexTextureBOffset = facesChunkOffset;
		facesChunkOffset += textureOffsetRank2 * 6;
		int complexTextureCOffset = facesChunkOffset;
		facesChunkOffset += textureOffsetRank2 * 2;
		int complexTextureDOffset = facesChunkOffset;
		facesChunkOffset += textureOffsetRank2;
		int complexTextureEOffset = facesChunkOffset;
		facesChunkOffset += textureOffsetRank2 * 2 + textureOffsetRank3 * 2;
		// The locals shadow these fields, so "this." is required in this method.
		this.vertexCount = vertexCount;
		this.faceCount = faceCount;
		this.textureCount = texturesCount;
		this.vertexX = new float[vertexCount];
		this.vertexY = new float[vertexCount];
		this.vertexZ = new float[vertexCount];
		this.faceVertexA = new int[faceCount];
		this.faceVertexB = new int[faceCount];
		this.faceVertexC = new int[faceCount];
		if (hasVertexTextures == 1) {
			this.vertexLabels = new int[vertexCount];
		}

		if (hasFaceTypes == 1) {
			this.faceTypes = new byte[faceCount];
		}

		if (hasFaceAlpha == 255) {
			this.faceAlpha = new byte[faceCount];
		} else {
			this.defaultAlpha = (byte) hasFaceAlpha;
		}

		if (hasFaceRanks == 1) {
			this.faceRenderTypes = new byte[faceCount];
		}

		if (hasFaceLabels == 1) {
			this.faceLabels2 = new int[faceCount];
		}

		if (hasFaceTextures == 1) {
			this.faceTextures = new short[faceCount];
		}

		if (hasFaceTextures == 1 && texturesCount > 0) {
			this.faceTextureIds = new byte[faceCount];
		}

		if (hasVertexSkins == 1) {
			this.vertexSkinIds = new int[vertexCount][];
			this.vertexSkinWeights = new int[vertexCount][];
		}

		this.faceColors = new short[faceCount];
		if (texturesCount > 0) {
			this.textureMapA = new short[texturesCount];
			this.textureMapB = new short[texturesCount];
			this.textureMapC = new short[texturesCount];
		}

		facesCount.offset = vertexFlagsOffset * -290410379;
		vertexFlagsBufOffset.offset = vertexXOffset * -290410379;
		faceTypeOffset.offset = vertexYOffset * -290410379;
		textureIdOffset.offset = vertexZOffset * -290410379;
		labelOffset.offset = vertexLabelsOffset * -290410379;
		int vx = 0;
		int vy = 0;
		int vz = 0;

		for (int vertex = 0; vertex < vertexCount; ++vertex) {
			int offsetFlags = facesCount.readUnsignedByte((byte) -80);
			int ofX = 0;
			if ((offsetFlags & 1) != 0) {
				ofX = ByteBuffer2.readShortStatic3(vertexFlagsBufOffset, -893024669);
			}

			int ofY = 0;
			if ((offsetFlags & 2) != 0) {
				ofY = ByteBuffer2.readShortStatic3(faceTypeOffset, -542782221);
			}

			int ofZ = 0;
			if ((offsetFlags & 4) != 0) {
				ofZ = ByteBuffer2.readShortStatic3(textureIdOffset, 2010271251);
			}

			this.vertexX[vertex] = vx + ofX;
			this.vertexY[vertex] = vy + ofY;
			this.vertexZ[vertex] = vz + ofZ;
			vx = (int) this.vertexX[vertex];
			vy = (int) this.vertexY[vertex];
			vz = (int) this.vertexZ[vertex];
			if (hasVertexTextures == 1) {
				this.vertexLabels[vertex] = labelOffset.readUnsignedByte((byte) -76);
			}
		}

		// Skins are read with the same cursor after all vertex labels, so the label loop must run
		// first. Each vertex stores a count byte followed by that many id/weight byte pairs. A
		// count of 2 takes 5 bytes.
		if (hasVertexSkins == 1) {
			for (int vertex = 0; vertex < vertexCount; ++vertex) {
				int skinCount = labelOffset.readUnsignedByte((byte) -116);
				this.vertexSkinIds[vertex] = new int[skinCount];
				this.vertexSkinWeights[vertex] = new int[skinCount];

				for (int skin = 0; skin < skinCount; ++skin) {
					this.vertexSkinIds[vertex][skin] = labelOffset.readUnsignedByte((byte) 3);
					this.vertexSkinWeights[vertex][skin] = labelOffset.readUnsignedByte((byte) -3);
				}
			}
		}

		facesCount.offset = faceColorsOffset * -290410379;
		vertexFlagsBufOffset.offset = faceTypesOffset * -290410379;
		faceTypeOffset.offset = faceAlphaOffset * -290410379;
		textureIdOffset.offset = faceRanksOffset * -290410379;
		labelOffset.offset = faceLabelsOffset * -290410379;
		texturePOffset.offset = faceTexturesOffset * -290410379;
		textureOffset.offset = faceTextureIdsOffset * -290410379;

		for (int face = 0; face < faceCount; ++face) {
			this.faceColors[face] = (short) (facesCount.readUnsignedShort(1100096640));
			if (hasFaceTypes == 1) {
				this.faceTypes[face] = vertexFlagsBufOffset.readByte(-1603641715);
			}

			if (hasFaceAlpha == 255) {
				this.faceAlpha[face] = faceTypeOffset.readByte(-1501380462);
			}

			if (hasFaceRanks == 1) {
				this.faceRenderTypes[face] = textureIdOffset.readByte(-1576681657);
			}

			if (hasFaceLabels == 1) {
				this.faceLabels2[face] = labelOffset.readUnsignedByte((byte) -110);
			}

			if (hasFaceTextures == 1) {
				this.faceTextures[face] = (short) (texturePOffset.readUnsignedShort(-1760612408) - 1);
			}

			if (this.faceTextureIds != null && this.faceTextures[face] != -1) {
				this.faceTextureIds[face] = (byte) (textureOffset.readUnsignedByte((byte) -113) - 1);
			}
		}

		facesCount.offset = faceIndicesOffset * -290410379;
		vertexFlagsBufOffset.offset = faceIndexTypesOffset * -290410379;
		int vertexA = 0;
		int vertexB = 0;
		int vertexC = 0;
		int lastVertex = 0;

		for (int face = 0; face < faceCount; ++face) {
			int indexType = vertexFlagsBufOffset.readUnsignedByte((byte) -18);
			if (indexType == 1) {
				vertexA = ByteBuffer2.readShortStatic3(facesCount, 76254778) + lastVertex;
				vertexB = ByteBuffer2.readShortStatic3(facesCount, 1963343579) + vertexA;
				vertexC = ByteBuffer2.readShortStatic3(facesCount, -938117258) + vertexB;
				lastVertex = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
			}

			if (indexType == 2) {
				vertexB = vertexC;
				vertexC = ByteBuffer2.readShortStatic3(facesCount, 925271006) + lastVertex;
				lastVertex = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
			}

			if (indexType == 3) {
				vertexA = vertexC;
				vertexC = ByteBuffer2.readShortStatic3(facesCount, 1023906676) + lastVertex;
				lastVertex = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
			}

			if (indexType == 4) {
				int swap = vertexA;
				vertexA = vertexB;
				vertexB = swap;
				vertexC = ByteBuffer2.readShortStatic3(facesCount, 1429048790) + lastVertex;
				lastVertex = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
			}
		}

		facesCount.offset = textureMapOffset * -290410379;
		vertexFlagsBufOffset.offset = complexTextureAOffset * -290410379;
		faceTypeOffset.offset = complexTextureBOffset * -290410379;
		textureIdOffset.offset = complexTextureCOffset * -290410379;
		labelOffset.offset = complexTextureDOffset * -290410379;
		texturePOffset.offset = complexTextureEOffset * -290410379;

		for (int texture = 0; texture < texturesCount; ++texture) {
			if ((textureRenderTypes[texture] & 255) == 0) {
				this.textureMapA[texture] = (short) facesCount.readUnsignedShort(298678076);
				this.textureMapB[texture] = (short) facesCount.readUnsignedShort(-395124162);
				this.textureMapC[texture] = (short) facesCount.readUnsignedShort(537383269);
			}
		}

		facesCount.offset = facesChunkOffset * -290410379;
		// Besides skipping the data, these reads advance the cursor so that the flag below is read
		// from the right position.
		if (facesCount.readUnsignedByte((byte) -98) != 0) {
			new CharTests();
			facesCount.readUnsignedShort(-1294817963);
			facesCount.readUnsignedShort(1003892548);
			facesCount.readUnsignedShort(-1715272627);
			facesCount.readInt(1358414633);
		}

		// A value of 1 means one signed byte follows for each face.
		if (facesCount.readUnsignedByte((byte) -18) == 1) {
			this.faceRenderTypes2 = new byte[faceCount];

			for (int face = 0; face < faceCount; ++face) {
				this.faceRenderTypes2[face] = facesCount.readByte(-1286938254);
			}
		}

	}

	/**
	 * Compares coordinates after truncating them to int and returns the first match, so a
	 * duplicate point reuses the existing index. A new vertex is written at vertexCount without
	 * growing the arrays, so the arrays must already be larger than vertexCount. The search is
	 * linear in the number of vertices.
	 */
	public int findOrAddVertex(int x, int y, int z) {
		for (int idx = 0; idx < vertexCount; idx++) {
			if ((int) vertexX[idx] == x && (int) vertexY[idx] == y && (int) vertexZ[idx] == z) {
				return idx;
			}
		}

		vertexX[vertexCount] = x;
		vertexY[vertexCount] = y;
		vertexZ[vertexCount] = z;
		return vertexCount++;
	}

	/**
	 * Writes to faceTypes, faceTextureIds and faceTextures without checking them. These arrays
	 * must be non-null and have room at index faceCount.
	 */
	public int addFace(int vertexA, int vertexB, int vertexC, byte faceType, byte textureId, short faceColor, short faceTexture) {
		faceVertexA[faceCount] = vertexA;
		faceVertexB[faceCount] = vertexB;
		faceVertexC[faceCount] = vertexC;
		faceTypes[faceCount] = faceType;
		faceTextureIds[faceCount] = textureId;
		faceColors[faceCount] = faceColor;
		faceTextures[faceCount] = faceTexture;
		return faceCount++;
	}

	/**
	 * Groups vertex and face indices by label. Labels were read as unsigned bytes, so 256 counters
	 * cover every label. Each table is grouped in three passes: count, allocate, then fill,
	 * reusing the zeroed counters as fill positions. Example: labels [0, 2, 0] give groups [[0,
	 * 2], [], [1]]. The label arrays are set to null afterwards, so a second call does nothing.
	 */
	void buildGroupIndexes() {
		int[] groupSizes;
		int maxLabel;
		int index;
		int label;
		if (vertexLabels != null) { //if the model has vertex labels
			groupSizes = new int[256];
			maxLabel = 0;

			for (index = 0; index < vertexCount; ++index) {
				label = vertexLabels[index];
				++groupSizes[label];
				if (label > maxLabel) {
					maxLabel = label;
				}
			}

			vertexGroups = new int[maxLabel + 1][];

			for (index = 0; index <= maxLabel; ++index) {
				vertexGroups[index] = new int[groupSizes[index]];
				groupSizes[index] = 0;
			}

			for (index = 0; index < vertexCount; ++index) {
				label = vertexLabels[index];
				vertexGroups[label][groupSizes[label]++] = index;
			}

			vertexLabels = null;
		}

		if (faceLabels2 != null) {
			groupSizes = new int[256];
			maxLabel = 0;

			for (index = 0; index < faceCount; ++index) {
				label = faceLabels2[index];
				++groupSizes[label];
				if (label > maxLabel) {
					maxLabel = label;
				}
			}

			faceGroupIndexes = new int[maxLabel + 1][];

			for (index = 0; index <= maxLabel; ++index) {
				faceGroupIndexes[index] = new int[groupSizes[index]];
				groupSizes[index] = 0;
			}

			for (index = 0; index < faceCount; ++index) {
				label = faceLabels2[index];
				faceGroupIndexes[label][groupSizes[label]++] = index;
			}

			faceLabels2 = null;
		}

	}

	/**
	 * Maps (x, z) to (z, -x). For example, x = 3, z = 5 becomes x = 5, z = -3.
	 */
	public void rotateQuarterCcw() {
		for (int i = 0; i < vertexCount; i++) {
			float temp = vertexX[i];
			vertexX[i] = vertexZ[i];
			vertexZ[i] = -1 * temp;
		}
		refreshVertices();
	}

	/**
	 * Replaces every face with a matching color, not just the first.
	 */
	public void replaceFaceColor(short from, short to) {
		for (int i = 0; i < faceCount; i++) {
			if (faceColors[i] == from) {
				faceColors[i] = to;
			}
		}
	}

	static final int clamp(int value) {
		if (value < 2) {
			value = 2;
		} else if (value > 561831175) {
			value = -1349113433;
		}

		return value;
	}

	/**
	 * Works on faceTextures and does nothing when the model has no face textures.
	 */
	public void replaceFaceColorAlt(short from, short to) {
		if (faceTextures == null) {
			return;
		}

		for (int i = 0; i < faceCount; i++) {
			if (faceTextures[i] == from) {
				faceTextures[i] = to;
			}
		}
	}

	/**
	 * Returns the field itself, so changes made by the caller affect this model.
	 */
	@Override
	public float[] getVerticesZ() {
		return vertexZ;
	}
}
