/*
 * Holds one world map decoded from archive files as a grid of map squares, and draws or queries
 * the part of that grid a view rectangle covers. A load call decodes the two files stored under a
 * name into mapData and sizes the squares grid from its bounds. It fills the cells named by
 * decoded entries, then every cell still empty, reads an optional overview bitmap, and only then
 * sets loaded. The region drawing and element query methods turn view coordinates into a clamped
 * square range with computeBounds, then place each square on screen at 64 times the client's world
 * map zoom. Tile drawing keeps one ShapeMaskTable per rounded-up zoom in renderCaches, while the
 * flashing overview markers read elementMap, an index from type id to valid icons that is rebuilt
 * from the squares on demand. Several int fields are stored multiplied by one constant and read
 * back through another, so every new read or write must use the same pair of constants.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import net.runelite.api.worldmap.WorldMapRegion;
import net.runelite.api.worldmap.WorldMapRenderer;

/**
 * Implements WorldMapRenderer: the overriding getMapRegions and isLoaded expose the squares grid
 * and the loaded flag. The other methods work on the fields below and need a completed load first.
 */
public final class WorldMapData2 implements WorldMapRenderer {

   /**
    * Set at load to mapData's minimum y multiplied by -517638464. Every read multiplies it by
    * -267952557, as getBaseY does, and adds the result to a view y to get a world y.
    */
   int baseY;
   /**
    * Passed, together with tileSet and spriteArchive, to every renderRegion call in the
    * tile-drawing methods.
    */
   final Archive archive;
   /**
    * Handed to each MapSquare that a load constructs; the code here only passes it on.
    */
   final HashMap sprites;
   /**
    * Each tile draw overwrites it with the rounded-up zoom multiplied by a constant, so it
    * reflects the zoom of the most recent tile draw.
    */
   public int zoom = 0;
   /**
    * False from the start of a load until the grid and overview are in place, and it stays false
    * after a failed decode. The readiness queries return it, and the element queries return an
    * empty list while it is false.
    */
   boolean loaded = false;
   IndexedSprite[] tileSet;
   /**
    * Decoded map description that supplies the grid bounds and the entries used to build the
    * squares. Each load that gets past the loading check replaces it.
    */
   SpawnDefinitions mapData;
   /**
    * Overview bitmap decoded from the OVERVIEW group. It stays null when that group has no file
    * for the loaded name, and then the overview drawing methods draw nothing.
    */
   Bitmap canvas;
   /**
    * Index from type id to a LinkedList of valid icons, in grid order. It is null until first
    * built and again after clearElementMap, invalidateElementMap or clearElementMapOf.
    */
   HashMap elementMap;
   /**
    * Set at load to mapData's minimum x multiplied by 392468800 and read through -1701458067, as
    * getBaseX does.
    */
   int baseX;
   /**
    * Integer tile zoom mapped to the ShapeMaskTable built for it, so each zoom level's masks are
    * made once and reused by later draws at the same level.
    */
   HashMap renderCaches;
   final Archive spriteArchive;
   static final int SCALE_SHIFT = 2;
   /**
    * Set at the start of a load and never cleared by the methods here. After the first attempt,
    * every later load call on the same object returns without doing anything.
    */
   boolean loading = false;
   /**
    * Column count of the grid multiplied by 1231093952 at load. The marker placement reads it
    * through -548911445 and divides by it when scaling tile x onto the overview box.
    */
   int regionWidth;
   /**
    * Row count of the grid multiplied by -407092288 at load, read through -1186079249 as the
    * divisor for marker y.
    */
   int regionHeight;
   /**
    * Masking a non-negative coordinate with 63 keeps its low six bits, which is its remainder
    * modulo 64, the square size used by the /64 divisions here.
    */
   public static final int REGION_MASK = 63;
   /**
    * Indexed [column][row], where column is a square's region x minus mapData's minimum x and row
    * is its region y minus the minimum y. After a completed load no cell is null.
    */
   MapSquare[][] squares;
   static int counter;


   /**
    * Decodes the named map into this object, unless a load has already started. Runtime errors,
    * including the IllegalStateException thrown for guard 2136870005, leave wrapped by
    * ErrorWrapper. The same guard value also makes the loop steps and the overview step throw or
    * return, so loaded stays false.
    */
   public void load(Archive mapArchive, String name, boolean members, int guard) {
      try {
         // Because loading is never reset, a second call on this object ends here even if the
         // first call failed. Only guard 2136870005 turns that into a thrown exception.
         if(this.loading) {
            if(guard == 2136870005) {
               throw new IllegalStateException();
            }

         } else {
            // Both flags change before any archive read, so a reader polling isLoaded sees false
            // for the whole load, and a re-entrant call sees loading and backs off.
            this.loaded = false;
            this.loading = true;
            System.nanoTime();
            // The file id is looked up inside the PRIMARY group for name and handed to the decoder
            // with the two buffers.
            int fileId = mapArchive.getFileId(mapArchive.getGroupId(MapArchiveGroup.PRIMARY.groupName, -1022700798), name, (short)18551);
            // Both files are read fully into buffers before decoding starts: objects come from the
            // PRIMARY group and items from the SECONDARY group, each under the same name.
            ByteBuffer2 objectBuffer = new ByteBuffer2(mapArchive.getFileData(MapArchiveGroup.PRIMARY.groupName, name, 2114103291));
            ByteBuffer2 itemBuffer = new ByteBuffer2(mapArchive.getFileData(MapArchiveGroup.SECONDARY.groupName, name, 2110374464));
            System.nanoTime();
            System.nanoTime();
            // A fresh SpawnDefinitions is made for each load, so nothing decoded earlier leaks
            // into this map.
            this.mapData = new SpawnDefinitions();

            try {
               // An IllegalStateException from decoding ends the load quietly. loading stays true
               // and loaded false, and squares and canvas are not set, so this object never
               // becomes ready.
               this.mapData.decodeWithVersion(objectBuffer, itemBuffer, fileId, members, -1997746983);
            } catch (IllegalStateException e) {
               return;
            }

            // The three link passes run before any bounds are read, so the min and max values
            // below come from the fully linked data.
            this.mapData.linkAll();
            this.mapData.relinkLayers();
            this.mapData.relinkAll();
            // Both base fields come from the grid minimums, so the grid's first column and row sit
            // at the base.
            this.baseX = WorldMapArea.getMinX(this.mapData, 1673083841) * 392468800;
            this.baseY = this.mapData.getMinY(-1969115474) * -517638464;
            // Stores the same inclusive column count that columns gets below, only in its
            // multiplied form. regionHeight on the next line does the same for rows.
            this.regionWidth = (this.mapData.getMaxX((byte)76) - WorldMapArea.getMinX(this.mapData, -1638988554) + 1) * 1231093952;
            this.regionHeight = (WorldMapArea.getMaxY(this.mapData, (byte)111) - this.mapData.getMinY(-1400866808) + 1) * -407092288;
            // One column per region from minimum to maximum inclusive: a minimum x of 50 and a
            // maximum of 52 give 3 columns.
            int columns = this.mapData.getMaxX((byte)27) - WorldMapArea.getMinX(this.mapData, -1964482189) + 1;
            int rows = WorldMapArea.getMaxY(this.mapData, (byte)49) - this.mapData.getMinY(685026771) + 1;
            System.nanoTime();
            System.nanoTime();
            BoundsBox.flushSink((byte)10);
            // The grid is allocated only after decoding succeeded, so a failed decode never leaves
            // a half-sized grid in place.
            this.squares = new MapSquare[columns][rows];

            // Places a square for each decoded entry. HashSet iteration order is unspecified, so
            // if two entries name the same region, whichever comes later overwrites the first.
            for(SaveEntry entry : (HashSet<SaveEntry>) this.mapData.itemDefs) {
               if(guard == 2136870005) {
                  throw new IllegalStateException();
               }

               // regionX and regionY are read from the entry through their own constants before
               // use.
               int regionX = entry.regionX * 1165886975;
               int regionY = entry.regionY * -652642295;
               // An entry at region x 51 with minimum x 50 lands in column 1.
               int column = regionX - WorldMapArea.getMinX(this.mapData, 1614970154);
               int row = regionY - this.mapData.getMinY(15248213);
               // The square gets its region coordinates, the width value from mapData and the
               // shared sprites map.
               this.squares[column][row] = new MapSquare(regionX, regionY, this.mapData.getWidth((short)151), this.sprites);
               // setRootArea attaches the entry and the shared spawns to the square just placed.
               MapSquare.setRootArea(this.squares[column][row], entry, this.mapData.spawns, -913839692);
            }

            // Fills every cell that no entry claimed, so after this loop no cell is null. The
            // drawing and query loops call methods on every square in range without null checks.
            for(int column = 0; column < columns; ++column) {
               if(guard == 2136870005) {
                  throw new IllegalStateException();
               }

               for(int row = 0; row < rows; ++row) {
                  if(guard == 2136870005) {
                     return;
                  }

                  if(null == this.squares[column][row]) {
                     if(guard == 2136870005) {
                        throw new IllegalStateException();
                     }

                     // The filler square's region is computed from its cell: column 2 with minimum
                     // x 50 gives region x 52.
                     this.squares[column][row] = new MapSquare(WorldMapArea.getMinX(this.mapData, -372476465) + column, this.mapData.getMinY(-953519882) + row, this.mapData.getWidth((short)151), this.sprites);
                     // Filler squares take their sub-areas from mapData's object definitions and
                     // spawns instead of from an entry.
                     this.squares[column][row].reloadSubAreas(this.mapData.objectDefs, this.mapData.spawns, 114795689);
                  }
               }
            }

            System.nanoTime();
            System.nanoTime();
            // The overview is optional. Without a file under OVERVIEW for name, canvas keeps its
            // current value and the load still completes.
            if(mapArchive.hasFile(MapArchiveGroup.OVERVIEW.groupName, name, (byte) -92)) {
               if(guard == 2136870005) {
                  return;
               }

               this.canvas = WorldMapSpriteFactory.create(mapArchive.getFileData(MapArchiveGroup.OVERVIEW.groupName, name, 2057018910), 1671643171);
            }

            System.nanoTime();
            // The archive's groups and files are cleared only after every read this method makes
            // from mapArchive.
            mapArchive.clearGroups(676566421);
            mapArchive.clearFiles(1223532830);
            // loaded is set last, so readers never see true while the grid or overview is still
            // being built.
            this.loaded = true;
         }
      } catch (RuntimeException e) {
         // Any runtime error, including those from the decoder other than IllegalStateException,
         // leaves wrapped with this method's tag.
         throw ErrorWrapper.wrap(e, "lw.af(" + ')');
      }
   }

   /**
    * Only the constructor creates renderCaches. mapData, squares, canvas and elementMap stay null
    * until a load or an index build sets them, so the draw and query methods need a load first.
    */
   public WorldMapData2(IndexedSprite[] tileSet, HashMap sprites, Archive archive, Archive spriteArchive) {
      this.renderCaches = new HashMap();
      this.tileSet = tileSet;
      this.sprites = sprites;
      this.archive = archive;
      this.spriteArchive = spriteArchive;
   }

