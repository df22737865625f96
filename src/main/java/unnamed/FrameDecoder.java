/*
 * Decodes per-slot x, y and z offsets from bytes, using an AnimationDefinition's frameTypes to
 * interpret each slot. One reader walks the count byte and the per-slot flag bytes, while a second
 * reader over the same array takes the axis values that follow them. Entries gather in static
 * 500-slot scratch arrays shared by all instances, then are copied into exactly sized per-instance
 * arrays.
 */
package unnamed;

public class FrameDecoder {
   /**
    * Scratch space is reused by every constructor call, so at most 500 entries fit.
    */
   static int[] xOffsets = new int[500];
   static int[] yOffsets = new int[500];
   static int[] zOffsets = new int[500];
   int[] frameIndexes;
   int[] xValues;
   int[] yValues;
   int[] zValues;
   int entryCount = -1;
   boolean hasSpecial = false;
   AnimationDefinition typeTable = null;
   static int[] indices = new int[500];

   public static void setPriority(ClientPreferences preferences, int volume) {
      if(preferences == null){
          preferences.setMusicVolumeB(volume);
      }
         // Stores volume times a fixed constant, then calls
         // ReachabilityChecker.savePreferencesAsync.
         preferences.musicVolume = volume * -1473730236;
         ReachabilityChecker.savePreferencesAsync((byte)22);

   }
   FrameDecoder(byte[] data, AnimationDefinition typeTable) {
      this.typeTable = typeTable;
      ByteBuffer2 header = new ByteBuffer2(data);
      ByteBuffer2 body = new ByteBuffer2(data);
      header.offset = -580820758;
      int count = header.readUnsignedByte((byte)-100);
      int lastIndex = -1;
      int entries = 0;
      // axis values follow the flag bytes
      body.offset = (1216585693 * header.offset + count) * -290410379;

      for(int index = 0; index < count; ++index) {
         int flags = header.readUnsignedByte((byte)-105);
         if(flags > 0) {
            if(this.typeTable.frameTypes[index] != 0) {
               // When a slot of nonzero type has data, the nearest type-0 slot between it and the
               // last stored slot is added first, with zero offsets. For example, with lastIndex
               // 2, index 5 and frameTypes[4] equal to 0, entry 4 is added before 5, and only that
               // nearest one.
               for(int previous = index - 1; previous > lastIndex; --previous) {
                  if(this.typeTable.frameTypes[previous] == 0) {
                     indices[entries] = previous;
                     xOffsets[entries] = 0;
                     yOffsets[entries] = 0;
                     zOffsets[entries] = 0;
                     ++entries;
                     break;
                  }
               }
            }

            indices[entries] = index;
            int defaultValue = 0;
            // Type-3 slots default missing axes to 128, and every other type defaults them to 0.
            if(this.typeTable.frameTypes[index] == 3){
               defaultValue = 128;
            }

            // bits 1, 2 and 4 select which axis values are stored
            if((flags & 1) != 0) {
               xOffsets[entries] = ByteBuffer2.readSmartSignedStatic(body);
            } else {
               xOffsets[entries] =defaultValue;
            }

            if((flags & 2) != 0) {
               yOffsets[entries] = ByteBuffer2.readSmartSignedStatic(body);
            } else {
               yOffsets[entries] = defaultValue;
            }

            if((flags & 4) != 0) {
               zOffsets[entries] = ByteBuffer2.readSmartSignedStatic(body);
            } else {
               zOffsets[entries] = defaultValue;
            }

            lastIndex = index;
            ++entries;
            // Set when any stored slot has type 5.
            if(this.typeTable.frameTypes[index] == 5){
               this.hasSpecial = true;
            }
         }
      }
      // The body reader must end exactly at the end of the array, or a RuntimeException is thrown.
      if(1216585693 * body.offset != data.length) {
         throw new RuntimeException();
      } else {
         this.entryCount = entries;
         this.frameIndexes = new int[entries];
         this.xValues = new int[entries];
         this.yValues = new int[entries];
         this.zValues = new int[entries];

         // Copies out of the shared scratch arrays, whose contents the next decode overwrites.
         for(int i = 0; i < entries; ++i) {
            this.frameIndexes[i] = indices[i];
            this.xValues[i] = xOffsets[i];
            this.yValues[i] = yOffsets[i];
            this.zValues[i] = zOffsets[i];
         }
         header.offset = body.offset * 1;
      }
   }



}
