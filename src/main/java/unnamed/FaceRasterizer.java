/*
 * Provides the shared color handling and static drawing entry points for triangle rasterizers,
 * leaving each fill mode abstract for subclasses to implement. The instance wrappers and the
 * static shadeTriangle read the tint of the Canvas3 given to the constructor on every call. When
 * the tint strength is positive they blend the colors with blendColorAlpha, then hand off to
 * fillTriangleFlat or fillTriangleSolid. The static 2D and raster helpers forward unchanged to
 * ClipBounds or Rasterizer2, and flush forwards to ClientApplet.renderer. A single static shade
 * value is shared by all instances and written through several setters, several of which multiply
 * by SHADE_SCALE first.
 */
package unnamed;

import net.runelite.api.Rasterizer;

/**
 * Abstract base class for triangle rasterization.
 *
 * <p>Face colors are packed 16-bit HSL values. When the owning context's tint has a
 * strength above zero, each color is blended toward the tint's hue, saturation and
 * luminance (see {@link #blendColorAlpha}) before it is handed to the concrete fill method.
 * Single-color fills additionally map the blended value through {@link #palette}.</p>
 */
public abstract class FaceRasterizer extends ClipBounds {

    /** Default rasterizer instance. */
    public static final Rasterizer rasterizer = new DefaultRasterizer();

    boolean enabled = false;

    static final int MAX_DEPTH = 3500;

    static final float GAMMA = 1.5F;

    /** Multiplier applied by the shade setters. */
    static final int SHADE_SCALE = 210;
    static final int SHADE_OFFSET = 50;
    static final int SHADE_BANDS = 3;
    /** Current global shade level. */
    static int shade = 0;
    static final int SHADE_STEP = 14;

    /** Lookup table from 16-bit HSL colors to RGB. */
    int[] palette = Rasterizer2.colorPalette;
    /**
     * Set only by the constructor; every tint-applying wrapper dereferences context.tint on each
     * call, so it must be non-null before any of them runs.
     */
    Canvas3 context;

    /**
     * Textured fill with per-vertex colors, a texture id and a coordinate triple per vertex; this
     * class applies no tint to colors reaching any textured variant.
     */
    abstract void fillTriangleTexture(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3,
                               int c1, int c2, int c3, int textureId, int tx1, int ty1, int tz1, int tx2, int ty2, int tz2, int tx3, int ty3, int tz3);

    /**
     * Each subclass decides the result; this class reads none of its abstract boolean queries
     * itself.
     */
    abstract boolean hasAlpha();

    /**
     * A static method with the same signature hides the one in ClipBounds, so calls naming
     * FaceRasterizer land here and are forwarded to the parent's version unchanged.
     */
    public static void fillRectangle(int x, int y, int width, int height, int color) {
        ClipBounds.fillRectangle(x, y, width, height, color);
    }

    abstract void fillTriangleTextureBlend(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3,
                               int c1, int c2, int c3, int textureId, int tx1, int ty1, int tz1, int tx2, int ty2, int tz2, int tx3, int ty3, int tz3);

    /**
     * Blends the three vertex colors toward the renderer's tint, then fills the
     * triangle through the given renderer.
     */
    public static void shadeTriangle(FaceRasterizer r, float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int c1, int c2, int c3) {
        // Strength is a signed byte, so only 1..127 passes the check below; zero or negative
        // strengths leave all three colors as given.
        byte alphaStrength = r.context.tint.strength;
        if (alphaStrength > 0) {
            byte hueTarget = r.context.tint.hue;
            byte satTarget = r.context.tint.saturation;
            byte lumTarget = r.context.tint.luminance;

            // Each vertex color is blended on its own with the same targets and strength.
            c1 = blendColorAlpha(c1, hueTarget, satTarget, lumTarget, alphaStrength);
            c2 = blendColorAlpha(c2, hueTarget, satTarget, lumTarget, alphaStrength);
            c3 = blendColorAlpha(c3, hueTarget, satTarget, lumTarget, alphaStrength);
        }

        // fillTriangleFlat is called whether or not blending ran; r must be non-null with a
        // context set, or the tint read above fails first.
        r.fillTriangleFlat(x1, y1, z1, x2, y2, z2, x3, y3, z3, c1, c2, c3);
    }

    /** Returns the current global shade level. */
    static final int getShade() {
        return shade;
    }

