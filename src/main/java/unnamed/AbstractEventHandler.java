/*
 * Abstract DoublyLinkedNode whose subclasses supply two groups of hooks: begin, process and end
 * steps over a ByteBuffer2, and handle, start, end, cancel and repeat steps over ClanData. Two
 * static helpers sit alongside it. One forwards text-drawing arguments to PointSplatter.drawText,
 * and the other sets an element's mode to ClipboardHelper.defaultHelper.
 */
package unnamed;

public abstract class AbstractEventHandler extends DoublyLinkedNode {
    static int instanceTotal;
    static final int EVENT_CODE_BASE = 5;
    public static final int DEFAULT_TIMEOUT = 60;
    static final int RETRY_LIMIT = 9;
    
    public static final int matchStrings(final String source, final String mask, final int x, final int y, final int width, final int height, final int flags) {
        try {
            // Passes source, mask and the box to PointSplatter.drawText with fixed trailing
            // arguments, and rethrows runtime failures through ErrorWrapper.
            return PointSplatter.drawText(source, mask, x, y, width, height, -1, false, -1, -2026244955);
        }
        catch (RuntimeException exception) {
        throw ErrorWrapper.wrap(exception, new StringBuilder().append("fw.lq(").append(')').toString());
    }
    }
    
    abstract void processInput(final ByteBuffer2 buffer, final int value);
    
    AbstractEventHandler() {
    }
    
    abstract void beginInput(final ByteBuffer2 buffer);
    
    public static void setDefaultMode(final Element element) {
        if (element == null) {
            element.getSender();
        }
        element.mode = ClipboardHelper.defaultHelper;
    }
    
    abstract void endInput(final ByteBuffer2 buffer);
    
    abstract void handleEvent(final ClanData data, final int value);
    
    abstract void onEventStart(final ClanData data);
    
    abstract void onEventEnd(final ClanData data);
    
    abstract void onEventCancel(final ClanData data);
    
    abstract void onEventRepeat(final ClanData data);
}
