package unnamed;
import net.runelite.api.ModelData;

/**
 * Model data decoded from cache bytes. Per-vertex arrays are indexed by vertex number, and
 * per-face arrays by face number up to faceCount.
 */
public class Model2 extends ModelBase implements ModelData
{
    int vertexCount = 0;
    int faceCount = 0;
    int maxX;
    int maxY;
    int maxZ;
    int minX;
    int minZ;
    public float[] vertexX;
    public float[] vertexY;
    public float[] vertexZ;
    int[] faceVertexA;
    int[] faceVertexB;
    int[] faceVertexC;
    short[] faceColors;
    short[] faceTextures;
    byte defaultAlpha;
    byte[] textureRenderTypes;
    short[] textureMapA;
    short[] textureMapB;
    short[] textureMapC;
    boolean boundsComputed;
    int textureCount;
    byte[] faceAlpha;
    byte[] faceRenderTypes;
    byte[] faceTextureIds;
    byte[] faceTypes;
    byte[] faceRenderTypes2;
    int[] vertexLabels;
    int[][] vertexGroups;
    int[] faceLabels2;
    int[][] faceGroupIndexes;
    VertexNormal[] vertexNormals;
    SceneObjectBuilder[] faceNormals;
    VertexNormal[] vertexNormalsOverride;
    int[][] vertexSkinIds;
    int[][] vertexSkinWeights;
    public short pivotX;
    public short faceSkinB;

    /**
     * Quarter turn about the Y axis, (x, z) -> (z, -x). For example, (10, y, 3) becomes (3, y,
     * -10). Only the X value passes through an int before it is stored. clearCache runs once,
     * after every vertex has moved.
     */
    public void rotate90() {
        for (int i = 0; i < vertexCount; i++) {
            int tmp = (int)vertexX[i];
            vertexX[i] = vertexZ[i];
            vertexZ[i] = -tmp;
        }
        clearCache();
    }

    /**
     * Returns the index of the first vertex whose integer parts equal (x, y, z). Otherwise it
     * appends the vertex at vertexCount and returns the new index. The vertex arrays must already
     * have room past vertexCount, because nothing here grows them.
     */
    public int findOrAddVertex2(int x, int y, int z) {
        for (int vi = 0; vi < vertexCount; vi++) {
            if ((int)vertexX[vi] == x && (int)vertexY[vi] == y && (int)vertexZ[vi] == z) {
                return vi;
            }
        }
        vertexX[vertexCount] = x;
        vertexY[vertexCount] = y;
        vertexZ[vertexCount] = z;
        return vertexCount++;
    }

