/*
 * Holds one texture's definition: source file ids, an animation direction and speed, and U/V
 * values. It turns an archived indexed sprite into a square array of palette colours and scrolls
 * that array each animation tick. Each loader checks that the archive has data for its file,
 * decodes the sprite, and adjusts the palette for brightness. It then fills `pixels` at the
 * requested size, copying one-to-one or resampling between 64 and 128. Each animation method
 * rotates `pixels` by cycle times speed and then swaps it with a static scratch array. All
 * instances share that scratch array, so every call on any texture reuses and overwrites it.
 * Renderers read the result through the `Texture` interface getters.
 */
package unnamed;

import net.runelite.api.Texture;

/**
 * A doubly linked list node that also exposes its pixels, animation settings and U/V through the
 * `Texture` interface.
 */
public class AnimatedTexture extends DoublyLinkedNode implements Texture {
   /**
    * The four direction codes run from 1 to 4; the animation methods leave `pixels` untouched for
    * any other value, including 0.
    */
   static final int DIRECTION_DOWN = 1;
   static final int DIRECTION_UP = 2;
   static final int DIRECTION_RIGHT = 3;
   static final int DIRECTION_LEFT = 4;
   /**
    * Archive file read by `loadPixels`, `loadPixelsScaled`, `loadPixelsDefault` and both static
    * loaders.
    */
   int fileId;
   /**
    * Set when the byte read for it equals exactly 1; any other value leaves it false.
    */
   boolean alphaEnabled;
   int animationDirection;
   /**
    * Multiplied by the cycle to give the shift, counted in whole rows for vertical directions and
    * in columns for horizontal ones.
    */
   int animationSpeed;
   /**
    * Colour values indexed row by row, size*size long after a load; null until loaded and after
    * either discard method.
    */
   int[] pixels;
   /**
    * Shared by every instance and only ever grown; after each animation call it holds the frame
    * that was current before the call.
    */
   static int[] scratchPixels;
   /**
    * Archive file read by `loadPixelsAlt` and `loadPixelsFallback` instead of `fileId`.
    */
   int altFileId;
   /**
    * Only stored and returned through `getU`/`setU` and `getV`/`setV`; nothing in this class reads
    * them.
    */
   public float textureU;
   public float textureV;
   /**
    * Starts false and is only read by `isLoaded`; no code here sets it.
    */
   boolean loaded = false;

   /**
    * Dropping the array makes every animation method a no-op until a loader runs again.
    */
   void discardPixels() {
      this.pixels = null;
   }

   void releasePixels() {
      this.pixels = null;
   }

