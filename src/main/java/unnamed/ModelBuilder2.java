/*
 * Abstract base whose subclasses test and fill coordinate regions against a Coordinate and a
 * BufferHolder. Static helpers cover linear interpolation, reading a variable-length integer from
 * a ByteBuffer2 and looking up an ArrayUtil index by label.
 */
package unnamed;

public abstract class ModelBuilder2 {
    abstract boolean checkBounds(Coordinate coordinate, int x, int y);

    abstract void fillRegion(Coordinate coordinate, BufferHolder holder, int x, int y);

    /**
     * Gives where value lies between min and max as a fraction; for example, 15 between 10 and 30
     * gives 0.25. Equal min and max divide by zero in float, giving NaN or infinity.
     */
    static float interpolate(int value, int min, int max) {
        return (float)(value - min) / (float)(max - min);
    }

    abstract void applyRange(int x, int y, int z);

    abstract void setLevel(int x, int y);

    abstract void applyFilter(Coordinate coordinate, BufferHolder holder, int x);

    abstract boolean testRegion(Coordinate coordinate, int x, int y, int z);

    abstract void applyShading(Coordinate coordinate, BufferHolder holder, int x);

    abstract boolean checkPoint(Coordinate coordinate, int x, int y);

    // Reads a variable-length integer, continuing while the read byte is negative.
    public static int readVarInt(ByteBuffer2 buffer) {
        if (buffer == null) {
            buffer.readIntSwap2();
        }
        byte current = buffer.data[(buffer.offset -= 290410379) * 1216585693 - 1];
        int value = 0;

        for (; current < 0; current = buffer.data[(buffer.offset -= 290410379) * 1216585693 - 1]) {
            // Each negative byte adds its low seven bits before a seven-bit left shift, and the
            // final non-negative byte fills the lowest bits. Example: 0x81 then 0x05 gives (1 <<
            // 7) | 5 = 133.
            value = (value | current & 0x7f) << 7;
        }

        return value | current;
    }

    abstract void applyOverlay(Coordinate coordinate, BufferHolder holder, int x);

    abstract void setScale(int x, int y);

    /**
     * Returns -1 unless the kind test passes, labelSource is set, indexByLabel is non-empty and
     * the resolved label is a key. Otherwise it returns the mapped integer.
     */
    public static int lookupIndex(ArrayUtil source) {
        if (11 == 1795407049 * source.kind && source.labelSource != null && source.indexByLabel != null && !source.indexByLabel.isEmpty()) {
            String label = ConfigLoader.getLabelStatic(source.labelSource, (byte) 1);
            return null != label && source.indexByLabel.containsKey(ConfigLoader.getLabelStatic(source.labelSource, (byte) 1))?source.indexByLabel.get(label).intValue():-1;
        } else {
            return -1;
        }
    }

    ModelBuilder2() {
    }

    abstract void setOffsetX(int x, int y);

    abstract void setOffsetY(int x, int y);
}
