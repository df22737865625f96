/*
 * Keeps a list of character cells, gives each cell a horizontal offset and a row position computed
 * from a font's advances, and answers editing, measuring and hit-test queries against that layout.
 * The edit methods (insertText, deleteRange and their variants) change the list and then call
 * reflowRange over a span that getLineBounds widens from the edited indices. The setters for
 * width, font, spacing, line cap, masking, indent and the two layout modes call notifyChanged when
 * the value changes, which lays out every cell again. After a reflow a cell's width field holds
 * its x offset and its x field holds its row's y, and the query methods (cellIndexAt,
 * moveCaretVertical, computeTotalWidth, the row searches) read those values back, so their answers
 * depend on a font having been set and a reflow having run. The int fields are read and written
 * through fixed multipliers, and new code must use the same pair as the existing accesses of that
 * field.
 */
package unnamed;

import java.util.ArrayList;

public class TextLayout {
   public static final int ALIGN_CENTER = 1;
   public static final int ALIGN_RIGHT = 2;
   static final int MODE_NONE = 0;
   static final int MODE_SINGLE = 1;
   static final int MODE_DOUBLE = 2;
   static final int FLAG_NONE = 0;
   static final int MAX_LINE_LENGTH = 10;
   /**
    * The factor applied to a tab in cellWidth.
    */
   static final int TAB_WIDTH = 3;
   /**
    * Supplies ascent and the per-character advances table; while it is null reflowRange does no
    * work and the hit tests return 0.
    */
   FontMetrics2 font;
   /**
    * One ColorPalette per character, in text order; the row searches and hit tests rely on a
    * reflow having left each row's cells next to each other in the list.
    */
   ArrayList cells;
   /**
    * Wrap limit in pixels, compared with the running row width only while isMultiline is true;
    * read as maxWidth * 1788818961 and written as width * -121996559.
    */
   int maxWidth = -2025487089;
   /**
    * Chooses the layoutModeOffset case: 0 starts each row at x 0, 1 at minus half the row width, 2
    * at minus the whole width; getLineBounds also uses it to widen the reflow span.
    */
   int layoutMode;
   /**
    * Chooses the alignedOffset case, which after a whole-text reflow moves every row up by none,
    * half or all of the total row height; whenever it is nonzero getLineBounds makes the reflow
    * start at index 0.
    */
   int alignment;
   /**
    * Pixel step between rows; a font change fills it from the font ascent only while it is still
    * zero.
    */
   int lineSpacing;
   /**
    * When nonzero, cellWidth measures every non-newline cell with the '*' advance unless the
    * caller passes unmasked as true.
    */
   int scrollOffset;
   /**
    * The value 1 turns on word wrap in reflowRange and the step back to a space or tab before
    * reflowing in deleteRange.
    */
   int indent;
   boolean wrapEnabled;
   /**
    * Values above 1 make isMultiline true and so enable breaking at maxWidth; any nonzero value
    * also caps how many lines an insert may leave.
    */
   int wrapCount;

   /**
    * Stores a new wrap width and re-lays out all cells when it differs from the current one. With
    * a font set, any width below twice the ascent is swapped for a fixed stored value before the
    * comparison; e.g. with ascent 8, every width from 0 to 15 is replaced.
    */
   public void setMaxWidthFit(int width) {
      if (this.font != null && width < 2 * this.font.ascent) {
         width = 1518769965;
      }

      if (this.maxWidth * 1788818961 != width) {
         this.maxWidth = width * -121996559;
         this.notifyChanged(-1494706902);
      }

   }

   /**
    * A new non-null font first fills lineSpacing from its ascent if spacing is still zero and only
    * then reflows, so the reflow already uses that spacing. Passing the current font again, or
    * null, leaves cell positions exactly as they were.
    */
   public void setFont(FontMetrics2 font) {
      if (font != this.font) {
         this.font = font;
         if (this.font != null) {
            // A spacing set earlier through setLineSpacing is kept; only a zero spacing is
            // replaced.
            if (0 == this.lineSpacing * -398692355) {
               this.lineSpacing = this.font.ascent * -1497340587;
            }

            if (!this.isCellEmpty((byte)15)) {
               this.notifyChanged(-1697855679);
            }
         }
      }

   }

   /**
    * Same steps as setFont, but a check at or above 1815230262 makes the first guarded step throw
    * IllegalStateException; with a smaller check it behaves like setFont.
    */
   public void setFontChecked(FontMetrics2 font, int check) {
      try {
         if (font != this.font) {
            if (check >= 1815230262) {
               throw new IllegalStateException();
            }

            this.font = font;
            if (this.font != null) {
               if (check >= 1815230262) {
                  throw new IllegalStateException();
               }

               if (0 == this.lineSpacing * -398692355) {
                  if (check >= 1815230262) {
                     throw new IllegalStateException();
                  }

                  this.lineSpacing = this.font.ascent * -1497340587;
               }

               if (!this.isCellEmpty((byte)15)) {
                  if (check >= 1815230262) {
                     throw new IllegalStateException();
                  }

                  this.notifyChanged(-1683506842);
               }
            }
         }
      } catch (RuntimeException e) {
         // Any RuntimeException, including a guard's own IllegalStateException, leaves through
         // ErrorWrapper.wrap with a fixed label; many methods below close the same way.
         throw ErrorWrapper.wrap(e, "rb.as(" + ')');
      }
   }

   /**
    * Starts with no font and no cells, so nothing is positioned until a font is set, because
    * reflowRange does nothing while font is null. wrapCount and maxWidth start from stored
    * constants rather than zero.
    */
   public TextLayout() {
      this.wrapCount = 634929731;
      this.layoutMode = 0;
      this.alignment = 0;
      this.lineSpacing = 0;
      this.wrapEnabled = true;
      this.cells = new ArrayList();
      this.indent = 0;
      this.scrollOffset = 0;
   }