    /**
     * Each flag set to true shares the source's array, and false makes a copy. For faceTextures
     * the sense is inverted: it is copied only when vertexInfoFlag is false and the source has
     * one. A null source array stays null. Every other array is always shared, so changing face
     * indices, labels or normals on one model affects the other.
     */
    public Model2(Model2 source, boolean recolorFlag, boolean texturedFlag, boolean vertexInfoFlag, boolean faceInfoFlag) {
        boundsComputed = false;
        vertexCount = source.vertexCount;
        faceCount = source.faceCount;
        textureCount = source.textureCount;
        if (recolorFlag) {
            vertexX = source.vertexX;
            vertexY = source.vertexY;
            vertexZ = source.vertexZ;
        } else {
            vertexX = new float[vertexCount];
            vertexY = new float[vertexCount];
            vertexZ = new float[vertexCount];
            for (int vi = 0; vi < vertexCount; ++vi) {
                vertexX[vi] = source.vertexX[vi];
                vertexY[vi] = source.vertexY[vi];
                vertexZ[vi] = source.vertexZ[vi];
            }
        }
        if (texturedFlag) {
            faceColors = source.faceColors;
        } else {
            faceColors = new short[faceCount];
            for (int fi = 0; fi < faceCount; ++fi) {
                faceColors[fi] = source.faceColors[fi];
            }
        }
        if (!vertexInfoFlag && source.faceTextures != null) {
            faceTextures = new short[faceCount];
            for (int fi = 0; fi < faceCount; ++fi) {
                faceTextures[fi] = source.faceTextures[fi];
            }
        } else {
            faceTextures = source.faceTextures;
        }
        if (faceInfoFlag) {
            faceRenderTypes = source.faceRenderTypes;
        } else {
            // When copying, a source without render types still gives a non-null, zero-filled
            // array.
            faceRenderTypes = new byte[faceCount];
            if (source.faceRenderTypes == null) {
                for (int fi = 0; fi < faceCount; ++fi) {
                    faceRenderTypes[fi] = (byte) 0;
                }
            } else {
                for (int fi = 0; fi < faceCount; ++fi) {
                    faceRenderTypes[fi] = source.faceRenderTypes[fi];
                }
            }
        }
        faceVertexA = source.faceVertexA;
        faceVertexB = source.faceVertexB;
        faceVertexC = source.faceVertexC;
        faceTypes = source.faceTypes;
        faceAlpha = source.faceAlpha;
        faceTextureIds = source.faceTextureIds;
        defaultAlpha = source.defaultAlpha;
        textureRenderTypes = source.textureRenderTypes;
        textureMapA = source.textureMapA;
        textureMapB = source.textureMapB;
        textureMapC = source.textureMapC;
        vertexLabels = source.vertexLabels;
        faceLabels2 = source.faceLabels2;
        vertexGroups = source.vertexGroups;
        faceGroupIndexes = source.faceGroupIndexes;
        vertexNormals = source.vertexNormals;
        faceNormals = source.faceNormals;
        vertexNormalsOverride = source.vertexNormalsOverride;
        vertexSkinIds = source.vertexSkinIds;
        vertexSkinWeights = source.vertexSkinWeights;
        pivotX = source.pivotX;
        faceSkinB = source.faceSkinB;
        faceRenderTypes2 = source.faceRenderTypes2;
    }

    /**
     * Returns null when the archive has no data for this group and file. A NullPointerException
     * thrown during decoding is rethrown with the group and file in its message.
     */
    public static Model2 loadModel(Archive archive, int group, int file) {
        byte[] modelData = archive.loadData(group, file);
        try {
            return modelData == null ? null : new Model2(modelData);
        } catch (NullPointerException e) {
            throw new RuntimeException("loading model " + group + ", " + file, e);
        }
    }

    /**
     * Scratch marks shared by all calls, so vertex indices must stay below 10000. Raising
     * cachedCount on each call makes earlier marks stale without clearing the arrays.
     */
    static int[] vertexStamp = new int[10000];
    static int[] otherVertexStamp = new int[10000];
    static int cachedCount;
    static final int BLANK_MARKER = -3;
    static final int FACE_MARKER_NEG1 = -1;
    static final int FACE_MARKER_NEG2 = -2;

