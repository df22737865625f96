package unnamed;
import net.runelite.api.ModelData;

public class Model2 extends ModelBase implements ModelData {
   public int[] faceSkins;
   public int[] faceLabels3;
   int[] faceVertexA;
   int[] faceVertexB;
   static final int FACE_MARKER_NEG1 = -1;
   static int[] vertexStamp = new int[10000];
   static final int FACE_MARKER_NEG2 = -2;
   int vertexCount = 0;
   int[] faceLabels;
   int faceCount = 0;
   static int[] otherVertexStamp = new int[10000];
   static final int BLANK_MARKER = -3;
   byte[] facePriorities;
   byte[] faceRenderTypes;
   int[][] vertexSkinIds;
   public float[] vertexZ;
   short[] faceColors;
   short[] faceTextures;
   byte[] faceRenderTypes2;
   boolean boundsComputed;
   int textureCount;
   byte[] textureRenderTypes;
   byte[] faceTextureIds;
   byte defaultAlpha = 0;
   short[] textureMapC;
   FaceNormal[] faceNormals;
   VertexNormal[] vertexNormals;
   short[] textureMapA;
   int[][] vertexSkinWeights;
   int[] vertexLabels;
   byte[] faceTypes;
   int[] faceLabels2;
   int[][] faceGroupIndexes;
   VertexNormal[] vertexNormalsOverride;
   int[] faceVertexC;
   public float[] vertexX;
   public int[] faceTexMapIds;
   int[][] vertexGroups;
   short[] textureMapB;
   public float[] vertexY;

