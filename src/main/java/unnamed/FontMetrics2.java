package unnamed;

/**
 * A bitmap font: per character (cp1252 code 0..255) its glyph pixels, the glyph's offset and size
 * in the character cell, its advance, and an optional 256 by 256 kerning table. Text may carry
 * tags: col=RRGGBB, /col, shad=RRGGBB, shad, /shad, u=RRGGBB, u, /u, str=RRGGBB, str, /str, br,
 * lt, gt and img=N (icon N of sprites). The draw state (colors and lines) is shared by all fonts.
 */
public abstract class FontMetrics2 extends ClipBounds {
	/** Icons that img=N tags draw. */
	static IndexedSprite[] sprites;
	/**
	 * The color glyphs are drawn in now.
	 */
	static int defaultColor = 0;
	/**
	 * What /col and br return to: the color the draw started with.
	 */
	static int previousColor = 0;
	/**
	 * -1 draws no shadow.
	 */
	static int shadowColor = -1;
	static int previousShadow = -1;
	/**
	 * -1 for either draws no line.
	 */
	static int underlineColor = -1;
	static int strikeColor = -1;
	/** Glyph scale in 1/256 (256 draws glyphs as they are). */
	static int scale = 256;
	/** Extra space per space character in 1/256 pixel, for justified lines, and what is left over. */
	static int spaceStep = 0;
	/** Opacity of the glyphs drawn now, 0..256 (256 opaque). */
	static int alpha = 256;
	static int spaceRemainder = 0;
	/** Shared buffer for the lines that splitLines makes. */
	static String[] defaultFlags = new String[100];

	byte[][] glyphs;
	int[] glyphX;
	int[] glyphY;
	int[] glyphWidth;
	int[] glyphHeight;
	int[] advances;
	byte[] kerning;
	/** Height of the font's line, its baseline from the top; the most any glyph rises and drops. */
	int ascent = 0;
	int maxAscent;
	int maxDescent;

	FontMetrics2(byte[] metrics, int[] glyphX, int[] glyphY, int[] glyphWidth, int[] glyphHeight, byte[][] glyphs) {
		this.glyphX = glyphX;
		this.glyphY = glyphY;
		this.glyphWidth = glyphWidth;
		this.glyphHeight = glyphHeight;
		this.glyphs = glyphs;
		readMetrics(metrics);
		int top = Integer.MAX_VALUE;
		int bottom = Integer.MIN_VALUE;
		for (int c = 0; c < 256; c++) {
			// Glyphs of height 0 draw nothing, so their offset must not raise the top.
			if (this.glyphY[c] < top && this.glyphHeight[c] != 0) {
				top = this.glyphY[c];
			}
			if (this.glyphY[c] + this.glyphHeight[c] > bottom) {
				bottom = this.glyphY[c] + this.glyphHeight[c];
			}
		}
		// Example: ascent 12, highest glyph top 1, lowest glyph bottom 15 give maxAscent 11 and
		// maxDescent 3.
		this.maxAscent = this.ascent - top;
		this.maxDescent = bottom - this.ascent;
	}

	/**
	 * 257 bytes: 256 advances and the ascent. Otherwise 256 advances, then per character the
	 * height and top of its left and right edge profiles (delta coded), from which the kerning
	 * of every pair is worked out.
	 */
	void readMetrics(byte[] data) {
		this.advances = new int[256];
		// Short form: kerning stays null, so widths are advances alone.
		if (data.length == 257) {
			for (int c = 0; c < 256; c++) {
				this.advances[c] = data[c] & 255;
			}
			this.ascent = data[256] & 255;
			return;
		}
		int pos = 0;
		for (int c = 0; c < 256; c++) {
			this.advances[c] = data[pos++] & 255;
		}
		int[] heights = new int[256];
		int[] tops = new int[256];
		for (int c = 0; c < 256; c++) {
			heights[c] = data[pos++] & 255;
		}
		for (int c = 0; c < 256; c++) {
			tops[c] = data[pos++] & 255;
		}
		byte[][] left = new byte[256][];
		for (int c = 0; c < 256; c++) {
			left[c] = new byte[heights[c]];
			// Deltas add up in a byte and wrap modulo 256. Example: deltas 3, -1, 2 give 3, 2, 4.
			byte value = 0;
			for (int i = 0; i < left[c].length; i++) {
				value += data[pos++];
				left[c][i] = value;
			}
		}
		byte[][] right = new byte[256][];
		for (int c = 0; c < 256; c++) {
			right[c] = new byte[heights[c]];
			byte value = 0;
			for (int i = 0; i < right[c].length; i++) {
				value += data[pos++];
				right[c][i] = value;
			}
		}
		this.kerning = new byte[65536];
		for (int first = 0; first < 256; first++) {
			// Pairs with a space or non-breaking space keep kerning 0.
			if (first != 32 && first != 160) {
				for (int second = 0; second < 256; second++) {
					if (second != 32 && second != 160) {
						// Index is first << 8 | second, matching code + (previous << 8) in
						// stringWidth and splitLines.
						this.kerning[second + (first << 8)] = (byte) pairKerning(left, right, tops, this.advances, heights, first, second);
					}
				}
			}
		}
		// The ascent is where the space's profile ends: its top plus its height.
		this.ascent = tops[32] + heights[32];
	}