    /**
     * Forwards to the shared renderer held by ClientApplet, not to this class's subclasses.
     */
    public static void flush() {
        ClientApplet.renderer.flush();
    }

    /** Sets the global shade level directly. */
    static void setShade(int level) {
        shade = level;
    }

    static void setShadeLevel(int level) {
        // Example: level 2 stores 2 * 210 = 420; the int product is stored with no bound check.
        setShade(level * SHADE_SCALE);
    }

    abstract boolean isVisible();

    public static void drawSpanWith(FaceRasterizer target, int[] pixels, int start, int end, float[] depthBuffer) {
        if (target == null) {
            target.drawSpanFlat(pixels, start, start, depthBuffer);
            return;
        }
        // Passes the span bounds and depth buffer on to the inherited fillSpan.
        fillSpan(pixels, start, end, depthBuffer);
    }

    public static void drawLine(int x, int y, int width, int height) {
        ClipBounds.drawLine(x, y, width, height);
    }

    public static void fillRectTinted(int x, int y, int width, int height, int color) {
        ClipBounds.fillRectTinted(x, y, width, height, color);
    }

    /**
     * Goes straight to the inherited fillSpan; drawSpanFlat, drawSpanDepth and drawSpanIndexed do
     * the same.
     */
    void drawSpan(int[] pixels, int start, int end, float[] depthBuffer) {
        fillSpan(pixels, start, end, depthBuffer);
    }

    /** Maps the color through the tint and the palette before filling a single-color triangle. */
    void fillFace(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int color) {
        // Unlike the three-color wrappers, a tinted single color is then looked up in palette, so
        // fillTriangleSolid gets a palette entry when tinted and the caller's color unchanged
        // otherwise.
        if (context.tint.strength > 0) {
            int blendedColor = blendColorAlpha(color, context.tint.hue, context.tint.saturation, context.tint.luminance, context.tint.strength);
            // The blend result is masked to 16 bits, so the index ranges 0..0xFFFF and palette
            // must hold at least 65536 entries or this throws.
            color = palette[blendedColor];
        }
        fillTriangleSolid(x1, y1, z1, x2, y2, z2, x3, y3, z3, color);
    }

    /**
     * Target of every three-color wrapper here; it receives colors already blended toward the tint
     * when strength was positive.
     */
    abstract void fillTriangleFlat(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int c1, int c2, int c3);

    /**
     * Target of fillFace and fillFaceShaded, which may pass either a palette entry or the raw
     * color.
     */
    abstract void fillTriangleSolid(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int color);

    public static void drawBox(int x, int y, int width, int height) {
        ClipBounds.drawBox(x, y, width, height);
    }

    abstract void fillTriangleSolidAlpha(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int color);

    void shadeFace(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int c1, int c2, int c3) {
        // Same tint step as shadeTriangle, but on this instance's own context; shadeFaceLit and
        // shadeFaceSmooth repeat it and also end in fillTriangleFlat.
        byte alphaStrength = context.tint.strength;
        if (alphaStrength > 0) {
            byte hueTarget = context.tint.hue;
            byte satTarget = context.tint.saturation;
            byte lumTarget = context.tint.luminance;

            c1 = blendColorAlpha(c1, hueTarget, satTarget, lumTarget, alphaStrength);
            c2 = blendColorAlpha(c2, hueTarget, satTarget, lumTarget, alphaStrength);
            c3 = blendColorAlpha(c3, hueTarget, satTarget, lumTarget, alphaStrength);
        }

        fillTriangleFlat(x1, y1, z1, x2, y2, z2, x3, y3, z3, c1, c2, c3);
    }

    public static void drawQuad(int x, int y, int width, int height, int color, int alpha) {
        ClipBounds.drawQuad(x, y, width, height, color, alpha);
    }

    /** Returns a copy of the global shade level. */
    static final int getShadeCopy() {
        // Reads the same static field as getShade; the int is returned by value, so callers cannot
        // change shade through it.
        return shade;
    }

