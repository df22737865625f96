/*
 * Holds client state for 2048 entity slots, applies bit-packed sync messages to it, and answers
 * script opcodes about offers and a sortable list. A load method such as readLocalPlayer must run
 * first: it makes the local slot the only active entry and puts every other slot from 1 to 2047 in
 * the idle list. Each sync call then runs four bit passes over those lists and drops slots queued
 * in pendingUpdates from every world view. It then creates or removes per-view Player objects by
 * position, decodes extended blocks for queued slots, passes dirty slots to PlayerList.of, and
 * checks the consumed byte count. Many methods share one of a few bodies.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class PlayerSyncManager {
   /**
    * Slots whose update carried the extra 1 bit, appended in decode order and read back in that
    * same order by readExtendedInfo; the sync entry points reset removedCount to 0 before the
    * passes, so each message starts with an empty queue.
    */
   final int[] removedIndices;
   /**
    * Equals the bit the passes test with a literal 1 to split each list into two groups.
    */
   static final int ACTIVE_FLAG = 1;
   /**
    * Slots for which hasIndex returned true at the last rebuild, or only the local slot right
    * after a load; only the first activeCount entries are valid.
    */
   final int[] activeIndices = new int[2048];
   /**
    * Shared scratch area for chat text and the 0x80 block; its offset is reset to 0 before and
    * after each copy, and the length prefix is one byte, so at most 255 of its 5000 bytes are used
    * per block.
    */
   final ByteBuffer2 scratchBuffer;
   /**
    * True when a movement decoder changed the slot's position and the slot has not yet been passed
    * to PlayerList.of; a 0x200 extended block, or a type-0 record that only queues extended info,
    * clears it.
    */
   final boolean[] dirtyFlags;
   /**
    * Value handed to PlayerList.of together with a dirty slot; movement decoders copy
    * entity.moveType here, and the 0x400 and 0x2000 extended blocks can replace it before the
    * flush.
    */
   final Orientation2[] dirtyAppearances;
   /**
    * Equals the literal bit 2 the passes set on slots that are skipped or newly placed; the shift
    * after the passes moves it into bit 0.
    */
   static final int OTHER_FLAG = 2;
   /**
    * Number of valid entries in pendingUpdates; reset to 0 at the start of every four-pass run.
    */
   int pendingCount;
   /**
    * Slots not in the active list; only the first idleCount entries are valid, and the passes
    * decode them with decodeEntityDelta instead of the movement decoder.
    */
   final int[] idleIndices;
   /**
    * Slots whose type-0 movement record carried no extended-info bit; flushAll later removes their
    * Player objects from every world view and calls clearList on them.
    */
   final int[] pendingUpdates;
   int removedCount;
   int idleCount;
   /**
    * Three strings read by the 0x1000 extended block; the same array is reused for every slot and
    * passed to setOptions each time.
    */
   final String[] playerNames;
   /**
    * In this file activeCount, idleCount, pendingCount and removedCount are only read after
    * multiplying by a fixed constant and only grown through a matching fixed step; new code must
    * use the same expressions or it will read a different value.
    */
   int activeCount;
   /**
    * One PlayerList per slot, created in the constructor, so every loop here can index it without
    * a null check.
    */
   final PlayerList[] entities = new PlayerList[2048];
   public static final int VIEW_RANGE = 34;

   /**
    * Reads the four bit sections of a sync message in a fixed order: active slots with flag bit 0
    * clear, active slots with it set, idle slots with it set, idle slots with it clear. Each
    * section is opened with beginBitsAt, closed with endBitAccess, and must close its own skip
    * runs. Afterwards every flag is shifted and both lists are rebuilt for the next message.
    */
   void processUpdateFlags(BitPacketBuffer buffer) {
      // decodeEntityState appends from this count, so the previous message's entries must be
      // dropped first.
      this.pendingCount = 0;
      // One skip run may cover several slots but may not cross into the next section; each section
      // checks that it is back to 0.
      int skip = 0;
      buffer.beginBitsAt((byte)1);
      // Section one: active slots whose flag bit 0 is clear.
      for(int i = 0; i < -1051146723 * this.activeCount; ++i) {
         int index = this.activeIndices[i];
         if((this.entities[index].flags & 1) == 0) {
            // Slots inside a skip run read no bits; they are only marked with bit 2.
            if(skip > 0) {
               --skip;
               this.entities[index].flags |= 2;
            } else if(buffer.readBits(1, -2145210531) == 0) {
               skip = this.readCountByte(buffer, (byte)6);
               this.entities[index].flags |= 2;
            } else {
               // A 1 bit hands the slot to decodeEntityState, which reads its own header bits; the
               // slot is not marked here.
               this.decodeEntityState(buffer, index, (byte)55);
            }
         }
      }
      buffer.endBitAccess(126348180);
      // A run still open at the end of a section is treated as a malformed message and aborts the
      // whole sync.
      if(0 != skip) {
         throw new RuntimeException();
      }
      // Section two: active slots whose mark was shifted into bit 0 by the last rebuild.
      buffer.beginBitsAt((byte)1);
      for(int i = 0; i < -1051146723 * this.activeCount; ++i) {
         int index = this.activeIndices[i];
         if((this.entities[index].flags & 1) != 0) {
            if(skip > 0) {
               --skip;
               this.entities[index].flags |= 2;
            } else if(buffer.readBits(1, -2131369891) == 0) {
               skip = this.readCountByte(buffer, (byte)-86);
               this.entities[index].flags |= 2;
            } else {
               this.decodeEntityState(buffer, index, (byte)-66);
            }
         }
      }
      buffer.endBitAccess(-723351624);
      if(0 != skip) {
         throw new RuntimeException();
      }
      // Section three: idle slots with flag bit 0 set. Here a 1 bit goes to decodeEntityDelta, and
      // the slot is marked only when that call returns true, which happens on its type-0 placement
      // branch.
      buffer.beginBitsAt((byte)1);
      for(int i = 0; i < this.idleCount * -1620592231; ++i) {
         int index = this.idleIndices[i];
         if(0 != (this.entities[index].flags & 1)) {
            if(skip > 0) {
               --skip;
               this.entities[index].flags |= 2;
            } else if(0 == buffer.readBits(1, -2091145736)) {
               skip = this.readCountByte(buffer, (byte)-61);
               this.entities[index].flags |= 2;
            } else if(decodeEntityDelta(this, buffer, index, -1394544541)) {
               this.entities[index].flags |= 2;
            }
         }
      }
      buffer.endBitAccess(-1256086696);
      if(skip != 0) {
         throw new RuntimeException();
      }
      // Section four: idle slots with bit 0 clear, handled like section three.
      buffer.beginBitsAt((byte)1);
      for(int i = 0; i < -1620592231 * this.idleCount; ++i) {
         int index = this.idleIndices[i];
         if((this.entities[index].flags & 1) == 0) {
            if(skip > 0) {
               --skip;
               this.entities[index].flags |= 2;
            } else if(buffer.readBits(1, -2007423718) == 0) {
               skip = this.readCountByte(buffer, (byte)-43);
               this.entities[index].flags |= 2;
            } else if(decodeEntityDelta(this, buffer, index, -1394544541)) {
               this.entities[index].flags |= 2;
            }
         }
      }
      buffer.endBitAccess(-1800663912);
      if(skip != 0) {
         throw new RuntimeException();
      }
      // Both lists are rebuilt from the current hasIndex result of every slot.
      this.activeCount = 0;
      this.idleCount = 0;
      // The loop starts at 1, so slot 0 never enters either list.
      for(int i = 1; i < 2048; ++i) {
         // Shifting moves this message's mark from bit 1 into bit 0 and drops the old bit 0: 0b11
         // becomes 0b01, 0b01 becomes 0, 0b10 becomes 0b01. The next message's sections split
         // slots on that bit.
         this.entities[i].flags >>= 1;
         if(this.entities[i].hasIndex(2051411697)) {
            // Appends i after bumping the active count; the write lands at the new count minus
            // one.
            this.activeIndices[(this.activeCount -= 465949643) * -1051146723 - 1] = i;
         } else {
            this.idleIndices[(this.idleCount -= 24474967) * -1620592231 - 1] = i;
         }
      }
   }

   /**
    * Static form of discardEntry: passes observer to removePlayer on the PlayerList of the slot
    * stored in observer.index.
    */
   public static void removeObserver(PlayerSyncManager manager, Player observer, int check) {
      if(manager == null) {
         manager.discardEntry(observer, check);
      }
      try {
         // A null observer does nothing, except that a check other than -2139402295 raises
         // IllegalStateException.
         if(observer == null) {
            if(check != -2139402295) {
               throw new IllegalStateException();
            }
            return;
         }
         // observer.index is read through its multiplier to find the slot whose removePlayer
         // receives the observer.
         manager.entities[-1651928137 * observer.index].removePlayer(observer, (byte)40);
      } catch (RuntimeException e) {
         // Any runtime failure is rethrown through ErrorWrapper.wrap with a fixed tag string.
         throw ErrorWrapper.wrap(e, "dh.aa(" + ')');
      }
   }

   /**
    * Same count format as readCountByte without its check branches: a 2-bit width code picks 0, 5,
    * 8 or 11 following bits. Code 3 allows up to 2047, one less than the slot count. Example: code
    * 2 then 00010100 returns 20.
    */
   int readPackedCount(BitPacketBuffer buffer) {
      int width = buffer.readBits(2, -2001681718);
      int count;
      if(width == 0) {
         count = 0;
      } else if(width == 1) {
         count = buffer.readBits(5, -2135885403);
      } else if(2 == width) {
         count = buffer.readBits(8, -2019443732);
      } else {
         count = buffer.readBits(11, -2032660426);
      }
      return count;
   }

   /**
    * Passes a non-null observer to removePlayer on the slot given by observer.index; null is
    * ignored.
    */
   void releaseEntry(Player observer) {
      if(observer == null) {
         return;
      }
      this.entities[-1651928137 * observer.index].removePlayer(observer, (byte)112);
   }

   /**
    * Ends an update cycle: clears UpdateState.inProgress, then calls finishUpdate on every Player
    * held by each active slot, in active-list order.
    */
   public void finishUpdates(BitPacketBuffer buffer, int size) {
      UpdateState.inProgress = false;
      for(int i = 0; i < this.activeCount * -1051146723; ++i) {
         ArrayList players = this.entities[this.activeIndices[i]].players;
         for(int j = 0; j < players.size(); ++j) {
            ((Player)players.get(j)).finishUpdate();
         }
      }
   }

   /**
    * Sets UpdateState.inProgress; syncWithCheck and readFullSync pair it with finishUpdates.
    */
   public void beginUpdates(BitPacketBuffer buffer, int size) {
      UpdateState.inProgress = true;
   }

   /**
    * Same four sections as processUpdateFlags, inside a try that wraps failures. The check
    * branches throw or return only when check is 1906520401; the calls in this file pass other
    * values, so they run the plain decoding path.
    */
   void applyUpdates(BitPacketBuffer buffer, int check) {
      try {
         // Cleared because the type-0 decoders append to pendingUpdates from zero.
         this.pendingCount = 0;
         int skip = 0;
         // First section: active slots whose flag bit 0 is clear; decoded slots go to
         // decodeEntityState.
         buffer.beginBitsAt((byte)1);
         for(int i = 0; i < -1051146723 * this.activeCount; ++i) {
            if(check == 1906520401) {
               throw new IllegalStateException();
            }
            int index = this.activeIndices[i];
            if((this.entities[index].flags & 1) == 0) {
               if(check == 1906520401) {
                  return;
               }
               if(skip > 0) {
                  if(check == 1906520401) {
                     throw new IllegalStateException();
                  }
                  --skip;
                  this.entities[index].flags |= 2;
               } else if(buffer.readBits(1, -2001767551) == 0) {
                  if(check == 1906520401) {
                     throw new IllegalStateException();
                  }
                  // A 0 bit opens a skip run covering this slot and the next count slots of the
                  // section; skipped slots are marked with bit 2 and read no bits.
                  skip = this.readCountByte(buffer, (byte)-113);
                  this.entities[index].flags |= 2;
               } else {
                  this.decodeEntityState(buffer, index, (byte)-10);
               }
            }
         }
         buffer.endBitAccess(-1136200775);
         // An open run at a section end aborts the sync through the wrapper.
         if(0 != skip) {
            if(check == 1906520401) {
               return;
            }
            throw new RuntimeException();
         }
         // Second section: active slots with bit 0 set.
         buffer.beginBitsAt((byte)1);
         for(int i = 0; i < -1051146723 * this.activeCount; ++i) {
            if(check == 1906520401) {
               throw new IllegalStateException();
            }
            int index = this.activeIndices[i];
            if((this.entities[index].flags & 1) != 0) {
               if(check == 1906520401) {
                  throw new IllegalStateException();
               }
               if(skip > 0) {
                  if(check == 1906520401) {
                     throw new IllegalStateException();
                  }
                  --skip;
                  this.entities[index].flags |= 2;
               } else if(buffer.readBits(1, -2062197425) == 0) {
                  if(check == 1906520401) {
                     return;
                  }
                  skip = this.readCountByte(buffer, (byte)-87);
                  this.entities[index].flags |= 2;
               } else {
                  this.decodeEntityState(buffer, index, (byte)-69);
               }
            }
         }
         buffer.endBitAccess(941668493);
         if(0 != skip) {
            throw new RuntimeException();
         }
         // Third section: idle slots with bit 0 set; a true result from decodeEntityDelta, on its
         // placement branch, marks the slot.
         buffer.beginBitsAt((byte)1);
         for(int i = 0; i < this.idleCount * -1620592231; ++i) {
            if(check == 1906520401) {
               return;
            }
            int index = this.idleIndices[i];
            if(0 != (this.entities[index].flags & 1)) {
               if(check == 1906520401) {
                  throw new IllegalStateException();
               }
               if(skip > 0) {
                  --skip;
                  this.entities[index].flags |= 2;
               } else if(0 == buffer.readBits(1, -2027488093)) {
                  if(check == 1906520401) {
                     throw new IllegalStateException();
                  }
                  skip = this.readCountByte(buffer, (byte)-99);
                  this.entities[index].flags |= 2;
               } else if(decodeEntityDelta(this, buffer, index, -1394544541)) {
                  if(check == 1906520401) {
                     throw new IllegalStateException();
                  }
                  this.entities[index].flags |= 2;
               }
            }
         }
         buffer.endBitAccess(634536605);
         if(skip != 0) {
            if(check == 1906520401) {
               return;
            }
            throw new RuntimeException();
         }
         // Fourth section: idle slots with bit 0 clear.
         buffer.beginBitsAt((byte)1);
         for(int i = 0; i < -1620592231 * this.idleCount; ++i) {
            int index = this.idleIndices[i];
            if((this.entities[index].flags & 1) == 0) {
               if(check == 1906520401) {
                  throw new IllegalStateException();
               }
               if(skip > 0) {
                  if(check == 1906520401) {
                     throw new IllegalStateException();
                  }
                  --skip;
                  this.entities[index].flags |= 2;
               } else if(buffer.readBits(1, -2125328083) == 0) {
                  if(check == 1906520401) {
                     throw new IllegalStateException();
                  }
                  skip = this.readCountByte(buffer, (byte)-18);
                  this.entities[index].flags |= 2;
               } else if(decodeEntityDelta(this, buffer, index, -1394544541)) {
                  if(check == 1906520401) {
                     throw new IllegalStateException();
                  }
                  this.entities[index].flags |= 2;
               }
            }
         }
         buffer.endBitAccess(220412821);
         if(skip != 0) {
            if(check == 1906520401) {
               throw new IllegalStateException();
            }
            throw new RuntimeException();
         }
         // Rebuild both lists for slots 1 to 2047 after shifting each mark into bit 0, as
         // processUpdateFlags does.
         this.activeCount = 0;
         this.idleCount = 0;
         for(int i = 1; i < 2048; ++i) {
            if(check == 1906520401) {
               throw new IllegalStateException();
            }
            this.entities[i].flags >>= 1;
            if(this.entities[i].hasIndex(1999186646)) {
               if(check == 1906520401) {
                  throw new IllegalStateException();
               }
               this.activeIndices[(this.activeCount -= 465949643) * -1051146723 - 1] = i;
            } else {
               this.idleIndices[(this.idleCount -= 24474967) * -1620592231 - 1] = i;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dh.at(" + ')');
      }
   }

   /**
    * Another 2-bit width count reader: code 0 gives 0, 1 reads 5 bits, 2 reads 8, 3 reads 11.
    * Example: code 1 then 11111 returns 31.
    */
   int readPackedLength(BitPacketBuffer buffer) {
      int width = buffer.readBits(2, -2068279306);
      int count;
      if(width == 0) {
         count = 0;
      } else if(width == 1) {
         count = buffer.readBits(5, -2024467698);
      } else if(2 == width) {
         count = buffer.readBits(8, -2120206774);
      } else {
         count = buffer.readBits(11, -1994129376);
      }
      return count;
   }

   /**
    * Applies one sync message of size bytes: the four bit sections, dropped slots, visibility,
    * extended blocks and dirty movement, in that order, then checks the byte count. It does not
    * call beginUpdates or finishUpdates.
    */
   public static void syncFromStream(PlayerSyncManager manager, BitPacketBuffer buffer, int size) {
      if(manager == null) {
         manager.readUpdateFlags(buffer);
         return;
      }
      // Start offset, read through its multiplier, for the length check at the end.
      int start = buffer.offset * 1216585693;
      // Empty the extended-info queue before the passes refill it.
      manager.removedCount = 0;
      manager.applyUpdates(buffer, -847391243);
      // Runs after the passes because they fill pendingUpdates; it drops those slots' Player
      // objects from every view.
      flushAll(manager, -1006641339);
      // Creates or removes per-view Player objects from the positions the passes just updated,
      // before any extended block is read.
      manager.updateVisibility((byte)82);
      // Extended blocks follow the bit sections and are read with byte reads, one block per queued
      // slot in queue order.
      manager.readExtendedInfo(buffer, -1831401609);
      // Dirty slots are flushed last because extended blocks 0x200, 0x400 and 0x2000 can clear the
      // flag or replace the value handed to PlayerList.of.
      flushPending(manager, (byte)0);
      // Exactly size bytes must be consumed. Example: start 40, end 140 and size 100 pass; an end
      // of 139 throws with the message "99 100".
      if(1216585693 * buffer.offset - start != size) {
         throw new RuntimeException(1216585693 * buffer.offset - start + " " + size);
      }
   }

   /**
    * Decodes one idle-slot record with the same layout as decodeEntityDelta, without the check or
    * wrapper. A 2-bit type selects placement (0), plane change (1), a one-step region move with
    * plane change (2) or an 18-bit region delta (3). Only placement returns true, which makes the
    * section loop mark the slot.
    */
   public static boolean decodeEntityUpdate(PlayerSyncManager manager, BitPacketBuffer buffer, int index) {
      PlayerList entity = manager.entities[index];
      int type = buffer.readBits(2, -2008845706);
      if(type == 0) {
         // An optional nested record for the same slot is read first when this bit is 1.
         if(buffer.readBits(1, -2038109511) != 0) {
            decodeEntityDelta(manager, buffer, index, -1394544541);
         }
         // Two 13-bit values, each 0 to 8191, passed to resetIndex.
         int x = buffer.readBits(13, -2008611917);
         int y = buffer.readBits(13, -2088997765);
         // A 1 bit queues the slot for an extended block.
         if(buffer.readBits(1, -2075721267) == 1) {
            manager.removedIndices[(manager.removedCount -= 855296851) * -1867100379 - 1] = index;
         }
         // Placing a slot that hasIndex already accepts aborts the message.
         if(entity.hasIndex(2031953312)) {
            throw new RuntimeException();
         }
         entity.resetIndex(x, y, 2044543679);
         // Placement does not go through the dirty flush, so any pending dirty flag is dropped.
         manager.dirtyFlags[index] = false;
         return true;
      }
      if(1 == type) {
         // Type 1 reads a 2-bit plane delta and changes only the plane.
         int planeDelta = buffer.readBits(2, -2065479562);
         int packed = 1784853113 * entity.index;
         // The plane wraps in 0..3: plane 3 with delta 2 gives 5 & 3 = 1.
         int plane = TileCoord2.extractPlane(packed, -1947493300) + planeDelta & 3;
         entity.setOffset(plane, 2084291435);
         // Keeps the low 28 bits of the packed value and puts the new plane into bits 28 and up;
         // the result is stored back through the field's multiplier.
         entity.index = ((packed & 0xfffffff) + (plane << 28)) * 671160265;
         return false;
      }
      if(2 == type) {
         // Type 2 reads 5 bits: the top 2 are a plane delta, the low 3 a direction. Example:
         // 0b10110 gives plane delta 2 and direction 6.
         int bits = buffer.readBits(5, -2044094597);
         int planeDelta = bits >> 3;
         int direction = bits & 7;
         int packed = entity.index * 1784853113;
         int plane = TileCoord2.extractPlane(packed, -1983521207) + planeDelta & 3;
         // Region X sits in bits 14 to 21 of the packed value and region Y in bits 0 to 7.
         int regionX = packed >> 14 & 0xff;
         int regionY = packed & 0xff;
         // Directions 0 to 7 step (X,Y) by (-1,-1), (0,-1), (+1,-1), (-1,0), (+1,0), (-1,+1),
         // (0,+1), (+1,+1).
         if(direction == 0) {
            --regionX;
            --regionY;
         }
         if(direction == 1) {
            --regionY;
         }
         if(2 == direction) {
            ++regionX;
            --regionY;
         }
         if(3 == direction) {
            --regionX;
         }
         if(direction == 4) {
            ++regionX;
         }
         if(5 == direction) {
            --regionX;
            ++regionY;
         }
         if(6 == direction) {
            ++regionY;
         }
         if(7 == direction) {
            ++regionX;
            ++regionY;
         }
         // The new plane is set on the entity and also packed into the new index value.
         entity.setOffset(plane, 906768013);
         entity.index = TileCoord2.packCoord(plane, regionX, regionY, -2012142743) * 671160265;
         return false;
      }
      // Type 3 reads 18 bits: plane delta in bits 16-17, X delta in bits 8-15, Y delta in bits
      // 0-7. Example: 0x1FF02 gives plane delta 1, X delta 255, which acts as -1 after the & 0xff
      // below, and Y delta 2.
      int bits = buffer.readBits(18, -2092406936);
      int planeDelta = bits >> 16;
      int dx = bits >> 8 & 0xff;
      int dy = bits & 0xff;
      int packed = entity.index * 1784853113;
      // setOffset must run first because peekOffset below reads the plane back for packCoord.
      entity.setOffset(TileCoord2.extractPlane(packed, -1929703910) + planeDelta & 3, 1650390862);
      // X and Y wrap at 256: region X 255 plus 3 gives 2.
      int regionX = TileCoord2.extractTileYBits(packed, 234525505) + dx & 0xff;
      int regionY = TileCoord2.extractTileY(packed, (byte)-29) + dy & 0xff;
      entity.index = TileCoord2.packCoord(entity.peekOffset(1644935581), regionX, regionY, -2012142743) * 671160265;
      return false;
   }

   /**
    * Runs the sync sequence between beginUpdates and finishUpdates, inside ErrorWrapper. On a
    * byte-count mismatch it throws only when check is -576307041; any other check value finishes
    * the cycle and returns. An exception from any step skips finishUpdates, so
    * UpdateState.inProgress stays true.
    */
   public static void syncWithCheck(PlayerSyncManager manager, BitPacketBuffer buffer, int size, int check) {
      if(manager == null) {
         manager.readFullSync(buffer, size, size);
         return;
      }
      // beginUpdates runs before the try, so only the later steps are wrapped.
      manager.beginUpdates(buffer, size);
      try {
         int start = buffer.offset * 1216585693;
         // Empty the extended-info queue before the passes.
         manager.removedCount = 0;
         manager.applyUpdates(buffer, -1934537235);
         flushAll(manager, -1006641339);
         manager.updateVisibility((byte)82);
         manager.readExtendedInfo(buffer, 722011276);
         flushPending(manager, (byte)0);
         if(1216585693 * buffer.offset - start != size) {
            if(check != -576307041) {
               manager.finishUpdates(buffer, size);
               return;
            }
            // The message shows consumed and expected sizes separated by a space.
            throw new RuntimeException(1216585693 * buffer.offset - start + " " + size);
         }
         manager.finishUpdates(buffer, size);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dh.aw(" + ')');
      }
   }

   public static int readPackedValue(PlayerSyncManager manager, BitPacketBuffer buffer) {
      if(manager == null) {
         return manager.readPackedLength(buffer);
      }
      // Same 2-bit width count format as readCountByte; reads from buffer only. Example: code 3
      // then eleven 1 bits returns 2047.
      int width = buffer.readBits(2, -2126141360);
      int count;
      if(width == 0) {
         count = 0;
      } else if(width == 1) {
         count = buffer.readBits(5, -2062805409);
      } else if(2 == width) {
         count = buffer.readBits(8, -2074949942);
      } else {
         count = buffer.readBits(11, -2035327933);
      }
      return count;
   }

   /**
    * Decodes one active-slot movement record, the same layout as decodeEntityState without its
    * check branches. One bit may queue an extended block, then a 2-bit type selects a pending drop
    * (0), a one-step walk (1), a two-step move (2) or a larger jump (3).
    */
   public static void decodeMovement(PlayerSyncManager manager, BitPacketBuffer buffer, int index) {
      if(manager == null) {
         manager.readUpdateFlags(buffer);
         return;
      }
      // A 1 here queues the slot in removedIndices for an extended block later in the same
      // message.
      boolean needsUpdate = buffer.readBits(1, -2136162391) == 1;
      if(needsUpdate) {
         manager.removedIndices[(manager.removedCount -= 855296851) * -1867100379 - 1] = index;
      }
      int type = buffer.readBits(2, -2107927540);
      PlayerList entity = manager.entities[index];
      if(0 == type) {
         // With the extended bit set, type 0 moves nothing: it only drops any dirty flag and
         // leaves the rest to the extended block.
         if(needsUpdate) {
            manager.dirtyFlags[index] = false;
            return;
         }
         // The local slot may never be queued for dropping; such a record aborts the sync.
         if(client.localPlayerIndex * -968136727 == index) {
            throw new RuntimeException();
         }
         PlayerList.updateTimer(entity, -707386736);
         // An optional idle-style record follows, decoded by decodeEntityDelta for the same slot.
         if(buffer.readBits(1, -2022429903) != 0) {
            decodeEntityDelta(manager, buffer, index, -1394544541);
         }
         // Queued for flushAll, which removes the slot's Player objects from every view and calls
         // clearList.
         manager.pendingUpdates[(manager.pendingCount += 207107227) * 1217040787 - 1] = index;
         return;
      }
      if(1 == type) {
         // Type 1: a 3-bit direction moves by one X step and/or one Y step: 0 is (-1,-1), 1
         // (0,-1), 2 (+1,-1), 3 (-1,0), 4 (+1,0), 5 (-1,+1), 6 (0,+1), 7 (+1,+1).
         int direction = buffer.readBits(3, -2024152675);
         TileCoord2 position = entity.position;
         if(direction == 0) {
            position.tileX -= 599209623;
            position.tileY -= 1832514437;
         } else if(direction == 1) {
            position.tileY -= 1832514437;
         } else if(2 == direction) {
            position.tileX += 599209623;
            position.tileY -= 1832514437;
         } else if(3 == direction) {
            position.tileX -= 599209623;
         } else if(4 == direction) {
            position.tileX += 599209623;
         } else if(direction == 5) {
            position.tileX -= 599209623;
            position.tileY += 1832514437;
         } else if(6 == direction) {
            position.tileY += 1832514437;
         } else if(7 == direction) {
            position.tileX += 599209623;
            position.tileY += 1832514437;
         }
         // Movement sets the dirty flag and captures the current moveType; flushPending hands both
         // to PlayerList.of later.
         manager.dirtyFlags[index] = true;
         manager.dirtyAppearances[index] = entity.moveType;
         return;
      }
      if(type == 2) {
         // Type 2: a 4-bit direction picks one of the 16 cells at distance two. 1198419246 is
         // exactly twice the X step 599209623, and under 32-bit wraparound -629938422 is twice the
         // Y step 1832514437, so tileY -= -629938422 moves Y by -2 and tileY -= 629938422 by +2.
         // Directions 0-4 have Y -2, 5-6 Y -1, 7-8 Y 0, 9-10 Y +1, 11-15 Y +2.
         int direction = buffer.readBits(4, -2080423244);
         TileCoord2 position = entity.position;
         if(0 == direction) {
            position.tileX -= 1198419246;
            position.tileY -= -629938422;
         } else if(direction == 1) {
            position.tileX -= 599209623;
            position.tileY -= -629938422;
         } else if(2 == direction) {
            position.tileY -= -629938422;
         } else if(direction == 3) {
            position.tileX += 599209623;
            position.tileY -= -629938422;
         } else if(4 == direction) {
            position.tileX += 1198419246;
            position.tileY -= -629938422;
         } else if(5 == direction) {
            position.tileX -= 1198419246;
            position.tileY -= 1832514437;
         } else if(6 == direction) {
            position.tileX += 1198419246;
            position.tileY -= 1832514437;
         } else if(direction == 7) {
            position.tileX -= 1198419246;
         } else if(8 == direction) {
            position.tileX += 1198419246;
         } else if(9 == direction) {
            position.tileX -= 1198419246;
            position.tileY += 1832514437;
         } else if(10 == direction) {
            position.tileX += 1198419246;
            position.tileY += 1832514437;
         } else if(11 == direction) {
            position.tileX -= 1198419246;
            position.tileY -= 629938422;
         } else if(12 == direction) {
            position.tileX -= 599209623;
            position.tileY -= 629938422;
         } else if(direction == 13) {
            position.tileY -= 629938422;
         } else if(14 == direction) {
            position.tileX += 599209623;
            position.tileY -= 629938422;
         } else if(direction == 15) {
            position.tileX += 1198419246;
            position.tileY -= 629938422;
         }
         manager.dirtyFlags[index] = true;
         manager.dirtyAppearances[index] = entity.moveType;
         return;
      }
      // Type 3: one more bit picks a 12-bit relative jump (0) or a 30-bit wrapped delta (1).
      if(buffer.readBits(1, -1991886834) == 0) {
         int packed = buffer.readBits(12, -2132656549);
         // Bits 10-11 are the plane delta; bits 5-9 and 0-4 are 5-bit signed X and Y deltas.
         int planeDelta = packed >> 10;
         int dx = packed >> 5 & 0x1f;
         // Values above 15 are negative: 30 becomes -2, so each delta covers -16 to 15.
         if(dx > 15) {
            dx -= 32;
         }
         int dy = packed & 0x1f;
         if(dy > 15) {
            dy -= 32;
         }
         TileCoord2 position = entity.position;
         // The plane wraps in 0..3 and is stored back through its multiplier.
         position.plane = (byte)(planeDelta + position.plane * -1110557383 & 3) * 943169801;
         position.tileX += dx * 599209623;
         position.tileY += dy * 1832514437;
         manager.dirtyFlags[index] = true;
         manager.dirtyAppearances[index] = entity.moveType;
         return;
      }
      int packed = buffer.readBits(30, -2046717966);
      // TileCoord2's extract methods split the 30-bit value into plane delta, X delta and Y delta.
      int planeDelta = TileCoord2.extractPlane(packed, -2083311363);
      int dx = TileCoord2.extractTileYBits(packed, 1785701997);
      int dy = TileCoord2.extractTileY(packed, (byte)-6);
      TileCoord2 position = entity.position;
      position.plane = 943169801 * (byte)(planeDelta + -1110557383 * position.plane & 3);
      // X and Y wrap at 14 bits: 16383 plus a delta of 2 becomes 1.
      position.tileX = (dx + 1526442279 * position.tileX & 0x3fff) * 599209623;
      position.tileY = 1832514437 * (1470369101 * position.tileY + dy & 0x3fff);
      manager.dirtyFlags[index] = true;
      manager.dirtyAppearances[index] = entity.moveType;
   }

   /**
    * Active-slot movement decoder used by the four-section readers, with the same layout as
    * decodeMovement. Every branch on check == 1 throws or returns early; the calls in this file
    * pass other values. Failures are rethrown through ErrorWrapper.
    */
   void decodeEntityState(BitPacketBuffer buffer, int index, byte check) {
      try {
         boolean needsUpdate;
         if(buffer.readBits(1, -1984518762) == 1) {
            if(check == 1) {
               throw new IllegalStateException();
            }
            needsUpdate = true;
         } else {
            needsUpdate = false;
         }
         if(needsUpdate) {
            if(check == 1) {
               throw new IllegalStateException();
            }
            // Queue the slot for an extended block read after all bit sections.
            this.removedIndices[(this.removedCount -= 855296851) * -1867100379 - 1] = index;
         }
         // The type is read after the extended bit, so the slot is queued even when the type turns
         // out to be 0.
         int type = buffer.readBits(2, -2019900097);
         PlayerList entity = this.entities[index];
         if(0 == type) {
            if(needsUpdate) {
               if(check == 1) {
                  throw new IllegalStateException();
               }
               this.dirtyFlags[index] = false;
               return;
            }
            // The local slot may not take the drop path.
            if(client.localPlayerIndex * -968136727 == index) {
               if(check == 1) {
                  return;
               }
               throw new RuntimeException();
            }
            // updateTimer runs before the optional nested record is read.
            PlayerList.updateTimer(entity, -993536765);
            if(buffer.readBits(1, -2103270058) != 0) {
               decodeEntityDelta(this, buffer, index, -1394544541);
            }
            // Queued so flushAll drops this slot's Player objects.
            this.pendingUpdates[(this.pendingCount += 207107227) * 1217040787 - 1] = index;
            return;
         }
         if(1 == type) {
            if(check == 1) {
               throw new IllegalStateException();
            }
            // Type 1: one step in one of eight directions, using the same table as decodeMovement.
            int direction = buffer.readBits(3, -2024109271);
            TileCoord2 position = entity.position;
            if(direction == 0) {
               if(check == 1) {
                  throw new IllegalStateException();
               }
               position.tileX -= 599209623;
               position.tileY -= 1832514437;
            } else if(direction == 1) {
               if(check == 1) {
                  return;
               }
               position.tileY -= 1832514437;
            } else if(2 == direction) {
               position.tileX += 599209623;
               position.tileY -= 1832514437;
            } else if(3 == direction) {
               if(check == 1) {
                  throw new IllegalStateException();
               }
               position.tileX -= 599209623;
            } else if(4 == direction) {
               if(check == 1) {
                  throw new IllegalStateException();
               }
               position.tileX += 599209623;
            } else if(direction == 5) {
               position.tileX -= 599209623;
               position.tileY += 1832514437;
            } else if(6 == direction) {
               if(check == 1) {
                  return;
               }
               position.tileY += 1832514437;
            } else if(7 == direction) {
               if(check == 1) {
                  throw new IllegalStateException();
               }
               position.tileX += 599209623;
               position.tileY += 1832514437;
            }
            // Dirty flag and moveType captured for flushPending.
            this.dirtyFlags[index] = true;
            this.dirtyAppearances[index] = entity.moveType;
            return;
         }
         if(type == 2) {
            if(check == 1) {
               throw new IllegalStateException();
            }
            // Type 2: the two-step ring of 16 cells; the doubled constants work as described in
            // decodeMovement.
            int direction = buffer.readBits(4, -2114248537);
            TileCoord2 position = entity.position;
            if(0 == direction) {
               if(check == 1) {
                  throw new IllegalStateException();
               }
               position.tileX -= 1198419246;
               position.tileY -= -629938422;
            } else if(direction == 1) {
               position.tileX -= 599209623;
               position.tileY -= -629938422;
            } else if(2 == direction) {
               if(check == 1) {
                  throw new IllegalStateException();
               }
               position.tileY -= -629938422;
            } else if(direction == 3) {
               position.tileX += 599209623;
               position.tileY -= -629938422;
            } else if(4 == direction) {
               if(check == 1) {
                  return;
               }
               position.tileX += 1198419246;
               position.tileY -= -629938422;
            } else if(5 == direction) {
               if(check == 1) {
                  throw new IllegalStateException();
               }
               position.tileX -= 1198419246;
               position.tileY -= 1832514437;
            } else if(6 == direction) {
               if(check == 1) {
                  throw new IllegalStateException();
               }
               position.tileX += 1198419246;
               position.tileY -= 1832514437;
            } else if(direction == 7) {
               if(check == 1) {
                  return;
               }
               position.tileX -= 1198419246;
            } else if(8 == direction) {
               if(check == 1) {
                  throw new IllegalStateException();
               }
               position.tileX += 1198419246;
            } else if(9 == direction) {
               position.tileX -= 1198419246;
               position.tileY += 1832514437;
            } else if(10 == direction) {
               if(check == 1) {
                  return;
               }
               position.tileX += 1198419246;
               position.tileY += 1832514437;
            } else if(11 == direction) {
               if(check == 1) {
                  throw new IllegalStateException();
               }
               position.tileX -= 1198419246;
               position.tileY -= 629938422;
            } else if(12 == direction) {
               position.tileX -= 599209623;
               position.tileY -= 629938422;
            } else if(direction == 13) {
               if(check == 1) {
                  throw new IllegalStateException();
               }
               position.tileY -= 629938422;
            } else if(14 == direction) {
               if(check == 1) {
                  throw new IllegalStateException();
               }
               position.tileX += 599209623;
               position.tileY -= 629938422;
            } else if(direction == 15) {
               if(check == 1) {
                  return;
               }
               position.tileX += 1198419246;
               position.tileY -= 629938422;
            }
            this.dirtyFlags[index] = true;
            this.dirtyAppearances[index] = entity.moveType;
            return;
         }
         // Type 3 relative form: 12 bits with a plane delta and 5-bit signed X and Y deltas.
         if(buffer.readBits(1, -2071984992) == 0) {
            if(check == 1) {
               throw new IllegalStateException();
            }
            int packed = buffer.readBits(12, -1996786220);
            int planeDelta = packed >> 10;
            int dx = packed >> 5 & 0x1f;
            if(dx > 15) {
               if(check == 1) {
                  throw new IllegalStateException();
               }
               dx -= 32;
            }
            int dy = packed & 0x1f;
            if(dy > 15) {
               if(check == 1) {
                  throw new IllegalStateException();
               }
               dy -= 32;
            }
            TileCoord2 position = entity.position;
            // The plane wraps in 0..3.
            position.plane = (byte)(planeDelta + position.plane * -1110557383 & 3) * 943169801;
            position.tileX += dx * 599209623;
            position.tileY += dy * 1832514437;
            this.dirtyFlags[index] = true;
            this.dirtyAppearances[index] = entity.moveType;
            return;
         }
         // Type 3 wrapped form: 30 bits, with coordinates masked to 14 bits after adding.
         int packed = buffer.readBits(30, -2093474552);
         int planeDelta = TileCoord2.extractPlane(packed, -1920425519);
         int dx = TileCoord2.extractTileYBits(packed, 1501174043);
         int dy = TileCoord2.extractTileY(packed, (byte)26);
         TileCoord2 position = entity.position;
         position.plane = 943169801 * (byte)(planeDelta + -1110557383 * position.plane & 3);
         position.tileX = (dx + 1526442279 * position.tileX & 0x3fff) * 599209623;
         position.tileY = 1832514437 * (1470369101 * position.tileY + dy & 0x3fff);
         this.dirtyFlags[index] = true;
         this.dirtyAppearances[index] = entity.moveType;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dh.ap(" + ')');
      }
   }

   /**
    * Idle-slot decoder used by sections three and four and by the nested record of type 0. Its
    * 2-bit type picks placement, plane change, a one-step region move or an 18-bit region delta,
    * each rewriting entity.index; only placement returns true. The check branches throw only when
    * check differs from -1394544541, and every call in this file passes that value.
    */
   public static boolean decodeEntityDelta(PlayerSyncManager manager, BitPacketBuffer buffer, int index, int check) {
      if(manager == null) {
         return manager.decodeEntityDeltaInstance(buffer, index, index);
      }
      try {
         PlayerList entity = manager.entities[index];
         int type = buffer.readBits(2, -1985508701);
         if(type == 0) {
            if(check != -1394544541) {
               throw new IllegalStateException();
            }
            if(buffer.readBits(1, -2141736534) != 0) {
               // A nested record for the same slot, read before this record's coordinates; it may
               // nest again.
               decodeEntityDelta(manager, buffer, index, -1394544541);
            }
            // 13-bit coordinates, 0 to 8191 each, used by resetIndex.
            int x = buffer.readBits(13, -2116447661);
            int y = buffer.readBits(13, -2111524078);
            if(buffer.readBits(1, -2037445403) == 1) {
               if(check != -1394544541) {
                  throw new IllegalStateException();
               }
               // Queue this slot for an extended block.
               manager.removedIndices[(manager.removedCount -= 855296851) * -1867100379 - 1] = index;
            }
            // A slot that hasIndex already accepts cannot be placed again.
            if(entity.hasIndex(2002589601)) {
               throw new RuntimeException();
            }
            entity.resetIndex(x, y, 1420442183);
            manager.dirtyFlags[index] = false;
            // true makes the section loop mark the slot with bit 2.
            return true;
         }
         if(1 == type) {
            if(check != -1394544541) {
               throw new IllegalStateException();
            }
            // Type 1: only the plane changes, by a 2-bit delta with wrap; plane 2 plus 3 gives 1.
            int planeDelta = buffer.readBits(2, -2053551936);
            int packed = 1784853113 * entity.index;
            int plane = TileCoord2.extractPlane(packed, -1874602035) + planeDelta & 3;
            entity.setOffset(plane, -293144984);
            // The low 28 bits are kept and the plane is written into bits 28 and up.
            entity.index = ((packed & 0xfffffff) + (plane << 28)) * 671160265;
            return false;
         }
         if(2 == type) {
            // Type 2: 5 bits, with plane delta in the top 2 and direction in the low 3, stepping
            // region X (bits 14-21) and region Y (bits 0-7) by one.
            int bits = buffer.readBits(5, -2080681293);
            int planeDelta = bits >> 3;
            int direction = bits & 7;
            int packed = entity.index * 1784853113;
            int plane = TileCoord2.extractPlane(packed, -2039544195) + planeDelta & 3;
            int regionX = packed >> 14 & 0xff;
            int regionY = packed & 0xff;
            if(direction == 0) {
               if(check != -1394544541) {
                  throw new IllegalStateException();
               }
               --regionX;
               --regionY;
            }
            if(direction == 1) {
               if(check != -1394544541) {
                  throw new IllegalStateException();
               }
               --regionY;
            }
            if(2 == direction) {
               if(check != -1394544541) {
                  throw new IllegalStateException();
               }
               ++regionX;
               --regionY;
            }
            if(3 == direction) {
               if(check != -1394544541) {
                  throw new IllegalStateException();
               }
               --regionX;
            }
            if(direction == 4) {
               if(check != -1394544541) {
                  throw new IllegalStateException();
               }
               ++regionX;
            }
            if(5 == direction) {
               if(check != -1394544541) {
                  throw new IllegalStateException();
               }
               --regionX;
               ++regionY;
            }
            if(6 == direction) {
               ++regionY;
            }
            if(7 == direction) {
               ++regionX;
               ++regionY;
            }
            // The plane is set on the entity, then packed together with the stepped region values.
            entity.setOffset(plane, -510360471);
            entity.index = TileCoord2.packCoord(plane, regionX, regionY, -2012142743) * 671160265;
            return false;
         }
         // Type 3: 18 bits of plane, X and Y deltas.
         int bits = buffer.readBits(18, -1992189053);
         int planeDelta = bits >> 16;
         int dx = bits >> 8 & 0xff;
         int dy = bits & 0xff;
         int packed = entity.index * 1784853113;
         // The plane is stored with setOffset first so peekOffset can return it to packCoord.
         entity.setOffset(TileCoord2.extractPlane(packed, -2081743983) + planeDelta & 3, 820815418);
         // Region X and Y each wrap at 256: 250 plus 10 gives 4.
         int regionX = TileCoord2.extractTileYBits(packed, 1651127813) + dx & 0xff;
         int regionY = TileCoord2.extractTileY(packed, (byte)-16) + dy & 0xff;
         entity.index = TileCoord2.packCoord(entity.peekOffset(326594181), regionX, regionY, -2012142743) * 671160265;
         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dh.aq(" + ')');
      }
   }

   /**
    * Matches per-view Player objects to slot positions. For each active slot and each world view
    * it creates a Player when the slot is inside the view's box and none exists, and removes one
    * when the slot is outside, except the Player stored in Bounds.cachedBounds. It also records
    * the id of a view containing the local slot. The check branches fire only when check is not
    * 82, and this file passes 82.
    */
   void updateVisibility(byte check) {
      try {
         // Reset first, so it keeps this value when no view with an id other than -1 contains the
         // local slot.
         client.activeViewId = -646716199;
         for(int i = 0; i < this.activeCount * -1051146723; ++i) {
            if(check != 82) {
               return;
            }
            int index = this.activeIndices[i];
            PlayerList entity = this.entities[index];
            TileCoord2 position = entity.position;
            // Every view is checked for each active slot, so one slot can have a Player in several
            // views at once.
            Iterator iterator = client.worldViewManager.iterator();
            while(iterator.hasNext()) {
               if(check != 82) {
                  throw new IllegalStateException();
               }
               WorldViewImpl view = (WorldViewImpl)iterator.next();
               // Existing Player for this slot in the view's table, or null.
               Player observer = (Player)NodeHashTable.findIn(view.players, index);
               boolean inside;
               // Both ends are exclusive. Example with baseX 100 and sizeX 104: X from 101 to 203
               // is inside, while 100 and 204 are not; Y works the same with baseY and sizeY.
               if(1526442279 * position.tileX > view.baseX * -1803587969 && position.tileY * 1470369101 > 1957453421 * view.baseY) {
                  if(check != 82) {
                     throw new IllegalStateException();
                  }
                  if(1526442279 * position.tileX < view.baseX * -1803587969 + view.sizeX * 688942373) {
                     if(check != 82) {
                        throw new IllegalStateException();
                     }
                     if(1470369101 * position.tileY < view.baseY * 1957453421 + view.sizeY * 1737912357) {
                        if(check != 82) {
                           throw new IllegalStateException();
                        }
                        inside = true;
                     } else {
                        inside = false;
                     }
                  } else {
                     inside = false;
                  }
               } else {
                  inside = false;
               }
               // For the local slot, the last containing view with an id other than -1 wins when
               // several contain it.
               if(client.localPlayerIndex * -968136727 == index) {
                  if(check != 82) {
                     throw new IllegalStateException();
                  }
                  if(inside) {
                     if(check != 82) {
                        throw new IllegalStateException();
                     }
                     if(-1 != 542989475 * view.id) {
                        if(check != 82) {
                           return;
                        }
                        client.activeViewId = -1574810155 * view.id;
                     }
                  }
               }
               if(inside) {
                  if(check != 82) {
                     throw new IllegalStateException();
                  }
                  if(observer == null) {
                     if(check != 82) {
                        throw new IllegalStateException();
                     }
                     // A newly inside slot gets a Player created for this view, added through
                     // addAndSpawn and stored under the slot index; continue skips the removal
                     // checks.
                     Player created = entity.createPlayer(index, view, -154351301);
                     PlayerList.addAndSpawn(entity, created, (byte)77);
                     view.players.put(created, index);
                     continue;
                  }
               }
               if(!inside) {
                  if(check != 82) {
                     throw new IllegalStateException();
                  }
                  if(observer != null) {
                     if(check != 82) {
                        return;
                     }
                     // The Player saved in Bounds.cachedBounds by the load methods is kept even
                     // when outside.
                     if(observer != Bounds.cachedBounds) {
                        if(check != 82) {
                           return;
                        }
                        // Other Player objects outside the box are taken off the slot and passed
                        // to ArchiveLoader.discard.
                        entity.removePlayer(observer, (byte)111);
                        ArchiveLoader.discard(observer);
                     }
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dh.as(" + ')');
      }
   }

   /**
    * Reads one extended block per queued slot, in the order the bit sections queued them. The
    * check branch throws when check is 1113858065 or more; callers in this file pass smaller
    * values.
    */
   void readExtendedInfo(BitPacketBuffer buffer, int check) {
      try {
         for(int i = 0; i < -1867100379 * this.removedCount; ++i) {
            if(check >= 1113858065) {
               throw new IllegalStateException();
            }
            int index = this.removedIndices[i];
            // The mask takes one to three bytes: bit 0x2 means a second byte follows for bits
            // 8-15, and bit 0x4000 in that byte means a third byte follows for bits 16-23.
            // Example: bytes 0x02, 0x40, 0x01 give 0x14002.
            int mask = buffer.readUnsignedByte((byte)-105);
            if((mask & 2) != 0) {
               mask += buffer.readUnsignedByte((byte)-86) << 8;
            }
            if(0 != (mask & 0x4000)) {
               if(check >= 1113858065) {
                  throw new IllegalStateException();
               }
               mask += buffer.readUnsignedByte((byte)-126) << 16;
            }
            // Called with -290410379, the one value that passes every check branch in
            // decodeEntityExtended.
            this.decodeEntityExtended(buffer, index, mask, -290410379);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dh.al(" + ')');
      }
   }

   /**
    * Same message sequence as syncFromStream: passes, flushAll, visibility, extended blocks,
    * flushPending, then the size check.
    */
   public static void syncBuffer(PlayerSyncManager manager, BitPacketBuffer buffer, int size) {
      if(manager == null) {
         manager.initLocalPlayerLarge(buffer);
         return;
      }
      int start = buffer.offset * 1216585693;
      manager.removedCount = 0;
      manager.applyUpdates(buffer, -182070797);
      flushAll(manager, -1006641339);
      manager.updateVisibility((byte)82);
      manager.readExtendedInfo(buffer, 552821804);
      flushPending(manager, (byte)0);
      if(1216585693 * buffer.offset - start != size) {
         throw new RuntimeException(1216585693 * buffer.offset - start + " " + size);
      }
   }

   /**
    * Resets activeCount and calls clearPlayers on every slot from 0 to 2047; idleCount and the
    * flags are left as they are.
    */
   void clearEntities() {
      this.activeCount = 0;
      for(int i = 0; i < 2048; ++i) {
         this.entities[i].clearPlayers((byte)-4);
      }
   }

   /**
    * Extended-block decoder without check branches. The mask bits are tested in a fixed order that
    * matches the byte layout, so blocks must be read in exactly this sequence: 0x1, 0x800, 0x20,
    * 0x100, 0x40, 0x10000, 0x1000, 0x4, 0x80, 0x400, 0x8, 0x2000, 0x10, 0x200. Reordering a block
    * or dropping a read shifts every later field.
    */
   void readEntityUpdate(BitPacketBuffer buffer, int index, int mask) {
      PlayerList entity = this.entities[index];
      int marker = Integer.MAX_VALUE;
      if((mask & 1) != 0) {
         // Block 0x1: an unsigned short id where 65535 means -1, then a complemented byte, both
         // passed to updateViewAll.
         int id = buffer.readUnsignedShort(-1153235568);
         if(id == 65535) {
            id = -1;
         }
         entity.updateViewAll(id, ByteBuffer2.readUnsignedByteComplement(buffer, 1042100603), -1008473959);
      }
      if((mask & 0x800) != 0) {
         // Block 0x800: the high byte of the first short is a kind; kinds 13 to 20 carry kind
         // minus 12 extra bytes after the text, so kind 15 reads three.
         int effects = buffer.readUnsignedShort(414519137);
         int kind = effects >> 8;
         int extraLength = kind >= 13 && kind <= 20 ? kind - 12 : 0;
         // The next byte selects a ModeKind through ComponentLookup; a byte-A value of 1 sets
         // autoChat.
         ModeKind mode = (ModeKind)ComponentLookup.findComponentByKey(ModeKind.values(), buffer.readUnsignedByte((byte)-60));
         boolean autoChat = buffer.readUnsignedByteA(-1952425979) == 1;
         int length = ByteBuffer2.readUnsignedByteComplement(buffer, 1042100603);
         // The text is copied into scratchBuffer with the offset reset before the copy and again
         // before ChangeMessage.read, so the read starts at the first copied byte.
         this.scratchBuffer.offset = 0;
         ByteBuffer2.readBytesStatic3(buffer, this.scratchBuffer.data, 0, length, -852939771);
         this.scratchBuffer.offset = 0;
         // Decoded with TextCodec, then passed through FontMetrics2.escapeTags before it reaches
         // addChatLine.
         String text = FontMetrics2.escapeTags(TextCodec.decode(ChangeMessage.read(this.scratchBuffer, (byte)-16), -1882194296));
         byte[] extra = null;
         // Only kinds 13 to 20 reach this loop; other kinds pass extra as null.
         if(extraLength > 0 && extraLength <= 8) {
            extra = new byte[extraLength];
            for(int i = 0; i < extraLength; ++i) {
               extra[i] = buffer.readNegByte2(-957341494);
            }
         }
         entity.addChatLine(effects, mode, autoChat, text, extra, (short)-19267);
      }
      if(0 != (mask & 0x20)) {
         // Block 0x20: a 24-bit value from a short plus a byte-A shifted by 16; 0xFFFFFF
         // (16777215) becomes -1.
         int level = buffer.readUnsignedShort(-813509793) + (buffer.readUnsignedByteA(-1198548857) << 16);
         if(level == 16777215) {
            level = -1;
         }
         entity.setLevel(level, -1138669664);
      }
      if(0 != (mask & 0x100)) {
         // Block 0x100: two shorts offset by client.regionBaseX, two complemented bytes, a negated
         // byte and a plain byte go to setAppearance.
         entity.setAppearance(-1422845267 * client.regionBaseX + buffer.readUnsignedShort(-882385427), -1422845267 * client.regionBaseX + buffer.readUnsignedShortA(-1991802199),
               buffer.readByteComplement((byte)49), buffer.readByteComplement(12851514), buffer.readNegByte2(-1997825829), (byte)buffer.readUnsignedByte((byte)-106), (byte)12);
      }
      if((mask & 0x40) != 0) {
         // Block 0x40: a length byte, then that many bytes in a new array, wrapped in its own
         // ByteBuffer2 rather than scratchBuffer and handed to setRegionAll.
         int length = buffer.readUnsignedByte((byte)-97);
         byte[] data = new byte[length];
         ByteBuffer2 movement = new ByteBuffer2(data);
         ByteBuffer2.readBytesFrom(buffer, data, 0, length, 48009855);
         entity.setRegionAll(movement, -1920505616);
      }
      if((mask & 0x10000) != 0) {
         // Block 0x10000: a count byte, then per entry a slot byte, an id short and an int split
         // into its high and low 16 bits; 0x00050064 gives 5 and 100. The high half uses a signed
         // shift, so an int with the top bit set gives a negative value.
         int count = buffer.readUnsignedByte((byte)-76);
         for(int i = 0; i < count; ++i) {
            int slot = buffer.readUnsignedByteA(1503230143);
            int id = buffer.readUnsignedShort(537847705);
            int packed = buffer.readIntBE2(-2073062442);
            entity.applyEffect(slot, id, packed >> 16, packed & 0xffff, -2062530338);
         }
      }
      if(0 != (mask & 0x1000)) {
         // Block 0x1000: three strings into the shared playerNames array.
         for(int i = 0; i < 3; ++i) {
            this.playerNames[i] = buffer.readString((byte)-55);
         }
         entity.setOptions(this.playerNames, (byte)0);
      }
      if(0 != (mask & 4)) {
         // Block 0x4, first list: each entry starts with a smart value. 32767 means four more
         // smart values follow (type, value, extra type, extra value); 32766 means type -1 with no
         // value; anything else is the type followed by one value. A final smart value per entry
         // is read last.
         int hitCount = buffer.readUnsignedByteA(-1589718117);
         if(hitCount > 0) {
            for(int i = 0; i < hitCount; ++i) {
               int extraType = -1;
               int hitValue = -1;
               int extraValue = -1;
               int hitType = buffer.readShortSmart((byte)3);
               if(hitType == 32767) {
                  hitType = buffer.readShortSmart((byte)63);
                  hitValue = buffer.readShortSmart((byte)54);
                  extraType = buffer.readShortSmart((byte)20);
                  extraValue = buffer.readShortSmart((byte)21);
               } else if(32766 != hitType) {
                  hitValue = buffer.readShortSmart((byte)-40);
               } else {
                  hitType = -1;
               }
               entity.applyDamageAll(hitType, hitValue, extraType, extraValue, buffer.readShortSmart((byte)56), (byte)0);
            }
         }
         // Second list: a complemented count byte, then per entry a type and a duration. Duration
         // 32767 calls setAnimation with only the type; otherwise a delay and a start byte follow,
         // plus an end byte only when duration is above 0, else end equals start.
         int barCount = ByteBuffer2.readUnsignedByteComplement(buffer, 1042100603);
         if(barCount > 0) {
            for(int i = 0; i < barCount; ++i) {
               int barType = buffer.readShortSmart((byte)43);
               int barDuration = buffer.readShortSmart((byte)28);
               if(32767 != barDuration) {
                  int barDelay = buffer.readShortSmart((byte)60);
                  int barStart = buffer.readUnsignedByteA(-1018278366);
                  entity.applyHit(barType, barDuration, barDelay, barStart, barDuration > 0 ? buffer.readUnsignedByteA(-1268034991) : barStart, 1441855225);
               } else {
                  entity.setAnimation(barType, (byte)27);
               }
            }
         }
      }
      if(0 != (mask & 0x80)) {
         // Block 0x80: a short, two bytes, a length byte and that many bytes are consumed into
         // scratchBuffer so the next block starts at the right offset.
         buffer.readUnsignedShort(-2074109663);
         ByteBuffer2.readUnsignedByteComplement(buffer, 1042100603);
         buffer.readUnsignedByteA(-1880448241);
         int length = buffer.readUnsignedByte((byte)-32);
         this.scratchBuffer.offset = 0;
         ByteBuffer2.readBytesStatic3(buffer, this.scratchBuffer.data, 0, length, -852939771);
         this.scratchBuffer.offset = 0;
      }
      if(0 != (mask & 0x400)) {
         // Block 0x400: a complemented byte selects a new moveType from ActionEntry.getKinds.
         entity.moveType = (Orientation2)ComponentLookup.findComponentByKey(ActionEntry.getKinds((byte)44), buffer.readByteComplement(1677859894));
         // marker is never changed in this method, so this branch runs whenever block 0x400 is
         // present.
         if(marker == Integer.MAX_VALUE) {
            this.dirtyAppearances[index] = entity.moveType;
         }
      }
      if(0 != (mask & 8)) {
         // Block 0x8: a string passed to sendChatMessage.
         entity.sendChatMessage(buffer.readString((byte)-35), -1112005369);
      }
      if((mask & 0x2000) != 0) {
         // Block 0x2000 comes after 0x400, so its value wins when both are present; 127 selects
         // Orientation2.NEGATIVE, and other values go through the same lookup.
         byte kind = buffer.readByte(-860521552);
         if(kind == 127) {
            this.dirtyAppearances[index] = Orientation2.NEGATIVE;
         } else {
            this.dirtyAppearances[index] = (Orientation2)ComponentLookup.findComponentByKey(ActionEntry.getKinds((byte)-65), kind);
         }
      }
      if((mask & 0x10) != 0) {
         // Block 0x10: an unsigned short passed to updateHeight.
         entity.updateHeight(buffer.readUnsignedShort(580856487), 1340864873);
      }
      if(0 != (mask & 0x200)) {
         // Block 0x200: four complemented bytes, two shorts offset by client.regionBaseX and a
         // signed short go to updateDrawArea.
         PlayerList.updateDrawArea(entity, buffer.readByteComplement((byte)83), buffer.readByteComplement(618139113), buffer.readByteComplement(39934705), buffer.readByteComplement((byte)84),
               buffer.readUnsignedShort(-330599702) + -1422845267 * client.regionBaseX, buffer.readUnsignedShortA(-1137533951) + client.regionBaseX * -1422845267,
               buffer.readSignedShortA(1222488791), 642580386);
         // Clearing the flag stops flushPending from handing this slot to PlayerList.of for the
         // step decoded earlier in the message.
         this.dirtyFlags[index] = false;
      }
   }

   /**
    * Same work as clearEntities, wrapped with ErrorWrapper; the load methods call it before
    * rebuilding both lists.
    */
   void resetEntities(int check) {
      try {
         this.activeCount = 0;
         for(int i = 0; i < 2048; ++i) {
            this.entities[i].clearPlayers((byte)42);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dh.am(" + ')');
      }
   }

   /**
    * Hands every dirty active slot and its stored value to PlayerList.of and clears the flag, so
    * each slot is flushed at most once per message. Inside the loop any check other than 0 throws;
    * this file passes 0.
    */
   public static void flushPending(PlayerSyncManager manager, byte check) {
      if(manager == null) {
         manager.flushDirty(check);
         return;
      }
      try {
         for(int i = 0; i < manager.activeCount * -1051146723; ++i) {
            if(check != 0) {
               throw new IllegalStateException();
            }
            int index = manager.activeIndices[i];
            if(manager.dirtyFlags[index]) {
               PlayerList.of(manager.entities[index], manager.dirtyAppearances[index], -1349422484);
               manager.dirtyFlags[index] = false;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dh.au(" + ')');
      }
   }

   /**
    * Resets all slots and reads the initial bit section: 30 bits for the local slot, then 18 bits
    * for each other slot from 1 to 2047 in index order. The local slot becomes the only active
    * entry, with a Player created in FileStore2.world and saved in Bounds.cachedBounds; every
    * other slot is initialised and put in the idle list. The loop throws unless check is below
    * -1964240767.
    */
   final void readLocalPlayer(BitPacketBuffer buffer, int check) {
      try {
         this.resetEntities(-1777885476);
         buffer.beginBitsAt((byte)1);
         // The local index comes from client.localPlayerIndex through its multiplier.
         int localIndex = client.localPlayerIndex * -968136727;
         PlayerList local = this.entities[localIndex];
         int packed = buffer.readBits(30, -2060660998);
         // initState receives -1 for the local slot; its position comes from the 30 bits next.
         local.initState(-1, -668868862);
         local.position.setFromPackedChecked(packed, 2019438893);
         // Flag bit 0 is clear, so the next message reads the local slot in section one.
         local.flags = 0;
         Player observer = local.createPlayer(localIndex, FileStore2.world, -154351301);
         PlayerList.addAndSpawn(local, observer, (byte)74);
         FileStore2.world.players.put(observer, localIndex);
         // Remembered so the visibility pass never removes this Player.
         Bounds.cachedBounds = observer;
         this.activeCount = 0;
         // The active list is rebuilt to hold only the local slot.
         this.activeIndices[(this.activeCount -= 465949643) * -1051146723 - 1] = localIndex;
         this.idleCount = 0;
         for(int i = 1; i < 2048; ++i) {
            if(check >= -1964240767) {
               throw new IllegalStateException();
            }
            if(i == localIndex) {
               if(check >= -1964240767) {
                  throw new IllegalStateException();
               }
            } else {
               // 18 bits: plane in bits 16-17, X in 8-15, Y in 0-7. Example: 0x2A0B7 gives plane
               // 2, X 160 and Y 183, packed with packCoord for initState.
               int coords = buffer.readBits(18, -2040654168);
               this.entities[i].initState(TileCoord2.packCoord(coords >> 16, coords >> 8 & 0xff, coords & 0xff, -2012142743), -668868862);
               this.idleIndices[(this.idleCount -= 24474967) * -1620592231 - 1] = i;
            }
         }
         // With the local index in 1..2047 the section reads 30 + 18 × 2046 = 36858 bits.
         buffer.endBitAccess(-1774101019);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dh.af(" + ')');
      }
   }

   // Reads a skip count whose bit width is chosen by a 2-bit prefix.
   int readCountByte(BitPacketBuffer buffer, byte check) {
      try {
         // Width codes 0 to 3 give a count of 0 or a following field of 5, 8 or 11 bits, so one
         // run can cover up to 2047 slots. Example: code 1 then 00110 gives 6. The check branches
         // throw when check is 7 or more; every call in this file passes a smaller byte.
         int width = buffer.readBits(2, -1992758427);
         int count;
         if(width == 0) {
            if(check >= 7) {
               throw new IllegalStateException();
            }
            count = 0;
         } else if(width == 1) {
            if(check >= 7) {
               throw new IllegalStateException();
            }
            count = buffer.readBits(5, -2001944578);
         } else if(2 == width) {
            if(check >= 7) {
               throw new IllegalStateException();
            }
            count = buffer.readBits(8, -2098304970);
         } else {
            count = buffer.readBits(11, -2118968021);
         }
         return count;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dh.ac(" + ')');
      }
   }

   /**
    * Active-slot movement decoder with the same layout and effects as decodeMovement.
    */
   void decodeEntityPosition(BitPacketBuffer buffer, int index) {
      boolean needsUpdate = buffer.readBits(1, -2029064794) == 1;
      if(needsUpdate) {
         this.removedIndices[(this.removedCount -= 855296851) * -1867100379 - 1] = index;
      }
      int type = buffer.readBits(2, -2053293829);
      PlayerList entity = this.entities[index];
      if(0 == type) {
         if(needsUpdate) {
            this.dirtyFlags[index] = false;
            return;
         }
         // Dropping the local slot aborts the message.
         if(client.localPlayerIndex * -968136727 == index) {
            throw new RuntimeException();
         }
         PlayerList.updateTimer(entity, -299223814);
         if(buffer.readBits(1, -2096173072) != 0) {
            decodeEntityDelta(this, buffer, index, -1394544541);
         }
         this.pendingUpdates[(this.pendingCount += 207107227) * 1217040787 - 1] = index;
         return;
      }
      if(1 == type) {
         int direction = buffer.readBits(3, -2037457813);
         TileCoord2 position = entity.position;
         if(direction == 0) {
            position.tileX -= 599209623;
            position.tileY -= 1832514437;
         } else if(direction == 1) {
            position.tileY -= 1832514437;
         } else if(2 == direction) {
            position.tileX += 599209623;
            position.tileY -= 1832514437;
         } else if(3 == direction) {
            position.tileX -= 599209623;
         } else if(4 == direction) {
            position.tileX += 599209623;
         } else if(direction == 5) {
            position.tileX -= 599209623;
            position.tileY += 1832514437;
         } else if(6 == direction) {
            position.tileY += 1832514437;
         } else if(7 == direction) {
            position.tileX += 599209623;
            position.tileY += 1832514437;
         }
         this.dirtyFlags[index] = true;
         this.dirtyAppearances[index] = entity.moveType;
         return;
      }
      if(type == 2) {
         // Two-step ring of 16 cells, same table as decodeMovement.
         int direction = buffer.readBits(4, -2026712995);
         TileCoord2 position = entity.position;
         if(0 == direction) {
            position.tileX -= 1198419246;
            position.tileY -= -629938422;
         } else if(direction == 1) {
            position.tileX -= 599209623;
            position.tileY -= -629938422;
         } else if(2 == direction) {
            position.tileY -= -629938422;
         } else if(direction == 3) {
            position.tileX += 599209623;
            position.tileY -= -629938422;
         } else if(4 == direction) {
            position.tileX += 1198419246;
            position.tileY -= -629938422;
         } else if(5 == direction) {
            position.tileX -= 1198419246;
            position.tileY -= 1832514437;
         } else if(6 == direction) {
            position.tileX += 1198419246;
            position.tileY -= 1832514437;
         } else if(direction == 7) {
            position.tileX -= 1198419246;
         } else if(8 == direction) {
            position.tileX += 1198419246;
         } else if(9 == direction) {
            position.tileX -= 1198419246;
            position.tileY += 1832514437;
         } else if(10 == direction) {
            position.tileX += 1198419246;
            position.tileY += 1832514437;
         } else if(11 == direction) {
            position.tileX -= 1198419246;
            position.tileY -= 629938422;
         } else if(12 == direction) {
            position.tileX -= 599209623;
            position.tileY -= 629938422;
         } else if(direction == 13) {
            position.tileY -= 629938422;
         } else if(14 == direction) {
            position.tileX += 599209623;
            position.tileY -= 629938422;
         } else if(direction == 15) {
            position.tileX += 1198419246;
            position.tileY -= 629938422;
         }
         this.dirtyFlags[index] = true;
         this.dirtyAppearances[index] = entity.moveType;
         return;
      }
      if(buffer.readBits(1, -1996159478) == 0) {
         int packed = buffer.readBits(12, -1985433733);
         int planeDelta = packed >> 10;
         int dx = packed >> 5 & 0x1f;
         if(dx > 15) {
            dx -= 32;
         }
         int dy = packed & 0x1f;
         if(dy > 15) {
            dy -= 32;
         }
         TileCoord2 position = entity.position;
         position.plane = (byte)(planeDelta + position.plane * -1110557383 & 3) * 943169801;
         position.tileX += dx * 599209623;
         position.tileY += dy * 1832514437;
         this.dirtyFlags[index] = true;
         this.dirtyAppearances[index] = entity.moveType;
         return;
      }
      int packed = buffer.readBits(30, -2070478908);
      int planeDelta = TileCoord2.extractPlane(packed, -2101659474);
      int dx = TileCoord2.extractTileYBits(packed, -109739706);
      int dy = TileCoord2.extractTileY(packed, (byte)0);
      TileCoord2 position = entity.position;
      position.plane = 943169801 * (byte)(planeDelta + -1110557383 * position.plane & 3);
      position.tileX = (dx + 1526442279 * position.tileX & 0x3fff) * 599209623;
      position.tileY = 1832514437 * (1470369101 * position.tileY + dy & 0x3fff);
      this.dirtyFlags[index] = true;
      this.dirtyAppearances[index] = entity.moveType;
   }

   /**
    * Static form of the load sequence in readLocalPlayer, without the check: reset, the local slot
    * from 30 bits, every other slot from 18 bits.
    */
   public static void loadLocalPlayer(PlayerSyncManager manager, BitPacketBuffer buffer) {
      if(manager == null) {
         manager.flushEntityAnims();
      }
      manager.resetEntities(-1777885476);
      buffer.beginBitsAt((byte)1);
      int localIndex = client.localPlayerIndex * -968136727;
      PlayerList local = manager.entities[localIndex];
      int packed = buffer.readBits(30, -2060936763);
      local.initState(-1, -668868862);
      local.position.setFromPackedChecked(packed, 2019438893);
      local.flags = 0;
      Player observer = local.createPlayer(localIndex, FileStore2.world, -154351301);
      PlayerList.addAndSpawn(local, observer, (byte)-29);
      FileStore2.world.players.put(observer, localIndex);
      Bounds.cachedBounds = observer;
      manager.activeCount = 0;
      // Only the local slot is active until the first sync rebuilds the lists.
      manager.activeIndices[(manager.activeCount -= 465949643) * -1051146723 - 1] = localIndex;
      manager.idleCount = 0;
      for(int i = 1; i < 2048; ++i) {
         if(i != localIndex) {
            // Same 18-bit layout: plane, X and Y in bits 16-17, 8-15 and 0-7.
            int coords = buffer.readBits(18, -2080484692);
            manager.entities[i].initState(TileCoord2.packCoord(coords >> 16, coords >> 8 & 0xff, coords & 0xff, -2012142743), -668868862);
            manager.idleIndices[(manager.idleCount -= 24474967) * -1620592231 - 1] = i;
         }
      }
      buffer.endBitAccess(-10707035);
   }

   /**
    * Same four sections as processUpdateFlags, each ending with a zero skip count, then the flag
    * shift and list rebuild.
    */
   void readUpdateFlags(BitPacketBuffer buffer) {
      this.pendingCount = 0;
      int skip = 0;
      buffer.beginBitsAt((byte)1);
      for(int i = 0; i < -1051146723 * this.activeCount; ++i) {
         int index = this.activeIndices[i];
         if((this.entities[index].flags & 1) == 0) {
            if(skip > 0) {
               --skip;
               this.entities[index].flags |= 2;
            } else if(buffer.readBits(1, -2098773056) == 0) {
               skip = this.readCountByte(buffer, (byte)-92);
               this.entities[index].flags |= 2;
            } else {
               this.decodeEntityState(buffer, index, (byte)-30);
            }
         }
      }
      buffer.endBitAccess(-306147226);
      if(0 != skip) {
         throw new RuntimeException();
      }
      buffer.beginBitsAt((byte)1);
      for(int i = 0; i < -1051146723 * this.activeCount; ++i) {
         int index = this.activeIndices[i];
         if((this.entities[index].flags & 1) != 0) {
            if(skip > 0) {
               --skip;
               this.entities[index].flags |= 2;
            } else if(buffer.readBits(1, -2055956400) == 0) {
               skip = this.readCountByte(buffer, (byte)-42);
               this.entities[index].flags |= 2;
            } else {
               this.decodeEntityState(buffer, index, (byte)-23);
            }
         }
      }
      buffer.endBitAccess(510078906);
      if(0 != skip) {
         throw new RuntimeException();
      }
      buffer.beginBitsAt((byte)1);
      for(int i = 0; i < this.idleCount * -1620592231; ++i) {
         int index = this.idleIndices[i];
         if(0 != (this.entities[index].flags & 1)) {
            if(skip > 0) {
               --skip;
               this.entities[index].flags |= 2;
            } else if(0 == buffer.readBits(1, -2054152920)) {
               skip = this.readCountByte(buffer, (byte)-26);
               this.entities[index].flags |= 2;
            } else if(decodeEntityDelta(this, buffer, index, -1394544541)) {
               this.entities[index].flags |= 2;
            }
         }
      }
      buffer.endBitAccess(161795927);
      if(skip != 0) {
         throw new RuntimeException();
      }
      buffer.beginBitsAt((byte)1);
      for(int i = 0; i < -1620592231 * this.idleCount; ++i) {
         int index = this.idleIndices[i];
         if((this.entities[index].flags & 1) == 0) {
            if(skip > 0) {
               --skip;
               this.entities[index].flags |= 2;
            } else if(buffer.readBits(1, -2008276224) == 0) {
               skip = this.readCountByte(buffer, (byte)-48);
               this.entities[index].flags |= 2;
            } else if(decodeEntityDelta(this, buffer, index, -1394544541)) {
               this.entities[index].flags |= 2;
            }
         }
      }
      buffer.endBitAccess(-1422153443);
      if(skip != 0) {
         throw new RuntimeException();
      }
      this.activeCount = 0;
      this.idleCount = 0;
      // Slot 0 stays outside both lists.
      for(int i = 1; i < 2048; ++i) {
         this.entities[i].flags >>= 1;
         if(this.entities[i].hasIndex(2017799542)) {
            this.activeIndices[(this.activeCount -= 465949643) * -1051146723 - 1] = i;
         } else {
            this.idleIndices[(this.idleCount -= 24474967) * -1620592231 - 1] = i;
         }
      }
   }

   /**
    * Same steps as flushDirty, without the check.
    */
   void applyDirtyPositions() {
      for(int i = 0; i < this.activeCount * -1051146723; ++i) {
         int index = this.activeIndices[i];
         if(this.dirtyFlags[index]) {
            PlayerList.of(this.entities[index], this.dirtyAppearances[index], -1349422484);
            this.dirtyFlags[index] = false;
         }
      }
   }

   /**
    * Extended-block decoder called by readExtendedInfo; block order and layout match
    * readEntityUpdate. Every check branch fires only when check differs from -290410379, the value
    * readExtendedInfo passes.
    */
   void decodeEntityExtended(BitPacketBuffer buffer, int index, int mask, int check) {
      try {
         PlayerList entity = this.entities[index];
         int marker = Integer.MAX_VALUE;
         if((mask & 1) != 0) {
            if(check != -290410379) {
               throw new IllegalStateException();
            }
            int id = buffer.readUnsignedShort(909612881);
            if(id == 65535) {
               if(check != -290410379) {
                  throw new IllegalStateException();
               }
               id = -1;
            }
            entity.updateViewAll(id, ByteBuffer2.readUnsignedByteComplement(buffer, 1042100603), 405256797);
         }
         if((mask & 0x800) != 0) {
            if(check != -290410379) {
               throw new IllegalStateException();
            }
            int effects = buffer.readUnsignedShort(-1214435603);
            int kind = effects >> 8;
            int extraLength;
            if(kind >= 13 && kind <= 20) {
               if(check != -290410379) {
                  throw new IllegalStateException();
               }
               extraLength = kind - 12;
            } else {
               extraLength = 0;
            }
            ModeKind mode = (ModeKind)ComponentLookup.findComponentByKey(ModeKind.values(), buffer.readUnsignedByte((byte)-88));
            boolean autoChat;
            if(buffer.readUnsignedByteA(-550331656) == 1) {
               if(check != -290410379) {
                  return;
               }
               autoChat = true;
            } else {
               autoChat = false;
            }
            int length = ByteBuffer2.readUnsignedByteComplement(buffer, 1042100603);
            this.scratchBuffer.offset = 0;
            ByteBuffer2.readBytesStatic3(buffer, this.scratchBuffer.data, 0, length, -852939771);
            this.scratchBuffer.offset = 0;
            // Text is decoded after the scratch offset is reset, as in readEntityUpdate.
            String text = FontMetrics2.escapeTags(TextCodec.decode(ChangeMessage.read(this.scratchBuffer, (byte)-67), -1882194296));
            byte[] extra = null;
            if(extraLength > 0 && extraLength <= 8) {
               if(check != -290410379) {
                  return;
               }
               extra = new byte[extraLength];
               for(int i = 0; i < extraLength; ++i) {
                  if(check != -290410379) {
                     throw new IllegalStateException();
                  }
                  extra[i] = buffer.readNegByte2(826099594);
               }
            }
            entity.addChatLine(effects, mode, autoChat, text, extra, (short)-6543);
         }
         if(0 != (mask & 0x20)) {
            if(check != -290410379) {
               return;
            }
            int level = buffer.readUnsignedShort(-1560147892) + (buffer.readUnsignedByteA(-1004759120) << 16);
            if(level == 16777215) {
               level = -1;
            }
            entity.setLevel(level, 1431458295);
         }
         if(0 != (mask & 0x100)) {
            if(check != -290410379) {
               throw new IllegalStateException();
            }
            entity.setAppearance(-1422845267 * client.regionBaseX + buffer.readUnsignedShort(493103311), -1422845267 * client.regionBaseX + buffer.readUnsignedShortA(444661477),
                  buffer.readByteComplement((byte)113), buffer.readByteComplement(-1263849298), buffer.readNegByte2(500873614), (byte)buffer.readUnsignedByte((byte)-1),
                  (byte)-3);
         }
         if((mask & 0x40) != 0) {
            if(check != -290410379) {
               throw new IllegalStateException();
            }
            int length = buffer.readUnsignedByte((byte)-57);
            byte[] data = new byte[length];
            ByteBuffer2 movement = new ByteBuffer2(data);
            ByteBuffer2.readBytesFrom(buffer, data, 0, length, 48009855);
            entity.setRegionAll(movement, -1366769806);
         }
         if((mask & 0x10000) != 0) {
            if(check != -290410379) {
               throw new IllegalStateException();
            }
            int count = buffer.readUnsignedByte((byte)-25);
            for(int i = 0; i < count; ++i) {
               if(check != -290410379) {
                  return;
               }
               int slot = buffer.readUnsignedByteA(1418376185);
               int id = buffer.readUnsignedShort(2045113794);
               int packed = buffer.readIntBE2(-1813174297);
               entity.applyEffect(slot, id, packed >> 16, packed & 0xffff, -2111748992);
            }
         }
         if(0 != (mask & 0x1000)) {
            if(check != -290410379) {
               throw new IllegalStateException();
            }
            for(int i = 0; i < 3; ++i) {
               this.playerNames[i] = buffer.readString((byte)-30);
            }
            entity.setOptions(this.playerNames, (byte)0);
         }
         if(0 != (mask & 4)) {
            if(check != -290410379) {
               return;
            }
            int hitCount = buffer.readUnsignedByteA(-1060309597);
            if(hitCount > 0) {
               if(check != -290410379) {
                  return;
               }
               for(int i = 0; i < hitCount; ++i) {
                  if(check != -290410379) {
                     throw new IllegalStateException();
                  }
                  int extraType = -1;
                  int hitValue = -1;
                  int extraValue = -1;
                  int hitType = buffer.readShortSmart((byte)60);
                  if(hitType == 32767) {
                     if(check != -290410379) {
                        return;
                     }
                     hitType = buffer.readShortSmart((byte)-72);
                     hitValue = buffer.readShortSmart((byte)-103);
                     extraType = buffer.readShortSmart((byte)-27);
                     extraValue = buffer.readShortSmart((byte)10);
                  } else if(32766 != hitType) {
                     if(check != -290410379) {
                        throw new IllegalStateException();
                     }
                     hitValue = buffer.readShortSmart((byte)-67);
                  } else {
                     hitType = -1;
                  }
                  entity.applyDamageAll(hitType, hitValue, extraType, extraValue, buffer.readShortSmart((byte)-50), (byte)0);
               }
            }
            int barCount = ByteBuffer2.readUnsignedByteComplement(buffer, 1042100603);
            if(barCount > 0) {
               if(check != -290410379) {
                  throw new IllegalStateException();
               }
               for(int i = 0; i < barCount; ++i) {
                  if(check != -290410379) {
                     throw new IllegalStateException();
                  }
                  int barType = buffer.readShortSmart((byte)-40);
                  int barDuration = buffer.readShortSmart((byte)96);
                  if(32767 != barDuration) {
                     if(check != -290410379) {
                        throw new IllegalStateException();
                     }
                     int barDelay = buffer.readShortSmart((byte)36);
                     int barStart = buffer.readUnsignedByteA(-940789080);
                     int barEnd;
                     if(barDuration > 0) {
                        if(check != -290410379) {
                           throw new IllegalStateException();
                        }
                        barEnd = buffer.readUnsignedByteA(-413743233);
                     } else {
                        barEnd = barStart;
                     }
                     entity.applyHit(barType, barDuration, barDelay, barStart, barEnd, 2002160283);
                  } else {
                     entity.setAnimation(barType, (byte)25);
                  }
               }
            }
         }
         if(0 != (mask & 0x80)) {
            buffer.readUnsignedShort(-1740820353);
            ByteBuffer2.readUnsignedByteComplement(buffer, 1042100603);
            buffer.readUnsignedByteA(-1639581378);
            int length = buffer.readUnsignedByte((byte)-26);
            this.scratchBuffer.offset = 0;
            ByteBuffer2.readBytesStatic3(buffer, this.scratchBuffer.data, 0, length, -852939771);
            this.scratchBuffer.offset = 0;
         }
         if(0 != (mask & 0x400)) {
            if(check != -290410379) {
               throw new IllegalStateException();
            }
            entity.moveType = (Orientation2)ComponentLookup.findComponentByKey(ActionEntry.getKinds((byte)46), buffer.readByteComplement(1785286789));
            if(marker == Integer.MAX_VALUE) {
               if(check != -290410379) {
                  throw new IllegalStateException();
               }
               // marker keeps its initial value, so the moveType is copied whenever this block is
               // present.
               this.dirtyAppearances[index] = entity.moveType;
            }
         }
         if(0 != (mask & 8)) {
            if(check != -290410379) {
               return;
            }
            entity.sendChatMessage(buffer.readString((byte)-89), 597278258);
         }
         if((mask & 0x2000) != 0) {
            byte kind = buffer.readByte(-1987453140);
            if(kind == 127) {
               if(check != -290410379) {
                  return;
               }
               this.dirtyAppearances[index] = Orientation2.NEGATIVE;
            } else {
               this.dirtyAppearances[index] = (Orientation2)ComponentLookup.findComponentByKey(ActionEntry.getKinds((byte)68), kind);
            }
         }
         if((mask & 0x10) != 0) {
            if(check != -290410379) {
               throw new IllegalStateException();
            }
            entity.updateHeight(buffer.readUnsignedShort(-1195965709), -2022467880);
         }
         if(0 != (mask & 0x200)) {
            if(check != -290410379) {
               throw new IllegalStateException();
            }
            PlayerList.updateDrawArea(entity, buffer.readByteComplement((byte)36), buffer.readByteComplement(1420001502), buffer.readByteComplement(679518782), buffer.readByteComplement((byte)41),
                  buffer.readUnsignedShort(-1452004352) + -1422845267 * client.regionBaseX, buffer.readUnsignedShortA(992655365) + client.regionBaseX * -1422845267,
                  buffer.readSignedShortA(1566406442), 1126882622);
            // Stops the flush from applying the earlier step for this slot.
            this.dirtyFlags[index] = false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dh.ai(" + ')');
      }
   }

   /**
    * Another 2-bit width count reader. Example: code 0 returns 0 and consumes only the two code
    * bits.
    */
   int readPackedSize(BitPacketBuffer buffer) {
      int width = buffer.readBits(2, -2081235897);
      int count;
      if(width == 0) {
         count = 0;
      } else if(width == 1) {
         count = buffer.readBits(5, -2108374368);
      } else if(2 == width) {
         count = buffer.readBits(8, -2001441890);
      } else {
         count = buffer.readBits(11, -2110274633);
      }
      return count;
   }

   /**
    * The load sequence of readLocalPlayer without the check.
    */
   final void readLocalPlayerSelf(BitPacketBuffer buffer) {
      this.resetEntities(-1777885476);
      buffer.beginBitsAt((byte)1);
      int localIndex = client.localPlayerIndex * -968136727;
      PlayerList local = this.entities[localIndex];
      int packed = buffer.readBits(30, -2002424270);
      local.initState(-1, -668868862);
      local.position.setFromPackedChecked(packed, 2019438893);
      local.flags = 0;
      Player observer = local.createPlayer(localIndex, FileStore2.world, -154351301);
      PlayerList.addAndSpawn(local, observer, (byte)37);
      FileStore2.world.players.put(observer, localIndex);
      Bounds.cachedBounds = observer;
      this.activeCount = 0;
      this.activeIndices[(this.activeCount -= 465949643) * -1051146723 - 1] = localIndex;
      this.idleCount = 0;
      for(int i = 1; i < 2048; ++i) {
         if(i != localIndex) {
            int coords = buffer.readBits(18, -2083373264);
            this.entities[i].initState(TileCoord2.packCoord(coords >> 16, coords >> 8 & 0xff, coords & 0xff, -2012142743), -668868862);
            this.idleIndices[(this.idleCount -= 24474967) * -1620592231 - 1] = i;
         }
      }
      buffer.endBitAccess(-1594706303);
   }

   /**
    * Same steps as flushAll without the check: for each slot in pendingUpdates, every view's
    * Player for that slot is removed and discarded, then clearList is called on the slot.
    */
   void updateAllCaches() {
      for(int i = 0; i < 1217040787 * this.pendingCount; ++i) {
         int index = this.pendingUpdates[i];
         PlayerList entity = this.entities[index];
         Iterator iterator = client.worldViewManager.iterator();
         while(iterator.hasNext()) {
            WorldViewImpl view = (WorldViewImpl)iterator.next();
            Player observer = (Player)NodeHashTable.findIn(view.players, index);
            // Views without a Player for the slot are skipped.
            if(null != observer) {
               entity.removePlayer(observer, (byte)41);
               ArchiveLoader.discard(observer);
            }
         }
         entity.clearList((byte)87);
      }
   }

   /**
    * Static form of the load sequence in readLocalPlayer.
    */
   public static void readLocalPlayerState(PlayerSyncManager manager, BitPacketBuffer buffer) {
      if(manager == null) {
         manager.applyDirtyPositions();
      }
      manager.resetEntities(-1777885476);
      buffer.beginBitsAt((byte)1);
      int localIndex = client.localPlayerIndex * -968136727;
      PlayerList local = manager.entities[localIndex];
      int packed = buffer.readBits(30, -1996807286);
      local.initState(-1, -668868862);
      local.position.setFromPackedChecked(packed, 2019438893);
      local.flags = 0;
      Player observer = local.createPlayer(localIndex, FileStore2.world, -154351301);
      PlayerList.addAndSpawn(local, observer, (byte)32);
      FileStore2.world.players.put(observer, localIndex);
      Bounds.cachedBounds = observer;
      manager.activeCount = 0;
      manager.activeIndices[(manager.activeCount -= 465949643) * -1051146723 - 1] = localIndex;
      manager.idleCount = 0;
      for(int i = 1; i < 2048; ++i) {
         if(i != localIndex) {
            int coords = buffer.readBits(18, -1981242637);
            manager.entities[i].initState(TileCoord2.packCoord(coords >> 16, coords >> 8 & 0xff, coords & 0xff, -2012142743), -668868862);
            manager.idleIndices[(manager.idleCount -= 24474967) * -1620592231 - 1] = i;
         }
      }
      buffer.endBitAccess(1465369436);
   }

   /**
    * Same visibility pass as updateVisibility without the check, with the box test written as one
    * expression.
    */
   void updateVisibleEntities() {
      client.activeViewId = -646716199;
      for(int i = 0; i < this.activeCount * -1051146723; ++i) {
         int index = this.activeIndices[i];
         PlayerList entity = this.entities[index];
         TileCoord2 position = entity.position;
         Iterator iterator = client.worldViewManager.iterator();
         while(iterator.hasNext()) {
            WorldViewImpl view = (WorldViewImpl)iterator.next();
            Player observer = (Player)NodeHashTable.findIn(view.players, index);
            // Strict bounds on all four sides, as in updateVisibility.
            boolean inside = 1526442279 * position.tileX > view.baseX * -1803587969 && position.tileY * 1470369101 > 1957453421 * view.baseY
                  && 1526442279 * position.tileX < view.baseX * -1803587969 + view.sizeX * 688942373
                  && 1470369101 * position.tileY < view.baseY * 1957453421 + view.sizeY * 1737912357;
            if(client.localPlayerIndex * -968136727 == index && inside && -1 != 542989475 * view.id) {
               client.activeViewId = -1574810155 * view.id;
            }
            if(inside && observer == null) {
               Player created = entity.createPlayer(index, view, -154351301);
               PlayerList.addAndSpawn(entity, created, (byte)-8);
               view.players.put(created, index);
               continue;
            }
            // Bounds.cachedBounds is exempt from removal.
            if(!inside && observer != null && observer != Bounds.cachedBounds) {
               entity.removePlayer(observer, (byte)70);
               ArchiveLoader.discard(observer);
            }
         }
      }
   }

   /**
    * Active-slot movement decoder with the same layout as decodeMovement.
    */
   void decodeEntityAppearance(BitPacketBuffer buffer, int index) {
      boolean needsUpdate = buffer.readBits(1, -2010845962) == 1;
      if(needsUpdate) {
         this.removedIndices[(this.removedCount -= 855296851) * -1867100379 - 1] = index;
      }
      int type = buffer.readBits(2, -2123576663);
      PlayerList entity = this.entities[index];
      if(0 == type) {
         if(needsUpdate) {
            this.dirtyFlags[index] = false;
            return;
         }
         if(client.localPlayerIndex * -968136727 == index) {
            throw new RuntimeException();
         }
         PlayerList.updateTimer(entity, -168724046);
         if(buffer.readBits(1, -2041790310) != 0) {
            decodeEntityDelta(this, buffer, index, -1394544541);
         }
         this.pendingUpdates[(this.pendingCount += 207107227) * 1217040787 - 1] = index;
         return;
      }
      if(1 == type) {
         int direction = buffer.readBits(3, -2088961996);
         TileCoord2 position = entity.position;
         if(direction == 0) {
            position.tileX -= 599209623;
            position.tileY -= 1832514437;
         } else if(direction == 1) {
            position.tileY -= 1832514437;
         } else if(2 == direction) {
            position.tileX += 599209623;
            position.tileY -= 1832514437;
         } else if(3 == direction) {
            position.tileX -= 599209623;
         } else if(4 == direction) {
            position.tileX += 599209623;
         } else if(direction == 5) {
            position.tileX -= 599209623;
            position.tileY += 1832514437;
         } else if(6 == direction) {
            position.tileY += 1832514437;
         } else if(7 == direction) {
            position.tileX += 599209623;
            position.tileY += 1832514437;
         }
         this.dirtyFlags[index] = true;
         this.dirtyAppearances[index] = entity.moveType;
         return;
      }
      if(type == 2) {
         int direction = buffer.readBits(4, -2116314141);
         TileCoord2 position = entity.position;
         if(0 == direction) {
            position.tileX -= 1198419246;
            position.tileY -= -629938422;
         } else if(direction == 1) {
            position.tileX -= 599209623;
            position.tileY -= -629938422;
         } else if(2 == direction) {
            position.tileY -= -629938422;
         } else if(direction == 3) {
            position.tileX += 599209623;
            position.tileY -= -629938422;
         } else if(4 == direction) {
            position.tileX += 1198419246;
            position.tileY -= -629938422;
         } else if(5 == direction) {
            position.tileX -= 1198419246;
            position.tileY -= 1832514437;
         } else if(6 == direction) {
            position.tileX += 1198419246;
            position.tileY -= 1832514437;
         } else if(direction == 7) {
            position.tileX -= 1198419246;
         } else if(8 == direction) {
            position.tileX += 1198419246;
         } else if(9 == direction) {
            position.tileX -= 1198419246;
            position.tileY += 1832514437;
         } else if(10 == direction) {
            position.tileX += 1198419246;
            position.tileY += 1832514437;
         } else if(11 == direction) {
            position.tileX -= 1198419246;
            position.tileY -= 629938422;
         } else if(12 == direction) {
            position.tileX -= 599209623;
            position.tileY -= 629938422;
         } else if(direction == 13) {
            position.tileY -= 629938422;
         } else if(14 == direction) {
            position.tileX += 599209623;
            position.tileY -= 629938422;
         } else if(direction == 15) {
            position.tileX += 1198419246;
            position.tileY -= 629938422;
         }
         this.dirtyFlags[index] = true;
         this.dirtyAppearances[index] = entity.moveType;
         return;
      }
      if(buffer.readBits(1, -2063975392) == 0) {
         int packed = buffer.readBits(12, -2021735693);
         int planeDelta = packed >> 10;
         int dx = packed >> 5 & 0x1f;
         if(dx > 15) {
            dx -= 32;
         }
         int dy = packed & 0x1f;
         if(dy > 15) {
            dy -= 32;
         }
         TileCoord2 position = entity.position;
         position.plane = (byte)(planeDelta + position.plane * -1110557383 & 3) * 943169801;
         position.tileX += dx * 599209623;
         position.tileY += dy * 1832514437;
         this.dirtyFlags[index] = true;
         this.dirtyAppearances[index] = entity.moveType;
         return;
      }
      int packed = buffer.readBits(30, -2048161536);
      int planeDelta = TileCoord2.extractPlane(packed, -1882592706);
      int dx = TileCoord2.extractTileYBits(packed, -1554140900);
      int dy = TileCoord2.extractTileY(packed, (byte)-24);
      TileCoord2 position = entity.position;
      position.plane = 943169801 * (byte)(planeDelta + -1110557383 * position.plane & 3);
      position.tileX = (dx + 1526442279 * position.tileX & 0x3fff) * 599209623;
      position.tileY = 1832514437 * (1470369101 * position.tileY + dy & 0x3fff);
      this.dirtyFlags[index] = true;
      this.dirtyAppearances[index] = entity.moveType;
   }

   /**
    * Drops every slot queued in pendingUpdates: in each world view it finds the slot's Player,
    * passes it to removePlayer and ArchiveLoader.discard, then calls clearList on the slot. The
    * local slot never reaches this queue because the decoders throw when asked to drop it. Check
    * branches fire only when check is not -1006641339, the value this file passes.
    */
   public static void flushAll(PlayerSyncManager manager, int check) {
      if(manager == null) {
         manager.resetEntityState(check);
      }
      try {
         for(int i = 0; i < 1217040787 * manager.pendingCount; ++i) {
            if(check != -1006641339) {
               throw new IllegalStateException();
            }
            int index = manager.pendingUpdates[i];
            PlayerList entity = manager.entities[index];
            Iterator iterator = client.worldViewManager.iterator();
            while(iterator.hasNext()) {
               if(check != -1006641339) {
                  throw new IllegalStateException();
               }
               // Each view's table is searched for the slot index.
               Player observer = (Player)NodeHashTable.findIn(((WorldViewImpl)iterator.next()).players, index);
               if(null != observer) {
                  if(check != -1006641339) {
                     throw new IllegalStateException();
                  }
                  entity.removePlayer(observer, (byte)54);
                  ArchiveLoader.discard(observer);
               }
            }
            // clearList runs even when no view held a Player for the slot.
            entity.clearList((byte)107);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dh.ao(" + ')');
      }
   }

   /**
    * Static active-slot movement decoder with the same layout as decodeMovement.
    */
   public static void decodeEntityColor(PlayerSyncManager manager, BitPacketBuffer buffer, int index) {
      if(manager == null) {
         manager.readFullSync(buffer, index, index);
         return;
      }
      boolean needsUpdate = buffer.readBits(1, -2025160684) == 1;
      if(needsUpdate) {
         manager.removedIndices[(manager.removedCount -= 855296851) * -1867100379 - 1] = index;
      }
      int type = buffer.readBits(2, -2004569597);
      PlayerList entity = manager.entities[index];
      if(0 == type) {
         if(needsUpdate) {
            manager.dirtyFlags[index] = false;
            return;
         }
         if(client.localPlayerIndex * -968136727 == index) {
            throw new RuntimeException();
         }
         PlayerList.updateTimer(entity, -1165368974);
         if(buffer.readBits(1, -2020124640) != 0) {
            decodeEntityDelta(manager, buffer, index, -1394544541);
         }
         manager.pendingUpdates[(manager.pendingCount += 207107227) * 1217040787 - 1] = index;
         return;
      }
      if(1 == type) {
         int direction = buffer.readBits(3, -2079606785);
         TileCoord2 position = entity.position;
         if(direction == 0) {
            position.tileX -= 599209623;
            position.tileY -= 1832514437;
         } else if(direction == 1) {
            position.tileY -= 1832514437;
         } else if(2 == direction) {
            position.tileX += 599209623;
            position.tileY -= 1832514437;
         } else if(3 == direction) {
            position.tileX -= 599209623;
         } else if(4 == direction) {
            position.tileX += 599209623;
         } else if(direction == 5) {
            position.tileX -= 599209623;
            position.tileY += 1832514437;
         } else if(6 == direction) {
            position.tileY += 1832514437;
         } else if(7 == direction) {
            position.tileX += 599209623;
            position.tileY += 1832514437;
         }
         manager.dirtyFlags[index] = true;
         manager.dirtyAppearances[index] = entity.moveType;
         return;
      }
      if(type == 2) {
         int direction = buffer.readBits(4, -2122602118);
         TileCoord2 position = entity.position;
         if(0 == direction) {
            position.tileX -= 1198419246;
            position.tileY -= -629938422;
         } else if(direction == 1) {
            position.tileX -= 599209623;
            position.tileY -= -629938422;
         } else if(2 == direction) {
            position.tileY -= -629938422;
         } else if(direction == 3) {
            position.tileX += 599209623;
            position.tileY -= -629938422;
         } else if(4 == direction) {
            position.tileX += 1198419246;
            position.tileY -= -629938422;
         } else if(5 == direction) {
            position.tileX -= 1198419246;
            position.tileY -= 1832514437;
         } else if(6 == direction) {
            position.tileX += 1198419246;
            position.tileY -= 1832514437;
         } else if(direction == 7) {
            position.tileX -= 1198419246;
         } else if(8 == direction) {
            position.tileX += 1198419246;
         } else if(9 == direction) {
            position.tileX -= 1198419246;
            position.tileY += 1832514437;
         } else if(10 == direction) {
            position.tileX += 1198419246;
            position.tileY += 1832514437;
         } else if(11 == direction) {
            position.tileX -= 1198419246;
            position.tileY -= 629938422;
         } else if(12 == direction) {
            position.tileX -= 599209623;
            position.tileY -= 629938422;
         } else if(direction == 13) {
            position.tileY -= 629938422;
         } else if(14 == direction) {
            position.tileX += 599209623;
            position.tileY -= 629938422;
         } else if(direction == 15) {
            position.tileX += 1198419246;
            position.tileY -= 629938422;
         }
         manager.dirtyFlags[index] = true;
         manager.dirtyAppearances[index] = entity.moveType;
         return;
      }
      if(buffer.readBits(1, -2017841093) == 0) {
         int packed = buffer.readBits(12, -2026001610);
         int planeDelta = packed >> 10;
         int dx = packed >> 5 & 0x1f;
         if(dx > 15) {
            dx -= 32;
         }
         int dy = packed & 0x1f;
         if(dy > 15) {
            dy -= 32;
         }
         TileCoord2 position = entity.position;
         position.plane = (byte)(planeDelta + position.plane * -1110557383 & 3) * 943169801;
         position.tileX += dx * 599209623;
         position.tileY += dy * 1832514437;
         manager.dirtyFlags[index] = true;
         manager.dirtyAppearances[index] = entity.moveType;
         return;
      }
      int packed = buffer.readBits(30, -2075136476);
      int planeDelta = TileCoord2.extractPlane(packed, -1966189616);
      int dx = TileCoord2.extractTileYBits(packed, 721240095);
      int dy = TileCoord2.extractTileY(packed, (byte)2);
      TileCoord2 position = entity.position;
      position.plane = 943169801 * (byte)(planeDelta + -1110557383 * position.plane & 3);
      position.tileX = (dx + 1526442279 * position.tileX & 0x3fff) * 599209623;
      position.tileY = 1832514437 * (1470369101 * position.tileY + dy & 0x3fff);
      manager.dirtyFlags[index] = true;
      manager.dirtyAppearances[index] = entity.moveType;
   }

   /**
    * Handles script opcodes 3903 to 3926 and 3939, reading offers from client.offers and entries
    * from Task.list. It returns 1 when the opcode was handled and 2 otherwise. Most opcodes pop a
    * slot and push one value; the sort opcodes only pop. Several branches throw
    * IllegalStateException when check is not -1290327159.
    */
   static int executeOpcode(int opcode, ClientScript script, boolean flag, int check) {
      try {
         if(3903 == opcode) {
            // A pop lowers the size, then reads at the new size; a push raises the size and writes
            // one below it. 3903 pushes checkSellFlag of the offer in the popped slot.
            int slot = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
            ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = client.offers[slot].checkSellFlag((byte)4);
            return 1;
         }
         if(3904 == opcode) {
            if(check != -1290327159) {
               throw new IllegalStateException();
            }
            int slot = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
            // 3904 to 3908 each push one field of the offer: item id, price, total quantity,
            // quantity sold and spent, each read through its multiplier.
            ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = client.offers[slot].itemId * -2108203757;
            return 1;
         }
         if(3905 == opcode) {
            int slot = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
            ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = client.offers[slot].price * -137307291;
            return 1;
         }
         if(opcode == 3906) {
            if(check != -1290327159) {
               throw new IllegalStateException();
            }
            int slot = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
            ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = 764557899 * client.offers[slot].totalQuantity;
            return 1;
         }
         if(opcode == 3907) {
            if(check != -1290327159) {
               throw new IllegalStateException();
            }
            int slot = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
            ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = client.offers[slot].quantitySold * 746622905;
            return 1;
         }
         if(opcode == 3908) {
            if(check != -1290327159) {
               throw new IllegalStateException();
            }
            int slot = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
            ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = 674439313 * client.offers[slot].spent;
            return 1;
         }
         if(opcode == 3910) {
            if(check != -1290327159) {
               throw new IllegalStateException();
            }
            int slot = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
            // 3910 to 3913 push 1 when getStateCodeOf returns 0, 2, 5 and 1 respectively, else 0.
            int state = GeOffer.getStateCodeOf(client.offers[slot], 1569431757);
            int[] stack = ScriptStack.intStack;
            int top = (Counter.intStackSize += 2011880333) * -1006641339 - 1;
            int result;
            if(state == 0) {
               if(check != -1290327159) {
                  throw new IllegalStateException();
               }
               result = 1;
            } else {
               result = 0;
            }
            stack[top] = result;
            return 1;
         }
         if(opcode == 3911) {
            if(check != -1290327159) {
               throw new IllegalStateException();
            }
            int slot = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
            int state = GeOffer.getStateCodeOf(client.offers[slot], 1246638848);
            int[] stack = ScriptStack.intStack;
            int top = (Counter.intStackSize += 2011880333) * -1006641339 - 1;
            int result;
            if(2 == state) {
               if(check != -1290327159) {
                  throw new IllegalStateException();
               }
               result = 1;
            } else {
               result = 0;
            }
            stack[top] = result;
            return 1;
         }
         if(opcode == 3912) {
            if(check != -1290327159) {
               throw new IllegalStateException();
            }
            int slot = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
            int state = GeOffer.getStateCodeOf(client.offers[slot], 1561530988);
            ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = state == 5 ? 1 : 0;
            return 1;
         }
         if(3913 == opcode) {
            if(check != -1290327159) {
               throw new IllegalStateException();
            }
            int slot = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
            int state = GeOffer.getStateCodeOf(client.offers[slot], -588244953);
            int[] stack = ScriptStack.intStack;
            int top = (Counter.intStackSize += 2011880333) * -1006641339 - 1;
            int result;
            if(state == 1) {
               if(check != -1290327159) {
                  throw new IllegalStateException();
               }
               result = 1;
            } else {
               result = 0;
            }
            stack[top] = result;
            return 1;
         }
         if(opcode == 3914) {
            // 3914, 3915, 3917 and 3918 pop a flag that is true when 1 and sort Task.list by
            // secondary, primary, default or tertiary order; the flag is popped even when the list
            // is null.
            boolean ascending = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339] == 1;
            if(Task.list != null) {
               Task.list.sortWithFlag(SortableList.secondaryOrder, ascending, (byte)-108);
            }
            return 1;
         }
         if(3915 == opcode) {
            if(check != -1290327159) {
               throw new IllegalStateException();
            }
            boolean ascending;
            if(ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339] == 1) {
               if(check != -1290327159) {
                  throw new IllegalStateException();
               }
               ascending = true;
            } else {
               ascending = false;
            }
            if(Task.list != null) {
               Task.list.sortWithFlag(SortableList.primaryOrder, ascending, (byte)-34);
            }
            return 1;
         }
         if(3916 == opcode) {
            if(check != -1290327159) {
               throw new IllegalStateException();
            }
            // Subtracting -271206630 equals subtracting the single pop step 2011880333 twice under
            // 32-bit wraparound, so two values are popped: the sort flag at the new size and the
            // prioritizeLocal flag just above it.
            Counter.intStackSize -= -271206630;
            boolean ascending;
            if(ScriptStack.intStack[Counter.intStackSize * -1006641339] == 1) {
               if(check != -1290327159) {
                  throw new IllegalStateException();
               }
               ascending = true;
            } else {
               ascending = false;
            }
            boolean reversed;
            if(ScriptStack.intStack[-1006641339 * Counter.intStackSize + 1] == 1) {
               if(check != -1290327159) {
                  throw new IllegalStateException();
               }
               reversed = true;
            } else {
               reversed = false;
            }
            if(null != Task.list) {
               // prioritizeLocal is set on client.sortOrder before sorting, and only when the list
               // exists.
               client.sortOrder.prioritizeLocal = reversed;
               Task.list.sortWithFlag(client.sortOrder, ascending, (byte)-32);
            }
            return 1;
         }
         if(opcode == 3917) {
            boolean ascending = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339] == 1;
            if(Task.list != null) {
               if(check != -1290327159) {
                  throw new IllegalStateException();
               }
               Task.list.sortWithFlag(SortableList.defaultOrder, ascending, (byte)-43);
            }
            return 1;
         }
         if(opcode == 3918) {
            boolean ascending;
            if(ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339] == 1) {
               if(check != -1290327159) {
                  throw new IllegalStateException();
               }
               ascending = true;
            } else {
               ascending = false;
            }
            if(Task.list != null) {
               if(check != -1290327159) {
                  throw new IllegalStateException();
               }
               Task.list.sortWithFlag(SortableList.tertiaryOrder, ascending, (byte)-16);
            }
            return 1;
         }
         if(opcode == 3919) {
            if(check != -1290327159) {
               throw new IllegalStateException();
            }
            int[] stack = ScriptStack.intStack;
            // 3919 pushes the number of list items, or 0 when Task.list is null.
            int top = (Counter.intStackSize += 2011880333) * -1006641339 - 1;
            int count;
            if(Task.list == null) {
               if(check != -1290327159) {
                  throw new IllegalStateException();
               }
               count = 0;
            } else {
               count = Task.list.items.size();
            }
            stack[top] = count;
            return 1;
         }
         if(3920 == opcode) {
            int slot = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
            // 3920 to 3926 pop a list position and push a field of that entry: key, name, label,
            // elapsed-time text, or its location's quantity, price or item id.
            SortableEntry entry = (SortableEntry)Task.list.items.get(slot);
            ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = entry.key * -1355047097;
            return 1;
         }
         if(opcode == 3921) {
            if(check != -1290327159) {
               throw new IllegalStateException();
            }
            int slot = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
            SortableEntry entry = (SortableEntry)Task.list.items.get(slot);
            // String results go on stringStack with the same push form and its own constants.
            ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = SortableEntry.nameOf(entry, -487130459);
            return 1;
         }
         if(opcode == 3922) {
            int slot = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
            SortableEntry entry = (SortableEntry)Task.list.items.get(slot);
            ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = entry.label(542971699);
            return 1;
         }
         if(opcode == 3923) {
            if(check != -1290327159) {
               throw new IllegalStateException();
            }
            int slot = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
            SortableEntry entry = (SortableEntry)Task.list.items.get(slot);
            // Elapsed milliseconds are the current timestamp minus ByteStore.clockOffset minus the
            // entry time, each read through its multiplier.
            long elapsed = Base37Codec.nextTimestamp(-1682751225) - -1229276694949097609L * ByteStore.clockOffset - entry.time * -2009867072126087687L;
            // Formatted as h:mm:ss with hours unpadded. Example: 3725000 ms gives 1 hour, 2
            // minutes, 5 seconds and the text 1:02:05.
            int hours = (int)(elapsed / 3600000L);
            int minutes = (int)((elapsed - hours * 3600000) / 60000L);
            int seconds = (int)((elapsed - hours * 3600000 - 60000 * minutes) / 1000L);
            // Dividing and taking the remainder by 10 prints two digits: 7 minutes becomes 07.
            String text = hours + ":" + minutes / 10 + minutes % 10 + ":" + seconds / 10 + seconds % 10;
            ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = text;
            return 1;
         }
         if(3924 == opcode) {
            int slot = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
            SortableEntry entry = (SortableEntry)Task.list.items.get(slot);
            ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = 764557899 * entry.location.totalQuantity;
            return 1;
         }
         if(opcode == 3925) {
            if(check != -1290327159) {
               throw new IllegalStateException();
            }
            int slot = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
            SortableEntry entry = (SortableEntry)Task.list.items.get(slot);
            ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = entry.location.price * -137307291;
            return 1;
         }
         if(3926 == opcode) {
            if(check != -1290327159) {
               throw new IllegalStateException();
            }
            int slot = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
            SortableEntry entry = (SortableEntry)Task.list.items.get(slot);
            ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = entry.location.itemId * -2108203757;
            return 1;
         }
         if(opcode == 3939) {
            if(check != -1290327159) {
               throw new IllegalStateException();
            }
            int id = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
            int[] stack = ScriptStack.intStack;
            int top = (Counter.intStackSize += 2011880333) * -1006641339 - 1;
            int result;
            // 3939 pops an item id and pushes 1 when its definition is tradeable.
            if(EnumValue.loadItemDefinition(id, 2037276007).tradeable) {
               if(check != -1290327159) {
                  throw new IllegalStateException();
               }
               result = 1;
            } else {
               result = 0;
            }
            stack[top] = result;
            return 1;
         }
         // Unknown opcodes return 2 without touching either stack.
         return 2;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dh.bz(" + ')');
      }
   }

   /**
    * Extended-block decoder with the same order and layout as readEntityUpdate.
    */
   void decodeEntityDeltaStatic(BitPacketBuffer buffer, int index, int mask) {
      PlayerList entity = this.entities[index];
      int marker = Integer.MAX_VALUE;
      if((mask & 1) != 0) {
         int id = buffer.readUnsignedShort(-225664505);
         if(id == 65535) {
            id = -1;
         }
         entity.updateViewAll(id, ByteBuffer2.readUnsignedByteComplement(buffer, 1042100603), 1459816598);
      }
      if((mask & 0x800) != 0) {
         int effects = buffer.readUnsignedShort(-967708512);
         int kind = effects >> 8;
         // Kinds 13 to 20 carry 1 to 8 extra bytes; kind 20 reads eight.
         int extraLength = kind >= 13 && kind <= 20 ? kind - 12 : 0;
         ModeKind mode = (ModeKind)ComponentLookup.findComponentByKey(ModeKind.values(), buffer.readUnsignedByte((byte)-89));
         boolean autoChat = buffer.readUnsignedByteA(-1616608213) == 1;
         int length = ByteBuffer2.readUnsignedByteComplement(buffer, 1042100603);
         this.scratchBuffer.offset = 0;
         ByteBuffer2.readBytesStatic3(buffer, this.scratchBuffer.data, 0, length, -852939771);
         this.scratchBuffer.offset = 0;
         String text = FontMetrics2.escapeTags(TextCodec.decode(ChangeMessage.read(this.scratchBuffer, (byte)-92), -1882194296));
         byte[] extra = null;
         if(extraLength > 0 && extraLength <= 8) {
            extra = new byte[extraLength];
            for(int i = 0; i < extraLength; ++i) {
               extra[i] = buffer.readNegByte2(902721276);
            }
         }
         entity.addChatLine(effects, mode, autoChat, text, extra, (short)-13623);
      }
      if(0 != (mask & 0x20)) {
         int level = buffer.readUnsignedShort(-185201928) + (buffer.readUnsignedByteA(-1012594264) << 16);
         if(level == 16777215) {
            level = -1;
         }
         entity.setLevel(level, 832650541);
      }
      if(0 != (mask & 0x100)) {
         entity.setAppearance(-1422845267 * client.regionBaseX + buffer.readUnsignedShort(203081775), -1422845267 * client.regionBaseX + buffer.readUnsignedShortA(-1565475297),
               buffer.readByteComplement((byte)111), buffer.readByteComplement(58209008), buffer.readNegByte2(-2047914698), (byte)buffer.readUnsignedByte((byte)-98), (byte)55);
      }
      if((mask & 0x40) != 0) {
         int length = buffer.readUnsignedByte((byte)-2);
         byte[] data = new byte[length];
         ByteBuffer2 movement = new ByteBuffer2(data);
         ByteBuffer2.readBytesFrom(buffer, data, 0, length, 48009855);
         entity.setRegionAll(movement, -2016598920);
      }
      if((mask & 0x10000) != 0) {
         int count = buffer.readUnsignedByte((byte)-41);
         for(int i = 0; i < count; ++i) {
            int slot = buffer.readUnsignedByteA(-1106794984);
            int id = buffer.readUnsignedShort(2081586665);
            int packed = buffer.readIntBE2(-461525879);
            entity.applyEffect(slot, id, packed >> 16, packed & 0xffff, -2126363852);
         }
      }
      if(0 != (mask & 0x1000)) {
         for(int i = 0; i < 3; ++i) {
            this.playerNames[i] = buffer.readString((byte)-70);
         }
         entity.setOptions(this.playerNames, (byte)0);
      }
      if(0 != (mask & 4)) {
         int hitCount = buffer.readUnsignedByteA(-1702780822);
         if(hitCount > 0) {
            for(int i = 0; i < hitCount; ++i) {
               int extraType = -1;
               int hitValue = -1;
               int extraValue = -1;
               int hitType = buffer.readShortSmart((byte)-20);
               // 32767 escapes to a four-value entry; 32766 means type -1 with no value.
               if(hitType == 32767) {
                  hitType = buffer.readShortSmart((byte)17);
                  hitValue = buffer.readShortSmart((byte)-87);
                  extraType = buffer.readShortSmart((byte)81);
                  extraValue = buffer.readShortSmart((byte)5);
               } else if(32766 != hitType) {
                  hitValue = buffer.readShortSmart((byte)3);
               } else {
                  hitType = -1;
               }
               entity.applyDamageAll(hitType, hitValue, extraType, extraValue, buffer.readShortSmart((byte)-42), (byte)0);
            }
         }
         int barCount = ByteBuffer2.readUnsignedByteComplement(buffer, 1042100603);
         if(barCount > 0) {
            for(int i = 0; i < barCount; ++i) {
               int barType = buffer.readShortSmart((byte)15);
               int barDuration = buffer.readShortSmart((byte)-64);
               if(32767 != barDuration) {
                  int barDelay = buffer.readShortSmart((byte)16);
                  int barStart = buffer.readUnsignedByteA(-1836905586);
                  entity.applyHit(barType, barDuration, barDelay, barStart, barDuration > 0 ? buffer.readUnsignedByteA(-1578286019) : barStart, 1928564972);
               } else {
                  entity.setAnimation(barType, (byte)82);
               }
            }
         }
      }
      if(0 != (mask & 0x80)) {
         buffer.readUnsignedShort(-363607733);
         ByteBuffer2.readUnsignedByteComplement(buffer, 1042100603);
         buffer.readUnsignedByteA(-1966244901);
         int length = buffer.readUnsignedByte((byte)-57);
         this.scratchBuffer.offset = 0;
         ByteBuffer2.readBytesStatic3(buffer, this.scratchBuffer.data, 0, length, -852939771);
         this.scratchBuffer.offset = 0;
      }
      if(0 != (mask & 0x400)) {
         entity.moveType = (Orientation2)ComponentLookup.findComponentByKey(ActionEntry.getKinds((byte)-15), buffer.readByteComplement(-2111000216));
         // marker keeps Integer.MAX_VALUE, so the moveType is copied whenever 0x400 is present.
         if(marker == Integer.MAX_VALUE) {
            this.dirtyAppearances[index] = entity.moveType;
         }
      }
      if(0 != (mask & 8)) {
         entity.sendChatMessage(buffer.readString((byte)-10), 1341471256);
      }
      if((mask & 0x2000) != 0) {
         byte kind = buffer.readByte(-1920919996);
         if(kind == 127) {
            this.dirtyAppearances[index] = Orientation2.NEGATIVE;
         } else {
            this.dirtyAppearances[index] = (Orientation2)ComponentLookup.findComponentByKey(ActionEntry.getKinds((byte)-8), kind);
         }
      }
      if((mask & 0x10) != 0) {
         entity.updateHeight(buffer.readUnsignedShort(1708726174), 1806443892);
      }
      if(0 != (mask & 0x200)) {
         PlayerList.updateDrawArea(entity, buffer.readByteComplement((byte)112), buffer.readByteComplement(-943579483), buffer.readByteComplement(-1411861874), buffer.readByteComplement((byte)44),
               buffer.readUnsignedShort(1025819245) + -1422845267 * client.regionBaseX, buffer.readUnsignedShortA(1603907028) + client.regionBaseX * -1422845267,
               buffer.readSignedShortA(-1554704514), 1052128239);
         // Clears the dirty flag so the earlier step is not flushed.
         this.dirtyFlags[index] = false;
      }
   }

   /**
    * Same as releaseEntry: null is ignored, otherwise the observer is passed to removePlayer on
    * its own slot.
    */
   void clearSetFlag(Player observer) {
      if(observer == null) {
         return;
      }
      this.entities[-1651928137 * observer.index].removePlayer(observer, (byte)94);
   }

   /**
    * Same visibility pass as updateVisibility, without the check.
    */
   void flushEntityAnims() {
      client.activeViewId = -646716199;
      for(int i = 0; i < this.activeCount * -1051146723; ++i) {
         int index = this.activeIndices[i];
         PlayerList entity = this.entities[index];
         TileCoord2 position = entity.position;
         Iterator iterator = client.worldViewManager.iterator();
         while(iterator.hasNext()) {
            WorldViewImpl view = (WorldViewImpl)iterator.next();
            Player observer = (Player)NodeHashTable.findIn(view.players, index);
            boolean inside = 1526442279 * position.tileX > view.baseX * -1803587969 && position.tileY * 1470369101 > 1957453421 * view.baseY
                  && (1526442279 * position.tileX < view.baseX * -1803587969 + view.sizeX * 688942373
                  && 1470369101 * position.tileY < view.baseY * 1957453421 + view.sizeY * 1737912357);
            if(client.localPlayerIndex * -968136727 == index && (inside && -1 != 542989475 * view.id)) {
               client.activeViewId = -1574810155 * view.id;
            }
            if(inside && observer == null) {
               Player created = entity.createPlayer(index, view, -154351301);
               PlayerList.addAndSpawn(entity, created, (byte)-89);
               view.players.put(created, index);
               continue;
            }
            // Outside the box, any Player except Bounds.cachedBounds is removed and discarded.
            if(!inside && observer != null && observer != Bounds.cachedBounds) {
               entity.removePlayer(observer, (byte)105);
               ArchiveLoader.discard(observer);
            }
         }
      }
   }

   /**
    * Same work as clearEntities.
    */
   void resetEntityAnims() {
      this.activeCount = 0;
      for(int i = 0; i < 2048; ++i) {
         this.entities[i].clearPlayers((byte)-102);
      }
   }

   /**
    * Allocates every per-slot array at 2048 entries, one more than the largest 11-bit count of
    * 2047, and fills each slot with its own PlayerList so no slot is null.
    */
   PlayerSyncManager() {
      this.dirtyFlags = new boolean[2048];
      this.dirtyAppearances = new Orientation2[2048];
      // One scratch buffer serves all chat and 0x80 blocks of every message.
      this.scratchBuffer = new ByteBuffer2(new byte[5000]);
      this.playerNames = new String[3];
      this.idleIndices = new int[2048];
      this.pendingUpdates = new int[2048];
      this.removedIndices = new int[2048];
      this.activeCount = 0;
      this.idleCount = 0;
      this.pendingCount = 0;
      this.removedCount = 0;
      for(int i = 0; i < 2048; ++i) {
         // Each PlayerList receives its slot number.
         this.entities[i] = new PlayerList(i);
      }
   }

   /**
    * The load sequence of readLocalPlayer without the check.
    */
   final void initLocalPlayerLarge(BitPacketBuffer buffer) {
      this.resetEntities(-1777885476);
      buffer.beginBitsAt((byte)1);
      int localIndex = client.localPlayerIndex * -968136727;
      PlayerList local = this.entities[localIndex];
      int packed = buffer.readBits(30, -1993094541);
      local.initState(-1, -668868862);
      local.position.setFromPackedChecked(packed, 2019438893);
      local.flags = 0;
      Player observer = local.createPlayer(localIndex, FileStore2.world, -154351301);
      PlayerList.addAndSpawn(local, observer, (byte)25);
      FileStore2.world.players.put(observer, localIndex);
      Bounds.cachedBounds = observer;
      this.activeCount = 0;
      this.activeIndices[(this.activeCount -= 465949643) * -1051146723 - 1] = localIndex;
      this.idleCount = 0;
      for(int i = 1; i < 2048; ++i) {
         if(i != localIndex) {
            int coords = buffer.readBits(18, -2019483131);
            this.entities[i].initState(TileCoord2.packCoord(coords >> 16, coords >> 8 & 0xff, coords & 0xff, -2012142743), -668868862);
            this.idleIndices[(this.idleCount -= 24474967) * -1620592231 - 1] = i;
         }
      }
      buffer.endBitAccess(587058943);
   }

   /**
    * Same branch structure as decodeEntityDelta, but several reads go through bitsLeft and
    * getOffsetFrom; type 1 calls setLevel, type 2 packs from baseLevel into cycle, and type 3
    * updates baseCycle.
    */
   boolean decodeEntityDeltaInstance(BitPacketBuffer buffer, int index, int check) {
      try {
         PlayerList entity = this.entities[index];
         int type = buffer.readBits(2, -1985508701);
         if(type == 0) {
            if(check != -1394544541) {
               throw new IllegalStateException();
            }
            if(buffer.bitsLeft(1, -2141736534) != 0) {
               decodeEntityDelta(this, buffer, index, -1394544541);
            }
            int x = buffer.readBits(13, -2116447661);
            int y = buffer.getOffsetFrom(13, -2111524078);
            if(buffer.bitsLeft(1, -2037445403) == 1) {
               if(check != -1394544541) {
                  throw new IllegalStateException();
               }
               this.removedIndices[(this.removedCount -= 855296851) * -1867100379 - 1] = index;
            }
            if(entity.hasIndex(2002589601)) {
               throw new RuntimeException();
            }
            entity.resetIndex(x, y, 1420442183);
            this.dirtyFlags[index] = false;
            // Placement returns true, as in decodeEntityDelta.
            return true;
         }
         if(1 == type) {
            if(check != -1394544541) {
               throw new IllegalStateException();
            }
            int planeDelta = buffer.readBits(2, -2053551936);
            int packed = 1784853113 * entity.index;
            int plane = TileCoord2.extractPlane(packed, -1874602035) + planeDelta & 3;
            entity.setLevel(plane, -293144984);
            entity.index = ((packed & 0xfffffff) + (plane << 28)) * 671160265;
            return false;
         }
         if(2 == type) {
            int bits = buffer.getOffsetFrom(5, -2080681293);
            int planeDelta = bits >> 3;
            int direction = bits & 7;
            int packed = entity.baseLevel * 1784853113;
            int plane = TileCoord2.shiftToLocal(packed, -2039544195) + planeDelta & 3;
            int regionX = packed >> 14 & 0xff;
            int regionY = packed & 0xff;
            if(direction == 0) {
               if(check != -1394544541) {
                  throw new IllegalStateException();
               }
               --regionX;
               --regionY;
            }
            if(direction == 1) {
               if(check != -1394544541) {
                  throw new IllegalStateException();
               }
               --regionY;
            }
            if(2 == direction) {
               if(check != -1394544541) {
                  throw new IllegalStateException();
               }
               ++regionX;
               --regionY;
            }
            if(3 == direction) {
               if(check != -1394544541) {
                  throw new IllegalStateException();
               }
               --regionX;
            }
            if(direction == 4) {
               if(check != -1394544541) {
                  throw new IllegalStateException();
               }
               ++regionX;
            }
            if(5 == direction) {
               if(check != -1394544541) {
                  throw new IllegalStateException();
               }
               --regionX;
               ++regionY;
            }
            if(6 == direction) {
               ++regionY;
            }
            if(7 == direction) {
               ++regionX;
               ++regionY;
            }
            entity.setOffset(plane, -510360471);
            entity.cycle = TileCoord2.packCoord(plane, regionX, regionY, -2012142743) * 671160265;
            return false;
         }
         int bits = buffer.bitsLeft(18, -1992189053);
         int planeDelta = bits >> 16;
         int dx = bits >> 8 & 0xff;
         int dy = bits & 0xff;
         int packed = entity.baseCycle * 1784853113;
         entity.setOffset(TileCoord2.extractPlane(packed, -2081743983) + planeDelta & 3, 820815418);
         int regionX = TileCoord2.extractTileYBits(packed, 1651127813) + dx & 0xff;
         int regionY = TileCoord2.extractTileY(packed, (byte)-16) + dy & 0xff;
         entity.baseCycle = TileCoord2.packCoord(entity.peekOffset(326594181), regionX, regionY, -2012142743) * 671160265;
         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dh.aq(" + ')');
      }
   }

   /**
    * Resets activeCount and calls clearList on every slot, wrapped with ErrorWrapper.
    */
   void resetEntityState(int check) {
      try {
         this.activeCount = 0;
         for(int i = 0; i < 2048; ++i) {
            this.entities[i].clearList((byte)42);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dh.am(" + ')');
      }
   }

   /**
    * Same steps as flushPending: dirty active slots go to PlayerList.of and their flags are
    * cleared.
    */
   void flushDirty(byte check) {
      try {
         for(int i = 0; i < this.activeCount * -1051146723; ++i) {
            if(check != 0) {
               throw new IllegalStateException();
            }
            int index = this.activeIndices[i];
            if(this.dirtyFlags[index]) {
               PlayerList.of(this.entities[index], this.dirtyAppearances[index], -1349422484);
               this.dirtyFlags[index] = false;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dh.au(" + ')');
      }
   }

   /**
    * Static form of the four-section reader in processUpdateFlags.
    */
   public static void processUpdateFlagsStatic(PlayerSyncManager manager, BitPacketBuffer buffer) {
      if(manager == null) {
         manager.resetEntityAnims();
         return;
      }
      manager.pendingCount = 0;
      int skip = 0;
      buffer.beginBitsAt((byte)1);
      for(int i = 0; i < -1051146723 * manager.activeCount; ++i) {
         int index = manager.activeIndices[i];
         if((manager.entities[index].flags & 1) == 0) {
            if(skip > 0) {
               --skip;
               manager.entities[index].flags |= 2;
            } else if(buffer.readBits(1, -1995539014) == 0) {
               skip = manager.readCountByte(buffer, (byte)-58);
               manager.entities[index].flags |= 2;
            } else {
               manager.decodeEntityState(buffer, index, (byte)-11);
            }
         }
      }
      buffer.endBitAccess(-1148725251);
      if(0 != skip) {
         throw new RuntimeException();
      }
      buffer.beginBitsAt((byte)1);
      for(int i = 0; i < -1051146723 * manager.activeCount; ++i) {
         int index = manager.activeIndices[i];
         if((manager.entities[index].flags & 1) != 0) {
            if(skip > 0) {
               --skip;
               manager.entities[index].flags |= 2;
            } else if(buffer.readBits(1, -2095239232) == 0) {
               skip = manager.readCountByte(buffer, (byte)-22);
               manager.entities[index].flags |= 2;
            } else {
               manager.decodeEntityState(buffer, index, (byte)35);
            }
         }
      }
      buffer.endBitAccess(-1349696939);
      if(0 != skip) {
         throw new RuntimeException();
      }
      buffer.beginBitsAt((byte)1);
      for(int i = 0; i < manager.idleCount * -1620592231; ++i) {
         int index = manager.idleIndices[i];
         if(0 != (manager.entities[index].flags & 1)) {
            if(skip > 0) {
               --skip;
               manager.entities[index].flags |= 2;
            } else if(0 == buffer.readBits(1, -2036803997)) {
               skip = manager.readCountByte(buffer, (byte)-6);
               manager.entities[index].flags |= 2;
            } else if(decodeEntityDelta(manager, buffer, index, -1394544541)) {
               manager.entities[index].flags |= 2;
            }
         }
      }
      buffer.endBitAccess(1115918453);
      if(skip != 0) {
         throw new RuntimeException();
      }
      buffer.beginBitsAt((byte)1);
      for(int i = 0; i < -1620592231 * manager.idleCount; ++i) {
         int index = manager.idleIndices[i];
         if((manager.entities[index].flags & 1) == 0) {
            if(skip > 0) {
               --skip;
               manager.entities[index].flags |= 2;
            } else if(buffer.readBits(1, -1995541534) == 0) {
               skip = manager.readCountByte(buffer, (byte)-104);
               manager.entities[index].flags |= 2;
            } else if(decodeEntityDelta(manager, buffer, index, -1394544541)) {
               manager.entities[index].flags |= 2;
            }
         }
      }
      buffer.endBitAccess(450255509);
      if(skip != 0) {
         throw new RuntimeException();
      }
      manager.activeCount = 0;
      manager.idleCount = 0;
      // Shift each mark into bit 0 and rebuild both lists from hasIndex.
      for(int i = 1; i < 2048; ++i) {
         manager.entities[i].flags >>= 1;
         if(manager.entities[i].hasIndex(2004798305)) {
            manager.activeIndices[(manager.activeCount -= 465949643) * -1051146723 - 1] = i;
         } else {
            manager.idleIndices[(manager.idleCount -= 24474967) * -1620592231 - 1] = i;
         }
      }
   }

   /**
    * Instance form of removeObserver.
    */
   void discardEntry(Player observer, int check) {
      try {
         if(observer == null) {
            if(check != -2139402295) {
               throw new IllegalStateException();
            }
            return;
         }
         this.entities[-1651928137 * observer.index].removePlayer(observer, (byte)40);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dh.aa(" + ')');
      }
   }

   /**
    * Passes dirty active slots to PlayerList.of and clears their flags, like flushPending without
    * the check.
    */
   public static void resetDirty(PlayerSyncManager manager) {
      if(manager == null) {
         manager.clearEntities();
      }
      for(int i = 0; i < manager.activeCount * -1051146723; ++i) {
         int index = manager.activeIndices[i];
         if(manager.dirtyFlags[index]) {
            PlayerList.of(manager.entities[index], manager.dirtyAppearances[index], -1349422484);
            manager.dirtyFlags[index] = false;
         }
      }
   }

   /**
    * Instance form of syncWithCheck: the same sequence between beginUpdates and finishUpdates,
    * throwing on a byte-count mismatch only when check is -576307041.
    */
   final void readFullSync(BitPacketBuffer buffer, int size, int check) {
      this.beginUpdates(buffer, size);
      try {
         int start = buffer.offset * 1216585693;
         this.removedCount = 0;
         this.applyUpdates(buffer, -1934537235);
         flushAll(this, -1006641339);
         this.updateVisibility((byte)82);
         this.readExtendedInfo(buffer, 722011276);
         flushPending(this, (byte)0);
         if(1216585693 * buffer.offset - start != size) {
            if(check != -576307041) {
               this.finishUpdates(buffer, size);
               return;
            }
            throw new RuntimeException(1216585693 * buffer.offset - start + " " + size);
         }
         this.finishUpdates(buffer, size);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dh.aw(" + ')');
      }
   }
}
