/*
 * Extends ByteBuffer2 with two ways of reading the same data array: byte access, where each byte
 * passes through a Codec stream, and raw bit access. Enciphered reads subtract the cipher's next
 * value from the stored byte and writes add it, so reader and writer must draw cipher values in
 * the same order. Bit access starts when beginBits copies the byte offset into bitPosition.
 * readBits then consumes bits, and endBitAccess or one of its twins rounds bitPosition up to a
 * whole byte and stores it back into offset. A cipher must be attached through setCipher, setKeys
 * or a sibling before any enciphered call, and release drops it.
 */
package unnamed;

import net.runelite.api.PacketBuffer;

public class BitPacketBuffer extends ByteBuffer2 implements PacketBuffer {

   // masks for the lowest n bits, indexed by n
   static final int[] BIT_MASKS = new int[]{0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535, 131071, 262143, 524287, 1048575, 2097151, 4194303, 8388607, 16777215, 33554431, 67108863, 134217727, 268435455, 536870911, 1073741823, Integer.MAX_VALUE, -1};
   /**
    * Bit cursor used between beginBits and endBitAccess; every reader multiplies it by -1488236839
    * to get the bit index, and readBits advances it by count times -1724231319.
    */
   int bitPosition;
   /**
    * Null until one of the setters runs; every enciphered read, write or peek dereferences it, so
    * calling them before a cipher is attached throws NullPointerException.
    */
   Codec isaacCipher;

