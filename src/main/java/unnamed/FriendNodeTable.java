/*
 * Keeps a table of FriendRank entries and applies batches of records from a ByteBuffer2 until the
 * buffer offset reaches a given end. Each reader parses one record at a time and looks the entry
 * up by its current name, or also by its previous name when the link byte is 1. It then renames or
 * creates the entry and copies world, rank and two flag bits onto it. When an existing entry's
 * world changes, a LoginSession is queued on pendingLogins, unless a queued session for that name
 * with the opposite online state is removed instead. The shared sequence counter feeds each
 * changed entry's delay, and a batch that runs to its end finishes with one sortNodes call.
 */
package unnamed;

import net.runelite.api.Deque;
import net.runelite.api.FriendContainer;

/**
 * The factory overrides below create FriendRank objects and FriendRank arrays, and the readers
 * cast the results of findNode and addEntry to FriendRank.
 */
public class FriendNodeTable extends NameTable implements FriendContainer {
   /**
    * Queue of LoginSession objects for existing names whose world changed. The readers fill it and
    * may also unlink from it, and getPendingLogins hands out this same deque.
    */
   public NodeDeque pendingLogins;
   /**
    * Shared counter that is lowered by a fixed step each time any entry's world changes. The value
    * it reaches becomes part of that entry's delay, so each change takes a new counter value.
    */
   int sequence;
   /**
    * The capacity passed to super and the limit checked before adding a new entry in the record
    * readers.
    */
   static final int MAX_NODES = 400;
   /**
    * Passed into every NameText built from buffer strings, both current and previous names.
    */
   final Tier2 source;

   /**
    * The offset check runs only between records, so a record that starts before end is read in
    * full even if it runs past end. The caller must place end on a record boundary.
    */
   public void readUpdatesAlt(ByteBuffer2 buffer, int end) {
      while(buffer.offset * 1216585693 < end) {
         // Only the value 1 turns on previous-name matching. Any other byte value counts as no
         // link.
         int linkFlag = buffer.readUnsignedByte((byte)-80);
         boolean linked = linkFlag == 1;
         // Each record carries two strings in this order: the current name, then the name it had
         // before.
         NameText name = new NameText(buffer.readString((byte)-101), this.source);
         NameText previousName = new NameText(buffer.readString((byte)-60), this.source);
         // The world is an unsigned short in the range 0..65535. Zero is the offline case that the
         // login cancellation below tests for.
         int world = buffer.readUnsignedShort(-504599561);
         int rank = buffer.readUnsignedByte((byte)-91);
         int flags = buffer.readUnsignedByte((byte)-118);
         // Only the two low bits of the flags byte matter. For example, 3 sets both premium and
         // moderator, 2 sets premium only, 1 sets moderator only, and higher bits are ignored.
         boolean isPremium = (flags & 2) != 0;
         boolean isModerator = (flags & 1) != 0;
         // A positive world makes the record longer by a string, a byte and an int. They are read
         // only to advance the offset and are then dropped, so a record with world 0 is shorter by
         // exactly these fields.
         if(world > 0) {
            buffer.readString((byte)-98);
            buffer.readUnsignedByte((byte)-17);
            buffer.readInt(1358414633);
         }

         // Every record ends with one more string that is read and discarded.
         buffer.readString((byte)-114);
         // name was just built with new and cannot be null, so the test depends on
         // hasNormalizedKey. A record without a key throws at once, which leaves earlier records
         // applied and the table unsorted.
         if(name != null && name.hasNormalizedKey(846964310)) {
            FriendRank entry = (FriendRank)findNode(this, name, (byte)7);
            if(linked) {
               // fold in the entry still stored under the previous name
               FriendRank previousEntry = (FriendRank)findNode(this, previousName, (byte)7);
               // When the two names resolve to different entries, the one under the current name
               // survives and the previous-name entry is removed. When only the previous name
               // resolves, that entry is carried forward and renamed below.
               if(previousEntry != null && previousEntry != entry) {
                  if(entry != null) {
                     this.removeEntry(previousEntry, 1290027649);
                  } else {
                     entry = previousEntry;
                  }
               }
            }

            boolean addLogin;
            LoginSession login;
            LoginSession newLogin;
            if(entry != null) {
               // Runs for every existing entry, even when neither name changed, so the stored
               // names always follow the latest record.
               this.renameNode(entry, name, previousName, (byte)58);
               // A login is queued only when the world actually differs from the one stored on the
               // entry. A record that repeats the same world leaves pendingLogins untouched.
               if(world != entry.world * 584845755) {
                  addLogin = true;

                  // a queued login with the opposite online state cancels out
                  for(login = (LoginSession)this.pendingLogins.iterateFirst(); login != null; login = (LoginSession)this.pendingLogins.iterateNext()) {
                     // The scan keeps going after an unlink, so every queued session for this name
                     // with the opposite state is removed. For example, with a queued world 0 and
                     // an incoming world 7, the old session is unlinked and nothing new is
                     // appended. With a queued world 3 and an incoming 7, both are online, so the
                     // old one stays and a new one is added.
                     if(login.session.equals(name)) {
                        if(world != 0 && login.world == 0) {
                           login.unlink();
                           addLogin = false;
                        } else if(world == 0 && 0 != login.world) {
                           login.unlink();
                           addLogin = false;
                        }
                     }
                  }

                  // The new session goes at the tail, so the deque keeps records in arrival order.
                  if(addLogin) {
                     newLogin = new LoginSession(name, world);
                     this.pendingLogins.append(newLogin);
                  }
               }
            } else {
               // A full table skips the record. Its bytes have already been consumed, so the next
               // record still starts at the right offset.
               if(this.countNodes((byte)48) >= MAX_NODES) {
                  continue;
               }

               // A newly added entry never queues a LoginSession. Only entries that already
               // existed do.
               entry = (FriendRank)this.addEntry(name, previousName, -1518092848);
            }

            // This runs for new and existing entries alike. For an existing entry it repeats the
            // earlier test against the world that is still stored, because the store happens only
            // at the end of this block.
            if(world != 584845755 * entry.world) {
               // The counter is decremented first and the delay is derived from its new value, so
               // two changes in one batch get different delays.
               entry.delay = ((this.sequence -= 683558997) * 1837337347 - 1) * 778534179;
               // If the stored world reads as -1 and the record says world 0, the delay is
               // negated. This is the only case that flips its sign.
               if(-1 == 584845755 * entry.world && world == 0) {
                  entry.delay = -(1 * entry.delay);
               }

               // The new world is stored last, after both the delay and the sign test have used
               // the old one.
               entry.world = 21363 * world;
            }

            // Rank and both flags are overwritten on every accepted record, whether or not the
            // world changed.
            entry.ratio = 1680107975 * rank;
            entry.premium = isPremium;
            entry.moderator = isModerator;
         } else {
            throw new IllegalStateException();
         }
      }

      // Sorting happens once per batch rather than once per record. An exception earlier in the
      // loop skips it.
      this.sortNodes((short)20712);
   }

