package unnamed;

import java.util.HashMap;

/**
 * Reads varbits: a varbit names a bit range of one varp. Its definition (config group 14, opcode 1:
 * varp id as unsigned short, then the low and the high bit as unsigned bytes) is read once from
 * the config archive and kept.
 */
public class LinkTable {
      static final HashMap<Integer, int[]> definitions = new HashMap<Integer, int[]>();

      /**
       * Value of the varbit, read from the varp values in PackedBits.bitData.
       */
      static int get(int varbitId, int guard) {
            int[] def = definitions.get(varbitId);
            if (def == null) {
                  // A missing definition reads as an empty bit range, value 0.
                  def = new int[]{0, 0, -1};
                  byte[] data = ConfigArchives.configs.getFile(14, varbitId, (byte) 0);
                  if (data != null) {
                        ByteBuffer2 buffer = new ByteBuffer2(data);
                        int opcode;
                        // Opcodes other than 1 read nothing.
                        while ((opcode = buffer.readUnsignedByte((byte) -46)) != 0) {
                              if (opcode == 1) {
                                    def[0] = buffer.readUnsignedShort(-1037979732);
                                    def[1] = buffer.readUnsignedByte((byte) -46);
                                    def[2] = buffer.readUnsignedByte((byte) -46);
                              }
                        }
                  }

                  // Kept even when the file was not there, so that varbit reads 0 from then on.
                  definitions.put(varbitId, def);
            }

            // With low bit 4 and high bit 7, the varp is shifted right 4 and masked with
            // BIT_MASKS[4]. The empty definition uses BIT_MASKS[0].
            return PackedBits.bitData[def[0]] >> def[1] & BitPacketBuffer.BIT_MASKS[def[2] - def[1] + 1];
      }
}
