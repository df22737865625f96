/*
 * Abstract pixel target exposed as a RuneLite BufferProvider. It owns the int pixel array, the
 * stored width and height, and an optional float depth array holding one more entry than width
 * times height. The flush methods pass the pixels, the read-back dimensions and the depth array to
 * ClipBounds.setTarget, while subclasses supply drawing, positioning and scaling. Depth arrays are
 * replaced, never resized, so after a size change depth needs a new allocation call.
 */
package unnamed;

import net.runelite.api.BufferProvider;

public abstract class PixelBuffer implements BufferProvider {

    public int[] pixels;

    // width and height are stored multiplied by an encoding constant
    public int width;
    public int height;


    /**
     * Null when depth is off. When on, it is new zero-filled storage of 1 + width × height floats,
     * for example 5001 for a 100 × 50 buffer.
     */
    protected float[] depth;


    @Override
    public int[] getPixels() {
        return pixels;
    }

    public abstract void setPixelIndex(int x, int y);

    /**
     * With enable true and guard at or above -1364881969, the method returns and leaves depth
     * unchanged. With enable false, depth becomes null whatever the guard.
     */
    public static void setDepthBufferStatic(PixelBuffer pixelBuffer, boolean enable, int guard) {
        if (pixelBuffer == null) {
            pixelBuffer.allocateDepth(enable, guard);
            return;
        }
        try {
            float[] depths;
            if (enable) {
                if (guard >= -1364881969) {
                    return;
                }
                depths = new float[1 + pixelBuffer.height * 1893187821 * (-1144170259 * pixelBuffer.width)];
            } else {
                depths = null;
            }

            pixelBuffer.depth = depths;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "xo.av(" + ')');
        }
    }

    /** Draws the whole frame onto its target with its top-left corner at (x, y). */
    public abstract void drawAt(int x, int y, int guard);

    /** Whether the frame is smoothed when it is drawn scaled. */
    public abstract void setSmoothing(boolean smoothing);

    /** Takes up the applet's scaling again (the frame is drawn scaled or at its own size). */
    public abstract void refreshScaling();

    /** The scaling flag is already stored in the applet: the buffer only takes it up again. */
    public static void setScaling(PixelBuffer buffer, boolean scaled, int guard) {
        buffer.refreshScaling();
    }

    public abstract void drawHorizontalLine(int x, int y, int length);

    public abstract void fillRegion(int x, int y, int width, int height, int color);

    public final void flush() {
        // Reads width and height back through their multipliers before passing them; flushPixels
        // and flushBuffer make the same call.
        ClipBounds.setTarget(pixels, width * -1144170259, height * 1893187821, depth);
    }

    public abstract void drawPoint(int x, int y);

    public final void setDepthEnabled(boolean enable) {
        depth = enable ? new float[1 + height * 1893187821 * (-1144170259 * width)] : null;
    }

    public abstract void setClipOrigin(int x, int y);

    @Override
    public int getHeight() {
        return height * 1893187821;
    }


    @Override
    public int getWidth() {
        return width * -1144170259;
    }


    public final void flushPixels(int guard) {
        try {
            ClipBounds.setTarget(pixels, width * -1144170259, height * 1893187821, depth);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "xo.ag(" + ')');
        }
    }

    public void setDepthBuffered(boolean enable) {
        // -1608046387 is below -1364881969, so enabling depth here always allocates a new array.
        setDepthBufferStatic(this, enable, -1608046387);
    }

    protected PixelBuffer() {
    }

    public void render() {
        // flushPixels does not use the guard value.
        flushPixels(300699084);
    }


    /**
     * Instance form of setDepthBufferStatic, with the same guard rule.
     */
    public final void allocateDepth(boolean enable, int guard) {
        try {
            float[] depths;
            if (enable) {
                if (guard >= -1364881969) {
                    return;
                }

                depths = new float[1 + height * 1893187821 * (-1144170259 * width)];
            } else {
                depths = null;
            }

            depth = depths;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "xo.av(" + ')');
        }
    }

    public abstract void drawVerticalLine(int x, int y);

    public abstract void fillRect(int x, int y, int width, int height);

    public abstract void drawRect(int x, int y, int width, int height);
    public static void applyDepthStatic(TextEditor editor, boolean enable) {
        if (editor == null) {
            editor.extendLeftLineStatic(enable, 0);
        }
        // Forwards enable to the editor's moveCursorTo with 0 as the first argument; no
        // PixelBuffer state is touched.
        editor.moveCursorTo(0, enable, -1969507246);
    }

    public abstract void drawOutline(int x, int y, int width, int height);

    public final void flushBuffer() {
        ClipBounds.setTarget(pixels, width * -1144170259, height * 1893187821, depth);
    }


    public final void initDepth(boolean enable) {
        // Same allocation as setDepthEnabled, with no guard.
        depth = enable ? new float[1 + height * 1893187821 * (-1144170259 * width)] : null;
    }

    public static void initDepthStatic(PixelBuffer pixelBuffer, boolean enable) {
        if (pixelBuffer == null) {
            pixelBuffer.initDepth(enable);
        }
        pixelBuffer.depth = enable ? new float[1 + pixelBuffer.height * 1893187821 * (-1144170259 * pixelBuffer.width)] : null;
    }
}
