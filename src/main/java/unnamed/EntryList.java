/*
 * Holds an array of ModelSet entries read from a buffer and applies them, in order, to an
 * AnimationSequence at its current frame. The reading constructor reads one offset byte and builds
 * count entries from the same buffer. It then links each entry whose decoded count is non-negative
 * to the entry at that index as its parent. Every visit method runs the same loop: it passes each
 * entry, its position and the frame to applyEntry, optionally filtered by a flags array.
 * Bounds-checked lookups return null for an index at or past the end.
 */
package unnamed;

public class EntryList {
   public static final int SIZE_BITS = 9;
   static int instanceCount;
   /**
    * Stored scaled. The constructor multiplies it by -1399490225 before handing it to each
    * ModelSet.
    */
   int offset;
   /**
    * Both constructors assign this array; the no-argument one gives length 0.
    */
   ModelSet[] entries;
   public static final int SIZE = 256;
   static final boolean DEBUG = false;

   /**
    * Applies each entry whose flag equals expected, or every entry when flags is null. flags is
    * indexed by entry position, so it needs at least as many slots as there are entries. For
    * example, flags {true, false} with expected true applies only entry 0.
    */
   void visitMatching(AnimationSequence sequence, int target, boolean[] flags, boolean expected) {
      int frame = sequence.getFrame(2011880333);
      int index = 0;
      ModelSet[] entries = entriesOf(this, (byte) 100);

      for(int i = 0; i < entries.length; i++) {
         ModelSet entry = entries[i];
         if(null == flags || expected == flags[index]) {
            sequence.applyEntry(target, entry, index, frame, -1827910137);
         }

         ++index;
      }

   }

