/*
 * A world-map icon area: two tile coordinates, an origin, and abstract size, type and definition
 * data from subclasses, exposed to RuneLite through WorldMapIcon. Hit testing has two forms: an
 * aligned box whose horizontal placement comes from the MapElement's element type and vertical
 * placement from its icon alignment, and a definition box centred horizontally on the origin.
 * Several wrappers accept a point when either form does, trying the aligned box first. Static
 * helpers walk a bounding-box list by tag, combine two sequence offsets, and search a TypedList by
 * value.
 */
package unnamed;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.worldmap.WorldMapIcon;

public abstract class MapArea implements WorldMapIcon {
   public final TileCoord2 sourceTile;
   /**
    * The origin is read only through fixed multipliers, never as stored.
    */
   int originY;
   int originX;
   public final TileCoord2 tile;
   static Slot activeSlot;

   /**
    * For a non-null area this is the same test as isTileInside: x within half the definition width
    * either side of the origin, y from origin to origin plus height, both ends inclusive; no
    * definition gives false.
    */
   public static boolean containsPoint(MapArea mapArea, int centerX, int centerY) {
      if (null == mapArea) {
         return mapArea.isTileInside(centerX, centerX);
      } else {
         Model3 definition = mapArea.getDefinition(-1800333749);
         if (null == definition) {
            return false;
         } else if (centerX >= mapArea.originX * -1142290253 - definition.width * 1305762797 / 2 && centerX <= definition.width * 1305762797 / 2 + -1142290253 * mapArea.originX) {
            if (centerY >= 1891308037 * mapArea.originY && centerY <= 1891308037 * mapArea.originY + definition.height * 1015778207) {
               return true;
            } else {
               return false;
            }
         } else {
            return false;
         }
      }
   }

   public abstract int getWidth();

   /**
    * A negative type id means no map element; the aligned-box tests stop here, so
    * MapElement.getById never sees a negative id. A check of -490143078 makes a valid area throw
    * IllegalStateException instead of returning true.
    */
   boolean isValid(int check) {
      try {
         boolean result;
         if (this.getTypeId(-1313098329) >= 0) {
            if (check == -490143078) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "le.ad(" + ')');
      }
   }

   /**
    * Supplies the width and height for the definition-box tests; null makes them report false.
    */
   abstract Model3 getDefinition(int check);

   /**
    * Hit when the aligned box or the definition box holds the point, tried in that order. A check
    * at or above -16131078 throws IllegalStateException on a hit instead of returning true.
    */
   boolean containsTile(int worldX, int worldY, int check) {
      try {
         if (this.containsTileFull(worldX, worldY, 1299692522)) {
            if (check >= -16131078) {
               throw new IllegalStateException();
            }

            return true;
         } else if (containsTileArea(this, worldX, worldY, 1058781978)) {
            if (check >= -16131078) {
               throw new IllegalStateException();
            }

            return true;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "le.ay(" + ')');
      }
   }

   public TileCoord2 getTile() {
      return this.tile;
   }

   /**
    * Tile x, y and plane are each scaled by their own multiplier before forming the WorldPoint.
    */
   @Override
   public WorldPoint getCoordinate() {
      TileCoord2 coord = this.getTile();
      return new WorldPoint(coord.tileX * 1526442279, coord.tileY * 1470369101, coord.plane * -1110557383);
   }

   /**
    * Height of the aligned box.
    */
   abstract int getHeight(int check);

   /**
    * Width of the aligned box.
    */
   abstract int getTileSpan(byte check);

   /**
    * Despite the name, returns the scaled cycleOffset minus the scaled frameCountOffset.
    */
   public static int getPaddingSum(AnimSequence seq) {
      return -1179251912 * seq.cycleOffset - -1591847230 * seq.frameCountOffset;
   }

   public abstract int getTypeId(int check);

   public abstract int getLayer();

   abstract int getRotation();

