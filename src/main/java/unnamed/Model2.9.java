package unnamed;
import net.runelite.api.ModelData;

public class Model2 extends ModelBase implements ModelData {
	public float[] vertexX;
	public float[] vertexY;
	public float[] vertexZ;
	int faceCount = 0;
	byte[] faceAlpha;
	byte[] faceRenderTypes;
	int[] faceVertexA;
	int[] faceVertexB;
	int[] faceVertexC;
	byte[] faceTypes;
	byte[] faceTextureIds;
	short[] faceColors;
	public short pivotX;
	public short faceSkinB;
	short[] faceTextures;
	byte defaultAlpha = 0;
	byte[] faceRenderTypes2;
	boolean boundsComputed;
	int vertexCount = 0;
	int textureCount;
	byte[] textureRenderTypes;
	short[] textureMapA;
	short[] textureMapB;
	short[] textureMapC;
	int[] vertexLabels;
	int[] faceLabels2;
	VertexNormal[] vertexNormals;
	SceneObjectBuilder[] faceNormals;
	VertexNormal[] vertexNormalsOverride;
	int[][] vertexGroups;
	int[][] faceGroupIndexes;
	static int[] sinTable;
	static int[] cosTable;
	static int[] otherVertexStamp = new int[10000];
	int maxY;
	int minX;
	int maxX;
	int maxZ;
	int minZ;

	public static Model2 shadeOnTerrain(Model2 model, int[][] heights, int xOffset, int baseHeight, int zOffset, boolean copy, int limit) {
      if(model == null) {
         return model.alignToTerrain(heights, xOffset, xOffset, xOffset, copy, xOffset);
      } else {
         model.computeBounds();
         int minX = xOffset + model.minX;
         int maxX = xOffset + model.maxX;
         int minZ = zOffset + model.minZ;
         int maxZ = zOffset + model.maxZ;
         // Each tile is 128 units wide. The + 128 bound keeps heights[h1 + 1][h2 + 1] in range for
         // every vertex; models outside the grid are returned unchanged.
         if(minX >= 0 && maxX + 128 >> 7 < heights.length && minZ >= 0 && maxZ + 128 >> 7 < heights[0].length) {
            minX >>= 7;
            maxX = maxX + 127 >> 7;
            minZ >>= 7;
            maxZ = maxZ + 127 >> 7;
            // When all four corner tiles sit at baseHeight the ground is taken as flat and the
            // model is returned as is. A raised tile between the corners is not checked.
            if(heights[minX][minZ] == baseHeight && heights[maxX][minZ] == baseHeight && heights[minX][maxZ] == baseHeight && heights[maxX][maxZ] == baseHeight) {
               return model;
            } else {
               Model2 shadedModel;
               // With copy set, only vertexY gets a new array, so the source model's heights are
               // untouched. Otherwise the model is changed in place; each vertex is read before it
               // is written, so that stays correct.
               if(copy) {
                  shadedModel = new Model2(model, true, true, true, true);
                  shadedModel.vertexY = new float[shadedModel.vertexCount];
               } else {
                  shadedModel = model;
               }
               int i;
               int x;
               int z;
               int fx;
               int fz;
               int h1;
               int h2;
               int h3;
               int h4;
               int tmp1;
               int tmp2;
               int h;
               if(limit == 0) {
                  for(i = 0; i < shadedModel.vertexCount; ++i) {
                     x = xOffset + (int)model.vertexX[i];
                     z = zOffset + (int)model.vertexZ[i];
                     // Worked example: x = 200 gives tile 1 and fx = 72, so h3 = (heights[1][h2] *
                     // 56 + heights[2][h2] * 72) >> 7.
                     fx = x & 127;
                     fz = z & 127;
                     h1 = x >> 7;
                     h2 = z >> 7;
                     // bilinear interpolation of the tile heights under the vertex
                     h3 = heights[h1][h2] * (128 - fx) + heights[h1 + 1][h2] * fx >> 7;
                     h4 = heights[h1][h2 + 1] * (128 - fx) + heights[h1 + 1][h2 + 1] * fx >> 7;
                     tmp1 = h3 * (128 - fz) + h4 * fz >> 7;
                     // The vertex is lifted by the ground height relative to baseHeight.
                     tmp2 = (int)model.vertexY[i] + tmp1 - baseHeight;
                     shadedModel.vertexY[i] = tmp2;
                  }
               } else {
                  for(i = 0; i < shadedModel.vertexCount; ++i) {
                     h = (-((int)model.vertexY[i]) << 16) / (model.maxNegY * 1493606971);
                     // Vertices with h at or above limit keep their original Y. Below it the
                     // terrain offset fades linearly, full at h = 0 and none at h = limit. limit
                     // is nonzero in this branch, so the division is defined.
                     if(h < limit) {
                        x = xOffset + (int)model.vertexX[i];
                        z = zOffset + (int)model.vertexZ[i];
                        fx = x & 127;
                        fz = z & 127;
                        h1 = x >> 7;
                        h2 = z >> 7;
                        h3 = heights[h1][h2] * (128 - fx) + heights[h1 + 1][h2] * fx >> 7;
                        h4 = heights[h1][h2 + 1] * (128 - fx) + heights[h1 + 1][h2 + 1] * fx >> 7;
                        tmp1 = h3 * (128 - fz) + h4 * fz >> 7;
                        tmp2 = (int)model.vertexY[i] + (tmp1 - baseHeight) * (limit - h) / limit;
                        shadedModel.vertexY[i] = tmp2;
                     } else {
                        shadedModel.vertexY[i] = model.vertexY[i];
                     }
                  }
               }

               // clearCache runs after the Y values change so that nothing derived from the old
               // positions is kept.
               shadedModel.clearCache();
               return shadedModel;
            }
         } else {
            return model;
         }
      }
   }