	/** How far the second glyph may move left after the first: the least gap between their profiles. */
	static int pairKerning(byte[][] left, byte[][] right, int[] tops, int[] advances, int[] heights, int first, int second) {
		int firstTop = tops[first];
		int firstBottom = firstTop + heights[first];
		int secondTop = tops[second];
		int secondBottom = secondTop + heights[second];
		int top = Math.max(firstTop, secondTop);
		int bottom = Math.min(firstBottom, secondBottom);
		// Profiles that share no rows leave this, so the pair is pulled in by the smaller advance.
		int gap = Math.min(advances[first], advances[second]);
		byte[] firstEdge = right[first];
		byte[] secondEdge = left[second];
		int i = top - firstTop;
		int j = top - secondTop;
		for (int row = top; row < bottom; row++) {
			// This row's gap: the first glyph's right margin plus the second's left margin.
			int space = firstEdge[i++] + secondEdge[j++];
			if (space < gap) {
				gap = space;
			}
		}
		// Negated so adding it narrows the pair. Example: a least gap of 2 gives -2.
		return -gap;
	}

	abstract void drawGlyph(byte[] glyph, int x, int y, int width, int height, int color);

	abstract void drawGlyphScaled(byte[] glyph, int x, int y, int width, int height, int color, int scale);

	/**
	 * Draws text wrapped into the box (x, y, width, height) with the given alignment and line
	 * height, and returns the number of lines (see Font2.drawWrapped).
	 */
	public abstract int measure(String text, int x, int y, int width, int height, int color, int shadow, int xAlign, int yAlign, int lineHeight, int unused);

	public int charWidth(char c) {
		if (c == 160) {
			c = ' ';
		}
		// Takes the char's low byte with no cp1252 encoding, unlike stringWidth.
		return this.advances[c & 255];
	}