   /**
    * Returns false without touching `pixels` when the archive has no data for `fileId`. Otherwise
    * it replaces `pixels` with a fresh size*size array before decoding, so a later throw leaves
    * that zeroed array in place.
    */
   boolean loadPixels(double brightness, int size, Archive archive) {
      if(Archive.getFileData(archive, this.fileId, -1651821672) == null) {
         return false;
      } else {
         int area = size * size;
         this.pixels = new int[area];
         IndexedSprite candidate;
         if(!EntryComparator3.loadAndDecode(archive, this.fileId, 766192675)) {
            candidate = null;
         } else {
            candidate = Base37Codec2.createDefaultContext((byte) -72);
         }

         IndexedSprite sprite = candidate;
         // The sprite is normalized before its palette is read, and the palette is then rewritten
         // in place, so the sprite object ends up holding the adjusted colours.
         sprite.normalize();
         int[] palette = sprite.palette;

         int index;
         for(index = 0; index < palette.length; ++index) {
            palette[index] = Rasterizer2.adjustBrightness(palette[index], brightness);
         }

         byte[] spritePixels = sprite.pixels;
         // Equal widths give a straight copy of `area` entries; the `& 255` makes each signed byte
         // a palette index from 0 to 255.
         if(sprite.width == size) {
            for(index = 0; index < area; ++index) {
               this.pixels[index] = palette[spritePixels[index] & 255];
            }
         } else {
            // Besides a matching width, only the pairs 64→128 and 128→64 are handled; any other
            // pair throws after `pixels` has already been replaced.
            if(sprite.width != 64 || size != 128) {
               if(sprite.width != 128 || size != 64) {
                  throw new RuntimeException();
               }

               index = 0;

               // Downsampling 128 to 64 keeps every second pixel of every second source row; the
               // source row stride is 128, hence the `<< 7`.
               for(int row = 0; row < size; ++row) {
                  for(int column = 0; column < size; ++column) {
                     // Source index is 2*column + 2*row*128; for example, row 1, column 3 reads 6
                     // + 256 = 262.
                     this.pixels[index++] = palette[spritePixels[(column << 1) + (row << 1 << 7)] & 255];
                  }
               }

               // Returns here so the upsampling loop below runs only for the 64→128 case.
               return true;
            }

            index = 0;

            // Upsampling 64 to 128 repeats each source pixel as a 2x2 block.
            for(int row = 0; row < size; ++row) {
               for(int column = 0; column < size; ++column) {
                  // Source index is column/2 + (row/2)*64; for example, row 5, column 7 reads 3 +
                  // 2*64 = 131.
                  this.pixels[index++] = palette[spritePixels[(column >> 1) + (row >> 1 << 6)] & 255];
               }
            }
         }

         return true;
      }
   }

   /**
    * Same steps and results as `loadPixels` on `fileId`; only the constant arguments passed to the
    * archive calls and the sprite factory differ.
    */
   boolean loadPixelsScaled(double brightness, int size, Archive archive) {
      if(Archive.getFileData(archive, this.fileId, -699253531) == null) {
         return false;
      } else {
         int area = size * size;
         this.pixels = new int[area];
         IndexedSprite candidate;
         if(!EntryComparator3.loadAndDecode(archive, this.fileId, 1706382816)) {
            candidate = null;
         } else {
            candidate = Base37Codec2.createDefaultContext((byte) -4);
         }

         IndexedSprite sprite = candidate;
         sprite.normalize();
         int[] palette = sprite.palette;

         int index;
         for(index = 0; index < palette.length; ++index) {
            palette[index] = Rasterizer2.adjustBrightness(palette[index], brightness);
         }

         byte[] spritePixels = sprite.pixels;
         if(sprite.width == size) {
            for(index = 0; index < area; ++index) {
               this.pixels[index] = palette[spritePixels[index] & 255];
            }
         } else {
            if(sprite.width != 64 || size != 128) {
               if(sprite.width != 128 || size != 64) {
                  throw new RuntimeException();
               }

               index = 0;

               for(int row = 0; row < size; ++row) {
                  for(int column = 0; column < size; ++column) {
                     this.pixels[index++] = palette[spritePixels[(column << 1) + (row << 1 << 7)] & 255];
                  }
               }

               return true;
            }

            index = 0;

            for(int row = 0; row < size; ++row) {
               for(int column = 0; column < size; ++column) {
                  this.pixels[index++] = palette[spritePixels[(column >> 1) + (row >> 1 << 6)] & 255];
               }
            }
         }

         return true;
      }
   }

