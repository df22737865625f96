/*
 * BufferCodec for TypedList values. The three write entry points pass the list to
 * TypedList.writeArray, and the three read entry points decode with Orientation3.readArray. The
 * guard arguments are not read.
 */
package unnamed;

final class StateCodec implements BufferCodec {

    static final int MAX_SIZE = 250;

    static final int DEFAULT_FLAGS = 0;

    @Override
    public void writeValue(Object value, ByteBuffer2 buffer, int guard) {
        try {
            // A value that is not a TypedList fails the cast with ClassCastException, which is
            // wrapped below.
            this.encodeStateChecked((TypedList) value, buffer, -2049406126);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vp.af(" + ')');
        }
    }

    @Override
    public Object readItem(ByteBuffer2 buffer, int guard) {
        try {
            return Orientation3.readArray(buffer, -888133188);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vp.aw(" + ')');
        }
    }

    @Override
    public void writeItem(Object value, ByteBuffer2 buffer) {
        this.encodeStateChecked((TypedList) value, buffer, -2049406126);
    }

    @Override
    public void writeBody(Object value, ByteBuffer2 buffer) {
        this.encodeStateChecked((TypedList) value, buffer, -2049406126);
    }

    /**
     * Writes the same way as encodeStateChecked, but runtime errors propagate without being
     * wrapped; encodeStateDirect behaves the same.
     */
    void encodeState(TypedList list, ByteBuffer2 buffer) {
        TypedList.writeArray(list, buffer, 845679640);
    }

    @Override
    public Object readValue(ByteBuffer2 buffer) {
        return Orientation3.readArray(buffer, -320642497);
    }

    @Override
    public Object readBody(ByteBuffer2 buffer) {
        return Orientation3.readArray(buffer, -98623658);
    }

    void encodeStateChecked(TypedList list, ByteBuffer2 buffer, int guard) {
        try {
            TypedList.writeArray(list, buffer, 235844079);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vp.ao(" + ')');
        }
    }

    void encodeStateDirect(TypedList list, ByteBuffer2 buffer) {
        TypedList.writeArray(list, buffer, 1555571458);
    }
}
