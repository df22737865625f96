package unnamed;
import net.runelite.api.ModelData;

/**
 * Model data decoded from one of two packed layouts, each with a fixed-size header at the end of
 * the buffer. mergeWith then blends vertex normals between two models that touch.
 */
public class Model2 extends ModelBase implements ModelData {
    int[] faceVertexA;
    int[] faceVertexB;
    static final int FACE_MARKER_NEG1 = -1;
    static int[] vertexStamp = new int[10000];
    static final int FACE_MARKER_NEG2 = -2;
    static int cachedCount;
    int vertexCount = 0;
    int[] faceLabels2;
    int faceCount = 0;
    static int[] otherVertexStamp = new int[10000];
    int maxY;
    static final int BLANK_MARKER = -3;
    int minX;
    byte[] faceAlpha;
    byte[] faceRenderTypes;
    int[][] vertexSkinIds;
    public float[] vertexZ;
    short[] faceColors;
    short[] faceTextures;
    byte[] faceRenderTypes2;
    int textureCount;
    byte[] textureRenderTypes;
    byte[] faceTextureIds;
    byte defaultAlpha = 0;
    short[] textureMapC;
    VertexNormal[] vertexNormals;
    short[] textureMapA;
    int[][] vertexSkinWeights;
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

    void decodeModelFormatA(byte[] data) {
        ByteBuffer2 main = new ByteBuffer2(data);
        ByteBuffer2 xStream = new ByteBuffer2(data);
        ByteBuffer2 yStream = new ByteBuffer2(data);
        ByteBuffer2 zStream = new ByteBuffer2(data);
        ByteBuffer2 labelStream = new ByteBuffer2(data);
        ByteBuffer2 textureStream = new ByteBuffer2(data);
        ByteBuffer2 textureIdStream = new ByteBuffer2(data);
        // The header is stored in the last 26 bytes
        main.offset = (data.length - 26) * -290410379;
        int vertexCount = main.readUnsignedShort(-1913694);
        int faceCount = main.readUnsignedShort(-779964229);
        int textureCount = main.readUnsignedByte((byte) -33);
        int faceTypeFlag = main.readUnsignedByte((byte) -75);
        int alphaFlag = main.readUnsignedByte((byte) 2);
        int renderTypeFlag = main.readUnsignedByte((byte) -105);
        int faceLabelFlag = main.readUnsignedByte((byte) -60);
        int textureFlag = main.readUnsignedByte((byte) -15);
        int vertexLabelFlag = main.readUnsignedByte((byte) -4);
        int skinFlag = main.readUnsignedByte((byte) -11);
        int xDataLength = main.readUnsignedShort(174665069);
        int yDataLength = main.readUnsignedShort(1566243496);
        int zDataLength = main.readUnsignedShort(-2135845102);
        int faceIndexDataLength = main.readUnsignedShort(-1880279543);
        int textureIdDataLength = main.readUnsignedShort(1577804506);
        int skinDataLength = main.readUnsignedShort(-1155531191);
        int simpleTextures = 0;
        int complexTextures = 0;
        int typeTwoTextures = 0;
        if (textureCount > 0) {
            this.textureRenderTypes = new byte[textureCount];
            main.offset = 0;
            for (int i = 0; i < textureCount; i++) {
                byte type = this.textureRenderTypes[i] = main.readByte(-962221302);
                if (type == 0) {
                    simpleTextures++;
                }
                // A type-2 texture is counted as complex and also as type two, because it takes
                // extra bytes in the complex extras block.
                if (type >= 1 && type <= 3) {
                    complexTextures++;
                }
                if (type == 2) {
                    typeTwoTextures++;
                }
            }
        }

        // The data blocks follow each other, starting after the texture types
        int textureTypesEnd = textureCount;
        int vertexFlagsOffset = textureTypesEnd;
        // Blocks are laid out back to back. The vertex flags take one byte per vertex. Example:
        // textureCount 2 and vertexCount 10 put the flags at 2..11, so the next block starts at
        // 12.
        int faceTypesEnd = textureTypesEnd + vertexCount;
        int faceTypesOffset = faceTypesEnd;
        if (faceTypeFlag == 1) {
            faceTypesEnd += faceCount;
        }

        int faceIndexTypesOffset = faceTypesEnd;
        // The face index type block is always present, with one byte per face. Blocks behind a
        // flag take space only when their flag is set.
        int faceLabelsEnd = faceTypesEnd + faceCount;
        int alphaOffset = faceLabelsEnd;
        if (alphaFlag == 255) {
            faceLabelsEnd += faceCount;
        }

        int faceLabelsOffset = faceLabelsEnd;
        if (faceLabelFlag == 1) {
            faceLabelsEnd += faceCount;
        }

        int vertexLabelsOffset = faceLabelsEnd;
        // The region of skinDataLength bytes holds the vertex labels followed by the skin data,
        // and labelStream reads both in that order.
        int renderTypesEnd = faceLabelsEnd + skinDataLength;
        int renderTypesOffset = renderTypesEnd;
        if (renderTypeFlag == 1) {
            renderTypesEnd += faceCount;
        }

        int faceIndicesOffset = renderTypesEnd;
        int faceTexturesEnd = renderTypesEnd + faceIndexDataLength;
        int faceTexturesOffset = faceTexturesEnd;
        if (textureFlag == 1) {
            faceTexturesEnd += faceCount * 2;
        }

        int textureIdsOffset = faceTexturesEnd;
        int textureIdsEnd = faceTexturesEnd + textureIdDataLength;
        int colorsOffset = textureIdsEnd;
        int colorsEnd = textureIdsEnd + faceCount * 2;
        int xOffset = colorsEnd;
        int xEnd = colorsEnd + xDataLength;
        int yOffset = xEnd;
        int yEnd = xEnd + yDataLength;
        int zOffset = yEnd;
        int zEnd = yEnd + zDataLength;
        int simpleTexturesOffset = zEnd;
        // Each simple texture takes three unsigned shorts (6 bytes). Complex textures add 6 bytes
        // of mapping, 6 of scale, 2 of rotation and 1 of direction each.
        int simpleTexturesEnd = zEnd + simpleTextures * 6;
        int complexTexturesOffset = simpleTexturesEnd;
        int complexTexturesEnd = simpleTexturesEnd + complexTextures * 6;
        int complexScalesOffset = complexTexturesEnd;
        int complexScalesEnd = complexTexturesEnd + complexTextures * 6;
        int complexRotationsOffset = complexScalesEnd;
        int complexRotationsEnd = complexScalesEnd + complexTextures * 2;
        int complexDirectionsOffset = complexRotationsEnd;
        int complexDirectionsEnd = complexRotationsEnd + complexTextures;
        int complexExtrasOffset = complexDirectionsEnd;
        // The complex extras take 2 bytes per complex texture plus 2 more per type-2 texture.
        // Example: one type-1 and one type-2 texture give 2*2 + 1*2 = 6 bytes before the footer.
        int footerOffset = complexDirectionsEnd + (complexTextures * 2 + typeTwoTextures * 2);
        this.vertexCount = vertexCount;
        this.faceCount = faceCount;
        this.textureCount = textureCount;
        this.vertexX = new float[vertexCount];
        this.vertexY = new float[vertexCount];
        this.vertexZ = new float[vertexCount];
        this.faceVertexA = new int[faceCount];
        this.faceVertexB = new int[faceCount];
        this.faceVertexC = new int[faceCount];
        if (vertexLabelFlag == 1) {
            this.vertexLabels = new int[vertexCount];
        }

        if (faceTypeFlag == 1) {
            this.faceTypes = new byte[faceCount];
        }

        if (alphaFlag == 255) {
            this.faceAlpha = new byte[faceCount];
        } else {
            // An alpha flag of 255 means a byte of alpha per face. Any other value is kept as the
            // alpha for every face.
            this.defaultAlpha = (byte) alphaFlag;
        }

        if (renderTypeFlag == 1) {
            this.faceRenderTypes = new byte[faceCount];
        }

        if (faceLabelFlag == 1) {
            this.faceLabels2 = new int[faceCount];
        }

        if (textureFlag == 1) {
            this.faceTextures = new short[faceCount];
        }

        // Texture ids exist only when both per-face textures and texture definitions exist. The
        // check below relies on this, since it reads faceTextures whenever faceTextureIds is
        // non-null.
        if (textureFlag == 1 && textureCount > 0) {
            this.faceTextureIds = new byte[faceCount];
        }

        if (skinFlag == 1) {
            this.vertexSkinIds = new int[vertexCount][];
            this.vertexSkinWeights = new int[vertexCount][];
        }

        this.faceColors = new short[faceCount];
        if (textureCount > 0) {
            this.textureMapA = new short[textureCount];
            this.textureMapB = new short[textureCount];
            this.textureMapC = new short[textureCount];
        }

        main.offset = vertexFlagsOffset * -290410379;
        xStream.offset = xOffset * -290410379;
        yStream.offset = yOffset * -290410379;
        zStream.offset = zOffset * -290410379;
        labelStream.offset = vertexLabelsOffset * -290410379;
        int lastX = 0;
        int lastY = 0;
        int lastZ = 0;

        // Vertex coordinates are stored as deltas from the previous vertex
        for (int vertex = 0; vertex < vertexCount; vertex++) {
            int flags = main.readUnsignedByte((byte) -35);
            int dx = 0;
            if ((flags & 1) != 0) {
                dx = ByteBuffer2.readShortStatic3(xStream, 1138736758);
            }

            int dy = 0;
            if ((flags & 2) != 0) {
                dy = ByteBuffer2.readShortStatic3(yStream, 732380513);
            }

            int dz = 0;
            if ((flags & 4) != 0) {
                dz = ByteBuffer2.readShortStatic3(zStream, -837014);
            }

            this.vertexX[vertex] = lastX + dx;
            this.vertexY[vertex] = lastY + dy;
            this.vertexZ[vertex] = lastZ + dz;
            lastX = (int) this.vertexX[vertex];
            lastY = (int) this.vertexY[vertex];
            lastZ = (int) this.vertexZ[vertex];
            if (vertexLabelFlag == 1) {
                this.vertexLabels[vertex] = labelStream.readUnsignedByte((byte) -63);
            }
        }

        // Skin data follows the vertex labels in the same stream, so this loop has to run after
        // the vertex loop. Each vertex has a count byte, then that many pairs of id and weight
        // bytes.
        if (skinFlag == 1) {
            for (int vertex = 0; vertex < vertexCount; vertex++) {
                int count = labelStream.readUnsignedByte((byte) -116);
                this.vertexSkinIds[vertex] = new int[count];
                this.vertexSkinWeights[vertex] = new int[count];

                for (int j = 0; j < count; j++) {
                    this.vertexSkinIds[vertex][j] = labelStream.readUnsignedByte((byte) -69);
                    this.vertexSkinWeights[vertex][j] = labelStream.readUnsignedByte((byte) -11);
                }
            }
        }

        // The axis streams are reused here for per-face blocks: xStream for face types, yStream
        // for alpha, zStream for render types.
        main.offset = colorsOffset * -290410379;
        xStream.offset = faceTypesOffset * -1684775152;
        yStream.offset = alphaOffset * -1695666359;
        zStream.offset = renderTypesOffset * -290410379;
        labelStream.offset = faceLabelsOffset * -48770202;
        textureStream.offset = faceTexturesOffset * -1279955396;
        textureIdStream.offset = textureIdsOffset * -290410379;

        for (int face = 0; face < faceCount; face++) {
            this.faceColors[face] = (short) main.readUnsignedShort(120361097);
            if (faceTypeFlag == 1) {
                this.faceTypes[face] = xStream.readByte(-1637576171);
            }

            if (alphaFlag == 255) {
                this.faceAlpha[face] = yStream.readByte(-1163608041);
            }

            if (renderTypeFlag == 1) {
                this.faceRenderTypes[face] = zStream.readByte(-1635462053);
            }

            if (faceLabelFlag == 1) {
                this.faceLabels2[face] = labelStream.readUnsignedByte((byte) -103);
            }

            if (textureFlag == 1) {
                // Texture numbers are stored plus one, so a stored 0 becomes -1 (no texture).
                this.faceTextures[face] = (short) (textureStream.readUnsignedShort(508872402) - 1);
            }

            // An id byte is stored only for textured faces. Untextured faces do not advance
            // textureIdStream and keep id 0. Stored ids are also plus one.
            if (this.faceTextureIds != null && this.faceTextures[face] != -1) {
                this.faceTextureIds[face] = (byte) (textureIdStream.readUnsignedByte((byte) -73) - 1);
            }
        }

        main.offset = faceIndicesOffset * 1163706006;
        // xStream now reads the per-face index type bytes.
        xStream.offset = faceIndexTypesOffset * -290410379;
        int a = 0;
        int b = 0;
        int c = 0;
        int last = 0;

        // Face indices are delta coded and may reuse vertices of the previous face
        for (int face = 0; face < faceCount; face++) {
            int type = xStream.readUnsignedByte((byte) -85);
            if (type == 1) {
                a = ByteBuffer2.readShortStatic3(main, -1088008995) + last;
                b = ByteBuffer2.readShortStatic3(main, 677584724) + a;
                c = ByteBuffer2.readShortStatic3(main, 1842048531) + b;
                last = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
            }

            if (type == 2) {
                b = c;
                c = ByteBuffer2.readShortStatic3(main, -902438102) + last;
                last = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
            }

            if (type == 3) {
                a = c;
                c = ByteBuffer2.readShortStatic3(main, 13537266) + last;
                last = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
            }

            if (type == 4) {
                int temp = a;
                a = b;
                b = temp;
                c = ByteBuffer2.readShortStatic3(main, 1301798041) + last;
                last = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
            }
        }

        main.offset = simpleTexturesOffset * -290410379;
        xStream.offset = complexTexturesOffset * -290410379;
        yStream.offset = complexScalesOffset * -290410379;
        zStream.offset = complexRotationsOffset * -290410379;
        labelStream.offset = complexDirectionsOffset * 662317533;
        textureStream.offset = complexExtrasOffset * -290410379;

        // Only type-0 textures read mapping vertices, taken from the simple block. Other types
        // keep 0 in textureMapA, B and C.
        for (int texture = 0; texture < textureCount; texture++) {
            if ((this.textureRenderTypes[texture] & 0xff) == 0) {
                this.textureMapA[texture] = (short) main.readUnsignedShort(-142763869);
                this.textureMapB[texture] = (short) main.readUnsignedShort(246955482);
                this.textureMapC[texture] = (short) main.readUnsignedShort(-1142025276);
            }
        }

        main.offset = footerOffset * 2141192694;
        // A non-zero first footer byte means ten more bytes follow. They are read and their values
        // discarded, so that the next flag is read at the right place.
        if (main.readUnsignedByte((byte) -117) != 0) {
            new CharTests();
            main.readUnsignedShort(621022263);
            main.readUnsignedShort(1995081454);
            main.readUnsignedShort(-716520919);
            main.readInt(1358414633);
        }

        // A flag of 1 means a second render type byte for each face follows.
        if (main.readUnsignedByte((byte) -81) == 1) {
            this.faceRenderTypes2 = new byte[faceCount];

            for (int face = 0; face < faceCount; face++) {
                this.faceRenderTypes2[face] = main.readByte(-1080502479);
            }
        }
    }

