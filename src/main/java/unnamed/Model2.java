/*
 * Turns packed model bytes into a triangle mesh and prepares that mesh for rendering. The
 * byte-array constructor picks a decoder from the last two bytes. Each decoder reads a header at
 * the end of the buffer, works out where every data section starts, and fills the float vertex
 * arrays and per-face arrays through several cursors over the same bytes. Geometry methods
 * (rotations, mirrors, scaling, translation, terrain fitting) move vertices in place or on a copy
 * and then call clearCache, because calculateNormals, computeVertexNormals and computeBounds
 * return early while cached results exist. Lighting groups labelled vertices and faces, builds or
 * reuses normals (optionally blended across touching models by mergeMatchingVertices and its twins
 * through the static stamp arrays and cachedCount), and builds a ModelData2 that shares this
 * model's vertex and face arrays.
 */
package unnamed;
import net.runelite.api.Mesh;
import net.runelite.api.ModelData;

/**
 * Model data decoded from cache bytes. Per-vertex arrays are indexed by vertex number, and
 * per-face arrays by face number up to faceCount.
 *
 * A triangle mesh. Vertex coordinates are kept as floats, and faces refer to vertices by index
 * through faceVertexA, faceVertexB and faceVertexC. Optional per-face and per-vertex tables stay
 * null when the decoded data does not include them.
 *
 * Mesh holding vertex positions, triangle faces and optional per-face attributes. Normals and
 * bounds are derived caches, and clearCache() drops them.
 *
 * Model data decoded from one of two packed layouts, each with a fixed-size header at the end of
 * the buffer. mergeWith then blends vertex normals between two models that touch.
 *
 * Model data with float vertex positions and parallel per-face arrays. Optional arrays stay null
 * when their header flag is off.
 */
public class Model2 extends ModelBase implements ModelData {
   /**
    * Trailer value for the legacy layout: when the last two bytes of the data are both -1, the
    * constructor sends the data to decodeLegacy.
    */
   static final int FORMAT_LEGACY = -1;
   static int[] scratchBuffer = new int[10000];
   /**
    * Decoders fill these with whole numbers. Some transforms keep fractions: the static
    * scaleVertices, translate3, mirrorX and rotateQuarterCcw. Normals, bounds, vertex matching and
    * terrain fitting cast each value to int, so 2.9 counts as 2 there.
    */
   public float[] vertexX;
   public float[] vertexY;
   public float[] vertexZ;
   /**
    * Corner indices of each face into the vertex arrays. invertFaces, mirror and invertFaces2 swap
    * A and C. That reverses the winding, and with it the sign of the cross product that
    * calculateNormals takes from B-A and C-A.
    */
   int[] faceVertexA;
   int[] faceVertexB;
   int[] faceVertexC;
   /**
    * 16-bit colour per face. The replace methods compare it as a signed short, and lighting reads
    * it with & 0xffff. When a face-info byte marks a face as textured, most decoders move this
    * value into faceTextures and store 127 here.
    */
   short[] faceColors;
   /**
    * True once the bounds fields match the current vertices. The computeBounds family returns at
    * once while it is set, and clearCache resets it.
    */
   boolean boundsComputed;
   int[] faceBones;
   /**
    * Alpha shared by every face when the header's alpha byte is not 255. When that byte is 255,
    * the decoders fill faceAlpha per face and leave this field at its previous value.
    */
   byte defaultAlpha = 0;
   /**
    * Per-face alpha, present only when the header's alpha byte was 255. The merging constructor
    * also builds it when its source models disagree on defaultAlpha.
    */
   byte[] faceAlpha;
   /**
    * Per-face render byte. Lighting treats -2 as face type 3 and -1 as face type 2, overriding
    * faceTypes for that face.
    */
   byte[] faceRenderTypes;
   /**
    * Optional per-face bytes from the block after the last section. Only the decoders that read
    * that trailing flag fill it.
    */
   byte[] faceRenderTypes2;
   /**
    * Texture per face, -1 for none. Lighting sends any face with another value down the textured
    * branch, which stores plain light values instead of shaded colours.
    */
   short[] faceTextures;
   public short pivotX;
   public short faceSkinB;
   /**
    * Bounds written by computeBounds: the X and Z extremes here and the largest Y in maxY.
    * mergeMatchingVertices uses them to reject vertices outside the other model. The terrain
    * methods use minX, maxX, minZ and maxZ to find the footprint on the height map.
    */
   int minX;
   int maxX;
   int minZ;
   int maxZ;
   int maxY;
   /**
    * Normal of each face whose type is 1, made lazily by calculateNormals or computeVertexNormals.
    * Faces of other types keep null entries, and the whole array stays null when no face has type
    * 1.
    */
   SceneObjectBuilder[] faceNormals;
   /**
    * Per-vertex sums of the normals of every type 0 face that uses the vertex. Null means not
    * computed. The normal builders return early while it is set, so stale sums survive until
    * clearCache.
    */
   VertexNormal[] vertexNormals;
   /**
    * Per-vertex replacement normals, made only by the normal-sharing methods. Lighting uses an
    * entry here instead of vertexNormals whenever it is non-null. clearCache drops it along with
    * the rest, so sharing must run again after the model changes.
    */
   VertexNormal[] vertexNormalsOverride;

    int textureCount = 0;
   /**
    * Type of each texture triangle. Decoders that have a texture type table read it from the first
    * bytes of the data; the others set 0. Only type 0 triangles get corners read into
    * textureMapA/B/C, and only used type 0 triangles reach the lit output.
    */
   byte[] textureRenderTypes;
   /**
    * Label byte (0-255) per vertex. buildIndexGroups and its twins turn it into vertexGroups and
    * then set it to null.
    */
   int[] vertexLabels;
   int[] faceLabels3;
   int[] faceLabelsAlt2;
   /**
    * For each face label L, the faces carrying L in ascending order. The grouping methods build it
    * from faceLabels2.
    */
   int[][] faceGroupIndexes;
   int vertexCount = 0;
   int faceCount = 0;
   /**
    * Per-face index into the texture triangle arrays, -1 for none. Code reads it with & 255, so -1
    * appears as 255 and is skipped.
    */
   byte[] faceTextureIds;
   /**
    * For each vertex, the ids read from the skin block. vertexSkinWeights holds the matching
    * weights at the same positions, and both rows have the length given by the count byte before
    * them.
    */
   int[][] vertexSkinIds;
   int[][] vertexSkinWeights;
   /**
    * Vertex indices of the three corners of each texture triangle. They are kept as shorts and
    * widened with & 0xffff, so indices up to 65535 survive.
    */
   short[] textureMapA;
   short[] textureMapB;
   short[] textureMapC;
   /**
    * For each vertex label L, the vertices carrying L in ascending order. The grouping methods
    * rebuild it from vertexLabels.
    */
   int[][] vertexGroups;
   public int[] faceTexMapIds;
   public int[] auxIndices;
   public int[] auxValues;
   byte[] faceTypes;
   int[] faceLabels2;
   static int sharedCounter;
   /**
    * Trailer value for decode2: the constructor sends data ending in -1, -2 there.
    */
   static final int FORMAT_2 = -2;
   /**
    * Trailer value for decodeExtended, which reads a 26-byte header: the constructor sends data
    * ending in -1, -3 there.
    */
   static final int FORMAT_EXTENDED = -3;
   static int[] scratchBuffer2 = new int[10000];
   /**
    * These fields point at the LookupTables arrays. Assigning an array reference shares it, so
    * writes through these fields change LookupTables too.
    */
   static int[] primaryTable;
   static int[] secondaryTable;

   static {
      sharedCounter = 0;
      // The references are copied once at class initialisation. If LookupTables later replaces its
      // arrays, these fields keep the old ones.
      primaryTable = LookupTables.primaryValues;
      secondaryTable = LookupTables.secondaryValues;
   }

   /**
    * Returns faceTextureIds itself, so callers see, and can change, the live array. Decoders set
    * it to null when no face keeps a texture id.
    */
   public byte[] getFaceAlphaTable() {
      return this.faceTextureIds;
   }

   // Mirrors the vertices along the Z axis and reverses the winding of every face.
   public void invertFaces() {
      // The cast drops the fraction before negating: a z of 2.7 becomes -2.0, not -2.7.
      for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
         this.vertexZ[vertex] = (float)(-((int)this.vertexZ[vertex]));
      }

      // Mirroring alone would flip every face's winding. Swapping A and C restores it, so
      // calculateNormals gives normals facing the same side of each surface as before.
      for(int face = 0; face < this.faceCount; ++face) {
         int temp = this.faceVertexA[face];
         this.faceVertexA[face] = this.faceVertexC[face];
         this.faceVertexC[face] = temp;
      }