   /**
    * Another copy of the `loadPixels` sequence on `fileId`, again differing only in the constant
    * arguments.
    */
   boolean loadPixelsDefault(double brightness, int size, Archive archive) {
      if(Archive.getFileData(archive, this.fileId, -1397848288) == null) {
         return false;
      } else {
         int area = size * size;
         this.pixels = new int[area];
         IndexedSprite candidate;
         if(!EntryComparator3.loadAndDecode(archive, this.fileId, 352505540)) {
            candidate = null;
         } else {
            candidate = Base37Codec2.createDefaultContext((byte) 15);
         }

         IndexedSprite sprite = candidate;
         sprite.normalize();
         int[] palette = sprite.palette;

         int index;
         for(index = 0; index < palette.length; ++index) {
            palette[index] = Rasterizer2.adjustBrightness(palette[index], brightness);
         }

         byte[] spritePixels = sprite.pixels;
         if(sprite.width == size) {
            for(index = 0; index < area; ++index) {
               this.pixels[index] = palette[spritePixels[index] & 255];
            }
         } else {
            if(sprite.width != 64 || size != 128) {
               if(sprite.width != 128 || size != 64) {
                  throw new RuntimeException();
               }

               index = 0;

               for(int row = 0; row < size; ++row) {
                  for(int column = 0; column < size; ++column) {
                     this.pixels[index++] = palette[spritePixels[(column << 1) + (row << 1 << 7)] & 255];
                  }
               }

               return true;
            }

            index = 0;

            for(int row = 0; row < size; ++row) {
               for(int column = 0; column < size; ++column) {
                  this.pixels[index++] = palette[spritePixels[(column >> 1) + (row >> 1 << 6)] & 255];
               }
            }
         }

         return true;
      }
   }

   /**
    * Reads `altFileId` rather than `fileId`, prepares the sprite with `prepare` instead of
    * `normalize`, and recolours the palette with `brighten` instead of `adjustBrightness`. Sizing
    * and resampling match the other loaders.
    */
   boolean loadPixelsAlt(double brightness, int size, Archive archive) {
      if(Archive.getFileData(archive, this.altFileId, -1397848288) == null) {
         return false;
      } else {
         int area = size * size;
         this.pixels = new int[area];
         IndexedSprite candidate;
         if(!EntryComparator3.loadAndDecode(archive, this.altFileId, 352505540)) {
            candidate = null;
         } else {
            candidate = Base37Codec2.createDefaultContext((byte) 15);
         }

         IndexedSprite sprite = candidate;
         sprite.prepare();
         int[] palette = sprite.palette;

         int index;
         for(index = 0; index < palette.length; ++index) {
            palette[index] = Rasterizer2.brighten(palette[index], brightness);
         }

         byte[] spritePixels = sprite.pixels;
         if(sprite.width == size) {
            for(index = 0; index < area; ++index) {
               this.pixels[index] = palette[spritePixels[index] & 255];
            }
         } else {
            if(sprite.width != 64 || size != 128) {
               if(sprite.width != 128 || size != 64) {
                  throw new RuntimeException();
               }

               index = 0;

               for(int row = 0; row < size; ++row) {
                  for(int column = 0; column < size; ++column) {
                     this.pixels[index++] = palette[spritePixels[(column << 1) + (row << 1 << 7)] & 255];
                  }
               }

               return true;
            }

            index = 0;

            for(int row = 0; row < size; ++row) {
               for(int column = 0; column < size; ++column) {
                  this.pixels[index++] = palette[spritePixels[(column >> 1) + (row >> 1 << 6)] & 255];
               }
            }
         }

         return true;
      }
   }

   /**
    * Reads `altFileId`, calls `prepare`, and keeps `adjustBrightness` for the palette.
    */
   boolean loadPixelsFallback(double brightness, int size, Archive archive) {
      if(Archive.getFileData(archive, this.altFileId, -699253531) == null) {
         return false;
      } else {
         int area = size * size;
         this.pixels = new int[area];
         IndexedSprite candidate;
         if(!EntryComparator3.loadAndDecode(archive, this.altFileId, 1706382816)) {
            candidate = null;
         } else {
            candidate = Base37Codec2.createDefaultContext((byte) -4);
         }

         IndexedSprite sprite = candidate;
         sprite.prepare();
         int[] palette = sprite.palette;

         int index;
         for(index = 0; index < palette.length; ++index) {
            palette[index] = Rasterizer2.adjustBrightness(palette[index], brightness);
         }

         byte[] spritePixels = sprite.pixels;
         // This loader checks `subWidth` where the others check `width`, both for the direct copy
         // and for choosing the resampling case.
         if(sprite.subWidth == size) {
            for(index = 0; index < area; ++index) {
               this.pixels[index] = palette[spritePixels[index] & 255];
            }
         } else {
            if(sprite.subWidth != 64 || size != 128) {
               if(sprite.subWidth != 128 || size != 64) {
                  throw new RuntimeException();
               }

               index = 0;

               for(int row = 0; row < size; ++row) {
                  for(int column = 0; column < size; ++column) {
                     this.pixels[index++] = palette[spritePixels[(column << 1) + (row << 1 << 7)] & 255];
                  }
               }

               return true;
            }

            index = 0;

            for(int row = 0; row < size; ++row) {
               for(int column = 0; column < size; ++column) {
                  this.pixels[index++] = palette[spritePixels[(column >> 1) + (row >> 1 << 6)] & 255];
               }
            }
         }

         return true;
      }
   }

