/*
 * Static helpers that do not call each other: merging one model's geometry into another with its
 * indices rebased, a deterministic hash of a grid point, replacing the pending list and camera
 * bounds, and sending one value in a packet. Several of them catch a RuntimeException and rethrow
 * it through ErrorWrapper.wrap with a fixed label.
 */
package unnamed;

import java.util.ArrayList;

public class ModelUtils extends ListNode {
   public static void handleEventA(Archive archive) {
   }

   /**
    * Always throws, so no instance can be created and the class is used only through its static
    * members.
    */
   ModelUtils() throws Throwable {
      throw new Error();
   }

   static int pendingCount;

   static int pendingSlot;

   public static void handleEventB(Archive archive) {
   }

   /**
    * Appends src's faces, texture triangles and vertices after dest's own; a null src leaves dest
    * unchanged. The loops write at dest's current counts without resizing, so
    * allocateMissingAttributes runs first and dest's arrays must already have room for both
    * models.
    */
   public static void appendModel(ModelData2 dest, ModelData2 src) {
      if(dest == null) {
         dest.appendModel(dest);
      }
      if(src == null) {
         return;
      }
      dest.allocateMissingAttributes(src);

      // Faces and texture triangles are copied before vertices, so their offsets use
      // dest.vertexCount from before this call. With 10 dest vertices, src face (0,1,2) becomes
      // (10,11,12).
      for(int i = 0; i < src.faceCount; ++i) {
         dest.faceVertexA[dest.faceCount] = src.faceVertexA[i] + dest.vertexCount;
         dest.faceVertexB[dest.faceCount] = src.faceVertexB[i] + dest.vertexCount;
         dest.faceVertexC[dest.faceCount] = src.faceVertexC[i] + dest.vertexCount;
         dest.faceColors1[dest.faceCount] = src.faceColors1[i];
         dest.faceColors2[dest.faceCount] = src.faceColors2[i];
         dest.faceColors3[dest.faceCount] = src.faceColors3[i];
         if(dest.facePriorities != null) {
            dest.facePriorities[dest.faceCount] = src.facePriorities != null?src.facePriorities[i]:src.defaultAlpha;
         }

         if(dest.faceRenderTypes != null && src.faceRenderTypes != null) {
            dest.faceRenderTypes[dest.faceCount] = src.faceRenderTypes[i];
         }

         if(dest.faceTextures != null) {
            dest.faceTextures[dest.faceCount] = src.faceTextures != null?src.faceTextures[i]:-1;
         }

         if(dest.textureCoords != null) {
            if(src.textureCoords != null && src.textureCoords[i] != -1) {
               // The rebased index is narrowed to byte, so the sum must stay in byte range; -1
               // entries stay -1 instead of being shifted.
               dest.textureCoords[dest.faceCount] = (byte)(src.textureCoords[i] + dest.textureTriangleCount);
            } else {
               dest.textureCoords[dest.faceCount] = -1;
            }
         }

         if(dest.faceRenderTypes2 != null && src.faceRenderTypes2 != null) {
            dest.faceRenderTypes2[dest.faceCount] = src.faceRenderTypes2[i];
         }

         ++dest.faceCount;
      }

      for(int i = 0; i < src.textureTriangleCount; ++i) {
         dest.texTriangleX[dest.textureTriangleCount] = src.texTriangleX[i] + dest.vertexCount;
         dest.texTriangleY[dest.textureTriangleCount] = src.texTriangleY[i] + dest.vertexCount;
         dest.texTriangleZ[dest.textureTriangleCount] = src.texTriangleZ[i] + dest.vertexCount;
         ++dest.textureTriangleCount;
      }

      for(int i = 0; i < src.vertexCount; ++i) {
         dest.vertexX[dest.vertexCount] = src.vertexX[i];
         dest.vertexY[dest.vertexCount] = src.vertexY[i];
         dest.vertexZ[dest.vertexCount] = src.vertexZ[i];
         ++dest.vertexCount;
      }

   }

   public static LruCache cache = new LruCache(64);

   public static void handleEventC(Archive archive) {
   }

   public static void handleEventD(Archive archive) {
   }

   /**
    * Masks the polynomial to non-negative, shifts right 19 and keeps the low 8 bits, giving
    * 0..255. For (0,0) the seed is 0, leaving 1376312589 >> 19 = 2625, and 2625 & 255 = 65.
    * Because the seed is x + 57y, (57,0) and (0,1) return the same value.
    */
   static final int hashNoise(int x, int y, int unused) {
      try {
         int seed = x + y * 57;
         int mixed = seed << 13 ^ seed;
         return (1376312589 + (789221 + mixed * mixed * 15731) * mixed & 2147483647) >> 19 & 255;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hv.ag(" + ')');
      }
   }

   /**
    * Clears PendingList.items and then refills it from queue, so it ends with exactly queue's
    * elements. After that the four bounds go to ConfigKey.setCameraBounds.
    */
   public static void replaceQueue(ArrayList queue, int bound1, int bound2, int bound3, int bound4, int unused) {
      try {
         PendingList.items.clear();
         PendingList.items.addAll(queue);
         ConfigKey.setCameraBounds(bound1, bound2, bound3, bound4, 424492701);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hv.am(" + ')');
      }
   }

   public static void handleEventE(Archive archive) {
   }

   /**
    * Builds a SEND_VALUE packet keyed with the writer's cipher, writes value into its buffer, then
    * hands it back to the same writer to send.
    */
   static void sendValue(int value, int unused) {
      try {
         CacheSlot packet = OrderedComparator.createPool(PacketType.SEND_VALUE, client.packetWriter.cipher, -2143011926);
         packet.buffer.putByteOffsetAlt(value, (byte) 99);
         client.packetWriter.send(packet, (short) 29452);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hv.is(" + ')');
      }
   }
}