    /**
     * Blends a packed HSL color toward the target components.
     * <p>HSL components: hue[15:10], saturation[9:7], luminance[6:0]. A target of -1
     * leaves that component unchanged.</p>
     */
    static int blendColor(int packed, byte hueTarget, byte satTarget, byte lumTarget, byte alphaStrength) {
        // Unpacks 6 bits of hue, 3 of saturation and 7 of luminance; any bits above 15 in packed
        // are dropped by the masks.
        int hue = ((packed >> 10) & 0x3F);
        int sat = ((packed >> 7) & 0x07);
        int lum = (packed & 0x7F);

        // Masking reads the byte as unsigned; the callers in this class only reach here after
        // checking strength > 0, so alpha is then 1..127.
        int alpha = alphaStrength & 0xff;

        if (hueTarget != -1) {
            // Moves alpha/128 of the way to the target, so with alpha at most 127 the target is
            // never quite reached; >> rounds toward negative infinity, so at alpha 64 a rise of 1
            // adds 0 while a drop of 1 subtracts 1.
            hue += ((hueTarget - hue) * alpha) >> 7;
        }

        if (satTarget != -1) {
            sat += ((satTarget - sat) * alpha) >> 7;
        }

        if (lumTarget != -1) {
            lum += ((lumTarget - lum) * alpha) >> 7;
        }

        // The final mask keeps the result within 16 bits.
        return ((hue << 10) | (sat << 7) | lum) & 0xFFFF;
    }

    /**
     * Same arithmetic as blendColor and blendColorAlpha; the wrappers in this class call
     * blendColorAlpha.
     */
    static int blendColorHsl(int packed, byte hueTarget, byte satTarget, byte lumTarget, byte alphaStrength) {
        int hue = ((packed >> 10) & 0x3F);
        int sat = ((packed >> 7) & 0x07);
        int lum = (packed & 0x7F);

        int alpha = alphaStrength & 0xff;

        if (hueTarget != -1) {
            hue += ((hueTarget - hue) * alpha) >> 7;
        }

        if (satTarget != -1) {
            sat += ((satTarget - sat) * alpha) >> 7;
        }

        if (lumTarget != -1) {
            lum += ((lumTarget - lum) * alpha) >> 7;
        }

        return ((hue << 10) | (sat << 7) | lum) & 0xFFFF;
    }

    /** Scales the luminance of a packed HSL color, clamped to 2..126. */
    static final int scaleLight(int color, int factor) {
        // Multiplication binds tighter than the shift, so this is (factor * lum) >> 7 and 128 is
        // the identity factor: lum 100 with factor 64 gives 50, and with factor 256 gives 200,
        // which is clamped to 126.
        int lum = factor * (color & 0x7f) >> 7;
        if (lum < 2) {
            lum = 2;
        } else if (lum > 126) {
            lum = 126;
        }
        // 0xff80 keeps hue and saturation in bits 7..15 and clears the old luminance; the clamp
        // keeps the added value within 7 bits, so it cannot carry into saturation.
        return (color & 0xff80) + lum;
    }

    /**
     * Same computation as scaleLight, including the 2..126 clamp.
     */
    static final int scaleLightness(int color, int factor) {
        int lum = factor * (color & 0x7f) >> 7;
        if (lum < 2) {
            lum = 2;
        } else if (lum > 126) {
            lum = 126;
        }
        return (color & 0xff80) + lum;
    }

    /**
     * Same computation as scaleLight, including the 2..126 clamp.
     */
    static final int scaleLuminance(int color, int factor) {
        int lum = factor * (color & 0x7f) >> 7;
        if (lum < 2) {
            lum = 2;
        } else if (lum > 126) {
            lum = 126;
        }
        return (color & 0xff80) + lum;
    }

    public static void drawRectangle(int x, int y, int width, int height, int color) {
        ClipBounds.drawRectangle(x, y, width, height, color);
    }

    /**
     * Same computation as scaleLight, including the 2..126 clamp.
     */
    static final int adjustLightness(int color, int factor) {
        int lum = factor * (color & 0x7f) >> 7;
        if (lum < 2) {
            lum = 2;
        } else if (lum > 126) {
            lum = 126;
        }
        return (color & 0xff80) + lum;
    }

    public static void fillTriangleStatic(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3,
                               int c1, int c2, int c3, int textureId, int tx1, int ty1, int tz1, int tx2, int ty2, int tz2, int tx3, int ty3, int tz3) {
        // Forwards every argument unchanged to Rasterizer2; no tint blend or palette lookup
        // happens on this path.
        Rasterizer2.fillTriangleStatic(x1, y1, z1, x2, y2, z2, x3, y3, z3, c1, c2, c3, textureId, tx1, ty1, tz1, tx2, ty2, tz2, tx3, ty3, tz3);
    }