   /**
    * Sets each entry's parent to the entry at its decoded count. A negative count leaves parent
    * unchanged, and a count past the end throws, which is then wrapped. An entry whose count
    * equals its own position becomes its own parent. check 63 throws on the first entry.
    */
   void resolveLinks(byte check) {
      try {
         ModelSet[] entries = this.entries;

         for(int i = 0; i < entries.length; ++i) {
            if(check == 63) {
               throw new IllegalStateException();
            }

            ModelSet entry = entries[i];
            if(entry.count * 2098147621 >= 0) {
               if(check == 63) {
                  break;
               }

               entry.parent = this.entries[2098147621 * entry.count];
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ig.af(" + ')');
      }
   }

   /**
    * Applies every entry unfiltered. check is not read, and the negative byte passed on keeps
    * visitChecked's guards from firing.
    */
   void visitAllIndexed(AnimationSequence sequence, int target, int check) {
      try {
         this.visitChecked(sequence, target, (boolean[])null, false, (byte)-114);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ig.ap(" + ')');
      }
   }

   /**
    * Returns null at or past the size. A negative index reaches the array and throws
    * ArrayIndexOutOfBoundsException.
    */
   ModelSet getEntry(int index) {
      return index >= sizeOf(this, 1553119860)?null:this.entries[index];
   }

   /**
    * Same linking as resolveLinks, without the check guard or the wrapping.
    */
   void updateLinks() {
      ModelSet[] entries = this.entries;

      for(int i = 0; i < entries.length; ++i) {
         ModelSet entry = entries[i];
         if(entry.count * 2098147621 >= 0) {
            entry.parent = this.entries[2098147621 * entry.count];
         }
      }

   }

   public static void visitMatchingStatic(EntryList list, AnimationSequence sequence, int target, boolean[] flags, boolean expected) {
      if(list == null) {
         list.updateLinks();
      }

      // For a non-null list this runs the same filtered loop as visitMatching.
      int frame = sequence.getFrame(2011880333);
      int index = 0;
      ModelSet[] entries = entriesOf(list, (byte) -32);

      for(int i = 0; i < entries.length; ++i) {
         ModelSet entry = entries[i];
         if(null == flags || expected == flags[index]) {
            sequence.applyEntry(target, entry, index, frame, -1827910137);
         }

         ++index;
      }

   }

   /**
    * An unfiltered pass through visitChecked with a negative check.
    */
   void visitAll(AnimationSequence sequence, int target) {
      this.visitChecked(sequence, target, (boolean[])null, false, (byte)-65);
   }

   ModelSet findEntry(int index) {
      return index >= sizeOf(this, 1987477293)?null:this.entries[index];
   }

   /**
    * Same linking as updateLinks.
    */
   void refreshLinks() {
      ModelSet[] entries = this.entries;

      for(int i = 0; i < entries.length; ++i) {
         ModelSet entry = entries[i];
         if(entry.count * 2098147621 >= 0) {
            entry.parent = this.entries[2098147621 * entry.count];
         }
      }

   }

   public int getSize() {
      return sizeOf(this, 2012758528);
   }

   ModelSet lookupEntry(int index) {
      return index >= sizeOf(this, 1463015360)?null:this.entries[index];
   }

   ModelSet[] getEntries() {
      return this.entries;
   }

   void visitAllFlagged(AnimationSequence sequence, int target) {
      this.visitChecked(sequence, target, (boolean[])null, false, (byte)-46);
   }

   /**
    * The only visit that tests check: a non-negative value throws IllegalStateException on the
    * first entry, and that exception is wrapped. An empty list never tests check. Every caller in
    * this class passes a negative byte. A flags array shorter than the entries throws once the
    * index passes its end.
    */
   void visitChecked(AnimationSequence sequence, int target, boolean[] flags, boolean expected, byte check) {
      try {
         int frame = sequence.getFrame(2011880333);
         int index = 0;
         ModelSet[] entries = entriesOf(this, (byte) -49);

         for(int i = 0; i < entries.length; ++i) {
            if(check >= 0) {
               throw new IllegalStateException();
            }

            ModelSet entry = entries[i];
            if(null != flags) {
               if(check >= 0) {
                  throw new IllegalStateException();
               }

               if(expected == flags[index]) {
                  if(check >= 0) {
                     throw new IllegalStateException();
                  }

                  sequence.applyEntry(target, entry, index, frame, -1827910137);
               }
            } else {
               sequence.applyEntry(target, entry, index, frame, -1827910137);
            }

            ++index;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ig.aq(" + ')');
      }
   }

   public static void visitMatchingOrAll(EntryList list, AnimationSequence sequence, int target, boolean[] flags, boolean expected) {
      if(list == null) {
         list.visitAllIndexed(sequence, target, target);
      } else {
         // For a non-null list this runs the same filtered loop as visitMatching.
         int frame = sequence.getFrame(2011880333);
         int index = 0;
         ModelSet[] entries = entriesOf(list, (byte) -9);

         for(int i = 0; i < entries.length; ++i) {
            ModelSet entry = entries[i];
            if(null == flags || expected == flags[index]) {
               sequence.applyEntry(target, entry, index, frame, -1827910137);
            }

            ++index;
         }

      }
   }

   /**
    * A past-the-end index returns null, unless check is at most -1530815025, in which case
    * IllegalStateException is thrown and wrapped.
    */
   public static ModelSet getEntryChecked(EntryList list, int index, int check) {
      if(list == null) {
         list.entryAt(index, index);
      }

      try {
         if(index >= sizeOf(list, 2080336986)) {
            if(check <= -1530815025) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            return list.entries[index];
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ig.at(" + ')');
      }
   }

   /** An empty list: no entries. */
   EntryList() {
      this.entries = new ModelSet[0];
   }

   /**
    * Reads one unsigned byte as the offset, then builds count ModelSets from the same buffer in
    * order. Links are resolved only after every entry exists, because a parent may sit later in
    * the array.
    */
   EntryList(ByteBuffer2 buffer, int count) {
      this.entries = new ModelSet[count];
      this.offset = buffer.readUnsignedByte((byte) -43) * -899547729;

      for(int i = 0; i < this.entries.length; ++i) {
         ModelSet entry = new ModelSet(-1399490225 * this.offset, buffer, false);
         this.entries[i] = entry;
      }

      // 68 is not 63, so resolveLinks' guards do not fire here.
      this.resolveLinks((byte) 68);
   }

   void visitMatchingCopy(AnimationSequence sequence, int target, boolean[] flags, boolean expected) {
      int frame = sequence.getFrame(2011880333);
      int index = 0;
      ModelSet[] entries = entriesOf(this, (byte) -117);

      for(int i = 0; i < entries.length; ++i) {
         ModelSet entry = entries[i];
         if(null == flags || expected == flags[index]) {
            sequence.applyEntry(target, entry, index, frame, -1827910137);
         }

         ++index;
      }

   }

   public static int sizeOf(EntryList list, int check) {
      if(list == null) {
         return list.size(check);
      } else {
         try {
            // check is not used on this path.
            return list.entries.length;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ig.aw(" + ')');
         }
      }
   }

   public static ModelSet[] entriesOf(EntryList list, byte check) {
      if(list == null) {
         return list.getEntriesRaw(check);
      } else {
         try {
            // Returns the backing array itself, so writes through it change the list.
            return list.entries;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ig.ac(" + ')');
         }
      }
   }

   ModelSet[] getEntryArray() {
      return this.entries;
   }

   void visitMatchingAlt(AnimationSequence sequence, int target, boolean[] flags, boolean expected) {
      int frame = sequence.getFrame(2011880333);
      int index = 0;
      ModelSet[] entries = entriesOf(this, (byte) 108);

      for(int i = 0; i < entries.length; ++i) {
         ModelSet entry = entries[i];
         if(null == flags || expected == flags[index]) {
            sequence.applyEntry(target, entry, index, frame, -1827910137);
         }

         ++index;
      }

   }

   /**
    * Tests bit 20: 0x100000 gives true and 0xFFFFF gives false. When the bit is set and check
    * equals -2124099768, IllegalStateException is thrown and wrapped instead.
    */
   public static boolean isFlagSet(int value, int check) {
      try {
         boolean set;
         if(0 != (value >> 20 & 1)) {
            if(check == -2124099768) {
               throw new IllegalStateException();
            }

            set = true;
         } else {
            set = false;
         }

         return set;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ig.at(" + ')');
      }
   }

   public int size(int check) {
      try {
         return this.entries.length;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ig.aw(" + ')');
      }
   }

   /**
    * Follows the same null-or-throw rule for past-the-end indexes as getEntryChecked.
    */
   ModelSet entryAt(int index, int check) {
      try {
         if(index >= sizeOf(this, 2080336986)) {
            if(check <= -1530815025) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            return this.entries[index];
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ig.at(" + ')');
      }
   }

   ModelSet[] getEntriesRaw(byte check) {
      try {
         return this.entries;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ig.ac(" + ')');
      }
   }
}