   /**
    * Inserts the characters of text at index, reflows the affected rows, then enforces the line
    * cap, and returns the index just after the last kept character plus a flag telling whether
    * input was refused. limit caps the total cell count, with 0 meaning no cap; check must be 0,
    * since any other value throws at the first guard reached.
    */
   public CountedEntry insertText(String text, int index, int limit, byte check) {
      try {
         // Zero means no cap, so it is replaced by the largest int before any comparison.
         if (limit == 0) {
            limit = Integer.MAX_VALUE;
         }

         int end = index;
         // Already full: nothing is inserted, yet the empty span [index, index) is still reflowed
         // and the result is (index, true).
         if (this.cells.size() >= limit) {
            if (check != 0) {
               throw new IllegalStateException();
            }

            this.reflowRange(index, end, -1657132041);
            return new CountedEntry(end, true);
         }

         // Reserves room once so the character-by-character inserts below do not regrow the list.
         this.cells.ensureCapacity(this.cells.size() + text.length());

         for(int i = 0; i < text.length(); ++i) {
            if (check != 0) {
               throw new IllegalStateException();
            }

            // The cap is tested before each character, so text can be cut short; e.g. size 3,
            // limit 5 and text "abcd" at index 1 inserts only "ab" and returns (3, false), because
            // the flag is set only by the full-list case above or by the line trim below.
            if (this.cells.size() >= limit) {
               break;
            }

            // Each character gets a fresh cell with no position; reflowRange gives it one.
            ColorPalette cell = new ColorPalette();
            cell.ch = text.charAt(i);
            // Inserting at end, which moves forward each time, keeps the characters in text order
            // and leaves end just past the last inserted one.
            this.cells.add(end, cell);
            ++end;
         }

         // The new cells have to be positioned before the line count is read, since
         // getLineCountFromHeight uses the last cell's y.
         this.reflowRange(index, end, 742191267);
         // A wrapCount of 0 turns the line cap off.
         if (0 != this.wrapCount * 2109695381) {
            if (check != 0) {
               throw new IllegalStateException();
            }

            // Lines are counted from the content height, so the comparison only makes sense after
            // the reflow above.
            if (this.getLineCountFromHeight((byte)-91) > 2109695381 * this.wrapCount) {
               // Drop inserted characters from the end until the line limit holds again.
               while(end != index) {
                  --end;
                  // Each removal goes through deleteRange and reflows again, so the next line
                  // count sees the shorter text; if every inserted character goes, end is back at
                  // index.
                  this.removeCharAt(end, 1955753948);
                  if (this.getLineCountFromHeight((byte)-92) <= 2109695381 * this.wrapCount) {
                     break;
                  }
               }

               if (check != 0) {
                  throw new IllegalStateException();
               }

               return new CountedEntry(end, true);
            }
         }

         return new CountedEntry(end, false);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.am(" + ')');
      }
   }

   /**
    * Deletes the one cell at index through deleteRange and returns index as the new caret; check
    * is not read.
    */
   public int removeCharAt(int index, int check) {
      try {
         return this.deleteRange(index, index + 1, (byte)-103);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ay(" + ')');
      }
   }

   /**
    * Same as removeCharAt.
    */
   public int removeCharOnly(int index) {
      return this.deleteRange(index, index + 1, (byte)-89);
   }

   /**
    * Removes cells from start up to end, swapping the bounds when they come reversed, reflows, and
    * returns the lower bound as the new caret. check must be below 12, or the first guard reached
    * throws.
    */
   public int deleteRange(int start, int end, byte check) {
      try {
         if (end < start) {
            if (check >= 12) {
               throw new IllegalStateException();
            }

            int swap = end;
            end = start;
            start = swap;
         }

         // The range is cleared in one call on the list view; start must not be negative and end
         // must not exceed the size, or the list throws.
         this.cells.subList(start, end).clear();
         int reflowStart = start;
         if (this.isMultiline((short)-12607)) {
            if (check >= 12) {
               throw new IllegalStateException();
            }

            if (-197294049 * this.indent == 1) {
               if (check >= 12) {
                  throw new IllegalStateException();
               }

               // Step back to the previous word boundary so the line can rewrap.
               while(reflowStart > 0) {
                  if (check >= 12) {
                     throw new IllegalStateException();
                  }

                  --reflowStart;
                  // The walk stops on the space or tab cell itself, or at 0; e.g. deleting index 7
                  // of "one two three" leaves reflowStart at 3, the space before "two".
                  char ch = ((ColorPalette)this.cells.get(reflowStart)).ch;
                  if (ch == ' ') {
                     break;
                  }

                  if (check >= 12) {
                     throw new IllegalStateException();
                  }

                  if (ch == '\t') {
                     if (check >= 12) {
                        throw new IllegalStateException();
                     }
                     break;
                  }
               }
            }
         }

         // end is the bound from before the deletion and may now be past the list end;
         // getLineBounds still works because the row-end search returns the size for any index not
         // below it.
         this.reflowRange(reflowStart, end, 492061425);
         // The caret lands where the removed range began, whatever order the bounds arrived in.
         return start;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ad(" + ')');
      }
   }

   /**
    * Returns the index of the first cell on the row holding index, found by walking back until the
    * previous cell has a smaller y. With skipOne the first boundary is passed over and the start
    * of the row above is returned; e.g. rows at y 0 (cells 0-2), 10 (3-5) and 20 (6-8): index 7
    * gives 6, or 3 with skipOne. An index not below the size, or a walk that reaches the front,
    * gives 0.
    */
   int findRowStartFor(int index, boolean skipOne) {
      if (index < this.cells.size()) {
         int y = -322934023 * ((ColorPalette)this.cells.get(index)).x;

         for(int i = index; i > 0; --i) {
            if (-322934023 * ((ColorPalette)this.cells.get(i - 1)).x < y) {
               if (!skipOne) {
                  return i;
               }

               skipOne = false;
               y = -322934023 * ((ColorPalette)this.cells.get(i - 1)).x;
            }
         }
      }

      return 0;
   }

   /**
    * Returns the index of the last cell on the row holding index, found by walking forward until
    * the next cell has a larger y; skipOne passes one boundary and returns the last cell of the
    * following row. With the rows above, index 4 gives 5, but with skipOne it gives 9, the size,
    * because no row follows y 20. check must be below 5.
    */
   int findRowEndAfter(int index, boolean skipOne, byte check) {
      try {
         if (index < this.cells.size()) {
            int y = -322934023 * ((ColorPalette)this.cells.get(index)).x;

            for(int i = index; i < this.cells.size() - 1; ++i) {
               if (check >= 5) {
                  throw new IllegalStateException();
               }

               if (-322934023 * ((ColorPalette)this.cells.get(1 + i)).x > y) {
                  if (check >= 5) {
                     throw new IllegalStateException();
                  }

                  if (!skipOne) {
                     if (check >= 5) {
                        throw new IllegalStateException();
                     }

                     return i;
                  }

                  skipOne = false;
                  y = -322934023 * ((ColorPalette)this.cells.get(i + 1)).x;
               }
            }
         }

         return this.cells.size();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bn(" + ')');
      }
   }

   /**
    * Returns the last cell; on an empty list it returns null only when check is 2 and throws for
    * any other check.
    */
   ColorPalette getLastCell(byte check) {
      try {
         if (this.cells.isEmpty()) {
            if (check != 2) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            return (ColorPalette)this.cells.get(this.cells.size() - 1);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.aw(" + ')');
      }
   }

   /**
    * Widens the edited span [min, max] into the span reflowRange must lay out again, as a pair
    * whose second value is an inclusive loop bound that may equal the size. A span already
    * covering the whole text comes back unchanged; otherwise the result depends on alignment and
    * layoutMode. check must be above -70798070.
    */
   Pair getLineBounds(int from, int to, int check) {
      try {
         int min = Math.min(from, to);
         int max = Math.max(from, to);
         int size = this.cells.size();
         if (min == 0) {
            if (check <= -70798070) {
               throw new IllegalStateException();
            }

            if (size == max) {
               if (check <= -70798070) {
                  throw new IllegalStateException();
               }

               return new Pair(0, size);
            }
         }

         int rowStart = findRowStartStatic(this, min, false, -1128548731);
         int rowEnd = this.findRowEndAfter(max, false, (byte)2);
         switch (1210553083 * this.alignment) {
            // With alignment 0 and layoutMode 0 the span runs from the start of min's row to the
            // end; with any other layoutMode it starts one row higher.
            case 0:
               if (0 == 1977097609 * this.layoutMode) {
                  if (check <= -70798070) {
                     throw new IllegalStateException();
                  }

                  return new Pair(rowStart, size);
               }

               return new Pair(findRowStartStatic(this, min, true, -1322633321), size);
            // Alignment 1 always returns the whole text, so reflowRange also reapplies its
            // vertical shift.
            case 1:
               return new Pair(0, size);
            // Alignment 2 starts at the top and ends at the last cell of max's row when layoutMode
            // is 2, or one row further otherwise; reflowRange reapplies the vertical shift only
            // when that end equals the size.
            case 2:
               if (2 == 1977097609 * this.layoutMode) {
                  return new Pair(0, rowEnd);
               }

               int nextRowEnd = this.findRowEndAfter(max, true, (byte)-63);
               return new Pair(0, nextRowEnd);
            default:
               return new Pair(0, size);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bq(" + ')');
      }
   }

   public int getWrapCount() {
      return 2109695381 * this.wrapCount;
   }

   /**
    * True when wrapCount exceeds 1; only then does reflowRange break rows at maxWidth and do the
    * hit tests send points right of maxWidth to the end. check must be below 128.
    */
   boolean isMultiline(short check) {
      try {
         boolean multiline;
         if (2109695381 * this.wrapCount > 1) {
            if (check >= 128) {
               throw new IllegalStateException();
            }

            multiline = true;
         } else {
            multiline = false;
         }

         return multiline;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ac(" + ')');
      }
   }

   /**
    * Same test without the guard.
    */
   public static boolean isMultilineStatic(TextLayout layout) {
      return 2109695381 * layout.wrapCount > 1;
   }

   /**
    * Maps a point to a caret index, where i means before cell i and the size means after the last
    * cell. Without a font it returns 0, and in multiline layout any px beyond maxWidth gives the
    * size. check must be 1, or the first guard reached throws.
    */
   public int cellIndexAt(int px, int py, byte check) {
      try {
         if (this.font == null) {
            if (check != 1) {
               throw new IllegalStateException();
            }

            return 0;
         }

         if (this.isMultiline((short)-6916)) {
            if (check != 1) {
               throw new IllegalStateException();
            }

            if (px > this.maxWidth * 1788818961) {
               if (check != 1) {
                  throw new IllegalStateException();
               }

               return this.cells.size();
            }
         }

         if (!this.cells.isEmpty()) {
            // Cells are scanned in list order, and only those whose row band from y to y plus
            // lineSpacing contains py are tested against px.
            for(int i = 0; i < this.cells.size(); ++i) {
               if (check != 1) {
                  throw new IllegalStateException();
               }

               ColorPalette cell = (ColorPalette)this.cells.get(i);
               if (py <= -322934023 * cell.x + this.getLineSpacing((byte)-9)) {
                  if (check != 1) {
                     throw new IllegalStateException();
                  }

                  // After a reflow with positive lineSpacing later cells never have a smaller y,
                  // so once py is above a row's top no later row can match.
                  if (py < cell.x * -322934023) {
                     if (check != 1) {
                        throw new IllegalStateException();
                     }
                     break;
                  }

                  // The first cell on py's row that starts right of px means px lies in the cell
                  // before it; e.g. cells at x 0, 6 and 12 on one row with px 8 stop at i 2 and
                  // return 1.
                  if (px < cell.width * -1493270631) {
                     if (check != 1) {
                        throw new IllegalStateException();
                     }

                     int result;
                     if (i > 0) {
                        if (check != 1) {
                           throw new IllegalStateException();
                        }

                        result = i - 1;
                     } else {
                        result = 0;
                     }

                     return result;
                  }

                  // For the last cell of a row that is not the last cell overall, a point inside
                  // that cell gives i and any point right of it gives i + 1, the caret just after
                  // it.
                  if (1 + i != this.cells.size()) {
                     if (check != 1) {
                        throw new IllegalStateException();
                     }

                     if (((ColorPalette)this.cells.get(i + 1)).x * -322934023 != cell.x * -322934023) {
                        if (check != 1) {
                           throw new IllegalStateException();
                        }

                        if (px < this.cellWidth((ColorPalette)this.cells.get(i), false, (byte)-116) + cell.width * -1493270631) {
                           return i;
                        }

                        if (py <= -322934023 * cell.x + this.getLineSpacing((byte)-66)) {
                           if (check != 1) {
                              throw new IllegalStateException();
                           }

                           return i + 1;
                        }
                     }
                  }
               }
            }

            // When the scan finds nothing, the point hits the last cell only if it lies inside
            // that cell's box; every other point, including one above the first row or below the
            // last, gives the size.
            ColorPalette last = (ColorPalette)this.cells.get(this.cells.size() - 1);
            if (px >= last.width * -1493270631) {
               if (check != 1) {
                  throw new IllegalStateException();
               }

               if (px <= last.width * -1493270631 + this.getLastCellWidth(680970100)) {
                  if (check != 1) {
                     throw new IllegalStateException();
                  }

                  if (py >= last.x * -322934023) {
                     if (check != 1) {
                        throw new IllegalStateException();
                     }

                     if (py <= last.x * -322934023 + this.getLineSpacing((byte)-107)) {
                        return this.cells.size() - 1;
                     }
                  }
               }
            }
         }

         return this.cells.size();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ag(" + ')');
      }
   }

   /**
    * Width of the last cell, or 0 for empty text; check must be 680970100, the value every caller
    * in this class passes.
    */
   int getLastCellWidth(int check) {
      try {
         int width;
         if (this.isCellEmpty((byte)15)) {
            if (check != 680970100) {
               throw new IllegalStateException();
            }

            width = 0;
         } else {
            width = this.cellWidth((ColorPalette)this.cells.get(this.cells.size() - 1), false, (byte)-80);
         }

         return width;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.aj(" + ')');
      }
   }

   /**
    * Bottom of the text as the last row's y plus the font ascent, or 0 for empty text, so a font
    * must be set whenever cells exist; e.g. ascent 10 with the last cell at y 20 gives 30.
    */
   public int getContentBottom() {
      return this.isCellEmpty((byte)15) ? 0 : this.font.ascent + -322934023 * ((ColorPalette)this.cells.get(this.cells.size() - 1)).x;
   }

   public static int getContentBottomStatic(TextLayout layout) {
      if (layout == null) {
         return layout.getAlignmentRaw();
      }

      // Same result as getContentBottom for a non-null layout.
      return layout.isCellEmpty((byte)15) ? 0 : layout.font.ascent + -322934023 * ((ColorPalette)layout.cells.get(layout.cells.size() - 1)).x;
   }

   /**
    * Returns the right edge of the widest row.
    */
   public int computeTotalWidth() {
      // With one line, the right edge of the last cell is the answer; e.g. a last cell at x 40
      // with width 6 gives 46.
      if (!this.cells.isEmpty() && this.getLineCountFromHeight((byte)-39) == 1) {
         return this.cells.isEmpty() ? 0 : -1493270631 * ((ColorPalette)this.cells.get(this.cells.size() - 1)).width + this.getLastCellWidth(680970100);
      } else {
         int lastY = -1;
         int widest = 0;

         // Walking backward, the first cell met on each row is that row's last cell, so its x plus
         // width is the row's width, and lastY marks the row already measured; e.g. rows ending at
         // 30 and 46 give 46.
         for(int i = this.cells.size() - 1; i >= 0; --i) {
            ColorPalette cell = (ColorPalette)this.cells.get(i);
            if (-322934023 * cell.x != lastY) {
               widest = Math.max(this.cellWidth(cell, false, (byte)-41) + -1493270631 * cell.width, widest);
               lastY = -322934023 * cell.x;
            }
         }

         return widest;
      }
   }

   public boolean isTextEmpty() {
      return this.cells.isEmpty();
   }

   // Lays out the lines touched by the range, assigning each cell its offset and line position.
   void reflowRange(int start, int end, int check) {
      // check must not be -1634833078; that value makes the guards below throw or return early.
      try {
         // Empty text or a missing font leaves every cell as it was.
         if (!this.isCellEmpty((byte)15)) {
            if (check == -1634833078) {
               throw new IllegalStateException();
            }

            if (null != this.font) {
               // bounds.first is where layout restarts; bounds.second is inclusive, and when it
               // equals the size the loop runs one step past the last cell to close the final row.
               Pair bounds = this.getLineBounds(start, end, 1672966689);
               boolean whole;
               if ((Integer)bounds.first == 0) {
                  if (check == -1634833078) {
                     throw new IllegalStateException();
                  }

                  if ((Integer)bounds.second == this.cells.size()) {
                     if (check == -1634833078) {
                        throw new IllegalStateException();
                     }

                     whole = true;
                  } else {
                     whole = false;
                  }
               } else {
                  whole = false;
               }

               int lineStart = (Integer)bounds.first;
               int lineWidth = 0;
               int y;
               // A whole-text pass restarts at y 0; a partial pass continues from the y its first
               // cell already holds, so rows above it keep their places.
               if (whole) {
                  if (check == -1634833078) {
                     return;
                  }

                  y = 0;
               } else {
                  y = -322934023 * ((ColorPalette)this.cells.get((Integer)bounds.first)).x;
               }

               int lines = 0;

               // lineStart is the first cell not yet placed and lineWidth the summed width of the
               // cells from lineStart up to index; cells get positions only when their row is
               // closed.
               for(int index = (Integer)bounds.first; index <= (Integer)bounds.second; ++index) {
                  if (check == -1634833078) {
                     throw new IllegalStateException();
                  }

                  boolean past;
                  // The step past the end reuses the last cell with width 0 only so the last row
                  // gets closed and placed.
                  if (index >= this.cells.size()) {
                     if (check == -1634833078) {
                        return;
                     }

                     past = true;
                  } else {
                     past = false;
                  }

                  int cellIndex;
                  if (!past) {
                     if (check == -1634833078) {
                        throw new IllegalStateException();
                     }

                     cellIndex = index;
                  } else {
                     cellIndex = this.cells.size() - 1;
                  }

                  ColorPalette cell = (ColorPalette)this.cells.get(cellIndex);
                  int width;
                  if (!past) {
                     if (check == -1634833078) {
                        throw new IllegalStateException();
                     }

                     width = this.cellWidth(cell, false, (byte)-18);
                  } else {
                     width = 0;
                  }

                  boolean newline;
                  if (!past) {
                     if (check == -1634833078) {
                        throw new IllegalStateException();
                     }

                     // A newline closes the row before it, so the newline cell itself, with width
                     // 0, becomes the first cell of the next row.
                     if ('\n' == cell.ch) {
                        if (check == -1634833078) {
                           throw new IllegalStateException();
                        }

                        newline = true;
                     } else {
                        newline = false;
                     }
                  } else {
                     newline = false;
                  }

                  boolean overflow;
                  if (!past) {
                     if (check == -1634833078) {
                        throw new IllegalStateException();
                     }

                     if (this.isMultiline((short)-15768)) {
                        if (check == -1634833078) {
                           throw new IllegalStateException();
                        }

                        // Overflow is tested before the cell is added; e.g. with maxWidth 20,
                        // lineWidth 20 plus a width-5 cell overflows, while exactly reaching 20
                        // does not.
                        if (lineWidth + width > this.maxWidth * 1788818961) {
                           if (check == -1634833078) {
                              return;
                           }

                           overflow = true;
                        } else {
                           overflow = false;
                        }
                     } else {
                        overflow = false;
                     }
                  } else {
                     overflow = false;
                  }

                  lineBreak: {
                     // A cell that neither ends a line nor overflows only adds its width below; a
                     // newline, an overflow or the step past the end closes a row.
                     if (!newline) {
                        if (check == -1634833078) {
                           throw new IllegalStateException();
                        }

                        if (!overflow) {
                           if (check == -1634833078) {
                              throw new IllegalStateException();
                           }

                           if (!past) {
                              break lineBreak;
                           }

                           if (check == -1634833078) {
                              throw new IllegalStateException();
                           }
                        }
                     }

                     // Without word wrap the row breaks right before the overflowing cell.
                     int breakAt = index;
                     int carried = 0;
                     if (overflow) {
                        if (check == -1634833078) {
                           throw new IllegalStateException();
                        }

                        int trailing = 0;
                        if (1 == this.indent * -197294049) {
                           if (check == -1634833078) {
                              return;
                           }

                           // Word wrap: move the break back to the last space or newline.
                           int back = breakAt;
                           // If the scan reaches lineStart without finding a space or newline,
                           // breakAt stays at the overflowing cell and the word is split there.
                           while(back > lineStart) {
                              if (check == -1634833078) {
                                 return;
                              }

                              // The scan starts at the overflowing cell, counted as 0, and adds
                              // the widths of the cells before it until a space or newline. E.g.
                              // "ab cd" with width 5 each and maxWidth 20: d overflows, the scan
                              // stops on the space at 2, so "ab" stays with lineWidth 10 and the
                              // new row starts with 10 carried.
                              ColorPalette prev = (ColorPalette)this.cells.get(back);
                              int prevWidth;
                              if (back < breakAt) {
                                 if (check == -1634833078) {
                                    throw new IllegalStateException();
                                 }

                                 prevWidth = this.cellWidth(prev, false, (byte)-85);
                              } else {
                                 prevWidth = 0;
                              }

                              trailing += prevWidth;
                              if (prev.ch != ' ') {
                                 if (check == -1634833078) {
                                    throw new IllegalStateException();
                                 }

                                 if (prev.ch != '\n') {
                                    --back;
                                    continue;
                                 }

                                 if (check == -1634833078) {
                                    throw new IllegalStateException();
                                 }
                              }

                              // breakAt is the space or newline, so that cell opens the next row,
                              // and the carried width covers it and the word after it.
                              breakAt = back;
                              lineWidth -= trailing;
                              carried = trailing;
                              break;
                           }
                        }
                     }

                     // Each row starts at minus the layoutModeOffset of its width, so mode 1
                     // centers the row on x 0 and mode 2 ends it at 0; e.g. a width-30 row starts
                     // at -15 or -30.
                     int x = -this.layoutModeOffset(lineWidth, -1876575551);

                     for(int pos = lineStart; pos < breakAt; ++pos) {
                        if (check == -1634833078) {
                           return;
                        }

                        ColorPalette placed = (ColorPalette)this.cells.get(pos);
                        int placedWidth = this.cellWidth(placed, false, (byte)-78);
                        // The running x goes into the width field and the row's y into the x
                        // field; the query methods read them back that way.
                        placed.width = x * 152462505;
                        placed.x = 181811017 * y;
                        x += placedWidth;
                     }

                     // The next row starts at breakAt with the carried word width already counted.
                     lineStart = breakAt;
                     lineWidth = carried;
                     y += this.getLineSpacing((byte)-88);
                     // lines counts each row closed in this pass, including the one closed by the
                     // step past the end.
                     ++lines;
                  }

                  int added;
                  if (!past) {
                     if (check == -1634833078) {
                        return;
                     }

                     added = width;
                  } else {
                     added = 0;
                  }

                  lineWidth += added;
               }

               // The vertical shift is applied only after a whole-text pass, since lines otherwise
               // counts only the rows in the span; e.g. 3 rows, spacing 10 and alignment 1 give
               // offset 15, moving rows 0, 10 and 20 to -15, -5 and 5.
               if (this.alignment * 1210553083 != 0) {
                  if (check == -1634833078) {
                     throw new IllegalStateException();
                  }

                  if (whole) {
                     if (check == -1634833078) {
                        throw new IllegalStateException();
                     }

                     int offset = this.alignedOffset(lines * this.getLineSpacing((byte)-12), -1653135226);

                     for(int i = 0; i < this.cells.size(); ++i) {
                        if (check == -1634833078) {
                           throw new IllegalStateException();
                        }

                        ((ColorPalette)this.cells.get(i)).x -= 181811017 * offset;
                     }
                  }
               }

               return;
            }

            if (check == -1634833078) {
               throw new IllegalStateException();
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.by(" + ')');
      }
   }

   public int getMaxWidth(int check) {
      try {
         return 1788818961 * this.maxWidth;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.az(" + ')');
      }
   }

   /**
    * Same hit test as cellIndexAt, without the check guards.
    */
   public int cellIndexAtPos(int px, int py) {
      if (this.font == null) {
         return 0;
      } else if (this.isMultiline((short)-20419) && px > this.maxWidth * 1788818961) {
         return this.cells.size();
      } else {
         if (!this.cells.isEmpty()) {
            for(int i = 0; i < this.cells.size(); ++i) {
               ColorPalette cell = (ColorPalette)this.cells.get(i);
               if (py <= -322934023 * cell.x + this.getLineSpacing((byte)-36)) {
                  if (py < cell.x * -322934023) {
                     break;
                  }

                  if (px < cell.width * -1493270631) {
                     return i > 0 ? i - 1 : 0;
                  }

                  if (1 + i != this.cells.size() && ((ColorPalette)this.cells.get(i + 1)).x * -322934023 != cell.x * -322934023) {
                     if (px < cell.width * -1493270631 + this.cellWidth((ColorPalette)this.cells.get(i), false, (byte)-72)) {
                        return i;
                     }

                     if (py <= -322934023 * cell.x + this.getLineSpacing((byte)-49)) {
                        return i + 1;
                     }
                  }
               }
            }

            ColorPalette last = (ColorPalette)this.cells.get(this.cells.size() - 1);
            if (px >= last.width * -1493270631 && px <= last.width * -1493270631 + this.getLastCellWidth(680970100) && py >= last.x * -322934023 && py <= last.x * -322934023 + this.getLineSpacing((byte)-26)) {
               return this.cells.size() - 1;
            }
         }

         return this.cells.size();
      }
   }

   public int cellIndexAtXY(int px, int py) {
      if (this.font == null) {
         return 0;
      } else if (this.isMultiline((short)-30751) && px > this.maxWidth * -1180586959) {
         return this.cells.size();
      } else {
         if (!this.cells.isEmpty()) {
            for(int i = 0; i < this.cells.size(); ++i) {
               ColorPalette cell = (ColorPalette)this.cells.get(i);
               if (py <= -322934023 * cell.x + this.getLineSpacing((byte)-59)) {
                  if (py < cell.x * -322934023) {
                     break;
                  }

                  if (px < cell.width * -1493270631) {
                     return i > 0 ? i - 1 : 0;
                  }

                  if (1 + i != this.cells.size() && ((ColorPalette)this.cells.get(i + 1)).x * -322934023 != cell.x * -322934023) {
                     if (px < cell.width * -1493270631 + this.cellWidth((ColorPalette)this.cells.get(i), false, (byte)-92)) {
                        return i;
                     }

                     if (py <= -322934023 * cell.x + this.getLineSpacing((byte)-14)) {
                        return i + 1;
                     }
                  }
               }
            }

            ColorPalette last = (ColorPalette)this.cells.get(this.cells.size() - 1);
            if (px >= last.width * 1233010741 && px <= last.width * -1493270631 + this.getLastCellWidth(680970100) && py >= last.x * -175903540 && py <= last.x * -322934023 + this.getLineSpacing((byte)-77)) {
               return this.cells.size() - 1;
            }
         }

         return this.cells.size();
      }
   }

   /**
    * Same hit test as cellIndexAt, without the check guards.
    */
   public int cellIndexAtY(int px, int py) {
      if (this.font == null) {
         return 0;
      } else if (this.isMultiline((short)-29112) && px > this.maxWidth * 1788818961) {
         return this.cells.size();
      } else {
         if (!this.cells.isEmpty()) {
            for(int i = 0; i < this.cells.size(); ++i) {
               ColorPalette cell = (ColorPalette)this.cells.get(i);
               if (py <= -322934023 * cell.x + this.getLineSpacing((byte)-83)) {
                  if (py < cell.x * -322934023) {
                     break;
                  }

                  if (px < cell.width * -1493270631) {
                     return i > 0 ? i - 1 : 0;
                  }

                  if (1 + i != this.cells.size() && ((ColorPalette)this.cells.get(i + 1)).x * -322934023 != cell.x * -322934023) {
                     if (px < cell.width * -1493270631 + this.cellWidth((ColorPalette)this.cells.get(i), false, (byte)-113)) {
                        return i;
                     }

                     if (py <= -322934023 * cell.x + this.getLineSpacing((byte)-85)) {
                        return i + 1;
                     }
                  }
               }
            }

            ColorPalette last = (ColorPalette)this.cells.get(this.cells.size() - 1);
            if (px >= last.width * -1493270631 && px <= last.width * -1493270631 + this.getLastCellWidth(680970100) && py >= last.x * -322934023 && py <= last.x * -322934023 + this.getLineSpacing((byte)-68)) {
               return this.cells.size() - 1;
            }
         }

         return this.cells.size();
      }
   }

   /**
    * Same hit test as cellIndexAt, without the check guards.
    */
   public int cellIndexAtPoint(int px, int py) {
      if (this.font == null) {
         return 0;
      } else if (this.isMultiline((short)-32698) && px > this.maxWidth * 1788818961) {
         return this.cells.size();
      } else {
         if (!this.cells.isEmpty()) {
            for(int i = 0; i < this.cells.size(); ++i) {
               ColorPalette cell = (ColorPalette)this.cells.get(i);
               if (py <= -322934023 * cell.x + this.getLineSpacing((byte)-64)) {
                  if (py < cell.x * -322934023) {
                     break;
                  }

                  if (px < cell.width * -1493270631) {
                     return i > 0 ? i - 1 : 0;
                  }

                  if (1 + i != this.cells.size() && ((ColorPalette)this.cells.get(i + 1)).x * -322934023 != cell.x * -322934023) {
                     if (px < cell.width * -1493270631 + this.cellWidth((ColorPalette)this.cells.get(i), false, (byte)-19)) {
                        return i;
                     }

                     if (py <= -322934023 * cell.x + this.getLineSpacing((byte)-52)) {
                        return i + 1;
                     }
                  }
               }
            }

            ColorPalette last = (ColorPalette)this.cells.get(this.cells.size() - 1);
            if (px >= last.width * -1493270631 && px <= last.width * -1493270631 + this.getLastCellWidth(680970100) && py >= last.x * -322934023 && py <= last.x * -322934023 + this.getLineSpacing((byte)-80)) {
               return this.cells.size() - 1;
            }
         }

         return this.cells.size();
      }
   }

   /**
    * Same steps as setFont.
    */
   public void applyFont(FontMetrics2 font) {
      if (font != this.font) {
         this.font = font;
         if (this.font != null) {
            if (0 == this.lineSpacing * -398692355) {
               this.lineSpacing = this.font.ascent * -1497340587;
            }

            if (!this.isCellEmpty((byte)15)) {
               this.notifyChanged(-1129814135);
            }
         }
      }

   }

   /**
    * Empties the list without reflowing; replaceText follows it with an insert that does lay out.
    */
   void clearCellList(int check) {
      try {
         this.cells.clear();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ae(" + ')');
      }
   }

   public int numCells() {
      return this.cells.size();
   }

   public boolean isBlank() {
      return this.cells.isEmpty();
   }

   /**
    * Builds a TextSpan whose start is not above its end: equal bounds or a start past the size
    * give (0, 0), an end past the size gives (0, 0), and a reversed pair is swapped, e.g. (5, 2)
    * gives (2, 5). check must be above 1728534158, or most branches throw.
    */
   public TextSpan makeRange(int start, int end, int check) {
      try {
         if (end == start) {
            if (check <= 1728534158) {
               throw new IllegalStateException();
            }

            return new TextSpan(this, 0, 0);
         } else if (start <= this.cells.size()) {
            if (check <= 1728534158) {
               throw new IllegalStateException();
            } else if (end <= this.cells.size()) {
               if (end < start) {
                  if (check <= 1728534158) {
                     throw new IllegalStateException();
                  } else {
                     return new TextSpan(this, end, start);
                  }
               } else {
                  return new TextSpan(this, start, end);
               }
            } else {
               if (check <= 1728534158) {
                  throw new IllegalStateException();
               }

               return new TextSpan(this, 0, 0);
            }
         } else {
            return new TextSpan(this, 0, 0);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ai(" + ')');
      }
   }

   /**
    * Same walk as findRowEndAfter without the guard.
    */
   int findNextRowBreak(int index, boolean skipOne) {
      if (index < this.cells.size()) {
         int y = -322934023 * ((ColorPalette)this.cells.get(index)).x;

         for(int i = index; i < this.cells.size() - 1; ++i) {
            if (-322934023 * ((ColorPalette)this.cells.get(1 + i)).x > y) {
               if (!skipOne) {
                  return i;
               }

               skipOne = false;
               y = -322934023 * ((ColorPalette)this.cells.get(i + 1)).x;
            }
         }
      }

      return this.cells.size();
   }

   Pair getSpanBounds(int from, int to) {
      int min = Math.min(from, to);
      int max = Math.max(from, to);
      int size = this.cells.size();
      if (min == 0 && size == max) {
         return new Pair(0, size);
      } else {
         int rowStart = findRowStartStatic(this, min, false, -1491492418);
         int rowEnd = this.findRowEndAfter(max, false, (byte)-95);
         switch (1210553083 * this.alignment) {
            case 0:
               if (0 == -1566629786 * this.layoutMode) {
                  return new Pair(rowStart, size);
               }

               int previousRowStart = findRowStartStatic(this, min, true, -1991018031);
               return new Pair(previousRowStart, size);
            case 1:
               return new Pair(0, size);
            case 2:
               if (2 == 1977097609 * this.layoutMode) {
                  return new Pair(0, rowEnd);
               }

               int nextRowEnd = this.findRowEndAfter(max, true, (byte)-14);
               return new Pair(0, nextRowEnd);
            default:
               return new Pair(0, size);
         }
      }
   }

   /**
    * Returns the advance used to place a cell: 0 for a newline, otherwise the font's advance for
    * its character, with a zero advance replaced by the space advance (index 32), or three times
    * it for a tab; e.g. a space advance of 4 makes a tab 12. check must be below 1.
    */
   int cellWidth(ColorPalette cell, boolean unmasked, byte check) {
      try {
         if (cell.ch == '\n') {
            if (check >= 1) {
               throw new IllegalStateException();
            } else {
               return 0;
            }
         } else {
            if (!unmasked) {
               // Masked text is measured with the width of '*'.
               if (-1491878675 * this.scrollOffset != 0) {
                  return this.font.advances[42];
               }

               if (check >= 1) {
                  throw new IllegalStateException();
               }
            }

            // advances is indexed directly by the char value, so it has to cover every character
            // code the text holds.
            int width = this.font.advances[cell.ch];
            if (width == 0) {
               if (check >= 1) {
                  throw new IllegalStateException();
               }

               if (cell.ch == '\t') {
                  if (check >= 1) {
                     throw new IllegalStateException();
                  } else {
                     return this.font.advances[32] * TAB_WIDTH;
                  }
               } else {
                  return this.font.advances[32];
               }
            } else {
               return width;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bx(" + ')');
      }
   }

   /**
    * Width of the cell at index, or 0 at or past the end, so a caret after the last cell measures
    * as 0 wide.
    */
   int cellWidthAt(int index, int check) {
      try {
         return index < this.cells.size() ? this.cellWidth((ColorPalette)this.cells.get(index), false, (byte)-81) : 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bg(" + ')');
      }
   }

   public int getIndent() {
      return -197294049 * this.indent;
   }

   /**
    * Stores indent and re-lays out all cells when it changes, which switches word wrap on or off;
    * check must be below 1931464083.
    */
   public void setIndent(int value, int check) {
      try {
         if (value != -197294049 * this.indent) {
            if (check >= 1931464083) {
               throw new IllegalStateException();
            }

            this.indent = value * 397407199;
            this.notifyChanged(-1246761422);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bd(" + ')');
      }
   }

   /**
    * Same result as getContentBottom; check must be above -114.
    */
   public int getContentBottomBytes(byte check) {
      try {
         int bottom;
         if (this.isCellEmpty((byte)15)) {
            if (check <= -114) {
               throw new IllegalStateException();
            }

            bottom = 0;
         } else {
            bottom = this.font.ascent + ((ColorPalette)this.cells.get(this.cells.size() - 1)).x * -322934023;
         }

         return bottom;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ab(" + ')');
      }
   }

   /**
    * Stores the line cap and re-lays out all cells when it changes; existing text is not trimmed
    * here, only later inserts are checked against the cap.
    */
   public void setWrapCountAbs(int count) {
      if (2109695381 * this.wrapCount != count) {
         this.wrapCount = 1512553917 * count;
         this.notifyChanged(-985019995);
      }

   }

   public static void assignWrapCount(TextLayout layout, int count, int check) {
      if (layout == null) {
         layout.updateScrollOffset(count, count);
      }

      // For a non-null layout, stores wrapCount and reflows when it changes; check must be 756722
      // whenever the value differs.
      try {
         if (2109695381 * layout.wrapCount != count) {
            if (check != 756722) {
               throw new IllegalStateException();
            }

            layout.wrapCount = 1512553917 * count;
            layout.notifyChanged(-1186378097);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bu(" + ')');
      }
   }

   /**
    * Appends at the current end under the given cell cap; check is not read.
    */
   CountedEntry insertTextAtEnd(String text, int limit, int check) {
      try {
         return this.insertText(text, this.cells.size(), limit, (byte)0);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.an(" + ')');
      }
   }

   /**
    * Appends at the current end under the given cell cap.
    */
   CountedEntry appendText(String text, int limit) {
      return this.insertText(text, this.cells.size(), limit, (byte)0);
   }

   /**
    * Same measurement as cellWidth without the guards.
    */
   int cellWidthLocal(ColorPalette cell, boolean unmasked) {
      if (cell.ch == '\n') {
         return 0;
      } else if (!unmasked && -1491878675 * this.scrollOffset != 0) {
         return this.font.advances[42];
      } else {
         int width = this.font.advances[cell.ch];
         if (width == 0) {
            if (cell.ch == '\t') {
               return this.font.advances[32] * TAB_WIDTH;
            } else {
               return this.font.advances[32];
            }
         } else {
            return width;
         }
      }
   }

   /**
    * Same result as computeTotalWidth; check must not be 1520132353.
    */
   public int getMaxLineWidth(int check) {
      try {
         if (!this.cells.isEmpty()) {
            if (check == 1520132353) {
               throw new IllegalStateException();
            }

            if (this.getLineCountFromHeight((byte)-87) == 1) {
               if (check == 1520132353) {
                  throw new IllegalStateException();
               }

               return this.cells.isEmpty() ? 0 : -1493270631 * ((ColorPalette)this.cells.get(this.cells.size() - 1)).width + this.getLastCellWidth(680970100);
            }
         }

         int lastY = -1;
         int widest = 0;

         for(int i = this.cells.size() - 1; i >= 0; --i) {
            if (check == 1520132353) {
               throw new IllegalStateException();
            }

            ColorPalette cell = (ColorPalette)this.cells.get(i);
            if (-322934023 * cell.x != lastY) {
               widest = Math.max(this.cellWidth(cell, false, (byte)-71) + -1493270631 * cell.width, widest);
               lastY = -322934023 * cell.x;
            }
         }

         return widest;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ah(" + ')');
      }
   }

   /**
    * Concatenates each cell's character in list order, giving an empty string for empty text.
    */
   public String getText() {
      if (this.isCellEmpty((byte)15)) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder(this.cellTotalCount((byte)55));

         for(int i = 0; i < this.cellTotalCount((byte)55); ++i) {
            builder.append(this.getCell(i, -543320709).ch);
         }

         return builder.toString();
      }
   }

   public int getCellCount() {
      return this.cells.size();
   }

   public boolean hasNoCells() {
      return this.cells.isEmpty();
   }

   /**
    * Stores the row step and re-lays out all cells when it changes; check must be below 4. A
    * stored 0 is later replaced by the ascent when a new font arrives.
    */
   public void setLineSpacing(int value, byte check) {
      try {
         if (value != this.lineSpacing * -398692355) {
            if (check >= 4) {
               throw new IllegalStateException();
            }

            this.lineSpacing = -1497340587 * value;
            this.notifyChanged(-1870159351);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.au(" + ')');
      }
   }

   public int getLineSpacingAlt() {
      return -398692355 * this.lineSpacing;
   }

   public ColorPalette cellAt(int index) {
      return (ColorPalette)this.cells.get(index);
   }

   public int cellTotalCount(byte check) {
      try {
         return this.cells.size();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ap(" + ')');
      }
   }

   /**
    * Vertical shift for a block of height space: 0 for alignment 0 or any unknown value, half of
    * it rounded toward zero for 1, all of it for 2; e.g. 25 gives 12 with alignment 1.
    */
   public int alignedOffset(int space, int check) {
      try {
         switch (1210553083 * this.alignment) {
            case 0:
               return 0;
            case 1:
               return space / 2;
            case 2:
               return space;
            default:
               return 0;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bo(" + ')');
      }
   }

   /**
    * Same split chosen by layoutMode and applied per row to its width; e.g. width 31 in mode 1
    * gives 15, so the row starts at -15.
    */
   public int layoutModeOffset(int space, int check) {
      try {
         switch (1977097609 * this.layoutMode) {
            case 0:
               return 0;
            case 1:
               return space / 2;
            case 2:
               return space;
            default:
               return 0;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bb(" + ')');
      }
   }

   /**
    * Same as alignedOffset.
    */
   public static int alignedOffsetStatic(TextLayout layout, int space) {
      switch (1210553083 * layout.alignment) {
         case 0:
            return 0;
         case 1:
            return space / 2;
         case 2:
            return space;
         default:
            return 0;
      }
   }

   /**
    * Same as alignedOffset.
    */
   public int alignedOffsetFromMode(int space) {
      switch (1210553083 * this.alignment) {
         case 0:
            return 0;
         case 1:
            return space / 2;
         case 2:
            return space;
         default:
            return 0;
      }
   }

   /**
    * Same as alignedOffset.
    */
   public int alignedOffsetFromModeB(int space) {
      switch (1210553083 * this.alignment) {
         case 0:
            return 0;
         case 1:
            return space / 2;
         case 2:
            return space;
         default:
            return 0;
      }
   }

   /**
    * Re-lays out every cell, as notifyChanged does.
    */
   public void reflowAllQuiet(int check) {
      try {
         this.reflowRange(0, this.cells.size(), -707931077);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bl(" + ')');
      }
   }

   public int removeCharSimple(int index) {
      return this.deleteRange(index, index + 1, (byte)-13);
   }

   public static int getGridLastIndex(PixelGrid grid) {
      return -1253395125 * grid.lastIndex;
   }

   public static int findRowStartStatic(TextLayout layout, int index, boolean skipOne, int check) {
      if (layout == null) {
         return layout.findRowStartB(index, skipOne, index);
      }

      // For a non-null layout, same result as findRowStartFor; check must be below -694972437,
      // which each caller in this class satisfies.
      try {
         if (index < layout.cells.size()) {
            if (check >= -694972437) {
               throw new IllegalStateException();
            }

            int y = -322934023 * ((ColorPalette)layout.cells.get(index)).x;

            for(int i = index; i > 0; --i) {
               if (check >= -694972437) {
                  throw new IllegalStateException();
               }

               if (-322934023 * ((ColorPalette)layout.cells.get(i - 1)).x < y) {
                  if (check >= -694972437) {
                     throw new IllegalStateException();
                  }

                  if (!skipOne) {
                     if (check >= -694972437) {
                        throw new IllegalStateException();
                     }

                     return i;
                  }

                  skipOne = false;
                  y = -322934023 * ((ColorPalette)layout.cells.get(i - 1)).x;
               }
            }
         }

         return 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bz(" + ')');
      }
   }

   /**
    * Same walk as findRowStartFor.
    */
   int findRowStart(int index, boolean skipOne) {
      if (index < this.cells.size()) {
         int y = -322934023 * ((ColorPalette)this.cells.get(index)).x;

         for(int i = index; i > 0; --i) {
            if (-322934023 * ((ColorPalette)this.cells.get(i - 1)).x < y) {
               if (!skipOne) {
                  return i;
               }

               skipOne = false;
               y = -322934023 * ((ColorPalette)this.cells.get(i - 1)).x;
            }
         }
      }

      return 0;
   }

   int findRowStartB(int index, boolean skipOne, int check) {
      try {
         if (index < this.cells.size()) {
            if (check >= -694972437) {
               throw new IllegalStateException();
            }

            int y = ((ColorPalette)this.cells.get(index)).width * -322934023;

            for(int i = index; i > 0; --i) {
               if (check >= -694972437) {
                  throw new IllegalStateException();
               }

               if (((ColorPalette)this.cells.get(i - 1)).width * -322934023 < y) {
                  if (check >= -694972437) {
                     throw new IllegalStateException();
                  }

                  if (!skipOne) {
                     if (check >= -694972437) {
                        throw new IllegalStateException();
                     }

                     return i;
                  }

                  skipOne = false;
                  y = ((ColorPalette)this.cells.get(i - 1)).x * -322934023;
               }
            }
         }

         return 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bz(" + ')');
      }
   }

   /**
    * Re-lays out every cell.
    */
   void ensureLayout() {
      this.reflowRange(0, this.cells.size(), -764302300);
   }

   /**
    * Stores the masking value and re-lays out all cells when it changes, since cellWidth reads it
    * for every cell.
    */
   public void setScrollOffset(int value, byte check) {
      try {
         if (value != -1491878675 * this.scrollOffset) {
            this.scrollOffset = -1514667803 * value;
            this.notifyChanged(-1562530275);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ao(" + ')');
      }
   }

   public int scrollOffsetValue() {
      return -1491878675 * this.scrollOffset;
   }

   public void setScrollX(int value) {
      if (value != -900274123 * this.scrollOffset) {
         this.scrollOffset = -1514667803 * value;
         this.notifyChanged(-2058692690);
      }

   }

   public int getTextBottom() {
      return this.isCellEmpty((byte)15) ? 0 : this.font.ascent + -1695378844 * ((ColorPalette)this.cells.get(this.cells.size() - 1)).x;
   }

   public int getLineSpacing(byte check) {
      try {
         return -398692355 * this.lineSpacing;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ax(" + ')');
      }
   }

   /**
    * Sets layoutMode and alignment together and re-lays out once if either changed; the result is
    * true in every case.
    */
   public boolean setLayoutModes(int mode, int align) {
      if (this.layoutMode * 1977097609 != mode || align != this.alignment * 1210553083) {
         this.layoutMode = -1971623751 * mode;
         this.alignment = align * 1319872563;
         this.notifyChanged(-2131095210);
      }

      return true;
   }

   public void setLineSpacingValue(int value) {
      if (value != this.lineSpacing * -302349735) {
         this.lineSpacing = -1497340587 * value;
         this.notifyChanged(-1129713485);
      }

   }

   public int countCells() {
      return this.cells.size();
   }

   /**
    * Same ordering rules as makeRange without the guard.
    */
   public TextSpan makeSafeRange(int start, int end) {
      if (end == start) {
         return new TextSpan(this, 0, 0);
      } else if (start <= this.cells.size() && end <= this.cells.size()) {
         if (end < start) {
            return new TextSpan(this, end, start);
         } else {
            return new TextSpan(this, start, end);
         }
      } else {
         return new TextSpan(this, 0, 0);
      }
   }

   /**
    * Same ordering rules as makeRange without the guard.
    */
   public TextSpan makeOrderedRange(int start, int end) {
      if (end == start) {
         return new TextSpan(this, 0, 0);
      } else if (start <= this.cells.size() && end <= this.cells.size()) {
         if (end < start) {
            return new TextSpan(this, end, start);
         } else {
            return new TextSpan(this, start, end);
         }
      } else {
         return new TextSpan(this, 0, 0);
      }
   }

   /**
    * Same walk as findRowEndAfter without the guard.
    */
   int findRowEnd(int index, boolean skipOne) {
      if (index < this.cells.size()) {
         int y = -322934023 * ((ColorPalette)this.cells.get(index)).x;

         for(int i = index; i < this.cells.size() - 1; ++i) {
            if (-322934023 * ((ColorPalette)this.cells.get(1 + i)).x > y) {
               if (!skipOne) {
                  return i;
               }

               skipOne = false;
               y = -322934023 * ((ColorPalette)this.cells.get(i + 1)).x;
            }
         }
      }

      return this.cells.size();
   }

   int findRowEndB(int index, boolean skipOne) {
      if (index < this.cells.size()) {
         int y = -1380222272 * ((ColorPalette)this.cells.get(index)).x;

         for(int i = index; i < this.cells.size() - 1; ++i) {
            if (-322934023 * ((ColorPalette)this.cells.get(1 + i)).x > y) {
               if (!skipOne) {
                  return i;
               }

               skipOne = false;
               y = -322934023 * ((ColorPalette)this.cells.get(i + 1)).x;
            }
         }
      }

      return this.cells.size();
   }

   /**
    * Same walk as findRowEnd.
    */
   int findRowEndC(int index, boolean skipOne) {
      if (index < this.cells.size()) {
         int y = -322934023 * ((ColorPalette)this.cells.get(index)).x;

         for(int i = index; i < this.cells.size() - 1; ++i) {
            if (-322934023 * ((ColorPalette)this.cells.get(1 + i)).x > y) {
               if (!skipOne) {
                  return i;
               }

               skipOne = false;
               y = -322934023 * ((ColorPalette)this.cells.get(i + 1)).x;
            }
         }
      }

      return this.cells.size();
   }

   /**
    * Static form of setLayoutModes.
    */
   public static boolean assignLayoutMode(TextLayout layout, int mode, int align) {
      if (layout.layoutMode * 1977097609 != mode || align != layout.alignment * 1210553083) {
         layout.layoutMode = -1971623751 * mode;
         layout.alignment = align * 1319872563;
         layout.notifyChanged(-1171717741);
      }

      return true;
   }

   /**
    * Same steps as insertText without the check guards.
    */
   public CountedEntry insertTextCapped(String text, int index, int limit) {
      if (limit == 0) {
         limit = Integer.MAX_VALUE;
      }

      int end = index;
      if (this.cells.size() >= limit) {
         this.reflowRange(index, end, -2077407465);
         return new CountedEntry(end, true);
      } else {
         this.cells.ensureCapacity(this.cells.size() + text.length());

         for(int i = 0; i < text.length() && this.cells.size() < limit; ++i) {
            ColorPalette cell = new ColorPalette();
            cell.ch = text.charAt(i);
            this.cells.add(end, cell);
            ++end;
         }

         this.reflowRange(index, end, 1297296328);
         // A wrapCount of 0 turns the line cap off; otherwise inserted characters are trimmed from
         // the end until the count fits.
         if (0 != this.wrapCount * 2109695381 && this.getLineCountFromHeight((byte)-52) > 2109695381 * this.wrapCount) {
            while(end != index) {
               --end;
               this.removeCharAt(end, 1370771947);
               if (this.getLineCountFromHeight((byte)-43) <= 2109695381 * this.wrapCount) {
                  break;
               }
            }

            return new CountedEntry(end, true);
         } else {
            return new CountedEntry(end, false);
         }
      }
   }

   /**
    * Estimates the line count as content bottom divided by ascent, so it depends on lineSpacing
    * relative to ascent; e.g. ascent 10, spacing 10 and three rows give (20 + 10) / 10 = 3. The
    * division reads the font even for empty text, so a font is required.
    */
   public int getLineCountFromHeight(byte check) {
      try {
         return this.getContentBottomBytes((byte)117) / this.font.ascent;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ak(" + ')');
      }
   }

   /**
    * Same steps as insertText without the check guards.
    */
   public CountedEntry insertTextLimited(String text, int index, int limit) {
      if (limit == 0) {
         limit = Integer.MAX_VALUE;
      }

      int end = index;
      if (this.cells.size() >= limit) {
         this.reflowRange(index, end, -441145979);
         return new CountedEntry(end, true);
      } else {
         this.cells.ensureCapacity(this.cells.size() + text.length());

         for(int i = 0; i < text.length() && this.cells.size() < limit; ++i) {
            ColorPalette cell = new ColorPalette();
            cell.ch = text.charAt(i);
            this.cells.add(end, cell);
            ++end;
         }

         this.reflowRange(index, end, -247721057);
         if (0 != this.wrapCount * 2109695381 && this.getLineCountFromHeight((byte)-92) > 2109695381 * this.wrapCount) {
            while(end != index) {
               --end;
               this.removeCharAt(end, 1961708654);
               if (this.getLineCountFromHeight((byte)-10) <= 2109695381 * this.wrapCount) {
                  break;
               }
            }

            return new CountedEntry(end, true);
         } else {
            return new CountedEntry(end, false);
         }
      }
   }

   public boolean isCellsEmpty() {
      return this.cells.isEmpty();
   }

   /**
    * Moves a caret index by lines rows, down for positive and up for zero or negative, keeping it
    * as close as it can to its current x, and returns the new index. With no font, empty text or
    * an index past the size it returns 0. check must be negative.
    */
   public int moveCaretVertical(int index, int lines, byte check) {
      try {
         if (null != this.font && !this.isCellEmpty((byte)15)) {
            if (check >= 0) {
               throw new IllegalStateException();
            }

            if (index <= this.cells.size()) {
               int step;
               if (lines > 0) {
                  if (check >= 0) {
                     throw new IllegalStateException();
                  }

                  step = 1;
               } else {
                  step = -1;
                  lines = -lines;
               }

               // The caret's x is the right edge of the cell before it and its row is that cell's
               // y; at index 0 both stay 0.
               int caretX = 0;
               int lineY = 0;
               if (index > 0) {
                  if (check >= 0) {
                     throw new IllegalStateException();
                  }

                  ColorPalette before = (ColorPalette)this.cells.get(index - 1);
                  caretX = before.width * -1493270631 + this.cellWidthAt(index - 1, -2107560946);
                  lineY = before.x * -322934023;
               } else if (step == -1) {
                  if (check >= 0) {
                     throw new IllegalStateException();
                  }

                  if (index == 0) {
                     if (check >= 0) {
                        throw new IllegalStateException();
                     }

                     return 0;
                  }
               }

               int farthest = 16777215;
               int crossed = 0;
               int best = index;
               // This value marks that no position on the target row has been measured yet, and is
               // tested again after the loop.
               int bestDistance = 16777215;
               int stop;
               if (step == 1) {
                  if (check >= 0) {
                     throw new IllegalStateException();
                  }

                  // Moving down, positions run up to the size, the caret after the last cell;
                  // moving up they stop before 0, which is decided after the loop.
                  stop = this.cells.size() + 1;
               } else {
                  stop = 0;
               }

               // Walk toward the target line and pick the cell closest to the caret's x.
               for(int pos = step + index; stop != pos; pos += step) {
                  if (check >= 0) {
                     throw new IllegalStateException();
                  }

                  // Position pos is judged by cell pos - 1, the cell just before it, so its x is
                  // that cell's right edge.
                  ColorPalette cell = (ColorPalette)this.cells.get(pos - 1);
                  if (lineY != cell.x * -322934023) {
                     if (check >= 0) {
                        throw new IllegalStateException();
                     }

                     ++crossed;
                     lineY = cell.x * -322934023;
                     // Going beyond the target row ends the search with the best position found on
                     // it.
                     if (crossed > lines) {
                        if (check >= 0) {
                           throw new IllegalStateException();
                        }

                        return best;
                     }
                  }

                  // E.g. rows at y 0 and 10, each with three width-5 cells at x 0, 5 and 10: from
                  // index 5 (x 10) with lines -1, positions 3, 2 and 1 measure 5, 0 and 5, so the
                  // result is 2.
                  if (crossed == lines) {
                     if (check >= 0) {
                        throw new IllegalStateException();
                     }

                     int distance = Math.abs(cell.width * -1493270631 + this.cellWidthAt(pos - 1, -552714667) - caretX);
                     // x never decreases along a reflowed row, so distances fall and then rise,
                     // and the first one that does not improve ends the search; a tie keeps the
                     // earlier position.
                     if (distance >= bestDistance) {
                        return best;
                     }

                     best = pos;
                     bestDistance = distance;
                  }
               }

               // Reaching the end while moving down returns the size.
               if (1 == step) {
                  if (check >= 0) {
                     throw new IllegalStateException();
                  }

                  return this.cells.size();
               }

               // Moving up, the loop ended at cell 0; unless that row's y is 0, the row is counted
               // as one more crossing before deciding.
               if (0 != lineY) {
                  ++crossed;
               }

               if (bestDistance != 16777215) {
                  // Position 0's distance is taken as caretX: best wins when it is at least that
                  // close or when the crossings differ from lines, and 0 is returned otherwise.
                  if (lines != crossed || caretX >= bestDistance) {
                     return best;
                  }

                  if (check >= 0) {
                     throw new IllegalStateException();
                  }
               }

               return 0;
            }

            if (check >= 0) {
               throw new IllegalStateException();
            }
         }

         return 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.av(" + ')');
      }
   }

   /**
    * Same search as moveCaretVertical without the guards.
    */
   public static int moveCaretVerticalStatic(TextLayout layout, int index, int lines) {
      if (null != layout.font && !layout.isCellEmpty((byte)15) && index <= layout.cells.size()) {
         int step;
         if (lines > 0) {
            step = 1;
         } else {
            step = -1;
            lines = -lines;
         }

         int caretX = 0;
         int lineY = 0;
         if (index > 0) {
            ColorPalette before = (ColorPalette)layout.cells.get(index - 1);
            caretX = before.width * -1493270631 + layout.cellWidthAt(index - 1, -324218463);
            lineY = before.x * -322934023;
         } else if (step == -1 && index == 0) {
            return 0;
         }

         int farthest = 16777215;
         int crossed = 0;
         int best = index;
         int bestDistance = 16777215;
         int stop = step == 1 ? layout.cells.size() + 1 : 0;

         for(int pos = step + index; stop != pos; pos += step) {
            ColorPalette cell = (ColorPalette)layout.cells.get(pos - 1);
            if (lineY != cell.x * -322934023) {
               ++crossed;
               lineY = cell.x * -322934023;
               if (crossed > lines) {
                  return best;
               }
            }

            if (crossed == lines) {
               int distance = Math.abs(cell.width * -1493270631 + layout.cellWidthAt(pos - 1, 79580346) - caretX);
               if (distance >= bestDistance) {
                  return best;
               }

               best = pos;
               bestDistance = distance;
            }
         }

         if (1 == step) {
            return layout.cells.size();
         }

         if (0 != lineY) {
            ++crossed;
         }

         if (bestDistance != 16777215 && (lines != crossed || caretX >= bestDistance)) {
            return best;
         }

         return 0;
      }

      return 0;
   }

   /**
    * Same steps as deleteRange without the guards.
    */
   public int deleteRangeSpaced(int start, int end) {
      if (end < start) {
         int swap = end;
         end = start;
         start = swap;
      }

      this.cells.subList(start, end).clear();
      int reflowStart = start;
      if (this.isMultiline((short)-17898) && -197294049 * this.indent == 1) {
         while(reflowStart > 0) {
            --reflowStart;
            char ch = ((ColorPalette)this.cells.get(reflowStart)).ch;
            if (ch == ' ' || ch == '\t') {
               break;
            }
         }
      }

      this.reflowRange(reflowStart, end, 1457402707);
      return start;
   }

   /**
    * Same steps as deleteRange without the guards.
    */
   public int deleteRangeQuiet(int start, int end) {
      if (end < start) {
         int swap = end;
         end = start;
         start = swap;
      }

      this.cells.subList(start, end).clear();
      int reflowStart = start;
      if (this.isMultiline((short)-570) && -197294049 * this.indent == 1) {
         while(reflowStart > 0) {
            --reflowStart;
            char ch = ((ColorPalette)this.cells.get(reflowStart)).ch;
            if (ch == ' ' || ch == '\t') {
               break;
            }
         }
      }

      this.reflowRange(reflowStart, end, -995316211);
      return start;
   }

   public boolean setLayoutValues(int mode, int align, int check) {
      try {
         if (this.alignment * 1977097609 == mode) {
            if (check >= -1006641339) {
               throw new IllegalStateException();
            }

            if (align == this.layoutMode * 1210553083) {
               return true;
            }

            if (check >= -1006641339) {
               throw new IllegalStateException();
            }
         }

         this.layoutMode = -1971623751 * mode;
         this.alignment = align * 1319872563;
         this.notifyChanged(-2028610128);
         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.al(" + ')');
      }
   }

   public static boolean setLayoutValuesStatic(TextLayout layout, int mode, int align, int check) {
      if (layout == null) {
         layout.setLayoutValues(mode, mode, mode);
      }

      // Sets layoutMode and alignment and reflows, skipping the work only when both already match;
      // when mode already matches, check must be below -1006641339 or it throws.
      try {
         if (layout.layoutMode * 1977097609 == mode) {
            if (check >= -1006641339) {
               throw new IllegalStateException();
            }

            if (align == layout.alignment * 1210553083) {
               return true;
            }

            if (check >= -1006641339) {
               throw new IllegalStateException();
            }
         }

         layout.layoutMode = -1971623751 * mode;
         layout.alignment = align * 1319872563;
         layout.notifyChanged(-2028610128);
         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.al(" + ')');
      }
   }

   public ColorPalette cellAtIndex(int index) {
      return (ColorPalette)this.cells.get(index);
   }

   public static String getTextStatic(TextLayout layout) {
      if (layout == null) {
         layout.getLineCountInt();
      }

      // Same text as getText for a non-null layout.
      if (layout.isCellEmpty((byte)15)) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder(layout.cellTotalCount((byte)98));

         for(int i = 0; i < layout.cellTotalCount((byte)53); ++i) {
            builder.append(layout.getCell(i, -118121415).ch);
         }

         return builder.toString();
      }
   }

   /**
    * Empties the list without reflowing.
    */
   void resetCells() {
      this.cells.clear();
   }

   /**
    * Empties the list without reflowing.
    */
   void clearCells() {
      this.cells.clear();
   }

   /**
    * Same as cellWidthAt.
    */
   int widthOfCell(int index) {
      return index < this.cells.size() ? this.cellWidth((ColorPalette)this.cells.get(index), false, (byte)-107) : 0;
   }

   /**
    * Same as cellWidthAt.
    */
   int cellWidthOf(int index) {
      return index < this.cells.size() ? this.cellWidth((ColorPalette)this.cells.get(index), false, (byte)-66) : 0;
   }

   /**
    * Same as cellWidthAt.
    */
   int cellWidthAtIndex(int index) {
      return index < this.cells.size() ? this.cellWidth((ColorPalette)this.cells.get(index), false, (byte)-12) : 0;
   }

   public static CountedEntry insertCharStatic(TextLayout layout, char ch, int index, int limit, byte check) {
      if (layout == null) {
         layout.insertCharWith(ch, index, index, check);
      }

      // Inserts one character through insertText with a check of 0, so the check argument here is
      // not used.
      try {
         return layout.insertText(Character.toString(ch), index, limit, (byte)0);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.aa(" + ')');
      }
   }

   public static CountedEntry insertCharAt(TextLayout layout, char ch, int index, int limit) {
      if (layout == null) {
         layout.cellIndexAtPoint(index, index);
      }

      // Inserts one character at index under the cell cap.
      return layout.insertText(Character.toString(ch), index, limit, (byte)0);
   }

   public boolean isCellEmpty(byte check) {
      try {
         return this.cells.isEmpty();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.at(" + ')');
      }
   }

   /**
    * Inserts one character at index; the passed check is not forwarded, 0 goes to insertText
    * instead.
    */
   public CountedEntry insertCharWith(char ch, int index, int limit, byte check) {
      try {
         return this.insertText(Character.toString(ch), index, limit, (byte)0);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.aa(" + ')');
      }
   }

   public int getMaxWidthValue() {
      return 1788818961 * this.maxWidth;
   }

   void reflowAllInit() {
      this.reflowRange(0, this.cells.size(), -115929122);
   }

   int widthOfCellAt(int index) {
      return index < this.cells.size() ? this.cellWidth((ColorPalette)this.cells.get(index), false, (byte)-11) : 0;
   }

   /**
    * Returns the whole text, like getText; check must be below 440798926.
    */
   public String getTextRange(int check) {
      try {
         if (this.isCellEmpty((byte)15)) {
            if (check >= 440798926) {
               throw new IllegalStateException();
            } else {
               return "";
            }
         } else {
            StringBuilder builder = new StringBuilder(this.cellTotalCount((byte)98));

            for(int i = 0; i < this.cellTotalCount((byte)125); ++i) {
               if (check >= 440798926) {
                  throw new IllegalStateException();
               }

               builder.append(this.getCell(i, -1862991706).ch);
            }

            return builder.toString();
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.aq(" + ')');
      }
   }

   public static int cellWidthStatic(TextLayout layout, ColorPalette cell, boolean unmasked) {
      if (layout == null) {
         layout.ensureLayout();
      }

      // Same measurement as cellWidth for a non-null layout.
      if (cell.ch == '\n') {
         return 0;
      } else if (!unmasked && -1491878675 * layout.scrollOffset != 0) {
         return layout.font.advances[42];
      } else {
         int width = layout.font.advances[cell.ch];
         if (width == 0) {
            return cell.ch == '\t' ? layout.font.advances[32] * TAB_WIDTH : layout.font.advances[32];
         } else {
            return width;
         }
      }
   }

   public ColorPalette getCell(int index, int check) {
      try {
         return (ColorPalette)this.cells.get(index);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.af(" + ')');
      }
   }

   /**
    * Empties the list and appends text with no cell cap, so only the wrapCount line cap can
    * shorten what is kept.
    */
   public CountedEntry replaceText(String text, int check) {
      try {
         this.clearCellList(1978057721);
         return this.insertTextAtEnd(text, 0, -1568701070);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ar(" + ')');
      }
   }

   /**
    * Same as setMaxWidthFit except that, with a font set, widths below twice the ascent become
    * Integer.MAX_VALUE; check must be below -220722182, or the method returns without changing
    * anything.
    */
   public void setMaxWidthVal(int width, int check) {
      try {
         if (this.font != null) {
            if (check >= -220722182) {
               return;
            }

            if (width < 2 * this.font.ascent) {
               if (check >= -220722182) {
                  return;
               }

               width = Integer.MAX_VALUE;
            }
         }

         if (1788818961 * this.maxWidth != width) {
            if (check >= -220722182) {
               return;
            }

            this.maxWidth = width * -121996559;
            this.notifyChanged(-1490694857);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bt(" + ')');
      }
   }

   /**
    * Same as setWrapCountAbs.
    */
   public void setWrapCount(int count) {
      if (2109695381 * this.wrapCount != count) {
         this.wrapCount = 1512553917 * count;
         this.notifyChanged(-2146133689);
      }

   }

   public int readWrapCount(int check) {
      try {
         return 2109695381 * this.wrapCount;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bs(" + ')');
      }
   }

   public static int getIndentStatic(TextLayout layout, int check) {
      if (layout == null) {
         return layout.readLayoutMode(check);
      }

      // Returns indent for a non-null layout.
      try {
         return -197294049 * layout.indent;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bi(" + ')');
      }
   }

   /**
    * Returns the indent value, not layoutMode.
    */
   public int readLayoutMode(int check) {
      try {
         return -197294049 * this.indent;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bi(" + ')');
      }
   }

   /**
    * Same as setLayoutModes.
    */
   public boolean setLayoutModesChecked(int mode, int align) {
      if (this.layoutMode * 1977097609 != mode || align != this.alignment * 1210553083) {
         this.layoutMode = -1971623751 * mode;
         this.alignment = align * 1319872563;
         this.notifyChanged(-1922210561);
      }

      return true;
   }

   public int computeMaxLineWidth() {
      if (!this.cells.isEmpty() && this.getLineCountFromHeight((byte)-106) == 1) {
         return this.cells.isEmpty() ? 0 : -1493270631 * ((ColorPalette)this.cells.get(this.cells.size() - 1)).width + this.getLastCellWidth(680970100);
      } else {
         int lastY = -1;
         int widest = 0;

         for(int i = this.cells.size() - 1; i >= 0; --i) {
            ColorPalette cell = (ColorPalette)this.cells.get(i);
            if (-423405798 * cell.x != lastY) {
               widest = Math.max(this.cellWidth(cell, false, (byte)-125) + -1493270631 * cell.width, widest);
               lastY = -322934023 * cell.x;
            }
         }

         return widest;
      }
   }

   /**
    * Same as getLineCountFromHeight.
    */
   public int getLineCountInt() {
      return this.getContentBottomBytes((byte)-59) / this.font.ascent;
   }

   public int getScrollOffset(int check) {
      try {
         return -1491878675 * this.scrollOffset;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ba(" + ')');
      }
   }

   public int getWrapCountCopy() {
      return 1709763030 * this.wrapCount;
   }

   public int getIndentAlt() {
      return 1796581306 * this.indent;
   }

   public int getAlignmentRaw() {
      return 1796581306 * this.alignment;
   }

   /**
    * Same hit test as cellIndexAt, without the check guards.
    */
   public int cellIndexAtCoord(int px, int py) {
      if (this.font == null) {
         return 0;
      } else if (this.isMultiline((short)-24622) && px > this.maxWidth * 1788818961) {
         return this.cells.size();
      } else {
         if (!this.cells.isEmpty()) {
            for(int i = 0; i < this.cells.size(); ++i) {
               ColorPalette cell = (ColorPalette)this.cells.get(i);
               if (py <= -322934023 * cell.x + this.getLineSpacing((byte)-121)) {
                  if (py < cell.x * -322934023) {
                     break;
                  }

                  if (px < cell.width * -1493270631) {
                     return i > 0 ? i - 1 : 0;
                  }

                  if (1 + i != this.cells.size() && ((ColorPalette)this.cells.get(i + 1)).x * -322934023 != cell.x * -322934023) {
                     if (px < cell.width * -1493270631 + this.cellWidth((ColorPalette)this.cells.get(i), false, (byte)-87)) {
                        return i;
                     }

                     if (py <= cell.x * -322934023 + this.getLineSpacing((byte)-127)) {
                        return i + 1;
                     }
                  }
               }
            }

            ColorPalette last = (ColorPalette)this.cells.get(this.cells.size() - 1);
            if (px >= last.width * -1493270631 && px <= last.width * -1493270631 + this.getLastCellWidth(680970100) && py >= last.x * -322934023 && py <= last.x * -322934023 + this.getLineSpacing((byte)-120)) {
               return this.cells.size() - 1;
            }
         }

         return this.cells.size();
      }
   }

   public void setScrollPosX(int value) {
      if (value != -1126612417 * this.scrollOffset) {
         this.scrollOffset = 924019424 * value;
         this.notifyChanged(-1952469128);
      }

   }

   /**
    * Same as setIndent without the guard.
    */
   public void setIndentNew(int value) {
      if (value != -197294049 * this.indent) {
         this.indent = value * 397407199;
         this.notifyChanged(-1130342171);
      }

   }

   /**
    * Static form of notifyChanged: re-lays out every cell.
    */
   public static void reflowAll(TextLayout layout) {
      layout.reflowRange(0, layout.cells.size(), -83510781);
   }

   /**
    * Runs the same layout pass as reflowRange without the check guards, so both place cells
    * identically for the same span.
    */
   void reflowFrom(int start, int end) {
      if (!this.isCellEmpty((byte)15) && null != this.font) {
         Pair bounds = this.getLineBounds(start, end, 8685555);
         boolean whole = 0 == (Integer)bounds.first && (Integer)bounds.second == this.cells.size();
         int lineStart = (Integer)bounds.first;
         int lineWidth = 0;
         int y = whole ? 0 : -322934023 * ((ColorPalette)this.cells.get((Integer)bounds.first)).x;
         int lines = 0;

         for(int index = (Integer)bounds.first; index <= (Integer)bounds.second; ++index) {
            boolean past = index >= this.cells.size();
            ColorPalette cell = (ColorPalette)this.cells.get(past ? this.cells.size() - 1 : index);
            int width = past ? 0 : this.cellWidth(cell, false, (byte)-119);
            boolean newline = !past && '\n' == cell.ch;
            boolean overflow = !past && this.isMultiline((short)-28271) && lineWidth + width > this.maxWidth * 1788818961;
            if (newline || overflow || past) {
               int breakAt = index;
               int carried = 0;
               if (overflow) {
                  int trailing = 0;
                  if (1 == this.indent * -197294049) {
                     // The word-wrap scan as a for loop, with the same stops: a space or newline,
                     // or reaching lineStart.
                     for(int back = breakAt; back > lineStart; --back) {
                        ColorPalette prev = (ColorPalette)this.cells.get(back);
                        trailing += back < breakAt ? this.cellWidth(prev, false, (byte)-61) : 0;
                        if (prev.ch == ' ' || prev.ch == '\n') {
                           breakAt = back;
                           lineWidth -= trailing;
                           carried = trailing;
                           break;
                        }
                     }
                  }
               }

               int x = -this.layoutModeOffset(lineWidth, -1521925868);

               for(int pos = lineStart; pos < breakAt; ++pos) {
                  ColorPalette placed = (ColorPalette)this.cells.get(pos);
                  int placedWidth = this.cellWidth(placed, false, (byte)-97);
                  placed.width = x * 152462505;
                  placed.x = 181811017 * y;
                  x += placedWidth;
               }

               lineStart = breakAt;
               lineWidth = carried;
               y += this.getLineSpacing((byte)-89);
               ++lines;
            }

            lineWidth += past ? 0 : width;
         }

         if (0 != this.alignment * 1210553083 && whole) {
            int offset = this.alignedOffset(lines * this.getLineSpacing((byte)-43), -920314414);

            for(int i = 0; i < this.cells.size(); ++i) {
               ((ColorPalette)this.cells.get(i)).x -= 181811017 * offset;
            }
         }

      }
   }

   public static CountedEntry insertTextStatic(TextLayout layout, String text, int index, int limit) {
      if (layout == null) {
         layout.setScrollTarget(index);
      }

      // For a non-null layout, the same steps as insertText.
      if (limit == 0) {
         limit = Integer.MAX_VALUE;
      }

      int end = index;
      if (layout.cells.size() >= limit) {
         layout.reflowRange(index, end, -1718550366);
         return new CountedEntry(end, true);
      } else {
         layout.cells.ensureCapacity(layout.cells.size() + text.length());

         for(int i = 0; i < text.length() && layout.cells.size() < limit; ++i) {
            ColorPalette cell = new ColorPalette();
            cell.ch = text.charAt(i);
            layout.cells.add(end, cell);
            ++end;
         }

         layout.reflowRange(index, end, 2033382268);
         if (0 != layout.wrapCount * 2109695381 && layout.getLineCountFromHeight((byte)-77) > 2109695381 * layout.wrapCount) {
            while(end != index) {
               --end;
               layout.removeCharAt(end, 1437031610);
               if (layout.getLineCountFromHeight((byte)-62) <= 2109695381 * layout.wrapCount) {
                  break;
               }
            }

            return new CountedEntry(end, true);
         } else {
            return new CountedEntry(end, false);
         }
      }
   }

   /**
    * Same as setIndent without the guard.
    */
   public void setIndentValue(int value) {
      if (value != -197294049 * this.indent) {
         this.indent = value * 397407199;
         this.notifyChanged(-1739126577);
      }

   }

   public static int deleteRangeStatic(TextLayout layout, int start, int end) {
      if (layout == null) {
         layout.getLastCellWidth(start);
      }

      // Same steps as deleteRange for a non-null layout.
      if (end < start) {
         int swap = end;
         end = start;
         start = swap;
      }

      layout.cells.subList(start, end).clear();
      int reflowStart = start;
      if (layout.isMultiline((short)-10204) && layout.indent * -197294049 == 1) {
         while(reflowStart > 0) {
            --reflowStart;
            char ch = ((ColorPalette)layout.cells.get(reflowStart)).ch;
            if (ch == ' ' || ch == '\t') {
               break;
            }
         }
      }

      layout.reflowRange(reflowStart, end, -10842460);
      return start;
   }

   /**
    * Same as getLastCellWidth.
    */
   public int lastCellWidthAlt(int check) {
      try {
         int width;
         if (this.isCellEmpty((byte)15)) {
            if (check != 680970100) {
               throw new IllegalStateException();
            }

            width = 0;
         } else {
            width = this.cellWidth((ColorPalette)this.cells.get(this.cells.size() - 1), false, (byte)-80);
         }

         return width;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.aj(" + ')');
      }
   }

   /**
    * Same as setScrollOffset without the guard.
    */
   public void setScrollTarget(int value) {
      if (value != -1491878675 * this.scrollOffset) {
         this.scrollOffset = -1514667803 * value;
         this.notifyChanged(-1055895643);
      }

   }

   /**
    * Same as setScrollOffset without the guard.
    */
   public void setScrollPosition(int value) {
      if (value != -1491878675 * this.scrollOffset) {
         this.scrollOffset = -1514667803 * value;
         this.notifyChanged(-1234047719);
      }

   }

   public void setScrollPosY(int value) {
      if (value != -1474736822 * this.scrollOffset) {
         this.scrollOffset = -1514667803 * value;
         this.notifyChanged(-897906949);
      }

   }

   /**
    * Stores wrapCount, not scrollOffset, and reflows when it changes; check must be 756722
    * whenever the value differs.
    */
   public void updateScrollOffset(int value, int check) {
      try {
         if (2109695381 * this.wrapCount != value) {
            if (check != 756722) {
               throw new IllegalStateException();
            }

            this.wrapCount = 1512553917 * value;
            this.notifyChanged(-1186378097);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bu(" + ')');
      }
   }

   /**
    * Same as getLastCellWidth without the guard.
    */
   int getLastCellWidthOrZero() {
      return this.isCellEmpty((byte)15) ? 0 : this.cellWidth((ColorPalette)this.cells.get(this.cells.size() - 1), false, (byte)-79);
   }

   public static void assignMaxWidth(TextLayout layout, int width, int check) {
      if (layout == null) {
         layout.setMaxWidthVal(width, width);
         return;
      }

      // Same as setMaxWidthVal for a non-null layout.
      try {
         if (layout.font != null) {
            if (check >= -220722182) {
               return;
            }

            if (width < 2 * layout.font.ascent) {
               if (check >= -220722182) {
                  return;
               }

               width = Integer.MAX_VALUE;
            }
         }

         if (1788818961 * layout.maxWidth != width) {
            if (check >= -220722182) {
               return;
            }

            layout.maxWidth = width * -121996559;
            layout.notifyChanged(-1490694857);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bt(" + ')');
      }
   }

   // Re-lays out every cell.
   void notifyChanged(int check) {
      // Setters call this after storing a changed value, so positions are rebuilt from index 0
      // with the new settings.
      try {
         this.reflowRange(0, this.cells.size(), -707931077);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bl(" + ')');
      }
   }

}