    // Shares normals between coinciding vertices of two models placed at the given offset;
    // optionally marks faces whose three vertices all coincide.
    static void mergeMatchingVertices(Model2 base, Model2 overlay, int offX, int offY, int offZ, boolean makeFacesHidden) {
        // The overlap test below uses the overlay's min/max and both models' vertex normals, so
        // bounds and normals must be ready first.
        base.calculateBounds();
        calculateNormals(base);
        overlay.calculateBounds();
        calculateNormals(overlay);
        ++cachedCount;
        int vcount = 0;
        float[] overlayVertexX = overlay.vertexX;
        int overlayVertexCount = overlay.vertexCount;
        for (int baseVI = 0; baseVI < base.vertexCount; ++baseVI) {
            VertexNormal baseVertexNormal = base.vertexNormals[baseVI];
            // Vertices whose normal weight term is zero never take part in sharing.
            if (baseVertexNormal.weight * 2029642655 != 0) {
                int baseRelY = (int) base.vertexY[baseVI] - offY;
                // Y is tested only against overlay.maxY, while X and Z are tested against both
                // bounds.
                if (baseRelY <= overlay.maxY) {
                    int baseRelX = (int) base.vertexX[baseVI] - offX;
                    if (baseRelX >= overlay.minX && baseRelX <= overlay.maxX) {
                        int baseRelZ = (int) base.vertexZ[baseVI] - offZ;
                        if (baseRelZ >= overlay.minZ && baseRelZ <= overlay.maxZ) {
                            for (int overlayVI = 0; overlayVI < overlayVertexCount; ++overlayVI) {
                                VertexNormal overlayVertexNormal = overlay.vertexNormals[overlayVI];
                                // A match needs exact integer equality in the overlay's coordinate
                                // frame, that is, base position minus the offset.
                                if (baseRelX == (int) overlayVertexX[overlayVI] && baseRelZ == (int) overlay.vertexZ[overlayVI] && baseRelY == (int) overlay.vertexY[overlayVI] && overlayVertexNormal.weight * 2029642655 != 0) {
                                    if (base.vertexNormalsOverride == null) {
                                        base.vertexNormalsOverride = new VertexNormal[base.vertexCount];
                                    }
                                    if (overlay.vertexNormalsOverride == null) {
                                        overlay.vertexNormalsOverride = new VertexNormal[overlayVertexCount];
                                    }
                                    // Overrides start as copies of the computed normals and are
                                    // created only for matched vertices.
                                    VertexNormal baseVnOverride = base.vertexNormalsOverride[baseVI];
                                    if (baseVnOverride == null) {
                                        baseVnOverride = base.vertexNormalsOverride[baseVI] = new VertexNormal(baseVertexNormal);
                                    }
                                    VertexNormal overlayVnOverride = overlay.vertexNormalsOverride[overlayVI];
                                    if (overlayVnOverride == null) {
                                        overlayVnOverride = overlay.vertexNormalsOverride[overlayVI] = new VertexNormal(overlayVertexNormal);
                                    }
                                    // Each side adds the other's original normal, never its
                                    // override, so one match leaves both with the same sum. For
                                    // example, (1,0,0, w1) and (0,1,0, w2) both become (1,1,0,
                                    // w1+w2). A vertex that matches several others accumulates
                                    // each of them.
                                    baseVnOverride.x += overlayVertexNormal.x * 1;
                                    baseVnOverride.y += overlayVertexNormal.y * 1;
                                    baseVnOverride.z += overlayVertexNormal.z * 1;
                                    baseVnOverride.weight += overlayVertexNormal.weight * 1;
                                    overlayVnOverride.x += baseVertexNormal.x * 1;
                                    overlayVnOverride.y += baseVertexNormal.y * 1;
                                    overlayVnOverride.z += baseVertexNormal.z * 1;
                                    overlayVnOverride.weight += baseVertexNormal.weight * 1;
                                    ++vcount;
                                    vertexStamp[baseVI] = cachedCount;
                                    otherVertexStamp[overlayVI] = cachedCount;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Faces are marked only when the caller asks for it and at least three vertex pairs
        // matched.
        if (vcount < 3 || !makeFacesHidden) {
            return;
        }
        for (int fi = 0; fi < base.faceCount; ++fi) {
            // A face is marked only when all three of its corners were matched in this call.
            if (vertexStamp[base.faceVertexA[fi]] == cachedCount && vertexStamp[base.faceVertexB[fi]] == cachedCount && vertexStamp[base.faceVertexC[fi]] == cachedCount) {
                if (base.faceTypes == null) {
                    base.faceTypes = new byte[base.faceCount];
                }
                // The faceTypes array is allocated here if the model had none.
                base.faceTypes[fi] = (byte) 2;
            }
        }
        for (int fi = 0; fi < overlay.faceCount; ++fi) {
            if (otherVertexStamp[overlay.faceVertexA[fi]] == cachedCount && otherVertexStamp[overlay.faceVertexB[fi]] == cachedCount && otherVertexStamp[overlay.faceVertexC[fi]] == cachedCount) {
                if (overlay.faceTypes == null) {
                    overlay.faceTypes = new byte[overlay.faceCount];
                }
                overlay.faceTypes[fi] = (byte) 2;
            }
        }
    }

    /**
     * Scales the low 7 bits of c by d/128 and clamps the result to 2..126. Bits 7-15 are kept and
     * bits above 15 are dropped. For example, c=300, d=64 gives (44*64)>>7 = 22, plus 256, for
     * 278.
     */
    static final int adjustBrightness(int c, int d) {
        d = ((c & 127) * d) >> 7;
        if (d < 2) {
            d = 2;
        } else if (d > 126) {
            d = 126;
        }
        return (c & 65408) + d;
    }

    Model2() {
        boundsComputed = false;
    }

    static int[] sinTable;

    // Decodes a model whose header is stored in the last 23 bytes of the data.
    void decode2(byte[] data) {
        // These stay 0 unless some face really uses a type bit or a texture. When they are 0, the
        // matching arrays are discarded at the end.
        int hasFaceTypes = 0;
        int hasFaceSkin = 0;

        ByteBuffer2 stream = new ByteBuffer2(data);
        ByteBuffer2 xStream = new ByteBuffer2(data);
        ByteBuffer2 yStream = new ByteBuffer2(data);
        ByteBuffer2 zStream = new ByteBuffer2(data);
        ByteBuffer2 miscStream = new ByteBuffer2(data);

        // The header is read from the tail of the data. Body offsets then start at 0.
        stream.offset = (data.length - 23) * -290410379;

        int vertexTotal = stream.readUnsignedShort(-1402723905);
        int faceTotal = stream.readUnsignedShort(-1421259391);
        int textureTotal = stream.readUnsignedByte((byte)-109);
        int hasFaceTypesFlag = stream.readUnsignedByte((byte)-113);
        int alphaMode = stream.readUnsignedByte((byte)-25);
        int hasRenderTypes = stream.readUnsignedByte((byte)-79);
        int hasFaceLabels = stream.readUnsignedByte((byte)-85);
        int hasVertexLabels = stream.readUnsignedByte((byte)-19);
        int hasSkins = stream.readUnsignedByte((byte)-77);
        int lengthA = stream.readUnsignedShort(1469866656);
        int lengthB = stream.readUnsignedShort(-481589445);
        int lengthC = stream.readUnsignedShort(413425121);
        int lengthD = stream.readUnsignedShort(899211648);
        int lengthE = stream.readUnsignedShort(533004295);

        // Sections are laid out back to back in this order. An optional section advances the
        // running offset only when its flag is set, so the order of these additions must match the
        // data. Despite its name, xPos marks the per-face index-type bytes.
        int start = 0;
        int flagsPos = start;
        int faceIndicesPos = flagsPos + vertexTotal;
        int xPos = faceIndicesPos;
        int faceIndexPos2 = faceIndicesPos + faceTotal;
        int yPos = faceIndexPos2;
        // Per-face alpha is present only when alphaMode is 255. Any other value becomes
        // defaultAlpha for every face.
        if (alphaMode == 255) {
            faceIndexPos2 += faceTotal;
        }
        int zPos = faceIndexPos2;
        if (hasFaceLabels == 1) {
            faceIndexPos2 += faceTotal;
        }
        int miscPos = faceIndexPos2;
        if (hasFaceTypesFlag == 1) {
            faceIndexPos2 += faceTotal;
        }
        int colorPos = faceIndexPos2;
        faceIndexPos2 += lengthE;
        int indexPos = faceIndexPos2;
        if (hasRenderTypes == 1) {
            faceIndexPos2 += faceTotal;
        }
        int renderTypesPos = faceIndexPos2;
        faceIndexPos2 += lengthD;
        int texturePos = faceIndexPos2;
        faceIndexPos2 += faceTotal * 2;
        int textureMapTypesPos = faceIndexPos2;
        faceIndexPos2 += textureTotal * 6;
        int textureMapXPos = faceIndexPos2;
        faceIndexPos2 += lengthA;
        int textureMapYPos = faceIndexPos2;
        faceIndexPos2 += lengthB;
        int textureMapZPos = faceIndexPos2;
        faceIndexPos2 += lengthC;

        this.vertexCount = vertexTotal;
        this.faceCount = faceTotal;
        this.textureCount = textureTotal;

        vertexX = new float[vertexTotal];
        vertexY = new float[vertexTotal];
        vertexZ = new float[vertexTotal];
        faceVertexA = new int[faceTotal];
        faceVertexB = new int[faceTotal];
        faceVertexC = new int[faceTotal];
        if (textureTotal > 0) {
            textureRenderTypes = new byte[textureTotal];
            textureMapA = new short[textureTotal];
            textureMapB = new short[textureTotal];
            textureMapC = new short[textureTotal];
        }

        if (hasVertexLabels == 1) {
            vertexLabels = new int[vertexTotal];
        }
        if (hasFaceTypesFlag == 1) {
            faceTypes = new byte[faceTotal];
            faceTextureIds = new byte[faceTotal];
            faceTextures = new short[faceTotal];
        }
        if (alphaMode == 255) {
            faceAlpha = new byte[faceTotal];
        } else {
            defaultAlpha = (byte)alphaMode;
        }
        if (hasRenderTypes == 1) {
            faceRenderTypes = new byte[faceTotal];
        }
        if (hasFaceLabels == 1) {
            faceLabels2 = new int[faceTotal];
        }
        if (hasSkins == 1) {
            vertexSkinIds = new int[vertexTotal][];
            vertexSkinWeights = new int[vertexTotal][];
        }
        faceColors = new short[faceTotal];
        // The misc stream is read in sequence: vertex labels during the vertex loop, then skins.
        // That order must not change.
        stream.offset = flagsPos * -290410379;
        xStream.offset = textureMapXPos * -290410379;
        yStream.offset = textureMapYPos * -290410379;
        zStream.offset = textureMapZPos * -290410379;
        miscStream.offset = colorPos * -290410379;
        int accX = 0;
        int accY = 0;
        int accZ = 0;

        for (int v = 0; v < vertexTotal; v++) {
            int flags = stream.readUnsignedByte((byte)-87);
            int dx = 0;
            // Bits 1, 2 and 4 say which axis deltas are present. A missing delta is 0, so that
            // coordinate repeats the previous vertex's value. For example, from (10,0,10), flags 5
            // with dx=4 and dz=-2 gives (14,0,8).
            if ((flags & 1) != 0) {
                dx = ByteBuffer2.readShortStatic3(xStream, 1075278529);
            }
            int dy = 0;
            if ((flags & 2) != 0) {
                dy = ByteBuffer2.readShortStatic3(yStream, -2051066967);
            }
            int dz = 0;
            if ((flags & 4) != 0) {
                dz = ByteBuffer2.readShortStatic3(zStream, 1809000126);
            }
            vertexX[v] = (float)(accX + dx);
            vertexY[v] = (float)(accY + dy);
            vertexZ[v] = (float)(accZ + dz);
            accX = (int)vertexX[v];
            accY = (int)vertexY[v];
            accZ = (int)vertexZ[v];
            if (hasVertexLabels == 1) {
                vertexLabels[v] = miscStream.readUnsignedByte((byte)-123);
            }
        }
        if (hasSkins == 1) {
            for (int v = 0; v < vertexTotal; v++) {
                // Each vertex has a count byte, followed by that many (id, weight) byte pairs,
                // each value in 0..255.
                int count = miscStream.readUnsignedByte((byte)-108);
                vertexSkinIds[v] = new int[count];
                vertexSkinWeights[v] = new int[count];
                for (int k = 0; k < count; k++) {
                    vertexSkinIds[v][k] = miscStream.readUnsignedByte((byte)-4);
                    vertexSkinWeights[v][k] = miscStream.readUnsignedByte((byte)-43);
                }
            }
        }
        stream.offset = texturePos * -290410379;
        xStream.offset = miscPos * -290410379;
        yStream.offset = yPos * -290410379;
        zStream.offset = indexPos * -290410379;
        miscStream.offset = zPos * -290410379;
        for (int f = 0; f < faceTotal; f++) {
            faceColors[f] = (short)stream.readUnsignedShort(-1703578398);
            if (hasFaceTypesFlag == 1) {
                int flags = xStream.readUnsignedByte((byte)-74);
                if ((flags & 1) == 1) {
                    faceTypes[f] = 1;
                    hasFaceTypes = 1;
                } else {
                    faceTypes[f] = 0;
                }
                // Bit 2 marks a textured face. The color field is then reused as the texture
                // value, the color becomes 127, and the texture index is flags>>2. For example,
                // flags 11 gives type 1 and texture index 2.
                if ((flags & 2) == 2) {
                    faceTextureIds[f] = (byte)(flags >> 2);
                    faceTextures[f] = faceColors[f];
                    faceColors[f] = 127;
                    if (faceTextures[f] != -1) {
                        hasFaceSkin = 1;
                    }
                } else {
                    faceTextureIds[f] = -1;
                    faceTextures[f] = -1;
                }
            }
            if (alphaMode == 255) {
                faceAlpha[f] = yStream.readByte(-952121513);
            }
            if (hasRenderTypes == 1) {
                faceRenderTypes[f] = zStream.readByte(-1278717302);
            }
            if (hasFaceLabels == 1) {
                faceLabels2[f] = miscStream.readUnsignedByte((byte)-93);
            }
        }
        stream.offset = renderTypesPos * -290410379;
        xStream.offset = xPos * -290410379;
        int faceA = 0;
        int faceB = 0;
        int faceC = 0;
        int faceRunning = 0;
        // Indices are delta-coded against the previous face's C. Type 1 reads all three corners.
        // Type 2 keeps A and moves the old C to B. Type 3 moves the old C to A. Type 4 swaps A and
        // B. Types 2-4 each read one new C. For example, type 1 with deltas 5,1,1 from 0 gives
        // (5,6,7), and then type 2 with delta 1 gives (5,7,8). Any other type leaves the face at
        // (0,0,0) and reads nothing.
        for (int f = 0; f < faceTotal; f++) {
            int flags = xStream.readUnsignedByte((byte)-74);
            if (flags == 1) {
                faceA = ByteBuffer2.readShortStatic3(stream, 347360243) + faceRunning;
                faceB = ByteBuffer2.readShortStatic3(stream, -1729962582) + faceA;
                faceC = ByteBuffer2.readShortStatic3(stream, -736342115) + faceB;
                faceRunning = faceC;
                faceVertexA[f] = faceA;
                faceVertexB[f] = faceB;
                faceVertexC[f] = faceC;
            }
            if (flags == 2) {
                faceB = faceC;
                faceC = ByteBuffer2.readShortStatic3(stream, -32624714) + faceRunning;
                faceRunning = faceC;
                faceVertexA[f] = faceA;
                faceVertexB[f] = faceB;
                faceVertexC[f] = faceC;
            }
            if (flags == 3) {
                faceA = faceC;
                faceC = ByteBuffer2.readShortStatic3(stream, -1720937116) + faceRunning;
                faceRunning = faceC;
                faceVertexA[f] = faceA;
                faceVertexB[f] = faceB;
                faceVertexC[f] = faceC;
            }
            if (flags == 4) {
                int tmp = faceA;
                faceA = faceB;
                faceB = tmp;
                faceC = ByteBuffer2.readShortStatic3(stream, -152097516) + faceRunning;
                faceRunning = faceC;
                faceVertexA[f] = faceA;
                faceVertexB[f] = faceB;
                faceVertexC[f] = faceC;
            }
        }
        stream.offset = textureMapTypesPos * -290410379;
        // The map values are stored as signed shorts, so readers mask them with 65535.
        for (int i = 0; i < textureTotal; i++) {
            textureRenderTypes[i] = 0;
            textureMapA[i] = (short)stream.readUnsignedShort(1529878887);
            textureMapB[i] = (short)stream.readUnsignedShort(997269074);
            textureMapC[i] = (short)stream.readUnsignedShort(-306796929);
        }
        // This trailing block comes after all other sections. A leading byte of 1 means one signed
        // byte per face follows.
        stream.offset = faceIndexPos2 * -290410379;
        if ((stream.readUnsignedByte((byte)-48) == 1 ? 1 : 0) != 0) {
            faceRenderTypes2 = new byte[faceTotal];
            for (int f = 0; f < faceTotal; f++) {
                faceRenderTypes2[f] = stream.readByte(-1569164039);
            }
        }
        // A texture index whose mapping equals the face's own three corners is reset to -1 (255
        // once masked). If no face keeps an index, the array is dropped. A kept index must be
        // below textureTotal.
        if (faceTextureIds != null) {
            int anyNotMarker = 0;
            for (int fi = 0; fi < faceTotal; ++fi) {
                int index = faceTextureIds[fi] & 255;
                if (index != 255) {
                    if ((textureMapA[index] & 65535) == faceVertexA[fi] && (textureMapB[index] & 65535) == faceVertexB[fi] && (textureMapC[index] & 65535) == faceVertexC[fi]) {
                        faceTextureIds[fi] = -1;
                    } else {
                        anyNotMarker = 1;
                    }
                }
            }
            if (anyNotMarker == 0) {
                faceTextureIds = null;
            }
        }
        if (hasFaceSkin == 0) {
            faceTextures = null;
        }
        if (hasFaceTypes == 0) {
            faceTypes = null;
        }
    }

    /**
     * Counting sort of labels into groups, in two passes. Labels must lie in 0..255, and the group
     * count is the highest label plus 1. For example, vertex labels [2,0,2] give groups [[1], [],
     * [0,2]]. The label arrays are nulled afterwards, so a second call changes nothing.
     */
    public static void buildIndexGroups(Model2 model) {
        if (model.vertexLabels != null) {
            int[] groupIndices = new int[256];
            int groupCount = 0;
            for (int vi = 0; vi < model.vertexCount; ++vi) {
                int vertexLabel = model.vertexLabels[vi];
                ++groupIndices[vertexLabel];
                if (vertexLabel > groupCount) {
                    groupCount = vertexLabel;
                }
            }
            model.vertexGroups = new int[groupCount + 1][];
            for (int i = 0; i <= groupCount; ++i) {
                model.vertexGroups[i] = new int[groupIndices[i]];
                // Each count is reset here so it can serve as that group's fill cursor in the next
                // loop.
                groupIndices[i] = 0;
            }
            for (int vi = 0; vi < model.vertexCount; ++vi) {
                int vertexLabel = model.vertexLabels[vi];
                model.vertexGroups[vertexLabel][groupIndices[vertexLabel]++] = vi;
            }
            model.vertexLabels = null;
        }
        if (model.faceLabels2 != null) {
            int[] groupIndices = new int[256];
            int groupCount = 0;
            for (int fi = 0; fi < model.faceCount; ++fi) {
                int faceLabel = model.faceLabels2[fi];
                ++groupIndices[faceLabel];
                if (faceLabel > groupCount) {
                    groupCount = faceLabel;
                }
            }
            model.faceGroupIndexes = new int[groupCount + 1][];
            for (int i = 0; i <= groupCount; ++i) {
                model.faceGroupIndexes[i] = new int[groupIndices[i]];
                groupIndices[i] = 0;
            }
            for (int fi = 0; fi < model.faceCount; ++fi) {
                int faceLabel = model.faceLabels2[fi];
                model.faceGroupIndexes[faceLabel][groupIndices[faceLabel]++] = fi;
            }
            model.faceLabels2 = null;
        }
    }
}
