/*
 * Defines five shared ValueMode constants with ids 0 to 4, exposed through IndexedValue.getId.
 * Each constant stores its id multiplied by a constant, and getId multiplies the field by another
 * constant, so getId rather than the raw field is the way to read it. A static reader also decodes
 * an optional int from marker bytes in a ByteBuffer2.
 */
package unnamed;

public class ValueMode implements IndexedValue {

    static final int SIZE = 72;

    static final ValueMode ONE;

    static final ValueMode TWO;

    public static final ValueMode AUTO;

    static final ValueMode FOUR;

    static final ValueMode ZERO = new ValueMode(0);

    public static final int MASK = 128;

    final int value;

    /**
     * Reads sections, each opened by a 0 byte and closed by 255, until a final 255, and each entry
     * inside must carry a zero unsigned short before its int. At the final 255 it returns null if
     * no entry was read, or the single entry's int; any other opening byte, a nonzero short or a
     * second entry throws IllegalStateException.
     */
    static Integer readOptionalInt(ByteBuffer2 buffer, int guard) {
        try {
            int result = 0;
            int hasValue = 0;

            while (true) {
                int code = buffer.readUnsignedByte((byte) -96);
                if (code == 255) {
                    Integer integer;

                    if (guard <= 1689577039) {
                        throw new IllegalStateException();
                    }

                    if (hasValue != 0) {
                        if (guard <= 1689577039) {
                            throw new IllegalStateException();
                        }

                        integer = result;
                    } else {
                        integer = null;
                    }

                    return integer;
                }

                if (0 != code) {
                    if (guard <= 1689577039) {
                        throw new IllegalStateException();
                    }

                    throw new IllegalStateException("");
                }

                while (true) {
                    if (buffer.readUnsignedByte((byte) -63) == 255) {
                        if (guard <= 1689577039) {
                            throw new IllegalStateException();
                        }
                        break;
                    }

                    buffer.offset -= -290410379;
                    if (buffer.readUnsignedShort(-401025442) != 0) {
                        if (guard <= 1689577039) {
                            throw new IllegalStateException();
                        }

                        throw new IllegalStateException("");
                    }

                    // hasValue makes a second entry, even one in a later section, an error instead
                    // of letting it overwrite result.
                    if (hasValue != 0) {
                        if (guard <= 1689577039) {
                            throw new IllegalStateException();
                        }

                        throw new IllegalStateException("");
                    }

                    result = buffer.readInt(1358414633);
                    hasValue = 1;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ok.af(").append(')').toString());
        }
    }

    static {
        // ZERO is set in its declaration and these four in the static block, so together they
        // cover ids 0 through 4, with AUTO holding 3.
        ONE = new ValueMode(1);
        TWO = new ValueMode(2);
        AUTO = new ValueMode(3);
        FOUR = new ValueMode(4);
    }

    @Override
    public int getId(int index) {
        try {
            // Gives the same result as getId(), since the index argument is not used in the
            // computation.
            return this.value * -137820307;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ok.af(").append(')').toString());
        }
    }

    @Override
    public int getId() {
        return this.value * -137820307;
    }

    ValueMode(int id) {
        // Stores the id multiplied by a constant, and getId multiplies the stored field by another
        // constant to produce its result.
        this.value = 2118851173 * id;
    }

}
