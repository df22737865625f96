/*
 * Holds a type code and min/max coordinate floats, filled by reading a packet in one fixed order:
 * a signed short for the type, then floats for maxX, minY, minX, maxY and minZ. The three reader
 * methods share that order, and one of them wraps runtime failures through ErrorWrapper with a
 * location tag. A static helper clears the shared sprite cache.
 */
package unnamed;

public class BoundsBox
{
    float minX;
    public static final int MAX_ITEMS = 1024;
    float minY;
    float maxX;
    static final int MAX_WORLD = 65536;
    float minZ;
    BoundsBox next;
    static final int REGION_SIZE = 1024;
    public static Archive sink;
    int type;
    float maxY;
    static boolean enabled;
    static String debugLabel;
    static final int LEVEL_BITS = 9;
    
    /**
     * The reads consume the stream in sequence, so reordering these lines would shift every later
     * field. The short is scaled by a constant before it is stored in type.
     */
    void readBounds(final ByteBuffer2 packet, final int sig) {
        this.type = packet.readSignedShortChecked((byte)(-4)) * -1666439139;
        this.maxX = packet.readFloatInt(-2137003024);
        this.minY = packet.readFloatInt(-1898547362);
        this.minX = packet.readFloatInt(-997553958);
        this.maxY = packet.readFloatInt(-1381837084);
        this.minZ = packet.readFloatInt(-408983134);
    }
    
    /**
     * Reads the same layout as readBounds, but any RuntimeException from the buffer reaches the
     * caller wrapped by ErrorWrapper.
     */
    void readBoundsChecked(final ByteBuffer2 packet, final int sig, final byte guard) {
        try {
            this.type = packet.readSignedShortChecked((byte)(-11)) * -1666439139;
            this.maxX = packet.readFloatInt(-1018946723);
            this.minY = packet.readFloatInt(-2074096787);
            this.minX = packet.readFloatInt(-467784872);
            this.maxY = packet.readFloatInt(-2066120868);
            this.minZ = packet.readFloatInt(-745225127);
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fd.af(" + ')');
        }
    }
    
    void readLegacy(final ByteBuffer2 data, final int key) {
        this.type = data.readSignedShortChecked((byte)(-21)) * -1666439139;
        this.maxX = data.readFloatInt(-137945592);
        this.minY = data.readFloatInt(-1562282281);
        this.minX = data.readFloatInt(-1733723139);
        this.maxY = data.readFloatInt(621768932);
        this.minZ = data.readFloatInt(-475873402);
    }
    
    /**
     * Seeds minY, minX, maxY and minZ with Float.MAX_VALUE. maxX keeps the float default of 0
     * until a reader overwrites it.
     */
    BoundsBox() {
        this.minY = Float.MAX_VALUE;
        this.minX = Float.MAX_VALUE;
        this.maxY = Float.MAX_VALUE;
        this.minZ = Float.MAX_VALUE;
    }
    
    /**
     * Empties MapSquare.spriteCache through IntHashMap.reset and wraps any runtime failure with a
     * location tag.
     */
    public static void flushSink(final byte magic) {
        try {
            IntHashMap.reset(MapSquare.spriteCache);
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fd.ac(" + ')');
        }
    }
}
