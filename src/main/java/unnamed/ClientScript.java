/*
 * Loads compiled scripts by id from TimeUtil2.resourceStore and keeps them in the shared
 * scriptCache. loadScript and the loadCachedScript methods check the cache, fetch bytes on a miss,
 * decode them through CellAssignTask.decodeDefinition and store the result, while the
 * resolveScript methods try three keys through GroundItem.findScript and return the first hit. The
 * decodeScript methods turn a byte array into parallel opcode and operand arrays, header counts
 * and per-switch hash tables. Small helpers build operand arrays, show log messages and read a
 * 24-byte seed.
 */
package unnamed;

import java.io.IOException;

import net.runelite.api.Script;

public class ClientScript extends ListNode implements Script {
   /**
    * The four count fields hold the header value times a constant chosen by the decoder; read them
    * through getters such as getIntLocalCount, not directly.
    */
   int intArgCount;
   int intLocalCount;
   int stringArgCount;
   int stringLocalCount;
   /**
    * opcodes, intOperands and stringOperands are parallel arrays: slot i holds instruction i and
    * the operand it carried, with the other operand slot left 0 or null.
    */
   int[] opcodes;
   String name;
   /**
    * One hash table per switch, mapping a case key to an IntOperand that holds its value.
    */
   NodeHashTable[] switchTables;
   String[] stringOperands;
   int[] intOperands;
   static boolean initialized;

   /** Set while the load stages run; the last stage clears it. */
   static boolean loadingActive = true;
   /**
    * Shared by loadScript, keyed by scriptId, and by the loadCachedScript methods, keyed by
    * scriptId shifted left 16 bits; clearScriptCache and resetScriptCache both empty it.
    */
   static LruCache scriptCache = new LruCache(128);
   static final int DEFAULT_VALUE = 1;

   ClientScript() {
   }

   /**
    * Returns the decoder's array itself, not a copy.
    */
   @Override
   public int[] getIntOperands() {
      return this.intOperands;
   }

   /**
    * Tries three keys in turn through GroundItem.findScript: primaryKey combined with scriptId by
    * Hashing.combine, then secondaryKey packed with scriptId by CacheSlot.packIndex, then scriptId
    * plus a fixed offset. The first non-null script wins, and null comes back only when all three
    * miss.
    */
   static ClientScript resolveScriptIndexed(int scriptId, int primaryKey, int secondaryKey) {
      ClientScript primary = GroundItem.findScript(Hashing.combine(primaryKey, scriptId, -232365885), scriptId, (byte)36);
      if (null != primary) {
         return primary;
      } else {
         ClientScript secondary = GroundItem.findScript(CacheSlot.packIndex(secondaryKey, scriptId, 1901978652), scriptId, (byte)26);
         if (secondary != null) {
            return secondary;
         } else {
            ClientScript fallback = GroundItem.findScript(-931116700 + scriptId, scriptId, (byte)-2);
            return fallback != null?fallback:null;
         }
      }
   }

   /**
    * Returns the opcode array itself, not a copy.
    */
   @Override
   public int[] getInstructions() {
      return this.opcodes;
   }

   static void clearScriptCache() {
      LruCache.clear(scriptCache);
   }

   /**
    * Returns the stored count multiplied by a second constant; the decode methods store the header
    * value multiplied by their own constant.
    */
   public int getIntLocalCount() {
      return this.intLocalCount * -1207287197;
   }

   /**
    * Empties the same cache as clearScriptCache.
    */
   static void resetScriptCache() {
      LruCache.clear(scriptCache);
   }

   /**
    * Returns a fresh array of empty slots for the caller to fill.
    */
   NodeHashTable[] allocateOperands(int size) {
      return new NodeHashTable[size];
   }

