package unnamed;

/**
 * A bitmap font whose glyph pixels are coverage masks drawn in the text color (see FontMetrics2
 * for the metrics and tags).
 */
public final class Font2 extends FontMetrics2 {

	/**
	 * The palette is not kept; glyphs are drawn as masks in the text color.
	 */
	public Font2(byte[] metrics, int[] glyphX, int[] glyphY, int[] glyphWidth, int[] glyphHeight, int[] palette, byte[][] glyphs) {
		super(metrics, glyphX, glyphY, glyphWidth, glyphHeight, glyphs);
	}

	@Override
	void drawGlyph(byte[] glyph, int x, int y, int width, int height, int color) {
		FontMetrics2.drawShadowGlyph(glyph, x, y, width, height, color);
	}

	@Override
	void drawGlyphScaled(byte[] glyph, int x, int y, int width, int height, int color, int scale) {
		FontMetrics2.drawShadowGlyphScaled(glyph, x, y, width, height, color, scale);
	}

	public void draw(String text, int x, int y, int color, int shadow) {
		FontMetrics2.drawLeft(this, text, x, y, color, shadow);
	}

	/** Text centred on x. */
	public void drawCentered(String text, int x, int y, int color, int shadow) {
		if (text != null) {
			// Integer halving: a text 7 pixels wide centred on x = 100 starts at 97.
			draw(text, x - stringWidth(text) / 2, y, color, shadow);
		}
	}

	/** Text with its right end at x. */
	public void drawRight(String text, int x, int y, int color, int shadow) {
		if (text != null) {
			draw(text, x - stringWidth(text), y, color, shadow);
		}
	}

	/**
	 * Text wrapped into the box (x, y, width, height): xAlign 0 left, 1 centre, 2 right; yAlign 0
	 * top, 1 middle, 2 bottom; lineHeight 0 takes the font's ascent. Returns the number of lines.
	 */
	public int drawWrapped(String text, int x, int y, int width, int height, int color, int shadow, int xAlign, int yAlign, int lineHeight) {
		if (text == null) {
			return 0;
		}
		if (lineHeight == 0) {
			lineHeight = this.ascent;
		}
		// The shared 100-entry buffer: text must split into at most 100 lines, and the next split
		// overwrites these.
		String[] lines = FontMetrics2.defaultFlags;
		// A box narrower than one line's full height gets null widths, so it is split only at br
		// tags.
		int count = splitLines(text, width < this.maxAscent + this.maxDescent + lineHeight ? null : new int[] {width}, lines);
		int top;
		if (yAlign == 0) {
			top = y + this.maxAscent;
		} else if (yAlign == 1) {
			// The space left after the first ascent, the last descent and the line gaps is halved.
			// Example: height 50, maxAscent 10, maxDescent 3, 3 lines of 12 give (50 - 10 - 3 -
			// 24) / 2 = 6, so the first baseline is y + 16.
			top = y + this.maxAscent + (height - this.maxAscent - this.maxDescent - (count - 1) * lineHeight) / 2;
		} else {
			// The last line's baseline sits maxDescent above the box's bottom.
			top = y + height - this.maxDescent - (count - 1) * lineHeight;
		}
		for (int i = 0; i < count; i++) {
			if (xAlign == 0) {
				draw(lines[i], x, top, color, shadow);
			} else if (xAlign == 1) {
				draw(lines[i], x + (width - stringWidth(lines[i])) / 2, top, color, shadow);
			} else {
				draw(lines[i], x + width - stringWidth(lines[i]), top, color, shadow);
			}
			top += lineHeight;
		}
		return count;
	}

	/**
	 * Text wrapped and aligned in the box like drawWrapped, drawn at the opacity alpha (0..256);
	 * returns the number of lines.
	 */
	public int drawBox(String text, int x, int y, int width, int height, int color, int shadow, int alpha, int xAlign, int yAlign, int lineHeight) {
		int saved = FontMetrics2.alpha;
		// Clamped to 0..256, the range blend expects.
		FontMetrics2.alpha = alpha < 0 ? 0 : Math.min(alpha, 256);
		try {
			return drawWrapped(text, x, y, width, height, color, shadow, xAlign, yAlign, lineHeight);
		} finally {
			// Restored in finally, so a throw while drawing does not leave later text faded.
			FontMetrics2.alpha = saved;
		}
	}

	/**
	 * The last argument is ignored; this draws exactly as drawWrapped does.
	 */
	public int measure(String text, int x, int y, int width, int height, int color, int shadow, int xAlign, int yAlign, int lineHeight, int unused) {
		return drawWrapped(text, x, y, width, height, color, shadow, xAlign, yAlign, lineHeight);
	}

	/**
	 * Draws the characters of a text span where its layout put them, relative to (x, y); alpha
	 * -1 draws them solid.
	 */
	public void drawSpan(TextSpan span, int x, int y, int color, int shadow, int alpha) {
		// Resets the shared colors and lines so nothing from an earlier draw carries over.
		FontMetrics2.reset(color, shadow);
		for (int i = 0; i < span.length(-340776252); i++) {
			ColorPalette cell = span.getCharAt(i, -1368859848);
			int code = TextEncoding.encodeChar(cell.ch, 1419095385) & 255;
			int cx = x + cell.width * -1493270631;
			int cy = y + cell.x * -322934023 - this.ascent;
			// Spaces and non-breaking spaces draw nothing; the layout already placed the
			// characters after them.
			if (code == 32 || code == 160) {
				continue;
			}
			if (shadow != -1) {
				// The shadow goes one pixel down and right and is drawn first, so the glyph covers
				// it.
				drawGlyph(this.glyphs[code], cx + this.glyphX[code] + 1, cy + this.glyphY[code] + 1, this.glyphWidth[code], this.glyphHeight[code], shadow);
			}
			drawGlyph(this.glyphs[code], cx + this.glyphX[code], cy + this.glyphY[code], this.glyphWidth[code], this.glyphHeight[code], color);
		}
	}
}