    void decodeModelFormatB(byte[] data) {
        boolean hasFaceTypes = false;
        boolean hasFaceTextures = false;
        ByteBuffer2 main = new ByteBuffer2(data);
        ByteBuffer2 xStream = new ByteBuffer2(data);
        ByteBuffer2 yStream = new ByteBuffer2(data);
        ByteBuffer2 zStream = new ByteBuffer2(data);
        ByteBuffer2 labelStream = new ByteBuffer2(data);
        // The header is stored in the last 23 bytes
        main.offset = (data.length - 23) * -290410379;
        int vertexCount = main.readUnsignedShort(675325140);
        int faceCount = main.readUnsignedShort(-1809596115);
        int textureCount = main.readUnsignedByte((byte) -112);
        int faceInfoFlag = main.readUnsignedByte((byte) -123);
        int alphaFlag = main.readUnsignedByte((byte) -94);
        int renderTypeFlag = main.readUnsignedByte((byte) -114);
        int faceLabelFlag = main.readUnsignedByte((byte) -8);
        int vertexLabelFlag = main.readUnsignedByte((byte) -52);
        int skinFlag = main.readUnsignedByte((byte) -29);
        int xDataLength = main.readUnsignedShort(-1857792975);
        int yDataLength = main.readUnsignedShort(2048520911);
        int zDataLength = main.readUnsignedShort(1583139605);
        int faceIndexDataLength = main.readUnsignedShort(1335696501);
        int vertexLabelDataLength = main.readUnsignedShort(675680052);
        int start = 0;
        int vertexFlagsOffset = start;
        int vertexFlagsEnd = start + vertexCount;
        int faceIndexTypesOffset = vertexFlagsEnd;
        // As in format A, the face index types take one byte per face whether or not any flag is
        // set.
        int faceAttributesEnd = vertexFlagsEnd + faceCount;
        int alphaOffset = faceAttributesEnd;
        if (alphaFlag == 255) {
            faceAttributesEnd += faceCount;
        }

        int faceLabelsOffset = faceAttributesEnd;
        if (faceLabelFlag == 1) {
            faceAttributesEnd += faceCount;
        }

        int faceInfoOffset = faceAttributesEnd;
        if (faceInfoFlag == 1) {
            faceAttributesEnd += faceCount;
        }

        int vertexLabelsOffset = faceAttributesEnd;
        int renderTypesEnd = faceAttributesEnd + vertexLabelDataLength;
        int renderTypesOffset = renderTypesEnd;
        if (renderTypeFlag == 1) {
            renderTypesEnd += faceCount;
        }

        int faceIndicesOffset = renderTypesEnd;
        int faceIndicesEnd = renderTypesEnd + faceIndexDataLength;
        int colorsOffset = faceIndicesEnd;
        int colorsEnd = faceIndicesEnd + faceCount * 2;
        int texturesOffset = colorsEnd;
        // In format B the texture mappings (6 bytes each) come after the colours and before the
        // coordinate blocks, which is not where format A puts them.
        int texturesEnd = colorsEnd + textureCount * 6;
        int xOffset = texturesEnd;
        int xEnd = texturesEnd + xDataLength;
        int yOffset = xEnd;
        int yEnd = xEnd + yDataLength;
        int zOffset = yEnd;
        int footerOffset = yEnd + zDataLength;
        this.vertexCount = vertexCount;
        this.faceCount = faceCount;
        this.textureCount = textureCount;
        this.vertexX = new float[vertexCount];
        this.vertexY = new float[vertexCount];
        this.vertexZ = new float[vertexCount];
        this.faceVertexA = new int[faceCount];
        this.faceVertexB = new int[faceCount];
        this.faceVertexC = new int[faceCount];
        if (textureCount > 0) {
            this.textureRenderTypes = new byte[textureCount];
            this.textureMapA = new short[textureCount];
            this.textureMapB = new short[textureCount];
            this.textureMapC = new short[textureCount];
        }

        if (vertexLabelFlag == 1) {
            this.vertexLabels = new int[vertexCount];
        }

        if (faceInfoFlag == 1) {
            this.faceTypes = new byte[faceCount];
            this.faceTextureIds = new byte[faceCount];
            this.faceTextures = new short[faceCount];
        }

        if (alphaFlag == 255) {
            this.faceAlpha = new byte[faceCount];
        } else {
            this.defaultAlpha = (byte) alphaFlag;
        }

        if (renderTypeFlag == 1) {
            this.faceRenderTypes = new byte[faceCount];
        }

        if (faceLabelFlag == 1) {
            this.faceLabels2 = new int[faceCount];
        }

        if (skinFlag == 1) {
            this.vertexSkinIds = new int[vertexCount][];
            this.vertexSkinWeights = new int[vertexCount][];
        }

        this.faceColors = new short[faceCount];
        main.offset = vertexFlagsOffset * -290410379;
        xStream.offset = xOffset * -290410379;
        yStream.offset = yOffset * -290410379;
        zStream.offset = zOffset * -290410379;
        labelStream.offset = vertexLabelsOffset * -290410379;
        int lastX = 0;
        int lastY = 0;
        int lastZ = 0;

        // Vertex coordinates are stored as deltas from the previous vertex
        for (int vertex = 0; vertex < vertexCount; vertex++) {
            int flags = main.readUnsignedByte((byte) -38);
            int dx = 0;
            if ((flags & 1) != 0) {
                dx = ByteBuffer2.readShortStatic3(xStream, 2014840649);
            }

            int dy = 0;
            if ((flags & 2) != 0) {
                dy = ByteBuffer2.readShortStatic3(yStream, -714476137);
            }

            int dz = 0;
            if ((flags & 4) != 0) {
                dz = ByteBuffer2.readShortStatic3(zStream, 79784921);
            }

            this.vertexX[vertex] = lastX + dx;
            this.vertexY[vertex] = lastY + dy;
            this.vertexZ[vertex] = lastZ + dz;
            lastX = (int) this.vertexX[vertex];
            lastY = (int) this.vertexY[vertex];
            lastZ = (int) this.vertexZ[vertex];
            if (vertexLabelFlag == 1) {
                this.vertexLabels[vertex] = labelStream.readUnsignedByte((byte) -31);
            }
        }

        if (skinFlag == 1) {
            for (int vertex = 0; vertex < vertexCount; vertex++) {
                int count = labelStream.readUnsignedByte((byte) -67);
                this.vertexSkinIds[vertex] = new int[count];
                this.vertexSkinWeights[vertex] = new int[count];

                for (int j = 0; j < count; j++) {
                    this.vertexSkinIds[vertex][j] = labelStream.readUnsignedByte((byte) -118);
                    this.vertexSkinWeights[vertex][j] = labelStream.readUnsignedByte((byte) -99);
                }
            }
        }

        main.offset = colorsOffset * -290410379;
        xStream.offset = faceInfoOffset * -290410379;
        yStream.offset = alphaOffset * -290410379;
        zStream.offset = renderTypesOffset * -290410379;
        labelStream.offset = faceLabelsOffset * -290410379;

        for (int face = 0; face < faceCount; face++) {
            this.faceColors[face] = (short) main.readUnsignedShort(-35479499);
            if (faceInfoFlag == 1) {
                // bit 0: face type, bit 1: textured, remaining bits: texture id
                int info = xStream.readUnsignedByte((byte) -59);
                if ((info & 1) == 1) {
                    this.faceTypes[face] = 1;
                    hasFaceTypes = true;
                } else {
                    this.faceTypes[face] = 0;
                }

                if ((info & 2) == 2) {
                    // Bits 2 and up give the texture id. Example: info 0x0B gives face type 1,
                    // textured, id 2. A textured face's colour short is reused as its texture
                    // number, and its colour is replaced by 127.
                    this.faceTextureIds[face] = (byte) (info >> 2);
                    this.faceTextures[face] = this.faceColors[face];
                    this.faceColors[face] = 127;
                    // A colour of 0xFFFF becomes texture -1, so that face does not count as
                    // textured.
                    if (this.faceTextures[face] != -1) {
                        hasFaceTextures = true;
                    }
                } else {
                    this.faceTextureIds[face] = -1;
                    this.faceTextures[face] = -1;
                }
            }

            if (alphaFlag == 255) {
                this.faceAlpha[face] = yStream.readByte(-1728100780);
            }

            if (renderTypeFlag == 1) {
                this.faceRenderTypes[face] = zStream.readByte(-1584313677);
            }

            if (faceLabelFlag == 1) {
                this.faceLabels2[face] = labelStream.readUnsignedByte((byte) -125);
            }
        }

        main.offset = faceIndicesOffset * -290410379;
        xStream.offset = faceIndexTypesOffset * -290410379;
        int a = 0;
        int b = 0;
        int c = 0;
        int last = 0;

        // Face indices are delta coded and may reuse vertices of the previous face
        for (int face = 0; face < faceCount; face++) {
            int type = xStream.readUnsignedByte((byte) -32);
            if (type == 1) {
                a = ByteBuffer2.readShortStatic3(main, 750712565) + last;
                b = ByteBuffer2.readShortStatic3(main, -328386973) + a;
                c = ByteBuffer2.readShortStatic3(main, -134742807) + b;
                last = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
            }

            if (type == 2) {
                b = c;
                c = ByteBuffer2.readShortStatic3(main, -1065340996) + last;
                last = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
            }

            if (type == 3) {
                a = c;
                c = ByteBuffer2.readShortStatic3(main, 2141824167) + last;
                last = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
            }

            if (type == 4) {
                int temp = a;
                a = b;
                b = temp;
                c = ByteBuffer2.readShortStatic3(main, -538394408) + last;
                last = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
            }
        }

        main.offset = texturesOffset * -290410379;

        for (int texture = 0; texture < textureCount; texture++) {
            // Every format-B texture is type 0 (simple).
            this.textureRenderTypes[texture] = 0;
            this.textureMapA[texture] = (short) main.readUnsignedShort(365439799);
            this.textureMapB[texture] = (short) main.readUnsignedShort(1226799778);
            this.textureMapC[texture] = (short) main.readUnsignedShort(-278238963);
        }

        main.offset = footerOffset * -290410379;
        if (main.readUnsignedByte((byte) -60) == 1) {
            this.faceRenderTypes2 = new byte[faceCount];

            for (int face = 0; face < faceCount; face++) {
                this.faceRenderTypes2[face] = main.readByte(-2097559080);
            }
        }

        // In format B a texture id whose mapping triangle is the face's own three vertices carries
        // nothing extra, so it becomes -1 (255 unsigned). If no face keeps an id, the whole array
        // is dropped. Every id kept must be below textureCount, or the textureMap lookup throws.
        if (this.faceTextureIds != null) {
            // Texture ids whose mapping equals the face's own vertices are dropped
            boolean hasTextureIds = false;

            for (int face = 0; face < faceCount; face++) {
                int textureId = this.faceTextureIds[face] & 0xff;
                if (textureId != 255) {
                    if ((this.textureMapA[textureId] & 0xffff) == this.faceVertexA[face]
                            && (this.textureMapB[textureId] & 0xffff) == this.faceVertexB[face]
                            && (this.textureMapC[textureId] & 0xffff) == this.faceVertexC[face]) {
                        this.faceTextureIds[face] = -1;
                    } else {
                        hasTextureIds = true;
                    }
                }
            }

            if (!hasTextureIds) {
                this.faceTextureIds = null;
            }
        }

        // These arrays are nulled when no face uses them. Later code has to treat a null
        // faceTextures or faceTypes as untextured or type 0.
        if (!hasFaceTextures) {
            this.faceTextures = null;
        }

        if (!hasFaceTypes) {
            this.faceTypes = null;
        }
    }