   /**
    * Builds a lit ModelData2 from this model. computeNormals must run first, because the face loop
    * reads vertexNormals and faceNormals. The result holds references to this model's vertex, face
    * and skin arrays rather than copies, so later edits to either object show in both.
    */
   public static ModelData2 computeLighting(Model2 model, int ambient, int contrast, int lightX, int lightY, int lightZ) {
      if(model == null) {
         return model.light(ambient, ambient, ambient, ambient, ambient);
      }
      client.logger.trace("Lighting model {}", model);
      computeNormals(model);
      // Contrast is scaled as a fraction of 256. Contrast 256 with light (0, 0, 100) gives 256 *
      // 100 >> 8 = 100. Flat faces divide by 1.5 times this (100 + 50 = 150), so if this comes out
      // as 0 those faces throw ArithmeticException.
      int lightMagnitude = contrast * (int)Math.sqrt(lightX * lightX + lightY * lightY + lightZ * lightZ) >> 8;
      ModelData2 rendered = new ModelData2();
      rendered.faceColors1 = new int[model.faceCount];
      rendered.faceColors2 = new int[model.faceCount];
      rendered.faceColors3 = new int[model.faceCount];
      if(model.textureCount > 0 && model.faceTextureIds != null) {
         // maps each texture triangle to its index among the used, plain-mapped ones
         int[] textureIndexMap = new int[model.textureCount];

         // First pass: counts how many faces use each texture triangle. The & 255 reads the stored
         // byte as 0..255.
         for (int face = 0; face < model.faceCount; ++face) {
            if(model.faceTextureIds[face] != -1) {
               ++textureIndexMap[model.faceTextureIds[face] & 255];
            }
         }

         rendered.textureTriangleCount = 0;

         for (int texture = 0; texture < model.textureCount; ++texture) {
            if(textureIndexMap[texture] > 0 && model.textureRenderTypes[texture] == 0) {
               ++rendered.textureTriangleCount;
            }
         }

         rendered.texTriangleX = new int[rendered.textureTriangleCount];
         rendered.texTriangleY = new int[rendered.textureTriangleCount];
         rendered.texTriangleZ = new int[rendered.textureTriangleCount];
         int used = 0;

         // Reuses the counts array as a remap. Used plain-mapped triangles get consecutive indices
         // and the rest get -1. With counts 2, 0, 3 and every render type 0, the map becomes 0→0,
         // 1→-1, 2→1 and two triangles are kept.
         for (int texture = 0; texture < model.textureCount; ++texture) {
            if(textureIndexMap[texture] > 0 && model.textureRenderTypes[texture] == 0) {
               rendered.texTriangleX[used] = model.textureMapA[texture] & '\uffff';
               rendered.texTriangleY[used] = model.textureMapB[texture] & '\uffff';
               rendered.texTriangleZ[used] = model.textureMapC[texture] & '\uffff';
               textureIndexMap[texture] = used++;
            } else {
               textureIndexMap[texture] = -1;
            }
         }

         // One entry per face: the compacted texture triangle index, or -1 for faces that have
         // none.
         rendered.textureCoords = new byte[model.faceCount];

         for (int face = 0; face < model.faceCount; ++face) {
            if(model.faceTextureIds[face] != -1) {
               rendered.textureCoords[face] = (byte)textureIndexMap[model.faceTextureIds[face] & 255];
            } else {
               rendered.textureCoords[face] = -1;
            }
         }
      }

      // Optional per-face arrays that are null default to type 0, render type 0 and no texture
      // (-1).
      for (int face = 0; face < model.faceCount; ++face) {
         byte faceType;
         if(model.faceTypes == null) {
            faceType = 0;
         } else {
            faceType = model.faceTypes[face];
         }

         byte faceRenderType;
         if(model.faceRenderTypes == null) {
            faceRenderType = 0;
         } else {
            faceRenderType = model.faceRenderTypes[face];
         }

         short texture;
         if(model.faceTextures == null) {
            texture = -1;
         } else {
            texture = model.faceTextures[face];
         }

         // Render type -2 forces type 3 and -1 forces type 2. These override whatever faceTypes
         // held.
         if(faceRenderType == -2) {
            faceType = 3;
         }

         if(faceRenderType == -1) {
            faceType = 2;
         }

         // Untextured faces combine their colour with the light. Type 0 gets three per-vertex
         // colours, type 1 one flat colour with faceColors3 = -1, type 3 a fixed 128, and anything
         // else is marked -2 in faceColors3.
         if(texture == -1) {
            if(faceType == 0) {
               int color = model.faceColors[face] & '\uffff';
               VertexNormal normal;
               // A non-null override normal for a vertex takes precedence over the computed one.
               if(model.vertexNormalsOverride != null && model.vertexNormalsOverride[model.faceVertexA[face]] != null) {
                  normal = model.vertexNormalsOverride[model.faceVertexA[face]];
               } else {
                  normal = model.vertexNormals[model.faceVertexA[face]];
               }

               int light = ambient + (lightX * (normal.x * 1325188909) + lightY * (normal.y * -1711867357)
                       + lightZ * (normal.z * 1576361895)) / (lightMagnitude * (normal.magnitude * 2029642655));
               rendered.faceColors1[face] = applyLighting(color, light);
               if(model.vertexNormalsOverride != null && model.vertexNormalsOverride[model.faceVertexB[face]] != null) {
                  normal = model.vertexNormalsOverride[model.faceVertexB[face]];
               } else {
                  normal = model.vertexNormals[model.faceVertexB[face]];
               }

               light = ambient + (lightX * (normal.x * 1325188909) + lightY * (normal.y * -1711867357)
                       + lightZ * (normal.z * 1576361895)) / (lightMagnitude * (normal.magnitude * 2029642655));
               rendered.faceColors2[face] = applyLighting(color, light);
               if(model.vertexNormalsOverride != null && model.vertexNormalsOverride[model.faceVertexC[face]] != null) {
                  normal = model.vertexNormalsOverride[model.faceVertexC[face]];
               } else {
                  normal = model.vertexNormals[model.faceVertexC[face]];
               }

               light = ambient + (lightX * (normal.x * 1325188909) + lightY * (normal.y * -1711867357)
                       + lightZ * (normal.z * 1576361895)) / (lightMagnitude * (normal.magnitude * 2029642655));
               rendered.faceColors3[face] = applyLighting(color, light);
            } else if(faceType == 1) {
               FaceNormal faceNormal = model.faceNormals[face];
               int light = ambient + (lightX * (faceNormal.x * 542673887) + lightY * (faceNormal.y * 694810815) + lightZ * (faceNormal.z * 1991757615))
                       / (lightMagnitude + lightMagnitude / 2);
               rendered.faceColors1[face] = applyLighting(model.faceColors[face] & '\uffff', light);
               rendered.faceColors3[face] = -1;
            } else if(faceType == 3) {
               rendered.faceColors1[face] = 128;
               rendered.faceColors3[face] = -1;
            } else {
               rendered.faceColors3[face] = -2;
            }
         } else if(faceType == 0) {
            VertexNormal normal;
            if(model.vertexNormalsOverride != null && model.vertexNormalsOverride[model.faceVertexA[face]] != null) {
               normal = model.vertexNormalsOverride[model.faceVertexA[face]];
            } else {
               normal = model.vertexNormals[model.faceVertexA[face]];
            }

            int light = ambient + (lightX * (normal.x * 1325188909) + lightY * (normal.y * -1711867357) + lightZ * (normal.z * 1576361895))
                    / (lightMagnitude * (normal.magnitude * 2029642655));
            rendered.faceColors1[face] = clampLight(light);
            if(model.vertexNormalsOverride != null && model.vertexNormalsOverride[model.faceVertexB[face]] != null) {
               normal = model.vertexNormalsOverride[model.faceVertexB[face]];
            } else {
               normal = model.vertexNormals[model.faceVertexB[face]];
            }

            light = ambient + (lightX * (normal.x * 1325188909) + lightY * (normal.y * -1711867357) + lightZ * (normal.z * 1576361895))
                    / (lightMagnitude * (normal.magnitude * 2029642655));
            rendered.faceColors2[face] = clampLight(light);
            if(model.vertexNormalsOverride != null && model.vertexNormalsOverride[model.faceVertexC[face]] != null) {
               normal = model.vertexNormalsOverride[model.faceVertexC[face]];
            } else {
               normal = model.vertexNormals[model.faceVertexC[face]];
            }

            light = ambient + (lightX * (normal.x * 1325188909) + lightY * (normal.y * -1711867357) + lightZ * (normal.z * 1576361895))
                    / (lightMagnitude * (normal.magnitude * 2029642655));
            rendered.faceColors3[face] = clampLight(light);
         } else if(faceType == 1) {
            FaceNormal faceNormal = model.faceNormals[face];
            int light = ambient + (lightX * (faceNormal.x * 542673887) + lightY * (faceNormal.y * 694810815) + lightZ * (faceNormal.z * 1991757615))
                    / (lightMagnitude + lightMagnitude / 2);
            rendered.faceColors1[face] = clampLight(light);
            rendered.faceColors3[face] = -1;
         } else {
            rendered.faceColors3[face] = -2;
         }
      }

      model.invalidate();
      rendered.vertexCount = model.vertexCount;
      rendered.vertexX = model.vertexX;
      rendered.vertexY = model.vertexY;
      rendered.vertexZ = model.vertexZ;
      rendered.faceCount = model.faceCount;
      rendered.faceVertexA = model.faceVertexA;
      rendered.faceVertexB = model.faceVertexB;
      rendered.faceVertexC = model.faceVertexC;
      rendered.facePriorities = model.facePriorities;
      rendered.faceRenderTypes = model.faceRenderTypes;
      rendered.defaultAlpha = model.defaultAlpha;
      rendered.vertexGroups = model.vertexGroups;
      rendered.faceGroupIndexes = model.faceGroupIndexes;
      rendered.faceTextures = model.faceTextures;
      rendered.vertexSkinIds = model.vertexSkinIds;
      rendered.vertexSkinWeights = model.vertexSkinWeights;
      rendered.faceRenderTypes2 = model.faceRenderTypes2;

      if(rendered == null) {
         return null;
      } else {
         // Bit 4 of the render flags makes the vertex colours get filled and copies three more
         // arrays, by reference.
         if((client.renderFlags & 4) == 4) {
            model.fillVertexColors();
            rendered.faceTexMapIds = model.faceTexMapIds;
            rendered.faceLabels3 = model.faceLabels3;
            rendered.faceSkins = model.faceSkins;
         }

         return rendered;
      }
   }

