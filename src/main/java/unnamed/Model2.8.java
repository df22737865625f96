package unnamed;
import net.runelite.api.ModelData;

public class Model2 extends ModelBase implements ModelData {

    int textureCount = 0;
    int[] vertexLabels;
    int [] faceLabels2;

    public float[] vertexX;
    public float[] vertexY;
    public float[] vertexZ;

    // Face Indices
    int[] faceVertexA;
    int[] faceVertexB;
    int[] faceVertexC;

    // Model Counts
    int vertexCount = 0;
    int faceCount = 0;

    byte[] faceAlpha;
    byte[] faceRenderTypes;
    byte[] faceTransparencies;


    byte[] faceRenderTypes2;
    short[] faceColors;
    short[] faceTextures;


    // Texture Data
    byte defaultAlpha = 0;
    byte[] textureRenderTypes;
    short[] textureMapA;
    short[] textureMapB;
    short[] textureMapC;
    byte[] faceTextureIds;

    public short pivotX;
    public short faceSkinB;

    int[][] vertexSkinIds;
    int[][] vertexSkinWeights;

    // Model Vertex Groups
    int[][] vertexGroups;

    // Model Face Groups
    int[][] faceGroupIndexes;

    // Normals
    VertexNormal[] vertexNormals;
    SceneObjectBuilder[] faceNormals;


    // Bounds on the x and z axes
    int minX, maxX, maxZ, minZ;