   /**
    * Reads the fields in one of two orders, chosen by a check on a shared constant, so the
    * buffer's layout must match the branch taken.
    */
   AnimatedTexture(ByteBuffer2 buffer) {
      if(Constants2.KEY * 1079601195 <= 232) {
         this.altFileId = buffer.readUnsignedShort(1867524912);
         this.alphaEnabled = buffer.readUnsignedByte((byte) -1) == 1;
         // The byte is read only to advance the buffer; its value is dropped.
         buffer.readUnsignedByte((byte) -47);
         this.fileId = buffer.readUnsignedShort(-597561891);
         // An int is read and dropped so the direction and speed come from the right offset.
         buffer.readInt(1358414633);
         this.animationDirection = buffer.readUnsignedByte((byte) -12);
         this.animationSpeed = buffer.readUnsignedByte((byte) -101);
      } else {
         // This branch reads both file ids, then the flag, direction and speed, with nothing
         // skipped.
         this.fileId = buffer.readUnsignedShort(-974133249);
         this.altFileId = buffer.readUnsignedShort(-1649314057);
         this.alphaEnabled = buffer.readUnsignedByte((byte) 1) == 1;
         this.animationDirection = buffer.readUnsignedByte((byte) -97);
         this.animationSpeed = buffer.readUnsignedByte((byte) -106);
      }

      // Starting with null pixels keeps animation a no-op until a loader fills the array.
      this.pixels = null;
   }

   @Override
   public int[] getPixels() {
      // Returns the live array. The animation methods replace it on each tick, and the old array
      // becomes scratch that the next animation of any texture overwrites.
      return this.pixels;
   }

   @Override
   public int getAnimationDirection() {
      return this.animationDirection;
   }

   @Override
   public int getAnimationSpeed() {
      return this.animationSpeed;
   }

   @Override
   public boolean isLoaded() {
      return this.loaded;
   }