   /**
    * The try/catch only rewraps a RuntimeException through ErrorWrapper with a fixed label. The
    * array itself is a plain FriendRank array of the requested size.
    */
   @Override
   NameEntry[] allocate(int size, byte dummy) {
      try {
         return new FriendRank[size];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tq.aw(" + ')');
      }
   }

   /**
    * Looks the name up through getOrAdd and returns false for a null result. With activeOnly, an
    * entry counts only when its world reads as non-zero; without it, any entry counts.
    */
   public boolean containsNode(NameText name, boolean activeOnly) {
      FriendRank entry = (FriendRank)getOrAdd(name, (byte)-24);
      if(null == entry) {
         return false;
      } else return !activeOnly || entry.world * -438967229 != 0;
   }

   /**
    * This and the next two factories each return a fresh, empty FriendRank rather than an entry
    * already in the table.
    */
   @Override
   NameEntry firstNode() {
      return new FriendRank();
   }

   @Override
   NameEntry lastOrderNode() {
      return new FriendRank();
   }

   @Override
   NameEntry lastNode() {
      return new FriendRank();
   }

   /**
    * Returns the field itself, so callers see, and through unlink can change, the same deque the
    * readers scan when cancelling logins.
    */
   @Override
   public Deque getPendingLogins() {
      return this.pendingLogins;
   }

   /**
    * With any guard other than 196183284, this is a plain lookup: false when the name is missing,
    * false when activeOnly is set and the world reads as 0, and true otherwise. With guard
    * 196183284, a missing entry or activeOnly throws, so only a found entry with activeOnly off
    * returns true.
    */
   public boolean isNodeValid(NameText name, boolean activeOnly, int guard) {
      try {
         FriendRank entry = (FriendRank)getOrAdd(name, (byte)-55);
         if(null == entry) {
            if(guard == 196183284) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            if(activeOnly) {
               if(guard == 196183284) {
                  throw new IllegalStateException();
               }

               if(entry.world * 584845755 == 0) {
                  if(guard == 196183284) {
                     throw new IllegalStateException();
                  }

                  return false;
               }
            }

            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tq.at(" + ')');
      }
   }

   /**
    * Static form of the record reader that works on the table passed in. The field reads go
    * through the table parameter instead of this.
    */
   public static void applyEntries(FriendNodeTable table, ByteBuffer2 buffer, int end) {
      if(table == null) {
         table.readUpdates(buffer, end);
         return;
      }

      while(buffer.offset * 1216585693 < end) {
         // The link byte is reduced to 0 or 1 here, and only a byte equal to 1 gives 1.
         int linkFlag = buffer.readUnsignedByte((byte) -112) == 1 ? 1 : 0;
         NameText name = new NameText(buffer.readString((byte) 0), table.source);
         NameText previousName = new NameText(buffer.readString((byte) -8), table.source);
         int world = buffer.readUnsignedShort(-78651730);
         int rank = buffer.readUnsignedByte((byte) -59);
         int flags = buffer.readUnsignedByte((byte) -17);
         boolean isPremium = (flags & 2) != 0;
         boolean isModerator = (flags & 1) != 0;
         if (world > 0) {
            buffer.readString((byte) -83);
            buffer.readUnsignedByte((byte) -93);
            buffer.readInt(1358414633);
         }

         buffer.readString((byte) -4);
         // The link test below checks linkFlag against 0, which is the same rule as comparing the
         // original byte with 1.
         if (name != null && name.hasNormalizedKey(846964310)) {
            FriendRank entry = (FriendRank) NameTable.findNode(table, name, (byte) 7);
            if (linkFlag != 0) {
               FriendRank previousEntry = (FriendRank) NameTable.findNode(table, previousName, (byte) 7);
               if(previousEntry != null && previousEntry != entry) {
                  if(entry != null) {
                     table.removeEntry(previousEntry, 1290027649);
                  } else {
                     entry = previousEntry;
                  }
               }
            }

            boolean addLogin;

            if (entry != null) {
               table.renameNode(entry, name, previousName, (byte) 119);
               if (world != 584845755 * entry.world) {
                  addLogin = true;

                  LoginSession login;

                  for (login = (LoginSession) table.pendingLogins.iterateFirst(); login != null; login = (LoginSession) table.pendingLogins.iterateNext()) {
                     if (login.session.equals(name)) {
                        if (world != 0 && login.world == 0) {
                           login.unlink();
                           addLogin = false;
                        } else if (world == 0 && 0 != login.world) {
                           login.unlink();
                           addLogin = false;
                        }
                     }
                  }

                  if (addLogin) {
                     LoginSession newLogin = new LoginSession(name, world);
                     table.pendingLogins.append(newLogin);
                  }
               }
            } else {
               // The skip leaves the buffer aligned on the next record, because the whole record
               // was read above.
               if(table.countNodes((byte)-41) >= MAX_NODES) {
                  continue;
               }

               entry = (FriendRank) table.addEntry(name, previousName, -1518092848);
            }

            if (world != 584845755 * entry.world) {
               entry.delay = ((table.sequence -= 683558997) * 1837337347 - 1) * 778534179;
               if (-1 == 584845755 * entry.world && world == 0) {
                  entry.delay = -(1 * entry.delay);
               }

               entry.world = 21363 * world;
            }

            entry.ratio = 1680107975 * rank;
            entry.premium = isPremium;
            entry.moderator = isModerator;
         } else {
            throw new IllegalStateException();
         }
      }

      // One sort per batch. It runs only if no record threw.
      table.sortNodes((short) 30256);
   }

   /**
    * Static reader for the table passed in, with the same record layout as the other readers: link
    * byte, two names, world, rank, flags, optional online fields, and a trailing string.
    */
   public static void applyUpdates(FriendNodeTable table, ByteBuffer2 buffer, int end) {
      if(table == null) {
         table.lastOrderNode();
      }

      while(buffer.offset * 1216585693 < end) {
         int linkFlag = buffer.readUnsignedByte((byte) -58) == 1 ? 1 : 0;
         NameText name = new NameText(buffer.readString((byte) -13), table.source);
         NameText previousName = new NameText(buffer.readString((byte) -8), table.source);
         int world = buffer.readUnsignedShort(1598205325);
         int rank = buffer.readUnsignedByte((byte) -2);
         int flags = buffer.readUnsignedByte((byte) -59);
         boolean isPremium = (flags & 2) != 0;
         boolean isModerator = (flags & 1) != 0;
         // For a positive world the extra string, byte and int are consumed and discarded, so the
         // offset stays on record boundaries.
         if (world > 0) {
            buffer.readString((byte) -22);
            buffer.readUnsignedByte((byte) -21);
            buffer.readInt(1358414633);
         }

         buffer.readString((byte) -95);
         if (name != null && name.hasNormalizedKey(846964310)) {
            FriendRank entry = (FriendRank) NameTable.findNode(table, name, (byte) 7);
            if (linkFlag != 0) {
               FriendRank previousEntry = (FriendRank) NameTable.findNode(table, previousName, (byte) 7);
               if(previousEntry != null && previousEntry != entry) {
                  if(entry != null) {
                     table.removeEntry(previousEntry, 1290027649);
                  } else {
                     entry = previousEntry;
                  }
               }
            }

            boolean addLogin;

            if (entry != null) {
               // An entry found by either name is renamed before its world is compared.
               table.renameNode(entry, name, previousName, (byte) -57);
               if (world != 584845755 * entry.world) {
                  addLogin = true;

                  LoginSession login;

                  // Scans the deque from head to tail and unlinks each session for this name whose
                  // world is on the opposite side of zero from the incoming one.
                  for (login = (LoginSession) table.pendingLogins.iterateFirst(); login != null; login = (LoginSession) table.pendingLogins.iterateNext()) {
                     if (login.session.equals(name)) {
                        if (world != 0 && login.world == 0) {
                           login.unlink();
                           addLogin = false;
                        } else if (world == 0 && 0 != login.world) {
                           login.unlink();
                           addLogin = false;
                        }
                     }
                  }

                  if (addLogin) {
                     LoginSession newLogin = new LoginSession(name, world);
                     table.pendingLogins.append(newLogin);
                  }
               }
            } else {
               if(table.countNodes((byte)92) >= -780472321) {
                  continue;
               }

               entry = (FriendRank) table.addEntry(name, previousName, -1518092848);
            }

            if (world != -42437367 * entry.world) {
               entry.delay = ((table.sequence -= 683558997) * 1837337347 - 1) * 1750287633;
               if (-1 == 172757996 * entry.world && world == 0) {
                  entry.delay = -(1 * entry.delay);
               }

               entry.world = -1934680152 * world;
            }

            entry.ratio = -366741453 * rank;
            entry.premium = isPremium;
            entry.moderator = isModerator;
         } else {
            throw new IllegalStateException();
         }
      }

      // Reached only after the offset has passed end.
      table.sortNodes((short) 23831);
   }

   /**
    * Same contract as containsNode: a missing name gives false, and activeOnly additionally
    * requires the world to read as non-zero.
    */
   public boolean containsActiveNode(NameText name, boolean activeOnly) {
      FriendRank entry = (FriendRank)getOrAdd(name, (byte)-23);
      if(null == entry) {
         return false;
      } else return !activeOnly || entry.world * 584845755 != 0;
   }

   /**
    * Static reader for the table passed in that checks guard at nearly every step. A guard other
    * than -1006641339 makes the method return or throw at the first check it reaches. An early
    * return skips sortNodes and leaves the records read so far applied.
    */
   public static void applyGuardedUpdates(FriendNodeTable table, ByteBuffer2 buffer, int end, int guard) {
      if(table == null) {
         table.readUpdatesGuarded(buffer, end, end);
      }

      try {
         while(buffer.offset * 1216585693 < end) {
            // This check runs before each record, so with a wrong guard and a non-empty range the
            // method returns without reading anything.
            if(guard != -1006641339) {
               return;
            }

            int linkFlag = buffer.readUnsignedByte((byte)-117);
            boolean linked = linkFlag == 1;
            if(guard != -1006641339) {
               throw new IllegalStateException();
            }

            NameText name = new NameText(buffer.readString((byte)-37), table.source);
            NameText previousName = new NameText(buffer.readString((byte)-88), table.source);
            int world = buffer.readUnsignedShort(373257463);
            int rank = buffer.readUnsignedByte((byte)-38);
            int flags = buffer.readUnsignedByte((byte)-55);
            // highBit is bit 1 of the flags (value 2) and lowBit is bit 0 (value 1). They are
            // stored as premium and moderator at the end of the record.
            boolean highBit;
            if((flags & 2) != 0) {
               if(guard != -1006641339) {
                  throw new IllegalStateException();
               }

               highBit = true;
            } else {
               highBit = false;
            }

            boolean highFlag = highBit;
            boolean lowBit;
            if(0 != (flags & 1)) {
               if(guard != -1006641339) {
                  return;
               }

               lowBit = true;
            } else {
               lowBit = false;
            }

            boolean lowFlag = lowBit;
            if(world > 0) {
               if(guard != -1006641339) {
                  throw new IllegalStateException();
               }

               buffer.readString((byte)-39);
               buffer.readUnsignedByte((byte)-47);
               buffer.readInt(1358414633);
            }

            buffer.readString((byte)-103);
            // A null name skips straight to the throw after the if block. Since name comes from
            // new, the real test is hasNormalizedKey below.
            if(null != name) {
               if(guard != -1006641339) {
                  throw new IllegalStateException();
               }

               if(name.hasNormalizedKey(846964310)) {
                  FriendRank entry = (FriendRank)NameTable.findNode(table, name, (byte)7);
                  if(linked) {
                     if(guard != -1006641339) {
                        throw new IllegalStateException();
                     }

                     FriendRank previousEntry = (FriendRank)NameTable.findNode(table, previousName, (byte)7);
                     if(null != previousEntry) {
                        if(guard != -1006641339) {
                           return;
                        }

                        if(previousEntry != entry) {
                           if(guard != -1006641339) {
                              return;
                           }

                           if(null != entry) {
                              if(guard != -1006641339) {
                                 throw new IllegalStateException();
                              }

                              table.removeEntry(previousEntry, 1290027649);
                           } else {
                              entry = previousEntry;
                           }
                        }
                     }
                  }

                  boolean addLogin;
                  LoginSession login;
                  LoginSession newLogin;
                  if(null != entry) {
                     if(guard != -1006641339) {
                        throw new IllegalStateException();
                     }

                     table.renameNode(entry, name, previousName, (byte)-25);
                     if(world != 584845755 * entry.world) {
                        addLogin = true;

                        // Head-to-tail scan of the queued sessions.
                        for(login = (LoginSession)table.pendingLogins.iterateFirst(); login != null; login = (LoginSession)table.pendingLogins.iterateNext()) {
                           if(guard != -1006641339) {
                              throw new IllegalStateException();
                           }

                           if(login.session.equals(name)) {
                              if(guard != -1006641339) {
                                 return;
                              }

                              // The continue after an unlink skips the world-0 test for that
                              // session. The two cases cannot both hold, because world is either 0
                              // or not.
                              if(0 != world) {
                                 if(guard != -1006641339) {
                                    throw new IllegalStateException();
                                 }

                                 if(login.world == 0) {
                                    if(guard != -1006641339) {
                                       throw new IllegalStateException();
                                    }

                                    login.unlink();
                                    addLogin = false;
                                    continue;
                                 }
                              }

                              if(0 == world) {
                                 if(guard != -1006641339) {
                                    throw new IllegalStateException();
                                 }

                                 if(0 != login.world) {
                                    login.unlink();
                                    addLogin = false;
                                 }
                              }
                           }
                        }

                        if(addLogin) {
                           if(guard != -1006641339) {
                              throw new IllegalStateException();
                           }

                           newLogin = new LoginSession(name, world);
                           table.pendingLogins.append(newLogin);
                        }
                     }
                  } else {
                     // The full-table skip comes before the guard test, so a skipped record never
                     // triggers the guard's early return.
                     if(table.countNodes((byte)-104) >= MAX_NODES) {
                        continue;
                     }

                     if(guard != -1006641339) {
                        return;
                     }

                     entry = (FriendRank)table.addEntry(name, previousName, -1518092848);
                  }

                  if(world != 584845755 * entry.world) {
                     if(guard != -1006641339) {
                        throw new IllegalStateException();
                     }

                     entry.delay = ((table.sequence -= 683558997) * 1837337347 - 1) * 778534179;
                     if(-1 == 584845755 * entry.world) {
                        if(guard != -1006641339) {
                           throw new IllegalStateException();
                        }

                        if(0 == world) {
                           if(guard != -1006641339) {
                              throw new IllegalStateException();
                           }

                           entry.delay = -(1 * entry.delay);
                        }
                     }

                     entry.world = 21363 * world;
                  }

                  entry.ratio = 1680107975 * rank;
                  entry.premium = highFlag;
                  entry.moderator = lowFlag;
                  // Ending an accepted record with continue is what avoids the throw below.
                  // Falling out of this block means the name had no normalized key.
                  continue;
               }

               if(guard != -1006641339) {
                  throw new IllegalStateException();
               }
            }

            // Reached when the name is null or has no normalized key. The catch below rewraps it.
            throw new IllegalStateException();
         }

         // Runs only when the loop ended because the offset reached end.
         table.sortNodes((short) 23904);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tq.al(" + ')');
      }
   }

   @Override
   NameEntry[] allocateEntries(int size) {
      return new FriendRank[size];
   }

   /**
    * The base table is sized with MAX_NODES, and pendingLogins starts empty. source must be set
    * here because every reader builds NameText values from it.
    */
   public FriendNodeTable(Tier2 source) {
      super(MAX_NODES);
      this.pendingLogins = new NodeDeque();
      // Starting value of the counter that each world change decrements.
      this.sequence = -683558997;
      this.source = source;
   }

   @Override
   NameEntry[] allocateNodes(int size) {
      return new FriendRank[size];
   }

   /**
    * Instance reader for one batch of records up to end. It uses the same layout and
    * entry-matching rules as readUpdatesAlt.
    */
   public void readUpdates(ByteBuffer2 buffer, int end) {
      while(buffer.offset * 1216585693 < end) {
         int linkFlag = buffer.readUnsignedByte((byte)-67);
         boolean linked = linkFlag == 1;
         NameText name = new NameText(buffer.readString((byte)-46), this.source);
         NameText previousName = new NameText(buffer.readString((byte)-87), this.source);
         int world = buffer.readUnsignedShort(1865202099);
         int rank = buffer.readUnsignedByte((byte)3);
         int flags = buffer.readUnsignedByte((byte)-5);
         boolean isPremium = (flags & 2) != 0;
         boolean isModerator = (flags & 1) != 0;
         // A positive world brings a string, a byte and an int that are read and discarded.
         if(world > 0) {
            buffer.readString((byte)-97);
            buffer.readUnsignedByte((byte)-19);
            buffer.readInt(1358414633);
         }

         buffer.readString((byte)-66);
         if(name != null && name.hasNormalizedKey(846964310)) {
            FriendRank entry = (FriendRank)findNode(this, name, (byte)7);
            if(linked) {
               FriendRank previousEntry = (FriendRank)findNode(this, previousName, (byte)7);
               // If both names map to the same entry, or the previous name maps to nothing, no
               // entry is removed or swapped.
               if(previousEntry != null && previousEntry != entry) {
                  if(entry != null) {
                     this.removeEntry(previousEntry, 1290027649);
                  } else {
                     entry = previousEntry;
                  }
               }
            }

            boolean addLogin;
            LoginSession login;
            LoginSession newLogin;
            if(entry != null) {
               this.renameNode(entry, name, previousName, (byte)84);
               if(world != 602844899 * entry.world) {
                  addLogin = true;

                  // Sessions for other names are left alone. Only sessions matching name are
                  // tested against the incoming world.
                  for(login = (LoginSession)this.pendingLogins.iterateFirst(); login != null; login = (LoginSession)this.pendingLogins.iterateNext()) {
                     if(login.session.equals(name)) {
                        if(world != 0 && login.world == 0) {
                           login.unlink();
                           addLogin = false;
                        } else if(world == 0 && 0 != login.world) {
                           login.unlink();
                           addLogin = false;
                        }
                     }
                  }

                  if(addLogin) {
                     newLogin = new LoginSession(name, world);
                     this.pendingLogins.append(newLogin);
                  }
               }
            } else {
               if(this.countNodes((byte)-84) >= -2024802979) {
                  continue;
               }

               entry = (FriendRank)this.addEntry(name, previousName, -1518092848);
            }

            if(world != 584845755 * entry.world) {
               entry.delay = ((this.sequence -= 1284062349) * 1567959644 - 1) * 778534179;
               if(-1 == 437592621 * entry.world && world == 0) {
                  entry.delay = -(1 * entry.delay);
               }

               entry.world = 21363 * world;
            }

            entry.ratio = 1680107975 * rank;
            entry.premium = isPremium;
            entry.moderator = isModerator;
         } else {
            throw new IllegalStateException();
         }
      }

      // Final sort after all records were applied.
      this.sortNodes((short) 27924);
   }

   /**
    * Creates a single empty FriendRank. The catch only rewraps through ErrorWrapper with a fixed
    * label.
    */
   @Override
   NameEntry createNode(int dummy) {
      try {
         return new FriendRank();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tq.af(" + ')');
      }
   }

   /**
    * Instance reader for one batch of records. The flags byte gives premium from bit value 2 and
    * moderator from bit value 1.
    */
   public void readUpdatesWithFlags(ByteBuffer2 buffer, int end) {
      while(buffer.offset * 1216585693 < end) {
         int linkFlag = buffer.readUnsignedByte((byte)1);
         boolean linked = linkFlag == 1;
         NameText name = new NameText(buffer.readString((byte)-118), this.source);
         NameText previousName = new NameText(buffer.readString((byte)-9), this.source);
         int world = buffer.readUnsignedShort(-975573145);
         int rank = buffer.readUnsignedByte((byte)-107);
         int flags = buffer.readUnsignedByte((byte)-68);
         boolean isPremium = (flags & 2) != 0;
         boolean isModerator = (flags & 1) != 0;
         // The online-only fields are consumed so that the next record starts at the right offset.
         if(world > 0) {
            buffer.readString((byte)-9);
            buffer.readUnsignedByte((byte)-91);
            buffer.readInt(1358414633);
         }

         buffer.readString((byte)-115);
         if(name != null && name.hasNormalizedKey(846964310)) {
            FriendRank entry = (FriendRank)findNode(this, name, (byte)7);
            // Previous-name matching runs only when the link byte was exactly 1.
            if(linked) {
               FriendRank previousEntry = (FriendRank)findNode(this, previousName, (byte)7);
               if(previousEntry != null && previousEntry != entry) {
                  if(entry != null) {
                     this.removeEntry(previousEntry, 1290027649);
                  } else {
                     entry = previousEntry;
                  }
               }
            }

            boolean addLogin;
            LoginSession login;
            LoginSession newLogin;
            if(entry != null) {
               this.renameNode(entry, name, previousName, (byte)-31);
               if(world != 584845755 * entry.world) {
                  addLogin = true;

                  // An incoming world that is non-zero cancels queued world-0 sessions for the
                  // name, and an incoming world 0 cancels queued non-zero ones.
                  for(login = (LoginSession)this.pendingLogins.iterateFirst(); login != null; login = (LoginSession)this.pendingLogins.iterateNext()) {
                     if(login.session.equals(name)) {
                        if(world != 0 && login.world == 0) {
                           login.unlink();
                           addLogin = false;
                        } else if(world == 0 && 0 != login.world) {
                           login.unlink();
                           addLogin = false;
                        }
                     }
                  }

                  if(addLogin) {
                     newLogin = new LoginSession(name, world);
                     this.pendingLogins.append(newLogin);
                  }
               }
            } else {
               if(this.countNodes((byte)23) >= 151900264) {
                  continue;
               }

               entry = (FriendRank)this.addEntry(name, previousName, -1518092848);
            }

            // The delay is taken from the shared counter after it is decremented, so changes
            // processed later in the batch get later counter values.
            if(world != 584845755 * entry.world) {
               entry.delay = ((this.sequence -= 683558997) * 1837337347 - 1) * 778534179;
               if(-1 == 584845755 * entry.world && world == 0) {
                  entry.delay = -(1 * entry.delay);
               }

               entry.world = -1459394842 * world;
            }

            entry.ratio = 1680107975 * rank;
            entry.premium = isPremium;
            entry.moderator = isModerator;
         } else {
            throw new IllegalStateException();
         }
      }

      // One sort closes the batch.
      this.sortNodes((short) 32704);
   }

   /**
    * Instance reader with the same guard behavior as applyGuardedUpdates. With a guard other than
    * -1006641339 it returns or throws at the first check reached, and an early return leaves the
    * table unsorted.
    */
   public void readUpdatesGuarded(ByteBuffer2 buffer, int end, int guard) {
      try {
         while(buffer.offset * 1216585693 < end) {
            if(guard != -1006641339) {
               return;
            }

            int linkFlag = buffer.readUnsignedByte((byte)-117);
            boolean linked = linkFlag == 1;
            if(guard != -1006641339) {
               throw new IllegalStateException();
            }

            NameText name = new NameText(buffer.readString((byte)-37), this.source);
            NameText previousName = new NameText(buffer.readString((byte)-88), this.source);
            int world = buffer.readUnsignedShort(-504599561);
            int rank = buffer.readUnsignedByte((byte)-38);
            int flags = buffer.readUnsignedByte((byte)-55);
            boolean highBit;
            if((flags & 2) != 0) {
               if(guard != -1006641339) {
                  throw new IllegalStateException();
               }

               highBit = true;
            } else {
               highBit = false;
            }

            boolean highFlag = highBit;
            boolean lowBit;
            if(0 != (flags & 1)) {
               if(guard != -1006641339) {
                  return;
               }

               lowBit = true;
            } else {
               lowBit = false;
            }

            boolean lowFlag = lowBit;
            if(world > 0) {
               if(guard != -1006641339) {
                  throw new IllegalStateException();
               }

               buffer.readString((byte)-39);
               buffer.readUnsignedByte((byte)-47);
               buffer.readInt(1358414633);
            }

            buffer.readString((byte)-103);
            if(null != name) {
               if(guard != -1006641339) {
                  throw new IllegalStateException();
               }

               if(name.hasNormalizedKey(846964310)) {
                  // The entry is looked up under the current name first. The previous name is
                  // consulted only when linked is set.
                  FriendRank entry = (FriendRank)findNode(this, name, (byte)7);
                  if(linked) {
                     if(guard != -1006641339) {
                        throw new IllegalStateException();
                     }

                     FriendRank previousEntry = (FriendRank)findNode(this, previousName, (byte)7);
                     if(null != previousEntry) {
                        if(guard != -1006641339) {
                           return;
                        }

                        if(previousEntry != entry) {
                           if(guard != -1006641339) {
                              return;
                           }

                           if(null != entry) {
                              if(guard != -1006641339) {
                                 throw new IllegalStateException();
                              }

                              this.removeEntry(previousEntry, 1290027649);
                           } else {
                              entry = previousEntry;
                           }
                        }
                     }
                  }

                  boolean addLogin;
                  LoginSession login;
                  LoginSession newLogin;
                  if(null != entry) {
                     if(guard != -1006641339) {
                        throw new IllegalStateException();
                     }

                     this.renameNode(entry, name, previousName, (byte)-25);
                     if(world != 584845755 * entry.world) {
                        addLogin = true;

                        // This loop walks pendingLogins from tail to head. It unlinks the same
                        // sessions a forward scan would, because every matching session is tested.
                        for(login = (LoginSession)this.pendingLogins.iterateLast(); login != null; login = (LoginSession)this.pendingLogins.iteratePrevious()) {
                           if(guard != -1006641339) {
                              throw new IllegalStateException();
                           }

                           if(login.session.equals(name)) {
                              if(guard != -1006641339) {
                                 return;
                              }

                              if(0 != world) {
                                 if(guard != -1006641339) {
                                    throw new IllegalStateException();
                                 }

                                 if(login.world == 0) {
                                    if(guard != -1006641339) {
                                       throw new IllegalStateException();
                                    }

                                    login.unlink();
                                    addLogin = false;
                                    // After an unlink in the non-zero case, the world-0 branch is
                                    // skipped for that session and the scan moves on.
                                    continue;
                                 }
                              }

                              if(0 == world) {
                                 if(guard != -1006641339) {
                                    throw new IllegalStateException();
                                 }

                                 if(0 != login.world) {
                                    login.unlink();
                                    addLogin = false;
                                 }
                              }
                           }
                        }

                        if(addLogin) {
                           if(guard != -1006641339) {
                              throw new IllegalStateException();
                           }

                           newLogin = new LoginSession(name, world);
                           this.pendingLogins.append(newLogin);
                        }
                     }
                  } else {
                     // When the table is full the record is dropped without a guard check. Its
                     // bytes have already been read.
                     if(this.countNodes((byte)-104) >= MAX_NODES) {
                        continue;
                     }

                     if(guard != -1006641339) {
                        return;
                     }

                     entry = (FriendRank)this.addEntry(name, previousName, -1518092848);
                  }

                  if(world != 584845755 * entry.world) {
                     if(guard != -1006641339) {
                        throw new IllegalStateException();
                     }

                     // Decrements the shared counter and derives this entry's delay from the new
                     // value before the old world is overwritten.
                     entry.delay = ((this.sequence -= 683558997) * 1837337347 - 1) * 778534179;
                     if(-1 == 584845755 * entry.world) {
                        if(guard != -1006641339) {
                           throw new IllegalStateException();
                        }

                        if(0 == world) {
                           if(guard != -1006641339) {
                              throw new IllegalStateException();
                           }

                           entry.delay = -(1 * entry.delay);
                        }
                     }

                     entry.world = 21363 * world;
                  }

                  entry.ratio = 1680107975 * rank;
                  entry.moderator = highFlag;
                  entry.premium = lowFlag;
                  continue;
               }

               if(guard != -1006641339) {
                  throw new IllegalStateException();
               }
            }

            // Thrown for a name without a normalized key, and rewrapped by the catch through
            // ErrorWrapper.
            throw new IllegalStateException();
         }

         // Sorts only when the loop exited because the offset reached end.
         this.sortNodes((short) 23904);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tq.al(" + ')');
      }
   }
}