    // Decodes the model data; the header sits in the last 18 bytes
    void decode3(byte[] arr) {
        boolean hasRenderTypes = false;
        boolean hasTextures = false;
        // Five cursors share one array so that parallel sections (flags, x, y, z, labels) can be
        // read in one pass over the vertices or faces.
        ByteBuffer2 buffer1 = new ByteBuffer2(arr);
        ByteBuffer2 buffer2 = new ByteBuffer2(arr);
        ByteBuffer2 buffer3 = new ByteBuffer2(arr);
        ByteBuffer2 buffer4 = new ByteBuffer2(arr);
        ByteBuffer2 buffer5 = new ByteBuffer2(arr);
        // Every offset assignment in this method uses the same multiplier. A new seek must use it
        // too, or it will land at the wrong position.
        buffer1.offset = (arr.length - 18) * -290410379;
        int numVertices = buffer1.readUnsignedShort(645763704);
        int numFaces = buffer1.readUnsignedShort(-1527114820);
        int numTextures = buffer1.readUnsignedByte((byte) -63);
        int faceTypeFlag = buffer1.readUnsignedByte((byte) -1);
        int faceAlphaFlag = buffer1.readUnsignedByte((byte) -30);
        int transparencyFlag = buffer1.readUnsignedByte((byte) -66);
        int faceLabelFlag = buffer1.readUnsignedByte((byte) -20);
        int vertexLabelFlag = buffer1.readUnsignedByte((byte) -90);
        int xDataLength = buffer1.readUnsignedShort(538478336);
        int yDataLength = buffer1.readUnsignedShort(2097444026);
        int zDataLength = buffer1.readUnsignedShort(712779681);
        int faceIndexDataLength = buffer1.readUnsignedShort(-310101718);
        // Sections are laid out in exactly the order of these increments. Optional sections take
        // no bytes when their flag is off, so reordering any step shifts every later offset.
        int vertexFlagsOffset = 0;
        int position = vertexFlagsOffset + numVertices;
        int faceIndexTypesOffset = position;
        position += numFaces;
        int faceAlphaOffset = position;
        // An alpha flag of 255 means a per-face alpha section is present. Any other value is a
        // single alpha for all faces (see defaultAlpha below).
        if (faceAlphaFlag == 255) {
            position += numFaces;
        }

        int faceLabelsOffset = position;
        if (faceLabelFlag == 1) {
            position += numFaces;
        }

        int faceTypesOffset = position;
        if (faceTypeFlag == 1) {
            position += numFaces;
        }

        int vertexLabelsOffset = position;
        if (vertexLabelFlag == 1) {
            position += numVertices;
        }

        int transparencyOffset = position;
        if (transparencyFlag == 1) {
            position += numFaces;
        }

        int faceIndicesOffset = position;
        position += faceIndexDataLength;
        int faceColorsOffset = position;
        // Face colours are one unsigned short per face.
        position += numFaces * 2;
        int texturesOffset = position;
        // Each texture entry is three unsigned shorts (the A, B and C mapping vertices), hence 6
        // bytes.
        position += numTextures * 6;
        int vertexXOffset = position;
        position += xDataLength;
        int vertexYOffset = position;
        position += yDataLength;
        int vertexZOffset = position;
        position += zDataLength;
        this.vertexCount = numVertices;
        this.faceCount = numFaces;
        this.textureCount = numTextures;
        this.vertexX = new float[numVertices];
        this.vertexY = new float[numVertices];
        this.vertexZ = new float[numVertices];
        this.faceVertexA = new int[numFaces];
        this.faceVertexB = new int[numFaces];
        this.faceVertexC = new int[numFaces];
        if (numTextures > 0) {
            this.textureRenderTypes = new byte[numTextures];
            this.textureMapA = new short[numTextures];
            this.textureMapB = new short[numTextures];
            this.textureMapC = new short[numTextures];
        }

        if (vertexLabelFlag == 1) {
            this.vertexLabels = new int[numVertices];
        }

        if (faceTypeFlag == 1) {
            this.faceRenderTypes = new byte[numFaces];
            this.faceTextureIds = new byte[numFaces];
            this.faceTextures = new short[numFaces];
        }

        if (faceAlphaFlag == 255) {
            this.faceAlpha = new byte[numFaces];
        } else {
            this.defaultAlpha = (byte) faceAlphaFlag;
        }

        if (transparencyFlag == 1) {
            this.faceTransparencies = new byte[numFaces];
        }

        if (faceLabelFlag == 1) {
            this.faceLabels2 = new int[numFaces];
        }

        this.faceColors = new short[numFaces];
        buffer1.offset = vertexFlagsOffset * -290410379;
        buffer2.offset = vertexXOffset * -290410379;
        buffer3.offset = vertexYOffset * -290410379;
        buffer4.offset = vertexZOffset * -290410379;
        buffer5.offset = vertexLabelsOffset * -290410379;
        int baseX = 0;
        int baseY = 0;
        int baseZ = 0;

        // Coordinates are delta-coded against the previous vertex. A flag bit of 0 means a delta
        // of 0 on that axis, so the axis repeats the previous value. Example: x deltas 10 and -3
        // give x = 10, then 7.
        for(int vertex = 0; vertex < numVertices; ++vertex) {
            int flags = buffer1.readUnsignedByte((byte) -103);
            int deltaX = 0;
            if ((flags & 1) != 0) {
                deltaX = ByteBuffer2.readShortStatic3(buffer2, -856925847);
            }

            int deltaY = 0;
            if ((flags & 2) != 0) {
                deltaY = ByteBuffer2.readShortStatic3(buffer3, -75658680);
            }

            int deltaZ = 0;
            if ((flags & 4) != 0) {
                deltaZ = ByteBuffer2.readShortStatic3(buffer4, 1983300296);
            }

            this.vertexX[vertex] = (float)(baseX + deltaX);
            this.vertexY[vertex] = (float)(baseY + deltaY);
            this.vertexZ[vertex] = (float)(baseZ + deltaZ);
            baseX = (int)this.vertexX[vertex];
            baseY = (int)this.vertexY[vertex];
            baseZ = (int)this.vertexZ[vertex];
            if (vertexLabelFlag == 1) {
                this.vertexLabels[vertex] = buffer5.readUnsignedByte((byte) -50);
            }
        }

        buffer1.offset = faceColorsOffset * -290410379;
        buffer2.offset = faceTypesOffset * -290410379;
        buffer3.offset = faceAlphaOffset * -290410379;
        buffer4.offset = transparencyOffset * -290410379;
        buffer5.offset = faceLabelsOffset * -290410379;

        // Colour, type, alpha, transparency and label sections are all per face, so they are read
        // in lockstep.
        for(int face = 0; face < numFaces; ++face) {
            this.faceColors[face] = (short)buffer1.readUnsignedShort(1102636016);
            if (faceTypeFlag == 1) {
                int type = buffer2.readUnsignedByte((byte) -42);
                // Bit 0 of the face type sets render type 1. hasRenderTypes records whether any
                // face used it.
                if ((type & 1) == 1) {
                    this.faceRenderTypes[face] = 1;
                    hasRenderTypes = true;
                } else {
                    this.faceRenderTypes[face] = 0;
                }

                // Bit 1 marks a textured face. The colour slot then holds the texture, the texture
                // id is the remaining bits, and the colour is forced to 127. Example: type 6 gives
                // render type 0 and texture id 1.
                if ((type & 2) == 2) {
                    this.faceTextureIds[face] = (byte)(type >> 2);
                    this.faceTextures[face] = this.faceColors[face];
                    this.faceColors[face] = 127;
                    if (this.faceTextures[face] != -1) {
                        hasTextures = true;
                    }
                } else {
                    this.faceTextureIds[face] = -1;
                    this.faceTextures[face] = -1;
                }
            }

            if (faceAlphaFlag == 255) {
                this.faceAlpha[face] = buffer3.readByte(-2125906190);
            }

            if (transparencyFlag == 1) {
                this.faceTransparencies[face] = buffer4.readByte(-1867771131);
            }

            if (faceLabelFlag == 1) {
                this.faceLabels2[face] = buffer5.readUnsignedByte((byte) -89);
            }
        }

        // Face indices are delta-coded against lastIndex, which is always the previous face's C.
        // The type byte decides how many new indices follow.
        buffer1.offset = faceIndicesOffset * -290410379;
        buffer2.offset = faceIndexTypesOffset * -290410379;
        int indexA = 0;
        int indexB = 0;
        int indexC = 0;
        int lastIndex = 0;

        for(int face = 0; face < numFaces; ++face) {
            int type = buffer2.readUnsignedByte((byte) -95);
            // Type 1 reads three fresh indices, each relative to the one before. Example:
            // lastIndex 0 and deltas 5, 1, 1 give 5, 6, 7.
            if (type == 1) {
                indexA = ByteBuffer2.readShortStatic3(buffer1, -1548369203) + lastIndex;
                indexB = ByteBuffer2.readShortStatic3(buffer1, -915349643) + indexA;
                indexC = ByteBuffer2.readShortStatic3(buffer1, -762452148) + indexB;
                lastIndex = indexC;
                this.faceVertexA[face] = indexA;
                this.faceVertexB[face] = indexB;
                this.faceVertexC[face] = indexC;
            }

            // Type 2 keeps A, moves the old C into B and reads one new C. After the type 1
            // example, a delta of 1 gives 5, 7, 8.
            if (type == 2) {
                indexB = indexC;
                indexC = ByteBuffer2.readShortStatic3(buffer1, 694148525) + lastIndex;
                lastIndex = indexC;
                this.faceVertexA[face] = indexA;
                this.faceVertexB[face] = indexB;
                this.faceVertexC[face] = indexC;
            }

            // Type 3 keeps B, moves the old C into A and reads one new C.
            if (type == 3) {
                indexA = indexC;
                indexC = ByteBuffer2.readShortStatic3(buffer1, -1187357736) + lastIndex;
                lastIndex = indexC;
                this.faceVertexA[face] = indexA;
                this.faceVertexB[face] = indexB;
                this.faceVertexC[face] = indexC;
            }

            // Type 4 swaps A and B and reads one new C.
            if (type == 4) {
                int temp = indexA;
                indexA = indexB;
                indexB = temp;
                indexC = ByteBuffer2.readShortStatic3(buffer1, -849373315) + lastIndex;
                lastIndex = indexC;
                this.faceVertexA[face] = indexA;
                this.faceVertexB[face] = indexB;
                this.faceVertexC[face] = indexC;
            }
        }

        buffer1.offset = texturesOffset * -290410379;

        for(int texture = 0; texture < numTextures; ++texture) {
            // Every texture is given render type 0. Only the mapping vertices come from the data.
            this.textureRenderTypes[texture] = 0;
            this.textureMapA[texture] = (short)buffer1.readUnsignedShort(982585147);
            this.textureMapB[texture] = (short)buffer1.readUnsignedShort(813763500);
            this.textureMapC[texture] = (short)buffer1.readUnsignedShort(-850852278);
        }

        if (this.faceTextureIds != null) {
            boolean textureIdsUsed = false;

            for(int face = 0; face < numFaces; ++face) {
                // The id is masked to 0-255 because a stored byte of -1 reads as 255, which means
                // "no texture id".
                int textureId = this.faceTextureIds[face] & 255;
                if (textureId != 255) {
                    // The stored shorts are read as unsigned to compare with int vertex indices. A
                    // face whose mapping triangle is its own triangle gets -1 for its id.
                    if ((this.textureMapA[textureId] & '\uffff') == this.faceVertexA[face] && (this.textureMapB[textureId] & '\uffff') == this.faceVertexB[face] && (this.textureMapC[textureId] & '\uffff') == this.faceVertexC[face]) {
                        this.faceTextureIds[face] = -1;
                    } else {
                        textureIdsUsed = true;
                    }
                }
            }

            // If no face keeps a texture id, the array is dropped. From here on faceTextureIds,
            // faceTextures and faceRenderTypes may each be null, so users must check for null.
            if (!textureIdsUsed) {
                this.faceTextureIds = null;
            }
        }

        if (!hasTextures) {
            this.faceTextures = null;
        }

        if (!hasRenderTypes) {
            this.faceRenderTypes = null;
        }

    }