   // Shifts the pixels along the animation direction, swapping with the shared scratch buffer.
   void scrollPixels(int cycle) {
      // Returns at once for unloaded textures or a direction outside 1..4.
      if(this.pixels != null) {
         if(this.animationDirection >= 1 && this.animationDirection <= 4) {
            // The scratch array is reallocated only when it is too short, so it keeps the largest
            // length seen so far.
            if(scratchPixels == null || scratchPixels.length < this.pixels.length) {
               scratchPixels = new int[this.pixels.length];
            }

            int width;
            // Width is inferred from the array length alone: 4096 entries means 64 wide, and any
            // other length is treated as 128 wide.
            if(this.pixels.length == 4096) {
               width = 64;
            } else {
               width = 128;
            }

            int length = this.pixels.length;
            int offset;
            int mask;
            if(this.animationDirection == DIRECTION_DOWN || this.animationDirection == DIRECTION_UP) {
               // The vertical shift counts whole rows, so it is width*cycle*speed; for example,
               // width 64, cycle 1 and speed 2 give 128, two rows.
               offset = width * cycle * this.animationSpeed;
               // Masking with length-1 wraps the read index around the whole array, which works as
               // a wrap because 4096 and 16384 are powers of two.
               mask = length - 1;
               if(this.animationDirection == DIRECTION_DOWN) {
                  // Negating makes each output pixel read from earlier in the array, which moves
                  // the image toward higher rows. With offset -128 on a 4096 array, index 0 reads
                  // (0-128) & 4095 = 3968, so the last two rows wrap to the top.
                  offset = -offset;
               }

               for(int index = 0; index < length; ++index) {
                  scratchPixels[index] = this.pixels[index + offset & mask];
               }
            }

            if(this.animationDirection == DIRECTION_RIGHT || this.animationDirection == DIRECTION_LEFT) {
               // The horizontal shift counts columns, and masking with width-1 wraps it within
               // each row, so rows never bleed into each other.
               offset = cycle * this.animationSpeed;
               mask = width - 1;
               if(this.animationDirection == DIRECTION_RIGHT) {
                  // For `DIRECTION_RIGHT`, width 64, speed 3 and cycle 2 give offset -6, so column
                  // 0 reads column (0-6) & 63 = 58.
                  offset = -offset;
               }

               for(int rowStart = 0; rowStart < length; rowStart += width) {
                  for(int column = 0; column < width; ++column) {
                     scratchPixels[rowStart + column] = this.pixels[rowStart + (column + offset & mask)];
                  }
               }
            }

            // Swapping avoids copying: the new frame becomes `pixels`, and the old array is kept
            // as scratch for the next call on any texture.
            int[] previous = this.pixels;
            this.pixels = scratchPixels;
            scratchPixels = previous;
         }
      }
   }

   /**
    * Same rotation and swap as `scrollPixels`, with identical inputs and effects.
    */
   void animatePixels(int cycle) {
      if(this.pixels != null) {
         if(this.animationDirection >= 1 && this.animationDirection <= 4) {
            if(scratchPixels == null || scratchPixels.length < this.pixels.length) {
               scratchPixels = new int[this.pixels.length];
            }

            int width;
            if(this.pixels.length == 4096) {
               width = 64;
            } else {
               width = 128;
            }

            int length = this.pixels.length;
            int offset;
            int mask;
            if(this.animationDirection == DIRECTION_DOWN || this.animationDirection == DIRECTION_UP) {
               offset = width * cycle * this.animationSpeed;
               mask = length - 1;
               if(this.animationDirection == DIRECTION_DOWN) {
                  offset = -offset;
               }

               for(int index = 0; index < length; ++index) {
                  scratchPixels[index] = this.pixels[index + offset & mask];
               }
            }

            if(this.animationDirection == DIRECTION_RIGHT || this.animationDirection == DIRECTION_LEFT) {
               offset = cycle * this.animationSpeed;
               mask = width - 1;
               if(this.animationDirection == DIRECTION_RIGHT) {
                  offset = -offset;
               }

               for(int rowStart = 0; rowStart < length; rowStart += width) {
                  for(int column = 0; column < width; ++column) {
                     scratchPixels[rowStart + column] = this.pixels[rowStart + (column + offset & mask)];
                  }
               }
            }

            int[] previous = this.pixels;
            this.pixels = scratchPixels;
            scratchPixels = previous;
         }
      }
   }

