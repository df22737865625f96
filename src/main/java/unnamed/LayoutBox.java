/*
 * Holds a text box's origin, size, inner offsets, two range ends and four colors, and draws the
 * text with a highlighted range and an optional cursor line through Font2, TextLayout and
 * ClipBounds. Every int field is stored multiplied by one constant and read back by multiplying
 * with another, so fields must be written through the setters, which apply the store constants.
 * The setLayout family writes geometry and range ends, and setPadding, setPaddingRaw and
 * setMarginsStatic write colors. drawWidget, drawSimple and drawStatic then read both groups; they
 * draw identically and differ only in guard checks and in whether the box is a parameter.
 */
package unnamed;

public class LayoutBox {
    int originX;
    int originY;
    int textWidth;
    int maxHeight;
    int innerOffsetX;
    int innerOffsetY;
    /**
     * With clipMax, one end of the highlighted range. It also ends the range that places the
     * cursor line, so it serves as the cursor index.
     */
    int paddingX = 0;
    /**
     * Other end of the highlighted range. It may be smaller or larger than paddingX, because
     * drawing sorts the pair.
     */
    int clipMax = 0;
    /**
     * When true, drawing adds the vertical cursor line.
     */
    boolean hasShadow;
    /**
     * Color of text outside the highlighted range and of the main cursor line.
     */
    int fillColor;
    /**
     * Passed to every drawSpan call as the second color. When it reads back as -1, the offset
     * cursor line is skipped.
     */
    int borderColor;
    /**
     * Text color inside the highlighted range.
     */
    int margin;
    /**
     * Color of the per-character highlight rectangles.
     */
    int flags;

