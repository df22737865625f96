/*
 * Static helpers for a game client that decode entity update blocks from a BitPacketBuffer,
 * project a local point to screen coordinates, read optional flag bytes, blend two RGB colours and
 * accept a six-character entered code. decodePlayerUpdates, decodeNpcUpdates and
 * decodeObjectUpdates each follow the same three passes over world.smallCache and
 * world.worldEntities: drop tracked entries past the new count, update each kept entry, then
 * create new entities until the packet ends. These passes read the buffer in strict sequence, so
 * every branch must consume exactly the bytes the sender wrote. projectToScreen writes its result
 * into the shared client.projectedX and client.projectedY fields rather than returning it.
 */
package unnamed;

/**
 * Holds only static members; the constructor below throws, so no instance is ever made.
 */
public class PlayerSyncUtil {

   static final int STATE_IDLE = 1;
   static final int STATE_RUN = 3;
   /**
    * Stores speed multiplied by a fixed constant, with Java int overflow wrapping, so the field
    * never holds the plain speed.
    */
   public static void setSpeed(Actor2 actorState, int speed) {
      if (actorState == null) {
         actorState.clearMovement();
         return;
      }
      actorState.speed = -66827423 * speed;
   }

   /**
    * Marks the canvas out of bounds when any coordinate is negative or above canvas.limit; the
    * limit itself is in range, so with limit 100 a value of 100 passes and 101 fails.
    */
   public static void checkBounds(Canvas3 canvas, int x, int y, int z) {
      if (canvas == null) {
         canvas.setBounds(x, x, x);
      }
      canvas.outOfBounds = x < 0 || x > canvas.limit || y < 0 || y > canvas.limit || (z < 0 || z > canvas.limit);
   }

   // Projects a local point to screen coordinates; stores the off-screen marker when it cannot be projected.
   static void projectToScreen(WorldViewImpl worldViewImpl, int x, int y, int heightX, int heightY, int heightOffset, int heightMode, byte guard) {
      // Any runtime failure below is rethrown wrapped with a context tag by the catch at the end.
      try {
         // Both x and y must lie in 128..13056 inclusive; a point outside that range falls through
         // to the marker writes after the nested blocks.
         if (x >= 128 && 13056 >= x) {
            // Once x is in range, a non-positive guard always throws, before any result is
            // written.
            if (guard <= 0) {
               throw new IllegalStateException();
            }
            if (y >= 128) {
               if (guard <= 0) {
                  throw new IllegalStateException();
               }
               if (13056 >= y) {
                  // The value returned by PathNode.minCostAround for heightX, heightY and the
                  // view's decoded plane, less heightOffset, serves as the point's height.
                  int height = PathNode.minCostAround(worldViewImpl, heightX, heightY, worldViewImpl.plane * -71765503, heightMode, (byte) 19) - heightOffset;
                  // Each axis is made relative by subtracting a stored value read through a
                  // multiplier: x uses HealthBarDefinition.cycleCounter, height ModelEntry.counter
                  // and y ClientConfig.originX.
                  int relX = x - -915910047 * HealthBarDefinition.cycleCounter;
                  int relHeight = height - ModelEntry.counter * -623256307;
                  int relY = y - ClientConfig.originX * -525624951;
                  // Trig values are looked up by the decoded pitch and yaw; every sum of two table
                  // products below is shifted right by 16, which treats table entries as
                  // fixed-point with 16 fraction bits.
                  int cameraCos = Rasterizer2.sinTable[-2105622257 * RecyclePool.cameraPitch];
                  int cameraSin = Rasterizer2.cosTable[RecyclePool.cameraPitch * -2105622257];
                  int modelCos = Rasterizer2.sinTable[Model3.cameraYaw * 2107040277];
                  int modelSin = Rasterizer2.cosTable[Model3.cameraYaw * 2107040277];
                  // The first pair of products rotates the horizontal offsets by yaw; the next
                  // pair rotates height and the rotated y by pitch, leaving depth along the view
                  // direction.
                  int rotatedX = modelCos * relY + relX * modelSin >> 16;
                  int rotatedY = relY * modelSin - relX * modelCos >> 16;
                  int rotatedHeight = cameraSin * relHeight - cameraCos * rotatedY >> 16;
                  int depth = cameraSin * rotatedY + relHeight * cameraCos >> 16;
                  // Points with depth under 50 are not divided, which also keeps the perspective
                  // division below from dividing by zero or a negative depth.
                  if (depth >= 50) {
                     if (guard <= 0) {
                        throw new IllegalStateException();
                     }
                     // Perspective divide: offset times decoded zoom over depth, plus half the
                     // viewport; with zoom 512 and depth 256, an offset of 100 lands 200 pixels
                     // right of centre. The sum is stored scaled by a multiplier.
                     client.projectedX = (rotatedX * (-1524432169 * client.sceneZoom) / depth + client.viewportWidth * 1357272997 / 2)
                           * -428589783;
                     client.projectedY = 2083125265
                           * (-1897988279 * client.viewportHeight / 2 + -1524432169 * client.sceneZoom * rotatedHeight / depth);
                  } else {
                     // Same marker pair as used for out-of-range points, so callers see one
                     // off-screen value for both cases.
                     client.projectedX = 428589783;
                     client.projectedY = -2083125265;
                  }
                  // Returning here keeps the fallback marker writes below from overwriting a
                  // projected result.
                  return;
               }
            }
         }
         client.projectedX = 428589783;
         client.projectedY = -2083125265;
      } catch (RuntimeException e) {
         // The appended tag is a fixed string, so the wrapped error names this method but not its
         // arguments.
         throw ErrorWrapper.wrap(e, new StringBuilder().append("be.jr(").append(')').toString());
      }
   }