   /**
    * A third copy of the same rotation and swap on this instance.
    */
   void shiftPixels(int cycle) {
      if(this.pixels != null) {
         if(this.animationDirection >= 1 && this.animationDirection <= 4) {
            if(scratchPixels == null || scratchPixels.length < this.pixels.length) {
               scratchPixels = new int[this.pixels.length];
            }

            int width;
            if(this.pixels.length == 4096) {
               width = 64;
            } else {
               width = 128;
            }

            int length = this.pixels.length;
            int offset;
            int mask;
            if(this.animationDirection == DIRECTION_DOWN || this.animationDirection == DIRECTION_UP) {
               offset = width * cycle * this.animationSpeed;
               mask = length - 1;
               if(this.animationDirection == DIRECTION_DOWN) {
                  offset = -offset;
               }

               for(int index = 0; index < length; ++index) {
                  scratchPixels[index] = this.pixels[index + offset & mask];
               }
            }

            if(this.animationDirection == DIRECTION_RIGHT || this.animationDirection == DIRECTION_LEFT) {
               offset = cycle * this.animationSpeed;
               mask = width - 1;
               if(this.animationDirection == DIRECTION_RIGHT) {
                  offset = -offset;
               }

               for(int rowStart = 0; rowStart < length; rowStart += width) {
                  for(int column = 0; column < width; ++column) {
                     scratchPixels[rowStart + column] = this.pixels[rowStart + (column + offset & mask)];
                  }
               }
            }

            int[] previous = this.pixels;
            this.pixels = scratchPixels;
            scratchPixels = previous;
         }
      }
   }

   /**
    * Static form of the same rotation, applied to the given texture; it reads and writes that
    * texture's fields and the shared scratch array.
    */
   public static void scrollPixelsOf(AnimatedTexture texture, int cycle) {
      if(texture.pixels != null) {
         if(texture.animationDirection >= 1 && texture.animationDirection <= 4) {
            if(scratchPixels == null || scratchPixels.length < texture.pixels.length) {
               scratchPixels = new int[texture.pixels.length];
            }

            int width;
            if(texture.pixels.length == 4096) {
               width = 64;
            } else {
               width = 128;
            }

            int length = texture.pixels.length;
            int offset;
            int mask;
            if(texture.animationDirection == DIRECTION_DOWN || texture.animationDirection == DIRECTION_UP) {
               offset = width * cycle * texture.animationSpeed;
               mask = length - 1;
               if(texture.animationDirection == DIRECTION_DOWN) {
                  offset = -offset;
               }

               for(int index = 0; index < length; ++index) {
                  scratchPixels[index] = texture.pixels[index + offset & mask];
               }
            }

            if(texture.animationDirection == DIRECTION_RIGHT || texture.animationDirection == DIRECTION_LEFT) {
               offset = cycle * texture.animationSpeed;
               mask = width - 1;
               if(texture.animationDirection == DIRECTION_RIGHT) {
                  offset = -offset;
               }

               for(int rowStart = 0; rowStart < length; rowStart += width) {
                  for(int column = 0; column < width; ++column) {
                     scratchPixels[rowStart + column] = texture.pixels[rowStart + (column + offset & mask)];
                  }
               }
            }

            int[] previous = texture.pixels;
            texture.pixels = scratchPixels;
            scratchPixels = previous;
         }
      }
   }

   @Override
   public float getU() {
      return this.textureU;
   }

   @Override
   public void setU(float u) {
      this.textureU = u;
   }

   @Override
   public float getV() {
      return this.textureV;
   }

   @Override
   public void setV(float v) {
      this.textureV = v;
   }

   /**
    * For a non-null texture, clears `pixels` directly, with the same effect as `discardPixels`.
    */
   public static void clearPixelsOf(AnimatedTexture texture) {
      if(texture == null) {
         texture.discardPixels();
      } else {
         texture.pixels = null;
      }

   }

