/*
 * Three indexed constants, each holding an index and a mode, alongside static helpers. readArray
 * decodes a typed array with a count prefix from a byte buffer into a TypedList.
 * distanceOutsideRect measures how far a point lies outside an axis-aligned rectangle, adding the
 * gaps on the two axes. Every helper with a guard parameter throws or rejects input unless that
 * parameter is in its expected range.
 */
package unnamed;

public class Orientation3 implements IndexedValue {

   static final int SIZE_HINT = 8;
   final int mode;
   public static final Orientation3 ZERO;
   public static final Orientation3 TWO;
   final int index;
   static final float HALF_SCALE = 0.5F;
   static final int SOME_COUNT = 3;
   public static final Orientation3 ONE;


   /**
    * The id comes from mode, not from index, even though both are set to the same number for the
    * three constants.
    */
   @Override
   public int getId() {
      return this.mode * 391018745;
   }

   // Reads a typed array: 0 = ints, 1 = longs, 2 = strings
   public static TypedList readArray(ByteBuffer2 buffer, int guard) {
      try {
         // Counts outside 0..5000 reach the final else and are rejected, so no array larger than
         // 5000 elements is allocated.
         int count = buffer.readUnsignedShort(1443638537);
         if(count >= 0 && count <= 5000) {
            // A single type byte follows the count and applies to every element; any type other
            // than the three handled throws a RuntimeException.
            int type = buffer.readUnsignedByte((byte)-25);
            int[] values;
            if(0 == type) {
               // A guard of 1390673375 or more makes each branch throw before any element is read.
               if(guard >= 1390673375) {
                  throw new IllegalStateException();
               }

               values = new int[count];

               for(int index = 0; index < count; ++index) {
                  if(guard >= 1390673375) {
                     throw new IllegalStateException();
                  }

                  values[index] = buffer.readInt(1358414633);
               }

               // The int branch builds the TypedList itself and sets its backing array, count and
               // capacity from the element count, while the long and string branches use factory
               // methods.
               TypedList rawList = new TypedList(ValueType.INTEGER, false);
               rawList.ints = values;
               rawList.count = values.length * -698619497;
               rawList.capacity = values.length * -1789706589;
               return rawList;
            } else if(1 == type) {
               if(guard >= 1390673375) {
                  throw new IllegalStateException();
               } else {
                  long[] longValues = new long[count];

                  for(int index = 0; index < count; ++index) {
                     if(guard >= 1390673375) {
                        throw new IllegalStateException();
                     }

                     longValues[index] = buffer.readLong((byte)5);
                  }

                  return TypedList.ofLongs(longValues);
               }
            } else if(type == 2) {
               if(guard >= 1390673375) {
                  throw new IllegalStateException();
               } else {
                  String[] strings = new String[count];

                  for(int index = 0; index < count; ++index) {
                     if(guard >= 1390673375) {
                        throw new IllegalStateException();
                     }

                     strings[index] = buffer.readString((byte)-12);
                  }

                  return TypedList.ofStrings(strings);
               }
            } else {
               throw new RuntimeException();
            }
         } else {
            if(count >= 0 && guard >= 1390673375) {
               throw new IllegalStateException();
            }

            throw new RuntimeException();
         }
      } catch (RuntimeException e) {
         // Every RuntimeException raised in the try block, including the count and type
         // rejections, is rethrown through ErrorWrapper.wrap with this method's tag.
         throw ErrorWrapper.wrap(e, "pd.ae(" + ')');
      }
   }

   public static int resetAndZero(SSLSessionHolder holder) {
      if(holder == null) {
         holder.clear();
      }

      return 0;
   }

   @Override
   public int getId(int guard) {
      try {
         return this.mode * 391018745;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "pd.af(" + ')');
      }
   }

   public static int distanceOutsideRect(int x, int y, int minX, int minY, int maxX, int maxY, int guard) {
      try {
         // Each axis adds the gap to the nearest edge, or zero when inside, so the point (2, 15)
         // against x 5..10 and y 0..12 gives 3 + 3 = 6; a point inside the rectangle or on its
         // edge gives 0.
         int distance = 0;
         if(x < minX) {
            // A point outside the rectangle throws unless guard is exactly -8682948, while a point
            // inside returns 0 whatever guard is.
            if(guard != -8682948) {
               throw new IllegalStateException();
            }

            distance += minX - x;
         } else if(x > maxX) {
            if(guard != -8682948) {
               throw new IllegalStateException();
            }

            distance += x - maxX;
         }

         if(y < minY) {
            if(guard != -8682948) {
               throw new IllegalStateException();
            }

            distance += minY - y;
         } else if(y > maxY) {
            if(guard != -8682948) {
               throw new IllegalStateException();
            }

            distance += y - maxY;
         }

         return distance;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "pd.aw(" + ')');
      }
   }

   /**
    * The index comes before the mode in the argument order.
    */
   Orientation3(int index, int mode) {
      this.index = -1289933599 * index;
      this.mode = -674969271 * mode;
   }

   static {
      ZERO = new Orientation3(0, 0);
      ONE = new Orientation3(1, 1);
      TWO = new Orientation3(2, 2);
   }
}