    abstract void fillTriangleTextureShaded(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3,
                               int c1, int c2, int c3, int textureId, int tx1, int ty1, int tz1, int tx2, int ty2, int tz2, int tx3, int ty3, int tz3);

    static void setShadeValue(int value) {
        shade = value;
    }

    static void setShadeBand(int band) {
        // Like setShadeLevel, stores band * 210 in the shared shade field.
        setShade(band * SHADE_SCALE);
    }

    static void setShadeRaw(int raw) {
        setShade(raw * SHADE_SCALE);
    }

    public static void fillCircle(int x, int y, int radius, int color) {
        ClipBounds.fillCircle(x, y, radius, color);
    }

    static void setShadeIndex(int index) {
        setShade(index * SHADE_SCALE);
    }

    static void setShadeScaled(int value) {
        setShade(value * -150200419);
    }

    abstract void fillTriangleSmooth(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int c1, int c2, int c3);

    public static void fillRectangleBlend(int x, int y, int width, int height, int color, int alpha) {
        ClipBounds.fillRectangleBlend(x, y, width, height, color, alpha);
    }

    public static void drawRectangleAlpha(int x, int y, int width, int height, int alpha) {
        ClipBounds.drawRectangleAlpha(x, y, width, height, alpha);
    }

    public static float computeDepthFactor(float value) {
        // Float division: at value 75 the divisor is zero, so the result is infinite rather than
        // an exception. Example: value 225 gives 1.0100503 + 150.75377 / 151.5075 ≈ 2.005.
        return 1.0100503F + 150.75377F / ((value - 75.0F) * 1.0100503F);
    }

    abstract boolean isActive();

    FaceRasterizer(Canvas3 owner) {
        // Stores the owner whose tint the wrappers read; palette was already set by its
        // initializer, which assigns the shared Rasterizer2.colorPalette array reference instead
        // of a copy.
        this.context = owner;
    }

    public static void fillGradientRect(int x, int y, int width, int height, int topColor) {
        ClipBounds.fillGradientRect(x, y, width, height, topColor);
    }

    void drawSpanFlat(int[] pixels, int start, int end, float[] depthBuffer) {
        fillSpan(pixels, start, end, depthBuffer);
    }

    public static void fillTriangleRaster(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int color) {
        // Forwards unchanged to Rasterizer2, bypassing the tint applied by fillFace.
        Rasterizer2.fillTriangleRaster(x1, y1, z1, x2, y2, z2, x3, y3, z3, color);
    }

    void drawSpanDepth(int[] pixels, int start, int end, float[] depthBuffer) {
        fillSpan(pixels, start, end, depthBuffer);
    }

    abstract void fillTriangleOutline(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int color);

    public static void fillTriangleShaded(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int c1, int c2, int c3) {
        // Forwards unchanged to Rasterizer2, bypassing the tint applied by shadeFace and
        // shadeTriangle.
        Rasterizer2.fillTriangleShaded(x1, y1, z1, x2, y2, z2, x3, y3, z3, c1, c2, c3);
    }

    void shadeFaceLit(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int c1, int c2, int c3) {
        // Same tint step and fillTriangleFlat call as shadeFace.
        byte alphaStrength = context.tint.strength;
        if (alphaStrength > 0) {
            byte hueTarget = context.tint.hue;
            byte satTarget = context.tint.saturation;
            byte lumTarget = context.tint.luminance;

            c1 = blendColorAlpha(c1, hueTarget, satTarget, lumTarget, alphaStrength);
            c2 = blendColorAlpha(c2, hueTarget, satTarget, lumTarget, alphaStrength);
            c3 = blendColorAlpha(c3, hueTarget, satTarget, lumTarget, alphaStrength);
        }

        fillTriangleFlat(x1, y1, z1, x2, y2, z2, x3, y3, z3, c1, c2, c3);
    }

    public static void drawPixelsMapped(int x, int y, int width, int[] pixels, int[] depth) {
        ClipBounds.drawPixelsMapped(x, y, width, pixels, depth);
    }

    public static void flushBuffers() {
        ClipBounds.flushBuffers();
    }