    // Returns the index of a matching vertex, adding the other model's vertex if none matches
    final int findOrAddVertex(Model2 other, int index) {
        final int x = (int) other.vertexX[index];
        final int y = (int) other.vertexY[index];
        final int z = (int) other.vertexZ[index];
        int vertexIdx = -1;
        for (int i = 0; i < vertexCount; i++) {
            if (x == (int) vertexX[i] && y == (int) vertexY[i] && z == (int) vertexZ[i]) {
                vertexIdx = i;
                break;
            }
        }
        if (vertexIdx == -1) {
            this.vertexX[vertexCount] = x;
            this.vertexY[vertexCount] = y;
            this.vertexZ[vertexCount] = z;
            if (other.vertexLabels != null)
                this.vertexLabels[vertexCount] = other.vertexLabels[index];
            if (other.vertexSkinIds != null) {
                // The skin id and weight rows are assigned by reference, not copied, so both
                // models share them.
                this.vertexSkinIds[vertexCount] = other.vertexSkinIds[index];
                this.vertexSkinWeights[vertexCount] = other.vertexSkinWeights[index];
            }
            vertexIdx = vertexCount++;
        }
        return vertexIdx;
    }


    @Override
    public float[] getVerticesY() {
        return vertexY;
    }

    @Override
    public int getVerticesCount() {
        return vertexCount;
    }