   static void decodePlayerUpdates(WorldViewImpl world, BitPacketBuffer buf, int version) {
      // The first byte is how many previously tracked entries, counted from the front of
      // world.smallCache, stay tracked.
      int count = buf.readUnsignedByte((byte) -93);
      // When the new count is smaller, every entry from position count onward is dropped before
      // the kept entries are read.
      if (count < ResourceCache.sizeOf(world.smallCache, (byte) 47)) {
         for (int untracked = count; untracked < ResourceCache.sizeOf(world.smallCache, (byte) -19); ++untracked) {
            int clientIndex = world.smallCache.getAt(untracked, (byte) 91);
            // A world view tied to the dropped index has each active player found in it removed as
            // an observer before the view itself is deleted.
            WorldViewImpl cache = client.worldViewManager.getWorldViewByIndex(clientIndex, -1840945803);
            Player observer;
            if (null != cache) {
               // Only the first activeCount slots of activeIndices are visited; activeCount is
               // decoded through a multiplier.
               for (int i = 0; i < -17342525 * client.playerSync.activeCount; ++i) {
                  int activeIndex = client.playerSync.activeIndices[i];
                  observer = (Player) NodeHashTable.findIn(cache.players, activeIndex);
                  PlayerSyncManager.removeObserver(client.playerSync, observer, -2139402295);
               }
               client.worldViewManager.deleteWorldViewById(clientIndex, (byte) 20);
            }
            // The entity object is cleared whether or not a world view existed for it.
            PlayerEntity entity = (PlayerEntity) world.worldEntities.get(clientIndex);
            if (entity != null) {
               entity.clearState();
            }
         }
      }

      // A count above the tracked size aborts with an exception; since the removal pass only runs
      // for smaller counts, nothing has been changed yet when this throws.
      if (count > ResourceCache.sizeOf(world.smallCache, (byte) 28)) {
         throw new RuntimeException("");
      } else {
         // Runs after the removal pass, which still read entries by position; each kept or new
         // entry below is re-registered through markChanged.
         world.smallCache.clearAll(-441578828);

         // One Coordinate is reused for every kept entry, and copyFrom overwrites it each
         // iteration, so no value carries over between entities.
         Coordinate coord = new Coordinate();
         for (int untrackedIndex = 0; untrackedIndex < count; ++untrackedIndex) {
            int clientIndex = world.smallCache.getAt(untrackedIndex, (byte) 13);
            PlayerEntity playerEntity = (PlayerEntity) world.worldEntities.get(clientIndex);

            // 0 removes the entity, 1 keeps it as is, 2 and other values read a new position
            int updateFlagPresence = buf.readUnsignedByte((byte) -115);
            Player observer;
            // Code 0 tears the entry down exactly as the removal pass does, and it is not
            // re-marked with markChanged.
            if (0 == updateFlagPresence) {
               WorldViewImpl cache = client.worldViewManager.getWorldViewByIndex(clientIndex, -1892092161);
               if (cache != null) {
                  for (int i = 0; i < -1051146723 * client.playerSync.activeCount; ++i) {
                     int existingPlayer = client.playerSync.activeIndices[i];
                     observer = (Player) NodeHashTable.findIn(cache.players, existingPlayer);
                     PlayerSyncManager.removeObserver(client.playerSync, observer, -2139402295);
                  }

                  client.worldViewManager.deleteWorldViewById(clientIndex, (byte) 11);
               }
               if (playerEntity != null) {
                  playerEntity.clearState();
               }
            } else {
               // Codes 1 and above keep the entry; code 1 skips the position bytes but still reads
               // the version 6 block below.
               world.smallCache.markChanged(clientIndex, 736905991);
               if (updateFlagPresence != 1) {
                  // copy the entity's coordinate into the reused buffer
                  coord.copyFrom(PlayerEntity.getStepBufferInt(playerEntity, 1264453833), (short) 9872);
                  // The mask byte selects which packed offsets follow; with mask 0 none are read
                  // and the copied coordinate stays unchanged.
                  byte mask = buf.readByte(-2086886652);
                  if (0 != mask) {
                     // apply the packed offsets that follow the mask
                     Coordinate.shiftAll(coord,
                            LazyAsset.readPackedValue(buf, mask, 0, (byte) 96),
                            LazyAsset.readPackedValue(buf, mask, 2, (byte) 72),
                            LazyAsset.readPackedValue(buf, mask, 4, (byte) 37),
                            LazyAsset.readPackedValue(buf, mask, 6, (byte) 84),
                            -1691283661);
                  }

                  // Code 2 passes the new coordinate to PlayerEntity.readPosition, while codes 3
                  // and up go to readPositionData.
                  if (2 == updateFlagPresence) {
                     PlayerEntity.readPosition(playerEntity, coord, -932185184);
                  } else {
                     playerEntity.readPositionData(coord, 1476459977);
                  }
               }
               // From version 6 an extra block follows each entry, and it must be read here to
               // keep later reads aligned.
               if (version >= 6) {
                  MapLoader.processPacket(playerEntity, buf, -390652354);
               }
            }
         }

         // Remaining bytes before packetLength are all new-entity records; the loop ends once
         // getOffsetFrom reports none left.
         while (buf.getOffsetFrom(351862674 * client.packetWriter.packetLength, -2138685160) > 0) {

            // A 16-bit index identifies the new entity; it is marked at once so it counts as
            // tracked.
            int entityIndex = buf.readUnsignedShort(-1472623500);
            world.smallCache.markChanged(entityIndex, 736905991);
            // Two bytes, each multiplied by 8, are passed with the index to build the entity's own
            // world view.
            WorldViewImpl entityView = ScriptStack.create(entityIndex, 8 * buf.readUnsignedByte((byte) -18), buf.readUnsignedByte((byte) -107) * 8, 1092751221);
            PlayerEntity entity = new PlayerEntity(entityIndex, entityView);
            // Registering under the index lets later packets find the entity by position in
            // smallCache.
            world.worldEntities.put(entity, entityIndex);
            // Index and owning view id are stored scaled by multipliers, like other fields in this
            // code.
            entity.worldIndex = entityIndex * 1160239667;
            entity.worldViewId = world.id * -568351365;
            int appearanceId = buf.readShortSmart((byte) -63);
            PlayerEntity.setAppearance(entity, ObjectDefinition2.loadAlt(appearanceId));
            Coordinate position = entity.positionBuffer;
            // The position starts from the values returned by scaleByChunk(0) with plane 0 and
            // offset 0, so the masked offsets read next are applied to that base.
            position.setPosition(TileCoord2.scaleByChunk(0, -777403058), TileCoord2.scaleByChunk(0, -1647811537), -852516607);
            position.setPlane((byte) 0, (byte) -50);
            position.setOffset((byte) 0, 2018477972);
            byte mask = buf.readByte(-1968403059);
            if (mask != 0) {
               Coordinate.shiftAll(position,
                     LazyAsset.readPackedValue(buf, mask, 0, (byte) 30),
                      LazyAsset.readPackedValue(buf, mask, 2, (byte) 80),
                      LazyAsset.readPackedValue(buf, mask, 4, (byte) 93),
                      LazyAsset.readPackedValue(buf, mask, 6, (byte) 77),
                      -1986455374);
            }
            // Applied after the offsets, so the entity takes the final shifted position.
            PlayerEntity.readPosition(entity, entity.positionBuffer, -450802708);
            // The orientation byte is looked up as a key among ZERO, ONE and TWO.
            entity.setTile((Orientation3) ComponentLookup.findComponentByKey(new Orientation3[]{Orientation3.ZERO, Orientation3.ONE, Orientation3.TWO}, buf.readUnsignedByte((byte)-36)), 673690667);
            if (version >= 6) {
               MapLoader.processPacket(entity, buf, 1774516609);
            }
         }

      }
   }
   /**
    * Reads the same record layout as decodePlayerUpdates step for step and writes the same
    * world.smallCache and world.worldEntities, so the notes there hold; the multiplier constants
    * on activeCount, packetLength and the stored index fields are different values.
    */
   static void decodeNpcUpdates(WorldViewImpl world, BitPacketBuffer buf, int version) {
      int count = buf.readUnsignedByte((byte) -74);
      if (count < ResourceCache.sizeOf(world.smallCache, (byte) 3)) {
         for (int untracked = count; untracked < ResourceCache.sizeOf(world.smallCache, (byte) -28); ++untracked) {
            int clientIndex = world.smallCache.getAt(untracked, (byte) 112);
            WorldViewImpl cache = client.worldViewManager.getWorldViewByIndex(clientIndex, -92806035);
            Player observer;
            if (null != cache) {
               // activeCount is decoded here with a multiplier that differs from the player
               // method, so the loop bound depends on that constant.
               for (int i = 0; i < 1630472668 * client.playerSync.activeCount; ++i) {
                  int activeIndex = client.playerSync.activeIndices[i];
                  observer = (Player) NodeHashTable.findIn(cache.players, activeIndex);
                  PlayerSyncManager.removeObserver(client.playerSync, observer, -2139402295);
               }
               client.worldViewManager.deleteWorldViewById(clientIndex, (byte) 87);
            }
            PlayerEntity entity = (PlayerEntity) world.worldEntities.get(clientIndex);
            if (entity != null) {
               entity.clearState();
            }
         }
      }

      // As in the player method, an oversized count throws before any entry is changed.
      if (count > ResourceCache.sizeOf(world.smallCache, (byte) -10)) {
         throw new RuntimeException("");
      } else {
         world.smallCache.clearAll(-1153195111);

         Coordinate coord = new Coordinate();
         for (int untrackedIndex = 0; untrackedIndex < count; ++untrackedIndex) {
            int clientIndex = world.smallCache.getAt(untrackedIndex, (byte) 119);
            PlayerEntity playerEntity = (PlayerEntity) world.worldEntities.get(clientIndex);
            // Same codes: 0 removes, 1 keeps, 2 and above read a new position.
            int updateFlagPresence = buf.readUnsignedByte((byte) -126);
            Player observer;
            if (0 == updateFlagPresence) {
               WorldViewImpl cache = client.worldViewManager.getWorldViewByIndex(clientIndex, -2043851001);
               if (cache != null) {
                  for (int i = 0; i < 641271749 * client.playerSync.activeCount; ++i) {
                     int existingPlayer = client.playerSync.activeIndices[i];
                     observer = (Player) NodeHashTable.findIn(cache.players, existingPlayer);
                     PlayerSyncManager.removeObserver(client.playerSync, observer, -2139402295);
                  }

                  client.worldViewManager.deleteWorldViewById(clientIndex, (byte) -26);
               }
               if (playerEntity != null) {
                  playerEntity.clearState();
               }
            } else {
               world.smallCache.markChanged(clientIndex, 736905991);
               if (updateFlagPresence != 1) {
                  coord.copyFrom(PlayerEntity.getStepBufferInt(playerEntity, 1843634031), (short) 12495);
                  byte mask = buf.readByte(-1520978294);
                  if (0 != mask) {
                     Coordinate.shiftAll(coord, LazyAsset.readPackedValue(buf, mask, 0, (byte) 38), LazyAsset.readPackedValue(buf, mask, 2, (byte) 67), LazyAsset.readPackedValue(buf, mask, 4, (byte) 96), LazyAsset.readPackedValue(buf, mask, 6, (byte) 31), -1812198214);
                  }

                  if (2 == updateFlagPresence) {
                     PlayerEntity.readPosition(playerEntity, coord, -1503070004);
                  } else {
                     playerEntity.readPositionData(coord, 2003598889);
                  }
               }
               if (version >= 6) {
                  MapLoader.processPacket(playerEntity, buf, 1078133467);
               }
            }
         }

         // New-entity records run to the end of the packet, as in the player method.
         while (buf.getOffsetFrom(-1414822147 * client.packetWriter.packetLength, -762708868) > 0) {

            int entityIndex = buf.readUnsignedShort(-2046679562);
            world.smallCache.markChanged(entityIndex, 736905991);
            WorldViewImpl entityView = ScriptStack.create(entityIndex, 8 * buf.readUnsignedByte((byte) -49), buf.readUnsignedByte((byte) -38) * 8, 1339648360);
            PlayerEntity entity = new PlayerEntity(entityIndex, entityView);
            world.worldEntities.put(entity, entityIndex);
            entity.worldIndex = entityIndex * -11336373;
            entity.worldViewId = world.id * -1297978660;
            int appearanceId = buf.readShortSmart((byte) -95);
            PlayerEntity.setAppearance(entity, ObjectDefinition2.loadAlt(appearanceId));
            Coordinate position = entity.positionBuffer;
            position.setPosition(TileCoord2.scaleByChunk(0, -55821230), TileCoord2.scaleByChunk(0, -28863261), 899610660);
            position.setPlane((byte) 0, (byte) -101);
            position.setOffset((byte) 0, 2072731622);
            byte mask = buf.readByte(-1667143304);
            if (mask != 0) {
               Coordinate.shiftAll(position, LazyAsset.readPackedValue(buf, mask, 0, (byte) 57), LazyAsset.readPackedValue(buf, mask, 2, (byte) 17), LazyAsset.readPackedValue(buf, mask, 4, (byte) 70), LazyAsset.readPackedValue(buf, mask, 6, (byte) 43), -1816046583);
            }
            PlayerEntity.readPosition(entity, entity.positionBuffer, -808184306);
            // Orientation byte keys into the same three values, read after the position.
            entity.setTile((Orientation3) ComponentLookup.findComponentByKey(new Orientation3[]{Orientation3.ZERO, Orientation3.ONE, Orientation3.TWO}, buf.readUnsignedByte((byte) -40)), -288131634);
            if (version >= 6) {
               MapLoader.processPacket(entity, buf, 1978299581);
            }
         }

      }
   }
   /**
    * Another copy of the same three-pass decode over world.smallCache and world.worldEntities; the
    * activeCount multiplier matches the one used in the player method's code 0 branch.
    */
   static void decodeObjectUpdates(WorldViewImpl world, BitPacketBuffer buf, int version) {
      int count = buf.readUnsignedByte((byte) -60);
      if (count < ResourceCache.sizeOf(world.smallCache, (byte) 14)) {
         for (int untracked = count; untracked < ResourceCache.sizeOf(world.smallCache, (byte) -40); ++untracked) {
            int clientIndex = world.smallCache.getAt(untracked, (byte) 86);
            WorldViewImpl cache = client.worldViewManager.getWorldViewByIndex(clientIndex, -1485683991);
            Player observer;
            if (null != cache) {
               for (int i = 0; i < -1051146723 * client.playerSync.activeCount; ++i) {
                  int activeIndex = client.playerSync.activeIndices[i];
                  observer = (Player) NodeHashTable.findIn(cache.players, activeIndex);
                  PlayerSyncManager.removeObserver(client.playerSync, observer, -2139402295);
               }
               client.worldViewManager.deleteWorldViewById(clientIndex, (byte) -49);
            }
            PlayerEntity entity = (PlayerEntity) world.worldEntities.get(clientIndex);
            if (entity != null) {
               entity.clearState();
            }
         }
      }

      // Same early exception for a count above the tracked size.
      if (count > ResourceCache.sizeOf(world.smallCache, (byte) -15)) {
         throw new RuntimeException("");
      } else {
         world.smallCache.clearAll(1330358842);

         Coordinate coord = new Coordinate();
         for (int untrackedIndex = 0; untrackedIndex < count; ++untrackedIndex) {
            int clientIndex = world.smallCache.getAt(untrackedIndex, (byte) 60);
            PlayerEntity playerEntity = (PlayerEntity) world.worldEntities.get(clientIndex);
            int updateFlagPresence = buf.readUnsignedByte((byte) -84);
            Player observer;
            if (0 == updateFlagPresence) {
               WorldViewImpl cache = client.worldViewManager.getWorldViewByIndex(clientIndex, -710697791);
               if (cache != null) {
                  for (int i = 0; i < -1051146723 * client.playerSync.activeCount; ++i) {
                     int existingPlayer = client.playerSync.activeIndices[i];
                     observer = (Player) NodeHashTable.findIn(cache.players, existingPlayer);
                     PlayerSyncManager.removeObserver(client.playerSync, observer, -2139402295);
                  }

                  client.worldViewManager.deleteWorldViewById(clientIndex, (byte) 19);
               }
               if (playerEntity != null) {
                  playerEntity.clearState();
               }
            } else {
               world.smallCache.markChanged(clientIndex, 736905991);
               // Position data is read only for codes 2 and above; the shared coordinate is
               // refilled first.
               if (updateFlagPresence != 1) {
                  coord.copyFrom(PlayerEntity.getStepBufferInt(playerEntity, 1364991647), (short) 17603);
                  byte mask = buf.readByte(-1963004431);
                  if (0 != mask) {
                     Coordinate.shiftAll(coord, LazyAsset.readPackedValue(buf, mask, 0, (byte) 116), LazyAsset.readPackedValue(buf, mask, 2, (byte) 18), LazyAsset.readPackedValue(buf, mask, 4, (byte) 33), LazyAsset.readPackedValue(buf, mask, 6, (byte) 26), -1899114386);
                  }

                  if (2 == updateFlagPresence) {
                     PlayerEntity.readPosition(playerEntity, coord, -911367112);
                  } else {
                     playerEntity.readPositionData(coord, 1435639789);
                  }
               }
               if (version >= 6) {
                  MapLoader.processPacket(playerEntity, buf, 944928376);
               }
            }
         }

         // Remaining bytes again become new entities until packetLength is reached.
         while (buf.getOffsetFrom(745654293 * client.packetWriter.packetLength, 1064448231) > 0) {

            int entityIndex = buf.readUnsignedShort(-466118182);
            world.smallCache.markChanged(entityIndex, 736905991);
            WorldViewImpl entityView = ScriptStack.create(entityIndex, 8 * buf.readUnsignedByte((byte) -105), buf.readUnsignedByte((byte) -30) * 8, 1538743056);
            PlayerEntity entity = new PlayerEntity(entityIndex, entityView);
            world.worldEntities.put(entity, entityIndex);
            entity.worldIndex = entityIndex * 1160239667;
            // The view id is stored with yet another multiplier, so reading it elsewhere needs the
            // matching factor.
            entity.worldViewId = world.id * -1786324225;
            int appearanceId = buf.readShortSmart((byte) -4);
            PlayerEntity.setAppearance(entity, ObjectDefinition2.loadAlt(appearanceId));
            Coordinate position = entity.positionBuffer;
            position.setPosition(TileCoord2.scaleByChunk(0, 677414178), TileCoord2.scaleByChunk(0, 428461125), -1578139239);
            position.setPlane((byte) 0, (byte) -76);
            position.setOffset((byte) 0, 2140920729);
            byte mask = buf.readByte(-1324504155);
            if (mask != 0) {
               Coordinate.shiftAll(position, LazyAsset.readPackedValue(buf, mask, 0, (byte) 115), LazyAsset.readPackedValue(buf, mask, 2, (byte) 80), LazyAsset.readPackedValue(buf, mask, 4, (byte) 43), LazyAsset.readPackedValue(buf, mask, 6, (byte) 90), -1874514285);
            }
            PlayerEntity.readPosition(entity, entity.positionBuffer, -1569496816);
            entity.setTile((Orientation3) ComponentLookup.findComponentByKey(new Orientation3[]{Orientation3.ZERO, Orientation3.ONE, Orientation3.TWO}, buf.readUnsignedByte((byte) -23)), -585436294);
            if (version >= 6) {
               MapLoader.processPacket(entity, buf, -1297154598);
            }
         }

      }
   }