   /**
    * Quarter-turn about the Y axis: new x = -old z, new z = old x, so (x 10, z 3) becomes (x -3, z
    * 10).
    */
   public void mirrorX2() {
      for (int i = 0; i < this.vertexCount; ++i) {
         float z = this.vertexZ[i];
         this.vertexZ[i] = this.vertexX[i];
         this.vertexX[i] = -z;
      }

      refreshVertices();
   }

   /**
    * Returns the index in base of ext's vertex, appending it when no vertex with the same
    * integer-truncated coordinates exists. Fractions are dropped, so 1.7 and 1.2 both match 1. The
    * search is linear. base's arrays, including labels and skin arrays when ext has them, must
    * already have room past vertexCount. Skin rows are shared, not copied.
    */
   public static int addVertex(Model2 base, Model2 ext, int vertexId) {
      if(base == null) {
         return base.mergeVertex(base, vertexId);
      } else {
         int index = -1;
         int x = (int)ext.vertexX[vertexId];
         int y = (int)ext.vertexY[vertexId];
         int z = (int)ext.vertexZ[vertexId];

         for (int vertex = 0; vertex < base.vertexCount; ++vertex) {
            if(x == (int)base.vertexX[vertex] && y == (int)base.vertexY[vertex] && z == (int)base.vertexZ[vertex]) {
               index = vertex;
               break;
            }
         }

         if(index == -1) {
            base.vertexX[base.vertexCount] = x;
            base.vertexY[base.vertexCount] = y;
            base.vertexZ[base.vertexCount] = z;
            if(ext.vertexLabels != null) {
               base.vertexLabels[base.vertexCount] = ext.vertexLabels[vertexId];
            }

            if(ext.vertexSkinIds != null) {
               base.vertexSkinIds[base.vertexCount] = ext.vertexSkinIds[vertexId];
               base.vertexSkinWeights[base.vertexCount] = ext.vertexSkinWeights[vertexId];
            }

            index = base.vertexCount++;
         }

         return index;
      }
   }