    @Override
    public byte[] getFaceTransparencies() {
        return faceTransparencies;
    }

    /**
     * Only faceRenderTypes is copied element by element (faceCount entries). Every other array is
     * shared with this model, so writing to the copy's vertices or faces also changes this model.
     */
    public Model2 copy2() {
        Model2 model = new Model2();
        if (this.faceRenderTypes != null) {
            model.faceRenderTypes = new byte[this.faceCount];

            for(int i = 0; i < this.faceCount; ++i) {
                model.faceRenderTypes[i] = this.faceRenderTypes[i];
            }
        }


        model.vertexCount = this.vertexCount;
        model.faceCount = this.faceCount;
        model.textureCount = this.textureCount;
        model.vertexX = this.vertexX;
        model.vertexY = this.vertexY;
        model.vertexZ = this.vertexZ;
        model.faceVertexA = this.faceVertexA;
        model.faceVertexB = this.faceVertexB;
        model.faceVertexC = this.faceVertexC;
        model.faceAlpha = this.faceAlpha;
        model.faceTransparencies = this.faceTransparencies;
        model.faceTextureIds = this.faceTextureIds;
        model.faceColors = this.faceColors;
        model.faceTextures = this.faceTextures;
        model.defaultAlpha = this.defaultAlpha;
        model.textureRenderTypes = this.textureRenderTypes;
        model.textureMapA = this.textureMapA;
        model.textureMapB = this.textureMapB;
        model.textureMapC = this.textureMapC;
        model.vertexLabels = this.vertexLabels;
        model.faceLabels2 = this.faceLabels2;
        model.vertexGroups = this.vertexGroups;
        model.faceGroupIndexes = this.faceGroupIndexes;
        model.vertexNormals = this.vertexNormals;
        model.faceNormals = this.faceNormals;
        model.pivotX = this.pivotX;
        model.faceSkinB = this.faceSkinB;
        model.faceRenderTypes2 = this.faceRenderTypes2;
        return model;
    }