	/** Width of the text as drawn: tags take no room, icons their width, kerning included. */
	public int stringWidth(String text) {
		if (text == null) {
			return 0;
		}
		int tagStart = -1;
		int previous = -1;
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '<') {
				tagStart = i;
				continue;
			}
			// A '>' with no '<' before it is an ordinary character.
			if (c == '>' && tagStart != -1) {
				String tag = text.substring(tagStart + 1, i);
				tagStart = -1;
				if (tag.equals("lt")) {
					c = '<';
				} else if (tag.equals("gt")) {
					c = '>';
				} else {
					// Unknown tags and a malformed or out-of-range img id add no width.
					if (tag.startsWith("img=")) {
						try {
							int id = Integer.parseInt(tag.substring(4));
							width += sprites[id].width;
							// An icon breaks kerning with the next character.
							previous = -1;
						} catch (Exception e) {
						}
					}
					continue;
				}
			}
			if (c == 160) {
				c = ' ';
			}
			// Characters after an unclosed '<' are not counted.
			if (tagStart == -1) {
				int code = TextEncoding.encodeChar(c, 1419095385) & 255;
				width += this.advances[code];
				if (this.kerning != null && previous != -1) {
					width += this.kerning[code + (previous << 8)];
				}
				previous = code;
			}
		}
		return width;
	}

	/** Applies one tag to the shared draw state. */
	public void handleTag(String tag) {
		try {
			if (tag.startsWith("col=")) {
				defaultColor = parseColor(tag.substring(4));
			} else if (tag.equals("/col")) {
				defaultColor = previousColor;
			} else if (tag.startsWith("str=")) {
				strikeColor = parseColor(tag.substring(4));
			} else if (tag.equals("str")) {
				// 8388608 is 0x800000 as RRGGBB.
				strikeColor = 8388608;
			} else if (tag.equals("/str")) {
				strikeColor = -1;
			} else if (tag.startsWith("u=")) {
				underlineColor = parseColor(tag.substring(2));
			} else if (tag.equals("u")) {
				underlineColor = 0;
			} else if (tag.equals("/u")) {
				underlineColor = -1;
			} else if (tag.startsWith("shad=")) {
				shadowColor = parseColor(tag.substring(5));
			} else if (tag.equals("shad")) {
				shadowColor = 0;
			} else if (tag.equals("/shad")) {
				// Returns to the draw's starting shadow, which may be -1.
				shadowColor = previousShadow;
			} else if (tag.equals("br")) {
				// Also clears underline, strike, scale and justification.
				reset(previousColor, previousShadow);
			}
		} catch (Exception e) {
			// A malformed color leaves the state as it was.
		}
	}

	static int parseColor(String hex) {
		// Hex digits with no prefix; a bad string throws NumberFormatException, which handleTag
		// catches.
		return Integer.parseInt(hex, 16);
	}

	/** Starts a draw: color and shadow (-1 for none), no lines, no justification. */
	static void reset(int color, int shadow) {
		strikeColor = -1;
		underlineColor = -1;
		previousShadow = shadow;
		shadowColor = shadow;
		previousColor = color;
		defaultColor = color;
		scale = 256;
		spaceStep = 0;
		spaceRemainder = 0;
	}

	/** Escapes the brackets so the text draws as written. */
	public static String escapeTags(String text) {
		// A null text throws here.
		int length = text.length();
		StringBuilder escaped = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			char c = text.charAt(i);
			if (c == '<') {
				escaped.append("<lt>");
			} else if (c == '>') {
				escaped.append("<gt>");
			} else {
				escaped.append(c);
			}
		}
		return escaped.toString();
	}

	public static void drawLine(int x, int y, int length, int color) {
		ClipBounds.drawHorizontalLine(x, y, length, color);
	}

	/** A glyph in one color: every nonzero glyph pixel is drawn. */
	static void drawShadowGlyph(byte[] glyph, int x, int y, int width, int height, int color) {
		int index = 0;
		for (int row = 0; row < height; row++) {
			int py = y + row;
			for (int col = 0; col < width; col++, index++) {
				int px = x + col;
				// Clipped pixels are skipped, but index still advances so rows stay aligned.
				if (glyph[index] != 0 && py >= ClipBounds.top && py < ClipBounds.bottom && px >= ClipBounds.left && px < ClipBounds.right) {
					// alpha of 256 or more writes the color as is; below that it is blended with
					// the pixel under it.
					ClipBounds.pixels[py * ClipBounds.width + px] = alpha >= 256 ? color : blend(color, ClipBounds.pixels[py * ClipBounds.width + px]);
				}
			}
		}
	}

	/** color over under at the current alpha. */
	static int blend(int color, int under) {
		int inverse = 256 - alpha;
		// Red and blue are weighted in one multiply, green in another; masks drop the fractions
		// before >>> 8. Example: 0xff0000 at alpha 128 over black becomes 0x7f0000.
		return ((color & 0xff00ff) * alpha + (under & 0xff00ff) * inverse & 0xff00ff00) + ((color & 0xff00) * alpha + (under & 0xff00) * inverse & 0xff0000) >>> 8;
	}

	/** The same, stretched by scale/256. */
	static void drawShadowGlyphScaled(byte[] glyph, int x, int y, int width, int height, int color, int scale) {
		// Example: a 10-pixel glyph at scale 384 draws 15 pixels wide.
		int scaledWidth = width * scale >> 8;
		int scaledHeight = height * scale >> 8;
		for (int row = 0; row < scaledHeight; row++) {
			int py = y + row;
			if (py < ClipBounds.top || py >= ClipBounds.bottom) {
				continue;
			}
			// Nearest source row; inside the loop scaledHeight is above 0, so the division is
			// defined.
			int sy = row * height / scaledHeight;
			for (int col = 0; col < scaledWidth; col++) {
				int px = x + col;
				if (px >= ClipBounds.left && px < ClipBounds.right && glyph[sy * width + col * width / scaledWidth] != 0) {
					// Scaled glyphs are written solid; alpha is not applied.
					ClipBounds.pixels[py * ClipBounds.width + px] = color;
				}
			}
		}
	}

	/** Draws text with its left end at x and its baseline at y. */
	public static void drawLeft(Font2 font, String text, int x, int y, int color, int shadow) {
		if (text == null) {
			return;
		}
		// The shared state is reset before every draw.
		reset(color, shadow);
		MapRegion.drawFormattedText(font, text, x, y, null, null, null);
	}

	public static void drawString(Font2 font, String text, int x, int y, int color, int shadow) {
		drawLeft(font, text, x, y, color, shadow);
	}

	/** Number of lines the text takes when wrapped at width. */
	public int countLines(String text, int width) {
		// Fills the shared buffer, overwriting the lines of any earlier split.
		return splitLines(text, new int[] {width}, defaultFlags);
	}

	public int layout(String text, int[] widths, String[] lines) {
		return splitLines(text, widths, lines);
	}

	/**
	 * Breaks the text into lines at br tags and, where widths is given, at the last space or
	 * hyphen before a line grows wider than its width (widths[i] for line i, the last width for
	 * the rest). Returns the number of lines put in lines.
	 */
	public int splitLines(String text, int[] widths, String[] lines) {
		if (text == null) {
			return 0;
		}
		int count = 0;
		int lineStart = 0;
		int width = 0;
		int lastBreak = -1;
		int widthAtBreak = 0;
		int breakSkip = 0;
		int tagStart = -1;
		int previous = -1;
		StringBuilder line = new StringBuilder(100);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '<') {
				tagStart = i;
				continue;
			}
			if (c == '>' && tagStart != -1) {
				String tag = text.substring(tagStart + 1, i);
				tagStart = -1;
				line.append('<').append(tag).append('>');
				if (tag.equals("br")) {
					// The br tag stays at the end of the line it closes.
					lines[count++] = line.toString().substring(0, line.length());
					line.setLength(0);
					lineStart = i + 1;
					width = 0;
					lastBreak = -1;
					previous = -1;
					continue;
				}
				if (tag.equals("lt")) {
					width += charWidth('<');
				} else if (tag.equals("gt")) {
					width += charWidth('>');
				} else if (tag.startsWith("img=")) {
					try {
						width += sprites[Integer.parseInt(tag.substring(4))].width;
					} catch (Exception e) {
					}
				}
				previous = -1;
			} else if (tagStart == -1) {
				line.append(c);
				int code = TextEncoding.encodeChar(c, 1419095385) & 255;
				// A non-breaking space takes a space's advance but kerns by its own code.
				width += this.advances[c == 160 ? 32 : code];
				if (this.kerning != null && previous != -1) {
					width += this.kerning[code + (previous << 8)];
				}
				previous = code;
				if (c == ' ' || c == '-') {
					// The break falls after the space or hyphen; a space is later cut from the
					// line's end, a hyphen kept.
					lastBreak = line.length();
					widthAtBreak = width;
					breakSkip = c == ' ' ? 1 : 0;
				}
			}
			if (widths != null && lastBreak != -1) {
				// Lines past the end of widths use the last width.
				int limit = widths[Math.min(count, widths.length - 1)];
				// A word with no space or hyphen before it never breaks, even when wider than the
				// limit.
				if (width > limit) {
					// lines must have room for every line made.
					lines[count++] = line.substring(0, lastBreak - breakSkip);
					line.delete(0, lastBreak);
					// What stays on the line is the width added after the break.
					width -= widthAtBreak;
					lastBreak = -1;
					previous = -1;
				}
			}
		}
		// Empty text gives one empty line; a trailing br adds no empty line.
		if (line.length() > 0 || count == 0) {
			lines[count++] = line.toString();
		}
		return count;
	}
}
