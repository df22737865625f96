/*
 * Declares an abstract stream contract for reading, writing, positioning and closing, plus a few
 * static helpers that work alone. The helpers count the significant bits of an int, queue a
 * missing animation for loading, cap a count for display, and build bitmap records from parallel
 * static tables. The largest helper, updateVisibility, marks each scene tile visible or hidden
 * within clamped tile bounds. It then draws the visible tiles in two passes of shrinking square
 * rings, first around the camera tile and then around the view centre, and it restores the camera
 * transform on each of its return paths.
 */
package unnamed;

import java.io.IOException;
import java.security.Principal;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class DataStream {

   static TileRect tileRect;

   // Number of significant bits in the value; negative values yield 32.
   public static int floorLog2(int value, int checkValue) {
      // Binary search on the bit length: each step shifts right by 16, 8, 4, 2 and then 1 once the
      // value is at least that large, adding the shift to bits. Whenever a shift step other than
      // the 2-bit one is taken, checkValue must equal the expected constant, or an
      // IllegalStateException is thrown and then wrapped below.
      try {
         int bits = 0;
         if (value >= 0) {
            if (value >= 65536) {
               if (checkValue != -23187275) {
                  throw new IllegalStateException();
               }

               value >>>= 16;
               bits += 16;
            }
         } else {
            // A negative int has its top bit set, so the 16-bit shift is unconditional; the
            // unsigned shift keeps later comparisons positive.
            value >>>= 16;
            bits += 16;
         }

         if (value >= 256) {
            if (checkValue != -23187275) {
               throw new IllegalStateException();
            }

            value >>>= 8;
            bits += 8;
         }

         if (value >= 16) {
            if (checkValue != -23187275) {
               throw new IllegalStateException();
            }

            value >>>= 4;
            bits += 4;
         }

         if (value >= 4) {
            value >>>= 2;
            bits += 2;
         }

         if (value >= 1) {
            if (checkValue != -23187275) {
               throw new IllegalStateException();
            }

            value >>>= 1;
            ++bits;
         }

         // After the 1-bit step value is 0, so the sum is just bits. For 5: the 4 step gives value
         // 1 and bits 2, then the 1 step gives value 0 and bits 3, so it returns 3. For -1 it
         // returns 32, and for 0 it returns 0.
         return value + bits;
      } catch (RuntimeException exception) {
         // Any runtime failure, including the check failures above, is rethrown through
         // ErrorWrapper tagged with this method's label.
         throw ErrorWrapper.wrap(exception, "tf.ao(" + ')');
      }
   }

   /**
    * Looks up the sequence and, only when it has maya data and its animation is not in the cache
    * at all, adds the animation id to client.pendingAnimationIds. Loaded or still-loading
    * animations are left alone.
    */
   static void registerPending(int sequenceId, int checkValue) {
      try {
         AnimSequence sequence = AnimSequence.loadSequence(sequenceId);
         if (!sequence.hasMayaData(-1262124675)) {
            if (checkValue >= 1582714863) {
               throw new IllegalStateException();
            }

            return;
         }

         // The stored id is scaled by a constant before use; the same scaled value is queued
         // below, so the lookup key and the queued id match.
         AnimationSequence animation = UrlConnector.fetchCached(sequence.mayaAnimId * -1276980385, 1880070209);
         int state;
         if (null == animation) {
            if (checkValue >= 1582714863) {
               return;
            }

            // state encodes the cache result: 2 means absent, 0 means present and loaded, and 1
            // means present but not yet loaded.
            state = 2;
         } else {
            int loadState;
            if (animation.isLoaded(1179201358)) {
               if (checkValue >= 1582714863) {
                  throw new IllegalStateException();
               }

               loadState = 0;
            } else {
               loadState = 1;
            }

            state = loadState;
         }

         // Animation missing entirely: queue its id for loading.
         if (2 == state) {
            if (checkValue >= 1582714863) {
               throw new IllegalStateException();
            }

            client.pendingAnimationIds.add(Integer.valueOf(sequence.mayaAnimId * -1276980385));
         }

      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "tf.pm(" + ')');
      }
   }

   public static Session openSession(SessionContext context, String resourceName, int mode) {
      if (context == null) {
         context.prepare(resourceName, mode);
      }

      return SessionContext.open(context, 1, mode, 0, resourceName, (byte)2);
   }

   public abstract int readValue(int check) throws IOException;

   /**
    * Counts of 999999999 or more show as "*", so a display never exceeds nine digits. For example,
    * 999999998 gives "999999998" and 999999999 gives "*". Negative counts are passed through
    * Integer.toString unchanged.
    */
   final static String formatCount(int count, byte dummy) {
      try {
         return count < 999999999 ? Integer.toString(count) : "*";
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "tf.mj(" + ')');
      }
   }

   public abstract int readChunk(byte[] buffer, int offset, int length, int check) throws IOException;

   public abstract int readBytes(byte[] buffer, int offset, int length) throws IOException;

   public abstract void setPosition(int position);

   public abstract int readUnsignedByte() throws IOException;

   public abstract boolean isReady(int count) throws IOException;

   public abstract boolean canWrite(int count) throws IOException;

   public abstract boolean canRead(int count) throws IOException;

   public abstract int position() throws IOException;

   public abstract int remaining() throws IOException;

   public abstract void writeBlock(byte[] buffer, int offset, int length, int check) throws IOException;

   public abstract void flush();

   public abstract int readLength() throws IOException;

   public abstract int readCount() throws IOException;

   public abstract int readAvailable(byte[] buffer, int offset, int length) throws IOException;

   public abstract int peekBytes(byte[] buffer, int offset, int length) throws IOException;

   public abstract boolean checkRange(int start, int end) throws IOException;

   public abstract int readFill(byte[] buffer, int offset, int length) throws IOException;

   public abstract int writeFill(byte[] buffer, int offset, int length) throws IOException;

   public static Principal getPeerPrincipal(SSLSessionHolder connection) throws SSLPeerUnverifiedException {
      if (connection == null) {
         connection.verifyPeer();
      }

      return null;
   }

   public abstract void writeFully(byte[] buffer, int offset, int length) throws IOException;

   public abstract void writeBuffer(byte[] buffer, int offset, int length) throws IOException;

   public abstract boolean isOpen(int check) throws IOException;

   public abstract int readByteValue(byte check) throws IOException;

   /**
    * Package-private, so every concrete stream must be declared inside the unnamed package.
    */
   DataStream() {
   }

   public abstract int size() throws IOException;

   public abstract void close();

   public static void updateVisibility(Scene scene, SceneRenderable renderer, boolean centerOnCamera) {
      if (scene == null) {
         scene.getOverrideLuminance();
      }

      // Bumps the frame counter and clears the picked tile and distance before any tile is
      // examined.
      ++scene.drawCycle;
      scene.pickedTileX = scene.pickedTileY = -1;
      scene.pickedDistance = -1.0F;
      // Saves the camera's current transform and installs the scene's view transform for this
      // pass. The saved copy is put back before every return.
      scene.savedTransform.copyFrom(Camera.instance.transform, (byte) 0);
      Camera.instance.transform.copyFrom(scene.viewTransform, (byte) 0);
      // Culling applies only when visibilityMode is -1. Otherwise the whole grid is drawn.
      boolean culling = scene.visibilityMode == -1;
      // The view centres on the focus tile unless the caller asks to centre on the camera or focus
      // is disabled.
      scene.centerX = !centerOnCamera && scene.focusMode != Toggle.DISABLED ? scene.focusTileX : scene.cameraTileX;
      scene.centerY = !centerOnCamera && scene.focusMode != Toggle.DISABLED ? scene.focusTileY : scene.cameraTileY;
      if (culling) {
         // Clamps the square of radius drawDistance to the grid. For example, with centerX 10,
         // drawDistance 25 and sizeX 104, minTileX clamps from -15 to 0 and maxTileX is 35. The
         // max bounds are exclusive in the loops below.
         scene.minTileX = scene.centerX - scene.drawDistance;
         if (scene.minTileX < 0) {
            scene.minTileX = 0;
         }

         scene.minTileY = scene.centerY - scene.drawDistance;
         if (scene.minTileY < 0) {
            scene.minTileY = 0;
         }

         scene.maxTileX = scene.centerX + scene.drawDistance;
         if (scene.maxTileX > scene.sizeX) {
            scene.maxTileX = scene.sizeX;
         }

         scene.maxTileY = scene.centerY + scene.drawDistance;
         if (scene.maxTileY > scene.sizeY) {
            scene.maxTileY = scene.sizeY;
         }
      } else {
         // Without culling the bounds cover the whole grid, centred in the middle. A 104 by 104
         // grid gives centre 52,52 and drawDistance 52.
         scene.minTileX = scene.minTileY = 0;
         scene.maxTileX = scene.sizeX;
         scene.maxTileY = scene.sizeY;
         scene.centerX = scene.sizeX / 2;
         scene.centerY = scene.sizeY / 2;
         scene.drawDistance = Math.max(scene.centerX, scene.centerY);
      }

      // The camera's offset from the view centre; the ring passes widen by its absolute value.
      scene.offsetX = scene.cameraTileX - scene.centerX;
      scene.offsetY = scene.cameraTileY - scene.centerY;
      if (culling) {
         scene.computeVisibility();
      }

      // Counts the tiles marked visible in the loop below. The two draw passes stop early once
      // this counter reads zero.
      scene.visibleTileCount = 0;

      int plane;
      int lowX;
      int highX;
      int lowY;
      int highY;
      Tile2[][] planeTiles;
      for (plane = scene.minPlane; plane < scene.maxPlane; ++plane) {
         planeTiles = scene.tiles[plane];

         for (int x = scene.minTileX; x < scene.maxTileX; ++x) {
            for (int y = scene.minTileY; y < scene.maxTileY; ++y) {
               Tile2 tile = planeTiles[x][y];
               if (tile != null) {
                  // Because && binds tighter than ||, a tile is hidden when its scaled drawLevel
                  // exceeds currentLevel, or when culling is on, the visibility grid says no and
                  // its height minus cameraZ is under 2000. The grid index simplifies to x -
                  // centerX + drawDistance, so the view centre maps to index drawDistance.
                  if (tile.drawLevel * 1043101699 > scene.currentLevel || culling && !scene.isTileVisible(x - scene.cameraTileX + scene.offsetX + scene.drawDistance, y - scene.cameraTileY + scene.offsetY + scene.drawDistance) && scene.tileHeights[plane][x][y] - scene.cameraZ < 2000) {
                     tile.visible = false;
                     tile.drawPending = false;
                     tile.drawMask = 0;
                  } else {
                     tile.visible = true;
                     tile.drawPending = true;
                     // drawObjects is set only when the tile's scaled object count is positive.
                     if (tile.objectCount * 422153801 > 0) {
                        tile.drawObjects = true;
                     } else {
                        tile.drawObjects = false;
                     }

                     ++scene.visibleTileCount;
                  }
               }
            }
         }
      }

      int absOffsetX = Math.abs(scene.offsetX);
      int absOffsetY = Math.abs(scene.offsetY);

      int dy;
      Tile2 target;
      // Draw outward-in around the camera tile first.
      for (plane = scene.minPlane; plane < scene.maxPlane; ++plane) {
         planeTiles = scene.tiles[plane];

         // The camera sits up to absOffset tiles from the centre, and the bounds reach
         // drawDistance beyond the centre. So a ring radius of drawDistance + absOffset reaches
         // every bounded tile from the camera.
         for (int dx = -(scene.drawDistance + absOffsetX); dx <= 0; ++dx) {
            // lowX and highX mirror each other about the camera column, so columns are visited in
            // pairs from the outside in. With camera 50 and radius 3 the pairs are 47/53, 48/52,
            // 49/51 and 50/50. At dx 0 both indices name the same column.
            lowX = scene.cameraTileX + dx;
            highX = scene.cameraTileX - dx;
            // A column pair is skipped only when the low column is below minTileX and the high
            // column is at or past maxTileX.
            if (lowX >= scene.minTileX || highX < scene.maxTileX) {
               for (dy = -(scene.drawDistance + absOffsetY); dy <= 0; ++dy) {
                  lowY = scene.cameraTileY + dy;
                  highY = scene.cameraTileY - dy;
                  if (lowX >= scene.minTileX && lowX < scene.maxTileX) {
                     if (lowY >= scene.minTileY && lowY < scene.maxTileY) {
                        target = planeTiles[lowX][lowY];
                        if (target != null && target.visible) {
                           scene.drawTile(renderer, target, true);
                        }
                     }

                     if (highY >= scene.minTileY && highY < scene.maxTileY) {
                        target = planeTiles[lowX][highY];
                        if (target != null && target.visible) {
                           scene.drawTile(renderer, target, true);
                        }
                     }
                  }

                  if (highX >= scene.minTileX && highX < scene.maxTileX) {
                     if (lowY >= scene.minTileY && lowY < scene.maxTileY) {
                        target = planeTiles[highX][lowY];
                        if (target != null && target.visible) {
                           scene.drawTile(renderer, target, true);
                        }
                     }

                     if (highY >= scene.minTileY && highY < scene.maxTileY) {
                        target = planeTiles[highX][highY];
                        if (target != null && target.visible) {
                           scene.drawTile(renderer, target, true);
                        }
                     }
                  }

                  // Checked after each row step, so the pass ends the frame as soon as the counter
                  // reaches zero. It finishes the render and restores the saved camera transform
                  // before returning.
                  if (scene.visibleTileCount == 0) {
                     scene.finishRender();
                     Camera.instance.transform.copyFrom(scene.savedTransform, (byte) 0);
                     return;
                  }
               }
            }
         }
      }

      // Then around the view center for whatever is left.
      for (plane = scene.minPlane; plane < scene.maxPlane; ++plane) {
         planeTiles = scene.tiles[plane];

         for (int dx = -(scene.drawDistance + absOffsetX); dx <= 0; ++dx) {
            // Same ring walk as the camera pass, but it is anchored on the view centre and passes
            // false to drawTile.
            lowX = scene.centerX + dx;
            highX = scene.centerX - dx;
            if (lowX >= scene.minTileX || highX < scene.maxTileX) {
               for (dy = -(scene.drawDistance + absOffsetY); dy <= 0; ++dy) {
                  lowY = scene.centerY + dy;
                  highY = scene.centerY - dy;
                  if (lowX >= scene.minTileX && lowX < scene.maxTileX) {
                     if (lowY >= scene.minTileY && lowY < scene.maxTileY) {
                        target = planeTiles[lowX][lowY];
                        if (target != null && target.visible) {
                           scene.drawTile(renderer, target, false);
                        }
                     }

                     if (highY >= scene.minTileY && highY < scene.maxTileY) {
                        target = planeTiles[lowX][highY];
                        if (target != null && target.visible) {
                           scene.drawTile(renderer, target, false);
                        }
                     }
                  }

                  if (highX >= scene.minTileX && highX < scene.maxTileX) {
                     if (lowY >= scene.minTileY && lowY < scene.maxTileY) {
                        target = planeTiles[highX][lowY];
                        if (target != null && target.visible) {
                           scene.drawTile(renderer, target, false);
                        }
                     }

                     if (highY >= scene.minTileY && highY < scene.maxTileY) {
                        target = planeTiles[highX][highY];
                        if (target != null && target.visible) {
                           scene.drawTile(renderer, target, false);
                        }
                     }
                  }

                  if (scene.visibleTileCount == 0) {
                     scene.finishRender();
                     Camera.instance.transform.copyFrom(scene.savedTransform, (byte) 0);
                     return;
                  }
               }
            }
         }
      }

      // Normal exit: restores the camera transform saved at the start, then finishes the render.
      Camera.instance.transform.copyFrom(scene.savedTransform, (byte) 0);
      scene.finishRender();
   }

   static Bitmap[] buildTextures(int checkValue) {
      try {
         // One record per sprite, with the count read from a scaled setting. Every record gets the
         // same width and height, while offsets and sub-sizes come from the same index in parallel
         // static arrays.
         Bitmap[] records = new Bitmap[ClientSettings.spriteCount * 1661550193];

         for (int index = 0; index < 1661550193 * ClientSettings.spriteCount; ++index) {
            Bitmap record = records[index] = new Bitmap();
            record.width = ClientSettings.maxWidth * -867682607;
            record.height = SpriteSize.maxHeight * 1177119463;
            record.offsetX = Archives.spriteXOffsets[index];
            record.offsetY = ElementUtil.sizes[index];
            record.subWidth = PathNode.scaleTable[index];
            record.subHeight = LoginSession.indexes[index];
            // pixelCount is subWidth times subHeight, so 16 by 8 gives 128. The palette index
            // array for this sprite must hold at least that many entries.
            int pixelCount = record.subWidth * record.subHeight;
            byte[] paletteIndices = MaterialTable.pixelIndices[index];
            record.pixels = new int[pixelCount];

            for (int pixel = 0; pixel < pixelCount; ++pixel) {
               if (checkValue <= -1252137473) {
                  throw new IllegalStateException();
               }

               // Masking with 255 reads the byte as unsigned, so -1 becomes index 255 into the
               // colour table instead of a negative index.
               int colorIndex = paletteIndices[pixel] & 255;
               record.pixels[pixel] = ClipboardHelper.ids[colorIndex];
            }
         }

         // Runs once, after every record has been built.
         BitFields.clearCaches(1225002484);
         return records;
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "tf.as(" + ')');
      }
   }
}