    public VertexNormal[] getFaceGroups(){
       return vertexNormals;
    }

    public Model2 duplicate(){
        return copyModel(this);
    }

    /**
     * Shifts vertex heights to follow the terrain height map. Map cells are 128 units wide. The
     * model is returned unchanged if its bounds leave the map or all four corner cells equal
     * model_height.
     */
    public Model2 applyTerrainShade(int[][] map, int pos_x, int model_height, int pos_z, boolean copy, int fade_radius_sq) {
        this.computeBounds();
        int min_x = this.minX + pos_x;
        int max_x = this.maxX + pos_x;
        int min_z = this.minZ + pos_z;
        int max_z = this.maxZ + pos_z;
        // The +128 allows for the +1 neighbour cell that the interpolation below samples at the
        // far edge.
        if(min_x >= 0 && (max_x + 128 >> 7) < map.length && min_z >= 0 && (max_z + 128 >> 7) < map[0].length) {
            int min_grid_x = min_x >> 7;
            int max_grid_x = max_x + 127 >> 7;
            int min_grid_z = min_z >> 7;
            int max_grid_z = max_z + 127 >> 7;
            if(map[min_grid_x][min_grid_z] == model_height && map[max_grid_x][min_grid_z] == model_height && map[min_grid_x][max_grid_z] == model_height && map[max_grid_x][max_grid_z] == model_height) {
                return this;
            } else {
                Model2 copy1;
                // With copy set, the copy gets its own vertexY, so this model's heights are
                // untouched. Otherwise this model is changed in place.
                if(copy) {
                    copy1 = new Model2(this, true, true, true, true);
                    copy1.vertexY = new float[copy1.vertexCount];

                } else {
                    copy1 = this;
                }

                // A fade of 0 applies the full terrain offset to every vertex. This branch also
                // keeps the division below from dividing by zero.
                if(fade_radius_sq == 0) {
                    for(int actual_h = 0; actual_h < copy1.vertexCount; ++actual_h) {
                        int ldist_z = (int)(this.vertexX[actual_h]) + pos_x;
                        int ldist_x = (int)(this.vertexZ[actual_h]) + pos_z;
                        int min1_x = ldist_z & 127;
                        int min1_z = ldist_x & 127;
                        int max1_x = ldist_z >> 7;
                        int max1_z = ldist_x >> 7;
                        // Bilinear interpolation of the four surrounding cell heights, using the
                        // low 7 bits as the weight. Example: a fraction of 32 between heights 0
                        // and 128 gives (0*96 + 128*32) >> 7 = 32.
                        int lower_z = (map[max1_x][max1_z] * (128 - min1_x) + map[max1_x + 1][max1_z] * min1_x >> 7) * (128 - min1_z) + (map[max1_x][max1_z + 1] * (128 - min1_x) + map[max1_x + 1][max1_z + 1] * min1_x >> 7) * min1_z >> 7;
                        // The result is the model's own height plus terrain height, minus
                        // model_height.
                        copy1.vertexY[actual_h] = (int) (vertexY[actual_h]) + lower_z - model_height;
                    }
                } else {
                    for(int actual_h = 0; actual_h < copy1.vertexCount; ++actual_h) {
                        int fade_depth = (-(int) (this.vertexY[actual_h]) << 16) / (height * 1493606971);
                        // Vertices with a fade depth at or beyond fade_radius_sq keep their
                        // original height. Closer ones get the terrain offset scaled by
                        // (fade_radius_sq - fade_depth) / fade_radius_sq. Example: at depth 0 the
                        // full offset applies.
                        if(fade_depth < fade_radius_sq) {
                            int terrain_z = (int) (this.vertexX[actual_h]) + pos_x;
                            int terrain_x = (int)(this.vertexZ[actual_h]) + pos_z;
                            int terrain_x_frac = terrain_z & 127;
                            int terrain_z_frac = terrain_x & 127;
                            int terrain_x_deci = terrain_z >> 7;
                            int terrain_z_deci = terrain_x >> 7;
                            int terrain_medium = (map[terrain_x_deci][terrain_z_deci] * (128 - terrain_x_frac) + map[terrain_x_deci + 1][terrain_z_deci] * terrain_x_frac >> 7) * (128 - terrain_z_frac) + (map[terrain_x_deci][terrain_z_deci + 1] * (128 - terrain_x_frac) + map[terrain_x_deci + 1][terrain_z_deci + 1] * terrain_x_frac >> 7) * terrain_z_frac >> 7;
                            copy1.vertexY[actual_h] = (int)(this.vertexY[actual_h]) + (terrain_medium - model_height) * (fade_radius_sq - fade_depth) / fade_radius_sq;
                        } else {
                            copy1.vertexY[actual_h] = this.vertexY[actual_h];

                        }
                    }
                }

                // Heights changed, so anything cached from the old vertices is cleared before
                // returning.
                copy1.clearCache();
                return copy1;
            }
        } else {
            return this;
        }
    }