   /**
    * Returns mapData.getDepthValue, the same call made by getRegionHeight, getLevelCount and
    * getLevelCountAlt, so all four give the same value. mapData must already be set by a load.
    */
   public int getRegionWidth(byte guard) {
      try {
         return this.mapData.getDepthValue(1799851290);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lw.al(" + ')');
      }
   }

   // Works out which map squares the given view rectangle covers.
   public static MapDataHelper computeBounds(WorldMapData2 map, int viewStartX, int viewStartY, int viewEndX, int viewEndY, int guard) {
      if(map == null) {
         map.computeBoundsAlt(viewStartX, viewStartX, viewStartX, viewStartX, viewStartX);
      }

      // viewStartX and viewEndX are the view's x start and end, and viewStartY and viewEndY its y start and end, all
      // relative to the map base. Adding the base and dividing by 64 turns each edge into a region
      // coordinate. Java division truncates toward zero, so a negative sum rounds up rather than
      // down.
      try {
         // The helper starts empty; each of its four fields is written below in the same
         // multiplied form used by the loops that read it.
         MapDataHelper bounds = new MapDataHelper(map);
         int worldStartX = viewStartX + map.baseX * -1701458067;
         int worldStartY = map.baseY * -267952557 + viewStartY;
         int worldEndX = map.baseX * -1701458067 + viewEndX;
         int worldEndY = viewEndY + map.baseY * -267952557;
         int regionStartX = worldStartX / 64;
         int regionStartY = worldStartY / 64;
         int regionEndX = worldEndX / 64;
         int regionEndY = worldEndY / 64;
         // Width and height count regions inclusively: a view x from 0 to 200 with base 0 spans
         // regions 0 to 3, a width of 4.
         bounds.width = 1731720649 * (1 + (regionEndX - regionStartX));
         bounds.height = -2147016265 * (regionEndY - regionStartY + 1);
         // The start is made relative to the grid's first column, so it indexes squares directly.
         bounds.startX = (regionStartX - WorldMapArea.getMinX(map.mapData, 1479628739)) * 1569580595;
         bounds.startY = (regionStartY - map.mapData.getMinY(-1239706646)) * -1779309879;
         // A view starting left of the grid folds the negative start into the width and begins at
         // column 0: start -2 and width 5 become start 0 and width 3. A view wholly to the left,
         // with start -5 and width 2, ends with width -3, and the callers' loops then run zero
         // times.
         if(bounds.startX * -652245765 < 0) {
            if(guard == 87312615) {
               throw new IllegalStateException();
            }

            bounds.width += bounds.startX * 854630419;
            bounds.startX = 0;
         }

         // A range running past the last column is cut to end at it: with 10 columns, start 8 and
         // width 5 become width 2. A start of 12 gives width -2, so nothing is visited.
         if(-652245765 * bounds.startX > map.squares.length - bounds.width * -476040071) {
            if(guard == 87312615) {
               throw new IllegalStateException();
            }

            bounds.width = 1731720649 * (map.squares.length - bounds.startX * -652245765);
         }

         // Rows are clamped the same way, except this branch has no guard check.
         if(bounds.startY * 1057871737 < 0) {
            bounds.height += 1073389695 * bounds.startY;
            bounds.startY = 0;
         }

         // Uses squares[0].length as the row count, so the grid must have at least one column
         // here.
         if(bounds.startY * 1057871737 > map.squares[0].length - bounds.height * -1718449145) {
            if(guard == 87312615) {
               throw new IllegalStateException();
            }

            bounds.height = -2147016265 * (map.squares[0].length - 1057871737 * bounds.startY);
         }

         // Callers loop x from start to start + width - 1, so the result keeps start at or above 0
         // and start + width within the grid whenever width is positive.
         bounds.width = Math.min(-476040071 * bounds.width, map.squares.length) * 1731720649;
         bounds.height = Math.min(bounds.height * -1718449145, map.squares[0].length) * -2147016265;
         return bounds;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lw.ao(" + ')');
      }
   }

   /**
    * Clears and refills elementMap, creating it only when null. While the map exists, the same
    * HashMap object is reused, so a map handed out earlier is emptied and refilled too.
    */
   void buildElementMap() {
      if(this.elementMap == null) {
         this.elementMap = new HashMap();
      }

      this.elementMap.clear();

      for(int x = 0; x < this.squares.length; ++x) {
         for(int y = 0; y < this.squares[x].length; ++y) {
            // Squares are visited column by column, and each type's list keeps that order.
            for(MapArea element : (List<MapArea>) this.squares[x][y].collectIcons(656078045)) {
               // Icons that fail isValid are left out of the index entirely.
               if(!element.isValid(-525703628)) {
                  continue;
               }

               int typeId = element.getTypeId(-1313098329);
               // The first valid icon of a type creates that type's list; later ones of the same
               // type are appended to it.
               if(!this.elementMap.containsKey(Integer.valueOf(typeId))) {
                  LinkedList list = new LinkedList();
                  list.add(element);
                  this.elementMap.put(Integer.valueOf(typeId), list);
               } else {
                  ((List)this.elementMap.get(Integer.valueOf(typeId))).add(element);
               }
            }
         }
      }

   }

   /**
    * Draws the overview bitmap scaled into the box at (boxX, boxY) of size boxWidth by boxHeight. Then,
    * during the visible half of the blink cycle, it draws a small circle for every element whose
    * type id is in flashTypes. Nothing is drawn when no overview was loaded.
    */
   public static void drawElements(WorldMapData2 map, int boxX, int boxY, int boxWidth, int boxHeight, HashSet flashTypes, int flashTicks, int flashPeriod, int guard) {
      if(map == null) {
         map.drawElementMarkersChecked(boxX, boxX, boxX, boxX, flashTypes, boxX, boxX, boxX);
         return;
      }

      try {
         // With no overview bitmap, nothing is drawn. Every guard at or below -1699343725 makes
         // the method throw a wrapped IllegalStateException at its first check, or return when a
         // type has no elements.
         if(map.canvas == null) {
            if(guard <= -1699343725) {
               throw new IllegalStateException();
            }
         } else {
            // The bitmap is drawn before any markers, so the markers land on top of it.
            Bitmap.drawScaled(map.canvas, boxX, boxY, boxWidth, boxHeight);
            // With flashTicks zero or negative, only the bitmap is drawn.
            if(flashTicks > 0) {
               if(guard <= -1699343725) {
                  throw new IllegalStateException();
               }

               // Markers show only while flashTicks is positive and flashTicks % flashPeriod is below half of flashPeriod.
               // With flashPeriod = 20 they show for remainders 0 to 9 and hide for 10 to 19. A flashPeriod of 1
               // never shows them, and a flashPeriod of 0 throws ArithmeticException.
               if(flashTicks % flashPeriod < flashPeriod / 2) {
                  // The index is built only when missing. Squares changed after it was built are
                  // not reflected until one of the clearing methods sets elementMap back to null.
                  if(null == map.elementMap) {
                     if(guard <= -1699343725) {
                        throw new IllegalStateException();
                     }

                     map.indexElements((byte)98);
                  }

                  for(Integer type : (HashSet<Integer>) flashTypes) {
                     if(guard <= -1699343725) {
                        throw new IllegalStateException();
                     }

                     int typeId = type.intValue();
                     // Types in flashTypes that have no valid icons are skipped.
                     List elements = (List)map.elementMap.get(Integer.valueOf(typeId));
                     if(elements == null) {
                        if(guard <= -1699343725) {
                           return;
                        }
                        continue;
                     }

                     for(MapArea element : (List<MapArea>) elements) {
                        if(guard <= -1699343725) {
                           throw new IllegalStateException();
                        }

                        // Maps a tile linearly from the map extent onto the box. x is boxX plus
                        // boxWidth times the tile's offset from the base x, divided by the region
                        // span. y is flipped and measured up from the box's bottom edge, boxY +
                        // boxHeight. A tile halfway across the extent lands at boxX + boxWidth / 2. The
                        // circle radius is 2.
                        ClipBounds.fillCircle(boxWidth * (1526442279 * element.tile.tileX - map.baseX * -1701458067) / (-548911445 * map.regionWidth) + boxX, boxHeight - (1470369101 * element.tile.tileY - map.baseY * -267952557) * boxHeight / (-1186079249 * map.regionHeight) + boxY, 2, 16776960, 256);
                     }
                  }

                  // Returns straight after the markers; the code below is reached only in the
                  // hidden half of the blink cycle.
                  return;
               }

               if(guard <= -1699343725) {
                  throw new IllegalStateException();
               }
            }

         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lw.ap(" + ')');
      }
   }

   /**
    * Base x read back through its constant; computeBounds and the screen placement add this value
    * to view x.
    */
   public int getBaseX() {
      return this.baseX * -1701458067;
   }

   /**
    * Same flag as isLoaded and isMapLoaded; guard does not change the result.
    */
   public boolean isReady(int guard) {
      try {
         return this.loaded;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lw.as(" + ')');
      }
   }

   /**
    * Builds the same type index as buildElementMap. Each call in this file passes a guard other
    * than 10, so it indexes every square. With guard 10 it would throw or return at its first loop
    * step.
    */
   void indexElements(byte guard) {
      try {
         if(this.elementMap == null) {
            if(guard == 10) {
               throw new IllegalStateException();
            }

            this.elementMap = new HashMap();
         }

         this.elementMap.clear();

         for(int x = 0; x < this.squares.length; ++x) {
            if(guard == 10) {
               throw new IllegalStateException();
            }

            for(int y = 0; y < this.squares[x].length; ++y) {
               if(guard == 10) {
                  throw new IllegalStateException();
               }

               for(MapArea element : (List<MapArea>) this.squares[x][y].collectIcons(656078045)) {
                  if(guard == 10) {
                     return;
                  }

                  // Invalid icons are skipped, as in buildElementMap.
                  if(!element.isValid(-1361971530)) {
                     if(guard == 10) {
                        return;
                     }
                  } else {
                     int typeId = element.getTypeId(-1313098329);
                     if(!this.elementMap.containsKey(Integer.valueOf(typeId))) {
                        if(guard == 10) {
                           throw new IllegalStateException();
                        }

                        LinkedList list = new LinkedList();
                        list.add(element);
                        this.elementMap.put(Integer.valueOf(typeId), list);
                     } else {
                        ((List)this.elementMap.get(Integer.valueOf(typeId))).add(element);
                     }
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lw.ai(" + ')');
      }
   }

   // The zoom always comes from the client's world map; the arguments are not used.
   float getZoom(int screenWidth, int viewWidth, int guard) {
      return BaseStore.gameClient.getWorldMap().getWorldMapZoom();
   }

   /**
    * Returns the squares array itself, not a copy, so edits made through it change this map's
    * grid. It is null before a load. As a MapSquare[][] seen through its supertype, storing any
    * other WorldMapRegion into it throws ArrayStoreException.
    */
   @Override
   public WorldMapRegion[][] getMapRegions() {
      return this.squares;
   }

   /**
    * Same range arithmetic as computeBounds, without guard checks or error wrapping, so failures
    * such as an empty grid surface as unwrapped runtime exceptions.
    */
   public static MapDataHelper computeBoundsDirect(WorldMapData2 map, int viewStartX, int viewStartY, int viewEndX, int viewEndY) {
      if(map == null) {
         map.getZoom(viewStartX, viewStartX, viewStartX);
      }

      // Fills the helper the same way computeBounds does; see the clamping steps there for worked
      // numbers.
      MapDataHelper bounds = new MapDataHelper(map);
      int worldStartX = viewStartX + map.baseX * -1701458067;
      int worldStartY = map.baseY * -267952557 + viewStartY;
      int worldEndX = map.baseX * -1701458067 + viewEndX;
      int worldEndY = viewEndY + map.baseY * -267952557;
      int regionStartX = worldStartX / 64;
      int regionStartY = worldStartY / 64;
      int regionEndX = worldEndX / 64;
      int regionEndY = worldEndY / 64;
      bounds.width = 1731720649 * (1 + (regionEndX - regionStartX));
      bounds.height = -2147016265 * (regionEndY - regionStartY + 1);
      bounds.startX = (regionStartX - WorldMapArea.getMinX(map.mapData, -1131427033)) * 1569580595;
      bounds.startY = (regionStartY - map.mapData.getMinY(-581109139)) * -1779309879;
      if(bounds.startX * -652245765 < 0) {
         bounds.width += bounds.startX * 854630419;
         bounds.startX = 0;
      }

      if(-652245765 * bounds.startX > map.squares.length - bounds.width * -476040071) {
         bounds.width = 1731720649 * (map.squares.length - bounds.startX * -652245765);
      }

      if(bounds.startY * 1057871737 < 0) {
         bounds.height += 1073389695 * bounds.startY;
         bounds.startY = 0;
      }

      if(bounds.startY * 1057871737 > map.squares[0].length - bounds.height * -1718449145) {
         bounds.height = -2147016265 * (map.squares[0].length - 1057871737 * bounds.startY);
      }

      bounds.width = Math.min(-476040071 * bounds.width, map.squares.length) * 1731720649;
      bounds.height = Math.min(bounds.height * -1718449145, map.squares[0].length) * -2147016265;
      return bounds;
   }

   /**
    * Collects the elements each visible square reports inside its on-screen rectangle, in grid
    * order (x outer, y inner). A new empty list is returned while the map is not loaded. guard
    * must be greater than 1767682683; otherwise the method throws instead of returning or
    * collecting.
    */
   public List getElementsInRange(int viewStartX, int viewStartY, int viewEndX, int viewEndY, int screenStartX, int screenStartY, int screenEndX, int screenEndY, int pointX, int pointY, int guard) {
      try {
         LinkedList result = new LinkedList();
         if(!this.loaded) {
            if(guard <= 1767682683) {
               throw new IllegalStateException();
            } else {
               return result;
            }
         } else {
            // The square range comes from computeBounds and is already clamped to the grid, so the
            // loops below index squares without bounds checks.
            MapDataHelper bounds = computeBounds(this, viewStartX, viewStartY, viewEndX, viewEndY, -1901223218);
            // Pixel size of one square: a zoom of 1.5 gives 96 and a zoom of 2 gives 128. The cast
            // truncates, so a zoom of 1.01 gives 64.
            int regionSize = (int)(64.0F * this.getZoom(screenEndX, viewEndX - viewStartX, -529910021));
            // originX and originY are the view's world start. Subtracting them from a square's
            // region position gives its offset inside the view.
            int originX = -1701458067 * this.baseX + viewStartX;
            int originY = viewStartY + -267952557 * this.baseY;

            for(int x = -652245765 * bounds.startX; x < bounds.width * -476040071 + -652245765 * bounds.startX; ++x) {
               if(guard <= 1767682683) {
                  throw new IllegalStateException();
               }

               for(int y = 1057871737 * bounds.startY; y < bounds.height * -1718449145 + bounds.startY * 1057871737; ++y) {
                  if(guard <= 1767682683) {
                     throw new IllegalStateException();
                  }

                  // The left edge of each square's screen rectangle is screenStartX plus its region offset
                  // scaled by size / 64. The top is measured up from screenEndY + screenStartY. The +64 moves
                  // from the square's lower edge to its upper one, because screen y grows downward
                  // while world y grows upward.
                  List found = this.squares[x][y].findIconsInRectChecked(screenStartX + (this.squares[x][y].regionX * -1910339008 - originX) * regionSize / 64, screenEndY + screenStartY - (64 + (this.squares[x][y].regionY * -1655346624 - originY)) * regionSize / 64, regionSize, pointX, pointY, 1161148088);
                  // Results are concatenated in grid order, x outer and y inner.
                  if(!found.isEmpty()) {
                     result.addAll(found);
                  }
               }
            }

            return result;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lw.aq(" + ')');
      }
   }

   /**
    * Part of WorldMapRenderer; true only after a load ran to its end.
    */
   @Override
   public boolean isLoaded() {
      return this.loaded;
   }

   /**
    * Same steps as load without the guard or error wrapping, so runtime errors from the archive or
    * decoder propagate as they are.
    */
   public void load2(Archive mapArchive, String name, boolean members) {
      // Like load, this returns at once after any earlier attempt on this object, whether it
      // succeeded or failed.
      if(this.loading) {

      } else {
         this.loaded = false;
         this.loading = true;
         System.nanoTime();
         int fileId = mapArchive.getFileId(mapArchive.getGroupId(MapArchiveGroup.PRIMARY.groupName, -1022700798), name, (short) -11142);
         ByteBuffer2 objectBuffer = new ByteBuffer2(mapArchive.getFileData(MapArchiveGroup.PRIMARY.groupName, name, 2038754250));
         ByteBuffer2 itemBuffer = new ByteBuffer2(mapArchive.getFileData(MapArchiveGroup.SECONDARY.groupName, name, 2046334560));
         System.nanoTime();
         System.nanoTime();
         this.mapData = new SpawnDefinitions();

         try {
            // A decode failure returns quietly and leaves the map not loaded for good, as in load.
            this.mapData.decodeWithVersion(objectBuffer, itemBuffer, fileId, members, -1830526809);
         } catch (IllegalStateException e) {
            return;
         }

         this.mapData.linkAll();
         this.mapData.relinkLayers();
         this.mapData.relinkAll();
         this.baseX = WorldMapArea.getMinX(this.mapData, 1047220347) * 392468800;
         this.baseY = this.mapData.getMinY(-1657039250) * -517638464;
         this.regionWidth = (this.mapData.getMaxX((byte)23) - WorldMapArea.getMinX(this.mapData, -1575352761) + 1) * 1231093952;
         this.regionHeight = (WorldMapArea.getMaxY(this.mapData, (byte)83) - this.mapData.getMinY(-2141298702) + 1) * -407092288;
         int columns = this.mapData.getMaxX((byte)28) - WorldMapArea.getMinX(this.mapData, -1984511319) + 1;
         int rows = WorldMapArea.getMaxY(this.mapData, (byte)67) - this.mapData.getMinY(-62439916) + 1;
         System.nanoTime();
         System.nanoTime();
         BoundsBox.flushSink((byte)10);
         // The grid is sized from the linked mapData bounds before any square is placed.
         this.squares = new MapSquare[columns][rows];

         for(SaveEntry entry : (HashSet<SaveEntry>) this.mapData.itemDefs) {
            int regionX = entry.regionX * 1165886975;
            int regionY = entry.regionY * -652642295;
            int column = regionX - WorldMapArea.getMinX(this.mapData, -1059534056);
            int row = regionY - this.mapData.getMinY(104749484);
            this.squares[column][row] = new MapSquare(regionX, regionY, this.mapData.getWidth((short) 151), this.sprites);
            MapSquare.setRootArea(this.squares[column][row], entry, this.mapData.spawns, 920141023);
         }

         // Fills every cell still null, so no cell is null once the load finishes.
         for(int column = 0; column < columns; ++column) {
            for(int row = 0; row < rows; ++row) {
               if(null == this.squares[column][row]) {
                  this.squares[column][row] = new MapSquare(WorldMapArea.getMinX(this.mapData, -1098058291) + column, this.mapData.getMinY(-109409076) + row, this.mapData.getWidth((short) 151), this.sprites);
                  this.squares[column][row].reloadSubAreas(this.mapData.objectDefs, this.mapData.spawns, -37727663);
               }
            }
         }

         System.nanoTime();
         System.nanoTime();
         // A missing overview file leaves canvas unchanged and does not stop the load.
         if(mapArchive.hasFile(MapArchiveGroup.OVERVIEW.groupName, name, (byte) -108)) {
            this.canvas = WorldMapSpriteFactory.create(mapArchive.getFileData(MapArchiveGroup.OVERVIEW.groupName, name, 2128427677), 1671643171);
         }

         System.nanoTime();
         mapArchive.clearGroups(676566421);
         mapArchive.clearFiles(1223532830);
         // loaded becomes true only after the overview step and the archive clearing.
         this.loaded = true;
      }
   }

   /**
    * Static form of load2 working on map: it makes the same checks, steps and field updates. map
    * must not be null, since its loading flag is read first.
    */
   public static void loadInto(WorldMapData2 map, Archive mapArchive, String name, boolean members) {
      if(map.loading) {

      } else {
         map.loaded = false;
         map.loading = true;
         System.nanoTime();
         int fileId = mapArchive.getFileId(mapArchive.getGroupId(MapArchiveGroup.PRIMARY.groupName, -1022700798), name, (short) -2313);
         ByteBuffer2 objectBuffer = new ByteBuffer2(mapArchive.getFileData(MapArchiveGroup.PRIMARY.groupName, name, 2043730910));
         ByteBuffer2 itemBuffer = new ByteBuffer2(mapArchive.getFileData(MapArchiveGroup.SECONDARY.groupName, name, 2062234329));
         System.nanoTime();
         System.nanoTime();
         map.mapData = new SpawnDefinitions();

         try {
            // A decode failure returns with map.loading set and map.loaded false.
            map.mapData.decodeWithVersion(objectBuffer, itemBuffer, fileId, members, -2101753031);
         } catch (IllegalStateException e) {
            return;
         }

         map.mapData.linkAll();
         map.mapData.relinkLayers();
         map.mapData.relinkAll();
         map.baseX = WorldMapArea.getMinX(map.mapData, 639191744) * 392468800;
         map.baseY = map.mapData.getMinY(-1428806045) * -517638464;
         map.regionWidth = (map.mapData.getMaxX((byte)81) - WorldMapArea.getMinX(map.mapData, -356337732) + 1) * 1231093952;
         map.regionHeight = (WorldMapArea.getMaxY(map.mapData, (byte)121) - map.mapData.getMinY(110177272) + 1) * -407092288;
         int columns = map.mapData.getMaxX((byte)98) - WorldMapArea.getMinX(map.mapData, 172711372) + 1;
         int rows = WorldMapArea.getMaxY(map.mapData, (byte)90) - map.mapData.getMinY(1036000900) + 1;
         System.nanoTime();
         System.nanoTime();
         BoundsBox.flushSink((byte)10);
         // From here the grid is filled by entries first and then by filler squares, exactly as in
         // load.
         map.squares = new MapSquare[columns][rows];

         for(SaveEntry entry : (HashSet<SaveEntry>) map.mapData.itemDefs) {
            int regionX = entry.regionX * 1165886975;
            int regionY = entry.regionY * -652642295;
            int column = regionX - WorldMapArea.getMinX(map.mapData, -860783575);
            int row = regionY - map.mapData.getMinY(-723812387);
            map.squares[column][row] = new MapSquare(regionX, regionY, map.mapData.getWidth((short) 151), map.sprites);
            MapSquare.setRootArea(map.squares[column][row], entry, map.mapData.spawns, 1238812499);
         }

         for(int column = 0; column < columns; ++column) {
            for(int row = 0; row < rows; ++row) {
               if(null == map.squares[column][row]) {
                  map.squares[column][row] = new MapSquare(WorldMapArea.getMinX(map.mapData, -2112099912) + column, map.mapData.getMinY(891504286) + row, map.mapData.getWidth((short) 151), map.sprites);
                  map.squares[column][row].reloadSubAreas(map.mapData.objectDefs, map.mapData.spawns, 579648558);
               }
            }
         }

         System.nanoTime();
         System.nanoTime();
         // canvas is set only when the OVERVIEW group holds a file for name.
         if(mapArchive.hasFile(MapArchiveGroup.OVERVIEW.groupName, name, (byte) -36)) {
            map.canvas = WorldMapSpriteFactory.create(mapArchive.getFileData(MapArchiveGroup.OVERVIEW.groupName, name, 2035157818), 1671643171);
         }

         System.nanoTime();
         mapArchive.clearGroups(676566421);
         mapArchive.clearFiles(1223532830);
         // Setting loaded last keeps readers from seeing a half-built map as ready.
         map.loaded = true;
      }
   }

   /**
    * Dropping the index makes the next overview marker draw rebuild it from the current squares.
    */
   public final void clearElementMap() {
      this.elementMap = null;
   }

   /**
    * Same effect as clearElementMap: the next marker draw or index request builds a fresh HashMap.
    */
   public final void invalidateElementMap() {
      this.elementMap = null;
   }

   /**
    * Another copy of the unguarded load; its behaviour matches load2 step for step.
    */
   public void load3(Archive mapArchive, String name, boolean members) {
      if(this.loading) {

      } else {
         this.loaded = false;
         this.loading = true;
         System.nanoTime();
         int fileId = mapArchive.getFileId(mapArchive.getGroupId(MapArchiveGroup.PRIMARY.groupName, -1022700798), name, (short) -7399);
         ByteBuffer2 objectBuffer = new ByteBuffer2(mapArchive.getFileData(MapArchiveGroup.PRIMARY.groupName, name, 2097901275));
         ByteBuffer2 itemBuffer = new ByteBuffer2(mapArchive.getFileData(MapArchiveGroup.SECONDARY.groupName, name, 2025217679));
         System.nanoTime();
         System.nanoTime();
         this.mapData = new SpawnDefinitions();

         try {
            // Decode failure leaves this object permanently not loaded, since loading stays true.
            this.mapData.decodeWithVersion(objectBuffer, itemBuffer, fileId, members, -2010697447);
         } catch (IllegalStateException e) {
            return;
         }

         this.mapData.linkAll();
         this.mapData.relinkLayers();
         this.mapData.relinkAll();
         this.baseX = WorldMapArea.getMinX(this.mapData, 916333734) * 392468800;
         this.baseY = this.mapData.getMinY(-876342390) * -517638464;
         this.regionWidth = (this.mapData.getMaxX((byte)123) - WorldMapArea.getMinX(this.mapData, 1934389309) + 1) * 1231093952;
         this.regionHeight = (WorldMapArea.getMaxY(this.mapData, (byte)100) - this.mapData.getMinY(-1597888652) + 1) * -407092288;
         int columns = this.mapData.getMaxX((byte)21) - WorldMapArea.getMinX(this.mapData, -624123829) + 1;
         int rows = WorldMapArea.getMaxY(this.mapData, (byte)55) - this.mapData.getMinY(258347384) + 1;
         System.nanoTime();
         System.nanoTime();
         BoundsBox.flushSink((byte)10);
         // Grid dimensions are the inclusive region spans computed just above.
         this.squares = new MapSquare[columns][rows];

         for(SaveEntry entry : (HashSet<SaveEntry>) this.mapData.itemDefs) {
            int regionX = entry.regionX * 1165886975;
            int regionY = entry.regionY * -652642295;
            int column = regionX - WorldMapArea.getMinX(this.mapData, 1282712456);
            int row = regionY - this.mapData.getMinY(-317633141);
            this.squares[column][row] = new MapSquare(regionX, regionY, this.mapData.getWidth((short) 151), this.sprites);
            MapSquare.setRootArea(this.squares[column][row], entry, this.mapData.spawns, 1360656390);
         }

         // After this loop every cell holds a square.
         for(int column = 0; column < columns; ++column) {
            for(int row = 0; row < rows; ++row) {
               if(null == this.squares[column][row]) {
                  this.squares[column][row] = new MapSquare(WorldMapArea.getMinX(this.mapData, 290936348) + column, this.mapData.getMinY(-640160696) + row, this.mapData.getWidth((short) 151), this.sprites);
                  this.squares[column][row].reloadSubAreas(this.mapData.objectDefs, this.mapData.spawns, 502871583);
               }
            }
         }

         System.nanoTime();
         System.nanoTime();
         if(mapArchive.hasFile(MapArchiveGroup.OVERVIEW.groupName, name, (byte) -125)) {
            this.canvas = WorldMapSpriteFactory.create(mapArchive.getFileData(MapArchiveGroup.OVERVIEW.groupName, name, 2106207183), 1671643171);
         }

         System.nanoTime();
         mapArchive.clearGroups(676566421);
         mapArchive.clearFiles(1223532830);
         // Marks the map ready only after every step above has finished.
         this.loaded = true;
      }
   }

   /**
    * Lays out icons for every visible square and then, if asked, draws the flashing icons. Runtime
    * errors are not wrapped here.
    */
   public final void drawRegions(int viewStartX, int viewStartY, int viewEndX, int viewEndY, int screenStartX, int screenStartY, int screenEndX, int screenEndY, HashSet hiddenTypes, HashSet flashTypes, int flashTicks, int flashPeriod, boolean resetIcons) {
         // Bounds are clamped to the grid, so the loops below stay inside squares.
         MapDataHelper bounds = computeBounds(this, viewStartX, viewStartY, viewEndX, viewEndY, -744998819);
         // The zoom comes from the client regardless of the arguments, and one square spans 64
         // times that zoom in pixels.
         int regionSize = (int)(64.0F * this.getZoom(screenEndX - screenStartX, viewEndX - viewStartX, 946378307));
         int originX = -1701458067 * this.baseX + viewStartX;
         int originY = this.baseY * -267952557 + viewStartY;

         for(int x = bounds.startX * -652245765; x < bounds.width * -476040071 + -652245765 * bounds.startX; ++x) {
            for(int y = bounds.startY * 1057871737; y < -1718449145 * bounds.height + 1057871737 * bounds.startY; ++y) {
               // When resetIcons is set, each square's icons are reset before it is drawn.
               if(resetIcons) {
                  this.squares[x][y].resetObjectIconsChecked(661905178);
               }

               // x is screenStartX plus the square's offset from originX scaled by regionSize /
               // 64. y is measured up from screenEndY, and the +64 steps to the square's top edge.
               // This uses screenEndY alone, while the element queries add screenStartY as well.
               this.squares[x][y].layoutIconsChecked((-1910339008 * this.squares[x][y].regionX - originX) * regionSize / 64 + screenStartX, screenEndY - regionSize * (-1655346624 * this.squares[x][y].regionY - originY + 64) / 64, regionSize, hiddenTypes, -450173939);
            }
         }

         // The flashing pass runs only with a non-null set and a positive flashTicks.
         if(null != flashTypes && flashTicks > 0) {
            // Runs over the same square range as the layout pass, after every square in range has
            // been laid out.
            for(int x = -652245765 * bounds.startX; x < -476040071 * bounds.width + bounds.startX * -652245765; ++x) {
               for(int y = bounds.startY * 1057871737; y < bounds.height * -1718449145 + 1057871737 * bounds.startY; ++y) {
                  // Each square draws its own icons whose type is in flashTypes, using flashTicks
                  // and flashPeriod.
                  this.squares[x][y].drawMapIconsInSet(flashTypes, flashTicks, flashPeriod, -156209921);
               }
            }
         }

      }

   /**
    * Returns mapData.getDepthValue; mapData must be set by a load.
    */
   public int getLevelCount() {
      return this.mapData.getDepthValue(1592079630);
   }


   /**
    * Instance copy of computeBounds, without guard or wrapping; worked numbers for each clamp are
    * given in computeBounds.
    */
   MapDataHelper computeBoundsInstance(int viewStartX, int viewStartY, int viewEndX, int viewEndY) {
      MapDataHelper bounds = new MapDataHelper(this);
      int worldStartX = viewStartX + this.baseX * -1701458067;
      int worldStartY = this.baseY * -267952557 + viewStartY;
      int worldEndX = this.baseX * -1701458067 + viewEndX;
      int worldEndY = viewEndY + this.baseY * -267952557;
      int regionStartX = worldStartX / 64;
      int regionStartY = worldStartY / 64;
      int regionEndX = worldEndX / 64;
      int regionEndY = worldEndY / 64;
      bounds.width = 1731720649 * (1 + (regionEndX - regionStartX));
      bounds.height = -2147016265 * (regionEndY - regionStartY + 1);
      bounds.startX = (regionStartX - WorldMapArea.getMinX(this.mapData, -1572000523)) * 1569580595;
      bounds.startY = (regionStartY - this.mapData.getMinY(439703326)) * -1779309879;
      // A negative start is folded into the width and reset to 0; a view wholly left of the grid
      // ends with a width of zero or below.
      if(bounds.startX * -652245765 < 0) {
         bounds.width += bounds.startX * 854630419;
         bounds.startX = 0;
      }

      // A range past the last column is cut so that start plus width equals the column count.
      if(-652245765 * bounds.startX > this.squares.length - bounds.width * -476040071) {
         bounds.width = 1731720649 * (this.squares.length - bounds.startX * -652245765);
      }

      if(bounds.startY * 1057871737 < 0) {
         bounds.height += 1073389695 * bounds.startY;
         bounds.startY = 0;
      }

      // squares[0] must exist, so the grid needs at least one column.
      if(bounds.startY * 1057871737 > this.squares[0].length - bounds.height * -1718449145) {
         bounds.height = -2147016265 * (this.squares[0].length - 1057871737 * bounds.startY);
      }

      bounds.width = Math.min(-476040071 * bounds.width, this.squares.length) * 1731720649;
      bounds.height = Math.min(bounds.height * -1718449145, this.squares[0].length) * -2147016265;
      return bounds;
   }

   /**
    * Static form of getElementsInArea for map, without a guard. It returns a new empty list while
    * map is not loaded.
    */
   public static List collectElementsInArea(WorldMapData2 map, int viewStartX, int viewStartY, int viewEndX, int viewEndY, int screenStartX, int screenStartY, int screenEndX, int screenEndY, int pointX, int pointY) {
      if(map == null) {
         map.getBaseX();
      }

      LinkedList result = new LinkedList();
      if(!map.loaded) {
         return result;
      } else {
         // Uses the shared computeBounds, so the range is clamped to the grid.
         MapDataHelper bounds = computeBounds(map, viewStartX, viewStartY, viewEndX, viewEndY, 1446773284);
         // regionSize is 64 times the client zoom, truncated to an int.
         int regionSize = (int)(64.0F * map.getZoom(screenEndX, viewEndX - viewStartX, -1014110415));
         int originX = -1701458067 * map.baseX + viewStartX;
         int originY = viewStartY + -267952557 * map.baseY;

         for(int x = -652245765 * bounds.startX; x < bounds.width * -476040071 + -652245765 * bounds.startX; ++x) {
            for(int y = 1057871737 * bounds.startY; y < bounds.height * -1718449145 + bounds.startY * 1057871737; ++y) {
               // Same rectangle as getElementsInRange: left edge from screenStartX, top from
               // screenEndY + screenStartY minus the scaled offset of the square's upper edge.
               List found = map.squares[x][y].findIconsInRectChecked(screenStartX + (map.squares[x][y].regionX * -1910339008 - originX) * regionSize / 64, screenEndY + screenStartY - (64 + (map.squares[x][y].regionY * -1655346624 - originY)) * regionSize / 64, regionSize, pointX, pointY, 955097824);
               // Only non-empty results are appended, in grid order.
               if(!found.isEmpty()) {
                  result.addAll(found);
               }
            }
         }

         return result;
      }
   }

   /**
    * Draws the visible squares in two passes, tiles first and then overlays. guard must equal
    * 1552449658. Otherwise the method returns or throws after the setup, with zoom and
    * renderCaches already updated.
    */
   public static void drawSquares(WorldMapData2 map, int viewStartX, int viewStartY, int viewEndX, int viewEndY, int screenStartX, int screenStartY, int screenEndX, int screenEndY, int guard) {
      if(map == null) {
         map.drawScaledSquares(viewStartX, viewStartX, viewStartX, viewStartX, viewStartX, viewStartX, viewStartX, viewStartX, viewStartX);
      }

      try {
         // The raster arrays, their size and the clip rectangle are captured first, so they can be
         // put back after renderRegion has run for every square.
         int[] pixels = ClipBounds.pixels;
         int rasterWidth = ClipBounds.width;
         int rasterHeight = ClipBounds.height;
         float[] depth = ClipBounds.depth;
         int[] clip = new int[4];
         ClipBounds.getClip(clip);
         MapDataHelper bounds = computeBounds(map, viewStartX, viewStartY, viewEndX, viewEndY, 1932235258);
         float exactZoom = map.getZoom(screenEndX - screenStartX, viewEndX - viewStartX, -1857745324);
         // Tiles use the zoom rounded up: an exact zoom of 1.5 renders with the masks for 2.
         int tileZoom = (int)Math.ceil((double)exactZoom);
         map.zoom = -740119217 * tileZoom;
         // Masks for a zoom level are built and filled once, then reused by every later draw at
         // the same level.
         if(!map.renderCaches.containsKey(Integer.valueOf(tileZoom))) {
            ShapeMaskTable masks = new ShapeMaskTable(tileZoom);
            masks.ensureMasks((byte) -33);
            map.renderCaches.put(Integer.valueOf(tileZoom), masks);
         }

         // lastX and lastY are inclusive ends. With start 3 and width 4, x runs from 3 to 6. A
         // width of zero or below leaves the loops empty, and then the method draws nothing and
         // returns normally whatever guard is.
         int lastX = bounds.width * -476040071 + -652245765 * bounds.startX - 1;
         int lastY = bounds.startY * 1057871737 + -1718449145 * bounds.height - 1;

         for(int x = bounds.startX * -652245765; x <= lastX; ++x) {
            if(guard != 1552449658) {
               return;
            }

            for(int y = bounds.startY * 1057871737; y <= lastY; ++y) {
               if(guard != 1552449658) {
                  throw new IllegalStateException();
               }

               // Each square renders its tiles with the cached masks for this zoom level, the tile
               // set and both archives.
               map.squares[x][y].renderRegion(tileZoom, (ShapeMaskTable)map.renderCaches.get(Integer.valueOf(tileZoom)), map.tileSet, map.archive, map.spriteArchive, 0.725D);
            }
         }

         // Puts back the raster and clip captured at the start, so the overlay pass draws with the
         // caller's settings.
         Rasterizer2.setRaster(pixels, rasterWidth, rasterHeight, depth);
         ClipBounds.restoreClip(clip);
         // Overlays are placed with the exact zoom, not the rounded one: zoom 1.5 spaces squares
         // 96 pixels apart even though their tiles used the masks for 2.
         int regionSize = (int)(64.0F * exactZoom);
         int originX = viewStartX + map.baseX * -1701458067;
         int originY = -267952557 * map.baseY + viewStartY;

         for(int x = bounds.startX * -652245765; x < bounds.startX * -652245765 + bounds.width * -476040071; ++x) {
            if(guard != 1552449658) {
               throw new IllegalStateException();
            }

            for(int y = bounds.startY * 1057871737; y < bounds.startY * 1057871737 + bounds.height * -1718449145; ++y) {
               if(guard != 1552449658) {
                  throw new IllegalStateException();
               }

               // The overlay position uses the same screen mapping as the element queries: x is
               // measured from screenStartX, and y is flipped upward from screenEndY.
               MapSquare.drawSpriteStatic(map.squares[x][y], screenStartX + regionSize * (map.squares[x][y].regionX * -1910339008 - originX) / 64, screenEndY - (-1655346624 * map.squares[x][y].regionY - originY + 64) * regionSize / 64, regionSize, (short)10381);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lw.at(" + ')');
      }
   }

   /**
    * Static unguarded load on map; its steps match load2.
    */
   public static void load4(WorldMapData2 map, Archive mapArchive, String name, boolean members) {
      if(map.loading) {

      } else {
         map.loaded = false;
         map.loading = true;
         System.nanoTime();
         int fileId = mapArchive.getFileId(mapArchive.getGroupId(MapArchiveGroup.PRIMARY.groupName, -1022700798), name, (short) -16035);
         ByteBuffer2 objectBuffer = new ByteBuffer2(mapArchive.getFileData(MapArchiveGroup.PRIMARY.groupName, name, 2015578619));
         ByteBuffer2 itemBuffer = new ByteBuffer2(mapArchive.getFileData(MapArchiveGroup.SECONDARY.groupName, name, 2002201329));
         System.nanoTime();
         System.nanoTime();
         map.mapData = new SpawnDefinitions();

         try {
            // A decode failure leaves map.loaded false while map.loading stays true.
            map.mapData.decodeWithVersion(objectBuffer, itemBuffer, fileId, members, -1982898447);
         } catch (IllegalStateException e) {
            return;
         }

         map.mapData.linkAll();
         map.mapData.relinkLayers();
         map.mapData.relinkAll();
         map.baseX = WorldMapArea.getMinX(map.mapData, 646084754) * 392468800;
         map.baseY = map.mapData.getMinY(25882850) * -517638464;
         map.regionWidth = (map.mapData.getMaxX((byte)32) - WorldMapArea.getMinX(map.mapData, 1657937414) + 1) * 1231093952;
         map.regionHeight = (WorldMapArea.getMaxY(map.mapData, (byte)71) - map.mapData.getMinY(199745050) + 1) * -407092288;
         int columns = map.mapData.getMaxX((byte)91) - WorldMapArea.getMinX(map.mapData, -150915550) + 1;
         int rows = WorldMapArea.getMaxY(map.mapData, (byte)119) - map.mapData.getMinY(995343833) + 1;
         System.nanoTime();
         System.nanoTime();
         BoundsBox.flushSink((byte)10);
         // Grid size is the inclusive region span of the linked mapData.
         map.squares = new MapSquare[columns][rows];

         for(SaveEntry entry : (HashSet<SaveEntry>) map.mapData.itemDefs) {
            int regionX = entry.regionX * 1165886975;
            int regionY = entry.regionY * -652642295;
            int column = regionX - WorldMapArea.getMinX(map.mapData, -147661060);
            int row = regionY - map.mapData.getMinY(459561084);
            map.squares[column][row] = new MapSquare(regionX, regionY, map.mapData.getWidth((short) 151), map.sprites);
            MapSquare.setRootArea(map.squares[column][row], entry, map.mapData.spawns, 1329061045);
         }

         // Fills the cells that no entry claimed, so none is null afterwards.
         for(int column = 0; column < columns; ++column) {
            for(int row = 0; row < rows; ++row) {
               if(null == map.squares[column][row]) {
                  map.squares[column][row] = new MapSquare(WorldMapArea.getMinX(map.mapData, -1535634228) + column, map.mapData.getMinY(-1670586788) + row, map.mapData.getWidth((short) 151), map.sprites);
                  map.squares[column][row].reloadSubAreas(map.mapData.objectDefs, map.mapData.spawns, -1707487619);
               }
            }
         }

         System.nanoTime();
         System.nanoTime();
         // An absent overview file simply leaves map.canvas unchanged.
         if(mapArchive.hasFile(MapArchiveGroup.OVERVIEW.groupName, name, (byte) -48)) {
            map.canvas = WorldMapSpriteFactory.create(mapArchive.getFileData(MapArchiveGroup.OVERVIEW.groupName, name, 2077378094), 1671643171);
         }

         System.nanoTime();
         mapArchive.clearGroups(676566421);
         mapArchive.clearFiles(1223532830);
         // map.loaded is set only after the archive has been cleared.
         map.loaded = true;
      }
   }

   /**
    * Static form of clearElementMap with error wrapping; the next index request or marker draw
    * rebuilds the map from the squares.
    */
   public static void clearElementMapOf(WorldMapData2 map, int guard) {
      if(map == null) {
         map.clearRenderCaches(guard);
         return;
      }

      try {
         map.elementMap = null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lw.aw(" + ')');
      }
   }

   /**
    * Unguarded load, identical in steps to load2.
    */
   public void load5(Archive mapArchive, String name, boolean members) {
      if(this.loading) {

      } else {
         this.loaded = false;
         this.loading = true;
         System.nanoTime();
         int fileId = mapArchive.getFileId(mapArchive.getGroupId(MapArchiveGroup.PRIMARY.groupName, -1022700798), name, (short) 21952);
         ByteBuffer2 objectBuffer = new ByteBuffer2(mapArchive.getFileData(MapArchiveGroup.PRIMARY.groupName, name, 2014945943));
         ByteBuffer2 itemBuffer = new ByteBuffer2(mapArchive.getFileData(MapArchiveGroup.SECONDARY.groupName, name, 2101323280));
         System.nanoTime();
         System.nanoTime();
         this.mapData = new SpawnDefinitions();

         try {
            // On decode failure the method returns and the object can no longer be loaded.
            this.mapData.decodeWithVersion(objectBuffer, itemBuffer, fileId, members, -1867295709);
         } catch (IllegalStateException e) {
            return;
         }

         this.mapData.linkAll();
         this.mapData.relinkLayers();
         this.mapData.relinkAll();
         this.baseX = WorldMapArea.getMinX(this.mapData, -1384004402) * 392468800;
         this.baseY = this.mapData.getMinY(-935573077) * -517638464;
         this.regionWidth = (this.mapData.getMaxX((byte)64) - WorldMapArea.getMinX(this.mapData, -100889916) + 1) * 1231093952;
         this.regionHeight = (WorldMapArea.getMaxY(this.mapData, (byte)56) - this.mapData.getMinY(547942367) + 1) * -407092288;
         int columns = this.mapData.getMaxX((byte)101) - WorldMapArea.getMinX(this.mapData, -353948342) + 1;
         int rows = WorldMapArea.getMaxY(this.mapData, (byte)76) - this.mapData.getMinY(271376263) + 1;
         System.nanoTime();
         System.nanoTime();
         BoundsBox.flushSink((byte)10);
         // The grid is sized from the linked bounds before squares are placed.
         this.squares = new MapSquare[columns][rows];

         for(SaveEntry entry : (HashSet<SaveEntry>) this.mapData.itemDefs) {
            int regionX = entry.regionX * 1165886975;
            int regionY = entry.regionY * -652642295;
            int column = regionX - WorldMapArea.getMinX(this.mapData, -655365426);
            int row = regionY - this.mapData.getMinY(555844660);
            this.squares[column][row] = new MapSquare(regionX, regionY, this.mapData.getWidth((short) 151), this.sprites);
            MapSquare.setRootArea(this.squares[column][row], entry, this.mapData.spawns, 1807851018);
         }

         // Fills every remaining cell with a square built from its position.
         for(int column = 0; column < columns; ++column) {
            for(int row = 0; row < rows; ++row) {
               if(null == this.squares[column][row]) {
                  this.squares[column][row] = new MapSquare(WorldMapArea.getMinX(this.mapData, 1212371399) + column, this.mapData.getMinY(530671450) + row, this.mapData.getWidth((short) 151), this.sprites);
                  this.squares[column][row].reloadSubAreas(this.mapData.objectDefs, this.mapData.spawns, -1518630475);
               }
            }
         }

         System.nanoTime();
         System.nanoTime();
         if(mapArchive.hasFile(MapArchiveGroup.OVERVIEW.groupName, name, (byte) -17)) {
            this.canvas = WorldMapSpriteFactory.create(mapArchive.getFileData(MapArchiveGroup.OVERVIEW.groupName, name, 2128317030), 1671643171);
         }

         System.nanoTime();
         mapArchive.clearGroups(676566421);
         mapArchive.clearFiles(1223532830);
         // Ready only after the overview and archive steps.
         this.loaded = true;
      }
   }

   /**
    * Returns the same flag as isLoaded and isReady.
    */
   public boolean isMapLoaded() {
      return this.loaded;
   }

   /**
    * Same clamp and snap as computeZoomScale, as a static method. 2.96 snaps to 3, 1.04 snaps to
    * 1, and 5.5 stays 5.5 because Math.round gives 6, which is 0.5 away.
    */
   public static float computeZoomScale2(WorldMapData2 map, int numerator, int denominator) {
      if(map == null) {
         map.getElementsInRange(numerator, numerator, numerator, numerator, numerator, numerator, numerator, numerator, numerator, numerator, numerator);
      }
      // Both operands are cast to float before dividing, so 7 / 2 gives 3.5 rather than 3.
      float ratio = (float) numerator / (float) denominator;
      if(ratio > 8.0F) {
         return 8.0F;
      } else if(ratio < 1.0F) {
         return 1.0F;
      } else {
         int rounded = Math.round(ratio);
         return Math.abs((float) rounded - ratio) < 0.05F?(float) rounded:ratio;
      }
   }

   /**
    * Rebuilds the type index exactly as buildElementMap does, reusing the existing HashMap object
    * when there is one.
    */
   void rebuildElementMap() {
      if(this.elementMap == null) {
         this.elementMap = new HashMap();
      }

      this.elementMap.clear();

      for(int x = 0; x < this.squares.length; ++x) {
         for(int y = 0; y < this.squares[x].length; ++y) {
            // Icons are collected per square in grid order, x outer and y inner.
            for(MapArea element : (List<MapArea>) this.squares[x][y].collectIcons(656078045)) {
               if(!element.isValid(-1280302161)) {
                  continue;
               }

               int typeId = element.getTypeId(-1313098329);

               // A type's list is created by its first valid icon and appended to after that.
               if(!this.elementMap.containsKey(Integer.valueOf(typeId))) {
                  LinkedList list = new LinkedList();
                  list.add(element);
                  this.elementMap.put(Integer.valueOf(typeId), list);
               } else {
                  ((List)this.elementMap.get(Integer.valueOf(typeId))).add(element);
               }
            }
         }
      }

   }

   /**
    * Same getDepthValue call as getRegionWidth and getLevelCount; mapData must be set.
    */
   public int getRegionHeight() {
      return this.mapData.getDepthValue(1430146309);
   }

   /**
    * Base y read back through its constant, the same value computeBounds adds to view y.
    */
   public int getBaseY() {
      return this.baseY * -267952557;
   }

   /**
    * Rebuilds the index on every call and returns the live map, so a map returned earlier is
    * refilled as well.
    */
   public HashMap getElementMap() {
      this.indexElements((byte)40);
      return this.elementMap;
   }

   /**
    * Static form of getElementMap: it rebuilds the index from map's squares and returns the live
    * map.
    */
   public static HashMap getIndexedElementMap(WorldMapData2 map) {
      if(map == null) {
         map.refreshElementMap();
      }
      map.indexElements((byte) -102);
      return map.elementMap;
   }

   /**
    * Unguarded form of getElementsInRange. It returns a new empty list while not loaded; otherwise
    * it collects what each visible square reports for its screen rectangle.
    */
   public List getElementsInArea(int viewStartX, int viewStartY, int viewEndX, int viewEndY, int screenStartX, int screenStartY, int screenEndX, int screenEndY, int pointX, int pointY) {
      LinkedList result = new LinkedList();
      if(!this.loaded) {
         return result;
      } else {
         // The range comes from computeBounds and is already clamped to the grid.
         MapDataHelper bounds = computeBounds(this, viewStartX, viewStartY, viewEndX, viewEndY, 266509747);
         // One square spans regionSize pixels, 64 times the client zoom, truncated.
         int regionSize = (int)(64.0F * this.getZoom(screenEndX, viewEndX - viewStartX, -2068102476));
         int originX = -1701458067 * this.baseX + viewStartX;
         int originY = viewStartY + -267952557 * this.baseY;

         for(int x = -652245765 * bounds.startX; x < bounds.width * -476040071 + -652245765 * bounds.startX; ++x) {
            for(int y = 1057871737 * bounds.startY; y < bounds.height * -1718449145 + bounds.startY * 1057871737; ++y) {
               // Uses the same rectangle placement as getElementsInRange, with screenEndY +
               // screenStartY as the flipped baseline.
               List found = this.squares[x][y].findIconsInRectChecked(screenStartX + (this.squares[x][y].regionX * -1910339008 - originX) * regionSize / 64, screenEndY + screenStartY - (64 + (this.squares[x][y].regionY * -1655346624 - originY)) * regionSize / 64, regionSize, pointX, pointY, 1362144420);
               // Squares that report nothing add nothing, so the result stays in grid order.
               if(!found.isEmpty()) {
                  result.addAll(found);
               }
            }
         }

         return result;
      }
   }

   /**
    * Returns mapData.getDepthValue, the same value as getLevelCount.
    */
   public int getLevelCountAlt() {
      return this.mapData.getDepthValue(1849245406);
   }

   /**
    * Rebuilds the index on each call, like getElementMap, and returns the same HashMap object.
    */
   public HashMap getElementMapIndexed() {
      this.indexElements((byte)7);
      return this.elementMap;
   }

   /**
    * Draws the same way as drawRegions and wraps runtime errors. guard must be below 1693394464;
    * otherwise it throws in the main pass or returns early in the flashing pass.
    */
   public final void drawRegionsChecked(int viewStartX, int viewStartY, int viewEndX, int viewEndY, int screenStartX, int screenStartY, int screenEndX, int screenEndY, HashSet hiddenTypes, HashSet flashTypes, int flashTicks, int flashPeriod, boolean resetIcons, int guard) {
      try {
         // Uses the shared computeBounds, so both passes visit the same clamped range.
         MapDataHelper bounds = computeBounds(this, viewStartX, viewStartY, viewEndX, viewEndY, -1225027384);
         int regionSize = (int)(64.0F * this.getZoom(screenEndX - screenStartX, viewEndX - viewStartX, 477141015));
         int originX = -1701458067 * this.baseX + viewStartX;
         int originY = this.baseY * -267952557 + viewStartY;

         for(int x = bounds.startX * -652245765; x < bounds.width * -476040071 + -652245765 * bounds.startX; ++x) {
            if(guard >= 1693394464) {
               throw new IllegalStateException();
            }

            for(int y = bounds.startY * 1057871737; y < -1718449145 * bounds.height + 1057871737 * bounds.startY; ++y) {
               // When resetIcons is set, a square is reset just before it is laid out, so the
               // reset never runs after the layout of the same square.
               if(resetIcons) {
                  if(guard >= 1693394464) {
                     throw new IllegalStateException();
                  }

                  this.squares[x][y].resetObjectIconsChecked(2068428227);
               }

               // Same placement as drawRegions: the scaled offset from screenStartX for x, and the
               // flip up from screenEndY with +64 for the top edge.
               this.squares[x][y].layoutIconsChecked((-1910339008 * this.squares[x][y].regionX - originX) * regionSize / 64 + screenStartX, screenEndY - regionSize * (-1655346624 * this.squares[x][y].regionY - originY + 64) / 64, regionSize, hiddenTypes, -450173939);
            }
         }

         // The flashing pass needs a non-null flashTypes and a positive flashTicks; otherwise only
         // the layout pass runs.
         if(null != flashTypes && flashTicks > 0) {
            for(int x = -652245765 * bounds.startX; x < -476040071 * bounds.width + bounds.startX * -652245765; ++x) {
               if(guard >= 1693394464) {
                  return;
               }

               for(int y = bounds.startY * 1057871737; y < bounds.height * -1718449145 + 1057871737 * bounds.startY; ++y) {
                  if(guard >= 1693394464) {
                     return;
                  }

                  // Runs after every square in range has been laid out.
                  this.squares[x][y].drawMapIconsInSet(flashTypes, flashTicks, flashPeriod, -1536591379);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lw.ac(" + ')');
      }
   }

   /**
    * Unguarded static form of drawSquares: the tile pass with cached masks, then a restore of the
    * raster and clip, then the overlay pass.
    */
   public static void drawScaledMap(WorldMapData2 map, int viewStartX, int viewStartY, int viewEndX, int viewEndY, int screenStartX, int screenStartY, int screenEndX, int screenEndY) {
      if(map == null) {
         map.getElementMap();
      }

      // The current raster and clip are saved so they can be put back after the tile pass.
      int[] pixels = ClipBounds.pixels;
      int rasterWidth = ClipBounds.width;
      int rasterHeight = ClipBounds.height;
      float[] depth = ClipBounds.depth;
      int[] clip = new int[4];
      ClipBounds.getClip(clip);
      MapDataHelper bounds = computeBounds(map, viewStartX, viewStartY, viewEndX, viewEndY, 78293733);
      float exactZoom = map.getZoom(screenEndX - screenStartX, viewEndX - viewStartX, -157861990);
      // Rounds the zoom up for tile rendering: 2.2 uses the masks for 3.
      int tileZoom = (int)Math.ceil((double)exactZoom);
      map.zoom = -740119217 * tileZoom;
      // A missing mask table is created and filled once for this zoom, then kept in renderCaches.
      if(!map.renderCaches.containsKey(Integer.valueOf(tileZoom))) {
         ShapeMaskTable masks = new ShapeMaskTable(tileZoom);
         masks.ensureMasks((byte) 20);
         map.renderCaches.put(Integer.valueOf(tileZoom), masks);
      }

      // Inclusive last column and row. A zero or negative width or height skips both passes.
      int lastX = bounds.width * -476040071 + -652245765 * bounds.startX - 1;
      int lastY = 1057871737 * bounds.startY + -1718449145 * bounds.height - 1;

      for(int x = bounds.startX * -652245765; x <= lastX; ++x) {
         for(int y = bounds.startY * 1057871737; y <= lastY; ++y) {
            map.squares[x][y].renderRegion(tileZoom, (ShapeMaskTable)map.renderCaches.get(Integer.valueOf(tileZoom)), map.tileSet, map.archive, map.spriteArchive, 0.725D);
         }
      }

      // Restores the saved raster and clip before the overlays are drawn.
      Rasterizer2.setRaster(pixels, rasterWidth, rasterHeight, depth);
      ClipBounds.restoreClip(clip);
      // Overlays use the exact zoom: 2.2 gives 140 pixels per square.
      int regionSize = (int)(64.0F * exactZoom);
      int originX = viewStartX + map.baseX * -1701458067;
      int originY = -267952557 * map.baseY + viewStartY;

      for(int x = bounds.startX * -652245765; x < bounds.startX * -652245765 + bounds.width * -476040071; ++x) {
         for(int y = bounds.startY * 1057871737; y < bounds.startY * 1057871737 + bounds.height * -1718449145; ++y) {
            // Overlays are placed with the same screen mapping as drawSquares.
            MapSquare.drawSpriteStatic(map.squares[x][y], screenStartX + regionSize * (map.squares[x][y].regionX * -1910339008 - originX) / 64, screenEndY - (-1655346624 * map.squares[x][y].regionY - originY + 64) * regionSize / 64, regionSize, (short) 31764);
         }
      }

   }

   /**
    * Another full rebuild of the type index, the same as buildElementMap: it clears the map, then
    * adds valid icons by type in grid order.
    */
   void resetElementMap() {
      if(this.elementMap == null) {
         this.elementMap = new HashMap();
      }

      this.elementMap.clear();

      for(int x = 0; x < this.squares.length; ++x) {
         for(int y = 0; y < this.squares[x].length; ++y) {
            for(MapArea element : (List<MapArea>) this.squares[x][y].collectIcons(656078045)) {
               // Invalid icons never enter the index.
               if(!element.isValid(-1211431160)) {
                  continue;
               }

               int typeId = element.getTypeId(-1313098329);
               // Creates a type's list on its first valid icon and appends to it after that.
               if(!this.elementMap.containsKey(Integer.valueOf(typeId))) {
                  LinkedList list = new LinkedList();
                  list.add(element);
                  this.elementMap.put(Integer.valueOf(typeId), list);
               } else {
                  ((List)this.elementMap.get(Integer.valueOf(typeId))).add(element);
               }
            }
         }
      }

   }

   /**
    * Clears and refills the type index, creating the HashMap only when it is null.
    */
   void refreshElementMap() {
      if(this.elementMap == null) {
         this.elementMap = new HashMap();
      }

      this.elementMap.clear();

      for(int x = 0; x < this.squares.length; ++x) {
         for(int y = 0; y < this.squares[x].length; ++y) {
            for(MapArea element : (List<MapArea>) this.squares[x][y].collectIcons(656078045)) {
               // Icons failing isValid are skipped.
               if(!element.isValid(988288011)) {
                  continue;
               }

               int typeId = element.getTypeId(-1313098329);
               // One LinkedList per type id, filled in grid order.
               if(!this.elementMap.containsKey(Integer.valueOf(typeId))) {
                  LinkedList list = new LinkedList();
                  list.add(element);
                  this.elementMap.put(Integer.valueOf(typeId), list);
               } else {
                  ((List)this.elementMap.get(Integer.valueOf(typeId))).add(element);
               }
            }
         }
      }

   }

   /**
    * Passes straight through to getZoom, so the result is the client's world map zoom whatever the
    * arguments are.
    */
   public float getZoomScale(int screenWidth, int viewWidth) {
      return this.getZoom(screenWidth, viewWidth, -529910021);
   }

   /**
    * Draws the same markers as drawElements, without the guard argument. flashPeriod must not be zero
    * when flashTicks is positive, because it is used as a modulus.
    */
   public static void drawElementMarkers(WorldMapData2 map, int boxX, int boxY, int boxWidth, int boxHeight, HashSet flashTypes, int flashTicks, int flashPeriod) {
      // Draws nothing when no overview was loaded.
      if(map.canvas == null) {

      } else {
         Bitmap.drawScaled(map.canvas, boxX, boxY, boxWidth, boxHeight);
         // Both conditions are checked together here. With flashPeriod 6, flashTicks 7 gives
         // remainder 1, which is below 3, so the markers show; flashTicks 10 gives 4, so they are
         // hidden.
         if(flashTicks > 0 && flashTicks % flashPeriod < flashPeriod / 2) {
            // The index is built lazily here and kept until it is cleared.
            if(null == map.elementMap) {
               map.indexElements((byte)7);
            }

            for(Integer type : (HashSet<Integer>) flashTypes) {
               int typeId = type.intValue();
               List elements = (List)map.elementMap.get(Integer.valueOf(typeId));
               // Types without a list are skipped rather than ending the loop.
               if(elements != null) {
                  for(MapArea element : (List<MapArea>) elements) {
                     // A tile at the base y gives an offset of 0, so its marker sits at boxY +
                     // boxHeight, the bottom edge of the box.
                     ClipBounds.fillCircle(boxWidth * (1526442279 * element.tile.tileX - map.baseX * -1701458067) / (-548911445 * map.regionWidth) + boxX, boxHeight - (1470369101 * element.tile.tileY - map.baseY * -267952557) * boxHeight / (-1186079249 * map.regionHeight) + boxY, 2, 16776960, 256);
                  }
               }
            }

         }
      }
   }

   /**
    * Returns the ratio numerator / denominator clamped to 1..8, snapped to the nearest whole number when it is
    * within 0.05 of it. So 7.97 gives 8, 3.9 stays 3.9, 12 gives 8 and 0.4 gives 1. With denominator
    * zero, a positive numerator gives 8 and a negative one gives 1. 0 / 0 is NaN, which fails every
    * comparison and is returned as NaN.
    */
   float computeZoomScale(int numerator, int denominator) {
      float ratio = (float)numerator / (float)denominator;
      if(ratio > 8.0F) {
         return 8.0F;
      } else if(ratio < 1.0F) {
         return 1.0F;
      } else {
         // Math.round on a float rounds halves up: 2.5 becomes 3, which is 0.5 away, so 2.5 is
         // returned as it is.
         int rounded = Math.round(ratio);
         return Math.abs((float)rounded - ratio) < 0.05F?(float)rounded:ratio;
      }
   }

   /**
    * Static copy of computeZoomScale: it clamps to 1..8 and snaps when within 0.05 of a whole
    * number.
    */
   public static float clampZoomScale(WorldMapData2 map, int numerator, int denominator) {
      if(map == null) {
         map.refreshElementMap();
      }

      // 24 / 10 gives 2.4, which is in range and 0.4 from 2, so 2.4 is returned.
      float ratio = (float)numerator / (float)denominator;
      if(ratio > 8.0F) {
         return 8.0F;
      } else if(ratio < 1.0F) {
         return 1.0F;
      } else {
         int rounded = Math.round(ratio);
         return Math.abs((float)rounded - ratio) < 0.05F?(float)rounded:ratio;
      }
   }

   /**
    * Instance form of the two-pass draw: it renders tiles with the masks for the rounded-up zoom,
    * restores the saved raster and clip, then draws the overlays. Runtime errors are not wrapped.
    */
   public final void drawTiles(int viewStartX, int viewStartY, int viewEndX, int viewEndY, int screenStartX, int screenStartY, int screenEndX, int screenEndY) {
      int[] pixels = ClipBounds.pixels;
      int rasterWidth = ClipBounds.width;
      int rasterHeight = ClipBounds.height;
      float[] depth = ClipBounds.depth;
      int[] clip = new int[4];
      ClipBounds.getClip(clip);
      // The range is clamped to the grid, so both passes index squares directly.
      MapDataHelper bounds = computeBounds(this, viewStartX, viewStartY, viewEndX, viewEndY, 1490877106);
      float exactZoom = this.getZoom(screenEndX - screenStartX, viewEndX - viewStartX, -771327092);
      int tileZoom = (int)Math.ceil((double)exactZoom);
      // Records the rounded-up zoom in zoom, multiplied by a constant different from the one the
      // other draw methods use.
      this.zoom = -696018315 * tileZoom;
      // The masks for a zoom level are created only once and then reused.
      if(!this.renderCaches.containsKey(Integer.valueOf(tileZoom))) {
         ShapeMaskTable masks = new ShapeMaskTable(tileZoom);
         masks.ensureMasks((byte) 65);
         this.renderCaches.put(Integer.valueOf(tileZoom), masks);
      }

      // Inclusive ends for the tile pass; the overlay pass below uses exclusive bounds over the
      // same range.
      int lastX = bounds.width * -476040071 + -652245765 * bounds.startX - 1;
      int lastY = 1057871737 * bounds.startY + -1718449145 * bounds.height - 1;

      for(int x = bounds.startX * -652245765; x <= lastX; ++x) {
         for(int y = bounds.startY * 1057871737; y <= lastY; ++y) {
            this.squares[x][y].renderRegion(tileZoom, (ShapeMaskTable)this.renderCaches.get(Integer.valueOf(tileZoom)), this.tileSet, this.archive, this.spriteArchive, 0.725D);
         }
      }

      // The saved raster and clip are reinstated between the passes.
      Rasterizer2.setRaster(pixels, rasterWidth, rasterHeight, depth);
      ClipBounds.restoreClip(clip);
      int regionSize = (int)(64.0F * exactZoom);
      int originX = viewStartX + this.baseX * -1701458067;
      int originY = -267952557 * this.baseY + viewStartY;

      for(int x = bounds.startX * -652245765; x < bounds.startX * -652245765 + bounds.width * -476040071; ++x) {
         for(int y = bounds.startY * 1057871737; y < bounds.startY * 1057871737 + bounds.height * -1718449145; ++y) {
            // Overlay placement follows the same screen mapping as the other draw methods, using
            // the exact zoom.
            MapSquare.drawSpriteStatic(this.squares[x][y], screenStartX + regionSize * (this.squares[x][y].regionX * -1910339008 - originX) / 64, screenEndY - (-1655346624 * this.squares[x][y].regionY - originY + 64) * regionSize / 64, regionSize, (short) 19389);
         }
      }

   }

   /**
    * Same two passes as drawSquares, except it saves the clip with saveClip and restores the
    * raster with resetRaster. Any guard other than 1552449658 makes it return or throw after the
    * setup, once zoom and renderCaches have been updated.
    */
   public final void drawScaledSquares(int viewStartX, int viewStartY, int viewEndX, int viewEndY, int screenStartX, int screenStartY, int screenEndX, int screenEndY, int guard) {
      try {
         int[] pixels = ClipBounds.pixels;
         int rasterWidth = ClipBounds.width;
         int rasterHeight = ClipBounds.height;
         float[] depth = ClipBounds.depth;
         int[] clip = new int[4];
         ClipBounds.saveClip(clip);
         // Uses the shared computeBounds; the range is clamped to the grid.
         MapDataHelper bounds = computeBounds(this, viewStartX, viewStartY, viewEndX, viewEndY, 1932235258);
         float exactZoom = this.getZoom(screenEndX - screenStartX, viewEndX - viewStartX, -1857745324);
         // The tiles use the zoom rounded up, and the overlays further down use the exact one.
         int tileZoom = (int)Math.ceil((double)exactZoom);
         this.zoom = -740119217 * tileZoom;
         // Builds and caches this zoom level's masks only when they are absent.
         if(!this.renderCaches.containsKey(Integer.valueOf(tileZoom))) {
            ShapeMaskTable masks = new ShapeMaskTable(tileZoom);
            masks.ensureMasks((byte) -33);
            this.renderCaches.put(Integer.valueOf(tileZoom), masks);
         }

         int lastX = bounds.width * -476040071 + -652245765 * bounds.startX - 1;
         int lastY = 1057871737 * bounds.startY + -1718449145 * bounds.height - 1;

         for(int x = bounds.startX * -652245765; x <= lastX; ++x) {
            if(guard != 1552449658) {
               return;
            }

            for(int y = bounds.startY * 1057871737; y <= lastY; ++y) {
               if(guard != 1552449658) {
                  throw new IllegalStateException();
               }

               this.squares[x][y].renderRegion(tileZoom, (ShapeMaskTable)this.renderCaches.get(Integer.valueOf(tileZoom)), this.tileSet, this.archive, this.spriteArchive, 0.725D);
            }
         }

         // The raster captured at the start is handed back before the overlay pass.
         Rasterizer2.resetRaster(pixels, rasterWidth, rasterHeight, depth);
         ClipBounds.restoreClip(clip);
         int regionSize = (int)(64.0F * exactZoom);
         int originX = viewStartX + this.baseX * -1701458067;
         int originY = -267952557 * this.baseY + viewStartY;

         for(int x = bounds.startX * -652245765; x < bounds.startX * -652245765 + bounds.width * -476040071; ++x) {
            if(guard != 1552449658) {
               throw new IllegalStateException();
            }

            for(int y = bounds.startY * 1057871737; y < bounds.startY * 1057871737 + bounds.height * -1718449145; ++y) {
               if(guard != 1552449658) {
                  throw new IllegalStateException();
               }

               // Places each overlay with the exact-zoom square size, using the same mapping as
               // drawSquares.
               MapSquare.drawSpriteStatic(this.squares[x][y], screenStartX + regionSize * (this.squares[x][y].regionX * -1910339008 - originX) / 64, screenEndY - (-1655346624 * this.squares[x][y].regionY - originY + 64) * regionSize / 64, regionSize, (short) 10381);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lw.at(" + ')');
      }
   }

   /**
    * Static form of getElementMapAlt: it rebuilds the index from map's squares and returns the
    * live map, wrapping runtime errors.
    */
   public static HashMap getIndexedElementMapChecked(WorldMapData2 map, byte guard) {
      if(map == null) {
         map.getElementMapAlt(guard);
      }

      try {
         map.indexElements((byte)26);
         return map.elementMap;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lw.au(" + ')');
      }
   }

   /**
    * Unguarded static two-pass draw, matching drawScaledMap apart from the constant passed to
    * drawSpriteStatic.
    */
   public static void renderScaledSquares(WorldMapData2 map, int viewStartX, int viewStartY, int viewEndX, int viewEndY, int screenStartX, int screenStartY, int screenEndX, int screenEndY) {
      if(map == null) {
         map.getLevelCountAlt();
      }

      int[] pixels = ClipBounds.pixels;
      int rasterWidth = ClipBounds.width;
      int rasterHeight = ClipBounds.height;
      float[] depth = ClipBounds.depth;
      int[] clip = new int[4];
      ClipBounds.getClip(clip);
      // The range is clamped to the grid by computeBounds.
      MapDataHelper bounds = computeBounds(map, viewStartX, viewStartY, viewEndX, viewEndY, 299653045);
      float exactZoom = map.getZoom(screenEndX - screenStartX, viewEndX - viewStartX, -1609790489);
      // The tiles are rendered at the zoom rounded up, with one cached mask table per level.
      int tileZoom = (int)Math.ceil((double)exactZoom);
      map.zoom = -740119217 * tileZoom;
      if(!map.renderCaches.containsKey(Integer.valueOf(tileZoom))) {
         ShapeMaskTable masks = new ShapeMaskTable(tileZoom);
         masks.ensureMasks((byte) -35);
         map.renderCaches.put(Integer.valueOf(tileZoom), masks);
      }

      // Inclusive last column and row for the tile pass.
      int lastX = bounds.width * -476040071 + -652245765 * bounds.startX - 1;
      int lastY = 1057871737 * bounds.startY + -1718449145 * bounds.height - 1;

      for(int x = bounds.startX * -652245765; x <= lastX; ++x) {
         for(int y = bounds.startY * 1057871737; y <= lastY; ++y) {
            map.squares[x][y].renderRegion(tileZoom, (ShapeMaskTable)map.renderCaches.get(Integer.valueOf(tileZoom)), map.tileSet, map.archive, map.spriteArchive, 0.725D);
         }
      }

      // Restores the raster and clip captured before the tile pass.
      Rasterizer2.setRaster(pixels, rasterWidth, rasterHeight, depth);
      ClipBounds.restoreClip(clip);
      int regionSize = (int)(64.0F * exactZoom);
      int originX = viewStartX + map.baseX * -1701458067;
      int originY = -267952557 * map.baseY + viewStartY;

      for(int x = bounds.startX * -652245765; x < bounds.startX * -652245765 + bounds.width * -476040071; ++x) {
         for(int y = bounds.startY * 1057871737; y < bounds.startY * 1057871737 + bounds.height * -1718449145; ++y) {
            // The overlays use the exact zoom; 1.5 places squares 96 pixels apart.
            MapSquare.drawSpriteStatic(map.squares[x][y], screenStartX + regionSize * (map.squares[x][y].regionX * -1910339008 - originX) / 64, screenEndY - (-1655346624 * map.squares[x][y].regionY - originY + 64) * regionSize / 64, regionSize, (short) 3097);
         }
      }

   }

   /**
    * Instance form of drawElements with the same guard behaviour. It positions each marker from
    * the element's sourceTile and calls drawCircle, where drawElements uses tile and fillCircle.
    */
   public void drawElementMarkersChecked(int boxX, int boxY, int boxWidth, int boxHeight, HashSet flashTypes, int flashTicks, int flashPeriod, int guard) {
      try {
         if(this.canvas == null) {
            if(guard <= -1699343725) {
               throw new IllegalStateException();
            }

         } else {
            Bitmap.drawScaled(this.canvas, boxX, boxY, boxWidth, boxHeight);
            if(flashTicks > 0) {
               if(guard <= -1699343725) {
                  throw new IllegalStateException();
               }

               // Markers show in the first half of each flashPeriod: with period 8, remainders 0
               // to 3 show and 4 to 7 are hidden.
               if(flashTicks % flashPeriod < flashPeriod / 2) {
                  if(null == this.elementMap) {
                     if(guard <= -1699343725) {
                        throw new IllegalStateException();
                     }

                     // Builds the index only when it is missing.
                     this.indexElements((byte)98);
                  }

                  for(Integer type : (HashSet<Integer>) flashTypes) {
                     if(guard <= -1699343725) {
                        throw new IllegalStateException();
                     }

                     int typeId = type.intValue();
                     List elements = (List)this.elementMap.get(Integer.valueOf(typeId));
                     if(elements == null) {
                        if(guard <= -1699343725) {
                           return;
                        }
                        continue;
                     }

                     for(MapArea element : (List<MapArea>) elements) {
                        if(guard <= -1699343725) {
                           throw new IllegalStateException();
                        }

                        // Same linear box mapping as drawElements, with y flipped from the bottom
                        // edge of the box.
                        ClipBounds.drawCircle(boxWidth * (1526442279 * element.sourceTile.tileX - this.baseX * -1701458067) / (-548911445 * this.regionWidth) + boxX, boxHeight - (1470369101 * element.sourceTile.tileY - this.baseY * -267952557) * boxHeight / (-1186079249 * this.regionHeight) + boxY, 2, 16776960, 256);
                     }
                  }

                  return;
               }

               if(guard <= -1699343725) {
                  throw new IllegalStateException();
               }
            }

         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lw.ap(" + ')');
      }
   }

   /**
    * Instance copy of computeBounds with the same guard: 87312615 throws when a clamp applies,
    * except for the negative-row clamp, which has no check.
    */
   MapDataHelper computeBoundsAlt(int viewStartX, int viewStartY, int viewEndX, int viewEndY, int guard) {
      try {
         MapDataHelper bounds = new MapDataHelper(this);
         int worldStartX = viewStartX + this.baseX * -1701458067;
         int worldStartY = this.baseY * -267952557 + viewStartY;
         int worldEndX = this.baseX * -1701458067 + viewEndX;
         int worldEndY = viewEndY + this.baseY * -267952557;
         // Integer division turns each world edge into a region index, as in computeBounds.
         int regionStartX = worldStartX / 64;
         int regionStartY = worldStartY / 64;
         int regionEndX = worldEndX / 64;
         int regionEndY = worldEndY / 64;
         // Counts regions inclusively; the clamps below then trim the range to the grid.
         bounds.width = 1731720649 * (1 + (regionEndX - regionStartX));
         bounds.height = -2147016265 * (regionEndY - regionStartY + 1);
         bounds.startX = (regionStartX - WorldMapArea.getMinX(this.mapData, 1479628739)) * 1569580595;
         bounds.startY = (regionStartY - this.mapData.getMinY(-1239706646)) * -1779309879;
         // Folds a negative start into the width and begins at column 0.
         if(bounds.startX * -652245765 < 0) {
            if(guard == 87312615) {
               throw new IllegalStateException();
            }

            bounds.width += bounds.startX * 854630419;
            bounds.startX = 0;
         }

         // Cuts a range that runs past the last column so that it ends there.
         if(-652245765 * bounds.startX > this.squares.length - bounds.width * -476040071) {
            if(guard == 87312615) {
               throw new IllegalStateException();
            }

            bounds.width = 1731720649 * (this.squares.length - bounds.startX * -652245765);
         }

         if(bounds.startY * 1057871737 < 0) {
            bounds.height += 1073389695 * bounds.startY;
            bounds.startY = 0;
         }

         if(bounds.startY * 1057871737 > this.squares[0].length - bounds.height * -1718449145) {
            if(guard == 87312615) {
               throw new IllegalStateException();
            }

            bounds.height = -2147016265 * (this.squares[0].length - 1057871737 * bounds.startY);
         }

         // Caps width and height at the grid size before returning.
         bounds.width = Math.min(-476040071 * bounds.width, this.squares.length) * 1731720649;
         bounds.height = Math.min(bounds.height * -1718449145, this.squares[0].length) * -2147016265;
         return bounds;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lw.ao(" + ')');
      }
   }

   /**
    * Only the constructor creates renderCaches, and the tile-drawing methods call containsKey and
    * get on it directly.
    */
   public final void clearRenderCaches(int guard) {
      try {
         this.renderCaches = null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lw.aw(" + ')');
      }
   }

   /**
    * Rebuilds the index through indexElements on every call and returns the live map, wrapping
    * runtime errors.
    */
   public HashMap getElementMapAlt(byte guard) {
      try {
         this.indexElements((byte)26);
         return this.elementMap;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lw.au(" + ')');
      }
   }
}
