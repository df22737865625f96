/*
 * Keeps the editing state for one text field whose text lives in a TextLayout: a selection made of
 * an anchor and a caret index, a scroll offset, a blink counter and a click-repeat counter.
 * Keyboard methods compute a target index and send it through moveCursorTo to setCursor. Mouse
 * methods turn view coordinates into a cell index with cellIndexAt and then set a character, word
 * or line selection. Text changes edit the buffer, call commitEdit to trim to the character and
 * line limits, and call notifyChange for the change listener, while setCursor tells the selection
 * listener. Until a font is applied through applyFont, setFont or applyEdit, the dirty flag is
 * false and setCursor and setCursorPosition store values without clamping or scrolling. The
 * clipboard methods exchange plain strings through AWT's Clipboard and StringSelection.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

// Integer fields are stored multiplied by fixed constants and read back through the matching inverse factor.
public class TextEditor {

   static final int MODE_LINE = 2;
   static final int LINE_LIMIT = 60;
   static final int MODE_WORD = 2;
   static final int MAX_LINES = 25;
   static final int LINE_HEIGHT = 30;
   static final int MODE_NONE = 0;
   static final int MODE_CHAR = 3;
   public static final int DEFAULT_MODE = 0;


   /**
    * Primary layout holding the edited text; every selection index, hit test and deletion in this
    * class is an index into its cells.
    */
   TextLayout buffer = new TextLayout();
   /**
    * Second layout kept beside buffer: font and maximum-width changes are applied to both, and
    * setUndoText and its siblings replace its text without filtering.
    */
   TextLayout undoBuffer;
   /**
    * Active state that gates caret display and mouse dragging; toggleEnabled and setFlag set it to
    * the requested state and editable combined, and setEditable clears it when editing is turned
    * off.
    */
   boolean enabled;
   /**
    * Whether the field may become active; starts true in the constructor and caps what enabled can
    * become.
    */
   boolean editable;
   /**
    * Encoded character limit: commitEdit deletes every cell at or past the decoded value.
    */
   int maxColumns;
   /**
    * Encoded view height in pixels: it is the distance from the top to the bottom visible edge in
    * scrollToCursor and is divided by line spacing to get the lines per page.
    */
   int marginRight;
   /**
    * Encoded value passed as the third argument to insertText and insertCharStatic on each
    * insertion.
    */
   int fontSize;
   /**
    * Encoded filter selector for isTextChar; a decoded 0 or any value without a case lets every
    * character through.
    */
   int inputMode;
   /**
    * Encoded blink phase that tickBlink steps through 0..59; the caret is drawn while the decoded
    * phase is below 30.
    */
   int blinkTicks;
   /**
    * False until a font is applied; while false, setCursor and setCursorPosition store raw values,
    * commitEdit does nothing and a click resolves to index 0.
    */
   boolean dirty;
   /**
    * Encoded fixed end of the selection; it equals the caret index when nothing is selected.
    */
   int anchorPos;
   /**
    * Encoded caret index, the moving end of the selection; the selection is the range between it
    * and anchorPos in either order.
    */
   int cursorLine;
   /**
    * Encoded horizontal scroll offset in pixels, added to click x before hit testing and clamped
    * by setCursorPosition.
    */
   int cursorX;
   /**
    * Encoded vertical scroll offset in pixels, added to click y and moved by the scroll methods.
    */
   int cursorY;
   /**
    * Receives setLevel from notifyChange after each change to the text or its limits.
    */
   Tickable changeListener;
   /**
    * Encoded plain value with its own setters and getters; no editing method reads it.
    */
   int scrollOffset;
   /**
    * Encoded cell index where the last mouse selection began (the word start in word mode);
    * shift-clicks and drags extend from here rather than from anchorPos.
    */
   int selectStart;
   /**
    * Encoded drag mode that the drag handlers decode as 0 for characters, 1 for words and 2 for
    * lines; the click handlers store it.
    */
   int selectMode;
   /**
    * Encoded click-repeat countdown: a plain click resets it and each tick lowers it by one step,
    * and while it is positive a click on the same cell widens the selection.
    */
   int dragCount;
   /**
    * Encoded view width in pixels, used as the right visible edge and in the horizontal scroll
    * limit.
    */
   int tabWidth;
   /**
    * Receives setLevel from setCursor whenever the anchor or the caret changes.
    */
   Tickable listener;


   /**
    * Forward delete: a non-empty selection is removed by deleteSelection; otherwise the cell at
    * the caret goes if the caret is before the end, and the caret collapses to the index
    * removeCharAt returns.
    */
   public void deleteNextChar() {
      if(!deleteSelection(this, 462068765) && 2100154115 * this.cursorLine < this.buffer.cellTotalCount((byte)65)) {
         int index = this.buffer.removeCharAt(this.cursorLine * 2100154115, -361978560);
         // Text listener is told before setCursor runs, so it fires before the selection listener
         // that setCursor may call.
         notifyChange(this, -1393169801);
         this.setCursor(index, index, 830348565);
      }

   }

   /**
    * Central selection setter that nearly every movement and edit reaches; it returns whether
    * either end changed, and guard only decides whether the checked branches throw.
    */
   public boolean setCursor(int start, int end, int guard) {
      try {
         // Before any font is applied there is no layout to check against, so both ends are stored
         // as given, unclamped, and nothing scrolls or is notified.
         if(!this.isDirty((byte)105)) {
            if(guard == 280706703) {
               throw new IllegalStateException();
            }

            this.anchorPos = start * 670103753;
            this.cursorLine = -824667221 * end;
            return false;
         }

         // Ends past the cell count are pulled back to it: with 5 cells, setCursor(7, 3) keeps
         // anchor 5 and caret 3; negative values are not raised.
         if(start > this.buffer.cellTotalCount((byte)117)) {
            if(guard == 280706703) {
               throw new IllegalStateException();
            }

            start = this.buffer.cellTotalCount((byte)114);
         }

         if(end > this.buffer.cellTotalCount((byte)62)) {
            if(guard == 280706703) {
               throw new IllegalStateException();
            }

            end = this.buffer.cellTotalCount((byte)102);
         }

         // Change test uses the clamped values, so asking again for an end already clamped reports
         // no change.
         boolean changed = this.anchorPos * 1938071929 != start || end != this.cursorLine * 2100154115;
         this.anchorPos = start * 670103753;
         // Blink reset and scrolling follow caret moves only; moving just the anchor leaves the
         // view where it is and the blink phase running.
         if(2100154115 * this.cursorLine != end) {
            if(guard == 280706703) {
               throw new IllegalStateException();
            }

            this.cursorLine = -824667221 * end;
            // Blink phase restarts at 0 so the caret is drawn at once after each move, since
            // visibility is phase below 30.
            this.blinkTicks = 0;
            // Runs after cursorLine is stored because scrollToCursor measures the caret from that
            // field.
            this.scrollToCursor(-541408715);
         }

         if(changed) {
            if(guard == 280706703) {
               throw new IllegalStateException();
            }

            if(null != this.listener) {
               if(guard == 280706703) {
                  throw new IllegalStateException();
               }

               // Selection listener is told once per call, after both ends are stored.
               this.listener.setLevel((short) -8197);
            }
         }

         return changed;
      } catch (RuntimeException e) {
         // Runtime failures are rewrapped with a short tag naming this method; every wrapped
         // method in the class uses the same pattern with its own tag.
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ax(").append(')').toString());
      }
   }

   /**
    * Replaces the whole text when it differs from the raw argument; the comparison is made before
    * filtering, so input that filters down to the current text still replaces it and returns true.
    */
   public boolean setTextChecked(String text, byte guard) {
      try {
         if(!this.buffer.getTextRange(-1789387239).equals(text)) {
            if(guard != -1) {
               throw new IllegalStateException();
            }

            // Characters the current input mode rejects are dropped before the text reaches the
            // buffer.
            String cleaned = this.stripInvalidChars(text, -20369993);
            this.buffer.replaceText(cleaned, -2136753419);
            // Reapplies the old anchor and caret so setCursor clamps them to the new cell count.
            this.setCursor(this.anchorPos * 1938071929, this.cursorLine * 2100154115, -730764655);
            // Re-clamps the scroll offset, because the content size changes with the text.
            this.setCursorPosition(-1805138927 * this.cursorX, this.cursorY * 2136870005, (byte) -20);
            // Trims the new text to the character and line limits and clamps the selection again
            // if anything was cut.
            commitEdit(this, -1521385232);
            notifyChange(this, -1766952137);
            return true;
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ac(").append(')').toString());
      }
   }

   /**
    * Backspace: removes a non-empty selection, or else the cell just before the caret, so caret 3
    * removes cell 2; nothing happens at index 0.
    */
   public void backspace() {
      if(!deleteSelection(this, 699776137) && this.cursorLine * 2100154115 > 0) {
         int index = this.buffer.removeCharAt(this.cursorLine * 2100154115 - 1, -335438288);
         notifyChange(this, 1842199329);
         this.setCursor(index, index, 606414580);
      }

   }

   // The cursor blinks on a 60-tick cycle; the drag counter times out repeated clicks.
   void tickBlink(byte guard) {
      try {
         // Decodes the phase, adds one and wraps at 60 before encoding again, so 59 goes to 0 and
         // the caret shows for 30 ticks then hides for 30.
         this.blinkTicks = 25824139 * ((488555555 * this.blinkTicks + 1) % 60);
         // Countdown stops at zero, so a slow second click starts a new plain selection instead of
         // widening.
         if(this.dragCount * 2008245585 > 0) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            // Subtracts one encoded step, which lowers the decoded count by one.
            this.dragCount -= 1620509617;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.af(").append(')').toString());
      }
   }

   /**
    * Stores a new value through assignWrapCount; commitEdit compares the line count against
    * getLineCountRaw, which reads readWrapCount, and trims at once if the text now has too many
    * lines.
    */
   public boolean setLineLimitChecked(int lines, byte guard) {
      try {
         TextLayout.assignWrapCount(this.buffer, lines, 756722);
         if(commitEdit(this, -1491456201)) {
            // A particular guard value throws here, after the text may already have been trimmed.
            if(guard != 1) {
               throw new IllegalStateException();
            }

            notifyChange(this, -1495013557);
            return true;
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.al(").append(')').toString());
      }
   }

   /**
    * Turning editing off also deactivates the field; turning it on does not activate it, which
    * needs toggleEnabled or setFlag.
    */
   public void setEditable(boolean editable) {
      this.editable = editable;
      this.enabled = editable && this.enabled;
   }

   /**
    * Scrolls down one line spacing but not past content bottom minus view height: bottom 300,
    * height 100, spacing 20 and offset 190 give min(200, 210) = 200; short content floors at 0.
    */
   public void scrollDownChecked(byte guard) {
      try {
         this.cursorY = Math.min(Math.max(0, this.buffer.getContentBottomBytes((byte) -52) - 80761291 * this.marginRight), this.cursorY * 2136870005 + this.buffer.getLineSpacing((byte) -112)) * -1857657891;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.bk(").append(')').toString());
      }
   }

   /**
    * Returns the editor to its pre-font state, so setCursor and setCursorPosition stop clamping
    * until a font is applied again.
    */
   public void clearDirty(int guard) {
      try {
         this.dirty = false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ar(").append(')').toString());
      }
   }

   /**
    * Checked form of backspace; a particular guard range throws before anything is deleted.
    */
   public void backspaceChecked(int guard) {
      try {
         if(!deleteSelection(this, -1586676256)) {
            if(guard <= 1543344029) {
               throw new IllegalStateException();
            }

            if(this.cursorLine * 2100154115 > 0) {
               if(guard <= 1543344029) {
                  throw new IllegalStateException();
               }

               int index = this.buffer.removeCharAt(this.cursorLine * 2100154115 - 1, 481462831);
               notifyChange(this, -674041753);
               this.setCursor(index, index, 1032111050);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ay(").append(')').toString());
      }
   }

   /**
    * Checked forward delete; a guard of 1 or more returns without deleting the next cell once
    * deleteSelection finds nothing to remove.
    */
   public void deleteNextCharChecked(byte guard) {
      try {
         if(!deleteSelection(this, 1197489259)) {
            if(guard >= 1) {
               return;
            }

            if(2100154115 * this.cursorLine < this.buffer.cellTotalCount((byte)72)) {
               if(guard >= 1) {
                  throw new IllegalStateException();
               }

               int index = this.buffer.removeCharAt(this.cursorLine * 2100154115, 1265394841);
               notifyChange(this, -2059974933);
               this.setCursor(index, index, 386590954);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ad(").append(')').toString());
      }
   }

   /**
    * Deletes back to the start of the word before the caret: with "foo bar" and the caret at 7,
    * findWordBounds(6) finds start 4 and cells 4..7 go, leaving "foo ".
    */
   public void deleteWordBeforeChecked(int guard) {
      try {
         if(!deleteSelection(this, 107823531) && 2100154115 * this.cursorLine > 0) {
            if(guard == -786731909) {
               return;
            }

            // Searching from caret minus 1 puts a space just before the caret in the range: with
            // "foo " and the caret at 4 the backward scan starts below cell 3 and reaches 0, so
            // "foo " is deleted entirely.
            Pair bounds = this.findWordBounds(2100154115 * this.cursorLine - 1, (byte) -99);
            int index = this.buffer.deleteRange((Integer)bounds.first, this.cursorLine * 2100154115, (byte) -19);
            notifyChange(this, -183914994);
            this.setCursor(index, index, 15409980);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ag(").append(')').toString());
      }
   }

   /**
    * Ctrl+Right: the search starts one past the caret so a space under the caret is skipped; in
    * "foo bar" caret 0 goes to 3 and caret 3 goes to 7.
    */
   public void moveWordRight(boolean extend) {
      if(this.cursorLine * 2100154115 < this.buffer.cellTotalCount((byte)64)) {
         this.moveCursorTo((Integer)this.findWordBounds(2100154115 * this.cursorLine + 1, (byte) -117).second, extend, -1361476330);
      }

   }

   /**
    * Selects every cell with the anchor at 0 and the caret at the end, so setCursor scrolls to the
    * end.
    */
   public void selectAll(byte guard) {
      try {
         this.setCursor(0, this.buffer.cellTotalCount((byte)101), 89495727);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ab(").append(')').toString());
      }
   }

   public TextLayout getSecondaryBuffer() {
      return this.undoBuffer;
   }

   /**
    * Removes the selected cells when the selection is non-empty and returns true; callers use
    * false to fall back to a single-cell or word deletion.
    */
   public static boolean deleteSelection(TextEditor editor, int guard) {
      if(editor == null) {
         editor.deleteSelectionVariant(guard);
      }

      try {
         if(!editor.lineChanged(733809678)) {
            return false;
         }

         // The range is passed as anchor then caret in whichever order they stand; the returned
         // index becomes the collapsed caret.
         int index = editor.buffer.deleteRange(1938071929 * editor.anchorPos, 2100154115 * editor.cursorLine, (byte) -63);
         // Text listener fires before setCursor so the selection change is reported second.
         notifyChange(editor, 385110593);
         editor.setCursor(index, index, 1425807942);
         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ah(").append(')').toString());
      }
   }

   /**
    * Non-empty selection test: true whenever the decoded caret differs from the decoded anchor.
    */
   public static boolean hasSelection(TextEditor editor) {
      return 2100154115 * editor.cursorLine != editor.anchorPos * 1938071929;
   }

   /**
    * Same trimming as commitEdit without notification: cuts text past the character limit, then
    * past the line limit, and clamps the selection if anything was cut.
    */
   public static boolean normalizeBuffer(TextEditor editor) {
      if(editor == null) {
         editor.getWordCountAlt();
      }

      // No layout means no line metrics, so nothing is trimmed.
      if(!editor.isDirty((byte)3)) {
         return false;
      }

      boolean modified = false;
      // With a decoded limit of 10 and 14 cells, cells 10..14 are deleted.
      if(editor.buffer.cellTotalCount((byte)114) > 526154253 * editor.maxColumns) {
         editor.buffer.deleteRange(editor.maxColumns * 526154253, editor.buffer.cellTotalCount((byte)69), (byte) -87);
         modified = true;
      }

      // Line limit is read after the character trim, so the line count is measured on the
      // shortened text.
      int lineLimit = editor.getLineCountRaw((byte) -87);
      if(editor.buffer.getLineCountFromHeight((byte) -28) > lineLimit) {
         // Deletion starts one cell before the index reached by moving lineLimit lines down from
         // 0; if that index is the start of the first extra line, the newline ending the last
         // allowed line goes too.
         int index = editor.buffer.moveCaretVertical(0, lineLimit, (byte) -78) - 1;
         editor.buffer.deleteRange(index, editor.buffer.cellTotalCount((byte)113), (byte) -18);
         modified = true;
      }

      if(modified) {
         int cursor = 2100154115 * editor.cursorLine;
         int anchor = editor.anchorPos * 1938071929;
         int length = editor.buffer.cellTotalCount((byte)65);
         // Each end is clamped on its own, because deleted cells may sit under either end.
         if(2100154115 * editor.cursorLine > length) {
            cursor = length;
         }

         if(editor.anchorPos * 1938071929 > length) {
            anchor = length;
         }

         editor.setCursor(anchor, cursor, 1981728507);
      }

      return modified;
   }

   /**
    * Deletes from the start of the word before the caret up to the caret, or removes the selection
    * instead if one exists.
    */
   public void deleteWordBefore() {
      if(!deleteSelection(this, -1977297305) && 2100154115 * this.cursorLine > 0) {
         Pair bounds = this.findWordBounds(2100154115 * this.cursorLine - 1, (byte) -57);
         int index = this.buffer.deleteRange((Integer)bounds.first, this.cursorLine * 2100154115, (byte) -96);
         notifyChange(this, -213353915);
         this.setCursor(index, index, -1309346390);
      }

   }

   /**
    * Ctrl+Left with an optional guard throw: the search starts at caret minus 1, so from the start
    * of a word the caret goes to the start of the previous word.
    */
   public void moveWordLeftChecked(boolean extend, int guard) {
      try {
         if(this.cursorLine * 2100154115 > 0) {
            if(guard <= -652642295) {
               throw new IllegalStateException();
            }

            this.moveCursorTo((Integer)this.findWordBounds(this.cursorLine * 2100154115 - 1, (byte) -61).first, extend, -779067246);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.bi(").append(')').toString());
      }
   }

   /**
    * Checked Ctrl+Right; a guard other than the expected value throws once the caret is before the
    * end.
    */
   public void moveWordRightChecked(boolean extend, int guard) {
      try {
         if(this.cursorLine * 2100154115 < this.buffer.cellTotalCount((byte)86)) {
            if(guard != 87808905) {
               throw new IllegalStateException();
            }

            this.moveCursorTo((Integer)this.findWordBounds(2100154115 * this.cursorLine + 1, (byte) -14).second, extend, -1399276140);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.bd(").append(')').toString());
      }
   }

   /**
    * Returns the decoded anchor index.
    */
   public static int getAnchorOf(TextEditor editor, byte guard) {
      if(editor == null) {
         editor.getDragTicksVariant(guard);
      }

      try {
         return editor.anchorPos * 1938071929;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.cz(").append(')').toString());
      }
   }

   /**
    * Deletes from the caret to the end of the word it stands in, so with "foo bar" and the caret
    * at 4 the cells 4..7 go, leaving "foo ".
    */
   public static void deleteWordAfterOf(TextEditor editor) {
      if(editor == null) {
         editor.getTextOrigin();
      }

      if(!deleteSelection(editor, -788449241) && 2100154115 * editor.cursorLine < editor.buffer.cellTotalCount((byte)116)) {
         Pair bounds = editor.findWordBounds(2100154115 * editor.cursorLine, (byte) -104);
         int index = editor.buffer.deleteRange(editor.cursorLine * 2100154115, (Integer)bounds.second, (byte) -123);
         notifyChange(editor, -166191629);
         editor.setCursor(index, index, -770016887);
      }

   }

   /**
    * Moves up one line through moveCaretVertical with a step of -1; the check stops the move at
    * index 0.
    */
   public void moveLineUpChecked(boolean extend, byte guard) {
      try {
         if(2100154115 * this.cursorLine > 0) {
            if(guard <= 0) {
               throw new IllegalStateException();
            }

            this.moveCursorTo(this.buffer.moveCaretVertical(this.cursorLine * 2100154115, -1, (byte) -50), extend, -1304878404);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ba(").append(')').toString());
      }
   }

   /**
    * Same blink step and countdown decrement as tickBlink, without the guard and wrapper.
    */
   void tickBlinkVariant() {
      this.blinkTicks = 25824139 * ((488555555 * this.blinkTicks + 1) % 60);
      if(this.dragCount * 2008245585 > 0) {
         this.dragCount -= 1620509617;
      }

   }

   /**
    * Reads the line limit, not the current text: a limit above 1 marks the field as multi-line.
    */
   public boolean hasMultipleLines() {
      return this.getLineCountRaw((byte) -28) > 1;
   }

   /**
    * Moves the caret to the top visible row at the caret's x, found by measuring the text up to
    * the caret with positionAt and hit testing at the scroll top.
    */
   public void moveToViewTopChecked(boolean extend, int guard) {
      try {
         Pair position = TextSpan.positionAt(this.buffer.makeRange(0, this.cursorLine * 2100154115, 1951629436), 1153687356);
         this.moveCursorTo(this.buffer.cellIndexAt((Integer)position.first, 2136870005 * this.cursorY, (byte) 1), extend, -1314823548);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.by(").append(')').toString());
      }
   }

   /**
    * Filter by input mode: 1 passes isCp1252Char, 2 passes isAllowedChar, 3 passes digits only, 4
    * passes digits and k, m, b in either case, and anything else passes every character.
    */
   boolean acceptsChar(int ch) {
      switch(-1957466993 * this.inputMode) {
      case 1:
         return LazyAsset.isCp1252Char((char)ch, 106474340);
      case 2:
         return CharUtils.isAllowedChar((char)ch, 1743090944);
      case 3:
         return CharClass.isDigit((char)ch, 1934107533);
      case 4: {
         char c = (char)ch;
         if(CharClass.isDigit(c, 738502440)) {
            return true;
         }

         if(c != 'k' && c != 'K' && c != 'm' && c != 'M' && c != 'b' && c != 'B') {
            return false;
         }

         return true;
      }
      default:
         return true;
      }
   }

   // Clicking again on the same spot while the drag counter runs selects the word, then the line.
   public void selectTo(int x, int y, boolean byWord, boolean extend, byte guard) {
      // Handles a press at view point (x, y) with the double-click and shift modifiers in byWord
      // and extend.
      try {
         int unusedIndex = 0;
         int index;
         // Without a layout there is nothing to hit test, so the press resolves to cell 0.
         if(!this.dirty) {
            if(guard == 0) {
               throw new IllegalStateException();
            }

            index = 0;
         } else {
            // Adds the scroll offset to turn view coordinates into content coordinates, then
            // subtracts the text origin before hit testing.
            int pointX = x + -1805138927 * this.cursorX;
            int pointY = y + this.cursorY * 2136870005;
            Pair origin = this.getWordBoundsAtCursor((byte) 9);
            index = this.buffer.cellIndexAt(pointX - ((Integer)origin.first).intValue(), pointY - ((Integer)origin.second).intValue(), (byte) 1);
         }

         // Shift plus double-click extends word by word from the word where the selection began to
         // the word under the pointer.
         if(byWord && extend) {
            this.selectMode = -1496635805;
            Pair word = this.findWordBounds(index, (byte) -24);
            this.selectRangeAlt(this.findWordBounds(this.selectStart * 424954287, (byte) -58), word, -897946811);
         } else if(byWord) {
            this.selectMode = -1496635805;
            Pair word = this.findWordBounds(index, (byte) -52);
            this.setCursor(((Integer)word.first).intValue(), ((Integer)word.second).intValue(), 2071441297);
            // Word start becomes the new drag origin, so a later drag in word mode grows from this
            // word.
            this.selectStart = ((Integer)word.first).intValue() * 1886301519;
         } else if(extend) {
            if(guard == 0) {
               throw new IllegalStateException();
            }

            this.setCursor(424954287 * this.selectStart, index, -318161829);
         } else {
            // A repeat press on the same cell while the countdown runs: a collapsed selection
            // widens to the word, and an existing selection widens to the whole line, so press,
            // press, press gives caret, word, line.
            if(2008245585 * this.dragCount > 0) {
               if(guard == 0) {
                  throw new IllegalStateException();
               }

               if(424954287 * this.selectStart == index) {
                  if(guard == 0) {
                     return;
                  }

                  if(2100154115 * this.cursorLine == this.anchorPos * 1938071929) {
                     if(guard == 0) {
                        throw new IllegalStateException();
                     }

                     this.selectMode = -1496635805;
                     Pair word = this.findWordBounds(index, (byte) -126);
                     this.setCursor(((Integer)word.first).intValue(), ((Integer)word.second).intValue(), 1871194856);
                  } else {
                     this.selectMode = 1301695686;
                     Pair line = this.findLineRange(index, -523109687);
                     this.setCursor(((Integer)line.first).intValue(), ((Integer)line.second).intValue(), -1821010163);
                  }
               } else {
                  // Press on a different cell before the countdown ends counts as a new first
                  // click.
                  this.selectMode = 0;
                  this.setCursor(index, index, 1341055629);
                  this.selectStart = index * 1886301519;
               }
            } else {
               this.selectMode = 0;
               this.setCursor(index, index, 1341055629);
               this.selectStart = index * 1886301519;
            }

            // Each plain press restarts the countdown, so further clicks at the same spot keep
            // widening.
            this.dragCount = 1858034761;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.bx(").append(')').toString());
      }
   }

   /**
    * Moves the moving end of a mouse selection to the point under the pointer, in the unit set by
    * the press.
    */
   public void dragTo(int x, int y, byte guard) {
      try {
         // Needs a layout for hit testing and an active field; otherwise nothing happens.
         if(this.dirty) {
            if(guard >= 0) {
               throw new IllegalStateException();
            }

            if(this.isSelecting(1740673703)) {
               if(guard >= 0) {
                  throw new IllegalStateException();
               }

               int pointX = x + -1805138927 * this.cursorX;
               int pointY = y + this.cursorY * 2136870005;
               Pair origin = this.getWordBoundsAtCursor((byte) 9);
               int index = this.buffer.cellIndexAt(pointX - ((Integer)origin.first).intValue(), pointY - ((Integer)origin.second).intValue(), (byte) 1);
               switch(1477217099 * this.selectMode) {
               case 0:
                  // Character drag: the anchor from the press stays and only the caret follows the
                  // pointer.
                  this.setCursor(this.anchorPos * 1938071929, index, 1745065648);
                  break;
               case 1:
                  // Word drag: the selection always covers whole words from the start word to the
                  // word under the pointer.
                  this.selectRangeAlt(this.findWordBounds(this.selectStart * 424954287, (byte) -113), this.findWordBounds(index, (byte) -21), -897946811);
                  break;
               case 2:
                  // Line drag: the selection covers whole lines from the start line to the line
                  // under the pointer.
                  this.selectRangeAlt(this.findLineRange(this.selectStart * 424954287, 1568265440), this.findLineRange(index, -1928169975), -897946811);
                  break;
               default:
                  break;
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.bq(").append(')').toString());
      }
   }

   /**
    * Returns readWrapCount, the same value commitEdit uses as the line limit.
    */
   public int getMaxLines() {
      return this.buffer.readWrapCount(2122039598);
   }

   /**
    * Applies a font to both layouts and marks the editor laid out; the first call returns true
    * because the editor was not yet laid out.
    */
   public static boolean applyEdit(TextEditor editor, FontMetrics2 font) {
      boolean wasDetached = !editor.dirty;
      editor.buffer.setFontChecked(font, 144817917);
      editor.undoBuffer.setFontChecked(font, -2098192641);
      editor.dirty = true;
      // Non-short-circuit | makes both setCursorPosition and setCursor run even when an earlier
      // term is true, so values stored before layout get clamped with the new metrics.
      boolean changed = wasDetached | editor.setCursorPosition(editor.cursorX * -1805138927, editor.cursorY * 2136870005, (byte) -64)
            | editor.setCursor(editor.anchorPos * 1938071929, 2100154115 * editor.cursorLine, -1553779525);
      // New metrics can change how many lines the text takes, so the limits are enforced again at
      // once.
      if(commitEdit(editor, -1781112688)) {
         notifyChange(editor, -1941975291);
         changed = true;
      }

      return changed;
   }

   /**
    * Copies a non-empty selection to the clipboard and then removes it from the text; without a
    * selection nothing happens.
    */
   public void cut(Clipboard clipboard, byte guard) {
      try {
         if(this.lineChanged(1783662101)) {
            this.copyChecked(clipboard, -1785151938);
            deleteSelection(this, -627528440);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.bn(").append(')').toString());
      }
   }

   /**
    * Sets the active state to active combined with editable and returns whether it changed.
    */
   public static boolean setFlag(TextEditor editor, boolean active, int guard) {
      if(editor == null) {
         return editor.setFocusVariant(active, guard);
      }

      try {
         boolean nextEnabled;
         if(active) {
            if(guard <= 1660878338) {
               throw new IllegalStateException();
            }

            nextEnabled = editor.editable;
         } else {
            nextEnabled = false;
         }

         boolean changed;
         if(editor.enabled != nextEnabled) {
            if(guard <= 1660878338) {
               throw new IllegalStateException();
            }

            changed = true;
         } else {
            changed = false;
         }

         editor.enabled = nextEnabled;
         if(!editor.enabled) {
            if(guard <= 1660878338) {
               throw new IllegalStateException();
            }

            // Deactivation collapses the selection onto the caret, leaving no highlighted range in
            // an inactive field.
            editor.setCursor(2100154115 * editor.cursorLine, editor.cursorLine * 2100154115, -2109781523);
         }

         return changed;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.aw(").append(')').toString());
      }
   }

   /**
    * Pastes plain text from the clipboard at the caret, replacing any selection.
    */
   public void pasteFromClipboard(Clipboard clipboard, int guard) {
      try {
         // Null requestor is allowed by Clipboard.getContents; absent or non-string contents leave
         // the text as is.
         Transferable contents = clipboard.getContents(null);
         if(contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            if(guard >= 861858256) {
               throw new IllegalStateException();
            }

            try {
               // Filtering happens before the selection is removed, so an unreadable clipboard
               // throws before any change.
               String text = this.stripInvalidChars((String)contents.getTransferData(DataFlavor.stringFlavor), -156524951);
               deleteSelection(this, 368051385);
               // Insertion goes in at the caret after deleteSelection has collapsed it; the caret
               // lands on the index the returned entry holds.
               CountedEntry inserted = this.buffer.insertText(text, 2100154115 * this.cursorLine, this.fontSize * 1419482103, (byte) 0);
               this.setCursor(inserted.getValueWithArg(-380590534), inserted.getValueWithArg(-380590534), -2047963770);
               // Trims pasted text that passes the character or line limit and clamps the caret if
               // it was cut.
               commitEdit(this, -2081152870);
               notifyChange(this, -263658467);
            } catch (Exception ignored) {
               // unreadable clipboard contents are ignored
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.be(").append(')').toString());
      }
   }

   /**
    * Static forward delete: removes the selection, or else the cell at the caret when the caret is
    * before the end.
    */
   public static void deleteNextCharOf(TextEditor editor) {
      if(editor == null) {
         editor.findWordBoundsBeta();
      }

      if(!deleteSelection(editor, -599864131) && 2100154115 * editor.cursorLine < editor.buffer.cellTotalCount((byte)58)) {
         int index = editor.buffer.removeCharAt(editor.cursorLine * 2100154115, -926808946);
         notifyChange(editor, -1635271765);
         editor.setCursor(index, index, 919865486);
      }

   }

   /**
    * Scrolls up one line spacing, stopping at 0: offset 15 with spacing 20 gives 0.
    */
   public void scrollUpChecked(int guard) {
      try {
         this.cursorY = Math.max(0, 2136870005 * this.cursorY - this.buffer.getLineSpacing((byte) -4)) * -1857657891;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.bh(").append(')').toString());
      }
   }

   /**
    * Stores the text-change listener; passing null stops notification, since notifyChange checks
    * for null.
    */
   public void setChangeListenerChecked(Tickable changeListener, int guard) {
      try {
         this.changeListener = changeListener;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.bp(").append(')').toString());
      }
   }

   /**
    * Moves to the end of the current line, just before its newline or at the end of the text.
    */
   public void extendRightPage(boolean extend) {
      this.moveCursorTo((Integer)this.findLineRange(this.cursorLine * 2100154115, 647133258).second, extend, -1339205719);
   }

   /**
    * Finds the line around index: the start is just after the nearest newline before index and the
    * end is the first newline at or after it; in "ab\ncd", index 4 gives (3, 5) and index 2 gives
    * (0, 2).
    */
   public static Pair findLineBounds(TextEditor editor, int index) {
      int total = editor.buffer.cellTotalCount((byte) 97);
      int lineStart = 0;
      int lineEnd = total;

      for(int i = index; i > 0; --i) {
         if(editor.buffer.getCell(i - 1, -1290705572).ch == '\n') {
            lineStart = i;
            break;
         }
      }

      for(int i = index; i < total; ++i) {
         if(editor.buffer.getCell(i, -1022327966).ch == '\n') {
            lineEnd = i;
            break;
         }
      }

      return new Pair(lineStart, lineEnd);
   }

   /**
    * Returns the primary layout itself, so changes made through it bypass commitEdit and the
    * listeners.
    */
   public TextLayout getBuffer(int guard) {
      try {
         return this.buffer;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.bv(").append(')').toString());
      }
   }

   public TextLayout getSecondaryBufferChecked(int guard) {
      try {
         return this.undoBuffer;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.bj(").append(')').toString());
      }
   }

   /**
    * Builds a span over the current selection with anchor and caret in stored order.
    */
   public TextSpan getCursorRange() {
      return this.buffer.makeRange(this.anchorPos * 1938071929, 2100154115 * this.cursorLine, 1843597475);
   }

   /**
    * Finds the whitespace-bounded word around index; in "hi there", index 5 gives (3, 8).
    */
   Pair findWordBounds(int index, byte guard) {
      try {
         int total = this.buffer.cellTotalCount((byte) 110);
         int start = 0;
         int end = total;

         // Scans left from index until the cell before it is whitespace, so start is the first
         // cell after that whitespace, or 0.
         for(int i = index; i > 0; --i) {
            if(guard >= 1) {
               throw new IllegalStateException();
            }

            if(this.isWhitespace(this.buffer.getCell(i - 1, -1742337925).ch, 554143367)) {
               start = i;
               break;
            }
         }

         int position = index;
         // Scans right from index to the first whitespace cell; if index itself is whitespace the
         // word is empty and end equals index.
         while(position < total) {
            if(guard >= 1) {
               throw new IllegalStateException();
            }

            if(!this.isWhitespace(this.buffer.getCell(position, -1506776276).ch, 554143367)) {
               ++position;
               continue;
            }

            if(guard >= 1) {
               throw new IllegalStateException();
            }

            end = position;
            break;
         }

         return new Pair(start, end);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.cy(").append(')').toString());
      }
   }

   /**
    * Returns the editable flag, not the active state.
    */
   public boolean isEnabled(int guard) {
      try {
         return this.editable;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.bw(").append(')').toString());
      }
   }

   /**
    * Caret is drawn only while the field is active and the decoded blink phase is in its first 30
    * ticks.
    */
   public boolean isCursorVisible(int guard) {
      try {
         if(this.isSelecting(1740673703)) {
            if(guard == 2006234424) {
               throw new IllegalStateException();
            }

            if(this.blinkTicks * 488555555 % 60 < 30) {
               if(guard == 2006234424) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.bc(").append(')').toString());
      }
   }

   /**
    * Returns the decoded caret index.
    */
   public int getCursorLine(byte guard) {
      try {
         return this.cursorLine * 2100154115;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.cw(").append(')').toString());
      }
   }

   /**
    * Cell count of the primary layout.
    */
   public int getBufferLength() {
      return this.buffer.cellTotalCount((byte)0);
   }

   /**
    * Whether a font has been applied, which gates clamping, trimming and hit testing.
    */
   public boolean isDirty(byte guard) {
      try {
         return this.dirty;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.cf(").append(')').toString());
      }
   }

   /**
    * Decoded vertical scroll offset.
    */
   public int getCursorY() {
      return 2136870005 * this.cursorY;
   }

   /**
    * Tells the change listener about a text or limit change; without a listener nothing happens.
    */
   public static void notifyChange(TextEditor editor, int guard) {
      if(editor == null) {
         editor.setUndoIndent(guard);
         return;
      }

      try {
         if(editor.changeListener != null) {
            if(guard == 1622384878) {
               throw new IllegalStateException();
            }

            editor.changeListener.setLevel((short) 27388);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.dd(").append(')').toString());
      }
   }

   /**
    * Decoded vertical scroll offset, with a wrapper.
    */
   public int getCursorYRaw(byte guard) {
      try {
         return 2136870005 * this.cursorY;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ci(").append(')').toString());
      }
   }

   /**
    * Line limit used by commitEdit, read from the buffer.
    */
   public int getLineCountRaw(byte guard) {
      try {
         return this.buffer.readWrapCount(2122039598);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.cm(").append(')').toString());
      }
   }

   /**
    * Encodes and stores a plain value that getScrollValue reads back.
    */
   public void setScrollOffset(int value, int guard) {
      try {
         this.scrollOffset = value * 115409869;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ce(").append(')').toString());
      }
   }

   /**
    * Passes value to the buffer's setScrollOffset; no editor field changes.
    */
   public static void setLayoutFlagOf(TextEditor editor, int value) {
      editor.buffer.setScrollOffset(value, (byte) -50);
   }

   /**
    * Sets the buffer's indent.
    */
   public void setLayoutValuesChecked(int value, int guard) {
      try {
         this.buffer.setIndent(value, 518538120);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.cb(").append(')').toString());
      }
   }

   /**
    * Copies the selected text as a plain string; an empty selection or empty text leaves the
    * clipboard as it was.
    */
   public void copyChecked(Clipboard clipboard, int guard) {
      try {
         TextSpan selection = this.buffer.makeRange(this.anchorPos * 1938071929, this.cursorLine * 2100154115, 2030508146);
         if(!selection.isEmptyRange(-1087031972)) {
            if(guard != -1785151938) {
               throw new IllegalStateException();
            }

            // setContents with a null owner means no ownership-loss callback arrives.
            String text = selection.getText((short) 128);
            if(!text.isEmpty()) {
               if(guard != -1785151938) {
                  throw new IllegalStateException();
               }

               clipboard.setContents(new StringSelection(text), null);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.bz(").append(')').toString());
      }
   }

   /**
    * Same flag as isDirty, without wrapper.
    */
   public boolean isDirtyFlag() {
      return this.dirty;
   }

   /**
    * Sets the buffer's line spacing; scrolling and paging measure with it.
    */
   public void setLayoutOptionChecked(int value, int guard) {
      try {
         this.buffer.setLineSpacing(value, (byte) -97);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.cn(").append(')').toString());
      }
   }

   /**
    * Checked form of hasMultipleLines; a particular guard throws on the multi-line branch.
    */
   public boolean hasMultipleLinesChecked(int guard) {
      try {
         boolean multiple;
         if(this.getLineCountRaw((byte) -13) > 1) {
            if(guard == -2052487289) {
               throw new IllegalStateException();
            }

            multiple = true;
         } else {
            multiple = false;
         }

         return multiple;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.cl(").append(')').toString());
      }
   }

   /**
    * Moves to the bottom visible row at the caret's x by hit testing at the scroll top plus the
    * view height.
    */
   public static void moveToViewBottomOf(TextEditor editor, boolean extend) {
      Pair position = TextSpan.positionAt(editor.buffer.makeRange(0, editor.cursorLine * 2100154115, 1867989853), 1766138261);
      editor.moveCursorTo(editor.buffer.cellIndexAt((Integer)position.first, editor.cursorY * 2136870005 + editor.marginRight * 80761291, (byte) 1), extend, -1392495644);
   }

   /**
    * Keeps, in order, the characters isTextChar accepts under the current mode: in digit mode
    * "1a2" becomes "12", and an empty string stays empty.
    */
   String stripInvalidChars(String text, int guard) {
      try {
         StringBuilder result = new StringBuilder(text.length());

         for(int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            if(this.isTextChar(c, (short) 128)) {
               result.append(c);
            }
         }

         return result.toString();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.cv(").append(')').toString());
      }
   }

   /**
    * Decoded caret index.
    */
   public int getCursorLineRaw() {
      return this.cursorLine * 2100154115;
   }

   /**
    * Caret drawn while active and in the first half of the blink cycle.
    */
   public boolean isCursorShown() {
      return this.isSelecting(1740673703) && this.blinkTicks * 488555555 % 60 < 30;
   }

   /**
    * Finds the newline-bounded line around index, the same scan as findLineBounds; the end is left
    * before the newline so moving to it stays on the line.
    */
   Pair findLineRange(int index, int guard) {
      try {
         int total = this.buffer.cellTotalCount((byte)124);
         int start = 0;
         int end = total;

         for(int i = index; i > 0; --i) {
            if(guard >= 1944980948) {
               throw new IllegalStateException();
            }

            if(this.buffer.getCell(i - 1, -1281020264).ch == '\n') {
               start = i;
               break;
            }
         }

         int position = index;
         while(position < total) {
            if(guard >= 1944980948) {
               throw new IllegalStateException();
            }

            if(this.buffer.getCell(position, -402955821).ch != '\n') {
               ++position;
               continue;
            }

            if(guard >= 1944980948) {
               throw new IllegalStateException();
            }

            end = position;
            break;
         }

         return new Pair(start, end);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.cd(").append(')').toString());
      }
   }

   /**
    * Stores the selection listener that setCursor notifies.
    */
   public void setListener(Tickable listener, int guard) {
      try {
         this.listener = listener;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.br(").append(')').toString());
      }
   }

   /**
    * Shared target for keyboard moves: with extend the anchor stays and only the caret moves, else
    * both ends collapse onto index.
    */
   void moveCursorTo(int index, boolean extend, int guard) {
      try {
         if(extend) {
            if(guard >= -758639641) {
               throw new IllegalStateException();
            }

            this.setCursor(this.anchorPos * 1938071929, index, -1904832955);
         } else {
            this.setCursor(index, index, -2045103033);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ck(").append(')').toString());
      }
   }

   /**
    * Scrolls the least needed to keep a box around the caret visible: 10 pixels either side, 3
    * above, and 3 below the line.
    */
   void scrollToCursor(int guard) {
      try {
         // Caret's pixel position comes from measuring the span from 0 to the caret.
         Pair position = TextSpan.positionAt(this.buffer.makeRange(0, this.cursorLine * 2100154115, 1863806964), 233621454);
         int lineSpacing = this.buffer.getLineSpacing((byte) -37);
         int left = ((Integer)position.first).intValue() - 10;
         int right = left + 20;
         int top = ((Integer)position.second).intValue() - 3;
         // Since top is caret y minus 3, bottom is caret y plus 3 plus line spacing.
         int bottom = 6 + top + lineSpacing;
         int leftEdge = -1805138927 * this.cursorX;
         int rightEdge = leftEdge + 1287946861 * this.tabWidth;
         int topEdge = this.cursorY * 2136870005;
         int bottomEdge = topEdge + this.marginRight * 80761291;
         int newX = this.cursorX * -1805138927;
         int newY = this.cursorY * 2136870005;
         // Horizontal: with the caret at x 250, view left 0 and width 200, left is 240 and right
         // 260, so the offset becomes 260 - 200 = 60.
         if(left < leftEdge) {
            newX = left;
         } else if(right > rightEdge) {
            if(guard >= -383485134) {
               throw new IllegalStateException();
            }

            newX = right - 1287946861 * this.tabWidth;
         }

         // Vertical follows the same rule: a box above the view top scrolls up to its top, and a
         // box below the bottom scrolls down until its bottom meets the view bottom.
         if(top < topEdge) {
            if(guard >= -383485134) {
               throw new IllegalStateException();
            }

            newY = top;
         } else if(bottom > bottomEdge) {
            if(guard >= -383485134) {
               throw new IllegalStateException();
            }

            newY = bottom - 80761291 * this.marginRight;
         }

         // setCursorPosition clamps the result to the content bounds and stores it.
         this.setCursorPosition(newX, newY, (byte)22);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ch(").append(')').toString());
      }
   }

   /**
    * Whitespace for word bounds is space, newline and tab only; carriage return and other spaces
    * count as word characters.
    */
   boolean isWhitespace(int code, int guard) {
      try {
         if(code != 32) {
            if(guard != 554143367) {
               throw new IllegalStateException();
            }

            if(10 != code) {
               if(guard != 554143367) {
                  throw new IllegalStateException();
               }

               if(9 != code) {
                  return false;
               }

               if(guard != 554143367) {
                  throw new IllegalStateException();
               }
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.cs(").append(')').toString());
      }
   }

   // Mode 4 accepts digits plus the k/m/b amount suffixes.
   boolean isTextChar(int ch, short guard) {
      // Same filter as acceptsChar with guard branches; the callers in this class pass the guard
      // that lets it return normally.
      try {
         switch(-1957466993 * this.inputMode) {
         case 1:
            return LazyAsset.isCp1252Char((char)ch, 874983861);
         case 2:
            return CharUtils.isAllowedChar((char)ch, 1743090944);
         case 3:
            return CharClass.isDigit((char)ch, 958152657);
         case 4: {
            char c = (char)ch;
            if(CharClass.isDigit(c, 1755888172)) {
               if(guard != 128) {
                  throw new IllegalStateException();
               }

               return true;
            }

            if(c != 'k' && c != 'K') {
               if(guard != 128) {
                  throw new IllegalStateException();
               }

               if(c != 'm') {
                  if(guard != 128) {
                     throw new IllegalStateException();
                  }

                  if(c != 'M') {
                     if(guard != 128) {
                        throw new IllegalStateException();
                     }

                     if(c != 'b') {
                        if(guard != 128) {
                           throw new IllegalStateException();
                        }

                        if(c != 'B') {
                           return false;
                        }

                        if(guard != 128) {
                           throw new IllegalStateException();
                        }
                     }
                  }
               }
            }

            return true;
         }
         default:
            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.dr(").append(')').toString());
      }
   }

   /**
    * Returns the text's origin inside the view, from layoutModeOffset for the width and
    * alignedOffset for the height; hit testing subtracts it from content coordinates.
    */
   Pair getWordBoundsAtCursor(byte guard) {
      try {
         int x = this.buffer.layoutModeOffset(1287946861 * this.tabWidth, 520737439);
         int y = this.buffer.alignedOffset(this.marginRight * 80761291, -975061378);
         return new Pair(x, y);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ds(").append(')').toString());
      }
   }

   /**
    * Returns the decoded caret index.
    */
   public static int getLineIndex(TextEditor editor) {
      if(editor == null) {
         return editor.getUndoLineLimit();
      }

      return editor.cursorLine * 2100154115;
   }

   /**
    * Copies a non-empty selection to the clipboard as plain text; the selected text stays in the
    * buffer.
    */
   public static void cutToClipboard(TextEditor editor, Clipboard clipboard) {
      if(editor == null) {
         editor.pasteVariant(clipboard);
      }

      TextSpan selection = editor.buffer.makeRange(editor.anchorPos * 1938071929, editor.cursorLine * 2100154115, 2024295693);
      if(!selection.isEmptyRange(-1188827135)) {
         String text = selection.getText((short) 128);
         if(!text.isEmpty()) {
            clipboard.setContents(new StringSelection(text), null);
         }
      }

   }

   /**
    * Starts inactive, editable and without layout, with empty selection and zero scroll; the
    * character limit and the insertion value get nonzero stored defaults, and both layouts get
    * indent 1.
    */
   TextEditor() {
      this.undoBuffer = new TextLayout();
      this.enabled = false;
      this.editable = true;
      this.blinkTicks = 0;
      this.dirty = false;
      this.scrollOffset = 0;
      this.selectMode = 0;
      this.inputMode = 0;
      this.cursorLine = 0;
      this.anchorPos = 0;
      this.selectStart = 0;
      this.dragCount = 0;
      this.fontSize = 237298233;
      this.maxColumns = 645045051;
      this.tabWidth = 0;
      this.marginRight = 0;
      this.cursorX = 0;
      this.cursorY = 0;
      this.buffer.setIndent(1, -277678404);
      this.undoBuffer.setIndent(1, 630464535);
   }

   /**
    * Sets active to active combined with editable, collapses the selection when that leaves the
    * field inactive, and returns whether the state changed.
    */
   public boolean toggleEnabled(boolean active) {
      boolean nextEnabled = active && this.editable;
      boolean changed = this.enabled != nextEnabled;
      this.enabled = nextEnabled;
      if(!this.enabled) {
         this.setCursor(2100154115 * this.cursorLine, this.cursorLine * 2100154115, -952459070);
      }

      return changed;
   }

   /**
    * Same as toggleEnabled.
    */
   public boolean setEnabledAlt(boolean active) {
      boolean nextEnabled = active && this.editable;
      boolean changed = this.enabled != nextEnabled;
      this.enabled = nextEnabled;
      if(!this.enabled) {
         this.setCursor(2100154115 * this.cursorLine, this.cursorLine * 2100154115, -1492490746);
      }

      return changed;
   }

   /**
    * Same as setEditable: turning editing off also deactivates.
    */
   public void setEditableAlt(boolean editable) {
      this.editable = editable;
      this.enabled = editable && this.enabled;
   }

   /**
    * Static Ctrl+Right: moves to the end of the word after the caret when the caret is before the
    * end.
    */
   public static void extendRightStatic(TextEditor editor, boolean extend) {
      if(editor.cursorLine * 2100154115 < editor.buffer.cellTotalCount((byte)53)) {
         editor.moveCursorTo((Integer)editor.findWordBounds(2100154115 * editor.cursorLine + 1, (byte) -44).second, extend, -1170139052);
      }

   }

   /**
    * Right arrow: a non-empty selection without shift collapses to its right end (anchor 2, caret
    * 5 gives 5; anchor 5, caret 2 gives 5); otherwise the caret steps one cell, unless at the end.
    */
   public void extendRightMax(boolean extend) {
      if(this.lineChanged(1571583627) && !extend) {
         this.moveCursorTo(Math.max(1938071929 * this.anchorPos, this.cursorLine * 2100154115), extend, -1505089857);
      } else if(this.cursorLine * 2100154115 < this.buffer.cellTotalCount((byte)93)) {
         this.moveCursorTo(1 + 2100154115 * this.cursorLine, extend, -2049803037);
      }

   }

   /**
    * Same as setTextChecked without the guard: unchanged text returns false, anything else is
    * filtered, stored, clamped, trimmed and notified.
    */
   public boolean setText(String text) {
      if(!this.buffer.getTextRange(-1758905822).equals(text)) {
         String cleaned = this.stripInvalidChars(text, 167991001);
         this.buffer.replaceText(cleaned, -1969620924);
         this.setCursor(this.anchorPos * 1938071929, this.cursorLine * 2100154115, -1779684470);
         this.setCursorPosition(-1805138927 * this.cursorX, this.cursorY * 2136870005, (byte) 2);
         commitEdit(this, -1916936387);
         notifyChange(this, -296162987);
         return true;
      }

      return false;
   }

   /**
    * Replaces the second layout's text unfiltered, without trimming or notification; it returns
    * true in every case.
    */
   boolean setSecondaryTextBeta(String text) {
      this.undoBuffer.replaceText(text, -1914861635);
      return true;
   }

   /**
    * Checked Right arrow; a guard other than the expected value throws on either moving branch.
    */
   public static void extendRightStatic2(TextEditor editor, boolean extend, byte guard) {
      if(editor == null) {
         editor.moveRightVariant(extend, guard);
      }

      try {
         if(editor.lineChanged(373368198) && !extend) {
            if(guard != 69) {
               throw new IllegalStateException();
            }

            editor.moveCursorTo(Math.max(1938071929 * editor.anchorPos, editor.cursorLine * 2100154115), extend, -1956081230);
         } else if(editor.cursorLine * 2100154115 < editor.buffer.cellTotalCount((byte)103)) {
            if(guard != 69) {
               throw new IllegalStateException();
            }

            editor.moveCursorTo(1 + 2100154115 * editor.cursorLine, extend, -1660780928);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.bu(").append(')').toString());
      }
   }

   /**
    * Unfiltered replacement of the second layout's text; it returns true.
    */
   boolean setSecondaryTextAlt(String text) {
      this.undoBuffer.replaceText(text, -2000633810);
      return true;
   }

   /**
    * Stores a new view width and height and re-clamps the scroll; | keeps the clamp running even
    * when the size test is already true.
    */
   public boolean setMarginsFlagBeta(int width, int height) {
      boolean changed = this.tabWidth * 1287946861 != width || height != this.marginRight * 80761291;
      this.tabWidth = -213133467 * width;
      this.marginRight = -1143780381 * height;
      return changed | this.setCursorPosition(-1805138927 * this.cursorX, 2136870005 * this.cursorY, (byte) -85);
   }

   /**
    * Static form of dragTo: needs a layout and an active field and extends by character, word or
    * line as the press set.
    */
   public static void dragToOf(TextEditor editor, int x, int y) {
      if(editor == null) {
         editor.setSecondaryIndent(x, x);
         return;
      }

      if(editor.dirty && editor.isSelecting(1740673703)) {
         int pointX = x + -1805138927 * editor.cursorX;
         int pointY = y + editor.cursorY * 2136870005;
         Pair origin = editor.getWordBoundsAtCursor((byte) 9);
         int index = editor.buffer.cellIndexAt(pointX - ((Integer)origin.first).intValue(), pointY - ((Integer)origin.second).intValue(), (byte) 1);
         switch(1477217099 * editor.selectMode) {
         case 0:
            editor.setCursor(editor.anchorPos * 1938071929, index, 694360367);
            break;
         case 1:
            editor.selectRangeAlt(editor.findWordBounds(editor.selectStart * 424954287, (byte) -23), editor.findWordBounds(index, (byte) -31), -897946811);
            break;
         case 2:
            editor.selectRangeAlt(editor.findLineRange(editor.selectStart * 424954287, 1699849400), editor.findLineRange(index, -757607543), -897946811);
            break;
         default:
            break;
         }
      }

   }

   /**
    * Same view-size setter as setMarginsFlagBeta.
    */
   public boolean setTabs(int width, int height) {
      boolean changed = this.tabWidth * 1287946861 != width || height != this.marginRight * 80761291;
      this.tabWidth = -213133467 * width;
      this.marginRight = -1143780381 * height;
      return changed | this.setCursorPosition(-1805138927 * this.cursorX, 2136870005 * this.cursorY, (byte) 20);
   }

   /**
    * Sets the wrap width on both layouts; any negative width becomes Integer.MAX_VALUE.
    */
   public boolean setMaxWidth(int width) {
      if(width < 0) {
         width = Integer.MAX_VALUE;
      }

      // Change is judged against the old width before both layouts are given the new one.
      boolean result = width != this.buffer.getMaxWidth(-441483985);
      TextLayout.assignMaxWidth(this.buffer, width, -534900622);
      TextLayout.assignMaxWidth(this.undoBuffer, width, -863561586);
      // Rewrapping can change the line count, so the line limit is enforced again.
      if(commitEdit(this, -1441203373)) {
         notifyChange(this, 52664531);
         result = true;
      }

      return result;
   }

   /**
    * Returns the decoded input mode.
    */
   public static int getFontSize(TextEditor editor) {
      return editor.inputMode * -1957466993;
   }

   /**
    * Instance form of applyEdit: fonts on both layouts, laid-out flag set, scroll and selection
    * re-clamped, limits applied.
    */
   boolean applyFont(FontMetrics2 font) {
      boolean wasDetached = !this.dirty;
      this.buffer.setFontChecked(font, -502327150);
      this.undoBuffer.setFontChecked(font, 759706242);
      this.dirty = true;
      boolean changed = wasDetached | this.setCursorPosition(this.cursorX * -1805138927, this.cursorY * 2136870005, (byte) -60)
            | this.setCursor(this.anchorPos * 1938071929, 2100154115 * this.cursorLine, -602120343);
      if(commitEdit(this, -1848596225)) {
         notifyChange(this, 1448881097);
         changed = true;
      }

      return changed;
   }

   /**
    * Sets the line-limit value and trims at once, notifying only when text was cut.
    */
   public boolean setLineLimit(int lines) {
      TextLayout.assignWrapCount(this.buffer, lines, 756722);
      if(commitEdit(this, -1557153667)) {
         notifyChange(this, 220611379);
         return true;
      }

      return false;
   }

   /**
    * Sets the character limit and trims at once: limit 3 on "hello" leaves "hel" and pulls ends
    * past 3 back to 3.
    */
   public boolean setMaxLength(int length) {
      this.maxColumns = length * 1502438597;
      if(commitEdit(this, -2092980961)) {
         notifyChange(this, 1458903261);
         return true;
      }

      return false;
   }

   /**
    * Moves the caret to the start of the current line.
    */
   public static void insertAtCursorStatic(TextEditor editor, boolean extend) {
      editor.moveCursorTo((Integer)editor.findLineRange(2100154115 * editor.cursorLine, 1873456392).first, extend, -1074953003);
   }

   /**
    * Page Down: moves down by as many lines as fit in the view, so a view of 100 pixels at spacing
    * 20 moves 5 lines.
    */
   public void pageDown(boolean extend) {
      if(this.cursorLine * 2100154115 < this.buffer.cellTotalCount((byte)103)) {
         int pageLines = getTabWidthStatic(this, (byte)1);
         this.moveCursorTo(this.buffer.moveCaretVertical(this.cursorLine * 2100154115, pageLines, (byte) -14), extend, -1032751090);
      }

   }

   /**
    * Same character-limit setter as setMaxLength.
    */
   public boolean setMaxColumns(int length) {
      this.maxColumns = length * 1502438597;
      if(commitEdit(this, -1563321285)) {
         notifyChange(this, -2025577381);
         return true;
      }

      return false;
   }

   /**
    * Returns the buffer's maximum width.
    */
   public int getLineCount() {
      return this.buffer.getMaxWidth(-441483985);
   }

   /**
    * Typed-character handler with a guard throw: an accepted character replaces the selection and
    * is inserted at the caret; it returns true whether or not the character was accepted.
    */
   public static boolean isValidRangeStaticAlt(TextEditor editor, int ch, int guard) {
      if(editor == null) {
         return editor.setAlignmentAlt(ch, ch);
      }

      try {
         if(editor.isTextChar(ch, (short) 128)) {
            if(guard == -1585004113) {
               throw new IllegalStateException();
            }

            deleteSelection(editor, -1486368358);
            // Inserts at the caret after deleteSelection has collapsed it; the returned entry
            // holds the caret index after the insertion.
            CountedEntry inserted = TextLayout.insertCharStatic(editor.buffer, (char)ch, editor.cursorLine * 2100154115, editor.fontSize * 1419482103, (byte) -45);
            editor.setCursor(inserted.getValueWithArg(-380590534), inserted.getValueWithArg(-380590534), -1813584211);
            commitEdit(editor, -1878975798);
            notifyChange(editor, 133937273);
         }

         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ae(").append(')').toString());
      }
   }

   /**
    * Accepts alignment values 0..2 on each axis; an out-of-range value returns false and leaves
    * the buffer as it was.
    */
   public boolean setAlignment(int horizontal, int vertical) {
      boolean valid = true;
      if(horizontal < 0 || horizontal > 2) {
         valid = false;
      }

      if(vertical < 0 || vertical > 2) {
         valid = false;
      }

      return valid?TextLayout.setLayoutValuesStatic(this.buffer, horizontal, vertical, -1461099639):false;
   }

   /**
    * Moves to index 0, extending the selection when asked.
    */
   public static void moveToStartOf(TextEditor editor, boolean extend) {
      if(editor == null) {
         editor.scrollDownVariant();
      }

      editor.moveCursorTo(0, extend, -2086725275);
   }

   /**
    * Same alignment check as setAlignment.
    */
   public boolean applyAlignment(int horizontal, int vertical) {
      boolean valid = true;
      if(horizontal < 0 || horizontal > 2) {
         valid = false;
      }

      if(vertical < 0 || vertical > 2) {
         valid = false;
      }

      return valid?TextLayout.setLayoutValuesStatic(this.buffer, horizontal, vertical, -1614511080):false;
   }

   /**
    * Changes the input mode and drops existing characters the new mode rejects; a shorter filtered
    * string is the sign that something was removed.
    */
   public boolean setInputModeChecked(int mode, int guard) {
      try {
         this.inputMode = 174076527 * mode;
         String text = this.buffer.getTextRange(-1236505777);
         int originalLen = text.length();
         String stripped = this.stripInvalidChars(text, 2047754498);
         if(stripped.length() != originalLen) {
            if(guard <= 541081616) {
               throw new IllegalStateException();
            }

            // Replaced text is re-clamped for scrolling and trimmed to limits, then the listener
            // is told; it returns true only on this path.
            this.buffer.replaceText(stripped, -2125474785);
            this.setCursorPosition(this.cursorX * -1805138927, this.cursorY * 2136870005, (byte) -16);
            commitEdit(this, -1609872036);
            notifyChange(this, 818682707);
            return true;
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.an(").append(')').toString());
      }
   }

   /**
    * Guard-free form of setInputModeChecked.
    */
   public boolean setInputMode(int mode) {
      this.inputMode = 174076527 * mode;
      String text = this.buffer.getTextRange(-2049896341);
      int originalLen = text.length();
      String stripped = this.stripInvalidChars(text, 616538418);
      if(stripped.length() != originalLen) {
         this.buffer.replaceText(stripped, -1939571103);
         this.setCursorPosition(this.cursorX * -1805138927, this.cursorY * 2136870005, (byte) 76);
         commitEdit(this, -1920281550);
         notifyChange(this, 2036649843);
         return true;
      }

      return false;
   }

   /**
    * Same reset as clearDirty.
    */
   public void clearDirtyFlag() {
      this.dirty = false;
   }

   /**
    * Typed character: an accepted character replaces the selection and is inserted at the caret,
    * then limits are applied; it returns true in every case.
    */
   public boolean insertChar(int ch) {
      if(this.isTextChar(ch, (short) 128)) {
         deleteSelection(this, 1514325427);
         CountedEntry inserted = TextLayout.insertCharStatic(this.buffer, (char)ch, this.cursorLine * 2100154115, this.fontSize * 1419482103, (byte) -62);
         this.setCursor(inserted.getValueWithArg(-380590534), inserted.getValueWithArg(-380590534), 1438104662);
         // Trims an insertion past the character or line limit at once and clamps the caret.
         commitEdit(this, -2108566611);
         notifyChange(this, -409155514);
      }

      return true;
   }

   /**
    * Same insertion path as insertChar.
    */
   public boolean insertCharVariant(int ch) {
      if(this.isTextChar(ch, (short) 128)) {
         deleteSelection(this, 1644961924);
         CountedEntry inserted = TextLayout.insertCharStatic(this.buffer, (char)ch, this.cursorLine * 2100154115, this.fontSize * 1419482103, (byte) -76);
         this.setCursor(inserted.getValueWithArg(-380590534), inserted.getValueWithArg(-380590534), -702745043);
         commitEdit(this, -2000112575);
         notifyChange(this, 1045012086);
      }

      return true;
   }

   /**
    * Same insertion path as insertChar.
    */
   public boolean typeChar(int ch) {
      if(this.isTextChar(ch, (short) 128)) {
         deleteSelection(this, 207330981);
         CountedEntry inserted = TextLayout.insertCharStatic(this.buffer, (char)ch, this.cursorLine * 2100154115, this.fontSize * 1419482103, (byte) -87);
         this.setCursor(inserted.getValueWithArg(-380590534), inserted.getValueWithArg(-380590534), -968876145);
         commitEdit(this, -2047929527);
         notifyChange(this, 783828874);
      }

      return true;
   }

   /**
    * Same backspace as backspace.
    */
   public void deletePreviousChar() {
      if(!deleteSelection(this, 1128087703) && this.cursorLine * 2100154115 > 0) {
         int index = this.buffer.removeCharAt(this.cursorLine * 2100154115 - 1, 1865874965);
         notifyChange(this, 499344182);
         this.setCursor(index, index, -1164422780);
      }

   }

   /**
    * Same backspace as backspace.
    */
   public void eraseBeforeCursor() {
      if(!deleteSelection(this, 934282423) && this.cursorLine * 2100154115 > 0) {
         int index = this.buffer.removeCharAt(this.cursorLine * 2100154115 - 1, 1326518017);
         notifyChange(this, 1559455906);
         this.setCursor(index, index, -336442515);
      }

   }

   /**
    * Static forward word delete, same as deleteWordAfterOf.
    */
   public static void eraseWordAfterOf(TextEditor editor) {
      if(editor == null) {
         editor.scrollToCursorVariant();
         return;
      }

      if(!deleteSelection(editor, 264197437) && 2100154115 * editor.cursorLine < editor.buffer.cellTotalCount((byte)82)) {
         Pair bounds = editor.findWordBounds(2100154115 * editor.cursorLine, (byte) -101);
         int index = editor.buffer.deleteRange(editor.cursorLine * 2100154115, (Integer)bounds.second, (byte) -65);
         notifyChange(editor, -39433623);
         editor.setCursor(index, index, 1980277158);
      }

   }

   /**
    * True when the selection is non-empty, meaning the decoded caret and anchor differ; guard only
    * affects the throwing branch.
    */
   boolean lineChanged(int guard) {
      try {
         boolean changed;
         if(2100154115 * this.cursorLine != this.anchorPos * 1938071929) {
            if(guard <= -291557275) {
               throw new IllegalStateException();
            }

            changed = true;
         } else {
            changed = false;
         }

         return changed;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.cx(").append(')').toString());
      }
   }

   /**
    * Scrolls down one line spacing, capped at content bottom minus view height.
    */
   public void scrollDown() {
      this.cursorY = Math.min(Math.max(0, this.buffer.getContentBottomBytes((byte) -64) - 80761291 * this.marginRight), this.cursorY * 2136870005 + this.buffer.getLineSpacing((byte) -84)) * -1857657891;
   }

   /**
    * Moves to the end of the current line.
    */
   public void extendDown(boolean extend) {
      this.moveCursorTo((Integer)this.findLineRange(this.cursorLine * 2100154115, -417991577).second, extend, -1332252281);
   }

   /**
    * Moves to the end of the text, extending when asked.
    */
   public static void moveToEndOf(TextEditor editor, boolean extend, short guard) {
      if(editor == null) {
         editor.moveToEndVariant(extend, guard);
         return;
      }

      try {
         editor.moveCursorTo(editor.buffer.cellTotalCount((byte)92), extend, -991089536);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.bt(").append(')').toString());
      }
   }

   /**
    * Returns the primary layout.
    */
   public TextLayout getPrimaryBuffer() {
      return this.buffer;
   }

   /**
    * Static input-mode change with re-filtering of the current text.
    */
   public static boolean setModeStatic(TextEditor editor, int mode) {
      if(editor == null) {
         editor.scrollLineDown();
      }

      editor.inputMode = 174076527 * mode;
      String text = editor.buffer.getTextRange(-815681692);
      int originalLen = text.length();
      String stripped = editor.stripInvalidChars(text, 1351062908);
      if(stripped.length() != originalLen) {
         editor.buffer.replaceText(stripped, -1724476612);
         editor.setCursorPosition(editor.cursorX * -1805138927, editor.cursorY * 2136870005, (byte) -12);
         commitEdit(editor, -2119750535);
         notifyChange(editor, -128453819);
         return true;
      }

      return false;
   }

   /**
    * Word-before deletion, same as deleteWordBefore.
    */
   public void eraseWordBefore() {
      if(!deleteSelection(this, -741654862) && 2100154115 * this.cursorLine > 0) {
         Pair bounds = this.findWordBounds(2100154115 * this.cursorLine - 1, (byte) -28);
         int index = this.buffer.deleteRange((Integer)bounds.first, this.cursorLine * 2100154115, (byte) -106);
         notifyChange(this, -812996164);
         this.setCursor(index, index, -210652849);
      }

   }

   /**
    * Deletes from the caret to the end of its word, or removes the selection instead.
    */
   public void deleteWordAfter() {
      if(!deleteSelection(this, -2038005145) && 2100154115 * this.cursorLine < this.buffer.cellTotalCount((byte)62)) {
         Pair bounds = this.findWordBounds(2100154115 * this.cursorLine, (byte) -93);
         int index = this.buffer.deleteRange(this.cursorLine * 2100154115, (Integer)bounds.second, (byte) -8);
         notifyChange(this, 374862340);
         this.setCursor(index, index, -1394927318);
      }

   }

   /**
    * Left arrow: a non-empty selection without shift collapses to its left end; otherwise the
    * caret steps one cell left, unless at 0.
    */
   public static void moveLeftOf(TextEditor editor, boolean extend) {
      if(editor == null) {
         editor.removeSelection();
      }

      if(editor.lineChanged(1797970749) && !extend) {
         editor.moveCursorTo(Math.min(1938071929 * editor.anchorPos, 2100154115 * editor.cursorLine), extend, -1786364407);
      } else if(editor.cursorLine * 2100154115 > 0) {
         editor.moveCursorTo(2100154115 * editor.cursorLine - 1, extend, -915998466);
      }

   }

   /**
    * Deletes a non-empty selection and collapses the caret onto the returned index; it returns
    * false when nothing was selected.
    */
   boolean removeSelection() {
      if(!this.lineChanged(719377879)) {
         return false;
      }

      int index = this.buffer.deleteRange(1938071929 * this.anchorPos, 2100154115 * this.cursorLine, (byte) -53);
      notifyChange(this, 1180575149);
      this.setCursor(index, index, 1721731937);
      return true;
   }

   /**
    * Static input-mode change, same as setInputMode.
    */
   public static boolean setModeStatic2(TextEditor editor, int mode) {
      if(editor == null) {
         editor.scrollToCursor(mode);
      }

      editor.inputMode = 174076527 * mode;
      String text = editor.buffer.getTextRange(-1584637907);
      int originalLen = text.length();
      String stripped = editor.stripInvalidChars(text, 24824737);
      if(stripped.length() != originalLen) {
         editor.buffer.replaceText(stripped, -2121171045);
         editor.setCursorPosition(editor.cursorX * -1805138927, editor.cursorY * 2136870005, (byte) 58);
         commitEdit(editor, -2110921318);
         notifyChange(editor, 495996624);
         return true;
      }

      return false;
   }

   /**
    * Sets the buffer's line spacing.
    */
   public void applyLayoutOption(int value) {
      this.buffer.setLineSpacing(value, (byte) -33);
   }

   /**
    * Same selection deletion as removeSelection.
    */
   boolean clearSelectionText() {
      if(!this.lineChanged(832439894)) {
         return false;
      }

      int index = this.buffer.deleteRange(1938071929 * this.anchorPos, 2100154115 * this.cursorLine, (byte) -11);
      notifyChange(this, -1524959889);
      this.setCursor(index, index, -512635196);
      return true;
   }

   /**
    * Static moveCursorTo: with extend only the caret moves, else both ends go to index.
    */
   public static void moveCursorOf(TextEditor editor, int index, boolean extend) {
      if(editor == null) {
         editor.setScrollOffset(index, index);
         return;
      }

      if(extend) {
         editor.setCursor(editor.anchorPos * 1938071929, index, 1713982605);
      } else {
         editor.setCursor(index, index, -1533016220);
      }

   }

   /**
    * Same selection deletion as removeSelection.
    */
   boolean eraseSelection() {
      if(!this.lineChanged(958484796)) {
         return false;
      }

      int index = this.buffer.deleteRange(1938071929 * this.anchorPos, 2100154115 * this.cursorLine, (byte) -21);
      notifyChange(this, 1496425606);
      this.setCursor(index, index, -1203537428);
      return true;
   }

   /**
    * Guard-free copy of setCursor: raw store before layout, clamping after, scroll and blink reset
    * on caret moves, listener on any change.
    */
   public boolean setSelectionVariant(int start, int end) {
      if(!this.isDirty((byte)85)) {
         this.anchorPos = start * 670103753;
         this.cursorLine = -824667221 * end;
         return false;
      }

      if(start > this.buffer.cellTotalCount((byte)103)) {
         start = this.buffer.cellTotalCount((byte)62);
      }

      if(end > this.buffer.cellTotalCount((byte)62)) {
         end = this.buffer.cellTotalCount((byte)51);
      }

      boolean changed = this.anchorPos * 1938071929 != start || end != this.cursorLine * 2100154115;
      this.anchorPos = start * 670103753;
      if(2100154115 * this.cursorLine != end) {
         this.cursorLine = -824667221 * end;
         this.blinkTicks = 0;
         this.scrollToCursor(-1556841042);
      }

      if(changed && null != this.listener) {
         this.listener.setLevel((short) 17074);
      }

      return changed;
   }

   /**
    * Tells the change listener directly, without a text change.
    */
   public static void notifyListener(TextEditor editor) {
      if(editor.changeListener != null) {
         editor.changeListener.setLevel((short) -17054);
      }

   }

   /**
    * Static input-mode change, same as setInputMode.
    */
   public static boolean setModeStaticAlt(TextEditor editor, int mode) {
      if(editor == null) {
         editor.getMarginRightRaw();
      }

      editor.inputMode = 174076527 * mode;
      String text = editor.buffer.getTextRange(364478798);
      int originalLen = text.length();
      String stripped = editor.stripInvalidChars(text, -670177222);
      if(stripped.length() != originalLen) {
         editor.buffer.replaceText(stripped, -1734779066);
         editor.setCursorPosition(editor.cursorX * -1805138927, editor.cursorY * 2136870005, (byte) -9);
         commitEdit(editor, -1898591080);
         notifyChange(editor, 2116499347);
         return true;
      }

      return false;
   }

   /**
    * Another guard-free copy of setCursor.
    */
   public boolean setSelection(int start, int end) {
      if(!this.isDirty((byte)37)) {
         this.anchorPos = start * 670103753;
         this.cursorLine = -824667221 * end;
         return false;
      }

      if(start > this.buffer.cellTotalCount((byte)100)) {
         start = this.buffer.cellTotalCount((byte)61);
      }

      if(end > this.buffer.cellTotalCount((byte)113)) {
         end = this.buffer.cellTotalCount((byte)57);
      }

      boolean changed = this.anchorPos * 1938071929 != start || end != this.cursorLine * 2100154115;
      this.anchorPos = start * 670103753;
      if(2100154115 * this.cursorLine != end) {
         this.cursorLine = -824667221 * end;
         this.blinkTicks = 0;
         this.scrollToCursor(-1058531947);
      }

      if(changed && null != this.listener) {
         this.listener.setLevel((short) -1804);
      }

      return changed;
   }

   /**
    * Same trimming as commitEdit without notification.
    */
   boolean clampScroll() {
      if(!this.isDirty((byte)87)) {
         return false;
      }

      boolean modified = false;
      if(this.buffer.cellTotalCount((byte)104) > 526154253 * this.maxColumns) {
         this.buffer.deleteRange(this.maxColumns * 526154253, this.buffer.cellTotalCount((byte)81), (byte) -125);
         modified = true;
      }

      int lineLimit = this.getLineCountRaw((byte) -29);
      if(this.buffer.getLineCountFromHeight((byte) -90) > lineLimit) {
         int index = this.buffer.moveCaretVertical(0, lineLimit, (byte) -64) - 1;
         this.buffer.deleteRange(index, this.buffer.cellTotalCount((byte)50), (byte) -9);
         modified = true;
      }

      if(modified) {
         int cursor = 2100154115 * this.cursorLine;
         int anchor = this.anchorPos * 1938071929;
         int length = this.buffer.cellTotalCount((byte)53);
         if(2100154115 * this.cursorLine > length) {
            cursor = length;
         }

         if(this.anchorPos * 1938071929 > length) {
            anchor = length;
         }

         this.setCursor(anchor, cursor, -680682469);
      }

      return modified;
   }

   /**
    * Page Up: moves up by the lines that fit in the view; nothing happens at index 0.
    */
   public static void pageUpOf(TextEditor editor, boolean extend) {
      if(editor.cursorLine * 2100154115 > 0) {
         int pageLines = getTabWidthStatic(editor, (byte)1);
         editor.moveCursorTo(editor.buffer.moveCaretVertical(editor.cursorLine * 2100154115, -pageLines, (byte) -110), extend, -1564339222);
      }

   }

   /**
    * Moves to the start of the current line.
    */
   public void moveToLineStart(boolean extend) {
      this.moveCursorTo((Integer)this.findLineRange(2100154115 * this.cursorLine, 378013390).first, extend, -1188284059);
   }

   /**
    * Checked form of applyFont; a particular guard throws on the first application.
    */
   boolean setFont(FontMetrics2 font, int guard) {
      try {
         boolean wasDetached;
         if(!this.dirty) {
            if(guard >= -1320214394) {
               throw new IllegalStateException();
            }

            wasDetached = true;
         } else {
            wasDetached = false;
         }

         this.buffer.setFontChecked(font, 550106116);
         this.undoBuffer.setFontChecked(font, 1323383060);
         this.dirty = true;
         boolean changed = wasDetached | this.setCursorPosition(this.cursorX * -1805138927, this.cursorY * 2136870005, (byte) 25)
               | this.setCursor(this.anchorPos * 1938071929, 2100154115 * this.cursorLine, -2107269601);
         if(commitEdit(this, -1663997012)) {
            notifyChange(this, 1263709736);
            changed = true;
         }

         return changed;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.aq(").append(')').toString());
      }
   }

   /**
    * Same newline scan as findLineBounds.
    */
   Pair findParagraphBounds(int index) {
      int total = this.buffer.cellTotalCount((byte)78);
      int lineStart = 0;
      int lineEnd = total;

      for(int i = index; i > 0; --i) {
         if(this.buffer.getCell(i - 1, -259015886).ch == '\n') {
            lineStart = i;
            break;
         }
      }

      for(int i = index; i < total; ++i) {
         if(this.buffer.getCell(i, -1369141034).ch == '\n') {
            lineEnd = i;
            break;
         }
      }

      return new Pair(lineStart, lineEnd);
   }

   /**
    * Same forward word deletion as deleteWordAfter.
    */
   public void eraseWordAfter() {
      if(!deleteSelection(this, 1257995260) && 2100154115 * this.cursorLine < this.buffer.cellTotalCount((byte)67)) {
         Pair bounds = this.findWordBounds(2100154115 * this.cursorLine, (byte) -11);
         int index = this.buffer.deleteRange(this.cursorLine * 2100154115, (Integer)bounds.second, (byte) -49);
         notifyChange(this, -1643616382);
         this.setCursor(index, index, 1416228027);
      }

   }

   /**
    * Moves to index 0.
    */
   public void moveToStart(boolean extend) {
      this.moveCursorTo(0, extend, -1359802081);
   }

   /**
    * Moves to the end of the text.
    */
   public void extendLineEnd(boolean extend) {
      this.moveCursorTo(this.buffer.cellTotalCount((byte) 96), extend, -1531075694);
   }

   /**
    * Moves to the end of the text.
    */
   public void extendPageDown(boolean extend) {
      this.moveCursorTo(this.buffer.cellTotalCount((byte) 85), extend, -1395338539);
   }

   /**
    * Moves to the end of the text.
    */
   public void extendUpMargin(boolean extend) {
      this.moveCursorTo(this.buffer.cellTotalCount((byte) 93), extend, -1240305484);
   }

   /**
    * Guard-free copy of selectTo: plain, double and shift clicks with the same repeat-click
    * widening from character to word to line.
    */
   public void selectDragMode(int x, int y, boolean byWord, boolean extend) {
      int unusedIndex = 0;
      int index;
      if(!this.dirty) {
         index = 0;
      } else {
         int pointX = x + -1805138927 * this.cursorX;
         int pointY = y + this.cursorY * 2136870005;
         Pair origin = this.getWordBoundsAtCursor((byte) 9);
         index = this.buffer.cellIndexAt(pointX - ((Integer)origin.first).intValue(), pointY - ((Integer)origin.second).intValue(), (byte) 1);
      }

      if(byWord && extend) {
         this.selectMode = -1496635805;
         Pair word = this.findWordBounds(index, (byte) -94);
         this.selectRangeAlt(this.findWordBounds(this.selectStart * 424954287, (byte) -3), word, -897946811);
      } else if(byWord) {
         this.selectMode = -1496635805;
         Pair word = this.findWordBounds(index, (byte) -44);
         this.setCursor(((Integer)word.first).intValue(), ((Integer)word.second).intValue(), 1908470151);
         this.selectStart = ((Integer)word.first).intValue() * 1886301519;
      } else if(extend) {
         this.setCursor(424954287 * this.selectStart, index, 1084784006);
      } else {
         // Both the countdown and the same cell are needed for widening; a click elsewhere starts
         // a new selection.
         if(2008245585 * this.dragCount > 0 && 424954287 * this.selectStart == index) {
            if(2100154115 * this.cursorLine == this.anchorPos * 1938071929) {
               this.selectMode = -1496635805;
               Pair word = this.findWordBounds(index, (byte) -83);
               this.setCursor(((Integer)word.first).intValue(), ((Integer)word.second).intValue(), -616577385);
            } else {
               this.selectMode = 1301695686;
               Pair line = this.findLineRange(index, 921423252);
               this.setCursor(((Integer)line.first).intValue(), ((Integer)line.second).intValue(), -487031358);
            }
         } else {
            this.selectMode = 0;
            this.setCursor(index, index, -1951047101);
            this.selectStart = index * 1886301519;
         }

         this.dragCount = 1858034761;
      }

   }

   public static void moveToTextStartOf(TextEditor editor, boolean extend) {
      if(editor == null) {
         editor.getCursorYAlt();
      }

      editor.moveCursorTo(0, extend, -1241005891);
   }

   public void moveLeftVariant(boolean extend) {
      if(this.lineChanged(-152633856) && !extend) {
         this.moveCursorTo(Math.min(1938071929 * this.anchorPos, 2100154115 * this.cursorLine), extend, -1178207544);
      } else if(this.cursorLine * 2100154115 > 0) {
         this.moveCursorTo(2100154115 * this.cursorLine - 1, extend, -1771108280);
      }

   }

   public void setLayoutOptionValue(int value) {
      this.buffer.setLineSpacing(value, (byte) -97);
   }

   /**
    * Joins two ranges into one selection that keeps the start range covered when the pointer moves
    * before it.
    */
   void extendSelectionRangeAlt(Pair start, Pair end) {
      // Dragging backwards anchors at the start range's end and puts the caret at the new range's
      // start: start word (4, 7) and pointer word (0, 3) give anchor 7, caret 0.
      if(((Integer)end.first).intValue() < ((Integer)start.first).intValue()) {
         this.setCursor(((Integer)start.second).intValue(), ((Integer)end.first).intValue(), 1090771690);
      } else {
         this.setCursor(((Integer)start.first).intValue(), ((Integer)end.second).intValue(), -1457317114);
      }

   }

   /**
    * Static alignment setter: each value must be 0..2, otherwise false with nothing changed.
    */
   public static boolean isValidRangeStatic(TextEditor editor, int horizontal, int vertical) {
      if(editor == null) {
         editor.updateAlignment(horizontal, horizontal);
      }

      boolean valid = true;
      if(horizontal < 0 || horizontal > 2) {
         valid = false;
      }

      if(vertical < 0 || vertical > 2) {
         valid = false;
      }

      return valid?TextLayout.setLayoutValuesStatic(editor.buffer, horizontal, vertical, -1247451789):false;
   }

   /**
    * Left-arrow logic, same as moveLeftOf.
    */
   public void moveLeftOrCollapse(boolean extend) {
      if(this.lineChanged(-106769766) && !extend) {
         this.moveCursorTo(Math.min(1938071929 * this.anchorPos, 2100154115 * this.cursorLine), extend, -972729171);
      } else if(this.cursorLine * 2100154115 > 0) {
         this.moveCursorTo(2100154115 * this.cursorLine - 1, extend, -1251258642);
      }

   }

   /**
    * Returns the buffer's maximum width.
    */
   public int getWordCountAlt() {
      return this.buffer.getMaxWidth(-441483985);
   }

   /**
    * Right-arrow logic: collapses a selection to its right end unless extending, else steps one
    * cell right.
    */
   public void moveRightOrCollapse(boolean extend) {
      if(this.lineChanged(-11633898) && !extend) {
         this.moveCursorTo(Math.max(1938071929 * this.anchorPos, this.cursorLine * 2100154115), extend, -1449621966);
      } else if(this.cursorLine * 2100154115 < this.buffer.cellTotalCount((byte)73)) {
         this.moveCursorTo(1 + 2100154115 * this.cursorLine, extend, -806073627);
      }

   }

   // Trims text beyond the character and line limits, then clamps the selection to the new length.
   public static boolean commitEdit(TextEditor editor, int guard) {
      if(editor == null) {
         return editor.isEditableChecked(guard);
      }

      try {
         // Before a font is applied nothing is measured or trimmed, so edits made then stay until
         // the next commit after layout.
         if(!editor.isDirty((byte)75)) {
            if(guard >= -1439541426) {
               throw new IllegalStateException();
            }

            return false;
         }

         boolean modified = false;
         // Character limit goes first: limit 10 on 14 cells deletes cells 10..14.
         if(editor.buffer.cellTotalCount((byte)59) > 526154253 * editor.maxColumns) {
            editor.buffer.deleteRange(editor.maxColumns * 526154253, editor.buffer.cellTotalCount((byte)89), (byte) -119);
            modified = true;
         }

         // Line limit is checked on the text left after the character trim.
         int lineLimit = editor.getLineCountRaw((byte) -33);
         if(editor.buffer.getLineCountFromHeight((byte) -57) > lineLimit) {
            // Cut begins one cell before the index reached by moving lineLimit lines down from 0,
            // which takes off the newline ending the last allowed line when that index starts the
            // next line.
            int index = editor.buffer.moveCaretVertical(0, lineLimit, (byte) -89) - 1;
            editor.buffer.deleteRange(index, editor.buffer.cellTotalCount((byte)56), (byte) -21);
            modified = true;
         }

         // Anchor and caret are clamped separately to the new cell count and set together, so
         // setCursor scrolls and notifies once.
         if(modified) {
            int cursor = 2100154115 * editor.cursorLine;
            int anchor = editor.anchorPos * 1938071929;
            int length = editor.buffer.cellTotalCount((byte)86);
            if(2100154115 * editor.cursorLine > length) {
               cursor = length;
            }

            if(editor.anchorPos * 1938071929 > length) {
               if(guard >= -1439541426) {
                  throw new IllegalStateException();
               }

               anchor = length;
            }

            editor.setCursor(anchor, cursor, -852596157);
         }

         return modified;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.co(").append(')').toString());
      }
   }

   /**
    * Span over the current selection, anchor then caret.
    */
   public TextSpan getCursorRangeAlt() {
      return this.buffer.makeRange(this.anchorPos * 1938071929, 2100154115 * this.cursorLine, 1985389755);
   }

   /**
    * Ctrl+Left: moves to the start of the word before the caret, nothing at index 0.
    */
   public void moveWordLeft(boolean extend) {
      if(this.cursorLine * 2100154115 > 0) {
         this.moveCursorTo((Integer)this.findWordBounds(this.cursorLine * 2100154115 - 1, (byte) -73).first, extend, -985524080);
      }

   }

   /**
    * Same line-limit setter as setLineLimit.
    */
   public boolean setLineLimitAlt(int lines) {
      TextLayout.assignWrapCount(this.buffer, lines, 756722);
      if(commitEdit(this, -1634143693)) {
         notifyChange(this, -1517953799);
         return true;
      }

      return false;
   }

   /**
    * Same line-limit setter as setLineLimit.
    */
   public boolean applyLineLimit(int lines) {
      TextLayout.assignWrapCount(this.buffer, lines, 756722);
      if(commitEdit(this, -1475029733)) {
         notifyChange(this, -961817258);
         return true;
      }

      return false;
   }

   /**
    * Same as moveWordLeft.
    */
   public void moveWordLeftAlt(boolean extend) {
      if(this.cursorLine * 2100154115 > 0) {
         this.moveCursorTo((Integer)this.findWordBounds(this.cursorLine * 2100154115 - 1, (byte) -35).first, extend, -1892963185);
      }

   }

   /**
    * Replaces the second layout's text unfiltered; it returns true.
    */
   boolean setUndoText(String text) {
      this.undoBuffer.replaceText(text, -2017603945);
      return true;
   }

   /**
    * Sets the primary layout's indent.
    */
   public void setPrimaryBufferIndent(int value) {
      this.buffer.setIndent(value, 1788527445);
   }

   /**
    * Static newline scan around index: start after the previous newline, end at the next newline
    * or the cell count.
    */
   public static Pair lineBoundsOf(TextEditor editor, int index) {
      if(editor == null) {
         editor.findLineBoundsVariant(index);
      }

      int total = editor.buffer.cellTotalCount((byte)112);
      int lineStart = 0;
      int lineEnd = total;

      for(int i = index; i > 0; --i) {
         if(editor.buffer.getCell(i - 1, -1717187989).ch == '\n') {
            lineStart = i;
            break;
         }
      }

      for(int i = index; i < total; ++i) {
         if(editor.buffer.getCell(i, -1569682958).ch == '\n') {
            lineEnd = i;
            break;
         }
      }

      return new Pair(lineStart, lineEnd);
   }

   /**
    * Checked form of moveToViewBottom: hits the row at scroll top plus view height at the caret's
    * x.
    */
   public void moveToViewBottomChecked(boolean extend, int guard) {
      try {
         Pair position = TextSpan.positionAt(this.buffer.makeRange(0, this.cursorLine * 2100154115, 2115804189), 1900200567);
         this.moveCursorTo(this.buffer.cellIndexAt((Integer)position.first, this.cursorY * 2136870005 + this.marginRight * 80761291, (byte) 1), extend, -2112848718);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.bg(").append(')').toString());
      }
   }

   /**
    * Returns the decoded input mode.
    */
   public int getInputMode(int guard) {
      try {
         return this.inputMode * -1957466993;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.cu(").append(')').toString());
      }
   }

   /**
    * Moves down one line through moveCaretVertical; nothing happens once the caret is at the end.
    */
   public void moveLineDown(boolean extend) {
      if(2100154115 * this.cursorLine < this.buffer.cellTotalCount((byte)94)) {
         this.moveCursorTo(this.buffer.moveCaretVertical(this.cursorLine * 2100154115, 1, (byte) -85), extend, -1969244424);
      }

   }

   /**
    * Returns the decoded character limit.
    */
   public int getMaxLengthVariant() {
      return this.maxColumns * 526154253;
   }

   /**
    * Returns the buffer's maximum width.
    */
   public int getLineCountChecked(int guard) {
      try {
         return this.buffer.getMaxWidth(-441483985);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.cp(").append(')').toString());
      }
   }

   /**
    * Moves to the top visible row at the caret's x.
    */
   public void moveToViewTop(boolean extend) {
      Pair position = TextSpan.positionAt(this.buffer.makeRange(0, this.cursorLine * 2100154115, 1982947777), 1691606654);
      this.moveCursorTo(this.buffer.cellIndexAt((Integer)position.first, 2136870005 * this.cursorY, (byte) 1), extend, -1262439573);
   }

   /**
    * Moves to the bottom visible row at the caret's x.
    */
   public void moveToViewBottom(boolean extend) {
      Pair position = TextSpan.positionAt(this.buffer.makeRange(0, this.cursorLine * 2100154115, 1861311840), 556328453);
      this.moveCursorTo(this.buffer.cellIndexAt((Integer)position.first, this.cursorY * 2136870005 + this.marginRight * 80761291, (byte) 1), extend, -839654790);
   }

   /**
    * Same as moveToViewBottom.
    */
   public void moveToViewBottomAlt(boolean extend) {
      Pair position = TextSpan.positionAt(this.buffer.makeRange(0, this.cursorLine * 2100154115, 2120697131), 1623390905);
      this.moveCursorTo(this.buffer.cellIndexAt((Integer)position.first, this.cursorY * 2136870005 + this.marginRight * 80761291, (byte) 1), extend, -802369042);
   }

   /**
    * Decodes the plain value stored by setScrollOffset or setFontSize.
    */
   public int getScrollValueChecked(int guard) {
      try {
         return 1511235845 * this.scrollOffset;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.cj(").append(')').toString());
      }
   }

   /**
    * Guard-free copy of selectTo.
    */
   public void pressAtVariant(int x, int y, boolean byWord, boolean extend) {
      int unusedIndex = 0;
      int index;
      if(!this.dirty) {
         index = 0;
      } else {
         int pointX = x + -1805138927 * this.cursorX;
         int pointY = y + this.cursorY * 2136870005;
         Pair origin = this.getWordBoundsAtCursor((byte) 9);
         index = this.buffer.cellIndexAt(pointX - ((Integer)origin.first).intValue(), pointY - ((Integer)origin.second).intValue(), (byte) 1);
      }

      if(byWord && extend) {
         this.selectMode = -1496635805;
         Pair word = this.findWordBounds(index, (byte) -3);
         this.selectRangeAlt(this.findWordBounds(this.selectStart * 424954287, (byte) -77), word, -897946811);
      } else if(byWord) {
         this.selectMode = -1496635805;
         Pair word = this.findWordBounds(index, (byte) -100);
         this.setCursor(((Integer)word.first).intValue(), ((Integer)word.second).intValue(), -2096893264);
         this.selectStart = ((Integer)word.first).intValue() * 1886301519;
      } else if(extend) {
         this.setCursor(424954287 * this.selectStart, index, -253645934);
      } else {
         if(2008245585 * this.dragCount > 0 && 424954287 * this.selectStart == index) {
            if(2100154115 * this.cursorLine == this.anchorPos * 1938071929) {
               this.selectMode = -1496635805;
               Pair word = this.findWordBounds(index, (byte) -55);
               this.setCursor(((Integer)word.first).intValue(), ((Integer)word.second).intValue(), 29676188);
            } else {
               this.selectMode = 1301695686;
               Pair line = this.findLineRange(index, 976586189);
               this.setCursor(((Integer)line.first).intValue(), ((Integer)line.second).intValue(), 676835981);
            }
         } else {
            this.selectMode = 0;
            this.setCursor(index, index, -2092230428);
            this.selectStart = index * 1886301519;
         }

         this.dragCount = 1858034761;
      }

   }

   /**
    * Static scroll down by one line spacing, capped at content bottom minus view height.
    */
   public static void scrollDownOf(TextEditor editor) {
      editor.cursorY = Math.min(Math.max(0, editor.buffer.getContentBottomBytes((byte) -13) - 80761291 * editor.marginRight), editor.cursorY * 2136870005 + editor.buffer.getLineSpacing((byte) -2)) * -1857657891;
   }

   /**
    * Cell count of the primary layout.
    */
   public static int getBufferLengthOf(TextEditor editor, int guard) {
      if(editor == null) {
         editor.getSelectionStartScaled(guard);
      }

      try {
         return editor.buffer.cellTotalCount((byte)0);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.cq(").append(')').toString());
      }
   }

   /**
    * Reads the primary layout's indent through a static helper.
    */
   public int getIndent() {
      return TextLayout.getIndentStatic(this.buffer, -1816019656);
   }

   /**
    * Drag handler like dragToOf: when laid out and active, extends by character, word or line to
    * the point (x, y).
    */
   public void setCursorPositionAlt(int x, int y) {
      if(this.dirty && this.isSelecting(1740673703)) {
         int pointX = x + -1805138927 * this.cursorX;
         int pointY = y + this.cursorY * 2136870005;
         Pair origin = this.getWordBoundsAtCursor((byte) 9);
         int index = this.buffer.cellIndexAt(pointX - ((Integer)origin.first).intValue(), pointY - ((Integer)origin.second).intValue(), (byte) 1);
         switch(1477217099 * this.selectMode) {
         case 0:
            this.setCursor(this.anchorPos * 1938071929, index, 308816438);
            break;
         case 1:
            this.selectRangeAlt(this.findWordBounds(this.selectStart * 424954287, (byte) -104), this.findWordBounds(index, (byte) -120), -897946811);
            break;
         case 2:
            this.selectRangeAlt(this.findLineRange(this.selectStart * 424954287, -1999367716), this.findLineRange(index, 1733007356), -897946811);
            break;
         default:
            break;
         }
      }

   }

   /**
    * Drag handler like dragToOf; the selection is widened only by whole words when the press was a
    * word press.
    */
   public void selectWordAt(int x, int y) {
      if(this.dirty && this.isSelecting(1740673703)) {
         int pointX = x + -1805138927 * this.cursorX;
         int pointY = y + this.cursorY * 2136870005;
         Pair origin = this.getWordBoundsAtCursor((byte) 9);
         int index = this.buffer.cellIndexAt(pointX - ((Integer)origin.first).intValue(), pointY - ((Integer)origin.second).intValue(), (byte) 1);
         switch(1477217099 * this.selectMode) {
         case 0:
            this.setCursor(this.anchorPos * 1938071929, index, -1787050266);
            break;
         case 1:
            this.selectRangeAlt(this.findWordBounds(this.selectStart * 424954287, (byte) -56), this.findWordBounds(index, (byte) -78), -897946811);
            break;
         case 2:
            this.selectRangeAlt(this.findLineRange(this.selectStart * 424954287, 386267538), this.findLineRange(index, 1826163525), -897946811);
            break;
         default:
            break;
         }
      }

   }

   /**
    * Copies the selected text; an empty selection leaves the clipboard unchanged.
    */
   public void copy(Clipboard clipboard) {
      TextSpan selection = this.buffer.makeRange(this.anchorPos * 1938071929, this.cursorLine * 2100154115, 1903935641);
      if(!selection.isEmptyRange(-892936150)) {
         String text = selection.getText((short) 128);
         if(!text.isEmpty()) {
            clipboard.setContents(new StringSelection(text), null);
         }
      }

   }

   /**
    * Static selection delete: false when nothing is selected, else the cells are removed and the
    * caret collapses.
    */
   public static boolean removeSelectionOf(TextEditor editor) {
      if(editor == null) {
         editor.scrollToCursorVariant();
      }

      if(!editor.lineChanged(434157753)) {
         return false;
      }

      int index = editor.buffer.deleteRange(1938071929 * editor.anchorPos, 2100154115 * editor.cursorLine, (byte) -120);
      notifyChange(editor, -440164438);
      editor.setCursor(index, index, 2092285774);
      return true;
   }

   /**
    * Paste without guard: filters, replaces the selection, inserts at the caret, applies limits
    * and notifies, and ignores contents that cannot be read.
    */
   public void paste(Clipboard clipboard) {
      Transferable contents = clipboard.getContents(null);
      if(contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
         try {
            String text = this.stripInvalidChars((String)contents.getTransferData(DataFlavor.stringFlavor), 1731154075);
            deleteSelection(this, 1571384173);
            CountedEntry inserted = this.buffer.insertText(text, 2100154115 * this.cursorLine, this.fontSize * 1419482103, (byte) 0);
            this.setCursor(inserted.getValueWithArg(-380590534), inserted.getValueWithArg(-380590534), -658992974);
            commitEdit(this, -2079406294);
            notifyChange(this, 750470947);
         } catch (Exception ignored) {
            // unreadable clipboard contents are ignored
         }
      }

   }

   /**
    * Moves to index 0 with a wrapper.
    */
   public static void moveToStartStatic(TextEditor editor, boolean extend, int guard) {
      if(editor == null) {
         editor.extendFocus(extend, guard);
         return;
      }

      try {
         editor.moveCursorTo(0, extend, -1753778841);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.az(").append(')').toString());
      }
   }

   /**
    * Decoded horizontal scroll offset.
    */
   public int getCursorX(byte guard) {
      try {
         return -1805138927 * this.cursorX;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.cg(").append(')').toString());
      }
   }

   /**
    * Scroll down by one line spacing, capped at content bottom minus view height.
    */
   public void scrollDownAlt() {
      this.cursorY = Math.min(Math.max(0, this.buffer.getContentBottomBytes((byte) 119) - 80761291 * this.marginRight), this.cursorY * 2136870005 + this.buffer.getLineSpacing((byte) -57)) * -1857657891;
   }

   /**
    * Same as scrollDownAlt.
    */
   public void scrollDownVariant() {
      this.cursorY = Math.min(Math.max(0, this.buffer.getContentBottomBytes((byte) 13) - 80761291 * this.marginRight), this.cursorY * 2136870005 + this.buffer.getLineSpacing((byte) -69)) * -1857657891;
   }

   /**
    * Returns the decoded character limit.
    */
   public static int getMaxLengthOf(TextEditor editor, byte guard) {
      if(editor == null) {
         editor.getMarginRightVariant(guard);
      }

      try {
         return editor.maxColumns * 526154253;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.cc(").append(')').toString());
      }
   }

   /**
    * Span over the selection, anchor then caret.
    */
   public TextSpan getSelectionSpan(int guard) {
      try {
         return this.buffer.makeRange(this.anchorPos * 1938071929, 2100154115 * this.cursorLine, 1982585852);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.bm(").append(')').toString());
      }
   }

   /**
    * Stores the text-change listener.
    */
   public void setChangeListener(Tickable changeListener) {
      this.changeListener = changeListener;
   }

   /**
    * Same as setChangeListener.
    */
   public void setChangeListenerAlt(Tickable changeListener) {
      this.changeListener = changeListener;
   }

   public TextLayout getPrimaryBufferAlt() {
      return this.buffer;
   }

   /**
    * Scrolls down one line spacing.
    */
   public void scrollLineDown() {
      this.cursorY = Math.min(Math.max(0, this.buffer.getContentBottomBytes((byte) -16) - 80761291 * this.marginRight), this.cursorY * 2136870005 + this.buffer.getLineSpacing((byte) -61)) * -1857657891;
   }

   public TextLayout getSecondaryBufferBeta() {
      return this.undoBuffer;
   }

   /**
    * Static blink step with the click countdown decrement.
    */
   public static void tickBlinkOf(TextEditor editor) {
      editor.blinkTicks = 25824139 * ((488555555 * editor.blinkTicks + 1) % 60);
      if(editor.dragCount * 2008245585 > 0) {
         editor.dragCount -= 1620509617;
      }

   }

   /**
    * Moves to the start of the previous word.
    */
   public void moveToPreviousWord(boolean extend) {
      if(this.cursorLine * 2100154115 > 0) {
         this.moveCursorTo((Integer)this.findWordBounds(this.cursorLine * 2100154115 - 1, (byte) -61).first, extend, -1503958413);
      }

   }

   /**
    * Moves to the start of the current line, with a wrapper.
    */
   public void extendLeftLineStatic(boolean extend, int guard) {
      try {
         this.moveCursorTo((Integer)this.findLineRange(2100154115 * this.cursorLine, -1774467583).first, extend, -1123827101);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ak(").append(')').toString());
      }
   }

   /**
    * Replaces the second layout's text unfiltered; it returns true.
    */
   boolean replaceTextFlag(String text) {
      this.undoBuffer.replaceText(text, -1715698638);
      return true;
   }

   /**
    * Returns the active state.
    */
   public boolean isEditableFlag() {
      return this.enabled;
   }

   /**
    * Returns the active state.
    */
   public boolean isActive() {
      return this.enabled;
   }

   /**
    * Moves to the start of the previous word.
    */
   public void moveWordBack(boolean extend) {
      if(this.cursorLine * 2100154115 > 0) {
         this.moveCursorTo((Integer)this.findWordBounds(this.cursorLine * 2100154115 - 1, (byte) -110).first, extend, -938339262);
      }

   }

   // Number of whole lines that fit in the view height.
   public static int getTabWidthStatic(TextEditor editor, byte guard) {
      if(editor == null) {
         return editor.getLineCountVariant(guard);
      }

      try {
         // Integer division drops a partly visible line: a view of 95 pixels at spacing 20 gives 4
         // lines; a line spacing of 0 throws ArithmeticException, which the catch wraps.
         return editor.marginRight * 80761291 / editor.buffer.getLineSpacing((byte) -6);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ct(").append(')').toString());
      }
   }

   /**
    * Caret drawn while active and in the first 30 ticks of the blink cycle.
    */
   public boolean isCaretVisible() {
      return this.isSelecting(1740673703) && this.blinkTicks * 488555555 % 60 < 30;
   }

   /**
    * Decoded caret index.
    */
   public int getCursorIndex() {
      return this.cursorLine * 2100154115;
   }

   /**
    * Unfiltered replacement of the second layout's text, with a wrapper.
    */
   boolean setSecondaryTextStatic(String text, byte guard) {
      try {
         this.undoBuffer.replaceText(text, -1922709944);
         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ap(").append(')').toString());
      }
   }

   /**
    * Decoded vertical scroll offset.
    */
   public int getCursorYAlt() {
      return 2136870005 * this.cursorY;
   }

   /**
    * Left-arrow logic: collapses to the left end of a selection unless extending, else steps left.
    */
   public void extendUpLineMid(boolean extend) {
      if(this.lineChanged(1917458939) && !extend) {
         this.moveCursorTo(Math.min(1938071929 * this.anchorPos, 2100154115 * this.cursorLine), extend, -2001869554);
      } else if(this.cursorLine * 2100154115 > 0) {
         this.moveCursorTo(2100154115 * this.cursorLine - 1, extend, -1992097813);
      }

   }

   /**
    * Returns the laid-out flag, not the active state.
    */
   public boolean isSelectionActive() {
      return this.dirty;
   }

   /**
    * Decoded horizontal scroll offset.
    */
   public int getTabWidthDelta() {
      return -1805138927 * this.cursorX;
   }

   /**
    * Decoded horizontal scroll offset.
    */
   public int getCursorXBeta() {
      return -1805138927 * this.cursorX;
   }

   /**
    * Checked Page Down; a particular guard value returns before moving.
    */
   public void pageDownChecked(boolean extend, int guard) {
      try {
         if(this.cursorLine * 2100154115 < this.buffer.cellTotalCount((byte)52)) {
            if(guard == 390350117) {
               return;
            }

            int pageLines = getTabWidthStatic(this, (byte)1);
            this.moveCursorTo(this.buffer.moveCaretVertical(this.cursorLine * 2100154115, pageLines, (byte) -118), extend, -1217937652);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.bl(").append(')').toString());
      }
   }

   /**
    * Left-arrow logic, same as moveLeftOrCollapse.
    */
   public void extendDownAlt(boolean extend) {
      if(this.lineChanged(1589389735) && !extend) {
         this.moveCursorTo(Math.min(1938071929 * this.anchorPos, 2100154115 * this.cursorLine), extend, -767249272);
      } else if(this.cursorLine * 2100154115 > 0) {
         this.moveCursorTo(2100154115 * this.cursorLine - 1, extend, -2112818236);
      }

   }

   /**
    * Checked forward word delete; a particular guard range throws before the word is removed.
    */
   public void deleteWordAfterChecked(int guard) {
      try {
         if(!deleteSelection(this, -1242308547)) {
            if(guard >= -1864684082) {
               throw new IllegalStateException();
            }

            if(2100154115 * this.cursorLine < this.buffer.cellTotalCount((byte)56)) {
               if(guard >= -1864684082) {
                  throw new IllegalStateException();
               }

               Pair bounds = this.findWordBounds(2100154115 * this.cursorLine, (byte) -22);
               int index = this.buffer.deleteRange(this.cursorLine * 2100154115, (Integer)bounds.second, (byte) -68);
               notifyChange(this, 2143247926);
               this.setCursor(index, index, -1672004065);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.av(").append(')').toString());
      }
   }

   /**
    * Checked wrap-width setter: negative widths become Integer.MAX_VALUE, both layouts are updated
    * and limits applied.
    */
   public boolean selectTextRange(int width, int guard) {
      try {
         if(width < 0) {
            if(guard == 1570265702) {
               throw new IllegalStateException();
            }

            width = Integer.MAX_VALUE;
         }

         boolean result = width != this.buffer.getMaxWidth(-441483985);
         TextLayout.assignMaxWidth(this.buffer, width, -1108014887);
         TextLayout.assignMaxWidth(this.undoBuffer, width, -387499973);
         if(commitEdit(this, -1609831170)) {
            if(guard == 1570265702) {
               throw new IllegalStateException();
            }

            notifyChange(this, -374566105);
            result = true;
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.as(").append(')').toString());
      }
   }

   /**
    * Sets the buffer's line spacing.
    */
   public void setLayoutOptionAlt(int value) {
      this.buffer.setLineSpacing(value, (byte) -119);
   }

   /**
    * Returns readWrapCount, the line limit.
    */
   public int getMaxLinesAlt() {
      return this.buffer.readWrapCount(2122039598);
   }

   /**
    * Returns the decoded character limit.
    */
   public int getMarginRightValue() {
      return this.maxColumns * 526154253;
   }

   /**
    * Checked Page Up; a particular guard value throws before moving.
    */
   public void pageUpChecked(boolean extend, int guard) {
      try {
         if(this.cursorLine * 2100154115 > 0) {
            if(guard == -1855200867) {
               throw new IllegalStateException();
            }

            int pageLines = getTabWidthStatic(this, (byte)1);
            this.moveCursorTo(this.buffer.moveCaretVertical(this.cursorLine * 2100154115, -pageLines, (byte) -64), extend, -1999299345);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.bo(").append(')').toString());
      }
   }

   /**
    * Returns the active state, which gates dragging and caret display.
    */
   public boolean isSelecting(int guard) {
      try {
         return this.enabled;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.bf(").append(')').toString());
      }
   }

   /**
    * Static read of the primary layout's indent.
    */
   public static int indentOf(TextEditor editor, int guard) {
      if(editor == null) {
         return editor.getIndentChecked(guard);
      }

      try {
         return TextLayout.getIndentStatic(editor.buffer, 620818023);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.cr(").append(')').toString());
      }
   }

   /**
    * Decoded plain value from setScrollOffset or setFontSize.
    */
   public int getScrollValue() {
      return 1511235845 * this.scrollOffset;
   }

   /**
    * Decodes scrollOffset, the same value as getScrollValue.
    */
   public static int getBlinkTicks(TextEditor editor) {
      return 1511235845 * editor.scrollOffset;
   }

   /**
    * Same as getScrollValue.
    */
   public int getScrollValueAlt() {
      return 1511235845 * this.scrollOffset;
   }

   /**
    * Encodes value into scrollOffset, the same field setScrollOffset writes.
    */
   public void setFontSize(int value) {
      this.scrollOffset = value * 115409869;
   }

   /**
    * View height divided by line spacing, the number of whole visible lines.
    */
   int getCursorRangeRaw() {
      return this.marginRight * 80761291 / this.buffer.getLineSpacing((byte) -91);
   }

   /**
    * Reads the primary layout's indent.
    */
   public int getIndentAlt() {
      return TextLayout.getIndentStatic(this.buffer, -1679399107);
   }

   /**
    * Static form of stripInvalidChars using the editor's current input mode.
    */
   public static String stripInvalidCharsStatic(TextEditor editor, String input) {
      if(editor == null) {
         editor.eraseWordAfter();
      }

      StringBuilder result = new StringBuilder(input.length());

      for(int i = 0; i < input.length(); ++i) {
         char c = input.charAt(i);
         if(editor.isTextChar(c, (short) 128)) {
            result.append(c);
         }
      }

      return result.toString();
   }

   /**
    * Returns the editable flag.
    */
   public static boolean isEditableOf(TextEditor editor) {
      return editor.editable;
   }

   /**
    * Sets the primary layout's indent.
    */
   public void setBufferIndent(int value) {
      this.buffer.setIndent(value, 1296949414);
   }

   /**
    * True when the selection is non-empty.
    */
   boolean isCursorAtLineEnd() {
      return 2100154115 * this.cursorLine != this.anchorPos * 1938071929;
   }

   /**
    * Space, newline or tab.
    */
   boolean isWhitespaceChar(int code) {
      return code == 32 || 10 == code || 9 == code;
   }

   /**
    * Decoded input mode.
    */
   public int getInputModeVariant() {
      return this.inputMode * -1957466993;
   }

   /**
    * Checked left-arrow logic; a particular guard value skips or throws on each branch.
    */
   public static void extendRightStatic3(TextEditor editor, boolean extend, byte guard) {
      if(editor == null) {
         editor.moveUpVariant(extend, guard);
         return;
      }

      try {
         if(editor.lineChanged(890283270)) {
            if(guard == 100) {
               throw new IllegalStateException();
            }

            if(!extend) {
               if(guard == 100) {
                  return;
               }

               editor.moveCursorTo(Math.min(1938071929 * editor.anchorPos, 2100154115 * editor.cursorLine), extend, -1327499078);
               return;
            }
         }

         if(editor.cursorLine * 2100154115 > 0) {
            if(guard == 100) {
               return;
            }

            editor.moveCursorTo(2100154115 * editor.cursorLine - 1, extend, -1225218485);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.bs(").append(')').toString());
      }
   }

   /**
    * Moves to the end of the current line, before its newline.
    */
   public void moveToLineEnd(boolean extend) {
      this.moveCursorTo((Integer)this.findLineRange(this.cursorLine * 2100154115, -554988584).second, extend, -1580246344);
   }

   /**
    * Same character-limit setter as setMaxLength.
    */
   public boolean setCharLimit(int length) {
      this.maxColumns = length * 1502438597;
      if(commitEdit(this, -1701744035)) {
         notifyChange(this, 1588538824);
         return true;
      }

      return false;
   }

   /**
    * Guarded form of extendSelectionRangeAlt: a backward drag anchors at the start range's end, a
    * forward one at its start.
    */
   void selectRangeAlt(Pair start, Pair end, int guard) {
      try {
         if(((Integer)end.first).intValue() < ((Integer)start.first).intValue()) {
            if(guard != -897946811) {
               throw new IllegalStateException();
            }

            this.setCursor(((Integer)start.second).intValue(), ((Integer)end.first).intValue(), 1154780156);
         } else {
            this.setCursor(((Integer)start.first).intValue(), ((Integer)end.second).intValue(), -1524208915);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ca(").append(')').toString());
      }
   }

   /**
    * Cell count of the primary layout.
    */
   public int getLength() {
      return this.buffer.cellTotalCount((byte)0);
   }

   /**
    * Static line-limit setter that trims at once.
    */
   public static boolean setLineLimitOf(TextEditor editor, int lines) {
      TextLayout.assignWrapCount(editor.buffer, lines, 756722);
      if(commitEdit(editor, -1617791920)) {
         notifyChange(editor, 2100876912);
         return true;
      }

      return false;
   }

   /**
    * Cell count of the primary layout.
    */
   public int getContentLength() {
      return this.buffer.cellTotalCount((byte)0);
   }

   /**
    * Sets the scroll offset, clamped to the content, and returns whether it moved.
    */
   public boolean setCursorPosition(int x, int y, byte guard) {
      try {
         // Before layout the values are stored unclamped and false is returned, so a later font
         // application clamps them.
         if(!this.isDirty((byte)91)) {
            if(guard == -103) {
               throw new IllegalStateException();
            }

            this.cursorX = 440773873 * x;
            this.cursorY = y * -1857657891;
            return false;
         }

         int oldX = -1805138927 * this.cursorX;
         int oldY = 2136870005 * this.cursorY;
         int maxX = Math.max(0, this.buffer.getMaxLineWidth(2057094153) - this.tabWidth * 1287946861 + 2);
         // Vertical limit is content bottom minus view height plus 1, floored at 0: content 500 in
         // a 200 view allows up to 301.
         int maxY = Math.max(0, this.buffer.getContentBottomBytes((byte) -9) - this.marginRight * 80761291 + 1);
         this.cursorX = Math.max(0, Math.min(maxX, x)) * 440773873;
         this.cursorY = Math.max(0, Math.min(maxY, y)) * -1857657891;
         // Returns false only when both decoded offsets are unchanged after clamping.
         if(-1805138927 * this.cursorX == oldX) {
            if(guard == -103) {
               throw new IllegalStateException();
            }

            if(oldY == 2136870005 * this.cursorY) {
               return false;
            }

            if(guard == -103) {
               throw new IllegalStateException();
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ai(").append(')').toString());
      }
   }

   /**
    * Sets the buffer's line spacing.
    */
   public void updateLayoutOption(int value) {
      this.buffer.setLineSpacing(value, (byte) -63);
   }

   /**
    * Decoded input mode.
    */
   public int getInputModeAlt() {
      return this.inputMode * -1957466993;
   }

   /**
    * Checked alignment setter: each value must be 0..2, else false without touching the buffer.
    */
   public boolean setAlignmentChecked(int horizontal, int vertical, int guard) {
      try {
         boolean valid = true;
         if(horizontal >= 0) {
            if(guard != -1440742051) {
               throw new IllegalStateException();
            }

            if(horizontal > 2) {
               if(guard != -1440742051) {
                  throw new IllegalStateException();
               }

               valid = false;
            }
         } else {
            valid = false;
         }

         if(vertical >= 0) {
            if(vertical > 2) {
               if(guard != -1440742051) {
                  throw new IllegalStateException();
               }

               valid = false;
            }
         } else {
            valid = false;
         }

         if(valid) {
            if(guard != -1440742051) {
               throw new IllegalStateException();
            }

            return TextLayout.setLayoutValuesStatic(this.buffer, horizontal, vertical, -1899881852);
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.aa(").append(')').toString());
      }
   }

   /**
    * Same character-limit setter as setMaxLength.
    */
   public boolean applyMaxLength(int length) {
      this.maxColumns = length * 1502438597;
      if(commitEdit(this, -1747122292)) {
         notifyChange(this, -1332438227);
         return true;
      }

      return false;
   }

   /**
    * True when the selection is non-empty.
    */
   boolean isCursorAtLineEnd2() {
      return 2100154115 * this.cursorLine != this.anchorPos * 1938071929;
   }

   /**
    * Same character filter as stripInvalidChars.
    */
   String stripInvalidCharsAlt(String input) {
      StringBuilder result = new StringBuilder(input.length());

      for(int i = 0; i < input.length(); ++i) {
         char c = input.charAt(i);
         if(this.isTextChar(c, (short) 128)) {
            result.append(c);
         }
      }

      return result.toString();
   }

   /**
    * Cell count of the primary layout.
    */
   public int getBufferSize() {
      return this.buffer.cellTotalCount((byte)0);
   }

   /**
    * Same character filter as stripInvalidChars.
    */
   String filterChars(String input) {
      StringBuilder result = new StringBuilder(input.length());

      for(int i = 0; i < input.length(); ++i) {
         char c = input.charAt(i);
         if(this.isTextChar(c, (short) 128)) {
            result.append(c);
         }
      }

      return result.toString();
   }

   /**
    * Static press handler with the same modes and click widening as selectTo.
    */
   public static void selectToOf(TextEditor editor, int x, int y, boolean byWord, boolean extend) {
      if(editor == null) {
         editor.setEnabledAlt(byWord);
      }

      int unusedIndex = 0;
      int index;
      if(!editor.dirty) {
         index = 0;
      } else {
         int pointX = x + -1805138927 * editor.cursorX;
         int pointY = y + editor.cursorY * 2136870005;
         Pair origin = editor.getWordBoundsAtCursor((byte) 9);
         index = editor.buffer.cellIndexAt(pointX - ((Integer)origin.first).intValue(), pointY - ((Integer)origin.second).intValue(), (byte) 1);
      }

      if(byWord && extend) {
         editor.selectMode = -1496635805;
         Pair word = editor.findWordBounds(index, (byte) -119);
         editor.selectRangeAlt(editor.findWordBounds(editor.selectStart * 424954287, (byte) -24), word, -897946811);
      } else if(byWord) {
         editor.selectMode = -1496635805;
         Pair word = editor.findWordBounds(index, (byte) -56);
         editor.setCursor(((Integer)word.first).intValue(), ((Integer)word.second).intValue(), -1195041901);
         editor.selectStart = ((Integer)word.first).intValue() * 1886301519;
      } else if(extend) {
         editor.setCursor(424954287 * editor.selectStart, index, -1254561347);
      } else {
         if(2008245585 * editor.dragCount > 0 && 424954287 * editor.selectStart == index) {
            if(2100154115 * editor.cursorLine == editor.anchorPos * 1938071929) {
               editor.selectMode = -1496635805;
               Pair word = editor.findWordBounds(index, (byte) -20);
               editor.setCursor(((Integer)word.first).intValue(), ((Integer)word.second).intValue(), 37941161);
            } else {
               editor.selectMode = 1301695686;
               Pair line = editor.findLineRange(index, 1533074631);
               editor.setCursor(((Integer)line.first).intValue(), ((Integer)line.second).intValue(), 1712005901);
            }
         } else {
            editor.selectMode = 0;
            editor.setCursor(index, index, -1363074615);
            editor.selectStart = index * 1886301519;
         }

         editor.dragCount = 1858034761;
      }

   }

   /**
    * Static move to the end of the current line, with a wrapper.
    */
   public static void moveToLineEndOf(TextEditor editor, boolean extend, int guard) {
      if(editor == null) {
         editor.moveToLineStartVariant(extend, guard);
         return;
      }

      try {
         editor.moveCursorTo((Integer)editor.findLineRange(editor.cursorLine * 2100154115, 561714505).second, extend, -1123261596);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.aj(").append(')').toString());
      }
   }

   /**
    * Ctrl+Right from the cell after the caret to the end of that word.
    */
   public void moveToNextWordEnd(boolean extend) {
      if(this.cursorLine * 2100154115 < this.buffer.cellTotalCount((byte)82)) {
         this.moveCursorTo((Integer)this.findWordBounds(2100154115 * this.cursorLine + 1, (byte) -124).second, extend, -945332100);
      }

   }

   /**
    * Static form of scrollToCursor with the same 10-pixel horizontal and 3-pixel vertical margins
    * around the caret.
    */
   public static void scrollToCursorOf(TextEditor editor) {
      Pair position = TextSpan.positionAt(editor.buffer.makeRange(0, editor.cursorLine * 2100154115, 2108274776), 325957382);
      int lineSpacing = editor.buffer.getLineSpacing((byte) -26);
      int left = ((Integer)position.first).intValue() - 10;
      int right = left + 20;
      int top = ((Integer)position.second).intValue() - 3;
      int bottom = 6 + top + lineSpacing;
      int leftEdge = -1805138927 * editor.cursorX;
      int rightEdge = leftEdge + 1287946861 * editor.tabWidth;
      int topEdge = editor.cursorY * 2136870005;
      int bottomEdge = topEdge + editor.marginRight * 80761291;
      int newX = editor.cursorX * -1805138927;
      int newY = editor.cursorY * 2136870005;
      if(left < leftEdge) {
         newX = left;
      } else if(right > rightEdge) {
         newX = right - 1287946861 * editor.tabWidth;
      }

      if(top < topEdge) {
         newY = top;
      } else if(bottom > bottomEdge) {
         newY = bottom - 80761291 * editor.marginRight;
      }

      editor.setCursorPosition(newX, newY, (byte) -105);
   }

   /**
    * Word bounds with a plain forward loop; same result as findWordBounds.
    */
   Pair findWordBoundsAlt(int index) {
      int total = this.buffer.cellTotalCount((byte)96);
      int start = 0;
      int end = total;

      for(int i = index; i > 0; --i) {
         if(this.isWhitespace(this.buffer.getCell(i - 1, -1914352862).ch, 554143367)) {
            start = i;
            break;
         }
      }

      for(int i = index; i < total; ++i) {
         if(this.isWhitespace(this.buffer.getCell(i, -1638386682).ch, 554143367)) {
            end = i;
            break;
         }
      }

      return new Pair(start, end);
   }

   /**
    * Line bounds, same newline scan as findLineRange.
    */
   Pair findLineRangeAlt(int index) {
      int total = this.buffer.cellTotalCount((byte)81);
      int lineStart = 0;
      int lineEnd = total;

      for(int i = index; i > 0; --i) {
         if(this.buffer.getCell(i - 1, -755310544).ch == '\n') {
            lineStart = i;
            break;
         }
      }

      for(int i = index; i < total; ++i) {
         if(this.buffer.getCell(i, -1883513176).ch == '\n') {
            lineEnd = i;
            break;
         }
      }

      return new Pair(lineStart, lineEnd);
   }

   /**
    * Page Up by the number of lines that fit in the view.
    */
   public void pageUp(boolean extend) {
      if(this.cursorLine * 2100154115 > 0) {
         int pageLines = getTabWidthStatic(this, (byte)1);
         this.moveCursorTo(this.buffer.moveCaretVertical(this.cursorLine * 2100154115, -pageLines, (byte) -31), extend, -2097658747);
      }

   }

   /**
    * Wrap-width setter like setMaxWidth.
    */
   public boolean selectCharRange(int width) {
      if(width < 0) {
         width = Integer.MAX_VALUE;
      }

      boolean result = width != this.buffer.getMaxWidth(-441483985);
      TextLayout.assignMaxWidth(this.buffer, width, -1531660469);
      TextLayout.assignMaxWidth(this.undoBuffer, width, -538637683);
      if(commitEdit(this, -1687856760)) {
         notifyChange(this, 175584609);
         result = true;
      }

      return result;
   }

   /**
    * Cell count of the primary layout.
    */
   public int getCharCount() {
      return this.buffer.cellTotalCount((byte)0);
   }

   /**
    * Stores a new view width and height and re-clamps the scroll; it returns true if the size or
    * the scroll offset changed.
    */
   public boolean isValidRange(int width, int height, int guard) {
      try {
         boolean changed;
         if(this.tabWidth * 1287946861 == width) {
            if(height == this.marginRight * 80761291) {
               changed = false;
            } else {
               if(guard <= -1411173173) {
                  throw new IllegalStateException();
               }

               changed = true;
            }
         } else {
            changed = true;
         }

         this.tabWidth = -213133467 * width;
         this.marginRight = -1143780381 * height;
         return changed | this.setCursorPosition(-1805138927 * this.cursorX, 2136870005 * this.cursorY, (byte) 70);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ao(").append(')').toString());
      }
   }

   /**
    * Direct setCursor wrapper: extend keeps the anchor, else both ends collapse onto index.
    */
   void moveCursorLine(int index, boolean extend) {
      if(extend) {
         this.setCursor(this.anchorPos * 1938071929, index, -1207518044);
      } else {
         this.setCursor(index, index, -1066487002);
      }

   }

   /**
    * Static setText: replaces differing text after filtering, clamps selection and scroll, trims
    * to limits and notifies.
    */
   public static boolean setTextOf(TextEditor editor, String text) {
      if(editor == null) {
         return editor.setPrimaryTextDirect(text);
      }

      if(!editor.buffer.getTextRange(-1881738133).equals(text)) {
         String cleaned = editor.stripInvalidChars(text, 264856019);
         editor.buffer.replaceText(cleaned, -2040376203);
         editor.setCursor(editor.anchorPos * 1938071929, editor.cursorLine * 2100154115, 2074961822);
         editor.setCursorPosition(-1805138927 * editor.cursorX, editor.cursorY * 2136870005, (byte) 16);
         commitEdit(editor, -1634307286);
         notifyChange(editor, -858462340);
         return true;
      }

      return false;
   }

   /**
    * Whole lines visible in the view, by integer division of view height by line spacing.
    */
   int getMarginRightRaw() {
      return this.marginRight * 80761291 / this.buffer.getLineSpacing((byte) -80);
   }

   /**
    * Static word-before deletion.
    */
   public static void deleteWordBeforeOf(TextEditor editor) {
      if(editor == null) {
         editor.isSelectionActive();
      }

      if(!deleteSelection(editor, 1661584696) && 2100154115 * editor.cursorLine > 0) {
         Pair bounds = editor.findWordBounds(2100154115 * editor.cursorLine - 1, (byte) -65);
         int index = editor.buffer.deleteRange((Integer)bounds.first, editor.cursorLine * 2100154115, (byte) -77);
         notifyChange(editor, -1054296747);
         editor.setCursor(index, index, 1126866772);
      }

   }

   /**
    * Returns the second layout.
    */
   public TextLayout getUndoBuffer() {
      return this.undoBuffer;
   }

   /**
    * Visible line count, as getMarginRightRaw.
    */
   int getTabWidthGamma() {
      return this.marginRight * 80761291 / this.buffer.getLineSpacing((byte) -120);
   }

   /**
    * Visible line count, as getMarginRightRaw.
    */
   int getTabWidthAltB2() {
      return this.marginRight * 80761291 / this.buffer.getLineSpacing((byte) -7);
   }

   /**
    * Right-arrow logic: collapses a selection to its right end unless extending, else steps one
    * cell right.
    */
   public static void extendLeftStatic(TextEditor editor, boolean extend) {
      if(editor == null) {
         editor.deletePreviousChar();
         return;
      }

      if(editor.lineChanged(81914505) && !extend) {
         editor.moveCursorTo(Math.max(1938071929 * editor.anchorPos, editor.cursorLine * 2100154115), extend, -2008113162);
      } else if(editor.cursorLine * 2100154115 < editor.buffer.cellTotalCount((byte)126)) {
         editor.moveCursorTo(1 + 2100154115 * editor.cursorLine, extend, -2112677304);
      }

   }

   /**
    * Same scroll-to-caret as scrollToCursor.
    */
   void scrollToCursorVariant() {
      Pair position = TextSpan.positionAt(this.buffer.makeRange(0, this.cursorLine * 2100154115, 2136050336), 1680074899);
      int lineSpacing = this.buffer.getLineSpacing((byte) -54);
      int left = ((Integer)position.first).intValue() - 10;
      int right = left + 20;
      int top = ((Integer)position.second).intValue() - 3;
      int bottom = 6 + top + lineSpacing;
      int leftEdge = -1805138927 * this.cursorX;
      int rightEdge = leftEdge + 1287946861 * this.tabWidth;
      int topEdge = this.cursorY * 2136870005;
      int bottomEdge = topEdge + this.marginRight * 80761291;
      int newX = this.cursorX * -1805138927;
      int newY = this.cursorY * 2136870005;
      if(left < leftEdge) {
         newX = left;
      } else if(right > rightEdge) {
         newX = right - 1287946861 * this.tabWidth;
      }

      if(top < topEdge) {
         newY = top;
      } else if(bottom > bottomEdge) {
         newY = bottom - 80761291 * this.marginRight;
      }

      this.setCursorPosition(newX, newY, (byte) -25);
   }

   /**
    * Space, newline or tab.
    */
   boolean isWhitespaceAltB(int code) {
      return code == 32 || 10 == code || 9 == code;
   }

   /**
    * Space, newline or tab.
    */
   boolean isBlank(int code) {
      return code == 32 || 10 == code || 9 == code;
   }

   /**
    * Moves to the end of the current line.
    */
   public static void setCursorStaticAlt(TextEditor editor, boolean extend) {
      editor.moveCursorTo((Integer)editor.findLineRange(editor.cursorLine * 2100154115, 925638618).second, extend, -836522441);
   }

   /**
    * Space, newline or tab.
    */
   boolean isSeparator(int code) {
      return code == 32 || 10 == code || 9 == code;
   }

   /**
    * Ctrl+Right to the end of the next word.
    */
   public void moveWordRightAlt(boolean extend) {
      if(this.cursorLine * 2100154115 < this.buffer.cellTotalCount((byte)53)) {
         this.moveCursorTo((Integer)this.findWordBounds(2100154115 * this.cursorLine + 1, (byte) -17).second, extend, -1586181856);
      }

   }

   /**
    * Cell count of the primary layout.
    */
   public int getWordCountRaw() {
      return this.buffer.cellTotalCount((byte)0);
   }

   /**
    * Same input filter as acceptsChar.
    */
   boolean acceptsCharVariant(int ch) {
      switch(-1957466993 * this.inputMode) {
      case 1:
         return LazyAsset.isCp1252Char((char)ch, -1686724484);
      case 2:
         return CharUtils.isAllowedChar((char)ch, 1743090944);
      case 3:
         return CharClass.isDigit((char)ch, 1335782872);
      case 4: {
         char c = (char)ch;
         if(CharClass.isDigit(c, 1132609391)) {
            return true;
         }

         if(c != 'k' && c != 'K' && c != 'm' && c != 'M' && c != 'b' && c != 'B') {
            return false;
         }

         return true;
      }
      default:
         return true;
      }
   }

   /**
    * Static pass-through to the buffer's setScrollOffset, with a wrapper.
    */
   public static void setLayoutFlagStatic(TextEditor editor, int value, byte guard) {
      if(editor == null) {
         editor.setOptionChecked(value, guard);
      }

      try {
         editor.buffer.setScrollOffset(value, (byte) -84);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.am(").append(')').toString());
      }
   }

   /**
    * Text origin inside the view, same as getWordBoundsAtCursor.
    */
   Pair findWordBoundsBeta() {
      int x = this.buffer.layoutModeOffset(1287946861 * this.tabWidth, -791721514);
      int y = this.buffer.alignedOffset(this.marginRight * 80761291, -809584633);
      return new Pair(x, y);
   }

   /**
    * Text origin inside the view, same as getWordBoundsAtCursor.
    */
   Pair getTextOrigin() {
      int x = this.buffer.layoutModeOffset(1287946861 * this.tabWidth, -452635375);
      int y = this.buffer.alignedOffset(this.marginRight * 80761291, -1291614473);
      return new Pair(x, y);
   }

   public boolean setFocusVariant(boolean active, int guard) {
      try {
         boolean nextEnabled;
         if(active) {
            if(guard <= 1660878338) {
               throw new IllegalStateException();
            }

            nextEnabled = this.enabled;
         } else {
            nextEnabled = false;
         }

         boolean changed;
         if(this.dirty != nextEnabled) {
            if(guard <= 1660878338) {
               throw new IllegalStateException();
            }

            changed = true;
         } else {
            changed = false;
         }

         this.enabled = nextEnabled;
         if(!this.editable) {
            if(guard <= 1660878338) {
               throw new IllegalStateException();
            }

            this.isValidRange(2100154115 * this.cursorLine, this.dragCount * 2100154115, -2109781523);
         }

         return changed;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.aw(").append(')').toString());
      }
   }

   public void moveToViewTopVariant(boolean extend, int guard) {
      try {
         Pair position = TextSpan.positionAt(this.buffer.makeRange(0, this.cursorX * 2100154115, 1951629436), 1153687356);
         this.moveCursorTo(this.undoBuffer.cellIndexAt((Integer)position.first, 2136870005 * this.blinkTicks, (byte) 1), extend, -1314823548);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.by(").append(')').toString());
      }
   }

   /**
    * Same wrap-width setter as selectTextRange.
    */
   public boolean selectTextRangeAlt(int width, int guard) {
      try {
         if(width < 0) {
            if(guard == 1570265702) {
               throw new IllegalStateException();
            }

            width = Integer.MAX_VALUE;
         }

         boolean result = width != this.buffer.getMaxWidth(-441483985);
         TextLayout.assignMaxWidth(this.buffer, width, -1108014887);
         TextLayout.assignMaxWidth(this.undoBuffer, width, -387499973);
         if(commitEdit(this, -1609831170)) {
            if(guard == 1570265702) {
               throw new IllegalStateException();
            }

            notifyChange(this, -374566105);
            result = true;
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.as(").append(')').toString());
      }
   }

   /**
    * Sets the buffer's line spacing.
    */
   public void setOptionChecked(int value, byte guard) {
      try {
         this.buffer.setLineSpacing(value, (byte) -84);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.am(").append(')').toString());
      }
   }

   /**
    * Alignment setter with the 0..2 check on each axis.
    */
   public boolean setAlignmentAlt(int horizontal, int vertical) {
      boolean valid = true;
      if(horizontal < 0 || horizontal > 2) {
         valid = false;
      }

      if(vertical < 0 || vertical > 2) {
         valid = false;
      }

      return valid?TextLayout.setLayoutValuesStatic(this.buffer, horizontal, vertical, -1247451789):false;
   }

   boolean deleteSelectionVariant(int guard) {
      try {
         if(!this.isWhitespaceChar(733809678)) {
            return false;
         }

         int index = this.buffer.moveCaretVertical(1938071929 * this.cursorX, 2100154115 * this.inputMode, (byte) -63);
         notifyChange(this, 385110593);
         this.setCursor(index, index, 1425807942);
         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ah(").append(')').toString());
      }
   }

   /**
    * Static move to the end of the current line.
    */
   public static void moveToLineEndStatic(TextEditor editor, boolean extend) {
      editor.moveCursorTo((Integer)editor.findLineRange(editor.cursorLine * 2100154115, 124073267).second, extend, -1123047390);
   }

   /**
    * Moves to the start of the current line, with a wrapper.
    */
   public void moveToLineStartVariant(boolean extend, int guard) {
      try {
         this.moveCursorTo((Integer)this.findLineRange(this.cursorLine * 2100154115, 561714505).first, extend, -1123261596);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.aj(").append(')').toString());
      }
   }

   /**
    * Static character-limit setter with immediate trimming; a particular guard range throws after
    * trimming and before notification.
    */
   public static boolean setMaxLengthOf(TextEditor editor, int length, int guard) {
      if(editor == null) {
         editor.selectTextRangeAlt(length, length);
      }

      try {
         editor.maxColumns = length * 1502438597;
         if(commitEdit(editor, -1853475318)) {
            if(guard >= -1029857017) {
               throw new IllegalStateException();
            }

            notifyChange(editor, 1424296815);
            return true;
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.au(").append(')').toString());
      }
   }

   public void moveUpVariant(boolean extend, byte guard) {
      try {
         if(2100154115 * this.cursorLine > 0) {
            if(guard <= 0) {
               throw new IllegalStateException();
            }

            this.moveCursorTo(this.buffer.cellIndexAt(this.maxColumns * 2100154115, -1, (byte) -50), extend, -1304878404);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ba(").append(')').toString());
      }
   }

   public void moveToEndVariant(boolean extend, short guard) {
      try {
         this.moveCursorTo(this.undoBuffer.getContentBottomBytes((byte) 92), extend, -991089536);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.bt(").append(')').toString());
      }
   }

   public void pageDownVariant(boolean extend, int guard) {
      try {
         if(this.selectStart * 2100154115 < this.buffer.getContentBottomBytes((byte) 52)) {
            if(guard == 390350117) {
               return;
            }

            int pageLines = getTabWidthStatic(this, (byte)1);
            this.moveCursorTo(this.undoBuffer.deleteRange(this.cursorX * 2100154115, pageLines, (byte) -118), extend, -1217937652);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.bl(").append(')').toString());
      }
   }

   public void moveRightVariant(boolean extend, byte guard) {
      try {
         if(this.isWhitespaceChar(373368198) && !extend) {
            if(guard != 69) {
               throw new IllegalStateException();
            }

            this.moveCursorTo(Math.max(1938071929 * this.scrollOffset, this.selectStart * 2100154115), extend, -1956081230);
         } else if(this.maxColumns * 2100154115 < this.undoBuffer.cellTotalCount((byte)103)) {
            if(guard != 69) {
               throw new IllegalStateException();
            }

            this.moveCursorTo(1 + 2100154115 * this.cursorY, extend, -1660780928);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.bu(").append(')').toString());
      }
   }

   /**
    * Decoded view height.
    */
   public int getMarginRightVariant(byte guard) {
      try {
         return 80761291 * this.marginRight;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ci(").append(')').toString());
      }
   }

   /**
    * Moves to index 0, with a wrapper.
    */
   public void extendFocus(boolean extend, int guard) {
      try {
         this.moveCursorTo(0, extend, -1753778841);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.az(").append(')').toString());
      }
   }

   /**
    * Reads the primary layout's indent.
    */
   public int getIndentChecked(int guard) {
      try {
         return TextLayout.getIndentStatic(this.buffer, 620818023);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.cr(").append(')').toString());
      }
   }

   /**
    * Same newline scan as findLineBounds.
    */
   Pair findLineBoundsVariant(int index) {
      int total = this.buffer.cellTotalCount((byte)97);
      int lineStart = 0;
      int lineEnd = total;

      for(int i = index; i > 0; --i) {
         if(this.buffer.getCell(i - 1, -1290705572).ch == '\n') {
            lineStart = i;
            break;
         }
      }

      for(int i = index; i < total; ++i) {
         if(this.buffer.getCell(i, -1022327966).ch == '\n') {
            lineEnd = i;
            break;
         }
      }

      return new Pair(lineStart, lineEnd);
   }

   int getLineCountVariant(byte guard) {
      try {
         return this.buffer.getMaxWidth(2122039598);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.cm(").append(')').toString());
      }
   }

   /**
    * Sets the second layout's indent.
    */
   void setUndoIndent(int value) {
      this.undoBuffer.setIndent(value, 1296949414);
   }

   /**
    * Decoded drag origin stored by the press handlers.
    */
   public int getSelectionStartScaled(int guard) {
      try {
         return 424954287 * this.selectStart;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.cj(").append(')').toString());
      }
   }

   /**
    * Returns the editable flag.
    */
   boolean isEditableChecked(int guard) {
      try {
         return this.editable;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.bf(").append(')').toString());
      }
   }

   /**
    * Alignment setter with the 0..2 check on each axis.
    */
   public boolean updateAlignment(int horizontal, int vertical) {
      boolean valid = true;
      if(horizontal < 0 || horizontal > 2) {
         valid = false;
      }

      if(vertical < 0 || vertical > 2) {
         valid = false;
      }

      return valid?TextLayout.setLayoutValuesStatic(this.buffer, horizontal, vertical, -1247451789):false;
   }

   /**
    * Static move down one line, with a guard range that throws before moving.
    */
   public static void moveLineDownOf(TextEditor editor, boolean extend, int guard) {
      if(editor == null) {
         editor.pageDownVariant(extend, guard);
      }

      try {
         if(2100154115 * editor.cursorLine < editor.buffer.cellTotalCount((byte)104)) {
            if(guard >= 1231897587) {
               throw new IllegalStateException();
            }

            editor.moveCursorTo(editor.buffer.moveCaretVertical(editor.cursorLine * 2100154115, 1, (byte) -85), extend, -2146595966);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.bb(").append(')').toString());
      }
   }

   /**
    * Static setEditable: stores editable and keeps the field active only if it was active and
    * stays editable; a particular guard returns before enabled is updated.
    */
   public static void setEditableOf(TextEditor editor, boolean editable, int guard) {
      if(editor == null) {
         editor.moveToViewTopVariant(editable, guard);
         return;
      }

      try {
         editor.editable = editable;
         boolean nextEnabled;
         if(editable) {
            if(guard == -1775964490) {
               return;
            }

            if(editor.enabled) {
               if(guard == -1775964490) {
                  return;
               }

               nextEnabled = true;
            } else {
               nextEnabled = false;
            }
         } else {
            nextEnabled = false;
         }

         editor.enabled = nextEnabled;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.at(").append(')').toString());
      }
   }

   public void moveToViewBottomVariant(boolean extend) {
      Pair position = TextSpan.positionAt(this.buffer.makeRange(0, this.dragCount * 2100154115, 1861311840), 556328453);
      this.moveCursorTo(this.buffer.deleteRange((Integer)position.second, this.dragCount * 2136870005 + this.fontSize * 80761291, (byte) 1), extend, -839654790);
   }

   /**
    * Sets the second layout's indent.
    */
   public void setSecondaryIndent(int value, int guard) {
      try {
         this.undoBuffer.setIndent(value, 518538120);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.cb(").append(')').toString());
      }
   }

   /**
    * Same paste path as paste.
    */
   public void pasteVariant(Clipboard clipboard) {
      Transferable contents = clipboard.getContents(null);
      if(contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
         try {
            String text = this.stripInvalidChars((String)contents.getTransferData(DataFlavor.stringFlavor), 1731154075);
            deleteSelection(this, 1571384173);
            CountedEntry inserted = this.buffer.insertText(text, 2100154115 * this.cursorLine, this.fontSize * 1419482103, (byte) 0);
            this.setCursor(inserted.getValueWithArg(-380590534), inserted.getValueWithArg(-380590534), -658992974);
            commitEdit(this, -2079406294);
            notifyChange(this, 750470947);
         } catch (Exception ignored) {
            // unreadable clipboard contents are ignored
         }
      }

   }

   /**
    * Reads readWrapCount from the second layout.
    */
   public int getUndoLineLimit() {
      return this.undoBuffer.readWrapCount(684682245);
   }

   /**
    * Replaces the primary text unfiltered, without clamping the selection, trimming or
    * notification; it returns true.
    */
   public boolean setPrimaryTextDirect(String text) {
      this.buffer.replaceText(text, -2000633810);
      return true;
   }

   /**
    * Decoded click-repeat countdown.
    */
   public int getDragTicksVariant(byte guard) {
      try {
         return 2008245585 * this.dragCount;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ci(").append(')').toString());
      }
   }
}
