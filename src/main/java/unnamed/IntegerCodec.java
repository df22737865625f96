/*
 * Encodes Integer values into a ByteBuffer2 with putInt and decodes them with readInt. Every
 * BufferCodec write method funnels into writeInteger, and every read method returns buffer.readInt
 * directly, so either way a value is a single int in the buffer. The static writePaths is
 * separate: it builds a short record of one or two paths in a 500-byte buffer and writes it to
 * EntropySource.locationFile.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

final class IntegerCodec implements BufferCodec {

    static void writePaths(File primary, File secondary, int guard) {
        try {
            try {
                AccessFile store = new AccessFile(EntropySource.locationFile, "rw", 10000L);
                ByteBuffer2 buffer = new ByteBuffer2(500);
                // Record layout is the byte 3, a 0 or 1 flag, the primary path as UTF-8, then the
                // secondary path only when the flag is 1, so a reader must check the flag before
                // reading a second string.
                buffer.putByte(3, (byte) -33);
                int hasSecondary = 0;

                if (null != secondary) {
                    // A non-null secondary also requires guard 2058676137; any other value throws
                    // IllegalStateException, which is wrapped below, and nothing is written.
                    if (guard != 2058676137) {
                        throw new IllegalStateException();
                    }

                    hasSecondary = 1;
                }

                buffer.putByte(hasSecondary, (byte) -120);
                buffer.putStringUtf8(primary.getPath());
                if (null != secondary) {
                    buffer.putStringUtf8(secondary.getPath());
                }

                // Only the bytes filled so far reach the file, because the length is taken from
                // the buffer's offset through a multiplier; the store is released afterwards.
                store.writeBytesChecked(buffer.data, 0, buffer.offset * 1216585693, (byte) 123);
                store.release((byte) -115);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vw.aw(" + ')');
        }
    }

    /**
     * The guard is not read, so every call writes the same int for the same value.
     */
    void writeInteger(Integer value, ByteBuffer2 buffer, int guard) {
        try {
            buffer.putInt(value, 480453820);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vw.ao(" + ')');
        }
    }

    @Override
    public Object readItem(ByteBuffer2 buffer, int guard) {
        try {
            return buffer.readInt(1358414633);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vw.aw(" + ')');
        }
    }

    @Override
    public Object readValue(ByteBuffer2 buffer) {
        return buffer.readInt(1358414633);
    }

    @Override
    public void writeItem(Object value, ByteBuffer2 buffer) {
        this.writeInteger((Integer) value, buffer, 336092679);
    }

    @Override
    public void writeValue(Object value, ByteBuffer2 buffer, int guard) {
        try {
            this.writeInteger((Integer) value, buffer, 783821411);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vw.af(" + ')');
        }
    }

    @Override
    public Object readBody(ByteBuffer2 buffer) {
        return buffer.readInt(1358414633);
    }

    void writeIntegerRaw(Integer value, ByteBuffer2 buffer) {
        buffer.putInt(value, 1002118514);
    }

    void writeIntegerSized(Integer value, ByteBuffer2 buffer) {
        buffer.putInt(value, -1890408928);
    }

    @Override
    public void writeBody(Object value, ByteBuffer2 buffer) {
        this.writeInteger((Integer) value, buffer, -1089678494);
    }
}
