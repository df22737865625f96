/*
 * Keys something by two int hashes and a text suffix, read from a buffer in that order. The four
 * instance string methods and toHexKey all build the same text: both hashes in hex, then the
 * suffix. expireIfIdle is a separate helper that saves an idle store.
 */
package unnamed;

public class HexKey {
   final int typeHash;
   final int idHash;
   final String suffix;

   public static void expireIfIdle(VarClientStore store) {
      // Saves only when the store is dirty and its last save is more than 60000 behind the next
      // timestamp.
      if (store.dirty && -2684128781197586211L * store.lastSaved < Base37Codec.nextTimestamp(-1682751225) - 60000L) {
         store.save((byte)32);
      }

   }

   HexKey(ByteBuffer2 buffer) {
      // The buffer must hold the type hash, then the id hash, then the string, since the arguments
      // are read left to right.
      this(buffer.readInt(-101), buffer.readInt(-101), buffer.readString((byte)-59));
   }

   String toKeyString() {
      // The hex has no padding or separator. typeHash 0x1 with idHash 0x23 and typeHash 0x12 with
      // idHash 0x3 both begin "123", and -1 becomes "ffffffff".
      return new StringBuilder().append(Integer.toHexString(this.typeHash)).append(Integer.toHexString(this.idHash)).append(this.suffix).toString();
   }

   public static int idHashOf(HexKey key) {
      if(key == null) {
         key.getTypeHash();
      }

      return key.idHash;
   }

   int getIdHash() {
      return this.idHash;
   }

   String toKeyText() {
      return new StringBuilder().append(Integer.toHexString(this.typeHash)).append(Integer.toHexString(this.idHash)).append(this.suffix).toString();
   }

   public static String toHexKey(HexKey key) {
      if(key == null) {
         return key.toKeyDisplay();
      } else {
         return new StringBuilder().append(Integer.toHexString(key.typeHash)).append(Integer.toHexString(key.idHash)).append(key.suffix).toString();
      }
   }

   HexKey(int typeHash, int idHash, String suffix) {
      this.typeHash = typeHash;
      this.idHash = idHash;
      this.suffix = suffix;
   }

   String toKeyLabel() {
      return new StringBuilder().append(Integer.toHexString(this.typeHash)).append(Integer.toHexString(this.idHash)).append(this.suffix).toString();
   }

   int getTypeHash() {
      return this.typeHash;
   }

   String toKeyDisplay() {
      return new StringBuilder().append(Integer.toHexString(this.typeHash)).append(Integer.toHexString(this.idHash)).append(this.suffix).toString();
   }
}
