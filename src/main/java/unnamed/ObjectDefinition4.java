/*
 * Loads id-keyed definitions from group 39 of a shared archive, caches them, and builds a
 * length-prefixed chat packet from styled text. loadDefinition, reloadDefinition, fetchDefinition
 * and ValueType.loadDefinition each check the LruCache first. On a miss they read the file, decode
 * its opcode stream into a new instance, call finish and store the result under the id. Decoding
 * runs one opcode at a time until a zero byte. Opcode 1 fills intArrays with per-slot lists of
 * type ids and, when flagged, fills paramValues with flat tables of values decoded by those types.
 * The three setters each store their argument in EntryComparator3.archive, which every cache miss
 * reads.
 */
package unnamed;

public class ObjectDefinition4 extends ListNode {

  static final int formatVersion = 13;
  /**
   * Shared by every loader in this document, including ValueType.loadDefinition. It is created
   * with capacity argument 64.
   */
  public static LruCache cache;
  /**
   * Indexed by the same slot as intArrays. A slot's entry is a row-major table whose width is that
   * slot's intArrays length. It stays null for slots whose index byte lacked the high bit.
   */
  public Object[][] paramValues;
  /**
   * Sized by the count byte of the first opcode-1 block decoded into this instance; later blocks
   * reuse that size.
   */
  public int[][] intArrays;

  static {
    cache = new LruCache(64);
  }

  ObjectDefinition4() {
  }

  /**
   * All three setters do the same thing: each replaces the archive used by every loader.
   * Definitions already in the cache are not reloaded.
   */
  public static void setSource(Archive source) {
    EntryComparator3.archive = source;
  }

  public static void setProvider(Archive provider) {
    EntryComparator3.archive = provider;
  }

  public static void setArchive(Archive archive) {
    EntryComparator3.archive = archive;
  }

  public static ObjectDefinition4 loadDefinition(int id) {
    // A hit returns the shared cached instance, so every caller for an id sees the same object.
    ObjectDefinition4 cached = (ObjectDefinition4) LruCache.lookup(cache, id);
    if (null != cached) {
      return cached;
    }
    byte[] data = EntryComparator3.archive.getFile(39, id, (byte) 0);
    ObjectDefinition4 def = new ObjectDefinition4();
    // A null file leaves both arrays null. The empty definition is still finished and cached, so
    // later lookups for that id return it without asking the archive again.
    if (null != data) {
      ObjectDefinition4.decodeInto(def, new ByteBuffer2(data), -16005543);
    }
    ObjectDefinition4.finish(def, (byte) -94);
    // The value comes first and the id key second in this call.
    cache.put(def, id);
    return def;
  }

  public static DoublyLinkedNode firstOf(TableIterator iterator) {
    if (iterator == null) {
      iterator.resetAll();
    }
    // Sets the iterator's index to 0 before asking for its first entry, so iteration restarts from
    // position 0.
    iterator.index = 0;
    return iterator.firstEntry();
  }

  public static void decodeInto(ObjectDefinition4 def, ByteBuffer2 buffer, int safety) {
    if (def == null) {
      def.decodeAll(buffer, safety);
    }
    try {
      while (true) {
        // Each opcode is one unsigned byte (0..255), and zero ends the stream.
        int opcode = buffer.readUnsignedByte((byte) -73);
        if (opcode == 0) {
          // Every loader in this document passes a safety value other than 2004437935 (-16005543,
          // -819171926, 1119736018, -2042863488), so for them the terminator simply ends the loop.
          // Only that exact value makes it throw.
          if (safety == 2004437935) {
            throw new IllegalStateException();
          }
          break;
        }
        // Each non-zero opcode is handed to decodeField with mode 2, which satisfies all of
        // decodeField's mode checks.
        def.decodeField(buffer, opcode, (byte) 2);
      }
    } catch (RuntimeException e) {
      // Any RuntimeException from reading or decoding is rethrown through ErrorWrapper.wrap with a
      // fixed tag.
      throw ErrorWrapper.wrap(e, "ws.at(" + ')');
    }
  }