   /**
    * Always consumes one byte; only when its value-2 bit is set, as in 0x03 but not 0x01, is a
    * second byte read and passed to setFlags.
    */
   static void readSecondaryFlag(PlayerEntity playerEntity, BitPacketBuffer buf) {
      if (0 != (buf.readUnsignedByte((byte) -96) & 2)) {
         int flags = buf.readUnsignedByte((byte) -122);
         playerEntity.setFlags(flags, 2081548496);
      }

   }

   /**
    * Same byte layout as readSecondaryFlag: the second byte is present only when bit 1 of the
    * first is set.
    */
   static void readTertiaryFlag(PlayerEntity playerEntity, BitPacketBuffer buf) {
      if(0 != (buf.readUnsignedByte((byte) -93) & 2)) {
         int flags = buf.readUnsignedByte((byte) -24);
         playerEntity.setFlags(flags, 1980193456);
      }

   }

   /**
    * Returns header.size multiplied by a fixed constant, wrapping on overflow.
    */
   public static int getIndex(Dimensions2 header) {
      return 97877211 * header.size;
   }

   /**
    * Throwing from the constructor means the class is used only through its static members.
    */
   PlayerSyncUtil() throws Throwable {
      throw new Error();
   }

   /**
    * Same two-byte rule again, with the second byte going to setFlags.
    */
   static void readQuaternaryFlag(PlayerEntity playerEntity, BitPacketBuffer buf) {
         if(0 != (buf.readUnsignedByte((byte) -36) & 2)) {
            int flags = buf.readUnsignedByte((byte) -115);
            playerEntity.setFlags(flags, 1601280863);
         }

   }

