/*
 * Base type for items that carry a mutable name and a fixed ConfigData owner, both set by the
 * constructor. Subclasses must supply kind, resolve, length, depth and count. Optional attributes
 * default to null (label, description, alias, tooltip) or -1 (slot, priority). Each try block
 * rethrows any RuntimeException through ErrorWrapper.wrap with a short tag string, so callers get
 * the wrapped error.
 */
package unnamed;

public abstract class NamedItem {
    String name;
    public static final int FLAG_NONE = 0;
    static final int FLAG_SET = 1;
    final ConfigData owner;
    
    public abstract int getKind();
    
    public abstract int resolve(final int dummy);
    
    public String getLabel(final int dummy) {
        try {
            return null;
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "kr.as(" + ')');
        }
    }
    
    public int getSlot(final int dummy) {
        try {
            return -1;
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "kr.aw(" + ')');
        }
    }
    
    public abstract int getLength();
    
    NamedItem(final ConfigData owner, final String name) {
        this.owner = owner;
        this.name = name;
    }
    
    public String getName() {
        return this.name;
    }
    
    public abstract int getDepth();
    
    /**
     * Works in two steps: first BufferOps.update on the buffer's raw data array at n with a fixed
     * byte, then BlockOps.update on the buffer object itself.
     */
    static void updateBuffer(final ByteBuffer2 byteBuffer2, final int n, final byte b) {
        try {
            BufferOps.update(byteBuffer2.data, n, (byte)(-43));
            BlockOps.update(byteBuffer2, n, -173169752);
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "kr.pt(" + ')');
        }
    }
    
    public String getDisplayName() {
        return this.name;
    }
    
    public String getDescription() {
        return null;
    }
    
    public String getAlias() {
        return null;
    }
    
    public String getTooltip() {
        return null;
    }
    
    public abstract int getCount();
    
    /**
     * For a non-null item this returns the name field directly, the same value as getNameAt and
     * getName.
     */
    public static String nameOf(final NamedItem namedItem, final int n) {
        if (namedItem == null) {
            return namedItem.getNameAt(n);
        }
        try {
            return namedItem.name;
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "kr.aa(" + ')');
        }
    }
    
    /**
     * Clamps n into 0..127 before handing it to the current Dispatcher. For example, 200 becomes
     * 127 and -5 becomes 0.
     */
    static final void setLevel(final int n, final int n2) {
        try {
            final int rectType = Math.min(Math.max(n, 0), 127);
            Dispatcher.current.setLevel(rectType, -262529518);
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "kr.nw(" + ')');
        }
    }
    
    public int getPriority() {
        return -1;
    }
    
    public String getNameAt(final int dummy) {
        try {
            return this.name;
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "kr.aa(" + ')');
        }
    }
}
