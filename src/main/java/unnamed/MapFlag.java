/*
 * Three flag constants each carry a code and an index stored multiplied by constants, and getId
 * exposes the index to IndexedValue users. The static helpers share no state with the constants.
 * One scans packed region object data and reports whether every object it checks has a ready
 * definition, updating client.pendingCount for each unready one. The others clear the map element
 * icon cache and copy seventeen movement sequence ids from an actor's definition into the actor.
 */
package unnamed;

public class MapFlag implements IndexedValue {
      public final int code;
      /**
       * THIRD is built by its own initializer before the static block builds FIRST and SECOND;
       * codes 2, 0 and 1 pair with indices 0, 1 and 2.
       */
      static final MapFlag THIRD = new MapFlag(2, 0);
      static final MapFlag FIRST;
      static final MapFlag SECOND;
      static Archive slotCache;
      final int index;

      static {
            FIRST = new MapFlag(0, 1);
            SECOND = new MapFlag(1, 2);
      }

      /**
       * Both values are stored multiplied. getId and getId(int) multiply by 173630741 to read
       * index back.
       */
      MapFlag(int code, int index) {
            this.code = code * -1485753803;
            this.index = 435536445 * index;
      }

      // Returns false while any object placed inside the region still has data to load.
      static final boolean MapFlag_checkRegion(byte[] data, int baseX, int baseY, byte check) {
            try {
                  // Starts true and only ever turns false, and scanning goes on past the first
                  // unready object so every pending one is counted.
                  boolean ready = true;
                  ByteBuffer2 buffer = new ByteBuffer2(data);
                  // Object ids are delta-coded from -1: a first delta of 5 gives id 4, and a
                  // following delta of 3 gives id 7. A delta of 0 ends the data.
                  int objectId = -1;

                  while(true) {
                        int delta = buffer.readExtendedSmart(-375298005);
                        if(0 == delta) {
                              // Callers must pass check above 0. With 0 or below, reaching the end
                              // of the data, or any location with x above 0, throws
                              // IllegalStateException, which the catch below rethrows wrapped.
                              if(check <= 0) {
                                    throw new IllegalStateException();
                              }

                              return ready;
                        }

                        objectId += delta;
                        // Restarts at 0 for each object and adds offset - 1 for each of its
                        // locations.
                        int position = 0;
                        boolean found = false;

                        while(true) {
                              // Once one location of the object has been checked, the rest are
                              // skipped: each remaining entry is a nonzero offset followed by an
                              // attribute byte, up to an offset of 0.
                              if(found) {
                                    if(check <= 0) {
                                          throw new IllegalStateException();
                                    }

                                    if(buffer.readShortSmart((byte) 42) == 0) {
                                          if(check <= 0) {
                                                throw new IllegalStateException();
                                          }

                                          break;
                                    }

                                    buffer.readUnsignedByte((byte) -40);
                                    continue;
                              }

                              int offset = buffer.readShortSmart((byte) 14);
                              if(offset == 0) {
                                    break;
                              }

                              // position packs localX in bits 6 to 11 and localY in bits 0 to 5.
                              // For offsets 1 then 130 the positions are 0 and 129, which give
                              // (0,0) and then x 2, y 1.
                              position += offset - 1;
                              int localY = position & 63;
                              int localX = position >> 6 & 63;
                              // The attribute byte's top six bits give the type, and its low two
                              // bits are dropped here.
                              int type = buffer.readUnsignedByte((byte) -84) >> 2;
                              int x = baseX + localX;
                              int y = baseY + localY;
                              // Only tiles whose absolute x and y both lie from 1 to 102 are
                              // checked. Any other tile leaves found false, so the next location
                              // of the same object is tried.
                              if(x > 0) {
                                    if(check <= 0) {
                                          throw new IllegalStateException();
                                    }

                                    if(y > 0) {
                                          if(check <= 0) {
                                                throw new IllegalStateException();
                                          }

                                          if(x < 103) {
                                                if(check <= 0) {
                                                      throw new IllegalStateException();
                                                }

                                                if(y < 103) {
                                                      if(check <= 0) {
                                                            throw new IllegalStateException();
                                                      }

                                                      FileStore definition = ShapeType.loadSequence(objectId, (byte) 1);
                                                      // A type-22 object is passed over without a
                                                      // readiness check when members are enabled, its
                                                      // interactType reads back 0, its clipType does not
                                                      // read back 1, and it is not alwaysVisible. found
                                                      // stays false, so the next location is read.
                                                      if(22 == type) {
                                                            if(check <= 0) {
                                                                  throw new IllegalStateException();
                                                            }

                                                            if(client.membersEnabled) {
                                                                  if(check <= 0) {
                                                                        throw new IllegalStateException();
                                                                  }

                                                                  if(0 == definition.interactType * 1351164419) {
                                                                        if(check <= 0) {
                                                                              throw new IllegalStateException();
                                                                        }

                                                                        if(definition.clipType * -163576607 != 1) {
                                                                              if(check <= 0) {
                                                                                    throw new IllegalStateException();
                                                                              }

                                                                              if(!definition.alwaysVisible) {
                                                                                    if(check <= 0) {
                                                                                          throw new IllegalStateException();
                                                                                    }

                                                                                    continue;
                                                                              }
                                                                        }
                                                                  }
                                                            }
                                                      }

                                                      // An unready definition is counted at most once per
                                                      // object, because found is set right after and the
                                                      // object's remaining locations are skipped.
                                                      if(!definition.isReady((byte) 115)) {
                                                            if(check <= 0) {
                                                                  throw new IllegalStateException();
                                                            }

                                                            // pendingCount is also kept multiplied, so it is
                                                            // advanced by its stored step rather than by a plain
                                                            // increment.
                                                            client.pendingCount += 1687999079;
                                                            ready = false;
                                                      }

                                                      found = true;
                                                }
                                          }
                                    }
                              }
                        }
                  }
            } catch(RuntimeException e) {
                  throw ErrorWrapper.wrap(e, "hp.al()");
            }
      }

