/*
 * Serializes String values through ByteBuffer2: every write path casts to String and calls
 * putStringChecked2, and every read path calls readString. Several interface entry points share
 * the same body, and some of them wrap runtime failures with ErrorWrapper.
 */
package unnamed;

final class StringValueCodec implements BufferCodec {

   public static final int DEFAULT_MODE = 1;


   void writeStringValue(String value, ByteBuffer2 buffer, byte dummy) {
      try {
         buffer.putStringChecked2(value, (byte)-20);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wj.ao(" + ')');
      }
   }

   @Override
   public Object readItem(ByteBuffer2 buffer, int dummy) {
      try {
         return buffer.readString((byte)-54);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wj.aw(" + ')');
      }
   }

   void writeStringSimple(String value, ByteBuffer2 buffer) {
      buffer.putStringChecked2(value, (byte)-127);
   }

   /**
    * Sets handle.dirty; any Throwable is passed on unchanged through rethrow.
    */
   public static void markDirty(MixerTuning handle) {
      try {
         if(handle == null) {
            handle.update();
         }

         handle.dirty = true;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public void writeBody(Object value, ByteBuffer2 buffer) {
      // A value that is not a String causes a ClassCastException.
      this.writeStringValue((String)value, buffer, (byte)63);
   }

   @Override
   public void writeItem(Object value, ByteBuffer2 buffer) {
      this.writeStringValue((String)value, buffer, (byte)63);
   }

   @Override
   public void writeValue(Object value, ByteBuffer2 buffer, int dummy) {
      try {
         this.writeStringValue((String)value, buffer, (byte)63);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wj.af(" + ')');
      }
   }

   /**
    * Combines src into dst through combine, passing 65536 as its second argument.
    */
   public static void mergeInto(MatrixOps dst, MatrixOps src) {
      if(null == dst) {
         dst.reset();
      } else {
         dst.combine(src, 65536);
      }
   }

   @Override
   public Object readBody(ByteBuffer2 buffer) {
      return buffer.readString((byte)-23);
   }

   @Override
   public Object readValue(ByteBuffer2 buf) {
      return buf.readString((byte)-128);
   }

   /**
    * Because T is erased, the cast does nothing at run time, so a checked Throwable escapes
    * without being declared by the caller.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
