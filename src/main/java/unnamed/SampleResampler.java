/*
 * Decodes control points whose values are stored as offsets from a prediction, sorts them by
 * sample position, draws straight segments between the points that are used into a float buffer,
 * and then multiplies any remaining samples by one gain. The three resample variants share these
 * steps: decode each point against neighbours found through table, sort the parallel sortIndices,
 * sortKeys and usedFlags arrays together, then walk the used points drawing segments. All three
 * overwrite the encoded keys in place, so each call consumes them. Other static helpers cover
 * ground item overrides, rectangle fills, packing region coordinates and name hashing.
 */
package unnamed;

public class SampleResampler {

   static final byte channelCount = 4;
   static final int kernelSize = 30;
   static DataStream sharedBuffer;
   static DownloadWorker sharedSink;
   static int instanceCount;
   boolean ready;
   /**
    * Supplies the point count through entries.length, plus the scale, neighbour lookup,
    * interpolation and segment drawing.
    */
   ResampleTable table;
   /**
    * Parallel arrays indexed by point: sortIndices holds each point's sample position, sortKeys
    * its encoded and then decoded value, and usedFlags whether it is drawn; they are reordered
    * together.
    */
   int[] sortIndices;
   int[] sortKeys;
   boolean[] usedFlags;

   boolean isReady(int guard) {
      try {
         return this.ready;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "es.aw(" + ')');
      }
   }

   /**
    * True when a cached value is present or there is no source; a null entry throws
    * NullPointerException.
    */
   public static boolean isValidEntry(CurveInterpolator entry) {
      return entry.cached != null || entry.source == null;
   }

   /**
    * Forwards to FaceRasterizer.fillRectangle; guard is not read, and any RuntimeException is
    * rethrown wrapped.
    */
   static void drawRegion(int x, int y, int width, int height, int value, int guard) {
      try {
         FaceRasterizer.fillRectangle(x, y, width, height, value);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "es.kr(" + ')');
      }
   }

   /**
    * Multiplies each region coordinate by a fixed constant, then ORs the regionY product, shifted
    * left 8 bits, over the regionX product; Java binds * before << before |, so no parentheses are
    * needed.
    */
   public static int pack(TileGrid entry) {
      return 1165886975 * entry.regionX | -652642295 * entry.regionY << 8;
   }

   /**
    * Finds the first matching ground item on one tile, edits its recolor, retexture and model
    * override, then refreshes the tile.
    */
   static void updateGroundItem(WorldViewImpl view, int plane, int x, int y, int itemId, int quantity, short recolor,
         int recolorIndex, short retexture, int retextureIndex, int modelId, int guard) {
      try {
         // Null means the tile holds nothing, so nothing is changed or refreshed.
         LinkedDeque items = view.tileObjects[plane][x][y];
         if (items != null) {
            // Every guard check compares with the same constant, so a caller must pass exactly
            // -765038711 or the first check reached throws IllegalStateException, which the catch
            // wraps.
            if (guard != -765038711) {
               throw new IllegalStateException();
            }
            // Walks the list from the back and stops at the first match, so duplicates nearer the
            // front are left alone.
            GroundItem item = (GroundItem) items.advanceCursorBackward();
            while (null != item) {
               if (guard != -765038711) {
                  throw new IllegalStateException();
               }
               // Only the low 15 bits of itemId count: itemId 0x8005 matches an item whose scaled
               // id is 5.
               if (item.itemId * -1278167567 != (itemId & 0x7fff) || quantity != item.quantity * -1278625025) {
                  item = (GroundItem) items.stepCursorBackward();
                  continue;
               }
               if (guard != -765038711) {
                  throw new IllegalStateException();
               }
               // Reuses the existing override or starts a fresh one; a fresh one is attached only
               // by setOverride below.
               ItemOverride override = item.getOverride(-595082567);
               if (null == override) {
                  override = new ItemOverride(itemId);
               }
               if (override.hasRecolors((byte) 4)) {
                  if (guard != -765038711) {
                     throw new IllegalStateException();
                  }
                  // Indices that are negative or past the array are ignored silently, as with
                  // retextureIndex below.
                  if (recolorIndex > -1) {
                     if (guard != -765038711) {
                        throw new IllegalStateException();
                     }
                     if (recolorIndex < override.recolors.length) {
                        if (guard != -765038711) {
                           throw new IllegalStateException();
                        }
                        override.recolors[recolorIndex] = recolor;
                     }
                  }
               }
               if (override.hasRetextures((byte) -91)) {
                  if (guard != -765038711) {
                     throw new IllegalStateException();
                  }
                  if (retextureIndex > -1 && retextureIndex < override.retextures.length) {
                     if (guard != -765038711) {
                        throw new IllegalStateException();
                     }
                     override.retextures[retextureIndex] = retexture;
                  }
               }
               // A modelId below 0 leaves the model as it was.
               if (modelId > -1) {
                  if (guard != -765038711) {
                     throw new IllegalStateException();
                  }
                  override.modelId = modelId * -374287235;
                  override.cachedModel = null;
               }
               item.setOverride(override, (byte) -84);
               break;
            }
            // Runs whenever the tile list exists, even if no item matched.
            client.refreshTile(view, plane, x, y);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "es.kk(" + ')');
      }
   }

   /** Decodes the points, sorts them by position, draws the segments between them into {@code samples} and
    * scales the samples after the last point. */
   void resample(float[] samples, int count, byte guard) {
      try {
         // The point count comes from the table, so the three arrays must be at least this long.
         int pointCount = this.table.entries.length;
         // Decoded values are bounded by range; a scale of 0 would index -1 and throw.
         int range = ResampleTable.rangeLimits[this.table.scale - 1];

         // The first two points have no prediction step, keep their stored keys and start out
         // marked used.
         this.usedFlags[0] = this.usedFlags[1] = true;

         // predict each point from its neighbours and decode its stored offset
         for (int pos = 2; pos < pointCount; ++pos) {

            // guard must be above 12; each check in this method throws IllegalStateException
            // otherwise, which the catch wraps.
            if (guard <= 12) {
               throw new IllegalStateException();
            }

            // low and high are neighbour points chosen by the table; predicted is interpolated
            // between them at this point's position.
            int low = ResampleTable.lowerNeighbor(this.table, this.sortIndices, pos);
            int high = this.table.upperNeighbor(this.sortIndices, pos);
            int predicted = this.table.interpolate(this.sortIndices[low], this.sortKeys[low], this.sortIndices[high], this.sortKeys[high], this.sortIndices[pos]);
            int value = this.sortKeys[pos];
            int room = range - predicted;

            // Offsets below limit alternate around the prediction: with range 100 and predicted
            // 10, room is 90 and limit 20, so value 3 decodes to 10 - 2 = 8 and value 4 to 10 + 2
            // = 12.
            int limit = Math.min(room, predicted) << 1; // << 1 == x 2

            if (0 != value) {
               if (guard <= 12) {
                  throw new IllegalStateException();
               }

               // A nonzero offset marks this point and both neighbours as drawn, restoring a
               // neighbour cleared earlier.
               this.usedFlags[low] = this.usedFlags[high] = this.usedFlags[pos] = true;

               // Offsets at or past limit leave the alternating window: with more room above, the
               // value is used as is (25 gives 25); otherwise it counts down from the top, so
               // predicted 90, room 10 and value 30 give 10 + 60 - 1 = 69.
               if (value >= limit) {
                  if (guard <= 12) {
                     throw new IllegalStateException();
                  }

                  if (room > predicted) {
                     if (guard <= 12) {
                        throw new IllegalStateException();
                     }
                     this.sortKeys[pos] = predicted + (value - predicted);
                  } else {
                     this.sortKeys[pos] = room + (predicted - value) - 1;
                  }
               } else if (0 != (value & 0x1)) {
                  if (guard <= 12) {
                     throw new IllegalStateException();
                  }
                  this.sortKeys[pos] = predicted - (value + 1) / 2;
               } else {
                  this.sortKeys[pos] = predicted + value / 2;
               }
            } else {
               // A zero offset puts the point exactly on the prediction and leaves it undrawn
               // unless a later point marks it as a neighbour.
               this.usedFlags[pos] = false;
               this.sortKeys[pos] = predicted;
            }
         }

         // Sorting runs only after every point is decoded, because the decode loop addresses
         // points in their original order.
         this.quickSort(0, pointCount - 1, -1396201942);

         int lastX = 0;
         // The first segment starts at sample 0 at the height of the leftmost point, whatever that
         // point's position; heights are scaled by table.scale and later index gainTable.
         int lastY = this.sortKeys[0] * this.table.scale;
         for (int index = 1; index < pointCount; ++index) {
            if (this.usedFlags[index]) {
               int x = this.sortIndices[index];
               int y = this.sortKeys[index] * this.table.scale;
               this.table.drawSegment(lastX, lastY, x, y, samples, count);
               // A segment reaching or passing count has filled the buffer, so the tail gain step
               // is skipped.
               if (x >= count) {
                  if (guard <= 12) {
                     throw new IllegalStateException();
                  }
                  return;
               }
               lastX = x;
               lastY = y;
            }
         }

         // apply the last point's gain to the remaining samples
         float gain = ResampleTable.gainTable[lastY];
         // Reached only when no used point got to count; lastY must be a valid gainTable index.
         for (int i = lastX; i < count; ++i) {
            if (guard <= 12) {
               throw new IllegalStateException();
            }

            samples[i] *= gain;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "es.af(" + ')');
      }
   }

   /**
    * Same decode, sort and draw steps as resample, without guard checks or exception wrapping, so
    * a RuntimeException reaches the caller unwrapped; input is scaled in place.
    */
   void resampleFast(float[] input, int inLen) {
      int tableW = this.table.entries.length;
      int range = ResampleTable.rangeLimits[this.table.scale - 1];

      this.usedFlags[0] = this.usedFlags[1] = true;

      // predict each point from its neighbours and decode its stored offset
      for (int col = 2; col < tableW; ++col) {
         int low = ResampleTable.lowerNeighbor(this.table, this.sortIndices, col);
         int high = this.table.upperNeighbor(this.sortIndices, col);
         int predicted = this.table.interpolate(this.sortIndices[low], this.sortKeys[low], this.sortIndices[high], this.sortKeys[high], this.sortIndices[col]);
         int value = this.sortKeys[col];
         int room = range - predicted;
         int limit = Math.min(room, predicted) << 1;

         if (0 != value) {
            this.usedFlags[low] = this.usedFlags[high] = this.usedFlags[col] = true;

            if (value >= limit) {
               if (room > predicted) {
                  this.sortKeys[col] = predicted + (value - predicted);
               } else {
                  this.sortKeys[col] = room + (predicted - value) - 1;
               }
            } else {
               this.sortKeys[col] = 0 != (value & 0x1) ? predicted - (value + 1) / 2 : predicted + value / 2;
            }
         } else {
            this.usedFlags[col] = false;
            this.sortKeys[col] = predicted;
         }
      }

      // This guard value differs from the one quickSort rejects, so sorting proceeds.
      this.quickSort(0, tableW - 1, 661672222);

      int srcOffset = 0;
      int lastKey = this.sortKeys[0] * this.table.scale;

      for (int col = 1; col < tableW; ++col) {
         if (this.usedFlags[col]) {
            int x = this.sortIndices[col];
            int colOffset = this.sortKeys[col] * this.table.scale;
            this.table.drawSegment(srcOffset, lastKey, x, colOffset, input, inLen);
            if (x >= inLen) {
               return;
            }
            srcOffset = x;
            lastKey = colOffset;
         }
      }

      float gain = ResampleTable.gainTable[lastKey];
      for (int i = srcOffset; i < inLen; ++i) {
         input[i] *= gain;
      }

   }

   /**
    * Repeats resampleFast step for step, with samples and count in place of input and inLen.
    */
   void resampleUnchecked(float[] samples, int count) {
      int pointCount = this.table.entries.length;
      int range = ResampleTable.rangeLimits[this.table.scale - 1];

      this.usedFlags[0] = this.usedFlags[1] = true;

      for (int pos = 2; pos < pointCount; ++pos) {
         int low = ResampleTable.lowerNeighbor(this.table, this.sortIndices, pos);
         int high = this.table.upperNeighbor(this.sortIndices, pos);
         int predicted = this.table.interpolate(this.sortIndices[low], this.sortKeys[low], this.sortIndices[high], this.sortKeys[high], this.sortIndices[pos]);
         int value = this.sortKeys[pos];
         int room = range - predicted;
         int limit = Math.min(room, predicted) << 1;

         if (0 != value) {
            this.usedFlags[low] = this.usedFlags[high] = this.usedFlags[pos] = true;

            if (value >= limit) {
               if (room > predicted) {
                  this.sortKeys[pos] = predicted + (value - predicted);
               } else {
                  this.sortKeys[pos] = room + (predicted - value) - 1;
               }
            } else {
               this.sortKeys[pos] = 0 != (value & 0x1) ? predicted - (value + 1) / 2 : predicted + value / 2;
            }
         } else {
            this.usedFlags[pos] = false;
            this.sortKeys[pos] = predicted;
         }
      }

      this.quickSort(0, pointCount - 1, -1479589167);

      int lastX = 0;
      int lastY = this.sortKeys[0] * this.table.scale;
      for (int index = 1; index < pointCount; ++index) {
         if (this.usedFlags[index]) {
            int x = this.sortIndices[index];
            int y = this.sortKeys[index] * this.table.scale;
            this.table.drawSegment(lastX, lastY, x, y, samples, count);

            if (x >= count) {
               return;
            }
            lastX = x;
            lastY = y;
         }
      }

      float gain = ResampleTable.gainTable[lastY];
      // apply the last point's gain to the remaining samples
      for (int i = lastX; i < count; ++i) {
         samples[i] *= gain;
      }

   }

   /** Sort the specified subarray of the {@code indices} array in ascending order, moving the
    * corresponding elements of the {@code keys} and {@code usedFlags} arrays along with them. */
   void quickSort(int start, int end, int guard) {
      int lo = start, hi = end;

      try {
         // A range of zero or one element is already sorted; only guard 1214881247 makes a check
         // throw, and the recursive calls never pass it.
         if (lo >= hi) {
            if (guard == 1214881247) {
               throw new IllegalStateException();
            }

         } else {
            // The first element is the pivot, and its slot becomes a hole that moves right as
            // smaller elements are pulled in.
            int pivotIndex = this.sortIndices[lo];
            int pivotKey = this.sortKeys[lo];
            boolean pivotUsed = this.usedFlags[lo];

            for (int i = lo + 1; i <= hi; ++i) {
               if (guard == 1214881247) {
                  throw new IllegalStateException();
               }

               int currentIndex = this.sortIndices[i];
               // Example: positions [5, 2, 8, 1] with pivot 5: 2 fills slot 0 and the hole moves
               // to 1; 8 stays; 1 fills slot 1 while 8 moves from slot 2 to slot 3; the pivot
               // lands in slot 2, giving [2, 1, 5, 8].
               if (currentIndex < pivotIndex) {
                  if (guard == 1214881247) {
                     throw new IllegalStateException();
                  }

                  this.sortIndices[lo] = currentIndex;
                  this.sortKeys[lo] = this.sortKeys[i];
                  this.usedFlags[lo] = this.usedFlags[i];
                  this.sortIndices[i] = this.sortIndices[++lo];
                  this.sortKeys[i] = this.sortKeys[lo];
                  this.usedFlags[i] = this.usedFlags[lo];
               }
            }

            // Equal positions stay right of the pivot; on already sorted input the first element
            // is always the smallest, so recursion depth grows with the range length.
            this.sortIndices[lo] = pivotIndex;
            this.sortKeys[lo] = pivotKey;
            this.usedFlags[lo] = pivotUsed;
            this.quickSort(start, lo - 1, 1530052348);
            this.quickSort(lo + 1, end, 6124660);

         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "es.at(" + ')');
      }
   }

   /**
    * Partitions like quickSort without guard checks or wrapping, then sorts both halves through
    * quickSort with guard values it accepts.
    */
   void sortRange(int start, int end) {
      int pos = start;
      int last = end;
      if (pos >= last) {
         return;
      }
      int pivotIndex = this.sortIndices[pos];
      int pivotKey = this.sortKeys[pos];
      boolean pivotUsed = this.usedFlags[pos];
      for (int i = 1 + start; i <= last; i++) {
         int currentIndex = this.sortIndices[i];
         if (currentIndex < pivotIndex) {
            this.sortIndices[pos] = currentIndex;
            this.sortKeys[pos] = this.sortKeys[i];
            this.usedFlags[pos] = this.usedFlags[i];
            pos++;
            this.sortIndices[i] = this.sortIndices[pos];
            this.sortKeys[i] = this.sortKeys[pos];
            this.usedFlags[i] = this.usedFlags[pos];
         }
      }
      this.sortIndices[pos] = pivotIndex;
      this.sortKeys[pos] = pivotKey;
      this.usedFlags[pos] = pivotUsed;
      quickSort(start, pos - 1, -1522479945);
      quickSort(pos + 1, end, 2106635383);
   }

   /**
    * Another copy of the same partition step, with the hole tracked in pivotPos.
    */
   void sortRangeAlt(int lo, int hi) {
      if (lo >= hi) {
         return;
      }

      int pivotPos = lo;
      int pivotIndex = sortIndices[pivotPos];
      int pivotKey = sortKeys[pivotPos];
      boolean pivotUsed = usedFlags[pivotPos];

      for (int i = lo + 1; i <= hi; i++) {
         int currentIndex = sortIndices[i];
         if (currentIndex < pivotIndex) {
            sortIndices[pivotPos] = currentIndex;
            sortKeys[pivotPos] = sortKeys[i];
            usedFlags[pivotPos] = usedFlags[i];

            pivotPos++;

            sortIndices[i] = sortIndices[pivotPos];
            sortKeys[i] = sortKeys[pivotPos];
            usedFlags[i] = usedFlags[pivotPos];
         }
      }

      sortIndices[pivotPos] = pivotIndex;
      sortKeys[pivotPos] = pivotKey;
      usedFlags[pivotPos] = pivotUsed;

      quickSort(lo, pivotPos - 1, -272509403);
      quickSort(pivotPos + 1, hi, 1227821507);
   }

   /**
    * Lowercases with the default locale before hashing, so names differing only in letter case
    * hash alike; a null name throws NullPointerException.
    */
   public static int hashName(ClientPreferences clientPreferences, String name) {
      if (clientPreferences == null) {
         clientPreferences.getSoundEffectVolumeAlt();
      }

      return TextHashing.hash(name.toLowerCase(), -1324299523);

   }

   /**
    * Keeps the given arrays by reference, so the resample and sort methods change the caller's
    * arrays in place.
    */
   SampleResampler(ResampleTable table, boolean ready, int[] sortIndices, int[] sortKeys, boolean[] usedFlags) {
      this.table = table;
      this.ready = ready;
      this.sortIndices = sortIndices;
      this.sortKeys = sortKeys;
      this.usedFlags = usedFlags;
   }

}
