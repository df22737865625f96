/*
 * Decodes and stores one map area's per-tile data: a primary id, a secondary id with shape and
 * rotation for each overlay slot, and up to four layers of location lists for each tile. Loading
 * goes through isLoaded, which needs both hasData and isReady. When either is false, the file is
 * fetched from the archive by archiveId and fileVersion and handed to the subclass's parseData,
 * and both flags are set only after that returns, so a throw leaves the grid unloaded. The tile
 * decoders read a flag byte, pick the short id-only form or the full form, and write into arrays
 * that must already be allocated. The clear methods null every array and drop both flags, so the
 * next load reads the file again; two static helpers outside the tile data reset the client's
 * network and frame state and filter requests into the pending lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public abstract class TileGrid {
   int baseX;
   int baseY;
   /** The map square the data is of (read regionX * 1165886975, regionY * -652642295). */
   int regionX = 0;
   int regionY;
   /** The first plane (read * 779834073) and the plane count (read * -595421445) covered. */
   int startPlane;
   int gridSize;
   /** Where the data is drawn on the world map. */
   int originX;
   int originY;
   /**
    * Both are kept scaled: every archive read multiplies archiveId by -1103265139 and fileVersion
    * by 48813851 before passing them to getFile.
    */
   int fileVersion = 693392621;
   int dataHash;
   int archiveId = 418443195;
   /**
    * Indexed [layer][x][y]; every decoder here writes only layer 0 of this array.
    */
   short[][][] primaryIds;
   /**
    * Indexed by overlay slot first. The short form writes slot 0 and the full form writes one slot
    * per non-zero overlay entry, so a zero entry keeps whatever the slot held.
    */
   short[][][] secondaryIds;
   /**
    * Holds the upper six bits of each overlay info byte, and rotations holds the low two bits, so
    * a rotation is always 0 to 3.
    */
   byte[][][] shapes;
   byte[][][] rotations;
   /**
    * Each [layer][x][y] entry is an array sized exactly to that layer's count byte; a zero count
    * leaves the entry as it was.
    */
   TileCoord[][][][] locations;
   /**
    * Set together after a successful parse and cleared together by every clear method; the loaded
    * and ready checks need both.
    */
   boolean hasData = false;
   boolean isReady = false;

   /**
    * Returns the packet writer and the frame counters to their start values, switches the game
    * state, marks every redraw rectangle and, when a cipher exists, reports the display mode and
    * canvas size. A guard of 4 or more throws IllegalStateException in the redraw loop, after the
    * writer and counters have already been reset. Any RuntimeException is rethrown wrapped by
    * ErrorWrapper.
    */
   static void resetState(byte guard) {
      try {
         // After the buffer is cleared, every packet reference and counter is zeroed, so the
         // writer holds no packet or pending byte count afterwards.
         client.packetWriter.clearBuffer(1511719954);
         client.packetWriter.pendingBytes = 0;
         client.packetWriter.buffer.offset = 0;
         client.packetWriter.currentPacket = null;
         client.packetWriter.lastPacket = null;
         client.packetWriter.previousPacket = null;
         client.packetWriter.olderPacket = null;
         client.packetWriter.packetLength = 0;
         client.packetWriter.idleTicks = 0;
         client.stateTimer = 0;
         ArrayUtil.reset(-1794627815);
         client.tickCount = 0;
         // The game's first frame moves its graphics objects and projectiles on from its start.
         client.renderCycle = client.cycle * -1422845267;
         client.eventCount = 0;
         WorldViewImpl.resetActorStates(FileStore2.world, 1814219322);
         Pair.initCache(303437413);
         ClientSetup.setGameState(30, -984031910);

         // Marks exactly 100 entries, so rectRedraw must hold at least that many.
         for(int i = 0; i < 100; ++i) {
            if(guard >= 4) {
               throw new IllegalStateException();
            }

            client.rectRedraw[i] = true;
         }

         if(client.packetWriter != null) {
            if(guard >= 4) {
               throw new IllegalStateException();
            }

            // Without a cipher no packet can be built, so the display report is skipped and
            // nothing is sent.
            if(client.packetWriter.cipher == null) {
               if(guard >= 4) {
                  throw new IllegalStateException();
               }
            } else {
               // send the current mode followed by the screen dimensions
               CacheSlot packet = OrderedComparator.createPool(PacketType.displaySettings, client.packetWriter.cipher, -1747609337);
               // The packet holds one mode byte, then the width and then the height as shorts;
               // both sizes are stored scaled and are multiplied back before writing.
               packet.buffer.putByte(ClientState.currentMode(-513834259), (byte)-61);
               ByteBuffer2.putShortStatic2(packet.buffer, client.canvasWidth * 1240233703, 1911208047);
               ByteBuffer2.putShortStatic2(packet.buffer, ClientConfig.canvasHeight * 948767385, 1091813783);
               client.packetWriter.send(packet, (short)10805);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lv.hw(" + ')');
      }
   }

   /**
    * Static form of loadFromArchive. If the grid already holds data nothing is read; otherwise the
    * file is fetched, parsed and both flags set. A null file leaves the grid unloaded, so a later
    * call can retry. Callers must pass a guard above 1454269547: at or below it, both the
    * already-loaded branch and the parse branch throw.
    */
   public static void loadIfAbsent(TileGrid grid, Archive archive, int guard) {
      if(grid == null) {
         grid.loadFromArchive(archive, guard);
      }

      try {
         if(grid.isLoaded(215313164)) {
            if(guard <= 1454269547) {
               throw new IllegalStateException();
            }
         } else {
            byte[] data = archive.getFile(grid.archiveId * -1103265139, grid.fileVersion * 48813851, (byte)0);
            if(null != data) {
               if(guard <= 1454269547) {
                  throw new IllegalStateException();
               }

               // parseData runs before the flags are set, so if it throws, isLoaded stays false
               // and partly filled arrays are never reported as loaded.
               grid.parseData(new ByteBuffer2(data), 1975102326);
               grid.hasData = true;
               grid.isReady = true;
            }

         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lv.ab(" + ')');
      }
   }

   /**
    * True only when both hasData and isReady are set. A guard of exactly 2011880333 throws instead
    * of answering once hasData is set.
    */
   boolean isLoaded(int guard) {
      try {
         if(this.hasData) {
            if(guard == 2011880333) {
               throw new IllegalStateException();
            }

            if(this.isReady) {
               if(guard == 2011880333) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lv.ah(" + ')');
      }
   }

   /**
    * Reads one flag byte for tile (x, y). Zero means an empty tile with nothing more in the
    * stream, odd values go to the short form, and other non-zero values go to the full form. For
    * example, flags 3 goes to decodeFlagged and reads two shorts, while flags 6 goes to
    * decodeTileFull. The guard values passed on, -107402450 and -1861650605, are the ones that let
    * each decoder's checks pass.
    */
   void decodeTile(int x, int y, ByteBuffer2 buffer, int guard) {
      try {
         int flags = buffer.readUnsignedByte((byte)-52);
         if(0 == flags) {
            if(guard <= 1588902039) {
               return;
            }
         } else {
            // bit 0 selects the short form that only carries tile ids
            if((flags & 1) != 0) {
               decodeFlagged(this, x, y, buffer, flags, -107402450);
            } else {
               this.decodeTileFull(x, y, buffer, flags, -1861650605);
            }

         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lv.ak(" + ')');
      }
   }

   /**
    * Short form: when bit 1 (value 2) is set, a secondary id short comes before the primary id
    * short, and both land in layer 0. Ids above 32767 turn negative in the short cast, so a reader
    * must mask with 0xFFFF to get them back.
    */
   void readFlatTile(int x, int y, ByteBuffer2 buffer, int flags) {
      boolean hasSecondary = 0 != (flags & 2);
      if(hasSecondary) {
         this.secondaryIds[0][x][y] = (short)buffer.readUnsignedShort(-671451078);
      }

      this.primaryIds[0][x][y] = (short)buffer.readUnsignedShort(1847679102);
   }

   /**
    * Full form, read in this order: the primary id short; if bit 1 is set, an overlay count byte
    * and then, for each overlay, a short id followed by an info byte when the id is non-zero; if
    * bit 2 is set, for each location layer a count byte and then that many pairs of a smart-int id
    * and an info byte. For example, flags 22 (binary 10110) has bit 0 clear, overlays on and
    * locations on, and (22 & 24) >> 3 = 2 gives three layers.
    */
   void decodeTileFull(int x, int y, ByteBuffer2 buffer, int flags, int guard) {
      try {
         // bits 3-4 hold the number of location layers minus one
         int layerCount = 1 + ((flags & 24) >> 3);
         boolean hasOverlays;
         if((flags & 2) != 0) {
            if(guard != -1861650605) {
               throw new IllegalStateException();
            }

            hasOverlays = true;
         } else {
            hasOverlays = false;
         }

         boolean hasLocations;
         if((flags & 4) != 0) {
            if(guard != -1861650605) {
               return;
            }

            hasLocations = true;
         } else {
            hasLocations = false;
         }

         this.primaryIds[0][x][y] = (short)buffer.readUnsignedShort(445650000);
         int j;
         int k;
         if(hasOverlays) {
            if(guard != -1861650605) {
               throw new IllegalStateException();
            }

            // The count can reach 255, and slot j indexes secondaryIds, shapes and rotations, so
            // those arrays need that many slots or the index error is wrapped and rethrown.
            int overlayCount = buffer.readUnsignedByte((byte)-118);

            for(j = 0; j < overlayCount; ++j) {
               if(guard != -1861650605) {
                  throw new IllegalStateException();
               }

               k = buffer.readUnsignedShort(-955132256);
               // A zero id has no info byte after it, so the stream moves on by only two bytes and
               // the slot keeps its earlier values.
               if(0 != k) {
                  if(guard != -1861650605) {
                     throw new IllegalStateException();
                  }

                  this.secondaryIds[j][x][y] = (short)k;
                  // For example, info byte 45 gives shape 45 >> 2 = 11 and rotation 45 & 3 = 1.
                  int shapeInfo = buffer.readUnsignedByte((byte)-77);
                  this.shapes[j][x][y] = (byte)(shapeInfo >> 2);
                  this.rotations[j][x][y] = (byte)(shapeInfo & 3);
               }
            }
         }

         if(hasLocations) {
            if(guard != -1861650605) {
               throw new IllegalStateException();
            }

            for(int layer = 0; layer < layerCount; ++layer) {
               if(guard != -1861650605) {
                  throw new IllegalStateException();
               }

               // A count of zero reads nothing more for this layer.
               j = buffer.readUnsignedByte((byte)-15);
               if(0 == j) {
                  if(guard != -1861650605) {
                     throw new IllegalStateException();
                  }
               } else {
                  // The array is stored before it is filled, so if a read throws, the entry keeps
                  // an array whose later elements are null.
                  TileCoord[] coords = this.locations[layer][x][y] = new TileCoord[j];

                  for(k = 0; k < j; ++k) {
                     if(guard != -1861650605) {
                        throw new IllegalStateException();
                     }

                     // The id has a variable width, read by readSmartInt, and the info byte after
                     // it is split the same way as an overlay info byte.
                     int locId = ByteBuffer2.readSmartInt(buffer, (byte)35);
                     int locInfo = buffer.readUnsignedByte((byte)-82);
                     coords[k] = new TileCoord(locId, locInfo >> 2, locInfo & 3);
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lv.az(" + ')');
      }
   }

   /**
    * Subclass hook that reads the whole file from the buffer; the load methods set both flags only
    * when it returns normally.
    */
   abstract void parseData(ByteBuffer2 buffer, int guard);

   /**
    * Static short-form reader with the same layout and order as readFlatTile.
    */
   public static void readTileColors(TileGrid grid, int x, int y, ByteBuffer2 buffer, int flags) {
      if(grid == null) {
         grid.countPlanes();
      }

      boolean hasSecondary = 0 != (flags & 2);
      if(hasSecondary) {
         grid.secondaryIds[0][x][y] = (short)buffer.readUnsignedShort(430674102);
      }

      grid.primaryIds[0][x][y] = (short)buffer.readUnsignedShort(-1307997280);
   }

   /**
    * Returns regionX multiplied back, the same value that getPlanesRaw and countPlanes return.
    */
   int getPlanes(byte guard) {
      try {
         return this.regionX * 1165886975;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lv.bt(" + ')');
      }
   }

   /**
    * Returns regionY multiplied back, the same value that getSizeSnapshot and getSizeView return.
    */
   int getSize(int guard) {
      try {
         return -652642295 * this.regionY;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lv.bs(" + ')');
      }
   }

   /**
    * Drops all five arrays and both flags, so isLoaded turns false and the next load fetches the
    * file again. clearArrays, clearData, discardArrays and resetArrays do the same without the
    * exception wrapping. A decoder called afterwards throws NullPointerException until the arrays
    * are allocated again.
    */
   void releaseData(int guard) {
      try {
         this.primaryIds = (short[][][])null;
         this.secondaryIds = (short[][][])null;
         this.shapes = (byte[][][])null;
         this.rotations = (byte[][][])null;
         this.locations = (TileCoord[][][][])null;
         this.hasData = false;
         this.isReady = false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lv.ax(" + ')');
      }
   }

   /**
    * Same test as isLoaded, without the guard.
    */
   boolean isReady() {
      return this.hasData && this.isReady;
   }

   int getPlanesRaw() {
      return 1165886975 * this.regionX;
   }

   boolean isFullyLoaded() {
      return this.hasData && this.isReady;
   }

   void clearArrays() {
      this.primaryIds = (short[][][])null;
      this.secondaryIds = (short[][][])null;
      this.shapes = (byte[][][])null;
      this.rotations = (byte[][][])null;
      this.locations = (TileCoord[][][][])null;
      this.hasData = false;
      this.isReady = false;
   }

   /**
    * Same path as loadFromArchive but with no guard checks; a null file leaves both flags false.
    */
   void load(Archive archive) {
      if(!this.isLoaded(-794146360)) {
         byte[] data = archive.getFile(this.archiveId * -1103265139, this.fileVersion * 48813851, (byte)0);
         if(null != data) {
            this.parseData(new ByteBuffer2(data), 1802422477);
            this.hasData = true;
            this.isReady = true;
         }

      }
   }

   TileGrid() {
      new LinkedList();
   }

   void clearData() {
      this.primaryIds = (short[][][])null;
      this.secondaryIds = (short[][][])null;
      this.shapes = (byte[][][])null;
      this.rotations = (byte[][][])null;
      this.locations = (TileCoord[][][][])null;
      this.hasData = false;
      this.isReady = false;
   }

   void discardArrays() {
      this.primaryIds = (short[][][])null;
      this.secondaryIds = (short[][][])null;
      this.shapes = (byte[][][])null;
      this.rotations = (byte[][][])null;
      this.locations = (TileCoord[][][][])null;
      this.hasData = false;
      this.isReady = false;
   }

   /**
    * Returns slots.keys itself rather than a copy, so writes through the result change slots.
    */
   public static int[] getIntArray(ParamSlots slots) {
      return slots.keys;
   }

   /**
    * Static form of load: returns at once when already loaded, and otherwise fetches and parses
    * the file and sets both flags.
    */
   public static void ensureLoaded(TileGrid grid, Archive archive) {
      if(grid == null) {
         grid.isFullyLoaded();
      }

      if(grid.isLoaded(-1981729051)) {
         return;
      }

      byte[] data = archive.getFile(grid.archiveId * -1103265139, grid.fileVersion * 48813851, (byte)0);
      if(null != data) {
         grid.parseData(new ByteBuffer2(data), 2100542308);
         grid.hasData = true;
         grid.isReady = true;
      }

   }

   void resetArrays() {
      this.primaryIds = (short[][][])null;
      this.secondaryIds = (short[][][])null;
      this.shapes = (byte[][][])null;
      this.rotations = (byte[][][])null;
      this.locations = (TileCoord[][][][])null;
      this.hasData = false;
      this.isReady = false;
   }

   /**
    * Static short-form reader with the same layout as readFlatTile.
    */
   public static void readTileColorsChecked(TileGrid grid, int x, int y, ByteBuffer2 buffer, int flags) {
      if(grid == null) {
         grid.decodeTileFull(x, x, buffer, x, x);
         return;
      }

      boolean hasSecondary = 0 != (flags & 2);
      if(hasSecondary) {
         grid.secondaryIds[0][x][y] = (short)buffer.readUnsignedShort(311624663);
      }

      grid.primaryIds[0][x][y] = (short)buffer.readUnsignedShort(1197348574);
   }

   int countPlanes() {
      return this.regionX * 1165886975;
   }

   /**
    * Same layout and order as decodeTileFull but without guard checks or wrapping, so index errors
    * reach the caller unwrapped. readTileDataAlt and readTileDataAlt2 read the same way.
    */
   void readTileData(int x, int y, ByteBuffer2 buffer, int flags) {
      // Bits 3 and 4 give one to four layers: flags 8 gives 2 and flags 24 gives 4.
      int layerCount = 1 + ((flags & 24) >> 3);
      boolean hasOverlays = (flags & 2) != 0;
      boolean hasLocations = (flags & 4) != 0;
      this.primaryIds[0][x][y] = (short)buffer.readUnsignedShort(1868217233);
      int i;
      int j;
      int k;
      if(hasOverlays) {
         i = buffer.readUnsignedByte((byte)-109);

         for(j = 0; j < i; ++j) {
            k = buffer.readUnsignedShort(890145677);
            if(0 != k) {
               this.secondaryIds[j][x][y] = (short)k;
               int shapeInfo = buffer.readUnsignedByte((byte)-98);
               this.shapes[j][x][y] = (byte)(shapeInfo >> 2);
               this.rotations[j][x][y] = (byte)(shapeInfo & 3);
            }
         }
      }

      if(hasLocations) {
         for(i = 0; i < layerCount; ++i) {
            j = buffer.readUnsignedByte((byte)-68);
            if(0 != j) {
               TileCoord[] coords = this.locations[i][x][y] = new TileCoord[j];

               for(k = 0; k < j; ++k) {
                  int locId = ByteBuffer2.readSmartInt(buffer, (byte)-8);
                  int locInfo = buffer.readUnsignedByte((byte)-83);
                  coords[k] = new TileCoord(locId, locInfo >> 2, locInfo & 3);
               }
            }
         }
      }

   }

   /**
    * Reads the same full-form layout as readTileData.
    */
   void readTileDataAlt(int x, int y, ByteBuffer2 buffer, int flags) {
      int layerCount = 1 + ((flags & 24) >> 3);
      boolean hasOverlays = (flags & 2) != 0;
      boolean hasLocations = (flags & 4) != 0;
      this.primaryIds[0][x][y] = (short)buffer.readUnsignedShort(-1431800817);
      int i;
      int j;
      int k;
      if(hasOverlays) {
         i = buffer.readUnsignedByte((byte)-97);

         for(j = 0; j < i; ++j) {
            k = buffer.readUnsignedShort(-1347625631);
            if(0 != k) {
               this.secondaryIds[j][x][y] = (short)k;
               int shapeInfo = buffer.readUnsignedByte((byte)-113);
               this.shapes[j][x][y] = (byte)(shapeInfo >> 2);
               this.rotations[j][x][y] = (byte)(shapeInfo & 3);
            }
         }
      }

      if(hasLocations) {
         for(i = 0; i < layerCount; ++i) {
            j = buffer.readUnsignedByte((byte)-55);
            if(0 != j) {
               TileCoord[] coords = this.locations[i][x][y] = new TileCoord[j];

               for(k = 0; k < j; ++k) {
                  int locId = ByteBuffer2.readSmartInt(buffer, (byte)-2);
                  int locInfo = buffer.readUnsignedByte((byte)-6);
                  coords[k] = new TileCoord(locId, locInfo >> 2, locInfo & 3);
               }
            }
         }
      }

   }

   /**
    * Reads the same full-form layout as readTileData.
    */
   void readTileDataAlt2(int x, int y, ByteBuffer2 buffer, int flags) {
      int layerCount = 1 + ((flags & 24) >> 3);
      boolean hasOverlays = (flags & 2) != 0;
      boolean hasLocations = (flags & 4) != 0;
      this.primaryIds[0][x][y] = (short)buffer.readUnsignedShort(1112292611);
      int i;
      int j;
      int k;
      if(hasOverlays) {
         i = buffer.readUnsignedByte((byte)-17);

         for(j = 0; j < i; ++j) {
            k = buffer.readUnsignedShort(-1253411937);
            if(0 != k) {
               this.secondaryIds[j][x][y] = (short)k;
               int shapeInfo = buffer.readUnsignedByte((byte)-104);
               this.shapes[j][x][y] = (byte)(shapeInfo >> 2);
               this.rotations[j][x][y] = (byte)(shapeInfo & 3);
            }
         }
      }

      if(hasLocations) {
         for(i = 0; i < layerCount; ++i) {
            j = buffer.readUnsignedByte((byte)-3);
            if(0 != j) {
               TileCoord[] coords = this.locations[i][x][y] = new TileCoord[j];

               for(k = 0; k < j; ++k) {
                  int locId = ByteBuffer2.readSmartInt(buffer, (byte)-58);
                  int locInfo = buffer.readUnsignedByte((byte)-60);
                  coords[k] = new TileCoord(locId, locInfo >> 2, locInfo & 3);
               }
            }
         }
      }

   }

   /**
    * Returns editor.cursorY multiplied by 2136870005 and touches no tile data.
    */
   public static int getFlags(TextEditor editor) {
      return 2136870005 * editor.cursorY;
   }

   int getPlaneCountScaled() {
      return this.regionX * 1491571753;
   }

   /**
    * Static short form called from decodeTile: an optional secondary id when bit 1 is set, then
    * the primary id, both in layer 0. A guard at or below -1040723138 throws whenever bit 1 is
    * set.
    */
   public static void decodeFlagged(TileGrid grid, int x, int y, ByteBuffer2 buffer, int flags, int guard) {
      if(grid == null) {
         grid.decodeTileFallback(x, x, buffer, x, x);
         return;
      }

      try {
         boolean hasSecondary;
         if(0 != (flags & 2)) {
            if(guard <= -1040723138) {
               throw new IllegalStateException();
            }

            hasSecondary = true;
         } else {
            hasSecondary = false;
         }

         if(hasSecondary) {
            if(guard <= -1040723138) {
               throw new IllegalStateException();
            }

            grid.secondaryIds[0][x][y] = (short)buffer.readUnsignedShort(-1100901319);
         }

         grid.primaryIds[0][x][y] = (short)buffer.readUnsignedShort(1693642141);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lv.aj(" + ')');
      }
   }

   public static void readTileColorsSafe(TileGrid grid, int x, int y, ByteBuffer2 buffer, int flags) {
      if(grid == null) {
         grid.isFullyLoaded();
      }

      boolean hasSecondary = 0 != (flags & 2);
      if(hasSecondary) {
         grid.secondaryIds[0][x][y] = (short)buffer.readUnsignedShort(583596851);
      }

      grid.primaryIds[0][x][y] = (short)buffer.readUnsignedShort(-1968178471);
   }

   abstract void decodeHeader(ByteBuffer2 buffer);

   int getSizeAlt() {
      return regionY * 690631890;
   }

   int getSizeSnapshot() {
      return -652642295 * this.regionY;
   }

   /**
    * Copies the usable requests into the pending lists. A request whose archiveId reads back -1 is
    * skipped. Without append, activeRequests is cleared first and each kept request goes into it
    * and into queuedRequests; with append, kept requests go only to queuedRequests. A fileId of -1
    * skips that request when guard is positive but ends the whole loop when guard is 0 or less.
    */
   static void queueEntries(ArrayList requests, boolean append, byte guard) {
      try {
         if(!append) {
            PendingList.activeRequests.clear();
         }

         Iterator iterator = requests.iterator();

         while(iterator.hasNext()) {
            JingleRequest request = (JingleRequest)iterator.next();
            // For example, with append false and guard 1, requests reading (archive 5, file 2) and
            // (archive 5, file -1) leave only the first in each list.
            if(request.archiveId * 1633172061 != -1) {
               if(request.fileId * 1874982089 == -1) {
                  if(guard <= 0) {
                     break;
                  }

                  continue;
               }

               if(!append) {
                  // With append false, a guard of 0 or less throws at the first kept request,
                  // after activeRequests has already been cleared.
                  if(guard <= 0) {
                     throw new IllegalStateException();
                  }

                  PendingList.activeRequests.add(request);
               }

               PendingList.queuedRequests.add(request);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lv.ai(" + ')');
      }
   }

   /**
    * Same test as isReady; a null grid throws NullPointerException.
    */
   public static boolean isReadyStatic(TileGrid grid) {
      return grid.hasData && grid.isReady;
   }

   int getSizeView() {
      return -652642295 * this.regionY;
   }

   /**
    * When bit 1 is set, reads a short into primaryIds and then one more short into secondaryIds,
    * both in layer 0. It uses the same guard rule as decodeFlagged.
    */
   void decodeTileFallback(int x, int y, ByteBuffer2 buffer, int flags, int guard) {
      try {
         boolean hasSecondary;
         if(0 != (flags & 2)) {
            if(guard <= -1040723138) {
               throw new IllegalStateException();
            }

            hasSecondary = true;
         } else {
            hasSecondary = false;
         }

         if(hasSecondary) {
            if(guard <= -1040723138) {
               throw new IllegalStateException();
            }

            this.primaryIds[0][x][y] = (short)buffer.readUnsignedShort(-1100901319);
         }

         this.secondaryIds[0][x][y] = (short)buffer.readUnsignedShort(1693642141);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lv.aj(" + ')');
      }
   }

   /**
    * Instance form of loadIfAbsent, with the same rule that the guard must be above 1454269547 for
    * the read and the already-loaded answer to go through.
    */
   void loadFromArchive(Archive archive, int guard) {
      try {
         if(this.isLoaded(215313164)) {
            if(guard <= 1454269547) {
               throw new IllegalStateException();
            }
         } else {
            byte[] data = archive.getFile(this.archiveId * -1103265139, this.fileVersion * 48813851, (byte)0);
            if(null != data) {
               if(guard <= 1454269547) {
                  throw new IllegalStateException();
               }

               this.parseData(new ByteBuffer2(data), 1975102326);
               this.hasData = true;
               this.isReady = true;
            }

         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lv.ab(" + ')');
      }
   }
}