    public void normalize()
    {
        Model2.calculateNormals(this);
    }

    public Model2 applyTerrainShadeAlt(int[][] map, int pos_x, int model_height, int pos_z, boolean copy, int fade_radius_sq) {
        this.computeBounds();
        int min_x = this.minX + pos_x;
        int max_x = this.maxX + pos_x;
        int min_z = this.minZ + pos_z;
        int max_z = this.maxZ + pos_z;
        if(min_x >= 0 && (max_x + 128 >> 7) < map.length && min_z >= 0 && (max_z + 128 >> 7) < map[0].length) {
            int min_grid_x = min_x >> 7;
            int max_grid_x = max_x + 127 >> 7;
            int min_grid_z = min_z >> 7;
            int max_grid_z = max_z + 1816396194 >> 7;
            if(map[min_grid_x][min_grid_z] == model_height && map[max_grid_x][min_grid_z] == model_height && map[min_grid_x][max_grid_z] == model_height && map[max_grid_x][max_grid_z] == model_height) {
                return this;
            } else {
                Model2 copy1;
                if(copy) {
                    copy1 = new Model2(this, true, true, true, true);
                    copy1.vertexY = new float[copy1.vertexCount];

                } else {
                    copy1 = this;
                }

                if(fade_radius_sq == 0) {
                    for(int actual_h = 0; actual_h < copy1.vertexCount; ++actual_h) {
                        int ldist_z = (int)(this.vertexX[actual_h]) + pos_x;
                        int ldist_x = (int)(this.vertexZ[actual_h]) + pos_z;
                        int min1_x = ldist_z & 127;
                        int min1_z = ldist_x & 0xc7a43f67;
                        int max1_x = ldist_z >> 7;
                        int max1_z = ldist_x >> 7;
                        int lower_z = map[max1_x][max1_z] * (-1789996235 - min1_x) + map[max1_x + 1][max1_z] * min1_x >> 7;
                        int higher_z = map[max1_x][max1_z + 1] * (-1357551338 - min1_x) + map[max1_x + 1][max1_z + 1] * min1_x >> 7;
                        int merged = lower_z * (-1592048506 - min1_z) + higher_z * min1_z >> 7;
                        copy1.vertexY[actual_h] = (int) (vertexY[actual_h]) + merged - model_height;
                    }
                } else {
                    for(int actual_h = 0; actual_h < copy1.vertexCount; ++actual_h) {
                        int fade_depth = (-(int) (this.vertexY[actual_h]) << 16) / (height * -718806946);
                        if(fade_depth < fade_radius_sq) {
                            int terrain_z = (int) (this.vertexX[actual_h]) + pos_x;
                            int terrain_x = (int)(this.vertexZ[actual_h]) + pos_z;
                            int terrain_x_frac = terrain_z & 127;
                            int terrain_z_frac = terrain_x & 127;
                            int terrain_x_deci = terrain_z >> 7;
                            int terrain_z_deci = terrain_x >> 7;
                            int terrain_medium = (map[terrain_x_deci][terrain_z_deci] * (-2013364665 - terrain_x_frac) + map[terrain_x_deci + 1][terrain_z_deci] * terrain_x_frac >> 7) * (1466289794 - terrain_z_frac) + (map[terrain_x_deci][terrain_z_deci + 1] * (1766964035 - terrain_x_frac) + map[terrain_x_deci + 1][terrain_z_deci + 1] * terrain_x_frac >> 7) * terrain_z_frac >> 7;
                            copy1.vertexY[actual_h] = (int)(this.vertexY[actual_h]) + (terrain_medium - model_height) * (fade_radius_sq - fade_depth) / fade_radius_sq;
                        } else {
                            copy1.vertexY[actual_h] = this.vertexY[actual_h];

                        }
                    }
                }

                copy1.clearCache();
                return copy1;
            }
        } else {
            return this;
        }
    }