      // Normals and bounds were built for the old positions; clearing them makes the next use
      // recompute them.
      this.clearCache();
   }

   @Override
   public Model2 cloneTransparencies(boolean createIfMissing) {
      // Copies an existing array so that later edits no longer reach models that share it, such as
      // copies made with faceInfoFlag true.
      if(this.faceRenderTypes != null) {
         this.faceRenderTypes = this.faceRenderTypes.clone();
      } else if(createIfMissing) {
         this.faceRenderTypes = new byte[this.getFaceCount()];
      }

      return this;
   }

   public static void scaleVertices(Model2 model, int scaleX, int scaleY, int scaleZ) {
      if(model == null) {
         model.scale3(scaleX, scaleX, scaleX);
      }

      // Scale factors are in 128ths: 128 keeps the size and 64 halves it. Float math keeps the
      // fraction, so x = 5 with scaleX 64 becomes 2.5, where the instance scaleVertices would give
      // 2.
      for(int vertex = 0; vertex < model.vertexCount; ++vertex) {
         model.vertexX[vertex] = (float)scaleX * model.vertexX[vertex] / 128.0F;
         model.vertexY[vertex] = (float)scaleY * model.vertexY[vertex] / 128.0F;
         model.vertexZ[vertex] = (float)scaleZ * model.vertexZ[vertex] / 128.0F;
      }

      // refreshVertices only calls clearCache, so cached normals and bounds are rebuilt on their
      // next use.
      model.refreshVertices();
   }

   // The last two bytes of the data tell which encoding the model uses.
   Model2(byte[] data) {
      // boundsComputed starts false so the first computeBounds call scans the decoded vertices.
      this.boundsComputed = false;
      // The last two bytes choose the decoder: -1,-3 picks decodeExtended, -1,-2 decode2, -1,-1
      // decodeLegacy, and anything else goes to decode, which reads an 18-byte header. The checks
      // index from the end of the array, so it must hold at least two bytes.
      if(data[data.length - 1] == -3 && data[data.length - 2] == -1) {
         this.decodeExtended(data);
      } else if(data[data.length - 1] == -2 && data[data.length - 2] == -1) {
         this.decode2(data);
      } else if(data[data.length - 1] == -1 && data[data.length - 2] == -1) {
         this.decodeLegacy(data);
      } else {
         this.decode(data);
      }

   }

   /**
    * Returns the live array, which is null when no decoded face was textured.
    */
   @Override
   public short[] getFaceTextures() {
      return this.faceTextures;
   }

   /**
    * Fills an existing model from data in the 23-byte-header layout, which packs the type and
    * texture bits into one face-info byte; decode2 and decodeModelVersion3 follow the same layout.
    * Everything this method assigns replaces the model's old arrays. Arrays it does not touch,
    * such as normals and bounds, keep whatever they held before.
    */
   public static void decodeModelVersion2(Model2 model, byte[] data) {
      if(model == null) {
         model.getFaceTransparencies();
      }

      // Record whether any face really has type 1 or a texture, so the arrays made for the
      // face-info section can be dropped at the end when no face needs them.
      boolean hasFaceTypes = false;
      boolean hasFaceTextures = false;
      // Five cursors over the same bytes let the vertex flags, the three delta streams and the
      // label block be read in lockstep without seeking back and forth.
      ByteBuffer2 mainBuffer = new ByteBuffer2(data);
      ByteBuffer2 xBuffer = new ByteBuffer2(data);
      ByteBuffer2 yBuffer = new ByteBuffer2(data);
      ByteBuffer2 zBuffer = new ByteBuffer2(data);
      ByteBuffer2 labelBuffer = new ByteBuffer2(data);
      // The header is stored in the last 23 bytes of the data
      mainBuffer.offset = (data.length - 23) * -290410379;
      // Header order: vertex and face counts (16-bit), then the texture count and six flag bytes,
      // then five 16-bit lengths for the x, y and z delta streams, the face index stream and the
      // vertex label block.
      int vertexCount = mainBuffer.readUnsignedShort(626843435);
      int faceCount = mainBuffer.readUnsignedShort(-1572077022);
      int textureCount = mainBuffer.readUnsignedByte((byte)-66);
      int faceTypeFlag = mainBuffer.readUnsignedByte((byte)-106);
      // An alpha byte of 255 means a per-face alpha section exists; any other value becomes
      // defaultAlpha for every face.
      int alphaMode = mainBuffer.readUnsignedByte((byte)-64);
      int renderTypeFlag = mainBuffer.readUnsignedByte((byte)-79);
      int faceLabelFlag = mainBuffer.readUnsignedByte((byte)-83);
      int vertexLabelFlag = mainBuffer.readUnsignedByte((byte)-45);
      int skinFlag = mainBuffer.readUnsignedByte((byte)-101);
      int xDataLength = mainBuffer.readUnsignedShort(771784215);
      int yDataLength = mainBuffer.readUnsignedShort(937142052);
      int zDataLength = mainBuffer.readUnsignedShort(5290876);
      int faceIndexDataLength = mainBuffer.readUnsignedShort(1750001150);
      int vertexLabelDataLength = mainBuffer.readUnsignedShort(1527137221);
      // Section offsets, in the order the sections are stored
      int base = 0;
      // Example with 10 vertices, 4 faces and no optional sections: vertex flags start at 0, face
      // index types at 10, and alpha, face labels, face info and vertex labels all start at 14.
      int vertexFlagsOffset = base;
      int afterVertexFlags = base + vertexCount;
      int faceIndexTypesOffset = afterVertexFlags;
      int position = afterVertexFlags + faceCount;
      int alphaOffset = position;
      if(alphaMode == 255) {
         position += faceCount;
      }

      int faceLabelsOffset = position;
      if(faceLabelFlag == 1) {
         position += faceCount;
      }

      int faceTypesOffset = position;
      if(faceTypeFlag == 1) {
         position += faceCount;
      }

      int vertexLabelsOffset = position;
      // The vertex label block also holds the skin data, so its size is a header length rather
      // than vertexCount.
      position += vertexLabelDataLength;
      int renderTypesOffset = position;
      if(renderTypeFlag == 1) {
         position += faceCount;
      }

      int faceIndicesOffset = position;
      position += faceIndexDataLength;
      int faceColorsOffset = position;
      // Colours take two bytes per face, and texture triangles take six (three 16-bit vertex
      // indices).
      position += faceCount * 2;
      int textureCoordsOffset = position;
      position += textureCount * 6;
      int xDataOffset = position;
      position += xDataLength;
      int yDataOffset = position;
      position += yDataLength;
      int zDataOffset = position;
      // position now lies past the z deltas, where the optional faceRenderTypes2 block begins.
      position += zDataLength;
      // The counts are stored first, so they already hold the header values while the arrays are
      // filled.
      model.vertexCount = vertexCount;
      model.faceCount = faceCount;
      model.textureCount = textureCount;
      model.vertexX = new float[vertexCount];
      model.vertexY = new float[vertexCount];
      model.vertexZ = new float[vertexCount];
      model.faceVertexA = new int[faceCount];
      model.faceVertexB = new int[faceCount];
      model.faceVertexC = new int[faceCount];
      // Texture arrays are made only when there are texture triangles; otherwise the model's
      // previous arrays stay in place.
      if(textureCount > 0) {
         model.textureRenderTypes = new byte[textureCount];
         model.textureMapA = new short[textureCount];
         model.textureMapB = new short[textureCount];
         model.textureMapC = new short[textureCount];
      }

      if(vertexLabelFlag == 1) {
         model.vertexLabels = new int[vertexCount];
      }

      // The face-info byte carries both the type bit and the texture bits, so all three arrays are
      // made together.
      if(faceTypeFlag == 1) {
         model.faceTypes = new byte[faceCount];
         model.faceTextureIds = new byte[faceCount];
         model.faceTextures = new short[faceCount];
      }

      if(alphaMode == 255) {
         model.faceAlpha = new byte[faceCount];
      } else {
         model.defaultAlpha = (byte)alphaMode;
      }

      if(renderTypeFlag == 1) {
         model.faceRenderTypes = new byte[faceCount];
      }

      if(faceLabelFlag == 1) {
         model.faceLabels2 = new int[faceCount];
      }

      if(skinFlag == 1) {
         model.vertexSkinIds = new int[vertexCount][];
         model.vertexSkinWeights = new int[vertexCount][];
      }

      // Colours always exist and are read for every face.
      model.faceColors = new short[faceCount];
      // Aim each cursor at its section. Every write to offset in this file goes through the same
      // multiplier, and a new seek must use it as well.
      mainBuffer.offset = vertexFlagsOffset * -290410379;
      xBuffer.offset = xDataOffset * -290410379;
      yBuffer.offset = yDataOffset * -290410379;
      zBuffer.offset = zDataOffset * -290410379;
      labelBuffer.offset = vertexLabelsOffset * -290410379;
      // Coordinates are delta coded: each vertex adds its deltas to the previous vertex's
      // whole-number position, starting from the origin.
      int lastX = 0;
      int lastY = 0;
      int lastZ = 0;

      for(int vertex = 0; vertex < vertexCount; ++vertex) {
         // Bits 1, 2 and 4 of the flag byte say which axes have a delta in their stream; an axis
         // without one repeats the previous value. Example: previous (5, 0, 5) with flags 1 and dx
         // -3 gives (2, 0, 5).
         int vertexFlags = mainBuffer.readUnsignedByte((byte)-33);
         int dx = 0;
         if((vertexFlags & 1) != 0) {
            dx = ByteBuffer2.readSmartSignedStatic(xBuffer, 830027530);
         }

         int dy = 0;
         if((vertexFlags & 2) != 0) {
            dy = ByteBuffer2.readSmartSignedStatic(yBuffer, -881857084);
         }

         int dz = 0;
         if((vertexFlags & 4) != 0) {
            dz = ByteBuffer2.readSmartSignedStatic(zBuffer, 123518417);
         }

         model.vertexX[vertex] = (float)(lastX + dx);
         model.vertexY[vertex] = (float)(lastY + dy);
         model.vertexZ[vertex] = (float)(lastZ + dz);
         // Keep the running position as ints so the next delta is added to a whole number.
         lastX = (int)model.vertexX[vertex];
         lastY = (int)model.vertexY[vertex];
         lastZ = (int)model.vertexZ[vertex];
         // Vertex labels are one unsigned byte per vertex at the start of the label block.
         if(vertexLabelFlag == 1) {
            model.vertexLabels[vertex] = labelBuffer.readUnsignedByte((byte)-17);
         }
      }

      // Skin data follows the vertex labels in the same cursor, so it can only be read after the
      // vertex loop has finished.
      if(skinFlag == 1) {
         for(int vertex = 0; vertex < vertexCount; ++vertex) {
            // Each vertex has a count byte followed by that many id and weight byte pairs; a count
            // of 0 leaves empty rows.
            int skinCount = labelBuffer.readUnsignedByte((byte)-44);
            model.vertexSkinIds[vertex] = new int[skinCount];
            model.vertexSkinWeights[vertex] = new int[skinCount];

            for(int skin = 0; skin < skinCount; ++skin) {
               model.vertexSkinIds[vertex][skin] = labelBuffer.readUnsignedByte((byte)-43);
               model.vertexSkinWeights[vertex][skin] = labelBuffer.readUnsignedByte((byte)-65);
            }
         }
      }

      // Same cursors, new jobs: colours, face info, alpha, render types and face labels are read
      // in step, one entry per face.
      mainBuffer.offset = faceColorsOffset * -290410379;
      xBuffer.offset = faceTypesOffset * -290410379;
      yBuffer.offset = alphaOffset * -290410379;
      zBuffer.offset = renderTypesOffset * -290410379;
      labelBuffer.offset = faceLabelsOffset * -290410379;

      for(int face = 0; face < faceCount; ++face) {
         model.faceColors[face] = (short)mainBuffer.readUnsignedShort(-1063344178);
         if(faceTypeFlag == 1) {
            // Bit 0 selects face type 1. Bit 1 marks a textured face, and flags >> 2 is its
            // texture triangle id. Example: 0x0B gives type 1, textured, id 2.
            int faceFlags = xBuffer.readUnsignedByte((byte)-99);
            if((faceFlags & 1) == 1) {
               model.faceTypes[face] = 1;
               hasFaceTypes = true;
            } else {
               model.faceTypes[face] = 0;
            }

            if((faceFlags & 2) == 2) {
               model.faceTextureIds[face] = (byte)(faceFlags >> 2);
               // For a textured face the colour field holds the texture, so the value moves to
               // faceTextures and the colour becomes 127.
               model.faceTextures[face] = model.faceColors[face];
               model.faceColors[face] = 127;
               // A texture of -1 in the colour field (0xFFFF) does not count as textured when
               // deciding whether to keep faceTextures.
               if(model.faceTextures[face] != -1) {
                  hasFaceTextures = true;
               }
            } else {
               // Untextured faces get -1 in both arrays, so later checks skip them.
               model.faceTextureIds[face] = -1;
               model.faceTextures[face] = -1;
            }
         }

         if(alphaMode == 255) {
            model.faceAlpha[face] = yBuffer.readByte(-833556154);
         }

         if(renderTypeFlag == 1) {
            model.faceRenderTypes[face] = zBuffer.readByte(-929694759);
         }

         if(faceLabelFlag == 1) {
            model.faceLabels2[face] = labelBuffer.readUnsignedByte((byte)-88);
         }
      }

      // Face corners come from the index stream, guided by one type byte per face from the index
      // type section.
      mainBuffer.offset = faceIndicesOffset * -290410379;
      xBuffer.offset = faceIndexTypesOffset * -290410379;
      // The three corners and lastIndex persist across faces so types 2 to 4 can reuse corners of
      // the previous face; lastIndex is the base for every new delta.
      int indexA = 0;
      int indexB = 0;
      int indexC = 0;
      int lastIndex = 0;

      for(int face = 0; face < faceCount; ++face) {
         int type = xBuffer.readUnsignedByte((byte)-76);
         // Type 1 reads three chained deltas: A from lastIndex, B from A, C from B. Example:
         // lastIndex 5 with deltas 1, 2, -1 gives 6, 8, 7.
         if(type == 1) {
            indexA = ByteBuffer2.readSmartSignedStatic(mainBuffer, 1914340163) + lastIndex;
            indexB = ByteBuffer2.readSmartSignedStatic(mainBuffer, -741214749) + indexA;
            indexC = ByteBuffer2.readSmartSignedStatic(mainBuffer, 578165915) + indexB;
            lastIndex = indexC;
            model.faceVertexA[face] = indexA;
            model.faceVertexB[face] = indexB;
            model.faceVertexC[face] = indexC;
         }

         // Type 2 keeps A, moves the old C into B and reads a new C from lastIndex, so the face
         // shares the edge A-oldC with the previous face.
         if(type == 2) {
            indexB = indexC;
            indexC = ByteBuffer2.readSmartSignedStatic(mainBuffer, 734110588) + lastIndex;
            lastIndex = indexC;
            model.faceVertexA[face] = indexA;
            model.faceVertexB[face] = indexB;
            model.faceVertexC[face] = indexC;
         }

         // Type 3 keeps B, moves the old C into A and reads a new C, sharing the edge oldC-B with
         // the previous face.
         if(type == 3) {
            indexA = indexC;
            indexC = ByteBuffer2.readSmartSignedStatic(mainBuffer, -647262448) + lastIndex;
            lastIndex = indexC;
            model.faceVertexA[face] = indexA;
            model.faceVertexB[face] = indexB;
            model.faceVertexC[face] = indexC;
         }

         // Type 4 swaps A and B and reads a new C. A type byte outside 1 to 4 writes nothing,
         // which leaves that face at 0, 0, 0.
         if(type == 4) {
            int swap = indexA;
            indexA = indexB;
            indexB = swap;
            indexC = ByteBuffer2.readSmartSignedStatic(mainBuffer, -1456088951) + lastIndex;
            lastIndex = indexC;
            model.faceVertexA[face] = indexA;
            model.faceVertexB[face] = indexB;
            model.faceVertexC[face] = indexC;
         }
      }

      // Texture triangles follow the colours; in this layout every triangle is type 0.
      mainBuffer.offset = textureCoordsOffset * -290410379;

      for(int texture = 0; texture < textureCount; ++texture) {
         model.textureRenderTypes[texture] = 0;
         model.textureMapA[texture] = (short)mainBuffer.readUnsignedShort(1694637252);
         model.textureMapB[texture] = (short)mainBuffer.readUnsignedShort(-1548848599);
         model.textureMapC[texture] = (short)mainBuffer.readUnsignedShort(2036053755);
      }

      // The byte after all sections flags the faceRenderTypes2 block: 1 means one byte per face
      // follows.
      mainBuffer.offset = position * -290410379;
      boolean hasRenderTypes2 = mainBuffer.readUnsignedByte((byte)-57) == 1;
      if(hasRenderTypes2) {
         model.faceRenderTypes2 = new byte[faceCount];

         for(int face = 0; face < faceCount; ++face) {
            model.faceRenderTypes2[face] = mainBuffer.readByte(-1636221855);
         }
      }

      // A texture id whose triangle has exactly the face's own three corners is cleared to -1. If
      // no face keeps an id, the whole array is dropped.
      if(model.faceTextureIds != null) {
         boolean anyTextureIdKept = false;

         for(int face = 0; face < faceCount; ++face) {
            // & 255 turns the -1 marker into 255, so untextured faces are skipped.
            int textureId = model.faceTextureIds[face] & 255;
            if(textureId != 255) {
               if((model.textureMapA[textureId] & '\uffff') == model.faceVertexA[face] && (model.textureMapB[textureId] & '\uffff') == model.faceVertexB[face] && (model.textureMapC[textureId] & '\uffff') == model.faceVertexC[face]) {
                  model.faceTextureIds[face] = -1;
               } else {
                  anyTextureIdKept = true;
               }
            }
         }

         if(!anyTextureIdKept) {
            model.faceTextureIds = null;
         }
      }

      // Drop the arrays no face used, so later code can treat null as none.
      if(!hasFaceTextures) {
         model.faceTextures = null;
      }

      if(!hasFaceTypes) {
         model.faceTypes = null;
      }

   }

   /**
    * Same layout and steps as decodeModelVersion2, carried out in the else branch.
    */
   public static void decodeModelVersion3(Model2 model, byte[] data) {
      if(model == null) {
         model.rotateYaw90Copy();
      } else {
         boolean hasFaceTypes = false;
         boolean hasFaceTextures = false;
         ByteBuffer2 mainBuffer = new ByteBuffer2(data);
         ByteBuffer2 xBuffer = new ByteBuffer2(data);
         ByteBuffer2 yBuffer = new ByteBuffer2(data);
         ByteBuffer2 zBuffer = new ByteBuffer2(data);
         ByteBuffer2 labelBuffer = new ByteBuffer2(data);
         // The header is stored in the last 23 bytes of the data
         mainBuffer.offset = (data.length - 23) * -290410379;
         // Header fields come in the same order as in decodeModelVersion2: the counts, the texture
         // count, six flags and five lengths.
         int vertexCount = mainBuffer.readUnsignedShort(55725465);
         int faceCount = mainBuffer.readUnsignedShort(649978168);
         int textureCount = mainBuffer.readUnsignedByte((byte)-78);
         int faceTypeFlag = mainBuffer.readUnsignedByte((byte)-87);
         int alphaMode = mainBuffer.readUnsignedByte((byte)-64);
         int renderTypeFlag = mainBuffer.readUnsignedByte((byte)-114);
         int faceLabelFlag = mainBuffer.readUnsignedByte((byte)-72);
         int vertexLabelFlag = mainBuffer.readUnsignedByte((byte)-120);
         int skinFlag = mainBuffer.readUnsignedByte((byte)-83);
         int xDataLength = mainBuffer.readUnsignedShort(-244234219);
         int yDataLength = mainBuffer.readUnsignedShort(-817909982);
         int zDataLength = mainBuffer.readUnsignedShort(-1807959295);
         int faceIndexDataLength = mainBuffer.readUnsignedShort(1149770343);
         int vertexLabelDataLength = mainBuffer.readUnsignedShort(-416011517);
         // Section offsets, in the order the sections are stored
         int base = 0;
         int vertexFlagsOffset = base;
         int afterVertexFlags = base + vertexCount;
         int faceIndexTypesOffset = afterVertexFlags;
         int position = afterVertexFlags + faceCount;
         int alphaOffset = position;
         if(alphaMode == 255) {
            position += faceCount;
         }

         int faceLabelsOffset = position;
         if(faceLabelFlag == 1) {
            position += faceCount;
         }

         int faceTypesOffset = position;
         if(faceTypeFlag == 1) {
            position += faceCount;
         }

         int vertexLabelsOffset = position;
         // Vertex labels and skin entries share this block, whose size comes from the header.
         position += vertexLabelDataLength;
         int renderTypesOffset = position;
         if(renderTypeFlag == 1) {
            position += faceCount;
         }

         int faceIndicesOffset = position;
         position += faceIndexDataLength;
         int faceColorsOffset = position;
         position += faceCount * 2;
         int textureCoordsOffset = position;
         position += textureCount * 6;
         int xDataOffset = position;
         position += xDataLength;
         int yDataOffset = position;
         position += yDataLength;
         int zDataOffset = position;
         position += zDataLength;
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

         if(vertexLabelFlag == 1) {
            model.vertexLabels = new int[vertexCount];
         }

         if(faceTypeFlag == 1) {
            model.faceTypes = new byte[faceCount];
            model.faceTextureIds = new byte[faceCount];
            model.faceTextures = new short[faceCount];
         }

         if(alphaMode == 255) {
            model.faceAlpha = new byte[faceCount];
         } else {
            model.defaultAlpha = (byte)alphaMode;
         }

         if(renderTypeFlag == 1) {
            model.faceRenderTypes = new byte[faceCount];
         }

         if(faceLabelFlag == 1) {
            model.faceLabels2 = new int[faceCount];
         }

         if(skinFlag == 1) {
            model.vertexSkinIds = new int[vertexCount][];
            model.vertexSkinWeights = new int[vertexCount][];
         }

         model.faceColors = new short[faceCount];
         // Seeks use the same multiplier as every other offset write in this file.
         mainBuffer.offset = vertexFlagsOffset * -290410379;
         xBuffer.offset = xDataOffset * -290410379;
         yBuffer.offset = yDataOffset * -290410379;
         zBuffer.offset = zDataOffset * -290410379;
         labelBuffer.offset = vertexLabelsOffset * -290410379;
         int lastX = 0;
         int lastY = 0;
         int lastZ = 0;

         // Each vertex adds the flag-selected deltas from the x, y and z streams to the previous
         // whole-number position.
         for(int vertex = 0; vertex < vertexCount; ++vertex) {
            int vertexFlags = mainBuffer.readUnsignedByte((byte)-94);
            int dx = 0;
            if((vertexFlags & 1) != 0) {
               dx = ByteBuffer2.readSmartSignedStatic(xBuffer, -92503319);
            }

            int dy = 0;
            if((vertexFlags & 2) != 0) {
               dy = ByteBuffer2.readSmartSignedStatic(yBuffer, 1053897691);
            }

            int dz = 0;
            if((vertexFlags & 4) != 0) {
               dz = ByteBuffer2.readSmartSignedStatic(zBuffer, 299135875);
            }

            model.vertexX[vertex] = (float)(lastX + dx);
            model.vertexY[vertex] = (float)(lastY + dy);
            model.vertexZ[vertex] = (float)(lastZ + dz);
            lastX = (int)model.vertexX[vertex];
            lastY = (int)model.vertexY[vertex];
            lastZ = (int)model.vertexZ[vertex];
            if(vertexLabelFlag == 1) {
               model.vertexLabels[vertex] = labelBuffer.readUnsignedByte((byte)-60);
            }
         }

         // Skin entries continue in the label cursor right after the vertex labels: a count byte,
         // then id and weight pairs.
         if(skinFlag == 1) {
            for(int vertex = 0; vertex < vertexCount; ++vertex) {
               int skinCount = labelBuffer.readUnsignedByte((byte)-32);
               model.vertexSkinIds[vertex] = new int[skinCount];
               model.vertexSkinWeights[vertex] = new int[skinCount];

               for(int skin = 0; skin < skinCount; ++skin) {
                  model.vertexSkinIds[vertex][skin] = labelBuffer.readUnsignedByte((byte)-127);
                  model.vertexSkinWeights[vertex][skin] = labelBuffer.readUnsignedByte((byte)-31);
               }
            }
         }

         mainBuffer.offset = faceColorsOffset * -290410379;
         xBuffer.offset = faceTypesOffset * -290410379;
         yBuffer.offset = alphaOffset * -290410379;
         zBuffer.offset = renderTypesOffset * -290410379;
         labelBuffer.offset = faceLabelsOffset * -290410379;

         for(int face = 0; face < faceCount; ++face) {
            model.faceColors[face] = (short)mainBuffer.readUnsignedShort(-41876182);
            if(faceTypeFlag == 1) {
               // Face-info byte: bit 0 gives type 1, bit 1 marks a texture, and the higher bits
               // give the texture triangle id.
               int faceFlags = xBuffer.readUnsignedByte((byte)-54);
               if((faceFlags & 1) == 1) {
                  model.faceTypes[face] = 1;
                  hasFaceTypes = true;
               } else {
                  model.faceTypes[face] = 0;
               }

               if((faceFlags & 2) == 2) {
                  model.faceTextureIds[face] = (byte)(faceFlags >> 2);
                  model.faceTextures[face] = model.faceColors[face];
                  model.faceColors[face] = (short)1275898202;
                  if(model.faceTextures[face] != -1) {
                     hasFaceTextures = true;
                  }
               } else {
                  model.faceTextureIds[face] = -1;
                  model.faceTextures[face] = -1;
               }
            }

            if(alphaMode == 255) {
               model.faceAlpha[face] = yBuffer.readByte(-1924543042);
            }

            if(renderTypeFlag == 1) {
               model.faceRenderTypes[face] = zBuffer.readByte(-1897546021);
            }

            if(faceLabelFlag == 1) {
               model.faceLabels2[face] = labelBuffer.readUnsignedByte((byte)-1);
            }
         }

         mainBuffer.offset = faceIndicesOffset * -290410379;
         xBuffer.offset = faceIndexTypesOffset * -290410379;
         int indexA = 0;
         int indexB = 0;
         int indexC = 0;
         int lastIndex = 0;

         // Face corners are decoded with the same four strip types as in decodeModelVersion2,
         // relative to the running lastIndex.
         for(int face = 0; face < faceCount; ++face) {
            int type = xBuffer.readUnsignedByte((byte)-61);
            if(type == 1) {
               indexA = ByteBuffer2.readSmartSignedStatic(mainBuffer, 1851455020) + lastIndex;
               indexB = ByteBuffer2.readSmartSignedStatic(mainBuffer, 1681084912) + indexA;
               indexC = ByteBuffer2.readSmartSignedStatic(mainBuffer, 1750199169) + indexB;
               lastIndex = indexC;
               model.faceVertexA[face] = indexA;
               model.faceVertexB[face] = indexB;
               model.faceVertexC[face] = indexC;
            }

            if(type == 2) {
               indexB = indexC;
               indexC = ByteBuffer2.readSmartSignedStatic(mainBuffer, 2030349031) + lastIndex;
               lastIndex = indexC;
               model.faceVertexA[face] = indexA;
               model.faceVertexB[face] = indexB;
               model.faceVertexC[face] = indexC;
            }

            if(type == 3) {
               indexA = indexC;
               indexC = ByteBuffer2.readSmartSignedStatic(mainBuffer, 1487397362) + lastIndex;
               lastIndex = indexC;
               model.faceVertexA[face] = indexA;
               model.faceVertexB[face] = indexB;
               model.faceVertexC[face] = indexC;
            }

            if(type == 4) {
               int swap = indexA;
               indexA = indexB;
               indexB = swap;
               indexC = ByteBuffer2.readSmartSignedStatic(mainBuffer, -53938459) + lastIndex;
               lastIndex = indexC;
               model.faceVertexA[face] = indexA;
               model.faceVertexB[face] = indexB;
               model.faceVertexC[face] = indexC;
            }
         }

         mainBuffer.offset = textureCoordsOffset * -290410379;

         for(int texture = 0; texture < textureCount; ++texture) {
            model.textureRenderTypes[texture] = 0;
            model.textureMapA[texture] = (short)mainBuffer.readUnsignedShort(-1070026932);
            model.textureMapB[texture] = (short)mainBuffer.readUnsignedShort(-340594847);
            model.textureMapC[texture] = (short)mainBuffer.readUnsignedShort(1715760493);
         }

         // The trailing flag byte at position decides whether a faceRenderTypes2 block follows.
         mainBuffer.offset = position * -290410379;
         boolean hasRenderTypes2 = mainBuffer.readUnsignedByte((byte)-126) == 1;
         if(hasRenderTypes2) {
            model.faceRenderTypes2 = new byte[faceCount];

            for(int face = 0; face < faceCount; ++face) {
               model.faceRenderTypes2[face] = mainBuffer.readByte(-1491001415);
            }
         }

         // Ids that point at a triangle equal to the face's own corners are cleared; the array is
         // dropped when none remain.
         if(model.faceTextureIds != null) {
            boolean anyTextureIdKept = false;

            for(int face = 0; face < faceCount; ++face) {
               int textureId = model.faceTextureIds[face] & 255;
               if(textureId != 255) {
                  if((model.textureMapA[textureId] & '\uffff') == model.faceVertexA[face] && (model.textureMapB[textureId] & '\uffff') == model.faceVertexB[face] && (model.textureMapC[textureId] & '\uffff') == model.faceVertexC[face]) {
                     model.faceTextureIds[face] = -1;
                  } else {
                     anyTextureIdKept = true;
                  }
               }
            }

            if(!anyTextureIdKept) {
               model.faceTextureIds = null;
            }
         }

         if(!hasFaceTextures) {
            model.faceTextures = null;
         }

         if(!hasFaceTypes) {
            model.faceTypes = null;
         }

      }
   }

   @Override
   public int[] getFaceIndices2() {
       return faceVertexB;
   }

    /**
     * Quarter turn about the y axis: x becomes z, and z becomes minus the old x truncated to int.
     * Example: (3, 0, 5) becomes (5, 0, -3).
     */
    public void rotate90() {
        for (int i = 0; i < vertexCount; i++) {
            // The old x is saved first because vertexX is overwritten before the new z is
            // computed.
            int tmp = (int)vertexX[i];
            vertexX[i] = vertexZ[i];
            vertexZ[i] = -tmp;
        }
        clearCache();
    }

    /**
     * Returns the index of a vertex at (x, y, z), comparing whole-number coordinates in a linear
     * scan. On a miss the point is written at vertexCount, which then grows, so the arrays need
     * spare room, as the Model2(int, int, int) constructor provides. Writing past their length
     * throws ArrayIndexOutOfBoundsException.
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
     * Each boolean chooses between sharing (true) and copying (false) for one array: recolorFlag
     * for the vertex arrays, texturedFlag for faceColors, vertexInfoFlag for faceTextures and
     * faceInfoFlag for faceRenderTypes. Every other array, normals included, is shared by
     * reference.
     */
    public Model2(Model2 source, boolean recolorFlag, boolean texturedFlag, boolean vertexInfoFlag, boolean faceInfoFlag) {
        boundsComputed = false;
        vertexCount = source.vertexCount;
        faceCount = source.faceCount;
        textureCount = source.textureCount;
        // true shares the three vertex arrays; false copies them, so the copy can be moved without
        // moving the source.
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
        // true shares faceColors; false copies it, so recolouring the copy leaves the source
        // alone.
        if (texturedFlag) {
            faceColors = source.faceColors;
        } else {
            faceColors = new short[faceCount];
            for (int fi = 0; fi < faceCount; ++fi) {
                faceColors[fi] = source.faceColors[fi];
            }
        }
        // faceTextures is copied only when vertexInfoFlag is false and the source has one;
        // otherwise the reference, possibly null, is shared.
        if (!vertexInfoFlag && source.faceTextures != null) {
            faceTextures = new short[faceCount];
            for (int fi = 0; fi < faceCount; ++fi) {
                faceTextures[fi] = source.faceTextures[fi];
            }
        } else {
            faceTextures = source.faceTextures;
        }
        // For faceRenderTypes, true shares the array; false always gives the copy its own array,
        // zero-filled when the source had none.
        if (faceInfoFlag) {
            faceRenderTypes = source.faceRenderTypes;
        } else {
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
        // Everything from here on is shared by reference, including normals and their overrides,
        // so changes to those arrays through either model show in both.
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
     * Returns null when the archive has no such file. A NullPointerException during decoding is
     * rethrown as a RuntimeException that names the group and file; other exceptions pass through
     * unchanged.
     */
    public static Model2 loadModel(Archive archive, int group, int file) {
        byte[] modelData = archive.getFile(group, file, (byte) 0);
        try {
            return modelData == null ? null : new Model2(modelData);
        } catch (NullPointerException e) {
            throw new RuntimeException("loading model " + group + ", " + file, e);
        }
    }

    /**
     * Per-vertex marks for the two models of a normal-sharing call. An entry equal to cachedCount
     * means matched in the current call, so the arrays never need clearing. Their length caps the
     * vertex indices these methods can mark.
     */
    static int[] vertexStamp = new int[10000];
    static int[] otherVertexStamp = new int[10000];
    /**
     * Advanced once per normal-sharing call, so stamps from earlier calls differ from it. These
     * statics are shared by all models, so calls running at the same time would mix their marks.
     */
    static int cachedCount;
    static final int BLANK_MARKER = -3;
    static final int FACE_MARKER_NEG1 = -1;
    static final int FACE_MARKER_NEG2 = -2;

    // Shares normals between coinciding vertices of two models placed at the given offset;
    // optionally marks faces whose three vertices all coincide.
    static void mergeMatchingVertices(Model2 base, Model2 overlay, int offX, int offY, int offZ, boolean makeFacesHidden) {
        // Both models need current bounds and normals. calculateNormals and computeBounds do
        // nothing when results are cached, so values from before a geometry change would be used
        // unless clearCache ran.
        base.computeBounds();
        calculateNormals(base);
        overlay.computeBounds();
        calculateNormals(overlay);
        ++cachedCount;
        // Counts matched pairs; a base vertex that matches several overlay vertices counts once
        // per match.
        int vcount = 0;
        float[] overlayVertexX = overlay.vertexX;
        int overlayVertexCount = overlay.vertexCount;
        for (int baseVI = 0; baseVI < base.vertexCount; ++baseVI) {
            VertexNormal baseVertexNormal = base.vertexNormals[baseVI];
            // Base vertices whose normal fails the magnitude test are never matched.
            if (baseVertexNormal.magnitude * 2029642655 != 0) {
                // Shift the base vertex into overlay space by subtracting the offset, then reject
                // it against the overlay's bounds before scanning every overlay vertex. Only the
                // upper y bound is checked.
                int baseRelY = (int) base.vertexY[baseVI] - offY;
                if (baseRelY <= overlay.maxY) {
                    int baseRelX = (int) base.vertexX[baseVI] - offX;
                    if (baseRelX >= overlay.minX && baseRelX <= overlay.maxX) {
                        int baseRelZ = (int) base.vertexZ[baseVI] - offZ;
                        if (baseRelZ >= overlay.minZ && baseRelZ <= overlay.maxZ) {
                            // Full scan of the overlay: the cost is the number of base vertices
                            // inside the box times the number of overlay vertices.
                            for (int overlayVI = 0; overlayVI < overlayVertexCount; ++overlayVI) {
                                VertexNormal overlayVertexNormal = overlay.vertexNormals[overlayVI];
                                // A match needs equal whole-number x, z and y, and an overlay
                                // normal that also passes the magnitude test.
                                if (baseRelX == (int) overlayVertexX[overlayVI] && baseRelZ == (int) overlay.vertexZ[overlayVI] && baseRelY == (int) overlay.vertexY[overlayVI] && overlayVertexNormal.magnitude * 2029642655 != 0) {
                                    // Override arrays are made at the first match. Each override
                                    // starts as a copy of the vertex's own normal, so the
                                    // originals stay untouched for later matches.
                                    if (base.vertexNormalsOverride == null) {
                                        base.vertexNormalsOverride = new VertexNormal[base.vertexCount];
                                    }
                                    if (overlay.vertexNormalsOverride == null) {
                                        overlay.vertexNormalsOverride = new VertexNormal[overlayVertexCount];
                                    }
                                    VertexNormal baseVnOverride = base.vertexNormalsOverride[baseVI];
                                    if (baseVnOverride == null) {
                                        baseVnOverride = base.vertexNormalsOverride[baseVI] = new VertexNormal(baseVertexNormal);
                                    }
                                    VertexNormal overlayVnOverride = overlay.vertexNormalsOverride[overlayVI];
                                    if (overlayVnOverride == null) {
                                        overlayVnOverride = overlay.vertexNormalsOverride[overlayVI] = new VertexNormal(overlayVertexNormal);
                                    }
                                    // Each side adds the other's original normal rather than its
                                    // override, so the result does not depend on the order in
                                    // which matches are found.
                                    baseVnOverride.x += overlayVertexNormal.x * 1;
                                    baseVnOverride.y += overlayVertexNormal.y * 1;
                                    baseVnOverride.z += overlayVertexNormal.z * 1;
                                    baseVnOverride.magnitude += overlayVertexNormal.magnitude * 1;
                                    overlayVnOverride.x += baseVertexNormal.x * 1;
                                    overlayVnOverride.y += baseVertexNormal.y * 1;
                                    overlayVnOverride.z += baseVertexNormal.z * 1;
                                    overlayVnOverride.magnitude += baseVertexNormal.magnitude * 1;
                                    // Stamp both vertices with this call's number so the face pass
                                    // below can tell which corners matched.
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
        // With fewer than three matches, or with makeFacesHidden false, no faces are marked and
        // sharing normals is all that happens.
        if (vcount < 3 || !makeFacesHidden) {
            return;
        }
        // A face whose three corners all matched gets type 2. faceTypes is created on demand,
        // which leaves other faces at 0. The lighting methods write -2 into faceColors3 for such
        // faces.
        for (int fi = 0; fi < base.faceCount; ++fi) {
            if (vertexStamp[base.faceVertexA[fi]] == cachedCount && vertexStamp[base.faceVertexB[fi]] == cachedCount && vertexStamp[base.faceVertexC[fi]] == cachedCount) {
                if (base.faceTypes == null) {
                    base.faceTypes = new byte[base.faceCount];
                }
                base.faceTypes[fi] = (byte) 2;
            }
        }
        // The same marking for the overlay, using its own stamp array.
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
     * Keeps the upper bits of c (65408 is 0xFF80) and rescales the low 7 bits by d/128, clamped to
     * 2..126. Example: c = 0x1234 (low bits 52) and d = 96 give 52 × 96 >> 7 = 39, so the result
     * is 0x1200 + 39.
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

    /**
     * Leaves every array null and every count 0; callers such as copy and copyModel fill the
     * fields afterwards.
     */
    Model2() {
        boundsComputed = false;
    }

    /**
     * Sine and cosine values indexed by angle, used by rotateY and rotateX. Their products are
     * shifted right by 16, so entries are expected to be scaled by 65536.
     */
    static int[] sinTable;

    // Decodes a model whose header is stored in the last 23 bytes of the data.
    void decode2(byte[] data) {
        // hasFaceTypes and hasFaceSkin are set when some face has type 1 or a texture; otherwise
        // the matching arrays are nulled at the end.
        int hasFaceTypes = 0;
        int hasFaceSkin = 0;

        ByteBuffer2 stream = new ByteBuffer2(data);
        ByteBuffer2 xStream = new ByteBuffer2(data);
        ByteBuffer2 yStream = new ByteBuffer2(data);
        ByteBuffer2 zStream = new ByteBuffer2(data);
        ByteBuffer2 miscStream = new ByteBuffer2(data);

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
        // lengthA, lengthB and lengthC are the x, y and z delta stream sizes, lengthD is the face
        // index data, and lengthE is the vertex label and skin block.
        int lengthA = stream.readUnsignedShort(1469866656);
        int lengthB = stream.readUnsignedShort(-481589445);
        int lengthC = stream.readUnsignedShort(413425121);
        int lengthD = stream.readUnsignedShort(899211648);
        int lengthE = stream.readUnsignedShort(533004295);

        int start = 0;
        // The position names do not match the contents: xPos holds face index types, yPos alpha,
        // zPos face labels, miscPos face info, colorPos vertex labels and skins, indexPos render
        // types, renderTypesPos face indices, texturePos colours, textureMapTypesPos texture
        // triangles, and textureMapX/Y/ZPos the coordinate deltas.
        int flagsPos = start;
        int faceIndicesPos = flagsPos + vertexTotal;
        int xPos = faceIndicesPos;
        int faceIndexPos2 = faceIndicesPos + faceTotal;
        int yPos = faceIndexPos2;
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
        // faceIndexPos2 now points past the z deltas, at the faceRenderTypes2 flag byte.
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
        // Vertex pass: flags from the start of the data, deltas from the three coordinate streams,
        // and labels and skins from colorPos.
        stream.offset = flagsPos * -290410379;
        xStream.offset = textureMapXPos * -290410379;
        yStream.offset = textureMapYPos * -290410379;
        zStream.offset = textureMapZPos * -290410379;
        miscStream.offset = colorPos * -290410379;
        int accX = 0;
        int accY = 0;
        int accZ = 0;

        // Same delta coding as the other decoders: flag bits 1, 2 and 4 select the x, y and z
        // deltas that are added to the previous position.
        for (int v = 0; v < vertexTotal; v++) {
            int flags = stream.readUnsignedByte((byte)-87);
            int dx = 0;
            if ((flags & 1) != 0) {
                dx = ByteBuffer2.readSmartSignedStatic(xStream, 1075278529);
            }
            int dy = 0;
            if ((flags & 2) != 0) {
                dy = ByteBuffer2.readSmartSignedStatic(yStream, -2051066967);
            }
            int dz = 0;
            if ((flags & 4) != 0) {
                dz = ByteBuffer2.readSmartSignedStatic(zStream, 1809000126);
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
        // Skins follow the labels in miscStream: a count byte, then id and weight pairs.
        if (hasSkins == 1) {
            for (int v = 0; v < vertexTotal; v++) {
                int count = miscStream.readUnsignedByte((byte)-108);
                vertexSkinIds[v] = new int[count];
                vertexSkinWeights[v] = new int[count];
                for (int k = 0; k < count; k++) {
                    vertexSkinIds[v][k] = miscStream.readUnsignedByte((byte)-4);
                    vertexSkinWeights[v][k] = miscStream.readUnsignedByte((byte)-43);
                }
            }
        }
        // Face pass: colours, face info, alpha, render types and face labels are read in step.
        stream.offset = texturePos * -290410379;
        xStream.offset = miscPos * -290410379;
        yStream.offset = yPos * -290410379;
        zStream.offset = indexPos * -290410379;
        miscStream.offset = zPos * -290410379;
        for (int f = 0; f < faceTotal; f++) {
            faceColors[f] = (short)stream.readUnsignedShort(-1703578398);
            if (hasFaceTypesFlag == 1) {
                // Bit 0 gives type 1. Bit 1 marks a texture whose id is flags >> 2; the stored
                // colour then becomes the texture, and the colour becomes 127.
                int flags = xStream.readUnsignedByte((byte)-74);
                if ((flags & 1) == 1) {
                    faceTypes[f] = 1;
                    hasFaceTypes = 1;
                } else {
                    faceTypes[f] = 0;
                }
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
        // Corners are decoded with the four strip types, relative to faceRunning; unknown types
        // leave the face at 0, 0, 0.
        for (int f = 0; f < faceTotal; f++) {
            int flags = xStream.readUnsignedByte((byte)-74);
            if (flags == 1) {
                faceA = ByteBuffer2.readSmartSignedStatic(stream, 347360243) + faceRunning;
                faceB = ByteBuffer2.readSmartSignedStatic(stream, -1729962582) + faceA;
                faceC = ByteBuffer2.readSmartSignedStatic(stream, -736342115) + faceB;
                faceRunning = faceC;
                faceVertexA[f] = faceA;
                faceVertexB[f] = faceB;
                faceVertexC[f] = faceC;
            }
            if (flags == 2) {
                faceB = faceC;
                faceC = ByteBuffer2.readSmartSignedStatic(stream, -32624714) + faceRunning;
                faceRunning = faceC;
                faceVertexA[f] = faceA;
                faceVertexB[f] = faceB;
                faceVertexC[f] = faceC;
            }
            if (flags == 3) {
                faceA = faceC;
                faceC = ByteBuffer2.readSmartSignedStatic(stream, -1720937116) + faceRunning;
                faceRunning = faceC;
                faceVertexA[f] = faceA;
                faceVertexB[f] = faceB;
                faceVertexC[f] = faceC;
            }
            if (flags == 4) {
                int tmp = faceA;
                faceA = faceB;
                faceB = tmp;
                faceC = ByteBuffer2.readSmartSignedStatic(stream, -152097516) + faceRunning;
                faceRunning = faceC;
                faceVertexA[f] = faceA;
                faceVertexB[f] = faceB;
                faceVertexC[f] = faceC;
            }
        }
        // Texture triangles are all type 0 here, with three 16-bit corner indices each.
        stream.offset = textureMapTypesPos * -290410379;
        for (int i = 0; i < textureTotal; i++) {
            textureRenderTypes[i] = 0;
            textureMapA[i] = (short)stream.readUnsignedShort(1529878887);
            textureMapB[i] = (short)stream.readUnsignedShort(997269074);
            textureMapC[i] = (short)stream.readUnsignedShort(-306796929);
        }
        // A flag byte of 1 here means a faceRenderTypes2 byte per face follows.
        stream.offset = faceIndexPos2 * -290410379;
        if ((stream.readUnsignedByte((byte)-48) == 1 ? 1 : 0) != 0) {
            faceRenderTypes2 = new byte[faceTotal];
            for (int f = 0; f < faceTotal; f++) {
                faceRenderTypes2[f] = stream.readByte(-1569164039);
            }
        }
        // Clear ids whose triangle equals the face's own corners, and drop the array if none is
        // left.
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
     * Counting sort by label: the first pass counts each label and finds the largest, the second
     * allocates groups of exact size, and the third places every index. Example: vertex labels [2,
     * 0, 2] give groups [[1], [], [0, 2]].
     */
    public static void buildIndexGroups(Model2 model) {
        if (model.vertexLabels != null) {
            // Labels are unsigned bytes, so 256 counters are enough.
            int[] groupIndices = new int[256];
            int groupCount = 0;
            for (int vi = 0; vi < model.vertexCount; ++vi) {
                int vertexLabel = model.vertexLabels[vi];
                ++groupIndices[vertexLabel];
                if (vertexLabel > groupCount) {
                    groupCount = vertexLabel;
                }
            }
            // One group per label up to the largest one seen; labels in between with no vertices
            // get empty arrays.
            model.vertexGroups = new int[groupCount + 1][];
            for (int i = 0; i <= groupCount; ++i) {
                model.vertexGroups[i] = new int[groupIndices[i]];
                // Counts are reset to zero so they can serve as the next write positions in the
                // fill pass.
                groupIndices[i] = 0;
            }
            for (int vi = 0; vi < model.vertexCount; ++vi) {
                int vertexLabel = model.vertexLabels[vi];
                model.vertexGroups[vertexLabel][groupIndices[vertexLabel]++] = vi;
            }
            // Labels are dropped once grouped, which also makes a second call do nothing for them.
            model.vertexLabels = null;
        }
        // Faces are grouped the same way, from faceLabels2 into faceGroupIndexes.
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
	/**
	 * Cosine values for rotateY and rotateX, read at the same angle index as sinTable.
	 */
	static int[] cosTable;

	void decodeLegacy(byte[] buffer) { //set the class' variables from the byte array
		// The seven cursors are named after sections they do not hold. facesCount is the main
		// cursor for flags, colours, indices and texture triangles. vertexFlagsBufOffset,
		// faceTypeOffset and textureIdOffset read the x, y and z deltas, and later face types,
		// alpha and render types. labelOffset reads labels, and texturePOffset and textureOffset
		// read face textures and texture ids.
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
		// Flag bytes in order: face types, alpha (255 means per face), render types, face labels,
		// face textures and vertex labels.
		int hasFaceTypes = facesCount.readUnsignedByte((byte) -80);
		int hasFaceAlpha = facesCount.readUnsignedByte((byte) -87);
		int hasFaceRanks = facesCount.readUnsignedByte((byte) -117);
		int hasFaceLabels = facesCount.readUnsignedByte((byte) -105);
		int hasFaceTextures = facesCount.readUnsignedByte((byte) -90);
		int hasVertexTextures = facesCount.readUnsignedByte((byte) -64);
		// Five 16-bit lengths: the x, y and z delta streams, the face index data and the texture
		// id section.
		final int dataLength = facesCount.readUnsignedShort(-507875637);
		final int vFlagsOffset = facesCount.readUnsignedShort(165764959);
		final int vTypeOffset = facesCount.readUnsignedShort(1604793813);
		final int vPOffset = facesCount.readUnsignedShort(-1262112344);
		final int vNOffset = facesCount.readUnsignedShort(1924126094);
		int textureOffsetRank = 0; //textures of render type 0
		int textureOffsetRank2 = 0; //textures of render types 1 to 3
		int textureOffsetRank3 = 0; //textures of render type 2
		// The texture type table is the first section, one byte per texture, which is why the
		// following sections start at texturesCount.
		if (texturesCount > 0) { //if there are textures
			textureRenderTypes = new byte[texturesCount];
			facesCount.offset = 0;

			for (int texture = 0; texture < texturesCount; ++texture) { //for each texture
				byte renderType = textureRenderTypes[texture] = facesCount.readByte(-1751560852);
				if (renderType == 0) {
					++textureOffsetRank;
				}

				// Type 0 triangles take six bytes each, types 1 to 3 take space in five further
				// tables, and type 2 takes two bytes more, so all three counts are needed to find
				// the end.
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
		int vertexFlagsOffset = facesChunkOffset;
		facesChunkOffset += verticesCount;
		int faceTypesOffset = facesChunkOffset;
		if (hasFaceTypes == 1) {
			facesChunkOffset += numFaces;
		}

		// The index type section is always present, one byte per face.
		int faceIndexTypesOffset = facesChunkOffset;
		facesChunkOffset += numFaces;
		int faceAlphaOffset = facesChunkOffset;
		if (hasFaceAlpha == 255) {
			facesChunkOffset += numFaces;
		}

		int faceLabelsOffset = facesChunkOffset;
		if (hasFaceLabels == 1) { //if the model has labels
			facesChunkOffset += numFaces;
		}

		// hasVertexTextures gates the vertex label section, one byte per vertex.
		int vertexLabelsOffset = facesChunkOffset;
		if (hasVertexTextures == 1) {
			facesChunkOffset += verticesCount;
		}

		int faceRanksOffset = facesChunkOffset;
		if (hasFaceRanks == 1) {
			facesChunkOffset += numFaces;
		}

		// The size of the face index data comes from the header because its deltas vary in length.
		int faceIndicesOffset = facesChunkOffset;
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
		// Only the type 0 table is read below; the other tables are sized so that facesChunkOffset
		// reaches the trailing block.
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
		// Counts are set before allocation so the fill loops below can rely on them.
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

		// Texture ids exist only when the model has both face textures and texture triangles.
		if (hasFaceTextures == 1 && texturesCount > 0) {
			faceTextureIds = new byte[numFaces];
		}

		// Colours are always present.
		faceColors = new short[numFaces];
		if (texturesCount > 0) { //if there's textures
			textureMapA = new short[texturesCount];
			textureMapB = new short[texturesCount];
			textureMapC = new short[texturesCount];
		}

		// Vertex pass: flags at the start, deltas in three streams, and labels in their own
		// section.
		facesCount.offset = vertexFlagsOffset * -290410379;
		vertexFlagsBufOffset.offset = vertexXOffset * -290410379;
		faceTypeOffset.offset = vertexYOffset * -290410379;
		textureIdOffset.offset = vertexZOffset * -290410379;
		labelOffset.offset = vertexLabelsOffset * -290410379;
		int vx = 0; //variable x.
		int vy = 0;
		int vz = 0;

		for (int vertex = 0; vertex < verticesCount; ++vertex) { //for each vertex
			int offsetFlags = facesCount.readUnsignedByte((byte) -75); //the masks tell which coordinates are present
			int ofX = 0;
			if ((offsetFlags & 1) != 0) {
				ofX = ByteBuffer2.readSmartSignedStatic(vertexFlagsBufOffset, 1098757746);
			}

			int ofY = 0;
			if ((offsetFlags & 2) != 0) {
				ofY = ByteBuffer2.readSmartSignedStatic(faceTypeOffset, -2100413176);
			}

			int ofZ = 0;
			if ((offsetFlags & 4) != 0) {
				ofZ = ByteBuffer2.readSmartSignedStatic(textureIdOffset, 896576488);
			}

			vertexX[vertex] = vx + ofX; //Add a difference between the previous variable and this one. It can be negative or positive. If the mask bit is not set, the difference is 0.
			vertexY[vertex] = vy + ofY;
			vertexZ[vertex] = vz + ofZ;
			vx = (int) vertexX[vertex]; //reset the variables to be previous variables in the next iteration.
			vy = (int) vertexY[vertex];
			vz = (int) vertexZ[vertex];
			if (hasVertexTextures == 1) {
				vertexLabels[vertex] = labelOffset.readUnsignedByte((byte) -8);
			}
		}

		facesCount.offset = faceColorsOffset * -290410379;
		vertexFlagsBufOffset.offset = faceTypesOffset * -290410379;
		faceTypeOffset.offset = faceAlphaOffset * -290410379;
		textureIdOffset.offset = faceRanksOffset * -290410379;
		labelOffset.offset = faceLabelsOffset * -290410379;
		texturePOffset.offset = faceTexturesOffset * -290410379;
		textureOffset.offset = faceTextureIdsOffset * -290410379;

		for (int face = 0; face < numFaces; ++face) { //for each face
			faceColors[face] = (short) (facesCount.readUnsignedShort(1938004045));
			if (hasFaceTypes == 1) {
				// Face types are raw bytes here, not the bit-packed face-info byte of decode2.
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
				// Stored plus one: 0 means no texture and becomes -1, and a stored 5 gives texture
				// 4.
				faceTextures[face] = (short) (texturePOffset.readUnsignedShort(667138278) - 1);
			}

			// An id byte is present only for textured faces, so the cursor advances only for them;
			// ids are also stored plus one.
			if (faceTextureIds != null && faceTextures[face] != -1) {
				faceTextureIds[face] = (byte) (textureOffset.readUnsignedByte((byte) -72) - 1);
			}
		}

		// Corners are decoded using the strip types of the index type section; a type outside 1 to
		// 4 leaves 0, 0, 0.
		facesCount.offset = faceIndicesOffset * -290410379;
		vertexFlagsBufOffset.offset = faceIndexTypesOffset * -290410379;
		int vertexA = 0;
		int vertexB = 0;
		int vertexC = 0;
		int lastVertex = 0;

		//vertex indices are stored as deltas; the index type tells which vertices are reused from the previous face
		for (int face = 0; face < numFaces; ++face) {
			int indexType = vertexFlagsBufOffset.readUnsignedByte((byte) -31);
			if (indexType == 1) {
				vertexA = ByteBuffer2.readSmartSignedStatic(facesCount, 264429045) + lastVertex;
				vertexB = ByteBuffer2.readSmartSignedStatic(facesCount, 1218327921) + vertexA;
				vertexC = ByteBuffer2.readSmartSignedStatic(facesCount, -1847175568) + vertexB;
				lastVertex = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
			}

			if (indexType == 2) {
				vertexB = vertexC;
				vertexC = ByteBuffer2.readSmartSignedStatic(facesCount, -582215472) + lastVertex;
				lastVertex = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
			}

			if (indexType == 3) {
				vertexA = vertexC;
				vertexC = ByteBuffer2.readSmartSignedStatic(facesCount, -1138333871) + lastVertex;
				lastVertex = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
			}

			if (indexType == 4) {
				int swap = vertexA;
				vertexA = vertexB;
				vertexB = swap;
				vertexC = ByteBuffer2.readSmartSignedStatic(facesCount, 1946995315) + lastVertex;
				lastVertex = vertexC;
				faceVertexA[face] = vertexA;
				faceVertexB[face] = vertexB;
				faceVertexC[face] = vertexC;
			}
		}

		// All six cursors are aimed at the texture tables, though only facesCount reads from them
		// below.
		facesCount.offset = textureMapOffset * -290410379;
		vertexFlagsBufOffset.offset = complexTextureAOffset * -290410379;
		faceTypeOffset.offset = complexTextureBOffset * -290410379;
		textureIdOffset.offset = complexTextureCOffset * -290410379;
		labelOffset.offset = complexTextureDOffset * -290410379;
		texturePOffset.offset = complexTextureEOffset * -290410379;

		for (int texture = 0; texture < texturesCount; ++texture) {
			// Only type 0 triangles carry three corner indices here; other types keep 0.
			if ((textureRenderTypes[texture] & 255) == 0) {
				textureMapA[texture] = (short) facesCount.readUnsignedShort(1527339056);
				textureMapB[texture] = (short) facesCount.readUnsignedShort(1972115212);
				textureMapC[texture] = (short) facesCount.readUnsignedShort(441736512);
			}
		}

		// The trailing block starts with a flag. When it is nonzero, three 16-bit values and one
		// 32-bit value follow and are read without being stored.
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
		// Default lighting: ambient 64, contrast 768, light direction (-50, -10, -50). sqrt(2500 +
		// 100 + 2500) = 71, and 768 × 71 >> 8 = 213 is the light strength computeLighting derives.
		return light(64, 768, -50, -10, -50);
	}

	public static void mergeInto(Model2 first, Model2 second, int dx, int dy, int dz, boolean hasAlpha) {
		// Forwards to mergeMatchingVertices with the same arguments; there hasAlpha decides
		// whether fully matched faces become type 2.
		mergeMatchingVertices(first, second, dx, dy, dz, hasAlpha);
	}

	/**
	 * Quarter turn the other way from rotate90: x becomes minus the old z, and z becomes the old
	 * x. Example: (3, 0, 5) becomes (-5, 0, 3). The saved z is truncated to int.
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
	 * Same section order as decodeLegacy, with a skin flag and a sixth length in a 26-byte header,
	 * and a faceRenderTypes2 flag after the trailing block.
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
		// Extra flag for per-vertex skins, absent from the header decodeLegacy reads.
		int hasVertexSkins = facesCount.readUnsignedByte((byte) -43);
		final int dataLength = facesCount.readUnsignedShort(514298849);
		final int vFlagsOffset = facesCount.readUnsignedShort(-1774399137);
		final int vTypeOffset = facesCount.readUnsignedShort(-1777253357);
		final int vPOffset = facesCount.readUnsignedShort(-419967625);
		final int vNOffset = facesCount.readUnsignedShort(795640355);
		// Size of the vertex label block, skins included; it replaces the one byte per vertex that
		// decodeLegacy uses.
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

		// Sections start after the texture type table, as in decodeLegacy.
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

		// Skin rows are made per vertex later, once their count bytes are read.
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

		// Delta-coded vertex pass as in the other decoders; labels come from labelOffset.
		for (int vertex = 0; vertex < vertexCount; ++vertex) {
			int offsetFlags = facesCount.readUnsignedByte((byte) -80);
			int ofX = 0;
			if ((offsetFlags & 1) != 0) {
				ofX = ByteBuffer2.readSmartSignedStatic(vertexFlagsBufOffset, -893024669);
			}

			int ofY = 0;
			if ((offsetFlags & 2) != 0) {
				ofY = ByteBuffer2.readSmartSignedStatic(faceTypeOffset, -542782221);
			}

			int ofZ = 0;
			if ((offsetFlags & 4) != 0) {
				ofZ = ByteBuffer2.readSmartSignedStatic(textureIdOffset, 2010271251);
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

		// Skin entries follow the labels in labelOffset: a count byte, then id and weight pairs.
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

		// Face pass: raw face types, alpha, render types, labels, textures stored plus one, and
		// ids stored plus one.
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

		// Strip-coded corners relative to lastVertex; unknown types leave 0, 0, 0.
		for (int face = 0; face < faceCount; ++face) {
			int indexType = vertexFlagsBufOffset.readUnsignedByte((byte) -18);
			if (indexType == 1) {
				vertexA = ByteBuffer2.readSmartSignedStatic(facesCount, 76254778) + lastVertex;
				vertexB = ByteBuffer2.readSmartSignedStatic(facesCount, 1963343579) + vertexA;
				vertexC = ByteBuffer2.readSmartSignedStatic(facesCount, -938117258) + vertexB;
				lastVertex = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
			}

			if (indexType == 2) {
				vertexB = vertexC;
				vertexC = ByteBuffer2.readSmartSignedStatic(facesCount, 925271006) + lastVertex;
				lastVertex = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
			}

			if (indexType == 3) {
				vertexA = vertexC;
				vertexC = ByteBuffer2.readSmartSignedStatic(facesCount, 1023906676) + lastVertex;
				lastVertex = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
			}

			if (indexType == 4) {
				int swap = vertexA;
				vertexA = vertexB;
				vertexB = swap;
				vertexC = ByteBuffer2.readSmartSignedStatic(facesCount, 1429048790) + lastVertex;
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

		// Only type 0 texture triangles read three corners.
		for (int texture = 0; texture < texturesCount; ++texture) {
			if ((textureRenderTypes[texture] & 255) == 0) {
				this.textureMapA[texture] = (short) facesCount.readUnsignedShort(298678076);
				this.textureMapB[texture] = (short) facesCount.readUnsignedShort(-395124162);
				this.textureMapC[texture] = (short) facesCount.readUnsignedShort(537383269);
			}
		}

		// The trailing block comes first; when its flag is nonzero, three 16-bit values and one
		// 32-bit value are read and not kept.
		facesCount.offset = facesChunkOffset * -290410379;
		if (facesCount.readUnsignedByte((byte) -98) != 0) {
			new CharTests();
			facesCount.readUnsignedShort(-1294817963);
			facesCount.readUnsignedShort(1003892548);
			facesCount.readUnsignedShort(-1715272627);
			facesCount.readInt(1358414633);
		}

		// The byte right after the trailing block is 1 when a faceRenderTypes2 byte per face
		// follows.
		if (facesCount.readUnsignedByte((byte) -18) == 1) {
			this.faceRenderTypes2 = new byte[faceCount];

			for (int face = 0; face < faceCount; ++face) {
				this.faceRenderTypes2[face] = facesCount.readByte(-1286938254);
			}
		}

	}

	/**
	 * Same as findOrAddVertex2: a linear search on whole-number coordinates, and an append at
	 * vertexCount on a miss, with no capacity check.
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
	 * Appends a face at faceCount and returns its index. faceTypes, faceTextureIds and
	 * faceTextures must exist and have room, as the Model2(int, int, int) constructor provides;
	 * there is no bounds check.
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
	 * Same counting sort as the static buildIndexGroups, run on this model's own fields; labels
	 * must be 0 to 255.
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
	 * x becomes z, and z becomes minus the old x. Fractions are kept because the saved x stays a
	 * float. Example: (2.5, 0, 4) becomes (4, 0, -2.5).
	 */
	public void rotateQuarterCcw() {
		for (int i = 0; i < vertexCount; i++) {
			float temp = vertexX[i];
			vertexX[i] = vertexZ[i];
			vertexZ[i] = -1 * temp;
		}
		// refreshVertices clears normals and bounds.
		refreshVertices();
	}

	/**
	 * Compares signed shorts exactly, so callers must pass colours as they are stored; for
	 * example, (short) 0xFFFF is -1.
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
	 * Works on faceTextures, not faceColors: every face whose texture equals from gets to. Does
	 * nothing when no face is textured.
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

	@Override
	public float[] getVerticesZ() {
		return vertexZ;
	}

	/**
	 * Preallocates the vertex, label and main face arrays at full capacity and leaves vertexCount,
	 * faceCount and textureCount at 0, so findOrAddVertex and addFace can append until the
	 * capacity runs out. Skin arrays are not made.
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
		// The texture arrays are sized, but textureCount still stays 0.
		if (textureCount > 0) {
			this.textureRenderTypes = new byte[textureCount];
			this.textureMapA = new short[textureCount];
			this.textureMapB = new short[textureCount];
			this.textureMapC = new short[textureCount];
		}
	}

	/**
	 * Same counting sort again: count per label, allocate groups of exact size, then fill them in
	 * index order. Example: face labels [1, 1, 0] give faceGroupIndexes [[2], [0, 1]].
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
				counts[g] = 0;
			}
			for (int v = 0; v < this.vertexCount; v++) {
				int label = this.vertexLabels[v];
				this.vertexGroups[label][counts[label]++] = v;
			}
			this.vertexLabels = null;
		}
		if (this.faceLabels2 != null) {
			int[] counts = new int[256];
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
	 * Drops everything derived from geometry: vertex normals, shared overrides, face normals and
	 * bounds. Any method that moves vertices must call this, directly or through refreshVertices,
	 * or the normal and bounds builders return stale results because they return early when
	 * cached.
	 */
	void clearCache() {
		this.vertexNormals = null;
		this.vertexNormalsOverride = null;
		this.faceNormals = null;
		this.boundsComputed = false;
	}

	/**
	 * Builds per-vertex normal sums and per-face normals for type 1 faces, but only when
	 * vertexNormals is null. Each face normal is the cross product of B-A and C-A, shrunk to a
	 * safe range and scaled to length 256.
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
			// Edge vectors from corner A, using whole-number coordinates.
			int ux = (int) model.vertexX[b] - (int) model.vertexX[a];
			int uy = (int) model.vertexY[b] - (int) model.vertexY[a];
			int uz = (int) model.vertexZ[b] - (int) model.vertexZ[a];
			int vx = (int) model.vertexX[c] - (int) model.vertexX[a];
			int vy = (int) model.vertexY[c] - (int) model.vertexY[a];
			int vz = (int) model.vertexZ[c] - (int) model.vertexZ[a];
			int nx = uy * vz - vy * uz;
			int ny = uz * vx - vz * ux;
			int nz = ux * vy - vx * uy;
			// Halving keeps the sum of squares below int overflow, at most 3 × 8192² =
			// 201,326,592. Example: (0, -10000, 0) becomes (0, -5000, 0).
			while (nx > 8192 || ny > 8192 || (nz > 8192) || (nx < -8192 || ny < -8192) || nz < -8192) {
				nx >>= 1;
				ny >>= 1;
				nz >>= 1;
			}
			int len = (int) Math.sqrt(nx * nx + ny * ny + nz * nz);
			// A degenerate face has length 0; using 1 avoids a division by zero and leaves a zero
			// normal.
			if (len <= 0) {
				len = 1;
			}
			// Scale to length 256: (0, -5000, 0) with len 5000 gives (0, -256, 0).
			int nxs = nx * 256 / len;
			int nys = ny * 256 / len;
			int nzs = nz * 256 / len;
			byte type;
			// Without faceTypes every face counts as type 0.
			if (model.faceTypes == null) {
				type = 0;
			} else {
				type = model.faceTypes[i];
			}
			// Type 0 faces add their normal to the sums of all three corners and step each
			// corner's magnitude, so a vertex shared by several faces ends up with an accumulated
			// normal.
			if (type == 0) {
				VertexNormal va = model.vertexNormals[a];
				va.x += 329654437 * nxs;
				va.y += 795248011 * nys;
				va.z += 1672828951 * nzs;
				va.magnitude += -1372686241;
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
				faceNormal.sizeX = -761597921 * nxs;
				faceNormal.sizeZ = 1668642623 * nys;
				faceNormal.sizeY = nzs * 332519375;
			}
		}
	}

	@Override
	public Model2 scale(int x, int y, int z) {
		scaleVertices(this, x, y, z);
		return this;
	}

	/**
	 * Same steps as invertFaces: negate z with truncation, swap A and C, clear caches.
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

	/**
	 * Replaces the three vertex arrays with private copies so transforms no longer affect models
	 * that share them, such as copies made with recolorFlag true.
	 */
	@Override
	public Model2 cloneVertices() {
		this.vertexX = this.vertexX.clone();
		this.vertexY = this.vertexY.clone();
		this.vertexZ = this.vertexZ.clone();
		return this;
	}

	/**
	 * Scans all vertices once for the X and Z extremes, the largest Y, and modelHeight from -Y;
	 * returns at once while boundsComputed is set.
	 */
	void computeBounds() {
		if (this.boundsComputed) {
			return;
		}
		this.modelHeight = 0;
		this.maxY = 0;
		// The starting values lie outside any expected coordinate, so the first vertex replaces
		// them. With no vertices they stay as they are, with minX above maxX, and every box test
		// against this model fails.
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
			if (-y > this.modelHeight * 1493606971) {
				this.modelHeight = -y * 1353311987;
			}
			// maxY starts at 0, so it is never below 0, even when every y is negative.
			if (y > this.maxY) {
				this.maxY = y;
			}
		}
		this.boundsComputed = true;
	}

	/**
	 * Returns null for a missing file; decoding errors pass through unwrapped, unlike in
	 * loadModel.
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

	public static void rotateY(Model2 model, int angle) {
		if (model == null) {
			((Mesh) model).scale(angle, angle, angle);
		}
		// Rotation about the y axis with table values scaled by 65536: x' = (z·sin + x·cos) >> 16
		// and z' = (z·cos − x·sin) >> 16. The angle must be a valid table index.
		int sin = sinTable[angle];
		int cos = cosTable[angle];
		for (int i = 0; i < model.vertexCount; i++) {
			// The new x waits in a temporary because the new z still needs the old x.
			int rotatedX = (int) model.vertexZ[i] * sin + (int) model.vertexX[i] * cos >> 16;
			model.vertexZ[i] = (int) model.vertexZ[i] * cos - (int) model.vertexX[i] * sin >> 16;
			model.vertexX[i] = rotatedX;
		}
		// Positions changed, so normals and bounds are cleared.
		model.clearCache();
	}

	/**
	 * Same algorithm as mergeMatchingVertices, with model1 as the base and model2 shifted by the
	 * offset; see that method for the matching and face-marking rules.
	 */
	static void shareNormals(Model2 model1, Model2 model2, int offsetX, int offsetY, int offsetZ, boolean markFaces) {
		model1.computeBounds();
		calculateNormals(model1);
		model2.computeBounds();
		calculateNormals(model2);
		// Uses the same static stamp arrays and counter as the other merge methods.
		cachedCount++;
		int sharedCount = 0;
		float[] otherX = model2.vertexX;
		int otherVertexCount = model2.vertexCount;
		for (int i = 0; i < model1.vertexCount; i++) {
			VertexNormal vertex1 = model1.vertexNormals[i];
			if (vertex1.magnitude * 2029642655 != 0) {
				int dy = (int) model1.vertexY[i] - offsetY;
				if (dy <= model2.maxY) {
					int dx = (int) model1.vertexX[i] - offsetX;
					if (dx >= model2.minX && dx <= model2.maxX) {
						int dz = (int) model1.vertexZ[i] - offsetZ;
						if (dz >= model2.minZ && dz <= model2.maxZ) {
							for (int k = 0; k < otherVertexCount; k++) {
								VertexNormal vertex2 = model2.vertexNormals[k];
								// A match needs an exact whole-number position on all three axes
								// and a passing normal on model2's side.
								if (dx == (int) otherX[k] && dz == (int) model2.vertexZ[k] && dy == (int) model2.vertexY[k] && vertex2.magnitude * 2029642655 != 0) {
									if (model1.vertexNormalsOverride == null) {
										model1.vertexNormalsOverride = new VertexNormal[model1.vertexCount];
									}
									if (model2.vertexNormalsOverride == null) {
										model2.vertexNormalsOverride = new VertexNormal[otherVertexCount];
									}
									VertexNormal copy1 = model1.vertexNormalsOverride[i];
									if (copy1 == null) {
										copy1 = model1.vertexNormalsOverride[i] = new VertexNormal(vertex1);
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
									vertexStamp[i] = cachedCount;
									otherVertexStamp[k] = cachedCount;
								}
							}
						}
					}
				}
			}
		}
		// Faces whose three corners all matched become type 2 in both models, provided markFaces
		// is set and at least three pairs matched.
		if (sharedCount >= 3 && markFaces) {
			for (int face = 0; face < model1.faceCount; face++) {
				if (vertexStamp[model1.faceVertexA[face]] == cachedCount && vertexStamp[model1.faceVertexB[face]] == cachedCount && vertexStamp[model1.faceVertexC[face]] == cachedCount) {
					if (model1.faceTypes == null) {
						model1.faceTypes = new byte[model1.faceCount];
					}
					model1.faceTypes[face] = 2;
				}
			}
			for (int face = 0; face < model2.faceCount; face++) {
				if (otherVertexStamp[model2.faceVertexA[face]] == cachedCount && otherVertexStamp[model2.faceVertexB[face]] == cachedCount && otherVertexStamp[model2.faceVertexC[face]] == cachedCount) {
					if (model2.faceTypes == null) {
						model2.faceTypes = new byte[model2.faceCount];
					}
					model2.faceTypes[face] = 2;
				}
			}
		}
	}

	/**
	 * Same structure as shareNormals; its magnitude tests use their own multipliers.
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
		for (int i = 0; i < model1.vertexCount; i++) {
			VertexNormal vertex1 = model1.vertexNormals[i];
			if (vertex1.magnitude * 1603952917 != 0) {
				int dy = (int) model1.vertexY[i] - offsetY;
				if (dy <= model2.maxY) {
					int dx = (int) model1.vertexX[i] - offsetX;
					if (dx >= model2.minX && dx <= model2.maxX) {
						int dz = (int) model1.vertexZ[i] - offsetZ;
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
									VertexNormal copy1 = model1.vertexNormalsOverride[i];
									if (copy1 == null) {
										copy1 = model1.vertexNormalsOverride[i] = new VertexNormal(vertex1);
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
									vertexStamp[i] = cachedCount;
									otherVertexStamp[k] = cachedCount;
								}
							}
						}
					}
				}
			}
		}
		if (sharedCount >= 3 && markFaces) {
			for (int face = 0; face < model1.faceCount; face++) {
				if (vertexStamp[model1.faceVertexA[face]] == cachedCount && vertexStamp[model1.faceVertexB[face]] == cachedCount && vertexStamp[model1.faceVertexC[face]] == cachedCount) {
					if (model1.faceTypes == null) {
						model1.faceTypes = new byte[model1.faceCount];
					}
					model1.faceTypes[face] = 2;
				}
			}
			for (int face = 0; face < model2.faceCount; face++) {
				if (otherVertexStamp[model2.faceVertexA[face]] == cachedCount && otherVertexStamp[model2.faceVertexB[face]] == cachedCount && otherVertexStamp[model2.faceVertexC[face]] == cachedCount) {
					if (model2.faceTypes == null) {
						model2.faceTypes = new byte[model2.faceCount];
					}
					model2.faceTypes[face] = 2;
				}
			}
		}
	}

	/**
	 * Decodes the layout with an 18-byte header, packed face-info bytes, no skin flag and no
	 * trailing faceRenderTypes2 block.
	 */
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
		// Header order: vertex and face counts, the texture count, then the face-info, alpha,
		// render type, face label and vertex label flags, then the lengths of the x, y and z
		// deltas and of the face index data.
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
		int start = 0;
		// The pos names are positional: pos1Start vertex flags, pos2Begin index types, pos3Begin
		// alpha, pos4Start face labels, pos5Start face info, pos6Start vertex labels, pos7Start
		// render types, pos8Start face indices, pos10Start colours, pos12Start texture triangles,
		// and pos14Start, pos16Start and pos18Start the x, y and z deltas.
		int pos1Start = start;
		int pos2Start = start + vertexTotal;
		int pos2Begin = pos2Start;
		int pos3Start = pos2Start + faceTotal;
		int pos3Begin = pos3Start;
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
		// Vertex pass: flags, delta streams and labels are read in lockstep.
		buf1.offset = pos1Start * -290410379;
		buf2.offset = pos14Start * -290410379;
		buf3.offset = pos16Start * -290410379;
		buf4.offset = pos18Start * -290410379;
		buf5.offset = pos6Start * -290410379;
		int prevX = 0;
		int prevY = 0;
		int prevZ = 0;
		// Flag bits 1, 2 and 4 pick which axes get a delta; the other axes repeat the previous
		// value.
		for (int v = 0; v < vertexTotal; v++) {
			int flags = buf1.readUnsignedByte((byte) -121);
			int dx = 0;
			if ((flags & 1) != 0) dx = ByteBuffer2.readSmartSignedStatic(buf2, 18288316);
			int dy = 0;
			if ((flags & 2) != 0) dy = ByteBuffer2.readSmartSignedStatic(buf3, -1721299203);
			int dz = 0;
			if ((flags & 4) != 0) dz = ByteBuffer2.readSmartSignedStatic(buf4, 1862495291);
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
		// Face pass cursors: colours, face info, alpha, render types and face labels.
		buf1.offset = pos10Start * -290410379;
		buf2.offset = pos5Start * -290410379;
		buf3.offset = pos3Begin * -290410379;
		buf4.offset = pos7Start * -290410379;
		buf5.offset = pos4Start * -290410379;
		for (int f = 0; f < faceTotal; f++) {
			this.faceColors[f] = (short) buf1.readUnsignedShort(-221157943);
			if (hasFaceTypesFlag == 1) {
				// Bit 0 gives type 1. Bit 1 marks a texture with id flags >> 2, which moves the
				// stored colour into faceTextures and sets the colour to 127.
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
		// Corners are strip coded in the index stream, guided by the type bytes; unknown types
		// leave 0, 0, 0.
		buf1.offset = pos8Start * -290410379;
		buf2.offset = pos2Begin * -290410379;
		int curA = 0;
		int curB = 0;
		int curC = 0;
		int running = 0;
		for (int f = 0; f < faceTotal; f++) {
			int type = buf2.readUnsignedByte((byte) 1);
			if (type == 1) {
				curA = running + ByteBuffer2.readSmartSignedStatic(buf1, -1750325794);
				curB = curA + ByteBuffer2.readSmartSignedStatic(buf1, 879678919);
				curC = curB + ByteBuffer2.readSmartSignedStatic(buf1, 12324063);
				running = curC;
				this.faceVertexA[f] = curA;
				this.faceVertexB[f] = curB;
				this.faceVertexC[f] = curC;
			}
			if (type == 2) {
				curB = curC;
				curC = running + ByteBuffer2.readSmartSignedStatic(buf1, 1647848922);
				running = curC;
				this.faceVertexA[f] = curA;
				this.faceVertexB[f] = curB;
				this.faceVertexC[f] = curC;
			}
			if (type == 3) {
				curA = curC;
				curC = running + ByteBuffer2.readSmartSignedStatic(buf1, 903900334);
				running = curC;
				this.faceVertexA[f] = curA;
				this.faceVertexB[f] = curB;
				this.faceVertexC[f] = curC;
			}
			if (type == 4) {
				int swap = curA;
				curA = curB;
				curB = swap;
				curC = running + ByteBuffer2.readSmartSignedStatic(buf1, 664963710);
				running = curC;
				this.faceVertexA[f] = curA;
				this.faceVertexB[f] = curB;
				this.faceVertexC[f] = curC;
			}
		}
		// Texture triangles are all type 0, with three corners each.
		buf1.offset = pos12Start * -290410379;
		for (int f = 0; f < texTotal; f++) {
			this.textureRenderTypes[f] = 0;
			this.textureMapA[f] = (short) buf1.readUnsignedShort(-1195281003);
			this.textureMapB[f] = (short) buf1.readUnsignedShort(-641764217);
			this.textureMapC[f] = (short) buf1.readUnsignedShort(-43139328);
		}
		// Ids whose triangle is the face itself are cleared, and the array is dropped when none
		// remain.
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
		if (hasFaceSkins == 0) {
			this.faceTextures = null;
		}
		if (hasFaceTypes == 0) {
			this.faceTypes = null;
		}
	}
  /**
   * Shallow copy that duplicates only faceTypes, so marking faces type 2 on the copy leaves the
   * source's array alone. Every other listed array is shared. vertexSkinIds, vertexSkinWeights and
   * vertexNormalsOverride are not carried over and stay null.
   */
  public static Model2 copyModel(Model2 source) {
    if (source == null) {
      return source.copy();
    }
    else {
      Model2 result = new Model2();
      if (source.faceTypes != null) {
        result.faceTypes = new byte[source.faceCount];

        for(int i = 0; i < source.faceCount; ++i) {
          result.faceTypes[i] = source.faceTypes[i];
        }
      }

      result.vertexCount = source.vertexCount;
      result.faceCount = source.faceCount;
      result.textureCount = source.textureCount;
      result.vertexX = source.vertexX;
      result.vertexY = source.vertexY;
      result.vertexZ = source.vertexZ;
      result.faceVertexA = source.faceVertexA;
      result.faceVertexB = source.faceVertexB;
      result.faceVertexC = source.faceVertexC;
      result.faceAlpha = source.faceAlpha;
      result.faceRenderTypes = source.faceRenderTypes;
      result.faceTextureIds = source.faceTextureIds;
      result.faceColors = source.faceColors;
      result.faceTextures = source.faceTextures;
      result.defaultAlpha = source.defaultAlpha;
      result.textureRenderTypes = source.textureRenderTypes;
      result.textureMapA = source.textureMapA;
      result.textureMapB = source.textureMapB;
      result.textureMapC = source.textureMapC;
      result.vertexLabels = source.vertexLabels;
      result.faceLabels2 = source.faceLabels2;
      result.vertexGroups = source.vertexGroups;
      result.faceGroupIndexes = source.faceGroupIndexes;
      result.vertexNormals = source.vertexNormals;
      result.faceNormals = source.faceNormals;
      result.pivotX = source.pivotX;
      result.faceSkinB = source.faceSkinB;
      result.faceRenderTypes2 = source.faceRenderTypes2;
      return result;
    }
  }
  /**
   * Only clears caches; the vertex arrays themselves are untouched.
   */
  public void refreshVertices() {
    this.clearCache();
  }
  @Override
  public ModelData2 light(int ambient, int contrast, int lightX, int lightY, int lightZ) {
    return computeLighting(this, ambient, contrast, lightX, lightY, lightZ);
  }
  /**
   * Fills an existing model using the section order of decodeLegacy with its 23-byte header; the
   * texture type table comes first.
   */
  public static void decodeModel(Model2 model, byte[] data) {
    if (model == null) {
      ((ModelData) model).cloneColors();
    }
    ByteBuffer2 bufMain = new ByteBuffer2(data);
    ByteBuffer2 xStream = new ByteBuffer2(data);
    ByteBuffer2 yStream = new ByteBuffer2(data);
    ByteBuffer2 zStream = new ByteBuffer2(data);
    ByteBuffer2 labelStream = new ByteBuffer2(data);
    ByteBuffer2 textureStream = new ByteBuffer2(data);
    ByteBuffer2 textureIdStream = new ByteBuffer2(data);
    // The header is stored in the last 23 bytes
    bufMain.offset=(data.length-23)*-290410379;

    // Header flags in order: face types, alpha, render types, face labels, face textures and
    // vertex labels; then the x, y and z delta lengths, the face index length and the texture id
    // length.
    int vertexCount = bufMain.readUnsignedShort(-1736223695);
    int faceCount = bufMain.readUnsignedShort(-1472486056);
    int textureCount = bufMain.readUnsignedByte((byte)-113);
    int hasFaceTypes = bufMain.readUnsignedByte((byte)-9);
    int hasFaceAlpha = bufMain.readUnsignedByte((byte)-46);
    int hasFaceRenderTypes = bufMain.readUnsignedByte((byte)-99);
    int hasFaceLabels = bufMain.readUnsignedByte((byte)-12);
    int hasFaceTextures = bufMain.readUnsignedByte((byte)-105);
    int hasVertexLabels = bufMain.readUnsignedByte((byte)-94);
    int xLength = bufMain.readUnsignedShort(-1145084869);
    int yLength = bufMain.readUnsignedShort(2064463820);
    int zLength = bufMain.readUnsignedShort(-434647210);
    int faceIndexLength = bufMain.readUnsignedShort(-778389123);
    int faceInfoLength = bufMain.readUnsignedShort(1694275697);
    // Counts per texture type size the texture tables at the end: six bytes per type 0 triangle
    // and several tables for types 1 to 3.
    int type0Count = 0;
    int type1to3Count = 0;
    int type2Count = 0;
    if (textureCount > 0) {
      model.textureRenderTypes = new byte[textureCount];
      bufMain.offset=0;

      for (int t = 0; t < textureCount; ++t) {
        byte b = model.textureRenderTypes[t] = bufMain.readByte(-1051250956);
        if (b == 0) {
          ++type0Count;
        }

        if (b >= 1 && b <= 3) {
          ++type1to3Count;
        }

        if (b == 2) {
          ++type2Count;
        }
      }
    }

    // The start names do not match their sections: xStreamStart holds face types, typeStart index
    // types, renderTypeStart face labels, labelsStart vertex labels, renderTypeStart2 render
    // types, faceRenderStart face indices, indexStart face textures, textureStart texture ids and
    // faceInfoStart colours.
    int afterTextures = textureCount;
    int flagsStart = afterTextures;
    int afterXBase = afterTextures + vertexCount;
    int xStreamStart = afterXBase;
    if (hasFaceTypes == 1) {
      afterXBase += faceCount;
    }

    int typeStart = afterXBase;
    int afterTypes = afterXBase + faceCount;
    int alphaStart = afterTypes;
    if (hasFaceAlpha == 255) {
      afterTypes += faceCount;
    }

    int renderTypeStart = afterTypes;
    if (hasFaceLabels == 1) {
      afterTypes += faceCount;
    }

    int labelsStart = afterTypes;
    if (hasVertexLabels == 1) {
      afterTypes += vertexCount;
    }

    int renderTypeStart2 = afterTypes;
    if (hasFaceRenderTypes == 1) {
      afterTypes += faceCount;
    }

    int faceRenderStart = afterTypes;
    int afterIndex = afterTypes + faceIndexLength;
    int indexStart = afterIndex;
    if (hasFaceTextures == 1) {
      afterIndex += faceCount * 2;
    }

    int textureStart = afterIndex;
    int afterTex = afterIndex + faceInfoLength;
    int faceInfoStart = afterTex;
    int afterInfo = afterTex + faceCount * 2;
    int xStreamBegin = afterInfo;
    int afterX = afterInfo + xLength;
    int yStreamBegin = afterX;
    int afterY = afterX + yLength;
    int zStreamBegin = afterY;
    int afterZ = afterY + zLength;
    // indexBufStart is the type 0 texture table right after the z deltas. The bone names size the
    // other texture tables, each Alt name equals its plain twin, and modelEnd lands on the
    // trailing block.
    int indexBufStart = afterZ;
    int bonesStart = afterZ + type0Count * 6;
    int boneStreamStart = bonesStart;
    int boneStart2 = bonesStart + type1to3Count * 6;
    int boneStart2Alt = boneStart2;
    int boneStart3 = boneStart2 + type1to3Count * 6;
    int boneStart3Alt = boneStart3;
    int boneEnd = boneStart3 + type1to3Count * 2;
    int boneEndAlt = boneEnd;
    int boneTail = boneEnd + type1to3Count;
    int boneTailAlt = boneTail;
    int modelEnd = boneTail + (type1to3Count * 2 + type2Count * 2);
    model.vertexCount = vertexCount;
    model.faceCount = faceCount;
    model.textureCount = textureCount;
    model.vertexX = new float[vertexCount];
    model.vertexY = new float[vertexCount];
    model.vertexZ = new float[vertexCount];
    model.faceVertexA = new int[faceCount];
    model.faceVertexB = new int[faceCount];
    model.faceVertexC = new int[faceCount];
    if (hasVertexLabels == 1) {
      model.vertexLabels = new int[vertexCount];
    }

    if (hasFaceTypes == 1) {
      model.faceTypes = new byte[faceCount];
    }

    if (hasFaceAlpha == 255) {
      model.faceAlpha = new byte[faceCount];
    } else {
      model.defaultAlpha = (byte)hasFaceAlpha;
    }

    if (hasFaceRenderTypes == 1) {
      model.faceRenderTypes = new byte[faceCount];
    }

    if (hasFaceLabels == 1) {
      model.faceLabels2 = new int[faceCount];
    }

    if (hasFaceTextures == 1) {
      model.faceTextures = new short[faceCount];
    }

    if (hasFaceTextures == 1 && textureCount > 0) {
      model.faceTextureIds = new byte[faceCount];
    }

    model.faceColors = new short[faceCount];
    if (textureCount > 0) {
      model.textureMapA = new short[textureCount];
      model.textureMapB = new short[textureCount];
      model.textureMapC = new short[textureCount];
    }
    // Vertex pass: flags, deltas and labels are read in lockstep.
    bufMain.offset=flagsStart*-290410379;
    xStream.offset=xStreamBegin*-290410379;
    yStream.offset=yStreamBegin*-290410379;
    zStream.offset=zStreamBegin*-290410379;
    labelStream.offset=labelsStart*-290410379;
    int prevX = 0;
    int prevY = 0;
    int prevZ = 0;

    for (int v = 0; v < vertexCount; ++v) {
      int flags = bufMain.readUnsignedByte((byte)-88);
      int dx = 0;
      if ((flags & 1) != 0) {
        dx = ByteBuffer2.readSmartSignedStatic(xStream,-1241560253);
      }

      int dy = 0;
      if ((flags & 2) != 0) {
        dy = ByteBuffer2.readSmartSignedStatic(yStream,-1115771942);
      }

      int dz = 0;
      if ((flags & 4) != 0) {
        dz = ByteBuffer2.readSmartSignedStatic(zStream,-406997486);
      }

      model.vertexX[v] = prevX + dx;
      model.vertexY[v] = prevY + dy;
      model.vertexZ[v] = prevZ + dz;
      prevX = (int)model.vertexX[v];
      prevY = (int)model.vertexY[v];
      prevZ = (int)model.vertexZ[v];
      if (hasVertexLabels == 1) {
        model.vertexLabels[v] = labelStream.readUnsignedByte((byte)-47);
      }
    }
    // Face pass: colours, raw face types, alpha, render types, labels, textures stored plus one,
    // and ids stored plus one, which are present only for textured faces.
    bufMain.offset=faceInfoStart*-290410379;
    xStream.offset=xStreamStart*-290410379;
    yStream.offset=alphaStart*-290410379;
    zStream.offset=renderTypeStart2*-290410379;
    labelStream.offset=renderTypeStart*-290410379;
    textureStream.offset=indexStart*-290410379;
    textureIdStream.offset=textureStart*-290410379;

    for (int f = 0; f < faceCount; ++f) {
      model.faceColors[f] = (short) bufMain.readUnsignedShort(265328760);
      if (hasFaceTypes == 1) {
        model.faceTypes[f] = xStream.readByte(-1134048907);
      }

      if (hasFaceAlpha == 255) {
        model.faceAlpha[f] = yStream.readByte(-1915242288);
      }

      if (hasFaceRenderTypes == 1) {
        model.faceRenderTypes[f] = zStream.readByte(-786938858);
      }

      if (hasFaceLabels == 1) {
        model.faceLabels2[f] = labelStream.readUnsignedByte((byte)-97);
      }

      if (hasFaceTextures == 1) {
        model.faceTextures[f] = (short)(textureStream.readUnsignedShort(-1212062998) - 1);
      }

      if (model.faceTextureIds != null && model.faceTextures[f] != -1) {
        model.faceTextureIds[f] = (byte)(textureIdStream.readUnsignedByte((byte)-103) - 1);
      }
    }
    bufMain.offset=faceRenderStart*-290410379;
    xStream.offset=typeStart*-290410379;
    int runA = 0;
    int runB = 0;
    int runC = 0;
    int runSum = 0;

    // Strip-coded corners, as in every decoder here.
    for (int f = 0; f < faceCount; ++f) {
      int indexType = xStream.readUnsignedByte((byte)-64);
      if (indexType == 1) {
        runA = ByteBuffer2.readSmartSignedStatic(bufMain,-1740213136) + runSum;
        runB = ByteBuffer2.readSmartSignedStatic(bufMain,885534828) + runA;
        runC = ByteBuffer2.readSmartSignedStatic(bufMain,-1839960325) + runB;
        runSum = runC;
        model.faceVertexA[f] = runA;
        model.faceVertexB[f] = runB;
        model.faceVertexC[f] = runC;
      }

      if (indexType == 2) {
        runB = runC;
        runC = ByteBuffer2.readSmartSignedStatic(bufMain,212867078) + runSum;
        runSum = runC;
        model.faceVertexA[f] = runA;
        model.faceVertexB[f] = runB;
        model.faceVertexC[f] = runC;
      }

      if (indexType == 3) {
        runA = runC;
        runC = ByteBuffer2.readSmartSignedStatic(bufMain,-1894310561) + runSum;
        runSum = runC;
        model.faceVertexA[f] = runA;
        model.faceVertexB[f] = runB;
        model.faceVertexC[f] = runC;
      }

      if (indexType == 4) {
        int tmp = runA;
        runA = runB;
        runB = tmp;
        runC = ByteBuffer2.readSmartSignedStatic(bufMain,-1083074856) + runSum;
        runSum = runC;
        model.faceVertexA[f] = runA;
        model.faceVertexB[f] = runB;
        model.faceVertexC[f] = runC;
      }
    }
    // Only bufMain reads from the texture tables; type 0 triangles get three corners and other
    // types keep 0.
    bufMain.offset=indexBufStart*-290410379;
    xStream.offset=boneStreamStart*-290410379;
    yStream.offset=boneStart2Alt*-290410379;
    zStream.offset=boneStart3Alt*-290410379;
    labelStream.offset=boneEndAlt*-290410379;
    textureStream.offset=boneTailAlt*-290410379;

    for (int g = 0; g < textureCount; ++g) {
      if ((model.textureRenderTypes[g] & 255) == 0) {
        model.textureMapA[g] = (short) bufMain.readUnsignedShort(1679598790);
        model.textureMapB[g] = (short) bufMain.readUnsignedShort(494855402);
        model.textureMapC[g] = (short) bufMain.readUnsignedShort(-446885059);
      }
    }
    // Trailing block: a nonzero flag is followed by three 16-bit values and one 32-bit value that
    // are read and not kept. This method reads no faceRenderTypes2 flag.
    bufMain.offset=modelEnd*-290410379;
    if (bufMain.readUnsignedByte((byte)-90) != 0) {
      new CharTests();
      bufMain.readUnsignedShort(-2143867220);
      bufMain.readUnsignedShort(1837817170);
      bufMain.readUnsignedShort(-92989746);
      bufMain.readInt(1358414633);
    }
  }
  @Override
  public float[] getVerticesX() {
    // Returns the live array, not a copy.
    return vertexX;
  }
  /**
   * Appends a face at model.faceCount and returns its index. faceTypes, faceTextureIds and
   * faceTextures must exist and have room.
   */
  public static int addFace(Model2 model, int vertexA, int vertexB, int vertexC, byte faceType, byte faceTextureId, short color, short texture) {
    model.faceVertexA[model.faceCount] = vertexA;
    model.faceVertexB[model.faceCount] = vertexB;
    model.faceVertexC[model.faceCount] = vertexC;
    model.faceTypes[model.faceCount] = faceType;
    model.faceTextureIds[model.faceCount] = faceTextureId;
    model.faceColors[model.faceCount] = color;
    model.faceTextures[model.faceCount] = texture;
    return model.faceCount++;
  }

  /**
   * Same computation as adjustBrightness: the low 7 bits are scaled by brightness/128 and clamped
   * to 2..126, and the upper bits are kept. Example: rgb 127 with brightness 256 gives 254,
   * clamped to 126.
   */
  static final int applyBrightness(int rgb, int brightness) {
    int scaled = brightness * (rgb & 127) >> 7;
    if (scaled < 2) {
      scaled = 2;
    } else if (scaled > 126) {
      scaled = 126;
    }
    return (rgb & 65408) + scaled ;
  }

  @Override
  public Model2 cloneTextures() {
    faceTextures = faceTextures.clone();
    return this;
  }

  /**
   * Limits a value to 2..126; for example, 0 becomes 2 and 200 becomes 126.
   */
  static final int clampBrightness(int i) {
    if (i < 2) {
      i = 2;
    } else if (i > 126) {
      i = 126;
    }
    return i;
  }

  /**
   * Negates x and z in float: a half turn about the y axis that keeps fractions and needs no
   * winding change, since a rotation keeps faces facing the same way.
   */
  public void mirrorX()
  {
    for (int xVertex = 0; xVertex < this.vertexCount; xVertex++)
    {
      vertexX[xVertex] = -vertexX[xVertex];
      vertexZ[xVertex] = -vertexZ[xVertex];
    }
    refreshVertices();
  }

    /**
     * Same section order as decodeExtended: a 26-byte header, the texture type table first, raw
     * per-face bytes, textures and ids stored plus one, a skin block following the vertex labels,
     * and faceRenderTypes2 after the trailing block.
     */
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
        // Six lengths: the x, y and z deltas, the face index data, the texture ids, and the vertex
        // label plus skin block.
        int xDataLength = main.readUnsignedShort(174665069);
        int yDataLength = main.readUnsignedShort(1566243496);
        int zDataLength = main.readUnsignedShort(-2135845102);
        int faceIndexDataLength = main.readUnsignedShort(-1880279543);
        int textureIdDataLength = main.readUnsignedShort(1577804506);
        int skinDataLength = main.readUnsignedShort(-1155531191);
        // Counts per texture type; they size the texture tables after the z deltas.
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
        int faceTypesEnd = textureTypesEnd + vertexCount;
        int faceTypesOffset = faceTypesEnd;
        if (faceTypeFlag == 1) {
            faceTypesEnd += faceCount;
        }

        int faceIndexTypesOffset = faceTypesEnd;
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
        // The label block, skins included, is sized by skinDataLength.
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
        // complexExtras holds two bytes per type 1-3 triangle plus two more per type 2 triangle;
        // footerOffset lies just past it.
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

        // Vertex pass with delta coding; labels come from labelStream.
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
                dx = ByteBuffer2.readSmartSignedStatic(xStream, 1138736758);
            }

            int dy = 0;
            if ((flags & 2) != 0) {
                dy = ByteBuffer2.readSmartSignedStatic(yStream, 732380513);
            }

            int dz = 0;
            if ((flags & 4) != 0) {
                dz = ByteBuffer2.readSmartSignedStatic(zStream, -837014);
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

        // Skin entries continue in labelStream after the vertex labels.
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

        // Face pass over seven cursors in lockstep.
        main.offset = colorsOffset * -290410379;
        xStream.offset = faceTypesOffset * -290410379;
        yStream.offset = alphaOffset * -290410379;
        zStream.offset = renderTypesOffset * -290410379;
        labelStream.offset = faceLabelsOffset * -290410379;
        textureStream.offset = faceTexturesOffset * -290410379;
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
                // Stored plus one, so 0 means untextured.
                this.faceTextures[face] = (short) (textureStream.readUnsignedShort(508872402) - 1);
            }

            // Id bytes exist only for textured faces.
            if (this.faceTextureIds != null && this.faceTextures[face] != -1) {
                this.faceTextureIds[face] = (byte) (textureIdStream.readUnsignedByte((byte) -73) - 1);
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
            int type = xStream.readUnsignedByte((byte) -85);
            if (type == 1) {
                a = ByteBuffer2.readSmartSignedStatic(main, -1088008995) + last;
                b = ByteBuffer2.readSmartSignedStatic(main, 677584724) + a;
                c = ByteBuffer2.readSmartSignedStatic(main, 1842048531) + b;
                last = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
            }

            if (type == 2) {
                b = c;
                c = ByteBuffer2.readSmartSignedStatic(main, -902438102) + last;
                last = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
            }

            if (type == 3) {
                a = c;
                c = ByteBuffer2.readSmartSignedStatic(main, 13537266) + last;
                last = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
            }

            if (type == 4) {
                int temp = a;
                a = b;
                b = temp;
                c = ByteBuffer2.readSmartSignedStatic(main, 1301798041) + last;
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
        labelStream.offset = complexDirectionsOffset * -290410379;
        textureStream.offset = complexExtrasOffset * -290410379;

        // Only main reads the texture tables; type 0 triangles get three corners.
        for (int texture = 0; texture < textureCount; texture++) {
            if ((this.textureRenderTypes[texture] & 0xff) == 0) {
                this.textureMapA[texture] = (short) main.readUnsignedShort(-142763869);
                this.textureMapB[texture] = (short) main.readUnsignedShort(246955482);
                this.textureMapC[texture] = (short) main.readUnsignedShort(-1142025276);
            }
        }

        // The trailing block comes first, then the faceRenderTypes2 flag right after it.
        main.offset = footerOffset * -290410379;
        if (main.readUnsignedByte((byte) -117) != 0) {
            new CharTests();
            main.readUnsignedShort(621022263);
            main.readUnsignedShort(1995081454);
            main.readUnsignedShort(-716520919);
            main.readInt(1358414633);
        }

        if (main.readUnsignedByte((byte) -81) == 1) {
            this.faceRenderTypes2 = new byte[faceCount];

            for (int face = 0; face < faceCount; face++) {
                this.faceRenderTypes2[face] = main.readByte(-1080502479);
            }
        }
    }

    /**
     * Same layout and steps as decodeModelVersion2, written as an instance method; see there for
     * the section order and the face-info byte.
     */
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
        // vertexLabelDataLength covers the labels and skins together.
        int vertexLabelDataLength = main.readUnsignedShort(675680052);
        int start = 0;
        int vertexFlagsOffset = start;
        int vertexFlagsEnd = start + vertexCount;
        int faceIndexTypesOffset = vertexFlagsEnd;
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
        int texturesEnd = colorsEnd + textureCount * 6;
        int xOffset = texturesEnd;
        int xEnd = texturesEnd + xDataLength;
        int yOffset = xEnd;
        int yEnd = xEnd + yDataLength;
        int zOffset = yEnd;
        // footerOffset is where the faceRenderTypes2 flag byte sits.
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
                dx = ByteBuffer2.readSmartSignedStatic(xStream, 2014840649);
            }

            int dy = 0;
            if ((flags & 2) != 0) {
                dy = ByteBuffer2.readSmartSignedStatic(yStream, -714476137);
            }

            int dz = 0;
            if ((flags & 4) != 0) {
                dz = ByteBuffer2.readSmartSignedStatic(zStream, 79784921);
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

        // Skin rows follow the labels in labelStream: a count byte, then id and weight pairs.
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
                    this.faceTextureIds[face] = (byte) (info >> 2);
                    this.faceTextures[face] = this.faceColors[face];
                    this.faceColors[face] = 127;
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
            // Unknown types leave the face at 0, 0, 0.
            int type = xStream.readUnsignedByte((byte) -32);
            if (type == 1) {
                a = ByteBuffer2.readSmartSignedStatic(main, 750712565) + last;
                b = ByteBuffer2.readSmartSignedStatic(main, -328386973) + a;
                c = ByteBuffer2.readSmartSignedStatic(main, -134742807) + b;
                last = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
            }

            if (type == 2) {
                b = c;
                c = ByteBuffer2.readSmartSignedStatic(main, -1065340996) + last;
                last = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
            }

            if (type == 3) {
                a = c;
                c = ByteBuffer2.readSmartSignedStatic(main, 2141824167) + last;
                last = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
            }

            if (type == 4) {
                int temp = a;
                a = b;
                b = temp;
                c = ByteBuffer2.readSmartSignedStatic(main, -538394408) + last;
                last = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
            }
        }

        main.offset = texturesOffset * -290410379;

        // Every texture triangle is type 0 in this layout.
        for (int texture = 0; texture < textureCount; texture++) {
            this.textureRenderTypes[texture] = 0;
            this.textureMapA[texture] = (short) main.readUnsignedShort(365439799);
            this.textureMapB[texture] = (short) main.readUnsignedShort(1226799778);
            this.textureMapC[texture] = (short) main.readUnsignedShort(-278238963);
        }

        main.offset = footerOffset * -290410379;
        // A value of 1 means one faceRenderTypes2 byte per face follows.
        if (main.readUnsignedByte((byte) -60) == 1) {
            this.faceRenderTypes2 = new byte[faceCount];

            for (int face = 0; face < faceCount; face++) {
                this.faceRenderTypes2[face] = main.readByte(-2097559080);
            }
        }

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

        if (!hasFaceTextures) {
            this.faceTextures = null;
        }

        if (!hasFaceTypes) {
            this.faceTypes = null;
        }
    }

    /**
     * Same matching as mergeMatchingVertices: shift first's vertices by the offset, test them
     * against second's bounds, match exact whole-number positions, and add each side's original
     * normal into the other's override.
     */
    static void mergeWith(Model2 first, Model2 second, int offsetX, int offsetY, int offsetZ, boolean flagSharedFaces) {
        first.computeBounds();
        calculateNormals(first);
        second.computeBounds();
        calculateNormals(second);
        ++cachedCount;
        int sharedCount = 0;
        float[] otherX = second.vertexX;
        int otherVertexCount = second.vertexCount;

        for (int i = 0; i < first.vertexCount; i++) {
            VertexNormal normal = first.vertexNormals[i];
            // Vertices that fail the magnitude test are skipped; the test uses this method's own
            // multiplier.
            if (normal.magnitude * -665688234 != 0) {
                int y = (int) first.vertexY[i] - offsetY;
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

                                    // Overrides start as copies so the original sums stay intact
                                    // for further matches.
                                    VertexNormal merged = first.vertexNormalsOverride[i];
                                    if (merged == null) {
                                        merged = first.vertexNormalsOverride[i] = new VertexNormal(normal);
                                    }

                                    VertexNormal otherMerged = second.vertexNormalsOverride[j];
                                    if (otherMerged == null) {
                                        otherMerged = second.vertexNormalsOverride[j] = new VertexNormal(otherNormal);
                                    }

                                    merged.x += otherNormal.x * 1;
                                    merged.y += otherNormal.y * 1;
                                    merged.z += otherNormal.z * 1;
                                    merged.magnitude += otherNormal.magnitude * 1;
                                    otherMerged.x += normal.x * 1;
                                    otherMerged.y += normal.y * 1;
                                    otherMerged.z += normal.z * 1;
                                    otherMerged.magnitude += normal.magnitude * 1;
                                    ++sharedCount;
                                    // Stamps mark the matched vertices for the face pass below.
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

	// Returns the index in dst of the vertex at src's position, appending that vertex to dst when it is missing.
	public static int mergeModels(Model2 dst, Model2 src, int item) {
		if (dst == null) {
			dst.rotateQuarterCcw();
		}
		// Positions are compared as whole numbers, and the first match wins.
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

		// On a miss the vertex is appended at dst.vertexCount together with its label and skin
		// row. dst needs spare capacity, a vertexLabels array when src has labels, and skin arrays
		// when src has skins. The skin rows are shared, not copied.
		if (srcVertex == -1) {
			dst.vertexX[dst.vertexCount] = src_vertexX;
			dst.vertexY[dst.vertexCount] = src_vertexY;
			dst.vertexZ[dst.vertexCount] = src_vertexZ;
			if (src.vertexLabels != null) {
				dst.vertexLabels[dst.vertexCount] = src.vertexLabels[item];
			}

			if (src.vertexSkinIds != null) {
				dst.vertexSkinIds[dst.vertexCount] = src.vertexSkinIds[item];
				dst.vertexSkinWeights[dst.vertexCount] = src.vertexSkinWeights[item];
			}

			srcVertex = dst.vertexCount++;
		}

		return srcVertex;
	}

	void computeBounds4() {
		if (!boundsComputed) {
			modelHeight = 0;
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

				if (-y > modelHeight * 1493606971) {
					modelHeight = -y * 1353311987;
				}

				if (y > maxY) {
					maxY = y;
				}
			}

			boundsComputed = true;
		}
	}
	short[] textureMapA2;

	/**
	 * Forwards to shadeOnTerrain: colorRemap is the height grid, and x, y and z are the X offset,
	 * the base height and the Z offset.
	 */
	public Model2 copyRecolored(int[][] colorRemap, int x, int y, int z, boolean loop, int shadowAlpha) {
		return shadeOnTerrain(this, colorRemap, x, y, z, loop, shadowAlpha);
	}

	public static void translate3(Model2 target, int dx, int dy, int dz) {
		if (target == null) {
			target.translate4(dx, dx, dx);
		} else {
			// Float addition keeps any fractions; caches are cleared afterwards.
			for (int i = 0; i < target.vertexCount; i++) {
				target.vertexX[i] += dx;
				target.vertexY[i] += dy;
				target.vertexZ[i] += dz;
			}
			target.refreshVertices();
		}
	}

	/**
	 * Reads the section order of decodeLegacy, but stores each face's texture in textureMapA,
	 * sized per face, and the corners of each type 0 triangle in textureMapC, textureMapA2 and
	 * textureMapB, in that order. faceTextures is not set.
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
		// textureCoordLength is the size of the texture id section.
		int textureCoordLength = mainBuffer.readUnsignedShort(713708717);
		int simpleTextureCount = 0;
		int complexTextureCount = 0;
		int cubeTextureCount = 0;
		if (numTextures > 0) {
			this.textureRenderTypes = new byte[numTextures];
			mainBuffer.offset = 0;

			for (int texture = 0; texture < numTextures; ++texture) {
				byte renderType = this.textureRenderTypes[texture] = mainBuffer.readByte(-752627825);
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

		// Vertex pass: flags, three delta streams and labels.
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
			int flags = mainBuffer.readUnsignedByte((byte) -38);
			int dx = 0;
			if ((flags & 1) != 0) {
				dx = ByteBuffer2.readSmartSignedStatic(xBuffer, -1846184069);
			}

			int dy = 0;
			if ((flags & 2) != 0) {
				dy = ByteBuffer2.readSmartSignedStatic(yBuffer, 984579768);
			}

			int dz = 0;
			if ((flags & 4) != 0) {
				dz = ByteBuffer2.readSmartSignedStatic(zBuffer, 748321508);
			}

			this.vertexX[vertex] = x + dx;
			this.vertexY[vertex] = y + dy;
			this.vertexZ[vertex] = z + dz;
			x = (int) this.vertexX[vertex];
			y = (int) this.vertexY[vertex];
			z = (int) this.vertexZ[vertex];
			if (vertexLabelsFlag == 1) {
				this.vertexLabels[vertex] = labelBuffer.readUnsignedByte((byte) -119);
			}
		}

		// Face pass: textureBuffer reads the textures stored plus one, and textureCoordBuffer
		// reads the ids stored plus one, the latter only for textured faces.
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
				this.textureMapA[face] = (short) (textureBuffer.readUnsignedShort(1864754940) - 1);
			}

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
			int stripType = xBuffer.readUnsignedByte((byte) -84);
			if (stripType == 1) {
				a = ByteBuffer2.readSmartSignedStatic(mainBuffer, 1355838087) + last;
				b = ByteBuffer2.readSmartSignedStatic(mainBuffer, 893452295) + a;
				c = ByteBuffer2.readSmartSignedStatic(mainBuffer, 494026585) + b;
				last = c;
				this.faceVertexA[face] = a;
				this.faceVertexB[face] = b;
				this.faceVertexC[face] = c;
			}

			if (stripType == 2) {
				b = c;
				c = ByteBuffer2.readSmartSignedStatic(mainBuffer, 1826288107) + last;
				last = c;
				this.faceVertexA[face] = a;
				this.faceVertexB[face] = b;
				this.faceVertexC[face] = c;
			}

			if (stripType == 3) {
				a = c;
				c = ByteBuffer2.readSmartSignedStatic(mainBuffer, -156070788) + last;
				last = c;
				this.faceVertexA[face] = a;
				this.faceVertexB[face] = b;
				this.faceVertexC[face] = c;
			}

			if (stripType == 4) {
				int swap = a;
				a = b;
				b = swap;
				c = ByteBuffer2.readSmartSignedStatic(mainBuffer, 197204846) + last;
				last = c;
				this.faceVertexA[face] = a;
				this.faceVertexB[face] = b;
				this.faceVertexC[face] = c;
			}
		}

		// Type 0 triangles read their three corners; the other cursors are aimed at the remaining
		// tables but are not read.
		mainBuffer.offset = simpleTexturesOffset * -290410379;
		xBuffer.offset = complexTexturesOffset * -290410379;
		yBuffer.offset = textureScaleOffset * -290410379;
		zBuffer.offset = textureRotationOffset * -290410379;
		labelBuffer.offset = textureDirectionOffset * -290410379;
		textureBuffer.offset = textureSpeedOffset * -290410379;

		for (int texture = 0; texture < numTextures; ++texture) {
			if ((this.textureRenderTypes[texture] & 255) == 0) {
				this.textureMapC[texture] = (short) mainBuffer.readUnsignedShort(678837136);
				this.textureMapA2[texture] = (short) mainBuffer.readUnsignedShort(485862313);
				this.textureMapB[texture] = (short) mainBuffer.readUnsignedShort(-174587637);
			}
		}

		// offset ends on the trailing block; a nonzero flag is followed by three 16-bit values and
		// a 32-bit value that are read and not kept.
		mainBuffer.offset = offset * -290410379;

		if (mainBuffer.readUnsignedByte((byte) -54) != 0) {
			new CharTests();
			mainBuffer.readUnsignedShort(-1478133245);
			mainBuffer.readUnsignedShort(1927630706);
			mainBuffer.readUnsignedShort(1983610944);
			mainBuffer.readInt(1358414633);
		}
	}

	/**
	 * Identical to decodeFormatA step for step; keep the two in step when editing either one.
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
				dx = ByteBuffer2.readSmartSignedStatic(xBuffer, -165326297);
			}

			int dy = 0;
			if ((flags & 2) != 0) {
				dy = ByteBuffer2.readSmartSignedStatic(yBuffer, 2014873127);
			}

			int dz = 0;
			if ((flags & 4) != 0) {
				dz = ByteBuffer2.readSmartSignedStatic(zBuffer, 1472066073);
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
			int stripType = xBuffer.readUnsignedByte((byte) -121);
			if (stripType == 1) {
				a = ByteBuffer2.readSmartSignedStatic(mainBuffer, -2001309029) + last;
				b = ByteBuffer2.readSmartSignedStatic(mainBuffer, -153600315) + a;
				c = ByteBuffer2.readSmartSignedStatic(mainBuffer, -470101682) + b;
				last = c;
				this.faceVertexA[face] = a;
				this.faceVertexB[face] = b;
				this.faceVertexC[face] = c;
			}

			if (stripType == 2) {
				b = c;
				c = ByteBuffer2.readSmartSignedStatic(mainBuffer, -1062979054) + last;
				last = c;
				this.faceVertexA[face] = a;
				this.faceVertexB[face] = b;
				this.faceVertexC[face] = c;
			}

			if (stripType == 3) {
				a = c;
				c = ByteBuffer2.readSmartSignedStatic(mainBuffer, 985626073) + last;
				last = c;
				this.faceVertexA[face] = a;
				this.faceVertexB[face] = b;
				this.faceVertexC[face] = c;
			}

			if (stripType == 4) {
				int swap = a;
				a = b;
				b = swap;
				c = ByteBuffer2.readSmartSignedStatic(mainBuffer, 1841541840) + last;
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
    /**
     * Per-face bytes that decode3 fills from the section flagged by transparencyFlag;
     * getFaceTransparencies returns this array.
     */
    byte[] faceTransparencies;

    // Decodes the model data; the header sits in the last 18 bytes
    void decode3(byte[] arr) {
        // hasRenderTypes and hasTextures record whether any face has bit 0 or a texture set;
        // unused arrays are nulled at the end.
        boolean hasRenderTypes = false;
        boolean hasTextures = false;
        ByteBuffer2 buffer1 = new ByteBuffer2(arr);
        ByteBuffer2 buffer2 = new ByteBuffer2(arr);
        ByteBuffer2 buffer3 = new ByteBuffer2(arr);
        ByteBuffer2 buffer4 = new ByteBuffer2(arr);
        ByteBuffer2 buffer5 = new ByteBuffer2(arr);
        buffer1.offset = (arr.length - 18) * -290410379;
        // Header order matches decode: counts, the texture count, the face-info, alpha,
        // transparency, face label and vertex label flags, then four lengths.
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
        int vertexFlagsOffset = 0;
        int position = vertexFlagsOffset + numVertices;
        int faceIndexTypesOffset = position;
        position += numFaces;
        int faceAlphaOffset = position;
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
        position += numFaces * 2;
        int texturesOffset = position;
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

        // Here bit 0 of the face-info byte goes into faceRenderTypes rather than faceTypes, and
        // the render type section fills faceTransparencies.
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

        // Delta-coded vertex pass, with labels read in step.
        for(int vertex = 0; vertex < numVertices; ++vertex) {
            int flags = buffer1.readUnsignedByte((byte) -103);
            int deltaX = 0;
            if ((flags & 1) != 0) {
                deltaX = ByteBuffer2.readSmartSignedStatic(buffer2, -856925847);
            }

            int deltaY = 0;
            if ((flags & 2) != 0) {
                deltaY = ByteBuffer2.readSmartSignedStatic(buffer3, -75658680);
            }

            int deltaZ = 0;
            if ((flags & 4) != 0) {
                deltaZ = ByteBuffer2.readSmartSignedStatic(buffer4, 1983300296);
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

        for(int face = 0; face < numFaces; ++face) {
            this.faceColors[face] = (short)buffer1.readUnsignedShort(1102636016);
            if (faceTypeFlag == 1) {
                // Bit 0 sets faceRenderTypes to 1. Bit 1 marks a texture with id type >> 2 and
                // moves the colour into faceTextures.
                int type = buffer2.readUnsignedByte((byte) -42);
                if ((type & 1) == 1) {
                    this.faceRenderTypes[face] = 1;
                    hasRenderTypes = true;
                } else {
                    this.faceRenderTypes[face] = 0;
                }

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

        buffer1.offset = faceIndicesOffset * -290410379;
        buffer2.offset = faceIndexTypesOffset * -290410379;
        int indexA = 0;
        int indexB = 0;
        int indexC = 0;
        int lastIndex = 0;

        // Strip-coded corners; unknown types leave 0, 0, 0.
        for(int face = 0; face < numFaces; ++face) {
            int type = buffer2.readUnsignedByte((byte) -95);
            if (type == 1) {
                indexA = ByteBuffer2.readSmartSignedStatic(buffer1, -1548369203) + lastIndex;
                indexB = ByteBuffer2.readSmartSignedStatic(buffer1, -915349643) + indexA;
                indexC = ByteBuffer2.readSmartSignedStatic(buffer1, -762452148) + indexB;
                lastIndex = indexC;
                this.faceVertexA[face] = indexA;
                this.faceVertexB[face] = indexB;
                this.faceVertexC[face] = indexC;
            }

            if (type == 2) {
                indexB = indexC;
                indexC = ByteBuffer2.readSmartSignedStatic(buffer1, 694148525) + lastIndex;
                lastIndex = indexC;
                this.faceVertexA[face] = indexA;
                this.faceVertexB[face] = indexB;
                this.faceVertexC[face] = indexC;
            }

            if (type == 3) {
                indexA = indexC;
                indexC = ByteBuffer2.readSmartSignedStatic(buffer1, -1187357736) + lastIndex;
                lastIndex = indexC;
                this.faceVertexA[face] = indexA;
                this.faceVertexB[face] = indexB;
                this.faceVertexC[face] = indexC;
            }

            if (type == 4) {
                int temp = indexA;
                indexA = indexB;
                indexB = temp;
                indexC = ByteBuffer2.readSmartSignedStatic(buffer1, -849373315) + lastIndex;
                lastIndex = indexC;
                this.faceVertexA[face] = indexA;
                this.faceVertexB[face] = indexB;
                this.faceVertexC[face] = indexC;
            }
        }

        buffer1.offset = texturesOffset * -290410379;

        for(int texture = 0; texture < numTextures; ++texture) {
            this.textureRenderTypes[texture] = 0;
            this.textureMapA[texture] = (short)buffer1.readUnsignedShort(982585147);
            this.textureMapB[texture] = (short)buffer1.readUnsignedShort(813763500);
            this.textureMapC[texture] = (short)buffer1.readUnsignedShort(-850852278);
        }

        // Clear ids that match the face's own corners, and drop the array when none remain.
        if (this.faceTextureIds != null) {
            boolean textureIdsUsed = false;

            for(int face = 0; face < numFaces; ++face) {
                int textureId = this.faceTextureIds[face] & 255;
                if (textureId != 255) {
                    if ((this.textureMapA[textureId] & '\uffff') == this.faceVertexA[face] && (this.textureMapB[textureId] & '\uffff') == this.faceVertexB[face] && (this.textureMapC[textureId] & '\uffff') == this.faceVertexC[face]) {
                        this.faceTextureIds[face] = -1;
                    } else {
                        textureIdsUsed = true;
                    }
                }
            }

            if (!textureIdsUsed) {
                this.faceTextureIds = null;
            }
        }

        if (!hasTextures) {
            this.faceTextures = null;
        }

        // When no face has bit 0 set, faceRenderTypes is dropped, and lighting then treats every
        // face's render byte as 0.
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
        // Compare whole-number positions; the first match wins.
        for (int i = 0; i < vertexCount; i++) {
            if (x == (int) vertexX[i] && y == (int) vertexY[i] && z == (int) vertexZ[i]) {
                vertexIdx = i;
                break;
            }
        }
        // Append the vertex with the label and skin row taken from other. This model needs spare
        // capacity and, when other has them, vertexLabels and skin arrays of its own.
        if (vertexIdx == -1) {
            this.vertexX[vertexCount] = x;
            this.vertexY[vertexCount] = y;
            this.vertexZ[vertexCount] = z;
            if (other.vertexLabels != null)
                this.vertexLabels[vertexCount] = other.vertexLabels[index];
            if (other.vertexSkinIds != null) {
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
     * Shallow copy that duplicates only faceRenderTypes. faceTypes, vertexSkinIds,
     * vertexSkinWeights and vertexNormalsOverride are not carried over and stay null, while
     * faceTransparencies is shared.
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
       // Returns the vertex normals, not groups; null until normals are computed, and again after
       // clearCache.
       return vertexNormals;
    }

    public Model2 duplicate(){
        // Same as copyModel(this).
        return copyModel(this);
    }

    /**
     * Bends the model onto a height grid of 128-unit tiles by offsetting each vertex's y by the
     * interpolated ground height under it minus model_height. Returns this unchanged when the
     * footprint leaves the grid or all four corner tiles equal model_height.
     */
    public Model2 applyTerrainShade(int[][] map, int pos_x, int model_height, int pos_z, boolean copy, int fade_radius_sq) {
        this.computeBounds();
        int min_x = this.minX + pos_x;
        int max_x = this.maxX + pos_x;
        int min_z = this.minZ + pos_z;
        int max_z = this.maxZ + pos_z;
        // min_x and min_z ≥ 0 keep tile indices non-negative, and the +128 in the upper tests
        // leaves room for the x+1 and z+1 tiles the interpolation reads. map[0] must exist.
        if(min_x >= 0 && (max_x + 128 >> 7) < map.length && min_z >= 0 && (max_z + 128 >> 7) < map[0].length) {
            int min_grid_x = min_x >> 7;
            int max_grid_x = max_x + 127 >> 7;
            int min_grid_z = min_z >> 7;
            int max_grid_z = max_z + 127 >> 7;
            // Only the footprint's four corner tiles are compared, so a footprint with equal
            // corners is returned as is, whatever lies between them.
            if(map[min_grid_x][min_grid_z] == model_height && map[max_grid_x][min_grid_z] == model_height && map[min_grid_x][max_grid_z] == model_height && map[max_grid_x][max_grid_z] == model_height) {
                return this;
            } else {
                Model2 copy1;
                // With copy set, the new model shares every array but gets its own vertexY, so
                // this model's heights stay intact; without it the model changes in place. Reads
                // always come from this, so in place each vertex reads its own y before writing
                // it.
                if(copy) {
                    copy1 = new Model2(this, true, true, true, true);
                    copy1.vertexY = new float[copy1.vertexCount];

                } else {
                    copy1 = this;
                }

                if(fade_radius_sq == 0) {
                    // Full fit with bilinear height at the vertex. Example: heights 0 and 128
                    // along x on both rows, fx 64, fz 0: each row gives (0·64 + 128·64) >> 7 = 64,
                    // and the blend is 64.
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
                        // Partial fit: fade_depth comes from -y relative to modelHeight. Vertices
                        // below fade_radius_sq get the ground offset scaled by (fade_radius_sq −
                        // fade_depth) / fade_radius_sq; for example, offset 40, radius 100 and
                        // depth 25 give 30. The rest keep their y.
                        int fade_depth = (-(int) (this.vertexY[actual_h]) << 16) / (modelHeight * 1493606971);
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

                // The new heights invalidate the result's normals and bounds.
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

    /**
     * Same result as applyTerrainShade; the full-fit interpolation is split into two row values
     * and a merge.
     */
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
                        // lower_z and higher_z interpolate along x on rows z and z+1, and merged
                        // blends them along z.
                        int lower_z = map[max1_x][max1_z] * (128 - min1_x) + map[max1_x + 1][max1_z] * min1_x >> 7;
                        int higher_z = map[max1_x][max1_z + 1] * (128 - min1_x) + map[max1_x + 1][max1_z + 1] * min1_x >> 7;
                        int merged = lower_z * (128 - min1_z) + higher_z * min1_z >> 7;
                        copy1.vertexY[actual_h] = (int) (vertexY[actual_h]) + merged - model_height;
                    }
                } else {
                    for(int actual_h = 0; actual_h < copy1.vertexCount; ++actual_h) {
                        int fade_depth = (-(int) (this.vertexY[actual_h]) << 16) / (modelHeight * 1493606971);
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

    /**
     * A third copy of applyTerrainShade with identical steps.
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
                        int fade_depth = (-(int) (this.vertexY[actual_h]) << 16) / (modelHeight * 1493606971);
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
     * Like addFace, but the fourth argument goes to faceRenderTypes and the fifth, named alpha, to
     * faceTextureIds; those arrays must exist and have room.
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
        // Same counting sort as the static buildIndexGroups; counts has 256 slots, enough for byte
        // labels.
        if (this.vertexLabels != null) {
            counts = new int[256];
            int maxLabel = 0;

            for(i = 0; i < this.vertexCount; ++i) {
                label = this.vertexLabels[i];
                ++counts[label];
                if (label > maxLabel) {
                    maxLabel = label;
                }
            }

            this.vertexGroups = new int[maxLabel + 1][];

            for(i = 0; i <= maxLabel; ++i) {
                this.vertexGroups[i] = new int[counts[i]];
                counts[i] = 0;
            }

            for(i = 0; i < this.vertexCount; ++i) {
                label = this.vertexLabels[i];
                this.vertexGroups[label][counts[label]++] = i;
            }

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

	/**
	 * Static twin of applyTerrainShade. minX and its companions are reused, first as footprint
	 * bounds and then as tile indices.
	 */
	public static Model2 shadeOnTerrain(Model2 model, int[][] heights, int xOffset, int baseHeight, int zOffset, boolean copy, int limit) {
      if(model == null) {
         return model.alignToTerrain(heights, xOffset, xOffset, xOffset, copy, xOffset);
      } else {
         model.computeBounds();
         int minX = xOffset + model.minX;
         int maxX = xOffset + model.maxX;
         int minZ = zOffset + model.minZ;
         int maxZ = zOffset + model.maxZ;
         // The non-negative minimum and the +128 bound keep every tile read, including x+1 and
         // z+1, inside heights.
         if(minX >= 0 && maxX + 128 >> 7 < heights.length && minZ >= 0 && maxZ + 128 >> 7 < heights[0].length) {
            minX >>= 7;
            maxX = maxX + 127 >> 7;
            minZ >>= 7;
            maxZ = maxZ + 127 >> 7;
            if(heights[minX][minZ] == baseHeight && heights[maxX][minZ] == baseHeight && heights[minX][maxZ] == baseHeight && heights[maxX][maxZ] == baseHeight) {
               return model;
            } else {
               Model2 shadedModel;
               // A copy gets its own vertexY, while reads still come from model, so the source
               // keeps its heights.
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
               int groundHeight;
               int newY;
               int h;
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
                     groundHeight = h3 * (128 - fz) + h4 * fz >> 7;
                     newY = (int)model.vertexY[i] + groundHeight - baseHeight;
                     shadedModel.vertexY[i] = newY;
                  }
               } else {
                  // Vertices with h below limit get the ground offset scaled by (limit − h) /
                  // limit; the others keep their y.
                  for(i = 0; i < shadedModel.vertexCount; ++i) {
                     h = (-((int)model.vertexY[i]) << 16) / (model.modelHeight * 1493606971);
                     if(h < limit) {
                        x = xOffset + (int)model.vertexX[i];
                        z = zOffset + (int)model.vertexZ[i];
                        fx = x & 127;
                        fz = z & 127;
                        h1 = x >> 7;
                        h2 = z >> 7;
                        h3 = heights[h1][h2] * (128 - fx) + heights[h1 + 1][h2] * fx >> 7;
                        h4 = heights[h1][h2 + 1] * (128 - fx) + heights[h1 + 1][h2 + 1] * fx >> 7;
                        groundHeight = h3 * (128 - fz) + h4 * fz >> 7;
                        newY = (int)model.vertexY[i] + (groundHeight - baseHeight) * (limit - h) / limit;
                        shadedModel.vertexY[i] = newY;
                     } else {
                        shadedModel.vertexY[i] = model.vertexY[i];
                     }
                  }
               }

               // Heights changed, so the shaded model's normals and bounds are cleared.
               shadedModel.clearCache();
               return shadedModel;
            }
         } else {
            return model;
         }
      }
   }

	/**
	 * Same steps as shadeOnTerrain after the null check; despite the name, nothing is scaled here.
	 */
	public static Model2 shadeOnTerrainScaled(Model2 model, int[][] heights, int xOffset, int baseHeight, int zOffset, boolean copy, int limit) {
      if(model == null) {
         return model.scale(xOffset, xOffset, xOffset);
      } else {
         model.computeBounds();
         int minX = xOffset + model.minX;
         int maxX = xOffset + model.maxX;
         int minZ = zOffset + model.minZ;
         int maxZ = zOffset + model.maxZ;
         if(minX >= 0 && maxX + 128 >> 7 < heights.length && minZ >= 0 && maxZ + 128 >> 7 < heights[0].length) {
            minX >>= 7;
            maxX = maxX + 127 >> 7;
            minZ >>= 7;
            maxZ = maxZ + 127 >> 7;
            if(heights[minX][minZ] == baseHeight && heights[maxX][minZ] == baseHeight && heights[minX][maxZ] == baseHeight && heights[maxX][maxZ] == baseHeight) {
               return model;
            } else {
               Model2 shadedModel;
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
                     int distFromBase = (-((int)model.vertexY[i]) << 16) / (model.modelHeight * 1493606971);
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
	 * Swaps one texture for another on every face that uses it; does nothing without faceTextures.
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

	/**
	 * Truncates each coordinate before adding, so 2.5 moved by 1 becomes 3.0; unlike translate3,
	 * fractions are lost.
	 */
	public void translate2(int x, int y, int z) {
      for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
         this.vertexX[vertex] = (float)((int) this.vertexX[vertex] + x);
         this.vertexY[vertex] = (float)((int) this.vertexY[vertex] + y);
         this.vertexZ[vertex] = (float)((int) this.vertexZ[vertex] + z);
      }

      this.clearCache();
   }

	/**
	 * Turns vertices a quarter about the y axis, the same as rotate90: x becomes z, and z becomes
	 * minus the truncated old x.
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
	 * Limits a light value to 2..126; the textured-face lighting stores these values directly
	 * instead of a colour.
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
	 * Half turn about the y axis with truncation: (2.7, y, -3.2) becomes (-2, y, 3).
	 */
	public void negate() {
      for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
         this.vertexX[vertex] = (float)(-((int) this.vertexX[vertex]));
         this.vertexZ[vertex] = (float)(-((int) this.vertexZ[vertex]));
      }

      this.clearCache();
   }

	public short[] getLabelGroupC() {
		// Returns textureMapC, the third corner of each texture triangle.
		return this.textureMapC;
	}

	/**
	 * Same as negate; it changes this model in place.
	 */
	public void negateCopy() {
      for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
         this.vertexX[vertex] = (float)(-((int) this.vertexX[vertex]));
         this.vertexZ[vertex] = (float)(-((int) this.vertexZ[vertex]));
      }

      this.clearCache();
   }

	/**
	 * Static twin of decode for an existing model: an 18-byte header, packed face-info bytes, no
	 * skins and no faceRenderTypes2 block. The header names differ from what they gate: hasSkins
	 * gates face info, hasLabels render types and hasFaceTypes face labels.
	 */
	public static void decode(Model2 model, byte[] data) {
      if(model == null) {
         model.getLabels();
      }

      int useFaceTypes = 0;
      int useFaceTextures = 0;

      ByteBuffer2 flagsBuffer = new ByteBuffer2(data);
      ByteBuffer2 xBuffer = new ByteBuffer2(data);
      ByteBuffer2 yBuffer = new ByteBuffer2(data);
      ByteBuffer2 zBuffer = new ByteBuffer2(data);
      ByteBuffer2 labelBuffer = new ByteBuffer2(data);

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
      // Section order: vertex flags, index types, alpha, face labels, face info, vertex labels,
      // render types, face indices, colours, texture triangles, then the x, y and z deltas.
      int position = 0;
      int vertexFlagsOffset = position;
      position += vertexCount;
      int faceIndexFlagsOffset = position;
      position += faceCount;
      int alphaOffset = position;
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
      // From here the local vertexCount is reused as a loop counter. The bound reads
      // model.vertexCount, which already holds the header value, and the next loop reuses the
      // local as a face index.
      for(vertexCount = 0; vertexCount < model.vertexCount; ++vertexCount) {
         index1 = flagsBuffer.readUnsignedByte((byte) -110);
         index2 = 0;
         if((index1 & 1) != 0) {
            index2 = ByteBuffer2.readSmartSignedStatic(xBuffer, 875808177);
         }

         index3 = 0;
         if((index1 & 2) != 0) {
            index3 = ByteBuffer2.readSmartSignedStatic(yBuffer, 763411110);
         }

         int x = 0;
         if((index1 & 4) != 0) {
            x = ByteBuffer2.readSmartSignedStatic(zBuffer, -247059469);
         }

         model.vertexX[vertexCount] = (float)(baseX + index2);
         model.vertexY[vertexCount] = (float)(baseY + index3);
         model.vertexZ[vertexCount] = (float)(baseZ + x);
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
            // Bit 0 gives type 1; bit 1 marks a texture with id index1 >> 2.
            index1 = xBuffer.readUnsignedByte((byte) -74);
            if((index1 & 1) == 1) {
               model.faceTypes[vertexCount] = 1;
               useFaceTypes = 1;
            } else {
               model.faceTypes[vertexCount] = 0;
            }

            if((index1 & 2) == 2) {
               model.faceTextureIds[vertexCount] = (byte)(index1 >> 2);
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

      // Strip-coded corners relative to value; unknown types leave 0, 0, 0.
      for(face = 0; face < faceCount; ++face) {
         int type = xBuffer.readUnsignedByte((byte) -86);
         if(type == 1) {
            index1 = ByteBuffer2.readSmartSignedStatic(flagsBuffer, 565831524) + value;
            index2 = ByteBuffer2.readSmartSignedStatic(flagsBuffer, 2039939669) + index1;
            index3 = ByteBuffer2.readSmartSignedStatic(flagsBuffer, 896838679) + index2;
            value = index3;
            model.faceVertexA[face] = index1;
            model.faceVertexB[face] = index2;
            model.faceVertexC[face] = index3;
         }

         if(type == 2) {
            index2 = index3;
            index3 = ByteBuffer2.readSmartSignedStatic(flagsBuffer, 34219949) + value;
            value = index3;
            model.faceVertexA[face] = index1;
            model.faceVertexB[face] = index2;
            model.faceVertexC[face] = index3;
         }

         if(type == 3) {
            index1 = index3;
            index3 = ByteBuffer2.readSmartSignedStatic(flagsBuffer, -926820970) + value;
            value = index3;
            model.faceVertexA[face] = index1;
            model.faceVertexB[face] = index2;
            model.faceVertexC[face] = index3;
         }

         if(type == 4) {
            int tmp = index1;
            index1 = index2;
            index2 = tmp;
            index3 = ByteBuffer2.readSmartSignedStatic(flagsBuffer, -1831209165) + value;
            value = index3;
            model.faceVertexA[face] = index1;
            model.faceVertexB[face] = index2;
            model.faceVertexC[face] = index3;
         }
      }

      flagsBuffer.offset = textureIndexOffset * -290410379;

      for(face = 0; face < model.textureCount; ++face) {
         model.textureRenderTypes[face] = 0;
         model.textureMapA[face] = (short)flagsBuffer.readUnsignedShort(1746873365);
         model.textureMapB[face] = (short)flagsBuffer.readUnsignedShort(-698196776);
         model.textureMapC[face] = (short)flagsBuffer.readUnsignedShort(182309794);
      }

      // Clear ids that match the face's own corners, and drop the array when none remain.
      if(model.faceTextureIds != null) {
         boolean keepTextureIds = false;

         for(index2 = 0; index2 < faceCount; ++index2) {
            index3 = model.faceTextureIds[index2] & 255;
            if(index3 != 255) {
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

      if(useFaceTextures == 0) {
         model.faceTextures = (short[])null;
      }

      if(useFaceTypes == 0) {
         model.faceTypes = (byte[])null;
      }
   }

	/**
	 * Same as copyModel without the null check: only faceTypes is duplicated and everything else
	 * is shared; skins and normal overrides are not carried over.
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
		// Returns textureRenderTypes, the per-texture type table.
		return this.textureRenderTypes;
	}

	public short[] getLabelGroupB() {
		// Returns textureMapB, the second corner of each texture triangle.
		return this.textureMapB;
	}

	/**
	 * x becomes minus the truncated old z, and z becomes the old x: (3, 0, 5) becomes (-5, 0, 3).
	 */
	public void rotateYaw90() {
      for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
         int z = (int)this.vertexZ[vertex];
         this.vertexZ[vertex] = this.vertexX[vertex];
         this.vertexX[vertex] = (float)(-z);
      }

      this.clearCache();
   }

	/**
	 * Identical to rotateYaw90, applied in place.
	 */
	public void rotateYaw90Copy() {
      for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
         int z = (int)this.vertexZ[vertex];
         this.vertexZ[vertex] = this.vertexX[vertex];
         this.vertexX[vertex] = (float)(-z);
      }

      this.clearCache();
   }

   /**
    * Instance form of rotateY(Model2, int): table lookups, >> 16, a temporary for the new x, then
    * a cache clear.
    */
   public void rotateY(int angle) {
      int sin = Model2.sinTable[angle];
      int cos = Model2.cosTable[angle];

      for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
         int x = (int)this.vertexZ[vertex] * sin + (int)this.vertexX[vertex] * cos >> 16;
         this.vertexZ[vertex] = (float)((int)this.vertexZ[vertex] * cos - (int)this.vertexX[vertex] * sin >> 16);
         this.vertexX[vertex] = (float)x;
      }

      this.clearCache();
   }

	public VertexNormal[] getLabelBones() {
		// Returns the override normals made by normal sharing, or null.
		return this.vertexNormalsOverride;
	}

	/**
	 * Integer scaling in 128ths that truncates toward zero: x = -3 with scalarX 64 gives -192 /
	 * 128 = -1.
	 */
	public void scaleVertices(int scalarX, int scalarY, int scalarZ) {
      for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
         this.vertexX[vertex] = (float)((int) this.vertexX[vertex] * scalarX / 128);
         this.vertexY[vertex] = (float)((int) this.vertexY[vertex] * scalarY / 128);
         this.vertexZ[vertex] = (float)((int) this.vertexZ[vertex] * scalarZ / 128);
      }

      this.clearCache();
   }

	/**
	 * Same as translate2, in place.
	 */
	public void translateCopy(int x, int y, int z) {
      for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
         this.vertexX[vertex] = (float)((int) this.vertexX[vertex] + x);
         this.vertexY[vertex] = (float)((int) this.vertexY[vertex] + y);
         this.vertexZ[vertex] = (float)((int) this.vertexZ[vertex] + z);
      }

      this.clearCache();
   }

	/**
	 * Replaces every exact match of oldColor in faceColors.
	 */
	public void replaceFaceColors(short oldColor, short newColor) {
      for(int face = 0; face < this.faceCount; ++face) {
         if(this.faceColors[face] == oldColor) {
            this.faceColors[face] = newColor;
         }
      }
   }

	void computeBounds3() {
      if(!this.boundsComputed) {
         this.modelHeight = 0;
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

            if(-y > this.modelHeight * -1671173493) {
               this.modelHeight = -y * 1036443251;
            }

            if(y > this.maxY) {
               this.maxY = y;
            }
         }

         this.boundsComputed = true;
      }
   }

	/**
	 * Same as replaceTextureIds.
	 */
	public void replaceTextureIdsAlt(short oldId, short newId) {
      if(this.faceTextures != null) {
         for(int face = 0; face < this.faceCount; ++face) {
            if(this.faceTextures[face] == oldId) {
               this.faceTextures[face] = newId;
            }
         }
      }

   }
   public int[] faceSkins;
   /**
    * Per-face labels filled by readModelData. The grouping methods read faceLabels2 instead, so
    * these labels are not grouped.
    */
   int[] faceLabels;
   /**
    * Per-face priorities filled by readModelData when its priority byte is 255; computeLighting
    * hands this array to the result.
    */
   byte[] facePriorities;

   /**
    * Lights a model into a new ModelData2. Untextured faces get shaded colours, textured faces get
    * plain light values, and per-face markers in faceColors3 tell the renderer how many corner
    * values are valid.
    */
   public static ModelData2 computeLighting(Model2 model, int ambient, int contrast, int lightX, int lightY, int lightZ) {
      if(model == null) {
         return model.light(ambient, ambient, ambient, ambient, ambient);
      }
      client.logger.trace("Lighting model {}", model);
      // Grouping nulls vertexLabels and faceLabels2, so the model loses them after lighting.
      buildIndexGroups(model);
      // Normals are built only when missing, and overrides from normal sharing stay until the
      // clearCache below.
      computeVertexNormals(model);
      // Light strength: with the defaults from light(), sqrt(50² + 10² + 50²) = 71 and 768 × 71 >>
      // 8 = 213.
      int lightMagnitude = contrast * (int)Math.sqrt(lightX * lightX + lightY * lightY + lightZ * lightZ) >> 8;
      ModelData2 rendered = new ModelData2();
      rendered.faceColors1 = new int[model.faceCount];
      rendered.faceColors2 = new int[model.faceCount];
      rendered.faceColors3 = new int[model.faceCount];
      // Compacts the texture triangles: only type 0 triangles used by some face are kept,
      // renumbered in order.
      if(model.textureCount > 0 && model.faceTextureIds != null) {
         // maps each texture triangle to its index among the used, plain-mapped ones
         int[] textureIndexMap = new int[model.textureCount];

         // First count how many faces use each triangle.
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

         // Then map kept triangles to 0, 1, 2 and so on, and the others to -1. Example: three
         // triangles, faces using 0 and 2, types [0, 1, 0] give the map [0, -1, 1].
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

         rendered.textureCoords = new byte[model.faceCount];

         // Each face gets its triangle's new index, or -1; a face that points at a dropped
         // triangle also ends at -1.
         for (int face = 0; face < model.faceCount; ++face) {
            if(model.faceTextureIds[face] != -1) {
               rendered.textureCoords[face] = (byte)textureIndexMap[model.faceTextureIds[face] & 255];
            } else {
               rendered.textureCoords[face] = -1;
            }
         }
      }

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

         // A render byte of -2 forces type 3 and -1 forces type 2, whatever faceTypes says.
         if(faceRenderType == -2) {
            faceType = 3;
         }

         if(faceRenderType == -1) {
            faceType = 2;
         }

         // Untextured faces get colours; textured faces, further down, get plain light values.
         if(texture == -1) {
            if(faceType == 0) {
               int color = model.faceColors[face] & '\uffff';
               VertexNormal normal;
               // Each corner uses the shared override normal when one exists, and its own sum
               // otherwise.
               if(model.vertexNormalsOverride != null && model.vertexNormalsOverride[model.faceVertexA[face]] != null) {
                  normal = model.vertexNormalsOverride[model.faceVertexA[face]];
               } else {
                  normal = model.vertexNormals[model.faceVertexA[face]];
               }

               // Light = ambient + dot(light, normal) / (lightMagnitude × normal magnitude), then
               // applied to the colour's low 7 bits. A lightMagnitude of 0, from contrast 0 or a
               // zero light vector, makes this division throw ArithmeticException.
               int light = ambient + (lightX * (normal.x * 1325188909) + lightY * (normal.y * -1711867357)
                       + lightZ * (normal.z * 1576361895)) / (lightMagnitude * (normal.magnitude * 2029642655));
               rendered.faceColors1[face] = adjustBrightness(color, light);
               if(model.vertexNormalsOverride != null && model.vertexNormalsOverride[model.faceVertexB[face]] != null) {
                  normal = model.vertexNormalsOverride[model.faceVertexB[face]];
               } else {
                  normal = model.vertexNormals[model.faceVertexB[face]];
               }

               light = ambient + (lightX * (normal.x * 1325188909) + lightY * (normal.y * -1711867357)
                       + lightZ * (normal.z * 1576361895)) / (lightMagnitude * (normal.magnitude * 2029642655));
               rendered.faceColors2[face] = adjustBrightness(color, light);
               if(model.vertexNormalsOverride != null && model.vertexNormalsOverride[model.faceVertexC[face]] != null) {
                  normal = model.vertexNormalsOverride[model.faceVertexC[face]];
               } else {
                  normal = model.vertexNormals[model.faceVertexC[face]];
               }

               light = ambient + (lightX * (normal.x * 1325188909) + lightY * (normal.y * -1711867357)
                       + lightZ * (normal.z * 1576361895)) / (lightMagnitude * (normal.magnitude * 2029642655));
               rendered.faceColors3[face] = adjustBrightness(color, light);
            } else if(faceType == 1) {
               SceneObjectBuilder faceNormal = model.faceNormals[face];
               int light = ambient + (lightX * (faceNormal.sizeX * 542673887) + lightY * (faceNormal.sizeZ * 694810815) + lightZ * (faceNormal.sizeY * 1991757615))
                       / (lightMagnitude + lightMagnitude / 2);
               rendered.faceColors1[face] = adjustBrightness(model.faceColors[face] & '\uffff', light);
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
            SceneObjectBuilder faceNormal = model.faceNormals[face];
            int light = ambient + (lightX * (faceNormal.sizeX * 542673887) + lightY * (faceNormal.sizeZ * 694810815) + lightZ * (faceNormal.sizeY * 1991757615))
                    / (lightMagnitude + lightMagnitude / 2);
            rendered.faceColors1[face] = clampLight(light);
            rendered.faceColors3[face] = -1;
         } else {
            rendered.faceColors3[face] = -2;
         }
      }

      // Normals are dropped once used, so the next lighting pass recomputes them; vertex positions
      // are kept.
      model.clearCache();
      // The result shares the vertex and face arrays, so later transforms on this model also move
      // the lit data.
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
         // With bit value 4 set in client.renderFlags, copyVertexNormals runs, and faceTexMapIds,
         // faceLabels3 and faceSkins are passed on to the result.
         if((client.renderFlags & 4) == 4) {
            model.copyVertexNormals();
            rendered.faceTexMapIds = model.faceTexMapIds;
            rendered.faceLabels3 = model.faceLabels3;
            rendered.faceSkins = model.faceSkins;
         }

         // Bounds for the result are computed last, from the shared vertex arrays.
         rendered.calculateBoundsCylinder();
         return rendered;
      }
   }

   /**
    * x becomes minus the old z and z becomes the old x, in float: the same quarter turn as
    * rotateQuarterCw, without truncation.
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
    * Same as findOrAddVertex(Model2, int) with base as the target: returns the index of ext's
    * vertex in base, appending it with its label and skin row on a miss.
    */
   public static int addVertex(Model2 base, Model2 ext, int vertexId) {
      if(base == null) {
         return base.findOrAddVertex(base, vertexId);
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
    * Same as invertFaces.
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

      this.clearCache();
   }

   @Override
   public Model2 recolor(short oldColor, short newColor) {
      this.replaceFaceColor(oldColor, newColor);
      return this;
   }

   /**
    * Identical to clearCache.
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

   /**
    * Static reader for the 18-byte-header layout of decode, except that the alpha byte fills
    * facePriorities, the render type section fills faceRenderTypes, and face labels go to
    * faceLabels instead of faceLabels2.
    */
   public static void readModelData(Model2 model, byte[] modelData) {
      if(model == null) {
         model.getFaceIndices2();
      }

      int faceTypesUsed = 0;
      int texturesUsed = 0;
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
      // Sections: vertex flags, index types, priorities, face labels, face info, vertex labels,
      // render types, face indices, colours, texture triangles, then the x, y and z deltas.
      int position = 0;
      int vertexFlagsOffset = position;
      position += vertices;
      int faceIndexTypesOffset = position;
      position += totalFaces;
      int prioritiesOffset = position;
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

      // A priority byte of 255 means one priority per face; any other value becomes defaultAlpha.
      if(priority == 255) {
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
      buffer2.offset = vertexXOffset * -290410379;
      buffer3.offset = vertexYOffset * -290410379;
      buffer4.offset = vertexZOffset * -290410379;
      buffer5.offset = vertexLabelsOffset * -290410379;
      int lastX = 0;
      int lastY = 0;
      int lastZ = 0;

      // Delta-coded vertex pass, with labels read in step.
      for (int vertex = 0; vertex < vertices; ++vertex) {
         int flags = buffer1.readUnsignedByte((byte)-124);
         int dx = 0;
         if((flags & 1) != 0) {
            dx = ByteBuffer2.readSmartSignedStatic(buffer2, -3004609);
         }

         int dy = 0;
         if((flags & 2) != 0) {
            dy = ByteBuffer2.readSmartSignedStatic(buffer3, -1552163111);
         }

         int dz = 0;
         if((flags & 4) != 0) {
            dz = ByteBuffer2.readSmartSignedStatic(buffer4, 1151845783);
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

      buffer1.offset = faceColorsOffset * -290410379;
      buffer2.offset = faceTypesOffset * -290410379;
      buffer3.offset = prioritiesOffset * -290410379;
      buffer4.offset = alphasOffset * -290410379;
      buffer5.offset = faceLabelsOffset * -290410379;

      for (int face = 0; face < totalFaces; ++face) {
         model.faceColors[face] = (short)buffer1.readUnsignedShort(24326670);
         if(hasFaceTypes == 1) {
            // Bit 0 gives type 1; bit 1 marks a texture with id flags >> 2 and moves the colour
            // into faceTextures.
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

      // Strip-coded corners; unknown types leave 0, 0, 0.
      for (int face = 0; face < totalFaces; ++face) {
         int type = buffer2.readUnsignedByte((byte)-100);
         if(type == 1) {
            a = ByteBuffer2.readSmartSignedStatic(buffer1, 974682784) + last;
            b = ByteBuffer2.readSmartSignedStatic(buffer1, -1475177519) + a;
            c = ByteBuffer2.readSmartSignedStatic(buffer1, -1983781708) + b;
            last = c;
            model.faceVertexA[face] = a;
            model.faceVertexB[face] = b;
            model.faceVertexC[face] = c;
         }

         if(type == 2) {
            b = c;
            c = ByteBuffer2.readSmartSignedStatic(buffer1, 1081697348) + last;
            last = c;
            model.faceVertexA[face] = a;
            model.faceVertexB[face] = b;
            model.faceVertexC[face] = c;
         }

         if(type == 3) {
            a = c;
            c = ByteBuffer2.readSmartSignedStatic(buffer1, -313403128) + last;
            last = c;
            model.faceVertexA[face] = a;
            model.faceVertexB[face] = b;
            model.faceVertexC[face] = c;
         }

         if(type == 4) {
            int swap = a;
            a = b;
            b = swap;
            c = ByteBuffer2.readSmartSignedStatic(buffer1, 887606338) + last;
            last = c;
            model.faceVertexA[face] = a;
            model.faceVertexB[face] = b;
            model.faceVertexC[face] = c;
         }
      }

      buffer1.offset = textureTrianglesOffset * -290410379;

      for (int texture = 0; texture < textureCountInput; ++texture) {
         model.textureRenderTypes[texture] = 0;
         model.textureMapA[texture] = (short)buffer1.readUnsignedShort(373217888);
         model.textureMapB[texture] = (short)buffer1.readUnsignedShort(1710776281);
         model.textureMapC[texture] = (short)buffer1.readUnsignedShort(1926124768);
      }

      // Clear ids that match the face's own corners, and drop the array when none remain.
      if(model.faceTextureIds != null) {
         int textured = 0;

         for (int face = 0; face < totalFaces; ++face) {
            int texture = model.faceTextureIds[face] & 255;
            if(texture != 255) {
               if((model.textureMapA[texture] & 65535) == model.faceVertexA[face] && (model.textureMapB[texture] & 65535) == model.faceVertexB[face]
                       && (model.textureMapC[texture] & 65535) == model.faceVertexC[face]) {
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

      if(texturesUsed == 0) {
         model.faceTextures = null;
      }

      if(faceTypesUsed == 0) {
         model.faceTypes = null;
      }
   }
	/**
	 * Largest y, found by computeBounds2 and computeBoundsLegacy.
	 */
	int bottomY;

	/**
	 * Merges the first k entries of models, skipping nulls, into one model. Faces are appended in
	 * order, their corners are deduplicated by position, and texture ids are shifted to the merged
	 * triangle list.
	 */
	public Model2(Model2[] models, int k)
	{
		boundsComputed = false;
		boolean hasRenderTypes = false;
		boolean hasFaceAlpha = false;
		boolean hasFaceRenderTypes = false;
		boolean hasFaceLabels2 = false;
		boolean hasFaceTextures = false;
		boolean hasFaceTextureIds = false;
		boolean vertexSkins = false;
		boolean hasFaceRenderTypes2 = false;

		vertexCount = 0;
		faceCount = 0;
		textureCount = 0;
		// -1 means no default alpha has been chosen yet; the first model without faceAlpha sets
		// it.
		defaultAlpha = -1;
		for (int i = 0; i < k; i++)
		{
			Model2 model = models[i];
			if (model != null)
			{
				vertexCount += model.vertexCount;
				faceCount += model.faceCount;
				textureCount += model.textureCount;
				// Per-face alpha is needed when any model has it or two models' defaults differ.
				// Example: defaults 0 and 0 keep a single default, while 0 and 3 make faceAlpha
				// filled with 0s and then 3s.
				if (model.faceAlpha != null)
				{
					hasFaceAlpha = true;
				} else
				{
					if (defaultAlpha == -1)
					{
						defaultAlpha = model.defaultAlpha;
					}
					if (defaultAlpha != model.defaultAlpha)
					{
						hasFaceAlpha = true;
					}
				}
				// An optional array is made when at least one model has it; faces from models
				// without it keep 0, or -1 for textures and texture ids.
				hasRenderTypes |= model.faceTypes != null;
				hasFaceRenderTypes |= model.faceRenderTypes != null;
				hasFaceLabels2 |= model.faceLabels2 != null;
				hasFaceTextures |= model.faceTextures != null;
				hasFaceTextureIds |= model.faceTextureIds != null;
				vertexSkins |= model.vertexSkinIds != null;
				hasFaceRenderTypes2 |= model.faceRenderTypes2 != null;
			}
		}

		// Arrays are sized to the summed counts, but vertices are deduplicated below, so
		// vertexCount can end smaller than the arrays.
		vertexX = new float[vertexCount];
		vertexY = new float[vertexCount];
		vertexZ = new float[vertexCount];
		// vertexLabels is always made, so addVertex can copy labels from any model that has them.
		vertexLabels = new int[vertexCount];
		faceVertexA = new int[faceCount];
		faceVertexB = new int[faceCount];
		faceVertexC = new int[faceCount];
		if (hasRenderTypes)
		{
			faceTypes = new byte[faceCount];
		}
		if (hasFaceAlpha)
		{
			faceAlpha = new byte[faceCount];
		}
		if (hasFaceRenderTypes)
		{
			faceRenderTypes = new byte[faceCount];
		}
		if (hasFaceLabels2)
		{
			faceLabels2 = new int[faceCount];
		}
		if (hasFaceTextures)
		{
			faceTextures = new short[faceCount];
		}
		if (hasFaceTextureIds)
		{
			faceTextureIds = new byte[faceCount];
		}
		if (vertexSkins)
		{
			vertexSkinIds = new int[vertexCount][];
			vertexSkinWeights = new int[vertexCount][];
		}
		if (hasFaceRenderTypes2)
		{
			faceRenderTypes2 = new byte[faceCount];
		}
		faceColors = new short[faceCount];
		if (textureCount > 0)
		{
			textureRenderTypes = new byte[textureCount];
			textureMapA = new short[textureCount];
			textureMapB = new short[textureCount];
			textureMapC = new short[textureCount];
		}
		// Counts restart at 0 and grow as faces, vertices and texture triangles are appended.
		vertexCount = 0;
		faceCount = 0;
		textureCount = 0;

		for (int i = 0; i < k; i++)
		{
			Model2 model2 = models[i];
			if (model2 != null)
			{
				for (int j = 0; j < model2.faceCount; ++j)
				{
					if (hasRenderTypes && model2.faceTypes != null)
					{
						faceTypes[faceCount] = model2.faceTypes[j];
					}

					if (hasFaceAlpha)
					{
						if (model2.faceAlpha != null)
						{
							faceAlpha[faceCount] = model2.faceAlpha[j];
						} else
						{
							faceAlpha[faceCount] = model2.defaultAlpha;
						}
					}

					if (hasFaceRenderTypes && model2.faceRenderTypes != null)
					{
						faceRenderTypes[faceCount] = model2.faceRenderTypes[j];
					}

					if (hasFaceLabels2 && model2.faceLabels2 != null)
					{
						faceLabels2[faceCount] = model2.faceLabels2[j];
					}

					if (hasFaceTextures)
					{
						if (model2.faceTextures != null)
						{
							faceTextures[faceCount] = model2.faceTextures[j];
						} else
						{
							faceTextures[faceCount] = -1;
						}
					}

					if (hasFaceTextureIds)
					{
						if (model2.faceTextureIds != null && model2.faceTextureIds[j] != -1)
						{
							// Texture ids shift by the number of triangles already appended: if
							// earlier models brought 2 triangles, id 1 becomes 3. The byte cast
							// keeps 8 bits and readers use & 255, so ids up to 254 stay distinct
							// from the -1 marker.
							faceTextureIds[faceCount] = (byte) (model2.faceTextureIds[j] + textureCount);
						} else
						{
							faceTextureIds[faceCount] = -1;
						}
					}

					if (hasFaceRenderTypes2 && model2.faceRenderTypes2 != null)
					{
						faceRenderTypes2[faceCount] = model2.faceRenderTypes2[j];
					}

					faceColors[faceCount] = model2.faceColors[j];
					// Each corner is looked up by position in the merged model, so equal points
					// from different models become one vertex.
					faceVertexA[faceCount] = addVertex(this, model2, model2.faceVertexA[j]);
					faceVertexB[faceCount] = addVertex(this, model2, model2.faceVertexB[j]);
					faceVertexC[faceCount] = addVertex(this, model2, model2.faceVertexC[j]);
					++faceCount;
				}

				for (int texture = 0; texture < model2.textureCount; ++texture)
				{
					textureRenderTypes[textureCount] = model2.textureRenderTypes[texture];
					// Type 0 triangles get their corners remapped into the merged vertex list the
					// same way; other types keep 0.
					if (textureRenderTypes[textureCount] == 0)
					{
						textureMapA[textureCount] = (short) addVertex(this, model2, model2.textureMapA[texture]);
						textureMapB[textureCount] = (short) addVertex(this, model2, model2.textureMapB[texture]);
						textureMapC[textureCount] = (short) addVertex(this, model2, model2.textureMapC[texture]);
					}
					++textureCount;
				}
			}
		}

	}

	@Override
	public short[] getFaceColors()
	{
		return faceColors;
	}

	/**
	 * Like computeBounds, except that the largest z goes into maxY and the largest y into bottomY.
	 */
	void computeBounds2()
	{
		if (boundsComputed)
		{
			return;
		}
		modelHeight = 0;
		bottomY = 0;
		minX = 999999;
		maxX = -999999;
		maxY = -99999;
		minZ = 99999;

		for (int i = 0; i < vertexCount; ++i)
		{
			int x = (int) vertexX[i];
			int y = (int) vertexY[i];
			int z = (int) vertexZ[i];
			if (x < minX)
			{
				minX = x;
			}
			if (x > maxX)
			{
				maxX = x;
			}
			if (z < minZ)
			{
				minZ = z;
			}
			if (z > maxY)
			{
				maxY = z;
			}
			if (-y > modelHeight * -1300272153)
			{
				modelHeight = -y * 1353311987;
			}
			if (y > bottomY)
			{
				bottomY = y;
			}
		}
		boundsComputed = true;
	}

	@Override
	public Model2 rotateY90Ccw()
	{
		this.rotateQuarterCcw();
		return this;
	}

	/**
	 * Gives the same normals as computeVertexNormals. It is skipped when vertexNormals is set;
	 * otherwise the per-vertex sums for type 0 faces and the face normals for type 1 faces are
	 * rebuilt from scratch.
	 */
	public static void calculateNormals(Model2 model2)
	{
		if (model2 == null)
		{
			model2.computeVertexNormals();
		}

		if (model2.vertexNormals != null)
		{
			return;
		}

		model2.vertexNormals = new VertexNormal[model2.vertexCount];

		for (int i = 0; i < model2.vertexCount; ++i)
		{
			model2.vertexNormals[i] = new VertexNormal();
		}

		for (int i = 0; i < model2.faceCount; ++i)
		{
			int va = model2.faceVertexA[i];
			int vb = model2.faceVertexB[i];
			int vc = model2.faceVertexC[i];
			// Edge vectors B-A and C-A, in whole numbers.
			int dax = (int) model2.vertexX[vb] - (int) model2.vertexX[va];
			int day = (int) model2.vertexY[vb] - (int) model2.vertexY[va];
			int daz = (int) model2.vertexZ[vb] - (int) model2.vertexZ[va];
			int dbx = (int) model2.vertexX[vc] - (int) model2.vertexX[va];
			int dby = (int) model2.vertexY[vc] - (int) model2.vertexY[va];
			int dbz = (int) model2.vertexZ[vc] - (int) model2.vertexZ[va];
			int nx = day * dbz - dby * daz;
			int ny = daz * dbx - dbz * dax;

			// halve the cross product until every component fits in [-8192, 8192]
			int nz;
			for (nz = dax * dby - dbx * day; nx > 8192 || ny > 8192 || nz > 8192 || nx < -8192 || ny < -8192 || nz < -8192; nz >>= 1)
			{
				nx >>= 1;
				ny >>= 1;
			}

			// Example: edges (3, 0, 0) and (0, 4, 0) give the normal (0, 0, 12), of length 12,
			// scaled to (0, 0, 256).
			int d = (int) Math.sqrt(nx * nx + ny * ny + nz * nz);
			// Zero-area faces give d = 0; using 1 avoids a division by zero.
			if (d <= 0)
			{
				d = 1;
			}

			nx = nx * 256 / d;
			ny = ny * 256 / d;
			nz = nz * 256 / d;
			byte faceType;
			if (model2.faceTypes == null)
			{
				faceType = 0;
			} else
			{
				faceType = model2.faceTypes[i];
			}

			// Type 0 faces add to the sums of all three corners, type 1 faces get a face normal,
			// and other types add nothing.
			if (faceType == 0)
			{
				VertexNormal normal1 = model2.vertexNormals[va];
				normal1.x += nx * 329654437;
				normal1.y += ny * 795248011;
				normal1.z += nz * 1672828951;
				normal1.magnitude -= 1372686241;
				VertexNormal normal2 = model2.vertexNormals[vb];
				normal2.x += nx * 329654437;
				normal2.y += ny * 795248011;
				normal2.z += nz * 1672828951;
				normal2.magnitude -= 1372686241;
				VertexNormal normal3 = model2.vertexNormals[vc];
				normal3.x += nx * 329654437;
				normal3.y += ny * 795248011;
				normal3.z += nz * 1672828951;
				normal3.magnitude -= 1372686241;
			} else if (faceType == 1)
			{
				// The face normal array is made when the first type 1 face appears, so it stays
				// null when there are no such faces.
				if (model2.faceNormals == null)
				{
					model2.faceNormals = new SceneObjectBuilder[model2.faceCount];
				}

				SceneObjectBuilder faceNormal = model2.faceNormals[i] = new SceneObjectBuilder();
				faceNormal.sizeX = nx * -761597921;
				faceNormal.sizeZ = ny * 1668642623;
				faceNormal.sizeY = nz * 332519375;
			}
		}

	}

	@Override
	public Model2 cloneTransparencies()
	{
		return cloneTransparencies(false);
	}

	/**
	 * Same as computeBounds2: the largest z goes into maxY and the largest y into bottomY.
	 */
	void computeBoundsLegacy()
	{
		if (boundsComputed)
		{
			return;
		}
		modelHeight = 0;
		bottomY = 0;
		minX = 999999;
		maxX = -999999;
		maxY = -99999;
		minZ = 99999;

		for (int i = 0; i < vertexCount; ++i)
		{
			int x = (int) vertexX[i];
			int y = (int) vertexY[i];
			int z = (int) vertexZ[i];
			if (x < minX)
			{
				minX = x;
			}
			if (x > maxX)
			{
				maxX = x;
			}
			if (z < minZ)
			{
				minZ = z;
			}
			if (z > maxY)
			{
				maxY = z;
			}
			if (-y > modelHeight * 1493606971)
			{
				modelHeight = -y * 1353311987;
			}
			if (y > bottomY)
			{
				bottomY = y;
			}
		}
		boundsComputed = true;
	}

	/**
	 * Replaces every exact match of from in faceColors.
	 */
	public void replaceFaceColor2(short from, short to)
	{
		for (int i = 0; i < faceCount; ++i)
		{
			if (faceColors[i] == from)
			{
				faceColors[i] = to;
			}
		}

	}

	/**
	 * Lights this model like computeLighting, but without label grouping, result bounds or the
	 * render-flag extras, and it hands faceAlpha on as facePriorities.
	 */
	public final ModelData2 computeRenderData(int base, int strength, int i, int j, int k)
	{
		calculateNormals(this);
		// d is the light strength: strength × |(i, j, k)| >> 8.
		int d = strength * (int) Math.sqrt(i * i + j * j + k * k) >> 8;
		ModelData2 renderData = new ModelData2();
		renderData.faceColors1 = new int[faceCount];
		renderData.faceColors2 = new int[faceCount];
		renderData.faceColors3 = new int[faceCount];
		if (textureCount > 0 && faceTextureIds != null)
		{
			// Compacts the used type 0 texture triangles and renumbers them, with -1 for the rest.
			int[] tex = new int[textureCount];

			int index;
			for (index = 0; index < faceCount; ++index)
			{
				if (faceTextureIds[index] != -1)
				{
					++tex[faceTextureIds[index] & 255];
				}
			}

			renderData.textureTriangleCount = 0;

			for (index = 0; index < textureCount; ++index)
			{
				if (tex[index] > 0 && textureRenderTypes[index] == 0)
				{
					++renderData.textureTriangleCount;
				}
			}

			renderData.texTriangleX = new int[renderData.textureTriangleCount];
			renderData.texTriangleY = new int[renderData.textureTriangleCount];
			renderData.texTriangleZ = new int[renderData.textureTriangleCount];
			index = 0;

			// remap used texture indexes to a compact range, -1 for unused ones
			for (int texture = 0; texture < textureCount; ++texture)
			{
				if (tex[texture] > 0 && textureRenderTypes[texture] == 0)
				{
					renderData.texTriangleX[index] = textureMapA[texture] & '\uffff';
					renderData.texTriangleY[index] = textureMapB[texture] & '\uffff';
					renderData.texTriangleZ[index] = textureMapC[texture] & '\uffff';
					tex[texture] = index++;
				} else
				{
					tex[texture] = -1;
				}
			}

			renderData.textureCoords = new byte[faceCount];

			for (int face = 0; face < faceCount; ++face)
			{
				if (faceTextureIds[face] != -1)
				{
					renderData.textureCoords[face] = (byte) tex[faceTextureIds[face] & 255];
				} else
				{
					renderData.textureCoords[face] = -1;
				}
			}
		}

		for (int face = 0; face < faceCount; ++face)
		{
			byte faceType;
			if (faceTypes == null)
			{
				faceType = 0;
			} else
			{
				faceType = faceTypes[face];
			}
			byte faceAlpha;
			if (faceRenderTypes == null)
			{
				faceAlpha = 0;
			} else
			{
				faceAlpha = faceRenderTypes[face];
			}

			short tex;
			if (faceTextures == null)
			{
				tex = -1;
			} else
			{
				tex = faceTextures[face];
			}

			// A render byte of -2 forces type 3 and -1 forces type 2.
			if (faceAlpha == -2)
			{
				faceType = 3;
			}
			if (faceAlpha == -1)
			{
				faceType = 2;
			}

			if (tex == -1)
			{
				if (faceType == 0)
				{
					int color = faceColors[face] & '\uffff';
					VertexNormal normal2;
					if (vertexNormalsOverride != null && vertexNormalsOverride[faceVertexA[face]] != null)
					{
						normal2 = vertexNormalsOverride[faceVertexA[face]];
					} else
					{
						normal2 = vertexNormals[faceVertexA[face]];
					}

					// Per-corner light from the override or the own normal, applied to the
					// colour's low 7 bits.
					int lightness = base + (i * (normal2.x * 1325188909) + j * (normal2.y * -1711867357) + k * (normal2.z * 1576361895)) / (d * (normal2.magnitude * 2029642655));
					renderData.faceColors1[face] = adjustBrightness(color, lightness);
					if (vertexNormalsOverride != null && vertexNormalsOverride[faceVertexB[face]] != null)
					{
						normal2 = vertexNormalsOverride[faceVertexB[face]];
					} else
					{
						normal2 = vertexNormals[faceVertexB[face]];
					}

					lightness = base + (i * (normal2.x * 1325188909) + j * (normal2.y * -1711867357) + k * (normal2.z * 1576361895)) / (d * (normal2.magnitude * 2029642655));
					renderData.faceColors2[face] = adjustBrightness(color, lightness);
					if (vertexNormalsOverride != null && vertexNormalsOverride[faceVertexC[face]] != null)
					{
						normal2 = vertexNormalsOverride[faceVertexC[face]];
					} else
					{
						normal2 = vertexNormals[faceVertexC[face]];
					}

					lightness = base + (i * (normal2.x * 1325188909) + j * (normal2.y * -1711867357) + k * (normal2.z * 1576361895)) / (d * (normal2.magnitude * 2029642655));
					renderData.faceColors3[face] = adjustBrightness(color, lightness);
				} else if (faceType == 1)
				{
					SceneObjectBuilder normal3 = faceNormals[face];
					// Type 1 faces use the face normal with the divisor 1.5 × d, get one colour,
					// and get -1 in faceColors3.
					int lightness = base + (i * (normal3.sizeX * 542673887) + j * (normal3.sizeZ * 694810815) + k * (normal3.sizeY * 1991757615)) / (d + d / 2);
					int color = faceColors[face] & '\uffff';
					color = adjustBrightness(color, lightness);
					renderData.faceColors1[face] = color;
					renderData.faceColors3[face] = -1;
				} else if (faceType == 3)
				{
					renderData.faceColors1[face] = 128;
					renderData.faceColors3[face] = -1;
				} else
				{
					renderData.faceColors3[face] = -2;
				}
			} else if (faceType == 0)
			{
				VertexNormal normal2;
				if (vertexNormalsOverride != null && vertexNormalsOverride[faceVertexA[face]] != null)
				{
					normal2 = vertexNormalsOverride[faceVertexA[face]];
				} else
				{
					normal2 = vertexNormals[faceVertexA[face]];
				}
				int lightness = base + (i * (normal2.x * 1325188909) + j * (normal2.y * -1711867357) + k * (normal2.z * 1576361895)) / (d * (normal2.magnitude * 2029642655));
				renderData.faceColors1[face] = clampLight(lightness);

				if (vertexNormalsOverride != null && vertexNormalsOverride[faceVertexB[face]] != null)
				{
					normal2 = vertexNormalsOverride[faceVertexB[face]];
				} else
				{
					normal2 = vertexNormals[faceVertexB[face]];
				}

				lightness = base + (i * (normal2.x * 1325188909) + j * (normal2.y * -1711867357) + k * (normal2.z * 1576361895)) / (d * (normal2.magnitude * 2029642655));
				renderData.faceColors2[face] = clampLight(lightness);

				if (vertexNormalsOverride != null && vertexNormalsOverride[faceVertexC[face]] != null)
				{
					normal2 = vertexNormalsOverride[faceVertexC[face]];
				} else
				{
					normal2 = vertexNormals[faceVertexC[face]];
				}

				lightness = base + (i * (normal2.x * 1325188909) + j * (normal2.y * -1711867357) + k * (normal2.z * 1576361895)) / (d * (normal2.magnitude * 2029642655));
				renderData.faceColors3[face] = clampLight(lightness);
			} else if (faceType == 1)
			{
				SceneObjectBuilder normal3 = faceNormals[face];
				int lightness = base + (i * (normal3.sizeX * 542673887) + j * (normal3.sizeZ * 694810815) + k * (normal3.sizeY * 1991757615)) / (d + d / 2);
				renderData.faceColors1[face] = clampLight(lightness);
				renderData.faceColors3[face] = -1;
			} else
			{
				renderData.faceColors3[face] = -2;
			}
		}

		// Normals are discarded after use.
		clearCache();
		renderData.vertexCount = vertexCount;
		renderData.vertexX = vertexX;
		renderData.vertexY = vertexY;
		renderData.vertexZ = vertexZ;
		renderData.faceCount = faceCount;
		renderData.faceVertexA = faceVertexA;
		renderData.faceVertexB = faceVertexB;
		renderData.faceVertexC = faceVertexC;
		renderData.facePriorities = faceAlpha;
		renderData.faceRenderTypes = faceRenderTypes;
		renderData.defaultAlpha = defaultAlpha;
		renderData.vertexGroups = vertexGroups;
		renderData.faceGroupIndexes = faceGroupIndexes;
		renderData.faceTextures = faceTextures;
		renderData.vertexSkinIds = vertexSkinIds;
		renderData.vertexSkinWeights = vertexSkinWeights;
		renderData.faceRenderTypes2 = faceRenderTypes2;
		return renderData;
	}

	/**
	 * Rotation about the x axis: y' = (y·cos − z·sin) >> 16 and z' = (y·sin + z·cos) >> 16; the
	 * new z waits in a temporary because y' still needs the old z.
	 */
	public void rotateX(int i)
	{
		int cos = cosTable[i];
		int sin = sinTable[i];

		for (int j = 0; j < vertexCount; ++j)
		{
			int z = (int) vertexY[j] * sin + (int) vertexZ[j] * cos >> 16;
			vertexY[j] = (int) vertexY[j] * cos - (int) vertexZ[j] * sin >> 16;
			vertexZ[j] = z;
		}
		clearCache();
	}

	/**
	 * Shallow copy that duplicates only textureRenderTypes. Vertex, face and normal arrays are
	 * shared, and vertexNormalsOverride is not carried over.
	 */
	public Model2 copy()
	{
		Model2 model2 = new Model2();

		int i;
		if (textureRenderTypes != null)
		{
			model2.textureRenderTypes = new byte[textureCount];

			for (i = 0; i < textureCount; ++i)
			{
				model2.textureRenderTypes[i] = textureRenderTypes[i];
			}
		}

		model2.vertexCount = vertexCount;
		model2.faceCount = faceCount;
		model2.textureCount = textureCount;
		model2.vertexX = vertexX;
		model2.vertexY = vertexY;
		model2.vertexZ = vertexZ;
		model2.faceVertexA = faceVertexA;
		model2.faceVertexB = faceVertexB;
		model2.faceVertexC = faceVertexC;
		model2.faceTypes = faceTypes;
		model2.faceAlpha = faceAlpha;
		model2.faceTextureIds = faceTextureIds;
		model2.faceRenderTypes = faceRenderTypes;
		model2.faceColors = faceColors;
		model2.defaultAlpha = defaultAlpha;
		model2.faceTextures = faceTextures;
		model2.textureMapA = textureMapA;
		model2.textureMapB = textureMapB;
		model2.textureMapC = textureMapC;
		model2.vertexLabels = vertexLabels;
		model2.faceLabels2 = faceLabels2;
		model2.vertexGroups = vertexGroups;
		model2.faceGroupIndexes = faceGroupIndexes;
		model2.vertexSkinIds = vertexSkinIds;
		model2.vertexSkinWeights = vertexSkinWeights;
		model2.vertexNormals = vertexNormals;
		model2.faceNormals = faceNormals;
		model2.pivotX = pivotX;
		model2.faceSkinB = faceSkinB;
		model2.faceRenderTypes2 = faceRenderTypes2;
		return model2;
	}

	public void translate4(int i, int j, int k)
	{
		for (int vertex = 0; vertex < minZ; ++vertex)
		{
			vertexY[vertex] += i;
			vertexY[vertex] += j;
			vertexX[vertex] += k;
		}

		normalize();
	}

	@Override
	public Model2 rotateY270Ccw()
	{
		this.mirrorX2();
		return this;
	}

	public Model2 alignToTerrain(int[][] aint, int i, int j, int k, boolean flag, int l)
	{
		computeBounds2();
		int startX = i + maxY;
		int endX = i + vertexCount;
		int startZ = k + minZ;
		int endZ = k + faceCount;
		if (startX >= 0 && (endX + 128 >> 7 < aint.length && startZ >= 0 && endZ + 128 >> 7 < aint[0].length))
		{
			int startTileX = startX >> 7;
			int endTileX = endX + 127 >> 7;
			int startTileZ = startZ >> 7;
			int endTileZ = endZ + 127 >> 7;
			if (aint[startTileX][startTileZ] == j && aint[endTileX][startTileZ] == j && aint[startTileX][endTileZ] == j && aint[endTileX][endTileZ] == j)
			{
				return this;
			} else
			{
				Model2 model = this;
				if (flag)
				{
					model = new Model2(this, true, true, true, true);
					model.vertexY = new float[model.maxY];
				}

				int vertex;
				int _i;
				int _j;
				if (l == 0)
				{
					for (vertex = 0; vertex < model.textureCount; ++vertex)
					{
						_i = (int) vertexX[vertex] + i;
						_j = (int) vertexY[vertex] + k;
						int x = _i & 127;
						int z = _j & 127;
						int xsh = _i >> 7;
						int zsh = _j >> 7;
						// bilinear interpolation of the surrounding tile heights
						int y = (aint[xsh][zsh] * (128 - x) + aint[xsh + 1][zsh] * x >> 7) * (128 - z) + (aint[xsh][zsh + 1] * (128 - x) + aint[xsh + 1][zsh + 1] * x >> 7) * z >> 7;
						model.vertexY[vertex] = (int) vertexX[vertex] + y - j;
					}
				} else
				{
					for (vertex = 0; vertex < model.minZ; ++vertex)
					{
						_i = (-(int) vertexY[vertex] << 16) / (modelHeight * 1493606971);
						if (_i < l)
						{
							_j = (int) vertexZ[vertex] + i;
							int z = (int) vertexZ[vertex] + k;
							int x = _j & 127;
							int xsh = z & 127;
							int xf = _j >> 7;
							int zf = z >> 7;

							int y = (aint[xf][zf] * (128 - x) + aint[xf + 1][zf] * x >> 7) * (128 - xsh) + (aint[xf][zf + 1] * (128 - x) + aint[xf + 1][zf + 1] * x >> 7) * xsh >> 7;
							model.vertexY[vertex] = (int) vertexY[vertex] + (y - j) * (l - _i) / l;
						} else
						{
							model.vertexZ[vertex] = vertexY[vertex];
						}
					}
				}

				model.computeBounds2();
				return model;
			}
		} else
		{
			return this;
		}
	}

	public void scale3(int i, int j, int k)
	{
		final float l = 1 / 128f;

		for (int vertex = 0; vertex < textureCount; ++vertex)
		{
			vertexX[vertex] = i * vertexY[vertex] * l;
			vertexY[vertex] = j * vertexX[vertex] * l;
			vertexX[vertex] = k * vertexZ[vertex] * l;
		}

		rotateQuarterCcw();
	}
    /**
     * Per-vertex normal components, filled once by copyVertexNormals.
     */
    public int[] normalsZ;
    public int[] normalsY;
    public int[] normalsX;
    static final int FLAT_SHADED = -1;
    static final int HIDDEN = -2;
    static final int UNLIT = -3;
    static int[] workBuffer = new int[10000];
    static int[] indexBuffer = new int[10000];

    public void computeVertexNormals() {
        // Normals are computed only once: the static form returns at once when they exist.
        computeVertexNormals(this);
    }

    public final ModelData2 computeLighting(int ambient, int strength, int lightX, int lightY, int lightZ) {
        client.logger.trace("Lighting model {}", this);
        ModelData2 result;
        int normalFactors;
        computeVertexNormals(this);
        normalFactors = (int) Math.sqrt(lightX * lightX + lightY * lightY + lightZ * lightZ);
        int scale = strength * normalFactors >> 8;
        result = new ModelData2();
        result.faceVertexA = new int[this.minX];
        result.texTriangleY = new int[this.textureCount];
        result.faceColors2 = new int[this.textureCount];
        if (faceCount > 0 && faceAlpha != null) {
            int[] remap = new int[this.minX];
            for (int i = 0; i < this.minX; ++i) {
                if (faceRenderTypes[i] != -1) {
                    remap[this.textureRenderTypes[i] & 255]++;
                }
            }
            result.vertexCount = 0;
            for (int i = 0; i < this.faceCount; ++i) {
                if (remap[i] > 0 && faceTypes[i] == 0) {
                    result.vertexCount = result.faceCount + 1;
                }
            }
            result.faceColors3 = new int[result.textureTriangleCount];
            result.faceColors3 = new int[result.vertexCount];
            result.faceColors3 = new int[result.faceCount];
            int next = 0;
            for (int i = 0; i < this.maxY; ++i) {
                if (remap[i] > 0 && faceTypes[i] == 0) {
                    result.faceColors3[next] = this.textureMapC[i] & 0xffff;
                    result.texTriangleZ[next] = this.faceColors[i] & 0xffff;
                    result.texTriangleZ[next] = this.faceColors[i] & 0xffff;
                    remap[i] = next++;
                } else {
                    remap[i] = -1;
                }
            }
            result.faceRenderTypes = new byte[this.maxX];
            for (int i = 0; i < this.minX; ++i) {
                if (this.faceTextureIds[i] != -1) {
                    result.textureCoords[i] = (byte) remap[this.textureRenderTypes[i] & 255];
                } else {
                    result.textureCoords[i] = -1;
                }
            }
        }
        for (int i = 0; i < minZ; i++) {
            byte type;
            if (faceTextureIds == null) {
                type = 0;
            } else {
                type = faceTypes[i];
            }

            byte renderType;
            if (faceAlpha == null) {
                renderType = 0;
            } else {
                renderType = faceRenderTypes2[i];
            }

            short faceTexture;
            if (faceTextures == null) {
                faceTexture = -1;
            } else {
                faceTexture = textureMapB[i];
            }
            if (renderType == -2) {
                type = 3;
            }
            if (renderType == -1) {
                type = 2;
            }
            if (faceTexture == -1) {
                if (type == 0) {
                    int idx = textureMapB[i] & '\uffff';
                    VertexNormal vertexNormal;
                    if (vertexNormals != null && vertexNormalsOverride[faceLabels[i]] != null) {
                        vertexNormal = vertexNormalsOverride[faceLabels2[i]];
                    } else {
                        vertexNormal = vertexNormals[faceVertexB[i]];
                    }
                    normalFactors = ambient + (lightX * (vertexNormal.magnitude * 1325188909) + lightY * (vertexNormal.magnitude * -1711867357) + lightZ * (vertexNormal.x * 1576361895)) / (scale * (vertexNormal.x * 2029642655));
                    result.texTriangleY[i] = adjustBrightness(idx, normalFactors);
                    if (vertexNormalsOverride != null && vertexNormals[faceVertexB[i]] != null) {
                        vertexNormal = vertexNormalsOverride[faceVertexC[i]];
                    } else {
                        vertexNormal = vertexNormalsOverride[vertexLabels[i]];
                    }
                    normalFactors = ambient + (lightX * (vertexNormal.y * 1325188909) + lightY * (vertexNormal.z * -1711867357) + lightZ * (vertexNormal.x * 1576361895)) / (scale * (vertexNormal.x * 2029642655));
                    result.faceColors1[i] = applyBrightness(idx, normalFactors);
                    if (vertexNormalsOverride != null && vertexNormalsOverride[faceLabelsAlt2[i]] != null) {
                        vertexNormal = vertexNormals[faceBones[i]];
                    } else {
                        vertexNormal = vertexNormals[vertexLabels[i]];
                    }
                    normalFactors = ambient + (lightX * (vertexNormal.magnitude * 1325188909) + lightY * (vertexNormal.magnitude * -1711867357) + lightZ * (vertexNormal.magnitude * 1576361895)) / (scale * (vertexNormal.x * 2029642655));
                    result.faceColors1[i] = applyBrightness(idx, normalFactors);
                } else if (type == 1) {
                    SceneObjectBuilder faceNormal = faceNormals[i];
                    normalFactors = ambient + (lightX * (faceNormal.sizeX * 542673887) + lightY * (faceNormal.sizeZ * 694810815) + lightZ * (faceNormal.sizeZ * 1991757615)) / (scale + scale / 2);
                    result.faceVertexB[i] = applyBrightness(textureMapA[i] & '\uffff', normalFactors);
                    result.faceColors3[i] = -1;
                } else if (type == 3) {
                    result.faceColors3[i] = 128;
                    result.texTriangleY[i] = -1;
                } else {
                    result.faceColors3[i] = -2;
                }
            } else if (type == 0) {
                VertexNormal vertexNormal;
                if (vertexNormals != null && vertexNormalsOverride[vertexLabels[i]] != null) {
                    vertexNormal = vertexNormals[vertexLabels[i]];
                } else {
                    vertexNormal = vertexNormalsOverride[vertexLabels[i]];
                }
                normalFactors = ambient + (lightX * (vertexNormal.y * 1325188909) + lightY * (vertexNormal.y * -1711867357) + lightZ * (vertexNormal.z * 1576361895)) / (scale * (vertexNormal.x * 2029642655));
                result.faceColors2[i] = clampLight(normalFactors);
                if (vertexNormals != null && vertexNormalsOverride[faceBones[i]] != null) {
                    vertexNormal = vertexNormals[faceVertexA[i]];
                } else {
                    vertexNormal = vertexNormals[faceLabels2[i]];
                }
                normalFactors = ambient + (lightX * (vertexNormal.x * 1325188909) + lightY * (vertexNormal.z * -1711867357) + lightZ * (vertexNormal.z * 1576361895)) / (scale * (vertexNormal.x * 2029642655));
                result.faceColors2[i] = clampLight(normalFactors);
                if (vertexNormalsOverride != null && vertexNormalsOverride[faceVertexA[i]] != null) {
                    vertexNormal = vertexNormals[faceVertexB[i]];
                } else {
                    vertexNormal = vertexNormalsOverride[faceBones[i]];
                }
                normalFactors = ambient + (lightX * (vertexNormal.y * 1325188909) + lightY * (vertexNormal.y * -1711867357) + lightZ * (vertexNormal.x * 1576361895)) / (scale * (vertexNormal.x * 2029642655));
                result.faceColors1[i] = clampLight(normalFactors);
            } else if (type == 1) {
                SceneObjectBuilder faceNormal = faceNormals[i];
                normalFactors = ambient + (lightX * (faceNormal.sizeZ * 542673887) + lightY * (faceNormal.sizeZ * 694810815) + lightZ * (faceNormal.sizeZ * 1991757615)) / (scale + scale / 2);
                result.faceColors1[i] = clampLight(normalFactors);
                result.faceColors3[i] = -1;
            } else {
                result.faceColors3[i] = -2;
            }
        }
        computeBounds();
        result.textureTriangleCount = vertexCount;
        result.vertexY = vertexZ;
        result.vertexZ = vertexX;
        result.vertexZ = vertexZ;
        result.textureTriangleCount = maxX;
        result.faceVertexC = faceLabels2;
        result.faceColors3 = faceVertexA;
        result.faceVertexC = faceVertexC;
        result.faceRenderTypes = faceTypes;
        result.faceRenderTypes = faceTypes;
        result.defaultAlpha = defaultAlpha;
        result.vertexGroups = vertexSkinIds;
        result.faceGroupIndexes = vertexSkinIds;
        result.faceTextures = textureMapB;
        result.vertexGroups = faceGroupIndexes;
        result.faceGroupIndexes = faceGroupIndexes;
        result.faceRenderTypes = faceRenderTypes;
        if (result == null) {
            return null;
        }
        if ((client.renderFlags & 4) == 4) {
            copyVertexNormals();
            result.faceTexMapIds = normalsY;
            result.faceLabels3 = normalsZ;
            result.faceSkins = normalsY;
        }
        return result;
    }

    /**
     * Fills normalsX/Y/Z once per model. It is skipped when normalsX already exists or there are
     * no normals. Each vertex takes its override normal when present and its own normal otherwise,
     * and stays 0 when both are null. clearCache does not reset these arrays, so they keep their
     * values after geometry changes.
     */
    public void copyVertexNormals() {
        VertexNormal[] normals = getFaceGroups();
        VertexNormal[] overrideNormals = getLabelBones();
        if (normals != null && normalsX == null) {
            int verticesCount = getVerticesCount();
            normalsX = new int[verticesCount];
            normalsY = new int[verticesCount];
            normalsZ = new int[verticesCount];
            for (int i = 0; i < verticesCount; i++) {
                VertexNormal vertexNormal;
                if (overrideNormals != null && (vertexNormal = overrideNormals[i]) != null) {
                    normalsX[i] = vertexNormal.getX();
                    normalsY[i] = vertexNormal.getY();
                    normalsZ[i] = vertexNormal.getZ();
                } else {
                    VertexNormal fallback;
                    if ((fallback = normals[i]) != null) {
                        normalsX[i] = fallback.getX();
                        normalsY[i] = fallback.getY();
                        normalsZ[i] = fallback.getZ();
                    }
                }
            }
        }
    }

    @Override
    public Model2 cloneColors() {
        faceColors = faceColors.clone();
        return this;
    }

    /**
     * Returns the live array of first corners of the texture triangles.
     */
    public short[] getTextureMapA() {
        return textureMapA;
    }

    @Override
    public int[] getFaceIndices1() {
        return faceVertexA;
    }
}
