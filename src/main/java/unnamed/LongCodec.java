/*
 * Encodes a Long as eight bytes through putLongBE and decodes it with readLong. All three write
 * entry points funnel into writeLong, and all three readers call the same readLong. A null or
 * non-Long value fails when writeLong casts or unboxes it.
 */
package unnamed;

final class LongCodec implements BufferCodec {
   @Override
   public Object readValue(ByteBuffer2 buffer) {
      return buffer.readLong((byte)5);
   }

   @Override
   public Object readItem(ByteBuffer2 buffer, int guard) {
      try {
         // On failure this reader wraps the exception with its label, while readValue and readBody
         // let it through.
         return buffer.readLong((byte)5);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wo.aw(" + ')');
      }
   }

   @Override
   public void writeValue(Object value, ByteBuffer2 buffer, int guard) {
      try {
         // The cast throws ClassCastException for a non-Long; a null passes the cast and then
         // fails on longValue inside writeLong, where it is wrapped.
         this.writeLong((Long)value, buffer, (short)16896);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wo.af(" + ')');
      }
   }

   @Override
   public void writeBody(Object value, ByteBuffer2 buffer) {
      this.writeLong((Long)value, buffer, (short)19971);
   }

   @Override
   public void writeItem(Object value, ByteBuffer2 buffer) {
      this.writeLong((Long)value, buffer, (short)16195);
   }

   /**
    * This is the shared writer; writeLongPlain and writeLongChecked write the same bytes without
    * wrapping exceptions.
    */
   void writeLong(Long value, ByteBuffer2 buffer, short guard) {
      try {
         buffer.putLongBE(value.longValue());
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wo.ao(" + ')');
      }
   }

   @Override
   public Object readBody(ByteBuffer2 buffer) {
      return buffer.readLong((byte)5);
   }

   void writeLongPlain(Long value, ByteBuffer2 buffer) {
      buffer.putLongBE(value.longValue());
   }

   void writeLongChecked(Long value, ByteBuffer2 buffer) {
      buffer.putLongBE(value.longValue());
   }
}