  /**
   * Same terminator loop as decodeInto: each opcode is one unsigned byte.
   */
  void decodeAll(ByteBuffer2 buffer, int mode) {
    try {
      while (true) {
        // The mode argument plays the role of decodeInto's safety value.
        int opcode = buffer.readUnsignedByte((byte) -73);
        if (opcode == 0) {
          if (mode == 2004437935) {
            throw new IllegalStateException();
          }
          break;
        }
        decodeField(buffer, opcode, (byte) 2);
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ws.at(" + ')');
    }
  }

  // Opcode 1 holds per-slot int arrays, each optionally followed by typed values.
  void decodeField(ByteBuffer2 buffer, int opcode, byte mode) {
    try {
      // Only opcode 1 reads anything. For any other opcode the method returns without consuming
      // bytes, so the following byte is then read as the next opcode.
      if (opcode == 1) {
        if (mode != 2) {
          throw new IllegalStateException();
        }
        // The slot count sizes intArrays only while it is still null. Every slot index that
        // follows must be below the array's length, or the store throws and the catch rewraps the
        // error.
        int count = buffer.readUnsignedByte((byte) -97);
        int idx;
        int imm;
        if (null == this.intArrays) {
          if (mode != 2) {
            throw new IllegalStateException();
          }

          this.intArrays = new int[count][];
        }
        // The index byte packs the slot into its low 7 bits (0..127) and a has-params flag into
        // bit 7. For example, 133 means slot 5 with params and 5 means slot 5 without. Because 255
        // is the list terminator, slot 127 can only appear without params, as byte 127.
        idx = buffer.readUnsignedByte((byte) -88);
        while (idx != 255) {
          imm = idx & 127;
          boolean hasParams;
          if (0 != (idx & 128)) {
            if (mode != 2) {
              throw new IllegalStateException();
            }
            hasParams = true;
          } else {
            hasParams = false;
          }
          // A length byte (0..255) comes first, then that many readShortSmart entries.
          int[] values = new int[buffer.readUnsignedByte((byte) -125)];

          for (int i = 0; i < values.length; i++) {
            values[i] = buffer.readShortSmart((byte) -7);
          }

          // A later entry for the same slot replaces the earlier array.
          this.intArrays[imm] = values;
          if (hasParams) {
            if (mode != 2) {
              throw new IllegalStateException();
            }
            if (this.paramValues == null) {
              // paramValues gets the same length as intArrays, so both arrays use the same slot
              // indices.
              this.paramValues = new Object[this.intArrays.length][];
            }

            Object[][] arrays = this.paramValues;
            int count2 = imm;
            // This is the number of rows, read as a short smart. The table holds values.length *
            // rows entries.
            int rows = buffer.readShortSmart((byte) 81);
            Object[] vals = new Object[values.length * rows];
            for (int i = 0; i < rows; i++) {
              if (mode != 2) {
                throw new IllegalStateException();
              }
              for (int j = 0; j < values.length; j++) {
                if (mode != 2) {
                  throw new IllegalStateException();
                }
                // Values are read straight from the buffer in row order. The value for row i,
                // column j sits at values.length * i + j, and column j is decoded by the type that
                // KeyedEntry.toSortOrder gives for id values[j]. Example: 2 type ids and 3 rows
                // give 6 entries, and row 1, column 1 lands at index 3.
                vals[values.length * i + j] = KeyedEntry.toSortOrder(
                    values[j], (byte) -121).decodeValue(buffer, -971969950);
              }
            }

            arrays[count2] = vals;
          }

          // The next index byte is read only after the current slot's data, so the list ends only
          // when an index byte of 255 is reached.
          idx = buffer.readUnsignedByte((byte) 1);
        }
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ws.ac(" + ')');
    }
  }

  void decodeLoop(ByteBuffer2 buffer) {
    while (true) {
      // This is the same loop as decodeInto, but with no guard value and no exception rewrapping;
      // a zero opcode always ends it.
      int opcode = buffer.readUnsignedByte((byte) -99);
      if (opcode == 0) {
        break;
      }
      decodeField(buffer, opcode, (byte) 2);
    }
  }

  /**
   * Follows the same flow as loadDefinition, differing only in the constants passed to decodeInto
   * and finish. It still returns a cached instance when one is present, so it does not force a
   * fresh read.
   */
  public static ObjectDefinition4 reloadDefinition(int id) {
    ObjectDefinition4 cached = (ObjectDefinition4) LruCache.lookup(cache, id);
    if (null != cached) {
      return cached;
    }
    byte[] data = EntryComparator3.archive.getFile(39, id, (byte) 0);
    ObjectDefinition4 def = new ObjectDefinition4();
    if (null != data) {
      ObjectDefinition4.decodeInto(def, new ByteBuffer2(data), -819171926);
    }
    ObjectDefinition4.finish(def, (byte) -40);
    cache.put(def, id);
    return def;
  }

  void complete(byte mode) {
    try {
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ws.ap(" + ')');
    }
  }

  public static void finish(ObjectDefinition4 def, byte mode) {
    // Called by every loader after decoding, whether or not a file was found, and before the
    // result enters the cache.
    if (def == null){
      def.complete(mode);
    }
    else {
      try {
      }
      catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "ws.ap(" + ')');
      }
    }
  }

  /**
   * Reads the same group as loadDefinition and fills the same id-keyed cache.
   */
  public static ObjectDefinition4 fetchDefinition(int id) {
    ObjectDefinition4 cached = (ObjectDefinition4) LruCache.lookup(cache, id);
    if (null != cached) {
      return cached;
    }
    byte[] data = EntryComparator3.archive.getFile(39, id, (byte) 0);
    ObjectDefinition4 def = new ObjectDefinition4();
    if (null != data) {
      ObjectDefinition4.decodeInto(def, new ByteBuffer2(data), 1119736018);
    }
    ObjectDefinition4.finish(def, (byte) -89);
    cache.put(def, id);
    return def;
  }

  public Object[][] getParamValues() {
    // Returns the field itself, so any change a caller makes is seen by every holder of this
    // cached definition.
    return this.paramValues;
  }

  public int[][] getIntArrays() {
    return intArrays;
  }

  public static void decodeFields(ObjectDefinition4 def, ByteBuffer2 buffer, int count) {
    if (def == null) {
      def.decodeAll(buffer, count);
    } else {
      // For a non-null definition, count acts as the opcode. Only 1 parses a slot list, using the
      // same layout as decodeField but without mode checks or exception rewrapping; any other
      // value reads nothing.
      if (count == 1) {
        int size = buffer.readUnsignedByte((byte) -113);
        int idx;
        int imm;
        if (null == def.intArrays) {
          def.intArrays = new int[size][];
        }
        idx = buffer.readUnsignedByte((byte) -10);
        while (idx != 255) {
          imm = idx & 127;
          boolean cond = 0 != (idx & 128);
          int[] values = new int[buffer.readUnsignedByte((byte) -71)];

          for (int idx2 = 0; idx2 < values.length; idx2++) {
            values[idx2] = buffer.readShortSmart((byte) 20);
          }

          def.intArrays[imm] = values;
          if (cond) {
            if (def.paramValues == null) {
              def.paramValues = new Object[def.intArrays.length][];
            }

            Object[][] arrays = def.paramValues;
            int count2 = imm;
            int rows = buffer.readShortSmart((byte) 50);
            Object[] vals = new Object[values.length * rows];
            for (int i = 0; i < rows; i++) {
              for (int j = 0; j < values.length; j++) {
                vals[values.length * i + j] = KeyedEntry.toSortOrder(
                    values[j], (byte) -61).decodeValue(buffer, -1225559721);
              }
            }

            arrays[count2] = vals;
          }

          idx = buffer.readUnsignedByte((byte) -28);
        }
      }
    }
  }

  public static CacheSlot parseSpec(int type, String text, Language language, int extra, int safety) {
    try {
      // Builds a chat packet in this order: a placeholder size byte, the type, a style byte, a
      // mode byte, any style codes, the encoded text and, for one type, the extra byte. The size
      // byte is patched at the end. Prefix matching runs on a lower-cased copy, but the slicing
      // applies to the original text, so the message keeps its case.
      CacheSlot packet = OrderedComparator.createPool(PacketType.CHAT, client.packetWriter.cipher, -2110125757);
      packet.buffer.putByte(0, (byte) -93);
      // Records the buffer position just after the placeholder (the offset field multiplied by a
      // constant). The final length is measured from here.
      int start = 1216585693 * packet.buffer.offset;
      packet.buffer.putByte(type, (byte) -58);
      String lower = text.toLowerCase();
      int style = 0;
      byte[] codes = null;
      // Style prefixes are tested in order and the first match wins. No match leaves style 0 and
      // the text unchanged. Callers must pass a safety value below -1212665339, or most matches
      // throw IllegalStateException, which the catch rewraps.
      if (lower.startsWith(Strings.stylePrefix0)) {
        if (safety >= -1212665339) {
          throw new IllegalStateException();
        }
        style = 0;
        text = text.substring(Strings.stylePrefix0.length());
      } else if (lower.startsWith(Strings.stylePrefix1)) {
        if (safety >= -1212665339) {
          throw new IllegalStateException();
        }
        style = 1;
        text = text.substring(Strings.stylePrefix1.length());
      } else if (lower.startsWith(Strings.stylePrefix2)) {
        if (safety >= -1212665339) {
          throw new IllegalStateException();
        }
        style = 2;
        text = text.substring(Strings.stylePrefix2.length());
      } else if (lower.startsWith(Strings.stylePrefix3)) {
        if (safety >= -1212665339) {
          throw new IllegalStateException();
        }
        style = 3;
        text = text.substring(Strings.stylePrefix3.length());
      } else if (lower.startsWith(Strings.stylePrefix4)) {
        if (safety >= -1212665339) {
          throw new IllegalStateException();
        }
        style = 4;
        text = text.substring(Strings.stylePrefix4.length());
      } else if (lower.startsWith(Strings.stylePrefix5)) {
        if (safety >= -1212665339) {
          throw new IllegalStateException();
        }
        style = 5;
        text = text.substring(Strings.stylePrefix5.length());
      } else if (lower.startsWith(Strings.stylePrefix6)) {
        style = 6;
        text = text.substring(Strings.stylePrefix6.length());
      } else if (lower.startsWith(Strings.stylePrefix7)) {
        if (safety >= -1212665339) {
          throw new IllegalStateException();
        }
        style = 7;
        text = text.substring(Strings.stylePrefix7.length());
      } else if (lower.startsWith(Strings.stylePrefix8)) {
        style = 8;
        text = text.substring(Strings.stylePrefix8.length());
      } else if (lower.startsWith(Strings.stylePrefix9)) {
        if (safety >= -1212665339) {
          throw new IllegalStateException();
        }
        style = 9;
        text = text.substring(Strings.stylePrefix9.length());
      } else if (lower.startsWith(Strings.stylePrefix10)) {
        if (safety >= -1212665339) {
          throw new IllegalStateException();
        }
        style = 10;
        text = text.substring(Strings.stylePrefix10.length());
      } else if (lower.startsWith(Strings.stylePrefix11)) {
        if (safety >= -1212665339) {
          throw new IllegalStateException();
        }
        style = 11;
        text = text.substring(Strings.stylePrefix11.length());
      } else if (lower.startsWith(Strings.stylePrefix12)) {
        if (safety >= -1212665339) {
          throw new IllegalStateException();
        }
        style = 12;
        text = text.substring(Strings.stylePrefix12.length());
      } else if (lower.startsWith(Strings.styleListPrefix)) {
        if (safety >= -1212665339) {
          throw new IllegalStateException();
        }
        codes = CollatorTable.decode(lower, 1153056146);
        if (codes != null) {
          if (safety >= -1212665339) {
            throw new IllegalStateException();
          }
          style = 12 + codes.length;
          text = text.substring(Strings.styleListPrefix.length() + codes.length + 1);
        }
      }
      // Mode prefixes are checked only on what remains after any style prefix, so a style prefix
      // must come first. No match leaves mode 0.
      String lowerRest = text.toLowerCase();
      int mode = 0;
      if (lowerRest.startsWith(Strings.modePrefix1)) {
        if (safety >= -1212665339) {
          throw new IllegalStateException();
        }
        mode = 1;
        text = text.substring(Strings.modePrefix1.length());
      } else if (lowerRest.startsWith(Strings.modePrefix2)) {
        if (safety >= -1212665339) {
          throw new IllegalStateException();
        }
        mode = 2;
        text = text.substring(Strings.modePrefix2.length());
      } else if (lowerRest.startsWith(Strings.modePrefix3)) {
        if (safety >= -1212665339) {
          throw new IllegalStateException();
        }
        mode = 3;
        text = text.substring(Strings.modePrefix3.length());
      } else if (lowerRest.startsWith(Strings.modePrefix4)) {
        mode = 4;
        text = text.substring(Strings.modePrefix4.length());
      } else if (lowerRest.startsWith(Strings.modePrefix5)) {
        if (safety >= -1212665339) {
          throw new IllegalStateException();
        }
        mode = 5;
        text = text.substring(Strings.modePrefix5.length());
      }

      packet.buffer.putByte(style, (byte) -9);
      packet.buffer.putByte(mode, (byte) -61);
      if (null != codes) {
        if (safety >= -1212665339) {
          throw new IllegalStateException();
        }
        // Code bytes follow the mode byte in the order decode returned them. Their count is
        // implied by the style byte, as style minus 12.
        for (int i = 0; i < codes.length; ++i) {
          if (safety >= -1212665339) {
            throw new IllegalStateException();
          }
          packet.buffer.putByte(codes[i], (byte) -51);
        }
      }

      TextCodec.encode(packet.buffer, text, 66073683);
      // The extra byte is written only when type equals ValueMode.AUTO's id (3).
      if (type == ValueMode.AUTO.getId(-2026285350)) {
        packet.buffer.putByte(extra, (byte) -73);
      }
      // Passes putByteOffset the number of bytes written since start, covering the type, style,
      // mode, codes, text and optional extra byte.
      packet.buffer.putByteOffset(1216585693 * packet.buffer.offset - start, (byte) 55);
      return packet;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ws.af(" + ')');
    }
  }
}