    /**
     * Both models get bounds and normals first, because the matching below reads second's min and
     * max values and both models' vertexNormals. first's vertex minus the offset is compared in
     * second's coordinates.
     */
    static void mergeWith(Model2 first, Model2 second, int offsetX, int offsetY, int offsetZ, boolean flagSharedFaces) {
        first.computeBounds();
        calculateNormals(first);
        second.computeBounds();
        calculateNormals(second);
        // A new stamp for each call means marks left by earlier calls never equal cachedCount, so
        // the stamp arrays never need clearing. Vertex indices must stay below 10000, the stamp
        // array size.
        ++cachedCount;
        int sharedCount = 0;
        float[] otherX = second.vertexX;
        int otherVertexCount = second.vertexCount;

        for (int i = 0; i < first.vertexCount; i++) {
            VertexNormal normal = first.vertexNormals[i];
            if (normal.magnitude * -665688234 != 0) {
                int y = (int) first.vertexY[i] - offsetY;
                // Only second's upper Y bound is tested here. X and Z are tested against both
                // bounds before the full vertex scan.
                if (y <= second.maxY) {
                    int x = (int) first.vertexX[i] - offsetX;
                    if (x >= second.minX && x <= second.maxX) {
                        int z = (int) first.vertexZ[i] - offsetZ;
                        if (z >= second.minZ && z <= second.maxZ) {
                            for (int j = 0; j < otherVertexCount; j++) {
                                VertexNormal otherNormal = second.vertexNormals[j];
                                if (x == (int) otherX[j] && z == (int) second.vertexZ[j] && y == (int) second.vertexY[j] && otherNormal.magnitude * -1620243242 != 0) {
                                    if (first.vertexNormalsOverride == null) {
                                        first.vertexNormalsOverride = new VertexNormal[first.vertexCount];
                                    }

                                    if (second.vertexNormalsOverride == null) {
                                        second.vertexNormalsOverride = new VertexNormal[otherVertexCount];
                                    }

                                    // On the first match each vertex's normal is copied into its
                                    // override, so vertexNormals keeps the model's own normal.
                                    VertexNormal merged = first.vertexNormalsOverride[i];
                                    if (merged == null) {
                                        merged = first.vertexNormalsOverride[i] = new VertexNormal(normal);
                                    }

                                    VertexNormal otherMerged = second.vertexNormalsOverride[j];
                                    if (otherMerged == null) {
                                        otherMerged = second.vertexNormalsOverride[j] = new VertexNormal(otherNormal);
                                    }

                                    // Each match adds the other vertex's normal into both
                                    // overrides, so the two vertices end up with the same summed
                                    // normal. Example: (0,1,0,m1) and (1,0,0,m1) both become
                                    // (1,1,0,m2). A vertex that matches several times collects
                                    // every partner's normal.
                                    merged.x += otherNormal.x * 1;
                                    merged.y += otherNormal.y * 1;
                                    merged.z += otherNormal.z * 1;
                                    merged.magnitude += otherNormal.magnitude * 1;
                                    otherMerged.x += normal.x * 1;
                                    otherMerged.y += normal.y * 1;
                                    otherMerged.z += normal.z * 1;
                                    otherMerged.magnitude += normal.magnitude * 1;
                                    ++sharedCount;
                                    vertexStamp[i] = cachedCount;
                                    otherVertexStamp[j] = cachedCount;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Mark faces whose three vertices are all shared between the models
        if (sharedCount >= 3 && flagSharedFaces) {
            for (int face = 0; face < first.faceCount; face++) {
                if (vertexStamp[first.faceVertexA[face]] == cachedCount && vertexStamp[first.faceVertexB[face]] == cachedCount && vertexStamp[first.faceVertexC[face]] == cachedCount) {
                    if (first.faceTypes == null) {
                        first.faceTypes = new byte[first.faceCount];
                    }

                    first.faceTypes[face] = 2;
                }
            }

            for (int face = 0; face < second.faceCount; face++) {
                if (otherVertexStamp[second.faceVertexA[face]] == cachedCount && otherVertexStamp[second.faceVertexB[face]] == cachedCount && otherVertexStamp[second.faceVertexC[face]] == cachedCount) {
                    if (second.faceTypes == null) {
                        second.faceTypes = new byte[second.faceCount];
                    }

                    second.faceTypes[face] = 2;
                }
            }
        }
    }

}