	public static Model2 shadeOnTerrainScaled(Model2 model, int[][] heights, int xOffset, int baseHeight, int zOffset, boolean copy, int limit) {
      if(model == null) {
         return model.scale(xOffset, xOffset, xOffset);
      } else {
         model.computeBounds();
         int minX = xOffset + model.minX;
         int maxX = xOffset + model.maxX;
         int minZ = zOffset + model.minZ;
         int maxZ = zOffset + model.maxZ;
         // Same bounds rule as shadeOnTerrain: 128-unit tiles, with room for the + 1 neighbour
         // index.
         if(minX >= 0 && maxX + 128 >> 7 < heights.length && minZ >= 0 && maxZ + 128 >> 7 < heights[0].length) {
            minX >>= 7;
            maxX = maxX + 127 >> 7;
            minZ >>= 7;
            maxZ = maxZ + 127 >> 7;
            if(heights[minX][minZ] == baseHeight && heights[maxX][minZ] == baseHeight && heights[minX][maxZ] == baseHeight && heights[maxX][maxZ] == baseHeight) {
               return model;
            } else {
               Model2 shadedModel;
               // With copy set, only vertexY gets a new array, so the source model's heights are
               // untouched.
               if(copy) {
                  shadedModel = new Model2(model, true, true, true, true);
                  shadedModel.vertexY = new float[shadedModel.vertexCount];
               } else {
                  shadedModel = model;
               }
               int i;
               int x;
               int z;
               int fx;
               int fz;
               int h1;
               int h2;
               int h3;
               int h4;
               int h5;
               int h6;
               if(limit == 0) {
                  for(i = 0; i < shadedModel.vertexCount; ++i) {
                     x = xOffset + (int)model.vertexX[i];
                     z = zOffset + (int)model.vertexZ[i];
                     fx = x & 127;
                     fz = z & 127;
                     h1 = x >> 7;
                     h2 = z >> 7;
                     // bilinear interpolation of the tile heights under the vertex
                     h3 = heights[h1][h2] * (128 - fx) + heights[h1 + 1][h2] * fx >> 7;
                     h4 = heights[h1][h2 + 1] * (128 - fx) + heights[h1 + 1][h2 + 1] * fx >> 7;
                     h5 = h3 * (128 - fz) + h4 * fz >> 7;
                     h6 = (int)model.vertexY[i] + h5 - baseHeight;
                     shadedModel.vertexY[i] = h6;
                  }
               } else {
                  for(i = 0; i < shadedModel.vertexCount; ++i) {
                     int distFromBase = (-((int)model.vertexY[i]) << 16) / (model.maxNegY * 1493606971);
                     // Terrain offset fades to nothing as distFromBase reaches limit; vertices at
                     // or beyond it keep their Y.
                     if(distFromBase < limit) {
                        x = xOffset + (int)model.vertexX[i];
                        z = zOffset + (int)model.vertexZ[i];
                        fx = x & 127;
                        fz = z & 127;
                        h1 = x >> 7;
                        h2 = z >> 7;
                        h3 = heights[h1][h2] * (128 - fx) + heights[h1 + 1][h2] * fx >> 7;
                        h4 = heights[h1][h2 + 1] * (128 - fx) + heights[h1 + 1][h2 + 1] * fx >> 7;
                        h5 = h3 * (128 - fz) + h4 * fz >> 7;
                        h6 = (int)model.vertexY[i] + (h5 - baseHeight) * (limit - distFromBase) / limit;
                        shadedModel.vertexY[i] = h6;
                     } else {
                        shadedModel.vertexY[i] = model.vertexY[i];
                     }
                  }
               }

               shadedModel.clearCache();
               return shadedModel;
            }
         } else {
            return model;
         }
      }
   }