   /**
    * Negating Z mirrors the model, which reverses each triangle's winding. Swapping A and C
    * restores it. The int cast drops any fractional Z.
    */
   public void invertFaces2() {
      for (int i = 0; i < this.vertexCount; ++i) {
         this.vertexZ[i] = -(int)this.vertexZ[i];
      }

      for (int i = 0; i < this.faceCount; ++i) {
         int c = this.faceVertexA[i];
         this.faceVertexA[i] = this.faceVertexC[i];
         this.faceVertexC[i] = c;
      }

      this.buildGroups();
   }

   @Override
   public Model2 recolor(short oldColor, short newColor) {
      this.replaceFaceColor(oldColor, newColor);
      return this;
   }

   /**
    * Normals and bounds depend on vertex positions, so they are no longer valid after geometry
    * changes and must be rebuilt.
    */
   void clearCaches() {
      vertexNormals = null;
      vertexNormalsOverride = null;
      faceNormals = null;
      boundsComputed = false;
   }

   @Override
   public Model2 shallowCopy() {
      return new Model2(this, true, true, true, true);
   }

   public static void readModelData(Model2 model, byte[] modelData) {
      if(model == null) {
         model.getFaceIndices2();
      }

      int faceTypesUsed = 0;
      int texturesUsed = 0;
      // All five readers share the one byte array. Each one is positioned on its own section so
      // that several sections can be read side by side in a single pass.
      ByteBuffer2 buffer1 = new ByteBuffer2(modelData);
      ByteBuffer2 buffer2 = new ByteBuffer2(modelData);
      ByteBuffer2 buffer3 = new ByteBuffer2(modelData);
      ByteBuffer2 buffer4 = new ByteBuffer2(modelData);
      ByteBuffer2 buffer5 = new ByteBuffer2(modelData);
      // the header sits in the last 18 bytes
      buffer1.offset = (modelData.length - 18) * -290410379;
      int vertices = buffer1.readUnsignedShort(1171295235);
      int totalFaces = buffer1.readUnsignedShort(-2130553678);
      int textureCountInput = buffer1.readUnsignedByte((byte)-97);
      int hasFaceTypes = buffer1.readUnsignedByte((byte)-8);
      int priority = buffer1.readUnsignedByte((byte)-28);
      int hasAlphas = buffer1.readUnsignedByte((byte)-104);
      int hasFaceLabels = buffer1.readUnsignedByte((byte)-62);
      int hasVertexLabels = buffer1.readUnsignedByte((byte)-48);
      int vertexXDataLength = buffer1.readUnsignedShort(1578185197);
      int vertexYDataLength = buffer1.readUnsignedShort(-339629414);
      int vertexZDataLength = buffer1.readUnsignedShort(-1998667402);
      int faceIndexDataLength = buffer1.readUnsignedShort(43049411);
      // Section offsets are laid out in this fixed order, and optional sections take no space when
      // their flag is off. With 10 vertices, 20 faces and only per-face priorities present, the
      // vertex flags take 0..9, the index types 10..29 and the priorities 30..49, so the face
      // indices start at 50.
      int position = 0;
      int vertexFlagsOffset = position;
      position += vertices;
      int faceIndexTypesOffset = position;
      position += totalFaces;
      int prioritiesOffset = position;
      // A priority byte of 255 means per-face priorities follow, one byte per face.
      if(priority == 255) {
         position += totalFaces;
      }

      int faceLabelsOffset = position;
      if(hasFaceLabels == 1) {
         position += totalFaces;
      }

      int faceTypesOffset = position;
      if(hasFaceTypes == 1) {
         position += totalFaces;
      }

      int vertexLabelsOffset = position;
      if(hasVertexLabels == 1) {
         position += vertices;
      }

      int alphasOffset = position;
      if(hasAlphas == 1) {
         position += totalFaces;
      }

      int faceIndicesOffset = position;
      position += faceIndexDataLength;
      int faceColorsOffset = position;
      // Two bytes per face colour, and six bytes (three unsigned shorts) per texture triangle.
      position += totalFaces * 2;
      int textureTrianglesOffset = position;
      position += textureCountInput * 6;
      int vertexXOffset = position;
      position += vertexXDataLength;
      int vertexYOffset = position;
      position += vertexYDataLength;
      int vertexZOffset = position;
      position += vertexZDataLength;
      model.vertexCount = vertices;
      model.faceCount = totalFaces;
      model.textureCount = textureCountInput;
      model.vertexX = new float[vertices];
      model.vertexY = new float[vertices];
      model.vertexZ = new float[vertices];
      model.faceVertexA = new int[totalFaces];
      model.faceVertexB = new int[totalFaces];
      model.faceVertexC = new int[totalFaces];
      if(textureCountInput > 0) {
         model.textureRenderTypes = new byte[textureCountInput];
         model.textureMapA = new short[textureCountInput];
         model.textureMapB = new short[textureCountInput];
         model.textureMapC = new short[textureCountInput];
      }

      if(hasVertexLabels == 1) {
         model.vertexLabels = new int[vertices];
      }

      if(hasFaceTypes == 1) {
         model.faceTypes = new byte[totalFaces];
         model.faceTextureIds = new byte[totalFaces];
         model.faceTextures = new short[totalFaces];
      }

      if(priority == -172806678) {
         model.facePriorities = new byte[totalFaces];
      } else {
         model.defaultAlpha = (byte)priority;
      }

      if(hasAlphas == 1) {
         model.faceRenderTypes = new byte[totalFaces];
      }

      if(hasFaceLabels == 1) {
         model.faceLabels = new int[totalFaces];
      }

      model.faceColors = new short[totalFaces];
      buffer1.offset = vertexFlagsOffset * -290410379;
      buffer2.offset = vertexXOffset * -1717238788;
      buffer3.offset = vertexYOffset * 116862496;
      buffer4.offset = vertexZOffset * -290410379;
      buffer5.offset = vertexLabelsOffset * -290410379;
      int lastX = 0;
      int lastY = 0;
      int lastZ = 0;

      // Bits 1, 2 and 4 of each vertex flag byte say whether an x, y or z delta follows. A
      // coordinate with no delta repeats the previous vertex's value, so deltas 5 then -2 on x
      // give 5 then 3. The label reader only advances when labels are present.
      for (int vertex = 0; vertex < vertices; ++vertex) {
         int flags = buffer1.readUnsignedByte((byte)-124);
         int dx = 0;
         if((flags & 1) != 0) {
            dx = ByteBuffer2.readShortStatic3(buffer2, -3004609);
         }

         int dy = 0;
         if((flags & 2) != 0) {
            dy = ByteBuffer2.readShortStatic3(buffer3, -1552163111);
         }

         int dz = 0;
         if((flags & 4) != 0) {
            dz = ByteBuffer2.readShortStatic3(buffer4, 1151845783);
         }

         model.vertexX[vertex] = lastX + dx;
         model.vertexY[vertex] = lastY + dy;
         model.vertexZ[vertex] = lastZ + dz;
         lastX = (int)model.vertexX[vertex];
         lastY = (int)model.vertexY[vertex];
         lastZ = (int)model.vertexZ[vertex];
         if(hasVertexLabels == 1) {
            model.vertexLabels[vertex] = buffer5.readUnsignedByte((byte)-62);
         }
      }

      buffer1.offset = faceColorsOffset * 1957562237;
      buffer2.offset = faceTypesOffset * -290410379;
      buffer3.offset = prioritiesOffset * -290410379;
      buffer4.offset = alphasOffset * -290410379;
      buffer5.offset = faceLabelsOffset * -290410379;

      // Bit 1 of the face type byte makes a flat face. Bit 2 marks it textured, with the texture
      // triangle in the remaining bits (flags >> 2). The two bytes read as the colour then become
      // the texture id, and the colour is set to 127.
      for (int face = 0; face < totalFaces; ++face) {
         model.faceColors[face] = (short)buffer1.readUnsignedShort(24326670);
         if(hasFaceTypes == 1) {
            int flags = buffer2.readUnsignedByte((byte)-70);
            if((flags & 1) == 1) {
               model.faceTypes[face] = 1;
               faceTypesUsed = 1;
            } else {
               model.faceTypes[face] = 0;
            }

            if((flags & 2) == 2) {
               model.faceTextureIds[face] = (byte)(flags >> 2);
               model.faceTextures[face] = model.faceColors[face];
               model.faceColors[face] = 127;
               if(model.faceTextures[face] != -1) {
                  texturesUsed = 1;
               }
            } else {
               model.faceTextureIds[face] = -1;
               model.faceTextures[face] = -1;
            }
         }

         if(priority == 255) {
            model.facePriorities[face] = buffer3.readByte(-2001695943);
         }

         if(hasAlphas == 1) {
            model.faceRenderTypes[face] = buffer4.readByte(-1714256603);
         }

         if(hasFaceLabels == 1) {
            model.faceLabels[face] = buffer5.readUnsignedByte((byte)-4);
         }
      }

      buffer1.offset = faceIndicesOffset * -290410379;
      buffer2.offset = faceIndexTypesOffset * -290410379;
      int a = 0;
      int b = 0;
      int c = 0;
      int last = 0;

      // Each face's indices are deltas added to the previous face's last index. Type 1 reads three
      // new indices. Type 2 keeps a and moves the old c into b. Type 3 moves the old c into a and
      // keeps b. Type 4 swaps a and b. Types 2 to 4 read one new c. Deltas 0, 1, 1 under type 1
      // give (0, 1, 2), and a following type 2 with delta 1 gives (0, 2, 3). Any other type leaves
      // the face at (0, 0, 0).
      for (int face = 0; face < totalFaces; ++face) {
         int type = buffer2.readUnsignedByte((byte)-100);
         if(type == 1) {
            a = ByteBuffer2.readShortStatic3(buffer1, 974682784) + last;
            b = ByteBuffer2.readShortStatic3(buffer1, -1475177519) + a;
            c = ByteBuffer2.readShortStatic3(buffer1, -1983781708) + b;
            last = c;
            model.faceVertexA[face] = a;
            model.faceVertexB[face] = b;
            model.faceVertexC[face] = c;
         }

         if(type == 2) {
            b = c;
            c = ByteBuffer2.readShortStatic3(buffer1, 1081697348) + last;
            last = c;
            model.faceVertexA[face] = a;
            model.faceVertexB[face] = b;
            model.faceVertexC[face] = c;
         }

         if(type == 3) {
            a = c;
            c = ByteBuffer2.readShortStatic3(buffer1, -313403128) + last;
            last = c;
            model.faceVertexA[face] = a;
            model.faceVertexB[face] = b;
            model.faceVertexC[face] = c;
         }

         if(type == 4) {
            int swap = a;
            a = b;
            b = swap;
            c = ByteBuffer2.readShortStatic3(buffer1, 887606338) + last;
            last = c;
            model.faceVertexA[face] = a;
            model.faceVertexB[face] = b;
            model.faceVertexC[face] = c;
         }
      }

      buffer1.offset = textureTrianglesOffset * 1503247115;

      // Every texture triangle read here gets render type 0. Those are the only ones
      // computeLighting keeps.
      for (int texture = 0; texture < textureCountInput; ++texture) {
         model.textureRenderTypes[texture] = 0;
         model.textureMapA[texture] = (short)buffer1.readUnsignedShort(373217888);
         model.textureMapB[texture] = (short)buffer1.readUnsignedShort(1710776281);
         model.textureMapC[texture] = (short)buffer1.readUnsignedShort(1926124768);
      }

      if(model.faceTextureIds != null) {
         int textured = 0;

         for (int face = 0; face < totalFaces; ++face) {
            int texture = model.faceTextureIds[face] & 0xc6381dc9;
            if(texture != -1680939136) {
               if((model.textureMapA[texture] & 0x18ab92a6) == model.faceVertexA[face] && (model.textureMapB[texture] & 0xb9318767) == model.faceVertexB[face]
                       && (model.textureMapC[texture] & 0xf67008a1) == model.faceVertexC[face]) {
                  model.faceTextureIds[face] = -1;
               } else {
                  textured = 1;
               }
            }
         }

         if(textured == 0) {
            model.faceTextureIds = null;
         }
      }

      // Unused optional arrays are dropped so that computeLighting falls back to its defaults:
      // texture -1 and face type 0.
      if(texturesUsed == 0) {
         model.faceTextures = null;
      }

      if(faceTypesUsed == 0) {
         model.faceTypes = null;
      }
   }
}
