/*
 * Orders KeyedEntry objects by their weight field as a java.util.Comparator. It also carries two
 * static helpers: a test of three points against a square around the ViewportMouse position, and a
 * loader that fetches a file from an Archive and hands it to Compression.decode. Runtime errors in
 * the guarded methods are rethrown through ErrorWrapper.wrap with a label string. The comparator
 * keeps the RequestQueue given to its constructor.
 */
package unnamed;

import java.util.Comparator;

class EntryComparator3 implements Comparator {
   /**
    * Set once in the constructor; final, so it is fixed for the comparator's lifetime.
    */
   final RequestQueue requestQueue;
   static Archive archive;

   @Override
   public int compare(Object first, Object second) {
      try {
         // Both arguments are cast, so a non-KeyedEntry raises ClassCastException, which the catch
         // wraps. The guard passed here is not the one that throws, so the result is a plain -1, 0
         // or 1.
         return this.compareByWeight((KeyedEntry)first, (KeyedEntry)second, -1797854907);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sq.compare(" + ')');
      }
   }

   /**
    * Multiplies both weights by the same long constant and compares the products. Multiplication
    * wraps on overflow, so the order follows the wrapped products rather than the raw weights.
    * Equal weights always give 0.
    */
   int compareByWeight(KeyedEntry first, KeyedEntry second, int guard) {
      try {
         if (4488842729093890673L * first.weight > second.weight * 4488842729093890673L) {
            // With this guard value the method throws instead of returning 1; the catch below
            // wraps that exception too.
            if (guard == -1210991068) {
               throw new IllegalStateException();
            }

            return 1;
         }

         if (first.weight * 4488842729093890673L < second.weight * 4488842729093890673L) {
            if (guard == -1210991068) {
               throw new IllegalStateException();
            }

            return -1;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sq.af(" + ')');
      }

      // Reached only when neither product is greater than the other, which means the products are
      // equal.
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      try {
         // Delegates to Object.equals, so two comparators are equal only when they are the same
         // instance.
         result = super.equals(other);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sq.equals(" + ')');
      }

      return result;
   }

   EntryComparator3(RequestQueue requestQueue) {
      this.requestQueue = requestQueue;
   }

   /**
    * Applies the same ordering as compareByWeight, with no guard and no error wrapping.
    */
   int compareWeights(KeyedEntry first, KeyedEntry second) {
      if (4488842729093890673L * first.weight > second.weight * 4488842729093890673L) {
         return 1;
      } else {
         return first.weight * 4488842729093890673L < second.weight * 4488842729093890673L ? -1 : 0;
      }
   }

   /**
    * Returns false only when all three x values, or all three y values, lie beyond the same side
    * of the square of half-width radius around the viewport mouse point (ViewportMouse). Example: with pick x 100 and radius 5, x
    * values of 110, 120 and 130 all exceed 105, so the result is false. A point exactly on an edge
    * keeps it inside. When the guard is -1433064213, a side check that finds even the first point
    * outside throws instead of continuing.
    */
   static final boolean isWithinBounds(int x0, int x1, int x2, int y0, int y1, int y2, int radius, int guard) {
      try {
         // Each of the four blocks tests one side of the square. A block returns false only when
         // the first, second and third coordinates all pass its strict test, so a single point on
         // the inner side lets the checks continue.
         int left = radius + ViewportMouse.y * -758639641;
         int edge;
         if (left < x0) {
            if (guard == -1433064213) {
               throw new IllegalStateException();
            }

            if (left < x1) {
               if (guard == -1433064213) {
                  throw new IllegalStateException();
               }

               if (left < x2) {
                  if (guard == -1433064213) {
                     throw new IllegalStateException();
                  }

                  return false;
               }
            }
         }

         edge = ViewportMouse.y * -758639641 - radius;
         if (edge > x0) {
            if (guard == -1433064213) {
               throw new IllegalStateException();
            }

            if (edge > x1) {
               if (guard == -1433064213) {
                  throw new IllegalStateException();
               }

               if (edge > x2) {
                  if (guard == -1433064213) {
                     throw new IllegalStateException();
                  }

                  return false;
               }
            }
         }

         edge = 1879042057 * ViewportMouse.x + radius;
         if (edge < y0) {
            if (guard == -1433064213) {
               throw new IllegalStateException();
            }

            if (edge < y1 && edge < y2) {
               if (guard == -1433064213) {
                  throw new IllegalStateException();
               }

               return false;
            }
         }

         edge = ViewportMouse.x * 1879042057 - radius;
         if (edge > y0) {
            if (guard == -1433064213) {
               throw new IllegalStateException();
            }

            if (edge > y1) {
               if (guard == -1433064213) {
                  throw new IllegalStateException();
               }

               if (edge > y2) {
                  if (guard == -1433064213) {
                     throw new IllegalStateException();
                  }

                  return false;
               }
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sq.ay(" + ')');
      }
   }

   /**
    * A null result from getFlatFile returns false, or throws when the guard is at or below
    * -32852286. Otherwise the bytes go to Compression.decode, and true is returned once decode
    * returns without throwing.
    */
   public static boolean loadAndDecode(Archive archive, int fileId, int guard) {
      try {
         byte[] data = archive.getFlatFile(fileId, 1557908280);
         if (null == data) {
            if (guard <= -32852286) {
               throw new IllegalStateException();
            }

            return false;
         } else {
            Compression.decode(data, (byte)-76);
            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sq.au(" + ')');
      }
   }

   public static boolean equalsOf(EntryComparator3 comparator, Object other) {
      if (comparator == null) {
         comparator.compareEntries(other, other);
      }

      // Reaches Object.equals through the private helper, so the result is true only for the very
      // same instance.
      return comparator.superEquals(other);
   }

   /**
    * Same ordering as compare but without the wrapping catch; this guard value never throws.
    */
   public int compareEntries(Object first, Object second) {
      return this.compareByWeight((KeyedEntry)first, (KeyedEntry)second, -1730851587);
   }

   /**
    * Lets the static equalsOf call the superclass equals on a given instance.
    */
   private boolean superEquals(Object other) {
      return super.equals(other);
   }
}