   /**
    * Returns the current world view's worldEntities entry at client.lookupIndex scaled by a
    * constant, cast to PlayerEntity; a null manager throws a NullPointerException from the call
    * made on it.
    */
   public static PlayerEntity getCurrentFrame(WorldViewManager manager) {
      if(manager == null) {
         manager.currentView();
      }

      return (PlayerEntity)manager.getCurrentWorldView(1706188374).worldEntities.get(-839393889 * client.lookupIndex);
   }

   /**
    * The decode methods use this to size switchTables; a negative size raises
    * NegativeArraySizeException, which is rethrown through ErrorWrapper.wrap.
    */
   NodeHashTable[] newOperandArray(int size, byte guard) {
      try {
         return new NodeHashTable[size];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cg.aq(" + ')');
      }
   }

   /**
    * Shows the message with Strings.messageSuffix appended through Logger.show; the second
    * parameter is not read.
    */
   static final void logScriptError(String message, int unused) {
      try {
         Logger.show(message + Strings.messageSuffix, 2062687786);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cg.ac(" + ')');
      }
   }

   /**
    * Tells the player that the name is already on the ignore list.
    */
   static final void reportIgnored(String name, int guard) {
      Logger.show(name + Strings.ignoreNoticeSuffix, guard);
   }

   /**
    * Only checks script for null; the returned array does not depend on it.
    */
   public static NodeHashTable[] createOperandTable(ClientScript script, int size) {
      // a null script fails here with a NullPointerException
      if(script == null) {
         script.getIntOperands();
      }

      return new NodeHashTable[size];
   }

   /**
    * Reads 24 bytes from offset 0 of EntropySource.file. If the read fails or every byte is zero,
    * all 24 bytes are set to -1 and that array is returned instead of an error.
    */
   public static byte[] readSeedBuffer(short guard) {
      try {
         byte[] seed = new byte[24];

         try {
            EntropySource.file.seek(0L);
            EntropySource.file.readRange(seed, 0, seed.length);
            int index = 0;

            // a seed made only of zero bytes counts as a failed read
            while(index < 24) {
               // With guard at 1170 or above this throw lands in the catch below, whose fill loop
               // throws again on its first pass, so such calls end in ErrorWrapper.wrap.
               if(guard >= 1170) {
                  throw new IllegalStateException();
               }

               if(0 == seed[index]) {
                  ++index;
                  continue;
               }

               if(guard >= 1170) {
                  throw new IllegalStateException();
               }

               break;
            }

            // Reaching 24 means no nonzero byte was found; the IOException sends control to the
            // fill below.
            if(index >= 24) {
               throw new IOException();
            }

            return seed;
         } catch (Exception e) {
            // Any exception from seek, readRange or the zero check arrives here.
            for(int i = 0; i < 24; ++i) {
               if(guard >= 1170) {
                  throw new IllegalStateException();
               }

               seed[i] = -1;
            }
         }

         return seed;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cg.aq(" + ')');
      }
   }

   /**
    * Rewinds currentBucket to 0 before asking NodeHashTable2.nextNodeOf for a node; a null table
    * throws a NullPointerException from the call made on it.
    */
   public static DoublyLinkedNode nextPending(NodeHashTable2 table) {
      if(table == null) {
         return table.resetIterator();
      } else {
         table.currentBucket = 0;
         return NodeHashTable2.nextNodeOf(table);
      }
   }

   /**
    * A cache hit returns at once; on a miss the bytes come from file 0 of group scriptId. A
    * missing file yields null with nothing cached; otherwise the decoded result is cached under
    * scriptId and returned.
    */
   static ClientScript loadScript(int scriptId) {
      ClientScript script = (ClientScript)LruCache.lookup(scriptCache, scriptId);
      if(null != script) {
         return script;
      } else {
         byte[] data = TimeUtil2.resourceStore.getFile(scriptId, 0, (byte)0);
         if(null == data) {
            return null;
         } else {
            script = CellAssignTask.decodeDefinition(data, -1041799221);
            scriptCache.put(script, scriptId);
            return script;
         }
      }
   }

   /**
    * Same three-key order as resolveScriptIndexed, but the last key is scriptId minus 512, e.g.
    * 1024 for a scriptId of 1536.
    */
   static ClientScript resolveScript(int scriptId, int primaryKey, int secondaryKey) {
      ClientScript primary = GroundItem.findScript(Hashing.combine(primaryKey, scriptId, 2136752668), scriptId, (byte)50);
      if(null != primary) {
         return primary;
      } else {
         ClientScript secondary = GroundItem.findScript(CacheSlot.packIndex(secondaryKey, scriptId, 1901978652), scriptId, (byte)-64);
         if(secondary != null) {
            return secondary;
         } else {
            ClientScript fallback = GroundItem.findScript(-512 + scriptId, scriptId, (byte)30);
            return fallback != null?fallback:null;
         }
      }
   }

   /**
    * Same three keys and order as resolveScript, including scriptId minus 512 as the last one.
    */
   static ClientScript resolveScriptFallback(int scriptId, int primaryKey, int secondaryKey) {
      ClientScript primary = GroundItem.findScript(Hashing.combine(primaryKey, scriptId, 1401365066), scriptId, (byte)3);
      if(null != primary) {
         return primary;
      } else {
         ClientScript secondary = GroundItem.findScript(CacheSlot.packIndex(secondaryKey, scriptId, 1901978652), scriptId, (byte)1);
         if(secondary != null) {
            return secondary;
         } else {
            ClientScript fallback = GroundItem.findScript(-512 + scriptId, scriptId, (byte)71);
            return fallback != null?fallback:null;
         }
      }
   }

   /**
    * Finds the group whose name is scriptId in decimal, e.g. "42" for 42, and decodes its flat
    * file. A missing group (id -1), missing data or data of at most one byte returns null, and
    * only a non-null decoded script is cached, under scriptId << 16, e.g. 196608 for 3.
    */
   static ClientScript loadCachedScriptB(int scriptId, int unused) {
      ClientScript script = (ClientScript)LruCache.lookup(scriptCache, scriptId << 16);
      if(script != null) {
         return script;
      } else {
         String groupName = String.valueOf(scriptId);
         int groupId = TimeUtil2.resourceStore.getGroupId(groupName, -1022700798);
         if(groupId == -1) {
            return null;
         } else {
            byte[] data = TimeUtil2.resourceStore.getFlatFile(groupId, 1557908280);
            if(null != data) {
               // Data of length 0 or 1 counts as no script.
               if(data.length <= 1) {
                  return null;
               }

               script = CellAssignTask.decodeDefinition(data, -1787832085);
               if(script != null) {
                  scriptCache.put(script, scriptId << 16);
                  return script;
               }
            }

            return null;
         }
      }
   }

   /**
    * Same three-key order as resolveScriptIndexed, with its own fixed offset added to scriptId for
    * the last key.
    */
   static ClientScript resolveScriptLinked(int scriptId, int primaryKey, int secondaryKey) {
      ClientScript primary = GroundItem.findScript(Hashing.combine(primaryKey, scriptId, 515237614), scriptId, (byte)89);
      if(null != primary) {
         return primary;
      } else {
         ClientScript secondary = GroundItem.findScript(CacheSlot.packIndex(secondaryKey, scriptId, 1901978652), scriptId, (byte)5);
         if(secondary != null) {
            return secondary;
         } else {
            ClientScript fallback = GroundItem.findScript(-1574293469 + scriptId, scriptId, (byte)94);
            return fallback != null?fallback:null;
         }
      }
   }

   /**
    * Same three keys and order as resolveScript, ending with scriptId minus 512.
    */
   static ClientScript resolveScriptCompat(int scriptId, int primaryKey, int secondaryKey) {
      ClientScript primary = GroundItem.findScript(Hashing.combine(primaryKey, scriptId, 1329560212), scriptId, (byte)81);
      if(null != primary) {
         return primary;
      } else {
         ClientScript secondary = GroundItem.findScript(CacheSlot.packIndex(secondaryKey, scriptId, 1901978652), scriptId, (byte)-76);
         if(secondary != null) {
            return secondary;
         } else {
            ClientScript fallback = GroundItem.findScript(-512 + scriptId, scriptId, (byte)38);
            return fallback != null?fallback:null;
         }
      }
   }

   /**
    * Same steps and cache key as loadCachedScriptB.
    */
   static ClientScript loadCachedScriptAlt(int scriptId, int unused) {
      ClientScript script = (ClientScript)LruCache.lookup(scriptCache, scriptId << 16);
      if(script != null) {
         return script;
      } else {
         String groupName = String.valueOf(scriptId);
         int groupId = TimeUtil2.resourceStore.getGroupId(groupName, -1022700798);
         if(groupId == -1) {
            return null;
         } else {
            byte[] data = TimeUtil2.resourceStore.getFlatFile(groupId, 1557908280);
            if(null != data) {
               if(data.length <= 1) {
                  return null;
               }

               script = CellAssignTask.decodeDefinition(data, 1588850466);
               if(script != null) {
                  scriptCache.put(script, scriptId << 16);
                  return script;
               }
            }

            return null;
         }
      }
   }

   /**
    * Same steps and cache key as loadCachedScriptB.
    */
   static ClientScript loadCachedScript(int scriptId, int unused) {
      ClientScript script = (ClientScript)LruCache.lookup(scriptCache, scriptId << 16);
      if(script != null) {
         return script;
      } else {
         String groupName = String.valueOf(scriptId);
         int groupId = TimeUtil2.resourceStore.getGroupId(groupName, -1022700798);
         if(groupId == -1) {
            return null;
         } else {
            byte[] data = TimeUtil2.resourceStore.getFlatFile(groupId, 1557908280);
            if(null != data) {
               if(data.length <= 1) {
                  return null;
               }

               script = CellAssignTask.decodeDefinition(data, -1396631595);
               if(script != null) {
                  scriptCache.put(script, scriptId << 16);
                  return script;
               }
            }

            return null;
         }
      }
   }

   /**
    * Needs the buffer laid out as name, instruction stream, a twelve-byte header (an int
    * instruction count, then unsigned shorts for int args, string args, int locals and string
    * locals), the switch block, and a two-byte switch block length at the very end.
    */
   static ClientScript decodeScript(byte[] data) {
      ClientScript script = new ClientScript();
      ByteBuffer2 buffer = new ByteBuffer2(data);
      // the last two bytes give the length of the switch table block
      buffer.offset = (buffer.data.length - 2) * -290410379;
      int switchBlockLength = buffer.readUnsignedShort(-1910730033);
      // Example: 100 bytes with a switch block length of 20 gives codeEnd = 100 - 2 - 20 - 12 =
      // 66, where the header starts and the instruction stream ends.
      int codeEnd = buffer.data.length - 2 - switchBlockLength - 12;
      buffer.offset = codeEnd * -290410379;
      int instructionCount = buffer.readInt(1358414633);
      script.intArgCount = buffer.readUnsignedShort(-895751699) * 1903462318;
      script.stringArgCount = buffer.readUnsignedShort(-605092872) * 1831764220;
      script.intLocalCount = buffer.readUnsignedShort(-1447753745) * 460012900;
      script.stringLocalCount = buffer.readUnsignedShort(348500391) * 1339269451;
      // The switch count byte opens the switch block, straight after the header.
      int switchCount = buffer.readUnsignedByte((byte) -101);
      int index;
      if(switchCount > 0) {
         script.switchTables = script.newOperandArray(switchCount, (byte) 32);

         for(index = 0; index < switchCount; ++index) {
            int caseCount = buffer.readUnsignedShort(-2082729177);
            // A switch with no cases keeps a table size of 1; otherwise the size is
            // ShiftEntry.roundUpPow2 of the case count.
            int tableSize = 1;
            if(caseCount > 0) {
               tableSize = ShiftEntry.roundUpPow2(caseCount, (byte) -77);
            }

            NodeHashTable table = new NodeHashTable(tableSize);
            script.switchTables[index] = table;

            while(caseCount-- > 0) {
               // Each case is a four-byte key then a four-byte value; the value is wrapped in an
               // IntOperand and stored under the key.
               int key = buffer.readInt(1358414633);
               int value = buffer.readInt(1358414633);
               IntOperand operand = new IntOperand(value);
               table.putToBucket(operand, key);
            }
         }
      }

      // Rewinds to the start, where the name is stored, before reading instructions.
      buffer.offset = 0;
      script.name = ByteBuffer2.readNullableString(buffer, -1121981743);
      // The arrays are sized by the header count, so the stream between the name and codeEnd must
      // hold at most instructionCount instructions.
      script.opcodes = new int[instructionCount];
      script.intOperands = new int[instructionCount];
      script.stringOperands = new String[instructionCount];

      int opcode;
      // Loops until the offset, taken through a multiplier, reaches codeEnd; each pass stores the
      // opcode after its operand has been read.
      for(index = 0; 44547635 * buffer.offset < codeEnd; script.opcodes[index++] = opcode) {
         opcode = buffer.readUnsignedShort(-1621251517);
         // Operand width depends on the opcode: 3 takes a string, 21, 38, 39 and 63 take one
         // unsigned byte, other opcodes below 100 take a four-byte int, and 100 upward take one
         // unsigned byte.
         if(opcode == 3) {
            script.stringOperands[index] = buffer.readString((byte) -32);
         } else if(opcode == 21 || opcode == 38 || opcode == 39 || opcode == 63) {
            script.intOperands[index] = buffer.readUnsignedByte((byte) -73);
         } else if(opcode < 100) {
            script.intOperands[index] = buffer.readInt(1358414633);
         } else {
            script.intOperands[index] = buffer.readUnsignedByte((byte) -5);
         }
      }

      return script;
   }

   /**
    * Like getIntLocalCount, returns the stored field times a constant.
    */
   public int getStringLocalCount() {
      return this.stringLocalCount * 562338133;
   }

   /**
    * Follows the same layout and reading steps as decodeScript, with its own multipliers on the
    * offset and on the stored counts.
    */
   static ClientScript decodeScriptV2(byte[] data) {
      ClientScript script = new ClientScript();
      ByteBuffer2 buffer = new ByteBuffer2(data);
      buffer.offset = (buffer.data.length - 2) * -2042573570;
      int switchBlockLength = buffer.readUnsignedShort(-1635121282);
      int codeEnd = buffer.data.length - 2 - switchBlockLength - 12;
      buffer.offset = codeEnd * -290410379;
      int instructionCount = buffer.readInt(1358414633);
      script.intArgCount = buffer.readUnsignedShort(-574924693) * -2110364589;
      script.stringArgCount = buffer.readUnsignedShort(-252263270) * -720038775;
      script.intLocalCount = buffer.readUnsignedShort(-655101631) * -770289845;
      script.stringLocalCount = buffer.readUnsignedShort(369519790) * -2103010307;
      int switchCount = buffer.readUnsignedByte((byte) -67);
      if(switchCount > 0) {
         script.switchTables = script.newOperandArray(switchCount, (byte) 32);

         for(int tableIndex = 0; tableIndex < switchCount; ++tableIndex) {
            int caseCount = buffer.readUnsignedShort(-1891797060);
            int tableSize = 1;
            if(caseCount > 0) {
               tableSize = ShiftEntry.roundUpPow2(caseCount, (byte) -103);
            }

            NodeHashTable table = new NodeHashTable(tableSize);
            script.switchTables[tableIndex] = table;

            while(caseCount-- > 0) {
               int key = buffer.readInt(1358414633);
               int value = buffer.readInt(1358414633);
               IntOperand operand = new IntOperand(value);
               table.putToBucket(operand, key);
            }
         }
      }

      buffer.offset = 0;
      script.name = ByteBuffer2.readNullableString(buffer, -1256938812);
      script.opcodes = new int[instructionCount];
      script.intOperands = new int[instructionCount];
      script.stringOperands = new String[instructionCount];

      int index;
      int opcode;
      for(index = 0; 1216585693 * buffer.offset < codeEnd; script.opcodes[index++] = opcode) {
         opcode = buffer.readUnsignedShort(1862000715);
         if(opcode == 3) {
            script.stringOperands[index] = buffer.readString((byte) -108);
         } else if(opcode == 21 || opcode == 38 || opcode == 39 || opcode == 63) {
            script.intOperands[index] = buffer.readUnsignedByte((byte) -88);
         } else if(opcode < 100) {
            script.intOperands[index] = buffer.readInt(1358414633);
         } else {
            script.intOperands[index] = buffer.readUnsignedByte((byte) -93);
         }
      }

      return script;
   }

   /**
    * Follows the same layout and reading steps as decodeScript, with its own multipliers on the
    * offset and on the stored counts.
    */
   static ClientScript decodeScriptV3(byte[] data) {
      ClientScript script = new ClientScript();
      ByteBuffer2 buffer = new ByteBuffer2(data);
      buffer.offset = (buffer.data.length - 2) * -622803450;
      int switchBlockLength = buffer.readUnsignedShort(-705059592);
      int codeEnd = buffer.data.length - 2 - switchBlockLength - 12;
      buffer.offset = codeEnd * 1856839499;
      int instructionCount = buffer.readInt(1358414633);
      script.intArgCount = buffer.readUnsignedShort(-1526388950) * -937116547;
      script.stringArgCount = buffer.readUnsignedShort(-2040199800) * -154351301;
      script.intLocalCount = buffer.readUnsignedShort(305370633) * 138129634;
      script.stringLocalCount = buffer.readUnsignedShort(-1428644929) * 1496758852;
      int switchCount = buffer.readUnsignedByte((byte) -39);
      int index;
      if(switchCount > 0) {
         script.switchTables = script.newOperandArray(switchCount, (byte) 32);

         for(index = 0; index < switchCount; ++index) {
            int caseCount = buffer.readUnsignedShort(-4292244);
            int tableSize = 1;
            if(caseCount > 0) {
               tableSize = ShiftEntry.roundUpPow2(caseCount, (byte) -118);
            }

            NodeHashTable table = new NodeHashTable(tableSize);
            script.switchTables[index] = table;

            while(caseCount-- > 0) {
               int key = buffer.readInt(1358414633);
               int value = buffer.readInt(1358414633);
               IntOperand operand = new IntOperand(value);
               table.putToBucket(operand, key);
            }
         }
      }

      buffer.offset = 0;
      script.name = ByteBuffer2.readNullableString(buffer, -1220238624);
      script.opcodes = new int[instructionCount];
      script.intOperands = new int[instructionCount];
      script.stringOperands = new String[instructionCount];

      int opcode;
      for(index = 0; -522269067 * buffer.offset < codeEnd; script.opcodes[index++] = opcode) {
         opcode = buffer.readUnsignedShort(-249473268);
         if(opcode == 3) {
            script.stringOperands[index] = buffer.readString((byte) -43);
         } else if(opcode == 21 || opcode == 38 || opcode == 39 || opcode == 63) {
            script.intOperands[index] = buffer.readUnsignedByte((byte) -68);
         } else if(opcode < 100) {
            script.intOperands[index] = buffer.readInt(1358414633);
         } else {
            script.intOperands[index] = buffer.readUnsignedByte((byte) -120);
         }
      }

      return script;
   }
}