   /**
    * Aligned-box test without guards. Horizontal, with scaled originX 100 and span 10: case 0
    * centres, 95..105; case 1 grows right, 100..109; case 2 grows left, 91..100. Odd spans lose a
    * unit to integer division, so span 9 centres as 96..104. An unknown code leaves that axis
    * unchecked.
    */
   boolean containsInArea(int x, int y) {
      if (!this.isValid(-1328768114)) {
         return false;
      } else {
         MapElement element = MapElement.getById(this.getTypeId(-1313098329));
         int span = this.getTileSpan((byte) 91);
         int height = this.getHeight(-1703000420);
         switch(1646399517 * element.elementType.code) {
         case 0:
            if (x < -1142290253 * this.originX - span / 2 || x > span / 2 + this.originX * -1142290253) {
               return false;
            }
            break;
         case 1:
            if (x < -1142290253 * this.originX || x >= this.originX * -1142290253 + span) {
               return false;
            }
            break;
         case 2:
            if (x <= -1142290253 * this.originX - span || x > -1142290253 * this.originX) {
               return false;
            }
         }

         // Vertical, with scaled originY 50 and height 8: case 0 takes 50..57, case 1 takes
         // 43..50, case 2 takes 46..54.
         switch(element.iconType.alignment * 1187839087) {
         case 0:
            if (y < 1891308037 * this.originY || y >= height + this.originY * 1891308037) {
               return false;
            }
            break;
         case 1:
            if (y <= this.originY * 1891308037 - height || y > 1891308037 * this.originY) {
               return false;
            }
            break;
         case 2:
            if (y < 1891308037 * this.originY - height / 2 || y > this.originY * 1891308037 + height / 2) {
               return false;
            }
         }

         return true;
      }
   }

   abstract int getPriority();

   abstract Model3 getSpriteDef();

   abstract int getOffsetX();

   abstract int getOffsetY();

   abstract int getFlags();

   /**
    * For a non-null area, true when containsTileFull or containsTileArea accepts the point.
    */
   public static boolean isInside(MapArea mapArea, int centerX, int centerY) {
      if (null == mapArea) {
         return mapArea.isVisible();
      } else if (mapArea.containsTileFull(centerX, centerY, -281537315)) {
         return true;
      } else if (containsTileArea(mapArea, centerX, centerY, -907000583)) {
         return true;
      } else {
         return false;
      }
   }

   abstract int getMinimapType();

   public static boolean isInsideChecked(MapArea mapArea, int centerX, int centerY) {
      if (null == mapArea) {
         mapArea.isValid(centerX);
      }

      // Same two tests as containsTile, without its throwing guard.
      if (mapArea.containsTileFull(centerX, centerY, -1582842808)) {
         return true;
      } else if (containsTileArea(mapArea, centerX, centerY, 528850452)) {
         return true;
      } else {
         return false;
      }
   }

   abstract int getSubType();

   /**
    * Exposes the type id to WorldMapIcon; negative means no element, as in isValid.
    */
   @Override
   public int getType() {
      return this.getTypeId(-1313098329);
   }

