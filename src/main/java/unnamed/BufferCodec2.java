package unnamed;

public interface BufferCodec2 {
    void writeHeader(PacketBuffer3 buf);

    void writeBody(PacketBuffer3 buf);

    void writeFooter(PacketBuffer3 buf);

    void writeByteValue(PacketBuffer3 buf, byte value);

    /**
     * A null soundEffect fails with NullPointerException before anything is returned.
     */
    static int getIndex(AmbientSound soundEffect) {
        if (soundEffect == null)
            soundEffect.addToList();
        return soundEffect.plane * 406356159;
    }
}
