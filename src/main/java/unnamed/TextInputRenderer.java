/*
 * setBounds and setColors must both be called before drawText, because drawText reads only these
 * fields. Each cell is placed at the box origin plus the cell's layout offsets minus the scroll
 * offsets, so scrolling shifts every cell and the caret alike.
 */
package unnamed;

/**
 * Draws the text of a text-input component (type 12): setBounds gives the component's box, the
 * editor's scroll offsets, caret and selection anchor and whether the caret shows this frame;
 * setColors the text, shadow and selection colours; drawText then draws a laid-out TextLayout
 * inside the box: the selection's background, each cell's character (masked cells as '*'), and
 * the caret.
 */
public class TextInputRenderer {

	int x;
	int y;
	int width;
	int height;
	int scrollX;
	int scrollY;
	int caret;
	int anchor;
	boolean caretVisible;
	int textColor;
	int shadowColor = -1;
	int selectionColor;
	int selectionBackground;

	void setBounds(int x, int y, int width, int height, int scrollX, int scrollY, int caret, int anchor, boolean caretVisible, int guard) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.scrollX = scrollX;
		this.scrollY = scrollY;
		this.caret = caret;
		this.anchor = anchor;
		this.caretVisible = caretVisible;
	}

	void setColors(int textColor, int shadowColor, int selectionColor, int selectionBackground, byte guard) {
		this.textColor = textColor;
		this.shadowColor = shadowColor;
		this.selectionColor = selectionColor;
		this.selectionBackground = selectionBackground;
	}

	void drawText(TextLayout layout, Font2 font, int guard) {
		// The clip is narrowed to the box, not replaced, so a box lying partly outside the current
		// clip stays cut to that clip.
		ClipBounds.setClip(Math.max(ClipBounds.left, this.x), Math.max(ClipBounds.top, this.y),
				Math.min(ClipBounds.right, this.x + this.width), Math.min(ClipBounds.bottom, this.y + this.height));
		int lineHeight = layout.getLineSpacing((byte) 0);
		// A layout without line spacing falls back to the font's ascent, which is then used as the
		// height of the selection fill and of the caret.
		if (lineHeight == 0) {
			lineHeight = font.ascent;
		}
		// When masking is on, a newline keeps its own character so that lines still break.
		boolean masked = layout.scrollOffset * -1491878675 != 0;
		// The selection is a half-open range: for caret 5 and anchor 2, cells 2, 3 and 4 are
		// selected, in either order of caret and anchor.
		int selStart = Math.min(this.caret, this.anchor);
		int selEnd = Math.max(this.caret, this.anchor);
		int count = layout.cellTotalCount((byte) 0);
		for (int i = 0; i < count; i++) {
			ColorPalette cell = layout.cellAt(i);
			int cellX = this.x - this.scrollX + cell.width * -1493270631;
			int cellY = this.y - this.scrollY + cell.x * -322934023;
			int cellWidth = TextLayout.cellWidthStatic(layout, cell, false);
			boolean selected = i >= selStart && i < selEnd;
			if (selected) {
				ClipBounds.fillRect(cellX, cellY, cellWidth, lineHeight, this.selectionBackground);
			}
			char ch = masked && cell.ch != '\n' ? '*' : cell.ch;
			// Blank cells draw no glyph, but a selected one has already had its background filled
			// above.
			if (ch == '\n' || ch == '\t' || ch == ' ') {
				continue;
			}
			// Angle brackets reach drawLeft as the escapes <lt> and <gt>, not as raw characters.
			String text = ch == '<' ? "<lt>" : ch == '>' ? "<gt>" : String.valueOf(ch);
			// The baseline sits one ascent below the cell's top.
			FontMetrics2.drawLeft(font, text, cellX, cellY + font.ascent, selected ? this.selectionColor : this.textColor,
					this.shadowColor);
		}
		if (this.caretVisible) {
			int caretX = this.x - this.scrollX;
			int caretY = this.y - this.scrollY;
			// The caret goes just after the cell before it. A caret of 0, or one past count, stays
			// at the scrolled box origin.
			if (this.caret > 0 && this.caret <= count) {
				ColorPalette before = layout.cellAt(this.caret - 1);
				caretX += before.width * -1493270631 + TextLayout.cellWidthStatic(layout, before, false);
				caretY += before.x * -322934023;
				// After a newline the caret moves to the start of the next line, one lineHeight
				// lower.
				if (before.ch == '\n') {
					caretX = this.x - this.scrollX;
					caretY += lineHeight;
				}
			}
			ClipBounds.drawVerticalLine(caretX, caretY, lineHeight, this.textColor);
		}
	}
}
