/*
 * Thirteen ShapeType constants with ids 0 to 13, 7 excepted, each carrying a set of Archives2
 * values and exposing its id through IndexedValue.getId. The four array methods each return a new
 * array of all thirteen in one order that is not id order. The class also holds unrelated static
 * routines: measuring a menu's layout, two cache-or-decode loaders for FileStore and
 * ObjectDefinition records, and a pass that adds matching holders of a world view to its scene.
 * The loaders cache a new record even when no file data exists, so a repeated request finds the
 * cached record instead of reading again while it stays cached.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class ShapeType implements IndexedValue {
   static final ShapeType FIRST;
   static final ShapeType THIRD;
   static final ShapeType FOURTH;
   static final ShapeType TWELFTH;
   static final ShapeType FIFTH;
   static final ShapeType SIXTH;
   static final ShapeType EIGHTH;
   static final ShapeType NINTH;
   static final ShapeType TENTH;
   static final ShapeType ELEVENTH;
   static int cacheStamp;
   static final ShapeType THIRTEENTH;
   static final ShapeType SECOND;
   /**
    * Initialized at its declaration, which runs before the static block, so NONE already exists
    * when the block's buildValues call includes it.
    */
   static final ShapeType NONE = new ShapeType("", 0, new Archives2[]{Archives2.SECONDARY, Archives2.TERTIARY});
   /**
    * Stored through a multiplier; read it with getId rather than directly.
    */
   final int id;
   /**
    * Allowed Archives2 values as a HashSet: repeated entries collapse, and iteration order does
    * not follow the array order.
    */
   final Set types;

   static {
      FIRST = new ShapeType("", 1, new Archives2[]{Archives2.PRIMARY, Archives2.SECONDARY, Archives2.TERTIARY});
      SECOND = new ShapeType("", 2, new Archives2[]{Archives2.PRIMARY, Archives2.QUATERNARY, Archives2.SECONDARY});
      THIRD = new ShapeType("", 3, new Archives2[]{Archives2.PRIMARY});
      // Uses the two-argument constructor, so FOURTH's set is empty.
      FOURTH = new ShapeType("", 4);
      FIFTH = new ShapeType("", 5, new Archives2[]{Archives2.PRIMARY, Archives2.SECONDARY});
      SIXTH = new ShapeType("", 6, new Archives2[]{Archives2.SECONDARY});
      EIGHTH = new ShapeType("", 8, new Archives2[]{Archives2.PRIMARY, Archives2.SECONDARY});
      NINTH = new ShapeType("", 9, new Archives2[]{Archives2.PRIMARY, Archives2.QUATERNARY});
      TENTH = new ShapeType("", 10, new Archives2[]{Archives2.PRIMARY});
      ELEVENTH = new ShapeType("", 11, new Archives2[]{Archives2.PRIMARY});
      TWELFTH = new ShapeType("", 12, new Archives2[]{Archives2.PRIMARY, Archives2.SECONDARY});
      THIRTEENTH = new ShapeType("", 13, new Archives2[]{Archives2.PRIMARY});
      buildValues(1391760667);
   }

   /**
    * A null allowed array throws NullPointerException at its length.
    */
   ShapeType(String name, int value, Archives2[] allowed) {
      this.types = new HashSet();
      this.id = value * -923753045;
      Archives2[] entries = allowed;

      for(int index = 0; index < entries.length; ++index) {
         Archives2 entry = entries[index];
         this.types.add(entry);
      }

   }

   ShapeType(String name, int value) {
      this.types = new HashSet();
      this.id = value * -923753045;
   }

   /**
    * Builds a new array on each call, so callers may change it freely; copyValues, buildValues and
    * valuesCopy return the same thirteen entries in the same order, starting with TENTH and NONE
    * and ending with SIXTH.
    */
   static ShapeType[] allValues() {
      return new ShapeType[]{TENTH, NONE, EIGHTH, SECOND, FIFTH, THIRD, THIRTEENTH, FOURTH, ELEVENTH, NINTH, TWELFTH, FIRST, SIXTH};
   }

   /**
    * Same computation as the no-argument getId, wrapped to rethrow through ErrorWrapper.
    */
   @Override
   public int getId(int dummy) {
      try {
         return -1423102717 * this.id;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qy.af(" + ')');
      }
   }

   /**
    * Sets menu.layoutWidth to the widest of the title and every option's text measured in
    * FileStore2.font, then sets layoutHeight from optionCount; both fields are written in their
    * stored, multiplied form.
    */
   public static void measureChildren(MenuStore menu) {
      if (menu == null) {
         menu.checkMenu();
      }

      menu.layoutWidth = ArchiveCache.measureWidth(FileStore2.font, Strings.menuTitle) * 1567090315;

      int optionWidth;
      for(int index = 0; index < menu.optionCount * 437518483; ++index) {
         optionWidth = ArchiveCache.measureWidth(FileStore2.font, menu.getTextAt(index, -688499836));
         // An option with a submenu entry needs 15 more width than its text alone.
         if (menu.subMenus[index] != null) {
            optionWidth += 15;
         }

         if (optionWidth > menu.layoutWidth * -46345949) {
            menu.layoutWidth = optionWidth * 1567090315;
         }
      }

      menu.layoutWidth -= 348179368;
      menu.layoutHeight = 427507460 + menu.optionCount * -1697681059;
      // Compact menus get a further constant height reduction.
      if (menu.compact) {
         menu.layoutHeight -= 223700078;
      }

   }

   /**
    * Returns the FileStore for id, either from FileStore.cache or by reading and decoding it. The
    * cache lock is held from lookup to put, so two threads in this method cannot both miss and
    * build separate records for one id.
    */
   public static FileStore loadSequence(int id, byte dummy) {
      FileStore result;
      synchronized(FileStore.cache) {
         int key = id;
         int expected = 1;

         try {
            FileStore cached = (FileStore)LruCache.lookup(FileStore.cache, key);
            if (cached != null) {
               if (expected != 1) {
                  throw new IllegalStateException();
               }

               result = cached;
            } else {
               // data is null when the archive has no file; the record is then left undecoded but
               // is still finished and cached.
               byte[] data = FileStore.archive.getFile(6, key, (byte)0);
               FileStore store = new FileStore();
               store.id = -445634399 * key;
               if (data != null) {
                  if (expected != 1) {
                     throw new IllegalStateException();
                  }

                  store.decode(new ByteBuffer2(data), (byte)18);
               }

               store.postDecode(-2082650662);
               // A store that comes out locked after postDecode is forced to priority 0 and
               // disabled.
               if (store.locked) {
                  store.priority = 0;
                  store.enabled = false;
               }

               FileStore.cache.put(store, key);
               result = store;
            }
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qy.af(" + ')');
         }
      }

      return result;
   }

   @Override
   public int getId() {
      return -1423102717 * this.id;
   }

   /**
    * Adds to world.scene each holder keyed in world.largeCache that is found in npcList, is
    * active, belongs to the given group, is visible and lies within the world's tile bounds. A
    * guard of 65312303 throws or stops the loop at each checkpoint.
    */
   static final void queueLocations(WorldViewImpl world, EntityGroup group, int guard) {
      try {
         for(int index = 0; index < ResourceCache.sizeOf(world.largeCache, (byte)21); ++index) {
            if (guard == 65312303) {
               throw new IllegalStateException();
            }

            FieldHolder holder = (FieldHolder)NodeHashTable.findIn(world.npcList, world.largeCache.keyAt(index, (byte)70));
            if (null != holder && holder.isActive(1904675493) && group == holder.definition.group) {
               if (guard == 65312303) {
                  throw new IllegalStateException();
               }

               if (DefinitionCheck.isVisible(holder.definition, (byte)-59)) {
                  if (guard == 65312303) {
                     throw new IllegalStateException();
                  }

                  int plane = world.plane * -71765503;
                  // Positions are in 1/128-tile units, so shifting by 7 gives the tile; a position
                  // of 6464 gives tile 50 with remainder 64, the tile's centre.
                  int tileX = 303437413 * holder.x >> 7;
                  int tileY = holder.y * -1160761169 >> 7;
                  if (tileX >= 0) {
                     if (guard == 65312303) {
                        throw new IllegalStateException();
                     }

                     if (tileX < 688942373 * world.sizeX) {
                        if (guard == 65312303) {
                           throw new IllegalStateException();
                        }

                        if (tileY >= 0 && tileY < world.sizeY * 1737912357) {
                           if (guard == 65312303) {
                              throw new IllegalStateException();
                           }

                           // Only size-1 holders standing exactly on a tile centre are checked
                           // against tileFlags; other holders skip this check and go straight on
                           // to be added.
                           if (1 == holder.size * 1966205439) {
                              if (guard == 65312303) {
                                 throw new IllegalStateException();
                              }

                              if (64 == (holder.x * 303437413 & 127)) {
                                 if (guard == 65312303) {
                                    throw new IllegalStateException();
                                 }

                                 if ((holder.y * -1160761169 & 127) == 64) {
                                    if (guard == 65312303) {
                                       throw new IllegalStateException();
                                    }

                                    // a single-tile holder is queued at most once per scene cycle
                                    if (world.tileFlags[tileX][tileY] == 1067132621 * client.viewportDrawCount) {
                                       if (guard == 65312303) {
                                          break;
                                       }
                                       continue;
                                    }

                                    // Stamping the tile with the current viewportDrawCount causes
                                    // a second centred holder on the same tile in this cycle to be
                                    // skipped.
                                    world.tileFlags[tileX][tileY] = 1067132621 * client.viewportDrawCount;
                                 }
                              }
                           }

                           boolean interactive;
                           // Non-passive definitions set the interactive flag that is packed into
                           // the scene tag.
                           if (!holder.definition.passive) {
                              if (guard == 65312303) {
                                 break;
                              }

                              interactive = true;
                           } else {
                              interactive = false;
                           }

                           long tag = TimeUtil.packTag(0, 0, 0, 1, interactive, holder.index * -1651928137, world.id * 542989475, 369312725);
                           holder.lastCycle = -1080266493 * client.cycle;
                           // The height passed to the scene is PathNode.minCostAround at the
                           // holder's position and centre offset, minus the holder's own
                           // getHeight.
                           int height = PathNode.minCostAround(world, holder.x * 303437413, holder.y * -1160761169, plane, holder.getCenterOffset((byte)2), (byte)-29) - holder.getHeight(178900231);
                           int extent = 1283096512 * holder.size - 64 + 60;
                           world.scene.addEntity(plane, 303437413 * holder.x, holder.y * -1160761169, height, extent, holder, holder.orientation * -586567781, tag, holder.movementLocked);
                        }
                     }
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qy.ji(" + ')');
      }
   }

   /**
    * Same cache-or-decode pattern as loadSequence, for ObjectDefinition, reading with 13 instead
    * of 6; a dummy of 1 or more throws IllegalStateException.
    */
   public static ObjectDefinition loadDefinition(int id, byte dummy) {
      try {
         ObjectDefinition definition = (ObjectDefinition)LruCache.lookup(ObjectDefinition.definitionCache, id);
         if (null != definition) {
            if (dummy >= 1) {
               throw new IllegalStateException();
            }

            return definition;
         } else {
            byte[] data = ObjectDefinition.definitionArchive.getFile(13, id, (byte)0);
            definition = new ObjectDefinition();
            definition.definitionId = id * 1254615573;
            if (null != data) {
               if (dummy >= 1) {
                  throw new IllegalStateException();
               }

               ObjectDefinition.decodeDefinitionFrom(definition, new ByteBuffer2(data), (byte)39);
            }

            // Cached even when data was null, so a missing definition is served as an undecoded
            // ObjectDefinition.
            ObjectDefinition.definitionCache.put(definition, id);
            return definition;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qy.aw(" + ')');
      }
   }

   static ShapeType[] copyValues() {
      return new ShapeType[]{TENTH, NONE, EIGHTH, SECOND, FIFTH, THIRD, THIRTEENTH, FOURTH, ELEVENTH, NINTH, TWELFTH, FIRST, SIXTH};
   }

   static ShapeType[] buildValues(int dummy) {
      try {
         return new ShapeType[]{TENTH, NONE, EIGHTH, SECOND, FIFTH, THIRD, THIRTEENTH, FOURTH, ELEVENTH, NINTH, TWELFTH, FIRST, SIXTH};
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qy.at(" + ')');
      }
   }

   static ShapeType[] valuesCopy() {
      return new ShapeType[]{TENTH, NONE, EIGHTH, SECOND, FIFTH, THIRD, THIRTEENTH, FOURTH, ELEVENTH, NINTH, TWELFTH, FIRST, SIXTH};
   }
}