      /**
       * Empties the map elements' icon cache (MapElement.iconCache), the one cache of this
       * class's neighbours; nothing in the tree calls this.
       */
      public static void clearCache(int check) {
            try {
                  MapElement.iconCache.clear();
            } catch(RuntimeException e) {
                  throw ErrorWrapper.wrap(e, "hp.aw()");
            }
      }

      /**
       * Each sequence field has its own multiplier (the definition's read constant times the
       * actor's write constant, as NativeBuffer's update pairs them). Keep each field paired with
       * its constant when editing or adding lines.
       */
      static void copyFields(FieldHolder holder, byte check) {
            try {
                  // holder.definition must be non-null. Otherwise the NullPointerException on this
                  // first line is rethrown through ErrorWrapper.wrap tagged hp.lg(), and no field
                  // is written.
                  holder.turnAroundSequence = holder.definition.turnAroundSequence * 1237295459;
                  holder.readySequence = holder.definition.readySequence * -1516025583;
                  holder.turnRightSequence = holder.definition.turnRightSequence * -2049569475;
                  holder.walkSequence = holder.definition.walkSequence * -1705701437;
                  holder.walkBackSequence = holder.definition.walkBackSequence * 1786860127;
                  holder.walkLeftSequence = holder.definition.walkLeftSequence * 927521789;
                  holder.crawlRightSequence = holder.definition.crawlRightSequence * -62345891;
                  holder.idleSequence = holder.definition.idleSequence * 1395593873;
                  holder.turnLeftSequence = holder.definition.turnLeftSequence * -808261547;
                  holder.walkRightSequence = holder.definition.walkRightSequence * 441084027;
                  holder.runSequence = holder.definition.runSequence * -1969087517;
                  holder.runBackSequence = holder.definition.runBackSequence * 1311191717;
                  holder.runLeftSequence = holder.definition.runLeftSequence * 2065277187;
                  holder.runRightSequence = holder.definition.runRightSequence * 966969537;
                  holder.crawlSequence = holder.definition.crawlSequence * 762745119;
                  holder.crawlBackSequence = holder.definition.crawlBackSequence * 1237699975;
                  holder.crawlLeftSequence = holder.definition.crawlLeftSequence * -1943244995;
            } catch(RuntimeException e) {
                  throw ErrorWrapper.wrap(e, "hp.lg()");
            }
      }

      @Override
      public int getId(int check) {
            try {
                  // Same result as getId(); the check argument is not read, and the try block only
                  // wraps errors with tag hp.af().
                  return 173630741 * this.index;
            } catch(RuntimeException e) {
                  throw ErrorWrapper.wrap(e, "hp.af()");
            }
      }

      @Override
      public int getId() {
            return this.index * 173630741;
      }
}
