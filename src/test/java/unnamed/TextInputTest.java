/*
 * Tests text editing. A TextEditor gets a fixed-width font and is fed characters one at a time;
 * then word moves, backspace and delete are checked against its buffer and caret. The second test
 * makes the same edits through a KeyHandler attached to a component, whose editor is reached
 * through getExtended.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** Text input (TextEditor over TextLayout): deleting, and the keys of a focused component (the clipboard and a typed line from the start: InterfaceTest). */
class TextInputTest {

	/** A font whose every character is 6 pixels wide, 12 high. */
	static Font2 font() {
		// Indexes 0 to 255 hold each character's width, and index 256 holds the line height.
		byte[] metrics = new byte[257];
		Arrays.fill(metrics, 0, 256, (byte) 6);
		metrics[256] = 12;
		int[] zero = new int[256];
		return new Font2(metrics, zero, zero, zero, zero, new int[] {0, 0xffffff}, new byte[256][0]);
	}

	static TextEditor editor(String typed) {
		TextEditor editor = new TextEditor();
		editor.setFont(font(), -1400000000);
		for (char c : typed.toCharArray()) {
			// Each character is inserted at the caret, which then moves on. After "hello big
			// world" the caret is at 15.
			TextEditor.isValidRangeStaticAlt(editor, c, 0);
		}
		return editor;
	}

	@Test
	void typingWordMovesAndDeleting() {
		TextEditor editor = editor("hello big world");
		assertEquals("hello big world", editor.buffer.getText());
		assertEquals(15, editor.getCursorLine((byte) 0));
		editor.moveWordLeftChecked(false, 0);
		assertEquals(10, editor.getCursorLine((byte) 0), "one word left is the start of 'world'");
		// From 10 the caret moves to 6, the start of "big". Backspace then removes the space at
		// index 5, leaving the caret at 5 before 'b'.
		editor.moveWordLeftChecked(false, 0);
		editor.backspaceChecked(2000000000);
		assertEquals("hellobig world", editor.buffer.getText());
		editor.deleteNextCharChecked((byte) 0);
		assertEquals("helloig world", editor.buffer.getText());
	}

	@Test
	void editingKeysReachTheFocusedComponentsEditor() {
		ArrayUtil component = new ArrayUtil();
		TextEditor editor = component.getExtended((byte) 0).buffer;
		editor.setFont(font(), -1400000000);
		for (char c : "one two".toCharArray()) {
			TextEditor.isValidRangeStaticAlt(editor, c, 0);
		}
		KeyHandler keys = new KeyHandler();
		keys.attachSession(component);
		assertTrue(keys.handleKey(96), "left");
		// The caret is at 7 after typing and moves to 6. Backspace removes 'w' at index 5, so the
		// caret is 5 and ctrl+left lands on 4.
		assertEquals(6, editor.getCursorLine((byte) 0));
		keys.handleKey(85);
		assertEquals("one to", editor.buffer.getText(), "backspace takes the character before the caret");
		keys.altDown = true;
		keys.handleKey(96);
		assertEquals(4, editor.getCursorLine((byte) 0), "ctrl+left goes to the start of the word");
		keys.altDown = false;
		keys.handleKey(103);
		assertEquals(editor.buffer.getText().length(), editor.getCursorLine((byte) 0), "end");
		keys.handleKey(101);
		keys.handleKey(102);
		keys.handleKey(101);
		// At the end (6) delete removes nothing. Home moves the caret to 0, and delete removes
		// 'o'.
		assertEquals("ne to", editor.buffer.getText(), "delete at the end does nothing; home, then delete takes the first character");
		assertFalse(keys.handleKey(1), "an unknown key is left to others");
	}
}