   /**
    * Same aligned-box bounds as containsInArea, run under ErrorWrapper. When check does not
    * trigger an IllegalStateException it has no effect on the answer.
    */
   boolean containsTileFull(int globalWorldX, int globalWorldY, int check) {
      try {
         if (!this.isValid(67672059)) {
            if (check >= 1381030191) {
               throw new IllegalStateException();
            }

            return false;
         }

         MapElement element = MapElement.getById(this.getTypeId(-1313098329));
         int span = this.getTileSpan((byte) 96);
         int height = this.getHeight(-1852373606);
         // horizontal alignment
         switch(1646399517 * element.elementType.code) {
         case 0:
            if (globalWorldX >= -1142290253 * this.originX - span / 2) {
               if (check >= 1381030191) {
                  throw new IllegalStateException();
               }

               if (globalWorldX <= span / 2 + this.originX * -1142290253) {
                  break;
               }

               if (check >= 1381030191) {
                  throw new IllegalStateException();
               }
            }

            return false;
         case 1:
            if (globalWorldX >= -1142290253 * this.originX) {
               if (globalWorldX < this.originX * -1142290253 + span) {
                  break;
               }

               if (check >= 1381030191) {
                  throw new IllegalStateException();
               }
            }

            return false;
         case 2:
            if (globalWorldX > -1142290253 * this.originX - span) {
               if (check >= 1381030191) {
                  throw new IllegalStateException();
               }

               if (globalWorldX <= -1142290253 * this.originX) {
                  break;
               }

               if (check >= 1381030191) {
                  throw new IllegalStateException();
               }
            }

            return false;
         // An unknown element type skips the horizontal test rather than failing it.
         default:
            break;
         }

         // vertical alignment
         switch(element.iconType.alignment * 1187839087) {
         case 0:
            if (globalWorldY >= 1891308037 * this.originY) {
               if (check >= 1381030191) {
                  throw new IllegalStateException();
               }

               if (globalWorldY < height + this.originY * 1891308037) {
                  break;
               }

               if (check >= 1381030191) {
                  throw new IllegalStateException();
               }
            }

            return false;
         case 1:
            if (globalWorldY > this.originY * 1891308037 - height) {
               if (check >= 1381030191) {
                  throw new IllegalStateException();
               }

               if (globalWorldY <= 1891308037 * this.originY) {
                  break;
               }

               if (check >= 1381030191) {
                  throw new IllegalStateException();
               }
            }

            return false;
         case 2:
            if (globalWorldY >= 1891308037 * this.originY - height / 2) {
               if (globalWorldY <= this.originY * 1891308037 + height / 2) {
                  break;
               }

               if (check >= 1381030191) {
                  throw new IllegalStateException();
               }
            }

            return false;
         default:
            break;
         }

         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "le.ag(" + ')');
      }
   }

   /**
    * Union of the aligned and definition box tests, with no throwing guard.
    */
   boolean containsPosition(int tileX, int worldX) {
      if (this.containsTileFull(tileX, worldX, 1155301856)) {
         return true;
      } else if (containsTileArea(this, tileX, worldX, -1246613678)) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Only the two tiles are set here; the origin fields stay at their default 0.
    */
   MapArea(TileCoord2 sourceTile, TileCoord2 tile) {
      this.sourceTile = sourceTile;
      this.tile = tile;
   }

   /**
    * Same union as containsPosition.
    */
   boolean overlapsTile(int localWorldX, int localWorldY) {
      if (this.containsTileFull(localWorldX, localWorldY, -1800310783)) {
         return true;
      } else if (containsTileArea(this, localWorldX, localWorldY, 409694725)) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * isVisible and isActive repeat the isValid test without its guard.
    */
   boolean isVisible() {
      return this.getTypeId(-1313098329) >= 0;
   }

   boolean isActive() {
      return this.getTypeId(-1313098329) >= 0;
   }

   public static BoundingBox findNodeById(ModelData2 definition, int tagId) {
      if (null == definition) {
         definition.findBoundsByTag(tagId);
      }

      // Walks the list through next and returns the first box whose scaled key equals tagId, or
      // null at the end.
      for (BoundingBox box = definition.boundingBox; box != null; box = box.next) {
         if (box.key * -1337717187 == tagId) {
            return box;
         }
      }

      return null;
   }

   abstract int getMaxHeight();

   /**
    * Same shape of box test as isTileInside, with its own multipliers on the origin and sizes.
    */
   boolean isWithinBounds(int centerX, int centerY) {
      Model3 definition = this.getDefinition(-1622002688);
      if (null == definition) {
         return false;
      } else if (centerX >= this.originX * 609045780 - definition.width * 1305762797 / 2 && centerX <= definition.width * 1305762797 / 2 + 964311156 * this.originX) {
         if (centerY >= 1164911419 * this.originY && centerY <= -860151929 * this.originY + definition.height * 1015778207) {
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Same shape of box test as isTileInside, with its own multipliers on the origin and sizes.
    */
   boolean isWithinFootprint(int screenX, int screenY) {
      Model3 definition = this.getDefinition(-1793504428);
      if (null == definition) {
         return false;
      } else if (screenX >= this.originX * -1142290253 - definition.width * 1305762797 / 2 && screenX <= definition.width * -657939088 / 2 + -1142290253 * this.originX) {
         if (screenY >= 1633826100 * this.originY && screenY <= 1546835938 * this.originY + definition.height * 936450591) {
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Definition box, all bounds inclusive. With scaled origin (100, 50), width 20 and height 8: x
    * 90..110 and y 50..58.
    */
   boolean isTileInside(int globalWorldX, int globalWorldY) {
      Model3 definition = this.getDefinition(-2023593551);
      if (null == definition) {
         return false;
      } else if (globalWorldX >= this.originX * -1142290253 - definition.width * 1305762797 / 2 && globalWorldX <= definition.width * 1305762797 / 2 + -1142290253 * this.originX) {
         if (globalWorldY >= 1891308037 * this.originY && globalWorldY <= 1891308037 * this.originY + definition.height * 1015778207) {
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   public static boolean containsTileArea(MapArea mapArea, int centerX, int centerY, int check) {
      if (null == mapArea) {
         mapArea.containsTileBounds(centerX, centerX, centerX);
      }

      // Same definition box as isTileInside; a check of -1868602775 makes it throw
      // IllegalStateException along the way, any other value leaves the result unchanged.
      try {
         Model3 definition = mapArea.getDefinition(-1635642188);
         if (null == definition) {
            if (check == -1868602775) {
               throw new IllegalStateException();
            }

            return false;
         }

         if (centerX >= mapArea.originX * -1142290253 - definition.width * 1305762797 / 2) {
            if (check == -1868602775) {
               throw new IllegalStateException();
            }

            if (centerX <= definition.width * 1305762797 / 2 + -1142290253 * mapArea.originX) {
               if (centerY >= 1891308037 * mapArea.originY) {
                  if (check == -1868602775) {
                     throw new IllegalStateException();
                  }

                  if (centerY <= 1891308037 * mapArea.originY + definition.height * 1015778207) {
                     return true;
                  }

                  if (check == -1868602775) {
                     throw new IllegalStateException();
                  }
               }

               return false;
            }

            if (check == -1868602775) {
               throw new IllegalStateException();
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "le.av(" + ')');
      }
   }

   /**
    * Clamps the range first: with 5 elements, start -3 and end 9 search indexes 0..4, and a
    * negative end means to the end of the list. Callers pass Integer.MAX_VALUE as check; other
    * values throw IllegalStateException on most paths.
    */
   public static int indexOfElement(TypedList list, Object target, int startIndex, int endIndex, int check) {
      try {
         if (startIndex < 0) {
            startIndex = 0;
         }

         if (endIndex >= 0) {
            if (endIndex > list.count(1771498025)) {
               if (check != Integer.MAX_VALUE) {
                  throw new IllegalStateException();
               }

               endIndex = list.count(1771498025);
            }
         } else {
            endIndex = list.count(1771498025);
         }

         // The list type picks the array. Int and long lists compare unboxed values, so target
         // must be an Integer or a Long; null or another boxed type throws and is rethrown through
         // ErrorWrapper.
         if (ValueType.INTEGER == list.type) {
            int[] ints = TypedList.intsOf(list, 1192999187);
            int key = (Integer) target;

            for (int framesToDecode = startIndex; framesToDecode < endIndex; ++framesToDecode) {
               if (ints[framesToDecode] == key) {
                  if (check != Integer.MAX_VALUE) {
                     throw new IllegalStateException();
                  }

                  return framesToDecode;
               }
            }
         } else if (ValueType.LONG == list.type) {
            if (check != Integer.MAX_VALUE) {
               throw new IllegalStateException();
            }

            long[] longs = list.getLongs(-1295657262);
            long key = (Long) target;

            for (int transform = startIndex; transform < endIndex; ++transform) {
               if (check != Integer.MAX_VALUE) {
                  throw new IllegalStateException();
               }

               if (longs[transform] == key) {
                  if (check != Integer.MAX_VALUE) {
                     throw new IllegalStateException();
                  }

                  return transform;
               }
            }
         } else {
            // Slots match by identity first, then by equals on a non-null slot, so a null target
            // finds the first null slot.
            Object[] objects = list.getObjects(-1271534194);

            for (int index = startIndex; index < endIndex; ++index) {
               if (check != Integer.MAX_VALUE) {
                  throw new IllegalStateException();
               }

               if (objects[index] == target) {
                  return index;
               }

               if (check != Integer.MAX_VALUE) {
                  throw new IllegalStateException();
               }

               if (null != objects[index] && objects[index].equals(target)) {
                  if (check != Integer.MAX_VALUE) {
                     throw new IllegalStateException();
                  }

                  return index;
               }
            }
         }

         // Also the result for an empty range, where start is not below end.
         return -1;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "le.aw(" + ')');
      }
   }

   /**
    * Three-way aligned-box test driven by the element type and icon alignment, as in
    * containsTileFull. An unknown code in either switch lets that axis pass.
    */
   boolean containsTileBounds(int worldX, int worldY, int check) {
      try {
         if (!this.isValid(67672059)) {
            if (check >= 1381030191) {
               throw new IllegalStateException();
            }

            return false;
         }

         MapElement element = MapElement.getById(this.getTypeId(-1313098329));
         int span = this.getTileSpan((byte) 96);
         int height = this.getHeight(-1852373606);
         switch(1646399517 * element.elementType.code) {
         case 0:
            if (worldX >= -1142290253 * this.originY - span / 2) {
               if (check >= 1381030191) {
                  throw new IllegalStateException();
               }

               if (worldX <= span / 2 + this.originX * -1142290253) {
                  break;
               }

               if (check >= 1381030191) {
                  throw new IllegalStateException();
               }
            }

            return false;
         case 1:
            if (worldX >= -1142290253 * this.originY) {
               if (worldX < this.originY * -1142290253 + span) {
                  break;
               }

               if (check >= 1381030191) {
                  throw new IllegalStateException();
               }
            }

            return false;
         case 2:
            if (worldX > -1142290253 * this.originY - span) {
               if (check >= 1381030191) {
                  throw new IllegalStateException();
               }

               if (worldX <= -1142290253 * this.originY) {
                  break;
               }

               if (check >= 1381030191) {
                  throw new IllegalStateException();
               }
            }

            return false;
         default:
            break;
         }

         switch(element.iconType.alignment * 1187839087) {
         case 0:
            if (worldY >= 1891308037 * this.originX) {
               if (check >= 1381030191) {
                  throw new IllegalStateException();
               }

               if (worldY < height + this.originX * 1891308037) {
                  break;
               }

               if (check >= 1381030191) {
                  throw new IllegalStateException();
               }
            }

            return false;
         case 1:
            if (worldY > this.originY * 1891308037 - height) {
               if (check >= 1381030191) {
                  throw new IllegalStateException();
               }

               if (worldY <= 1891308037 * this.originX) {
                  break;
               }

               if (check >= 1381030191) {
                  throw new IllegalStateException();
               }
            }

            return false;
         case 2:
            if (worldY >= 1891308037 * this.originX - height / 2) {
               if (worldY <= this.originX * 1891308037 + height / 2) {
                  break;
               }

               if (check >= 1381030191) {
                  throw new IllegalStateException();
               }
            }

            return false;
         default:
            break;
         }

         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "le.ag(" + ')');
      }
   }
}