	/**
	 * Has no effect when faceTextures is null, which decode leaves when no face is textured.
	 */
	public void replaceTextureIds(short oldId, short newId) {
      if(this.faceTextures != null) {
         for(int face = 0; face < this.faceCount; ++face) {
            if(this.faceTextures[face] == oldId) {
               this.faceTextures[face] = newId;
            }
         }
      }
   }

	@Override
	public Model2 retexture(short oldId, short newId) {
      replaceFaceColorAlt(oldId, newId);
      return this;
   }

	public void translate2(int x, int y, int z) {
      for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
         // Coordinates are cut to int before adding, so any fractional part is lost.
         this.vertexX[vertex] = (float)((int) this.vertexX[vertex] + x);
         this.vertexY[vertex] = (float)((int) this.vertexY[vertex] + y);
         this.vertexZ[vertex] = (float)((int) this.vertexZ[vertex] + z);
      }

      this.clearCache();
   }

	/**
	 * Maps (x, z) to (z, -x): (10, y, 5) becomes (5, y, -10). Y is unchanged.
	 */
	public void rotateX90() {
      for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
         int vert = (int)this.vertexX[vertex];
         this.vertexX[vertex] = this.vertexZ[vertex];
         this.vertexZ[vertex] = (float)(-vert);
      }

      this.clearCache();
   }

	/**
	 * Clamps to the range 2 to 126 inclusive.
	 */
	static final int clampLight(int value) {
      if(value < 2) {
         value = 2;
      } else if(value > 126) {
         value = 126;
      }

      return value;
   }

	/**
	 * Mirrors X and Z (a half turn about the vertical axis); Y is unchanged.
	 */
	public void negate() {
      for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
         this.vertexX[vertex] = (float)(-((int) this.vertexX[vertex]));
         this.vertexZ[vertex] = (float)(-((int) this.vertexZ[vertex]));
      }

      this.clearCache();
   }

	public short[] getLabelGroupC() {
		return this.textureMapC;
	}

	public void negateCopy() {
      for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
         this.vertexX[vertex] = (float)(-((int) this.vertexX[vertex]));
         this.vertexZ[vertex] = (float)(-((int) this.vertexZ[vertex]));
      }

      this.clearCache();
   }

	public static void decode(Model2 model, byte[] data) {
      if(model == null) {
         model.getLabels();
      }

      int useFaceTypes = 0;
      int useFaceTextures = 0;

      // Five cursors walk the same data so that parallel sections, such as the X, Y and Z deltas,
      // can be read in step.
      PacketBuffer3 flagsBuffer = new PacketBuffer3(data);
      PacketBuffer3 xBuffer = new PacketBuffer3(data);
      PacketBuffer3 yBuffer = new PacketBuffer3(data);
      PacketBuffer3 zBuffer = new PacketBuffer3(data);
      PacketBuffer3 labelBuffer = new PacketBuffer3(data);

      // the header sits in the last 18 bytes
      flagsBuffer.offset = (data.length - 18) * -290410379;
      int vertexCount = flagsBuffer.readUnsignedShort(1585545731);
      int faceCount = flagsBuffer.readUnsignedShort(946247867);
      int textureCount = flagsBuffer.readUnsignedByte((byte) -109);
      int hasSkins = flagsBuffer.readUnsignedByte((byte) -102);
      int hasAlpha = flagsBuffer.readUnsignedByte((byte) -121);
      int hasLabels = flagsBuffer.readUnsignedByte((byte) -28);
      int hasFaceTypes = flagsBuffer.readUnsignedByte((byte) -101);
      int hasVertexLabels = flagsBuffer.readUnsignedByte((byte) -55);
      int xLen = flagsBuffer.readUnsignedShort(-867977717);
      int yLen = flagsBuffer.readUnsignedShort(1828042826);
      int zLen = flagsBuffer.readUnsignedShort(164229141);
      int indexLen = flagsBuffer.readUnsignedShort(-1226751597);
      // Sections follow one another from the start of the data in this fixed order, and each
      // optional one takes space only when its header flag is set. Reordering these steps shifts
      // every later offset.
      int position = 0;
      int vertexFlagsOffset = position;
      position += vertexCount;
      int faceIndexFlagsOffset = position;
      position += faceCount;
      int alphaOffset = position;
      // An alpha byte of 255 means one alpha byte per face; any other value is stored as a single
      // default alpha for every face.
      if(hasAlpha == 255) {
         position += faceCount;
      }

      int faceLabelOffset = position;
      if(hasFaceTypes == 1) {
         position += faceCount;
      }

      int skinOffset = position;
      if(hasSkins == 1) {
         position += faceCount;
      }

      int vertexLabelOffset = position;
      if(hasVertexLabels == 1) {
         position += vertexCount;
      }

      int labelOffset = position;
      if(hasLabels == 1) {
         position += faceCount;
      }

      int indexOffset = position;
      position += indexLen;
      int colorOffset = position;
      // Two bytes per face colour, and six bytes per texture mapping (three unsigned shorts).
      position += faceCount * 2;
      int textureIndexOffset = position;
      position += textureCount * 6;
      int xOffset = position;
      position += xLen;
      int yOffset = position;
      position += yLen;
      int zOffset = position;
      position += zLen;
      model.vertexCount = vertexCount;
      model.faceCount = faceCount;
      model.textureCount = textureCount;
      model.vertexX = new float[vertexCount];
      model.vertexY = new float[vertexCount];
      model.vertexZ = new float[vertexCount];
      model.faceVertexA = new int[faceCount];
      model.faceVertexB = new int[faceCount];
      model.faceVertexC = new int[faceCount];
      if(textureCount > 0) {
         model.textureRenderTypes = new byte[textureCount];
         model.textureMapA = new short[textureCount];
         model.textureMapB = new short[textureCount];
         model.textureMapC = new short[textureCount];
      }

      if(hasVertexLabels == 1) {
         model.vertexLabels = new int[vertexCount];
      }

      if(hasSkins == 1) {
         model.faceTypes = new byte[faceCount];
         model.faceTextureIds = new byte[faceCount];
         model.faceTextures = new short[faceCount];
      }

      if(hasAlpha == 255) {
         model.faceAlpha = new byte[faceCount];
      } else {
         model.defaultAlpha = (byte)hasAlpha;
      }

      if(hasLabels == 1) {
         model.faceRenderTypes = new byte[faceCount];
      }

      if(hasFaceTypes == 1) {
         model.faceLabels2 = new int[faceCount];
      }

      model.faceColors = new short[faceCount];
      flagsBuffer.offset = vertexFlagsOffset * -290410379;
      xBuffer.offset = xOffset * -290410379;
      yBuffer.offset = yOffset * -290410379;
      zBuffer.offset = zOffset * -290410379;
      labelBuffer.offset = vertexLabelOffset * -290410379;
      int baseX = 0;
      int baseY = 0;
      int baseZ = 0;

      int face;
      int index1;
      int index2;
      int index3;
      // vertexCount is reused as the loop index from here on; the count from the header now lives
      // only in model.vertexCount.
      for(vertexCount = 0; vertexCount < model.vertexCount; ++vertexCount) {
         index1 = flagsBuffer.readUnsignedByte((byte) -110);
         index2 = 0;
         // Bits 0, 1 and 2 of the vertex flag say whether an X, Y or Z delta is present. A missing
         // delta is 0, so that axis keeps the previous vertex's value.
         if((index1 & 1) != 0) {
            index2 = PacketBuffer3.readShortStatic3(xBuffer, 875808177);
         }

         index3 = 0;
         if((index1 & 2) != 0) {
            index3 = PacketBuffer3.readShortStatic3(yBuffer, 763411110);
         }

         int x = 0;
         if((index1 & 4) != 0) {
            x = PacketBuffer3.readShortStatic3(zBuffer, -247059469);
         }

         model.vertexX[vertexCount] = (float)(baseX + index2);
         model.vertexY[vertexCount] = (float)(baseY + index3);
         model.vertexZ[vertexCount] = (float)(baseZ + x);
         // Coordinates are deltas from the previous vertex, so the running base must be updated
         // from each stored value. The first vertex is relative to 0.
         baseX = (int) model.vertexX[vertexCount];
         baseY = (int) model.vertexY[vertexCount];
         baseZ = (int) model.vertexZ[vertexCount];
         if(hasVertexLabels == 1) {
            model.vertexLabels[vertexCount] = labelBuffer.readUnsignedByte((byte) -85);
         }
      }

      flagsBuffer.offset = colorOffset * -290410379;
      xBuffer.offset = skinOffset * -290410379;
      yBuffer.offset = alphaOffset * -290410379;
      zBuffer.offset = labelOffset * -290410379;
      labelBuffer.offset = faceLabelOffset * -290410379;

      for(vertexCount = 0; vertexCount < faceCount; ++vertexCount) {
         model.faceColors[vertexCount] = (short)flagsBuffer.readUnsignedShort(-229269447);
         if(hasSkins == 1) {
            index1 = xBuffer.readUnsignedByte((byte) -74);
            // Bit 0 of the per-face byte sets the face type to 1, bit 1 marks the face as
            // textured, and bits 2 and up give its texture mapping index.
            if((index1 & 1) == 1) {
               model.faceTypes[vertexCount] = 1;
               useFaceTypes = 1;
            } else {
               model.faceTypes[vertexCount] = 0;
            }

            if((index1 & 2) == 2) {
               model.faceTextureIds[vertexCount] = (byte)(index1 >> 2);
               // For a textured face the colour field holds the texture id, and the colour is
               // replaced by 127.
               model.faceTextures[vertexCount] = model.faceColors[vertexCount];
               model.faceColors[vertexCount] = 127;
               if(model.faceTextures[vertexCount] != -1) {
                  useFaceTextures = 1;
               }
            } else {
               model.faceTextureIds[vertexCount] = -1;
               model.faceTextures[vertexCount] = -1;
            }
         }

         if(hasAlpha == 255) {
            model.faceAlpha[vertexCount] = yBuffer.readByte(-1887394679);
         }

         if(hasLabels == 1) {
            model.faceRenderTypes[vertexCount] = zBuffer.readByte(-2041908079);
         }

         if(hasFaceTypes == 1) {
            model.faceLabels2[vertexCount] = labelBuffer.readUnsignedByte((byte) -39);
         }
      }

      flagsBuffer.offset = indexOffset * -290410379;
      xBuffer.offset = faceIndexFlagsOffset * -290410379;
      index1 = 0;
      index2 = 0;
      index3 = 0;
      int value = 0;

      for(face = 0; face < faceCount; ++face) {
         int type = xBuffer.readUnsignedByte((byte) -86);
         // Face indices are strip-coded against the last C index read ("value"). Type 1 reads
         // three fresh deltas. Type 2 keeps A and moves the old C into B. Type 3 keeps B and moves
         // the old C into A. Type 4 swaps A and B. Types 2 to 4 each read one new C, so they
         // depend on the faces decoded before them.
         if(type == 1) {
            index1 = PacketBuffer3.readShortStatic3(flagsBuffer, 565831524) + value;
            index2 = PacketBuffer3.readShortStatic3(flagsBuffer, 2039939669) + index1;
            index3 = PacketBuffer3.readShortStatic3(flagsBuffer, 896838679) + index2;
            value = index3;
            model.faceVertexA[face] = index1;
            model.faceVertexB[face] = index2;
            model.faceVertexC[face] = index3;
         }

         if(type == 2) {
            index2 = index3;
            index3 = PacketBuffer3.readShortStatic3(flagsBuffer, 34219949) + value;
            value = index3;
            model.faceVertexA[face] = index1;
            model.faceVertexB[face] = index2;
            model.faceVertexC[face] = index3;
         }

         if(type == 3) {
            index1 = index3;
            index3 = PacketBuffer3.readShortStatic3(flagsBuffer, -926820970) + value;
            value = index3;
            model.faceVertexA[face] = index1;
            model.faceVertexB[face] = index2;
            model.faceVertexC[face] = index3;
         }

         if(type == 4) {
            int tmp = index1;
            index1 = index2;
            index2 = tmp;
            index3 = PacketBuffer3.readShortStatic3(flagsBuffer, -1831209165) + value;
            value = index3;
            model.faceVertexA[face] = index1;
            model.faceVertexB[face] = index2;
            model.faceVertexC[face] = index3;
         }
      }

      flagsBuffer.offset = textureIndexOffset * -290410379;

      for(face = 0; face < model.textureCount; ++face) {
         // Every texture mapping is given render type 0; the data holds no render type.
         model.textureRenderTypes[face] = 0;
         model.textureMapA[face] = (short)flagsBuffer.readUnsignedShort(1746873365);
         model.textureMapB[face] = (short)flagsBuffer.readUnsignedShort(-698196776);
         model.textureMapC[face] = (short)flagsBuffer.readUnsignedShort(182309794);
      }

      if(model.faceTextureIds != null) {
         boolean keepTextureIds = false;

         for(index2 = 0; index2 < faceCount; ++index2) {
            // A stored byte of -1 reads as 255 after masking and means no mapping for this face.
            index3 = model.faceTextureIds[index2] & 255;
            if(index3 != 255) {
               // A mapping whose three vertices equal the face's own vertices is dropped to -1.
               // The array is kept only if at least one face has a different mapping.
               if((model.textureMapA[index3] & '\uffff') == model.faceVertexA[index2] && (model.textureMapB[index3] & '\uffff') == model.faceVertexB[index2] && (model.textureMapC[index3] & '\uffff') == model.faceVertexC[index2]) {
                  model.faceTextureIds[index2] = -1;
               } else {
                  keepTextureIds = true;
               }
            }
         }

         if(!keepTextureIds) {
            model.faceTextureIds = (byte[])null;
         }
      }

      // faceTextures and faceTypes become null when no face uses them, so readers must null-check
      // both.
      if(useFaceTextures == 0) {
         model.faceTextures = (short[])null;
      }

      if(useFaceTypes == 0) {
         model.faceTypes = (byte[])null;
      }
   }

	/**
	 * Shares every array by reference except faceTypes, so vertex or colour edits on either model
	 * show in both. boundsComputed and vertexNormalsOverride are not carried over.
	 */
	public Model2 copy3() {
      Model2 model = new Model2();
      if(this.faceTypes != null) {
         model.faceTypes = new byte[this.faceCount];
         for(int i = 0; i < this.faceCount; i++) {
            model.faceTypes[i] = this.faceTypes[i];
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
      model.faceRenderTypes = this.faceRenderTypes;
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
      model.faceGroupIndexes = this.faceGroupIndexes;
      model.vertexGroups = this.vertexGroups;

      model.vertexNormals = this.vertexNormals;
      model.faceNormals = this.faceNormals;

      model.pivotX = this.pivotX;
      model.faceSkinB = this.faceSkinB;

      model.faceRenderTypes2 = this.faceRenderTypes2;

      return model;
   }

	public byte[] getLabels() {
		return this.textureRenderTypes;
	}

	public short[] getLabelGroupB() {
		return this.textureMapB;
	}

	/**
	 * Maps (x, z) to (-z, x): (10, y, 5) becomes (-5, y, 10). This is the opposite turn to
	 * rotateX90.
	 */
	public void rotateYaw90() {
      for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
         int z = (int)this.vertexZ[vertex];
         this.vertexZ[vertex] = this.vertexX[vertex];
         this.vertexX[vertex] = (float)(-z);
      }

      this.clearCache();
   }

	public void rotateYaw90Copy() {
      for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
         int z = (int)this.vertexZ[vertex];
         this.vertexZ[vertex] = this.vertexX[vertex];
         this.vertexX[vertex] = (float)(-z);
      }

      this.clearCache();
   }

   /**
    * angle must be a valid index into both sinTable and cosTable. The table values are fixed
    * point, and the result is shifted down by 16 bits.
    */
   public void rotateY(int angle) {
      int sin = Model2.sinTable[angle];
      int cos = Model2.cosTable[angle];

      for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
         // New X is held in a local because the next line overwrites Z, which the X formula still
         // needs.
         int x = (int)this.vertexZ[vertex] * sin + (int)this.vertexX[vertex] * cos >> 16;
         this.vertexZ[vertex] = (float)((int)this.vertexZ[vertex] * cos - (int)this.vertexX[vertex] * sin >> 16);
         this.vertexX[vertex] = (float)x;
      }

      this.clearCache();
   }

	public VertexNormal[] getLabelBones() {
		return this.vertexNormalsOverride;
	}

	/**
	 * 128 is unit scale: 256 doubles and 64 halves. Integer division truncates toward zero.
	 */
	public void scaleVertices(int scalarX, int scalarY, int scalarZ) {
      for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
         this.vertexX[vertex] = (float)((int) this.vertexX[vertex] * scalarX / 128);
         this.vertexY[vertex] = (float)((int) this.vertexY[vertex] * scalarY / 128);
         this.vertexZ[vertex] = (float)((int) this.vertexZ[vertex] * scalarZ / 128);
      }

      this.clearCache();
   }

	public void translateCopy(int x, int y, int z) {
      for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
         this.vertexX[vertex] = (float)((int) this.vertexX[vertex] + x);
         this.vertexY[vertex] = (float)((int) this.vertexY[vertex] + y);
         this.vertexZ[vertex] = (float)((int) this.vertexZ[vertex] + z);
      }

      this.clearCache();
   }

	/**
	 * faceColors is not null-checked; decode always allocates it.
	 */
	public void replaceFaceColors(short oldColor, short newColor) {
      for(int face = 0; face < this.faceCount; ++face) {
         if(this.faceColors[face] == oldColor) {
            this.faceColors[face] = newColor;
         }
      }
   }

	void computeBounds3() {
      // Bounds are reused while boundsComputed is true, so vertex edits must clear it before
      // bounds are read again. With no vertices the starting extremes are left in place.
      if(!this.boundsComputed) {
         this.maxNegY = 0;
         this.maxY = 0;
         minX = 999999;
         this.maxX = -999999;
         this.maxZ = -99999;
         this.minZ = 1327487132;

         for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
            int x = (int) this.vertexX[vertex];
            int y = (int) this.vertexY[vertex];
            int z = (int) this.vertexZ[vertex];
            if(x < minX) {
               minX = x;
            }

            if(x > this.maxX) {
               this.maxX = x;
            }

            if(z < this.minZ) {
               this.minZ = z;
            }

            if(z > this.maxZ) {
               this.maxZ = z;
            }

            if(-y > this.maxNegY * -1671173493) {
               this.maxNegY = -y * 1036443251;
            }

            if(y > this.maxY) {
               this.maxY = y;
            }
         }

         this.boundsComputed = true;
      }
   }

	public void replaceTextureIdsAlt(short oldId, short newId) {
      if(this.faceTextures != null) {
         for(int face = 0; face < this.faceCount; ++face) {
            if(this.faceTextures[face] == oldId) {
               this.faceTextures[face] = newId;
            }
         }
      }

   }
}