    /**
     * Stores the nine values through the store multipliers in parameter order. extra is ignored,
     * and any RuntimeException is rewrapped by ErrorWrapper.wrap.
     */
    public void setLayout(int newOriginX, int newOriginY, int newTextWidth, int newMaxHeight, int newInnerOffsetX, int newInnerOffsetY, int newPaddingX, int newClipMax, boolean hasShadow, int extra) {
        try {
            originX = 1977443389 * newOriginX;
            originY = 418693209 * newOriginY;
            textWidth = newTextWidth * 1254824079;
            maxHeight = -1743964541 * newMaxHeight;
            innerOffsetX = 1511291731 * newInnerOffsetX;
            innerOffsetY = 1332902709 * newInnerOffsetY;
            paddingX = 431245167 * newPaddingX;
            clipMax = newClipMax * 262900539;
            this.hasShadow = hasShadow;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "xp.af(" + ')');
        }
    }

    /**
     * Same stores as setLayout, without the extra argument or the exception wrapper.
     */
    public void setLayoutRaw(int newOriginX, int newOriginY, int newTextWidth, int newMaxHeight, int newInnerOffsetX, int newInnerOffsetY, int newPaddingX, int newClipMax, boolean hasShadow) {
        originX = 1977443389 * newOriginX;
        originY = 418693209 * newOriginY;
        textWidth = newTextWidth * 1254824079;
        maxHeight = -1743964541 * newMaxHeight;
        innerOffsetX = 1511291731 * newInnerOffsetX;
        innerOffsetY = 1332902709 * newInnerOffsetY;
        paddingX = 431245167 * newPaddingX;
        clipMax = newClipMax * 262900539;
        this.hasShadow = hasShadow;
    }
    /**
     * The cursor line is at most this fraction of the font ascent tall.
     */
    static final float LINE_SCALE = 0.9F;
    /**
     * Draws only when guard is below -1242082823. Otherwise a null font, or the first guarded step
     * reached (a highlight rectangle, a non-empty before or after span, or the bordered cursor
     * line), throws IllegalStateException. With a low guard, a null font draws nothing.
     */
    public void drawWidget(TextLayout textLayout, Font2 font, int guard) {
        try {
            if (font == null) {
                if (guard >= -1242082823) {
                    throw new IllegalStateException();
                }
            } else {
                int fontHeight = font.ascent;
                int min;
                // Example: ascent 12 gives 10.8, truncated to 10; a box height of 8 then limits
                // the cursor line to 8.
                min = Math.min(this.maxHeight * 1431390251, (int)((float)fontHeight * LINE_SCALE));
                int startX = textLayout.layoutModeOffset(this.textWidth * 391317103, -1797345819);
                int startY = textLayout.alignedOffset(this.maxHeight * 1431390251, -669134785);
                int baseX = -853322987 * this.originX - this.innerOffsetX * 2026602715 + startX;
                // The inner offsets shift the text against the box origin. The ascent added here
                // is taken back when the highlight rectangles are placed.
                int baseY = this.originY * 1820231657 - this.innerOffsetY * -979484899 + startY + fontHeight;
                // Clips to the box from its origin to origin plus width and height; the method
                // does not reset this clip afterwards.
                ClipBounds.setClip(this.originX * -853322987, this.originY * 1820231657, this.originX * -853322987 + this.textWidth * 391317103, this.originY * 1820231657 + this.maxHeight * 1431390251);
                int rangeStart = this.clipMax * -1219684877;
                int rangeEnd = this.paddingX * -761202801;
                // Sorting lets the ends come in either order: clipMax 7 and paddingX 3 give before
                // 0..3, highlighted 3..7 and after 7 to the cell count.
                if (rangeStart > rangeEnd) {
                    int temp = rangeStart;
                    rangeStart = rangeEnd;
                    rangeEnd = temp;
                }

                TextSpan before = textLayout.makeRange(0, rangeStart, 1895237727);
                TextSpan selected = textLayout.makeRange(rangeStart, rangeEnd, 2132108451);
                TextSpan after = textLayout.makeRange(rangeEnd, textLayout.cellTotalCount((byte)99), 2090673551);
                // Uses the unsorted paddingX, so the cursor sits at paddingX whichever end of the
                // range it is.
                TextSpan toCursor = textLayout.makeRange(0, -761202801 * this.paddingX, 1832853546);
                if (!selected.isEmptyRange(102293078)) {
                    int baseLine = font.maxAscent + font.maxDescent;
                    // Each rectangle starts at baseX plus the entry's width field, is
                    // font.charWidth wide, and spans maxAscent plus maxDescent in height.
                    for(int index = 0; index < selected.length(-340776252); ++index) {
                        if (guard >= -1242082823) {
                            throw new IllegalStateException();
                        }

                        ColorPalette entry = selected.getCharAt(index, -1368859848);
                        int entryX = baseX + entry.width * -1493270631;
                        int entryColor = font.charWidth(entry.ch);
                        // Subtracting fontHeight undoes the ascent added into baseY, so each
                        // rectangle starts at the top of the line.
                        ClipBounds.fillRectangle(entryX, baseY + entry.x * -322934023 - fontHeight, entryColor, baseLine, this.flags * -50531073);
                    }
                }

                if (!before.isEmptyRange(-1826512681)) {
                    if (guard >= -1242082823) {
                        throw new IllegalStateException();
                    }

                    font.drawSpan(before, baseX, baseY, fillColor * 1404931067, borderColor * -2011876041, -1);
                }

                if (!selected.isEmptyRange(-367640683)) {
                    // Highlighted text is colored with margin instead of fillColor.
                    font.drawSpan(selected, baseX, baseY, 1801049627 * margin, borderColor * -2011876041, -1);
                }

                if (!after.isEmptyRange(-1347740863)) {
                    if (guard >= -1242082823) {
                        throw new IllegalStateException();
                    }

                    font.drawSpan(after, baseX, baseY, fillColor * 1404931067, borderColor * -2011876041, -1);
                }

                if (this.hasShadow) {
                    // The cursor position is the end of the toCursor range, returned as a pair of
                    // Integer x and y offsets.
                    Pair offset = TextSpan.positionAt(toCursor, 554897908);
                    int shadowX = baseX + ((Integer)offset.first).intValue();
                    int shadowY = baseY + ((Integer)offset.second).intValue();
                    // The line runs from the cursor point to min pixels above it.
                    int shadowEnd = shadowY - min;
                    ClipBounds.drawLine(shadowX, shadowY, shadowX, shadowEnd, fillColor * 1404931067);
                    // A second line one pixel right and down in borderColor, skipped when
                    // borderColor reads back as -1.
                    if (-2011876041 * this.borderColor != -1) {
                        if (guard >= -1242082823) {
                            throw new IllegalStateException();
                        }

                        ClipBounds.drawLine(shadowX + 1, shadowY + 1, shadowX + 1, shadowEnd + 1, borderColor * -2011876041);
                    }
                }

            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "xp.at(" + ')');
        }
    }

    /**
     * Writes the four color fields of layout through their store multipliers, just as
     * setPaddingRaw does.
     */
    public static void setMarginsStatic(LayoutBox layout, int newFillColor, int newBorderColor, int newMargin, int newFlags) {
        if (layout == null) {
            layout.setPaddingRaw(newFillColor, newFillColor, newFillColor, newFillColor);
        }
        layout.fillColor = newFillColor * 1807206195;
        layout.borderColor = -1188130681 * newBorderColor;
        layout.margin = newMargin * 1619072019;
        layout.flags = newFlags * -209057025;
    }

    /**
     * Same stores as setLayoutRaw.
     */
    public void setLayoutAlt(int newOriginX, int newOriginY, int newTextWidth, int newMaxHeight, int newInnerOffsetX, int newInnerOffsetY, int newPaddingX, int newClipMax, boolean hasShadow) {
        originX = 1977443389 * newOriginX;
        originY = 418693209 * newOriginY;
        textWidth = newTextWidth * 1254824079;
        maxHeight = -1743964541 * newMaxHeight;
        innerOffsetX = 1511291731 * newInnerOffsetX;
        innerOffsetY = 1332902709 * newInnerOffsetY;
        paddingX = 431245167 * newPaddingX;
        clipMax = newClipMax * 262900539;
        this.hasShadow = hasShadow;
    }

    /**
     * marker is ignored. The four stores match setPaddingRaw, and any RuntimeException is
     * rewrapped by ErrorWrapper.wrap.
     */
    public void setPadding(int newFillColor, int newBorderColor, int newMargin, int newFlags, byte marker) {
        try {
            fillColor = newFillColor * 1807206195;
            borderColor = -1188130681 * newBorderColor;
            margin = newMargin * 1619072019;
            flags = newFlags * -209057025;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "xp.aw(" + ')');
        }
    }

    public void setPaddingRaw(int newFillColor, int newBorderColor, int newMargin, int newFlags) {
        fillColor = newFillColor * 1807206195;
        borderColor = -1188130681 * newBorderColor;
        margin = newMargin * 1619072019;
        flags = newFlags * -209057025;
    }

    /**
     * Same stores as setLayoutRaw.
     */
    public void setLayoutCompact(int newOriginX, int newOriginY, int newTextWidth, int newMaxHeight, int newInnerOffsetX, int newInnerOffsetY, int newPaddingX, int newClipMax, boolean hasShadow) {
        originX = 1977443389 * newOriginX;
        originY = 418693209 * newOriginY;
        textWidth = newTextWidth * 1254824079;
        maxHeight = -1743964541 * newMaxHeight;
        innerOffsetX = 1511291731 * newInnerOffsetX;
        innerOffsetY = 1332902709 * newInnerOffsetY;
        paddingX = 431245167 * newPaddingX;
        clipMax = newClipMax * 262900539;
        this.hasShadow = hasShadow;
    }

    /**
     * Same drawing steps and colors as drawWidget with no guard checks; a null font draws nothing.
     */
    public void drawSimple(TextLayout textLayout, Font2 font) {
        if (font == null) {
            return;
        }
        int fontHeight = font.ascent;
        int min;
        min = Math.min(maxHeight * 1431390251, (int) ((float) fontHeight * LINE_SCALE));
        int startX = textLayout.layoutModeOffset(textWidth * 391317103, -241553792);
        int startY = textLayout.alignedOffset(maxHeight * 1431390251, -1634566347);
        int baseX = -853322987 * originX - innerOffsetX * 2026602715 + startX;
        int baseY = originY * 1820231657 - innerOffsetY * -979484899 + startY + fontHeight;
        ClipBounds.setClip(originX * -853322987, originY * 1820231657, originX * -853322987 + textWidth * 391317103, originY * 1820231657 + maxHeight * 1431390251);
        int rangeStart = clipMax * -1219684877;
        int rangeEnd = paddingX * -761202801;
        if (rangeStart > rangeEnd) {
            int temp = rangeStart;
            rangeStart = rangeEnd;
            rangeEnd = temp;
        }

        TextSpan before = textLayout.makeRange(0, rangeStart, 2016010089);
        TextSpan selected = textLayout.makeRange(rangeStart, rangeEnd, 1912246720);
        TextSpan after = textLayout.makeRange(rangeEnd, textLayout.cellTotalCount((byte) 100), 2083071421);
        TextSpan toCursor = textLayout.makeRange(0, -761202801 * paddingX, 2069188833);
        if (!selected.isEmptyRange(-844428492)) {
            int baseLine = font.maxAscent + font.maxDescent;
            for (int index = 0; index < selected.length(897756356); ++index) {
                ColorPalette entry = selected.getCharAt(index, -685758655);
                int entryX = baseX + entry.width * -1493270631;
                int entryColor = font.charWidth(entry.ch);
                ClipBounds.fillRectangle(entryX, baseY + entry.x * -322934023 - fontHeight, entryColor, baseLine, flags * -50531073);
            }
        }
        if (!before.isEmptyRange(-1161589463)) {
            font.drawSpan(before, baseX, baseY, fillColor * 1404931067, borderColor * -2011876041, -1);
        }
        if (!selected.isEmptyRange(-2144728780)) {
            font.drawSpan(selected, baseX, baseY, 1801049627 * margin, borderColor * -2011876041, -1);
        }
        if (!after.isEmptyRange(-619201102)) {
            font.drawSpan(after, baseX, baseY, fillColor * 1404931067, borderColor * -2011876041, -1);
        }
        if (hasShadow) {
            Pair offset = TextSpan.positionAt(toCursor, 1496144561);
            int shadowX = baseX + ((Integer) offset.first).intValue();
            int shadowY = baseY + ((Integer) offset.second).intValue();
            int shadowEnd = shadowY - min;
            ClipBounds.drawLine(shadowX, shadowY, shadowX, shadowEnd, fillColor * 1404931067);
            if (-2011876041 * borderColor != -1) {
                ClipBounds.drawLine(shadowX + 1, shadowY + 1, shadowX + 1, shadowEnd + 1, borderColor * -2011876041);
            }
        }
    }

    /**
     * Static form of setLayoutRaw that writes into layout.
     */
    public static void setLayoutStatic(LayoutBox layout, int newOriginX, int newOriginY, int newTextWidth, int newMaxHeight, int newInnerOffsetX, int newInnerOffsetY, int newPaddingX, int newClipMax, boolean hasShadow) {
        if (layout == null) {
            layout.setLayoutShadow(newOriginX, newOriginX, newOriginX, newOriginX, newOriginX, newOriginX, newOriginX, newOriginX, hasShadow);
        }
        layout.originX = 1977443389 * newOriginX;
        layout.originY = 418693209 * newOriginY;
        layout.textWidth = newTextWidth * 1254824079;
        layout.maxHeight = -1743964541 * newMaxHeight;
        layout.innerOffsetX = 1511291731 * newInnerOffsetX;
        layout.innerOffsetY = 1332902709 * newInnerOffsetY;
        layout.paddingX = 431245167 * newPaddingX;
        layout.clipMax = newClipMax * 262900539;
        layout.hasShadow = hasShadow;
    }

    /**
     * Static form of drawSimple that reads every field from layout; steps and colors match.
     */
    public static void drawStatic(LayoutBox layout, TextLayout textLayout, Font2 font) {
        if (layout == null) {
            layout.drawSimple(textLayout, font);
            return;
        }
        if (font == null) {
            return;
        }
        int fontHeight = font.ascent;
        int min;
        min = Math.min(layout.maxHeight * 1431390251, (int) ((float) fontHeight * LINE_SCALE));
        int startX = textLayout.layoutModeOffset(layout.textWidth * 391317103, -1430593431);
        int startY = textLayout.alignedOffset(layout.maxHeight * 1431390251, -1975234810);
        int baseX = -853322987 * layout.originX - layout.innerOffsetX * 2026602715 + startX;
        int baseY = layout.originY * 1820231657 - layout.innerOffsetY * -979484899 + startY + fontHeight;
        ClipBounds.setClip(layout.originX * -853322987, layout.originY * 1820231657, layout.originX * -853322987 + layout.textWidth * 391317103, layout.originY * 1820231657 + layout.maxHeight * 1431390251);
        int rangeStart = layout.clipMax * -1219684877;
        int rangeEnd = layout.paddingX * -761202801;
        if (rangeStart > rangeEnd) {
            int temp = rangeStart;
            rangeStart = rangeEnd;
            rangeEnd = temp;
        }

        TextSpan before = textLayout.makeRange(0, rangeStart, 1887522528);
        TextSpan selected = textLayout.makeRange(rangeStart, rangeEnd, 2129554239);
        TextSpan after = textLayout.makeRange(rangeEnd, textLayout.cellTotalCount((byte) 96), 1825072294);
        TextSpan toCursor = textLayout.makeRange(0, -761202801 * layout.paddingX, 1956194136);
        if (!selected.isEmptyRange(-1724645967)) {
            int baseLine = font.maxAscent + font.maxDescent;
            for (int index = 0; index < selected.length(-1368361435); ++index) {
                ColorPalette entry = selected.getCharAt(index, -32235897);
                int entryX = baseX + entry.width * -1493270631;
                int entryColor = font.charWidth(entry.ch);
                ClipBounds.fillRectangle(entryX, baseY + entry.x * -322934023 - fontHeight, entryColor, baseLine, layout.flags * -50531073);
            }
        }
        if (!before.isEmptyRange(-1157670207)) {
            font.drawSpan(before, baseX, baseY, layout.fillColor * 1404931067, layout.borderColor * -2011876041, -1);
        }
        if (!selected.isEmptyRange(-885065341)) {
            font.drawSpan(selected, baseX, baseY, 1801049627 * layout.margin, layout.borderColor * -2011876041, -1);
        }
        if (!after.isEmptyRange(-1156249168)) {
            font.drawSpan(after, baseX, baseY, layout.fillColor * 1404931067, layout.borderColor * -2011876041, -1);
        }
        if (layout.hasShadow) {
            Pair offset = TextSpan.positionAt(toCursor, 829264135);
            int shadowX = baseX + ((Integer) offset.first).intValue();
            int shadowY = baseY + ((Integer) offset.second).intValue();
            int shadowEnd = shadowY - min;
            ClipBounds.drawLine(shadowX, shadowY, shadowX, shadowEnd, layout.fillColor * 1404931067);
            if (-2011876041 * layout.borderColor != -1) {
                ClipBounds.drawLine(shadowX + 1, shadowY + 1, shadowX + 1, shadowEnd + 1, layout.borderColor * -2011876041);
            }
        }
    }



    /**
     * Stores arguments by position, not by name: the first goes to originX, the second to originY,
     * the fourth to maxHeight, the sixth to innerOffsetY, the seventh to paddingX and the eighth
     * to clipMax. Pass values in setLayoutRaw's order.
     */
    public void setLayoutShadow(int newMargin, int newPaddingX, int newTextWidth, int newOriginX, int newInnerOffsetX, int newFlags, int newInnerOffsetXAlt, int newInnerOffsetY, boolean hasShadow) {
        originX = 1977443389 * newMargin;
        originY = 418693209 * newPaddingX;
        textWidth = newTextWidth * 1254824079;
        maxHeight = -1743964541 * newOriginX;
        innerOffsetX = 1511291731 * newInnerOffsetX;
        innerOffsetY = 1332902709 * newFlags;
        paddingX = 431245167 * newInnerOffsetXAlt;
        clipMax = newInnerOffsetY * 262900539;
        this.hasShadow = hasShadow;
    }
}
