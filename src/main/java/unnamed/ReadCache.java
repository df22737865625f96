/*
 * Keeps a short list of Bounds entries keyed by their left value and answers position queries
 * against it. The insert methods insertRange, addSpan, addRange and addSegment share one rule:
 * walk the list from pollNext through pollCursor, overwrite an entry whose left matches, otherwise
 * link a new entry next to the last one at or below the key and unlink the entry pollNext returns
 * once four were already present. advanceTo, peekEntry and lookupEntry unlink each entry they step
 * past, so a query changes the list and later queries see fewer entries.
 */
package unnamed;

public class ReadCache extends DoublyLinkedNode {
   static final int MAX_NODES = 8;
   /**
    * Holds the Bounds entries; every method here reads or changes it, and it is created only in
    * the constructor.
    */
   NodeList2 entries;
   static final int MIN_NODES = 4;
   /**
    * Its backgroundColor feeds the end test in advanceTo, peekEntry and lookupEntry; extractEntry
    * reads its definitionId instead.
    */
   HealthBarDefinition owner;
   static final int SPARE_NODES = MAX_NODES - MIN_NODES;

   /**
    * Passes the guard value lookupEntry expects, so none of its guard checks throw on this path.
    */
   public Bounds getEntry(int position) {
      return lookupEntry(this, position, -1632187519);
   }

