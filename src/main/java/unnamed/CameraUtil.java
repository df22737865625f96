/*
 * Groups four indexed constant instances with static camera and queue helpers. positionCamera
 * clamps a zoom input and scales a distance between the client's zoom bounds. It rotates that
 * distance into an offset using yaw and pitch, then writes the camera position and angles into one
 * of two sets of static fields, chosen by client.freeCamera. flushQueue walks the client node list
 * and unlinks each node it visits. values and copyValues each build a new four-element array of
 * the constants.
 */
package unnamed;

public class CameraUtil implements IndexedValue {

   static final CameraUtil VALUE_NEG1 = new CameraUtil(-1);
   final int value;
   static final CameraUtil VALUE_1;
   static final CameraUtil VALUE_2;
   static final int ONE = 1;
   static final CameraUtil VALUE_0 = new CameraUtil(0);
   static IndexedSprite[] cachedArray;


   /**
    * The order here is 1, 2, -1, 0, which is not the order of declaration; copyValues returns the
    * same order.
    */
   public static CameraUtil[] values() {
      return new CameraUtil[]{VALUE_1, VALUE_2, VALUE_NEG1, VALUE_0};
   }

   @Override
   public int getId(int guard) {
      try {
         return -191198889 * this.value;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "pi.af(" + ')');
      }
   }

   public static int getLevelOf(AmbientSound sound) {
      return sound == null?sound.getVolumeB():sound.soundId * -1708320976;
   }

   public static int getLevelValue(TileGrid grid) {
      return -652642295 * grid.regionY;
   }

   static final void positionCamera(int x, int y, int z, int yaw, int pitch, int distance, int zoomInput, int guard) {
      try {
         // zoomInput is shifted down by 334 and clamped to 0..100, so an input of 384 gives step
         // 50, and any input of 434 or more gives 100.
         int zoomStep = zoomInput - 334;
         if(zoomStep < 0) {
            // Each guard check in this method throws or returns early once guard reaches
            // 1760114680, so callers must pass a smaller value for the camera to be placed.
            if(guard >= 1760114680) {
               throw new IllegalStateException();
            }

            zoomStep = 0;
         } else if(zoomStep > 100) {
            if(guard >= 1760114680) {
               return;
            }

            zoomStep = 100;
         }

         // The step picks a factor on a straight line from zoomMin to zoomMax, and distance is
         // scaled by that factor over 256: with zoomMin 200, zoomMax 400, step 50 and distance
         // 512, the factor is 300 and scaledDistance is 600.
         int scaledDistance = distance * (client.zoomMin + (client.zoomMax - client.zoomMin) * zoomStep / 100) / 256;
         // Subtraction binds tighter than the mask, so this is (2048 - yaw) & 2047, which keeps
         // the index in 0..2047: yaw 512 gives 1536, and yaw 0 gives 0, which skips the yaw
         // rotation below.
         int yawIndex = 2048 - yaw & 2047;
         int pitchIndex = 2048 - pitch & 2047;
         int offX = 0;
         int offY = 0;
         // The offset starts as a vector along Z only, of length scaledDistance; X and Y become
         // nonzero only through the rotations.
         int offZ = scaledDistance;
         // Rotate the offset vector by yaw, then by pitch, using 16.16 fixed-point trig tables
         if(0 != yawIndex) {
            if(guard >= 1760114680) {
               throw new IllegalStateException();
            }

            int sin = Rasterizer2.sinTable[yawIndex];
            int cos = Rasterizer2.cosTable[yawIndex];
            // tmp holds the new Y so that the offZ update on the next line still reads the old
            // offY.
            int tmp = offY * cos - sin * offZ >> 16;
            offZ = offZ * cos + sin * offY >> 16;
            offY = tmp;
         }

         if(pitchIndex != 0) {
            if(guard >= 1760114680) {
               throw new IllegalStateException();
            }

            int sin = Rasterizer2.sinTable[pitchIndex];
            int cos = Rasterizer2.cosTable[pitchIndex];
            // The same pattern as for yaw: the new X is held in tmp so offZ is computed from the
            // old offX.
            int tmp = offZ * sin + cos * offX >> 16;
            offZ = offZ * cos - offX * sin >> 16;
            offX = tmp;
         }

         // The stored position is the focus point minus the rotated offset, so the camera sits
         // scaledDistance away from the point it looks at.
         if(client.freeCamera) {
            if(guard >= 1760114680) {
               return;
            }

            LazyAsset.offsetX = -396416853 * (x - offX);
            ExternalCommand.instanceCount = -1567087361 * (y - offY);
            RecyclePool.cameraZ = 1036521241 * (z - offZ);
            ObjectDefLoader.cameraYawAlt = -1707873085 * yaw;
            ShiftEntry.counter = -1704590213 * pitch;
         } else {
            HealthBarDefinition.cycleCounter = 319017377 * (x - offX);
            ModelEntry.counter = -698009147 * (y - offY);
            ClientConfig.originX = -89740103 * (z - offZ);
            RecyclePool.cameraPitch = -1906045457 * yaw;
            Model3.cameraYaw = 1650515261 * pitch;
         }

         // Only in camera mode 1, with player rights of at least 2, and on every 50th cycle does
         // the code show a marker at the focus point.
         if(client.cameraMode * 2024493031 == 1) {
            if(guard >= 1760114680) {
               throw new IllegalStateException();
            }

            if(client.playerRights * -1592588023 >= 2) {
               if(guard >= 1760114680) {
                  throw new IllegalStateException();
               }

               if(-1422845267 * client.cycle % 50 == 0) {
                  if(guard >= 1760114680) {
                     throw new IllegalStateException();
                  }

                  // The >> 7 divides the coordinates by 128, so 1000 becomes 7; the early return
                  // happens only when both the X and the Y results match the cached bounds.
                  if(RenderUtils.sizeX * 27881281 >> 7 == 303437413 * Bounds.cachedBounds.x >> 7) {
                     if(guard >= 1760114680) {
                        return;
                     }

                     if(-192942121 * ExternalCommand.focusZ >> 7 == Bounds.cachedBounds.y * -1160761169 >> 7) {
                        return;
                     }

                     if(guard >= 1760114680) {
                        throw new IllegalStateException();
                     }
                  }

                  int level = Bounds.cachedBounds.plane * 306222651;
                  // The base of the world is added to the shifted focus coordinates to form the
                  // marker position; the plane of the cached bounds is used as its level.
                  SceneRenderer.showMarker((RenderUtils.sizeX * 27881281 >> 7) + -1803587969 * FileStore2.world.baseX, (ExternalCommand.focusZ * -192942121 >> 7) + FileStore2.world.baseY * 1957453421, level, true, 607449571);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "pi.jx(" + ')');
      }
   }

   CameraUtil(int raw) {
      this.value = -731483545 * raw;
   }

   @Override
   public int getId() {
      return -191198889 * this.value;
   }

   static void flushQueue(int guard) {
      try {
         // iterateNext() is called after unlink; the deque's cursor already holds the next node, so
         // removing the current one does not break the walk.
         ClientNode node = (ClientNode)client.clientNodeList.iterateFirst();

         while(null != node) {
            if(guard >= 803138975) {
               throw new IllegalStateException();
            }

            node.unlink();
            node = (ClientNode)client.clientNodeList.iterateNext();
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "pi.jz(" + ')');
      }
   }

   public static CameraUtil[] copyValues() {
      return new CameraUtil[]{VALUE_1, VALUE_2, VALUE_NEG1, VALUE_0};
   }

   static {
      VALUE_1 = new CameraUtil(1);
      VALUE_2 = new CameraUtil(2);
   }
}