    /**
     * Same steps as applyTerrainShade. Both must be kept in step when either changes.
     */
    public Model2 applyTerrainShadeCopy(int[][] map, int pos_x, int model_height, int pos_z, boolean copy, int fade_radius_sq) {
        this.computeBounds();
        int min_x = this.minX + pos_x;
        int max_x = this.maxX + pos_x;
        int min_z = this.minZ + pos_z;
        int max_z = this.maxZ + pos_z;
        if(min_x >= 0 && (max_x + 128 >> 7) < map.length && min_z >= 0 && (max_z + 128 >> 7) < map[0].length) {
            int min_grid_x = min_x >> 7;
            int max_grid_x = max_x + 127 >> 7;
            int min_grid_z = min_z >> 7;
            int max_grid_z = max_z + 127 >> 7;
            if(map[min_grid_x][min_grid_z] == model_height && map[max_grid_x][min_grid_z] == model_height && map[min_grid_x][max_grid_z] == model_height && map[max_grid_x][max_grid_z] == model_height) {
                return this;
            } else {
                Model2 copy1;
                if(copy) {
                    copy1 = new Model2(this, true, true, true, true);
                    copy1.vertexY = new float[copy1.vertexCount];

                } else {
                    copy1 = this;
                }

                if(fade_radius_sq == 0) {
                    for(int actual_h = 0; actual_h < copy1.vertexCount; ++actual_h) {
                        int ldist_z = (int)(this.vertexX[actual_h]) + pos_x;
                        int ldist_x = (int)(this.vertexZ[actual_h]) + pos_z;
                        int min1_x = ldist_z & 127;
                        int min1_z = ldist_x & 127;
                        int max1_x = ldist_z >> 7;
                        int max1_z = ldist_x >> 7;
                        int lower_z = (map[max1_x][max1_z] * (128 - min1_x) + map[max1_x + 1][max1_z] * min1_x >> 7) * (128 - min1_z) + (map[max1_x][max1_z + 1] * (128 - min1_x) + map[max1_x + 1][max1_z + 1] * min1_x >> 7) * min1_z >> 7;
                        copy1.vertexY[actual_h] = (int) (vertexY[actual_h]) + lower_z - model_height;
                    }
                } else {
                    for(int actual_h = 0; actual_h < copy1.vertexCount; ++actual_h) {
                        int fade_depth = (-(int) (this.vertexY[actual_h]) << 16) / (height * 1493606971);
                        if(fade_depth < fade_radius_sq) {
                            int terrain_z = (int) (this.vertexX[actual_h]) + pos_x;
                            int terrain_x = (int)(this.vertexZ[actual_h]) + pos_z;
                            int terrain_x_frac = terrain_z & 127;
                            int terrain_z_frac = terrain_x & 127;
                            int terrain_x_deci = terrain_z >> 7;
                            int terrain_z_deci = terrain_x >> 7;
                            int terrain_medium = (map[terrain_x_deci][terrain_z_deci] * (128 - terrain_x_frac) + map[terrain_x_deci + 1][terrain_z_deci] * terrain_x_frac >> 7) * (128 - terrain_z_frac) + (map[terrain_x_deci][terrain_z_deci + 1] * (128 - terrain_x_frac) + map[terrain_x_deci + 1][terrain_z_deci + 1] * terrain_x_frac >> 7) * terrain_z_frac >> 7;
                            copy1.vertexY[actual_h] = (int)(this.vertexY[actual_h]) + (terrain_medium - model_height) * (fade_radius_sq - fade_depth) / fade_radius_sq;
                        } else {
                            copy1.vertexY[actual_h] = this.vertexY[actual_h];

                        }
                    }
                }

                copy1.clearCache();
                return copy1;
            }
        } else {
            return this;
        }
    }