   /**
    * Reads a variable-length value: a deciphered first byte below 128 is returned as is, otherwise
    * it is combined with a second byte, e.g. first 133 and second 7 give (5 << 8) + 7 = 1287.
    */
   public int readSmart(int dummy) {
      try {
         int first = this.data[(this.offset -= 290410379) * 1216585693 - 1] - this.isaacCipher.nextInt((byte)88) & 255;
         // The second byte draws its own cipher value, so a two-byte value advances the cipher
         // twice.
         return first < 128?first:(first - 128 << 8) + (this.data[(this.offset -= 290410379) * 1216585693 - 1] - this.isaacCipher.nextInt((byte)96) & 255);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wf.ao(" + ')');
      }
   }

   /**
    * Fills dest[start] to dest[start + length - 1] with deciphered bytes, drawing one cipher value
    * per byte; the byte cast keeps only the low 8 bits of the difference.
    */
   public void readBytes(byte[] dest, int start, int length, int dummy) {
      try {
         for (int index = 0; index < length; ++index) {
            if(dummy == 1058045521) {
               throw new IllegalStateException();
            }

            dest[index + start] = (byte)(this.data[(this.offset -= 290410379) * 1216585693 - 1] - this.isaacCipher.nextInt((byte)79));
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wf.as(" + ')');
      }
   }

   /**
    * Converts the current byte offset into the bit cursor; call it before readBits so bit reads
    * start at the next unread byte.
    */
   public void beginBits() {
      this.bitPosition = this.offset * -2061765336;
   }

   /**
    * Peeks the deciphered byte at the current offset and reports whether its high bit is set;
    * peekInt is used so neither the offset nor the cipher stream moves.
    */
   public boolean hasMoreBits() {
      return (this.data[this.offset * 1216585693] - this.isaacCipher.peekInt(478036767) & 255) >= 128;
   }

   /**
    * Same peek test as hasMoreBits, returning false when the deciphered byte is below 128.
    */
   public boolean hasMoreBitsChecked(byte dummy) {
      try {
         if ((this.data[this.offset * 1216585693] - this.isaacCipher.peekInt(478036767) & 255) < 128) {
            if(dummy >= 1) {
               throw new IllegalStateException();
            }

            return false;
         }

         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wf.aq(" + ')');
      }
   }

   /**
    * Enciphers by adding the next cipher value, which the reading side undoes by subtracting the
    * same value at the same position in the stream.
    */
   public void writeByte(int value, int dummy) {
      try {
         this.data[(this.offset -= 290410379) * 1216585693 - 1] = (byte)(value + this.isaacCipher.nextInt((byte)31));
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wf.ac(" + ')');
      }
   }

   public void beginBitsAt(byte dummy) {
      try {
         this.bitPosition = this.offset * -2061765336;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wf.al(" + ')');
      }
   }

   /**
    * Reads count bits most significant first from the raw bytes, without the cipher; count indexes
    * BIT_MASKS, so it must stay within 0 to 32.
    */
   public int readBits(int count, int dummy) {
      try {
         // bytePos is the byte holding the cursor and bitsInByte is how many of its low bits are
         // still unread.
         int bytePos = this.bitPosition * -1488236839 >> 3;
         int bitsInByte = 8 - (this.bitPosition * -1488236839 & 7);
         int result = 0;
         // The cursor moves before any byte is touched, so a failing read still leaves it
         // advanced.
         this.bitPosition += -1724231319 * count;

         // Takes all remaining bits of the current byte and shifts them into place. Example:
         // cursor at bit 5 and count 6 give bitsInByte 3, so (data[0] & 7) << 3 is added, leaving
         // count 3 with a fresh 8-bit byte.
         for (; count > bitsInByte; bitsInByte = 8) {
            if(dummy >= -1979899816) {
               throw new IllegalStateException();
            }

            result += (this.data[bytePos++] & BIT_MASKS[bitsInByte]) << count - bitsInByte;
            count -= bitsInByte;
         }

         // When the request ends exactly at a byte boundary, the remaining low bits are masked in
         // with no shift.
         if (count == bitsInByte) {
            if(dummy >= -1979899816) {
               throw new IllegalStateException();
            }

            result += this.data[bytePos] & BIT_MASKS[bitsInByte];
         } else {
            // Otherwise the wanted bits sit at the top of the unread part; in the example above,
            // data[1] >> 5 & 7 supplies the last 3 bits.
            result += this.data[bytePos] >> bitsInByte - count & BIT_MASKS[count];
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wf.au(" + ')');
      }
   }

   /**
    * Rounds the bit index up to whole bytes, e.g. bit 13 gives (13 + 7) / 8 = 2, so byte reads
    * resume at byte 2 and any partial byte is skipped.
    */
   public void endBitAccess(int dummy) {
      try {
         this.offset = (this.bitPosition * -1488236839 + 7) / 8 * -290410379;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wf.ai(" + ')');
      }
   }

   /**
    * Releases the underlying buffer, then clears the cipher and bit cursor; a reused buffer needs
    * a new cipher before enciphered access.
    */
   @Override
   public void release(byte dummy) {
      try {
         super.release((byte)119);
         this.isaacCipher = null;
         this.bitPosition = 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wf.af(" + ')');
      }
   }

   /**
    * Returns base minus the current byte index, e.g. base 10 with the index at 14 gives -4.
    */
   public int getOffsetFrom(int base, int dummy) {
      try {
         return base - this.offset * 1216585693;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wf.am(" + ')');
      }
   }

   /**
    * Static form of readUnsignedByteIsaac: one deciphered byte in the range 0 to 255.
    */
   public static int readUnsignedByte(BitPacketBuffer buffer, int dummy) {
      if(null == buffer) {
         buffer.readUnsignedByteIsaac(dummy);
      }

      try {
         return buffer.data[(buffer.offset -= 290410379) * 1216585693 - 1] - buffer.isaacCipher.nextInt((byte)45) & 255;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wf.ap(" + ')');
      }
   }

   public int getBytePosDiff(int base) {
      return base - this.offset * 1216585693;
   }

   /**
    * Replaces the cipher with the given instance, which is kept rather than copied here, so its
    * stream state is shared with the caller.
    */
   public void setCipher(Codec cipher, int dummy) {
      try {
         this.isaacCipher = cipher;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wf.at(" + ')');
      }
   }

   /**
    * Identical to release without the error wrapping.
    */
   @Override
   public void releaseBuffer() {
      super.release((byte)22);
      this.isaacCipher = null;
      this.bitPosition = 0;
   }

   public void assignCipher(Codec cipher) {
      this.isaacCipher = cipher;
   }

   public void replaceCipher(Codec cipher) {
      this.isaacCipher = cipher;
   }

   public void attachCipher(Codec cipher) {
      this.isaacCipher = cipher;
   }

   /**
    * Enciphered single-byte write without the error wrapping.
    */
   public void writeByteIsaac(int value) {
      this.data[(this.offset -= 290410379) * 1216585693 - 1] = (byte)(value + this.isaacCipher.nextInt((byte)60));
   }

   /**
    * Deciphers one byte and masks it into 0 to 255.
    */
   public int readByteIsaac() {
      return this.data[(this.offset -= 290410379) * 1216585693 - 1] - this.isaacCipher.nextInt((byte)117) & 255;
   }

   /**
    * Builds a fresh Codec from keys, so the cipher stream restarts from that seed and discards any
    * earlier state.
    */
   public void setKeys(int[] keys) {
      this.isaacCipher = new Codec(keys);
   }

   /**
    * Same one-or-two-byte encoding as readSmart.
    */
   public int readUnsignedSmart3() {
      int first = this.data[(this.offset -= 290410379) * 1216585693 - 1] - this.isaacCipher.nextInt((byte)9) & 255;
      return first < 128?first:(first - 128 << 8) + (this.data[(this.offset -= 290410379) * 1216585693 - 1] - this.isaacCipher.nextInt((byte)25) & 255);
   }

   /**
    * Static copy of readBits with identical cursor arithmetic.
    */
   public static int readBitsStatic(BitPacketBuffer buffer, int count) {
      int bytePos = buffer.bitPosition * -1488236839 >> 3;
      int bitsInByte = 8 - (buffer.bitPosition * -1488236839 & 7);
      int result = 0;
      buffer.bitPosition += -1724231319 * count;

      for (; count > bitsInByte; bitsInByte = 8) {
         result += (buffer.data[bytePos++] & BIT_MASKS[bitsInByte]) << count - bitsInByte;
         count -= bitsInByte;
      }

      if (count == bitsInByte) {
         result += buffer.data[bytePos] & BIT_MASKS[bitsInByte];
      } else {
         result += buffer.data[bytePos] >> bitsInByte - count & BIT_MASKS[count];
      }

      return result;
   }

   /**
    * Same decipher loop as readBytes, without the error wrapping.
    */
   public void readBytesDecrypted(byte[] dest, int start, int length) {
      for (int index = 0; index < length; ++index) {
         dest[index + start] = (byte)(this.data[(this.offset -= 290410379) * 1216585693 - 1] - this.isaacCipher.nextInt((byte)26));
      }

   }

   public BitPacketBuffer(int size) {
      super(size);
   }

   /**
    * Static form of hasMoreBits; the peek leaves offset and cipher unchanged.
    */
   public static boolean hasBits(BitPacketBuffer buffer) {
      if(null == buffer) {
         buffer.hasMoreBits();
      }

      return (buffer.data[buffer.offset * 1216585693] - buffer.isaacCipher.peekInt(478036767) & 255) >= 128;
   }

   public void startBitsNow() {
      this.bitPosition = this.offset * -2061765336;
   }

   @Override
   public void releaseBuffer2() {
      super.release((byte)59);
      this.isaacCipher = null;
      this.bitPosition = 0;
   }

   /**
    * Same bit-extraction algorithm as readBits.
    */
   public int readBitsAt(int bits) {
      int bytePos = this.bitPosition * -1488236839 >> 3;
      int bitsInByte = 8 - (this.bitPosition * -1488236839 & 7);
      int result = 0;
      this.bitPosition += -1724231319 * bits;

      for (; bits > bitsInByte; bitsInByte = 8) {
         result += (this.data[bytePos++] & BIT_MASKS[bitsInByte]) << bits - bitsInByte;
         bits -= bitsInByte;
      }

      if (bits == bitsInByte) {
         result += this.data[bytePos] & BIT_MASKS[bitsInByte];
      } else {
         result += this.data[bytePos] >> bitsInByte - bits & BIT_MASKS[bits];
      }

      return result;
   }

   /**
    * Number of bits from the cursor to the end of a span of the given byte length, e.g. 10 bytes
    * with the cursor at bit 37 give 80 - 37 = 43.
    */
   public int bitsLeft(int bytes, int dummy) {
      try {
         return bytes * 8 - -1488236839 * this.bitPosition;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wf.aa(" + ')');
      }
   }

   public static void setKeysStatic(BitPacketBuffer buf, int[] keys) {
      if(null == buf) {
         buf.beginBits();
      }

      buf.isaacCipher = new Codec(keys);
   }

   /**
    * Same rounding-up as endBitAccess.
    */
   public void syncByteOffset() {
      this.offset = (this.bitPosition * -1488236839 + 7) / 8 * -290410379;
   }

   public static void setCipherStatic(BitPacketBuffer buffer, int[] keys, byte dummy) {
      if(null == buffer) {
         buffer.setCipherKeys(keys, dummy);
      }

      try {
         buffer.isaacCipher = new Codec(keys);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wf.aw(" + ')');
      }
   }

   public void alignBytes() {
      this.offset = (this.bitPosition * -1488236839 + 7) / 8 * -290410379;
   }

   /**
    * Static form of readBytesDecrypted, drawing one cipher value per copied byte.
    */
   public static void readBytesStatic(BitPacketBuffer buffer, byte[] dest, int start, int length) {
      if(null == buffer) {
         buffer.beginBits();
      } else {
         for (int index = 0; index < length; ++index) {
            dest[index + start] = (byte)(buffer.data[(buffer.offset -= 290410379) * 1216585693 - 1] - buffer.isaacCipher.nextInt((byte)80));
         }

      }
   }

   public int bitsRemainingFor(int bytes) {
      return bytes * 8 - -1488236839 * this.bitPosition;
   }

   /**
    * Same as setKeys, with error wrapping.
    */
   public void setCipherKeys(int[] keys, byte dummy) {
      try {
         this.isaacCipher = new Codec(keys);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wf.aw(" + ')');
      }
   }

   /**
    * Deciphers one byte into 0 to 255, consuming one cipher value.
    */
   public int readUnsignedByteIsaac(int dummy) {
      try {
         return this.data[(this.offset -= 290410379) * 1216585693 - 1] - this.isaacCipher.nextInt((byte)45) & 255;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wf.ap(" + ')');
      }
   }

   public int bitOffsetFor(int bytes) {
      return bytes * 8 - -1488236839 * this.bitPosition;
   }
}