   /**
    * Returns the last entry whose left is at or before position, and only while position is still inside that
    * entry's span. Returns null when the list is empty or the first entry starts after position.
    */
   Bounds advanceTo(int position) {
      // Example with lefts 10, 20, 30 in walk order and position 25: 10 qualifies, then 20
      // replaces it and 10 is unlinked, and 30 stops the loop, leaving 20 as the candidate.
      Bounds candidate = (Bounds)this.entries.pollNext();
      if (candidate != null && candidate.left * 876498697 <= position) {
         // Each step unlinks the previous candidate, so entries behind position are dropped as the loop
         // advances.
         for (Bounds cursor = (Bounds)NodeList2.pollCursor(this.entries); null != cursor && cursor.left * 876498697 <= position; cursor = (Bounds)NodeList2.pollCursor(this.entries)) {
            candidate.unlinkSelf();
            candidate = cursor;
         }

         // The end is left, bottom and the owner's backgroundColor, each times its constant,
         // summed; a candidate whose end is at or before position is unlinked as well, so a miss
         // also removes the last entry passed.
         if (876498697 * candidate.left + -1463772141 * candidate.bottom + this.owner.backgroundColor * -1968747049 > position) {
            return candidate;
         } else {
            candidate.unlinkSelf();
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Insert-or-update keyed by left. An exact match is overwritten in place. Otherwise the new
    * entry is linked before the last entry whose left is at or below the new left.
    */
   void insertRange(int left, int top, int right, int bottom, int guard) {
      try {
         Bounds candidate = null;
         int count = 0;

         // Declared outside the loop so the eviction step below can reuse it.
         Bounds cursor;
         // count ends as the list size before this insert, because an exact match returns from
         // inside the loop.
         for (cursor = (Bounds)this.entries.pollNext(); cursor != null; cursor = (Bounds)NodeList2.pollCursor(this.entries)) {
            // A guard at or below this value throws; the catch below wraps that exception like any
            // other runtime exception.
            if (guard <= -347263923) {
               throw new IllegalStateException();
            }

            ++count;
            if (876498697 * cursor.left == left) {
               if (guard <= -347263923) {
                  throw new IllegalStateException();
               }

               Bounds.applyBounds(cursor, left, top, right, bottom, (byte)2);
               return;
            }

            // The last entry met in the walk with left at or below the key wins; with lefts 10,
            // 20, 30 and left 25, the candidate is 20.
            if (876498697 * cursor.left <= left) {
               if (guard <= -347263923) {
                  throw new IllegalStateException();
               }

               candidate = cursor;
            }
         }

         // When no entry starts at or before left, the new entry is appended only while fewer than
         // four exist. Otherwise it is dropped.
         if (candidate == null) {
            if (guard <= -347263923) {
               throw new IllegalStateException();
            }

            if (count < 4) {
               if (guard <= -347263923) {
                  throw new IllegalStateException();
               }

               this.entries.addLast(new Bounds(left, top, right, bottom));
            }
         } else {
            NodeList2.linkBeforeStatic(new Bounds(left, top, right, bottom), candidate);
            // count was taken before this insert, so with four present the list briefly holds five
            // and drops back to four.
            if (count >= 4) {
               // A low guard returns here instead of throwing, and no entry is evicted.
               if (guard <= -347263923) {
                  return;
               }

               // The evicted entry is whatever pollNext returns, the one each walk starts from,
               // not necessarily a neighbour of the new entry.
               cursor = (Bounds)this.entries.pollNext();
               cursor.unlinkSelf();
            }

         }
      } catch (RuntimeException e) {
         // The tag string marks this method in the wrapped error.
         throw ErrorWrapper.wrap(e, "ds.af(" + ')');
      }
   }

   /**
    * Returns true when the list is empty; guard is not read.
    */
   boolean hasEntries(byte guard) {
      try {
         return this.entries.isEmptyList();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ds.at(" + ')');
      }
   }

   boolean isEmpty() {
      return this.entries.isEmptyList();
   }

   /**
    * Starts with an empty list; lookups read owner in their end test, so a null owner makes them
    * fail once they reach it.
    */
   ReadCache(HealthBarDefinition owner) {
      this.entries = new NodeList2();
      this.owner = owner;
   }

   /**
    * Same insert rule as insertRange, without guard checks or error wrapping.
    */
   void addSpan(int left, int top, int right, int bottom) {
      Bounds candidate = null;
      int count = 0;

      Bounds created;
      for (Bounds cursor = (Bounds)this.entries.pollNext(); cursor != null; cursor = (Bounds)NodeList2.pollCursor(this.entries)) {
         ++count;
         if (876498697 * cursor.left == left) {
            Bounds.applyBounds(cursor, left, top, right, bottom, (byte)2);
            return;
         }

         if (876498697 * cursor.left <= left) {
            candidate = cursor;
         }
      }

      if (candidate == null) {
         if (count < 4) {
            created = new Bounds(left, top, right, bottom);
            this.entries.addLast(created);
         }

      } else {
         created = new Bounds(left, top, right, bottom);
         NodeList2.linkBeforeStatic(created, candidate);
         if (count >= 4) {
            Bounds oldest = (Bounds)this.entries.pollNext();
            oldest.unlinkSelf();
         }

      }
   }

   /**
    * Same insert rule as addSpan.
    */
   void addRange(int left, int top, int right, int bottom) {
      Bounds candidate = null;
      int count = 0;

      Bounds created;
      for (Bounds cursor = (Bounds)this.entries.pollNext(); cursor != null; cursor = (Bounds)NodeList2.pollCursor(this.entries)) {
         ++count;
         if (876498697 * cursor.left == left) {
            Bounds.applyBounds(cursor, left, top, right, bottom, (byte)2);
            return;
         }

         if (876498697 * cursor.left <= left) {
            candidate = cursor;
         }
      }

      if (candidate == null) {
         if (count < 4) {
            created = new Bounds(left, top, right, bottom);
            this.entries.addLast(created);
         }

      } else {
         created = new Bounds(left, top, right, bottom);
         NodeList2.linkBeforeStatic(created, candidate);
         if (count >= 4) {
            Bounds oldest = (Bounds)this.entries.pollNext();
            oldest.unlinkSelf();
         }

      }
   }

   /**
    * Same walk and end test as advanceTo; once the list is non-empty, guard must equal the value
    * getEntry passes, or an exception is thrown and then wrapped.
    */
   public static Bounds lookupEntry(ReadCache cache, int position, int guard) {
      if (cache == null) {
         return cache.extractEntry(position, position);
      }
      try {
         Bounds candidate = (Bounds)cache.entries.pollNext();
         if (candidate != null) {
            if (guard != -1632187519) {
               throw new IllegalStateException();
            }

            // A first entry that starts after position leaves the list untouched and yields null.
            if (candidate.left * 876498697 <= position) {
               // The loop ends by break on the first cursor past position, rather than in its
               // condition.
               for (Bounds cursor = (Bounds)NodeList2.pollCursor(cache.entries); null != cursor; cursor = (Bounds)NodeList2.pollCursor(cache.entries)) {
                  if (guard != -1632187519) {
                     throw new IllegalStateException();
                  }

                  if (cursor.left * 876498697 > position) {
                     break;
                  }

                  if (guard != -1632187519) {
                     throw new IllegalStateException();
                  }

                  candidate.unlinkSelf();
                  candidate = cursor;
               }

               if (876498697 * candidate.left + -1463772141 * candidate.bottom + cache.owner.backgroundColor * -1968747049 > position) {
                  if (guard != -1632187519) {
                     throw new IllegalStateException();
                  }

                  return candidate;
               }

               // A failed end test unlinks the candidate as well, so a miss can shrink the list by
               // every entry it visited.
               candidate.unlinkSelf();
            } else if (guard != -1632187519) {
               throw new IllegalStateException();
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ds.aw(" + ')');
      }
   }

   /**
    * Same walk, unlinking and end test as advanceTo.
    */
   Bounds peekEntry(int position) {
      Bounds candidate = (Bounds)this.entries.pollNext();
      if (candidate != null && 876498697 * candidate.left <= position) {
         for (Bounds cursor = (Bounds)NodeList2.pollCursor(this.entries); null != cursor && 876498697 * cursor.left <= position; cursor = (Bounds)NodeList2.pollCursor(this.entries)) {
            candidate.unlinkSelf();
            candidate = cursor;
         }

         if (876498697 * candidate.left + -1463772141 * candidate.bottom + this.owner.backgroundColor * -1968747049 > position) {
            return candidate;
         } else {
            candidate.unlinkSelf();
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * isEmpty, isClear, isDrained, hasNoEntries and hasEntries all return the same emptiness test.
    */
   boolean isClear() {
      return this.entries.isEmptyList();
   }

   boolean isDrained() {
      return this.entries.isEmptyList();
   }

   public HealthBarDefinition getOwner() {
      return this.owner;
   }

   /**
    * Same insert rule as addSpan.
    */
   void addSegment(int left, int top, int right, int bottom) {
      Bounds candidate = null;
      int count = 0;

      Bounds created;
      for (Bounds cursor = (Bounds)this.entries.pollNext(); cursor != null; cursor = (Bounds)NodeList2.pollCursor(this.entries)) {
         ++count;
         if (876498697 * cursor.left == left) {
            Bounds.applyBounds(cursor, left, top, right, bottom, (byte)2);
            return;
         }

         if (876498697 * cursor.left <= left) {
            candidate = cursor;
         }
      }

      if (candidate == null) {
         if (count < 4) {
            created = new Bounds(left, top, right, bottom);
            this.entries.addLast(created);
         }

      } else {
         created = new Bounds(left, top, right, bottom);
         NodeList2.linkBeforeStatic(created, candidate);
         if (count >= 4) {
            Bounds oldest = (Bounds)this.entries.pollNext();
            oldest.unlinkSelf();
         }

      }
   }

   boolean hasNoEntries() {
      return this.entries.isEmptyList();
   }

   /**
    * Unlike lookupEntry, this starts from firstNode, enters only when top times the constant is at
    * or below position, and stops the walk at the first cursor whose right times the constant
    * exceeds position.
    */
   Bounds extractEntry(int position, int guard) {
      try {
         Bounds candidate = (Bounds)this.entries.firstNode();
         if (candidate != null) {
            if (guard != -1632187519) {
               throw new IllegalStateException();
            }

            if (candidate.top * 876498697 <= position) {
               for (Bounds cursor = (Bounds)NodeList2.pollCursor(this.entries); null != cursor; cursor = (Bounds)NodeList2.pollCursor(this.entries)) {
                  if (guard != -1632187519) {
                     throw new IllegalStateException();
                  }

                  if (cursor.right * 876498697 > position) {
                     break;
                  }

                  if (guard != -1632187519) {
                     throw new IllegalStateException();
                  }

                  // Passed entries are removed with detach here, not unlinkSelf.
                  candidate.detach();
                  candidate = cursor;
               }

               // The end here sums left, top and the owner's definitionId, each times its
               // constant.
               if (876498697 * candidate.left + -1463772141 * candidate.top + this.owner.definitionId * -1968747049 > position) {
                  if (guard != -1632187519) {
                     throw new IllegalStateException();
                  }

                  return candidate;
               }

               // On a miss the candidate is removed with removeFromList.
               candidate.removeFromList();
            } else if (guard != -1632187519) {
               throw new IllegalStateException();
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ds.aw(" + ')');
      }
   }
}
