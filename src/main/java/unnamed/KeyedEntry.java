/*
 * Pairs a value with a key and carries two long ordering fields, weight and priority. Equality and
 * hashing use only the key, so entries with equal keys are equal whatever their values. The
 * natural ordering, compareTo, follows priority, while EntryComparator3 orders by weight. Two
 * static helpers are included: one maps a code from SortOrderTable.typeCodes to a ValueType, and
 * one builds a cached, case-insensitive sorted index over ClanData names.
 */
package unnamed;

public final class KeyedEntry implements Comparable {
   Object value;
   Object key;
   /**
    * Read by EntryComparator3 after being scaled by a constant; the constructor leaves it at 0.
    */
   long weight;
   /**
    * The field that compareTo and the priority comparison methods order by; it starts at 0.
    */
   long priority;

   @Override
   public boolean equals(Object other) {
      try {
         if (other instanceof KeyedEntry) {
            // The key must be non-null, or a NullPointerException is raised and wrapped.
            return this.key.equals(((KeyedEntry)other).key);
         }

         // Comparing with any other type, null included, throws instead of returning false.
         throw new IllegalArgumentException();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.equals(" + ')');
      }
   }

   /**
    * Both priorities are multiplied by the same long constant, with overflow wrapping, and then
    * compared. When the priorities differ, the guard must be 395864971 or the method throws. Equal
    * priorities return 0 whatever the guard is.
    */
   int compareByPriority(KeyedEntry other, int guard) {
      try {
         if (this.priority * -1222121280041794025L < other.priority * -1222121280041794025L) {
            if (guard != 395864971) {
               throw new IllegalStateException();
            }

            return -1;
         } else {
            if (-1222121280041794025L * this.priority > -1222121280041794025L * other.priority) {
               if (guard != 395864971) {
                  throw new IllegalStateException();
               }

               return 1;
            }

            return 0;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.af(" + ')');
      }
   }

   public int keyHash() {
      return this.key.hashCode();
   }

   int compareToPriority(KeyedEntry other) {
      if (this.priority * -1222121280041794025L < other.priority * -1222121280041794025L) {
         return -1;
      } else {
         return -1222121280041794025L * this.priority > -1222121280041794025L * other.priority ? 1 : 0;
      }
   }

   @Override
   public int compareTo(Object other) {
      int result;
      try {
         // Passes the accepted guard, so a throw comes only from a failed cast or a null argument.
         result = this.compareByPriority((KeyedEntry)other, 395864971);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.compareTo(" + ')');
      }

      return result;
   }

   @Override
   public int hashCode() {
      int result;
      try {
         // Matches equals, since both use the key alone, which keeps hash-based collections
         // consistent.
         result = this.key.hashCode();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.hashCode(" + ')');
      }

      return result;
   }

   /**
    * Codes 1, 2 and 3 map to INTEGER, STRING and LONG; any other code gives null. An index outside
    * typeCodes throws, and the error is wrapped. A guard of 2 or more throws for codes 1 and 3
    * only.
    */
   public static ValueType toSortOrder(int index, byte guard) {
      try {
         int code = SortOrderTable.typeCodes[index];
         if (1 == code) {
            if (guard >= 2) {
               throw new IllegalStateException();
            }

            return ValueType.INTEGER;
         } else if (code == 2) {
            return ValueType.STRING;
         } else {
            if (3 == code) {
               if (guard >= 2) {
                  throw new IllegalStateException();
               }

               return ValueType.LONG;
            } else {
               return null;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.aw(" + ')');
      }
   }

   /**
    * weight and priority keep their default of 0 until they are assigned elsewhere.
    */
   KeyedEntry(Object value, Object key) {
      this.value = value;
      this.key = key;
   }

   public static int[] buildSortedIndex(ClanData clanData) {
      // The index is built once and cached in clanData. Later calls return the same array even if
      // the names have changed since.
      if (null == clanData.sortedIndices) {
         String[] names = new String[clanData.count * -2058643207];
         clanData.sortedIndices = new int[clanData.count * -2058643207];

         for (int index = 0; index < -2058643207 * clanData.count; ++index) {
            names[index] = clanData.names[index];
            if (null != names[index]) {
               // Only the local copy is lowercased, which makes the sort case-insensitive.
               // clanData.names is left as it is, and null names stay null.
               names[index] = names[index].toLowerCase();
            }

            // Indices start as the identity order 0 to n-1 and are handed, together with the
            // lowercased names, to GameObjectImpl.sort.
            clanData.sortedIndices[index] = index;
         }

         GameObjectImpl.sort(names, clanData.sortedIndices, (byte) -95);
      }

      return clanData.sortedIndices;
   }

   /**
    * Same test as equals, but a non-KeyedEntry argument raises an unwrapped
    * IllegalArgumentException.
    */
   public boolean keyEquals(Object other) {
      if (other instanceof KeyedEntry) {
         return this.key.equals(((KeyedEntry)other).key);
      }

      throw new IllegalArgumentException();
   }

   public int keyHashCode() {
      return this.key.hashCode();
   }

   /**
    * This and the next two methods all delegate to compareByPriority with the accepted guard.
    */
   public int compareValue(Object other) {
      return this.compareByPriority((KeyedEntry)other, 395864971);
   }

   public int compareValueTo(Object other) {
      return this.compareByPriority((KeyedEntry)other, 395864971);
   }

   public int compareValueAlt(Object other) {
      return this.compareByPriority((KeyedEntry)other, 395864971);
   }

   public static int compareStatic(KeyedEntry first, KeyedEntry second) {
      if (first == null) {
         first.compareWeightToPriority(first);
      }

      // Same priority ordering as comparePriority, written as a static method.
      if (first.priority * -1222121280041794025L < second.priority * -1222121280041794025L) {
         return -1;
      } else {
         return -1222121280041794025L * first.priority > -1222121280041794025L * second.priority ? 1 : 0;
      }
   }

   int comparePriority(KeyedEntry other) {
      if (this.priority * -1222121280041794025L < other.priority * -1222121280041794025L) {
         return -1;
      } else {
         return -1222121280041794025L * this.priority > -1222121280041794025L * other.priority ? 1 : 0;
      }
   }

   int compareWeightToPriority(KeyedEntry other) {
      if (this.priority * -1222121280041794025L < other.weight * -1222121280041794025L) {
         return -1;
      } else {
         return -1222121280041794025L * this.priority > -1222121280041794025L * other.priority ? 1 : 0;
      }
   }

   int compareByPriorityOnly(KeyedEntry other) {
      if (this.priority * -1222121280041794025L < other.priority * -1222121280041794025L) {
         return -1;
      } else {
         return -1222121280041794025L * this.priority > -1222121280041794025L * other.priority ? 1 : 0;
      }
   }
}
