/*
 * Declares header, body, footer and single-byte writers for a ByteBuffer2, and a helper returning
 * an AmbientSound's plane times a fixed constant.
 */
package unnamed;

public interface BufferCodec2 {
    void writeHeader(ByteBuffer2 buf);

    void writeBody(ByteBuffer2 buf);

    void writeFooter(ByteBuffer2 buf);

    void writeByteValue(ByteBuffer2 buf, byte value);

    static int getIndex(AmbientSound soundEffect) {
        if (soundEffect == null)
            soundEffect.addToList();
        return soundEffect.plane * 406356159;
    }
}