   /**
    * Blends each 8-bit channel separately with weight out of 64; for 0x000000 to 0xFF0000 at
    * weight 32, red becomes 32 * 256 / 64 = 128, giving 0x800000.
    */
   static int blendColor(int colorA, int colorB, int weight, int unused) {
      try {
         int startRed = colorA >> 16 & 255;
         int startGreen = colorA >> 8 & 255;
         int startBlue = colorA & 255;
         int endRed = colorB >> 16 & 255;
         int endGreen = colorB >> 8 & 255;
         int endBlue = colorB & 255;
         // A falling channel works too: start 200, end 100, weight 32 gives -3168 / 64, truncated
         // toward zero to -49, so red is 151; the & 255 keeps each channel to one byte.
         int red = weight * (endRed - startRed + 1) / 64 + startRed & 255;
         int green = weight * (endGreen - startGreen + 1) / 64 + startGreen & 255;
         int blue = weight * (endBlue - startBlue + 1) / 64 + startBlue & 255;
         // Channels are repacked as 0xRRGGBB with no alpha.
         return red << 16 | green << 8 | blue;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("be.aw(").append(')').toString());
      }
   }

   /**
    * True whenever the widget's target field is set.
    */
   public static boolean hasTarget(Widget2 widget) {
      return widget.target != null;
   }

   /**
    * Accepts the entered text only when it is exactly six characters; otherwise the invalid-input
    * lines are shown.
    */
   static void parseInputNumber(int guard) {
      try {
         ChatTextHolder.enteredCode.trim();
         if(ChatTextHolder.enteredCode.length() != 6) {
            // A guard at or above this threshold throws instead of showing the message.
            if(guard >= -982735102) {
               throw new IllegalStateException();
            }
            CacheSlot.setLines(Strings.invalidInputTitle, Strings.invalidInputMessage, Strings.invalidInputHint, 1566290755);
            return;
         }
         // Integer.parseInt throws NumberFormatException on non-digit text, which the catch below
         // wraps; the parsed number is stored scaled by a multiplier.
         ArrayIndexer.pooledCount = Integer.parseInt(ChatTextHolder.enteredCode) * -2122445979;
         // The entered text is cleared only after a successful parse, so a failed parse leaves it
         // in place.
         ChatTextHolder.enteredCode = "";
         ClientStateUtil.setDisplayMode(true, (byte)4);
         CacheSlot.setLines(Strings.successTitle, Strings.successMessage, Strings.successHint, 1754719746);
         // The game state changes last, after the display mode and success lines are set.
         ClientSetup.setGameState(20, 352254745);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("be.aq(").append(')').toString());
      }
   }
}