    void shadeFaceSmooth(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int c1, int c2, int c3) {
        // Same tint step and fillTriangleFlat call as shadeFace.
        byte alphaStrength = context.tint.strength;
        if (alphaStrength > 0) {
            byte hueTarget = context.tint.hue;
            byte satTarget = context.tint.saturation;
            byte lumTarget = context.tint.luminance;

            c1 = blendColorAlpha(c1, hueTarget, satTarget, lumTarget, alphaStrength);
            c2 = blendColorAlpha(c2, hueTarget, satTarget, lumTarget, alphaStrength);
            c3 = blendColorAlpha(c3, hueTarget, satTarget, lumTarget, alphaStrength);
        }

        fillTriangleFlat(x1, y1, z1, x2, y2, z2, x3, y3, z3, c1, c2, c3);
    }

    public static void resetRasterizer() {
        Rasterizer2.resetRasterizer();
    }

    /** Maps the color through the tint and the palette before filling a single-color triangle. */
    void fillFaceShaded(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int color) {
        // Identical to fillFace, including the palette lookup when tinted.
        if (context.tint.strength > 0) {
            int blendedColor = blendColorAlpha(color, context.tint.hue, context.tint.saturation, context.tint.luminance, context.tint.strength);
            color = palette[blendedColor];
        }
        fillTriangleSolid(x1, y1, z1, x2, y2, z2, x3, y3, z3, color);
    }

    abstract void fillTriangleBlended(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int c1, int c2, int c3);

    abstract boolean isReady();

    public static void drawTransparentRect(int x, int y, int width, int height, int alpha) {
        ClipBounds.drawTransparentRect(x, y, width, height, alpha);
    }

    abstract void fillTriangleSolidFlat(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int color);

    abstract void fillTriangleTextureFlat(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3,
                               int c1, int c2, int c3, int textureId, int tx1, int ty1, int tz1, int tx2, int ty2, int tz2, int tx3, int ty3, int tz3);

    /**
     * Same computation as scaleLight, including the 2..126 clamp.
     */
    static final int multiplyLightness(int color, int factor) {
        int lum = factor * (color & 0x7f) >> 7;
        if (lum < 2) {
            lum = 2;
        } else if (lum > 126) {
            lum = 126;
        }
        return (color & 0xff80) + lum;
    }

    public static void drawBitmap(int r, int g, int b, int scale, int offsetX1, int offsetY1, int offsetX2, int offsetY2) {
        ClipBounds.drawBitmap(r, g, b, scale, offsetX1, offsetY1, offsetX2, offsetY2);
    }

    abstract void fillTriangleTextureOpaque(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3,
                               int c1, int c2, int c3, int textureId, int tx1, int ty1, int tz1, int tx2, int ty2, int tz2, int tx3, int ty3, int tz3);

    abstract void fillTriangleTextureLit(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3,
                               int c1, int c2, int c3, int textureId, int tx1, int ty1, int tz1, int tx2, int ty2, int tz2, int tx3, int ty3, int tz3);

    /**
     * Blends a packed HSL color toward the target components.
     * <p>HSL components: hue[15:10], saturation[9:7], luminance[6:0]. A target of -1
     * leaves that component unchanged.</p>
     */
    static int blendColorAlpha(int packed, byte hueTarget, byte satTarget, byte lumTarget, byte alphaStrength) {
        // Example: hue 10, sat 3, lum 64 packs to 10688; with targets hue 20, sat -1, lum 100 and
        // strength 64, hue becomes 10 + (10*64 >> 7) = 15, sat stays 3, lum becomes 64 + (36*64 >>
        // 7) = 82, giving 15826.
        int hue = ((packed >> 10) & 0x3F);
        int sat = ((packed >> 7) & 0x07);
        int lum = (packed & 0x7F);

        int alpha = alphaStrength & 0xff;

        if (hueTarget != -1) {
            hue += ((hueTarget - hue) * alpha) >> 7;
        }

        if (satTarget != -1) {
            sat += ((satTarget - sat) * alpha) >> 7;
        }

        if (lumTarget != -1) {
            lum += ((lumTarget - lum) * alpha) >> 7;
        }

        return ((hue << 10) | (sat << 7) | lum) & 0xFFFF;
    }

    /**
     * Same as drawSpan: the inherited fillSpan does all the work.
     */
    void drawSpanIndexed(int[] pixels, int start, int end, float[] depthBuffer) {
        fillSpan(pixels, start, end, depthBuffer);
    }

    /**
     * Shares its signature with the other textured variants; what separates them is decided by
     * each subclass.
     */
    abstract void fillTriangleTextureMapped(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3,
                               int c1, int c2, int c3, int textureId, int tx1, int ty1, int tz1, int tx2, int ty2, int tz2, int tx3, int ty3, int tz3);
}