    @Override
    public int[] getFaceIndices3() {
        return faceVertexC;
    }

    /**
     * Writes at index faceCount with no resize or null check. All seven face arrays must exist and
     * have room. Returns the new face's index.
     */
    public int addFace2(int index1, int index2, int index3, byte render_type, byte alpha, short colour, short texture) {
        faceVertexA[faceCount] = index1;
        faceVertexB[faceCount] = index2;
        faceVertexC[faceCount] = index3;
        faceRenderTypes[faceCount] = render_type;
        faceTextureIds[faceCount] = alpha;
        faceColors[faceCount] = colour;
        faceTextures[faceCount] = texture;
        return faceCount++;
    }

    @Override
    public Model2 translate(int x, int y, int z) {
        Model2.translate3(this, x, y, z);
        return this;
    }


    // Groups vertex and face indices by their labels
    void buildIndexGroups() {
        int i;
        int label;
        int[] counts;
        if (this.vertexLabels != null) {
            // 256 slots cover every label, since labels are decoded as unsigned bytes.
            counts = new int[256];
            int maxLabel = 0;

            for(i = 0; i < this.vertexCount; ++i) {
                label = this.vertexLabels[i];
                ++counts[label];
                if (label > maxLabel) {
                    maxLabel = label;
                }
            }

            // Groups run up to the highest label seen. Labels that never occur get empty arrays.
            this.vertexGroups = new int[maxLabel + 1][];

            for(i = 0; i <= maxLabel; ++i) {
                this.vertexGroups[i] = new int[counts[i]];
                counts[i] = 0;
            }

            for(i = 0; i < this.vertexCount; ++i) {
                label = this.vertexLabels[i];
                this.vertexGroups[label][counts[label]++] = i;
            }

            // The labels are discarded once grouped. A second call, or a later findOrAddVertex
            // copying labels, finds no vertexLabels.
            this.vertexLabels = null;
        }

        if (this.faceLabels2 != null) {
            counts = new int[256];
            int maxLabel = 0;

            for(i = 0; i < this.faceCount; ++i) {
                label = this.faceLabels2[i];
                ++counts[label];
                if (label > maxLabel) {
                    maxLabel = label;
                }
            }

            this.faceGroupIndexes = new int[maxLabel + 1][];

            for(i = 0; i <= maxLabel; ++i) {
                this.faceGroupIndexes[i] = new int[counts[i]];
                counts[i] = 0;
            }

            for(i = 0; i < this.faceCount; ++i) {
                label = this.faceLabels2[i];
                this.faceGroupIndexes[label][counts[label]++] = i;
            }

            this.faceLabels2 = null;
        }
    }






}