   /**
    * For a non-null texture this repeats the `loadPixels` steps on `texture.fileId`. It writes
    * `texture.pixels` and returns false only when the archive lacks that file.
    */
   public static boolean loadTexturePixels(AnimatedTexture texture, double brightness, int size, Archive archive) {
      if(texture == null) {
         return texture.loadPixelsFallback(brightness, size, archive);
      } else if(Archive.getFileData(archive, texture.fileId, -1775609491) == null) {
         return false;
      } else {
         int area = size * size;
         texture.pixels = new int[area];
         IndexedSprite candidate;
         if(!EntryComparator3.loadAndDecode(archive, texture.fileId, 138693889)) {
            candidate = null;
         } else {
            candidate = Base37Codec2.createDefaultContext((byte) 26);
         }

         IndexedSprite sprite = candidate;
         sprite.normalize();
         int[] palette = sprite.palette;

         int index;
         for(index = 0; index < palette.length; ++index) {
            palette[index] = Rasterizer2.adjustBrightness(palette[index], brightness);
         }

         byte[] spritePixels = sprite.pixels;
         int pixelIndex;
         int row;
         // Same three cases as the instance loaders: a straight copy, 128→64 by taking every
         // second pixel, and 64→128 by doubling pixels, with any other pair throwing.
         if(sprite.width == size) {
            for(pixelIndex = 0; pixelIndex < area; ++pixelIndex) {
               texture.pixels[pixelIndex] = palette[spritePixels[pixelIndex] & 255];
            }
         } else {
            if(sprite.width != 64 || size != 128) {
               if(sprite.width != 128 || size != 64) {
                  throw new RuntimeException();
               }

               pixelIndex = 0;

               for(row = 0; row < size; ++row) {
                  for(int column = 0; column < size; ++column) {
                     texture.pixels[pixelIndex++] = palette[spritePixels[(column << 1) + (row << 1 << 7)] & 255];
                  }
               }

               return true;
            }

            pixelIndex = 0;

            for(row = 0; row < size; ++row) {
               for(int column = 0; column < size; ++column) {
                  texture.pixels[pixelIndex++] = palette[spritePixels[(column >> 1) + (row >> 1 << 6)] & 255];
               }
            }
         }

         return true;
      }
   }

   /**
    * For a non-null texture this also reads `texture.fileId` with `normalize` and
    * `adjustBrightness`. It matches `loadTexturePixels` apart from the constant arguments, and not
    * the `altFileId` path of `loadPixelsAlt`.
    */
   public static boolean loadTexturePixelsAlt(AnimatedTexture texture, double brightness, int size, Archive archive) {
      if(texture == null) {
         return texture.loadPixelsAlt(brightness, size, archive);
      } else if(Archive.getFileData(archive, texture.fileId, -980668111) == null) {
         return false;
      } else {
         int area = size * size;
         texture.pixels = new int[area];
         IndexedSprite candidate;
         if(!EntryComparator3.loadAndDecode(archive, texture.fileId, 601755623)) {
            candidate = null;
         } else {
            candidate = Base37Codec2.createDefaultContext((byte) -80);
         }

         IndexedSprite sprite = candidate;
         sprite.normalize();
         int[] palette = sprite.palette;

         int index;
         for(index = 0; index < palette.length; ++index) {
            palette[index] = Rasterizer2.adjustBrightness(palette[index], brightness);
         }

         byte[] spritePixels = sprite.pixels;
         int pixelIndex;
         int row;
         if(sprite.width == size) {
            for(pixelIndex = 0; pixelIndex < area; ++pixelIndex) {
               texture.pixels[pixelIndex] = palette[spritePixels[pixelIndex] & 255];
            }
         } else {
            // As in every loader, `texture.pixels` has already been replaced by a zeroed array
            // when an unsupported width/size pair throws here.
            if(sprite.width != 64 || size != 128) {
               if(sprite.width != 128 || size != 64) {
                  throw new RuntimeException();
               }

               pixelIndex = 0;

               for(row = 0; row < size; ++row) {
                  for(int column = 0; column < size; ++column) {
                     texture.pixels[pixelIndex++] = palette[spritePixels[(column << 1) + (row << 1 << 7)] & 255];
                  }
               }

               return true;
            }

            pixelIndex = 0;

            for(row = 0; row < size; ++row) {
               for(int column = 0; column < size; ++column) {
                  texture.pixels[pixelIndex++] = palette[spritePixels[(column >> 1) + (row >> 1 << 6)] & 255];
               }
            }
         }

         return true;
      }
   }
}
